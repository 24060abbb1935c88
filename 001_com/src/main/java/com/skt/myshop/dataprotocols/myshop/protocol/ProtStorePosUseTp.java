/*
 * Posts the IMEI set through setImei to "/store/pos/use/tp". When the result check succeeds, it
 * copies useType, the csFreeYn flag and chrgTp into the ProdStorePosUseTp made in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosUseTp;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStorePosUseTp extends ProtBase
{
	private String m_strImei = "";

	public ProtStorePosUseTp() {
		super("/store/pos/use/tp");

		m_strImei = "";

		m_objResponseData = new ProdStorePosUseTp();
		m_objResponseData.init();
	}

	public String getImei()
	{
		return m_strImei;
	}

	public void setImei(String strImei)
	{
		m_strImei = strImei;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException
	{
		JSONObject json = new JSONObject();
		// Sends the empty default unless setImei was called first; a null value drops the imei key
		// from the body.
		json.put("imei", getImei());
		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPubkey) throws JSONException
	{
		ProdStorePosUseTp prod = (ProdStorePosUseTp)(m_objResponseData);
		JSONObject jObj = new JSONObject(strJSONBody);

		if (parseResult(jObj)) {

			prod.setUseType(getString(jObj, "useType"));
			// csFreeYn becomes true only for "Y" in any case; useType and chrgTp are stored as the
			// raw strings.
			prod.setCsFreeYn("Y".equalsIgnoreCase(getString(jObj, "csFreeYn")));
			prod.setChrgTp(getString(jObj, "chrgTp"));

		}
	}
}
