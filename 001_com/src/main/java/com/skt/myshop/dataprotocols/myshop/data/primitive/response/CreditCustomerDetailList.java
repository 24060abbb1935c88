/*
 * Holds one payment history row: uid, date text, amount, transaction type code, balance and a
 * status code. Numbers start at 0 and strings start empty. init restores that state, dump logs
 * each field in brackets, and clone returns a new object filled by copy.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class CreditCustomerDetailList implements Cloneable {
	
	/**
	 * Status codes for m_strStsTp, compared as strings. The field itself starts as the empty
	 * string rather than STS_TP_NONE, so an object that was never given a status holds '' and
	 * matches none of these three constants.
	 */
	public static final String STS_TP_NONE       = "0";
	public static final String STS_TP_ING        = "1"; // In progress (진행 중)
	public static final String STS_TP_COMPLETE   = "2"; // Complete (완료)
	
	
	private long   m_lCrdtHisUid    = 0 ; // 결제 내역 Uid
	private String m_strCrdtYmd     =  "" ; // 결제일자
	private long   m_lCrdtAmt       = 0 ; // 결제금액
	private String m_strCrdtslTpCd	=  "" ; // 거래구분
	private long   m_lCrdtBlc       = 0 ; // 잔액
	private String m_strStsTp       =  "" ; // 상태 { 0: 없음, 1: 진행중, 2: 완료 }
	
	public long getCrdtHisUid() {
		return m_lCrdtHisUid;
	}
	
	public void setCrdtHisUid(long lCrdtHisUid) {
		m_lCrdtHisUid = lCrdtHisUid;
	}
	
	
	public String getCrdtYmd() {
		return m_strCrdtYmd;
	}
	
	public void setCrdtYmd(String strCrdtYmd) {
		m_strCrdtYmd = strCrdtYmd;
	}
	
	public long getCrdtAmt() {
		return m_lCrdtAmt;
	}
	
	public void setCrdtAmt(long lCrdtAmt) {
		m_lCrdtAmt = lCrdtAmt;
	}
	
	public String getCrdtslTpCd() {
		return m_strCrdtslTpCd;
	}
	
	public void setCrdtslTpCd(String strCrdtslTpCd) {
		m_strCrdtslTpCd = strCrdtslTpCd;
	}
	
	public long getCrdtBlc() {
		return m_lCrdtBlc;
	}
	
	public void setCrdtBlc(long lCrdtBlc) {
		m_lCrdtBlc = lCrdtBlc;
	}
	
	public String getStsTp() {
		return m_strStsTp;
	}
	
	public void setStsTp(String strStsTp) {
		m_strStsTp = strStsTp;
	}

	/**
	 * Sets m_strStsTp back to the empty string, not to STS_TP_NONE, which matches its declared
	 * start value.
	 */
	public void init(){
		m_lCrdtHisUid 	= 0 ;
		m_strCrdtYmd		=  "" ;
		m_lCrdtAmt			= 0 ;
		m_strCrdtslTpCd	=  "" ;
		m_lCrdtBlc			= 0 ;
		m_strStsTp		  =  "" ;
	}
  
  public void dump(String strTab) {

  	// Each value is wrapped in square brackets, so an empty string still shows up as [] in the
  	// log.
  	Trace.Debug("++ m_lCrdtHisUid      = ["+"%s]", m_lCrdtHisUid);
  	Trace.Debug("++ m_strCrdtYmd       = ["+"%s]", m_strCrdtYmd);
  	Trace.Debug("++ m_lCrdtAmt         = ["+"%s]", m_lCrdtAmt);
  	Trace.Debug("++ m_strCrdtslTpCd    = ["+"%s]", m_strCrdtslTpCd);
  	Trace.Debug("++ m_lCrdtBlc         = ["+"%s]", m_lCrdtBlc);
  	Trace.Debug("++ m_strStsTp         = ["+"%s]", m_strStsTp);  	
  }
  
	@SuppressWarnings("unchecked")
	protected void copy(CreditCustomerDetailList data) {
		
		// All six fields are copied: the longs by value and the strings by reference, which is
		// enough since strings cannot change.
		data.m_lCrdtHisUid  = this.m_lCrdtHisUid;
		data.m_strCrdtYmd   = this.m_strCrdtYmd;
		data.m_lCrdtAmt     = this.m_lCrdtAmt;
		data.m_strCrdtslTpCd= this.m_strCrdtslTpCd;
		data.m_lCrdtBlc     = this.m_lCrdtBlc;
		data.m_strStsTp     = this.m_strStsTp;
	}
	
	public CreditCustomerDetailList clone(){
		CreditCustomerDetailList data = new CreditCustomerDetailList();
		copy(data);
		return data;
	} 

}
