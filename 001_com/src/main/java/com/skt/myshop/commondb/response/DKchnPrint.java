/*
 * Carries one kitchen printer row: its id, store, name, model, network address and port, and flags
 * for use, bill printing, receipt printing and the link method. The printer id is the row id
 * passed to the base class. After construction only the use and bill-print flags can change,
 * through their two setters; every other field stays fixed.
 */
package com.skt.myshop.commondb.response;

public class DKchnPrint extends AbstractDbResponse {
	
	private long m_lKchnPrintUid;		//주방프린터ID
	private long m_lStoreUid;			//매장ID
	private String m_strKchnPrintNm;	//프린터명
	private String m_strKchnPrintMdl;	//프린터모델명
	private String m_strKchnPrintIp;	//프린터IP
	private int m_nKchnPrintPort;		//프린터Port
	private boolean m_bUseYn;			//사용여부
	private boolean m_bBillPrintYn;		//계산서출력여부
	/**
	 * Despite its prefix this field holds a String, and getKchnPrintCom returns it as is.
	 */
	private String m_nKchnPrintCom;		//프린터연결방법
	private boolean m_bRcptPrintYn;		//영수증여부
	private String m_strPosLnkTp;		//POS연동방법
	
	/**
	 * 생성자
	 * @param kchnPrintUid
	 * @param storeUid
	 * @param kchnPrintNm
	 * @param kchnPrintMdl
	 * @param kchnPrintIP
	 * @param kchnPrintPort
	 * @param useYn
	 * @param billPrintYn
	 * @param kchnPrintCom
	 * @param rcptPrintYn
	 * @param posLnkTp
	 */
	public DKchnPrint(long kchnPrintUid			, long storeUid 			, String kchnPrintNm 	, String kchnPrintMdl, 
					  String kchnPrintIP		, int kchnPrintPort  		, boolean useYn 		, boolean billPrintYn,
					  String kchnPrintCom		, boolean rcptPrintYn 		, String posLnkTp) {
		// A kchnPrintUid of -1 marks a printer that exists only in memory, since the base class
		// checks for exactly that value.
		super(kchnPrintUid);
		this.m_lKchnPrintUid 		= kchnPrintUid;
		this.m_lStoreUid 			= storeUid;
		this.m_strKchnPrintNm 		= kchnPrintNm;
		this.m_strKchnPrintMdl 		= kchnPrintMdl;
		this.m_strKchnPrintIp 		= kchnPrintIP;
		// The port is stored without any range check, so any int passed in is kept.
		this.m_nKchnPrintPort 		= kchnPrintPort;
		this.m_bUseYn 				= useYn;
		this.m_bBillPrintYn 		= billPrintYn;
		this.m_nKchnPrintCom 		= kchnPrintCom;
		this.m_bRcptPrintYn 		= rcptPrintYn;
		this.m_strPosLnkTp 			= posLnkTp;
	}
	
	public long getKchnPrintUid() {
		return m_lKchnPrintUid;
	}
	public long getStoreUid() {
		return m_lStoreUid;
	}
	public String getKchnPrintNm() {
		return m_strKchnPrintNm;
	}
	public String getKchnPrintMdl() {
		return m_strKchnPrintMdl;
	}
	public String getKchnPrintIp() {
		return m_strKchnPrintIp;
	}
	public int getKchnPrintPort() {
		return m_nKchnPrintPort;
	}
	public boolean isUseYn() {
		return m_bUseYn;
	}
	public boolean isBillPrintYn() {
		return m_bBillPrintYn;
	}
	public String getKchnPrintCom() {
		return m_nKchnPrintCom;
	}
	/**
	 * Unlike isUseYn and isBillPrintYn, this boolean getter uses the get prefix.
	 */
	public boolean getRcptPrintYn() {
		return m_bRcptPrintYn;
	}
	public String getPosLnkTp() {
		return m_strPosLnkTp;
	}
	
	public void setUseYn(boolean bUseYn){
		this.m_bUseYn = bUseYn;
	}
	public void setBillPrintYn(boolean bBillPrintYn){
		this.m_bBillPrintYn = bBillPrintYn;
	}	
}
