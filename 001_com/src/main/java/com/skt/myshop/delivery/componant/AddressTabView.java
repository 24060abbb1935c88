/*
 * Category tab strip for delivery addresses that uses AddressView for each cell, allows up to six
 * cells with five shown at once, and sets the arrow width from a dimension resource.
 */
package com.skt.myshop.delivery.componant;

import android.content.Context;
import android.util.AttributeSet;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.abstractCategoryTabView;
import com.skt.myshop.commonui.component.abstractCategoryView;
import com.skt.myshop.util.UIUtility;

public class AddressTabView<E> extends abstractCategoryTabView<E> {

	public AddressTabView(Context context) {
		super(context);
	}

	public AddressTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private final int MAXCNT = 6;
	private final int VISIBLECNT = 5;
	
	@Override
	protected void initialize() {
		super.initialize();
		
		// Set after super.initialize() so these limits replace whatever the parent set during its
		// own setup.
		m_nMaxCnt = MAXCNT;
		m_nVisibleCnt = VISIBLECNT;
		
		// The pixel width comes from the y_48dp dimension resource converted by UIUtility and is
		// passed as the first argument of setArrowWidth.
		int width = UIUtility.converDpToPixel(m_context, R.dimen.y_48dp);
		setArrowWidth(width, 0);
	}

	@Override
	protected abstractCategoryView<E> getView(Context context) {
		return new AddressView<E>(context);
	}

}
