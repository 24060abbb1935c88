/*
 * Holds a success code and a customer number, both 0 until set and after init(). dump() logs both
 * under the caller's indent. copy() returns a new instance with the same two values, typed as
 * Data, so callers that need the subclass must cast.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdCustomerRevivalSaleExusData extends Data { 
	private long  m_lSuccess			= 0;
	private long  m_lCstUid				= 0; // 고객번호

	public void setSuccess(long lSuccess) { this.m_lSuccess = lSuccess; }
	public long getSuccess() { return m_lSuccess; }
	public void setCstUid(long lCstUId) { this.m_lCstUid = lCstUId; }
	public long getCstUid() { return m_lCstUid; }

	@Override
	public void init() { 
		m_lSuccess			= 0;
		m_lCstUid			= 0;
	}
	@Override
	public void dump(String strTab) {
		Trace.Debug(strTab + ">> m_lSuccess = %s", m_lSuccess);							
		Trace.Debug(strTab + ">> m_lCstUid  = %s", m_lCstUid);				
	}
	
	@Override
	protected Data copy() {
		Trace.Debug("++ ProdCustomerRevivalSaleExusData.copy()");
		
		ProdCustomerRevivalSaleExusData customerRevival = new ProdCustomerRevivalSaleExusData();
		customerRevival.m_lSuccess				= m_lSuccess;
		customerRevival.m_lCstUid				= m_lCstUid; 
		
		return customerRevival;
	}
}
