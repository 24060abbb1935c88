package com.skt.myshop.dataprotocols.crmwid.data.primitive.response;

import com.skt.myshop.assist.Trace;

import java.io.Serializable;

/**
 * 사업자 회원 조회 응답 데이터를 정의한다.
 */
public class StoreCst implements Cloneable, Serializable
{
	/**
     *  남성
     */
    public static final String GNDR_CD_MALE = "M";
    
	/**
     *  여성
     */
    public static final String GNDR_CD_FEMALE = "F";
    
    /**
     * 양력
     */
    public static final String CLNDR_CD_MALE = "S";
    
    /**
     * 음력
     */
    public static final String CLNDR_CD_FEMALE = "L";
    
    /**
     * 나이
     */
    public static final String AGE_CD_CHILDREN = "00";
    
    /**
     * 나이
     */
    public static final String AGE_CD_10 = "10";
    
    /**
     * 나이  
     */
    public static final String AGE_CD_20 = "20";
    
    /**
     * 나이
     */
    public static final String AGE_CD_30 = "30";
    
    /**
     * 나이
     */
    public static final String AGE_CD_40 = "40";
    
    /**
     * 나이
     */
    public static final String AGE_CD_50 = "50";
    
    /**
     * 나이
     */
    public static final String AGE_CD_60 = "60";
    
    /**
     * @serial 이전 버전과의 호환성 유지를 위한 클래스 버전이다.
     */
    private static final long serialVersionUID = 1257588779862072887L;
    
    
    /**
     * 고객 고유아이디
     */
    private long m_lCstUid = 0;

    /**
     * 사업자 고유아이디
     */
    private long m_lStoreUid = 0;

    /**
     * 사업자 회원 고유아이디
     */
    private long m_lStoreCstUid = 0;

    /**
     * 사업자 회원 등급 고유아이디
     */
    private long m_lStoreCstGrdUid = 0;

    /**
     * 고객 전화번호
     */
    private String	m_strCstMb  = "";

    /**
     * 고객 명
     */
    private String m_strCstNm = "";

    /**
     * 고객 성별
     */
    private String m_strGndrCd = "";

    /**
     * 연령 코드 - 00(9세 미만),10(10대),20(20대),30(30대),40(40대),50(50대),60(60대 이상)
     */
    private String m_strAgeCd = "";

    /**
     * 고객 메모
     */
    private String m_strCstMemo = "";

    /**
     * 가맹점 적립금
     */
    private long m_lStoreAccPnt = 0;

    /**
     * 사업자 고객 포인트
     */
    private long m_lStoreCstPnt = 0;

    /**
     * 사업자 방문고객(선물) 포인트
     */
    private long m_lStoreVstCstPnt = 0;

    /**
     * 스탬프 적립 횟수
     */
    private long m_lStpAccCnt = 0;

    /**
     * 스탬프/쿠폰 저장횟수
     */
    private long m_lStpSaveCnt  = 0;
    
    /**
     * 쿠폰 발급 횟수
     */
    private long m_lCpnPssnCnt  = 0;   
    
    /**
     * 고객 가입 여부(true or false)
     */
    private boolean m_isReg = false;


    /**
     * 고객 탈퇴 여부
     */
    private boolean m_isWdrw = false;

    /**
     * 탈퇴사유
     */
    private String m_strWdrwCmt = "";

    /**
     * 탈퇴일시
     */
    private String m_strWdrwYmd = "";


    /**
     * 방문일자
     * 일자(Ymd)
     */
    private String m_strVisitYmd = "";

    /**
     * 방문시각
     * 시분초(his)
     */
    private String m_strVisitHms = "";
    
    
    /**
     * 고객 고유아이디
     * @return 고객 고유아이디
     */
	public long getCstUid()
	{
	    return m_lCstUid;
	}
	
	
    /**
     * 고객 고유아이디
     * @param lCstUid - 고객 고유아이디
     */
	public void setCstUid(long lCstUid)
	{
	    this.m_lCstUid = lCstUid;
	}

	
    /**
     * 사업자 고유아이디
     * @return 사업자 고유아이디
     */
	public long getStoreUid()
	{
	    return m_lStoreUid;
	}
	
	
	/**
     * 사업자 고유아이디
     * @param lStoreUid - 사업자 고유아이디
     */
    public void setStoreUid(long lStoreUid)
    {
        this.m_lStoreUid = lStoreUid;
    }
    
    
	
    /**
     * 사업자 회원 고유아이디
     * @return 사업자 회원 고유아이디
     */
	public long getStoreCstUid()
	{
	    return m_lStoreCstUid;
	}

	
	/**
     * 사업자 회원 고유아이디
     * @param lStoreCstUid - 사업자 회원 고유아이디
     */
	public void setStoreCstUid(long lStoreCstUid)
	{
	    this.m_lStoreCstUid = lStoreCstUid;
	}
	
	
    /**
     * 사업자 회원 등급 고유아이디
     * @return 사업자 회원 등급 고유아이디
     */
	public long getStoreCstGrdUid()
	{
	    return m_lStoreCstGrdUid;
	}
	
	
    /**
     * 사업자 회원 등급 고유아이디
     * @param lStoreCstGrdUid - 사업자 회원 등급 고유아이디
     */
    public void setStoreCstGrdUid(long lStoreCstGrdUid)
    {
        this.m_lStoreCstGrdUid = lStoreCstGrdUid;
    }
	
    /**
     * 고객 전화번호
     * @return 고객 전화번호
     */
	public String getCstMb()
	{
	    return m_strCstMb;
	}
	
	
    /**
     * 고객 전화번호
     * @param strCstMb - 고객 전화번호
     */
    public void setCstMb(String strCstMb)
    {
        // Stores the argument as given, null included. Only the declaration and init() guarantee
        // an empty string, so a null set here passes through dump() and clone() unchanged.
        this.m_strCstMb = strCstMb;
    }
	
	
    /**
     * 고객 명
     * @return 고객 명
     */
	public String getCstNm()
	{
	    return m_strCstNm;
	}
	
	
    /**
     * 고객 명
     * @param strCstNm - 고객 명
     */
    public void setCstNm(String strCstNm)
    {
        this.m_strCstNm = strCstNm;
    }
	
	
    /**
     * 고객 성별
     * @return 고객 성별
     */
	public String getGndrCd()
	{
	    return m_strGndrCd;
	}
	
	
    /**
     * 고객 성별
     * @param strGndrCd - 고객 성별
     */
    public void setGndrCd(String strGndrCd)
    {
        // The value is not checked against GNDR_CD_MALE or GNDR_CD_FEMALE. Until a value is set,
        // the field holds the empty string.
        this.m_strGndrCd = strGndrCd;
    }
	
	
    /**
     * 연령 코드 - 00(9세 미만),10(10대),20(20대),30(30대),40(40대),50(50대),60(60대 이상)
     * @return 연령 코드 - 00(9세 미만),10(10대),20(20대),30(30대),40(40대),50(50대),60(60대 이상)
     */
	public String getAgeCd()
	{
	    return m_strAgeCd;
	}
	
	
    /**
     * 연령 코드 - 00(9세 미만),10(10대),20(20대),30(30대),40(40대),50(50대),60(60대 이상)
     * @param strAgeCd - 연령 코드 - 00(9세 미만),10(10대),20(20대),30(30대),40(40대),50(50대),60(60대 이상)
     */
    public void setAgeCd(String strAgeCd)
    {
        // The value is not checked against the AGE_CD_ constants, so a code outside 00 to 60 is
        // kept unchanged.
        this.m_strAgeCd = strAgeCd;
    }
	
	
    /**
     * 고객 메모
     * @return 고객 메모
     */
	public String getCstMemo()
	{
	    return m_strCstMemo;
	}
	
	
    /**
     * 고객 메모
     * @param strCstMemo - 고객 메모
     */
    public void setCstMemo(String strCstMemo)
    {
        this.m_strCstMemo = strCstMemo;
    }
	
	
    /**
     * 가맹점 적립금
     * @return 가맹점 적립금
     */
	public long getStoreAccPnt()
	{
	    return m_lStoreAccPnt;
	}
	
	
    /**
     * 가맹점 적립금
     * @param lStoreAccPnt - 가맹점 적립금
     */
    public void setStoreAccPnt(long lStoreAccPnt)
    {
        this.m_lStoreAccPnt = lStoreAccPnt;
    }
	
	
    /**
     * 사업자 고객 포인트
     * @return 사업자 고객 포인트
     */
	public long getStoreCstPnt()
	{
	    return m_lStoreCstPnt;
	}
	
	
    /**
     * 사업자 고객 포인트
     * @param lStoreCstPnt - 사업자 고객 포인트
     */
    public void setStoreCstPnt(long lStoreCstPnt)
    {
        // Any long value is accepted, negative ones included. No range is enforced for points or
        // counts in this class.
        this.m_lStoreCstPnt = lStoreCstPnt;
    }
	
	
    /**
     * 사업자 방문고객(선물) 포인트
     * @return 사업자 방문고객(선물) 포인트
     */
	public long getStoreVstCstPnt()
	{
	    return m_lStoreVstCstPnt;
	}
	
	
    /**
     * 사업자 방문고객(선물) 포인트
     * @param lStoreVstCstPnt - 사업자 방문고객(선물) 포인트
     */
    public void setStoreVstCstPnt(long lStoreVstCstPnt)
    {
        this.m_lStoreVstCstPnt = lStoreVstCstPnt;
    }
    
    
    /**
     * 스템프 적립 횟수
     * @return 스템프 적립 횟수
     */
    public long getStpAccCnt()
    {
        return m_lStpAccCnt;
    }
    
    
    /**
     * 스템프 적립 횟수
     * @param lStpAccCnt - 스템프 적립 횟수
     */
    public void setStpAccCnt(long lStpAccCnt)
    {
        this.m_lStpAccCnt = lStpAccCnt;
    }    
    
    
    /**
     * 스템프/쿠폰 저장횟수
     * @return 스템프/쿠폰 저장횟수
     */
    public long getStpSaveCnt()
    {
        return m_lStpSaveCnt;
    }
    
    
    /**
     * 스템프/쿠폰 저장횟수
     * @param lSaveCnt - 스템프/쿠폰 저장횟수
     */
    public void setStpSaveCnt(long lSaveCnt)
    {
        this.m_lStpSaveCnt = lSaveCnt;
    }        
    
    /**
     * 쿠폰 발급 횟수
     * @return 쿠폰 발급횟수
     */
    public long getCpnPssnCnt()
    {
        return m_lCpnPssnCnt;
    }
    
    /**
     * 쿠폰 발급 횟수
     * @param lPssnCnt - 쿠폰 발급 횟수
     */
    public void setCpnPssnCnt(long lPssnCnt)
    {
        this.m_lCpnPssnCnt = lPssnCnt;
    }        
    
    
    /**
     * 고객 가입 여부(true or false)
     * @return 고객 가입 여부(true or false)
     */
	public boolean isReg()
	{
	    return m_isReg;
	}
	
	
    /**
     * 고객 가입 여부(true or false)
     * @param isReg - 고객 가입 여부(true or false)
     */
    public void setReg(boolean isReg)
    {
        this.m_isReg = isReg;
    }
	
	
    /**
     * 고객 탈퇴 여부
     * @return 고객 탈퇴 여부
     */
	public boolean isWdrw()
	{
	    return m_isWdrw;
	}
	
	
    /**
     * 고객 탈퇴 여부
     * @param isWdrw - 고객 탈퇴 여부
     */
    public void setWdrw(boolean isWdrw)
    {
        // This flag is not tied to m_strWdrwCmt or m_strWdrwYmd. Setting it to false leaves those
        // strings as they were.
        this.m_isWdrw = isWdrw;
    }
	
	
    /**
     * 탈퇴사유
     * @return 탈퇴사유
     */
	public String getWdrwCmt()
	{
	    return m_strWdrwCmt;
	}
	
	
    /**
     * 탈퇴사유
     * @param strWdrwCmt - 탈퇴사유
     */
    public void setWdrwCmt(String strWdrwCmt)
    {
        this.m_strWdrwCmt = strWdrwCmt;
    }
	
	
    /**
     * 탈퇴일시 
     * @return 탈퇴일시 
     */
	public String getWdrwYmd()
	{
	    return m_strWdrwYmd;
	}
	
	
    /**
     * 탈퇴일시 
     * @param strWdrwYmd - 탈퇴일시 
     */
    public void setWdrwYmd(String strWdrwYmd)
    {
        this.m_strWdrwYmd = strWdrwYmd;
    }
    
    
    /**
     * 방문일자
     * @return 방문일자
     */
    public String getVisitYmd()
    {
        return m_strVisitYmd;
    }
    
    
    /**
     * 방문일자
     * @param strVisitYmd - 방문일자
     */
    public void setVisitYmd(String strVisitYmd)
    {
        this.m_strVisitYmd = strVisitYmd;
    }
    
    
    /**
     * 방문시각
     * @return 방문시각
     */
    public String getVisitHms()
    {
        return m_strVisitHms;
    }
    
    
    /**
     * 방문시각
     * @param strVisitHms - 방문시각
     */
    public void setVisitHms(String strVisitHms)
    {
        this.m_strVisitHms = strVisitHms;
    }
    
    
    /**
     * 데이터를 기본화 한다.
     */
    public void init()
    {
    	// Resets every field to the value it has at declaration, so a reused instance matches a
    	// newly created one. Strings go back to the empty string, never null. A field added to the
    	// class must also be added here, in dump() and in copy(), or clone() and reuse will
    	// silently drop it.
    	m_lCstUid          = 0;
        m_lStoreUid        = 0;
        m_lStoreCstUid     = 0;
        m_lStoreCstGrdUid  = 0;
        m_strCstMb         = "";
        m_strCstNm         = "";
        m_strGndrCd        = "";
        m_strAgeCd         = "";
        m_strCstMemo       = "";
        m_lStoreAccPnt     = 0;
        m_lStoreCstPnt     = 0;
        m_lStoreVstCstPnt  = 0;
        m_lStpAccCnt       = 0;
        m_lStpSaveCnt      = 0;
        m_lCpnPssnCnt       = 0;
        m_isReg            = false;
        m_isWdrw           = false;
        m_strWdrwCmt       = "";
        m_strWdrwYmd       = "";
        m_strVisitYmd      = "";
        m_strVisitHms      = "";
    }

    
    /**
     * 데이터를 출력한다.
     * @param strTab
     */
    public void dump(String strTab)
    {
        // strTab is prepended to each of the 21 lines; for example, passing two spaces indents
        // every line by two. Long and boolean values are passed as arguments for the %s
        // placeholder. A null strTab is concatenated as the text null rather than failing.
        Trace.Debug(strTab+"++ m_lCstUid          =%s",m_lCstUid);
        Trace.Debug(strTab+"++ m_lStoreUid        =%s",m_lStoreUid);
        Trace.Debug(strTab+"++ m_lStoreCstUid     =%s",m_lStoreCstUid);
        Trace.Debug(strTab+"++ m_lStoreCstGrdUid  =%s",m_lStoreCstGrdUid);
        Trace.Debug(strTab+"++ m_strCstNm         =%s",m_strCstNm);
        Trace.Debug(strTab+"++ m_strCstMb         =%s",m_strCstMb);
        Trace.Debug(strTab+"++ m_strGndrCd        =%s",m_strGndrCd);
        Trace.Debug(strTab+"++ m_strAgeCd         =%s",m_strAgeCd);
        Trace.Debug(strTab+"++ m_strCstMemo       =%s",m_strCstMemo);
        Trace.Debug(strTab+"++ m_lStoreAccPnt     =%s",m_lStoreAccPnt);
        Trace.Debug(strTab+"++ m_lStoreCstPnt     =%s",m_lStoreCstPnt);
        Trace.Debug(strTab+"++ m_lStoreVstCstPnt  =%s",m_lStoreVstCstPnt);
        Trace.Debug(strTab+"++ m_lStpAccCnt       =%s",m_lStpAccCnt);
        Trace.Debug(strTab+"++ m_lStpSaveCnt      =%s",m_lStpSaveCnt);
        Trace.Debug(strTab+"++ m_lCpnPssnCnt      =%s",m_lCpnPssnCnt);
        Trace.Debug(strTab+"++ m_isReg            =%s",m_isReg);
        Trace.Debug(strTab+"++ m_isWdrw           =%s",m_isWdrw);
        Trace.Debug(strTab+"++ m_strWdrwCmt       =%s",m_strWdrwCmt);
        Trace.Debug(strTab+"++ m_strWdrwYmd       =%s",m_strWdrwYmd);
        Trace.Debug(strTab+"++ m_strVisitYmd      =%s",m_strVisitYmd);
        Trace.Debug(strTab+"++ m_strVisitHms      =%s",m_strVisitHms);
    }

    
    /**
     * 데이터를 복사한다.
     * @param copyData
     */
    protected void copy(StoreCst copyData)
    {
        // Copies from this object into copyData and overwrites all 21 fields. String fields end up
        // sharing the same references, which is enough because Java strings are immutable. A null
        // copyData throws NullPointerException on the first assignment.
        copyData.m_lCstUid          = m_lCstUid;
        copyData.m_lStoreUid        = m_lStoreUid;
        copyData.m_lStoreCstUid     = m_lStoreCstUid;
        copyData.m_lStoreCstGrdUid  = m_lStoreCstGrdUid;
        copyData.m_strCstNm         = m_strCstNm;
        copyData.m_strCstMb         = m_strCstMb;
        copyData.m_strGndrCd        = m_strGndrCd;
        copyData.m_strAgeCd         = m_strAgeCd;
        copyData.m_strCstMemo       = m_strCstMemo;
        copyData.m_lStoreAccPnt     = m_lStoreAccPnt;
        copyData.m_lStoreCstPnt     = m_lStoreCstPnt;
        copyData.m_lStoreVstCstPnt  = m_lStoreVstCstPnt;
        copyData.m_lStpAccCnt       = m_lStpAccCnt;
        copyData.m_lStpSaveCnt      = m_lStpSaveCnt;
        copyData.m_lCpnPssnCnt       = m_lCpnPssnCnt;
        copyData.m_isReg            = m_isReg;
        copyData.m_isWdrw           = m_isWdrw;
        copyData.m_strWdrwCmt       = m_strWdrwCmt;
        copyData.m_strWdrwYmd       = m_strWdrwYmd;
        copyData.m_strVisitYmd      = m_strVisitYmd;
        copyData.m_strVisitHms      = m_strVisitHms;
    }
    

    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public StoreCst clone()
    {
        // Builds the copy with new StoreCst() and copy() instead of super.clone(), so no
        // CloneNotSupportedException can arise and no cast is needed. A subclass that does not
        // override clone() still gets a plain StoreCst back, without its own fields.
        StoreCst copyData = new StoreCst();
        copy(copyData);
        return copyData;
    }
}
