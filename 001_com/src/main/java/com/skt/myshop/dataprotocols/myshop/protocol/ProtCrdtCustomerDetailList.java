/*
 * Fetches the credit history lines for one credit record. The request holds only crdtUid. Each
 * element of the returned creditCustomerDetailList becomes a CreditCustomerDetailList, appended in
 * array order to the response data made in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerDetailListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCustomerDetailList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrdtCustomerDetailList extends ProtBase {
	/**
	 * This value is sent as 0 if setCrdtUid is never called.
	 */
	private long m_lCrdtUid = 0L;

	public ProtCrdtCustomerDetailList() {
		super("/crdt/customer/detail/list");
		m_objResponseData = new ProdCrdtCustomerDetailListData();
		m_objResponseData.init();
	}

	public long getCrdtUid() {
		return m_lCrdtUid;
	}

	public void setCrdtUid(long lCrdtUid) {
		this.m_lCrdtUid = lCrdtUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("crdtUid", getCrdtUid());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdCrdtCustomerDetailListData prodData = (ProdCrdtCustomerDetailListData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
			// The list is read as text via getString and then parsed again; if isNull reports it
			// null, nothing is added.
			String strCreditCustomerDetailList = getString(jObj, "creditCustomerDetailList");
			if(!isNull( strCreditCustomerDetailList)){
				JSONArray jsonArray = new JSONArray(strCreditCustomerDetailList);
				int nListSize = jsonArray.length();
				
				for (int i = 0; i < nListSize; i++) {
					// A non-object element makes the cast throw ClassCastException and stops the
					// loop there, and the lines already parsed stay in the list.
					JSONObject jCrdt = (JSONObject) jsonArray.get(i);
					CreditCustomerDetailList detailData = new CreditCustomerDetailList();
		
					// Six fields are copied per line: crdtHisUid, crdtAmt and crdtBlc through
					// getLong, and the other three through getString.
					detailData.setCrdtHisUid(getLong(jCrdt, "crdtHisUid"));
					detailData.setCrdtYmd(getString(jCrdt, "crdtYmd"));
					detailData.setCrdtAmt(getLong(jCrdt, "crdtAmt"));
					detailData.setCrdtslTpCd(getString(jCrdt, "crdtslTpCd"));
					detailData.setCrdtBlc(getLong(jCrdt, "crdtBlc"));
					detailData.setStsTp(getString(jCrdt, "stsTp"));
					prodData.getCreditCustomerDetailList().add(detailData);
				}
			}
		}
	}
}
