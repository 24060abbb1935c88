/*
 * Sends the pay signature request to "/stlmt/sign" with three strings: image data, the ID card
 * issuing organisation and the issue date. Each is written under its own key exactly as set.
 * parseJSONBody only runs parseResult on the reply and stores no response data.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 프로토콜 포맷: [페이 사인] 프로토콜
 * */
public class ProtStlmtSign extends ProtBase {
	
	private String m_strImgData = "";
	private String m_strIdcdIssueOrg = "";
	private String m_strIdcdIssueYmd = "";
	
	public ProtStlmtSign() {
		super("/stlmt/sign");
		m_strImgData = "";
		m_strIdcdIssueOrg = "";
		m_strIdcdIssueYmd = "";
	}
	
	public String getImgData() {
		return m_strImgData;
	}
	public void setImgData(String strImgData) {
		m_strImgData = strImgData;
	}
	
	public String getIdcdIssueOrg() {
		return m_strIdcdIssueOrg;
	}
	public void setIdcdIssueOrg(String strIdcdIssueOrg) {
		m_strIdcdIssueOrg = strIdcdIssueOrg;
	}
	
	public String getIdcdIssueYmd() {
		return m_strIdcdIssueYmd;
	}
	public void setIdcdIssueYmd(String strIdcdIssueYmd) {
		m_strIdcdIssueYmd = strIdcdIssueYmd;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		
		// imgData is sent exactly as the caller set it. This class does no encoding or size check,
		// so the string must already be in the form the server expects.
		json.put("imgData", getImgData());
		json.put("idcdIssueOrg", getIdcdIssueOrg());
		json.put("idcdIssueYmd", getIdcdIssueYmd());
		
		return json;
	}
	
	@Override
	protected void parseJSONBody(String strJson, PublicKey serverPublicKey)	throws JSONException {
		JSONObject jObj = new JSONObject(strJson);
		if (parseResult(jObj) == false) {
		}
	}
}
