/*
 * Builds the sign-status notice for the crmApi path. It always carries msgtype and
 * crm_join_status, and adds cstMb only when one was supplied. Replies go through the inherited
 * parseResult.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmToPosNotifyCrmSignReq extends ProtBaseJsonRequest {

	private String m_strCrmJoinStatus = null;
	private String m_strCstMb = null;
		
	/**
	 * The status is sent as given; cstMb may be null or empty to leave it out.
	 */
	public ProtCrmToPosNotifyCrmSignReq(String status, String cstMb) {
		super( PosProt.PATH_POS_CRM_API );
		m_strCrmJoinStatus 	= status;
		m_strCstMb 			= cstMb;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jObj = new JSONObject();

		jObj.put("msgtype", JerryCrmMsgType.MSG_NOTIFY_CRMSIGN.mMsgType);
		jObj.put("crm_join_status", m_strCrmJoinStatus);
		// TextUtils.isEmpty is true for both null and "", so either value omits cstMb from the
		// body.
		if( !TextUtils.isEmpty(m_strCstMb) ) {
			jObj.put("cstMb", m_strCstMb );
		}

		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtCrmToPosNotifyCrmSignReq.parseJSONBody()");
		Trace.Debug("json : " + json);
		// Throws JSONException when the reply is not a JSON object.
		JSONObject jObj = new JSONObject(json);
		if( !super.parseResult(jObj) ) {
			return;
		}
	}

}
