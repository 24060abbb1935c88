/*
 * Reports the outcome of a credit comparison for one customer. toJSONBody writes cstUid and one
 * object per list item, holding crdtHisUid, stlmtUid and stsTp, under creditCompareCompletionList.
 * The constructor creates no response data object, and parseJSONBody only runs the result check.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.primitive.request.CreditCompareCompletionList;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrdtCustomerCompareCompletion extends ProtBase {
	private ArrayList<CreditCompareCompletionList> m_arrCreditCompareCompletionList = new ArrayList<CreditCompareCompletionList>();
	private long m_lCstUid = 0L;

	public ProtCrdtCustomerCompareCompletion() {
		super("/crdt/customer/compare/completion");
	}

	/**
	 * Returns the held list itself, so items added through it are the ones serialized. The setter
	 * replaces the reference and can also set it to null.
	 */
	public ArrayList<CreditCompareCompletionList> getCreditCompareCompletionList() {
		return m_arrCreditCompareCompletionList;
	}

	public void setCreditCompareCompletionList(
			ArrayList<CreditCompareCompletionList> arrCreditCompareCompletionList) {
		this.m_arrCreditCompareCompletionList = arrCreditCompareCompletionList;
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long lCstUid) {
		this.m_lCstUid = lCstUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		// The result stays null when the list is null or empty, so in that case no body object is
		// returned at all, not even cstUid.
		JSONObject jsonRoot = null;

		if (m_arrCreditCompareCompletionList != null
				&& m_arrCreditCompareCompletionList.size() != 0) {
			jsonRoot = new JSONObject();
			JSONArray arrJson = new JSONArray();

			jsonRoot.put("cstUid", getCstUid());
			// The array is attached before it is filled. Because the object holds that same array,
			// the later puts show up in the body.
			jsonRoot.put("creditCompareCompletionList", arrJson);

			for (int i = 0; i < m_arrCreditCompareCompletionList.size(); i++) {
				CreditCompareCompletionList item = m_arrCreditCompareCompletionList
						.get(i);
				// Null items are skipped, so a list of three items with one null yields an array
				// of two.
				if (item != null) {
					JSONObject json = new JSONObject();

					json.put("crdtHisUid", item.getCrdtHisUid());
					json.put("stlmtUid", item.getStlmtUid());
					json.put("stsTp", item.getStsTp());

					arrJson.put(json);
				}
			}
		}
		return jsonRoot;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		JSONObject jObj = new JSONObject(json);
		if (parseResult(jObj)) {
		}
	}
}
