/*
 * Holds an opening date and time as strings, each null until its setter is called.
 */
package com.skt.myshop.commondb.response;

public class ExStoreLastOpenDate {

	private String m_strOpenYmd;
	private String m_strOpenHms;
	
	public void setOpenYmd(String strOpenYmd)
	{
		m_strOpenYmd = strOpenYmd;
	}
	
	public String getOpenYmd()
	{
		return m_strOpenYmd;
	}
	
	public void setOpenHms(String strOpenHms)
	{
		m_strOpenHms = strOpenHms;
	}
	
	public String getOpenHms()
	{
		return m_strOpenHms;
	}
}
