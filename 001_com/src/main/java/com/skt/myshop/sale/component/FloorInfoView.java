/*
 * Floor summary panel showing table, seat, used-table and customer counts and a total income
 * string. initialize inflates the layout into this view and keeps each text view; each setter
 * writes one value into one view, logging before and after. setViewCustomNum shows or removes the
 * wrapper around the customer count.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;

public class FloorInfoView extends RelativeLayout {

	//---------------------------------------------------------------------------------------------------

	// VARIABLES
	//---------------------------------------------------------------------------------------------------
	protected View m_view;

	//---------------------------------------------------------------------------------------------------

	// PRIVATES
	//---------------------------------------------------------------------------------------------------
	private FontTextView 					m_tvTable 					= null;
	private FontTextView 					m_tvSeat 					= null;
	private FontTextView 					m_tvIncome					= null;
	private FontTextView 					m_tvUsedTable				= null;
	private FontTextView 					m_tvCustomNum				= null;
    private Context							m_context					= null ;
    /**
     * Wrapper around the customer count, toggled by setViewCustomNum.
     */
    private LinearLayout					m_llCostomNum				= null ;
	//---------------------------------------------------------------------------------------------------

	// CONSTRUCTORS
	//---------------------------------------------------------------------------------------------------
	public FloorInfoView(Context context)
	{
		super(context);
        m_context = context;
		initialize();
	}

	public FloorInfoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        m_context = context;
		initialize();
	}

	public FloorInfoView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        m_context = context;
		initialize();
	}
	//---------------------------------------------------------------------------------------------------

	// INITS
	//---------------------------------------------------------------------------------------------------
	private void initialize()
	{
		LayoutInflater vi = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With attachToRoot true the layout's children are added to this view and this view is
		// returned.
		m_view 		= vi.inflate(R.layout.comp_sale_floor_info, this, true);

		m_tvTable 			= (FontTextView)  		m_view.findViewById(R.id.BOTTOM_TV_TITLE_DESC_TABLE);
		m_tvSeat 				= (FontTextView)		m_view.findViewById(R.id.BOTTOM_TV_TITLE_DESC_COUNT);
		m_tvIncome				= (FontTextView)		m_view.findViewById(R.id.BOTTOM_TV_TITLE_TOTAL_INCOME);
		m_tvUsedTable			= (FontTextView)		m_view.findViewById(R.id.BOTTOM_TV_TITLE_DESC_USED_TABLE);
		m_tvCustomNum		= (FontTextView)    	m_view.findViewById(R.id.BOTTOM_TV_TITLE_DESC_COUNT_CUSTOMER);

		m_llCostomNum	= (LinearLayout)    	m_view.findViewById(R.id.LL_WRAP_CUSTOMER_COUNT);
	}

	//---------------------------------------------------------------------------------------------------

	// Methods
	//---------------------------------------------------------------------------------------------------
	public void setEmptyTable(int nNum)
	{
		Trace.Debug("++ FloorInfoView.setTotalTable(nNum : " + nNum + ")");

		// Concatenating with "" turns the int into its decimal text, e.g. 5 shows "5"; passing the
		// int straight to setText would be read as a string resource id. The value goes to the
		// view kept in m_tvTable.
		m_tvTable.setText("" + nNum);

		Trace.Debug("-- FloorInfoView.setTotalTable()");
	}

	public void setSeatCount(int nNum)
	{
		Trace.Debug("++ FloorInfoView.setSeatCount(nNum : " + nNum + ")");

		// Same int-to-text conversion as setEmptyTable, e.g. 12 shows "12".
		m_tvSeat.setText("" + nNum);

		Trace.Debug("-- FloorInfoView.setSeatCount()");
	}

	public void setTotalIncome(String strNum)
	{
		Trace.Debug("++ FloorInfoView.setTotalIncome(nNum : " + strNum + ")");

		// Income arrives as text and is shown unchanged, so any formatting is up to the caller.
		m_tvIncome.setText(strNum);

		Trace.Debug("-- FloorInfoView.setTotalIncome()");
	}

	public void setUsedTable(int nNum)
	{
		Trace.Debug("++ FloorInfoView.setUsedTable(nNum : " + nNum + ")");

		// Same int-to-text conversion as the other count setters.
		m_tvUsedTable.setText("" + nNum);

		Trace.Debug("-- FloorInfoView.setUsedTable()");
	}

	public void setCustomNum(int nNum)
	{
		Trace.Debug("++ FloorInfoView.setCustomNum(nNum : " + nNum + ")");

		// Writes the count whether or not its wrapper is currently shown.
		m_tvCustomNum.setText("" + nNum);

		Trace.Debug("-- FloorInfoView.setCustomNum()");
	}

	public void setViewCustomNum(boolean isShow)
	{
		if(isShow)
		{
			// VISIBLE brings back the wrapper and the space it takes.
			m_llCostomNum.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE both hides the wrapper and frees its space, unlike INVISIBLE.
			m_llCostomNum.setVisibility(View.GONE);
		}
	}
	//---------------------------------------------------------------------------------------------------

}
