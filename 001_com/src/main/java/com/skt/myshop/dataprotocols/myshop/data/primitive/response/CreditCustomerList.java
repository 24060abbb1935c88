/*
 * Holds one row of a customer list response: two ids, three strings for name, representative and
 * phone, and four long amounts. Every field starts at zero or the empty string. Callers fill it
 * through setters and read it through getters. init puts the same defaults back so an instance can
 * be reused, and dump logs each field through Trace.Debug. clone creates a fresh instance and lets
 * copy overwrite all nine fields in it.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

/**
 * Cloneable is declared, but clone does not call Object.clone. A newly added field must also be
 * added to copy, or clones will carry only its default value.
 */
public class CreditCustomerList implements Cloneable
{
	private long		m_lCrdtUid = 0L;					// 리스트정보
	private long		m_lCstUid = 0L;						// 고객번호
	private String		m_strCstNm = "";					// 고객명
	private String		m_strCstMb = "";					// 대표자명
	private String		m_strCstPhn = "";					// 전화번호
	private long		m_lCrdtAmt = 0L;					// 금액
	private long		m_lAllCrdtAmt = 0L;					// 여신금액
	private long		m_lBillCollectAmt = 0L;				// 수금액
	private	long		m_lBillRtnDelAmt = 0L;				// 반품차감액

	public long getCrdtUid() { return m_lCrdtUid; }
	public void setCrdtUid(long lCrdtUid) { m_lCrdtUid = lCrdtUid; }

	public long getCstUid() { return m_lCstUid; }
	public void setCstUid(long lCstUid) { m_lCstUid = lCstUid; }

	public String getCstNm() { return m_strCstNm; }
	public void setCstNm(String strCstNm) { m_strCstNm = strCstNm; }

	public String getCstMb() { return m_strCstMb; }
	public void setCstMb(String strCstMb) { m_strCstMb = strCstMb; }

	public String getCstPhn() { return m_strCstPhn; }
	public void setCstPhn(String strCstPhn) { m_strCstPhn = strCstPhn; }

	public long getCrdtAmt() { return m_lCrdtAmt; }
	public void setCrdtAmt(long lCrdtAmt) { m_lCrdtAmt = lCrdtAmt; }

	public long getAllCrdtAmt() { return m_lAllCrdtAmt; }
	public void setAllCrdtAmt(long lAllCrdtAmt) { m_lAllCrdtAmt = lAllCrdtAmt; }

	public long getBillCollectAmt() { return m_lBillCollectAmt; }
	public void setBillCollectAmt(long lBillCollectAmt) { m_lBillCollectAmt = lBillCollectAmt; }

	public long getBillRtnDelAmt() { return m_lBillRtnDelAmt; }
	public void setBillRtnDelAmt(long lBillRtnDelAmt) { m_lBillRtnDelAmt = lBillRtnDelAmt; }

	/**
	 * Sets the same values the field initializers use. Keep both in step when a field is added, so
	 * a reset object matches a new one.
	 */
	public void init()
	{
		this.m_lCrdtUid = 0;					// 리스트정보
		this.m_lCstUid = 0;					// 고객번호
		this.m_strCstNm = "";					// 고객명
		this.m_strCstMb = "";					// 대표자명
		this.m_strCstPhn = "";				// 전화번호
		this.m_lCrdtAmt = 0;					// 금액
		this.m_lAllCrdtAmt = 0;				// 여신금액
		this.m_lBillCollectAmt = 0;			// 수금액
		this.m_lBillRtnDelAmt = 0;			// 반품차감액
	}

	/**
	 * strTab goes in front of every format string so nested dumps can be indented. Each value is
	 * formatted with %s inside brackets, so m_lCstUid of 42 logs as "[42]".
	 */
	public void dump( String strTab )
	{
		Trace.Debug( strTab+"m_lCrdtUid           = [%s]", this.m_lCrdtUid );					// 리스트정보
		Trace.Debug( strTab+"m_lCstUid            = [%s]", this.m_lCstUid );					// 고객번호
		Trace.Debug( strTab+"m_strCstNm           = [%s]", this.m_strCstNm );					// 고객명
		Trace.Debug( strTab+"m_strCstMb           = [%s]", this.m_strCstMb );					// 대표자명
		Trace.Debug( strTab+"m_strCstPhn          = [%s]", this.m_strCstPhn );					// 전화번호
		Trace.Debug( strTab+"m_lCrdtAmt           = [%s]", this.m_lCrdtAmt );					// 금액
		Trace.Debug( strTab+"m_lAllCrdtAmt        = [%s]", this.m_lAllCrdtAmt );				// 여신금액
		Trace.Debug( strTab+"m_lBillCollectAmt    = [%s]", this.m_lBillCollectAmt );			// 수금액
		Trace.Debug( strTab+"m_lBillRtnDelAmt     = [%s]", this.m_lBillRtnDelAmt );				// 반품차감액
	}

	/**
	 * Overwrites all nine fields of the target with this object's values. Strings are assigned by
	 * reference, which is harmless because String is immutable.
	 */
	protected void copy( CreditCustomerList data )
	{
		data.m_lCrdtUid = this.m_lCrdtUid;							// 리스트정보
		data.m_lCstUid = this.m_lCstUid;							// 고객번호
		data.m_strCstNm = this.m_strCstNm;							// 고객명
		data.m_strCstMb = this.m_strCstMb;							// 대표자명
		data.m_strCstPhn = this.m_strCstPhn;						// 전화번호
		data.m_lCrdtAmt = this.m_lCrdtAmt;							// 금액
		data.m_lAllCrdtAmt = this.m_lAllCrdtAmt;					// 여신금액
		data.m_lBillCollectAmt = this.m_lBillCollectAmt;			// 수금액
		data.m_lBillRtnDelAmt = this.m_lBillRtnDelAmt;				// 반품차감액
	}

	/**
	 * The covariant return type gives callers a CreditCustomerList without a cast. Because
	 * Object.clone is not used, no CloneNotSupportedException can arise.
	 */
	@Override
	public CreditCustomerList clone()
	{
		CreditCustomerList data = new CreditCustomerList();
		this.copy( data );
		return data;
	}
}
