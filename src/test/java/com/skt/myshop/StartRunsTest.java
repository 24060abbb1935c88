package com.skt.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.upsync.UpSyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The three start runs of the README (runs/*.txt), through the same Host steps (Runs). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunsTest {
	/**
	 * Set by each test so that tearDown closes the host, even after a failed assertion.
	 */
	private Host m_host;

	@After
	public void tearDown() {
		// Stays null when a test fails before Runs.host() returns, and then there is nothing to
		// close.
		if (m_host != null) m_host.close();
	}

	@Test
	public void launcherStopsOnTheRefusedLicenceCheck() throws Exception {
		m_host = Runs.host();
		m_host.launch();
		assertTrue(m_host.waitFor(m_host.app().getString(R.string.str_dlg_reg_info_need_message), Runs.WAIT));
		// After the message, the host idles for two seconds so the check below proves the launcher
		// did not go on to another screen.
		m_host.idle(2000);
		assertEquals("Launcher", m_host.top().getClass().getSimpleName());
	}

	@Test
	public void registrationRestoresTheStoreAndOpensMainPage() throws Exception {
		m_host = Runs.host();
		Runs.register(m_host);
		Context app = m_host.app();
		assertTrue(m_host.toasts().contains("S/N를 입력해 주세요."));
		assertFalse(DbConfig.AppInfo.getString(app, "POS_TOKEN").isEmpty());
		assertEquals(Runs.SERIAL, DStorePos.getInstance(app).getPosSn());
		assertEquals("테스트 식당", DStore.getInstance(app).getStoreNm());
		// The message lists every upload, so a failure shows what was sent; at least one upload
		// must start with "sign ".
		assertTrue(String.valueOf(StandIns.backend().getUploads()), StandIns.backend().getUploads().stream().anyMatch(s -> s.startsWith("sign ")));
		// every table of the store is in myshop.db, with the rows of this POS (and the settings the POS's settings
		// master adds with their defaults)
		String strPosUid = String.valueOf(DStorePos.getInstance(app).getPosUid());
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("myshop.db").getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
			for (String strTable : StandIns.backend().getData().tableNames()) {
				// A row with no pos_uid counts for any POS, and a row with one counts only for
				// this POS: for rows with pos_uid 1 and 2 and this POS's uid 1, one row is
				// expected.
				long lRows = StandIns.backend().getData().rows(strTable).stream()
						.filter(row -> !row.has("pos_uid") || strPosUid.equals(row.get("pos_uid").getAsString())).count();
				try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + strTable, null)) {
					cursor.moveToFirst();
					// The check is at least, not equal, because the settings master can add
					// default rows that the backend does not hold.
					assertTrue(strTable + ": " + cursor.getLong(0) + " of " + lRows, cursor.getLong(0) >= lRows);
				}
			}
		}
	}

	@Test
	public void registrationStartsOverAVersion3Database() throws Exception {
		m_host = Runs.host();
		// a myshop.db left by the app's version-3 schema: the upgrade drops and rebuilds every table
		java.io.File file = m_host.app().getDatabasePath("myshop.db");
		file.getParentFile().mkdirs();
		try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
			db.execSQL("CREATE TABLE store_pos (pos_uid INTEGER, pos_sn TEXT)");
			db.setVersion(3);
		}
		Runs.register(m_host);
		assertEquals(Runs.SERIAL, DStorePos.getInstance(m_host.app()).getPosSn());
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
			// The old file now has the helper's current version, so the upgrade ran on it.
			assertEquals(com.skt.myshop.provider.MyShopDbOpenHelper.DB_VERSION, db.getVersion());
		}
	}

	@Test
	public void loginRefusesAWrongPasswordThenShowsTheHome() throws Exception {
		m_host = Runs.host();
		Runs.register(m_host);
		assertFalse(Runs.login(m_host, "owner", "9999"));
		// Dismisses the refusal dialog so that the second login can be typed.
		m_host.tap("확인");
		assertTrue(Runs.login(m_host, "owner", "1234"));
		m_host.idle(1000);
		List<String> texts = m_host.texts();
		assertTrue(texts.toString(), texts.containsAll(List.of("홍길동", "매출", "배달", "정산", "테스트 공지")));
		JsonObject store = StandIns.backend().getData().rows("store").get(0);
		// The store name saved in the app info must match the backend's first store row.
		assertEquals(store.get("store_nm").getAsString(), DbConfig.AppInfo.getString(m_host.app(), "STORE_INFO_STORE_NM"));
		assertTrue(m_host.isRunning(UpSyncService.class));
	}
}
