/*
 * Searches credit customers and collects one summary row per customer. toJSONBody sends the search
 * type and a customer name. The TYPE_FIND_ constants hold the type values "1" to "3".
 * parseJSONBody turns each element of creditCustomerList into a CreditCustomerList row and appends
 * it, in array order, to the response data created in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCustomerList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrdtCustomerList extends ProtBase {
	// 검색 구분 코드 : 전체 
	public static final String TYPE_FIND_ALL = "1";
	// 검색 구분 코드 : 미수채권자 
	public static final String TYPE_FIND_OUTSTANDING = "2";
	// 검색 구분 코드 : 고객 이름 
	public static final String TYPE_FIND_CST_NM = "3";

	/**
	 * Both fields start empty and are sent as empty strings when they are not set.
	 */
	private String m_strFindTp = "";
	private String m_strCstNm = "";

	public ProtCrdtCustomerList() {
		super("/crdt/customer/list");
		m_objResponseData = new ProdCrdtCustomerListData();
		m_objResponseData.init();
	}

	public String getFindTp() {
		return m_strFindTp;
	}

	public void setFindTp(String strFindTp) {
		this.m_strFindTp = strFindTp;
	}

	public String getCstNm() {
		return m_strCstNm;
	}

	public void setCstNm(String strCstNm) {
		this.m_strCstNm = strCstNm;
	}
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("findTp", 		getFindTp());
		// cstNm is sent whatever findTp holds, so a request with type "1" still carries any name
		// that was set.
		json.put("cstNm", 		getCstNm());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdCrdtCustomerListData prodData = (ProdCrdtCustomerListData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
			// The list is read as text with getString and then parsed again as an array; when
			// isNull reports it null, no rows are added.
			String strCreditCustomerList = getString(jObj, "creditCustomerList");
			if(!isNull( strCreditCustomerList)){
				JSONArray jsonArray = new JSONArray(strCreditCustomerList);
				int nListSize = jsonArray.length();
				
				for (int i = 0; i < nListSize; i++) {
					// Every element has to be a JSON object, or the cast throws ClassCastException
					// and ends parsing at that element.
					JSONObject jCrdt = (JSONObject) jsonArray.get(i);
					CreditCustomerList data = new CreditCustomerList();
		
					// Nine fields are copied per row: cstNm, cstMb and cstPhn via getString, and
					// the six others via getLong.
					data.setCrdtUid(getLong(jCrdt, "crdtUid"));
					data.setCstUid(getLong(jCrdt, "cstUid"));
					data.setCstNm(getString(jCrdt, "cstNm"));
					data.setCstMb(getString(jCrdt, "cstMb"));
					data.setCstPhn(getString(jCrdt, "cstPhn"));
					data.setCrdtAmt(getLong(jCrdt, "crdtAmt"));
					data.setAllCrdtAmt(getLong(jCrdt, "allCrdtAmt"));
					data.setBillCollectAmt(getLong(jCrdt, "billCollectAmt"));
					data.setBillRtnDelAmt(getLong(jCrdt, "billRtnDelAmt"));
					prodData.getCreditCustomerList().add(data);
				}
			}
		}
	}
}
