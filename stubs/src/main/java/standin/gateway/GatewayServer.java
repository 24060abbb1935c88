/*
 * Stand-in for the relay gateway through which remote clients reach a POS's local server (Jerry):
 * a TCP server on 127.0.0.1 that takes the POS's outbound connections ("{GaTeWaY" + 8-byte POS
 * uid, answered "GaTeWaY}"), keeps them alive with pings ('[' answered ']') and relays a client's
 * raw HTTP request over one of them ('|' then the request; the answer is read until the POS
 * closes the connection). The back office stand-in names it in getGwSetting when its address is
 * put in the seed's "gateways" list.
 */
package standin.gateway;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GatewayServer implements Runnable {
	private static final byte[] IN_SIGNATURE = "{GaTeWaY".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] OUT_SIGNATURE = "GaTeWaY}".getBytes(StandardCharsets.US_ASCII);
	private static final int PING_INTERVAL = 3000;

	private static class Line {
		Socket socket;
		long posUid;
	}

	private final ServerSocket m_server;
	/** Registered idle connections, oldest first. */
	private final List<Line> m_lines = new ArrayList<>();

	private GatewayServer(ServerSocket server) {
		m_server = server;
	}

	/** Listens on 127.0.0.1:port (0: any free port, see getPort). */
	public static GatewayServer start(int port) throws IOException {
		GatewayServer gateway = new GatewayServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		Thread accept = new Thread(gateway, "Gateway-" + gateway.getPort());
		accept.setDaemon(true);
		accept.start();
		Thread ping = new Thread(gateway::pingLoop, "GatewayPing-" + gateway.getPort());
		ping.setDaemon(true);
		ping.start();
		return gateway;
	}

	public int getPort() {
		return m_server.getLocalPort();
	}

	/** "127.0.0.1:port", as getGwSetting lists a gateway. */
	public String getAddress() {
		return "127.0.0.1:" + getPort();
	}

	public void close() throws IOException {
		m_server.close();
	}

	/** Waits up to timeoutMillis for a POS to register; true when one with this uid is connected. */
	public synchronized boolean waitForPos(long posUid, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (take(posUid, false) == null && System.currentTimeMillis() < end) {
			wait(100);
		}
		return take(posUid, false) != null;
	}

	/** Sends a raw HTTP request to the POS over an idle connection and returns its whole answer. */
	public String relay(long posUid, String request) throws IOException, InterruptedException {
		Line line;
		synchronized (this) {
			if (!waitForPos(posUid, 10000)) throw new IOException("POS " + posUid + " is not connected");
			line = take(posUid, true);
		}
		Socket socket = line.socket;
		socket.setSoTimeout(60000);
		socket.getOutputStream().write('|');
		socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
		socket.getOutputStream().flush();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		InputStream in = socket.getInputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			answer.write(buffer, 0, n);
		}
		socket.close();
		return new String(answer.toByteArray(), StandardCharsets.UTF_8);
	}

	private Line take(long posUid, boolean isRemove) {
		for (Line line : m_lines) {
			if (line.posUid == posUid) {
				if (isRemove) m_lines.remove(line);
				return line;
			}
		}
		return null;
	}

	@Override
	public void run() {
		while (!m_server.isClosed()) {
			try {
				Socket socket = m_server.accept();
				socket.setSoTimeout(10000);
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] signature = new byte[IN_SIGNATURE.length];
				in.readFully(signature);
				if (!java.util.Arrays.equals(signature, IN_SIGNATURE)) {
					socket.close();
					continue;
				}
				Line line = new Line();
				line.socket = socket;
				line.posUid = in.readLong();
				socket.getOutputStream().write(OUT_SIGNATURE);
				synchronized (this) {
					m_lines.add(line);
					notifyAll();
				}
			} catch (IOException e) {
				// closed by close(), or the POS dropped the connection during the handshake
			}
		}
	}

	/** The POS drops a connection that is not pinged within 9 seconds; a dead one is dropped here. */
	private void pingLoop() {
		while (!m_server.isClosed()) {
			try {
				Thread.sleep(PING_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				for (Line line : new ArrayList<>(m_lines)) {
					try {
						line.socket.getOutputStream().write('[');
						if (line.socket.getInputStream().read() != ']') throw new IOException("no pong");
					} catch (IOException e) {
						m_lines.remove(line);
						try {
							line.socket.close();
						} catch (IOException e2) {
							// already closed
						}
					}
				}
			}
		}
	}
}
