/*
 * Builds a test page that inflates act_font_test, makes itself the click listener for five
 * buttons, and looks up a SignView and a WebView. The lifecycle hooks only write trace lines.
 * Clicks are traced and then passed to the base page's onClick.
 */
package com.skt.myshop.home.page.test;

import android.view.View;
import android.webkit.WebView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.SignView;
import com.skt.myshop.commonui.page.AbstractPage;

/**
 * Font Test
 */
public class FontTestPage extends AbstractPage implements View.OnClickListener {
	
	SignView m_SignView;	
	WebView wv = null;
	
	/**
	 * 멤버 초기화
	 */
	@Override	
	protected void initialize() 
	{
		Trace.Debug("++ FontTestPage.initialize()");
	}
	
	/**
	 * 페이지 초기 설정
	 */
	@Override
	protected void initialPageSetting() 
	{
		Trace.Debug("++ FontTestPage.initialPageSetting()");
		
		setContentView(R.layout.act_font_test);
		findViewById(R.id.BT_1).setOnClickListener(this);
		findViewById(R.id.BT_2).setOnClickListener(this);
		findViewById(R.id.BT_3).setOnClickListener(this);
		findViewById(R.id.BT_4).setOnClickListener(this);
		findViewById(R.id.BT_PRINT).setOnClickListener(this);
		
		
		m_SignView = (SignView)findViewById(R.id.SIGNPAD_TEST);
		wv = (WebView)findViewById(R.id.wb_test);
		
	}

	/**
	 * 데이터 초기 설정
	 */
	@Override
	protected void initialDataSetting() 
	{
		Trace.Debug("++ FontTestPage.initialDataSetting()");
		
	}
	
	/**
	 * 버튼 클릭
	 */
	@Override
	public void onClick(View v) 
	{
		Trace.Debug("++ FontTestPage.onClick()");
		
		// Every button click, whatever its id, is handled only by the base class.
		super.onClick(v);
	}
	
	
}
