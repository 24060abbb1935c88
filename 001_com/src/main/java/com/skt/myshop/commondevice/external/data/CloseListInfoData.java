/*
 * Holds one line of a closing list printout: a name, a memo, a count and an amount. Names are
 * stored with null turned into an empty string.
 */
package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

public class CloseListInfoData implements Serializable{
	
	/** 출력 리스트명 **/
	private String m_strListName = "";
	
	/** 메모 **/
	private String m_strMemo = "";
	
	/** 건수 */
	private int m_lCount = 0;
	
	/** 금액 */
	private long m_lAmt = 0L;
	
	public CloseListInfoData(String strlistName, int lCount, long lAmt){
		m_strListName = (strlistName == null)? "" : strlistName;
		m_lCount = lCount;
		m_lAmt = lAmt;
	}
	
	/**
	 * The date goes into the list name and the memo is stored as given; the count stays 0.
	 */
	public CloseListInfoData(String strDate, String memo, long lAmt){
		m_strListName = (strDate == null)? "" : strDate;
		m_strMemo = memo;
		m_lAmt = lAmt;
	}
	
	public CloseListInfoData(){
		this("", 0, 0);
	}
	
	/**
	 * For example, passing null gives name "", count 0 and amount 0.
	 */
	public CloseListInfoData(String strlistName){
		this(strlistName, 0, 0);
	}
	
	public void setListName(String strlistName){
		m_strListName = (strlistName == null)? "" : strlistName;
	}
	
	public void setCount(int lCount){
		m_lCount = lCount;
	}

	public void setAmt(long strAmt){
		m_lAmt = strAmt;
	}

	public String getListName(){
		return m_strListName;
	}
	
	public String getMemo(){
		return m_strMemo;
	}

	public int getCount(){
		return m_lCount;
	}
	
	public long getAmt(){
		return m_lAmt;
	}
}
