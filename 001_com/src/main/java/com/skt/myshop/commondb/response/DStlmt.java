/*
 * Holds one settlement row and combines it with related rows. Instances come only from the
 * protected constructor, so subclasses or this package create them; the settlement uid is also
 * passed to the base class. getReqAprvNum and getRcptNum build numbers from the store open value,
 * the POS name and a uid. addStlmt adds another row's amounts into this one, and addLinkStlmt
 * collects linked rows. From each linked row's method code, addLinkStlmt keeps the latest save row
 * of two kinds and may record the uid of a cancelling row, which isCncled then reads. The method
 * id is kept in encrypted form and is decrypted each time getEncStlmtMtdId is called.
 */
package com.skt.myshop.commondb.response;

import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.commonsys.util.StringEncoder;

import java.util.ArrayList;

public class DStlmt extends AbstractDbResponse
{
    private long    m_lPosUid;              /**< pos uid */
    private String  m_strStoreOpenYmd;      /**< store open day */
    private long    m_lStlmtUid;            /**< stlmt uid */
    private long    m_lSaleUid;             /**< sale uid */
    private String  m_strStlmtYmd;          /**< 결제 일자 */
    private String  m_strStlmtHms;          /**< 결제 시간 */
    private long    m_lStlmtAmt;            /**< 결제 금액 */
    private long    m_lSplyAmt;             /**< 공급금액 */
    private long    m_lTipAmt;              /**< 봉사료 */
    private long    m_lVatAmt;              /**< 부가세 */
    private String  m_strStlmtMtdCd;        /**< 결제 방법 code */
    private String  m_strEncStlmtMtdId;     /**< 결제 방법 ID(암호화) */
    private long    m_lLnkStlmtUid;         /**< 연결 결제 uid */
    private long    m_lCstUid;              /**< consumer uid */
    private String  m_strStlmtRsltCd;       /**< 결제 결과 code */
    private String  m_strStlmtAprvNum;      /**< 결제 승인 번호 */
    private String  m_strStlmtAprvYmd;      /**< 결제 승인 일자 */
    private String  m_strStlmtAprvHms;      /**< 결제 승인 시간 */
    private String  m_strStlmtRtnMsg;       /**< 결제 처리 결과 Message */
    private String  m_strMemoCd;            /**< memo code */
    private int     m_nInstlmtNum;          /**< 할부 개월 */
    private String  m_strCdCorp;            /**< 카드 발급사 */
    private String  m_strAcqCorp;           /**< 매입사명 */
    private String  m_strMbrStoreNum;       /**< 가맹점 번호 */
    private String  m_strSlipNum;           /**< 전표 번호 */
    private boolean m_isCatUseYn;           /**< CAT사용여부 */
    private String  m_strStlmtStsTp;        /**< 결제상태구분 */
    private long    m_lDcUid;               /**< discount uid */
    private String  m_strLnkSvcRsv;         /**< 서비스사용예약 ID */
    private String  m_strCdCorpCd;          /**< 카드 발급사 CD */
    private String  m_strAcqCorpCd;         /**< 매입사 CD */
    private long    m_lUsrUid;              /**< 처리자 ID */
    private String  m_strCstMb;             /**< 고객 휴대폰 번호 */
    private long    m_lCrdtHisUid;          /**< 외상 UID */
    private String  m_strMemoTxt;           /**< memo */
    private String  m_strStlmtMtdNm;        /**< 결제 방법 명 */
    private String  m_strStlmtMtdCmt;       /**< 결제 방법 comment */
    private String  m_strPosNm;             /**< POS명 */
    private String  m_strUsrNm;             /**< 처리자 명 */
    private String  m_strRcptNum;           /**< receipt number */
    private long    m_lDcAplyMinAmt;        /**< discount 적용 최소금액 */
    private String  m_saleTpCd;             /**< 접수경로 CD */
    /**
     * A value above zero makes isCncled return true. Besides the constructor, only addLinkStlmt
     * writes this field.
     */
    private long    m_lLnkedStlmtCnclUid;   /**< 연결된 결제 중 결제 취소 결제 결제 uid */
    private long    m_lLnkedStlmtOCBUid;    /**< 연결된 결제 중 OCB 결제 uid */
    /**
     * Set only through the constructor and read only by getLinkedStlmtPointUid; addLinkStlmt never
     * changes it.
     */
    private long    m_lLnkedStlmtPntUid;
    /**
     * Linked rows in the order addLinkStlmt received them; stays null until the first call, so
     * getLinkStlmtList may return null.
     */
    private ArrayList<DStlmt>   m_linkStlmt;
    /**
     * The linked row with the highest settlement uid among those whose code is "OCB_SAVE" or is
     * accepted by DbCode.isOCBSaveCncl; null while no such row is linked.
     */
    private DStlmt              m_LastOCBSaveStlmt;
    /**
     * Same rule as the field above, for rows whose code is "PNT_SAVE" or is accepted by
     * DbCode.isPointSaveCncl.
     */
    private DStlmt              m_LastPointSaveStlmt;

    protected DStlmt( long lPosUid, String strStoreOpenYmd, long lStlmtUid, long lSaleUid,
             String strStlmtYmd, String strStlmtHms, long lStlmtAmt, long lSplyAmt,
             long lTipAmt, long lVatAmt, String strStlmtMtdCd, String strEncStlmtMtdId,
             long lLnkStlmtUid, long lCstUid, String strStlmtRsltCd, String strStlmtAprvNum,
             String strStlmtAprvYmd, String strStlmtAprvHms, String strStlmtRtnMsg, String strMemoCd,
             int nInstlmtNum, String strCdCorp, String strAcqCorp, String strMbrStoreNum,
             String strSlipNum, boolean isCatUseYn, String strStlmtStsTp, long lDcUid,
             String strLnkSvcRsv, String strCdCorpCd, String strAcqCorpCd, long lUsrUid,
             String strCstMb, long lCrdtHisUid, String strMemoTxt, String strStlmtMtdNm,
             String strStlmtMtdCmt,
             String strPosNm,
             String strUsrNm,
             long     lLnkedStlmtCnclUid,
             long     lLnkedStlmtOCBUid,
             long     lLnkedStlmtPntUid,

             String   strRcptNum,
             long     lDcAplyMinAmt,
             String   saleTpCd )
    {
        super(lStlmtUid);
        m_lPosUid = lPosUid;                            /**< pos uid */
        m_strStoreOpenYmd = strStoreOpenYmd;            /**< store open day */
        m_lStlmtUid = lStlmtUid;                        /**< stlmt uid */
        m_lSaleUid = lSaleUid;                          /**< sale uid */
        m_strStlmtYmd = strStlmtYmd;                    /**< 결제 일자 */
        m_strStlmtHms = strStlmtHms;                    /**< 결제 시간 */
        m_lStlmtAmt = lStlmtAmt;                        /**< 결제 금액 */
        m_lSplyAmt = lSplyAmt;                          /**< 공급금액 */
        m_lTipAmt = lTipAmt;                            /**< 봉사료 */
        m_lVatAmt = lVatAmt;                            /**< 부가세 */
        m_strStlmtMtdCd = strStlmtMtdCd;                /**< 결제 방법 code */
        m_strEncStlmtMtdId = strEncStlmtMtdId;          /**< 결제 방법 ID(암호화) */
        m_lLnkStlmtUid = lLnkStlmtUid;                  /**< 연결 결제 uid */
        m_lCstUid = lCstUid;                            /**< consumer uid */
        m_strStlmtRsltCd = strStlmtRsltCd;              /**< 결제 결과 code */
        m_strStlmtAprvNum = strStlmtAprvNum;            /**< 결제 승인 번호 */
        m_strStlmtAprvYmd = strStlmtAprvYmd;            /**< 결제 승인 일자 */
        m_strStlmtAprvHms = strStlmtAprvHms;            /**< 결제 승인 시간 */
        m_strStlmtRtnMsg = strStlmtRtnMsg;              /**< 결제 처리 결과 Message */
        m_strMemoCd = strMemoCd;                        /**< memo code */
        m_nInstlmtNum = nInstlmtNum;                    /**< 할부 개월 */
        m_strCdCorp = strCdCorp;                        /**< 카드 발급사 */
        m_strAcqCorp = strAcqCorp;                      /**< 매입사명 */
        m_strMbrStoreNum = strMbrStoreNum;              /**< 가맹점 번호 */
        m_strSlipNum = strSlipNum;                      /**< 전표 번호 */
        m_isCatUseYn = isCatUseYn;                      /**< CAT사용여부 */
        m_strStlmtStsTp = strStlmtStsTp;                /**< 결제상태구분 */
        m_lDcUid = lDcUid;                              /**< discount uid */
        m_strLnkSvcRsv = strLnkSvcRsv;                  /**< 서비스사용예약 ID */
        m_strCdCorpCd = strCdCorpCd;                    /**< 카드 발급사 CD */
        m_strAcqCorpCd = strAcqCorpCd;                  /**< 매입사 CD */
        m_lUsrUid = lUsrUid;                            /**< 처리자 ID */
        m_strCstMb = strCstMb;                          /**< 고객 휴대폰 번호 */
        m_lCrdtHisUid = lCrdtHisUid;                    /**< 외상 UID */
        m_strMemoTxt = strMemoTxt;                      /**< memo txt */
        m_strStlmtMtdNm = strStlmtMtdNm;                /**< 결제 방법 명 */
        m_strStlmtMtdCmt = strStlmtMtdCmt;              /**< 결제 방법 comment */
        m_strPosNm = strPosNm;
        m_strUsrNm = strUsrNm;
        m_lLnkedStlmtCnclUid    = lLnkedStlmtCnclUid;
        m_lLnkedStlmtOCBUid     = lLnkedStlmtOCBUid;
        m_lLnkedStlmtPntUid     = lLnkedStlmtPntUid;


        m_strRcptNum    = strRcptNum;
        m_lDcAplyMinAmt = lDcAplyMinAmt;

        m_saleTpCd         = saleTpCd;
    }    
    /**
     * @brief : get request approve number
     *
     * @return java.lang.String
     */
    public String getReqAprvNum()
    {
        // With well-formed inputs the result has ten characters: the last two of the store open
        // value, the last two of the zero-padded POS name, and the settlement uid padded to six
        // digits and cut to its last six. For example, a store open value ending in 17, POS name
        // "3" and uid 1234567 give "17" + "03" + "234567" = "1703234567".
        String strPosNm = getPosNm();
        // Padding to at least two characters keeps the substring below in range; a null POS name
        // throws here.
        while(strPosNm.length() < 2)
        {
            strPosNm = "0" + strPosNm;
        }
        
        String strTmp = "";
        // The store open value must have at least two characters, otherwise substring throws.
        strTmp = m_strStoreOpenYmd.substring( m_strStoreOpenYmd.length()-2 );
        strTmp += strPosNm.substring(strPosNm.length() - 2);
        String strRcptNum =  String.format( "%06d", m_lStlmtUid );
        // Uids of a million or more keep only their last six digits.
        strTmp += strRcptNum.substring( strRcptNum.length()-6 );
        return strTmp;
    }

    /**
     * Returns the stored receipt number when it is non-empty. Otherwise it builds one from the
     * whole store open value, the last two characters of the zero-padded POS name and the sale uid
     * (not the settlement uid) padded to five digits and cut to its last five. For example, POS
     * name "7" and sale uid 42 append "07" + "00042".
     */
    public String getRcptNum()
    {
        if(TextUtils.isEmpty(m_strRcptNum))
        {
            String strPosNm = getPosNm();
            while(strPosNm.length() < 2)
            {
                strPosNm = "0" + strPosNm;    
            }
            
            String strTmp = "";
            // Unlike getReqAprvNum, this uses the whole store open value, so the result's length
            // follows that value's length.
            strTmp = getStoreOpenYmd();
            strTmp += strPosNm.substring(strPosNm.length() - 2);
            String strRcptNum =  String.format( "%05d", m_lSaleUid );
            strTmp += strRcptNum.substring( strRcptNum.length()-5 );
            
            return strTmp;
        }
        
        return m_strRcptNum;
    }
    ////////// << getter, setter
    public long getPosUid() { return m_lPosUid; }
    public void setPosUid(long lPosUid) {
    m_lPosUid = lPosUid;
    }
    public String getStoreOpenYmd() { return m_strStoreOpenYmd; }
    public void setStoreOpenYmd(String strStoreOpenYmd) {
    m_strStoreOpenYmd = strStoreOpenYmd;
    }
    public long getStlmtUid() { return m_lStlmtUid; }
    public void setStlmtUid(long lStlmtUid) {
    m_lStlmtUid = lStlmtUid;
    }
    public long getSaleUid() { return m_lSaleUid; }
    public void setSaleUid(long lSaleUid) {
    m_lSaleUid = lSaleUid;
    }
    public String getStlmtYmd() { return m_strStlmtYmd; }
    public void setStlmtYmd(String strStlmtYmd) {
    m_strStlmtYmd = strStlmtYmd;
    }
    public String getStlmtHms() { return m_strStlmtHms; }
    public void setStlmtHms(String strStlmtHms) {
    m_strStlmtHms = strStlmtHms;
    }
    public long getStlmtAmt() { return m_lStlmtAmt; }
    public void setStlmtAmt(long lStlmtAmt) {
    m_lStlmtAmt = lStlmtAmt;
    }
    
    public long getSplyAmt() { return m_lSplyAmt; }
    public void setSplyAmt(long lSplyAmt) {
        m_lSplyAmt = lSplyAmt;
    }

    public long getTipAmt() { return m_lTipAmt; }
    public void setTipAmt(long lTipAmt) {
        m_lTipAmt = lTipAmt;
    }
    public long getVatAmt() { return m_lVatAmt; }
    public void setVatAmt(long lVatAmt) {
        m_lVatAmt = lVatAmt;
    }
    public String getStlmtMtdCd() { return m_strStlmtMtdCd; }
    public void setStlmtMtdCd(String strStlmtMtdCd) {
        m_strStlmtMtdCd = strStlmtMtdCd;
    }
    /**
     * Decrypts through StringEncoder on every call; a null or empty stored value is returned as
     * is, without decryption.
     */
    public String getEncStlmtMtdId() {
        if(!TextUtils.isEmpty(m_strEncStlmtMtdId)){
            return StringEncoder.decrypt(m_strEncStlmtMtdId);
        }
        return m_strEncStlmtMtdId;
    }
    /**
     * Stores the argument unchanged, exactly like setOrgEncStlmtMtdId, so the caller must pass the
     * encrypted form that getEncStlmtMtdId decrypts.
     */
    public void setEncStlmtMtdId(String strEncStlmtMtdId) {
        m_strEncStlmtMtdId = strEncStlmtMtdId;
    }
    /**
     * Returns the stored form without decryption.
     */
    public String getOrgEncStlmtMtdId() { return m_strEncStlmtMtdId; }
    public void setOrgEncStlmtMtdId(String strEncStlmtMtdId)
    {
        m_strEncStlmtMtdId = strEncStlmtMtdId;
    }
    public long getLnkStlmtUid() { return m_lLnkStlmtUid; }
    public void setLnkStlmtUid(long lLnkStlmtUid) {
        m_lLnkStlmtUid = lLnkStlmtUid;
    }
    public long getCstUid() { return m_lCstUid; }
    public void setCstUid(long lCstUid) {
        m_lCstUid = lCstUid;
    }
    public String getStlmtRsltCd() { return m_strStlmtRsltCd; }
    public void setStlmtRsltCd(String strStlmtRsltCd) {
        m_strStlmtRsltCd = strStlmtRsltCd;
    }
    public String getStlmtAprvNum() { return m_strStlmtAprvNum; }
    public void setStlmtAprvNum(String strStlmtAprvNum) {
        m_strStlmtAprvNum = strStlmtAprvNum;
    }
    public String getStlmtAprvYmd() { return m_strStlmtAprvYmd; }
    public void setStlmtAprvYmd(String strStlmtAprvYmd) {
        m_strStlmtAprvYmd = strStlmtAprvYmd;
    }
    public String getStlmtAprvHms() { return m_strStlmtAprvHms; }
    public void setStlmtAprvHms(String strStlmtAprvHms) {
        m_strStlmtAprvHms = strStlmtAprvHms;
    }
    public String getStlmtRtnMsg() { return m_strStlmtRtnMsg; }
    public void setStlmtRtnMsg(String strStlmtRtnMsg) {
        m_strStlmtRtnMsg = strStlmtRtnMsg;
    }
    public String getMemoCd() { return m_strMemoCd; }
    public void setMemoCd(String strMemoCd) {
        m_strMemoCd = strMemoCd;
    }
    public int getInstlmtNum() { return m_nInstlmtNum; }
    public void setInstlmtNum(int nInstlmtNum) {
        m_nInstlmtNum = nInstlmtNum;
    }
    public String getCdCorp() { return m_strCdCorp; }
    public void setCdCorp(String strCdCorp) {
        m_strCdCorp = strCdCorp;
    }
    public String getAcqCorp() { return m_strAcqCorp; }
    public void setAcqCorp(String strAcqCorp) {
        m_strAcqCorp = strAcqCorp;
    }
    public String getMbrStoreNum() { return m_strMbrStoreNum; }
    public void setMbrStoreNum(String strMbrStoreNum) {
        m_strMbrStoreNum = strMbrStoreNum;
    }
    public String getSlipNum() { return m_strSlipNum; }
    public void setSlipNum(String strSlipNum) {
        m_strSlipNum = strSlipNum;
    }
    public boolean getCatUseYn() { return m_isCatUseYn; }
    public void setCatUseYn(boolean isCatUseYn) {
        m_isCatUseYn = isCatUseYn;
    }
    public String getStlmtStsTp() { return m_strStlmtStsTp; }
    public void setStlmtStsTp(String strStlmtStsTp) {
        m_strStlmtStsTp = strStlmtStsTp;
    }
    public long getDcUid() { return m_lDcUid; }
    public void setDcUid(long dcUid) {
        m_lDcUid = dcUid;
    }
    public String getLnkSvcRsv() { return m_strLnkSvcRsv; }
    public void setLnkSvcRsv(String lnkSvcRsv) {
        m_strLnkSvcRsv = lnkSvcRsv;
    }
    public String getCdCorpCd() { return m_strCdCorpCd; }
    public void setCdCorpCd(String cdCorpCd) {
        m_strCdCorpCd = cdCorpCd;
    }
    public String getAcqCorpCd() { return m_strAcqCorpCd; }
    public void setAcqCorpCd(String acqCorpCd) {
        m_strAcqCorpCd = acqCorpCd;
    }
    public long getUsrUid() { return m_lUsrUid; }
    public void setUsrUid(long usrUid) {
        m_lUsrUid = usrUid;
    }
    public String getCstMb() { return m_strCstMb; }
    public void setCstMb(String cstMb) {
        m_strCstMb = cstMb;
    }
    public long    getCrdtHisUid(){ return m_lCrdtHisUid; }
    /**
     * This overload takes a long and writes the credit history uid, not the mobile number; the
     * String overload above writes the mobile number.
     */
    public void    setCstMb( long crdtHisUid ) { m_lCrdtHisUid = crdtHisUid; }
    
    
    public String getMemo()
    {
        return m_strMemoTxt;
    }
    
    public String getStlmtMtdCmt()
    {
        return m_strStlmtMtdCmt;
    }
    public String getStlmtMtdNm()
    {
        return m_strStlmtMtdNm;
    }
    /**
     * True once a cancelling settlement uid above zero is known, from the constructor or from
     * addLinkStlmt; zero or a negative value means not cancelled.
     */
    public boolean isCncled()
    {
        return m_lLnkedStlmtCnclUid > 0 ? true:false;
    }
    public long    getLinkedStlmtCnclUid() { return m_lLnkedStlmtCnclUid; }
    public long    getLinkedStlmtOCBUid()  { return m_lLnkedStlmtOCBUid; }
    public long    getLinkedStlmtPointUid()  { return m_lLnkedStlmtPntUid; }
    public String   getPosNm() {
        return m_strPosNm;
    }

    public String   getUsrNm() {
        return m_strUsrNm;
    }
    
    /**
     * Uses String.equals on this row's code, so that code must be non-null; a null argument also
     * throws.
     */
    public boolean isSameStlmtMtdCd( DStlmt stlmt )
    {
        return m_strStlmtMtdCd.equals( stlmt.getStlmtMtdCd() );
    }

    // 금액 정보만 합친다.
    public void    addStlmt( DStlmt stlmt )
    {
        // Only these four amounts change, and the argument is left as it was. For example,
        // settlement amounts 10000 and 5000 leave 15000 here.
        m_lStlmtAmt += stlmt.getStlmtAmt();     /**< 결제 금액 */
        m_lSplyAmt += stlmt.getSplyAmt();       /**< 공급금액 */
        m_lTipAmt += stlmt.getTipAmt();         /**< 봉사료 */
        m_lVatAmt += stlmt.getVatAmt();         /**< 부가세 */
    }
    /**
     * Appends the row, then updates state from its method code. The two save-row fields keep the
     * highest settlement uid seen, so their result does not depend on call order. The cancel uid
     * is overwritten by every matching row, so the last matching call wins.
     */
    public void addLinkStlmt( DStlmt stlmt )
    {
        // The list is created on the first linked row.
        if( m_linkStlmt == null ) {
            m_linkStlmt = new ArrayList<DStlmt>();
        }
        m_linkStlmt.add( stlmt );

        // OCB 용이라 OCB적립의 경우에만 설정한다.
        if( "OCB_SAVE".equals( stlmt.getStlmtMtdCd() ) || DbCode.isOCBSaveCncl( stlmt.getStlmtMtdCd() )) {
            if( m_LastOCBSaveStlmt == null ) {
                m_LastOCBSaveStlmt = stlmt;
            } else {
                // Strict less-than keeps the earlier row when two uids are equal.
                if( m_LastOCBSaveStlmt.getStlmtUid() < stlmt.getStlmtUid() ) {
                    m_LastOCBSaveStlmt = stlmt;
                }
            }
        }
        if( "PNT_SAVE".equals( stlmt.getStlmtMtdCd() ) || DbCode.isPointSaveCncl( stlmt.getStlmtMtdCd() )) {
            if( m_LastPointSaveStlmt == null ) {
                m_LastPointSaveStlmt = stlmt;
            } else {
                if( m_LastPointSaveStlmt.getStlmtUid() < stlmt.getStlmtUid() ) {
                    m_LastPointSaveStlmt = stlmt;
                }
            }
        }

        //------------------ 결제 취소 처리
        if (DbCode.isRealStlmt(stlmt.getStlmtMtdCd()) && DbCode.isRealStlmt(m_strStlmtMtdCd))
        {
            if ("CD_STLMT".equals(m_strStlmtMtdCd)) {

                if(DbCode.isCardCncl(stlmt.getStlmtMtdCd())){
                    m_lLnkedStlmtCnclUid = stlmt.getStlmtUid();
                }
                    
            } else if ("CSH_STLMT".equals(m_strStlmtMtdCd)) {

                if ("CSH_RTN".equals(stlmt.getStlmtMtdCd())){
                    m_lLnkedStlmtCnclUid = stlmt.getStlmtUid();
                }
                    
            } else if ("CRDT_CRT".equals(m_strStlmtMtdCd)){

                if ("CRDT_CRT_CNCL".equals(stlmt.getStlmtMtdCd())){
                    m_lLnkedStlmtCnclUid = stlmt.getStlmtUid();
                }
                    
            } else if ("CSH_PRIV_STLMT".equals(m_strStlmtMtdCd) || "CSH_CORP_STLMT".equals(m_strStlmtMtdCd)) {

                if (DbCode.isCshRcptCnclStlmt(stlmt.getStlmtMtdCd())){
                    m_lLnkedStlmtCnclUid = stlmt.getStlmtUid();
                }
                    
            }else if ("OCB_STLMT".equals(m_strStlmtMtdCd)) {
                
                if (DbCode.isOCBCncl(stlmt.getStlmtMtdCd())) {
                    m_lLnkedStlmtCnclUid = stlmt.getStlmtUid();
                }
            }else if ("PNT_STLMT".equals(m_strStlmtMtdCd)) {
                
                if (DbCode.isPointCncl(stlmt.getStlmtMtdCd())) {
                    m_lLnkedStlmtCnclUid = stlmt.getStlmtUid();
                }
            }

        }

        //----------- DISCOUNT 쿠폰 무효 처리(취소)
        if (DbCode.isDiscountCancelStlmtCd(stlmt.getStlmtMtdCd())&& DbCode.isDiscountStlmtCd(m_strStlmtMtdCd)) {
            m_lLnkedStlmtCnclUid = stlmt.getStlmtUid();
        }
    }
    public DStlmt   getLastOCBSaveStlmt() { return m_LastOCBSaveStlmt; }
    public DStlmt   getLastPointSaveStlmt() { return m_LastPointSaveStlmt; }
    /**
     * Returns the internal list itself, not a copy, or null if addLinkStlmt was never called.
     */
    public ArrayList<DStlmt>   getLinkStlmtList() { return m_linkStlmt; }
    
    public long     getDcAplyMinAmt()   { return m_lDcAplyMinAmt; }
    
    /**
     * The constant is on the left of equals, so a null sale type code gives false instead of
     * throwing.
     */
    public boolean  isDelivery() { return "DLV".equals(m_saleTpCd);}
}
