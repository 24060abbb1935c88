/*
 * Sends the user ID in m_strUsrId under "usrId" to "/store/downIdChk". The reply is only passed to
 * parseResult, and the constructor sets up no response data, so no reply field is kept.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStoreDownIdChk extends ProtBase {
	private String m_strUsrId;

	public ProtStoreDownIdChk() {
		super("/store/downIdChk");

		m_strUsrId = "";
	}

	public String getUsrId() {
		return m_strUsrId;
	}

	public void setUsrId(String strUsrId) {
		this.m_strUsrId = strUsrId;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("usrId", getUsrId());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
		}
	}
}
