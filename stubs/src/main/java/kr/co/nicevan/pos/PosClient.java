/*
 * Stand-in for the NICE VAN SDK class PosClient (the SDK is not available): service sends the
 * message NiceVan built to the host and port given and returns the answer. Failures come back as
 * the module codes NiceVan reads: "-1" no connection, "-3" nothing received.
 */
package kr.co.nicevan.pos;

import standin.van.VanSocket;

public class PosClient {

	public byte[] service(String ip, int port, byte[] request) {
		byte[] answer = VanSocket.exchange(ip, port, request);
		if (answer == null) {
			return "-1".getBytes();
		}
		return answer.length == 0 ? "-3".getBytes() : answer;
	}
}
