/*
 * Holds the result of a shop login: a token, user name, settlement counters, account flags, and
 * two lists of user authority and service entries. The scalar fields are set through setters, and
 * the lists are filled by adding to what getUserAuthList() and getSvcList() return, since neither
 * list has a setter. init() returns every field to its starting value and replaces both lists, and
 * copy() builds an instance whose lists hold a clone of each element.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.UserAuthList;

import java.util.ArrayList;

public class ProdSettlementStateLoginData extends Data {

	/**
	 * CRM type codes are strings, so compare them with equals(), not ==.
	 */
	public static final String CRM_TYPE_NONE = "1";
	public static final String CRM_TYPE_MYSHOP = "2";
	public static final String CRM_TYPE_WIDGET = "3";

	/**
	 * Settlement state codes, also plain strings compared by value.
	 */
	public static final String STLMT_FREE = "FREE";
	public static final String STLMT_NEVER = "NEVER";
	public static final String STLMT_DELAY = "DELAY";
	public static final String STLMT_NORMAL = "NORMAL";
	public static final String STLMT_CANCELED = "CANCELED";
	public static final String STLMT_NOMORE = "NOMORE";

	/**
	 * Authority codes, with the role of each one noted beside it.
	 */
	public static final String AUTH_ADM = "ADM";				// 계정 관리자
	public static final String AUTH_STORE_ADM = "STORE_ADM";	// 매장 관리자
	public static final String AUTH_STORE_OWNER = "STORE_OWNER";// 매장 점주
	public static final String AUTH_STORE_USR = "STORE_USR";	// 매장용 계정
	public static final String AUTH_FRNCS_ADM = "FRNCS_ADM";	// 프렌차이즈 관리자
	public static final String AUTH_FRNCS_USR = "FRNCS_USR";	// 프렌차이즈용 계정

	/**
	 * @brief 토큰
	 */
	private String m_strToken = "";

	/**
	 * @brief ID
	 */
	private String m_strUserName = "";

	private String m_strExpMsg = "";
	private boolean m_isFrmYn = false;
	/**
	 * There is no setter, so entries are added through the list returned by getUserAuthList();
	 * init() swaps in a new list instead of clearing this one.
	 */
	private ArrayList<UserAuthList> m_alUserAuthList = new ArrayList<UserAuthList>();
	/**
	 * Like the other numeric fields, these counters start at 0, and init() puts them back to 0.
	 */
	private long m_lStlmtNeverCnt = 0;/* 결제 안한 정보 */
	private long m_lStlmtDelayCnt = 0;/* 결제 지연 카운트 */
	private long m_lStlmtMdtryCnt = 0;/* 상용 계정 카운트 */
	private long m_lPromoEndCnt = 0;
	private long m_lDaysFromPaydayMax = 0;
	private long m_lDaysFromFocendMax = 0;
	private String m_strStoreCrmTp = "";/* CRM 서비스 제공 타입 */
	private boolean m_isPwChgPlnYn = false;
	private boolean m_isSbpCstYn = false;
	private ArrayList<SvcList> m_alSvcList = new ArrayList<SvcList>();
	private long m_lUsrUid = 0;

	/** 
	* @brief setToken
	* 
	* @param strToken
	*/
	public void setToken(String strToken) {
		m_strToken = strToken;
	}

	/** 
	* @brief getToken
	* 
	* @return 
	*/
	public String getToken() {
		return m_strToken;
	}

	/** 
	* @brief setUserName
	* 
	* @param strUserName
	*/
	public void setUserName(String strUserName) {
		m_strUserName = strUserName;
	}

	/** 
	* @brief getUserName
	* 
	* @return 
	*/
	public String getUserName() {
		return m_strUserName;
	}

	public void setExpMsg(String strExpMsg) {
		m_strExpMsg = strExpMsg;
	}
	public String getExpMsg() {
		return m_strExpMsg;
	}
	public void setFrmYn(boolean isFrmYn) {
		m_isFrmYn = isFrmYn;
	}
	public boolean isFrmYn() {
		return m_isFrmYn;
	}
	/**
	 * Returns the live list, not a copy, so adding to it changes this object; a reference held
	 * across init() still points at the discarded list.
	 */
	public ArrayList<UserAuthList> getUserAuthList() {
		return m_alUserAuthList;
	}
	public void setStlmtNeverCnt(long lStlmtNeverCnt) {
		m_lStlmtNeverCnt = lStlmtNeverCnt;
	}
	public long getStlmtNeverCnt() {
		return m_lStlmtNeverCnt;
	}
	public void setStlmtDelayCnt(long lStlmtDelayCnt) {
		m_lStlmtDelayCnt = lStlmtDelayCnt;
	}
	public long getStlmtDelayCnt() {
		return m_lStlmtDelayCnt;
	}
	public void setStlmtMdtryCnt(long lStlmtMdtryCnt) {
		m_lStlmtMdtryCnt = lStlmtMdtryCnt;
	}
	public long getStlmtMdtryCnt() {
		return m_lStlmtMdtryCnt;
	}
	public void setPromoEndCnt(long lPromoEndCnt) {
		m_lPromoEndCnt = lPromoEndCnt;
	}
	public long getPromoEndCnt() {
		return m_lPromoEndCnt;
	}
	public void setDaysFromPaydayMax(long lDaysFromPaydayMax) {
		m_lDaysFromPaydayMax = lDaysFromPaydayMax;
	}
	public long getDaysFromPaydayMax() {
		return m_lDaysFromPaydayMax;
	}
	public void setDaysFromFocendMax(long lDaysFromFocendMax) {
		m_lDaysFromFocendMax = lDaysFromFocendMax;
	}
	public long getDaysFromFocendMax() {
		return m_lDaysFromFocendMax;
	}
	public void setStoreCrmTp(String strStoreCrmTp) {
		m_strStoreCrmTp = strStoreCrmTp;
	}
	public String getStoreCrmTp() {
		return m_strStoreCrmTp;
	}
	public void setPwChgPlnYn(boolean isPwChgPlnYn) {
		m_isPwChgPlnYn = isPwChgPlnYn;
	}
	public boolean isPwChgPlnYn() {
		return m_isPwChgPlnYn;
	}
	public void setSbpCstYn(boolean isSbpCstYn) {
		m_isSbpCstYn = isSbpCstYn;
	}
	public boolean isSbpCstYn() {
		return m_isSbpCstYn;
	}
	/**
	 * Live service list, handed out the same way as getUserAuthList(); copy() fills the new
	 * instance's list through it.
	 */
	public ArrayList<SvcList> getSvcList() {
		return m_alSvcList;
	}
	public void setUsrUid(long lUsrUid) {
		m_lUsrUid = lUsrUid;
	}
	public long getUsrUid() {
		return m_lUsrUid;
	}


	/**
	 * @brief 초기화
	 * 
	 * 각종 변수를 초기화 한다.
	 */
	@Override
	public void init() {
		Trace.Debug(">> MRProdLoginData::init()");

		m_strToken = "";
		m_strUserName = "";

		m_strExpMsg = "";
		m_isFrmYn = false;
		// A fresh list is used rather than clear(), so a list obtained earlier keeps its entries
		// after the reset.
		m_alUserAuthList = new ArrayList<UserAuthList>();
		m_lStlmtNeverCnt = 0;
		m_lStlmtDelayCnt = 0;
		m_lStlmtMdtryCnt = 0;
		m_lPromoEndCnt = 0;
		m_lDaysFromPaydayMax = 0;
		m_lDaysFromFocendMax = 0;
		m_strStoreCrmTp = "";
		m_isPwChgPlnYn = false;
		m_isSbpCstYn = false;
		m_alSvcList = new ArrayList<SvcList>();
		m_lUsrUid = 0;
		return;
	};

	/**
	 * @brief 데이터 정보를 출력한다.
	 * 
	 * 데이터 정보를 출력한다.
	 */
	@Override
	public void dump(String strTab) {
		return;
	}
	
	@Override
	protected ProdSettlementStateLoginData copy() {
		// The new instance starts with empty lists from its field initializers, and the loops
		// below fill them.
		ProdSettlementStateLoginData prodLoginData = new ProdSettlementStateLoginData();
		
		// Strings are immutable, so sharing these references between the two objects is enough.
		prodLoginData.m_strToken = this.m_strToken;
		prodLoginData.m_strUserName = this.m_strUserName;
		prodLoginData.m_strExpMsg = this.m_strExpMsg;
		prodLoginData.m_isFrmYn = this.m_isFrmYn;
		
		// Each entry is added as its clone(), giving the copy its own list: a source with two
		// entries gives a copy with two cloned entries, and adding a third to the copy leaves the
		// source at two. A null element would throw NullPointerException at clone().
		int nUserAuthSize = this.m_alUserAuthList.size();
		ArrayList<UserAuthList> vecUserAuthData = prodLoginData.getUserAuthList();
		for (int i=0; i<nUserAuthSize; i++) {
			UserAuthList data = this.m_alUserAuthList.get(i);
		     vecUserAuthData.add(data.clone());
		}

		prodLoginData.m_lStlmtNeverCnt = this.m_lStlmtNeverCnt;
		prodLoginData.m_lStlmtDelayCnt = this.m_lStlmtDelayCnt;
		prodLoginData.m_lStlmtMdtryCnt = this.m_lStlmtMdtryCnt;
		prodLoginData.m_lPromoEndCnt = this.m_lPromoEndCnt;
		prodLoginData.m_lDaysFromPaydayMax = this.m_lDaysFromPaydayMax;
		prodLoginData.m_lDaysFromFocendMax = this.m_lDaysFromFocendMax;
		prodLoginData.m_strStoreCrmTp = this.m_strStoreCrmTp;
		prodLoginData.m_isPwChgPlnYn = this.m_isPwChgPlnYn;
		prodLoginData.m_isSbpCstYn = this.m_isSbpCstYn;
		
		// The service list is copied the same way, with one clone() per element.
		int nSize = this.m_alSvcList.size();
		ArrayList<SvcList> vecData = prodLoginData.getSvcList();
		for (int i=0; i<nSize; i++) {
			SvcList data = this.m_alSvcList.get(i);
		     vecData.add(data.clone());
		}
		
		prodLoginData.m_lUsrUid = this.m_lUsrUid;
		return prodLoginData;
	}
}
