/*
 * Holds one cash in/out history row joined with user name, memo text and store opening time.
 * End-of-day totals merge rows: isSameSettlementMtdCd tests whether two rows share a settlement
 * method code, and add folds one row's amount and count into another. Because the count starts at
 * 1, merging three single rows gives a count of 3.
 */
package com.skt.myshop.commondb.response;

/**
 * 현금 입출금 내역 (csh_his 테이블 + 사용자명, 메모, 영업 시작 시각 조인 정보).
 * 마감 집계에서는 같은 결제방법코드의 내역을 add로 합쳐 금액과 건수를 센다.
 */
public class DCshHis extends AbstractDbResponse {
	private long m_lPosUid;
	private String m_strStoreOpenYmd;
	private long m_lCshUid;
	private long m_lStlmtUid;
	private String m_strStlmtMtdCd;
	private long m_lAmt;
	private long m_lBlc;
	private long m_lUsrUid;
	private long m_lMemoUid;
	private String m_strRegDttm;
	private String m_strUsrNm;
	private String m_strMemoTxt;
	private String m_strStoreOpenHms;
	// 합쳐진 내역 건수
	private int m_nCount = 1;

	/**
	 * The cash UID doubles as the key handed to AbstractDbResponse.
	 */
	protected DCshHis(long posUid, String storeOpenYmd, long cshUid, long stlmtUid, String stlmtMtdCd, long amt, long blc, long usrUid, long memoUid, String regDttm, String usrNm, String memoTxt, String storeOpenHms) {
		super(cshUid);
		m_lPosUid = posUid;
		m_strStoreOpenYmd = storeOpenYmd;
		m_lCshUid = cshUid;
		m_lStlmtUid = stlmtUid;
		m_strStlmtMtdCd = stlmtMtdCd;
		m_lAmt = amt;
		m_lBlc = blc;
		m_lUsrUid = usrUid;
		m_lMemoUid = memoUid;
		m_strRegDttm = regDttm;
		m_strUsrNm = usrNm;
		m_strMemoTxt = memoTxt;
		m_strStoreOpenHms = storeOpenHms;
	}

	/**
	 * 결제방법코드가 같은 내역인지
	 */
	public boolean isSameSettlementMtdCd(DCshHis cshHis) {
		// A null code never matches, not even another null. The argument itself must not be null.
		return m_strStlmtMtdCd != null && m_strStlmtMtdCd.equals(cshHis.getStlmtMtdCd());
	}

	/**
	 * 금액과 건수를 합친다.
	 */
	public void add(DCshHis cshHis) {
		// Only amount and count are merged; balance, dates, user and memo keep this row's values.
		// Example: amount 1000 with count 1, plus amount 500 with count 2, gives 1500 and 3.
		m_lAmt += cshHis.getAmt();
		m_nCount += cshHis.getCount();
	}

	public int getCount() {
		return m_nCount;
	}

	public String getStoreOpenYmd() {
		return m_strStoreOpenYmd;
	}

	public String getStlmtMtdCd() {
		return m_strStlmtMtdCd;
	}

	public long getAmt() {
		return m_lAmt;
	}

	public long getBlc() {
		return m_lBlc;
	}

	public String getRegDttm() {
		return m_strRegDttm;
	}

	public String getUserName() {
		return m_strUsrNm;
	}

	public String getMemoTxt() {
		return m_strMemoTxt;
	}

	public String getStoreOpenHms() {
		return m_strStoreOpenHms;
	}
}
