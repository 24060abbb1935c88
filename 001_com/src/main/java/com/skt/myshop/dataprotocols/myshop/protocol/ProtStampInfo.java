/*
 * Requests stamp card details for one store customer uid from "/stamp/info" and copies the reply
 * into ProdStampInfoData. isExceptionResult marks two extra result codes as exception results
 * before falling back to the base rule.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStampInfoData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStampInfo extends ProtBase {
		
	private String m_strStoreCstUid; // STORE 고객 UID   
	
	public ProtStampInfo() {
		super("/stamp/info");	
		
		// The uid is kept as a string and defaults to "", which is sent as is when the caller sets
		// nothing.
		this.m_strStoreCstUid = "";
		
		this.m_objResponseData = new ProdStampInfoData();
		this.m_objResponseData.init();
	}
	
	public String getStoreCstUid(){
		return this.m_strStoreCstUid;
	}
	
	public void setStoreCstUid(String strStoreCstUid){
		this.m_strStoreCstUid = strStoreCstUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("storeCstUid", this.getStoreCstUid());
		
		return json;
	}

	@Override
	protected void parseJSONBody(String strJsonData, PublicKey serverPublicKey) throws JSONException {	
		ProdStampInfoData prodData = (ProdStampInfoData)this.m_objResponseData;
		
		JSONObject jObj = new JSONObject(strJsonData);
		
		// Fields here go through optString and optLong rather than getString and getLong, so what
		// a missing key yields is decided by those helpers.
		if(this.parseResult(jObj)){
			 prodData.setStampName(this.optString(jObj, "stampName"));
		     prodData.setStampSaveCnt(this.optLong(jObj, "stampSaveCnt"));
		     prodData.setStampAccCnt(this.optLong(jObj, "stampAccCnt"));
		     prodData.setPhn(this.optString(jObj, "phn"));
		     prodData.setCardNum(this.optString(jObj, "cardNum"));		     
		     prodData.setWorkTime(this.optString(jObj, "workTime"));
		     prodData.setStampVldDate(this.optString(jObj, "stampVldDate"));
		     prodData.setSendCouponYn(this.optString(jObj, "sendCouponYn"));
		     prodData.setDcBenefit(this.optString(jObj, "dcBenefit"));
		     prodData.setCouponVldDate(this.optString(jObj, "couponVldDate"));
		     prodData.setStampDgnTp(this.optString(jObj, "stampDgnTp"));
		}
	}
	
	@Override
	protected boolean isExceptionResult(){
		boolean isException = false;
		
		// PROT_ERR_COUPON_STAMP_13064 and 13104 return true; every other code is left to the
		// ProtBase rule.
		switch(this.getIntResultCode()){
		case Prot.PROT_ERR_COUPON_STAMP_13064:
		case Prot.PROT_ERR_COUPON_STAMP_13104:
			isException = true;
			break;
		default:
			isException = super.isExceptionResult();
			break;
		}
		
		return isException;
	}
}
