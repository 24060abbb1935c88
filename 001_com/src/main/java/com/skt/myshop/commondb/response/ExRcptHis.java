/*
 * Wraps one sale record as a receipt-history entry. The constructor fixes a status from the sale
 * alone. The protected methods then attach settlement rows, a linked entry, a paid total and
 * discount-settlement amounts. The public getters derive answers from that state: isPartialStlmt
 * weighs the paid amounts against the sale's full value, and getRemainSaleAmt subtracts the
 * settlements made before a given one.
 */
package com.skt.myshop.commondb.response;

import java.util.ArrayList;

/**
 * receipt-type history DB Table Class<br>
 */
public class ExRcptHis 
{
	public static final int STS_NONE              = 0;	
	public static final int STS_CANCEL            = 1;
	public static final int STS_CANCEL_COMPLETE   = 2;
	public static final int STS_RE_CALC_COMPLETE  = 3;
	public static final int STS_RE_CALC_FAIL      = 4;
	
	/**
	 * Set once in the constructor and never changed afterwards, so it reflects the sale as it was
	 * when this entry was built.
	 */
	private int       m_RcptSts = STS_NONE;
	private DSale     m_objSale;
	/**
	 * Stays null until the first addStlmt_ call, so getStlmtList can return null.
	 */
	private ArrayList<DStlmt>  m_objStlmtList;
	private ExRcptHis         m_objLinExRcptHis;
	private long      m_lTotAmt;
	private long      m_dcStlmtTotAmt = 0;
	
	protected ExRcptHis(DSale pvSale)
	{
		m_objSale      = pvSale;
		m_RcptSts = STS_NONE;
		
		// The first matching branch wins. A negative sale amount is STS_CANCEL even if a child
		// sale uid or a parent open date is also set. A sale matching no branch keeps STS_NONE.
		if( m_objSale.getSaleAmt() < 0L )
			m_RcptSts = STS_CANCEL;
		else if( m_objSale.getChildSaleUid() > 0 )
			m_RcptSts = STS_CANCEL_COMPLETE;
		else if( !m_objSale.getSaleToYmd().equals("0") && (m_objSale.getParentSaleOpenYmd() != null))
			m_RcptSts = STS_RE_CALC_COMPLETE;
		else if( m_objSale.getSaleToYmd().equals("0") && (m_objSale.getParentSaleOpenYmd() != null)) // 재결제 실패 영수증 건
			m_RcptSts = STS_RE_CALC_FAIL;
	}
	
	protected void addStlmt_(DStlmt pvStlmt)
	{
		if(m_objStlmtList == null)
			m_objStlmtList = new ArrayList<DStlmt>();
		
		m_objStlmtList.add( pvStlmt );
	}
	
	protected void setLinkExRcptHis(ExRcptHis pvExRcptHisque)
	{
		this.m_objLinExRcptHis = pvExRcptHisque;
	}
	
	protected void setTotAmt(long plAmt)
	{
		this.m_lTotAmt = plAmt;
	}
	
	public DSale getSale()
	{
		return m_objSale;
	}
	
	/**
	 * Tests only the sale's fields and not m_RcptSts, so this can be true while the status is
	 * STS_CANCEL, when the sale amount is negative.
	 */
	public boolean isReCalcFailRcptHis()
	{
		return (m_objSale.getSaleToYmd().equals("0") && (m_objSale.getParentSaleOpenYmd() != null));
	}
	
	public int getRcptSts()
	{
		return m_RcptSts;
	}
	
	public ArrayList<DStlmt> getStlmtList()
	{
		return m_objStlmtList;
	}
	
	public long getTotAmt()
	{
		return m_lTotAmt;
	}
	
	public ExRcptHis getLinkRcptHis()
	{
		return m_objLinExRcptHis;
	}

	public long getRealStlmtTotAmt()
	{
		// Sale amount plus both discount amounts; for example, 9000 + 500 + 500 = 10000.
		long m_lRealSaleAmt = m_objSale.getSaleAmt();
		
		m_lRealSaleAmt += m_objSale.getDcPdtAmt();
		m_lRealSaleAmt += m_objSale.getDcSaleAmt();
		
		return m_lRealSaleAmt;
	}
	
	public boolean isPartialStlmt()
	{
		/* 미완료이며 재결제 건이 아닌 영수증에서 결제금액이 판매금액보다 적으면 부분결제 */
		if("0".equals(m_objSale.getSaleToYmd()) && null == m_objSale.getParentSaleOpenYmd()) 
		{
			// Example: a sale worth 10000 in total, with 6000 paid and 0 in discount settlements,
			// is partial. If both paid sums are 0 it is not partial, nor is it when payments reach
			// 10000.
			long m_lCurrStlmtAmt = m_lTotAmt + m_dcStlmtTotAmt;
			long m_lSaleAmt = getRealStlmtTotAmt();
			if(m_lSaleAmt > m_lCurrStlmtAmt && 0 != m_lCurrStlmtAmt)
			{
				return true;
			}
		}
		return false;
		
	}
	
	protected void addDCStlmtAmt(long pvlDCStlmtAmt)
	{
		m_dcStlmtTotAmt += pvlDCStlmtAmt;
	}
	
	
	/**
	* 정산테이블 키로 결제정보를 찾아 해당 결제전까지의 금액을 계산하여 판매금액에서 뺀다.<br/>
	* 
	* @param pvlStlmtUid 정산UID(StlmtUid)<br/>
	*/
	public long getRemainSaleAmt(long pvlStlmtUid)
	{
		// Returns 0 with no sale, and the full sale amount when there are no settlements or the
		// uid is not found.
		if(m_objSale == null)
			return 0;
		
		if(m_objStlmtList != null)
		{
			int i;
			DStlmt findStlmt = null;
			
			for(i=0; i<m_objStlmtList.size(); i++)
			{
				if(m_objStlmtList.get(i).getStlmtUid() == pvlStlmtUid)
				{
					findStlmt = m_objStlmtList.get(i);
					break;
				}
			}
			
			if(findStlmt == null)
				return m_objSale.getSaleAmt();
			
			long stlmtAmt = 0;
			
			// Counts only settlements strictly earlier than the target, by date and then by time.
			// Rows with the same date and time are skipped. Example: sale 10000, with 3000 on an
			// earlier day, 2000 earlier the same day, and the target, gives 5000.
			for(i=0; i<m_objStlmtList.size(); i++)
			{
				if(m_objStlmtList.get(i).getStlmtUid() == pvlStlmtUid)
				{
					continue;
				}
				else
				{
					// These parse the date and time strings as numbers, so a non-numeric value
					// throws NumberFormatException.
					if(Long.parseLong(m_objStlmtList.get(i).getStlmtYmd()) < Long.parseLong(findStlmt.getStlmtYmd()))
					{
						stlmtAmt += m_objStlmtList.get(i).getStlmtAmt();
					}
					else if(Long.parseLong(m_objStlmtList.get(i).getStlmtYmd()) == Long.parseLong(findStlmt.getStlmtYmd()))
					{
						if(Long.parseLong(m_objStlmtList.get(i).getStlmtHms()) < Long.parseLong(findStlmt.getStlmtHms()))
						{
							stlmtAmt += m_objStlmtList.get(i).getStlmtAmt();
						}
					}
				}
			}
			
			return m_objSale.getSaleAmt() - stlmtAmt;
		}
		
		return m_objSale.getSaleAmt();
	}
	
}
