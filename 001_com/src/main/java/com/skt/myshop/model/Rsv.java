/*
 * Holds one reservation row: when it is booked, for how many customers, contact details, and the
 * sale and settlement it is tied to. The constructor is private, so instances come only from
 * createEmptyRsv, with every field at its default. convertToStringArr and getColumnNames each list
 * fifteen entries in the same order, and booleans are written as "true" or "false". The
 * reservation uid, not the POS uid that comes first in the arrays, serves as the unique id.
 */
package com.skt.myshop.model;

/**
 * 예약 테이블 클래스
 */
public class Rsv extends BaseTableModel {
	
	private long m_lPosUid = -1;
	private long m_lRsvUid = -1;
	private String m_strRsvYmd = "";			/* 예약일 */
	private String m_strRsvHms = "";			/* 예약시작시간 */
	private int m_nRsvOtptMin = 0;				/* 예약시간 */
	private int m_nRsvCstCnt = 0;				/* 고객인원 */
	private String m_strRsvNm = "";				/* 고객명 ( 예약명 ) */
	private String m_strRsvMb = "";				/* 연락처 */
	private boolean m_bRsvUseYn = false;		/* 사용여부 */
	private String m_strCmt = "";				/* 메모 */
	private String m_strOpenYmd = "";			/* 오픈일 */
	private long m_lSaleUid = -1;				/* 매출고유번호 */
	/**
	 * This is the only boolean that starts true, so a new reservation reports isStlmtYn as true
	 * until setStlmtYn(false) is called.
	 */
	private boolean m_bStlmtYn = true;
	private long m_lStlmtUid = -1;
	private String m_strRegDttm = "";
	
	
	@Override
	public long getUniqID() {
		return m_lRsvUid;
	}
	

	@Override
	public String[] convertToStringArr() {
		// Pairs with getColumnNames by position. For example, index 10 holds m_strOpenYmd and
		// index 10 of the names is "store_open_ymd". Null strings come out as "null".
		return new String[] {
				String.valueOf(m_lPosUid)	
				, String.valueOf(m_lRsvUid)
				, String.valueOf(m_strRsvYmd)
				, String.valueOf(m_strRsvHms)
				, String.valueOf(m_nRsvOtptMin)
				, String.valueOf(m_nRsvCstCnt)
				, String.valueOf(m_strRsvNm)
				, String.valueOf(m_strRsvMb)
				, String.valueOf(m_bRsvUseYn)
				, String.valueOf(m_strCmt)
				, String.valueOf(m_strOpenYmd)
				, String.valueOf(m_lSaleUid)
				, String.valueOf(m_bStlmtYn)
				, String.valueOf(m_lStlmtUid)
				, String.valueOf(m_strRegDttm)
		};
	}

	@Override
	public String[] getColumnNames() {
		// Unlike the other models, there is no static copy of this list, so the column names are
		// only reachable through an instance. A new array is built on each call.
		return new String[] {
				  "pos_uid"
				, "rsv_uid"
				, "rsv_ymd"
				, "rsv_hms"
				, "rsv_otpt_min"
				, "rsv_cst_cnt"
				, "rsv_nm"
				, "rsv_mb"
				, "rsv_use_yn"
				, "cmt"
				, "store_open_ymd"
				, "sale_uid"
				, "stlmt_yn"
				, "stlmt_uid"
				, "reg_dttm"
		};
	}
	
	/**
	 * Keeping the constructor private sends all creation through createEmptyRsv and stops other
	 * classes from extending this one.
	 */
	private Rsv() {
		
	}
	
	
	/**
	 * Each call returns a new, separate instance with defaults: -1 for uids, 0 for counts, empty
	 * strings, and false except for the settlement flag.
	 */
	public static Rsv createEmptyRsv() {
		return new Rsv();
	}


	/**
	 * Reads the value stored by setPosUid, which is written out under column "pos_uid".
	 */
	public long getM_lPosUid() {
		return m_lPosUid;
	}


	public void setPosUid(long m_lPosUid) {
		this.m_lPosUid = m_lPosUid;
	}


	public long getRsvUid() {
		return m_lRsvUid;
	}


	public void setRsvUid(long m_lRsvUid) {
		this.m_lRsvUid = m_lRsvUid;
	}


	public String getRsvYmd() {
		return m_strRsvYmd;
	}


	public void setRsvYmd(String m_strRsvYmd) {
		this.m_strRsvYmd = m_strRsvYmd;
	}


	public String getRsvHms() {
		return m_strRsvHms;
	}


	public void setRsvHms(String m_strRsvHms) {
		this.m_strRsvHms = m_strRsvHms;
	}


	public int getRsvOtptMin() {
		return m_nRsvOtptMin;
	}


	/**
	 * Stored as a whole number of minutes and written out under "rsv_otpt_min".
	 */
	public void setRsvOtptMin(int m_nRsvOtptMin) {
		this.m_nRsvOtptMin = m_nRsvOtptMin;
	}


	public int getRsvCstCnt() {
		return m_nRsvCstCnt;
	}


	public void setRsvCstCnt(int m_nRsvCstCnt) {
		this.m_nRsvCstCnt = m_nRsvCstCnt;
	}


	public String getRsvNm() {
		return m_strRsvNm;
	}


	public void setRsvNm(String m_strRsvNm) {
		this.m_strRsvNm = m_strRsvNm;
	}


	public String getRsvMb() {
		return m_strRsvMb;
	}


	public void setRsvMb(String m_strRsvMb) {
		this.m_strRsvMb = m_strRsvMb;
	}


	public boolean isRsvUseYn() {
		return m_bRsvUseYn;
	}


	public void setRsvUseYn(boolean m_bRsvUseYn) {
		this.m_bRsvUseYn = m_bRsvUseYn;
	}


	public String getCmt() {
		return m_strCmt;
	}


	/**
	 * The parameter name differs, but the value goes into m_strCmt and is written out under column
	 * "cmt".
	 */
	public void setCmt(String m_strMemo) {
		this.m_strCmt = m_strMemo;
	}


	public String getOpenYmd() {
		return m_strOpenYmd;
	}


	/**
	 * This value is written out under column "store_open_ymd", not under a column named after the
	 * open date.
	 */
	public void setOpenYmd(String m_strOpenYmd) {
		this.m_strOpenYmd = m_strOpenYmd;
	}


	public long getSaleUid() {
		return m_lSaleUid;
	}


	public void setSaleUid(long m_lSaleUid) {
		this.m_lSaleUid = m_lSaleUid;
	}


	public boolean isStlmtYn() {
		return m_bStlmtYn;
	}


	public void setStlmtYn(boolean m_bStlmtYn) {
		this.m_bStlmtYn = m_bStlmtYn;
	}


	public long getStlmtUid() {
		return m_lStlmtUid;
	}


	/**
	 * Starts at -1, the same no-value default used by the sale uid and the other uids.
	 */
	public void setStlmtUid(long m_lStlmtUid) {
		this.m_lStlmtUid = m_lStlmtUid;
	}


	public String getRegDttm() {
		return m_strRegDttm;
	}


	public void setRegDttm(String m_strRegDttm) {
		this.m_strRegDttm = m_strRegDttm;
	}

}
