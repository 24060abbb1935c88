/*
 * Mutable record for one credit entry: the customer uid and the credit and deposit amounts are
 * longs and the rest are strings. The constructor sets every field, and each field has its own
 * setter and matching getter.
 */
package com.skt.myshop.calculate.data;

public class CalculateCreditManageData extends BaseCalculateData {

	private String	m_strName;
	private long	m_lCstUid;
	private String	m_strCode;
	private String	m_strDate;
	private String	m_strPhone;
	private String	m_strReceipt;		
	/**
	 * Kept as a long rather than as text, so callers can add or compare it without parsing.
	 */
	private long	m_lCredit;		
	private String	m_strDepositDate;		
	private long	m_lDeposit;		
	private String	m_strResult;	
	
	/**
	 * Longs are stored as given, with no check that the deposit stays within the credit or that
	 * amounts are non-negative. The string fields, the result included, are kept exactly as
	 * passed, null included.
	 */
	public CalculateCreditManageData(String strName, long lCstUid, String strCode, String strDate, String strPhone,
									String strReceipt, long lCredit, String strDepositDate, long lDeposit, String strResult) 
	{
		m_strName			= strName;	
		m_lCstUid			= lCstUid;
		m_strCode			= strCode;
		m_strDate			= strDate;
		m_strPhone			= strPhone;			
		m_strReceipt		= strReceipt;			
		m_lCredit			= lCredit;			
		m_strDepositDate	= strDepositDate;			
		m_lDeposit			= lDeposit;			
		m_strResult			= strResult;	
		
	}
	
	public void setName(String strName) {
		m_strName = strName;
	}
	
	public void setCstUid(long lCstUid) {
		m_lCstUid = lCstUid;
	}
	
	public void setCode(String strCode) {
		m_strCode = strCode;
	}
	
	public void setDate(String strDate) {
		m_strDate = strDate;
	}
	
	public void setPhone(String strPhone) {
		m_strPhone = strPhone;
	}			
	
	public void setReceipt(String strReceipt) {
		m_strReceipt = strReceipt;
	}	
	
	public void setCredit(long lCredit) {
		m_lCredit = lCredit;
	}			
	
	public void setDepositDate(String strDepositDate) {
		m_strDepositDate = strDepositDate;
	}	
	
	public void setDeposit(long lDeposit) {
		m_lDeposit = lDeposit;
	}	
	
	public void setResult(String strResult) {
		m_strResult = strResult;
	}	
	
	public String getName() {
		return m_strName;
	}
	
	public long getCstUid() {
		return m_lCstUid;
	}
	
	public String getCode() {
		return m_strCode;
	}
	
	public String getDate() {
		return m_strDate;
	}
	
	public String getPhone() {
		return m_strPhone;
	}		
	
	public String getReceipt() {
		return m_strReceipt;
	}	
	
	public long getCredit() {
		return m_lCredit;
	}				
	
	public String getDepositDate() {
		return m_strDepositDate;
	}	
		
	public long getDeposit() {
		return m_lDeposit;
	}	
	
	public String getResult() {
		return m_strResult;
	}	
	
}
