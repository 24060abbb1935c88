/*
 * Sends one request to a TCP peer and returns its reply, with two static string checks alongside.
 * sendData sends the request ending in CR, reads a reply up to CR, answers with CTACK and CR,
 * reads one more block, then closes. Failures come back as short ASCII codes in place of a reply,
 * so callers must tell a code from real data.
 */
package com.braveto.kcs.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class EchoClient extends Thread{	
	
	/**
	 * Maps null, blank text and the literal text null to the empty string, ignoring surrounding
	 * spaces for that test; any other value is returned untrimmed.
	 */
	public static String NVL(String param) {
		if(param == null || param.trim().equals("") || param.trim().equals("null")) {
			return "";
		}else { 
			return param;
		}
	}	
	
	/**
	 * True only when NVL(param) parses as an int; empty input, surrounding spaces such as " 12 "
	 * and values past the int range such as 3000000000 all give false.
	 */
	public static boolean isNumeric(String param) {
		boolean ret = true;
		try{
			Integer.parseInt(NVL(param));
		}catch (NumberFormatException e) {
			ret = false;
		}	
		return ret;		
	}
	
	public byte[] sendData(byte[] byteData, String ip,int port) {
		Socket clientSocket = null;

		byte[] buf = new byte[2506];
		byte[] bufEOT = new byte[2506];

		String ACK = "CTACK";
		
		// Socket Open !!
		clientSocket = new Socket();
		SocketAddress socketAddress = new InetSocketAddress(ip, port);
		
		try {	
			byte[] sendbyte 	= byteData;
			// Connect waits at most 5 seconds; the read timeout set below bounds each later read,
			// and a timeout while reading the reply ends in the -1 code.
			clientSocket.connect(socketAddress, 5000);
			int sk_time_out  = 15000;  // 소캣을 15초간만 대기 한다. 0은 무한대기. 
			
			// 소켓타임 설정(타임아웃)
			clientSocket.setSoTimeout(sk_time_out);					
			System.out.println(clientSocket + ": 연결됨");
			
			BufferedOutputStream out = new BufferedOutputStream(clientSocket.getOutputStream());
			BufferedInputStream in   = new BufferedInputStream(clientSocket.getInputStream());

			// 1. 전문전송
			System.out.println("====전문전송 Start====");
			System.out.println("전송전  길이[" + sendbyte.length + "]");
			System.out.println("전송전 [" + new String(sendbyte) + "]");
			out.write(sendbyte);
			out.flush();
			System.out.println("\r 전송전 길이 : " + sendbyte.length);
			out.write("\r".getBytes()); 
			out.flush();
			System.out.println("====전문전송 End  ====");
			
			try {
			System.out.println("====전문수신 Start====");
			// the reply may come in several reads; it ends with CR
			int nRead = 0, n;
			// Stops at a trailing CR, a full 2506-byte buffer, or end of stream; chunks of 100 and
			// 50 bytes ending in CR give nRead 150, and the CR stays in the result.
			while(nRead < buf.length && (n = in.read(buf, nRead, buf.length - nRead)) > 0){
				nRead += n;
				if(buf[nRead - 1] == '\r')
					break;
			}
			buf = Arrays.copyOf(buf, nRead);
			if(buf != null){
				System.out.println("수신데이터:["+new String(buf)+"]");
				
			}
			System.out.println("====전문수신 End====");
			}catch(Exception e){
				 // A failed reply read returns -1 at once; the finally block still closes the
				 // socket.
				 buf = "-1".getBytes();
				 return buf;
			}

			try {
			// 2. ACK 전송
			if(buf != null){			
				System.out.println("====ACK전송 Start====");
				out.write(ACK.getBytes());
				out.flush();
				out.write("\r".getBytes());
				out.flush();
				System.out.println("====ACK전송 End====");			
			}
			}catch(Exception e){
				 buf = "-2".getBytes();
				 return buf;
			}

			try {
			// 3. EOT 수신
			in.read(bufEOT);
			if(bufEOT != null){			
				System.out.println("====EOT수신 Start====");			
				System.out.println("수신데이터:["+new String(bufEOT)+"]");				
				System.out.println("====EOT수신 End====");							
			}
			}catch(Exception e){
				 buf = "-3".getBytes();
				 return buf;
			}			

			// 4. 연결끊기
			clientSocket.close();
			System.out.println(clientSocket + ": 연결 종료");
			
		}catch(UnknownHostException ex){
			System.out.println("소켓 연결 실패 (" + ex.getMessage() + ")");
			// Connection and stream failures outside the inner blocks give -4.
			buf = "-4".getBytes();
		}catch(SocketTimeoutException ex1){
			System.out.println("sock 연결 종료 (" + ex1.getMessage() + ")");
			buf = "-4".getBytes();
		}catch(IOException ex2){
			System.out.println("연결 종료1 (" + ex2.getMessage() + ")");							
			buf = "-4".getBytes();
		}catch(Exception ex3){
			ex3.printStackTrace();
			System.out.println("연결 종료2 (" + ex3.getMessage() + ")");							 				
		}finally {
			if (clientSocket != null) {
			 try {
			  clientSocket.close();
			 } catch (IOException e2) {
			 }
			}
		}
		
		return buf;
	}	
	

	
}
