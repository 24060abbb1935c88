package com.skt.myshop.upsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** UpSyncService sends the queued changes to the backend in their order and clears them from the queue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class UpSyncServiceTest {
	/**
	 * Set by Runs.host inside the test, so it is still null in the teardown if the test fails
	 * before that line.
	 */
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		if (m_host != null) m_host.idle(1500);
		StandIns.reseed();
	}

	/**
	 * Builds one DbCommand row for the memo table; the where column is left out when null, as for
	 * an insert.
	 */
	private static ContentValues memo(String strCommand, String strWhere) {
		ContentValues values = new ContentValues();
		values.put("command", strCommand);
		values.put("table_name", "memo");
		if (strWhere != null) values.put("where", strWhere);
		return values;
	}

	@Test
	public void queuedInsertsUpdatesAndDeletesReachTheBackendAndLeaveTheQueue() throws Exception {
		m_host = Runs.host();
		StandIns.reseed();
		Runs.home(m_host);
		// a kitchen memo added, then renamed, and a memo of the store removed
		ContentValues added = memo("insert", null);
		added.put("memo_uid", -1L);
		added.put("pos_uid", -1L);
		added.put("memo_tp_uid", 3L);
		added.put("memo_cd", "003");
		added.put("memo", "얼음 빼고");
		m_host.app().getContentResolver().bulkInsert(DbCommand.CONTENT_URI, new ContentValues[] { added });
		// The new row's uid is read back as the largest memo_uid so the update can target it.
		long lMemoUid = DatabaseUtils.longForQuery(MyShopDbOpenHelper.getInstance(m_host.app()).getReadableDatabase(), "SELECT MAX(memo_uid) FROM memo", null);
		ContentValues renamed = memo("update", "memo_uid = " + lMemoUid);
		renamed.put("memo", "얼음 많이");
		// Both rows go in one bulkInsert, the rename before the delete.
		m_host.app().getContentResolver().bulkInsert(DbCommand.CONTENT_URI, new ContentValues[] { renamed, memo("delete", "memo_uid = 2") });

		// each login starts the service, which sends what is queued
		m_host.app().startService(new Intent(m_host.app(), UpSyncService.class));
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (queued() > 0 && System.currentTimeMillis() < end) m_host.idle(200);
		assertEquals(0, queued());
		JsonObject memo = StandIns.backend().getData().find("memo", "memo_uid", String.valueOf(lMemoUid));
		assertEquals("얼음 많이", memo.get("memo").getAsString());
		assertNull(StandIns.backend().getData().find("memo", "memo_uid", "2"));
		assertEquals("덜 맵게", StandIns.backend().getData().find("memo", "memo_uid", "1").get("memo").getAsString());
	}

	/** Changes not yet sent (the last one sent stays marked until the next round). */
	private long queued() {
		return DatabaseUtils.longForQuery(MyShopDbOpenHelper.getInstance(m_host.app()).getReadableDatabase(),
				"SELECT COUNT(*) FROM db_sync_up_his WHERE in_sync_yn IS NOT 'Z'", null);
	}
}
