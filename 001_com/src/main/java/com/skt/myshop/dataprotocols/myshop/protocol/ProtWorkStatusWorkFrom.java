/*
 * Sends a user uid and a dyofYn flag to the "/workstatus/workFrom" path; both are strings that
 * default to empty. When parseResult accepts the reply, its usrWrkMgmtUid string is stored on the
 * ProdWorkStatusWorkFromData created in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkFromData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtWorkStatusWorkFrom extends ProtBase {

	private String				m_strUsrUid 		= "";	
	private String				m_strDyofYn 		= "";
	
	public ProtWorkStatusWorkFrom() {
		super("/workstatus/workFrom");
		m_strUsrUid 			= "";
		m_strDyofYn 			= "";
		m_objResponseData 		= new ProdWorkStatusWorkFromData();
		m_objResponseData.init();
	}
	
	public String getUsrUid() {
		return m_strUsrUid;
	}

	public void setUsrUid( final String strUsrUid ) {
		this.m_strUsrUid = strUsrUid;
	}

	public String getDyofYn() {
		return m_strDyofYn;
	}

	public void setDyofYn( final String strDyofYn ) {
		this.m_strDyofYn = strDyofYn;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();		
		json.put( "usrUid" , getUsrUid() );
		json.put( "dyofYn" , getDyofYn() );
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		ProdWorkStatusWorkFromData  prodWorkFromData  = (ProdWorkStatusWorkFromData) m_objResponseData;
		JSONObject 					jObj 						= new JSONObject( json );
			
		if ( parseResult( jObj ) )
		{
			// Only usrWrkMgmtUid is read and all other reply fields are ignored. On a rejected
			// reply the stored value is not touched.
			prodWorkFromData.setUsrWrkMgmtUid(getString( jObj , "usrWrkMgmtUid" ));
		}
	}
}
