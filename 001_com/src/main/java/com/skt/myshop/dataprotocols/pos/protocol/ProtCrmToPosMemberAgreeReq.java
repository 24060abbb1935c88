/*
 * Builds the agree-result message sent on the crmApi path: a msgtype from JerryCrmMsgType plus the
 * agreeYN and termsDtlUid values given to the constructor. The reply is handed to the inherited
 * ProtPosBase.parseResult, which records the result code and message.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmToPosMemberAgreeReq extends ProtBaseJsonRequest {

	private String m_strAgreeYn = null;
	private String m_strTermsDtlUid = null;
		
	/**
	 * Both values are sent exactly as given; the class does not check them.
	 */
	public ProtCrmToPosMemberAgreeReq(String strAgreeYn, String arTermsDtlUid) {
		super( PosProt.PATH_POS_CRM_API );
		m_strAgreeYn = strAgreeYn;
		m_strTermsDtlUid = arTermsDtlUid;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosCrmMemberAgreeResult.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		// Throws JSONException when the reply is not a JSON object.
		JSONObject jObj = new JSONObject(json);
		
		if( !super.parseResult(jObj) ) {
			return;
		}
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jObj = new JSONObject();

		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_AGREERESULT.mMsgType);
		// org.json's put removes the key when the value is null, so a null argument leaves agreeYN
		// or termsDtlUid out of the message.
		jObj.put("agreeYN", m_strAgreeYn);
		jObj.put("termsDtlUid", m_strTermsDtlUid);
		return jObj;
	}
	
	
}
