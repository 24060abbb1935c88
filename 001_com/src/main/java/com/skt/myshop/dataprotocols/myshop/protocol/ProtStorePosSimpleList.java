/*
 * Requests "/store/pos/simple/list" with an empty body. On a successful result, each entry of the
 * list array becomes a ProdStorePosSimpleListData row, appended to the posList of the response
 * object made in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosSimpleListData;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtStorePosSimpleList extends ProtBase
{
	public ProtStorePosSimpleList() {
		super("/store/pos/simple/list");

		m_objResponseData = new ProdStorePosSimpleListData();
		m_objResponseData.init();
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException
	{
		JSONObject json = new JSONObject();

		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPubkey) throws JSONException
	{
		ProdStorePosSimpleListData prodPosList = (ProdStorePosSimpleListData)(m_objResponseData);

		JSONObject jObj = new JSONObject(strJSONBody);
		int i, nArrayLength;

		if (parseResult(jObj)) {
			// optJSONArray returns null when list is absent or not an array, so that case skips
			// the loop instead of throwing.
			JSONArray jsonArray = jObj.optJSONArray("list");
			if (jsonArray != null) {
				nArrayLength = jsonArray.length();
				for (i = 0; i < nArrayLength; i++) {
					JSONObject jsonPos = (JSONObject)jsonArray.get(i);

					// The same data class serves as both the container and each row; only the five
					// fields set below are filled per row.
					ProdStorePosSimpleListData list = new ProdStorePosSimpleListData();
					list.setPosUid(getLong(jsonPos, "posUid"));
					list.setPosNm(getString(jsonPos, "posNm"));
					list.setPosSn(getString(jsonPos, "posSn"));
					list.setPosCmt(getString(jsonPos, "posCmt"));
					list.setUseTp(getString(jsonPos, "useTp"));

					prodPosList.getPosList().add(list);
				}
			}
		}
	}
}
