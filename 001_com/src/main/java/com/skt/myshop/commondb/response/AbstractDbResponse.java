package com.skt.myshop.commondb.response;

public class AbstractDbResponse {
	/**
	 * 이 값이 -1인 경우, DB에 존재하지 않는 메모리에서 생성된 객체를 의미함
	 */
	private final long m_lRowId;

	/**
	 * @param lRowId DB에서 객체가 생성된 경우 그 정보를 전달함.
	 */
	public AbstractDbResponse(long lRowId) {
		m_lRowId = lRowId;
	}

	/**
	 * @return 해당 객체를 식별하는 row id값. 특정 객체의 primary key 값이기도 함.
	 */
	public long getRowId() {
		return m_lRowId;
	}
	
	/**
	 * @return 이 객체가 DB 객체인지 메모리 객체인지 알려줌.
	 */
	public boolean isDbObject() {
		// -1 marks an object built in memory; every other value, including 0, counts as a DB row.
		return m_lRowId != -1L; 
	}
}
