/*
 * Runs the payment screen for one order. It collects card, cash, credit or point-card input from
 * the on-screen keypad, the MSR fields or the external PIN pad, and drives that payment through to
 * a closed settlement record. On confirm, the input is validated and the order list is stored
 * (request 1103). A settlement is then opened (1119) and the IC terminal, PaymentManager or server
 * is asked to pay. Results from onCallBack, onFinish and onResponseData all reach reqSettlementEnd
 * (1120). onResponseDBHandleMsg then chains optional point-card saving (1121/1122) and store-point
 * saving (1135/1136) before endPaymentMethod and PrintNFinishPage print, open the drawer, reset
 * OrderManager and close pages. Fields such as m_lStartPayedStmtUid, m_lStartSettlementUid and
 * m_nPayResultErrorCd carry each step's outcome into the next, so the steps have to run in this
 * order.
 */
package com.skt.myshop.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.ExSaleCstInfo;
import com.skt.myshop.commondevice.external.data.RcptCouponData;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import android.widget.Toast;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.util.UIUtility;
import android.os.Message;
import com.fendatix.utils.MSDMLogger;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import android.graphics.Color;
import com.skt.myshop.commondb.response.DOdr;
import java.util.ArrayList;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.util.CUtility;
import android.content.res.Resources;
import com.skt.myshop.commondb.request.DbReqSetStlmtStart;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.util.RUtility;
import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqSetGrpOdrList;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;
import com.skt.myshop.manager.TableVerManager;
import com.skt.myshop.util.DCUtil;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCouponRcptIssue;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerAddData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointSaveData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.van.OCB;
import com.skt.myshop.van.Van;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import com.fendatix.signpad.MsdmSignpad;

/**
 * Payment dialog whose layout and behavior depend on getDialogType(): 7 sets up card entry, 8 sets
 * up cash with change and deduction, 12 sets up credit through initCreditPage(), and 10 sets up
 * the etc payment through initOCBPaymentPage().
 *
 * This dialog collects card, cash, credit and OCB payment input from the keypad or MSR reader. It
 * then starts the payment request, the signature pad, or a credit repayment post for the current
 * order.
 *
 * 결제 다이얼로그 클래스
 *
 * Payment input dialog that sends order lists and settlement-end requests to the database handler.
 *
 * Payment dialog that drives card, OCB, check and credit payments. It gets terminal results
 * through onCallBack and server responses through onResponseData and onResponseError, then reports
 * each outcome with reqSettlementEnd.
 */
public class PaymentDialog extends DataInputDialog implements IMSRResultListener, IResultCallBack, IDataTransferListener, IJobResultCallback {

	/**
	 * Request code for SearchCheckDialog. The click that opens it disables the confirm button, so
	 * onActivityResult re-enables the button for this code before anything else. That has to
	 * happen first because the REQUEST_CODE_SEARCH_CHECK case returns early when the page is
	 * cancelled.
	 */
	private static final int REQUEST_CODE_SEARCH_CHECK = 10;
	/**
	 * Request codes for the customer registration page and the visit search page. onActivityResult
	 * loads the registered customer from OrderManager for the first. For the second it searches
	 * customers by the phone number the page returns, using search type "1".
	 */
	private static final int REQUEST_CODE_REGISTER_CUSTOMER = 600;
	private static final int REQUEST_CODE_SEARCH_LBS = 601;
	/**
	 * Extra key under which SearchCheckDialog hands back its CheckInputParam. onActivityResult
	 * reads the same literal key, so the two must stay equal.
	 */
	public static final String RESULT_EXTRA_SEARCH_CHECK = "result_extra_search_check";

	/**
	 * Delays before goICDevicePay asks the operator whether a terminal payment that never answered
	 * went through. It is 15 seconds when BUILDS.BUILD_TARGET is DEV or QA and 65 seconds for any
	 * other target.
	 */
	private static final int MSGBOX_POPUP_DELAY_TIME_DEV 	= 15000;
	private static final int MSGBOX_POPUP_DELAY_TIME_REAL 	= 65000;

	public static final String BUNDLE_PNT_SAVE_PRICE 		= "BUNDLE_PNT_SAVE_PRICE";
	public static final String BUNDLE_RECEIVE_PRICE 		= "BUNDLE_RECEIVE_PRICE";
	public static final String BUNDLE_PAYMENT_PRICE 		= "BUNDLE_PAYMENT_PRICE";
	public static final String BUNDLE_ADDTION_POINT 		= "BUNDLE_ADDTION_POINT";
	public static final String BUNDLE_PAYMENT_PAY_MONTH 	= "BUNDLE_PAYMENT_PAY_MONTH";
	public static final String BUNDLE_PAYMENT_PRINT_RECEIPT = "BUNDLE_PAYMENT_PRINT_RECEIPT";
	public static final String BUNDLE_PAYMENT_PRINT_ORDER = "BUNDLE_PAYMENT_PRINT_ORDER";
	public static final String BUNDLE_PAYMENT_PRINT_KCHN_ORDERSHEET = "BUNDLE_PAYMENT_PRINT_KCHN_ORDERSHEET";
	public static final String BUNDLE_TABLE_UID 			= "BUNDLE_TABLE_UID";
	public static final String BUNDLE_CARD_TOTAL_NUM 	= "BUNDLE_CARD_TOTAL_NUM";
	public static final String BUNDLE_CARD_NUM			= "BUNDLE_CARD_NUM";
	public static final String BUNDLE_CARD_YEAR			= "BUNDLE_CARD_YEAR";
	public static final String BUNDLE_CARD_MONTH			= "BUNDLE_CARD_MONTH";
	public static final String BUNDLE_OCB_CARD_NUM		= "BUNDLE_OCB_CARD_NUM";

	/**
	 * Ids that name the input the keypad currently writes to, kept in m_nSelectedType. Most are
	 * layout ids. SELECTED_ET_CREDIT_PRICE is the plain number 6000, which WriteCalculate handles
	 * as a switch case of its own.
	 */
	public static final int SELECTED_ET_INSTALLMENTS 		= R.id.FTV_INSTALLMENTS;
	public static final int SELECTED_ET_CREDIT_PRICE 		= 6000;
	public static final int SELECTED_ET_PIN_NUMBER 			= R.id.ET_PIN;
	public static final int SELECTED_ET_PAYMENT_PRICE 		= R.id.FTV_PAY_PRICE;
	public static final int SELECTED_TV_PASSWORD 			= R.id.TV_PAYMENT_PASSWORD;
	/**
	 * Modes stored by setInitMode and read back by getInitMode. The field defaults to
	 * INIT_MODE_INTERNET.
	 */
	public static final int INIT_MODE_INTERNET 				= 100; //인터넷 결제
	public static final int INIT_MODE_POS      				= 200; //포스 연동

	/**
	 * Cash-receipt deduction codes. DEDUCTION_OFF and DEDUCTION_PRIVATE share the value 2, and
	 * DEDUCTION_ON and DEDUCTION_BUSINESS share 1, so a plain comparison of m_nDeductionType
	 * against 1 or 2 cannot tell which name of a pair was meant. The radio images in the cash
	 * layout are tagged 2 for private and 1 for business, and the code compares against those
	 * literals.
	 */
	public static final int DEDUCTION_ON                        = 1; // 공제체크
	public static final int DEDUCTION_OFF                       = 2; // 공제체크 안함
	public static final int DEDUCTION_PRIVATE                   = 2; // 소득공제 - 개인
	public static final int DEDUCTION_BUSINESS                  = 1; // 소득공제 - 사업자
	
	/**
	 * Cash deduction controls. The selected state of m_ibDeduction decides whether the deduction
	 * panel m_llDeduction is hidden (selected) or shown (not selected). The two radio images carry
	 * their deduction code as a view tag, which onClick reads.
	 */
	private LinearLayout m_llDeduction;
	private ImageButton m_ibDeduction;
	private ImageView m_ivDeduction_business;
	private ImageView m_ivDeduction_private;

	/**
	 * Print options, bound from the credit layout or the regular layout in initialPageSetting.
	 * printReceipt reads them to decide whether the receipt and its order lines are printed.
	 */
	private CheckBox m_cbPrintReceipt;
	private CheckBox m_cbPrintOrderList;
	/**
	 * The visibility of the backup button is the only record of backup-device mode: isBackupDevice
	 * returns true once the button is GONE. initCreditPage sets this field to null, which keeps
	 * isBackupDevice false for the whole credit dialog.
	 */
	private FontButton m_fbtBackupDevice;
	private FontTextView m_ftvBackupDeviceAuth;

	/**
	 * MSR-capable fields: card number, point-card number and cash identity number. Each keeps the
	 * visible number (getCardNum) apart from the read track text (getMSRText). m_etSearchKeyWord
	 * is the customer keyword box of the credit layout.
	 */
	private MSROnlyEditTextEx m_etCardNum;
	private MSROnlyEditTextEx m_etOCBCardNum;
	private MSROnlyEditTextEx m_etPIN;
	private MSREditTextEx m_etSearchKeyWord;

	private FontTextView m_ftvAvailablePoint;
	private FontTextView m_ftvChangePrice;
	private FontTextView m_ftvCreditPrice;
	private FontTextView m_ftvCreditReceivePrice;
	private FontTextView m_ftvInstallments;
	private FontTextView m_ftvPassword;
	private FontTextView m_ftvPayPrice;
	private FontTextView m_ftvReceivePrice;

	private FontTextView m_tvCustomerCardNum;
	private FontTextView m_tvCustomerName;
	private FontTextView m_tvcustomerMobile;

	/**
	 * Results kept for receipts and for the settlement chain. m_cardResult comes from a successful
	 * card callback, and m_ocbResult from the last point-card payment or save. m_doOCBSaving is
	 * set by a successful point-card query outside the etc dialog, and makes the end of the
	 * payment settlement continue with point-card saving. m_bMyPointAddtion is set once a
	 * store-point settlement end is sent, and adds store points to the receipt and the toast.
	 */
	private IPaymentConstants.PaymentResult m_cardResult;
	private IPaymentConstants.PaymentResult m_ocbResult;
	private boolean m_bMyPointAddtion;
	private boolean m_doOCBSaving;

	/**
	 * Transfer data from the previous page: totals, sale uid, dialog type, pay type, card data and
	 * print names. onCreate replaces this default instance with the parcel. The flow later updates
	 * its sale uid and pay type, so other steps read the current values from it.
	 */
	private TransferBundleData m_ayPreData = new TransferBundleData();
	private FontTextView  mNoDataMyPointText 	= null;
	private FontTextView  mMyPointText 			= null;

	/**
	 * Payment mode chosen in onCreate from the pay type and the store's sale type. It decides how
	 * orders are stored, the sign of settlement amounts, which sheets are printed and which pages
	 * close at the end.
	 */
	private OrderInfoView.PAYMENTMODE m_nDeferredMode;
	/**
	 * Customer found for store points or credit. It stays null until a lookup or a selection
	 * returns, and PrintNFinishPage clears it again after a successful payment.
	 */
	private CustomerList mCustomerData 		= null; // 포인트지불 가능자의 정보.
	/**
	 * Points granted by the last store-point save. They are shown on the receipt, in the delayed
	 * toast and in the CRM point report, and reset to 0 once the payment finishes.
	 */
	private long 		 lSavePoint			= 0; 	// 적립할 포인트 금액.
	private String       strMyRemainPoint;
	private String       strMypointAprvNum;
	private String       strMypointCustomerNum  = "";
	private String       m_strCustomerName      = "";
	private boolean      m_isAgmtYn             = false;
	/**
	 * Cash-receipt proof type, 2 by default. Tapping a radio row replaces it with the tag of that
	 * row's image.
	 */
	private int 	  	 m_nDeductionType 		= DEDUCTION_PRIVATE;	//소득증빙수단. //default pv....
	private int          m_nInitMode                    = INIT_MODE_INTERNET;
	private int          m_nSelectedType                = 0;

	private String      m_strCardExpireYear             ;
	private String      m_strCardExpireMonth            ;
	private String      m_strMsrNum                     = "";
	private String      m_strCardNum                    = "";
	private String      m_strCardTotalNum               ;
	private String      m_strCashTotalNum               ;
	private int         m_strCheckAmount                ;
	private String      m_strOCBCardNum                 ;

	private Handler handler = null;
	/**
	 * Uids handed over for deferred payment. requestOrderList raises their table version before it
	 * stores the order.
	 */
	protected long[] 		m_ayHandedUid			 = null;
	/**
	 * Sale uid in use. It is replaced by the uid returned when the order list is stored.
	 * m_lFirstCatSaleUid keeps the value the dialog started with, so a failed payment in complex
	 * mode 502 can put it back.
	 */
	private long            m_lSaleUid               = -1;
	private long            m_lFirstCatSaleUid       = -1;
	/**
	 * Both fields are set from the payment settlement opened by request 1119. m_lStartPayedStmtUid
	 * stays on that payment. m_lStartSettlementUid is overwritten by the point-card and
	 * store-point settlements opened after it, so each reqSettlementEnd call that uses it targets
	 * the settlement opened most recently.
	 */
	private long            m_lStartPayedStmtUid     = -1;
	private long            m_lStartSettlementUid    = -1;
	private String          m_strReceiptNum          = "";
	private String          m_strApprovNum           = "";
	private String          m_strUniqNum             = "";
	/**
	 * Time of the last key-up that onKeyUp accepted, used by its 200 ms filter.
	 */
	private long            m_baseTime               = 0;
	private String          m_strPayDate             = "";
	private String          m_strPayTime             = "";
	/**
	 * Outcome of the current payment. It is -1 until a result arrives, 0 on success, the
	 * callback's error code when a card or cash receipt request fails, and -8001 on the
	 * terminal-failure and manual-failure paths. The settlement-end reply (1120) reads it to
	 * decide whether the chain goes on.
	 */
	private int             m_nPayResultErrorCd      = -1;
	/**
	 * True when the cash identity number came through the reader. It chooses between the swipe
	 * entry mode "S" and the key-in entry mode "K" of the cash receipt request. goPay recomputes
	 * it from the read text before each payment.
	 */
	public  boolean         m_bIsSwipe               = false;
	/**
	 * Price text saved by drawSelectedTextViewUI when a price field is entered and blanked. It is
	 * written back if the operator leaves the field still empty.
	 */
	private String          m_strPayPrice            = null;
	/**
	 * Complex payment mode from the bundle key key_bundle_complex_mode, -1 when absent. The values
	 * 501 and 502 change page closing, sale uid handling, kitchen printing and integrated
	 * receipts.
	 */
	private int             m_nComplexMode           = -1;
	/**
	 * Signature image decoded from the file InputSignDialog returns. goCardPay sends it with the
	 * card request.
	 */
	private Bitmap          m_bmp                    = null;
	private String          strKeyWord               = "";
	/**
	 * Credit history uid returned by the credit-add reply. It is sent with every settlement end
	 * and with the repayment completion request.
	 */
	private long            m_lCrdtHisUid            = -1;
	private FontTextView    m_tvSearchInput          = null;
	private FontButton      m_btSearchCustomer       = null;
	/**
	 * Visit-search availability. changeCRMUi enables or disables both visit-search buttons from
	 * this value.
	 */
	private boolean         m_bIsLBSenabled          = false;
	private boolean         m_bIsPrintIntegrated     = true;
	private boolean         m_needPreSettleNotice    = false;
	private int             m_nSaveStampCnt          = 0;
	private long            m_lSaveStampCstUid       = -1;
	/**
	 * Whether a receipt coupon is requested after payment. It starts from the store configuration
	 * and is kept only for pre-payment and deferred payment. The coupon data that comes back is
	 * held in m_couponRcptData for printing.
	 */
	private boolean         m_bIsRcptCoupon          = false;
	private RcptCouponData  m_couponRcptData         = null;
	/**
	 * Set when the stamp button starts a customer lookup, so the lookup result goes back to the
	 * stamp flow in nextStep, showSearchCustomerPopUp and onActivityResult. onClick clears it at
	 * the start of every click.
	 */
	private boolean         m_bFlagStamp             = false;
	/**
	 * Customer count and receive order number, read from the sale while request 1119 is handled.
	 * They go to kitchen order printing and to the normal receipt.
	 */
	private int             m_nCstCnt                = 0;
	private int             m_nRcvOdrNum             = -1;

  	private TextView            m_tvScenario                    ;
	private TextView            m_tvTitle                       ;
	private TextView            m_tvRemainPrice                 ;
	private TextView            m_tvCardExpireYear              ;
	private TextView            m_tvCardExpireMonth             ;

	/**
	 * True when the payment goes through the external IC terminal instead of the sign pad and MSR
	 * card request. onCreate sets it for card dialogs. Opening the cash deduction panel without a
	 * backup device also sets it, and the backup button clears it. PrintNFinishPage skips
	 * printReceipt while it is set.
	 */
	private boolean                     m_bICCardPay = false;

	/**
	 * Shows the found customer's masked name, masked phone and available store points. With no
	 * customer it shows the no-data text instead. The views are bound in initialPageSetting, so a
	 * call made before that changes nothing on screen.
	 */
	private void setMyPoint()
	{
		
		//결제로 왔을때 고객조회후 정보가 존재할 경우.
		if(mCustomerData != null)
		{
			if( mMyPointText != null && mNoDataMyPointText != null )
			{
				String userInfo = HomeUtility.getMaskingName(mCustomerData.getCstNm()) + " / " + HomeUtility.getMaskingPhoneNumberFormat(mCustomerData.getCstMb());
				mNoDataMyPointText.setText(userInfo);

				String strMsg = getResources().getString(R.string.str_available_point);
				String strMyPoint = UtilStr.getDecimalFormat(mCustomerData.getStoreCstPnt());//현재 보유 포인트.
				mMyPointText.setText(strMsg + " : " + strMyPoint);
			}
		}
		else
		{
			if (mNoDataMyPointText != null)
				mNoDataMyPointText.setText(R.string.str_no_search_customer_data);
		}
	}

	/**
	 * Records which input the keypad writes to. WriteCalculate, moveNextFocus,
	 * drawSelectedTextViewUI and the clear key all read it. The value is a layout id or
	 * SELECTED_ET_CREDIT_PRICE.
	 */
	public void setSelectedEditText(int nSelectType)
	{
		m_nSelectedType = nSelectType;
	}

	public int getSelectedEditText()
	{
		return m_nSelectedType;
	}

	public void setInitMode(int nInitMode)
	{
		this.m_nInitMode = nInitMode;
	}

	public int getInitMode()
	{
		return this.m_nInitMode;
	}

	/**
	 * Static, so it is shared by every instance and every debounced button. A fast tap on one
	 * debounced button within 500 ms of another is also dropped.
	 */
	public static long MILLISECOND_RELAY_CLICK_TIME         = 0;
		
	/**
	 * Reads the transfer data, chooses the payment mode and starts any customer lookup. The mode
	 * is decided before super.onCreate, so it is already set while the base class runs its own
	 * setup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ PaymentDialog.onCreate()");
		
		Bundle bundle = getIntent().getExtras();
		// Without extras the method returns here, before super.onCreate, and none of the setup
		// below runs.
		if( bundle == null ){

			Trace.Error("-- bundle is null!!");
			return;
			
		} 
		else {

			try {
				//1. 필요 정보들 get
				m_ayPreData = bundle.getParcelable("TRANSFER_ORDER_DATA");//이전 페이지의 정보들..
				m_nComplexMode = bundle.getInt("key_bundle_complex_mode", -1);//복합 결제 모드의 데이터 처리하기 위한..
				Trace.Debug("PaymentDialog m_bIsComplexMode : " + m_nComplexMode);
				// A missing parcel closes the page. An exception anywhere in this block is only
				// printed, and the fields read before it keep their values.
				if (m_ayPreData == null) {
					Trace.Error("-- PrintBundleData is null!!");
					finishPage();
					return;
				}

				Trace.Debug(">> m_ayPreData.getPayType() = " + m_ayPreData.getPayType());
				Trace.Debug(">> m_ayPreData.getSaleUid() = " + m_ayPreData.getSaleUid());

				// Both uids start from the same value. Only m_lSaleUid changes later, so
				// m_lFirstCatSaleUid can restore it.
				m_lSaleUid 			= m_ayPreData.getSaleUid();
				m_lFirstCatSaleUid  = m_ayPreData.getSaleUid();
				Trace.Error(" 결제화면 진입  saleUid=" + m_lSaleUid);

				m_strCardExpireYear = m_ayPreData.getCardExpiredYear();
				m_strCardExpireMonth = m_ayPreData.getCardExpiredMonth();
				m_strMsrNum = m_ayPreData.getMsrNum();
				m_strCardNum = m_ayPreData.getCardNum();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The dialog type chooses the layout branch in initialPageSetting and the payment path in
		// goPay and request 1119.
		setDialogType(m_ayPreData.getDialogType());

		// Pay type 3000 is credit repayment and 5000 is resale. Any other pay type falls back to
		// the store's sale type: DPMT means deferred payment, anything else means pre-payment.
		if (m_ayPreData.getPayType() == 3000)
		{
			m_nDeferredMode = OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT;
		} else if(m_ayPreData.getPayType() == 5000) {
			
			m_nDeferredMode = OrderInfoView.PAYMENTMODE.RESALE_PAYMENT;
		}
		else
		{
			if(DStorePos.getInstance(this).getSaleTpCd().equals("DPMT"))
			{
				m_nDeferredMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
				// The pre-settle question is needed only in deferred mode while OrderManager's
				// pre-settle mode is 0. onConfirm then asks it before goPay.
				m_needPreSettleNotice = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT ==m_nDeferredMode && OrderManager.getPreSettleMode() == 0;
			    
				// A non-empty group order list turns the question off, so a combined send asks it
				// only once.
				if(OrderManager.getGroupOrderList() != null && OrderManager.getGroupOrderList().isEmpty() == false){//합쳐보내기에서의 경우 동석처리를 한번만 처리하도록, 선정산 추천-뭉치기 안하는 상태, 이경우 설정 예외처리
					//합쳐보내기인 경우는 이부분 처리 안한다.
					m_needPreSettleNotice = false;
				}
			}
			else
			{
				m_nDeferredMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;
			}
		}

		Trace.Debug(">> m_bDeferredMode    = " + m_nDeferredMode);

		super.onCreate(savedInstanceState);

		// Registers the store table content uri for change watching. It then makes this dialog the
		// PaymentManager listener, so card, cash receipt, check and point-card results arrive in
		// onCallBack until onDestroy detaches it.
		addWatchingTable(DbReqGetStoreTbl.getWatchingContentUri());
		PaymentManager pm=PaymentManager.getInstance(this);
		pm.setListener(this);

		DStorePosCfg posCfg = DStorePosCfg.getInstance(this);
		// The receipt coupon follows the store configuration, but only pre-payment and deferred
		// payment keep it.
		m_bIsRcptCoupon = posCfg.isRcptCouponPrint();
		if(m_nDeferredMode != OrderInfoView.PAYMENTMODE.PRE_PAYMENT && m_nDeferredMode != OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT){
			m_bIsRcptCoupon = false;
		}

		//해당 사용자의 정보를 가져오는 부분.
		long lCstUid = -1;
		// Credit repayment takes the customer uid from the bundle key cst_uid. Other modes take
		// the sale's shared customer, except the etc dialog, which looks no customer up. Only a
		// positive uid starts a server lookup, and its reply sets mCustomerData in onResponseData.
		if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT)
		{
			//선결제 카드 충전
			lCstUid = bundle.getLong("cst_uid", -1);
			Trace.Debug("PaymentDialog onCreate lCstUid : " + lCstUid);

			if(lCstUid > 0)
			{
				showLoading();
				DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);//사용자가 존재하는 포인트 고객 정보 조회.
			}
		}
		else
		{
			if(getDialogType() != DIALOG_TYPE_ETC_PAYMENT)
			{
				ExSaleCstInfo shared = OrderManager.getSharedCustomerInfo(this, m_lSaleUid);
				if( shared != null )
				{
					lCstUid = shared.getDftCstUid();
				}

				if(lCstUid > 0)
				{
					showLoading();
					DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);//사용자가 존재하는 포인트 고객 정보 조회.
				}
			}
		}

		Trace.Debug("-- PaymentDialog.onCreate()");

		// Card dialogs start in IC-terminal mode and all other dialog types start without it.
		m_bICCardPay = false;
		if(getDialogType() == DIALOG_TYPE_CARD_PAYMENT)
		{
			m_bICCardPay = true;
		}
	}

	@Override
	protected void onResume() {
		
		// Resets the dialog type from the transfer data before the base class resumes.
		// onActivityResult does the same after every child page returns.
		setDialogType(m_ayPreData.getDialogType());
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void initialize() {
		Trace.Debug("++ PaymentDialog.initialize()");
		
		super.initialize();
		
		Trace.Debug("-- PaymentDialog.initialize()");
	}


    /**
     * Binds the views and sets up the layout for the dialog type after super.initialPageSetting.
     * The payable total is shown both as the remaining price and as the default pay price.
     * m_strSaveData starts from the same text, so the keypad edits from it. The branches for card,
     * cash, credit and etc payment then bind only their own fields; fields of other types stay
     * null.
     */
    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ PaymentDialog.initialPageSetting()");
        super.initialPageSetting();

        // Deferred payments keep the handed uids for the table version raise in requestOrderList.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
            m_ayHandedUid = m_ayPreData.getUid();
        }

        m_tvTitle = (TextView) this.findViewById(R.id.TV_TITLE);

        Button btnExit = ((Button) findViewById(R.id.BTN_DIALOG_EXIT));
        btnExit.setOnClickListener(this);

        m_tvScenario = (TextView) findViewById(R.id.TV_SCENARIO);

        // 총상품금액
        String strTotalPrice = UtilStr.getDecimalFormat(m_ayPreData.getTotalPrice());
        m_tvRemainPrice = (TextView) findViewById(R.id.TV_CASH_PRICE);
        m_tvRemainPrice.setText(strTotalPrice);

        LinearLayout llInputKeypad = (LinearLayout) findViewById(R.id.LL_KEYPAD);
        llInputKeypad.setBackgroundResource(R.drawable.myshop_contents_bg01);

        // Point area visibility. Credit repayment hides the whole point area. Otherwise the
        // point-card row is hidden when that feature flag is off. The store-point row is hidden
        // when the store doesn't use store points, except in the etc dialog. The whole point panel
        // is hidden when both are off.
        boolean isOCBUseYn = CONFIG.FLAG_OKCASHBAG_ENABLED;
        boolean isSPTUseYn = (DStorePos.getInstance(getApplicationContext())).isStorePntUseYn();
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            findViewById(R.id.PAYMENT_FL_POINT).setVisibility(View.GONE);
        } else {
            if (isOCBUseYn == false) {
                findViewById(R.id.BT_OCB_SEARCH).setVisibility(View.GONE);
                findViewById(R.id.PAYMENT_FTV_OCB_QUERY_RESULT).setVisibility(View.GONE);
                findViewById(R.id.PAYMENT_FTV_LINE).setVisibility(View.GONE);

            }
        }
        if (isSPTUseYn == false && getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
            findViewById(R.id.PAYMENT_FTV_MYPOINT_RESULT).setVisibility(View.GONE);
            findViewById(R.id.PAYMENT_FTV_LINE).setVisibility(View.GONE);

        }
        if (isOCBUseYn == false && isSPTUseYn == false) {
            findViewById(R.id.PAYMENT_LL_POINT).setVisibility(View.GONE);
        }

        ((Button) findViewById(R.id.BT_DLG_CANCLE)).setOnClickListener(this);
        ((Button) findViewById(R.id.BT_DLG_CHECK)).setOnClickListener(this);

        // 결제금액
        m_ftvPayPrice = (FontTextView) findViewById(R.id.FTV_PAY_PRICE);
        m_strSaveData = strTotalPrice;
        m_ftvPayPrice.setText(strTotalPrice);

        if (getDialogType() == DIALOG_TYPE_CREDIT) {
            m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CREDIT_CB_NOT_ORDER_LIST);
            m_cbPrintReceipt = (CheckBox) findViewById(R.id.PAYMENT_CREDIT_CB_NOT_RECEIPT);
        } else {
            m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_ORDER_LIST);
            m_cbPrintReceipt = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_RECEIPT);
        }

        mNoDataMyPointText = (FontTextView) findViewById(R.id.PAYMENT_FTV_MYPOINT_RESULT);
        mMyPointText = (FontTextView) findViewById(R.id.PAYMENT_FTV_MYPOINT_NUM);

        // 영수증상품목록 인쇄 유무에 따른 체크박스 설정.
        if (m_dbData.isRcptPdtLstXcldYn() == true) {
            m_cbPrintOrderList.setChecked(false);
        } else {
            m_cbPrintOrderList.setChecked(true);
        }
        // 영수증 출력 유무에 따른 체크박스 설정.
        if (m_dbData.isRcptPrintYn() == true) {
            m_cbPrintReceipt.setChecked(true);
        } else {
            m_cbPrintReceipt.setChecked(false);
        }


        m_fbtBackupDevice = (FontButton) findViewById(R.id.BT_BACKUP_CHANGE);

        if (m_fbtBackupDevice != null) {
            m_fbtBackupDevice.setOnClickListener(this);
        }

        // Card layout: card number, expiry and installments are shown, and the cash fields and
        // deduction area are hidden. Installments default to 1 and are selected first, so keypad
        // digits go to installments until the operator taps the pay price.
        if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT) {
            m_tvSearchInput = (FontTextView) findViewById(R.id.TV_SEARCH_KEYWORD);
            m_tvSearchInput.setOnClickListener(this);

            m_btSearchCustomer = (FontButton)findViewById(R.id.BT_SEARCH_CONFIRM);

            ((Button)findViewById(R.id.BT_SEARCH_LBS)).setOnClickListener(this);
            ((Button)findViewById(R.id.BT_CUSTOMER_REGISTER)).setOnClickListener(this);
            ((Button)findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setOnClickListener(this);

            m_tvTitle.setText(getResources().getString(R.string.payment_card));
            ((RelativeLayout) findViewById(R.id.RL_CARD_NUM)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.RL_EXPIRE_DATA)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.RL_INSTALLMENTS)).setVisibility(View.VISIBLE);
            findViewById(R.id.PAYMENT_RL_RECEIVE_PRICE).setVisibility(View.GONE);
            findViewById(R.id.PAYMENT_RL_CHANGE_PRICE).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.FL_DEDUCTION)).setVisibility(View.GONE);
            m_llDeduction = (LinearLayout) findViewById(R.id.LL_USER_STATE);
            m_llDeduction.setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.VISIBLE);

            m_tvCardExpireMonth = (TextView) findViewById(R.id.TV_CARD_MONTH);
            m_tvCardExpireYear = (TextView) findViewById(R.id.TV_CARD_YEAR);

            // 할부개월수
            m_ftvInstallments = (FontTextView) findViewById(R.id.FTV_INSTALLMENTS);
            m_ftvInstallments.setText("1");
            m_ftvInstallments.setSelected(true);
            m_ftvInstallments.setOnClickListener(this);

            m_ftvPayPrice.setOnClickListener(this);
            drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);
            setScenarioText(getString(R.string.payment_scenario_read_the_card));

            m_etCardNum = (MSROnlyEditTextEx) findViewById(R.id.ET_CARD_NUM);
            m_etCardNum.setFilters(this);
            // TYPE_NULL keeps the soft keyboard away; the number arrives from the reader or
            // through the fields' own filters.
            m_etCardNum.setInputType(InputType.TYPE_NULL);
            m_btSearchCustomer.setOnClickListener(this);

            findViewById(R.id.BT_OCB_SEARCH).setOnClickListener(this);

            // Card data from the previous page is restored only when both expiry parts and both
            // number parts are present.
            if (TextUtils.isEmpty(m_strCardExpireYear) == false && TextUtils.isEmpty(m_strCardExpireMonth) == false) {

                if (TextUtils.isEmpty(m_strMsrNum) == false && TextUtils.isEmpty(m_strCardNum) == false) {
                    m_etCardNum.setCardNum(m_strCardNum);
                    m_etCardNum.setMSRText(m_strMsrNum);
                    m_tvCardExpireYear.setText(m_strCardExpireYear);
                    m_tvCardExpireMonth.setText(m_strCardExpireMonth);
                }
            }

        } else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
            m_tvSearchInput = (FontTextView) findViewById(R.id.TV_SEARCH_KEYWORD);
            m_tvSearchInput.setOnClickListener(this);

            m_btSearchCustomer = (FontButton)findViewById(R.id.BT_SEARCH_CONFIRM);

            ((Button)findViewById(R.id.BT_SEARCH_LBS)).setOnClickListener(this);
            ((Button)findViewById(R.id.BT_CUSTOMER_REGISTER)).setOnClickListener(this);
            ((Button)findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setOnClickListener(this);

            m_tvTitle.setText(getResources().getString(R.string.payment_cash));
            ((RelativeLayout) findViewById(R.id.RL_CARD_NUM)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.RL_EXPIRE_DATA)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.RL_INSTALLMENTS)).setVisibility(View.GONE);

            ((FrameLayout) findViewById(R.id.FL_DEDUCTION)).setVisibility(View.VISIBLE);
            findViewById(R.id.PAYMENT_RL_RECEIVE_PRICE).setVisibility(View.VISIBLE);
            findViewById(R.id.PAYMENT_RL_CHANGE_PRICE).setVisibility(View.VISIBLE);

            // A negative remaining price locks the pay price field.
            if (getPayedPrice() < 0){
                m_ftvPayPrice.setEnabled(false);
            }

            m_ftvReceivePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_RECEIVE_PRICE);
            m_ftvReceivePrice.setOnClickListener(this);

            m_ftvReceivePrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    setChangePrice();
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            m_ftvPayPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    setChangePrice();
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            m_ftvChangePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CHANGE_PRICE);
            m_ftvChangePrice.setOnClickListener(this);

            ((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.VISIBLE);
            setScenarioText(getString(R.string.payment_scenario_payment_cashinfo));

            // The identity field starts disabled. Its text comes from the external keypad, which
            // drawSelectedTextViewUI starts when the field is selected.
            m_etPIN = (MSROnlyEditTextEx) findViewById(R.id.ET_PIN);
            m_etPIN.setEnabled(false);

            m_ftvPayPrice.setOnClickListener(this);
            drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);

            setSelectedEditText(R.id.PAYMENT_FTV_RECEIVE_PRICE);

            ((LinearLayout) findViewById(R.id.LL_DEDUCTION_PRIVATE)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.LL_DEDUCTION_BUSINESS)).setOnClickListener(this);

            // Selected means the deduction panel is closed. The PAYMENT_IB_DEDUCTION click toggles
            // the panel and IC mode together.
            m_ibDeduction = (ImageButton) findViewById(R.id.PAYMENT_IB_DEDUCTION);
            m_ibDeduction.setOnClickListener(this);
            m_ibDeduction.setSelected(true);

            m_llDeduction = (LinearLayout) findViewById(R.id.LL_USER_STATE);
            m_llDeduction.setVisibility(View.GONE);

            ((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.GONE);

            // The tags carry the deduction code onClick reads: 2 for private and 1 for business.
            // Private is drawn selected from the start, matching the default m_nDeductionType of
            // 2.
            m_ivDeduction_private = (ImageView) findViewById(R.id.IV_DEDUCTION_PRIVATE);
            m_ivDeduction_private.setTag(Integer.valueOf(2));
            m_ivDeduction_business = (ImageView) findViewById(R.id.IV_DEDUCTION_BUSINESS);
            m_ivDeduction_business.setTag(Integer.valueOf(1));

            m_ivDeduction_private.setBackgroundResource(R.drawable.radio_btn_s);

            m_btSearchCustomer.setOnClickListener(this);

            findViewById(R.id.BT_OCB_SEARCH).setOnClickListener(this);

            findViewById(R.id.BT_SEARCH_CHECK).setVisibility(View.VISIBLE);
            findViewById(R.id.BT_SEARCH_CHECK).setOnClickListener(this);

            // Runs once so the change field matches the texts the layout started with.
            setChangePrice();
        } else if (getDialogType() == DIALOG_TYPE_CREDIT) {
            Trace.Debug(">> dialog type DIALOG_TYPE_CREDIT");
            initCreditPage();
        } else if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) {
            Trace.Debug(">> dialog type DIALOG_TYPE_ETC_PAYMENT");
            initOCBPaymentPage();
        }

        // The stamp button is wired only when the stamp feature flag is on, never for the etc
        // dialog, and it is enabled only when the store uses stamps.
        if(CONFIG.FLAG_COUPON_STAMP_ENABLE && getDialogType() != DIALOG_TYPE_ETC_PAYMENT){

            boolean isStampUseYn = (DStorePos.getInstance(this)).isStampUseYn();

            findViewById(R.id.BT_PAYMENT_STAMP).setOnClickListener(this);

            if(isStampUseYn){
                findViewById(R.id.BT_PAYMENT_STAMP).setEnabled(true);
            }else{
                findViewById(R.id.BT_PAYMENT_STAMP).setEnabled(false);
            }
        }

        m_bIsLBSenabled = DbConfig.AppInfo.getBoolean(this, "STORE_INFO_USE_VISIT_POINT");
        m_bIsLBSenabled = false;
        // Applies the CRM and store-point restrictions once all buttons of the layout exist.
        changeCRMUi();

        Trace.Debug("-- PaymentDialog.initialPageSetting()");
    }

    /**
     * Stops the external keypad and detaches from PaymentManager, so later terminal results no
     * longer reach this page. In credit repayment the customer held by OrderManager is cleared as
     * well.
     */
    @Override
    protected void onDestroy() {
        endInputKeypad();
        PaymentManager.getInstance(PaymentDialog.this).setListener(null);
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            OrderManager.clearCustomerInfo();
        }
        super.onDestroy();
    }

    /**
     * Drops key-ups that arrive within 200 ms of the previous one. The base time is updated even
     * for a dropped key, so keys that keep arriving less than 200 ms apart are all dropped. A
     * dropped key still reports itself as handled by returning true.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        boolean bReturnValue = true;

        long curTime = System.currentTimeMillis();

        // 200ms 이내의 연속 키 입력은 무시한다.
        if( ( curTime - m_baseTime ) < 200L){
            m_baseTime = curTime;
            Trace.Debug("-- return onKeyUp");
            return bReturnValue;
        }

        m_baseTime = curTime;
        bReturnValue = super.onKeyUp(keyCode, event);
        return bReturnValue;
    }


    /**
     * Parses a formatted amount by removing commas and calling UtilTo.toLong; empty or null text
     * gives 0. For example, "12,500" gives 12500.
     */
    protected long getStringValueToLongValue(String strValue) {
        long lRet = 0;
        if (UtilStr.isEmpty(strValue) == false) {
            lRet = UtilTo.toLong(strValue.replace(",", ""));
        }
        return lRet;
    }

    /**
     * Change equals received minus the amount being paid. For example, received 20,000 and paying
     * 15,000 shows 5,000. A short payment shows a negative change, which showRemainChargePopup
     * rejects later. A received value of 0 or an empty field blanks the change. Only the cash
     * layout binds the fields this uses.
     */
    protected void setChangePrice() {
        Trace.Debug("++ PaymentDialog.setChangePrice()");

        long receivedPrice = getReceivePrice();

        if(receivedPrice > 0){
            long lChangePrice = getReceivePrice() - getSettlePrice();
            m_ftvChangePrice.setText(Utility.toCommaValue(lChangePrice));

        } else if(receivedPrice == 0){
            m_ftvChangePrice.setText("");
        }
    }

    // 크레딧/후불 화면 초기화
    private void initCreditPage() {
        Trace.Debug("++ PaymentDialog.initialPageSetting()");
        ((Button) findViewById(R.id.BT_CREDIT_SEARCH_LBS)).setOnClickListener(this);
        ((Button) findViewById(R.id.BT_CREDIT_REQ_CUSTOMER_INPUT)).setOnClickListener(this);

        findViewById(R.id.PAYMENT_LL_ORDER_COMBO).setVisibility(View.GONE);
        findViewById(R.id.LL_PAYMENT_INTERNET).setVisibility(View.GONE);

        m_tvTitle.setText(getResources().getString(R.string.payment_credit));
        findViewById(R.id.PAYMENT_LL_CREDIT).setVisibility(View.VISIBLE);
        m_fbtBackupDevice.setVisibility(View.GONE);
        m_fbtBackupDevice = null;

        m_etSearchKeyWord = (MSREditTextEx) findViewById(R.id.PAYMENT_ET_CREDIT_KEYWORD);
        m_etSearchKeyWord.setOnClickListener(this);
        m_etSearchKeyWord.setFilters(this);
        m_etSearchKeyWord.setEnableBackKeyReset(false);

        // When the reader finishes, a non-empty card number becomes the keyword. With an empty
        // number the previous keyword is searched again.
        m_etSearchKeyWord.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

                if (m_etSearchKeyWord.getCardNum().length() > 0) {
                    strKeyWord = m_etSearchKeyWord.getCardNum();
                }
                searchCustomer("0", strKeyWord);
            }
        });

        m_ftvCreditReceivePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_RECEIVE_PRICE);
        m_ftvCreditReceivePrice.setText(UtilStr.getDecimalFormat(m_ayPreData.getTotalPrice()));

        m_ftvCreditPrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_PRICE);
        m_tvCustomerName = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_NAME);
        m_tvcustomerMobile = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_PHONE);
        m_tvCustomerCardNum = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_CARD_NUM);

        m_ftvCreditPrice.setOnClickListener(this);
        findViewById(R.id.PAYMENT_FBT_CREDIT_CUSTOMER_FIND).setOnClickListener(this);
        m_ftvCreditPrice.setSelected(true);
        m_ftvCreditPrice.setText(UtilStr.getDecimalFormat(getPayedPrice()));

        ((LinearLayout) findViewById(R.id.LL_PAYMENT_INTERNET)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.PAYMENT_LL_ORDER_COMBO)).setVisibility(View.GONE);
        findViewById(R.id.PAYMENT_FL_POINT).setVisibility(View.GONE);
        setScenarioText(getString(R.string.payment_scenario_credit_payment_info_text));
        drawSelectedTextViewUI(R.id.PAYMENT_ET_CREDIT_KEYWORD);
    }


	
	/**
	 * Moves keypad focus to nSelectedId. It clears the selected state of the current dialog type's
	 * fields and starts or stops the external keypad for the identity and password fields. It then
	 * selects the new view and stores its id. m_nSelectedType must still hold the old id on entry,
	 * because the save and restore of the price field compares the old id with the new one.
	 */
	private void drawSelectedTextViewUI(int nSelectedId) {
		Trace.Debug(">> drawSelectedTextViewUI() " + nSelectedId);
		String strCurPayPrice = "";
		if (m_nDialogType == DIALOG_TYPE_CREDIT) {
			m_ftvCreditPrice.setSelected(false);
			m_etSearchKeyWord.setSelected(false);
			
			if(nSelectedId != R.id.PAYMENT_ET_CREDIT_KEYWORD){
				hideInputMethod();
				m_etSearchKeyWord.setCursorVisible(false);
			} else {
				m_etSearchKeyWord.setCursorVisible(true);
			}
			strCurPayPrice = m_ftvCreditPrice.getText().toString();
			
		} else {
			m_ftvPayPrice.setSelected(false);
			strCurPayPrice = m_ftvPayPrice.getText().toString();
		}
		
		if(m_ftvBackupDeviceAuth != null){
			m_ftvBackupDeviceAuth.setSelected(false);			
		}
		
		// 금액 입력칸을 선택하면 기존 값을 보관하고 비우며, 빈 채로 벗어나면 보관한 값을 되돌림
		if ((m_nSelectedType != R.id.FTV_PAY_PRICE && nSelectedId == R.id.FTV_PAY_PRICE) ||
				(m_nSelectedType != R.id.PAYMENT_FTV_CREDIT_PRICE && nSelectedId == R.id.PAYMENT_FTV_CREDIT_PRICE)) {
			// For example, when the pay price shows 10,000, tapping it saves "10,000" and blanks
			// the field so typing starts fresh. Tapping elsewhere without typing writes "10,000"
			// back, while a typed value stays as typed.
			m_strPayPrice = strCurPayPrice;
			((TextView)findViewById(nSelectedId)).setText("");
		} else if (((m_nSelectedType == R.id.FTV_PAY_PRICE && nSelectedId != R.id.FTV_PAY_PRICE) ||
				(m_nSelectedType == R.id.PAYMENT_FTV_CREDIT_PRICE && nSelectedId != R.id.PAYMENT_FTV_CREDIT_PRICE)) && 
				UtilStr.isEmpty(strCurPayPrice)) {
			if (m_strPayPrice == null)
				m_strPayPrice = "";
			((TextView)findViewById(m_nSelectedType)).setText(m_strPayPrice);
		}
		
		if (m_nDialogType == DIALOG_TYPE_CARD_PAYMENT){
			if (m_ftvInstallments != null)
				m_ftvInstallments.setSelected(false);
			if(m_tvSearchInput != null){
				m_tvSearchInput.setSelected(false);
			}
		}else if (m_nDialogType == DIALOG_TYPE_CASH_PAYMENT){
			if (m_ftvChangePrice != null)
				m_ftvChangePrice.setSelected(false);
			if (m_ftvReceivePrice != null) 
				m_ftvReceivePrice.setSelected(false);
			if(m_etPIN != null) {
				m_etPIN.setSelected(false);
			}
			if(m_tvSearchInput != null){
				m_tvSearchInput.setSelected(false);
			}
			// In the cash layout only the identity field uses the external keypad; selecting any
			// other field stops it.
			if (nSelectedId ==  R.id.ET_PIN){
				findViewById(nSelectedId).requestFocus();
				startInputKeypad(m_etPIN);
			}else{
				endInputKeypad();
			}
		}else if(m_nDialogType == DIALOG_TYPE_ETC_PAYMENT){
			if(m_etOCBCardNum != null)
				m_etOCBCardNum.setSelected(false);
			if(m_ftvPassword != null)
				m_ftvPassword.setSelected(false);
			// In the etc layout only the password field uses the external keypad.
			if (nSelectedId == R.id.TV_PAYMENT_PASSWORD){
				startInputKeypad(m_ftvPassword);
			}else{
				endInputKeypad();
			}
		}
		
		this.findViewById(nSelectedId).setSelected(true);
		m_nSelectedType  =  nSelectedId;
	}

	/**
	 * Sets up the etc payment: point-card number by reader or keypad, use amount, and password
	 * through the external keypad. The use amount defaults to 10% of the remaining price,
	 * truncated by the long cast. For example, 25,000 gives 2,500 and 25,005 also gives 2,500.
	 * Focus starts on the card number.
	 */
	private void initOCBPaymentPage() {

		Trace.Debug("++ initOCBPaymentPage.initCashbagPage()");

		m_etOCBCardNum = (MSROnlyEditTextEx) findViewById(R.id.ET_OCB_CARD_NUM);
		m_etOCBCardNum.setFilters(this);
		m_etOCBCardNum.setInputType(InputType.TYPE_NULL);
		m_etOCBCardNum.setOnClickListener(this);

		long lLimit = 0;
		long lHalf = 0;
		lHalf = getPayedPrice();
		lLimit = (long) (lHalf * 0.1);

		m_ftvPayPrice.setText(UtilStr.getDecimalFormat(lLimit));
		m_ftvAvailablePoint = (FontTextView) findViewById(R.id.TV_PAYMENT_AVAILABLE_POINT);

		m_ftvPassword = (FontTextView) findViewById(R.id.TV_PAYMENT_PASSWORD);
		m_ftvPassword.setOnClickListener(this);

		findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY).setOnClickListener(this);

		drawSelectedTextViewUI(R.id.ET_OCB_CARD_NUM);
		Trace.Debug("-- PaymentDialog.initCashbagPage()");
	}

	

	

	@Override
	protected void initialDataSetting(){
		Trace.Debug("++ PaymentDialog.initialDataSetting()");
		super.initialDataSetting();
		
		Trace.Debug("-- PaymentDialog.initialDataSetting()");
	}
	
	////////////////////////////
	///////DB Callback/////////
	//////////////////////////
	@Override
	public void onResponseDBHandleMsgError(int nStoreName, int nMsgId, Object msg) {
		Trace.Debug("++ PaymentDialog.onDatabaseError()");
		Trace.Debug(">> reqId = " + nStoreName);
		Trace.Debug(">> errorCode = " + nMsgId);
		
		hideLoading();
		super.onResponseDBHandleMsgError(nStoreName, nMsgId, msg);   
		
		Trace.Debug("++ PaymentDialog.onDatabaseError()");
	}
	
	
	
	/**
	 * Drives the settlement chain by request id. The order is 1103 (order stored), 1119 (payment
	 * settlement opened), the payment itself, 1120 (payment settlement ended), then optionally
	 * 1121 and 1122 (point-card save opened and ended), then optionally 1135 and 1136 (store-point
	 * save opened and ended), and finally the finish. Each case starts the next request, so a
	 * change in one case shifts everything after it.
	 */
	@Override
	public void onResponseDBHandleMsg(int nStoreName, Object retObj) {
		Trace.Debug("++ PaymentDialog.onDatabaseResultGet()");
		Trace.Debug(">> reqId = " + nStoreName);

		
		switch(nStoreName){	

		// Order stored. A positive returned uid becomes the sale uid in the transfer data and in
		// OrderManager. This case returns without calling super, unlike the others.
		case 1103:
			Trace.Debug(">> IDBConfig.STORE_ORDER_ADD_ORDER_LIST");
			if (retObj != null) {
				// 결제클릭 시 장바구니리스트 추가후 saleUid 수신
				long lAddedSaleUid = (Long) retObj;
				Trace.Error("OrderPage 결제클릭  리스트 저장하기전  saleUid=" + lAddedSaleUid);
				if (lAddedSaleUid > 0) {
					m_lSaleUid = lAddedSaleUid;
					m_ayPreData.setSaleUid(m_lSaleUid);
					OrderManager.setSaleUid(m_lSaleUid);
					if ( getDialogType() != DIALOG_TYPE_ETC_PAYMENT){
						OrderManager.setSharedCustomerInfo(this,m_lSaleUid);	
					}
				}
				Trace.Debug(">> m_lSaleUid = " + m_lSaleUid);

				// 결제정산 시작
				if(getDialogType() == DIALOG_TYPE_CARD_PAYMENT  && isBackupDevice()){
					m_nPayResultErrorCd = 0;
				} 
				requestSettlementStart();
				

			} else {
				hideLoading();
			}
			return;

		// Store-point save settlement opened. A point-eligible price of 0 shows the error popup;
		// its OK ends this settlement as failed. Otherwise the save is posted with a mode word
		// taken from the dialog type (7 card, 8 cash, 12 credit, otherwise point), tied to the
		// payment settlement uid. Its reply arrives as ID_POINT_SAVE. With no customer nothing is
		// posted, and the chain stops here.
		case 1135:
			Trace.Debug(">> IDBConfig.SETTLEMENT_MYPOINT_SAVE_START");
			DStlmt _dStlmt = (DStlmt) retObj;
			m_lStartSettlementUid = _dStlmt.getStlmtUid();
			if(getPntSavePrice() == 0){
				showSavePointError(getString(R.string.payment_no_pnt_save_item));
			}else{

				if(mCustomerData != null){

					String strPaymentMode = "point";
					switch(PaymentDialog.this.getDialogType()){
					case 7:
						strPaymentMode = "card";
						break;
					case 8:
						strPaymentMode = "cash";
						break;
					case 12:
						strPaymentMode = "credit";
						break;
					}

					DataManager.getInstance().postPointSave(mCustomerData.getCstUid(), strPaymentMode, getPntSavePrice(), m_lStartPayedStmtUid, this);
				}
			}

			break;
		// Payment settlement opened. Both settlement uids take its id, and its request approval
		// number becomes m_strUniqNum. The receipt number, customer count and receive order number
		// are read from the sale synchronously. VAT and tip amounts from the settlement go with
		// every payment request below.
		case 1119:
			Trace.Debug(">> IDBConfig.SETTLEMENT_START_DATA");
			if (retObj != null) {
				DStlmt dStlmt = (DStlmt) retObj;
				m_lStartSettlementUid = dStlmt.getStlmtUid();
				m_lStartPayedStmtUid = dStlmt.getStlmtUid();
				m_strUniqNum = dStlmt.getReqAprvNum();
				long vatAmt = dStlmt.getVatAmt();
				long tipAmt = dStlmt.getTipAmt();
	
				if (m_lSaleUid > 0) {
					DSale dSale = new DbReqGetSale(getApplicationContext(),1,m_lSaleUid, null).execute();
					m_strReceiptNum = dSale.getRcptNum();
					m_nCstCnt = dSale.getSaleCstCnt();
					m_nRcvOdrNum = dSale.getRcvOdrNum();
				}
	
				Trace.Debug(">> m_lStartSettlementUid = " + m_lStartSettlementUid);
				Trace.Error("", ">> m_strUniqNum = " + m_strUniqNum);
				Trace.Error("", ">> m_strReceiptNum = " + m_strReceiptNum);
	
				switch (getDialogType()) {
	
				// Card payment. A backup device ends the settlement as successful at once. IC mode
				// starts the terminal with the installment count, where a single payment (1) is
				// sent as 0. Otherwise the MSR card request goes to PaymentManager together with
				// the signature taken earlier.
				case DIALOG_TYPE_CARD_PAYMENT:
					// 기기오류시 예외 처리  정산 결제  성공으로 임의 변경 
					if (isBackupDevice()) {
						m_nPayResultErrorCd = 0;
						reqSettlementEnd(true, m_lStartSettlementUid);
					} else {
						if(m_bICCardPay){
							String strInstallments = (String) m_ftvInstallments.getText();
							int nIstmlsMnth = 0;
							if(!TextUtils.isEmpty(strInstallments))
								nIstmlsMnth = UtilTo.toInteger(strInstallments);
							// 일시불은 0 으로 전달
							if(nIstmlsMnth == 1)
								nIstmlsMnth = 0;
							Trace.Debug("tester 111");
							goICDevicePay(getSettlePrice(), vatAmt, tipAmt, nIstmlsMnth);
							// IC 카드 결제를 위한 작업 
						}else
							goCardPay(vatAmt, tipAmt);
					}
					break;
				// Cash payment has three paths. With the deduction panel open and no identity
				// number, the IC terminal is used with option 100, or 101 for business proof. With
				// the panel open and a number, a cash receipt request is sent. With the panel
				// closed, the settlement ends as successful without any device.
				case DIALOG_TYPE_CASH_PAYMENT:
					String strPIN = m_etPIN.getCardNum();
					if (!m_ibDeduction.isSelected() && TextUtils.isEmpty(strPIN)) {
						int nCashType = 100;
						if (m_nDeductionType == 1){
							nCashType = 101;
						}
						Trace.Debug("tester 222");
						goICDevicePay(getSettlePrice(), vatAmt, tipAmt, nCashType);
					}else if(!m_ibDeduction.isSelected() && !TextUtils.isEmpty(strPIN)){
						// Cash receipt request. The proof type text comes from m_nDeductionType,
						// and the identity number from the swipe or the typed value. The amounts
						// go as strings. The total is cast to int, which holds because keypad
						// amounts are capped at 9 digits, below Integer.MAX_VALUE.
						IPaymentConstants.CashReceiptInputParam createCashReceiptData = new IPaymentConstants.CashReceiptInputParam();
						String strCashReceiptType = "";

						if (m_nDeductionType == 1) {
							strCashReceiptType = "사업자지출증빙";
						} else if (m_nDeductionType == 2) {
							strCashReceiptType = "현금영수증";
						}

						Trace.Debug(">> m_ayPreData.getDate() = " + m_ayPreData.getDate());
						Trace.Debug(">> m_ayPreData.getTime() = " + m_ayPreData.getTime());
						Trace.Debug(">> strPIN = " + (TextUtils.isEmpty(strPIN) ? "" : "****"));
						Trace.Debug(">> m_bIsSwipe = " + m_bIsSwipe);
						Trace.Debug(">> strPIN = " + (TextUtils.isEmpty(strPIN) ? "" : "****"));
						Trace.Debug(">> m_strCashTotalNum = " + (TextUtils.isEmpty(m_strCashTotalNum) ? "" : "****"));
						
						createCashReceiptData.setApprDate(m_ayPreData.getDate()); //승인일자
						createCashReceiptData.setApprNum("");
						createCashReceiptData.setApprTime(m_ayPreData.getTime()); //승인시각
						if(m_bIsSwipe){
							createCashReceiptData.setCashWcc("S");
							createCashReceiptData.setCashNum(m_strCashTotalNum);
						}else{
							createCashReceiptData.setCashWcc("K");
							createCashReceiptData.setCashNum(strPIN);
						} //인증방식
						
										
						createCashReceiptData.setSaleUid(m_lSaleUid); //주문번호
						createCashReceiptData.setStlmtUid(m_lStartPayedStmtUid);
						createCashReceiptData.setCashType(strCashReceiptType); //신분확인번호유형
						createCashReceiptData.setTotalAmount(Integer.toString((int) getSettlePrice())); //판매거래금액
						createCashReceiptData.setReceiptNum(dStlmt.getReqAprvNum());
						createCashReceiptData.setServiceCharge(Long.toString(tipAmt));//봉사료거래금액
						createCashReceiptData.setValueAddedTax(Long.toString(vatAmt)); // 부가세거래금액
	
						PaymentManager.getInstance(PaymentDialog.this).payCashReceipt(createCashReceiptData);
					} else {
						// 기기를 사용하지 않는 경우로 간주하고 결제 정산 결과를 임의로 성공으로 처리함
						m_nPayResultErrorCd = 0;
						reqSettlementEnd(true, m_lStartSettlementUid);
					}
	
					break;
	
				// Point payment uses the settlement's request approval number as the receipt
				// number of the request.
				case DIALOG_TYPE_ETC_PAYMENT:
					payByOCB(dStlmt.getReqAprvNum());
					break;
	
				// Credit sale. The typed credit amount is posted for the customer with the
				// settlement id and today's date, and the reply in onResponseData ends the
				// settlement. mCustomerData must be set here, which isInvalidCheck enforces for
				// this dialog type.
				case DIALOG_TYPE_CREDIT:
					long lCreditAmount = 0;
					String strCreditAmount = m_ftvCreditPrice.getText().toString();
	
					if(!TextUtils.isEmpty(strCreditAmount)){
						lCreditAmount = Long.parseLong(strCreditAmount.replaceAll(",", ""));
					}
					DataManager.getInstance().postCrdtCustomerAdd(mCustomerData.getCstUid(), dStlmt.getStlmtUid(), TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD), lCreditAmount, "CRDT_CRT", this);
					break;
	
				}
			} else {
				hideLoading();
			}
			break;
		// Payment settlement ended. On success the chain continues with point-card saving first,
		// then store-point saving, then repayment completion or finishing. On failure in complex
		// mode 502, the sale uid the dialog started with is restored before the loading indicator
		// is removed.
		case 1120:
			Trace.Debug(">> IDBConfig.SETTLEMENT_END_DATA");

			if(m_nPayResultErrorCd == 0){
				Trace.Error("결제 성공!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"+ isPointData());
				if(m_doOCBSaving){
					requestSettlementStart4OCBSave();
				}else 
					if(isPointData()) {
					requestSettlementStartMyPointSave();
				} else {
					if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT){
						endCreditRepay();
					} else
						endPaymentMethod();
				}
			}else{
				if(m_nComplexMode == 502){
					m_lSaleUid = m_lFirstCatSaleUid;
					OrderManager.setSaleUid(m_lFirstCatSaleUid);
					m_ayPreData.setSaleUid(m_lFirstCatSaleUid);
				}
				hideLoading();
				Trace.Error("결제 실패!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
			break;
		// Point-card save settlement opened. Its id replaces m_lStartSettlementUid, and the save
		// goes to the terminal with the card number remembered from the query.
		case 1121:
			Trace.Debug(">> IDBConfig.SETTLEMENT_OCB_SAVE_START");
			if (retObj != null) {
				DStlmt dStlmt = (DStlmt) retObj;
				m_lStartSettlementUid = dStlmt.getStlmtUid();
				saveOCBPoint(m_strOCBCardNum, dStlmt.getReqAprvNum());
			} else {
				hideLoading();
			}
			break;
		// Point-card save ended, whether it succeeded or not. Store points are saved next if there
		// are any, otherwise the payment finishes.
		case 1122:
			Trace.Debug(">> IDBConfig.SETTLEMENT_OCB_SAVE_END");
			if(isPointData()) {
				requestSettlementStartMyPointSave();
			} else {
				if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT){
					endCreditRepay();
				}else{
					endPaymentMethod();
				}
			}
			
			break;
		// Store-point save ended. Credit repayment continues with its completion request, and
		// every other mode finishes.
		case 1136:
			Trace.Debug(">> IDBConfig.SETTLEMENT_MYPOINT_SAVE_END");

			if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT){
				endCreditRepay();
			}else{
				endPaymentMethod();
			}
			break;
			
			
		}
		
		super.onResponseDBHandleMsg(nStoreName, retObj);
		Trace.Debug("++ PaymentDialog.onDatabaseResult()");
	}
	
	
	
	
	////////////////////////////
	///////confirm클릭 /////////
	//////////////////////////
	@Override
	protected boolean onConfirm() {
		Trace.Debug(">> onConfirm");
		Trace.Debug("++ m_strSaveData = " + m_strSaveData);

		if((getDialogType() != DIALOG_TYPE_ETC_PAYMENT && isInvalidCheck() == true) || (getDialogType() == DIALOG_TYPE_ETC_PAYMENT )){
			if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT && showRemainChargePopup())
				setConfirmButtonEnabled(true);
			else{
				if(m_needPreSettleNotice){
					showPreSettlePopup();
				}else{
					goPay();
				}
			}
		} else {
			setConfirmButtonEnabled(true);
		}
		


		return true;
	}

	@Override
	protected boolean onCancel() {
		if(getDialogType() == DIALOG_TYPE_DISCOUNT
				|| getDialogType() == DIALOG_TYPE_STORE_DISCOUNT){
			String Msg2 = getResources().getString(R.string.str_toast_cancle_discount_pdt);
			UIUtility.showToast(this,Msg2,Toast.LENGTH_SHORT);
		}
			
		OrderManager.setOrderList(null);
		OrderManager.setRefreshDataYN(false);
		OrderManager.setGroupOrderList(null);
			
		finishPage();

		return true;
	}
	
	
	



	/**
	 * Routes clicks by view id. Debounced buttons compare against the static
	 * MILLISECOND_RELAY_CLICK_TIME with a 500 ms window. Keypad digits return right after
	 * WriteCalculate and skip super.onClick; every other handled id falls through to
	 * super.onClick.
	 */
	@Override
	public void onClick(View v) {	
		Trace.Debug("++ PaymentDialog.onClick() : " + v.getId());
		// Any click cancels a pending stamp lookup.
		m_bFlagStamp = false;
		String strOCBCardNum;
		switch (v.getId()) {
		
		case R.id.BT_SEARCH_CHECK:
			// Confirm stays disabled while the check page is open, and onActivityResult re-enables
			// it.
			setConfirmButtonEnabled(false);
			pushPageForResult(SearchCheckDialog.class, REQUEST_CODE_SEARCH_CHECK);
			break;
		
		case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY:
			// A tap within 500 ms is dropped, but the timestamp is still refreshed, so rapid
			// repeated taps keep being dropped.
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
				return;
			}
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();	
			
			strOCBCardNum = m_etOCBCardNum.getCardNum();
				
			queryOCBMemberInfo(strOCBCardNum);
			break;

		case R.id.PAYMENT_FTV_CREDIT_PRICE:
			Trace.Debug(">> PAYMENT_FTV_CREDIT BTN ETC...");
			drawSelectedTextViewUI(v.getId());
			break;
		
		case R.id.PAYMENT_ET_CREDIT_KEYWORD:
			drawSelectedTextViewUI(R.id.PAYMENT_ET_CREDIT_KEYWORD);
			break;

		// Searches with the typed or read card number, or with an empty keyword when the box is
		// empty.
		case R.id.PAYMENT_FBT_CREDIT_CUSTOMER_FIND:
			if(m_etSearchKeyWord.getCardNum().length() > 0) {
				strKeyWord = m_etSearchKeyWord.getCardNum();
			} else {
				strKeyWord = "";
			}
			
			searchCustomer("0", strKeyWord);
			break;
			
		case R.id.BT_CREDIT_SEARCH_LBS:
		case R.id.BT_SEARCH_LBS: {
			Bundle b = new Bundle();
			// Opens the visit list with message box type 2001. A returned phone number is searched
			// with type "1" in onActivityResult.
			b.putInt("BUNDLE_MSGBOX_TYPE", 2001);
			pushPageForResult(CustomervisitsDialog.class, b, REQUEST_CODE_SEARCH_LBS);
			break;
		}
			
		case R.id.BT_CREDIT_REQ_CUSTOMER_INPUT:
		case R.id.BT_REQUEST_CUSTOMER_INFO:
			requestCstInfoInput(false);
			break;
			
		case R.id.FTV_INSTALLMENTS:
			Trace.Debug("++ ET_INSTALLMENTS");
			drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);
			setSelectedEditText(R.id.FTV_INSTALLMENTS);	
			break;
		case R.id.FTV_PAY_PRICE:
			Trace.Debug("++ FTV_PAY_PRICE");
			drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
			setSelectedEditText(R.id.FTV_PAY_PRICE);	
			break;
		
		case R.id.PAYMENT_FTV_RECEIVE_PRICE:
			Trace.Debug("++ PAYMENT_FTV_RECEIVE_PRICE");
			drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);
			break;
			
		// Toggling works only while the remaining price is positive. Opening the panel (selected
		// becomes false) shows the deduction and backup areas, and turns IC mode on unless a
		// backup device is active, in which case focus goes to the auth number. Closing the panel
		// hides them, moves focus back to the received price and turns IC mode off.
		case R.id.PAYMENT_IB_DEDUCTION:
			Trace.Debug(">> PAYMENT_IB_DEDUCTION");
			if (m_ibDeduction != null && getPayedPrice() > 0) {
				if (m_ibDeduction.isSelected() == true) {
					Trace.Debug(">> setSelected(false)");
					m_ibDeduction.setSelected(false);
					m_llDeduction.setVisibility(View.VISIBLE);				
					((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.VISIBLE);		
					ImageView ivUnderline = (ImageView) findViewById(R.id.IV_UNDERLINE); 
					if (ivUnderline != null) {
						ivUnderline.setVisibility(View.GONE);	
					}
								
					if (isBackupDevice() == false) {
						m_bICCardPay = true;
					} else {
						drawSelectedTextViewUI(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);		
					}
				} else {
					Trace.Debug(">> setSelected(true)");
					m_ibDeduction.setSelected(true);
					m_llDeduction.setVisibility(View.GONE);				
					((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.GONE);		
					ImageView ivUnderline = (ImageView) findViewById(R.id.IV_UNDERLINE); 
					if (ivUnderline != null) {
						ivUnderline.setVisibility(View.VISIBLE);	
					}
					drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);
					m_bICCardPay = false;
				}
			}
			
			break;
			
		// Both radio rows share this handler. It resets both images, reads the deduction code from
		// the tapped row's first child, and marks that child as selected.
		case R.id.LL_DEDUCTION_PRIVATE :
		case R.id.LL_DEDUCTION_BUSINESS:
			Trace.Debug("++ LL_DEDUCTION_PRIVATE");
			m_ivDeduction_private.setBackgroundResource(R.drawable.radio_btn_n);
			m_ivDeduction_business.setBackgroundResource(R.drawable.radio_btn_n);
			m_nDeductionType = (Integer)((ImageView) ((LinearLayout) v).getChildAt(0)).getTag();
			Trace.Debug(">> m_nDeductionType = " + m_nDeductionType);
			((LinearLayout) v).getChildAt(0).setBackgroundResource(R.drawable.radio_btn_s);
			break;
			
		case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
			Trace.Debug("++ PAYMENT_FTV_BACKUP_AUTH_NUM");
			
			drawSelectedTextViewUI(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
			break;
					
		case R.id.TV_SEARCH_KEYWORD:
			drawSelectedTextViewUI(R.id.TV_SEARCH_KEYWORD);
			break;
			
		// Keypad search uses type "2". Unlike the other debounced buttons, a dropped tap here does
		// not refresh the timestamp, so the window is always measured from the last accepted tap.
		case R.id.BT_SEARCH_CONFIRM:
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				return;
			}
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();	

			strKeyWord = m_tvSearchInput.getText().toString();
			searchCustomer("2", strKeyWord);
			break;

			
		// With a customer, the stamp page opens with that customer's data under request 1001.
		// Without one, m_bFlagStamp is set so the following lookup returns to the stamp flow. With
		// CRM enabled the operator is asked to enter the customer; otherwise originalStep opens
		// the search popup.
		case R.id.BT_PAYMENT_STAMP:
			if (mCustomerData != null) { //조회된 고객정보가 없을 경우에는 고객입력을 요청.
				Bundle bundle = new Bundle();
				bundle.putLong("cstUid", mCustomerData.getCstUid());
				bundle.putLong("storeCstUid", mCustomerData.getStoreCstUid());
				bundle.putString("cstNm", mCustomerData.getCstNm());
				bundle.putString("cstPhn", mCustomerData.getCstMb());
				bundle.putString("cstCdNum", mCustomerData.getCstCdNum());
				bundle.putBoolean("smsRcvYn", mCustomerData.isSmsRcvYn());
				pushPageForResult(SaveStampDialog.class, bundle, 1001);
			} else { 
				m_bFlagStamp = true;
				if (PosDataManager.getInstance().isCrmEnable()) {
					requestCstInfoInput(true);
				} else {
					originalStep();
				}				
			}
			break;
		
		case R.id.BT_OCB_SEARCH:			
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
				return;
			}
			
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
			this.showOCBCardScanDialog();
			break;
			
		case R.id.BT_CUSTOMER_REGISTER:
			pushPageForResult(CustomerRegistDialog.class, REQUEST_CODE_REGISTER_CUSTOMER);
			break;
			
		// Switches to backup-device entry and leaves IC mode. From here on isBackupDevice returns
		// true.
		case R.id.BT_BACKUP_CHANGE:
			Trace.Debug("++ BT_BACKUP_CHANGE");
			uiChangeBackupDevice();
			m_bICCardPay = false;
			break;
			
		
		case R.id.ET_OCB_CARD_NUM:
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
				return;
			}
			
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
			drawSelectedTextViewUI(v.getId());
			break;
			
		case R.id.TV_PAYMENT_PASSWORD:
			if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME <= 500) {
				MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
				return;
			}
			
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
			drawSelectedTextViewUI(v.getId());
			break;
			
		// Keypad codes passed to WriteCalculate: each digit as itself, 10 for backspace, 11 for
		// clear and 13 for double zero.
		case R.id.BTN_KEYPAD_7:
			WriteCalculate(7);
			return;
			
		case R.id.BTN_KEYPAD_4:
			WriteCalculate(4);
			return;
			
		case R.id.BTN_KEYPAD_1:
			WriteCalculate(1);
			return;
			
		case R.id.BTN_KEYPAD_0:
			WriteCalculate(0);
			return;
			
		case R.id.BTN_KEYPAD_BACKSPACE:
			WriteCalculate(10);
			return;
			
		case R.id.BTN_KEYPAD_8:
			WriteCalculate(8);
			return;
			
		case R.id.BTN_KEYPAD_5:
			WriteCalculate(5);
			return;
			
		case R.id.BTN_KEYPAD_2:
			WriteCalculate(2);
			return;
			
		case R.id.BTN_KEYPAD_00:
			WriteCalculate(13);
			return;
			
		case R.id.BTN_KEYPAD_CLEAR:
			WriteCalculate(11);
			return;
		
		case R.id.BTN_KEYPAD_9:
			WriteCalculate(9);
			return;
		
		case R.id.BTN_KEYPAD_6:
			WriteCalculate(6);
			return;
			
		case R.id.BTN_KEYPAD_3:
			WriteCalculate(3);
			return;
		default: {
			break;
		}
		}
		
		super.onClick(v);
		Trace.Debug("-- PaymentDialog.onClick()");
	}	
	
	/**
	 * Opens the point-card scan dialog. The MSGBOX_ID_OCB_CARD_SCAN case in onMsgBoxResult queries
	 * a returned number when the result code is 0.
	 */
	private void showOCBCardScanDialog() {
		OkCashbagCardScanDialog dlg = new OkCashbagCardScanDialog(this, this);
		dlg.show();
	}
	
	/**
	 * Starts the external PIN pad. Its handler receives MSG_PIN_INPUT with the entered text and
	 * writes it trimmed into the view: as the card number for MSR fields, as plain text otherwise.
	 * It then stops the pad. An empty input leaves the pad running. The no-argument Handler binds
	 * to the calling thread's looper, so this is called from the UI thread.
	 */
	private void startInputKeypad(final TextView view) {
		
		Handler handler4InputKeypad = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MsdmSignpad.MSG_PIN_INPUT: {
					Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");
					String strPwd = (String) msg.obj;

					if (TextUtils.isEmpty(strPwd) == false) {						
						if (view instanceof MSROnlyEditTextEx) {
							((MSROnlyEditTextEx) view).setCardNum(strPwd.trim());
						} else {
							view.setText("");
							view.setText(strPwd.trim());
						}
						endInputKeypad();
					}

				}
					break;

				default:
					break;
				}
			}
		};
		
		ExternalDeviceManager.getInstance(this).inputKeyPad(handler4InputKeypad);
	}
	
	private void endInputKeypad() {
		ExternalDeviceManager.getInstance(this).endKeyPad();
	}
	
	/**
	 * Returns true when the input may be paid; every failure shows a toast. The checks run in this
	 * order. A credit sale needs a customer. The price field must not be empty. The amount must be
	 * positive, except for cash, which may pay 0. The amount may not exceed the remaining price:
	 * remaining 10,000 and paying 12,000 fails and blanks the pay price. Cash with a negative
	 * remaining price and the deduction panel open needs a backup device.
	 */
	public boolean isInvalidCheck() {
		Trace.Debug("++ PaymentDialog.isInvalidCheck()");
		
		String strInputPrice;						
		if (getDialogType() == DIALOG_TYPE_CREDIT) {
			if (mCustomerData == null) {
				UIUtility.showToast(
						this,
						"고객조회를 먼저 해주십시오.",
						Toast.LENGTH_SHORT);
				return false;
			}
			strInputPrice = m_ftvCreditPrice.getText().toString();
		} else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
			strInputPrice = m_ftvPayPrice.getText().toString();
		} else if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) {
			strInputPrice = m_ftvPayPrice.getText().toString();
		} else {
			strInputPrice = m_ftvPayPrice.getText().toString();
		}

		String strToast = getResources().getString(R.string.toast_input_price_data);
		
		if (TextUtils.isEmpty(strInputPrice)) {
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			
			return false;
		} else if(getSettlePrice() <= 0  && getDialogType() != DIALOG_TYPE_CASH_PAYMENT) {
			UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
			
			return false;
		} else {
			Trace.Debug(">> ### getPayedPrice() 받을 금액 = " + getPayedPrice());
			Trace.Debug(">> ### getSettlePrice() 결제 금액 = " + getSettlePrice());
			
			if (getPayedPrice() - getSettlePrice() < 0) {
				m_ftvPayPrice.setText("");
				UIUtility.showToast(this, getResources().getString(R.string.str_overflow_settle_price), Toast.LENGTH_SHORT);
				
				return false;
			} else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT && isBackupDevice() == false &&
					getPayedPrice() < 0 && m_ibDeduction != null && m_ibDeduction.isSelected() == false) {
				// 밴 사용 불가능한 상태 
				UIUtility.showToast(this, getResources().getString(R.string.str_toast_impossible_van), Toast.LENGTH_SHORT);
				return false;
			}
		}
		
		Trace.Debug("-- PaymentDialog.isInvalidCheck()");
		return true;		
	}	
	
	/**
	 * Continues flows that popups paused. For the change, pre-settle and safe-password boxes,
	 * result code 0 continues the flow.
	 */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		switch (nMsgBoxID) {
		case IUiConstants.MSGBOX_ID_OCB_CARD_SCAN: {
			Trace.Debug(">> IUiConstants.MSGBOX_ID_OCB_CARD_SCAN");
			if (nResultCode == 0 && strData != null) {
				queryOCBMemberInfo(strData);
			}
		}
			break;
			
		// Change popup: 0 goes on to the pre-settle question or to goPay, and any other answer
		// re-enables confirm. The pre-settle path returns without calling super.
		case IUiConstants.MSGBOX_ID_REMAIN_CHARGE: {
			Trace.Debug(">> IUiConstants.MSGBOX_ID_REMAIN_CHARGE");
			if (nResultCode == 0) {
				if (m_needPreSettleNotice) {
					showPreSettlePopup();
					return;
				} else {
					goPay();
				}
			} else {
				setConfirmButtonEnabled(true);
			}
			
		}
		break;
		
		case IUiConstants.MSGBOX_ID_PRE_SETTLE: {
			Trace.Debug(">> IUiConstants.MSGBOX_ID_PRE_SETTLE");
			
			if (nResultCode == 0) {
				goPay();
			} else {
				setConfirmButtonEnabled(true);
			}
		}
		break;			

		// The point-save error popup ends the store-point settlement (1136) as failed whatever the
		// answer, so the chain still reaches the finish.
		case IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL:
			showLoading();
			reqSettlementEnd(1136, false, m_lStartSettlementUid);
			break;

		// Safe password popup: 0 opens the drawer. Either way the flow goes on to the receipt
		// coupon or PrintNFinishPage, the same step endPaymentMethod takes when no popup is
		// needed.
		case IUiConstants.MSGBOX_ID_PW_SAFE:
			Trace.Debug(">> IUiConstants.MSGBOX_ID_PW_SAFE");
			
			if (nResultCode == 0) {
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
			if(m_bIsRcptCoupon && isCompletePayment() && getSettlePrice() > 0){
				DataManager.getInstance().postCouponRcptIssue(this);
				return;
			} else {
				PrintNFinishPage();
			}
			break;


		// Manual confirmation after a terminal that never answered. Any result other than -1 sets
		// the outcome to success and calls postCatSmsTransfer. Result 1 then sets -8001 and stops;
		// any other result ends the settlement as successful.
		case IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP:	
			Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
			
			if (nResultCode != -1) {
				setConfirmButtonEnabled(true);
				m_nPayResultErrorCd = 0;
				
				DataManager.getInstance().postCatSmsTransfer(this);
				MSDMLogger.fileCreate("nResultCode : " + nResultCode);
				if (nResultCode == 1) {
					hideLoading();
					m_nPayResultErrorCd = -8001;
					return;
				} else {				
					reqSettlementEnd(true, m_lStartSettlementUid);
				}
			}
			break;
		
			
		// A failure popup ends the open settlement as failed and returns without calling super.
		case IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP:
			Trace.Debug(">> IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP");
			reqSettlementEnd(false, m_lStartSettlementUid);
			return;
			
		// The seat version could not be raised, so two pages are closed.
		case IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE:
			hideLoading();
			finishMultiPage(2);
			break;
			
		default:
			break;
		}
		
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}
	
	// 백업 장치 변경 버튼이 숨겨져 있으면 백업 장치 사용 중
	public boolean isBackupDevice() {
		Trace.Debug("++ PaymentDialog.isBackupDevice()");
		boolean bBackupDevice = false;
		
		// False whenever the button was never bound or was nulled by the credit layout.
		if (m_fbtBackupDevice != null) {
			if (m_fbtBackupDevice.getVisibility() == View.GONE) {
				bBackupDevice = true;				
			}
		}
		
		Trace.Debug("-- return bBackupDevice = " + bBackupDevice);
		return bBackupDevice;
	}
	
	/**
	 * Switches to backup-device entry. The title and scenario change, and the backup button is
	 * hidden, which is the state isBackupDevice reads. The identity row gives way to the
	 * auth-number row, confirm becomes payment complete, check search goes away and focus moves to
	 * the auth number. For cash the deduction button ends up not selected while the deduction
	 * views end up hidden.
	 */
	private void uiChangeBackupDevice() {
		Trace.Debug("++ PaymentDialog.uiChangeBackupDevice()");
		if (m_nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
			m_tvTitle.setText(getResources().getString(R.string.payment_backup_device_card));		
		} else {
			m_tvTitle.setText(getResources().getString(R.string.payment_backup_device_cash));
		}
		
		m_tvScenario.setText(getResources().getString(R.string.payment_scenario_input_pin_number));
		m_fbtBackupDevice.setVisibility(View.GONE);
		
		if (m_nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
			m_ibDeduction.setSelected(false);
			
			ImageView ivUnderline = (ImageView) findViewById(R.id.IV_UNDERLINE); 
			ivUnderline.setVisibility(View.GONE);

			m_llDeduction.setVisibility(View.VISIBLE);
			findViewById(R.id.FL_DEDUCTION).setVisibility(View.VISIBLE);
			
			((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.VISIBLE);	
		}
			
		findViewById(R.id.PAYMENT_RL_CASH_PIN).setVisibility(View.GONE);
		findViewById(R.id.PAYMENT_RL_BACKUP_AUTH).setVisibility(View.VISIBLE);
		
		m_ftvBackupDeviceAuth = (FontTextView) findViewById(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
		m_ftvBackupDeviceAuth.setOnClickListener(this);
		
		((Button) findViewById(R.id.BT_DLG_CHECK)).setText(getResources().getString(R.string.str_payment_complete));
		findViewById(R.id.BT_SEARCH_CHECK).setVisibility(View.GONE);
		((FrameLayout) findViewById(R.id.FL_DEDUCTION)).setVisibility(View.GONE);
		
		m_llDeduction.setVisibility(View.GONE);
		drawSelectedTextViewUI(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
	}
	
	/**
	 * Null or empty text leaves the current scenario line as it is.
	 */
	public void setScenarioText(String strText) {
		Trace.Debug("++ PaymentDialog.setScenarioText()");
		Trace.Debug(">> strText = " + strText);
		
		if (strText != null && strText.equals("") == false
				&& strText.length() > 0) {			
			m_tvScenario.setText(strText);
		}
		Trace.Debug("-- PaymentDialog.setScenarioText()");
	}
	
	/**
	 * Builds the point-save failure text: the message, then the point-eligible amount, then the
	 * names of excluded products when there are any, all inside parentheses. The OK answer ends
	 * the store-point settlement as failed.
	 */
	private void showSavePointError(String strErrMsg) {
		Trace.Debug("++ PaymentDialog.showMinPointError()");
		String strNoPntSavePdt = getNoPntSavePdtList();
		
		String msgFormat = strErrMsg;
		msgFormat += "\n(" + String.format(getString(R.string.payment_no_pnt_save_price), getPntSavePrice());
		
		if (TextUtils.isEmpty(strNoPntSavePdt) == false) {
			msgFormat += (",\n" + String.format(getString(R.string.payment_no_pnt_save_pdt), strNoPntSavePdt) + ")");
		} else {
			msgFormat += ")";
		}
		
		showMsgBox(
				IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL, 
				IUiConstants.MSGBOX_TYPE_OK, 
				getResources().getString(R.string.payment_mypoint_search),
				msgFormat, 
				getResources().getString(R.string.str_dlg_ok), 
				"", 
				0
		);
	}
	
	/**
	 * Point-eligible part of the amount being paid. Products excluded from points are scaled from
	 * list price to the paid ratio and then subtracted. For example, paying 8,000 for products
	 * worth 10,000 of which 2,000 are excluded gives a rate of 1.25, an excluded share of 1,600
	 * and an eligible amount of 6,400. A payment of 0 or less gives 0.
	 */
	private long getPntSavePrice() {
		long pntSavePrice = 0L;
		
		Trace.Debug("++ PaymentDialog.getPntSavePrice()");
		long lStlmtPrice = getStlmtPrice();
		
		if (lStlmtPrice > 0) {
			long noPntInsPdtPrice = getNoPntInsPdtPrice();
			if (noPntInsPdtPrice > 0) {
				double rate = ((double)getTotalPdtPrice() / lStlmtPrice);
				
				Trace.Debug(">> pntSavePrice rate = " + rate);
				
				noPntInsPdtPrice = (long) (noPntInsPdtPrice / rate);	
			} 
				
			pntSavePrice = lStlmtPrice - noPntInsPdtPrice;
			Trace.Debug(">> pntSavePrice = " + pntSavePrice);
		}
		
		return pntSavePrice;
	}
	



	/**
	 * Comma-separated names of ordered products with a count above 0 that are excluded from
	 * points. Only top-level order lines are checked, not set or option lines.
	 */
	private String getNoPntSavePdtList() {
		StringBuilder sb = new StringBuilder();
		ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
		int nCnt = 0;
		DOdr odr = null;
		for (int i = 0; i < arrOdr.size(); i++) {
			odr = arrOdr.get(i);
			if (odr.getPdt() != null && !odr.getPdt().isPntInsYn() && odr.getPdtCnt() > 0) {
				if (nCnt != 0) {
					sb.append(", ");
				}
				sb.append(odr.getPdt().getPdtNm());
				nCnt++;
			}

		}
		return sb.toString();
	}

	/**
	 * Same as getSettlePrice, except that an empty or malformed field gives 0 instead of -1
	 * through the caught NumberFormatException. getPntSavePrice therefore sees nothing to save.
	 */
	private long getStlmtPrice() {
		Trace.Debug("++ PaymentDialog.getStlmtPrice()");
		long lSettlePrice = 0;

		String strInputPrice;
		if (getDialogType() == DIALOG_TYPE_CREDIT)
			strInputPrice = m_ftvCreditPrice.getText().toString();
		else
			strInputPrice = m_ftvPayPrice.getText().toString();

		try {
			lSettlePrice = Long.parseLong(strInputPrice.replaceAll(",", ""));
		} catch (NumberFormatException e) {
			Trace.Error(e);
		}
		return lSettlePrice;
	}

	// 전체 상품 금액 구하기
	private long getTotalPdtPrice() {
		Trace.Debug("++ PaymentDialog.getTotalPdtPrice()");
		long lTotPrice = 0;
		ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
		if (arrOdr != null) {
			for (DOdr odr : arrOdr) {
				if (odr.getPdt() != null) {
					lTotPrice += odr.getPdtAmt() * odr.getPdtCnt();
					for (DOdr setOdr : odr.getOdrSetList()) {
						lTotPrice += (setOdr.getAddtnAmt() * setOdr.getPdtCnt());
					}
				}

				// Options are summed even when the parent order has no product, for every option
				// that has a product.
				for (DOdr optnOdr : odr.getOdrOptList()) {
					if (optnOdr.getPdt() != null) {
						lTotPrice += ((optnOdr.getPdtAmt()) * optnOdr.getPdtCnt());
					}
				}
			}
		}

		Trace.Debug(">> pntSavePrice lTotPrice = " + lTotPrice);

		return lTotPrice;
	}

	/**
	 * Walks the order the same way as getTotalPdtPrice, but counts only lines whose product is
	 * excluded from points (isPntInsYn false).
	 */
	private long getNoPntInsPdtPrice() {
		Trace.Debug("++ PaymentDialog.getNoPntInsPdtPrice()");
		long lTotPrice = 0;
		ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
		if (arrOdr != null) {
			for (DOdr odr : arrOdr) {
				if (odr.getPdt() != null && !odr.getPdt().isPntInsYn()) {
					lTotPrice += odr.getPdtAmt() * odr.getPdtCnt();
					for (DOdr setOdr : odr.getOdrSetList()) {
						lTotPrice += (setOdr.getAddtnAmt() * setOdr.getPdtCnt());
					}
				}

				for (DOdr optnOdr : odr.getOdrOptList()) {
					if (optnOdr.getPdt() != null && !optnOdr.getPdt().isPntInsYn()) {
						lTotPrice += ((optnOdr.getPdtAmt()) * optnOdr.getPdtCnt());
					}
				}
			}
		}

		return lTotPrice;
	}

	// 카드 결제 요청
	public void goCardPay(long vatAmt, long tipAmt) {
		IPaymentConstants.CardInputParam cardData = new IPaymentConstants.CardInputParam();
		String strPayMonth = (String) m_ftvInstallments.getText();
		int nPayMonth = 1;

		if (!TextUtils.isEmpty(strPayMonth)) {
			nPayMonth = UtilTo.toInteger(strPayMonth);
		}

		// 일시불은 0으로 전달
		if (nPayMonth == 1) {
			nPayMonth = 0;
		}
		// m_strCardNum keeps only the visible number, which reqSettlementEnd and printReceipt
		// mask. The joined value goes only into the request.
		m_strCardNum = m_etCardNum.getCardNum();
		m_strCardTotalNum = m_strCardNum + m_etCardNum.getMSRText();

		cardData.setSaleUid(m_lSaleUid);
		cardData.setStlmtUid(m_lStartPayedStmtUid);
		cardData.setApprDate(m_ayPreData.getDate());
		cardData.setApprNum("");
		cardData.setApprTime(m_ayPreData.getTime());
		cardData.setBgColor(Color.WHITE);
		cardData.setCardNum(m_strCardTotalNum);
		cardData.setCardWcc("S");
		cardData.setPayMonth(Integer.toString(nPayMonth));
		cardData.setServiceCharge(Long.toString(tipAmt));
		cardData.setSignBmp(m_bmp);
		cardData.setTotalAmount(Long.toString(getSettlePrice()));
		cardData.setValueAddedTax(Long.toString(vatAmt));
		cardData.setReceiptNum(m_strUniqNum);

		PaymentManager.getInstance(this).payCard(cardData);
	}

	/**
	 * Starts the payment chosen by dialog type and mode once validation passes. Card: without a
	 * card number, backup or IC mode it stops with a toast. Repayment posts a negative credit
	 * return (CRDT_RTN_CD), and backup or IC mode stores the order list. Any other card goes to
	 * the sign pad. Credit stores the order list, and etc payment checks its point-card inputs
	 * first. Cash joins the identity number with the read text, then either posts a repayment
	 * return or stores the order list.
	 */
	public void goPay() {
		Trace.Debug("++ PaymentDialog.goPay()");
		if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT && isInvalidCheck() == false) {
			setConfirmButtonEnabled(true);
		} else {
			Trace.Debug(">> m_bDeferredMode = " + m_nDeferredMode);
			if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT) {
				// 카드결제의 경우
				if (TextUtils.isEmpty(m_etCardNum.getCardNum()) && isBackupDevice() == false && m_bICCardPay == false) {
					String strText = getResources().getString(R.string.str_toast_card_payment_err_msg);
					UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
					setConfirmButtonEnabled(true);
					return;
				}
				if (isBackupDevice() == true) {
					if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
						// 크레딧 상환
						showLoading();

						DataManager
								.getInstance()
								.postCrdtCustomerAdd(mCustomerData.getCstUid(), -1L, TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD), getSettlePrice() * -1, "CRDT_RTN_CD", this);
					} else {
						showLoading();
						requestOrderList();
					}
					return;
				} else {
					// 결제 조건 처리
					if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
						// 크레딧 상환
						showLoading();

						DataManager
								.getInstance()
								.postCrdtCustomerAdd(mCustomerData.getCstUid(), -1L, TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD), getSettlePrice() * -1, "CRDT_RTN_CD", this);
					} else if (m_bICCardPay == true) {
						showLoading();
						requestOrderList();
					} else {
						goCardSignPad();
					}
				}
			} else if (m_nDialogType == DIALOG_TYPE_CREDIT) {
				Trace.Debug(">> m_nDialogType == DIALOG_TYPE_CREDIT");

				showLoading();
				requestOrderList();

			} else if (m_nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
				preparePaymentByOCB();
			} else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
				m_strCashTotalNum = m_etPIN.getCardNum();
				String strMSR = m_etPIN.getMSRText();

				if (!TextUtils.isEmpty(strMSR)) {
					m_strCashTotalNum = m_strCashTotalNum + strMSR;
					m_bIsSwipe = true;
				} else {
					m_bIsSwipe = false;
				}

				// Repayment posts the amount negated. The code is CRDT_RTN_CSH_PRV when the
				// deduction panel is open and an identity number exists, otherwise CRDT_RTN_CSH.
				// The reply in onResponseData then opens the settlement.
				if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
					// 크레딧 상환
					showLoading();

					if (m_ibDeduction.isSelected() == false && TextUtils.isEmpty(m_strCashTotalNum) == false)
						DataManager
								.getInstance()
								.postCrdtCustomerAdd(mCustomerData.getCstUid(), -1L, TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD), getSettlePrice() * -1, "CRDT_RTN_CSH_PRV", this);
					else
						DataManager
								.getInstance()
								.postCrdtCustomerAdd(mCustomerData.getCstUid(), -1L, TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD), getSettlePrice() * -1, "CRDT_RTN_CSH", this);
					return;
				} else {
					Trace.Debug(">> m_strCashTotalNum = " + m_strCashTotalNum);
					showLoading();
					requestOrderList();
				}

			}

			Trace.Debug("-- PaymentDialog.goPay()");
		}
	}

	/**
	 * Opens InputSignDialog with the settle amount under request code 7. onActivityResult loads
	 * the signature image, then stores the order list, or in repayment opens the settlement
	 * directly.
	 */
	private void goCardSignPad() {
		showLoading("승인요청 중입니다.");
		InputSignDialog.TransferData transData = new InputSignDialog.TransferData();
		transData.setTotalAmt(getSettlePrice());
		Bundle bundle = new Bundle();
		bundle.putSerializable("TransferData", transData);
		pushPageForResult(InputSignDialog.class, bundle, 7);

	}

	// 여기서 계산이 필요한 처리들을 다 같이 몰음
	@Override
	protected void WriteCalculate(int nType) {
		Trace.Debug("++ PaymentDialog.WriteCalculate()");
		Trace.Debug(">> nType = " + nType);

		// 실제 edittext의 데이터를 가져옴.
		int nSelectedEditTextType = getSelectedEditText();

		Trace.Debug(">> nSelectedEditTextType = " + nSelectedEditTextType);

		switch (nSelectedEditTextType) {

		case R.id.PAYMENT_ET_CREDIT_KEYWORD:
			m_strSaveData = m_etSearchKeyWord.getCardNum();
			break;

		case R.id.ET_PIN:
			m_strSaveData = m_etPIN.getText().toString();
			break;

		case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
			m_strSaveData = m_ftvBackupDeviceAuth.getText().toString();
			break;

		case R.id.ET_OCB_CARD_NUM:
			m_strSaveData = m_etOCBCardNum.getText().toString();
			break;

		case R.id.TV_PAYMENT_PASSWORD:
			m_strSaveData = m_ftvPassword.getText().toString();
			break;

		// 여기서부터 ftv
		case R.id.FTV_INSTALLMENTS:
			m_strSaveData = m_ftvInstallments.getText().toString();
			break;

		case R.id.FTV_PAY_PRICE:
			m_strSaveData = m_ftvPayPrice.getText().toString();
			break;

		case R.id.PAYMENT_FTV_CHANGE_PRICE:
			m_strSaveData = m_ftvChangePrice.getText().toString();
			break;

		case R.id.PAYMENT_FTV_RECEIVE_PRICE:
			m_strSaveData = m_ftvReceivePrice.getText().toString();
			break;

		// The credit-price field uses the id SELECTED_ET_CREDIT_PRICE (6000), not an R id. If that
		// field is empty, m_strSaveData keeps its earlier value.
		case SELECTED_ET_CREDIT_PRICE:
			if (!TextUtils.isEmpty((String) m_ftvCreditPrice.getText())) {
				m_strSaveData = m_ftvCreditPrice.getText().toString();
			}
			break;

		default:
			Trace.Debug(">> default");
			View vw = findViewById(nSelectedEditTextType);
			if (vw instanceof FontTextView) {
				m_strSaveData = ((FontTextView) vw).getText().toString();
			} else {
				return;
			}
			break;
		}
		Trace.Debug(">> m_strSaveData = " + m_strSaveData);
		String strAddedText = "";

		// Identity fields are used as typed. Amount fields drop commas and a single 0, so typing 5
		// into a field showing 0 gives 5, not 05.
		if (getSelectedEditText() == R.id.ET_PIN || getSelectedEditText() == R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
				|| getSelectedEditText() == R.id.TV_PAYMENT_PASSWORD
				|| getSelectedEditText() == R.id.PAYMENT_ET_CREDIT_KEYWORD
				|| getSelectedEditText() == R.id.TV_SEARCH_KEYWORD || getSelectedEditText() == R.id.ET_OCB_CARD_NUM) {
			strAddedText = m_strSaveData;
		} else {
			if (m_strSaveData.equalsIgnoreCase("0"))
				m_strSaveData = "";
			Trace.Debug(">> #1# m_strSaveData = " + m_strSaveData);
			if (m_strSaveData.length() > 0 && !m_strSaveData.equalsIgnoreCase(""))
				strAddedText = m_strSaveData.replaceAll(",", "");
		}

		Trace.Debug(">> strAddedText = " + strAddedText);

		// The pay, change and received prices refuse more digits once they hold 9 but still accept
		// backspace (10) and clear (11). For example, 123,456,789 followed by 1 is ignored.
		if (((getSelectedEditText() == R.id.FTV_PAY_PRICE || getSelectedEditText() == R.id.PAYMENT_FTV_CHANGE_PRICE || 
				getSelectedEditText() == R.id.PAYMENT_FTV_RECEIVE_PRICE) && nType !=  
				10 && nType != 11 && strAddedText.length() != 0 && strAddedText.length() >= 9)) {
			Trace.Debug("-- return overflow Integer");
			return;
		}

		String strInputText = "";

		switch (nType) {
		// Zero and double zero are ignored on an empty amount field, so amounts never start with
		// 0. An amount may not pass 9 digits after the first zero. For 00 the second zero is added
		// after that check, so 12345678 plus 00 becomes 10 digits and is stopped by the final
		// check.
		case 0:
		case 13:
			int nLength = strAddedText.length();
			if (getSelectedEditText() != R.id.ET_PIN && getSelectedEditText() != R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
					&& getSelectedEditText() != R.id.TV_PAYMENT_PASSWORD
					&& getSelectedEditText() != R.id.PAYMENT_ET_CREDIT_KEYWORD
					&& getSelectedEditText() != R.id.TV_SEARCH_KEYWORD
					&& getSelectedEditText() != R.id.ET_OCB_CARD_NUM && nLength < 1) {
				Trace.Debug("-- return");
				return;
			}

			strInputText = strAddedText + "0";

			if (getSelectedEditText() == R.id.ET_PIN
					|| getSelectedEditText() == R.id.ET_OCB_CARD_NUM
					|| getSelectedEditText() == R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
					|| getSelectedEditText() == R.id.PAYMENT_ET_CREDIT_KEYWORD) {
				// 공백
			} else {
				if (strInputText.length() > 9) {
					Trace.Debug("-- return overflow Integer");
					return;
				}
			}

			if (nType == 13)
				strInputText = strInputText + "0";
			break;
		// Backspace drops the last character; on an empty field nothing happens.
		case 10:
			nLength = strAddedText.length();
			if (nLength <= 0) {
				Trace.Debug("-- return");
				return;
			}
			strInputText = strAddedText.substring(0, nLength - 1);
			break;
		// Code 12 moves focus instead of editing.
		case 12:
			moveNextFocus();
			return;
		// Clear empties the field. For the cash identity field with the deduction panel open, or
		// the etc password, it also restarts the external keypad so the value can be entered
		// again.
		case 11:
			strInputText = "";

			if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
				if (m_ibDeduction.isSelected() == false && m_nSelectedType == R.id.ET_PIN)
					startInputKeypad(m_etPIN);
			} else if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT && m_nSelectedType == R.id.TV_PAYMENT_PASSWORD) {
				startInputKeypad(m_ftvPassword);
			}
			break;
		// Any digit is appended to the current text: "1234" plus 5 gives "12345".
		default:
			if (strInputText.equals("") == false && strInputText.length() > 0) {
				strInputText = strInputText + Integer.toString(nType);
			} else {
				strInputText = Integer.toString(nType);
			}

			if (strAddedText != null && strAddedText.equals("") == false && strAddedText.length() > 0) {
				strInputText = strAddedText + strInputText;
			}
			Trace.Debug(">> strInputText = " + strInputText);
			break;
		}

		// Final length cap of 9 characters for every field except the identity number, point-card
		// number, backup auth number and credit keyword. The password and the search keyword are
		// limited by it too.
		if (getSelectedEditText() == R.id.ET_PIN || getSelectedEditText() == R.id.ET_OCB_CARD_NUM
				|| getSelectedEditText() == R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
				|| getSelectedEditText() == R.id.PAYMENT_ET_CREDIT_KEYWORD) {
			// 공백
		} else {
			if (strInputText.length() > 9) {
				Trace.Debug("-- return overflow Integer");
				return;
			}
		}
		// The unformatted text is kept as m_strSaveData, so the next key starts from it.
		m_strSaveData = strInputText;
		if (TextUtils.isEmpty(strInputText) == false) {
			strInputText = strInputText.replaceAll(",", "");
		}

		Trace.Debug(">> strInputText = " + strInputText);

		Trace.Debug(">> getSelectedEditText() = " + getSelectedEditText());
		switch (getSelectedEditText()) {
		// "12345" is shown decimal-formatted, and the comma is stripped again before the next key.
		case R.id.FTV_PAY_PRICE:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvPayPrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));

			} else {
				m_ftvPayPrice.setText("");
			}

			break;

		case R.id.FTV_INSTALLMENTS:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvInstallments.setText(strInputText);
			} else {
				m_ftvInstallments.setText("");
			}
			break;

		case R.id.PAYMENT_FTV_CHANGE_PRICE:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvChangePrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
			} else {
				m_ftvChangePrice.setText("");
			}
			break;

		case R.id.PAYMENT_FTV_RECEIVE_PRICE:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
			} else {
				m_ftvReceivePrice.setText("");
			}
			break;

		case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvBackupDeviceAuth.setText(strInputText);
			} else {
				m_ftvBackupDeviceAuth.setText("");
			}
			break;

		case R.id.ET_OCB_CARD_NUM:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_etOCBCardNum.setText(strInputText);
			} else {
				m_etOCBCardNum.setCardNum("");
				m_etOCBCardNum.setText("");
			}
			break;

		case SELECTED_ET_CREDIT_PRICE:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvCreditPrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
			} else {
				m_ftvCreditPrice.setText("");
			}
			break;

		// goPay recomputes m_bIsSwipe from the read text before it is used, so the value set here
		// doesn't decide the entry mode.
		case R.id.ET_PIN:
			m_bIsSwipe = true;
			if (TextUtils.isEmpty(strInputText) == false) {
				m_etPIN.setText(strInputText);
			} else {
				m_etPIN.setCardNum("");
				m_etPIN.setText("");
			}
			break;

		case R.id.TV_PAYMENT_PASSWORD:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_ftvPassword.setText(strInputText);
			} else {
				m_ftvPassword.setText("");
			}
			break;

		case R.id.TV_SEARCH_KEYWORD:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_tvSearchInput.setText(strInputText);
			} else {
				m_tvSearchInput.setText("");
			}
			break;

		case R.id.PAYMENT_ET_CREDIT_KEYWORD:
			if (TextUtils.isEmpty(strInputText) == false) {
				m_etSearchKeyWord.setText(strInputText);
			} else {
				m_etSearchKeyWord.setText("");
			}
			m_etSearchKeyWord.setSelection(m_etSearchKeyWord.length());
			break;

		// Other selected ids, such as the credit price field, which drawSelectedTextViewUI stores
		// under its layout id, are treated as amount fields when the view is a FontTextView.
		default:
			Trace.Debug(">> default");
			View vw = findViewById(nSelectedEditTextType);
			if (vw instanceof FontTextView) {
				if (TextUtils.isEmpty(strInputText) == false) {
					((FontTextView) vw).setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
				} else {
					((FontTextView) vw).setText("");
				}
			} else {
				return;
			}
			break;
		}// end switch

		Trace.Debug("-- PaymentDialog.WriteCalculate()");
	}



    /**
     * Toggles focus between the two keypad fields of each type. Card switches between installments
     * and pay price, cash between received and pay price, and etc between point-card number and
     * password. Other selections and the credit type stay as they are.
     */
    private void moveNextFocus() {
        Trace.Debug("++ PaymentDialog.moveNextFocus()");
        if (m_nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
            if (m_nSelectedType == R.id.FTV_INSTALLMENTS) {
                drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
            } else if (m_nSelectedType == R.id.FTV_PAY_PRICE) {
                drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);
            }
        } else if (m_nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
            if (m_nSelectedType == R.id.PAYMENT_FTV_RECEIVE_PRICE) {
                drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
            } else if (m_nSelectedType == R.id.FTV_PAY_PRICE) {
                drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);
            }
        } else if (m_nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            if (m_nSelectedType == R.id.ET_OCB_CARD_NUM) {
                drawSelectedTextViewUI(R.id.TV_PAYMENT_PASSWORD);
            } else if (m_nSelectedType == R.id.TV_PAYMENT_PASSWORD) {
                drawSelectedTextViewUI(R.id.ET_OCB_CARD_NUM);
            }
        }
    }

    /**
     * 포인트 적립/차감 정보(Toast Message)의 문구를 얻어온다.
     */
    private String getPntSaveMsg() {
        // Builds the delayed toast text. It has a store-point line when points were saved, a
        // point-card saved line outside the etc dialog, then a closing success string if either
        // line exists. It is empty when neither exists, and the added point-card points are
        // reformatted when they are present.
        String strStorePntSaveMsg = "";
        String strOCBPntSaveMsg = "";
        String strSeparate = "";

        if (lSavePoint > 0) {
            strStorePntSaveMsg = String.format(getString(R.string.str_popup_addition_mypoint_ok), UtilStr.getDecimalFormat(lSavePoint));
        }

        if (m_ocbResult != null && getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
            String strAddedPoint = m_ocbResult.getAddedPoint();
            if (!UtilStr.isEmpty(strAddedPoint)) {
                long lAddedPoint = Long.parseLong(strAddedPoint);
                strAddedPoint = UtilStr.getDecimalFormat(lAddedPoint);
            }

            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(strStorePntSaveMsg)) {
                sb.append(",\n");
            }
            sb.append(getString(R.string.str_popup_msg_ocb_save_success, strAddedPoint));
            strOCBPntSaveMsg = sb.toString();
            sb.delete(0, sb.length());
        }

        if (!UtilStr.isEmpty(strStorePntSaveMsg) || !UtilStr.isEmpty(strOCBPntSaveMsg)) {
            strSeparate = getString(R.string.str_pnt_save_success);
        }
        return (strStorePntSaveMsg + strOCBPntSaveMsg + strSeparate);
    }

    /**
     * 외상상환 종료를 통보한다
     */
    private void endCreditRepay() {
        // Only a successful repayment posts the completion with the credit history uid and the
        // payment settlement uid. Its reply, success or error, runs endPaymentMethod.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT && m_nPayResultErrorCd == 0) {
            DataManager
                .getInstance()
                .postCrdtCustomerAddCompletion(mCustomerData.getCstUid(), m_lCrdtHisUid,
                    m_lStartPayedStmtUid, this);
        }
    }

    /*
     * 결제완료 메시지 표시, 금고 열기 처리 후 영수증 출력 및 화면 종료.
     */
    public void endPaymentMethod() {
        // Finishes after the settlement chain. On success it shows the completion toast, schedules
        // the point message 2 seconds later, and opens the cash drawer for card (when the store
        // opens it for card payments) or for cash. When the drawer needs a password, the popup
        // takes over and onMsgBoxResult continues the flow. Otherwise a receipt coupon is
        // requested or PrintNFinishPage runs.
        Trace.Debug("++ PaymentDialog.endPaymentMethod()");
        final int nDialogType = getDialogType();
        final String strCompleteMsg;
        // A complete payment uses the fixed completion text; a partial payment shows the amount
        // paid.
        if (isCompletePayment()) {
            strCompleteMsg = getString(R.string.payment_scenario_complete_cash);
        } else {
            strCompleteMsg = getString(R.string.str_success_payment, getSettlePrice());
        }

        Trace.Debug(">> m_ayPreData.getPayType() = " + m_ayPreData.getPayType());

        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
            Trace.Debug(">> m_ayHandedUid.length = " + m_ayHandedUid.length);
        }
        Trace.Debug(">> m_ayPreData.isGroupSettle() = " + m_ayPreData.isGroupSettle());
        Trace.Debug(">> m_ayPreData.getTotalPrice() = " + m_ayPreData.getTotalPrice());

        boolean isPwdDialogShown = false;
        if (m_nPayResultErrorCd == 0) {

            // 결제완료
            UIUtility.showToast(this, strCompleteMsg, Toast.LENGTH_LONG);

            // 포인트 적립 Message 처리
            final String strPntSaveMsg = getPntSaveMsg();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(strPntSaveMsg)) {
                        Toast.makeText(PaymentDialog.this, strPntSaveMsg, Toast.LENGTH_LONG).show();

                        if (m_bMyPointAddtion && !m_isAgmtYn) {
                            // 마이포인트 적립 시 고객 동의가 없으면 안내 Toast Message 추가.
                            Toast.makeText(PaymentDialog.this, getResources().getString(
                                R.string.str_need_customer_agree, UtilStr.getDecimalFormat(getSettlePrice())
                            ), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }, 2000);

            if (nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
                if (DStorePos.getInstance(this).isCdStlmtMnbxOpenYn()) {
                    if (!DStorePos.getInstance(this).isMnbxPwUseYn()) {
                        ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                    } else {
                        showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE,
                            IUiConstants.MSGBOX_TYPE_SPECIAL,
                            getResources().getString(R.string.str_popup_title_safe),
                            "", "", "", 0);
                        isPwdDialogShown = true;
                    }
                }
            } else if (nDialogType == DIALOG_TYPE_CASH_PAYMENT
                && (m_ibDeduction.isSelected()
                    || !"KTC-5700"
                        .equals(DStorePos.getInstance(this).getRcptPrintCd()))) {
                if (!DStorePos.getInstance(this).isMnbxPwUseYn()) {
                    ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                } else {
                    showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE,
                        IUiConstants.MSGBOX_TYPE_SPECIAL,
                        getResources().getString(R.string.str_popup_title_safe),
                        "", "", "", 0);
                    isPwdDialogShown = true;
                }
            }
            if (isPwdDialogShown) {
                return;
            }
        }
        // A coupon is requested only for a complete payment of a positive amount. Its reply or
        // error reaches PrintNFinishPage through onResponseData or onResponseError.
        if (m_bIsRcptCoupon && isCompletePayment() && getSettlePrice() > 0) {
            // Rcpt off Coupon 출력.
            DataManager.getInstance().postCouponRcptIssue(this);
        } else {
            PrintNFinishPage();
            Trace.Debug("-- PaymentDialog.endPaymentMethod()");
        }
    }

    /**
     * Last step of every finished payment. On success it prints the receipt (skipped in IC mode),
     * the receipt coupon, and the kitchen and customer order sheets, then sends the CRM order
     * record when fully paid. It then resets OrderManager and closes pages by mode, reports points
     * to CRM, removes the sale's stored keys and resets the point state. On failure only the
     * loading indicator is removed.
     */
    private void PrintNFinishPage() {
        hideLoading();

        if (m_nPayResultErrorCd == 0) {
            // Print
            if (!m_bICCardPay) printReceipt(getPayedPrice(), getSettlePrice());
            if (m_bIsRcptCoupon && m_couponRcptData != null && isCompletePayment() && getSettlePrice() > 0) {
                // Rcpt off Coupon 출력.
                ExternalDeviceManager.getInstance(this).printRcptCoupon(m_couponRcptData);
            }

            // 주방전표 출력
            if (m_nComplexMode != 502) {
                if (m_needPreSettleNotice
                    || m_nDeferredMode == OrderInfoView.PAYMENTMODE.PRE_PAYMENT) {
                    // 예비결제의 경우.
                    printKitchenOrderSheet(false);
                } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT
                    || m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
                    // 외상상환, 재판매의 경우엔 주방전표 출력 없음
                } else {
                    printKitchenOrderSheet(true);
                }
            }

            if (isCompletePayment()) {
                // 완납이면 주문 완료 데이터를 CRM으로 전송한다.
                sendOrderListToCRM("Y");
            }

            String orderEnd = "N";
            // Page closing by mode. Repayment closes two pages. A complete deferred payment clears
            // the sale uid and closes two pages, or three in mode 501; a partial one keeps the
            // sale uid and closes only this page. A complete pre-payment clears the order list and
            // the sale uid (mode 502 keeps it) and closes one page, or two in mode 501; a partial
            // one keeps the sale uid.
            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                orderEnd = "Y";

                finishMultiPage(2);
            } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
                // 후불결제시
                if (isCompletePayment()) {
                    // 완납
                    OrderManager.setSaleUid(-1);
                    orderEnd = "Y";
                    if (m_nComplexMode == 501)
                        finishMultiPage(3);
                    else
                        finishMultiPage(2);
                } else {
                    // 미 완납시에는 조회에서 다시 받아서 토출한다
                    orderEnd = "N";
                    OrderManager.setSaleUid(m_lSaleUid);
                    finishPage();
                }
            } else {
                orderEnd = "N";
                // 선불 일 경우
                if (isCompletePayment()) {
                    orderEnd = "Y";
                    OrderManager.setOrderList(null);
                    OrderManager.setRefreshDataYN(true);

                    // 결제 모드에 따라 거래 UID 유지 여부를 달리한다.
                    if(m_nComplexMode == 502) {
                        OrderManager.setSaleUid(m_lSaleUid);
                    } else {
                        OrderManager.setSaleUid(-1);
                    }
                    if (m_nComplexMode == 501)
                        finishMultiPage(2);
                    else
                        finishPage();
                } else {
                    OrderManager.setSaleUid(m_lSaleUid);
                    OrderManager.setOrderList(null);
                    OrderManager.setRefreshDataYN(false);
                    finishPage();
                }
            }

            // The CRM point report casts with (int) and parses strMyRemainPoint with
            // Integer.parseInt. Both values come from the point-save reply that also set
            // lSavePoint, so a positive lSavePoint means they are present.
            if (PosDataManager.getInstance().isCrmEnable()) {
                // CRM 전송
                if (lSavePoint > 0) {
                    // 포인트 적립일 경우 데이터 처리
                    PosDataManager.getInstance().postPosToCrm_Point_Save(mCustomerData.getCstNm(),
                        mCustomerData.getCstMb(),
                        (int) lSavePoint, 0,
                        Integer.parseInt(strMyRemainPoint),
                        orderEnd, this);

                }
            }

            // A complete payment removes the keys stored under the sale uid and under its Y and N
            // variants.
            if (isCompletePayment()) {
                // 쌓였던 주문 데이터를 초기화한다
                DbConfig.AppInfo.removeKey(this, String.valueOf(m_lSaleUid));
                DbConfig.AppInfo.removeKey(this, String.valueOf(m_lSaleUid) + "Y");
                DbConfig.AppInfo.removeKey(this, String.valueOf(m_lSaleUid) + "N");
            }

            m_doOCBSaving = false;
            setIsPointData(false);
            mCustomerData = null;
            lSavePoint = 0;

            OrderManager.setCustomerData(null);
        }
    }

    /**
     * For a stored sale outside repayment, reads every settlement of the sale and sums the card,
     * cash, credit, point-card and store-point amounts into an int total. It then sends an order
     * record through an OrderState. Deferred payments also include the table uid.
     */
    private void sendOrderListToCRM(String orderEnd) {
        if (m_lSaleUid > 0 && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            // 해당 거래에 결제내역이 들어오기 때문에 완납일 경우에만 값을 가져오면 된다.
            ArrayList<DStlmt> settlementList = null;
            settlementList = new DbReqGetStlmtList(this, -1, m_lSaleUid, null).execute();

            if (PosDataManager.getInstance().isCrmEnable()) {
                ComplexStlmtData stlmtData = new ComplexStlmtData(this, settlementList);
                int nTotalStlmt = (int) (stlmtData.getTotalCardAmountLong() + stlmtData.getTotalCashAmountLong() +
                    stlmtData.getTotalCreditAmountLong() + stlmtData.getTotalOCBAmountLong() +
                    stlmtData.getTotalStorePointAmountLong());

                long tblUid = -1;
                if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
                    // 후불일 경우에는 테이블 정보를 넣어 준다
                    tblUid = OrderManager.getTable().getTblUid();
                }
                OrderState.OrderData data = CUtility.makeOrderCrm(this, tblUid /* 거래 테이블 */,
                    stlmtData,
                    orderEnd, nTotalStlmt,
                    0 /* 거스름돈 */,
                    (int) m_ayPreData.getDiscountPrice() /* 할인 */,
                    (int) m_ayPreData.getSumPrice(),
                    OrderManager.getAllOrderList(),
                    -1);

                sendToCrm(data);
            }
        } else {
            Trace.Error("sendOrderListToCRM PAYMENTMODE.CREDIT_REPAYMENT");
        }
    }

    /**
     * Switches to a new OrderState and hands it the record through setQueryData. A null record
     * changes nothing.
     */
    private void sendToCrm(OrderState.OrderData data) {
        if (data != null) {
            changeState(new OrderState());

            State curState = getCurrentState();

            if (curState != null) {
                curState.setQueryData(data);
            }
        }
    }

    /**
     * Prints both the kitchen and the customer order sheets, and only when the payment is
     * complete. With the add/cancel flag the sheets list added and cancelled lines against the
     * original order. Without it the whole order is passed with the first argument true and no
     * add/cancel lists.
     */
    private void printKitchenOrderSheet(boolean bModeAddCancelOrder) {
        if (isCompletePayment()) {
            // 주방전표 출력 (추가,취소 메모 포함)
            String strCustomerTableName = m_ayPreData.getCustomerTableName();
            String strKitchenTableName = m_ayPreData.getKitchenTableName();

            ArrayList<DOdr> orderList = OrderManager.getOrderList();
            ArrayList<DOdr> origneOrderList = OrderManager.getOriginOrderList();
            ArrayList<DOdr> addKitchenOrderList = OrderManager.getAddedKitchenOrderList();
            ArrayList<DOdr> cancelKitchenOrderList = OrderManager.getCanceledKitchenOrderList();
            ArrayList<DOdr> addCustomerOrderList = OrderManager.getAddedCustomerOrderList();
            ArrayList<DOdr> cancelCustomerOrderList = OrderManager.getCanceledCustomerOrderList();
            ArrayList<DOdr> allOrderList = OrderManager.getAllOrderList();
            String strMemo = m_ayPreData.getSelectedKichinData();

            /*
             * 주방 전표와 고객 전표를 따로 출력한다.
             */
            PrintOrderListManager printOrderListMgr = PrintOrderListManager.getInstance(this);
            if (bModeAddCancelOrder) {
                printOrderListMgr.printKitchenOrderList(false, strKitchenTableName, orderList, addKitchenOrderList,
                    cancelKitchenOrderList, strMemo, m_nCstCnt, m_lSaleUid, m_nRcvOdrNum);
                printOrderListMgr.printCustomerOrderList(false, strCustomerTableName, origneOrderList, allOrderList,
                    addCustomerOrderList, cancelCustomerOrderList, OrderManager.getTlbUsrNm());
            } else {
                printOrderListMgr.printKitchenOrderList(true, strKitchenTableName, orderList, null, null, strMemo,
                    m_nCstCnt, m_lSaleUid, m_nRcvOdrNum);
                printOrderListMgr.printCustomerOrderList(true, strCustomerTableName, null, allOrderList,
                    null, null, OrderManager.getTlbUsrNm());
            }
        }
    }



    /**
     * Prints the receipt for this payment. The first parameter is the remaining price and the
     * second the amount paid, as PrintNFinishPage passes them. Integrated printing (the store
     * setting plus any complex mode) waits for the final payment and then prints through RUtility.
     * Separate printing is skipped for backup devices. Otherwise data for the paid method,
     * point-card save, store-point save and coupon is built and sent to the repayment, group or
     * normal receipt call.
     */
    public void printReceipt(long lSettlePrice, long lSalePrice) {
        Trace.Debug("++ PaymentDialog.printReceipt()");
        Trace.Debug(">> lSettlePrice = " + lSettlePrice);

        // Printing defaults to on when no checkbox is bound.
        boolean bPrint = true;
        if (m_cbPrintReceipt != null) {
            bPrint = m_cbPrintReceipt.isChecked();
        }

        DStorePosCfg cfg = DStorePosCfg.getInstance(this);
        m_bIsPrintIntegrated = cfg.isRcptCplxUntdPrint();
        m_bIsPrintIntegrated = m_bIsPrintIntegrated && (m_nComplexMode != -1);
        if (m_bIsPrintIntegrated && !isCompletePayment()) {
            return;
        }

        if(!m_bIsPrintIntegrated && isBackupDevice()) {
            return;
        }

        String strPayDate;
        // With an approval number, the approval date and time from the result are used, and a
        // six-character date gets "20" in front to make eight. Without one, the current date and
        // time are used.
        if (!TextUtils.isEmpty(m_strApprovNum)) {
            if (m_strPayDate.length() == 6) {
                m_strPayDate = "20" + m_strPayDate;
            }
            strPayDate = Utility.parseDateNTimeS(m_strPayDate + m_strPayTime);
        } else {
            String s1 = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
            String s2 = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
            strPayDate = Utility.parseDateNTimeS(s1 + s2);
        }

        ArrayList<DOdr> listOrder = OrderManager.getOrderList();
        ArrayList<DOdr> listFavOrder = OrderManager.getGroupOrderList();

        if (m_bIsPrintIntegrated && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            RUtility.printIntergratedReceipt(this, m_nDeferredMode, listOrder, listFavOrder, m_strReceiptNum,
            		bPrint, m_cbPrintOrderList.isChecked(), strPayDate, m_lSaleUid, m_ayPreData.getKitchenTableName());
        } else {
            CashPaymentInfoData cashData = null;
            CardInfoData cardData = null;
            OCBInfoData ocbData = null;
            StorePointInfoData storepointData = null;
            CreditInfoData creditData = null;

            if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT) {
                int installments = 1;
                if (m_ftvInstallments != null && !TextUtils.isEmpty((String) m_ftvInstallments.getText())) {
                    installments = Integer.parseInt(m_ftvInstallments.getText().toString());
                }
                cardData = new CardInfoData(HomeUtility.getMaskedCardNumberString(m_strCardNum), m_cardResult.getCardComp(), m_cardResult.getApprNum(), m_cardResult.getMbrStoreNum(), m_cardResult.getSlipNum(), installments, getSettlePrice());
                cardData.setSignPrint(true);
            } else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
                cashData = new CashPaymentInfoData();
                // Tax save type 0 for private proof (2) and 1 otherwise. An identity number equal
                // to the literal compared here is printed unmasked with type 2.
                if (m_nDeductionType == 2) {
                    cashData.setTaxSaveType(0);
                } else {
                    cashData.setTaxSaveType(1);
                }

                if (m_strCashTotalNum.equals("0100001234")) {
                    cashData.setAuthNo(m_strCashTotalNum);
                    cashData.setTaxSaveType(2);
                } else {
                    cashData.setAuthNo(HomeUtility.getMaskedCardNumberString(m_strCashTotalNum));
                }

                cashData.setCashAmt(lSalePrice);
                cashData.setConfirmNo(m_strApprovNum);
                cashData.setTaxSave(!m_ibDeduction.isSelected());
                cashData.setTaxSaveAmt(lSalePrice);
                cashData.setReceivedAmt(getReceivePrice());

            } else if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) {
                // Point payment prints the used points and the card's usable points. Nothing is
                // built when the result is missing.
                if (m_ocbResult != null) {
                    long lPayPoint = lSalePrice;
                    long lAvailablePoint = 0L;
                    String strMaskedNum;

                    String strResult = m_ocbResult.getUsablePoint();
                    if (!UtilStr.isEmpty(strResult)) {
                        lAvailablePoint = Long.parseLong(strResult);
                    }

                    strMaskedNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);

                    ocbData = new OCBInfoData(false, strMaskedNum, m_ocbResult.getApprNum(), 0, lAvailablePoint, lPayPoint);
                }
            } else if (getDialogType() == DIALOG_TYPE_CREDIT) {

				String mbrStore = HomeUtility.getMaskedCardNumberString(mCustomerData.getCstCdNum());
				String creditAprv = "";    //승인번호

				creditData = new CreditInfoData(creditAprv, mbrStore, lSalePrice);
				creditData.setCustomerName(mCustomerData.getCstNm());

			}

            // Outside the etc dialog, a completed point-card save fills ocbData with a save
            // record: the added and usable points and no used points.
            if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
                if (m_doOCBSaving && m_ocbResult != null) {
                    long lSavingPoint = 0L;
                    long lAvailablePoint = 0L;
                    String strMaskedNum;

                    String strResult = m_ocbResult.getAddedPoint();
                    if (!UtilStr.isEmpty(strResult)) {
                        lSavingPoint = Long.parseLong(strResult);
                    }

                    strResult = m_ocbResult.getUsablePoint();
                    if (!UtilStr.isEmpty(strResult)) {
                        lAvailablePoint = Long.parseLong(strResult);
                    }

                    strMaskedNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);
                    ocbData = new OCBInfoData(
                            true,
                            strMaskedNum,
                            m_ocbResult.getApprNum(),
                            lSavingPoint,
                            lAvailablePoint,
                            0L
                    );
                }
            }

            //마이 포인트 영수증 정보 전달
            if (m_bMyPointAddtion) {
                long lMyPointRemainPoint = 0L;
                if(!TextUtils.isEmpty(strMyRemainPoint)) {
                    lMyPointRemainPoint = Long.valueOf(strMyRemainPoint);
                }
                strMypointCustomerNum = HomeUtility.getMaskedCardNumberString(strMypointCustomerNum);	//카드번호 마스킹 처리

                storepointData = new StorePointInfoData(strMypointCustomerNum, strMypointAprvNum, lSavePoint, 0, lMyPointRemainPoint, m_strCustomerName, null);	//마일리지 적립
            }

			CouponInfoData couponInfoData = null;
			if (!TextUtils.isEmpty(m_ayPreData.getCouponNum()) && !TextUtils.isEmpty(m_ayPreData.getCouponName())) {
				Trace.Debug(">> Print CouponNum : " + m_ayPreData.getCouponNum());
				Trace.Debug(">> Print CouponName : " + m_ayPreData.getCouponName());
				couponInfoData = new CouponInfoData(m_ayPreData.getCouponNum(), m_ayPreData.getCouponName());
			}

            // Repayment prints a redeem receipt with only cash or card data. Deferred payment
            // prints a group receipt when a table is set and nothing otherwise. Every other mode
            // prints the normal receipt.
            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                ExternalDeviceManager.getInstance().printRedeemReceipt(cashData, cardData, strPayDate, lSalePrice);
            } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
            	//그룹 테이블 선결제시 정보 넘기기
            	DStoreTbl storeTbl = OrderManager.getTable();

            	if (storeTbl != null) {
            		String tableName = storeTbl.getTblNm();

            		//테이블 이름을 설정
            		ExternalDeviceManager.getInstance(this).printGroupReceipt(bPrint, m_cbPrintOrderList.isChecked(), m_strReceiptNum, listOrder, listFavOrder, cashData, cardData, creditData, ocbData, storepointData, couponInfoData, strPayDate, m_ayPreData.getTipPrice(), lSettlePrice, tableName);
            	}
            } else {
				ExternalDeviceManager.getInstance(this).printReceipt(bPrint, m_cbPrintOrderList.isChecked(), listOrder, m_strReceiptNum, cashData, cardData, creditData, ocbData, storepointData, couponInfoData, strPayDate, m_ayPreData.getTipPrice(), lSettlePrice, false, "", m_nRcvOdrNum);
			}
        }
    }

    /** OCB 회원정보 조회 */
    private void queryOCBMemberInfo(String strCardNum) {
        if (strCardNum != null) {
            Trace.Debug(">> queryOCBMemberInfo() " + strCardNum);
            m_strOCBCardNum = strCardNum;
            showLoading();

            String strReqNum = HomeUtility.createUniqueNumberString();
            IPaymentConstants.PointInputParam inputInfo = new IPaymentConstants.PointInputParam();
            inputInfo.setPointNum(strCardNum);
            inputInfo.setReceiptNum(strReqNum);
            PaymentManager.getInstance(this).queryOCBPoint(inputInfo);
        } else {
            Trace.Error("OCB card number or receipt number(unique request number) is null!");
        }
    }

    /** OCB 회원정보 조회 UI 갱신 */
    private void updataOCBMemberInfoUI(String strResult, String strCardNum, String strAvailablePoint) {
        Trace.Debug(">> updataOCBMemberInfoUI()");
        Trace.Debug("-- strCardNum : " + strCardNum);
        Trace.Debug("-- strAvailablePoint : " + strAvailablePoint);
        hideLoading();

        int nDialogType = getDialogType();

        if (!UtilStr.isEmpty(strAvailablePoint)) {
            long lAvailablePoint = Long.parseLong(strAvailablePoint);
            strAvailablePoint = UtilStr.getDecimalFormat(lAvailablePoint);

            if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
                long lPointLimit = Long.parseLong((m_ftvPayPrice.getText().toString()).replaceAll(",", ""));
                if (lAvailablePoint < lPointLimit) {
                    setScenarioText(getString(R.string.str_payment_etc_ocb_point_lack));
                }
            }
        }

        if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            m_ftvAvailablePoint.setText(strAvailablePoint);
        } else {
            TextView tv = (TextView) findViewById(R.id.PAYMENT_FTV_OCB_QUERY_RESULT);
            tv.setText(strResult);
            tv = (TextView) findViewById(R.id.PAYMENT_FTV_OCB_CARD_NUM);
            tv.setText(HomeUtility.getMaskedCardNumberString(strCardNum));
        }

    }

    /** OCB 은 포인트 적립/사용 하기 위해 준비 항목 확인 (바코드 ID, 조회확인, UseLimit, 사용비밀번호) */
    private String getOCBPaymentPrepareMessage(String strCardNum, String strPointLimit, String AvailablePoint, String strPwd) {
        Trace.Debug(">> getOCBPaymentPrepareMessage()");
        Trace.Debug("-- strCardNum : " + strCardNum);
        Trace.Debug("-- strPointLimit : " + strPointLimit);
        Trace.Debug("-- AvailablePoint : " + AvailablePoint);
        Trace.Debug("-- strPwd : " + (TextUtils.isEmpty(strPwd) ? "(empty)" : "****"));

        Resources r = getResources();

        if (strCardNum == null || strCardNum.length() == 0) {
            return r.getString(R.string.str_popup_okcashbag_card_scan);
        } else if (AvailablePoint == null || AvailablePoint.length() == 0) {
            return r.getString(R.string.str_payment_etc_query_ocb_member);
        } else {
            long lPointLimit = 0;
            long lAvailablePoint = 0;
            if (strPointLimit != null && strPointLimit.length() != 0) {
                lPointLimit = Long.parseLong(strPointLimit.replaceAll(",", ""));
            }

            if (AvailablePoint != null && AvailablePoint.length() != 0) {
                lAvailablePoint = Long.parseLong(AvailablePoint.replaceAll(",", ""));
                if (lPointLimit > lAvailablePoint) {
                    return r.getString(R.string.str_payment_etc_ocb_point_lack);
                } else {
                    if (strPwd != null && strPwd.length() != 0) {
                        return null;
                    } else {
                        return r.getString(R.string.str_payment_etc_pwd_is_null);
                    }
                }
            } else {
                // 포인트 적립
                return r.getString(R.string.str_popup_receipt_addition_point);
            }
        }
    }

    /** OCB 결제 준비 */
    private void preparePaymentByOCB() {
        Trace.Debug(">> preparePaymentByOCB()");
        String strCardNum = m_etOCBCardNum.getCardNum();										//OCB 카드 바코드
        String strUseLimit = m_ftvPayPrice.getText().toString();								//사용 금액
        String strAvailablePoint = m_ftvAvailablePoint.getText().toString();					//사용 가능 포인트
        String strPwd = m_ftvPassword.getText().toString();										//사용 비밀번호
        String strPrepareMsg = getOCBPaymentPrepareMessage(strCardNum, strUseLimit, strAvailablePoint, strPwd);
        if (strPrepareMsg != null) {
            UIUtility.showToast(this, strPrepareMsg, Toast.LENGTH_SHORT);
            setConfirmButtonEnabled(true);
        } else {
            showLoading();
            requestOrderList();
        }
    }

    /** OCB 결제 진행 */
    private void payByOCB(String strReceiptNum) {
        Trace.Debug(">> payByOCB() strReceiptNum : " + strReceiptNum);
        String strCardNum = m_etOCBCardNum.getCardNum();																		//OCB 카드 바코드
        String strUsingPoint = (m_ftvPayPrice.getText().toString()).replaceAll(",", "");										//사용 금액
        String strPwd = m_ftvPassword.getText().toString();																		//사용 비밀번호

        IPaymentConstants.PointInputParam inputInfo = new IPaymentConstants.PointInputParam();
        inputInfo.setPointNum(strCardNum);
        inputInfo.setReceiptNum(strReceiptNum);
        inputInfo.setPointAuthNum(strPwd);
        inputInfo.setAmount(strUsingPoint);
        inputInfo.setStlmtUid(m_lStartPayedStmtUid);

        PaymentManager.getInstance(this).payOCBPoint(inputInfo);
    }

    /** OCB 포인트 적립 진행 */
    private void saveOCBPoint(String strCardNum, String strReceiptNum) {
        Trace.Debug(">> saveOCBPoint()");
        IPaymentConstants.PointInputParam inputInfo = new IPaymentConstants.PointInputParam();
        inputInfo.setPointNum(strCardNum);
        inputInfo.setReceiptNum(strReceiptNum);
        String strPrice = (m_ftvPayPrice.getText().toString()).replaceAll(",", "");
        inputInfo.setAmount(strPrice);
        inputInfo.setStlmtUid(m_lStartSettlementUid);

        PaymentManager.getInstance(this).saveOCBPoint(inputInfo);
    }

    /**
     * Empty: this dialog takes no action on these reader events.
     */
    @Override
    public void onCashCardResult(String number, String name) {
    }

    @Override
    public void onCreditCardResult(String number, String name, String year, String month) {
    }

    @Override
    public void onInitMSRText(int nType) {
    }

    /** 결제 시작 요청 (결제 수단별 요청 타입 결정) */
    private void requestSettlementStart() {
        Trace.Debug("++ PaymentDialog.requestSettlementStart()");
        Trace.Debug(">> lPrice = " + getSettlePrice());
        Trace.Debug(">> m_lSaleUid = " + m_lSaleUid);
        Trace.Debug(">> nReqId = 1119");

        boolean bPreSettle = false;
        if (m_ayPreData.getPayType() == 1000) {
            bPreSettle = true;
        }
        Trace.Debug(">> bPreSettle = " + bPreSettle);

        String strPIN = "";
        int nDialogType = getDialogType();
        String strReqType;
        if (nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                strReqType = "CRDT_RTN_CD";
            } else {
                strReqType = "CD_STLMT";
            }
        } else if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            strReqType = "OCB_STLMT";
        } else if (nDialogType == DIALOG_TYPE_CREDIT) {
            strReqType = "CRDT_CRT";
        } else {
            // The cash identity number is the typed or read value, or the backup auth number when
            // a backup device is in use.
            strPIN = m_etPIN.getCardNum();
            if (isBackupDevice()) {
                strPIN = m_ftvBackupDeviceAuth.getText().toString();
            }

            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                // Repayment with an identity number, from the open panel or from a backup device,
                // is CRDT_RTN_CSH_PRV, and otherwise CRDT_RTN_CSH. Outside repayment, a closed
                // panel is CSH_STLMT unless a backup device supplies a number. Otherwise private
                // proof (2) is CSH_PRIV_STLMT and business proof is CSH_CORP_STLMT.
                if (!m_ibDeduction.isSelected() && !TextUtils.isEmpty(strPIN)
                        || isBackupDevice() && !TextUtils.isEmpty(strPIN)) {
                    strReqType = "CRDT_RTN_CSH_PRV";
                } else {
                    strReqType = "CRDT_RTN_CSH";
                }
            } else if (m_ibDeduction.isSelected() && (!isBackupDevice() || TextUtils.isEmpty(strPIN))) {
                strReqType = "CSH_STLMT";
            } else if (m_nDeductionType == 2) {
                strReqType = "CSH_PRIV_STLMT";
            } else {
                strReqType = "CSH_CORP_STLMT";
            }
        }
        Trace.Debug(">> strReqType = " + strReqType);
        Trace.Debug(">> strPIN = " + (TextUtils.isEmpty(strPIN) ? "(empty)" : "****"));

        int installments = 1;
        if (m_ftvInstallments != null && !TextUtils.isEmpty((String) m_ftvInstallments.getText())) {
            installments = Integer.parseInt(m_ftvInstallments.getText().toString());
        }

        long lCstUid = -1L;
        String cstMb = "";
        if ((getDialogType() == DIALOG_TYPE_CREDIT || m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT)
                && mCustomerData != null) {
            lCstUid = mCustomerData.getCstUid();
            cstMb = mCustomerData.getCstMb();
            // 휴대폰 번호는 뒤 4자리만 사용
            if (cstMb.length() > 4) {
                cstMb = cstMb.substring(cstMb.length() - 4, cstMb.length());
            }
        }

        long lSettlePrice = getSettlePrice();
        // 외상 상환은 음수 금액으로 요청
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT && lSettlePrice > 0L) {
            lSettlePrice *= -1L;
        }

        boolean isBackUpDevice = isBackupDevice();
        // IC payments are sent with the backup flag set, like backup-device payments.
        if (m_bICCardPay) {
            isBackUpDevice = true;
        }

        DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, 1119, m_lSaleUid, lSettlePrice, strReqType, lCstUid,
                cstMb, installments, isBackUpDevice, getDBHandler());
        requestDatabase(reqData);
        Trace.Debug("-- PaymentDialog.requestSettlementStart()");
    }

    /** OCB 적립 결제 시작 요청 */
    private void requestSettlementStart4OCBSave() {
        DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, 1121, m_lSaleUid, m_lStartSettlementUid, 0L,
                "OCB_SAVE", -1L, 1, false, getDBHandler());
        requestDatabase(reqData);
    }

    /** 마이 포인트 적립 결제 시작 요청 */
    private void requestSettlementStartMyPointSave() {
        long lCstUid = -1L;
        if (mCustomerData != null) {
            lCstUid = mCustomerData.getCstUid();
        }
        DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, 1135, m_lSaleUid, m_lStartPayedStmtUid, lSavePoint,
                "PNT_SAVE", lCstUid, 1, false, getDBHandler());
        requestDatabase(reqData);
    }


    /**
     * Ends the payment settlement (1120) with default approval data. A stored VAN rollback error
     * code is passed on as the rollback flag.
     */
    public void reqSettlementEnd( boolean bSuccessPay, long lStlmtUid )
    {
        boolean isVanRollback = false;

        if (m_nPayResultErrorCd == IVanConstants.ERROR_VAN_ROLLBACK) {
            isVanRollback = true;
        }

        reqSettlementEnd( 1120, bSuccessPay, lStlmtUid, isVanRollback );
    }

    /**
     * Same as the previous method for IC results; the terminal's response supplies the approval
     * and card data.
     */
    public void reqSettlementEnd( boolean bSuccessPay, long lStlmtUid, ICResponseData iCResponseData )
    {
        boolean isVanRollback = false;

        if (m_nPayResultErrorCd == IVanConstants.ERROR_VAN_ROLLBACK) {
            isVanRollback = true;
        }

        reqSettlementEnd( 1120, bSuccessPay, lStlmtUid, isVanRollback, iCResponseData );
    }

    /**
     * Ends any request id without the rollback flag.
     */
    public void reqSettlementEnd( int nReqId, boolean bSuccessPay, long lStlmtUid )
    {
        reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, false );
    }

    /**
     * Fills default end data. On success it uses the current date and time and error code -3, and
     * for a backup card payment the auth number as the approval number. On failure it passes nulls
     * and code 0.
     */
    public void reqSettlementEnd( int nReqId, boolean bSuccessPay, long lStlmtUid, boolean isVanRollBack )
    {
        if( bSuccessPay == true )
        {
            // 성공일 경우
            String strYmd = TimeDate.getCurTime( TimeDate.FORMAT_YYYYMMDD );
            String strHms = TimeDate.getCurTime( TimeDate.FORMAT_HHMMSS );
            String strApprNum = "";
            if( getDialogType() == DIALOG_TYPE_CARD_PAYMENT && isBackupDevice() && m_ftvBackupDeviceAuth != null &&
                m_ftvBackupDeviceAuth.getText() != null && !TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) )
            {
                strApprNum = m_ftvBackupDeviceAuth.getText().toString();
            }

            reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, -3, strApprNum, strYmd, strHms, "", "", "", "", "", "", "", isVanRollBack );
        }
        else
        {
            // 실패일 경우
            reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, 0, null, null, null, null, null, null, null, null, null, null, isVanRollBack );
        }
    }

    /**
     * IC version. On success in IC mode the approval number and time come from the terminal, and
     * the method id, card companies, codes, merchant number and slip number come from the
     * response. A failure sends nulls to the 16-argument version.
     */
    public void reqSettlementEnd(int nReqId, boolean bSuccessPay, long lStlmtUid, boolean isVanRollBack, ICResponseData iCResponseData)
    {
        if( bSuccessPay == true )
        {
            // 성공일 경우
            String strYmd = TimeDate.getCurTime( TimeDate.FORMAT_YYYYMMDD );
            String strHms = TimeDate.getCurTime( TimeDate.FORMAT_HHMMSS );
            String strApprNum = "";
            if( getDialogType() == DIALOG_TYPE_CARD_PAYMENT && isBackupDevice() && m_ftvBackupDeviceAuth != null &&
                m_ftvBackupDeviceAuth.getText() != null && !TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) )
            {
                strApprNum = m_ftvBackupDeviceAuth.getText().toString();
            }

            if (m_bICCardPay) {
                strApprNum = iCResponseData.getStlmtAprvNum();
                strHms = iCResponseData.getStlmtAprvHms();
            }
            reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, -3,
                              strApprNum, iCResponseData.getMtdId(),
                              strYmd, strHms, iCResponseData.getRtnMsg1() + " " + iCResponseData.getRtnMsg2() , iCResponseData.getCdCorp(), iCResponseData.getAcqCorp(),
                              iCResponseData.getCdCorpCd(), iCResponseData.getAcqCorpCd(), iCResponseData.getMbrStoreNum(),
                              iCResponseData.getSlipNum(), isVanRollBack );
        }
        else
        {
            // 실패일 경우
            reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, 0, null, null, null, null, null, null, null, null, null, null, null, isVanRollBack );
        }
    }


    /**
     * DB Handler 에게 결제 종료를 알린다.
     *
     * @param bSuccessPay 성공 유무
     * @param lStlmtUid 결제 정산 ID
     */
    public void reqSettlementEnd( boolean bSuccessPay, long lStlmtUid, int nErrorCd, String strApprNum, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum )
    {
        reqSettlementEnd( 1120, bSuccessPay, lStlmtUid, nErrorCd, strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, false );
    }

    /**
     * DB Handler 에게 결제 종료를 알린다.
     *
     * @param bSuccessPay 성공 유무
     * @param lStlmtUid 결제 정산 ID
     */
    public void reqSettlementEnd( int nReqId, boolean bSuccessPay, long lStlmtUid, int nErrorCd, String strApprNum, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum, boolean isVanRollback )
    {
        Trace.Debug( "++ PaymentDialog.reqSettlementEnd()" );
        Trace.Debug( ">> bSuccessPay = " + bSuccessPay );
        Trace.Debug( ">> lStlmtUid = " + lStlmtUid );
        Trace.Debug( ">> nErrorCd = " + nErrorCd );
        Trace.Debug( ">> strApprNum = " + strApprNum );
        Trace.Debug( ">> strYmd = " + strYmd );
        Trace.Debug( ">> strHms = " + strHms );
        Trace.Debug( ">> strMessage = " + strMessage );
        Trace.Debug( ">> strCardName = " + strCardName );
        Trace.Debug( ">> strCardComp = " + strCardComp );
        Trace.Debug( ">> strCardCorpCode = " + strCardCorpCode );
        Trace.Debug( ">> strAcqCorpCode = " + strAcqCorpCode );
        Trace.Debug( ">> strFranchiseNum = " + strFranchiseNum );
        Trace.Debug( ">> strCardCompNum = " + strCardCompNum );

        long lSettlePrice = -1;  // 정상의 경우 0이상 의 값이 들어가야 하지만 에러나더라도 정산종료는 하자.

        if( bSuccessPay == true )
        {
            // 성공일 경우
            lSettlePrice = getSettlePrice();
        }

        Trace.Debug( ">> lSettlePrice = " + lSettlePrice );

        boolean bPreSettle = false; // 선후불구분
        if( m_ayPreData.getPayType() == 1000 )
        {
            bPreSettle = true;
        }

        Trace.Debug( ">> bPreSettle = " + bPreSettle );

        // Login uid from app info, -1 when absent.
        String strLoginUid = DbConfig.AppInfo.getString( this, "LOGIN_UID" );
        long lLoginUid = -1;

        Trace.Debug( ">> strLoginUid = " + strLoginUid );

        if( TextUtils.isEmpty( strLoginUid ) == false )
        {
            lLoginUid = Long.parseLong( strLoginUid );
        }

        Trace.Debug( ">> lLoginUid = " + lLoginUid );

        String strCardNum = "";

        if( getDialogType() == DIALOG_TYPE_CARD_PAYMENT )
        {
            // 신용카드결제일 경우의 카드번호
            // 백업디바이스에 대한 처리
            // 1. 인증번호가 성공/실패가 되었다면 이를 제출한다.
            // 2. 인증번호에 대한 서버 결과가 성공일경우 DB로 보내주는 카드번호는 없다.
            if( isBackupDevice() && nReqId == 1120 )
            {
                if( m_ftvBackupDeviceAuth != null &&
                    m_ftvBackupDeviceAuth.getText() != null &&
                    TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) == false )
                {
                    strApprNum = m_ftvBackupDeviceAuth.getText().toString();
                    strCardNum = "";
                }
            }
            else
            {
                if( TextUtils.isEmpty( m_strCardNum ) == false )
                {
                    strCardNum = HomeUtility.getMaskedCardNumberString(m_strCardNum);

                }
            }
        }

        if( getDialogType() == DIALOG_TYPE_CASH_PAYMENT )
        {
            if( m_ibDeduction.isSelected() == false )
            {
                // 백업디바이스에 대한 처리
                // 1. 인증번호가 성공/실패가 되었다면 이를 제출한다.
                // 2. 인증번호에 대한 서버 결과가 성공일경우 DB로 보내주는 카드번호는 없다.
                if( m_etPIN.getText() != null )
                {

                    strCardNum = m_etPIN.getCardNum();
                    if( !"0100001234".equals(strCardNum) ) {
                        strCardNum = HomeUtility.getMaskedCardNumberString(strCardNum);
                    }
                }

                if( isBackupDevice() && nReqId == 1120 )
                {
                    if( m_ftvBackupDeviceAuth != null &&
                        m_ftvBackupDeviceAuth.getText() != null &&
                        TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) == false )
                    {
                        strApprNum = m_ftvBackupDeviceAuth.getText().toString();
                        strCardNum = "";
                    }
                }
            }
        }

        if( getDialogType() == DIALOG_TYPE_ETC_PAYMENT || ( 1122 == nReqId && UtilStr.isEmpty( m_strOCBCardNum ) == false ) )
        {
            strCardNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);
        }

        // 마이포인트 정산 종료
        if(nReqId == 1136)
        {
             // For example, 300 points saved ends with amount 300, and no points saved ends with
             // -1. Setting m_bMyPointAddtion here makes the receipt and the toast include store
             // points.
             if(lSavePoint <= 0 )
            {
                lSettlePrice = -1;
            }
            else
            {
                lSettlePrice = lSavePoint;
            }

            strApprNum = strMypointAprvNum;
            strCardNum = strMypointCustomerNum;
            strMessage = strMyRemainPoint + "," + HomeUtility.getMaskingName(m_strCustomerName);
            m_bMyPointAddtion = true;

        }

        if( getDialogType() == DIALOG_TYPE_CREDIT )
        {
            strCardNum = HomeUtility.getMaskedCardNumberString(String.valueOf(mCustomerData.getCstCdNum()));
        }

        // 크레딧 상환 모드이며 금액이 0보다 큰 경우 음수로 저장
        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT && lSettlePrice > 0 ){
            lSettlePrice = -1 * lSettlePrice;
        }


        Trace.Debug( ">> strCardNum = " + strCardNum );

        DbReqSetStlmtEnd dbRequest = new DbReqSetStlmtEnd( this, nReqId, lStlmtUid,
                                                    lSettlePrice, strCardNum, Integer.toString( nErrorCd ), strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, bPreSettle, lLoginUid, m_lCrdtHisUid, getDBHandler(), isVanRollback );

        requestDatabase( dbRequest );
    }


    /**
     * Same as the 15-argument version, except that IC mode sends strMtdId as the card number. The
     * point-card and store-point rules further down still override it.
     */
    public void reqSettlementEnd( int nReqId, boolean bSuccessPay, long lStlmtUid, int nErrorCd, String strApprNum, String strMtdId, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum, boolean isVanRollback )
    {
        Trace.Debug( "++ PaymentDialog.reqSettlementEnd()" );
        Trace.Debug( ">> bSuccessPay = " + bSuccessPay );
        Trace.Debug( ">> lStlmtUid = " + lStlmtUid );
        Trace.Debug( ">> nErrorCd = " + nErrorCd );
        Trace.Debug( ">> strApprNum = " + strApprNum );
        Trace.Debug( ">> strMtdId = " + strMtdId );
        Trace.Debug( ">> strYmd = " + strYmd );
        Trace.Debug( ">> strHms = " + strHms );
        Trace.Debug( ">> strMessage = " + strMessage );
        Trace.Debug( ">> strCardName = " + strCardName );
        Trace.Debug( ">> strCardComp = " + strCardComp );
        Trace.Debug( ">> strCardCorpCode = " + strCardCorpCode );
        Trace.Debug( ">> strAcqCorpCode = " + strAcqCorpCode );
        Trace.Debug( ">> strFranchiseNum = " + strFranchiseNum );
        Trace.Debug( ">> strCardCompNum = " + strCardCompNum );

        long lSettlePrice = -1;  // 정상의 경우 0이상 의 값이 들어가야 하지만 에러나더라도 정산종료는 하자.

        if( bSuccessPay == true )
        {
            // 성공일 경우
            lSettlePrice = getSettlePrice();
        }

        Trace.Debug( ">> lSettlePrice = " + lSettlePrice );

        boolean bPreSettle = false; // 선후불구분
        if( m_ayPreData.getPayType() == 1000 )
        {
            bPreSettle = true;
        }

        Trace.Debug( ">> bPreSettle = " + bPreSettle );

        String strLoginUid = DbConfig.AppInfo.getString( this, "LOGIN_UID" );
        long lLoginUid = -1;

        Trace.Debug( ">> strLoginUid = " + strLoginUid );

        if( TextUtils.isEmpty( strLoginUid ) == false )
        {
            lLoginUid = Long.parseLong( strLoginUid );
        }

        Trace.Debug( ">> lLoginUid = " + lLoginUid );

        String strCardNum = "";

        if( getDialogType() == DIALOG_TYPE_CARD_PAYMENT )
        {
            // 신용카드결제일 경우의 카드번호
            // 백업디바이스에 대한 처리
            // 1. 인증번호가 성공/실패가 되었다면 이를 제출한다.
            // 2. 인증번호에 대한 서버 결과가 성공일경우 DB로 보내주는 카드번호는 없다.
            if( isBackupDevice() && nReqId == 1120 )
            {
                if( m_ftvBackupDeviceAuth != null &&
                    m_ftvBackupDeviceAuth.getText() != null &&
                    TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) == false )
                {
                    strApprNum = m_ftvBackupDeviceAuth.getText().toString();
                    strCardNum = "";
                }
            }
            else
            {
                if( TextUtils.isEmpty( m_strCardNum ) == false )
                {
                    strCardNum = HomeUtility.getMaskedCardNumberString(m_strCardNum);
                }
            }
        }

        if( getDialogType() == DIALOG_TYPE_CASH_PAYMENT )
        {
            if( m_ibDeduction.isSelected() == false )
            {
                // 백업디바이스에 대한 처리
                // 1. 인증번호가 성공/실패가 되었다면 이를 제출한다.
                // 2. 인증번호에 대한 서버 결과가 성공일경우 DB로 보내주는 카드번호는 없다.
                if( m_etPIN.getText() != null )
                {
                    strCardNum = m_etPIN.getCardNum();
                    if( !"0100001234".equals(strCardNum) ) {
                        strCardNum = HomeUtility.getMaskedCardNumberString(strCardNum);
                    }
                }

                if( isBackupDevice() && nReqId == 1120 )
                {
                    if( m_ftvBackupDeviceAuth != null &&
                        m_ftvBackupDeviceAuth.getText() != null &&
                        TextUtils.isEmpty( m_ftvBackupDeviceAuth.getText().toString() ) == false )
                    {
                        strApprNum = m_ftvBackupDeviceAuth.getText().toString();
                        strCardNum = "";
                    }
                }
            }
        }

        if (m_bICCardPay) {
            strCardNum = strMtdId;
        }

        if( getDialogType() == DIALOG_TYPE_ETC_PAYMENT || ( 1122 == nReqId && UtilStr.isEmpty( m_strOCBCardNum ) == false ) )
        {
            strCardNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);
        }

        // 마이포인트 정산 종료
        if(nReqId == 1136)
        {
            if(lSavePoint <= 0 )
            {
                lSettlePrice = -1;
            }
            else
            {
                lSettlePrice = lSavePoint;
            }

            strApprNum = strMypointAprvNum;
            strCardNum = strMypointCustomerNum;
            strMessage = strMyRemainPoint + "," + HomeUtility.getMaskingName(m_strCustomerName);
            m_bMyPointAddtion = true;

        }

        if( getDialogType() == DIALOG_TYPE_CREDIT )
        {
            strCardNum = HomeUtility.getMaskedCardNumberString(String.valueOf(mCustomerData.getCstCdNum()));
        }

        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT && lSettlePrice > 0 ){
            lSettlePrice = -1 * lSettlePrice;
        }

        Trace.Debug( ">> strCardNum = " + strCardNum );

        DbReqSetStlmtEnd dbRequest = new DbReqSetStlmtEnd( this, nReqId, lStlmtUid,
                                                    lSettlePrice, strCardNum, Integer.toString( nErrorCd ), strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, bPreSettle, lLoginUid, m_lCrdtHisUid, getDBHandler(), isVanRollback );

        requestDatabase( dbRequest );
    }


    /**
     * Deferred mode first raises the table version of the handed uids. If that fails, a popup
     * closes the pages and nothing is stored. Otherwise the order list is stored under request
     * 1103.
     */
    private void requestOrderList()
    {
        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT ) // 후불모드인 경우
        {
            // 좌석정보가 제대로 안 바뀔경우 주문을 완료할 수 없음
            TableVerManager tableVerMgr = TableVerManager.getInstance();
            boolean bResult = tableVerMgr.increaseTableVer( this, m_ayHandedUid, true );
            if( bResult == false )
            {
                showMsgBox( IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_title_change_seat_info),
                            getString(R.string.str_dlg_cannot_order_complete), getString(R.string.str_ok), "", 0);
                return;
            }
        }
        requestOrderList(1103);
    }

    /**
     * Stores the order list. With no orders nothing is sent and loading is hidden, except in
     * deferred mode when group orders exist. Deferred mode with group data sends
     * DbReqSetGrpOdrList. Otherwise a known sale uid updates that sale. Without one,
     * OrderManager's sale uid is used, or a new sale is created with mode CAT (complex 502), DPMT
     * or PPMT. The reply is handled under 1103.
     */
    private void requestOrderList( int nReqId )
    {
        Trace.Debug( "++ PaymentDialog.requestOrderList()" );

        ArrayList<DOdr> ayOrder = OrderManager.getOrderList();
        ArrayList<DOdr> ayGroupOrder = OrderManager.getGroupOrderList();

        if( ayOrder == null || ayOrder.size() <= 0 )
        {
            Trace.Debug( "-- return ayOrder == null" );

            if( m_nDeferredMode != OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT ) // 후불모드가 아닌 경우
            {
                hideLoading();
                return;
            }
            else // 후불모드인 경우 그룹 주문도 없다면 종료한다.
            {
                if( ayGroupOrder == null || ayGroupOrder.size() <= 0 )
                {
                    hideLoading();
                    return;
                }
            }
        }

        long lUsrId = OrderManager.getTlbUsrId();



        Trace.Debug( ">> ayOrder.size() = " + ( ayOrder == null ? 0 : ayOrder.size() ) );

        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT )
        {
            Trace.Debug( ">> m_ayHandedUid[ 0 ] = " + m_ayHandedUid[ 0 ] );
        }

        Trace.Debug( ">> m_ayPreData.getSaleUid() = " + m_ayPreData.getSaleUid() );

        AbstractDbRequest reqArrayOrder;

        long tblUid = -1;
        if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT )
        {
            tblUid = OrderManager.getTable().getTblUid();
        }

        // 그룹 주문 리스트 처리
        if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT){
            ArrayList<ExGrpTblOdrData> grpOdrData = DCUtil.getGroupOrderList(OrderManager.getAllOrderList(), tblUid);

            // Uses the transferred sale uid when positive, otherwise OrderManager's.
            long l = m_ayPreData.getSaleUid() > 0 ? m_ayPreData.getSaleUid() : OrderManager.getSaleUid();

            if(grpOdrData != null){
                reqArrayOrder = new DbReqSetGrpOdrList( this, nReqId, l, grpOdrData, -1L, m_ayPreData.getTableCapacity(), lUsrId, m_ayPreData.getSelectedKichinData(), OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler() );
                requestDatabase( reqArrayOrder );

                Trace.Debug( "-- DiscountCouponDialog.requestOrderList()" );
                return;
            }
        }

        if( m_ayPreData.getSaleUid() > 0 ) // 넘어온 Sale_uid 값이 있는 경우
        {
            // Pre-settle mode 0 sets pay type 1000, which later makes the settlement end flag the
            // payment as pre-settled.
            if( OrderManager.getPreSettleMode() == 0 ) // 선불모드인 경우
            {
                m_ayPreData.setPayType( 1000 );
                Trace.Debug( ">> m_ayPreData.getPayType() = " + m_ayPreData.getPayType() );
            }

            reqArrayOrder = new DbReqSetOdrList( this, nReqId, m_ayPreData.getSaleUid(), tblUid, -1L, ayOrder, m_ayPreData.getTableCapacity(), lUsrId, m_ayPreData.getSelectedKichinData(), OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler() );
        }
        else
        {
            if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT )
            {
                m_ayPreData.setPayType( 1000 );
            }

            String strMode;
            if( m_nComplexMode == 502 )
            {
                strMode = "CAT";
            }
            else
            {
                if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT )
                {
                    strMode = "DPMT";
                }
                else
                {
                    strMode = "PPMT";
                }
            }

            if( OrderManager.getSaleUid() > 0 )
            {
                Trace.Debug( "++ OrderManager.getSaleUid() : " + OrderManager.getSaleUid() );
                reqArrayOrder = new DbReqSetOdrList( this, nReqId, OrderManager.getSaleUid(), tblUid, -1L, ayOrder, m_ayPreData.getTableCapacity(), lUsrId, m_ayPreData.getSelectedKichinData(), OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler() );
            }
            else
            {
                reqArrayOrder = new DbReqSetOdrList( this, nReqId, tblUid, -1L, ayOrder, strMode, m_ayPreData.getTableCapacity(), lUsrId, m_ayPreData.getSelectedKichinData(), OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler() );
            }
        }

        requestDatabase( reqArrayOrder );

        Trace.Debug( "-- PaymentDialog.requestOrderList()" );
    }

    /**
     * OCB 회원 정보 조회 결과 연동 실패
     * @param strErrMsg 실패 메시지
     */
    private void onOCBMemberQueryError( String strErrMsg )
    {
        Trace.Error( ">> onOCBMemberQueryError() " + strErrMsg );
        m_strOCBCardNum = null; // 회원카드정보를 초기값으로 세팅

        String s = strErrMsg == null ? "" : strErrMsg;

        String strResult = getString( R.string.str_ock_no_data );

        updataOCBMemberInfoUI( strResult, "", "" );

        showMsgBox( -1, 1, getString( R.string.str_ocb_member_query_fail ),
                    s.trim(), getString( R.string.str_ok ), "", 0 );
    }



    /**
     * Point payment failure. The popup's answer ends the settlement as failed in onMsgBoxResult,
     * and confirm is re-enabled.
     */
    private void onOCBPaymentError(String strErrMsg) {
        Trace.Error(">> onOCBPaymentError() " + strErrMsg);

        // 사용자 팝업 오픈
        String strMsg = (null == strErrMsg) ? "" : strErrMsg;
        showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_popup_title_fail_settlement),
                strMsg.trim(), getResources().getString(R.string.str_ok), "", 0);

        setConfirmButtonEnabled(true);
    }

    /**
     * Save failure: a toast, then the save settlement (1122) is ended as failed. Its reply
     * continues the chain with store points or the finish.
     */
    private void onOCBPointSaveError(String strErrMsg) {
        Trace.Error(">> onOCBPointSaveError() " + strErrMsg);

        String strMsg = (null == strErrMsg) ? "" : strErrMsg;
        strMsg = getString(R.string.str_popup_msg_ocb_save_fail) + "\n" + strMsg.trim();

        UIUtility.showToast(this, strMsg, Toast.LENGTH_LONG);

        // OCB 적립 실패(마이샵으로 OCB 적립 실패 정보 전송)
        reqSettlementEnd(1122, false, m_lStartSettlementUid);
        setConfirmButtonEnabled(true);
    }

    /**
     * Amount being paid now, from the credit price or the pay price field with commas removed; for
     * example, "15,000" gives 15000. An empty field gives -1, and non-numeric text throws
     * NumberFormatException.
     */
    private long getSettlePrice() {
        String strInputPrice = "";
        int nDialogType = getDialogType();
        if (nDialogType == DIALOG_TYPE_CREDIT) {
            strInputPrice = m_ftvCreditPrice.getText().toString();
        } else if (nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
            strInputPrice = m_ftvPayPrice.getText().toString();
        } else if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            strInputPrice = m_ftvPayPrice.getText().toString();
        } else {
            strInputPrice = m_ftvPayPrice.getText().toString();
        }

        long lSettlePrice = -1;
        if (!TextUtils.isEmpty(strInputPrice)) {
            lSettlePrice = Long.parseLong(strInputPrice.replaceAll(",", ""));
        }
        return lSettlePrice;
    }

    /**
     * Amount still to pay, from the credit receive price or the remaining price; 0 when empty.
     */
    private long getPayedPrice() {
        String strInputPrice = "";
        int nDialogType = getDialogType();
        if (nDialogType == DIALOG_TYPE_CREDIT) {
            strInputPrice = m_ftvCreditReceivePrice.getText().toString();
        } else if (nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
            strInputPrice = m_tvRemainPrice.getText().toString();
        } else if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            strInputPrice = m_tvRemainPrice.getText().toString();
        } else {
            strInputPrice = m_tvRemainPrice.getText().toString();
        }

        long lPayedPrice = 0;
        if (!TextUtils.isEmpty(strInputPrice)) {
            lPayedPrice = Long.parseLong(strInputPrice.replaceAll(",", ""));
        }
        return lPayedPrice;
    }

    /**
     * 받은금액
     */
    private long getReceivePrice() {
        String strInputPrice = m_ftvReceivePrice.getText().toString();

        long lPayedPrice = 0;
        if (!TextUtils.isEmpty(strInputPrice)) {
            lPayedPrice = Long.parseLong(strInputPrice.replaceAll(",", ""));
        }
        return lPayedPrice;
    }

    /**
     * 결제완료되었는지
     * @return 결제완료 여부
     */
    private boolean isCompletePayment() {
        boolean isCompleteSettle = false;
        long lPreSettlePrice = m_ayPreData.getSettlementPrice();        //결제완료한 결제금액
        long lSumPrice = m_ayPreData.getSumPrice();

        // 현재결제금액 + 이전 결제된 금액 - 할인금액 >= 합계금액
        if (getSettlePrice() >= m_ayPreData.getTotalPrice() &&
                (getSettlePrice() + lPreSettlePrice - m_ayPreData.getDiscountPrice() >= lSumPrice)) {
            isCompleteSettle = true;
        }

        return isCompleteSettle;
    }

    /**
     * Receives PaymentManager results. Missing data or a nonzero code goes to the error handling
     * for the request type; card and cash receipt failures show a popup whose answer ends the
     * settlement as failed. On success, card and cash receipt results end the settlement with
     * their approval data and check lookups fill the received price. Point-card payment, save and
     * query each continue their own step.
     */
    @Override
    public void onCallBack(int type, int errorcode, String msg, Object obj) {
        Trace.Debug("++ PaymentDialog.onCallBack()");
        Trace.Debug(">> type = " + type);
        Trace.Debug(">> errorcode = " + errorcode);
        Trace.Debug(">> msg = " + msg);

        // A null result with code 0 also lands here; for a check lookup that case is still
        // reported as a valid check.
        if (obj == null || errorcode != 0) {
            hideLoading();
            setConfirmButtonEnabled(true);
            switch (type) {
                case OCB.REQTYPE_OCB_QUERY:
                    onOCBMemberQueryError(msg);
                    break;
                case OCB.REQTYPE_OCB_PAY:
                    onOCBPaymentError(msg);
                    break;
                case OCB.REQTYPE_OCB_SAVE:
                    onOCBPointSaveError(msg);
                    break;
                case Van.REQTYPE_PAY_CARD: {
                    showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_popup_title_fail_settlement),
                            PaymentManager.getInstance(this).makeErrorMsg(obj, msg, errorcode),
                            getResources().getString(R.string.str_ok), "", 0);
                    m_nPayResultErrorCd = errorcode;
                    break;
                }
                case Van.REQTYPE_PAY_CASHRECEIPT: {
                    showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_popup_title_fail_settlement),
                            PaymentManager.getInstance(this).makeErrorMsg(obj, msg, errorcode),
                            getResources().getString(R.string.str_ok), "", 0);
                    m_nPayResultErrorCd = errorcode;
                    break;
                }
                case Van.REQTYPE_SEARCH_CHECK:
                    if (errorcode == 0) {
                        Trace.Debug(">> m_strCheckAmount : " + m_strCheckAmount);
                        UIUtility.showToast(this, "정상 수표 입니다.", Toast.LENGTH_SHORT);
                        m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(m_strCheckAmount));
                    } else {
                        showMsgBox(-1, 1, getResources().getString(R.string.payment_search_check),
                                PaymentManager.getInstance(this).makeErrorMsg(obj, msg, errorcode),
                                getResources().getString(R.string.str_ok), "", 0);
                    }
                    break;
            }

        } else if (errorcode != 0) {
            hideLoading();
            setConfirmButtonEnabled(true);
            switch (type) {
                case Van.REQTYPE_SEARCH_CHECK:
                    showMsgBox(-1, 1, getResources().getString(R.string.payment_search_check),
                            PaymentManager.getInstance(this).makeErrorMsg(obj, msg, errorcode),
                            getResources().getString(R.string.str_ok), "", 0);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                // Card and cash receipt successes continue after the switch, and the card result
                // is kept for the receipt.
                case Van.REQTYPE_PAY_CARD:
                    if (obj instanceof IPaymentConstants.PaymentResult) {
                        m_cardResult = (IPaymentConstants.PaymentResult) obj;
                    }
                    break;
                case Van.REQTYPE_PAY_CASHRECEIPT:
                    break;
                case Van.REQTYPE_SEARCH_CHECK:
                    hideLoading();
                    Trace.Debug(">> m_strCheckAmount : " + m_strCheckAmount);
                    UIUtility.showToast(this, "정상 수표 입니다.", Toast.LENGTH_SHORT);
                    m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(m_strCheckAmount));
                    return;
                case OCB.REQTYPE_OCB_PAY: {
                    if (obj instanceof IPaymentConstants.PaymentResult) {
                        Trace.Debug("-- PaymentDialog.onCallBack() : OCB.REQTYPE_OCB_PAY : " + errorcode);
                        m_nPayResultErrorCd = errorcode;
                        IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                        m_strApprovNum = result.getApprNum();
                        m_strPayDate = result.getApprDate();
                        m_strPayTime = result.getApprTime();

                        // The settlement message is "0|" followed by the usable points for a
                        // payment, and "added|usable" for a save.
                        String strOCBResult = "0|" + result.getUsablePoint();
                        if (m_strPayDate.length() == 6) {
                            m_strPayDate = "20" + m_strPayDate;
                        }
                        m_ocbResult = result;       // OCB 결과값 저장

                        // OCB 결제 결과 전송
                        reqSettlementEnd(true, m_lStartSettlementUid, errorcode,
                                result.getApprNum(), result.getApprDate(),
                                result.getApprTime(), strOCBResult,
                                result.getCardName(), result.getCardComp(),
                                result.getCardCorpCode(), result.getAcqCorpCode(),
                                result.getMbrStoreNum(), result.getSlipNum());
                    } else {
                        onOCBPaymentError(msg);
                    }
                    return;
                }
                // OCB 적립
                case OCB.REQTYPE_OCB_SAVE: {
                    if (obj instanceof IPaymentConstants.PaymentResult) {
                        Trace.Debug("-- PaymentDialog.onCallBack() : OCB.REQTYPE_OCB_SAVE : " + errorcode);
                        IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                        String strOCBResult = result.getAddedPoint();
                        strOCBResult += "|" + result.getUsablePoint();
                        m_ocbResult = result;       // OCB 결과값 저장
                        // OCB 적립 결과 전송
                        reqSettlementEnd(1122, true, m_lStartSettlementUid, errorcode,
                                result.getApprNum(), result.getApprDate(),
                                result.getApprTime(), strOCBResult,
                                result.getCardName(), result.getCardComp(),
                                result.getCardCorpCode(), result.getAcqCorpCode(),
                                result.getMbrStoreNum(), result.getSlipNum(), false);

                    } else {
                        onOCBPointSaveError(msg);
                    }
                    return;

                }
                case OCB.REQTYPE_OCB_QUERY: {
                    if (obj instanceof IPaymentConstants.PaymentResult) {
                        Trace.Debug("-- PaymentDialog.onCallBack() : OCB.REQTYPE_OCB_QUERY");
                        IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                        String strResult = getString(R.string.payment_okcashbag);
                        String strAvailablePoint = result.getUsablePoint();
                        // OCB 멤버정보 조회 이후 UI 업데이트
                        updataOCBMemberInfoUI(strResult, m_strOCBCardNum, strAvailablePoint);

                        // OCB 비밀번호 입력 모드이면 비밀번호 입력 TextView 선택
                        if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
                            m_doOCBSaving = true;
                        } else {
                            drawSelectedTextViewUI(R.id.TV_PAYMENT_PASSWORD);
                        }
                    } else {
                        onOCBMemberQueryError(msg);
                    }
                    return;
                }
                default:
                    return;
            }

            // 카드 결제 결과 전송
            if (obj instanceof IPaymentConstants.PaymentResult) {
                // Card or cash receipt approval: the approval data is kept for the receipt, and
                // the settlement is ended with it.
                m_nPayResultErrorCd = errorcode;
                IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                m_strApprovNum = result.getApprNum();
                m_strPayDate = result.getApprDate();
                m_strPayTime = result.getApprTime();
                reqSettlementEnd(true, m_lStartSettlementUid, errorcode,
                        result.getApprNum(), result.getApprDate(),
                        result.getApprTime(), msg,
                        result.getCardName(), result.getCardComp(),
                        result.getCardCorpCode(), result.getAcqCorpCode(),
                        result.getMbrStoreNum(), result.getSlipNum());
                Trace.Debug("-- PaymentDialog.onCallBack()");
            }
        }
    }

    /**
     * Reader expiry callback. Card dialogs show the expiry, and the etc dialog only moves focus
     * from the card number to the password.
     */
    @Override
    public void onCardStrYYMM(String strYY, String strMM) {
        int nDlgType = getDialogType();
        if (nDlgType == DIALOG_TYPE_CARD_PAYMENT) {
            Trace.Debug("++ PaymentDialog.onCardStrYYMM()");
            Trace.Debug(">> strYY = " + strYY);
            Trace.Debug(">> strMM = " + strMM);

            m_strCardExpireYear = strYY;
            m_strCardExpireMonth = strMM;
            if (!TextUtils.isEmpty(m_strCardExpireYear)) {
                m_tvCardExpireYear.setText(m_strCardExpireYear);
            }

            if (!TextUtils.isEmpty(m_strCardExpireMonth)) {
                m_tvCardExpireMonth.setText(m_strCardExpireMonth);
            }
            Trace.Debug("-- PaymentDialog.onCardStrYYMM()");
        } else if (nDlgType == DIALOG_TYPE_ETC_PAYMENT) {
            moveNextFocus();
        }
    }

    /**
     * Yes/no pre-settle question; onMsgBoxResult runs goPay on result 0.
     */
    private void showPreSettlePopup() {
        showMsgBox(IUiConstants.MSGBOX_ID_PRE_SETTLE, IUiConstants.MSGBOX_TYPE_YES_NO, getResources().getString(R.string.str_popup_title_pre_settle),
                getResources().getString(R.string.str_popup_msg_pre_settle),
                getResources().getString(R.string.yes), getResources().getString(R.string.no),
                0);
    }

    /**
     * 거스름돈 정보 팝업
     */
    public boolean showRemainChargePopup() {
        //거스름돈이 있으면 팝업한다.
        boolean bRet = false;
        String strReceivePrice = m_ftvChangePrice.getText().toString();

        if(!UtilStr.isEmpty(strReceivePrice)) {
            long lChangePrice = UtilTo.toLong(strReceivePrice.replace(",", ""));

            Trace.Debug(">> lChangePrice = " + lChangePrice);

            if (lChangePrice > 0) {
                bRet = true;
                showMsgBox(IUiConstants.MSGBOX_ID_REMAIN_CHARGE, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_popup_title_remain_charge),
                        getResources().getString(R.string.str_popup_desc_remain_charge, UtilStr.getDecimalFormat(lChangePrice)),
                        getResources().getString(R.string.str_ok), "", 0);
            } else if (lChangePrice < 0) {       //_결제금액이 적으면
                String strToast = getString(R.string.str_payment_errormsg);
                UIUtility.showToast(this, strToast, Toast.LENGTH_LONG);
                bRet = true;

            }
        }

        return bRet;
    }


    /**
     * Server replies for customer details, store-point save, receipt coupon, credit add and its
     * completion; the base class handles each reply afterwards.
     */
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        switch (nDataID) {
            case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO: {
                ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;

                if (prodCustomerSelectCstDetlInfoData != null) {
                    // Repayment needs only the customer. Other modes also load the customer's
                    // totals through SearchCustomerTotalInfoState.
                    if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                        hideLoading();
                        mCustomerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
                    } else {
                        mCustomerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();

                        searchCstTotalInfo(mCustomerData);
                    }
                }
                break;
            }
            // Store points saved: the points, approval number and remaining balance are kept. With
            // a customer, its card number (or uid when there is no card) and its name are kept for
            // the receipt, and the store-point settlement ends as successful.
            case Prot.ID_POINT_SAVE: {
                // 마이포인트 적립 응답

                // 마이포인트 정보 입력
                ProdPointSaveData result = (ProdPointSaveData) objResData;
                lSavePoint = result.getSavePoint();
                strMypointAprvNum = result.getApprNo();
                strMyRemainPoint = String.valueOf(result.getRemainPoint());
                // 마이포인트 개인정보동의 여부
                m_isAgmtYn = result.isAgmtYn();

                if (mCustomerData != null) {
                    // 마이포인트 고객번호 입력
                    String temp = "";
                    if (!UtilStr.isEmpty(mCustomerData.getCstCdNum()))
                        temp = mCustomerData.getCstCdNum();
                    else {
                        if (mCustomerData.getCstUid() > 0)
                            temp = String.valueOf(mCustomerData.getCstUid());
                    }

                    strMypointCustomerNum = temp;
                    m_strCustomerName = mCustomerData.getCstNm();
                    // 마이포인트 적립
                    reqSettlementEnd(1136, true, m_lStartSettlementUid);

                } else {
                    hideLoading();
                }

                break;
            }

            // Keeps the coupon data for printing, then finishes.
            case Prot.ID_COUPON_RCPTISSUE: {
                ProdCouponRcptIssue prodCouponRcptIssue = (ProdCouponRcptIssue) objResData;
                m_couponRcptData = new RcptCouponData(prodCouponRcptIssue.getCpnNum(), prodCouponRcptIssue.getDcInfo(), prodCouponRcptIssue.getValidDuration(), prodCouponRcptIssue.getCpnCntnt(), prodCouponRcptIssue.getCpnUseInfo(), prodCouponRcptIssue.getCpnName());
                PrintNFinishPage();
                break;
            }


            // Keeps the credit history uid. In repayment the flow continues to the settlement, for
            // IC or non-card payments, or to the sign pad for MSR cards. A credit sale ends its
            // settlement as successful with the masked name and phone as the message.
            case Prot.ID_CRDT_CUSTOMER_ADD: {
                ProdCrdtCustomerAddData result = (ProdCrdtCustomerAddData) objResData;
                m_lCrdtHisUid = result.getCrdtHisUid();
                Trace.Debug("++ PaymentDialog ID_CRDT_CUSTOMER_ADD m_lCrdtHisUid : " + m_lCrdtHisUid);
                if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                    if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT && !isBackupDevice()) {
                        if(m_bICCardPay)
                            requestSettlementStart();
                        else
                            goCardSignPad();
                    } else {
                        requestSettlementStart();
                    }
                } else {

                    String strRtnMsg = "";
                    if (mCustomerData.getCstNm() != null) {
                        strRtnMsg = HomeUtility.getMaskingName(mCustomerData.getCstNm()) + "|";
                    }
                    strRtnMsg += HomeUtility.getMaskingPhoneNumberFormat(mCustomerData.getCstMb());

                    Trace.Debug("외상결제 성공 ID_CRDT_CUSTOMER_ADD strRtnMsg : " + strRtnMsg);
                    m_nPayResultErrorCd = 0;

                    reqSettlementEnd(true, m_lStartSettlementUid, 0,
                            null, TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD),
                            TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS), strRtnMsg,
                            null, null, null ,null ,null ,null);
                }

                break;
            }

            case Prot.ID_CRDT_CUSTOMER_ADD_COMPLETION:
                endPaymentMethod();
                break;

            default:
                break;
        }
        // 베이스 클래스 처리
        super.onResponseData(nDataID, objResData);
    }

    /**
     * A coupon error still finishes without the coupon, and a customer error in repayment closes
     * the page. Point-save errors show a popup that ends the store-point settlement as failed. A
     * credit-add error outside repayment records a settlement error when a settlement exists, and
     * a completion error still finishes. Confirm is re-enabled in every case.
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        Trace.Error(">> DiscountStorePointDialog.onResponseError nDataID : " + nDataID +
                ", nError : " + nError + ", strErrorMsg : " + strErrorMsg);
        hideLoading();
        switch (nDataID) {
            case Prot.ID_COUPON_RCPTISSUE: {
                m_couponRcptData = null;
                PrintNFinishPage();
                break;
            }
            case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO:
                if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                    UIUtility.showToast(this, "고객정보를 가져오지 못하여 변제할 수 없습니다.", Toast.LENGTH_SHORT);

                    finishPage();
                }
                break;
            case Prot.ID_POINT_SAVE:
                // 마이포인트 적립 실패시
                if (nError == 7023) {
                    // 마이포인트 미등록 안내 팝업
                    showMsgBox(IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.payment_mypoint_search),
                            getResources().getString(R.string.str_popup_not_register_storepoint),
                            getResources().getString(R.string.str_dlg_ok), "", 0);

                } else {
                    showSavePointError(strErrorMsg);
                }
                break;

            case Prot.ID_CRDT_CUSTOMER_ADD: {
                setConfirmButtonEnabled(true);
                // 외상 변제가 아닌 경우에만 실패 로그를 남긴다.
                if (m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                    StlmtErrorData stlmtErrorData = new StlmtErrorData();
                    stlmtErrorData.init();

                    stlmtErrorData.setStlmtUid(m_lStartPayedStmtUid);
                    stlmtErrorData.setResultTp("0");
                    stlmtErrorData.setPosUid(DStorePos.getInstance(this).getPosUid());
                    stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
                    stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
                    stlmtErrorData.setExceptionCd("");
                    stlmtErrorData.setErrMsg(strErrorMsg);

                    if (m_lStartPayedStmtUid > 0) {
                        new DbReqSetStlmtErr(this, -1, stlmtErrorData, null).execute();
                    }
                }
                break;
            }
            case Prot.ID_CRDT_CUSTOMER_ADD_COMPLETION:
                endPaymentMethod();
                break;

            default:
                break;
        }

        setConfirmButtonEnabled(true);
        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restarts the reader each time the window regains focus, for example after a child page
        // closes.
        if (hasFocus) {
            ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
        }
    }


    /**
     * Handles the results of child pages after restoring the dialog type. Cases that return early
     * skip super.onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Trace.Debug("onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode);

        // For REQUEST_CODE_SEARCH_CHECK the confirm button comes back before any result check,
        // because its case returns early when resultCode is not RESULT_OK.
        if(requestCode == REQUEST_CODE_SEARCH_CHECK){
            setConfirmButtonEnabled(true);
        }

        setDialogType(m_ayPreData.getDialogType());

        switch (requestCode) {
            // Sign pad. Result 1 with a decodable image continues with the order list, or with the
            // settlement start in repayment. A missing file name, an unreadable file or an
            // undecodable image hides loading. Any other result hides loading and re-enables
            // confirm, and result 0 also shows a toast.
            case 7: {				// 사인 요청
                if (resultCode == 1) {
                    InputSignDialog.TransferData transData = (InputSignDialog.TransferData)data.getSerializableExtra("TransferData");
                    String fileName = transData.getSignImgName();
                    Trace.Debug("InputSignDialog onActivityResult 사인 확인 ");
                    if(fileName == null) {
                        Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 없다. ");
                        hideLoading();
                    }
                    else{
                        Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 있다. " + fileName);
                        try{
                            FileInputStream in = new FileInputStream(new File(fileName));
                            m_bmp = BitmapFactory.decodeStream(in);
                            if(m_bmp != null){
                                Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 있다. ");
                                Trace.Debug("Height :" +m_bmp.getHeight() + ", Width: " + m_bmp.getWidth() + ", Bytes: "+m_bmp.getByteCount());

                                if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT)
                                    requestSettlementStart();
                                else
                                    requestOrderList();
                            }
                            else{
                                hideLoading();
                                Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 없다. ");
                                UIUtility.showToast(PaymentDialog.this, getString(R.string.store_reginfo_error_dialog_sign_fail), Toast.LENGTH_SHORT);
                            }
                        }catch (FileNotFoundException e){
                            hideLoading();
                            Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가져오다가 익셉션 발생 . ");
                            UIUtility.showToast(PaymentDialog.this, getString(R.string.store_reginfo_error_dialog_sign_fail), Toast.LENGTH_SHORT);
                        }

                    }
                } else {

                    hideLoading();
                    if (resultCode == 0){
                        UIUtility.showToast(PaymentDialog.this, getString(R.string.store_reginfo_error_dialog_sign_fail), Toast.LENGTH_SHORT);
                    }

                    setConfirmButtonEnabled(true);
                }
                break;
            }
            // Check page: parses the check amount and asks PaymentManager to verify it. The reply
            // fills the received price in onCallBack.
            case REQUEST_CODE_SEARCH_CHECK:
                if(resultCode != RESULT_OK) {
                    return;
                }
                IPaymentConstants.CheckInputParam checkInputParam = (IPaymentConstants.CheckInputParam) data.getSerializableExtra("result_extra_search_check");
                Trace.Debug(checkInputParam.toString());
                Trace.Debug(">> checkInputParam.getCheckAmount() : " + checkInputParam.getCheckAmount());
                m_strCheckAmount = Integer.parseInt(checkInputParam.getCheckAmount().trim());

                showLoading();
                PaymentManager.getInstance(this).setListener(this);

                PaymentManager.getInstance(this).searchCheck(checkInputParam);
                break;
            // Registered customer: loads it from OrderManager, sends its info when CRM is enabled,
            // and refreshes the customer view.
            case REQUEST_CODE_REGISTER_CUSTOMER :
                hideLoading();
                if(resultCode == RESULT_OK){
                    mCustomerData = OrderManager.getCustomerData();
                    if(PosDataManager.getInstance().isCrmEnable()) {
                        sendCustomerInfoIfNotAgreeTerms(mCustomerData);
                    }
                    settingCustomerInfoView();
                } else {
                    return;
                }
                break;
            case REQUEST_CODE_SEARCH_LBS :
                if(resultCode == RESULT_OK){
                    String strPhn = data.getStringExtra("ACTIVITY_RESULT_PHONENUMBER");
                    searchCustomer("1", strPhn);
                } else {
                    return;
                }
                break;
            // Stamp page: adds the returned stamp count and remembers the current customer's uid.
            case 1001 :
                if(resultCode == RESULT_OK){
                    m_nSaveStampCnt += data.getLongExtra("saveStampCnt", 0);
                    m_lSaveStampCstUid = mCustomerData.getCstUid();

                    Trace.Debug(">> PaymentDialog m_nSaveStampCnt : " + m_nSaveStampCnt);
                }
                break;
            // Customer search page: loads and shows the chosen customer, and sends its info
            // outside the stamp flow. Returns without calling super.
            case REQ_SEARCH_CUSTOMER_DIALOG :						// 고객 정보 조회
                hideLoading();
                if(resultCode == RESULT_OK){
                    mCustomerData = OrderManager.getCustomerData();
                    settingCustomerInfoView();
                    // 스템프랑 관련 있으면 연결한다.
                    if(m_bFlagStamp) {
                        m_bFlagStamp = false;
                        break;
                    } else {
                        sendCustomerInfoIfNotAgreeTerms(mCustomerData);
                    }
                }
                return;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the customer as the order's default and shows it. Credit mode shows the masked card,
     * phone and name. Other modes, outside etc payment and repayment, show store points when the
     * store uses them.
     */
    private void settingCustomerInfoView(){
        if(mCustomerData != null){
            OrderManager.setDftCstUid(mCustomerData.getCstUid());

            if(getDialogType() == DIALOG_TYPE_CREDIT) {		// 외상값 결제인 경우
                if(TextUtils.isEmpty(mCustomerData.getCstCdNum()) == false){
                    m_tvCustomerCardNum.setText(HomeUtility.getMaskedCardNumberString(mCustomerData.getCstCdNum()));
                }
                if(TextUtils.isEmpty(mCustomerData.getCstMb()) == false){
                    m_tvcustomerMobile.setText(HomeUtility.getMaskingPhoneNumberFormat(mCustomerData.getCstMb()));
                }
                if(TextUtils.isEmpty(mCustomerData.getCstNm()) == false) {
                    m_tvCustomerName.setText(HomeUtility.getMaskingName(mCustomerData.getCstNm()));
                }
            } else if(getDialogType() != DIALOG_TYPE_ETC_PAYMENT && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT){
                if(DStorePos.getInstance(getApplicationContext()).isStorePntUseYn()) {
                    setIsPointData(true);
                    setMyPoint();
                }
            }
        }
    }

    /**
     * Disables the customer input buttons without CRM and the customer search controls without
     * store points. Both visit-search buttons follow m_bIsLBSenabled.
     */
    private void changeCRMUi(){
        if(!PosDataManager.getInstance().isCrmEnable()){
            if(getDialogType() == DIALOG_TYPE_CREDIT)
                ((Button)findViewById(R.id.BT_CREDIT_REQ_CUSTOMER_INPUT)).setEnabled(false);
            else if(getDialogType() == DIALOG_TYPE_CARD_PAYMENT || getDialogType() == DIALOG_TYPE_CASH_PAYMENT)
                ((Button)findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setEnabled(false);
        }

        if(!DStorePos.getInstance(getApplicationContext()).isStorePntUseYn())
            if(getDialogType() == DIALOG_TYPE_CARD_PAYMENT
                    || getDialogType() == DIALOG_TYPE_CASH_PAYMENT){
                ((FontTextView)findViewById(R.id.TV_SEARCH_KEYWORD)).setHint("");
                findViewById(R.id.TV_SEARCH_KEYWORD).setEnabled(false);
                findViewById(R.id.BT_SEARCH_CONFIRM).setEnabled(false);
                findViewById(R.id.BT_SEARCH_LBS).setEnabled(false);
                findViewById(R.id.BT_REQUEST_CUSTOMER_INFO).setEnabled(false);
            }

        if(getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
            ((Button) findViewById(R.id.BT_CREDIT_SEARCH_LBS)).setEnabled(m_bIsLBSenabled);
            ((Button) findViewById(R.id.BT_SEARCH_LBS)).setEnabled(m_bIsLBSenabled);
        }
    }

    /**
     * Switches to SearchCustomerTotalInfoState for the customer, with CRM sending off, and starts
     * its request.
     */
    private void searchCstTotalInfo(CustomerList data
                                    ) {
        // 고객정보수신
        SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this);
        state.setQueryData(data);
        state.setIsCrmSend(false);
        changeState(state);
        state.requestToServer();
    }

    /**
     * Shows loading and starts SearchCustomerState with the given search type and keyword.
     */
    private void searchCustomer(String strSearchType, String strKeyWord){
        showLoading();
        SearchCustomerState state = new SearchCustomerState(this);
        SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData(strSearchType, strKeyWord);
        state.setQueryData(searchData);
        changeState(state);
        state.requestToServer();
    }

    /**
     * Starts InputNumberState, flagged for the stamp flow when asked.
     */
    private void requestCstInfoInput(boolean isStamp){
        Trace.Debug("++ PaymentDialog.requestCstInfoInput");

        InputNumberState state = new InputNumberState(this, isStamp);
        changeState(state);
        state.requestToServer();
        Trace.Debug("-- PaymentDialog.requestCstInfoInput");
    }

    /**
     * The stamp flow uses the base popup. Otherwise the search page opens under
     * REQ_SEARCH_CUSTOMER_DIALOG with the keyword and type.
     */
    @Override
    protected void showSearchCustomerPopUp(SearchCustomerState.SearchData searchData){
        if(m_bFlagStamp) {
            super.showSearchCustomerPopUp(searchData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("SEARCHSTR", searchData.m_strKeyword);
            bundle.putString("key_search_type", searchData.m_strType);
            pushPageForResult(SearchCustomerDialog.class, bundle, REQ_SEARCH_CUSTOMER_DIALOG);
        }
    }

    /**
     * Stores and shows the found customer. In the stamp flow the flag is cleared and the base
     * class continues.
     */
    @Override
    protected void nextStep(CustomerList customer) {
        hideLoading();
        mCustomerData = customer;
        settingCustomerInfoView();

        if(m_bFlagStamp){
            m_bFlagStamp = false;
            super.nextStep(customer);
        }
    }

    /**
     * Acts only in the stamp flow, where it opens the search popup with an empty keyword.
     */
    @Override
    protected void originalStep() {
        if(m_bFlagStamp)
            showSearchCustomerPopUp(new SearchCustomerState.SearchData("SEARCHSTR", ""));
    }


    /**
     * Sends the trade to the IC terminal: type 1 for card or 2 for cash, optType as the
     * installment count (0 for a single payment) or the cash option, plus amount, VAT and tip. A
     * delayed popup asks the operator to confirm the result if the terminal stays silent. onFinish
     * cancels that popup through the handler field.
     */
    public void goICDevicePay(long totalPrice, long vatAmt, long tipAmt, int optType){
        Trace.Debug("tester totalPrice = " + totalPrice + ", vatAmt = " + vatAmt + ", tipAmt = " + tipAmt + ", optType = " + optType);

        int nType = 1;
        if(getDialogType() == DIALOG_TYPE_CASH_PAYMENT){
            nType = 2;
        }
        ICTradeData icData = new ICTradeData(nType, optType, totalPrice, vatAmt, 0, tipAmt);
        ExternalDeviceManager.getInstance(getApplicationContext()).reqTradeByIC(icData, this);

        int time = MSGBOX_POPUP_DELAY_TIME_REAL;
        if("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)){
             time = MSGBOX_POPUP_DELAY_TIME_DEV;
        }

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_YES_NO_BACK, "결제성공여부 확인",
                        "외부단말기로부터 응답이 없습니다. "
                        + "\n외부단말기에서 이미 결제가 성공되었으면 [결제성공]버튼을 실패하였으면 [결제실패]버튼 클릭후 재결제 해주십시오."
                        , "결제성공", "결제실패", 0);
            }
        }, time);


    }
    


    public String openFileToString(byte []_bytes)
    {
        String file_string ="";
        for(int i=0;i< _bytes.length;i++)
        {
            file_string+=(char)_bytes[i];
        }
        return file_string;
    }

    //외부단말기 결제 IC,마그네틱 결제 처리.
    @Override
    public void onFinish(int resultCode) {

        Trace.Debug("tester resultCode = " + resultCode);
        if(isShowMsgBox()){
            closeForceMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
        }
        handler.removeCallbacksAndMessages(null);

        setConfirmButtonEnabled(true);

        m_nPayResultErrorCd = 0;

        if(resultCode != 1000){

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    m_nPayResultErrorCd = -8001;
                    showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_OK, PaymentDialog.this.getResources().getString(R.string.str_popup_title_fail_settlement),
                            PaymentDialog.this.getResources().getString(R.string.str_pay_request_fail_dlg_msg)
                            , PaymentDialog.this.getResources().getString(R.string.str_ok), "", 0);
                }
            }, 100);

        } else {

            reqSettlementEnd(true, m_lStartSettlementUid);
        }

    }

    @Override
    public void onFinish(int resultCode, ICResponseData responseData) {

        Trace.Debug("tester resultCode = " + resultCode + ",\tresponseData = " +responseData.toString());

        Trace.Debug("++ resultCode = " + resultCode + ", responseData = " +responseData.toString());

        if(isShowMsgBox()){
            closeForceMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
        }
        handler.removeCallbacksAndMessages(null);


        setConfirmButtonEnabled(true);

        m_nPayResultErrorCd = 0;

        if(resultCode != 1000){

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    StlmtErrorData stlmtErrorData = new StlmtErrorData();
                    stlmtErrorData.init();

                    stlmtErrorData.setStlmtUid(m_lStartSettlementUid);                    													// 정상의 경우 감사팩 결제시작 응답에서 수신해 두었던 결재 ID
                    stlmtErrorData.setResultTp("0");                   														// 성공 실패 여부
                    stlmtErrorData.setPosUid(DStorePos.getInstance(PaymentDialog.this).getPosUid());    									// 포스 아이디
                    stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));  										// 결재결과 수신시간
                    stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
                    stlmtErrorData.setExceptionCd(responseData.getRsltCd());
                    stlmtErrorData.setErrMsg(responseData.getRtnMsg1() + " " + responseData.getRtnMsg2());

                    Trace.Debug("++ stlmtErrorData = " + stlmtErrorData.toString());
                    new DbReqSetStlmtErr(PaymentDialog.this, -1, stlmtErrorData, null).execute();

                    m_nPayResultErrorCd = -8001;
                    showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_OK, PaymentDialog.this.getResources().getString(R.string.str_popup_title_fail_settlement),
                            PaymentDialog.this.getResources().getString(R.string.str_pay_request_fail_dlg_msg)
                            , PaymentDialog.this.getResources().getString(R.string.str_ok), "", 0);
                }
            }, 100);

        } else {

            reqSettlementEnd(true, m_lStartSettlementUid, responseData);
        }
    }


    //외부단말기에서 처리를 위한 금액 변환
    public byte[] getStrMoneytoTgAmount(String Money) {
        byte []TgAmount;
        if(Money.length() ==0)
        {
            TgAmount = "000000001004".getBytes();
            Toast.makeText(this, "테스트 금액으로 승인진행", Toast.LENGTH_SHORT).show();
        }

        else {
            Long longMoney = Long.parseLong(Money.replace(",",""));
            TgAmount = String.format("%012d",longMoney).getBytes();
        }

        return TgAmount;
    }

}
