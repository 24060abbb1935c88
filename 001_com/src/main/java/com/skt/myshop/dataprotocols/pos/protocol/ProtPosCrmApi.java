/*
 * Sends a GET to the crmApi path using the given URL and parameter string, with no body. Before
 * any reply arrives it prepares an initialised ProdPosCrmApiData as the inherited response data.
 * Parsing a reply only checks and records the result block through ProtBaseGet.parseResult.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmApiData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosCrmApi extends ProtBaseGet {

	public ProtPosCrmApi( String strUrl, String strParams ) {
		super( strUrl, PosProt.PATH_POS_CRM_API, strParams );
		m_objResponseData = new ProdPosCrmApiData(); 
		// Initialised up front, so the response data exists even when the reply fails to parse.
		m_objResponseData.init();
	}
	
	

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		return null;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		// Throws JSONException when the reply is not a JSON object.
		JSONObject jObj = new JSONObject(json);
		
		if( !super.parseResult(jObj) ) {
			return;
		}
		
	}

	
}
