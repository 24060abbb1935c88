/*
 * Item view for the small-category screen. It inflates its own layout, reads the display name from
 * a DPdtCtg item, shows no price, and can hide its divider line when it is the last item.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DPdtCtg;

/**
 *	@see : 소분류 화면에서 사용되는 View
 */
public class SmallCategoryView<E> extends abstractCategoryView<E>
{
	
	public SmallCategoryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public SmallCategoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SmallCategoryView(Context context)
	{
		super(context);
	}

	@Override
	protected void inflateView()
	{
		LayoutInflater inflater =
			(LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.comp_comm_small_category, this, true);
	}
	

	@Override
	protected String getCategoryName(E item)
	{
		// Items must be DPdtCtg, or the cast throws ClassCastException; a null name becomes an
		// empty string.
		DPdtCtg pdt = (DPdtCtg) item;
		String strName = pdt.getPdtCtgNm();
		if(strName==null)
		{
			strName = "";
		}
		
		return strName;
	}
	
	@Override
	protected String getCategoryPrice(E item)
	{
		// Small categories carry no price, so null is always returned.
		return null;
	}
	
	@Override
	public void setLastYN(boolean isLast)
	{
		// Only hides the LL_LINE view; passing false leaves its current visibility unchanged.
		if(isLast)
		{
			findViewById(R.id.LL_LINE).setVisibility(View.GONE);
		}
	}
}
