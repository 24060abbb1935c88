/*
 * Specializes the shared category tab view. It sets a maximum count of 6, a visible count of 5 and
 * an arrow width of 48 after the base initialize. getView supplies an OptionCategoryView for each
 * tab.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;

public class OptionCategoryTabView <E> extends abstractCategoryTabView <E> {

	private final int MAXCNT = 6;
	private final int VISIBLECNT = 5;
	private final int ARROW_WIDTH = 48;
	
	public OptionCategoryTabView(Context context) {
		super(context);
	}
	
	public OptionCategoryTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OptionCategoryTabView(Context context, AttributeSet attrs, int defStyle) {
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
		
		return new OptionCategoryView<E>(context);
	}

}
