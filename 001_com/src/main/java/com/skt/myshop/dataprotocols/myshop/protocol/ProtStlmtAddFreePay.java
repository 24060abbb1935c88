/*
 * Sends the free pay user registration request to "/stlmt/add/free/pay" with five string fields:
 * user name, user type, brn, dupInfo and birth date. toJSONBody writes each field under its own
 * key, and every field starts as an empty string. parseJSONBody only runs parseResult on the reply
 * and stores no response data.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 프로토콜 포맷: [페이 무료 사용자 등록] 프로토콜
 */
public class ProtStlmtAddFreePay extends ProtBase {

	/**
	 * These are code values for usrTp, but setUsrTp takes any string and nothing in this class
	 * checks it against these three.
	 */
	public static final String USER_TYPE_PRIVATE = "A";
	public static final String USER_TYPE_PERSONAL = "B";
	public static final String USER_TYPE_CORPORATE = "D";
	
	private String m_strUsrNm = "";
	private String m_strUsrTp = "";
	private String m_strBrn = "";
	private String m_strDupInfo = "";
	private String m_strBirthDt = "";
	
	public ProtStlmtAddFreePay() {
		super("/stlmt/add/free/pay");
		m_strUsrNm = "";
		m_strUsrTp = "";
		m_strBrn = "";
		m_strDupInfo = "";
		m_strBirthDt = "";
	}
	
	public String getUsrNm() {
		return m_strUsrNm;
	}
	public void setUsrNm(String strUsrNm) {
		m_strUsrNm = strUsrNm;
	}

	public String getUsrTp() {
		return m_strUsrTp;
	}
	public void setUsrTp(String strUsrTp) {
		m_strUsrTp = strUsrTp;
	}

	public String getBrn() {
		return m_strBrn;
	}
	public void setBrn(String strBrn) {
		m_strBrn = strBrn;
	}

	public String getDupInfo() {
		return m_strDupInfo;
	}
	public void setDupInfo(String strDupInfo) {
		m_strDupInfo = strDupInfo;
	}

	public String getBirthDt() {
		return m_strBirthDt;
	}
	public void setBirthDt(String strBirthDt) {
		m_strBirthDt = strBirthDt;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		// A field that was never set goes out as an empty string, so its key is still present. A
		// null stored through a setter is not sent, because JSONObject.put removes the key when
		// the value is null.
		json.put("usrNm", getUsrNm());
		json.put("usrTp", getUsrTp());
		json.put("brn", getBrn());
		json.put("dupInfo", getDupInfo());
		json.put("birthDt", getBirthDt());
		
		return json;
	}

	@Override
	protected void parseJSONBody(String strJson, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(strJson);
		if (parseResult(jObj) == false) {
		}
	}
}
