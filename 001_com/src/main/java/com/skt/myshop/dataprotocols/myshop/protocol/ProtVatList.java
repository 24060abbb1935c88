/*
 * Requests VAT figures for a date range on the "/vat/list" path. fromYmd and toYmd go into the
 * body as set. On a reply that parseResult accepts, the range is copied into the ProdVatListData,
 * and each vatList element becomes a VatList item appended to its list.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdVatListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.VatList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtVatList extends ProtBase {

	private String				m_strFromYmd 	= "";
	private String				m_strToYmd 		= "";
	
	public ProtVatList() {
		super("/vat/list");
		// The empty-string initialisers are replaced by null here. org.json's put with a null
		// value leaves the key out, so an unset fromYmd or toYmd is missing from the body.
		m_strFromYmd = null;
		m_strToYmd = null;
		
		m_objResponseData 		= new ProdVatListData();
		m_objResponseData.init();
	}
	
	public String getFromYmd() {
		return m_strFromYmd;
	}

	public void setFromYmd(final String strFromYmd) {
		m_strFromYmd = strFromYmd;
	}

	public String getToYmd() {
		return m_strToYmd;
	}

	public void setToYmd(final String strToYmd) {
		m_strToYmd = strToYmd;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {

		JSONObject json = new JSONObject();

		json.put("fromYmd", getFromYmd());

		json.put("toYmd", getToYmd());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) 
		{
			ProdVatListData data = (ProdVatListData) m_objResponseData;

			// The range stored comes from the reply, not from the request fields, so it shows what
			// the server answered.
			data.setFromYmd(optString(jObj, "fromYmd"));
			data.setToYmd(optString(jObj, "toYmd"));		
			
			String strVatList = getString(jObj, "vatList");

			if (!isNull(strVatList)) 
			{
				JSONArray jsonArray = new JSONArray(strVatList);

				int nListSize = jsonArray.length();

				for (int i = 0; i < nListSize; i++) 
				{
					// Elements must be JSON objects or the cast throws. Counts and amounts are
					// read with getLong; only saleDvsNm is read as a string.
					JSONObject jobjVatList = (JSONObject) jsonArray.get(i);

					VatList item = new VatList();
					item.setSaleDvsNm(getString(jobjVatList, "saleDvsNm"));
					item.setSaleVatCnt(getLong(jobjVatList, "saleVatCnt"));
					item.setSaleVatAmt(getLong(jobjVatList, "saleVatAmt"));
					item.setSaleNoVatCnt(getLong(jobjVatList, "saleNoVatCnt"));
					item.setSaleNoVatAmt(getLong(jobjVatList, "saleNoVatAmt"));
					item.setVatAmt(getLong(jobjVatList, "vatAmt"));
					item.setSaleTipAmt(getLong(jobjVatList, "saleTipAmt"));
					item.setSaleTotAmt(getLong(jobjVatList, "saleTotAmt"));

					data.getVatList().add(item);
				}
			}

		}
	}
}
