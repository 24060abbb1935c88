/*
 * Calls the two partner content providers through the app's ContentResolver after a Robolectric
 * host has logged in. The b2 test compares the LoginToken cursor with the stored AUTH_TOKEN, then
 * sends two titled sheets to the Print path and reads the USB printer file until both cut marks
 * appear. The golfzon test opens the day, saves an order at table 2, reads it back through
 * DB_GETTER, sends a head row and order lines to DB_SETTER, checks the new total and the
 * reservation link, then drives MENU_COMMAND through a listener set on GzProvider. tearDown clears
 * that static listener.
 */
package com.skt.myshop.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.golfzon.provider.GzProvider;
import com.skt.myshop.golfzon.provider.IGzViewChangeListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.device.PrinterFile;

/**
 * The partners' providers as their apps call them: b2 (the login token, printing on the receipt printer) and golfzon
 * (its getters, its order setter and its menu command, whose view-change listener the golfzon program hands in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PartnerProvidersTest {
	/**
	 * The golfzon provider's authority; the DB_GETTER and DB_SETTER paths are appended to it.
	 */
	private static final Uri GZ = Uri.parse("content://com.skt.myshop.golfzon.provider");
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		if (m_host != null) m_host.idle(1500);
		StandIns.reseed();
		// The listener is static on GzProvider, so it is cleared or a later test would still call
		// this test's callbacks.
		GzProvider.setGzViewChangeListener(null);
	}

	@Test
	public void b2GetsTheLoginTokenSealedAndPrintsTitledSheets() throws Exception {
		m_host = Runs.host();
		Runs.home(m_host);
		ContentResolver cr = m_host.app().getContentResolver();
		Cursor token = cr.query(Uri.parse("content://com.skt.myshop.b2.provider/LoginToken"), null, null, null, null);
		assertTrue(token.moveToFirst());
		String strPlain = DbConfig.AppInfo.getString(m_host.app(), "AUTH_TOKEN");
		assertTrue(strPlain.length() > 0);
		assertTrue(token.getString(0).length() > 0);
		// Non-empty yet not equal to AUTH_TOKEN: the cursor gives the token in another form than
		// the stored text.
		assertNotEquals(strPlain, token.getString(0));
		token.close();

		// A receipt printer model on USB is set first, so Print has a device to go to; its output
		// lands in the USB printer file.
		DStorePos pos = DStorePos.getInstance(m_host.app());
		pos.setRcptPrintCd("SRP-350II");
		pos.commit(m_host.app());
		DStorePosCfg cfg = DStorePosCfg.getInstance(m_host.app());
		cfg.setRcpPrintComport("USB");
		cfg.commit(m_host.app());
		File paper = PrinterFile.of("usb").getFile();
		// Deleted so the file holds only this test's sheets.
		paper.delete();
		// selectionArgs go in title and body pairs: 주문서 with its lines, then 영수증 with its total.
		cr.query(Uri.parse("content://com.skt.myshop.b2.provider/Print"), null, null, new String[] { "주문서", "김치찌개 1\n콜라 2", "영수증", "합계 10,000" }, null).close();
		String printed = "";
		long end = System.currentTimeMillis() + 10000;
		// With limit -1 trailing empty parts are kept, so two cut marks give length 3 even if
		// nothing follows the last; the wait stops after 10 s.
		while (printed.split("---- cut ----", -1).length < 3 && System.currentTimeMillis() < end) {
			m_host.idle(100);
			if (paper.isFile()) printed = new String(Files.readAllBytes(paper.toPath()), "UTF-8");
		}
		// Without a limit, sheets[0] is the text before the first cut and sheets[1] the text
		// between the two.
		String[] sheets = printed.split("---- cut ----");
		assertTrue(printed, sheets[0].contains("주문서") && sheets[0].contains("콜라 2") && sheets[1].contains("영수증") && sheets[1].contains("합계 10,000"));
	}

	@Test
	public void golfzonReadsTheTablesAddsAGameOrderAndSwitchesViews() throws Exception {
		m_host = Runs.host();
		Runs.home(m_host);
		// Opens the business day so DbReqSetOdrList can save the order.
		new DbReqSetStoreDailyStsOpen(m_host.app(), 0, "20240105", "090000", 0, 1L, null).execute();
		// the POS takes an order at table 2
		ArrayList<DOdr> odrs = new ArrayList<>();
		// One main order of product 101 at table 2, which table() later reports as 8,000.
		odrs.add(DOdr.createMainOdr(new DbReqGetPdt(m_host.app(), 0, 101L, null).execute(), -1L, 2L, 1, 1L, 0L));
		// The returned sale_uid identifies this sale in the getter, the table list and the setter.
		long saleUid = new DbReqSetOdrList(m_host.app(), 0, 2L, -1L, odrs, "DPMT", 2, 1L, "", 0, -1L, null).execute();
		ContentResolver cr = m_host.app().getContentResolver();
		Uri getter = Uri.withAppendedPath(GZ, "DB_GETTER");
		assertEquals(5, count(cr.query(getter, null, "get_use_pdt_ctg_list", null, null)));
		assertEquals(List.of(String.valueOf(saleUid), "8000"), table(cr, 2));

		// the golfzon program sends the sale's order lines back with a game linked to its reservation
		ArrayList<ContentValues> rows = new ArrayList<>();
		// First row of the setter batch: func selects set_odr_update_with_rsv for this sale at
		// table 2, with rsv_uid -1, two guests and user 1.
		ContentValues head = new ContentValues();
		head.put("func", "set_odr_update_with_rsv");
		head.put("sale_uid", saleUid);
		head.put("tbl_uid", 2L);
		head.put("rsv_uid", -1L);
		head.put("sale_tp_cd", "DPMT");
		head.put("cst_cnt", 2);
		head.put("usr_uid", 1L);
		rows.add(head);
		// The sale's current lines are read back and sent again with pdt_set_uid set to -1.
		Cursor lines = cr.query(getter, null, "get_odr_set_list", new String[] { String.valueOf(saleUid) }, null);
		while (lines.moveToNext()) {
			ContentValues line = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(lines, line);
			line.put("pdt_set_uid", -1L);
			rows.add(line);
		}
		lines.close();
		// Copies the first order line (index 1, after the head) and sets its order ids to -1 so it
		// is saved as a new line; rows must hold at least one line here.
		ContentValues game = new ContentValues(rows.get(1));
		for (String strKey : new String[] { "odr_uid", "lnk_odr_uid", "optn_odr_uid", "set_odr_uid" }) game.put(strKey, -1L);
		game.put("pdt_uid", 102L);
		game.put("pdt_cnt", 2);
		game.put("pdt_amt", 9000L);
		game.put("lnk_svc_rsv", "GZ-RSV-7");
		rows.add(game);
		// For DB_SETTER, bulkInsert returns the sale_uid rather than a row count.
		assertEquals(saleUid, cr.bulkInsert(Uri.withAppendedPath(GZ, "DB_SETTER"), rows.toArray(new ContentValues[0])));
		// 26,000 = the first line's 8,000 plus 2 × 9,000 for the game line.
		assertEquals(List.of(String.valueOf(saleUid), "26000"), table(cr, 2));
		assertEquals("GZ-RSV-7", DatabaseUtils.stringForQuery(MyShopDbOpenHelper.getInstance(m_host.app()).getReadableDatabase(),
				"SELECT lnk_svc_rsv FROM odr WHERE sale_uid = ? AND pdt_uid = 102", new String[] { String.valueOf(saleUid) }));

		// its menu command asks the golfzon program to show a view
		List<String> views = new ArrayList<>();
		GzProvider.setGzViewChangeListener(new IGzViewChangeListener() {
			public void onChangeViewCoupon(String method, Bundle bundle) {
				views.add("coupon " + method);
			}

			public void onChangeViewClosing(String method, Bundle bundle) {
				views.add("closing " + method);
			}

			public void onChangeViewManager(String method, Bundle bundle) {
				views.add("manager " + method);
			}
		});
		// Sent in the order 4003, 4001, 4002; the expected list pairs 4003 with closing, 4001 with
		// manager and 4002 with coupon, the arg reaching the listener as method.
		for (int nType : new int[] { 4003, 4001, 4002 }) {
			Bundle extras = new Bundle();
			extras.putInt("COMMAND_TYPE", nType);
			cr.call(GZ, "MENU_COMMAND", "arg" + nType, extras);
		}
		assertEquals(List.of("closing arg4003", "manager arg4001", "coupon arg4002"), views);
	}

	/**
	 * Closes the cursor after counting, so callers can pass a fresh query inline.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Sale uid and amount on a table of the hall, as golfzon's table list shows them. */
	private static List<String> table(ContentResolver cr, long tblUid) {
		// The table list getter is queried with "1"; the loop returns the sale_uid and sale_amt
		// texts of the matching tbl_uid, or null if none matches, and finally closes the cursor
		// either way.
		Cursor c = cr.query(Uri.withAppendedPath(GZ, "DB_GETTER"), null, "get_store_tbl_with_rsv_list", new String[] { "1" }, null);
		try {
			while (c.moveToNext()) {
				if (c.getLong(c.getColumnIndex("tbl_uid")) == tblUid) {
					return List.of(c.getString(c.getColumnIndex("sale_uid")), c.getString(c.getColumnIndex("sale_amt")));
				}
			}
			return null;
		} finally {
			c.close();
		}
	}
}
