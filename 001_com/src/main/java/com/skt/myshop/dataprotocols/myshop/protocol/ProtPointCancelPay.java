/*
 * Cancels the points used for a payment by sending cstUid and stlmtUid to /point/cancelPay. When
 * parseResult accepts the reply, the result date, approval number, action date, payed points and
 * remaining points are copied into ProdPointCancelPayData. The constructor creates that object,
 * and parseJSONBody casts to it.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdPointCancelPayData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 결재 시 사용한 포인트를 취소한다.
 */
public class ProtPointCancelPay extends ProtBase {

	private long m_lCstUid;			// 고객 정보 식별자 (회원식별)
	private long m_lStlmtUid;		// 가결재번호

	public ProtPointCancelPay() {
		super("/point/cancelPay");

		// Both ids default to 0, so a call made without the setters sends 0 for each.
		m_lCstUid = 0;
		m_lStlmtUid = 0;

		m_objResponseData = new ProdPointCancelPayData();
		m_objResponseData.init();
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long lCstUid) {
		this.m_lCstUid = lCstUid;
	}

	public long getStlmtUid() {
		return m_lStlmtUid;
	}

	public void setStlmtUid(long lStlmtUid) {
		this.m_lStlmtUid = lStlmtUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cstUid",			getCstUid());
		json.put("stlmtUid",		getStlmtUid());
		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
		ProdPointCancelPayData prodData = (ProdPointCancelPayData) m_objResponseData;
		JSONObject jObj = new JSONObject(strJSONBody);
		// On failure the response data keeps its init() values; only the result state from
		// parseResult reflects the error.
		if (parseResult(jObj) == true) {
			prodData.setResultDate(getString(jObj, "resultDate"));
			prodData.setApprNo(getString(jObj, "apprNo"));
			prodData.setActDate(getString(jObj, "actDate"));
			prodData.setPayedPoint(getLong(jObj, "payedPoint"));
			prodData.setRemainPoint(getLong(jObj, "remainPoint"));
		}
	}

}
