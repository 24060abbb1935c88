package com.skt.myshop;

import java.io.File;
import java.io.IOException;

import standin.device.StandIn;
import standin.device.TcpPrinter;
import standin.van.VanServer;
import stubs.backend.ShopBackend;

/**
 * Starts the stand-in servers on 127.0.0.1 once per Robolectric sandbox and points the app at them through the
 * settings the code reads (myshop.server, myshop.van, myshop.stub.dir). Must run before any app class that reads a
 * host (BUILDS, VanConfig) is loaded.
 */
public final class StandIns {
	private static ShopBackend s_backend;
	private static VanServer s_van;
	private static TcpPrinter s_printer;

	private StandIns() {
	}

	public static synchronized void start() throws Exception {
		if (s_backend != null) return;
		File devices = new File(System.getProperty("app.target", "target"), "stub-devices");
		devices.mkdirs();
		System.setProperty("myshop.stub.dir", devices.getAbsolutePath());
		s_backend = ShopBackend.start(0);
		System.setProperty("myshop.server", s_backend.getHost());
		s_van = VanServer.start(0);
		System.setProperty("myshop.van", "127.0.0.1:" + s_van.getPort());
		try {
			s_printer = TcpPrinter.start(StandIn.TCP_PRINTER_PORT);
		} catch (IOException e) {
			// another sandbox of this JVM already listens there
		}
	}

	public static ShopBackend backend() {
		return s_backend;
	}

	public static File devices() {
		return StandIn.dir();
	}
}
