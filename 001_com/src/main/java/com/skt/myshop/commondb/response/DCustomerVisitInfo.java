package com.skt.myshop.commondb.response;

import com.skt.myshop.commonsys.util.StringEncoder;

/**
 * Visit record keyed by customer uid, which also serves as the row id. Visit date and time are
 * kept as two separate strings.
 */
public class DCustomerVisitInfo extends AbstractDbResponse {

	private long 	m_lCustomerUid;
	private String 	m_strLastVisitDate;
	private String 	m_strLastVisitTime;
	private String 	m_strCustomerName;
	private String 	m_strCustomerPhn;
	private String 	m_strCustomerGrade;
	private long 	m_lLastStlmtAmt;
	private String 	m_strTag;
	
	/**
	 * 방문고객 정보 생성자.
	 * @param lCustomerUid 고객 id
	 * @param strLastVisitDate 방문날자
	 * @param strLastVisitTime 방문시간
	 * @param strCustomerName 이름
	 * @param strCustomerPhn 핸드폰 번호
	 * @param strCustomerGrade 고객등급
	 * @param lLsatStlmtAmt 최종결제금액
	 * @param strTag 고객 tag
	 */
	public DCustomerVisitInfo(long lCustomerUid, String strLastVisitDate
			, String strLastVisitTime, String strCustomerName, String strCustomerPhn
			, String strCustomerGrade, long lLsatStlmtAmt, String strTag) {
		super(lCustomerUid);
		m_lCustomerUid = lCustomerUid;
		m_strLastVisitDate = strLastVisitDate;
		m_strLastVisitTime = strLastVisitTime;
		m_strCustomerName = strCustomerName;
		m_strCustomerPhn = strCustomerPhn;
		m_strCustomerGrade = strCustomerGrade;
		m_lLastStlmtAmt = lLsatStlmtAmt;
		m_strTag = strTag;	
	}

	/**
	 * @return 고객 구매자 id값
	 */
	public long getUsrUid() {
		return m_lCustomerUid;
	}

	/**
	 * @return 방문날자
	 */
	public String getLastVisitDate() {
		return m_strLastVisitDate;
	}

	/**
	 * @return 방문시간
	 */
	public String getLastVisitTime() {
		return m_strLastVisitTime;
	}

	/**
	 * @return 고객 이름
	 */
	public String getCustomerName() {
		return m_strCustomerName;
	}

	/**
	 * @return 고객전화번호
	 */
	public String getCustomerPhn() {
		// Returns the phone number exactly as stored; use getDescryptCustomerPhn for the decrypted
		// form.
		return m_strCustomerPhn;
	}	
	
	/**
	 * @return 복호화된 고객전화번호
	 */
	public String getDescryptCustomerPhn() {
		// Decrypts again on every call, since the result is not kept.
		return StringEncoder.decrypt(m_strCustomerPhn);
	}
	
	/**
	 * @return 고객등급
	 */
	public String getCustomerGrade() {
		return m_strCustomerGrade;
	}

	/**
	 * @return 마지막 결제 금액
	 */
	public long getLastStlmtAmt() {
		return m_lLastStlmtAmt;
	}

	/**
	 * @return 고객 태그
	 */
	public String getCustomerTag() {
		return m_strTag;
	}

}
