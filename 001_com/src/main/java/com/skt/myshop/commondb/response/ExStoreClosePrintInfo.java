/*
 * Holds one row of the closing printout: either a product line with type, name, count and amount,
 * optionally tagged with a category, or a date and memo line with an amount. addAmt and addCnt let
 * callers merge several rows into one, and the key constants name the matching map keys.
 */
package com.skt.myshop.commondb.response;

import android.text.TextUtils;

public class ExStoreClosePrintInfo {
	// 마감출력리스트용 Key name값 지정을 위한 정의
	public static final String CNM_PDT_TP = "tp";
	public static final String CNM_PDT_NM = "nm";
	public static final String CNM_PDT_CNT = "cnt";
	public static final String CNM_SALE_AMT = "amt";
	
	// 분류별 매출현황 추가
	public static final String CNM_CTG_UID = "ctg_uid";
	public static final String CNM_CTG_NM = "ctg_nm";
	
	private String strPdtTp;
	private String strPdtNm;
	private int    nCnt = 0;
	private long   lAmt = 0;
	
	/**
	 * The -1 default means no category uid was given.
	 */
	private long lPrtPdtCtgUid = -1;		// 분류별 매출 내역 추가 (음수에 따른 비교기준을 IDX 고려하다보니 0이 아닌 -1을 사용)
	private String strCtgNm;				// 분류별 매출 내역 추가 (Group By항목이자 추가 항목..)
	
	// 거래년월일, 적요
	private String strDate;
	private String strMemo;
	
	private boolean bLineSpace = false;

	public ExStoreClosePrintInfo(String pdtTp, String pdtNm, int cnt, long amt)
	{
		strPdtTp = pdtTp;
		strPdtNm = pdtNm;
		nCnt     = cnt;
		lAmt     = amt;
		
	}
	
	// 분류별 매출 내역 출력용 추가
	public ExStoreClosePrintInfo(String pdtTp, String pdtNm, int cnt, long amt, long ctgUid, String ctgNm)
	{
		strPdtTp = pdtTp;
		strPdtNm = pdtNm;
		nCnt     = cnt;
		lAmt     = amt;
		
		lPrtPdtCtgUid = ctgUid;
		// An empty or null category name leaves strCtgNm null.
		if(!TextUtils.isEmpty(ctgNm))
		{
			strCtgNm	= ctgNm;
		}
	}
	
	public ExStoreClosePrintInfo(String date, String memo,
			long amt)
	{
		strDate		= date;

		// A null or empty memo is stored as "", while the product fields stay null and the count
		// 0.
		if(TextUtils.isEmpty(memo))
		{
			strMemo 	= "";
		}
		else
		{
			strMemo		= memo;
		}

		lAmt 		= amt;
	}
	
	public String getPdtTp()
	{
		return strPdtTp;
	}
	
	public String getPdtNm()
	{
		return strPdtNm;
	}
	
	public int getCnt()
	{
		return nCnt;
	}
	
	public long getAmt()
	{
		return lAmt;
	}
	
	public long getCtgUid() {
		return lPrtPdtCtgUid;
	}
	
	public String getCtgNm() {
		return strCtgNm;
	}
	
	public String getDate() {
		return strDate;
	}
	public String getMemo() {
		return strMemo;
	}
	
	public boolean isLineSpace()
	{
		return bLineSpace;
	}

	/**
	 * Adds to the amount, so callers can fold a further record into this row.
	 */
	public void addAmt(long amt)
	{
		lAmt += amt;
	}

	public void addCnt(int cnt)
	{
		nCnt += cnt;
	}
	
	public void setPdtNm(String pdtNm)
	{
		strPdtNm = pdtNm;
	}
	
	public void setLineSpace(boolean bSpace)
	{
		bLineSpace = bSpace;
	}
}
