/*
 * Stand-in for the KOVAN VAN SDK class TcpClient (the SDK, its cipher and its compression are not
 * available). dload or EncryptTrans prepares a request for a host and port, run sends it and keeps
 * the answer. This plain stand-in sends KoVan's message unenciphered and gives the signature as
 * Base64 text in place of the SDK's compressed form.
 */
package com.kovan;

import java.nio.charset.Charset;
import java.util.Base64;

import standin.van.VanSocket;

public class TcpClient {
	private static final Charset MS949 = Charset.forName("MS949");

	private String m_strHost = "";
	private int m_nPort;
	private byte[] m_request = new byte[0];
	private byte[] m_response;
	private String m_strSign = "";

	/** Prepares the download of a business's terminal keys: business no., terminal id, site code. */
	public void dload(String ip, int port, String bizNo, String dptId, String siteCode) {
		m_strHost = ip;
		m_nPort = port;
		m_request = ("DL" + siteCode + bizNo + dptId).getBytes(MS949);
	}

	/** Prepares a payment message; 0 when it was taken. */
	public int EncryptTrans(String ip, int port, String msg, String signKey, int signFlag) {
		m_strHost = ip;
		m_nPort = port;
		m_request = msg.getBytes(MS949);
		return 0;
	}

	public void run() {
		byte[] answer = VanSocket.exchange(m_strHost, m_nPort, m_request);
		m_response = answer == null || answer.length == 0 ? null : answer;
	}

	public String get_respmsg() {
		return m_response == null ? "" : new String(m_response, MS949);
	}

	public byte[] get_byte_respmsg() {
		return m_response;
	}

	public void kovan_compress(byte[] sign) {
		m_strSign = Base64.getEncoder().encodeToString(sign);
	}

	public String get_SignString() {
		return m_strSign;
	}
}
