/*
 * Requests store information at "/store/info" with an empty body. On success it copies the reply's
 * store and user fields into the ProdStoreInfoData created in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStoreInfoData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 매장정보를 요청
 * 
 */
public class ProtStoreInfo extends ProtBase {
	public ProtStoreInfo() {
		super("/store/info");

		m_objResponseData = new ProdStoreInfoData();
		m_objResponseData.init();
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdStoreInfoData prodStoreInfo = (ProdStoreInfoData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {

			// Reply keys do not all match the setter names: storeGrpId and storeGrpNm fill the
			// domain fields, ownerNm fills the store owner name and gndr fills the user gender.
			// Each key keeps its own ProtBase helper, optString or getString.
			prodStoreInfo.setDomainId(optString(jObj, "storeGrpId"));
			prodStoreInfo.setDomainNm(optString(jObj, "storeGrpNm"));
			prodStoreInfo.setStoreNm(optString(jObj, "storeNm"));
			prodStoreInfo.setStorePhn(getString(jObj, "storePhn"));
			prodStoreInfo.setStoreBrn(getString(jObj, "storeBrn"));
			prodStoreInfo.setStoreOwnerNm(optString(jObj, "ownerNm"));
			prodStoreInfo.setStoreBsnsindNm(getString(jObj, "bsnsindNm"));
			prodStoreInfo.setStoreAddr(getString(jObj, "storeAddr"));
			prodStoreInfo.setUsrNm(optString(jObj, "usrNm"));
			prodStoreInfo.setUsrId(optString(jObj, "usrId"));
			prodStoreInfo.setUsrMb(optString(jObj, "usrMb"));
			prodStoreInfo.setUsrAddr(getString(jObj, "usrAddr"));
			prodStoreInfo.setUsrGndr(getString(jObj, "gndr"));
			prodStoreInfo.setUsrEmail(getString(jObj, "usrEmail"));
		}
	}
}
