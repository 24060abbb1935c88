package com.skt.jerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsOpen;

import org.json.JSONObject;

import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import standin.device.PrinterFile;
import standin.device.StandIn;

/**
 * A mobile order client of the POS's local server on 127.0.0.1:8060. Each call runs on its own thread while the host
 * runs the app's main looper, as the servlets hand work to the main thread and to the app's services and wait.
 */
final class Mobile {
	private final Host m_host;
	private final ExecutorService m_pool = Executors.newCachedThreadPool();
	/** The auth-token header of the servlet calls, once logged in. */
	String m_strToken;

	/** MainPage starts the server on a thread of its own (retrying while the port is still held): waits until it listens. */
	Mobile(Host host) {
		m_host = host;
		assertTrue("the local server does not listen on 8060", host.until(Mobile::listens, Runs.WAIT));
	}

	private static boolean listens() {
		try (Socket socket = new Socket("127.0.0.1", 8060)) {
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/**
	 * The POS a mobile client talks to: registered and restored, the owner logged in (MainPage starts the server),
	 * today's store opened as the POS's open view records it; the mobile order service (MP) paid or not.
	 */
	static Mobile pos(Host host, boolean isPaid) throws Exception {
		StandIns.backend().setServicePaid("MP", isPaid);
		Runs.home(host);
		return new Mobile(host);
	}

	/**
	 * Gives the backend stand-in (one per JVM) the seed's tables again: what an earlier test's POS synced up (sales,
	 * today's store open) would otherwise come back with the next registration's restore.
	 */
	static void reseed() throws Exception {
		StandIns.reseed();
	}

	void openStore() {
		Date now = new Date();
		new DbReqSetStoreDailyStsOpen(m_host.app(), 0, new SimpleDateFormat("yyyyMMdd").format(now),
				new SimpleDateFormat("HHmmss").format(now), 0, 1L, null).execute();
	}

	/** Logs the owner in with the seed's password and keeps the token for the next calls. */
	void login() throws Exception {
		JSONObject answer = call("login", "userid", "owner", "password", "1234");
		assertEquals(answer.toString(), 200, code(answer));
		m_strToken = answer.getString("auth_token");
	}

	/** Runs a blocking call off the main thread, running the main looper until it ends. */
	<T> T await(Callable<T> call) throws Exception {
		Future<T> future = m_pool.submit(call);
		long end = System.currentTimeMillis() + 60000;
		while (!future.isDone() && System.currentTimeMillis() < end) m_host.idle(20);
		return future.get(1, TimeUnit.MILLISECONDS);
	}

	/** The whole answer to a raw HTTP request. */
	static String exchange(String request) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", 8060)) {
			OutputStream out = socket.getOutputStream();
			out.write(request.getBytes(StandardCharsets.UTF_8));
			out.flush();
			return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String post(String path, String token, String contentType, String body) {
		return "POST " + path + " HTTP/1.1\r\nHost: 127.0.0.1:8060\r\n" + (token == null ? "" : "auth-token: " + token + "\r\n")
				+ "Content-Type: " + contentType + "\r\nContent-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + body;
	}

	static String body(String answer) {
		return answer.substring(answer.indexOf("\r\n\r\n") + 4);
	}

	/** A servlet's answer to a form post (name, value, ...), sent with the auth token once logged in. */
	String send(String servlet, Object... nameValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
		}
		String request = post("/servlet/ppos/" + servlet, m_strToken, "application/x-www-form-urlencoded", form.toString());
		return body(await(() -> exchange(request)));
	}

	JSONObject call(String servlet, Object... nameValues) throws Exception {
		return new JSONObject(send(servlet, nameValues));
	}

	/** A servlet's JSON answer to a JSON body, as the CRM tablet and the back office send (crmApi, pushEvent). */
	JSONObject callJson(String servlet, String json) throws Exception {
		String request = post("/servlet/ppos/" + servlet, null, "application/json", json);
		return new JSONObject(body(await(() -> exchange(request))));
	}

	static int code(JSONObject answer) throws Exception {
		return answer.getJSONObject("result").getInt("code");
	}

	/** Where the kitchen printer stand-in (127.0.0.1:9100, the seed's kitchen printer) has written up to now. */
	static long printerMark() {
		return PrinterFile.of("tcp-" + StandIn.TCP_PRINTER_PORT).getFile().length();
	}

	/** What the kitchen printer printed since mark, once it shows the expected text (or after 15 s). */
	String printedSince(long mark, String expected) throws Exception {
		String text = "";
		long end = System.currentTimeMillis() + 15000;
		while (!text.contains(expected) && System.currentTimeMillis() < end) {
			m_host.idle(100);
			try (RandomAccessFile file = new RandomAccessFile(PrinterFile.of("tcp-" + StandIn.TCP_PRINTER_PORT).getFile(), "r")) {
				byte[] bytes = new byte[(int) Math.max(0, file.length() - mark)];
				file.seek(mark);
				file.readFully(bytes);
				text = new String(bytes, StandardCharsets.UTF_8);
			}
		}
		return text;
	}
}
