/*
 * Shows the orders of a sale, table group, receipt or reservation as rows in a scrollable table
 * page, and can print them or reprint them to the kitchen. initialDataSetting reads the intent
 * extras. For receipt history and reservation modes it draws straight from OrderManager lists. For
 * other modes it draws an empty grid and then sends database request 1155; onResponseDBHandleMsg
 * stores the result, rebuilds the per-product totals and table part names, and redraws. drawLine
 * recursively turns orders, set items and options into rows with subtotals. The layout listener
 * sets m_nListItemMaxCnt, which the padding and scroll-button logic depend on.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.request.DbReqGetOdrDetailList;
import com.skt.myshop.commondb.request.DbReqGetStorePartNm;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.data.TableListDataPack;
import com.skt.myshop.sale.data.TableListViewEx;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page that lists order rows and handles its own close, print, kitchen print and four scroll
 * controls; it also receives top-row changes from the table list view.
 */
public class OrderDetailListDialog extends AbstractPage implements View.OnClickListener, TableListViewEx.OnTableListListener{
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	// enum for extra value
	/////////////////////////////////////////////////////////////////////////////////////
	public static final String BUNDLE_INPUT_TYPE = "BUNDLE_INPUT_TYPE";
	/**
	 * Intent extra keys read in initialDataSetting; the amount keys feed the detail print, and the
	 * reservation keys are read only in reservation mode.
	 */
	public static final String BUNDLE_SALEUID = "BUNDLE_SALEUID";
	public static final String BUNDLE_TABLEUID = "BUNDLE_TABLEUID";
	public static final String BUNDLE_TABLENAME = "BUNDLE_TABLENAME";
	public static final String BUNDLE_TABLEUSER = "BUNDLE_TABLEUSER";
	public static final String BUNDLE_TOTALAMT = "BUNDLE_TOTALAMT";
	public static final String BUNDLE_DCAMT = "BUNDLE_DCAMT";
	public static final String BUNDLE_SETTLEMENTAMT = "BUNDLE_SETTLEMENTAMT";
	public static final String BUNDLE_RECEIVEAMT = "BUNDLE_RECEIVEAMT";
	public static final String BUNDLE_IS_DEFFERMODE = "BUNDLE_IS_DEFFERMODE";
	public static final String BUNDLE_IS_RSV_NUM = "BUNDLE_IS_RSV_NUM";
	public static final String BUNDLE_IS_RSV_MEMO = "BUNDLE_IS_RSV_MEMO";
	public static final String BUNDLE_IS_ERROR_PRINTSTATUS = "BUNDLE_IS_ERROR_PRINTSTATUS";
	
	/**
	 * Values of BUNDLE_INPUT_TYPE; types 3 and 5 take their orders from OrderManager, while the
	 * others query through requestGetOdrDetailList.
	 */
	public static final int BUNDLE_INPUT_TYPE_SALE_ORDER = 1;  		//영업 메인
	public static final int BUNDLE_INPUT_TYPE_SALE_REORDER = 2; 	//추가 주문 메인
	public static final int BUNDLE_INPUT_TYPE_SALE_RECEIPTHISTORY = 3;  	// 영수증조회
	public static final int BUNDLE_INPUT_TYPE_DELIVERY_ORDER = 4;
	public static final int BUNDLE_INPUT_TYPE_RSV_ORDER = 5;		// 예약주문관리
	
	/////////////////////////////////////////////////////////////////////////////////////
	// SPEC VALUE
	/////////////////////////////////////////////////////////////////////////////////////
	private int m_nListItemMaxCnt = 12;
	/**
	 * Falls back to 0 rather than this default when the extras exist but lack BUNDLE_INPUT_TYPE,
	 * because Bundle.getInt returns 0 for a missing key.
	 */
	private int m_nInputType = BUNDLE_INPUT_TYPE_SALE_ORDER;
	private int m_rsvNum = 0;
	private String m_rsvMemo = "";
	/**
	 * Overwritten in initialDataSetting with false when the key is missing; when true, the title
	 * shows the table wording and each row shows its part and table name instead of a row number.
	 */
	private boolean m_bDefferMode = true;
	private String m_strTableName = null;
	private String m_strTableUser = null;
	private long m_lTotalAmt = 0L;
	private long m_lDcAmt = 0L;
	private long m_lSettlementAmt = 0L;
	private long m_lReceiveAmt = 0L;
	
	/////////////////////////////////////////////////////////////////////////////////////
	// VALUE for update
	/////////////////////////////////////////////////////////////////////////////////////
	private ArrayList<DOdr> m_orderList = null;
	/**
	 * Rebuilt by setStorePartTbl before every draw, because getTableName looks up part names here
	 * for every non-set row in deferred or group mode.
	 */
	private HashMap<Long, String> m_storePartNmList = null;		// key : table uid, value : store part name
	/////////////////////////////////////////////////////////////////////////////////////
	// UI
	/////////////////////////////////////////////////////////////////////////////////////
	private TableListViewEx m_tlvOrderDetail;
	/**
	 * Number of visible rows; starts at 12 and is replaced by the layout listener once the list is
	 * measured. It controls blank padding and when the down buttons are disabled.
	 */
	public LayoutInflater m_itInflater;
	private int m_nShowingListLastIndex;

	// order data 관리 map (key : pdt uid)
	private HashMap<Long, SummaryProductInfo> m_summaryOdrList = null;
	
	/**
	 * Read only in reservation mode; when false, the print-comment panel is made visible.
	 */
	private boolean m_errorPrintStatus = false;
	
	/**
	 * Stores a caller-supplied index; the only code shown that uses the value is this setter and
	 * its getter.
	 */
	public void setShowingOrderLastIndex(int nIndex) {
		Trace.Debug("++ setShowingOrderLastIndex() nIndex = "+nIndex );
		m_nShowingListLastIndex = nIndex;
	}
	
	public int getShowingOrderLastIndex(){
		Trace.Debug("++ getShowingOrderLastIndex() m_nShowingListLastIndex = "+m_nShowingListLastIndex );
		return m_nShowingListLastIndex;
	}
	
	/**
	 * Sale and table uids from the extras, defaulting to -1 when missing; reused by the database
	 * request and by the kitchen reprint.
	 */
	long lSaleUid;
	long lTableUid;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initialize() {
		
	}
	/**
	 * Inflates the page, connects the list and buttons to this listener, and registers a one-shot
	 * layout listener that fits the list to whole rows.
	 */
	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ OrderDetailListDialog.onCreate()");
        setContentView(R.layout.dlg_sale_order_list_detail);
        m_itInflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_tlvOrderDetail = (TableListViewEx)findViewById(R.id.TLV_ORDER_DETAIL_LIST);
        m_tlvOrderDetail.setOnTableListListener(this);
        
        
        Button btOK=(Button)findViewById(R.id.BT_CLOSE);
        
        
        ViewTreeObserver viewTreeObserver = m_tlvOrderDetail.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) 
        {
        	viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
        	{
        	    @Override
        	    public void onGlobalLayout() 
        	    {
        	    	// Removed first so the resize below, which triggers another layout pass, does
        	    	// not run this listener again.
        	    	m_tlvOrderDetail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        	        ViewGroup.LayoutParams param = m_tlvOrderDetail.getLayoutParams();
        	        int cellHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_33dp);
        	        int viewHeight = m_tlvOrderDetail.getHeight();
        	        // Example: a 400 px list with 33 px cells gives 12 visible rows and a
        	        // remainder of 4, so the list is shrunk to 396 px and no partial row is shown.
        	        m_nListItemMaxCnt = viewHeight / cellHeight;
        	        
        	        int temp = viewHeight % cellHeight;
        	        
        	        // trim the list height to a whole number of rows
        	        if(temp != 0)
        	        {
        	        	viewHeight = viewHeight - temp;
        	        	param.height = viewHeight;
        	        	m_tlvOrderDetail.setLayoutParams(param);
        	        }
        	        
        	        
        	    }
        	});
        }
        
        // The frame, the exit button and the close button all go to the same close branch in
        // onClick.
        FrameLayout flExit = (FrameLayout)findViewById(R.id.FL_EXIT);
        flExit.setOnClickListener(this);
        btOK.setOnClickListener(this);
        Button btExit = (Button)this.findViewById(R.id.BTN_DIALOG_EXIT);
        btExit.setOnClickListener(this);
        Button btPrint=(Button)findViewById(R.id.BT_PRINT);
        btPrint.setOnClickListener(this);
        
        // page setting
        FrameLayout flPageUp = (FrameLayout)findViewById(R.id.FL_ORDER_PAGE_UP);
        flPageUp.setOnClickListener(this);
        FrameLayout flOneUp = (FrameLayout)findViewById(R.id.FL_ORDER_ONE_UP);
        flOneUp.setOnClickListener(this);
        FrameLayout flOneDown = (FrameLayout)findViewById(R.id.FL_ORDER_ONE_DOWN);
        flOneDown.setOnClickListener(this);
        FrameLayout flPageDown = (FrameLayout)findViewById(R.id.FL_ORDER_PAGE_DOWN);
        flPageDown.setOnClickListener(this);
        
        Trace.Debug("-- OrderDetailListDialog.onCreate()");
	}

	/**
	 * Runs after initialPageSetting, so the views it looks up already exist; nothing happens if
	 * the intent has no extras.
	 */
	@Override
	protected void initialDataSetting() {
		Bundle param = getIntent().getExtras();
		if(param != null){
			m_nInputType = param.getInt(BUNDLE_INPUT_TYPE);
			m_bDefferMode = param.getBoolean(BUNDLE_IS_DEFFERMODE);
			lSaleUid = param.getLong(BUNDLE_SALEUID, -1L);
			lTableUid =param.getLong(BUNDLE_TABLEUID, -1L);
			m_strTableName=param.getString(BUNDLE_TABLENAME,null);
			m_strTableUser=param.getString(BUNDLE_TABLEUSER,null);
			m_lTotalAmt=param.getLong(BUNDLE_TOTALAMT,0L);
			m_lDcAmt=param.getLong(BUNDLE_DCAMT,0L);
			m_lSettlementAmt=param.getLong(BUNDLE_SETTLEMENTAMT,0L);
			m_lReceiveAmt=param.getLong(BUNDLE_RECEIVEAMT,0L);
			
			// Reservation mode shows the kitchen memo and the kitchen print button and renames the
			// main print button; parseInt needs BUNDLE_IS_RSV_NUM to hold a numeric string.
			if(m_nInputType == BUNDLE_INPUT_TYPE_RSV_ORDER) {
				m_errorPrintStatus = param.getBoolean(BUNDLE_IS_ERROR_PRINTSTATUS);
				m_rsvNum= Integer.parseInt(param.getString(BUNDLE_IS_RSV_NUM,null));
				m_rsvMemo=param.getString(BUNDLE_IS_RSV_MEMO,null);
				
				RelativeLayout layout=(RelativeLayout)findViewById(R.id.RL_KITCHENMEMO);
				layout.setVisibility(View.VISIBLE);
				
				FontTextView textView=(FontTextView)findViewById(R.id.FT_KITCHENMEMO);
				textView.setText(m_rsvMemo);		

				Button btPrint2=(Button)findViewById(R.id.BT_KITCHEN_PRINT);
				btPrint2.setVisibility(View.VISIBLE);
				btPrint2.setOnClickListener(this);
				
				Button btPrint = (Button)findViewById(R.id.BT_PRINT);
				btPrint.setText(R.string.str_sale_rsvorder_detail_print_btn);
				
				if( !m_errorPrintStatus ){
					RelativeLayout layout2=(RelativeLayout)findViewById(R.id.RL_PRINTCOMMENT);
					layout2.setVisibility(View.VISIBLE);
				}
			}	
			
			// Only the title text depends on deferred mode here; the same flag also changes the
			// first column in getTableName.
			if(m_bDefferMode){
				FontTextView tv = (FontTextView)findViewById(R.id.TV_ORDER_LIST_COUNT);
				tv.setText(getResources().getString(R.string.str_order_detail_list_title_table));
			}else{
				FontTextView tv = (FontTextView)findViewById(R.id.TV_ORDER_LIST_COUNT);
				tv.setText(getResources().getString(R.string.str_order_detail_list_title_count));
			}
			
			
			// Receipt history and reservation lists are already held in OrderManager, so they are
			// drawn at once; other modes draw an empty grid now and redraw when request 1155
			// answers.
			if(m_nInputType == BUNDLE_INPUT_TYPE_SALE_RECEIPTHISTORY || m_nInputType == BUNDLE_INPUT_TYPE_RSV_ORDER) {
				drawOrderDetailList(m_nInputType);
			}else{
				drawOrderDetailList();
				requestGetOdrDetailList(lSaleUid, lTableUid);
			}
		}
	}
	/**
	 * On the back key, clears the shared OrderManager order list before the base class handles the
	 * key, just as the close buttons do.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			try {
				OrderManager.setOrderList(null);	
			} catch (Exception e) {
				Trace.Error("++ e.getMessage() = %s", e.getMessage());
				e.printStackTrace();
			}
			

			break;
		}
		return super.onKeyUp(keyCode, event);
		
	}
	/**
	 * Print and close branches break and then reach super.onClick; the four scroll branches return
	 * early and skip it.
	 */
	@Override
	public void onClick(View v) 
	{
		Trace.Debug("++ OrderDetailListDialog.onClick()");
		switch(v.getId())
		{
		// The print source depends on the mode: the receipt orders, the reservation list, or
		// m_orderList from the database answer, which is still null before that answer arrives.
		case R.id.BT_PRINT:
			if(m_nInputType == BUNDLE_INPUT_TYPE_SALE_RECEIPTHISTORY){
				   //영수증 조회 Print는 영수증 mapData사용한다.
				ExternalDeviceManager.getInstance(this)
				.printDetailOrder(	m_strTableName, 
									OrderManager.getReceiptOrder(), 
									m_lTotalAmt,
									m_lDcAmt, 
									m_lSettlementAmt, 
									m_lReceiveAmt,
									m_strTableUser);
			}else if(m_nInputType == BUNDLE_INPUT_TYPE_RSV_ORDER) {
				ExternalDeviceManager.getInstance(this)
				.printDetailOrder(	m_strTableName, 
									OrderManager.getRsvOrderList(), 
									m_lTotalAmt,
									m_lDcAmt, 
									m_lSettlementAmt, 
									m_lReceiveAmt,
									m_strTableUser);
			}else{
				ExternalDeviceManager.getInstance(this)
				.printDetailOrder(	m_strTableName, 
									m_orderList, 
									m_lTotalAmt,
									m_lDcAmt, 
									m_lSettlementAmt, 
									m_lReceiveAmt,
									m_strTableUser);
			}
			break;
		case R.id.FL_EXIT:
		case R.id.BTN_DIALOG_EXIT:
		case R.id.BT_CLOSE:
			Trace.Debug(">> BT_CLOSE");
			// Receipt history also resets the receipt data held in OrderManager before the shared
			// order list is cleared and the page closes.
			if(m_nInputType == BUNDLE_INPUT_TYPE_SALE_RECEIPTHISTORY) {
				OrderManager.getInstance(this).initReceiptData();
			}
			OrderManager.setOrderList(null);	
			finishPage();
			break;
		case R.id.FL_ORDER_PAGE_UP:
			Trace.Debug(">> FL_PAGE_UP");
			m_tlvOrderDetail.pageUp();
			return;
		case R.id.FL_ORDER_ONE_UP:
			Trace.Debug(">> FL_ONE_UP");
			m_tlvOrderDetail.scrollUp();
			return;
		case R.id.FL_ORDER_ONE_DOWN:
			Trace.Debug(">> FL_ONE_DOWN");
			m_tlvOrderDetail.scrollDown();
			return;
		case R.id.FL_ORDER_PAGE_DOWN:
			Trace.Debug(">> FL_PAGE_DOWN");
			m_tlvOrderDetail.pageDown();
			return;
		// Reprints the reservation order to the kitchen, using the first order's last order time
		// as the printed order time.
		case R.id.BT_KITCHEN_PRINT:
			if(m_nInputType == BUNDLE_INPUT_TYPE_RSV_ORDER) {
				PrintOrderListManager printOrderListMgr = PrintOrderListManager.getInstance(this);
				ArrayList<DOdr> odrList = OrderManager.getRsvOrderList();
				if(odrList != null && odrList.size()>0) {
					// The order time string is reformatted with a leading space as a date joined
					// by "-", a space, and a time with seconds joined by ":".
					String strOdrDate = odrList.get(0).getLastOdrDttm(); 
					StringBuffer buf = new StringBuffer(" ");
					buf.append(Utility.toDateByToken(strOdrDate, "-"));
					buf.append(" ");
					buf.append(Utility.toTimeIncludedSecondByToken(strOdrDate, ":"));
					if(!TextUtils.isEmpty(buf.toString()))
						strOdrDate = buf.toString();
					
					// Passes the memo, the sale uid from the extras and the reservation number,
					// with an empty string and 0 in the other two arguments.
					printOrderListMgr.printAgainKitchenOrderList(odrList, 
							"", strOdrDate,
							m_rsvMemo, 0, lSaleUid, m_rsvNum);
				}
			}
			break;
		}
			
		super.onClick(v);
		Trace.Debug("-- OrderDetailListDialog.onClick()");
	}
	
	
	// table 에 속한 pdt 정보를 query 하지 않고
	// OrderManager 에 저장된 데이터와 group table 의 order 데이터를 이용하여 사용
	private void requestGetOdrDetailList(long saleUid, long tblUid) {
		// The request gets clone() copies of the current OrderManager orders followed by those of
		// the group table, so the rows come from memory rather than a fresh table query.
		ArrayList<DOdr> totOdr = new ArrayList<DOdr>();
		if(OrderManager.getOrderList() != null) {
			for(DOdr odr : OrderManager.getOrderList()) {
				totOdr.add(odr.clone());
			}
		}
		
		if(OrderManager.getTable() != null && OrderManager.getTable().getGrpOdrList() != null) {
			for(DOdr odr : OrderManager.getTable().getGrpOdrList()) {
				totOdr.add(odr.clone());
			}
		}
		
		// The id 1155 must match the case in onResponseDBHandleMsg; the answer comes back through
		// the page's database handler.
		DbReqGetOdrDetailList req = new DbReqGetOdrDetailList( this, 1155, totOdr, saleUid, tblUid, getDBHandler());
		requestDatabase(req);
	}

	
	/**
	 * For request 1155 with a non-null result, the order of steps matters: the totals map and the
	 * part-name map must be built before drawOrderDetailList, because drawLine and getTableName
	 * read both.
	 */
	@Override
	public void onResponseDBHandleMsg(int reqId, Object obj) {
		switch(reqId){
		case 1155:
			if(obj != null) {
				m_orderList = (ArrayList<DOdr>)obj;
				sortOdrCalculateData(m_orderList);		// 상품별 전체 수량 계산, 해당 값은 drawOrderDetailList() 에서 이용 
				setStorePartTbl(m_orderList);			// Table name 에 파트 명을 붙이기 위한 data
				drawOrderDetailList();
			}
			break;
		}
		
		super.onResponseDBHandleMsg(reqId, obj);
	}

	@Override
	public void onResponseDBHandleMsgError(int reqId, int nErrorCode, Object obj) {
		super.onResponseDBHandleMsgError(reqId, nErrorCode, obj);
	}
	
	
	/**
	 * Builds rows for m_orderList in table mode; a null or empty list gives a grid of
	 * m_nListItemMaxCnt blank rows so the table keeps its full height.
	 */
	private void drawOrderDetailList()
	{
		
		Trace.Debug("++ OrderDetailListDialog.drawOrderDetailList()");
		int[] rowIds = {	R.id.TV_ORDER_DETAIL_LIST_COUNT,
				R.id.TV_ORDER_DETAIL_LIST_NAME,
				R.id.TV_ORDER_DETAIL_LIST_QUANTITY,
				R.id.TV_ORDER_DETAIL_LIST_TIME,
				R.id.TV_ORDER_DETAIL_LIST_PRICE,
				R.id.TV_ORDER_DETAIL_LIST_DISCOUNT };
		ArrayList<TableListDataPack> initials = new ArrayList<TableListDataPack>();
				
		if(m_orderList != null && m_orderList.size()>0){
			long nTotalPrice = 0;
			int nMinimunSize = m_nListItemMaxCnt;
			Trace.Debug(">> nMinimunSize = "+nMinimunSize);
			
			// Not receipt mode, so drawLine adds a subtotal row whenever the table uid changes,
			// and the value returned here is the total after the last table change.
			nTotalPrice = drawLine(m_orderList, initials, false, false, false);
			
			
			// The closing subtotal row for the last table; it has no table name, count, time or
			// discount.
			TableListDataPack totPack = new TableListDataPack(new String[]{	"", 
					"소계", 
					"", 
					"" , 
					UtilStr.getDecimalFormat(nTotalPrice),
					""}, false, false);
			initials.add(totPack);
			int cnt = initials.size();
			
			// Pads with blank rows up to the visible row count; for example, 5 orders plus the
			// subtotal give 6 rows, and with 12 visible rows 6 blanks are added.
			if(cnt<m_nListItemMaxCnt)
			{
				String[] row = {" ", " ", " ", " ", " ", " "};
				for(int nIndex = cnt; nIndex < m_nListItemMaxCnt; nIndex++)
				{
					TableListDataPack addPack = new TableListDataPack(row , false);
					initials.add(addPack);
				}
			}
			
			// The third argument is the visible row count taken before padding; checkScrollBtn(-1)
			// then sets the scroll controls for the new content.
			m_tlvOrderDetail.initTableListView(rowIds, initials, nMinimunSize);
			m_tlvOrderDetail.checkScrollBtn(-1);
			Trace.Debug("-- OrderDetailListDialog.drawOrderDetailList() size of list items : " + initials.size());
			
			
		}else {
			String[] row = {" ", " ", " ", " ", " ", " "};
			for(int nIndex = 0; nIndex < m_nListItemMaxCnt; nIndex++)
			{
				TableListDataPack addPack = new TableListDataPack(row , false);
				initials.add(addPack);
			}
			
			m_tlvOrderDetail.initTableListView(rowIds, initials, m_nListItemMaxCnt);
		}
	}
	
	/**
	 * Appends one row per order to initials and recurses into set items and options with isSetPdt
	 * true; it returns the summed price plus discount of every row it and its recursion added
	 * since the last table-change subtotal.
	 */
	private long drawLine(ArrayList<DOdr> ayOrder, ArrayList<TableListDataPack> initials, boolean isSetPdt, boolean isGrpOdr, boolean isRcpt) {
		long lTotalPrice = 0;;
		for(int nIndex =0; nIndex<ayOrder.size(); nIndex++)
		{
			DOdr order = ayOrder.get(nIndex);
			
			// subtotal row whenever the table changes
			if(!isRcpt && nIndex != 0) {
				// Only neighbours at the same list level are compared, so nested set and option
				// lists, which reset nIndex, never start a new table subtotal at their first item.
				DOdr prevOdr = ayOrder.get(nIndex-1);
				if(order.getTblUid() != prevOdr.getTblUid() ) {
					TableListDataPack totPack = new TableListDataPack(new String[]{	"", 
							"소계", 
							"", 
							"" , 
							UtilStr.getDecimalFormat(lTotalPrice),
							""}, false, false);
					initials.add(totPack);
					// Marks this subtotal row to be drawn in the alternate line colour, then
					// restarts the running total for the next table.
					initials.get(initials.size()-1).setChangeLineColor(true);
					lTotalPrice = 0;
				}
			}

			// In receipt mode, rows with a count of zero are skipped, together with their set
			// items and options.
			if(!isRcpt || (isRcpt &&  order.getPdtCnt() != 0)) {
				String strName = getPdtNm(order, isSetPdt);
				int nCount = order.getPdtCnt();
				long lEATotal = 0;
				
				// A positive additional amount takes the place of the product amount; for example,
				// 2 units at 3000 with no additional amount give 6000.
				if(order.getAddtnAmt() > 0) {
					lEATotal = nCount * order.getAddtnAmt();
				} else {
					lEATotal = nCount * order.getPdtAmt();
				}
				
				String strPrice = "";
				if(lEATotal == 0){
					strPrice = "0";
				}else{
					strPrice =  UtilStr.getDecimalFormat(lEATotal);
				}

				// For a negative count the discount is added as a positive value; for example, a
				// count of -1 at 3000 with a discount of -500 adds -3000 + 500 = -2500, while a
				// count of 2 at 3000 with the same discount adds 6000 - 500 = 5500.
				if(nCount < 0) {
					lTotalPrice += ( Math.abs(order.getDcAmt()) +  lEATotal);
				} else {
					lTotalPrice += ( order.getDcAmt() +  lEATotal);
				}
				
				String strDiscountInfo = getDiscountInfo(order, isSetPdt);				
				String strTblName = getTableName(order, isGrpOdr, isSetPdt, nIndex);
				
				String strTime = null;
				if(!isSetPdt)
					strTime = CUtility.getDeliveryHmFormat(order.getLastOdrDttm());
				
				String strCnt = String.valueOf(nCount);
				// The running product total is added in brackets only on the last row of the
				// product in this list; for example, counts 2 and 3 of one product show "2" and
				// then "3(5)".
				if(m_summaryOdrList != null && isLastPdt(ayOrder, nIndex)) {
					SummaryProductInfo info = m_summaryOdrList.get(order.getPdt().getPdtUid());
					if(info != null) {
						strCnt += "("+info.getTotalCnt()+")";
					}
				}

				TableListDataPack addPack = new TableListDataPack(new String[]{	
						strTblName, 
						strName, 
						strCnt, 
						strTime , 
						strPrice,
						strDiscountInfo }, isSetPdt, isGrpOdr);
				
				initials.add(addPack);
				
				// Set items are drawn first, then the options of each set item, and finally the
				// options of the order itself; every nested total is added to this level's total.
				if(order.getOdrSetList() != null && !order.getOdrSetList().isEmpty()) {
					lTotalPrice += drawLine(order.getOdrSetList(), initials, true, isGrpOdr, isRcpt);
					
					for(DOdr setOdr : order.getOdrSetList()) {
						if(setOdr.getOdrOptList() != null && !setOdr.getOdrOptList().isEmpty()) {
							lTotalPrice += drawLine(setOdr.getOdrOptList(), initials, true, isGrpOdr, isRcpt);
						}
					}
				}
				
				if(order.getOdrOptList() != null && !order.getOdrOptList().isEmpty()){
					lTotalPrice += drawLine(order.getOdrOptList(), initials, true, isGrpOdr, isRcpt);
				}
			}
			
		}
		
		return lTotalPrice;
	}
		
	/**
	 * Nested rows get the "-> " prefix, top-level packaged orders get the packaging marker, and a
	 * positive weight is added after the name, such as "(250g)"; with no product, only the prefix
	 * is returned.
	 */
	private String getPdtNm(DOdr order,boolean isSetPdt ) {
		StringBuffer strBuf = new StringBuffer("");	
		if(isSetPdt)
			strBuf.append("-> ");
		
		if(order.getPdt() != null) {
			if(!isSetPdt) {
				if(order.isPkgYn()) {
					strBuf.append("(포)");
				}
			}
			strBuf.append(order.getPdt().getPdtNm());	
			long lPdtWeight = order.getPdtWt();
			if(lPdtWeight > 0) {
				strBuf.append("(");
				strBuf.append(lPdtWeight);
				strBuf.append("g)");
			}
				
		}
		
		return strBuf.toString();
	}
	
	/**
	 * The first rule that matches wins: service, then a top-level product that allows no discount,
	 * then discount uid -3 or -4, then a non-zero discount amount; if none matches, the result is
	 * an empty string.
	 */
	private String getDiscountInfo(DOdr order, boolean isSetPdt) {
		String string = "";
		boolean isService = order.isSvcYn();	
		DPdt pdt = order.getPdt();
		
		Trace.Debug("++ isService = "+isService);
		if(isService){
			string = getResources().getString(R.string.str_service);
		}else if(!isSetPdt && pdt != null && !pdt.isDcYn()){
			string = getResources().getString(R.string.str_not_discount_permission);
		}else if(order.getDcUid() == -3){
			string = getResources().getString(R.string.str_free_present);
		}else if(order.getDcUid() == -4){
			string = getResources().getString(R.string.str_1plus1);
		}else if(order.getDcAmt() != 0 ){
			long lDcAmt = order.getDcAmt();
			// As in drawLine, the discount is shown as a positive value when the count is
			// negative.
			if(order.getPdtCnt() < 0 )
				lDcAmt = Math.abs(lDcAmt);
			
			string =  UtilStr.getDecimalFormat(lDcAmt);
		}
		return string;
	}
	

	/**
	 * Draws the receipt or reservation list from OrderManager; any other type falls back to the
	 * receipt list, and a null list leaves the table unchanged.
	 */
	public void drawOrderDetailList(int type)
	{	
		Trace.Debug("++ OrderDetailListDialog.drawOrderDetailList()");
		ArrayList<DOdr> ayOrder = null;
		switch(type){
		case BUNDLE_INPUT_TYPE_SALE_RECEIPTHISTORY:
			ayOrder = OrderManager.getReceiptOrder();
			break;
		case BUNDLE_INPUT_TYPE_RSV_ORDER:
			ayOrder = OrderManager.getRsvOrderList();
			break;
		default:
			ayOrder = OrderManager.getReceiptOrder();
			break;
		}
		
		if(ayOrder != null) {
			sortOdrCalculateData(ayOrder);		// 상품별 전체 수량 계산
			setStorePartTbl(ayOrder);			// Table name 에 파트 명을 붙이기 위한 data
		}
		
		if(ayOrder == null){
			Trace.Debug("-- ayOrder is null");
		}else {
			int[] rowIds = {	R.id.TV_ORDER_DETAIL_LIST_COUNT,
					R.id.TV_ORDER_DETAIL_LIST_NAME,
					R.id.TV_ORDER_DETAIL_LIST_QUANTITY,
					R.id.TV_ORDER_DETAIL_LIST_TIME,
					R.id.TV_ORDER_DETAIL_LIST_PRICE,
					R.id.TV_ORDER_DETAIL_LIST_DISCOUNT };
			ArrayList<TableListDataPack> initials = new ArrayList<TableListDataPack>();
					
			Trace.Debug(">> ayOrder.size() = "+ayOrder.size());
			if(ayOrder.size()<=0)
			{
				Trace.Debug("-- ayOrder is null");
				String[] row = {" ", " ", " ", " ", " ", " "};
				for(int nIndex = 0; nIndex < m_nListItemMaxCnt; nIndex++)
				{
					TableListDataPack addPack = new TableListDataPack(row , false);
					initials.add(addPack);
				}
				
				m_tlvOrderDetail.initTableListView(rowIds, initials, m_nListItemMaxCnt);
			}else
			{
				long nTotalPrice = 0;
				
				// Receipt mode: no subtotals at table changes and no zero-count rows, so only the
				// single closing subtotal below is added.
				nTotalPrice = drawLine(ayOrder, initials, false, false, true);
				
				TableListDataPack totPack = new TableListDataPack(new String[]{	"", 
						"소계", 
						"", 
						"" , 
						UtilStr.getDecimalFormat(nTotalPrice),
						""}, false, false);
				initials.add(totPack);

				// Unlike the other drawOrderDetailList, this one adds no blank rows after the
				// data.
				m_tlvOrderDetail.initTableListView(rowIds, initials, m_nListItemMaxCnt);
				m_tlvOrderDetail.checkScrollBtn(-1);
				Trace.Debug("-- OrderDetailListDialog.drawOrderDetailList()");
			}
		}
	}
	
	
	/**
	 * Set and option rows have no first-column text; in group or deferred mode this shows the part
	 * name and table name separated by "/", otherwise the row number, with index 0 shown as "1".
	 */
	public String getTableName(DOdr odr, boolean isGroup, boolean isSet, int index) {
		String rtnTblNm = "";
		if(isSet) {
			rtnTblNm = "";
		}
		else if(isGroup || m_bDefferMode) {
			// A table uid missing from the map is turned into the text "null" by the string
			// concatenation.
			rtnTblNm = m_storePartNmList.get(odr.getTblUid())+"/"+odr.getTblNm();
		}else {
			rtnTblNm = Integer.toString(index+1);
		}
			
		return rtnTblNm;
	}
	/**
	 * Re-enables all four scroll controls, then turns off up at the top and down when the last row
	 * is in view.
	 */
	@Override
	public void onSelectionTopIndex(int index) {
		int nTotalSize = m_tlvOrderDetail.getItemCount();
		Trace.Debug(">> nTotalSize = "+nTotalSize);
		
		((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_DOWN)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_ORDER_ONE_DOWN)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_UP)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_ORDER_ONE_UP)).setEnabled(true);
		
		if(index<=0)
		{
			((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_UP)).setEnabled(false);
			((FrameLayout)findViewById(R.id.FL_ORDER_ONE_UP)).setEnabled(false);
		}
		
		// Example: with 12 visible rows, top index 3 and 15 items, 3 + 12 >= 15, so both down
		// controls are disabled.
		if((m_nListItemMaxCnt+index)>=nTotalSize)
		{
			((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_DOWN)).setEnabled(false);
			((FrameLayout)findViewById(R.id.FL_ORDER_ONE_DOWN)).setEnabled(false);
		}
	}
	
	/**
	 * Running total of the counts of one product, begun with the first order's count and increased
	 * by each later order.
	 */
	private class SummaryProductInfo {
		private int totalCnt;
		
		public SummaryProductInfo(DOdr odr) {
			totalCnt = odr.getPdtCnt();
		}
		
		private void update(DOdr odr) {
			totalCnt += odr.getPdtCnt();
		}
		
		private int getTotalCnt() {
			return totalCnt;
		}
	}
	
	// 주문정보에서 상품별 전체 수량을 계산하는 data
	private void sortOdrCalculateData(ArrayList<DOdr> arrayList) {
		// The map is reused and cleared, so totals from an earlier draw never carry over.
		if(m_summaryOdrList == null) {
			m_summaryOdrList = new HashMap<Long, SummaryProductInfo> ();
		} else {
			m_summaryOdrList.clear();
		}
		
		for(DOdr odr : arrayList) {
			SummaryProductInfo info = m_summaryOdrList.get(odr.getPdt().getPdtUid());
			
			// Only orders whose set and option uids are both -1 count towards the product total;
			// the product is still read first for every order in the list.
			if(odr.getSetOdrUid() == -1 && odr.getOptnOdrUid() == -1) {
				if(info == null) {
					SummaryProductInfo newInfo = new SummaryProductInfo(odr);
					m_summaryOdrList.put(odr.getPdt().getPdtUid(), newInfo);
				} else {
					info.update(odr);
					m_summaryOdrList.put(odr.getPdt().getPdtUid(), info);
				}
			}
			
		}
	}
	
	
	/**
	 * A new map is built each time, and one DbReqGetStorePartNm query runs synchronously through
	 * execute() for each distinct table uid in the list.
	 */
	private void setStorePartTbl(ArrayList<DOdr> arrayList) {
		m_storePartNmList = new HashMap<Long, String> ();
		for(DOdr odr : arrayList) {
			if(!m_storePartNmList.containsKey(odr.getTblUid())) {
				String strPartNm = new DbReqGetStorePartNm(this, -1, odr.getTblUid(), null).execute();
				m_storePartNmList.put(odr.getTblUid(), strPartNm);
			}
		}
	}
	
	// true if no later order in the list has the same product
	private boolean isLastPdt(ArrayList<DOdr> ayOrder, int index) {
		boolean rtnVal = false;
		DOdr order = ayOrder.get(index);
		
		// Orders whose set uid is not -1 always give false, so they never show a product total.
		if(order.getSetOdrUid() == -1) {
			// Searches forward for the same product uid; for products A, B, A, index 0 finds A at
			// index 2 and gives false, while index 2 is the last entry and gives true.
			if(index < ayOrder.size()-1) {
				int j = index+1;
				for(; j <ayOrder.size(); j++) {
					DOdr tempOdr = ayOrder.get(j);
					if(tempOdr.getPdt().getPdtUid() != order.getPdt().getPdtUid()) {
						continue;
					} else {
						break;
					}
				}
				
				if(j == ayOrder.size())
					rtnVal = true;
			} else {
				rtnVal = true;
			}
		}
		return rtnVal;
	}
	
	
	/**
	 * Consumes every move event, so the list cannot be dragged and moves only through the scroll
	 * controls; other touch actions go to the base class.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if(ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
}
