/*
 * Builds the "/point/save" request from a customer number, pay type, price and settlement number,
 * and reads the reply into the ProdPointSaveData created in the constructor. toJSONBody sends the
 * four fields exactly as last set, so the setters must run before the request goes out.
 * parseJSONBody fills the response object only when parseResult accepts the reply.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdPointSaveData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtPointSave extends ProtBase {

	/**
	 * These are the pay type values a caller may pass to setPayType; the setter itself accepts any
	 * string and the body sends it unchanged.
	 */
	public static final String PAY_TYPE_CASH   = "cash"; // 현금
	public static final String PAY_TYPE_CREDIT = "credit"; // 신용-카드
	public static final String PAY_TYPE_CARD   = "card";
	public static final String PAY_TYPE_POINT  = "point"; // 포인트
	
	private long m_lCstUid; // 고객번호 
	private String m_strPayType; // 결제타입
	private long m_lPrice;
	private long m_lStlmtUid; // 정산번호
	
	public ProtPointSave(){
		super("/point/save"); // 포인트 적립
		this.m_lCstUid = 0;
		this.m_strPayType = "";
		this.m_lPrice = 0;
		this.m_lStlmtUid = 0;
		// The response object is created and initialised here so that parseJSONBody can cast it to
		// ProdPointSaveData and fill it without a null check.
		this.m_objResponseData = new ProdPointSaveData();
		this.m_objResponseData.init();
	}
	
	public long getCstUid(){
		return this.m_lCstUid;
	}
	
	public void setCstUid(long lCstUid){
		this.m_lCstUid = lCstUid;
	}
	
	public String getPayType(){
		return this.m_strPayType;
	}
	
	public void setPayType(String strPayType){
		this.m_strPayType = strPayType;
	}

	public long getPrice(){
		return this.m_lPrice;
	}
	
	public void setPrice(long lPrice){
		this.m_lPrice = lPrice;
	}

	public long getStlmtUid(){
		return this.m_lStlmtUid;
	}
	
	public void setStlmtUid(long lStlmtUid){
		this.m_lStlmtUid = lStlmtUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("cstUid", this.getCstUid());
		json.put("payType", this.getPayType());
		json.put("price", this.getPrice());
		json.put("stlmtUid", this.getStlmtUid());
			
		return json;
	}

	@Override
	protected void parseJSONBody(String strJsonData, PublicKey serverPublicKey) throws JSONException {	
		ProdPointSaveData prodData = (ProdPointSaveData)this.m_objResponseData;
		
		JSONObject jObj = new JSONObject(strJsonData);
		
		if(this.parseResult(jObj)){
			prodData.setResultDate(this.getString(jObj, "resultDate"));
		    prodData.setApprNo(this.getString(jObj, "apprNo"));
		    prodData.setActDate(this.getString(jObj, "actDate"));
		    prodData.setSavePoint(this.getLong(jObj, "savePoint"));
		    prodData.setRemainPoint(this.getLong(jObj, "remainPoint"));
		    // Y/N flags become booleans case-insensitively: "Y" or "y" gives true, and any other
		    // value gives false.
		    prodData.setSmsRcvYn("Y".equalsIgnoreCase(this.getString(jObj, "smsRcvYn")));
		    prodData.setAgmtYn("Y".equalsIgnoreCase(this.getString(jObj, "agmtYn")));
		}
	}
}
