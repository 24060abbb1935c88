/*
 * Builds the member-query request for the "crmApi" channel. The constructor holds the query mode,
 * several screen flags, the device id, four earn flags and an error flag, and toJSONBody writes
 * each one under its own key in a JSON body tagged MSG_MEMBER_QUERY. The reply is only logged,
 * parsed into a JSONObject and handed to the base class's parseResult. The same flag keys are read
 * by ProtPosToCrmMemberQueryRes, which gives them defaults when they are missing.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberQuery extends ProtBaseJsonRequest {

	private String m_strQueryMode = null; // 질의상태
	private String m_strOrderScreen = null;
	private String m_strWaitingYN = null;
	private String m_strAgreeScreen = null; // 동의화면 표시 여부
	private String m_strInfoScreen = null;
	private String m_strRegisteredScreen = null; // 가입 완료 화면 표시 여부
	private long m_lClient_pos_id = 0;
	private String mEarnPointYN;
	private String mEarnStampYN;
	private String mEarnVisitPointYN;
	private String mEarnCouponYN;
	private String mErrorFlag;
	
	/**
	 * Arguments are stored without validation; lPosId fills the client_pos_id key.
	 */
	public ProtPosToCrmMemberQuery(String strQueryMode, String strOrderScreen, String strWaitingYN,
								   String strAgreeScreen, String strInfoScreen, String strRegisteredScreen, long lPosId,
								   String strEarnPointYN, String strEarnStampYN, String strEarnVisitPointYN, 
								   String strEarnCouponYN, String strErrorFlag) {
		super("crmApi");
		this.m_strQueryMode = strQueryMode;
		this.m_strOrderScreen = strOrderScreen;
		this.m_strWaitingYN = strWaitingYN;
		this.m_strAgreeScreen = strAgreeScreen;
		this.m_strInfoScreen = strInfoScreen;
		this.m_strRegisteredScreen = strRegisteredScreen;
		this.m_lClient_pos_id = lPosId;
		this.mEarnPointYN = strEarnPointYN;
		this.mEarnStampYN = strEarnStampYN;
		this.mEarnVisitPointYN = strEarnVisitPointYN;
		this.mEarnCouponYN = strEarnCouponYN;
		this.mErrorFlag = strErrorFlag;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jObj = new JSONObject();
		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_QUERY.mMsgType);
		// Any null String field is left out of the body, because org.json's put removes the key
		// when given null.
		jObj.put("queryMode", m_strQueryMode);
		jObj.put("orderScreen", m_strOrderScreen);
		jObj.put("waitingYN", m_strWaitingYN);
		jObj.put("agreeScreen", m_strAgreeScreen);
		jObj.put("infoScreen", m_strInfoScreen);
		jObj.put("registeredScreen", m_strRegisteredScreen);
		// Only the device id is converted; e.g. 77 goes out as the string "77", while every other
		// value keeps its String type.
		jObj.put("client_pos_id", String.valueOf(m_lClient_pos_id));
		
		jObj.put("earnPointYN", mEarnPointYN);		// 포인트 획득 필요 여부
		jObj.put("earnStampYN", mEarnStampYN); 		// 스템프 획득 필요 여부
		jObj.put("earnVisitPointYN", mEarnVisitPointYN); 		// 방문 포인트 획득 필요 여부
		jObj.put("earnCouponYN", mEarnCouponYN);		// 쿠폰 획득 필요 여부

		jObj.put("errorFlag", mErrorFlag); // 에러 여부
		
		Trace.Debug("[[>> ProtPosToCrmMemberQuery.toJSONBody()");
		Trace.Debug("json : " + jObj.toString());
		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosToCrmMemberQuery.parseJSONBody()");
		Trace.Debug("json : " + json);

		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj) == false) {

		}
	}
}
