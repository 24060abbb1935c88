package com.skt.myshop.commondb.response;

/**
 * 최신 버전 동기화 데이터 이력 DB 항목 응답 데이터
 *
 */
public class DSyncDownHis extends AbstractDbResponse
{
	private long m_lPosUid = -1;
	private long m_lSyncDownUid = -1;
	private String m_strSyncDttm = null;
	private String m_strRestoreDttm = null;
	
	/***********************************************

	 	<SYNC_DOWN_HIS_TBL> 동기화다운이력테이블  
 	
		POS_UID	출발지포스아이디 	INTEGER 
		SYNC_DOWN_UID	동기화다운아이디 	INTEGER 
		SYNC_DTTM	동기화일시 	TEXT 
		RESTORE_DTTM	복구일시 	TEXT 

	 ***********************************************/
	
		
	/**
	 * 동기화 다운 이력 데이터
	 * @param lSyncDownUid 동기화 다운 이력 고유 아이디 
	 * @param lPosUid
	 * @param strSyncDttm
	 * @param strRestoreDttm
	 */
	protected DSyncDownHis (long lSyncDownUid, long lPosUid, String strSyncDttm, String strRestoreDttm)
	{
		// Unique ID 
		super(lSyncDownUid);

		// The sync-down uid, not the POS uid, is the unique id passed to the superclass. Both
		// arguments are long, so swapping them still compiles.
		m_lPosUid = lPosUid;
		m_lSyncDownUid = lSyncDownUid; 
		m_strSyncDttm = strSyncDttm;
		m_strRestoreDttm = strRestoreDttm;
	}
	
	public long getPosUid()
	{
		return m_lPosUid;
	}
	
	public long getSyncDownUid()
	{
		return m_lSyncDownUid;
	}
	
	public String getSyncDttm()
	{
		return m_strSyncDttm;
	}
	
	public String getRestoreDttm()
	{
		return m_strRestoreDttm;
	}
}
