package kr.dratelix.java.exception;

/**
 * Stand-in for the KCP VAN SDK class ErrInfo (the SDK is not available): an error code and its
 * message, as KcpThread reads them.
 */
public class ErrInfo {

	private String m_strErrCD = "";
	private String m_strErrMsg = "";

	public ErrInfo(String errCD, String errMsg) {
		m_strErrCD = errCD;
		m_strErrMsg = errMsg;
	}

	public String getErrCD() {
		return m_strErrCD;
	}

	public String getErrMsg() {
		return m_strErrMsg;
	}

	@Override
	public String toString() {
		return "[" + m_strErrCD + "] " + m_strErrMsg;
	}
}
