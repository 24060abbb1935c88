/*
 * Declares the contract for a combo-box widget built on FontButton. Subclasses must supply adding
 * string items, clearing them, selecting by index, counting items and registering an action
 * listener, and any of these may throw ComponentException.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;

public abstract class AbstractComboBox extends FontButton {
	public AbstractComboBox(Context context) {
		super(context);
	}

	public AbstractComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractComboBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public abstract void addItem(String item) throws ComponentException;
	public abstract void removeAllItems() throws ComponentException;
	/**
	 * No index range is fixed here, so valid bounds and what happens for an out-of-range index are
	 * left to each subclass.
	 */
	public abstract void setSelectedIndex(int index) throws ComponentException;
	public abstract int getItemCount() throws ComponentException;
	public abstract void setOnComboBoxActionListener(IOnComboBoxActionListener listener) throws ComponentException;
}
