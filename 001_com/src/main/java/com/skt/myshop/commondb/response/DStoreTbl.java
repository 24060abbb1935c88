package com.skt.myshop.commondb.response;

import java.util.ArrayList;

/**
 * 점포테이블 DB 항목 응답 데이터
 *  
 */
public class DStoreTbl extends AbstractDbResponse
{
	/**
	 * Ids default to -1; counts, coordinates and amounts default to 0.
	 */
	private long m_lPosUid = -1;
	private long m_lTblUid = -1;
	private long m_lStorePartUid = -1;
	private String m_strTblNm = null;
	private int m_nTblCapa = 0;
	private String m_strTblStsCd = null;
	private int m_nTblGrpNum = 0;
	private int m_nFrmPntX = 0;
	private int m_nFrmPntY = 0;
	private int m_nToPntX = 0;
	private int m_nToPntY = 0;
	private boolean m_isUseYn = false;

	private long m_lSaleUid = -1;
	private int m_nSaleCstCnt = 0;
	private long m_lSaleUsrUid = -1;
	private String m_strSaleUsrNm = null;
	private String m_strSaleCstMemo = null;
	private long m_lSaleAmt = 0;
	/**
	 * Settlement amount and count are not constructor arguments; they stay 0 until setStlmtAmt_
	 * and setStlmtCnt_ are called.
	 */
	private long m_lStlmtAmt = 0;
	private int m_nStlmtCnt = 0;
	
	private String m_strUseFromYmd = null;
	private String m_strUseFromHms = null;
	
	private ArrayList<DOdr> m_arrOdrList = null;
	private ArrayList<DOdr> m_arrGrpOdrList = null;

	
	/***********************************************

	<STORE_TBL> 점포테이블  
 	
	POS_UID	점포포스아이디 	INTEGER 
	TBL_UID	테이블아이디 	INTEGER 
	STORE_PART_UID	점포파트아이디 	INTEGER 
	TBL_NM	테이블명 	TEXT 
	TBL_CAPA	테이블수용인원 	INTEGER 
	TBL_STS_CD	테이블상태코드 	TEXT 
	TBL_GRP_NUM	테이블그룹번호 	INTEGER 
	FRM_PNT_X	시작점X 	INTEGER 
	FRM_PNT_Y	시작점Y 	INTEGER 
	TO_PNT_X	끝점X 	INTEGER 
	TO_PNT_Y	끝점Y 	INTEGER 
	USE_YN	사용여부 	NUMERIC 
	SALE_UID	판매아이디 	INTEGER 
	SALE_CST_CNT	판매고객수 	INTEGER 
	SALE_USR_UID	판매자아이디 	INTEGER 
	SALE_USR_NM	판매자명 	TEXT 
	SALE_CST_MEMO	판매고객메모 	TEXT 
	SALE_AMT	판매금액 	INTEGER 
	STLMT_AMT	결제금액 	INTEGER 
	STLMT_CNT	결제건수 	INTEGER 
	USE_FROM_YMD	사용시작일자 	TEXT 
	USE_FROM_HMS	사용시작시각 	TEXT 

	  ***********************************************/
	
	/**
	 * 생성자 
	 * @param lPosUid
	 * @param lTblUid
	 * @param lStorePartUid
	 * @param strTblNm
	 * @param nTblCapa
	 * @param strTblStsCd
	 * @param nTblGrpNum
	 * @param nFrmPntX
	 * @param nFrmPntY
	 * @param nToPntX
	 * @param nToPntY
	 * @param bUseYn
	 * @param lSaleUid
	 * @param nSaleCstCnt
	 * @param lSaleUsrUid
	 * @param strSaleUsrNm
	 * @param strSaleCstMemo
	 * @param lSaleAmt
	 * @param strUseFromYmd
	 * @param strUseFromHms
	 */
	protected DStoreTbl (long lPosUid, long lTblUid, long lStorePartUid, String strTblNm, int nTblCapa, String strTblStsCd, int nTblGrpNum, 
			int nFrmPntX, int nFrmPntY, int nToPntX, int nToPntY, boolean bUseYn, long lSaleUid, int nSaleCstCnt, long lSaleUsrUid, 
			String strSaleUsrNm, String strSaleCstMemo, long lSaleAmt, String strUseFromYmd, String strUseFromHms)
	{
		// Unique ID 
		super(lTblUid);

		// The table uid is the unique id passed to the superclass.
		m_lPosUid = lPosUid;
		m_lTblUid = lTblUid; 
		m_lStorePartUid = lStorePartUid;
		m_strTblNm = strTblNm;
		m_nTblCapa = nTblCapa;
		m_strTblStsCd = strTblStsCd;
		m_nTblGrpNum = nTblGrpNum;
		// The from and to points are stored as given; nothing here checks that the from-point lies
		// before the to-point.
		m_nFrmPntX = nFrmPntX;
		m_nFrmPntY = nFrmPntY;
		m_nToPntX = nToPntX;
		m_nToPntY = nToPntY;
		m_isUseYn = bUseYn;
		m_lSaleUid = lSaleUid;
		m_nSaleCstCnt = nSaleCstCnt;
		m_lSaleUsrUid = lSaleUsrUid;
		m_strSaleUsrNm = strSaleUsrNm;
		m_strSaleCstMemo = strSaleCstMemo;
		m_lSaleAmt = lSaleAmt;
		m_strUseFromYmd = strUseFromYmd;
		m_strUseFromHms = strUseFromHms;
		
		// Both order lists start empty, so addOdr and addGrpOdr work right after construction.
		m_arrOdrList = new ArrayList<DOdr>();
		m_arrGrpOdrList = new ArrayList<DOdr>();
	}


	public long getPosUid() 
	{
		return m_lPosUid;
	}

	public long getTblUid() 
	{
		return m_lTblUid;
	}

	public long getStorePartUid() 
	{
		return m_lStorePartUid;
	}

	public String getTblNm() 
	{
		return m_strTblNm;
	}

	public int getTblCapa() 
	{
		return m_nTblCapa;
	}

	public String getTblStsCd() 
	{
		return m_strTblStsCd;
	}

	public int getTblGrpNum() 
	{
		return m_nTblGrpNum;
	}

	public int getFrmPntX() 
	{
		return m_nFrmPntX;
	}

	public int getFrmPntY() 
	{
		return m_nFrmPntY;
	}

	public int getToPntX() 
	{
		return m_nToPntX;
	}

	public int getToPntY() 
	{
		return m_nToPntY;
	}

	public boolean isUseYn() 
	{
		return m_isUseYn;
	}

	public long getSaleUid() 
	{
		return m_lSaleUid;
	}

	public int getSaleCstCnt() 
	{
		return m_nSaleCstCnt;
	}

	public long getSaleUsrUid() 
	{
		return m_lSaleUsrUid;
	}

	public String getSaleUsrNm() 
	{
		return m_strSaleUsrNm;
	}

	public String getSaleCstMemo() 
	{
		return m_strSaleCstMemo;
	}

	public long getSaleAmt() 
	{
		return m_lSaleAmt;
	}

	public long getStlmtAmt() 
	{
		return m_lStlmtAmt;
	}

	public int getStlmtCnt() 
	{
		return m_nStlmtCnt;
	}
	
	public String getUseFromYmd()
	{
		return m_strUseFromYmd;
	}
	
	public String getUseFromHms()
	{
		return m_strUseFromHms;
	}
	
	public ArrayList<DOdr> getOdrList()
	{
		return m_arrOdrList;
	}
	
	/**
	 * Keeps the caller's list reference, not a copy. After a null argument, addOdr throws
	 * NullPointerException, while getSaleAmtTbl returns 0.
	 */
	public void setOdrList(ArrayList<DOdr> arrOdrList)
	{
		m_arrOdrList = arrOdrList;
	}
	
	public void addOdr(DOdr odr)
	{
		m_arrOdrList.add(odr);
	}
	
	public ArrayList<DOdr> getGrpOdrList()
	{
		return m_arrGrpOdrList;
	}
	
	/**
	 * Keeps the caller's list reference; after a null argument, addGrpOdr throws
	 * NullPointerException.
	 */
	public void setGrpOdrList(ArrayList<DOdr> arrGrpOdrList)
	{
		m_arrGrpOdrList = arrGrpOdrList;
	}
	
	public void addGrpOdr(DOdr odr)
	{
		m_arrGrpOdrList.add(odr);
	}

	/**
	 * 테이블 정산금액 설정
	 */
	protected void setStlmtAmt_(long lStlmtAmt) 
	{
		m_lStlmtAmt = lStlmtAmt;
	}

	/**
	 * 테이블 정산건수 설정
	 */
	protected void setStlmtCnt_(int nStlmtCnt) 
	{
		m_nStlmtCnt = nStlmtCnt;
	}
	
	/**
	 * 테이블 주문 목록의 판매금액 합계 
	 */
	public long getSaleAmtTbl() 
	{
		// Sums getSaleAmt over m_arrOdrList only; group orders and the m_lSaleAmt field are not
		// included. For example, orders of 3000 and 4500 give 7500, and a null or empty list gives
		// 0.
		long lTotalAmt = 0;
		
		for(int i=0; (m_arrOdrList != null) && (i<m_arrOdrList.size()); i++)
		{
			lTotalAmt = lTotalAmt + m_arrOdrList.get(i).getSaleAmt();
		} 
		
		return lTotalAmt;
	}
}
