/*
 * Read-only row of twelve strings for an approval status table. The constructor stores each value
 * as passed and the getters return it unchanged; there are no setters, so a row is fixed once
 * built.
 */
package com.skt.myshop.calculate.data;

public class CalculateAgreeStatusData extends BaseCalculateData {

	private String m_strNo;
	private String m_strWorkDate;
	private String m_strAgreeDate;
	private String m_strTotalCount;
	/**
	 * Totals, approvals and cancellations each come as a count plus two credit strings, the second
	 * with the 2 suffix. No field is derived from another, so the total need not equal approvals
	 * plus cancellations.
	 */
	private String m_strTotalCredit;
	private String m_strTotalCredit2;
	private String m_strAgreeCount;
	private String m_strAgreeCredit;			
	private String m_strAgreeCredit2;			
	private String m_strCancelCount;
	private String m_strCancelCredit;			
	private String m_strCancelCredit2;	
	
	/**
	 * All parameters are Strings stored without parsing or null checks, so argument order alone
	 * ties a value to its getter, and swapping two of them compiles without error.
	 */
	public CalculateAgreeStatusData(String strNo, String strWorkDate, String strAgreeDate, String strTotalCount, String strTotalCredit,
									String strTotalCredit2, String strAgreeCount, String strAgreeCredit, 
									String strAgreeCredit2, String strCancelCount, String strCancelCredit, String strCancelCredit2) 
	{
		m_strNo				= strNo;	
		m_strWorkDate		= strWorkDate;
		m_strAgreeDate		= strAgreeDate;
		m_strTotalCount		= strTotalCount;
		m_strTotalCredit	= strTotalCredit;
		m_strTotalCredit2	= strTotalCredit2;
		m_strAgreeCount		= strAgreeCount;
		m_strAgreeCredit	= strAgreeCredit;
		m_strAgreeCredit2	= strAgreeCredit2;
		m_strCancelCount	= strCancelCount;
		m_strCancelCredit	= strCancelCredit;
		m_strCancelCredit2 = strCancelCredit2;
	}
	
	public String getNo() {
		return m_strNo;
	}
	
	public String getWorkDate() {
		return m_strWorkDate;
	}
	
	public String getAgreeDate() {
		return m_strAgreeDate;
	}	
	
	public String getTotalCount() {
		return m_strTotalCount;
	}
	
	public String getTotalCredit() {
		return m_strTotalCredit;
	}
	
	public String getTotalCredit2() {
		return m_strTotalCredit2;
	}
	
	public String getAgreeCount() {
		return m_strAgreeCount;
	}
	
	public String getAgreeCredit() {
		return m_strAgreeCredit;
	}
	
	public String getAgreeCredit2() {
		return m_strAgreeCredit2;
	}
	
	public String getCancelCount() {
		return m_strCancelCount;
	}
	
	public String getCancelCredit() {
		return m_strCancelCredit;
	}
	
	public String getCancelCredit2() {
		return m_strCancelCredit2;
	}
}
