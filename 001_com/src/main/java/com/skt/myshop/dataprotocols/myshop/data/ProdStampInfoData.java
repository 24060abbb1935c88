package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

/**
 * Stamp details for one store card. Strings start empty and the two counts start at 0 until set.
 * init() resets the counts differently.
 */
public class ProdStampInfoData extends Data {

    /**
    * @brief 매장명
    */
    private String m_strStampName = "";

    /**
    * @brief 이번달에 저장된 스탬프 수
    */
    private long m_lStampSaveCnt = 0;

    /**
    * @brief 누적 스탬프 수
    */
    private long m_lStampAccCnt = 0;

    /**
    * @brief m_strPhn
    */
    private String m_strPhn = "";
    
    /**
     * @brief m_strCardNum
     */
    private String m_strCardNum = "";

    /**
    * @brief 영업 시간
    */
    private String m_strWorkTime = "";

    /**
    * @brief 스탬프적립 유효기간
    */
    private String m_strStampVldDate = "";

    /**
    * @brief 쿠폰 발송 여부, Y/N
    */
    private String m_strSendCouponYn = "";

    /**
    * @brief 할인 혜택
    */
    private String m_strDcBenefit = "";

    /**
    * @brief 쿠폰 유효기간
    */
    private String m_strCouponVldDate = "";
    
    /**
     * @brief 스탬프(QR/바코드) 구분
     */
    private String m_strStampDgnTp = "";

    /** 
    * @brief getStampName
    * 
    * @return 
    */
    public String getStampName() {
        return m_strStampName;
    }

    /** 
    * @brief setStampName
    * 
    * @param strStampName
    */
    public void setStampName(String strStampName) {
        this.m_strStampName = strStampName;
    }

    /** 
    * @brief getStampSaveCnt
    * 
    * @return 
    */
    public long getStampSaveCnt() {
        return m_lStampSaveCnt;
    }

    /** 
    * @brief setStampSaveCnt
    * 
    * @param lStampSaveCnt
    */
    public void setStampSaveCnt(long lStampSaveCnt) {
        this.m_lStampSaveCnt = lStampSaveCnt;
    }

    /** 
    * @brief getStampAccCnt
    * 
    * @return 
    */
    public long getStampAccCnt() {
        return m_lStampAccCnt;
    }

    /** 
    * @brief setStampAccCnt
    * 
    * @param lStampAccCnt
    */
    public void setStampAccCnt(long lStampAccCnt) {
        this.m_lStampAccCnt = lStampAccCnt;
    }

    /** 
    * @brief getPhn
    * 
    * @return 
    */
    public String getPhn() {
        return m_strPhn;
    }

    /** 
    * @brief setPhn
    * 
    * @param strPhn
    */
    public void setPhn(String strPhn) {
        this.m_strPhn = strPhn;
    }

    /**
     * @brief getCardNum
     * 
     * @return String
     */
    public String getCardNum() {
        return m_strCardNum;
    }

    /** 
     * @brief setCardNum
     * 
     * @param strCardNum
     */
    public void setCardNum(String strCardNum) {
        this.m_strCardNum = strCardNum;
    }

    /** 
    * @brief getWorkTime
    * 
    * @return 
    */
    public String getWorkTime() {
        return m_strWorkTime;
    }

    /** 
    * @brief setWorkTime
    * 
    * @param strWorkTime
    */
    public void setWorkTime(String strWorkTime) {
        this.m_strWorkTime = strWorkTime;
    }

    /** 
    * @brief getStampVldDate
    * 
    * @return 
    */
    public String getStampVldDate() {
        return m_strStampVldDate;
    }

    /** 
    * @brief setStampVldDate
    * 
    * @param strStampVldDate
    */
    public void setStampVldDate(String strStampVldDate) {
        this.m_strStampVldDate = strStampVldDate;
    }

    /** 
    * @brief getSendCouponYn
    * 
    * @return 
    */
    public String getSendCouponYn() {
        return m_strSendCouponYn;
    }

    /** 
    * @brief setSendCouponYn
    * 
    * @param strSendCouponYn
    */
    public void setSendCouponYn(String strSendCouponYn) {
        this.m_strSendCouponYn = strSendCouponYn;
    }

    /** 
    * @brief getDcBenefit
    * 
    * @return 
    */
    public String getDcBenefit() {
        return m_strDcBenefit;
    }

    /** 
    * @brief setDcBenefit
    * 
    * @param strDcBenefit
    */
    public void setDcBenefit(String strDcBenefit) {
        this.m_strDcBenefit = strDcBenefit;
    }

    /** 
    * @brief getCouponVldDate
    * 
    * @return 
    */
    public String getCouponVldDate() {
        return m_strCouponVldDate;
    }

    /** 
    * @brief setCouponVldDate
    * 
    * @param strCouponVldDate
    */
    public void setCouponVldDate(String strCouponVldDate) {
        this.m_strCouponVldDate = strCouponVldDate;
    }

    /**
     * @brief getStampDgnTp
     * 
     * @return String
     */
    public String getStampDgnTp() {
        return m_strStampDgnTp;
    }

    /**
     * @brief setStampDgnTp
     * 
     * @param strStampDgnTp
     */
    public void setStampDgnTp(String strStampDgnTp) {
        this.m_strStampDgnTp = strStampDgnTp;
    }

    /**
     * @brief 초기화
     * 
     */
    @Override
    public void init() {
        m_strStampName = "";
        // init() sets both counts to -1, not the 0 a new instance starts with. A freshly built
        // object and a reset one therefore read differently, and code checking these counts must
        // allow for both 0 and -1.
        m_lStampSaveCnt = -1;
        m_lStampAccCnt = -1;
        m_strPhn = "";
        m_strCardNum = "";
        m_strWorkTime = "";
        m_strStampVldDate = "";
        // After init() this Y/N flag is an empty string, so it is neither Y nor N.
        m_strSendCouponYn = "";
        m_strDcBenefit = "";
        m_strCouponVldDate = "";
        m_strStampDgnTp = "";
        return;
    }

    /**
     * @brief 데이터 정보를 출력한다.
     * 
     */
    @Override
    public void dump(String strTab) {
        // Each line gets a fixed "++ " prefix, whatever strTab holds.
        Trace.Debug("++ m_strStampName       = [%s]", m_strStampName);
        Trace.Debug("++ m_lStampSaveCnt      = [%s]", m_lStampSaveCnt);
        Trace.Debug("++ m_lStampAccCnt       = [%s]", m_lStampAccCnt);
        Trace.Debug("++ m_strPhn             = [%s]", m_strPhn);
        Trace.Debug("++ m_strCardNum         = [%s]", m_strCardNum);
        Trace.Debug("++ m_strWorkTime        = [%s]", m_strWorkTime);
        Trace.Debug("++ m_strStampVldDate    = [%s]", m_strStampVldDate);
        Trace.Debug("++ m_strSendCouponYn    = [%s]", m_strSendCouponYn);
        Trace.Debug("++ m_strDcBenefit       = [%s]", m_strDcBenefit);
        Trace.Debug("++ m_strCouponVldDate   = [%s]", m_strCouponVldDate);
        Trace.Debug("++ m_strStampDgnTp   = [%s]", m_strStampDgnTp);
        return;
    }

    @Override
    protected ProdStampInfoData copy() {
        // Every field is an immutable string or a primitive long, so assigning field by field
        // gives a copy that shares nothing mutable with this one.
        ProdStampInfoData data = new ProdStampInfoData();
        // A field added to the class must also be listed here. Otherwise the copy keeps that
        // field's initializer value instead of this object's value.
        data.m_strStampName = this.m_strStampName;
        data.m_lStampSaveCnt = this.m_lStampSaveCnt;
        data.m_lStampAccCnt = this.m_lStampAccCnt;
        data.m_strPhn = this.m_strPhn;
        data.m_strCardNum = this.m_strCardNum;
        data.m_strWorkTime = this.m_strWorkTime;
        data.m_strStampVldDate = this.m_strStampVldDate;
        data.m_strSendCouponYn = this.m_strSendCouponYn;
        data.m_strDcBenefit = this.m_strDcBenefit;
        data.m_strCouponVldDate = this.m_strCouponVldDate;
        data.m_strStampDgnTp = this.m_strStampDgnTp;
        return data;
    }
}
