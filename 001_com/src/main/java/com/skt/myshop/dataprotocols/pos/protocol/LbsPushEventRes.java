/*
 * Turns a flat JSON object with customer fields into the ProdPosLbsPushEventResultData created by
 * the constructor. A caller builds the response, passes the raw text to parseJSONBody, then reads
 * the filled object through getData(). No "result" block is checked here, so any well-formed
 * object is accepted.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosLbsPushEventResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class LbsPushEventRes extends ProtBaseJsonResponse {

	public LbsPushEventRes() {
		// The data object exists and is initialised before any parse, so getData() returns it even
		// when parseJSONBody is never called or throws.
		m_data = new ProdPosLbsPushEventResultData();
		m_data.init();
	}

	@Override
	public void toJSONBody() throws JSONException {
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> LbsPushEventRes.parseJSONBody()");
		Trace.Debug("json : " + json);
		
		ProdPosLbsPushEventResultData data = (ProdPosLbsPushEventResultData) m_data;
		JSONObject jObj = new JSONObject(json);

		// The inherited getters return 0 or "" when a key is missing or JSON null, so absent
		// fields leave zero or empty values rather than failing.
		long cstUid = getLong(jObj, "cstUid");
		String cstVisitDate = getString(jObj, "cstVisitDate");
		String cstVisitTime = getString(jObj, "cstVisitTime");
		String cstNm = getString(jObj, "cstNm");
		String cstNickNm = getString(jObj, "cstNickNm");
		String cstMb = getString(jObj, "cstMb");
		String storeCstGrdNm = getString(jObj, "storeCstGrdNm");
		long lastStlmtAmt = getLong(jObj, "lastStlmtAmt");
		String cstTag = getString(jObj, "cstTag");
		
		data.setCstUid(cstUid);
		data.setVisitDate(cstVisitDate);
		data.setVisitTime(cstVisitTime);
		data.setCstNm(cstNm);
		data.setCstNickNm(cstNickNm);
		data.setCstMb(cstMb);
		data.setStoreCstGrdNm(storeCstGrdNm);
		data.setLastStlmAmt(lastStlmtAmt);
		data.setCstTag(cstTag);
	}
}
