/*
 * Record for an issued receipt coupon, with all nine fields held as text and starting empty. init
 * clears each field back to empty. dump logs seven of them with the strTab prefix. copy carries
 * all nine into a new instance.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdCouponRcptIssue extends Data {


	private String			m_strCpnName		= "";
	private String			m_strCpnNum			= "";
	private String			m_strDcInfo			= "";
	private String			m_strValidDuration	= "";
	private String			m_strCpnCntnt		= "";
	private String			m_strCpnUseInfo		= "";
	private String			m_strEtc			= "";
	private String			m_strCpnDcCd		= "";
	private String			m_strCpnDcTp		= "";

	// Getter, Setter
	public String getCpnName() {
		return m_strCpnName;
	}
	public void setCpnName(String strCpnName) {
		this.m_strCpnName = strCpnName;
	}
	public String getCpnNum() {
		return m_strCpnNum;
	}
	public void setCpnNum(String strCpnNum) {
		this.m_strCpnNum = strCpnNum;
	}
	public String getDcInfo() {
		return m_strDcInfo;
	}
	public void setDcInfo(String strDcInfo) {
		this.m_strDcInfo = strDcInfo;
	}
	public String getValidDuration() {
		return m_strValidDuration;
	}
	public void setValidDuration(String strValidDuration) {
		this.m_strValidDuration = strValidDuration;
	}
	public String getCpnCntnt() {
		return m_strCpnCntnt;
	}
	public void setCpnCntnt(String strCpnCntnt) {
		this.m_strCpnCntnt = strCpnCntnt;
	}
	public String getCpnUseInfo() {
		return m_strCpnUseInfo;
	}
	public void setCpnUseInfo(String strCpnUseInfo) {
		this.m_strCpnUseInfo = strCpnUseInfo;
	}
	public String getEtc() {
		return m_strEtc;
	}
	public void setEtc(String strEtc) {
		this.m_strEtc = strEtc;
	}
	public String getCpnDcCd() {
		return m_strCpnDcCd;
	}
	public void setCpnDcCd(String strCpnDcCd) {
		this.m_strCpnDcCd = strCpnDcCd;
	}
	public String getCpnDcTp() {
		return m_strCpnDcTp;
	}
	public void setCpnDcTp(String strCpnDcTp) {
		this.m_strCpnDcTp = strCpnDcTp;
	}


	@Override
	public void init() {
		m_strCpnName		= "";
		m_strCpnNum			= "";
		m_strDcInfo			= "";
		m_strValidDuration	= "";
		m_strCpnCntnt		= "";
		m_strCpnUseInfo		= "";
		m_strEtc			= "";
		m_strCpnDcCd		= "";
		m_strCpnDcTp		= "";
	}

	@Override
	public void dump(String strTab) {
		// strTab is joined to the front of each format string. For example, a strTab of two spaces
		// gives lines that begin with two spaces before ++.
		Trace.Debug(strTab + "++ m_strCpnName       = [%s]", m_strCpnName);
		Trace.Debug(strTab + "++ m_strCpnNum        = [%s]", m_strCpnNum);
		Trace.Debug(strTab + "++ m_strDcInfo        = [%s]", m_strDcInfo);
		Trace.Debug(strTab + "++ m_strValidDuration = [%s]", m_strValidDuration);
		Trace.Debug(strTab + "++ m_strCpnCntnt      = [%s]", m_strCpnCntnt);
		Trace.Debug(strTab + "++ m_strCpnUseInfo    = [%s]", m_strCpnUseInfo);
		Trace.Debug(strTab + "++ m_strEtc           = [%s]", m_strEtc);
	}

	@Override
	protected ProdCouponRcptIssue copy() {
		// Every field is carried across, including the discount code and type that dump does not
		// log. m_bCopy is set only when this is reached through clone.
		ProdCouponRcptIssue data = new ProdCouponRcptIssue();
		
		data.m_strCpnName		= m_strCpnName;
		data.m_strCpnNum		= m_strCpnNum;
		data.m_strDcInfo		= m_strDcInfo;
		data.m_strValidDuration	= m_strValidDuration;
		data.m_strCpnCntnt		= m_strCpnCntnt;
		data.m_strCpnUseInfo	= m_strCpnUseInfo;
		data.m_strEtc			= m_strEtc;
		data.m_strCpnDcCd		= m_strCpnDcCd;
		data.m_strCpnDcTp		= m_strCpnDcTp;

		return data;
	}

}
