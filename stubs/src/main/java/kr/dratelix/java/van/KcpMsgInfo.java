package kr.dratelix.java.van;

/**
 * Stand-in for the KCP VAN SDK class KcpMsgInfo (the SDK is not available): the layout of one
 * message type (service type, field separator counts, EOT check) that KcpThread.MsgInfo fills in
 * and MakeRejectMsg reads.
 */
class KcpMsgInfo {

	private final String m_strMsgType;
	private int m_nServiceType;
	private int m_nHeadFs;
	private int m_nMidFs;
	private int m_nBottomFs;
	private int m_nTotalFs;
	private int m_nEotCheck;

	KcpMsgInfo(String msgType) {
		m_strMsgType = msgType;
	}

	String getMsgType() {
		return m_strMsgType;
	}

	void setServiceType(int serviceType) {
		m_nServiceType = serviceType;
	}

	void setHeadFS(int headFs) {
		m_nHeadFs = headFs;
	}

	void setMidFs(int midFs) {
		m_nMidFs = midFs;
	}

	void setBottomFs(int bottomFs) {
		m_nBottomFs = bottomFs;
	}

	void setTotalFs(int totalFs) {
		m_nTotalFs = totalFs;
	}

	void setEotCheck(int eotCheck) {
		m_nEotCheck = eotCheck;
	}

	int getMidFs() {
		return m_nMidFs;
	}

	int getBottomFs() {
		return m_nBottomFs;
	}
}
