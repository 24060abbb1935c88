/*
 * Represents one favourite delivery area with its action code, area and address uids,
 * representative and plain area names, display order, use flag, and a nested list of
 * DeliveryDetailList entries. clone gives a deep copy: copy moves the scalar fields, then appends
 * a clone of each detail entry, so edits to a cloned detail never reach the original. dump logs
 * the area fields, then each detail under an index line.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.request;

import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

public class DeliveryList implements Cloneable
{
	/* 동작- 삽입 */
	public final static String	CRUD_INSERT 		= "I";
	/* 동작- 업데이트 */
	public final static String	CRUD_UPDATE 		= "U";
	/* 동작- 삭제 */
	public final static String	CRUD_DELETE 		= "D";
	/**
	 * A fourth action code that DeliveryDetailList does not declare; the other three match its
	 * values.
	 */
	public final static String	CRUD_SUB 		= "S";

	/*	동작	String*/
	private String	m_strCrud		= "";

	/*	배달즐겨지역유니크아이디*/
	private long	m_lDlvFvrtDongUid		= 0;

	/*	주소유니크아이디*/
	private long	m_lAddrUid		= 0;


	/*	동명대표	String*/
	private String	m_strDongNmRep		= "";

	/*	동명	String*/
	private String	m_strDongNm		= "";

	/*	노출순서*/
	private long	m_lOtptOdr		= 0;

	/*	사용여부*/
	private boolean	m_isUseYn		= false;

	/*	배달즐겨찾기상세리스트*/
	private ArrayList<DeliveryDetailList>	m_arrDeliveryDetailList 	= new ArrayList<DeliveryDetailList>();


	////////////////////////////////////////////////////////////////

	public String	getCrud()		{ return m_strCrud; }
	public void	setCrud(String strCrud)	{ this.m_strCrud = strCrud; }

	public long	getDlvFvrtDongUid()		{ return m_lDlvFvrtDongUid; }
	public void	setDlvFvrtDongUid(long lDlvFvrtDongUid)	{ this.m_lDlvFvrtDongUid = lDlvFvrtDongUid; }

	public long	getAddrUid()		{ return m_lAddrUid; }
	public void	setAddrUid(long lAddrUid)	{ this.m_lAddrUid = lAddrUid; }

	public String	getDongNmRep()		{ return m_strDongNmRep; }
	public void	setDongNmRep(String strDongNmRep)	{ this.m_strDongNmRep = strDongNmRep; }

	public String	getDongNm()		{ return m_strDongNm; }
	public void	setDongNm(String strDongNm)	{ this.m_strDongNm = strDongNm; }

	public long	getOtptOdr()		{ return m_lOtptOdr; }
	public void	setOtptOdr(long lOtptOdr)	{ this.m_lOtptOdr = lOtptOdr; }

	public boolean	isUseYn()		{ return m_isUseYn; }
	public void	setUseYn(boolean isUseYn)	{ this.m_isUseYn = isUseYn; }

	/**
	 * Returns the live list rather than a copy, so a caller that adds or removes entries changes
	 * this object directly; copy uses this getter to fill the target's list.
	 */
	public ArrayList<DeliveryDetailList>	getDeliveryDetailList()		{ return m_arrDeliveryDetailList; }
	public void	setDeliveryDetailList(ArrayList<DeliveryDetailList> arrDeliveryDetailList)
	{
		// Keeps the caller's list reference as given, so caller and object share one list. A null
		// list makes later dump or copy calls throw NullPointerException when they call size().
		this.m_arrDeliveryDetailList = arrDeliveryDetailList;
	}

	////////////////////////////////////////////////////////////////

	public void	init()
	{
		m_strCrud		= "";
		m_lDlvFvrtDongUid		= 0;
		m_lAddrUid		= 0;
		m_strDongNmRep		= "";
		m_strDongNm		= "";
		m_lOtptOdr		= 0;
		m_isUseYn		= false;
		// Assigns a new list instead of clearing the old one, so a list previously returned by the
		// getter or passed to the setter keeps its entries.
		m_arrDeliveryDetailList		= new ArrayList<DeliveryDetailList>();
	}

	public void	dump(String strTab)
	{
		Trace.Debug(strTab + ">> m_strCrud          =%s", m_strCrud);
		Trace.Debug(strTab + ">> m_lDlvFvrtDongUid  =%s", m_lDlvFvrtDongUid);
		Trace.Debug(strTab + ">> m_lAddrUid         =%s", m_lAddrUid);
		Trace.Debug(strTab + ">> m_strDongNmRep     =%s", m_strDongNmRep);
		Trace.Debug(strTab + ">> m_strDongNm        =%s", m_strDongNm);
		Trace.Debug(strTab + ">> m_lOtptOdr         =%s", m_lOtptOdr);
		Trace.Debug(strTab + ">> m_isUseYn          =%s", m_isUseYn);
		Trace.Debug(strTab + ">> m_arrDeliveryDetailList =%s", m_arrDeliveryDetailList);
		for (int i = 0; i < m_arrDeliveryDetailList.size(); i++)
		{
			DeliveryDetailList data = m_arrDeliveryDetailList.get(i);
			Trace.Debug("++ [%d]", i);
			data.dump("     ");
		}
	}
	protected void copy(DeliveryList deliveryList)
	{
		deliveryList.m_strCrud = m_strCrud;
		deliveryList.m_lDlvFvrtDongUid = m_lDlvFvrtDongUid;
		deliveryList.m_lAddrUid = m_lAddrUid;
		deliveryList.m_strDongNmRep	= m_strDongNmRep;
		deliveryList.m_strDongNm = m_strDongNm;
		deliveryList.m_lOtptOdr = m_lOtptOdr;
		deliveryList.m_isUseYn = m_isUseYn;


		// Appends to the target's existing list rather than replacing it, so the target must start
		// with an empty list, as it does when clone creates it. Copying into an object that
		// already has details would leave those details in front of the copied ones.
		int	nSize = m_arrDeliveryDetailList.size();
		ArrayList<DeliveryDetailList> arrDetail = deliveryList.getDeliveryDetailList();
		for (int i = 0; i < nSize; i++)
		{
			DeliveryDetailList item = m_arrDeliveryDetailList.get(i);
			arrDetail.add(item.clone());
		}

	}

	@Override
	public DeliveryList clone()  
	{
		DeliveryList data = new DeliveryList();
		copy(data);
		return data;
	}
}
