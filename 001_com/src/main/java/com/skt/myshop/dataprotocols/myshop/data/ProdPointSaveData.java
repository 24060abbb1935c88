/*
 * Holds a point-save result: three strings, the saved and remaining point amounts, and two boolean
 * flags whose names point to SMS receipt and agreement. Strings start empty, the longs at -1 and
 * the flags at false, and init() restores those values. dump() logs every field with strTab in
 * front of each line, and copy() assigns all seven fields to a new instance, which shares nothing
 * mutable since they are Strings and primitives.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

/************************************************************
 * return data
 * ******************************************************** */
public class ProdPointSaveData extends Data
{
	private String  m_strResultDate = "";
	private String  m_strApprNo = "";
	private String  m_strActDate = "";
	/**
	 * -1 is the value before any setter runs, so it differs from a real zero amount.
	 */
	private long    m_lSavePoint = -1L;
	private long    m_lRemainPoint = -1L;
	/**
	 * Both flags default to false until a setter runs; init() sets them back to false.
	 */
	private boolean m_isSmsRcvYn = false;
	private boolean m_isAgmtYn = false;

	public String getResultDate()
	{
		return m_strResultDate;
	}
	public void setResultDate(String strResultDate)
	{
		m_strResultDate = strResultDate;
	}
	public String getApprNo()
	{
		return m_strApprNo;
	}
	public void setApprNo(String strApprNo)
	{
		m_strApprNo = strApprNo;
	}
	public String getActDate()
	{
		return m_strActDate;
	}
	public void setActDate(String strActDate)
	{
		m_strActDate = strActDate;
	}
	public long getSavePoint()
	{
		return m_lSavePoint;
	}
	public void setSavePoint(long lSavePoint)
	{
		m_lSavePoint = lSavePoint;
	}
	public long getRemainPoint()
	{
		return m_lRemainPoint;
	}
	public void setRemainPoint(long lRemainPoint)
	{
		m_lRemainPoint = lRemainPoint;
	}
	public boolean isSmsRcvYn()
	{
		return m_isSmsRcvYn;
	}
	public void setSmsRcvYn(boolean isSmsRcvYn)
	{
		m_isSmsRcvYn = isSmsRcvYn;
	}
	public boolean isAgmtYn()
	{
		return m_isAgmtYn;
	}
	public void setAgmtYn(boolean isAgmtYn)
	{
		m_isAgmtYn = isAgmtYn;
	}

	public void init()
	{
		m_strResultDate  = "";
		m_strApprNo      = "";
		m_strActDate     = "";
		m_lSavePoint     = -1;
		m_lRemainPoint   = -1;
		m_isSmsRcvYn     = false;
		m_isAgmtYn        = false;
	}
	
	/**
	 * Each line is prefixed with strTab, so this output nests under a caller's indentation.
	 */
	public void dump(String strTab)
	{
		Trace.Debug(strTab + "++ m_strResultDate  = [%s]", m_strResultDate);
		Trace.Debug(strTab + "++ m_strApprNo      = [%s]", m_strApprNo);
		Trace.Debug(strTab + "++ m_strActDate     = [%s]", m_strActDate);
		Trace.Debug(strTab + "++ m_lSavePoint     = [%s]", m_lSavePoint);
		Trace.Debug(strTab + "++ m_lRemainPoint   = [%s]", m_lRemainPoint);
		Trace.Debug(strTab + "++ m_isSmsRcvYn     = [%s]", m_isSmsRcvYn);
		Trace.Debug(strTab + "++ m_isAgmtYn       = [%s]", m_isAgmtYn);
	}
	
	/**
	 * Field-by-field copy of all seven values; a field added to the class must also be added here,
	 * to init() and to dump().
	 */
	protected ProdPointSaveData copy()
	{
    	ProdPointSaveData data = new ProdPointSaveData();
    	
		data.m_strResultDate  = this.m_strResultDate;
		data.m_strApprNo      = this.m_strApprNo;
		data.m_strActDate     = this.m_strActDate;
		data.m_lSavePoint     = this.m_lSavePoint;
		data.m_lRemainPoint   = this.m_lRemainPoint;
		data.m_isSmsRcvYn     = this.m_isSmsRcvYn;
		data.m_isAgmtYn        = this.m_isAgmtYn;

        return data;
    }

}
