package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;

/**
 * Renders one tab whose item is a String shown as its own text, with null turned into an empty
 * string. getCategoryPrice returns null, and marking the tab last hides its right stroke.
 */
public class OptionCategoryView<E> extends abstractCategoryView<E> {

	public OptionCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OptionCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OptionCategoryView(Context context) {
		super(context);
	}

	@Override
	protected String getCategoryName(E item) {
		
		// Throws ClassCastException if E is not String.
		String strName = (String)item;
		
		if(strName == null) {
			strName = "";
		}
		
		return strName;
	}

	@Override
	protected String getCategoryPrice(E item) {
		
		return null;
	}

	@Override
	public void setLastYN(boolean isLast) {
		
		if(isLast) {
			View view = findViewById(R.id.IV_STROKE_RIGHT);
			view.setVisibility(View.GONE);
		}
	}

}
