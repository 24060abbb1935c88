/*
 * Carries four string values for one data restore entry: restore uid, sync-download log uid,
 * status and table code. All four start empty, and init returns them to empty. clone copies all
 * four into a new object through copy, and dump writes them to the trace with a fixed ">> "
 * prefix.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.request;

import com.skt.myshop.assist.Trace;

public class DataRestoreStateRequestVoList implements Cloneable
{
	/*	복원유니크아이디	String*/
	private String	m_strDataRestoreUid		= "";

	/*	동기화다운로드로그유니크아이디	String*/
	private String	m_strDataSyncDnLogUid		= "";

	/*	상태	String*/
	private String	m_strSts		= "";

	/*	테이블코드	String*/
	private String	m_strTblCd		= "";

	////////////////////////////////////////////////////////////////

	public String	getDataRestoreUid()		{ return m_strDataRestoreUid; }
	public void	setDataRestoreUid(String strDataRestoreUid)	{ this.m_strDataRestoreUid = strDataRestoreUid; }

	public String	getDataSyncDnLogUid()		{ return m_strDataSyncDnLogUid; }
	public void	setDataSyncDnLogUid(String strDataSyncDnLogUid)	{ this.m_strDataSyncDnLogUid = strDataSyncDnLogUid; }

	public String	getSts()		{ return m_strSts; }
	public void	setSts(String strSts)	{ this.m_strSts = strSts; }

	public String	getTblCd()		{ return m_strTblCd; }
	public void	setTblCd(String strTblCd)	{ this.m_strTblCd = strTblCd; }

	////////////////////////////////////////////////////////////////

	public void setDummy()
	{
	}

	public void	init()
	{
		m_strDataRestoreUid		= "";
		m_strDataSyncDnLogUid		= "";
		m_strSts		= "";
		m_strTblCd		= "";
	}

	public void	dump(String strTab)
	{
		// The first two labels use a tab before the equals sign while the others pad with spaces,
		// so column alignment in the log depends on the viewer's tab width.
		Trace.Debug(">> m_strDataRestoreUid\t= %s", m_strDataRestoreUid);
		Trace.Debug(">> m_strDataSyncDnLogUid\t= %s", m_strDataSyncDnLogUid);
		Trace.Debug(">> m_strSts               = %s", m_strSts);
		Trace.Debug(">> m_strTblCd             = %s", m_strTblCd);
	}

	/**
	 * Overwrites the target instead of merging into it: all four fields are replaced, so copying
	 * into an existing object discards its previous values.
	 */
	protected void copy(DataRestoreStateRequestVoList data)
	{
		data.m_strDataRestoreUid	= this.m_strDataRestoreUid;
		data.m_strDataSyncDnLogUid	= this.m_strDataSyncDnLogUid;
		data.m_strSts			= this.m_strSts;
		data.m_strTblCd			= this.m_strTblCd;
	}

	@Override
	public DataRestoreStateRequestVoList clone()  
	{
		DataRestoreStateRequestVoList data = new DataRestoreStateRequestVoList();
		copy(data);
		return data;
	}

}
