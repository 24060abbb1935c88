/*
 * Reads an agree result, agreeYN and termsDtlUid, from a JSON object into
 * ProdPosCrmmemberAgreeResultData. A missing key or JSON null stores "".
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberAgreeResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmToPosMemberAgreeRes extends ProtBaseJsonResponse {

	public ProtCrmToPosMemberAgreeRes() {
		m_data = new ProdPosCrmmemberAgreeResultData(); 
		m_data.init();
	}

	@Override
	public void toJSONBody() throws JSONException {
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtCrmToPosMemberAgreeRes.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		// This cast holds only because the constructor created m_data as this type.
		ProdPosCrmmemberAgreeResultData data = (ProdPosCrmmemberAgreeResultData) m_data;
		JSONObject jObj = new JSONObject(json);

		// The value is taken as text, e.g. "Y", and not checked against any set of allowed values.
		String agreeYN = getString(jObj, "agreeYN");
		String termsDtlUid = getString(jObj, "termsDtlUid");
		
		
		data.setAgreeYN(agreeYN);
		data.setTermsDtlUid(termsDtlUid);

	}
	
}
