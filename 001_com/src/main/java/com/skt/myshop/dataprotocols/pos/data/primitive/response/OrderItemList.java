/*
 * Holds one ordered item line: product name, count and price as strings, a discount description, a
 * group flag and a group uid. Setters and getters pass values through unchanged; init resets them
 * to empty strings, false and -1, dump logs each with a caller-given prefix, and clone, built on
 * copy, yields a separate instance. toString joins all six fields into one bracketed line.
 */
package com.skt.myshop.dataprotocols.pos.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class OrderItemList implements Cloneable {	
	//--------------------------------------------------------------------------------------------------------//
	// Private Member
	//--------------------------------------------------------------------------------------------------------//
	private String		m_product_name		= null;
	/**
	 * Count and price are kept as text, so no arithmetic or number check happens in this class.
	 */
	private String		m_product_cnt		= null;
	private String		m_product_price 	= null;
	private String		m_discount_desc		= null;
	private boolean		m_isGroup			= false;
	/**
	 * -1 is both the declared start and the value init restores, so reading -1 back means
	 * setGroupUid was not called since creation or the last init, unless -1 itself was passed.
	 */
	private long		m_lGroupUid			= -1;

	//--------------------------------------------------------------------------------------------------------//
	// Public Method
	//--------------------------------------------------------------------------------------------------------//
	public void setProductName( final String strProductName )
	{
		this.m_product_name = strProductName;
	}

	public String getProductName()
	{
		return this.m_product_name;
	}

	public void setProductCnt( final String strProductCnt )
	{
		this.m_product_cnt = strProductCnt;
	}

	public String getProductCnt()
	{
		return this.m_product_cnt;
	}

	public void setProductPrice( final String strProductPrice )
	{
		this.m_product_price = strProductPrice;
	}

	public String getProductPrice()
	{
		return this.m_product_price;
	}

	public void setDiscountDesc( final String strDiscountDesc )
	{
		this.m_discount_desc = strDiscountDesc;		
	}

	public String getDiscountDesc()
	{
		return this.m_discount_desc;		
	}
	public void setGroup(boolean isGroup)
	{
		this.m_isGroup = isGroup;
	}	
	public boolean isGroup()
	{
		return this.m_isGroup;
	}
	public void setGroupUid(long lGroupUid)
	{
		this.m_lGroupUid = lGroupUid;
	}
	public long getGroupUid()
	{
		return this.m_lGroupUid;
	}	
	
	//--------------------------------------------------------------------------------------------------------//
	// Override Method
	//--------------------------------------------------------------------------------------------------------//
	public void init(){
		this.m_product_name		= "";
		this.m_product_cnt		= "";
		this.m_product_price 	= "";
		this.m_discount_desc	= "";
		this.m_isGroup			= false;
		this.m_lGroupUid		= -1;
	}

	public void dump(String strTab){
		// strTab goes before each label as a prefix; the boolean and long are passed to %s just
		// like the strings.
		Trace.Debug(strTab+"++ m_product_name    = %s", this.m_product_name);
		Trace.Debug(strTab+"++ m_product_cnt     = %s", this.m_product_cnt);
		Trace.Debug(strTab+"++ m_product_price   = %s", this.m_product_price);
		Trace.Debug(strTab+"++ m_discount_desc   = %s", this.m_discount_desc);
		Trace.Debug(strTab+"++ m_isGroup         = %s", this.m_isGroup);
		Trace.Debug(strTab+"++ m_lGroupUid       = %s", this.m_lGroupUid);
	}

	/**
	 * Direction is this into item; a null item throws NullPointerException.
	 */
	protected void copy( final OrderItemList item)
	{
		item.m_product_name 	= this.m_product_name;
		item.m_product_cnt 		= this.m_product_cnt;
		item.m_product_price 	= this.m_product_price;
		item.m_discount_desc 	= this.m_discount_desc;
		item.m_isGroup			= this.m_isGroup;
		item.m_lGroupUid		= this.m_lGroupUid;
	}

	public OrderItemList clone(){	
		OrderItemList item = new OrderItemList();
		copy( item);

		return item;
	}

	@Override 
	public String toString() {
		// For name Tea, count 2, price 3000, empty description, ungrouped and uid -1 this builds
		// [Tea ,2 , 3000 ,  , false , -1]; the first separator is " ," while the rest are " , ". A
		// null field appears as the text null.
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("[");
		strBuf.append(this.m_product_name);	
		strBuf.append(" ,");
		strBuf.append(this.m_product_cnt);	
		strBuf.append(" , ");
		strBuf.append(this.m_product_price);
		strBuf.append(" , ");
		strBuf.append(this.m_discount_desc);	
		strBuf.append(" , ");
		strBuf.append(this.m_isGroup);	
		strBuf.append(" , ");
		strBuf.append(this.m_lGroupUid);			
		strBuf.append("]");

		return strBuf.toString();
	}
}
