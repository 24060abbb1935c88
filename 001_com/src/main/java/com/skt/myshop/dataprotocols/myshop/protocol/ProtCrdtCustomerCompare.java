/*
 * Asks for the credit comparison entries of one customer. toJSONBody sends only cstUid.
 * parseJSONBody turns each element of the returned creditCompareList into a CreditCompareList item
 * and appends it, in array order, to the response data created in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerCompareData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCompareList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrdtCustomerCompare extends ProtBase {
	private long m_lCstUid = 0L;

	public ProtCrdtCustomerCompare() {
		super("/crdt/customer/compare");
		m_objResponseData = new ProdCrdtCustomerCompareData();
		m_objResponseData.init();
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long lCstUid) {
		this.m_lCstUid = lCstUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("cstUid", getCstUid());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdCrdtCustomerCompareData prodData = (ProdCrdtCustomerCompareData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
			// The list comes back through getString as text and is parsed again as a JSONArray;
			// when isNull reports it null, no items are added.
			String strCreditCustomerDetailList = getString(jObj, "creditCompareList");
			if(!isNull( strCreditCustomerDetailList)){
				JSONArray jsonArray = new JSONArray(strCreditCustomerDetailList);
				int nListSize = jsonArray.length();
				
				for (int i = 0; i < nListSize; i++) {
					// Each element must be a JSON object, or the cast throws ClassCastException.
					// Only crdtHisUid is kept per item, so two elements give two items that hold
					// just their ids.
					JSONObject jCrdt = (JSONObject) jsonArray.get(i);
					CreditCompareList data = new CreditCompareList();

					data.setCrdtHisUid(getLong(jCrdt, "crdtHisUid"));
					prodData.getCreditCompareList().add(data);
				}
			}
		}
	}
}
