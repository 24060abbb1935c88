/*
 * Models one cash history row: a settlement id, its method code, an amount and a balance, tied to
 * a POS, user, memo and store opening day. Ten fields form the BaseTableModel columns; user name,
 * memo text and store open time are carried alongside but are not part of the column or value
 * arrays.
 */
package com.skt.myshop.model;

public class CashHistory extends BaseTableModel
{
	private long m_lPosUid;
	/**
	 * Row key returned by getUniqID.
	 */
	private long m_lCshUid;

	private String m_strStoreOpenYmd;
	private long m_lStlmtUid;
	private String m_strStlmtMtdCd;
	private long m_lAmt;
	private long m_lBlc;
	private long m_lUsrUid;
	private long m_lMemoUid;
	private String m_strRegDttm;

	/*for memo*/
	private String m_strUsrName;
	/**
	 * These three fields are not set by the constructor, so they stay null until their setters
	 * run.
	 */
	private String m_strMemoTxt;
	private String m_strStoreOpenHms;

	public CashHistory()
	{
		m_lPosUid = -1;
		m_lCshUid = -1;
		m_strStoreOpenYmd = "";
		m_lStlmtUid = -1;
		m_strStlmtMtdCd = "";
		// Amount and balance default to -1 rather than 0, so an unset row shows -1 for both in
		// toString.
		m_lAmt = -1;
		m_lBlc = -1;
		m_lUsrUid = -1;
		m_lMemoUid = -1;
		m_strRegDttm = "";
	}

	public long getUniqID()
	{
		return m_lCshUid;
	}

	public void setPosUid(long lPosUid) {this.m_lPosUid = lPosUid;}
	public void setCshUid(long lCshUid) {this.m_lCshUid = lCshUid;}
	public void setStoreOpenYmd(String strStoreOpenYmd) {this.m_strStoreOpenYmd = strStoreOpenYmd;}
	public void setStlmtUid(long lStlmtUid) {this.m_lStlmtUid = lStlmtUid;}
	public void setStlmtMtdCd(String strStlmtMtdCd) {this.m_strStlmtMtdCd = strStlmtMtdCd;}
	public void setAmt(long lAmt) {this.m_lAmt = lAmt;}
	public void setBlc(long lBlc) {this.m_lBlc = lBlc;}
	public void setUsrUid(long lUsrUid) {this.m_lUsrUid = lUsrUid;}
	public void setMemoUid(long lMemoUid) {this.m_lMemoUid = lMemoUid;}
	public void setRegDttm(String strRegDttm) {this.m_strRegDttm = strRegDttm;}

	public long getPosUid() { return m_lPosUid; }
	public long getCshUid() { return m_lCshUid; }
	public String getStoreOpenYmd() { return m_strStoreOpenYmd; }
	public long getStlmtUid() { return m_lStlmtUid; }
	public String getStlmtMtdCd() { return m_strStlmtMtdCd; }
	public long getAmt() { return m_lAmt; }
	public long getBlc() { return m_lBlc; }
	public long getUsrUid() { return m_lUsrUid; }
	public long getMemoUid() { return m_lMemoUid; }
	public String getRegDttm() { return m_strRegDttm; }


	/**
	 * Sets m_strUsrName, which has no column of its own in this model.
	 */
	public void setUserName(String strUserName) { m_strUsrName = strUserName; }
	public String getUserName() { return m_strUsrName; }

	public void setMemoTxt(String strMemoTxt) { m_strMemoTxt = strMemoTxt; }
	public String getMemoTxt() { return m_strMemoTxt; }

	public void setStoreOpenHms(String strStoreOppenHms) { m_strStoreOpenHms = strStoreOppenHms; }
	public String getStoreOpenHms() { return m_strStoreOpenHms; }

	@Override
	public String[] convertToStringArr()
	{
		// Ten values in the order of getAllColumnNames; the memo fields and the store open time
		// are left out.
		return new String[] { String.valueOf(m_lPosUid), String.valueOf(m_lCshUid), String.valueOf(m_strStoreOpenYmd),
				              String.valueOf(m_lStlmtUid), String.valueOf(m_strStlmtMtdCd), String.valueOf(m_lAmt),
				              String.valueOf(m_lBlc), String.valueOf(m_lUsrUid), String.valueOf(m_lMemoUid),
				              String.valueOf(m_strRegDttm)};
	}

	@Override
	public String[] getColumnNames()
	{
		return getAllColumnNames();
	}

	public static String[] getAllColumnNames()
	{
		// Same order and count as convertToStringArr, which toString relies on when pairing names
		// and values by index.
		return new String[] { "pos_uid", "csh_uid", "store_open_ymd",
				              "stlmt_uid", "stlmt_mtd_cd", "amt",
				              "blc", "usr_uid", "memo_uid",
				              "reg_dttm"};
	}
}
