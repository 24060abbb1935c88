/*
 * Holds the fields of a point-save-cancel result: three strings, the saved point amount and the
 * remaining point amount. Strings start empty and the longs start at -1, and init() restores
 * exactly those values. copy() assigns every field to a new instance, and because all of them are
 * Strings or primitives the copy shares nothing mutable.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

/************************************************************
 * return data
 * ******************************************************** */
public class ProdPointCancelSaveData extends Data
{
	private String m_strResultDate = "";
	private String m_strApprNo = "";
	private String m_strActDate = "";
	/**
	 * -1 is the value before any setter runs, so it differs from a real zero amount.
	 */
	private long   m_lSavePoint = -1L;
	private long   m_lRemainPoint = -1L;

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

	public void init()
	{
		m_strResultDate  = "";
		m_strApprNo      = "";
		m_strActDate     = "";
		m_lSavePoint     = -1;
		m_lRemainPoint   = -1;
	}
	
	/**
	 * Logs each field with a fixed label; the lines are written without the strTab prefix.
	 */
	public void dump(String strTab)
	{
		Trace.Debug("++ m_strResultDate  = [%s]", m_strResultDate);
		Trace.Debug("++ m_strApprNo      = [%s]", m_strApprNo);
		Trace.Debug("++ m_strActDate     = [%s]", m_strActDate);
		Trace.Debug("++ m_lSavePoint     = [%s]", m_lSavePoint);
		Trace.Debug("++ m_lRemainPoint   = [%s]", m_lRemainPoint);
	}
	
	/**
	 * Field-by-field copy into a fresh instance; a field added to the class must also be added
	 * here and to init().
	 */
	protected ProdPointCancelSaveData copy()
	{
    	ProdPointCancelSaveData data = new ProdPointCancelSaveData();
    	
		data.m_strResultDate  = this.m_strResultDate;
		data.m_strApprNo      = this.m_strApprNo;
		data.m_strActDate     = this.m_strActDate;
		data.m_lSavePoint     = this.m_lSavePoint;
		data.m_lRemainPoint   = this.m_lRemainPoint;

        return data;
    }

}
