package com.skt.myshop.payment;

import android.content.Intent;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.device.PrinterFile;
import stubs.backend.ShopData;

/**
 * The steps of the payment tests before they pay, as a user takes them: the POS registered and restored, its
 * devices set as the settings pages save them (receipt printer: the card terminal with printer, KCP-C9100 on USB,
 * product list on receipts; store points used), the owner logged in, the store opened from
 * the slide menu, the table map on screen (the sale tile is behind the billing check: its page is started directly).
 */
final class Till {
	private Till() {
	}

	/**
	 * The stand-in backend lives as long as the JVM and a payment changes it (the POS settings, the store's daily
	 * state, sales and settlements up-synced; customers' points, coupons, credit, OK Cashbag cards): its tables and
	 * those lists as they are now, put back by the returned step when the test ends, so the next test registers the
	 * same store.
	 */
	static Runnable snapshot() {
		ShopData data = StandIns.backend().getData();
		Map<String, List<JsonObject>> tables = new HashMap<>();
		for (String strTable : data.tableNames()) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject row : data.rows(strTable)) rows.add(row.deepCopy());
			tables.put(strTable, rows);
		}
		Map<String, JsonArray> lists = new HashMap<>();
		for (String strKey : LISTS) lists.put(strKey, data.array(strKey).deepCopy());
		return () -> {
			for (String strTable : data.tableNames()) {
				List<JsonObject> rows = data.rows(strTable);
				rows.clear();
				if (tables.containsKey(strTable)) rows.addAll(tables.get(strTable));
			}
			for (String strKey : LISTS) {
				JsonArray array = data.array(strKey);
				while (array.size() > 0) array.remove(0);
				array.addAll(lists.get(strKey));
			}
		};
	}

	private static final String[] LISTS = { "customers", "coupons", "creditCustomers", "ocbAccounts" };

	static void open(Host host) throws Exception {
		open(host, "DPMT");
		host.start(new Intent().setClassName(host.app(), "com.skt.myshop.sale.page.SalesPage"));
		expect(host, "SalesPage");
	}

	/** Up to the opened store on MainPage, the POS selling in the given sale type (DPMT tables, CAT amount only). */
	static void open(Host host, String strSaleTp) throws Exception {
		Runs.register(host);
		DStorePos pos = DStorePos.getInstance(host.app());
		pos.setSaleTpCd(strSaleTp);
		pos.setRcptPrintCd("KCP-C9100");
		pos.setRcptPrintYn(true);
		pos.setRcptPrintTp("2");	// receipts with the product list
		pos.setStorePntUseYn(true);
		pos.setVanPw("1234");
		pos.commit(host.app());
		DStorePosCfg cfg = DStorePosCfg.getInstance(host.app());
		cfg.setRcpPrintComport("USB");
		cfg.commit(host.app());
		if (!Runs.login(host, "owner", "1234")) throw new AssertionError("the owner's login was refused");
		host.tap("확인");	// the unpaid-service notice
		expect(host, "ServiceRequestConfirmPage");
		host.back();
		expect(host, "MainPage");
		host.tap("BT_MAIN_SLIDE_OPEN_LEAD_2");
		expect(host, "BT_MAIN_SLIDE_OPEN_REG");
		host.tap("BT_MAIN_SLIDE_OPEN_REG");
		expect(host, "예");
		host.tap("예");
		expect(host, "영업이 개시되었습니다.");
		host.tap("확인");
	}

	/** Table n's order of 김치찌개 (8,000) and 콜라 (2,000) sent to the kitchen, then the table opened again to pay. */
	static void order(Host host, String strTable) {
		host.tap(strTable);
		expect(host, "OrderPage");
		expect(host, "김치찌개");
		host.tap("김치찌개");
		host.tap("음료");
		expect(host, "콜라");
		host.tap("콜라");
		host.tap("BTN_COMPLETE_ORDER");
		expect(host, "SalesPage");
		// the table map takes no tap within a second of the last one
		for (int i = 0; i < 5 && !host.waitFor("OrderPage", 3000); i++) host.tap(strTable);
		expect(host, "10,000");
	}

	/** Keys of a payment page's keypad: digits and "00". */
	static void keys(Host host, String... keys) {
		for (String key : keys) host.tap("BTN_KEYPAD_" + key);
	}

	static void expect(Host host, String what) {
		if (!host.waitFor(what, Runs.WAIT)) {
			host.screen();
			throw new AssertionError(what + " did not come");
		}
	}

	static void toast(Host host, String text) {
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (!host.toasts().contains(text) && System.currentTimeMillis() < end) host.idle(100);
		if (!host.toasts().contains(text)) throw new AssertionError("no toast " + text + " in " + host.toasts());
	}

	/** The rows of a query on myshop.db, each row its columns as text. */
	static List<List<String>> query(Host host, String sql, String... args) {
		List<List<String>> rows = new ArrayList<>();
		try (Cursor c = MyShopDbOpenHelper.getInstance(host.app()).getReadableDatabase().rawQuery(sql, args)) {
			while (c.moveToNext()) {
				List<String> row = new ArrayList<>();
				for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getString(i));
				rows.add(row);
			}
		}
		return rows;
	}

	/** Printing still under way ends before the test does (the device service ends with the app). */
	static void settle(Host host) {
		File file = PrinterFile.of("usb").getFile();
		long lLength = -1;
		for (int nStill = 0, i = 0; nStill < 8 && i < 150; i++) {
			nStill = file.length() == lLength ? nStill + 1 : 0;
			lLength = file.length();
			host.idle(200);
		}
	}

	/** The rows of a query once there are at least n of them (or after the wait). */
	static List<List<String>> query(Host host, int n, String sql, String... args) {
		long end = System.currentTimeMillis() + Runs.WAIT;
		List<List<String>> rows = query(host, sql, args);
		while (rows.size() < n && System.currentTimeMillis() < end) {
			host.idle(200);
			rows = query(host, sql, args);
		}
		return rows;
	}

	/** The paper of the receipt printer (the card terminal's printer on USB), emptied. */
	static void tearPaper() throws Exception {
		Files.write(PrinterFile.of("usb").getFile().toPath(), new byte[0]);
	}

	/** What the receipt printer printed since the paper was torn. */
	static String printed() throws Exception {
		File file = PrinterFile.of("usb").getFile();
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** What the receipt printer printed since the paper was torn, once it shows text (or after the wait). */
	static String printed(Host host, String text) throws Exception {
		long end = System.currentTimeMillis() + Runs.WAIT;
		String paper = "";
		while (System.currentTimeMillis() < end) {
			paper = printed();
			if (paper.contains(text) && paper.contains("---- cut ----")) break;
			host.idle(200);
		}
		return paper;
	}
}
