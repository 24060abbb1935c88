/*
 * Holds one coupon's number and name as strings, both empty by default.
 */
package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * <pre>
 * 쿠폰 한장에 대한 정보를 갖는 DATA
 * </pre>
 *
 */
public class CouponInfoData implements Serializable{
   /** 쿠폰번호 */
	private String m_couponNo="";	
	
	/** 쿠폰명 */
	private String m_couponName="";
	
	public CouponInfoData(){
		
	}
	
	/**
	 * Fills both fields through the public setters, so any code added to those setters also runs
	 * when this constructor is used.
	 */
	public CouponInfoData(String couponNo, String couponName){
		setM_couponNo(couponNo);
		setM_couponName(couponName);
		
	}

	public String getM_couponNo() {
		return m_couponNo;
	}

	public void setM_couponNo(String m_couponNo) {
		this.m_couponNo = m_couponNo;
	}

	public String getM_couponName() {
		return m_couponName;
	}

	public void setM_couponName(String m_couponName) {
		this.m_couponName = m_couponName;
	}

	
	
}
