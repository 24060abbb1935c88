/*
 * Configures the shared category tab base for the small-category screen. After the base
 * initialization it sets the maximum count to 7 and the visible count to 6, inflates its own tab
 * layout into itself, and supplies SmallCategoryView as the view for each item.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.skt.myshop.R;

/**
 *	@see : 소분류 화면에서 사용되는 View	
 */
public class SmallCategoryTabView<E> extends abstractCategoryTabView<E>
{
	private final int	MAXCNT = 7;
	private final int	VISIBLECNT = 6;

	public SmallCategoryTabView(Context context)
	{
		super(context);
	}
	
	public SmallCategoryTabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SmallCategoryTabView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void initialize()
	{
		// The counts are assigned after super.initialize so that these values take effect over
		// anything the base sets there.
		super.initialize();
		m_nMaxCnt = MAXCNT;
		m_nVisibleCnt = VISIBLECNT;
	}

	@Override
	protected void inflateView()
	{
		// The layout is attached to this view, since the attach flag is true.
		LayoutInflater inflater =
			(LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.comp_comm_small_category_tab, this, true);
	}
	
	@Override
	protected abstractCategoryView<E> getView(Context context)
	{
		// A new item view is created on each call.
		return new SmallCategoryView<E>(context);
	}
	
}
