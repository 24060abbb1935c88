/*
 * Sends a list of POS config IDs to "/store/pos/cfg/mst". Each object in the reply's
 * storePosCfgList becomes a ResStorePosCfgList added to the ProdStorePosCfgListData made in the
 * constructor. The request list has no setter: callers fill it through getStorePosCfgList before
 * the body is built.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosCfgListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.StorePosCfgList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ResStorePosCfgList;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtStorePosCfgMst extends ProtBase {
	private ArrayList<StorePosCfgList> m_arrStorePosCfgList = new ArrayList<StorePosCfgList>();

	public ProtStorePosCfgMst() {
		super("/store/pos/cfg/mst");
		m_arrStorePosCfgList = new ArrayList<StorePosCfgList>();

		m_objResponseData = new ProdStorePosCfgListData();
		m_objResponseData.init();
	}

	public ArrayList<StorePosCfgList> getStorePosCfgList() {
		// Returns the live list, so the items added here are the ones toJSONBody serializes.
		return m_arrStorePosCfgList;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jsonRoot = new JSONObject();

		if ( m_arrStorePosCfgList != null) {
			JSONArray arrJson = new JSONArray();

			// The array is attached before it is filled; JSONObject keeps the reference, so items
			// put afterwards still appear in the body.
			jsonRoot.put("storePosCfgList", arrJson);

			for (int i = 0; i < m_arrStorePosCfgList.size(); i++) {
				StorePosCfgList item = m_arrStorePosCfgList.get(i);

				// Null items are skipped, and only posCfgId is sent from each item: [A with
				// posCfgId "x", null] becomes {"storePosCfgList":[{"posCfgId":"x"}]}. An empty
				// list still sends the key with [].
				if (item != null) {
					JSONObject json = new JSONObject();

					json.put("posCfgId", item.getPosCfgId());

					arrJson.put(json);
				}
			}
		}

		return jsonRoot;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		ProdStorePosCfgListData prodData = (ProdStorePosCfgListData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
			// The array is read as a string and re-parsed; a non-object element fails the
			// JSONObject cast with a ClassCastException. Items are appended rather than replaced,
			// so the response list grows if the same object parses a reply twice.
			String strList = getString(jObj, "storePosCfgList");

			if (!isNull(strList)) {

				JSONArray jsonArray = new JSONArray(strList);
				int nArrayLength = jsonArray.length();

				for (int index = 0; index < nArrayLength; index++) {
					JSONObject jsonItem = (JSONObject) jsonArray.get(index);
					ResStorePosCfgList item = new ResStorePosCfgList();

					item.setPosCfgId(getString(jsonItem, "posCfgId"));
					item.setCfgNm(getString(jsonItem, "cfgNm"));
					item.setCfgCmt(getString(jsonItem, "cfgCmt"));
					item.setVal1Cmt(getString(jsonItem, "val1Cmt"));
					item.setVal1Val(getString(jsonItem, "val1Val"));
					item.setVal2Cmt(getString(jsonItem, "val2Cmt"));
					item.setVal2Val(getString(jsonItem, "val2Val"));
					item.setVal3Cmt(getString(jsonItem, "val3Cmt"));
					item.setVal3Val(getString(jsonItem, "val3Val"));
					item.setVal4Cmt(getString(jsonItem, "val4Cmt"));
					item.setVal4Val(getString(jsonItem, "val4Val"));
					item.setRegDttm(getString(jsonItem, "regDttm"));
					item.setRegUsrUid(getLong(jsonItem, "regUsrUid"));
					item.setEdtDttm(getString(jsonItem, "edtDttm"));
					item.setEdtUsrUid(getLong(jsonItem, "edtUsrUid"));

					prodData.getStorePosCfgList().add(item);
				}
			}
		}
	}
}
