/*
 * Builds the member-certification message sent to CRM on "crmApi". It carries the points used, the
 * points remaining, the order-screen and waiting flags, and the POS id under the MSG_MEMBER_CERT
 * type. The reply is logged and run through parseResult, and a false result leads to no further
 * action.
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
public class ProtPosToCrmMemberCert  extends ProtBaseJsonRequest {
	
	private int				m_nUsePoint		= 0;
	private int				m_nRemainPoint		= 0;
	private String				m_strOrderScreen		= null;
	private String				m_strWaitingYN		= null;
	private long				m_lClient_pos_id		= 0;
	
	 /**
	    * 생성자
	 * @param nUsePoint
	 * @param nRemainPoint
	 * @param client_pos_id
	 */
	public ProtPosToCrmMemberCert(int nUsePoint, int nRemainPoint,String strOrderScreen,String strWaitingYN, long client_pos_id) {
		super("crmApi");
		m_nUsePoint		= nUsePoint;
		m_nRemainPoint	= nRemainPoint;
		m_strOrderScreen		= strOrderScreen;
		m_strWaitingYN	= strWaitingYN;
		m_lClient_pos_id	= client_pos_id;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject	jObj		= new JSONObject();

		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_CERT.mMsgType );
		// Points are sent as JSON numbers while the id is sent as text. For example, usePoint 500
		// and id 7 give "usePoint":500 and "client_pos_id":"7".
		jObj.put("usePoint", m_nUsePoint);
		jObj.put("remainPoint", m_nRemainPoint);
		// A null flag string causes put to drop the key, so the receiver sees the key as absent.
		jObj.put("orderScreen", m_strOrderScreen);
		jObj.put("waitingYN", m_strWaitingYN);
		jObj.put("client_pos_id", String.valueOf(m_lClient_pos_id));
		
		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosToCrmMemberCert.parseJSONBody()");
		Trace.Debug("json : " + json);
		JSONObject jObj = new JSONObject(json);
		if(!parseResult(jObj))
		{
			
		}
		
	}

}
