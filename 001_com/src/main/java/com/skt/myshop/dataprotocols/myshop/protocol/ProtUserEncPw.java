/*
 * Sends imei and usrId to the "/user/enc/pw" path; both are empty strings until their setters are
 * called. The constructor sets no response data object. parseJSONBody reads nothing beyond what
 * parseResult checks, so none of the reply's own fields are kept.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtUserEncPw extends ProtBase {

	private String				m_strImei = "";
	private String				m_strUsrId = "";
	
	public ProtUserEncPw() {
		super("/user/enc/pw");
	}

	public String getImei() {
		return m_strImei;
	}

	public void setImei(String strImei) {
		this.m_strImei = strImei;
	}

	public String getUsrId() {
		return m_strUsrId;
	}

	public void setUsrId(String strUsrId) {
		this.m_strUsrId = strUsrId;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();		
		json.put( "imei", getImei() );
		json.put( "usrId", getUsrId() );
		
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		JSONObject jObj = new JSONObject( json );
			
		if ( parseResult( jObj ) )
		{
			//다른 정보는 파싱하지 않는다 
		}	

	}
	
}
