/*
 * Wraps a single payment-history uid, which is 0 by default and after init. dump logs it behind
 * strTab, and clone copies the one long into a new object.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class CreditCompareList implements Cloneable {
	
	private long m_lCrdtHisUid = 0 ; // 결제 내역 Uid
	
	public long getCrdtHisUid() {
		return m_lCrdtHisUid;
	}
	
	public void setCrdtHisUid(long lCrdtHisUid) {
		m_lCrdtHisUid = lCrdtHisUid;
	}
	
	public void init(){
		m_lCrdtHisUid = 0;
	}
  
  public void dump(String strTab) {
    Trace.Debug(strTab+"m_lCrdtHisUid           ="+"%s", m_lCrdtHisUid);
  }
  
	@SuppressWarnings("unchecked")
	protected void copy(CreditCompareList data) {
		
		data.m_lCrdtHisUid = this.m_lCrdtHisUid;
	}
	
	public CreditCompareList clone(){
		CreditCompareList data = new CreditCompareList();
		copy(data);
		return data;
	}
}
