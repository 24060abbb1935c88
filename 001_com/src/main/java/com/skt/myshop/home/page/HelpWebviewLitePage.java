/*
 * Shows a help manual page bundled with the app in a web view, chosen by a category file name
 * passed in the launching intent. It registers a script bridge under a fixed name so the manual
 * page can close the screen, and it turns history off so no history is kept for these pages.
 */
package com.skt.myshop.home.page;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;

public class HelpWebviewLitePage extends WebviewPage{

	public static final String CATEGORY_LOGIN = "manual_01_login.html";
	public static final String CATEGORY_HOME = "manual_02_home.html";
	public static final String CATEGORY_USER_ICON = "manual_03_user_ico.html";
	public static final String CATEGORY_OPEN_CLOSE = "manual_04_open_close.html";
	public static final String CATEGORY_LOCK = "manual_05_lock.html";
	public static final String CATEGORY_CUSTOMER = "manual_06_customer.html";
	public static final String CATEGORY_COUPON_STAMP = "manual_07_coupon_stamp.html";
	public static final String CATEGORY_SETTING = "manual_08_myshop.html";
	public static final String CATEGORY_SALE = "manual_09_sell.html";
	public static final String CATEGORY_CALCULATE = "manual_10_calculate.html";
	public static final String CATEGORY_BACKOFFICE = "manual_11_backoffice.html";
	
	public static final String EXTRA_STR_CATEGORY = "EXTRA_STR_CATEGORY";
	/**
	 * Name the manual page's script uses to reach the JavascriptBridge, returned through
	 * getJavascriptBridgeName.
	 */
	private static final String JS_INTERFACE_NAME = "HelpServiceScript";
	
	@Override
	protected String getTitleString() {
		return null;
	}

	@Override
	protected void initialize() {
		
	}
	
	@Override
	protected Object getJavascriptBridge() {
		return new JavascriptBridge();
	}
	
	@Override
	protected String getJavascriptBridgeName() {
		return JS_INTERFACE_NAME;
	}
	
	/**
	 * Webview Javascript bridge class
	 */
	private class JavascriptBridge {
		@JavascriptInterface
		public void closePage() {		
			Trace.Debug("++ HelpWebviewLitePage.JavascriptBridge.closePage()");			
			finishPage();
		}
	}
	
	protected void initPage() {
		Trace.Debug(">> initPage()");
		
		setForceNotUseHistory(true);
		
		String category = null;
		String url = null;
		
		Bundle b = getIntent().getExtras();
		if(b != null){
			category = b.getString(EXTRA_STR_CATEGORY);
			// A missing or empty category falls back to the login manual.
			if(UtilStr.isEmpty(category)){
				category = CATEGORY_LOGIN;
			}
		}
		
		url = "file:///android_asset/html/manual/" + category;
		loadURL(url);
	}
	
	protected void backFinish(){
		finishPage();
	}
}
