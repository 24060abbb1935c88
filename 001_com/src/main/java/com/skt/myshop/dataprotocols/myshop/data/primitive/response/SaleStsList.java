/*
 * Holds one sales-statistics row. It has a date, a weekday and a month as strings, and
 * per-payment-type amounts, tax, tip, taxable and non-taxable totals, discount and three ratios as
 * longs. Max, min and total amounts are kept as strings, along with a store-open count. The
 * constructor zeroes every long and empties every string, and there is no init(), so a cleared row
 * is obtained by constructing a new one. dump() writes each field through Trace.Debug, and clone()
 * copies all 22 fields through copy() into a freshly constructed instance.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class SaleStsList implements Cloneable
{	
	private String	m_strStdYmd;  // 기준일자
	private String 	m_strWkdt;    // 요일 
	private String 	m_strStdMm;   // 기준월 
	private long	m_lCrdtAmt;   // 신용카드
	private long 	m_lCdAmt;     // 직불카드
	private long	m_lCshAmt;    // 현금
	private long 	m_lOcbAmt;    // OCB
	private long	m_lMticAmt;   // 회원권
	private long 	m_lCshcnAmt;  // 금전상품권
	private long	m_lGftcnAmt;  // 상품상품권
	private long 	m_lVatAmt;    // 부가세액
	private long 	m_lTipAmt;    // 봉사료
	private long 	m_lSaleAmt;   // 과세금액
	private long	m_lNtSaleAmt; // 비과세금액
	private long 	m_lDcAmt;     // 할인금액
	/**
	 * The ratios are whole longs; this class does no rounding or scaling and does not make the
	 * three ratios add up to any total.
	 */
	private long	m_lCdRt;      // 카드비율
	private long 	m_lCshRt;     // 현금비율
	private long	m_lEtcRt;     // 기타비율
	/**
	 * Max, min and total are text rather than numbers, so this class does no arithmetic or
	 * comparison on them, and callers get back exactly the string that was set.
	 */
	private String 	m_strMax;     // 최대금액
	private String	m_strMin;     // 최하금액
	private String	m_strTotAmt;  // 전체 금액 
	private long    m_lStoreOpenCnt;   // 매장 개설 횟수
	
	/**
	 * Numeric fields start at 0, unlike the -1 defaults in RtnRecentlyDlvOdrVoList, so a zero here
	 * may mean either an unset field or a real zero amount.
	 */
	public SaleStsList() 
	{
		m_strStdYmd		=	"";
		m_strWkdt		=	"";
		m_strStdMm		=	"";
		m_lCrdtAmt		=	0;
		m_lCdAmt		=	0;
		m_lCshAmt		=	0;
		m_lOcbAmt		=	0;
		m_lMticAmt		=	0;
		m_lCshcnAmt		=	0;
		m_lGftcnAmt		=	0;
		m_lVatAmt		=	0;
		m_lTipAmt		=	0;
		m_lSaleAmt		=	0;
		m_lNtSaleAmt	=	0;
		m_lDcAmt		=	0;
		m_lCdRt			=	0;
		m_lCshRt		=	0;
		m_lEtcRt		=	0;
		m_strMax		=	"";
		m_strMin		=	"";
		m_strTotAmt		=	"";
		m_lStoreOpenCnt	=	0;
	}
	public String getStdYmd() 
	{
		return this.m_strStdYmd;
	}
	/**
	 * Setters store their argument unchecked, so a null string replaces the "" default set by the
	 * constructor.
	 */
	public void setStdYmd(String strStdYmd) 
	{
		this.m_strStdYmd = strStdYmd;
	}
	public String getWkdt() 
	{
		return this.m_strWkdt;
	}
	public void setWkdt(String strWkdt) 
	{
		this.m_strWkdt = strWkdt;
	}
	public String getStdMm() 
	{
		return this.m_strStdMm;
	}
	public void setStdMm(String strStdMm) 
	{
		this.m_strStdMm = strStdMm;
	}
	public long getCrdtAmt()
	{
		return this.m_lCrdtAmt;
	}
	public void setCrdtAmt(long lCrdtAmt)
	{
		this.m_lCrdtAmt = lCrdtAmt;
	}
	public long getCdAmt()
	{
		return this.m_lCdAmt;
	}
	public void setCdAmt(long lCdAmt)
	{
		this.m_lCdAmt = lCdAmt;
	}
	public long getCshAmt()
	{
		return this.m_lCshAmt;
	}
	public void setCshAmt(long lCshAmt)
	{
		this.m_lCshAmt = lCshAmt;
	}
	public long getOcbAmt()
	{
		return this.m_lOcbAmt;
	}
	public void setOcbAmt(long lOcbAmt)
	{
		this.m_lOcbAmt = lOcbAmt;
	}
	public long getMticAmt()
	{
		return this.m_lMticAmt;
	}
	public void setMticAmt(long lMticAmt)
	{
		this.m_lMticAmt = lMticAmt;
	}
	public long getCshcnAmt()
	{
		return this.m_lCshcnAmt;
	}
	public void setCshcnAmt(long lCshcnAmt)
	{
		this.m_lCshcnAmt = lCshcnAmt;
	}
	public long getGftcnAmt()
	{
		return this.m_lGftcnAmt;
	}
	public void setGftcnAmt(long lGftcnAmt)
	{
		this.m_lGftcnAmt = lGftcnAmt;
	}
	public long getVatAmt()
	{
		return this.m_lVatAmt;
	}
	public void setVatAmt(long lVatAmt)
	{
		this.m_lVatAmt = lVatAmt;
	}
	public long getTipAmt()
	{
		return this.m_lTipAmt;
	}
	public void setTipAmt(long lTipAmt)
	{
		this.m_lTipAmt = lTipAmt;
	}
	public long getSaleAmt()
	{
		return this.m_lSaleAmt;
	}
	public void setSaleAmt(long lSaleAmt)
	{
		this.m_lSaleAmt = lSaleAmt;
	}
	public long getNtSaleAmt()
	{
		return this.m_lNtSaleAmt;
	}
	public void setNtSaleAmt(long lNtSaleAmt)
	{
		this.m_lNtSaleAmt = lNtSaleAmt;
	}
	public long getDcAmt()
	{
		return this.m_lDcAmt;
	}
	public void setDcAmt(long lDcAmt)
	{
		this.m_lDcAmt = lDcAmt;
	}
	public long getCdRt()
	{
		return this.m_lCdRt;
	}
	public void setCdRt(long lCdRt)
	{
		this.m_lCdRt = lCdRt;
	}
	public long getCshRt()
	{
		return this.m_lCshRt;
	}
	public void setCshRt(long lCshRt)
	{
		this.m_lCshRt = lCshRt;
	}
	public long getEtcRt()
	{
		return this.m_lEtcRt;
	}
	public void setEtcRt(long lEtcRt)
	{
		this.m_lEtcRt = lEtcRt;
	}
	public String getMax() 
	{
		return this.m_strMax;
	}
	public void setMax(String strMax) 
	{
		this.m_strMax = strMax;
	}
	public String getMin() 
	{
		return this.m_strMin;
	}
	public void setMin(String strMin) 
	{
		this.m_strMin = strMin;
	}
	public String getTotAmt() 
	{
		return this.m_strTotAmt;
	}
	public void setTotAmt(String strTotAmt) 
	{
		this.m_strTotAmt = strTotAmt;
	}	
	public long getStoreOpenCnt() 
	{
		return m_lStoreOpenCnt;
	}
	public void setStoreOpenCnt(long lStoreOpenCnt) 
	{
		this.m_lStoreOpenCnt = lStoreOpenCnt;
	}
	
	/**
	 * Each line puts the value between brackets after strTab, so an empty string still shows as []
	 * in the output. The labels are written by hand and must be updated if a field is renamed.
	 */
	public void dump(String strTab) 
	{
		Trace.Debug(strTab + "m_strStdYmd   = [%s]", m_strStdYmd);
		Trace.Debug(strTab + "m_strWkdt     = [%s]", m_strWkdt);
		Trace.Debug(strTab + "m_strStdMm    = [%s]", m_strStdMm);
		Trace.Debug(strTab + "m_lCrdtAmt    = [%s]", m_lCrdtAmt);
		Trace.Debug(strTab + "m_lCdAmt      = [%s]", m_lCdAmt);
		Trace.Debug(strTab + "m_lCshAmt     = [%s]", m_lCshAmt);
		Trace.Debug(strTab + "m_lOcbAmt     = [%s]", m_lOcbAmt);
		Trace.Debug(strTab + "m_lMticAmt    = [%s]", m_lMticAmt);
		Trace.Debug(strTab + "m_lCshcnAmt   = [%s]", m_lCshcnAmt);
		Trace.Debug(strTab + "m_lGftcnAmt   = [%s]", m_lGftcnAmt);
		Trace.Debug(strTab + "m_lVatAmt     = [%s]", m_lVatAmt);
		Trace.Debug(strTab + "m_lTipAmt     = [%s]", m_lTipAmt);
		Trace.Debug(strTab + "m_lSaleAmt    = [%s]", m_lSaleAmt);
		Trace.Debug(strTab + "m_lNtSaleAmt  = [%s]", m_lNtSaleAmt);
		Trace.Debug(strTab + "m_lDcAmt      = [%s]", m_lDcAmt);
		Trace.Debug(strTab + "m_lCdRt       = [%s]", m_lCdRt);
		Trace.Debug(strTab + "m_lCshRt      = [%s]", m_lCshRt);
		Trace.Debug(strTab + "m_lEtcRt      = [%s]", m_lEtcRt);
		Trace.Debug(strTab + "m_strMax      = [%s]", m_strMax);
		Trace.Debug(strTab + "m_strMin      = [%s]", m_strMin);
		Trace.Debug(strTab + "m_strTotAmt   = [%s]", m_strTotAmt);
		Trace.Debug(strTab + "m_lStoreOpenCnt= [%s]", m_lStoreOpenCnt);
	}

	/**
	 * Overwrites all 22 fields of data with this object's values. Strings are shared by reference
	 * and longs are copied by value. A field added to the class needs a line here, or its clone
	 * will keep the constructor default.
	 */
	protected void copy(SaleStsList data)
	{
		data.m_strStdYmd	    =	m_strStdYmd;
		data.m_strWkdt 			=	m_strWkdt;
		data.m_strStdMm		    =	m_strStdMm;
		data.m_lCrdtAmt			=	m_lCrdtAmt;
		data.m_lCdAmt			=	m_lCdAmt;
		data.m_lCshAmt			=	m_lCshAmt;
		data.m_lOcbAmt			=	m_lOcbAmt;
		data.m_lMticAmt			=	m_lMticAmt;
		data.m_lCshcnAmt		=	m_lCshcnAmt;
		data.m_lGftcnAmt		=	m_lGftcnAmt;
		data.m_lVatAmt			=	m_lVatAmt;
		data.m_lTipAmt			=	m_lTipAmt;
		data.m_lSaleAmt		    =	m_lSaleAmt;
		data.m_lNtSaleAmt		=	m_lNtSaleAmt;
		data.m_lDcAmt			=	m_lDcAmt;
		data.m_lCdRt			=	m_lCdRt;
		data.m_lCshRt		    =	m_lCshRt;
		data.m_lEtcRt			=	m_lEtcRt;
		data.m_strMax			=	m_strMax;
		data.m_strMin			=	m_strMin;
		data.m_strTotAmt		=	m_strTotAmt;
		data.m_lStoreOpenCnt	=	m_lStoreOpenCnt;
	}
	
	/**
	 * Builds the copy through the constructor and copy() rather than Object.clone(), so no
	 * CloneNotSupportedException handling is needed, and the return type is narrowed to
	 * SaleStsList.
	 */
	@Override
	public SaleStsList clone()
	{
		SaleStsList svcListData = new SaleStsList();		
		copy(svcListData);	
		return svcListData;
	}
}
