/*
 * Maps each CRM message type to its string name and to the class name of the page that shows it,
 * and converts between numeric codes, string names and enum constants. Every lookup scans values()
 * in declaration order, returns the first match, and falls back to UI_MSG_UNKNOWN when nothing
 * matches. Constants with no page carry an empty action string.
 */
package com.skt.myshop.service;

import com.skt.myshop.crm.page.CrmCertificationPage;
import com.skt.myshop.crm.page.CrmCustomerInfoPage;
import com.skt.myshop.crm.page.CrmOrderPage;
import com.skt.myshop.crm.page.CrmRegistrationAgreePage;
import com.skt.myshop.crm.page.CrmRegistrationCompletedPage;
import com.skt.myshop.crm.page.CrmResultInfoPage;
import com.skt.myshop.jerry.JerryCrmMsgType;

public enum JerryCrmActionType {

	/**
	 * An empty action means no page class is tied to this message, so callers get "" back from
	 * getAction.
	 */
	UI_MSG_REGISTER(JerryCrmMsgType.MSG_REGISTER, ""),
	UI_MSG_UNKNOWN(JerryCrmMsgType.MSG_UNKNOWN, ""),
	UI_MSG_STANDBY(JerryCrmMsgType.MSG_STANDBY, ""),
	UI_MSG_MEMBER_INFO(JerryCrmMsgType.MSG_MEMBER_INFO, CrmCustomerInfoPage.class.getName()),
	UI_MSG_MEMBER_AGREE(JerryCrmMsgType.MSG_MEMBER_AGREE, CrmRegistrationAgreePage.class.getName()),
	UI_MSG_MEMBER_CERT(JerryCrmMsgType.MSG_MEMBER_CERT, CrmCertificationPage.class.getName()),
	UI_MSG_MEMBER_EARNUSE(JerryCrmMsgType.MSG_MEMBER_EARNUSE, CrmResultInfoPage.class.getName()),
	UI_MSG_MEMBER_REGISTERED(JerryCrmMsgType.MSG_MEMBER_REGISTERED, CrmRegistrationCompletedPage.class.getName()),
	UI_MSG_ORDER(JerryCrmMsgType.MSG_ORDER, CrmOrderPage.class.getName()),
	UI_MSG_CANCEL(JerryCrmMsgType.MSG_CANCEL, ""),
	UI_MSG_MEMBER_QUERY(JerryCrmMsgType.MSG_MEMBER_QUERY, ""),
	UI_MSG_MEMBER_QUERYRESULT(JerryCrmMsgType.MSG_MEMBER_QUERYRESULT, ""),
	UI_MSG_MEMBER_AGREERESULT(JerryCrmMsgType.MSG_MEMBER_AGREERESULT, ""),
	UI_MSG_MEMBER_CERTRESULT(JerryCrmMsgType.MSG_MEMBER_CERTRESULT, ""),
	
	UI_MSG_LOGIN(JerryCrmMsgType.MSG_LOGIN, ""),
	UI_MSG_LOGOUT(JerryCrmMsgType.MSG_LOGOUT, ""),
	UI_MSG_PUSH_LBS(JerryCrmMsgType.MSG_PUSH_LBS, ""),
	UI_MSG_REQ_DB(JerryCrmMsgType.MSG_REQ_DB, ""),
	UI_MSG_NOTIFY_CRMSIGN(JerryCrmMsgType.MSG_NOTIFY_CRMSIGN, ""),
	
	;
	
	public JerryCrmMsgType mType;
	public String mMsgType;
	public String mAction;
	
	/**
	 * The string name is copied from the message type once here, so the string lookups below
	 * compare mMsgType directly.
	 */
	private JerryCrmActionType(JerryCrmMsgType msgType, String action) {
		mType = msgType;
		mMsgType = mType.mMsgType;
		mAction = action;
	}
	
	/**
	 * Numeric code to string name, e.g. the code held by MSG_ORDER returns MSG_ORDER's string; an
	 * unknown code returns UI_MSG_UNKNOWN's string.
	 */
	public static String getType(int type) {
		for (JerryCrmActionType uiType : JerryCrmActionType.values()) {
			if (uiType.mType.mType == type) {
				return uiType.mMsgType;
			}
		}
		
		return UI_MSG_UNKNOWN.mMsgType;
		
	}
	
	/**
	 * Reverse of getType(int); a null strType matches nothing because equals(null) is false, so
	 * the unknown code is returned.
	 */
	public static int getType(String strType) {
		for (JerryCrmActionType uiType : JerryCrmActionType.values()) {
			if (uiType.mMsgType.equals(strType)) {
				return uiType.mType.mType;
			}
		}
		
		return UI_MSG_UNKNOWN.mType.mType;
		
	}
	
	/**
	 * Overloads the compiler-generated valueOf(String) by numeric code, returning UI_MSG_UNKNOWN
	 * instead of throwing on no match.
	 */
	public static JerryCrmActionType valueOf(int type) {
		for (JerryCrmActionType uiType : JerryCrmActionType.values()) {
			if (uiType.mType.mType == type) {
				return uiType;
			}
		}
		
		return UI_MSG_UNKNOWN;
	}
	
	public static String getAction(int type) {
		for (JerryCrmActionType uiType : JerryCrmActionType.values()) {
			if (uiType.mType.mType == type) {
				return uiType.mAction;
			}
		}
		
		return UI_MSG_UNKNOWN.mAction;
	}
	
	public static String getAction(String strType) {
		for (JerryCrmActionType uiType : JerryCrmActionType.values()) {
			if (uiType.mMsgType.equals(strType)) {
				return uiType.mAction;
			}
		}
		
		return UI_MSG_UNKNOWN.mAction;
	}
	
	/**
	 * String lookup that returns UI_MSG_UNKNOWN instead of throwing like the generated
	 * valueOf(String).
	 */
	public static JerryCrmActionType valueOfEx(String type) {
		for (JerryCrmActionType uiType : JerryCrmActionType.values()) {
			if (uiType.mMsgType != null && uiType.mMsgType.equals(type)) {
				return uiType;
			}
		}
		
		return UI_MSG_UNKNOWN;
	}
}
