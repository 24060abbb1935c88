/*
 * Sends cstUid, crdtHisUid and stlmtUid to "/crdt/customer/add/completion" and keeps only the
 * result code and message, since no response data object is created. crdtHisUid is the same key
 * that the ProtCrdtCustomerAdd reply carries.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtCrdtCustomerAddCompletion extends ProtBase {

	/** 고객 유니크 아이디 */
	private long						m_lCstUid			= 0;
	/** 신용 이력 유니크 아이디 */
	private long						m_lCrdtHisUid		= 0;
	/** 결제 유니크 아이디 */
	private long						m_lStlmtUid			= 0;
	
	public ProtCrdtCustomerAddCompletion() {
		super("/crdt/customer/add/completion");
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	public void setCstUid(long m_lCstUid) {
		this.m_lCstUid = m_lCstUid;
	}

	public long getCrdtHisUid() {
		return m_lCrdtHisUid;
	}

	public void setCrdtHisUid(long m_lCrdtHisUid) {
		this.m_lCrdtHisUid = m_lCrdtHisUid;
	}

	public long getStlmtUid() {
		return m_lStlmtUid;
	}

	public void setStlmtUid(long m_lStlmtUid) {
		this.m_lStlmtUid = m_lStlmtUid;
	}
	
	/**
	 * Each uid still holds its default of 0 unless it was set, and an unset one is sent as 0.
	 */
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cstUid", getCstUid());
		json.put("crdtHisUid", getCrdtHisUid());
		json.put("stlmtUid", getStlmtUid());
		return json;
	}

	@Override
	protected void parseJSONBody(String json, PublicKey serverPublicKey) throws JSONException {
		
		JSONObject jObj = new JSONObject(json);
		
		//prod result
		if (!parseResult(jObj))
			return;
	}

}
