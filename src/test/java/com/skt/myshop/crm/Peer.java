package com.skt.myshop.crm;

import com.skt.myshop.Host;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other device of a POS / customer-tablet pair, at the address the app is given for it (the gateway URL): its
 * local server's crmApi takes the app's messages and answers as that server does for a message it handles
 * ({"result":{"code":200}}); send() posts the other device's messages to the app's own local server
 * (127.0.0.1:8060/servlet/ppos/crmApi), as that device would, while the host runs the app's main looper.
 */
final class Peer implements AutoCloseable {
	private final Host m_host;
	private final HttpServer m_server;
	private final BlockingQueue<String> m_received = new LinkedBlockingQueue<>();
	private final ExecutorService m_pool = Executors.newCachedThreadPool();

	Peer(Host host) throws Exception {
		m_host = host;
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_server.createContext("/servlet/ppos/crmApi", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = "{\"result\":{\"code\":200}}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
			m_received.add(body);	// once answered, as the app goes on from the answer
		});
		m_server.start();
	}

	/** The address the app is given for this device. */
	String url() {
		return "http://127.0.0.1:" + m_server.getAddress().getPort();
	}

	/** The next message the app sent to this device with that msgtype (others before it are dropped), or null. */
	JSONObject take(String msgType, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			String body = m_received.poll(10, TimeUnit.MILLISECONDS);
			if (body == null) m_host.idle(50);
			else if (msgType.equals(new JSONObject(body).optString("msgtype"))) {
				m_host.idle(300);	// the app takes the answer before this device's next message
				return new JSONObject(body);
			}
		}
		return null;
	}

	/** Posts a message of this device to the app's local server; the server's answer. */
	JSONObject send(JSONObject message) throws Exception {
		return send("crmApi", message);
	}

	/** Posts a JSON body to a servlet of the app's local server, as this device would; the server's answer. */
	JSONObject send(String servlet, JSONObject message) throws Exception {
		Future<String> answer = m_pool.submit(() -> {
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:8060/servlet/ppos/" + servlet).openConnection();
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = con.getOutputStream()) {
				out.write(message.toString().getBytes(StandardCharsets.UTF_8));
			}
			return new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		});
		long end = System.currentTimeMillis() + 40000;
		while (!answer.isDone() && System.currentTimeMillis() < end) m_host.idle(20);
		return new JSONObject(answer.get(1, TimeUnit.MILLISECONDS));
	}

	@Override
	public void close() {
		m_server.stop(0);
		m_pool.shutdownNow();
	}
}
