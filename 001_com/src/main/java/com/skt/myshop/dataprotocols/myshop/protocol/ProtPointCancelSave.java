/*
 * Takes back saved points by sending cstUid, stlmtUid, apprNo and actDate to /point/cancelSave. On
 * success the reply's date, approval, saved-point and remaining-point values go into
 * ProdPointCancelSaveData. On failure the customer's name and number from the reply are appended
 * to the result message. The constructor creates the data object that parseJSONBody casts to.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointCancelSaveData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 적립했던 포인트를 회수한다.
 */
public class ProtPointCancelSave extends ProtBase {

	private long m_lCstUid;				// 고객 정보 식별자 (회원식별)
	private long m_lStlmtUid;			// 가결재번호
	private String m_strApprNo;			// 승인번호
	private String m_strActDate;			// 적립/사용일자

	public ProtPointCancelSave() {
		super("/point/cancelSave");

		m_lCstUid = 0;
		m_lStlmtUid = 0;
		// The approval number and action date default to "", so they are sent empty until set.
		m_strApprNo = "";
		m_strActDate = "";

		m_objResponseData = new ProdPointCancelSaveData();
		m_objResponseData.init();
	}
	// getter / setter
	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long lCstUid) {
		this.m_lCstUid = lCstUid;
	}

	public long getStlmtUid() {
		return m_lStlmtUid;
	}

	public void setStlmtUid(long lStlmtUid) {
		this.m_lStlmtUid = lStlmtUid;
	}

	public String getApprNo() {
		return m_strApprNo;
	}

	public void setApprNo(String strApprNo) {
		this.m_strApprNo = strApprNo;
	}

	public String getActDate() {
		return m_strActDate;
	}

	public void setActDate(String strActDate) {
		this.m_strActDate = strActDate;
	}
	// methods
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cstUid",			getCstUid());
		json.put("stlmtUid",		getStlmtUid());
		json.put("apprNo",			getApprNo());
		json.put("actDate",			getActDate());
		return json;
	}

	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
		ProdPointCancelSaveData prodData = (ProdPointCancelSaveData) m_objResponseData;
		JSONObject jObj = new JSONObject(strJSONBody);
		// 실패 시 결과 메시지 뒤에 고객 이름(cstNm)과 번호(cstMb)를 ';'로 구분하여 붙인다.
		if (parseResult(jObj) == false) {
			String strResultMessage = getResultMessage();
			String strUserName = optString(jObj, "cstNm");
			String strUserPhone = optString(jObj, "cstMb");
			if(!UtilStr.isEmpty(strUserName)){
				strResultMessage += ";";
				strResultMessage += strUserName;
				
			}
			
			if(!UtilStr.isEmpty(strUserPhone)){
				strResultMessage += ";";
				strResultMessage += strUserPhone;
			}
			setResultMessage(strResultMessage);
			
		} else {
			// Only a successful reply fills the data object; on failure it keeps its init()
			// values.
			prodData.setResultDate(getString(jObj, "resultDate"));
			prodData.setApprNo(getString(jObj, "apprNo"));
			prodData.setActDate(getString(jObj, "actDate"));
			prodData.setSavePoint(getLong(jObj, "savePoint"));
			prodData.setRemainPoint(getLong(jObj, "remainPoint"));
		}
	}
}
