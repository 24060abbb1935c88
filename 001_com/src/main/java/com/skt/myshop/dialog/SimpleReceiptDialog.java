/*
 * Screen for printing a simple receipt. initialPageSetting binds the views, pre-fills the amount
 * from m_strSaveData and captures the current date and time. It then shows the date through
 * setDate and fills the store header and sale time through setReceiptTopData. Choosing a date in
 * the picker replaces only the year, month and day, keeping the time captured when the page
 * opened. onConfirm checks that the sale time and a non-zero amount are present, parses the
 * amount, sends date and amount to ExternalDeviceManager.printSimpleReceipt, and finishes the
 * page.
 */
package com.skt.myshop.dialog;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.util.UIUtility;

import java.util.Calendar;

/**
 * 
 * @Title : SimpleReceiptDialog.java
 * @Description : 간이영수증 팝업
 * 
 */
public class SimpleReceiptDialog extends DataInputDialog
{
	private FontTextView m_ftvBusinessName;
	private FontTextView m_ftvBusinessnum;
	private FontTextView m_ftvAddress;
	private FontTextView m_ftvTel;
	private FontTextView m_ftvBusinessType;
	private FontTextView m_ftvSaleTime;
	private FontTextView m_ftvCredit;
	private FontTextView m_ftvCalander;
	private FontTextView m_tvShowingText;
	private FontTextView m_tvCommentText;
	private FontTextView m_tvStoreName;
	
	/**
	 * m_nMonth is kept 1-based (1 to 12); it is converted back to 0-based only when it is given to
	 * DatePickerDialog.
	 */
	private int m_nYear = 0;
	private int m_nMonth = 0;
	private int m_nDay = 0;
	private int m_nHour = 0;
	private int m_nMinute = 0;
	private int m_nSecond = 0;
	
	private DatePickerDialog m_dlgDatePicker = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Trace.Debug("++ SimpleReceiptDialog.onCreate()");

		super.onCreate(savedInstanceState);

		Trace.Debug("-- SimpleReceiptDialog.onCreate()");
	}
	
	@Override
	protected void initialize()
	{
		Trace.Debug("++ SimpleReceiptDialog.initialize()");

		Trace.Debug("-- SimpleReceiptDialog.initialize()");
	}
	
	@Override
	protected void initialPageSetting()
	{
		Trace.Debug("++ SimpleReceiptDialog.initialPageSetting()");
		
		super.initialPageSetting();
		m_ftvBusinessName = (FontTextView) findViewById(R.id.TV_TABLE_TITLE);
		m_ftvBusinessnum = (FontTextView) findViewById(R.id.TV_BUSINESS_NUM);

		m_ftvAddress = (FontTextView) findViewById(R.id.TV_ADDRESS);
		// 대표자 이름 미사용
		((FontTextView) findViewById(R.id.TV_REPRESENT)).setVisibility(View.GONE); // 대표자 이름
		m_ftvTel = (FontTextView) findViewById(R.id.TV_TEL);
		m_ftvBusinessType = (FontTextView) findViewById(R.id.TV_BUSINESS_TYPE);
		m_ftvSaleTime = (FontTextView) findViewById(R.id.TV_SALE_TIME);
		m_ftvCredit = (FontTextView) findViewById(R.id.TV_CREDIT);
		m_ftvCalander = (FontTextView) findViewById(R.id.TV_CALANDER);
		m_tvShowingText = (FontTextView) findViewById(R.id.TV_SHOWING_TEXT);
		m_tvShowingText.setSelected(true);
		m_tvCommentText = (FontTextView) findViewById(R.id.TV_COMMENT);
		m_tvStoreName = (FontTextView) findViewById(R.id.TV_STORE_NAME);
		

		((FrameLayout) findViewById(R.id.FL_CALANDER)).setOnClickListener(this);

		// An amount passed in through m_strSaveData is shown as the starting value.
		if(!TextUtils.isEmpty(m_strSaveData)) {
			m_ftvCredit.setText(m_strSaveData);
		}

		/* 01 날짜 설정 */
		Calendar c = TimeDate.getCurCalendar();
				
		m_nYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so +1 turns, for example, 2 into 3.
		m_nMonth = c.get(Calendar.MONTH) + 1;
		m_nDay = c.get(Calendar.DAY_OF_MONTH);
		
		// The time of day is captured only here; later date changes reuse it.
		m_nHour = c.get(Calendar.HOUR_OF_DAY);
		m_nMinute = c.get(Calendar.MINUTE);
		m_nSecond = c.get(Calendar.SECOND);
		
		setDate();
		setReceiptTopData();

		Trace.Debug("-- SimpleReceiptDialog.initialPageSetting()");
	}
	
	@Override
	protected void initialDataSetting()
	{
		Trace.Debug("++ SimpleReceiptDialog.initialDataSetting()");
		super.initialDataSetting();

		Trace.Debug("-- SimpleReceiptDialog.initialDataSetting()");
	}
	
	@Override
	protected boolean onConfirm()
	{
		Trace.Debug("++ BT_DLG_CHECK");

		String strToast;

		// An empty sale time shows a toast and, unlike the amount check below, also closes the
		// page.
		if (m_ftvSaleTime.getText() == null|| m_ftvSaleTime.getText().toString().length() == 0) 
		{
			strToast = getResources().getString(R.string.str_toast_enter_date);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			finishPage();
			setConfirmButtonEnabled(true);
			return true;
		}

		// An empty amount or exactly "0" keeps the page open so the user can enter a price.
		if (m_tvShowingText.getText() == null || m_tvShowingText.getText().toString().length() == 0 || m_tvShowingText.getText().toString().equals("0"))
		{
			strToast = getResources().getString(R.string.str_toast_enter_price);
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);

			setConfirmButtonEnabled(true);
			return true;
		}

		String date = m_ftvSaleTime.getText().toString();
		String strTotalPrice = m_tvShowingText.getText().toString();
		// Commas are stripped before parsing, so "12,500" becomes 12500. The rest must be digits
		// within int range, because Integer.valueOf throws NumberFormatException otherwise.
		long nPrice = Integer.valueOf(strTotalPrice.replace(",","")).intValue();

		// 간이영수증 출력
		ExternalDeviceManager.getInstance(this).printSimpleReceipt("", date, nPrice);

		// The page closes after the print request is sent; every path returns true.
		finishPage();

		setConfirmButtonEnabled(true);
		return true;
	}
	
	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ SimpleReceiptDialog.onClick()");

		// The parent handles its own buttons first; only the calendar frame is added here.
		super.onClick(v);

		switch (v.getId())
		{
		case R.id.FL_CALANDER:
			showDatePickerDialog();
			break;
		}
		Trace.Debug("-- SimpleReceiptDialog.onClick()");
	}
	
	public void showDatePickerDialog()
	{
		Trace.Debug("++ SimpleReceiptDialog.showDatePickerDialog()");
			
		// A new picker is opened only when none is showing, and it is rebuilt each time so it
		// starts on the currently chosen date.
		if (m_dlgDatePicker == null || !m_dlgDatePicker.isShowing())
		{
			//DatePickerDialog 만들기
			if (m_dlgDatePicker == null)
			{
				// DatePickerDialog expects a 0-based month, hence m_nMonth - 1.
				m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, m_nYear, m_nMonth - 1, m_nDay);
			}
			else
			{
				m_dlgDatePicker.cancel();
				m_dlgDatePicker = null;
				m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, m_nYear, m_nMonth - 1, m_nDay);
			}
			// 팝업 띄기
			m_dlgDatePicker.show();
			Trace.Debug("-- SimpleReceiptDialog.showDatePickerDialog()");
		}
	}
	
	//날짜 선택 시 호출되는 리스너
	private DatePickerDialog.OnDateSetListener m_dateSetListener =new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Trace.Debug("++ SimpleReceiptDialog.onDateSet()");
			
			//선택한 날짜를 m_nYear, m_nMonth, m_nDay에 세팅
			Trace.Debug(">> year = " + year);
			Trace.Debug(">> monthOfYear = " + monthOfYear);
			Trace.Debug(">> dayOfMonth = " + dayOfMonth);
			
			m_nYear = year;
			// The picker reports a 0-based month, so it is shifted back to 1-based storage.
			m_nMonth = monthOfYear + 1;
			m_nDay = dayOfMonth;
			
			setDate();
			// Both the calendar label and the sale-time text are refreshed; hour, minute and
			// second keep their values from when the page opened.
			setDateTime();
			
			Trace.Debug("-- SimpleReceiptDialog.onDateSet()");
		}};
	
	private void setDate()
	{
		Trace.Debug("++ SimpleReceiptDialog.setDate()");
		
		String strYear = Integer.toString(m_nYear);
		String strMonth;
		// Values below 10 get a leading zero, so month 3 becomes "03".
		if( m_nMonth < 10 ) {
			strMonth = "0" + Integer.toString(m_nMonth);
		}else {
			strMonth = Integer.toString(m_nMonth);
		}
		String strDay;
		if( m_nDay < 10 ) {
			strDay = "0" + Integer.toString(m_nDay);
		}else {
			strDay = Integer.toString(m_nDay);
		}
		
		//텍스트 변경
		String strDate = strYear + getString(R.string.str_year_form) + " " + strMonth +getString(R.string.str_month_form) + " " + strDay + getString(R.string.str_day_form);
		Trace.Debug(">> strDate = "+ strDate );
		m_ftvCalander.setText(strDate);
		
		Trace.Debug("-- SimpleReceiptDialog.setDate()");
	}
	
	private void setDateTime()
	{	
		String strYear = Integer.toString(m_nYear);
		String strMonth;
		if( m_nMonth < 10 ) {
			strMonth = "0" + Integer.toString(m_nMonth);
		}else {
			strMonth = Integer.toString(m_nMonth);
		}
		String strDay;
		if( m_nDay < 10 ) {
			strDay = "0" + Integer.toString(m_nDay);
		}else {
			strDay = Integer.toString(m_nDay);
		}
		
		String strHour;
		if( m_nHour < 10 ) {
			strHour = "0" + Integer.toString(m_nHour);
		}else {
			strHour = Integer.toString(m_nHour);
		}
		String strMinute;
		if( m_nMinute < 10 ) {
			strMinute = "0" + Integer.toString(m_nMinute);
		}else {
			strMinute = Integer.toString(m_nMinute);
		}
		String strSecond;
		if( m_nSecond < 10 ) {
			strSecond = "0" + Integer.toString(m_nSecond);
		}else {
			strSecond = Integer.toString(m_nSecond);
		}
		
		//텍스트 변경
		String strDate = strYear + "-" + strMonth + "-" + strDay + " " + strHour +":" + strMinute + ":" + strSecond;
		Trace.Debug(">> strDate = "+ strDate );
		m_ftvSaleTime.setText(strDate);
	}
	
	private void setReceiptTopData() {
		// If no DStorePos instance is available, every header field below is shown as an empty
		// string.
		DStorePos dstorePos = DStorePos.getInstance(this);
		String businessName = "";
		String businessNo = "";
		String address = "";
		String tel = "";
		String buinessType = "";
		String comment = "";
		String storeName = "";
		if(dstorePos != null) {
			// 상호명			
			businessName = dstorePos.getRcptTopMsg1();
			// 사업자번호
			businessNo = dstorePos.getRcptTopMsg2();
			// 사업장소재지
			address = dstorePos.getRcptTopMsg3();
			// 영업점명칭
			storeName = dstorePos.getRcptTopMsg4();
			// 전화번호
			tel = dstorePos.getRcptTopMsg5();
			// 업종명
			buinessType = dstorePos.getRcptTopMsg6();
			//멘트
			comment = dstorePos.getRcptBtmMsg1();
		}
		m_ftvBusinessName.setText(businessName);
		m_ftvBusinessnum.setText(businessNo);
		m_ftvAddress.setText(address);
		m_ftvTel.setText(tel);
		m_ftvBusinessType.setText(buinessType);
		m_tvStoreName.setText(storeName);
		//거래시간
		setDateTime();
		
		m_tvCommentText.setText(comment);
	}
}
