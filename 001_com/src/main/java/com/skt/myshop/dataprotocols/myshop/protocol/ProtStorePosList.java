/*
 * Builds the request for "/store/pos/list" as an empty JSON object. It parses the reply into the
 * ProdStorePosListData created in the constructor: three store header fields, then one PosList per
 * element of posList. When parseResult reports failure, nothing past the result check is read.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.PosList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtStorePosList extends ProtBase
{
	public ProtStorePosList() {
		super("/store/pos/list");

		// The response holder is created and initialised here, so parseJSONBody can cast
		// m_objResponseData to ProdStorePosListData and append to its vector.
		m_objResponseData = new ProdStorePosListData();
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
		ProdStorePosListData prodPosState = (ProdStorePosListData)(m_objResponseData);

		JSONObject jObj = new JSONObject(strJSONBody);
		int i, nArrayLength;

		if (parseResult(jObj)) {
			prodPosState.setStoreNm(getString(jObj, "storeNm"));
			prodPosState.setBrn(getString(jObj, "brn"));
			prodPosState.setAddr(getString(jObj, "addr"));

			// posList is read as text and re-parsed as a JSONArray. When isNull reports it, the
			// loop is skipped and the vector is not touched.
			String strPosList = getString(jObj, "posList");
			if(!isNull(strPosList)) {
				JSONArray jsonArray = new JSONArray(strPosList);
				PosList dataPosList;

				nArrayLength = jsonArray.length();
				for (i = 0; i < nArrayLength; i++) {
					// Each element must be a JSON object; any other type fails this cast with a
					// ClassCastException rather than a JSONException.
					JSONObject jsonPos = (JSONObject)jsonArray.get(i);

					dataPosList = new PosList();

					dataPosList.setPosNm(getString(jsonPos, "posNm"));
					dataPosList.setPosSn(getString(jsonPos, "posSn"));
					dataPosList.setPosCmt(getString(jsonPos, "posCmt"));
					// Only "Y", in any case, becomes true; "N", any other text or a null value
					// gives false.
					dataPosList.setJoinInfoCnfrmYn("Y".equalsIgnoreCase(getString(jsonPos, "joinInfoCnfrmYn")));
					dataPosList.setTermsTp(getString(jsonPos, "termsTp"));

					(prodPosState.getPosListVec()).add(dataPosList);
				}
			}
		}
	}
}
