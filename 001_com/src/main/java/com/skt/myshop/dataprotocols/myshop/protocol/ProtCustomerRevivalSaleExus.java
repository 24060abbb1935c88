/*
 * Sends a store customer UID and a privacy-consent flag to "/customer/revivalSaleExus". When
 * parseResult accepts the reply, its success and cstUid values are stored in the
 * ProdCustomerRevivalSaleExusData made in the constructor.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerRevivalSaleExusData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCustomerRevivalSaleExus extends ProtBase {
	// ---------------------------------------
	// private val
	// ---------------------------------------
	private long m_lStoreCstUid = -1;			// storeCstUid, int, Required, 매장회원 UID
	private boolean m_isPrivInfoUseAgmtYn = false;		// privInfoUseAgmtYn, String, Required, 개인정보 이용 동의 여부 (Y/N)
	
	// ---------------------------------------
	// constructor of ProtCustomerRevivalSaleExus
	// ---------------------------------------
	public ProtCustomerRevivalSaleExus() {
		super("/customer/revivalSaleExus");
		
		// Unless the setters are called, the request carries storeCstUid -1 and privInfoUseAgmtYn
		// "N".
		m_lStoreCstUid = -1;
		m_isPrivInfoUseAgmtYn = false;

		// 결과코드 관련 및 요청이후 처리된 데이터를 가지고 있을 객체 생성 및 초기화 처리
		m_objResponseData = new ProdCustomerRevivalSaleExusData();
		m_objResponseData.init();
	}
	
	// ---------------------------------------
	// getter / setter
	// ---------------------------------------
	public long getStoreCstUid() { return m_lStoreCstUid; }
	public void setStoreCstUid(long lStoreCstUid) { m_lStoreCstUid = lStoreCstUid; }

	public boolean isPrivInfoUseAgmtYn() { return m_isPrivInfoUseAgmtYn; }
	public void setPrivInfoUseAgmtYn(boolean isPrivInfoUseAgmtYn) { m_isPrivInfoUseAgmtYn = isPrivInfoUseAgmtYn; }
	
	// ---------------------------------------
	// override functions
	// ---------------------------------------
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		final JSONObject json = new JSONObject();
		
		json.put("storeCstUid", getStoreCstUid());
		// The boolean goes out as text: true becomes "Y" and false becomes "N".
		json.put("privInfoUseAgmtYn", isPrivInfoUseAgmtYn() ? "Y" : "N");

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdCustomerRevivalSaleExusData prodCustomerRevivalSaleExusData = (ProdCustomerRevivalSaleExusData)m_objResponseData;

    	final JSONObject jObj = new JSONObject(json);

    	// On a failed result success and cstUid are not written, so they keep their earlier
    	// values.
    	boolean isResultSuccess = parseResult(jObj);
    	if (isResultSuccess) {
    		// success is read as a long through getLong rather than as a boolean, and cstUid is
    		// read from the top level of the reply.
    		prodCustomerRevivalSaleExusData.setSuccess(getLong(jObj, "success"));
    		prodCustomerRevivalSaleExusData.setCstUid(getLong(jObj, "cstUid"));
    	}
	}
}
