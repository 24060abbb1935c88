/*
 * Holds an order-status calculation printout: open time, POS text, a total amount string and the
 * order rows. The rows are kept in insertion order and returned as the live list created in the
 * constructor. The strings stay empty until their setters are called.
 */
package com.skt.myshop.commondevice.external.data;

import java.util.ArrayList;

public class CalcOrderStatusData {
	
	/** 시간 */
	private String m_openTime = "";
	
	/** POS 정보 **/
	private String m_posInfo = "";
	
	/** 주문정보 */
	private ArrayList<CommonStringData> m_odrInfo = null;
	
	/** 총계 */
	private String m_totalAmt = "";
	
	/**
	 * 생성자
	 */
	public CalcOrderStatusData(){
		m_odrInfo = new ArrayList<CommonStringData>();
	}
	
	public void setOpenTime(String strOpenTime) {
		this.m_openTime = strOpenTime;
	}

	/**
	 * @return the openTime
	 */
	public String getOpenTime() {
		return m_openTime;
	}
	
	public void setPosInfo(String strPosInfo) {
		this.m_posInfo = strPosInfo;
	}
	
	/**
	 * @return the m_posInfo
	 */
	public String getPosInfo() {
		return m_posInfo;
	}
	
	public void addOdrInfo(CommonStringData odrData) {
		m_odrInfo.add(odrData);
	}
	
	public ArrayList<CommonStringData> getOdrInfo() {
		return m_odrInfo;
	}
	
	public void setTotalAmt(String strTotalAmt) {
		this.m_totalAmt = strTotalAmt;
	}	
	
	public String getTotalAmt() {
		return	m_totalAmt;
	}
}
