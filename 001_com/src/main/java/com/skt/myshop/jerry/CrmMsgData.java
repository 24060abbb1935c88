/*
 * Carries one CRM request: its message type, multi-valued parameters, a JSON body, and the writer
 * that receives the reply. CrmServiceConnector.requestAction waits on out, and writeResponse wakes
 * that thread after writing.
 */
package com.skt.myshop.jerry;

import java.io.PrintWriter;
import java.util.HashMap;

/**
 * @brief Jerry 메세지 포맷
 * 실제 메세지에 담기는 데이터에 해당하는 데이터 정의
 */
public class CrmMsgData {
	public static final String CRM_MSG_DATA = "com.skt.myshop.jerrymessage.service.CRM_MSG_DATA";
	public static final String CRM_MSG_TYPE = "com.skt.myshop.jerrymessage.service.CRM_MSG_TYPE";
	public static final String CRM_MSG_JSON_DATA = "com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA";
	
	public JerryCrmMsgType msgType = null;
	public HashMap<String, String[]> parameterMap = new HashMap<String, String[]>();
	
	public String jsonBody = "";
	public PrintWriter out = null;
	
	/**
	 * Writes before notifying, so the waiting thread finds the text already written; with out null
	 * nothing happens, and exceptions are only printed.
	 */
	public void writeResponse(String res) {
		try {
			if(out != null) {
				out.write(res);
				synchronized (out) {
					out.notify();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void putParameter(String key, String values[]) {
		parameterMap.put(key, values);
	}
	
	public void putParameter(String key, String value) {
		String values[] = {value};
		parameterMap.put(key, values);
	}
	
	public String[] getParameters(String key) {
		return parameterMap.get(key);
	}
	
	/**
	 * Never returns null. After putParameter("k","v") it returns "v", while a missing key or an
	 * empty array gives "".
	 */
	public String getParameter(String key) {
		String values[] = parameterMap.get(key);
		if(values != null && values.length > 0) {
			return values[0];
		}
		return "";
	}
}
