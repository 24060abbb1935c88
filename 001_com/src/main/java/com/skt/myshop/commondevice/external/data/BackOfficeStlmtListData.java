/*
 * Holds a back-office settlement list printout: open and settlement times, POS text, a total
 * amount string, and two row lists, one for settlement entries and one for per-type entries. The
 * scalar fields start as empty strings. The lists are created in the constructor and returned as
 * the live objects, with rows in insertion order.
 */
package com.skt.myshop.commondevice.external.data;

import java.util.ArrayList;

public class BackOfficeStlmtListData {
	
	/** 시간 */
	private String m_openTime = "";
	
	/** 정산시간 */
	private String m_stlmtTime = "";
	
	/** POS 정보 **/
	private String m_posInfo = "";
	
	/** 총계 */
	private String m_totalAmt = "";
	
	/** 정산내역 리스트 **/
	private ArrayList<CommonStringData> m_arrStlmtList = null;
	
	/** 구분별 내역 리스트 **/
	private ArrayList<CommonStringData> m_arrTypeList = null;
	
	/**
	 * 생성자
	 */
	public BackOfficeStlmtListData(){
		m_arrStlmtList = new ArrayList<CommonStringData>();
		m_arrTypeList = new ArrayList<CommonStringData>();
	}

	public void setOpenTime(String strTime) {
		this.m_openTime = strTime;
	}
	
	public void setStlmtTime(String strTime) {
		this.m_stlmtTime = strTime;
	}

	public void setPosInfo(String strInfo) {
		this.m_posInfo = strInfo;
	}
	
	/**
	 * Appends to the settlement list; addTypeData fills the separate per-type list.
	 */
	public void addStlmtData(CommonStringData stlmdData) {
		m_arrStlmtList.add(stlmdData);
	}
	
	public void setTotalAmt(String strAmt) {
		this.m_totalAmt = strAmt;
	}
	
	public void addTypeData(CommonStringData stlmdData) {
		m_arrTypeList.add(stlmdData);
	}
	
	public String getOpenTime() {
		return m_openTime;
	}
	
	public String getStlmtTime() {
		return m_stlmtTime;
	}	

	public String getPosInfo() {
		return m_posInfo;
	}
		
	public ArrayList<CommonStringData> getStlmtList() {
		return m_arrStlmtList;
	}	
	
	public String getTotalAmt() {
		return m_totalAmt;
	}
	
	public ArrayList<CommonStringData> getTypeList() {
		return m_arrTypeList;
	}
}
