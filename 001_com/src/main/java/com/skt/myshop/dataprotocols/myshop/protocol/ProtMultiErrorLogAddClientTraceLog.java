/*
 * Sends a client trace log as a multipart request to /errorLog/addClientTraceLog and only checks
 * the reply's result through parseResult; nothing from the reply is stored.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

// 클라이언트 로그 저장 /errorLog/addClientTraceLog

public class ProtMultiErrorLogAddClientTraceLog extends ProtBaseMultipart {

	// constructors
	public ProtMultiErrorLogAddClientTraceLog() {
		super("/errorLog/addClientTraceLog");
	}
	
    @Override
    protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
            JSONObject jObj = new JSONObject(strJSONBody);
            
            // Any result state stays with whatever parseResult records; this class adds no
            // response fields.
            if (parseResult(jObj) == true) {
            }
    }

}
