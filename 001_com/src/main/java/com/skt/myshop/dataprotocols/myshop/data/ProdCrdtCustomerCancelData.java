/*
 * Carries a single credit history uid, which is 0 until set or after init(); copy() returns a new
 * instance with the same value, so changing one object does not affect the other.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdCrdtCustomerCancelData extends Data { 
	private long m_lCrdtHisUid		= 0L;
	
	public long getCrdtHisUid() { return m_lCrdtHisUid; }
	public void setCrdtHisUid(long crdtHisUid) { m_lCrdtHisUid = crdtHisUid; }
	
	public void init() {
		m_lCrdtHisUid			= 0;
	}
	public void dump(String strTab) {
		Trace.Debug(">> m_lCrdtHisUid =%s", m_lCrdtHisUid);
	}
	@Override
	protected ProdCrdtCustomerCancelData copy() {
		Trace.Debug("++ ProdCreditCustomerListData.copy()");
		
		ProdCrdtCustomerCancelData prodCopy = new ProdCrdtCustomerCancelData();
		
		prodCopy.m_lCrdtHisUid	= m_lCrdtHisUid;
		
		return prodCopy;
	}
}
