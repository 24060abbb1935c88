/*
 * Sends the IMEI stored through setImei to "/store/pos/state". On a successful result, the
 * returned posToken is kept in the ProdStorePosStateData created in the constructor. setImei must
 * run before the body is built, or the empty default is sent.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosStateData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStorePosState extends ProtBase
{
	private String m_strImei = "";

	public ProtStorePosState() {
		super("/store/pos/state");

		m_strImei = "";

		m_objResponseData = new ProdStorePosStateData();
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

		// A null IMEI makes org.json's put remove the key, so the body is then an empty object.
		json.put("imei", getImei());

		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPubkey) throws JSONException
	{
		ProdStorePosStateData prodPosState = (ProdStorePosStateData)(m_objResponseData);

		JSONObject jObj = new JSONObject(strJSONBody);

		// On a failed result the token is not read and the response object stays as init left it.
		if (parseResult(jObj)) {
			prodPosState.setPosToken(getString(jObj, "posToken"));
		}
	}
}
