/*
 * Holds one row of a sales summary printout for a settlement device: a title, a per-type count and
 * a value. All three are kept as strings and stay empty unless given to the three-argument
 * constructor or the setters.
 */
package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * <pre>
 *	매출집계  정산 단말 Data
 * </pre>
 *
 */
public class CloseSaleInformData implements Serializable{
	/** 제목 */
	private String m_strTitle = "";
	
	/** 구분별 건수*/
	private String m_strCount = "";
	
	/** 값 */
	private String m_strValue = "";
	
	
	public CloseSaleInformData() {
		
	}
	
	public CloseSaleInformData(String title, String count, String value) {
		m_strTitle = title;
		m_strCount = count;
		m_strValue = value;
	}

	public void setTitle(String strTitle) {
		this.m_strTitle = strTitle;
	}
	
	public void setCount(String strCount) {
		this.m_strCount = strCount;
	}	
	
	public void setValue(String strValue) {
		this.m_strValue = strValue;
	}
	
	
	public String getTitle() {
		return m_strTitle;
	}
	
	public String getCount() {
		return m_strCount;
	}
	
	public String getValue() {
		return m_strValue;
	}	
}
