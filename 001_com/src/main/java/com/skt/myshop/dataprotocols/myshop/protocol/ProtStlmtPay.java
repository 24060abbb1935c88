/*
 * Sends the pay payment request to "/stlmt/pay". The caller sets card, owner, contact, expiry,
 * user and identity-check fields plus a list of store service uids. toJSONBody writes them all
 * into one flat object, with the uids as an array. parseJSONBody only runs parseResult on the
 * reply, and there is no response data object, since the constructor sets it to null.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 프로토콜 포맷: [페이 결제] 프로토콜
 */
public class ProtStlmtPay extends ProtBase {

	/**
	 * The USER_TYPE, PAYMENT_TYPE, USER_BIGO_TYPE and TELECOM_TYPE groups are plain string codes.
	 * This class never reads them and the setters accept any string, so callers must pass the
	 * right code themselves.
	 */
	public static final String USER_TYPE_INDIVIDUAL = "P";
	public static final String USER_TYPE_CORPORATE = "C";

	public static final String PAYMENT_TYPE_CARD = "PACA";
	public static final String PAYMENT_TYPE_PHONE = "PAMO";

	/**
	 * These three values are Korean words rather than short codes, so they go into the JSON as
	 * those Unicode strings.
	 */
	public static final String USER_BIGO_TYPE_MYSELF = "본인";
	public static final String USER_BIGO_TYPE_FAMILY = "가족";
	public static final String USER_BIGO_TYPE_ETC = "기타";

	public static final String TELECOM_TYPE_SKT = "SKT";
	/**
	 * The code for KT here is "KTF", not "KT", so callers should use this constant rather than
	 * typing the name.
	 */
	public static final String TELECOM_TYPE_KT = "KTF";
	public static final String TELECOM_TYPE_LGT = "LGT";

	/**
	 * Every string field starts empty, and toJSONBody sends each one even if it was never set, so
	 * the server gets all 23 string keys. The exception is a field set to null through a setter:
	 * JSONObject.put drops that key.
	 */
	private String m_strCardNo = "";
	private String m_strBrn = "";
	private String m_strUsrNm = "";
	private String m_strCertNo = "";
	private String m_strPhn = "";
	private String m_strMphn = "";
	private String m_strEmail = "";
	private String m_strQuota = "";
	private String m_strCardOwnerNm = "";
	private String m_strExpiryYy = "";
	private String m_strExpiryMm = "";
	private String m_strPayTp = "";
	private String m_strUsrTp = "";
	private String m_strUsrBigo = "";
	private String m_strCommId = "";
	private String m_strAuthCode = "";
	private String m_strAuthMphn = "";
	private String m_strKcpSexCd = "";
	private String m_strKcpLocalCd = "";
	/**
	 * Sent under the key "dupInfo", not under a key matching this field's name.
	 */
	private String m_strDupScrbChkInfo = "";
	private String m_strBirthDt = "";
	private String m_strNiceSexCd = "";
	private String m_strNiceLocalCd = "";

	/**
	 * Must stay non-null, because toJSONBody calls size() on it. setStoreSvcCtsUids stores the
	 * passed list itself without copying it, so later changes to that list show up in the next
	 * body.
	 */
	private ArrayList<String> m_arrStoreSvcCtsUids = null;
	
	public ProtStlmtPay() {
		super("/stlmt/pay");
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
		m_strDupScrbChkInfo = "";
		m_strBirthDt = "";
		m_strNiceSexCd = "";
		m_strNiceLocalCd = "";
		m_arrStoreSvcCtsUids = new ArrayList<String>();
		// Set to null; parseJSONBody never reads it, so this request has no parsed response
		// fields.
		m_objResponseData = null;
	}
	
	public String getCardNo() {
		return m_strCardNo;
	}
	public void setCardNo(String strCardNo) {
		m_strCardNo = strCardNo;
	}

	public String getBrn() {
		return m_strBrn;
	}
	public void setBrn(String strBrn) {
		m_strBrn = strBrn;
	}

	public String getUsrNm() {
		return m_strUsrNm;
	}
	public void setUsrNm(String strUsrNm) {
		m_strUsrNm = strUsrNm;
	}

	public String getCertNo() {
		return m_strCertNo;
	}
	public void setCertNo(String strCertNo) {
		m_strCertNo = strCertNo;
	}

	public String getPhn() {
		return m_strPhn;
	}
	public void setPhn(String strPhn) {
		m_strPhn = strPhn;
	}

	public String getMphn() {
		return m_strMphn;
	}
	public void setMphn(String strMphn) {
		m_strMphn = strMphn;
	}

	public String getEmail() {
		return m_strEmail;
	}
	public void setEmail(String strEmail) {
		m_strEmail = strEmail;
	}

	public String getQuota() {
		return m_strQuota;
	}
	public void setQuota(String strQuota) {
		m_strQuota = strQuota;
	}

	public String getCardOwnerNm() {
		return m_strCardOwnerNm;
	}
	public void setCardOwnerNm(String strCardOwnerNm) {
		m_strCardOwnerNm = strCardOwnerNm;
	}

	public String getExpiryYy() {
		return m_strExpiryYy;
	}
	public void setExpiryYy(String strExpiryYy) {
		m_strExpiryYy = strExpiryYy;
	}

	public String getExpiryMm() {
		return m_strExpiryMm;
	}
	public void setExpiryMm(String strExpiryMm) {
		m_strExpiryMm = strExpiryMm;
	}

	public String getPayTp() {
		return m_strPayTp;
	}
	public void setPayTp(String strPayTp) {
		m_strPayTp = strPayTp;
	}

	public String getUsrTp() {
		return m_strUsrTp;
	}
	public void setUsrTp(String strUsrTp) {
		m_strUsrTp = strUsrTp;
	}

	public String getUsrBigo() {
		return m_strUsrBigo;
	}
	public void setUsrBigo(String strUsrBigo) {
		m_strUsrBigo = strUsrBigo;
	}

	public String getCommId() {
		return m_strCommId;
	}
	public void setCommId(String strCommId) {
		m_strCommId = strCommId;
	}

	public String getAuthCode() {
		return m_strAuthCode;
	}
	public void setAuthCode(String strAuthCode) {
		m_strAuthCode = strAuthCode;
	}

	public String getAuthMphn() {
		return m_strAuthMphn;
	}
	public void setAuthMphn(String strAuthMphn) {
		m_strAuthMphn = strAuthMphn;
	}

	public String getKcpSexCd() {
		return m_strKcpSexCd;
	}
	public void setKcpSexCd(String strKcpSexCd) {
		m_strKcpSexCd = strKcpSexCd;
	}

	public String getKcpLocalCd() {
		return m_strKcpLocalCd;
	}
	public void setKcpLocalCd(String strKcpLocalCd) {
		m_strKcpLocalCd = strKcpLocalCd;
	}
	
	public String getDupScrbChkInfo() {
		return m_strDupScrbChkInfo;
	}
	public void setDupScrbChkInfo(String strDupScrbChkInfo) {
		m_strDupScrbChkInfo = strDupScrbChkInfo;
	}
	
	public String getBirthDt() {
		return m_strBirthDt;
	}
	public void setBirthDt(String strBirthDt) {
		m_strBirthDt = strBirthDt;
	}

	public String getNiceSexCd() {
		return m_strNiceSexCd;
	}
	public void setNiceSexCd(String strNiceSexCd) {
		m_strNiceSexCd = strNiceSexCd;
	}

	public String getNiceLocalCd() {
		return m_strNiceLocalCd;
	}
	public void setNiceLocalCd(String strNiceLocalCd) {
		m_strNiceLocalCd = strNiceLocalCd;
	}

	public ArrayList<String> getStoreSvcCtsUids() {
		return m_arrStoreSvcCtsUids;
	}
	public void setStoreSvcCtsUids(ArrayList<String> arrlStoreSvcCtsUids) {
		m_arrStoreSvcCtsUids = arrlStoreSvcCtsUids;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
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

		// The dupInfo, birthDt, niceSexCd and niceLocalCd values and the kcpSexCd and kcpLocalCd
		// pair are all sent together. Nothing here picks one set over the other, so the unused
		// ones go out as empty strings.
		json.put("dupInfo", getDupScrbChkInfo());
		json.put("birthDt", getBirthDt());
		json.put("niceSexCd", getNiceSexCd());
		json.put("niceLocalCd", getNiceLocalCd());

		json.put("kcpSexCd", getKcpSexCd());
		json.put("kcpLocalCd", getKcpLocalCd());
		
		// Null entries are dropped while copying, so a list of three uids with one null sends an
		// array of two.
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
	protected void parseJSONBody(String strJson, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(strJson);
		// A failed result changes nothing in this class; only what parseResult itself does
		// applies.
		if (parseResult(jObj) == false) {
			//error case
		}
	}
}
