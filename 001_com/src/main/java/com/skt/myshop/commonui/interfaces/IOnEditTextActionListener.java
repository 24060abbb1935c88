/*
 * Lets a custom EditText hand touch, text-change, editor-action, click and pre-IME key events to
 * one listener, and every callback may throw ComponentException.
 */
package com.skt.myshop.commonui.interfaces;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.skt.myshop.commonui.component.ComponentException;

/**
 * EditText 의 몇 가지 동작방식을 커스터마이징 하는 interface 이다. 
 *
 */
public interface IOnEditTextActionListener {

	/**
	 * Matches the boolean return of Android's touch and editor-action listeners, so an
	 * implementation can pass their results straight through.
	 */
	public boolean onEditTextTouch(View v, MotionEvent event)  throws ComponentException;
	public void onAfterTextChanged(Editable s, int index) throws ComponentException;
	public boolean onEditTextAction(TextView v, int actionId, KeyEvent event) throws ComponentException;
	public void onEditTextClick(View v) throws ComponentException;
	public void onKeyPreImeForCustomEditText(int keyCode, int keyAction) throws ComponentException;
}
