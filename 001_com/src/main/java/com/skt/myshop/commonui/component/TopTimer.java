/*
 * Header bar that, when built from XML outside the layout editor, inflates a fixed layout and
 * shows a user name row. Only the (Context, AttributeSet) constructor inflates the layout and
 * finds its views, so setUserName needs a view made that way. setUserName hides the name row, then
 * shows it with the given text when the name is not null.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;

public class TopTimer extends LinearLayout 
{
	
	/***********************************************************************************************
	 *   Attributes
	 **********************************************************************************************/
	private LayoutInflater	m_liInflater;
	private LinearLayout	m_llUser;
	private FontTextView	m_tvUserName;	

	/***********************************************************************************************
	 *   Constructor
	 **********************************************************************************************/
	public TopTimer(Context context)
	{	
		super(context);		
		
		// The log call is skipped in the layout editor.
		if(false == isInEditMode())
		{
			Trace.Debug("++ TopTimer constructor 1");
		}
		
	}
	
	public TopTimer(Context context, int nType)
	{	
		// nType is not read; this only logs.
		super(context);		
		
		if(false == isInEditMode())
		{
			Trace.Debug("++ TopTimer constructor 3");
		}
		
	}
	
	public TopTimer(Context context, AttributeSet attrs)
	{	
		super(context, attrs);		
		
		if(false == isInEditMode())
		{
			Trace.Debug("++ TopTimer constructor 4");

			// The inflater and init run only outside the layout editor, so the editor preview
			// shows no content.
			m_liInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			init();
		}
		
	}
	
	public TopTimer(Context context, AttributeSet attrs, int defStyle)
	{	
		// Neither inflates the layout nor finds the views.
		super(context, attrs, defStyle);		
		   
		if(isInEditMode())
		{
					
		} 
	}	
	
	/***********************************************************************************************
	 *   Initializes
	 **********************************************************************************************/
	
	/*
	 *   @brief  초기화 한다.
	 */
	private void init()
	{
		

		Trace.Debug("++ TopTimer.init()");		

		// Without an inflater the layout is not inflated and the view fields stay null.
		if( m_liInflater == null ) 
		{
			Trace.Error("-- return null! m_liInflater is null.");
			return;
		}

		/***
		 * 기본 레이아웃 inflate
		 */
		m_liInflater.inflate(R.layout.comp_comm_top_timer, this);
		m_llUser = (LinearLayout) findViewById(R.id.COMP_LL_USER);
		m_tvUserName = (FontTextView) findViewById(R.id.COMP_TV_USER_NAME);

	}
	
	/*
	 *   @brief  사용자 이름을 표시한다.
	 */
	public void setUserName(String strUserName)
	{
		// Hiding first means a null name leaves the row hidden, while an empty string shows it
		// with empty text.
		m_llUser.setVisibility(View.GONE);

		if(strUserName != null)
		{
			m_llUser.setVisibility(View.VISIBLE);
			m_tvUserName.setText(strUserName);
		}

	}
	
	
}
