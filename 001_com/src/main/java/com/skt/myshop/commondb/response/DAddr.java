package com.skt.myshop.commondb.response;

/**
 * Delivery address row whose address uid is also its row id.
 */
public class DAddr extends AbstractDbResponse {

	private long m_lAddrUid;
	private String m_strZip;
	private String m_strZipSeq;
	private String m_strAddrKwrd;
	private String m_strInputAddr;
	private String m_strOtptAddr;

	/**
	 * 생성자
	 * @param lAddrUid
	 * @param strZip
	 * @param strZipSeq
	 * @param strAddrKwrd
	 * @param strInputAddr
	 * @param strOtptAddr
	 */
	public DAddr(long lAddrUid, String strZip, String strZipSeq, String strAddrKwrd
			, String strInputAddr, String strOtptAddr) {
		// The address uid doubles as the row id, so passing -1 makes this a memory object.
		super(lAddrUid);
		m_lAddrUid = lAddrUid;
		m_strZip = strZip;
		m_strZipSeq = strZipSeq;
		m_strAddrKwrd = strAddrKwrd;
		m_strInputAddr = strInputAddr;
		m_strOtptAddr = strOtptAddr;
	}

	/**
	 * @return 배달주소 유니크 id
	 */
	public long getAddrUid() {
		return m_lAddrUid;
	}
	
	/**
	 * Changing the uid here leaves getRowId and isDbObject on the value given to the constructor.
	 */
	public void setAddrUid(long lAddrUid) {
		this.m_lAddrUid = lAddrUid;
	}

	/**
	 * @return 배달주소 우편번호
	 */
	public String getZip() {
		return m_strZip;
	}

	public void setZip(String strZip) {
		this.m_strZip = strZip;
	}

	/**
	 * @return 배달주소 우편번호 주소순번
	 */
	public String getZipSeq() {
		return m_strZipSeq;
	}

	public void setZipSeq(String strZipSeq) {
		this.m_strZipSeq = strZipSeq;
	}

	/**
	 * @return 배달주소 키워드
	 */
	public String getAddrKwrd() {
		return m_strAddrKwrd;
	}

	public void setAddrKwrd(String strAddrKwrd) {
		this.m_strAddrKwrd = strAddrKwrd;
	}

	/**
	 * @return 배달주소 입력 주소
	 */
	public String getInputAddr() {
		return m_strInputAddr;
	}

	public void setInputAddr(String strInputAddr) {
		this.m_strInputAddr = strInputAddr;
	}

	/**
	 * @return 배달주소 출력 주소
	 */
	public String getOtptAddr() {
		return m_strOtptAddr;
	}

	public void setOtptAddr(String strOtptAddr) {
		this.m_strOtptAddr = strOtptAddr;
	}
}
