/*
 * Opens a TLSv1.2 connection and sends a message, optional partly encrypted card data and an
 * optional signature image, then waits for a single reply line. The message and card data go
 * through the TLS stream. The image bytes are written straight to the underlying socket, outside
 * TLS. strGubun picks the reply stream: the TLS stream for "DOWNLOAD", the raw socket for anything
 * else. The static iRtn ends as -23 for setup failure, 1 when a send fails or no non-empty line
 * arrives, and 0 with the reply in bytRecvData.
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

public class KisHWTcpClient {
	public static int iRtn;
	public byte bytRecvData[];
	/**
	 * Set this before run. The comparison is exact and case-sensitive, so null or any other value
	 * selects the raw socket reader.
	 */
	public String strGubun;
	private String host;	// 승인 접속 IP주소.
	private int port;	// 승인 접속 Port
	private byte[] bytSendData;		// 전송할 data
	private int iSendLen;			// 전송길이
	private byte[] bytImgData;		// 전송할 서명이미지
	private int iImgLen;			// 전송길이
	private byte[] bytCardEncryptData;	// 전송할 부분 암호화 IC카드 data
	private int iCardEncryptLen;		// 전송길이
	/**
	 * Constructor
	 * @param IPADDRESS -- IPAddress
	 * @param PORT -- Port Number
	 * @param szData -- 전송할 전문데이타
	 * @param bufSize -- 전송할 전문의 길이
	 * @param ImgData -- 전송할 이미지 데이타 배열
	 * @param ImgSize -- 전송할 이미지 데이타 배열 길이
	 * @param CardEncryptData -- 부분 암호화 IC카드 데이타
	 * @param CardEncryptLen -- 부분 암호화 IC카드 데이타 길이
	 * @param szReData -- 응답 전문데이타
	 */
	public KisHWTcpClient(String IPADDRESS, int PORT, byte[] szData, int bufSize, byte[] ImgData, int ImgSize, byte[] CardEncryptData, int CardEncryptLen, byte[] szReData) {
	  this.host = IPADDRESS;
	  this.port = PORT;
      this.bytSendData = szData;
      this.iSendLen = bufSize;
      this.bytImgData = ImgData;
      this.iImgLen = ImgSize;
      this.bytCardEncryptData = CardEncryptData;
      this.iCardEncryptLen = CardEncryptLen;
    }

	public void run(){
      iRtn = 999;
      int i = 0;
      String strRecvData = "";
      // Cleared first, so an early return leaves an empty reply rather than a previous one.
      bytRecvData="".getBytes();
      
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
          // A 5000 ms connect limit. Failure here, or in the handshake, gives -23.
          sock.connect(adr, 5000);
          // create SSL Socket
          ssls = (SSLSocket)sslsf.createSocket(sock,this.host, this.port,true);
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
	  		// The 20 s timeout on the underlying socket applies to both readers created below.
	  		sock.setSoTimeout(20000);
	  	}catch (Exception e) {
	  		iRtn = -23;
	  		return;
	  	}
	  	
		try {
			for(i=0;i<iSendLen;i++)
				boSSL.write(this.bytSendData[i]);
			
			// An interrupt during either 50 ms pause throws InterruptedException, which the outer
			// catch turns into iRtn 1.
			Thread.sleep(50);
			
			// A length of zero or less skips the card data. A length larger than the array throws
			// and ends with iRtn 1.
			if (this.iCardEncryptLen > 0)
			{
				for(i=0;i<iCardEncryptLen;i++)
					boSSL.write(this.bytCardEncryptData[i]);
			}
			
			Thread.sleep(50);
			
			if (this.iImgLen > 0)
			{
				// These bytes go to boSOCK, the raw socket, and bypass the TLS stream used for the
				// message.
				for(i=0;i<iImgLen;i++)
					boSOCK.write(this.bytImgData[i]);
			}
			
	  		// boSSL is flushed only here, so the message and card data stay in its buffer through
	  		// both pauses unless they exceed its default 8192-byte size.
	  		boSSL.flush();
	  		boSOCK.flush();
	  	} catch (Exception e) {
	  		iRtn = 1;
	  		return;
	  	}
	  	
	  	BufferedReader biSOCK 	= null;
	  	BufferedReader biSSL 	= null;
	  	try {
	  		// Both readers wrap the same connection, and only one is used per run, chosen by
	  		// strGubun.
	  		biSOCK 	= new BufferedReader(new InputStreamReader(sock.getInputStream(), "euc-kr"));
	  		biSSL 	= new BufferedReader(new InputStreamReader(ssls.getInputStream(), "euc-kr"));
	  		i = 0;
	  	}catch (IOException e) {
	  		iRtn = 1;
	  		return;
	  	}
	  	// Repeats while readLine returns an empty line, up to 201 attempts 100 ms apart. A null at
	  	// end of stream also ends the loop, since null is not equal to "".
	  	while("".equals(strRecvData) && i <= 200)
	  	{
	  		try {
	  			if ("DOWNLOAD".equals(this.strGubun))
	  			{
	  				strRecvData = biSSL.readLine();
	  			}
	  			else
	  			{
	  				strRecvData = biSOCK.readLine();
	  			}
			}catch (IOException e) {
				iRtn = 1;
				break;
			}
	  		// The 1 set on interrupt is overwritten by the final check below.
	  		try { Thread.sleep(100); } catch(InterruptedException e) {iRtn = 1;}
			i++;
  		}
	  	
	  	if(strRecvData == null || strRecvData.equals(""))
			{
			this.bytRecvData = "".getBytes();
			iRtn = 1;
			}
		else
		{
			// The stored reply lacks the line terminator that readLine strips, and it is encoded
			// with the platform default charset.
			this.bytRecvData = strRecvData.getBytes();
			iRtn = 0;
	  	}

		try {
			ssls.close();
			sock.close();
		}catch (Exception e) {
		}
	}
}
