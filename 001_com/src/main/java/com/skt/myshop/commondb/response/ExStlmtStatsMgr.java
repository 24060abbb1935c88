/*
 * Holds report totals built elsewhere. Six Long arrays each pair an amount at index 0 with a count
 * at index 1. Scalar totals cover VAT, supply, non-VAT product and before-settlement amounts,
 * along with customer and receipt counts. The list of per-receipt ExStlmtStats rows is also kept.
 * Everything is fixed in the constructor, and the getters only read slots or fields.
 */
package com.skt.myshop.commondb.response;

import java.util.ArrayList;

/**
 * Stats innerJoin query Class<br>
 * 정산,판매,할인 통합 통계
 */
public class ExStlmtStatsMgr {
	/**
	 * Each array must have at least two non-null elements. The getters unbox them, so a null slot
	 * throws NullPointerException, and an array shorter than two throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Long[] m_alTotPaidAmt;
	private Long[] m_alTotCancelAmt;
	private Long[] m_alTotSaleAmt;
	private Long[] m_alTotDcAmt;
	private Long[] m_alTotRealAmt;	
	private Long[] m_alTotTipAmt;
	
	/**
	 * VAT, supply, non-VAT product and before-settlement amounts are single totals with no count
	 * slot.
	 */
	private long m_lTotVatAmt;
	
	private long m_lTotSplyAmt;
	
	private long m_lTotNoVatPdtAmt;
	
	private long m_lTotBeforeStlmtAmt;
	
	private int m_nTotCstCnt;
	private int m_nTotReceiptCnt;
	
	private ArrayList<ExStlmtStats> m_arrStlmtStats;
	
	/**
	 * The arrays and the list are stored by reference, not copied, so later changes by the caller
	 * show through the getters.
	 */
	public ExStlmtStatsMgr(Long[] alPaidAmt, Long[] alCancelAmt,
			Long[] alSaleAmt, Long[] alDcAmt, Long[] alRealAmt, Long[] alTipAmt,
			long lVatAmt, long lTotSplyAmt, long lTotNoVatPdtAmt, long lTotBeforeStlmtAmt, int nCstCnt, int nReceiptCnt,
			ArrayList<ExStlmtStats> arrStlmtStats)
	{
		m_alTotPaidAmt = alPaidAmt;
		m_alTotCancelAmt = alCancelAmt;
		m_alTotSaleAmt = alSaleAmt;
		m_alTotDcAmt = alDcAmt;
		m_alTotRealAmt = alRealAmt;
		m_alTotTipAmt = alTipAmt;
		
		m_lTotVatAmt = lVatAmt;
		
		m_lTotSplyAmt = lTotSplyAmt;
		m_lTotNoVatPdtAmt = lTotNoVatPdtAmt;
		m_lTotBeforeStlmtAmt = lTotBeforeStlmtAmt;
		
		m_nTotCstCnt = nCstCnt;
		m_nTotReceiptCnt = nReceiptCnt;
		m_arrStlmtStats = arrStlmtStats;
	}
	
	public long getTotPaidAmt()
	{
		// Index 0 holds the amount for every array pair; the matching Cnt getter reads index 1.
		return m_alTotPaidAmt[0];
	}
	
	public long getTotPaidCnt()
	{
		return m_alTotPaidAmt[1];
	}

	public long getTotCancelAmt()
	{
		return m_alTotCancelAmt[0];
	}

	public long getTotCancelCnt()
	{
		return m_alTotCancelAmt[1];
	}

	public long getTotSaleAmt()
	{
		return m_alTotSaleAmt[0];
	}

	public long getTotSaleCnt()
	{
		return m_alTotSaleAmt[1];
	}

	public long getTotDcAmt()
	{
		return m_alTotDcAmt[0];
	}

	public long getTotDcCnt()
	{
		return m_alTotDcAmt[1];
	}

	public long getTotRealAmt()
	{
		return m_alTotRealAmt[0];
	}

	public long getTotRealCnt()
	{
		return m_alTotRealAmt[1];
	}

	public long getTotTipAmt()
	{
		return m_alTotTipAmt[0];
	}
	
	public long getTotTipCnt()
	{
		return m_alTotTipAmt[1];
	}
	
	public long getTotVatAmt()
	{
		return m_lTotVatAmt;
	}
	
	public int getTotCstCnt()
	{
		return m_nTotCstCnt;
	}
	
	/**
	 * The receipt count is stored as an int but returned widened to long, while getTotCstCnt
	 * returns int.
	 */
	public long getTotReceiptCnt()
	{
		return m_nTotReceiptCnt;
	}
	
	public long getTotSplyAmt()
	{
		return m_lTotSplyAmt;
	}
	
	public long getTotNoVatPdtAmt()
	{
		return m_lTotNoVatPdtAmt;
	}

	public long getTotBeforeStlmt()
	{
		return m_lTotBeforeStlmtAmt;
	}
	
	public ArrayList<ExStlmtStats> getStlmtStats()
	{
		return m_arrStlmtStats;
	}
}
