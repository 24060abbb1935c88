/*
 * Parses the member-registered reply into a ProdPosCrmMemberRegisteredData that the constructor
 * creates and initialises. The customer number and phone number are kept as strings, and the
 * rewardList array is turned into RewardList entries.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberRegisteredData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.RewardList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberRegisteredRes extends ProtBaseJsonResponse {
	public ProtPosToCrmMemberRegisteredRes() {
		m_data = new ProdPosCrmMemberRegisteredData();
		m_data.init();
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtPosCrmMemberRegistered.parseJSONBody()");
		Trace.Debug("json : " + json);
		ProdPosCrmMemberRegisteredData data = (ProdPosCrmMemberRegisteredData) m_data;

		JSONObject jObj = new JSONObject(json);
		String cstUid = getString(jObj, "cstUid");
		String cstMb = getString(jObj, "cstMb");

				
		// The array is fetched through getString and parsed again. Each element must be a JSON
		// object, and only rewardName is copied from it.
		String list = getString(jObj,"rewardList");
		if (isNull(list) == false) {
			JSONArray jsonArray = new JSONArray(list);
			int nArrayLength = jsonArray.length() ;
			
			for (int i = 0; i < nArrayLength; i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				RewardList rewardList = new RewardList();
				rewardList.setRewardName(getString(obj,"rewardName"));
				
				// Entries are appended to the list the data object already holds.
				data.getRewardList().add(rewardList);
			}
		}
	
		// The customer fields are set only after the loop, so an exception inside rewardList
		// leaves them unset while any entries added before it stay in the list.
		data.setCstUid(cstUid);
		data.setCstMb(cstMb);
	}

	@Override
	public void toJSONBody() throws JSONException {
	}
}
