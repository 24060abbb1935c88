package com.skt.myshop.commondb.response;

/**
 * packge명 : com.skt.myshop.commondb.response
 * 폴더명 : 매장 서비스 정보 반환용 클래스
 */
public class DStoreSvc extends AbstractDbResponse
{
    /**
     * One store service row. The service uid goes to AbstractDbResponse in the constructor and is
     * also kept here, so both hold the same value.
     */
    private long 	m_lStoreSvcUid		= -1;
    private String 	m_strStoreSvcNm		= "";
    /**
     * This fee is an int, so the largest fee it can hold is 2,147,483,647. The amounts in
     * DStoreDailySts and DStoreSvcHis use long instead.
     */
    private int		m_nSvcAmt			= 0;
    private boolean	m_bSvcVldYn			= false;
    /**
     * The parent service uid is stored exactly as passed. Its -1 default is never seen, because
     * the constructor always assigns it.
     */
    private long 	m_lPrtStoreSvcUid	= -1;
    private String 	m_strSbpPdtId		= "";
    private String 	m_strSvcCmt			= "";
    private String 	m_strSvcGrpCd		= "";
    private String 	m_strSvcCd			= "";
    private String 	m_strSvcTp			= "";
    /**
     * URLs and the APK name are kept as plain strings and are never parsed or checked here.
     */
    private String 	m_strJoinUrl		= "";
    private String 	m_strEdtUrl			= "";
    private String 	m_strSvcUrl			= "";
    private String 	m_strChrgTp			= "";
    private boolean   m_bStlmtMdtryYn		= false;
    private boolean   m_bMbrJoinYn			= false;
    private boolean   m_bTermsYn			= false;
    private int		m_nOdr				= 0;
    private String	m_strJoinMtdTp		= "";
    private boolean 	m_bPosIconDspYn		= false;
    private String  m_strApkNm			= "";
    private boolean 	m_bDspYn			= false;
    /**
     * The two SMS counts come from separate adjacent int arguments, so their order at the call
     * site matters.
     */
    private int 	m_nSmsChgCnt		= 0;
    private int		m_nLiteSmsChgCnt	= 0;
    private boolean 	m_isAuthUseYn		= false;
    private String 	m_strSvcId			= "";
    private String 	m_strSvcStsCd		= "";
    /**
     * The free flag and m_strFocEndYmd are stored independently. This class does not check that an
     * end date exists when the flag is true, or compare that date with today.
     */
    private boolean 	m_bFocYn			= false;
    private String	m_strFocEndYmd		= "";

    /**
     *
     * @param plngStoreSvcUid		매장 서비스 UID
     * @param pstrStoreSvcNm		매장 서비스명
     * @param pnSvcAmt				요금
     * @param pisSvcVldYn			서비스 유효여부
     * @param plngPrtStoreSvcUid	상위 매장 서비스 UID
     * @param pstrSbpPdtId			SBP 상품 ID
     * @param pstrSvcCmt
     * @param pstrSvcGrpCd
     * @param pstrSvcCd
     * @param pstrSvcTp				서비스 유형
     * @param pstrJoinUrl			가입 URL
     * @param pstrEdtUrl			수정 URL
     * @param pstrSvcUrl			서비스 URL
     * @param pstrChrgTp			서비스 과금 유형
     * @param pisStlmtMdtryYn		서비스 결제 필수 여부
     * @param pisMbrJoinYn			서비스 회원 가입 여부
     * @param pisTermsYn			서비스 약관 여부
     * @param pnOdr
     * @param pstrJoinMtdTp			가입 유형
     * @param pisPosIconDspYn		POS 아이콘 출력 여부
     * @param pstrApkNm				APK 이름
     * @param pisDspYn				출력 여부
     * @param pnSmsChgCnt
     * @param pnLiteSmsChgCnt
     * @param pisAuthUseYn			인증 권한 사용 여부
     * @param pstrSvcId				서비스 ID
     * @param pstrSvcStsCd
     * @param pisFocYn				무료 여부
     * @param pstrFocEndYmd			무료 서비스 종료 날짜
     */
    protected DStoreSvc(long plngStoreSvcUid, String pstrStoreSvcNm, int pnSvcAmt, boolean pisSvcVldYn, long plngPrtStoreSvcUid, String pstrSbpPdtId, String pstrSvcCmt, String pstrSvcGrpCd, String pstrSvcCd, String pstrSvcTp, String pstrJoinUrl, String pstrEdtUrl, String pstrSvcUrl, String pstrChrgTp, boolean pisStlmtMdtryYn, boolean pisMbrJoinYn, boolean pisTermsYn, int pnOdr, String pstrJoinMtdTp, boolean pisPosIconDspYn, String pstrApkNm, boolean pisDspYn, int pnSmsChgCnt, int pnLiteSmsChgCnt, boolean pisAuthUseYn, String pstrSvcId, String pstrSvcStsCd, boolean pisFocYn, String pstrFocEndYmd)
    {
        // The constructor takes 29 positional arguments. Several same-typed ones are adjacent: the
        // three booleans from pisStlmtMdtryYn to pisTermsYn, the two SMS counts, and many Strings.
        // A reordered call still compiles and quietly fills the wrong fields.
        super(plngStoreSvcUid);

        this.m_lStoreSvcUid = plngStoreSvcUid;
        this.m_strStoreSvcNm= pstrStoreSvcNm;
        this.m_nSvcAmt		= pnSvcAmt;
        this.m_bSvcVldYn	= pisSvcVldYn;
        this.m_lPrtStoreSvcUid = plngPrtStoreSvcUid;
        this.m_strSbpPdtId	= pstrSbpPdtId;
        this.m_strSvcCmt	= pstrSvcCmt;
        this.m_strSvcGrpCd	= pstrSvcGrpCd;
        this.m_strSvcCd		= pstrSvcCd;
        this.m_strSvcTp		= pstrSvcTp;
        this.m_strJoinUrl	= pstrJoinUrl;
        this.m_strEdtUrl	= pstrEdtUrl;
        this.m_strSvcUrl	= pstrSvcUrl;
        this.m_strChrgTp	= pstrChrgTp;
        this.m_bStlmtMdtryYn	= pisStlmtMdtryYn;
        this.m_bMbrJoinYn	= pisMbrJoinYn;
        this.m_bTermsYn		= pisTermsYn;
        this.m_nOdr			= pnOdr;
        this.m_strJoinMtdTp = pstrJoinMtdTp;
        this.m_bPosIconDspYn = pisPosIconDspYn;
        this.m_strApkNm		= pstrApkNm;
        this.m_bDspYn		= pisDspYn;
        this.m_nSmsChgCnt	= pnSmsChgCnt;
        this.m_nLiteSmsChgCnt= pnLiteSmsChgCnt;
        this.m_isAuthUseYn	= pisAuthUseYn;
        this.m_strSvcId		= pstrSvcId;
        this.m_strSvcStsCd	= pstrSvcStsCd;
        this.m_bFocYn		= pisFocYn;
        this.m_strFocEndYmd	= pstrFocEndYmd;
    }

    public long getStoreSvcUid()
    {
        return this.m_lStoreSvcUid;
    }

    public String getStoreSvcNm()
    {
        return this.m_strStoreSvcNm;
    }

    public int getSvcAmt()
    {
        return this.m_nSvcAmt;
    }

    /**
     * Boolean getters are named inconsistently. Some use the get prefix, such as getSvcVldYn,
     * getStlmtMdtryYn and getTermsYn, while others use is, such as isPosIconDspYn, isDspYn and
     * isFocYn. Callers must use the name as declared.
     */
    public boolean getSvcVldYn()
    {
        return this.m_bSvcVldYn;
    }

    public long getPrtStoreSvcUid()
    {
        return this.m_lPrtStoreSvcUid;
    }

    public String getSbpPdtId()
    {
        return this.m_strSbpPdtId;
    }

    public String getSvcCmt()
    {
        return this.m_strSvcCmt;
    }

    public String getSvcGrpCd()
    {
        return this.m_strSvcGrpCd;
    }

    public String getSvcCd()
    {
        return this.m_strSvcCd;
    }

    public String getSvcTp()
    {
        return this.m_strSvcTp;
    }

    public String getJoinUrl()
    {
        return this.m_strJoinUrl;
    }

    public String getEdtUrl()
    {
        return this.m_strEdtUrl;
    }

    public String getSvcUrl()
    {
        return this.m_strSvcUrl;
    }

    public String getChrgTp()
    {
        return this.m_strChrgTp;
    }

    public boolean getStlmtMdtryYn()
    {
        return this.m_bStlmtMdtryYn;
    }

    public boolean getMbrJoinYn()
    {
        return this.m_bMbrJoinYn;
    }

    public boolean getTermsYn()
    {
        return this.m_bTermsYn;
    }

    public int getOdr()
    {
        return this.m_nOdr;
    }

    public String getJoinMtdTp()
    {
        return this.m_strJoinMtdTp;
    }

    public boolean isPosIconDspYn()
    {
        return this.m_bPosIconDspYn;
    }

    public String getApkNm()
    {
        return this.m_strApkNm;
    }

    public boolean isDspYn()
    {
        return this.m_bDspYn;
    }

    public int getSmsChgCnt()
    {
        return this.m_nSmsChgCnt;
    }

    public int getLiteSmsChgCnt()
    {
        return this.m_nLiteSmsChgCnt;
    }

    public boolean isAuthUseYn()
    {
        return this.m_isAuthUseYn;
    }

    public String getSvcId()
    {
        return this.m_strSvcId;
    }

    public String getSvcStsCd()
    {
        return this.m_strSvcStsCd;
    }

    public boolean isFocYn()
    {
        return this.m_bFocYn;
    }

    public String getFocEndYmd()
    {
        return this.m_strFocEndYmd;
    }

}
