/*
 * Shows the service terms in the web view inherited from TermsPage, loading the fixed
 * CONFIG.URL_WEB_SERVICE_TERMS address with the default header. Both the back key and the page's
 * JavaScript nextPage call simply close the page.
 */
package com.skt.myshop.launcher;

import android.webkit.JavascriptInterface;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.home.page.TermsPage;

/**
 * Page that displays the service terms (이용약관).
 */
public class ServiceTermsPage extends TermsPage
{
	@Override
	protected void initialize()
	{
		Trace.Debug("++ ServiceTermsPage.initialize()");
	}
	
	@Override
	protected void initPage()
	{
		loadURLWithDefaultHeader(CONFIG.URL_WEB_SERVICE_TERMS);
	}
	
	@Override
	protected Object getJavascriptBridge()
	{
		return new JavascriptBridge();
	}
	
	@Override
	protected void backFinish()
	{
		finishPage();
	}
	
	/**
	 * Class that manages JavaScript calls of the html page.
	 */
	private class JavascriptBridge extends TermsJavascriptBridge
	{
		@Override
		@JavascriptInterface
		public void nextPage()
		{
			ServiceTermsPage.this.finishPage();
		}
	}
}
