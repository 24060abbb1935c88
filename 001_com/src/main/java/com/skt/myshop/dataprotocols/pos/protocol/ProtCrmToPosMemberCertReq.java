/*
 * Builds the certification-result message for the crmApi path. The no-argument constructor marks
 * the request as canceled and sends userCanceled "Y" instead of a password. The String constructor
 * sends the given password. Replies go through the inherited parseResult only.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmToPosMemberCertReq extends ProtBaseJsonRequest {

	private String m_strPassword = null;
	private boolean m_bIsCanceled = false;
	
	/**
	 * Canceled form: the password stays "" and is never put into the body.
	 */
	public ProtCrmToPosMemberCertReq() {
		super( PosProt.PATH_POS_CRM_API );
		m_strPassword = "";
		m_bIsCanceled = true;
	}
	/**
	 * Sends the password as given; a null password makes org.json's put drop the key, leaving only
	 * msgtype in the body.
	 */
	public ProtCrmToPosMemberCertReq(String password) {
		super( PosProt.PATH_POS_CRM_API );
		m_strPassword = password;
		m_bIsCanceled = false;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jObj = new JSONObject();

		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_CERTRESULT.mMsgType);
		// The two fields are mutually exclusive: a body carries either userCanceled or password,
		// never both.
		if(m_bIsCanceled) {
			jObj.put("userCanceled", "Y");
		} else {
			jObj.put("password", m_strPassword );
		}
		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosCrmMemberCertResult.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		JSONObject jObj = new JSONObject(json);
		
		if( !super.parseResult(jObj) ) {
			return;
		}
	}

}
