/*
 * Runs a short exchange with a terminal over TLSv1.2. It waits for a 5-char greeting, sends the
 * request and reads the response into cRecvData. It then sends either the signature image or five
 * ACK bytes and checks a short closing reply. All traffic goes through the TLS stream, and the
 * response is kept as raw chars with its count in RecvDataLen[0]. Timeouts switch between 5 s for
 * the short exchanges and 20 s for the main response. The static iRtn ends as -23 for setup
 * failure and -11 for a wrong greeting. It is 1 for later failures, and 0 only when the closing
 * reply passes and both sockets close.
 */
package welbenia;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class KisTcpClientNewCat implements Runnable{
	/**
	 * Static and shared by all instances, so concurrent runs overwrite each other's status.
	 */
	public static int iRtn;
	/**
	 * Callers read the response from this public field after run. On failure it is replaced by an
	 * empty array.
	 */
	public char[] cRecvData = new char[2048];
	/**
	 * A one-element array holding the number of valid chars in cRecvData. It is reset to 0 at the
	 * start of run, so it stays 0 unless a response was read.
	 */
	public int[] RecvDataLen = new int[1];
	private String host;	// 승인 접속 IP주소.
	private int port;	// 승인 접속 Port
	private byte[] bytSendData;		// 전송할 data
	private int iSendLen;			// 전송길이
	private byte[] bytImgData;		// 전송할 서명이미지
	private int iImgLen;			// 전송길이
	/**
	 * Constructor
	 * @param IPADDRESS -- IPAddress
	 * @param PORT -- Port Number
	 * @param szData -- 전송할 전문데이타
	 * @param bufSize -- 전송할 전문의 길이
	 * @param ImgData -- 전송할 이미지 데이타 배열
	 * @param ImgSize -- 전송할 이미지 데이타 배열 길이
	 * @param szReData -- 응답 전문데이타
	 * @param ReDataLen -- 응답 전문데이타 길이
	 */
	public KisTcpClientNewCat(String IPADDRESS, int PORT, byte[] szData, int bufSize, byte[] ImgData, int ImgSize, char[] szReData, int[] ReDataLen) {
	  	this.host = IPADDRESS;
	  	this.port = PORT;
        this.bytSendData = szData;
        this.iSendLen = bufSize;
        this.bytImgData = ImgData;
        this.iImgLen = ImgSize;
    }

	public void run(){
		iRtn = 999;
		RecvDataLen[0] = 0;
		int iCnt = 0;
		// A 16-char scratch buffer reused for the greeting and the closing reply, so each single
		// read captures at most 16 chars.
		char[] buffer = new char[16];
		
		SSLContext sslcontext = null;
		SSLSocketFactory sslsf = null;
		SSLSocket ssls = null;
		Socket sock = null;
 
		try{
			sslcontext = SSLContext.getInstance( "TLS");
			sslcontext.init(null, new TrustManager[] {new CustomTrustManager()}, new SecureRandom());
  
			//create SSL
			sslsf = sslcontext.getSocketFactory();
			
			sock = new Socket();
			SocketAddress adr = new InetSocketAddress(this.host, this.port);
			sock.connect(adr, 5000);

			// create SSL Socket
			ssls = (SSLSocket)sslsf.createSocket(sock, this.host, this.port, true);
			String[] protocols = {"TLSv1.2"};
			ssls.setEnabledProtocols(protocols);
  
			ssls.startHandshake();
	  	} catch(Exception e) {
	  		iRtn = -23;
	  		return;
	  	}
	  	
	  	BufferedOutputStream boSSL 		= null;
	  	BufferedOutputStream boSOCK 	= null;
		try {
	  		boSSL 	= new BufferedOutputStream(ssls.getOutputStream());
	  		boSOCK 	= new BufferedOutputStream(sock.getOutputStream());
	  		sock.setSoTimeout(20000);
	  	}catch (Exception e) {
	  		iRtn = -23;
	  		return;
	  	}
	  	
	  	BufferedReader biSSL 	= null;
		try {
  			biSSL 	= new BufferedReader(new InputStreamReader(ssls.getInputStream(), "euc-kr"));
  		}catch (IOException e) {
  			iRtn = 1;
  			return;
  		}
		
		//ENQ 5번수신
		try {
			try {
				Thread.sleep(50);
			} catch(InterruptedException e) {
			}
			
			// Uses a shorter 5 s limit while waiting for the greeting. A timeout throws
			// SocketTimeoutException, an IOException, which gives -11.
			sock.setSoTimeout(5000);
			int iBytesRead = biSSL.read(buffer);
			
			// Passes only when one read returns exactly 5 chars and the second one has value 5.
			// For example, five chars of value 5 arriving together pass, but the same chars split
			// across two reads fail.
			if(buffer[1] != 5 || iBytesRead != 5)
			{
				iRtn = -11;
				return;
			}
		} catch (IOException e) {
			iRtn = -11;
			return;
		}
		
		//CAT에서 결제정보 송신
		try {
			for(iCnt=0;iCnt<iSendLen;iCnt++)
				boSSL.write(this.bytSendData[iCnt]);
			
	  		boSSL.flush();
	  		boSOCK.flush();
	  	} catch (Exception e) {
	  		iRtn = 1;
	  		return;
	  	}
		
		//결제정보 읽기
		try {
			// Restores the 20 s limit for the main response.
			sock.setSoTimeout(20000);
			// A single read captures whatever has arrived, up to 2048 chars. RecvDataLen[0]
			// records how many are valid.
			int iBytesRead = biSSL.read(cRecvData);
			
			// A return of -1 means end of stream. Any count of zero or less is treated as failure,
			// and the image or ACK step is skipped.
			if(iBytesRead <= 0)
			{
				cRecvData = "".toCharArray();
				iRtn = 1;
			}
			else
			{
				RecvDataLen[0] = iBytesRead;
			  
				//사인패드 송신
				try {
					// The image goes through the TLS stream here, and the ACKs are sent only when
					// there is no image.
					if(iImgLen > 0)
					{
						for(iCnt=0;iCnt<iImgLen;iCnt++)
							boSSL.write(this.bytImgData[iCnt]);
					}
					else
					{
						// ACK 5회 송신
						for (iCnt = 0; iCnt < 5; iCnt++)
						{
							boSSL.write(6);
						}
					}
				}
				catch (IOException e)
				{
					iRtn = 1;
					return;
				}
				
				try {
			  		boSSL.flush();
			  		boSOCK.flush();
			  	} catch (Exception e) {
			  		iRtn = 1;
			  		return;
			  	}
				
				try
				{
					// Shortens the wait back to 5 s for the closing reply.
					sock.setSoTimeout(5000);
		  			int iBytesRead2 = biSSL.read(buffer);
		  			// The expected closing reply depends on what was sent. After an image it must
		  			// be at least 9 chars with buffer[5] equal to 27. After ACKs it must be at
		  			// least 5 chars with buffer[1] equal to 27.
		  			if (iImgLen > 0)
		  			{
		  				if (iBytesRead2 < 9 || buffer[5] != 27)
		  				{
		  					iRtn = 1;
		  					return;
		  				}
		  			}
		  			else
		  			{
		  				if (iBytesRead2 < 5 || buffer[1] != 27)
		  				{
		  					iRtn = 1;
		  					return;
		  				}			  				
		  			}
		  		}
		  		catch (IOException e)
		  		{
		  			iRtn = 1;
		  			return;
		  		}
			
				// Success is set before closing, so an exception while closing turns it back into
				// 1.
				iRtn = 0;
				try {
					ssls.close();
					sock.close();
				}catch (Exception e) {
					iRtn = 1;
				}
			}
		} catch (IOException e) {
			iRtn = 1;
		}
	}
}
