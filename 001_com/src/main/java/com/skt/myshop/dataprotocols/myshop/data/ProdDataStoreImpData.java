/*
 * Holds a store uid, a boolean state and an end-date string, with getters and setters, reset,
 * debug logging and copying. init puts every field back to the same value as its initializer, so a
 * reused instance looks like a new one.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdDataStoreImpData extends Data {
	private String m_storeUid = "";
	private boolean m_impState = false;
	private String m_endDate = "";

	
	public String getStoreUid() {
		return m_storeUid;
	}

	public void setStoreUid(String m_storeUid) {
		this.m_storeUid = m_storeUid;
	}

	public boolean getImpState() {
		return m_impState;
	}

	public void setImpState(boolean m_impState) {
		this.m_impState = m_impState;
	}

	public String getEndDate() {
		return m_endDate;
	}

	public void setEndDate(String m_endDate) {
		this.m_endDate = m_endDate;
	}

	@Override
	public void init() {
		// Must match the field initializers; a field added later needs a reset here as well.
		m_storeUid = "";
		m_impState = false;
		m_endDate = "";
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug(strTab + "++ m_storeUid\t\t= [%s]", m_storeUid);		
		Trace.Debug(strTab + "++ m_impState\t\t= [%s]", m_impState);
		Trace.Debug(strTab + "++ m_endDate\t\t= [%s]", m_endDate);
	}

	@Override
	protected ProdDataStoreImpData copy() {
		// All three fields are strings or a boolean, so copying values gives a copy that can be
		// changed without affecting this one.
		ProdDataStoreImpData data = new ProdDataStoreImpData();
		
		data.m_storeUid = m_storeUid;
		data.m_impState = m_impState;
		data.m_endDate = m_endDate;

		return data;
	}

}
