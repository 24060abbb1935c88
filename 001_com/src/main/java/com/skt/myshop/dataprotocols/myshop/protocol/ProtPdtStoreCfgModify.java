/*
 * Sends one store setting change as {"storeCfgId", "val1Val"} to /pdt/store/cfg/modify. The reply
 * is checked with parseResult, and nothing else from it is kept.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 상점 설정 변경 (storeCfgId, val1Val)
 * 예: storeCfgId = PDT_DSP_TP (상품 노출 유형)
 */
public class ProtPdtStoreCfgModify extends ProtBase {

	/**
	 * The one setting id this class names, usable as the storeCfgId value.
	 */
	public static final String CFG_ID_PDT_DSP_TP = "PDT_DSP_TP";
	
	private String m_strStoreCfgId;
	private String m_strVal1Val;
	
	public ProtPdtStoreCfgModify() {
		super("/pdt/store/cfg/modify"); 

		// Both values start as empty strings, so a call made before the setters run sends "" for
		// each.
		m_strStoreCfgId = "";
		m_strVal1Val = "";
	}
	public String getStoreCfgId() {
		return m_strStoreCfgId;
	}
	public void setStoreCfgId(String strStoreCfgId) {
		this.m_strStoreCfgId = strStoreCfgId;
	}
	public String getVal1Val() {
		return m_strVal1Val;
	}
	public void setVal1Val(String strVal1Val) {
		this.m_strVal1Val = strVal1Val;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		// Values are sent exactly as set, with no check that the id is known.
		json.put("storeCfgId",	getStoreCfgId());
		json.put("val1Val",		getVal1Val());

		return json;
	}
	
	@Override
	protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(strJSONBody);
		
		if (parseResult(jObj) == true) {
		}
	}

}
