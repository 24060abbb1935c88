/*
 * Builds the request body for "/stlmt/updatePayInfo" from string fields and a UID list that the
 * caller sets, and reads back only the result status of the reply. The caller fills the fields
 * through the setters. ProtBase then calls toJSONBody to serialize them and parseJSONBody with the
 * server's reply. No response data object is created, so the reply yields nothing beyond what
 * parseResult records.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtStlmtUpdatePayInfo extends ProtBase {
	/**
	 * Every string field starts as "" in the constructor, so a field the caller never sets is
	 * still sent as an empty string rather than left out of the body.
	 */
	private String m_strCardNo;
	private String m_strBrn;
	private String m_strUsrNm;
	private String m_strCertNo;
	private String m_strPhn;
	private String m_strMphn;
	private String m_strEmail;
	private String m_strQuota;
	private String m_strCardOwnerNm;
	private String m_strExpiryYy;
	private String m_strExpiryMm;
	private String m_strPayTp;
	private String m_strUsrTp;
	private String m_strUsrBigo;
	private String m_strCommId;
	private String m_strAuthCode;
	private String m_strAuthMphn;
	private String m_strKcpSexCd;
	private String m_strKcpLocalCd;
	/**
	 * Owned by this object but handed out directly by getStoreSvcCtsUids, so callers may add UIDs
	 * to it in place instead of replacing it.
	 */
	private ArrayList<String> m_arrStoreSvcCtsUids;

	/**
	 * The class itself never reads these code constants; toJSONBody sends payTp, usrTp, usrBigo
	 * and the other fields exactly as set, without checking them against any list.
	 */
	public static final String PAYMENT_TYPE_CARD = "PACA";
	public static final String PAYMENT_TYPE_PHONE = "PAMO";

	public static final String USER_TYPE_INDIVIDUAL = "P";
	public static final String USER_TYPE_CORPORATE = "C";

	public static final String USER_BIGO_TYPE_MYSELF = "본인";
	public static final String USER_BIGO_TYPE_FAMILY = "가족";
	public static final String USER_BIGO_TYPE_ETC = "기타";

	public static final String TELECOM_TYPE_SKT = "SKT";
	public static final String TELECOM_TYPE_KT = "KTF";
	public static final String TELECOM_TYPE_LGT = "LGT";

	public ProtStlmtUpdatePayInfo() {
		super("/stlmt/updatePayInfo");

		m_strCardNo = "";
		m_strBrn = "";
		m_strUsrNm = "";
		m_strCertNo = "";
		m_strPhn = "";
		m_strMphn = "";
		m_strEmail = "";
		m_strQuota = "";
		m_strCardOwnerNm = "";
		m_strExpiryYy = "";
		m_strExpiryMm = "";
		m_strPayTp = "";
		m_strUsrTp = "";
		m_strUsrBigo = "";
		m_strCommId = "";
		m_strAuthCode = "";
		m_strAuthMphn = "";
		m_strKcpSexCd = "";
		m_strKcpLocalCd = "";
		m_arrStoreSvcCtsUids = new ArrayList<String>();

		// Left null because this request stores no reply fields; parseJSONBody only checks the
		// result.
		m_objResponseData = null;
	}

	public String getCardNo() {
		return m_strCardNo;
	}

	public void setCardNo(String strCardNo) {
		this.m_strCardNo = strCardNo;
	}

	public String getBrn() {
		return m_strBrn;
	}

	public void setBrn(String strBrn) {
		this.m_strBrn = strBrn;
	}

	public String getUsrNm() {
		return m_strUsrNm;
	}

	public void setUsrNm(String strUsrNm) {
		this.m_strUsrNm = strUsrNm;
	}

	public String getCertNo() {
		return m_strCertNo;
	}

	public void setCertNo(String strCertNo) {
		this.m_strCertNo = strCertNo;
	}

	public String getPhn() {
		return m_strPhn;
	}

	public void setPhn(String strPhn) {
		this.m_strPhn = strPhn;
	}

	public String getMphn() {
		return m_strMphn;
	}

	public void setMphn(String strMphn) {
		this.m_strMphn = strMphn;
	}

	public String getEmail() {
		return m_strEmail;
	}

	public void setEmail(String strEmail) {
		this.m_strEmail = strEmail;
	}

	public String getQuota() {
		return m_strQuota;
	}

	public void setQuota(String strQuota) {
		this.m_strQuota = strQuota;
	}

	public String getCardOwnerNm() {
		return m_strCardOwnerNm;
	}

	public void setCardOwnerNm(String strCardOwnerNm) {
		this.m_strCardOwnerNm = strCardOwnerNm;
	}

	public String getExpiryYy() {
		return m_strExpiryYy;
	}

	public void setExpiryYy(String strExpiryYy) {
		this.m_strExpiryYy = strExpiryYy;
	}

	public String getExpiryMm() {
		return m_strExpiryMm;
	}

	public void setExpiryMm(String strExpiryMm) {
		this.m_strExpiryMm = strExpiryMm;
	}

	public String getPayTp() {
		return m_strPayTp;
	}

	public void setPayTp(String strPayTp) {
		this.m_strPayTp = strPayTp;
	}

	public String getUsrTp() {
		return m_strUsrTp;
	}

	public void setUsrTp(String strUsrTp) {
		this.m_strUsrTp = strUsrTp;
	}

	public String getUsrBigo() {
		return m_strUsrBigo;
	}

	public void setUsrBigo(String strUsrBigo) {
		this.m_strUsrBigo = strUsrBigo;
	}

	public String getCommId() {
		return m_strCommId;
	}

	public void setCommId(String strCommId) {
		this.m_strCommId = strCommId;
	}

	public String getAuthCode() {
		return m_strAuthCode;
	}

	public void setAuthCode(String strAuthCode) {
		this.m_strAuthCode = strAuthCode;
	}

	public String getAuthMphn() {
		return m_strAuthMphn;
	}

	public void setAuthMphn(String strAuthMphn) {
		this.m_strAuthMphn = strAuthMphn;
	}

	public String getKcpSexCd() {
		return m_strKcpSexCd;
	}

	public void setKcpSexCd(String strKcpSexCd) {
		this.m_strKcpSexCd = strKcpSexCd;
	}

	public String getKcpLocalCd() {
		return m_strKcpLocalCd;
	}

	public void setKcpLocalCd(String strKcpLocalCd) {
		this.m_strKcpLocalCd = strKcpLocalCd;
	}

	public ArrayList<String> getStoreSvcCtsUids() {
		// Returns the live list, not a copy, so changes the caller makes show up in the next
		// toJSONBody call.
		return m_arrStoreSvcCtsUids;
	}

	public void setStoreSvcCtsUids(ArrayList<String> arrlStoreSvcCtsUids) {
		// The list is kept by reference, so later changes to the passed list also reach the
		// request body.
		this.m_arrStoreSvcCtsUids = arrlStoreSvcCtsUids;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		// With org.json, put with a null value removes the key, so a field set to null through its
		// setter is left out of the body, while an empty string is still sent.
		JSONObject json = new JSONObject();

		json.put("cardNo", getCardNo());
		json.put("brn", getBrn());
		json.put("usrNm", getUsrNm());
		json.put("certNo", getCertNo());
		json.put("phn", getPhn());
		json.put("mphn", getMphn());
		json.put("email", getEmail());
		json.put("quota", getQuota());
		json.put("cardOwnerNm", getCardOwnerNm());
		json.put("expiryYy", getExpiryYy());
		json.put("expiryMm", getExpiryMm());
		json.put("payTp", getPayTp());
		json.put("usrTp", getUsrTp());
		json.put("usrBigo", getUsrBigo());
		json.put("commId", getCommId());
		json.put("authMphn", getAuthMphn());
		json.put("authCode", getAuthCode());
		json.put("kcpSexCd", getKcpSexCd());
		json.put("kcpLocalCd", getKcpLocalCd());
		// birthDt is filled from the same certNo field, so both keys always carry an identical
		// value.
		json.put("birthDt", getCertNo());

		// Null entries are skipped, so the array can be shorter than the list: ["a", null, "b"]
		// becomes ["a","b"].
		JSONArray jaSvcCtsUids = new JSONArray();
		int nUidsSize = m_arrStoreSvcCtsUids.size();
		for (int i = 0; i < nUidsSize; i++) {
			if (m_arrStoreSvcCtsUids.get(i) != null) {
				jaSvcCtsUids.put(m_arrStoreSvcCtsUids.get(i));
			}
		}
		json.put("storeSvcCtsUids", jaSvcCtsUids);

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(json);

		// The return value of parseResult is not checked because there are no further fields to
		// read either way.
		parseResult(jObj);
	}
}
