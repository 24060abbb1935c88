/*
 * Runs one request and reply exchange with a host over TCP as a Runnable. The constructor stores
 * host, port and request bytes, and run calls KCPDataCommuni, keeping its result for getRecvData.
 * KCPDataCommuni drives a state machine over one socket: wait for ENQ, send the request with an
 * appended LRC, read the framed reply, answer with NAK or ACK+EOT, and for some message types wait
 * for a closing EOT. When that EOT does not come, SendNetCancel opens a second connection and
 * sends a cancel frame built by MakeNetCoMsg, and MakeRejectMsg turns each failure into a
 * reply-shaped frame with an XXnn code. The socket, its streams and the last received packet are
 * fields shared by all these methods, so two exchanges on one instance would overwrite each
 * other's state.
 */
package kr.dratelix.java.van;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import kr.dratelix.java.exception.ErrInfo;
import kr.dratelix.java.exception.KcpGenException;

/**
 * Holds per-exchange state in fields. Construct it, run it directly or on a Thread, then read
 * getRecvData and the error getters.
 */
public class KcpThread implements Runnable{
			
	/**
	 * Connect timeout for the main exchange in milliseconds. SendNetCancel uses its own fixed
	 * values instead.
	 */
	private int m_nConnTimeoutMillSec 		= 10000;	

	/**
	 * Read timeout applied with setSoTimeout. The read helpers catch its expiry themselves and
	 * report a plain failure to their caller.
	 */
	private int m_nRcvTimeoutMillSec 		= 15000;	

	private int m_nCatACKTimeoutMillsec 	= 5000;

	private int m_nCatResTimeoutMillsec 	= 60000;

	private final static int M_DEF_TIMEOUT__CONN 				= 10000;

	private final static int M_DEF_TIMEOUT__RCV 				= 15000;

	private final static int M_DEF_TIMEOUT__CAT__ACKRCV 		= 5000;

	private final static int M_DEF_TIMEOUT__CAT__RESRCV 		= 60000;

	/**
	 * Socket and streams of the current connection. KCPDataCommuni and SendNetCancel each reassign
	 * them, and clearSocket closes and nulls all three.
	 */
	private Socket m_sockTx;

	private InputStream m_streamIn;

	private OutputStream m_streamOut;

	/**
	 * Last error code and text. It is reset to an empty pair at the start of each KCPDataCommuni
	 * and replaced whenever MakeRejectMsg builds a frame. It is null before the first exchange.
	 */
	private ErrInfo m_errInfo;
	
	/**
	 * Exact bytes of the last packet read by KCPReadFromHost, with nRecvLn as its length and baLRC
	 * as its trailing check byte. clearSocket nulls these, so callers must read them before the
	 * connection is cleared.
	 */
	private byte[] gRcvBuf;
	
	private byte[] baLRC;
	
	private int nRecvLn;
	
	/**
	 * States of the loops in KCPDataCommuni and SendNetCancel. RECV_DATA can follow itself when a
	 * reply is re-requested or ignored.
	 */
	public static final int WAIT_ENQ		= 0x01;

	public static final int SEND_DATA		= 0x02;

	public static final int WAIT_ACK		= 0x03;

	public static final int RECV_DATA		= 0x04;

	public static final int WAIT_EOT		= 0x05;

	public static final int EXIT			= 0x09;
	/**
	 * Not a loop state. KCPDataCommuni stores it in status_co to remember, after the loop, that
	 * the closing EOT was missed and a cancel must be sent.
	 */
	public static final int COEXIT			= 0x0a;
	
	public static final byte M_DATA_TYPE_I			= 'I';

	public static final byte M_DATA_TYPE_S			= 'S';
	
	public static final byte M_FIELD_TYPE__FIX = 'F';

	public static final byte M_FIELD_TYPE__VAR = 'V';
	
	public static final byte M_PK_CTRL__BC	= (byte)0xbc;

	public static final byte M_PK_CTRL__A1	= (byte)0xa1;

	/**
	 * ASCII framing bytes. A packet runs from STX to ETX followed by one LRC byte, and fields are
	 * split by FS. The single bytes ENQ, ACK, NAK and EOT drive the handshake.
	 */
	public static final byte M_PK_CTRL__STX	= 0x02;
	
	public static final byte M_PK_CTRL__ETX	= 0x03;

	public static final byte M_PK_CTRL__EOT	= 0x04;

	public static final byte M_PK_CTRL__ENQ	= 0x05;

	public static final byte M_PK_CTRL__ACK	= 0x06;
	
	public static final byte M_PK_CTRL__NAK	= 0x15;
	
	public static final byte M_PK_CTRL__FS	= 0x1c;
	
	public static final int M_PK_TYPE__REQ = 1;

	public static final int M_PK_TYPE__RES = 2;
	
	public static final int M_MAX_PK_SIZE   = 32768;
	
	/**
	 * Request bytes as given to the constructor. They must hold four bytes at offset 6 and a
	 * 10-byte terminal id at offset 11, because KCPDataCommuni reads both before connecting.
	 */
	public byte[] p_byReqData;
	
	/**
	 * Result of run: either the host reply buffer or a reject frame. It is null until run has
	 * finished.
	 */
	public byte[] p_byResData;
	
	public String p_StrSvrIp;
	
	public int p_nPortNo;
	
	/**
	 * Only stores its arguments. No connection is made until run or KCPDataCommuni is called.
	 */
	public KcpThread(String p_strIP, int i_nPort,byte[] strReqData)
	{
		p_StrSvrIp = p_strIP;
		p_nPortNo = i_nPort;
		p_byReqData = strReqData;
		
	}
	
	public byte[] getRecvData()
	{
		return p_byResData;
	}
	
	/**
	 * Blocking. The whole exchange, including any cancel, runs on the calling thread before
	 * p_byResData is set.
	 */
	public void run(){	
		
		p_byResData = KCPDataCommuni(p_StrSvrIp, p_nPortNo,p_byReqData);

	}
	
	/**
	 * Returns the host reply buffer when the exchange completes, and otherwise a reject frame
	 * whose code tells the failed step: XX02 no ENQ, XX03 send failed, XX04 read failed, XX05 too
	 * many NAKs, XX06 repeated LRC mismatch, XX01/XX07/XX08 socket exceptions, XX12 to XX20 after
	 * a cancel attempt, and XX99 for anything else.
	 */
	public byte[] KCPDataCommuni(String strSvrIp, int iSvrPort, byte[] bySvrReqbuf){
		int status 						= WAIT_ENQ;
		int status_co 					= 0;
		int nSendDataLn 				= 0;
		int nRecvDataLn 				= 0;
		int retry						= 0;
		// Outgoing frame buffer holding the request plus one LRC byte. A request of 2048 bytes or
		// more overflows it and ends as XX99 in the generic catch. The buffer is also handed to
		// SendNetCancel as the source of the cancel frame.
		byte[] strtmpReq				= new byte[2048];
		byte[] baAckEot					= new byte[2];
		byte[] baNak					= new byte[1];
		byte[] baMsgType				= new byte[4];
		byte[] baResp_Code				= new byte[4];
		// Reply buffer. A reply over 1024 bytes overflows the copy below and ends as XX99. On
		// success the whole 1024-byte array is returned, not just the received length.
		byte[] batmpRes					= new byte[1024];
		byte[] strRet					= null;
		SocketAddress _addr 			= null;
		m_sockTx 						= null;
		m_streamIn 						= null;
		m_streamOut 					= null;
		m_errInfo 						= new ErrInfo("", "");
		String strMsgType				= "";
		
		byte[] baTmpMsgNo				= new byte[4];
		byte[] baTmpTid					= new byte[10];
		// These values are needed by MakeRejectMsg, so they are pulled out before anything can
		// fail. A request shorter than 21 bytes throws here, outside the try, and the exception
		// leaves the method.
		System.arraycopy(bySvrReqbuf, 6, baTmpMsgNo, 0, 4);
		String strTmpReqMsgNo			= new String(baTmpMsgNo);
		System.arraycopy(bySvrReqbuf, 11, baTmpTid, 0, 10);
		String strTmpReqTid				= new String(baTmpTid); 
		
		try
		{
			_addr 			= new InetSocketAddress(strSvrIp, iSvrPort);
			m_sockTx 		= new Socket();

			if (m_sockTx == null)
			{
				clear();
				strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX09");
			}else {
					
					// A connect timeout or refusal throws here. The catch blocks map
					// SocketTimeoutException to XX01 and ConnectException to XX07.
					m_sockTx.connect(_addr, m_nConnTimeoutMillSec);
					m_sockTx.setSoTimeout(m_nRcvTimeoutMillSec);
					if (m_sockTx != null){
					m_streamIn 		= m_sockTx.getInputStream();
					m_streamOut 	= m_sockTx.getOutputStream();
				}else{
					clear();
					strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX09");
					return strRet;
				}

				
				// Each pass handles one state. Every failure returns a reject frame directly, and
				// success leaves the loop only by setting EXIT.
				while (status != EXIT)
				{
					boolean bIsSucc = true;
					switch (status)
					{
						case WAIT_ENQ:
							bIsSucc = KCPReadFromHostEnq();
							if(!bIsSucc){
								clearSocket(); 
								strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX02");
								return strRet;
							}
							else
								status = SEND_DATA;
							break;

						case SEND_DATA:
							// Copies the request and appends its LRC. On a resend after NAK, the
							// same bytes and LRC are rebuilt from the original request.
							nSendDataLn = bySvrReqbuf.length;
							for(int i=0;i<nSendDataLn;i++){
								strtmpReq[i] = bySvrReqbuf[i];
							}
							strtmpReq[nSendDataLn] = calculateLRC(bySvrReqbuf, nSendDataLn);
							nSendDataLn++;
							bIsSucc = Send2Host(strtmpReq,nSendDataLn);
							if(!bIsSucc){
   							    
								strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX03");
								return strRet;
							}
							else
								status = RECV_DATA;
							
							// The message type comes from the sent frame at offset 6. It later
							// decides whether to wait for EOT and which cancel frame and code to
							// use.
							System.arraycopy(strtmpReq, 6, baMsgType, 0, 4);
							break;

						case RECV_DATA:
							{
								bIsSucc = KCPReadFromHost();
								if(!bIsSucc){
									clear(); 
									strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX04");
									return strRet;
								}
								
								// A NAK means the host refused our frame, so it is sent again.
								// retry is shared with the LRC check below, so the count spans
								// both kinds of problem. The test passes for retry values 0, 1 and
								// 2 and fails on the fourth problem.
								if(gRcvBuf[0] == M_PK_CTRL__NAK)
								{
									if(retry++ >= 3)
									{
										clearSocket();
										strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX05");
										return strRet;
									}else{ 
										status = SEND_DATA;
									}
								}else{
									// Recomputes the LRC over the reply and compares it with the
									// byte KCPReadFromHost took after the ETX. calculateLRC stops
									// at the ETX, so the trailing check byte is not part of its
									// own sum.
									nRecvDataLn = nRecvLn;

									for(int i=0;i<nRecvDataLn;i++){
										batmpRes[i] = gRcvBuf[i];
									}

									byte cRecvLRC = calculateLRC(batmpRes, nRecvDataLn);

									if(cRecvLRC != baLRC[0]){
										if(retry++ >= 3)
										{
											clear();
											strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX06");
											return strRet;
										}else{ 
											// Asks the host to repeat its reply and reads again.
											// If this send fails, Send2Host has already closed the
											// connection, so the next read fails and returns XX04.
											baNak[0] = M_PK_CTRL__NAK;
											bIsSucc = Send2Host(baNak, baNak.length);	
											status = RECV_DATA;
										}
									}else{
										// The reply is good: acknowledge and close the host side
										// with ACK then EOT. The 4-byte response code is then read
										// from offset 12 of the reply.
										baAckEot[0] = M_PK_CTRL__ACK;
										baAckEot[1] = M_PK_CTRL__EOT;
										bIsSucc = Send2Host(baAckEot, baAckEot.length);
										System.arraycopy(batmpRes, 12, baResp_Code, 0, 4);
										
										String strResp_Code = new String(baResp_Code);
										// Only a response code of "0000" with one of the listed
										// message types moves to WAIT_EOT. Every other reply is
										// returned as it is.
										if(strResp_Code.equals("0000")){        
											strMsgType = new String(baMsgType);
											if(strMsgType.equals("1100") || strMsgType.equals("1103") || strMsgType.equals("1104") || strMsgType.equals("1105") || strMsgType.equals("1106") || 
												strMsgType.equals("7100") || strMsgType.equals("7107") || strMsgType.equals("7400") || strMsgType.equals("7407") || 
												strMsgType.equals("1900") ||  strMsgType.equals("1904") || 
												strMsgType.equals("5400") || strMsgType.equals("5100") || strMsgType.equals("5200") || 
												strMsgType.equals("7600") || strMsgType.equals("7607") || 
												strMsgType.equals("0600") || 
												strMsgType.equals("1700") || strMsgType.equals("5100") || 
												strMsgType.equals("1704")  ){
												bIsSucc = true;
												status = WAIT_EOT;
											}else{       
												status = EXIT;
												strRet = batmpRes;
											}
										}else{
											status = EXIT;
												strRet = batmpRes;
										}
									}

								}
								break;
							}
						// If the EOT is missing after such a reply, the reply is not returned. The
						// exchange is flagged for a cancel instead.
						case WAIT_EOT:
							bIsSucc = KCPReadFromHostEot();
							if(bIsSucc){
								status = EXIT;
								strRet = batmpRes;
							}
							else
							{
								status = EXIT;
								status_co = COEXIT;
							}
							break;

						case EXIT:
							status = EXIT;
							break;
					}
				}
				// Closes the first connection before SendNetCancel, which reuses the same socket
				// and stream fields. gRcvBuf is cleared too, but the reply survives in the local
				// batmpRes.
				clear();
					
				if(status_co == COEXIT)
				{
					// The cancel result is text, and only the exact bytes "ACK" count as success.
					// Any other outcome, including the timeout and connect texts, becomes XX12. On
					// success the code chosen names the family of the cancelled message type.
					byte[] baCoChkMsg = SendNetCancel(strSvrIp, iSvrPort, strtmpReq, nSendDataLn, batmpRes, nRecvDataLn, strMsgType);
					String strCoChkMsg = new String(baCoChkMsg);
					if(strCoChkMsg.equals("ACK")){
						if(strMsgType.equals("1100") || strMsgType.equals("1103") || strMsgType.equals("1104") || strMsgType.equals("1105") || strMsgType.equals("1106") || strMsgType.equals("1205")){                
							strRet = MakeRejectMsg(strMsgType, strTmpReqTid, "XX13");
							return strRet;
						}else if(strMsgType.equals("7100") || strMsgType.equals("7107") || strMsgType.equals("7600") || strMsgType.equals("7607")){              
							strRet = MakeRejectMsg(strMsgType, strTmpReqTid, "XX14");
							return strRet;
						}else if(strMsgType.equals("1900") || strMsgType.equals("1904")){                                          
							strRet = MakeRejectMsg(strMsgType, strTmpReqTid, "XX15");
							return strRet;
						}else if(strMsgType.equals("5100") || strMsgType.equals("5400") || strMsgType.equals("5200")){
							strRet = MakeRejectMsg(strMsgType, strTmpReqTid, "XX19");
							return strRet;
						}else if(strMsgType.equals("1700") || strMsgType.equals("1704")){                               
							strRet = MakeRejectMsg(strMsgType, strTmpReqTid, "XX16");
							return strRet;
						}else if(strMsgType.equals("0600")){                               
							strRet = MakeRejectMsg(strMsgType, strTmpReqTid, "XX18");
							return strRet;
						}else{                                                         
							strRet = MakeRejectMsg(strMsgType, strTmpReqTid, "XX20");
							return strRet;
						}
					}else{
						strRet = MakeRejectMsg(strMsgType, strTmpReqTid, "XX12");
					}
				}
			}
		}
		catch (SocketTimeoutException se)
		{
			// SocketTimeoutException and ConnectException are both IOExceptions, so they must come
			// before the IOException handler to get their own codes.
			clear(); 
			strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX01");
		}
		catch (ConnectException ce)
		{
			clear(); 
			strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX07");
		}
		catch (IOException ie)
		{
			clear(); 
			strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX08");
		}
		catch (IllegalThreadStateException te)
		{
			clear();
			te.printStackTrace();
			strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX99");
		}
		catch (Exception e)
		{
			// Runtime failures such as an oversized request or reply, or a malformed field while
			// building the cancel frame, land here as XX99.
			clear();
			e.printStackTrace();
			strRet = MakeRejectMsg(strTmpReqMsgNo, strTmpReqTid, "XX99");
		}
		return strRet;
	}
	
	/**
	 * Sends the cancel frame on a fresh connection using the same ENQ, send and reply handshake.
	 * It reports the outcome as text bytes: "ACK" when the host acknowledges, otherwise a short
	 * error text. A NAK triggers up to three resends.
	 */
	private byte[] SendNetCancel(String strSvrIP, int nSvrPort, byte[] baReqMsg, int nReqMsgLn, byte[] baResMsg, int nResMsgLn, String strMsgType)
	{
		int status 						= WAIT_ENQ;
		SocketAddress _addr 			= null;
		m_sockTx 						= null;
		m_streamIn 						= null;
		m_streamOut 					= null;
		int retry 						= 0;

		// Built before connecting. A malformed request or reply field throws a runtime exception
		// that this method does not catch, so it reaches the generic handler in KCPDataCommuni.
		byte[] baCoReqMsg = MakeNetCoMsg(baReqMsg, nReqMsgLn, baResMsg, nResMsgLn, strMsgType);

		try
		{
			_addr = new InetSocketAddress(strSvrIP, nSvrPort);
			m_sockTx = new Socket();
			if (m_sockTx == null)
			{
				clearSocket();
				baCoReqMsg = "Scoket Start Error".getBytes();
				return baCoReqMsg;
			}
			// Fixed connect and read timeouts, independent of the instance's configured values.
			m_sockTx.connect(_addr, 5000);
			m_sockTx.setSoTimeout(10000);
			if (m_sockTx == null)
			{
				clear();
				baCoReqMsg = "Open Socket Error".getBytes();
				return baCoReqMsg;
			}

			m_streamIn 		= m_sockTx.getInputStream();
			m_streamOut 	= m_sockTx.getOutputStream();

			while (status != EXIT)
			{
				boolean bIsSucc = true;
				switch (status)
				{
					case WAIT_ENQ:
						bIsSucc = KCPReadFromHostEnq();
						if(!bIsSucc){
							baCoReqMsg = "WAIT ENQ ERROR".getBytes();
							return baCoReqMsg;
						}
						else
							status = SEND_DATA;
						break;
					case SEND_DATA:										
						// getNetCoMsgLn trims the 2048-byte buffer to the frame plus its LRC.
						bIsSucc = Send2Host(baCoReqMsg, getNetCoMsgLn(baCoReqMsg));
						if(!bIsSucc){
							baCoReqMsg = "SEND_DATA FAIL".getBytes();
							return baCoReqMsg;
						}
						else
							status = RECV_DATA;
						break;

					case RECV_DATA:
						{
							bIsSucc = KCPReadFromHost();
							if(!bIsSucc){
								baCoReqMsg = "RECV_DATA ERROR".getBytes();
								return baCoReqMsg;
							}
							else {
								// Only NAK or ACK changes state here. Any other first byte leaves
								// status at RECV_DATA, so the loop reads again until a read fails
								// and "RECV_DATA ERROR" is returned.
								if(gRcvBuf[0] == M_PK_CTRL__NAK)
								{
									if(retry++ >= 3)
									{
										baCoReqMsg = "LRC CHECK ERROR".getBytes();
										return baCoReqMsg;
								
									}else{
										status = SEND_DATA;
									}
								}
								else{
									if(gRcvBuf[0] == M_PK_CTRL__ACK)
									{
										baCoReqMsg = "ACK".getBytes();
										status = EXIT;
									}
								}
							}
						}
						break; 
					case EXIT:
						status = EXIT;
						break;
				}
				
				
				
			}
		}
   
		catch (SocketTimeoutException se)
		{
			// These texts only need to differ from "ACK", since the caller maps all of them to
			// XX12.
			clear();
			baCoReqMsg = "TIMEOUT".getBytes();
			return baCoReqMsg;
		}
		catch (ConnectException ce)
		{
			clear();
			String strCoMsg = "망취소 Conect ";
			try {
				baCoReqMsg = strCoMsg.getBytes("EUC-KR");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			return baCoReqMsg;
			
		}
		catch (IOException e)
		{
			e.printStackTrace();
			clear();
			String strCoMsg = "망취소 실패";
			try {
				baCoReqMsg = strCoMsg.getBytes("EUC-KR");
			} catch (UnsupportedEncodingException es_t) {
				es_t.printStackTrace();
			}
			return baCoReqMsg;
		}

		clear();
		return baCoReqMsg;
	}
	
	/**
	 * Builds a cancel frame from fields of the sent request and the received reply. Both are
	 * decoded with the platform charset and split on FS. Request field 0 (everything before the
	 * first FS), a fixed four-digit type and chosen fields are joined with FS, then closed with
	 * FS, ETX and an LRC byte. If reply field 1 is not "0000", the result is unframed EUC-KR text.
	 * Unmatched types return the untouched zeroed 2048-byte buffer.
	 */
	private byte[] MakeNetCoMsg(byte[] byReqMsg, int nReqMsgLn, byte[] byResMsg, int nResMsgLn, String strMsgType){

		byte[] baCoParsingMsg;
		byte[] baCoMsg = new byte[2048];
		String strReqMsg;
		String strbaReqMsg[];
		String strResMsg;
		String strbaResMsg[];
		String strNetCoMsg;
		int nMsgType;
		int nNetCoMsgLn;
		String strCoMsg;
		
		strReqMsg = new String(byReqMsg);
		// The limit is the buffer length, far above the field count, so it acts as a positive
		// limit that keeps trailing empty fields. A missing field index, or a field shorter than
		// six characters at a substring, throws.
		strbaReqMsg = strReqMsg.split(String.valueOf((char)(28)), nReqMsgLn);
  
		strResMsg = new String(byResMsg);
		strbaResMsg = strResMsg.split(String.valueOf((char)(28)), nResMsgLn);
 
	
		// A non-numeric type throws NumberFormatException here. The KcpDef constants are compared
		// as ints.
		nMsgType = Integer.parseInt(strMsgType);
  
		switch (nMsgType){
			case KcpDef.AUTH_STR:
			case KcpDef.OIL_STR:
			case KcpDef.DSC_AUTH_STR:
			case KcpDef.AUTH_PNT_STR:
			case KcpDef.CHA_BC_AUTH:
			case KcpDef.DNG_DSC_AUTH_STR:
			case KcpDef.DNG_AUTH_PNT_STR:
				if(strbaResMsg[1].equals("0000"))
				{					
					strNetCoMsg = strbaReqMsg[0];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + "1109";
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[2];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[3];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[4];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[5];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[6];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[7];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[8];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[9];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[6].substring(0,6);
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[8];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + (char)(3);
                       
					// Copying length() bytes assumes every character encodes to one byte. The LRC
					// lands right after the frame, where getNetCoMsgLn later finds it at ETX + 1.
					baCoParsingMsg = strNetCoMsg.getBytes();
					nNetCoMsgLn = strNetCoMsg.length();
					for(int i=0;i<nNetCoMsgLn;i++){
						baCoMsg[i] = baCoParsingMsg[i];
					}
					baCoMsg[nNetCoMsgLn] = calculateLRC(strNetCoMsg.getBytes(), nNetCoMsgLn);
				}else{
					strCoMsg = "정상건 아님";
					try {
						baCoMsg = strCoMsg.getBytes("EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				break;
			case KcpDef.SPPNT_USE_AUTH:
			case KcpDef.SPPNT_AUTH:
			case KcpDef.MPNT_USE_AUTH:
			case KcpDef.MPNT_AUTH:
				if(strbaResMsg[1].equals("0000"))
				{					
					strNetCoMsg = strbaReqMsg[0];
					strNetCoMsg = strNetCoMsg + (char)(28);
					// The SPPNT types get one cancel type and the MPNT types another. This branch
					// takes reply fields 12, 13, 14, 9 and 8, unlike the card branch.
					if(nMsgType == KcpDef.SPPNT_USE_AUTH || nMsgType == KcpDef.SPPNT_AUTH){
						strNetCoMsg = strNetCoMsg + "1909";
					}else if(nMsgType == KcpDef.MPNT_USE_AUTH || nMsgType == KcpDef.MPNT_AUTH){
						strNetCoMsg = strNetCoMsg + "1109";
					}
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[2];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[3];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[4];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[5];
					strNetCoMsg = strNetCoMsg + (char)(28);		
					strNetCoMsg = strNetCoMsg + strbaReqMsg[6];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[12];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[13];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[14];
					strNetCoMsg = strNetCoMsg + (char)(28);	
					strNetCoMsg = strNetCoMsg + strbaResMsg[6].substring(0,6);
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[9];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[8];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + (char)(3);

					baCoParsingMsg = strNetCoMsg.getBytes();
					nNetCoMsgLn = strNetCoMsg.length();
					for(int i=0;i<nNetCoMsgLn;i++){
						baCoMsg[i] = baCoParsingMsg[i];
					}
					baCoMsg[nNetCoMsgLn] = calculateLRC(strNetCoMsg.getBytes(), nNetCoMsgLn);
                           
				}else{
					strCoMsg = "정상건 아님";
					try {
						baCoMsg = strCoMsg.getBytes("EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				break;
			case KcpDef.PNT_USE_AUTH:
			case KcpDef.PNT_DC_AUTH:
			case KcpDef.PNT_ADD_AUTH:
				if(strbaResMsg[1].equals("0000"))
				{					
					strNetCoMsg = strbaReqMsg[0];
					strNetCoMsg = strNetCoMsg + (char)(28);
					if(nMsgType == KcpDef.PNT_USE_AUTH)
						strNetCoMsg = strNetCoMsg + "5109";
					else if(nMsgType == KcpDef.PNT_ADD_AUTH)
						strNetCoMsg = strNetCoMsg + "5409";
					else if(nMsgType == KcpDef.PNT_DC_AUTH)
						strNetCoMsg = strNetCoMsg + "5209";
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[2];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[3];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[4];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[5];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[6];
					strNetCoMsg = strNetCoMsg + (char)(28);
					// PNT_ADD_AUTH copies request fields 7 to 9, while the other two types copy
					// fields 8 to 10. The six-character field comes from reply field 7 in this
					// branch.
					if(nMsgType == KcpDef.PNT_ADD_AUTH){ 
						strNetCoMsg = strNetCoMsg + strbaReqMsg[7];
						strNetCoMsg = strNetCoMsg + (char)(28);
						strNetCoMsg = strNetCoMsg + strbaReqMsg[8];
						strNetCoMsg = strNetCoMsg + (char)(28);
						strNetCoMsg = strNetCoMsg + strbaReqMsg[9];
					}else if(nMsgType == KcpDef.PNT_USE_AUTH || nMsgType == KcpDef.PNT_DC_AUTH){
						strNetCoMsg = strNetCoMsg + strbaReqMsg[8];
						strNetCoMsg = strNetCoMsg + (char)(28);
						strNetCoMsg = strNetCoMsg + strbaReqMsg[9];
						strNetCoMsg = strNetCoMsg + (char)(28);
						strNetCoMsg = strNetCoMsg + strbaReqMsg[10];
					}
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[7].substring(0,6);
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[9];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + (char)(3);

					baCoParsingMsg = strNetCoMsg.getBytes();
					nNetCoMsgLn = strNetCoMsg.length();
					for(int i=0;i<nNetCoMsgLn;i++){
						baCoMsg[i] = baCoParsingMsg[i];
					}
					baCoMsg[nNetCoMsgLn] = calculateLRC(strNetCoMsg.getBytes(), nNetCoMsgLn);
				}else{
					strCoMsg = "정상건 아님";
					try {
						baCoMsg = strCoMsg.getBytes("EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                   
				}
				break;
			case KcpDef.MSHIP_AUTH:
				if(strbaResMsg[1].equals("0000"))
				{					
					strNetCoMsg = strbaReqMsg[0];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + "0609";
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[2];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[3];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[4];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[5];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[6];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[7];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[8];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[9];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[6].substring(0,6);
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[8];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + (char)(3);
					baCoParsingMsg = strNetCoMsg.getBytes();
					nNetCoMsgLn = strNetCoMsg.length();
 
					for(int i=0;i<nNetCoMsgLn;i++){
						baCoMsg[i] = baCoParsingMsg[i];
					}
					baCoMsg[nNetCoMsgLn] = calculateLRC(strNetCoMsg.getBytes(), nNetCoMsgLn);
					}else{
					strCoMsg = "정상건 아님";
					try {
						baCoMsg = strCoMsg.getBytes("EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                   
				}
				break;
			case KcpDef.CASH_AUTH:
			case KcpDef.CASH_AUTH_ENC:
			case KcpDef.DNG_CASH_AUTH:
			case KcpDef.DNG_CASH_ENC_AUTH:
			case KcpDef.CASHFLAG_AUTH:
			case KcpDef.CASHFLAG_AUTH_ENC:
				if(strbaResMsg[1].equals("0000"))
				{					
					strNetCoMsg = strbaReqMsg[0];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + "7609";
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[2];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[3];
					strNetCoMsg = strNetCoMsg + (char)(28);
					// For these types, request field 4 is passed through
					// CryptTrack2Data.cryptCard_KCP_Cash with mode 2 before use. If that throws
					// KcpGenException, the field is left empty and the frame is still built.
					if(nMsgType == KcpDef.CASH_AUTH_ENC || nMsgType == KcpDef.CASH_VOID_ENC || nMsgType == KcpDef.CASHFLAG_AUTH_ENC || nMsgType == KcpDef.CASHFLAG_VOID_ENC){

						String strTmpInfo = strbaReqMsg[4]; 
						try {
							String strInfoData = CryptTrack2Data.cryptCard_KCP_Cash(strTmpInfo,2);
							strNetCoMsg = strNetCoMsg + strInfoData;
						
						} catch (KcpGenException e) {
							e.printStackTrace();
						}
					}
					else{
						strNetCoMsg = strNetCoMsg + strbaReqMsg[4];
				    }
                        
					strNetCoMsg = strNetCoMsg + (char)(28);
					// Two FS bytes in a row leave an empty field between request fields 4 and 5.
					strNetCoMsg = strNetCoMsg + (char)(28);
					// Field 5 is padded to two digits, so "3" becomes "03". A non-numeric value
					// throws NumberFormatException.
					strNetCoMsg = strNetCoMsg + String.format("%02d",Integer.parseInt(strbaReqMsg[5]));
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[6];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[7];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaReqMsg[8];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[2].substring(0,6);
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + strbaResMsg[4];
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + "01";
					strNetCoMsg = strNetCoMsg + (char)(28);
					strNetCoMsg = strNetCoMsg + (char)(3);

					baCoParsingMsg = strNetCoMsg.getBytes();
					nNetCoMsgLn = strNetCoMsg.length();
					for(int i=0;i<nNetCoMsgLn;i++){
						baCoMsg[i] = baCoParsingMsg[i];
					}
					baCoMsg[nNetCoMsgLn] = calculateLRC(strNetCoMsg.getBytes(), nNetCoMsgLn);
                           
				}else{
					strCoMsg = "정상건 아님";
					try {
						baCoMsg = strCoMsg.getBytes("EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                   
				}
				break;
			default:
				break;
		}
		
		return baCoMsg;
	}
	

	/**
	 * Builds a frame shaped like a host reply, so callers can parse failures the same way. The
	 * layout is STX, 10-byte TID, FS, 4-byte code, FS, getMidFs empty fields, first text, FS,
	 * second text, getBottomFs FS bytes, ETX and LRC, inside a 1024-byte array. The code and first
	 * text are also recorded in m_errInfo.
	 */
	private byte[] MakeRejectMsg(String strReqMsgType, String strReqTid, String strResCode){
		byte[] strMsgBuff = new byte[1024];
		byte[] strRejectBuff = new byte[1024];
		int nMsgLen = 0;
		KcpMsgInfo CMsgInfo;

		CMsgInfo = new KcpMsgInfo(strReqMsgType);  
		strMsgBuff[nMsgLen++] = M_PK_CTRL__STX;
		
		byte[] reqTid = strReqTid.getBytes();
		// The TID must give at least 10 bytes and the code at least 4, or arraycopy throws. Longer
		// values are cut.
		System.arraycopy(reqTid, 0, strMsgBuff, nMsgLen, 10);
		nMsgLen 		+= 10;
		strMsgBuff[nMsgLen++] = M_PK_CTRL__FS;
		
		byte[] resCode =  strResCode.getBytes();
		System.arraycopy(resCode, 0, strMsgBuff, nMsgLen, 4);
		nMsgLen 		+= 4;
		strMsgBuff[nMsgLen++] = M_PK_CTRL__FS;

		// For a type with 2 head, 9 mid and 4 bottom FS, the frame carries 2 + 9 + 1 + 4 = 16 FS
		// bytes, matching setTotalFs(16). An unknown type gets 0 mid and 0 bottom FS but still has
		// the 2 head FS and the one between the texts.
		MsgInfo(CMsgInfo);

		int nFsCnt = CMsgInfo.getMidFs();
		if(nFsCnt != 0)
		{
			System.arraycopy(MakeFS(nFsCnt),0,strMsgBuff,nMsgLen,nFsCnt);
			nMsgLen += nFsCnt;
		}
		String resMsgArray[] = new String[3];
		Code2Msg( strResCode, resMsgArray );
		m_errInfo = new ErrInfo(strResCode, resMsgArray[0]);

		// The texts are encoded as EUC-KR, so their byte length, not their char length, advances
		// nMsgLen.
		byte[] resMsg1 =  resMsgArray[0].getBytes(Charset.forName("EUC-KR"));
		System.arraycopy(resMsg1, 0, strMsgBuff, nMsgLen, resMsg1.length);
		nMsgLen 		+= resMsg1.length;
		strMsgBuff[nMsgLen++] = M_PK_CTRL__FS;

		byte[] resMsg2 =  resMsgArray[1].getBytes(Charset.forName("EUC-KR"));
		System.arraycopy(resMsg2, 0, strMsgBuff, nMsgLen, resMsg2.length);
		nMsgLen 		+= resMsg2.length;
		
		nFsCnt = CMsgInfo.getBottomFs();
		if(nFsCnt == 0)
		{
			strMsgBuff[nMsgLen++] = M_PK_CTRL__ETX;
		}else{
			System.arraycopy(MakeFS(nFsCnt),0,strMsgBuff,nMsgLen,nFsCnt);
			nMsgLen += nFsCnt;
			strMsgBuff[nMsgLen++] = M_PK_CTRL__ETX;
		}
		
		System.arraycopy(strMsgBuff, 0, strRejectBuff, 0, nMsgLen);	
		
		// The LRC is placed right after ETX. calculateLRC skips the STX at index 0 and stops after
		// the ETX.
		strRejectBuff[nMsgLen] = calculateLRC(strMsgBuff, nMsgLen);
		return strRejectBuff;
	}
	
	/**
	 * Returns the frame length including the LRC: an ETX at index 40 gives 42. The loop stops
	 * before the last index, so an ETX there is not taken. With no ETX, the whole array length is
	 * used.
	 */
	private int getNetCoMsgLn(byte[] baMsg)
	{
		for(int i=0;i<baMsg.length-1;i++){
			if(baMsg[i] == M_PK_CTRL__ETX)
				return i+2;
		}
		return baMsg.length;
	}

	/**
	 * Returns nCount FS bytes, used as empty fields. Zero gives an empty array.
	 */
	private byte[] MakeFS(int nCount)
	{
		byte[] baTmpFs = new byte[nCount];
		for(int i=0;i<nCount;i++){
			baTmpFs[i] = M_PK_CTRL__FS;
		}
		return baTmpFs;
	}

	/**
	 * Fills the layout of a message type into info. MakeRejectMsg reads back only getMidFs and
	 * getBottomFs. In each listed group TotalFs equals HeadFS + MidFs + BottomFs + 1, for example
	 * 2 + 12 + 4 + 1 = 19. EotCheck is 2 for names containing VOID, CAN, INQ, REG or DL and for
	 * unknown types, and 1 for the rest.
	 */
	private void MsgInfo(KcpMsgInfo info)
	{
		// The type string must be numeric, otherwise NumberFormatException escapes to the caller
		// of MakeRejectMsg.
		int 	nReqMsgType= Integer.parseInt(info.getMsgType());
		
		switch(nReqMsgType){
			case KcpDef.MSHIP_AUTH:
			case KcpDef.MSHIP_VOID:
			case KcpDef.MSHIP_INQ:
				info.setServiceType		(5);
				info.setHeadFS			(2);
				info.setMidFs			(12);
				info.setBottomFs		(4);
				info.setTotalFs			(19);
				if(nReqMsgType == KcpDef.MSHIP_VOID || nReqMsgType == KcpDef.MSHIP_INQ){
					info.setEotCheck	(2);
				}else{
					info.setEotCheck	(1);
				}
				return;
			case KcpDef.AUTH_STR:
			case KcpDef.OIL_STR:
			case KcpDef.DSC_AUTH_STR:
			case KcpDef.CHA_BC_AUTH:
			case KcpDef.DSC_OIL_STR:
			case KcpDef.C_AUTH_STR:
				info.setServiceType		(1);
				info.setEotCheck		(1);
				info.setHeadFS			(2);
				info.setMidFs			(9);
				info.setBottomFs		(4);
				info.setTotalFs			(16);
				return;
			case KcpDef.CAN_STR:
			case KcpDef.VOID_DSC_STR:
			case KcpDef.CHA_BC_VOID:
			case KcpDef.CHA_BC_VOID_DSC:
			case KcpDef.C_CAN_STR:
			case KcpDef.C_CAN_DSC_STR:
				info.setServiceType		(1);
				info.setEotCheck		(2);
				info.setHeadFS			(2);
				info.setMidFs			(9);
				info.setBottomFs		(4);
				info.setTotalFs			(16);
				return;
			case KcpDef.MPNT_USE_AUTH:
			case KcpDef.MPNT_VOID:
			case KcpDef.MPNT_INQ:
			case KcpDef.MPNT_AUTH:
			case KcpDef.MPNT_VOID_DSC:
				info.setServiceType		(1);
				info.setHeadFS			(2);
				info.setMidFs			(16);
				info.setBottomFs		(4);
				info.setTotalFs			(23);
				if(nReqMsgType == KcpDef.MPNT_VOID || nReqMsgType == KcpDef.MPNT_VOID_DSC || nReqMsgType == KcpDef.MPNT_INQ){
					info.setEotCheck	(2);
				}else{
					info.setEotCheck	(1);
				}
				return;
			case KcpDef.SPPNT_USE_AUTH:
			case KcpDef.SPPNT_VOID:
			case KcpDef.SPPNT_INQ:
			case KcpDef.SPPNT_AUTH:
			case KcpDef.SPPNT_VOID_DSC:
				info.setServiceType		(1);
				info.setHeadFS			(2);
				info.setMidFs			(17);
				info.setBottomFs		(4);
				info.setTotalFs			(24);
				if(nReqMsgType == KcpDef.SPPNT_INQ || nReqMsgType == KcpDef.SPPNT_VOID_DSC || nReqMsgType == KcpDef.SPPNT_VOID){
					info.setEotCheck	(2);
				}else{
					info.setEotCheck	(1);
				}
				return;
			case KcpDef.PNT_USE_AUTH:
			case KcpDef.PNT_DC_AUTH:
			case KcpDef.PNT_ADD_AUTH:
				info.setServiceType		(4);
				info.setEotCheck		(1);
				info.setHeadFS			(2);
				info.setMidFs			(10);
				info.setBottomFs		(3);
				info.setTotalFs			(16);
				return;
			case KcpDef.PNT_USE_CAN:
			case KcpDef.PNT_DC_CAN:
			case KcpDef.PNT_INQ:
			case KcpDef.PNT_ADD_CAN:
			case KcpDef.PNT_CARD_REG:
				info.setServiceType		(4);
				info.setEotCheck		(2);
				info.setHeadFS			(2);
				info.setMidFs			(10);
				info.setBottomFs		(3);
				info.setTotalFs			(16);
				return;
			case KcpDef.CASH_AUTH:
			case KcpDef.CASH_INST:
			case KcpDef.CASH_AUTH_ENC:
			case KcpDef.CASHFLAG_AUTH:
			case KcpDef.CASHFLAG_AUTH_ENC:
				info.setServiceType		(2);
				info.setEotCheck		(1);
				info.setHeadFS			(2);
				info.setMidFs			(5);
				info.setBottomFs		(4);
				info.setTotalFs			(12);
				return;
			case KcpDef.CASH_VOID:
			case KcpDef.CASH_VOID_ENC:
			case KcpDef.CASHFLAG_VOID:
			case KcpDef.CASHFLAG_VOID_ENC:
				info.setServiceType		(2);
				info.setEotCheck		(2);
				info.setHeadFS			(2);
				info.setMidFs			(5);
				info.setBottomFs		(4);
				info.setTotalFs			(12);
				return;
			case KcpDef.DL_STR:
			case KcpDef.DL_NEW_STR:
				info.setServiceType		(6);
				info.setEotCheck		(2);
				info.setHeadFS			(2);
				info.setMidFs			(12);
				info.setBottomFs		(0);
				info.setTotalFs			(15);
				return;
			default:
				// Unknown types get no extra empty fields, so their reject frames are the
				// shortest.
				info.setServiceType		(0);
				info.setEotCheck		(2);
				info.setHeadFS			(0);
				info.setMidFs			(0);
				info.setBottomFs		(0);
				info.setTotalFs			(0);
				return;
		}
	}
	
	/**
	 * Fills slots 0 and 1 of strMsgArray with two display texts for an XXnn code, so the array
	 * needs at least two slots. XX01 to XX10 share one second text, and XX11 to XX20 have an empty
	 * second text. Any code not listed, such as XX99, gets a generic pair.
	 */
	private void Code2Msg(String strCode, String[] strMsgArray )
	{
		String strMsg1 = "";
		String strMsg2 = "";

		if( strCode.equals("XX01") ) 
		{
			strMsg1 = "통신중오류(1)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX02") ) 
		{
			strMsg1 = "통신중오류(2)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX03") ) 
		{
			strMsg1 = "통신중오류(3)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX04") ) 
		{
			strMsg1 = "통신중오류(4)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX05") ) 
		{
			strMsg1 = "통신중오류(5)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX06") ) 
		{
			strMsg1 = "통신중오류(6)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX07") ) 
		{
			strMsg1 = "접속실패(1)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX08") ) 
		{
			strMsg1 = "접속실패(2)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX09") ) 
		{
			strMsg1 = "접속실패(3)";
			strMsg2 = "회선상태점검요망";
		}
		else if( strCode.equals("XX10") ) 
		{
			strMsg1 = "접속실패(4)";
			strMsg2 = "회선상태점검요망";
		}
		
		else if( strCode.equals("XX11") ) 
		{
			strMsg1 = "망취소실패(1)";
			strMsg2 = "";
		}
		else if( strCode.equals("XX12") ) 
		{
			strMsg1 = "망취소실패(2)";
			strMsg2 = "";
		}
		else if( strCode.equals("XX13") ) 
		{
			strMsg1 = "신용망취소완료";
			strMsg2 = "";
		}
		else if( strCode.equals("XX14") ) 
		{
			strMsg1 = "현금망취소완료";
			strMsg2 = "";
		}
		else if( strCode.equals("XX15") ) 
		{
			strMsg1 = "삼성P망취소완료";
			strMsg2 = "";
		}
		else if( strCode.equals("XX16") ) 
		{
			strMsg1 = "현대M망취소완료";
			strMsg2 = "";
		}
		else if( strCode.equals("XX17") ) 
		{
			strMsg1 = "OFFPG망취소완료";
			strMsg2 = "";
		}
		else if( strCode.equals("XX18") ) 
		{
			strMsg1 = "멤버쉽망취소완료";
			strMsg2 = "";
		}
		else if( strCode.equals("XX19") ) 
		{
			strMsg1 = "포인트망취소완료";
			strMsg2 = "";
		}
		else if( strCode.equals("XX20") ) 
		{
			strMsg1 = "기타망취소완료";
			strMsg2 = "";
		}
		
		else if( strCode.equals("XX21") ) 
		{
			strMsg1 = "카드정보오류";
			strMsg2 = "재거래요망";
		}
		else if( strCode.equals("XX22") ) 
		{
			strMsg1 = "TID등록개시요망";
			strMsg2 = "";
		}
		else 
		{
			strMsg1 = "기타내부오류";
			strMsg2 = "KCP문의요망";
		}

		strMsgArray[0] = strMsg1;
		strMsgArray[1] = strMsg2;
		
	}
	
	/**
	 * Polls available() in 300 ms steps, up to five sleeps (about 1.5 s), then reads the pending
	 * bytes into a 3-byte buffer. It succeeds only if the first byte is ENQ, and any exception
	 * counts as failure.
	 */
	private boolean KCPReadFromHostEnq()
	{
		int DELAY_SEC = 300;
		int nLmt = 5;
		byte[] baEnq = new byte[3];
		int nLen;
		int nRcvLen = 0;
		boolean bIsSucc = true;
		try{
			while ((nLen = m_streamIn.available()) <= 0){ 
				if (nLmt-- == 0){
					break;
				}
				Thread.sleep(DELAY_SEC); 
			} 
			if (nLmt == 0){
				bIsSucc = false;
			}
			if(bIsSucc){
				m_streamIn.read(baEnq, nRcvLen, nLen);
				if(baEnq[0] != M_PK_CTRL__ENQ)
					bIsSucc = false; 
			}
		}catch(Exception e)	{
						bIsSucc = false; 
						e.printStackTrace();
					}
		return bIsSucc;
	}
	
	
	
	/**
	 * Waits up to 310 polls of 30 ms (DELAY_SEC / 100), about 9.3 s, then reads what is available.
	 * A reply that starts with STX is read further until the byte before the last is ETX, the
	 * 4096-byte buffer fills, or the stream ends. Each of those reads blocks up to the socket
	 * timeout, while single control bytes such as NAK return at once.
	 */
	private boolean KCPReadFromHost()
	{
		int DELAY_SEC = 3000; 
		int nLmt = 310; 
		final int nMXDATASZ = 4096; 
		int  nPKLen = 0; 
		byte[] SocketRxBuffer = new byte[nMXDATASZ];
		// Created fresh on each call, so when no ETX sits near the end the stored check byte stays
		// zero.
		baLRC = new byte[1]; //LRC
		int nLen; 
		
		boolean bIsSucc = true; 

		try
		{
			while ((nLen = m_streamIn.available()) <= 0) 
			{
				if (nLmt-- == 0) 
				{
					bIsSucc = false; 
					break; 
				}
				Thread.sleep(DELAY_SEC / 100); 
				
			} 
			if (nLmt <= 0)
				return false;
			if (bIsSucc){
				nPKLen += m_streamIn.read(SocketRxBuffer, nPKLen, nLen); 				
				while (nPKLen > 0 && SocketRxBuffer[0] == M_PK_CTRL__STX && nPKLen < nMXDATASZ
						&& (nPKLen < 2 || SocketRxBuffer[nPKLen-2] != M_PK_CTRL__ETX)){
					int nRd = m_streamIn.read(SocketRxBuffer, nPKLen, nMXDATASZ - nPKLen);
					if (nRd < 0)
						break;
					nPKLen += nRd;
				}
				// The last byte is taken as the LRC when ETX is the last or second-to-last byte.
				if((nPKLen > 0 && SocketRxBuffer[nPKLen-1] == M_PK_CTRL__ETX) || (nPKLen > 1 && SocketRxBuffer[nPKLen-2] == M_PK_CTRL__ETX)){				
					baLRC[0] = SocketRxBuffer[nPKLen-1];
				}
                // Publishes the packet through shared fields, which KCPDataCommuni and
                // SendNetCancel read right after this returns.
                nRecvLn = nPKLen;
				gRcvBuf = new byte[nPKLen]; 
				for(int i=0;i<nPKLen;i++){
					gRcvBuf[i] = SocketRxBuffer[i];
				}
			}
		}
		catch (InterruptedException e)
		{
			// Failures close the connection here. The caller's own cleanup then runs on null
			// fields, which clearSocket tolerates.
			clear();
			return false;
		}catch (Exception ie) {
			clear();
			return false;
		}
		return bIsSucc;
	}
	
	/**
	 * Writes exactly baReqLen bytes from the start of the buffer. A null buffer or a write error
	 * closes the connection and returns false, so later reads on this instance fail too.
	 */
	private boolean Send2Host(byte[] baReqData,int baReqLen)
	{
		boolean bIsSucc = true;
		try{
			if (baReqData == null) {
				clear();
				bIsSucc = false;
			}
			else{
				m_streamOut.write(baReqData, 0, baReqLen);
			}

		}catch (Exception e){
			e.printStackTrace();
			clear();
			bIsSucc = false;
		}
		return bIsSucc;
	}
	
	/**
	 * Waits about 0.6 s for input in 300 ms steps. It returns true only when the first byte read
	 * is EOT. A timeout or other exception returns false, which KCPDataCommuni turns into a
	 * cancel.
	 */
	private boolean KCPReadFromHostEot() {
		int nLen;
		int nLmt = 2;
		byte[] baEot = new byte[3];
		boolean bIsSucc = true;
		try{
			// after the wait runs out, fall through to a blocking read bounded by the socket timeout
			while ((nLen = m_streamIn.available()) <= 0){ 
				if (nLmt-- == 0) { 
						break; 
				} 
				Thread.sleep(300); 
			} 
			if(bIsSucc){ 
				m_streamIn.read(baEot);
				if(baEot[0] != M_PK_CTRL__EOT)
				bIsSucc = false;
			}
		}catch(Exception e){
			bIsSucc = false;	
		}
		return bIsSucc;
	}
	
	/**
	 * Public entry for closing the connection. It only delegates to clearSocket.
	 */
	public void clear(){
		clearSocket();

	}

	/**
	 * m_errInfo is null until KCPDataCommuni has started, so these getters need an exchange to
	 * have run first.
	 */
	public String getErrCD(){
		return m_errInfo.getErrCD();
	}

	public String getErrMsg(){
		return m_errInfo.getErrMsg();
	}

	public String getErrInfo(){
		return m_errInfo.toString();
	}
	
	/**
	 * Each close sits in its own try, so a null field or a failing close neither throws nor skips
	 * the rest. Afterwards all connection fields and the received packet state are reset.
	 */
	private void clearSocket(){
		try
		{
			m_streamIn.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			m_streamIn = null;
		}
		try
		{
			m_streamOut.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			m_streamOut = null;
		}
		try
		{
			m_sockTx.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			m_sockTx = null;
		}
        gRcvBuf = null;
        baLRC = null;
        nRecvLn = 0;
	}
	
	/**
	 * XORs bytes from index 1, skipping the leading STX, up to and including the first ETX or the
	 * byte at index nPKLen - 1, then sets bit 0x20. For example, STX, 0x41, ETX gives 0x41 ^ 0x03
	 * = 0x42, and 0x42 | 0x20 = 0x62.
	 */
	private byte calculateLRC(byte[] p_baPKBuf, int nPKLen)
	{
		byte bLRC = 0x00;
		for(int nInx = 1; nInx < nPKLen; nInx++){
			bLRC ^= p_baPKBuf[nInx];
			if (p_baPKBuf[nInx] == 0x03)
				break;
		}

		bLRC |= 0x20;
		return bLRC;
	}

	
}
