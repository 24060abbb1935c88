/*
 * Holds a point-inquiry result: a result date string and four long values (remaining, accumulated,
 * maximum usable and maximum usable ratio). Every long starts at -1 and the string starts empty,
 * and init() restores the same values. dump() logs each field, and copy() assigns all five to a
 * new instance.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

/************************************************************
 * return data
 * ******************************************************** */
public class ProdPointInquiryData extends Data
{
	private String m_strResultDate = "";
	/**
	 * All four longs use -1 as the value before a setter runs, so it differs from a real zero.
	 */
	private long   m_lRemainPoint = -1L;
	private long   m_lAccumulatePoint = -1L;
	private long   m_lPointUseMax = -1L;
	private long   m_lPointUseMaxRatio = -1L;
	
	public String getResultDate()
	{
		return m_strResultDate;
	}
	public void setResultDate(String strResultDate)
	{
		m_strResultDate = strResultDate;
	}
	public long getRemainPoint()
	{
		return m_lRemainPoint;
	}
	public void setRemainPoint(long lRemainPoint)
	{
		m_lRemainPoint = lRemainPoint;
	}

	public long getAccumulatePoint() {
		return m_lAccumulatePoint;
	}
	/**
	 * The parameter has the same name as the field, so only the this. qualifier makes this assign
	 * the field and not the parameter.
	 */
	public void setAccumulatePoint(long m_lAccumulatePoint) {
		this.m_lAccumulatePoint = m_lAccumulatePoint;
	}

	public long getPointUseMax() {
		return m_lPointUseMax;
	}
	/**
	 * Same shadowing as setAccumulatePoint: this. is what writes the field.
	 */
	public void setPointUseMax(long m_lPointUseMax) {
		this.m_lPointUseMax = m_lPointUseMax;
	}

	public long getPointUseMaxRatio() {
		return m_lPointUseMaxRatio;
	}
	public void setPointUseMaxRatio(long m_lPointUseMaxRatio) {
		this.m_lPointUseMaxRatio = m_lPointUseMaxRatio;
	}

	public void init()
	{
		m_strResultDate  = "";
		m_lRemainPoint   = -1;
		m_lAccumulatePoint   = -1;
		m_lPointUseMax  = -1;
		m_lPointUseMaxRatio   = -1;
	}
	
	/**
	 * Logs each field with a fixed label; the lines are written without the strTab prefix.
	 */
	public void dump(String strTab)
	{
		Trace.Debug("++ m_strResultDate  = [%s]", m_strResultDate);
		Trace.Debug("++ m_lRemainPoint   = [%s]", m_lRemainPoint);
		Trace.Debug("++ m_lAccumulatePoint   = [%s]", m_lAccumulatePoint);
		Trace.Debug("++ m_lPointUseMax   = [%s]", m_lPointUseMax);
		Trace.Debug("++ m_lPointUseMaxRatio   = [%s]", m_lPointUseMaxRatio);
	}
	
	/**
	 * Copies all five fields by value; a field added to the class must also be added here and to
	 * init().
	 */
	protected ProdPointInquiryData copy()
	{
    	ProdPointInquiryData data = new ProdPointInquiryData();
    	
		data.m_strResultDate  = this.m_strResultDate;
		data.m_lRemainPoint   = this.m_lRemainPoint;
		data.m_lAccumulatePoint   = this.m_lAccumulatePoint;
		data.m_lPointUseMax  = this.m_lPointUseMax;
		data.m_lPointUseMaxRatio   = this.m_lPointUseMaxRatio;

        return data;
    }

}
