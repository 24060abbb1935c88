/*
 * Base for an EditText variant that holds an action listener and byte-counting state for
 * subclasses to use. Its only abstract method is listener registration, and every constructor
 * hands straight to EditText, leaving m_context null until a subclass sets it.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.skt.myshop.commonui.interfaces.IOnEditTextActionListener;

public abstract class AbstractEditTextEx extends EditText {
	protected Context m_context = null;
	protected IOnEditTextActionListener m_listener = null;
	/**
	 * Byte checking starts off and all byte counters start at zero. Nothing in this class updates
	 * them, so subclasses must maintain them.
	 */
	protected boolean m_bCheckByte = false;
	protected int m_nTotalByte = 0;
	protected int m_nPrevByte = 0;
	protected int m_nMaxByte = 0;
	/**
	 * Starts as an empty string rather than null.
	 */
	protected String m_str = "";	

	public AbstractEditTextEx(Context context) {
		super(context);
	}

	public AbstractEditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractEditTextEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public abstract void setOnEditTextActionListener(IOnEditTextActionListener listener) throws ComponentException;
}
