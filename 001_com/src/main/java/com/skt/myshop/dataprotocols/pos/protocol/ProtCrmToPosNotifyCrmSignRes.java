/*
 * Reads crm_join_status and cstMb from a sign-status notice into ProdPosNotifyCrmSignData. A
 * missing or null field is stored as "", which also covers a sender that left cstMb out.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosNotifyCrmSignData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmToPosNotifyCrmSignRes extends ProtBaseJsonResponse {

	public ProtCrmToPosNotifyCrmSignRes() {
		m_data = new ProdPosNotifyCrmSignData(); 
		m_data.init();
	}

	@Override
	public void toJSONBody() throws JSONException {
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtCrmToPosNotifyCrmSignRes.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		// Cast relies on the constructor having created m_data as this type.
		ProdPosNotifyCrmSignData data = (ProdPosNotifyCrmSignData) m_data;
		JSONObject jObj = new JSONObject(json);

		String joinStatus = getString(jObj, "crm_join_status");
		data.setCrmSignStatus(joinStatus);

		// Read with the lenient getter, so a notice without cstMb sets "" rather than throwing.
		String strCstMb = getString(jObj, "cstMb");
		data.setCrmCstMb(strCstMb);
	}
}
