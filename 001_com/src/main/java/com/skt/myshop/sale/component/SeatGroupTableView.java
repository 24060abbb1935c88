package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.sale.page.GroupSeatPage;
import com.skt.myshop.sale.page.SeatFunctionPage;

/*****************************************************************************
*<pre>
* FileName  	:	SeatGroupTableView.java
* Description	:	단체석 테이블 화면 
*</pre>
*****************************************************************************/
public class SeatGroupTableView extends SeatTableView {
	/*************************************************************************
	* Variable
	/************************************************************************/	
	protected CheckBox  m_cbGroupCheckBox = null;
	
	/*************************************************************************
	* Constructor ( Overriding )
	/************************************************************************/
	public SeatGroupTableView(Context context) {
		super(context);	
		// Runs after the super constructor because it looks up CB_GROUP inside m_view, which must
		// exist by then.
		initialize();
	}
	
	public SeatGroupTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();		
	}

	public SeatGroupTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();		
	}	
	
	/*************************************************************************
	 * Method Name   	:  initialize
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  화면 초기화
	/************************************************************************/
	private void initialize() {
		// 체크박스 초기화
		m_cbGroupCheckBox = (CheckBox)m_view.findViewById(R.id.CB_GROUP);
		m_cbGroupCheckBox.setVisibility(View.VISIBLE);
	}	
	
	/*************************************************************************
	 * Method Name   	:  setData
	 * Parameter     	:  long[] arrGroupUidList, int payedCost, int totalCost, DStoreTbl tableData, boolean isCheck, boolean isDimed
	 * Return       	:  void
	 * Description     :  테이블 정보 셋팅(Override)
	/************************************************************************/
	@Override
	public void setData(long[] arrGroupUidList, int payedCost, int totalCost, DStoreTbl tableData, boolean isCheck, boolean isDimed) {
		// Here isDimed alone decides dimming, checkbox enabling and click listeners. The state
		// rules in disableSetting and setListener are not applied by this method.
		super.setData(arrGroupUidList, payedCost, totalCost, tableData,	isCheck, isDimed);
		
		// 선택 상태인지 설정
		selectView(isCheck);
		
		// 선택 가능 여부 설정
		setSeatDisable(isDimed);
		// Enabling the checkbox leaves its checked state untouched, so a dimmed table can still
		// show as checked.
		m_cbGroupCheckBox.setEnabled(!isDimed);
		setEnableSeatSelection(!isDimed);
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

	
	/*************************************************************************
	 * Method Name   	: setEnableCheckBox
	 * Parameter     	: boolean isEnable
	 * Return       	: void
	 * Description     : 체크 박스 선택 이벤트 설정
	 **************************************************************************/
	public void setEnableCheckBox( boolean isEnable )
	{
		// 체크 박스는 권한에 따른 체크 만 적용한다.(이전 선택이 있었으면 그대로 유지 한다.)
		m_cbGroupCheckBox.setEnabled( isEnable );
	}
	
	/*************************************************************************
	 * Method Name   	: disableSetting
	 * Parameter     	: void
	 * Return       	: void
	 * Description     : 화면 비활성화 설정 (Override)
	 **************************************************************************/
	@Override
	protected void disableSetting() {
		// In step GROUP_VISIBLE_STATE only states 106 and 105 are dimmed. In every other step, 108
		// and 103 are dimmed as well.
		if(getCurrentStep() == SeatFunctionPage.GROUP_VISIBLE_STATE){
			if(getTableState() == TABLE_STATE_ORDER || getTableState() == TABLE_STATE_RESERVATION) {
				setSeatDisable(true);
			} else {
				setSeatDisable(false);
			}
		} else {
			// setListener uses exactly the same state sets. Change both together so dimmed tables
			// cannot be clicked.
			if(getTableState() == TABLE_STATE_ORDER || getTableState() == TABLE_STATE_RESERVATION || getTableState() == TABLE_STATE_FP_GROUP_MASTER || getTableState() == TABLE_STATE_GROUP_MASTER) {
				setSeatDisable(true);
			} else {
				setSeatDisable(false);
			}
		}				
	}
	
	/*************************************************************************
	 * Method Name   	: selectView
	 * Parameter     	: boolean bSelect
	 * Return       	: void
	 * Description     : 설정
	 **************************************************************************/
	public void selectView(boolean bSelect) {
		// 체크박스 상태 설정
		m_cbGroupCheckBox.setChecked(bSelect);

		// 선택 상태 설정
		setTableSelect(bSelect);
	}
	
	/*************************************************************************
	 * Method Name   	: setEnableSeatSelection
	 * Parameter     	: boolean isEnable
	 * Return       	: void
	 * Description     : 좌측 테이블 이미지의 선택 이벤트 설정
	 **************************************************************************/
	public void setEnableSeatSelection( boolean isEnable )
	{
		// The background and the checkbox are always switched together, so either one can start
		// the toggle in onClick.
		if ( !isEnable )
		{
			m_llSeatBg.setOnClickListener(null);
			m_cbGroupCheckBox.setOnClickListener( null );
		}
		else
		{
			m_llSeatBg.setOnClickListener(this);
			m_cbGroupCheckBox.setOnClickListener( this );
		}
	}
	/*************************************************************************
	 * Method Name   	:  setListener
	 * Parameter     	:  void
	 * Return       	:  void
	 * Description     :  리스너 등록 (Override)
	/************************************************************************/
	@Override
	protected void setListener() {
		// Mirrors disableSetting: a dimmed table gets no listeners on the background or the
		// checkbox.
		if(getCurrentStep() == SeatFunctionPage.GROUP_VISIBLE_STATE){
			if(getTableState() == TABLE_STATE_ORDER || getTableState() == TABLE_STATE_RESERVATION) {
				setEnableSeatSelection(false);
			} else {
				setEnableSeatSelection(true);
			}
		} else {
			if(getTableState() == TABLE_STATE_ORDER || getTableState() == TABLE_STATE_RESERVATION || getTableState() == TABLE_STATE_FP_GROUP_MASTER || getTableState() == TABLE_STATE_GROUP_MASTER) {
				setEnableSeatSelection(false);
			} else {
				setEnableSeatSelection(true);
			}
		}		
	}

	/*************************************************************************
	 * Method Name   	:  onClick
	 * Parameter     	:  View v
	 * Return       	:  void
	 * Description     :  터치 이벤트 (Override)
	/************************************************************************/
	@Override
	public void onClick(View v) {
		// The view does not flip its own selected flag here. It only asks the page to add or
		// delete m_Table, based on the current flag.
		if(v.getId() == R.id.LL_SEAT_BACKGROUND || v.getId() == R.id.CB_GROUP) {
		
			GroupSeatPage seatFunction = (GroupSeatPage) m_context;
			// Not selected means add, selected means delete. m_context must be a GroupSeatPage.
			boolean bSelectMode = ! getTableSelect();
	
			if ( bSelectMode )
			{
				// 단체석정보 tableData 전달!
				seatFunction.addSelectTable(m_Table );
			}
			else
			{
				seatFunction.deleteTable( m_Table );
			}
		}	
	}
	
}
