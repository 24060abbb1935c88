/*
 * Sends a cancel message to the CRM side on "crmApi". The body holds the MSG_CANCEL type and the
 * client POS id. The reply is logged, parsed into a JSONObject and passed to parseResult, but
 * nothing here acts on its outcome.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
*
* POS -> CRM 메시지.
*
*/
public class ProtPosToCrmCancel extends ProtBaseJsonRequest {
	
	private long				m_lClient_pos_id		= 0;
	
	 /**
	    * 생성자
	 * @param client_pos_id
	 */
	public ProtPosToCrmCancel(long client_pos_id) {
		super("crmApi");
		m_lClient_pos_id	= client_pos_id;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject	jObj		= new JSONObject();

		jObj.put("msgtype", JerryCrmMsgType.MSG_CANCEL.mMsgType );
		// The numeric id is sent as a JSON string; for example, 1234 is written as "1234".
		jObj.put("client_pos_id", String.valueOf(m_lClient_pos_id));
		
		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosCrmCancel.parseJSONBody()");
		Trace.Debug("json : " + json);
		JSONObject jObj = new JSONObject(json);
		if(!parseResult(jObj))
		{
			
		}
		
	}

}
