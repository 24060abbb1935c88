/*
 * Carries one user row as a read-only response object, plus a replaceable list of DSvcAuth service
 * permissions attached after construction. The protected constructor takes every column including
 * the numeric user id and store group id. The public constructor fills those two with -1 and null
 * for a user not yet stored. The user id, mobile number and phone number are kept as stored. Each
 * has two getters: one returns the raw stored text, and the other returns it after passing it
 * through CipherUtils.decodeAES256.
 */
package com.skt.myshop.commondb.response;

import com.skt.myshop.commonsys.cipher.CipherUtils;

import java.util.ArrayList;

public class DUsr extends AbstractDbResponse
{
	/**
	 * Starts as an empty list, so getSvcAuthList returns an empty list rather than null until
	 * setSvcAuthList replaces it; passing null to the setter removes that guarantee.
	 */
	private ArrayList<DSvcAuth> m_arrSvcAuth = new ArrayList<DSvcAuth>();
	
	private long m_lUsrUid = -1;
	private String m_strStoreGrpId = null;  
	private String m_strUsrId = null;
	private String m_strEncUsrPw = null;
	private String m_strUsrNm = null;
	private String m_strUsrMb = null;
	private String m_strUsrPhn = null;
	private String m_strGndrCd = null;
	private String m_strUsrBthd = null;
	private String m_strClndrTp = null;
	private String m_strMail = null;
	private boolean m_isMailRcvYn = false;
	private long m_lUsrAddrUid = -1;
	private String m_strUsrAddrDtl = null;
	private String m_strRegDttm = null;
	private long m_lRegUsrUid = -1;
	private String m_strEdtDttm = null;
	private long m_lEdtUsrUid = -1;
	private long m_lAgcyUid = -1;
	private String m_strMngGrpCfg = null;
	private boolean m_isUseYn = false;
	private String m_strAddrTp = null;
	private String m_strLastLoginDttm = null;
	private String m_strPwChgPlnYmd = null;
	private boolean m_isMbAuthYn = false;
	private String m_strRegUsrNm = null;
	private String m_strEdtUsrNm = null;
	private long m_lStoreUid = -1;
	private String m_strUsrAuthCd = null;
	
	/***********************************************

		<USR_TBL> 사용자테이블  
	 	
		STORE_GRP_ID	점포그룹아이디 	TEXT 
		USR_UID	사용자아이디 	INTEGER 
		USR_ID	사용자아이디 	TEXT 
		ENC_USR_PW	암호화사용자비밀번호 	TEXT 
		USR_NM	사용자명 	TEXT 
		USR_MB	사용자휴대전화 	TEXT 
		USR_PHN	사용자전화번호 	TEXT 
		GNDR_CD	성별코드 	TEXT 
		USR_BTHD	사용자생년월일 	TEXT 
		CLNDR_TP	달력형태 	TEXT 
		MAIL	메일 	TEXT 
		MAIL_RCV_YN	메일수신여부 	NUMERIC 
		USR_ADDR_UID	사용자주소아이디 	INTEGER 
		USR_ADDR_DTL	사용자주소상세 	TEXT 
		REG_DTTM	등록일시 	TEXT 
		REG_USR_UID	등록자아이디 	INTEGER 
		EDT_DTTM	수정일시 	TEXT 
		EDT_USR_UID	수정자아이디 	INTEGER 
		AGCY_UID	대리점아이디 	INTEGER 
		MNG_GRP_CFG	관리단체구성 	TEXT 
		USE_YN	사용여부 	NUMERIC 
		ADDR_TP	주소형태 	TEXT 
		LAST_LOGIN_DTTM	최종로그인일시 	TEXT 
		PW_CHG_PLN_YMD	비밀번호변경예정일자 	TEXT 
		MB_AUTH_YN	휴대전화인증여부 	NUMERIC 
		REG_USR_NM	등록사용자명 	TEXT 
		EDT_USR_NM	수정사용자명 	TEXT 
		STORE_UID	점포아이디 	INTEGER 
		USR_AUTH_CD	사용자권한코드 	TEXT 

	 ***********************************************/

	protected DUsr(long lUsrUid, String strStoreGrpId, String strUsrId, String strEncUsrPw, String strUsrNm, String strUsrMb, String strUsrPhn, 
			String strGndrCd, String strUsrBthd, String strClndrTp, String strMail, boolean isMailRcvYn, long lUsrAddrUid, String strUsrAddrDtl, 
			String strRegDttm, long lRegUsrUid, String strEdtDttm, long lEdtUsrUid, long lAgcyUid, String strMngGrpCfg, boolean isUseYn, 
			String strAddrTp, String strLastLoginDttm, String strPwChgPlnYmd, boolean isMbAuthYn, String strRegUsrNm, String strEdtUsrNm, 
			long lStoreUid, String strUsrAuthCd)
	{
		// Unique ID 
		super(lUsrUid);

		// The user id is stored here and also handed to the superclass as the unique id, so both
		// always hold the same value.
		m_lUsrUid = lUsrUid;  
		m_strStoreGrpId = strStoreGrpId;
		m_strUsrId = strUsrId;
		m_strEncUsrPw = strEncUsrPw;
		m_strUsrNm = strUsrNm;
		m_strUsrMb = strUsrMb;
		m_strUsrPhn = strUsrPhn;
		m_strGndrCd = strGndrCd;
		m_strUsrBthd = strUsrBthd;
		m_strClndrTp = strClndrTp;
		m_strMail = strMail;
		m_isMailRcvYn = isMailRcvYn;
		m_lUsrAddrUid = lUsrAddrUid;
		m_strUsrAddrDtl = strUsrAddrDtl;
		m_strRegDttm = strRegDttm;
		m_lRegUsrUid = lRegUsrUid;
		m_strEdtDttm = strEdtDttm;
		m_lEdtUsrUid = lEdtUsrUid;
		m_lAgcyUid = lAgcyUid;
		m_strMngGrpCfg = strMngGrpCfg;
		m_isUseYn = isUseYn;
		m_strAddrTp = strAddrTp;
		m_strLastLoginDttm = strLastLoginDttm;
		m_strPwChgPlnYmd = strPwChgPlnYmd;
		m_isMbAuthYn = isMbAuthYn;
		m_strRegUsrNm = strRegUsrNm;
		m_strEdtUsrNm = strEdtUsrNm;
		m_lStoreUid = lStoreUid;
		m_strUsrAuthCd = strUsrAuthCd;
	}
	
	/**
	 * Builds a user that has no database identity yet, for example before an insert; the caller
	 * supplies every other column in the same order as the full constructor.
	 */
	public DUsr(String strUsrId, String strEncUsrPw, String strUsrNm, String strUsrMb, String strUsrPhn, 
			String strGndrCd, String strUsrBthd, String strClndrTp, String strMail, boolean isMailRcvYn, long lUsrAddrUid, String strUsrAddrDtl, 
			String strRegDttm, long lRegUsrUid, String strEdtDttm, long lEdtUsrUid, long lAgcyUid, String strMngGrpCfg, boolean isUseYn, 
			String strAddrTp, String strLastLoginDttm, String strPwChgPlnYmd, boolean isMbAuthYn, String strRegUsrNm, String strEdtUsrNm, 
			long lStoreUid, String strUsrAuthCd)
	{
		// A user id of -1 and a null store group id are fixed here, so getUsrUid returns -1 and
		// getStoreGrpId returns null for objects built this way.
		this( -1, null, strUsrId, strEncUsrPw, strUsrNm, strUsrMb, strUsrPhn, 
				strGndrCd, strUsrBthd, strClndrTp, strMail, isMailRcvYn, lUsrAddrUid, strUsrAddrDtl, 
					strRegDttm, lRegUsrUid, strEdtDttm, lEdtUsrUid, lAgcyUid, strMngGrpCfg, isUseYn, 
					strAddrTp, strLastLoginDttm, strPwChgPlnYmd, isMbAuthYn, strRegUsrNm, strEdtUsrNm, 
					lStoreUid, strUsrAuthCd);
	}
	
	public long getUsrUid() 
	{
		return m_lUsrUid;
	}

	public String getStoreGrpId() 
	{
		return m_strStoreGrpId;
	}

	/**
	 * Does not cache anything: each call runs CipherUtils.decodeAES256 on the stored value again,
	 * so use getUsrIdDb when the value must go back to the database unchanged.
	 */
	public String getUsrId() 
	{
		return CipherUtils.decodeAES256(m_strUsrId);
	}
	
	/**
	 * Returns exactly the text given to the constructor, with no decoding, for writing back or
	 * comparing against stored rows.
	 */
	public String getUsrIdDb() 
	{
		return m_strUsrId;
	}

	/**
	 * Unlike the id, mobile and phone getters, no decode step is applied here; the value is
	 * returned as passed in.
	 */
	public String getEncUsrPw() 
	{
		return m_strEncUsrPw;
	}

	public String getUsrNm() 
	{
		return m_strUsrNm;
	}

	/**
	 * Same pattern as getUsrId: the stored mobile number goes through CipherUtils.decodeAES256 on
	 * every call, and getUsrMbDb gives the raw form.
	 */
	public String getUsrMb() 
	{
		return CipherUtils.decodeAES256(m_strUsrMb);
	}
	
	public String getUsrMbDb() 
	{
		return m_strUsrMb;
	}

	/**
	 * Same pattern as getUsrMb, applied to the stored phone number; getUsrPhnDb returns it
	 * undecoded.
	 */
	public String getUsrPhn() 
	{
		return CipherUtils.decodeAES256(m_strUsrPhn);
	}
	
	public String getUsrPhnDb() 
	{
		return m_strUsrPhn;
	}

	public String getGndrCd() 
	{
		return m_strGndrCd;
	}

	public String getUsrBthd() 
	{
		return m_strUsrBthd;
	}

	public String getClndrType() 
	{
		return m_strClndrTp;
	}

	public String getMail() 
	{
		return m_strMail;
	}

	public boolean isMailRcvYn() 
	{
		return m_isMailRcvYn;
	}

	public long getUsrAddrUid() 
	{
		return m_lUsrAddrUid;
	}

	public String getUsrAddrDtl() 
	{
		return m_strUsrAddrDtl;
	}

	public String getRegDttm() 
	{
		return m_strRegDttm;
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

	public long getAgcyUid() 
	{
		return m_lAgcyUid;
	}

	public String getMngGrpCfg() 
	{
		return m_strMngGrpCfg;
	}

	public boolean getUseYn() 
	{
		return m_isUseYn;
	}

	public String getAddrTp() 
	{
		return m_strAddrTp;
	}

	public String getLastLoginDttm() 
	{
		return m_strLastLoginDttm;
	}

	public String getPwChgPlnYmd() 
	{
		return m_strPwChgPlnYmd;
	}

	public boolean isMbAuthYn() 
	{
		return m_isMbAuthYn;
	}

	public String getRegUsrNm() 
	{
		return m_strRegUsrNm;
	}

	public String getEdtUsrNm() 
	{
		return m_strEdtUsrNm;
	}

	public long getStoreUid() 
	{
		return m_lStoreUid;
	}
	
	public String getUsrAuthCd()
	{
		return m_strUsrAuthCd;
	}
	
	/**
     * 서비스 권한 설정
     * @param arrSvcAuth
     */
	public void setSvcAuthList(ArrayList<DSvcAuth> arrSvcAuth)
	{
		// Replaces the list reference outright instead of copying entries, so later changes the
		// caller makes to arrSvcAuth show through this object.
		m_arrSvcAuth = arrSvcAuth;
	}
	
	/**
	 * 서비스 권한 목록
	 * @return
	 */
	public ArrayList<DSvcAuth> getSvcAuthList()
	{
		// Returns the held list itself, not a copy; adding to or removing from it changes this
		// user's permissions directly.
		return m_arrSvcAuth;
	}
}
