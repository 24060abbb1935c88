/*
 * Builds the earn/use message sent to CRM after a member's points, stamps and coupons change. The
 * constructor stores every value. toJSONBody always writes the MSG_MEMBER_EARNUSE type and the POS
 * id, then writes each string field only when it is non-null and each int only when it is zero or
 * more. The coupon lists become arrays of five-key objects, and earnVisitPointYN is written
 * unguarded. parseJSONBody logs the reply and runs parseResult.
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

/**
*
* POS -> CRM 메시지.
*
*/
public class ProtPosToCrmMemberEarnUse  extends ProtBaseJsonRequest {
	
	private long			 mClient_pos_id;
	private String		 mRewardType;
	private String			mCstName;
	private String			mCstMb;
	private String			mCstGrdNm;
	/**
	 * In every int field, a negative value means "omit": toJSONBody skips that key. For example,
	 * point -1 is not sent and point 0 is sent as 0.
	 */
	private int				mPoint;
	private int				mVisitPoint;
	private int				mStampAccCnt;
	private int				mStampMaxCnt;
	private int				mEarnPoint;
	private int				mEarnVisitPoint;
	private int				mEarnStampCnt;
	private int				mUsePoint;
	private String			mEarnVisitPointYN;
	/**
	 * A null list omits "useCouponList"; an empty list sends an empty array.
	 */
	private ArrayList<CouponList> 	mUseCouponList;
	private int				mCancelUsePoint;
	private int				mCancelEarnPoint;
	private ArrayList<CouponList> 	mCancelCouponList;
	private String			mOrderScreen;
	private String			mOrderEnd;
	
	
	 /**
	    * 생성자
	 * @param cstMb
	 * @param client_pos_id
	 */
	public ProtPosToCrmMemberEarnUse(long client_pos_id, String rewardType,String cstName, String cstMb, String cstGrdNm, int point, int visitPoint,int stampAccCnt, int stampMaxCnt, int earnPoint,int earnVisitPoint, int earnStampCnt, String earnVisitPointYN,int usePoint, ArrayList<CouponList> useCouponList, int cancelUsePoint,int cancelEarnPoint, ArrayList<CouponList> cancelCouponList, String orderScreen, String orderEnd) {
        // The coupon lists are stored by reference, so any change the caller makes to them before
        // the body is built shows up in the message.
        super("crmApi");
		mClient_pos_id	= client_pos_id;
		mRewardType		= rewardType;
		mCstName		= cstName;
		mCstMb		= cstMb;
		mCstGrdNm		= cstGrdNm;
		mPoint		= point;
		mVisitPoint		= visitPoint;
		mStampAccCnt= stampAccCnt;
		mStampMaxCnt= stampMaxCnt;
		mEarnPoint = earnPoint;
		mEarnVisitPoint = earnVisitPoint;
		mEarnStampCnt = earnStampCnt;
		mUsePoint = usePoint;
		mEarnVisitPointYN = earnVisitPointYN;
		mUseCouponList = useCouponList;
		mCancelUsePoint = cancelUsePoint;
		mCancelEarnPoint = cancelEarnPoint;
		mCancelCouponList = cancelCouponList;
		mOrderScreen = orderScreen;
		mOrderEnd = orderEnd;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject	jObj		= new JSONObject();

		jObj.put("msgtype", JerryCrmMsgType.MSG_MEMBER_EARNUSE.mMsgType );
		// The id goes out as text, for example 99 becomes "99", matching the other POS-to-CRM
		// messages.
		jObj.put("client_pos_id", String.valueOf(mClient_pos_id) );

		// Each string field that is null is skipped, so the receiver sees the key as absent rather
		// than null.
		if(mRewardType != null)
		{
			jObj.put("rewardType", mRewardType);
		}
		if(mCstName != null)
		{
			jObj.put("cstName", mCstName);
		}
		
		if(mCstMb != null)
		{
			jObj.put("cstMb", mCstMb);
		}
		
		if(mCstGrdNm != null)
		{
			jObj.put("cstGrdNm", mCstGrdNm);
		}
		
		// The point, visit, stamp and earn counts all use the same zero-or-more rule. A stamp
		// count of 0 is sent, while -1 leaves "stampAccCnt" out.
		if(mPoint >= 0)
		{
			jObj.put("point", mPoint);
		}
		
		if(mVisitPoint >= 0)
		{
			jObj.put("visitPoint", mVisitPoint);
		}
		
		if(mStampAccCnt >= 0)
		{
			jObj.put("stampAccCnt", mStampAccCnt);
		}
		
		if(mStampMaxCnt >= 0)
		{
			jObj.put("stampMaxCnt", mStampMaxCnt);
		}
		
		if(mEarnPoint >= 0)
		{
			jObj.put("earnPoint", mEarnPoint);
		}
		
		if(mEarnVisitPoint >= 0)
		{
			jObj.put("earnVisitPoint", mEarnVisitPoint);
		}
		
		if(mEarnStampCnt >= 0)
		{
			jObj.put("earnStampCnt", mEarnStampCnt);
		}
		
		if(mUsePoint >= 0)
		{
			jObj.put("usePoint", mUsePoint);
		}
		
		// This field has no null check, but org.json's put removes the key when the value is null,
		// so the result is the same as for the guarded fields.
		jObj.put("earnVisitPointYN", mEarnVisitPointYN);
		
		if(mUseCouponList != null)
		{
			JSONArray jsonArray = new JSONArray();
    		// Each coupon is written with its number, name, discount benefit, validity date and
    		// discount code. A getter that returns null drops that key from the coupon's object.
    		for(CouponList item : mUseCouponList){
    			JSONObject jobj = new JSONObject();
    			jobj.put("couponNum", item.getCouponNum());
    			jobj.put("couponName", item.getCouponName());
    			jobj.put("dcBenefit", item.getDcBenefit());
    			jobj.put("couponVldDate", item.getCouponVldDate());
    			jobj.put("couponDcCd", item.getCouponDcCd());
    			jsonArray.put(jobj);
    		}
    		jObj.put("useCouponList", jsonArray);
		}
		
		// Cancelled use points and cancelled earn points follow the same rule: sent when zero or
		// more, omitted when negative.
		if(mCancelUsePoint >= 0)
		{
			jObj.put("cancelUsePoint", mCancelUsePoint);
		}
		
		if(mCancelEarnPoint >= 0)
		{
			jObj.put("cancelEarnPoint", mCancelEarnPoint);
		}
		
		// Cancelled coupons use the same five-key object shape as used coupons, under
		// "cancelCouponList".
		if(mCancelCouponList != null)
		{
			JSONArray jsonArray = new JSONArray();
    		for(CouponList item : mCancelCouponList){
    			JSONObject jobj = new JSONObject();
    			jobj.put("couponNum", item.getCouponNum());
    			jobj.put("couponName", item.getCouponName());
    			jobj.put("dcBenefit", item.getDcBenefit());
    			jobj.put("couponVldDate", item.getCouponVldDate());
    			jobj.put("couponDcCd", item.getCouponDcCd());
    			jsonArray.put(jobj);
    		}
    		jObj.put("cancelCouponList", jsonArray);
		}
		
		if(mOrderScreen != null)
		{
			jObj.put("orderScreen", mOrderScreen);
		}
		
		if(mOrderEnd != null)
		{
			jObj.put("orderEnd", mOrderEnd);
		}
		
		// The finished body is written to the debug trace before it is returned for sending.
		Trace.Debug("[[>> ProtPosToCrmMemberEarnUse.toJSONBody()");
		Trace.Debug("json : " + jObj.toString());
		return jObj;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		Trace.Debug("[[>> ProtPosToCrmMemberEarnUse.parseJSONBody()");
		Trace.Debug("json : " + json);
		JSONObject jObj = new JSONObject(json);
		// The outcome of parseResult is not used, so a failed result leaves no trace beyond what
		// parseResult itself records.
		if(!parseResult(jObj))
		{
			
		}
		
	}

}
