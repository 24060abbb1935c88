/*
 * Shows one group-seat table on the separation screen and lets only group-master tables be picked.
 * After setData, tables whose state is TABLE_STATE_FP_GROUP_MASTER or TABLE_STATE_GROUP_MASTER
 * stay active; every other table is dimmed and loses its click listener. The hosting context must
 * be a GroupSeatSeparationPage that is also a SeatFunctionPage. A click adds the table to that
 * page's selection. The page then either shows a discount error, shows a table-version error, or
 * writes the group data through updateGroupDataToDB.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.sale.page.GroupSeatSeparationPage;
import com.skt.myshop.sale.page.SeatFunctionPage;

/*****************************************************************************
*<pre>
* FileName  	:	SeatGroupTableSeparationView.java
* Description	:	분리처리 시 단체석 테이블 화면 
*</pre>
*****************************************************************************/
public class SeatGroupTableSeparationView extends SeatTableView {
	/*************************************************************************
	* Constructor ( Overriding )
	/************************************************************************/
	public SeatGroupTableSeparationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public SeatGroupTableSeparationView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		initialize();
	}

	public SeatGroupTableSeparationView(Context context) {
		super(context);		
		initialize();
	}
		
	/*************************************************************************
	 * Method Name   	:  initialize
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  화면 초기화
	/************************************************************************/
	private void initialize() {
	}		
	
	/*************************************************************************
	 * Method Name   	:  setData
	 * Parameter     	:  long[] arrGroupUidList, int paidCost, int totalCost, DStoreTbl tableData, boolean isCheck , boolean isDimed
	 * Return       	:  void
	 * Description     :  테이블 정보 셋팅(Override)
	/************************************************************************/
	@Override
	public void setData(long[] arrGroupUidList, int paidCost, int totalCost, DStoreTbl tableData, boolean isCheck , boolean isDimed) {
		super.setData(arrGroupUidList, paidCost, totalCost, tableData,
				isCheck, isDimed);
		
		// Both calls run after super.setData so their getTableState checks use the newly set data.
		disableSetting();
		setListener();
	}
	
	/*************************************************************************
	 * Method Name   	: setCurrentStep
	 * Parameter     	: int nStep
	 * Return       	: void
	 * Description     : 현재 단계 지정(Override)
	 **************************************************************************/
	@Override
	protected void setCurrentStep(int nStep) {
		super.setCurrentStep(nStep);
	}

	public DStoreTbl getTableData()
	{
		return m_Table;
	}

	@Override
	protected void disableSetting() {
		// A table stays active only if it is one of the two group-master states; any other state
		// is dimmed and its seat background stops taking clicks.
		if(getTableState() != TABLE_STATE_FP_GROUP_MASTER && getTableState() != TABLE_STATE_GROUP_MASTER) {
			setSeatDisable(true);
			setEnableSeatSelection(false);
		} else {
			setSeatDisable(false);
			setEnableSeatSelection(true);
		}
	}
	
	public void setEnableSeatSelection( boolean isEnable )
	{		
		if ( !isEnable ) 
		{ 
			m_llSeatBg.setOnClickListener(null); 
		}
		else 
		{ 
			m_llSeatBg.setOnClickListener(this); 
		}
	}

	@Override
	protected void setListener() {
		// This uses the same state test as disableSetting, so the click listener always agrees
		// with the dimmed or active look.
		if(getTableState() == TABLE_STATE_FP_GROUP_MASTER || getTableState() == TABLE_STATE_GROUP_MASTER) {
			setEnableSeatSelection(true);
		} else {
			setEnableSeatSelection(false);
		}
	}

	/*************************************************************************
	 * Method Name   	: onClick
	 * Parameter     	: View v
	 * Return       	: void
	 * Description     : 안드로이드 클릭 리스너
	/************************************************************************/
	@Override
	public void onClick(View v) {
		// This debounces clicks using the time of the last accepted click. For example, with a
		// last click at 10,000 ms, a click at 10,600 gives 600, which is inside (0, 1000), so it
		// is ignored. A click at 11,200 gives 1,200, so it is accepted and becomes the new
		// reference. Ignored clicks do not move the reference time.
		long lMiliSeconds = System.currentTimeMillis( );
    	long lClickTime = lMiliSeconds - MILLISECOND_RELAY_CLICK_TIME;
    	if( lClickTime > 0 && lClickTime < (1000) )
    	{
    		return;
    	}
    	MILLISECOND_RELAY_CLICK_TIME = lMiliSeconds;
    	
		if(v.getId() == R.id.LL_SEAT_BACKGROUND || v.getId() == R.id.CB_GROUP){
			// 단체석정보 tableData 전달!
			GroupSeatSeparationPage seatFunction = (GroupSeatSeparationPage) m_context;
			// The table is added to the page's selection before hasDc runs, so the discount check
			// includes this table.
			seatFunction.addSelectTable(m_Table );
			
			boolean isHasDc = ((SeatFunctionPage)m_context).hasDc(((SeatFunctionPage)m_context).getSelectList());
			
			// When the selection has a discount, a message box is shown and nothing is written.
			if(isHasDc){
				((AbstractPage)m_context).showMsgBox(-1, 1, m_context.getString(R.string.group_seat), m_context.getString(R.string.group_seat_separation_error), m_context.getString(R.string.str_ok), "", 0);
				return;
			}
			
			// Group data is written only if the page reports that the table version has not
			// changed.
			if(seatFunction.isTblVerChanged())
			{
				seatFunction.showTableVerError();
			}
			else
			{
				seatFunction.updateGroupDataToDB(m_Table);
			}
		}				

	}
	
}
