/*
 * Plain record for one coupon, with seven text fields that start empty and four numeric fields
 * that start at -1. init restores exactly those starting values, so a reused object matches a
 * fresh one. dump logs every field. copy carries every field into a new instance.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdCouponInfoData extends Data {

	private String			m_strCouponName		= "";
	private String			m_strCouponNum		= "";
	private String			m_strDcBenefit		= "";
	private String			m_strCouponVldDate	= "";
	private String			m_strUseInfo		= "";
	private String			m_strUseStore		= "";
	private String			m_strCouponDcCd		= "";
	/**
	 * -1 is the starting value for all four numeric fields, and init puts it back.
	 */
	private long			m_lDcInfo			= -1;
	private long			m_lMinAmt			= -1;
	private long			m_lPdtUid			= -1;
	private long			m_lCstUid			= -1;

	// Getter, Setter
	public String getCouponName() {
		return m_strCouponName;
	}
	public void setCouponName(String m_strCouponName) {
		this.m_strCouponName = m_strCouponName;
	}
	public String getCouponNum() {
		return m_strCouponNum;
	}
	public void setCouponNum(String m_strCouponNum) {
		this.m_strCouponNum = m_strCouponNum;
	}
	public String getDcBenefit() {
		return m_strDcBenefit;
	}
	public void setDcBenefit(String m_strDcBenefit) {
		this.m_strDcBenefit = m_strDcBenefit;
	}
	public String getCouponVldDate() {
		return m_strCouponVldDate;
	}
	public void setCouponVldDate(String m_strCouponVldDate) {
		this.m_strCouponVldDate = m_strCouponVldDate;
	}
	public String getUseInfo() {
		return m_strUseInfo;
	}
	public void setUseInfo(String m_strUseInfo) {
		this.m_strUseInfo = m_strUseInfo;
	}
	public String getUseStore() {
		return m_strUseStore;
	}
	public void setUseStore(String m_strUseStore) {
		this.m_strUseStore = m_strUseStore;
	}
	public String getCouponDcCd() {
		return m_strCouponDcCd;
	}
	public void setCouponDcCd(String m_strCouponDcCd) {
		this.m_strCouponDcCd = m_strCouponDcCd;
	}
	public long getDcInfo() {
		return m_lDcInfo;
	}
	public void setDcInfo(long m_lDcInfo) {
		this.m_lDcInfo = m_lDcInfo;
	}
	public long getMinAmt() {
		return m_lMinAmt;
	}
	public void setMinAmt(long m_lMinAmt) {
		this.m_lMinAmt = m_lMinAmt;
	}
	public long getPdtUid() {
		return m_lPdtUid;
	}
	public void setPdtUid(long m_lPdtUid) {
		this.m_lPdtUid = m_lPdtUid;
	}
	public long getCstUid() {
		return m_lCstUid;
	}
	/**
	 * The parameter name differs from the field, but the value is stored in m_lCstUid and read
	 * back by getCstUid.
	 */
	public void setCstUid(long m_lPdtUid) {
		this.m_lCstUid = m_lPdtUid;
	}

	@Override
	public void init() {
		m_strCouponName		= "";
		m_strCouponNum		= "";
		m_strDcBenefit		= "";
		m_strCouponVldDate	= "";
		m_strUseInfo		= "";
		m_strUseStore		= "";
		m_strCouponDcCd		= "";
		m_lDcInfo			= -1;
		m_lMinAmt			= -1;
		m_lPdtUid			= -1;
		m_lCstUid			= -1;
	}

	@Override
	public void dump(String strTab) {
		// strTab is not used here, so every line gets the same fixed prefix even when the record
		// is dumped inside a list.
		Trace.Debug("++ m_strCouponName      = [%s]", m_strCouponName);
		Trace.Debug("++ m_strCouponNum       = [%s]", m_strCouponNum);
		Trace.Debug("++ m_strDcBenefit       = [%s]", m_strDcBenefit);
		Trace.Debug("++ m_strCouponVldDate   = [%s]", m_strCouponVldDate);
		Trace.Debug("++ m_strUseInfo         = [%s]", m_strUseInfo);
		Trace.Debug("++ m_strUseStore        = [%s]", m_strUseStore);
		Trace.Debug("++ m_strCouponDcCd      = [%s]", m_strCouponDcCd);
		Trace.Debug("++ m_lDcInfo            = [%s]", m_lDcInfo);
		Trace.Debug("++ m_lMinAmt            = [%s]", m_lMinAmt);
		Trace.Debug("++ m_lPdtUid            = [%s]", m_lPdtUid);
		Trace.Debug("++ m_lCstUid            = [%s]", m_lCstUid);
	}

	@Override
	protected ProdCouponInfoData copy() {
		// The new object shares the same String instances, which cannot change, so later setter
		// calls on either object leave the other unchanged. m_bCopy stays false here; only clone
		// sets it.
		ProdCouponInfoData data = new ProdCouponInfoData();
		
		data.m_strCouponName	= m_strCouponName;
		data.m_strCouponNum		= m_strCouponNum;
		data.m_strDcBenefit		= m_strDcBenefit;
		data.m_strCouponVldDate	= m_strCouponVldDate;
		data.m_strUseInfo		= m_strUseInfo;
		data.m_strUseStore		= m_strUseStore;
		data.m_strCouponDcCd	= m_strCouponDcCd;
		data.m_lDcInfo			= m_lDcInfo;
		data.m_lMinAmt			= m_lMinAmt;
		data.m_lPdtUid			= m_lPdtUid;
		data.m_lCstUid			= m_lCstUid;		

		return data;
	}

}
