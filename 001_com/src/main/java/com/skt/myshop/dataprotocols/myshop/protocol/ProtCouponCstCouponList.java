/*
 * Requests the coupons for one customer uid from "/coupon/cstCouponList" and appends one
 * ProdCouponInfoData per array entry to the response's coupon vector. The list is read only after
 * parseResult reports success.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCouponCstCouponList;
import com.skt.myshop.dataprotocols.myshop.data.ProdCouponInfoData;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtCouponCstCouponList extends ProtBase {

	/**
	 * Holds -1 until it is set, and it goes out unchanged if the caller never sets it.
	 */
	private long m_lCstUid	= -1;
	
	public ProtCouponCstCouponList() {
		super("/coupon/cstCouponList");
		m_lCstUid = -1;
		m_objResponseData = new ProdCouponCstCouponList();
		m_objResponseData.init();
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long lCstUid) {
		this.m_lCstUid = lCstUid;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cstUid", getCstUid());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		ProdCouponCstCouponList prodData = (ProdCouponCstCouponList)m_objResponseData;
		
		JSONObject jObj = new JSONObject(json);
		
		//prod result
		if (!parseResult(jObj))
			return;

		// couponList
		String strCouponList = getString(jObj, "couponList");
		// Empty text or "null" leaves the vector as it was, while a missing "couponList" key
		// throws from getString.
		if (!isNull(strCouponList)) {
			JSONArray jsonArray = new JSONArray(strCouponList);
			int nCouponListSize = jsonArray.length();
			for (int i = 0; i < nCouponListSize; i++) {
				JSONObject jobjCoupon = (JSONObject)jsonArray.get(i);
				ProdCouponInfoData coupon = new ProdCouponInfoData();
				
				// The seven string fields are required in each entry. A missing one throws partway
				// through, and the coupons from earlier entries stay in the vector.
				coupon.setCouponName(getString(jobjCoupon, "couponName"));
				coupon.setCouponNum(getString(jobjCoupon, "couponNum"));
				coupon.setDcBenefit(getString(jobjCoupon, "dcBenefit"));
				coupon.setCouponVldDate(getString(jobjCoupon, "couponVldDate"));
				coupon.setUseInfo(getString(jobjCoupon, "useInfo"));
				coupon.setUseStore(getString(jobjCoupon, "useStore"));
				coupon.setCouponDcCd(getString(jobjCoupon, "couponDcCd"));
				
				// isNull is true for a missing key or a JSON null, so an entry such as {"dcInfo":
				// null} skips the setter and keeps the default that ProdCouponInfoData holds.
				if (!jobjCoupon.isNull("dcInfo"))
					coupon.setDcInfo(getLong(jobjCoupon, "dcInfo"));

				if (!jobjCoupon.isNull("minAmt"))
					coupon.setMinAmt(getLong(jobjCoupon, "minAmt"));
				
				if (!jobjCoupon.isNull("pdtUid"))
					coupon.setPdtUid(getLong(jobjCoupon, "pdtUid"));
				
				prodData.getCouponListVec().add(coupon);
			}
		}
	}
}
