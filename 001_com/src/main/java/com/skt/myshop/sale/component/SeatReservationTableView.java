package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStoreTbl;

/*****************************************************************************
*<pre>
* FileName  	:	SeatReservationTableView.java
* Description	:	예약 테이블 화면 
*</pre>
*****************************************************************************/
public class SeatReservationTableView extends SeatTableView {
	/*************************************************************************
	* Constructor ( Overriding )
	/************************************************************************/
	public SeatReservationTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeatReservationTableView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public SeatReservationTableView(Context context) {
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
		super.setData(arrGroupUidList, payedCost, totalCost, tableData, isCheck, isDimed);
		
		// The state rule is reapplied after every data update. setListener is not called from
		// here.
		disableSetting();
	}	
	
	/*************************************************************************
	 * Method Name   	:  disableSetting
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  비활성화 처리 (overriding)
	/************************************************************************/
	@Override
	protected void disableSetting() {
		Trace.Debug( "++ SeatReservationTableView.disableSetting()" );
		// States 100, 105 and 109 stay active. setListener uses the same three states, so only
		// undimmed tables get a listener.
		if(getTableState() == TABLE_STATE_EMPTY || getTableState() == TABLE_STATE_RESERVATION || getTableState() == TABLE_STATE_FP_RESERVATION) {
			setSeatDisable(false);
		} else {
			setSeatDisable(true);
		}
		Trace.Debug( "-- SeatReservationTableView.disableSetting()" );
	}

	/*************************************************************************
	 * Method Name   	:  setListener
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  리스너 설정 (Override)
	/************************************************************************/
	@Override
	protected void setListener() {	
		Trace.Debug( "++ SeatReservationTableView.setListener()" );
		if(getTableState() == TABLE_STATE_EMPTY || getTableState() == TABLE_STATE_RESERVATION || getTableState() == TABLE_STATE_FP_RESERVATION)
			m_llSeatBg.setOnClickListener(this);
		else 
			m_llSeatBg.setOnClickListener(null);		
		Trace.Debug( "-- SeatReservationTableView.setListener()" );
	}

	/*************************************************************************
	 * Method Name   	:  onClick
	 * Parameter     	:  View v
	 * Return       	:  void
	 * Description     :  안드로이드 터치 이벤트 (Override)
	/************************************************************************/
	@Override
	public void onClick(View v) {
		Trace.Debug( "++ SeatReservationTableView.onClick()" );
		if(v.getId() == R.id.LL_SEAT_BACKGROUND )
		{		
			if(getTableState() == TABLE_STATE_EMPTY) {
			}
		} else {			
			Trace.Debug( "-- SeatReservationTableView.onClick()" );
		}
	}	
	
}
