/*
 * Builds the member-registered request for the "crmApi" channel. The body is tagged
 * MSG_MEMBER_REGISTERED and carries the device id, customer number, phone number, earned points
 * and four earn flags. The reply is only logged, parsed into a JSONObject and handed to the base
 * class's parseResult.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberRegistered extends ProtBaseJsonRequest {
	private long mClient_pos_id;
	private int mCstUid;
	private String mCstMb;
	private int mEarnPoint;
	private String mEarnPointYN;
	private String mEarnStampYN;
	private String mEarnVisitPointYN;
	private String mEarnCouponYN; // 쿠폰 보유 여부

	/**
	 * Stores every value as given. cstUid and earnPoint are ints and go into the body as JSON
	 * numbers, e.g. an earnPoint of 500 is written as 500, not "500".
	 */
	public ProtPosToCrmMemberRegistered(long client_pos_id, int cstUid,
										String cstMb, int earnPoint, 
										String strEarnPointYN, String strEarnStampYN, 
										String strEarnVisitPointYN, String strEarnCouponYN) {
		super("crmApi");
		mClient_pos_id = client_pos_id;
		mCstUid = cstUid;
		mCstMb = cstMb;
		mEarnPoint = earnPoint;
		mEarnPointYN = strEarnPointYN;
		mEarnStampYN = strEarnStampYN;
		mEarnVisitPointYN = strEarnVisitPointYN;
		mEarnCouponYN = strEarnCouponYN;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jObj = new JSONObject();
		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_REGISTERED.mMsgType);
		// The device id is the only value converted to a string before it is put.
		jObj.put("client_pos_id", String.valueOf(mClient_pos_id));
		jObj.put("cstUid", mCstUid);
		jObj.put("cstMb", mCstMb); // 전화번호
		jObj.put("earnPoint", mEarnPoint); // 적립 포인트
		// A null flag string leaves its key out of the body, since org.json's put drops keys whose
		// value is null.
		jObj.put("earnPointYN", mEarnPointYN);
		jObj.put("earnStampYN", mEarnStampYN);
		jObj.put("earnVisitPointYN", mEarnVisitPointYN);
		jObj.put("earnCouponYN", mEarnCouponYN);
		
		Trace.Debug("[[>> ProtPosToCrmMemberRegistered.toJSONBody()");
		Trace.Debug("json : " + jObj.toString());
		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosToCrmMemberRegistered.parseJSONBody()");
		Trace.Debug("json : " + json);

		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj) == false) {

		}
	}
}
