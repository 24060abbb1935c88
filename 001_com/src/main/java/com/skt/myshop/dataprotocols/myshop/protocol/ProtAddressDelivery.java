/*
 * Sends a search term to "/address/delivery" and turns the returned address list into Addresses
 * items on the response data object. ProtBase.toJSON wraps the body from toJSONBody and adds a
 * version key. parseJSONBody first lets parseResult record the result code, and it stops there on
 * failure.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdAddressDeliveryData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Addresses;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtAddressDelivery extends ProtBase {
	
	/**
	 * Defaults to an empty string, so an unset term is sent as "term": "".
	 */
	private String					m_strTerm = "";
	
	public ProtAddressDelivery() {
		super("/address/delivery");
		m_objResponseData = new ProdAddressDeliveryData();
		m_objResponseData.init();
	}

	public String getTerm() {
		return m_strTerm;
	}

	public void setTerm(String strTerm) {
		this.m_strTerm = strTerm;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("term", getTerm());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		
		ProdAddressDeliveryData data = (ProdAddressDeliveryData)m_objResponseData;
		
		JSONObject jObj = new JSONObject(json);
		
		// Prod result
		if (!parseResult(jObj))
			return;

		// Addresses
		String strAddresses = getString(jObj, "addresses");
		// Empty text or the literal "null" leaves the vector untouched, while a missing
		// "addresses" key throws from getString.
		if (!isNull(strAddresses)) {
	        JSONArray jsonArray = new JSONArray(strAddresses);
	        int nSize = jsonArray.length();
	        for (int i = 0; i < nSize; i++) {
				// Each entry must be a JSON object that carries all six keys, because getLong and
				// getString throw on an absent key.
				JSONObject jAddress = (JSONObject)jsonArray.get(i);
				
				Addresses item = new Addresses();
				item.setUid(getLong(jAddress, "uid"));
				item.setZip(getString(jAddress, "zip"));
				item.setEupmyundong(getString(jAddress, "eupmyundong"));
				item.setSequence(getString(jAddress, "sequence"));
				item.setInput(getString(jAddress, "input"));
				item.setOutput(getString(jAddress, "output"));
				
				// Appends to the vector created in the constructor, and nothing here clears it
				// first.
				data.getAddressesVec().add(item);
			}
		}
	}
}
