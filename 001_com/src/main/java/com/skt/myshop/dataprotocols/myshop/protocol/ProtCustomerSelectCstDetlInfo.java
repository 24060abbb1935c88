/*
 * Asks "/customer/selectCstDetlInfo" for one customer's details by cstUid and copies the reply
 * into the CustomerList held by ProdCustomerSelectCstDetlInfoData. toJSONBody sends only cstUid,
 * as a number. Once parseResult accepts the reply, parseJSONBody reads every customer field
 * straight from the top level of the reply object, not from a nested "customer" object or list
 * entry.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCustomerSelectCstDetlInfo extends ProtBase {
	// ---------------------------------------
	// private val
	// ---------------------------------------
	private long m_lCstUid = 0;		// cstUid, int, Required, 회원 UID
	
	// ---------------------------------------
	// constructor of ProtCustomerSelectCstDetlInfo
	// ---------------------------------------
	public ProtCustomerSelectCstDetlInfo() {
		super("/customer/selectCstDetlInfo");
		
		// A request sent before setCstUid is called carries cstUid 0.
		m_lCstUid = 0;	// cstUid, int, Required, 회원 UID
			
		// 결과코드 관련 및 요청이후 처리된 데이터를 가지고 있을 객체 생성 및 초기화 처리
		m_objResponseData = new ProdCustomerSelectCstDetlInfoData();
		// Created here because parseJSONBody casts m_objResponseData to
		// ProdCustomerSelectCstDetlInfoData and writes through its getCustomer().
		m_objResponseData.init();
	}
	
	// ---------------------------------------
	// getter / setter
	// ---------------------------------------
	public long getCstUid() { return m_lCstUid; }
	public void setCstUid(long lCstUid) { m_lCstUid = lCstUid; }
	
	// ---------------------------------------
	// override functions
	// ---------------------------------------
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		
		// The long is put as a JSON number: setCstUid(1234) sends "cstUid":1234.
		json.put("cstUid", getCstUid());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdCustomerSelectCstDetlInfoData prod = (ProdCustomerSelectCstDetlInfoData)m_objResponseData;

    	final JSONObject jObj = new JSONObject(json);

    	boolean isResultSuccess = parseResult(jObj);
    	// Nothing is written when parseResult reports failure, so the customer object keeps its
    	// previous field values.
    	if (isResultSuccess) {
			// The values are set one by one through the object getCustomer() returns; no new
			// CustomerList is created here.
			CustomerList customer = prod.getCustomer();
			customer.setCstUid(getLong(jObj, "cstUid"));
			customer.setStoreGrpId(getString(jObj, "storeGrpId"));
			customer.setCstNm(getString(jObj, "cstNm"));
			customer.setGndrCd(getString(jObj, "gndrCd"));
			customer.setCstMb(getString(jObj, "cstMb"));
			// Each Y/N field is true only for "Y" in either case; "N", other text or null all give
			// false.
			customer.setSmsRcvYn("Y".equalsIgnoreCase(getString(jObj, "smsRcvYn")));
			customer.setCstBthd(getString(jObj, "cstBthd"));
			customer.setClndrTp(getString(jObj, "clndrTp"));
			// Key "wdngAnvsr" feeds setWdngAwsr and "lnkSvcRsv" feeds setLinkSvcRsv, so any change
			// to a key must be made in the string, not the setter name.
			customer.setWdngAwsr(getString(jObj, "wdngAnvsr"));
			customer.setMrdYn("Y".equalsIgnoreCase(getString(jObj, "mrdYn")));
			customer.setCstPhn(getString(jObj, "cstPhn"));
			customer.setCstMail(getString(jObj, "cstMail"));
			customer.setMailRcvYn("Y".equalsIgnoreCase(getString(jObj, "mailRcvYn")));
			customer.setAddrTp(getString(jObj, "addrTp"));
			customer.setOtptAddr(getString(jObj, "otptAddr"));
			customer.setCstAddrUid(getLong(jObj, "cstAddrUid"));
			customer.setCstAddrDtl(getString(jObj, "cstAddrDtl"));
			customer.setCstMemo(getString(jObj, "cstMemo"));
			customer.setLinkSvcRsv(getString(jObj, "lnkSvcRsv"));
			customer.setStoreCstUid(getLong(jObj, "storeCstUid"));
			customer.setStoreUid(getLong(jObj, "storeUid"));
			customer.setStoreCstGrdUid(getLong(jObj, "storeCstGrdUid"));
			customer.setCstCdNum(getString(jObj, "cstCdNum"));
			customer.setStoreAccPnt(getLong(jObj, "storeAccPnt"));
			customer.setStoreCstPnt(getLong(jObj, "storeCstPnt"));
			customer.setStoreAccStlmtAmt(getLong(jObj, "storeAccStlmtAmt"));
			customer.setStpAccCnt(getLong(jObj, "stpAccCnt"));
			customer.setStpSaveCnt(getLong(jObj, "stpSaveCnt"));
			customer.setCpnPssnCnt(getLong(jObj, "cpnPssnCnt"));
			customer.setRegYmd(getString(jObj, "regYmd"));
			customer.setCrmCstMb(getString(jObj, "crmCstMb"));
			customer.setStoreCstYn("Y".equalsIgnoreCase(getString(jObj, "storeCstYn")));
			customer.setAgeCd(getString(jObj, "ageCd"));
			customer.setStoreVstAccPnt(getLong(jObj, "storeVstAccPnt"));
			customer.setStoreVstCstPnt(getLong(jObj, "storeVstCstPnt"));
			customer.setAgmtYmd(getString(jObj, "agmtYmd"));
    	}
	}
}
