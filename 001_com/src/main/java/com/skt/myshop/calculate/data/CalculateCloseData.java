/*
 * Holder of six strings for a closing row. The constructor fills all six, but the setters reach
 * only five, because the settlement count has no setter and is fixed at construction.
 */
package com.skt.myshop.calculate.data;

public class CalculateCloseData  extends BaseCalculateData {

	private String m_strDate;
	private String m_strName;
	private String m_strSales;
	private String m_strRealSales;
	private String m_strSettlementCount;
	private String m_strCustomerCount;	
	
	public CalculateCloseData(String strDate, String strName, String strSales, String strRealSales, String SettlementCount, String strCustomerCount) {
		
		m_strDate				= strDate;	
		m_strName				= strName;	
		m_strSales				= strSales;	
		m_strRealSales			= strRealSales;	
		m_strSettlementCount	= SettlementCount;
		m_strCustomerCount		= strCustomerCount;		
	}
	
	public void setDate(String strDate) {
		m_strDate = strDate;
	}
	
	public void setName(String strName) {
		m_strName = strName;
	}
	
	/**
	 * Replaces the value getSales returns, despite the setter's name.
	 */
	public void setOpenTime(String strSales) {
		m_strSales = strSales;
	}
	
	/**
	 * Replaces the value getRealSales returns.
	 */
	public void setPreReserveFund(String strRealSales) {
		m_strRealSales = strRealSales;
	}	
	
	/**
	 * Replaces the value getCustomerCount returns.
	 */
	public void setWithdraw(String strCustomerCount) {
		m_strCustomerCount = strCustomerCount;
	}	
	
	public String getDate() {
		return m_strDate;
	}
	
	public String getName() {
		return m_strName;
	}

	public String getSales() {
		return m_strSales;
	}
	
	public String getRealSales() {
		return m_strRealSales;
	}	
	
	public String getCustomerCount() {		
		return m_strCustomerCount;
	}	
	
	public String getSettlementCount() {		
		return m_strSettlementCount;
	}
}
