/*
 * Holds one coupon entry: number, name, DcBenefit text, validity date string and a DcCd code, plus
 * four string constants for discount kinds. Values pass through setters and getters unchanged;
 * init blanks them, dump sends each to Trace.Debug, and clone creates a new instance with new and
 * fills it through copy. Unlike the Data subclasses it extends nothing and only implements
 * Cloneable.
 */
package com.skt.myshop.dataprotocols.pos.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class CouponList implements Cloneable {	
	//--------------------------------------------------------------------------------------------------------//
	// Public Static Value
	//--------------------------------------------------------------------------------------------------------//
	public static final String	DISCOUNT_CURRENCY		= "CPN_DC_AMT";	
	/**
	 * Discount kind codes; this class never compares them with m_couponDcCd itself, so it stores
	 * whatever code a setter is given.
	 */
	public static final String	DISCOUNT_PERCENT		= "CPN_DC_RT";
	public static final String	DISCOUNT_PDT_FREE		= "CPN_DC_PDT";
	public static final String	DISCOUNT_PDT_ADD		= "CPN_DC_ADD";

	//--------------------------------------------------------------------------------------------------------//
	// Private Member
	//--------------------------------------------------------------------------------------------------------//
	private String				m_couponNum				= null;
	/**
	 * All five fields start null and become empty strings only once init runs.
	 */
	private String				m_couponName			= null;
	private String				m_dcBenefit				= null;
	private String				m_couponVldDate			= null;
	private String				m_couponDcCd			= null;
	
	//--------------------------------------------------------------------------------------------------------//
	// Public Method
	//--------------------------------------------------------------------------------------------------------//
	public void setCouponNum( final String strCouponNum )
	{
		this.m_couponNum = strCouponNum;
	}

	public String getCouponNum()
	{
		return this.m_couponNum;
	}

	public void setCouponName( final String strCouponName )
	{
		this.m_couponName = strCouponName;
	}

	public String getCouponName()
	{
		return this.m_couponName;
	}

	public void setDcBenefit( final String strDcBenefit )
	{
		this.m_dcBenefit = strDcBenefit;
	}

	public String getDcBenefit()
	{
		return this.m_dcBenefit;
	}

	public void setCouponVldDate( final String strCouponVldDate )
	{
		this.m_couponVldDate = strCouponVldDate;
	}

	public String getCouponVldDate()
	{
		return this.m_couponVldDate;
	}

	public void setCouponDcCd( final String strCouponDcCd )
	{
		this.m_couponDcCd = strCouponDcCd;
	}

	public String getCouponDcCd()
	{
		return this.m_couponDcCd;
	}

	//--------------------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------------------//
	public void init(){
		this.m_couponNum		= "";
		this.m_couponName		= "";
		this.m_dcBenefit 		= "";
		this.m_couponVldDate	= "";
		this.m_couponDcCd 		= "";
	}

	public void dump(String strTab){
		// Logs the five fields in declaration order, each value filling the %s of its own
		// Trace.Debug call.
		Trace.Debug(">> m_product_name         = %s", this.m_couponNum);
		Trace.Debug(">> m_product_cnt          = %s", this.m_couponName);
		Trace.Debug(">> m_product_price        = %s", this.m_dcBenefit);
		Trace.Debug(">> m_discount_desc \t\t= %s", this.m_couponVldDate);
		Trace.Debug(">> m_couponDcCd \t\t\t= %s", this.m_couponDcCd);
	}

	/**
	 * Writes this object's fields into item, not the reverse; a null item throws
	 * NullPointerException on the first assignment.
	 */
	protected void copy( final CouponList item )
	{
		item.m_couponNum		= this.m_couponNum;
		item.m_couponName		= this.m_couponName;
		item.m_dcBenefit		= this.m_dcBenefit;
		item.m_couponVldDate	= this.m_couponVldDate;
		item.m_couponDcCd		= this.m_couponDcCd;
	}

	public CouponList clone()
	{
		// clone does not call super.clone, so it never throws CloneNotSupportedException, and its
		// result always holds the same five values as this object.
		CouponList item = new CouponList();
		copy(item);

		return item;
	}
}
