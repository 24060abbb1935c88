/*
 * Shrinks the text, one pixel per step, from its created size toward a minimum until it fits the
 * width inside the padding; every text or width change restarts from the created size, so shorter
 * text grows back.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.skt.myshop.R;

/**
 * 글자가 뷰 폭을 넘으면 minTextSize(attr, dimension) 까지 글자 크기를 줄여 한 줄에 맞추는 TextView.
 * init() 은 재사용되는 뷰의 글자 크기를 처음(레이아웃) 크기로 되돌린다.
 */
public class AutoScaleTextView extends TextView
{
	private float m_fMaxTextSize;
	private float m_fMinTextSize;

	public AutoScaleTextView(Context context)
	{
		this(context, null);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		m_fMaxTextSize = getTextSize();
		// Without the minTextSize attribute the floor is 10sp converted to pixels.
		float fDefaultMin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView);
		m_fMinTextSize = a.getDimension(R.styleable.AutoScaleTextView_minTextSize, fDefaultMin);
		a.recycle();
	}

	public void init()
	{
		setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fMaxTextSize);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refitText(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) refitText(w);
	}

	private void refitText(int nViewWidth)
	{
		int nAvailWidth = nViewWidth - getPaddingLeft() - getPaddingRight();
		// Zero width happens before layout, including the setText call made inside the superclass
		// constructor, which runs before either size field is set.
		if (nAvailWidth <= 0) return;

		String strText = getText().toString();
		TextPaint paint = new TextPaint(getPaint());
		float fSize = m_fMaxTextSize;
		paint.setTextSize(fSize);
		// Example: text 500 px wide at a 40 px size, 400 px available, width proportional to size:
		// the loop stops at 32 px; at the minimum it stops even if the text still overflows.
		while (fSize > m_fMinTextSize && paint.measureText(strText) > nAvailWidth)
		{
			fSize = Math.max(m_fMinTextSize, fSize - 1);
			paint.setTextSize(fSize);
		}
		if (fSize != getTextSize()) setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}
}
