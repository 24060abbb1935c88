/*
 * Holds one order: a list of order items, the customer mobile, a set of amount fields kept as
 * strings, an order-end flag, m_tblUid and a current position. Amounts are stored exactly as
 * given, and nothing here adds them up or checks that they agree. init() prepares an empty item
 * list and defaults. copy() relies on init() to get a fresh list before cloning each item into it,
 * so the source's item list must be non-null when copy() runs.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.OrderItemList;

import java.util.ArrayList;

public class ProdPosCrmOrderData extends Data
{
	/**
	 * Null until init() or setOrderItemList() runs; setOrderItemList keeps the caller's list
	 * itself rather than a copy.
	 */
	private ArrayList<OrderItemList> m_orderList	    = null;
	private String 		  m_cstMb				        = null;
	/**
	 * All amount fields are Strings and take any text unchanged, so convert them before comparing
	 * or adding; each is null before init() and "" after it.
	 */
	private String		  m_total_amt			        = null;
	private String		  m_discount_amt		        = null;
	private String 		  m_paid_amt			        = null;
	private String 	      m_amt						    = null;
	private String 		  m_card_amt			        = null;
	private String 		  m_cash_amt			        = null;
	private String        m_credit_amt                  = null;
	private String 		  m_okchashbag_amt		        = null;
	private String 		  m_point_amt			        = null;
	private String 		  m_remain_amt			        = null;
	private String		  m_orderEnd 			        = null;
	private long		  m_tblUid                      = 0;
	/**
	 * Starts at -1, not 0, both here and in init(), so a new or reset order never reports position
	 * 0; copy() carries the value over unchanged.
	 */
	private long 		  m_current_position            = -1;

	public void setOrderItemList(ArrayList<OrderItemList> orderList)
	{
		m_orderList = orderList;
	}
	
	public ArrayList<OrderItemList> getOrderItemList()
	{
		return m_orderList;
	}
	
	public void setCstMb(String cstMb)
	{
		m_cstMb = cstMb;
	}
	
	public String getCstMb()
	{
		return m_cstMb;
	}
	
	public void setTotalAmt(String totalAmt)
	{
		m_total_amt = totalAmt;
	}
	
	public String getTotalAmt()
	{
		return m_total_amt;
	}
	
	public void setDiscountAmt(String discountAmt)
	{
		m_discount_amt = discountAmt;
	}
	
	public String getDiscountAmt()
	{
		return m_discount_amt;
	}
	
	public void setPaidAmt(String paidAmt)
	{
		m_paid_amt = paidAmt;
	}
	
	public String getPaidAmt()
	{
		return m_paid_amt;
	}
	
	public void setAmt(String amt)
	{
		m_amt = amt;
	}
	
	public String getAmt()
	{
		return m_amt;
	}
	
	public void setCardAmt(String cardAmt)
	{
		m_card_amt = cardAmt;
	}
	
	public String getCardAmt()
	{
		return m_card_amt;
	}
	
	public void setCashAmt(String cashAmt)
	{
		m_cash_amt = cashAmt;
	}
	
	public String getCashAmt()
	{
		return m_cash_amt;
	}

    public void setCreditAmt(String crediAmt)
    {
        m_credit_amt = crediAmt;
    }

    public String getCreditAmt()
    {
        return m_credit_amt;
    }
	
	public void setOkChashBagAmt(String okChashBagAmt)
	{
		m_okchashbag_amt = okChashBagAmt;
	}
	
	public String getOkChashBagAmt()
	{
		return m_okchashbag_amt;
	}
	
	public void setPointAmt(String pointAmt)
	{
		m_point_amt = pointAmt;
	}
	
	public String getPointAmt()
	{
		return m_point_amt;
	}
	
	public void setRemainAmt(String remainAmt)
	{
		m_remain_amt = remainAmt;
	}
	
	public String getRemainAmt()
	{
		return m_remain_amt;
	}
	
	public void setOrderEnd(String orderEnd)
	{
		m_orderEnd = orderEnd;
	}

	public String getOrderEnd()
	{
		return m_orderEnd;
	}

    public void setTblUid(long longSaleUid)
    {
        m_tblUid = longSaleUid;
    }

    public long getTblUid()
    {
        return m_tblUid;
    }

    public void setCurrentPosition(long longPosition)
    {
        m_current_position = longPosition;
    }

    public long getCurrentPosition()
    {
        return m_current_position;
    }

	/**
	 * Resets to an empty item list, empty strings, "N" for the order-end flag, 0 for m_tblUid and
	 * -1 for the position; the strings become "" where construction left them null.
	 */
	@Override
	public void init()
	{
		m_orderList		            = new ArrayList<OrderItemList>();
		m_cstMb			            = "";
		m_total_amt		            = "";
		m_discount_amt	            = "";
		m_paid_amt		            = "";
		m_amt			            = "";
		m_card_amt		            = "";
		m_cash_amt		            = "";
		m_credit_amt                = "";
		m_okchashbag_amt            = "";
		m_point_amt		            = "";
		m_remain_amt	            = "";
		m_orderEnd		            = "N";
        m_tblUid                    = 0;
        m_current_position          = -1;
	}

	/**
	 * init() on the new instance supplies the empty list that is filled below; without it
	 * getOrderItemList() would return null and the add would throw.
	 */
	@Override
	protected ProdPosCrmOrderData copy()
	{
		ProdPosCrmOrderData data = new ProdPosCrmOrderData();
		data.init();

		ArrayList<OrderItemList> delOrderItemList = data.getOrderItemList();
		// With 4 items the loop clones indexes 0 to 3 in order, so the copy's list has 4 entries
		// in the same order, each being what clone() returned.
		int nSize = m_orderList.size();
		for(int i = 0 ; i < nSize ; i++)
		{		
			OrderItemList orderItem = m_orderList.get(i);
			delOrderItemList.add(orderItem.clone());
		}
		
		data.m_cstMb 		    = m_cstMb;
		data.m_total_amt 		= m_total_amt;
		data.m_discount_amt 	= m_discount_amt;
		data.m_paid_amt 		= m_paid_amt;
		data.m_amt 			    = m_amt;
		data.m_card_amt 		= m_card_amt;
		data.m_cash_amt 		= m_cash_amt;
		data.m_credit_amt       = m_credit_amt;
		data.m_okchashbag_amt 	= m_okchashbag_amt;
		data.m_point_amt 		= m_point_amt;
		data.m_remain_amt 	    = m_remain_amt;
		data.m_orderEnd 	  	= m_orderEnd;
        data.m_tblUid           = m_tblUid;
        data.m_current_position = m_current_position;

        return data;
	}

	/**
	 * Writes nothing; strTab is ignored.
	 */
	@Override
	public void dump(String strTab)
	{
		
	}	

}
