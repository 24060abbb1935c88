/*
 * Holds one product category configuration row as plain fields, reports its own uid as the row's
 * unique id, and gives the base table model the row as two parallel arrays. convertToStringArr and
 * getAllColumnNames list the same eleven fields in the same order, so value i belongs to column i.
 * Any new field must go into both lists at the same position. getColumnNames calls the static
 * list, so callers without an instance can still read the column names.
 */
package com.skt.myshop.model;

public class ProductCategoryConfig extends BaseTableModel {

	/**
	 * Numeric fields start at -1 and string fields start empty, so an unset field is still written
	 * out, as "-1" or "", and never left out of the arrays.
	 */
	private long m_lPdtCtgCfgUid = -1;
	private long m_lStoreUid = -1;
	private long m_lPdtCtgUid = -1;
	private long m_lPdtUid = -1;
	private int m_nOtptOdr = -1;
	private long m_lRefStoreUid = -1;
	private long m_lRefPdtCtgCfgUid = -1;
	private String m_strRegDttm = "";
	private long m_lRegUsrUid = -1;
	private String m_strEdtDttm = "";
	private long m_lEdtUsrUid = -1;


	/**
	 * Returns the configuration uid, so an instance whose uid was never set reports -1.
	 */
	@Override
	public long getUniqID() {
		return m_lPdtCtgCfgUid;
	}
	
	public void setPdtCtgCfgUid(long m_lPdtCtgCfgUid) {
		this.m_lPdtCtgCfgUid = m_lPdtCtgCfgUid;
	}
	
	public void setStoreUid(long m_lStoreUid) {
		this.m_lStoreUid = m_lStoreUid;
	}
	
	public void setPdtCtgUid(long m_lPdtCtgUid) {
		this.m_lPdtCtgUid = m_lPdtCtgUid;
	}
	
	public void setPdtUid(long m_lPdtUid) {
		this.m_lPdtUid = m_lPdtUid;
	}
	
	public void setOtptOdr(int m_nOtptOdr) {
		this.m_nOtptOdr = m_nOtptOdr;
	}
	
	public void setRefStoreUid(long m_lRefStoreUid) {
		this.m_lRefStoreUid = m_lRefStoreUid;
	}
	
	public void setRefPdtCtgCfgUid(long m_lRefPdtCtgCfgUid) {
		this.m_lRefPdtCtgCfgUid = m_lRefPdtCtgCfgUid;
	}
	
	public void setRegDttm(String m_strRegDttm) {
		this.m_strRegDttm = m_strRegDttm;
	}
	
	public void setRegUsrUid(long m_lRegUsrUid) {
		this.m_lRegUsrUid = m_lRegUsrUid;
	}
	
	public void setEdtDttm(String m_strEdtDttm) {
		this.m_strEdtDttm = m_strEdtDttm;
	}
	
	public void setEdtUsrUid(long m_lEdtUsrUid) {
		this.m_lEdtUsrUid = m_lEdtUsrUid;
	}
	
	
	public long getPdtCtgCfgUid() {
		return m_lPdtCtgCfgUid;
	}

	public long getStoreUid() {
		return m_lStoreUid;
	}

	public long getPdtCtgUid() {
		return m_lPdtCtgUid;
	}

	public long getPdtUid() {
		return m_lPdtUid;
	}

	public int getOtpOdr() {
		return m_nOtptOdr;
	}

	public long getRefStoreUid() {
		return m_lRefStoreUid;
	}

	public long getRefPdtCtgCfgUid() {
		return m_lRefPdtCtgCfgUid;
	}

	public String getRegDttm() {
		return m_strRegDttm;
	}

	public long getRegUsrUid() {
		return m_lRegUsrUid;
	}

	public String getEdtDttm() {
		return m_strEdtDttm;
	}

	public long getEdtUdrUid() {
		return m_lEdtUsrUid;
	}

	
	@Override
	public String[] convertToStringArr() {
		// String.valueOf turns a string field set to null into the text "null". The order of these
		// values must match getAllColumnNames entry by entry.
		return new String[]{
				String.valueOf(m_lPdtCtgCfgUid)
				, String.valueOf(m_lStoreUid)
				, String.valueOf(m_lPdtCtgUid)
				, String.valueOf(m_lPdtUid)
				, String.valueOf(m_nOtptOdr)
				, String.valueOf(m_lRefStoreUid)
				, String.valueOf(m_lRefPdtCtgCfgUid)
				, String.valueOf(m_strRegDttm)
				, String.valueOf(m_lRegUsrUid)
				, String.valueOf(m_strEdtDttm)
				, String.valueOf(m_lEdtUsrUid)
				};
	}
	
	
	@Override
	public String[] getColumnNames() {
		return getAllColumnNames();
	}
	
	public static String[] getAllColumnNames() {
		// A new array is built on each call, so a caller that edits the result does not change
		// what other callers get.
		String[] strCols = {
				"pdt_ctg_cfg_uid"
				, "store_uid"
				, "pdt_ctg_uid"
				, "pdt_uid"
				, "otpt_odr"
				, "ref_store_uid"
				, "ref_pdt_ctg_cfg_uid"
				, "reg_dttm"
				, "reg_usr_uid"
				, "edt_dttm"
				, "edt_usr_uid"
				};
		
		return strCols;
	}
}
