/*
 * Sends the old and new password, set through setOldPw and setNewPw, to the "/user/chg/pw" path as
 * oldPw and newPw. Both default to empty strings. No response data object is created in the
 * constructor, and parseJSONBody keeps nothing beyond the parseResult check.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtUserChgPw extends ProtBase {

	private String				m_strOldPw = "";
	private String				m_strNewPw = "";
	
	public ProtUserChgPw() {
		super("/user/chg/pw");
	}
	
	public String getOldPw() {
		return m_strOldPw;
	}

	public void setOldPw(String strOldPw) {
		this.m_strOldPw = strOldPw;
	}

	public String getNewPw() {
		return m_strNewPw;
	}

	public void setNewPw(String strNewPw) {
		this.m_strNewPw = strNewPw;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put( "oldPw" , getOldPw() ); 
		json.put( "newPw" , getNewPw() ); 
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey )
			throws JSONException {
		JSONObject jObj = new JSONObject( json );
			
		if ( parseResult( jObj ) )
		{
			//다른 정보는 파싱하지 않는다 
		}	
	}
}
