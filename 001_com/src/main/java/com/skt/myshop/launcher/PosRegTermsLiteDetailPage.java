/*
 * Shows one downloadable terms document in the web view inherited from TermsPage. The document is
 * addressed by the detail UID and the terms UID that PosRegTermsLitePage puts into the launching
 * intent. Both the back key and the page's JavaScript next call close the screen and return to the
 * terms list.
 */
package com.skt.myshop.launcher;

import android.webkit.JavascriptInterface;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.home.page.TermsPage;

/**
 * It is a screen that displays detailed data for TermsData.
 */
public class PosRegTermsLiteDetailPage extends TermsPage
{
	public static final String EXTRA_TERMS_DETAIL_UID = "EXTRA_TERMS_DETAIL_UID";
	public static final String EXTRA_TERMS_UID = "EXTRA_TERMS_UID";
	
	@Override
	protected void initialize()
	{
		Trace.Debug("++ TermsPage.initialize()");
	}
	
	@Override
	protected void initPage()
	{
		// The terms URL gets two query parameters, each a CONFIG prefix joined to the matching
		// intent extra, so the caller must set both extras.
		String strURL = CONFIG.URL_WEB_DOWNLOADABLE_TERMS 
				+ "&" + CONFIG.URL_WEB_DOWNLOADABLE_TERMS_DTL_UID + getIntent().getStringExtra(EXTRA_TERMS_DETAIL_UID)
				+ "&" + CONFIG.URL_WEB_DOWNLOADABLE_TERMS_UID + getIntent().getStringExtra(EXTRA_TERMS_UID);
		
		loadURLWithDefaultHeader(strURL);
	}
	
	@Override
	protected boolean isNeedPosToken()
	{
		return false;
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
	 * Class that manages Html JavaScript calls.
	 */
	private class JavascriptBridge extends TermsJavascriptBridge
	{
		@Override
		@JavascriptInterface
		public void nextPage()
		{
			PosRegTermsLiteDetailPage.this.finishPage();
		}
	}
}
