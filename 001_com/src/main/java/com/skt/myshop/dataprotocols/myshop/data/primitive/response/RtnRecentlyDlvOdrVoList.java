/*
 * Holds one row of a recent delivery-order response as flat mutable fields: timestamps, codes and
 * text as strings, identifiers, counts and amounts as longs, and two flags as booleans. Each long
 * starts at -1, each string at "" and each boolean at false, and init() puts every field back to
 * exactly those values so an instance can be reused. dump() writes every field through
 * Trace.Debug. clone() builds a fresh instance and then has copy() overwrite all 29 fields. When a
 * field is added, the declaration, init(), copy() and dump() must all be updated together.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class RtnRecentlyDlvOdrVoList implements Cloneable
{	
	// 배달주문일시
	private String m_strDlvOdrDttm = "";
	
	// pos UID
	private long m_lPosUid = -1;
	
	// 매장개설일자
	private String m_strStoreOpenYmd = "";
	
	// 주문UID
	private long m_lOdrUid = -1;
	
	// 매출UID
	private long m_lSaleUid = -1;
	
	// 예약UID
	private long m_lRsvUid = -1;
	
	// 테이블UID
	private long m_lTblUid = -1;
	
	// 상품UID
	private long m_lPdtUid = -1;
	
	// 상품세트UID
	private long m_lPdtSetUid = -1;
	
	// 상품개수
	private long m_lPdtCnt = -1;
	
	// 상품금액
	private long m_lPdtAmt = -1;
	
	// 추가금액
	private long m_lAddtnAmt = -1;
	
	// 할인금액
	private long m_lDcAmt = -1;
	
	// 고객UID
	private long m_lUsrUid = -1;
	
	// 서비스여부
	private boolean m_isSvcYn = false;
	
	// 주문일시
	private String m_strOdrDttm = "";
	
	// 연결 주문UID
	private long m_lLnkOdrUid = -1;
	
	// 메모구분
	private String m_strMemoCd = "";
	
	// 요청사항
	private String m_strCmt = "";
	
	// 할인UID
	private long m_lDcUid = -1;
	
	// 공급가액
	private long m_lSplyAmt = -1;
	
	// 팁액
	private long m_lTipAmt = -1;
	
	// 부가세액
	private long m_lVatAmt = -1;
	
	// 옵션주문UID
	private long m_lOptnOdrUid = -1;
	
	// 세트주문UID
	private long m_lSetOdrUid = -1;
	
	// 연결된 서비스예약
	private String m_strLnkSvcRsv = "";
	
	// 상품무게
	private long m_lPdtWt = -1;
	
	// 패키지여부
	private boolean m_isPkgYn = false;
	
	// 할인비율
	private long m_lDcRt = -1;

	
	//
	// getters and setters
	//
	// 배달주문일시
	public String getDlvOdrDttm()
	{
		return m_strDlvOdrDttm;
	}
	
	/**
	 * Stores the argument as given, with no null or format check, so passing null replaces the ""
	 * default and later callers of getDlvOdrDttm() receive null.
	 */
	public void setDlvOdrDttm(String strDlvOdrDttm)
	{
		this.m_strDlvOdrDttm = strDlvOdrDttm;
	}
	
	// pos UID
	public long getPosUid()
	{
		return m_lPosUid;
	}
	
	/**
	 * A long that was never set reads back as -1, the same value init() restores, so callers
	 * cannot tell an explicit -1 from an unset field.
	 */
	public void setPosUid(long lPosUid)
	{
		this.m_lPosUid = lPosUid;
	}
	
	// 매장개설일자
	public String getStoreOpenYmd()
	{
		return m_strStoreOpenYmd;
	}
	
	public void setStoreOpenYmd(String strStoreOpenYmd)
	{
		this.m_strStoreOpenYmd = strStoreOpenYmd;
	}
	
	// 주문UID
	public long getOdrUid()
	{
		return m_lOdrUid;
	}
	
	public void setOdrUid(long lOdrUid)
	{
		this.m_lOdrUid = lOdrUid;
	}
	
	// 매출UID
	public long getSaleUid()
	{
		return m_lSaleUid;
	}
	
	public void setSaleUid(long lSaleUid)
	{
		this.m_lSaleUid = lSaleUid;
	}
	
	// 예약UID
	public long getRsvUid()
	{
		return m_lRsvUid;
	}
	
	public void setRsvUid(long lRsvUid)
	{
		this.m_lRsvUid = lRsvUid;
	}
	
	// 테이블UID
	public long getTblUid()
	{
		return m_lTblUid;
	}
	
	public void setTblUid(long lTblUid)
	{
		this.m_lTblUid = lTblUid;
	}
	
	// 상품UID
	public long getPdtUid()
	{
		return m_lPdtUid;
	}
	
	public void setPdtUid(long lPdtUid)
	{
		this.m_lPdtUid = lPdtUid;
	}
	
	// 상품세트UID
	public long getPdtSetUid()
	{
		return m_lPdtSetUid;
	}
	
	public void setPdtSetUid(long lPdtSetUid)
	{
		this.m_lPdtSetUid = lPdtSetUid;
	}
	
	// 상품개수
	public long getPdtCnt()
	{
		return m_lPdtCnt;
	}
	
	public void setPdtCnt(long lPdtCnt)
	{
		this.m_lPdtCnt = lPdtCnt;
	}
	
	// 상품금액
	public long getPdtAmt()
	{
		// No range check is made, so a negative amount is accepted and returned as is; an amount
		// of -1 looks the same as the unset default.
		return m_lPdtAmt;
	}
	
	public void setPdtAmt(long lPdtAmt)
	{
		this.m_lPdtAmt = lPdtAmt;
	}
	
	// 추가금액
	public long getAddtnAmt()
	{
		return m_lAddtnAmt;
	}
	
	public void setAddtnAmt(long lAddtnAmt)
	{
		this.m_lAddtnAmt = lAddtnAmt;
	}
	
	// 할인금액
	public long getDcAmt()
	{
		return m_lDcAmt;
	}
	
	public void setDcAmt(long lDcAmt)
	{
		this.m_lDcAmt = lDcAmt;
	}
	
	// 고객UID
	public long getUsrUid()
	{
		return m_lUsrUid;
	}
	
	public void setUsrUid(long lUsrUid)
	{
		this.m_lUsrUid = lUsrUid;
	}
	
	// 서비스여부
	public boolean isSvcYn()
	{
		// Booleans default to false, so unlike the longs there is no separate value meaning unset;
		// a fresh object and a stored false read the same.
		return m_isSvcYn;
	}
	
	public void setSvcYn(boolean isSvcYn)
	{
		this.m_isSvcYn = isSvcYn;
	}
	
	// 주문일시
	public String getOdrDttm()
	{
		return m_strOdrDttm;
	}
	
	public void setOdrDttm(String strOdrDttm)
	{
		this.m_strOdrDttm = strOdrDttm;
	}
	
	// 연결 주문UID
	public long getLnkOdrUid()
	{
		return m_lLnkOdrUid;
	}
	
	public void setLnkOdrUid(long lLnkOdrUid)
	{
		this.m_lLnkOdrUid = lLnkOdrUid;
	}
	
	// 메모구분
	public String getMemoCd()
	{
		return m_strMemoCd;
	}
	
	public void setMemoCd(String strMemoCd)
	{
		this.m_strMemoCd = strMemoCd;
	}
	
	// 요청사항
	public String getCmt()
	{
		return m_strCmt;
	}
	
	/**
	 * The request text is kept as one string with no length limit or trimming applied in this
	 * class.
	 */
	public void setCmt(String strCmt)
	{
		this.m_strCmt = strCmt;
	}
	
	// 할인UID
	public long getDcUid()
	{
		return m_lDcUid;
	}
	
	public void setDcUid(long lDcUid)
	{
		this.m_lDcUid = lDcUid;
	}
	
	// 공급가액
	public long getSplyAmt()
	{
		return m_lSplyAmt;
	}
	
	public void setSplyAmt(long lSplyAmt)
	{
		this.m_lSplyAmt = lSplyAmt;
	}
	
	// 팁액
	public long getTipAmt()
	{
		return m_lTipAmt;
	}
	
	public void setTipAmt(long lTipAmt)
	{
		this.m_lTipAmt = lTipAmt;
	}
	
	// 부가세액
	public long getVatAmt()
	{
		return m_lVatAmt;
	}
	
	public void setVatAmt(long lVatAmt)
	{
		this.m_lVatAmt = lVatAmt;
	}
	
	// 옵션주문UID
	public long getOptnOdrUid()
	{
		return m_lOptnOdrUid;
	}
	
	public void setOptnOdrUid(long lOptnOdrUid)
	{
		this.m_lOptnOdrUid = lOptnOdrUid;
	}
	
	// 세트주문UID
	public long getSetOdrUid()
	{
		return m_lSetOdrUid;
	}
	
	public void setSetOdrUid(long lSetOdrUid)
	{
		this.m_lSetOdrUid = lSetOdrUid;
	}
	
	// 연결된 서비스예약
	public String getLnkSvcRsv()
	{
		// The linked service reservation is held as a string, not as a long like the other linked
		// UIDs, so no numeric conversion happens here.
		return m_strLnkSvcRsv;
	}
	
	public void setLnkSvcRsv(String strLnkSvcRsv)
	{
		this.m_strLnkSvcRsv = strLnkSvcRsv;
	}
	
	// 상품무게
	public long getPdtWt()
	{
		return m_lPdtWt;
	}
	
	public void setPdtWt(long lPdtWt)
	{
		this.m_lPdtWt = lPdtWt;
	}
	
	// 패키지여부
	public boolean isPkgYn()
	{
		return m_isPkgYn;
	}
	
	public void setPkgYn(boolean isPkgYn)
	{
		this.m_isPkgYn = isPkgYn;
	}
	
	// 할인비율
	public long getDcRt()
	{
		// The discount ratio is a whole long, so a fractional ratio cannot be held, and this class
		// applies no scaling to it.
		return m_lDcRt;
	}
	
	public void setDcRt(long lDcRt)
	{
		this.m_lDcRt = lDcRt;
	}

	//
	// helper methods
	//
	public void init() 
	{
		// 배달주문일시
		this.m_strDlvOdrDttm = "";
		
		// pos UID
		this.m_lPosUid = -1;
		
		// 매장개설일자
		this.m_strStoreOpenYmd = "";
		
		// 주문UID
		this.m_lOdrUid = -1;
		
		// 매출UID
		this.m_lSaleUid = -1;
		
		// 예약UID
		this.m_lRsvUid = -1;
		
		// 테이블UID
		this.m_lTblUid = -1;
		
		// 상품UID
		this.m_lPdtUid = -1;
		
		// 상품세트UID
		this.m_lPdtSetUid = -1;
		
		// 상품개수
		this.m_lPdtCnt = -1;
		
		// 상품금액
		this.m_lPdtAmt = -1;
		
		// 추가금액
		this.m_lAddtnAmt = -1;
		
		// 할인금액
		this.m_lDcAmt = -1;
		
		// 고객UID
		this.m_lUsrUid = -1;
		
		// 서비스여부
		this.m_isSvcYn = false;
		
		// 주문일시
		this.m_strOdrDttm = "";
		
		// 연결 주문UID
		this.m_lLnkOdrUid = -1;
		
		// 메모구분
		this.m_strMemoCd = "";
		
		// 요청사항
		this.m_strCmt = "";
		
		// 할인UID
		this.m_lDcUid = -1;
		
		// 공급가액
		this.m_lSplyAmt = -1;
		
		// 팁액
		this.m_lTipAmt = -1;
		
		// 부가세액
		this.m_lVatAmt = -1;
		
		// 옵션주문UID
		this.m_lOptnOdrUid = -1;
		
		// 세트주문UID
		this.m_lSetOdrUid = -1;
		
		// 연결된 서비스예약
		this.m_strLnkSvcRsv = "";
		
		// 상품무게
		this.m_lPdtWt = -1;
		
		// 패키지여부
		this.m_isPkgYn = false;
		
		// 할인비율
		this.m_lDcRt = -1;
		
	}

	/**
	 * Emits one Trace.Debug call per field in declaration order, each prefixed with strTab so the
	 * caller can indent nested dumps. The labels are hand-written text and are not derived from
	 * the field names, so renaming a field does not update its label.
	 */
	public void dump(String strTab) 
	{
		Trace.Debug(strTab + ">> m_strDlvOdrDttm   =%s", this.m_strDlvOdrDttm);
		Trace.Debug(strTab + ">> m_lPosUid    \t   =%s", this.m_lPosUid);
		Trace.Debug(strTab + ">> m_strStoreOpenYmd =%s", this.m_strStoreOpenYmd);
		Trace.Debug(strTab + ">> m_lOdrUid         =%s", this.m_lOdrUid);
		Trace.Debug(strTab + ">> m_lSaleUid        =%s", this.m_lSaleUid);
		Trace.Debug(strTab + ">> m_lRsvUid         =%s", this.m_lRsvUid);
		Trace.Debug(strTab + ">> m_lTblUid         =%s", this.m_lTblUid);
		Trace.Debug(strTab + ">> m_lPdtUid         =%s", this.m_lPdtUid);
		Trace.Debug(strTab + ">> m_lPdtSetUid      =%s", this.m_lPdtSetUid);
		Trace.Debug(strTab + ">> m_lPdtCnt         =%s", this.m_lPdtCnt);
		Trace.Debug(strTab + ">> m_lPdtAmt         =%s", this.m_lPdtAmt);
		Trace.Debug(strTab + ">> m_lAddtnAmt       =%s", this.m_lAddtnAmt);
		Trace.Debug(strTab + ">> m_lDcAmt          =%s", this.m_lDcAmt);
		Trace.Debug(strTab + ">> m_lUsrUid         =%s", this.m_lUsrUid);
		Trace.Debug(strTab + ">> m_strSvcYn        =%s", this.m_isSvcYn);
		Trace.Debug(strTab + ">> m_strOdrDttm      =%s", this.m_strOdrDttm);
		Trace.Debug(strTab + ">> m_lLnkOdrUid      =%s", this.m_lLnkOdrUid);
		Trace.Debug(strTab + ">> m_strMemoCd       =%s", this.m_strMemoCd);
		Trace.Debug(strTab + ">> m_strCmt          =%s", this.m_strCmt);
		Trace.Debug(strTab + ">> m_lDcUid          =%s", this.m_lDcUid);
		Trace.Debug(strTab + ">> m_lSplyAmt        =%s", this.m_lSplyAmt);
		Trace.Debug(strTab + ">> m_lTipAmt         =%s", this.m_lTipAmt);
		Trace.Debug(strTab + ">> m_lVatAmt         =%s", this.m_lVatAmt);
		Trace.Debug(strTab + ">> m_lOptnOdrUid     =%s", this.m_lOptnOdrUid);
		Trace.Debug(strTab + ">> m_lSetOdrUid      =%s", this.m_lSetOdrUid);
		Trace.Debug(strTab + ">> m_strLnkSvcRsv    =%s", this.m_strLnkSvcRsv);
		Trace.Debug(strTab + ">> m_lPdtWt          =%s", this.m_lPdtWt);
		Trace.Debug(strTab + ">> m_isPkgYn         =%s", this.m_isPkgYn);
		Trace.Debug(strTab + ">> m_lDcRt           =%s", this.m_lDcRt);
	}

	/**
	 * Writes this object's values into data instead of returning a new object, and overwrites
	 * every field. Strings are copied by reference, which is enough because String is immutable.
	 * Because the method is protected, clone() is the public way to get a copy.
	 */
	protected void copy(RtnRecentlyDlvOdrVoList data)
	{
		// The assignments follow the field declaration order, with each of the 29 fields copied
		// once. A new field needs a matching line here, or clones will keep that field's default.
		data.m_strDlvOdrDttm = this.m_strDlvOdrDttm;
		data.m_lPosUid = this.m_lPosUid;
		data.m_strStoreOpenYmd = this.m_strStoreOpenYmd;
		data.m_lOdrUid = this.m_lOdrUid;
		data.m_lSaleUid = this.m_lSaleUid;
		data.m_lRsvUid = this.m_lRsvUid;
		data.m_lTblUid = this.m_lTblUid;
		data.m_lPdtUid = this.m_lPdtUid;
		data.m_lPdtSetUid = this.m_lPdtSetUid;
		data.m_lPdtCnt = this.m_lPdtCnt;
		data.m_lPdtAmt = this.m_lPdtAmt;
		data.m_lAddtnAmt = this.m_lAddtnAmt;
		data.m_lDcAmt = this.m_lDcAmt;
		data.m_lUsrUid = this.m_lUsrUid;
		data.m_isSvcYn = this.m_isSvcYn;
		data.m_strOdrDttm = this.m_strOdrDttm;
		data.m_lLnkOdrUid = this.m_lLnkOdrUid;
		data.m_strMemoCd = this.m_strMemoCd;
		data.m_strCmt = this.m_strCmt;
		data.m_lDcUid = this.m_lDcUid;
		data.m_lSplyAmt = this.m_lSplyAmt;
		data.m_lTipAmt = this.m_lTipAmt;
		data.m_lVatAmt = this.m_lVatAmt;
		data.m_lOptnOdrUid = this.m_lOptnOdrUid;
		data.m_lSetOdrUid = this.m_lSetOdrUid;
		data.m_strLnkSvcRsv = this.m_strLnkSvcRsv;
		data.m_lPdtWt = this.m_lPdtWt;
		data.m_isPkgYn = this.m_isPkgYn;
		data.m_lDcRt = this.m_lDcRt;
	}
	
	/**
	 * Returns a new RtnRecentlyDlvOdrVoList instead of calling Object.clone(), so no
	 * CloneNotSupportedException can arise, and the covariant return type spares callers a cast.
	 */
	@Override
	public RtnRecentlyDlvOdrVoList clone()
	{
		// The field initializers first set the -1, "" and false defaults; copy() then replaces all
		// of them, so the result matches this object field for field.
		RtnRecentlyDlvOdrVoList data = new RtnRecentlyDlvOdrVoList();
		copy(data);
		return data;
	}
}
