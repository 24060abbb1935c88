package com.skt.myshop.dataprotocols.crmwid.data.primitive.response;

import com.skt.myshop.assist.Trace;

/**
 * 사업자가 등록한 스탬프 정보를 정의한다.
 */
public class StpInfo implements Cloneable
{
	/**
	 * These are the values m_strSendTp holds: 0 for SMS, 1 for LMS, 2 for MMS. They are strings,
	 * so compare them with equals(), not ==.
	 */
	public static final String STP_SEND_TP_SMS = "0";
	public static final String STP_SEND_TP_LMS = "1";
	public static final String STP_SEND_TP_MMS = "2";
	
	/**
	 * 스탬프 명
	 */
	private String	m_strStampName = "";
	
	/**
	 * 스탬프 구분(적립/사용)
	 */
	private String	m_strStampDgnTp = "";
	
	/**
	 * 스탬프 저장 개수
	 */
	private long m_lStampSaveCnt = -1;
	
	/**
	 * 스탬프 누적 개수
	 */
	private long m_lStampAccCnt = -1;
	
	/**
	 * 전화번호
	 */
	private String	m_strPhn = "";

	/**
	 * local/localPlus 카드 번호 (예약방문)
	 */
	private String	m_strCardNum = "";

	/**
	 * 영업시간 (예약방문)
	 */
	private String	m_strWorkTime = "";
	
	/**
	 * 스탬프 유효기간 (예약방문)
	 */
	private	String	m_strStampVldDate = "";
	
	/**
	 * 스탬프 상세 리사트 출력 여부 (영수증 있는 프로모션 여부)
	 */
	private boolean	m_isStpRcptPrintYn = false;
	
	/**
	 * 메시지 발송 유형 (0 - SMS, 1 - LMS, 2 - MMS)
	 */
	private String	m_strSendTp = "2";

	/**
	 * 이통사별 잔여 발송 횟수 (SKT인 경우는 카카오톡 알림톡 발송 횟수)
	 */
	private long m_lMsgRestCnt = -1;

	/**
	 * SMS 발송여부 (예약방문)
	 */
	private boolean m_isSmsSendYn = false;
	
	/**
	 * 쿠폰 발급 여부 (예약방문)
	 */
	private boolean m_isSendCouponYn = false;
	
	/**
	 * 쿠폰 혜택 (예약방문)
	 */
	private	String	m_strDcBenefit = "";
	
	/**
	 * 쿠폰 유효기간 (예약방문)
	 */
	private	String	m_strCouponVldDate = "";
	
	
	/**
	 * 스탬프 명
	 * @return 스탬프 명
	 */
	public String getStampName() {
		return m_strStampName;
	}
	/**
	 * 스탬프 명
	 * @param strStampName - 스탬프 명
	 */
	public void setStampName(String strStampName) {
		this.m_strStampName = strStampName;
	}
	/**
	 * 스탬프 구분(적립/사용)
	 * @return 스탬프 구분(적립/사용)
	 */
	public String getStampDgnTp() {
		return m_strStampDgnTp;
	}
	/**
	 * 스탬프 구분(적립/사용)
	 * @param strStampDgnTp - 스탬프 구분(적립/사용)
	 */
	public void setStampDgnTp(String strStampDgnTp) {
		this.m_strStampDgnTp = strStampDgnTp;
	}
	/**
	 * 스탬프 저장 개수
	 * @return 스탬프 저장 개수
	 */
	public long getStampSaveCnt() {
		// Unlike the counts in StoreCst, this count starts at -1 and init() restores -1, which
		// keeps it distinct from a real count of 0.
		return m_lStampSaveCnt;
	}
	/**
	 * 스탬프 저장 개수
	 * @param lStampSaveCnt - 스탬프 저장 개수
	 */
	public void setStampSaveCnt(long lStampSaveCnt) {
		this.m_lStampSaveCnt = lStampSaveCnt;
	}
	/**
	 * 스탬프 누적 개수
	 * @return 스탬프 누적 개수
	 */
	public long getStampAccCnt() {
		return m_lStampAccCnt;
	}
	/**
	 * 스탬프 누적 개수
	 * @param lStampAccCnt - 스탬프 누적 개수
	 */
	public void setStampAccCnt(long lStampAccCnt) {
		this.m_lStampAccCnt = lStampAccCnt;
	}
	/**
	 * 전화번호
	 * @return 전화번호
	 */
	public String getPhn()
	{
		return m_strPhn;
	}
	
	/**
	 * 전화번호
	 * @param strPhn - 전화번호
	 */
	public void setPhn(String strPhn)
	{
		this.m_strPhn = strPhn;
	}
	/**
	 * local/localPlus 카드 번호
	 * @return local/localPlus 카드 번호
	 */
	public String getCardNum()
	{
		return m_strCardNum;
	}
	/**
	 * local/localPlus 카드 번호
	 * @param strCardNum - local/localPlus 카드 번호
	 */
	public void setCardNum(String strCardNum)
	{
		this.m_strCardNum = strCardNum;
	}
	/**
	 * 영업시간
	 * @return 영업시간
	 */
	public String getWorkTime()
	{
		return m_strWorkTime;
	}
	/**
	 * 영업시간
	 * @param strWorkTime - 영업시간
	 */
	public void setWorkTime(String strWorkTime)
	{
		this.m_strWorkTime = strWorkTime;
	}
	/**
	 * 스탬프 유효기간
	 * @return 스탬프 유효기간
	 */
	public String getStampVldDate()
	{
		return m_strStampVldDate;
	}
	/**
	 * 스탬프 유효기간
	 * @param strStampVldDate - 스탬프 유효기간
	 */
	public void setStampVldDate(String strStampVldDate)
	{
		this.m_strStampVldDate = strStampVldDate;
	}
	/**
	 * 스탬프 상세 리사트 출력 여부 (영수증 있는 프로모션 여부)
	 * @return 스탬프 상세 리사트 출력 여부 (영수증 있는 프로모션 여부)
	 */
	public boolean getStpRcptPrintYn()
	{
		return m_isStpRcptPrintYn;
	}
	/**
	 * 스탬프 상세 리사트 출력 여부 (영수증 있는 프로모션 여부)
	 * @param isStpRcptPrintYn - 스탬프 상세 리사트 출력 여부 (영수증 있는 프로모션 여부)
	 */
	public void setStpRcptPrintYn(boolean isStpRcptPrintYn)
	{
		this.m_isStpRcptPrintYn = isStpRcptPrintYn;
	}
	/**
	 * 메시지 발송 유형 (0 - SMS, 1 - LMS, 2 - MMS)
	 * @return 메시지 발송 유형
	 */
	public String getSendTp()
	{
		return m_strSendTp;
	}
	/**
	 * 메시지 발송 유형 (0 - SMS, 1 - LMS, 2 - MMS)
	 * @param strSendTp - 메시지 발송 유형
	 */
	public void setSendTp(String strSendTp)
	{
		// Any string is stored unchecked, so a value outside the STP_SEND_TP_ constants is kept as
		// given.
		this.m_strSendTp = strSendTp;
	}
	/**
	 * 이통사별 잔여 발송 횟수 (SKT인 경우는 카카오톡 알림톡 발송 횟수)
	 * @return 이통사별 잔여 발송 횟수 (SKT인 경우는 카카오톡 알림톡 발송 횟수)
	 */
	public long getMsgRestCnt()
	{
		// Returns -1 until a value is set and again after init(), which is distinct from zero
		// remaining sends.
		return m_lMsgRestCnt;
	}
	/**
	 * 이통사별 잔여 발송 횟수 (SKT인 경우는 카카오톡 알림톡 발송 횟수)
	 * @param lMsgRestCnt - 이통사별 잔여 발송 횟수 (SKT인 경우는 카카오톡 알림톡 발송 횟수)
	 */
	public void setMsgRestCnt(long lMsgRestCnt)
	{
		this.m_lMsgRestCnt = lMsgRestCnt;
	}
	/**
     * SMS 발송여부 (예약방문)
     * @return SMS 발송여부
     */
	public boolean isSmsSendYn()
	{
		return m_isSmsSendYn;
	}
	
	/**
	 * SMS 발송여부 (예약방문)
	 * @param isSmsSendYn - SMS 발송여부
	 */
	public void setSmsSendYn(boolean isSmsSendYn)
	{
		this.m_isSmsSendYn = isSmsSendYn;
	}
	
	/**
	 * 쿠폰발급여부
	 * @return 쿠폰발급여부
	 */
	public boolean isSendCouponYn()
	{
		return m_isSendCouponYn;
	}
	
	/**
	 * 쿠폰발급여부
	 * @param isSendCouponYn - 쿠폰발급여부
	 */
	public void setSendCouponYn(boolean isSendCouponYn)
	{
		this.m_isSendCouponYn = isSendCouponYn;
	}
	
	/**
	 * 쿠폰 혜택
	 * @return 쿠폰 혜택
	 */
	public String getDcBenefit()
	{
		return m_strDcBenefit;
	}
	/**
	 * 쿠폰 혜택
	 * @param strDcBenefit - 쿠폰 혜택
	 */
	public void setDcBenefit(String strDcBenefit)
	{
		this.m_strDcBenefit = strDcBenefit;
	}
	/**
	 * 쿠폰 유효기간
	 * @return 쿠폰 유효기간
	 */
	public String getCouponVldDate()
	{
		return m_strCouponVldDate;
	}
	/**
	 * 쿠폰 유효기간
	 * @param strCouponVldDate - 쿠폰 유효기간
	 */
	public void setCouponVldDate(String strCouponVldDate)
	{
		this.m_strCouponVldDate = strCouponVldDate;
	}
	
	/**
	 * 데이터를 기본화 한다.
	 */
	public void init()
	{
		// Resets each field to its declaration value, counts to -1 and the send type to "2". A
		// field added to the class must also be added here, in dump() and in copy().
		m_strStampName = "";
		m_strStampDgnTp = "";
		m_lStampSaveCnt = -1;
		m_lStampAccCnt = -1;
		m_strPhn = "";
		m_strCardNum = "";
		m_strWorkTime = "";
		m_strStampVldDate = "";
		m_isStpRcptPrintYn = false;
		// This literal must stay equal to the field's initial value and to STP_SEND_TP_MMS, or a
		// reset instance will differ from a new one.
		m_strSendTp = "2";
		m_lMsgRestCnt = -1;
		m_isSmsSendYn = false;
		m_isSendCouponYn = false;
		m_strDcBenefit = "";
		m_strCouponVldDate = "";
	}
	
	/**
	 * 데이터를 출력한다.
	 * @param strTab
	 */
	public void dump(String strTab)
	{
		Trace.Debug(strTab+"++ m_strStampName     =%s",m_strStampName);
		Trace.Debug(strTab+"++ m_strStampDgnTp    =%s",m_strStampDgnTp);
		Trace.Debug(strTab+"++ m_lStampSaveCnt    =%s",m_lStampSaveCnt);
		Trace.Debug(strTab+"++ m_lStampAccCnt     =%s",m_lStampAccCnt);
		Trace.Debug(strTab+"++ m_strPhn           =%s",m_strPhn);
		Trace.Debug(strTab+"++ m_strCardNum       =%s",m_strCardNum);
		Trace.Debug(strTab+"++ m_strWorkTime      =%s",m_strWorkTime);
		Trace.Debug(strTab+"++ m_strStampVldDate  =%s",m_strStampVldDate);
		Trace.Debug(strTab+"++ m_isStpRcptPrintYn =%s",m_isStpRcptPrintYn);
		Trace.Debug(strTab+"++ m_strSendTp        =%s",m_strSendTp);
		Trace.Debug(strTab+"++ m_lMsgRestCnt      =%s",m_lMsgRestCnt);
		Trace.Debug(strTab+"++ m_isSmsSendYn      =%s",m_isSmsSendYn);
		Trace.Debug(strTab+"++ m_isSendCouponYn   =%s",m_isSendCouponYn);
		Trace.Debug(strTab+"++ m_strDcBenefit     =%s",m_strDcBenefit);
		Trace.Debug(strTab+"++ m_strCouponVldDate =%s",m_strCouponVldDate);
	}
	
	/**
	 * 데이터를 복사한다.
	 * @param copyData
	 */
	protected void copy(StpInfo copyData)
	{
		// Copies from this object into copyData and overwrites all 15 fields. Strings are shared
		// references, which is enough because they are immutable.
		copyData.m_strStampName = m_strStampName;
		copyData.m_strStampDgnTp = m_strStampDgnTp;
		copyData.m_lStampSaveCnt = m_lStampSaveCnt;
		copyData.m_lStampAccCnt = m_lStampAccCnt;
		copyData.m_strPhn = m_strPhn;
		copyData.m_strCardNum = m_strCardNum;
		copyData.m_strWorkTime = m_strWorkTime;
		copyData.m_strStampVldDate = m_strStampVldDate;
		copyData.m_isStpRcptPrintYn = m_isStpRcptPrintYn;
		copyData.m_strSendTp = m_strSendTp;
		copyData.m_lMsgRestCnt = m_lMsgRestCnt;
		copyData.m_isSmsSendYn = m_isSmsSendYn;
		copyData.m_isSendCouponYn = m_isSendCouponYn;
		copyData.m_strDcBenefit = m_strDcBenefit;
		copyData.m_strCouponVldDate = m_strCouponVldDate;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public StpInfo clone()
	{
		// Creates the copy with new and copy() instead of super.clone(), so no
		// CloneNotSupportedException can arise. A subclass that does not override clone() gets
		// back a plain StpInfo.
		StpInfo copyData = new StpInfo();
		copy(copyData);
		return copyData;
	}
}
