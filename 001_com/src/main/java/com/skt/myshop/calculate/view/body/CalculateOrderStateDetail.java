/*
 * Shows the unpaid orders of the current store business day as a table with totals, a sub menu and
 * a print action. The constructor builds the sub menu and list, then checks whether a business day
 * is open; if so it reads the open date and sends a database request for all orders. The result
 * arrives later in onResponseDatabase, which fills the row list and the totals. getDataInfo, row
 * clicks and printing all read that same row list. A row click hands the row's orders to
 * OrderManager and opens a detail dialog.
 */
package com.skt.myshop.calculate.view.body;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreAllOdrList;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExDetailOdrState;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CalcOrderStatusData;
import com.skt.myshop.commondevice.external.data.CommonStringData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.OrderDetailListDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 정산 > 미결제현황 상세
 *
 */
public class CalculateOrderStateDetail extends BaseBodyView implements View.OnClickListener{
	
	/**
	 * Request ID given to the order-list request; onResponseDatabase acts only on a response
	 * carrying this ID.
	 */
	private static final int DB_ID_ORDER_DEATIL = 10000;

	/**
	 * Seven column view IDs, in the same order as item[0] to item[6] in getDataInfo.
	 */
	private int[] ROW_IDS = new int[]{R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3, R.id.COLUMN_4,R.id.COLUMN_5,R.id.COLUMN_6,R.id.COLUMN_7};
	
	private LinearLayout m_llSubMenu;
	private CalculateBodySubMenuView m_vwBodySubMenu;
	
	/**
	 * One formatted row per ExDetailOdrState, at the same index as in data; goOrderListDetail
	 * relies on that match when a row is tapped.
	 */
	private Vector<EmptyData> m_tableOrderData = null; 

	/**
	 * Raw response, kept so a tapped row can reach that table's own order list.
	 */
	private ArrayList<ExDetailOdrState> data; 
	
	private LinearLayout m_llNoSearchTableOrderCover = null;
	private LinearLayout m_llTotal = null;
	
	/**
	 * Starting row count, replaced by the measured row count after the first layout pass.
	 */
	private int m_nTableDefaultSize = 20;
	
	/**
	 * Stays empty unless initEvent finds an open business day; requestOrderDetail sends nothing
	 * while it is empty.
	 */
	private String m_strOpenYMD = ""; 
	
	/**
	 * Formatted unpaid total, kept so printing can reuse it.
	 */
	private String m_notPadAmt = "";
	 
	public CalculateOrderStateDetail(AbstractPage context) {
		super(context);
		init();
		initEvent();
	}

	private void init(){
		Trace.Debug("++ CalculateDaysTotalBodyView.init()");
		m_llSubMenu = (LinearLayout)this.getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
    	m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 20);
    	m_llSubMenu.addView(m_vwBodySubMenu.getView());
		
    	m_tableOrderData = new Vector<EmptyData>();
    	
    	m_llNoSearchTableOrderCover = (LinearLayout) this.getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
		m_llNoSearchTableOrderCover.setVisibility(View.VISIBLE);
		
		m_llTotal = (LinearLayout) this.getParentView().findViewById(R.id.LL_TOTAL);
		
		setDefaultTableSize(m_nTableDefaultSize);
		// Draws the empty table with no data rows before any response arrives.
		drawList(0);
		
		final TableListViewEx listView = getListView();
		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
		
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Removes the listener first, so the sizing below runs once, on the first
					// layout only.
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					int height = listView.getHeight();
					
					// 전체 레이아웃 Margin 처리 
					height -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_70dp);
					
					int itemSize = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
					// Keeps only whole rows, e.g. 720 px left after the margin with 35 px rows
					// gives 20 rows and a height of 700 px, so no row is cut off.
					int itemCnt = height / itemSize;
					int revisedHeight = itemCnt * itemSize;

					FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
					param.height = revisedHeight;
					listView.setLayoutParams(param);
					
					setDefaultTableSize(itemCnt);
					m_nTableDefaultSize= itemCnt;
				}
			});
		}
		
	}
	
	private void initEvent(){
		// Runs synchronously in the constructor, unlike the order-list request, which answers
		// through the handler.
		DbReqIsStoreDailyStsOpen reqIsOpen = new DbReqIsStoreDailyStsOpen(m_objPage,0,null);
		boolean isOpen = reqIsOpen.execute();
		
		if(isOpen){
			// The latest daily status record of type "OPN" supplies the business day's open date.
			DbReqGetStoreDailyStsLast req = new DbReqGetStoreDailyStsLast(m_objPage, 0,"OPN",null);
			DStoreDailySts status = req.execute();
			
			if (status != null) {
				m_strOpenYMD = status.getStoreOpenYmd();
				m_vwBodySubMenu.setDesignatedTime(m_strOpenYMD);
				
				requestOrderDetail();
			}
		}else{
			// With no open business day, no order request is sent, so printing stays disabled and
			// the no-data cover stays visible.
			m_vwBodySubMenu.setPrintButtonEnable(false);
		}
	}
	
	private void requestOrderDetail(){
		if(m_strOpenYMD!=null && !m_strOpenYMD.equalsIgnoreCase("")){
			AbstractDbRequest req = new DbReqGetStoreAllOdrList(m_objPage, DB_ID_ORDER_DEATIL, getHandler());
			requestDB(req);
		}
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_order_state_detail;
	}
	
	@Override
	protected TableListDataPack getDataInfo(int position) {
		String[] item = new String[7];
		// A negative position yields seven empty strings instead of reading m_tableOrderData.
		if (position >= 0) {
			item[0] = m_tableOrderData.get(position).getData01();
			item[1] = m_tableOrderData.get(position).getData02();
			item[2] = m_tableOrderData.get(position).getData03();
			item[3] = m_tableOrderData.get(position).getData04();
			item[4] = m_tableOrderData.get(position).getData05();
			item[5] = m_tableOrderData.get(position).getData06();
			item[6] = m_tableOrderData.get(position).getData07();
		} else {
			item[0] = "";
			item[1] = "";
			item[2] = "";
			item[3] = "";
			item[4] = "";
			item[5] = "";
			item[6] = "";
		}

		Trace.Debug("++ CalculateOrderStateDetail.getTableList()");
		TableListDataPack pack = new TableListDataPack(item);

		return pack;
	}
	
	@Override
	protected int[] getRawIds() {
		return ROW_IDS; 
	}
	
	@Override
	protected void onResponseDatabase(int result, Object obj) {
		if (result == DB_ID_ORDER_DEATIL) {
			// The response object is treated as the list of per-table order states.
			data = (ArrayList<ExDetailOdrState>) obj;
			setData();
			drawList(m_tableOrderData.size());
		}
	}
	
	private void setData(){
		Trace.Debug("++ CalculateOrderStateDetail.setData()");
		// Cleared before refilling, so a repeated response replaces the rows instead of adding to
		// them.
		m_tableOrderData.clear();
		
		if(data!=null && data.size()>0){
			m_llNoSearchTableOrderCover.setVisibility(View.GONE);
			m_llTotal.setVisibility(View.VISIBLE);
			m_vwBodySubMenu.setPrintButtonEnable(true);
			
			// Totals add up the raw numeric amounts, not the formatted strings shown in the rows.
			long totalNotPaidAmt = 0;
			long totalDcAmt = 0;
			long totalStlmtAmt = 0;
			
			for (ExDetailOdrState odrState : data) {	
				EmptyData listData = new EmptyData();
				
				listData.setData01(odrState.getFloorNm());
				listData.setData02(odrState.getTblNm());
				listData.setData03(CUtility.getHmsFormat(odrState.getOdrTime()));
				listData.setData04(odrState.getStayTime());
				listData.setData05(getStringToCurrencyPrice(odrState.getNotPaidAmt(),false));
				listData.setData06(getStringToCurrencyPrice(odrState.getDcAmt(),false));
				listData.setData07(getStringToCurrencyPrice(odrState.getStlmtAmt(),false));
				
				m_tableOrderData.add(listData);
				
				totalNotPaidAmt += odrState.getNotPaidAmt();
				totalDcAmt += odrState.getDcAmt();
				totalStlmtAmt += odrState.getStlmtAmt();
			}
			
			((FontTextView)(m_llTotal.findViewById(R.id.TV_TOTAL_NOT_PAID_SALES))).setText(getStringToCurrencyPrice(totalNotPaidAmt,false));
			// The same unpaid total also goes to the sub menu, both here and as its black text
			// below.
			m_vwBodySubMenu.setRedTextString(getStringToCurrencyPrice(totalNotPaidAmt,false));
			
			((FontTextView)(m_llTotal.findViewById(R.id.TV_TOTAL_DC))).setText(getStringToCurrencyPrice(totalDcAmt,false));
			
			((FontTextView)(m_llTotal.findViewById(R.id.TV_TOTAL_PAID_SALES))).setText(getStringToCurrencyPrice(totalStlmtAmt,false));
			
			//출력용 뷰 문자열
			m_notPadAmt = getStringToCurrencyPrice(totalNotPaidAmt,false);
			m_vwBodySubMenu.setBlackTextString(m_notPadAmt);
		}else{
			m_llNoSearchTableOrderCover.setVisibility(View.VISIBLE);
			m_llTotal.setVisibility(View.GONE);
			m_vwBodySubMenu.setPrintButtonEnable(false);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		goOrderListDetail(position);
	}
	
	public void goOrderListDetail(int position){
		// The position indexes both data and m_tableOrderData, which line up because setData
		// builds the rows in response order.
		ArrayList<DOdr> odrList = data.get(position).getOdrList();
		
		OrderManager.setOrderList(odrList);
		
		
		// Amounts are parsed back from the formatted row strings, so they must keep a format that
		// convertCommaStringToLong can read.
		Long lRcvAmt = UIUtility.convertCommaStringToLong(m_tableOrderData.get(position).getData07());
		Long lRemainAmt = UIUtility.convertCommaStringToLong(m_tableOrderData.get(position).getData05());
		 
		Long lDcAmt = UIUtility.convertCommaStringToLong(m_tableOrderData.get(position).getData06());
		// The order total is settled plus unpaid minus discount, e.g. 10,000 + 5,000 - 1,000 =
		// 14,000.
		Long lTotAmt = lRcvAmt+lRemainAmt-lDcAmt;
		
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_TABLENAME", m_tableOrderData.get(position).getData01()+m_tableOrderData.get(position).getData02());
		bundle.putLong("BUNDLE_DCAMT", lDcAmt);
		bundle.putLong("BUNDLE_TOTALAMT", lTotAmt);
		bundle.putLong("BUNDLE_SETTLEMENTAMT", lRcvAmt);
		bundle.putLong("BUNDLE_RECEIVEAMT", lRemainAmt);
		bundle.putBoolean("BUNDLE_IS_DEFFERMODE", true);
		bundle.putInt("BUNDLE_INPUT_TYPE", 1);
		
		// Sale and table UIDs come from the first order, so each row's order list needs at least
		// one order.
		bundle.putLong("BUNDLE_SALEUID", odrList.get(0).getSaleUid());
		bundle.putLong("BUNDLE_TABLEUID", odrList.get(0).getTblUid()); 
		
		m_objPage.pushPage(OrderDetailListDialog.class, bundle);
	} 

	public CalculateBodySubMenuView getSubMenuView(){
		return m_vwBodySubMenu;
	}

	@Override
	public void onClickPrintButton() {
		CalcOrderStatusData odrStatusData = new CalcOrderStatusData();
		odrStatusData.setOpenTime(CUtility.getDateFormat(m_strOpenYMD));
		// POS name and the current time as HH:mm, joined by a slash.
		odrStatusData.setPosInfo(DStorePos.getInstance(m_objPage).getPosNm()+"/"+TimeDate.getCurTime(TimeDate.FORMAT_HHMM));
		odrStatusData.setTotalAmt(m_notPadAmt); 
		
		// Each printed line holds floor/table, the order time and the unpaid amount, in the
		// current row order.
		for(int i=0; i<m_tableOrderData.size(); i++){
			CommonStringData data = new CommonStringData();
			data.setData01(m_tableOrderData.get(i).getData01() + "/" + m_tableOrderData.get(i).getData02());
			data.setData02(m_tableOrderData.get(i).getData03());
			data.setData03(m_tableOrderData.get(i).getData05());
			
			odrStatusData.addOdrInfo(data);
		}
		
		ExternalDeviceManager.getInstance(m_objPage).printCalcOdrStatus(odrStatusData,false);
	}
}
