/*
 * Holds one coupon entry: six text fields and two numeric amounts, one for the discount and one
 * for the minimum purchase. The strings start empty and the two numbers start at -1. init restores
 * that starting state, dump logs every field, and clone gives back a separate object written by
 * copy.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class CouponList implements Cloneable {

	private String m_strCouponName        	= "" ;   	// 쿠폰명
	private String m_strDcBenefit		        = "" ;   	// 할인혜택(쿠폰금액 또는 쿠폰%)
	private String m_strCouponVldDate       = "" ;   	// 쿠폰 유효기간
	private String m_strUseInfo	        		= "" ;   	// 사용정보
	private String m_strUseStore        	  = "" ;   	// 사용 가능 매장
	private String m_strCouponDcCd            = "" ;    // 쿠폰 할인 구분
  /**
   * Starts at -1 rather than 0, and init restores -1, so readers of getDcInfo can tell a value
   * that was never filled from a real zero.
   */
  private long   m_lDcInfo                  = -1; 	// 할인율 또는 금액
  /**
   * Uses the same -1 start as m_lDcInfo. A caller comparing a purchase total against it should
   * check for -1 first, since any amount would pass that comparison.
   */
  private long   m_lMinAmt                  = -1;     // 최소 구매 금액
  
	public String getCouponName() {
		return m_strCouponName;
	}
	public void setCouponName(String strCouponName) {
		this.m_strCouponName = strCouponName;
	}
	public String getDcBenefit() {
		return m_strDcBenefit;
	}
	public void setDcBenefit(String strDcBenefit) {
		this.m_strDcBenefit = strDcBenefit;
	}
	public String getCouponVldDate() {
		return m_strCouponVldDate;
	}
	public void setCouponVldDate(String strCouponVldDate) {
		this.m_strCouponVldDate = strCouponVldDate;
	}
	public String getUseInfo() {
		return m_strUseInfo;
	}
	public void setUseInfo(String strUseInfo) {
		this.m_strUseInfo = strUseInfo;
	}	
	public String getUseStore() {
		return m_strUseStore;
	}
	public void setUseStore(String strUseStore) {
		this.m_strUseStore = strUseStore;
	}		
	public String getCouponDcCd() {
		return m_strCouponDcCd;
	}
	public void setCouponDcCd(String strCouponDcCd) {
		this.m_strCouponDcCd = strCouponDcCd;
	}	
	public long getDcInfo() {
		return m_lDcInfo;
	}
	public void setDcInfo(long lDcInfo) {
		this.m_lDcInfo = lDcInfo;
	}
	public long getMinAmt() {
		return m_lMinAmt;
	}
	public void setMinAmt(long lMinAmt) {
		this.m_lMinAmt = lMinAmt;
	}
	
	public void init() {
	  m_strCouponName = "";
	  m_strDcBenefit  = "";
	  m_strCouponVldDate = "";
	  m_strUseInfo = "";
	  m_strUseStore = "";
	  m_strCouponDcCd = "";
	  m_lDcInfo = -1;
	  m_lMinAmt = -1;
	}	  
  
  /**
   * Each line starts with '>>' and a padded label. The two long values go through %s just like the
   * strings.
   */
  public void dump(String strTab) {
    Trace.Debug(">> m_strCouponName    ="+"%s", m_strCouponName);
    Trace.Debug(">> m_strDcBenefit     ="+"%s", m_strDcBenefit);
    Trace.Debug(">> m_strCouponVldDate ="+"%s", m_strCouponVldDate);
    Trace.Debug(">> m_strUseInfo       ="+"%s", m_strUseInfo);
    Trace.Debug(">> m_strUseStore      ="+"%s", m_strUseStore);
    Trace.Debug(">> m_strCouponDcCd    ="+"%s", m_strCouponDcCd);
    Trace.Debug(">> m_lDcInfo          ="+"%s", m_lDcInfo);
    Trace.Debug(">> m_lMinAmt          ="+"%s", m_lMinAmt);
  }  
  
	@SuppressWarnings("unchecked")
	protected void copy(CouponList customerList) {
		customerList.m_strCouponName            = this.m_strCouponName;
		customerList.m_strDcBenefit	            = this.m_strDcBenefit;
		customerList.m_strCouponVldDate         = this.m_strCouponVldDate;
		customerList.m_strUseInfo        		    = this.m_strUseInfo;
		customerList.m_strUseStore		          = this.m_strUseStore;
		customerList.m_strCouponDcCd            = this.m_strCouponDcCd;
		customerList.m_lDcInfo                  = this.m_lDcInfo;
		customerList.m_lMinAmt                  = this.m_lMinAmt;
	}
	
	public CouponList clone(){
		CouponList customerList = new CouponList();
		copy(customerList);
		return customerList;
	} 
}
