/*
 * Holds one product's sales line for a store open date. It keeps fixed identity data (product,
 * dates, sale, order and set-order uids, category uids and names, unit amount and type) together
 * with running sums of count, total, sale, tip, discount and real sale amounts. addPdtSaleStatus
 * adds another line's sums into this one through the add methods. equals matches lines by open
 * date and product uid only, so lines for the same product on the same open date can be found and
 * merged into one total.
 */
package com.skt.myshop.commondb.response;

/**
 * 상품매출상태 + 상품 카테고리별 매출 데이터
 */
public class ExDailyPdtSaleStatus {
	private long m_lPdtUid;
	private String m_strOpenYmd;
	private String m_strYmd;
	private long m_lSaleUid;
	private long m_lPdtCtgBUid;
	private long m_lPdtCtgMUid;
	private String m_strPdtCtgBNm;
	private String m_strPdtCtgMNm;
	private String m_strPdtNm;
	private long m_lPdtAmt;
	private String m_strPdtTp;
	private long m_lOdrUid;
	private long m_lSetOdrUid;
	private int m_nSumPdtCnt;
	private long m_lSumTotAmt;
	private long m_lSumSaleAmt;
	private long m_lSumTipAmt;
	private long m_lSumDcAmt;
	private long m_lSumRealSaleAmt;
	
	/**
	 * Protected, so only subclasses or classes in this package create instances; the sum arguments
	 * are the starting totals that the add methods later increase.
	 */
	protected ExDailyPdtSaleStatus(long pdtUid, String strOpenYmd, String strYmd, long saleUid,
			long pdtCtgBUid, long pdtCtgMUid,
			String pdtCtgBNm, String pdtCtgMNm,
			String pdtNm, long pdtAmt, String pdtTp, long odrUid, long setOdrUid,
			int sumPdtCnt, long sumTotAmt, long sumSaleAmt, long sumTipAmt, long sumDcAmt, long sumRealSaleAmt)
	{
		m_lPdtUid = pdtUid;
		m_strOpenYmd = strOpenYmd;
		m_strYmd = strYmd;
		m_lSaleUid = saleUid;
		m_lPdtCtgBUid = pdtCtgBUid;
		m_lPdtCtgMUid = pdtCtgMUid;
		m_strPdtCtgBNm = pdtCtgBNm;
		m_strPdtCtgMNm = pdtCtgMNm;
		m_strPdtNm = pdtNm;
		m_lPdtAmt = pdtAmt;
		m_strPdtTp = pdtTp;
		m_lOdrUid = odrUid;
		m_lSetOdrUid = setOdrUid;
		m_nSumPdtCnt = sumPdtCnt;
		m_lSumTotAmt = sumTotAmt;
		m_lSumSaleAmt = sumSaleAmt;
		m_lSumTipAmt = sumTipAmt;
		m_lSumDcAmt = sumDcAmt;
		m_lSumRealSaleAmt = sumRealSaleAmt;
	}
	
	public long getPdtUid(){		return m_lPdtUid;	}
	public String getOpenYmd(){		return m_strOpenYmd;	}
	public String getYmd(){		return m_strYmd;	}
	public long getSaleUid(){		return m_lSaleUid;	}
	
	public long getPdtCtgBUid(){ return m_lPdtCtgBUid; }
	public long getPDtCtgMUid(){ return m_lPdtCtgMUid; }
	
	/**	대분류 카테고리 이름 */
	public String getPdtCtgBNm(){ return m_strPdtCtgBNm == null ? "" : m_strPdtCtgBNm; }
	/**	중분류 카테고리 이름 */
	public String getPdtCtgMNm(){ return m_strPdtCtgMNm == null ? "" : m_strPdtCtgMNm; }
	
	/**
	 * Category uids and names can be replaced after construction; the name getters above return an
	 * empty string while a name is null.
	 */
	public void setPdtCtgBUid(long lUid){ m_lPdtCtgBUid = lUid; }
	public void setPdtCtgMUid(long lUid){ m_lPdtCtgMUid = lUid; }
	
	public void setPdtCtgBNm(String strNm){ m_strPdtCtgBNm = strNm; }
	public void setPdtCtgMNm(String strNm){ m_strPdtCtgMNm = strNm; }
	
	
	public String getPdtNm(){	return m_strPdtNm;	}
	public long getPdtAmt(){	return m_lPdtAmt;	}
	public void setPdtAmt(long lPdtAmt){	m_lPdtAmt = lPdtAmt;	}
	public int getSumPdtCnt(){		return m_nSumPdtCnt;	}
	public long getSumTotAmt(){		return m_lSumTotAmt;	}
	public long getSumSaleAmt(){	return m_lSumSaleAmt;	}
	public long getSumTipAmt(){		return m_lSumTipAmt;	}
	public long getSumDcAmt(){		return m_lSumDcAmt;		}
	public long getSumRealSaleAmt(){	return m_lSumRealSaleAmt;	}
	
	public long getOdrUid(){ return m_lOdrUid; }
	public long getSetOdrUid(){ return m_lSetOdrUid; }
	
	/**
	 * 합계시에 내용 덧붙이는 함수
	 * @param dtPdtSale
	 */
	public void addPdtSaleStatus(ExDailyPdtSaleStatus dtPdtSale)
	{
		// Only the six sums change; identity, category, unit amount and order uids keep this
		// line's values. Example: a line with count 2 and real sale 6000, merged with a line of
		// count 1 and real sale 3000, ends with count 3 and real sale 9000.
		addRealSaleAmt(dtPdtSale.getSumRealSaleAmt());
		addSaleAmt(dtPdtSale.getSumSaleAmt());
		addTotAmt(dtPdtSale.getSumTotAmt());
		addDcAmt(dtPdtSale.getSumDcAmt());
		addSumPdtCnt(dtPdtSale.getSumPdtCnt());
		addSumTipAmt(dtPdtSale.getSumTipAmt());
	}
	
	public void addTotAmt(long totAmt){		m_lSumTotAmt += totAmt;       }
	public void addSaleAmt(long saleAmt){		m_lSumSaleAmt += saleAmt;       }
	public void addRealSaleAmt(long realSaleAmt){		m_lSumRealSaleAmt += realSaleAmt;       }
	public void addDcAmt(long dcAmt){		m_lSumDcAmt += dcAmt;       }
	public void addSumPdtCnt(int nSumPdtCnt){		m_nSumPdtCnt += nSumPdtCnt;       }
	public void addSumTipAmt(long tipAmt){		m_lSumTipAmt += tipAmt;       }
	
	@Override
	public boolean equals(Object o) {
		// Sale uid, order uids, categories and sums are not compared; null or any other type gives
		// false because instanceof fails.
		if(o instanceof ExDailyPdtSaleStatus)
		{
			ExDailyPdtSaleStatus dPdtSaleStatus = (ExDailyPdtSaleStatus)o;
			if(!m_strOpenYmd.equals(dPdtSaleStatus.getOpenYmd()))
			{
				return false;
			}
			if(m_lPdtUid != dPdtSaleStatus.getPdtUid())
			{
				return false;
			}
			return true;
		}
		return false;
	}
}
