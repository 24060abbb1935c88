/*
 * Holds one service-list entry as a flat set of string, Long and boolean fields, each starting at
 * "", 0L or false, with a getter and setter per field. init() restores those defaults, dump() logs
 * every field through Trace.Debug, and clone() builds a new instance that copy() then fills field
 * by field. To pass the entry between Android components, writeToParcel() writes the fields in a
 * fixed order, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two methods must therefore always change together.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.skt.myshop.assist.Trace;

/**
 * @FileName: SvcList.java
 * @Desc: 서비스 목록 항목 하나에 해당 하는 구조체 클래스
 */

public class SvcList implements Cloneable, Parcelable
{
    /**
     * Every field has a default here and the same default again in init(). A new field needs both,
     * plus entries in dump(), copy(), writeToParcel() and the Parcel constructor. Without them it
     * is silently dropped on clone or on a parcel round trip.
     */
    private String      m_strSvcCd = "", m_strSvcGrpCd = "";
    private boolean     m_isJoinYn = false;
    /**
     * These fields are boxed Long, so a setter can store null. writeToParcel() unboxes them
     * through writeLong, which throws NullPointerException on null, so they must hold a number
     * before parceling.
     */
    private Long        m_lStlmtNever = 0L, m_lStlmtDelay = 0L, m_lStlmtMdtry = 0L;
    private String      m_strIsOn = "", m_strStlmtSts = "";
    private String      m_strXprdYmd = "", m_strFocEndYmd = "";
    private String      m_strStoreSvcNm = "";
    private Long        m_lSvcAmt = 0L, m_lOdr = 0L, m_lStoreUid = 0L, m_lPosUid = 0L;
    private String      m_strPlanedPayday = "", m_strDaysFromInstl = "", m_strDaysFromPayday = "";
    private String      m_strDaysFromJoinday = "";
    private String      m_strDaysToFocend = "";
    private String      m_strPosSn = "", m_strSvcId = "";
    private boolean     m_isPosIconDspYn = false;
    private String      m_strApkNm = "", m_strSvcStsUid = "";
    private boolean     m_isStlmtYn = false;
    private String      m_strPosNm = "", m_strPosCmt = "";
    private boolean     m_canStlmtYn = false;
    private boolean     m_isPromotionYn = false, m_isDspYn = false;
    private Long        m_lPromoEnd = 0L;
    private String      m_strDaysFromFocend = "";
    private Long        m_lPrePayAmt = 0L;

    /**
     * Each accessor stores or returns the reference exactly as given, with no validation and no
     * copying.
     */
    public String      getSvcCd() { return m_strSvcCd; }
    public void        setSvcCd(String var) { m_strSvcCd = var; }
    public String      getSvcGrpCd() { return m_strSvcGrpCd; }
    public void        setSvcGrpCd(String var) { m_strSvcGrpCd = var; }
    public boolean     isJoinYn() { return m_isJoinYn; }
    public void        setJoinYn(boolean var) { m_isJoinYn = var; }
    public Long        getStlmtNever() { return m_lStlmtNever; }
    public void        setStlmtNever(Long var) { m_lStlmtNever = var; }
    public Long        getStlmtDelay() { return m_lStlmtDelay; }
    public void        setStlmtDelay(Long var) { m_lStlmtDelay = var; }
    public Long        getStlmtMdtry() { return m_lStlmtMdtry; }
    public void        setStlmtMdtry(Long var) { m_lStlmtMdtry = var; }
    public String      getIsOn() { return m_strIsOn; }
    public void        setIsOn(String var) { m_strIsOn = var; }
    public String      getStlmtSts() { return m_strStlmtSts; }
    public void        setStlmtSts(String var) { m_strStlmtSts = var; }
    public String      getXprdYmd() { return m_strXprdYmd; }
    public void        setXprdYmd(String var) { m_strXprdYmd = var; }
    public String      getFocEndYmd() { return m_strFocEndYmd; }
    public void        setFocEndYmd(String var) { m_strFocEndYmd = var; }
    public String      getStoreSvcNm() { return m_strStoreSvcNm; }
    public void        setStoreSvcNm(String var) { m_strStoreSvcNm = var; }
    public Long        getSvcAmt() { return m_lSvcAmt; }
    public void        setSvcAmt(Long var) { m_lSvcAmt = var; }
    public Long        getOdr() { return m_lOdr; }
    public void        setOdr(Long var) { m_lOdr = var; }
    public Long        getStoreUid() { return m_lStoreUid; }
    public void        setStoreUid(Long var) { m_lStoreUid = var; }
    public Long        getPosUid() { return m_lPosUid; }
    public void        setPosUid(Long var) { m_lPosUid = var; }
    public String      getPlanedPayday() { return m_strPlanedPayday; }
    public void        setPlanedPayday(String var) { m_strPlanedPayday = var; }
    public String      getDaysFromInstl() { return m_strDaysFromInstl; }
    public void        setDaysFromInstl(String var) { m_strDaysFromInstl = var; }
    public String      getDaysFromPayday() { return m_strDaysFromPayday; }
    public void        setDaysFromPayday(String var) { m_strDaysFromPayday = var; }
    public String      getDaysFromJoinday() { return m_strDaysFromJoinday; }
    public void        setDaysFromJoinday(String var) { m_strDaysFromJoinday = var; }
    public String      getDaysToFocend() { return m_strDaysToFocend; }
    public void        setDaysToFocend(String var) { m_strDaysToFocend = var; }
    public String      getPosSn() { return m_strPosSn; }
    public void        setPosSn(String var) { m_strPosSn = var; }
    public String      getSvcId() { return m_strSvcId; }
    public void        setSvcId(String var) { m_strSvcId = var; }
    public boolean     isPosIconDspYn() { return m_isPosIconDspYn; }
    public void        setPosIconDspYn(boolean var) { m_isPosIconDspYn = var; }
    public String      getApkNm() { return m_strApkNm; }
    public void        setApkNm(String var) { m_strApkNm = var; }
    public String      getSvcStsUid() { return m_strSvcStsUid; }
    public void        setSvcStsUid(String var) { m_strSvcStsUid = var; }
    public boolean     isStlmtYn() { return m_isStlmtYn; }
    public void        setStlmtYn(boolean var) { m_isStlmtYn = var; }
    public String      getPosNm() { return m_strPosNm; }
    public void        setPosNm(String var) { m_strPosNm = var; }
    public String      getPosCmt() { return m_strPosCmt; }
    public void        setPosCmt(String var) { m_strPosCmt = var; }

    public boolean     canStlmtYn() { return m_canStlmtYn; }
    public void        setCanStlmtYn(boolean var) { m_canStlmtYn = var; }
    public boolean     isPromotionYn() { return m_isPromotionYn; }
    public void        setPromotionYn(boolean var) { m_isPromotionYn = var; }
    public boolean     isDspYn() { return m_isDspYn; }
    public void        setDspYn(boolean var) { m_isDspYn = var; }
    public Long        getPromoEnd() { return m_lPromoEnd; }
    public void        setPromoEnd(Long var) { m_lPromoEnd = var; }
    public String      getDaysFromFocend() { return m_strDaysFromFocend; }
    public void        setDaysFromFocend(String var) { m_strDaysFromFocend = var; }
    public Long        getPrePayAmt() { return m_lPrePayAmt; }
    public void        setPrePayAmt(Long var) { m_lPrePayAmt = var; }

    /**
     * Calls init(), which reassigns the same defaults the field initializers already set. A fresh
     * instance therefore has "" strings, 0L numbers and false flags.
     */
    public SvcList() { init(); }

    /**
     * Resets the object for reuse. Afterwards its state equals a newly constructed instance, since
     * each assignment matches a field initializer one for one.
     */
    public void init()
    {
        m_strSvcCd = "";
        m_strSvcGrpCd = "";
        m_isJoinYn = false;
        m_lStlmtNever = 0L;
        m_lStlmtDelay = 0L;
        m_lStlmtMdtry = 0L;
        m_strIsOn = "";
        m_strStlmtSts = "";
        m_strXprdYmd = "";
        m_strFocEndYmd = "";
        m_strStoreSvcNm = "";
        m_lSvcAmt = 0L;
        m_lOdr = 0L;
        m_lStoreUid = 0L;
        m_lPosUid = 0L;
        m_strPlanedPayday = "";
        m_strDaysFromInstl = "";
        m_strDaysFromPayday = "";
        m_strDaysFromJoinday = "";
        m_strDaysToFocend = "";
        m_strPosSn = "";
        m_strSvcId = "";
        m_isPosIconDspYn = false;
        m_strApkNm = "";
        m_strSvcStsUid = "";
        m_isStlmtYn = false;
        m_strPosNm = "";
        m_strPosCmt = "";
        m_canStlmtYn = false;
        m_isPromotionYn = false;
        m_isDspYn = false;
        m_lPromoEnd = 0L;
        m_strDaysFromFocend = "";
        m_lPrePayAmt = 0L;
    }

    /**
     * Logs one line per field, each prefixed with strTab so a caller can indent nested dumps.
     * Values are joined by string concatenation, so a null field prints as "null" rather than
     * failing.
     */
    public void dump(String strTab)
    {
        Trace.Debug(strTab + ">> m_strSvcCd           = " + m_strSvcCd);
        Trace.Debug(strTab + ">> m_strSvcGrpCd        = " + m_strSvcGrpCd);
        Trace.Debug(strTab + ">> m_isJoinYn           = " + m_isJoinYn);
        Trace.Debug(strTab + ">> m_lStlmtNever        = " + m_lStlmtNever);
        Trace.Debug(strTab + ">> m_lStlmtDelay        = " + m_lStlmtDelay);
        Trace.Debug(strTab + ">> m_lStlmtMdtry        = " + m_lStlmtMdtry);
        Trace.Debug(strTab + ">> m_strIsOn            = " + m_strIsOn);
        Trace.Debug(strTab + ">> m_strStlmtSts        = " + m_strStlmtSts);
        Trace.Debug(strTab + ">> m_strXprdYmd         = " + m_strXprdYmd);
        Trace.Debug(strTab + ">> m_strFocEndYmd       = " + m_strFocEndYmd);
        Trace.Debug(strTab + ">> m_strStoreSvcNm      = " + m_strStoreSvcNm);
        Trace.Debug(strTab + ">> m_lSvcAmt            = " + m_lSvcAmt);
        Trace.Debug(strTab + ">> m_lOdr               = " + m_lOdr);
        Trace.Debug(strTab + ">> m_lStoreUid          = " + m_lStoreUid);
        Trace.Debug(strTab + ">> m_lPosUid            = " + m_lPosUid);
        Trace.Debug(strTab + ">> m_strPlanedPayday    = " + m_strPlanedPayday);
        Trace.Debug(strTab + ">> m_strDaysFromInstl   = " + m_strDaysFromInstl);
        Trace.Debug(strTab + ">> m_strDaysFromPayday  = " + m_strDaysFromPayday);
        Trace.Debug(strTab + ">> m_strDaysFromJoinday = " + m_strDaysFromJoinday);
        Trace.Debug(strTab + ">> m_strDaysToFocend    = " + m_strDaysToFocend);
        Trace.Debug(strTab + ">> m_strPosSn           = " + m_strPosSn);
        Trace.Debug(strTab + ">> m_strSvcId           = " + m_strSvcId);
        Trace.Debug(strTab + ">> m_isPosIconDspYn     = " + m_isPosIconDspYn);
        Trace.Debug(strTab + ">> m_strApkNm           = " + m_strApkNm);
        Trace.Debug(strTab + ">> m_strSvcStsUid       = " + m_strSvcStsUid);
        Trace.Debug(strTab + ">> m_isStlmtYn          = " + m_isStlmtYn);
        Trace.Debug(strTab + ">> m_strPosNm           = " + m_strPosNm);
        Trace.Debug(strTab + ">> m_strPosCmt          = " + m_strPosCmt);
        Trace.Debug(strTab + ">> m_canStlmtYn         = " + m_canStlmtYn);
        Trace.Debug(strTab + ">> m_isPromotionYn      = " + m_isPromotionYn);
        Trace.Debug(strTab + ">> m_isDspYn            = " + m_isDspYn);
        Trace.Debug(strTab + ">> m_lPromoEnd          = " + m_lPromoEnd);
        Trace.Debug(strTab + ">> m_strDaysFromFocend  = " + m_strDaysFromFocend);
        Trace.Debug(strTab + ">> m_lPrePayAmt         = " + m_lPrePayAmt);
    }

    /**
     * Assigns this object's fields into the given target, overwriting all of its state, so the
     * target must be non-null. Strings and Longs are immutable, so sharing their references leaves
     * the two objects independent under later set calls.
     */
    protected void copy(SvcList coreApp)
    {
        coreApp.m_strSvcCd = m_strSvcCd;
        coreApp.m_strSvcGrpCd = m_strSvcGrpCd;
        coreApp.m_isJoinYn = m_isJoinYn;
        coreApp.m_lStlmtNever = m_lStlmtNever;
        coreApp.m_lStlmtDelay = m_lStlmtDelay;
        coreApp.m_lStlmtMdtry = m_lStlmtMdtry;
        coreApp.m_strIsOn = m_strIsOn;
        coreApp.m_strStlmtSts = m_strStlmtSts;
        coreApp.m_strXprdYmd = m_strXprdYmd;
        coreApp.m_strFocEndYmd = m_strFocEndYmd;
        coreApp.m_strStoreSvcNm = m_strStoreSvcNm;
        coreApp.m_lSvcAmt = m_lSvcAmt;
        coreApp.m_lOdr = m_lOdr;
        coreApp.m_lStoreUid = m_lStoreUid;
        coreApp.m_lPosUid = m_lPosUid;
        coreApp.m_strPlanedPayday = m_strPlanedPayday;
        coreApp.m_strDaysFromInstl = m_strDaysFromInstl;
        coreApp.m_strDaysFromPayday = m_strDaysFromPayday;
        coreApp.m_strDaysFromJoinday = m_strDaysFromJoinday;
        coreApp.m_strDaysToFocend = m_strDaysToFocend;
        coreApp.m_strPosSn = m_strPosSn;
        coreApp.m_strSvcId = m_strSvcId;
        coreApp.m_isPosIconDspYn = m_isPosIconDspYn;
        coreApp.m_strApkNm = m_strApkNm;
        coreApp.m_strSvcStsUid = m_strSvcStsUid;
        coreApp.m_isStlmtYn = m_isStlmtYn;
        coreApp.m_strPosNm = m_strPosNm;
        coreApp.m_strPosCmt = m_strPosCmt;
        coreApp.m_canStlmtYn = m_canStlmtYn;
        coreApp.m_isPromotionYn = m_isPromotionYn;
        coreApp.m_isDspYn = m_isDspYn;
        coreApp.m_lPromoEnd = m_lPromoEnd;
        coreApp.m_strDaysFromFocend = m_strDaysFromFocend;
        coreApp.m_lPrePayAmt = m_lPrePayAmt;
    }

    /**
     * Does not call Object.clone(), so no CloneNotSupportedException can arise. The copy is
     * created by the no-arg constructor and filled by copy(), which means the result is always
     * exactly an SvcList, even when called on a subclass instance.
     */
    @Override
    public SvcList clone()
    {
        SvcList svcListData = new SvcList();
        copy(svcListData);
        return svcListData;
    }

    /**
     * Used by CREATOR. Reads values in exactly the order writeToParcel() wrote them, since a
     * Parcel carries no field names. For example, the three readLong calls after the m_isJoinYn
     * byte fill m_lStlmtNever, m_lStlmtDelay and m_lStlmtMdtry. Swapping any two of them here or
     * in writeToParcel() puts values into the wrong fields with no error.
     */
    private SvcList(Parcel in)
    {
        // readString returns whatever was written, including null if a string field was null when
        // parceled. These fields can therefore come back null even though their defaults are "".
        m_strSvcCd = in.readString();
        m_strSvcGrpCd = in.readString();
        // Each boolean travels as one byte, and only the value 1 maps back to true, matching the
        // 1/0 that writeToParcel() produces.
        m_isJoinYn = in.readByte() == 1;
        m_lStlmtNever = in.readLong();
        m_lStlmtDelay = in.readLong();
        m_lStlmtMdtry = in.readLong();
        m_strIsOn = in.readString();
        m_strStlmtSts = in.readString();
        m_strXprdYmd = in.readString();
        m_strFocEndYmd = in.readString();
        m_strStoreSvcNm = in.readString();
        m_lSvcAmt = in.readLong();
        m_lOdr = in.readLong();
        m_lStoreUid = in.readLong();
        m_lPosUid = in.readLong();
        m_strPlanedPayday = in.readString();
        m_strDaysFromInstl = in.readString();
        m_strDaysFromPayday = in.readString();
        m_strDaysFromJoinday = in.readString();
        m_strDaysToFocend = in.readString();
        m_strPosSn = in.readString();
        m_strSvcId = in.readString();
        m_isPosIconDspYn = in.readByte() == 1;
        m_strApkNm = in.readString();
        m_strSvcStsUid = in.readString();
        m_isStlmtYn = in.readByte() == 1;
        m_strPosNm = in.readString();
        m_strPosCmt = in.readString();
        m_canStlmtYn = in.readByte() == 1;
        m_isPromotionYn = in.readByte() == 1;
        m_isDspYn = in.readByte() == 1;
        m_lPromoEnd = in.readLong();
        m_strDaysFromFocend = in.readString();
        m_lPrePayAmt = in.readLong();
    }

    /**
     * Returns 0 because the parcel holds only strings, longs and bytes, with no file descriptors
     * needing special marshalling flags.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument i is not used. The field order and types here form the layout that the
     * Parcel constructor mirrors, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int i)
    {
        dest.writeString(m_strSvcCd);
        dest.writeString(m_strSvcGrpCd);
        // Writes 1 for true and 0 for false, the encoding that the readByte() == 1 checks in the
        // Parcel constructor decode.
        dest.writeByte((byte)(m_isJoinYn ? 1 : 0));
        dest.writeLong(m_lStlmtNever);
        dest.writeLong(m_lStlmtDelay);
        dest.writeLong(m_lStlmtMdtry);
        dest.writeString(m_strIsOn);
        dest.writeString(m_strStlmtSts);
        dest.writeString(m_strXprdYmd);
        dest.writeString(m_strFocEndYmd);
        dest.writeString(m_strStoreSvcNm);
        dest.writeLong(m_lSvcAmt);
        dest.writeLong(m_lOdr);
        dest.writeLong(m_lStoreUid);
        dest.writeLong(m_lPosUid);
        dest.writeString(m_strPlanedPayday);
        dest.writeString(m_strDaysFromInstl);
        dest.writeString(m_strDaysFromPayday);
        dest.writeString(m_strDaysFromJoinday);
        dest.writeString(m_strDaysToFocend);
        dest.writeString(m_strPosSn);
        dest.writeString(m_strSvcId);
        dest.writeByte((byte)(m_isPosIconDspYn ? 1 : 0));
        dest.writeString(m_strApkNm);
        dest.writeString(m_strSvcStsUid);
        dest.writeByte((byte)(m_isStlmtYn ? 1 : 0));
        dest.writeString(m_strPosNm);
        dest.writeString(m_strPosCmt);
        dest.writeByte((byte)(m_canStlmtYn ? 1 : 0));
        dest.writeByte((byte)(m_isPromotionYn ? 1 : 0));
        dest.writeByte((byte)(m_isDspYn ? 1 : 0));
        dest.writeLong(m_lPromoEnd);
        dest.writeString(m_strDaysFromFocend);
        dest.writeLong(m_lPrePayAmt);
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild objects from a
     * Parcel. createFromParcel delegates to the private constructor, so the read order lives in
     * one place.
     */
    public static final Parcelable.Creator<SvcList> CREATOR = new Parcelable.Creator<SvcList>() {
        public SvcList createFromParcel(Parcel in) {
            return new SvcList(in);
        }

        // Supplies a typed array of the requested size with every slot null, used when a Parcel
        // carries an array of these entries.
        public SvcList[] newArray(int size) {
            return new SvcList[size];
        }
    };
}
