/*
 * Holds one title and value pair of closing information for a settlement device printout; both are
 * strings and stay empty unless given to the two-argument constructor or the setters.
 */
package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * 
 *	마감정보 정산 단말 Data
 */
public class CloseInformData implements Serializable{
	/** 제목 */
	private String m_strTitle = "";
	
	/** 값 */
	private String m_strValue = "";
	
	
	public CloseInformData() {
		
	}
	
	public CloseInformData(String title, String value) {
		m_strTitle = title;
		m_strValue = value;
	}

	public void setTitle(String strTitle) {
		this.m_strTitle = strTitle;
	}
	
	public void setValue(String strValue) {
		this.m_strValue = strValue;
	}
	
	
	public String getTitle() {
		return m_strTitle;
	}
	
	public String getValue() {
		return m_strValue;
	}	
}
