/*
 * Builds the member-agree message sent to CRM on "crmApi". The constructor stores the customer
 * mobile value, four screen and flag strings, and the POS id. toJSONBody writes these under fixed
 * keys with the MSG_MEMBER_AGREE type and logs the result. parseJSONBody logs the reply and runs
 * parseResult, and does nothing further if that returns false.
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
public class ProtPosToCrmMemberAgree  extends ProtBaseJsonRequest {
	
	/**
	 * All string fields may be null; toJSONBody passes them to put unchanged.
	 */
	private String				m_strCstMb		= null;
	private String				m_strOrderScreen		= null;
	private String				m_strWaitingYN		= null;
	private String				m_strInfoScreen		= null;
	private String				m_strRegisteredScreen		= null;
	private long				m_lClient_pos_id		= 0;
	
	 /**
	    * 생성자
	 * @param cstMb
	 * @param client_pos_id
	 */
	public ProtPosToCrmMemberAgree(String cstMb,String strOrderScreen,String strWaitingYN,String strInfoScreen,String strRegisteredScreen, long client_pos_id) {
		super("crmApi");
		m_strCstMb		= cstMb;
		m_strOrderScreen		= strOrderScreen;
		m_strWaitingYN	= strWaitingYN;
		m_strInfoScreen	= strInfoScreen;
		m_strRegisteredScreen	= strRegisteredScreen;
		m_lClient_pos_id	= client_pos_id;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject	jObj		= new JSONObject();

		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_AGREE.mMsgType );
		// In org.json, put with a null value removes the key, so any null string argument is left
		// out of the body instead of being sent as null.
		jObj.put("cstMb", m_strCstMb);
		jObj.put("orderScreen", m_strOrderScreen);
		jObj.put("waitingYN", m_strWaitingYN);
		jObj.put("infoScreen", m_strInfoScreen);
		jObj.put("registeredScreen", m_strRegisteredScreen);
		// The id is sent as text; for example, 42 becomes "42".
		jObj.put("client_pos_id", String.valueOf(m_lClient_pos_id));
		
		// The whole body, including the customer mobile value, is written to the debug trace
		// before returning.
		Trace.Debug("[[>> ProtPosToCrmMemberAgree.toJSONBody()");
		Trace.Debug("json : " + jObj.toString());
		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosToCrmMemberAgree.parseJSONBody()");
		Trace.Debug("json : " + json);
		JSONObject jObj = new JSONObject(json);
		if(!parseResult(jObj))
		{
			
		}
		
	}

}
