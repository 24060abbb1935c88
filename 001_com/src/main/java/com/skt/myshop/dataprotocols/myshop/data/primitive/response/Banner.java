/*
 * Keeps a banner image path and a link URL, which both the constructor and init set to empty
 * strings. dump logs the two with a fixed '>>' prefix, and clone returns a new Banner filled by
 * copy.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class Banner implements Cloneable {
	
	private String m_strBnrPath;				// 배너이미지 경로
	private String m_strLnkUrl;					// 링크시킬 URL

	public Banner() {
		m_strBnrPath = "";
		m_strLnkUrl = "";
	}	
	
	public void setBnrPath(String strBnrPath) {
		m_strBnrPath = strBnrPath;
	}	
	
	public String getBnrPath() {
		return m_strBnrPath;
	}			
	
	public void setLnkUrl(String strLnkUrl) {
		m_strLnkUrl = strLnkUrl;
	}	
	
	public String getLnkUrl() {
		return m_strLnkUrl;
	}			
	
	public void init(){
		m_strBnrPath = "";
		m_strLnkUrl = "";
	}
	
	public void dump(String strTab){
		Trace.Debug(">> m_strBnrPath\t="+"%s", m_strBnrPath);
		Trace.Debug(">> m_strLnkUrl\t="+"%s", m_strLnkUrl);
	}
	
	@SuppressWarnings("unchecked")
	protected void copy(Banner banner){
		banner.m_strBnrPath		= m_strBnrPath;
		banner.m_strLnkUrl		= m_strLnkUrl;
	}
	
	/**
	 * Both fields are Strings, so sharing them between the original and the copy still keeps the
	 * two objects independent.
	 */
	public Banner clone(){
		Banner banner = new Banner();
		copy(banner);
		return banner;
	}

	public void setDummy() {
		
	}	
}
