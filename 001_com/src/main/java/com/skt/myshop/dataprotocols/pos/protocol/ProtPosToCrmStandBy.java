/*
 * Builds the CRM standby request, which carries only the client POS id and a force flag under the
 * MSG_STANDBY message type. The reply is parsed only so that parseResult can check it; nothing
 * else is kept. Both constructors pass the same "crmApi" value to the base request.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmStandBy extends ProtBaseJsonRequest{
	
	
	private long m_lClient_pos_id = 0;	
	/**
	 * The flag defaults to "N". The second constructor maps null to "N" and passes any other
	 * string through unchecked.
	 */
	private String m_strForceYN = "N";
	
	
	public ProtPosToCrmStandBy(long client_pos_id) {

		// 서버 URL Query 의 msgtype 값
		super("crmApi");
				
		m_lClient_pos_id = client_pos_id;
		m_strForceYN = "N";
		
	}
	
	public ProtPosToCrmStandBy(long client_pos_id, String strForceYn) {

		// 서버 URL Query 의 msgtype 값
		super("crmApi");
				
		m_lClient_pos_id = client_pos_id;
		m_strForceYN = (null == strForceYn) ? "N" : strForceYn;
		
	}
	
	// JSON 패킷 생성	
	@Override
	protected JSONObject toJSONBody() throws JSONException
	{			
		JSONObject jObj = new JSONObject(); 
		jObj.put("msgtype", JerryCrmMsgType.MSG_STANDBY.mMsgType); 
		// As in the order request, the POS id goes out as a decimal string.
		jObj.put("client_pos_id", String.valueOf(m_lClient_pos_id));	
		jObj.put("force_yn", m_strForceYN); 
		
		return jObj;	
	}
	
	//JSON 패킷 분석
	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException
	{
		Trace.Debug("[[>> ProtPosToCrmStandBy.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		JSONObject jObj = new JSONObject(json);
		if (!parseResult(jObj))
		{
			return;
		}	
	}	
}
