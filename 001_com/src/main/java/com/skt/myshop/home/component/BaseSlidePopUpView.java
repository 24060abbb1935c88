/*
 * Base for slide pop-up panels hosted on an AbstractPage. At construction it stores the page and
 * takes a one-time copy of the logged-in user's name, ID and UID. Database requests, data syncs
 * and slide open, change and close calls go to the page only when that page is a MainPage.
 * Database replies come back through a lazily created Handler to the overridable
 * onResponseDatabase. When a safe password is in use, opening the cash drawer takes two steps:
 * openCashDrawer shows the password box, and onMsgBoxResult kicks the drawer only on result code
 * 0.
 */
package com.skt.myshop.home.component;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.home.page.MainPage;

public abstract class BaseSlidePopUpView {
	/**
	 * Request IDs that subclasses compare against the reqID given to onResponseDatabase; the reply
	 * handler passes msg.what through unchanged.
	 */
	protected static final int DB_REQ_IS_STORE_OPEN 			    = 100003;
	protected static final int DB_REQ_SET_STORE_OPEN				= 100011;
	protected static final int DB_REQ_SET_CLOSE_CANCEL 				= 100012;
	protected static final int DB_REQ_SET_CASH_IN 					= 100013;
	protected static final int DB_REQ_SET_CASH_OUT 					= 100014;
	protected static final int DB_REQ_GET_STORE_OPEN 				= 100022;
	protected static final int DB_REQ_GET_STORE_CLOSE 				= 100023;
	
	protected static final int DB_REQ_GET_CASH_IN 					= 100024;
	protected static final int DB_REQ_GET_CASH_OUT 					= 100025;
	protected static final int DB_REQ_GET_MEMO_CASH_IN 				= 100026;
	protected static final int DB_REQ_GET_MEMO_CASH_OUT 			= 100027;
	protected static final int DB_REQ_GET_STORE_DAILY_STS_CLS       = 100028;
	
	protected SlidePopUpView   m_CurrentView 		= null;
	/**
	 * Assigned only in initUserData, which only the constructor calls, so it holds the login
	 * values as stored when the panel was built.
	 */
	protected UserInfo 			m_userInfo 			= null;
	protected AbstractPage	   m_objPage 			= null;
	protected DBResponseHandler m_DBResponseHandler = null;
	
	static class UserInfo {
		private String		m_strUserName 	= "";
		private String		m_strUserID 	= "";
		private String		m_strUID		= "";
		
		UserInfo(final String strName, final String strID, final String strUID) {
			m_strUserName	= strName;
			m_strUserID		= strID;
			m_strUID		= strUID;
		}
		String getUserName() { return m_strUserName; }
		String getUserID() { return m_strUserID; }
		String getUID() { return m_strUID; }
		/**
		 * A null or empty UID gives 0; otherwise it must be a decimal long, e.g. "1024" gives
		 * 1024L, and any other text makes Long.parseLong throw NumberFormatException.
		 */
		long getLongUID() {	
			return  (m_strUID==null || m_strUID.isEmpty())? 0 : Long.parseLong(m_strUID);
		}
	}
	
	/**
	 * The page is stored before initUserData runs because the login values are read through it.
	 */
	public BaseSlidePopUpView(AbstractPage context) {
		Trace.Debug("++ BaseSlidePopUpView()");
		m_objPage 	= context;	
		
    	initUserData();
	}
	
	protected abstract View getView();
	
	/**
	 * Empty hook that subclasses override to handle replies by request ID.
	 */
	protected void onResponseDatabase(final int reqID, final Object obj) {
	}
	
	/**
	 * Creates the handler on the first call and returns that same instance afterwards; Handler's
	 * no-argument constructor binds it to the Looper of the thread making that first call, so
	 * replies run on that thread.
	 */
	public DBResponseHandler getHandler() {
		if (m_DBResponseHandler == null)
			m_DBResponseHandler = new DBResponseHandler();
		return m_DBResponseHandler;
	}
	
	@SuppressLint("HandlerLeak")
	class DBResponseHandler extends Handler {
		
		@Override
		public void handleMessage(final Message msg) {
			// A reply with arg1 of -1 is dropped; any other reply passes its what and obj to
			// onResponseDatabase.
			if (msg.arg1 != -1)
				onResponseDatabase(msg.what, msg.obj);
		}
		
	}
    
    private void initUserData() {
    	Trace.Debug("++ BaseSlidePopUpView().initUserData");
    	
    	String strUserName 		= DbConfig.AppInfo.getString(m_objPage,  "LOGIN_NAME");
	    String strUserID 		= DbConfig.AppInfo.getString(m_objPage,  "LOGIN_ID");
	    String strUserUID 		= DbConfig.AppInfo.getString(m_objPage, "LOGIN_UID");
		m_userInfo 		= new UserInfo(strUserName, strUserID, strUserUID);
    }
    
    /**
     * Only the safe-password box is handled, and only result code 0 fires the drawer kick; any
     * other code or box ID does nothing.
     */
    public void onMsgBoxResult(final int nMsgBoxID, final int nResultCode, final String strData, int nSelectedItemIndex) {
    	Trace.Debug("++ BaseSlidePopUpView().onMsgBoxResult");
    	switch (nMsgBoxID) {
    		case IUiConstants.MSGBOX_ID_PW_SAFE:
    			Trace.Debug("[[>> MSGBOX_ID_PW_SAFE");
    			if (nResultCode == 0) {
    				ExternalDeviceManager device = ExternalDeviceManager.getInstance(m_objPage.getApplicationContext());
    				device.printKickOutDrawaer();
    			}
    			break;
    	}
    }
    
    public void onResponseData(final int nID, Data objResData) { 
    	Trace.Debug("++ BaseSlidePopUpView().onResponseData");
    	// do nothing
    }    	
    
    public void onResponseError(final int nID, final int nErrorID) { 
    	Trace.Debug("++ BaseSlidePopUpView().onResponseError");
    }

    /**
     * Requests are forwarded only when the page is a MainPage and are dropped on any other page;
     * the sync and slide methods below follow the same rule.
     */
    public void onRequestDB(AbstractDbRequest req) {
    	Trace.Debug("++ BaseSlidePopUpView().onRequestDB");
    	if (m_objPage != null && m_objPage instanceof MainPage) {
			((MainPage)m_objPage).onRequestDB(req);
		}	
    }
    
    public void onDataSync() {
    	onDataSync(-1);
    }
    
    public void onDataSync(final int nReqId) {
    	Trace.Debug("++ BaseSlidePopUpView().onDataSync");
    	if (m_objPage != null && m_objPage instanceof MainPage) {
    		((MainPage)m_objPage).onDataSync(nReqId);
    	}
    }
    
    
    protected void onOpenSlide() {
    	Trace.Debug("++ BaseSlidePopUpView().onOpenSlide");
    	if (m_objPage != null && m_objPage instanceof MainPage) {
    		((MainPage)m_objPage).openSlideMenu();
    	}
    }
    
    protected void onChangeSlide(final int nPageId) {
    	Trace.Debug("++ BaseSlidePopUpView().onChangeSlide");
    	if (m_objPage != null && m_objPage instanceof MainPage) {
    		((MainPage)m_objPage).onChangeSlide(nPageId);
    	}
    }
    
    protected void onCloseSlide() {
    	Trace.Debug("++ BaseSlidePopUpView().onCloseSlide");
    	if (m_objPage != null && m_objPage instanceof MainPage) {
    		((MainPage)m_objPage).closeSlideMenu();
    	}
    }
    
    // Opens the cash drawer, asking for the safe password first when one is set
    protected	void openCashDrawer() {
    	Trace.Debug("++ BaseSlidePopUpView.openCashDrawer()");
    	if(!DStorePos.getInstance(m_objPage).isMnbxPwUseYn()){
	    	ExternalDeviceManager device = ExternalDeviceManager.getInstance(m_objPage.getApplicationContext());
	    	device.printKickOutDrawaer();
    	}else{
			showCalculatePwMsgBox();
    	}
    }
	private void showCalculatePwMsgBox(){
		Trace.Debug("[[>> BaseSlidePopUpView.showCalculatePwMsgBox()");
		// The box uses MSGBOX_ID_PW_SAFE, so its result returns through onMsgBoxResult; the three
		// text arguments after the title are empty.
		m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, m_objPage.getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
	}
}
