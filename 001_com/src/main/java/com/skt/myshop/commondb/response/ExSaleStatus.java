package com.skt.myshop.commondb.response;

import android.text.TextUtils;

/**
 *
 * 다수 영수증 자료의 합계 자료 클래스
 *
 */
public class ExSaleStatus {
	private String m_strStoreOpenYmd;						// 기준 개점일자
	private long m_lTotSaleAmt;								// 총 판매금액
	private long m_lDcAmt;									// 총 할인 금액 
	private long m_lVatAmt;									// 총 부가세 금액
	private long m_lTipAmt;									// 총 TIP 금액
	private long m_lCnclAmt;								// 총 취소 금액
	private long m_lTotSaleAmtNotFinish;					// 미완료 매출금액
	private int m_nTblCnt;									// 실제 판매한 테이블 수
	private long m_lStlmtAmtCsh;							// 현금 등 합계
	private long m_lStlmtAmtCshRcpt;						// 현금영수증 합계
	private long m_lStlmtAmtCd;								// 신용카드 합계 
	private long m_lStlmtAmtPnt;							// 포인트결제 합계 
	private long m_lStlmtAmtOcb;							// OCB 합계 
	private long m_lStlmtAmtCrdt;							// 외상 합계
	
	public ExSaleStatus ()
	{
		m_strStoreOpenYmd = "";
		m_lTotSaleAmt = 0;
		m_lDcAmt = 0;
		m_lTotSaleAmtNotFinish = 0;
		m_nTblCnt = 0;
	}
	
	public void addSaleData(DSale pvSaleData, long pllStlmtAmtCsh, long pllStlmtAmtCashuse, long pllStlmtAmtCd, long pllStlmtAmtPnt, long pllStlmtAmtOcb, long pllStlmtAmtCrdt, long pllcnclAmt)
	{
		// The first sale with a non-empty open date fixes the reference date. Later sales with
		// another open date are skipped entirely, table count included.
		if(TextUtils.isEmpty(m_strStoreOpenYmd))
		{
			m_strStoreOpenYmd = pvSaleData.getStoreOpenYmd();
		}
		else
		{
			if(m_strStoreOpenYmd.equals(pvSaleData.getStoreOpenYmd()) == false)
			{
				// 개점일자가 다르면 pass~~!!
				return;
			}
		}
		
		if("DPMT".equals(pvSaleData.getSaleTpCd()))
		{
			// A zero amount also lowers the table count, same as a negative one.
			if(pvSaleData.getSaleAmt() > 0)	// 취소 등 음수 금액이면 테이블 수 감소
			{
				m_nTblCnt++;
			}
			else
			{
				m_nTblCnt--;
			}
		}
		
		// A sale counts as unfinished only when both the to-date and the to-time are "0". Such
		// sales add only to the unfinished total, not to tax, tip, cancel or any settlement sum.
		if("0".equals(pvSaleData.getSaleToYmd()) && "0".equals(pvSaleData.getSaleToHms()))
		{
			m_lTotSaleAmtNotFinish += pvSaleData.getSaleAmt();
		}
		else
		{
			m_lTotSaleAmt += pvSaleData.getSaleAmt();	// 총판매금액
			m_lDcAmt += pvSaleData.getDcPdtAmt();
			m_lVatAmt += pvSaleData.getVatAmt();
			m_lTipAmt += pvSaleData.getTipAmt();
			m_lCnclAmt += pllcnclAmt;
			
			// 수령금액 관련
			m_lStlmtAmtCsh += pllStlmtAmtCsh;
			m_lStlmtAmtCshRcpt += pllStlmtAmtCashuse;
			m_lStlmtAmtCd += pllStlmtAmtCd;
			m_lStlmtAmtPnt += pllStlmtAmtPnt;
			m_lStlmtAmtOcb += pllStlmtAmtOcb;
			m_lStlmtAmtCrdt += pllStlmtAmtCrdt;
		}
	}
	
	
	
	public String getStoreOpenYmd()	{ return m_strStoreOpenYmd; }			// 개점일자
	/**
	 * The cancel total comes from the passed-in amounts, not the sale rows, e.g. 50000 - 8000 =
	 * 42000.
	 */
	public long getTotAmt() { return m_lTotSaleAmt - m_lCnclAmt; }			// 총 실제판매금액
	public long getCnclAmt() { return m_lCnclAmt; }							// 총 취소 금액
	public long getSaleAmt()	{ return m_lTotSaleAmt;}					// 총 판매금액
	public long getDcAmt()	{ return m_lDcAmt; }							// 총 할인 금액
	public long getVatAmt()	{ return m_lVatAmt; }							// 부가세
	public long getTipAmt()	{ return m_lTipAmt; }							// TIP
	/**
	 * Discount is added back to the sale total, e.g. 42000 + 3000 = 45000.
	 */
	public long getNetSaleAmt()	{ return m_lTotSaleAmt + m_lDcAmt; }		// 판매금액 + 할인금액
	public long getTotSaleTblCnt() { return m_nTblCnt; }					// 총 영업한 테이블수
	public long getExpectedSaleAmt() { return m_lTotSaleAmt + m_lTotSaleAmtNotFinish; }	// 완료+미완료 판매금액
	public long getSaleAmtNotFinish() { return m_lTotSaleAmtNotFinish; }	// 미완료 판매금액
	
	/**
	 * Cash and cash-receipt sums combined. Use the Only getters to get them apart.
	 */
	public long getStlmtAmtCsh() { return m_lStlmtAmtCsh + m_lStlmtAmtCshRcpt; }		// 현금과 현금영수증 전체 합산금액
	public long getStlmtAmtCshOnly() { return m_lStlmtAmtCsh; }							// 실제현금 합산금액
	public long getStlmtAmtCshRcptOnly() { return m_lStlmtAmtCshRcpt; }					// 실제현금영수증 합산금액
	public long getStlmtAmtCd() { return m_lStlmtAmtCd; }					// 신용카드 합산금액
	public long getStlmtAmtCrdt() { return m_lStlmtAmtCrdt; }				// 외상 합산금액
	/**
	 * Point and OCB sums combined.
	 */
	public long getStlmtAmtEtc() { return m_lStlmtAmtPnt+ m_lStlmtAmtOcb; }	// 기타 전체 합계
	public long getStlmtAmtPnt()	{ return m_lStlmtAmtPnt;}
	public long getStlmtAmtOcb()	{ return m_lStlmtAmtOcb;}
}
