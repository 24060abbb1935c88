/*
 * Callbacks for a keypad: clear, backspace and enter pass the clicked View, while digit keys pass
 * their text.
 */
package com.skt.myshop.commonui.interfaces;

import android.view.View;

/**
 * keypad 구현 용 interface
 *
 */
public interface IOnClickedKeyPadListener {
	public void onClickKeyPadClear(View v);
	public void onClickKeyPadBackSpace(View v);
	public void onClickKeyPadNumber(String szNumber);
	public void onClickKeyPadEnter(View v);
}
