/*
 * Cancels one payment of an existing sale and prints a cancel receipt for it. onCreate reads the
 * sale, payment and method from the intent extras, picks a request type and screen text, and
 * starts a receipt history lookup. ResultHandlerRcptItem finds the payment to cancel and builds
 * m_arrReceiptList with one item. The card number, PIN or barcode comes from the on-screen keypad,
 * a card swipe or the external keypad. Confirm runs cancelReceipt, then cancelStlmt, then a logic
 * broker, and onHandleMsg reports the result. A success chains an order lookup, a second receipt
 * lookup and printCancelReceipt before finishStep returns the sale uid.
 */
package com.skt.myshop.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetRcptHisList;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExRcptHis;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.pay.ChangeStlmtLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.RefundLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.ResaleLogicBroker;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import com.fendatix.signpad.MsdmSignpad;

/**
 * 결제 거래 취소 화면
 */
public class CancelCardSaleDialog extends AbstractPage implements LogicBrokerListener, IMSRResultListener {
	/**
	 * Labels given to StlmtInfo.setCashType in cancelStlmt: CSH_CORP_STLMT gets the business
	 * expense label and CSH_PRIV_STLMT gets the cash receipt label.
	 */
	public static final String 			CASHTYPE_BUSINESSEXPENSE 		= "사업자지출증빙";
	public static final String 			CASHTYPE_CASHRECEIPT 			= "현금영수증";
	/**
	 * Stays -1 until onCreate reads TRANSEFER_CANCEL_PERSON, and is sent to the broker as the
	 * cancelling user uid.
	 */
	private long m_lUsrUid = -1;

	/**
	 * Values for m_nReqType, chosen from the method id in onCreate; the card value hides the
	 * keypad and, with the others, selects the failure popup text.
	 */
	private final int 					REQ_ID_CANCEL_CARD_SALE 		= 100;
	private final int 					REQ_ID_CANCEL_CASH_RECEIPT_PRIV_SALE = 200;			// 개인 현금영수증
	private final int 					REQ_ID_CANCEL_CASH_RECEIPT_CORP_SALE = 201;			// 기업 현금영수증
	/**
	 * Plain cash and OCB save are not listed in the failure switch of StlmtCancelFail, so they
	 * keep the generic failure text.
	 */
	private final int 					REQ_ID_CANCEL_CASH 				= 300;
	private final int 					REQ_ID_CANCEL_OCB_SALE 			= 400;		
	private final int 					REQ_ID_CANCEL_OCB_SAVE 			= 401;
	/**
	 * Sent as the request id of DbReqGetRcptHisList; ResultHandlerRcptItem compares msg.what with
	 * 501 to tell a print lookup from the first lookup.
	 */
	private final int 					REQ_ID_EXHIS_ITEM 				= 500;			// 영수증 내역 조회
	private final int 					REQ_ID_EXHIS_ITEM_FOR_PRINT 	= 501;			// 취소 영수증 출력   
	/**
	 * Activity request code for InputSignDialog, checked in onActivityResult; it shares the value
	 * 100 with the card request type but is compared only with activity request codes.
	 */
	private final int 					REQUESTCODE_CARDSIGNPOPUP 		= 100;
		
	/**
	 * Id of the popup shown after a forced cancel succeeds; onMsgBoxResult handles its buttons.
	 */
	private static final int 			MSG_ID_FORCE_CANCEL_COMPLETE 	= 1000;
	
	/**
	 * The coupon number and name go on the cancel receipt only when both are non-empty.
	 */
	private String 						m_strCouponNumber;
	
	private String 						m_strCouponName;
	
	/**
	 * Chooses which logic broker executeLogicBroker uses.
	 */
	private OrderInfoView.PAYMENTMODE 	m_PaymentMode;
	
	/** 취소할 결제 uid, 결제 방법 id */
	private long 			 			m_lStlmtUid; 
	/**
	 * onCreate and the success path call equals on this directly, so the TRANSEFER_DEDUCTION_MTDID
	 * extra must be present.
	 */
	private String 						m_strMtdId;
	
	/**
	 * Set from the broker callback on success; printCancelReceipt loads the cancel payment row by
	 * this uid.
	 */
	private long 						m_lCancelStlmtUid; // 취소 거래 uid (내 결제)
	
	/**
	 * Keys both the receipt history lookup and the order list lookup, and the history result is
	 * used only when its sale uid equals this.
	 */
	private long 						m_lSaleUid; 	// 원거래 uid
	
	/**
	 * Returned to the caller as KEY_INTENT_CANCEL_PAYMENT_RETURN; it stays 0 unless a cancel
	 * succeeded first.
	 */
	private long 						m_lSaleUidForRecalc; // 거래uid
	
	private String 						m_strCancelReason;
	
	/**
	 * Filled by OdrListResultHandler and printed only on the non-divided cancel receipt.
	 */
	private ArrayList<DOdr> 			m_arrOrderList; //원 거래 주문리스트
	/**
	 * Null until the first history lookup finds the payment; after that it holds exactly one item,
	 * and only index 0 is cancelled.
	 */
	private ArrayList<IPaymentConstants.CancelOrderItem> m_arrReceiptList; // 취소할 거래 영수증 객체 리스트
	
	/**
	 * The payment from the history whose uid equals m_lStlmtUid; it also supplies the tip for
	 * printing.
	 */
	private DStlmt 						m_objOldItem; //원거래 결제 객체
	 
	/**
	 * getCardNum holds keyed or PIN-pad digits, and getMSRText holds swiped track data.
	 */
	private MSROnlyEditTextEx 			m_etNumber; //카드번호 에디트텍스트, 바코드번호 에디트 텍스트
	private LinearLayout 				m_llKeyPad; // 숫자입력 키패드
	private View 						m_vCancelConfirm; //입력확인 버튼
	
	private View 						m_vEnter; //입력확인 엔터 버튼 (숫자입력 키패드에서 엔터버튼 클릭)
	
	/**
	 * Captured only from a success callback of type 105; it supplies the usable point total on an
	 * OCB cancel receipt.
	 */
	private  IVanConstants.PaymentResult m_ocbResult;
	/**
	 * Stays 0 when the method id matches none of the branches in onCreate; the keypad then shows
	 * and the failure popup keeps the generic text.
	 */
	private int 						m_nReqType; //요청 구분 값
	
	/**
	 * Read from the extras and overwritten by executeLogicBroker, so a forced retry from the
	 * failure popup makes the success path treat the cancel as forced.
	 */
	private boolean 					m_isForceCancel; //강제취소 여부
	/**
	 * When set, printing uses printDevidedCancelReceipt, without the order list or tip.
	 */
	private boolean 					m_isDevidedCancel; //분할취소 여부
	
	
	/**
	 * The three setup hooks are left empty; all setup runs in onCreate.
	 */
	@Override
	protected void initialize() {
	}

	@Override
	protected void initialPageSetting() {
	}

	@Override
	protected void initialDataSetting() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_sale_cancel_1item_sale);
		// Without extras the title and text stay empty and m_nReqType stays 0.
		String 						strTitle = "";
		String 						strDlgContent = "";
		
	//intent data load
		Bundle 						bundle = getIntent().getExtras();
		
	// 1. 시작 하기전 데이터를 통해 거래가 어떤 취소거래인지 구분한다.
		if (bundle != null) {
			// The generic title and the number prompt apply to the cash kinds; the card and OCB
			// branches replace them.
			Resources resources = getResources();
			strTitle = resources.getString(R.string.str_payment_cancel_1);
			strDlgContent = resources.getString(R.string.str_input_number);
			
			m_PaymentMode = (OrderInfoView.PAYMENTMODE) bundle.getSerializable("TRANSEFER_SALE_TYPE"); // 취소할 거래 방식 조회
		//강제, 분할 취소 여부 조회
			m_isForceCancel = bundle.getBoolean("TRANSEFER_CANCEL_TYPE");
			m_isDevidedCancel = bundle.getBoolean("TRANSEFER_CANCEL_DEVIDED");
		//원 거래 uid
			m_lSaleUid = bundle.getLong("TRANSEFER_CANCEL_SALE_UID"); // 취소할 거래의 원거래UID 조회
			m_strMtdId = bundle.getString("TRANSEFER_DEDUCTION_MTDID"); // 취소할 거래 방법 조회
			m_lStlmtUid = bundle.getLong("TRANSEFER_DEDUCTION_STLMT_UID"); // 취소할 거래 결제UID 조회
			m_strCancelReason = bundle.getString("TRANSEFER_CANCEL_MEMO_CODE"); // 취소 메모 코드 조회
			m_strCouponNumber = bundle.getString("TRANSEFER_COUPON_NUMBER"); // 상품권 번호 조회
			m_strCouponName = bundle.getString("TRANSEFER_COUPON_NAME"); //상품권 이름 조회
			
			// The user who performs the cancel, forwarded through StlmtInfo.setCancelUsrUid.
			m_lUsrUid = bundle.getLong("TRANSEFER_CANCEL_PERSON");
			
		// 1.1 거래방식에 따라 분기
			if (m_strMtdId.equals("CSH_PRIV_STLMT")) { // 개인 현금 영수증
				m_nReqType = REQ_ID_CANCEL_CASH_RECEIPT_PRIV_SALE;
				((TextView)findViewById(R.id.TV_CASH_RCPT_DESC)).setVisibility(View.VISIBLE);
			} else if (m_strMtdId.equals("CSH_CORP_STLMT")) { // 법인 현금 영수증
				m_nReqType = REQ_ID_CANCEL_CASH_RECEIPT_CORP_SALE;
				((TextView)findViewById(R.id.TV_CASH_RCPT_DESC)).setVisibility(View.VISIBLE);
			} else if (m_strMtdId.equals("CD_STLMT")) { // 신용카드
				m_nReqType = REQ_ID_CANCEL_CARD_SALE;
				strTitle = resources.getString(R.string.str_card_confirm_cancel);
				strDlgContent = resources.getString(R.string.str_popup_scan_card2);
			} else if (m_strMtdId.equals("CSH_STLMT")) { // 현금
				m_nReqType = REQ_ID_CANCEL_CASH;
			} else if (m_strMtdId.equals("OCB_STLMT")) { // OCB 사용
				m_nReqType = REQ_ID_CANCEL_OCB_SALE;
				strTitle = resources.getString(R.string.str_ock_payment_cancel);
				strDlgContent = resources.getString(R.string.str_popup_scan_card2);
			} else if (m_strMtdId.equals("OCB_SAVE")) {
				m_nReqType = REQ_ID_CANCEL_OCB_SAVE;
				strTitle = resources.getString(R.string.str_ock_save_cancel);
				strDlgContent = resources.getString(R.string.str_popup_scan_card3);
			}
		}
		
	//2. dialog text setting - 2.1 dialog title setting
		FontTextView tvTitle = (FontTextView) findViewById(R.id.textView1);
		tvTitle.setText(strTitle);
		
	//2.2 dialog content setting
		FontTextView tvDesc = (FontTextView) findViewById(R.id.textView2);
		tvDesc.setText(strDlgContent);
		
		FontButton btnClose = (FontButton) findViewById(R.id.BT_DLG_CLOSE);
		btnClose.setOnClickListener(this);

	//3. confirm button setting
		m_vCancelConfirm = findViewById(R.id.BT_DLG_CANCEL_SALE);
		m_vCancelConfirm.setOnClickListener(this);
		
	//4. enter button setting
		m_vEnter = findViewById(R.id.BTN_KEYPAD_ENTER);
		m_vEnter.setOnClickListener(this);
		
	//5. MSROnlyEditTextEx 레이아웃과 연결
		m_etNumber = (MSROnlyEditTextEx)findViewById(R.id.TV_SHOWING_TEXT);
		// TYPE_NULL keeps the soft keyboard closed, so input comes only from the on-screen keys,
		// the card reader or the external keypad.
		m_etNumber.setInputType(InputType.TYPE_NULL);
		m_etNumber.setFilters(this);
		m_etNumber.requestFocus();
		m_etNumber.setSelected(true);
		
	//6. button setting
		int[] 						btnIds = { R.id.BTN_DIALOG_EXIT, // exit button
			R.id.BTN_KEYPAD_1, R.id.BTN_KEYPAD_2, R.id.BTN_KEYPAD_3, // 1, 2, 3
			R.id.BTN_KEYPAD_4, R.id.BTN_KEYPAD_5, R.id.BTN_KEYPAD_6, // 4, 5, 6
			R.id.BTN_KEYPAD_7, R.id.BTN_KEYPAD_8, R.id.BTN_KEYPAD_9, // 7, 8, 9
			R.id.BTN_KEYPAD_0, R.id.BTN_KEYPAD_00, R.id.BTN_KEYPAD_BACKSPACE, // 0, 00, 다시입력
			R.id.BTN_KEYPAD_CLEAR }; // clear
		
		// BTN_DIALOG_EXIT is registered with the digit keys and is handled like the close button.
		for (int i = 0; i < btnIds.length; i++)
			((Button) findViewById(btnIds[i])).setOnClickListener(this);

	//7. 숫자 입력 키패드 레이아웃과 연결
		m_llKeyPad = (LinearLayout) findViewById(R.id.LL_KEYPAD);
		// Only a card cancel hides the keypad; every other type, including an unmatched one, shows
		// it.
		if (m_nReqType == REQ_ID_CANCEL_CARD_SALE)
			m_llKeyPad.setVisibility(View.GONE);
		else
			m_llKeyPad.setVisibility(View.VISIBLE);
		
	//8. 영수증 내역 조회
		requestRcptItem(REQ_ID_EXHIS_ITEM);
	}

	@Override
	protected void onDestroy() {
		// Stops any external keypad input so the device does not keep waiting for a PIN after the
		// page closes.
		endInputKeypad();
		super.onDestroy();
	}

	/**
	 * 입력확인 버튼, 엔터 버튼 활성화 여부
	 * @param isEnabled - 활성화 여부
	 */
	private void setConfirmAndEnterButtonEnabled(boolean isEnabled) {
		// Both views are null-checked because this can run from callbacks and result paths as well
		// as from clicks after onCreate.
		if (m_vCancelConfirm != null)
			m_vCancelConfirm.setEnabled(isEnabled);
	
		if (m_vEnter != null)
			m_vEnter.setEnabled(isEnabled);
	}

	/**
	 * Returns item 0 of the receipt list, or a detached item while the list is not loaded or
	 * empty, so keypad edits then change only the on-screen field.
	 */
	private IPaymentConstants.CancelOrderItem getFirstReceiptItem() {
		if (m_arrReceiptList != null && m_arrReceiptList.size() > 0)
			return m_arrReceiptList.get(0);
		return new IPaymentConstants.CancelOrderItem();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	//1. close btn
			case R.id.BTN_DIALOG_EXIT:
			case R.id.BTN_CANCEL:
			case R.id.BT_DLG_CLOSE: {
				// Closing returns RESULT_CANCELED with the original intent and cancels nothing.
				Intent intent = getIntent();
				setResult(Activity.RESULT_CANCELED, intent);
				finishPage();
			}break;
			
	//2. confirm or enter btn
			case R.id.BT_DLG_CANCEL_SALE:
			case R.id.BTN_KEYPAD_ENTER: {
				// Disabled to block a second submit; every early return or failure path below
				// turns them back on.
				setConfirmAndEnterButtonEnabled(false);
				
				if (m_etNumber != null && TextUtils.isEmpty(m_etNumber.getCardNum()) == false) {
					// A card cancel collects the customer signature first; the sign result in
					// onActivityResult then calls cancelReceipt.
					if(m_nReqType == REQ_ID_CANCEL_CARD_SALE && m_arrReceiptList != null){ // 신용카드
						showSignInput(); // VAN 서비스 호출 전 사인 화면 우선 보여줌.
					}else
						cancelReceipt();
				}else {
					// An empty field shows a prompt to read the card for a card cancel, and a PIN
					// prompt otherwise.
					int 		nStrInfoId = R.string.payment_pin_please_input;
					if (m_nReqType == REQ_ID_CANCEL_CARD_SALE)
						nStrInfoId = R.string.payment_scenario_read_the_card;
						
					UIUtility.showToast(this,getResources().getString(nStrInfoId),Toast.LENGTH_SHORT);
					setConfirmAndEnterButtonEnabled(true);
					return;
				}
			}break;
			
	//3. keypad button
			case R.id.BTN_KEYPAD_1:case R.id.BTN_KEYPAD_2: // 1, 2,
			case R.id.BTN_KEYPAD_3:case R.id.BTN_KEYPAD_4: // 3, 4,
			case R.id.BTN_KEYPAD_5: case R.id.BTN_KEYPAD_6: // 5, 6,
			case R.id.BTN_KEYPAD_7:case R.id.BTN_KEYPAD_8: // 7, 8,
			case R.id.BTN_KEYPAD_9:case R.id.BTN_KEYPAD_0: // 9, 0,
			case R.id.BTN_KEYPAD_00: { // 00
				// The index in this array is the digit, so BTN_KEYPAD_7 at index 7 gives "7", and
				// the last entry, index 10, gives "00".
				int[] 		btnPos = { R.id.BTN_KEYPAD_0, R.id.BTN_KEYPAD_1,
				R.id.BTN_KEYPAD_2, R.id.BTN_KEYPAD_3, R.id.BTN_KEYPAD_4,
				R.id.BTN_KEYPAD_5, R.id.BTN_KEYPAD_6, R.id.BTN_KEYPAD_7,
				R.id.BTN_KEYPAD_8, R.id.BTN_KEYPAD_9, R.id.BTN_KEYPAD_00 };
				
				String 		num = "";
				for (int i = 0; i < btnPos.length; i++) {
					if (btnPos[i] == view.getId()) {
						num = String.valueOf(i);
						if (i == btnPos.length - 1)
							num = "00";
						
						break;
					}
				}
				
				// The digits are appended to the current text, so "12" followed by the 00 key
				// gives "1200", and that value is also copied into receipt item 0.
				if (m_etNumber != null && num != null) {
					String 		data = m_etNumber.getText().toString();
					StringBuilder builder = new StringBuilder();
					builder.append(data);
					builder.append(num);
					
					Trace.Debug("++++++++++++ 스트링을 넣은 결과 : " + builder.length());
					
					m_etNumber.setText(builder.toString());
					// Item 0 of m_arrReceiptList is updated once the receipt history lookup has
					// built it. Keyed digits mark the number as keyed ("K").
					IPaymentConstants.CancelOrderItem item = getFirstReceiptItem();
					item.setCardNum(builder.toString());
					item.setCardWccType("K");
				}
			}break;
			
	//4. 다시입력 button
			case R.id.BTN_KEYPAD_BACKSPACE: {
				if (m_etNumber != null) {
					IPaymentConstants.CancelOrderItem item = getFirstReceiptItem();
					String 		data = m_etNumber.getText().toString();
					
					if (TextUtils.isEmpty(data) == false) {
						int length = data.length();
						
						// Removes the last character, so "123" becomes "12" and "1" becomes ""; an
						// empty field is left as it is.
						if (length > 1) {
							String 		temp = data.substring(0, length - 1);
							m_etNumber.setText(temp);
							item.setCardNum(temp);
						}else{
							m_etNumber.setText("");
							item.setCardNum("");
						}
					}
					// The number is marked as keyed even when it was swiped before.
					item.setCardWccType("K");
				}
			}break;
			
	//5. clear button
			case R.id.BTN_KEYPAD_CLEAR: {
				if (m_etNumber != null) {
					// Clears both the stored card number and the shown text, so neither a swipe
					// nor earlier keyed digits survive.
					m_etNumber.setCardNum("");
					m_etNumber.setText("");
					
					IPaymentConstants.CancelOrderItem item = getFirstReceiptItem();
					Trace.Debug("+ clear키입력일때 카드 번호 : " );
					item.setCardNum("");
					item.setCardWccType("K");
					
					// The external keypad ends after each accepted PIN, so a cash receipt cancel
					// starts it again for new input.
					if("CSH_PRIV_STLMT".equals(m_strMtdId) || "CSH_CORP_STLMT".equals(m_strMtdId))
						startInputKeypad(m_etNumber);
				}
			}break;
		}
	
		// Runs for every view, including the close case that has already finished the page.
		super.onClick(view);
	}
	
	/**
	 * 영수증 내역 조회 요청
	 * @param reqId - 요청 ID
	 */
	private void requestRcptItem(int reqId){
		// The request id travels with the request, and ResultHandlerRcptItem gets the rows.
		AbstractDbRequest reqRcptItem = new DbReqGetRcptHisList(this, reqId, m_lSaleUid, new ResultHandlerRcptItem());
		
		requestDatabase(reqRcptItem);
	}
	
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		// Result 0 is the forced cancel button of the failure popup and retries with force; any
		// other result closes the page with RESULT_CANCELED.
		if(nMsgBoxID == IUiConstants.MSGBOX_ID_FORCED_CANCEL){
			if(nResultCode == 0){
				cancelStlmt(true); // 강제취소
			}else{
				Intent 		intent = getIntent();
				setResult(Activity.RESULT_CANCELED, intent);
				finishPage();
			} 
		}else if(nMsgBoxID == IUiConstants.MSGBOX_ID_NORMAL){
			if (m_strMtdId.equals("CSH_PRIV_STLMT") || m_strMtdId.equals("CSH_CORP_STLMT") || m_strMtdId.equals("CSH_STLMT")) { // 개인 현금 영수증 // 법인 현금 영수증 //현금 결제시 캐쉬드로어 열어 주는부분
				// When the store requires a drawer password, the password popup is shown and
				// opening the drawer waits for its result.
				if(DStorePos.getInstance(this).isMnbxPwUseYn() == true){
					showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE_CANCEL, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
					return;
				}
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();				
			}
			finishStep();
		}else if(nMsgBoxID == IUiConstants.MSGBOX_ID_PW_SAFE_CANCEL){
			// Only result 0 opens the drawer, but both results return the sale uid through
			// finishStep.
			if(nResultCode == 0){
				  ExternalDeviceManager.getInstance(this).printKickOutDrawaer();	
			}
			finishStep();
		}else if(nMsgBoxID == MSG_ID_FORCE_CANCEL_COMPLETE){
			if(nResultCode == 1){
				VanInfoDialog 		dialog = new VanInfoDialog(this, this);
				dialog.setMsgBoxID(IUiConstants.MSGBOX_ID_NORMAL);
				dialog.uiDrawMsgBox();
				dialog.show();
			}else{
				if (m_strMtdId.equals("CSH_PRIV_STLMT") || m_strMtdId.equals("CSH_CORP_STLMT") || m_strMtdId.equals("CSH_STLMT")) { // 개인 현금 영수증 // 법인 현금 영수증 //현금 결제시 캐쉬드로어 열어 주는부분
					if(DStorePos.getInstance(this).isMnbxPwUseYn() == true){
						showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE_CANCEL, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
						return;
					}
					ExternalDeviceManager.getInstance(this).printKickOutDrawaer();				
				}
				finishStep();
			}
		}else
			super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}
	
	/**
	 * 원거래 주문 내역 DB 저장객체를 취소 영수증 출력하기 위한 객체로 변경하기 위해 원 거래 내역 조회
	 */
	private void requestOrderListForPrinting(){
		// Request id 0 is not checked by the handler. OdrListResultHandler stores the rows and
		// starts the print lookup.
		AbstractDbRequest reqMenuList = new DbReqGetOdrList(this, 0, m_lSaleUid, new OdrListResultHandler());
		
		requestDatabase(reqMenuList);
	}
	
	/**
	 * Loads the cancel payment row, builds the card, cash receipt or OCB print data from its
	 * method code, and prints through ExternalDeviceManager.
	 */
	private void printCancelReceipt(String strReceiptNum, String strTblNm){
		// execute runs the lookup at once and returns the row, so no handler is passed.
		DStlmt 						dbItem = new DbReqGetStlmt(this, -1, m_lCancelStlmtUid, null).execute(); // 취소거래
		CashPaymentInfoData 		cashinfo = null;
		CardInfoData 				cardData = null;
		OCBInfoData 				ocbData = null;
		
		// The approval date and time are joined into one string before parsing.
		String 						strDateNTime = Utility.parseDateNTimeS(dbItem.getStlmtAprvYmd() + dbItem.getStlmtAprvHms());
		
		// At most one of card, cash or OCB data is built; a code matching no branch prints with
		// all three null.
		if(DbCode.isCardCncl(dbItem.getStlmtMtdCd())){
			cardData = new CardInfoData(dbItem.getEncStlmtMtdId(), dbItem.getAcqCorp(), dbItem.getStlmtAprvNum(), dbItem.getMbrStoreNum(), dbItem.getSlipNum(), dbItem.getInstlmtNum(), dbItem.getStlmtAmt());	
			cardData.setSignPrint(true);
		}else if("CSH_PRIV_STLMT".equals(dbItem.getStlmtMtdCd()) || "CSH_CORP_STLMT".equals(dbItem.getStlmtMtdCd()) || DbCode.isCshRcptCnclStlmt(dbItem.getStlmtMtdCd())){
			// A fixed encoded id uses the constructor ending in 2; otherwise CSH_CORP_CNCL,
			// CSH_CORP_FCNCL and CSH_PRIV_STLMT pass false as the fourth argument and the
			// remaining codes pass true.
			if("0100001234".equals(dbItem.getEncStlmtMtdId()))
				cashinfo = new CashPaymentInfoData(true, dbItem.getEncStlmtMtdId(), dbItem.getStlmtAprvNum(), dbItem.getStlmtAmt(), dbItem.getStlmtAmt(), 2);
			else if("CSH_CORP_CNCL".equals(dbItem.getStlmtMtdCd()) ||
					"CSH_CORP_FCNCL".equals(dbItem.getStlmtMtdCd()) ||
					"CSH_PRIV_STLMT".equals(dbItem.getStlmtMtdCd()))
				cashinfo = new CashPaymentInfoData(true, dbItem.getEncStlmtMtdId(), dbItem.getStlmtAprvNum(),	false , dbItem.getStlmtAmt(), dbItem.getStlmtAmt());
			else
				cashinfo = new CashPaymentInfoData(true, dbItem.getEncStlmtMtdId(), dbItem.getStlmtAprvNum(),	true ,dbItem.getStlmtAmt(), dbItem.getStlmtAmt());
		}else if(DbCode.isOCBCncl(dbItem.getStlmtMtdCd())){
			// Stays 0 unless a type 105 success stored m_ocbResult, whose usable point string is
			// parsed as a long.
			long 					usablePoint = 0; 
			if(m_ocbResult != null)
				usablePoint = Long.parseLong(m_ocbResult.getUsablePoint());
				
			String 					strMaskedCardNum =  HomeUtility.getMaskedCardNumberString(dbItem.getEncStlmtMtdId());
			
			ocbData = new OCBInfoData(false, strMaskedCardNum, dbItem.getStlmtAprvNum(), 0 ,usablePoint, dbItem.getStlmtAmt());
		}else if(DbCode.isOCBSaveCncl(dbItem.getStlmtMtdCd())){
			String 					strMaskedCardNum =  HomeUtility.getMaskedCardNumberString(dbItem.getEncStlmtMtdId());
			
			long 					lAddedPoint = 0;
			// The return message holds the point count with commas: "-1,200" or "1,200" becomes
			// 1200 after parsing and the absolute value, then -1200, so the receipt always shows a
			// deduction.
			String 					strPoint = dbItem.getStlmtRtnMsg();
			if(strPoint != null)
				lAddedPoint = Long.parseLong(strPoint.replaceAll(",",""));
			if(DbCode.isOCBSaveCncl(dbItem.getStlmtMtdCd()))
				lAddedPoint = Math.abs(lAddedPoint) * -1;
			ocbData = new OCBInfoData(true, strMaskedCardNum, dbItem.getStlmtAprvNum(), lAddedPoint, 0, 0);
		}
		
		// The tip comes from the original payment and is 0 when the history lookup did not find
		// it.
		long 					lTip;
		if(m_objOldItem != null)
			lTip = m_objOldItem.getTipAmt();
		else
			lTip = 0;
		
		CouponInfoData couponData = null;
		if(UtilStr.isEmpty(m_strCouponNumber) == false && UtilStr.isEmpty(m_strCouponName) == false)
			couponData = new CouponInfoData(m_strCouponNumber, m_strCouponName);
		
		// A divided cancel prints without the order list or tip; the full receipt passes both,
		// with 0 as the extra amount.
		if(m_isDevidedCancel) {
			ExternalDeviceManager.getInstance(this).printDevidedCancelReceipt(false, m_isForceCancel, false, strReceiptNum, cashinfo, cardData, null, ocbData, null, couponData, strDateNTime, strTblNm, false);
		}else{
			ExternalDeviceManager.getInstance(this).printCancelReceipt(m_isForceCancel, m_arrOrderList, strReceiptNum, cashinfo, cardData, null, ocbData, null, couponData, strDateNTime, lTip, 0l, false, strTblNm);
		}
	}
	
	/**
	 * 전표 취소 서명 콜백 함수
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The InputSignDialog round trip: result 1 with TransferData attaches the signature and
		// runs the cancel, and result 2 closes the page.
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == REQUESTCODE_CARDSIGNPOPUP){
			if (resultCode == 1 && data != null && data.hasExtra("TransferData")) {
				Trace.Debug("InputSignDialog onActivityResult");
				InputSignDialog.TransferData transData = (InputSignDialog.TransferData) data.getSerializableExtra("TransferData");
				
				int bgColor = transData.getBgColor();
				String fileName = transData.getSignImgName();
				int curIdx = transData.getCurIdx();
				Trace.Debug("InputSignDialog onActivityResult 현재 인덱스:" + curIdx);
				
				if(resultCode == 1){
					Trace.Debug("InputSignDialog onActivityResult 사인 확인 ");
					if (fileName == null) {
						Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 없다. ");
					}else{
						Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 있다. ");
						
						try {
							// A missing file or an image that cannot be decoded only logs; the
							// cancel still goes ahead without a signature.
							FileInputStream in = new FileInputStream(new File(fileName));
							Bitmap bmp = BitmapFactory.decodeStream(in);
							
							if (bmp != null) {
								Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 있다. ");
								Trace.Error("Height :" + bmp.getHeight()
										+ ", Width: " + bmp.getWidth()
										+ ", Bytes: " + bmp.getByteCount());
								
								// curIdx is 0 as both sign requests set it, and it selects the
								// item that receives the bitmap and background color.
								IPaymentConstants.CancelOrderItem item = m_arrReceiptList.get(curIdx);
								item.setSignBmp(bmp);
								item.setBgColor(bgColor);
								
							}else{
								Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 없다. ");
							}
						}catch (FileNotFoundException e) {
							Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가져오다가 익셉션 발생 . ");
						}
					}

				}else{
					Trace.Debug("InputSignDialog onActivityResult 사인 취소  ");
				}
				
				// Runs after the signature step, whether or not an image was attached.
				cancelReceipt();
			}else if (resultCode == 2) {
				finishPage();
			}
		}else{
			// Any other request code only turns the confirm buttons back on.
			setConfirmAndEnterButtonEnabled(true);
		}
	}
	
	@Override
	public void onCreditCardResult(String strTotal, String strCardNumber,
			String strYear, String strMonth) {

		// Swipe results are stored only after the list exists; cancelReceipt later rebuilds the
		// number from the field in any case.
		if(m_arrReceiptList != null && m_arrReceiptList.size() >0){
			IPaymentConstants.CancelOrderItem item = m_arrReceiptList.get(0);
			item.setCardNum(strTotal);
			item.setCardWccType("S");
		}
		
	}
	
	@Override
	public void onCashCardResult(String strTotal, String strCardNumber) {
		// Cash card swipes are stored the same way, marked as swiped ("S").
		if (m_arrReceiptList != null && m_arrReceiptList.size() > 0) {
			IPaymentConstants.CancelOrderItem item = m_arrReceiptList.get(0);
			item.setCardNum(strTotal);
			item.setCardWccType("S");
		}
	}
	
	@Override
	public void onCardStrYYMM(String strYY, String strMM) {
		
	}
	
	@Override
	public void onInitMSRText(int nType) {
		// Clears the shown text when the reader reports a new read.
		Trace.Debug("++ CancelSalesDialog.onInitMSRText(" + nType + ")");
		if (m_etNumber != null)
			m_etNumber.setText("");
	}

	/** 외부 키패드 입력 시작 */
	private void startInputKeypad(final MSROnlyEditTextEx view) {
		// Handles only MSG_PIN_INPUT. A non-empty PIN is trimmed, stored as the field's card
		// number and ends the pad, while an empty one leaves the pad waiting.
		Handler handler4InputKeypad = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MsdmSignpad.MSG_PIN_INPUT:
						Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");
						String strPwd = (String) msg.obj;
						if (!TextUtils.isEmpty(strPwd)) {
							view.setCardNum(strPwd.trim());
							endInputKeypad();
						}
						break;
					}
			}
		};
		
		// Passes the handler to the external keypad, which reports the entered PIN through it.
		ExternalDeviceManager.getInstance(this).inputKeyPad(handler4InputKeypad);
	}
	
	private void endInputKeypad(){
		ExternalDeviceManager.getInstance(this).endKeyPad();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Restarts the card reader whenever the page regains focus, for example after the sign
		// popup or a message box closes.
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus){
			ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
		}
	}

	private void showSignInput() {
		Trace.Debug("NO CUSTOMER SIGN!!!(Card Payment)");
		// Signs for item 0 only, with the original payment amount as the total, so
		// m_arrReceiptList must be loaded.
		IPaymentConstants.CancelOrderItem data = m_arrReceiptList.get(0);
		DStlmt item = data.getOrgDstlmt();
		
		InputSignDialog.TransferData transData = new InputSignDialog.TransferData();
		transData.setCurIdx(0);
		transData.setTotalAmt(item.getStlmtAmt());
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("TransferData", transData);
		
		pushPageForResult(InputSignDialog.class, bundle, REQUESTCODE_CARDSIGNPOPUP);
	}
	
	/**
	 * 영수증 취소 요청
	 */
	private void cancelReceipt() {
		Trace.Debug("CancelSalesDialog cancelAllReceipt");
		
		setConfirmAndEnterButtonEnabled(false);
	// 1. 취소때 사용할 정보 셋팅
		if (m_arrReceiptList != null) {
			for(int i = 0; i < m_arrReceiptList.size(); i++){
				IPaymentConstants.CancelOrderItem item = m_arrReceiptList.get(i);
				// The same view as m_etNumber, found again by id.
				MSROnlyEditTextEx 		numET = (MSROnlyEditTextEx) findViewById(R.id.TV_SHOWING_TEXT);
				// An empty MSR text means keyed input: the card number alone, marked "K". A swipe
				// joins the card number and the track text, marked "S".
				if (TextUtils.isEmpty(numET.getMSRText())) { // 입력일 때
					String strCardNum = numET.getCardNum();
					item.setCardNum(strCardNum);
					item.setCardWccType("K");
					Trace.Debug("+ 키입력일때 카드 번호 : " + numET.getText().length());
				} else { // 긁었을 때
					String 		data = numET.getCardNum()	+ numET.getMSRText();
					item.setCardNum(data);
					item.setCardWccType("S");
					Trace.Debug("+ 카드 긁었을때 카드 번호 : " + data.length());
				}
			}
			
			// Fills a null number from the field, its card number first and its text second, and
			// stops at the first cash payment or the first item with a number; with one item it
			// runs once.
			for(int i = 0; i < m_arrReceiptList.size(); i++){
				IPaymentConstants.CancelOrderItem item = m_arrReceiptList.get(i);
				if (item.getCardNum() == null) {
					if(!TextUtils.isEmpty(m_etNumber.getCardNum()))
						item.setCardNum(m_etNumber.getCardNum());
					else
						item.setCardNum(m_etNumber.getText().toString());
				}
			
				if(item.getOrgDstlmt().getStlmtMtdCd().equals("CSH_STLMT"))
					break;
				else if(!TextUtils.isEmpty(item.getCardNum())){
					break;
				}
			}
			
			// Item 0 must carry a number; otherwise a toast asks for it and the buttons come back
			// on.
			if (m_arrReceiptList.get(0).getCardNum() == null || m_arrReceiptList.get(0).getCardNum().length() == 0) {
				Toast.makeText(this, "카드 번호를 입력해 주십시오.", Toast.LENGTH_SHORT).show();
				
				setConfirmAndEnterButtonEnabled(true);
				return;
			}
			
			// Uses the forced flag from the extras; the failure popup can later retry with true.
			cancelStlmt(m_isForceCancel);
		} else {
			// Without a loaded list the cancel cannot be built, so the page closes after the
			// toast.
			Toast.makeText(this,"결제정보를 가져오지 못했습니다.\n다시 시도해 주십시요.",Toast.LENGTH_SHORT).show();
			finishPage();
		}
	}

	/**
	 * 결제 취소 요청
	 * @param isForce - 강제취소 여부
	 */
	private void cancelStlmt(boolean isForce) {
		// Only item 0 is sent to the broker.
		if (!m_arrReceiptList.isEmpty()) {
			IPaymentConstants.CancelOrderItem 		cancelOrderItem = m_arrReceiptList.get(0);
			DStlmt 					obj = cancelOrderItem.getOrgDstlmt();
			String 					stlmtMtdCd = obj.getStlmtMtdCd();
			
			String 					strCashType = null;
			// Only the two cash receipt kinds get a cash type; for other methods it stays null.
			if (stlmtMtdCd.equals("CSH_CORP_STLMT") || stlmtMtdCd.equals("CSH_PRIV_STLMT")) {
				if (stlmtMtdCd.equals("CSH_CORP_STLMT"))
					strCashType = CASHTYPE_BUSINESSEXPENSE;
				else
					strCashType = CASHTYPE_CASHRECEIPT;
			}
			
			// Packs the original payment uid, the number and how it was entered, the reason, the
			// signature and the user uid for the broker.
			IVanConstants.StlmtInfo 	stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setStlmtUid(cancelOrderItem.getOrgDstlmt().getStlmtUid());
			stlmtInfo.setCardNum(cancelOrderItem.getCardNum());
			stlmtInfo.setCardWccType(cancelOrderItem.getCardWccType());
			stlmtInfo.setCancelMemoCd(cancelOrderItem.getReasonCancel());
			stlmtInfo.setBgColor(cancelOrderItem.getBgColor());
			stlmtInfo.setSignBmp(cancelOrderItem.getSignBmp());
			stlmtInfo.setCashType(strCashType);
			stlmtInfo.setCancelUsrUid(m_lUsrUid);
			
			executeLogicBroker(stlmtInfo, isForce);
		}
	}
	
	/**
	 * 결제 취소 로직 브로커
	 * @param stlmtInfo - 결제 정보 객체(취소를 위한 거래 정보)
	 * @param isForce - 강제취소 여부
	 */
	private void executeLogicBroker(IVanConstants.StlmtInfo stlmtInfo, boolean isForce) {
		// The loading view stays until onHandleMsg hides it.
		showLoading();
		// Saved here so stlmtCancelSuccess knows whether this attempt was forced.
		m_isForceCancel = isForce;
	
		// CHANGE_PAYMENT uses the change broker, both refund modes use the refund broker, and any
		// other mode, including null, uses the resale broker.
		if(OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT == m_PaymentMode){ // 결제 변경
			ChangeStlmtLogicBroker changeStlmtLogicBroker = new ChangeStlmtLogicBroker();
			changeStlmtLogicBroker.setLogicBrokerListener(this);
			changeStlmtLogicBroker.stlmtCancel(this, 0, isForce, stlmtInfo);
		}else if(OrderInfoView.PAYMENTMODE.REFUND_PAYMENT == m_PaymentMode || OrderInfoView.PAYMENTMODE.REFUND_RESALE_PAYMENT == m_PaymentMode){ // 환불
			RefundLogicBroker refundLogicBroker = new RefundLogicBroker();
			refundLogicBroker.setLogicBrokerListener(this);
			refundLogicBroker.stlmtCancel(this, 0, isForce, stlmtInfo);
		}else{
			ResaleLogicBroker 	resaleLogicBroker = new ResaleLogicBroker();
			resaleLogicBroker.setLogicBrokerListener(this);
			resaleLogicBroker.stlmtCancel(this, 0, isForce, stlmtInfo);
		}
	}
	
	@Override
	public void onHandleMsg(int reqId, int resultCd, Object obj) {
		// resultCd 0 is success, and the callback object is cast to OnCallBack on both paths.
		hideLoading();
		
		OnCallBack 			ret = (OnCallBack) obj;
		if (resultCd == 0) {
			stlmtCancelSuccess(ret);
		} else {
			StlmtCancelFail(resultCd, ret);
		}
	}
	
	/**
	 * 결제 취소 성공
	 * @param ret - callback데이터 - 취소 status data
	 */
	private void stlmtCancelSuccess(OnCallBack ret) {
		Trace.Debug("SUCCESS PAYMENT CANCEL.");
	// 1. 취소 데아터 셋팅
		m_lSaleUidForRecalc = ret.getSaleUid();
		m_lCancelStlmtUid = ret.getStlmtUid();
		
		int stmltType = ret.getType();
		// Only type 105 stores the OCB result, and a type 105 cancel also skips the forced cancel
		// popup below.
		if(stmltType == 105){
			  if(ret.getObj() != null && ret.getObj() instanceof IVanConstants.PaymentResult)
				  m_ocbResult = (IVanConstants.PaymentResult)ret.getObj();
		}
		
	// 2. 출력 요청
		requestOrderListForPrinting();
		
		// A forced cancel of any type except 105 shows a popup, and finishing waits for its
		// button.
		if(m_isForceCancel && stmltType != 105){ //강제취소일 경우
			showForceCancelSuccess(stmltType);
		}else{
			int nCompleteMsgResId = R.string.str_sale_cancel_complete;
			Toast.makeText(this, getString(nCompleteMsgResId),Toast.LENGTH_SHORT).show();
			
			// Cash kinds open the cash drawer, behind the password popup when the store requires
			// one, before returning to the caller.
			if (m_strMtdId.equals("CSH_PRIV_STLMT") || m_strMtdId.equals("CSH_CORP_STLMT") || m_strMtdId.equals("CSH_STLMT")) { // 개인 현금 영수증 // 법인 현금 영수증 //현금 결제시 캐쉬드로어 열어 주는부분
				if(DStorePos.getInstance(this).isMnbxPwUseYn() == true){
					showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE_CANCEL, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
					return;
				}
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();				
			}
			finishStep();
		}
		
		setConfirmAndEnterButtonEnabled(true);
	}
	
	private void finishStep(){
			// Returns the sale uid from the success callback with RESULT_OK.
			Intent 		intent = getIntent();
			intent.putExtra("KEY_INTENT_CANCEL_PAYMENT_RETURN", m_lSaleUidForRecalc);
			setResult(Activity.RESULT_OK, intent);
			finishPage();
	}

	/**
	 * 결제 취소 실패 
	 * @param ret - callback데이터 - 취소 status data
	 */
	private void StlmtCancelFail(int resultCd, OnCallBack ret) {
		Trace.Debug("FAIL PAYMENT CANCEL...");
		
		// A missing signature opens the sign popup for item 0; onActivityResult then runs
		// cancelReceipt again.
		if(ret.getResultCode() == IVanConstants.ERROR_NO_CARDSIGN){ // 서명 필요
			Trace.Debug("NO CUSTOMER SIGN!!!(Card Payment)");
			IPaymentConstants.CancelOrderItem data = m_arrReceiptList.get(0);
			DStlmt item = data.getOrgDstlmt();
			
			InputSignDialog.TransferData transData = new InputSignDialog.TransferData();
			transData.setCurIdx(0);
			transData.setTotalAmt(item.getStlmtAmt());
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("TransferData", transData);
			
			pushPageForResult(InputSignDialog.class, bundle, REQUESTCODE_CARDSIGNPOPUP);
		}else{
			// The toast joins the trimmed error text and the code, for example "Declined" with -3
			// gives "Declined(-3)".
			String 	errorMsg = "";
			if(ret != null && ret.getMsg() != null)
				errorMsg = ret.getMsg().trim();
			
			String 		strToast = errorMsg + "(" + resultCd +")";
			
			UIUtility.showToast(this, strToast,Toast.LENGTH_SHORT);
			String popupMsg = getResources().getString(R.string.str_fail_cancel_sale);
			
			// The cash receipt, card and OCB use types put the error text into the forced cancel
			// message; the other types keep the generic failure text.
			switch (m_nReqType) {
				case REQ_ID_CANCEL_CASH_RECEIPT_PRIV_SALE:
					popupMsg = getResources().getString(R.string.str_stlmt_force_cancel, errorMsg);
					break;
				case REQ_ID_CANCEL_CASH_RECEIPT_CORP_SALE:
					popupMsg = getResources().getString(R.string.str_stlmt_force_cancel, errorMsg);
					break;
				case REQ_ID_CANCEL_CARD_SALE:
					popupMsg = getResources().getString(R.string.str_stlmt_force_cancel, errorMsg);
					break;
				case REQ_ID_CANCEL_OCB_SALE:
					popupMsg = getResources().getString(R.string.str_stlmt_force_cancel, errorMsg);
					break;
				default:
					break;
				}

				// Every failure except a missing signature offers a forced cancel; onMsgBoxResult
				// handles the choice.
				showMsgBox(IUiConstants.MSGBOX_ID_FORCED_CANCEL, IUiConstants.MSGBOX_TYPE_YES_NO, getResources().getString(R.string.str_payment_cancel_fail),
						popupMsg, getResources().getString(R.string.str_forced_cancel),
						getResources().getString(R.string.str_close), 0);
		}
		
		setConfirmAndEnterButtonEnabled(true);
	}
	
	/**
	 * 강제취소완료 처리
	 * @param stlmtType - 결제 타입(카드, 현금영수증, OCB적립 등등)
	 */
	private void showForceCancelSuccess(int stlmtType){
	
		String 		popupMsg;
		// Type 4 gets the card wording, and every other type gets the cash wording.
		if(stlmtType == 4)
			popupMsg = getResources().getString(R.string.str_stlmt_force_cancel_card);
		else
			popupMsg = getResources().getString(R.string.str_stlmt_force_cancel_cash);
		
		// The second button, labelled with the VAN info title, returns result 1 in onMsgBoxResult
		// and opens VanInfoDialog.
		showMsgBox(MSG_ID_FORCE_CANCEL_COMPLETE, 2, getResources().getString(R.string.str_forced_cancel_complete),
				popupMsg, getResources().getString(R.string.str_ok),
				getResources().getString(R.string.str_dlg_van_info_title), 0);
	}
	
	/**
	 * 주문 조회를 위한 핸들러 선언
	 */
	private class OdrListResultHandler extends Handler{
		/**
		* 조회 후 결과값을 받아와 주기 위한 핸들러
		*/
		@Override
		public void handleMessage(Message msg) {
			// A failed or empty order lookup ends the print chain without printing; otherwise the
			// list is kept and the print lookup runs.
			if(msg.arg1 >= 0 && msg.obj != null) {
				m_arrOrderList = (ArrayList<DOdr>)msg.obj;
				requestRcptItem(REQ_ID_EXHIS_ITEM_FOR_PRINT);
			}
		}
	}
	
	/**
	 * 영수증 내역 조회를 위한 핸들러 선언
	 */
	private class ResultHandlerRcptItem extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Serves both lookups: msg.what 501 prints, and any other id picks the payment and
			// builds the receipt list.
			if(msg.arg1 >= 0) {
				if(msg.obj != null){
					ArrayList<ExRcptHis> rcptHisList = (ArrayList<ExRcptHis>) msg.obj;
					
					// 빈 내역일 때 원거래無
					if (rcptHisList != null && rcptHisList.size() > 0 && rcptHisList.get(0) != null
							&& rcptHisList.get(0).getSale().getSaleUid() == m_lSaleUid && rcptHisList.get(0).getStlmtList() != null
							&& rcptHisList.get(0).getStlmtList().size() > 0){
						ExRcptHis itemExRcpHis = rcptHisList.get(0); //Saleuid로 검색함게 1개만 넘어온다
						
						// The print lookup returns here, so it never rebuilds m_arrReceiptList or
						// restarts keypad input.
						if(msg.what == REQ_ID_EXHIS_ITEM_FOR_PRINT){
							printCancelReceipt(itemExRcpHis.getSale().getRcptNum(), itemExRcpHis.getSale().getTblNm());
							return;
						}

						ArrayList<DStlmt> m_arrOldStlmtList = itemExRcpHis.getStlmtList();
						int nSize;
						if (m_arrOldStlmtList != null) {
							nSize = m_arrOldStlmtList.size();
							for (int i = 0; i < nSize; i++) {
								// Takes the first payment whose uid equals the one passed in the
								// extras.
								if (m_arrOldStlmtList.get(i).getStlmtUid() == m_lStlmtUid) {
									m_objOldItem = m_arrOldStlmtList.get(i);
									break;
								}
							}
						}
					}
					
					// The list is created or cleared, then refilled with one item holding the
					// original payment and the cancel reason.
					if(m_objOldItem != null){
						if(m_arrReceiptList == null){ //영수증 리스트 객체 생성
							m_arrReceiptList = new ArrayList<IPaymentConstants.CancelOrderItem>();
						}else{
							m_arrReceiptList.clear();
						}
						Trace.Debug("CancelSaleDialog DB에서 받아온 아이템값들: iscancel=" + m_objOldItem.isCncled() + "mtdcd=" + m_objOldItem.getStlmtMtdCd());
						
						IPaymentConstants.CancelOrderItem orderItem = new IPaymentConstants.CancelOrderItem();
						// 해당 거래에 필요한 값만 넣음
						orderItem.setOrgDstlmt(m_objOldItem);
						orderItem.setReasonCancel(m_strCancelReason);
						m_arrReceiptList.add(orderItem);
						
						// A forced cancel hides the content and cancels at once without asking for
						// a number.
						if(m_isForceCancel){
							getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.GONE);
							cancelStlmt(true);
						}else {
							// Cash receipt payments wait for a PIN on the external keypad, and
							// every other method stops it.
							String strMtdCd = m_objOldItem.getStlmtMtdCd();
							if("CSH_PRIV_STLMT".equals(strMtdCd) || "CSH_CORP_STLMT".equals(strMtdCd))
								startInputKeypad(m_etNumber);
							else
								endInputKeypad();
						}
					}
					// The loading view is hidden only when the lookup returned rows.
					hideLoading();
				}
			}
		}
	}
}
