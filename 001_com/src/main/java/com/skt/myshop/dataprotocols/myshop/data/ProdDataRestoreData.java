/*
 * Carries two string values, a sync download log uid and a table code, through plain getters and
 * setters, with debug logging and a field-by-field copy.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdDataRestoreData extends Data {

	/**
	 * Both fields start as empty strings, so the getters return "" rather than null until a setter
	 * stores something else.
	 */
	private String m_strDataSyncDnLogUid = "";
	private String m_strTblCd = "";

	public String getDataSyncDnLogUid() {
		return m_strDataSyncDnLogUid;
	}

	public void setDataSyncDnLogUid(String strDataSyncDnLogUid) {
		m_strDataSyncDnLogUid = strDataSyncDnLogUid;
	}

	public String getTblCd() {
		return m_strTblCd;
	}

	public void setTblCd(String strTblCd) {
		m_strTblCd = strTblCd;
	}

	public void init() {

	}

	public void dump(String strTab) {
		Trace.Debug(">> m_strDataSyncDnLogUid = %s", m_strDataSyncDnLogUid);
		Trace.Debug(">> m_strTblCd            = %s", m_strTblCd);

	}

	/**
	 * Strings are immutable, so assigning the same references still lets the two instances change
	 * independently through their setters.
	 */
	protected ProdDataRestoreData copy() {
		Trace.Debug("++ ProdDataRestoreData.copy()");

		ProdDataRestoreData customerList = new ProdDataRestoreData();

		customerList.m_strDataSyncDnLogUid = m_strDataSyncDnLogUid;
		customerList.m_strTblCd = m_strTblCd;

		return customerList;
	}
}
