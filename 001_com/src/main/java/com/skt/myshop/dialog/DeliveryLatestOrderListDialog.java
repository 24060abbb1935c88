/*
 * Shows a customer's recent delivery orders as a scrollable table, lets the user pick one row, and
 * returns that row's position to the caller as the page result. The orders come from a static list
 * held by OrderManager, and the phone number for the header comes from the launching intent.
 * initialPageSetting builds the views and measures how many rows fit in the list.
 * initialDataSetting turns each order into one text row, and the list's onSelectionTopIndex
 * callback turns the four scroll buttons on or off. Closing with the back key, cancel or exit
 * clears the shared order list.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.dlv.ExDeliveryOrderTable;
import com.skt.myshop.sale.data.TableListDataPack;
import com.skt.myshop.sale.data.TableListViewEx;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class DeliveryLatestOrderListDialog extends AbstractPage implements View.OnClickListener, TableListViewEx.OnTableListListener, AdapterView.OnItemClickListener {

	public static final String BUNDLE_PHONENUM = "BUNDLE_PHONENUM";
	public LayoutInflater m_itInflater;
	private TableListViewEx m_tlvLatestOrder;
	private String m_phoneNum;
	private ArrayList<ExDeliveryOrderTable> m_arrLastDeliveryOdrList;
	/**
	 * Number of rows shown per page; it stays 6 until the layout pass below divides the measured
	 * list height by the row height.
	 */
	private int m_nListItemMaxCnt = 6;
	/**
	 * Chosen row position as a string; it stays null until an item is clicked, and BT_OK will not
	 * finish the page while it is null.
	 */
	private String nPosition = null;

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);

	}
	
	protected void initialize() {
		
	}

	protected void initialPageSetting() {

		Trace.Debug("++ OrderDetailListDialog.onCreate()");
		setContentView(R.layout.dlg_delivery_latest_order_list_detail);
		
		m_itInflater  = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		m_tlvLatestOrder = (TableListViewEx) findViewById(R.id.TLV_LATEST_ORDER_LIST);
		m_tlvLatestOrder.setOnTableListListener(this);
		m_tlvLatestOrder.setOnItemClickListener(this);

		// The list height is only known after layout, so the row count is worked out in a one-time
		// global layout callback.
		ViewTreeObserver viewTreeObserver = m_tlvLatestOrder.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {

					// Removed first so the callback runs once; the setLayoutParams call below
					// would otherwise start another layout pass and call it again.
					m_tlvLatestOrder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					ViewGroup.LayoutParams param = m_tlvLatestOrder.getLayoutParams();
					int cellHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_33dp);
					int viewHeight = m_tlvLatestOrder.getHeight();

					// For example, a 700 px list with 66 px rows gives 10 rows and a remainder of
					// 40, so the list is cut to 660 px and shows only whole rows.
					m_nListItemMaxCnt = viewHeight / cellHeight;
					int temp = viewHeight % cellHeight;
					if (0 != temp) {
						viewHeight = viewHeight - temp;

						param.height = viewHeight;
						m_tlvLatestOrder.setLayoutParams(param);
					}
				}

			});
		}

		((FrameLayout)findViewById(R.id.FL_EXIT)).setOnClickListener(this);
	    findViewById(R.id.BT_CANCEL).setOnClickListener(this);
	    findViewById(R.id.BTN_DIALOG_EXIT).setOnClickListener(this);
	    findViewById(R.id.BT_OK).setOnClickListener(this);
	    // OK stays disabled until onItemClick records a selection.
	    findViewById(R.id.BT_OK).setEnabled(false);

		((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_UP)).setOnClickListener(this);	
		((FrameLayout)findViewById(R.id.FL_ORDER_ONE_UP)).setOnClickListener(this);
	    ((FrameLayout)findViewById(R.id.FL_ORDER_ONE_DOWN)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_DOWN)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_DOWN)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_ORDER_ONE_DOWN)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_UP)).setEnabled(false);
		((FrameLayout)findViewById(R.id.FL_ORDER_ONE_UP)).setEnabled(false);

		Trace.Debug("-- OrderDetailListDialog.onCreate()");
	
	}

	protected void initialDataSetting() {
		
		Bundle bundle = getIntent().getExtras();		
		// With no extras at all, neither the phone number nor any rows are set.
		if (bundle != null) {
			m_phoneNum = bundle.getString(BUNDLE_PHONENUM);
			// Static list shared through OrderManager; this page reads it here and sets it to null
			// when it closes.
			m_arrLastDeliveryOdrList = OrderManager.getM_arrLastDeliveryOdrList();
			if (m_arrLastDeliveryOdrList != null && m_arrLastDeliveryOdrList.size() > 0) {
				drawLatestView(m_arrLastDeliveryOdrList);
			} else {
				
				if(m_phoneNum != null && !m_phoneNum.equals("")) {
					((FontTextView) findViewById(R.id.TV_LATEST_LIST_PHONENUM)).setText(m_phoneNum);
				}else{
					((FontTextView) findViewById(R.id.TV_LATEST_LIST_PHONENUM)).setText("");
				}
			}
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			//back key
			try {
				// Clearing the shared list on back stops these orders from reappearing next time;
				// a failure is only logged, and the key still goes to super.
				OrderManager.setM_arrLastDeliveryOdrList(null);
			} catch (Exception e) {
				Trace.Error("++ e.getMessage() = %s", e.getMessage());
				e.printStackTrace();
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void onClick(View v) {
		Trace.Debug("++ OrderDetailListDialog.onClick()");
		switch (v.getId()) {
			case R.id.FL_EXIT:
			case R.id.BT_CANCEL:
			case R.id.BTN_DIALOG_EXIT:
				Trace.Debug(">> BT_CLOSE");
				OrderManager.setM_arrLastDeliveryOdrList(null);
				finishPage();
				break;
			case R.id.FL_ORDER_PAGE_UP:
				Trace.Debug(">> FL_PAGE_UP");
				m_tlvLatestOrder.pageUp();
				// The scroll cases return at once and skip super.onClick and the closing trace,
				// unlike the close and OK cases.
				return;
			case R.id.FL_ORDER_ONE_UP:
				Trace.Debug(">> FL_ONE_UP");
				m_tlvLatestOrder.scrollUp();
				return;
			case R.id.FL_ORDER_ONE_DOWN:
				Trace.Debug(">> FL_ONE_DOWN");
				m_tlvLatestOrder.scrollDown();
				return;
			case R.id.FL_ORDER_PAGE_DOWN:
				Trace.Debug(">> FL_PAGE_DOWN");
				m_tlvLatestOrder.pageDown();
				return;
			case R.id.BT_OK:
				if(nPosition == null) {
					Toast.makeText(getApplicationContext(), "주문내역을 선택 하세요.", 3).show();
				} else {
					Intent intent = new Intent();
					// The position goes back as a string under this extra key, taken from the
					// list's selected position.
					intent.putExtra("ACTIVITY_RESULT_SEPERATOR", nPosition);
					setResult(RESULT_OK, intent);
					finishPage();
				}
				break;
			default :

				break;
		}
		super.onClick(v);
		Trace.Debug("-- OrderDetailListDialog.onClick()");
	}

	private void drawLatestView(ArrayList<ExDeliveryOrderTable> m_arrLastDeliveryOdrList) {
			
		if (m_phoneNum != null && !m_phoneNum.equals("")) {
			((FontTextView) findViewById(R.id.TV_LATEST_LIST_PHONENUM)).setText(m_phoneNum);
		} else {
			((FontTextView) findViewById(R.id.TV_LATEST_LIST_PHONENUM)).setText("");
		}

        // Column view ids in the same order as each row array: date, total amount, item text.
        int[] rowIds = { R.id.TV_LATEST_ORDER_LIST_DATE, R.id.TV_LATEST_ORDER_LIST_PAYMENT, R.id.TV_LATEST_ORDER_LIST, };
		    	
		DOdr dOdr;
		Delivery delivery;
		ArrayList<DOdr> arrOrderList;
		ArrayList<TableListDataPack> initials = new ArrayList<TableListDataPack>();

		for (int i = 0; i < m_arrLastDeliveryOdrList.size(); i++) {
			String[] row;
			delivery = m_arrLastDeliveryOdrList.get(i).getDelivery();
			arrOrderList = m_arrLastDeliveryOdrList.get(i).getOrderList();
			final String strDate = delivery.getOdrDttm();
			StringBuffer strBuf = new StringBuffer("");
	    	
			if (arrOrderList != null && arrOrderList.size() > 0) {				
	    		final int nCnt = arrOrderList.size();
	    		for(int j=0; j < nCnt; j++) {		    			
	    			dOdr = arrOrderList.get(j);
	    			// Lines whose count is zero or less add no text; for example, name Rice,
	    			// weight 200 and count 2 add "Rice(200g) 2" plus a comma when more lines
	    			// follow.
	    			if (dOdr.getPdtCnt() > 0) {
	    				strBuf.append(dOdr.getPdtNm());
		    			final long lPdtWeight = dOdr.getPdtWt();
		    			if (lPdtWeight > 0) {
		    				strBuf.append("(");
		    				strBuf.append(lPdtWeight);
		    				strBuf.append("g)");
		    			}		    			
		    			strBuf.append(" ");
		    			strBuf.append(dOdr.getPdtCnt());
		    			if (j < nCnt-1) {
		    				strBuf.append(",");
		    			}
	    			}
	    		}
	    	}		    	
			// An order with an empty date adds no row, so later rows shift up one place against
			// the order list.
			if (!TextUtils.isEmpty(strDate)) {
				row  = new String[]{ Utility.toDateByToken(strDate, "-"), 
						 UtilStr.getDecimalFormat(m_arrLastDeliveryOdrList.get(i).getTotalSaleAmt()), 
						 strBuf.toString()
				};
				
				TableListDataPack addPack = new TableListDataPack(row, false);
				initials.add(addPack);
			}
		}	
		
		int nMinimunSize = m_nListItemMaxCnt;
		Trace.Debug(">> nMinimunSize = "+nMinimunSize);
		
		int cnt = initials.size();
		
		// 빈 행으로 화면 최소 행 수를 채움
		if(cnt < m_nListItemMaxCnt) {
			int nIndex = cnt;
			// Padding rows all share this array of single spaces so that empty cells still draw.
			String[] row  = new String[]{" ", " ", " "};
			for(nIndex = cnt; nIndex < m_nListItemMaxCnt; nIndex++) {
				TableListDataPack addPack = new TableListDataPack(row, false);
				initials.add(addPack);
			}
		}
		// The page size is passed as the minimum row count, the same count the padding above fills
		// up to.
		m_tlvLatestOrder.initTableListView(rowIds, initials, nMinimunSize);
		m_tlvLatestOrder.checkScrollBtn(-1);
	}
	
	@Override
	public void onSelectionTopIndex(int index) {
		int nTotalSize = m_tlvLatestOrder.getItemCount();
		Trace.Debug(">> nTotalSize = "+nTotalSize);
		// Each scroll button is enabled only when the list can move in that direction
		boolean bCanDown = Math.max(index, 0) + m_nListItemMaxCnt < nTotalSize;
		boolean bCanUp = index > 0;
				((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_DOWN)).setEnabled(bCanDown);
				((FrameLayout)findViewById(R.id.FL_ORDER_ONE_DOWN)).setEnabled(bCanDown);

				((FrameLayout)findViewById(R.id.FL_ORDER_PAGE_UP)).setEnabled(bCanUp);
				((FrameLayout)findViewById(R.id.FL_ORDER_ONE_UP)).setEnabled(bCanUp);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The stored value is the list's own selected position, not the position argument passed
		// to this callback.
		nPosition = ""+m_tlvLatestOrder.getSelectedPosition();
		findViewById(R.id.BT_OK).setEnabled(true);
	}

}
