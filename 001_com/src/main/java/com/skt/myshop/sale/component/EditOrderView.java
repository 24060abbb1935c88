/*
 * Edits one main order and the option or set-menu rows under it in a paged list, keeping
 * per-category add counts within their limits and recomputing discounts and totals after every
 * change. setData seeds the list: the first row added is flagged first and treated as the main
 * order, and in option mode the order's existing options follow it. The plus, minus, part-delete,
 * change-count and delete-all actions change m_orderList and the category counters, then
 * refreshView rebuilds discount data, writes it back into the DOdr rows, refreshes the price
 * labels and updates the scroll buttons. In option mode each shrinking edit is first replayed on a
 * cloned list, and it is cancelled with a popup if the resulting total would be negative. getOrder
 * finally attaches the non-first rows to the main DOdr as options or set items.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Iterator;

public class EditOrderView extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener
{
	/**
	 * Page size for the scroll math and the number of rows treated as visible; initialize lowers
	 * it to 9 when UIUtility reports a non-wide screen.
	 */
	private int MAX_ORDER_LIST_COUNT = 10;
	
	private Context m_context = null;
	private ArrayList<OrderItem> m_orderList = new ArrayList<OrderItem>();
	private ListView m_TableListView;
	/**
	 * Index of the highlighted row, or -1 for none; onItemClick never selects the first (main)
	 * row, and the adapter never highlights it.
	 */
	private int m_selIdx = -1;
	/**
	 * Row index passed to ListView.setSelection; it stays -1 until a MODE.ADD pass in
	 * calcScrollState sets it to 0 or more.
	 */
	private int m_visibleTopIdx = -1;
	private EditOrderAdapter m_adapter; 

	private FrameLayout m_pageUpBtn, m_oneUpBtn, m_pageDownBtn, m_oneDownBtn;
	
	
	private FontTextView m_tvTotalPrice, m_tvDcPrice, m_tvRemainPrice;
	/**
	 * Tells calcScrollState how to move m_visibleTopIdx; DEFAULT and CHANGE leave it as it is.
	 */
	private enum MODE{DEFAULT, ADD, REMOVE, MOVEUP, MOVEPAGEUP, MOVEDOWN, MOVEPAGEDOWN, CHANGE};
	private FontTextView m_openSetMenuNameTV;
	/**
	 * Limit and running add count per category, looked up by list position (not by the stored
	 * category index), filled through addCategoryInfo.
	 */
	private ArrayList<MaxCountPerCategory> m_categoryInfoList = null;
	private OrderInfoView.PAYMENTMODE m_paymentMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
	private IEditOrderViewBtnListener m_listener;
	/**
	 * In option mode the non-first rows are options of the main order, shown with their discounts
	 * and checked by the preCheck methods; otherwise they are set items priced by their additional
	 * amount.
	 */
	private boolean m_isOptionMode = false;
	/**
	 * Count of the main order taken from setData; when m_isAdd is false, option rows store
	 * per-unit count times this value.
	 */
	private int m_mainOdrCnt = 0;
	/**
	 * When false, plus, minus and change count move an option row by whole multiples of
	 * m_mainOdrCnt instead of by one.
	 */
	private boolean m_isAdd = true;

	private DStoreTbl m_table;
	/**
	 * Discount rate and amount of the main order captured in setData, applied to every
	 * discountable row by calculateDiscount and written back onto the main order by getOrder.
	 */
	private int m_nInitDiscountRate = 0;
	private long m_lInitDiscountAmt = 0;
	
	/**
	 * Callbacks to the host: changeCount receives the selected index and its per-unit count,
	 * deleteAllOrder is raised by a long press on part delete, refreshView runs before each total
	 * refresh.
	 */
	public interface IEditOrderViewBtnListener
	{
		void changeCount(int nIndex, int nCount);
		void deleteAllOrder();	
		void refreshView();
	}

	/**
	 * Time of the last accepted change-count click, used by isDoubleClick.
	 */
	private long m_prevTime = 0;
	
	public EditOrderView(Context context) 
	{
		super(context);
		m_context = context;
		initialize();
	}

	public EditOrderView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		m_context = context;
		initialize();
	}

	public EditOrderView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		m_context = context;        
		initialize();
	}

	private void initialize()
	{
		LayoutInflater inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view itself, so every findViewById below searches the
		// inflated order-list layout.
		inflater.inflate(R.layout.view_sale_order_list_sale, this, true);
		
		FontTextView totalTV = (FontTextView)findViewById(R.id.TV_RECEIVE_TOTAL_PRICE);
		totalTV.setText("0");
		
		m_tvDcPrice 	  = (FontTextView)findViewById(R.id.TV_DISCOUNT_PRICE);
		m_tvTotalPrice 	  = (FontTextView)findViewById(R.id.TV_TOTAL_PRICE);
		m_tvRemainPrice	  = (FontTextView)findViewById(R.id.TV_REMAIN_TOTAL_PRICE);
		
		m_TableListView = (ListView)findViewById(R.id.LV_ORDER_LIST);
		m_TableListView.setDivider(null);
		m_TableListView.setOnItemClickListener(this);

		m_adapter = new EditOrderAdapter(m_context, R.layout.item_sale_order_list, m_orderList);
		m_TableListView.setAdapter(m_adapter);

		// 스크롤 관련 이벤트 등록
		m_pageDownBtn = (FrameLayout)findViewById(R.id.FL_ORDER_PAGE_DOWN);
		m_pageDownBtn.setOnClickListener(this);
		m_oneDownBtn = (FrameLayout)findViewById(R.id.FL_ORDER_ONE_DOWN);
		m_oneDownBtn.setOnClickListener(this);
		m_pageUpBtn = (FrameLayout)findViewById(R.id.FL_ORDER_PAGE_UP);
		m_pageUpBtn.setOnClickListener(this);
		m_oneUpBtn = (FrameLayout)findViewById(R.id.FL_ORDER_ONE_UP);
		m_oneUpBtn.setOnClickListener(this);
		// With MODE.DEFAULT this only logs; the top index stays -1 until the first row is added.
		calcScrollState(MODE.DEFAULT);
		
		FrameLayout plusFl = (FrameLayout)findViewById(R.id.FL_PLUS);
		plusFl.setOnClickListener(this);

		FrameLayout minusFl = (FrameLayout)findViewById(R.id.FL_MINUS);
		minusFl.setOnClickListener(this);

		Button partDeleteBtn = (Button)findViewById(R.id.BT_PART_DELETE);
		partDeleteBtn.setOnClickListener(this);
		// A long press on the same button asks the listener to delete all orders instead of one
		// row.
		findViewById(R.id.BT_PART_DELETE).setOnLongClickListener(this);
		
		Button chgCntBtn = (Button)findViewById(R.id.BT_CHANGE_COUNT);
		chgCntBtn.setOnClickListener(this);

		// The shared layout also serves the sale screen, so payment-mode panels, history and
		// discount or service buttons are hidden or disabled here and the set-menu header is
		// shown.
		findViewById(R.id.FL_PREPAID_MODE).setVisibility(View.GONE);
		findViewById(R.id.FL_DEFERRED_MODE).setVisibility(View.GONE);

		findViewById(R.id.TV_ORDER_LIST_DATA).setVisibility(View.GONE);
		findViewById(R.id.FL_OPENSETMENU_MODE).setVisibility(View.VISIBLE);

		findViewById(R.id.BT_SERVICE_MENU).setEnabled(false);
		findViewById(R.id.BT_DISCOUNT).setEnabled(false);
		findViewById(R.id.BT_CHANGE_PRICE).setEnabled(false);
		findViewById(R.id.BT_CANCEL_DISCOUNT).setEnabled(false);
		

		m_openSetMenuNameTV = (FontTextView)findViewById(R.id.TV_OPENSETMENU_NAME);
		
		
		findViewById(R.id.FL_ORDER_HISTORY).setVisibility(View.GONE);
	
		// Narrow screens show one row fewer, so the page size must match or paging would skip or
		// repeat rows.
		if(!UIUtility.isWideScreen(m_context)){
			MAX_ORDER_LIST_COUNT=9;
		}
		m_categoryInfoList = new ArrayList<MaxCountPerCategory>();
	}

	/**
	 * Sets up a new order from a product: the product name goes into the header and addProduct
	 * creates the first row, so with an empty list it becomes the main row.
	 */
	public void setData(DStoreTbl table, OrderInfoView.PAYMENTMODE paymentType, boolean isOption, DPdt pdt, IEditOrderViewBtnListener listener)
	{
		m_paymentMode = paymentType;
		m_listener = listener;
		m_table = table;
		m_isOptionMode = isOption;
		m_isAdd = true;
		if(pdt != null)
		{
			m_openSetMenuNameTV.setText(pdt.getPdtNm());
			addProduct(pdt,-1);
		}
		
		// Outside delivery payment the cancel-discount button is relabelled with the wrapping
		// option text.
		if(m_paymentMode != OrderInfoView.PAYMENTMODE.DELIVERY_PAYMENT)
			((Button)findViewById(R.id.BT_CANCEL_DISCOUNT)).setText(R.string.opt_base_wrapping);
	}

	/**
	 * Sets up editing of an existing order: the main row is added first, then in option mode each
	 * of its options, so the first-row flag lands on the main order.
	 */
	public void setData(DStoreTbl table, OrderInfoView.PAYMENTMODE paymentType, boolean isOption, boolean isAdd, DOdr order, IEditOrderViewBtnListener listener)
	{
		m_paymentMode = paymentType;
		m_listener = listener;
		m_table = table;
		m_isOptionMode = isOption;
		m_isAdd = isAdd;

		
		if(order != null)
		{
			m_mainOdrCnt = order.getPdtCnt();
			m_nInitDiscountRate = order.getDcRate();
			m_lInitDiscountAmt = order.getDcAmt();

			// With a main count of 1 a whole-multiple step equals one unit, so the simpler add
			// mode is forced.
			if(m_mainOdrCnt == 1)
				m_isAdd = true;
			
			// Header text is the optional package prefix, the product name and, when the weight is
			// positive, a suffix such as "(250g)".
			StringBuffer strBuf = new StringBuffer("");
			
			if(order.isPkgYn())
				strBuf.append("(포)");
			
			strBuf.append(order.getPdt().getPdtNm());
			
            long lPdtWeight = order.getPdtWt();
            
            if(lPdtWeight > 0)
            {
            	strBuf.append("(");
            	strBuf.append(lPdtWeight);
            	strBuf.append("g)");
            }
            
            
			m_openSetMenuNameTV.setText(strBuf.toString());
			// Category index -1 makes increaseAddCnt skip the counter, so the main order never
			// uses up a category limit.
			addOrder(order, -1);
		}    
        
		if(m_isOptionMode && order != null)
        {
    		ArrayList<DOdr> optionList = order.getOdrOptList();
    		
    		for(DOdr temp : optionList)
    		{
    			// Existing options are counted against the category at list position 0, so
    			// addCategoryInfo must already have added that entry.
    			addOrder(temp, 0);	
    		}
        }
		
		if(m_paymentMode != OrderInfoView.PAYMENTMODE.DELIVERY_PAYMENT)
			((Button)findViewById(R.id.BT_CANCEL_DISCOUNT)).setText(R.string.opt_base_wrapping);
	}
	
	/**
	 * Adjusts m_visibleTopIdx for a list change or scroll key, keeping a window of
	 * MAX_ORDER_LIST_COUNT rows. Example with 10 rows per page and 25 rows: page down from 0 gives
	 * 0+10=10, since 25-10=15 is not under 10; the next page down computes 20, and because 25-20=5
	 * is under 10 it clamps to 25-10=15; page up then gives 5 and then 0.
	 */
	private void calcScrollState(MODE mode)
	{
		int cnt = m_orderList.size();
		Trace.Error("전체 리스트개수:" + cnt);

		if(mode == MODE.ADD)
		{
			// While everything fits, the top stays at 0; once rows overflow, it moves just enough
			// to show the last row, e.g. 12 rows from top 0 gives 10<12, so top becomes 2.
			if(cnt <= MAX_ORDER_LIST_COUNT)
			{
				m_visibleTopIdx = 0;
				Trace.Error("1 상품추가시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
			}
			else
			{
				int count = m_visibleTopIdx + MAX_ORDER_LIST_COUNT;

				if(count < cnt)
				{
					m_visibleTopIdx += cnt - count;
					Trace.Error("2 상품추가시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
				}
			}
		}
		else if(mode == MODE.REMOVE)
		{
			// After a removal the window moves up one row if it can and the selection is cleared.
			if(m_visibleTopIdx != -1 && m_visibleTopIdx > 0)
			{
				m_visibleTopIdx--;
			}
			
			m_selIdx = -1;
			Trace.Error("상품삭제시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		}
		else if(mode == MODE.MOVEUP)
		{
			if(m_visibleTopIdx > 0)
			{
				m_visibleTopIdx--;
			}
			
			Trace.Error("UPKey시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		}
		else if(mode == MODE.MOVEPAGEUP)
		{
			int count = m_visibleTopIdx - MAX_ORDER_LIST_COUNT;
			
			if(count >= 0)
			{
				m_visibleTopIdx = count;
			}
			else
			{
				m_visibleTopIdx = 0;
			}
			
			Trace.Error("PAGE UPKey시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		}
		else if(mode == MODE.MOVEDOWN)
		{
			int count = m_visibleTopIdx + MAX_ORDER_LIST_COUNT;

			if(count < cnt)
			{
				m_visibleTopIdx++;
			}
			
			Trace.Error("DownKey시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		}
		else if(mode == MODE.MOVEPAGEDOWN)
		{
			// If fewer than a full page remains below the current page, it jumps to the last full
			// page instead of a whole page.
			int count = m_visibleTopIdx + MAX_ORDER_LIST_COUNT;

			if(cnt - count < MAX_ORDER_LIST_COUNT)
			{
				m_visibleTopIdx = (cnt - MAX_ORDER_LIST_COUNT);
			}
			else
			{
				m_visibleTopIdx = count;
			}
			
			Trace.Error("PAGE DownKey시 visibleTop=" + m_visibleTopIdx + "selIndex=" + m_selIdx);
		}
	}

	/**
	 * Up buttons are enabled only when the top is past row 0; down buttons only when rows exist
	 * below the window, e.g. top 2 with 10 per page and 12 rows gives 12<12, which is false, so
	 * down is disabled.
	 */
	private void setScrollButtonEnable()
	{
		if(m_visibleTopIdx <= 0)
		{
			m_pageUpBtn.setEnabled(false);
			m_oneUpBtn.setEnabled(false);
		}
		else
		{
			m_pageUpBtn.setEnabled(true);
			m_oneUpBtn.setEnabled(true);
		}

		if(m_orderList.size() <= MAX_ORDER_LIST_COUNT)
		{
			m_pageDownBtn.setEnabled(false);
			m_oneDownBtn.setEnabled(false);
		}
		else if(m_visibleTopIdx + MAX_ORDER_LIST_COUNT < m_orderList.size())
		{
			m_pageDownBtn.setEnabled(true);
			m_oneDownBtn.setEnabled(true);
		}
		else
		{
			m_pageDownBtn.setEnabled(false);
			m_oneDownBtn.setEnabled(false);
		}
	}

	/**
	 * Each scroll button follows the same steps: compute the new top, scroll the ListView to it,
	 * then refresh which buttons can be used.
	 */
	private void moveScroll(int nId)
	{
		Trace.Debug("++ SaleView.moveScroll()");
		MODE eMode = MODE.DEFAULT;

		switch (nId) 
		{
			case R.id.FL_ORDER_PAGE_UP: 
			{
				eMode = MODE.MOVEPAGEUP;
				calcScrollState(eMode);
				m_TableListView.setSelection(m_visibleTopIdx);
				setScrollButtonEnable();

				break;
			}
			case R.id.FL_ORDER_ONE_UP: 
			{
				eMode = MODE.MOVEUP;
				calcScrollState(eMode);
				m_TableListView.setSelection(m_visibleTopIdx);
				setScrollButtonEnable();

				break;
			}
			case R.id.FL_ORDER_ONE_DOWN:					
			{
				eMode = MODE.MOVEDOWN;
				calcScrollState(eMode);
				m_TableListView.setSelection(m_visibleTopIdx);
				setScrollButtonEnable();

				break;
			}
			case R.id.FL_ORDER_PAGE_DOWN: 
			{
				eMode = MODE.MOVEPAGEDOWN;
				calcScrollState(eMode);
				m_TableListView.setSelection(m_visibleTopIdx);
				setScrollButtonEnable();
				break;
			}
		}            
	}

	/**
	 * 주문리스트 row item 정보
	 */
	private class OrderItem 
	{
		/**
		 * Set only for the first row added; that row is the main order and is excluded from
		 * selection, merging and deletion.
		 */
		private boolean m_isFirst;
		private DOdr m_item;
		/**
		 * Position in m_categoryInfoList charged for this row's count, or negative when the row
		 * counts against no category.
		 */
		private int m_categoryIdx;

		public DOdr getItem() {
			return m_item;
		}
		public void setItem(DOdr item) {
			this.m_item = item;
		}
		public boolean getFirst() {
			return m_isFirst;
		}
		public void setFirst(boolean first) {
			this.m_isFirst = first;
		}
		public int getCategoryIdx() {
			return m_categoryIdx;
		}
		public void setCategoryIdx(int categoryIdx) {
			this.m_categoryIdx = categoryIdx;
		}
		
		/**
		 * The DOdr is cloned as well, so the preCheck methods can change counts and discounts on
		 * the copy without touching the live rows.
		 */
		@Override
		public OrderItem clone()
		{
			OrderItem copy = new OrderItem();
			
			copy.setFirst(m_isFirst);
			copy.setCategoryIdx(m_categoryIdx);
			copy.setItem(m_item.clone());
			
			return copy;
		}
	}


	/**
	 * Sets the row at nIndex to nCount (per-unit in multiple mode) and returns true when it was
	 * applied; it returns false for a negative index or when the category limit refuses the
	 * change, leaving the row as it was.
	 */
	public boolean changePdtCount(int nIndex, int nCount)
	{
		MODE eMode = MODE.DEFAULT;
		boolean bRet = false;		
		
		if(nIndex > -1)
		{
			eMode = calculateChgCount(m_orderList, nIndex, nCount, false);

			if(MODE.CHANGE.equals(eMode))
			{
				calcScrollState(eMode);
				refreshView();
				bRet = true;
			}
		}

		return bRet;
	}
	
	/**
	 * Runs the listener refresh first, then shows the discount, sum and remaining amount from
	 * calculatePrice; an empty list sets the sum and remaining labels to "0".
	 */
	private void refreshTotalCalculate()
	{		
		if(m_listener != null)
		{
			m_listener.refreshView();
		}
		
		if (m_orderList != null && m_orderList.size() > 0)
		{			
			CalcPrice calcPrice = calculatePrice(m_orderList);
			
			m_tvDcPrice.setText(UtilStr.getDecimalFormat(calcPrice.getDis()));
			m_tvTotalPrice.setText(UtilStr.getDecimalFormat(calcPrice.getSum()));
			m_tvRemainPrice.setText(UtilStr.getDecimalFormat(calcPrice.getTotal()));
		}
		else
		{
			m_tvTotalPrice.setText("0");
			m_tvRemainPrice.setText("0");
		}
	}

	/**
	 * Order matters: discounts are recalculated and written into the DOdr rows before
	 * refreshTotalCalculate reads them, and scrolling uses the top index calcScrollState has just
	 * set.
	 */
	public void refreshView()
	{
		if(m_adapter != null)
		{
			m_adapter.notifyDataSetChanged();
		}

		//할인 계산및 금액확인..
		ArrayList<CUtility.DcData> arrDcData = makeDcInfo(m_orderList);
		calculateDiscount(arrDcData, getOrderList(), false);
		refreshTotalCalculate(); 

		m_TableListView.setSelection(m_visibleTopIdx);
		setScrollButtonEnable();
	}

	/**
	 * Deletes one row and returns true, unless the index is negative or the option-mode precheck
	 * finds the total would go negative.
	 */
	public boolean removeOrder(int nIndex)
	{
		MODE eMode = MODE.DEFAULT;
		boolean bRet = false;
		if(nIndex >=0)
		{
			boolean bRetPre = preCheckRemove(nIndex);
			
			if(!bRetPre)
			{			
				eMode = calculateRemove(m_orderList, nIndex, false);
				calcScrollState(eMode);
				refreshView();
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	private void productPlus()
	{
		if (m_orderList != null && m_orderList.size() > 0)
		{		
			int nSelectedItem = m_selIdx;

			Trace.Debug(">> nSelectedItem = " + nSelectedItem);

			if (nSelectedItem > -1) 
			{
				OrderItem item = m_orderList.get(nSelectedItem);

				// The increment checked against the limit is the same one applied below; for
				// example, with a main count of 3 and a stored count of 6 it is (6/3+1)*3-6 = 3,
				// so the row grows to 9.
				boolean bRet = isEnableAddProduct(item.getCategoryIdx(), m_isAdd ? 1
						: ((item.getItem().getPdtCnt() / m_mainOdrCnt) + 1) * m_mainOdrCnt - item.getItem().getPdtCnt());

				if (bRet == true) 
				{
					DOdr order = item.getItem();
					
					int nCount = 1;
					
					if(m_isAdd)
					{
						order.addPdtCnt(nCount);
					}
					else
					{
						nCount = (order.getPdtCnt()/m_mainOdrCnt) + 1;
						nCount = nCount * m_mainOdrCnt;
						nCount = nCount - order.getPdtCnt();
						order.addPdtCnt(nCount);
					}
					
					// The category counter goes up by the stored increment, so in multiple mode it
					// counts 3 for one more unit when the main count is 3.
					increaseAddCnt(item.getCategoryIdx(), nCount);
					
					calcScrollState(MODE.CHANGE);
					refreshView();
				}        		
			}
			else
			{
				String strToast = this.getResources().getString(R.string.toast_select_order_list);
				UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
			}
		}
		else
		{
			String strToast = this.getResources().getString(R.string.str_not_found_product);
			UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
		}
	}

	private void productMinus()
	{
		if (m_orderList != null && m_orderList.size() > 0)
		{
			if (m_selIdx > -1) 
			{
				// A true result from the precheck means the discount would exceed the price, so
				// the change is abandoned.
				boolean bRetPre = preCheckMinus(m_selIdx);
				
				if(!bRetPre)				
				{ 
					MODE eMode = calculateMinus(m_orderList, m_selIdx, false);
					calcScrollState(eMode);
					refreshView();
				}
			} 
			else
			{
				String strToast = this.getResources().getString(R.string.toast_select_order_list);
				UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
			}
		}
		else
		{
			String strToast = this.getResources().getString(R.string.str_not_found_product);
			UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
		}
	}

	private void productPartDelete()
	{
		if (m_orderList !=null && m_orderList.size() > 0) 
		{                	
			Trace.Debug(">> m_selIdx = " + m_selIdx);

			if(m_selIdx > -1)
			{	
				removeOrder(m_selIdx);
			}
			else
			{
				String strToast = this.getResources().getString(R.string.toast_select_order_list);
				UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
			}
		}
		else
		{
			String strToast = this.getResources().getString(R.string.str_not_found_product);
			UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Reports the selected row and its per-unit count to the listener, which is expected to apply
	 * the new value through changePdtCount; in multiple mode a stored 9 with a main count of 3 is
	 * reported as 3.
	 */
	private void productChgCount()
	{
		if (m_orderList != null && m_orderList.size() > 0)
		{
			Trace.Debug(">> m_selIdx = " + m_selIdx);
			if(m_selIdx > -1)
		    {
				int nCount = m_orderList.get(m_selIdx).getItem().getPdtCnt();

				if(m_isOptionMode && !m_isAdd)
				{
					nCount = nCount / m_mainOdrCnt;
				}
				
				boolean bRetPre = preCheckChgCount(m_selIdx, nCount);
				if(!bRetPre)
				{
					if(m_listener != null)
		            {
						m_listener.changeCount(m_selIdx, nCount);
		            }
				}
            } 
			else
			{
				String strToast = this.getResources().getString(R.string.toast_select_order_list);
				UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
			}
		}
		else
		{
			String strToast = this.getResources().getString(R.string.str_not_found_product);
			UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Each preCheck method returns true to block the edit: in option mode it replays the edit on
	 * cloned rows with bOnlyCalc set, so counters stay untouched, and validates the resulting
	 * discount; outside option mode it always allows the edit.
	 */
	private boolean preCheckMinus(int nIndex)
	{
		boolean bRet = false;
		Trace.Debug(">> EditOrderView.preCheckMinus(nIndex = %s, m_isOptionMode = %s) ", nIndex, m_isOptionMode);
		
		if(m_isOptionMode) //옵션추가시에만 할인제한 체크(상품의 경우 아직 할인체크 안함.)
		{
			ArrayList<OrderItem> arrOdrItem = getCopyOrderItemList();
			calculateMinus(arrOdrItem, nIndex, true); //아이템 이동은 복사본에서 하자. 기존 리스트에 영향을 주지 않도록
			bRet = preCheckValideDiscount(arrOdrItem);
		}
		
		return bRet;
	}

	private boolean preCheckAllDelete()
	{
		boolean bRet = false;
		Trace.Debug(">> EditOrderView.preCheckAllDelete(m_isOptionMode = %s) ", m_isOptionMode);
		
		if(m_isOptionMode) //옵션추가시에만 할인제한 체크(상품의 경우 아직 할인체크 안함.)
		{
			ArrayList<OrderItem> arrOdrItem = getCopyOrderItemList();
			calculateAllDelete(arrOdrItem, true); //아이템 이동은 복사본에서 하자. 기존 리스트에 영향을 주지 않도록
			bRet = preCheckValideDiscount(arrOdrItem);
		}
		
		return bRet;
	}
	
	private boolean preCheckRemove(int nIndex)
	{
		boolean bRet = false;
		Trace.Debug(">> EditOrderView.preCheckRemove(nIndex = %s, m_isOptionMode = %s) ", nIndex, m_isOptionMode);
		
		if(m_isOptionMode) //옵션추가시에만 할인제한 체크(상품의 경우 아직 할인체크 안함.)
		{
			ArrayList<OrderItem> arrOdrItem = getCopyOrderItemList();
			calculateRemove(arrOdrItem, nIndex, true); //아이템 이동은 복사본에서 하자. 기존 리스트에 영향을 주지 않도록
			bRet = preCheckValideDiscount(arrOdrItem);
		}
		
		return bRet;
	}
	
	private boolean preCheckChgCount(int nIndex, int nCount)
	{
		boolean bRet = false;
		Trace.Debug(">> EditOrderView.preCheckChgCount(nIndex = %s, nCount = %s, m_isOptionMode = %s) ", nIndex, nCount, m_isOptionMode);

		if(m_isOptionMode) //옵션추가시에만 할인제한 체크(상품의 경우 아직 할인체크 안함.)
		{
			ArrayList<OrderItem> arrOdrItem = getCopyOrderItemList();
			calculateChgCount(arrOdrItem, nIndex, nCount, true); //아이템 이동은 복사본에서 하자. 기존 리스트에 영향을 주지 않도록
			bRet = preCheckValideDiscount(arrOdrItem);
		}

		return bRet;
	}
	
	/**
	 * Lowers a row by one step and returns CHANGE, or removes the row and returns REMOVE when the
	 * step would reach zero; counters change only when bOnlyCalc is false. Multiple mode example:
	 * a stored 9 with a main count of 3 gives nCount=2, then 2*3-9=-3, so the row becomes 6 and
	 * the counter drops by 3; a stored 3 gives 0, so the row is removed.
	 */
	private MODE calculateMinus(ArrayList<OrderItem> arrItem, int nIndex, boolean bOnlyCalc)
	{
		Trace.Debug(">> EditOrderView.calculateMinus() ");
		
		OrderItem item = arrItem.get(nIndex);
		DOdr order = item.getItem();
		int nCategoryIdx = item.getCategoryIdx();
		int totalCount = order.getPdtCnt();

		MODE mode;

		if(m_isOptionMode && !m_isAdd)
		{
			int nCount = ((totalCount / m_mainOdrCnt))-1;
			
			if(nCount > 0)
			{
				nCount = nCount * m_mainOdrCnt;
				nCount = nCount - order.getPdtCnt();
				order.addPdtCnt(nCount);
				
				if(!bOnlyCalc)
				{
					decreaseAddCnt(nCategoryIdx, -nCount);
				}
				
				mode = MODE.CHANGE;
			}
			else
			{
				if(!bOnlyCalc)
				{
					decreaseAddCnt(nCategoryIdx, totalCount);
				}
				
				arrItem.remove(nIndex);
				mode = MODE.REMOVE;
			}
		}
		else
		{
			// In single-step mode a count of 2 or more drops by one; a count of 1 is decremented
			// and the row is removed.
			if (totalCount -1> 0) 
			{
				order.addPdtCnt(-1);
				
				if(!bOnlyCalc)
				{
					decreaseAddCnt(nCategoryIdx, 1);
				}
				
				mode = MODE.CHANGE; 
			} 
			else 
			{
				order.addPdtCnt(-1);
				arrItem.remove(m_selIdx);
				
				if(!bOnlyCalc)
				{
					decreaseAddCnt(nCategoryIdx, 1);
				}

				mode = MODE.REMOVE;
			}
		}
		
		return mode;
	}

	/**
	 * Walks backwards so removals do not shift the indices still to be visited; only the main row
	 * is kept, and every category counter resets to 0.
	 */
	private MODE calculateAllDelete(ArrayList<OrderItem> arrItem, boolean bOnlyCalc)
	{
		Trace.Debug(">> EditOrderView.calculateAllDelete() ");
		int cnt = arrItem.size() - 1;

		for(int i=cnt; i>=0; i--)
		{
			boolean first = arrItem.get(i).getFirst();
			
			if(first == false)
			{
				arrItem.remove(i);
			}
		}

		if(!bOnlyCalc)
		{
			initAddCnt();
		}
		
		return MODE.REMOVE;
	}
	
	/**
	 * The counter drops by the row's full stored count; decreaseAddCnt keeps it from going below
	 * 0.
	 */
	private MODE calculateRemove(ArrayList<OrderItem> arrItem, int nIndex, boolean bOnlyCalc)
	{
		Trace.Debug(">> EditOrderView.calculateRemove() ");		
		
		OrderItem item = arrItem.get(nIndex);
		arrItem.remove(nIndex);
		Trace.Error("삭제한 order 인덱스=" + nIndex + "현재 리스트의 선택된 인덱스:" + m_selIdx);
		
		if(!bOnlyCalc) {
			decreaseAddCnt(item.getCategoryIdx(), item.getItem().getPdtCnt());
		}
		
		return MODE.REMOVE;
	}

	/**
	 * Turns the requested count into a delta on the stored count. Add mode: stored 2, requested 5
	 * gives -(2-5)=3. Multiple mode: stored 6, main 3, requested 4 gives (2-4)=-2, then -(-2*3)=6,
	 * so the row becomes 12.
	 */
	private MODE calculateChgCount(ArrayList<OrderItem> arrItem, int nIndex, int nCount, boolean bOnlyCalc)
	{
		Trace.Debug(">> EditOrderView.calculateChgCount() ");
		
		OrderItem chgItem = arrItem.get(nIndex);
		DOdr chgOrder = chgItem.getItem();
		int nChangeCnt;
		
		if(m_isAdd)
		{
			nChangeCnt = -(chgOrder.getPdtCnt() - nCount);
		}
		else
		{
			nChangeCnt = (chgOrder.getPdtCnt()/m_mainOdrCnt)-nCount;
			nChangeCnt = -(nChangeCnt * m_mainOdrCnt);
		}
			
		// On the live list the limit is checked and the counter raised before the count changes,
		// so a refused change returns DEFAULT with nothing altered.
		if(!bOnlyCalc)
		{
			boolean bRet = isEnableAddProduct(chgItem.getCategoryIdx(), nChangeCnt);
			
			if(bRet == false)
			{
				return MODE.DEFAULT;
			}
			
			increaseAddCnt(chgItem.getCategoryIdx(), nChangeCnt);
		}

		chgOrder.addPdtCnt(nChangeCnt);
		
		Trace.Error("수량변경된 order 인덱스=" + nIndex + "현재 리스트의 선택된 인덱스:" + m_selIdx);
		return MODE.CHANGE;
	}


	/**
	 * Requires at least one row; after the precheck passes, every non-main row is removed and the
	 * selection and top index are reset to -1.
	 */
	public void deleteAllProduct()	
	{
		MODE eMode = MODE.DEFAULT;
		if (m_orderList != null && m_orderList.size() > 0)
		{
			boolean bRetPre = preCheckAllDelete();
			
			if(!bRetPre)
			{
				eMode = calculateAllDelete(m_orderList, false);
				m_selIdx = -1;
				m_visibleTopIdx = -1;             
	
				calcScrollState(eMode);
				refreshView();
			}
		}
	}
	
	/**
	 * Returns true for a click less than 500 ms after the last accepted one; only accepted clicks
	 * update m_prevTime, so a burst of clicks is measured from its first click.
	 */
	private boolean isDoubleClick()
	{
		boolean isDoubleClick = true;
		long diffTime = 500;    // 0.5초
		long curMilis = System.currentTimeMillis();
		if( (curMilis - m_prevTime) < diffTime )
		{
			Trace.Debug("0.5초 이내에 버튼 또 클릭 되는 경우 연타 방지한다.");
		}
		else
		{
			isDoubleClick = false;
			m_prevTime = curMilis;
		}
		
		return isDoubleClick;
	}
	
	
	/**
	 * Appends a row without merging; the first row becomes the main row with nothing selected, and
	 * any later row becomes the selection. Its full count is charged to the category, and the
	 * window scrolls to show it.
	 */
	public void addOrder(DOdr order, int nCategoryIdx)
	{
		if (order != null)
		{	
			OrderItem item = new OrderItem();
			item.setItem(order);
			item.setCategoryIdx(nCategoryIdx);
			
			if (m_orderList.size() == 0)
			{
				item.setFirst(true);
				m_selIdx = -1;
			}
			else
			{
				item.setFirst(false);
				m_selIdx = m_orderList.size();
			}
			
			m_orderList.add(item);
			increaseAddCnt(nCategoryIdx, order.getPdtCnt());
			
			calcScrollState(MODE.ADD);
		}
	}

	
	
	//상품추가시 동일한 내역이 주문 되는지 체크하여 수량 두배 되도록 제어한다.
	//체결번호가 있는 경우만 해당
	
	public void addProduct(DPdtSet product, int nCategoryIdx)
	{
		boolean bExistEqualProduct = false;
			
		if (m_orderList != null && m_orderList.size() > 0)
		{
			int cnt = m_orderList.size();
			
			for(int i = 0; i< cnt; i++)
			{
				OrderItem temp = m_orderList.get(i);
				DOdr order = temp.getItem();
				boolean isFirst = m_orderList.get(i).getFirst();
				
				if(isFirst == false)
				{
					DPdtSet pdtSet = order.getPdtSet();
					
					if(pdtSet != null)
					{
						if (product.getPdtSetUid() != -1 && pdtSet.getPdtUid() == product.getPdtUid()
								&& pdtSet.getPdtSetUid() == product.getPdtSetUid()) 
						{   
							
							bExistEqualProduct = true;
							
							order.addPdtCnt(1);
							m_selIdx = i;
							calcScrollState(MODE.CHANGE);
							increaseAddCnt(nCategoryIdx, 1);
							break;
						}
					}
				}
			}
		}
		
		Trace.Debug(">> bExistEqualProduct = " + bExistEqualProduct);

		if (!bExistEqualProduct)
		{
			// A new open-set order is created only for a positive set uid, and it carries the
			// table uid only for deferred payment with a table set; otherwise -1 is passed.
			if(product.getPdtSetUid() > 0)
			{
				long lUid = -1;
				
				if (m_paymentMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT && m_table != null)
				{
					lUid = m_table.getTblUid();
				}
				
				DOdr order = DOdr.createOpenSetOdr(product, -1, lUid, -1, 1);			
				addOrder(order, nCategoryIdx);
			}
		}

		// refreshView runs on every path, including when nothing was added.
		refreshView();
	}
	
	//상품추가시 동일한 내역이 주문 되는지 체크하여 수량 두배 되도록 제어한다.
	//단품의 경우만 해당
	public void addProduct(DPdt product, int nCategoryIdx)
	{
		boolean bExistEqualProduct = false;
		DOdr order;

		if (m_orderList != null && m_orderList.size() > 0)
		{
			int cnt = m_orderList.size();

			for(int i = 0; i< cnt; i++)
			{		
				order = m_orderList.get(i).getItem();
				boolean isFirst = m_orderList.get(i).getFirst();

				if(isFirst == false)
				{
					if (m_isOptionMode)
					{
						DPdt pdt = order.getPdt();
						
						if (pdt != null)
						{
							if (product.getPdtUid() != -1 && pdt.getPdtUid() == product.getPdtUid()) 
							{      
								bExistEqualProduct = true;
								
								int nCnt = 1;
								
								if(m_isAdd)
								{
									order.addPdtCnt(nCnt);
								}
								else
								{
									nCnt = (order.getPdtCnt() / m_mainOdrCnt) + 1;
									nCnt = nCnt * m_mainOdrCnt;
									nCnt = nCnt - order.getPdtCnt();
									order.addPdtCnt(nCnt);
								}

								m_selIdx = i;
								increaseAddCnt(nCategoryIdx, nCnt);
								calcScrollState(MODE.CHANGE);
								break;
							}
						}
					}
					else 
					{
						DPdt pdt = order.getPdt();
						
						if (pdt != null)
						{
							if (product.getPdtUid() != -1 && order.getPdtUid() == product.getPdtUid()) 
							{      
								bExistEqualProduct = true;

								order.addPdtCnt(1);
								m_selIdx = i;
								calcScrollState(MODE.CHANGE);
								increaseAddCnt(nCategoryIdx, 1);
								break;
							}
						}
					}
				}
			}
		}

		Trace.Debug(">> bExistEqualProduct = " + bExistEqualProduct);

		if (!bExistEqualProduct)
		{
			long lUid = -1;

			if (m_paymentMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT && m_table != null)
			{
				lUid = m_table.getTblUid();
			}

			if(m_isOptionMode)
			{
				// A new option starts at one unit: 1 in add mode, or m_mainOdrCnt in multiple
				// mode, since stored counts are per-unit times the main count.
				if(m_isAdd)
				{
					order = DOdr.createOptionOdr(product, getMainODr(), -1, 1, lUid, -1);
				}
				else
				{
					order = DOdr.createOptionOdr(product, getMainODr(), -1, m_mainOdrCnt, lUid, -1);
				}
			}
			else
			{		                
				order = DOdr.createMainOdr(product, -1, lUid, 1, -1, 0);
			}

			addOrder(order, nCategoryIdx);
		}

		refreshView();
	}
	
	/**
	 * Returns the last row flagged first, in practice the single main row, or null when there is
	 * none.
	 */
	private DOdr getMainODr()
	{
		DOdr mainOdr = null;
		
		for (OrderItem item : m_orderList)
		{
			boolean isFirst = item.getFirst();
			
			if(isFirst == true)
			{
				mainOdr = item.getItem();
			}
		}
		
		return mainOdr;
	}

	/**
	 * A negative category index means the row has no limit, so nothing is counted.
	 */
	private void increaseAddCnt(int categoryIdx, int cnt)
	{
		if(categoryIdx >= 0)
		{
			MaxCountPerCategory temp = m_categoryInfoList.get(categoryIdx);

			int addCnt = temp.getAddCnt()+cnt;
			temp.setAddCnt(addCnt);
		}
	}	

	/**
	 * Clamps at zero, so removing more than was counted leaves the counter at 0 instead of making
	 * it negative.
	 */
	private void decreaseAddCnt(int categoryIdx, int nCnt)
	{
		if(categoryIdx >= 0)
		{	
			MaxCountPerCategory temp = m_categoryInfoList.get(categoryIdx);
			int addCnt = temp.getAddCnt() - nCnt;

			if(addCnt < 0)
			{
				addCnt = 0;
			} 

			temp.setAddCnt(addCnt);
		}
	}

	private void initAddCnt()
	{
		for(MaxCountPerCategory category : m_categoryInfoList)
		{
			category.setAddCnt(0);
		}
	}

	/**
	 * 카테고리별 최대개수 설정 클래스
	 */
	private class MaxCountPerCategory
	{
		/**
		 * Display name used in the limit toast and in getPopUpMessage.
		 */
		private String m_categoryName;
		private int m_maxCnt;
		private int m_categoryIdx;
		/**
		 * Units currently charged against m_maxCnt by the rows in this category.
		 */
		private int m_addCnt;

		public String getCategoryName() {
			return m_categoryName;
		}
		public void setCategoryName(String mCategoryName) {
			this.m_categoryName = mCategoryName;
		}
		public int getMaxCount() {
			return m_maxCnt;
		}
		public void setMaxCount(int maxCount) {
			this.m_maxCnt = maxCount;
		}
		public int getCategoryIdx() {
			return m_categoryIdx;
		}
		public void setCategoryIdx(int categoryIdx) {
			m_categoryIdx = categoryIdx;
		}
		public int getAddCnt() {
			return m_addCnt;
		}
		public void setAddCnt(int mAddCnt) {
			m_addCnt = mAddCnt;
		}
	}

	/**
	 * Entries are looked up by position, so categories must be added in index order starting at 0
	 * for the stored index and the lookup to agree.
	 */
	public void addCategoryInfo(int nCategoryIdx, String strCategoryKey, int maxCount)
	{
		//카테고리별 최대개수와 카테고리명 매핑 정보 세팅
		MaxCountPerCategory temp = new MaxCountPerCategory();
		temp.setCategoryName(strCategoryKey);
		temp.setCategoryIdx(nCategoryIdx);
		temp.setMaxCount(maxCount);

		m_categoryInfoList.add(temp);
	}

	/**
	 * Builds the result from the live rows: the main order's option list is cleared and rebuilt,
	 * and the row DOdr objects are changed in place.
	 */
	public DOdr getOrder()
	{
		DOdr mainOdr = null;
		
		// mainOrder 찾기
		Iterator<OrderItem> iterator = m_orderList.iterator();
		
		while(iterator.hasNext())
		{
			OrderItem item = iterator.next();
			boolean isFirst = item.getFirst();
			
			if(isFirst == true)
			{
				mainOdr = item.getItem();
			}
		}
		
		 if(mainOdr != null)
		 {
			mainOdr.clearOdrOpt();
			
			// 옵션/세트 Dodr setting
			iterator = m_orderList.iterator();
			while(iterator.hasNext())
			{
				OrderItem item = iterator.next();
				
				boolean isFirst = item.getFirst();
				if(isFirst == false)
				{
					if(m_isOptionMode)
					{
						DOdr odr = item.getItem();
						
						if(m_isAdd)
						{
							// In add mode option rows hold per-unit counts, so they are scaled up
							// here; for example 2 with a main count of 3 becomes 6. The supply
							// amount of each option is set to 0.
							int pdtCnt = odr.getPdtCnt() * m_mainOdrCnt;
							odr.setPdtCnt(pdtCnt);
						}
						
						mainOdr.addOdrOpt(odr);
						odr.setSplyAmt(0);
					}
					else
					{
						DOdr odr = item.getItem();
						// Set items take the main order's product uid before they are attached as
						// set entries.
						odr.setPdtUid(mainOdr.getPdtUid());
						mainOdr.addOdrSet(odr);
					}
				}
			} 
		}
		
        if(mainOdr == null)
        {
        	return null;
        }
        
        boolean isSvc = mainOdr.isSvcYn();
        mainOdr.setSvcYn(mainOdr.isSvcYn());
        
        // A non-service main order gets back the rate and amount captured in setData, replacing
        // what the recalculation wrote into it.
        if(isSvc == false)
        {
        	mainOdr.setDcRate(m_nInitDiscountRate);
        	mainOdr.setDcAmt(m_lInitDiscountAmt);
        }
		return mainOdr;
	}

	public int getCategoryMaxCount(int nCategoryIdx)
	{
        return m_categoryInfoList.get(nCategoryIdx).getMaxCount();
	}

	/**
	 * Refuses when the added count would exceed the limit and shows a toast naming the category
	 * and its maximum. Example: max 3, already 2, request 2 gives 3<4, so it is refused; a request
	 * of 1 gives 3<3, which is false, so it is allowed.
	 */
	public boolean isEnableAddProduct(int nCategoryIdx, int nCount) 
	{
		// 최대개수 체크 로직 추가
		boolean bEnableAdd = false;
		MaxCountPerCategory temp = m_categoryInfoList.get(nCategoryIdx);

		if (temp.getMaxCount() < temp.getAddCnt() + nCount) 
		{
			String categoryName = temp.getCategoryName();
			StringBuilder builder = new StringBuilder();
			builder.append(categoryName).append(" ");
			String errorText1 = m_context.getString(R.string.str_openset_popup_error1);
			int maxCount = temp.getMaxCount();
			String errorText2 = m_context.getString(R.string.str_openset_popup_error2);
			builder.append(errorText1).append(" ").append(maxCount).append(errorText2);
			UIUtility.showToast(m_context, builder.toString(), Toast.LENGTH_SHORT);
		} else {
			bEnableAdd = true;
		}
		return bEnableAdd;
	}

	/**
	 * Lists the remaining allowance of each category that is not full, as "( A : 1 , B : 2 )", and
	 * returns null when every category is full.
	 */
	public String getPopUpMessage() 
	{
		String msg = null;
		
		StringBuilder builder = new StringBuilder();
		
		for (MaxCountPerCategory temp : m_categoryInfoList ) 
		{
			int maxCnt = temp.getMaxCount();
			int addCnt = temp.getAddCnt();
			if(maxCnt > addCnt) 
			{
				if(builder.toString().length() > 0) 
				{
					builder.append(" , ");
				}
				builder.append(temp.getCategoryName()).append(" : ").append(maxCnt-addCnt);
			}
		}
		
		if(builder.toString().length() > 0) 
		{
			msg = "( " + builder.toString() + " )"; 
		}
		
		return msg;
	}
	
	@Override
	public boolean onLongClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.BT_PART_DELETE:
			{
				// Delete-all is requested unless the list holds exactly one row, the main order
				// alone.
				if( m_orderList != null && m_orderList.size() != 1 )
				{
					// 전체 쥬문 취소
					if(m_listener != null)
						m_listener.deleteAllOrder();				
				}
				else
				{
					String strToast = this.getResources().getString(R.string.str_not_found_product);
					UIUtility.showToast(m_context, strToast, Toast.LENGTH_SHORT);
				}
				break;
			}              
		}
		// Returning true consumes the long press, so the short-click part delete does not also
		// fire.
		return true;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.FL_ORDER_PAGE_UP:
			case R.id.FL_ORDER_ONE_UP:
			case R.id.FL_ORDER_ONE_DOWN:
			case R.id.FL_ORDER_PAGE_DOWN: 
			{
				moveScroll(v.getId());
				break;
			}                
			case R.id.FL_PLUS:    //	+ 버튼
			{
				Trace.Debug(">> FL_PLUS");
				productPlus();
				break;
			} 
			case R.id.BT_PART_DELETE:    //	선택삭제 버튼
			{
				Trace.Debug(">> BT_PART_DELETE");
				productPartDelete();
				break;
			} 
			case R.id.FL_MINUS:    //	- 버튼
			{
				Trace.Debug(">> FL_MINUS");
				productMinus();
                break;
			} 
			// Only change count is debounced, because it asks the listener to open a count change.
			case R.id.BT_CHANGE_COUNT:
			{
				Trace.Debug(">> BT_CHANGE_COUNT");
				// 수량변경
				if(!isDoubleClick())
				{
					productChgCount();
				}
				break;
			}
		}            
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Selecting a row only moves the highlight; CHANGE leaves the scroll top where it is.
		boolean bFirst = m_orderList.get(position).getFirst();

		// 첫번째 아이템인 경우에는 동작 되지 않도록 한다.
		if (!bFirst) 
		{
			m_selIdx = position;
			calcScrollState(MODE.CHANGE);
			refreshView();
		}
	}

	
	/**
	 * Builds one discount entry per discountable row. Nothing is built when the main order has
	 * dcUid -3 or -4 or is a service order; rows without a product, with a zero count, marked
	 * service, or whose product disallows discounts are skipped.
	 */
	private ArrayList<CUtility.DcData> makeDcInfo(ArrayList<OrderItem> arrOdrItem)
	{
		ArrayList<CUtility.DcData> arrDcList = new ArrayList<CUtility.DcData>();
		
		DOdr mainOdr = getMainODr();
		
		//상품쿠폰인 경우 다른 할인은 불가 하기 때문에 할인정보를 생성하지 않음.
		//일단쿠폰, 서비스 미서비스 모두 할인 불가 하도록함.
		
		if( mainOdr.getDcUid()  != -3 && mainOdr.getDcUid() != -4 && mainOdr.isSvcYn() != true) 
		{	        		        	
			for(OrderItem item : arrOdrItem)
			{
				DOdr order = item.getItem(); 
				if(order.getPdt() != null && order.getPdtCnt() > 0 && order.isSvcYn() != true && order.getPdt().isDcYn() == true)
				{
					int nCount = order.getPdtCnt();
					
					// Counts are per unit for pricing: the main row counts once, and in multiple
					// mode an option stored as 6 with a main count of 3 counts as 2, so at 1500
					// each its price is 3000 plus any open-set menu price.
					if(m_isOptionMode)
					{
						if(item.getFirst()==true)
						{
							// For a positive count this is 1, so the main row is priced as a
							// single unit.
							nCount = nCount / nCount;
						}
						else
						{
							if(!m_isAdd)
							{
								nCount = (nCount / m_mainOdrCnt);
							}
						}
					}
						
		    		long lPrice = nCount * order.getPdtAmt();
		    		lPrice += CUtility.getOnlyOpenSetMenuPrice(order);
		    		
		    		long lDc = order.getDcAmt();
		    		long lUid = order.getPdtUid();
		    		int nDcRate = order.getDcRate();
		    		
					Trace.Debug("++ lDc = " + lDc);
		    		Trace.Debug("++ nDcRate = " + nDcRate);
		    		
		    		CUtility.DcData cal = new CUtility.DcData(lUid, order.getPdtAmt(), lPrice, order.isPkgYn());
		    		cal.setDcUid(order.getDcUid());
		    		cal.setDcAmt(lDc);
		    		cal.setDcRate(nDcRate);
		    		cal.setOdr(order);
		    		
		    		arrDcList.add(cal);
				}	            				
			}
		}
		
		return arrDcList;
	}
	
	/**
	 * Recalculates each entry's discount: a non-zero initial rate becomes a percentage of each
	 * row's price; otherwise the initial amount is divided per main unit, e.g. 3000 over a count
	 * of 3 gives 1000, and handed to CUtility.calcDc. Results are then copied into the orders.
	 */
	private void calculateDiscount(ArrayList<CUtility.DcData> arrDcList, ArrayList<DOdr> arrOdr, boolean isForceCalc)
	{
		Trace.Debug(">> OrderInfoView.calculateDiscount(isForceCalc = %s)", isForceCalc);
		
        if( arrDcList.size() > 0 )
        {
        	boolean isTipUseYn = DStorePos.getInstance(m_context).isTipUseYn();
			boolean isTipDcUseYn = DStorePos.getInstance(m_context).isTipDcUseYn(); 
			
        	if(m_nInitDiscountRate != 0)
        	{
        		for(CUtility.DcData dcData : arrDcList)
        		{
        			DOdr order = dcData.getOdr();
        			if(order != null)
        			{
        				// Math.abs strips the sign, since discounts are stored as negative values,
        				// as setPercentDc shows.
        				float fRate =  Math.abs(m_nInitDiscountRate);
        				setPercentDc(dcData, order, fRate, isTipUseYn, isTipDcUseYn);
        			}
        		}
        	}
        	else
        	{
        		long lAmt = 0;
        		if(m_mainOdrCnt > 0)
        		{
        			lAmt = (m_lInitDiscountAmt / m_mainOdrCnt);
        		}
        		CUtility.calcDc(arrDcList, Math.abs(lAmt), 10L, isForceCalc);
        	}
            
            setDcData(arrDcList, arrOdr);
        }
	}
	
	
	/**
	 * Percentage of the row total after CUtility.change10Unit, stored negative; when tips are used
	 * but not discounted, the tip is left out first. Example: 10% of 12340 is 1234 before the
	 * rounding step.
	 */
	private void setPercentDc(CUtility.DcData dcData, DOdr order, float fRate, boolean isTipUseYn, boolean isTipDcUseYn)
	{	
		float fPrice = dcData.getToTalamt();
		if(isTipUseYn && !isTipDcUseYn)
		{
			fPrice -= (float)order.getTipAmt();
		}
		
		float fDiscountPrice = CUtility.change10Unit((fRate / 100.0f) * (fPrice));
		Trace.Debug("++ fDiscountPrice = " + fDiscountPrice);
		
		dcData.setDcAmt(-(long)fDiscountPrice);
	}
	
    /**
     * Writes the amount, uid and rate of each entry back into its DOdr, which the adapter and
     * calculatePrice then read.
     */
    private void setDcData(ArrayList<CUtility.DcData> arrDcData, ArrayList<DOdr> arrOrderList)
    {
        Trace.Debug(">> OrderInfoView.setDcData()");
        
        if(arrDcData != null && arrDcData.size() > 0)
        {
            for(CUtility.DcData dcData : arrDcData)
            {
                long nDiscount = dcData.getDcAmt();
                long lDcUid = dcData.getDcUid();
                int nDcRate = dcData.getDcRate();
                DOdr order = dcData.getOdr();
                
                if(order != null)
                {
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

    private class EditOrderAdapter extends ArrayAdapter<OrderItem> 
	{
		/**
		 * Shares m_orderList itself, so notifyDataSetChanged after any list change is enough to
		 * redraw.
		 */
		private ArrayList<OrderItem> m_arr = null;
		private Context m_con = null;
		private int m_resId = 0;

		public EditOrderAdapter(Context context, int textViewResourceId, ArrayList<OrderItem> objects) 
		{
			super(context, textViewResourceId, objects);
			m_con = context;
			m_arr = objects;
			m_resId = textViewResourceId;
		}

		@Override
		public int getCount() 
		{
			return m_arr.size();
		}

		@Override
		public OrderItem getItem(int position) 
		{
			return m_arr.get(position);
		}

		/**
		 * Shows count, price and name for each row with the same per-unit normalisation as
		 * calculatePrice: the main row in option mode shows count 1 with the prefixed and weighted
		 * name, options show per-unit counts and a leading arrow, and set items are priced by
		 * their additional amount.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null) 
			{
				LayoutInflater inflater = (LayoutInflater)m_con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(m_resId, null);
			} 

			OrderItem item = m_arr.get(position);
			DOdr order = item.getItem();
			int cnt = order.getPdtCnt();
			long lPrice = 0;
			long lDcAmt = 0;
			String strPdtName;

			if(item.getFirst()==true)
			{
				if(m_isOptionMode)
				{
					cnt = cnt / cnt;
					lPrice = order.getPdtAmt() * cnt;
					lPrice += CUtility.getOnlyOpenSetMenuPrice(order);
					
					StringBuffer strBuf = new StringBuffer("");
					
					if(order.isPkgYn())
						strBuf.append("(포)");
					
					strBuf.append(order.getPdt().getPdtNm());
					
		            long lPdtWeight = order.getPdtWt();
		            
		            if(lPdtWeight > 0)
		            {
		            	strBuf.append("(");
		            	strBuf.append(lPdtWeight);
		            	strBuf.append("g)");
		            }

					strPdtName = strBuf.toString();
					
					lDcAmt = order.getDcAmt();
				}
				else
				{
					lPrice = order.getPdtAmt() * cnt;
					strPdtName = order.getPdt().getPdtNm();
				}
			}
			else
			{
				if(m_isOptionMode)
				{
					if(!m_isAdd && m_mainOdrCnt > 0)
					{
						cnt = cnt / m_mainOdrCnt;
					}
					
					lPrice = order.getPdtAmt() * cnt;
					lPrice += CUtility.getOnlyOpenSetMenuPrice(order);
					
					strPdtName = "\u2192 " + order.getPdt().getPdtNm();
					
					lDcAmt = order.getDcAmt();
				}
				else
				{
					lPrice = order.getAddtnAmt() * cnt;
					strPdtName = "\u2192 " + order.getPdt().getPdtNm();
				}
			}
			
			FontTextView listCntTV = (FontTextView)convertView.findViewById(R.id.TV_ORDER_LIST_COUNT);
			listCntTV.setText(Integer.toString(cnt));

			FontTextView listPriceTV = (FontTextView)convertView.findViewById(R.id.TV_ORDER_LIST_PRICE);
			listPriceTV.setText(UtilStr.getDecimalFormat(lPrice));

			FontTextView productTV = (FontTextView)convertView.findViewById(R.id.TV_ORDER_LIST_NAME);
			productTV.setText(strPdtName);
			productTV.setTag(new Integer(position));
			
			String strDiscountInfo = "";

			// Discount text precedence in option mode: the free-present or 1+1 labels for dcUid -3
			// or -4, or no-discount for a product that disallows it; a non-zero discount amount
			// replaces these unless the uid is -3 or -4, and a service row always shows the
			// service label.
			if(m_isOptionMode)
			{
				if(order.getDcUid()==-3)
				{
					strDiscountInfo = m_context.getString(R.string.str_free_present);
				}
				else if(order.getDcUid()==-4)
				{
					strDiscountInfo = m_context.getString(R.string.str_1plus1);
				}
				else if(order.getPdt().isDcYn() == false)
				{
					strDiscountInfo = m_context.getString(R.string.str_not_discount_permission);
				}


				if(order.isSvcYn() == false) 
				{
					if(order.getDcAmt() !=0 && order.getDcUid()!=-3  && order.getDcUid()!=-4)
					{
						strDiscountInfo = UtilStr.getDecimalFormat(lDcAmt);
					}
					
				}else{
					strDiscountInfo = EditOrderView.this.getResources().getString(R.string.str_service);
				}
			}
			
			FontTextView disCountTV = (FontTextView)convertView.findViewById(R.id.TV_ORDER_LIST_DISCOUNT);
			disCountTV.setText(strDiscountInfo);

			ImageView ivLine = (ImageView)convertView.findViewById(R.id.IV_LIST_LINE);
			ivLine.setBackgroundResource(R.color.color_e5e5e5);

			// Only a selected non-main row is highlighted; every other row is reset to white,
			// because recycled views keep their old background.
			if (item.getFirst() == false && position == m_selIdx) 
			{
				convertView.setBackgroundResource(R.color.color_fbb607);
			} 
			else 
			{
				convertView.setBackgroundResource(R.color.color_white);
			}

			return convertView;
		}
	}

	public final ArrayList<DOdr> getOrderList()
	{	
		return getOrderList(m_orderList);
	}
	
	/**
	 * New list holding the same DOdr objects, so discount writes through it reach the rows.
	 */
	private final ArrayList<DOdr> getOrderList(ArrayList<OrderItem> arrOdrItem)
	{		
		int cnt = arrOdrItem.size();
		
		ArrayList<DOdr> arr = new ArrayList<DOdr>();
		
		for(int i = 0; i< cnt; i++)
		{			
			OrderItem item = arrOdrItem.get(i); 
			arr.add( item.getItem() );			
		}
		
		return arr;
	}
	
	/**
	 * Deep copy built from OrderItem.clone, used only by the preCheck methods.
	 */
	private final ArrayList<OrderItem> getCopyOrderItemList()
	{		
		int cnt = m_orderList.size();
		
		ArrayList<OrderItem> arr = new ArrayList<OrderItem>();
		
		for(int i = 0; i< cnt; i++)
		{			
			OrderItem item = m_orderList.get(i); 
			arr.add( item.clone() );			
		}
		
		return arr;
	}


	/**
	 * Sums the original prices of all rows and their discounts (negative values). Example: main
	 * row 10000 with no discount plus an option of 2 units at 1500 with discount -300 gives sum
	 * 13000, discount -300, total 12700.
	 */
	private CalcPrice calculatePrice(ArrayList<OrderItem> arrOdrItem)
	{
		long lSum = 0;		
		long lDc = 0;
		
		for (OrderItem item : arrOdrItem)
        {            	
        	DOdr order = item.getItem();        	
        	long lOriginalProductPrice = 0; 
        	int nProductCount = order.getPdtCnt();
        	
        	if(item.getFirst() == true)
    		{
    			if(m_isOptionMode)
				{
    				nProductCount = nProductCount / nProductCount;
    				lOriginalProductPrice = CUtility.getOnlyOpenSetMenuPrice(order);
    				
					// A service main row is discounted by its entire price, so it contributes
					// nothing to the total.
					if(order.isSvcYn())
					{
						lDc += -(order.getPdtAmt() * nProductCount + lOriginalProductPrice);
					}
					else
					{
						lDc += order.getDcAmt();						
					}
				}
    			
    			lOriginalProductPrice += order.getPdtAmt() * nProductCount;
    		}
        	else
    		{
    			if(m_isOptionMode)
				{
    				if(!m_isAdd && m_mainOdrCnt > 0)
    				{
    					nProductCount = nProductCount / m_mainOdrCnt;
    				}
    				
    				lOriginalProductPrice = order.getPdtAmt() * nProductCount;
    				lOriginalProductPrice += CUtility.getOnlyOpenSetMenuPrice(order);
				    				
					lDc += order.getDcAmt();
					
					// A service option is discounted by its full price on top of its stored
					// discount amount.
					if(order.isSvcYn())
					{
						lDc += -(lOriginalProductPrice);
					}
				}    			
    			else
    			{
    				lOriginalProductPrice = order.getAddtnAmt() * nProductCount; 
    			}
        	}
        	
        	lSum += lOriginalProductPrice;
        }		
		
		CalcPrice calcPrice = new CalcPrice();
		calcPrice.setDis(lDc);
		calcPrice.setSum(lSum);
        calcPrice.setTotal(lSum + lDc);

		return calcPrice;
	}
	
	/**
	 * Returns true and shows an OK popup when the discounts on the given rows would make the total
	 * negative; recalculation is forced and done on the copies.
	 */
	private boolean preCheckValideDiscount(ArrayList<OrderItem> arrCopyOdrItem)
	{
		//할인금액이 주문금액보다 큰경우는 알림창 띄워주고 취소 
		boolean bRet = false;
		Trace.Debug("++ OrderInfoView preCheckValideDiscount()");
		ArrayList<CUtility.DcData> arrDcList = makeDcInfo(arrCopyOdrItem);
		calculateDiscount(arrDcList, getOrderList(arrCopyOdrItem), true);
		CalcPrice calcPrice = calculatePrice(arrCopyOdrItem);
		if(calcPrice.getTotal() < 0)
		{
			bRet = true;
	    	CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK, null);
			dialog.setTitleText(m_context.getString(R.string.str_delete_discount));
			dialog.setMessage(m_context.getString(R.string.str_discount_option_over));
			dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
	        dialog.uiDrawMsgBox();
	        dialog.show();
		}
		
		return bRet;
	}
	
	/**
	 * Holds calculatePrice's result: sum of original prices, summed discount (zero or negative),
	 * and their total.
	 */
	private class CalcPrice
	{
		private long lSum = 0;
		private long lDis = 0;
		private long lTotal = 0;
		
		public long getSum() {
			return lSum;
		}
		public void setSum(long lSum) {
			this.lSum = lSum;
		}
		public long getDis() {
			return lDis;
		}
		public void setDis(long lDis) {
			this.lDis = lDis;
		}
		public long getTotal() {
			return lTotal;
		}
		public void setTotal(long lTotal) {
			this.lTotal = lTotal;
		}
	}
}
