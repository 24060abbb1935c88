package com.skt.myshop.home.component;

import android.view.View;

/**
 * Listener for item clicks in a list view.
 */
public interface OnListItemClickListener {

	/**
	 * Called when an item in the list view is clicked.
	 * @param position     position of the clicked item
	 * @param view         clicked view
	 * @param data         data of the clicked item
	 */
	void OnClickedItemInListView(int position, View view, Object data);

}//end interface OnListItemClickListener
