/*
 * Holds one delivery row read from the database as a read-only value: the constructor copies
 * thirteen values into fields and each getter returns one of them unchanged. The delivery id
 * doubles as the row id given to the base class, so isDbObject is false only when dlvUid is -1.
 */
package com.skt.myshop.commondb.response;

public class DDlv extends AbstractDbResponse {
	
	private long m_lPosUid;
	private String m_strStoreOpenYmd;				//매장개시일자
	private long m_lDlvUid;							//배달ID
	private long m_lSaleUid;						//전표ID
	private long m_lDlvUsrUid;						//배달원아이디
	private long m_lCstUid;							//고객아이디
	private String m_strCstPhn;						//고객전화번호
	private String m_strDlvAddr;					//배달주소
	private String m_strDlvStsCd;					//배달상태코드
	/**
	 * Order and delivery times are kept as raw strings; no parsing or format check happens here.
	 */
	private String m_strOdrDttm;					//주문일시
	private String m_strDlvDttm;					//배달일시
	private String m_strMemo;						//메모
	private String m_strEdtDttm;					//편집일시
	
	/**
	 * 생성자
	 * @param posUid
	 * @param storeOpenYmd
	 * @param dlvUid
	 * @param saleUid
	 * @param dlvUsrUid
	 * @param cstUid
	 * @param cstPhn
	 * @param dlvAddr
	 * @param dlvStsCd
	 * @param odrDttm
	 * @param dlvDttm
	 * @param memo
	 * @param edtDttm
	 */
	public DDlv(long posUid 			, String storeOpenYmd 			, long dlvUid 				, long saleUid, long dlvUsrUid,
				  long cstUid 			, String cstPhn 				, String dlvAddr 			, String dlvStsCd,
				  String odrDttm 		, String dlvDttm 				, String memo 				, String edtDttm) {
		// The delivery id, not the POS or sale id, becomes the row id, so getRowId and getDlvUid
		// return the same value.
		super(dlvUid);
		// Arguments are positional and cstPhn, dlvAddr, dlvStsCd and the date-time values are all
		// Strings, so swapping two of them at a call site still compiles but stores values in the
		// wrong fields.
		this.m_lPosUid 				= posUid;					
		this.m_strStoreOpenYmd 		= storeOpenYmd;			
		this.m_lDlvUid 				= dlvUid;					
		this.m_lSaleUid 			= saleUid;					
		this.m_lDlvUsrUid 			= dlvUsrUid;				
		this.m_lCstUid 				= cstUid;					
		this.m_strCstPhn 			= cstPhn;				
		this.m_strDlvAddr 			= dlvAddr;				
		this.m_strDlvStsCd 			= dlvStsCd;				
		this.m_strOdrDttm 			= odrDttm;				
		this.m_strDlvDttm 			= dlvDttm;				
		this.m_strMemo 				= memo;					
		this.m_strEdtDttm 			= edtDttm;
		
	}

	public long getPosUid() {
		return m_lPosUid;
	}

	public String getStoreOpenYmd() {
		return m_strStoreOpenYmd;
	}

	public long getDlvUid() {
		return m_lDlvUid;
	}

	public long getSaleUid() {
		return m_lSaleUid;
	}

	public long getDlvUsrUid() {
		return m_lDlvUsrUid;
	}

	public long getCstUid() {
		return m_lCstUid;
	}

	public String getCstPhn() {
		return m_strCstPhn;
	}

	public String getDlvAddr() {
		return m_strDlvAddr;
	}

	public String getDlvStsCd() {
		return m_strDlvStsCd;
	}

	public String getOdrDttm() {
		return m_strOdrDttm;
	}

	public String getDlvDttm() {
		return m_strDlvDttm;
	}

	public String getMemo() {
		return m_strMemo;
	}

	public String getEdtDttm() {
		return m_strEdtDttm;
	}	
	
}
