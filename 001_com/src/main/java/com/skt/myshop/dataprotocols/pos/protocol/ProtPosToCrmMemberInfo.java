/*
 * Builds the member-information request sent under the "crmApi" name of the base request. The
 * constructor captures a snapshot of one customer's reward state, and toJSONBody turns it into a
 * flat JSON body tagged with the MSG_MEMBER_INFO message type, adding a nested coupon array when a
 * list was given. parseJSONBody only logs the reply, parses it into a JSONObject and hands that to
 * the base class's parseResult; no reply field is read in this class.
 */
package com.skt.myshop.dataprotocols.pos.protocol;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosToCrmMemberInfo extends
		ProtBaseJsonRequest {
	/**
	 * Device identifier, kept as a long but written to the body as a decimal string, e.g. 1024
	 * goes out as "1024".
	 */
	private long mClient_pos_id = 0;
	private String mRewardType = null;
	private String mCstName = null;
	private String mCstMb = null;
	private String mCstGrdNm = null;
	private int mPoint = 0;
	private int mVisitPoint = 0;
	private String mEarnVisitPointYN = null;
	private int mStampAccCnt = 0;
	private int mStampMaxCnt = 0;
	/**
	 * Sent as given; it is passed in separately and is never derived from the size of mCouponList.
	 */
	private int mCouponCnt = 0;
	private ArrayList<CouponList> mCouponList = null;
	private String mOrderScreen = null;
	private String mStampDgnTp = null;
	
	/**
	 * Stores every argument without checks. The coupon list is held by reference, so changes the
	 * caller makes to that list before toJSONBody runs appear in the body.
	 */
	public ProtPosToCrmMemberInfo(long client_pos_id, String rewardType,
								  String cstName, String cstMb, String cstGrdNm,
								  int point, int visitPoint, String earnVisitPointYN,
								  int stampAccCnt, int stampMaxCnt, int couponCnt,
								  ArrayList<CouponList> couponList, 
								  String orderScreen, String stampDgnTp) {
		super("crmApi");
		this.mClient_pos_id = client_pos_id;
		this.mRewardType = rewardType;
		this.mCstName = cstName;
		this.mCstMb = cstMb;
		this.mCstGrdNm = cstGrdNm;
		this.mPoint = point;
		this.mVisitPoint = visitPoint;
		this.mEarnVisitPointYN = earnVisitPointYN;
		this.mStampAccCnt = stampAccCnt;
		this.mStampMaxCnt = stampMaxCnt;
		this.mCouponCnt = couponCnt;
		this.mCouponList = couponList;
		this.mOrderScreen = orderScreen;
		this.mStampDgnTp = stampDgnTp;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jObj = new JSONObject();
		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_INFO.mMsgType);
		jObj.put("client_pos_id", String.valueOf(mClient_pos_id)); // 장치 아이디
		// Any null String field is left out of the body, since org.json's put drops the key when
		// the value is null.
		jObj.put("rewardType", mRewardType);
		jObj.put("cstName", mCstName); // 고객명
		jObj.put("cstMb", mCstMb); // 전화번호
		jObj.put("cstGrdNm", mCstGrdNm); // 고객 등급명
		jObj.put("point", mPoint); // 포인트
		jObj.put("visitPoint", mVisitPoint); // 방문 포인트
		jObj.put("earnVisitPointYN", mEarnVisitPointYN); // 방문 포인트 획득여부 확인 flag
		jObj.put("stampAccCnt", mStampAccCnt); // 스탬프 정보
		jObj.put("stampMaxCnt", mStampMaxCnt); // 스탬프 최대 적립 개수
		
		// A null list drops the couponList key entirely, while an empty list still produces an
		// empty array; couponCnt is written in both cases.
		if (mCouponList != null) {
			JSONArray jsonArray = new JSONArray();
			for (CouponList coupon: mCouponList) {
				JSONObject jobj = new JSONObject();
				// Only these four getters are copied into each coupon entry, in list order.
				jobj.put("couponNum", coupon.getCouponNum());		// 쿠폰번호
				jobj.put("couponName", coupon.getCouponName());		// 쿠폰명
				jobj.put("dcBenefit", coupon.getDcBenefit());		// 할인 금액
				jobj.put("couponVldDate", coupon.getCouponVldDate());	// 쿠폰 유효기간
				jsonArray.put(jobj);
			}
			jObj.put("couponList", jsonArray);
		}
		jObj.put("couponCnt", mCouponCnt);
		jObj.put("orderScreen", mOrderScreen);
		jObj.put("stampDgnTp", mStampDgnTp); // 스템프 디자인 타입
		
		Trace.Debug("[[>> ProtPosToCrmMemberInfo.toJSONBody()");
		Trace.Debug("json : " + jObj.toString());
		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosToCrmMemberInfo.parseJSONBody()");
		Trace.Debug("json : " + json);
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj) == false) {

		}
	}
}
