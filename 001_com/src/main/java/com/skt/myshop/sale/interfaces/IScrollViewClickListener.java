/*
 * Callback contract for four scroll buttons, each handler receiving the clicked view.
 */
package com.skt.myshop.sale.interfaces;

import android.view.View;

public interface IScrollViewClickListener {
	public void topMoveClick(View v);
	public void bottomClick(View v);
	public void fastTopMoveClick(View v);
	public void fastBottomClick(View v);
}
