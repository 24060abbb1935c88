/*
 * Decides which seats can be picked on the delete-order screen and passes a tapped seat to the
 * hosting DeleteOrderSeatPage. Each setData call refreshes the view through the base class and
 * then re-runs disableSetting, which sets both the disabled look and the click listener together.
 * A state 102 table is always enabled. A state 103 table is enabled only when its order list holds
 * a real ordered item. Every other state is disabled and ignores taps.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.sale.page.DeleteOrderSeatPage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 주문 삭제 좌석 테이블 클래스
 * 
 */
public class SeatDeleteOrderTableView extends SeatTableView {

	public SeatDeleteOrderTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeatDeleteOrderTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeatDeleteOrderTableView(Context context) {
		super(context);
	}
	
	public void setData(long[] arrGroupUidList, int paidCost, int totalCost, DStoreTbl tableData, boolean isCheck, boolean isDimed) {
		// The base setData binds the new table first, so disableSetting reads this table's state
		// and orders rather than those of a previous one.
		super.setData(arrGroupUidList, paidCost, totalCost, tableData, isCheck, isDimed);

		disableSetting();
	}
	
	protected void disableSetting() {
		
		boolean bActivation = false;

		// 상태 102 테이블과, 주문 상품이 있는 상태 103 테이블만 활성화
		if (103 == getTableState() || 102 == getTableState()) {

			// Example: a 103 table whose orders all have a null product or a count of 0 ends the
			// loop with bActivation still false and stays disabled. The first qualifying order
			// stops the scan.
			if (103 == getTableState()) {
				if (m_Table.getOdrList() != null && !m_Table.getOdrList().isEmpty()) {
					ArrayList<DOdr> arrOrderList = m_Table.getOdrList();
					Iterator<DOdr> orderIterator = arrOrderList.iterator();
					while (orderIterator.hasNext()) {
						DOdr oderItem = orderIterator.next();
						if (oderItem.getPdt() != null && oderItem.getPdtCnt() > 0) {
							bActivation = true;
							break;
						}
					}
				}
			} else {
				bActivation = true;
			}
		}
		// 그 외 테이블은 disable..
		ActivateSeat(bActivation);
	}
	
	/**
	 * Keeps the dimmed look and clickability in step: an enabled seat gets this view as its
	 * listener, and a disabled one has its listener removed.
	 */
	private void ActivateSeat(boolean bActivation) {
		setSeatDisable(!bActivation);
		if (bActivation) {
			m_llSeatBg.setOnClickListener(this);
		} else {
			m_llSeatBg.setOnClickListener(null); // 비활성 테이블은 클릭 해제..
		}
	}
	
	public void onClick(View v) {

		if (v.getId() == R.id.LL_SEAT_BACKGROUND) {
			// The cast needs the view's context to be a DeleteOrderSeatPage.
			DeleteOrderSeatPage pageInstance = (DeleteOrderSeatPage) m_context;
			pageInstance.addSelectTable(m_Table);
		}
	}
}
