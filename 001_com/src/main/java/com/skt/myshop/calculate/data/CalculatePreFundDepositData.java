/*
 * Record of six strings for a reserve fund deposit. Five fields have setters, while the memo stays
 * fixed once the constructor sets it.
 */
package com.skt.myshop.calculate.data;

public class CalculatePreFundDepositData extends BaseCalculateData {

	private String m_strDepositDate;
	private String m_strName;
	private String m_strOpenDate;
	private String m_strPreReserveFund;
	private String m_strDepositAmount;	
	private String m_strMemo;
	
	/**
	 * Arguments are stored unparsed, so the deposit amount and the reserve fund remain strings and
	 * any arithmetic on them must parse them first. The parameter order follows the fields, with
	 * the memo last.
	 */
	public CalculatePreFundDepositData(String strDepositDate, String strName, String strOpenDate, String strPreReserveFund, String strDepositAmount, String strMemo) {
		
		m_strDepositDate		= strDepositDate;	
		m_strName				= strName;	
		m_strOpenDate			= strOpenDate;	
		m_strPreReserveFund		= strPreReserveFund;	
		m_strDepositAmount		= strDepositAmount;
		m_strMemo				= strMemo;
	}
	
	public void setDepositDate(String strDepositDate) {
		m_strDepositDate = strDepositDate;
	}
	
	public void setName(String strName) {
		m_strName = strName;
	}
	
	public void setOpenDate(String strOpenDate) {
		m_strOpenDate = strOpenDate;
	}
	
	public void setPreReserveFund(String strPreReserveFund) {
		m_strPreReserveFund = strPreReserveFund;
	}	
	
	public void setDepositAmount(String strDepositAmount) {
		m_strDepositAmount = strDepositAmount;
	}
	
	public String getDepositDate() {
		return m_strDepositDate;
	}
	
	public String getName() {
		return m_strName;		
	}	
	
	public String getPreReserveFund() {
		return m_strPreReserveFund;
	}
	
	public String getDepositAmount() {
		return m_strDepositAmount;
	}	
	
	public String getOpenDate() {
		return m_strOpenDate;
	}
	
	/**
	 * The only accessor for the memo, which no setter can change after construction.
	 */
	public String getMemo() {
		return m_strMemo;
	}
	

}
