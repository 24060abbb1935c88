/*
 * Parses the member-information reply into a ProdPosCrmMemberInfoData that the constructor creates
 * and initialises, and that callers read back through the base class's m_data. Missing or
 * placeholder values are replaced during parsing: reward type, order-screen flag and visit-point
 * flag each get a fallback, and coupons are appended to the list the data object holds.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import android.text.TextUtils;

import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberInfoData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberInfoRes extends
		ProtBaseJsonResponse {
	public ProtPosToCrmMemberInfoRes() {
		m_data = new ProdPosCrmMemberInfoData();
		m_data.init();
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		// Null or empty input returns without error and leaves the data as init() left it.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		
		ProdPosCrmMemberInfoData data = (ProdPosCrmMemberInfoData) m_data;
		JSONObject jObj = new JSONObject(json);
		// Reward type falls back to "3" when the key is absent or JSON null, when the base isNull
		// check accepts the string, or when it is "0"; e.g. {"rewardType":"0"} stores "3", while
		// {"rewardType":"2"} stores "2".
		if (jObj.isNull("rewardType") == true || isNull(getString(jObj,"rewardType")) == true || "0".equals(getString(jObj,"rewardType"))) {
			data.setRewardType("3");
		} else {
			data.setRewardType(getString(jObj,"rewardType"));
		}
		data.setCstUid(getInt(jObj, "cstUid"));
		data.setCstMb(getString(jObj, "cstMb"));
		data.setCstName(getString(jObj,"cstName"));
		data.setCstGrdNm(getString(jObj,"cstGrdNm"));
		data.setPoint(getInt(jObj, "point"));
		data.setVisitPoint(getInt(jObj, "visitPoint"));
		data.setStampAccCnt(getInt(jObj, "stampAccCnt"));
		data.setStampMaxCnt(getInt(jObj, "stampMaxCnt"));
		data.setStampDgnTp(getString(jObj,"stampDgnTp")); // 스템프 디자인
		data.setcouponCnt(getInt(jObj, "couponCnt"));
		
		String orderScreenYN = getString(jObj, "orderScreen");
		// A null or empty string from getString is stored as "N".
		if (TextUtils.isEmpty(orderScreenYN)) {
			orderScreenYN = "N"; // 기본값은 N
		}
		data.setOrderScreen(orderScreenYN);
		data.setOrderEnd(getString(jObj, "orderEnd"));
		
		// 쿠폰 데이터
		String list = getString(jObj,"couponList");
		// The coupon array comes back through getString and is parsed again with new JSONArray;
		// each element must be a JSON object or the cast below throws ClassCastException.
		if (isNull(list) == false) {
			JSONArray jsonArray = new JSONArray(list);
			int nArrayLength = jsonArray.length() ;
			
			for (int i = 0; i < nArrayLength; i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				CouponList couponList = new CouponList();
				couponList.setCouponNum(getString(obj,"couponNum"));
				couponList.setCouponName(getString(obj,"couponName"));
				couponList.setDcBenefit(getString(obj,"dcBenefit"));
				couponList.setCouponVldDate(getString(obj,"couponVldDate"));
				couponList.setCouponDcCd(getString(obj, "couponDcCd"));
				
				// Entries are appended to the list the data object already holds, not written to a
				// fresh list.
				data.getCouponList().add(couponList);
			}
		}
		
		// Only an absent or JSON-null key falls back to "N" here; any other value is taken through
		// getString as is.
		if (jObj.isNull("earnVisitPointYN") == true) {
			data.setEarnVisitPointYN("N"); // 파라메터가 없으면 N 처리
		} else {
			data.setEarnVisitPointYN(getString(jObj, "earnVisitPointYN"));
		}
	}

	@Override
	public void toJSONBody() throws JSONException {
	}
}
