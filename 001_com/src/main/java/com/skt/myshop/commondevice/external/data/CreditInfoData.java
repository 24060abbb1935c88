/*
 * Carries one credit (deferred) payment for a receipt: customer name, identity and card numbers,
 * and credit, deposit, deleted and outstanding amounts. Each constructor fills a different subset,
 * and the fields it skips stay empty or 0.
 */
package com.skt.myshop.commondevice.external.data;

import com.skt.myshop.util.HomeUtility;

/**
 * <pre>
 * 외상결제 영수증 정보 DATA
 * </pre>
 *
 */
public class CreditInfoData {

	/** 고객명 */
	private String m_custName = "";
	
	/** 신분증번호( 대책 ) */
	private String m_identityNo = "";
	
	/** 카드번호( 대책 ) */
	private String m_custCardNo = "";
	
	/** 외상금액( 대책 ) */
	private long m_creditAmt = 0L;

	/** 입금액 */
	private long m_depositAmt = 0L;
	
	/** 삭제금액 */
	private long m_deleteAmt = 0L;
	
	/** 외상잔액 */
	private long m_outstandingAmt = 0L;
	
	public CreditInfoData(long creditAmt) {
		m_creditAmt = creditAmt;
	}
	
	public CreditInfoData(String custName, long creditAmt, long depositAmt, long deleteAmt, long outstandingAmt) {
		m_custName = custName;
		m_creditAmt = creditAmt;
		m_depositAmt = depositAmt;
		m_deleteAmt = deleteAmt;
		m_outstandingAmt = outstandingAmt;
	}
	
	public CreditInfoData(String identityNo, String customerCardNo, long creditAmt) {
		m_identityNo = identityNo;
		m_custCardNo = customerCardNo;
		m_creditAmt = creditAmt;
	}
	
	/**
	 * Same as passing 0: every amount is 0 and every string is empty.
	 */
	public CreditInfoData() {
		this(0);
	}
	
	/**
	 * Returns the stored name passed through HomeUtility.getMaskingName, not the raw value given
	 * to setCustomerName or the constructor.
	 */
	public String getCustName() {
		return HomeUtility.getMaskingName(m_custName);
	}
	
	public String getAuthNo() {
		return m_identityNo;
	}
	
	public String getCardNo() {
		return m_custCardNo;
	}
	
	public long getCreditAmt() {
		return m_creditAmt;
	}
	
	public long getDepositAmt() {
		return m_depositAmt;
	}
	
	public long getDeleteAmt() {
		return m_deleteAmt;
	}
	
	public long getOutstandingAmt() {
		return m_outstandingAmt;
	}
	
	public void setCreditAmt(long creditAmt) {
		m_creditAmt = creditAmt;
	}
	
	public void setCustomerName(String strName) {
		m_custName = strName;
	}
}
