package com.skt.myshop.commondevice.external.data;

/**
 * 부가세 정보
 * 
 *
 */
public class VatStsData
{
	/** 부가세 상태결과 구분 */
	private String m_type = "";
	/** 부가세 상태결과 거래건수 */
	private long m_cnt = 0;
	/** 부가세 상태결과 과세 판매금액 */
	private long m_taxSaleAmt = 0;
	
	public VatStsData()
	{
		// Delegates so the defaults live in one place: empty type, zero count and zero amount.
		this("", 0, 0);
	}
	
	/**
	 * There are no setters, so the values are fixed once constructed.
	 */
	public VatStsData( String type, long cnt, long amt )
	{
		m_type = type;
		m_cnt = cnt;
		m_taxSaleAmt = amt;
	}
	
	/**
	 * 부가세 결과 구분
	 * @return
	 */
	public String getType()
	{
		return m_type;
	}
	
	/**
	 * 거래건수
	 * @return
	 */
	public long getCnt()
	{
		return m_cnt;
	}
	
	/**
	 * 과세 판매금액
	 * @return
	 */
	public long getTaxSaleAmt()
	{
		return m_taxSaleAmt;
	}
}
