/*
 * Reads CRM's member-agree message into a ProdPosCrmmemberAgreeData. The customer mobile value and
 * store grade uid are copied as given. The four screen and flag values get a default whenever the
 * isNull helper reports them empty. The body builder is empty, so this type only decodes.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberAgreeData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberAgreeRes extends ProtBaseJsonResponse {
	
	public ProtPosToCrmMemberAgreeRes()
	{
		m_data = new ProdPosCrmmemberAgreeData();
		m_data.init();
	}

	@Override
	public void toJSONBody() throws JSONException {
		
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtPosCrmMemberAgree.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		ProdPosCrmmemberAgreeData data	= (ProdPosCrmmemberAgreeData)m_data;
		JSONObject			jObj	= new JSONObject(json);
		
		String cstMb = getString(jObj, "cstMb");
		String storeCstGrdUid = getString(jObj, "storeCstGrdUid");
		// Each flag calls getString twice, once to test it and once to take it. When the value is
		// empty, orderScreen, infoScreen and registeredScreen fall back to "N", and waitingYN
		// falls back to "Y".
		String orderScreen =(isNull(getString(jObj, "orderScreen"))?"N":getString(jObj, "orderScreen"));
		String waitingYN =(isNull(getString(jObj, "waitingYN"))?"Y":getString(jObj, "waitingYN"));
		String infoScreen =(isNull(getString(jObj, "infoScreen"))?"N":getString(jObj, "infoScreen"));
		String registeredScreen =(isNull(getString(jObj, "registeredScreen"))?"N":getString(jObj, "registeredScreen"));
		
		data.setCstMb(cstMb);
		data.setStoreCstGrdUid(storeCstGrdUid);
		data.setOrderScreen(orderScreen);
		data.setWaitingYN(waitingYN);
		data.setInfoScreen(infoScreen);
		data.setRegisteredScreen(registeredScreen);
	}

}
