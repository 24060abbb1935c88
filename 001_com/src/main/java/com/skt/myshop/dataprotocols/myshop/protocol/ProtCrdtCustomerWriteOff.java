/*
 * Sends a credit write-off for one credit record. The four setter values go into a flat JSON body
 * under crdtUid, crdtYmd, crdtslTpCd and regUsrUid. No response data object is created, and
 * parseJSONBody only runs parseResult on the reply.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrdtCustomerWriteOff extends ProtBase {
	// 면제 사유 : 면제 
	public static final String TYPE_EXEMPTION = "CRDT_RTN_DEL";
	/**
	 * Numeric fields default to 0 and strings to empty, and they are sent that way if never set.
	 */
	private long m_lCrdtUid = 0L;

	private String m_strCrdtYmd = "";

	private String m_strCrdtslTpCd = "";

	private long m_lRegUsrUid = 0L;

	public ProtCrdtCustomerWriteOff() {
		super("/crdt/customer/write/off");
	}

	public long getCrdtUid() {
		return m_lCrdtUid;
	}

	public void setCrdtUid(long lCrdtUid) {
		this.m_lCrdtUid = lCrdtUid;
	}

	public String getCrdtYmd() {
		return m_strCrdtYmd;
	}

	public void setCrdtYmd(String strCrdtYmd) {
		this.m_strCrdtYmd = strCrdtYmd;
	}

	public String getCrdtslTpCd() {
		return m_strCrdtslTpCd;
	}

	public void setCrdtslTpCd(String strCrdtslTpCd) {
		this.m_strCrdtslTpCd = strCrdtslTpCd;
	}

	public long getRegUsrUid() {
		return m_lRegUsrUid;
	}

	public void setRegUsrUid(long lRegUsrUid) {
		this.m_lRegUsrUid = lRegUsrUid;
	}

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("crdtUid", getCrdtUid());
		json.put("crdtYmd", getCrdtYmd());
		json.put("crdtslTpCd", getCrdtslTpCd());
		json.put("regUsrUid", getRegUsrUid());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		// Malformed reply text makes the JSONObject constructor throw JSONException, which this
		// method passes on to its caller.
		JSONObject jObj = new JSONObject(json);
		if (parseResult(jObj)) {
		}
	}
}
