/*
 * Carries a single store identifier string as a Data subclass: init resets it to empty, dump logs
 * it and copy returns a new object holding the same string.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdStoreUidData extends Data {

	private String m_strStoreUid = "";

	public void setStoreUid(String strStoreUid) {
		this.m_strStoreUid = strStoreUid;
	}

	public String getStoreUid() {
		return this.m_strStoreUid;
	}

	@Override
	public void init() {
		this.m_strStoreUid = "";
	}

	@Override
	public void dump(String strTab) {
		Trace.Debug(">> m_strStoreUid\t=%s", this.m_strStoreUid);
	}

	@Override
	protected ProdStoreUidData copy() {
		ProdStoreUidData data = new ProdStoreUidData();
		data.m_strStoreUid = this.m_strStoreUid;
		return data;
	}
}
