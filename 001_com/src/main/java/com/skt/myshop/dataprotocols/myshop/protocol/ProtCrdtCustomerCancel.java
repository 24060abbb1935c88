/*
 * Sends a credit cancel request for one customer's credit history entry and reads back a history
 * id. toJSONBody copies the five setter values into a flat JSON object. parseJSONBody stores the
 * returned crdtHisUid in the response data object that the constructor creates.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerCancelData;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrdtCustomerCancel extends ProtBase {
	// 등록취소 사유 : 등록취소 
	public static final String TYPE_REGIST_CANCEL = "CRDT_CRT_CNCL";
	/**
	 * These defaults of 0 and empty strings are sent unchanged when a setter is never called.
	 */
	private long m_lCstUid = 0L;

	private long m_lCrdHistUid = 0L;

	private long m_lStlmtUid = 0L;

	private String m_strCrdtYmd = "";

	private String m_strCrdtslTpCd = "";

	public ProtCrdtCustomerCancel() {
		// The response object has to be created and initialized here, because parseJSONBody casts
		// m_objResponseData to this data type.
		super("/crdt/customer/cancel");
		m_objResponseData = new ProdCrdtCustomerCancelData();
		m_objResponseData.init();
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long lCstUid) {
		this.m_lCstUid = lCstUid;
	}

	public long getCrdtHisUid() {
		return m_lCrdHistUid;
	}

	public void setCrdtHisUid(long lCrdtHisUid) {
		this.m_lCrdHistUid = lCrdtHisUid;
	}

	public long getStlmtUid() {
		return m_lStlmtUid;
	}

	public void setStlmtUid(long lStlmtUid) {
		this.m_lStlmtUid = lStlmtUid;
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

	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("cstUid", getCstUid());
		// The field m_lCrdHistUid is exposed as getCrdtHisUid and sent under the key crdtHisUid.
		json.put("crdtHisUid", getCrdtHisUid());
		json.put("stlmtUid", getStlmtUid());
		json.put("crdtYmd", getCrdtYmd());
		json.put("crdtslTpCd", getCrdtslTpCd());

		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey)
			throws JSONException {
		ProdCrdtCustomerCancelData data = (ProdCrdtCustomerCancelData) m_objResponseData;
		JSONObject jObj = new JSONObject(json);
		// The id is copied only when parseResult returns true; otherwise the response object keeps
		// its initialized values.
		if (parseResult(jObj)) {
			data.setCrdtHisUid(getLong(jObj, "crdtHisUid"));
		}
	}
}
