/*
 * An EditText that applies the regular Moebius Korean typeface, forwards touch, editor-action,
 * click and back-key events to an IOnEditTextActionListener, and limits input by its size in UTF-8
 * bytes through a TextWatcher. The watcher records the text and its byte size before each change
 * and the new size after it, then reverts the edit when the inherited byte check is on and the
 * size exceeds the inherited maximum. Calling the three-argument setFilters switches the field
 * into MSR mode, where a numeric-keypad Enter release followed by the next pre-IME key event
 * reports the stored card type to an IMSRResultListener.
 */
package com.skt.myshop.commonui.component;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IOnEditTextActionListener;
import com.skt.myshop.util.UIUtility;

import java.io.UnsupportedEncodingException;

/**
 * 애플리케이션에 적합한 &lt;UI  Component&gt;로 폰트, 입력 바이트 제한, 리스너 전달 기능을 제공하는 EditText 클래스다.
 * 
 */
public class EditTextEx extends AbstractEditTextEx implements View.OnClickListener, TextView.OnEditorActionListener, View.OnTouchListener
{
	/**
	 * Modes kept in m_nEditTextType; only EDITTEXT_TYPE_MSR lets onKeyPreIme call the MSR
	 * listener.
	 */
	public static final int EDITTEXT_TYPE_NORMAL = 0;
	public static final int EDITTEXT_TYPE_MSR = 1;
	
	/**
	 * Values accepted by setFontType; any other value leaves the typeface unchanged.
	 */
	public static final int MYSHOP_MOEBIOUS_BOLD	= 1;
	public static final int MYSHOP_MOEBIOUS_REGULAR	= 2;
	
	private int m_nEditTextType = EDITTEXT_TYPE_NORMAL;
	
	private Typeface m_tfMoebiusBoldKor;
	private Typeface m_tfMoebiusRegularKor;
	
	public EditTextEx(Context context)
	{
		super(context);
		
		m_context = context;
		this.initialize(context);		
		this.addTextChangeListener();
	}
	
	/**
	 * When the hosting context implements IOnEditTextActionListener it is registered as the
	 * listener, so its events arrive without extra wiring; in the layout editor all setup is
	 * skipped.
	 */
	public EditTextEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		if(!isInEditMode())
		{				

			this.initialize(context);

			m_context = context;
			
			if(m_context instanceof IOnEditTextActionListener) 
			{
				try
				{
					this.setOnEditTextActionListener( (IOnEditTextActionListener) m_context );
				}
				catch( ComponentException ce )
				{
					ce.printStackTrace();
				}
			}
			
			this.addTextChangeListener();
			
		}
	}

	public EditTextEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		if(!isInEditMode())
		{		
			m_context = context;

			this.initialize(context);

			if(m_context instanceof IOnEditTextActionListener)
			{
				try
				{
					this.setOnEditTextActionListener( (IOnEditTextActionListener) m_context );
				}
				catch( ComponentException ce )
				{
					ce.printStackTrace();
				}
			}
		}
	}
	
	private IMSRResultListener m_msrlistener = null;
	private int m_nCardType = -1;
	/**
	 * Besides applying the filters, stores the MSR listener and card type and switches to MSR
	 * mode; in this class only initialize sets the mode back to normal.
	 */
	public void setFilters(InputFilter[] filters, IMSRResultListener listener, int nCardType)
	{
		m_msrlistener = listener;
		m_nEditTextType = EDITTEXT_TYPE_MSR;
		m_nCardType = nCardType;
		
		super.setFilters(filters);
	}
	
    private void addTextChangeListener()
    {
    	// Byte sizes are taken from the whole text, not the changed range: with a 10-byte limit
    	// and "abc" (3 bytes) in the field, pasting three Hangul syllables (3 bytes each in UTF-8)
    	// gives 12 bytes and the field returns to "abc".
    	this.addTextChangedListener( new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, final int start, final int before, final int count)
			{
				try
				{
					m_nTotalByte = s.toString().getBytes("UTF-8").length;
				}
				catch (final UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, final int start, final int count, final int after)
			{
				// Snapshot of the text before the change; afterTextChanged restores it when the
				// byte limit is exceeded.
				m_str = s.toString();
				try
				{
					m_nPrevByte = s.toString().getBytes("UTF-8").length;
				}
				catch (final UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void afterTextChanged(Editable e)
			{
				try
				{
					// 마지막 밑줄 스팬과 배경색 스팬을 제거한다.
					UnderlineSpan[] spansUnderLine = e.getSpans(0, e.length(), UnderlineSpan.class);
					if (spansUnderLine != null)
					{
						final int nLenUnderLine = spansUnderLine.length;
						if (nLenUnderLine > 0 && spansUnderLine[nLenUnderLine-1] != null)
							e.removeSpan(spansUnderLine[nLenUnderLine-1]);
					}
					
					BackgroundColorSpan[] spansBg = e.getSpans(0, e.length(), BackgroundColorSpan.class);
					if (spansBg != null)
					{
						final int nLenBg = spansBg.length;
						if (nLenBg > 0 && spansBg[nLenBg-1] != null)
							e.removeSpan(spansBg[nLenBg-1]);
					}
					
					// The listener always receives 0 as the second argument from this watcher.
					if (m_listener != null)	m_listener.onAfterTextChanged(e, 0);
				}
				catch (final Exception e1)
				{
					e1.printStackTrace();
				}
				
				// 최대 바이트를 넘으면 변경 전 문자열로 되돌린다.
				if (m_bCheckByte)
				{
					if (m_nTotalByte > m_nMaxByte)
					{
						// Replacing the whole Editable re-enters this watcher, so the before and
						// after byte fields are recomputed for the restored text.
						e.replace(0, e.length(), m_str);
					}
				}
			}
		});
    }
    
	@Override
	public void setOnEditTextActionListener( IOnEditTextActionListener listener ) throws ComponentException
	{
		// Registers this view as the editor-action and touch handler so onEditorAction and onTouch
		// can forward to the listener.
		m_listener =listener;
		this.setOnEditorActionListener( this );		
	    this.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if( m_listener != null )
		{
			try
			{
				m_listener.onEditTextTouch(v, event );
			}
			catch( ComponentException ce )
			{
				ce.printStackTrace();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
		// Returning false leaves the event unconsumed, so the EditText's normal cursor and focus
		// handling still runs after the listener.
		return false;
	}

	@Override
	public boolean onEditorAction( TextView textView, int actionId, KeyEvent event )
	{
		if( m_listener != null )
		{
			try
			{
				m_listener.onEditTextAction( textView, actionId, event );
			}
			catch( ComponentException ce )
			{
				ce.printStackTrace();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
		// Returning false lets the default IME action handling proceed after the listener has run.
		return false;
	}
	
	@Override
	public void onClick(View v)
	{
		if( m_listener != null )
		{
			try
			{
				m_listener.onEditTextClick( v );
			}
			catch( ComponentException ce )
			{
				ce.printStackTrace();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * When true, the hint stays visible while the field has focus.
	 */
	private boolean isForceHint = false;
	public void setForceHint(final boolean isForceHint)
	{
		this.isForceHint = isForceHint;
	}

	private CharSequence m_strHint = null;
	
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	{
		// 포커스를 받으면 힌트를 숨기고, 포커스를 잃으면 저장한 힌트를 복원한다.
		if (focused && isForceHint == false)
		{
			// The hint is saved before being cleared so that losing focus can put it back; a null
			// or empty saved hint is not restored.
			m_strHint = getHint();
			if (m_strHint != null && m_strHint.length() > 0)
			{
				
			}
			setHint("");
		}
		else
		{
			if (m_strHint != null && m_strHint.length() > 0)
				setHint(m_strHint);
		}
		
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	
	
	/**
	 * Set by a numeric-keypad Enter release and read by the next onKeyPreIme call, which fires the
	 * MSR callback before clearing it.
	 */
	private boolean m_bInitText = false;
	@Override
	public boolean onKeyPreIme( int keyCode, KeyEvent event )
	{
		if (m_bInitText && m_nEditTextType == EDITTEXT_TYPE_MSR && m_msrlistener != null)
		{
			m_msrlistener.onInitMSRText(m_nCardType);
		}
		
		m_bInitText = false;
		// Returning true consumes the key before the IME sees it; the D-pad keys and
		// numeric-keypad Enter are consumed, every other key is passed on.
		boolean processedKey = true;
		switch( keyCode )
		{
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			
		{
			break;
		}
		case KeyEvent.KEYCODE_NUMPAD_ENTER:
		{
			if (event.getAction() == KeyEvent.ACTION_UP)
			{
				m_bInitText = true;
			}
			break;
		}
		default:
		{
			// Only the Back key press (ACTION_DOWN) is reported, so the listener gets one call per
			// press rather than one per down and up.
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && m_listener != null)
			{
				try
				{
					m_listener.onKeyPreImeForCustomEditText( keyCode, KeyEvent.ACTION_DOWN );
				}
				catch( ComponentException ce )
				{
					ce.printStackTrace();
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
			processedKey = false;
			break;
		}
		}
		
	  return processedKey;
	}
	
	@SuppressLint({ "NewApi", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onDragEvent(DragEvent event)
	{
		// Returning false declines drag events, so content dragged over the field cannot be
		// dropped into it.
		return false;
	}
	
	/**
	 * Resets the MSR state to normal mode and loads each typeface only if this instance has none
	 * yet.
	 */
	private void initialize(Context context)
	{
		m_bInitText = false;
		m_nEditTextType = EDITTEXT_TYPE_NORMAL;
		m_nCardType = -1;
		
		if(m_tfMoebiusBoldKor == null)
			m_tfMoebiusBoldKor = UIUtility.getMoebiusBoldFont_Kor(context);
		
		if(m_tfMoebiusRegularKor == null)
			m_tfMoebiusRegularKor = UIUtility.getMoebiusRegularFont_Kor(context);
		
		setTypeface(m_tfMoebiusRegularKor, Typeface.NORMAL);
	}
	
	/**
	 * Bold is applied with the single-argument setTypeface, so the face's own style is used;
	 * regular is forced to NORMAL.
	 */
	public void setFontType( int type )
	{
		if(type == MYSHOP_MOEBIOUS_BOLD)
			setTypeface(m_tfMoebiusBoldKor);
			
		else if(type == MYSHOP_MOEBIOUS_REGULAR)
			setTypeface(m_tfMoebiusRegularKor, Typeface.NORMAL);
	}
}
