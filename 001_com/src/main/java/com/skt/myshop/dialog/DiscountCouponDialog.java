/*
 * Looks up a coupon, checks it against the current order and applies it as a discount before
 * returning to the caller. A coupon comes either from a typed number (the server answers with
 * ID_COUPON_INFO) or from a customer's coupon list (ID_COUPON_CSTCOUPONLIST). onConfirm validates
 * it and calls startCouponUse, which saves the order list (request 1103); the 1103 reply starts a
 * settlement (1119), that reply posts the coupon use to the server, and the use reply or error
 * closes the settlement (1120). The 1120 handler then either adds discount order lines or spreads
 * the discount over m_ayDcData, and saves the orders again with m_bFinish set. The second 1103
 * reply returns RESULT_OK with m_resIntent. The whole chain shares m_ProdCouponInfoData,
 * m_orderList, m_ayDcData, m_pkgPdt and m_lSaleUid.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqDelSaleOdr;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.request.DbReqSetGrpOdrList;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtStart;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;
import com.skt.myshop.commondb.response.ExSaleCstInfo;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCouponCstCouponList;
import com.skt.myshop.dataprotocols.myshop.data.ProdCouponInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCouponUseData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.manager.TableVerManager;
import com.skt.myshop.sale.component.CouponListView;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.DCUtil;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Coupon dialog built on the keypad-driven DataInputDialog. The card-reader callbacks are left
 * empty, and clicks in CouponListView arrive through addSelectedMenuToOrderList.
 */
public class DiscountCouponDialog extends DataInputDialog implements IMSRResultListener, CouponListView.IOrderMenuClickListener {
	/************************************************************************/
	/* Constants & Variables
	/************************************************************************/
	public final static String KEY_COUPON_ENTRY_POINT = "key_coupon_entry_point";

	/**
	 * Result-intent keys for the discount type and value. calculateDiscountPrice and makeDcOdrList
	 * write them, and requestOrderList reads them back into every order-save request. Type 1
	 * (value 0) is used for product-bound discounts, type 2 carries the negated rate and type 3
	 * the negated amount.
	 */
	public static final String KEY_RES_INT_DC_TP = "KEY_RES_INT_DC_TP";
	public static final String KEY_RES_LONG_DC_VALUE = "KEY_RES_LONG_DC_VALUE";

	/**
	 * Coupon discount codes as returned by getCouponDcCd(); they choose between spreading a
	 * discount over the order (rate, amount) and adding coupon order lines (free product, 1+1).
	 */
	public static final String DISCOUNT_PERCENT = "CPN_DC_RT"; 		// 쿠폰 비율할인
	public static final String DISCOUNT_CURRENCY = "CPN_DC_AMT";	// 쿠폰 금액할인
	public static final String DISCOUNT_PDT_FREE = "CPN_DC_PDT";	// 쿠폰 상품 무료할인
	public static final String DISCOUNT_PDT_ADD = "CPN_DC_ADD";		// 쿠폰 1+1 할인

	/**
	 * Discount uids stamped on order lines: makeDcOdrList passes -3 for free-product lines and -4
	 * for 1+1 lines, while rate and amount discounts write a literal 0.
	 */
	public final static int DC_UID_COUPON_PERCENT_AMT = 0;
	public final static int DC_UID_COUPON_PDT_FREE = - 3;
	public final static int DC_UID_COUPON_PDT_ADD = - 4;
	/**
	 * Resource id of the input field that last gained focus, set in drawSelectedTextViewUI;
	 * WriteCalculate writes keypad input into whichever EditText this id names.
	 */
	private	int m_selectedResId;

	// 사용결과응답
	public static final int COUPON_USE_RESULT_CODE_13011 = 13011;		// 쿠폰 사용 성공
	/**
	 * Server result codes for a coupon-use attempt; showUseErrorMsg maps codes 13061 to 13067 to
	 * fixed dialog texts.
	 */
	public static final int COUPON_USE_RESULT_CODE_13012 = 13012;		// 쿠폰 사용 시도

	/**
	 * Message-box id of the yes/no question isInvalid asks in CAT mode when the coupon covers the
	 * whole amount; answer code 0 in onMsgBoxResult goes on to startCouponUse.
	 */
	private static final int MSG_COUPON_ALL_PAYMENT_YES_NO = 13023;							// 쿠폰 전액결제  YES/NO

	//서비스가입 유도
	public static final int COUPON_USE_RESULT_CODE_13061 = 13061;		// 가입 유도
	public static final int COUPON_USE_RESULT_CODE_13062 = 13062;
	public static final int COUPON_USE_RESULT_CODE_13063 = 13063;
	public static final int COUPON_USE_RESULT_CODE_13064 = 13064;
	public static final int COUPON_USE_RESULT_CODE_13066= 13066;		// 사용불가
	public static final int COUPON_USE_RESULT_CODE_13067 = 13067;

	// 해지 응답 결과
	public static final int COUPON_CANCEL_RESULT_CODE_13021 = 13021;	// 쿠폰해지성공
	public static final int COUPON_CANCEL_RESULT_CODE_13022 = 13022;	// 중복해지

	// 쿠폰 정보 조회 결과
	public static final int COUPON_INFO_RESULT_CODE_13001	= 13001;	// 이미사용(해지)한 쿠폰상품입니다.
	/**
	 * Coupon-lookup error codes; updateInfoUi shows m_ayErrorMsg[code - 13001] for each, so 13001
	 * through 13007 need at least seven entries in the coupon_error_msg array.
	 */
	public static final int COUPON_INFO_RESULT_CODE_13002	= 13002;	// 정보가 올바르지 않습니다.
	public static final int COUPON_INFO_RESULT_CODE_13003	= 13003;	// 유효 기간이 만료된 쿠폰입니다.
	public static final int COUPON_INFO_RESULT_CODE_13004	= 13004;
	public static final int COUPON_INFO_RESULT_CODE_13005	= 13005;
	public static final int COUPON_INFO_RESULT_CODE_13006	= 13006;
	public static final int COUPON_INFO_RESULT_CODE_13007	= 13007;
	/**
	 * Which search panel is shown; setMode switches between them, and m_nMode also decides how
	 * onConfirm picks the coupon and what the keypad Enter key searches for.
	 */
	private static final int MODE_COUPON_SEARCH						= 17;	// 쿠폰 입력 모드(현행화면).
	private static final int MODE_CUSTOMER_SEARCH 					= 18;	// 고객명 입력 모드

	private CouponListView 			m_couponListView;
	/**
	 * Coupon being applied. A number lookup sets it, or onConfirm copies it from the customer's
	 * list; almost every step of the apply chain reads it, so it must be non-null before
	 * startCouponUse.
	 */
	private ProdCouponInfoData 		m_ProdCouponInfoData	= null;
	private ProdCouponCstCouponList m_ProdCouponCstCouponList = null;
	/**
	 * Order context handed in by the caller under "TRANSFER_ORDER_DATA": pay type, sale uid, table
	 * uids, capacity and kitchen data.
	 */
	private TransferBundleData 		m_preData				= new TransferBundleData();

	/**
	 * Product named by the coupon, read from the local database in isInvalid or onConfirm. Being
	 * non-null after a successful use sends the 1120 handler down the branch that adds coupon
	 * order lines instead of spreading a discount.
	 */
	private DPdt m_pkgPdt;

	/**
	 * Sale uid; -1 until a sale exists. It starts from the caller's data and is replaced by the
	 * uid each 1103 save returns.
	 */
	private long m_lSaleUid = -1;

	/**
	 * Settlement row created by the 1119 reply. Its uid is sent with the coupon use and with the
	 * settlement end.
	 */
	private long m_lStartSettlementUid = -1;
	private String m_strUniqNum = "";
	/**
	 * One entry per discountable order line, captured in initialDataSetting.
	 * calculateDiscountPrice writes discounts into them and setDBData copies them back onto
	 * m_orderList.
	 */
	private ArrayList<CUtility.DcData> m_ayDcData = new ArrayList<CUtility.DcData>();

	/**
	 * False while the first order save runs, so its 1103 reply starts a settlement; set to true
	 * just before the last save, so that reply closes the dialog instead.
	 */
	private boolean 	m_bFinish = false;
	/**
	 * Outcome of the coupon use, recorded by reqSettlementEnd and read by the 1120 handler.
	 */
	private boolean 	m_bSucess = false;
	/**
	 * Intent returned with RESULT_OK; it carries the discount type and value extras.
	 */
	private Intent 		m_resIntent = new Intent();

	private int 		m_nMode = MODE_COUPON_SEARCH;

	/**
	 * Messages loaded from R.array.coupon_error_msg in initialDataSetting and indexed by
	 * updateInfoUi.
	 */
	private String[] 	m_ayErrorMsg 	= null;

	private MSREditTextEx m_etCouponNum;

	private LinearLayout m_llinfoContainer;
	private LinearLayout m_llinfoContainerList;
	private ScrollView m_svCouponInfo ;
	private ScrollView m_svCouponInfoList;
	private FontTextView m_tvCouponInfo;

	/**
	 * Payment mode chosen in onCreate from the pay type and the store's sale type; it selects the
	 * table uid, the request shape and the order mode string in requestOrderList.
	 */
	private OrderInfoView.PAYMENTMODE m_nDeferredMode;

	/**
	 * Table uids, filled only in deferred mode; element 0 is used as the table uid for order lines
	 * added in that mode.
	 */
	private long[] m_ayTableUid = null;
	/**
	 * m_preOrderList is the list OrderManager holds, and m_orderList is an ArrayList.clone of it.
	 * The clone is shallow, so edits to DOdr objects reach both lists, while lines added or
	 * removed touch only m_orderList.
	 */
	private ArrayList<DOdr> m_preOrderList = null;
	private ArrayList<DOdr> m_orderList = null;
	/**
	 * Coupon number sent to the server for lookup and use, and recorded with the coupon name at
	 * settlement end.
	 */
	private String m_strCouponNum;

	/**
	 * Index of the coupon shown from the customer list; -1 when none is shown, and onConfirm then
	 * reports that nothing is selected.
	 */
	private int m_nSelectedCouponIdx = -1;

	private MSREditTextEx m_etSearchKeyWord;

	private String strKeyWord = "";

	private long m_lCstUid = -1; // 쿠폰적용한 고객 UID

	private FontTextView mNoDataMyPointText			= null;
	private FontTextView mMyPointMobileText 		= null;
	private FontTextView mMyPointText 				= null;

	/**
	 * Content heights above which the scroll buttons of the single-coupon panel (410) and the list
	 * panel (320) become usable.
	 */
	private final int ONE_ITEM_HEIGHT = 410;

	private final int ONE_ITEM_HEIGHT_LIST = 320;

	/**
	 * Bottom of each info container as last reported by its layout listener; page-down scrolls to
	 * it, and it marks the bottom for the button states.
	 */
	private int m_nItemHeight = 0;
	private int m_nItemHeightList = 0;

	/**
	 * Tracked scroll position of each panel, starting at one item height for the top. The 30-pixel
	 * buttons move it by the same step they scroll.
	 */
	private int m_nMovePixel = ONE_ITEM_HEIGHT;
	private int m_nMovePixelList = ONE_ITEM_HEIGHT_LIST;

	/**
	 * Time of the last accepted search click. It is static, so it is shared by every instance of
	 * this dialog; isDoubleClick reads and updates it.
	 */
	public static long MILLISECOND_RELAY_CLICK_TIME = 0;

	/**
	 * Customer chosen by search, phone input or the sale's shared customer. startCouponUse prefers
	 * its uid over the coupon's owner uid.
	 */
	private CustomerList 	m_customerData			= null ;
	private boolean m_bIsLBSenabled = false;
	/**
	 * Set from the KEY_COUPON_ENTRY_POINT extra. In this mode product coupons are refused, the
	 * order mode string is "CAT", and a coupon equal to the whole amount needs a yes/no answer.
	 */
	boolean	m_bCatMode = false;

	/************************************************************************/
	/* OverRide Method
	/************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the caller's data and decides the payment mode before the base dialog is built.
		Trace.Debug("++ DiscountCouponDialog.onCreate()");
		Bundle bundle = getIntent().getExtras();

		try {
			if (bundle == null) {
				Trace.Error("-- bundle is null!!");
				return;
			}

			m_preData = (TransferBundleData)bundle.getParcelable("TRANSFER_ORDER_DATA");

			// Pay type 5000 selects resale. Otherwise a store sale type of "DPMT" selects deferred
			// payment, and any other value selects prepayment.
			if (m_preData.getPayType() == 5000) {
				m_nDeferredMode = OrderInfoView.PAYMENTMODE.RESALE_PAYMENT;
			} else {
				if (DStorePos.getInstance(this).getSaleTpCd().equals("DPMT")) {
					m_nDeferredMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
				} else {
					m_nDeferredMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;
				}
			}
			// Only deferred mode keeps the table uids; the other modes leave m_ayTableUid null and
			// use -1 as the table uid.
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
				m_ayTableUid = m_preData.getUid();
			}

			if (m_preData == null) {
				Trace.Error("-- PrintBundleData is null!!");
				finishPage();
				return;
			}
			m_bCatMode = bundle.getBoolean(DiscountCouponDialog.KEY_COUPON_ENTRY_POINT);
			Trace.Debug( ">> m_ayPreData.getUid() = " + m_preData.getUid() );
			Trace.Debug( ">> m_ayPreData.getPayType() = " + m_preData.getPayType() );
			Trace.Debug( ">> bundle m_bCatMode = " + m_bCatMode );

		} catch ( Exception e ) {
			e.printStackTrace();
		}


		// The dialog type is set before super.onCreate runs.
		setDialogType(DIALOG_TYPE_STORE_DISCOUNT);
		super.onCreate(savedInstanceState);

		Trace.Debug("-- DiscountCouponDialog.onCreate()");
	}


	/**
	 * Shows the panel for the chosen search mode, moves focus to its input and puts that mode's
	 * hint in the info line. Coupon mode also hides the coupon-number row, which is only filled
	 * for list entries.
	 */
	private void setMode(int nMode) {
		m_nMode = nMode;
		switch (nMode) {
			case MODE_COUPON_SEARCH:
				findViewById(R.id.RG_ITEM_SEARCH_MODE_CONTAINER).setVisibility(View.VISIBLE);
				findViewById(R.id.LL_COUPON_SEARCH_CONTAINER).setVisibility(View.VISIBLE);
				findViewById(R.id.LL_CUSTOMER_SEARCH_CONTAINER).setVisibility(View.GONE);
				m_llinfoContainer.findViewById(R.id.LL_COUPON_NUMBER_CONTAINER).setVisibility(View.GONE);
				m_etCouponNum.requestFocus();
				m_tvCouponInfo.setText(getString(R.string.str_popup_coupon_info));
				break;
			case MODE_CUSTOMER_SEARCH:
				findViewById(R.id.RG_ITEM_SEARCH_MODE_CONTAINER).setVisibility(View.VISIBLE);
				findViewById(R.id.LL_COUPON_SEARCH_CONTAINER).setVisibility(View.GONE);
				findViewById(R.id.LL_CUSTOMER_SEARCH_CONTAINER).setVisibility(View.VISIBLE);
				m_etSearchKeyWord.requestFocus();

				m_tvCouponInfo.setText(getString(R.string.payment_search_customer_hint));
				break;
		}
	}

	protected void initialize() {
		super.initialize();
	}

	/**
	 * Looks up and wires every view, disables the scroll buttons until layout shows the content is
	 * tall enough, and opens in customer-search mode.
	 */
	protected void initialPageSetting() {
		super.initialPageSetting();
		Trace.Debug("++ DiscountCouponDialog.initialPageSetting()");

		m_etCouponNum = (MSREditTextEx)findViewById(R.id.ET_SHOWING_TEXT);
		m_etCouponNum.setFilters(this);
		// With TYPE_NULL the field accepts no soft-keyboard typing; digits reach it through
		// WriteCalculate.
		m_etCouponNum.setInputType(InputType.TYPE_NULL);
		m_etCouponNum.setOnClickListener(this);
		m_etCouponNum.setOnFocusChangeListener(m_onFocusChangeListener);
		m_etCouponNum.setMarsking(false);
		findViewById(R.id.BT_CUSTOMER_SEARCH).setOnClickListener(this);
		findViewById(R.id.BT_COUPON_SEARCH).setOnClickListener(this);
		findViewById(R.id.BT_COUPON_INIT).setOnClickListener(this);
		findViewById(R.id.BT_LBS_SEARCH).setEnabled(false);
		findViewById(R.id.BT_REQ_CUSTOMER_INPUT).setOnClickListener(this);

		((RadioButton)(findViewById(R.id.RB_COUPON_SEARCH))).setOnCheckedChangeListener(m_OnCheckedChangeListener);
		((RadioButton)findViewById(R.id.RB_CUSTOMER_SEARCH)).setOnCheckedChangeListener(m_OnCheckedChangeListener);

		m_etSearchKeyWord = (MSREditTextEx) findViewById(R.id.ET_SEARCH_KEYWORD);
		m_etSearchKeyWord.setFilters(this);
		m_etSearchKeyWord.setOnClickListener(this);
		m_etSearchKeyWord.setOnFocusChangeListener(m_onFocusChangeListener);
		// When the MSR-capable field reports it has finished reading, the value from getCardNum
		// starts a customer search right away, with no button press.
		m_etSearchKeyWord.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete() {
				strKeyWord = m_etSearchKeyWord.getCardNum();
				searchCustomer(strKeyWord);
			}
		});
		m_etSearchKeyWord.setCursorVisible(false);
		m_couponListView= (CouponListView)findViewById(R.id.COUPON_LIST_VIEW);
		// Starts with an empty coupon list until a customer's coupons arrive.
		m_couponListView.setData( new Vector<ProdCouponInfoData>());

		((FrameLayout)findViewById(R.id.FL_COUPON_ONE_UP)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_COUPON_ONE_DOWN)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_COUPON_PAGE_UP)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_COUPON_PAGE_DOWN)).setOnClickListener(this);

		((FrameLayout)findViewById(R.id.FL_COUPON_PAGE_UP)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_COUPON_PAGE_DOWN)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_COUPON_ONE_UP)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_COUPON_ONE_DOWN)).setEnabled(false);

		m_llinfoContainer = (LinearLayout)findViewById(R.id.TV_COUPON_INFO_CONTAINER);
		m_llinfoContainer.setVisibility(View.GONE);
		// Each layout pass resets the buttons to the top position. If the content bottom exceeds
		// 410, for example 900, only the down buttons are enabled; otherwise all four are
		// disabled, because the text fits without scrolling.
		m_llinfoContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
									   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				Trace.Debug("bottom : " +bottom);
				if(bottom > ONE_ITEM_HEIGHT){
					findViewById(R.id.FL_COUPON_ONE_DOWN).setEnabled(true);
					findViewById(R.id.FL_COUPON_ONE_UP).setEnabled(false);
					findViewById(R.id.FL_COUPON_PAGE_DOWN).setEnabled(true);
					findViewById(R.id.FL_COUPON_PAGE_UP).setEnabled(false);
				}else{
					findViewById(R.id.FL_COUPON_ONE_DOWN).setEnabled(false);
					findViewById(R.id.FL_COUPON_ONE_UP).setEnabled(false);
					findViewById(R.id.FL_COUPON_PAGE_DOWN).setEnabled(false);
					findViewById(R.id.FL_COUPON_PAGE_UP).setEnabled(false);
				}
				m_nMovePixel = ONE_ITEM_HEIGHT;
				m_nItemHeight = bottom;
			}
		});

		((FrameLayout)findViewById(R.id.FL_COUPON_LIST_ONE_UP)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_COUPON_LIST_ONE_DOWN)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_COUPON_LIST_PAGE_UP)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_COUPON_LIST_PAGE_DOWN)).setOnClickListener(this);

		((FrameLayout)findViewById(R.id.FL_COUPON_LIST_PAGE_UP)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_COUPON_LIST_PAGE_DOWN)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_COUPON_LIST_ONE_UP)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_COUPON_LIST_ONE_DOWN)).setEnabled(false);

		m_llinfoContainerList = (LinearLayout)findViewById(R.id.TV_COUPON_INFO_LIST_CONTAINER);
		m_llinfoContainerList.setVisibility(View.GONE);
		// Same button logic for the list panel with a 320 threshold. m_nMovePixelList goes back to
		// the top value and the new height is stored for page-down.
		m_llinfoContainerList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
									   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				Trace.Debug("bottom : " +bottom);
				if(bottom > ONE_ITEM_HEIGHT_LIST){
					findViewById(R.id.FL_COUPON_LIST_ONE_DOWN).setEnabled(true);
					findViewById(R.id.FL_COUPON_LIST_ONE_UP).setEnabled(false);
					findViewById(R.id.FL_COUPON_LIST_PAGE_DOWN).setEnabled(true);
					findViewById(R.id.FL_COUPON_LIST_PAGE_UP).setEnabled(false);
				}else{
					findViewById(R.id.FL_COUPON_LIST_ONE_DOWN).setEnabled(false);
					findViewById(R.id.FL_COUPON_LIST_ONE_UP).setEnabled(false);
					findViewById(R.id.FL_COUPON_LIST_PAGE_DOWN).setEnabled(false);
					findViewById(R.id.FL_COUPON_LIST_PAGE_UP).setEnabled(false);
				}
				m_nMovePixelList = ONE_ITEM_HEIGHT_LIST;
				m_nItemHeightList = bottom;
			}
		});

		mNoDataMyPointText 			= (FontTextView)findViewById(R.id.PAYMENT_FTV_MYPOINT_RESULT) 	; 	//고객 성명
		mMyPointMobileText 			= (FontTextView)findViewById(R.id.PAYMENT_FTV_MYPOINT_MOBILE) 	; 	//고객 번호
		mMyPointText 				= (FontTextView)findViewById(R.id.PAYMENT_FTV_MYPOINT_NUM) 	; 	//고객 가용포인트
		// Must be assigned before the customer radio button is checked below, because checking it
		// calls setMode, which writes to m_tvCouponInfo.
		m_tvCouponInfo = (FontTextView)findViewById(R.id.TV_COUPON_INFO);
		((RadioButton)findViewById(R.id.RB_CUSTOMER_SEARCH)).setChecked(true);
		m_svCouponInfo = (ScrollView)findViewById(R.id.SV_COUPON_INFO_CONTAINER);
		// Both scroll views ignore drag moves (see m_TouchListener), so they move only through the
		// arrow buttons, which keeps m_nMovePixel in step with the real scroll offset.
		m_svCouponInfo.setOnTouchListener(m_TouchListener);
		m_svCouponInfoList = (ScrollView)findViewById(R.id.SV_COUPON_INFO_LIST_CONTAINER);
		m_svCouponInfoList.setOnTouchListener(m_TouchListener);

		m_bIsLBSenabled = DbConfig.AppInfo.getBoolean(this, "STORE_INFO_USE_VISIT_POINT");
		m_bIsLBSenabled = false;

		// Disables the phone-input button when CRM is off and applies the location-search flag to
		// its button.
		changeCRMUi();
		Trace.Debug("-- DiscountCouponDialog.initialPageSetting()");
	}

	protected void initialDataSetting() {
		super.initialDataSetting();
		Trace.Debug("++ DiscountCouponDialog.initialDataSetting()");

		// Loaded here because updateInfoUi indexes into this array when lookup errors arrive.
		m_ayErrorMsg = getResources().getStringArray( R.array.coupon_error_msg );

		// With no order list, the setup below starts from empty lists.
		m_preOrderList = OrderManager.getOrderList();
		if (m_preOrderList == null) {
			Trace.Debug(">> m_ayOrder == null");
		}
		{
			if (m_preOrderList == null) {
				m_orderList = new ArrayList<DOdr> ();
				m_preOrderList = new ArrayList<DOdr> ();
			} else {
				// Working copy of the order list that discount lines and discounts are applied to;
				// m_preOrderList stays as it was on entry, and its emptiness is tested later in
				// the 1120 handler.
				m_orderList = (ArrayList<DOdr>)m_preOrderList.clone();
			}

			m_lSaleUid = m_preData.getSaleUid();
			// Records each discountable line with its unit price (product price plus set and
			// option extras) and its line total. Example: 2 x 5000 with 500 of extras gives unit
			// 5500 and total 10500, which must match exactly when discounts are later mapped back
			// to orders.
			for (int nIndex = 0; nIndex < m_orderList.size(); nIndex++) {
				DOdr order = m_orderList.get(nIndex);
				// Skips lines with no product, a count of zero or less, service lines, and
				// products not open to discount.
				if(order.getPdt() == null || order.getPdtCnt() <= 0 || order.isSvcYn() || !order.getPdt().isDcYn())
					continue;
				long lPrice = (order.getPdtCnt() * order.getPdtAmt()) + getSetMenuPrice(order);
				long lDc = order.getDcAmt();
				long lUid = order.getPdtUid();

				Trace.Debug(">> lDc = " + lDc);

				CUtility.DcData cal = new CUtility.DcData(lUid, order.getPdtAmt() + getSetMenuPrice(order), lPrice, order.isPkgYn());
				cal.setDcAmt(lDc);
				cal.setDcRate(order.getDcRate());
				m_ayDcData.add(cal);
			}

			long lCstUid = -1;
			// If the sale already has a default customer, their details are fetched; the reply in
			// onResponseData goes on to load the customer's full info.
			ExSaleCstInfo exSaleCstInfo = OrderManager.getSharedCustomerInfo(this, m_lSaleUid);
			if(exSaleCstInfo != null) {
				lCstUid = exSaleCstInfo.getDftCstUid();
			}

			if(lCstUid > 0) {
				showLoading();
				DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);
			}

			Trace.Debug("-- DiscountCouponDialog.initialDataSetting()");
		}
	}



	/**
	 * Fills the single-coupon panel from the number-lookup result and switches the hint to the use
	 * prompt; with no result it only logs.
	 */
	private void setCouponInfo() {
		if(m_ProdCouponInfoData == null ) {
			Trace.Error("Prot.ID_COUPON_INFO ERROR response NULL" );
			return;
		}

		((TextView)m_llinfoContainer.findViewById(R.id.TV_COUPON_NAME_CONTENTS)).setText(m_ProdCouponInfoData.getCouponName()) ;
		((TextView)m_llinfoContainer.findViewById(R.id.TV_COUPON_BENEFIT_CONTENTS)).setText(m_ProdCouponInfoData.getDcBenefit()) ;
		((TextView)m_llinfoContainer.findViewById(R.id.TV_COUPON_VALIDATE_CONTENTS)).setText(m_ProdCouponInfoData.getCouponVldDate()) ;
		((TextView)m_llinfoContainer.findViewById(R.id.TV_COUPON_USEINFO_CONTENTS)).setText(m_ProdCouponInfoData.getUseInfo()) ;
		m_llinfoContainer.setVisibility(View.VISIBLE);

		m_tvCouponInfo.setText(getResources().getString(R.string.str_popup_coupon_use));
	}

	/**
	 * Shows the customer-list coupon at index and records it as the selection onConfirm will use.
	 * The index must be inside the list vector.
	 */
	private void setCouponListInfo(int index) {
		ProdCouponInfoData  prodCouponInfoData = m_ProdCouponCstCouponList.getCouponListVec().get( index );
		if(prodCouponInfoData == null ) {
			Trace.Error("Prot.ID_COUPON_INFO ERROR response NULL" );
			return;
		}
		m_nSelectedCouponIdx = index;

		String strCpnNum = prodCouponInfoData.getCouponNum();
		// A 12-character number is shown as three groups with the last one in red. For example
		// "123456789012" becomes "1234-5678-" followed by a red "9012"; other lengths are shown as
		// they are.
		if( strCpnNum.length() == 12 ) {
			String[] arrCpnNum = { strCpnNum.substring( 0, 4 ), strCpnNum.substring( 4, 8 ), strCpnNum.substring( 8, 12 ) };
			strCpnNum = arrCpnNum[ 0 ] + "-" + arrCpnNum[ 1 ] + "-" + "<font color='red'>" + arrCpnNum[ 2 ] + "</font>";
		}
		m_llinfoContainerList.findViewById( R.id.LL_COUPON_NUMBER_CONTAINER ).setVisibility( View.VISIBLE );
		((TextView)m_llinfoContainerList.findViewById(R.id.TV_COUPON_NUMBER_CONTENTS)).setText(Html.fromHtml(strCpnNum));
		((TextView)m_llinfoContainerList.findViewById(R.id.TV_COUPON_NAME_CONTENTS)).setText(prodCouponInfoData.getCouponName()) ;
		((TextView)m_llinfoContainerList.findViewById(R.id.TV_COUPON_BENEFIT_CONTENTS)).setText(prodCouponInfoData.getDcBenefit()) ;
		((TextView)m_llinfoContainerList.findViewById(R.id.TV_COUPON_VALIDATE_CONTENTS)).setText(prodCouponInfoData.getCouponVldDate()) ;
		((TextView)m_llinfoContainerList.findViewById(R.id.TV_COUPON_USEINFO_CONTENTS)).setText(prodCouponInfoData.getUseInfo()) ;
		m_llinfoContainerList.setVisibility(View.VISIBLE);

		m_tvCouponInfo.setText(getResources().getString(R.string.str_popup_coupon_use));
	}

	/**
	 * Handles server replies for customer details, coupon lookup, customer coupon list and coupon
	 * use. The base handler runs first.
	 */
	public void onResponseData(int nDataID, Data objResData) {
		super.onResponseData(nDataID, objResData);
		Trace.Debug("++ DiscountCouponDialog.onResponseData() : " + nDataID);

		switch( nDataID ) {
			case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO:
				hideLoading();
				ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;
				if (prodCustomerSelectCstDetlInfoData != null) {
					// The customer record is cloned before it is kept, then used to request the
					// customer's full info.
					m_customerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
					searchCstTotalInfo(m_customerData);
				}
				break;

			case Prot.ID_COUPON_INFO:
				m_ProdCouponInfoData = (ProdCouponInfoData)objResData;
				// A new lookup result drops any product loaded for an earlier coupon, so the 1120
				// handler cannot take the product branch by mistake.
				m_pkgPdt = null;
				setCouponInfo();
				hideLoading();
				break;
			case Prot.ID_COUPON_CSTCOUPONLIST:
				m_ProdCouponCstCouponList = (ProdCouponCstCouponList)objResData;
				if( m_ProdCouponCstCouponList == null ) {
					Trace.Error("Prot.ID_COUPON_INFO ERROR response NULL" );
					return;
				}
				Trace.Debug("ID_COUPON_CSTCOUPONLIST size : " + m_ProdCouponCstCouponList.getCouponListVec().size());
				// The list is only displayed if the user is still in customer mode; the first
				// coupon is selected automatically whenever the list is non-empty.
				if( m_nMode == MODE_CUSTOMER_SEARCH ) {
					m_couponListView.setData( m_ProdCouponCstCouponList.getCouponListVec() );
					m_tvCouponInfo.setText(getResources().getString(R.string.str_dlg_coupon_search_count, m_ProdCouponCstCouponList.getCouponListVec().size()));
				}

				if(m_ProdCouponCstCouponList.getCouponListVec().size() > 0) {
					setCouponListInfo( 0 );
				}
				hideLoading();
				break;
			case Prot.ID_COUPON_USE :
				ProdCouponUseData prodCouponUseData = (ProdCouponUseData)objResData;
				String strApprNum = String.valueOf( prodCouponUseData.getApproveNum() );
				// A successful use closes the settlement as paid with the server's approval
				// number; the 1120 reply continues the apply chain.
				reqSettlementEnd(1120, true, "0", strApprNum, "SUCESS");

				// Saves a pipe-joined record of customer uid, coupon number, name, benefit,
				// validity and discount code, such as "42|num|name|benefit|date|CPN_DC_AMT", under
				// the sale uid and under the sale uid plus "Y", and removes the key with "N".
				if( PosDataManager.getInstance().isCrmEnable() && m_lCstUid > 0 ) { // 쿠폰적용이 되고, 쿠폰 적용한 고객 uid 가 생겼을 경우
					String value = String.valueOf( m_lCstUid );
					value += "|" + m_ProdCouponInfoData.getCouponNum();
					value += "|" + m_ProdCouponInfoData.getCouponName();
					value += "|" + m_ProdCouponInfoData.getDcBenefit();
					value += "|" + m_ProdCouponInfoData.getCouponVldDate();
					value += "|" + m_ProdCouponInfoData.getCouponDcCd();
					DbConfig.AppInfo.setString( this, String.valueOf( m_lSaleUid ), value );
					DbConfig.AppInfo.setString( this, String.valueOf( m_lSaleUid ) + "Y", value );
					DbConfig.AppInfo.removeKey( this, String.valueOf( m_lSaleUid ) + "N" );

				}
				break;
			default :
				break;
		}
		Trace.Debug("-- DiscountCouponDialog.onResponseData()");
	}

	/**
	 * Server error handling. Lookup and list errors reset their inputs and return before the base
	 * handler runs, while use and cancel errors also reach the base handler.
	 */
	public void onResponseError(int nDataID, int nError, String strErrorMsg,
								Data objData) {
		Trace.Debug( "++ DiscountCouponDialog.onResponseError() nDataId : " + nDataID + nError + ", ErrorMsg : " + strErrorMsg );

		hideLoading();
		switch (nDataID) {
			case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO:
				UIUtility.showToast(this, "고객정보를 가져오지 못하였습니다.", 0);
				break;
			case Prot.ID_COUPON_INFO:
				Trace.Debug("++ DiscountCouponDialog.onResponseError() Prot.ID_COUPON_INFO" );
				updateInfoUi(nError, strErrorMsg);
				m_etCouponNum.setText("");
				m_ProdCouponInfoData = null;
				m_pkgPdt = null;
				Trace.Debug("++ DiscountCouponDialog.onResponseError() Prot.ID_COUPON_INFO" );
				return;
			case Prot.ID_COUPON_CSTCOUPONLIST:
				Trace.Debug("++ DiscountCouponDialog.onResponseError() Prot.ID_COUPON_CSTCOUPONLIST" );
				updateInfoUi(nError, strErrorMsg);
				m_etSearchKeyWord.setText("");
				m_ProdCouponCstCouponList =  null;
				m_couponListView.setData( new Vector<ProdCouponInfoData>(  ) );
				return;
			case Prot.ID_COUPON_USE :
				Trace.Debug("++ DiscountCouponDialog.onResponseError() Prot.ID_COUPON_USE" );
				// A failed use still closes the settlement, as unpaid, so the 1120 handler can
				// roll back orders created for this attempt and re-enable confirm.
				reqSettlementEnd(1120, false, "0", "", "SUCESS");


				showUseErrorMsg(nError, strErrorMsg);
				Trace.Debug("-- DiscountCouponDialog.onResponseError() Prot.ID_COUPON_USE" );
				break;
			case Prot.ID_COUPON_CNCL:
				showErrorMsg(getResources().getString(R.string.str_popup_coupon_error_contents));
				break;
		}

		super.onResponseError(nDataID, nError, strErrorMsg, objData);

		Trace.Debug("-- DiscountCouponDialog.onResponseError()");
	}

	/**
	 * Picks a fixed dialog text for known use-result codes and falls back to the server's message.
	 * The info line shows the server message with the unusable prefix whichever code arrived.
	 */
	private void showUseErrorMsg(int nCode, String strErrMsg) {
		switch (nCode) {
			case COUPON_USE_RESULT_CODE_13061 :
				showErrorMsg(getResources().getString(R.string.str_dlg_service_joining_guide_content));
				break;
			case COUPON_USE_RESULT_CODE_13062 :
			case COUPON_USE_RESULT_CODE_13064 :
			case COUPON_USE_RESULT_CODE_13067 :
				showErrorMsg(getResources().getString(R.string.str_dialog_service_delay_coupon));
				break;
			case COUPON_USE_RESULT_CODE_13063 :
				showErrorMsg(getResources().getString(R.string.str_dialog_service_disable));
				break;
			case COUPON_USE_RESULT_CODE_13066 :
				showErrorMsg(getResources().getString(R.string.str_dialog_service_never2));
				break;
			default :
				showErrorMsg(strErrMsg);
				break;
		}

		m_tvCouponInfo.setText("[사용불가] " +strErrMsg);
	}

	/**
	 * Puts the message for a lookup error in the info line and shows a dialog. For example 13003
	 * shows m_ayErrorMsg[2] and the validity-error dialog; any other code, including the -1 used
	 * when a customer has no coupons, shows strErrMsg.
	 */
	private void updateInfoUi(int nCode, String strErrMsg) {
		switch (nCode) {
			case COUPON_INFO_RESULT_CODE_13001 :
				m_tvCouponInfo.setText(m_ayErrorMsg[0]);
				showErrorMsg(getResources().getString(R.string.str_popup_coupon_error_used));
				break;
			case COUPON_INFO_RESULT_CODE_13002 :
				m_tvCouponInfo.setText(m_ayErrorMsg[1]);
				showErrorMsg(getResources().getString(R.string.str_popup_coupon_error_contents));
				break;
			case COUPON_INFO_RESULT_CODE_13003 :
				m_tvCouponInfo.setText(m_ayErrorMsg[2]);
				showErrorMsg(getResources().getString(R.string.str_popup_coupon_error_valid));
				break;
			case COUPON_INFO_RESULT_CODE_13004 :
				m_tvCouponInfo.setText(m_ayErrorMsg[3]);
				showErrorMsg(getResources().getString(R.string.str_popup_coupon_error_contents));
				break;
			case COUPON_INFO_RESULT_CODE_13005 :
				m_tvCouponInfo.setText(m_ayErrorMsg[4]);
				showErrorMsg(getResources().getString(R.string.str_popup_coupon_error_contents));
				break;
			case COUPON_INFO_RESULT_CODE_13006 :
				m_tvCouponInfo.setText(m_ayErrorMsg[5]);
				showErrorMsg(getResources().getString(R.string.str_popup_coupon_error_contents));
				break;
			case COUPON_INFO_RESULT_CODE_13007 :
				m_tvCouponInfo.setText(m_ayErrorMsg[6]);
				showErrorMsg(getResources().getString(R.string.str_popup_coupon_error_contents));
				break;
			default :
				m_tvCouponInfo.setText("[사용불가] " +strErrMsg);
				showErrorMsg(strErrMsg);
				break;
		}
	}

	/**
	 * Drives the database side of the apply chain: 1103 is an order-list save, 1119 a settlement
	 * start and 1120 a settlement end. A 1103 reply returns without reaching the base handler;
	 * 1119 and 1120 replies continue to it.
	 */
	public void onResponseDBHandleMsg(int reqId, Object retObj) {
		Trace.Debug("++ DiscountCouponDialog.onResponseDBHandleMsg()");
		Trace.Debug(">> reqId = " + reqId);

		switch (reqId) {
			case 1103:
				Trace.Debug(">> IDBConfig.STORE_ORDER_ADD_ORDER_LIST");
				// Second save, after the discount has been applied: records the sale, shows the
				// success toast and closes with RESULT_OK and m_resIntent.
				if (m_bFinish) {
					Trace.Debug(">> IDBConfig.STORE_ORDER_ADD_ORDER_LIST Finish!!!!!!!!!!!");

					long saleUid = (Long) retObj;
					if (saleUid > 0) {
						m_lSaleUid = saleUid;

						OrderManager.setSaleUid(m_lSaleUid);
						OrderManager.setSharedCustomerInfo(this,m_lSaleUid);
					}

					showFinishToast();

					hideLoading();
					setResult(RESULT_OK, m_resIntent);
					finishPage();
					return;
				}

				// First save: keeps the sale uid, then starts a settlement. Its amount is
				// getDcPrice() for rate and amount coupons and 0 for free-product and 1+1 coupons.
				if (retObj != null) { // Order 성공!!
					long saleUid = (Long) retObj;
					if (saleUid > 0) {
						m_lSaleUid = saleUid;

						OrderManager.setSaleUid(m_lSaleUid);
						OrderManager.setSharedCustomerInfo(this,m_lSaleUid);
					}

					long lSettlePrice = 0;
					if( m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_CURRENCY) || m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_PERCENT)) {
						lSettlePrice = getDcPrice();
					}

					Trace.Debug(">> m_lSaleUid = " + m_lSaleUid);
					Trace.Debug(">> lSettlePrice = " + lSettlePrice);

					requestSettlementStart(lSettlePrice);
				} else {
					hideLoading();
				}
				return;
			case 1119:
				Trace.Debug(">> IDBConfig.SETTLEMENT_START_DATA");

				// Keeps the settlement uid and approval request number, then posts the coupon use;
				// a null result stops the chain with loading hidden.
				if (retObj != null) {
					DStlmt ds = (DStlmt) retObj;
					m_lStartSettlementUid = ds.getStlmtUid();
					m_strUniqNum = ds.getReqAprvNum();

					Trace.Debug(">> m_lStartSettlementUid = " + m_lStartSettlementUid);
					Trace.Error("", ">> m_strUniqNum = " + m_strUniqNum);

					useCoupon();
				} else {
					hideLoading();
				}
				break;
			case 1120:
				// After a successful use, product coupons add their coupon lines and save again.
				// The exception is a dialog opened with neither a sale nor orders:
				// requestOrderList already added those lines before the first save, so the dialog
				// just finishes.
				if(m_bSucess) {
					if (m_pkgPdt != null) {
						if (m_preData.getSaleUid() <= 0 && m_preOrderList.isEmpty()) {
							Trace.Error("주문과 판매 모두 없이 진입한 경우 이미 DB에 주문정보 저장했음으로 그냥 종료한다. ");
							showFinishToast();
							hideLoading();
							setResult(RESULT_OK, m_resIntent);
							finishPage();
							return;
						}
						Trace.Error( "1+1, 무료상품, 특정상품할인은 할인 order를 만들어 2번째 주문을 set한다." );
						makeDcOdrList();

						m_bFinish = true;
						requestOrderList();
						return;
					}else{
						// Rate and amount coupons without a product spread the discount over the
						// order lines, and setDBData then saves them as the last save.
						calculateDiscountPrice();

						setDBData();
						return;
					}
				}else{
					// After a failed use, a dialog opened with neither a sale nor orders deletes
					// the sale and orders the first save created, then clears its working list so
					// a retry starts empty.
					if (m_preData.getSaleUid() <= 0 && m_preOrderList.isEmpty()) {
						Trace.Error("1+1, 무료상품, 특정상품할인은 주문과 판매 없이 진입한 경우 DB를 모두 지워준다.");
						long lTblUid = m_ayTableUid != null ? m_ayTableUid[0] : -1L;
						new DbReqDelSaleOdr(this, -1, m_lSaleUid, lTblUid, null).execute();
						m_lSaleUid = -1;
						m_orderList.clear();
					}

					UIUtility.showToast(this, "쿠폰 적용에 실패하였습니다.", 0);
					setConfirmButtonEnabled(true);
					hideLoading();
				}
				break;
		}

		super.onResponseDBHandleMsg(reqId, retObj);
		Trace.Debug("-- DiscountCouponDialog.onResponseDBHandleMsg()");
	}



	/**
	 * Any database error hides the loading indicator and hands the error to the base handler; the
	 * chain stops there.
	 */
	public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
		Trace.Debug("++ DiscounCouponDialog.onDatabaseError()");
		Trace.Debug(">> reqId = " + reqId);
		Trace.Debug(">> errorCode = " + errorCode);

		hideLoading();

		super.onResponseDBHandleMsgError(reqId, errorCode, obj);
		Trace.Debug("++ PaymentDialog.onDatabaseError()");
	}

	/**
	 * Starts the settlement row for lPrice on the current sale, with request type FREE_PDT, 1PLUS1
	 * or CPN_USE according to the coupon's discount code.
	 */
	private void requestSettlementStart(long lPrice) {
		Trace.Debug("++ DiscountCouponDialog.requestSettlementStart()");
		Trace.Debug(">> lPrice = " + lPrice);
		Trace.Debug(">> m_lSaleUid = " + m_lSaleUid);

		boolean bPreSettle = false;
		if (m_preData.getPayType() == 1000) {
			bPreSettle = true;
		}

		Trace.Debug(">> bPreSettle = " + bPreSettle);

		String strReqType = "";

		if (m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_PDT_FREE)) {
			strReqType = "FREE_PDT";
		} else if (m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_PDT_ADD)) {
			strReqType = "1PLUS1";
		} else {
			strReqType = "CPN_USE";
		}
		Trace.Debug(">> strReqType = " + strReqType);

		DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this, 1119, m_lSaleUid, lPrice, strReqType, -1L, 1, false, getDBHandler());

		requestDatabase(reqData);

		Trace.Debug("-- PaymentDialog.requestSettlementStart()");
	}

	/**
	 * Closes the settlement. A paid product coupon records the product price, another paid coupon
	 * records getDcPrice(), and a failure records -1. The logged-in user uid is parsed from app
	 * info (-1 when empty), and the note holds "number,name".
	 */
	public void reqSettlementEnd(int nReqId, boolean bSuccessPay, String resultCode, String strApprNum, String resultMessage) {
		Trace.Debug("++ DiscounCouponDialog.reqSettlementEnd()");

		Trace.Debug(">> nReqId = " + nReqId);
		Trace.Debug(">> bSuccessPay = " + bSuccessPay);
		Trace.Debug(">> resultCode = " + resultCode);
		Trace.Debug(">> strApprNum = " + strApprNum);
		Trace.Debug(">> resultMessage = " + resultMessage);

		m_bSucess = bSuccessPay;

		long lSettlePrice = -1L;
		if (bSuccessPay){
			if (m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_PDT_FREE)
					|| m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_PDT_ADD) ){
				lSettlePrice = m_pkgPdt.getPdtAmt();
			} else{
				lSettlePrice = getDcPrice();
			}
		}

		Trace.Debug(">> lSettlePrice = " + lSettlePrice);

		boolean bPreSettle = false;
		if (m_preData.getPayType() == 1000) {
			bPreSettle = true;
		}

		Trace.Debug(">> bPreSettle = " + bPreSettle);

		String 		strLoginUid 		= DbConfig.AppInfo.getString(this, "LOGIN_UID");
		long 		lLoginUid 			= -1L;

		Trace.Debug(">> strLoginUid = " + strLoginUid);

		if (!TextUtils.isEmpty(strLoginUid)) {
			lLoginUid = Long.parseLong(strLoginUid);
		}

		Trace.Debug(">> lLoginUid = " + lLoginUid);

		String strYmd 	= TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
		String strHms 	= TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

		Trace.Debug(">> strYmd strHms = " + strYmd + ", " + strHms);

		String couponNumnName = m_strCouponNum + "," + m_ProdCouponInfoData.getCouponName();
		Trace.Debug(">> couponNumnName = " + couponNumnName);
		DbReqSetStlmtEnd reqData = new DbReqSetStlmtEnd(this, nReqId, m_lStartSettlementUid, lSettlePrice, "",
				resultCode, strApprNum, strYmd, strHms, couponNumnName, "",
				"", "", "", "", "", bPreSettle, lLoginUid, -1L, m_ProdCouponInfoData.getMinAmt(), getDBHandler());

		requestDatabase(reqData);
	}

	/**
	 * Posts the coupon use with the settlement uid and this POS uid; the answer arrives as
	 * ID_COUPON_USE or as an error.
	 */
	private void useCoupon() {
		Trace.Debug("++ DiscountCoupnDialog.useCoupon");
		Trace.Debug(">> DiscountCoupnDialog.useCoupon m_strCouponNum : " + m_strCouponNum);

		long lPosUid = DStorePos.getInstance(this).getPosUid();
		DataManager.getInstance().postCouponUse(m_strCouponNum, m_lStartSettlementUid, lPosUid, this);

		Trace.Debug("-- DiscountCoupnDialog.useCoupon");
	}

	/**
	 * The customer uid comes from the looked-up customer, or else from the coupon's owner.
	 * Deferred mode first bumps the version of the table's data; if that fails, the chain stops
	 * with a message whose OK closes two pages.
	 */
	private void startCouponUse() {
		if(m_customerData != null)
			m_lCstUid = m_customerData.getCstUid();
		else
			m_lCstUid = m_ProdCouponInfoData.getCstUid();

		Trace.Debug( ">> m_lDisPrc = " + m_ProdCouponInfoData.getDcInfo() );

		if( m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT ) {
			TableVerManager tableVerMgr = TableVerManager.getInstance();
			boolean bResult = tableVerMgr.increaseTableVer(this, m_ayTableUid, true);
			if( bResult == false ) {
				// 테이블정보를 변경할 수 없습니다.
				showMsgBox(IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_title_change_seat_info),
						getString(R.string.str_dlg_cannot_order_complete),
						getString(R.string.str_ok), "", 0);
				return;
			}
		}

		showLoading();

		requestOrderList();
	}

	/**
	 * Builds and sends the order-list save (1103). Deferred mode uses the current table, resale
	 * mode the resale table, and prepayment -1.
	 */
	private void requestOrderList() {
		Trace.Debug("++ DiscountCouponDialog.requestOrderList()");

		long lUsrId 	= OrderManager.getTlbUsrId(); // 실제점유중인 고객 uid

		long tblUid = -1L;

		if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
			tblUid = OrderManager.getTable().getTblUid();
		} else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
			tblUid = OrderManager.getResaleTblUid();
		}

		// On the first pass with no orders: if a sale already exists, the save is skipped and
		// settlement starts directly with getDcPrice(); if not, makeDcOdrList puts the coupon's
		// product lines into the empty list, so this save already includes them.
		if (!m_bFinish) {
			if (m_orderList.isEmpty())
				if (m_lSaleUid > 0) {

					Trace.Error( "주문없이 들어왔으나 판매는 있다." );
					requestSettlementStart(getDcPrice()); // 재결제 start
					return;
				} else { // 주문 판매 모두 없이 진입
					Trace.Error( "주문 판매 모두 없이 진입" );
					makeDcOdrList();
				}
		}

		// Reads the discount type and value currently in m_resIntent, 0 and 0 when not yet set, so
		// every save carries the latest discount.
		int		nDcType =  m_resIntent.getIntExtra( KEY_RES_INT_DC_TP, Integer.parseInt("0") );
		long	lDcValue =  m_resIntent.getLongExtra( KEY_RES_LONG_DC_VALUE, 0 );
		// Deferred and resale modes save grouped orders when DCUtil returns a group list; a null
		// group list falls through to the plain list requests below.
		if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
			ArrayList<ExGrpTblOdrData> grpOdrData 	= DCUtil.getGroupOrderList(m_orderList, tblUid);

			if (grpOdrData != null) {
				AbstractDbRequest reqArrayOrder = new DbReqSetGrpOdrList(this, 1103, m_lSaleUid, grpOdrData, -1L, m_preData.getTableCapacity(), lUsrId , m_preData.getSelectedKichinData(), nDcType, lDcValue, getDBHandler());

				requestDatabase(reqArrayOrder);

				Trace.Debug("-- DiscountCouponDialog.requestOrderList()");
				return;
			}
		} else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
			ArrayList<ExGrpTblOdrData> grpOdrData 	= DCUtil.getGroupOrderList(m_orderList, tblUid);

			if (grpOdrData != null) {
				AbstractDbRequest reqArrayOrder = new DbReqSetGrpOdrList(this, 1103, m_lSaleUid, grpOdrData, -1L, m_preData.getTableCapacity(), lUsrId , m_preData.getSelectedKichinData(), m_preData.getOrgSaleUid(), m_preData.getSaleTpCd(), nDcType, lDcValue, getDBHandler());

				requestDatabase(reqArrayOrder);

				Trace.Debug("-- DiscountCouponDialog.requestOrderList()");
				return;
			}



		}

		AbstractDbRequest reqArrayOrder;
		// An existing sale is updated in place; resale adds a flag to its request.
		if (m_lSaleUid > 0) {
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
				reqArrayOrder = new DbReqSetOdrList(this, 1103, m_lSaleUid, tblUid, -1L, m_orderList, m_preData.getTableCapacity(), lUsrId, m_preData.getSelectedKichinData(), true, nDcType, lDcValue, getDBHandler());
			} else {
				reqArrayOrder = new DbReqSetOdrList(this, 1103, m_lSaleUid, tblUid, -1L, m_orderList, m_preData.getTableCapacity(), lUsrId, m_preData.getSelectedKichinData(), nDcType, lDcValue, getDBHandler());
			}
		} else {

			// A new sale in deferred mode switches the caller's pay type to 1000, and the sale
			// mode string becomes "CAT", the resale sale type, "DPMT" or "PPMT" in that order of
			// precedence.
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
				m_preData.setPayType(1000);
			}

			String strMode = "";
			if(m_bCatMode)
				strMode = "CAT";
			else if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT){
				strMode = m_preData.getSaleTpCd();
			}else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
				strMode = "DPMT";
			}else{
				strMode = "PPMT";
			}

			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
				reqArrayOrder = new DbReqSetOdrList(this, 1103, tblUid, -1L, m_orderList, strMode, m_preData.getTableCapacity(), lUsrId, m_preData.getSelectedKichinData(), m_preData.getOrgSaleUid(), nDcType, lDcValue, getDBHandler());
			} else {
				reqArrayOrder = new DbReqSetOdrList(this, 1103, tblUid, -1L, m_orderList, strMode, m_preData.getTableCapacity(), lUsrId, m_preData.getSelectedKichinData(), nDcType, lDcValue, getDBHandler());
			}

		}

		requestDatabase( reqArrayOrder );

		Trace.Debug("-- DiscountCouponDialog.requestOrderList()");
	}

	/**
	 * Returns true when a rate or amount coupon may be used; each refusal shows a message and
	 * returns false. Product-bound coupons need a product that exists, is discountable and is not
	 * free, a minimum order total, and a product price of at least the discount. For example a
	 * 3000 amount coupon on a 2500 product is refused.
	 */
	private boolean isInvalid() {
		if (m_ProdCouponInfoData.getPdtUid() > 0) {
			if (m_bCatMode) {
				showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_coupon_use_error_title),
						getString(R.string.str_dlg_coupon_use_error),
						getString(R.string.str_ok), "", 0);

				return false;
			}

			m_pkgPdt = new DbReqGetPdt(this, -1, m_ProdCouponInfoData.getPdtUid(), null).execute();

			if (m_pkgPdt == null ) {
				showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_coupon_error_title),
						getString(R.string.str_coupon_discount_pdt_error2),
						getString(R.string.str_ok), "", 0);

				return false;
			}

			if (!m_pkgPdt.isDcYn() || m_pkgPdt.getPdtAmt() == 0) { // 상품이 할인 안되거나 0원이면
				showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_coupon_error_title),
						getString(R.string.str_coupon_discount_pdt_error2),
						getString(R.string.str_ok), "", 0);

				return false;
			}

			if(getTotalSaleAmt() < m_ProdCouponInfoData.getMinAmt()) {
				showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_coupon_error_title),
						getString(R.string.str_coupon_discount_pdt_error4, UtilStr.getDecimalFormat( m_ProdCouponInfoData.getMinAmt() )),
						getString(R.string.str_ok), "", 0);

				return false;
			}

			if (m_pkgPdt.getPdtAmt() < getDcPrice()) { // 상품가격이 쿠폰할인가격 보다 작은경우
				String strToast = getString(R.string.str_coupon_discount_pdt_error5);
				UIUtility.showToast(this, strToast, 0);
				return false;
			}
		} else {
			// Coupons on the whole order need a discountable total above zero, at least the
			// coupon's minimum amount, and no smaller than the discount.
			if (m_orderList == null || getTotalSaleAmt() == 0) { // 주문 상품 판매수량이 없는경우
				showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_coupon_error_title),
						getString(R.string.str_coupon_discount_pdt_error3),
						getString(R.string.str_ok), "", 0);

				return false;
			}

			if(getTotalSaleAmt() < m_ProdCouponInfoData.getMinAmt()) { // 주문 상품 판매금액이 쿠폰사용가능금액 보다 작은 경우
				showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_coupon_error_title),
						getString(R.string.str_coupon_discount_pdt_error4, UtilStr.getDecimalFormat( m_ProdCouponInfoData.getMinAmt() )),
						getString(R.string.str_ok), "", 0);

				return false;
			}

			if (getTotalSaleAmt() < getDcPrice()) { // 주문 상품 판매금액이 쿠폰결제금액 보다 작은경우
				String strToast = getString(R.string.str_coupon_discount_pdt_error5);
				UIUtility.showToast(this, strToast, 0);
				return false;
			}

			// In CAT mode a discount equal to the whole total, such as 10000 against 10000, asks
			// for confirmation instead; a yes calls startCouponUse from onMsgBoxResult.
			if (m_bCatMode && getTotalSaleAmt() == getDcPrice()) {
				showMsgBox(MSG_COUPON_ALL_PAYMENT_YES_NO, 2, getString(R.string.str_coupon_discount),
						getString(R.string.str_coupon_discount_pdt_error6),
						getString(R.string.str_yes),getString(R.string.str_no), 0);

				return false;
			}

		}

		return true;
	}

	/**
	 * Reads the current price of the coupon's product from the local database on each call.
	 */
	private long getPdtAmt(long lPdtUid) {
		DPdt pdt = new DbReqGetPdt(this, -1, m_ProdCouponInfoData.getPdtUid(), null).execute();
		return pdt.getPdtAmt();
	}

	/**
	 * Rate coupons apply dcInfo percent to the coupon product's price, or to the discountable
	 * order total when no product is set, and pass the result through CUtility.change10Unit.
	 * Example: 12000 at 15 gives 1800 before that step. Every other code returns dcInfo unchanged.
	 */
	private long getDcPrice() {
		long lSettlePrice = 0;
		if (m_ProdCouponInfoData.getCouponDcCd().equalsIgnoreCase(DISCOUNT_PERCENT)) {
			float lTotalPrice = 0;
			long lPdtUid = m_ProdCouponInfoData.getPdtUid();
			if(lPdtUid > 0)  {
				lTotalPrice = getPdtAmt( lPdtUid );
			} else{
				lTotalPrice = getTotalSaleAmt();
			}

			lSettlePrice = CUtility.change10Unit(lTotalPrice * (m_ProdCouponInfoData.getDcInfo() / (float)100));
			Trace.Debug( ">> lTotalPrice = " + lTotalPrice );
			Trace.Debug( ">> m_ProdCouponInfoData.getDcInfo() = " + m_ProdCouponInfoData.getDcInfo() );
		} else {
			lSettlePrice = m_ProdCouponInfoData.getDcInfo();
		}
		return lSettlePrice;
	}
	/**
	 * Extra price carried by a line: set items add count x addtnAmt and options add count x
	 * pdtAmt. Example: two set items at 300 and one option at 500 give 1100. It is added once per
	 * line, not multiplied by the line's count.
	 */
	private long getSetMenuPrice(DOdr order)
	{
		long fPrice = 0;
		boolean bSetPdt = false;
		// 세트/옵션 상품이거나 옵션 주문이 있으면 세트상품으로 간주
		if("3".equals(order.getPdt().getPdtTp()) || "1".equals(order.getPdt().getPdtTp())
				|| ( order.getOdrOptList() != null && order.getOdrOptList().size() > 0 ))
			bSetPdt = true;

		if( bSetPdt )
		{
			for(DOdr setOdr : order.getOdrSetList()) {
				int nPdtCnt = setOdr.getPdtCnt();
				fPrice += nPdtCnt * setOdr.getAddtnAmt();
			}
			if (order.getOdrOptList() != null) for(DOdr optOdr : order.getOdrOptList()) {
				int nPdtCnt = optOdr.getPdtCnt();
				fPrice += nPdtCnt * optOdr.getPdtAmt();
			}
		}

		return  fPrice;
	}

	/**
	 * Sum over discountable, non-service lines of price x count plus extras. When tips are used
	 * but not discountable, the tip is subtracted. Example: 2 x 5000, 500 extras and a 1000 tip
	 * give 9500.
	 */
	private long getTotalSaleAmt() {
		boolean isTipUseYn = DStorePos.getInstance( getApplicationContext() ).isTipUseYn();
		boolean isTipDcUseYn = DStorePos.getInstance( getApplicationContext() ).isTipDcUseYn();

		long	lTotalPrice = 0;

		for(int i = 0; i < m_orderList.size(); i++) {
			if( m_orderList.get( i ).isSvcYn() || m_orderList.get( i ).getPdt() == null || !m_orderList.get( i ).getPdt().isDcYn())
				continue;
			lTotalPrice += m_orderList.get( i ).getPdtAmt() * m_orderList.get( i ).getPdtCnt();
			lTotalPrice += getSetMenuPrice(m_orderList.get(i));
			if( isTipUseYn && !isTipDcUseYn ) {
				lTotalPrice -= m_orderList.get( i ).getTipAmt();
			}
		}
		return lTotalPrice;
	}

	/**
	 * Returns true on every path. Each refusal re-enables the confirm button so the user can try
	 * again, and only a coupon that passes the checks reaches startCouponUse.
	 */
	protected boolean onConfirm() {
		Trace.Debug( ">> DiscountCouponDialog BT_DLG_CHECK CouponNum : " + m_etCouponNum.getText().toString() + "m_nSelectedCouponIdx : " + m_nSelectedCouponIdx );

		if( m_nMode == MODE_CUSTOMER_SEARCH ) {
			if( m_ProdCouponCstCouponList == null ) {
				String strToast = getResources().getString(R.string.str_popup_discount_need_search);
				UIUtility.showToast(this, strToast, 0);
				setConfirmButtonEnabled(true);
				return true;
			}

			try {
				// A missing selection and a null entry are both thrown as
				// ArrayIndexOutOfBoundsException, so they end in the same "not selected" toast as
				// an index outside the list.
				if(m_nSelectedCouponIdx < 0 ) {
					throw new ArrayIndexOutOfBoundsException("m_nSelectedCouponIdx < 0");
				}
				ProdCouponInfoData couponInfo = m_ProdCouponCstCouponList.getCouponListVec().get(m_nSelectedCouponIdx);
				if(couponInfo == null ) {
					throw new ArrayIndexOutOfBoundsException("couponList == NULL");
				}
				m_ProdCouponInfoData = couponInfo;
				m_strCouponNum = m_ProdCouponInfoData.getCouponNum();
				// Clears any product from an earlier coupon; product coupons reload it below and
				// rate or amount coupons in isInvalid.
				m_pkgPdt = null;
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				UIUtility.showToast(this, getString(R.string.str_not_selected_list), 0);
				setConfirmButtonEnabled(true);
				return true;
			}
		}

		if(m_ProdCouponInfoData == null) {
			String strToast = getResources().getString(R.string.str_popup_discount_need_search);
			UIUtility.showToast(this, strToast, 0);
			setConfirmButtonEnabled(true);
		} else {
			// 금액할인,비율할인은 할인 쿠폰 적용 , 상품무료할인,1+1쿠폰은 상품 쿠폰적용
			if( m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_CURRENCY) || m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_PERCENT)) {

				if(!isInvalid()) {
					setConfirmButtonEnabled(true);
					return true;
				}
			} else {
				// Free-product and 1+1 coupons are refused in CAT mode, need their product in the
				// local database, and need the order total to reach the coupon minimum.
				if (m_bCatMode) {
					showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_coupon_use_error_title),
							getString(R.string.str_dlg_coupon_use_error),
							getString(R.string.str_ok), "", 0);
					setConfirmButtonEnabled(true);
					return true;
				}

				m_pkgPdt = new DbReqGetPdt( this, -1, m_ProdCouponInfoData.getPdtUid(), null ).execute();

				if (m_pkgPdt == null ) {
					showMsgBox( IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString( R.string.str_popup_coupon_error_title ),
							getString( R.string.str_coupon_discount_pdt_error2 ),
							getString( R.string.str_ok ), "", 0 );

					setConfirmButtonEnabled( true );
					return true;
				}

				if( getTotalSaleAmt() < m_ProdCouponInfoData.getMinAmt() ) {
					showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_coupon_error_title),
							getString(R.string.str_coupon_discount_pdt_error4, UtilStr.getDecimalFormat( m_ProdCouponInfoData.getMinAmt() )),
							getString(R.string.str_ok), "", 0);

					setConfirmButtonEnabled(true);
					return true;
				}

			}

			startCouponUse();
		}

		return true;
	}

	/**
	 * A click within 500 ms of the previous one counts as a double click. The time is updated in
	 * both cases, so clicks at 0, 300 and 700 ms block both later clicks.
	 */
	private boolean isDoubleClick() {
		boolean result = false;

		if (System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME  <= 500) {
			result = true; // Double Click
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
		} else {
			result = false; // Single Click
			MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
		}

		return result;
	}

	/**
	 * Button states from the tracked position: at or above the top value (410 or less) only the
	 * down buttons work, at or past the content bottom only the up buttons, and in between all
	 * four.
	 */
	public void setScollButtonEnable(){
		Trace.Debug("m_nMovePixel : " + m_nMovePixel);
		if(m_nMovePixel <= ONE_ITEM_HEIGHT){
			findViewById(R.id.FL_COUPON_ONE_DOWN).setEnabled(true);
			findViewById(R.id.FL_COUPON_ONE_UP).setEnabled(false);
			findViewById(R.id.FL_COUPON_PAGE_DOWN).setEnabled(true);
			findViewById(R.id.FL_COUPON_PAGE_UP).setEnabled(false);
		}else if(m_nMovePixel >= m_nItemHeight){
			findViewById(R.id.FL_COUPON_ONE_DOWN).setEnabled(false);
			findViewById(R.id.FL_COUPON_ONE_UP).setEnabled(true);
			findViewById(R.id.FL_COUPON_PAGE_DOWN).setEnabled(false);
			findViewById(R.id.FL_COUPON_PAGE_UP).setEnabled(true);
		}else {
			findViewById(R.id.FL_COUPON_ONE_DOWN).setEnabled(true);
			findViewById(R.id.FL_COUPON_ONE_UP).setEnabled(true);
			findViewById(R.id.FL_COUPON_PAGE_DOWN).setEnabled(true);
			findViewById(R.id.FL_COUPON_PAGE_UP).setEnabled(true);
		}
	}

	/**
	 * Same three-state rule for the list panel, with 320 as the top value.
	 */
	public void setScollButtonEnableList(){
		Trace.Debug("m_nMovePixelList : " + m_nMovePixelList);
		if(m_nMovePixelList <= ONE_ITEM_HEIGHT_LIST){
			findViewById(R.id.FL_COUPON_LIST_ONE_DOWN).setEnabled(true);
			findViewById(R.id.FL_COUPON_LIST_ONE_UP).setEnabled(false);
			findViewById(R.id.FL_COUPON_LIST_PAGE_DOWN).setEnabled(true);
			findViewById(R.id.FL_COUPON_LIST_PAGE_UP).setEnabled(false);
		}else if(m_nMovePixelList >= m_nItemHeightList){
			findViewById(R.id.FL_COUPON_LIST_ONE_DOWN).setEnabled(false);
			findViewById(R.id.FL_COUPON_LIST_ONE_UP).setEnabled(true);
			findViewById(R.id.FL_COUPON_LIST_PAGE_DOWN).setEnabled(false);
			findViewById(R.id.FL_COUPON_LIST_PAGE_UP).setEnabled(true);

		}else {
			findViewById(R.id.FL_COUPON_LIST_ONE_DOWN).setEnabled(true);
			findViewById(R.id.FL_COUPON_LIST_ONE_UP).setEnabled(true);
			findViewById(R.id.FL_COUPON_LIST_PAGE_DOWN).setEnabled(true);
			findViewById(R.id.FL_COUPON_LIST_PAGE_UP).setEnabled(true);
		}
	}

	/**
	 * Handles search, phone-input, reset and scroll buttons, then passes every click on to the
	 * base class.
	 */
	public void onClick(View v) {
		Trace.Debug("++ DiscountCouponDialog.onClick()");
		switch(v.getId()){
			case R.id.ET_SEARCH_KEYWORD:
				// The keyword field alone opens the soft keyboard and shows its cursor; the coupon
				// field takes input from the dialog keypad.
				viewKeypad( v, true );
				((EditText) v).setCursorVisible( true );
				break;
			case R.id.BT_CUSTOMER_SEARCH:
				// 고객명 검색
				if (!isDoubleClick()) {
					strKeyWord = m_etSearchKeyWord.getCardNum();
					searchCustomer(strKeyWord);
				}
				break;
			case R.id.BT_REQ_CUSTOMER_INPUT:
				requestCstInfoInput();
				break;
			case R.id.BT_COUPON_SEARCH :
				// 쿠폰조회
				if (!isDoubleClick()) {
					searchCoupon();
				}
				break;
			case R.id.FL_COUPON_PAGE_UP:
				m_nMovePixel = ONE_ITEM_HEIGHT;
				m_svCouponInfo.scrollTo(0, 0);
				setScollButtonEnable();
				break;

			case R.id.FL_COUPON_ONE_UP:
				// Single steps scroll by 30 pixels and move the tracked position by the same 30,
				// so from the top (410) two down presses give 470.
				m_nMovePixel = m_nMovePixel - 30;
				m_svCouponInfo.smoothScrollBy(0 , -30);
				setScollButtonEnable();
				break;

			case R.id.FL_COUPON_ONE_DOWN:
				m_nMovePixel = m_nMovePixel + 30;
				m_svCouponInfo.smoothScrollBy(0 , 30);
				setScollButtonEnable();
				break;
			case R.id.FL_COUPON_PAGE_DOWN:
				// Page-down jumps to the content bottom reported by the layout listener; page-up
				// goes back to 0 and the top value.
				m_nMovePixel = m_nItemHeight;
				m_svCouponInfo.scrollTo(0, m_nItemHeight);
				setScollButtonEnable();
				break;


			case R.id.FL_COUPON_LIST_PAGE_UP:
				m_nMovePixelList = ONE_ITEM_HEIGHT_LIST;
				m_svCouponInfoList.scrollTo(0, 0);
				setScollButtonEnableList();
				break;
			case R.id.FL_COUPON_LIST_ONE_UP:
				m_nMovePixelList = m_nMovePixelList - 30;
				m_svCouponInfoList.smoothScrollBy(0, -30);
				setScollButtonEnableList();
				break;
			case R.id.FL_COUPON_LIST_ONE_DOWN:
				m_nMovePixelList = m_nMovePixelList + 30;
				m_svCouponInfoList.smoothScrollBy(0, 30);
				setScollButtonEnableList();
				break;
			case R.id.FL_COUPON_LIST_PAGE_DOWN:
				m_nMovePixelList = m_nItemHeightList;
				m_svCouponInfoList.scrollTo(0, m_nItemHeightList);
				setScollButtonEnableList();
				break;

			case R.id.BT_COUPON_INIT :
				couponInfoInit();
				break;
		}
		super.onClick(v);
	}

	/**
	 * Clears the coupon, list, product, inputs, panels and customer display, resets the hint for
	 * the current mode and disables all scroll buttons.
	 */
	private void couponInfoInit() {
		m_ProdCouponInfoData = null;
		m_ProdCouponCstCouponList = null;
		m_pkgPdt = null;
		m_etCouponNum.setText("");
		m_etSearchKeyWord.setText("");

		m_llinfoContainer.setVisibility(View.GONE);
		m_llinfoContainerList.setVisibility(View.GONE);

		if(m_nMode == MODE_COUPON_SEARCH) {
			m_tvCouponInfo.setText(getString(R.string.str_popup_coupon_info));
		}else if (m_nMode == MODE_CUSTOMER_SEARCH) {
			m_tvCouponInfo.setText(getString(R.string.str_customer_search_info));
		}

		m_couponListView.setData(new Vector<ProdCouponInfoData>());
		clearCustomerInfo();
		findViewById(R.id.FL_COUPON_ONE_DOWN).setEnabled(false);
		findViewById(R.id.FL_COUPON_ONE_UP).setEnabled(false);
		findViewById(R.id.FL_COUPON_PAGE_DOWN).setEnabled(false);
		findViewById(R.id.FL_COUPON_PAGE_UP).setEnabled(false);

		findViewById(R.id.FL_COUPON_LIST_PAGE_DOWN).setEnabled(false);
		findViewById(R.id.FL_COUPON_LIST_PAGE_UP).setEnabled(false);
		findViewById(R.id.FL_COUPON_LIST_ONE_DOWN).setEnabled(false);
		findViewById(R.id.FL_COUPON_LIST_ONE_UP).setEnabled(false);
	}

	/**
	 * Looks up the typed coupon number on the server; an empty number only shows a toast.
	 */
	private void searchCoupon() {
		Trace.Debug( ">> DiscountCouponDialog BTN_KEYPAD_ENTER CouponNum : " + m_etCouponNum.getText().toString() );
		m_strCouponNum = m_etCouponNum.getText().toString();

		if( TextUtils.isEmpty( m_strCouponNum ) ) {
			UIUtility.showToast(this, getResources().getString(R.string.str_popup_input_couponnum), 0);

		} else {
			showLoading();
			DataManager.getInstance().postCouponInfo( m_strCouponNum, this );
		}
	}

	/**
	 * Also records the customer as the default customer in OrderManager before asking for their
	 * coupons.
	 */
	private void searchCouponList(long lCstUid ) {
		showLoading();
		OrderManager.setDftCstUid(lCstUid);
		DataManager.getInstance().postCouponCstCouponList(lCstUid, this);
	}


	private CompoundButton.OnCheckedChangeListener m_OnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the button that becomes checked changes the mode; the uncheck event of the
			// other button is ignored.
			if (isChecked) {
				if (buttonView.getId() == R.id.RB_COUPON_SEARCH) {
					setMode(MODE_COUPON_SEARCH);
				} else if (buttonView.getId() == R.id.RB_CUSTOMER_SEARCH){
					setMode(MODE_CUSTOMER_SEARCH);
				}
			}
		}
	};
	private View.OnFocusChangeListener m_onFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				drawSelectedTextViewUI(v.getId());
			}
		}
	};
	/**
	 * An empty message is replaced by the network-error text, so the dialog never shows a blank
	 * body.
	 */
	private void showErrorMsg(String msg) {
		if( UtilStr.isEmpty(msg))
			msg = getString(R.string.str_net_io_exception);

		showMsgBox( IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString( R.string.str_popup_coupon_error_title ), msg,
				getString( R.string.str_ok ), "", 0 );
	}

	// 스크롤 뷰는 드래그로 움직이지 않도록 이동 이벤트를 소비
	View.OnTouchListener m_TouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Consuming ACTION_MOVE blocks dragging, while taps and other events still reach the
			// scroll view.
			return event.getAction() == MotionEvent.ACTION_MOVE ?true:false;
		}
	};


	private void viewKeypad(View v, boolean isShow) {
		InputMethodManager imm = ((InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE));

		if(isShow) {
			imm.showSoftInput(v, 0);
		} else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onCardStrYYMM(String strYY, String strMM) {

	}

	/**
	 * Applies one keypad code to the focused field. 10 deletes the last character (or clears all
	 * when the coupon field's getMode() is 2), 0 and 13 append "0" and "00", 11 clears, 12 runs
	 * the search for the current mode, and any other code appends its digit, so "12" with 3
	 * becomes "123".
	 */
	@Override
	protected void WriteCalculate(int nType) {
		Trace.Debug("++ DiscountDialog.WriteCalculate() nType = " + nType);

		EditText etShowingText = (EditText) findViewById(m_selectedResId);
		String strAddedText = etShowingText.getText().toString();
		Trace.Debug(">> strAddedText = " + strAddedText);

		String strInputText = "";

		switch (nType) {
			case 10: // Delete
				int nLength = strAddedText.length();
				if (nLength < 1) {
					Trace.Debug("-- return");
					return;
				}

				if (m_etCouponNum.getMode() == 2) {
					strInputText = "";
				}else{
					strInputText = strAddedText.substring(0, nLength - 1);
				}
				break;
			case 0:
			case 13: // double zero
				strInputText = strAddedText + "0";
				if (nType == 13)
					strInputText = strInputText + "0";
				break;
			case 11: // All Clear
				strInputText = "";
				break;
			case 12: // Enter
				if (m_nMode == MODE_CUSTOMER_SEARCH) {
					if (!isDoubleClick()) {
						strKeyWord = m_etSearchKeyWord.getCardNum();
						searchCustomer(strKeyWord);
					}
				}else{
					searchCoupon();
				}
				return;
			default: // 1 ~ 9
				// strInputText is still empty here, so it becomes the digit alone and the existing
				// text is put in front of it.
				if (strInputText.equals("") || strInputText.length() <= 0) {
					strInputText = Integer.toString(nType);
				} else {
					strInputText += Integer.toString(nType);
				}

				if (strAddedText!= null && !strAddedText.equals("") && strAddedText.length() > 0) {
					strInputText = strAddedText + strInputText;
				}
				Trace.Debug(">> strInputText = " + strInputText);
				break;
		}

		Trace.Debug(">> strInputText = " + strInputText);

		// Stores the new text in the base class field as well as in the field on screen.
		m_strSaveData = strInputText;

		if (strInputText.length() <= 0) {
			etShowingText.setText("");
		} else {
			etShowingText.setText(strInputText);
			etShowingText.setSelection(etShowingText.length());
		}

		Trace.Debug("-- DiscountCouponDialog.WriteCalculate()");
	}

	@Override
	public void onCashCardResult(String strTotal, String strCardNumber) {

	}

	@Override
	public void onCreditCardResult(String strTotal, String strCardNumber, String strYear,
								   String strMonth) {

	}

	@Override
	public void onInitMSRText(int nType) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Restarts the card-reader listening whenever the window regains focus, for example after
		// a popup closes.
		if (hasFocus) {
			ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
		}
	}

	/**
	 * Marks only the focused field as selected and records it for WriteCalculate. Leaving the
	 * keyword field hides the soft keyboard and the keyword cursor.
	 */
	private void drawSelectedTextViewUI(int nResId) {
		Trace.Debug(">> drawSelectedTextViewUI() " + nResId);
		final int resIds[] = {R.id.ET_SHOWING_TEXT, R.id.ET_SEARCH_KEYWORD};
		m_selectedResId = nResId;
		for (int res : resIds) {
			if (m_selectedResId == res) {
				findViewById(res).setSelected(true);
			} else {
				findViewById(res).setSelected(false);
			}
		}

		switch (m_selectedResId) {
			case R.id.ET_SEARCH_KEYWORD:
				break;
			default:
				viewKeypad(findViewById(m_selectedResId), false);
				m_etSearchKeyWord.setCursorVisible( false );
		}
	}


	/**
	 * A tap on a list entry shows that coupon and makes it the one onConfirm uses.
	 */
	@Override
	public void addSelectedMenuToOrderList(int position) {
		Trace.Debug(">> addSelectedMenuToOrderList m_nSelectedCouponIdx : " + position);
		setCouponListInfo(position);
	}


	/**
	 * Works out rate and amount discounts after a successful use. For a product-bound coupon it
	 * uses the last m_ayDcData entry for that product; for the other coupons it covers every
	 * discountable line, then writes the type and value extras.
	 */
	public void calculateDiscountPrice() {
		Trace.Debug( "++ DiscountCouponDialog.calculateDiscountPrice()" );
		m_resIntent.removeExtra( KEY_RES_INT_DC_TP );
		m_resIntent.removeExtra(  KEY_RES_LONG_DC_VALUE );
		float fDiscountPrice = 0;


		boolean isTipUseYn = DStorePos.getInstance(getApplicationContext()).isTipUseYn();
		boolean isTipDcUseYn = DStorePos.getInstance(getApplicationContext()).isTipDcUseYn();

		long lPdtUid = m_ProdCouponInfoData.getPdtUid();
		if(lPdtUid > 0) {
			int nDcIndex = -1;

			for (int i = 0; i < m_ayDcData.size(); i++) {
				if (m_ayDcData.get(i).getUid() == lPdtUid) {
					nDcIndex = i;
				}
			}

			// When the coupon's product is not on the order, discount lines are built for it
			// instead and saved as the last save; rate and amount coupons take the same path.
			if(nDcIndex == -1) { // 쿠폰 대상 상품이 주문에 없으면 할인 주문을 만든다
				if(m_ProdCouponInfoData.getCouponDcCd().equalsIgnoreCase(DISCOUNT_PERCENT)) {
					makeDcOdrList();

					m_bFinish = true;
					requestOrderList();
					return;
				} else {


					makeDcOdrList();


					m_bFinish = true;
					requestOrderList();
					return;
				}
			} else {
				// The product's line is found by uid and unit price. A rate discount is
				// change10Unit(rate / 100 x (price x count + extras - untaxed tip)), for example
				// 10% of 2 x 5000 gives 1000 before rounding. It is stored negative with a
				// negative rate; amount coupons store -dcInfo.
				int nOrderIndex = searchOrderIndex(m_orderList, m_ayDcData.get(nDcIndex).getUid(), m_ayDcData.get(nDcIndex).getAmt());
				if(m_ProdCouponInfoData.getCouponDcCd().equalsIgnoreCase(DISCOUNT_PERCENT)) {
					long ldcRatio =  m_ProdCouponInfoData.getDcInfo(); // 쿠폰할인율
					DOdr o = m_orderList.get(nOrderIndex); // 쿠폰 할인 ORDERLIST
					float fPrice = (o.getPdtAmt() * o.getPdtCnt());
					fPrice += getSetMenuPrice(o);
					if(isTipUseYn && !isTipDcUseYn) {
						fPrice -= o.getTipAmt();
					}
					fDiscountPrice = CUtility.change10Unit(ldcRatio / 100.0F * fPrice);


					m_ayDcData.get( nDcIndex ).setDcAmt((long)-fDiscountPrice );
					m_ayDcData.get( nDcIndex ).setDcRate((int)-ldcRatio );
					Trace.Debug( ">> fDiscountPrice = " + fDiscountPrice );
					m_ayDcData.get(nDcIndex).setDcUid(0);

					m_resIntent.putExtra( KEY_RES_INT_DC_TP, Integer.parseInt("1") );
					m_resIntent.putExtra( KEY_RES_LONG_DC_VALUE, 0L );
				} else {
					long ldcAmt = m_ProdCouponInfoData.getDcInfo();
					m_ayDcData.get( nDcIndex ).setDcAmt(-ldcAmt);
					m_ayDcData.get( nDcIndex ).setDcRate(0);
					Trace.Debug( ">> fDiscountPrice = " + ldcAmt );
					m_ayDcData.get(nDcIndex).setDcUid(0);

					m_resIntent.putExtra( KEY_RES_INT_DC_TP, Integer.parseInt("1") );
					m_resIntent.putExtra( KEY_RES_LONG_DC_VALUE, 0L );
				}

			}

		} else { // 금액쿠폰 및 비율쿠폰
			if(m_ProdCouponInfoData.getCouponDcCd().equalsIgnoreCase(DISCOUNT_PERCENT)) {
				long ldcRatio = m_ProdCouponInfoData.getDcInfo(); // 쿠폰할인율

				// Each discountable line gets its own rate discount, worked out as above; lines
				// that no longer match an order by uid and unit price keep their previous
				// discount.
				for (int i = 0; i < m_ayDcData.size(); i++) {
					int nIndex = searchOrderIndex(m_orderList, m_ayDcData.get(i).getUid(), m_ayDcData.get(i).getAmt());

					if (nIndex >= 0) {
						DOdr o = m_orderList.get(nIndex); // 쿠폰 할인 ORDERLIST
						float fPrice = (o.getPdtAmt() * o.getPdtCnt());
						fPrice += getSetMenuPrice( o );
						if(isTipUseYn&& !isTipDcUseYn) {
							fPrice -= o.getTipAmt();
						}
						fDiscountPrice = CUtility.change10Unit(ldcRatio / 100.0F * fPrice);

						m_ayDcData.get(i).setDcAmt((long)-fDiscountPrice);
						m_ayDcData.get(i).setDcRate((int)-ldcRatio);
						Trace.Debug(">> fDiscountPrice = " + fDiscountPrice);
						m_ayDcData.get(i).setDcUid(0L);
					}
				}
				m_resIntent.putExtra( KEY_RES_INT_DC_TP, Integer.parseInt("2") );
				m_resIntent.putExtra(  KEY_RES_LONG_DC_VALUE, -ldcRatio );
			} else {
				long ldcAmt = m_ProdCouponInfoData.getDcInfo();
				// CUtility.calcDc spreads the fixed amount over m_ayDcData with the arguments 10
				// and 0; the intent then carries type 3 and the negated amount.
				CUtility.calcDc( m_ayDcData, ldcAmt, 10L , 0L);
				m_resIntent.putExtra( KEY_RES_INT_DC_TP, Integer.parseInt("3") );
				m_resIntent.putExtra( KEY_RES_LONG_DC_VALUE, -ldcAmt );

			}

		}

		Trace.Debug( "-- DiscountDialog.calculateDiscountPrice()" );
	}

	/**
	 * Copies each entry's discount amount, uid and rate onto every order line with the same
	 * product uid and unit price, then sends the last save. With no discountable lines nothing is
	 * saved here.
	 */
	public void setDBData() {
		Trace.Debug( "++ DiscountDialog.setDBData()" );

		if (m_ayDcData.size() > 0) {
			for (int nIndex = 0; nIndex < m_ayDcData.size(); nIndex++) {
				long nDiscount = m_ayDcData.get( nIndex ).getDcAmt();

				long lDcUid = m_ayDcData.get(nIndex).getDcUid();
				long lUid = m_ayDcData.get(nIndex).getUid();
				long lPrc = m_ayDcData.get(nIndex).getAmt();

				Trace.Debug(">> nIndex = " + nIndex);
				Trace.Debug(">> nDiscount = " + nDiscount);
				Trace.Debug(">> lUid = " + lUid);
				Trace.Debug(">> ayOrder.get( nIndex ).getPdtUid() = " + m_orderList.get( nIndex ).getPdtUid());


				for (int i = 0; i < m_orderList.size(); i++) {
					if(m_orderList.get( i ).isSvcYn() || m_orderList.get( i ).getPdt() == null) continue;
					if (lUid == m_orderList.get( i ).getPdtUid() && m_orderList.get( i ).getPdt().isDcYn() && (m_orderList.get( i ).getPdtAmt() + getSetMenuPrice(m_orderList.get( i ))) == lPrc) {
						m_orderList.get( i ).setDcAmt( nDiscount );
						m_orderList.get( i ).setDcUid(lDcUid);
						m_orderList.get( i ).setDcRate(m_ayDcData.get(nIndex).getDcRate());
					}
				}
			}

			m_bFinish = true;
			requestOrderList();

			Trace.Debug( "-- DiscountDialog.setDBData()" );
		}
	}
	/**
	 * Index of the first non-service, discountable line whose product uid and unit price (price
	 * plus extras) match, or -1.
	 */
	public int searchOrderIndex(ArrayList<DOdr> array, long lFindUid, long lFindPrc) {
		int nRet = -1;

		for(int i = 0; i < array.size(); i++) {
			if(array.get( i ).isSvcYn() || array.get( i ).getPdt() == null) continue;
			if (array.get(i).getPdtUid() == lFindUid && array.get( i ).getPdt().isDcYn() && lFindPrc == (array.get( i ).getPdtAmt() + getSetMenuPrice(array.get( i ))) ) {
				nRet = i;
				break;
			}
		}

		return nRet;
	}
	/**
	 * Adds the coupon's order lines to m_orderList and sets the type extra to 1 with value 0:
	 * free-product and 1+1 lines get the -3 and -4 uids, and product-bound rate or amount coupons
	 * get a discounted line. A rate or amount coupon with no product adds nothing and leaves the
	 * extras removed.
	 */
	private void makeDcOdrList() {
		m_resIntent.removeExtra( KEY_RES_INT_DC_TP );
		m_resIntent.removeExtra(  KEY_RES_LONG_DC_VALUE );

		if(m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_PDT_FREE)) {// 상품 무료 할인 쿠폰
			m_resIntent.putExtra(KEY_RES_INT_DC_TP, Integer.parseInt("1"));
			m_resIntent.putExtra(KEY_RES_LONG_DC_VALUE, 0L);
			long lPdtUid = m_ProdCouponInfoData.getPdtUid();
			addFreePdt( m_pkgPdt, DC_UID_COUPON_PDT_FREE);
		} else if(m_ProdCouponInfoData.getCouponDcCd().equals(DISCOUNT_PDT_ADD)) {// 상품 1+1 쿠폰
			m_resIntent.putExtra(KEY_RES_INT_DC_TP, Integer.parseInt("1"));
			m_resIntent.putExtra(KEY_RES_LONG_DC_VALUE, 0L);
			long lPdtUid = m_ProdCouponInfoData.getPdtUid();
			add1Plus1Pdt(m_pkgPdt,DC_UID_COUPON_PDT_ADD);
		} else if(m_ProdCouponInfoData.getCouponDcCd().equalsIgnoreCase(DISCOUNT_PERCENT)) { // 특정상품 할인
			if(m_ProdCouponInfoData.getPdtUid() > 0) {
				m_resIntent.putExtra(KEY_RES_INT_DC_TP, Integer.parseInt("1"));
				m_resIntent.putExtra(KEY_RES_LONG_DC_VALUE, 0L);
				float fPrice = m_pkgPdt.getPdtAmt();
				// The rate discount is taken from the product's price, for example 10% of 15000
				// gives 1500 before change10Unit, and passed on with the negated rate.
				long lDcAmt = CUtility.change10Unit(fPrice * (m_ProdCouponInfoData.getDcInfo() / 100.0F));
				addEtcProductCommon(m_pkgPdt, -1L, lDcAmt, false, (int)-m_ProdCouponInfoData.getDcInfo());
			}
		} else {
			if(m_ProdCouponInfoData.getPdtUid() > 0) { // 특정 상품 할인
				m_resIntent.putExtra(KEY_RES_INT_DC_TP, Integer.parseInt("1"));
				m_resIntent.putExtra( KEY_RES_LONG_DC_VALUE, 0L );

				addEtcProductCommon( m_pkgPdt, -1L, m_ProdCouponInfoData.getDcInfo(), false, 0);
			}
		}
	}
	/**
	 * Finds a plain line of the same product and price. Count 1 gets an added one-unit line
	 * discounted by its full price; count 3 becomes 2 plus that free line, so a count above 1 also
	 * gives up one unit. With no match, a paid line and a free line are both added.
	 */
	private void add1Plus1Pdt(DPdt product, long ldcUid)
	{
		boolean bExistEqualProduct = false;
		long lTblUid = -1L;
		if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
			lTblUid = m_ayTableUid[0];
		}
		if(m_orderList != null && m_orderList.size() > 0)
		{
			int nSize = m_orderList.size();
			for(int i = 0; i < nSize; i++)
			{
				DOdr order = m_orderList.get(i);
				if(m_orderList.get( i ).getTblUid() != order.getTblUid()) continue;

				if(order.getPdt()!=null && // 임의 상품일 경우를 위한 null 체크
						product.getPdtUid()!=-1 &&
						(order.getOdrOptList()==null || order.getOdrOptList().size()==0) &&  // 옵션주문이 없고
						order.getPdtUid() == product.getPdtUid() &&  // 상품아이디가 같고
						!order.isSvcYn() &&
						order.getPdtAmt()==product.getPdtAmt()) // 가격이 같으면
				{
					int nPdtCnt = order.getPdtCnt();
					if( nPdtCnt > 1 ) {
						order.addPdtCnt(-1);

						DOdr oodr = DOdr.createMainOdr(product, (long)-1, lTblUid, 1, -1L, order.getPdtWt());
						oodr.setPkgYn(order.isPkgYn());
						oodr.setDcUid(ldcUid);
						oodr.setDcRate(0);
						oodr.setDcAmt(product.getPdtAmt() * -1);
						addOrder(oodr);
						bExistEqualProduct = true;

						break;
					}
					else if( nPdtCnt == 1 ) {

						DOdr oodr = DOdr.createMainOdr(product, (long)-1, lTblUid, 1, -1L, order.getPdtWt());
						oodr.setPkgYn(order.isPkgYn());
						oodr.setDcUid(ldcUid);
						oodr.setDcRate(0);
						oodr.setDcAmt(product.getPdtAmt() * -1);
						addOrder(oodr);

						bExistEqualProduct = true;
						break;
					}
					break;
				}
			}
		}

		if(!bExistEqualProduct) {

			DOdr nOdr = DOdr.createMainOdr(product, (long)-1, lTblUid, 1, -1L, 0L);

			addOrder(nOdr);

			DOdr oodr = DOdr.createMainOdr(product, (long)-1, lTblUid, 1, -1L, 0L);
			oodr.setDcUid(ldcUid);
			oodr.setDcRate(0);
			oodr.setDcAmt(product.getPdtAmt() * -1);
			addOrder(oodr);
		}
	}

	/**
	 * With a matching plain line of count above 1, one unit is taken off and a new free line with
	 * the same package flag is added, so 3 becomes 2 paid plus 1 free. Count 1 makes the existing
	 * line free, and no match adds a free line.
	 */
	private void addFreePdt(DPdt product, long ldcUid)
	{
		boolean isPack = false;
		boolean bExistEqualProduct = false;
		if(m_orderList != null && m_orderList.size() > 0)
		{
			int nSize = m_orderList.size();
			for(int i = 0; i < nSize; i++)
			{
				DOdr order = m_orderList.get(i);
				if(m_orderList.get( i ).getTblUid() != order.getTblUid()) continue;

				if(order.getPdt()!=null && // 임의 상품일 경우를 위한 null 체크
						product.getPdtUid()!=-1 &&
						(order.getOdrOptList()==null || order.getOdrOptList().size()==0) &&  // 옵션주문이 없고
						order.getPdtUid() == product.getPdtUid() &&  // 상품아이디가 같고
						!order.isSvcYn() &&
						order.getPdtAmt()==product.getPdtAmt()) // 가격이 같으면
				{
					int nPdtCnt = order.getPdtCnt();
					if( nPdtCnt > 1 ) {
						order.addPdtCnt( -1 );

						bExistEqualProduct = false;
						isPack	= order.isPkgYn();
						break;
					}
					else if( nPdtCnt == 1 ) {

						order.setDcUid(ldcUid);
						order.setDcRate(0);
						order.setDcAmt(product.getPdtAmt() * -1);
						bExistEqualProduct = true;

						break;
					}
					break;
				}
			}
		}
		if(!bExistEqualProduct) {
			long lUid;
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
				lUid = m_ayTableUid[0];
			} else {
				lUid = -1L;
			}

			DOdr nOdr = DOdr.createMainOdr(product, -1L, lUid, 1, -1L, 0L);
			nOdr.setPkgYn(isPack);
			nOdr.setDcUid(ldcUid);
			nOdr.setDcRate(0);
			nOdr.setDcAmt(product.getPdtAmt() * -1);
			addOrder(nOdr);
		}
	}

	/**
	 * Matches a line by product uid, price and service flag (plain lines only), or by product uid
	 * with a price equal to lPrice. Count above 1 splits off one discounted unit; count 1 receives
	 * the discount itself. A new line takes lPrice only when it is positive and the discount only
	 * when ldcAmt is positive.
	 */
	public void addEtcProductCommon(DPdt product, long lPrice, long ldcAmt , boolean isSvcYn, int nDcRate)
	{
		boolean bExistEqualProduct = false;
		boolean isPack = false;
		if(m_orderList != null && m_orderList.size() > 0)
		{
			int cnt = m_orderList.size();
			for(int i = 0; i < cnt; i++)
			{
				DOdr order = m_orderList.get(i);
				if(m_orderList.get( i ).getTblUid() != order.getTblUid()) continue;

				if(order.getPdt()!=null &&  // 임의 상품일 경우를 위한 null 체크
						((product.getPdtUid()!=-1 && (order.getOdrOptList()==null || order.getOdrOptList().size()==0) &&  // 옵션주문이 없고
								order.getPdtUid() == product.getPdtUid() &&  order.isSvcYn() == isSvcYn &&  // 상품아이디가 같고
								order.getPdtAmt()==product.getPdtAmt()) || // 가격이 같으면

						(order.getPdtAmt()==lPrice && order.getPdtUid() == product.getPdtUid()&& order.isSvcYn() == isSvcYn)))
				{
					int nPdtCnt = order.getPdtCnt();
					if( nPdtCnt > 1 ) {
						order.addPdtCnt( -1 );

						bExistEqualProduct = false;
						isPack	= order.isPkgYn();
						break;
					}
					else if( nPdtCnt == 1 ) {

						order.setDcUid(0);
						order.setDcRate(nDcRate);
						order.setDcAmt(-1 * ldcAmt);
						bExistEqualProduct = true;

						break;
					}
					break;
				}
			}
		}
		Trace.Debug(">> bExistEqualProduct = " + bExistEqualProduct);
		if(!bExistEqualProduct) {
			long lUid;
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
				lUid = m_ayTableUid[0];
			} else {
				lUid = -1L;
			}

			Trace.Debug(">> lUid = " + lUid);

			DOdr nOdr = DOdr.createMainOdr(product, -1L, lUid, 1, -1L, 0L);

			nOdr.setPkgYn(isPack);

			if(lPrice > 0) nOdr.setPdtAmt(lPrice);
			if(ldcAmt > 0L) {
				nOdr.setDcUid(0);
				nOdr.setDcRate(nDcRate);
				nOdr.setDcAmt(-1 * ldcAmt);
			}

			addOrder(nOdr);
		}
	}
	/**
	 * Adds one unit of product, raising the count of a matching plain line or adding a new line
	 * with count 1.
	 */
	public void addProduct(DPdt product )
	{
		boolean bExistEqualProduct = false;
		if(m_orderList != null && m_orderList.size() > 0)
		{
			int cnt = m_orderList.size();
			for(int i = 0; i < cnt; i++)
			{
				DOdr order = m_orderList.get(i);
				if(m_orderList.get( i ).getTblUid() != order.getTblUid()) continue;

				if(order.getPdt()!=null && // 임의 상품일 경우를 위한 null 체크
						product.getPdtUid()!=-1 &&
						(order.getOdrOptList()==null || order.getOdrOptList().size()==0) &&  // 옵션주문이 없고
						order.getPdtUid() == product.getPdtUid() && !order.isSvcYn() &&// 상품아이디가 같고
						order.getPdtAmt()==product.getPdtAmt()) // 가격이 같으면
				{
					bExistEqualProduct = true;
					order.addPdtCnt(1);		// 수량 + 1
					break;
				}
			}
		}
		Trace.Debug(">> bExistEqualProduct = " + bExistEqualProduct);
		if(!bExistEqualProduct)
		{
			long lUid;
			if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
				lUid = m_ayTableUid[0];
			} else {
				lUid = -1L;
			}

			Trace.Debug(">> lUid = " + lUid);

			DOdr nOdr = DOdr.createMainOdr(product,-1L, lUid, 1, -1L, 0L);
			addOrder(nOdr);
		}
	}

	/**
	 * Inserts before the first line whose table uid differs from the new line's, or else at the
	 * end. For example tables [5, 5, 7] with a new line for 5 give position 2, and an empty list
	 * gives position 0.
	 */
	public void addOrder(DOdr order) {
		int pos = 0;
		for (int i = 0; i < m_orderList.size(); i++) {
			if (order.getTblUid() != m_orderList.get(i).getTblUid()) {
				pos = i;
				break;
			}

			pos = m_orderList.size();
		}

		m_orderList.add(pos, order);
	}

	/**
	 * A failed table update closes two pages. A yes (code 0) to the full-amount question starts
	 * the coupon use without running the remaining checks again.
	 */
	@Override
	public void onMsgBoxResult(int msgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object tag) {
		switch(msgBoxID) {
			case IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE:
				finishMultiPage(2);
				break;
			case MSG_COUPON_ALL_PAYMENT_YES_NO:
				if (nResultCode == 0) {
					startCouponUse();
				}
				break;
			default : break;
		}
		super.onMsgBoxResult(msgBoxID, nResultCode, strData, nSelectedItemIndex, tag);
	}

	/**
	 * Adds the coupon suffix to the name when it does not already contain it. When CRM is on, the
	 * use is also posted with the customer's name and mobile number (empty when none is known) and
	 * the flag "N".
	 */
	private void showFinishToast() {
		String couponName = m_ProdCouponInfoData.getCouponName();
		if( !TextUtils.isEmpty( couponName ) && !couponName.contains( "쿠폰" ) ) {
			couponName += " 쿠폰";
		}
		UIUtility.showToast( this,getResources().getString( R.string.str_coupon_use_sucess, couponName ), 0 );

		if( PosDataManager.getInstance().isCrmEnable() ) {

			String strCstNm = m_customerData == null ? "" :m_customerData.getCstNm();
			String strCstMb = m_customerData == null ? "" :m_customerData.getCstMb();

			PosDataManager.getInstance().postPostToCrm_Coupon_Use( strCstNm,
					strCstMb,
					m_strCouponNum,
					m_ProdCouponInfoData.getCouponName(),
					"N", this );
		}
	}


	/**
	 * A customer picked in the search dialog is shown and, if they hold coupons, their list is
	 * requested; with none the info line reports it and the selection is cleared. A result that is
	 * not OK or has no customer falls through to the base handler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case REQ_SEARCH_CUSTOMER_DIALOG:
				hideLoading();
				if (resultCode == RESULT_OK) {
					m_customerData = OrderManager.getCustomerData();
					if (m_customerData != null) {
						setCustomerInfo();
						if (PosDataManager.getInstance().isCrmEnable()) {
							sendCustomerInfoIfNotAgreeTerms(m_customerData);
						}
						if( m_customerData.getCpnPssnCnt() > 0 ) {
							showLoading();
							searchCouponList( m_customerData.getCstUid() );
						} else {
							updateInfoUi(-1, getString(R.string.str_coupon_count_none)); // 쿠폰 보유 개수 없을 경우
							m_etSearchKeyWord.setText("");
							m_ProdCouponCstCouponList = null;
							m_customerData =  null;
							m_couponListView.setData( new Vector<ProdCouponInfoData>());
							m_llinfoContainerList.setVisibility(View.GONE);
						}
						break;
					}
				}
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**************************************************************************/
	/* CRM 고객검색 연동                                                       */
	/**************************************************************************/
	private void changeCRMUi() {

		// Phone-number input needs CRM, so its button is disabled otherwise.
		if (!PosDataManager.getInstance().isCrmEnable()) {
			((Button)findViewById(R.id.BT_REQ_CUSTOMER_INPUT)).setEnabled( false );
		}

		((Button)findViewById(R.id.BT_LBS_SEARCH)).setEnabled(m_bIsLBSenabled);
	}



	/**
	 * Loads the customer's full info through the state flow, in query-only mode (CRM sending off).
	 */
	private void searchCstTotalInfo(CustomerList data){
		SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this);
		state.setQueryData(data);
		state.setIsCrmSend(false); // 결제 창에서는 무조건 고객 정보조회만 해줌
		changeState(state);
		state.requestToServer();
	}

	/**
	 * Searches customers by keyword with type "0" through the state flow; a choice among several
	 * results comes back through showSearchCustomerPopUp and onActivityResult.
	 */
	private void searchCustomer(String strKeyWord) {
		showLoading();
		SearchCustomerState state = new SearchCustomerState(this);
		SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData("0", strKeyWord);
		state.setQueryData(searchData);
		changeState(state);
		state.requestToServer();
	}

	@Override
	protected void showSearchCustomerPopUp( SearchCustomerState.SearchData searchData ) {
		Bundle bundle = new Bundle();
		bundle.putString( "SEARCHSTR", searchData.m_strKeyword );
		bundle.putString( "key_search_type", searchData.m_strType );
		pushPageForResult(SearchCustomerDialog.class, bundle, REQ_SEARCH_CUSTOMER_DIALOG );
	}

	/***************************************************************************/
	/* 전화번호 입력 연동                                                        */
	/***************************************************************************/

	private void requestCstInfoInput() {
		Trace.Debug("++ DiscountCouponDialog.requestCstInfoInput" );
		InputNumberState state = new InputNumberState( this  );
		changeState( state );
		state.requestToServer();
		Trace.Debug("-- DiscountCouponDialog.requestCstInfoInput" );
	}

	/**
	 * Receives the customer from the phone-input flow and, like the search result, shows them and
	 * then loads their coupons or reports that they have none.
	 */
	@Override
	protected void nextStep(CustomerList customer) {
		m_customerData =  customer;
		if(m_customerData != null) {
			setCustomerInfo();
			if( m_customerData.getCpnPssnCnt() > 0 ) {
				showLoading();
				searchCouponList( m_customerData.getCstUid() );
			} else {
				updateInfoUi(-1, getString(R.string.str_coupon_count_none)); // 쿠폰 보유 개수 없을 경우
				m_etSearchKeyWord.setText("");
				m_ProdCouponCstCouponList = null;
				m_customerData =  null;
				m_couponListView.setData( new Vector<ProdCouponInfoData>());
				m_llinfoContainerList.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns the customer area to its "no customer" text and hides the point line.
	 */
	private void clearCustomerInfo(){
		mNoDataMyPointText.setText(R.string.str_no_search_customer_data);
		mMyPointMobileText.setText("");
		mMyPointText.setText("");
		findViewById(R.id.PAYMENT_FTV_MYPOINT_LINE).setVisibility(View.GONE);
	}

	/**
	 * Shows the customer with masked name and phone number and their available points; with no
	 * customer only the "no customer" text is set.
	 */
	private void setCustomerInfo(){
		if(m_customerData != null) {
			if(mMyPointText != null && mNoDataMyPointText != null) {
				mNoDataMyPointText.setText(HomeUtility.getMaskingName(m_customerData.getCstNm()));
				mMyPointMobileText.setText(HomeUtility.getMaskingPhoneNumberFormat(m_customerData.getCstMb()));
				String str = getResources().getString(R.string.str_available_point);
				String strPoint = UtilStr.getDecimalFormat(m_customerData.getStoreCstPnt());
				mMyPointText.setText(str + " : " + strPoint);
			}
			findViewById(R.id.PAYMENT_FTV_MYPOINT_LINE).setVisibility(View.VISIBLE);
		} else {
			if(mNoDataMyPointText != null) {
				mNoDataMyPointText.setText(R.string.str_no_search_customer_data);
			}
		}
	}
	@Override
	protected void originalStep() {
	}
}
