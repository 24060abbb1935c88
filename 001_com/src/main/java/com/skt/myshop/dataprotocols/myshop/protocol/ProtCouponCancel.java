/*
 * Sends an approval number to "/coupon/cncl" and keeps only the result code and message, with no
 * response data object.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCouponCancel extends ProtBase {
	
	/**
	 * Holds -1 until it is set, and a caller that never calls the setter sends "approveNum": -1 as
	 * is.
	 */
	private long 			m_lApproveNum = -1;
	
	public ProtCouponCancel() {
		super("/coupon/cncl");
		m_lApproveNum = -1;
	}

	public long getApproveNum() {
		return m_lApproveNum;
	}
	public void setApproveNum(long lApproveNum) {
		this.m_lApproveNum = lApproveNum;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("approveNum", getApproveNum());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		
		JSONObject jObj = new JSONObject(json);
		
		// Prod result
		if (!parseResult(jObj)) {}
	}
}
