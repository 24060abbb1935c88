/*
 * Reads a member query reply, queryMode, cstMb and cstCdNum, into ProdPosCrmmemberQueryResultData.
 * All three keys are read regardless of mode, so the key that was not sent comes back as "".
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberQueryResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmToPosMemberQueryRes extends ProtBaseJsonResponse {

	public ProtCrmToPosMemberQueryRes() {
		m_data = new ProdPosCrmmemberQueryResultData(); 
		m_data.init();
	}


	@Override
	public void toJSONBody() throws JSONException {
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtCrmToPosMemberQueryRes.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		ProdPosCrmmemberQueryResultData data = (ProdPosCrmmemberQueryResultData) m_data;
		JSONObject jObj = new JSONObject(json);

		// The mode is stored as received; nothing here chooses between cstMb and cstCdNum.
		String queryMode = getString(jObj, "queryMode");
		String cstMb = getString(jObj, "cstMb");
		String cstCdNum = getString(jObj, "cstCdNum");

		data.setQueryMode(queryMode);
		data.setCstMb(cstMb);
		data.setCstCdNum(cstCdNum);
	}
	
}
