/*
 * Sends one request message to a payment server over TCP and reads back one length-prefixed reply,
 * handing the decoded reply to a native parser. SocketMain stores the trade type and outgoing text
 * in fields, runs SocketProcess on a worker thread and blocks in join, so callers see a
 * synchronous call whose result code ends up in m_nRet. SocketProcess opens the socket, sends,
 * then loops over recvData, which itself writes failure codes into m_nRet before returning null.
 * The decoded reply stays readable in m_ReadData after the call.
 */
package com.dranodex.posmodule.communication;

import com.dranodex.posmodule.common.SMTProperty;
import com.dranodex.posmodule.common.SMTTag;
import com.dranodex.posmodule.common.SMTUtil;
import com.dranodex.posmodule.jniloader.Native;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SMTSocket {

	static final String LOG_TAG = SMTSocket.class.getName();
	
	private String m_ServerType	= null;
	private String m_strTradeType 	= null;
	private String m_strSndData 	= null;
	private int    m_nRet			= 0;

	private String m_strIP			= null;
	private int	   m_nPORT			= 0;
    private boolean m_bIPCheck		= false;
    
	/**
	 * Used both as the connect timeout and as the read timeout, 15 000 ms, so a silent server
	 * makes a read throw after that time.
	 */
	protected static final int SOCKET_CONNECT_TIMEOUT = (15 * 1000);  // 15초
	private Socket  m_Socket = null;

	/**
	 * Set only when a reply buffer arrives, so it keeps its previous value when nothing is
	 * received.
	 */
	public String m_ReadData ="";

	public void commSetServerType(String strServerType) {
		m_ServerType = strServerType ;
	}

	public int ResultValue() {
		return m_nRet;
	}

	/**
	 * An explicit endpoint makes OpenSocket skip the choice between real and test address by
	 * server type.
	 */
	public void SetIP_PORT(String strIP, int nPORT) {
		m_strIP		= strIP;
		m_nPORT		= nPORT;
		m_bIPCheck	= true;
	}
	
	/**
	 * m_nRet is reset to -1 before the worker starts, and join makes the worker's writes visible
	 * when it is read afterwards; each call starts a new thread.
	 */
	public int SocketMain(String strTradeType, String strSendData) throws InterruptedException {
		m_strTradeType  = strTradeType;
		m_strSndData    = strSendData;
		m_nRet          = -1;
		SMTTransTask Trans = new SMTTransTask();
		Trans.start();		
		Trans.join();
		return m_nRet;
	}
	
	private class SMTTransTask extends Thread {

        public void run()
        {
        	SMTUtil.Log("SMTTransTask", "Thread Start");
    		// SocketProcess returns the same code it has already stored in m_nRet.
    		m_nRet = SocketProcess();
        }
	}


	private int OpenSocket() throws IOException {

		
		// Without SetIP_PORT the server type picks the address: only the exact string REAL selects
		// the real IP, anything else the test IP; a null type throws here, which SocketProcess
		// turns into ERR_EX_OPEN_IOEXCEPTION.
		if (!this.m_bIPCheck) {	
		
			if (m_ServerType.compareTo("REAL") ==0 ) {
				m_strIP = SMTTag.TRANS_REAL_IP;
			} else {
				m_strIP = SMTTag.TRANS_TEST_IP;
			}
			
			m_nPORT	= SMTTag.TRANS_PORT;
		}
		SMTUtil.Log(SMTTag.LOG_TAG, "IP : [" + m_strIP + "] PORT [" + m_nPORT + "]");
		SocketAddress Sa = new InetSocketAddress (m_strIP, m_nPORT);
		m_Socket = new Socket ();
		m_Socket.connect(Sa, SOCKET_CONNECT_TIMEOUT);
		m_Socket.setSoTimeout(SOCKET_CONNECT_TIMEOUT);
		return SMTTag.NONE_ERROR;		
	}

	private int SocketProcess()
	{
		byte[]  strReceiveBuffer;
		m_nRet = 0;
		

		try {

			//  1. SOCKET 연결 및 초기화
			m_nRet = OpenSocket();
		} catch (Exception e) {

			SMTUtil.Log2(LOG_TAG,e.getMessage());
			m_nRet = SMTTag.ERR_EX_OPEN_IOEXCEPTION;
		}
		
		// OpenSocket returns NONE_ERROR (1) on success; any other value, such as -5302 from the
		// catch above, ends the call before sending.
		if (m_nRet != SMTTag.NONE_ERROR) {
			return m_nRet;
		}

		SMTUtil.Log(SMTTag.LOG_TAG, "Send : [" + (m_strSndData == null ? 0 : m_strSndData.length()) + " chars]");

		// A send failure records ERR_EX_SEND_IOEXCEPTION but does not stop the receive step below.
		try {
			sendData(m_strSndData.toString());
		} catch (Exception e) {
			SMTUtil.Log2(LOG_TAG,e.getMessage());
			m_nRet = SMTTag.ERR_EX_SEND_IOEXCEPTION;
		}

		try {

			//전문을 분류한다.
			while(true) {			
				strReceiveBuffer = recvData(m_Socket.getInputStream());				
				// recvData returns null only after storing its own negative code, so this check
				// replaces only a non-negative value.
				if (strReceiveBuffer == null) {					
					SMTUtil.Log(SMTTag.LOG_TAG, "받은 데이터가 없음. (" + m_nRet + ")");
					if (m_nRet > -1) {
						m_nRet = SMTTag.ERR_NO_RECEIVE_DATA;
					}
					m_Socket.close();
					break;
				}

				// The reply bytes are decoded as KSC5601, the charset K2E encodes with on the
				// sending side.
				m_ReadData = new String(strReceiveBuffer,"KSC5601");

				SMTUtil.Log(LOG_TAG, "Receive : [" + m_ReadData.length() + " chars]");

				// Only text longer than one character goes to the parser; otherwise the socket is
				// closed and the loop repeats, the next read on the closed socket throws and the
				// catch below records ERR_EX_RECV_IOEXCEPTION.
				if (m_ReadData.length() > 1 && m_ReadData != null)
				{
					SMTUtil.Log(SMTTag.LOG_TAG, "Recieved From : [" + m_ReadData.length() + " chars]");
					SMTUtil.Log("RECEIVE", "rcv ==> (" + m_ReadData.length() + " chars)");
					// The parser result becomes the return code; a negative result leaves the loop
					// without looking up any items.
					m_nRet = Native.SMTTeleParser(m_strTradeType, m_ReadData);
					if (m_nRet >= 0) {
						String strMType = Native.SMTGetTeleItem("MESSAGE TYPE");
						String strTeleSep = Native.SMTGetTeleItem("전문구분");	
						SMTUtil.Log(LOG_TAG, "[SocketProcess] strMType(" + strMType + ") strTeleSep(" + strTeleSep + ")");
						if ( strMType == null || strTeleSep == null) {
							SMTUtil.Log(LOG_TAG, "[SocketProcess] Not Data");
							m_nRet = SMTTag.ERR_NOT_DATA;
							m_Socket.close();
							break;
						}
						
						// A reply with message type 0250 and 전문구분 90 carries key material, and its
						// master key index and working key are handed to SMTProperty.setKeySet.
						if (strMType.compareTo("0250") == 0 && strTeleSep.compareTo("90") == 0) {
							SMTProperty.setKeySet(Native.SMTGetTeleItem("MASTER KEY INDEX"),  Native.SMTGetTeleItem("WORKING KEY") );
						}
	
						break;
					}
					break;
				} else {
					SMTUtil.Log(LOG_TAG, "socket.close");
					m_Socket.close();
				}
			}
			// Reached after a break; closing a socket already closed inside the loop has no
			// effect.
			m_Socket.close();
		} catch (Exception ex) {
			SMTUtil.Log(LOG_TAG, ex.toString());
			m_nRet = SMTTag.ERR_EX_RECV_IOEXCEPTION;
		}
		return m_nRet;
	}


	/**
	 * K2E turns each KSC5601 byte into one ISO-8859-1 char, so encoding with 8859_1 here gives
	 * back exactly the KSC5601 bytes of the original text.
	 */
	public void sendData(String sendPacket) throws Exception {

		byte data[] = K2E(sendPacket).getBytes("8859_1");
		write(m_Socket.getOutputStream(), data);
	}


	/**
	 * Reads a 4-character length header and then the body into one array whose first 4 bytes are
	 * the header; it returns null after storing an error code in m_nRet when the stream ends early
	 * or the header fails NumberChk.
	 */
	public byte[] recvData(InputStream in) throws Exception {

		int nLen = 0;
		int nIdx = 0;
		int i = 0;
		byte[] bRecv = null;

		byte[] bData;
		byte[] bLen = new byte[4];
			
		i = read(in, bLen, 0, 4);			
		if (i == -1) {
			SMTUtil.Log("DRANODEX", "[recvData] 길이 Read Fail");
			m_nRet = SMTTag.ERR_NO_RECEIVE_DATA;
			bRecv = null;
		} else {
			SMTUtil.Log("DRANODEX", "[recvData] bLen String (" + bLen.toString() + ")");
			SMTUtil.Log("DRANODEX", "[recvData] bLen String2 (" + bLen + ")");
			
			if (SMTUtil.NumberChk(bLen) == false) {
				SMTUtil.Log("DRANODEX", "[recvData] 길이 숫자가 아니다");
				m_nRet = SMTTag.ERR_NO_NUBMER;
				bRecv = null;
			} else {
				// The expected length is the header value plus 50: for header 0100, nLen is 150
				// and bRecv is 154 bytes with the header at offsets 0 to 3.
				nLen = Integer.parseInt(new String(bLen)) + 50;
				if (nLen != 0) {
					bData = new byte[nLen];
					bRecv = new byte[(nLen + 4)];
					System.arraycopy(bLen, 0, bRecv, nIdx, 4);
					nIdx += 4;
				} else {
					m_nRet = SMTTag.ERR_NO_LENGTH;
					return null;
				}

				// nIdx starts at 4, each read asks for at most nLen - nIdx bytes into bData from
				// offset 0, and the chunk is copied to bRecv at nIdx; the loop ends when nIdx
				// equals nLen, which for nLen 150 is after 146 body bytes.
				do {
					i = read(in, bData, 0, nLen - nIdx);
					// -1 means the stream ended before the loop reached nLen.
					if (i == -1) {
						m_nRet = SMTTag.ERR_NO_RECEIVE_DATA;
						return null;
					}

					System.arraycopy(bData, 0, bRecv, nIdx, i);
					nIdx += i;
				} while (nIdx != nLen);

				SMTUtil.Log(LOG_TAG, "[recvData2] nLen(" + String.valueOf(nLen) + ")==>nIdx(" + String.valueOf(nIdx) + ")");
				SMTUtil.Log(LOG_TAG, "[recvData2] bRecv(" + bRecv + ")");
			}
		}
		return bRecv;
	}


	/**
	 * These helpers pass straight through to the stream, so read returns -1 at end of stream
	 * exactly as InputStream.read does.
	 */
	public int read (InputStream in, byte[] b, int off, int len) throws Exception{
		return in.read(b, off, len);
	}

	public int read (InputStream in) throws Exception{
		return in.read();
	}

	public void write(OutputStream out, byte b) throws Exception {
		out.write(b);
	}

	public void write(OutputStream out, byte[] b) throws Exception {
		out.write(b, 0, b.length);
	}

	public void write(OutputStream out, byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}


	//**********************************************************************************************
	// Convert Eng2Kor
	//**********************************************************************************************
	public static synchronized String E2K(String english)
	{
		// E2K reverses K2E: the chars are taken as ISO-8859-1 bytes and decoded as KSC5601; null
		// becomes the empty string, whereas K2E returns null for null.
		String korean = null;
		try {
			if( english == null )
				return( "" );

			korean = new String(new String(english.getBytes("8859_1"), "KSC5601"));
		} catch(UnsupportedEncodingException e) {
			korean = new String(english); // This statement will be arrived never.
		}
		return( korean );
	}

	//**********************************************************************************************
	// Convert Kor2Eng
	//**********************************************************************************************
	public static synchronized String K2E(String korean)
	{
		String english = null;
		if( korean == null )
			return( null );

		english = new String(korean);
		try {
			// Text is encoded as KSC5601 and each byte read back as one ISO-8859-1 char, so a
			// two-byte Hangul syllable becomes two chars.
			english = new String(new String(korean.getBytes("KSC5601"), "8859_1"));
		} catch(UnsupportedEncodingException e) {
			english = new String(korean); // This statement will be arrived never.
		}
		return( english );
	}
}
