/*
 * Shows and edits the lines of one sale as a list scrolled by buttons, with totals, and passes
 * screen-level work to a host through IOrderInfoViewBtnListener. Lines are OrderItem wrappers kept
 * in m_orderList, which the adapter reads directly. Most edits first simulate themselves on a
 * cloned copy to check that the current discount stays valid. They then change the live list, move
 * the window with calcScrollState and call refreshView, which recalculates discounts and totals,
 * redraws and may send CRM data. setData must come before edits, because it sets the mode, table
 * uids and listener. Coupon cancels return through onCancelCallback and end in DBManager writes
 * and reloads.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.skt.mpay.util.StringUtil;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqSetGrpOdrList;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.dlv.ExDeliveryOrderTable;
import com.skt.myshop.provider.DbCommonFunc;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.DCUtil;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.ICancelOrderListListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registers itself as the click, long-click and list-item listener of its own child views, and as
 * the cancel listener handed to PaymentManager. Every user action and every coupon-cancel result
 * therefore arrives through methods of this class.
 */
public class OrderInfoView extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener, ICancelOrderListListener {

	/**
	 * Chosen by setData. It decides which header frame and buttons show and which table uid new
	 * lines get: m_handedUid[0] for DEFERRED_PAYMENT, OrderManager.getResaleTblUid() for
	 * RESALE_PAYMENT, otherwise -1. For RESALE_PAYMENT it also makes addOrder group lines by table
	 * uid.
	 */
	public static enum PAYMENTMODE {
		DEFERRED_PAYMENT,	// 후불 결제 
		PRE_PAYMENT,		// 선불 결제
		DELIVERY_PAYMENT,	// 배달 결제
		CREDIT_REPAYMENT,	// 외상 후불 결제
		CHANGE_PAYMENT,
		RESALE_PAYMENT,		// 재판매
		REFUND_PAYMENT,	    // 후불 환불
		REFUND_RESALE_PAYMENT
	}

	/**
	 * Kind of change passed to calcScrollState, which moves m_visibleTopIdx and, for REMOVE,
	 * m_selIdx. DEFAULT matches no branch there and leaves both unchanged.
	 */
	private enum MODE {
		DEFAULT,
		ADD,
		REMOVE,
		MOVEUP,
		MOVEPAGEUP,
		MOVEDOWN,
		MOVEPAGEDOWN,
		CHANGE
	}

	/**
	 * Number of rows that fit in the list, used as the page size of the scroll buttons. It starts
	 * at 9 and DELIVERY_PAYMENT sets 6. The layout listener in setData then replaces it with the
	 * measured count.
	 */
	private int                     m_nListItemMaxCnt = 9;
	private Context                 m_context = null;
	private ListView 				m_TableListView = null;
	private OrderInfoAdapter 		m_adapter = null;
	private FrameLayout 			m_pageUpBtn = null;
	private FrameLayout 			m_oneUpBtn = null;
	private FrameLayout 			m_pageDownBtn = null;
	private FrameLayout 			m_oneDownBtn = null;
	private Button 					m_changePeopleCntBtn = null;
	private View 					m_vBtnPlus = null;
	private View 					m_vBtnMinus = null;
	private View 					m_vBtnDelete = null;
	private View 					m_vBtnChgPrice = null;
	private View 					m_vBtnChgCount = null;
	private View 					m_vBtnService = null;
	private View 					m_vBtnDiscount = null;
	private View 					m_vBtnDiscountCancel = null;
	private View 					m_vBtnPacking = null;
	private FontTextView 			m_capacityTV = null;
	private FontTextView 			m_tvTotalPrice = null;
	private FontTextView            m_tvRemainPrice = null;
	private FontTextView         	m_tvDiscountPrice = null;
	private FontTextView        	m_tvReceivedPrice = null;
	private PAYMENTMODE 			m_paymentMode = PAYMENTMODE.DEFERRED_PAYMENT;
	private FrameLayout 			m_prePaidModeFL = null,
									m_deferredModeFL = null,
									m_deliveryModeFL = null,
	                                m_orderHistoryFL = null,
									m_preOrderHistoryFL_ALL = null;
	private LinearLayout            m_preOrderHistoryLL = null;
	private FontTextView 			m_ReceiptNumTV = null,
									m_customerPhoneTV = null,
									m_customerAddressTV = null,
	                                m_preOrderDateTV = null,
	                                m_preOrderPriceTV = null,
	                                m_preOrderListTV = null;
	/**
	 * The same list instance is given to OrderInfoAdapter, so it must be changed in place, never
	 * reassigned, and followed by notifyDataSetChanged, which refreshView does. Outside
	 * RESALE_PAYMENT, single lines are kept before group lines.
	 */
	private ArrayList<OrderItem> 	m_orderList = new ArrayList<OrderItem>();
	/**
	 * Payments already made on the sale. It supplies the settled amount, the coupon lookup in
	 * getCouponStlmt and the isAddOdrMode test. requestSettlementList results replace it, and
	 * initData sets it to null.
	 */
	private ArrayList<DStlmt>	 	m_settlementList = null;

	private int 					m_nTableCapacity = 0;
	private DStoreTbl               m_table = null;
	/**
	 * -1 means no row is selected; otherwise it is an index into m_orderList that methods such as
	 * productPlus read without further range checks.
	 */
	private int 					m_selIdx = -1;      // 선택된 아이템 인덱스
	/**
	 * Index of the first row on screen; refreshView and moveScroll pass it to
	 * ListView.setSelection.
	 */
	private int 					m_visibleTopIdx = 0;

	/**
	 * Snapshot of clones of the lines as loaded, taken again after a completed payment. The
	 * kitchen and customer print lists are diffs between it and the current lines, and
	 * isAddOdrMode treats an empty snapshot as a fresh order.
	 */
	private ArrayList<DOdr> 		m_origOrderList = new ArrayList<DOdr>();
	/**
	 * Coupon payment currently being cancelled. onCancelCallback reads its sale uid, and
	 * requestOrderList prefers that sale uid over OrderManager.getSaleUid().
	 */
	private DStlmt 					m_DStlmt = null;
	/**
	 * Optional handler from the two-argument cancelStlmtStart. requestOrderList sends it empty
	 * message 0 after the order write completes and then clears it.
	 */
	private Handler					m_hFinish = null;
	/**
	 * Sale uid taken from m_DStlmt on a successful cancel; notiToCrmCouponCancel uses it as an
	 * AppInfo key and then resets it to -1.
	 */
	private long 					m_lDcSaleUid = -1;
	/**
	 * Table uids set by setData. Index 0 becomes the table uid of new lines in DEFERRED_PAYMENT,
	 * and a length above 1 makes drawTitle show a group title.
	 */
	private long[]					m_handedUid;
	private String 	                m_strKitchenMemo = null;
	/**
	 * When true, changeBottomBtnEnable disables every edit button. Coupon removal then refreshes
	 * locally instead of rewriting the order through requestOrderList.
	 */
	private boolean					m_bComplexPayment = false; //합석/분리 결제 시작인지... (합석,분리)
	private ExDeliveryOrderTable 	m_deliveryOrderTable = null;

	/**
	 * calculateDiscount treats 2 as a per-line rate and 3 as a rate over all lines. Type 1 changes
	 * the coupon, delete, service and pack checks. -1 makes sendCBCancelDiscount block every edit
	 * while a discount exists.
	 */
	private int     m_nDcType = 0;  // 할인방식 DB에서 받은 값
	/**
	 * Rate or amount used with m_nDcType; calculateDiscount applies its absolute value.
	 */
	private long    m_lDcValue = 0; // 다이얼로그에서 입력한 값

	/**
	 * Replaced by a new object on each calculateTotalPrice call, so the getters return the figures
	 * of the last refresh.
	 */
	private CalcPrice m_totalPrice = new CalcPrice();

    /**
     * Host callbacks. Some paths call startLoading, endLoading or sendOrderListToCRM on it without
     * a null check, so setData must have supplied it before those paths run.
     */
    private IOrderInfoViewBtnListener m_listener = null;

	public OrderInfoView(Context context) {
		super(context);
		m_context = context;
		initialize();
	}
	
	public OrderInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		initialize();
	}
	
	public OrderInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_context = context;
		initialize();
	}
	
	private void initialize() {

		LayoutInflater inflate =  (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the layout to this view itself (attachToRoot true), so the findViewById calls
		// below search this view's own children.
		inflate.inflate(R.layout.view_sale_order_list_sale, this, true);
		m_tvTotalPrice = (FontTextView)findViewById(R.id.TV_TOTAL_PRICE);
		m_tvDiscountPrice = (FontTextView)findViewById(R.id.TV_DISCOUNT_PRICE);
		m_tvReceivedPrice = (FontTextView)findViewById(R.id.TV_RECEIVE_TOTAL_PRICE);
		m_tvRemainPrice = (FontTextView)findViewById(R.id.TV_REMAIN_TOTAL_PRICE);

		m_TableListView = (ListView)findViewById(R.id.LV_ORDER_LIST);
		m_TableListView.setDivider(null);
		m_TableListView.setOnItemClickListener(this);
		// The adapter receives m_orderList itself, not a copy.
		m_adapter = new OrderInfoAdapter(m_context, R.layout.item_sale_order_list, m_orderList);
		m_TableListView.setAdapter(m_adapter);

		m_pageDownBtn = (FrameLayout)findViewById(R.id.FL_ORDER_PAGE_DOWN);
		m_pageDownBtn.setOnClickListener(this);
		
		m_oneDownBtn = (FrameLayout)findViewById(R.id.FL_ORDER_ONE_DOWN);
		m_oneDownBtn.setOnClickListener(this);
		
		m_pageUpBtn = (FrameLayout)findViewById(R.id.FL_ORDER_PAGE_UP);
		m_pageUpBtn.setOnClickListener(this);
		
		m_oneUpBtn = (FrameLayout)findViewById(R.id.FL_ORDER_ONE_UP);
		m_oneUpBtn.setOnClickListener(this);
		
		// With MODE.DEFAULT no branch in calcScrollState runs. The real effect here is that
		// setScrollButtonEnable disables all four scroll buttons, because the list is empty and
		// the top index is 0.
		calcScrollState(MODE.DEFAULT);		// 스크롤버튼 설정
		setScrollButtonEnable();

		m_changePeopleCntBtn = (Button)findViewById(R.id.BT_TABLE_PEOPLE_CHANGE_COUNT);
		m_changePeopleCntBtn.setOnClickListener(this);

		m_vBtnPlus = findViewById( R.id.FL_PLUS);
		m_vBtnMinus = findViewById( R.id.FL_MINUS);
		m_vBtnService = findViewById( R.id.BT_SERVICE_MENU );
		m_vBtnDelete = findViewById( R.id.BT_PART_DELETE );
		m_vBtnChgPrice = findViewById( R.id.BT_CHANGE_PRICE );
		m_vBtnChgCount = findViewById( R.id.BT_CHANGE_COUNT );
		m_vBtnDiscount = findViewById( R.id.BT_DISCOUNT );
		m_vBtnDiscountCancel = findViewById( R.id.BT_CANCEL_DISCOUNT );
		m_vBtnPacking = findViewById( R.id.BT_PACKING );

		m_vBtnPlus.setOnClickListener(this);
		m_vBtnMinus.setOnClickListener(this);
		m_vBtnService.setOnClickListener(this);
		m_vBtnDelete.setOnClickListener(this);
		// A long press on the part-delete button asks the host to delete everything; onLongClick
		// consumes that event.
		m_vBtnDelete.setOnLongClickListener(this);
		m_vBtnChgPrice.setOnClickListener(this);
		m_vBtnChgCount.setOnClickListener(this);
		m_vBtnDiscount.setOnClickListener(this);
		m_vBtnDiscountCancel.setOnClickListener(this);
		m_vBtnPacking.setOnClickListener(this);

		((Button)findViewById(R.id.BT_PREPAID_ORDER_LIST_DETAIL)).setOnClickListener(this);
		((Button)findViewById(R.id.BT_DEFERRED_ORDER_LIST_DETAIL)).setOnClickListener(this);
		((Button)findViewById(R.id.BT_DELIVERY_ORDER_LIST_DETAIL)).setOnClickListener(this);

		((Button)findViewById(R.id.BT_PREPAID_BARCODE)).setOnClickListener(this);
		((Button)findViewById(R.id.BT_DEFERRED_BARCODE)).setOnClickListener(this);
		((Button)findViewById(R.id.BT_DELIVERY_BARCODE)).setOnClickListener(this);

        m_capacityTV = (FontTextView)findViewById(R.id.TV_TABLE_CAPACITY);
        m_prePaidModeFL = (FrameLayout)findViewById(R.id.FL_PREPAID_MODE);
		m_deferredModeFL = (FrameLayout)findViewById(R.id.FL_DEFERRED_MODE);
		m_ReceiptNumTV = (FontTextView)findViewById(R.id.TV_ORDER_LIST_DATA);
		m_deliveryModeFL = (FrameLayout)findViewById(R.id.FL_DELIVERY_MODE);
		m_customerPhoneTV = (FontTextView)findViewById(R.id.TV_CUSTOMER_PHONENUM);
		m_customerAddressTV = (FontTextView)findViewById(R.id.TV_CUSTOMER_ADDRESS);

		m_orderHistoryFL = (FrameLayout) findViewById(R.id.FL_ORDER_HISTORY);
		m_preOrderDateTV = (FontTextView)findViewById(R.id.TV_THE_LATEST_ORDER_DATE);
		m_preOrderPriceTV = (FontTextView)findViewById(R.id.TV_THE_LATEST_ORDER_PRICE);
		m_preOrderListTV = (FontTextView)findViewById(R.id.TV_THE_LATEST_ORDER_LIST);

		m_preOrderHistoryLL = (LinearLayout) findViewById(R.id.LL_THE_LATEST_ORDER_HISTORY);
		m_preOrderHistoryLL.setOnClickListener(this);

		m_preOrderHistoryFL_ALL = (FrameLayout)findViewById(R.id.FL_THE_LATEST_ORDER_LIST_ALL);
		m_preOrderHistoryFL_ALL.setOnClickListener(this);
	}

	/**
	 * Drag moves are swallowed, so the list cannot be scrolled by touch and only the scroll
	 * buttons move it. This keeps m_visibleTopIdx matching the rows on screen, while taps still
	 * pass through normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * Loads a table's lines into the view and shows its head count. Lines are appended to whatever
	 * m_orderList already holds, so initData usually runs first. bFirst decides whether single
	 * lines are also copied into m_origOrderList. A null table is ignored.
	 */
	public void setTable(DStoreTbl tableList, boolean bFirst) {

		if (tableList == null) {
			return;
		}

		m_table = tableList;

		// 주문리스트 Sort
		sortOrderList(m_table, bFirst);

		// 테이블인원 설정
		if (m_table != null) {
			// The head count is taken from the table only when it has an open sale (sale uid above
			// 0); otherwise the previous value stays.
			if(m_table.getSaleUid() > 0) {
				setTableCapacity(m_table.getSaleCstCnt());
			}
		}
		refreshView();
	}

	// 주문리스트 Sort
	private void sortOrderList(DStoreTbl table, boolean bFirst) {
		// No sorting happens here. Single lines are added first, then group lines, and addOrder's
		// placement rule decides the position of each. Lines with no product or a count of 0 or
		// less are skipped. isFirst true keeps their added counts at 0, so loaded lines show plain
		// counts.
		Trace.Debug("++ sortOrderList()");
		if (table == null) {
			return;
		}

		// 단품리스트 Get
		ArrayList<DOdr> ayOrder = table.getOdrList();
		// Single lines enter m_origOrderList only on the first load, so later reloads keep the
		// original snapshot for kitchen diffs.
		if (ayOrder != null && ayOrder.size() > 0) {
			for (int nIndex = 0; nIndex < ayOrder.size(); nIndex++) {
				DOdr order = ayOrder.get(nIndex);
				if (order != null) {
					if (order.getPdt() == null || order.getPdtCnt() <= 0) {
						continue;
					}
					addOrder(order, false, true);
					if (bFirst) {
						m_origOrderList.add(order.clone());
					}
				}
			}
		}

		// 단체리스트 Get
		ArrayList<DOdr> ayGroupOrder = table.getGrpOdrList();
		// Group lines are snapshotted into m_origOrderList on every call, not only when bFirst is
		// true.
		if (ayGroupOrder != null && ayGroupOrder.size() > 0) {
			for (int nIndex = 0; nIndex < ayGroupOrder.size(); nIndex++) {
				DOdr order = ayGroupOrder.get(nIndex);
				if (order != null) {
					if (order.getPdt() == null || order.getPdtCnt() <= 0) {
						continue;
					}
					addOrder(order, true, true);
					m_origOrderList.add(order.clone());
				}
			}
		}
	}

	public final DStoreTbl getTable() {
		return m_table;
	}

	/**
	 * Adds a line entered now (isFirst false), so it may get an added count that the adapter shows
	 * in parentheses.
	 */
	public void addOrder(DOdr order, boolean isGroup) {
		addOrder(order, isGroup, false);		
	}

	public void addOrder(DOdr order, boolean isGroup, boolean isFirst) {
		
		// Group lines leave the selection and scroll position alone. A single line becomes
		// selected, and the window scrolls so it stays visible.
		int nPosition = addOrder(m_orderList, order, isGroup, isFirst);
		// 단체리스트가 아닌경우에만 선택 인덱스를 설정하고 리스트 조작
		if (isGroup == false) {
			m_selIdx = nPosition;
			calcScrollState(MODE.ADD);
		} 
	}
	
	/**
	 * Wraps the order in an OrderItem, inserts it where the payment mode says and returns that
	 * index. Outside RESALE_PAYMENT a single line goes just before the first group line and a
	 * group line goes last. With [S,S,G,G] a new single line lands at index 2; an empty list gives
	 * index 0. In RESALE_PAYMENT a line goes before the first line with a larger table uid,
	 * keeping tables in ascending blocks, and a table uid of -1 goes last.
	 */
	private int addOrder(ArrayList<OrderItem> arrOdrItem, DOdr order, boolean isGroup, boolean isFirst) {		

		OrderItem item = new OrderItem();
		item.setItem(order);
		item.setGroupYN(isGroup);
		// For lines added after the first load, isAddOdrMode decides whether the whole new count
		// is recorded as added, which the adapter shows in parentheses.
		if (!isFirst) {
			if (isAddOdrMode()) {
				item.setAddCnt(order.getPdtCnt());
			}
		}
		int pos = 0;
		if (m_paymentMode != PAYMENTMODE.RESALE_PAYMENT) {
			// 단체리스트 상태이면 단품리스트 마지막 위치로 추가한다.
			for (int i = 0; i < arrOdrItem.size(); i++) {
				boolean bGroup = arrOdrItem.get(i).isGroupYN();
				if (isGroup == false && bGroup == true) {
					pos = i;
					break;
				} else {
					// Reset on each row until a group row is met, so with no group rows the result
					// is the list size, i.e. an append.
					pos = arrOdrItem.size();
				}
			}
		} else {
			// 재판매 같은 테이블은 하위 추가
			if (order.getTblUid() != -1) {
				for (int i = 0; i < arrOdrItem.size(); i++){
					if(arrOdrItem.get(i).getItem().getTblUid() > order.getTblUid()){
						pos = i;
						break;
					} else {
						pos = arrOdrItem.size();
					}
				}
			} else {
				pos = arrOdrItem.size();
			}
		}
		arrOdrItem.add(pos, item);
		return pos;
	}

	public int getSelectIndex() {
		return m_selIdx;
	}

	/**
	 * Copies each OrderItem with OrderItem.clone, so the pre-check methods can simulate an edit
	 * without touching m_orderList.
	 */
	private final ArrayList<OrderItem> getCopyOrderItemList() {
		int cnt = m_orderList.size();
		ArrayList<OrderItem> arr = new ArrayList<OrderItem>();
		for (int i = 0; i < cnt; i++) {
			OrderItem item = m_orderList.get(i);
			arr.add(item.clone());
		}
		return arr;
	}

	public final ArrayList<DOdr> getOrderList() {
		return getOrderList(m_orderList);
	}

	/**
	 * Returns a new list holding the DOdr objects of the items themselves, so changes to those
	 * objects show up in the view.
	 */
	private final ArrayList<DOdr> getOrderList(ArrayList<OrderItem> arrOdrItem) {

		int cnt = arrOdrItem.size();

		ArrayList<DOdr> arr = new ArrayList<DOdr>();

		for (int i = 0; i < cnt; i++) {

	        OrderItem item = arrOdrItem.get(i);

	        arr.add(item.getItem());
		}
		return arr;
	}

	public final ArrayList<DOdr> getOriginOrderList() {
		return m_origOrderList;
	}

    /**
     * Passes the snapshot first and clones of the current lines second. getAddedKitchenOrderList
     * passes them in the opposite order, so keep each argument order when editing either method.
     */
    public final ArrayList<DOdr> getCanceledKitchenOrderList() {
        PrintOrderListManager printOdrListMgr = PrintOrderListManager.getInstance(m_context);
        ArrayList<DOdr> compareList = new ArrayList<>();
        for (OrderItem orderItem : m_orderList) {
            DOdr odr = orderItem.getItem();
            compareList.add(odr.clone());
        }
        ArrayList<DOdr> result = printOdrListMgr.getCanceledKitchenOrderList(m_origOrderList, compareList);
        return result;
    }

	public final ArrayList<DOdr> getAddedKitchenOrderList() {
		PrintOrderListManager printOdrListMgr = PrintOrderListManager.getInstance(m_context);
		ArrayList<DOdr> origList = new ArrayList<>();
		for (OrderItem orderItem : m_orderList) {
			DOdr odr = orderItem.getItem();
			origList.add(odr.clone());
		}
		ArrayList<DOdr> result = printOdrListMgr.getAddedKitchenOrderList(origList, m_origOrderList);
		return result;
	}

    public final ArrayList<DOdr> getAddedCustomerOrderList() {
		PrintOrderListManager printOdrListMgr = PrintOrderListManager.getInstance(m_context);
		ArrayList<DOdr> compareList = new ArrayList<>();
		for (OrderItem orderItem : m_orderList) {
			DOdr odr = orderItem.getItem();
			compareList.add(odr.clone());
		}
		// The boolean is the only difference from getCanceledCustomerOrderList, which passes
		// false.
		ArrayList<DOdr> result = printOdrListMgr.getCompareList(true, compareList, m_origOrderList);
		return result;
	}

	public final ArrayList<DOdr> getCanceledCustomerOrderList() {
		PrintOrderListManager printOdrListMgr = PrintOrderListManager.getInstance(m_context);
		ArrayList<DOdr> compareList = new ArrayList<>();
		for (OrderItem orderItem : m_orderList) {
			DOdr odr = orderItem.getItem();
			compareList.add(odr.clone());
		}
		ArrayList<DOdr> result = printOdrListMgr.getCompareList(false, compareList, m_origOrderList);
		return result;
	}

	/**
	 * Lines without the group flag, in list order; getGroupOrderList returns the rest.
	 */
	public ArrayList<DOdr> getTableOrderList() {
		int cnt = m_orderList.size();
		ArrayList<DOdr> arr = new ArrayList<DOdr>();
		for (int i = 0; i < cnt; i++) {
			OrderItem item = m_orderList.get(i);
			if (!item.isGroupYN()) {
				arr.add(item.getItem());
			}
		}
		return arr;
	}
	
	public ArrayList<DOdr> getGroupOrderList() {
		
		int cnt = m_orderList.size();
		
		ArrayList<DOdr> arr = new ArrayList<DOdr>();
		
		for (int i = 0; i < cnt; i++) {
			
			OrderItem item = m_orderList.get(i);
			if (item.isGroupYN()) arr.add(item.getItem());
		}
		return arr;
	}
	
	public void setData(PAYMENTMODE paymentType, long[] handedUid, IOrderInfoViewBtnListener listener) {
		setData(paymentType, handedUid, listener, false);
	}
	
	/**
	 * Sets up the header and buttons for the payment mode, stores the table uids and listener, and
	 * sizes the list once it is laid out. It must run before edits in DEFERRED_PAYMENT, since
	 * adding lines reads m_handedUid[0], and before drawTitle runs with a table.
	 */
	public void setData(PAYMENTMODE paymentType, long[] handedUid, IOrderInfoViewBtnListener listener, boolean isComplexPayment) {

		// 결제타입(선불,후불 결제)에 따라 화면설정
		m_paymentMode = paymentType;
		m_bComplexPayment = isComplexPayment;
		
		// Complex payment always shows the deferred frame and dims the head-count and barcode
		// buttons, whatever the mode. Refund and change modes also hide the head count.
		if (isComplexPayment) {
			findViewById(R.id.LL_TABLE_INFO).setVisibility(VISIBLE);
			if (PAYMENTMODE.REFUND_PAYMENT.equals(m_paymentMode) || PAYMENTMODE.REFUND_RESALE_PAYMENT.equals(m_paymentMode) || PAYMENTMODE.CHANGE_PAYMENT.equals(m_paymentMode)) {
				m_capacityTV.setVisibility(INVISIBLE);
				findViewById(R.id.IV_CAPA).setVisibility(INVISIBLE);
			} else {
				
				m_capacityTV.setVisibility(VISIBLE);
				findViewById(R.id.IV_CAPA).setVisibility(VISIBLE);
			}
			
			m_deferredModeFL.setVisibility(VISIBLE);
			m_changePeopleCntBtn.setEnabled(false);
			m_changePeopleCntBtn.setBackgroundResource(R.drawable.sale_btn_dim);
			m_changePeopleCntBtn.setTextColor(m_context.getResources().getColor(R.color.color_dim));
			
			Button btDeferredBarcode = (Button)findViewById(R.id.BT_DEFERRED_BARCODE);
			btDeferredBarcode.setEnabled(false);
			btDeferredBarcode.setBackgroundResource(R.drawable.sale_btn_dim);
			btDeferredBarcode.setTextColor(m_context.getResources().getColor(R.color.color_dim));
		} else {
			if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
				m_deferredModeFL.setVisibility(VISIBLE);
			} else if (m_paymentMode == PAYMENTMODE.PRE_PAYMENT) {
				m_prePaidModeFL.setVisibility(VISIBLE);
				m_ReceiptNumTV.setVisibility(VISIBLE);
			} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
				m_deferredModeFL.setVisibility(VISIBLE);
				
				((ImageView)findViewById(R.id.IV_CAPA)).setVisibility(GONE);

				m_changePeopleCntBtn.setBackgroundResource(R.drawable.sale_btn_dim);
				m_changePeopleCntBtn.setTextColor(m_context.getResources().getColor(R.color.color_dim));
				m_changePeopleCntBtn.setEnabled(false);
			} else if (m_paymentMode == PAYMENTMODE.DELIVERY_PAYMENT) {
				m_deliveryModeFL.setVisibility(VISIBLE);
				m_orderHistoryFL.setVisibility(VISIBLE);
				// Delivery mode shows the history frame and uses six rows until the layout
				// listener measures the real count.
				m_nListItemMaxCnt = 6;
				
				Button discountBtn = (Button)findViewById(R.id.BT_DISCOUNT);
				discountBtn.setText(m_context.getString(R.string.str_dis_feild));
			}
		}
		
		changeBottomBtnEnable();
		m_handedUid = handedUid;
		m_listener = listener;

		ViewTreeObserver viewTreeObserver = m_TableListView.getViewTreeObserver();
		
		if (viewTreeObserver.isAlive()) {
			
			// Runs once after the first layout pass. The listener removes itself first, so later
			// layouts do not resize the list again.
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					m_TableListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					LayoutParams param = (LayoutParams)m_TableListView.getLayoutParams();
					
					int cellHeight = UIUtility.converDpToPixel(m_context, R.dimen.y_33dp);
					int viewHeight = m_TableListView.getHeight();
					
					// Whole rows that fit: a height of 310 px with a row of 33 px gives 9 rows and
					// a remainder of 13.
					m_nListItemMaxCnt = viewHeight / cellHeight;
					
					int temp = viewHeight % cellHeight;
					
					// The list height is trimmed to a multiple of the row height (310 becomes 297
					// in the example), so no half row shows and page scrolling lines up with rows.
					if (temp != 0) {
						viewHeight = viewHeight - temp;
						param.height = viewHeight;
						m_TableListView.setLayoutParams(param);
					}
				}
			});
		}
	}

	public void addSetMenuProduct(ArrayList<DPdtSet> productList, DPdt selProduct) {
		// Returns early when the discount rules need the host to cancel the discount first; see
		// sendCBCancelDiscount.
		if (sendCBCancelDiscount(false)) {
			return;
		}
		// 팝업창에서 선택된 세트구성단품리스트 설정
		if (productList == null || productList.size() <= 0) {
			return;
		}

		// In DEFERRED_PAYMENT this reads the table uid from m_table, unlike the other add methods,
		// which use m_handedUid[0]; m_table must be set.
		long lUid = -1;
		if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
			lUid =  m_table.getTblUid();
		} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
			lUid = OrderManager.getResaleTblUid();
		}

		DOdr mainOrder =  DOdr.createMainOdr(selProduct, -1, lUid, 1, -1, 0);
		
		int cnt = productList.size();

		for (int nIndex = 0 ; nIndex <  cnt ; nIndex++) {
			DPdtSet setPdt = productList.get(nIndex);
			// Only set members with a uid above 0 become set lines of the main order.
			if (setPdt.getPdtSetUid() > 0) {
				mainOrder.addOdrSet(DOdr.createSetOdr(setPdt, -1, lUid, -1));
			}
		}
		
		String strPdtTp = mainOrder.getPdt().getPdtTp();
		Trace.Debug(">> strPdtTp = " + strPdtTp);
		
		// Only product type "1" can merge into an existing line; any other type always gets a new
		// row.
		if (strPdtTp.equals("1")) {
			boolean bExistEqualProduct = false;

			if (m_orderList != null && m_orderList.size() > 0) {
				
				int totalCnt = m_orderList.size();
				
				for (int i = 0; i < totalCnt; i++) {
					
					OrderItem item = m_orderList.get(i);
					
					DOdr order = item.getItem();
					
					boolean isGroup = item.isGroupYN();

					// A row is a merge target only if it is a single line of the same resale
					// table, with a product, no options, the same product uid and price, and is
					// not a service, packed or coupon line. The first such row gets one more unit
					// and becomes selected.
					if (isGroup
							|| (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT && order.getTblUid() != OrderManager
							.getResaleTblUid())
							|| order.getPdt() == null
							|| mainOrder.getPdtUid() == -1
							|| (order.getOdrOptList() != null && order
							.getOdrOptList().size() != 0)
							|| order.getPdtUid() != mainOrder.getPdtUid()
							|| order.isSvcYn()
							|| order.isPkgYn()
							|| order.getPdtAmt() != mainOrder.getPdtAmt() || isCouponAddOdr(order)) {
						continue;
					}

					bExistEqualProduct = true;

					// Raises the product count, and also the added count shown in parentheses when
					// isAddOdrMode holds.
					item.calcAddCnt(1);
					m_selIdx = i;
					calcScrollState(MODE.CHANGE);
					break;
				}
			}
			Trace.Debug(">> bExistEqualProduct = " + bExistEqualProduct);
			if (!bExistEqualProduct) {
				addOrder(mainOrder, false);
			}
		} else {
			addOrder(mainOrder, false);
		}

		refreshView();
		setSelectedOrderHistory(false);
	}

	/**
	 * Adds an open-price product, reusing a row with the same product, the same service flag and
	 * no packing. The row must either have no options and the product's own price, or have price
	 * lPrice and not be a coupon line. Otherwise a new row is created, priced at lPrice when it is
	 * above 0, else at the catalogue price.
	 */
	public void addOpenPricePdt(DPdt product, long lPrice, boolean isSvcYn) {
		if (sendCBCancelDiscount(false)) {
			return;
		}

		boolean bExistEqualProduct = false;

		if (m_orderList != null && m_orderList.size() > 0) {
			
			int cnt = m_orderList.size();
			
			for (int i = 0; i < cnt; i++) {
				
				OrderItem item = m_orderList.get(i);
				
				DOdr order = item.getItem();
				
				boolean isGroup = item.isGroupYN();

				if (isGroup
						|| (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT && order.getTblUid() != OrderManager
						.getResaleTblUid())
						|| order.getPdt() == null
						|| ((product.getPdtUid() == -1
								|| (order.getOdrOptList() != null && order
										.getOdrOptList().size() != 0)
								|| order.getPdtUid() != product.getPdtUid()
								|| order.isSvcYn() != isSvcYn
								|| order.isPkgYn()
								|| order.getPdtAmt() != product.getPdtAmt()) &&
								(order.getPdtAmt() != lPrice
										|| order.getPdtUid() != product.getPdtUid()
										|| order.isSvcYn() != isSvcYn
										|| order.isPkgYn()
										|| isCouponAddOdr(order)))) {
					continue;
				}

                bExistEqualProduct = true;

				item.calcAddCnt(1);
				m_selIdx = i;
				calcScrollState(MODE.CHANGE);
				break;
			}
		}
		Trace.Debug(">> bExistEqualProduct = " + bExistEqualProduct);
		if (!bExistEqualProduct) {
			long lUid = -1;
			if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
				// New lines in DEFERRED_PAYMENT take the first handed table uid; modes other than
				// resale leave -1.
				lUid = m_handedUid[0];
			} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
				lUid = OrderManager.getResaleTblUid();
			}
			Trace.Debug(">> lUid = " + lUid);
			DOdr order = DOdr.createMainOdr(product, -1, lUid, 1, -1, 0);
			if (lPrice > 0) {
				order.setPdtAmt(lPrice);
			}
			addOrder(order, false);
		}
		refreshView();
		setSelectedOrderHistory(false);
	}

	/**
	 * Adds one unit of a catalogue product. The first matching single row (same product uid and
	 * price, no options, not a service, packed or coupon line, same table in resale) gets one more
	 * unit. Otherwise a new one-unit row is inserted and selected. Ends with a full refresh and
	 * clears the delivery-history highlight.
	 */
	public void addProduct(DPdt product) {
		
		if (sendCBCancelDiscount(false)) {
			return;
		}

        boolean bExistEqualProduct = false;
		
		if (m_orderList != null && m_orderList.size() > 0) {
			
			int cnt = m_orderList.size();
			
			for (int i = 0; i < cnt; i++) {
				
				OrderItem item = m_orderList.get(i);
				
				DOdr order = item.getItem();
				
				boolean isGroup = item.isGroupYN();
				
				if (isGroup
						|| (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT && order.getTblUid() != OrderManager
								.getResaleTblUid())
						|| order.getPdt() == null
						|| product.getPdtUid() == -1
						|| (order.getOdrOptList() != null && order
								.getOdrOptList().size() != 0)
						|| order.getPdtUid() != product.getPdtUid()
						|| order.isSvcYn()
                        || order.isPkgYn()
                        || order.getPdtAmt() != product.getPdtAmt() || isCouponAddOdr(order)) {
					continue;
				}

				bExistEqualProduct = true;

				item.calcAddCnt(1);
				m_selIdx = i;
				calcScrollState(MODE.CHANGE);
				break;
			}
		}

		Trace.Debug(">> bExistEqualProduct = " + bExistEqualProduct);
		if (!bExistEqualProduct) {
            long lUid = -1;
			if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
				lUid = m_handedUid[0];
			} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
				lUid = OrderManager.getResaleTblUid();
			}
			Trace.Debug(">> lUid = " + lUid);
			DOdr order = DOdr.createMainOdr(product, -1, lUid, 1, -1, 0);
			addOrder(order, false);
		}

		refreshView();
		setSelectedOrderHistory(false);
	}

	/**
	 * For a weighted product, rows merge only if weight and lPrice match exactly, as well as
	 * product and service flag. A new row carries lWeight and takes lPrice when it is above 0.
	 */
	public void addWeightProduct(DPdt product, long lWeight, long lPrice, boolean isSvcYn) {

		if (sendCBCancelDiscount(false)) {
			return;
		}

		boolean bExistEqualProduct = false;

		if (m_orderList != null && m_orderList.size() > 0) {
			
			int cnt = m_orderList.size();
			
			for (int i = 0; i < cnt; i++) {
				
				OrderItem item = m_orderList.get(i);
				
				DOdr order = m_orderList.get(i).getItem();
				boolean isGroup = m_orderList.get(i).isGroupYN();
				
				if (isGroup    // 단체리스트
						|| (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT && order.getTblUid() != OrderManager.getResaleTblUid())
						|| order.getPdt() == null
						|| (product.getPdtUid() == -1
								|| ((order.getOdrOptList() != null && order.getOdrOptList().size() != 0)
										|| order.getPdtUid() != product.getPdtUid()
										|| order.isSvcYn() != isSvcYn
										|| order.isPkgYn() || order.getPdtAmt() != lPrice) 
										|| order.getPdtWt() != lWeight) || isCouponAddOdr(order)) {
					continue;
				}

                bExistEqualProduct = true;

				item.calcAddCnt(1);
				m_selIdx = i;
				calcScrollState(MODE.CHANGE);
				break;
			}
		}
		
		Trace.Debug(">> bExistEqualProduct = " + bExistEqualProduct);
		if (!bExistEqualProduct) {
			long lUid = -1;
			if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
				lUid = m_handedUid[0];
			} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
				lUid = OrderManager.getResaleTblUid();
			}
			Trace.Debug(">> lUid = " + lUid);
			DOdr order = DOdr.createMainOdr(product, -1, lUid, 1, -1, lWeight);
			if (lPrice > 0) {
				order.setPdtAmt(lPrice);	// 입력된 금액으로 변경
			}
			addOrder(order, false);
		}
		
		refreshView();
		setSelectedOrderHistory(false);
	}
	
	/**
	 * Returns whether the row was removed; only then is the view refreshed.
	 */
	public boolean removeOrder(int index) {
		
		boolean is = removeOrder(index, false);
		
		if (is) {
			refreshView();
			setSelectedOrderHistory(false);
		}
		return is;
	}
	
	/**
	 * isOnlyRemove skips the discount pre-check; coupon removal uses it when it merges a line
	 * back. preCheckPdtDelete returning true means the delete is blocked and the host was asked to
	 * cancel the discount. A negative index is rejected.
	 */
	private boolean removeOrder(int index, boolean isOnlyRemove) {
		if (index > -1 && (isOnlyRemove || !preCheckPdtDelete(index))) {
			Trace.Error("삭제한 order 인덱스=" + index + "현재 리스트의 선택된 인덱스:" + m_selIdx);
			m_orderList.remove(index);
			calcScrollState(MODE.REMOVE);
			return true;
		}
		return false;
	}

	/**
	 * Keeps the row's group flag and added count and swaps only its DOdr. A negative index does
	 * nothing, but an index past the end makes ArrayList.get throw.
	 */
	public void replaceOrder(int index, DOdr odr) {
		// 현재 인덱스의 단품을 새로운 단품으로 변경한다.
		if (index >= 0) {
			OrderItem item = m_orderList.get(index);
			item.setItem(odr);
			calcScrollState(MODE.CHANGE);
			refreshView();
			setSelectedOrderHistory(false);
		}
	}

	/**
	 * Sets a row to an absolute count after the discount pre-check. The caller gets false when the
	 * index is negative or the discount rules block the change.
	 */
	public boolean changePdtCount(int index, int cnt) {

		boolean isChange = false;

		if (index >= 0) {
			if (!preCheckChgPdtCount(index, cnt)) {
				calculateChangePdtCount(m_orderList, index, cnt);
				calcScrollState(MODE.CHANGE);
				refreshView();
				setSelectedOrderHistory(false);
				isChange = true;
			}
		}
		return isChange;
	}
	
	public boolean changePdtPrice(int nIndex, long price) {
		boolean isChange = false;
		if (nIndex >= 0) {
			// No discount pre-check runs here. True is returned for any non-negative index, and
			// the scroll mode depends on whether rows were merged away.
			boolean bRemove = calculateChangePdtPrice(m_orderList, nIndex, price);
			if (bRemove) {
				calcScrollState(MODE.REMOVE);
			} else {
				calcScrollState(MODE.CHANGE);	
			}
			
			refreshView();
			setSelectedOrderHistory(false);
			isChange = true;
		}
		return isChange;			
	}
		
	/** 배달 히스토리 리스트 설정 */
	public void setOrderHistory(ExDeliveryOrderTable deliveryOrderTable) {
		// Fills the delivery-history panel with the order date, the total and a summary such as
		// "Noodles 2,Rice(300g) 1". Each line with a positive count adds its name, its weight in
		// grams when above 0, and its count. A missing or empty list shows the no-history string
		// instead.
		if (deliveryOrderTable != null) {
			m_deliveryOrderTable = deliveryOrderTable;

			Delivery delivery = m_deliveryOrderTable.getDelivery();
			ArrayList<DOdr> arrOrderList = m_deliveryOrderTable.getOrderList();

			// 배달 주문날짜 설정
			String strDate = delivery.getOdrDttm();
			if (!TextUtils.isEmpty(strDate)) {
				m_preOrderDateTV.setText(Utility.toDateByToken(strDate, "-"));
			}
			
			// 배달 주문금액 설정
			m_preOrderPriceTV.setText(UtilStr.getDecimalFormat(m_deliveryOrderTable.getTotalSaleAmt()));

			// 배달 주문리스트 설정
			StringBuffer strBuf = new StringBuffer("");
			if (arrOrderList != null && arrOrderList.size() > 0) {
				int nCnt = arrOrderList.size();
				for (int i = 0; i < nCnt; i++) {
					DOdr odr = arrOrderList.get(i);
					if (odr.getPdtCnt() > 0) {
						strBuf.append(odr.getPdtNm());
						
						long lPdtWeight = odr.getPdtWt();
						if (lPdtWeight > 0) {
							strBuf.append("(");
							strBuf.append(lPdtWeight);
							strBuf.append("g)");
						}
						
						strBuf.append(" "); // 단품명과 수량 간 공백
						strBuf.append(odr.getPdtCnt());
						if (i < nCnt - 1) {
							strBuf.append(",");
						}
					}
				}
			} else {
				strBuf.append(m_context.getString(R.string.str_no_dlv_history_last_month));	// 최근 1개월 배달 히스토리 없음
			}
			m_preOrderListTV.setText(strBuf.toString());
		}
	}
	
	/** 배달 리스트에 주문 리스트 적용 */
	public void setOrderListOfHistory() {
		// Replaces the current lines with the stored last delivery order, skipping lines that
		// DbCommonFunc.isPossibleReodr rejects. Does nothing when there is no stored order or it
		// is empty, and stops when a discount must be cancelled first.
		if (m_deliveryOrderTable != null) {
			ArrayList<DOdr> arrOrderList = m_deliveryOrderTable.getOrderList();
			if (arrOrderList != null && arrOrderList.size() != 0) {
				if (sendCBCancelDiscount(true)) {
					return;
				}
				// productDeleteAll removes only single lines. initData then clears everything,
				// including payments, table and totals.
				productDeleteAll();     // 기존 설정 값은 삭제
				initData();             // 데이터 초기화
				// Set after initData, because initData clears this highlight at its end. The adds
				// below do not touch it.
				setSelectedOrderHistory(true);
				
				for (DOdr odr : arrOrderList) {
					if (odr.getPdtCnt() > 0) {
						// 판매 가능한 단품이면 add
						boolean bUseEnablePdt = DbCommonFunc.isPossibleReodr(m_context, odr);
						if (bUseEnablePdt) {
							
							DOdr cloneOdr = odr.cloneDlv();
							cloneOdr.setPdtCnt(odr.getPdtCnt());
							String strPdtTp = cloneOdr.getPdtTp();
							// Types "7" and "8" keep the price of the old order instead of the
							// clone's price. Below, "8" lines merge by weight and "7" lines by
							// price.
							if ("7".equals(strPdtTp) || "8".equals(strPdtTp)) {
								cloneOdr.setPdtAmt(odr.getPdtAmt());
							}

							if ("8".equals(strPdtTp)) {
								addWeightOrder(cloneOdr); // 중량 상품
							} else if ("7".equals(strPdtTp)) {
								addMarketPriceOrder(cloneOdr);
							} else {
								addOrder(cloneOdr, false);
							}
						}
					}
				}
				refreshView();                  // 변경사항 적용
			}
		}
	}

	private void setSelectedOrderHistory(boolean bSelected) {
		if (m_paymentMode == PAYMENTMODE.DELIVERY_PAYMENT) {
			m_preOrderHistoryLL.setSelected(bSelected);
		}
	}

	/**
	 * Merges a re-ordered line into a single row with the same product uid and price when neither
	 * has options; otherwise inserts it. Unlike addProduct it does not compare service or packing
	 * flags.
	 */
	private void addMarketPriceOrder(DOdr marketPriceOdr) {
        boolean bExistEqualOdr = false;
        if (m_orderList != null && m_orderList.size() > 0) {
            
        	int cnt = m_orderList.size();
            
        	for (int i = 0; i < cnt; i++) {
        		
                OrderItem item = m_orderList.get(i);
                DOdr order = item.getItem();
                boolean isGroup = item.isGroupYN();

                if (isGroup
						|| (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT && order.getTblUid() != OrderManager
						.getResaleTblUid())
						|| order.getPdt() == null
						|| marketPriceOdr.getPdtUid() == -1
						|| (order.getOdrOptList() != null && order
						.getOdrOptList().size() != 0)
						|| (marketPriceOdr.getOdrOptList() != null && marketPriceOdr
						.getOdrOptList().size() != 0)
						|| order.getPdtUid() != marketPriceOdr
						.getPdtUid()
						|| order.getPdtAmt() != marketPriceOdr
						.getPdtAmt()) {
                	continue;
                }
                bExistEqualOdr = true;
				item.calcAddCnt(1);
                m_selIdx = i;
                calcScrollState(MODE.CHANGE);
                break;
            }
        }

        if (!bExistEqualOdr) {
            addOrder(marketPriceOdr, false);
        }
    }

	/**
	 * Same as addMarketPriceOrder, but the weight must also match.
	 */
	private void addWeightOrder(DOdr weightOdr) {
	    boolean bExistEqualOdr = false;
	    if (m_orderList != null && m_orderList.size() > 0) {
	        
	    	int cnt = m_orderList.size();
	        
	    	for (int i = 0; i < cnt; i++) {
	            
	    		OrderItem item = m_orderList.get(i);
	    		
	            DOdr order = item.getItem();
	            
	            boolean isGroup = item.isGroupYN();

                if (isGroup
                		|| (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT && order.getTblUid() != OrderManager
                		.getResaleTblUid())
                		|| order.getPdt() == null
                		|| weightOdr.getPdtUid() == -1
                		|| (order.getOdrOptList() != null && order.getOdrOptList().size() != 0)
                		|| (weightOdr.getOdrOptList() != null && weightOdr.getOdrOptList().size() != 0)
                		|| order.getPdtUid() != weightOdr.getPdtUid()
                		|| order.getPdtAmt() != weightOdr.getPdtAmt()
                		|| order.getPdtWt() != weightOdr.getPdtWt()) {
                	continue;
                }
                bExistEqualOdr = true;
				item.calcAddCnt(1);
                m_selIdx = i;
                calcScrollState(MODE.CHANGE);
                break;
            }
	    }

	    if (!bExistEqualOdr) {
	        addOrder(weightOdr, false);
	    }
	}

    public void setReceiptNumber(String receiptNum) {
        m_ReceiptNumTV.setText(receiptNum);
    }

    public long getSumPrice() {
        return m_totalPrice.getSum();
    }
    
	public long getTipPrice() {
		return m_totalPrice.getTip();
	}

	public long getDiscountPrice() {
		return m_totalPrice.getDis();
	}

	public long getSettlementPrice() {
		return m_totalPrice.getSettled();
	}

	public long getTotalPrice() {
	    return m_totalPrice.getTotal();
    }

	/**
	 * Amount payable by points. For every line whose product allows points it adds unit price
	 * times count, the discount amount and the set/option extras, then caps the sum at the amount
	 * still to pay. Example: 5000 x 2 with discount -1000 and extras 500 gives 9500; with a
	 * remaining total of 8000 the result is 8000. Every line must have a product.
	 */
	public long getPntPayPrice() {
		long lPntTotalPrice = 0;
		// 전체 단품을 구한다. 포인트사용여부가 true인것만,
		for (DOdr dOdr : getOrderList()) {
			if (dOdr.getPdt().isPntUseYn()) {
				lPntTotalPrice += dOdr.getPdtAmt() * dOdr.getPdtCnt() + dOdr.getDcAmt();
				// 세트구성단품 추가금
				lPntTotalPrice += CUtility.getSetMenuPrice(dOdr);
			}
		}

		// 포인트결제금액이 0보다 크고 전체 결제금액보다 포인트결제금액이 크다면
		if (lPntTotalPrice > 0) {
			long lPaymentPrice = getTotalPrice();
			if (lPaymentPrice < lPntTotalPrice) {	// 전체결제 금액보다 포인트결제금액이 크다면
				// 포인트결제금액은 전체결제금액으로 변경
				lPntTotalPrice = lPaymentPrice;
			}
		}
		
		return lPntTotalPrice;
	}
	
	public void setSettlmentList(ArrayList<DStlmt> settlementList) {
		m_settlementList = settlementList;		
	}

	public final ArrayList<DStlmt> getSettlementList() {
		return m_settlementList;
	}
	
	public void initData() {
		initData(true);
	}

	/**
	 * 단품 주문 영역 초기화
	 * @param isEmptySendCrm 전문발송시에 sendToCrm 요청할 것인지(빈상품인 경우에는 전문을 발송하지 않는다.)
     */
	public void initData(boolean isEmptySendCrm) {
        // 총주문금액 - 할인금액 설정
        m_totalPrice.setSum(0);
        // Clears the totals, payments, head count, receipt number, lines, table and selection;
        // m_origOrderList is left as it is. The flag only decides whether the CRM message for the
        // now-empty list is sent.
        m_totalPrice.setTip(0);
        m_totalPrice.setDis(0);
        m_totalPrice.setSettled(0);
		m_totalPrice.setTotal(0);
		// 선결제금액 삭제
		m_settlementList = null;
		m_nTableCapacity = 0;
		// 영수증번호 설정
		if (m_ReceiptNumTV != null) {
			m_ReceiptNumTV.setText("");
		}

		// 주문리스트 삭제
		if (m_orderList != null) {
			m_orderList.clear();
		}
		// 현재 매출정보 삭제
		m_table = null;
		m_selIdx = -1;
		m_visibleTopIdx = 0;
		// With the list empty and m_selIdx at -1, the REMOVE branch keeps the selection at -1 and
		// the top at 0.
		calcScrollState(MODE.REMOVE);
		// 화면 갱신
		if (isEmptySendCrm) {
			refreshView();
		} else {
			refreshViewNotSendEmptyCrm();
		}
		setSelectedOrderHistory(false);
	}

	public void refreshView(boolean bPaymentComplete) {
		refreshView(bPaymentComplete, true);
	}

	/**
	 * 단품 주문 영역 화면 갱신, 갱신 시에 할인 적용 및 Crm에 전문 발송
	 * @param isEmptySendCrm 전문발송시에 sendToCrm 요청할 것인지(빈상품인 경우에는 전문을 발송하지 않는다.)
	 */
	public void refreshView(boolean bPaymentComplete, boolean isEmptySendCrm) {
		// Refreshes the whole panel. When bPaymentComplete is true, the current valid lines become
		// the new snapshot, so later kitchen and customer diffs count only changes made after the
		// payment. Discounts are recalculated before totals so that the totals see the new
		// discount amounts.
		if (bPaymentComplete) {
			m_origOrderList.clear();
			if (m_orderList != null && m_orderList.size() > 0) {
				for (OrderItem item : m_orderList) {
					DOdr order = item.getItem();
					if (order != null) {
						if (order.getPdt() == null || order.getPdtCnt() <= 0) {
							continue;
						}
						m_origOrderList.add(order.clone());
					}
				}
			}
		}
		// 할인 재계산
		recalculateDiscount();
		// 타이틀 설정
		drawTitle();
		// Button states depend on m_selIdx and the coupon state, so they are recomputed on every
		// refresh.
		changeBottomBtnEnable();
		// adapter 갱신
		if (m_adapter != null) {
			m_adapter.notifyDataSetChanged();
		}
		refreshTotalPrice(isEmptySendCrm);
		// Reapplies the scroll position after the data change.
		m_TableListView.setSelection(m_visibleTopIdx);
		setScrollButtonEnable();
	}

	/** 화면 갱신, 빈상품인 경우에는 CRM 전문을 발송하지 않는다. */
	public void refreshViewNotSendEmptyCrm() {
		refreshView(false, false);
	}

	public void refreshView() {
		refreshView(false, true);
	}
	
	/**
	 * Shows the table name and head count, and does nothing when no table is set. In
	 * DEFERRED_PAYMENT with several handed tables, the title is "단체 " plus the group number padded
	 * to two digits: 7 gives "단체 07", 12 gives "단체 12".
	 */
	private void drawTitle() {
		
		if (m_table != null) {
			
			String strTableName = "";
			
			if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
				if (m_handedUid.length > 1) {
					if (m_table.getTblGrpNum() < 10) {
						strTableName = "단체 0" + m_table.getTblGrpNum();
					} else {
						strTableName = "단체 " + m_table.getTblGrpNum();
					}
				} else {
					strTableName = m_table.getTblNm();
				}
			} else {
				strTableName = m_table.getTblNm();
			}

			Trace.Debug(">> strTableName = " + strTableName);

			String strUseCst = DStorePos.getInstance(m_context).getCstCntUseTp();
			Trace.Debug(">> strUseCst = " + strUseCst);
			// The head-count widgets show only when the store setting CstCntUseTp is "1".
			if(!TextUtils.isEmpty(strUseCst) && "1".equalsIgnoreCase(strUseCst)) {
				((ImageView)findViewById(R.id.IV_CAPA)).setVisibility(VISIBLE);
				m_capacityTV.setVisibility(VISIBLE);
				m_changePeopleCntBtn.setVisibility(VISIBLE);
			} else {
				((ImageView)findViewById(R.id.IV_CAPA)).setVisibility(GONE);
				m_capacityTV.setVisibility(GONE);
				m_changePeopleCntBtn.setVisibility(GONE);
			}

			setTableName(strTableName);
			m_capacityTV.setText(getTableCapacity() + m_context.getString(R.string.people));
		}	
	}
	
	/**
	 * Also copies the values into OrderManager's static state, so other screens see the same
	 * discount type and value.
	 */
	public void setDiscountInfo(int nType, long lvalue) {
		m_nDcType = nType;
		m_lDcValue = lvalue;
		OrderManager.setDcType(m_nDcType);
		OrderManager.setDcValue(m_lDcValue);
	}
	
	private void initDiscountInfo() {
		// Resets to type 0 and value 0, which neither rate branch of calculateDiscount uses.
		setDiscountInfo(Integer.parseInt("0"), 0);
	}
	
	public void setTableName(String strTableName) {
		if (!TextUtils.isEmpty(strTableName)) {
			((FontTextView)findViewById(R.id.TV_ORDER_TABLE_NAME)).setText(strTableName);
		}
	}
	
	public void setCustomerAddress(String strCstAddr) {

		m_customerAddressTV.setText(strCstAddr);
	}
	
	public void setCustomerPhone(String strCstPhone) {

		m_customerPhoneTV.setText(strCstPhone);
	}
	
	public final int getTableCapacity() {
		return m_nTableCapacity;
	}
	
	public void setTableCapacity(int capacity) {
		
		m_nTableCapacity = capacity;
		
		String strFormatedCapacity = UtilStr.getDecimalFormat(capacity);
		m_capacityTV.setText(strFormatedCapacity + m_context.getString(R.string.people));
	}

	// 할인이 설정되어 있는가를 리턴
	public boolean hasDiscount() {
		// True when any non-service line has a non-zero discount amount, or when an uncancelled
		// coupon payment exists even if no line shows a discount. An empty list always gives
		// false, even with a coupon payment.
		if (m_orderList == null || m_orderList.size() < 1) {
			return false;
		}
		boolean bDiscount = false;
		for (OrderItem item : m_orderList) {
			DOdr order = item.getItem();
			if(!order.isSvcYn() && order.getDcAmt() != 0){
				bDiscount = true;
				break;
			}
		}
		// 쿠폰사용
		if(getCouponStlmt() != null){
			bDiscount = true;
		}
		return bDiscount;
	}
	
	// 쿠폰 적용 상품이 아니고 같은 1+1 상품이 없으면 true
	public boolean isPossibleOptionOrder(DOdr odr) {
		// dcUid -3 and -4 mark coupon lines, which the adapter labels as free present and 1+1.
		// Options may be added only to a line that is neither of those and has no 1+1 companion
		// line.
		if (odr != null
				&& odr.getDcUid() != -3
				&& odr.getDcUid() != -4
				&& find1Plus1Order(odr, getOrderList()) == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Finds a 1+1 line (dcUid -4) for the same product and price, not a service line and without
	 * options. It searches only when odr has no discount and no options. The dcUid check excludes
	 * odr itself when it is the -4 line. Returns null when none is found.
	 */
	private DOdr find1Plus1Order(DOdr odr, ArrayList<DOdr> arrOdrList) {
		
		if (odr != null && arrOdrList != null && arrOdrList.size() > 0) {
			if (odr.getDcAmt() == 0 && (odr.getOdrOptList() == null || odr.getOdrOptList().size() == 0)) {
				for (DOdr odr1 : arrOdrList) {
					if (odr1.getDcUid() == -4
							&& odr1.getPdtUid() == odr.getPdtUid()
							&& !odr1.isSvcYn()
							&& odr1.getPdtAmt() == odr.getPdtAmt()
							&& odr1.getDcUid() != odr.getDcUid()
							&& (odr1.getOdrOptList() == null || odr1.getOdrOptList().size() == 0)) {
						return odr1;
					} 
				}
			}
		}
		return null;
	}
	
	/**
	 * Complex payment disables every edit button. Otherwise all are enabled, and the mode chooses
	 * between the packing and discount-cancel buttons: the three modes below show packing, any
	 * other mode shows discount-cancel.
	 */
	private void changeBottomBtnEnable() {
		if (m_bComplexPayment) {
			m_vBtnPlus.setEnabled(false);
			m_vBtnMinus.setEnabled(false);
			m_vBtnService.setEnabled(false);
			m_vBtnDelete.setEnabled(false);
			m_vBtnChgPrice.setEnabled(false);
			m_vBtnChgCount.setEnabled(false);
			m_vBtnDiscount.setEnabled(false);
			m_vBtnPacking.setEnabled(false);
			m_vBtnDiscountCancel.setVisibility(View.GONE);
			m_vBtnPacking.setVisibility(View.VISIBLE);
		} else {
			m_vBtnPlus.setEnabled(true);
			m_vBtnMinus.setEnabled(true);
			m_vBtnService.setEnabled(true);
			m_vBtnDelete.setEnabled(true);
			m_vBtnChgPrice.setEnabled(true);
			m_vBtnChgCount.setEnabled(true);
			m_vBtnDiscount.setEnabled(true);
			m_vBtnPacking.setEnabled(true);
			m_vBtnDiscountCancel.setEnabled(true);

			m_vBtnDiscountCancel.setVisibility(View.VISIBLE);
			m_vBtnPacking.setVisibility(View.GONE);

			if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
				m_vBtnDiscountCancel.setVisibility(View.GONE);
				m_vBtnPacking.setVisibility(View.VISIBLE);
			} else if (m_paymentMode == PAYMENTMODE.PRE_PAYMENT) {
				m_vBtnDiscountCancel.setVisibility(View.GONE);
				m_vBtnPacking.setVisibility(View.VISIBLE);
			} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
				m_vBtnDiscountCancel.setVisibility(View.GONE);
				m_vBtnPacking.setVisibility(View.VISIBLE);
			}

			if (m_orderList != null && m_orderList.size() > 0) {
				// A selected coupon line cannot be increased, turned into a service line, or have
				// its price or count changed, but minus and delete stay enabled.
				if (m_selIdx != -1) {
					DOdr odr = m_orderList.get(m_selIdx).getItem();
					if (isCouponAddOdr(odr)) {
						m_vBtnPlus.setEnabled(false);
						m_vBtnService.setEnabled(false);
						m_vBtnChgPrice.setEnabled(false);
						m_vBtnChgCount.setEnabled(false);
					}
				}

			}
		}
	}
	
	/**
	 * 1. 해당 상품을 추가한다.
	 */
	private void productPlus() {
		// Adds one unit to the selected row. No discount pre-check runs for an increase; only the
		// discount type -1 can block it.
		Trace.Debug("++ OrderInfoView productPlus()");
		if (checkAvailableList()) {

			// 할인 적용 중이면 할인취소 요청
			if (sendCBCancelDiscount(false)) {
				return;
			}

			OrderItem item = m_orderList.get(m_selIdx);
			item.calcAddCnt(1);

			calcScrollState(MODE.CHANGE);
			refreshView();
			setSelectedOrderHistory(false);
		}
	}

	/**
	 * 1. 해당 상품을 삭제한다.
	 */
	private void productMinus() {
		
		// Removes one unit from the selected row. Above one unit the new count is checked against
		// the discount first. At one unit the row is removed through removeOrder, which runs the
		// delete check.
		Trace.Debug("++ OrderInfoView productMinus()");
		
		if (checkAvailableList()) {
			
			// 할인 적용 중이면 할인취소 요청
			if (sendCBCancelDiscount(false)) {
				return;
			}
			
			OrderItem item = m_orderList.get(m_selIdx);
			
			DOdr order = item.getItem();
			
			int nCount = order.getPdtCnt();
			
			Trace.Debug(">> nCount = " + nCount);
			
			// Example: a count of 3 checks a new count of 2; a count of 1 takes the removal
			// branch.
			if (nCount - 1 > 0) {

				if (preCheckChgPdtCount(m_selIdx, nCount - 1)) {
					return;
				}

				item.calcAddCnt(-1);
				calcScrollState(MODE.CHANGE);
				
			} else {
				
				if (!removeOrder(m_selIdx, false)) {
					return;
				}
				
				int i = nCount - 1;
				item.calcAddCnt(-1);
				
				if (m_orderList.size() == 0) {	// 가격정보 삭제
					m_tvTotalPrice.setText("0");
					m_tvDiscountPrice.setText("0");
					
					if(m_totalPrice.getSettled() <= 0) {
						m_tvRemainPrice.setText("0");
					}
				}
			}
			refreshView();
			setSelectedOrderHistory(false);
			
			Trace.Debug("-- OrderPage.productMinus()");
		}
	}

	/**
	 * 1. 해당 상품을 제거한다.
	 */
	private void productDeletePart() {

		// Deletes the selected row if the discount rules allow it. The price labels are zeroed
		// when it was the last row, before the full refresh runs.
		Trace.Debug("++ OrderInfoView productDeletePart()");

		if (checkAvailableList()) {

			if (sendCBCancelDiscount(false)) {
				return;
			}
			
			if (removeOrder(m_selIdx, false)) {

				if (m_orderList.size() == 0) {	// 가격정보 삭제
					m_tvTotalPrice.setText("0");
					m_tvDiscountPrice.setText("0");

					if(m_totalPrice.getSettled() <= 0) {
						m_tvRemainPrice.setText("0");
					}
				}

				refreshView();
				setSelectedOrderHistory(false);
			}			
		}
	}

	public void productDeleteAll() {
		
		// Deletes all single lines and keeps group lines. Any existing discount blocks it, because
		// the host is asked to cancel the discount first.
		Trace.Debug("++ OrderInfoView productDeleteAll()");
		
		if (m_orderList != null && m_orderList.size() > 0) {

			if (sendCBCancelDiscount(true)) {
				return;
			}

			// 마지막부터 지워야한다.
			int cnt = m_orderList.size();

			// Walks backward so that removing a row does not shift the indexes still to be
			// visited.
			for (int i = cnt - 1; i >= 0; i--) {
				OrderItem odr = m_orderList.get(i);
				if (!odr.isGroupYN()) { // 현재 단품주문만 삭제한다.
					m_orderList.remove(i);
				}
			}

			m_selIdx = -1;
			m_visibleTopIdx = 0;

			calcScrollState(MODE.REMOVE);
			refreshView();
			setSelectedOrderHistory(false);
		}
	}
	
	private void productDiscount() {
		
		// In these three modes the discount button toggles: with a discount present it cancels it,
		// otherwise it opens the discount screen. In other modes it always opens the discount
		// screen.
		if ((m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT || m_paymentMode == PAYMENTMODE.PRE_PAYMENT
				|| m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) && hasDiscount()) {
			
			productCancelDiscount();
			
		} else {		
			if (m_listener != null) {
				m_listener.goDiscount();
			}
		}
	}

	private void productLatestList() {
		if (m_listener != null) {
			m_listener.goLatestList();
		}
	}

	private void productCancelDiscount() {
		
		// A live coupon payment is cancelled asynchronously through PaymentManager with loading
		// shown, and the result comes back in onCancelCallback. Otherwise line discounts are
		// cleared at once. In RESALE_PAYMENT the order is then written back through
		// requestOrderList; in other modes the view is only refreshed.
		Trace.Debug("++ OrderInfoView productCancelDiscount()");

		if (m_orderList != null && m_orderList.size() > 0) {
			DStlmt stlmt = getCouponStlmt();
			
			if (stlmt != null) {
				m_listener.startLoading();
				cancelStlmtStart(stlmt);
				
			} else {
				DCNormalClear();

				if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
					requestOrderList();
				} else {
					refreshView();
				}
			}
		} else {
			String strToast = getResources().getString(R.string.str_not_found_product);
			UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
		}
	}
		
	/**
	 * 1. 해당 상품을 서비스로 설정한다.
	 */
	private void productChangeService() {
		
		// Turns one unit of the selected row into a service line; a line already marked as service
		// only shows a toast. The discount checks run before calculateChangePdtService changes the
		// live list.
		Trace.Debug("++ OrderInfoView productChangeService()");
		Trace.Debug(">> m_selIdx = " + m_selIdx);

		if (checkAvailableList()) {
			
			DOdr order = m_orderList.get(m_selIdx).getItem();
			
			boolean bCheckService = order.isSvcYn();  // 현재 상품이 서비스인가 확인해주기 위해
		
			if (bCheckService) {	// 서비스 상품일 경우
				
				String strToast = getResources().getString(R.string.str_already_discount_pdt);
				UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
				
			} else {
				
				if (!sendCBCancelDiscount(false) && !preCheckChgPdtService(m_selIdx)) {
					MODE eMode = calculateChangePdtService(m_orderList, m_selIdx, true);
					calcScrollState(eMode);
					refreshView();
					setSelectedOrderHistory(false);
				}
			}			
		}
	}
	
	/**
	 * 1. 해당 상품의 수량을 변경하여 지정된 수량으로 변경한다.
	 */
	private void productChangePdtCount() {
		
		// Hands the selected index and its current count to the host; the new count is applied
		// later through changePdtCount.
		Trace.Debug("++ OrderInfoView productChangePdtCount()");
		
		if (checkAvailableList()) {
			
            if (sendCBCancelDiscount(false)) {
                return;
            }

			DOdr order = m_orderList.get(m_selIdx).getItem();
			
			int nCount = order.getPdtCnt();
			
			if (m_listener != null) {
				m_listener.changeCount(m_selIdx, nCount);
			}
		}
	}

	/**
	 * 1. 해당 상품의 가격을 변경하여 지정되 가격으로 변경한다.
	 */
	private void productChangePdtPrice() {
		
		// Any existing discount blocks a price change (forced check) before the host is asked for
		// a new price for the selected row.
		Trace.Debug("++ OrderInfoView productChangePdtPrice()");


		if (checkAvailableList()) {
			if (sendCBCancelDiscount(true)) {
				return;
			}

			DOdr order = m_orderList.get(m_selIdx).getItem();
			
			long lPrice = order.getPdtAmt();
			
			Trace.Debug(">> lPrice = " + lPrice);
			
			if (m_listener != null) {
				m_listener.changePrice(lPrice, m_selIdx);
			}
		}
	}

	/**
	 * 2. 해당 상품을 포장 설정을 한다.
	 */
	private void productPack() {

		// Packs one unit of the selected row; an already packed line only shows a toast.
		// preCheckPack can block the change when the discount would no longer be valid.
		Trace.Debug("++ OrderInfoView productPack()");
		Trace.Debug(">> m_selIdx = " + m_selIdx);

		if (checkAvailableList()) {

			DOdr order = m_orderList.get(m_selIdx).getItem();

			if (order.isPkgYn()) {
				String strToast = getResources().getString(R.string.str_already_pack_pdt);
				UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
			} else {

				if (preCheckPack(m_selIdx)) {
					return;
				}

				MODE eMode = calculatePack(m_orderList, order, m_selIdx);
				calcScrollState(eMode);
				refreshView();
				setSelectedOrderHistory(false);
			}
		}
	}

	/**
	 * Shared by every guarded button, so a click on any of them within 500 ms of the last accepted
	 * guarded click is ignored. Rejected clicks do not move the timestamp: clicks at 1000, 1300
	 * and 1550 ms give accept, reject, accept.
	 */
	private long m_prevTime = 0;
	private boolean isDoubleClick() {
		long curMilis = System.currentTimeMillis();
		if((curMilis - m_prevTime) < 500) {
			Trace.Debug("0.5초 이내에 버튼 또 클릭 되는 경우 연타 방지한다.");
			return true;
		}
		m_prevTime = curMilis;
		return false;
	}

	/**
	 * Lines are equal when they share table, product, price and packing flag and have the same
	 * number of set lines, with every set odr uid of odr1 present in odr2. Two type "8" lines also
	 * need the same weight. Service flag and options are not compared; callers check the service
	 * flag themselves.
	 */
	private boolean isEqualProduct(DOdr odr1, DOdr odr2) {
		if (odr1.getTblUid() == odr2.getTblUid() && odr1.getPdtUid() == odr2.getPdtUid() && odr1.getPdtAmt() == odr2.getPdtAmt()
				&& odr1.isPkgYn() == odr2.isPkgYn()) {
			boolean bEqual = true;

			if (odr1.getOdrSetList().size() == odr2.getOdrSetList().size()) {
				bEqual = true;
			} else {
				return false;
			}

			for (DOdr set1 : odr1.getOdrSetList()) {
				boolean bExist = false;
				for (DOdr set2 : odr2.getOdrSetList()) {
					if (set1.getOdrUid() == set2.getOdrUid()) {
						bExist = true;
						break;
					}
				}
				if (bExist == false) {
					return false;
				}
			}

			String strPdtTp1 = odr1.getPdtTp();
			String strPdtTp2 = odr2.getPdtTp();

			if ("8".equals(strPdtTp1) && "8".equals(strPdtTp2) && odr1.getPdtWt() != odr2.getPdtWt()) {
				bEqual = false;
			}

			return bEqual;
		} else {
			return false;
		}
	}

	private boolean isCompareOrder(DOdr odr1, DOdr odr2) {

		String strMemo = odr1.getMemoCd();
		String strCmt = odr1.getCmt();
		ArrayList<DOdr> arrOdrSetList = odr1.getOdrSetList();
		ArrayList<DOdr> arrOdrOptList = odr1.getOdrOptList();

		boolean z = false;
		// Type "3" lines never compare equal, so packing or service conversion always creates a
		// new row for them.
		if ("3".equals(odr1.getPdt().getPdtTp()) || "3".equals(odr2.getPdt().getPdtTp())) {
			z = false;
		} else {

			// Memo code and comment must be equal, with null and empty treated as the same.
			if (odr1.getTblUid() == odr2.getTblUid() && odr1.getPdtUid() == odr2.getPdtUid() && odr1.getPdtAmt() == odr2.getPdtAmt()
					&& ((strMemo != null && strMemo.equals(odr2.getMemoCd())) || (TextUtils.isEmpty(strMemo) && TextUtils.isEmpty(odr2.getMemoCd())))
					&& ((strCmt != null && strCmt.equals(odr2.getCmt())) || (TextUtils.isEmpty(strCmt) && TextUtils.isEmpty(odr2.getCmt())))
					) {

                if (odr1.getPdtWt() != odr2.getPdtWt()) {
                	z = false;
				} else {
					// Set and option lists must have the same sizes, and each odr uid in odr1's
					// lists must appear in odr2's; both lists are read without null checks.
					if (arrOdrSetList.size() == odr2.getOdrSetList().size() && arrOdrOptList.size() == odr2.getOdrOptList().size()) {
						z = true;
					} else {
						return false;
					}

					if (arrOdrSetList.size() == odr2.getOdrSetList().size()) {
						for (DOdr set : arrOdrSetList) {
							boolean bExist = false;
							for (int j = 0; j < odr2.getOdrSetList().size(); j++) {
								if (set.getOdrUid() == odr2.getOdrSetList().get(j).getOdrUid()) {
									bExist = true;
									break;
								}
							}
							if (bExist == false) {
								return false;
							}
						}
					}

					if (arrOdrOptList.size() == odr2.getOdrOptList().size()) {
						if (!arrOdrOptList.isEmpty()
								&& !odr2.getOdrOptList().isEmpty()) {
							for (DOdr opt : arrOdrOptList) {
								boolean bExist = false;
								for (int j = 0; j < odr2.getOdrOptList().size(); j++) {
									if (opt.getOdrUid() == odr2.getOdrOptList().get(j).getOdrUid()) {
										bExist = true;
										break;
									}
								}
								if (bExist == false) {
									return false;
								}
							}
						}
					}
				}
			} else {
				z = false;
			}
		}
		return z;
	}

	/**
	 * Coupon lines are those with dcUid -3 or -4. With discount type 1, a line with a discount
	 * amount and dcUid 0 also counts while an uncancelled coupon payment exists.
	 */
	private boolean isCouponAddOdr(DOdr odr) {
		Trace.Debug("++ OrderInfoView.isCouponAddOdr()");

		boolean bCpnUse = false;
		if (odr.getDcUid() == -3 || odr.getDcUid() == -4) {
			return true;
		}

		if ("1".equals("" + m_nDcType) && odr.getDcAmt() != 0 && odr.getDcUid() == 0) {
			DStlmt cpnStlmt = getCouponStlmt();
			if(cpnStlmt != null) {
				bCpnUse = true;	
			} 
		}

		return bCpnUse;

	}

	private void refreshTotalPrice() {
		refreshTotalPrice(true);
	}

    /** isEmptySendCrm == false(빈상품인 경우에는 전문을 발송하지 않는다.) 적용 */
	private void refreshTotalPrice(boolean isEmptySendCrm) {
		// Recomputes totals and updates the four price labels. With lines present, the host is
		// refreshed and CRM data is sent. With none, the labels show 0, the received label is
		// cleared only when nothing was paid, and CRM data goes out only when isEmptySendCrm
		// allows it. Nothing reaches the host or CRM without a listener.
		Trace.Debug("++ OrderInfoView.refreshTotalPrice()");
		// 총주문금액 구하기
		// 총주문금액 - 할인금액 설정
		calculateTotalPrice();		// 할인 버튼 텍스트 설정도 포함하고 있음.
		if (m_orderList != null && m_orderList.size() > 0) {
			m_tvTotalPrice.setText(UtilStr.getDecimalFormat(m_totalPrice.getSum()));
			m_tvDiscountPrice.setText(UtilStr.getDecimalFormat(m_totalPrice.getDis()));
			m_tvRemainPrice.setText(UtilStr.getDecimalFormat(m_totalPrice.getTotal()));
			m_tvReceivedPrice.setText(UtilStr.getDecimalFormat(m_totalPrice.getSettled()));

			if (m_listener != null) {
				m_listener.refreshView();
				sendOrderListToCRM();
			}
		} else {
			// 가격정보 초기화
			m_tvTotalPrice.setText("0");
			m_tvDiscountPrice.setText("0");
			m_tvRemainPrice.setText("0");

			// 결제된 금액이 0원이면 받은금액 0으로 변경함
			if (m_totalPrice.getSettled() <= 0) {
				m_tvReceivedPrice.setText("0");
			}
			
			if (m_listener != null) {
				m_listener.refreshView();
				if (isEmptySendCrm) {
					sendOrderListToCRM();
				}
			}
		}
	}
	
	/**
	 * Besides replacing m_totalPrice, relabels the discount button as discount or cancel discount
	 * in the three modes where it works as a toggle.
	 */
	private void calculateTotalPrice() {
		
		Trace.Debug("++ OrderInfoView calculateTotalPrice()");
		
		// 총주문금액 & 할인금액 설정
		m_totalPrice = calculateTotalPrice(m_orderList);
		
		// 단품리스트 정보별 설정이 완료되면 할인금액 버튼 텍스트 변경(할인,할인 적용취소)
		if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT || m_paymentMode == PAYMENTMODE.PRE_PAYMENT
				|| m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
			Button discountBtn = (Button)findViewById(R.id.BT_DISCOUNT);
			
			if (hasDiscount()) {
				discountBtn.setText(m_context.getString(R.string.str_cancel_discount));	// 할인 취소
			} else {
				discountBtn.setText(m_context.getString(R.string.str_discount));	// 할인		
			}			
		}
	}
	
	private void sendOrderListToCRM() {
		// Skipped in DELIVERY_PAYMENT and when CRM is disabled. The sent data is also stored in
		// OrderManager as the last sent order.
		if (m_paymentMode != PAYMENTMODE.DELIVERY_PAYMENT) {
			if (PosDataManager.getInstance().isCrmEnable()) {
                ComplexStlmtData stlmtData = new ComplexStlmtData(m_context, m_settlementList);

                long lTblUid = -1;
                if (m_table != null) {
                    lTblUid = m_table.getTblUid();
                }
				OrderState.OrderData data = CUtility.makeOrderCrm(m_context, -1, stlmtData, "N", m_totalPrice.getSettled(), m_totalPrice.getTotal(), m_totalPrice.getDis(), m_totalPrice.getSum(), getOrderList(), getSelectIndex(), lTblUid);
				m_listener.sendOrderListToCRM(data);
				OrderManager.setLastSendCrmOrderData(data);
			}
		}
	}
	
	/**
	 * Group rows cannot be selected; a tap on one leaves the selection unchanged.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		boolean isGroup = m_orderList.get(arg2).isGroupYN();
		
		if (isGroup == false) {
			m_selIdx = arg2;
			calcScrollState(MODE.CHANGE);
			refreshView();
		}
	}

	// 스크롤버튼 눌림 처리
	private void moveScroll(int nId) {
		
		// Moves the visible window for a scroll button and reapplies it; the selection does not
		// change.
		Trace.Debug("++ SaleView.moveScroll()");
		
		switch (nId) {
		
			case R.id.FL_ORDER_PAGE_UP:
				
				calcScrollState(MODE.MOVEPAGEUP);
				m_TableListView.setSelection(m_visibleTopIdx);
				setScrollButtonEnable();
				break;
				
			case R.id.FL_ORDER_ONE_UP:
				
				calcScrollState(MODE.MOVEUP);
				m_TableListView.setSelection(m_visibleTopIdx);
				setScrollButtonEnable();
				break;
				
			case R.id.FL_ORDER_ONE_DOWN:
				calcScrollState(MODE.MOVEDOWN);
				m_TableListView.setSelection(m_visibleTopIdx);
				setScrollButtonEnable();
				break;
				
			case R.id.FL_ORDER_PAGE_DOWN:
				
				calcScrollState(MODE.MOVEPAGEDOWN);
				m_TableListView.setSelection(m_visibleTopIdx);
				setScrollButtonEnable();
				break;
				
			default:
				break;
		}
	}

	//스크롤버튼 상태변화시 리스트 상태 갱신   
	private void calcScrollState(MODE mode) {
		
		// Updates m_visibleTopIdx after a list change or a scroll button press; REMOVE also
		// updates m_selIdx. cnt counts every row, including group rows, except in the ADD branch.
		int cnt = m_orderList.size();

		Trace.Error("전체 리스트개수:" + cnt);
		
		if (mode == MODE.ADD) { // 리스트에 새 아이템이 추가될때
			
			int nGroupCnt = 0;
			
			for (OrderItem item : m_orderList) {
				if (item.isGroupYN()) {
					nGroupCnt++;
				}
			}
			
			// ADD counts only single rows. Single rows sit before group rows, so this count is
			// where the new line ends up.
			cnt = cnt - nGroupCnt;
			
			Trace.Error("현재 리스트개수:" + cnt + "그룹리스트개수:" + nGroupCnt);

			if (cnt <= m_nListItemMaxCnt) {     // 화면에 다 나올때( 보여는 인덱스 0 )
				
				m_visibleTopIdx = 0;
				Trace.Error("1 상품추가시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
			
			} else {                            // 스크롤가능 상태
				
				// 최대 보여줄수 있는 인덱스가 리스트 전체사이즈보다 작으면 한줄올려준다.
				int count = m_visibleTopIdx + m_nListItemMaxCnt;
				
				if (count < cnt) {
					
					// Scrolls just far enough for the last single row to be the bottom row: with 9
					// rows shown, 12 single rows and a top of 0, the top becomes 3.
					m_visibleTopIdx += (cnt - count);
					Trace.Error("2 상품추가시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);	
				}
			}
			
		} else if (mode == MODE.REMOVE) {	// 삭제가 발생할때 리스트 조작
			
			// After a removal the window moves up one row whenever it is not already at the top.
			if (m_visibleTopIdx != -1) {
				
				// 맨아래 리스트가 가려진 상태이면 스크롤을 한칸위로 올려준다.
				if (m_visibleTopIdx > 0) {
					m_visibleTopIdx--;
				}
			}
			
			// 리스트가 select인덱스보다 크기가 작으면 선택인덱스를 감소시킨다.
			int temp = m_selIdx - 1;

			// The selection moves to the previous row when that row is a single line, so a
			// selection of 3 with row 2 single becomes 2. Otherwise it becomes -1 only when no
			// single rows or no rows remain. In every other case it keeps its value, which now
			// names the row that moved into the removed row's place.
			if(temp >= 0 && !m_orderList.get(temp).isGroupYN()) {
				m_selIdx--;	
			} else {
				if (getTableOrderList().size() == 0 || m_orderList.size() == 0) {
					m_selIdx = -1;
				}			
			}		
			Trace.Error("상품삭제시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		
		} else if (mode == MODE.MOVEUP) {	// up key 를 누를때
			
			if (m_visibleTopIdx > 0) m_visibleTopIdx--;
			Trace.Error("UPKey시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		
		} else if (mode == MODE.MOVEPAGEUP) {	// page up key를 누를때
			
			// Page up: with 9 rows shown and a top of 5 this gives -4, which is floored to 0.
			int count = m_visibleTopIdx - m_nListItemMaxCnt;
			
			if (count >= 0) {
				m_visibleTopIdx = count;
			} else {
				m_visibleTopIdx = 0;
			}
			Trace.Error("PAGE UPKey시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		
		} else if (mode == MODE.MOVEDOWN) {	// down key 를 누를때
			
			// Moves one row down only while rows remain below the window.
			int count = m_visibleTopIdx + m_nListItemMaxCnt;
			
			if (count < cnt) {
				m_visibleTopIdx++;
			}
			Trace.Error("DownKey시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		
        } else if (mode == MODE.MOVEPAGEDOWN) {	// page down key를 누를때
             
        	int count = m_visibleTopIdx + m_nListItemMaxCnt;
        	
            // A page down never passes the last full page. With 20 rows and 9 shown, a top of 0
            // goes to 9; from 9, only 2 rows remain beyond the next page, so the top becomes 11
            // and row 19 is the bottom row.
            if (cnt - count < m_nListItemMaxCnt) {
                m_visibleTopIdx = cnt - m_nListItemMaxCnt;
            } else {
                m_visibleTopIdx = count;
            }
            Trace.Error("PAGE DownKey시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
        
        } else if (mode == MODE.CHANGE) {	// 선택 인덱스 변화시 모양 설정, 새 아이템 선택시
        	
            // Keeps the selected row on screen: a row above the window becomes the top, a row
            // below it becomes the bottom. With 9 rows shown, top 0 and selection 12, the top
            // becomes 4. A selection of -1 with top 0 gives a top of -1, which the REMOVE branch
            // leaves as it is.
            if (m_selIdx < m_visibleTopIdx) {  
                m_visibleTopIdx = m_selIdx;
            } else if (m_selIdx >= (m_visibleTopIdx + m_nListItemMaxCnt)) {
                m_visibleTopIdx = m_selIdx - m_nListItemMaxCnt + 1;
            }
        }
	}

	/**
	 * The up buttons are enabled when the window is below the first row. The down buttons are
	 * enabled only when the list has more rows than fit and some lie below the window.
	 */
	private void setScrollButtonEnable() {
		
		if (m_visibleTopIdx <= 0) {
			
			m_pageUpBtn.setEnabled(false);
			m_oneUpBtn.setEnabled(false);
			
		} else {

			m_pageUpBtn.setEnabled(true);
			m_oneUpBtn.setEnabled(true);
		}
		
		if (m_orderList.size() <= m_nListItemMaxCnt) {
	
			m_pageDownBtn.setEnabled(false);
			m_oneDownBtn.setEnabled(false);
			
		} else {
			
			if (m_visibleTopIdx + m_nListItemMaxCnt < m_orderList.size()) {
				
				m_pageDownBtn.setEnabled(true);
				m_oneDownBtn.setEnabled(true);
				
			} else {
				
				m_pageDownBtn.setEnabled(false);
				m_oneDownBtn.setEnabled(false);
			}
		}
	}
	
	@Override
	public void onClick(View arg0) {
		
		// The detail, head-count, history-list, discount, count and discount-cancel buttons are
		// guarded by isDoubleClick; plus, minus, delete, service, price, barcode and packing are
		// not.
		switch (arg0.getId()) {
		
			case R.id.FL_ORDER_PAGE_UP:
			case R.id.FL_ORDER_ONE_UP:
			case R.id.FL_ORDER_ONE_DOWN:
			case R.id.FL_ORDER_PAGE_DOWN:
				
				moveScroll(arg0.getId());
				break;

			case R.id.BT_PREPAID_ORDER_LIST_DETAIL:
			case R.id.BT_DEFERRED_ORDER_LIST_DETAIL:
			case R.id.BT_DELIVERY_ORDER_LIST_DETAIL:

				if (!isDoubleClick()) {
					if (m_orderList != null && m_orderList.size() > 0) {
						if (m_listener != null) {
							m_listener.goOrderListDetail();
						}
					} else {
						String strToast = getResources().getString(R.string.str_not_found_order);
						UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
					}	
				}				
				break;	

			case R.id.BT_PREPAID_BARCODE:
			case R.id.BT_DEFERRED_BARCODE:
			case R.id.BT_DELIVERY_BARCODE:

				if (m_listener != null) {
					m_listener.readProductBarcode();
				}
				break;

			case R.id.BT_TABLE_PEOPLE_CHANGE_COUNT :
				
				if (!isDoubleClick()) {
					
					if(m_listener != null) {
						
						m_listener.changePersonCount(getTableCapacity());
					}
				}
				break;
				
			// Tapping the last-order panel reloads that delivery order into the list.
			case R.id.LL_THE_LATEST_ORDER_HISTORY:
				setOrderListOfHistory();
				break;

			case R.id.FL_THE_LATEST_ORDER_LIST_ALL:
				Trace.Debug(">> BT_DISCOUNT");
				if (!isDoubleClick()) {
					productLatestList();
				}
				break;
			case R.id.FL_PLUS:	          // 상품추가
				Trace.Debug(">> FL_PLUS");
				productPlus();
				break;
			case R.id.BT_PART_DELETE:    // 현재상품 삭제
				Trace.Debug(">> BT_PART_DELETE");
				productDeletePart();
				break;
			case R.id.BT_SERVICE_MENU:
				Trace.Debug(">> BT_SERVICE_MENU");
				productChangeService();
				break;
				
			case R.id.BT_DISCOUNT:	                      // 할인하기
				Trace.Debug(">> BT_DISCOUNT");

				if (!isDoubleClick()) {
					productDiscount();
				}
				break;

			case R.id.FL_MINUS:	                          // 하나 감소
				Trace.Debug(">> FL_MINUS");
				productMinus();
				break;

			case R.id.BT_CHANGE_PRICE:	                  // 가격변경
				Trace.Debug(">> BT_CHANGE_PRICE");
				productChangePdtPrice();

				break;

			case R.id.BT_CHANGE_COUNT:
				Trace.Debug(">> BT_CHANGE_COUNT");
				if (!isDoubleClick()) {
					productChangePdtCount();
				}
				break;

			case R.id.BT_CANCEL_DISCOUNT:
				Trace.Debug(">> BT_CANCEL_DISCOUNT");
				if (!isDoubleClick()) {
					productCancelDiscount();
				}
				break;
			case R.id.BT_PACKING:
				Trace.Debug(">> BT_PACKING");
				productPack();
				break;
			default:
				break;
		}
	}

	/**
	 * True only when there are rows and one is selected; otherwise a toast says which of the two
	 * is missing.
	 */
	private boolean checkAvailableList() {
		if (m_orderList != null && m_orderList.size() > 0) {
			if (m_selIdx == -1) {
				String strToast = getResources().getString(R.string.toast_select_order_list);
				UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
			} else {
				return true;
			}
		} else {
			String strToast = getResources().getString(R.string.str_not_found_product);
			UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
		}
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		
		switch (v.getId()) {
	
			case R.id.BT_PART_DELETE :
				
				if (m_orderList == null || m_orderList.size() == 0) {	// 장바구니에 상품이 없는 경우
					String strToast = getResources().getString(R.string.str_not_found_product);
					UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
			    	break;	    			
				}
				
				if(m_listener != null) {
					m_listener.deleteAllOrder();
				}
				break;
		}	
		// Returning true marks the long press as handled, so Android does not also deliver a click
		// to the delete button.
		return true;
	}

	/**
	 * One list row: the order, whether it belongs to the group list, and how many of its units
	 * were added in this session, which the adapter shows in parentheses.
	 */
	private class OrderItem {

		private DOdr m_item;
		private boolean m_isGroup = false;
		private int m_nAddCnt = 0;

		public DOdr getItem() {
			return m_item;
		}

		public void setItem(DOdr item) {
			m_item = item;
		}
		
		public boolean isGroupYN() {
			return m_isGroup;
		}

		public void setGroupYN(boolean isGroup) {
			m_isGroup = isGroup;
		}

		public int getAddCnt() {
			return m_nAddCnt;
		}

		public void setAddCnt(int nCnt) {
			m_nAddCnt = nCnt;
		}

		/**
		 * The order count always changes by nAddCnt. The added count grows only when isAddOdrMode
		 * allows it, shrinks only while above 0, and never goes below 0. Example: count 3 with
		 * added 1, then -2, gives count 1 and added 0.
		 */
		public void calcAddCnt(int nAddCnt) {
			if (nAddCnt > 0 && isAddOdrMode() ||
					(nAddCnt < 0 && m_nAddCnt > 0)) {
				m_nAddCnt += nAddCnt;
				if (m_nAddCnt < 0) {
					m_nAddCnt = 0;
				}
			}
			m_item.addPdtCnt(nAddCnt);
		}

		@Override
		public OrderItem clone() {
			OrderItem copy = new OrderItem();
			copy.setAddCnt(m_nAddCnt);
			copy.setGroupYN(m_isGroup);
			copy.setItem(m_item.clone());

			return copy;
		}
	}

	/**
	 * Reads the same list as m_orderList, so every change there shows after notifyDataSetChanged.
	 */
	private class OrderInfoAdapter extends ArrayAdapter<OrderItem> {
		
		private ArrayList<OrderItem> m_arr = null;
		private Context m_con = null;
		private int m_resId = 0;

		public OrderInfoAdapter(Context context, int textViewResourceId, ArrayList<OrderItem> objects) {
			super(context, textViewResourceId, objects);
			m_con = context;
			m_arr = objects;
			m_resId = textViewResourceId;
		}

        @Override
        public int getCount() {
            return m_arr.size();
        }

		@Override
		public OrderItem getItem(int position) {
			return m_arr.get(position);
		}

		/**
		 * Builds one row, reusing convertView when it is given. Group rows are drawn in a lighter
		 * colour, and the selected row gets a highlight background.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v = null;
			
			if (convertView == null) {
				
				LayoutInflater vi = (LayoutInflater) m_con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			   	v = vi.inflate(m_resId, null);
			} else {
				v = convertView;
			}
			
			OrderItem item = m_arr.get(position);
			
			boolean isGroup = item.isGroupYN();
			
			DOdr order = item.getItem();
			
			int cnt = order.getPdtCnt();

			int nAddCnt = item.getAddCnt();
			// The count text shows the earlier count and, under it, the added count in
			// parentheses: count 5 with 2 added gives "3\n(2)", and count 2 with 2 added gives
			// "(2)".
			int nPrevCnt = cnt - nAddCnt;
			String strCnt = "";

			if (nPrevCnt > 0) {
				strCnt += nPrevCnt;
			}
			if (nAddCnt > 0) {
				if (!UtilStr.isEmpty(strCnt)) {
					strCnt += "\n";
				}
				strCnt += "(" + nAddCnt + ")";
			}

			FontTextView listCntTV = (FontTextView)v.findViewById(R.id.TV_ORDER_LIST_COUNT);
			listCntTV.setText(strCnt);

			if (isGroup) {	// 단체리스트의 경우   
				listCntTV.setTextColor(m_context.getResources().getColor(R.color.color_c7c7c7));
			} else {	
				listCntTV.setTextColor(m_context.getResources().getColor(R.color.color_3f3f3f));
			}

			// The line price is unit price times count plus the set and option extras from
			// getSetMenuPrice.
			long totalPrice = order.getPdtAmt() * cnt;
			totalPrice += getSetMenuPrice(order);

			FontTextView listPriceTV = (FontTextView)v.findViewById(R.id.TV_ORDER_LIST_PRICE);
			listPriceTV.setText(UtilStr.getDecimalFormat(totalPrice));

			if (isGroup) {	// 단체리스트의 경우   
				listPriceTV.setTextColor(m_context.getResources().getColor(R.color.color_c7c7c7));
			} else {
				listPriceTV.setTextColor(m_context.getResources().getColor(R.color.color_3f3f3f));
			}
			
			// The name text gets a "(포)" prefix for packed lines and "+ " for lines with options,
			// then the product name, then "(Ng)" when a weight is set.
			StringBuffer strBuf = new StringBuffer("");
			
			if (order.isPkgYn()) {
				strBuf.append("(포)");		// 포장 아이콘
			}
			
			if (order.getOdrOptList() != null && order.getOdrOptList().size() > 0) {
				strBuf.append("+ ");		// 옵션 아이콘
			}
			
			strBuf.append(order.getPdt().getPdtNm());		// 단품명

			long lPdtWeight = order.getPdtWt();
			if (lPdtWeight > 0) {
				strBuf.append("(");
				strBuf.append(lPdtWeight);
				strBuf.append("g)");
			}

			FontTextView productTV = (FontTextView)v.findViewById(R.id.TV_ORDER_LIST_NAME);
			productTV.setText(strBuf.toString());

			if (isGroup) {	// 단체리스트의 경우   
				productTV.setTextColor(m_context.getResources().getColor(R.color.color_c7c7c7));
			} else {
				productTV.setTextColor(m_context.getResources().getColor(R.color.color_3f3f3f));
			}
			
			boolean isService = order.isSvcYn();

			// 할인/서비스 금액 표시
			String strDiscountInfo = "";
			
			// Discount column priority: the service label first, then the discount amount for
			// non-coupon lines that have one, then the coupon labels for dcUid -3/-4 or the
			// no-discount label for products that do not allow discounts.
			if (order.getDcUid() == -3) {
				strDiscountInfo = m_context.getString(R.string.str_free_present);
			} else if (order.getDcUid() == -4) {
				strDiscountInfo = m_context.getString(R.string.str_1plus1);
			} else if (!order.getPdt().isDcYn()) {
				strDiscountInfo = m_context.getString(R.string.str_not_discount_permission);
			}

			if (isService == false) {	// 서비스가 아닌경우    
				
				if (order.getDcAmt() != 0 && order.getDcUid() != -3 && order.getDcUid() != -4) {
					strDiscountInfo = UtilStr.getDecimalFormat(order.getDcAmt());
				}
			} else {
				strDiscountInfo = getResources().getString(R.string.str_service);
			}

			FontTextView disCountTV = (FontTextView)v.findViewById(R.id.TV_ORDER_LIST_DISCOUNT);
			disCountTV.setText(strDiscountInfo);

			if (isGroup) {	// 단체리스트의 경우  
				disCountTV.setTextColor(m_context.getResources().getColor(R.color.color_c7c7c7));
			} else {
				disCountTV.setTextColor(m_context.getResources().getColor(R.color.color_3f3f3f));
			}
			
			// The row's bottom line is drawn in the boundary colour when the next row has another
			// table uid, which marks table blocks; the last row never gets it.
			long lAfterGroupUid = -1;
			long lGroupUid = order.getTblUid();
			boolean isCheck = false;
			
			if (position + 1 < m_arr.size()) {
				lAfterGroupUid = m_arr.get(position+1).getItem().getTblUid();
			}
			
			if (position != (m_arr.size() - 1)) {
				if (lGroupUid != lAfterGroupUid) {
					isCheck = true;
				}
			} 
			
			ImageView ivLine = (ImageView)v.findViewById(R.id.IV_LIST_LINE);
			
			if (isCheck) {
				ivLine.setBackgroundResource(R.color.color_c13221);
			} 
			else {	
				ivLine.setBackgroundResource(R.color.color_e5e5e5);
			}
			
			if (position == m_selIdx) {
				v.setBackgroundResource(R.color.color_fbb607);	
			} else {	
				v.setBackgroundResource(R.drawable.white_1px);
			}			
			return v;
		}
	}

    /*===========================================================================
	 * 할인
	 *===========================================================================*/
	public void DCNormalClear() {
		
		// Removes ordinary discounts. It resets the stored discount type and clears dcUid, amount
		// and rate on every non-service line whose product allows discounts. Service lines and
		// lines of non-discountable products keep their values.
		initDiscountInfo();
		
		for (OrderItem item : m_orderList) {
			
			DOdr order = item.getItem();
					
			if (order.getPdt().isDcYn() && !order.isSvcYn()) {
				order.setDcUid(0);
				order.setDcAmt(0);
				order.setDcRate(0);
				order.setSvcYn(false);
			}
		}
	}

	public void cancelStlmtStart(DStlmt dStlmt) {

		Trace.Debug("++ OrderInfoView cancelStlmtStart");

		m_DStlmt = dStlmt;

		PaymentManager paymentMgr = PaymentManager.getInstance(m_context);
		// Registers this view as the cancel listener before starting, because the result is
		// delivered to onCancelCallback, which also needs m_DStlmt stored above.
		paymentMgr.setCancelOrderListListener(this);
		paymentMgr.cancelDcStlmtStart(m_DStlmt, false);

		Trace.Debug("-- OrderInfoView cancelStlmtStart");
	}

	/**
	 * The handler is signalled once the cancel succeeds and the order list has been written back.
	 */
	public void cancelStlmtStart(DStlmt dStlmt, Handler finishHandler) {

		Trace.Debug("++ OrderInfoView cancelStlmtStart");

		m_hFinish = finishHandler;

		cancelStlmtStart(dStlmt);

		Trace.Debug("-- OrderInfoView cancelStlmtStart");
	}

	private void requestOrderList() {

		// Writes the current lines back to the sale. DEFERRED_PAYMENT uses the group-order request
		// when DCUtil.getGroupOrderList returns data. Otherwise a sale uid above 0 uses the
		// single-sale request, and with neither the view is only refreshed. On success the view
		// refreshes, m_hFinish is signalled, the payment list is reloaded with the sale uid
		// returned by the request, and m_hFinish is cleared.
		Trace.Debug("++ DiscountCouponDialog.requestOrderList()");

		ArrayList<DOdr> ayOrder = getOrderList();
		long lUsrId = OrderManager.getTlbUsrId();
		Trace.Debug(">> ayOrder.size() = " + ayOrder.size());

		if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
			Trace.Debug(">> m_ayHandedUid[ 0 ] = " + m_handedUid[0]);
		}
		
		Trace.Debug(">> OrderManager.getSaleUid() = " + OrderManager.getSaleUid());
		long tblUid = -1;
		long lSaleUid = OrderManager.getSaleUid();
		// The cancelled coupon's sale uid takes precedence over the current sale uid.
		if (m_DStlmt != null) {
			lSaleUid = m_DStlmt.getSaleUid();
			Trace.Error(">> m_DStlmt.getSaleUid() = " + lSaleUid);
		}

		String strKitchenMemo = m_strKitchenMemo;
		// DEFERRED_PAYMENT sends the table's customer memo, falling back to the memo from
		// setKichinData when that is null.
		if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
			tblUid = m_table.getTblUid();
			strKitchenMemo = m_table.getSaleCstMemo();
			if (strKitchenMemo == null || strKitchenMemo.length() < 0) {
				strKitchenMemo = m_strKitchenMemo;
			}
		} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
			tblUid = OrderManager.getResaleTblUid();
		}

		if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
			ArrayList<ExGrpTblOdrData> grpOdrData = DCUtil.getGroupOrderList(ayOrder, tblUid);
			if (grpOdrData != null) {
				AbstractDbRequest reqArrayOrder = new DbReqSetGrpOdrList(m_context,
						1103,
						lSaleUid, grpOdrData, -1, getTableCapacity(), lUsrId, strKitchenMemo, m_nDcType, m_lDcValue, new DBHandler() {
					@Override
					public void onDatabaseError(int reqId, int code) {
						super.onDatabaseError(reqId, code);
						Trace.Error(">> OrderInfoView IDBConfig.STORE_ORDER_ADD_ORDER_LIST onDatabaseError");
						// On error only the loading ends; m_hFinish is neither signalled nor
						// cleared.
						m_listener.endLoading();
					}
					
					@Override
					public void onDatabaseResult(int reqId, Object obj) {
						super.onDatabaseResult(reqId, obj);
						Trace.Debug(">> OrderInfoView IDBConfig.STORE_ORDER_ADD_ORDER_LIST sucess");
						refreshView();
						if (m_hFinish != null) {
							m_hFinish.sendEmptyMessage(0);
						}
						// 결제정보 재설정
						requestSettlementList((Long)obj);
						m_hFinish = null;				
					}
				});
				
				Trace.Debug("-- DiscountCouponDialog.requestOrderList()");
				DBManager.getInstance(m_context).requestDBData(reqArrayOrder);

				return;
			}
		}
		
		if (lSaleUid > 0) {
			
			AbstractDbRequest reqArrayOrder = new DbReqSetOdrList(m_context,
					1103,
					lSaleUid, tblUid, -1, ayOrder, getTableCapacity(), lUsrId, strKitchenMemo, m_nDcType, m_lDcValue, new DBHandler() {
				@Override
				public void onDatabaseError(int reqId, int code) {
					super.onDatabaseError(reqId, code);
					Trace.Error(">> OrderInfoView IDBConfig.STORE_ORDER_ADD_ORDER_LIST onDatabaseError");
					m_listener.endLoading();
				}
				
				@Override
				public void onDatabaseResult(int reqId, Object obj) {
					super.onDatabaseResult(reqId, obj);
					Trace.Debug(">> OrderInfoView IDBConfig.STORE_ORDER_ADD_ORDER_LIST sucess");
					refreshView();
					if (m_hFinish != null) {
						m_hFinish.sendEmptyMessage(0);
					}
					// 결제정보 재설정
					requestSettlementList((Long)obj);
					m_hFinish = null;				
				}
			});
			
			DBManager.getInstance(m_context).requestDBData(reqArrayOrder);
    		Trace.Debug("-- DiscountCouponDialog.requestOrderList()");
		} else {
			// No sale exists yet, so nothing is written; the payment request below also skips a
			// uid of 0 or less.
			Trace.Error(">> OrderInfoView requestOrderList Error lSaleUid : " + lSaleUid);
			refreshView();
			if (m_hFinish != null) {
				m_hFinish.sendEmptyMessage(0);
			}
			// 결제정보 재설정
			requestSettlementList(lSaleUid);
			m_hFinish = null;	
		}
	}

	/** 선결제  리스트 가져옴 */
	private void requestSettlementList(long lSaleUid) {
		// Loads the payments of the sale; on success it stores them and refreshes, so the received
		// and remaining amounts update. Loading ends on both success and error. With a uid of 0 or
		// less no request is made.
		Trace.Debug("++ OrderInfoView.requestPreSettlementList()");
		
		Trace.Debug(">> lSaleUid : " + lSaleUid);
		if (lSaleUid > 0) {

			DbReqGetStlmtList reqPreSelmtList = new DbReqGetStlmtList(m_context, 1129, lSaleUid, new DBHandler() {
				@Override
				public void onDatabaseError(int reqId, int code) {
					super.onDatabaseError(reqId, code);
					Trace.Error(">> requestSettlementList onDatabaseError");
					m_listener.endLoading();
				}

				@SuppressWarnings("unchecked")
				@Override
				public void onDatabaseResult(int reqId, Object obj) {
					super.onDatabaseResult(reqId, obj);
					m_listener.endLoading();
					if (obj != null) {
						ArrayList<DStlmt> settlementList = (ArrayList<DStlmt>)obj;
						setSettlmentList(settlementList);
						refreshView();
					}
				}
			});
			DBManager.getInstance(m_context).requestDBData(reqPreSelmtList);
		}
		Trace.Debug("-- OrderInfoView.requestPreSettlementList()");
	}
	
	public void setKichinData(String kichinMemo) {
		m_strKitchenMemo = kichinMemo;
	}

	// 포인트사용 결제수단이면 해당 객체 리턴
	public DStlmt getUseStorePointStlmt() {
		DStlmt stlmt = null;
		if (m_settlementList != null && m_settlementList.size() > 0) {
			for (DStlmt item : m_settlementList) {
				// The first uncancelled payment with method code PNT_STLMT, or null.
				if ("PNT_STLMT".equals(item.getStlmtMtdCd()) && !item.isCncled()) {
					stlmt = item;
					break;
				}
			}
		}
		return stlmt;
	}

	public DStlmt getCouponStlmt() {
		DStlmt stlmt = null;
		if (m_settlementList != null && m_settlementList.size() > 0) {
			for (DStlmt item : m_settlementList) {
				// The first uncancelled coupon, 1+1 or free-product payment. Its presence counts
				// as a discount in hasDiscount and makes calculateDiscount use dcUid 0.
				if (("CPN_USE".equals(item.getStlmtMtdCd()) && !item.isCncled())
						|| ("1PLUS1".equals(item.getStlmtMtdCd()) && !item.isCncled())
						|| ("FREE_PDT".equals(item.getStlmtMtdCd()) && !item.isCncled() )) {
					stlmt = item;
					break;
				}
			}
		}
		return stlmt;
	}

	/**
	 * Routes a DBManager reply: a negative arg1 is an error code, anything else is a result in
	 * obj, with the request id in what.
	 */
	private class DBHandler extends Handler {

		public void onDatabaseError(int reqId, int code) {
		}

		public void onDatabaseResult(int reqId, Object obj) {
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 < 0) {
				onDatabaseError(msg.what, msg.arg1);
			} else {
				onDatabaseResult(msg.what, msg.obj);
			}
		}
	}
	
	@Override
	public void onCancelCallback(int type
								, int errorCode 	//에러코드(0=정상, 0이외=에러)
								, String errorMsg
								, int curIdx
								, boolean bEnd
								, long lParam) {
		Trace.Debug(">> onCancelCallback(type = %s, errorCode = %s)", type, errorCode);
		
		// On success the discount type is reset, then the line tied to the coupon kind is undone.
		// Type 9 clears the product discount through removePdtSale(0), type 10 removes the dcUid
		// -3 line and type 11 the dcUid -4 line; other types change nothing. A non-zero errorCode
		// only ends the loading.
		if (errorCode == 0) {
			
			initDiscountInfo();

			switch (type) {
				case 9:
					removePdtSale(0);
					m_lDcSaleUid = m_DStlmt.getSaleUid();
					notiToCrmCouponCancel(m_DStlmt);

					break;
				case 10:
					removeCouponOrder(-3);
					m_lDcSaleUid = m_DStlmt.getSaleUid();
					notiToCrmCouponCancel(m_DStlmt);

					break;
				case 11:
					removeCouponOrder(-4);
					m_lDcSaleUid = m_DStlmt.getSaleUid();
					notiToCrmCouponCancel(m_DStlmt);

					break;
				default:
					break;
			}
		} else {
			Trace.Error("FAIL Coupon CANCEL.");
			m_listener.endLoading();
		}
	}
	
	/**
	 * Removes the first line carrying lDcUid. If a matching ordinary line exists (same product,
	 * price and packing, no options, not a service line, different dcUid), it gets one more unit
	 * and the coupon line is dropped without a discount check. Otherwise the coupon line stays and
	 * loses its discount. The change is then refreshed locally in complex payment, or written back
	 * through requestOrderList.
	 */
	public void removeCouponOrder(long lDcUid) {
		DOdr couponOrder = null;
		int nIndex = -1;
		
		for (int i = 0 ; i < m_orderList.size() ; i++) {
			
			OrderItem odrItem = m_orderList.get(i);
			
			DOdr order = odrItem.getItem();
			
			if (order.getDcUid() == lDcUid) {
				nIndex = i;
				couponOrder = order;
				break;
			}
		}
		
		// Nothing happens, not even the write-back, when no line carries lDcUid.
		if (couponOrder != null) {
		
			boolean isExistProduct = false;
			
			if (m_orderList != null) {
				
				for (OrderItem item : m_orderList) {
					
					DOdr order = item.getItem();
					
					if (order.getPdt() == null
							|| order.getPdtUid() == -1
							|| (order.getOdrOptList() != null && order.getOdrOptList().size() != 0)
							|| order.getPdtUid() != couponOrder.getPdtUid()
							|| order.isSvcYn()
							|| order.isPkgYn() != couponOrder.isPkgYn()
							|| order.getPdtAmt() != couponOrder.getPdtAmt() 
							|| order.getDcUid() == couponOrder.getDcUid()) {
						continue;
					}
					
					item.calcAddCnt(1);
					isExistProduct = true;
					break;
				}
				
				if (isExistProduct) {
					
					removeOrder(nIndex, true);
					refreshView();
					setSelectedOrderHistory(false);
				} else {
					
					couponOrder.setDcUid(0);
					couponOrder.setDcAmt(0);
					couponOrder.setDcRate(0);
				}
				
				if (m_bComplexPayment) {
					refreshView();
				} else {
					requestOrderList();
				}
			}
		}	
	}

	/**
	 * Undoes a product-discount coupon. It counts non-service lines with dcUid lDcUid and a
	 * negative discount. When exactly one exists, that line is merged into a matching line or
	 * stripped of its discount as in removeCouponOrder, skipping itself by index. With zero or
	 * several such lines, all ordinary discounts are cleared instead.
	 */
	public void removePdtSale(long lDcUid) {
		
		int nDcCnt = 0;
		int nIndex = -1;
		DOdr couponOdr = null;
		
		for (int i = 0 ; i < m_orderList.size() ; i++) {
			
			OrderItem odrItem = m_orderList.get(i);
			
			DOdr order = odrItem.getItem();
			
			if (order.getDcUid() == lDcUid && order.getDcAmt() < 0 && !order.isSvcYn()) {
				nDcCnt++;
				nIndex = i;
				couponOdr = order; // 상품할인 쿠폰사용이 사용된 OdrUid
			} 
		}
		
		if (nDcCnt == 1 && couponOdr != null) {
			
			boolean isExistProduct = false;
			int i = 0;
			
			for ( ; i < m_orderList.size() ; i++) {
				
				OrderItem odrItem = m_orderList.get(i);
				
				DOdr odr = odrItem.getItem();
				if (odr.getPdtUid() == -1
						|| (odr.getOdrOptList() != null && odr.getOdrOptList().size() != 0)
						|| odr.getPdtUid() != couponOdr.getPdtUid()
						|| odr.isSvcYn()
						|| odr.isPkgYn() != couponOdr.isPkgYn()
						|| odr.getPdtAmt() != couponOdr.getPdtAmt() || i == nIndex) {
					continue;
				}
				
				odrItem.calcAddCnt(1);
				isExistProduct = true;
				break;
			}
			
			if (isExistProduct) {
				
				removeOrder(nIndex, true);
				refreshView();
				setSelectedOrderHistory(false);
			} else {
				
				couponOdr.setDcUid(0); 		// 쿠폰삭제시 DcUid 빈값
				couponOdr.setDcAmt(0);		// 쿠폰삭제시 DcAmt 0원
				couponOdr.setDcRate(0);
			}
		} else {
			DCNormalClear();
		}

		if (m_bComplexPayment) {
			refreshView();
		} else {
			requestOrderList();
		}
	}

	private void notiToCrmCouponCancel(DStlmt cpnStlmt) {

		if (PosDataManager.getInstance().isCrmEnable()) {
			// The payment's return message is split on commas and its first two fields are sent,
			// so it must hold at least two fields.
			String cpnNumName[] = cpnStlmt.getStlmtRtnMsg().split(",");

			PosDataManager.getInstance().postPostToCrm_Coupon_CancelUse("", "", cpnNumName[0],
                    cpnNumName[1], "N", new IDataTransferListener() {
				@Override
				public void onResponseData(int nDataID, Data objResponseData) {
				}

				@Override
				public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
					if (!TextUtils.isEmpty(strErrorMsg)) {
						Trace.Error("postPostToCrm_Coupon_CancelUse : " + strErrorMsg);
					}
				}

				@Override
				public void onFatalError(int nError, String strErrorMsg) {

					// A fatal CRM error shows a one-button popup whose button exits the app.
					CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
						@Override
						public void onMsgBoxResult(int nMsgBoxID, int nType, String strData, int nSelectedItemIndex, Object objTag) {
							Page.exitApp();
						}
					});
					dialog.setTitleText(m_context.getString(R.string.str_popup_service_info_title));
					dialog.setMessage(strErrorMsg);
					dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
					dialog.uiDrawMsgBox();
					dialog.show();
				}
			});

			Trace.Debug("notiToCrmCouponCancel lSaleUid : " + m_lDcSaleUid);

			// A pipe-separated record stored under the sale uid is rewritten. Its first six fields
			// are joined again and saved under the uid plus "N", and the uid plus "Y" key is
			// removed, so the record must have at least six fields.
			String strCpnInfo = DbConfig.AppInfo.getString(m_context, String.valueOf(m_lDcSaleUid));
			String[] arrCpnInfo = null;

			if (!StringUtil.isEmpty(strCpnInfo)) {
				arrCpnInfo = strCpnInfo.split("\\|");
			}

			if (arrCpnInfo != null) {
				String value = arrCpnInfo[0];
				value += "|" + arrCpnInfo[1];
				value += "|" + arrCpnInfo[2];
				value += "|" + arrCpnInfo[3];
				value += "|" + arrCpnInfo[4];
				value += "|" + arrCpnInfo[5];

				//이전값에 both인 경우에는 cancel로 변경해 준다.
				DbConfig.AppInfo.removeKey(m_context, String.valueOf(m_lDcSaleUid) + "Y"); //both
				DbConfig.AppInfo.setString(m_context, String.valueOf(m_lDcSaleUid) + "N", value);//cancel

			}

			// Reset so that a later call does not reuse this sale uid.
			m_lDcSaleUid = -1;
		}
	}

	/**
	 * Decides whether new units count as added (shown in parentheses). They do not when there are
	 * no payments and the mode is not RESALE_PAYMENT, and either no snapshot exists (a fresh
	 * order) or the table has group lines but no single lines. In every other case they do.
	 */
	private boolean isAddOdrMode() {
		boolean bAdd = true;		// 새 리스트가 올라와야 되는 경우

		boolean bNotResaleTbl = (m_settlementList == null || m_settlementList.size() <= 0) && m_paymentMode != PAYMENTMODE.RESALE_PAYMENT;
		if (bNotResaleTbl) {
			// 최초에 들어온 상태(초기화되어있다.)
			if (m_origOrderList == null || m_origOrderList.size() <= 0) {
				bAdd = false;
			} else {
				ArrayList<DOdr> arrList = null;
				ArrayList<DOdr> arrGrpList = null;
				if (m_table != null) {
					arrGrpList = m_table.getGrpOdrList();
					arrList = m_table.getOdrList();
				}

				// 그룹리스트가 있고
				// 현재 리스트는 없다.
				if (arrGrpList != null && arrGrpList.size() > 0 && (arrList == null || arrList.size() <= 0)) {
					bAdd = false;
				}
			}
		}
		return bAdd;
	}

	/** 할인이 있는 상태에서 할인취소가 필요한 경우(콜백페이지로 넘겨준다) true */
	public boolean sendCBCancelDiscount(boolean isForceOpen) {
		// True when the caller must stop: a discount exists and either the check is forced or the
		// discount type is -1. The host's cancelDiscount is then called when a listener is set.
		if ((isForceOpen || m_nDcType == -1) && hasDiscount()) {
			if (m_listener != null) {
				m_listener.cancelDiscount();
			}
			return true;
		} else {
			return false;
		}
	}

	/*===========================================================================
	 * 할인 계산
	 *===========================================================================*/
	private void recalculateDiscount() {
		// Recalculates discounts over the live lines and writes the results back into their DOdr
		// objects, without forcing.
		Trace.Debug(">> OrderInfoView.recalculateDiscount()");
		// 할인 재계산
		calculateDiscount(makeDcInfo(m_orderList), getOrderList(), false);
	}

	/**
	 * Percent discount of one line. The base is unit price times count plus extras, minus the tip
	 * when tips are used but not discountable. Example: 3000 x 2 plus 500 extras at 10% gives 650
	 * before CUtility.change10Unit. The result is stored as a negative amount with rate -10.
	 */
	private void setPercentDc(CUtility.DcData dcData, DOdr order, float fRate, boolean isTipUseYn, boolean isTipDcUseYn) {
		float fPrice = order.getPdtAmt() * order.getPdtCnt();
		fPrice += getSetMenuPrice(order);
		if (isTipUseYn && !isTipDcUseYn) {
			fPrice -= order.getTipAmt();
		}
		float fDiscountPrice = CUtility.change10Unit((fRate / 100) * fPrice);
		Trace.Debug("++ fDiscountPrice = " + fDiscountPrice);
		dcData.setDcRate((int) -fRate);
		dcData.setDcAmt((long) -fDiscountPrice);
	}

	private long getSetMenuPrice(DOdr order) {
		long fPrice = 0;
		boolean bSetPdt = false;
		if ("3".equals(order.getPdt().getPdtTp()) || "1".equals(order.getPdt().getPdtTp()) || (order.getOdrOptList() != null && order.getOdrOptList().size() > 0)) {
			bSetPdt = true;
		}

		if (bSetPdt) { // 세트구성단품추가금+옵션 계산

			for (DOdr setOdr : order.getOdrSetList()) {
				int nPdtCnt = setOdr.getPdtCnt();
				fPrice += setOdr.getAddtnAmt() * nPdtCnt;
			} // 세트구성단품 추가금


			for (DOdr optOdr : order.getOdrOptList()) {
				int nPdtCnt = optOdr.getPdtCnt();
				fPrice += optOdr.getPdtAmt() * nPdtCnt;

			}  // 옵션주문 상품 리스트

		}
		return fPrice;
	}

	/**
	 * One DcData per line eligible for a discount: a product, a positive count, not a service
	 * line, and a product that allows discounts. Each entry carries the unit price plus extras,
	 * the line total, the packing flag, the current discount and the line itself.
	 */
	private ArrayList<CUtility.DcData> makeDcInfo(ArrayList<OrderItem> arrOdrItem) {
		ArrayList<CUtility.DcData> arrDcList = new ArrayList<CUtility.DcData>();
		

		for (OrderItem item : arrOdrItem) {
		
			DOdr order = item.getItem();

			if (order.getPdt() == null || order.getPdtCnt() <= 0) {
				continue;
			}

			if (order.isSvcYn() || !order.getPdt().isDcYn()) {
				continue;
			}

            long lPrice = order.getPdtCnt() * order.getPdtAmt();
			// 세트구성단품추가금도 같이 더함
			lPrice += getSetMenuPrice(order);
			long lDc = order.getDcAmt();
			long lUid = order.getPdtUid();
			int nDcRate = order.getDcRate();


			Trace.Debug("++ lDc = " + lDc);
			Trace.Debug("++ nDcRate = " + nDcRate);

			CUtility.DcData cal = new CUtility.DcData(lUid, order.getPdtAmt() + getSetMenuPrice(order), lPrice, order.isPkgYn());

			cal.setDcUid(order.getDcUid());
			cal.setDcAmt(lDc);
			cal.setDcRate(nDcRate);
			cal.setOdr(order);
			arrDcList.add(cal);
		}
		return arrDcList;
	}

	/**
	 * Writes each entry's discount amount, uid and rate into the DOdr it refers to; entries
	 * without a line are skipped.
	 */
	private void setDcData(ArrayList<CUtility.DcData> arrDcData, ArrayList<DOdr> arrOrderList) {
		Trace.Debug(">> OrderInfoView.setDcData()");

		if (arrDcData != null && arrDcData.size() > 0) {

			for (CUtility.DcData dcData : arrDcData) {
				long nDiscount = dcData.getDcAmt();
				long lDcUid = dcData.getDcUid();
				int nDcRate = dcData.getDcRate();
				DOdr order = dcData.getOdr();
				if (order != null) {
					Trace.Debug("++ nDiscount = " + nDiscount);
					Trace.Debug("++ lDcUid = " + lDcUid);
					Trace.Debug("++ nDcRate = " + nDcRate);
					order.setDcAmt(nDiscount);
					order.setDcUid(lDcUid);
					order.setDcRate(nDcRate);
				}
			}
			Trace.Debug("-- OrderInfoView.setDcData()");
		}
	}

	/**
	 * Moves one unit of the selected line into a packed line, on the live list or on a copy during
	 * preCheckPack. A matching packed line (same order by isCompareOrder, service flag, dcUid and
	 * rate, neither a coupon line) gets one more unit. Without one, a multi-unit line gives one
	 * unit to a new packed line copying price, service flag, dcUid, rate, set and option lines; a
	 * single-unit line is packed in place. Returns REMOVE when the selected line disappears,
	 * CHANGE when it shrinks beside an existing packed line, otherwise DEFAULT.
	 */
	private MODE calculatePack(ArrayList<OrderItem> arrOdrItem, DOdr selOdr, int nIndex) {

		Trace.Debug("++ OrderInfoView calculatePack()");
		Trace.Debug(">> nIndex = " + nIndex);

		MODE mode = MODE.DEFAULT;
		boolean bCheckSvc = selOdr.isSvcYn();
		int nPdtCnt = selOdr.getPdtCnt();
		int nFindIndex = -1;
		// Coupon lines never merge into an existing packed line.
		if (!isCouponAddOdr(selOdr)) {
			int nSize = arrOdrItem.size();

			for (int i = 0; i < nSize; i++) {

				if (i == nIndex) {
					continue;
				}

				DOdr temp = arrOdrItem.get(i).getItem();
				
				if (temp.getPdt() == null || temp.getPdtCnt() <= 0) {
					continue;
				}

				if (temp.isPkgYn()
						&& isCompareOrder(temp, selOdr)
						&& bCheckSvc == temp.isSvcYn()
						&& temp.getDcUid() == selOdr.getDcUid()
						&& temp.getDcRate() == selOdr.getDcRate() && !isCouponAddOdr(temp)) {

					// 같은 조건의 포장 상품이 있으면 해당 인덱스를 구해놓고 수량변경한다.
					nFindIndex = i;
					break;
				}
			}
		}
		
		Trace.Debug(">> nFindIndex = " + nFindIndex);

		if (nFindIndex == -1) {
			if (nPdtCnt > 1) {
				// 선택 상품 수량을 하나 줄이고 포장 상품 항목을 새로 만든다
				arrOdrItem.get(nIndex).calcAddCnt(-1);
				DPdt pdt = selOdr.getPdt();
				// 매출UID설정 및 주문인덱스 설정은 List 추가시 갱신된다.
				long lUid = -1;
				if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
					lUid = m_handedUid[0];
				} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
					lUid = OrderManager.getResaleTblUid();
				}

				String strPdtTp = selOdr.getPdtTp();
				DOdr mainOrder = DOdr.createMainOdr(pdt, -1, lUid, 1, -1, selOdr.getPdtWt());
				if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
					mainOrder.setTblNm(selOdr.getTblNm());
				}
				for (DOdr dodr : selOdr.getOdrSetList()) {

					// Set and option counts hold totals for the whole line, so dividing by the
					// line count gives one unit's share: 4 set units on a 2-unit line give 2.
					int nCnt = dodr.getPdtCnt() / selOdr.getPdtCnt();	// 세트구성단품은 주문갯수 당 나누어 떨어진다.
	
					if (!"3".equals(strPdtTp)) {
						mainOrder.addOdrSet(DOdr.createSetOdr(dodr.getPdtSet(), -1, lUid, -1));
					} else {
						DOdr openSetOdr = DOdr.createOpenSetOdr(dodr.getPdtSet(), -1,
								lUid, -1, nCnt);
						openSetOdr.setPdtUid(selOdr.getPdtUid());
						mainOrder.addOdrSet(openSetOdr);
					}
				}

				for (DOdr dodr : selOdr.getOdrOptList()) {
					int nCnt = dodr.getPdtCnt() / selOdr.getPdtCnt();	// 옵션은 주문갯수 당 나누어 떨어진다.
					mainOrder.addOdrOpt(DOdr.createOptionOdr(dodr.getPdt(),
							mainOrder, -1, nCnt, lUid, -1));
				}
				mainOrder.setPdtAmt(selOdr.getPdtAmt());
				mainOrder.setPkgYn(true);
				mainOrder.setSvcYn(selOdr.isSvcYn());
				mainOrder.setDcUid(selOdr.getDcUid());
				mainOrder.setDcRate(selOdr.getDcRate());
				addOrder(arrOdrItem, mainOrder, false, false);
			} else {
				// A single-unit line gets the packing flag in place and no new row.
				selOdr.setPkgYn(true);
			}
			mode = MODE.DEFAULT;

		} else {

			// 리스트에 같은 조건의 포장 상품이 있는 경우 해당 상품의 수량과 할인 정보를 업데이트한다.
			DOdr temp = arrOdrItem.get(nFindIndex).getItem();
			int nCount = temp.getPdtCnt();
			Trace.Debug(">> nCount = " + nCount);
			// 기존에 추가되어 있는 포장상품의 수량을 증가시킨다.
			arrOdrItem.get(nFindIndex).calcAddCnt(1);
			temp.setPkgYn(true);
			temp.setDcUid(selOdr.getDcUid());
			temp.setDcRate(selOdr.getDcRate());

			// 현재 선택된 항목이 2개 이상인 경우
			// 2 이상에서 -1한다
			if (nPdtCnt > 1) {
				arrOdrItem.get(nIndex).calcAddCnt(-1);
				mode = MODE.CHANGE;
			} else {
				// 1개인경우 삭제한다.
				// 이때 금액할인은 기존 단품에 넘겨준다.
				if (!selOdr.isSvcYn()
						&& "1".equals("" + m_nDcType)
						&& selOdr.getDcRate() == 0
						&& selOdr.getDcAmt() != 0) {
					// With discount type 1, a fixed discount on the removed single unit (rate 0)
					// is carried over to the packed line so that it is not lost.
					temp.setDcAmt(selOdr.getDcAmt());
				}
				arrOdrItem.remove(nIndex);
				mode = MODE.REMOVE;
			}
		}
		return mode;
	}

	/**
	 * Same flow as calculatePack, but for the service flag. A matching service line gains one
	 * unit; otherwise one unit moves to a new service line, or a one-unit line becomes a service
	 * line itself. isSetAdd false (pre-check) leaves m_selIdx alone. Returns ADD when a new row
	 * was inserted, CHANGE when the line shrank, REMOVE when it was removed, and DEFAULT when it
	 * was flagged in place.
	 */
	private MODE calculateChangePdtService(ArrayList<OrderItem> arrOdrItem, int nIndex, boolean isSetAdd) {
		MODE mode = MODE.DEFAULT;

		OrderItem item = arrOdrItem.get(nIndex);

		DOdr order = arrOdrItem.get(nIndex).getItem();

		boolean bCheckService = order.isSvcYn();  // 현재 상품이 서비스인가 확인해주기 위해
		int nCheckCount = order.getPdtCnt(); 	  // 현재 선택된 상품의 갯수 확인
		boolean bCheckPkg = order.isPkgYn();

		int nFindIndex = -1;
		int nSize = arrOdrItem.size();

		for (int i = 0; i < nSize; i++) {

			if (i == nIndex) {
				continue;
			}

			DOdr temp = arrOdrItem.get(i).getItem();
			
			if (temp.getPdt() == null || temp.getPdtCnt() <= 0) {
				continue;
			}
			
			if (temp.isSvcYn() 									// 서비스 여부
					&& temp.isPkgYn() == bCheckPkg									// 포장 여부
					&& temp.getDcUid() == order.getDcUid() && !isCouponAddOdr(temp)	
					&& isCompareOrder(temp, order)) {					// 동일 주문 여부

                nFindIndex = i;
                break;
            }
		}
		
		Trace.Debug(">> nFindIndex = " + nFindIndex);

		if (nFindIndex == -1) {

			if (nCheckCount == 1) { // 현재 선택된 상품의 갯수가 1일때
				
				order.setSvcYn(true);	
				mode = MODE.DEFAULT;

			} else {	// 선택된메뉴가 1이상이고, 리스트에서 찾지 못했을때 서비스로 추가
				
				item.calcAddCnt(-1);
				long lUid = -1;

				if (m_paymentMode == PAYMENTMODE.DEFERRED_PAYMENT) {
					lUid = m_handedUid[0];	// 매출테이블UID
				} else if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
					// In resale the new line keeps the source line's table uid, not the current
					// resale table.
					lUid = order.getTblUid();
				}
				// 해당상품의 수량 -1, 서비스 상품 1개 추가
				
				DOdr mainOrder = DOdr.createMainOdr(order.getPdt(), -1, lUid, 1, -1, order.getPdtWt());
				if (m_paymentMode == PAYMENTMODE.RESALE_PAYMENT) {
					mainOrder.setTblNm(order.getTblNm());
				}
				int cnt = order.getOdrSetList().size();
	
				if (cnt > 0) {
					for (DOdr dodr : order.getOdrSetList()) {
						
						int nCnt = dodr.getPdtCnt() / order.getPdtCnt();	// 세트구성단품은 주문갯수 당 나누어 떨어진다.
						if (!"3".equals(order.getPdtTp())) {
							mainOrder.addOdrSet(DOdr.createSetOdr(dodr.getPdtSet(), -1, lUid, -1));
						} else {
							DOdr openSetOdr = DOdr.createOpenSetOdr(dodr.getPdtSet(), -1, lUid, -1,	nCnt);
							openSetOdr.setPdtUid(order.getPdtUid());
							mainOrder.addOdrSet(openSetOdr);
						}
					}
				}
	
				if (order.getOdrOptList().size() > 0) {
					for (DOdr dodr : order.getOdrOptList()) {
						
						int nCnt = dodr.getPdtCnt() / order.getPdtCnt();		// 옵션은 주문갯수 당 나누어 떨어진다.
						mainOrder.addOdrOpt(DOdr.createOptionOdr(dodr.getPdt(), mainOrder, -1, nCnt, lUid, -1));
					}
				}
				mainOrder.setPdtAmt(order.getPdtAmt());
				mainOrder.setSvcYn(true);
				mainOrder.setPkgYn(order.isPkgYn());
				
				int nPosition = addOrder(arrOdrItem, mainOrder, false, false);
				
				if (isSetAdd) {
					m_selIdx = nPosition;
				}
				mode = MODE.ADD;
			}
		} else {
			// 리스트에 같은 서비스 상품이 있을 경우 해당 상품 수량 증가
			OrderItem findItem = arrOdrItem.get(nFindIndex);
			DOdr findOdr = findItem.getItem();
			findItem.calcAddCnt(1);
			findOdr.setSvcYn(true);

			// 현재 선택된 상품의 갯수는 2이상일때는 수량 감소
			if (nCheckCount > 1) {
				item.calcAddCnt(-1);
				mode = MODE.CHANGE;
			} else { // 현재 상품의 갯수가 1일때는 해당 인덱스 삭제
				arrOdrItem.remove(item);
				mode = MODE.REMOVE;
			}
		}	
		return mode;
	}

	// 가격변경
	private boolean calculateChangePdtPrice(ArrayList<OrderItem> arrOdrItem, int nIndex, long price) {
		// 가격을 변경하면서 리스트 갱신

		DOdr compareOdr = arrOdrItem.get(nIndex).getItem();
		
		// Applies a new price and merges lines that became identical. Type "3" and lines with
		// options change only this line and return without merging. Types "0" and "1" reprice
		// every non-group line of the same product without options. Types "7" and "8" change only
		// this line. Returns true when any row was removed by merging.
		ArrayList<DOdr> optOdrList = compareOdr.getOdrOptList();
		String strPdtTp = compareOdr.getPdtTp();
		boolean bRemove = false;
		
		if ("3".equals(strPdtTp) || (optOdrList != null && optOdrList.size() > 0)) {
			compareOdr.setPdtAmt(price);
			return false;
		} else if ("0".equals(strPdtTp) || "1".equals(strPdtTp)) {

			for (OrderItem item : arrOdrItem) {
				DOdr order = item.getItem();
				boolean isGroup = item.isGroupYN();
				ArrayList<DOdr> optList = order.getOdrOptList();
				if (isGroup
						|| (optList != null && optList.size() > 0)
						|| order.getPdtUid() != compareOdr.getPdtUid()) {
					continue;
				}
				order.setPdtAmt(price);
			}

		} else if ("7".equals(compareOdr.getPdtTp()) || "8".equals(compareOdr.getPdtTp())) {
			compareOdr.setPdtAmt(price);
		}

		int nSize = arrOdrItem.size();

		if (compareOdr.isSvcYn()) {	// 서비스 상품인 경우
			
			// A service line first absorbs the other equal service lines.
			for (int i = nSize - 1; i >= 0; i--) {

				DOdr order = arrOdrItem.get(i).getItem();

				if (nIndex != i && isEqualProduct(order, compareOdr) && order.isSvcYn()) {
					arrOdrItem.get(nIndex).calcAddCnt(order.getPdtCnt());
					arrOdrItem.remove(i);
					// Removing a row above nIndex shifts it, so nIndex is decremented to keep
					// pointing at the same line: rows [A,B,A] with nIndex 2 and row 0 merged leave
					// nIndex at 1.
					if (i < nIndex) {
						nIndex--;
					}
					bRemove = true;
				}
			}
		}
		
		// Merge target for the non-service lines: the line itself or, for a service line, the last
		// equal non-service line. When none is found there is nothing more to merge.
		DOdr stdOdr = null;	// 기준 단품 = 서비스를 포함한 상품리스트에서 서비스가 아닌 상품
		nSize = arrOdrItem.size();

		if (compareOdr.isSvcYn()) {
			
			for (int i = nSize - 1; i >= 0; i--) {
				
				DOdr order = arrOdrItem.get(i).getItem();
				
				if (isEqualProduct(order, compareOdr) && !order.isSvcYn()) {
					stdOdr = order;
					nIndex = i;
					break;
				}
			}
		} else {
			stdOdr = compareOdr;
		}

		if (stdOdr == null) {
			return false;
		} else {
			// 서비스가 아닌동일 단품 수량 정리
			// 기준단품에 서비스가 아닌 상품 갯수 합치기
			for (int i = nSize - 1; i >= 0; i--) {
				
				DOdr order = arrOdrItem.get(i).getItem();
				
				// Every other equal non-service line adds its count to the target and is removed.
				if (nIndex != i && !order.isSvcYn() && isEqualProduct(order, stdOdr)) {	//기준단품을 제외한 서비스가 아닌 동일상품을 찾아서
				
					arrOdrItem.get(nIndex).calcAddCnt(order.getPdtCnt());	// 기준단품에 수량 추가
					arrOdrItem.remove(i);									// 찾은 상품은 삭제	
					if (i < nIndex) {
						nIndex--;
					}
					bRemove = true;											// 합계금액 재설정					
				}				
			}
		}
		return bRemove;
	}
	
	private void calculateChangePdtCount(ArrayList<OrderItem> arrOdrItem, int nIndex, int count) {
		
		DOdr order = arrOdrItem.get(nIndex).getItem();

		int nCount = order.getPdtCnt();
		
		// The delta from the current count to the requested one, applied through calcAddCnt:
		// changing 5 to 3 gives -2.
		int nChangeCnt = nCount - count;

		nChangeCnt = -1 * nChangeCnt;

		arrOdrItem.get(nIndex).calcAddCnt(nChangeCnt);
	}

	/**
	 * Recomputes line discounts for the given entries and writes them back. Type 2 applies
	 * |m_lDcValue| percent to each line, and type 3 hands that rate to CUtility.calcDc for all
	 * lines. Other types re-derive each line from its stored rate or keep its stored amount.
	 * isForceCalc is passed only to CUtility.calcDc.
	 */
	private void calculateDiscount(ArrayList<CUtility.DcData> arrDcList, ArrayList<DOdr> arrOdr, boolean isForceCalc) {
		Trace.Debug(">> OrderInfoView.calculateDiscount(isForceCalc = %s, m_nDcType = %s, m_lDcValue = %s)", isForceCalc, m_nDcType, m_lDcValue);

		if (arrDcList.size() > 0) {
			
			long lDcUid = -1;
			
			// 쿠폰사용시 DcUid 0
			if (getCouponStlmt() != null) {
				// With a coupon payment, the recalculated lines get dcUid 0 instead of -1.
				lDcUid = 0;
			}
			boolean isTipUseYn = DStorePos.getInstance(m_context).isTipUseYn();
			boolean isTipDcUseYn = DStorePos.getInstance(m_context).isTipDcUseYn();
			if (m_nDcType == Integer.parseInt("2")) {	// 상품별 증감률(퍼센트)
				for (CUtility.DcData dcData : arrDcList) {
					DOdr order = dcData.getOdr();
					if (order != null) {
						setPercentDc(dcData, order, Math.abs(m_lDcValue), isTipUseYn, isTipDcUseYn);
						dcData.setDcUid(lDcUid);
					}
				}
			} else if (m_nDcType == Integer.parseInt("3")) { // 전체 증감률
				CUtility.calcDc(arrDcList, Long.valueOf(Math.abs(m_lDcValue)),
						Long.valueOf(10L), lDcUid, isForceCalc);
			} else {
				
				for (CUtility.DcData dcData : arrDcList) {
					// In the other types, a coupon line stops the whole recalculation, so
					// setDcData is skipped and no line is updated.
					if (dcData.getDcUid() == -3 || dcData.getDcUid() == -4) {
						return;
					}
					DOdr order = dcData.getOdr();
					if (order != null) {
						int nRate = Math.abs(order.getDcRate());
						if (nRate > 0) {
							setPercentDc(dcData, order, nRate, isTipUseYn, isTipDcUseYn);
						} else {	
							dcData.setDcAmt(order.getDcAmt());
						}
					}
				}
			}		
			setDcData(arrDcList, arrOdr);
		}
	}
	
	/**
	 * Sums the figures shown at the bottom. Settled adds all payments except discount and saving
	 * methods, as judged by DbCode. Each line with a product and a positive count adds unit price
	 * times count plus extras to sum, its tip to tip, and its discount to dis. It adds the line
	 * total to possible-discount when the product allows discounts or it is a coupon line. Service
	 * lines add their discount to service. Total is sum - settled + dis: 20000 - 5000 + (-2000) =
	 * 13000.
	 */
	private CalcPrice calculateTotalPrice(ArrayList<OrderItem> arrOdrItem) {
		Trace.Debug("++ OrderInfoView calculateTotalPrice()");
		long lSum = 0;
		long lTip = 0;
		long lDis = 0;
		long lSettled = 0;
		long lService = 0;
		long lPossibleDis = 0;
		int cnt = 0;
		int nIndex = 0;

		// 결제금액 구하기
		if (m_settlementList != null) {
			cnt = m_settlementList.size();

			for (nIndex = 0; nIndex < cnt; nIndex++) {
				// 할인, 적립 결제수단은 제외한다.
				String stlmtCd = m_settlementList.get(nIndex).getStlmtMtdCd();
				Trace.Error(">> stlmtCd : " + stlmtCd);
				if (DbCode.isDiscountStlmt(stlmtCd) || DbCode.isSavingStlmt(stlmtCd)) {
					continue;
				}
				long lStmltAmt = m_settlementList.get(nIndex).getStlmtAmt();
				lSettled += lStmltAmt;
			}
		}
		
		// 할인금액 구하기
		if (arrOdrItem != null) {
			
			for (nIndex = 0; nIndex < arrOdrItem.size(); nIndex++) {

				DOdr order = arrOdrItem.get(nIndex).getItem();

				if (order == null) {
					continue;
				}
                // 서비스금액 계산
                if (order.isSvcYn()) {
                    lService += order.getDcAmt();
                }

				if (order.getPdt() == null || order.getPdtCnt() <= 0) {
					// A line with no product but a positive count and a negative discount
					// subtracts that discount from both the discount and service figures.
					if (order.getPdt() == null && order.getDcAmt() < 0 && order.getPdtCnt() > 0) {
						lDis -= order.getDcAmt();
						lService -= order.getDcAmt();
					}
					continue;
				}

				// 정상주문금액과 할인금액을 합산한다.
				int nProductCount = order.getPdtCnt();
				long lOriginalProductPrice = order.getPdtAmt() * nProductCount;

                lTip += order.getTipAmt();
				lDis += order.getDcAmt();
				lOriginalProductPrice += getSetMenuPrice(order);	// 세트구성단품 추가금
				lSum += lOriginalProductPrice;

				if (order.getPdt().isDcYn() || order.getDcUid() == -3 || order.getDcUid() == -4) {
					lPossibleDis += lOriginalProductPrice;
				}
			}
		}
		
		Trace.Debug(">> 합계금액 = " + lSum);
		Trace.Debug(">> 부가세 = " + lSettled);
		Trace.Debug(">> 봉사료 = " + lTip);
		Trace.Debug(">> 할인금액 = " + lDis);
		Trace.Debug(">> 할인가능금액 = " + lPossibleDis);
		Trace.Debug(">> 서비스금액 = " + lService);
		Trace.Debug(">> 받을금액 = " + (lSum - lSettled + lDis));

		CalcPrice calcPrice = new CalcPrice();
		calcPrice.setSettled(lSettled);
		calcPrice.setTip(lTip);
		calcPrice.setDis(lDis);
		calcPrice.setSum(lSum);
		calcPrice.setService(lService);
		calcPrice.setTotal(lSum - lSettled + lDis);
		calcPrice.setPossibleDis(lPossibleDis);
		
		return calcPrice;
	}

	/**
	 * Holder for calculateTotalPrice's results; the discount and service figures keep the signs of
	 * the stored discount amounts.
	 */
	private class CalcPrice {
		private long lSum = 0;
		private long lTip = 0;
		private long lDis = 0;
		private long lSettled = 0;
		private long lTotal = 0;
		private long lService = 0;
		private long lPossibleDis = 0;

		public long getSum() {
			return lSum;
		}

		public void setSum(long lSum) {
			this.lSum = lSum;
		}

		public long getTip() {
			return lTip;
		}

		public void setTip(long lTip) {
			this.lTip = lTip;
		}

		public long getDis() {
			return lDis;
		}

		public void setDis(long lDis) {
			this.lDis = lDis;
		}

		public long getSettled() {
			return lSettled;
		}

		public void setSettled(long lSettled) {
			this.lSettled = lSettled;
		}

		public long getTotal() {
			return lTotal;
		}

		public void setTotal(long lTotal) {
			this.lTotal = lTotal;
		}

		public long getService() {
			return lService;
		}

		public void setService(long lService) {
			this.lService = lService;
		}

		public long getPossibleDis() {
			return lPossibleDis;
		}

		public void setPossibleDis(long lPossibleDis) {
			this.lPossibleDis = lPossibleDis;
		}
	}

	/**
	 * Builds the minimum-amount message with the formatted amount and asks whether to drop the
	 * discount.
	 */
	private void showDiscountMinAmtPopup(long lMinAmt) {
		String strMessage = m_context.getString(R.string.str_coupon_discount_pdt_error7, UtilStr.getDecimalFormat(lMinAmt));
		showDiscountErrorPopup(strMessage);
	}

	private void showDiscountOverPopup() {
		String strMessage = m_context.getString(R.string.str_discount_over);
		showDiscountErrorPopup(strMessage);
	}

	private void showDiscountErrorPopup(String strMessage) {

		CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_YES_NO, new IMsgBoxListener() {
			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
				// Result code 0 cancels the discount through productCancelDiscount; any other
				// result leaves the lines as they are.
				if (nResultCode == 0)
				{
					productCancelDiscount();
				}
			}
		});
		dialog.setTitleText(m_context.getString(R.string.str_delete_discount));
		dialog.setMessage(strMessage);
		dialog.setLeftOKBtnText(m_context.getString(R.string.str_yes));	// 네
		dialog.setRightCancleBtnText(m_context.getString(R.string.str_no));		// 아니요
		dialog.uiDrawMsgBox();
		dialog.show();
	}

	/////////////////////////////////////////////////////////////////////////////////
	// 할인가능여부에 따라 처리가능 여부 판별
	/////////////////////////////////////////////////////////////////////////////////
	private boolean preCheckPack(int nIndex) {
		// Returns true when packing must be blocked. With no discount, or for a service line,
		// packing is always allowed. Otherwise packing is simulated on a copy and
		// preCheckValideDiscount judges the result.
		Trace.Debug("++ OrderInfoView preCheckPack(nIndex = %s)", nIndex);
		if (!hasDiscount()) {
			return false;
		}

		ArrayList<OrderItem> arrCopyOdrItem = getCopyOrderItemList();

		DOdr order = arrCopyOdrItem.get(nIndex).getItem();
		if (order.isSvcYn()) {
			return false;
		}

		calculatePack(arrCopyOdrItem, order, nIndex);
		return preCheckValideDiscount(arrCopyOdrItem);
	}

	/***
	 * 삭제한다.
	 * 할인 때문에 삭제를 진행할 수 없는 경우 true 리턴
	 */
	private boolean preCheckPdtDelete(int nIndex) {

		// Blocks the delete and asks the host to cancel the discount for a line with a type 1
		// fixed discount, a coupon line, or a line with a 1+1 companion. Otherwise removal is
		// simulated on a copy and validated.
		Trace.Debug(">> OrderInfoView.preCheckPdtDelete()");

		if (!hasDiscount()) {
			return false;
		}

		DOdr odr = m_orderList.get(nIndex).getItem();
		if (odr.isSvcYn()) {
			return false;
		}
		if ("1".equals("" + m_nDcType) && odr.getDcAmt() != 0) {
			sendCBCancelDiscount(true);
			return true;
		}
		if (isCouponAddOdr(odr)) {
			sendCBCancelDiscount(true);
			return true;
		}

		if (find1Plus1Order(odr, getOrderList()) != null) {
			sendCBCancelDiscount(true);
			return true;
		}

		ArrayList<OrderItem> arrCopyOdrItem = getCopyOrderItemList();
		arrCopyOdrItem.remove(nIndex);

		return preCheckValideDiscount(arrCopyOdrItem);
	}

	/**
	 * 상품의 구매 수량을 변경한다.
	 * 할인 때문에 변경을 진행할 수 없는 경우 true 리턴
	 */
	private boolean preCheckChgPdtCount(int nIndex, int nCount) {

		// Simulates the new count on a copy. Service lines, and orders without any discount, are
		// never blocked.
		Trace.Debug("++ OrderInfoView preCheckChgPdtCount(nIndex = %s, nCount = %s)", nIndex, nCount);
		
		if (!hasDiscount()) {
			return false;
		}

		ArrayList<OrderItem> arrCopyOdrItem = getCopyOrderItemList();

		DOdr order = arrCopyOdrItem.get(nIndex).getItem();
		if (order.isSvcYn()) {
			return false;
		}

		calculateChangePdtCount(arrCopyOdrItem, nIndex, nCount);
		return preCheckValideDiscount(arrCopyOdrItem);
	}

	/**
	 * 해당 상품을 서비스로 설정한다.
	 * 할인 때문에 변경을 진행할 수 없는 경우 true 리턴
	 */
	private boolean preCheckChgPdtService(int nIndex) {
		// Converting a one-unit line is blocked when it has a type 1 fixed discount or a 1+1
		// companion. Otherwise the conversion is simulated on a copy with isSetAdd false, so the
		// selection is untouched.
		Trace.Debug("++ OrderInfoView preCheckChgPdtService(nIndex = %s)", nIndex);

		if (!hasDiscount()) {
			return false;
		}

		ArrayList<OrderItem> arrCopyOdrItem = getCopyOrderItemList();

		DOdr order = arrCopyOdrItem.get(nIndex).getItem();
		if (order.isSvcYn()) {
			return false;
		}

		if ("1".equals("" + m_nDcType) && order.getDcAmt() != 0 && order.getPdtCnt() == 1) {
			sendCBCancelDiscount(true);
			return true;
		}

		if (find1Plus1Order(order, getOrderList(arrCopyOdrItem)) != null && order.getPdtCnt() == 1) {
			sendCBCancelDiscount(true);
			return true;
		}

		calculateChangePdtService(arrCopyOdrItem, nIndex, false);

		return preCheckValideDiscount(arrCopyOdrItem);
	}

	/**
	 * Decides whether the simulated list still supports the discount; true means block. The host
	 * is asked to cancel the discount when there is no discountable line and no coupon, when the
	 * recalculated discount is 0, or when the discount is made only of service amounts. A popup
	 * appears instead when the coupon minimum exceeds sum plus service, when a line discount
	 * exceeds its line total, or when the total discount exceeds the discountable amount.
	 */
	private boolean preCheckValideDiscount(ArrayList<OrderItem> arrCopyOdrItem) {
		// 복사한 리스트로 할인계산을 수행한다.
		// 할인 때문에 처리를 진행할 수 없는 경우 true 리턴
		Trace.Debug("++ OrderInfoView preCheckValideDiscount()");
		if (hasDiscount()) {
			DStlmt couponStlmt = getCouponStlmt();
			ArrayList<CUtility.DcData> arrDcList = makeDcInfo(arrCopyOdrItem);

			if (couponStlmt != null || arrDcList.size() > 0) {
				// The forced recalculation runs on the copied lines, so m_orderList is not
				// changed.
				calculateDiscount(arrDcList, getOrderList(arrCopyOdrItem), true);
				CalcPrice calcPrice = calculateTotalPrice(arrCopyOdrItem);
				if (calcPrice.getDis() == 0) {
					sendCBCancelDiscount(true);
					return true;
				}
				// 할인최소금액 체크
				if (couponStlmt != null) {
					long lMinAmt = couponStlmt.getDcAplyMinAmt();
					// Example: a minimum of 10000 with a sum of 9000 and service 0 fails (9000 <
					// 10000), and the popup offers to drop the coupon.
					if (lMinAmt > 0 && lMinAmt > (calcPrice.getSum() + calcPrice.getService())) {
						showDiscountMinAmtPopup(lMinAmt);
						return true;
					}
				}

				// 서비스를 제외한 할인금액이 있을 경우만 체크
                if (calcPrice.getDis() != calcPrice.getService()) {
                    // 단품별 할인금액이 단품 금액을 넘으면 팝업
                    for (CUtility.DcData dcData : arrDcList) {
                        if (Math.abs(dcData.getDcAmt()) > dcData.getToTalamt()) {
                            showDiscountOverPopup();
                            return true;
                        }
                    }
                    // 총할인금액이 할인가능금액을 넘으면 아래 팝업 오픈
                    if (Math.abs(calcPrice.getDis() - calcPrice.getService()) > calcPrice.getPossibleDis()) {
                        showDiscountOverPopup();
                        return true;
                    }
                } else {
                    sendCBCancelDiscount(true);
                    return true;
                }
			} else {
				sendCBCancelDiscount(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Implemented by the host screen. The view calls these to open dialogs, show and end loading,
	 * ask for counts and prices, and forward CRM data.
	 */
	public interface IOrderInfoViewBtnListener {

		public void cancelDiscount();
		public void goLatestList();
		public void goOrderListDetail();
		public void goSettlementDetail(long lSaleUid, long lTblUid, long lSumPrice, long lDisPrice, long lSettledPrice);

		public void changePersonCount(int capacity);
		public void startLoading();
		public void endLoading();
		public void refreshView();
		public void goDiscount();
		public void changeCount(int selIdx, int selPdtCnt);
		public void changePrice(long lPrice, int selIdx);
		public void deleteAllOrder();
		public void readProductBarcode();
		public void sendOrderListToCRM(OrderState.OrderData data);
	}
}
