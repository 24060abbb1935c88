package com.skt.myshop.commondb.response;

/**
 * 주문취소상태 내역 데이터
 */
public class ExDailyOdrCancelStatus {
	/**
	 * Receipt number, returned by getReceipt.
	 */
	private String m_strReceipt;
	/** 파트너스 번호 */
	private String m_strPartName;
	/** 테이블 번호 or 테이블이름 */
	private String m_strTableName;
	/** 주문시간 yyyyMMddHHmmss */
	private String m_strOdrHms;
	/** 취소시간 yyyyMMddHHmmss */
	private String m_strCnclHms;
	private String m_strPdtNm;
	private int m_nCount;
	private long m_lCnclAmt;
	private long m_lSaleUid;
	private String m_strOpenYmd;
	
	
	/**
	 * 
	 * @param strPartNumber			파트너스 번호
	 * @param strTableNumber		테이블 번호 or 테이블 이름
	 * @param strReceipt			영수증 번호
	 * @param strOdrHms				주문시간 yyyyMMddHHmmss
	 * @param strCnclHms			취소시간 yyyyMMddHHmmss
	 * @param strPdtNm				상품명
	 * @param nCnt					취소 개수
	 * @param nCnclAmt				취소 금액
	 * @param strOpenYmd			개점일자
	 * @param lSaleUid				SaleUid
	 */
	public ExDailyOdrCancelStatus(String strPartNumber, String strTableNumber, String strReceipt, String strOdrHms, String strCnclHms, String strPdtNm, int nCnt, long nCnclAmt, String strOpenYmd, long lSaleUid)
	{
		m_strReceipt = strReceipt;
		// The partner number parameter is kept in m_strPartName and returned by getPartName.
		m_strPartName = strPartNumber;
		m_strTableName = strTableNumber;
		m_strOdrHms = strOdrHms;
		m_strCnclHms = strCnclHms;
		m_strPdtNm = strPdtNm;
		// The count is always stored as non-negative, whatever sign is passed: -2 becomes 2. The
		// amount on the next line keeps its sign.
		m_nCount = Math.abs(nCnt);
		m_lCnclAmt = nCnclAmt;
		m_strOpenYmd = strOpenYmd;
		m_lSaleUid = lSaleUid;
	}
	
	/**
	 * 접수번호
	 * @return 접수번호
	 */
	public String getReceipt() {
		return m_strReceipt;
	}
	
	/**
	 * @return 파트너스번호
	 */
	public String getPartName(){
		return m_strPartName;
	}
	
	
	/**
	 * @return 테이블 이름
	 */
	public String getTableName(){
		return m_strTableName;
	}
	

	/**
	 * @return 주문시간(yyyyMMddHHmmss)
	 */
	public String getOdrHms()
	{
		return m_strOdrHms;
	}
	
	
	/**
	 * @return 취소시간(yyyyMMddHHmmss)
	 */
	public String getCnclHms()
	{
		return m_strCnclHms;
	}

	/**
	 * @return 상품명
	 */
	public String getPdtNm()
	{
		return m_strPdtNm;
	}
	
	/**
	 * @return 취소개수
	 */
	public int getCount()
	{
		return m_nCount;
	}

	/**
	 * @return 취소 금액
	 */
	public long getCnclAmt()
	{
		return m_lCnclAmt;
	}
	
	public long getSaleUid(){
		return m_lSaleUid;
	}
	
	public String getStoreOpenYmd(){
		return m_strOpenYmd;
	}
}
