/*
 * Holds one reserve history row with an amount that can be replaced or added to. Like the other
 * table models, it writes the row out as values and column names in matching order. In both arrays
 * the store open date comes before the amount, which differs from the order of the fields.
 */
package com.skt.myshop.model;

public class ReserveHistory extends BaseTableModel {
	
	private long m_lRsvHisUid = -1;
	private long m_lPosUid = -1;
	private long m_lUsrUid = -1;
	private long m_nRsvAmt = 0;
	private String m_strStoreOpenYmd = "";
	/**
	 * Unlike the other fields, this has no initial value, so it stays null until it is set and is
	 * then written out as "null".
	 */
	private String m_strRegDttm;
	
	
	@Override
	public long getUniqID() {
		return m_lRsvHisUid;
	}
	
	
	public void setRsvHisUid(long p_lRsvHisUid) {
		m_lRsvHisUid = p_lRsvHisUid;
	}
	
    public void setPosUid(long p_lPosUid) {
		m_lPosUid = p_lPosUid;
	}
    
    public void setUsrUid(long p_lUsrUid) {
		m_lUsrUid = p_lUsrUid;
	}
    
    public void setRsvAmt(long p_nRsvAmt) {
		m_nRsvAmt = p_nRsvAmt;
	}
    
    /**
     * Adds to the current amount instead of replacing it. Starting from 0, adding 500 and then
     * -200 gives 300. Long addition wraps silently on overflow.
     */
    public void addRsvAmt(long p_nAddRsvAmt) {
		m_nRsvAmt += p_nAddRsvAmt;
	}
    
    public void setRegDttm(String p_strRegDttm) {
		m_strRegDttm = p_strRegDttm;
	}
    
    
    public long getRsvHisUid() {
		return m_lRsvHisUid;
	}
    
    public long getPosUid() {
		return m_lPosUid;
	}
    
    public long getUsrUid() {
		return m_lUsrUid;
	}
    
    public long getRsvAmt() {
		return m_nRsvAmt;
	}
    
    
    public String getStoreOpenYmd() {
		return m_strStoreOpenYmd;
	}
    
    public void setStoreOpenYmd(String p_strStoreOpenYmd) {
    	m_strStoreOpenYmd = p_strStoreOpenYmd;
	}
    
    public String getRegDttm() {
		return m_strRegDttm;
	}
    

	@Override
	public String[] convertToStringArr() {
		// The fourth value is the open date and the fifth is the amount, which lines up with
		// "store_open_ymd" and "rsv_amt" in getAllColumnNames.
		return new String[]{
				String.valueOf(m_lRsvHisUid)
				, String.valueOf(m_lPosUid)
				, String.valueOf(m_lUsrUid)
				, String.valueOf(m_strStoreOpenYmd)
				, String.valueOf(m_nRsvAmt)
				, String.valueOf(m_strRegDttm)
				};
	}

	@Override
	public String[] getColumnNames() {
		return getAllColumnNames();
	}
	
	public static String[] getAllColumnNames() {
		String[] strCols = {
				"rsv_his_uid"
				, "pos_uid"
				, "usr_uid"
				, "store_open_ymd"
				, "rsv_amt"
				, "reg_dttm"
				};
		return strCols;
	}
}
