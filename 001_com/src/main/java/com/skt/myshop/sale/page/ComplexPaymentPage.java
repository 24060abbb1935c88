package com.skt.myshop.sale.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.utils.MSDMLogger;
import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetOdrListResale;
import com.skt.myshop.commondb.request.DbReqGetRcptHisList;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExRcptHis;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.GoToIDLEState;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dialog.CancelCardSaleDialog;
import com.skt.myshop.dialog.CancelCreditDialog;
import com.skt.myshop.dialog.CancelSavingPointDialog;
import com.skt.myshop.dialog.DiscountStorePointDialog;
import com.skt.myshop.dialog.OrderDetailListDialog;
import com.skt.myshop.dialog.PaymentDialog;
import com.skt.myshop.dialog.TableDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.payment.ui.RePayStorePointDialog;
import com.skt.myshop.payment.ui.RePaymentDialog;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.pay.ChangeStlmtLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.RefundLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.ResaleLogicBroker;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * the page takes button callbacks from the order info view (most are empty here), top-row scroll
 * callbacks from the settlement table, and job results from the external device manager.
 */
public class ComplexPaymentPage extends AbstractPage implements
		OrderInfoView.IOrderInfoViewBtnListener, TableListView.OnTableListListener, IJobResultCallback {
	/**
	 * bundle key under which goPayment always sends COMPLEX_MODE_NORMAL to the payment dialogs.
	 */
	public static final String KEY_BUNDLE_COMPLEX_MODE = "key_bundle_complex_mode";
	public static final int COMPLEX_MODE_NORMAL = 501;
	public static final int COMPLEX_MODE_CAT = 502;

	/**
	 * dialog type used by the store point button; goPayment uses it to charge only the
	 * point-payable price and to pick the store point dialogs.
	 */
	private static final int ETC_PAYMENT_TYPE_STORE_POINT = 48;

	/**
	 * message box ids handled in onMsgBoxResult: the two force-cancel ids are raised by
	 * CANCEL_LOGICBROKER_LISTENER after a failed store point or coupon cancel,
	 * DLG_ID_CANCEL_COUPON by goCancelPaymentStep2 in the refund types, and the completion id by
	 * checkComplete.
	 */
	private static final int DLG_ID_FORCE_CANCEL_STORE_POINT = 1201;
	private static final int DLG_ID_FORCE_CANCEL_COUPON = 1202;
	private static final int DLG_ID_CANCEL_COUPON = 1203;
	private static final int DLG_ID_COMPLETE_CHANGE_PAYMENT = 1200;

	/**
	 * cancel kinds passed to doStlmtCancel; the listener compares its reqId against these same
	 * values to choose follow-up work, such as opening the cash box after a cash cancel.
	 */
	private static final int CANCEL_TYPE_CASH = 9000;
	private static final int CANCEL_TYPE_STORE_POINT = 9001;
	private static final int CANCEL_TYPE_BACKUP = 9002;
	private static final int CANCEL_TYPE_COUPON = 9003;

	private OrderInfoView m_orderInfoView = null;
	private FontButton m_btnCancelStlmt, m_btnForceCancelStlmt;
	private TableListView m_tlvTable;
	/**
	 * row index into m_complexStlmtData for the cancel buttons; -1 means no row, and refreshTable
	 * resets it to 0 whenever at least one row exists.
	 */
	private int m_nSelectedPos = -1;
	/**
	 * number of rows that fit the table; it starts at 6 and is recomputed from the measured list
	 * height in the global layout callback before the first refreshTable.
	 */
	private int MAX_LIST_COUNT = 6;
	private ImageButton m_btnUp, m_btnDown;
	/**
	 * replaced by the parcel read in initialize; goPayment writes date, time, prices and dialog
	 * type into it and forwards it to the payment dialogs.
	 */
	private TransferBundleData m_ayPreData = new TransferBundleData();
	
	/**
	 * in deferred mode element 0 is sent to the CRM as the table uid, and a length above 1 makes
	 * initOrderInfoView show a group label instead of the table name.
	 */
	private long[] m_ayHandedUid = null;
	private OrderInfoView.PAYMENTMODE m_nPaymentMode;
	private TopView m_topView;
	/**
	 * settlement rows of the current sale, cleared and refilled by refreshStlmtData;
	 * m_arrPreStlmtData is the copy taken at the last refreshStlmtList, and onResume compares the
	 * two sizes to decide whether anything changed while another page was on top.
	 */
	private ArrayList<DStlmt> m_arrStlmtData = new ArrayList<DStlmt>();
	private ArrayList<DStlmt> m_arrPreStlmtData = null;
	/**
	 * queue of saved-point records (OCB first, then store point) that must be cancelled before the
	 * selected payment; getAddedPoint fills it and goCancelPaymentStep2 drops the head after each
	 * point dialog returns.
	 */
	private ArrayList<DStlmt> m_arrCancelPointData = new ArrayList<DStlmt>();
	private long m_lSaleUid = -1;
	/**
	 * reason code and cancelling user from the reason dialog; each cancel path clears them once
	 * they have been handed on, so a later cancel never reuses an old reason.
	 */
	private String m_strCancelMemoCd = null;
	private long m_lCancelUsrUid = -1;
	private COMPLEX_PAGE_TYPE m_ePageType = COMPLEX_PAGE_TYPE.COMPLEX_PAYMENT;

	/**
	 * settlement being cancelled, captured at the start of goCancelPaymentStep2 so the later steps
	 * keep the same target even though refreshTable moves the selection back to row 0.
	 */
	private DStlmt m_selectedDstlmt = null;

	private OrderState m_orderState = null;
	/**
	 * cleared when a saved-point cancel dialog opens so the next refreshStlmtList skips
	 * checkComplete while the chain is still running; refreshStlmtList sets it back to true every
	 * time.
	 */
	private boolean m_isCheckComplete = true;
	/**
	 * true until the first refreshStlmtList finishes; the first list loaded is the baseline and
	 * never triggers checkComplete.
	 */
	private boolean m_isFirstLoad = true;

	/**
	 * copy of the settlement list from the first load; finish compares its size with the current
	 * list to decide whether OrderManager keeps the sale uid.
	 */
	private ArrayList<DStlmt> m_arrFirstStlmtData = null;

	/**
	 * set by whichever cancel button was pressed (true for force cancel); it is passed to the
	 * cancel dialogs and brokers and chooses the backup-device popup in goCancelPaymentStep2.
	 */
	private boolean m_bForceCancel = false;

	/**
	 * set by refreshPaymentBtn; both are false in refund types and in a fully paid change payment.
	 */
	private boolean m_isEnableOCB = false;
	private boolean m_isEnableStorePoint = false;

	/**
	 * true while the cash box password popup opened after a cash cancel is showing; the settlement
	 * list refresh is postponed until that popup returns in onMsgBoxResult.
	 */
	private boolean m_isShowSafePopup = false;
	/**
	 * the first onResume builds the list from data already in memory; later onResume calls reload
	 * the order rows from the database instead.
	 */
	private boolean m_isLoadOrderByManager = false;

	/**
	 * receipt number of the sale, read in initOrderInfoView and printed on cancel receipts.
	 */
	private String m_strReceiptNum = null;
	/**
	 * coupon number and name parsed from a coupon cancel result; they are carried into the next
	 * cancel dialog or receipt and then cleared.
	 */
	private String m_strCouponNumber = null;
	private String m_strCouponName = null;

	/**
	 * main-thread handler that holds the timeout popup scheduled in message box case 107; both
	 * onFinish callbacks clear its pending callbacks.
	 */
	private Handler handler;
	/**
	 * milliseconds to wait for the external terminal before asking the user: 65000 (65 s)
	 * normally, 15000 (15 s) when BUILDS.BUILD_TARGET is DEV or QA.
	 */
	private static final int MSGBOX_POPUP_DELAY_TIME_REAL = 65000;
	private static final int MSGBOX_POPUP_DELAY_TIME_DEV = 15000;

	/**
	 * rebuilt from m_arrStlmtData on each refreshStlmtList; it supplies row text, colours, totals,
	 * the cancel rules and the completion checks.
	 */
	private ComplexStlmtData m_complexStlmtData;

	/**
	 * coupon settlement targeted by a CANCEL_TYPE_COUPON cancel; the listener reads its method
	 * code to remove the coupon item from the order view and then sets it back to null.
	 */
	private DStlmt m_CpnDstlmt;

	/**
	 * page behaviour derived from the payment mode by getPageType; credit repayment, resale,
	 * deferred and pre-payment modes all map to COMPLEX_PAYMENT.
	 */
	private enum COMPLEX_PAGE_TYPE {
		COMPLEX_PAYMENT,
		REFUND_PAYMENT,
		REFUND_RESALE_PAYMENT,
		CHANGE_PAYMENT,
	}

	/**
	 * the pay type is checked in order 4000 change, 7000 refund resale, 6000 refund, 3000 credit
	 * repayment, 5000 resale; if none matches, a store sale type of "DPMT" gives deferred, and
	 * anything else stays pre-payment. For example pay type 6000 gives REFUND_PAYMENT for both the
	 * mode and the page type.
	 */
	@Override
	protected void initialize() {
		// getExtras must not be null here, since the parcel is read from it directly.
		m_ayPreData = getIntent().getExtras().getParcelable("TRANSFER_ORDER_DATA");
		m_ayHandedUid = m_ayPreData.getUid();
		m_lSaleUid = m_ayPreData.getSaleUid();
		Trace.Debug(">> m_ayHandedUid = [%s] ", m_ayHandedUid);
		Trace.Debug(">> m_lSaleUid    = [%s] ", m_lSaleUid);

		m_nPaymentMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;

		if (m_ayPreData.getPayType() == 4000) {
			m_nPaymentMode = OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT;
		} else if (m_ayPreData.getPayType() == 7000) {
			m_nPaymentMode = OrderInfoView.PAYMENTMODE.REFUND_RESALE_PAYMENT;
		} else if (m_ayPreData.getPayType() == 6000) {
			m_nPaymentMode = OrderInfoView.PAYMENTMODE.REFUND_PAYMENT;
		} else if(m_ayPreData.getPayType() == 3000) {
			m_nPaymentMode = OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT;
		} else if(m_ayPreData.getPayType() == 5000) {
			m_nPaymentMode = OrderInfoView.PAYMENTMODE.RESALE_PAYMENT;
		} else if(DStorePos.getInstance(this).getSaleTpCd().equals("DPMT")) {
			m_nPaymentMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
		}
		
		Trace.Debug(">> m_nPaymentMode = [%s]", m_nPaymentMode);

		m_ePageType = getPageType(m_nPaymentMode);
	}


	@Override
	protected void initialPageSetting() {
		setContentView(R.layout.act_sale_complex_payment);

		initTopView();
		initOrderInfoView();
		refreshPaymentBtn();
		initPaymentTableList();
		initBottomBtn();
	}

	@Override
	protected void initialDataSetting() {
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();

		if (MyShopApplication.isCID_RECEIVE()) {
			setTitleBar_DeliveryIconAnimationStart(true);
		} else {
			setTitleBar_DeliveryIconAnimationStart(false);
		}

		m_lSaleUid = m_ayPreData.getSaleUid();
		if (m_lSaleUid <= 0 && OrderManager.getSaleUid() > 0) {
			m_lSaleUid = OrderManager.getSaleUid();
		}
		refreshStlmtData();

		if (m_lSaleUid > 0) {
			// publishes the sale uid so pages opened from here read the same sale.
			OrderManager.setSaleUid(m_lSaleUid);
		}
		
		
		if (m_arrPreStlmtData == null) {
			if (m_isLoadOrderByManager == false) {
				m_isLoadOrderByManager = true;
				refreshStlmtList();
			} else {
				requestArrayOrderListData(m_lSaleUid, 1127);
			}
			
		} else {
			if (m_arrPreStlmtData.size() != m_arrStlmtData.size()) {
				if (m_isLoadOrderByManager == false) {
					m_isLoadOrderByManager = true;
					refreshStlmtList();
				} else {
					requestArrayOrderListData(m_lSaleUid, 1127);
				}
			}
		}
	}
	


	/**
	 * the title depends on the page type. The menu is disabled, home is hidden and exit is shown.
	 * The stamp button appears only when the coupon stamp flag is on and can only be clicked in
	 * COMPLEX_PAYMENT with the store's stamp setting; this page's onClick has no case for it and
	 * passes every click to super.onClick.
	 */
	private void initTopView() {
		Trace.Debug(">> initTopView()");
		m_topView = new TopView(this, 101, this);

		String strTitle = getResources().getString(R.string.str_complex_payment_title);

		if (m_ePageType == COMPLEX_PAGE_TYPE.REFUND_PAYMENT || m_ePageType == COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT) {
			strTitle = getResources().getString(R.string.str_complex_payment_return_title);
		} else if (m_ePageType == COMPLEX_PAGE_TYPE.CHANGE_PAYMENT) {
			strTitle = getResources().getString(R.string.str_complex_payment_change_title);
		}

		m_topView.setTitleText(strTitle);

		View vMenu = m_topView.findViewById(R.id.TOP_IV_TITLE_MENU);
		View vSafe = m_topView.findViewById(R.id.BTN_OPEN_SAFE);
		View vStamp = m_topView.findViewById(R.id.BTN_OPEN_STAMP);
		View vHome = m_topView.findViewById(R.id.TOP_IV_HOME);
		View vExit = m_topView.findViewById(R.id.LL_TOP_EXIT);

		vMenu.setEnabled(false);
		
		vSafe.setVisibility(View.VISIBLE);
		vSafe.setOnClickListener(this);
		
		if (CONFIG.FLAG_COUPON_STAMP_ENABLE) {
			vStamp.setVisibility(View.VISIBLE);
			if (m_ePageType == COMPLEX_PAGE_TYPE.COMPLEX_PAYMENT) {
				final boolean sampUseYn = DStorePos.getInstance(this).isStampUseYn();
				vStamp.setOnClickListener(this);
				vStamp.setEnabled(sampUseYn);
			} else {
				vStamp.setEnabled(false);
			}
		} else {
			vStamp.setVisibility(View.GONE);
		}

		vHome.setVisibility(View.GONE);
		vExit.setVisibility(View.VISIBLE);
		vExit.setOnClickListener(this);

		LinearLayout llTopView = (LinearLayout) findViewById(R.id.LL_STORE_ORDER_TOP);
		llTopView.addView(m_topView);
	}

	/**
	 * on narrow screens the centre bar is shrunk to the x_20dp width. The view is filled from
	 * OrderManager, table orders first and then group orders flagged true. When a sale exists, the
	 * receipt number and table name come from its database row; in deferred mode the current table
	 * overrides the name, and with more than one handed uid a group label with a two-digit group
	 * number is used, so group 7 shows "07" and group 12 shows "12".
	 */
	private void initOrderInfoView() {
		Trace.Debug(">> initOrderInfoView()");
		if (!UIUtility.isWideScreen(this)) {
			LinearLayout llCenterBar = (LinearLayout) findViewById(R.id.ORDERINFO_CENTERBAR_LAYOUT);
			ViewGroup.LayoutParams params = llCenterBar.getLayoutParams();
			params.width = UIUtility.converDpToPixel(this, R.dimen.x_20dp);
			llCenterBar.setLayoutParams(params);
		}

		m_orderInfoView = (OrderInfoView) findViewById(R.id.ORDERINFO_VIEW);
		m_orderInfoView.setData(m_nPaymentMode, m_ayHandedUid, this
				, true);
		
		m_orderInfoView.setTableCapacity(m_ayPreData.getTableCapacity());
		
		ArrayList<DOdr> odrList = OrderManager.getOrderList();
		Iterator<DOdr> iterator = odrList.iterator();
		while (iterator.hasNext()) {
			DOdr dOdr = iterator.next();
			m_orderInfoView.addOrder(dOdr, false);
		}
		
		ArrayList<DOdr> grpOdrList = OrderManager.getGroupOrderList();
		if (grpOdrList != null) {
			iterator = grpOdrList.iterator();
			while (iterator.hasNext()) {
				DOdr dOdr = iterator.next();
				m_orderInfoView.addOrder(dOdr, true);
			}
		}


		String strTableName = "";

		if(m_lSaleUid > 0) {
			// the sale row is read synchronously on the UI thread; its receipt number is kept for
			// cancel receipts.
			DSale sale = new DbReqGetSale(getApplicationContext(), 1, m_lSaleUid, null).execute();
			m_strReceiptNum = sale.getRcptNum();
			m_orderInfoView.setReceiptNumber(m_strReceiptNum);
			strTableName = sale.getTblNm();
		}
		if (m_nPaymentMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
			DStoreTbl tbl = OrderManager.getTable();
			if (tbl != null) {
				strTableName = tbl.getTblNm();
				if (m_ayHandedUid.length > 1) {
					if (tbl.getTblGrpNum() < 10) {
						strTableName = "단체 0" + tbl.getTblGrpNum();
					} else {
						strTableName = "단체 " + tbl.getTblGrpNum();
					}
				}
			}
		}
		m_orderInfoView.setTableName(strTableName);
		m_orderInfoView.refreshView();		
	}

	/**
	 * refund types, and a change payment whose remaining total is 0, disable cash, card and credit
	 * and clear both point flags. Otherwise cash, card and credit are enabled, OCB follows the
	 * config flag and store point follows the store setting. refreshTable later disables store
	 * point again if the sale already has a store point settlement.
	 */
	private void refreshPaymentBtn() {
		Trace.Debug(">> refreshPaymentBtn()");

		View vCash 			= findViewById(R.id.BTN_COMPLEX_CASH);
		View vCard 			= findViewById(R.id.BTN_COMPLEX_CARD);
		View vCredit 		= findViewById(R.id.BTN_COMPLEX_CREDIT);
		View vStorePoint 	= findViewById(R.id.BTN_COMPLEX_STORE_POINT);

		vCash.setOnClickListener(this);
		vCard.setOnClickListener(this);
		vCredit.setOnClickListener(this);
		vStorePoint.setOnClickListener(this);

		boolean isCash, isCard, isCredit;
		isCash = isCard = isCredit = true;
		if (m_ePageType == COMPLEX_PAGE_TYPE.REFUND_PAYMENT
				|| m_ePageType == COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT
				|| ( m_ePageType == COMPLEX_PAGE_TYPE.CHANGE_PAYMENT
					&& m_orderInfoView != null
					&& m_orderInfoView.getTotalPrice() == 0L) ) {
			isCash = isCard = isCredit = false;
			m_isEnableOCB = false;
			m_isEnableStorePoint = false;
		} else {
			m_isEnableOCB = CONFIG.FLAG_OKCASHBAG_ENABLED;
			m_isEnableStorePoint = DStorePos.getInstance(getApplicationContext()).isStorePntUseYn();
		}
		vCash.setEnabled(isCash);
		vCard.setEnabled(isCard);
		vCredit.setEnabled(isCredit);
		vStorePoint.setEnabled(m_isEnableStorePoint);
	}

	/**
	 * cancel button rules by method type. Cash enables normal cancel only. Store point, OCB and
	 * credit enable normal cancel only when the payment did not go through a CAT, and nothing when
	 * it did. Card and cash receipt enable both buttons without a CAT; with a CAT they enable both
	 * when a slip number exists and only force cancel when it does not. Any other type, no data or
	 * a negative index disables both.
	 */
	private void refreshBottomBtn(int nSelectIndex) {
		Trace.Debug(">> refreshBottomBtn(%s)", nSelectIndex);
		if(m_complexStlmtData == null || nSelectIndex < 0) {
			m_btnForceCancelStlmt.setEnabled(false);
			m_btnCancelStlmt.setEnabled(false);
			return;
		}
		
		String strMethodCd = m_complexStlmtData.getStlmt(nSelectIndex).getStlmtMtdCd();
		ComplexStlmtData.STLMT_TYPE eType = ComplexStlmtData.getStlmtType(strMethodCd);
		
		boolean isCatUseYn = m_complexStlmtData.isCatUseYn(nSelectIndex);
		
		boolean isFCnclEnable = false;
		boolean isCnclEnable = false;
		
		String slipNum = m_complexStlmtData.getStlmt(nSelectIndex).getSlipNum();
		
		Trace.Debug(">> getPaymentState()slipNum : " +slipNum);
		
		if(ComplexStlmtData.STLMT_TYPE.CASH.equals(eType)) {
			isFCnclEnable = false;
			isCnclEnable = true;
		} else if(ComplexStlmtData.STLMT_TYPE.STORE_POINT.equals(eType) || ComplexStlmtData.STLMT_TYPE.OCB.equals(eType) || ComplexStlmtData.STLMT_TYPE.CREDIT.equals(eType)) {
			if(isCatUseYn == false) {
				isFCnclEnable = false;
				isCnclEnable = true;
			} 
		} else if (ComplexStlmtData.STLMT_TYPE.CASH_RECEIPT.equals(eType) || ComplexStlmtData.STLMT_TYPE.CARD.equals(eType)) {
			if(isCatUseYn == false) {
				isFCnclEnable = true;
				isCnclEnable = true;
			} else {
				if (slipNum != null && (!slipNum.equals(""))) {
					isFCnclEnable = true;
					isCnclEnable = true;
				} else {
					isFCnclEnable = true;
					isCnclEnable = false;
				}
			}
		}
		m_btnForceCancelStlmt.setEnabled(isFCnclEnable);
		m_btnCancelStlmt.setEnabled(isCnclEnable);
	}

	/**
	 * a row click stores the index and re-evaluates the cancel buttons for that row.
	 */
	private void initPaymentTableList() {
		Trace.Debug(">> initPaymentTableList()");
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				m_nSelectedPos = index;
				refreshBottomBtn(index);
			}
		};

		m_tlvTable = (TableListView) findViewById(R.id.TLV_PAYMENT_LIST);
		m_tlvTable.setOnTableListListener(this);
		m_tlvTable.setOnItemClickListener(itemClickListener);
		
		m_tlvTable.setListInit();
		
		ViewTreeObserver viewTreeObserver = m_tlvTable.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			// runs once because it removes itself first. It fits as many 40dp rows as the measured
			// height allows, counting one extra pixel per row, and pushes the title down by the
			// leftover. For example, a height of 250 px with 40 px rows gives 6 rows and a sum of
			// 6*40+6 = 246, so the title moves down 4 px; the table is then filled with the new
			// row count.
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					
					m_tlvTable.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					int nTlvHeight = m_tlvTable.getHeight();
					
					int nItemHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_40dp);

					int nItemCnt = nTlvHeight / nItemHeight;

					// this count is shared by refreshTable, isAvailableScrolling and
					// onSelectionTopIndex.
					MAX_LIST_COUNT = nItemCnt;

					int nItemSum = (MAX_LIST_COUNT * nItemHeight) + MAX_LIST_COUNT;

					Trace.Debug(">> onGlobalLayout  nTlvHeight" + nTlvHeight + " nItemCnt" + nItemCnt + 
							" nItemHeight" + nItemHeight + " nItemSum" + nItemSum);

					// push the title down by the leftover height so the rows fill the list area
					if (nTlvHeight > nItemSum) {
						nItemSum = (MAX_LIST_COUNT * nItemHeight) + MAX_LIST_COUNT;
						int nGap =  nTlvHeight - nItemSum;

						TextView tvTitle = (TextView)findViewById(R.id.TV_COMPLEX_STLMT_TITLE);
						LinearLayout.LayoutParams lpTvTitle = (LinearLayout.LayoutParams)tvTitle.getLayoutParams();
						lpTvTitle.topMargin += nGap;
						tvTitle.setLayoutParams(lpTvTitle);
						Trace.Debug(">> onGlobalLayout  nTlvHeight" + nTlvHeight + " nItemCnt" + nItemCnt + 
								" nItemSum" + nItemSum + " lpTvTitle.topMargin" + lpTvTitle.topMargin);
					}

					refreshTable();
				}
			});
		}
	}

	/**
	 * the scroll and cancel buttons all route their clicks to onClick.
	 */
	private void initBottomBtn() {
		Trace.Debug(">> initBottomBtn()");
		m_btnDown = (ImageButton) findViewById(R.id.BTN_COMPLEX_STLMT_DOWN);
		m_btnDown.setOnClickListener(this);
		m_btnUp = (ImageButton) findViewById(R.id.BTN_COMPLEX_STLMT_UP);
		m_btnUp.setOnClickListener(this);

		m_btnForceCancelStlmt = (FontButton) findViewById(R.id.BTN_COMPLEX_STLMT_FORCE_CANCEL);
		m_btnForceCancelStlmt.setOnClickListener(this);
		m_btnCancelStlmt = (FontButton) findViewById(R.id.BTN_COMPLEX_STLMT_CANCEL);
		m_btnCancelStlmt.setOnClickListener(this);
	}

	


	/**
	 * only the change, refund resale and refund modes get their own page types; every other mode
	 * falls through to COMPLEX_PAYMENT.
	 */
	private COMPLEX_PAGE_TYPE getPageType(OrderInfoView.PAYMENTMODE ePaymentType) {
		Trace.Debug(">> getPageType(%s)", ePaymentType);
		COMPLEX_PAGE_TYPE eType = COMPLEX_PAGE_TYPE.COMPLEX_PAYMENT;

		if (OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT.equals(ePaymentType)) {
			eType = COMPLEX_PAGE_TYPE.CHANGE_PAYMENT;
		} else if(OrderInfoView.PAYMENTMODE.REFUND_RESALE_PAYMENT.equals(ePaymentType)) {
			eType = COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT;
		} else if(OrderInfoView.PAYMENTMODE.REFUND_PAYMENT.equals(ePaymentType)) {
			eType = COMPLEX_PAGE_TYPE.REFUND_PAYMENT;
		}
		Trace.Debug("-- return. complext page type = [%s]", eType);
		return eType;
	}

	/**
	 * does nothing when there is no sale uid, which leaves the list as it was. Otherwise the list
	 * is cleared and refilled from the broker for the page type, from the resale broker in resale
	 * mode, or by joining the settlement lists of every receipt history row of the sale. A null
	 * list, or a null row, adds nothing.
	 */
	private void refreshStlmtData() {
		Trace.Debug(">> refreshStlmtData(%s)", m_lSaleUid);
		if (m_lSaleUid > 0) {
			m_arrStlmtData.clear();
			if(COMPLEX_PAGE_TYPE.REFUND_PAYMENT.equals(m_ePageType) || COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT.equals(m_ePageType)) {
				ArrayList<DStlmt> stlmtList = new RefundLogicBroker().getStlmtList(this, m_lSaleUid);
				if(stlmtList != null) {
					m_arrStlmtData.addAll(stlmtList);
				}
			} else if(COMPLEX_PAGE_TYPE.CHANGE_PAYMENT.equals(m_ePageType)) {
				ArrayList<DStlmt> stlmtList = new ChangeStlmtLogicBroker().getStlmtList(this, m_lSaleUid);
				if(stlmtList != null) {
					m_arrStlmtData.addAll(stlmtList);
				}
			} else {
				if (m_nPaymentMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
					ArrayList<DStlmt> stlmtList = new ResaleLogicBroker().getStlmtList(this, m_lSaleUid);
					if(stlmtList != null) {
						m_arrStlmtData.addAll(stlmtList);
					}
				} else {
					ArrayList<ExRcptHis> receptList = new DbReqGetRcptHisList(this, -1, m_lSaleUid, null).execute();
					for(ExRcptHis exRcptHis : receptList) {
						if(exRcptHis != null) {
							ArrayList<DStlmt> stlmtList = exRcptHis.getStlmtList();
							if(stlmtList != null) {
								m_arrStlmtData.addAll(stlmtList);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * takes a snapshot for the onResume size check, plus a first-load copy for finish;
	 * ArrayList.clone copies the list but shares the DStlmt objects. It then rebuilds the
	 * settlement data with nothing hidden, pushes it to the order view and refreshes the payment
	 * buttons and the table. checkComplete runs only after the first load and only when a point
	 * dialog has not suppressed it.
	 */
	private void refreshStlmtList() {
		Trace.Debug(">> refreshStlmtList()");
		
		m_arrPreStlmtData = (ArrayList<DStlmt>) m_arrStlmtData.clone();

		if (m_isFirstLoad) {
			m_arrFirstStlmtData = (ArrayList<DStlmt>) m_arrStlmtData.clone();
		}

		m_complexStlmtData = new ComplexStlmtData(this, m_arrStlmtData, ComplexStlmtData.SHOW_TYPE.HIDE_NONE);
		m_orderInfoView.setSettlmentList(m_arrStlmtData);
		m_orderInfoView.refreshView();

		refreshPaymentBtn();
		refreshTable();
		if (m_isCheckComplete && m_isFirstLoad == false) {
			checkComplete();
		}

		m_isCheckComplete = true;
		m_isFirstLoad = false;
	}

	/**
	 * the table is padded with blank black rows up to MAX_LIST_COUNT so the grid always looks
	 * full; for example 2 settlements with 6 visible rows give 2 data rows and 4 blank rows, while
	 * 8 settlements give 8 rows and enable scrolling. A missing card or approval number shows "-".
	 */
	private void refreshTable() {
		Trace.Debug(">> refreshTable()");

		int arrRowIDs[] = { R.id.TV_COMPLEX_STLMT_LIST_NM,
							R.id.TV_COMPLEX_STLMT_LIST_TYPE,
							R.id.TV_COMPLEX_STLMT_LIST_AMOUNT,
							R.id.TV_COMPLEX_STLMT_LIST_CARD_NUM,
							R.id.TV_COMPLEX_STLMT_LIST_APPR_NUM,
							R.id.TV_COMPLEX_STLMT_LIST_RESULT };

		ArrayList<String[]> arrRowData = new ArrayList<String[]>();
		ArrayList<String> arrRowColor = new ArrayList<String>();

		int nSize = MAX_LIST_COUNT;
		int nShowStlmtCount = 0;

		if (m_complexStlmtData != null) {
			nShowStlmtCount = m_complexStlmtData.getShowStlmtCount();
		}
		if (nSize < nShowStlmtCount) {
			nSize = nShowStlmtCount;
		}

		for (int i = 0; i < nSize; i++) {
			if (i > nShowStlmtCount - 1) {
				arrRowData.add(new String[] { " ",
											  " ",
											  " ",
											  " ",
											  " ",
											  " "
											});
				arrRowColor.add("#000000");
			} else {
				String strCardNum = m_complexStlmtData.getCardNum(i);
				String strApprNum = m_complexStlmtData.getApprNum(i);
				if (TextUtils.isEmpty(strCardNum)) {
					strCardNum = "-";
				}
				if (TextUtils.isEmpty(strApprNum)) {
					strApprNum = "-";
				}
				arrRowData.add(new String[] { 
						m_complexStlmtData.getNo(i),
						m_complexStlmtData.getType(i),
						m_complexStlmtData.getAmount(i),
						strCardNum,
						strApprNum,
						m_complexStlmtData.getResult(i)
						});
				// saved rows are grey, cancelled rows red and all others black; the saved check
				// comes first, so a row that is both saved and cancelled shows grey.
				if (m_complexStlmtData.isSave(i)) {
					arrRowColor.add("#A0A0A0");
				} else if (m_complexStlmtData.isCancel(i)) {
					arrRowColor.add("#d74a4a");
				} else {
					arrRowColor.add("#000000");
				}
			}
		}
		
		setPaymentAmount(m_complexStlmtData);

		// any refresh moves the selection back to the first row, or to none when the table is
		// empty, and re-evaluates the cancel buttons.
		int nSelectPostion = -1;
		if (nShowStlmtCount > 0) {
			nSelectPostion = 0;
			m_nSelectedPos = nSelectPostion;
		}

		m_tlvTable.initTableListView(arrRowIDs, arrRowData, MAX_LIST_COUNT);
		m_tlvTable.setRowTextColor(arrRowColor);
		m_tlvTable.checkScrollBtn();
		m_tlvTable.setSelectedPosition(nSelectPostion);
		refreshBottomBtn(nSelectPostion);
		
		final boolean isEnableOCB = m_isEnableOCB && m_complexStlmtData != null ? !m_complexStlmtData.hasOCBStlmt() : false;
		// && binds tighter than ?:, so the store point button is enabled only when points are
		// allowed, data exists and the sale has no store point settlement yet.
		final boolean isEnableStorePointBtn = m_isEnableStorePoint && m_complexStlmtData != null ? !m_complexStlmtData.hasStorePointStlmt() : false;

		Trace.Debug("++ isEnableOCB        = [%s]", isEnableOCB);
		Trace.Debug("++ isEnableStorePoint = [%s]", isEnableStorePointBtn);

		findViewById(R.id.BTN_COMPLEX_STORE_POINT).setEnabled(isEnableStorePointBtn);
	}


	/**
	 * in the refund types, once every settlement is cancelled the customer info is cleared and the
	 * page closes. In a change payment whose remaining total is 0 a yes/no popup is shown, and a
	 * yes answer (result 0) closes the page in onMsgBoxResult.
	 */
	private void checkComplete() {
		Trace.Debug(">> checkComplete()");
		if(COMPLEX_PAGE_TYPE.REFUND_PAYMENT.equals(m_ePageType) || COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT.equals(m_ePageType)) {
			if(m_complexStlmtData.isAllCancel() == true) {
				OrderManager.clearCustomerInfo();
				finishPage(); 
			}
		} else if(COMPLEX_PAGE_TYPE.CHANGE_PAYMENT.equals(m_ePageType)) {
			if(m_isFirstLoad == false && m_orderInfoView.getTotalPrice() == 0) {
				RUtility.showPopupYesNo(this, DLG_ID_COMPLETE_CHANGE_PAYMENT, 
						R.string.str_receipt_changestlmt, R.string.str_dialog_change_payment_complete);
			}
		}
	}


	/**
	 * fills the five total fields from the settlement data; with null data the fields keep their
	 * previous text.
	 */
	private void setPaymentAmount(ComplexStlmtData stlmtData) {
		Trace.Debug(">> setPaymentAmount()");

		if (stlmtData == null) {
			Trace.Debug("-- return. stlmtData is null...!! ");
			return;
		}

		TextView tvCash = (TextView) findViewById(R.id.TV_COMPLEX_TOTAL_CASH);
		tvCash.setText(stlmtData.getTotalCashAmount());
		TextView tvCard = (TextView) findViewById(R.id.TV_COMPLEX_TOTAL_CARD);
		tvCard.setText(stlmtData.getTotalCardAmount());
		TextView tvCredit = (TextView) findViewById(R.id.TV_COMPLEX_TOTAL_CREDIT);
		tvCredit.setText(stlmtData.getTotalCreditAmount());
		TextView tvOCB = (TextView) findViewById(R.id.TV_COMPLEX_TOTAL_OCB);
		tvOCB.setText(stlmtData.getTotalOCBAmount());
		TextView tvStorePoint = (TextView) findViewById(R.id.TV_COMPLEX_TOTAL_STORE_POINT);
		tvStorePoint.setText(stlmtData.getTotalStorePointAmount());
	}

	/**
	 * when the store requires a cancel comment, the reason dialog runs first and its result
	 * resumes at goCancelPaymentStep2 from onActivityResult; otherwise step 2 starts at once.
	 */
	private void goCancelPaymentStep1() {
		Trace.Debug(">> goCancelPaymentStep1()");
		if(DStorePos.getInstance(this).isOdrCnclCmtYn() == true) {
			showCancelReasonDialog();
		} else {
			goCancelPaymentStep2(true);
		}
	}

	private void goCancelPaymentStep2(boolean isStart) {
		goCancelPaymentStep2(isStart, false);
	}

	/**
	 * a start call captures the selected settlement and queues its saved points; in the refund
	 * types a needed coupon cancel is shown first, and closing that popup cancels the coupon,
	 * after which the listener calls back here with isStart false. A call with isEndPointCancel
	 * drops the point dialog that just finished. Every call then shows the next step: the head of
	 * the point queue, a backup-device or CAT question, or the dialog for the method code. For
	 * example, a card payment with one PNT_SAVE record shows the point dialog first, and after its
	 * result the queue is empty, so the card cancel dialog follows.
	 */
	private void goCancelPaymentStep2(boolean isStart, boolean isEndPointCancel) {
		Trace.Debug(">> goCancelPaymentStep2(%s)", isStart);
		if(isStart == true) {
			m_selectedDstlmt = m_complexStlmtData.getStlmt(m_nSelectedPos);
			getAddedPoint(m_selectedDstlmt);
			if (COMPLEX_PAGE_TYPE.REFUND_PAYMENT.equals(m_ePageType) ||
				COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT.equals(m_ePageType)) {
				if (m_complexStlmtData.isNeedCouponCancel()) {
					RUtility.showNormalInfoPopup(this, DLG_ID_CANCEL_COUPON,
							R.string.str_popup_title_cancel_discount,
							R.string.str_popup_cancel_discount_notify);
					return;
				}
			}
		}  else {
			if (isEndPointCancel) {
				if (m_arrCancelPointData.size() > 0) {
					m_arrCancelPointData.remove(0);
				}				
			}
		}
		
		// saved points are cancelled first, then the payment itself
		if(m_arrCancelPointData.size() > 0) {
			showCancelSavingPointDialog(m_arrCancelPointData.get(0));
		} else {
			if(RUtility.isBackupDevPayment(m_selectedDstlmt)) {
				// a CAT payment, or a force cancel, gets the backup-device cancel question;
				// otherwise the CAT cancel question is shown.
				if(RUtility.isCatPayment(m_selectedDstlmt) || m_bForceCancel) {
					RUtility.showPopupBckupDevCancelQuest(this);
				} else {
					RUtility.showPopupCatCancelQuest(this);
				}
			} else {
				if ("PNT_STLMT".equals(m_selectedDstlmt.getStlmtMtdCd())) {
					showCancelStorePointDlg();
				} else if ("CRDT_CRT".equals(m_selectedDstlmt.getStlmtMtdCd())) {
					showCancelCreditDialog(m_selectedDstlmt);
				} else if ("CSH_STLMT".equals(m_selectedDstlmt.getStlmtMtdCd())) {
					RUtility.showCancelCashPopup(this);
				} else {
					showCancelCardSaleDialog(m_selectedDstlmt);
				}
			}
		}
	}
	
	/**
	 * holds at most two entries, the latest OCB save and then the latest store point save, each
	 * only when its method code matches; OCB is therefore always cancelled first.
	 */
	private void getAddedPoint(DStlmt item) {
		Trace.Debug(">> getAddedPoint()");
		m_arrCancelPointData.clear();
		
		DStlmt objStlmtOCB = item.getLastOCBSaveStlmt();
		if(objStlmtOCB != null) {
			if("OCB_SAVE".equals(objStlmtOCB.getStlmtMtdCd()) == true) {
				m_arrCancelPointData.add(objStlmtOCB);
			}
		}
		
		DStlmt objStlmtPoint = item.getLastPointSaveStlmt();
		if(objStlmtPoint != null) {
			if("PNT_SAVE".equals(objStlmtPoint.getStlmtMtdCd()) == true) {
				m_arrCancelPointData.add(objStlmtPoint);
			}
		}
	}

	/**
	 * turns off the completion check until the chain ends. The type is 0 for OCB_SAVE and 1 for
	 * any other record. The bundle mixes the point record's uids and approval data with the uid
	 * and amount of the payment being cancelled, and the dialog result (request 10003) resumes
	 * goCancelPaymentStep2.
	 */
	private void showCancelSavingPointDialog(DStlmt stlmtData) {
		Trace.Debug(">> showCancelSavingPointDialog()");
		m_isCheckComplete = false;

		int nType = 1;
		if("OCB_SAVE".equals(stlmtData.getStlmtMtdCd()) == true) {
			nType = 0;
		}
		
		Bundle bundle = new Bundle();
		bundle.putInt("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_POINT_TYPE", nType);
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_CST_UID",stlmtData.getCstUid());
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_SALE_UID",stlmtData.getSaleUid());
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID", m_selectedDstlmt.getStlmtUid());
		bundle.putString("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_MTD_CODE", stlmtData.getStlmtMtdCd());
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_PRICE", m_selectedDstlmt.getStlmtAmt());
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID_OF_POIONT", stlmtData.getStlmtUid());
		bundle.putString("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_APPRNUM_OF_POINT", stlmtData.getStlmtAprvNum());
		bundle.putString("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_ACTDATE_OF_POINT", stlmtData.getStlmtAprvYmd());
		long lWillCancelPoint = 0;
		if(nType == 0) {
			// the return message holds "addedPoint|availablePoint"
			String strRtnMsg = stlmtData.getStlmtRtnMsg();
			if(strRtnMsg != null){
				if(strRtnMsg.contains("|")){
					String[] addedPointAndAvailablePoint = strRtnMsg.split("\\|");
					String strPoint = addedPointAndAvailablePoint[0];
					// for example a return message of "150|3200" cancels 150 points; a message
					// without "|" leaves 0, and Long.parseLong throws if the first field is not a
					// number.
					lWillCancelPoint = Long.parseLong(strPoint);
				}
			}
		} else if(nType == 1) {
			lWillCancelPoint = stlmtData.getStlmtAmt();
		}
		bundle.putLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_WILL_CANCLE_POINT", lWillCancelPoint);
		bundle.putSerializable("TRANSEFER_SALE_TYPE",m_nPaymentMode);
		bundle.putSerializable("TRANSEFER_IS_COMPLEX_STLMT", isPaymentOfPart());
		pushPageForResult(CancelSavingPointDialog.class, bundle, 10003);
	}


	/**
	 * opens the cancel dialog for request 10000; a RESULT_OK result reloads the settlements in
	 * onActivityResult. The memo code and coupon fields are cleared because the bundle now holds
	 * them, while the cancelling user is left unchanged.
	 */
	private void showCancelCreditDialog(DStlmt item) {
		Trace.Debug(">> showCancelCreditDialog()");
		Bundle bundle = new Bundle();
		bundle.putString("TRANSEFER_DEDUCTION_MTDID", item.getStlmtMtdCd());
		bundle.putLong("TRANSEFER_CANCEL_SALE_UID", item.getSaleUid());
		bundle.putLong("TRANSEFER_DEDUCTION_STLMT_UID", item.getStlmtUid());
		bundle.putString("TRANSEFER_CANCEL_MEMO_CODE", m_strCancelMemoCd);
		bundle.putBoolean("TRANSEFER_CANCEL_TYPE", m_bForceCancel);
		bundle.putSerializable("TRANSEFER_SALE_TYPE", m_nPaymentMode);
		bundle.putString("TRANSEFER_COUPON_NUMBER", m_strCouponNumber);
		bundle.putString("TRANSEFER_COUPON_NAME", m_strCouponName);
		bundle.putBoolean("TRANSEFER_CANCEL_DEVIDED", isPaymentOfPart());
		bundle.putLong("TRANSEFER_CANCEL_PERSON", m_lCancelUsrUid);
		pushPageForResult(CancelCreditDialog.class, bundle, 10000);
		m_strCancelMemoCd = null;
		m_strCouponNumber = null;
		m_strCouponName   = null;
	}


	/**
	 * same bundle and request code as the credit dialog, sent to the card sale cancel dialog
	 * instead.
	 */
	private void showCancelCardSaleDialog(DStlmt item) {
		Trace.Debug(">> showCancelCardSaleDialog()");
		Bundle bundle = new Bundle();
		bundle.putString("TRANSEFER_DEDUCTION_MTDID", item.getStlmtMtdCd());
		bundle.putLong("TRANSEFER_CANCEL_SALE_UID", item.getSaleUid());
		bundle.putLong("TRANSEFER_DEDUCTION_STLMT_UID", item.getStlmtUid());
		bundle.putString("TRANSEFER_CANCEL_MEMO_CODE", m_strCancelMemoCd);
		bundle.putBoolean("TRANSEFER_CANCEL_TYPE", m_bForceCancel);
		bundle.putSerializable("TRANSEFER_SALE_TYPE", m_nPaymentMode);
		bundle.putString("TRANSEFER_COUPON_NUMBER", m_strCouponNumber);
		bundle.putString("TRANSEFER_COUPON_NAME", m_strCouponName);
		bundle.putBoolean("TRANSEFER_CANCEL_DEVIDED", isPaymentOfPart());
		bundle.putLong("TRANSEFER_CANCEL_PERSON", m_lCancelUsrUid);
		pushPageForResult(CancelCardSaleDialog.class, bundle, 10000);
		m_strCancelMemoCd = null;
		m_strCouponNumber = null;
		m_strCouponName   = null;
	}

	/**
	 * the boolean under the memo code key asks TableDialog for a cancel reason; onActivityResult
	 * reads the code and user for request 10002.
	 */
	private void showCancelReasonDialog() {
		Trace.Debug(">> showCancelReasonDialog()");
		Bundle bundle = new Bundle();
		bundle.putBoolean("TRANSEFER_CANCEL_MEMO_CODE", true);
		pushPageForResult(TableDialog.class, bundle, 10002);
	}
	
	/**
	 * yes/no confirmation with id 70 for cancelling a store point payment.
	 */
	private void showCancelStorePointDlg() {
		Trace.Debug(">> showCancelStorePointDlg()");
		RUtility.showPopupYesNo(this, 70, 
				R.string.str_dlg_title_cancle_store_point, 
				R.string.str_dlg_cancle_store_pont_info);
	}


	/**
	 * the loading view shown here is hidden in CANCEL_LOGICBROKER_LISTENER. The refund types use
	 * RefundLogicBroker, change uses ChangeStlmtLogicBroker, and every other page type, including
	 * pre-payment and deferred, uses ResaleLogicBroker. A store point cancel also sends the
	 * customer uid.
	 */
	private void doStlmtCancel(int nType) {
		Trace.Debug(">> doStlmtCancel(Type = %d)", nType);
		showLoading();
		if(COMPLEX_PAGE_TYPE.REFUND_PAYMENT.equals(m_ePageType) || COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT.equals(m_ePageType)) {
			RefundLogicBroker logicBroker = new RefundLogicBroker();
			logicBroker.setLogicBrokerListener(CANCEL_LOGICBROKER_LISTENER);
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setCancelMemoCd(m_strCancelMemoCd);
			stlmtInfo.setCancelUsrUid(m_lCancelUsrUid);
			// a coupon cancel targets the coupon settlement and keeps the memo code and user, so
			// the payment cancel that follows from the listener still carries the reason.
			if(nType == CANCEL_TYPE_COUPON) {
				m_CpnDstlmt = m_complexStlmtData.getCouponStlmt();
				stlmtInfo.setStlmtUid(m_CpnDstlmt.getStlmtUid());
			} else {
				stlmtInfo.setStlmtUid(m_selectedDstlmt.getStlmtUid());
				if(nType == CANCEL_TYPE_STORE_POINT) {
					stlmtInfo.setCstUid(m_selectedDstlmt.getCstUid());
				}
				m_strCancelMemoCd = null;
				m_lCancelUsrUid = -1;
			}
			logicBroker.stlmtCancel(this, nType, m_bForceCancel, stlmtInfo);
		} else if (COMPLEX_PAGE_TYPE.CHANGE_PAYMENT.equals(m_ePageType)) {
			ChangeStlmtLogicBroker logicBroker = new ChangeStlmtLogicBroker();
			logicBroker.setLogicBrokerListener(CANCEL_LOGICBROKER_LISTENER);
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setStlmtUid(m_selectedDstlmt.getStlmtUid());
			stlmtInfo.setCancelMemoCd(m_strCancelMemoCd);
			stlmtInfo.setCancelUsrUid(m_lCancelUsrUid);
			if(nType == CANCEL_TYPE_STORE_POINT) {
				stlmtInfo.setCstUid(m_selectedDstlmt.getCstUid());
			}
			logicBroker.stlmtCancel(this, nType, m_bForceCancel, stlmtInfo);
			m_strCancelMemoCd = null;
			m_lCancelUsrUid = -1;
		} else {
			ResaleLogicBroker logicBroker = new ResaleLogicBroker();
			logicBroker.setLogicBrokerListener(CANCEL_LOGICBROKER_LISTENER);
			IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
			stlmtInfo.setStlmtUid(m_selectedDstlmt.getStlmtUid());
			stlmtInfo.setCancelMemoCd(m_strCancelMemoCd);
			stlmtInfo.setCancelUsrUid(m_lCancelUsrUid);
			if(nType == CANCEL_TYPE_STORE_POINT) {
				stlmtInfo.setCstUid(m_selectedDstlmt.getCstUid());
			}
			logicBroker.stlmtCancel(this, nType, m_bForceCancel, stlmtInfo);
			m_strCancelMemoCd = null;
			m_lCancelUsrUid = -1;
		}
	}

	/**
	 * copies the view's orders into OrderManager for the dialog and fills the transfer data. The
	 * charged total is the point-payable price for store point and the remaining total otherwise;
	 * store point stops with a toast when nothing can be paid with points. The onClick types are 8
	 * cash, 7 card, 12 credit and 48 store point. The page is pushed without a result, so new
	 * settlements are picked up in onResume.
	 */
	private void goPayment(int nDialogType) {
		Trace.Debug(">> goPayment(%s)", nDialogType);

		Bundle pBundleData = new Bundle();

		ArrayList<DOdr> orderList = m_orderInfoView.getTableOrderList();
		OrderManager.setOrderList(orderList);
		OrderManager.setGroupOrderList(m_orderInfoView.getGroupOrderList());
		OrderManager.setUsePointStlmt(m_orderInfoView.getUseStorePointStlmt());
		OrderManager.setAllOrderList(m_orderInfoView.getOrderList());
		
		String strDate = m_topView.getDate();
		String strTime = m_topView.getTime();

		m_ayPreData.setDate(strDate);
		m_ayPreData.setTime(strTime);
		m_ayPreData.setSaleUid(m_lSaleUid);
		Trace.Debug(">> data.getSaleUid()" + m_ayPreData.getSaleUid());
		m_ayPreData.setSettlementPrice(m_orderInfoView.getSettlementPrice());
		m_ayPreData.setSumPrice(m_orderInfoView.getSumPrice());
		
		if(nDialogType == ETC_PAYMENT_TYPE_STORE_POINT) {
			long lPntTotalPrice = m_orderInfoView.getPntPayPrice();
			Trace.Debug("lPntTotalPrice : " + lPntTotalPrice);
			if(lPntTotalPrice <= 0) {
				UIUtility.showToast(this, "매장포인트 사용가능한 상품이 없습니다.", Toast.LENGTH_SHORT);
				return;
			}
			
			m_ayPreData.setTotalPrice(lPntTotalPrice);
		} else {
			m_ayPreData.setTotalPrice(m_orderInfoView.getTotalPrice());
		}
		
		m_ayPreData.setDialogType(nDialogType);
		
		pBundleData.putParcelable("TRANSFER_ORDER_DATA", m_ayPreData);
		pBundleData.putInt(KEY_BUNDLE_COMPLEX_MODE, COMPLEX_MODE_NORMAL);

		// the first-payment dialogs are used only for COMPLEX_PAYMENT outside resale mode; every
		// other case uses the re-payment dialogs.
		if (nDialogType == ETC_PAYMENT_TYPE_STORE_POINT) {
			if (COMPLEX_PAGE_TYPE.COMPLEX_PAYMENT.equals(m_ePageType)) {
				if(m_nPaymentMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
					pushPage(RePayStorePointDialog.class, pBundleData);
				} else {
					pushPage(DiscountStorePointDialog.class, pBundleData);
				}
			} else {	
				pushPage(RePayStorePointDialog.class, pBundleData);
			}
		} else {
			if (COMPLEX_PAGE_TYPE.COMPLEX_PAYMENT.equals(m_ePageType)) {
				if(m_nPaymentMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
					pushPage(RePaymentDialog.class, pBundleData);
				} else {
					pushPage(PaymentDialog.class, pBundleData);
				}
			} else {	
				pushPage(RePaymentDialog.class, pBundleData);
			}
		}
		Trace.Debug("-- OrderPage.goPayment()");
	}

	/**
	 * does nothing without a cancel record. The store's product-list-exclude setting is inverted
	 * before it is passed, so the product lines are printed only when that setting is off.
	 */
	private void printCancelReceipt(DStlmt cancelStlmt, boolean isPaymentOfPart, String strCouponNumber,
									String strCouponName) {
		Trace.Debug(">> printCancelReceipt(%s, %s)", strCouponNumber, strCouponName);
		if(cancelStlmt == null) {
			Trace.Debug("-- return. cancelStlmt is null...!!");
			return;
		}
		
		final DStorePos posData = DStorePos.getInstance(this); 
		boolean isMenuPrint = posData.isRcptPdtLstXcldYn();
		RUtility.printReceipt(false, this, 
				m_orderInfoView.getOrderList(), cancelStlmt, m_strReceiptNum, 
				m_orderInfoView.getTotalPrice(), isPaymentOfPart, strCouponNumber, strCouponName, !isMenuPrint, 0);
	}

	/**
	 * compares the order sum plus discount with the settlement data; for example a sum of 9000
	 * with a 1000 discount passes 10000.
	 */
	private boolean isPaymentOfPart() {
		Trace.Debug(">> isPaymentOfPart()");
		long lAmt = m_orderInfoView.getSumPrice() + m_orderInfoView.getDiscountPrice();
		final boolean isPaymentOfPart = m_complexStlmtData.isPaymentOfPart(lAmt);
		Trace.Debug("++ lAmt = [%l]", lAmt);
		Trace.Debug("++ isPaymentOfPart = [%s]", isPaymentOfPart);
		return isPaymentOfPart;
	}

	/**
	 * when the store protects the cash box with a password, the password popup opens and the
	 * drawer is kicked only after it returns 0; the true return tells the listener to hold the
	 * list refresh until then. Otherwise the drawer is kicked at once and false is returned.
	 */
	private boolean openCashBox() {
		boolean isSafePopupShown = false;
		Trace.Debug(">> openCashBox()");
		if (DStorePos.getInstance(this).isMnbxPwUseYn()) {
			showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
					getResources().getString(R.string.str_popup_title_safe),
					"", "", "", 0);
			isSafePopupShown = true;
		} else {
			ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
		}
		return isSafePopupShown;
	}



	@Override
	public void finish() {
		if (COMPLEX_PAGE_TYPE.REFUND_PAYMENT.equals(m_ePageType)) {
			final boolean isAllCanceled = m_complexStlmtData.isAllCancel();
			final boolean hasCancel     = m_complexStlmtData.hasCancel();

			if (hasCancel && !isAllCanceled) {
				RUtility.showNormalInfoPopup(this, 0, R.string.str_receipt_refund, R.string.str_dialog_refund_payment_incomplete);
				return;
			}

		} else if (COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT.equals(m_ePageType)) {
			final boolean isAllCanceled = m_complexStlmtData.isAllCancel();
			if(!isAllCanceled && m_orderInfoView.getTotalPrice() != 0) {
				RUtility.showNormalInfoPopup(this, 0, R.string.str_receipt_refund, R.string.str_dialog_refund_payment_incomplete);
				return;
			} else {
				if(isAllCanceled) {
					Bundle bundle = new Bundle();
					bundle.putLong("BUNDLE_KEY_ORIGINAL_SALEUID", m_lSaleUid);
					pushPage(ReOrderPage.class, bundle);
				}
			}
		} else if(COMPLEX_PAGE_TYPE.CHANGE_PAYMENT.equals(m_ePageType)) {
			if(m_orderInfoView.getTotalPrice() > 0) {
				RUtility.showNormalInfoPopup(this, 0, R.string.str_receipt_changestlmt, R.string.str_dialog_change_payment_incomplete);
				return;
			} else {
				new ChangeStlmtLogicBroker().finishChangeStlmt(this, 0, m_lSaleUid, null, -1);
			}
		}
		
		// resale mode returns RESULT_OK. Other COMPLEX_PAYMENT modes clear the shared sale uid
		// only when the settlement count equals the first load's, so a sale that gained a payment
		// keeps it; every other page type clears it.
		if(COMPLEX_PAGE_TYPE.COMPLEX_PAYMENT.equals(m_ePageType)) {
			if(m_nPaymentMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
				setResult(RESULT_OK);
			} else {
				if(m_arrStlmtData == null) {
					OrderManager.setSaleUid(-1);
				} else if(m_arrFirstStlmtData == null) {
					OrderManager.setSaleUid(m_lSaleUid);
				} else if(m_arrFirstStlmtData.size() == m_arrStlmtData.size()) {
					OrderManager.setSaleUid(-1);
				}
			}
		} else {
			OrderManager.setSaleUid(-1);
		}
		
		super.finish();
	}

	/**
	 * the cancel buttons set the force flag before checking the row, and an already cancelled row
	 * only gets a toast. The arrows scroll only when there are more settlements than visible rows,
	 * and exit closes the page before notifying the CRM. Every click also reaches super.onClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BTN_COMPLEX_CASH:
			goPayment(8);
			break;
		case R.id.BTN_COMPLEX_STORE_POINT:
			goPayment(ETC_PAYMENT_TYPE_STORE_POINT);
			break;
		case R.id.BTN_COMPLEX_CARD:
			goPayment(7);
			break;
		case R.id.BTN_COMPLEX_CREDIT:
			goPayment(12);
			break;
		case R.id.BTN_COMPLEX_STLMT_UP:
			Trace.Debug(">> FL_TABLE_ONE_UP");
			if (isAvailableScrolling()) {
				m_tlvTable.scrollUp();
			}
			break;
		case R.id.BTN_COMPLEX_STLMT_DOWN:
			Trace.Debug(">> FL_TABLE_ONE_DOWN");
			if (isAvailableScrolling()) {
				m_tlvTable.scrollDown();
			}
			break;
		case R.id.BTN_COMPLEX_STLMT_FORCE_CANCEL:
			m_bForceCancel = true;
			if (m_complexStlmtData.isCancel(m_nSelectedPos)) {
				UIUtility.showToast(this, getString(R.string.str_popup_complex_error_for_cancel), Toast.LENGTH_SHORT);
				break;
			}
			goCancelPaymentStep1();
			break;
		case R.id.BTN_COMPLEX_STLMT_CANCEL:
			m_bForceCancel = false;
			if (m_complexStlmtData.isCancel(m_nSelectedPos)) {
				UIUtility.showToast(this, getString(R.string.str_popup_complex_error_for_cancel), Toast.LENGTH_SHORT);
				break;
			}
			goCancelPaymentStep1();
			break;
		case R.id.BTN_OPEN_SAFE:
			Trace.Debug(">> BTN_OPEN_SAFE");
			openCashBox();
			break;
		case R.id.LL_TOP_EXIT:
			finishPage();
			sendCancelToCRM();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * result code 0 is the yes or OK answer in every case that checks it. Case 54 runs the backup
	 * cancel whatever the answer. The force-cancel ids set m_bForceCancel before retrying the
	 * cancel.
	 */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
			int nSelectedItemIndex, Object objTag) {
		Trace.Debug(">> onMsgBoxResult()");
		Trace.Debug("++ nMsgBoxID = " + nMsgBoxID);
		Trace.Debug("++ nResultCode = " + nResultCode);
		Trace.Debug("++ strData = " + strData);
		Trace.Debug("++ nSelectedItemIndex = " + nSelectedItemIndex);

		switch (nMsgBoxID) {
		case IUiConstants.MSGBOX_ID_PW_SAFE:
			Trace.Debug(">> MSGBOX_ID_PW_SAFE");
			if (nResultCode == 0) {
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
			// finishes the list refresh that CANCEL_LOGICBROKER_LISTENER postponed while the
			// password popup was showing after a cash cancel.
			if (m_isShowSafePopup) {
				m_isShowSafePopup = false;
				refreshStlmtList();
			}
			break;
		case DLG_ID_COMPLETE_CHANGE_PAYMENT:
			if(nResultCode == 0){
				OrderManager.clearCustomerInfo();
				finishPage();
			}
			break;
		case 53:
			if(nResultCode == 0){
				RUtility.showPopupBckupDevCancel(this);
			}
			break;
		case 54:
			doStlmtCancel(CANCEL_TYPE_BACKUP);
			break;
			
		case DLG_ID_FORCE_CANCEL_STORE_POINT:
			if(nResultCode == 0){
				m_bForceCancel = true;
				doStlmtCancel(CANCEL_TYPE_STORE_POINT);
			}
			break;
		case IUiConstants.MSG_BOX_TYPE_CANCEL_CSH:
			if(nResultCode == 0){
				doStlmtCancel(CANCEL_TYPE_CASH);
			}
			break;
		case IUiConstants.MSG_BOX_TYPE_CANCEL_STORE_POINT:
			if(nResultCode == 0){
				doStlmtCancel(CANCEL_TYPE_STORE_POINT);
			}
			break;
			
		case DLG_ID_FORCE_CANCEL_COUPON:
			if(nResultCode == 0){
				m_bForceCancel = true;
				doStlmtCancel(CANCEL_TYPE_COUPON);
			}
			break;
			
		case DLG_ID_CANCEL_COUPON:
			doStlmtCancel(CANCEL_TYPE_COUPON);
			break;

		// -1 is ignored. Any other answer sends the CAT SMS transfer and hides the loading view; 1
		// then returns before the base handler runs, while other answers cancel the record in the
		// database, as cash for the two cash receipt methods and as backup for every other method.
		case IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP:
			Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
			if (nResultCode != -1) {
				final DataManager dataManager = DataManager.getInstance();
				dataManager.postCatSmsTransfer(this);
				MSDMLogger.fileCreate("nResultCode : " + nResultCode);
				hideLoading();

				if (nResultCode == 1) {
					return;
				} else {
					Trace.Debug("++ m_bForceCancel = " + m_bForceCancel);
					Trace.Debug("++ m_complexStlmtData.StlmtMtdCd = " + m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtMtdCd());
					final String  mtdCd = m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtMtdCd();
					
					if(mtdCd.equals("CSH_PRIV_STLMT") || mtdCd.equals("CSH_CORP_STLMT")) {
						doStlmtCancel(CANCEL_TYPE_CASH);
					} else {
						doStlmtCancel(CANCEL_TYPE_BACKUP);
					}
				}
			}
			break;

		// starts an IC cancel on the external terminal: CSH_PRIV_STLMT gives trade type 5 with
		// cash type 100, CSH_CORP_STLMT gives 5 with 101, and any other method gives 4 with 100.
		// The reply arrives in onFinish, which removes the timeout popup scheduled below.
		case 107:
			if (nResultCode == 0) {
				Trace.Debug(">> onMsgBoxResult() : m_complexStlmtData.StlmtAmt => " + m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtAmt());
				Trace.Debug(">> onMsgBoxResult() : m_complexStlmtData.StlmtAprvYmd => " + m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtAprvYmd());
				Trace.Debug(">> onMsgBoxResult() : m_complexStlmtData.StlmtAprvNum => " + m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtAprvNum());
				Trace.Debug(">> onMsgBoxResult() : m_complexStlmtData.StlmtMtdCd => " + m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtMtdCd());

				int nType = 4;
				final String  mtdCd = m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtMtdCd();

				if(mtdCd.equals("CSH_PRIV_STLMT") || mtdCd.equals("CSH_CORP_STLMT")) nType = 5;

				int cashType = 100;
				if(mtdCd.equals("CSH_CORP_STLMT")) cashType = 101;

				final ICTradeData icData = new ICTradeData(nType,
						cashType,
						m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtAmt(),
						m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtAprvYmd(),
						m_complexStlmtData.getStlmt(m_nSelectedPos).getStlmtAprvNum());

				showLoading();
				ExternalDeviceManager.getInstance(getApplicationContext()).reqTradeByIC(icData, ComplexPaymentPage.this);

				int time = MSGBOX_POPUP_DELAY_TIME_REAL;
				if ("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET))
					time = MSGBOX_POPUP_DELAY_TIME_DEV;

				// ask the user for the result if the external terminal does not answer in time
				handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						showMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP, IUiConstants.MSGBOX_TYPE_YES_NO_BACK,
								"취소성공여부 확인",
								"외부단말기로부터 응답이 없습니다. \n외부단말기에서 이미 취소가 성공되었으면 [취소성공]버튼을 실패하였으면 [취소실패]버튼 클릭후 다시 취소신청 해주십시오.",
								"취소성공", "취소실패", 0);
					}
				}, time);
			}
			break;
		default:
			break;
		}
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}

	/**
	 * these order-editing callbacks from the order info view have no effect on this page.
	 */
	@Override
	public void changePersonCount(int cnt) {
	}

	/**
	 * syncs the order list into OrderManager, then opens the order detail list with the current
	 * amounts and the sale uid. The table uid is added only when a table is set, and the deferred
	 * flag is true only in deferred mode.
	 */
	@Override
	public void goOrderListDetail() {
		Bundle bundle = null;
		ArrayList<DOdr> orderList = m_orderInfoView.getTableOrderList();
		OrderManager.setOrderList(orderList);
		final boolean isDeferred = true;
		bundle = new Bundle();
		bundle.putString("BUNDLE_TABLENAME", m_ayPreData.getCustomerTableName());
		bundle.putString("BUNDLE_TABLEUSER", OrderManager.getTlbUsrNm());
		bundle.putLong("BUNDLE_DCAMT", m_orderInfoView.getDiscountPrice());
		bundle.putLong("BUNDLE_TOTALAMT", m_orderInfoView.getSumPrice());
		bundle.putLong("BUNDLE_SETTLEMENTAMT", m_orderInfoView.getSettlementPrice());
		bundle.putLong("BUNDLE_RECEIVEAMT", m_orderInfoView.getTotalPrice());
		bundle.putLong("BUNDLE_SALEUID", m_lSaleUid);

		if (OrderManager.getTable() != null) {
			bundle.putLong("BUNDLE_TABLEUID", OrderManager.getTable().getTblUid());	
		}

		bundle.putInt("BUNDLE_INPUT_TYPE", 1);
		bundle.putBoolean("BUNDLE_IS_DEFFERMODE", (m_nPaymentMode != OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT? false : isDeferred));
		pushPage(OrderDetailListDialog.class, bundle);
	}

	@Override
	public void goSettlementDetail(long settlementPrice, long tipPrice,
			long discountPrice, long sumPrice, long totalPrice) {
	}

	@Override
	public void goDiscount() {
	}

	@Override
	public void goLatestList() {
	}

	@Override
	public void cancelDiscount() {
	}

	@Override
	public void deleteAllOrder() {
	}

	@Override
	public void changeCount(int selIndex, int pdtCnt) {
	}


	@Override
	public void changePrice(long price, int selIndex) {
	}

	@Override
	public void refreshView() {
	}


	@Override
	public void readProductBarcode() {

	}

	/**
	 * both arrows are off when every row fits; otherwise the top row enables only down, the last
	 * page enables only up, and anything between enables both. For example, with 10 settlements
	 * and 6 visible rows, index 0 enables down, index 4 (10-6 = 4) enables up and index 2 enables
	 * both.
	 */
	@Override
	public void onSelectionTopIndex(int index, int totalSize) {
		Trace.Debug("ComplexPayment.onSelectionTopIndex index : " + index + ", totalSize : " + totalSize);

		if(m_complexStlmtData != null)
		{
			if(totalSize > MAX_LIST_COUNT)
			{
				if(index == 0)
				{
					m_btnUp.setEnabled(false);	
					m_btnDown.setEnabled(true);
				}
				else if(m_complexStlmtData.getShowStlmtCount() - MAX_LIST_COUNT <= index)
				{
					m_btnUp.setEnabled(true);
					m_btnDown.setEnabled(false);
				}
				else
				{
					m_btnUp.setEnabled(true);	
					m_btnDown.setEnabled(true);
				}		
			}
			else
			{	
				m_btnUp.setEnabled(false);	
				m_btnDown.setEnabled(false);
			}

		}


	}


	/**
	 * every move event is consumed here, so drag gestures never reach the child views, while down
	 * and up events, and so taps, still pass through.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// move events are swallowed
		if(ev.getAction() == MotionEvent.ACTION_MOVE) 
		{
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * any key release first sends the CRM cancel and then runs the normal key handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Trace.Debug(">> ComplexPaymentPage onKeyUp : " + event);
		sendCancelToCRM();
		return super.onKeyUp(keyCode, event);
	}



	/**
	 * only RESULT_OK results continue a chain; a cancelled dialog leaves the state as it is and
	 * the cancel stops. Request 10002 stores the reason (empty becomes null) and starts step 2,
	 * 10003 ends a saved-point cancel and moves on, and 10000 reloads the settlements after a card
	 * or credit cancel.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			if(requestCode == 10002) {
				m_strCancelMemoCd = data.getStringExtra("TRANSEFER_CANCEL_MEMO_CODE");
				m_lCancelUsrUid =  data.getLongExtra("TRANSEFER_CANCEL_PERSON", -1);
				if(TextUtils.isEmpty(m_strCancelMemoCd)) {
					m_strCancelMemoCd = null;
				}
				goCancelPaymentStep2(true);
			} else if(requestCode == 10003) {
				goCancelPaymentStep2(false, true);
			} else if (requestCode == 10000) {
				refreshStlmtData();
				refreshStlmtList();
			}
		}
	}

	/**
	 * guarded because m_topView exists only after initTopView; the same holds for the two
	 * animation methods below.
	 */
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean bStartStop) {
		if (m_topView != null) {

			if (bStartStop)
				m_topView.startCidIconAnimation();
			else
				m_topView.stopCidIconAnimation();
		}
	}

	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		if (m_topView != null) {
			m_topView.startBeaconIconAnimation();
		}
	}

	@Override
	protected void crmNotifyBeaconAnimate(boolean bStartStop) {
		if (m_topView != null) {

			if (bStartStop)
				m_topView.startCrmNotifyAnimation();
			else
				m_topView.stopCrmNotifyAnimation();
		}
	}

	/**
	 * a pre-payment with no orders tells the CRM to cancel. Otherwise the page switches to a
	 * reused or new OrderState, sends the first handed uid as the table uid in deferred mode, and
	 * marks the order as ended when a refund is fully cancelled or a change payment is fully paid
	 * with the completion check active.
	 */
	@Override
	public void sendOrderListToCRM(OrderState.OrderData data) {
		Log.e("", "+++++++주문이 변경되었음!!");
		if (m_nPaymentMode == OrderInfoView.PAYMENTMODE.PRE_PAYMENT && (m_orderInfoView.getOrderList() == null || m_orderInfoView.getOrderList().size() == 0)) {
			Log.e("", "++++ 선불이고, 주문 리스트가 없는 경우에는 이전화면으로 이동하도록 전달한다.");
			sendCancelToCRM();
		} else {
			if (data != null) {
				if (m_orderState == null) {
					m_orderState = new OrderState();
				} 
				changeState(m_orderState);
				
				long tblUid = -1;
				
				if (m_nPaymentMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
					tblUid = m_ayHandedUid[0];
				} else {
					tblUid = -1;
				}
				
				data.m_ltblUid = tblUid;
				final boolean isFirstLoad = m_isFirstLoad;

				if(COMPLEX_PAGE_TYPE.REFUND_PAYMENT.equals(m_ePageType)) {
					if(isFirstLoad == false && m_complexStlmtData != null) {
						if(m_complexStlmtData.isAllCancel() == true) {
							data.m_strOrderEnd = "Y";
						}
					}

				} else if(COMPLEX_PAGE_TYPE.CHANGE_PAYMENT.equals(m_ePageType)) {
					if(isFirstLoad == false && m_orderInfoView.getTotalPrice() == 0) {
						if(m_isCheckComplete == true) {
							data.m_strOrderEnd = "Y";
						}
					}
				}
				// a no-argument Handler posts to the calling thread's looper; after 600 ms the
				// data goes out only if sendCancelToCRM has not cleared m_orderState in the
				// meantime.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (m_orderState != null) {
							m_orderState.setQueryData(data);
						}
					}
				}, 600);
			}
		}
	}

	/**
	 * only when the CRM is enabled: an active OrderState is ended and released, then the page
	 * moves to the idle state and sends its request.
	 */
	private void sendCancelToCRM() {
		if (PosDataManager.getInstance().isCrmEnable()) {
			State curState = getCurrentState();
			if (curState != null && curState instanceof OrderState) {
				OrderState state = (OrderState) curState;
				state.setForcedTermination();
				m_orderState = null;
			}
			changeState(new GoToIDLEState(this));
			curState = getCurrentState();
			if (curState != null) {
				curState.requestToServer();
			}
		}
	}

	/**
	 * compares the raw settlement count, not the shown row count, with the visible rows.
	 */
	private boolean isAvailableScrolling() {
		return (m_arrStlmtData != null) && (m_arrStlmtData.size() > MAX_LIST_COUNT);
	}


	/**
	 * receives the order rows loaded from the database. The resale table uid starts at the first
	 * row's uid and is replaced by any smaller positive uid, so uids [5, 3, 8] give 3, while [0,
	 * 4] stay 0. A non-empty result rebuilds the order view from rows that have a product and a
	 * positive count, then refreshes the settlement list.
	 */
	@SuppressLint("HandlerLeak")
	private class DBGetOdrListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				ArrayList<DOdr> ayOrder = (ArrayList<DOdr>) msg.obj;

				long minTblUid = -1;
				if (ayOrder.size() > 0) {
					minTblUid = ayOrder.get(0).getTblUid();
				}

				for (DOdr odr : ayOrder) {
					if (odr.getTblUid() > 0) {
						if (odr.getTblUid() < minTblUid) {
							minTblUid = odr.getTblUid();
						}
					}
				}

				OrderManager.setResaleTblUid(minTblUid);
				if (ayOrder != null && ayOrder.size() > 0) {
					m_orderInfoView.initData(false);

					for (int nIndex = 0; nIndex < ayOrder.size(); nIndex++) {
						DOdr order = ayOrder.get(nIndex);
						if (order != null && order.getPdt() != null && order.getPdtCnt() > 0) {
							m_orderInfoView.addOrder(order, false);
						}
					}
					m_orderInfoView.refreshView();
					
					refreshStlmtList();
				}
			}
		}
	}

	/**
	 * request id 1156 selects the resale order query and any other id the normal one; onResume
	 * passes 1127.
	 */
	private void requestArrayOrderListData(long lSaleUid, int nReqId) {
		if (1156 == nReqId) {
			DbReqGetOdrListResale reqArrayOrderData = new DbReqGetOdrListResale(this,
					nReqId, lSaleUid, new DBGetOdrListHandler());

			requestDatabase(reqArrayOrderData);
		} else {
			DbReqGetOdrList reqArrayOrderData = new DbReqGetOdrList(this,
					nReqId, lSaleUid, new DBGetOdrListHandler());

			requestDatabase(reqArrayOrderData);	
		}
	}
	

	
	/**
	 * closes the timeout popup if it is showing, removes the pending timeout and hides loading.
	 * Any command other than 1000 writes a settlement error row with the terminal's code and
	 * messages and shows a failure box; 1000 cancels the record in the database as backup for
	 * trade code 4 and as cash otherwise, matching the trade types set in case 107. Both outcomes
	 * are posted 100 ms later on the main thread.
	 */
	@Override
	public void onFinish(int command, ICResponseData data) {
		Trace.Debug("++ resultCode = " + command + ", responseData = " + data.toString());
		if (isShowMsgBox())
			closeForceMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);

		handler.removeCallbacksAndMessages(null);

		hideLoading();

		if (command != 1000) {
			final ICResponseData responseData = data;
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					final StlmtErrorData stlmtErrorData = new StlmtErrorData();

					stlmtErrorData.init();
					stlmtErrorData.setStlmtUid(m_selectedDstlmt.getStlmtUid());
					stlmtErrorData.setResultTp("0");
					stlmtErrorData.setPosUid(DStorePos.getInstance(ComplexPaymentPage.this).getPosUid());
					stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
					stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
					stlmtErrorData.setExceptionCd(responseData.getRsltCd());
					stlmtErrorData.setErrMsg(responseData.getRtnMsg1() + " " + responseData.getRtnMsg2());

					Trace.Debug("++ stlmtErrorData = " + stlmtErrorData.toString());
					new DbReqSetStlmtErr(ComplexPaymentPage.this, -1, stlmtErrorData, null).execute();

					showMsgBox(24, 1, "취소실패", "취소가 실패 하였습니다.\n",
							getResources().getString(R.string.str_ok), "", 0);
				}
			}, 100L);
		} else {
			Trace.Debug("++ m_bForceCancel = " + m_bForceCancel);
			final int nCancelType = data.getTradeCode();
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(nCancelType == 4) {
						doStlmtCancel(CANCEL_TYPE_BACKUP);
					} else {
						doStlmtCancel(CANCEL_TYPE_CASH);
					}
				}
			}, 100L);
		}
	}

	/**
	 * same flow as the overload above, but without response data: a failure shows only the failure
	 * box, and a success always cancels as backup.
	 */
	@Override
	public void onFinish(int command) {
		if (isShowMsgBox())
			closeForceMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);

		handler.removeCallbacksAndMessages(null);

		hideLoading();

		if (command != 1000) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showMsgBox(24, 1, "취소실패", "취소가 실패 하였습니다.\n",
							getResources().getString(R.string.str_ok), "", 0);
				}
			}, 100L);
		} else {
			Trace.Debug("++ m_bForceCancel = " + m_bForceCancel);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
						doStlmtCancel(CANCEL_TYPE_BACKUP);
				}
			}, 100L);
		}
	}

	/**
	 * loading callbacks from the device job interface are ignored; loading is shown and hidden
	 * explicitly around the terminal request.
	 */
	@Override
	public void startLoading() {

	}

	@Override
	public void endLoading() {

	}

	/**
	 * result code 0 is success. The partial-payment flag is computed before the settlements are
	 * reloaded, so the receipt reflects the state before this cancel. A cash cancel opens the cash
	 * box and, when a password popup appears, the list refresh waits for it. Failures show a toast
	 * with the code, and store point and coupon failures then offer a force cancel.
	 */
	private LogicBrokerListener CANCEL_LOGICBROKER_LISTENER = new LogicBrokerListener() {

		@Override
		public void onHandleMsg(int reqId, int resultCd, Object obj) {
			hideLoading();
			OnCallBack ret = (OnCallBack)obj;
			
			Trace.Debug(">> onHandleMsg PT = [" + m_ePageType + "], REQ = [" + reqId + "], RES = [" + resultCd + "]");
			if(resultCd == 0) {
				final boolean isPaymentOfPart = isPaymentOfPart();

				refreshStlmtData();

				if(m_lSaleUid > 0) {
					OrderManager.setSaleUid(m_lSaleUid);
				}

				if(reqId == ComplexPaymentPage.CANCEL_TYPE_CASH) {
					m_isShowSafePopup = openCashBox();
				}

				if(m_isShowSafePopup == false) {
					refreshStlmtList();
				}

				if(ret != null) {
					long lStlmtUid = ret.getStlmtUid();
					if(lStlmtUid >= 0) {
						DStlmt cancelStlmt = new DbReqGetStlmt(ComplexPaymentPage.this, 0, lStlmtUid, null).execute();
						
						// after a coupon cancel, the coupon item is removed from the order view
						// outside the refund types, the CRM is notified, and goCancelPaymentStep2
						// resumes with the saved-point queue or the selected payment; the coupon
						// number and name stay set for that next dialog or receipt.
						if (reqId == ComplexPaymentPage.CANCEL_TYPE_COUPON) {
							// the return message holds "couponNumber,couponName"
							String strResMsg = cancelStlmt.getStlmtRtnMsg();
							Trace.Debug("++ strResMsg = [%s]", strResMsg);
							if( !UtilStr.isEmpty(strResMsg) ){
								final int nIndex = strResMsg.indexOf(",");
								// needs a comma that is neither first nor last; for example
								// "C12,Free drink" gives "C12" and "Free drink", while "C12,"
								// leaves both fields unchanged.
								if( nIndex > 0 && strResMsg.length()-1 > nIndex) {
									m_strCouponNumber = strResMsg.substring(0, nIndex);
									m_strCouponName = strResMsg.substring(nIndex+1, strResMsg.length());
								}
							}
							Trace.Debug("++ m_strCouponNumber = [%s]", m_strCouponNumber);
							Trace.Debug("++ m_strCouponName   = [%s]", m_strCouponName);

							if (!COMPLEX_PAGE_TYPE.REFUND_PAYMENT.equals(m_ePageType) &&
								!COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT.equals(m_ePageType)) {

								if ("CPN_USE".equalsIgnoreCase(m_CpnDstlmt.getStlmtMtdCd())){
									m_orderInfoView.removePdtSale(0L);
								} else if ("FREE_PDT".equalsIgnoreCase(m_CpnDstlmt.getStlmtMtdCd())) {
									m_orderInfoView.removeCouponOrder(-3L);
								} else if ("1PLUS1".equalsIgnoreCase(m_CpnDstlmt.getStlmtMtdCd())) {
									m_orderInfoView.removeCouponOrder(-4L);
								}
							}

							if(PosDataManager.getInstance().isCrmEnable() == true){
								PosDataManager.getInstance().postPostToCrm_Coupon_CancelUse("", "",
										m_strCouponNumber, m_strCouponName, "N", ComplexPaymentPage.this);
							}

							m_CpnDstlmt = null;
							goCancelPaymentStep2(false);
						} else {
							// a store point cancel is reported to the CRM with the same order-end
							// rule as sendOrderListToCRM, and only when the return message splits
							// into at least four comma fields; field 2 is masked as a name and
							// field 1 must parse as an int.
							if (reqId == ComplexPaymentPage.CANCEL_TYPE_STORE_POINT) {
								if (PosDataManager.getInstance().isCrmEnable() == true) {
									String orderEnd = "N";

									if (COMPLEX_PAGE_TYPE.REFUND_PAYMENT.equals(m_ePageType) || COMPLEX_PAGE_TYPE.REFUND_RESALE_PAYMENT.equals(m_ePageType)) {
										if (m_isFirstLoad == false && m_complexStlmtData != null) {
											if (m_complexStlmtData.isAllCancel() == true) {
												orderEnd = "Y";
											}
										}

									} else if (COMPLEX_PAGE_TYPE.CHANGE_PAYMENT.equals(m_ePageType)) {
										if (m_isFirstLoad == false && m_orderInfoView.getTotalPrice() == 0) {
											if (m_isCheckComplete == true) {
												orderEnd = "Y";
											}
										}
									}

									String[] rtnMsg = null;
									String strResMsg = cancelStlmt.getStlmtRtnMsg();
									Trace.Debug("++ strResMsg = [%s]", strResMsg);
									if( !UtilStr.isEmpty(strResMsg) ){
										rtnMsg = strResMsg.split(",");
									}

									// the stored amount's sign is flipped, so -3000 is reported as
									// 3000.
									final long amount = (int)(cancelStlmt.getStlmtAmt() * (-1));
									if (rtnMsg != null && rtnMsg.length > 3) {
										PosDataManager.getInstance().postPosToCrm_Point_CancelUse(HomeUtility.getMaskingName(rtnMsg[2]), rtnMsg[3]	, 0, (int)amount, Integer.parseInt(rtnMsg[1]), orderEnd, ComplexPaymentPage.this);
									}
								}
							}

							// prints the cancel receipt with any coupon data from an earlier
							// coupon cancel, then clears that data so it is used only once.
							printCancelReceipt(cancelStlmt, isPaymentOfPart, m_strCouponNumber, m_strCouponName);
							m_strCouponNumber = null;
							m_strCouponName   = null;
						}
					}
				}
			} else {
				String errorMsg = "";
				if(ret != null) {
					errorMsg = ret.getMsg();
				}

				Toast.makeText(ComplexPaymentPage.this, errorMsg + "(" + resultCd + ")",
						Toast.LENGTH_SHORT).show();

				if(reqId == CANCEL_TYPE_STORE_POINT) {
					ComplexPaymentPage.this.showMsgBox(DLG_ID_FORCE_CANCEL_STORE_POINT, 2,
							getResources().getString(R.string.str_payment_cancel_fail),
							getString(R.string.str_stlmt_force_cancel, errorMsg),
							getResources().getString(R.string.str_forced_cancel),
							getResources().getString(R.string.str_close), 0);
				} else if(reqId == CANCEL_TYPE_COUPON) {
					RUtility.showPopupYesNo(ComplexPaymentPage.this, DLG_ID_FORCE_CANCEL_COUPON, getString(R.string.str_coupon_discount_cancel),
							getString(R.string.str_dialog_coupon_force_cancel, errorMsg));
				}
			}
		}
	};
}
