/*
 * Sends the string in m_strPass under the key "pass" to "/store/pos/auth". The reply is only
 * handed to parseResult, so success or failure is known through ProtBase alone and no other field
 * is read.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStorePosAuth extends ProtBase {
	private String m_strPass;

	public ProtStorePosAuth() {
		super("/store/pos/auth");

		m_strPass = "";
	}

	public String getPass() {
		return m_strPass;
	}

	public void setPass(String strPass) {
		this.m_strPass = strPass;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("pass", getPass());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
		}
	}
}
