/*
 * Read-only holder of five strings for a closing cancellation row, all set once in the
 * constructor.
 */
package com.skt.myshop.calculate.data;

public class CalculateCloseCancelData extends BaseCalculateData {

	private String m_strOpenDate;
	private String m_strCloseDate;
	private String m_strCancelTime;
	private String m_strName;
	private String m_strFinalDate;	
	
	public CalculateCloseCancelData(String strOpenDate, String strCloseDate, String strCancelTime, String strName, String strFinalDate) {
		
		m_strOpenDate 		= strOpenDate;	
		m_strCloseDate		= strCloseDate;	
		m_strCancelTime		= strCancelTime;	
		m_strName			= strName;	
		m_strFinalDate		= strFinalDate;		
	}
	
	public String getOpenDate() {
		return m_strOpenDate;
	}		
	
	public String getCloselDate() {
		return m_strCloseDate;
	}
	
	/**
	 * Returns the cancel time field under a date-named getter; getCloselDate is likewise the
	 * accessor for the close date.
	 */
	public String getCancelDate() {
		return m_strCancelTime;
	}
	
	public String getName() {
		return m_strName;
	}
	
	public String getFinalDate() {
		return m_strFinalDate;
	}
}
