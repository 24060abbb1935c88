/*
 * Specializes the shared category tab view. After the base initialize, it sets a maximum count of
 * 6, a visible count of 5 and an arrow width of 48. getView supplies an OpenSetCategoryView for
 * each tab the base creates.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;

public class OpenSetCategoryTabView <E> extends abstractCategoryTabView <E> {

	private final int MAXCNT = 6;
	private final int VISIBLECNT = 5;
	private final int ARROW_WIDTH = 48;
	
	public OpenSetCategoryTabView(Context context) {
		super(context);
	}
	
	public OpenSetCategoryTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OpenSetCategoryTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void initialize() {
		super.initialize();

		m_nMaxCnt = MAXCNT;
		m_nVisibleCnt = VISIBLECNT;
		
		setArrowWidth(ARROW_WIDTH, 0);
	}
	
	@Override
	protected abstractCategoryView<E> getView(Context context) {
		
		return new OpenSetCategoryView<E>(context);
	}

}
