/*
 * Shows the payments of one sale so the operator can cancel them all in one step.
 * initialDataSetting reads the sale uid and reason code from the intent and sends two database
 * requests. SaleResultHandler fills the header amounts. StlmtResultHandler builds one row per
 * payment that can still be cancelled. Keypad clicks, row touches and card swipes fill each row's
 * number. The cancel button hands the list to PaymentManager, whose callbacks may open
 * InputSignDialog and restart the cancel. Row i of m_container, item i of m_arrReceiptList and the
 * Integer tag on row i's edit text must all stay aligned.
 */
package com.skt.myshop.dialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.van.ICancelOrderListListener;
import com.skt.myshop.van.IPaymentConstants.CancelOrderItem;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import com.fendatix.signpad.MsdmSignpad;

/**
 * Works as the cancel-order listener and the MSR result listener, but all four MSR callbacks are
 * empty. Swiped data is instead read back from each row's MSREditTextEx when the cancel starts.
 */
public class CancelSalesDialog extends AbstractPage implements ICancelOrderListListener , IMSRResultListener{
	
	/**
	 * Ids passed to the two database requests. Each request has its own handler, so these ids are
	 * never compared in this class.
	 */
	private final int 	REQUEST_GET_SALEINFO = 1;
	private final int 	REQUEST_GET_RECEIPTLIST = 2;
	/**
	 * Request code for InputSignDialog, matched in onActivityResult.
	 */
	private final int REQUESTCODE_CARDSIGNPOPUP = 100;
	
	private LinearLayout m_container;
	private ScrollView m_scrollView;
	/**
	 * Number of rows visible at once. If the list has no more rows than this, every scroll arrow
	 * is disabled. The settlement handler pads the list with blank rows up to this count.
	 */
	private final int 	MAX_LISTCOUNT = 6;
	/**
	 * Every row is added at this fixed height, so a row index times 37 gives its scroll offset.
	 * For example, index 3 scrolls to y=111.
	 */
	private final int 	ITEM_HEIGHT= 37;	//37px
	/**
	 * Fixed width passed to addView for every row.
	 */
	private final int 	ITEM_WIDTH = 568;

	private ImageButton m_scrollTopBtn;
	private ImageButton m_scrollFirstTopBtn;
	private ImageButton m_scrollBottomBtn;
	private ImageButton m_scrollLastBottomBtn;
	
	private FontTextView m_cancelInfoTV;
	private FontTextView m_orderNumTV;
	private FontTextView m_orderDateTV;	
	private FontTextView m_supplyPriceTV;
	private FontTextView m_servicePriceTV;
	private FontTextView m_addPriceTV;
	private FontTextView m_discountPriceTV;
	private FontTextView m_receivePriceTV;

	/**
	 * Payments that can be cancelled, in display order. Index i matches child i of m_container and
	 * the Integer tag on that row's edit text.
	 */
	private ArrayList<CancelOrderItem>	m_arrReceiptList = null;
	/**
	 * Row index used as the top of the scroll position. It is kept in step with the arrow buttons,
	 * and Enter also sets it.
	 */
	private int m_selectedListIdx = 0;
	/**
	 * Cancellation reason code from the intent, copied into every CancelOrderItem.
	 */
	private String m_memoCd = null;
	/**
	 * Set from the sale result and shown in the header.
	 */
	private long m_vatAmount = 0;
	private long m_tipAmount = 0;
	/**
	 * Time of the last cancel click that was accepted, used for the 1.5 second repeat guard.
	 */
	private long m_prevTime = 0;
	private long m_saleUid;
	
	/**
	 * Row edit text that receives keypad digits. It stays null until the settlement list arrives,
	 * and every keypad branch does nothing while it is null.
	 */
	private MSREditTextEx m_focusET = null;
	/**
	 * Shown while cancellation runs, and dismissed when a signature is requested or the last
	 * callback arrives.
	 */
	private ProgressDialog m_prog;

    @Override
    protected void initialize() {
    }
    
    @Override
    protected void initialPageSetting() {
        setContentView(R.layout.dlg_sale_cancel_sales);
        
        // Created here, before the database requests are sent in initialDataSetting, so the
        // handlers always have a list to clear and fill.
        m_arrReceiptList = new ArrayList<CancelOrderItem>();
        m_scrollView = (ScrollView)findViewById(R.id.SV_CANCEL_DETAIL_ITEMS);        
        m_container =  (LinearLayout)findViewById(R.id.LL_CONTAINER);

        
        // Consumes ACTION_MOVE so a finger drag cannot scroll the list. Scrolling then happens
        // only through the arrow buttons and Enter, which keeps m_selectedListIdx equal to the
        // visible top row.
        m_scrollView.setOnTouchListener(new OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {	
        		
        		if(event.getAction()==MotionEvent.ACTION_MOVE)
        			return true;
        		else
        			return false;
        	}
        });
        

        ((Button)findViewById(R.id.BTN_ADDITON_POINTS_CANCEL)).setOnClickListener(this);//CANCEL
        ((Button)findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(this);//EXIT
        ((Button)findViewById(R.id.BTN_CANCEL)).setOnClickListener(this);//죄소
        ((Button)findViewById(R.id.BTN_KEYPAD_0)).setOnClickListener(this);//0
        ((Button)findViewById(R.id.BTN_KEYPAD_1)).setOnClickListener(this);//1
        ((Button)findViewById(R.id.BTN_KEYPAD_2)).setOnClickListener(this);//2
        ((Button)findViewById(R.id.BTN_KEYPAD_3)).setOnClickListener(this);//3
        ((Button)findViewById(R.id.BTN_KEYPAD_4)).setOnClickListener(this);//4
        ((Button)findViewById(R.id.BTN_KEYPAD_5)).setOnClickListener(this);//5
        ((Button)findViewById(R.id.BTN_KEYPAD_6)).setOnClickListener(this);//6
        ((Button)findViewById(R.id.BTN_KEYPAD_7)).setOnClickListener(this);//7
        ((Button)findViewById(R.id.BTN_KEYPAD_8)).setOnClickListener(this);//8
        ((Button)findViewById(R.id.BTN_KEYPAD_9)).setOnClickListener(this);//9
        ((Button)findViewById(R.id.BTN_KEYPAD_00)).setOnClickListener(this);//00
        ((Button)findViewById(R.id.BTN_KEYPAD_BACKSPACE)).setOnClickListener(this);
        ((Button)findViewById(R.id.BTN_KEYPAD_CLEAR)).setOnClickListener(this);
        ((Button)findViewById(R.id.BTN_KEYPAD_ENTER)).setOnClickListener(this);

        // The arrows' enabled state is decided by setEnableScroll once the list has loaded.
        m_scrollTopBtn = (ImageButton)findViewById(R.id.SCROLL_TOP_BTN);
        m_scrollTopBtn.setOnClickListener(this); 
        m_scrollFirstTopBtn = (ImageButton)findViewById(R.id.SCROLL_FIRST_TOP_BTN);
        m_scrollFirstTopBtn.setOnClickListener(this);
        m_scrollBottomBtn = (ImageButton)findViewById(R.id.SCROLL_BOTTOM_BTN);
        m_scrollBottomBtn.setOnClickListener(this);
        m_scrollLastBottomBtn = (ImageButton)findViewById(R.id.SCROLL_LAST_BOTTOM_BTN);
        m_scrollLastBottomBtn.setOnClickListener(this);
        
        // The header labels are filled by SaleResultHandler; the date label and received-price
        // label are filled by StlmtResultHandler.
        m_cancelInfoTV = (FontTextView)findViewById(R.id.TV_CANCEL_INFO_DCSC);
        m_orderNumTV = (FontTextView)findViewById(R.id.TV_RECEIPT_NUM);
        m_orderDateTV = (FontTextView)findViewById(R.id.TV_CANCEL_RECEIPT_TIME);  
        m_supplyPriceTV = (FontTextView)findViewById(R.id.TV_SUPPLY_PRICE);
        m_servicePriceTV = (FontTextView)findViewById(R.id.TV_SERVICE_PRICE);
        m_addPriceTV = (FontTextView)findViewById(R.id.TV_ADD_PRICE);
        m_discountPriceTV = (FontTextView)findViewById(R.id.TV_DIS_PRICE);
        m_receivePriceTV = (FontTextView)findViewById(R.id.TV_RECEIVE_PRICE);	
    }
    
    @Override
    protected void initialDataSetting() {
        // Bundle.getLong returns 0 when the uid extra is absent, so a missing uid queries sale 0.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        m_saleUid = bundle.getLong("TRANSEFER_CANCEL_SALE_UID");
        m_memoCd = bundle.getString("TRANSEFER_CANCEL_MEMO_CODE");
        
        Trace.Debug("취소 사유 : "+m_memoCd);
        
        // Both requests go out back to back and their results may arrive in either order. This is
        // harmless because the two handlers write to separate views.
        requestSaleInfo(m_saleUid);//sale 정보 요청
    	requestOrderList(m_saleUid);
    }

	/**
	 * Sends a DbReqGetSale whose result is posted to a new SaleResultHandler.
	 */
	private void requestSaleInfo(long saleUid) {
		Trace.Debug("requestSaleInfo 요청하는 m_saleUid="+saleUid);
		
        AbstractDbRequest reqSaleInfo = new DbReqGetSale(this, REQUEST_GET_SALEINFO, saleUid, new SaleResultHandler());
        requestDatabase(reqSaleInfo);
	}

	/**
	 * Sends a DbReqGetStlmtList whose result is posted to a new StlmtResultHandler, which builds
	 * the rows.
	 */
	private void requestOrderList(long saleUid) {
		Trace.Debug("requestOrderList 요청하는 m_saleUid="+saleUid);
		
        AbstractDbRequest reqOrderList = new DbReqGetStlmtList(this, REQUEST_GET_RECEIPTLIST, saleUid, new StlmtResultHandler());
        requestDatabase(reqOrderList);
	}
    //스크롤 화살표 enable/disable 설정하는 함수
	private void setEnableScroll() {
		// Example with 9 rows: index 0 enables only the down arrows, index 3 or more (9-6) enables
		// only the up arrows, and index 1 or 2 enables all four. With 6 rows or fewer, all four
		// are disabled.
		int cnt = m_arrReceiptList.size();
		
		if(cnt <= MAX_LISTCOUNT) {
			m_scrollTopBtn.setEnabled(false);
			m_scrollFirstTopBtn.setEnabled(false);
			m_scrollBottomBtn.setEnabled(false);
			m_scrollLastBottomBtn.setEnabled(false);
		} else if(m_selectedListIdx == 0) { //최상위일때
			m_scrollTopBtn.setEnabled(false);
			m_scrollFirstTopBtn.setEnabled(false);
			m_scrollBottomBtn.setEnabled(true);
			m_scrollLastBottomBtn.setEnabled(true);
		} else if(m_selectedListIdx >= (cnt - MAX_LISTCOUNT)) {	//최하위일때
			m_scrollTopBtn.setEnabled(true);
			m_scrollFirstTopBtn.setEnabled(true);
			m_scrollBottomBtn.setEnabled(false);
			m_scrollLastBottomBtn.setEnabled(false);
		} else {
			m_scrollTopBtn.setEnabled(true);
			m_scrollFirstTopBtn.setEnabled(true);
			m_scrollBottomBtn.setEnabled(true);
			m_scrollLastBottomBtn.setEnabled(true);
		}
	}
	//날짜 문자열을 년월일 형식으로 변환
	private String toDateByToken(String strDate) {
		// Null, empty, or shorter than 6 characters returns null. Exactly 6 characters are read as
		// yyMMdd and get a "20" century prefix. Anything longer is read as yyyyMMdd from its first
		// 8 characters.
		if( UtilStr.isEmpty(strDate) ) return null;

		String strRetDate = null;
		int nDateLen = strDate.length();
		if( nDateLen < 6 ) return strRetDate;
		
		StringBuilder strBuilder = new StringBuilder();
		if( nDateLen == 6 ) {
			strBuilder.append("20");
			strBuilder.append(strDate.substring(0, 2));
			
			strBuilder.append("년");

			strBuilder.append( strDate.substring(2, 4) );
			strBuilder.append("월");
			
			strBuilder.append( strDate.substring(4, 6) );
			strBuilder.append("일");			
		} else {
			strBuilder.append( strDate.substring(0, 4) );
			strBuilder.append("년");

			strBuilder.append( strDate.substring(4, 6) );
			strBuilder.append("월");
			
			strBuilder.append( strDate.substring(6, 8) );
			strBuilder.append("일");
		}
		
		Trace.Debug("-- return ( strRetDate = %s )", strBuilder.toString() );		
		strRetDate = strBuilder.toString();

		return strRetDate;
	}
	
	//151000이 입력되면 15:10:00 으로 변경
	private String toTimeByToken(String strTime) {
		// Null, empty, or shorter than 6 characters returns null. Only the first six characters
		// are used, read as hhmmss; any extra is ignored.
		if( UtilStr.isEmpty(strTime) ) return null;

		String strRetTime = null;
		int nDateLen = strTime.length();
		if( nDateLen < 6 ) return strRetTime;
		
		strRetTime = strTime.substring(0, 2);
		strRetTime += ":";
		strRetTime += strTime.substring(2, 4);
		strRetTime += ":";
		strRetTime += strTime.substring(4, 6);
		
		return strRetTime;
	}
    //취소 적용버튼 누르면 취소 시작하는 함수
	private void cancelAllReceipt() {
		// Runs from the cancel button, and again from onActivityResult after a signature popup,
		// re-reading every row each time.
		Trace.Debug("CancelSalesDialog cancelAllReceipt");
		
		boolean bCheck= false;
		int i;
		// Copies each row's entry into its item, assuming row i is child i of m_container. With no
		// swipe text the typed number is used and marked "K". With swipe text, the card number and
		// swipe text are joined and marked "S".
		for(i = 0 ; i < m_arrReceiptList.size() ; i++){
			CancelOrderItem item = m_arrReceiptList.get(i);
			MSREditTextEx numET = (MSREditTextEx) m_container.getChildAt(i).findViewById(R.id.CANCELSALESDIALOG_INPUTNUM_ET);
			if(TextUtils.isEmpty(numET.getMSRText())) {	
				item.setCardNum(numET.getCardNum());	
				item.setCardWccType("K");
				Trace.Debug("+ 키입력일때 카드 번호 설정");
			} else {
				String data = numET.getCardNum()+numET.getMSRText();
				item.setCardNum(data);
				item.setCardWccType("S");
				Trace.Debug("+ 카드 긁었을때 카드 번호 설정");
			}
		}
		
		//현금 결제이거나 카드번호 중에 하나라도 입력되었는지 체크하기
		for( i = 0 ; i < m_arrReceiptList.size() ; i++){
			CancelOrderItem item = m_arrReceiptList.get(i);
			if( item.getOrgDstlmt().getStlmtMtdCd().equals( "CSH_STLMT" )
			 || !TextUtils.isEmpty(item.getCardNum()) ){
				bCheck = true;
				break;
			}
		}
		
		if( !bCheck ){
			Toast.makeText(this, "카드 번호를 한개 이상 입력해 주십시오.", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The progress dialog cannot be cancelled, so the user waits for onCancelCallback to
		// dismiss it.
		m_prog = ProgressDialog.show(this, "", getString(R.string.str_popup_cancel_progress_sales));
		m_prog.setCancelable(false);
		PaymentManager paymentMgr = PaymentManager.getInstance(this);
		paymentMgr.setCancelOrderListListener(this);
		// The whole list is handed over on every call, including items that onActivityResult has
		// marked cancelled.
		paymentMgr.addCancelOrderList(m_arrReceiptList, m_saleUid);
		paymentMgr.cancelAllStart();
		
	}
	//버튼 클릭 처리
	@Override
	public void onClick(View v) {
		Trace.Debug("######## 판매 취소 화면에서 onClick");
		switch (v.getId()) {
		case R.id.BTN_CANCEL :
		// Both buttons stop external keypad input before closing the page.
		case R.id.BTN_DIALOG_EXIT : {
			endInputKeypad();
			finishPage();
			break;
		}
		case R.id.SCROLL_FIRST_TOP_BTN : {
			// Jumps to row 0 at offset 0.
			int curIdx = 0;
			int topIdx = curIdx;
			Trace.Debug("맨 위로 버튼 클릭 curIdx="+m_selectedListIdx + "topIdx ="+topIdx);
			m_scrollView.smoothScrollTo(0, topIdx * ITEM_HEIGHT);
			m_selectedListIdx = topIdx;
			setEnableScroll();
			break;
		}
		case R.id.SCROLL_TOP_BTN :{
			Trace.Debug("before 위로 버튼 클릭 curIdx="+m_selectedListIdx);
			// Moves up one row only when not already at the top, then refreshes the arrows.
			if(m_selectedListIdx > 0) {
				--m_selectedListIdx;
				m_scrollView.smoothScrollTo(0, m_selectedListIdx * ITEM_HEIGHT);
				Trace.Debug("after 위로 버튼 클릭 curIdx="+m_selectedListIdx);
			}
			setEnableScroll();
			break;
		} 
		case R.id.SCROLL_BOTTOM_BTN :{
			int curIdx = m_selectedListIdx;
			int cnt = m_arrReceiptList.size();
			Trace.Debug("before 아래로 버튼 클릭 curIdx="+m_selectedListIdx + "cnt ="+cnt);
			// Moves down only while the new top row still leaves six rows visible. With 9 rows,
			// index 2 may become 3, but index 3 stays.
			if( (curIdx+1) <=  (cnt-MAX_LISTCOUNT) ) {
				++m_selectedListIdx;
				m_scrollView.smoothScrollTo(0, m_selectedListIdx * ITEM_HEIGHT);
				Trace.Debug("after 아래로 버튼 클릭 curIdx="+m_selectedListIdx);
			}
			setEnableScroll();
			break;
		}
		case R.id.SCROLL_LAST_BOTTOM_BTN :{
			int cnt = m_arrReceiptList.size();
			Trace.Debug("before 맨 아래로 버튼 클릭 curIdx="+m_selectedListIdx + "cnt ="+cnt);
			// If everything fits, nothing scrolls. Otherwise the top row becomes cnt-6; with 9
			// rows that is index 3 at y=111.
			if( cnt <= MAX_LISTCOUNT  ){
				setEnableScroll();
				break;
			}else{
				m_selectedListIdx = cnt-MAX_LISTCOUNT;
				m_scrollView.smoothScrollTo(0, m_selectedListIdx * ITEM_HEIGHT);
			}
			Trace.Debug("after 맨 아래로 버튼 클릭 curIdx="+m_selectedListIdx);
			setEnableScroll();
			break;
		}

		case R.id.BTN_ADDITON_POINTS_CANCEL :{ //취소 버튼 

		    long curMilis = System.currentTimeMillis();
		    
		    //1.5초 이내에 버튼 또 클릭 방지
	        if( curMilis - m_prevTime < 1500 ){
	            Trace.Debug("1.5초 이내에 버튼 또 클릭 되는 경우 연타 방지한다.");
	            break;
	        }
	        endInputKeypad();
	        m_prevTime = curMilis;
	        
			cancelAllReceipt();
			break;
		}
	 	case R.id.BTN_KEYPAD_7 :	//7
		case R.id.BTN_KEYPAD_4 :	//4
		case R.id.BTN_KEYPAD_1 :	//1
		case R.id.BTN_KEYPAD_0 :    //0
		case R.id.BTN_KEYPAD_8 :	//8
		case R.id.BTN_KEYPAD_5 :	//5
		case R.id.BTN_KEYPAD_2 :	//2
		case R.id.BTN_KEYPAD_00 :   //00
		case R.id.BTN_KEYPAD_9 :	//9
		case R.id.BTN_KEYPAD_6 :	//6
		case R.id.BTN_KEYPAD_3 :{	//3
			Trace.Debug("++++++++++++ 키패드 버튼 눌렸다. ");
			Button numBtn = (Button)v;
			// The button label is appended as typed, so "00" adds two zeros.
			String num = numBtn.getText().toString();
			
			if(m_focusET ==null || num == null)
				break;
			
			// The tag is the row index set in StlmtResultHandler.
			Integer pos = (Integer)m_focusET.getTag();		
			int index = pos.intValue();
			CancelOrderItem item = m_arrReceiptList.get(index);

			final String stlmtMtdCd = item.getOrgDstlmt().getStlmtMtdCd();
			// Card payment rows cannot be edited from the keypad. Every other row gets its text
			// and item number updated together and is marked "K".
			if(! stlmtMtdCd.equals("CD_STLMT")){
				
				String data = m_focusET.getText().toString();
				StringBuilder builder = new StringBuilder();
				builder.append(data);
				builder.append(num);
				Trace.Debug("+ 키입력일때 카드 번호 변경");
				m_focusET.setText(builder.toString());
				item.setCardNum(builder.toString());
				item.setCardWccType("K");
			}
			break;
		}		
		
		case R.id.BTN_KEYPAD_BACKSPACE :{
			//backspace
			if(m_focusET !=null) {
				
				Integer pos = (Integer)m_focusET.getTag();		
				int index = pos.intValue();
				CancelOrderItem item = m_arrReceiptList.get(index);

				final String stlmtMtdCd = item.getOrgDstlmt().getStlmtMtdCd();
				if(! stlmtMtdCd.equals("CD_STLMT")){
					
					String data = m_focusET.getText().toString();

					// Removes the last character, and a single character becomes empty. The "K"
					// mark is set even when the field was already empty.
					if(!TextUtils.isEmpty(data)){
						int length = data.length();
						if(length > 1){
							String temp  = data.substring(0,length-1);
							m_focusET.setText(temp);
							item.setCardNum(temp);
							Trace.Debug("+ back키입력일때 카드 번호 변경");
						} else {
							m_focusET.setText("");
							item.setCardNum("");
							Trace.Debug("+ back키입력일때 카드 번호 : "+"");
						}
					} 				
					item.setCardWccType("K");
				}
			}
			break;
		}
		
		case R.id.BTN_KEYPAD_CLEAR :{
			if(m_focusET !=null) {		
				Integer pos = (Integer)m_focusET.getTag();		
				int index = pos.intValue();
				CancelOrderItem item = m_arrReceiptList.get(index);
				
				final String stlmtMtdCd = item.getOrgDstlmt().getStlmtMtdCd();
				// Empties both the field and the item's number for any row that is not a card
				// payment.
				if(! stlmtMtdCd.equals("CD_STLMT")){
					Trace.Debug("+ clear키입력일때 카드 번호 : "+"");
					m_focusET.setText("");
					item.setCardNum("");
					item.setCardWccType("K");
				}
			}
			break;
		}
		
		case R.id.BTN_KEYPAD_ENTER :{
			if(m_focusET !=null) {
				Integer pos = (Integer)m_focusET.getTag();
				// Moves focus to the next payment row and scrolls so it becomes the top row. On
				// the last payment row only the arrows are refreshed. Blank padding rows, tagged
				// -1, are never reached because pos must be below size-1.
				if( pos.intValue() < (m_arrReceiptList.size()-1) ){
				
					m_selectedListIdx = pos.intValue() +1;
					m_scrollView.smoothScrollTo(0, m_selectedListIdx * ITEM_HEIGHT) ;
					
					View view = m_container.getChildAt(m_selectedListIdx);
					if (m_focusET != null)
						m_focusET.setSelected(false);
					
					m_focusET = (MSREditTextEx)view.findViewById(R.id.CANCELSALESDIALOG_INPUTNUM_ET);
					m_focusET.requestFocus();
					m_focusET.setSelected(true);
					
					//키패드 생성 유무 처리
					Integer index = (Integer)m_focusET.getTag();			
					CancelOrderItem item = m_arrReceiptList.get(index);
					final String stlmtMtdCd = item.getOrgDstlmt().getStlmtMtdCd();
					// Cash receipt rows take their number from the external keypad. Any other row
					// stops keypad input.
					if(stlmtMtdCd.equals("CSH_PRIV_STLMT") || stlmtMtdCd.equals("CSH_CORP_STLMT") ){
						//키패드 생성하기
						startInputKeypad(m_focusET);
					}else{
						//키패드 종료하기
						endInputKeypad();
					}
					
					Trace.Debug("enter 버튼 클릭 curIdx="+m_selectedListIdx);
				}
							
				setEnableScroll();
			}
				break;
		}
		}
	}
	
	 @Override 
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
	 }
	 
	 /**
	  * Maps a payment method code to its display label. Null or any unlisted code returns an empty
	  * string.
	  */
	 private String getPaymentType(String mtdCode){
			String strSaleSeperate = "";
			
			if(mtdCode!=null){
				if(mtdCode.equals("CD_STLMT")){
					strSaleSeperate = "카드";
				} else if(mtdCode.equals("CSH_STLMT")){
					strSaleSeperate = "현금";
				} else if(mtdCode.equals("CSH_PRIV_STLMT")){
		            strSaleSeperate = "현금영수증 (개인)";
		        } else if(mtdCode.equals("CSH_CORP_STLMT")) {
		            strSaleSeperate = "현금영수증 (사업자)";
		        } else if(mtdCode.equals("OCB_STLMT")) {
		            strSaleSeperate = "OK 캐쉬백(결제)";
		        } else if(mtdCode.equals("OCB_SAVE")) {
		            strSaleSeperate = "OK 캐쉬백(적립)";
		        } else if(mtdCode.equals("GFTCN_STLMT")) {
		            strSaleSeperate = "기프티콘";
		        } else if(mtdCode.equals("PNT_STLMT")) {
		            strSaleSeperate = "카드";
		        } else if(mtdCode.equals("CSHCN_STLMT")) {
		            strSaleSeperate = "캐쉬콘";
		        } else if(mtdCode.equals("WNGCPN_STLMT")) {
		            strSaleSeperate = "윙쿠폰";
		        } else if(mtdCode.equals("BTNG_STLMT")) {
		            strSaleSeperate = "바통결제";
		        }
			}
			
			return strSaleSeperate;
		}

	@Override
	public void onCancelCallback(int type, int errorCode, String errorMsg, int index, boolean bEnd, long lSaleUid) {
		Trace.Debug("CancelSalesDialog onCancelCallback 콜백왔다 .");
		Trace.Debug("CancelSalesDialog error="+errorCode+" errorMsg="+errorMsg+" index="+index+" bEnd="+bEnd);
		
		// The payment layer needs a card signature for this item. The progress dialog is closed
		// and InputSignDialog opens with the item index and amount. onActivityResult then restarts
		// the cancel.
		if( errorCode == IVanConstants.ERROR_NO_CARDSIGN ){ //사인이 필요한 경우 사인 팝업 띄운다.
			Trace.Debug("CancelSalesDialog 카드인데 사인이 없는 경우 사인 팝업 띄운다. 넘기기전 인덱스:"+index);
			if(m_prog != null) m_prog.dismiss();
			
			CancelOrderItem data = m_arrReceiptList.get(index);
			DStlmt item = data.getOrgDstlmt();
			InputSignDialog.TransferData transData = new InputSignDialog.TransferData();
			transData.setCurIdx(index); //클릭 인덱스
			transData.setTotalAmt(item.getStlmtAmt());
			Bundle bundle = new Bundle();
			bundle.putSerializable("TransferData", transData);
			pushPageForResult(InputSignDialog.class, bundle, REQUESTCODE_CARDSIGNPOPUP);
			return;
		}else{
			// Any message is toasted. The page closes only when bEnd marks the last item.
			if( !TextUtils.isEmpty(errorMsg) ) Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
			if( bEnd ) {
				Trace.Debug("CancelSalesDialog 로 콜백왔다 . 마지막 항목까지 와서 다이얼로그 종료");
				if(m_prog != null) m_prog.dismiss();
				finishPage();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the signature popup's result is handled; data is read without a null check.
		if(requestCode == REQUESTCODE_CARDSIGNPOPUP){
			Trace.Debug("InputSignDialog onActivityResult");
			InputSignDialog.TransferData transData = (InputSignDialog.TransferData)data.getSerializableExtra("TransferData");
			
			int bgColor = transData.getBgColor();
			String fileName = transData.getSignImgName();
			int curIdx = transData.getCurIdx();
			Trace.Debug("InputSignDialog onActivityResult 현재 인덱스:"+curIdx);
			
			// Result code 1 is the confirm button. Any other result marks the item cancelled.
			if( resultCode == 1 ){ //확인버튼 클릭
				Trace.Debug("InputSignDialog onActivityResult 사인 확인 ");

				// The signature is loaded from the app's private file named by the popup. A
				// missing name, an image that fails to decode, or a missing file all mark the item
				// cancelled instead of attaching a bitmap.
				if(fileName == null){
					Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 없다. ");
					m_arrReceiptList.get(curIdx).setIsCancel(true);
					
				}else{
					Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 있다. "+fileName);
					
					try {
						InputStream  in = openFileInput(fileName);
						Bitmap bmp = BitmapFactory.decodeStream(in);
						
						if(bmp != null){
							Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 있다. ");
							Trace.Debug("Height :"+bmp.getHeight()+", Width: "+bmp.getWidth()+", Bytes: "+bmp.getByteCount());
							CancelOrderItem item = m_arrReceiptList.get(curIdx);
							item.setSignBmp(bmp);
							item.setBgColor(bgColor);
						}else{
							Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 없다. ");
							m_arrReceiptList.get(curIdx).setIsCancel(true);
						}
						
					} catch (FileNotFoundException e) {
						Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가져오다가 익셉션 발생 . ");
						m_arrReceiptList.get(curIdx).setIsCancel(true);
					}
				}			
				
				
			}else{//취소버튼 클릭 되었을 때
				Trace.Debug("InputSignDialog onActivityResult 사인 취소  ");
				m_arrReceiptList.get(curIdx).setIsCancel(true);
			}

			//취소 요청 다시 시작하기
			cancelAllReceipt();
			
		}
	}

	/**
	 * This MSR callback and the next three do nothing. Card data is taken from the row edit text
	 * in cancelAllReceipt.
	 */
	@Override
	public void onCardStrYYMM(String strYY, String strMM) {
	}

	@Override
	public void onInitMSRText(int nType) {
	}

	@Override
	public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {
	}

	@Override
	public void onCashCardResult(String strTotal, String strCardNumber) {
	}

	
	//결제내역 데이터 받아오기 - 데이터 파싱(카드결제, 현금결제, OK캐쉬백)
	private class StlmtResultHandler extends Handler
	{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) 
		{
			// A negative arg1 or a null obj means the query gave no list, and no rows are built.
			if( msg.arg1 < 0 || msg.obj == null ) return;
			
			//결제 리스트 들어오기
			ArrayList<DStlmt> stlmtList = (ArrayList<DStlmt>)msg.obj;
			Trace.Debug("결제 리스트 들어왔다.");
			
		    long totalAmt = 0;
		    String apprDate = null;
			String apprTime = null;
		    
			// Cleared before refilling, because index alignment with the rows depends on this list
			// holding only the current payments.
			m_arrReceiptList.clear();
			
			// 정렬한다.
			ArrayList<CancelOrderItem> temp = new ArrayList<CancelOrderItem>();
			for(int i = 0 ; i < stlmtList.size() ; i++) {
			    DStlmt item = stlmtList.get(i);
				
				String strMtdCd = item.getStlmtMtdCd();
				// Keeps only payments not already cancelled whose code is one of six: cash, card,
				// the two cash receipt codes, and the two OCB codes.
				if(!item.isCncled() && (strMtdCd.equals("CSH_STLMT") || strMtdCd.equals("CD_STLMT") || 
						strMtdCd.equals("CSH_CORP_STLMT") || strMtdCd.equals("CSH_PRIV_STLMT") ||
						strMtdCd.equals("OCB_STLMT") || strMtdCd.equals("OCB_SAVE"))) {
					
					// Only OCB_SAVE amounts are summed, and this sum is what the received-price
					// label shows.
					if( strMtdCd.equals("OCB_SAVE") ){
						totalAmt += item.getStlmtAmt();
					}
					
					CancelOrderItem orderItem = new CancelOrderItem();
					orderItem.setOrgDstlmt(item);
					orderItem.setReasonCancel(m_memoCd);
					temp.add(orderItem);
					
					// The approval date and time come from list index 0. They stay null, and the
					// date label stays unset, when that first record is filtered out.
					if(i == 0){
					    apprDate = item.getStlmtAprvYmd();
					    apprTime = item.getStlmtAprvHms();
						Trace.Debug("CancelSalesDialog 승인날짜:"+apprDate+" 승인 시간:"+apprTime);
					}
				}
			}
			// Sorted into the comparator's method order before the list is published.
			Collections.sort(temp, comparator);
			m_arrReceiptList.addAll(temp);
			
			
			if( apprDate != null && apprTime != null ){
				m_orderDateTV.setText(toDateByToken(apprDate)+"/"+toTimeByToken(apprTime));
			}
			
			// Formats with thousands separators and no decimals for whole amounts, for example
			// 1234567 becomes "1,234,567".
			DecimalFormat df = new DecimalFormat("#,##0.##");
			String strResultTotalAmt = df.format(totalAmt);
			m_receivePriceTV.setText(strResultTotalAmt+"원");
			
			
			LayoutInflater inflater = LayoutInflater.from(CancelSalesDialog.this);
			int nListSize = m_arrReceiptList.size();
			// Pads to six rows so the visible area is always filled. Extra rows are blank and
			// inert.
			if( nListSize < 6 ) nListSize = 6;
			
			for(int i=0; i < nListSize ; i++) {
				View view = inflater.inflate(R.layout.item_sale_cancel_receipt_list, null);
				
				if( i < m_arrReceiptList.size() ){
					CancelOrderItem item = m_arrReceiptList.get(i);
					DStlmt dstlmt = item.getOrgDstlmt();
					
					String stlmtMtdCd = dstlmt.getStlmtMtdCd();
					boolean isCashReceipt = false;
					if( stlmtMtdCd.equals("CSH_PRIV_STLMT") || stlmtMtdCd.equals("CSH_CORP_STLMT") ){
						isCashReceipt = true;
					}
					
					FontTextView historyTV = (FontTextView)view.findViewById(R.id.CANCELSALESDIALOG_HISTORY_TV);		
					String history = getPaymentType(stlmtMtdCd);	
					historyTV.setText(history);
					
					MSREditTextEx numET = (MSREditTextEx)view.findViewById(R.id.CANCELSALESDIALOG_INPUTNUM_ET);	
					// The tag carries the row index back to onClick and the touch listener.
					numET.setTag(new Integer(i));
					numET.setCursorVisible(false);
					
					// The first row starts focused. It also starts or stops the external keypad
					// depending on whether it is a cash receipt row.
					if(i == 0) { //첫번째 아이템 선택 처리한다.
						m_focusET = numET;
						numET.requestFocus();
						numET.setSelected(true);
						if( isCashReceipt ) startInputKeypad(numET);//키패드 생성하기
						else endInputKeypad();//키패드 종료하기
					}
					// Input type 0 is TYPE_NULL, so the system soft keyboard does not edit the
					// field. Text changes through setText from the keypad handlers.
					numET.setInputType(0);
					numET.setText(item.getCardNum());
					numET.setFilters(CancelSalesDialog.this);
					numET.setBackgroundResource(R.xml.selector_image_order_edittext);
					// Touching a row moves the selection highlight and m_focusET to that row.
					// Returning false lets normal touch handling continue.
					numET.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							Trace.Debug("MSREditTextEx 의 onTouch m_selectedListIdx="+m_selectedListIdx);
							if(m_focusET != null)
								m_focusET.setSelected(false);
							
							m_focusET = (MSREditTextEx)v;
							v.setSelected(true);
							
							Integer index = (Integer)m_focusET.getTag();			
							CancelOrderItem item = m_arrReceiptList.get(index);
							final String stlmtMtdCd = item.getOrgDstlmt().getStlmtMtdCd();
							
							//키패드 생성 유무 처리
							if(stlmtMtdCd.equals("CSH_PRIV_STLMT") || stlmtMtdCd.equals("CSH_CORP_STLMT") ){
								//키패드 생성하기
								startInputKeypad( (TextView)v );
							}else{
								//키패드 종료하기
								endInputKeypad();
							}
							
							return false;
						}
					});
					
					FontTextView totalAmountTV = (FontTextView)view.findViewById(R.id.CANCELSALESDIALOG_TOTALAMOUNT_TV);
					long totalAmount = 0;
					// For OCB_SAVE the amount shown comes from the return message, not the payment
					// amount. Commas are removed and the part before any '|' is parsed, so
					// "1,200|x" shows 1200. An empty message shows 0.
					if(stlmtMtdCd.equals("OCB_SAVE")) {
						String strPoint = dstlmt.getStlmtRtnMsg();
						if( ! UtilStr.isEmpty(strPoint) ){
							strPoint = strPoint.replace(",", "");// 쉼표 제거
							
							if( strPoint.contains("|") ){//숫자에 '|' 기호가 추가되는 경우는 OK적립인 경우다.
								totalAmount = Long.parseLong( strPoint.split("\\|")[0] );
							}else{
								totalAmount = Long.parseLong(strPoint);
							}
						}
					}else {
						totalAmount = dstlmt.getStlmtAmt();
					}
					String strTotalAmt = df.format(totalAmount);
					totalAmountTV.setText(strTotalAmt);
					
					String transTime = dstlmt.getStlmtAprvYmd();
					String transHour = dstlmt.getStlmtAprvHms();					
				}else{
					FontTextView historyTV = (FontTextView)view.findViewById(R.id.CANCELSALESDIALOG_HISTORY_TV);		
					historyTV.setText("");
					
					MSREditTextEx numET = (MSREditTextEx)view.findViewById(R.id.CANCELSALESDIALOG_INPUTNUM_ET);	
					// Padding rows get tag -1, no touch listener and a plain background, so they
					// cannot become m_focusET.
					numET.setTag(-1);
					numET.setCursorVisible(false);
					numET.setInputType(0);
					numET.setText("");
					numET.setOnTouchListener(null);
					numET.setBackgroundResource(R.drawable.txt_inputbox_n);
					
					FontTextView totalAmountTV = (FontTextView)view.findViewById(R.id.CANCELSALESDIALOG_TOTALAMOUNT_TV);
					totalAmountTV.setText("");
				}
				// Fixed width and height, which keeps the row-index to pixel-offset mapping exact.
				m_container.addView(view, ITEM_WIDTH, ITEM_HEIGHT );
			}
			// Starts at the top, matching the initial m_selectedListIdx of 0.
			m_scrollView.smoothScrollTo(0, 0);
			setEnableScroll();
		}	
	}
	
	
	private class SaleResultHandler extends Handler{
		@Override
		public void handleMessage(Message msg) 
		{
			// The same failure rule as the settlement handler: a negative arg1 or a null obj
			// leaves the header unchanged.
			if(msg.arg1 < 0 || msg.obj ==null){
				return;
			}
			DSale saleData = (DSale )msg.obj;
			m_vatAmount =		saleData.getVatAmt();	//부가세
			m_tipAmount = 		saleData.getTipAmt();	//봉사료
			long supplyAmount= 	saleData.getSplyAmt();	//공급가액
			long dcPdtAmount =  saleData.getDcPdtAmt(); //할인금액
			String receiptNum= 	saleData.getRcptNum();	//영수증번호
			
			// Each amount is shown with thousands separators and a "원" suffix.
			DecimalFormat df = new DecimalFormat("#,##0.##");
			String strVatAmt = df.format(m_vatAmount);
			String strTipAmt  = df.format(m_tipAmount);
			String strSupplyAmt = df.format(supplyAmount);
			String strDcPdtAmt = df.format(dcPdtAmount);
			
			m_orderNumTV.setText(receiptNum);
			m_supplyPriceTV.setText(strSupplyAmt+"원");
			m_servicePriceTV.setText(strTipAmt + "원");
			m_addPriceTV.setText(strVatAmt + "원");
			m_discountPriceTV.setText(strDcPdtAmt + "원");
			Trace.Debug("CancelSalesDialog 부가세:"+m_vatAmount+"봉사료:"+m_tipAmount+"영수증번호:"+receiptNum);
		}
	};

	//외부 키패드 입력 시작 - 입력값을 view에 표시한다.
	private void startInputKeypad(TextView view){
		
		final TextView v  = view;
		Handler handler4InputKeypad = new Handler(){

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case MsdmSignpad.MSG_PIN_INPUT:

					Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");
					String strPwd = (String)msg.obj;
					// Only the view's text is set here, and input ends after one entry. The number
					// reaches the item when cancelAllReceipt reads the row.
					v.setText(strPwd.trim());
					endInputKeypad();
					
					break;

				default:

					break;
				}
			}
		};

		ExternalDeviceManager.getInstance(this).inputKeyPad(handler4InputKeypad);
	}
	//외부 키패드 입력 종료
	private void endInputKeypad(){
		// Stops external keypad input; called before leaving a row or the page.
		ExternalDeviceManager.getInstance(this).endKeyPad();
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Restarts MSR card reading each time the window regains focus, for example after
		// InputSignDialog closes.
		if(hasFocus){
			ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
		}
	}
	
	/**
	 * Orders rows by method rank: card 1, personal cash receipt 2, business cash receipt 3, cash
	 * 4, OCB payment 5, anything else, such as OCB_SAVE, 6.
	 */
	private Comparator<CancelOrderItem> comparator = new Comparator<CancelOrderItem>() {

		@Override
		public int compare(CancelOrderItem orgItem, CancelOrderItem newItem) {
			DStlmt orgData = orgItem.getOrgDstlmt();
			DStlmt newData = newItem.getOrgDstlmt();
			
			String orgStlmtMtdCd = orgData.getStlmtMtdCd();
			String newStlmtMtdCd = newData.getStlmtMtdCd();
			int comp1 = 6;
			int comp2 = 6;
			
			if(orgStlmtMtdCd.equals("CD_STLMT")) {
				comp1 = 1;
			}
			if(newStlmtMtdCd.equals("CD_STLMT")) {
				comp2 = 1;
			}
			
			
			if(orgStlmtMtdCd.equals("CSH_PRIV_STLMT")) {
				comp1 = 2;
			}
			if(newStlmtMtdCd.equals("CSH_PRIV_STLMT")) {
				comp2 = 2;
			}
			
			if(orgStlmtMtdCd.equals("CSH_CORP_STLMT")) {
				comp1 = 3;
			}
			if(newStlmtMtdCd.equals("CSH_CORP_STLMT")) {
				comp2 = 3;
			}
			
			if(orgStlmtMtdCd.equals("CSH_STLMT")) {
				comp1 = 4;
			}
			if(newStlmtMtdCd.equals("CSH_STLMT")) {
				comp2 = 4;
			}
			

			if(orgStlmtMtdCd.equals("OCB_STLMT")) {
				comp1 = 5;
			}
			if(newStlmtMtdCd.equals("OCB_STLMT")) {
				comp2 = 5;
			}
			
			// Equal ranks return 0. Collections.sort is stable, so payments of the same method
			// keep their database order.
			return (comp1 < comp2) ? -1 : ((comp1 == comp2) ?  0 : 1);
		}
	};
}
