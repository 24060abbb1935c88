/*
 * Base class for the slide panels in this package. The constructor reads the login name, ID and
 * UID from DbConfig.AppInfo into a UserInfo that subclasses use. Subclasses supply the title and
 * content view and may override the empty hooks. close() goes through the attached SlideView when
 * one is set, and otherwise finishes the page. openCashBox() either kicks the drawer at once or
 * shows the password box, and only a result of 0 from that box kicks the drawer in onMsgBoxResult,
 * so overriding subclasses must call super to keep this working.
 */
package com.skt.myshop.calculate.view.slide;

import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.calculate.view.BaseAbstractView;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;

public abstract class BaseSlideView extends BaseAbstractView {
	////////////////////////////////////////////////////////////////////////////////
	// Members..
	////////////////////////////////////////////////////////////////////////////////
	static int TYPE_MSGBOX_ONE_BUTTON = 0;
	static int TYPE_MSGBOX_TWO_BUTTON = 1;
	
	protected SlideView m_mainSlideView = null;
	protected Object m_objTag = null;
	
	protected UserInfo m_userInfo = null;
	////////////////////////////////////////////////////////////////////////////////
	// Inner Classes
	////////////////////////////////////////////////////////////////////////////////
	static class UserInfo {
		private String m_strUserName = "";
		private String m_strUserID = "";
		private String m_strUID = "";
		
		UserInfo(String strUserName, String strUserID, String strUID) {
			m_strUserName = strUserName;
			m_strUserID = strUserID;
			m_strUID = strUID;
		}
		
		String getUserName() {
			return m_strUserName;
		}
		
		String getUserID() {
			return m_strUserID;
		}
		
		String getUID() {
			return m_strUID;
		}
		
		/**
		 * Turns the stored UID into a number. A null or empty UID gives 0. Any other text goes to
		 * Long.parseLong, which throws NumberFormatException if it is not a plain decimal number.
		 */
		long getLongUID() {
			long lUID = 0;
			if(m_strUID != null && !m_strUID.isEmpty()) {
				lUID = Long.parseLong(m_strUID);
			}
			
			return lUID;
		}
	}
	////////////////////////////////////////////////////////////////////////////////
	// Methods..
	////////////////////////////////////////////////////////////////////////////////
	public BaseSlideView(AbstractPage objPage) {
		super(objPage);
		
		// m_objPage is set by the superclass constructor on the previous line, so it can be used
		// here.
		String strUserName = DbConfig.AppInfo.getString(m_objPage, "LOGIN_NAME");
		String strUserID = DbConfig.AppInfo.getString(m_objPage, "LOGIN_ID");
		String strUserUID = DbConfig.AppInfo.getString(m_objPage, "LOGIN_UID");
		m_userInfo = new UserInfo(strUserName, strUserID, strUserUID);
	}
	
	/**
	 * Once a SlideView is attached, close() delegates to it instead of finishing the whole page.
	 */
	void setSlideView(SlideView slidView) {
		m_mainSlideView = slidView;
	}
	
	void setTag(Object objTag) {
		m_objTag = objTag;
	}
	
	protected void onClose() {
		
	}
	
	/**
	 * Closes only the slide when one is attached. Otherwise it finishes the hosting page. If
	 * neither is available, it does nothing.
	 */
	protected void close() {
		if(m_mainSlideView != null) {
			m_mainSlideView.close();
		} else {
			if(m_objPage != null
					&& m_objPage instanceof AbstractPage) {
				m_objPage.finishPage();	
			}
		}
	}
	
	protected void onSlideEnd() {
		
	}
	
	public void onDataSyncComplete() {
		// 동기화 완료시 호출되는 함수. 필요에 따라 상속받은 클래스에서 처리합니다.
	}
	
	/**
	 * nType 0 shows one OK button and ignores strSubMsg. nType 1 shows Yes/No buttons along with
	 * the sub-message. Any other value shows nothing.
	 */
	protected void showCalculateMsgBox(int nMsgID, String strTitle, String strMsg, String strSubMsg, int nType) {
		if(nType == TYPE_MSGBOX_ONE_BUTTON) {
			String strBtn = "";
			strBtn = m_objPage.getResources().getString(R.string.str_ok);			
			m_objPage.showMsgBox(nMsgID, 1, strTitle, strMsg, strBtn, "", 0);
		} else if(nType == TYPE_MSGBOX_TWO_BUTTON){
			String strYes = m_objPage.getResources().getString(R.string.str_yes);			
			String strNo = m_objPage.getResources().getString(R.string.str_no);
			m_objPage.showMsgBox(nMsgID, 2, strTitle, strMsg, strSubMsg, strYes, strNo, 0);
		}
	}
	
	protected void showCalculatePwMsgBox() {
		m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE,
				IUiConstants.MSGBOX_TYPE_SPECIAL, 
				m_objPage.getResources().getString(R.string.str_popup_title_safe), 
				""
				, ""
				, ""
				, 0);
	}
	
	/**
	 * Handles the safe password box. A result ID of 0 asks ExternalDeviceManager to kick out the
	 * drawer, and other results are ignored.
	 */
	protected void onMsgBoxResult(int nMsgID, int nResultID) {
		switch(nMsgID) {
			case IUiConstants.MSGBOX_ID_PW_SAFE:
				if(nResultID == 0) {// 금고열기 비밀번호 신청시 함수 호출
					ExternalDeviceManager manager = ExternalDeviceManager
							.getInstance(m_objPage.getApplicationContext());
					manager.printKickOutDrawaer();
				}
				break;
			default:
				break;
		}
	}
	
	protected String getString(int nResID) {
		return m_objPage.getString(nResID);
	}
	
	protected String getString(int nResID, Object ... objFormat) {
		return m_objPage.getString(nResID, objFormat);
	}
	
	protected abstract String getTitle();
	protected abstract View getView();
	
	/**
	 * When the store POS setting says no password is used, the drawer opens at once. Otherwise the
	 * password box is shown, and the opening waits for its result in onMsgBoxResult.
	 */
	protected void openCashBox() {
		DStorePos storePos = DStorePos.getInstance(m_objPage);
		if(!storePos.isMnbxPwUseYn()) {
			// 금고 열기
			ExternalDeviceManager manager = ExternalDeviceManager
					.getInstance(m_objPage.getApplicationContext());			
			manager.printKickOutDrawaer();
		}
		else {
			// 금고 열기 비밀번호 신청
			// 금고 비밀번호 설정 메지시 호출
			showCalculatePwMsgBox();
		}
	}
}
