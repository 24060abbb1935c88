/*
 * Asks the "/workstatus/workFromDateCheck" path about one user, sending only usrUid. On a reply
 * that parseResult accepts, workFromCheck is read as a string and re-parsed as a single JSON
 * object. That object becomes one WorkFromDateCheck, holding a management uid, a date, and start
 * and end times, which is added to the response data's vector.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkFromDateCheckData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.WorkFromDateCheck;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtWorkStatusWorkFromDateCheck extends ProtBase {

	private String m_strUsrUid = "";

	public ProtWorkStatusWorkFromDateCheck() {
		super("/workstatus/workFromDateCheck");
		m_objResponseData = new ProdWorkStatusWorkFromDateCheckData();
		m_objResponseData.init();
	}

	public void setUsrUid(final String strUsrUid) {
		m_strUsrUid = strUsrUid;
	}

	public String getUsrUid() {
		return m_strUsrUid;
	}
	
	

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("usrUid", getUsrUid());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdWorkStatusWorkFromDateCheckData prodWorkFromCheck = (ProdWorkStatusWorkFromDateCheckData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {

			// When isNull returns true for workFromCheck, no entry is added, so no item with blank
			// fields is created.
			String strWorkFromCheck = getString(jObj, "workFromCheck");

			if (!isNull(strWorkFromCheck)) {

				// workFromCheck is one object, not an array, so each parse adds at most one entry.
				JSONObject jsonObj = new JSONObject(strWorkFromCheck);

				WorkFromDateCheck dataWorkFromCheck = new WorkFromDateCheck();

				dataWorkFromCheck.setUsrWrkMgmtUid(getString(jsonObj,
						"usrWrkMgmtUid"));
				dataWorkFromCheck
						.setWrkFromYmd(getString(jsonObj, "wrkFromYmd"));
				dataWorkFromCheck
						.setWrkFromHms(getString(jsonObj, "wrkFromHms"));
				dataWorkFromCheck.setWrkToHms(getString(jsonObj, "wrkToHms"));
				prodWorkFromCheck.getWorkFromCheckVec().add(dataWorkFromCheck);
			}
		}
	}
}
