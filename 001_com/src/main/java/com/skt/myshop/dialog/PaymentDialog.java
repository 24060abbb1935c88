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
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;

public class PaymentDialog extends DataInputDialog implements IMSRResultListener, IResultCallBack, IDataTransferListener, IJobResultCallback {
	private static final int REQUEST_CODE_SEARCH_CHECK = 10;
	private static final int REQUEST_CODE_REGISTER_CUSTOMER = 600;
	private static final int REQUEST_CODE_SEARCH_LBS = 601;
	public static final String RESULT_EXTRA_SEARCH_CHECK = "result_extra_search_check";

	/**
	 * Delays in milliseconds: 15 s for the dev value and 65 s for the real one.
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

	public static final int SELECTED_ET_INSTALLMENTS 		= R.id.FTV_INSTALLMENTS;
	public static final int SELECTED_ET_CREDIT_PRICE 		= 6000;
	public static final int SELECTED_ET_PIN_NUMBER 			= R.id.ET_PIN;
	public static final int SELECTED_ET_PAYMENT_PRICE 		= R.id.FTV_PAY_PRICE;
	public static final int SELECTED_TV_PASSWORD 			= R.id.TV_PAYMENT_PASSWORD;
	public static final int INIT_MODE_INTERNET 				= 100; //인터넷 결제
	public static final int INIT_MODE_POS      				= 200; //포스 연동

	/**
	 * These values overlap. 1 and 2 mean on/off for the check flag, but business/private for the
	 * deduction type, so a bare number only makes sense next to the field that holds it.
	 */
	public static final int DEDUCTION_ON                        = 1; // 공제체크
	public static final int DEDUCTION_OFF                       = 2; // 공제체크 안함
	public static final int DEDUCTION_PRIVATE                   = 2; // 소득공제 - 개인
	public static final int DEDUCTION_BUSINESS                  = 1; // 소득공제 - 사업자
	
	private LinearLayout m_llDeduction;
	private ImageButton m_ibDeduction;
	private ImageView m_ivDeduction_business;
	private ImageView m_ivDeduction_private;

	private CheckBox m_cbPrintReceipt;
	private CheckBox m_cbPrintOrderList;
	private FontButton m_fbtBackupDevice;
	private FontTextView m_ftvBackupDeviceAuth;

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

	private IPaymentConstants.PaymentResult m_cardResult;
	private IPaymentConstants.PaymentResult m_ocbResult;
	private boolean m_bMyPointAddtion;
	private boolean m_doOCBSaving;

	private TransferBundleData m_ayPreData = new TransferBundleData();
	private FontTextView  mNoDataMyPointText 	= null;
	private FontTextView  mMyPointText 			= null;

	private OrderInfoView.PAYMENTMODE m_nDeferredMode;
	private CustomerList mCustomerData 		= null; // 포인트지불 가능자의 정보.
	private long 		 lSavePoint			= 0; 	// 적립할 포인트 금액.
	private String       strMyRemainPoint;
	private String       strMypointAprvNum;
	private String       strMypointCustomerNum  = "";
	private String       m_strCustomerName      = "";
	private boolean      m_isAgmtYn             = false;
	/**
	 * Starts as DEDUCTION_PRIVATE (2) until another type is chosen.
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
	protected long[] 		m_ayHandedUid			 = null;
	private long            m_lSaleUid               = -1;
	private long            m_lFirstCatSaleUid       = -1;
	private long            m_lStartPayedStmtUid     = -1;
	private long            m_lStartSettlementUid    = -1;
	private String          m_strReceiptNum          = "";
	private String          m_strApprovNum           = "";
	private String          m_strUniqNum             = "";
	private long            m_baseTime               = 0;
	private String          m_strPayDate             = "";
	private String          m_strPayTime             = "";
	private int             m_nPayResultErrorCd      = -1;
	public  boolean         m_bIsSwipe               = false;
	private String          m_strPayPrice            = null;
	private int             m_nComplexMode           = -1;
	private Bitmap          m_bmp                    = null;
	private String          strKeyWord               = "";
	private long            m_lCrdtHisUid            = -1;
	private FontTextView    m_tvSearchInput          = null;
	private FontButton      m_btSearchCustomer       = null;
	private boolean         m_bIsLBSenabled          = false;
	private boolean         m_bIsPrintIntegrated     = true;
	private boolean         m_needPreSettleNotice    = false;
	private int             m_nSaveStampCnt          = 0;
	private long            m_lSaveStampCstUid       = -1;
	private boolean         m_bIsRcptCoupon          = false;
	private RcptCouponData  m_couponRcptData         = null;
	private boolean         m_bFlagStamp             = false;
	private int             m_nCstCnt                = 0;
	private int             m_nRcvOdrNum             = -1;

  	private TextView            m_tvScenario                    ;
	private TextView            m_tvTitle                       ;
	private TextView            m_tvRemainPrice                 ;
	private TextView            m_tvCardExpireYear              ;
	private TextView            m_tvCardExpireMonth             ;

	private boolean                     m_bICCardPay = false;

	/**
	 * Shows the looked-up customer's masked name and phone number and their available points. If a
	 * customer is present but either text view is still null, nothing is updated.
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
	 * Static, so one value is shared by every PaymentDialog instance for as long as the process
	 * lives.
	 */
	public static long MILLISECOND_RELAY_CLICK_TIME         = 0;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ PaymentDialog.onCreate()");
		
		Bundle bundle = getIntent().getExtras();
		if( bundle == null ){

			Trace.Error("-- bundle is null!!");
			return;
			
		} 
		else {

			try {
				//1. 필요 정보들 get
				m_ayPreData = bundle.getParcelable("TRANSFER_ORDER_DATA");//이전 페이지의 정보들..
				// -1 means the bundle carried no complex-mode value.
				m_nComplexMode = bundle.getInt("key_bundle_complex_mode", -1);//복합 결제 모드의 데이터 처리하기 위한..
				Trace.Debug("PaymentDialog m_bIsComplexMode : " + m_nComplexMode);
				if (m_ayPreData == null) {
					Trace.Error("-- PrintBundleData is null!!");
					finishPage();
					return;
				}

				Trace.Debug(">> m_ayPreData.getPayType() = " + m_ayPreData.getPayType());
				Trace.Debug(">> m_ayPreData.getSaleUid() = " + m_ayPreData.getSaleUid());

				m_lSaleUid 			= m_ayPreData.getSaleUid();
				// Both UIDs start as the incoming sale; only m_lSaleUid is meant to follow later
				// sales, so the first one stays recorded here.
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

		// The dialog type and payment mode are settled before super.onCreate() runs. Whatever the
		// base class reads during its own onCreate therefore already sees them.
		setDialogType(m_ayPreData.getDialogType());

		// Pay type 3000 is a credit repayment and 5000 is a resale. Any other pay type falls back
		// to the store's sale type: "DPMT" means deferred payment, anything else means prepayment.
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
				// The pre-settle notice is needed only for deferred payment while
				// OrderManager.getPreSettleMode() is 0.
				m_needPreSettleNotice = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT ==m_nDeferredMode && OrderManager.getPreSettleMode() == 0;
			    
				// A non-empty group order list always clears the notice, whatever the pre-settle
				// mode is.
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

		addWatchingTable(DbReqGetStoreTbl.getWatchingContentUri());
		PaymentManager pm=PaymentManager.getInstance(this);
		pm.setListener(this);

		DStorePosCfg posCfg = DStorePosCfg.getInstance(this);
		m_bIsRcptCoupon = posCfg.isRcptCouponPrint();
		// Receipt coupons apply only to prepayment and deferred sales. Credit repayment and resale
		// never print them, even if the POS config enables them.
		if(m_nDeferredMode != OrderInfoView.PAYMENTMODE.PRE_PAYMENT && m_nDeferredMode != OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT){
			m_bIsRcptCoupon = false;
		}

		//해당 사용자의 정보를 가져오는 부분.
		long lCstUid = -1;
		// A credit repayment takes the customer from the "cst_uid" extra. Other modes take the
		// customer shared with the current sale, except for dialog type 10, which skips the
		// lookup. Only a UID above 0 starts a lookup. -1 or 0 leaves mCustomerData null, so
		// setMyPoint() shows the no-customer text.
		if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT)
		{
			//선결제 카드 충전
			lCstUid = bundle.getLong("cst_uid", -1);
			Trace.Debug("PaymentDialog onCreate lCstUid : " + lCstUid);

			if(lCstUid > 0)
			{
				showLoading();
				// The lookup is asynchronous; this dialog receives the result as the
				// IDataTransferListener, and the loading indicator stays up until then.
				DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);//사용자가 존재하는 포인트 고객 정보 조회.
			}
		}
		else
		{
			if(getDialogType() != 10)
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

		m_bICCardPay = false;
		// Dialog type 7 marks an IC card payment; every other type leaves the flag false.
		if(getDialogType() == 7)
		{
			m_bICCardPay = true;
		}
	}

	@Override
	protected void onResume() {
		
		// The dialog type is reapplied from the transfer data on every resume, so a type changed
		// while the dialog was in use is reset before super.onResume() runs.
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
}
