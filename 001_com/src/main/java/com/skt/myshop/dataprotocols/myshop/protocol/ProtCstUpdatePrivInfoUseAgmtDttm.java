/*
 * Sends one customer id in a JSON body to the path given to the base class. No response data
 * object is created, and the reply only goes through parseResult.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCstUpdatePrivInfoUseAgmtDttm extends ProtBase {
	/**
	 * The id starts at 0 and the constructor sets 0 again, so an unset id is sent as 0.
	 */
	private long m_lCstUid = 0L;
	
	public ProtCstUpdatePrivInfoUseAgmtDttm()
	{
		super("/cst/updatePrivInfoUseAgmtDttm");
		m_lCstUid = 0L;
	}
	
	public long getCstUid() {
		return m_lCstUid;
	}
	
	public void setCstUid(long m_lCstUid) {
		this.m_lCstUid = m_lCstUid;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		JSONObject json = new JSONObject();
		
		json.put("cstUid",			getCstUid());
		
		return json;
	}

	@Override	
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException 
	{
		JSONObject jObj = new JSONObject(json);
		
		if(parseResult(jObj))
		{
		}
	}
}
