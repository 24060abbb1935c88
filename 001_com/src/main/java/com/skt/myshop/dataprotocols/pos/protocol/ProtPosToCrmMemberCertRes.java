/*
 * Parses CRM's member-certification reply into a ProdPosCrmMemberCertData. cstUid, usePoint and
 * remainPoint are copied as strings. orderScreen defaults to "N" and waitingYN to "Y" when empty.
 * errorFlag stays null when empty, so its absence remains visible.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberCertData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberCertRes extends ProtBaseJsonResponse {
	
	public ProtPosToCrmMemberCertRes()
	{
		m_data = new ProdPosCrmMemberCertData();
		m_data.init();
	}

	@Override
	public void toJSONBody() throws JSONException {
		
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtPosCrmMemberCert.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		ProdPosCrmMemberCertData data	= (ProdPosCrmMemberCertData)m_data;
		JSONObject			jObj	= new JSONObject(json);
		
		String orderScreen =(isNull(getString(jObj, "orderScreen"))?"N":getString(jObj, "orderScreen"));
		String waitingYN =(isNull(getString(jObj, "waitingYN"))?"Y":getString(jObj, "waitingYN"));
		// Unlike the two screen flags, errorFlag has no default, so a null stored value means the
		// reply carried no flag.
		String errorFlagYN = (isNull(getString(jObj, "errorFlag")) ? null : getString(jObj, "errorFlag"));		
		
		data.setCstUid(getString(jObj, "cstUid"));
		// Points come back as strings through getString, although the request sends them as JSON
		// numbers.
		data.setUsePoint(getString(jObj, "usePoint"));
		data.setRemainPoint(getString(jObj, "remainPoint"));
		data.setOrderScreen(orderScreen);
		data.setWaitingYN(waitingYN);
		data.setErrorFlagYN(errorFlagYN);
	}

}
