package com.skt.myshop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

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
		trustStandInCa();
		s_backend = ShopBackend.start(0);
		System.setProperty("myshop.server", s_backend.getHost());
		s_van = VanServer.start(0);
		System.setProperty("myshop.van", "127.0.0.1:" + s_van.getPort());
		// a test of the sandbox that runs without the stand-ins may have loaded the app's URLs first
		com.skt.myshop.assist.CONFIG.refreshURL(s_backend.getHost(), com.skt.myshop.assist.BUILDS.API_PREFIX);
		try {
			s_printer = TcpPrinter.start(StandIn.TCP_PRINTER_PORT);
		} catch (IOException e) {
			// another sandbox of this JVM already listens there
		}
	}

	/** The host trusts the CA of the backend stand-in's certificate, as a device trusts its servers' CA. */
	private static void trustStandInCa() throws Exception {
		File store = new File(System.getProperty("app.target", "target"), "standin-ca.p12");
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(null, null);
		try (FileInputStream in = new FileInputStream("001_com/src/main/assets/crt/ca20130814.crt")) {
			keyStore.setCertificateEntry("standin-ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		try (FileOutputStream out = new FileOutputStream(store)) {
			keyStore.store(out, "standin".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	public static ShopBackend backend() {
		return s_backend;
	}

	/**
	 * Gives the backend stand-in (one per JVM) the seed's tables and lists again: what an earlier test's POS synced up
	 * (sales, the store opened) would otherwise come back with the next registration's restore.
	 */
	public static void reseed() throws Exception {
		File file = new File("stubs/data/shop-seed.json");
		stubs.backend.ShopData seed = new stubs.backend.ShopData(file);
		stubs.backend.ShopData data = s_backend.getData();
		synchronized (data) {
			for (String strTable : data.tableNames()) {
				data.rows(strTable).clear();
				data.rows(strTable).addAll(seed.rows(strTable));
			}
			// the customers', coupons' and credit lists too (points used or saved by an earlier test)
			try (java.io.Reader reader = new java.io.InputStreamReader(new FileInputStream(file), "UTF-8")) {
				for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry
						: com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
					if (!entry.getValue().isJsonArray()) continue;
					com.google.gson.JsonArray array = data.array(entry.getKey());
					while (array.size() > 0) array.remove(0);
					array.addAll(entry.getValue().getAsJsonArray());
				}
			}
		}
	}

	public static File devices() {
		return StandIn.dir();
	}
}
