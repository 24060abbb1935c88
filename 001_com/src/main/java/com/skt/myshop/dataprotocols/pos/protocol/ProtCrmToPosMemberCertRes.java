/*
 * Reads the password field of a certification result into ProdPosCrmmemberCertResultData. A
 * missing key, a JSON null or the text "null" all become "".
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberCertResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmToPosMemberCertRes extends ProtBaseJsonResponse {

	public ProtCrmToPosMemberCertRes() {
		m_data = new ProdPosCrmmemberCertResultData(); 
		m_data.init();
	}


	@Override
	public void toJSONBody() throws JSONException {
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtCrmToPosMemberCertRes.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		// Cast relies on the constructor having set m_data to this type.
		ProdPosCrmmemberCertResultData data = (ProdPosCrmmemberCertResultData) m_data;
		JSONObject jObj = new JSONObject(json);

		String password = getString(jObj, "password");
		
		data.setPassword(password);

	}
	
}
