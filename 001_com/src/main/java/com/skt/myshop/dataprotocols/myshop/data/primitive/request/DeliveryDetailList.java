/*
 * Describes one detailed address entry under a favourite delivery area, tagged with an action code
 * of "I", "U" or "D". It keeps its own detail uid and the parent area uid as longs, a
 * representative address and a full address as strings, a display order, and a use flag.
 * DeliveryList keeps a list of these entries and clones each one when it is itself cloned. That
 * deep copy therefore depends on this class's copy covering every field.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.request;

import com.skt.myshop.assist.Trace;

public class DeliveryDetailList implements Cloneable
{
	/* 동작- 삽입 */
	public final static String	CRUD_INSERT 		= "I";
	/* 동작- 업데이트 */
	public final static String	CRUD_UPDATE 		= "U";
	/* 동작- 삭제 */
	public final static String	CRUD_DELETE 		= "D";

	/*	동작	String*/
	private String	m_strCrud		= "";

	/*	배달즐겨찾기상세유니크아이디*/
	private long	m_lDlvFvrtDtlUid		= 0;

	/*	배달즐겨지역유니크아이디*/
	private long	m_lDlvFvrtDongUid		= 0;

	/*	주소상세대표	String*/
	private String	m_strAddrDtlRep		= "";

	/*	주소상세	String*/
	private String	m_strAddrDtl		= "";

	/*	노출순서*/
	private long	m_lOtptOdr		= 0;

	/*	사용여부*/
	private boolean	m_isUseYn		= false;

	////////////////////////////////////////////////////////////////

	public String	getCrud()		{ return m_strCrud; }
	public void	setCrud(String strCrud)	{ this.m_strCrud = strCrud; }

	public long	getDlvFvrtDtlUid()		{ return m_lDlvFvrtDtlUid; }
	public void	setDlvFvrtDtlUid(long lDlvFvrtDtlUid)	{ this.m_lDlvFvrtDtlUid = lDlvFvrtDtlUid; }

	public long	getDlvFvrtDongUid()		{ return m_lDlvFvrtDongUid; }
	public void	setDlvFvrtDongUid(long lDlvFvrtDongUid)	{ this.m_lDlvFvrtDongUid = lDlvFvrtDongUid; }

	public String	getAddrDtlRep()		{ return m_strAddrDtlRep; }
	public void	setAddrDtlRep(String strAddrDtlRep)	{ this.m_strAddrDtlRep = strAddrDtlRep; }

	public String	getAddrDtl()		{ return m_strAddrDtl; }
	public void	setAddrDtl(String strAddrDtl)	{ this.m_strAddrDtl = strAddrDtl; }

	public long	getOtptOdr()		{ return m_lOtptOdr; }
	public void	setOtptOdr(long lOtptOdr)	{ this.m_lOtptOdr = lOtptOdr; }

	public boolean	isUseYn()		{ return m_isUseYn; }
	/**
	 * The use flag is a plain boolean here, and init resets it to false, whereas
	 * KitchenPrinterList keeps its use flag as a string.
	 */
	public void	setUseYn(boolean isUseYn)	{ this.m_isUseYn = isUseYn; }

	////////////////////////////////////////////////////////////////

	public void	init()
	{
		m_strCrud		= "";
		m_lDlvFvrtDtlUid		= 0;
		m_lDlvFvrtDongUid		= 0;
		m_strAddrDtlRep		= "";
		m_strAddrDtl		= "";
		m_lOtptOdr		= 0;
		m_isUseYn		= false;
	}

	public void	dump(String strTab)
	{
		// Every line starts with strTab; DeliveryList.dump passes five spaces so that detail lines
		// indent under their parent area.
		Trace.Debug(strTab + ">> m_strCrud         =%s", m_strCrud);
		Trace.Debug(strTab + ">> m_lDlvFvrtDtlUid  =%s", m_lDlvFvrtDtlUid);
		Trace.Debug(strTab + ">> m_lDlvFvrtDongUid =%s", m_lDlvFvrtDongUid);
		Trace.Debug(strTab + ">> m_strAddrDtlRep   =%s", m_strAddrDtlRep);
		Trace.Debug(strTab + ">> m_strAddrDtl      =%s", m_strAddrDtl);
		Trace.Debug(strTab + ">> m_lOtptOdr        =%s", m_lOtptOdr);
		Trace.Debug(strTab + ">> m_isUseYn         =%s", m_isUseYn);
		
	}

	/**
	 * Copies all seven fields. The longs and the boolean are copied by value and the strings share
	 * immutable references, so the copy keeps no state that changes with the source.
	 */
	protected void copy(DeliveryDetailList data)
	{
		data.m_strCrud			= this.m_strCrud;
		data.m_lDlvFvrtDtlUid		= this.m_lDlvFvrtDtlUid;
		data.m_lDlvFvrtDongUid	= this.m_lDlvFvrtDongUid;
		data.m_strAddrDtlRep		= this.m_strAddrDtlRep;
		data.m_strAddrDtl			= this.m_strAddrDtl;
		data.m_lOtptOdr			= this.m_lOtptOdr;
		data.m_isUseYn			= this.m_isUseYn;
	}

	@Override
	public DeliveryDetailList clone()  
	{
		DeliveryDetailList data = new DeliveryDetailList();
		copy(data);
		return data;
	}

}
