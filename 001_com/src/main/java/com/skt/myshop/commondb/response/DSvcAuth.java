package com.skt.myshop.commondb.response;

/**
 * 서비스 권한
 *
 */
public class DSvcAuth extends AbstractDbResponse 
{
	/**
	 * The uid defaults to -1, and the public constructor keeps that value.
	 */
	private long m_lSvcAuthUid = -1;
	private String m_strSvcCd = null;
	private boolean m_bJoinYn = false;
	private String m_strOnOff = null;
	private String m_strStlmtSts = null;
	private String m_strPlanedPayDay = null;
	private String m_strFocEndYmd = null;
	private long m_lPromoEnd = 0;
	private String m_strSvcGrpCd = null;
	
	/**
	 * 심플 생성자
	 * @param strSvcCd
	 * @param bJoinYn
	 * @param strOnOff
	 * @param strStlmtSts
	 * @param strPlanedPayday
	 * @param strFocEndYmd
	 * @param lPromoEnd
	 * @param strSvcGrpCd
	 */
	public DSvcAuth(String strSvcCd, boolean bJoinYn, String strOnOff, String strStlmtSts, String strPlanedPayday,
			String strFocEndYmd, long lPromoEnd, String strSvcGrpCd) 
	{
		// Delegates with -1 as the uid, which also becomes the unique id in the superclass.
		this(-1, strSvcCd, bJoinYn, strOnOff, strStlmtSts, strPlanedPayday, strFocEndYmd, lPromoEnd, strSvcGrpCd);
	}

	/**
	 * 원본 생성자
	 * @param lSvcAuthUid
	 * @param strSvcCd
	 * @param bJoinYn
	 * @param strOnOff
	 * @param strStlmtSts
	 * @param strPlanedPayday
	 * @param strFocEndYmd
	 * @param lPromoEnd
	 * @param strSvcGrpCd
	 */
	protected DSvcAuth(long lSvcAuthUid, String strSvcCd, boolean bJoinYn, String strOnOff, String strStlmtSts, String strPlanedPayday,
			String strFocEndYmd, long lPromoEnd, String strSvcGrpCd) 
	{
		// The auth uid becomes the unique id before the other fields are stored.
		super(lSvcAuthUid);
		
		m_lSvcAuthUid = lSvcAuthUid;
		m_strSvcCd = strSvcCd;
		m_bJoinYn = bJoinYn;
		m_strOnOff = strOnOff;
		m_strStlmtSts = strStlmtSts;
		m_strPlanedPayDay  = strPlanedPayday;
		m_strFocEndYmd = strFocEndYmd;
		m_lPromoEnd   = lPromoEnd;
		m_strSvcGrpCd = strSvcGrpCd;
	}

	public long getSvcAuthUid() 
	{
		return m_lSvcAuthUid;
	}

	public String getSvcCd() 
	{
		return m_strSvcCd;
	}

	public boolean isJoinYn() 
	{
		return m_bJoinYn;
	}

	public String getSvcOnOff() 
	{
		return m_strOnOff;
	}

	public String getStlmtSts() 
	{
		return m_strStlmtSts;
	}

	/**
	 * Returns the value passed as strPlanedPayday.
	 */
	public String getXPrdYmd() 
	{
		return m_strPlanedPayDay;
	}

	public String getFocEndYmd() 
	{
		return m_strFocEndYmd;
	}

	public long getPromoEnd() 
	{
		return m_lPromoEnd;
	}
	
	public String getSvcGrpCd() 
	{
		return m_strSvcGrpCd;
	}

}
