/*
 * Search bar for the delivery and packing sales history screens: a date button, a state label and
 * a search button. initialize inflates the layout into this view; setData then picks the label
 * text from the view type and gives both buttons the one click listener supplied by the caller,
 * which must tell the buttons apart itself, for example by view id.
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
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;

public class HistorySearchView extends RelativeLayout {

	/**
	 * Codes for setData; only VIEW_TYPE_HISTORY_DELIVERY is checked, so any other value, not just
	 * VIEW_TYPE_HISTORY_PACK, gets the packing label.
	 */
	public static final int VIEW_TYPE_HISTORY_DELIVERY = 100;		//매출배달 History
	public static final int VIEW_TYPE_HISTORY_PACK = 101;			//매출포장 History


	//---------------------------------------------------------------------------------------------------

	// VARIABLES
	//---------------------------------------------------------------------------------------------------
	protected View m_view;
	protected LayoutInflater m_liInflater;
	//---------------------------------------------------------------------------------------------------

	// PRIVATES
	//---------------------------------------------------------------------------------------------------
	private FontButton 					m_btDate 			= null;
	private FontTextView					m_tvState			= null;
	private FontButton 					m_btSearch 			= null;
    private Context						m_context			= null ;

    /**
     * Listener shared by both buttons; setData sets the same object on each.
     */
    private OnClickListener				m_OnClickListener				= null;
	//---------------------------------------------------------------------------------------------------

	// CONSTRUCTORS
	//---------------------------------------------------------------------------------------------------
	public HistorySearchView(Context context)
	{
		super(context);
        m_context = context;
		initialize();
	}

	public HistorySearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        m_context = context;
		initialize();
	}

	public HistorySearchView(Context context, AttributeSet attrs, int defStyle)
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
		// With attachToRoot true, inflate returns this view, so m_view is this object.
		m_view 		= vi.inflate(R.layout.comp_sale_search_list, this, true);

		// Because m_view is this view, these become its own layout parameters: width wraps content
		// and height fills the parent.
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		m_view.setLayoutParams(llParam);				

		m_btDate			= (FontButton)		m_view.findViewById(R.id.BT_DATE);
		m_tvState			= (FontTextView)	m_view.findViewById(R.id.TV_STATE);
		m_btSearch			= (FontButton)		m_view.findViewById(R.id.BT_SEARCH);
	}

	//---------------------------------------------------------------------------------------------------

	// Methods
	//---------------------------------------------------------------------------------------------------
	public void setData(OnClickListener clickListener, int nType)
	{
		// Until setData runs, neither button has a click listener.
		m_OnClickListener = clickListener;

		if( nType == VIEW_TYPE_HISTORY_DELIVERY )
		{
			m_tvState.setText(m_context.getString(R.string.delivery_state));
		}
		else
		{
			m_tvState.setText(m_context.getString(R.string.wrap_state));
		}

		// One listener for both buttons.
		m_btDate.setOnClickListener(m_OnClickListener);
		m_btSearch.setOnClickListener(m_OnClickListener);
	}	
	
	public void setBtDimmed()
	{
		Trace.Debug("++ HistorySearchView.setBtDimmed()");
		Trace.Debug("-- HistorySearchView.setBtDimmed()");
	}
	//---------------------------------------------------------------------------------------------------

}
