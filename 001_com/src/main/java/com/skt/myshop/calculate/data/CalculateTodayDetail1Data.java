/*
 * Wraps a single price string, set by the constructor and read back unchanged by getPrice.
 */
package com.skt.myshop.calculate.data;

public class CalculateTodayDetail1Data  extends BaseCalculateData {

	private String m_strPrice;	
	
	public CalculateTodayDetail1Data(String strPrice) {
		
		m_strPrice				= strPrice;			
	}
	
	public String getPrice() {
		return m_strPrice;
	}

}
