/*
 * Sends a coupon number with stlmtUid and posUid to "/coupon/use" and stores approveNum from a
 * successful reply in ProdCouponUseData. ProtCouponCancel sends that same key back.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCouponUseData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCouponUse extends ProtBase {

	private String	m_strCouponNum	= "";
	/**
	 * Both uids default to 0 and are sent as 0 when left unset.
	 */
	private long	m_lStlmtUid		= 0;
	private long	m_lPosUid		= 0;
	
	public ProtCouponUse() {
		super("/coupon/use");
		m_strCouponNum = "";
		m_lStlmtUid = 0;
		m_lPosUid = 0;
		m_objResponseData = new ProdCouponUseData();
		m_objResponseData.init();
	}

	public String getCouponNum() {
		return m_strCouponNum;
	}
	public void setCouponNum(String strCouponNum) {
		this.m_strCouponNum = strCouponNum;
	}

	public long getStlmtUid() {
		return m_lStlmtUid;
	}
	public void setStlmtUid(long lStlmtUid) {
		this.m_lStlmtUid = lStlmtUid;
	}
	
	public long getPosUid() {
		return m_lPosUid;
	}
	public void setPosUid(long lPosUid) {
		this.m_lPosUid = lPosUid;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("couponNum", getCouponNum());
		json.put("stlmtUid", getStlmtUid());
		json.put("posUid", getPosUid());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		
		ProdCouponUseData prodData = (ProdCouponUseData)m_objResponseData;
		
		JSONObject jObj = new JSONObject(json);
		
		// Prod result
		if (!parseResult(jObj))
			return;
		
		// approveNum is required once the result is a success, since getLong throws if it is
		// missing or not numeric.
		prodData.setApproveNum(getLong(jObj, "approveNum"));
	}
}
