/*
 * Holds eight string fields describing an employee, each with a plain setter and getter, along
 * with reset, debug logging and copying. Every field starts as an empty string, init puts all
 * eight back to "", and copy assigns all eight to a new instance. A setter given null stores it as
 * is, so the matching getter then returns null.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdEmployeeInfoData extends Data {

	private String m_strUsrNm = "";
	private String m_strUsrId = "";
	private String m_strUsrMb = "";
	private String m_strUsrPhn = "";
	private String m_strWrkFrom = "";
	private String m_strWrkTo = "";
	private String m_strOtptAddr = "";
	private String m_strUsrAddrDtl = "";

	public void setUsrNm(String strUsrNm) {
		m_strUsrNm = strUsrNm;
	}

	// UsrNm
	public String getUsrNm() {
		return m_strUsrNm;
	}

	public void setUsrId(String strUsrId) {
		m_strUsrId = strUsrId;
	}

	// UsrId
	public String getUsrId() {
		return m_strUsrId;
	}

	public void setUsrMb(String strUsrMb) {
		m_strUsrMb = strUsrMb;
	}

	// UsrMb
	public String getUsrMb() {
		return m_strUsrMb;
	}

	public void setUsrPhn(String strUsrPhn) {
		m_strUsrPhn = strUsrPhn;
	}

	// UsrPhn
	public String getUsrPhn() {
		return m_strUsrPhn;
	}

	public void setWrkFrom(String strWrkFrom) {
		m_strWrkFrom = strWrkFrom;
	}

	// WrkFrom
	public String getWrkFrom() {
		return m_strWrkFrom;
	}

	public void setWrkTo(String strWrkTo) {
		m_strWrkTo = strWrkTo;
	}

	// WrkTo
	public String getWrkTo() {
		return m_strWrkTo;
	}

	public void setOtptAddr(String strOtptAddr) {
		m_strOtptAddr = strOtptAddr;
	}

	// OtptAddr
	public String getOtptAddr() {
		return m_strOtptAddr;
	}

	public void setUsrAddrDtl(String strUsrAddrDtl) {
		m_strUsrAddrDtl = strUsrAddrDtl;
	}

	// UsrAddrDtl
	public String getUsrAddrDtl() {
		return m_strUsrAddrDtl;
	}

	/**
	 * Puts all eight fields back to their initial ""; a field added to the class needs a reset
	 * here to keep reused instances matching new ones.
	 */
	public void init() {
		m_strUsrNm = "";
		m_strUsrId = "";
		m_strUsrMb = "";
		m_strUsrPhn = "";
		m_strWrkFrom = "";
		m_strWrkTo = "";
		m_strOtptAddr = "";
		m_strUsrAddrDtl = "";
	}

	public void dump(String strTab) {
		Trace.Debug(">> m_strUsrNm\t\t\t=%s", m_strUsrNm);
		Trace.Debug(">> m_strUsrId\t\t\t=%s", m_strUsrId);
		Trace.Debug(">> m_strUsrMb\t\t\t=%s", m_strUsrMb);
		Trace.Debug(">> m_strUsrPhn\t\t=%S", m_strUsrPhn);
		Trace.Debug(">> m_strWrkFrom\t\t=%s", m_strWrkFrom);
		Trace.Debug(">> m_strWrkTo\t\t\t=%s", m_strWrkTo);
		Trace.Debug(">> m_strOtptAddr\t\t=%s", m_strOtptAddr);
		Trace.Debug(">> m_strUsrAddrDtl\t=%s", m_strUsrAddrDtl);
	}

	/**
	 * Strings are immutable, so assigning references gives a copy that changes independently
	 * through its setters; a new field must also be assigned here or the copy will lose it.
	 */
	protected ProdEmployeeInfoData copy() {
		ProdEmployeeInfoData data = new ProdEmployeeInfoData();

		data.m_strUsrNm = m_strUsrNm;
		data.m_strUsrId = m_strUsrId;
		data.m_strUsrMb = m_strUsrMb;
		data.m_strUsrPhn = m_strUsrPhn;
		data.m_strWrkFrom = m_strWrkFrom;
		data.m_strWrkTo = m_strWrkTo;
		data.m_strOtptAddr = m_strOtptAddr;
		data.m_strUsrAddrDtl = m_strUsrAddrDtl;

		return data;
	}
}
