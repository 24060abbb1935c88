package com.skt.myshop.commondb.response;

/**
 * One daily status row, with the opening, closing and cancel times and sale totals. Only this
 * package or subclasses can create it, because the constructor is protected.
 */
public class DStoreDailySts extends AbstractDbResponse {

    /**
     * The -1 and "" defaults are never visible, because the only constructor overwrites every
     * field.
     */
    private long   m_lPosUid                = -1; // 포스 uid
    private String m_strStoreOpenYmd        = ""; // 매장 개점 일자
    private long   m_lStoreDailyStsUid      = -1; // 매장 일계 상태 uid
    private long   m_lUsrUid                = -1; // 사용자 uid
    private String m_strStoreWrkStsCd       = ""; // 매장 업무 상태 코드
    /**
     * Dates and times are kept as separate Ymd and Hms strings. This class never joins, parses or
     * checks them.
     */
    private String m_strStdYmd              = ""; // 기준 일자
    private String m_strStdHms              = ""; // 기준 시간
    private String m_strExecYmd             = ""; // 실행 일자
    private String m_strExecHms             = ""; // 실행 시간
    private String m_strCnclYmd             = ""; // 취소 일자
    private String m_strCnclHms             = ""; // 취소 시간
    private long   m_lSaleAmt               = -1; // 매출 금액
    private long   m_lTipAmt                = -1; // 봉사료 금액
    private long   m_lVatAmt                = -1; // 부가세 금액
    private long   m_lAmt                   = -1; // 총 금액
    private long   m_lBlc                   = -1; // 잔액
    /**
     * The counts are int while the amounts are long.
     */
    private int    m_nSaleCstCnt            = -1; // 매출 고객 수
    private int    m_nSaleStlmtCnt          = -1; // 매출 결제 수
    /**
     * Stored as given. This class gives -1 no meaning of its own.
     */
    private long   m_lNextUsrUid            = -1; // 다음 사용자 uid
    private String m_strUsrNm               = ""; // 사용자명
    /**
     * Opening is stored twice, as m_strStoreOpenYmd and m_strOpnYmd. Both come from separate
     * arguments and nothing here keeps them equal.
     */
    private String m_strOpnYmd              = ""; // 개점 일자
    private String m_strOpnHms              = ""; // 개점 시간
    private String m_strClsYmd              = ""; // 폐점 일자
    private String m_strClsHms              = ""; // 폐점 시간

    /**
     * 생성자
     * @param  plngPosUid  포스 uid
     * @param  pstrStoreOpenYmd  매장 개점 일자
     * @param  plngStoreDailyStsUid  매장 일계 상태 uid
     * @param  plngUsrUid  사용자 uid
     * @param  pstrStoreWrkStsCd  매장 업무 상태 코드
     */
    protected DStoreDailySts (long plngPosUid, String pstrStoreOpenYmd, long plngStoreDailyStsUid, long plngUsrUid, String pstrStoreWrkStsCd,
                              String pstrStdYmd, String pstrStdHms, String pstrExecYmd, String pstrExecHms, String pstrCnclYmd, String pstrCnclHms,
                              long plngSaleAmt, long plngTipAmt, long plngVatAmt, long plngAmt, long plngBlc, int pnSaleCstCnt, int pnSaleStlmtCnt, long plngNextUsrUid,
                              String pstrUsrNm, String pstrOpnYmd, String pstrOpnHms, String pstrClsYmd, String pstrClsHms)
    {
    	// The daily status uid goes to AbstractDbResponse and is also kept in m_lStoreDailyStsUid,
    	// so both always carry the same value.
    	super(plngStoreDailyStsUid);

        this.m_lPosUid          = plngPosUid;
        this.m_strStoreOpenYmd  = pstrStoreOpenYmd;
        this.m_lStoreDailyStsUid = plngStoreDailyStsUid;
        this.m_lUsrUid          = plngUsrUid;
        this.m_strStoreWrkStsCd = pstrStoreWrkStsCd;
        this.m_strStdYmd        = pstrStdYmd;
        this.m_strStdHms        = pstrStdHms;
        this.m_strExecYmd       = pstrExecYmd;
        this.m_strExecHms       = pstrExecHms;
        this.m_strCnclYmd       = pstrCnclYmd;
        this.m_strCnclHms       = pstrCnclHms;
        // The five amount arguments are adjacent longs, so a swapped order compiles without error.
        // m_lAmt is stored as given and is never computed here from sale, tip and VAT, so the
        // class does not enforce that sum.
        this.m_lSaleAmt         = plngSaleAmt;
        this.m_lTipAmt          = plngTipAmt;
        this.m_lVatAmt          = plngVatAmt;
        this.m_lAmt             = plngAmt;
        this.m_lBlc             = plngBlc;
        this.m_nSaleCstCnt      = pnSaleCstCnt;
        this.m_nSaleStlmtCnt    = pnSaleStlmtCnt;
        this.m_lNextUsrUid      = plngNextUsrUid;
        this.m_strUsrNm         = pstrUsrNm;
        this.m_strOpnYmd        = pstrOpnYmd;
        this.m_strOpnHms        = pstrOpnHms;
        this.m_strClsYmd        = pstrClsYmd;
        this.m_strClsHms        = pstrClsHms;
    }

    // getter
    /**
     * 포스 uid
     * @return
     */
    public long getPosUid() {
        return this.m_lPosUid;
    }

    /**
     * 매장 개점 일자
     * @return
     */
    public String getStoreOpenYmd() {
        return this.m_strStoreOpenYmd;
    }

    /**
     * 매장 일계 상태 uid
     * @return
     */
    public long getStoreDailyStsUid() {
        return this.m_lStoreDailyStsUid;
    }

    /**
     * 사용자 uid
     * @return
     */
    public long getUsrUid() {
        return this.m_lUsrUid;
    }

    /**
     * 매장 업무 상태 코드
     * @return
     */
    public String getStoreWrkStsCd() {
        return this.m_strStoreWrkStsCd;
    }

    /**
     * 기준 일자
     * @return
     */
    public String getStdYmd() {
        return this.m_strStdYmd;
    }

    /**
     * 기준 시간
     * @return
     */
    public String getStdHms() {
        return this.m_strStdHms;
    }

    /**
     * 실행 일자
     * @return
     */
    public String getExecYmd() {
        return this.m_strExecYmd;
    }

    /**
     * 실행 시간
     * @return
     */
    public String getExecHms() {
        return this.m_strExecHms;
    }

    /**
     * 취소 일자
     * @return
     */
    public String getCnclYmd() {
        return this.m_strCnclYmd;
    }

    /**
     * 취소 시간
     * @return
     */
    public String getCnclHms() {
        return this.m_strCnclHms;
    }

    /**
     * 매출 금액
     * @return
     */
    public long getSaleAmt() {
        return this.m_lSaleAmt;
    }

    /**
     * 봉사료 금액
     * @return
     */
    public long getTipAmt() {
        return this.m_lTipAmt;
    }

    /**
     * 부가세 금액
     * @return
     */
    public long getVatAmt() {
        return this.m_lVatAmt;
    }

    /**
     * 전체 금액
     * @return
     */
    public long getAmt() {
        return this.m_lAmt;
    }

    /**
     * 잔액
     * @return
     */
    public long getBlc() {
        return this.m_lBlc;
    }

    /**
     * 매출 고객 수
     * @return
     */
    public int getSaleCstCnt() {
        return this.m_nSaleCstCnt;
    }

    /**
     * 매출 결제 수
     * @return
     */
    public int getSaleStlmtCnt() {
        return this.m_nSaleStlmtCnt;
    }

    /**
     * 다음 사용자 uid
     * @return
     */
    public long getNextUsrUid() {
        return this.m_lNextUsrUid;
    }

    /**
     * 사용자 이름
     * @return
     */
    public String getUsrNm() {
        return this.m_strUsrNm;
    }


    /**
     * 개점 일자 / 시간
     * */

    public String getOpnYmd()
    {
        return this.m_strOpnYmd;
    }

    public String getOpnHms()
    {
        return this.m_strOpnHms;
    }

    /**
     * 폐점 일자 / 시간
     * */

    public String getClsYmd()
    {
        return this.m_strClsYmd;
    }

    public String getClsHms()
    {
        return this.m_strClsHms;
    }

}
