/*
 * A TextView that loads the regular and bold Moebius Korean typefaces at construction, applies the
 * regular one while keeping the layout's text style, and lets setFontType switch between the two.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.skt.myshop.util.UIUtility;

/**
 * MoebiusRegular와 MoebiusBold 폰트 사용을 위한 클래스다.
 *
 */
public class FontTextView extends TextView
{	
	/**
	 * Values accepted by setFontType; any other value leaves the typeface as it is.
	 */
	public static final int MYSHOP_MOEBIOUS_BOLD	= 1;
	public static final int MYSHOP_MOEBIOUS_REGULAR	= 2;
	
	private Typeface m_tfMoebiusBoldKor = null;
	private Typeface m_tfMoebiusRegularKor = null;
	
	public FontTextView(Context context)
	{
		super(context);
		if(!isInEditMode())
			initialize(context);
	}

	public FontTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);		
		if(!isInEditMode())
			initialize(context);
	}


	public FontTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	private void initialize(Context context)
	{
		if(m_tfMoebiusBoldKor == null)
			m_tfMoebiusBoldKor = UIUtility.getMoebiusBoldFont_Kor(context);
		
		if(m_tfMoebiusRegularKor == null)
			m_tfMoebiusRegularKor = UIUtility.getMoebiusRegularFont_Kor(context);
		
		// The regular face keeps the layout's text style (android:textStyle), normal when none is set.
		setTypeface(m_tfMoebiusRegularKor, getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
	}
	
	/**
	 * Bold uses the single-argument setTypeface, so the face's own style applies; regular resets
	 * the style to NORMAL, dropping any bold style set in the layout.
	 */
	public void setFontType( int type )
	{
		if(type == MYSHOP_MOEBIOUS_BOLD)
			setTypeface(m_tfMoebiusBoldKor);
			
		else if(type == MYSHOP_MOEBIOUS_REGULAR)
			setTypeface(m_tfMoebiusRegularKor, Typeface.NORMAL);
	}
}
