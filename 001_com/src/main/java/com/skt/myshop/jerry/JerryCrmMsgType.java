/*
 * Maps each CRM message type to the numeric code carried in Message.what and to a text name, with
 * lookups in both directions. Each lookup scans values() in order and returns the first match,
 * falling back to MSG_UNKNOWN (-1, "unkown") when nothing matches.
 */
package com.skt.myshop.jerry;

/**
 * @brief Jerry 메세지 타입 (CRM 데이터 처리를 위한 구분값) 정의
 */
public enum JerryCrmMsgType {
	MSG_REGISTER(0, "register"),
	MSG_UNKNOWN(-1, "unkown"),

	MSG_REQUEST(3, "request"),
	MSG_STANDBY(4, "standby"), 

	MSG_MEMBER_INFO(7, "member.info"), 
	MSG_MEMBER_AGREE(8, "member.agree"), 
	MSG_MEMBER_CERT(10, "member.cert"), 
	MSG_MEMBER_EARNUSE(11, "member.earnuse"), 
	MSG_MEMBER_REGISTERED(12, "member.registered"),
	MSG_ORDER(13, "order"), 
	MSG_CANCEL(14, "cancel"),
	
	MSG_MEMBER_QUERY(15, "member.query"), 
	MSG_MEMBER_QUERYRESULT(16, "member.queryresult"),
	MSG_MEMBER_AGREERESULT(17, "member.agreeresult"),
	MSG_MEMBER_CERTRESULT(18, "member.certresult"), 
	
	MSG_LOGIN(19, "login"), 
	MSG_LOGOUT(20, "logout"),
	
	MSG_PUSH_LBS(21, "push_lbs"),
	MSG_REQ_DB(22, "req_db"),
	MSG_NOTIFY_CRMSIGN(23, "notify.signstatus");

	
	public int mType;
	public String mMsgType;

	JerryCrmMsgType(int type, String msgType) {
		this.mType = type;
		this.mMsgType = msgType;
	}

	/**
	 * For example, getType(13) returns "order" and getType(99) returns "unkown".
	 */
	public static String getType(int type) {
		for(JerryCrmMsgType e : values())
		{
			if(e.mType == type) {
				return e.mMsgType;
			}
		}
		return MSG_UNKNOWN.mMsgType;
	}	
	
	public static int getType(String msgType) {
		for(JerryCrmMsgType e : values())
		{
			// A null msgType never matches, so getType(null) returns -1 rather than throwing.
			if(e.mMsgType.equals(msgType)) {
				return e.mType;
			}
		}
		return MSG_UNKNOWN.mType;
	}
	
	/**
	 * Overloads the enum's built-in valueOf(String) with a lookup by code; CrmServiceConnector's
	 * handler uses it on msg.what.
	 */
	public static JerryCrmMsgType valueOf(int type) {
		for(JerryCrmMsgType e : values())
		{
			if(e.mType == type) {
				return e;
			}
		}
		return MSG_UNKNOWN;
	}

	/**
	 * Matches the text name, such as "member.info", not the constant name that the built-in
	 * valueOf(String) expects.
	 */
	public static JerryCrmMsgType valueOfEx(String msgType) {
		for(JerryCrmMsgType e : values())
		{
			if(e.mMsgType.equals(msgType)) {
				return e;
			}
		}
		return MSG_UNKNOWN;
	}
}
