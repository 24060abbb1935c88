/*
 * Holds the constant vocabulary for devices: model name strings, connection type strings, paper
 * widths and maker names. It also defines a small record that ties one model to its connection
 * type, maker, port list and paper width, with fields set only in the constructor.
 * ModelInfoManager builds these records from the constants and answers lookups by model name.
 * Connection types and makers are compared as whole strings, so matching depends on the exact text
 * of each constant.
 */
package com.fendatix.printer;

public class ModelInfo {
	/////////////////////////////////////////////////////////////////////////////////
	// Constant: Model List
	/////////////////////////////////////////////////////////////////////////////////

	// 리시트 프린터 타입 Constant 인터페이스를 구현한 기기(USB,LAN)
	public final static String MD_GIANT100D		= "GIANT-100D";
	/**
	 * Model constants are map keys in ModelInfoManager, so lookups must pass exactly these
	 * strings, with case and punctuation as written.
	 */
	public final static String MD_GIANT100W		= "GIANT-100W";
	
	// 리시트 프린터 타입 Constant 인터페이스를 구현한 기기(USB,Serial,)
	public final static String MD_GIANT100S		= "GIANT-100S";
	// 신말단 프린터 라인을 구현하기위한 기기
	public final static String MD_NETPOSSP22	= "SP-22";
	public final static String MD_BIXOLONR200	= "SPP-R200II";
	public final static String MD_BIX1000		= "BIX-1000";
	public final static String MD_JS3200		= "JS3200";
	// 블루투스용 프린터
	public final static String MD_DRANERIO700		= "MPT-700";

	/**
	 * Registered as a Bluetooth model with 3-inch paper, while SPP-R200II is registered with
	 * 2-inch paper.
	 */
	public final static String MD_BIXOLONR300	= "SPP-R300";
	/**
	 * SeeID-2, BIX-1000 and JS3200 have no entry in ModelInfoManager, so manager lookups on them
	 * return null, false or the 3-inch default.
	 */
	public final static String MD_SEEID2		= "SeeID-2";
	
	///////////////// VAN 용 프린터 ///////////////////////////////////////////
	public static final String MD_KCPC9100 = "KCP-C9100";		// kcp 기기
	public static final String MD_SMTT224 = "SMT-T224";		    // smt 기기
	public static final String MD_JTNET400 = "JTIC-400";		// jtnet 기기
	public static final String MD_KIS1400 = "KIS-1400";		    // kis 기기
	public static final String MD_NICEK1000 = "NICE-K1000";		// nice 기기
	public static final String MD_KOCESS5700 = "KTC-5700";		// kocess 기기
	
	public static final String MD_CALVILIX7500 = "SV-7500";		// calvilix 기기
	
	/////////////////////////////////////////////////////////////////////////////////
	// send device type
	// 사용중인 장비의 인터페이스가 두개일 경우 포트 타입을 두개로 지정
	/////////////////////////////////////////////////////////////////////////////////
	public final static String DT_TCP			= "TCP";
	public final static String DT_USB			= "USB";
	public final static String DT_BT			= "BT";
	public final static String DT_SERIAL		= "SERIAL";

	/**
	 * Combined types are matched as whole strings and never split on the slash; ModelInfoManager
	 * lists a USB/TCP model under both USB and TCP searches only because it tests this constant
	 * explicitly.
	 */
	public final static String DT_USB_TCP = "USB/TCP";
	public final static String DT_USB_SERIAL = "USB/SERIAL";// 사용중인 장비의 인터페이스가 두개일 경우 포트 타입을 두개로 지정

	/////////////////////////////////////////////////////////////////////////////////
	// Constant: Paper Size
	// 신말단에 설치된 프린터의 종류에 따라서 용지 종류를 다르게 구현
	/////////////////////////////////////////////////////////////////////////////////
	public static final int PS_1_INCH = 1;
	/**
	 * Each paper size value equals the width in inches, so PS_2_INCH is 2 and PS_3_INCH, the
	 * fallback for unknown models, is 3.
	 */
	public static final int PS_2_INCH = 2;
	public static final int PS_3_INCH = 3;
	public static final int PS_4_INCH = 4;
	public static final int PS_5_INCH = 5;

	
	/////////////////////////////////////////////////////////////////////////////////
	// Constant: Model Company
	/////////////////////////////////////////////////////////////////////////////////
	
	public static final String CPN_BIXOLON = "BIXOLON"; 
	public static final String CPN_DRAVALOR = "DRAVALOR"; 
	public static final String CPN_SAM4S = "SAM4S"; 
	public static final String CPN_NETPOS = "NETPOS";
	public static final String CPN_DRANERIO = "DRANERIO";
	
	/**
	 * The makers from here through CALVILIX form the group that ModelInfoManager accepts for
	 * DEVCHK_CAT checks; a maker added here joins that check only if it is also added there.
	 */
	public static final String CPN_KCP = "KCP";
	public static final String CPN_SMT = "SMT";
	public static final String CPN_JTNET = "JTNET";
	public static final String CPN_KIS = "KIS";
	public static final String CPN_NICE = "NICE";
	public static final String CPN_KOCESS = "KOCESS";
	
	public static final String CPN_CALVILIX = "CALVILIX";
	
	public static final String MODEL_M2MX6OP		= "M2MX6OP";
	
	/////////////////////////////////////////////////////////////////////////////////
	// Constant: Models and ports relations
	/////////////////////////////////////////////////////////////////////////////////
	public static final String[] SERIAL_PORT_LIST = { "COM1", "COM2", "COM3", "COM4" };
	
	/**
	 * These models are registered under maker DRAVALOR, since no maker constant of their own
	 * exists.
	 */
	public static final String MD_SEWOOTL200 = "LK-TL200";
	public static final String MD_SEWOOP21B = "LK-P21B";

	public static final String MD_BIXOLON330 = "SRP-330";
	public static final String MD_BIXOLON310 = "SRP-F310";
	public static final String MD_BIXOLON350 = "SRP-350II";
	public static final String MD_BIXOLON312 = "SRP-F312";
	
	/**
	 * These lists refer to the model constants, so changing a constant's text changes the list
	 * entry with it.
	 */
	public static final String[] CID_MD_LIST = { MD_SEEID2 };
	public static final String[] SNPD_MD_LIST = { MD_BIX1000, MD_JS3200 };
	/**
	 * Holds USB followed by the same four ports as SERIAL_PORT_LIST, written out again instead of
	 * derived from it.
	 */
	public static final String[] PORTLIST_CID_SNPD = { "USB", "COM1", "COM2", "COM3", "COM4" };
	
	/**
	 * The defaults are the first entries of CID_MD_LIST and SNPD_MD_LIST.
	 */
	public static final String MD_DEFAULT_CID = MD_SEEID2;
	public static final String MD_DEFAULT_SIGNPAD = MD_BIX1000;

	/////////////////////////////////////////////////////////////////////////////////
	// private instance variable
	/////////////////////////////////////////////////////////////////////////////////
	private String[] m_sModelPortList = null;
	/**
	 * These fields are assigned only in the constructor and are exposed through getters, with no
	 * setters.
	 */
	private String m_sModelName = null;
	private String m_sModelType = null;
	private String m_sModelCompany = null;

	/**
	 * The constructor is the only way to make an instance and it always overwrites this initial
	 * value.
	 */
	private int m_paperSize = PS_3_INCH;
	
	/**
	 * Package-private, so records are created inside com.fendatix.printer, where ModelInfoManager
	 * does it through putModelInfo; portList is stored by reference and is null for models
	 * registered without ports.
	 */
	ModelInfo(String modelName, String modeType, String modeCompany, String[] portList, int paperSize) {
		this.m_sModelName = modelName;
		this.m_sModelType = modeType;
		this.m_sModelCompany = modeCompany;
		this.m_sModelPortList = portList;
		
		this.m_paperSize = paperSize;
	}

	public String getModelName() { return m_sModelName; }
	public String getModelType() { return m_sModelType; }
	public String getModelCompany() { return m_sModelCompany; }
	/**
	 * Returns the stored array itself; for serial models this is the same SERIAL_PORT_LIST array
	 * that every one of them shares.
	 */
	public String[] getModelPortList() { return m_sModelPortList; }
	public int getModelPaperSize() { return m_paperSize; }
}
