package com.skt.myshop.home.data;

import com.skt.myshop.provider.data.MainPosLoginCashData;

public class LoginData {

	private long m_lUserUID;
	private String m_strUserID;
	private String m_strUserEncPW;
	private String m_strUserNM;
	private String m_strUserAuthCode;
	
	private MainPosLoginCashData m_objPermission;
	
	
	
	/**
	 * 생성자
	 */
	public LoginData() {
		m_lUserUID = -1;
		m_strUserID = null;
		m_strUserEncPW = null;
		m_strUserNM= null;
		m_strUserAuthCode = null;
		m_objPermission = MainPosLoginCashData.getInstance();
	}




	/**
	 * 유저 로그인 처리
	 * @param lUserUID 유저 고유번호
	 * @param strUserID 유저 사용자ID
	 * @param strUserEncPW 유저 사용자 암호화된 PW
	 * @param strUserNM 유저 사용자명
	 * @param strUserAuthCode 사용자 권한  (STORE_OWNER: 사업자, 그 외: 직원)
	 */
	public void login(long lUserUID, String strUserID, String strUserEncPW, String strUserNM, String strUserAuthCode){
		m_lUserUID = lUserUID;
		m_strUserID = strUserID;
		m_strUserEncPW = strUserEncPW;
		m_strUserNM= strUserNM;
		m_strUserAuthCode = strUserAuthCode;
		
		if("STORE_OWNER".equalsIgnoreCase(strUserAuthCode)){
			m_objPermission.setPermission("OWNER");
		}else{
			m_objPermission.setPermission("STAFF");
		}
	}
	
	
	
	/**
	 * 유저 로그아웃 처리
	 */
	public void logout(){
		m_lUserUID = -1;
		m_strUserID = null;
		m_strUserEncPW = null;
		m_strUserNM= null;
		m_strUserAuthCode = null;
		
		m_objPermission.setPermission("LOGOUT");
	}
	
	
	
	/**
	 * 로그인 여부 리턴
	 * 
	 * @return true 리턴시 로그인(점주 or 직원) 된 상태
	 */
	public boolean hasLogin(){
		return !m_objPermission.getPermission().equalsIgnoreCase("LOGOUT");
	}



	public long getUserUID() {
		return m_lUserUID;
	}




	public String getUserID() {
		return m_strUserID;
	}




	public String getUserEncPW() {
		return m_strUserEncPW;
	}




	public String getUserNM() {
		return m_strUserNM;
	}




	public String getUserAuthCode() {
		return m_strUserAuthCode;
	}
}
