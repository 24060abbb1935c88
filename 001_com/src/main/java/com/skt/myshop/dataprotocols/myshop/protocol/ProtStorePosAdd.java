/*
 * Sends posSn and imei to "/store/pos/add" and, when parseResult succeeds, stores the reply's
 * posToken in the ProdStorePosAddData created in the constructor. Both fields default to "", so an
 * unset one is sent empty.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosAddData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStorePosAdd extends ProtBase {
	private String m_strPosSn;
	private String m_strImei;

	public ProtStorePosAdd() {
		super("/store/pos/add");

		m_strImei = "";
		m_strPosSn = "";

		m_objResponseData = new ProdStorePosAddData();
		m_objResponseData.init();
	}

	public String getImei() {
		return m_strImei;
	}

	public void setImei(String strImei) {
		this.m_strImei = strImei;
	}

	public String getPosSn() {
		return m_strPosSn;
	}

	public void setPosSn(String strPosSn) {
		this.m_strPosSn = strPosSn;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("posSn", getPosSn());
		json.put("imei", getImei());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		ProdStorePosAddData prodPosState = (ProdStorePosAddData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
			// On a failed result posToken is not touched, so the data keeps the value init gave
			// it.
			prodPosState.setPosToken(getString(jObj, "posToken"));
		}
	}
}
