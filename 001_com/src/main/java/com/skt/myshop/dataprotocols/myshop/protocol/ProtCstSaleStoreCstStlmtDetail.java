/*
 * Fetches the settlement detail of one sale for one customer. The request carries cstUid and
 * saleUid. On a successful result, parseJSONBody copies sixteen fields from the top level of the
 * reply into the response data created in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCstSaleStoreCstStlmtDetailData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCstSaleStoreCstStlmtDetail extends ProtBase {
	/**
	 * Both ids start at -1, and the constructor assigns -1 again, so an id whose setter was not
	 * called goes out as -1.
	 */
	private long m_lCstUid = -1;
	private long m_lSaleUid = -1;
	
	public ProtCstSaleStoreCstStlmtDetail()
	{
		super("/cst/sale/storeCstStlmtDetail");
		m_lCstUid = -1;
		m_lSaleUid = -1;
		m_objResponseData = new ProdCstSaleStoreCstStlmtDetailData();
		m_objResponseData.init();
	}
	
	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long m_nCstUid) {
		this.m_lCstUid = m_nCstUid;
	}
	
	public long getSaleUid() {
		return m_lSaleUid;
	}

	public void setSaleUid(long m_nSaleUid) {
		this.m_lSaleUid = m_nSaleUid;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException 
	{
		JSONObject json = new JSONObject();
		json.put("cstUid", getCstUid());
		json.put("saleUid", getSaleUid());
		
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(json);
		
	    if(parseResult(jObj)) {
			// The cast requires the object made in the constructor. It happens inside the success
			// branch, so a failed result leaves every field untouched.
			ProdCstSaleStoreCstStlmtDetailData prod = (ProdCstSaleStoreCstStlmtDetailData) m_objResponseData;
			prod.setCstUid              (getLong(jObj,"cstUid"));
			prod.setSaleUid             (getLong(jObj,"saleUid"));
			prod.setStlmtAmt            (getLong(jObj,"stlmtAmt"));
			prod.setSavePoint           (getLong(jObj,"savePoint"));
			prod.setUsePoint            (getLong(jObj,"usePoint"));
			prod.setUseCoupon           (getLong(jObj,"useCoupon"));
			// couponNm alone is read through optString instead of getString.
			prod.setCouponNm          (optString(jObj,"couponNm"));
			prod.setApprSaveNo          (getLong(jObj,"apprSaveNo"));
			prod.setApprPayedNo         (getLong(jObj,"apprPayedNo"));
			prod.setApproveNum			(getLong(jObj,"approveNum"));
			prod.setStlmtUid            (getLong(jObj,"stlmtUid"));
			prod.setLstStlmtAmt         (getLong(jObj,"lstStlmtAmt"));
			// stpCnt and storeCstGrdNm are read as strings, and the remaining thirteen fields are
			// read with getLong.
			prod.setStpCnt           	(getString(jObj,"stpCnt"));
			prod.setStoreCstGrdNm     	(getString(jObj,"storeCstGrdNm"));
			prod.setStoreCstPnt         (getLong(jObj,"storeCstPnt"));
			prod.setStoreVstCstPnt      (getLong(jObj,"storeVstCstPnt"));
	    }
	}
}
