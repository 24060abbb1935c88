/*
 * Carries a generic table row of fifteen string cells plus a key, an end-of-line flag and a
 * hidden-column index. It has no constructor of its own, so it starts empty and is filled one
 * value at a time through the setters. The data getters start out returning "" and can never
 * return null, because the data setters ignore null.
 */
package com.skt.myshop.calculate.data;

/**
 * 이 항목들의 값들을 개별설정만 가능하도록 하는 class
 */
public class EmptyData extends BaseCalculateData {
	
	private String m_strData01 = "";
	private String m_strData02 = "";
	private String m_strData03 = "";
	private String m_strData04 = "";
	private String m_strData05 = "";
	private String m_strData06 = "";
	private String m_strData07 = "";
	private String m_strData08 = "";
	private String m_strData09 = "";
	private String m_strData10 = "";
	private String m_strData11 = "";
	private String m_strData12 = "";
	private String m_strData13 = "";
	private String m_strData14 = "";
	private String m_strData15 = "";
	private String m_strKey = "";
	
	/**
	 * Defaults to -1 until setInvisibleCol is called. This class only stores the index; it never
	 * acts on it.
	 */
	private int m_nInvisibleCol = -1;
	/**
	 * Left unset, so it is false by Java default until setEndline is called.
	 */
	private boolean m_isEndLine ;
	
	
	/**
	 * A null argument is ignored and the previous value is kept. For example, setData01("5")
	 * followed by setData01(null) leaves getData01() returning "5". The same rule applies to every
	 * setDataNN.
	 */
	public void setData01(String data) { if(data != null) m_strData01 = data; }
	public void setData02(String data) { if(data != null) m_strData02 = data; }
	public void setData03(String data) { if(data != null) m_strData03 = data; }
	public void setData04(String data) { if(data != null) m_strData04 = data; }
	public void setData05(String data) { if(data != null) m_strData05 = data; }
	public void setData06(String data) { if(data != null) m_strData06 = data; }
	public void setData07(String data) { if(data != null) m_strData07 = data; }
	public void setData08(String data) { if(data != null) m_strData08 = data; }
	public void setData09(String data) { if(data != null) m_strData09 = data; }
	public void setData10(String data) { if(data != null) m_strData10 = data; }
	public void setData11(String data) { if(data != null) m_strData11 = data; }
	public void setData12(String data) { if(data != null) m_strData12 = data; }
	public void setData13(String data) { if(data != null) m_strData13 = data; }
	public void setData14(String data) { if(data != null) m_strData14 = data; }
	public void setData15(String data) { if(data != null) m_strData15 = data; }
	
	/**
	 * Unlike the data setters, setKey has no null guard, so a null key is stored and getKey then
	 * returns null.
	 */
	public void setKey(String key) { m_strKey = key; }
	
	public void setEndline(boolean endline) { this.m_isEndLine = endline; }
	
	public void setInvisibleCol(int nCol) { this.m_nInvisibleCol = nCol; }
	
	
	public String getData01() { return m_strData01; }
	public String getData02() { return m_strData02; }
	public String getData03() { return m_strData03; }
	public String getData04() { return m_strData04; }
	public String getData05() { return m_strData05; }
	public String getData06() { return m_strData06; }
	public String getData07() { return m_strData07; }
	public String getData08() { return m_strData08; }
	public String getData09() { return m_strData09; }
	public String getData10() { return m_strData10; }
	public String getData11() { return m_strData11; }
	public String getData12() { return m_strData12; }
	public String getData13() { return m_strData13; }
	public String getData14() { return m_strData14; }
	public String getData15() { return m_strData15; }
	
	public String getKey() { return m_strKey; }
	
	public boolean isEndLine() { return m_isEndLine; }
	
	public int getInvisibleCol() { return this.m_nInvisibleCol; }
}
