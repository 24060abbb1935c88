/*
 * Looks up a customer's points by sending cstUid to /point/inquiry. When parseResult accepts the
 * reply, the result date and four numeric values are stored in ProdPointInquiryData: remaining,
 * accumulated, maximum usable, and maximum usable ratio. The constructor creates that object, and
 * parseJSONBody casts to it.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdPointInquiryData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 고객의 포인트를 조회한다.
 */
public class ProtPointInquiry extends ProtBase {

	private long m_lCstUid; 		// 고객 정보 식별자 (회원식별)

	public ProtPointInquiry() {		
		super("/point/inquiry");

		// The default of 0 is sent as cstUid if the setter is never called.
		m_lCstUid = 0;
		
		m_objResponseData = new ProdPointInquiryData();
		m_objResponseData.init();
	}
	
	// getter / setter
	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long cstUid) {
		this.m_lCstUid = cstUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cstUid",			getCstUid());
		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
		ProdPointInquiryData prodData = (ProdPointInquiryData) m_objResponseData;
		JSONObject jObj = new JSONObject(strJSONBody);
		
		if (parseResult(jObj) == true) {
			prodData.setResultDate(getString(jObj, "resultDate"));
			prodData.setRemainPoint(getLong(jObj, "remainPoint"));
			prodData.setAccumulatePoint(getLong(jObj, "accumulatePoint"));
			prodData.setPointUseMax(getLong(jObj, "pointUseMax"));
			// The ratio is read with getLong like the other amounts, so it is kept as a whole
			// number.
			prodData.setPointUseMaxRatio(getLong(jObj, "pointUseMaxRatio"));

		}
	}

}
