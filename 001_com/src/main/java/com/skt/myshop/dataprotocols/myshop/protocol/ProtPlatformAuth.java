/*
 * Posts five text values (date, name, api, appId and sign) to /platform/auth. Each starts as an
 * empty string until set. parseJSONBody is empty, so the reply is neither checked with parseResult
 * nor stored, and no response data object is created.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 플랫폼 인증 API 호출
 * 응답 본문은 처리하지 않는다.
 */
public class ProtPlatformAuth extends ProtBase {
	
	private String m_strDate;
	private String m_strName;
	private String m_strApi;
	private String m_strAppId;
	private String m_strSign;
	
	public ProtPlatformAuth() {	
		super("/platform/auth");
		
		m_strDate = "";
		m_strName = "";
		m_strApi = "";
		m_strAppId = "";
		m_strSign = "";
	}
	
	public String getDate() {
		return m_strDate;
	}

	public void setDate(String strDate) {
		this.m_strDate = strDate;
	}

	public String getName() {
		return m_strName;
	}

	public void setName(String strName) {
		this.m_strName = strName;
	}

	public String getApi() {
		return m_strApi;
	}

	public void setApi(String strApi) {
		this.m_strApi = strApi;
	}

	public String getAppId() {
		return m_strAppId;
	}

	public void setAppId(String strAppId) {
		this.m_strAppId = strAppId;
	}

	public String getSign() {
		return m_strSign;
	}

	public void setSign(String strSign) {
		this.m_strSign = strSign;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		// Fields never set are still sent, with "" as their value.
		json.put("date",		getDate());
		json.put("name",		getName());
		json.put("api",			getApi());
		json.put("appId",		getAppId());
		json.put("sign",		getSign());

		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
	}
}
