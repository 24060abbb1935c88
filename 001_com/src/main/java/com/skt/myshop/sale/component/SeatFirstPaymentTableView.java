/*
 * Lets a seat on the first-payment screen open an order for payment. A seat is enabled and
 * clickable only when isDisableSeat is true, meaning state 102, 103 or 105 with a positive sale
 * uid. setData stores the group uid list and then applies these rules. A tap is debounced, adds
 * the table to the hosting FirstPaymentSeatPage, and stops with an error if the page reports a
 * table version change. Otherwise it builds an IntentData, pushes OrderPage with it under
 * "DATA_ORDER_UID", and finishes the current page.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.sale.page.FirstPaymentSeatPage;
import com.skt.myshop.sale.page.IntentData;
import com.skt.myshop.sale.page.OrderPage;

/**
 * 선불 결제 좌석 테이블 클래스
 */
public class SeatFirstPaymentTableView extends SeatTableView {

	public SeatFirstPaymentTableView(Context context) {
		super(context);
	}

	public SeatFirstPaymentTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeatFirstPaymentTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Minimum gap in milliseconds between two accepted taps.
	 */
	private static final long COMBO_CLICK_CHECK_TIME = 500;
	private long m_lClickTime = 0;
	/**
	 * The uid list passed to setData may be null. onClick then replaces it with a one-element
	 * array holding this table's uid and keeps that array for later taps.
	 */
	private long[] m_arrGroupIds;
	
	public void setData(long[] arrGroupUidList, int paidCost, int totalCost, DStoreTbl tableData, boolean isCheck, boolean isDimed) {
		super.setData(arrGroupUidList, paidCost, totalCost, tableData, isCheck, isDimed);
		m_arrGroupIds = arrGroupUidList;
		disableSetting();
		setListener();
	}
	
	protected void disableSetting() {
		Trace.Debug("++ FirstPaymentSeatPage.disableSetting()");
		
		if (isDisableSeat()) {
			// 매출이 있는 테이블은 선택 가능하게..
			setSeatDisable(false);
		} else {
			// 그 외 테이블은 선택불가...
			setSeatDisable(true);
		}
		
		Trace.Debug("-- FirstPaymentSeatPage.disableSetting()");
	}

	protected void selectView(boolean bSelect) {
		Trace.Debug("++ FirstPaymentSeatPage.selectView()");
		if(bSelect) {
			if (isDisableSeat()) {
				// 선택 가능한 테이블만 선택 표시
				m_llSeatMove.setVisibility(View.VISIBLE);
			}
		} else {
			m_llSeatMove.setVisibility(View.GONE);
		}
		Trace.Debug("-- FirstPaymentSeatPage.selectView()");
	}

	protected void setListener() {
		Trace.Debug("++ FirstPaymentSeatPage.setListener()");

		if (isDisableSeat()) {
			m_llSeatBg.setOnClickListener(this);
		} else {
			m_llSeatBg.setOnClickListener(null);
		}
		Trace.Debug("-- FirstPaymentSeatPage.setListener()");
	}
    
    /**
     * Only an accepted tap moves m_lClickTime, so the window counts from the last accepted tap.
     * Example: taps at 1000, 1400 and 1600 ms give accepted, rejected (a 400 ms gap) and accepted
     * (a 600 ms gap from 1000). The starting value of 0 lets the first tap through.
     */
    private boolean isComboClick() {
        long lCurrentTime = System.currentTimeMillis();

        if( (lCurrentTime - m_lClickTime) <= COMBO_CLICK_CHECK_TIME){
            return true;
        }else{
            m_lClickTime = lCurrentTime;
        }

        return false;
    }
	
	public void onClick(View v) {
	    Trace.Debug("FirstPaymentSeatPage.onClick(v.getId())" + v.getId());
		if (isComboClick()) {
            return;
        }

		if (v.getId() == R.id.LL_SEAT_BACKGROUND) {
			((FirstPaymentSeatPage) m_context).addSelectTable(m_Table);
			
			// The table is added to the page's selection before the version check, so the
			// selection is updated even when the check fails and the order page is not opened.
			if (((FirstPaymentSeatPage) m_context).isTblVerChanged()) {  // 테이블 변경 버전 체크
				((FirstPaymentSeatPage) m_context).showTableVerError();
				return;
			}

			long[] ntableUID = {m_Table.getTblUid()};

			String strTableStateCode = m_Table.getTblStsCd();
	        Trace.Debug("FirstPaymentSeatPage.onClick(ntableUID)" + ntableUID);
			IntentData intentData = new IntentData();

			if(m_arrGroupIds == null)
				m_arrGroupIds = new long[] { m_Table.getTblUid() };
			
			intentData.setUid(m_arrGroupIds);
			intentData.setPayType(1000);
			intentData.setTableStatus(strTableStateCode);

			// Order mode is 0 only for a state 100 or 103 table whose order list is empty. Every
			// other case gets mode 1.
			if ((100 == getTableState() || 103 == getTableState())  
					&& m_Table.getOdrList().size() <= 0)
			{
				intentData.setOrderMode(0);
			} else {
			   intentData.setOrderMode(1);
			}

			// OrderPage is pushed before this page is finished.
			Bundle pBundle = new Bundle();
			pBundle.putParcelable("DATA_ORDER_UID", intentData);
			((Page) getContext()).pushPage(OrderPage.class, pBundle);
			((Page) getContext()).finishPage();
		}
	}
	
	private boolean isDisableSeat() {
		return (103 == getTableState() || 102 == getTableState() 
				|| 105 == getTableState()) && m_Table.getSaleUid() > 0;
	}
}
