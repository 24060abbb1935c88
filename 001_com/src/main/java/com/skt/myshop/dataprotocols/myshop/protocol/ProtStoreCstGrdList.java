/*
 * Requests the list at "/storeCstGrd/list" with an empty body. Each object in the reply's
 * storeCstGrdList array becomes a StoreCstGrdList entry holding its UID and name. Entries are
 * appended to the list in the ProdStoreCstGrdListData that the constructor creates and
 * initialises.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStoreCstGrdListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtStoreCstGrdList extends ProtBase {
	public ProtStoreCstGrdList() {
		super("/storeCstGrd/list");

		m_objResponseData = new ProdStoreCstGrdListData();
		m_objResponseData.init();
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		ProdStoreCstGrdListData prodCustomerList = (ProdStoreCstGrdListData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
			// The array is read as a string and re-parsed; each element is cast to JSONObject, so
			// an element of any other type throws a ClassCastException.
			String strCustomerList = getString(jObj, "storeCstGrdList");

			if (!isNull(strCustomerList)) {

				JSONArray jsonArray = new JSONArray(strCustomerList);
				int nArrayLength = jsonArray.length();

				for (int index = 0; index < nArrayLength; index++) {
					JSONObject jsonCustomer = (JSONObject) jsonArray.get(index);
					StoreCstGrdList dataCustomerList = new StoreCstGrdList();

					dataCustomerList.setStoreCstGrdUid(getLong(jsonCustomer, "storeCstGrdUid"));
					dataCustomerList.setStoreCstGrdNm(getString(jsonCustomer, "storeCstGrdNm"));

					prodCustomerList.getStoreCstGrdList().add(dataCustomerList);
				}
			}
		}
	}
}
