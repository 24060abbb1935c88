/*
 * Calls the "/user/period/pw" path with an empty JSON body. Like the other password calls, it
 * keeps nothing from the reply beyond the parseResult check.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtUserPeriodPw extends ProtBase {

	public ProtUserPeriodPw() {
		super("/user/period/pw");
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		return new JSONObject();
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		JSONObject jObj = new JSONObject( json );
			
		if ( parseResult( jObj ) )
		{
			//다른 정보는 파싱하지 않는다 
		}	
	}

}
