/*
 * Describes one kitchen printer setting for a store: an action string, the printer uid, name,
 * model, maker, IP, port and link type, and yes/no flags for default output, use, bill printing
 * and receipt printing. All twelve values are strings that are empty by default and after init.
 * clone builds a new instance that copy fills field by field, and dump writes each field after the
 * strTab prefix.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.request;

import com.skt.myshop.assist.Trace;

public class KitchenPrinterList implements Cloneable
{
	// TCP
	public static final String POS_LINK_TYPE_TCP = "T";
	// Serial
	public static final String POS_LINK_TYPE_SERIAL = "S";
	// USB
	public static final String POS_LINK_TYPE_USB = "U";
	// Bluetooth
	public static final String POS_LINK_TYPE_BT = "B";

	/*	  동작	String*/
	private String	m_strCrud		= "";

	/*	  매장주방프린터유니크아이디	String*/
	private String	m_strKchnPrintUid		= "";

	/*	  기본출력여부	String*/
	private String	m_strBasicPrintYn		= "";

	/*	  주방프린터명	String*/
	private String	m_strKchnPrintNm		= "";

	/*	  주방프린터모델	String*/
	private String	m_strKchnPrintMdl		= "";

	/*	  주방프린터IP	String*/
	private String	m_strKchnPrintIp		= "";

	/*	  주방프린터포트	String*/
	private String	m_strKchnPrintPort		= "";

	/*	  사용여부	String*/
	private String	m_strUseYn		= "";

	/*	  계산서출력여부	String*/
	private String	m_strBillPrintYn		= "";

	/*	  주방프린터회사	String*/
	private String	m_strKchnPrintCom		= "";

	/*  영수증출력여부	String*/
	private String	m_strRcptPrintYn		= "";

	/*  POS링크타입(T:TCP, S:Serial, U:USB, B:Bluetooth)	String*/
	private String	m_strPosLnkTp		= "";


	////////////////////////////////////////////////////////////////

	public void	setCrud(String strCrud)		{ this.m_strCrud = strCrud;}
	/**
	 * Unlike DeliveryList, this class declares no action-code constants, so callers pass the
	 * action code as a raw string.
	 */
	public String	getCrud()		{ return m_strCrud; }

	public void	setKchnPrintUid(String strKchnPrintUid)		{ this.m_strKchnPrintUid = strKchnPrintUid;}
	public String	getKchnPrintUid()		{ return m_strKchnPrintUid; }

	public void	setBasicPrintYn(String strBasicPrintYn)		{ this.m_strBasicPrintYn = strBasicPrintYn;}
	public String	getBasicPrintYn()		{ return m_strBasicPrintYn; }

	public void	setKchnPrintNm(String strKchnPrintNm)		{ this.m_strKchnPrintNm = strKchnPrintNm;}
	public String	getKchnPrintNm()		{ return m_strKchnPrintNm; }

	/**
	 * IP and port are both held as strings with no format check. A port such as "9100" has to be
	 * parsed by whatever code opens the connection.
	 */
	public void	setKchnPrintIp(String strKchnPrintIp)		{ this.m_strKchnPrintIp = strKchnPrintIp;}
	public String	getKchnPrintIp()		{ return m_strKchnPrintIp; }

	public void	setKchnPrintPort(String strKchnPrintPort)		{ this.m_strKchnPrintPort = strKchnPrintPort;}
	public String	getKchnPrintPort()		{ return m_strKchnPrintPort; }

	/**
	 * The four yes/no flags (default, use, bill, receipt) are strings rather than booleans, so
	 * their accepted values are up to the caller; init leaves them empty rather than setting
	 * either value.
	 */
	public void	setUseYn(String strUseYn)		{ this.m_strUseYn = strUseYn;}
	public String	getUseYn()		{ return m_strUseYn; }

	public void	setKchnPrintMdl(String strKchnPrintMdl)		{ this.m_strKchnPrintMdl = strKchnPrintMdl;}
	public String	getKchnPrintMdl()		{ return m_strKchnPrintMdl; }

	public void	setBillPrintYn(String strBillPrintYn)		{ this.m_strBillPrintYn = strBillPrintYn;}
	public String	getBillPrintYn()		{ return m_strBillPrintYn; }

	public void	setKchnPrintCom(String strKchnPrintCom)		{ this.m_strKchnPrintCom = strKchnPrintCom;}
	public String	getKchnPrintCom()		{ return m_strKchnPrintCom; }

	public void	setRcptPrintYn(String strRcptPrintYn)		{ this.m_strRcptPrintYn = strRcptPrintYn;}
	public String	getRcptPrintYn()		{ return m_strRcptPrintYn; }

	public void	setPosLnkTp(String strPosLnkTp)		{ this.m_strPosLnkTp = strPosLnkTp;}
	public String	getPosLnkTp()		{ return m_strPosLnkTp; }


	////////////////////////////////////////////////////////////////

	public void	init()
	{
		m_strCrud		= "";
		m_strKchnPrintUid		= "";
		m_strBasicPrintYn		= "";
		m_strKchnPrintNm		= "";
		m_strKchnPrintIp		= "";
		m_strKchnPrintPort		= "";
		m_strUseYn		= "";
		m_strKchnPrintMdl		= "";
		m_strBillPrintYn		= "";
		m_strKchnPrintCom		= "";
		m_strRcptPrintYn		= "";
		m_strPosLnkTp		= "";
	}

	public void	dump(String strTab)
	{
		Trace.Debug(strTab + "m_strCrud            = " + m_strCrud);
		Trace.Debug(strTab + "m_strKchnPrintUid    = " + m_strKchnPrintUid);
		Trace.Debug(strTab + "m_strBasicPrintYn    = " + m_strBasicPrintYn);
		Trace.Debug(strTab + "m_strKchnPrintNm     = " + m_strKchnPrintNm);
		Trace.Debug(strTab + "m_strKchnPrintIp     = " + m_strKchnPrintIp);
		Trace.Debug(strTab + "m_strKchnPrintPort   = " + m_strKchnPrintPort);
		Trace.Debug(strTab + "m_strUseYn           = " + m_strUseYn);
		Trace.Debug(strTab + "m_strKchnPrintMdl    = " + m_strKchnPrintMdl);
		Trace.Debug(strTab + "m_strBillPrintYn     = " + m_strBillPrintYn);
		Trace.Debug(strTab + "m_strKchnPrintCom    = " + m_strKchnPrintCom);
		Trace.Debug(strTab + "m_strRcptPrintYn     = " + m_strRcptPrintYn);
		Trace.Debug(strTab + "m_strPosLnkTp        = " + m_strPosLnkTp);
	}

	/**
	 * Assignments follow init's order rather than the declaration order, with the model placed
	 * after the use flag. All twelve fields are covered, and any new field must be added here, in
	 * init and in dump for clone and reset to keep it.
	 */
	protected void copy(KitchenPrinterList printerList)
	{
		printerList.m_strCrud			= this.m_strCrud;
		printerList.m_strKchnPrintUid	= this.m_strKchnPrintUid;
		printerList.m_strBasicPrintYn	= this.m_strBasicPrintYn;
		printerList.m_strKchnPrintNm	= this.m_strKchnPrintNm;
		printerList.m_strKchnPrintIp	= this.m_strKchnPrintIp;
		printerList.m_strKchnPrintPort	= this.m_strKchnPrintPort;
		printerList.m_strUseYn			= this.m_strUseYn;
		printerList.m_strKchnPrintMdl	= this.m_strKchnPrintMdl;
		printerList.m_strBillPrintYn	= this.m_strBillPrintYn;
		printerList.m_strKchnPrintCom	= this.m_strKchnPrintCom;
		printerList.m_strRcptPrintYn	= this.m_strRcptPrintYn;
		printerList.m_strPosLnkTp		= this.m_strPosLnkTp;
	}

	@Override
	public KitchenPrinterList clone()
	{
		KitchenPrinterList svcListData = new KitchenPrinterList();
		copy(svcListData);
		return svcListData;
	}
}
