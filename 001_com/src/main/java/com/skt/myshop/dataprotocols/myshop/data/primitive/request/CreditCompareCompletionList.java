/*
 * Describes one entry that pairs a ledger uid and a payment uid, both longs defaulting to 0, with
 * a status code string defaulting to empty. The status codes "0", "1" and "2" are declared as
 * constants, but setStsTp does not check its argument against them. clone makes a new instance,
 * and copy moves all three fields into it.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.request;

import com.skt.myshop.assist.Trace;

public class CreditCompareCompletionList implements Cloneable
{
	/* 상태코드 : 처리중 */
	public final static String	STS_TP_ING 		= "1";
	/* 상태코드 : 완료 */
	public final static String	STS_TP_COMPLETE 	= "2";
	/**
	 * The status field resets to the empty string, not to this "0" code, so a fresh or
	 * re-initialised entry matches none of the three status constants.
	 */
	public final static String	STS_TP_NONE 		= "0";

	/*	원장 유니크 아이디	Number*/
	private long	m_lCrdtHisUid = 0;

	/*	결제유니크아이디	Number*/
	private long	m_lStlmtUid = 0;

	/*	상태코드	String*/
	private String	m_strStsTp = "";

	////////////////////////////////////////////////////////////////

	public long	getCrdtHisUid()		{ return m_lCrdtHisUid; }
	public void	setCrdtHisUid(long lCrdtHisUid)	{ this.m_lCrdtHisUid = lCrdtHisUid; }

	public long	getStlmtUid()		{ return m_lStlmtUid; }
	public void	setStlmtUid(long lStlmtUid)	{ this.m_lStlmtUid = lStlmtUid; }

	public String	getStsTp()		{ return m_strStsTp; }
	public void	setStsTp(String strStsTp)	{ this.m_strStsTp = strStsTp; }

	////////////////////////////////////////////////////////////////

	public void	init()
	{
		m_lCrdtHisUid		= 0;
		m_lStlmtUid	= 0;
		m_strStsTp		= "";
	}

	public void	dump(String strTab)
	{
		Trace.Debug(strTab + "m_lCrdtHisUid    =%s", m_lCrdtHisUid);
		Trace.Debug(strTab + "m_lStlmtUid      =%s", m_lStlmtUid);
		Trace.Debug(strTab + "m_strStsTp       =%s", m_strStsTp);
	}

	protected void copy(CreditCompareCompletionList data)
	{
		data.m_lCrdtHisUid		= this.m_lCrdtHisUid;
		data.m_lStlmtUid		= this.m_lStlmtUid;
		data.m_strStsTp		= this.m_strStsTp;
	}

	@Override
	public CreditCompareCompletionList clone()  
	{
		CreditCompareCompletionList data = new CreditCompareCompletionList();
		copy(data);
		return data;
	}

}
