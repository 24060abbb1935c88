package com.skt.myshop.commondevice.external.data;

/**
 * 
 * 매출집계 &#64; 매입사 &#64; 매입사 DATA
 *
 */
public class AcqCorpSalesData {
	
	/** 매입사 구분 Code*/
	private String m_code = "";
	
	/** 매입사 Name*/
	private String m_acqCorpName = "";
	
	/** 매입사 Deal Count */
	private long m_dealCnt = 0L;
	
	/** 매입사 Deal 금액 */
	private long m_dealAmt = 0L;
	
	/**
	 * 생성자
	 * @param code 매입사 구분 Code
	 * @param acqCorpName 매입사 Name
	 * @param dealCnt 매입사 Deal Count
	 * @param dealAmt 매입사 Deal 금액
	 */
	public AcqCorpSalesData(String code, String acqCorpName, long dealCnt, long dealAmt){
		// Values are stored as given, so a null code or name replaces the empty-string default.
		m_code = code;
		m_acqCorpName = acqCorpName;
		m_dealCnt = dealCnt;
		m_dealAmt = dealAmt;
	}
	
	/**
	 * 생성자
	 */
	public AcqCorpSalesData(){
		// The no-argument constructor goes through the full one, so a default instance has an
		// empty code and name and a zero count and amount, not nulls.
		this("", "", 0L, 0L);
	}
	
	/**
	 * 
	 * @param code 매입사 구분 Code
	 */
	public void setCode(String code){
		m_code = code;
	}
	
	/**
	 * 
	 * @param corpName 매입사 Name
	 */
	public void setCorpName(String corpName){
		m_acqCorpName = corpName;
	}
	
	/**
	 * 
	 * @param dealCnt 매입사 Deal Count
	 */
	public void setDealCnt(long dealCnt){
		m_dealCnt = dealCnt;
	}
	
	/**
	 * 
	 * @param dealAmt 매입사 Deal 금액
	 */
	public void setDealAmt(long dealAmt){
		m_dealAmt = dealAmt;
	}
	
	/**
	 * @return 매입사 구분 Code를 리턴한다.
	 */
	public String getCode(){
		return m_code;
	}
	
	/**
	 * @return 매입사 Name를 리턴한다.
	 */
	public String getCorpName(){
		return m_acqCorpName;
	}
	
	/**
	 * @return 매입사 Deal Count를 리턴한다.
	 */
	public long getDealCnt(){
		return m_dealCnt;
	}
	
	/**
	 * @return 매입사 Deal 금액을 리턴한다.
	 */
	public long getDealAmt(){
		return m_dealAmt;
	}	
}
