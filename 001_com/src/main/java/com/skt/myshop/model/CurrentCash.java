/*
 * Models a per-user cash amount for a POS and store opening day, exposed to BaseTableModel as four
 * columns and keyed by the user id.
 */
package com.skt.myshop.model;

public class CurrentCash extends BaseTableModel
{
	private long m_lPosUid;
	private long m_lUsrUid;
    private long m_lCurrCshUid;
	private long m_nRsvAmt;
	private String m_strStoreOpenYmd;

	public CurrentCash()
	{
		m_lPosUid = -1;
		m_lUsrUid = -1;
        m_lCurrCshUid = -1;
		// Starts at 0, not -1, so addRsvAmt accumulates from a clean base.
		m_nRsvAmt = 0;
		m_strStoreOpenYmd = "";
	}

	public long getUniqID()
	{
		// The key is the user id, not m_lCurrCshUid.
		return m_lUsrUid;
	}

	public void setPosUid(long lPosUid) {this.m_lPosUid = lPosUid;}
	public void setUsrUid(long lUsrUid) {this.m_lUsrUid = lUsrUid;}
	public void setRsvAmt(long nRsvAmt) {this.m_nRsvAmt = nRsvAmt;}

	/**
	 * Adds to the running amount: 1000 followed by addRsvAmt(500) gives 1500, and a negative
	 * argument lowers it.
	 */
	public void addRsvAmt(long rsvAmt) { this.m_nRsvAmt = this.m_nRsvAmt + rsvAmt; }

	public long getPosUid() { return m_lPosUid; }
	public long getUsrUid() { return m_lUsrUid; }
	public long getRsvAmt() { return m_nRsvAmt; }

	public String getStoreOpenYmd() { return m_strStoreOpenYmd; }
	public void setStoreOpenYmd(String strStoreOpenYmd) { this.m_strStoreOpenYmd = strStoreOpenYmd; }

    public long getCurrCshUid() { return m_lCurrCshUid; }
    public void setCurrCshUid(long m_lCurrCshUid) { this.m_lCurrCshUid = m_lCurrCshUid; }

	@Override
	public String[] convertToStringArr()
	{
		// m_nRsvAmt is written under the column "csh_amt"; m_lCurrCshUid is not among the four
		// values.
		return new String[]{ String.valueOf(m_lPosUid), String.valueOf(m_lUsrUid), String.valueOf(m_nRsvAmt), String.valueOf(m_strStoreOpenYmd)};
	}

	@Override
	public String[] getColumnNames()
	{
		return getAllColumnNames();
	}

	public static String[] getAllColumnNames()
	{
		return new String[]{ "pos_uid", "usr_uid", "csh_amt", "store_open_ymd" };
	}
}
