/*
 * Sends a stamp save request to the "/stamp/save" path and reads the reply into a
 * ProdStampSaveData. Callers set the store customer uid, the save count and the registering user
 * uid through the setters. toJSONBody turns these three values into the request object.
 * parseJSONBody fills the response data created in the constructor, but only when parseResult
 * accepts the reply.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStampSaveData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 프로토콜 포맷: [상점 스탬프 저장] 프로토콜
 */
public class ProtStampSave extends ProtBase {
	private String m_strStoreCstUid = "";
	private long m_lSaveCnt = 0;
	/**
	 * Stays -1 unless setRegUsrUid is called, and that -1 is then sent as regUsrUid.
	 */
	private long m_lRegUsrUid = -1;

	public ProtStampSave() {
		super("/stamp/save");
		m_strStoreCstUid = "";
		m_lSaveCnt = 0;
		m_lRegUsrUid = -1;
		// Created and initialised here because parseJSONBody casts m_objResponseData to
		// ProdStampSaveData and writes into it; any other type here would make that cast fail.
		m_objResponseData = new ProdStampSaveData();
		m_objResponseData.init();
	}

	/**
	 * GETTER, SETTER
	 */
	public String getStoreCstUid() {
		return m_strStoreCstUid;
	}
	public void setStoreCstUid(String strStoreCstUid) {
		m_strStoreCstUid = strStoreCstUid;
	}

	public long getSaveCnt() {
		return m_lSaveCnt;
	}
	public void setSaveCnt(long lSaveCnt) {
		m_lSaveCnt = lSaveCnt;
	}

	public long getRegUsrUid() {
		return m_lRegUsrUid;
	}
	public void setRegUsrUid(long lRegUsrUid) {
		m_lRegUsrUid = lRegUsrUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("storeCstUid", getStoreCstUid());
		json.put("saveCnt", getSaveCnt());
		json.put("regUsrUid", getRegUsrUid());

		return json;
	}

	@Override
	protected void parseJSONBody(String strJson, PublicKey serverPublicKey) throws JSONException {
		ProdStampSaveData prodData = (ProdStampSaveData) m_objResponseData;
		JSONObject jObj = new JSONObject(strJson);
		// When parseResult returns false, no field is copied, so the response data keeps the
		// values init set.
		if (parseResult(jObj)) {
			prodData.setSendCouponYn(optString(jObj, "sendCouponYn"));
			prodData.setDcBenefit(optString(jObj, "dcBenefit"));
			prodData.setCouponVldDate(optString(jObj, "couponVldDate"));
			prodData.setCouponNum(optString(jObj, "couponNum"));
			prodData.setStampAccCnt(optLong(jObj, "stampAccCnt"));
			prodData.setStampSaveCnt(optLong(jObj, "stampSaveCnt"));
			prodData.setSendTp(optString(jObj, "sendTp"));
			prodData.setSendTpCnt(optLong(jObj, "sendTpCnt"));
			prodData.setMsgRestCnt(optLong(jObj, "msgRestCnt"));
			prodData.setStpRcptPrintYn(optString(jObj, "stpRcptPrintYn"));
			prodData.setStpSmsSendYn(optString(jObj, "stpSmsSendYn"));
		}
	}
}
