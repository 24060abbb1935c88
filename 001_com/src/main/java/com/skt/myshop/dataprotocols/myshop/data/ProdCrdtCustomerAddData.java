/*
 * Holds a pair of credit identifiers, a history uid and a credit uid, both 0 until set. init()
 * puts both back to 0, and copy() builds a new instance carrying both values.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdCrdtCustomerAddData extends Data {
	private long m_lCrdtHisUid		= 0L;
	private long m_lCrdtUid			= 0L;
	
	public long getCrdtHisUid() { return m_lCrdtHisUid; }
	public void setCrdtHisUid(long crdtHisUid) { m_lCrdtHisUid = crdtHisUid; }
	public long getCrdtUid() { return m_lCrdtUid; }
	public void setCrdtUid(long crdtUid) { m_lCrdtUid = crdtUid; }
	
	public void init() {
		m_lCrdtHisUid			= 0;
		m_lCrdtUid				= 0;
	}
	public void dump(String strTab) {
		Trace.Debug(">> m_lCrdtHisUid =%s", m_lCrdtHisUid);
	}
	/**
	 * Copies both ids into a fresh instance, so later setter calls on either object leave the
	 * other one unchanged.
	 */
	@Override
	protected ProdCrdtCustomerAddData copy() {
		Trace.Debug("++ ProdCreditCustomerListData.copy()");
		
		ProdCrdtCustomerAddData prodCopy = new ProdCrdtCustomerAddData();
		
		prodCopy.m_lCrdtHisUid	= m_lCrdtHisUid;
		prodCopy.m_lCrdtUid		= m_lCrdtUid;
		
		return prodCopy;
	}
}
