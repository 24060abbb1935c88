/*
 * Single cell of the address tab strip, labelled with a delivery favourite area name, showing no
 * price, and hiding its right divider when it is the last cell.
 */
package com.skt.myshop.delivery.componant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.abstractCategoryView;
import com.skt.myshop.model.DeliveryFavoriteDong;

public class AddressView<E> extends abstractCategoryView<E> {

	public AddressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressView(Context context) {
		super(context);
	}

	@Override
	protected String getCategoryName(E item) {
		DeliveryFavoriteDong data = (DeliveryFavoriteDong)item;
		String name = "";
		if(data==null){
			name="";
		} else {
			name = data.getDongNmRep();
		}
		return name;
	}

	@Override
	protected String getCategoryPrice(E item) {
		// Null is returned for the price because address cells show no price.
		return null;
	}

	@Override
	public void setLastYN(boolean isLast) {
		if(isLast){
			findViewById(R.id.IV_STROKE_RIGHT).setVisibility(View.GONE);
		}
	}
}
