package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

import java.io.Serializable;

/**
 * Plain holder for one customer entry of a response. Every field starts as "", 0 or false instead
 * of null, and init() puts it back to that state so one instance can be reused. The field list is
 * written out again in init(), dump() and copy(). A field added here must be added to all three,
 * or a reused object keeps a stale value and a clone silently loses it. The serialVersionUID is
 * fixed, so a stream written before a field was added still deserializes. In that case the new
 * field is left at the Java default (0, false or null), not at the "" initializer, because field
 * initializers do not run during deserialization. Changing the type of an existing field makes
 * older streams fail to load.
 */
public class CustomerList implements Cloneable, Serializable {
    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = -2476511692605923175L;

    // 연령구분코드
    public static final String AGE_CD_CHILDREN = "00";      // 00
    /**
     * Age codes, like AGE_CD_CHILDREN above, are two-digit strings and must be compared with
     * equals(). Nothing in this class checks m_strAgeCd against them.
     */
    public static final String AGE_CD_10 = "10";             // 10대
    public static final String AGE_CD_20 = "20";             // 20대
    public static final String AGE_CD_30 = "30";             // 30대
    public static final String AGE_CD_40 = "40";             // 40대
    public static final String AGE_CD_50 = "50";             // 50대
    /**
     * This one code stands for every age from sixty up, so no code above "60" is defined.
     */
    public static final String AGE_CD_60 = "60";             // 60대 이상

    // 성별코드
    public static final String GNDR_CD_MALE = "M";           // 남성
    /**
     * Gender codes are single upper-case letters. setGndrCd keeps whatever it is given, so a
     * lower-case value does not match these constants under equals().
     */
    public static final String GNDR_CD_FEMALE = "F";         // 여성

    // 달력구분코드
    public static final String CLNDR_CD_MALE = "S";
    /**
     * Like CLNDR_CD_MALE, a one-letter code. Nothing in this class ties either constant to
     * m_strClndrTp, which setClndrTp fills with any string.
     */
    public static final String CLNDR_CD_FEMALE = "L";

    /**
     * For the long ids and counters below, 0 is both the initial value and a possible real value.
     * The class keeps no separate flag to tell "never set" from zero.
     */
    private long m_lCstUid = 0;                                      // 고객 아이디
    private String m_strStoreGrpId = "";                             // 상점 그룹 아이디
    private String m_strCstNm = "";                                  // 고객 명
    private String m_strGndrCd = "";                                 // 성별 코드
    private String m_strCstMb = "";                                 //고객 모바일
    /**
     * A new or reset object reads as not accepting SMS until setSmsRcvYn(true) is called.
     */
    private boolean m_isSmsRcvYn = false;                         // SMS 수신 여부 (true:접수 false:미접수)
    private String m_strCstBthd = "";                                // 고객 생일
    private String m_strClndrTp = "";                                // 달력 유형
    private String m_strWdngAwsr = "";                               // 결혼 기념일
    /**
     * This flag and m_strWdngAwsr are set independently. Nothing keeps them in step, so true with
     * an empty anniversary, or false with one filled in, can occur.
     */
    private boolean m_isMrdYn = false;                              // 결혼여부 (true: 결혼 기념일 있음  false: 없음)
    private String m_strCstPhn = "";                                // 고객 연락처
    private String m_strCstMail = "";                               // 고객 이메일
    private boolean m_isMailRcvYn = false;                          // 이메일 수신 여부 (true:접수 false:미접수)
    private String m_strAddrTp = "";                                 // 주소 유형
    private String m_strOtptAddr = "";                               // 우편번호
    private long m_lCstAddrUid = 0;                                  // 지역 코드
    private String m_strCstAddrDtl = "";                             // 고객 주소 상세
    private String m_strCstMemo = "";                               // 고객 메모
    private String m_strLinkSvcRsv = "";                             // 연동 서비스 예약
    private long m_lStoreCstUid = 0;                                 // 상점 고객 고객 번호
    private long m_lStoreUid = 0;                                    // 상점 아이디
    private long m_lStoreCstGrdUid = 0;                              // 상점 고객 등급 아이디
    private String m_strCstCdNum = "";                               // 고객 코드 번호
    /**
     * Point, amount and count fields are signed longs stored as given. The setters accept negative
     * values and do no range check.
     */
    private long m_lStoreAccPnt = 0;                                 // 상점 적립 포인트
    private long m_lStoreCstPnt = 0;                                 // 상점 고객 포인트
    private long m_lStoreAccStlmtAmt = 0;                            // 상점 누적 금액
    private long m_lStpAccCnt = 0;                                   // 도장 적립 횟수
    private long m_lStpSaveCnt = 0;                                  // 도장 저장 횟수
    private long m_lCpnPssnCnt = 0;                                  // 쿠폰 보유 횟수
    /**
     * Stored as text and never parsed or validated in this class.
     */
    private String m_strRegYmd = "";                                 // 고객이 지점과 연결 등록된 일시(년월일)
    private String m_strCrmCstMb = "";                              // 통합회원 연락처
    private boolean m_isStoreCstYn = false;
    private String m_strAgeCd = "";                                  // 연령 유형
    private long m_lStoreVstAccPnt = 0;                              // 상점 방문 적립 포인트
    private long m_lStoreVstCstPnt = 0;                              // 상점 방문 고객 포인트
    private String m_strAgmtYmd = "";                                // 약관적용일시

    /**
     * 고객 아이디- Getter(m_lCstUid)
     *
     * @return
     */
    public long getCstUid() {
        return m_lCstUid;
    }

    /**
     * 고객 아이디- Setter(m_lCstUid)
     *
     * @param lCstUid
     */
    public void setCstUid(long lCstUid) {
        m_lCstUid = lCstUid;
    }

    /**
     * 상점 그룹 아이디 - Getter(m_strStoreGrpId)
     *
     * @return
     */
    public String getStoreGrpId() {
        return m_strStoreGrpId;
    }

    /**
     * 상점 그룹 아이디 - Setter(m_strStoreGrpId)
     *
     * @param strStoreGrpId
     */
    public void setStoreGrpId(String strStoreGrpId) {
        // Setters store the argument as is, including null. A null then replaces the "" default
        // until init() runs again.
        m_strStoreGrpId = strStoreGrpId;
    }

    /**
     * 고객 성명 - Getter(m_strCstNm)
     *
     * @return
     */
    public String getCstNm() {
        return m_strCstNm;
    }

    /**
     * 성명 - Setter(m_strCstNm)
     *
     * @param strCstNm
     */
    public void setCstNm(String strCstNm) {
        m_strCstNm = strCstNm;
    }

    /**
     * 성별 코드 - Getter(m_strGndrCd)
     *
     * @return
     */
    public String getGndrCd() {
        return m_strGndrCd;
    }

    /**
     * 성별 코드 - Setter(m_strGndrCd)
     *
     * @param strGndrCd
     */
    public void setGndrCd(String strGndrCd) {
        m_strGndrCd = strGndrCd;
    }


    public String getCstMb() {
        return m_strCstMb;
    }

    public void setCstMb(String strCstMb) {
        m_strCstMb = strCstMb;
    }

    /**
     * SMS 수신 여부 - Getter(m_isSmsRcvYn)
     *
     * @return
     */
    public boolean isSmsRcvYn() {
        return m_isSmsRcvYn;
    }

    /**
     * SMS 수신 여부 - Setter(m_isSmsRcvYn)
     *
     * @param isSmsRcvYn
     */
    public void setSmsRcvYn(boolean isSmsRcvYn) {
        m_isSmsRcvYn = isSmsRcvYn;
    }

    /**
     * 고객 생일 - Getter(m_strCstBthd)
     *
     * @return
     */
    public String getCstBthd() {
        return m_strCstBthd;
    }

    /**
     * 고객 생일 - Setter(m_strCstBthd)
     *
     * @param strCstBthd
     */
    public void setCstBthd(String strCstBthd) {
        m_strCstBthd = strCstBthd;
    }

    /**
     * 달력 유형 - Getter(m_strClndrTp)
     *
     * @return
     */
    public String getClndrTp() {
        return m_strClndrTp;
    }

    /**
     * 달력 유형 - Setter(m_strClndrTp)
     *
     * @param strClndrTp
     */
    public void setClndrTp(String strClndrTp) {
        m_strClndrTp = strClndrTp;
    }

    /**
     * 결혼 기념일(n년n월n일) - Getter(m_strWdngAwsr)
     *
     * @return
     */
    public String getWdngAwsr() {
        return m_strWdngAwsr;
    }

    /**
     * 결혼 기념일(n년n월n일) - Setter(m_strWdngAwsr)
     *
     * @param strWdngAwsr
     */
    public void setWdngAwsr(String strWdngAwsr) {
        m_strWdngAwsr = strWdngAwsr;
    }

    /**
     * 결혼 여부 (true: 결혼 기념일 있음  false: 없음) - Getter(m_isMrdYn)
     *
     * @return
     */
    public boolean isMrdYn() {
        return m_isMrdYn;
    }

    /**
     * 결혼 여부 (true: 결혼 기념일 있음  false: 없음) - Setter(m_isMrdYn)
     *
     * @param isMrdYn
     */
    public void setMrdYn(boolean isMrdYn) {
        m_isMrdYn = isMrdYn;
    }

    /**
     * 고객 연락처 - Getter(m_strCstPhn)
     *
     * @return
     */
    public String getCstPhn() {
        return m_strCstPhn;
    }

    /**
     * 고객 연락처 - Setter(m_strCstPhn)
     *
     * @param strCstPhn
     */
    public void setCstPhn(String strCstPhn) {
        m_strCstPhn = strCstPhn;
    }

    /**
     * 고객 이메일 - Getter(m_strCstMail)
     *
     * @return
     */
    public String getCstMail() {
        return m_strCstMail;
    }

    /**
     * 고객 이메일 - Setter(m_strCstMail)
     *
     * @param strCstMail
     */
    public void setCstMail(String strCstMail) {
        m_strCstMail = strCstMail;
    }

    /**
     * 이메일 수신 여부 - Getter(m_isMailRcvYn)
     *
     * @return
     */
    public boolean isMailRcvYn() {
        return m_isMailRcvYn;
    }

    /**
     * 이메일 수신 여부 - Setter(m_isMailRcvYn)
     *
     * @param isMailRcvYn
     */
    public void setMailRcvYn(boolean isMailRcvYn) {
        m_isMailRcvYn = isMailRcvYn;
    }

    /**
     * 주소 유형 - Getter(m_strAddrTp)
     *
     * @return
     */
    public String getAddrTp() {
        return m_strAddrTp;
    }

    public void setAddrTp(String strAddrTp) {
        m_strAddrTp = strAddrTp;
    }

    /**
     * 우편번호 - Getter(m_strOtptAddr)
     *
     * @return
     */
    public String getOtptAddr() {
        return m_strOtptAddr;
    }

    /**
     * 우편번호 - Setter(m_strOtptAddr)
     *
     * @param strOtptAddr
     */
    public void setOtptAddr(String strOtptAddr) {
        m_strOtptAddr = strOtptAddr;
    }

    /**
     * 지역 코드 - Getter(m_lCstAddrUid)
     *
     * @return
     */
    public long getCstAddrUid() {
        return m_lCstAddrUid;
    }

    /**
     * 지역 코드 - Setter(m_lCstAddrUid)
     *
     * @param lCstAddrUid
     */
    public void setCstAddrUid(long lCstAddrUid) {
        m_lCstAddrUid = lCstAddrUid;
    }

    /**
     * 고객 주소 상세 - Getter(m_strCstAddrDtl)
     *
     * @return
     */
    public String getCstAddrDtl() {
        return m_strCstAddrDtl;
    }

    /**
     * 고객 주소 상세 - Setter(m_strCstAddrDtl)
     *
     * @param strCstAddrDtl
     */
    public void setCstAddrDtl(String strCstAddrDtl) {
        m_strCstAddrDtl = strCstAddrDtl;
    }

    /**
     * 고객 메모 - Getter(m_strCstMemo)
     *
     * @return
     */
    public String getCstMemo() {
        return m_strCstMemo;
    }

    /**
     * 고객 메모 - Setter(m_strCstMemo)
     *
     * @param strCstMemo
     */
    public void setCstMemo(String strCstMemo) {
        m_strCstMemo = strCstMemo;
    }

    /**
     * 연동 서비스 예약 - Getter(m_strLinkSvcRsv)
     *
     * @return
     */
    public String getLinkSvcRsv() {
        return m_strLinkSvcRsv;
    }

    /**
     * 연동 서비스 예약 - Setter(m_strLinkSvcRsv)
     *
     * @param strLinkSvcRsv
     */
    public void setLinkSvcRsv(String strLinkSvcRsv) {
        m_strLinkSvcRsv = strLinkSvcRsv;
    }

    /**
     * 상점 고객 고객 번호 - Getter(m_lStoreCstUid)
     *
     * @return
     */
    public long getStoreCstUid() {
        return m_lStoreCstUid;
    }

    /**
     * 상점 고객 고객 번호 - Setter(m_lStoreCstUid)
     *
     * @param lStoreCstUid
     */
    public void setStoreCstUid(long lStoreCstUid) {
        m_lStoreCstUid = lStoreCstUid;
    }

    /**
     * 상점 아이디 - Getter(m_lStoreUid)
     *
     * @return
     */
    public long getStoreUid() {
        return m_lStoreUid;
    }

    /**
     * 상점 아이디 - Setter(m_lStoreUid)
     *
     * @param lStoreUid
     */
    public void setStoreUid(long lStoreUid) {
        m_lStoreUid = lStoreUid;
    }

    /**
     * 상점 고객 등급 아이디 - Getter(m_lStoreCstGrdUid)
     *
     * @return
     */
    public long getStoreCstGrdUid() {
        return m_lStoreCstGrdUid;
    }

    /**
     * 상점 고객 등급 아이디 - Setter(m_lStoreCstGrdUid)
     *
     * @param lStoreCstGrdUid
     */
    public void setStoreCstGrdUid(long lStoreCstGrdUid) {
        m_lStoreCstGrdUid = lStoreCstGrdUid;
    }

    /**
     * 고객 코드 번호 - Getter(m_strCstCdNum)
     *
     * @return
     */
    public String getCstCdNum() {
        return m_strCstCdNum;
    }

    /**
     * 고객 코드 번호 -Setter(m_strCstCdNum)
     *
     * @param strCstCdNum
     */
    public void setCstCdNum(String strCstCdNum) {
        m_strCstCdNum = strCstCdNum;
    }

    /**
     * 상점 적립 포인트 - Getter(m_lStoreAccPnt)
     *
     * @return
     */
    public long getStoreAccPnt() {
        return m_lStoreAccPnt;
    }

    /**
     * 상점 적립 포인트 -Setter(m_lStoreAccPnt)
     *
     * @param lStoreAccPnt
     */
    public void setStoreAccPnt(long lStoreAccPnt) {
        m_lStoreAccPnt = lStoreAccPnt;
    }

    /**
     * 상점 고객 포인트 - Getter(m_lStoreCstPnt)
     *
     * @return
     */
    public long getStoreCstPnt() {
        return m_lStoreCstPnt;
    }

    /**
     * 상점 고객 포인트 -Setter(m_lStoreCstPnt)
     *
     * @param lStoreCstPnt
     */
    public void setStoreCstPnt(long lStoreCstPnt) {
        m_lStoreCstPnt = lStoreCstPnt;
    }

    /**
     * 상점 누적 금액 - Getter(m_lStoreAccStlmtAmt)
     *
     * @return
     */
    public long getStoreAccStlmtAmt() {
        return m_lStoreAccStlmtAmt;
    }

    /**
     * 상점 누적 금액 -Setter(m_lStoreAccStlmtAmt)
     *
     * @param lStoreAccStlmtAmt
     */
    public void setStoreAccStlmtAmt(long lStoreAccStlmtAmt) {
        m_lStoreAccStlmtAmt = lStoreAccStlmtAmt;
    }

    /**
     * 도장 적립 횟수 - Getter(m_lStpAccCnt)
     *
     * @return
     */
    public long getStpAccCnt() {
        return m_lStpAccCnt;
    }

    /**
     * 도장 적립 횟수 -Setter(m_lStpAccCnt)
     *
     * @param lStpAccCnt
     */
    public void setStpAccCnt(long lStpAccCnt) {
        m_lStpAccCnt = lStpAccCnt;
    }

    /**
     * 도장 저장 횟수 - Getter(m_lStpSaveCnt)
     *
     * @return
     */
    public long getStpSaveCnt() {
        return m_lStpSaveCnt;
    }

    /**
     * 도장 저장 횟수 -Setter(m_lStpSaveCnt)
     *
     * @param lStpSaveCnt
     */
    public void setStpSaveCnt(long lStpSaveCnt) {
        m_lStpSaveCnt = lStpSaveCnt;
    }

    /**
     * 쿠폰 보유 횟수 - Getter(m_lCpnPssnCnt)
     *
     * @return
     */
    public long getCpnPssnCnt() {
        return m_lCpnPssnCnt;
    }

    /**
     * 쿠폰 보유 횟수 -Setter(m_lCpnPssnCnt)
     *
     * @param lCpnPssnCnt
     */
    public void setCpnPssnCnt(long lCpnPssnCnt) {
        m_lCpnPssnCnt = lCpnPssnCnt;
    }

    /**
     * 고객이 지점과 연결 등록된 일시(년월일) - Getter(m_strRegYmd)
     *
     * @return
     */
    public String getRegYmd() {
        return m_strRegYmd;
    }

    /**
     * 고객이 지점과 연결 등록된 일시(년월일) -Setter(m_strRegYmd)
     *
     * @param strRegYmd
     */
    public void setRegYmd(String strRegYmd) {
        m_strRegYmd = strRegYmd;
    }

    /**
     * 통합회원 연락처 - Getter(m_strCrmCstMb)
     *
     * @return
     */
    public String getCrmCstMb() {
        return m_strCrmCstMb;
    }

    /**
     * 통합회원 연락처 -Setter(m_strCrmCstMb)
     *
     * @param strCrmCstMb
     */
    public void setCrmCstMb(String strCrmCstMb) {
        m_strCrmCstMb = strCrmCstMb;
    }

    public boolean isStoreCstYn() {
        return m_isStoreCstYn;
    }

    public void setStoreCstYn(boolean isStoreCstYn) {
        m_isStoreCstYn = isStoreCstYn;
    }

    /**
     * 상점 방문 적립 포인트 - Getter(m_lStoreVstAccPnt)
     *
     * @return
     */
    public long getStoreVstAccPnt() {
        return m_lStoreVstAccPnt;
    }

    /**
     * 상점 방문 적립 포인트 -Setter(m_lStoreVstAccPnt)
     *
     * @param lStoreVstAccPnt
     */
    public void setStoreVstAccPnt(long lStoreVstAccPnt) {
        m_lStoreVstAccPnt = lStoreVstAccPnt;
    }

    /**
     * 상점 방문 고객 포인트 - Getter(m_lStoreVstCstPnt)
     *
     * @return
     */
    public long getStoreVstCstPnt() {
        return m_lStoreVstCstPnt;
    }

    /**
     * 상점 방문 고객 포인트 -Setter(m_lStoreVstCstPnt)
     *
     * @param lStoreVstCstPnt
     */
    public void setStoreVstCstPnt(long lStoreVstCstPnt) {
        m_lStoreVstCstPnt = lStoreVstCstPnt;
    }

    /**
     * 약관적용일시 - Getter(m_strAgmtYmd)
     *
     * @return
     */
    public String getAgmtYmd() {
        return m_strAgmtYmd;
    }

    /**
     * 약관적용일시 -Setter(m_strAgmtYmd)
     *
     * @param strAgmtYmd
     */
    public void setAgmtYmd(String strAgmtYmd) {
        m_strAgmtYmd = strAgmtYmd;
    }

    /**
     * getAgeCd
     *
     * @return 연령코드<br>
     * 10: 10대<br>
     * 20: 20대<br>
     * 30: 30대<br>
     * 40: 40대<br>
     * 50: 50대<br>
     * 60: 60대이상<br>
     */
    public String getAgeCd() {
        return m_strAgeCd;
    }

    /**
     * setAgeCd
     *
     * @param strAgeCd 연령코드<br>
     *                 10: 10대<br>
     *                 20: 20대<br>
     *                 30: 30대<br>
     *                 40: 40대<br>
     *                 50: 50대<br>
     *                 60: 60대이상<br>
     */
    public void setAgeCd(String strAgeCd) {
        // Any string is accepted, including codes not listed above. AGE_CD_CHILDREN ("00") is also
        // a defined code.
        m_strAgeCd = strAgeCd;
    }

    /**
     * init 멤버객체 변수 초기화
     */
    public void init() {
        // Each assignment here must match the field's declaration initializer, so a reused
        // instance is indistinguishable from a newly constructed one.
        m_lCstUid = 0;                                      // 고객 아이디
        m_strStoreGrpId = "";                             // 상점 그룹 아이디
        m_strCstNm = "";                                  // 고객 명
        m_strGndrCd = "";                                 // 성별 코드
        m_strCstMb = "";                                 //고객 모바일
        m_isSmsRcvYn = false;                         // SMS 수신 여부 (true:접수 false:미접수)
        m_strCstBthd = "";                                // 고객 생일
        m_strClndrTp = "";                                // 달력 유형
        m_strWdngAwsr = "";                               // 결혼 기념일
        m_isMrdYn = false;                              // 결혼여부 (true: 결혼 기념일 있음  false: 없음)
        m_strCstPhn = "";                                // 고객 연락처
        m_strCstMail = "";                               // 고객 이메일
        m_isMailRcvYn = false;                          // 이메일 수신 여부 (true:접수 false:미접수)
        m_strAddrTp = "";                                 // 주소 유형
        m_strOtptAddr = "";                               // 우편번호
        m_lCstAddrUid = 0;                                  // 지역 코드
        m_strCstAddrDtl = "";                             // 고객 주소 상세
        m_strCstMemo = "";                               // 고객 메모
        m_strLinkSvcRsv = "";                             // 연동 서비스 예약
        m_lStoreCstUid = 0;                                 // 상점 고객 고객 번호
        m_lStoreUid = 0;                                    // 상점 아이디
        m_lStoreCstGrdUid = 0;                              // 상점 고객 등급 아이디
        m_strCstCdNum = "";                               // 고객 코드 번호
        m_lStoreAccPnt = 0;                                 // 상점 적립 포인트
        m_lStoreCstPnt = 0;                                 // 상점 고객 포인트
        m_lStoreAccStlmtAmt = 0;                            // 상점 누적 금액
        m_lStpAccCnt = 0;                                   // 도장 적립 횟수
        m_lStpSaveCnt = 0;                                  // 도장 저장 횟수
        m_lCpnPssnCnt = 0;                                  // 쿠폰 보유 횟수
        m_strRegYmd = "";                                 // 고객이 지점과 연결 등록된 일시(년월일)
        m_strCrmCstMb = "";                              // 통합회원 연락처
        m_isStoreCstYn = false;
        m_strAgeCd = "";                                  // 연령 유형
        m_lStoreVstAccPnt = 0;                              // 상점 방문 적립 포인트
        m_lStoreVstCstPnt = 0;                              // 상점 방문 고객 포인트
        m_strAgmtYmd = "";                              // 약관적용일시
    }

    /**
     * dump 멤버객체 변수 정보 출력
     *
     * @param strTab Tab
     */
    public void dump(String strTab) {
        // Every line is prefixed with strTab, so a caller dumping this entry inside a larger
        // structure can pass a deeper indent.
        Trace.Debug(strTab + "++ m_lCstUid          =%s", m_lCstUid);                                      // 고객 아이디
        Trace.Debug(strTab + "++ m_strStoreGrpId    =%s", m_strStoreGrpId);                             // 상점 그룹 아이디
        Trace.Debug(strTab + "++ m_strCstNm         =%s", m_strCstNm);                                  // 고객 명
        Trace.Debug(strTab + "++ m_strGndrCd        =%s", m_strGndrCd);                                 // 성별 코드
        Trace.Debug(strTab + "++ m_strCstMb         =%s", m_strCstMb);                                 //고객 모바일
        Trace.Debug(strTab + "++ m_isSmsRcvYn       =%s", m_isSmsRcvYn);                         // SMS 수신 여부 (true:접수 false:미접수)
        Trace.Debug(strTab + "++ m_strCstBthd       =%s", m_strCstBthd);                                // 고객 생일
        Trace.Debug(strTab + "++ m_strClndrTp       =%s", m_strClndrTp);                                // 달력 유형
        Trace.Debug(strTab + "++ m_strWdngAwsr      =%s", m_strWdngAwsr);                               // 결혼 기념일
        Trace.Debug(strTab + "++ m_isMrdYn          =%s", m_isMrdYn);                              // 결혼여부 (true: 결혼 기념일 있음  false: 없음)
        Trace.Debug(strTab + "++ m_strCstPhn        =%s", m_strCstPhn);                                // 고객 연락처
        Trace.Debug(strTab + "++ m_strCstMail       =%s", m_strCstMail);                               // 고객 이메일
        Trace.Debug(strTab + "++ m_isMailRcvYn      =%s", m_isMailRcvYn);                          // 이메일 수신 여부 (true:접수 false:미접수)
        Trace.Debug(strTab + "++ m_strAddrTp        =%s", m_strAddrTp);                                 // 주소 유형
        Trace.Debug(strTab + "++ m_strOtptAddr      =%s", m_strOtptAddr);                               // 우편번호
        Trace.Debug(strTab + "++ m_lCstAddrUid      =%s", m_lCstAddrUid);                                  // 지역 코드
        Trace.Debug(strTab + "++ m_strCstAddrDtl    =%s", m_strCstAddrDtl);                             // 고객 주소 상세
        Trace.Debug(strTab + "++ m_strCstMemo       =%s", m_strCstMemo);                               // 고객 메모
        Trace.Debug(strTab + "++ m_strLinkSvcRsv    =%s", m_strLinkSvcRsv);                             // 연동 서비스 예약
        Trace.Debug(strTab + "++ m_lStoreCstUid     =%s", m_lStoreCstUid);                                 // 상점 고객 고객 번호
        Trace.Debug(strTab + "++ m_lStoreUid        =%s", m_lStoreUid);                                    // 상점 아이디
        Trace.Debug(strTab + "++ m_lStoreCstGrdUid  =%s", m_lStoreCstGrdUid);                              // 상점 고객 등급 아이디
        Trace.Debug(strTab + "++ m_strCstCdNum      =%s", m_strCstCdNum);                               // 고객 코드 번호
        Trace.Debug(strTab + "++ m_lStoreAccPnt     =%s", m_lStoreAccPnt);                                 // 상점 적립 포인트
        Trace.Debug(strTab + "++ m_lStoreCstPnt     =%s", m_lStoreCstPnt);                                 // 상점 고객 포인트
        Trace.Debug(strTab + "++ m_lStoreAccStlmtAmt=%s", m_lStoreAccStlmtAmt);                            // 상점 누적 금액
        Trace.Debug(strTab + "++ m_lStpAccCnt       =%s", m_lStpAccCnt);                                   // 도장 적립 횟수
        Trace.Debug(strTab + "++ m_lStpSaveCnt      =%s", m_lStpSaveCnt);                                  // 도장 저장 횟수
        Trace.Debug(strTab + "++ m_lCpnPssnCnt      =%s", m_lCpnPssnCnt);                                  // 쿠폰 보유 횟수
        Trace.Debug(strTab + "++ m_strRegYmd        =%s", m_strRegYmd);                                 // 고객이 지점과 연결 등록된 일시(년월일)
        Trace.Debug(strTab + "++ m_strCrmCstMb      =%s", m_strCrmCstMb);                              // 통합회원 연락처
        Trace.Debug(strTab + "++ m_isStoreCstYn     =%s", m_isStoreCstYn);
        Trace.Debug(strTab + "++ m_strAgeCd         =%s", m_strAgeCd);                                  // 연령 유형
        Trace.Debug(strTab + "++ m_lStoreVstAccPnt  =%s", m_lStoreVstAccPnt);                              // 상점 방문 적립 포인트
        Trace.Debug(strTab + "++ m_lStoreVstCstPnt  =%s", m_lStoreVstCstPnt);                              // 상점 방문 고객 포인트
        Trace.Debug(strTab + "++ m_strAgmtYmd       =%s", m_strAgmtYmd);                              // 약관적용일시
    }

    /**
     * 멤버객체 변수 복사
     *
     * @param book CustomerList
     */
    protected void copy(CustomerList book) {
        // Overwrites every field of book, so book must not be null. Strings are shared rather than
        // duplicated. Because String is immutable and the other fields are primitives, the two
        // objects share no mutable state afterwards.
        book.m_lCstUid = m_lCstUid;                                     // 고객 아이디
        book.m_strStoreGrpId = m_strStoreGrpId;                         // 상점 그룹 아이디
        book.m_strCstNm = m_strCstNm;                                   // 고객 명
        book.m_strGndrCd = m_strGndrCd;                                 // 성별 코드
        book.m_strCstMb = m_strCstMb;                                   //고객 모바일
        book.m_isSmsRcvYn = m_isSmsRcvYn;                               // SMS 수신 여부 (true:접수 false:미접수)
        book.m_strCstBthd = m_strCstBthd;                               // 고객 생일
        book.m_strClndrTp = m_strClndrTp;                               // 달력 유형
        book.m_strWdngAwsr = m_strWdngAwsr;                             // 결혼 기념일
        book.m_isMrdYn = m_isMrdYn;                                     // 결혼여부 (true: 결혼 기념일 있음  false: 없음)
        book.m_strCstPhn = m_strCstPhn;                                 // 고객 연락처
        book.m_strCstMail = m_strCstMail;                               // 고객 이메일
        book.m_isMailRcvYn = m_isMailRcvYn;                             // 이메일 수신 여부 (true:접수 false:미접수)
        book.m_strAddrTp = m_strAddrTp;                                 // 주소 유형
        book.m_strOtptAddr = m_strOtptAddr;                             // 우편번호
        book.m_lCstAddrUid = m_lCstAddrUid;                             // 지역 코드
        book.m_strCstAddrDtl = m_strCstAddrDtl;                         // 고객 주소 상세
        book.m_strCstMemo = m_strCstMemo;                               // 고객 메모
        book.m_strLinkSvcRsv = m_strLinkSvcRsv;                         // 연동 서비스 예약
        book.m_lStoreCstUid = m_lStoreCstUid;                           // 상점 고객 고객 번호
        book.m_lStoreUid = m_lStoreUid;                                     // 상점 아이디
        book.m_lStoreCstGrdUid = m_lStoreCstGrdUid;                     // 상점 고객 등급 아이디
        book.m_strCstCdNum = m_strCstCdNum;                             // 고객 코드 번호
        book.m_lStoreAccPnt = m_lStoreAccPnt;                               // 상점 적립 포인트
        book.m_lStoreCstPnt = m_lStoreCstPnt;                               // 상점 고객 포인트
        book.m_lStoreAccStlmtAmt = m_lStoreAccStlmtAmt;                 // 상점 누적 금액
        book.m_lStpAccCnt = m_lStpAccCnt;                                   // 도장 적립 횟수
        book.m_lStpSaveCnt = m_lStpSaveCnt;                                 // 도장 저장 횟수
        book.m_lCpnPssnCnt = m_lCpnPssnCnt;                             // 쿠폰 보유 횟수
        book.m_strRegYmd = m_strRegYmd;                                 // 고객이 지점과 연결 등록된 일시(년월일)
        book.m_strCrmCstMb = m_strCrmCstMb;                             // 통합회원 연락처
        book.m_isStoreCstYn = m_isStoreCstYn;
        book.m_strAgeCd = m_strAgeCd;                                   // 연령 유형
        book.m_lStoreVstAccPnt = m_lStoreVstAccPnt;                         // 상점 방문 적립 포인트
        book.m_lStoreVstCstPnt = m_lStoreVstCstPnt;                         // 상점 방문 고객 포인트
        // Keep this list in the same order and completeness as init() and dump().
        book.m_strAgmtYmd = m_strAgmtYmd;
    }

    /**
     * 내부 복사
     *
     * @see Object#clone()
     */
    @Override
    public CustomerList clone() {
        // Builds a fresh CustomerList instead of calling super.clone(). A subclass that does not
        // override clone() therefore gets back a plain CustomerList holding only these fields. No
        // CloneNotSupportedException can arise, so none is declared.
        CustomerList book = new CustomerList();
        copy(book);
        return book;
    }

}
