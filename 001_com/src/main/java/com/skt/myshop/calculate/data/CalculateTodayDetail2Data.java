/*
 * Read-only row of eight strings for a detail list, set once in the constructor and never changed,
 * since there are no setters.
 */
package com.skt.myshop.calculate.data;

public class CalculateTodayDetail2Data extends BaseCalculateData {

	private String m_strNo;
	private String m_strReceipt;
	private String m_strTotalPay;
	private String m_strCancel;	
	private String m_strTotalSales;
	private String m_strDisCount;	
	private String m_strRealSale;
	private String m_strTip;
	
	/**
	 * No amount here is derived from another: the real sale is stored as given, not as total sales
	 * minus discount. Callers must therefore supply consistent values, in parameter order.
	 */
	public CalculateTodayDetail2Data(String strNo, String strReceipt, String strTotalPay, String strCancel, 
									String strTotalSales, String strDisCount, String strRealSale, String strTip) {

		m_strNo = strNo;	
		m_strReceipt = strReceipt;	
		m_strTotalPay = strTotalPay;
		m_strCancel	= strCancel;
		m_strTotalSales = strTotalSales;
		m_strDisCount = strDisCount;
		m_strRealSale = strRealSale;		
		m_strTip = strTip;	
	}
	
	public String getNo() {
		return m_strNo;
	}
	
	public String getReceipt() {
		return m_strReceipt;
	}
	
	public String getTotalPay() {
		return m_strTotalPay;
	}
	
	public String getCancel() {		
		return m_strCancel;
	}
	
	public String getTotalSales() {
		return m_strTotalSales;
	}
	
	public String getDisCount() {
		return m_strDisCount;
	}
	
	public String getRealSale() {
		return m_strRealSale;
	}
	
	public String getTip() {
		return m_strTip;
	}	
}
