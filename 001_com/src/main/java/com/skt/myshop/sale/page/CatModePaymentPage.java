package com.skt.myshop.sale.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.utils.MSDMLogger;
import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetPdtList;
import com.skt.myshop.commondb.request.DbReqGetRcptHisLastSingle;
import com.skt.myshop.commondb.request.DbReqGetRcptHisList;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.request.DbReqSetStlmtStart;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.ExRcptHis;
import com.skt.myshop.commondb.response.ExSaleCstInfo;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.RcptCouponData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.GoToIDLEState;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCouponRcptIssue;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointSaveData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.CancelCardSaleDialog;
import com.skt.myshop.dialog.CancelCreditDialog;
import com.skt.myshop.dialog.CancelSavingPointDialog;
import com.skt.myshop.dialog.CustomerRegistDialog;
import com.skt.myshop.dialog.CustomervisitsDialog;
import com.skt.myshop.dialog.DiscountCouponDialog;
import com.skt.myshop.dialog.DiscountStorePointDialog;
import com.skt.myshop.dialog.InputSignDialog;
import com.skt.myshop.dialog.OkCashbagCardScanDialog;
import com.skt.myshop.dialog.PaymentDialog;
import com.skt.myshop.dialog.SearchCheckDialog;
import com.skt.myshop.dialog.SearchCustomerDialog;
import com.skt.myshop.dialog.TableDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.sale.component.CatModeUiComponent;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.pay.RefundLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.ResaleLogicBroker;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;
import com.skt.myshop.van.OCB;
import com.skt.myshop.van.Van;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class CatModePaymentPage extends AbstractPage implements IResultCallBack, IJobResultCallback {

	/** 취소 요청 ID */
	private static final int CANCEL_TYPE_CASH = 9000;
	/**
	 * Request IDs passed, along with CANCEL_TYPE_CASH above, to the broker's stlmtCancel. The
	 * broker hands the same value back as reqId to CANCEL_LOGICBROKER_LISTENER, which uses it to
	 * choose coupon parsing, CRM posts, drawer opening and the forced-cancel popup.
	 */
	private static final int CANCEL_TYPE_STORE_POINT = 9001;
	private static final int CANCEL_TYPE_BACKUP = 9002;
	private static final int CANCEL_TYPE_COUPON = 9003;

	/** 팝업 dialog ID */
	private static final int DLG_ID_COMPLETE_CHANGE_PAYMENT = 1200;
	/**
	 * Message box IDs for the forced store-point cancel, forced coupon cancel and coupon cancel
	 * prompts. onMsgBoxResult matches them to retry a cancel with m_bForceCancel set, or to cancel
	 * the coupon row.
	 */
	private static final int DLG_ID_FORCE_CANCEL_STORE_POINT = 1201;
	private static final int DLG_ID_FORCE_CANCEL_COUPON = 1202;
	private static final int DLG_ID_CANCEL_COUPON = 1203;
	
	/** 지연 시간 developer  */
	private final static int MSGBOX_POPUP_DELAY_TIME_DEV = 15000;
	
	/** 지연 시간 real  */
	private final static int MSGBOX_POPUP_DELAY_TIME_REAL = 65000;
	
	/**
	 * The amount-entry component bound in initialPageSetting. Nearly every step reads the pay
	 * price, view mode (32 cash, 33 card, 34 complex, 35 partial cancel) and selected settlement
	 * row from it, so it must exist before any callback arrives.
	 */
	private CatModeUiComponent m_catModeUiComponent = null;

	/**
	 * Request codes for pushPageForResult. onActivityResult switches on them, so each must differ
	 * from the literal codes also handled there (1001, 10000, 10002, 10003).
	 */
	private static final int REQUESTCODE_CARDSIGNPOPUP = 100;
	private static final int ACTIVITY_RESULT_CODE_FOR_RECEIPTHISTORY = 2000;
	/**
	 * Pay type that goPay(int) routes to the store-point dialog instead of the general payment
	 * dialog.
	 */
	public static final int ETC_PAYMENT_TYPE_STORE_POINT = 48;
	
	private static final int REQUEST_CODE_SEARCH_CHECK = 10;
	private static final int REQ_SEARCH_CUSTOMER_DIALOG_POINT = 101;
	private static final int REQUEST_CODE_REGISTER_CUSTOMER = 600;
	private static final int REQUEST_CODE_SEARCH_LBS = 601;
	private static final int REQUEST_CODE_COUPON = 602;
	
	/**
	 * Intent extra under which the check-search dialog returns its CheckInputParam; it is read in
	 * onActivityResult for REQUEST_CODE_SEARCH_CHECK.
	 */
	public static final String RESULT_EXTRA_SEARCH_CHECK = "result_extra_search_check";
	
	
	/** 주문 리스트 */
	private ArrayList<DOdr> m_orderList = null;
	
	/** 세틀먼트 시작 UID */
	private long m_lStartPayedStmtUid = -1L;
	/**
	 * m_lStartSettlementUid is the row the next settlement end will close, and it is replaced when
	 * an OCB or point save opens its own row. m_lStartPayedStmtUid keeps the main payment row, so
	 * the point-save start and the point-save server post still link to it.
	 */
	private long m_lStartSettlementUid = -1L;
	
	/** 영수증번호 */
	private String m_strReceiptNum = "";

	/** 승인번호 */
	private String m_strApprovNum = "";

	/** 거래고유번호 */
	private String m_strUniqNum = "";

	/** 결제 일자 */
	private String m_strPayDate = "";

	/** 결제 시간 */
	private String m_strPayTime = "";
	
	/** OCB 카드번호 */
	private String m_strOCBCardNum;
	
	/** OCB 적립 플래그 */
	private boolean m_doOCBSaving = false;
	
	/** 결제 응답 결과 */
	private int m_nPayResultErrorCd = -1;
	
	/** 카드번호 전체  */
	private String m_strCardTotalNum;

	/** 현금영수증 번호 전체  */
	private String m_strCashTotalNum;
	
	/** 사인용 이미지 */
	private Bitmap m_signBmp;
	
	/** OCB 결제 처리 결과 */
	private IPaymentConstants.PaymentResult m_ocbResult;
	
	/** 카드 결제 처리 결과 */
	private IPaymentConstants.PaymentResult m_cardPaymentResult;
	
	/** 결제 정보 리스트 */
	private ArrayList<DStlmt> m_settlementList = new ArrayList<DStlmt>();
	
	/** 결제 정보 데이터 목록 */
	private ArrayList<DStlmt> m_preSettlementList = null;
	
	/** 고객 정보 데이터*/
	private CustomerList mCustomerData = null;
	
	/** Title 고객 정보 데이터*/
	private CustomerList mTitleCustomerData = null;
	
	/** 적립 포인트 */
	private long lSavePoint = 0;
	
	/**
	 * Approval number, customer number and remaining balance for the store-point save. The 1136
	 * settlement end writes them into the save row, and printReceipt prints them.
	 */
	private String strMypointAprvNum = null;
	private String strMypointCustomerNum = "";
	private String strMyRemainPoint = null;
	
	/** 마이포인트 적립 플래그 */
	private boolean m_bMyPointAddtion = false;
	
	/** 카드 스와이프 여부 */
	private boolean m_bIsSwipe = false;
	
	/** 주문 UID */
	private long m_lSaleUid = -1L;
	
	/** 금고만 여는 경우 */
	private boolean m_bIsOnlyOurDrawer = false;
	
	/** 판매 화면 모드 저장 */
	private int m_nLastViewMode = 33;
	
	/** 취소 메모 코드 */
	private String m_strMemoCode = null;
	
	/** 취소 유저 UID */
	private long m_lCancelUsrUid = -1L;
	
	/** 직전취소 시 먼저 취소할 할인 결제 */
	private DStlmt m_dcStlmt = null;
	
	/** 스템프 정보 서버 요청 플래그 */
	private boolean m_bFlagStamp = false;
	
	/** 스템프 정보 서버 요청 플래그(title) */
	private boolean m_bFlagStampTitle = false;
	
	/** 취소 모드 */
	private boolean m_bCancelMode = false;

	/** 취소하려는 SaleUid */
	private long m_lCancelSaleUid = -1L;
	
	/** 강제 취소 모드 */
	private boolean m_bForceCancel = false;
	
	/**
	 * Main mode buttons. setSelectMainBtns marks exactly one of them selected, and
	 * initialPageSetting attaches this page as their click listener.
	 */
	private int m_nMainBtnResIds[] = {  R.id.BTN_CASH_PAYMENT, R.id.BTN_CARD_PAYMENT, R.id.BTN_COMPLEX_PAYMENT, R.id.BTN_REGISTER_CUSTOMER, R.id.BTN_RECEIPT_HISTORY };

	/** 쿠폰 번호*/
	private String m_strCouponNumber = null;
	
	/** 쿠폰 명*/
	private String m_strCouponName = null;
	
	/** 직전취소 여부 */
	private boolean m_bBeforeCancel = false;
	
	/** 결제 완료 여부 */
	private boolean m_bComplete = true;
	
	/** 적립된 스탬프 수 */
	private int m_nSaveStampCnt  = 0;
	
	/** 스탬프 적립시 사용 고객 uid */
	private long m_lSaveStampCstUid = -1L;
	
	/** 영수증 쿠폰 출력 여부 */
	private boolean m_bIsRcptCoupon = false;
	
	/** 영수증 쿠폰 데이터 */
	private RcptCouponData m_couponRcptData = null;
	
	/** 일일주문번호 */
	private int m_nRcvOdrNum = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}

	/**
	 * Re-registers this page as the PaymentManager listener on every resume and starts or stops
	 * the delivery icon from the application flag. In complex mode (34), a sale UID held by
	 * OrderManager is adopted when the page has none. OrderManager is then reset to -1 so the UID
	 * is not adopted twice. The settlement list is reloaded and a shared customer is looked up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if ( MyShopApplication.isCID_RECEIVE() ) {
			setTitleBar_DeliveryIconAnimationStart( true );
		} else {
			setTitleBar_DeliveryIconAnimationStart( false );
		}


		setConfirmButtonEnabled( true );
		
		// Setting the listener here routes the next card, cash-receipt, OCB or check result to
		// this page's onCallBack.
		PaymentManager.getInstance( this ).setListener(this);
		
		// 복합결제 모드
		if ( m_catModeUiComponent.getViewMode() == 34 ) {
			if ( m_lSaleUid<=0 ) {
				if ( OrderManager.getSaleUid() > 0 ) {
					m_lSaleUid = OrderManager.getSaleUid();
					OrderManager.setSaleUid( -1L );
				}
			}
			
			if ( m_lSaleUid > 0 ) {
				refreshComplexUI();
			}
			checkSharedCustomer();
		}
	}
	
	/**
	 * Stops the external keypad, drops customer data held in OrderManager and sends the CRM state
	 * machine to idle before the base teardown runs.
	 */
	@Override
	protected void onDestroy() {
		ExternalDeviceManager.getInstance( this ).endKeyPad();

		OrderManager.clearCustomerInfo();
		
		sendCancelToCRM();
		
		super.onDestroy();
	}

	/**
	 * Reads the optional TRANSFER_ORDER_DATA extra. A pay type of 6000 switches the page into
	 * cancel mode for the given sale UID; without the extra, the page opens as a new sale.
	 */
	@Override
	protected void initialize() {
		Bundle pBundle = getIntent().getExtras();
		if (pBundle != null) {
			TransferBundleData pData = (TransferBundleData) pBundle.getParcelable( "TRANSFER_ORDER_DATA" );
			if (pData != null) {
				// 재호출(취소)
				if(pData.getPayType() == 6000){
					m_bCancelMode = true;
				}
				
				m_lCancelSaleUid = pData.getSaleUid();
			}
		}
	}
	
	/**
	 * Builds the screen. Both the top bar and the starting view mode read m_bCancelMode, so this
	 * must run after initialize. Cancel mode opens in partial-cancel mode 35; otherwise the page
	 * opens in cash mode 32.
	 */
	@Override
	protected void initialPageSetting() {


		setContentView( R.layout.act_cat_mode_main_page );

	
		addTopView();

		m_catModeUiComponent = (CatModeUiComponent) findViewById( R.id.LL_CAT_MODE_CASH_CARD_COMPONENT );
		m_catModeUiComponent.setListener( m_CatModeComponetListener );
		
		// Every main mode button sends its clicks here; setConfirmButtonEnabled later detaches
		// registration, confirm and check search while a payment is running.
		for ( int btnResId: m_nMainBtnResIds ) {
			findViewById( btnResId ).setOnClickListener( this );
		}
		
		findViewById( R.id.BTN_COMPLEX_PAYMENT ).setEnabled( true );
		
		
		m_SearchCheckBtn = (FontButton) findViewById( R.id.BT_SEARCH_CHECK ); 
		findViewById( R.id.BT_JUST_BEFORE_CANCEL ).setOnClickListener( this );
		m_SearchCheckBtn.setOnClickListener( this );
		findViewById( R.id.BT_DLG_CANCLE ).setOnClickListener( this );
		findViewById( R.id.BT_DLG_CHECK ).setOnClickListener( this );
		
		m_ftvTitleDate = (FontTextView) findViewById( R.id.COMP_TV_DATE );
		m_ftvTitleTime = (FontTextView) findViewById( R.id.COMP_TV_TIME );
		
		if ( m_bCancelMode ) {
			// 부분취소
			setViewMode( 35 );
		} else {
			// 현금
			setViewMode( 32 );
		}
		
		// Read once: whether to request a receipt coupon from the server after each payment.
		// endPaymentMethod and the drawer-password handler both check it.
		m_bIsRcptCoupon = DStorePosCfg.getInstance(this).isRcptCouponPrint();
	}
	
	/**
	 * Holder for the TopView added in addTopView. The icon-animation overrides walk its children
	 * and do nothing while it is null.
	 */
	private LinearLayout llTopView;

	/**
	 * Creates the top bar and wires its buttons. The stamp button appears only when the
	 * coupon-stamp flag is on, and it is enabled only when the store uses stamps and the page is
	 * not in cancel mode. In cancel mode the cash-drawer button is disabled and the home icon
	 * gives way to an exit control. Both exit and home clicks reach onClick, which finishes the
	 * page only when invalidFinishMove allows it.
	 */
	@Override
	public void addTopView() {
		llTopView = (LinearLayout) findViewById( R.id.LL_CAT_MODE_TOP );
		TopView vwTop = new TopView( this, 101, this );
		
		((Button) vwTop.findViewById( R.id.BTN_OPEN_SAFE )).setVisibility( View.VISIBLE );
		((Button) vwTop.findViewById( R.id.BTN_OPEN_SAFE )).setOnClickListener( this );
		
		if ( CONFIG.FLAG_COUPON_STAMP_ENABLE ) {
			boolean isStampUseYn = DStorePos.getInstance( this ).isStampUseYn();
			((Button) vwTop.findViewById( R.id.BTN_OPEN_STAMP )).setVisibility( View.VISIBLE );
			((Button) vwTop.findViewById( R.id.BTN_OPEN_STAMP )).setOnClickListener( this );
			if ( isStampUseYn && !m_bCancelMode ) {
				vwTop.findViewById( R.id.BTN_OPEN_STAMP ).setEnabled( true );
			} else {
				vwTop.findViewById( R.id.BTN_OPEN_STAMP ).setEnabled( false );
			}
		}
		
		
		
		if ( m_bCancelMode ) {
			vwTop.setTitleText( getResources().getString( R.string.str_recall) );
			((Button) vwTop.findViewById( R.id.BTN_OPEN_SAFE )).setEnabled( false );
			((ImageView) vwTop.findViewById( R.id.TOP_IV_HOME)).setVisibility( View.GONE );
			

			((LinearLayout) vwTop.findViewById( R.id.LL_TOP_EXIT )).setVisibility( View.VISIBLE );
			((ImageView) vwTop.findViewById( R.id.BT_TOP_EXIT)).setOnClickListener( this );
			((LinearLayout) vwTop.findViewById( R.id.LL_TOP_EXIT)).setOnClickListener( this );

		} else {
			vwTop.setTitleText( getResources().getString( R.string.main_menu_1 ) );
			((Button) vwTop.findViewById( R.id.BTN_OPEN_SAFE )).setEnabled( true);
			((ImageView) vwTop.findViewById( R.id.TOP_IV_HOME)).setVisibility( View.VISIBLE );

			((LinearLayout) vwTop.findViewById( R.id.LL_TOP_EXIT )).setVisibility( View.GONE );
			((ImageView) vwTop.findViewById( R.id.TOP_IV_HOME)).setOnClickListener( this );
			((LinearLayout) vwTop.findViewById( R.id.LL_TOP_HOME)).setOnClickListener( this );
		}

		// After the bar is added, its title-menu button is disabled in every mode.
		llTopView.addView( vwTop );
		
		((ImageButton) vwTop.findViewById(R.id.TOP_IV_TITLE_MENU)).setEnabled(false);
	}
	
	/**
	 * In cancel mode, loads the recalled sale's order lines and takes the first line's product
	 * amount as the cancellable amount. It then fills the settlement list from RefundLogicBroker
	 * and reports the order to CRM as open ("N"). The cancel branch reads index 0, so a recalled
	 * sale needs at least one order line. A new sale starts with an empty list, which
	 * requestMenuCategoryData fills with the single simple-mode line.
	 */
	@Override
	protected void initialDataSetting() {
		if ( m_bCancelMode ) {
			m_orderList = new DbReqGetOdrList( this, 1, m_lCancelSaleUid, null ).execute();
			m_catModeUiComponent.setCancelAmt( m_orderList.get(0).getPdtAmt() );
			ArrayList<DStlmt> stlmtList = new RefundLogicBroker().getStlmtList( this, m_lCancelSaleUid );
			m_catModeUiComponent.setArrCancelStlmt( stlmtList );
			m_catModeUiComponent.refreshSettlementList( stlmtList );
			sendOrderList("N");
		} else {
			m_orderList = new ArrayList<DOdr>();
			requestMenuCategoryData();
		}
	}
	
	/**
	 * Advances the payment chain each time a database request finishes. 1103 (order saved) gives
	 * the sale UID and starts the settlement row. 1119 (settlement started) captures UIDs and
	 * receipt numbers, then hands the money to the terminal or ends a plain cash payment at once.
	 * 1120 (settlement ended) moves on to the OCB save, then the store-point save, then
	 * completion. 1121/1122 run the OCB save and 1135/1136 the store-point save. The base handler
	 * runs last in every case.
	 */
	@Override
	public void onResponseDBHandleMsg(int reqId, Object retObj) {
		Trace.Debug("++ CatModePaymentPage.onDatabaseResultGet()");
		
		Trace.Debug(">> reqId = "+reqId);
		
		switch (reqId) {
		/**오더 정보 추가*/
		case 1103:
			Trace.Debug(">> IDBConfig.STORE_ORDER_ADD_ORDER_LIST");
			if ( retObj != null ) {
	
				// A non-positive UID keeps any earlier sale UID. The settlement starts either way,
				// using the amount currently entered.
				long lSaleUid = (Long) retObj;
				if ( lSaleUid>0 ) {
					m_lSaleUid = lSaleUid;
				}
				
				long lSettlePrice = m_catModeUiComponent.getPayPrice();
			
				
				Trace.Debug(">> m_lSaleUid = "+m_lSaleUid );
				Trace.Debug(">> lSettlePrice = "+lSettlePrice );
				requestSettlementStart( lSettlePrice );
				
			} else{
				hideLoading();
				setConfirmButtonEnabled( true );
			}
			break;
			
		/**세틀먼트 stlmtStart 추가*/
		case 1119:
			Trace.Debug(">> IDBConfig.SETTLEMENT_START_DATA");
			if ( retObj != null ) {
				
				DStlmt dcStlmt = (DStlmt)retObj;
				
				// Both UIDs start on the main payment row; later save steps overwrite only
				// m_lStartSettlementUid.
				m_lStartSettlementUid = dcStlmt.getStlmtUid();
				m_lStartPayedStmtUid = dcStlmt.getStlmtUid();
				// The new row's request approval number becomes the unique number that goCardPay
				// sends as the receipt number.
				m_strUniqNum = dcStlmt.getReqAprvNum();
				long lVatAmt = dcStlmt.getVatAmt();
				long lTipAmt = dcStlmt.getTipAmt();
				
				if(m_lSaleUid > 0) {

					// Synchronous read of the sale row, for the receipt number and daily order
					// number printed later.
					DbReqGetSale dbReqGetSale = new DbReqGetSale( getApplicationContext(), 1, m_lSaleUid, null );
					DSale dsale = dbReqGetSale.execute();
					m_strReceiptNum = dsale.getRcptNum();
					m_nRcvOdrNum = dsale.getRcvOdrNum();
				}
				
				
				Trace.Debug(">> m_lStartSettlementUid = "+m_lStartSettlementUid);
				Trace.Error( "", ">> m_strUniqNum = "+m_strUniqNum );
				Trace.Error( "", ">> m_strReceiptNum = "+m_strReceiptNum );
				int nViewMode = m_catModeUiComponent.getViewMode();
			    if ( nViewMode == 33 ) {
			    	Trace.Debug(">> m_lSaleUid = "+m_lSaleUid);
					Trace.Debug(">> m_lStartSettlementUid = "+m_lStartSettlementUid);
					// When the flag is set, the IC terminal takes the card payment, with the
					// installments as its option value; requestSettlementStart sets the flag in
					// card mode. Otherwise goCardPay sends the payment through PaymentManager.
					if(m_bICCardPay) {
						goICCardPay( m_catModeUiComponent.getPayPrice(), lVatAmt, lTipAmt, m_catModeUiComponent.getInstallments() );
					} else {
						goCardPay( m_strUniqNum, lVatAmt, lTipAmt );
					}
			    } else if ( nViewMode == 32 ) {
			    	m_catModeUiComponent.getEtPin();
			        
					// 소득공제 선택시 IC단말기로 요청
					if(m_catModeUiComponent.isDeductionOn()) {
			    	
				    	// Cash-receipt option for the terminal is 100 by default and 101 for
				    	// deduction type 1. requestSettlementStart records type 1 as
				    	// CSH_CORP_STLMT, and the cancel in case 107 maps CSH_CORP_STLMT back to
				    	// 101.
				    	int cashType = 100;
				        if(m_catModeUiComponent.getDeductionType() == 1)
				        	cashType = 101;
				        
				        goICCardPay( m_catModeUiComponent.getPayPrice(), lVatAmt, lTipAmt, cashType );
				        
					}
					else {
						// Plain cash has no external approval. The result code is set to success
						// before ending the settlement, because case 1120 continues only when the
						// code is 0.
						m_nPayResultErrorCd = 0;
			        	reqSettlementEnd(1120, true, m_lStartSettlementUid);
					}
				}
			} else{
				hideLoading();
				setConfirmButtonEnabled( true );
			}
			break;
			
		/**세틀먼트 stlmtEnd 추가*/
		case 1120:
			Trace.Debug(">> IDBConfig.SETTLEMENT_END_DATA");
			// A zero code means the main payment succeeded, so the save steps run in a fixed
			// order: OCB first, then store point, then endPaymentMethod. A non-zero code means the
			// row was closed as failed, for example from the failure popup, and nothing further
			// runs here.
			if ( m_nPayResultErrorCd == 0 ) {//성공한 경우
				if ( m_doOCBSaving ) {
					requestSettlementStart4OCBSave();
					
				} else if ( m_bMyPointAddtion ) {
					requestSettlementStartMyPointSave();
					
				} else {
					endPaymentMethod();
				}
			} else{//실패한 경우
				Trace.Error( "결제 DB저장 실패 !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
			}
			break;
			
		/**OCB 세틀먼트 stlmtStart 추가*/
		case 1121:
			Trace.Debug(">> IDBConfig.SETTLEMENT_OCB_SAVE_START");
			if ( retObj != null ) {
				
				DStlmt dcStlmt = (DStlmt)retObj;
				// From here m_lStartSettlementUid points at the OCB save row, which the 1122 end
				// closes. The OCB request uses that row's request approval number.
				m_lStartSettlementUid = dcStlmt.getStlmtUid();
				
				saveOCBPoint( m_strOCBCardNum, dcStlmt.getReqAprvNum() );
			} else{
				hideLoading();
				setConfirmButtonEnabled( true );
			}
			break;
			
		/**OCB 세틀먼트 stlmtEnd 추가*/
		case 1122:
			Trace.Debug(">> IDBConfig.SETTLEMENT_OCB_SAVE_END");
			// Reached after both OCB success and OCB failure, because onOCBPointSaveError also
			// ends with 1122. The store-point save and completion therefore still run after a
			// failed OCB save.
			if ( m_bMyPointAddtion ) {
				requestSettlementStartMyPointSave();
				
			} else {
				endPaymentMethod();
			}
			break;
			
		/**마이포인트 적립 SETTLEMENT_MYPOINT_SAVE_START 추가*/
		case 1135:
			Trace.Debug(">> IDBConfig.SETTLEMENT_MYPOINT_SAVE_START");
			// The point-save row becomes the row to close next. The server post links the save to
			// the main payment through m_lStartPayedStmtUid, and the type string follows the view
			// mode: card, cash, or point for any other mode.
			DStlmt dcStlmt = (DStlmt)retObj;
			m_lStartSettlementUid = dcStlmt.getStlmtUid();
			
			if ( mCustomerData != null ) {
				String type;
				int nViewMode = m_catModeUiComponent.getViewMode();
				if ( nViewMode == 33 ) {
					type = "card";
				} else if ( nViewMode == 32 ) {
					type = "cash";
				} else {
					type = "point";
				}
				DataManager.getInstance().postPointSave( mCustomerData.getCstUid(), type, m_catModeUiComponent.getPayPrice(), m_lStartPayedStmtUid, this );
			}
			break;
			
		/**마이포인트 적립 SETTLEMENT_MYPOINT_SAVE_END 추가*/
		case 1136:
			Trace.Debug(">> IDBConfig.SETTLEMENT_MYPOINT_SAVE_END");
			// End of the chain for store-point saves, whether the save succeeded or failed.
			endPaymentMethod();
			break;

			
		default:
			break;
		}

		super.onResponseDBHandleMsg( reqId, retObj );
	}

	/**
	 * Any failed database request ends the attempt as the operator sees it: loading is hidden and
	 * confirm is re-enabled so the payment can be retried.
	 */
	@Override
	public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj ) {
		Trace.Debug("++ CatModePaymentPage.onDatabaseError()");
		
		Trace.Debug(">> reqId = "+reqId);
		Trace.Debug(">> errorCode = "+errorCode);
		
		hideLoading();
		
		setConfirmButtonEnabled( true );
		
		super.onResponseDBHandleMsgError( reqId, errorCode, obj );
		
		Trace.Debug("++ CatModePaymentPage.onDatabaseError()");
	}
	
	/**
	 * Handles server answers. A point save of 0 shows the no-point popup, whose result closes the
	 * save row as failed. A positive save closes the row with the saved points, using the
	 * customer's getCstCdNum value, or the customer UID when that is empty, as the number to mask.
	 * A customer-detail answer becomes mCustomerData and starts the total-info lookup. A
	 * receipt-coupon answer keeps printable data only for CPN_DC_AMT or CPN_DC_RT coupons whose
	 * type is "0", then prints and resets.
	 */
	@Override
	public void onResponseData(int nDataID, Data objResData) {
		// 포인트 적립
		if(nDataID == Prot.ID_POINT_SAVE){
			ProdPointSaveData result = (ProdPointSaveData) objResData;
			
			lSavePoint = result.getSavePoint();
			strMypointAprvNum = result.getApprNo();
			strMyRemainPoint = String.valueOf( result.getRemainPoint() );
			
			if ( lSavePoint == 0 ) {
				showNotSetPointError();
				return;
			}
			if ( mCustomerData != null ) {
				String temp = "";
				if ( !UtilStr.isEmpty( mCustomerData.getCstCdNum() ) ) {
					temp = mCustomerData.getCstCdNum();
				} else if ( mCustomerData.getCstUid() > 0 ) {
					temp = String.valueOf( mCustomerData.getCstUid() );
				} 
				strMypointCustomerNum = temp;
				reqSettlementEnd( 1136, true, m_lStartSettlementUid, lSavePoint, -3, strMypointAprvNum, "", "", "", "", "", "", "", "", "" );
			} else {
				hideLoading();
			}
		// 고객 상세 정보
		} else if (nDataID == Prot.ID_CUSTOMER_SELECTCSTDETAILINFO ) {
			hideLoading();
			ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;
			if(prodCustomerSelectCstDetlInfoData != null) {
				mCustomerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
				searchCstTotalInfo( mCustomerData );
			}
		// 영수증 쿠폰 발행
		} else if (nDataID == Prot.ID_COUPON_RCPTISSUE ) {
			ProdCouponRcptIssue prodCouponRcptIssue = (ProdCouponRcptIssue) objResData;
			if ( ("CPN_DC_AMT".equals(prodCouponRcptIssue.getCpnDcCd()) && "0".equals(prodCouponRcptIssue.getCpnDcTp())) ||
				("CPN_DC_RT".equals(prodCouponRcptIssue.getCpnDcCd()) && "0".equals(prodCouponRcptIssue.getCpnDcTp())) ) {
				
				m_couponRcptData = new RcptCouponData(prodCouponRcptIssue.getCpnNum(), prodCouponRcptIssue.getDcInfo(), prodCouponRcptIssue.getValidDuration(), prodCouponRcptIssue.getCpnCntnt(), prodCouponRcptIssue.getCpnUseInfo(), prodCouponRcptIssue.getCpnName());
			} else {
				m_couponRcptData = null;
			}
			// Printing and reset happen here because endPaymentMethod returned early after posting
			// the coupon request.
			printReceipt( m_catModeUiComponent.getPayPrice(), m_catModeUiComponent.getPayPrice() );
			refreshData( false );
		}
		
		super.onResponseData(nDataID, objResData);
	}
	
	/**
	 * Error counterparts to onResponseData. A point-save error shows the popup whose result closes
	 * the save row as failed. A coupon error still prints the receipt without a coupon and resets
	 * the page. A customer lookup error only hides loading.
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		if(nDataID == Prot.ID_POINT_SAVE){
			hideLoading();
			showSavePointError( nError, strErrorMsg );
		} else if (nDataID == Prot.ID_COUPON_RCPTISSUE ) {
			m_couponRcptData = null;
			printReceipt( m_catModeUiComponent.getPayPrice(), m_catModeUiComponent.getPayPrice() );
			refreshData( false );
		} else if (nDataID == Prot.ID_CUSTOMER_SELECTCSTDETAILINFO ) {
			hideLoading();
		}
	}

	
	
	/**
	 * Opens the settlement row for the current sale; the answer arrives as 1119. The method code
	 * follows the mode: card is CD_STLMT, cash with deduction is CSH_PRIV_STLMT for deduction type
	 * 2 and CSH_CORP_STLMT otherwise, plain cash is CSH_STLMT, and any other mode sends an empty
	 * code. Card and deduction cash set m_bICCardPay, which marks the row for the backup device.
	 * The PIN is read only for the masked log line.
	 */
	private void requestSettlementStart(long lPrice) {
		Trace.Debug( "++ CatModePaymentPage.requestSettlementStart()" );
		
		Trace.Debug(">> lPrice = "+lPrice);
		Trace.Debug(">> m_lSaleUid = "+m_lSaleUid);
		
		String strReqType = "";
		String strPIN = "";
		if ( m_catModeUiComponent.getViewMode() == 33 ) {
			m_bICCardPay = true;
			
			strReqType = "CD_STLMT";
		} else if ( m_catModeUiComponent.getViewMode() == 32 ) {
			strPIN = m_catModeUiComponent.getEtPin();
			if(m_catModeUiComponent.isDeductionOn()) {
				m_bICCardPay = true;
				
				if(m_catModeUiComponent.getDeductionType()==2)
					strReqType = "CSH_PRIV_STLMT";
				else
					strReqType = "CSH_CORP_STLMT";
			} else {
				strReqType = "CSH_STLMT";
			}
		}
		
		Trace.Debug(">> strReqType = "+strReqType);
		Trace.Debug(">> strPIN = "+( TextUtils.isEmpty( strPIN ) ? "" : HomeUtility.getMaskedCardNumberString( strPIN ) ));
		
		int nInstallments = m_catModeUiComponent.getInstallments();
		
		// IC단말기 결제는 백업 단말기로 저장
		boolean isBackUpDevice = false;
		if(m_bICCardPay)
			isBackUpDevice = true;
		
		DbReqSetStlmtStart reqData = new DbReqSetStlmtStart( this, 1119, m_lSaleUid, lPrice, strReqType, -1L, nInstallments, isBackUpDevice, getDBHandler() );
		requestDatabase( reqData );
		
		Trace.Debug( "-- CatModePaymentPage.requestSettlementStart()" );
	}
	
	/**
	 * Short form for ends without approval data. On success it passes error code -3, today's date
	 * and time and empty approval fields. On failure it passes input price -1, error code 0 and
	 * null fields. Both go to the 15-argument overload, which records a settled price of -1 for a
	 * failure.
	 */
	public void reqSettlementEnd(int nReqId, boolean bSuccessPay, long lStlmtUid) {
		if ( bSuccessPay ) {
			String ymd = TimeDate.getCurTime( TimeDate.FORMAT_YYYYMMDD );
			String hms = TimeDate.getCurTime( TimeDate.FORMAT_HHMMSS );
			reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, 0L, -3, "", ymd, hms, "", "", "", "", "", "", "" );
		} else {
			reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, -1L, 0, null, null, null, null, null, null, null, null, null, null );
		}
	}
	
	/**
	 * Form used with an IC terminal answer. On success it writes the terminal's approval number,
	 * method ID, approval time, joined return messages, card company and acquirer codes, store
	 * number and slip number, with today's date. It goes to the 16-argument overload.
	 */
	public void reqSettlementEnd(int nReqId, boolean bSuccessPay, long lStlmtUid, ICResponseData responseData) {
		if ( bSuccessPay ) {
			String ymd = TimeDate.getCurTime( TimeDate.FORMAT_YYYYMMDD );
			TimeDate.getCurTime( TimeDate.FORMAT_HHMMSS );
			
			reqSettlementEnd( nReqId, bSuccessPay, lStlmtUid, 0L, -3, responseData.getStlmtAprvNum(), responseData.getMtdId(), ymd, responseData.getStlmtAprvHms(), responseData.getRtnMsg1()+" "+responseData.getRtnMsg2(), responseData.getCdCorp(), responseData.getAcqCorp(), responseData.getCdCorpCd(), responseData.getAcqCorpCd(), responseData.getMbrStoreNum(), responseData.getSlipNum());
		} else {
			reqSettlementEnd(nReqId, bSuccessPay, lStlmtUid, -1L, 0, null, null, null, null, null, null, null, null, null, null, null);
		}
	}
	
	/**
	 * Form used for PaymentManager card and cash-receipt results; it always closes a main
	 * settlement (1120), with input price 0.
	 */
	public void reqSettlementEnd(boolean bSuccessPay, long lStlmtUid, int nErrorCd, String strApprNum, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum) {
		reqSettlementEnd(1120, bSuccessPay, lStlmtUid, 0L, nErrorCd, strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum);
	}
	
	/**
	 * Writes the settlement end row. The settled amount is the entered pay price on success and -1
	 * on failure, and the operator UID is the stored LOGIN_UID, or -1 when none is stored. The
	 * card-number column depends on the step. Card mode uses the masked card number, and cash with
	 * deduction uses the PIN, left unmasked only when it equals one fixed value. 1122 uses the
	 * masked OCB card. 1136 uses the masked customer number, with the saved points as the amount
	 * and the remaining balance as the message.
	 */
	public void reqSettlementEnd(int nReqId, boolean bSuccessPay, long lStlmtUid, long lInputPrice, int nErrorCd, String strApprNum, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum) {
		Trace.Debug( "++ CatModePaymentPage.reqSettlementEnd()" );
		
		Trace.Debug(">> bSuccessPay = "+bSuccessPay);
		Trace.Debug(">> lStlmtUid = "+lStlmtUid);
		Trace.Debug(">> nErrorCd = "+nErrorCd);
		Trace.Debug(">> strApprNum = "+strApprNum);
		Trace.Debug(">> strYmd = "+strYmd);
		Trace.Debug(">> strHms = "+strHms);
		Trace.Debug(">> strMessage = "+strMessage);
		Trace.Debug(">> strCardName = "+strCardName);
		Trace.Debug(">> strCardComp = "+strCardComp);
		Trace.Debug(">> strCardCorpCode = "+strCardCorpCode);
		Trace.Debug(">> strAcqCorpCode = "+strAcqCorpCode);
		Trace.Debug(">> strFranchiseNum = "+strFranchiseNum);
		Trace.Debug(">> strCardCompNum = "+strCardCompNum);
		
		long lSettlePrice = -1L;
		if ( bSuccessPay ) {
			lSettlePrice = m_catModeUiComponent.getPayPrice();
		}
		
		Trace.Debug(">> lSettlePrice = "+lSettlePrice);
		
        //사용자 UID 저장
        String strLoginUid = DbConfig.AppInfo.getString( this, "LOGIN_UID" );
        long lLoginUid = -1;
        	
        Trace.Debug(">> strLoginUid = "+strLoginUid);
        if ( !TextUtils.isEmpty( strLoginUid ) ) {
        	lLoginUid = Long.parseLong( strLoginUid );
        }
        
        Trace.Debug(">> lLoginUid = "+lLoginUid);
		
		String strCardNum = "";
		int nViewMode = m_catModeUiComponent.getViewMode();
		if ( ( nViewMode == 33 ) && !TextUtils.isEmpty( m_catModeUiComponent.getCardNum() )  ) {
			strCardNum = HomeUtility.getMaskedCardNumberString( m_catModeUiComponent.getCardNum() );
		}
		
		if ( ( nViewMode == 32 ) && m_catModeUiComponent.isDeductionOn()  ) {
			strCardNum = m_catModeUiComponent.getEtPin();
			if ( !"0100001234".equals( strCardNum ) ) {
				strCardNum = HomeUtility.getMaskedCardNumberString( strCardNum );
			}
		}
		
		if ( 1122 == nReqId && !TextUtils.isEmpty( m_strOCBCardNum ) ) {
			strCardNum = HomeUtility.getMaskedCardNumberString( m_strOCBCardNum );
		}
		
		if ( nReqId == 1136 ) {
			strCardNum = HomeUtility.getMaskedCardNumberString( strMypointCustomerNum );
			lSettlePrice = lInputPrice;
			strMessage = strMyRemainPoint;
		}
		
		Trace.Debug(">> strCardNum = "+strCardNum);
		
		DbReqSetStlmtEnd reqData = new DbReqSetStlmtEnd( this, nReqId, lStlmtUid, lSettlePrice, strCardNum, Integer.toString( nErrorCd ), strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, false, lLoginUid, -1L, getDBHandler() );
		requestDatabase( reqData );
	}
	
	/**
	 * Same rules as the 15-argument form, but it carries the terminal's method ID. While
	 * m_bICCardPay is set, that ID replaces whatever card number the rules above chose.
	 */
	public void reqSettlementEnd(int nReqId, boolean bSuccessPay, long lStlmtUid, long lInputPrice, int nErrorCd, String strApprNum, String strMtdId, String strYmd, String strHms, String strMessage, String strCardName, String strCardComp, String strCardCorpCode, String strAcqCorpCode, String strFranchiseNum, String strCardCompNum) {
		Trace.Debug( "++ CatModePaymentPage.reqSettlementEnd()" );
		
		Trace.Debug(">> bSuccessPay = "+bSuccessPay);
		Trace.Debug(">> lStlmtUid = "+lStlmtUid);
		Trace.Debug(">> nErrorCd = "+nErrorCd);
		Trace.Debug(">> strApprNum = "+strApprNum);
		Trace.Debug(">> strMtdId = "+strMtdId);
		Trace.Debug(">> strYmd = "+strYmd);
		Trace.Debug(">> strHms = "+strHms);
		Trace.Debug(">> strMessage = "+strMessage);
		Trace.Debug(">> strCardName = "+strCardName);
		Trace.Debug(">> strCardComp = "+strCardComp);
		Trace.Debug(">> strCardCorpCode = "+strCardCorpCode);
		Trace.Debug(">> strAcqCorpCode = "+strAcqCorpCode);
		Trace.Debug(">> strFranchiseNum = "+strFranchiseNum);
		Trace.Debug(">> strCardCompNum = "+strCardCompNum);
		
		long lSettlePrice = -1L;
		if ( bSuccessPay ) {
			lSettlePrice = m_catModeUiComponent.getPayPrice();
		}
		
		Trace.Debug(">> lSettlePrice = "+lSettlePrice);
		
        //사용자 UID 저장
        String strLoginUid = DbConfig.AppInfo.getString( this, "LOGIN_UID" );
        long lLoginUid = -1;
        	
        Trace.Debug(">> strLoginUid = "+strLoginUid);
        if ( !TextUtils.isEmpty( strLoginUid ) ) {
        	lLoginUid = Long.parseLong( strLoginUid );
        }
        
        Trace.Debug(">> lLoginUid = "+lLoginUid);
		
		String strCardNum = "";
		int nViewMode = m_catModeUiComponent.getViewMode();
		if ( ( nViewMode == 33 ) && !TextUtils.isEmpty( m_catModeUiComponent.getCardNum() )  ) {
			strCardNum = HomeUtility.getMaskedCardNumberString( m_catModeUiComponent.getCardNum() );
		}
		
		if ( ( nViewMode == 32 ) && m_catModeUiComponent.isDeductionOn()  ) {
			strCardNum = m_catModeUiComponent.getEtPin();
			if ( !"0100001234".equals( strCardNum ) ) {
				strCardNum = HomeUtility.getMaskedCardNumberString( strCardNum );
			}
		}
		
		if ( 1122 == nReqId && !TextUtils.isEmpty( m_strOCBCardNum ) ) {
			strCardNum = HomeUtility.getMaskedCardNumberString( m_strOCBCardNum );
		}
		
		if ( nReqId == 1136 ) {
			strCardNum = HomeUtility.getMaskedCardNumberString( strMypointCustomerNum );
			lSettlePrice = lInputPrice;
			strMessage = strMyRemainPoint;
		}
		
		if( m_bICCardPay ) {
			strCardNum = strMtdId;
		}
		
		Trace.Debug(">> strCardNum = "+strCardNum);
		
		DbReqSetStlmtEnd reqData = new DbReqSetStlmtEnd( this, nReqId, lStlmtUid, lSettlePrice, strCardNum, Integer.toString( nErrorCd ), strApprNum, strYmd, strHms, strMessage, strCardName, strCardComp, strCardCorpCode, strAcqCorpCode, strFranchiseNum, strCardCompNum, false, lLoginUid, -1L, getDBHandler() );
		requestDatabase( reqData );
	}
	
	/**
	 * Rejects amounts below 1. An entered 0, for example, shows the input-price toast, re-enables
	 * confirm and returns false, so no order is written.
	 */
	private boolean isVaild() {
		
		boolean bReturn = false;
		
		long lSettlePrice = m_catModeUiComponent.getPayPrice();
		Trace.Debug(">> lSettlePrice = "+lSettlePrice );
		if ( lSettlePrice < 1 ) {
			UIUtility.showToast(this, getString(R.string.payment_scenario_input_price), Toast.LENGTH_SHORT);
			setConfirmButtonEnabled( true );
		} else {
			bReturn = true;
		}
		return bReturn;
	}
	
	/**
	 * 주문 > 결제하기
	 */
	private void goPay() {

		// Starts a payment. Confirm is disabled to block a second submit, and in cash mode the
		// cash-receipt number is recorded as the PIN plus the swiped part when a swipe was read.
		// Loading is shown, and the order is saved; its 1103 answer continues the chain. In card
		// mode an existing loading dialog is kept instead of opening another. The sign popup
		// result also calls this method.
		Trace.Debug("++ CatModePaymetPage.goPay()");
		
		setConfirmButtonEnabled( false );
		if ( m_catModeUiComponent.getViewMode()==32 ) {
			if (!TextUtils.isEmpty( m_catModeUiComponent.getEtPinMsr() ) ) {
				m_bIsSwipe = true;
				//현금영수증 카드번호 저장
				m_strCashTotalNum = m_catModeUiComponent.getEtPin() + m_catModeUiComponent.getEtPinMsr();
			} else {
				//현금영수증 카드번호 저장
				m_strCashTotalNum = m_catModeUiComponent.getEtPin();
				m_bIsSwipe = false;
			}	
		}
		
		if( m_catModeUiComponent.getViewMode()== 33) {
			if ( m_adLoadingDialog == null ) {
				showLoading( "승인요청 중입니다." );
			}
		} else {
			showLoading();
		}
		
		requestOrderList();
		
		Trace.Debug("-- CatModePaymetPage.goPay()");
	}
	
	/**
	 * 카드결제
	 */
	public void goCardPay(String strUniqNum, long vatAmt, long tipAmt) {
		// Card approval through PaymentManager instead of the IC terminal; the result returns to
		// onCallBack as REQTYPE_PAY_CARD. The approval date and time come from the title bar text,
		// and the full card number joins the typed and swiped parts. The sign bitmap from the sign
		// popup is attached when present.
		IPaymentConstants.CardInputParam cardData = new IPaymentConstants.CardInputParam();
		
		Trace.Debug(">> strUniqNum = "+strUniqNum );
		Trace.Debug(">> m_ayPreData.getDate() = "+ m_ftvTitleDate.getText().toString());
		Trace.Debug(">> m_ayPreData.getTime() = "+ m_ftvTitleTime.getText().toString());
		Trace.Debug(">> m_strCardNum = "+ ( TextUtils.isEmpty( m_catModeUiComponent.getCardNum() ) ? "" : HomeUtility.getMaskedCardNumberString( m_catModeUiComponent.getCardNum() ) ));
		Trace.Debug(">> m_strCardTotalNum = "+ ( TextUtils.isEmpty( m_strCardTotalNum ) ? "" : HomeUtility.getMaskedCardNumberString( m_strCardTotalNum ) ));
		Trace.Debug(">> Integer.toString( m_nMonth ) = "+ m_catModeUiComponent.getInstallments());
		Trace.Debug(">> m_ayPreData.getTipPrice() = "+ 0);
		Trace.Debug(">> m_nPaymentPrice = "+ m_catModeUiComponent.getPayPrice());
		Trace.Debug(">> m_ayPreData.getVatPrice() = "+ vatAmt);
		
		m_strCardTotalNum = m_catModeUiComponent.getCardNum() + m_catModeUiComponent.getCardNumMsr();
		cardData.setSaleUid(m_lSaleUid);
		cardData.setApprDate(m_ftvTitleDate.getText().toString());
		cardData.setApprNum("");
		cardData.setApprTime(m_ftvTitleTime.getText().toString());
		cardData.setBgColor(-1);
		cardData.setCardNum( m_strCardTotalNum );
		cardData.setCardWcc("S");
		cardData.setPayMonth( String.valueOf( m_catModeUiComponent.getInstallments() ) );
		cardData.setServiceCharge( Long.toString( tipAmt ) );
		cardData.setSignBmp( m_signBmp );
		cardData.setTotalAmount( String.valueOf( m_catModeUiComponent.getPayPrice() ) );
		cardData.setValueAddedTax( Long.toString( vatAmt ) );
		cardData.setReceiptNum( strUniqNum );
		PaymentManager.getInstance( this ).payCard( cardData );
	}
	
	/**
	 * IC단말기 카드 결제
	 */
	private boolean m_bReqPay;
	/**
	 * m_bICCardPay marks that the current money step runs on the IC terminal. The page then skips
	 * its own main receipt print, and the terminal method ID becomes the stored card number;
	 * refreshData clears the flag. m_bReqPay is set for payments and cleared for cancels, and
	 * tells onFinish which kind of request the terminal is answering.
	 */
	private boolean m_bICCardPay = false;
	/**
	 * Timeout handler for the latest terminal request. onFinish removes its pending popup, so a
	 * terminal request must have created it before any terminal answer is handled.
	 */
	private Handler handler;
	/**
	 * Sends a trade to the IC terminal: type 1 for card or 2 in cash mode, with the installment
	 * count or cash-receipt option as optType. If no answer arrives within 15 s on DEV or QA
	 * builds, or 65 s otherwise, a popup lets the operator declare success or failure by hand.
	 * onMsgBoxResult handles that choice as MSGBOX_ID_CHECK_SETTLEMENT_POPUP.
	 */
	public void goICCardPay(long totalPrice, long vatAmt, long tipAmt, int optType) {
		
		m_bICCardPay = true;
		int nType = 1;
		if( m_catModeUiComponent.getViewMode()== 32 ) {
			nType = 2;
		}
		m_bReqPay = true;
		
		ICTradeData ic = new ICTradeData( nType, optType, totalPrice, vatAmt, 0L, tipAmt );
		ExternalDeviceManager.getInstance( this ).reqTradeByIC( ic, this );
		
		int time;
		// The shorter wait applies only when BUILD_TARGET is DEV or QA, compared
		// case-insensitively.
		if ( "DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET) ) {
			time = CatModePaymentPage.MSGBOX_POPUP_DELAY_TIME_DEV;
		} else {
			time = CatModePaymentPage.MSGBOX_POPUP_DELAY_TIME_REAL;
		}
		// 단말기 응답이 없으면 결제 성공 여부를 수동으로 선택하도록 팝업
		handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_YES_NO_BACK, "결제성공여부 확인", "외부단말기로부터 응답이 없습니다. \n외부단말기에서 이미 결제가 성공되었으면 [결제성공]버튼을 실패하였으면 [결제실패]버튼 클릭후 재결제 해주십시오.", "결제성공", "결제실패", 0);
			}
		}, time);
	}
	
	
	
	
	/**
	 * Builds the single order line for the simple screen from the first product returned. Tip use
	 * is forced on, with the store tip rate or 0 when the store has no tips, and the store VAT
	 * rate is applied. With no product the page cannot sell, so it shows a toast and closes.
	 * Callers must assign m_orderList first, because the line is appended to it.
	 */
	protected void requestMenuCategoryData() {
		Trace.Debug("++ CatModePaymentPage.reqeustMenuCategoryData()");
		ArrayList<DPdt> ayDpdt = new DbReqGetPdtList( this, 1112, true, getDBHandler() ).execute();
		if ( ayDpdt!=null && ayDpdt.size()>0 ) {
			DStorePos m_dcStorePos = DStorePos.getInstance( this );
			DPdt dPdt = ayDpdt.get( 0 );
			dPdt.setPosPdtTipUseYn( true );
			dPdt.setTipUseTp( "1" );
			if ( m_dcStorePos.isTipUseYn() ) {
				dPdt.setTipRt( m_dcStorePos.getTipRt() );
			} else {
				dPdt.setTipRt( 0.0F );
			}
			dPdt.setVatRt( m_dcStorePos.getVatRt() );
			
			DOdr dOdr = DOdr.createMainOdr( dPdt, -1L, -1L, 1, -1L, 0L);
			
			m_orderList.add( dOdr );
		}
		
		if ( m_orderList==null || m_orderList.size()<1 ) {
			Trace.Error("심플메뉴 가져오기 실패"); 
			UIUtility.showToast( this, "심플모드 메뉴가 존재하지 않아 실행하실 수 없습니다.", Toast.LENGTH_SHORT );
			finishPage();
		}
		
		Trace.Debug("-- CatModePaymentPage.reqeustMenuCategoryData()");
	}
	
	/**
	 * 주문 리스트 등록
	 * 주문 > 장바구니 (실제 DB에 데이터를 추가/수정/삭제)
	 */
	private void requestOrderList() {
		// Writes the order under the CAT type, with the entered amount as the first line's product
		// amount; the 1103 answer arrives in onResponseDBHandleMsg. Without an order line, only
		// loading is hidden.
		Trace.Debug( "++ CatModePaymentPage.requestOrderList()" );
		
		if (m_orderList != null && m_orderList.size() >= 1) {
			m_orderList.get( 0 ).setPdtAmt( m_catModeUiComponent.getPayPrice() );
			
			AbstractDbRequest reqArrayOrder = new DbReqSetOdrList( this, 1103, -1L, -1L, m_orderList, "CAT", 0, -1L, null, 0, 0L, getDBHandler() );
			requestDatabase(reqArrayOrder);
			Trace.Debug( "-- CatModePaymentPage.requestOrderList()" );
		} else {
			Trace.Error("-- return ayOrder == null or Size Error");
			hideLoading();
		}
	}

	/**
	 * Check-search button, visible only in cash mode.
	 */
	private FontButton m_SearchCheckBtn;

	/**
	 * Title date view; its text, with the time view below, becomes the approval date and time in
	 * goCardPay and the transfer date and time in goPay(int).
	 */
	private FontTextView m_ftvTitleDate;

	private FontTextView m_ftvTitleTime;

	/**
	 * Marks the button whose ID matches as selected and clears the rest. An ID that is not in the
	 * list clears them all.
	 */
	private void setSelectMainBtns( int resId ) {
		for ( int btnResId: m_nMainBtnResIds ) {
			
			if ( btnResId == resId ) {
				findViewById( btnResId ).setSelected( true );
			} else {
				findViewById( btnResId ).setSelected( false );
			}
		}
	}
	
	/**
	 * Starts a stamp flow from the top bar (isTitle) or from the component. A component request
	 * with a known customer goes straight to the stamp screen. Otherwise CRM mode asks for the
	 * customer's number, and non-CRM mode falls back to originalStep. The two flags stay set until
	 * a stamp result, a cancelled activity or a closed lookup popup clears them. While set, they
	 * change where nextStep and onActivityResult store the customer.
	 */
	private void runStamp( boolean isTitle ) {
		m_bFlagStamp = true;
		m_bFlagStampTitle = isTitle;
		
		if ( isTitle ) {
			m_isClickStampInTopView = true;
		}
		if ( mCustomerData != null && !isTitle ) {
			goStamp( mCustomerData );
		} else {
			//CRM활성화 여부확인
			if ( PosDataManager.getInstance().isCrmEnable() ) {
				requestCstInfoInput( true );
			} else {
				originalStep();
			}
		}
		
	}
	
	/**
	 * The stamp button is handled and returns before the base handler. Home and exit finish the
	 * page only when the click is not a repeat and invalidFinishMove allows it. After finishPage,
	 * the click still runs through the base handler and the switch below.
	 */
	@Override
	public void onClick( View v ) {
		
		if ( v.getId() == R.id.BTN_OPEN_STAMP ) {
			if(!isComboClick()) {
				runStamp( true );
			}
			return;
		}
		
		if(v.getId() == R.id.TOP_IV_HOME || v.getId() == R.id.LL_TOP_HOME || v.getId() == R.id.LL_TOP_EXIT || v.getId() == R.id.BT_TOP_EXIT) {
			if ( isComboClick() || !m_catModeUiComponent.invalidFinishMove( true ) ) {
				return;
			}
			finishPage();
		}
		
		super.onClick(v);
		
		switch ( v.getId() ) {
			case R.id.BT_SEARCH_CHECK:
		        // Confirm stays disabled while the check dialog is open; its result arrives as
		        // REQUEST_CODE_SEARCH_CHECK.
		        setConfirmButtonEnabled( false );
		        pushPageForResult( SearchCheckDialog.class, REQUEST_CODE_SEARCH_CHECK );
				break;
				
			case R.id.BT_JUST_BEFORE_CANCEL: {
				// A just-before cancel works on the last receipt of the latest business day: the
				// open date of the last daily status, or today when there is none.
				DStoreDailySts openDate = new DbReqGetStoreDailyStsLast(this, -1, null).execute();
				
				String openYmd = null;
				if(openDate != null)
					openYmd = openDate.getOpnYmd();
				else
					openYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
				
				ExRcptHis rcpHist = new DbReqGetRcptHisLastSingle(this, -1, openYmd, null).execute();
				ArrayList<DStlmt> stlmtList;
				
				if(rcpHist != null) {
					stlmtList = rcpHist.getStlmtList();
					if(stlmtList == null || stlmtList.isEmpty()) {
						UIUtility.showToast(this, "직전취소할 내역이 없습니다.", Toast.LENGTH_SHORT);
						
						break;
					}
					
					// The payment to cancel is the last row that is not a discount or save row. A
					// discount row found separately is kept in m_dcStlmt, so goCancelPaymentStep2
					// cancels it first. When every row is a discount or save row, nothing is
					// shown.
					DStlmt dcStlmt = getNonDcStlmt(stlmtList);
					if(dcStlmt != null) {
						m_catModeUiComponent.setCancelStlmt( dcStlmt );
						m_dcStlmt = hasDCHistory(stlmtList);
						showBeforeCancelPopup( dcStlmt, false );
						break;
					}
				} else {
					UIUtility.showToast(this, "직전취소할 내역이 없습니다.", Toast.LENGTH_SHORT);
					
					break;
				}
			}
				
				break;
				
			case R.id.BT_DLG_CANCLE:
				// Clears the entered sale without sending a finished order to CRM, because isInit
				// is true.
				refreshData( true );
				
				UIUtility.showToast( this, getString( R.string.str_catmode_init ), Toast.LENGTH_SHORT );
				break;
	
			case R.id.BT_DLG_CHECK:
				setConfirmButtonEnabled( false );
				
				// Same validation as the component's startPay; goPay runs only for an amount of 1
				// or more.
				if (isVaild()) {//수신금액확인
					m_catModeUiComponent.getViewMode();
					goPay();
				}
				break;

			case R.id.BTN_CASH_PAYMENT:
				setViewMode( 32 );
				break;
				
			case R.id.BTN_CARD_PAYMENT:
				// Choosing card mode also sets m_bICCardPay ahead of requestSettlementStart.
				setViewMode( 33 );
				m_bICCardPay = true;
				break;
				
			case R.id.BTN_COMPLEX_PAYMENT:
				setViewMode( 34 );
				
				break;
				
			case R.id.BTN_REGISTER_CUSTOMER:
				setConfirmButtonEnabled( false );
				pushPageForResult( CustomerRegistDialog.class, REQUEST_CODE_REGISTER_CUSTOMER );
				break;
				
			case R.id.BTN_RECEIPT_HISTORY:
				if ( m_catModeUiComponent.invalidFinishMove( true ) ) {
					
					// The current mode is stored so that a receipt-history result of type 4 can
					// return to it.
					m_nLastViewMode= m_catModeUiComponent.getViewMode();
					setSelectMainBtns( R.id.BTN_RECEIPT_HISTORY );
					Bundle bundle = new Bundle();
					bundle.putBoolean( "CAT_MODE", true );
					
					pushPageForResult( ReceiptHistoryPage.class, bundle, ACTIVITY_RESULT_CODE_FOR_RECEIPTHISTORY );
				}
				break;

			case R.id.BTN_OPEN_SAFE:
				Trace.Debug(">> BTN_OPEN_SAFE");
				
				// Without a drawer password the drawer opens at once. Otherwise the password popup
				// opens, and m_bIsOnlyOurDrawer makes its handler stop after opening the drawer
				// instead of printing and resetting.
				if ( !DStorePos.getInstance( CatModePaymentPage.this ).isMnbxPwUseYn() ) {
					ExternalDeviceManager.getInstance( CatModePaymentPage.this ).printKickOutDrawaer();
					break;
				}
				showMsgBox( IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString( R.string.str_popup_title_safe ), "", "", "", 0 );
				m_bIsOnlyOurDrawer = true;
				break;
				
			default:
				break;
		}
	}
	
	private void showOCBCardScanDialog() {
		OkCashbagCardScanDialog dlg = new OkCashbagCardScanDialog(this, this);
		dlg.show();
	}	
	
    /**
     * Clears the stored OCB card number, blanks the OCB member area and shows the failure with the
     * trimmed message, which is empty when the message is null.
     */
    private void onOCBMemberQueryError( String strErrMsg ) {
        Trace.Error(">> onOCBMemberQueryError() " + strErrMsg);

        m_strOCBCardNum = null;
        
        if(strErrMsg == null) strErrMsg = "";

        m_catModeUiComponent.updateOCBMemberInfoUI( "", "" );
        
        hideLoading();
        
        showMsgBox( -1, 1,
        		getString( R.string.str_ocb_member_query_fail ),
        		strErrMsg.trim(), getString( R.string.str_ok ), "", 0 );
    }	

	/**
	 * Stores the card number and asks PaymentManager for the OCB member, using a freshly generated
	 * unique number. The answer reaches onCallBack as REQTYPE_OCB_QUERY, where success sets
	 * m_doOCBSaving. A null number is only logged.
	 */
	private void queryOCBMemberInfo( String strOCBCardNum ) {
		if (strOCBCardNum != null) {
			Trace.Debug(">> queryOCBMemberInfo() " + HomeUtility.getMaskedCardNumberString( strOCBCardNum ));

			m_strOCBCardNum = strOCBCardNum;

			// query OCB member info.
			showLoading();

			String strUniqueNum = HomeUtility.createUniqueNumberString();//고유번호의 생성

			IPaymentConstants.PointInputParam ocbQueryParam = new IPaymentConstants.PointInputParam();
			ocbQueryParam.setPointNum( strOCBCardNum );
			ocbQueryParam.setReceiptNum( strUniqueNum );
			//
			// queryPoint will call paymentResult callback.
			//
			PaymentManager.getInstance( this ).queryOCBPoint( ocbQueryParam );
		} else {
			Trace.Error("OCB card number or receipt number(unique request number) is null!");
		}
	}
	
	/**
	 * Opens the OCB save row (answer 1121) tied to the main payment row, with amount 0 and method
	 * OCB_SAVE.
	 */
	private void requestSettlementStart4OCBSave() {
		

		DbReqSetStlmtStart reqData = new DbReqSetStlmtStart( this, 1121, m_lSaleUid, m_lStartSettlementUid, 0L, "OCB_SAVE", -1L, 1, false, getDBHandler() );
		requestDatabase( reqData );
	}
	
	/**
	 * Requests the OCB point save for the entered amount, with any commas removed from its text
	 * and the save row UID attached. The answer comes to onCallBack as REQTYPE_OCB_SAVE.
	 */
	private void saveOCBPoint( String strCardNum, String strReceiptNum ) { 
		Trace.Debug(">> saveOCBPoint()");
		
		IPaymentConstants.PointInputParam ocbSaveParam = new IPaymentConstants.PointInputParam();
		ocbSaveParam.setPointNum( strCardNum );
		ocbSaveParam.setReceiptNum( strReceiptNum );
		String strPrice = String.valueOf( m_catModeUiComponent.getPayPrice() ).replaceAll( ",", "" );
		ocbSaveParam.setAmount( strPrice );
		ocbSaveParam.setStlmtUid( m_lStartSettlementUid );
		PaymentManager.getInstance(this).saveOCBPoint(ocbSaveParam);
	}
	

	
	/**
	 * Shows a long toast with the save-fail text and the server message, then closes the save row
	 * as failed with 1122. That end still lets the store-point save and completion run.
	 */
	private void onOCBPointSaveError( String strErrMsg ) {
		Trace.Error(">> onOCBPointSaveError() " + strErrMsg);
		
		if(strErrMsg == null) strErrMsg = "";

		strErrMsg = getString(R.string.str_popup_msg_ocb_save_fail) + "\n" + strErrMsg.trim();
		
		UIUtility.showToast( this, strErrMsg, Toast.LENGTH_LONG );
		
		reqSettlementEnd( 1122, false, m_lStartSettlementUid );
		
		setConfirmButtonEnabled( true );
	}
	
	/**
	 * Applies a chosen customer for store-point saving, except during a top-bar stamp flow, where
	 * the customer belongs to mTitleCustomerData. With a customer, m_bMyPointAddtion is set so the
	 * 1120 step starts a point save, and the default customer UID goes to OrderManager. Without
	 * one, saving is switched off and the area is blanked.
	 */
	private void setMyPoint() {
		if ( mCustomerData != null && !m_bFlagStampTitle ) {
			m_bMyPointAddtion = true;
			OrderManager.setDftCstUid( mCustomerData.getCstUid() );
			m_catModeUiComponent.updateMyPointUI( mCustomerData.getCstNm(), UtilStr.getDecimalFormat( mCustomerData.getStoreCstPnt() ), mCustomerData.getCstMb() );
			
		} else if ( !m_bFlagStampTitle ) {
			
			m_bMyPointAddtion = false;
			m_catModeUiComponent.updateMyPointUI( "", "", "" );
			
		}
	}
	
	/**
	 * Installs the customer total-info state with the customer as query data and CRM sending off,
	 * then fires its server request.
	 */
	private void searchCstTotalInfo( CustomerList data ) {
		SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState( this );
		state.setQueryData( data );
		state.setIsCrmSend( false );
		changeState( state );
		state.requestToServer();
	}
	
	/**
	 * Opens the store-point save row (answer 1135) linked to the main payment row. The customer
	 * UID comes from OrderManager, or -1 when none is held.
	 */
	private void requestSettlementStartMyPointSave() {
		CustomerList cstList = OrderManager.getCustomerData();
		long lCstUid = -1;
		if ( cstList != null ) {
			lCstUid = cstList.getCstUid();
		}
		
		DbReqSetStlmtStart reqData = new DbReqSetStlmtStart( this, 1135, m_lSaleUid, m_lStartPayedStmtUid, lSavePoint, "PNT_SAVE", lCstUid, 1, false, getDBHandler() );
		requestDatabase( reqData );
	}
	
	/**
	 * Error 7023 gets its own resource text, and any other code shows the server message. Both use
	 * MSGBOX_ID_SAVE_POINT_FAIL, whose result closes the save row as failed.
	 */
	private void showSavePointError( int nError, String strErrMsg ) {
		Trace.Debug("++ CatModePaymentPage.showMinPointError()");
		
		if ( nError == 7023 ) {
			showMsgBox( IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString( R.string.sub_noti),
					getResources().getString( R.string.str_popup_not_register_storepoint ),
					getResources().getString( R.string.str_dlg_ok ), "", 0 );
		} else {
			showMsgBox( IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString( R.string.sub_noti),
					strErrMsg,
					getResources().getString( R.string.str_dlg_ok ), "", 0 );
		}
	}

	/**
	 * Shown when the save answer reports 0 points; it leads to the same failed save end as
	 * showSavePointError.
	 */
	private void showNotSetPointError() {
		Trace.Debug("++ CatModePaymentPage.showNotSetPointError()");
		
		showMsgBox( IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString( R.string.sub_noti),
				getResources().getString( R.string.payment_no_set_pnt_cash ),
				getResources().getString( R.string.str_dlg_ok ), "", 0 );
	}
	
	/**
	 * Continues flows that paused on a popup. The base handler runs afterwards, except in cases
	 * that return.
	 */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		Trace.Debug(">>CatModePaymentPage.onMsgBoxResult nMsgBoxID : "+nMsgBoxID + ", nResultCode" + nResultCode);
		
		switch ( nMsgBoxID ) { 
		// Drawer-password popup: result 0 opens the drawer. A drawer-only request stops here.
		// After a payment, the steps endPaymentMethod skipped follow: the receipt coupon request,
		// which prints when it returns, or else a receipt on success followed by the reset.
		case IUiConstants.MSGBOX_ID_PW_SAFE: //비밀번호 사용시 금고 열기
			Trace.Debug( ">> IUiConstants.MSGBOX_ID_PW_SAFE" );
			
			if ( nResultCode == 0 ) {
				ExternalDeviceManager.getInstance( CatModePaymentPage.this ).printKickOutDrawaer();
			}
	        if ( m_bIsOnlyOurDrawer ) {
	        	m_bIsOnlyOurDrawer = false;
	        	
	        	return;
	        }
			
	        if ( m_bIsRcptCoupon ) {
	        	DataManager.getInstance().postCouponRcptIssue( this );
	        	return;
	        }
	        
			if ( m_nPayResultErrorCd == 0 ) {
				printReceipt( m_catModeUiComponent.getPayPrice(), m_catModeUiComponent.getPayPrice() );
		    }
			refreshData( false );
			
			break;
			
		case IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP: //결제 실패
			Trace.Debug(">> IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP");
			// Closes the failed main settlement and returns before the base handler.
			reqSettlementEnd( 1120, false, m_lStartSettlementUid );
			return;
			
		case IUiConstants.MSGBOX_ID_OCB_CARD_SCAN: //OCB 카드스캔 
			Trace.Debug(">> IUiConstants.MSGBOX_ID_OCB_CARD_SCAN");
			
			if ( nResultCode == 0 ) {
				
				if ( strData != null ) {
					queryOCBMemberInfo( strData );
				}
			}
			
			break;
			
		case IUiConstants.MSG_BOX_TYPE_CANCEL_CSH: //현금 결제 취소
			if(nResultCode == 0) {
				cancelCash();
			}
			break;

		// Result 0 shows the backup-device caution popup through cancelBackupDevPayment(true).
		case 53:
			if(nResultCode == 0) {
				cancelBackupDevPayment(true);
			}
			break;

		// Runs the backup-device cancel for the selected row whatever the result code.
		case 54:
			
			cancelBackupDevPayment(false);
			
			break;


		case IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL: //포인트 저장 실패시
			
			// Both save-failure popups close the point-save row as failed (1136). That end
			// completes the payment through endPaymentMethod.
			showLoading();
			reqSettlementEnd( 1136, false, m_lStartSettlementUid );
			
			break;
			
		case IUiConstants.MSG_BOX_TYPE_CANCEL_STORE_POINT: //상점포인트 취소
			if(nResultCode == 0) {
				showLoading();
				cancelStorePoint( m_catModeUiComponent.getSelectedStlmt() );
			}
			break;
			
		case IUiConstants.MSGBOX_ID_JUST_BEFORE_CANCEL: //직전취소
			if(nResultCode == 0) {
				// The flag routes the cancel through refund handling and makes the next
				// refreshComplexUI and sendOrderList each skip once.
				m_bBeforeCancel = true;
				goCancelPaymentStep1();
			}
			break;
		
		case 78:
			Trace.Error("### POS에서조회 팝업이 닫혔다.");
			// Result 33 while a stamp flow is open ends that flow's flags.
			if( nResultCode == 33 && m_bFlagStamp){
				m_bFlagStamp = false;
				m_bFlagStampTitle = false;
			}
			
			break;
			
		case IUiConstants.MSGBOX_ID_PW_SAFE_CANCEL: //현금 취소 후 비밀번호 사용시 금고 열기
			if ( nResultCode == 0 ) {
				ExternalDeviceManager.getInstance( CatModePaymentPage.this ).printKickOutDrawaer();
			}
			
			// After a cash cancel with a drawer password, cancel mode reloads the list; otherwise
			// the completion toast is shown and the list reloaded.
			if ( m_bCancelMode ) {
				refreshComplexUI();
			} else {
				DStlmt dcStlmt = m_catModeUiComponent.getSelectedStlmt();
				showBeforeCancelPopup( dcStlmt, true );
				refreshComplexUI();
			}
			
			break;
			
		case IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP://결제후 성공 실패를 수동으로 선택 가능하도록 팝업 띄워줌
			Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : "+nResultCode);
			
			// -1 leaves the decision open. 1 marks the payment failed (-8001) and re-enables
			// entry. Any other result records success and closes the settlement as 1120. Before
			// either decision, postCatSmsTransfer is sent and the result is logged to file.
			if ( nResultCode == -1 )  {
				break;
			}
				
			// Success is set before the branch, so only result 1 overrides it.
			m_nPayResultErrorCd = 0;
			
			DataManager.getInstance().postCatSmsTransfer( this );
			
			MSDMLogger.fileCreate("nResultCode : "+nResultCode );
			
			if ( nResultCode == 1 )  {
				hideLoading();
				setConfirmButtonEnabled( true );
				m_nPayResultErrorCd = -8001;
				return;
			}
			
			reqSettlementEnd( 1120, true, m_lStartSettlementUid );
			
			break;
			
		case 107://IC단말기로 취소 요청
			if(nResultCode == 0) {
				Trace.Debug(">> onMsgBoxResult() : m_complexStlmtData.StlmtAmt => "+m_catModeUiComponent.getSelectedStlmt().getStlmtAmt());
				Trace.Debug(">> onMsgBoxResult() : m_complexStlmtData.StlmtAprvYmd => "+m_catModeUiComponent.getSelectedStlmt().getStlmtAprvYmd());
				Trace.Debug(">> onMsgBoxResult() : m_complexStlmtData.StlmtAprvNum => "+m_catModeUiComponent.getSelectedStlmt().getStlmtAprvNum());
				Trace.Debug(">> onMsgBoxResult() : m_complexStlmtData.StlmtMtdCd => "+m_catModeUiComponent.getSelectedStlmt().getStlmtMtdCd());
				
				// Builds a cancel trade for the IC terminal. The type is 4, or 5 for cash-receipt
				// rows; the option is 101 for CSH_CORP_STLMT and 100 otherwise; the row's amount,
				// approval date and approval number are included. m_bReqPay is cleared so onFinish
				// treats the answer as a cancel, and the same 15/65 s timeout offers a manual
				// decision.
				int nType = 4;
				
				String mtdCd = m_catModeUiComponent.getSelectedStlmt().getStlmtMtdCd();
				if ( mtdCd.equals("CSH_PRIV_STLMT") || mtdCd.equals("CSH_CORP_STLMT") )
					nType = 5;
				
				int cashType = 100;
				if(mtdCd.equals("CSH_CORP_STLMT"))
					cashType = 101;
				
				m_bReqPay = false;
				ICTradeData ic = new ICTradeData( nType, cashType, m_catModeUiComponent.getSelectedStlmt().getStlmtAmt(), m_catModeUiComponent.getSelectedStlmt().getStlmtAprvYmd(), m_catModeUiComponent.getSelectedStlmt().getStlmtAprvNum() );
				showLoading();
				ExternalDeviceManager.getInstance( this.getApplicationContext() ).reqTradeByIC( ic, this );
				int time;
				if ( "DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET) ) {
					time = CatModePaymentPage.MSGBOX_POPUP_DELAY_TIME_DEV;
				} else {
					time = CatModePaymentPage.MSGBOX_POPUP_DELAY_TIME_REAL;
				}
				handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showMsgBox(IUiConstants.MSGBOX_ID_CHECK_CANCEL_POPUP, IUiConstants.MSGBOX_TYPE_YES_NO_BACK, "취소성공여부 확인", "외부단말기로부터 응답이 없습니다. \n외부단말기에서 이미 취소가 성공되었으면 [취소성공]버튼을 실패하였으면 [취소실패]버튼 클릭후 다시 취소신청 해주십시오.", "취소성공", "취소실패", 0);
					}
				}, time);
			}
			
			break;
			
		case IUiConstants.MSGBOX_ID_CHECK_CANCEL_POPUP://취소후 성공 실패를 수동으로 선택 가능하도록 팝업 띄워줌
			Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : "+nResultCode);
			
			// -1 keeps waiting. 1 means the cancel failed and nothing more is done. Any other
			// result runs the backup-device cancel for the selected row.
			if ( nResultCode == -1 )  {
				break;
			}

			DataManager.getInstance().postCatSmsTransfer( this );
			
			MSDMLogger.fileCreate( "nResultCode : "+nResultCode );
			
			hideLoading();
			
			if ( nResultCode == 1 )  {
				return;
			}
			

			Trace.Debug("++ m_bForceCancel = " + m_bForceCancel);
			Trace.Debug("++ m_complexStlmtData.StlmtMtdCd = " + m_catModeUiComponent.getSelectedStlmt().getStlmtMtdCd());
			m_catModeUiComponent.getSelectedStlmt().getStlmtMtdCd();
			
			cancelBackupDevPayment(false);
			
			break;
			
		case DLG_ID_FORCE_CANCEL_STORE_POINT:
			// Forced retry after a failed cancel; the flag reaches the broker on the next
			// stlmtCancel.
			if(nResultCode == 0) {
				m_bForceCancel = true;
				cancelStorePoint( m_catModeUiComponent.getSelectedStlmt() );
			}
			break;
			
		case DLG_ID_FORCE_CANCEL_COUPON:
			if(nResultCode == 0) {
				m_bForceCancel = true;
				cancelDc( m_catModeUiComponent.getComplexStlmtData().getCouponStlmt() );
			}
			break;
			
		case DLG_ID_CANCEL_COUPON:
				// The coupon cancel runs whichever button was chosen.
				cancelDc( m_catModeUiComponent.getComplexStlmtData().getCouponStlmt() );
			break;

			
		default:
			break;
		}
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Trace.Debug("onActivityResult requestCode : "+requestCode + ", resultCode : "+resultCode);
		
		// Any result other than OK or FIRST_USER abandons the stamp flow and hides loading. Good
		// results are handled per request code before the base handler; the point-search case
		// returns early and skips it.
		if ( resultCode != RESULT_OK && resultCode != RESULT_FIRST_USER ) {
			
			m_bFlagStamp = false;
			m_bFlagStampTitle = false;
			
			hideLoading();
		} else {
			
			switch(requestCode)
			{
				case REQUEST_CODE_COUPON:
					// When the page has no sale yet, it adopts the UID that OrderManager holds.
					if ( m_lSaleUid <= 0 ) {
						m_lSaleUid = OrderManager.getSaleUid();
					}
					break;
					
				case REQUESTCODE_CARDSIGNPOPUP:
					// The sign popup returns a file name. The decoded bitmap is kept for
					// goCardPay, and the payment restarts through goPay. A missing file or an
					// image that does not decode is only logged, and the payment is not sent.
					InputSignDialog.TransferData transData = (InputSignDialog.TransferData)data.getSerializableExtra("TransferData");
					
					String fileName = transData.getSignImgName();
		        	
			        Trace.Debug( "InputSignDialog onActivityResult 사인 확인 " );
			        
			        if( fileName==null ) {
			        	Trace.Error( "InputSignDialog onActivityResult 사인 파일명이 없다. " );
			        } else {
			        	
				        Trace.Debug( "InputSignDialog onActivityResult 사인 파일명이 있다. " );
				        
				        try {
							FileInputStream in = new FileInputStream( new File( fileName ) );
							
							Bitmap bmp = BitmapFactory.decodeStream( in );
							
							if(bmp!=null) {
								
								Trace.Debug( "InputSignDialog onActivityResult 사인 파일이미지가 있다. " );
								
								Trace.Error("Height :"+bmp.getHeight()+", Width: "+bmp.getWidth()+", Bytes: "+bmp.getByteCount());
								
								m_signBmp = bmp;
								
								goPay();
							} else {
								
								Trace.Error( "InputSignDialog onActivityResult 사인 파일이미지가 없다. " );
							}
							
						} catch (FileNotFoundException e) {
							Trace.Error( "InputSignDialog onActivityResult 사인 파일이미지가져오다가 익셉션 발생 . " );
						}
			        }
					
					break;

				case REQ_SEARCH_CUSTOMER_DIALOG_POINT:
					// During a top-bar stamp flow the chosen customer is kept apart from the
					// payment customer. In CRM mode the customer data is also sent.
					if ( m_bFlagStampTitle ) {
						mTitleCustomerData = OrderManager.getCustomerData();
					} else {
						mCustomerData = OrderManager.getCustomerData();
					}
					setMyPoint();
					
					if ( PosDataManager.getInstance().isCrmEnable() ) {
						sendCustomerInfoIfNotAgreeTerms( OrderManager.getCustomerData() );
					}
					return;

				case REQUEST_CODE_REGISTER_CUSTOMER:
				case REQ_SEARCH_CUSTOMER_DIALOG:
					hideLoading();
					
					// Registration and search results store the customer the same way. Outside a
					// stamp flow, CRM mode sends the customer, and a registration result can turn
					// that off through RES_IS_INPUT_CRM.
					if ( m_bFlagStampTitle ) {
						mTitleCustomerData = OrderManager.getCustomerData();
					} else {
						mCustomerData = OrderManager.getCustomerData();
					}
					setMyPoint();
					
					if ( !m_bFlagStamp ) {
						if ( PosDataManager.getInstance().isCrmEnable() ) {
							boolean isSendCrm = true;
							if ( data != null && requestCode == REQUEST_CODE_REGISTER_CUSTOMER ) {
								isSendCrm = data.getBooleanExtra( "RES_IS_INPUT_CRM", true );
							}
							
							sendCustomerInfoIfNotAgreeTerms( OrderManager.getCustomerData(), isSendCrm );
						}
						return;
					}
					
					break;
					
				case REQUEST_CODE_SEARCH_CHECK:
					IPaymentConstants.CheckInputParam checkInputParam = (IPaymentConstants.CheckInputParam) data
							.getSerializableExtra(RESULT_EXTRA_SEARCH_CHECK);
					Trace.Debug(checkInputParam.toString());
					Trace.Debug(">> checkInputParam.getCheckAmount() : "+checkInputParam.getCheckAmount());
					// Loading stays up until PaymentManager reports the check result to
					// onCallBack.
					showLoading();
					PaymentManager.getInstance( this ).setListener(this);
					PaymentManager.getInstance( this ).searchCheck( checkInputParam );
					break;
					
				case 10003://적립 포인트 취소 후 남은 취소 진행
					
					// One point cancel has finished, so it is dropped from the queue built by
					// getAddedPoint and the next one runs. When none remain, the selected payment
					// is routed by method code, as in goCancelPaymentStep2.
					DStlmt dcStlmt = m_catModeUiComponent.getSelectedStlmt();
					
					if(m_arrAddtionPointData != null && m_arrAddtionPointData.size() > 0)
						m_arrAddtionPointData.remove(0);
					if(m_arrAddtionPointData != null && m_arrAddtionPointData.size() > 0) {
						moveToPointCancel(dcStlmt, m_arrAddtionPointData.get(0), 10003);
						break;
					} else {
						if( DbCode.isCouponStlmt( dcStlmt.getStlmtMtdCd() ) ) {
							 
							cancelDc( dcStlmt );
							
						} else if( RUtility.isBackupDevPayment( dcStlmt ) ) {
							RUtility.showPopupBckupDevCancelQuest( this );
						} else if( "PNT_STLMT".equals( dcStlmt.getStlmtMtdCd() ) ) {
							showCancelStorePointDlg();
						} else if ( "CSH_STLMT".equals( dcStlmt.getStlmtMtdCd() ) ) {
							RUtility.showCancelCashPopup( this );
						} else if ( "CRDT_CRT".equals( dcStlmt.getStlmtMtdCd() ) ) {
							moveToCrdtCancel( dcStlmt );
						} else {
							goCancelPayment( dcStlmt );
						}
					}
					
					break;
					
				case 10002:
					// Cancel-reason result: an empty memo code is stored as null before step 2
					// continues.
					m_strMemoCode = data.getStringExtra( "TRANSEFER_CANCEL_MEMO_CODE" );
					m_lCancelUsrUid = data.getLongExtra( "TRANSEFER_CANCEL_PERSON", -1L );

					if ( TextUtils.isEmpty( m_strMemoCode ) ) {
						m_strMemoCode = null;
					}
					
					goCancelPaymentStep2();
					
					break;

				case 10000:
					// A cancel dialog has closed. Cancel mode reloads the list; otherwise the
					// just-before cancel completion toast is shown.
					if ( m_bCancelMode ) {
						refreshComplexUI();
					} else {
						DStlmt stlmt = m_catModeUiComponent.getSelectedStlmt();
						showBeforeCancelPopup( stlmt, true );
					}
					
					break;
					
				case ACTIVITY_RESULT_CODE_FOR_RECEIPTHISTORY:
					// FINISH_TYPE 0 closes the page, 1 to 3 select cash, card or complex mode, and
					// 4 restores the mode stored when history opened. Any stored mode other than
					// cash or complex gives card.
					int returnType = data.getIntExtra( "FINISH_TYPE", 0 );
					switch ( returnType ) {
						case 0:
							finishPage();
							break;
						
						case 1:
							setViewMode( 32 );
							break;
		
						case 2:
							setViewMode( 33 );
							break;
							
						case 3:
							setViewMode( 34 );
							break;
							
						case 4:
							if ( m_nLastViewMode == 32 ) {
								setViewMode( 32 );
							} else if ( m_nLastViewMode == 34 ) {
								setViewMode( 34 );
							} else {
								setViewMode( 33 );
							}
							break;
							
						default:
							break;
					}
					
					break;
					
				case REQUEST_CODE_SEARCH_LBS:
					final String strPhn = data.getStringExtra( "ACTIVITY_RESULT_PHONENUMBER" );
					
					searchCustomer( "1", strPhn );
					break;
					
				case 1001:
					// Stamp counts add up across flows, and refreshData does not reset them. The
					// customer UID comes from whichever slot the flow used.
					m_nSaveStampCnt += (int)data.getLongExtra( "saveStampCnt", 0L );
					if ( m_bFlagStampTitle ) {
						m_lSaveStampCstUid = mTitleCustomerData.getCstUid();
					} else {
						m_lSaveStampCstUid = mCustomerData.getCstUid();
					}
					
					m_bFlagStamp = false;
					m_bFlagStampTitle = false;
					Trace.Debug(">> PaymentDialog m_nSaveStampCnt : "+m_nSaveStampCnt);
					break;
					
				default:
					break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Besides the component's confirm state, detaches or reattaches the click listeners of
	 * confirm, customer registration and check search, so taps during a running payment are
	 * ignored.
	 */
	private void setConfirmButtonEnabled(boolean isEnabled ) {
		m_catModeUiComponent.setConfirmButtonEnabled( isEnabled );
		
		if ( isEnabled ) {
			findViewById( R.id.BT_DLG_CHECK ).setOnClickListener( this );
			findViewById( R.id.BTN_REGISTER_CUSTOMER ).setOnClickListener( this );
			findViewById( R.id.BT_SEARCH_CHECK ).setOnClickListener( this );
		} else {
			findViewById( R.id.BT_DLG_CHECK ).setOnClickListener( null );
			findViewById( R.id.BTN_REGISTER_CUSTOMER ).setOnClickListener( null );
			findViewById( R.id.BT_SEARCH_CHECK ).setOnClickListener( null );
		}
	}
	
	/**
	 * Handles PaymentManager results. On error, loading is hidden and entry re-enabled. Card and
	 * cash-receipt errors store the code and show the failure popup, whose result closes the
	 * settlement as failed; check and OCB errors have their own handling. On success, card and
	 * cash-receipt results close the settlement with the approval data (1120), an OCB save closes
	 * the OCB row (1122), and an OCB query arms the OCB save.
	 */
	@Override
	public void onCallBack(int type, int errorcode, String msg, Object obj) {
		Trace.Debug("++ CatModePaymentPage.onCallBack()");
		
		Trace.Debug(">> type = "+type );
		Trace.Debug(">> errorcode = "+errorcode );
		Trace.Debug(">> msg = "+msg );
		
		if ( errorcode != 0 ) {
			
			hideLoading();
			
			setConfirmButtonEnabled( true );
			
			switch ( type ) {
			// 결제 및 수표조회 에러 처리
			case Van.REQTYPE_PAY_CARD:
			case Van.REQTYPE_PAY_CASHRECEIPT:
				showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_OK,
						getResources().getString(R.string.str_popup_title_fail_settlement),
						PaymentManager.getInstance( this ).makeErrorMsg( obj, msg, errorcode ),
						getResources().getString(R.string.str_ok), "", 0);

				m_nPayResultErrorCd = errorcode;
				break;
			
			case Van.REQTYPE_SEARCH_CHECK:
				
				showMsgBox(-1, 1, getResources().getString(R.string.payment_search_check),
						PaymentManager.getInstance( this ).makeErrorMsg( obj, msg, errorcode ),
						getResources().getString(R.string.str_ok), "", 0);
				break;
				
			case OCB.REQTYPE_OCB_SAVE: // OCB 적립
				onOCBPointSaveError( msg );
				break;
				
			case OCB.REQTYPE_OCB_QUERY: // OCB 조회
				onOCBMemberQueryError( msg );
				break;
			
			default:
				
				break;
			} 
			
		} else {
			
			switch ( type ) {
			
			case Van.REQTYPE_PAY_CARD:
				
				m_nPayResultErrorCd = errorcode;

				if( obj!=null && obj instanceof IPaymentConstants.PaymentResult ) {
					
					Trace.Debug(">> m_ayPreData.getSaleUid() = "+m_lSaleUid );
					
					IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
					
					m_cardPaymentResult = result;
					
					m_strApprovNum = result.getApprNum();
					
					m_strPayDate = result.getApprDate();
					
					m_strPayTime = result.getApprTime();

					reqSettlementEnd( true, m_lStartSettlementUid, errorcode, result.getApprNum(), result.getApprDate(), result.getApprTime(), msg, result.getCardName(), result.getCardComp(), result.getCardCorpCode(), result.getAcqCorpCode(), result.getMbrStoreNum(), result.getSlipNum() );
				}
				
				break;
			
			case Van.REQTYPE_PAY_CASHRECEIPT:

				if ( obj instanceof IPaymentConstants.PaymentResult ) {
					m_nPayResultErrorCd = errorcode;

					IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
					m_strApprovNum = result.getApprNum();
					m_strPayDate = result.getApprDate();
					m_strPayTime = result.getApprTime();
					
					//주문 저장
					reqSettlementEnd( true, m_lStartSettlementUid, errorcode, result.getApprNum(), result.getApprDate(), result.getApprTime(), msg, result.getCardName(), result.getCardComp(), result.getCardCorpCode(), result.getAcqCorpCode(), result.getMbrStoreNum(), result.getSlipNum() );
					
					Trace.Debug("-- CatModePaymentPage.onCallBack()");
				}
				
				break;
				
			case Van.REQTYPE_SEARCH_CHECK:
				hideLoading();
				
				UIUtility.showToast(this,"정상 수표 입니다.", Toast.LENGTH_SHORT);
				
				break;
				
			case OCB.REQTYPE_OCB_SAVE: // OCB 적립
				
				if ( obj instanceof IPaymentConstants.PaymentResult ) {
					Trace.Debug("-- CatModePaymentPage.onCallBack() : OCB.REQTYPE_OCB_SAVE : " + errorcode);
					
					IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;

					// The message stored on the OCB row is "added|usable", e.g. "300|4500".
					// moveToPointCancel later splits it at '|' and cancels the first number.
					String strAddedPointAndAvailablePoint = result.getAddedPoint();
					strAddedPointAndAvailablePoint += "|" + result.getUsablePoint();

					String strAddedPoint = result.getAddedPoint();
					if ( !UtilStr.isEmpty( strAddedPoint ) ) {
						long lAddedPoint = Long.parseLong( strAddedPoint );
						UtilStr.getDecimalFormat( lAddedPoint );
					}
					
					m_ocbResult = result;
					
					//주문 저장
					reqSettlementEnd( 1122, true, m_lStartSettlementUid, 0L, errorcode, result.getApprNum(), result.getApprDate(), result.getApprTime(), strAddedPointAndAvailablePoint, result.getCardName(), result.getCardComp(), result.getCardCorpCode(), result.getAcqCorpCode(), result.getMbrStoreNum(), result.getSlipNum() );
				} else {
					onOCBPointSaveError( msg );
				}
				
				break;
				
			case OCB.REQTYPE_OCB_QUERY: // OCB 조회
				
				if( obj instanceof IPaymentConstants.PaymentResult ) {
					Trace.Debug("-- CatModePaymentPage.onCallBack() : OCB.REQTYPE_OCB_QUERY" );
					
					String strResult = getString( R.string.payment_okcashbag ) ;
					
					m_catModeUiComponent.updateOCBMemberInfoUI( strResult, m_strOCBCardNum );
					
					hideLoading();
					
					// From here a successful main settlement chains to the OCB save.
					m_doOCBSaving = true;
					
				} else {
					onOCBMemberQueryError( msg );
				}
				
				break;
				
			default:
				
				break;
			} 
		}
	}
	
	/**
	 * False after the component sends an open order to CRM; true again after a completed reset.
	 */
	public boolean isComplete() {
		return m_bComplete;
	}
	
	/**
	 * 화면 비우기
	 */
	private void refreshData( boolean isInit ) {
		// Resets the page for the next sale. When isInit is false (after a sale), it also sends
		// the finished order ("Y") to CRM, except in complex mode. In every case the sale's
		// customer is shared and CRM goes idle. All payment fields and OrderManager sale state are
		// then cleared, and a fresh order line is loaded. m_nSaveStampCnt and m_bCancelMode are
		// kept.
		if ( !isInit ) {
			m_bComplete = true;
			//결제후에만 전송한다.
			if ( m_catModeUiComponent.getViewMode() != 34 ) {
				sendOrderList("Y");
			}
		}
		
		// The customer is shared before the sale UID is cleared further down, because the shared
		// entry is stored under that UID.
		OrderManager.setSharedCustomerInfo( this,m_lSaleUid );
		
		sendCancelToCRM();
		
		m_doOCBSaving = false;
		mCustomerData = null;
		lSavePoint = 0;
		m_bICCardPay = false;
		m_preSettlementList = null;
		
		OrderManager.setCustomerData( null );
		OrderManager.setOrderList( null );
		OrderManager.setRefreshDataYN( true );
		
		OrderManager.setSaleUid( -1L );
		OrderManager.setLastSendCrmOrderData( null );
		OrderManager.clearCustomerInfo();
		
		m_lStartPayedStmtUid = -1L;
		m_lStartSettlementUid = -1L;
		m_strReceiptNum = "";
		m_strApprovNum = "";
		m_strUniqNum = "";
		m_strPayDate = "";
		m_strPayTime = "";
		m_strOCBCardNum = "";
		m_ocbResult = null;
		m_nPayResultErrorCd = -1;
		m_strCardTotalNum = "";
		m_strCashTotalNum = "";
		m_signBmp = null;
		m_cardPaymentResult = null;
		mCustomerData = null;
		lSavePoint = 0;
		strMypointAprvNum = null;
		strMypointCustomerNum = "";
		strMyRemainPoint = null;
		m_orderList= new ArrayList<DOdr>();
    	requestMenuCategoryData();
    	m_bMyPointAddtion = false;
    	m_lSaleUid = -1;
    	m_lCancelSaleUid = -1;
    	
    	m_catModeUiComponent.refreshData();
    	
		setConfirmButtonEnabled( true );
	}

	/**
	 * Builds the delayed toast. It contains the store-point text when points were saved and the
	 * OCB text when an OCB result exists, joined by ",\n" when both apply, plus the common success
	 * suffix. It is empty when neither applies.
	 */
	private String getPntSaveMsg() {
		String strStorePntSaveMsg = "";
		String strOCBPntSaveMsg = "";
		
		if ( lSavePoint > 0 ) {
			strStorePntSaveMsg = String.format(getString(R.string.str_popup_addition_mypoint_ok), UtilStr.getDecimalFormat( lSavePoint ));
		}
		
		if ( m_ocbResult != null ) {
			String strAddedPoint = m_ocbResult.getAddedPoint();
			if ( !UtilStr.isEmpty( strAddedPoint ) ) {
				long lAddedPoint = Long.parseLong( strAddedPoint );
				strAddedPoint = UtilStr.getDecimalFormat( lAddedPoint );
			}
			
			StringBuilder sb = new StringBuilder();
			
			if(!TextUtils.isEmpty(strStorePntSaveMsg))
				sb.append(",\n");
			
			sb.append( getString( R.string.str_popup_msg_ocb_save_success, strAddedPoint ) );
			strOCBPntSaveMsg = sb.toString();
			sb.delete( 0, sb.length() );
		}
		
		return (UtilStr.isEmpty(strStorePntSaveMsg) && UtilStr.isEmpty(strOCBPntSaveMsg)) ? "" : strStorePntSaveMsg + strOCBPntSaveMsg + getString( R.string.str_pnt_save_success );
	}
	/**
	 * 결제 완료시 진행되는 단계
	 */
	public void endPaymentMethod() {
		// Finishes a main payment. On success it shows the completion toast and schedules the
		// point toast 2 s later. It then opens the drawer: in card mode only when the store opens
		// it for card settlements, and in other modes unless deduction is on and the receipt
		// printer code matches one particular model. A drawer password or a receipt-coupon request
		// returns early, and that popup or server answer continues the printing and reset.
		// Otherwise the receipt prints (not for IC payments) and the page resets after 600 ms.
		Trace.Debug("++ CatModePaymentPage.endPaymentMethod()");
		
		hideLoading();
		
		setConfirmButtonEnabled( true );
		
        boolean isKickOutDrawer = false;

		String strCompleteMsg = getString( R.string.payment_scenario_complete_cash );
		
		long lSettlePrice = m_catModeUiComponent.getPayPrice();
		int nViewMode = m_catModeUiComponent.getViewMode();
		
		if ( m_nPayResultErrorCd == 0 ) {//성공한 경우
			Trace.Debug( ">> lSettlePrice = " + lSettlePrice );
			UIUtility.showToast( this, strCompleteMsg, Toast.LENGTH_LONG );
			final String strPntSaveMsg = getPntSaveMsg();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!TextUtils.isEmpty(strPntSaveMsg)) {
						UIUtility.showToast(getApplicationContext(), strPntSaveMsg, Toast.LENGTH_LONG);
					}
				}
			}, 2000L);
			if ( nViewMode == 33 ) {
				boolean isOpen = DStorePos.getInstance(this).isCdStlmtMnbxOpenYn();

                if(isOpen) {
                    isKickOutDrawer = true;
                }
			} else if ( !m_catModeUiComponent.isDeductionOn() || !"KTC-5700".equals( DStorePos.getInstance( this ).getRcptPrintCd() ) ) {
				isKickOutDrawer = true;
			}
		}
        
		if ( isKickOutDrawer ) {
			if(!DStorePos.getInstance(this).isMnbxPwUseYn()) {
				ExternalDeviceManager.getInstance( this ).printKickOutDrawaer();
		    } else {
		    	showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
		        return;
		    }
        }

        if ( m_bIsRcptCoupon ) {//영수증 쿠폰 발행 요청
        	DataManager.getInstance().postCouponRcptIssue( this );
        	return;
        }
		
		// The page prints its own receipt only for successful payments that did not run on the IC
		// terminal.
		if ( m_nPayResultErrorCd == 0 && !m_bICCardPay) {
			// 결제시 영수증 출력
			printReceipt( lSettlePrice, lSettlePrice );
		}
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				refreshData( false );
			}
		}, 600L);
		
		Trace.Debug("-- CatModePaymentPage.endPaymentMethod()");
	}
	
	
	/**
	 * Assembles the receipt for the finished sale. Card mode adds card data only when
	 * PaymentManager returned a result. Cash mode sets the tax-save type: 0 for deduction type 2,
	 * 1 otherwise, and 2 for the fixed number, which prints unmasked. OCB and store-point sections
	 * are added when those saves ran, and the store-point save is also posted to CRM. The main
	 * receipt is skipped for IC payments; the receipt coupon prints whenever its data exists.
	 */
	private void printReceipt( long lSettlePrice, long paymentPrice ) {
		Trace.Debug("++ CatModePaymentPage.printReceipt()");
		
		Trace.Debug(">> lSettlePrice = "+lSettlePrice);
		
		boolean isPrintReceipt = m_catModeUiComponent.isRcptPrintYn();
		
		CashPaymentInfoData cashData = null;
		CardInfoData cardData = null;
		OCBInfoData ocbData = null;
		StorePointInfoData strPointData = null;
		CouponInfoData couponInfoData = null;
		
		int nViewMode = m_catModeUiComponent.getViewMode();
		if ( nViewMode == 33 ) {
			
			// IC단말기 결제는 카드 결제 결과가 없다.
			if ( m_cardPaymentResult != null ) {
				int nInstallments = m_catModeUiComponent.getInstallments();
				String strCardNum = m_catModeUiComponent.getCardNum();
				if ( TextUtils.isEmpty( strCardNum ) ) {
					strCardNum = "";
				} else {
					strCardNum = HomeUtility.getMaskedCardNumberString( strCardNum );
				}
				
				cardData = new CardInfoData( strCardNum, m_cardPaymentResult.getCardComp(), m_cardPaymentResult.getApprNum(), m_cardPaymentResult.getMbrStoreNum(), m_cardPaymentResult.getSlipNum(), nInstallments, m_catModeUiComponent.getPayPrice() );
				
				cardData.setSignPrint( true );
			}
		} else if ( nViewMode == 32 ) {
			cashData = new CashPaymentInfoData();
	        if ( m_catModeUiComponent.getDeductionType() == 2 ) {
	        	cashData.setTaxSaveType( 0 );
	        } else {
	        	cashData.setTaxSaveType( 1 );
	        }
			
	        String cardNum;
	        
	        if ( m_strCashTotalNum.equals( "0100001234" ) ) {
	        	cardNum = m_strCashTotalNum;
	        	
	        	cashData.setTaxSaveType( 2 );
	        }else{
	        	cardNum = HomeUtility.getMaskedCardNumberString( m_strCashTotalNum );
	        }
	        
	        cashData.setAuthNo( cardNum );
			cashData.setCashAmt( paymentPrice );
			cashData.setConfirmNo( m_strApprovNum );
			cashData.setTaxSave( m_catModeUiComponent.isDeductionOn() );
			cashData.setTaxSaveAmt( paymentPrice );
		}
		
        String strResult;
        if ( TextUtils.isEmpty( m_strApprovNum ) ) {
        	String ymd = TimeDate.getCurTime( TimeDate.FORMAT_YYYYMMDD );
        	String hms = TimeDate.getCurTime( TimeDate.FORMAT_HHMMSS );
        	strResult = Utility.parseDateNTimeS( ymd+hms );
        } else {
        	// Without an approval number the receipt shows the current time. An approval date of
        	// six characters has a two-digit year, so "20" is prefixed before it is combined with
        	// the time.
        	if ( m_strPayDate.length() == 6 ) {
        		m_strPayDate = "20" + m_strPayDate;
        	}
        	strResult = Utility.parseDateNTimeS( m_strPayDate + m_strPayTime );
        }
        
        // OCB 적립을 한 경우 영수증 출력
        if( m_doOCBSaving && m_ocbResult != null ) {
        	
        	long lAddedPoint = 0;
        	long lAvailablePoint = 0;
        	
        	String strPoint = m_ocbResult.getAddedPoint();
        	if ( !UtilStr.isEmpty( strPoint ) ) {
        		lAddedPoint = Long.parseLong( strPoint );
        	}
        	
        	strPoint = m_ocbResult.getUsablePoint();
        	if ( !UtilStr.isEmpty( strPoint ) ) {
        		lAvailablePoint = Long.parseLong( strPoint );
        	}
        	
        	String strMakedCardNum = HomeUtility.getMaskedCardNumberString( m_strOCBCardNum );
        	
			ocbData = new OCBInfoData(true, strMakedCardNum, m_ocbResult.getApprNum(), lAddedPoint, lAvailablePoint, 0L );
			
			m_doOCBSaving = false;
		} 
        
        if ( m_bMyPointAddtion ) {
        	
        	long lUsablePoint = 0;
        	if ( !TextUtils.isEmpty( strMyRemainPoint ) ) {
        		lUsablePoint = Long.valueOf( strMyRemainPoint );
        	}
        	
        	strMypointCustomerNum = HomeUtility.getMaskedCardNumberString( strMypointCustomerNum );
        	strPointData = new StorePointInfoData( strMypointCustomerNum, strMypointAprvNum, lSavePoint, 0L, lUsablePoint );
        	
            //CRM 포인트 적립 요청
        	if ( PosDataManager.getInstance().isCrmEnable() ) {
        		// The CRM post sends the saved points and remaining balance as int, and it uses
        		// mCustomerData for name and mobile number.
        		if ( lSavePoint > 0 ) {
        			PosDataManager.getInstance().postPosToCrm_Point_Save( mCustomerData.getCstNm(), mCustomerData.getCstMb(), (int)lSavePoint, 0, (int)lUsablePoint, "Y", this );
        		}
        	}
			
			
		} 
		
		if(!m_bICCardPay)
			ExternalDeviceManager.getInstance( this ).printReceipt( isPrintReceipt, true, m_orderList, m_strReceiptNum, cashData, cardData, null, ocbData, strPointData, couponInfoData, strResult, m_orderList.get( 0 ).getTipAmt(), lSettlePrice, false, "", m_nRcvOdrNum );
		
		if (  m_bIsRcptCoupon && m_couponRcptData != null ) {// 영수증 쿠폰 출력
			ExternalDeviceManager.getInstance( this ).printRcptCoupon( m_couponRcptData );
		}
	}
	
	/**
	 * Callbacks from the amount-entry component. Each one forwards a component button to the
	 * page's payment, stamp, customer, coupon, CRM or cancel flow.
	 */
	private CatModeUiComponent.ICatModeComponetListener m_CatModeComponetListener = new CatModeUiComponent.ICatModeComponetListener() {
		
		@Override
		public void startPay() {
			if ( isVaild() ) {
				m_catModeUiComponent.getViewMode();
				goPay();
			}
		}
		
		@Override
		public void startQueryOCB() {
			showOCBCardScanDialog();
		}
		
		@Override
		public void startSearchPoint() {
			Bundle b = new Bundle();
			b.putInt( "key_search_customer_mode", 18 );
			
			pushPageForResult( SearchCustomerDialog.class, b, REQ_SEARCH_CUSTOMER_DIALOG_POINT );
		}

		@Override
		public void setEnabledConfirm( boolean isEnabled ) {
			setConfirmButtonEnabled( isEnabled );
		}

		@Override
		public void goStamp() {
			CatModePaymentPage.this.runStamp( false );
		}

		@Override
		public void goPayment(int  nPayType) {
			// Complex-mode sub-payments open a dialog instead of running the chain on this page.
			goPay( nPayType );
		}
		
		@Override
		public void showMsg( String strTitle, String strMsg ) {
			showMsgBox(-1, 1, strTitle, strMsg, getResources().getString(R.string.str_ok), "", 0);
		}

		@Override
		public void goCancel( boolean isForce ) {
			// The component's cancel works on its currently selected row. isForce is kept for
			// every broker call that follows.
			m_bForceCancel = isForce;
			goCancelPaymentStep1();
		}

		@Override
		public void goCustomerVisitDialog() {
			Bundle b = new Bundle();
			
			b.putInt( "BUNDLE_MSGBOX_TYPE", 2001 );
			
			pushPageForResult( CustomervisitsDialog.class, b, REQUEST_CODE_SEARCH_LBS );
		}

		@Override
		public void goReqInputCRM() {
			requestCstInfoInput();
		}

		@Override
		public void startSearchCustomer( String strKeyWord ) {
			m_bFlagStamp = false;
			searchCustomer( "2", strKeyWord );
		}

		@Override
		public void goCouponDialog() {
			// Gives the coupon dialog the order with the entered amount and the current sale UID.
			// Its result adopts the sale UID when the page has none.
			DOdr dOdr = m_orderList.get( 0 );
			dOdr.setPdtAmt( m_catModeUiComponent.getPayPrice() );
			
			OrderManager.setOrderList( m_orderList );
			TransferBundleData data = new TransferBundleData();
			data.setSaleUid( m_lSaleUid );
			Bundle b = new Bundle();
			
			b.putBoolean("key_coupon_entry_point", true);
			b.putParcelable( "TRANSFER_ORDER_DATA", data );
			
			pushPageForResult( DiscountCouponDialog.class, b, REQUEST_CODE_COUPON );
		}

		@Override
		public void sendOrderListToCRM( String orderEnd ) {
			// Marks the sale incomplete while an open order is sent to CRM.
			m_bComplete = false;
			sendOrderList( orderEnd );
		}
		
	};

	/**
	 * Back leaves the page only when invalidFinishMove allows it, and the key is consumed either
	 * way. Other keys go to the base handler.
	 */
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event ) {
		
		boolean res = true;
		
		switch ( event.getKeyCode() ) {
			case KeyEvent.KEYCODE_BACK:
				if ( m_catModeUiComponent.invalidFinishMove( true ) ) {
					finish();
				}
				break;
				
			default:
				res = super.onKeyUp( keyCode, event );
				break;
		}
		
		return res;
	}
	
	/**
	 * Opens a complex-mode sub-payment dialog for the remaining amount. The first line gets the
	 * entered amount, and once a sale exists the lines are reloaded from the database before being
	 * shared through OrderManager. Type 48 opens the store-point dialog and other types the
	 * general payment dialog. Both receive key_bundle_complex_mode 502, plus the customer when one
	 * is chosen.
	 */
	private void goPay(int  nPayType) {
		Trace.Debug( "++ OrderPage.goPayment()" );
		if ( isVaild() ) {
			if ( m_orderList != null && m_orderList.size() > 0 ) {
				m_orderList.get( 0 ).setPdtAmt( m_catModeUiComponent.getPayPrice() );
				
				if ( m_lSaleUid > 0 ) {
					m_orderList = new DbReqGetOdrList( this, 1, m_lSaleUid, null ).execute();
				}
				
				OrderManager.setOrderList( m_orderList );
				
				OrderManager.setAllOrderList( m_orderList );
				
				Bundle pBundleData = new Bundle();
				TransferBundleData data = new TransferBundleData();
				String strDate = m_ftvTitleDate.getText().toString();
				String strTime = m_ftvTitleTime.getText().toString();
				data.setDate( strDate );
				data.setTime( strTime );
				data.setPayType( nPayType );
				
				data.setSaleUid( m_lSaleUid );
				Trace.Debug(">> data.getSaleUid()"+ data.getSaleUid());
				
				data.setTotalPrice( m_catModeUiComponent.getRemainPrice() );
				data.setDialogType( nPayType );
				
				if ( mCustomerData != null ) {
					data.setCstData( 0 );
					OrderManager.setCustomerData( mCustomerData );
				}
				
				pBundleData.putParcelable( "TRANSFER_ORDER_DATA", data );
				pBundleData.putInt( "key_bundle_complex_mode", 502 );
				if (nPayType == CatModePaymentPage.ETC_PAYMENT_TYPE_STORE_POINT) {
					pushPage( DiscountStorePointDialog.class, pBundleData);
				} else {
					pushPage( PaymentDialog.class, pBundleData );
				
					Trace.Debug( "-- OrderPage.goPayment()" );
				}
			} else {
				Trace.Error( "orderList NULL !!!" );
			}
		}
	}
	
	/**
	 * Reloads the sale's settlement rows, from the refund broker in cancel mode and from receipt
	 * history otherwise. A pending just-before cancel skips one call. A fully cancelled recalled
	 * sale is reported and the page closes. When the received amount covers pay plus discount, the
	 * sale resets; pay 10,000 with discount 1,000 needs 11,000 received. Otherwise the open order
	 * goes to CRM.
	 */
	private void refreshComplexUI() {
		if ( m_bBeforeCancel ) {
			m_bBeforeCancel = false;
			return;
		}
		
		Trace.Debug("CatModePaymentPage refreshComplexUI m_lSaleUid : " + m_lSaleUid);
		if ( m_lSaleUid > 0 || m_lCancelSaleUid > 0 ) {
			m_settlementList.clear();
			if ( m_bCancelMode ) {
				ArrayList<DStlmt> stlmtList = new RefundLogicBroker().getStlmtList( this, m_lCancelSaleUid );
				// The list is cleared first, so a null broker result leaves it empty.
				if ( stlmtList != null ) {
					m_settlementList.addAll( stlmtList );
				}
			} else {
				ArrayList<ExRcptHis> receptList = new DbReqGetRcptHisList( this, -1, m_lSaleUid, null ).execute();
				for ( ExRcptHis exRcptHis : receptList ) {
					ArrayList<DStlmt> stlmtList = exRcptHis.getStlmtList();
					if ( stlmtList != null ) {
						for ( DStlmt dStlmt : stlmtList ) {
							m_settlementList.add( dStlmt );
						}
					}
				}
			}
		}
		Trace.Debug("CatModePaymentPage refreshComplexUI m_settlementList.size() : " + m_settlementList.size());
		
		// 결제 목록이 바뀐 경우에만 화면 갱신
		if ( m_preSettlementList == null ) {
			// Only the count is compared with the list last shown; the first call always draws.
			m_preSettlementList = (ArrayList<DStlmt>) m_settlementList.clone();
			m_catModeUiComponent.refreshSettlementList( m_settlementList );
		} else if ( m_preSettlementList.size() != m_settlementList.size() ) {
			m_preSettlementList = (ArrayList<DStlmt>) m_settlementList.clone();
			m_catModeUiComponent.refreshSettlementList( m_settlementList );
		}
		
		if ( m_bCancelMode && m_catModeUiComponent.getComplexStlmtData() != null
				&& m_catModeUiComponent.getComplexStlmtData().isAllCancel() ) {
			sendOrderList("Y");
			finishPage();
		} else if ( m_catModeUiComponent.getReceivePrice() >= m_catModeUiComponent.getPayPrice() + m_catModeUiComponent.getDcPrice() ) {
			// A stamp flow ending here clears its flag instead of resetting the sale.
			if ( m_bFlagStamp ) {
				m_bFlagStamp = false;
			} else {
				refreshData( false );
			}
		} else {
			sendOrderList("N");
		}
	}

	/**
	 * Leaving complex mode, for any target including complex itself, is refused unless
	 * invalidFinishMove allows it. Cash and card show the bottom buttons and the combo and look
	 * for a shared customer, with check search shown only in cash. Complex and partial cancel show
	 * the coupon/stamp area, and partial cancel disables every mode button.
	 */
	public void setViewMode( int nViewMode ) {
		
		if ( m_catModeUiComponent.getViewMode() == 34 ) {
			if ( !m_catModeUiComponent.invalidFinishMove( true ) ) {
				return;
			}
		}
		m_catModeUiComponent.setViewMode( nViewMode );
		
		switch ( nViewMode ) {
			// 현금
			case 32:
				setSelectMainBtns( R.id.BTN_CASH_PAYMENT );
				findViewById( R.id.LL_BOTTOM_BTN_CONTAINER ).setVisibility( View.VISIBLE );
				findViewById( R.id.LL_COUPON_STAMP).setVisibility( View.GONE );
				findViewById( R.id.PAYMENT_LL_ORDER_COMBO ).setVisibility( View.VISIBLE );
				m_SearchCheckBtn.setVisibility( View.VISIBLE );
				checkSharedCustomer();
				break;
				
			// 카드
			case 33:
				setSelectMainBtns( R.id.BTN_CARD_PAYMENT );
				findViewById( R.id.LL_BOTTOM_BTN_CONTAINER ).setVisibility( View.VISIBLE );
				findViewById( R.id.LL_COUPON_STAMP).setVisibility( View.GONE );
				findViewById( R.id.PAYMENT_LL_ORDER_COMBO ).setVisibility( View.VISIBLE );
				m_SearchCheckBtn.setVisibility( View.GONE );
				checkSharedCustomer();
				break;
				
			// 복합결제
			case 34:
				findViewById( R.id.LL_BOTTOM_BTN_CONTAINER ).setVisibility( View.GONE );
				findViewById( R.id.LL_COUPON_STAMP).setVisibility( View.VISIBLE );
				findViewById( R.id.PAYMENT_LL_ORDER_COMBO ).setVisibility( View.INVISIBLE );
				setSelectMainBtns( R.id.BTN_COMPLEX_PAYMENT );
				break;
			
			// 부분취소
			case 35:
				findViewById( R.id.LL_BOTTOM_BTN_CONTAINER ).setVisibility( View.GONE );
				findViewById( R.id.LL_COUPON_STAMP).setVisibility( View.VISIBLE );
				findViewById( R.id.PAYMENT_LL_ORDER_COMBO ).setVisibility( View.INVISIBLE );
				findViewById( R.id.BTN_COMPLEX_PAYMENT ).setEnabled( false );
				findViewById( R.id.BTN_CASH_PAYMENT ).setEnabled( false );
				findViewById( R.id.BTN_CARD_PAYMENT ).setEnabled( false );
				findViewById( R.id.BTN_RECEIPT_HISTORY ).setEnabled( false );
				findViewById( R.id.BTN_REGISTER_CUSTOMER ).setEnabled( false );
				
				break;
			default:
				
				break;
		}
	}
	

	/**
	 * When no customer is chosen yet, fetches the default customer shared for this sale. The
	 * detail answer arrives in onResponseData, and loading stays up until then.
	 */
	private void checkSharedCustomer() {
		long lCstUid = -1L;
		final ExSaleCstInfo exSaleCstInfo = OrderManager.getSharedCustomerInfo(this,  m_lSaleUid );
		if ( exSaleCstInfo != null ) {
			lCstUid = exSaleCstInfo.getDftCstUid();
		}
		
		if ( mCustomerData == null ) {
	    	if(lCstUid>0L) {
				showLoading();
				DataManager.getInstance().postCustomerSelectCstDetlInfo( lCstUid, this );
	    	}
		}
	}
	
	/**
	 * Cancels a discount row. In a normal sale the first order line's discount is cleared and
	 * saved synchronously, then the resale broker cancels the row. Cancel mode and just-before
	 * cancel use the refund broker instead. Both report to CANCEL_LOGICBROKER_LISTENER as
	 * CANCEL_TYPE_COUPON, carrying the memo, operator and force flag.
	 */
	private void cancelDc(DStlmt dcStlmt) {
		showLoading();
		
		if(!m_bCancelMode && !m_bBeforeCancel) {
			m_orderList.get( 0 ).setDcAmt( 0L );
			m_orderList.get( 0 ).setDcUid( 0l );
			m_orderList.get( 0 ).setDcRate( 0 );
			
			new DbReqSetOdrList( this, -1, m_lSaleUid, -1L, -1L, m_orderList, 0, -1L, null, 0, 0L, null ).execute();
			
			ResaleLogicBroker resaleLogicBroker = new ResaleLogicBroker();
			resaleLogicBroker.setLogicBrokerListener( CANCEL_LOGICBROKER_LISTENER );
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setCancelMemoCd( m_strMemoCode );
			stlmtInfo.setCancelUsrUid( m_lCancelUsrUid );
			stlmtInfo.setStlmtUid( dcStlmt.getStlmtUid() );
			resaleLogicBroker.stlmtCancel( this, CANCEL_TYPE_COUPON, m_bForceCancel, stlmtInfo );
		} else {
			RefundLogicBroker refundLogicBroker = new RefundLogicBroker();
			refundLogicBroker.setLogicBrokerListener( CANCEL_LOGICBROKER_LISTENER );
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setCancelMemoCd( m_strMemoCode );
			stlmtInfo.setCancelUsrUid( m_lCancelUsrUid );
			stlmtInfo.setStlmtUid( dcStlmt.getStlmtUid() );
			refundLogicBroker.stlmtCancel( this, CANCEL_TYPE_COUPON, m_bForceCancel, stlmtInfo );
		}
	}
	
	/**
	 * Returns the last uncancelled CPN_USE, FREE_PDT or 1PLUS1 row in list order, or null when
	 * there is none.
	 */
	private DStlmt hasDCHistory( ArrayList< DStlmt > arrStlmtList ) {
		DStlmt m_objDcStlmt = null;
		for ( int j = 0 ; j < arrStlmtList.size() ; j++ ) {
			DStlmt itemStlmt = arrStlmtList.get( j );
			String strStlmtMtdCd = itemStlmt.getStlmtMtdCd();
			
			if ( "CPN_USE".equals( strStlmtMtdCd )  && !itemStlmt.isCncled() ) {
				m_objDcStlmt = itemStlmt;
			}
			if ( "FREE_PDT".equals( strStlmtMtdCd )  && !itemStlmt.isCncled() ) {
				m_objDcStlmt = itemStlmt;
			}
			
			if ( "1PLUS1".equals( strStlmtMtdCd ) && !itemStlmt.isCncled() ) {
				m_objDcStlmt = itemStlmt;
			}
		}
		return m_objDcStlmt;
	}
	/**
	 * 할인 및 적립을 제외한 stlmt 정보를 반환한다.
	 * @param arrStlmtList
	 * @return
	 */
	private DStlmt getNonDcStlmt( ArrayList< DStlmt > arrStlmtList ) {
		// The last row in list order that matches none of the discount, discount-cancel or save
		// codes is returned; the result is null when every row matches one.
		DStlmt m_objStlmt = null;
		for ( int j = 0 ; j < arrStlmtList.size() ; j++ ) {
			DStlmt itemStlmt = arrStlmtList.get( j );
			String strStlmtMtdCd = itemStlmt.getStlmtMtdCd();
			if ( !"CPN_USE".equals( strStlmtMtdCd ) 
				&& !"FREE_PDT".equals( strStlmtMtdCd ) 
				&& !"1PLUS1".equals( strStlmtMtdCd ) 
				&& !"DC_CRT".equals( strStlmtMtdCd ) 
				&& !DbCode.isDiscountCancelStlmtCd( strStlmtMtdCd ) 
				&& !"OCB_SAVE".equals( strStlmtMtdCd ) 
				&& !"PNT_SAVE".equals( strStlmtMtdCd ) ) {
				m_objStlmt = itemStlmt;
			}
		}
		return m_objStlmt;
	}
	
	
	/**
	 * Picks the message by method code and falls back to the code itself. When isComplete is true
	 * a completion toast is shown; otherwise a yes/no popup appears, and yes starts
	 * goCancelPaymentStep1.
	 */
	private void showBeforeCancelPopup( DStlmt dcStlmt, boolean isComplete ) {
		String strMethodCd = dcStlmt.getStlmtMtdCd();
		
		String msg = dcStlmt.getStlmtMtdCd();
		if ( "CSH_STLMT".equals( strMethodCd ) ) {
			if ( isComplete ) {
				msg = getString( R.string.str_cat_mode_cash_before_cancel_complete, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			} else {
				msg = getString( R.string.str_cat_mode_cash_before_cancel, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			}
		} else if ( "CSH_PRIV_STLMT".equals( strMethodCd ) 
					|| "CSH_CORP_STLMT".equals( strMethodCd ) ) {
			if ( isComplete ) {
				msg = getString( R.string.str_cat_mode_cash_receipt_before_cancel_complete, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			} else {
				msg = getString( R.string.str_cat_mode_cash_receipt_before_cancel, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			}
		} else if ( "CD_STLMT".equals( strMethodCd ) ) {
			if ( isComplete ) {
				msg = getString( R.string.str_cat_mode_card_before_cancel_complete, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			} else {
				msg = getString( R.string.str_cat_mode_card_before_cancel, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			}
		} else if ( "CRDT_CRT".equals( strMethodCd ) ) {
			if ( isComplete ) {
				msg = getString( R.string.str_cat_mode_credit_before_cancel_complete, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			} else {
				msg = getString( R.string.str_cat_mode_credit_before_cancel, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			}
		} else if ( "OCB_STLMT".equals( strMethodCd ) ) {
			if ( isComplete ) {
				msg = getString( R.string.str_cat_mode_ocb_before_cancel_complete, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			} else {
				msg = getString( R.string.str_cat_mode_ocb_before_cancel, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			}
		} else if ( "PNT_STLMT".equals( strMethodCd ) ) {
			if ( isComplete ) {
				msg = getString( R.string.str_cat_mode_store_point_before_cancel_complete, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			} else {
				msg = getString( R.string.str_cat_mode_store_point_before_cancel, UtilStr.getDecimalFormat( dcStlmt.getStlmtAmt() ) ) ;
			}
		}
		
		if ( isComplete ) {
			UIUtility.showToast( this, msg, Toast.LENGTH_SHORT );
		} else {
			showMsgBox( IUiConstants.MSGBOX_ID_JUST_BEFORE_CANCEL, IUiConstants.MSGBOX_TYPE_YES_NO, getResources().getString( R.string.payment_just_before_cancel ), msg, getResources().getString( R.string.str_yes ), getString( R.string.str_no ), 0 );
		}
	}
	
	/**
	 * First cancel step. When the store requires a reason, the reason table opens and the flow
	 * continues at onActivityResult 10002. Backup-device rows get a question first: the CAT
	 * question for non-CAT rows unless forced, otherwise the backup-device question. All other
	 * rows go straight to step 2.
	 */
	private void goCancelPaymentStep1() {
	    if( DStorePos.getInstance( this ).isOdrCnclCmtYn() ) {//취소사유
	    	moveToCancelReasonDlg();
	    } else if ( RUtility.isBackupDevPayment( m_catModeUiComponent.getSelectedStlmt() ) ) {
	    	if( !RUtility.isCatPayment( m_catModeUiComponent.getSelectedStlmt() ) && !m_bForceCancel ) {
	    		RUtility.showPopupCatCancelQuest(this);
	    	} else {
	    		RUtility.showPopupBckupDevCancelQuest(this);
	    	}    	
	    } else {
	    	goCancelPaymentStep2();
	    }      
	   
	}
	
	/**
	 * Orders the cancel work. A pending discount row goes first, then any OCB or point saves on
	 * the selected row one by one, then the row itself by method: coupon, backup device, store
	 * point, cash, credit, and any other method through the card cancel dialog.
	 */
	private void goCancelPaymentStep2() {
		
		DStlmt dcStlmt = m_catModeUiComponent.getSelectedStlmt();
	    
	    //DC 항목이 있으면 DC부터 취소한다.
		if(m_dcStlmt != null) {
			cancelDc( m_dcStlmt );
		} else if ( getAddedPoint( dcStlmt ) ) {
			moveToPointCancel( dcStlmt, m_arrAddtionPointData.get( 0 ), 10003 );
		} else if ( DbCode.isCouponStlmt( dcStlmt.getStlmtMtdCd() ) ) {
			 
			cancelDc( dcStlmt );
			
		} else if( RUtility.isBackupDevPayment( dcStlmt ) ) {
	    	if( !RUtility.isCatPayment( m_catModeUiComponent.getSelectedStlmt() ) && !m_bForceCancel ) {
	    		RUtility.showPopupCatCancelQuest(this);
	    	} else {
	    		RUtility.showPopupBckupDevCancelQuest(this);
	    	}    	
	    } else if( "PNT_STLMT".equals( dcStlmt.getStlmtMtdCd() ) ) {
	    	showCancelStorePointDlg();
	    	
	    } else if ( "CSH_STLMT".equals( dcStlmt.getStlmtMtdCd() ) ) {
	    	RUtility.showCancelCashPopup( this );
	    	
	    } else if ( "CRDT_CRT".equals( dcStlmt.getStlmtMtdCd() ) ) {
	    	moveToCrdtCancel( dcStlmt );
	    	
	    } else {
	    	
	    	goCancelPayment( dcStlmt );
	    }      
	}
	
	/**
	 * Cash cancel. It reads the receipt number for the cancel receipt, then uses the resale broker
	 * in a normal sale and the refund broker in cancel mode or a just-before cancel.
	 */
	private void cancelCash() {
		showLoading();
		
		DbReqGetSale sale = new DbReqGetSale( this, -1, m_catModeUiComponent.getSelectedStlmt().getSaleUid(), null );
		DSale dSale = sale.execute();
		m_strReceiptNum = dSale.getRcptNum();
		
		if(!m_bCancelMode && !m_bBeforeCancel) {
			ResaleLogicBroker resaleLogicBroker = new ResaleLogicBroker();
			resaleLogicBroker.setLogicBrokerListener( CANCEL_LOGICBROKER_LISTENER );
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setCancelMemoCd( m_strMemoCode );
			stlmtInfo.setCancelUsrUid( m_lCancelUsrUid );
			stlmtInfo.setStlmtUid( m_catModeUiComponent.getSelectedStlmt().getStlmtUid() );
			resaleLogicBroker.stlmtCancel( this, CANCEL_TYPE_CASH, m_bForceCancel, stlmtInfo );
		} else {
			RefundLogicBroker refundLogicBroker = new RefundLogicBroker();
			refundLogicBroker.setLogicBrokerListener( CANCEL_LOGICBROKER_LISTENER );
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setCancelMemoCd( m_strMemoCode );
			stlmtInfo.setCancelUsrUid( m_lCancelUsrUid );
			stlmtInfo.setStlmtUid( m_catModeUiComponent.getSelectedStlmt().getStlmtUid() );
			refundLogicBroker.stlmtCancel( this, CANCEL_TYPE_CASH, m_bForceCancel, stlmtInfo );
		}
	}
	
	/** 취소할 적립 포인트(OCB, 마이포인트) 목록 */
	private ArrayList< DStlmt > m_arrAddtionPointData;
	/**
	 * Fills the queue with the payment's last OCB save and last store-point save when their codes
	 * match, OCB first, and returns whether any were found. The list is reused and cleared on each
	 * call.
	 */
	private boolean getAddedPoint( DStlmt item ) {
		
		if ( m_arrAddtionPointData == null  ) {
			m_arrAddtionPointData = new ArrayList< DStlmt >();
		} else {
			m_arrAddtionPointData.clear();
		}
		
		DStlmt objStlmtOCB = item.getLastOCBSaveStlmt();
		if ( objStlmtOCB != null  && "OCB_SAVE".equals( objStlmtOCB.getStlmtMtdCd() ) ) {
			m_arrAddtionPointData.add( objStlmtOCB );
		}
		DStlmt objStlmtPoint = item.getLastPointSaveStlmt();
		if ( objStlmtPoint != null  && "PNT_SAVE".equals( objStlmtPoint.getStlmtMtdCd() )  ) {
			m_arrAddtionPointData.add( objStlmtPoint );
		}
		
		return m_arrAddtionPointData.size() >0;
	}
	
	/**
	 * Opens the save-cancel dialog for one save row. It passes point type 0 for OCB and 1
	 * otherwise, the payment row's UID and amount, and refund or resale mode. The points to cancel
	 * are the first '|' field of the OCB message ("300|4500" gives 300) or the store-point row's
	 * amount. An OCB message without '|' gives 0.
	 */
	private void moveToPointCancel( DStlmt payStlmt, DStlmt stlmtData, int nActivityReqId) {
		String strMtdStlmt = stlmtData.getStlmtMtdCd();
		int nType = 1;
		if ( "OCB_SAVE".equals( strMtdStlmt )) {
			nType = 0;
		} 
		
		final DStlmt itemTargetStlmt = m_catModeUiComponent.getSelectedStlmt();
		long lStlmtUid = itemTargetStlmt.getStlmtUid();
		long lTotalPrice = itemTargetStlmt.getStlmtAmt();
		
		Bundle bundle = new Bundle();	
		//포인트 타입(0 : OCB 1:마이포인트)
		bundle.putInt( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_POINT_TYPE", nType );
		//고객 UID 
		bundle.putLong( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_CST_UID", stlmtData.getCstUid() );
		bundle.putLong( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_SALE_UID", stlmtData.getSaleUid() );
		bundle.putLong( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID", lStlmtUid );
		bundle.putString("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_MTD_CODE",stlmtData.getStlmtMtdCd());
		bundle.putLong( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_PRICE", lTotalPrice );
		//적립 stlmt uid
		bundle.putLong( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID_OF_POIONT", stlmtData.getStlmtUid());
		//승인번호
		bundle.putString( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_APPRNUM_OF_POINT", stlmtData.getStlmtAprvNum());
		//승인일자
		bundle.putString( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_ACTDATE_OF_POINT", stlmtData.getStlmtAprvYmd());
		
		if ( m_bCancelMode || m_bBeforeCancel ) {
			bundle.putSerializable( "TRANSEFER_SALE_TYPE", OrderInfoView.PAYMENTMODE.REFUND_PAYMENT );
		} else {
			bundle.putSerializable( "TRANSEFER_SALE_TYPE", OrderInfoView.PAYMENTMODE.RESALE_PAYMENT );
		}
		
		long lWillCancelPoint = 0;
		if ( nType == 0 ) {
			String strRtnMsg = stlmtData.getStlmtRtnMsg();
			if ( strRtnMsg != null && strRtnMsg.contains( "|" ) ) {
				String strPoint = strRtnMsg.split( "\\|" )[ 0 ];
				
				lWillCancelPoint = Long.parseLong( strPoint );
			}
		} else if ( nType == 1 ) { //스토어 포인트라면
			lWillCancelPoint = stlmtData.getStlmtAmt();
		}

		bundle.putLong( "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_WILL_CANCLE_POINT", lWillCancelPoint );
		
		if ( m_bBeforeCancel ) {
			//직전취소
			bundle.putBoolean( "com.skt.myshop.sale.dialog.ReceiptHistoryPAge.BUNDLE_FROM_RECEIPTHISTORY", true );
		}
		
		// Passes whether the component judges this payment to be only part of the sale.
		boolean isPart = m_catModeUiComponent.isPaymentOfPart( payStlmt.getStlmtAmt() );
		bundle.putBoolean( "TRANSEFER_IS_COMPLEX_STLMT", isPart );
		
		pushPageForResult( CancelSavingPointDialog.class, bundle, nActivityReqId );
		
	}
	
	/**
	 * Opens the reason table; its result arrives as 10002.
	 */
	private void moveToCancelReasonDlg() {
		Bundle bundle = new Bundle();
		
		bundle.putBoolean( "TRANSEFER_CANCEL_MEMO_CODE", true  );
		pushPageForResult( TableDialog.class, bundle, 10002 );
	}
	
	/**
	 * Opens the credit cancel dialog (result 10000) with the row, memo, force flag and sale type,
	 * plus the coupon number and name from an earlier coupon cancel. Those values are cleared once
	 * passed so a later cancel does not reuse them.
	 */
	private void moveToCrdtCancel( DStlmt stlmtData ) {
    	Bundle bundle = new Bundle();
    	bundle.putString( "TRANSEFER_DEDUCTION_MTDID", stlmtData.getStlmtMtdCd() );
    	bundle.putLong( "TRANSEFER_CANCEL_SALE_UID", stlmtData.getSaleUid() );
   		bundle.putLong( "TRANSEFER_DEDUCTION_STLMT_UID", stlmtData.getStlmtUid() );

		bundle.putString( "TRANSEFER_CANCEL_MEMO_CODE", m_strMemoCode );
		bundle.putBoolean( "TRANSEFER_CANCEL_TYPE", m_bForceCancel );
		if ( m_bCancelMode || m_bBeforeCancel ) {
			bundle.putSerializable( "TRANSEFER_SALE_TYPE", OrderInfoView.PAYMENTMODE.REFUND_PAYMENT );
		} else {
			bundle.putSerializable( "TRANSEFER_SALE_TYPE", OrderInfoView.PAYMENTMODE.RESALE_PAYMENT );
		}
		bundle.putString( "TRANSEFER_COUPON_NUMBER", m_strCouponNumber );
		bundle.putString( "TRANSEFER_COUPON_NAME", m_strCouponName );
		bundle.putBoolean( "TRANSEFER_CANCEL_DEVIDED", m_catModeUiComponent.isPaymentOfPart( stlmtData.getStlmtAmt() ) );
		
		pushPageForResult( CancelCreditDialog.class, bundle, 10000 );
		
		// 전달 후 초기화
		m_strMemoCode = null;
		m_strCouponNumber= null;
		m_strCouponName = null;
	}
	
	/**
	 * Same hand-off as moveToCrdtCancel, but to the card sale cancel dialog; it serves every
	 * method that has no path of its own.
	 */
	private void goCancelPayment( DStlmt stlmtData ) {
		
    	Bundle bundle = new Bundle();
    	bundle.putString( "TRANSEFER_DEDUCTION_MTDID", stlmtData.getStlmtMtdCd() );
    	bundle.putLong( "TRANSEFER_CANCEL_SALE_UID", stlmtData.getSaleUid() );
   		bundle.putLong( "TRANSEFER_DEDUCTION_STLMT_UID", stlmtData.getStlmtUid() );

		bundle.putString( "TRANSEFER_CANCEL_MEMO_CODE", m_strMemoCode );
		bundle.putBoolean( "TRANSEFER_CANCEL_TYPE", m_bForceCancel );
		if ( m_bCancelMode || m_bBeforeCancel ) {
			bundle.putSerializable( "TRANSEFER_SALE_TYPE", OrderInfoView.PAYMENTMODE.REFUND_PAYMENT );
		} else {
			bundle.putSerializable( "TRANSEFER_SALE_TYPE", OrderInfoView.PAYMENTMODE.RESALE_PAYMENT );
		}
		bundle.putString( "TRANSEFER_COUPON_NUMBER", m_strCouponNumber );
		bundle.putString( "TRANSEFER_COUPON_NAME", m_strCouponName );
		bundle.putBoolean( "TRANSEFER_CANCEL_DEVIDED", m_catModeUiComponent.isPaymentOfPart( stlmtData.getStlmtAmt() ) );
		
		pushPageForResult( CancelCardSaleDialog.class, bundle, 10000 );
		
		// 전달 후 초기화
		m_strMemoCode = null;
		m_strCouponNumber= null;
		m_strCouponName = null;
	}
	
	/**
	 * Yes here continues in onMsgBoxResult as MSG_BOX_TYPE_CANCEL_STORE_POINT.
	 */
	private void showCancelStorePointDlg() {
		showMsgBox( IUiConstants.MSG_BOX_TYPE_CANCEL_STORE_POINT, IUiConstants.MSGBOX_TYPE_YES_NO, getResources().getString( R.string.str_dlg_title_cancle_store_point ), getResources().getString( R.string.str_dlg_cancle_store_pont_info ), getResources().getString( R.string.str_yes ), getString( R.string.str_no ), 0 );
	}
	
	/**
	 * Store-point cancel. Unlike the other cancels it also passes the customer UID, and it picks
	 * the refund broker for cancel mode or just-before cancel. The popup handler shows loading;
	 * this method does not.
	 */
	private void cancelStorePoint( DStlmt storePointStlmt ) {
		DbReqGetSale sale = new DbReqGetSale( this, -1, storePointStlmt.getSaleUid(), null );
		DSale dSale = sale.execute();
		m_strReceiptNum = dSale.getRcptNum();
		
		if ( m_bCancelMode || m_bBeforeCancel ) {
			RefundLogicBroker refundLogicBroker = new RefundLogicBroker();
			refundLogicBroker.setLogicBrokerListener( CANCEL_LOGICBROKER_LISTENER );
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setCancelMemoCd( m_strMemoCode );
			stlmtInfo.setCancelUsrUid( m_lCancelUsrUid );
			stlmtInfo.setCstUid( storePointStlmt.getCstUid() );
			stlmtInfo.setStlmtUid( storePointStlmt.getStlmtUid() );
			refundLogicBroker.stlmtCancel( this, CANCEL_TYPE_STORE_POINT, m_bForceCancel, stlmtInfo );
		} else {
			ResaleLogicBroker resaleLogicBroker = new ResaleLogicBroker();
			resaleLogicBroker.setLogicBrokerListener( CANCEL_LOGICBROKER_LISTENER );
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setCancelMemoCd( m_strMemoCode );
			stlmtInfo.setCancelUsrUid( m_lCancelUsrUid );
			stlmtInfo.setCstUid( storePointStlmt.getCstUid() );
			stlmtInfo.setStlmtUid( storePointStlmt.getStlmtUid() );
			resaleLogicBroker.stlmtCancel( this, CANCEL_TYPE_STORE_POINT, m_bForceCancel, stlmtInfo );
		}
	}
	
	/**
	 * With isShowCautionPopup true, only the caution popup is shown. With false, the receipt
	 * number is read and the selected row is cancelled as CANCEL_TYPE_BACKUP through the resale or
	 * refund broker.
	 */
	private void cancelBackupDevPayment(boolean isShowCautionPopup) {
		if(isShowCautionPopup){
			RUtility.showPopupBckupDevCancel(this);
		} else {
			showLoading();
			
			DbReqGetSale sale = new DbReqGetSale( this, -1, m_catModeUiComponent.getSelectedStlmt().getSaleUid(), null );
			DSale dSale = sale.execute();
			m_strReceiptNum = dSale.getRcptNum();
			
			if(!m_bCancelMode && !m_bBeforeCancel) {
				ResaleLogicBroker resaleLogicBroker = new ResaleLogicBroker();
				resaleLogicBroker.setLogicBrokerListener( CANCEL_LOGICBROKER_LISTENER );
				IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
				stlmtInfo.setCancelMemoCd( m_strMemoCode );
				stlmtInfo.setCancelUsrUid( m_lCancelUsrUid );
				stlmtInfo.setStlmtUid( m_catModeUiComponent.getSelectedStlmt().getStlmtUid() );
				resaleLogicBroker.stlmtCancel( this, CANCEL_TYPE_BACKUP, m_bForceCancel, stlmtInfo );
			} else {
				RefundLogicBroker refundLogicBroker = new RefundLogicBroker();
				refundLogicBroker.setLogicBrokerListener( CANCEL_LOGICBROKER_LISTENER );
				IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
				stlmtInfo.setCancelMemoCd( m_strMemoCode );
				stlmtInfo.setCancelUsrUid( m_lCancelUsrUid );
				stlmtInfo.setStlmtUid( m_catModeUiComponent.getSelectedStlmt().getStlmtUid() );
				refundLogicBroker.stlmtCancel( this, CANCEL_TYPE_BACKUP, m_bForceCancel, stlmtInfo );
			}
		}
	}
	
	/**
	 * 결제 취소 요청 결과 처리
	 */
	private LogicBrokerListener CANCEL_LOGICBROKER_LISTENER = new LogicBrokerListener() {
		
		// Result of every broker cancel. On success, the sale UID goes back to OrderManager and
		// the new cancel row is read. A coupon cancel parses "number,name" from its message;
		// during a just-before cancel, the main payment follows. Other cancels print a cancel
		// receipt. CRM gets store-point and coupon cancels, a cash cancel opens the drawer, and
		// the list is refreshed. On failure, a toast shows the message and code, and store-point
		// or coupon cancels offer a forced retry.
		@Override
		public void onHandleMsg(int reqId, int resultCd, Object obj) {
			
			hideLoading();
			
			OnCallBack ret = (OnCallBack) obj;
			
			if ( resultCd == 0 ) {
				
				if ( m_lSaleUid > 0 ) {
					OrderManager.setSaleUid( m_lSaleUid );
				}
				
				// 취소 요청 후 결과 
				if ( ret != null ) {
					
					long lStlmtUid = ret.getStlmtUid();
					// A negative UID means no cancel row to read, so nothing after this runs.
					if ( lStlmtUid >= 0 ) {
						
						DbReqGetStlmt item = new DbReqGetStlmt( CatModePaymentPage.this, 0, lStlmtUid, null );
						DStlmt cancelStlmt = item.execute();
						
                        if ( reqId == CANCEL_TYPE_COUPON ) {
                        	
                        	// "쿠폰번호,쿠폰명" 형태의 응답 메시지
                        	String strResMsg = cancelStlmt.getStlmtRtnMsg();
                        	Trace.Debug("++ strResMsg = [%s]", strResMsg);
                    		if(!UtilStr.isEmpty(strResMsg)) {
                    			int nIndex = strResMsg.indexOf(",");
                    			// Needs a comma after the first character with text after it.
                    			// "A1,Coffee" gives A1 and Coffee; a leading or trailing comma
                    			// leaves both values unset.
                    			if ( nIndex > 0 && strResMsg.length() - 1 > nIndex ) {
                    				m_strCouponNumber = strResMsg.substring( 0, nIndex );
                    				m_strCouponName = strResMsg.substring( nIndex + 1, strResMsg.length() );
                    			}
                    		}
                    		
                    		// With the discount row cancelled during a just-before cancel, step 2
                    		// reruns with m_dcStlmt cleared, so the main payment is cancelled
                    		// next.
                    		if ( m_bBeforeCancel ) {

								m_dcStlmt = null;

								goCancelPaymentStep2();

								return;
                    		}
                    	} else {
                    		if ( !m_bCancelMode && ( m_catModeUiComponent.getViewMode() != 34 ) ) {
	                    		printCancelReceipt( cancelStlmt, false, m_strCouponNumber, m_strCouponName );
	                    	} else {
	                    		printCancelReceipt( cancelStlmt, m_catModeUiComponent.isPaymentOfPart( cancelStlmt.getStlmtAmt() ), m_strCouponNumber, m_strCouponName );
	                    	}
							
							m_strCouponNumber = null;
							m_strCouponName = null;
                    	}
						
						if ( PosDataManager.getInstance().isCrmEnable() ) {
							if ( reqId == CANCEL_TYPE_STORE_POINT ) {
								String strResMsg = cancelStlmt.getStlmtRtnMsg();
								String[] rtnMsg = null;
                        		Trace.Debug( "++ strResMsg = [%s]", strResMsg );
                        		if(!UtilStr.isEmpty(strResMsg)) {
                        			rtnMsg = strResMsg.split(",");
                        		}
                        		
	                        	// Needs at least four comma fields; fields 2, 3 and 1 go into the
	                        	// CRM cancel post, and the cancelled amount is sent negated.
	                        	if ( rtnMsg != null && rtnMsg.length > 3 ) {
	                        		PosDataManager.getInstance().postPosToCrm_Point_CancelUse( HomeUtility.getMaskingName( rtnMsg[ 2 ] ), rtnMsg[ 3 ], 0, (int)(-1L * cancelStlmt.getStlmtAmt()), Integer.parseInt( rtnMsg[ 1 ] ), "N", CatModePaymentPage.this);
	                        	}
	                        	
							} else if ( reqId == CANCEL_TYPE_COUPON ) {
								PosDataManager.getInstance().postPostToCrm_Coupon_CancelUse( "", "", m_strCouponNumber, m_strCouponName, "N", CatModePaymentPage.this );
							}
						}
						
						if ( reqId == CANCEL_TYPE_CASH ) {
							// With a drawer password, the password popup takes over and its
							// handler does the refresh; without one, the drawer opens and the flow
							// continues below.
							if ( DStorePos.getInstance( CatModePaymentPage.this ).isMnbxPwUseYn() ) {
								showMsgBox( IUiConstants.MSGBOX_ID_PW_SAFE_CANCEL, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString( R.string.str_popup_title_safe ), "", "", "", 0 );//비밀번호 사용시
								return;
							}
							ExternalDeviceManager.getInstance( CatModePaymentPage.this ).printKickOutDrawaer();
						}
						
						if ( m_bCancelMode ) {
							refreshComplexUI();
						} else {
							DStlmt stlmt = m_catModeUiComponent.getSelectedStlmt();
							showBeforeCancelPopup( stlmt, true );
							refreshComplexUI();
						}
					}
				}
			} else {
				String errorMsg = "";

				if ( ret != null ) {
					errorMsg = ret.getMsg();
				}
				
				Toast.makeText( CatModePaymentPage.this, errorMsg + "(" + resultCd + ")", Toast.LENGTH_SHORT ).show();
				
				//강제취소 여부 확인
				if ( reqId == CANCEL_TYPE_STORE_POINT ) {//고객포인트 취소
					showMsgBox( DLG_ID_FORCE_CANCEL_STORE_POINT, 2, getResources().getString( R.string.str_payment_cancel_fail ), getString(R.string.str_stlmt_force_cancel, errorMsg ), getResources().getString( R.string.str_forced_cancel ), getResources().getString( R.string.str_close ), 0 );
				} else if ( reqId == CANCEL_TYPE_COUPON ) {//쿠폰사용취소
					RUtility.showPopupYesNo( CatModePaymentPage.this, DLG_ID_FORCE_CANCEL_COUPON, getString( R.string.str_coupon_discount_cancel ), getString( R.string.str_dialog_coupon_force_cancel, errorMsg ) ); 
				}
			}
		}
	};
	
	/**
	 * Prints the cancel receipt; a method code containing FCNCL prints as forced. In a normal
	 * non-complex sale, the amount is the cancelled amount negated and the lines are read for that
	 * sale. Otherwise the entered pay price and the current lines are used.
	 */
	private void printCancelReceipt( DStlmt cancelStlmt, boolean isPaymentOfPart, String strCouponNumber, String strCouponName ) {
		Trace.Debug(">> printCancelReceipt(%s, %s)", strCouponNumber, strCouponName);
		
		if ( cancelStlmt == null ) {
			Trace.Debug("-- return. cancelStlmt is null...!!");

			return;
		}
		
		boolean isForceCancel = false;
		String strMtdCd = cancelStlmt.getStlmtMtdCd();
		// Any method code containing FCNCL counts as forced.
		if(!TextUtils.isEmpty(strMtdCd) && strMtdCd.contains("FCNCL")) {
			isForceCancel = true;
		}
		
		if ( !m_bCancelMode && ( m_catModeUiComponent.getViewMode() != 34 ) ) {
			long lPayPrice = -1 * cancelStlmt.getStlmtAmt();
			
			DbReqGetOdrList getAllOrderListItem = new DbReqGetOdrList( this, -1, cancelStlmt.getSaleUid(), null );
			ArrayList< DOdr > orderList = getAllOrderListItem.execute();
			
			RUtility.printReceipt( isForceCancel, this, orderList, cancelStlmt, m_strReceiptNum, lPayPrice, isPaymentOfPart, strCouponNumber, strCouponName, true, 0 );
		} else {
			long lPayPrice = m_catModeUiComponent.getPayPrice();
			
			RUtility.printReceipt( isForceCancel, this, m_orderList, cancelStlmt, m_strReceiptNum, lPayPrice, isPaymentOfPart, strCouponNumber, strCouponName, true, 0 );

		}
	}
	
	/**
	 * Starts or stops the delivery icon animation on each TopView child; nothing happens before
	 * addTopView.
	 */
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
		if ( llTopView != null && llTopView.getChildCount() > 0 ) {
			int childCount = llTopView.getChildCount();
			for ( int i = 0; i < childCount; i++ ) {
				View childView = llTopView.getChildAt( i );
				if ( childView instanceof TopView ) {
					if ( startStop ) {
						((TopView)childView).startCidIconAnimation();
					} else {
						((TopView)childView).stopCidIconAnimation();
					}
				}
				
			}
		}
	}
	/**
	 * Starts the beacon icon animation on each TopView child.
	 */
	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		if ( llTopView != null && llTopView.getChildCount() > 0 ) {
			int childCount = llTopView.getChildCount();
			for ( int i = 0; i < childCount; i++ ) {
				View childView = llTopView.getChildAt( i );
				if ( childView instanceof TopView ) {
					((TopView)childView).startBeaconIconAnimation();
				}
			}
		}
	}
	
	/**
	 * Starts or stops the CRM notify animation on each TopView child.
	 */
	@Override
	protected void crmNotifyBeaconAnimate( boolean startStop ) {
		if ( llTopView != null && llTopView.getChildCount() > 0 ) {
			int childCount = llTopView.getChildCount();
			for ( int i = 0; i < childCount; i++ ) {
				View childView = llTopView.getChildAt( i );
				if ( childView instanceof TopView ) {
					if ( startStop ) {
						((TopView) childView).startCrmNotifyAnimation();
					} else {
						((TopView) childView).stopCrmNotifyAnimation();
					}
					
				}
			}
		}
	}

	/**
	 * Installs a customer search state with the search type and keyword, shows loading and fires
	 * the server request.
	 */
	private void searchCustomer( String strSearchType, String strKeyWord ) {
		showLoading();
		SearchCustomerState state = new SearchCustomerState( this );
		SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData( strSearchType, strKeyWord );
		state.setQueryData( searchData );
		changeState( state );
		state.requestToServer();
	}

	/**
	 * Asks for the customer's number through InputNumberState without the stamp flag.
	 */
	private void requestCstInfoInput() {
		Trace.Debug( "++ CatModePaymentPage.requestCstInfoInput" );
		
		InputNumberState state = new InputNumberState( this );
		changeState( state );
		state.requestToServer();
		Trace.Debug( "-- CatModePaymentPage.requestCstInfoInput" );
	}

	/**
	 * Outside a stamp flow, opens the page's own customer search dialog with the keyword and type;
	 * its result arrives under REQ_SEARCH_CUSTOMER_DIALOG. Stamp flows keep the base popup.
	 */
	@Override
	protected void showSearchCustomerPopUp( SearchCustomerState.SearchData searchData ) {
		if ( m_bFlagStamp ) {
			super.showSearchCustomerPopUp( searchData );
		} else {
			Bundle b = new Bundle();
			b.putString( "SEARCHSTR", searchData.m_strKeyword );
			b.putString( "key_search_type", searchData.m_strType );
			
			pushPageForResult( SearchCustomerDialog.class, b, REQ_SEARCH_CUSTOMER_DIALOG );
		}
	}
	
	/**
	 * Stores a found customer in the title or payment slot and refreshes the point area. Only a
	 * stamp flow goes on to the base step, with m_isSearchDirectlyFromPOS cleared.
	 */
	@Override
	protected void nextStep( CustomerList customer ) {
		if ( m_bFlagStampTitle ) {
			mTitleCustomerData = customer;
		} else {
			mCustomerData = customer;
		}
		
		setMyPoint();
		
		if ( m_bFlagStamp ) {
			m_isSearchDirectlyFromPOS = false;
			super.nextStep( customer );
		} 
	}

	/**
	 * A top-bar stamp flow uses the base behaviour. A component stamp flow opens an empty customer
	 * search, and anything else does nothing.
	 */
	@Override
	protected void originalStep() {
		if ( m_bFlagStampTitle ) {
			super.originalStep();
		} else {
			if ( m_bFlagStamp ) {//스탬프 요청일때만
				showSearchCustomerPopUp( new SearchCustomerState.SearchData( "SEARCHSTR", "" ) );
			}
		}
		
	}

	/**
	 * Same as requestCstInfoInput, but tells InputNumberState whether it serves a stamp flow.
	 */
	private void requestCstInfoInput( boolean isStamp  ) {
		Trace.Debug( "++ PaymentDialog.requestCstInfoInput" );
		
		InputNumberState state = new InputNumberState( this, isStamp );
		changeState( state );
		state.requestToServer();
		Trace.Debug( "-- PaymentDialog.requestCstInfoInput" );
	}

	
	/**
	 * Reports the order and its settlements to CRM: "Y" after a finished sale, "N" while open. A
	 * pending just-before cancel skips one call and clears the flag. Rows come from the refund
	 * broker for a recalled sale or from the stlmt list for the current sale. The paid total is
	 * card + cash + credit + OCB + store point. The unpaid amount is pay minus paid plus discount,
	 * so pay 10,000, discount 1,000 and paid 6,000 give 5,000.
	 */
	private void sendOrderList( String orderEnd ) {
		if ( m_bBeforeCancel ) {
			m_bBeforeCancel = false;
		} else {
			ComplexStlmtData complexStlmtData = null;
			ArrayList<DStlmt> stlmtList = null;
			if ( m_bCancelMode ) {
				// Without a sale UID the list stays null, and ComplexStlmtData is still built from
				// that null list.
				if ( m_lCancelSaleUid > 0 ) {
					stlmtList = new RefundLogicBroker().getStlmtList( this, m_lCancelSaleUid );
				}
			} else {
				if ( m_lSaleUid > 0 ) {
					DbReqGetStlmtList item = new DbReqGetStlmtList( this, -1, m_lSaleUid, null );
					stlmtList = item.execute();
				}
			}
			if ( PosDataManager.getInstance().isCrmEnable() ) {
				complexStlmtData = new ComplexStlmtData( this, stlmtList, ComplexStlmtData.SHOW_TYPE.HIDE_SAVE_WITHOUT_CPN );
				int nTotalStlmt = (int) (complexStlmtData.getTotalCardAmountLong() + complexStlmtData.getTotalCashAmountLong() + complexStlmtData.getTotalCreditAmountLong() + complexStlmtData.getTotalOCBAmountLong() + complexStlmtData.getTotalStorePointAmountLong() ) ;
				
				if(m_orderList != null && !m_orderList.isEmpty()){
					m_orderList.get(0).setPdtAmt( m_catModeUiComponent.getPayPrice() );
					m_orderList.get(0).setDcAmt( m_catModeUiComponent.getDcPrice() );
				}
				
				OrderState.OrderData cdr = CUtility.makeOrderCrm( this, -1L, complexStlmtData, orderEnd, nTotalStlmt, (int)m_catModeUiComponent.getPayPrice() - nTotalStlmt + (int) m_catModeUiComponent.getDcPrice(), (int)m_catModeUiComponent.getDcPrice(), (int)m_catModeUiComponent.getPayPrice(), m_orderList, -1 );
				
				sendToCrm( cdr );
			}
		}
		
	}
	
	/**
	 * Installs a fresh OrderState and gives it the order data; a null order does nothing.
	 */
	private void sendToCrm( OrderState.OrderData cdr ) {
		if ( cdr != null ) {
			changeState( new OrderState() );
			State curState = getCurrentState();
			if ( curState != null ) {
				curState.setQueryData( cdr );
			}
		}
	}
	/**
	 * In CRM mode, ends any running order state and moves to the idle state, sending its request.
	 */
	private void sendCancelToCRM() {
		if ( PosDataManager.getInstance().isCrmEnable() ) {
			State curState = getCurrentState();
			if ( curState != null ) {
				if ( curState instanceof OrderState ) {
					((OrderState)curState).setForcedTermination();
				}
			}
			
			changeState( new GoToIDLEState( this ) );
			curState = getCurrentState();
			if ( curState != null ) {
				curState.requestToServer();
			}
		}
	}


	/**
	 * Handles an IC terminal answer without data. The pending manual-decision popup is closed and
	 * the timeout removed. A result of 1000 closes the payment (1120) or runs the backup-device
	 * cancel, depending on m_bReqPay. Any other result, 100 ms later on the main thread, marks the
	 * payment failed (-8001), re-enables entry and shows the payment or cancel failure popup.
	 */
	@Override
	public void onFinish(int resultCode) {
		
		if( isShowMsgBox() ) {
			if( m_bReqPay ) {
				closeForceMsgBox( IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP );						
			} else {
				closeForceMsgBox( IUiConstants.MSGBOX_ID_CHECK_CANCEL_POPUP );
			}
		}
		
		handler.removeCallbacksAndMessages(null);

		// Set to 0 first; the failure branch overwrites it with -8001 when its runnable runs.
		m_nPayResultErrorCd = 0;
		if( resultCode != 1000 ) {
			
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					hideLoading();
					setConfirmButtonEnabled( true );
					m_nPayResultErrorCd = -8001;
					
					if( m_bReqPay ) {
						showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_OK,
								getResources().getString(R.string.str_popup_title_fail_settlement),
								getResources().getString(R.string.str_pay_request_fail_dlg_msg),
								getResources().getString(R.string.str_ok), "", 0);
					} else {
						showMsgBox(IUiConstants.MSGBOX_ID_FAIL_CANCEL_POPUP, IUiConstants.MSGBOX_TYPE_OK,
								getResources().getString(R.string.str_popup_title_fail_settlement),
								getResources().getString(R.string.str_pay_request_fail_dlg_msg),
								getResources().getString(R.string.str_ok), "", 0);
					}
				}
			}, 100L);
		} else {
			if( m_bReqPay ) {
				reqSettlementEnd( 1120, true, m_lStartSettlementUid );
			} else {
				cancelBackupDevPayment(false);
			}
		}
	}

	/**
	 * Handles an IC terminal answer with data; here trade codes 4 and 5 mark cancels instead of
	 * m_bReqPay. A failure also stores an error row for the settlement UID, with the terminal's
	 * result code and messages, before the popup. A success runs 100 ms later on the main thread:
	 * it closes the payment with the terminal's approval data, or runs the backup-device cancel.
	 */
	@Override
	public void onFinish(int resultCode, final ICResponseData responseData) {
		Trace.Debug("++ resultCode = " + resultCode + ", responseData = " + responseData.toString());

		// 거래코드 4, 5 는 취소 거래
		if (isShowMsgBox()) {
			if(responseData.getTradeCode() != 4 && responseData.getTradeCode() != 5)
				closeForceMsgBox( IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP );						
			else {
				closeForceMsgBox( IUiConstants.MSGBOX_ID_CHECK_CANCEL_POPUP );
			}
		}

		handler.removeCallbacksAndMessages(null);

		m_nPayResultErrorCd = 0;
		if (resultCode != 1000) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					hideLoading();
					setConfirmButtonEnabled( true );
					
					StlmtErrorData stlmtErrorData = new StlmtErrorData();
					stlmtErrorData.init();
					stlmtErrorData.setStlmtUid(m_lStartSettlementUid);
					stlmtErrorData.setResultTp("0");
					stlmtErrorData.setPosUid(DStorePos.getInstance(CatModePaymentPage.this).getPosUid());
					stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
					stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
					stlmtErrorData.setExceptionCd(responseData.getRsltCd());
					stlmtErrorData.setErrMsg(responseData.getRtnMsg1() + " " + responseData.getRtnMsg2());
					Trace.Debug("++ stlmtErrorData = " + stlmtErrorData.toString());

					DbReqSetStlmtErr stlmtErr = new DbReqSetStlmtErr(CatModePaymentPage.this, -1, stlmtErrorData, null);
					stlmtErr.execute();
					
					m_nPayResultErrorCd = -8001;
					
					if(responseData.getTradeCode() != 4 && responseData.getTradeCode() != 5) {
						showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_OK,
								getResources().getString(R.string.str_popup_title_fail_settlement),
								getResources().getString(R.string.str_pay_request_fail_dlg_msg),
								getResources().getString(R.string.str_ok), "", 0);
					} else {
						showMsgBox(IUiConstants.MSGBOX_ID_FAIL_CANCEL_POPUP, IUiConstants.MSGBOX_TYPE_OK,
								getResources().getString(R.string.str_popup_title_fail_settlement),
								getResources().getString(R.string.str_pay_request_fail_dlg_msg),
								getResources().getString(R.string.str_ok), "", 0);
					}
				}
			}, 100L);
		} else {
			Trace.Debug("++ m_bForceCancel = " + m_bForceCancel);
			
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
						
					if(responseData.getTradeCode() != 4 && responseData.getTradeCode() != 5) {
						reqSettlementEnd(1120, true, m_lStartSettlementUid, responseData);
					} else {
						
						hideLoading();
						cancelBackupDevPayment(false);
					}
					
				}
			}, 100L);
		}
	}
}
