package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCouponRcptIssue;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with an empty body apart from the version field. The issued coupon's details land in
 * ProdCouponRcptIssue.
 */
public class ProtCouponRcptIssue extends ProtBase {
	
	public ProtCouponRcptIssue() {
		super("/coupon/rcptIssue");
		m_objResponseData = new ProdCouponRcptIssue();
		m_objResponseData.init();
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		return new JSONObject();
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		
		ProdCouponRcptIssue prod = (ProdCouponRcptIssue)m_objResponseData;
		
		JSONObject jObj = new JSONObject(json);
		
		// Prod result
		if (!parseResult(jObj))
			return;
		
		// cpnName	쿠폰명
		prod.setCpnName(getString(jObj, "cpnName"));
		
		// cpnNum	쿠폰번호
		prod.setCpnNum(getString(jObj, "cpnNum"));
		
		// dcInfo	할인정보
		prod.setDcInfo(getString(jObj, "dcInfo"));
		
		// validDuration	유효기간
		prod.setValidDuration(getString(jObj, "validDuration"));
		
		// cpnCntnt(Option)	쿠폰 상세내용
		prod.setCpnCntnt(optString(jObj, "cpnCntnt"));
		
		// cpnUseInfo(Option)	쿠폰사용시 이용안내
		prod.setCpnUseInfo(optString(jObj, "cpnUseInfo"));
		
		// etc(Option)	기타 쿠폰사용 정보
		prod.setEtc(optString(jObj, "etc"));
		
		// cpnDcCd(Option)	할인 정보 구분코드
		prod.setCpnDcCd(optString(jObj, "cpnDcCd"));
		
		// cpnDcTp(Option)	할인정보 타입
		prod.setCpnDcTp(optString(jObj, "cpnDcTp"));
	}

}
