/*
 * Sends the serial number set via setSerialNumber to "/dataimp/getStoreUid". On a successful
 * result, the returned storeUid is stored as a string in ProdStoreUidData. The outgoing serial and
 * the incoming storeUid are both written to the debug trace.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreUidData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStoreUid extends ProtBase
{
	/**
	 * Starts as an empty string, which is what goes out if setSerialNumber is never called.
	 */
	private String m_serialNumber = "";

	public ProtStoreUid() {
		super("/dataimp/getStoreUid");

		m_objResponseData = new ProdStoreUidData();
		m_objResponseData.init();
	}

	public String getSerialNumber()
	{
		return m_serialNumber;
	}

	public void setSerialNumber(String serialNumber)
	{
		m_serialNumber = serialNumber;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException
	{
		JSONObject json = new JSONObject();

		// Traces the serial on every body build, before it is put into the request.
		Trace.Debug("devtrace 222 = " + getSerialNumber());

		json.put("serialNumber", getSerialNumber());

		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPubkey) throws JSONException
	{
		ProdStoreUidData prodData = (ProdStoreUidData)(m_objResponseData);

		JSONObject jObj = new JSONObject(strJSONBody);

		if (parseResult(jObj)) {
			Trace.Debug("devtrace 333 = " + getString(jObj, "storeUid"));
			// storeUid is kept as a string here, while other responses in this package read uid
			// fields with getLong.
			prodData.setStoreUid(getString(jObj, "storeUid"));
		}
	}
}
