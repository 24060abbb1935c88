/*
 * Builds the request for the customer info endpoint and parses its reply into a
 * ProdCrmWidCstInfoNoStpData. The constructor gives ProtBase the endpoint path and prepares the
 * response object. toJSONBody sends whatever setCstUid last stored. parseJSONBody fills four parts
 * of the response object, but only when parseResult accepts the reply: the store customer record,
 * the grade list, the coupon list and the stamp settings.
 */
package com.skt.myshop.dataprotocols.crmwid.protocol;

import com.skt.myshop.dataprotocols.crmwid.data.ProdCrmWidCstInfoNoStpData;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.CouponList;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StoreCst;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StoreGrdList;
import com.skt.myshop.dataprotocols.crmwid.data.primitive.response.StpInfo;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBase;

import java.security.PublicKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrmWidCstInfoNoStp extends ProtBase {
		

	/**
	 * Customer id sent as cstUid. It stays -1 until setCstUid is called, and in that case -1 is
	 * sent as is.
	 */
	private long			m_lCstUid			= -1;


    public ProtCrmWidCstInfoNoStp() {
        super("/crm/wid/cst/infoNoStp");
        
        // parseJSONBody casts m_objResponseData to this type, so this field must keep holding a
        // ProdCrmWidCstInfoNoStpData.
        m_objResponseData		= new ProdCrmWidCstInfoNoStpData();
        m_objResponseData.init();
    }
    
    public long getCstUid() {
		return m_lCstUid;
	}
	public void setCstUid(long m_lCstUid) {
		this.m_lCstUid = m_lCstUid;
	}


    @Override
    protected JSONObject toJSONBody() throws JSONException {
        JSONObject json = new JSONObject();
        
        json.put("cstUid",			this.getCstUid());
        
        return json;
    }

    @Override
    protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
            
        ProdCrmWidCstInfoNoStpData		prod 	= (ProdCrmWidCstInfoNoStpData)	m_objResponseData;
        JSONObject								jObj 	= new JSONObject(json);
        
        // Nothing is copied into prod unless parseResult returns true. Each of the four sections
        // below is skipped when isNull reports its value as null.
        if (parseResult(jObj)) {

            // storeCst arrives as a string and is parsed again into its own JSONObject. Its fields
            // are written into the StoreCst that prod already holds; no new StoreCst is created.
            String strStoreCst = this.getString(jObj, "storeCst");
            if(!this.isNull(strStoreCst)) {
				JSONObject			jsonObject	= new JSONObject(strStoreCst);
				StoreCst			objStoreCst = prod.getStoreCst(); 
				objStoreCst.setCstUid(this.getLong(jsonObject, "cstUid"));
				objStoreCst.setStoreUid(this.getLong(jsonObject, "storeUid"));
				objStoreCst.setStoreCstUid(this.getLong(jsonObject, "storeCstUid"));
				objStoreCst.setStoreCstGrdUid(this.optLong(jsonObject, "storeCstGrdUid"));
				objStoreCst.setCstMb(this.getString(jsonObject, "cstMb"));
				objStoreCst.setCstNm(this.optString(jsonObject, "cstNm"));
				objStoreCst.setGndrCd(this.optString(jsonObject, "gndrCd"));
				objStoreCst.setAgeCd(this.optString(jsonObject, "ageCd"));
				objStoreCst.setCstMemo(this.optString(jsonObject, "cstMemo"));
				objStoreCst.setStoreAccPnt(this.getLong(jsonObject, "storeAccPnt"));
				objStoreCst.setStoreCstPnt(this.getLong(jsonObject, "storeCstPnt"));
				objStoreCst.setStoreVstCstPnt(this.getLong(jsonObject, "storeVstCstPnt"));
				objStoreCst.setStpAccCnt(this.optLong(jsonObject, "stpAccCnt"));
				objStoreCst.setStpSaveCnt(this.optLong(jsonObject, "stpSaveCnt"));
				objStoreCst.setCpnPssnCnt(this.optLong(jsonObject, "cpnPssnCnt"));
				// A flag becomes true only for Y or y. N, any other text or null gives false,
				// since equalsIgnoreCase(null) returns false.
				objStoreCst.setReg("Y".equalsIgnoreCase(this.getString(jsonObject, "isReg")));
				objStoreCst.setWdrw("Y".equalsIgnoreCase(this.optString(jsonObject, "isWdrw")));
				objStoreCst.setWdrwCmt(this.optString(jsonObject, "wdrwCmt"));
				objStoreCst.setWdrwYmd(this.optString(jsonObject, "wdrwYmd"));
				objStoreCst.setVisitYmd(this.optString(jsonObject, "visitYmd"));
				objStoreCst.setVisitHms(this.optString(jsonObject, "visitHms"));
            }            

            String strStoreGrdList = this.getString(jObj, "storeGrdList");
            if(!this.isNull(strStoreGrdList)) {
				// Every element must be a JSON object for the cast below to succeed. Each entry is
				// appended to prod's list in server order, and this method does not clear that
				// list first.
				JSONArray		jsonArray	= new JSONArray(strStoreGrdList);
				int				nArrayLength= jsonArray.length();
				for(int index = 0;index < nArrayLength;index++) {
					JSONObject			jsonObject 				= (JSONObject) jsonArray.get(index);
					StoreGrdList  		storeGrdList 			= new StoreGrdList();
					storeGrdList.setStoreCstGrdUid(this.optLong(jsonObject, "storeCstGrdUid"));
					storeGrdList.setStoreCstGrdNm(this.optString(jsonObject, "storeCstGrdNm"));
					prod.getStoreGrdList().add(storeGrdList);
				}
            }            

            String strCouponList = this.getString(jObj, "couponList");
            if(!this.isNull(strCouponList)) {
				// Same pattern as the grade list: one new CouponList per element, appended to
				// prod's coupon list without clearing it.
				JSONArray		jsonArray	= new JSONArray(strCouponList);
				int				nArrayLength= jsonArray.length();
				for(int index = 0;index < nArrayLength;index++) {
					JSONObject			jsonObject 				= (JSONObject) jsonArray.get(index);
					CouponList  		couponList 				= new CouponList();
					couponList.setCouponName(this.optString(jsonObject, "couponName"));
					couponList.setCouponNum(this.optString(jsonObject, "couponNum"));
					couponList.setDcBenefit(this.optString(jsonObject, "dcBenefit"));
					couponList.setCouponVldDate(this.optString(jsonObject, "couponVldDate"));
					couponList.setUseInfo(this.optString(jsonObject, "useInfo"));
					couponList.setUseStore(this.optString(jsonObject, "useStore"));
					couponList.setCouponDcCd(this.optString(jsonObject, "couponDcCd"));
					couponList.setDcInfo(this.optLong(jsonObject, "dcInfo"));
					couponList.setMinAmt(this.optLong(jsonObject, "minAmt"));
					couponList.setCpnSts(this.optString(jsonObject, "cpnSts"));
					prod.getCouponList().add(couponList);
				}
            }            
            String strStpInfo = this.getString(jObj, "stpInfo");
            if(!this.isNull(strStpInfo)) {
				// The stamp settings fill the StpInfo that prod already holds. The three Yn fields
				// use the same test as isReg, so a smsSendYn of n gives false.
				JSONObject			jsonObject	= new JSONObject(strStpInfo);
				StpInfo				objStpInfo = prod.getStpInfo(); 
				objStpInfo.setStampName(this.optString(jsonObject, "stampName"));
				objStpInfo.setStampDgnTp(this.optString(jsonObject, "stampDgnTp"));
				objStpInfo.setStampSaveCnt(this.optLong(jsonObject, "stampSaveCnt"));
				objStpInfo.setStampAccCnt(this.optLong(jsonObject, "stampAccCnt"));
				objStpInfo.setPhn(this.optString(jsonObject, "phn"));
				objStpInfo.setCardNum(this.optString(jsonObject, "cardNum"));
				objStpInfo.setWorkTime(this.optString(jsonObject, "workTime"));
				objStpInfo.setStampVldDate(this.optString(jsonObject, "stampVldDate"));
				objStpInfo.setStpRcptPrintYn("Y".equalsIgnoreCase(this.optString(jsonObject, "stpRcptPrintYn")));
				objStpInfo.setSendTp(this.optString(jsonObject, "sendTp"));
				objStpInfo.setMsgRestCnt(this.optLong(jsonObject, "msgRestCnt"));
				objStpInfo.setSmsSendYn("Y".equalsIgnoreCase(this.optString(jsonObject, "smsSendYn")));
				objStpInfo.setSendCouponYn("Y".equalsIgnoreCase(this.optString(jsonObject, "sendCouponYn")));
				objStpInfo.setDcBenefit(this.optString(jsonObject, "dcBenefit"));
				objStpInfo.setCouponVldDate(this.optString(jsonObject, "couponVldDate"));
            }            
        }
    }

}
