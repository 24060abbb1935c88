/*
 * Drives the app's content provider through a ContentResolver under Robolectric, most tests first
 * building a host with Runs.host() and logging in through Runs.home. Batches of custom_command
 * rows go to DbCommand.CONTENT_URI by bulkInsert, and the test reads back the rows written, the
 * json_txt entries queued in db_sync_up_his and the change notice on TSale.CONTENT_URI. Other
 * tests cover row URIs, the login-permission getter, a down-sync pushed through InterruptManager,
 * the CommonDBManager thread and the zipcode address search. tearDown closes any host and calls
 * StandIns.reseed() so each test begins from the same backend data.
 */
package com.skt.myshop.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.manager.CommonDBManager;
import com.skt.myshop.commondb.request.DbReqGetAddrList;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DAddr;
import com.skt.myshop.jerry.InterruptMsgData;
import com.skt.myshop.jerry.InterruptServiceConnector;
import com.skt.myshop.manager.InterruptManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubs.backend.ShopData;

/**
 * content://com.skt.myshop.provider as the app's DbReq classes and pages use it: getters, custom_command batches with
 * their up-sync log and change notices, the plain table operations, the login-permission cursor, a partial down-sync
 * and the address getter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MyShopProviderTest {
	/**
	 * Set by open() or by a test directly; stays null in the thread and zipcode tests, which is
	 * why tearDown checks it.
	 */
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		if (m_host != null) m_host.idle(1500);
		// Called even without a host, because the down-sync test edits the backend's pdt and
		// store_tbl rows directly.
		StandIns.reseed();
	}

	/**
	 * The helper singleton for the app's own database, so reads here see what the provider wrote;
	 * m_host must be set first or this throws.
	 */
	private SQLiteDatabase db() {
		return MyShopDbOpenHelper.getInstance(m_host.app()).getReadableDatabase();
	}

	/**
	 * Returns the first column of the first row as a long, used both for COUNT and for single
	 * values such as MAX(sale_uid); a query with no rows makes longForQuery throw.
	 */
	private long count(String strSql) {
		return DatabaseUtils.longForQuery(db(), strSql, null);
	}

	/**
	 * Head of a custom_command row: the command and its table; the other keys are the row's
	 * columns, plus "where" for an update as the pdt row below shows.
	 */
	private static ContentValues command(String strCommand, String strTable) {
		ContentValues values = new ContentValues();
		values.put("command", strCommand);
		values.put("table_name", strTable);
		return values;
	}

	/**
	 * Fills the columns every sale row carries: fixed day and time strings, sale type DPMT, 9,000
	 * and user 1; returns the same object so it can fill a command row or plain values.
	 */
	private static ContentValues sale(ContentValues sale) {
		for (String strColumn : new String[] { "sale_from_ymd", "sale_to_ymd" }) sale.put(strColumn, "20240105");
		for (String strColumn : new String[] { "sale_from_hms", "sale_to_hms" }) sale.put(strColumn, "120000");
		sale.put("sale_tp_cd", "DPMT");
		sale.put("sale_amt", 9000L);
		sale.put("usr_uid", 1L);
		return sale;
	}

	/**
	 * A batch insert whose sale_uid and pos_uid are -1 and whose store_open_ymd is empty, for the
	 * provider to fill; the first test finds pos_uid 11 afterwards.
	 */
	private static ContentValues sale() {
		ContentValues sale = sale(command("insert", "sale"));
		sale.put("sale_uid", -1L);
		sale.put("pos_uid", -1L);
		sale.put("store_open_ymd", "");
		return sale;
	}

	/** Logged in, the store opened (sale rows take the open day). */
	private ContentResolver open() throws Exception {
		m_host = Runs.host();
		Runs.home(m_host);
		// Opens the business day, which the sale inserts need; every test that inserts sales calls
		// open() first.
		new DbReqSetStoreDailyStsOpen(m_host.app(), 0, "20240105", "090000", 0, 1L, null).execute();
		return m_host.app().getContentResolver();
	}

	@Test
	public void aBatchFillsItsIdsLogsItsChangesAndNotifiesOrRollsBackWhole() throws Exception {
		ContentResolver cr = open();
		// The selection names the getter; the seeded store has two parts.
		Cursor parts = cr.query(DbConst.GETTER_URI, null, "get_store_part_list", null, null);
		assertEquals(2, parts.getCount());
		parts.close();

		// A one-element array lets the anonymous observer set a flag the test can read;
		// notifyForDescendants is true so changes on row URIs under TSale count too.
		final boolean[] changed = new boolean[1];
		cr.registerContentObserver(TSale.CONTENT_URI, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				changed[0] = true;
			}
		});
		ContentValues stlmt = command("insert", "stlmt");
		// The -1 sale_uid is replaced by the id the sale row just before it in the batch receives.
		stlmt.put("stlmt_uid", -1L);
		stlmt.put("sale_uid", -1L);
		stlmt.put("pos_uid", -1L);
		stlmt.put("store_open_ymd", "");
		stlmt.put("stlmt_ymd", "20240105");
		stlmt.put("stlmt_hms", "120000");
		stlmt.put("stlmt_amt", 9000L);
		stlmt.put("stlmt_mtd_cd", "CSH_STLMT");
		// Two rows in, two counted; the sale goes first so its new id exists when the stlmt row is
		// written.
		assertEquals(2, cr.bulkInsert(DbCommand.CONTENT_URI, new ContentValues[] { sale(), stlmt }));
		long saleUid = count("SELECT MAX(sale_uid) FROM sale");
		// the child row got the parent's new id, both the POS's uid, and the store's open day
		assertEquals(saleUid, count("SELECT sale_uid FROM stlmt WHERE stlmt_uid = (SELECT MAX(stlmt_uid) FROM stlmt)"));
		assertEquals(11, count("SELECT pos_uid FROM sale WHERE sale_uid = " + saleUid));
		// both queued for the up-sync, in the batch's order
		String log = DatabaseUtils.stringForQuery(db(), "SELECT group_concat(json_txt, '|') FROM (SELECT json_txt FROM db_sync_up_his ORDER BY _id DESC LIMIT 2)", null);
		assertTrue(log, log.matches("\\{\"crud\":\"I\",\"table\":\"stlmt\".*\"value\":\"" + saleUid + "\".*\\|\\{\"crud\":\"I\",\"table\":\"sale\".*"));
		// The observer's Handler is on the main looper, so the flag is set only once the host
		// idles.
		m_host.idle(200);
		assertTrue(changed[0]);

		// a server-only table in a batch: nothing of the batch is kept
		ContentValues pdt = command("update", "pdt");
		pdt.put("prc", 1L);
		pdt.put("where", "pdt_uid = 101");
		try {
			cr.bulkInsert(DbCommand.CONTENT_URI, new ContentValues[] { sale(), pdt });
			fail("a batch with a server-only table was run");
		} catch (DbException e) {
			// An unchanged MAX(sale_uid) shows the sale inserted before the refused row was undone
			// too; without an exception, fail() throws an AssertionError this catch does not take.
			assertEquals(saleUid, count("SELECT MAX(sale_uid) FROM sale"));
		}
	}

	@Test
	public void tableUrisWriteTheirRowsAndAServerOnlyTableIsRefused() throws Exception {
		ContentResolver cr = open();
		ContentValues values = sale(new ContentValues());
		// The returned row URI ends in the new sale_uid, used for the update, the log check and
		// the delete.
		Uri row = cr.insert(TSale.CONTENT_URI, values);
		Cursor sale = cr.query(row, null, null, null, null);
		assertTrue(sale.moveToFirst());
		// pos_nm was not among the inserted values, yet the row URI's query returns it.
		assertEquals("카운터 POS", sale.getString(sale.getColumnIndex("pos_nm")));
		sale.close();
		values.put("sale_amt", 6000L);
		// Updating through the row URI changes exactly that one row.
		assertEquals(1, cr.update(row, values, null, null));
		assertEquals(6000, count("SELECT sale_amt FROM sale WHERE sale_uid = " + row.getLastPathSegment()));
		String log = DatabaseUtils.stringForQuery(db(), "SELECT json_txt FROM db_sync_up_his ORDER BY _id DESC LIMIT 1", null);
		// The update's log entry names its row as a column/value pair on sale_uid.
		assertTrue(log, log.contains("\"crud\":\"U\"") && log.contains("{\"column\":\"sale_uid\",\"value\":\"" + row.getLastPathSegment() + "\"}"));
		assertEquals(1, cr.delete(row, null, null));

		// a table the server alone writes is not another table's alias (its code once was the up-sync queue's)
		ContentValues flag = new ContentValues();
		flag.put("in_sync_yn", "Z");
		try {
			cr.update(Uri.withAppendedPath(DbConst.CONTENT_URI, "pdt_kchn_print"), flag, null, null);
			fail("pdt_kchn_print was written");
		} catch (IllegalArgumentException e) {
			// refused
		}
		// another app's permission request with a token that is not one of the app's
		assertNull(cr.query(DbConst.GETTER_LOGIN_USER_PERMISSION_URI, null, "requestToken = ?", new String[] { "bad" }, null));
	}

	@Test
	public void aPartialDownSyncReloadsServerTablesButKeepsThePosOwnTables() throws Exception {
		m_host = Runs.host();
		Runs.home(m_host);
		ShopData data = StandIns.backend().getData();
		// Changed in the backend only: product 102 now costs 8,500 and table 1 is named VIP.
		data.find("pdt", "pdt_uid", "102").addProperty("prc", 8500);
		data.find("store_tbl", "tbl_uid", "1").addProperty("tbl_nm", "VIP");
		// the back office's sync event, as the local server hands it to InterruptService
		InterruptServiceConnector.requestAction(m_host.app(), "{\"tblNmList\":[{\"tblNm\":\"pdt\"},{\"tblNm\":\"store_tbl\"}]}", InterruptMsgData.INTERRUPT_MSG_TYPE_DOWNSYNC);
		// First wait: until the interrupt has marked a sync as pending.
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (!InterruptManager.getInstance().needUpdate() && System.currentTimeMillis() < end) m_host.idle(100);
		// the table map takes the downloaded tables in when it shows
		InterruptManager.getInstance().updateSyncData();
		end = System.currentTimeMillis() + Runs.WAIT;
		while (count("SELECT prc FROM pdt WHERE pdt_uid = 102") != 8500 && System.currentTimeMillis() < end) m_host.idle(100);
		assertEquals(8500, count("SELECT prc FROM pdt WHERE pdt_uid = 102"));
		// store_tbl was named in the event, yet its tbl_nm stays "1" rather than VIP.
		assertEquals("1", DatabaseUtils.stringForQuery(db(), "SELECT tbl_nm FROM store_tbl WHERE tbl_uid = 1", null));
	}

	@Test
	public void theDbThreadHandlerIsThereRightAfterTheThreadStarts() throws Exception {
		StandIns.start();
		CommonDBManager mgr = new CommonDBManager();
		mgr.start();
		// Checked straight after start(), with no wait for the thread to run.
		assertNotNull(mgr.getHandler());
		mgr.exit();
	}

	@Test
	public void afterExitTheDbManagerStartsANewDbThread() throws Exception {
		StandIns.start();
		CommonDBManager old = CommonDBManager.getInstance();
		old.getHandler();
		old.exit();
		// After join the old thread has ended, so getInstance() returning a live thread shows a
		// new one was started.
		old.join();
		assertTrue(CommonDBManager.getInstance().isAlive());
	}

	@Test
	public void addressesAreSearchedByKeywordInTheZipcodeDatabase() throws Exception {
		// No host: Robolectric's application context is enough for the zipcode helper.
		Context app = RuntimeEnvironment.getApplication();
		// the zipcode database as a device has it
		SQLiteDatabase zip = ZipcodeDbOpenHelper.getInstance(app).getWritableDatabase();
		zip.execSQL("CREATE TABLE IF NOT EXISTS addr (addr_uid INTEGER PRIMARY KEY, zip TEXT, inpt_addr TEXT, otpt_addr TEXT, addr_kwrd TEXT)");
		// Emptied so only the two rows below exist; "무교" matches the first row's keyword and not
		// the second's.
		zip.execSQL("DELETE FROM addr");
		zip.execSQL("INSERT INTO addr VALUES (1, '04524', '서울 중구 무교동', '서울특별시 중구 무교동', '무교동')");
		zip.execSQL("INSERT INTO addr VALUES (2, '04520', '서울 중구 태평로1가', '서울특별시 중구 태평로1가', '태평로1가')");
		ArrayList<DAddr> found = new DbReqGetAddrList(app, 0, "무교", null).execute();
		assertEquals(1, found.size());
		assertEquals("04524", found.get(0).getZip());
	}
}
