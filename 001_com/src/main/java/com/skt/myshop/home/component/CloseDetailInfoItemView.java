/*
 * Inflates one row of the closing-detail table and fills its name, count and amount cells, with a
 * type code choosing the row style. Each constructor sets the type before calling initialize, so
 * the style choice sees it. addItem then writes the three texts into whichever name view
 * initialize selected.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commonui.component.FontTextView;

public class CloseDetailInfoItemView extends LinearLayout {
	
	private Context 	m_context 		= null;
	private View 		m_view 			= null;
	
	private FontTextView		m_viewName 	= null;
	private FontTextView		m_viewCnt 	= null;
	private FontTextView		m_viewAmt 	= null;
	
	/**
	 * Row styles: the 3 variants show name, count and amount, and the 2 variants hide the count
	 * column and use the long name view. TITLE variants keep the layout's own background, while
	 * the others are painted white.
	 */
	public static final int LIST_ITEM_3_TITLE = 0;
	public static final int LIST_ITEM_3 	  = 1;
	public static final int LIST_ITEM_2_TITLE = 2;
	public static final int LIST_ITEM_2 	  = 3;
	
	/**
	 * Defaults to LIST_ITEM_3_TITLE, so the one-argument constructor builds a three-column title
	 * row with no text set.
	 */
	private int m_type = 0;

	public CloseDetailInfoItemView(final Context context) {
        super(context);
        m_context = context;
        initialize();
    }
	
	public CloseDetailInfoItemView(final Context context, final String strName, 
								   final int nCnt, final long nValue, final int type) {
        super(context);
        m_context = context;
        m_type = type;
        initialize();
        // The count becomes its decimal string, e.g. 7 gives "7", and the amount goes through
        // Utility.toCommaValue.
        addItem(strName, "" + nCnt, Utility.toCommaValue(nValue));
	}
	
	public CloseDetailInfoItemView(final Context context, final String strName, 
			   					   final String strCnt, final String strValue, final int type) {
		super(context);
		m_context = context;
		m_type = type;
		initialize();
		addItem(strName, strCnt, strValue);
	}

	private void initialize() {		
		LayoutInflater m_oInflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_view = m_oInflater.inflate(R.layout.comp_close_detail_info_item_layout, this, true);
		
		m_viewName = (FontTextView) m_view.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_NAME);
		m_viewCnt = (FontTextView) m_view.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_COUNT);
		m_viewAmt = (FontTextView) m_view.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_VALUE);
		
		
		if (m_type == LIST_ITEM_3) {
			((LinearLayout)m_view.findViewById(R.id.LL_CLOSE_DETAIL_GROUPLIST2_LIST4)).setBackgroundColor(m_context.getResources().getColor(R.color.color_white));
		} else if (m_type == LIST_ITEM_2_TITLE || m_type == LIST_ITEM_2) {
			
			((FontTextView) m_view.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_NAME)).setVisibility(View.GONE);
			(m_view.findViewById(R.id.LL_CLOSING_DETAIL_TABLE_LIST_COUNT)).setVisibility(View.GONE);
			
			// m_viewName is pointed at the long view here, so addItem writes the name there; the
			// count text is still set, but its container is hidden.
			m_viewName = (FontTextView) m_view.findViewById(R.id.TV_CLOSING_DETAIL_TABLE_LIST_NAME_LONG);
			m_viewName.setVisibility(View.VISIBLE);
			
			if (m_type == LIST_ITEM_2) {
				((LinearLayout)m_view.findViewById(R.id.LL_CLOSE_DETAIL_GROUPLIST2_LIST4)).setBackgroundColor(m_context.getResources().getColor(R.color.color_white));	
			}
		}
		
	}
	
	private void addItem(final String strItem1 , final String strItem2, final String strItem3) {
		
		m_viewName.setText(strItem1);
		m_viewCnt.setText(strItem2);
		m_viewAmt.setText(strItem3);
	}
}
