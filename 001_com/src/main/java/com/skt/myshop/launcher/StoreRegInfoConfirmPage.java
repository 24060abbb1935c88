/*
 * Shows a store's registration details for a temporary POS token, collects the owner's consent,
 * authority text and date, and then registers the POS after a signature is captured. The network
 * chain starts in initialDataSetting, which requests the store info. onResponseData then requests
 * the service list, and onResponseError does the same when the store info fails. The confirm
 * button validates the form and opens InputSignDialog for a result. onActivityResult uploads the
 * signature bitmap. The sign response triggers the POS add request, and a POS token in that reply
 * is saved before moving to PosRegDownload. The token, serial number and device id read from the
 * Intent are shared by every request in the chain.
 */
package com.skt.myshop.launcher;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosAddData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreSvcSvcStateListData;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.InputSignDialog;
import com.skt.myshop.home.component.LabelTableView;
import com.skt.myshop.home.component.ScrollingControlView;
import com.skt.myshop.home.component.StoreServiceInfoView;
import com.skt.myshop.util.UIUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

public class StoreRegInfoConfirmPage extends AbstractPage {

	/*
	 * Intent Message
	 */
	//call
	public static final String EXTRA_TEMP_POS_TOKEN = "EXTRA_TEMP_POS_TOKEN";
	/**
	 * The serial number and device id are used only by the POS add request, which runs after the
	 * signature is accepted.
	 */
	public static final String EXTRA_POS_SERIAL_NUMBER = "EXTRA_POS_SERIAL_NUMBER";
	public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
	

	/*
	 * RequestCode
	 */
	private static final int REQ_CODE_CARDSIGNPOPUP = 1100;



	/*
	 * Message ID (RequestCode)
	 */
	//dialog
	private static final int MSG_ID_ERROR = 300;



	// data
	private String m_strTempPosToken = "";
	/**
	 * getStringExtra returns null for a missing extra, so these may become null rather than stay
	 * empty once initialDataSetting runs.
	 */
	private String m_strPosSerialNum = "";
	private String m_strDeviceID = "";

	// view control
	// scroll
	private ScrollView m_svScroll = null;
	private ScrollingControlView m_vwScroll = null;
	/**
	 * Target scroll Y that the scroll control listener computes and then applies with scrollTo.
	 */
	private int m_nPosition = 0;
	// label table
	private LabelTableView m_ltDomain = null;
	private LabelTableView m_ltStoreInfo = null;
	private LabelTableView m_ltOwnerInfo = null;
	// service
	private StoreServiceInfoView m_serviceInfoView = null;
	private LinearLayout m_llServiceInfoArea = null;
	// check
	private CheckBox m_cbCheck = null;
	private FontTextView m_tvCheckMessage = null;
	// authority
	private EditTextEx m_etAuthority = null;
	private FontTextView m_tvAuthorityDate = null;
	/**
	 * Kept so that reopening the picker starts from the date last shown in it, not from today.
	 */
	private DatePickerDialog m_dpDialog = null;
	// confirm
	private FontButton m_btConfirm = null;



	/**
	 * A no-argument Handler binds to the looper of the thread that builds the page, so posted work
	 * runs on that thread after the current callback returns.
	 */
	private Handler m_handler = new Handler();
	/**
	 * Makes the content-height check in onWindowFocusChanged run only on the first focus gain.
	 */
	private boolean m_isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The caller sees RESULT_CANCELED, because no other setResult call appears in this class.
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void initialize() {
		Trace.Debug("++ StoreRegInfoConfirmPage.initialize()");
	}

	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ StoreRegInfoConfirmPage.initialPageSetting()");

		setContentView(R.layout.act_store_reg_info_confirm_page);

		// view control : label table
		m_ltDomain = (LabelTableView)findViewById(R.id.LT_STORE_REG_INFO_CONF_DOMAIN_AREA);
		m_ltStoreInfo = (LabelTableView)findViewById(R.id.LT_STORE_REG_INFO_CONF_STORE_INFO_AREA);
		m_ltOwnerInfo = (LabelTableView)findViewById(R.id.LT_STORE_REG_INFO_CONF_OWNER_INFO_AREA);
		// view control : check
		m_tvCheckMessage = (FontTextView)findViewById(R.id.TV_STORE_REG_INFO_CONF_CHECK_TEXT);
		m_cbCheck = (CheckBox)findViewById(R.id.CB_STORE_REG_INFO_CONF_CHECK);
		// view control : authority data
		m_etAuthority = (EditTextEx)findViewById(R.id.ET_STORE_REG_INFO_CONF_AUTHORITY);
		m_tvAuthorityDate = (FontTextView)findViewById(R.id.TV_STORE_REG_INFO_CONF_AUTHORITY_DATE);
		// view control : confirm
		m_btConfirm = (FontButton)findViewById(R.id.BT_STORE_REG_INFO_CONF_SIGN_CONFIRM);

		// view control : scroll
		m_svScroll = (ScrollView)findViewById(R.id.SV_STORE_REG_INFO_CONF_SCROLL);
		m_llServiceInfoArea = (LinearLayout)findViewById(R.id.LL_STORE_REG_INFO_CONF_SERVICE_INFO_AREA);
		m_serviceInfoView = new StoreServiceInfoView(this);
		m_llServiceInfoArea.addView(m_serviceInfoView);

		// A local variable despite its field-style name; it only hosts the scroll control's view.
		LinearLayout m_llScroll = (LinearLayout)findViewById(R.id.LL_STORE_REG_INFO_CONF_SCROLLER_AREA);
		m_vwScroll = new ScrollingControlView(this, SCROLLING_CONTROLL_LISTENER);
		View vScrollBack = m_vwScroll.getView().findViewById(R.id.LL_BACK_LAYOUT);
		vScrollBack.setPadding(0, 0, 0, 0);
		m_llScroll.addView(m_vwScroll.getView());
		// Content starts at scroll position 0, so only the upward buttons are disabled at first.
		m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.TOP_DISABLE);

		// mouse click
		m_tvCheckMessage.setOnClickListener(this);
		m_btConfirm.setOnClickListener(this);
		m_tvAuthorityDate.setOnClickListener(this);
	}

	@Override
	protected void initialDataSetting() {
		Trace.Debug("++ StoreRegInfoConfirmPage.initialDataSetting()");

		Intent intent = getIntent();
		// With no Intent, the token and ids stay empty strings and are still sent in the requests.
		if (intent != null) {
			m_strTempPosToken = intent.getStringExtra(EXTRA_TEMP_POS_TOKEN);
			m_strPosSerialNum = intent.getStringExtra(EXTRA_POS_SERIAL_NUMBER);
			m_strDeviceID = intent.getStringExtra(EXTRA_DEVICE_ID);
		}

		// loading
		showLoading();

		// Network
		DataManager.getInstance().postStoreInfo(m_strTempPosToken, this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Views are measured by the time the window gains focus, so the heights read here are real
		// sizes.
		if (m_isFirst && hasWindowFocus) {
			m_isFirst = false;

			// Visible height excludes padding; for example, a height of 1000 with 20 padding top
			// and bottom gives 960, and a child 900 tall fits, so every scroll button is disabled.
			int nHeight = m_svScroll.getHeight() - m_svScroll.getPaddingTop() - m_svScroll.getPaddingBottom();
			int nChildHeight = m_svScroll.getChildAt(0).getHeight();

			if (nHeight >= nChildHeight) {
				m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.DISABLE);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Trace.Debug("++ StoreRegInfoConfirmPage.onKeyUp()");

		boolean isReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Custom Toast Message
			isReturn = !isExitWithToast();
			break;
		}
		if (isReturn)
			return true;
		else
			return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int nID = v.getId();
		switch (nID)
		{
		case R.id.TV_STORE_REG_INFO_CONF_CHECK_TEXT:
			// Tapping the message text toggles the checkbox, so the label acts as part of the
			// control.
			m_cbCheck.setChecked(! m_cbCheck.isChecked());
			break;
		case R.id.TV_STORE_REG_INFO_CONF_AUTHORITY_DATE:
			showDatePicker();
			break;
		case R.id.BT_STORE_REG_INFO_CONF_SIGN_CONFIRM:
			// checkInvalid returns true only when every field passes, despite its name.
			if (checkInvalid()) {
				// An empty TransferData is sent; the dialog fills in the signature image name that
				// onActivityResult reads back.
				InputSignDialog.TransferData transData = new InputSignDialog.TransferData();
				Bundle bundle = new Bundle();
				bundle.putSerializable("TransferData", transData);
				pushPageForResult(InputSignDialog.class,
						bundle,
						REQ_CODE_CARDSIGNPOPUP);
			}
			break;
		}

		// The base handler runs for every click, including ids not handled above.
		super.onClick(v);
	}

	// ScrollView 터치 이동 막기
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every drag in this window is swallowed before any view sees it, so content scrolls only
		// through the scroll control buttons.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		else
			return super.dispatchTouchEvent(event);
	}

	@Override
	public void onResponseData(int nDataID, Data objResData) {
		Trace.Debug("++ StoreRegInfoConfirmPage.onResponseData(%d)", nDataID);

		switch (nDataID) {
		case Prot.ID_STORE_INFO: // store info
			ProdStoreInfoData data = (ProdStoreInfoData)objResData;
			setStoreInfoData(data);

			// The service list is requested only after the store info arrives, so the loading
			// indicator stays up across both requests.
			DataManager.getInstance().postStoreSvcSvcList(m_strTempPosToken, this);
			break;

		// The service list response is matched by the literal id 22, and this is where the loading
		// shown in initialDataSetting ends.
		case 22: // store service list
			hideLoading();

			ProdStoreSvcSvcStateListData dataList = (ProdStoreSvcSvcStateListData)objResData;
			m_serviceInfoView.setServiceData(dataList);
			break;

		case Prot.ID_STLMT_SIGN: // sign
			// The loading shown before the signature upload stays visible through the POS add
			// request.
			DataManager.getInstance().postStorePosAdd(m_strPosSerialNum, m_strDeviceID, this);
			break;

		case Prot.ID_STORE_POS_ADD: // POS add
			hideLoading();

			final ProdStorePosAddData result = (ProdStorePosAddData)objResData;
			// A null reply or an empty token ends the flow with a failure popup whose suffix tells
			// which check failed.
			if (result == null) {
				Trace.Debug("-- return ProdPosAddData is null...!!");

				showNotiPopup(getString(R.string.store_reginfo_error_dialog_sign_fail) + "[RESULT NULL]");
				return;
			}

			String strPosToken = result.getPosToken();
			if (UtilStr.isEmpty(strPosToken) == true) {
				Trace.Debug("-- return ProdPosAddData POS Token is null...!!");

				showNotiPopup(getString(R.string.store_reginfo_error_dialog_sign_fail)
						+ "[TOKEN NULL]");
				return;
			}

			// 정상수신
			DbConfig.AppInfo.setString(this, "POS_TOKEN", strPosToken);

			// POS 등록완료 Toast Message
			m_handler.post(new Runnable() {
				@Override
				public void run() {
					UIUtility.showToast(StoreRegInfoConfirmPage.this,
										getString(R.string.str_dlg_pos_reg_complete), Toast.LENGTH_SHORT);

					// 완료 화면
					pushPage(PosRegDownload.class);

					finishPage();
				}
			});
			break;
		}
		super.onResponseData(nDataID, objResData);
	}

	@Override
	public void onResponseError(int nDataID, int errorCode, String errorMsg, Data objErrData) {
		Trace.Debug("++ StoreRegInfoConfirmPage.onResponseData(nDataID[%d], nError[%d])", nDataID, errorCode);

		switch (nDataID) {
		case Prot.ID_STORE_INFO: // store info
			// A failed store info request still moves on to the service list, leaving the label
			// tables empty.
			DataManager.getInstance().postStoreSvcSvcList(m_strTempPosToken, this);
			break;

		case 22: // store service list
			hideLoading();
			break;

		case Prot.ID_STLMT_SIGN: // sign
		case Prot.ID_STORE_POS_ADD: // POS add
			hideLoading();

			// An empty server message falls back to the timeout text, so the popup never shows
			// blank.
			if (UtilStr.isEmpty(errorMsg)) {
				errorMsg = getString(R.string.str_dlg_pos_network_error_timeout_contents);
			}
			showNotiPopup(errorMsg);
			break;
		}
		super.onResponseError(nDataID, errorCode, errorMsg, objErrData);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 2 returns silently, RESULT_CANCELED shows a failure popup, and 1 uploads the
		// signature. Any other code, and any other request code, goes only to the base handler.
		if (requestCode == REQ_CODE_CARDSIGNPOPUP) {
			if (resultCode == 2) {
				return;

			} else if (resultCode == RESULT_CANCELED) {
				showNotiPopup(R.string.store_reginfo_error_dialog_sign_fail);
				return;

			} else if (resultCode == 1) {
				InputSignDialog.TransferData transData = (InputSignDialog.TransferData)data.getSerializableExtra("TransferData");
				String fileName = transData.getSignImgName();
				if (UtilStr.isEmpty(fileName)) {
					showNotiPopup(R.string.store_reginfo_error_dialog_sign_fail);
					return;
				}

				Bitmap bmp = null;
				try {
					FileInputStream in = null;

					try {

						in = new FileInputStream(new File(fileName));
						bmp = BitmapFactory.decodeStream(in);
						if (bmp == null) {
							showNotiPopup(R.string.store_reginfo_error_dialog_sign_fail);
							return;
						}

						Trace.Debug("Height :" + bmp.getHeight() + ", Width: " + bmp.getWidth());

						String strText = m_etAuthority.getText().toString();
						String strDate = m_tvAuthorityDate.getText().toString();
						// Converts the picker's display text back to the compact yyyyMMdd form for
						// the request.
						strDate = TimeDate.chageFormat("yyyy년 MM월 dd일", strDate, "yyyyMMdd");

						showLoading();
						// Loading shown here is hidden by the POS add response or by an error from
						// either the sign or POS add request.
						DataManager.getInstance().postStlmtSign(bmp, strText, strDate, m_strTempPosToken, this);

						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						// The temporary signature image is deleted once the upload request has
						// been issued.
						File objFile = new File(fileName);
						objFile.delete();

					} catch (FileNotFoundException e) {
						e.printStackTrace();

						showNotiPopup(R.string.store_reginfo_error_dialog_sign_fail);
						return;
					}

				} finally {
					// Recycles the decoded bitmap on every exit once decoding succeeded, including
					// the early returns above.
					if (bmp != null)
						bmp.recycle();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showDatePicker() {

		// Defaults to the current date; an existing dialog overrides this with its picker's last
		// values.
		Calendar cal = TimeDate.getCurCalendar();
		int nYear = cal.get(Calendar.YEAR);
		int nMonth = cal.get(Calendar.MONTH);
		int nDate = cal.get(Calendar.DATE);

		if (m_dpDialog != null) {

			DatePicker datePicker = m_dpDialog.getDatePicker();
			nYear = datePicker.getYear();
			nMonth = datePicker.getMonth();
			nDate = datePicker.getDayOfMonth();

			// The old dialog is dismissed and replaced, so only one picker is ever open.
			m_dpDialog.dismiss();
			m_dpDialog = null;
		}

		m_dpDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				String strDate = "";

				strDate += year + "년 ";
				// monthOfYear is zero-based: 0 becomes "01월" and 11 becomes "12월". Days are padded
				// the same way, so 5 becomes "05일", matching the pattern parsed before upload.
				int nMonth = monthOfYear + 1;
				if (nMonth < 10)
					strDate += ("0" + nMonth + "월 ");
				else
					strDate += (nMonth + "월 ");

				if (dayOfMonth < 10)
					strDate += ("0" + dayOfMonth + "일");
				else
					strDate += (dayOfMonth + "일");

				m_tvAuthorityDate.setText(strDate);
			}
		}, nYear, nMonth, nDate);

		m_dpDialog.show();
	}

	// 매장 정보 설정
	private void setStoreInfoData(ProdStoreInfoData data) {
		// domain
		LabelTableView.ColumnData domainID = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_domain_id, data.getDomainId());
		LabelTableView.ColumnData domainNM = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_domain_nm, data.getDomainNm());
		m_ltDomain.addRow(domainID, domainNM);

		// store
		LabelTableView.ColumnData storeNM = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_store_nm, data.getStoreNm());
		LabelTableView.ColumnData storePhoneNum = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_store_phn_nm, data.getStorePhn());
		LabelTableView.ColumnData storeLicenseeNum = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_store_licensee_num, data.getStoreBrn());
		LabelTableView.ColumnData storeOwnerNM = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_store_own_nm, data.getStoreOwnerNm());
		LabelTableView.ColumnData storeKind = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_store_kind, data.getStoreBsnsindNm());
		LabelTableView.ColumnData storeAddress = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_store_addr ,data.getStoreAddr());

		m_ltStoreInfo.setTitleText(getString(R.string.store_reginfo_conf_lbl_store_title));
		m_ltStoreInfo.addRow(storeNM, storePhoneNum);
		m_ltStoreInfo.addRow(storeLicenseeNum, storeOwnerNM);
		m_ltStoreInfo.addRow(storeKind);
		m_ltStoreInfo.addRow(storeAddress);

		// owner
		LabelTableView.ColumnData ownerNM = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_owner_nm, data.getUsrNm());
		LabelTableView.ColumnData ownerSex = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_owner_sex, data.getUsrGndr());
		LabelTableView.ColumnData ownerID = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_owner_id, data.getUsrId());
		LabelTableView.ColumnData ownerPhoneNum = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_owner_phn_nm, data.getUsrMb());
		LabelTableView.ColumnData ownerEmail = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_owner_email, data.getUsrEmail());
		LabelTableView.ColumnData ownerAddress = new LabelTableView.ColumnData(R.string.store_reginfo_conf_lbl_owner_addr, data.getUsrAddr());

		m_ltOwnerInfo.setTitleText(getString(R.string.store_reginfo_conf_lbl_owner_title));
		m_ltOwnerInfo.addRow(ownerNM, ownerSex);
		m_ltOwnerInfo.addRow(ownerID, ownerPhoneNum);
		m_ltOwnerInfo.addRow(ownerEmail);
		m_ltOwnerInfo.addRow(ownerAddress);
	}

	/**
	 * Checks run in a fixed order, consent, then authority text, then date, and only the first
	 * failure shows a popup.
	 */
	private boolean checkInvalid() {
		boolean isValid = false;

		if (m_cbCheck.isChecked() == false) {
			showNotiPopup(R.string.store_reginfo_error_dialog_check);

		}
		else {
			String strText = m_etAuthority.getText().toString();
			if (UtilStr.isEmpty(strText)) {
				showNotiPopup(R.string.store_reginfo_error_dialog_authority);

			}
			else {
				String strDate = m_tvAuthorityDate.getText().toString();
				if (UtilStr.isEmpty(strDate)) {
					showNotiPopup(R.string.store_reginfo_error_dialog_authority_date);

				}
				else {
					isValid = true;

				}
			}
		}

		return isValid;
	}

	// private
	private void showNotiPopup(String strMessage) {
		String strTitle = getString(R.string.sub_noti);
		String strLeftButton = getString(R.string.str_dlg_ok);
		showMsgBox(MSG_ID_ERROR, 1, strTitle, strMessage, strLeftButton, "", 0);
	}
	private void showNotiPopup(int nMessageResID) {
		showNotiPopup(getString(nMessageResID));
	}

	// listener
	private View.OnClickListener SCROLLING_CONTROLL_LISTENER = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 스크롤 대상
			int nHeight = m_svScroll.getHeight() - m_svScroll.getPaddingTop() - m_svScroll.getPaddingBottom();
			// 스크롤 증감
			int nScrollDuration = (int)(nHeight * 0.75);
			int nContentMaxPosition = m_svScroll.getChildAt(0).getHeight() - nHeight;

			switch (v.getId()) {
			case R.id.IB_SCROLL_TOP:
				// Going up from scrollY 400 with a step of 600 gives -200, which is clamped to 0,
				// and the up buttons are disabled.
				m_nPosition = m_svScroll.getScrollY() - nScrollDuration;
				if (m_nPosition <= 0) {
					m_nPosition = 0;
					m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.TOP_DISABLE);
					break;
				} else {
					m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.ENABLE);
					break;
				}

			case R.id.IB_SCROLL_FIRST_TOP:
				m_nPosition = 0;
				m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.TOP_DISABLE);
				break;

			case R.id.IB_SCROLL_BOTTOM:
				m_nPosition = m_svScroll.getScrollY() + nScrollDuration;
				if (m_nPosition >= nContentMaxPosition) {
					m_nPosition = nContentMaxPosition;
					m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.BOTTOM_DISABLE);
					break;
				} else {
					m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.ENABLE);
					break;
				}

			case R.id.IB_SCROLL_LAST_BOTTOM:
				m_nPosition = nContentMaxPosition;
				m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.BOTTOM_DISABLE);
				break;
			}

			// 스크롤 실행
			m_svScroll.scrollTo(0, m_nPosition);
		}
	};
}
