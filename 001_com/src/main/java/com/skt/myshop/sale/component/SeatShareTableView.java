package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.sale.page.SeatFunctionPage;

/*****************************************************************************
*<pre>
* FileName  	:	SeatShareTableView.java
* Description	:	테이블 이동/공유 와 관련된 테이블 View 
*</pre>
*****************************************************************************/
public class SeatShareTableView extends SeatTableView {

	/*************************************************************************
	* Constructor ( Overriding )
	/************************************************************************/	
	public SeatShareTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeatShareTableView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public SeatShareTableView(Context context) {
		super(context);		
	}

	/*************************************************************************
	 * Method Name   	:  setData
	 * Parameter     	:  long[] arrGroupUidList, int payedCost, int totalCost, DStoreTbl tableData, boolean isCheck , boolean isDimed
	 * Return       	:  void
	 * Description     :  테이블 정보 셋팅(Override)
	/************************************************************************/
	@Override
	public void setData(long[] arrGroupUidList, int payedCost, int totalCost, DStoreTbl tableData, boolean isCheck , boolean isDimed) {
		super.setData(arrGroupUidList, payedCost, totalCost, tableData,
				isCheck, isDimed);
		
		// Uses isCheck directly and leaves the selected flag unchanged. disableSetting still
		// depends on that flag.
		selectView(isCheck);
	}
	
	/*************************************************************************
	 * Method Name   	:  setCurrentStep
	 * Parameter     	:  int nStep
	 * Return       	:  void
	 * Description     :  현재단계 지정 (override)
	 **************************************************************************/
	@Override
	protected void setCurrentStep(int nStep) {
		super.setCurrentStep(nStep);
		
		// Dimming is reapplied before listeners. A selected table stays dimmed because
		// disableSetting also checks getTableSelect().
		disableSetting();
		setListener();
	}
	
	/*************************************************************************
	 * Method Name   	:  disableSetting
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  최초 테이블 정보 셋팅 (override)
	/************************************************************************/
	@Override
	protected void disableSetting() {
		Trace.Debug( "++ SeatShareTableView.disableSetting()" );
		
		// A table is active only in state 102 or 101 and while not yet selected.
		if((getTableState() == TABLE_STATE_NO_EMPTY || getTableState() == TABLE_STATE_FIRST_PAYMENT) && !getTableSelect()) {
			setSeatDisable(false);
		} else {
			setSeatDisable(true);
		}
		
		Trace.Debug( "-- SeatShareTableView.disableSetting()" );
	}
	
	/*************************************************************************
	 * Method Name   	:  selectView
	 * Parameter     	:  boolean bSelect
	 * Return       	:  void
	 * Description     :  테이블 선택상태 설정
	/************************************************************************/
	protected void selectView(boolean bSelect) {
		Trace.Debug( "++ SeatShareTableView.selectView()" );
		
		// State 102 shows the move layout and 101 the paid-table layout. Other states keep their
		// current visibility when selected.
		if(bSelect) {
			if(getTableState() == TABLE_STATE_NO_EMPTY) {
				m_llSeatMove.setVisibility(View.VISIBLE);
				m_llSeatMovePaidTable.setVisibility(View.GONE);
			} else if(getTableState() == TABLE_STATE_FIRST_PAYMENT ) {
				m_llSeatMove.setVisibility(View.GONE);
				m_llSeatMovePaidTable.setVisibility(View.VISIBLE);
			}
		} else {
			m_llSeatMove.setVisibility(View.GONE);
			m_llSeatMovePaidTable.setVisibility(View.GONE);
		}
		Trace.Debug( "-- SeatShareTableView.selectView()" );
	}	

	/*************************************************************************
	 * Method Name   	:  setListener
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  리스너 설정 (Override)
	/************************************************************************/
	@Override
	protected void setListener() {
		Trace.Debug( "++ SeatShareTableView.setListener()" );		
		// Listener choice also checks the selected flag, so a step change does not reattach the
		// listener to a table that was already selected.
		if((getTableState() == TABLE_STATE_NO_EMPTY || getTableState() == TABLE_STATE_FIRST_PAYMENT) && !getTableSelect())
			m_llSeatBg.setOnClickListener(this);
		else
			m_llSeatBg.setOnClickListener(null);
		Trace.Debug( "-- SeatShareTableView.setListener()" );
	}
	/*************************************************************************
	 * Method Name   	:  onClick
	 * Parameter     	:  View v
	 * Return       	:  void
	 * Description     :  안드로이드 터치 리스너. (Override)
	/************************************************************************/
	@Override
	public void onClick(View v) {		
		Trace.Debug("++ SeatShareTableView.onClick()");
		if(v.getId() == R.id.LL_SEAT_BACKGROUND ){			
			selectView(!getTableSelect());
			// The seat is dimmed before asking the page, so it looks taken while addSelectTable
			// decides.
			setSeatDisable(true);
									
			// 테이블의 선택상태를 변경하여 이동버튼을 보이게 하고
			SeatFunctionPage seatFunction = (SeatFunctionPage) m_context;		
			// 테이블 선택 			
			if(seatFunction!=null) {
				// A true result means the page accepted the table. On false, the visuals are
				// rolled back and the flag stays unselected.
				if(seatFunction.addSelectTable(m_Table) == true) {
					// 선택될경우 TRUE, 아닐경우 처리후 FALSE
					setTableSelect(true);
					// Removing the listener stops the same table from being added twice.
					m_llSeatBg.setOnClickListener(null);	
				} else {
					// Rollback: hide both layouts and undim, so the table can be chosen again.
					selectView(false);
					setSeatDisable(false);
				}
			}
		}	else {			
			Trace.Debug("-- SeatShareTableView.onClick()");
		}		
	}
	
}
