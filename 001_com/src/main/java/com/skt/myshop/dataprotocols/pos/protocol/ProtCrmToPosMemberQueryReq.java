/*
 * Builds the member-query message for the crmApi path. queryMode selects which key carries the
 * customer number: "P" in any case sends it as cstMb, and any other mode sends it as cstCdNum.
 * Replies only pass through the inherited parseResult.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmToPosMemberQueryReq extends ProtBaseJsonRequest {

	Context m_context;
	private String m_strQueryMode = null;
	private String m_strCstNum = null;
	
	/**
	 * queryMode must be non-null, because toJSONBody calls equalsIgnoreCase on it.
	 */
	public ProtCrmToPosMemberQueryReq( android.content.Context context, String queryMode, String cstNum ) {
		super( PosProt.PATH_POS_CRM_API );
		m_context = context;
		m_strQueryMode = queryMode;
		m_strCstNum = cstNum;
	}

	@Override
	public void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosCrmMemberQueryResult.parseJSONBody()");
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

		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_QUERYRESULT.mMsgType);
		jObj.put("queryMode", m_strQueryMode);
		
		// For example queryMode "p" puts the number under cstMb, while "C" puts it under cstCdNum.
		// A null mode throws NullPointerException here.
		if( m_strQueryMode.equalsIgnoreCase("P") ) {
			jObj.put("cstMb", m_strCstNum);
		} else {
			jObj.put("cstCdNum", m_strCstNum);
		}
		return jObj;
	}
}
