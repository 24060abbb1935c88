/*
 * Shows seats for the empty-seat function and lets only tables in state 101, 108 or 109 be picked.
 * setData refreshes the base view, then dims the other states and attaches a click listener only
 * to the allowed ones. A tap marks the seat with m_llSeatMovePaidTable, hands the table to the
 * hosting SeatFunctionPage, and detaches the listener. Further taps on the same seat then do
 * nothing until setData runs again.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.sale.page.SeatFunctionPage;

/**
 * 빈 좌석 테이블 클래스
 */
public class SeatEmptyTableView extends SeatTableView {

	public SeatEmptyTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeatEmptyTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeatEmptyTableView(Context context) {
		super(context);
	}

	public void setData(long[] arrGroupUidList, int paidCost, int totalCost, DStoreTbl tableData, boolean isCheck, boolean isDimed) {
		super.setData(arrGroupUidList, paidCost, totalCost, tableData, isCheck, isDimed);

		disableSetting();
		setListener();
	}

	protected void disableSetting() {
		Trace.Debug("++ SeatEmptyTableView.disableSetting()");

		if (101 == getTableState() || 108 == getTableState() || 109 == getTableState()) {
			setSeatDisable(false);
		} else {
			setSeatDisable(true);
		}
		Trace.Debug("-- SeatEmptyTableView.disableSetting()");
	}
   
   /**
    * 탭된 테이블 선택
    * 
    * @param bSelect
    */
   protected void selectView(boolean bSelect) {
   	Trace.Debug("++ SeatShareTableView.selectView()");
   	// Showing the marker uses the same three allowed states as disableSetting and setListener.
   	// Hiding it happens for any state.
   	if(bSelect) {
   		if (101 == getTableState() || 108 == getTableState() || 109 == getTableState()) {
   			m_llSeatMovePaidTable.setVisibility(View.VISIBLE);
   		}
   	} else {
   		m_llSeatMovePaidTable.setVisibility(View.GONE);
   	}
   	Trace.Debug("-- SeatShareTableView.selectView()");
   }
	protected void setListener() {
		Trace.Debug("++ SeatEmptyTableView.setListener()");

		// Clickability follows the same state test as disableSetting, so a dimmed seat also never
		// reacts to taps.
		if (101 == getTableState() || 108 == getTableState() || 109 == getTableState()) {
			m_llSeatBg.setOnClickListener(this);
		} else {
			m_llSeatBg.setOnClickListener(null);
		}
		Trace.Debug("-- SeatEmptyTableView.setListener()");
	}

	public void onClick(View v) {
		Trace.Debug("++ SeatEmptyTableView.onClick()");

		if (v.getId() == R.id.LL_SEAT_BACKGROUND) {
			// The cast requires the view's context to be a SeatFunctionPage.
			SeatFunctionPage seatFunction = (SeatFunctionPage) m_context;

			selectView(true);
			if (seatFunction != null) {
				seatFunction.addSelectTable(m_Table);
				// Removing the listener after the first tap stops the same table from being added
				// to the page's selection twice.
				m_llSeatBg.setOnClickListener(null);
			}
		} else {
			Trace.Debug("-- SeatEmptyTableView.onClick()");
		}
	}
}
