/*
 * Starts a gateway relay on a system-chosen port, lists it in the backend's gateway list and
 * registers the POS. It then probes what comes up: form servlets, asset files with ETag
 * revalidation, a 404 for an unknown servlet, a request relayed through the gateway, and the UDP
 * discovery answers on port 9898. tearDown closes the host, removes entry 0 of the backend's
 * gateway list and closes the relay.
 */
package com.skt.jerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.response.DStorePos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.gateway.GatewayServer;

/** The local server as MainPage starts it: servlets and asset files on 8060, the gateway relay, the UDP discovery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JerryServerTest {
	private Host m_host;
	private GatewayServer m_gateway;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		if (m_gateway != null) {
			StandIns.backend().getData().array("gateways").remove(0);
			m_gateway.close();
		}
	}

	@Test
	public void mainPageStartsTheServerItsGatewayLinkAndDiscovery() throws Exception {
		m_host = Runs.host();
		// Port 0 lets the system pick a free port, and getAddress carries the chosen one.
		m_gateway = GatewayServer.start(0);
		JsonArray gateways = StandIns.backend().getData().array("gateways");
		// The gateway is listed before Runs.register runs.
		gateways.add(m_gateway.getAddress());
		Runs.register(m_host);
		Mobile mobile = new Mobile(m_host);

		// a servlet of the app's class path, an asset file with its ETag, an unknown servlet
		assertTrue(mobile.send("svrInfo").contains("\"ServerIP\":\"" + StandIns.backend().getHost() + "\""));
		// Raw requests go through await so the main looper keeps running while the server answers.
		String page = mobile.await(() -> Mobile.exchange("GET /mobilePOS/table_setting.html HTTP/1.1\r\n\r\n"));
		assertTrue(page, page.startsWith("HTTP/1.1 200 OK") && page.contains("Content-Type: text/html; charset=UTF-8") && page.contains("<html"));
		// Takes the text after the six characters of "Etag: " up to the line end; trim drops the
		// trailing carriage return.
		String etag = page.substring(page.indexOf("Etag: ") + 6, page.indexOf("\n", page.indexOf("Etag: "))).trim();
		String again = mobile.await(() -> Mobile.exchange("GET /mobilePOS/table_setting.html HTTP/1.1\r\nIf-None-Match: " + etag + "\r\n\r\n"));
		// Sending the same tag back in If-None-Match gets 304 instead of the page.
		assertTrue(again, again.startsWith("HTTP/1.1 304"));
		// An unknown servlet is answered with an HTTP/1.0 status line, unlike the asset's
		// HTTP/1.1.
		assertTrue(mobile.await(() -> Mobile.exchange("GET /servlet/ppos/noSuchServlet HTTP/1.1\r\n\r\n")).startsWith("HTTP/1.0 404"));

		// the gateway named by the back office relays a remote client's request to this POS
		long posUid = DStorePos.getInstance(m_host.app()).getPosUid();
		// Waits up to 20 s for the POS to link to the gateway under its pos uid before relaying.
		assertTrue(mobile.await(() -> m_gateway.waitForPos(posUid, 20000)));
		String relayed = mobile.await(() -> m_gateway.relay(posUid, "GET /servlet/ppos/getStorePosInfo HTTP/1.0\r\n\r\n"));
		assertTrue(relayed, relayed.contains("\"store_name\":\"테스트 식당\""));

		// discovery: one answer for each IPv4 address of the machine but loopback
		Set<String> expected = new HashSet<>();
		// Every non-loopback IPv4 address of all interfaces gives one expected answer string.
		for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(nif.getInetAddresses())) {
				if (address instanceof Inet4Address && !address.isLoopbackAddress()) expected.add("Leave me alone;" + address.getHostAddress() + ";JerryJerryGoGo!");
			}
		}
		Set<String> answers = new HashSet<>();
		try (DatagramSocket socket = new DatagramSocket()) {
			// Each receive waits up to 1.5 s, and the first silence ends the endless loop through
			// SocketTimeoutException.
			socket.setSoTimeout(1500);
			byte[] request = "Show me your IP".getBytes();
			socket.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), 9898));
			// One buffer is reused, so each answer is cut to the received length.
			DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
			while (true) {
				socket.receive(reply);
				answers.add(new String(reply.getData(), 0, reply.getLength()));
			}
		} catch (SocketTimeoutException e) {
			// every answer is in
		}
		// Sets ignore the order of answers and any repeats.
		assertEquals(expected, answers);
	}
}
