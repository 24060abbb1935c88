/*
 * A category tab view whose only specialization is that getView supplies a MenuSizeView for the
 * item area.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 메뉴 사이즈 카테고리의 탭 뷰
 * 
 *
 * @param <E>			항목영역의 데이터를 저장하는 항목
 */
public class MenuSizeTabView<E> extends abstractCategoryTabView<E> {
	
	public MenuSizeTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuSizeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuSizeTabView(Context context) {
		super(context);
	}

	@Override
	protected abstractCategoryView<E> getView(Context context) {
		return new MenuSizeView<E>(context);
	}
}
