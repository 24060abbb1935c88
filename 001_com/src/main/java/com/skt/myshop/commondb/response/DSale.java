/*
 * Holds one sale row read from the database: identifiers, sale start and end stamps, amounts,
 * discount, customer, memo, receipt and reservation data. The POS uid, store-open value and sale
 * uid are final, while the sale end and user uid can be changed afterwards through setSaleTo and
 * setUsrUid. Most getters return stored fields directly. getRcptNum builds a receipt number when
 * none is stored, getDcTp turns the stored discount type text into an int, and isRsvOrder derives
 * a flag from the reservation uid.
 */
package com.skt.myshop.commondb.response;

import android.text.TextUtils;

public class DSale extends AbstractDbResponse {

	private final long m_lPosUid;
	private final String m_strStoreOpenYmd;
	private final long m_lSaleUid;
	private String m_strSaleFromYmd;
	private String m_strSaleFromHms;
	private String m_strSaleToYmd;
	private String m_strSaleToHms;
	private String m_strSaleTpCd;
	private long m_lSaleAmt;
	private long m_lSplyAmt;
	private long m_lTipAmt;
	private long m_lVatAmt;
	private long m_lDcPdtAmt;
	private long m_lDcSaleAmt;
	private long m_lDcUid;
	private int m_nSaleCstCnt;
	private String m_strWtrCd;
	private long m_lUsrUid;
	private String m_strMemoCd;
	private String m_strCstMemo;
	private long m_lLnkSaleUid;
	private long m_lDftCstUid;
	private boolean m_bDftCstAuthYn;
	private String m_strSaleSts;
	private String m_strRcptNum;
	private String m_strUsrNm;
	private String m_strMemoTxt;
	private String m_strPosNm;
	private long m_lChildSaleUid;
	private String m_strParentSaleOpenYmd;
    private String m_strTblNm;
    private String m_dcTp;
    private long m_dcAmt;
    private long m_rcvCnfrmUsrUid;  /*입금대기 확정 사용자*/
    private int m_rcvOdrNum;  /*입금대기 순번*/
    private long m_lRsvUid;  /*예약 IDX*/

	/**
	 * Protected, so rows are built inside this package or by subclasses; the sale uid is passed to
	 * AbstractDbResponse as well as kept in m_lSaleUid.
	 */
	protected DSale(
			final long lPosUid,
            final String strStoreOpenYmd,
            final long lSaleUid,
            final String strSaleFromYmd,
            final String strSaleFromHms,
            final String strSaleToYmd,
            final String strSaleToHms,
            final String strSaleTpCd,
            final long lSaleAmt,
            final long lSplyAmt,
            final long lTipAmt,
            final long lVatAmt,
            final long lDcPdtAmt,
            final long lDcSaleAmt,
            final long lDcUid,
            final int nSaleCstCnt,
            final String strWtrCd,
            final long lUsrUid,
            final String strMemoCd,
            final String strCstMemo,
            final long lLnkSaleUid,
            final long lDftCstUid,
            final boolean bDftCstAuthYn,
            final String strSaleSts,
            final String strRcptNum,
            final String strUsrNm,
            final String strMemoTxt,
            final String strPosNm,
            final long lChildSaleUid,
            final String strParentSaleOpenYmd,
            final String strTblNm,
            final String dcTp,
            final long dcAmt,
            final long rcvCnfrmUsrUid,
            final int rcvOdrNum,
            final long rsvUid) {
		super(lSaleUid);
		
		this.m_lPosUid = lPosUid;
		this.m_strStoreOpenYmd = strStoreOpenYmd;
		this.m_lSaleUid = lSaleUid;
		this.m_strSaleFromYmd = strSaleFromYmd;
		this.m_strSaleFromHms = strSaleFromHms;
		this.m_strSaleToYmd = strSaleToYmd;
		this.m_strSaleToHms = strSaleToHms;
		this.m_strSaleTpCd = strSaleTpCd;
		this.m_lSaleAmt = lSaleAmt;
		this.m_lSplyAmt = lSplyAmt;
		this.m_lTipAmt = lTipAmt;
		this.m_lVatAmt = lVatAmt;
		this.m_lDcPdtAmt = lDcPdtAmt;
		this.m_lDcSaleAmt = lDcSaleAmt;
		this.m_lDcUid = lDcUid;
		this.m_nSaleCstCnt = nSaleCstCnt;
		this.m_strWtrCd = strWtrCd;
		this.m_lUsrUid = lUsrUid;
		this.m_strMemoCd = strMemoCd;
		this.m_strCstMemo = strCstMemo;
		this.m_lLnkSaleUid = lLnkSaleUid;
		this.m_lDftCstUid = lDftCstUid;
		this.m_bDftCstAuthYn = bDftCstAuthYn;
		this.m_strSaleSts = strSaleSts;
		this.m_strRcptNum = strRcptNum;
		this.m_strUsrNm = strUsrNm;
		this.m_strMemoTxt = strMemoTxt;
		this.m_strPosNm = strPosNm;
		this.m_lChildSaleUid = lChildSaleUid;
		this.m_strParentSaleOpenYmd = strParentSaleOpenYmd;
        this.m_strTblNm = strTblNm;
        this.m_dcTp = dcTp;
        this.m_dcAmt = dcAmt;
        this.m_rcvCnfrmUsrUid = rcvCnfrmUsrUid;
        this.m_rcvOdrNum = rcvOdrNum;
        this.m_lRsvUid=rsvUid;

	}
	
	/**
	 * Returns the stored receipt number when it is non-null and non-empty. Otherwise it composes
	 * one from the store-open value, two POS-name characters and five sale-uid digits.
	 */
	public String getRcptNum() {
		
		String strRcptNum = "";
		if (TextUtils.isEmpty(m_strRcptNum)) {
			
			// In this branch m_strPosNm must be non-null, because length() is called on it; a name
			// shorter than two characters is left-padded with zeros, so "3" becomes "03" and ""
			// becomes "00".
			String tmpPosNm = m_strPosNm;
			while(tmpPosNm.length()<2)
				tmpPosNm = "0" + tmpPosNm;
			
			// Only the last two POS-name characters and the last five zero-padded sale-uid digits
			// are kept: "POS12" gives "12", sale uid 42 gives "00042" and 1234567 gives "34567",
			// so a store-open value S yields S + "12" + "34567".
			strRcptNum =  m_strStoreOpenYmd
						+ tmpPosNm.substring(tmpPosNm.length()-2)
						+ String.format("%05d", m_lSaleUid).substring(String.format("%05d", m_lSaleUid).length()-5);
		} else {
			
			strRcptNum = this.m_strRcptNum;
		}
		
		return strRcptNum;
	}
	
	public long getPosUid() { return m_lPosUid; }

	public String getStoreOpenYmd() { return m_strStoreOpenYmd; }

	public long getSaleUid() { return m_lSaleUid; }

	public String getSaleFromYmd() { return m_strSaleFromYmd; }

	public String getSaleFromHms() { return m_strSaleFromHms; }

	public String getSaleToYmd() { return m_strSaleToYmd; }
	
	/**
	 * Sets the end date and end time together as a pair; no other method writes either field after
	 * construction.
	 */
	public void setSaleTo(String strSaleToYmd, String strSaleToHms) {
		
		this.m_strSaleToYmd = strSaleToYmd;
		this.m_strSaleToHms = strSaleToHms;
	}

	public String getSaleToHms() { return m_strSaleToHms; }

	public String getSaleTpCd() { return m_strSaleTpCd; }

	public long getSaleAmt() { return m_lSaleAmt; }

	public long getSplyAmt() { return m_lSplyAmt; }

	public long getTipAmt() { return m_lTipAmt; }

	public long getVatAmt() { return m_lVatAmt; }

	public long getDcPdtAmt() { return m_lDcPdtAmt; }

	public long getDcSaleAmt() { return m_lDcSaleAmt; }

	public long getDcUid() { return m_lDcUid; }

	public int getSaleCstCnt() { return m_nSaleCstCnt; }

	public String getWeatherCd() { return m_strWtrCd; }

	public long getUsrUid() { return m_lUsrUid; }
	
	/**
	 * Replaces the user uid after construction, which is why m_lUsrUid is not final.
	 */
	public void setUsrUid(long usrUid) { m_lUsrUid = usrUid; }

	public String getMemoCd() { return m_strMemoCd; }

	public String getCstMemo() { return m_strCstMemo; }

	public long getLnkSaleUid() { return m_lLnkSaleUid; }

	public long getDftCstUid() { return m_lDftCstUid; }

	public boolean isDftCstAuthYn() { return m_bDftCstAuthYn; }

	public String getSaleSts() { return m_strSaleSts; }
	
	public String getUsrNm() { return m_strUsrNm; }

	public String getMemoTxt() { return m_strMemoTxt; }

	public String getPosNm() { return m_strPosNm; }

	public long getChildSaleUid() { return m_lChildSaleUid; }

	public String getParentSaleOpenYmd() { return m_strParentSaleOpenYmd; }
	public String getTblNm() { return m_strTblNm; }

    /**
     * Returns -1 when the stored discount type is null, empty or not a whole number, because the
     * parse failure is caught and ignored; "2" gives 2 while "A" gives -1.
     */
    public int  getDcTp () {
        int ret = -1;
        if (!TextUtils.isEmpty(m_dcTp))
        {
            try {
                ret = Integer.parseInt(m_dcTp);
            }
            catch(java.lang.NumberFormatException e){

            }
        }
        return ret;
    }
    public long getDcAmt(){ return m_dcAmt;}
    public int getRcvOdrNum(){ return m_rcvOdrNum;}
    public long getRcvCnfrmUsrUid(){return m_rcvCnfrmUsrUid;}
    /**
     * Only a positive reservation uid counts as a reservation order; 0 or a negative value gives
     * false.
     */
    public boolean isRsvOrder() {return (m_lRsvUid>0);}
}
