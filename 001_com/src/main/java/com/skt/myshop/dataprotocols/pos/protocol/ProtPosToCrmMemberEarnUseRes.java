/*
 * Parses CRM's earn/use reply into a ProdPosCrmMemberEarnUseData. An empty reply skips all work
 * and leaves the data as init() set it. Identity strings are copied directly. Each numeric field
 * is set to null when it is missing or JSON null; otherwise it is read with getInt and stored as
 * text. The two coupon arrays are rebuilt from their string form and appended to the data's lists,
 * and earnVisitPointYN defaults to "N".
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import android.text.TextUtils;

import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberEarnUseData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberEarnUseRes extends ProtBaseJsonResponse {
	
	public ProtPosToCrmMemberEarnUseRes()
	{
		m_data = new ProdPosCrmMemberEarnUseData();
		m_data.init();
	}

	@Override
	public void toJSONBody() throws JSONException {
		
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		// TextUtils.isEmpty is true for both null and "", so a blank reply never reaches the
		// JSONObject constructor and cannot throw.
		if (!TextUtils.isEmpty(json)) {
			ProdPosCrmMemberEarnUseData data = (ProdPosCrmMemberEarnUseData) m_data;
			JSONObject  jObj    = new JSONObject(json);
			data.setRewardType(getString(jObj, "rewardType")); 
			data.setCstUid(getString(jObj, "cstUid")); //회원번호
			data.setCstMb(getString(jObj, "cstMb")); //전화번호
			data.setCstName(getString(jObj, "cstName")); //회원명
			data.setCstGrdNm(getString(jObj, "cstGrdNm")); //회원등급명
			// org.json's isNull is true for a missing key and for JSON null. Storing null keeps
			// "no value" distinct from a real 0.
			if(jObj.isNull("point") == true)
			{
				data.setPoint(null); //고객 포인트 
			}
			else
			{
				// point is the only count read with getString; the others pass through getInt.
				data.setPoint(getString(jObj, "point")); //고객 포인트 
			}
			if(jObj.isNull("stampAccCnt") == true)
			{
				data.setStampAccCnt(null); //고객 stampAccCnt
			}
			else
			{
				// The value goes through getInt and back to text; for example, a stamp count of 12
				// is stored as "12".
				data.setStampAccCnt(String.valueOf(getInt(jObj, "stampAccCnt"))); //고객 stampAccCnt
			}
			if(jObj.isNull("stampMaxCnt") == true)
			{
				data.setStampMaxCnt(null); //고객 stampMaxCnt
			}
			else
			{
				data.setStampMaxCnt(String.valueOf(getInt(jObj, "stampMaxCnt"))); //고객 stampMaxCnt
			}

			if(jObj.isNull("earnPoint") == true)
			{
				data.setEarnPoint(null); // 매장 적립포인트
			}
			else
			{
				data.setEarnPoint(String.valueOf(getInt(jObj, "earnPoint"))); // 매장 적립포인트
			}

			if(jObj.isNull("visitPoint") == true)
			{
				data.setVisitPoint(null); //이번 방문과 관련하여 적립 된 포인트
			}
			else
			{
				data.setVisitPoint(String.valueOf(getInt(jObj, "visitPoint"))); //이번 방문과 관련하여 적립 된 포인트
			}

			if(jObj.isNull("earnStampCnt") == true)
			{
				data.setEarnStampCnt(null); // 적립stamp개수
			}
			else
			{
				data.setEarnStampCnt(String.valueOf(getInt(jObj, "earnStampCnt"))); // 적립stamp개수
			}

			if(jObj.isNull("stampDgnTp") == true)
			{
				data.setStampDgnTp(null); //스템프타입
			}
			else
			{
				// stampDgnTp is also read as an int before being stored as text.
				data.setStampDgnTp(String.valueOf(getInt(jObj, "stampDgnTp"))); //스템프타입
			}

			if(jObj.isNull("usePoint") == true)
			{
				data.setUsePoint(null); // 사용포인트
			}
			else
			{
				data.setUsePoint(String.valueOf(getInt(jObj, "usePoint"))); // 사용포인트
			}

			if(jObj.isNull("cancelUsePoint") == true)
			{
				data.setCancelUsePoint(null); // 사용포인트 취소
			}
			else
			{
				data.setCancelUsePoint(String.valueOf(getInt(jObj, "cancelUsePoint"))); // 사용포인트 취소
			}

			if(jObj.isNull("cancelEarnPoint") == true)
			{
				data.setCancelEarnPoint(null); //  적립포인트 취소
			}
			else
			{
				data.setCancelEarnPoint(String.valueOf(getInt(jObj, "cancelEarnPoint"))); //  적립포인트 취소
			}

			data.setOrderScreen(getString(jObj, "orderScreen")); //화면연결

			// The array is fetched as a string through getString, checked with the isNull helper,
			// and then reparsed with new JSONArray.
			String ulist = getString(jObj,"useCouponList");
			if(!isNull(ulist)){
				JSONArray jsonArray = new JSONArray(ulist);
				int nArrayLength = jsonArray.length();

				for(int index=0;index<nArrayLength;index++) {
					// Each element is cast to JSONObject; an element that is not an object makes
					// the cast throw ClassCastException.
					JSONObject jsonItem = (JSONObject) jsonArray.get(index);
					//쿠폰 사용 정보 데이터를 구성.
					CouponList item = new CouponList();
					item.setCouponNum(getString(jsonItem, "couponNum"));
					item.setCouponName(getString(jsonItem, "couponName"));
					item.setDcBenefit(getString(jsonItem, "dcBenefit"));
					item.setCouponVldDate(getString(jsonItem, "couponVldDate")); //쿠폰 유효기간
					item.setCouponDcCd(getString(jsonItem, "couponDcCd"));
                    // Items are appended to the list that getUseCouponList returns, so they join
                    // whatever that list already holds.
                    data.getUseCouponList().add(item);
				}
			}

			String clist = getString(jObj,"cancelCouponList");
			// The cancelled-coupon array is decoded the same way and is skipped when the helper
			// reports it empty.
			if(!isNull(clist)){

				JSONArray jsonArray = new JSONArray(clist);
				int nArrayLength = jsonArray.length();

				for(int index=0;index<nArrayLength;index++) {
					JSONObject jsonItem = (JSONObject) jsonArray.get(index);
					//취소 쿠폰 데이터를 구성
					CouponList item = new CouponList();
					item.setCouponNum(getString(jsonItem, "couponNum"));
					item.setCouponName(getString(jsonItem, "couponName"));
					item.setDcBenefit(getString(jsonItem, "dcBenefit"));
					item.setCouponVldDate(getString(jsonItem, "couponVldDate")); //쿠폰 유효기간
					item.setCouponDcCd(getString(jsonItem, "couponDcCd"));

					// Cancelled coupons go to the separate list that getCancelCouponList returns
					// and never mix with used coupons.
					data.getCancelCouponList().add(item);
				}
			}
			// orderEnd is copied without a default, unlike earnVisitPointYN below.
			data.setOrderEnd(getString(jObj,"orderEnd"));

			// 방문적립 여부 (Y/N)
			if(jObj.isNull("earnVisitPointYN") == true)
			{
				data.setEarnVisitPointYN("N"); // 값이 없으면 N
			}
			else
			{
				data.setEarnVisitPointYN(getString(jObj, "earnVisitPointYN"));
			}
		}
	}
}
