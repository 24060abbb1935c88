/*
 * Wraps a MyshopWebView that fills this layout, holds the auth and POS tokens read from
 * DbConfig.AppInfo, and gets an extra user-agent entry after buildWebview. Construction sets
 * everything up but loads nothing. loadInitUrl loads the stored start URL on a cleared view, while
 * goBack and finishWebView pass straight through to the web view.
 */
package com.skt.myshop.calculate.component;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.home.component.MyshopWebView;

public class CalculateWebview extends LinearLayout
{
	private static final String 		CALC_USER_AGENT				= "backoffice=management";
	protected AbstractPage				m_objPage 					= null;
	protected MyshopWebView				m_webView;
	
	private String 						m_strInitUrl 						= null;
	
	public CalculateWebview(final AbstractPage objPage)
	{
		super(objPage);
		init(objPage);
	}
	
	public CalculateWebview(final AbstractPage objPage, String strUrl)
	{
		super(objPage);
		setInitUrl(strUrl);
		init(objPage);
	}

	private void init(final AbstractPage objPage)
	{
		m_objPage = objPage;
		m_webView = new MyshopWebView(m_objPage);
		m_webView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_webView.setAuthToken(DbConfig.AppInfo.getString(m_objPage, "AUTH_TOKEN"));
		m_webView.setPosToken(DbConfig.AppInfo.getString(m_objPage, "POS_TOKEN"));
		
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(m_webView);
		
		initPage();
	}

	protected void setInitUrl(String strInitUrl)
	{
		m_strInitUrl = strInitUrl;
	}
	
	public boolean goBack()
	{
		return m_webView.goHistoryBack();
	}
	
	
	public void initPage()
	{
		m_webView.buildWebview( m_objPage );
		// calc 페이지 위해서 useragent 추가
		m_webView.addUserAgent(CALC_USER_AGENT);
	}
	
	public void finishWebView()
	{
		if( m_webView != null )
		{
			m_webView.finishWebView();
		}
	}

	/**
	 * Stopping and clearing history first drops the pages visited before this load. With the
	 * one-argument constructor the URL stays null until setInitUrl or loadInitUrl(String) sets it.
	 */
	public void loadInitUrl()
	{
		m_webView.stopLoading();
		m_webView.clearHistory();
		m_webView.clearView();
		m_webView.loadURLWithDefaultHeader( m_strInitUrl );
	}
	
	public void loadInitUrl(String url)
	{
		m_strInitUrl = url;
		loadInitUrl();
	}
}
