/*
 * Sends an empty body to "/sms/ic/delay" and keeps only the result code and message from the
 * reply. No response data object is created, so getResponseData returns null.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCatSmsTransfer extends ProtBase {

	public ProtCatSmsTransfer() {
		super("/sms/ic/delay");
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		return new JSONObject();
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		
		JSONObject jObj = new JSONObject(json);
		
		// Prod result
		if (!parseResult(jObj)) {}
	}
	
}
