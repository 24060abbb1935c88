package com.skt.myshop.commonsys.auth.model;

/**
 * 로그인 토큰 정보 (토큰을 발급받은 사용자)
 */
public class TknVo {

	private long m_lUsrUid;

	public TknVo(long lUsrUid) {
		m_lUsrUid = lUsrUid;
	}

	public long getUsrUid() {
		return m_lUsrUid;
	}
}
