/*
 * Holds the intent action strings for the CRM service; ACTION_BIND is the one CrmServiceConnector
 * binds with.
 */
package com.skt.myshop.jerry;

/**
 * @brief Jerry 와 연결 Action 정의
 */
public class JerryCrmServiceAction {
	public static final String ACTION_BIND = "com.skt.myshop.jerrymessage.service.ACTION_BIND";
	public static final String ACTION_VIEW = "com.skt.myshop.jerrymessage.service.ACTION_VIEW";
	public static final String ACTION_TYPE = "com.skt.myshop.jerrymessage.service.ACTION_TYPE";

}
