/*
 * Renders one tab whose item must be a DPdtSet. Its name is the item's product name, with null
 * turned into an empty string, and getCategoryPrice returns null. Marking it last hides the right
 * stroke.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DPdtSet;

public class OpenSetCategoryView<E> extends abstractCategoryView<E> {

	public OpenSetCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OpenSetCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OpenSetCategoryView(Context context) {
		super(context);
	}

	@Override
	protected String getCategoryName(E item) {
		
		// Throws ClassCastException if the tab view is fed items of another type.
		DPdtSet ctg = (DPdtSet)item;
		
		String strName = ctg.getPdt().getPdtNm();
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
		
		// false does nothing, so a stroke already hidden is not restored.
		if(isLast) {
			View view = findViewById(R.id.IV_STROKE_RIGHT);
			view.setVisibility(View.GONE);
		}
	}

}
