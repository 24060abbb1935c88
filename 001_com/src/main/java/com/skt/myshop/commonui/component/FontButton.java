package com.skt.myshop.commonui.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.skt.myshop.util.UIUtility;

/**
 * MoebiusRegular와 MoebiusBold 폰트 사용을 위한 클래스다.
 *
 */
public class FontButton extends Button
{
	/**
	 * setFontType compares against these values.
	 */
	public static final int MYSHOP_MOEBIOUS_BOLD	= 1;
	public static final int MYSHOP_MOEBIOUS_REGULAR	= 2;
	
	private Typeface m_tfMoebiusBoldKor = null;
	private Typeface m_tfMoebiusRegularKor = null;
	
	/**
	 * Button 생성자
	 * @param context : 대상 Button을 가진 Context
	 */
	public FontButton(Context context)
	{
		super(context);
		initialize(context);
	}

	/**
	 * Button 생성자
	 * @param context : 대상 Button을 가진 Context
	 * @param attrs : attrs.xml에서 참조된 속성변수들
	 */	
	public FontButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	/**
	 * Button 생성자
	 * @param context : 대상 Button을 가진 Context
	 * @param attrs : attrs.xml에서 참조된 속성변수들
	 * @param defStyle : 적용한 스타일
	 */	
	public FontButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * MoebiusBold, MoebiusRegular 폰트를 초기화 하는 함수
	 * @param context : 대상 Button을 가진 Context
	 */	
	private void initialize(Context context)
	{
		// In the layout editor the custom fonts are not loaded and the button keeps the default
		// typeface.
		if(!isInEditMode())
		{
			if(m_tfMoebiusBoldKor == null)
				m_tfMoebiusBoldKor = UIUtility.getMoebiusBoldFont_Kor(context);
			
			if(m_tfMoebiusRegularKor == null)
				m_tfMoebiusRegularKor = UIUtility.getMoebiusRegularFont_Kor(context);
			
			// The regular face is applied with the normal style.
			setTypeface(m_tfMoebiusRegularKor, Typeface.NORMAL);
		}
	}

	/**
	 * 폰트 타입변경을 위한 함수
	 * @param type : 폰트타입
	 * MYSHOP_MOEBIOUS_BOLD, MYSHOP_MOEBIOUS_REGULAR
	 */	
	public void setFontType( int type )
	{
		// Bold uses the face with no style argument. Values other than the two constants are
		// ignored.
		if(type == MYSHOP_MOEBIOUS_BOLD)
			setTypeface(m_tfMoebiusBoldKor);
			
		else if(type == MYSHOP_MOEBIOUS_REGULAR)
			setTypeface(m_tfMoebiusRegularKor, Typeface.NORMAL);
	}
}
