/*
 * Models one delivery row: sale, customer and delivery-user ids, phone, address, status code, two
 * time strings and a memo, tied to a POS and store opening day. The constructor is private, so new
 * rows come from createEmptyDelivery with ids at -1 and most strings empty. Twelve fields form the
 * BaseTableModel columns; m_strRcptNum, m_strDlvUserNm and m_strEdtDttm are carried but not part
 * of those arrays.
 */
package com.skt.myshop.model;

public class Delivery extends BaseTableModel
{
    /**
     * Equals the -1 default of m_lDlvUsrUid, so a fresh delivery matches this value until a user
     * id is set.
     */
    public static final long INVALID_DELIVERY_USER_UID = -1;

	private long m_lPosUid;
	private String m_strStoreOpenYmd;
	private long m_lDlvUid;
	private long m_lSaleUid;
	private long m_lDlvUsrUid;
	private long m_lCstUid;

	private String m_strCstPhn;
	private String m_strDlvAddr;
	private String m_strDlvStsCd;
	private String m_strOdrDttm;
	private String m_strDlvDttm;
	private String m_strMemo;
    private String m_strDlvUserNm;
    private String m_strRcptNum;
	private String m_strEdtDttm;

	/**
	 * Private, so instances are made only through createEmptyDelivery.
	 */
	private Delivery()
	{
		// Ids start at -1 and strings at "", except m_strDlvUserNm and m_strEdtDttm, which stay
		// null until set.
		m_lPosUid = -1;
		m_strStoreOpenYmd = "";
		m_lDlvUid = -1;
		m_lSaleUid = -1;
		m_lDlvUsrUid = -1;
		m_lCstUid = -1;
		m_strCstPhn = "";
		m_strDlvAddr = "";
		m_strDlvStsCd = "";
		m_strOdrDttm = "";
		m_strDlvDttm = "";
		m_strMemo = "";
		m_strRcptNum = "";
	}

	public long getUniqID()
	{
		return m_lDlvUid;
	}

	public void setPosUid(long lPosUid) {this.m_lPosUid = lPosUid;}
	public void setStoreOpenYmd(String strStoreOpenYmd) {this.m_strStoreOpenYmd = strStoreOpenYmd;}
	public void setDlvUid(long lDlvUid) {this.m_lDlvUid = lDlvUid;}
	public void setSaleUid(long lSaleUid) {this.m_lSaleUid = lSaleUid;}
	public void setDlvUsrUid(long lDlvUsrUid) {this.m_lDlvUsrUid = lDlvUsrUid;}
	public void setCstUid(long lCstUid) {this.m_lCstUid = lCstUid;}
	public void setCstPhn(String strCstPhn) {this.m_strCstPhn = strCstPhn;}
	/**
	 * Writes m_strDlvAddr, which is stored under the column "dlv_addr".
	 */
	public void setDlvAddrDtl(String strDlvAddr) {this.m_strDlvAddr = strDlvAddr;}
	public void setDlvStsCd(String strDlvStsCd) {this.m_strDlvStsCd = strDlvStsCd;}
	public void setOdrDttm(String strOdrDttm) {this.m_strOdrDttm = strOdrDttm;}
	public void setDlvDttm(String strDlvDttm) {this.m_strDlvDttm = strDlvDttm;}
	public void setMemo(String strMemo) {this.m_strMemo = strMemo;}
	public void setDlvUserNm(String strUserNm) { this.m_strDlvUserNm = strUserNm; }

	public long getPosUid() { return m_lPosUid; }
    public String getStoreOpenYmd() { return m_strStoreOpenYmd; }
	public long getDlvUid() { return m_lDlvUid; }
	public long getSaleUid() { return m_lSaleUid; }
	public long getDlvUsrUid() { return m_lDlvUsrUid; }
	public long getCstUid() { return m_lCstUid; }
	public String getCstPhn() { return m_strCstPhn; }
	public String getDlvAddrDtl() { return m_strDlvAddr; }
	public String getDlvStsCd() { return m_strDlvStsCd; }
	public String getOdrDttm() { return m_strOdrDttm; }
	public String getDlvDttm() { return m_strDlvDttm; }
	public String getMemo() { return m_strMemo; }
    public String getDlvUserNm() { return m_strDlvUserNm; }
    public void setRcptNum(String strRcptNum) { this.m_strRcptNum = strRcptNum; }
    public String getRcptNum() { return m_strRcptNum; }
	public String getEdtDttm() { return m_strEdtDttm; }
	public void setEdtDttm(String edtDttm) { this.m_strEdtDttm = edtDttm; }

	@Override
	public String[] convertToStringArr()
	{
		// Twelve values in getAllColumnNames order; m_strRcptNum, m_strDlvUserNm and m_strEdtDttm
		// are left out.
		return new String[] { String.valueOf(m_lPosUid), String.valueOf(m_strStoreOpenYmd), String.valueOf(m_lDlvUid),
				              String.valueOf(m_lSaleUid), String.valueOf(m_lDlvUsrUid), String.valueOf(m_lCstUid),
				              String.valueOf(m_strCstPhn), String.valueOf(m_strDlvAddr), String.valueOf(m_strDlvStsCd),
				              String.valueOf(m_strOdrDttm), String.valueOf(m_strDlvDttm), String.valueOf(m_strMemo)};
	}

	@Override
	public String[] getColumnNames()
	{
		return getAllColumnNames();
	}

	public static String[] getAllColumnNames()
	{
		// Count and order must track convertToStringArr, because toString pairs names and values
		// by index.
		return new String[] { "pos_uid", "store_open_ymd", "dlv_uid",
			                  "sale_uid", "dlv_usr_uid", "cst_uid",
			                  "cst_phn", "dlv_addr", "dlv_sts_cd",
			                  "odr_dttm","dlv_dttm", "memo"};
	}

	public static Delivery createEmptyDelivery()
	{
		// Returns a new object on every call with the constructor defaults, so callers can fill it
		// without sharing state.
		Delivery delivery = new Delivery();

		return delivery;
	}
}
