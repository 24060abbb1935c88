/*
 * Stand-in helper of the VAN SDK stand-ins whose SDK only carries the caller's own message: sends
 * the bytes to the host and port given and returns what comes back until the server closes the
 * connection (null when it cannot be reached, an empty array when nothing comes back). The VAN
 * stand-in server does not speak these VANs' messages and closes such connections unanswered.
 */
package standin.van;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class VanSocket {

	public static byte[] exchange(String host, int port, byte[] request) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), 5000);
			socket.setSoTimeout(15000);
			socket.getOutputStream().write(request);
			socket.getOutputStream().flush();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			InputStream in = socket.getInputStream();
			byte[] buffer = new byte[2048];
			int read;
			try {
				while ((read = in.read(buffer)) > 0) {
					answer.write(buffer, 0, read);
				}
			} catch (java.net.SocketTimeoutException e) {
				// what came before the timeout is the answer
			}
			return answer.toByteArray();
		} catch (Exception e) {
			System.out.println("VAN SDK stand-in: " + host + ":" + port + " " + e);
			return null;
		}
	}
}
