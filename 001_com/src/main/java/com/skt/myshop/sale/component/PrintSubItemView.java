/*
 * Builds one print-preview row of up to four text cells and an optional divider. init inflates the
 * row without a parent, so the row lives in m_view and is not a child of this LinearLayout;
 * callers get it from getView and add it themselves. A large-font flag given at construction makes
 * all four cells bold at the y_16dp size. The setItem overloads fill the cells after initItem has
 * cleared them.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.FontTextView;

public class PrintSubItemView extends LinearLayout {

	//---------------------------------------------------------------------------------------------------

	// VARIABLES
	//---------------------------------------------------------------------------------------------------
	protected View m_view;

	//---------------------------------------------------------------------------------------------------

	// PRIVATES
	//---------------------------------------------------------------------------------------------------
	private Context								m_Context		= null;
	/**
	 * Container of the four cells; hiddenItem removes it from layout.
	 */
	private LinearLayout						m_llList			= null;
	private FontTextView 						m_tvItem1 		= null;
	private FontTextView 						m_tvItem2 		= null;
	private FontTextView 						m_tvItem3 		= null;
	private FontTextView 						m_tvItem4 		= null;
	private FontTextView 						m_tvDivider 		= null;
	/**
	 * Read only inside init, so it must be set before init runs, as the second constructor does.
	 */
	private boolean							m_bLargeFont		= false;
	
	/**
	 * Obtained in each constructor before init, which needs it.
	 */
	protected  LayoutInflater 				m_liInflater;
	//---------------------------------------------------------------------------------------------------

	// CONSTRUCTORS
	//---------------------------------------------------------------------------------------------------
	public PrintSubItemView(Context context)
	{
		super(context);
		m_Context = context;
		m_liInflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}

	public PrintSubItemView(Context context,boolean bLargeFont)
	{
		super(context);
		m_Context = context;
		m_liInflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_bLargeFont = bLargeFont;
		init();
	}
	
	/**
	 * Returns the detached row built by init; it must be added to a layout by the caller to be
	 * shown.
	 */
	public View getView()
	{
		return m_view;
	}
	//---------------------------------------------------------------------------------------------------

	// INITS
	//---------------------------------------------------------------------------------------------------
	public void init()
	{
		// With a null root and attachToRoot false, inflate returns the layout's own root,
		// detached. Each call to init builds a new row, and m_view and the cell fields then point
		// to it.
		m_view	= m_liInflater.inflate(R.layout.comp_print_sub_item, null, false); // 선언만
		
		m_llList 			=(LinearLayout) 	m_view.findViewById(R.id.LL_PRINT_LIST_ITEM);
		m_tvItem1			= (FontTextView) 	m_view.findViewById(R.id.FT_PREVIEW_ITEM1);
		m_tvItem2			= (FontTextView) 	m_view.findViewById(R.id.FT_PREVIEW_ITEM2);
		m_tvItem3			= (FontTextView) 	m_view.findViewById(R.id.FT_PREVIEW_ITEM3);
		m_tvItem4			= (FontTextView) 	m_view.findViewById(R.id.FT_PREVIEW_ITEM4);
		m_tvDivider 		= (FontTextView)    m_view.findViewById(R.id.FT_DIVIDER);

		if( m_bLargeFont ) {
			m_tvItem1.setTypeface(null, Typeface.BOLD);
			// getDimension returns a size already scaled to pixels, so it is applied as
			// COMPLEX_UNIT_PX to avoid scaling it a second time.
			m_tvItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Context.getResources().getDimension(R.dimen.y_16dp));
			m_tvItem2.setTypeface(null, Typeface.BOLD);
			m_tvItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Context.getResources().getDimension(R.dimen.y_16dp));
			m_tvItem3.setTypeface(null, Typeface.BOLD);
			m_tvItem3.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Context.getResources().getDimension(R.dimen.y_16dp));
			m_tvItem4.setTypeface(null, Typeface.BOLD);
			m_tvItem4.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Context.getResources().getDimension(R.dimen.y_16dp));
		}
		
		// Cells start empty, so any cell a later setItem call skips shows nothing.
		initItem();
	}
	
	//---------------------------------------------------------------------------------------------------

	// Methods / Reset
	//---------------------------------------------------------------------------------------------------

	public void showDivider()
	{
		// The divider's starting visibility comes from the layout; this only ever turns it on.
		m_tvDivider.setVisibility(View.VISIBLE);
	}
	
	
	public void hiddenItem()
	{
		// GONE removes the cells' container from layout; no method here makes it visible again.
		m_llList.setVisibility(View.GONE);
	}
	
	
	private void initItem()
	{
		m_tvItem1.setText("");
		m_tvItem2.setText("");
		m_tvItem3.setText("");
		m_tvItem4.setText("");		
	}
	
	
	/**
	 * Single-cell form: a null keeps cell 1's current text, and cells 2 to 4 are removed with
	 * GONE.
	 */
	public void setItem(String strItem1)
	{
		if( strItem1 != null )	m_tvItem1.setText(strItem1);
		m_tvItem2.setVisibility(View.GONE);
		m_tvItem3.setVisibility(View.GONE);
		m_tvItem4.setVisibility(View.GONE);
	}
	
	
	/**
	 * A null argument leaves that cell's text as it was, which is empty right after init.
	 * Visibility is not touched, so cells hidden by the one-argument form stay hidden.
	 */
	public void setItem(String strItem1, String strItem2, String strItem3, String strItem4)
	{
		if( strItem1 != null )	m_tvItem1.setText(strItem1);
		if( strItem2 != null )	m_tvItem2.setText(strItem2);
		if( strItem3 != null )	m_tvItem3.setText(strItem3);
		if( strItem4 != null )	m_tvItem4.setText(strItem4);
	}
	//---------------------------------------------------------------------------------------------------
}
