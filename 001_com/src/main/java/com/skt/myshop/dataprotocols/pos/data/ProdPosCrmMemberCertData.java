/*
 * Holds the member-certification result of a CRM call as six strings: customer UID, points used,
 * remaining points, order screen, a waiting flag and an error flag. The fields start as null, init
 * sets every one to an empty string, and copy builds a new instance holding the same six values.
 * dump writes nothing.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosCrmMemberCertData   extends Data {
	//-- 1. 데이터 필드
	private String m_strCstUid       	= null;
	/**
	 * Every field stays null until init or its setter runs, so a getter on an uninitialised object
	 * returns null.
	 */
	private String m_strUsePoint 		= null;
	private String m_strRemainPoint 	= null;
	private String m_strOrderScreen		= null;
	private String m_strWaitingYN 		= null;
	private String m_strErrorFlagYN		= null;
	
	//-- 2. Getter/Setter 함수
	public void setCstUid(String strCstUid) {
		m_strCstUid = strCstUid;
	}

	public String getCstUid() {
		return m_strCstUid;
	}
	
	public void setUsePoint(String strUsePoint) {
		m_strUsePoint = strUsePoint;
	}
	
	public String getUsePoint() {
		return m_strUsePoint;
	}
	
	public void setRemainPoint(String strRemainPoint) {
		m_strRemainPoint = strRemainPoint;
	}

	public String getRemainPoint() {
		return m_strRemainPoint;
	}
	
	public void setOrderScreen(String strOrderScreen) {
		m_strOrderScreen = strOrderScreen;
	}
	
	public String getOrderScreen() {
		return m_strOrderScreen;
	}	
	
	public void setWaitingYN(String strWaitingYN) {
		m_strWaitingYN = strWaitingYN;
	}

	public String getWaitingYN() {
		return m_strWaitingYN;
	}
	
	public void setErrorFlagYN(String strErrorFlagYN) {
		m_strErrorFlagYN = strErrorFlagYN;
	}

	public String getErrorFlagYN() {
		return m_strErrorFlagYN;
	}	
	

	/////////////////////////////////////////////////////////////////////////////////////////////////
	///-- 초기화                                            --///////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/** 
	 * 데이터 필드 초기화 함수
	 */
	@Override
	public void init() {
		Trace.Debug(">> ProdPosCrmMemberCertData::init()");

		// After init, callers see "" rather than null in all six fields.
		m_strCstUid = "";
		m_strUsePoint = "";
		m_strRemainPoint = "";
		m_strOrderScreen = "";
		m_strWaitingYN = "";
		m_strErrorFlagYN = "";
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	///-- 4. 프로토콜 데이터 복제                            --///////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 프로토콜 데이터 복제 
	 */
	@Override
	protected ProdPosCrmMemberCertData copy() {
		Trace.Debug(">> ProdPosCrmMemberCertData::copy()");

		// The new object does not go through init because every field is assigned below. Strings
		// are immutable, so sharing the references keeps the copy independent.
		ProdPosCrmMemberCertData data = new ProdPosCrmMemberCertData();
		
		data.m_strCstUid = this.m_strCstUid;
		data.m_strUsePoint = this.m_strUsePoint;
		data.m_strRemainPoint = this.m_strRemainPoint;
		data.m_strOrderScreen = this.m_strOrderScreen;
		data.m_strWaitingYN = this.m_strWaitingYN;
		data.m_strErrorFlagYN = this.m_strErrorFlagYN;

		return data;
	}
	
	
	/**
	 * Left empty, so dumping this data produces no output.
	 */
	@Override
	public void dump(String strTab) {
			
	}

}
