package com.skt.myshop.commondb.response;

/**
 * 점포 서비스 상태 DB 항목 응답 데이터
 *
 */
public class DStoreSvcSts extends AbstractDbResponse
{
	/**
	 * Long ids start at -1 and strings at null; the constructor assigns every field, so these
	 * defaults never outlast construction.
	 */
	private long m_lStoreSvcStsUid = -1;
	private long m_lStoreUid = -1;
	private long m_lPosUid = -1;
	private long m_lStoreSvcUid = -1;
	private String m_strStlmtId = null;
	private String m_strSvcId = null;
	private String m_strSvcStsCd = null;
	private boolean m_isNextUseYn = false;
	private boolean m_isUseYn = false;
	private String m_strRegDttm = null;
	private boolean m_isFocYn = false;
	private String m_strFocEndYmd = null;
	private long m_lPromoUid = -1;
	private long m_lRegUsrUid = -1;
	private String m_strEdtDttm = null;
	private long m_lEdtUsrUid = -1;
	private String m_strWdrwReqDttm = null;
	private String m_strWdrwDttm = null;
	
	/***********************************************

	 	<STORE_SVC_STS_TBL> 점포서비스상태테이블  
	 	
		STORE_SVC_STS_UID	점포서비스상태아이디 	INTEGER 
		STORE_UID	점포아이디 	INTEGER 
		POS_UID	포스아이디 	INTEGER 
		STORE_SVC_UID	점포서비스아이디 	INTEGER 
		STLMT_ID	정산아이디 	TEXT 
		SVC_ID	서비스아이디 	TEXT 
		SVC_STS_CD	서비스상태코드 	TEXT 
		NEXT_USE_YN	후속사용여부 	NUMERIC 
		USE_YN	사용여부 	NUMERIC 
		REG_DTTM	등록일시 	TEXT 
		FOC_YN	FOC여부 	NUMERIC 
		FOC_END_YMD	FOC종료일자 	TEXT 
		PROMO_UID	프로모션아이디 	INTEGER 
		REG_USR_UID	등록자아이디 	INTEGER 
		EDT_DTTM	수정일시 	TEXT 
		EDT_USR_UID	수정자아이디 	INTEGER 
		WDRW_REQ_DTTM	철회신청일시 	TEXT 
		WDRW_DTTM	철회일시 	TEXT 
	
	 ***********************************************/
	
	
	/**
	 * 생성자
	 * @param lStoreSvcStsUid
	 * @param lStoreUid
	 * @param lPosUid
	 * @param lStoreSvcUid
	 * @param strStlmtId
	 * @param strSvcId
	 * @param strSvcStsCd
	 * @param isNextUseYn
	 * @param isUseYn
	 * @param strRegDttm
	 * @param isFocYn
	 * @param strFocEndYmd
	 * @param lPromoUid
	 * @param lRegUsrUid
	 * @param strEdtDttm
	 * @param lEdtUsrUid
	 * @param strWdrwReqDttm
	 * @param strWdrwDttm
	 */
	protected DStoreSvcSts (long lStoreSvcStsUid, long lStoreUid, long lPosUid, long lStoreSvcUid, String strStlmtId, String strSvcId,
			String strSvcStsCd, boolean isNextUseYn, boolean isUseYn, String strRegDttm, boolean isFocYn, String strFocEndYmd, 
			long lPromoUid, long lRegUsrUid, String strEdtDttm, long lEdtUsrUid, String strWdrwReqDttm, String strWdrwDttm)
	{
		// Unique ID 
		super(lStoreSvcStsUid);
		
		// The status uid is both the unique id passed to the superclass and this field, so
		// getStoreSvcStsUid always matches it.
		m_lStoreSvcStsUid = lStoreSvcStsUid;
		m_lStoreUid = lStoreUid;
		m_lPosUid = lPosUid;
		m_lStoreSvcUid = lStoreSvcUid;
		m_strStlmtId = strStlmtId;
		m_strSvcId = strSvcId;
		m_strSvcStsCd = strSvcStsCd;
		// NEXT_USE_YN, USE_YN and FOC_YN are NUMERIC columns; they arrive here already as
		// booleans.
		m_isNextUseYn = isNextUseYn;
		m_isUseYn = isUseYn;
		// Date and date-time values are kept as the TEXT column strings, unparsed; a null argument
		// is stored as null.
		m_strRegDttm = strRegDttm;
		m_isFocYn = isFocYn;
		m_strFocEndYmd = strFocEndYmd;
		m_lPromoUid = lPromoUid;
		m_lRegUsrUid = lRegUsrUid;
		m_strEdtDttm = strEdtDttm;
		m_lEdtUsrUid = lEdtUsrUid;
		m_strWdrwReqDttm = strWdrwReqDttm;
		m_strWdrwDttm = strWdrwDttm;
	}

	/**
	 * 점포 서비스 상태 고유 아이디 
	 * @return
	 */
	public long getStoreSvcStsUid() 
	{
		return m_lStoreSvcStsUid;
	}

	public long getStoreUid() 
	{
		return m_lStoreUid;
	}

	public long getPosUid() 
	{
		return m_lPosUid;
	}

	public long getStoreSvcUid() 
	{
		return m_lStoreSvcUid;
	}

	public String getStlmtId() 
	{
		return m_strStlmtId;
	}

	public String getSvcId() 
	{
		return m_strSvcId;
	}

	public String getSvcStsCd() 
	{
		return m_strSvcStsCd;
	}

	public boolean isNextUseYn() 
	{
		return m_isNextUseYn;
	}

	public boolean isUseYn() 
	{
		return m_isUseYn;
	}

	public String getRegDttm() 
	{
		return m_strRegDttm;
	}

	public boolean isFocYn() 
	{
		return m_isFocYn;
	}

	public String getFocEndYmd() 
	{
		return m_strFocEndYmd;
	}

	public long getPromoUid() 
	{
		return m_lPromoUid;
	}

	public long getRegUsrUid() 
	{
		return m_lRegUsrUid;
	}

	public String getEdtDttm() 
	{
		return m_strEdtDttm;
	}

	public long getEdtUsrUid() 
	{
		return m_lEdtUsrUid;
	}

	public String getWdrwReqDttm() 
	{
		return m_strWdrwReqDttm;
	}

	public String getWdrwDttm() 
	{
		return m_strWdrwDttm;
	}	
}
