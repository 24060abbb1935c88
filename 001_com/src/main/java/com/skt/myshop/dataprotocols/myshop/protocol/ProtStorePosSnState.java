/*
 * Sends the POS serial stored through setPosSn to "/store/pos/sn/state". When the result check
 * passes, the returned posToken is stored in the ProdStorePosSnStateData made by the constructor.
 * setPosSn has to be called before the body is built, otherwise the empty default is sent.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosSnStateData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStorePosSnState extends ProtBase
{
	private String m_strPosSn = "";

	public ProtStorePosSnState() {
		super("/store/pos/sn/state");

		m_strPosSn = "";

		m_objResponseData = new ProdStorePosSnStateData();
		m_objResponseData.init();
	}

	public String getPosSn()
	{
		return m_strPosSn;
	}

	public void setPosSn(String strPosSn)
	{
		m_strPosSn = strPosSn;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException
	{
		JSONObject json = new JSONObject();

		// Whatever setPosSn last stored is sent; a null value makes org.json's put drop the posSn
		// key rather than send it.
		json.put("posSn", getPosSn());

		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPubkey) throws JSONException
	{
		ProdStorePosSnStateData prodPosSnState = (ProdStorePosSnStateData)(m_objResponseData);

		JSONObject jObj = new JSONObject(strJSONBody);

		// posToken is read only after a successful result; otherwise the response object keeps the
		// state init gave it.
		if (parseResult(jObj)) {
			prodPosSnState.setPosToken(getString(jObj, "posToken"));
		}
	}
}
