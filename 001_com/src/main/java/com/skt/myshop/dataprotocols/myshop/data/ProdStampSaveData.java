package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

/**   
* @class ProdStampSaveData  
* @brief Stamp 적립/사용 응답 DATA
*/
public class ProdStampSaveData extends Data {
    /**
    * @brief 쿠폰발송여부
    */
    private String m_strSendCouponYn = "";
    
    /**
    * @brief 할인혜택
    */
    private String m_strDcBenefit = "";
    
    /**
    * @brief 쿠폰유효기간
    */
    private String m_strCouponVldDate = "";
    
    /**
    * @brief 쿠폰번호
    */
    private String m_strCouponNum = "";
    
    /**
     * This month's saved stamp count, as the accessors describe it. It starts at 0 and init() puts
     * back 0.
     */
    private long m_lStampSaveCnt = 0;
    
    /**
    * @brief 누적 스탬프 수
    */
    private long m_lStampAccCnt = 0;
    
    /**
    * @brief 스탬프타입
    */
    private String m_strSendTp = "";
    
    /**
    * @brief 스탬프타입별카운트
    */
    private long m_lSendTpCnt = 0;
    
    /**
    * @brief 잔여데이터
    */
    private long m_lMsgRestCnt = 0;
    
    /**
    * @brief 스탬프영수증 출력여부(Y/N)
    */
    private String m_strStpRcptPrintYn = "N";
    
    /**
    * @brief 스탬프SMS 발송여부(Y/N)
    */
    private String m_strStpSmsSendYn = "N";
    
    /** 
    * @brief get쿠폰발송여부
    * @return 쿠폰발송여부
    */
    public String getSendCouponYn() {
        return m_strSendCouponYn;
    }
    /** 
    * @brief set쿠폰발송여부
    * @param strSendCouponYn:쿠폰발송여부
    */
    public void setSendCouponYn(String strSendCouponYn) {
        this.m_strSendCouponYn = strSendCouponYn;
    }
    /** 
    * @brief get할인혜택
    * @return 할인혜택
    */
    public String getDcBenefit() {
        return m_strDcBenefit;
    }
    /** 
    * @brief set할인혜택
    * @param strDcBenefit:할인혜택
    */
    public void setDcBenefit(String strDcBenefit) {
        this.m_strDcBenefit = strDcBenefit;
    }
    /** 
    * @brief get쿠폰유효기간
    * @return 쿠폰유효기간
    */
    public String getCouponVldDate() {
        return m_strCouponVldDate;
    }
    /** 
    * @brief set쿠폰유효기간
    * @param strCouponVldDate:쿠폰유효기간
    */
    public void setCouponVldDate(String strCouponVldDate) {
        this.m_strCouponVldDate = strCouponVldDate;
    }
    /** 
    * @brief get쿠폰번호
    * @return 쿠폰번호
    */
    public String getCouponNum() {
        return m_strCouponNum;
    }
    /** 
    * @brief set쿠폰번호
    * @param strCouponNum:쿠폰번호
    */
    public void setCouponNum(String strCouponNum) {
        this.m_strCouponNum = strCouponNum;
    }
    /** 
    * @brief get이번달저장된스탬프수
    * @return 이번달저장된스탬프수
    */
    public long getStampSaveCnt() {
        return m_lStampSaveCnt;
    }
    /** 
    * @brief set이번달저장된스탬프수
    * @param lStampSaveCnt:이번달저장된스탬프수
    */
    public void setStampSaveCnt(long lStampSaveCnt) {
        this.m_lStampSaveCnt = lStampSaveCnt;
    }
    /** 
    * @brief get누적스탬프수
    * @return 누적스탬프수
    */
    public long getStampAccCnt() {
        return m_lStampAccCnt;
    }
    /** 
    * @brief set누적스탬프수
    * @param lStampAccCnt:누적스탬프수
    */
    public void setStampAccCnt(long lStampAccCnt) {
        this.m_lStampAccCnt = lStampAccCnt;
    }
    /** 
    * @brief get스탬프타입
    * @return 스탬프타입
    */
    public String getSendTp() {
        return m_strSendTp;
    }
    /** 
    * @brief set스탬프타입
    * @param strSendTp:스탬프타입
    */
    public void setSendTp(String strSendTp) {
        this.m_strSendTp = strSendTp;
    }
    /** 
    * @brief get스탬프타입별카운트
    * @return 스탬프타입별카운트
    */
    public long getSendTpCnt() {
        return m_lSendTpCnt;
    }
    /** 
    * @brief set스탬프타입별카운트
    * @param lSendTpCnt:스탬프타입별카운트
    */
    public void setSendTpCnt(long lSendTpCnt) {
        this.m_lSendTpCnt = lSendTpCnt;
    }
    /** 
    * @brief get잔여데이터
    * @return 잔여데이터
    */
    public long getMsgRestCnt() {
        return m_lMsgRestCnt;
    }
    /** 
    * @brief set잔여데이터
    * @param lMsgRestCnt:잔여데이터
    */
    public void setMsgRestCnt(long lMsgRestCnt) {
        this.m_lMsgRestCnt = lMsgRestCnt;
    }
    /** 
    * @brief get스탬프영수증출력여부
    * @return 스탬프영수증출력여부
    */
    public String getStpRcptPrintYn() {
        return m_strStpRcptPrintYn;
    }
    /** 
    * @brief set스탬프영수증출력여부
    * @param strStpRcptPrintYn:스탬프영수증출력여부
    */
    public void setStpRcptPrintYn(String strStpRcptPrintYn) {
        // Any string is accepted here. Nothing limits the value to Y or N.
        this.m_strStpRcptPrintYn = strStpRcptPrintYn;
    }
    /** 
    * @brief get스탬프SMS발송여부
    * @return 스탬프SMS발송여부
    */
    public String getStpSmsSendYn() {
        return m_strStpSmsSendYn;
    }
    /** 
    * @brief set스탬프SMS발송여부
    * @param strStpSmsSendYn:스탬프SMS발송여부
    */
    public void setStpSmsSendYn(String strStpSmsSendYn) {
        this.m_strStpSmsSendYn = strStpSmsSendYn;
    }
    
    /**  
	* @brief 초기화  
	*   
	*/
	@Override
	public void init() {
	    // init() puts every field back to its declared default, so a reset object matches a new
	    // one.
	    m_strSendCouponYn = "";            
	    m_strDcBenefit = "";               
	    m_strCouponVldDate = "";
	    m_strCouponNum = "";
	    m_lStampAccCnt = 0;
	    m_lStampSaveCnt = 0;
	    m_strSendTp = "";                  
	    m_lSendTpCnt = 0;                   
	    m_lMsgRestCnt = 0;                  
	    // The receipt and SMS flags reset to "N", the same as their field defaults. The coupon
	    // flag above resets to "", so when unset it reads as neither Y nor N.
	    m_strStpRcptPrintYn = "N";
	    m_strStpSmsSendYn = "N";
		return;
	}
	
	/**  
	* @brief 데이터 정보를 출력한다.  
	*  
	* @param strTab  
	*   
	*/
	@Override
	public void dump(String strTab) {
	    // Each line gets a fixed "++ " prefix, whatever strTab holds.
	    Trace.Debug("++ m_strSendCouponYn    = [%s]", m_strSendCouponYn);
	    Trace.Debug("++ m_strDcBenefit       = [%s]", m_strDcBenefit);
	    Trace.Debug("++ m_strCouponVldDate   = [%s]", m_strCouponVldDate);
	    Trace.Debug("++ m_strCouponNum       = [%s]", m_strCouponNum);
	    Trace.Debug("++ m_lStampAccCnt       = [%s]", m_lStampAccCnt);
	    Trace.Debug("++ m_lStampSaveCnt      = [%s]", m_lStampSaveCnt);
	    Trace.Debug("++ m_strSendTp\t      = [%s]", m_strSendTp);
	    Trace.Debug("++ m_lSendTpCnt\t      = [%s]", m_lSendTpCnt);
	    Trace.Debug("++ m_lMsgRestCnt        = [%s]", m_lMsgRestCnt);
	    Trace.Debug("++ m_strStpRcptPrintYn  = [%s]", m_strStpRcptPrintYn);
	    Trace.Debug("++ m_strStpSmsSendYn  = [%s]", m_strStpSmsSendYn);
		return;
	}

	/**  
	* @brief copy  
	*   
	* @return 
	*/
	@Override
	protected ProdStampSaveData copy() {
	    // Every field is an immutable string or a long, so assigning field by field gives an
	    // independent copy.
	    ProdStampSaveData data = new ProdStampSaveData();
	    
	    // A new field has to be added here and in init(). Otherwise the copy holds the new
	    // instance's initializer value rather than this object's.
	    data.m_strSendCouponYn   = this.m_strSendCouponYn;  
	    data.m_strDcBenefit      = this.m_strDcBenefit;    
	    data.m_strCouponVldDate  = this.m_strCouponVldDate;
	    data.m_strCouponNum      = this.m_strCouponNum;
	    data.m_lStampAccCnt      = this.m_lStampAccCnt;    
	    data.m_lStampSaveCnt     = this.m_lStampSaveCnt;   
	    data.m_strSendTp         = this.m_strSendTp;       
	    data.m_lSendTpCnt        = this.m_lSendTpCnt;      
	    data.m_lMsgRestCnt       = this.m_lMsgRestCnt;     
	    data.m_strStpRcptPrintYn = this.m_strStpRcptPrintYn;
	    data.m_strStpSmsSendYn   = this.m_strStpSmsSendYn;
	    
	    return data;
	}
}
