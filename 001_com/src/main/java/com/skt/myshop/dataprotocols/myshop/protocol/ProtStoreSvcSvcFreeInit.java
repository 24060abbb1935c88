/*
 * Calls "/storeSvc/svc/free/init" with an empty body. The constructor sets no response data
 * object, so the reply is used only for the result status that parseResult reads.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStoreSvcSvcFreeInit extends ProtBase
{
	public ProtStoreSvcSvcFreeInit() {
		super("/storeSvc/svc/free/init");
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException
	{
		JSONObject json = new JSONObject();

		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPubkey) throws JSONException
	{
		JSONObject jObj = new JSONObject(strJSONBody);

		// The boolean from parseResult is ignored; success or failure is left to whatever
		// parseResult records.
		parseResult(jObj);

	}
}
