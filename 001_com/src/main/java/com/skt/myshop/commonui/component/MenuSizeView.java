/*
 * A category item view that casts each item to DPdt, showing getStdNm as the name and getPdtAmt
 * formatted by UtilStr.getDecimalFormat as the price, with null turned into "".
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DPdt;

/**
 * 자식 카테고리 
 * 
 * 
 * @param <E>		항목영역의 데이터를 저장하는 항목
 */
public class MenuSizeView<E> extends abstractCategoryView<E> {

	public  MenuSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuSizeView(Context context) {
		super(context);
	}

	@Override
	protected String getCategoryName(E item) {
		String strName = null;
		
		// An item that is not a DPdt throws ClassCastException here.
		DPdt pdt = (DPdt)item;
		strName = pdt.getStdNm();
		if ( strName == null) {
			strName = "";
		}
		return strName;
	}

	@Override
	protected String getCategoryPrice(E item) {
		String strPrice = null;

		DPdt pdt = (DPdt)item;
		strPrice = UtilStr.getDecimalFormat(pdt.getPdtAmt());
		if ( strPrice == null) {
			strPrice = "";
		}
		return strPrice;
	}
}
