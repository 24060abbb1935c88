/*
 * Sends the registration fields to "/store/downReg" and, when parseResult reports success, keeps
 * the reply's posToken in a ProdStoreDownRegData. The caller sets the ten string fields through
 * the setters before the request is sent. Each field starts as "", so an unset one goes out as an
 * empty string. On a failed result the data object keeps the state init gave it.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdStoreDownRegData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtStoreDownReg extends ProtBase {

	/**
	 * The class itself never reads these codes; toJSONBody sends storeTp and samplePdtTp exactly
	 * as set, without checking them against any list.
	 */
	public static final String STORE_TP_FULL = "FP";
	public static final String STORE_TP_FULL_LITE = "FL";
	public static final String STORE_TP_SIMPLE = "SP";
	public static final String STORE_TP_SIMPLE_LITE = "SL";

	public static final String SAMPLE_TP_NO = "0";
	public static final String SAMPLE_TP_CAFE = "1";
	public static final String SAMPLE_TP_RESTORANT = "2";
	public static final String SAMPLE_TP_HOF = "3";

	private String m_strUsrId;
	/**
	 * Sent under encUsrPw exactly as set; this class applies no transformation, so whatever form
	 * the caller stores here is what goes out.
	 */
	private String m_strEncUsrPw;
	private String m_strStoreNm;
	private String m_strPhn;
	private String m_strMphn;
	private String m_strStoreTp;
	private String m_strSamplePdtTp;
	private String m_strPosSn;
	private String m_strImei;
	private String m_strTermsDtlUid;

	public ProtStoreDownReg() {
		super("/store/downReg");

		m_strUsrId = "";
		m_strEncUsrPw = "";
		m_strStoreNm = "";
		m_strPhn = "";
		m_strMphn = "";
		m_strStoreTp = "";
		m_strSamplePdtTp = "";
		m_strPosSn = "";
		m_strImei = "";
		m_strTermsDtlUid = "";

		m_objResponseData = new ProdStoreDownRegData();
		m_objResponseData.init();
	}

	public String getUsrId() {
		return m_strUsrId;
	}

	public void setUsrId(String strUsrId) {
		this.m_strUsrId = strUsrId;
	}

	public String getEncUsrPw() {
		return m_strEncUsrPw;
	}

	public void setEncUsrPw(String strEncUsrPw) {
		this.m_strEncUsrPw = strEncUsrPw;
	}

	public String getStoreNm() {
		return m_strStoreNm;
	}

	public void setStoreNm(String strStoreNm) {
		this.m_strStoreNm = strStoreNm;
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

	public String getStoreTp() {
		return m_strStoreTp;
	}

	public void setStoreTp(String strStoreTp) {
		this.m_strStoreTp = strStoreTp;
	}

	public String getSamplePdtTp() {
		return m_strSamplePdtTp;
	}

	public void setSamplePdtTp(String strSamplePdtTp) {
		this.m_strSamplePdtTp = strSamplePdtTp;
	}

	public String getPosSn() {
		return m_strPosSn;
	}

	public void setPosSn(String strPosSn) {
		this.m_strPosSn = strPosSn;
	}

	public String getImei() {
		return m_strImei;
	}

	public void setImei(String strImei) {
		this.m_strImei = strImei;
	}

	public String getTermsDtlUid() {
		return m_strTermsDtlUid;
	}

	public void setTermsDtlUid(String termsDtlUid) {
		this.m_strTermsDtlUid = termsDtlUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		// Ten flat keys, one per field, with no nesting; a field set to null through its setter is
		// dropped by org.json's put rather than sent.
		json.put("usrId", getUsrId());
		json.put("encUsrPw", getEncUsrPw());
		json.put("storeNm", getStoreNm());
		json.put("phn", getPhn());
		json.put("mphn", getMphn());
		json.put("storeTp", getStoreTp());
		json.put("samplePdtTp", getSamplePdtTp());
		json.put("posSn", getPosSn());
		json.put("imei", getImei());
		json.put("termsDtlUid", getTermsDtlUid());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		ProdStoreDownRegData prod = (ProdStoreDownRegData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);

		if (parseResult(jObj)) {
			// Only posToken is read; any other keys in a successful reply are ignored.
			prod.setPosToken(getString(jObj, "posToken"));
		}
	}
}
