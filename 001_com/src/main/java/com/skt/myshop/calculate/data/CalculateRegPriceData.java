/*
 * Mutable row of five strings for a registered price entry, each field with its own setter and
 * getter.
 */
package com.skt.myshop.calculate.data;

public class CalculateRegPriceData extends BaseCalculateData {

	private String m_strDate;
	private String m_strSales;
	private String m_strPrice;
	private String m_strSaleProfit;		
	private String m_strClose;
	
	/**
	 * Values are stored as passed. The sale profit is not computed here from sales and price, so a
	 * caller that changes either of those must also update the profit.
	 */
	public CalculateRegPriceData(String strDate, String strSales, String strPrice,String strSaleProfit, String strClose) {
		m_strDate				= strDate;	
		m_strSales				= strSales;	
		m_strPrice				= strPrice;
		m_strSaleProfit			= strSaleProfit;	
		m_strClose				= strClose;
	}
	
	public void setDate(String strDate) {
		m_strDate = strDate;
	}
	
	public void setSales(String strSales) {
		m_strSales = strSales;
	}
	
	public void setPrice(String strPrice) {
		m_strPrice = strPrice;
	}
	
	public void setSaleProfit(String strSalesProfit) {
		m_strSaleProfit = strSalesProfit;
	}	
	
	public void setClose(String strClose) {
		m_strClose = strClose;
	}	
	
	public String getDate() {
		return m_strDate;
	}
	
	public String getSales() {
		return m_strSales;		
	}	
	
	public String getPrice() {
		return m_strPrice;
	}
	
	public String getSaleProfit() {
		return m_strSaleProfit;
	}	
	
	public String getClose() {
		return m_strClose;
	}
	

}
