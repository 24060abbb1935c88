/*
 * Shows one back-office web screen, chosen by the int extra EXTRA_INT_TYPE. initialize clears the
 * global new-notice flag when the notice screen is opened. initPage loads the URL picked by
 * getLoadUrl with the default header, and the title comes from getWebViewTitle, which reads the
 * same extra. A missing or unknown type falls back to the home URL and a null title.
 */
package com.skt.myshop.home.page;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;

/**
 * 백오피스 WebviewPage
 *
 */
public class BackofficeWebviewPage extends WebviewPage {


	/** Intent parameters - TYPE */
	public static final String EXTRA_INT_TYPE = "EXTRA_INT_TYPE";
	
	/** Intent parameters - TYPE :: 고객관리 */
	public static final int TYPE_CUSTOMER_MANAGE = 1000;
	/** Intent parameters - TYPE :: 이벤트 관리 */
	public static final int TYPE_EVENT = 1001;
	/** Intent parameters - TYPE :: 매장분석 */
	public static final int TYPE_STORE_ANALYSIS = 1002;
	/** Intent parameters - TYPE :: 매장관리 */
	public static final int TYPE_STORE_MANAGE = 1003;
	/** Intent parameters - TYPE :: 공지사항 */
	public static final int TYPE_NOTICE = 1004;
	/** Intent parameters - TYPE :: 직원등록 */
	public static final int TYPE_EMPLOYEE_MANAGE = 1005;
	/** Intent parameters - TYPE :: 상품관리 */
	public static final int TYPE_PRODUCT_MANAGE = 1006;
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(){
		
		// 공지사항 진입 시 새 공지 플래그 해제
		int nType = getIntent().getIntExtra(EXTRA_INT_TYPE, -1);
		
		// Opening the notice screen clears the global new-notice flag before the page loads.
		if(nType== TYPE_NOTICE){
			CONFIG.FLAG_IS_NEW_NOTICE = false;
		}
		
	}
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initPage(){

		// The URL is read again from the Intent extra, so initialize and initPage agree on the
		// same type.
		loadURLWithDefaultHeader(getLoadUrl());
	}



	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected void backFinish(){

		// Back closes the page directly.
		finishPage();
	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTitleString(){
		
		return getWebViewTitle();
	}


	
	/**
	 * Hash 사용 OFF
	 */
	@Override
	protected boolean isUseHistoryWithoutHash(){
		
		// Answers true for every type; EXTRA_INT_TYPE does not change this option.
		return true;
	}


	
	/**
	 * 뷰타입별 Webview URL 리턴
	 * @return URL String
	 */
	private String getLoadUrl() {
		Trace.Debug(">> getLoadUrl()");
		
		// A missing extra gives -1, which matches no case, so the home URL is used.
		int nType = getIntent().getIntExtra(EXTRA_INT_TYPE, -1);
		
		String strUrl = CONFIG.URL_BACKOFFICE_HOME;
		
		switch(nType){
		
			case TYPE_CUSTOMER_MANAGE:
				strUrl = CONFIG.URL_BACKOFFICE_CUSTOMER_MANAGE;
				break;

			case TYPE_EVENT:
				strUrl = CONFIG.URL_BACKOFFICE_EVENT_MANAGE;
				break;
		
			case TYPE_STORE_ANALYSIS:
				strUrl = CONFIG.URL_BACKOFFICE_STORE_ANALYSIS;
				break;
				
			case TYPE_STORE_MANAGE:
				strUrl = CONFIG.URL_BACKOFFICE_STORE_MANAGE;
				break;
			
			case TYPE_NOTICE:
				strUrl = CONFIG.URL_BACKOFFICE_NOTICE;
				break;
			
			case TYPE_EMPLOYEE_MANAGE:
				// The employee-management type loads the user-insert URL.
				strUrl = CONFIG.URL_BACKOFFICE_USER_INSERT;
				break;
			
			case TYPE_PRODUCT_MANAGE:
				strUrl = CONFIG.URL_BACKOFFICE_PRODUCT_MANAGE;
				break;
		}
		
		Trace.Debug("-- return. URL = " + strUrl);
		
		return strUrl;
	}
	
	/**
	 * 뷰타입별 Webview Title 문자열 리턴
	 * @return Title String
	 */
	private String getWebViewTitle() {
		
		int nType = getIntent().getIntExtra(EXTRA_INT_TYPE, -1);
		
		// Stays null when the type is missing or unknown.
		String strTitle = null;
		
		switch(nType){
		
			case TYPE_CUSTOMER_MANAGE:
				strTitle = getString(R.string.main_menu_6);
				break;
			
			case TYPE_EVENT:
				strTitle = getString(R.string.main_menu_13);
				break;
		
			case TYPE_STORE_ANALYSIS:
				strTitle = getString(R.string.main_menu_14);
				break;
				
			case TYPE_STORE_MANAGE:
				strTitle = getString(R.string.main_menu_15);
				break;
				
			case TYPE_NOTICE:
				strTitle = getString(R.string.main_menu_5);
				break;
				
			case TYPE_EMPLOYEE_MANAGE:
				strTitle = getString(R.string.main_menu_15);
				break;
			
			case TYPE_PRODUCT_MANAGE:
				strTitle = getString(R.string.main_menu_16);
				break;
		}
		
		Trace.Debug("-- return. TITLE = " + strTitle);
		
		return strTitle;
	}
}
