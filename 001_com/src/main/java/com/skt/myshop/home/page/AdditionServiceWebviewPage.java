package com.skt.myshop.home.page;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.skt.myshop.assist.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * 부가서비스 WebviewPage
 *
 */
public class AdditionServiceWebviewPage extends WebviewPage {

	/** 자바스크립트 인터페이스명 */
	private static final String JS_INTERFACE_NAME = "AdditionServiceScript";
	
	/** OrderID 파라미터명 */
	private static final String HEADER_PARAM_ORDER = "order";

	private static final String HEADER_KEY_POS_TOKEN = "posToken";
	private static final String HEADER_KEY_AUTH_TOKEN = "token";
	
	/** Activity 호출 시, 입력 Extra 값 - Download url */
	public static final String EXTRA_STR_DOWNLOAD_URL = "EXTRA_STR_DOWNLOAD_URL";
	/** Activity 호출 시, 입력 Extra 값 - Package name */
	public static final String EXTRA_STR_PKG_NAME = "EXTRA_STR_PKG_NAME";
	/** Activity 호출 시, 입력 Extra 값 - URL */
	public static final String EXTRA_STR_URL = "EXTRA_STR_URL";
	/** Activity 호출 시, 입력 Extra 값 - Order */
	public static final String EXTRA_STR_ORDER = "EXTRA_STR_ORDER";

	
	/** Activity 호출 시, 결과 Extra 값 - Download url */
	public static final String EXTRA_RES_STR_DL_URL = "EXTRA_RES_STR_DL_URL";
	/** Activity 호출 시, 결과 Extra 값 - Package name */
	public static final String EXTRA_RES_STR_PKG_NAME = "EXTRA_RES_STR_PKG_NAME";
	
	
	
	/**
	 * 자바스크립트 인터페이스명 리턴
	 * @return 자바스크립트 인터페이스명
	 */
	@Override
	protected String getJavascriptBridgeName(){
		return JS_INTERFACE_NAME;
	}

	
	
	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected void initialize(){
		
		Trace.Debug("++ AdditionServiceWebviewPage.initialize()");

		setResult(Activity.RESULT_CANCELED);
	}



	
	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected void initPage(){
	
		Trace.Debug(">> AdditionServiceWebviewPage.initPage()");
		
		String strOrder = getIntent().getStringExtra(EXTRA_STR_ORDER);	// order
		Trace.Debug("++ strOrder = [%s]", strOrder);
		
		Map<String, String> header = new HashMap<String, String>();
		header.put(HEADER_PARAM_ORDER, strOrder);
		header.put(HEADER_KEY_POS_TOKEN, getPosToken());
		header.put(HEADER_KEY_AUTH_TOKEN, getAuthToken());
		
		String strURL = getIntent().getStringExtra(EXTRA_STR_URL);		// URL
		Trace.Debug("++ strURL = [%s]", strURL);
		
		
		loadURL(strURL, header);

	}

	
	
	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected String getTitleString(){
		return null;
	}



	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected Object getJavascriptBridge(){
		
		return new JavascriptBridge();
	}


	/**
	 * 뒤로가기 처리
	 */
	@Override
	protected void backFinish(){
		finishPage();
	}
	
	
	
	/**
	 * 자바스크립트 브릿지 클래스
	 */
	private class JavascriptBridge {
		
		/** Webview에서 download() 호출 */
		@JavascriptInterface
		public void download(){
			Trace.Debug("++ AdditionServiceWebviewPage.JavascriptBridge.download()");
			String strDownloadURL = getIntent().getStringExtra(EXTRA_STR_DOWNLOAD_URL);		// Download url
			String strPackageName = getIntent().getStringExtra(EXTRA_STR_PKG_NAME);		// Package Name
			
			
			Trace.Debug(">> strDownloadURL = [%s]", strDownloadURL);
			Trace.Debug(">> strPackageName = [%s]", strPackageName);
			
			Intent intent = new Intent();
			intent.putExtra(EXTRA_RES_STR_DL_URL, getIntent().getStringExtra(EXTRA_STR_DOWNLOAD_URL));
			intent.putExtra(EXTRA_RES_STR_PKG_NAME, getIntent().getStringExtra(EXTRA_STR_PKG_NAME));
			setResult(Activity.RESULT_OK, intent);
			finishPage();
		}


		/** Webview에서 closePage() 호출 */
		@JavascriptInterface
		public void closePage(){
			Trace.Debug("++ AdditionServiceWebviewPage.JavascriptBridge.closePage()");

			finishPage();
		}
	}
}
