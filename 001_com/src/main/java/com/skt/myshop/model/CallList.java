/*
 * Models one call list row, tying a call to a POS, customer, sale and store opening day, and
 * exposes it to BaseTableModel as eight parallel name and value strings.
 */
package com.skt.myshop.model;

public class CallList extends BaseTableModel
{
	private long m_lPosUid;
	/**
	 * Row key returned by getUniqID, -1 until set.
	 */
	private long m_lCallListUid;
	private long m_lCstUid;

	private String m_strCstPhn;
	private String m_strCallDttm;
	private String m_strCallStsCd;
	private long m_lSaleUid;
	private String m_strStoreOpenYmd;

	public CallList()
	{
		// Every id starts at -1 and every string at "", so an unfilled row still converts without
		// "null" entries.
		m_lPosUid = -1;
		m_lCallListUid = -1;
		m_lCstUid = -1;
		m_strCstPhn = "";
		m_strCallDttm = "";
		m_strCallStsCd = "";
		m_lSaleUid = -1;
		m_strStoreOpenYmd = "";
	}

	public long getUniqID()
	{
		return m_lCallListUid;
	}

	public void setPosUid(long lPosUid) {this.m_lPosUid = lPosUid;}
	public void setCallListUid(long lCallListUid) {this.m_lCallListUid = lCallListUid;}
	public void setCstUid(long lCstUid) {this.m_lCstUid = lCstUid;}
	public void setCstPhn(String strCstPhn) {this.m_strCstPhn = strCstPhn;}
	public void setCallDttm(String strCallDttm) {this.m_strCallDttm = strCallDttm;}
	public void setCallStsCd(String strCallStsCd) {this.m_strCallStsCd = strCallStsCd;}
	public void setSaleUid(long lSaleUid) {this.m_lSaleUid = lSaleUid;}

	public long getPosUid() { return m_lPosUid; }
	public long getCallListUid() { return m_lCallListUid; }
	public long getCstUid() { return m_lCstUid; }
	public String getCstPhn() { return m_strCstPhn; }
	public String getCallDttm() { return m_strCallDttm; }
	public String getCallStsCd() { return m_strCallStsCd; }
	public long getSaleUid() { return m_lSaleUid; }
	public String getStoreOpenYmd() { return m_strStoreOpenYmd; }

	public void setStoreOpenYmd(String strStoreOpenYmd) { this.m_strStoreOpenYmd = strStoreOpenYmd; }

	@Override
	public String[] convertToStringArr()
	{
		// Eight values in the same order as getAllColumnNames; reordering one array without the
		// other mislabels columns in toString.
		return new String[] { String.valueOf(m_lPosUid), String.valueOf(m_lCallListUid), String.valueOf(m_lCstUid),
				 			  String.valueOf(m_strCstPhn), String.valueOf(m_strCallDttm), String.valueOf(m_strCallStsCd),
				 			  String.valueOf(m_lSaleUid),  String.valueOf(m_strStoreOpenYmd)};
	}

	@Override
	public String[] getColumnNames()
	{
		return getAllColumnNames();
	}

	public static String[] getAllColumnNames()
	{
		// Static so the column list can be taken without building a row; its count must stay equal
		// to convertToStringArr.
		return new String[] { "pos_uid", "call_list_uid", "cst_uid",
				              "cst_phn", "call_dttm", "call_sts_cd",
				              "sale_uid", "store_open_ymd" };
	}
}
