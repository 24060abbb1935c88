package com.skt.myshop.commondevice.external.data;

/**
 * A generic four-column row. Every field starts as "", so the getters return an empty string until
 * set. BackOfficeSaleData.addSale reads Data01 as the label and Data02 as the value.
 */
public class CommonStringData {
	
	/** Data String */
	private String m_strData01 = "";
	
	/** Data String(격자 출력의 열내용 첫번째 열) */
	private String m_strData02 = "";
	
	/** Data String(격자 출력의 열내용 두번째 열) */
	private String m_strData03 = "";
	
	/** Data String(격자 출력의 열내용 세번째열) */
	private String m_strData04 = "";
	
	public void setData01(String strData){
		m_strData01 = strData;
	}
	
	public String getData01(){
		return m_strData01;
	}
	
	public void setData02(String strData){
		m_strData02 = strData;
	}
	
	public String getData02(){
		return m_strData02;
	}
	
	public void setData03(String strData){
		m_strData03 = strData;
	}
	
	public String getData03(){
		return m_strData03;
	}	
	
	public void setData04(String strData){
		m_strData04 = strData;
	}
	
	public String getData04(){
		return m_strData04;
	}

}
