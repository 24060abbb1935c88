/*
 * Models one cash history entry linking a POS, user, delivery and code with an amount on a store
 * opening day, exposed to BaseTableModel as seven columns.
 */
package com.skt.myshop.model;

public class CurrentCashHistory extends BaseTableModel
{
	private long m_lPosUid;
    /**
     * Row key returned by getUniqID, -1 until set.
     */
    private long m_lCurrCshHisUid;
	private long m_lUsrUid;
	private long m_lDlvUid;
	private long m_nCshAmt;
	private String m_strCurrCshCd;
	private String m_strStoreOpenYmd;
	private String m_strRegDttm;

	public CurrentCashHistory()
	{
		m_lPosUid = -1;
        m_lCurrCshHisUid = -1;
		m_lUsrUid = -1;
		m_lDlvUid = -1;
		// The amount defaults to 0 while ids default to -1; m_strRegDttm is left null by the
		// constructor.
		m_nCshAmt = 0;
		m_strCurrCshCd = "";
		m_strStoreOpenYmd = "";
	}

	public long getUniqID()
	{
        return m_lCurrCshHisUid;
	}

	public void setPosUid(long lPosUid) {this.m_lPosUid = lPosUid;}
    public void setCurrCshHisUid(long lCurrCshHisUid) {this.m_lCurrCshHisUid = lCurrCshHisUid;}
	public void setUsrUid(long lUsrUid) {this.m_lUsrUid = lUsrUid;}
	public void setDlvUid(long lDlvUid) {this.m_lDlvUid = lDlvUid;}
	/**
	 * Takes a long despite the n prefix and stores it as is, with no sign check.
	 */
	public void setCshAmt(long nCshAmt) {this.m_nCshAmt = nCshAmt;}
	public void setCurrCshCd(String strCurrCshCd) {this.m_strCurrCshCd = strCurrCshCd;}

	public long getPosUid() { return m_lPosUid; }
    public long getCurrCshHisUid() { return m_lCurrCshHisUid; }
	public long getUsrUid() { return m_lUsrUid; }
	public long getDlvUid() { return m_lDlvUid; }
	public long getCshAmt() { return m_nCshAmt; }
	public String getCurrCshCd() { return m_strCurrCshCd; }
	public String getStoreOpenYmd() { return m_strStoreOpenYmd; }
	public void setStoreOpenYmd(String strStoreOpenYmd) { this.m_strStoreOpenYmd = strStoreOpenYmd; }
	public String getRegDttm() { return m_strRegDttm; }
	public void setRegDttm(String strRegDttm) { this.m_strRegDttm = strRegDttm; }

	@Override
	public String[] convertToStringArr()
	{
		// Seven values in getAllColumnNames order; m_strRegDttm is not among them.
		return new String[] { String.valueOf(m_lPosUid), String.valueOf(m_lCurrCshHisUid), String.valueOf(m_lUsrUid),
				              String.valueOf(m_lDlvUid), String.valueOf(m_nCshAmt), String.valueOf(m_strCurrCshCd),
				              String.valueOf(m_strStoreOpenYmd)};
	}

	@Override
	public String[] getColumnNames()
	{
		return getAllColumnNames();
	}

	public static String[] getAllColumnNames()
	{
		// Must keep the same count and order as convertToStringArr, since toString pairs them by
		// index.
		return new String[] { "pos_uid", "curr_csh_his_uid", "usr_uid",
				              "dlv_uid", "csh_amt", "curr_csh_cd",
                              "store_open_ymd" };
	}
}
