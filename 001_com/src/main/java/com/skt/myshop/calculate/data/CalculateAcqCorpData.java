/*
 * Accumulates the settlement records for one acquiring company code. addDStlmt appends each record
 * and, through calculateDStlmt, updates the approval and cancellation counts and amounts, from
 * which getDealAmt derives the net amount.
 */
package com.skt.myshop.calculate.data;

import com.skt.myshop.commondb.response.DStlmt;

import java.util.ArrayList;

public class CalculateAcqCorpData extends BaseCalculateData {

	private String			m_strAcqCorpName;
	/**
	 * Holds every record passed to addDStlmt, including records whose method code matches none of
	 * the four cases.
	 */
	private ArrayList<DStlmt>	m_arrDStlmt;
	private String			m_strAcqCorpCd;
	private int				m_agreeCount;				// 승인 건수 카운트 숫자
	private int				m_canCelCount;				// 취소 건수 합계
	private long			m_agreeAmt;					// 승인 금액의 합계
	private long			m_canCelAmt;				// 취소 금액의 합계

	public CalculateAcqCorpData(String strAcqCorpCd) {
		m_arrDStlmt		= new ArrayList<DStlmt>();
		m_strAcqCorpCd = strAcqCorpCd;
		m_agreeCount	= 0;
		m_canCelCount	= 0;
		m_agreeAmt		= 0L;
		m_canCelAmt		= 0L;
	}
	
	public String getAcqCorpName() {
		return m_strAcqCorpName;
	}
	public void setAcqCorpName(String strAcqCorpName)
	{
		m_strAcqCorpName = strAcqCorpName;
	}


	public String getAcqCorpCd() {
		return m_strAcqCorpCd;
	}
	public void setAcqCorpCd(String strAcqCorpCd)
	{
		m_strAcqCorpCd = strAcqCorpCd;
	}


	public int getAgreeCount() {
		return m_agreeCount;
	}
	public void addAgreeCount() {
		m_agreeCount++;
	}


	public int getCanCelCount() {
		return m_canCelCount; 
	}
	public void addCanCelCount() {
		m_canCelCount++;
	}


	public long getAgreeAmt() {
		return m_agreeAmt;
	}
	public void addAgreeAmt(long lAgreeAmt) {
		this.m_agreeAmt += lAgreeAmt;
	}


	public long getCanCelAmt() {
		return m_canCelAmt;
	}
	public void addCanCelAmt(long lCanCelAmt) {
		this.m_canCelAmt += lCanCelAmt;
	}


	public long getDealAmt()
	{
		// Net amount is approvals minus cancellations: 30000 approved and 5000 cancelled gives
		// 25000.
		return (this.m_agreeAmt - this.m_canCelAmt);
	}


	public ArrayList<DStlmt> getDStlmtList()
	{
		// Returns the same list addDStlmt appends to, so records added through it directly leave
		// the counters unchanged.
		return m_arrDStlmt;
	}


	public void addDStlmt(DStlmt _pValue)
	{
		m_arrDStlmt.add(_pValue);

		calculateDStlmt(_pValue);
	}


	private void calculateDStlmt(DStlmt _pValue)
	{
		// Each record overwrites the company name, so the name from the last record added wins.
		this.setAcqCorpName(_pValue.getAcqCorp());

		// Card approvals and cancellations add the absolute amount, so a stored sign never
		// matters. The two refund codes keep the sign instead: a refund is negated into the
		// approval total, so a refund of 5000 lowers it by 5000, while a cancelled refund adds its
		// amount unchanged to the cancellation total. Any other code changes no counter.
		if ( "CD_STLMT".equals(_pValue.getStlmtMtdCd()) )
		{
			// 카드 승인
			this.addAgreeCount();
			this.addAgreeAmt(Math.abs(_pValue.getStlmtAmt()));
		}
		else if ( "CD_CNCL".equals(_pValue.getStlmtMtdCd()) )
		{
			// 카드 취소
			this.addCanCelCount();
			this.addCanCelAmt(Math.abs(_pValue.getStlmtAmt()));
		}
		else if ( "CRDT_RTN_CD".equals(_pValue.getStlmtMtdCd()) )
		{
			// 카드 환불
			this.addAgreeCount();
			this.addAgreeAmt(-1L * _pValue.getStlmtAmt());
		}
		else if ( "CRDT_RTN_CD_CNCL".equals(_pValue.getStlmtMtdCd()) )
		{
			// 카드 환불 취소
			this.addCanCelCount();
			this.addCanCelAmt(_pValue.getStlmtAmt());
		}
	}
}
