/*
 * An EditText that reports BACK key releases to one listener from onKeyPreIme, before the keyboard
 * sees the key.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 키보드(IME)가 떠 있는 상태에서 BACK 키를 누르면 등록된 리스너에 알려주는 EditText.
 * (IME 가 BACK 키를 먼저 소비하므로 onKeyPreIme 에서 받는다.)
 */
public class EditTextPreIme extends EditText
{
	public interface IKeyBackPress
	{
		public void onBackPressed(View v);
	}

	private IKeyBackPress m_backKeyListener = null;

	public EditTextPreIme(Context context)
	{
		super(context);
	}

	public EditTextPreIme(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public EditTextPreIme(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setBackKeyListener(IKeyBackPress listener)
	{
		m_backKeyListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// Only ACTION_UP fires, so one press gives one callback; with no listener set nothing is
		// reported.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && m_backKeyListener != null)
		{
			m_backKeyListener.onBackPressed(this);
		}
		// The superclass result is returned, so this class does not consume the key itself.
		return super.onKeyPreIme(keyCode, event);
	}
}
