/*
 * Sends the pay user registration request to "/stlmt/addPay". The body is a single array,
 * storeSvcCtsUids, built from the list the caller fills. parseJSONBody only runs parseResult on
 * the reply and keeps no response data.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 프로토콜 포맷: [페이 사용자 등록] 프로토콜
 */
public class ProtStlmtAddPay extends ProtBase {
	
	private ArrayList<String> m_arrStoreSvcCtsUids = null;
	
	public ProtStlmtAddPay() {
		super("/stlmt/addPay");
		m_arrStoreSvcCtsUids = new ArrayList<String>();
	}
	
	public ArrayList<String> getStoreSvcCtsUids() {
		return m_arrStoreSvcCtsUids;
	}
	public void setStoreSvcCtsUids(ArrayList<String> arrlStoreSvcCtsUids) {
		m_arrStoreSvcCtsUids = arrlStoreSvcCtsUids;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		JSONArray jaSvcCtsUids = new JSONArray();
		// Null entries are skipped, so the list ["a", null, "b"] goes out as ["a","b"]. The list
		// itself must not be null, because size() is called on it.
		int nUidsSize = m_arrStoreSvcCtsUids.size();
		for (int i = 0; i < nUidsSize; i++) {
			if (m_arrStoreSvcCtsUids.get(i) != null) {
				jaSvcCtsUids.put(m_arrStoreSvcCtsUids.get(i));
			}
		}
		
		json.put("storeSvcCtsUids", jaSvcCtsUids);

		return json;
	}

	@Override
	protected void parseJSONBody(String strJson, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(strJson);
		if (parseResult(jObj) == false) {
			//error case
		}
	}
}
