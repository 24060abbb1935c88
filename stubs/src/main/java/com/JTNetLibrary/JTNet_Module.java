/*
 * Stand-in for the JTNET VAN SDK class JTNet_Module (its native library is not available).
 * AuthProc sends the message JTNET's classes built to the host and port given and copies the
 * answer into the caller's buffer; GF_Encrypt, whose cipher is not available, copies the data
 * unenciphered. Both return the number of bytes written.
 */
package com.JTNetLibrary;

import standin.van.VanSocket;

public class JTNet_Module {

	public int AuthProc(String host, int port, byte[] message, byte[] recv) {
		byte[] answer = VanSocket.exchange(host, port, message);
		if (answer == null) {
			return 0;
		}
		int length = Math.min(answer.length, recv.length);
		System.arraycopy(answer, 0, recv, 0, length);
		return length;
	}

	public int GF_Encrypt(byte[] data, byte[] out) {
		int length = Math.min(data.length, out.length);
		System.arraycopy(data, 0, out, 0, length);
		return length;
	}
}
