/*
 * Parses the registration-completed reply into a ProdPosCrmMemberRegiCompletedData that the
 * constructor creates and initialises. Customer number and phone number are always set. The earned
 * points and the four earn flags are set to null when their key is absent or JSON null, rather
 * than getting the "N" defaults that the other reply parsers in this package use.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberRegiCompletedData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberRegiCompletedRes extends ProtBaseJsonResponse {
	public ProtPosToCrmMemberRegiCompletedRes(){
		m_data = new ProdPosCrmMemberRegiCompletedData();
		m_data.init();
	}

	@Override
	public void parseJSONBody(String json) throws JSONException {
		Trace.Debug("[[>> ProtPosToCrmMemberRegiCompletedRes.parseJSONBody()");
		Trace.Debug("json : " + json);
		ProdPosCrmMemberRegiCompletedData data = (ProdPosCrmMemberRegiCompletedData)m_data;

		JSONObject jObj = new JSONObject(json);
		// cstUid is read through getLong here, while the member-info reply reads it through
		// getInt.
		data.setCstUid(getLong(jObj, "cstUid"));	// 고객번호
		data.setCstMb(getString(jObj, "cstMb"));	// 핸드폰번호
		
		// 가입 완료시 전달되는 정보를 파싱한다.
		if (jObj.isNull("earnPoint") == true) {
			data.setEarnPoint(null); // 파라메터가 없으면 null로 처리한다.
		} else {
			data.setEarnPoint(getString(jObj, "earnPoint"));	// 적립포인트
		}
		
		if (jObj.isNull("earnPointYN") == true) {
			data.setEarnPointYN(null); // 파라메터가 없으면 null 처리한다.
		} else {
			data.setEarnPointYN(getString(jObj, "earnPointYN"));	// 포인트 적립여부
		}
		
		if (jObj.isNull("earnStampYN") == true) {
			data.setEarnStampYN(null);
		} else {
			data.setEarnStampYN(getString(jObj, "earnStampYN"));	// 스탬프 적립여부
		}
		
		if (jObj.isNull("earnVisitPointYN") == true) {
			data.setEarnVisitPointYN(null);
		} else {
			data.setEarnVisitPointYN(getString(jObj, "earnVisitPointYN"));	// 방문포인트 적립여부
		}
		
		if (jObj.isNull("earnCouponYN") == true) {
			data.setEarnCouponYN(null);
		} else {
			data.setEarnCouponYN(getString(jObj, "earnCouponYN"));	// 쿠폰 보유 여부
		}
	}

	@Override
	public void toJSONBody() throws JSONException {
	}
};
