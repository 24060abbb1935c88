/*
 * Requests daily sales statistics from "/sts/daily/list" for the date set through setStdYmd. On a
 * successful result, it appends one SaleStsList per element of saleStsList to the
 * ProdStsDailyListData created in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStsDailyListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SaleStsList;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtStsDailyList extends ProtBase
{
	/**
	 * Sent as-is under stdYmd; it stays empty unless setStdYmd is called before the body is built.
	 */
	private String m_strStdYmd = "";

	public ProtStsDailyList() {
		super("/sts/daily/list");

		m_strStdYmd = "";

		m_objResponseData = new ProdStsDailyListData();
		m_objResponseData.init();
    }

	public String getStdYmd()
	{
		return m_strStdYmd;
	}

	public void setStdYmd(String strStdYmd)
	{
		m_strStdYmd = strStdYmd;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException
	{
		JSONObject json = new JSONObject();

		// The request carries only this field; each returned row also has its own stdYmd, parsed
		// separately below.
		json.put("stdYmd", getStdYmd());

		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPubkey) throws JSONException
	{
		ProdStsDailyListData prodData = (ProdStsDailyListData)(m_objResponseData);

		JSONObject jObj = new JSONObject(strJSONBody);

		int i, nSaleStsListSize;

		if (parseResult(jObj)) {

			// saleStsList is fetched as text and re-parsed as a JSONArray. When isNull reports it,
			// the list is left unchanged and no error is raised.
			String strSaleStsList = getString(jObj, "saleStsList");
			if (!isNull(strSaleStsList)) {
				JSONArray jsonArray = new JSONArray(strSaleStsList);
				nSaleStsListSize = jsonArray.length();
				for (i = 0; i < nSaleStsListSize; i++) {
					// Each element must be a JSON object; anything else fails the cast with a
					// ClassCastException rather than a JSONException.
					JSONObject jobjSaleSts = (JSONObject)jsonArray.get(i);

					SaleStsList saleSts = new SaleStsList();
					saleSts.setStdYmd(getString(jobjSaleSts, "stdYmd"));
					saleSts.setWkdt(getString(jobjSaleSts, "wkdt"));
					saleSts.setStdMm(getString(jobjSaleSts, "stdMm"));
					// All amounts and the rates cdRt, cshRt and etcRt are read through getLong.
					saleSts.setCrdtAmt(getLong(jobjSaleSts,"crdtAmt"));
					saleSts.setCdAmt(getLong(jobjSaleSts,"cdAmt"));
					saleSts.setCshAmt(getLong(jobjSaleSts,"cshAmt"));
					saleSts.setOcbAmt(getLong(jobjSaleSts,"ocbAmt"));
					saleSts.setMticAmt(getLong(jobjSaleSts,"mticAmt"));
					saleSts.setCshcnAmt(getLong(jobjSaleSts,"cshcnAmt"));
					saleSts.setGftcnAmt(getLong(jobjSaleSts,"gftcnAmt"));
					saleSts.setVatAmt(getLong(jobjSaleSts,"vatAmt"));
					saleSts.setTipAmt(getLong(jobjSaleSts,"tipAmt"));
					saleSts.setSaleAmt(getLong(jobjSaleSts,"saleAmt"));
					saleSts.setNtSaleAmt(getLong(jobjSaleSts,"ntSaleAmt"));
					saleSts.setDcAmt(getLong(jobjSaleSts,"dcAmt"));
					saleSts.setCdRt(getLong(jobjSaleSts,"cdRt"));
					saleSts.setCshRt(getLong(jobjSaleSts,"cshRt"));
					saleSts.setEtcRt(getLong(jobjSaleSts,"etcRt"));
					// max, min and totAmt are kept as strings, unlike the numeric fields above.
					saleSts.setMax(getString(jobjSaleSts,"max"));
					saleSts.setMin(getString(jobjSaleSts,"min"));
					saleSts.setTotAmt(getString(jobjSaleSts,"totAmt"));

					(prodData.getSaleStsList()).add(saleSts);
				}
			}
		}
	}
}
