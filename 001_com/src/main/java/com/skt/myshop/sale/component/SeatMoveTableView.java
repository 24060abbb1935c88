package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.sale.page.MoveSeatPage;
import com.skt.myshop.sale.page.SeatFunctionPage;
import com.skt.myshop.util.UIUtility;

/*****************************************************************************
*<pre>
* FileName  	:	SeatMoveTableView.java
* Description	:	테이블 이동/공유 와 관련된 테이블 View 
*</pre>
*****************************************************************************/
public class SeatMoveTableView extends SeatTableView {

	/*************************************************************************
	* Constructor ( Overriding )
	/************************************************************************/	
	public SeatMoveTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeatMoveTableView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public SeatMoveTableView(Context context) {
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
		// Runs the step-one selection visuals from isCheck whatever the current step is.
		super.setData(arrGroupUidList, payedCost, totalCost, tableData, isCheck, isDimed);
		
		setBGOneStep(isCheck);
	}
	
	/*************************************************************************
	 * Method Name   	:  setCurrentStep
	 * Parameter     	:  int nStep
	 * Return       	:  void
	 * Description     :  현재단계 지정 (override)
	 **************************************************************************/
	@Override
	protected void setCurrentStep(int nStep) {
		// After the step changes, fonts, dimming and listeners are reapplied in that order. All of
		// them read getCurrentStep().
		super.setCurrentStep(nStep);
		
		fontSetting();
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
		Trace.Debug( "++ SeatMoveTableView.disableSetting()" );
		
		// In step MOVE_VIEW_STEP1 only states 102 and 101 are active. In any other step only state
		// 100 is active.
		if(getCurrentStep() == SeatFunctionPage.MOVE_VIEW_STEP1) {			

			Trace.Debug( " >> SeatMoveTableView.disableSetting( MoveSeatPage.MOVE_VIEW_STEP1)" );			
			// 이동할 테이블
			if(getTableState() == TABLE_STATE_NO_EMPTY || getTableState() == TABLE_STATE_FIRST_PAYMENT)
				setSeatDisable(false);
			else {
				Trace.Debug( " >> SeatMoveTableView.disableSetting( MoveSeatPage.MOVE_VIEW_STEP2)" );							
				// 이동대상 테이블 (대상 아닌 테이블 DIM처리)
				setSeatDisable(true);	
			}
		} else {			
			// 이동 후 주문요청 가능/불가능 테이블
			if(getTableState() == TABLE_STATE_EMPTY)
				setSeatDisable(false);
			else {
				setSeatDisable(true);
			}
		}

		Trace.Debug( "-- SeatMoveTableView.disableSetting()" );
	}
	
	/*************************************************************************
	 * Method Name   	:  selectView
	 * Parameter     	:  boolean bSelect
	 * Return       	:  void
	 * Description     :  테이블 선택상태 설정 (Override)
	/************************************************************************/
	protected void selectView(boolean bSelect) {
		Trace.Debug( "++ SeatMoveTableView.selectView()" );
		
		// In step MOVE_VIEW_STEP1 both move layouts are managed. In other steps only m_llSeatMove is
		// shown, and only for a selected table in state 100.
		if(getCurrentStep() == SeatFunctionPage.MOVE_VIEW_STEP1) {
			setBGOneStep(bSelect);
		} else {			
			if(bSelect) {
				if(getTableState() == TABLE_STATE_EMPTY) {
					m_llSeatMove.setVisibility(View.VISIBLE);	
				}
			} else {
				m_llSeatMove.setVisibility(View.GONE);
			}
		}
		Trace.Debug( "-- SeatMoveTableView.selectView()" );
	}
	
	/*************************************************************************
	 * Method Name   	:  setBGOneStep
	 * Parameter     	:  boolean isSelect
	 * Return       	:  void
	 * Description     :  1단계 테이블 설정
	/************************************************************************/
	private void setBGOneStep( boolean isSelect )
	{
		if ( isSelect )
		{
			// States 103 and 102 show the move layout. States 101 and 108 show the paid-table
			// layout. Any other state leaves both as they were.
			if( getTableState() == TABLE_STATE_GROUP_MASTER || getTableState() == TABLE_STATE_NO_EMPTY )
			{
				m_llSeatMove.setVisibility(View.VISIBLE);
				m_llSeatMovePaidTable.setVisibility(View.GONE);
				
			}
			else if(getTableState() == TABLE_STATE_FIRST_PAYMENT || getTableState() == TABLE_STATE_FP_GROUP_MASTER )
			{
				m_llSeatMove.setVisibility(View.GONE);
				m_llSeatMovePaidTable.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			m_llSeatMove.setVisibility(View.GONE);
			m_llSeatMovePaidTable.setVisibility(View.GONE);
		}
	}
	
	/*************************************************************************
	 * Method Name   	:  setListener
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  리스너 설정 (Override)
	/************************************************************************/
	@Override
	protected void setListener() {
		Trace.Debug( "++ SeatMoveTableView.setListener()" );
		// Listener states match disableSetting for each step, so only undimmed tables take clicks.
		if( getCurrentStep() == SeatFunctionPage.MOVE_VIEW_STEP1 )
		{
			if( getTableState() == TABLE_STATE_NO_EMPTY || getTableState() == TABLE_STATE_FIRST_PAYMENT )
				m_llSeatBg.setOnClickListener(this);					
			else
				m_llSeatBg.setOnClickListener(null);			
		}
		else
		{
			if(	getTableState() == TABLE_STATE_EMPTY)
				m_llSeatBg.setOnClickListener(this);		
			else
				m_llSeatBg.setOnClickListener(null);		
		}		
	}
	/*************************************************************************
	 * Method Name   	:  onClick
	 * Parameter     	:  View v
	 * Return       	:  void
	 * Description     :  안드로이드 터치 리스너. (Override)
	/************************************************************************/
	@Override
	public void onClick(View v) {
		Trace.Debug("++ SeatMoveTableView.onClick()");
		// selectView sees the inverted flag before the flag itself is updated below.
		if(v.getId() == R.id.LL_SEAT_BACKGROUND ){
			
			// 이동버튼이 보이게 한후
			selectView(!getTableSelect());

			MoveSeatPage seatFunction = (MoveSeatPage) m_context;										
			// A null context casts to null, so this check skips the page call. In that case the
			// flag stays unselected.
			if(!getTableSelect() && seatFunction!=null)
			{
				// 테이블 선택 
				seatFunction.addSelectTable(m_Table);
				// The flag is set only when the table was unselected. A second click hides the
				// layouts, but the table stays selected.
				setTableSelect(true);
			}
		}	
	}
		
	/*************************************************************************
	 * Method Name   	:  fontSetting
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  테이블 사이즈 별 폰트 크기 설정
	/************************************************************************/
	private void fontSetting() {
		// Table size type "2" and other values set different text views. The wide "2" case sets
		// only price text, the narrow "2" case only the seat number, and the narrow other case
		// both price and contents.
		if(DStorePos.getInstance(m_context).getTblSzTp().equals("2")) {
			if(UIUtility.isWideScreen(m_context))
			{
				m_tvPriceNStage.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension( R.dimen.y_10dp));
			} else { 		
				
				m_tvSeatNum.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension( R.dimen.y_14dp ) );
			} 
		} else {
			if(UIUtility.isWideScreen(m_context))
			{
				m_tvPriceNStage.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension( R.dimen.y_19dp ) );
			} else { 
				m_tvPriceNStage.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension( R.dimen.y_17dp ) );			
				m_tvContents.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension( R.dimen.y_13dp) );
			}
		}
	}	

}
