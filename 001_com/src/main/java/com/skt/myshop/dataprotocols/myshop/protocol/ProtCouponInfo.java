/*
 * Looks up one coupon by number through "/coupon/info" and copies its fields onto the
 * ProdCouponInfoData made in the constructor. The customer coupon list fills that same type for
 * each of its entries. Only a successful result is read further.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCouponInfoData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCouponInfo extends ProtBase {

	private String	m_strCouponNum 	= "";
	
	public ProtCouponInfo() {
		super("/coupon/info");
		m_strCouponNum = "";
		m_objResponseData = new ProdCouponInfoData();
		m_objResponseData.init();
	}

	public String getCouponNum() {
		return m_strCouponNum;
	}
	public void setCouponNum(String strCouponNum) {
		this.m_strCouponNum = strCouponNum;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("couponNum", getCouponNum());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		
		ProdCouponInfoData prodData = (ProdCouponInfoData)m_objResponseData;
		
		JSONObject jObj = new JSONObject(json);
		
		// Prod result
		if (!parseResult(jObj))
			return;
		
		// Every string field except couponNum is required, because getString throws on an absent
		// key. couponNum and the four numeric fields are read only when present and not JSON null,
		// so an omitted one keeps the value the data object already holds.
		prodData.setCouponName(getString(jObj, "couponName"));
		
		// Coupon Num (Optional)
		if (!jObj.isNull("couponNum"))
			prodData.setCouponNum(getString(jObj, "couponNum"));
		
		prodData.setDcBenefit(getString(jObj, "dcBenefit"));
		prodData.setCouponVldDate(getString(jObj, "couponVldDate"));
		prodData.setUseInfo(getString(jObj, "useInfo"));
		prodData.setUseStore(getString(jObj, "useStore"));
		prodData.setCouponDcCd(getString(jObj, "couponDcCd"));
		
		// Amount(Optional)
		if (!jObj.isNull("dcInfo"))
			prodData.setDcInfo(getLong(jObj, "dcInfo"));
		
		// MinAmt(Optional)
		if (!jObj.isNull("minAmt"))
			prodData.setMinAmt(getLong(jObj, "minAmt"));
		
		// PdtUid(Optional)
		if (!jObj.isNull("pdtUid"))
			prodData.setPdtUid(getLong(jObj, "pdtUid"));
		
		// CstUid(Optional)
		if (!jObj.isNull("cstUid"))
			prodData.setCstUid(getLong(jObj, "cstUid"));
	}
}
