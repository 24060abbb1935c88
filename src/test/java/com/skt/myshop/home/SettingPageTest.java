/*
 * Drives the settings page through Host and checks where each save lands: columns of this POS's
 * row in the app's myshop.db, rows of the backend's tables, the pages the WebView loads, toasts
 * and printer output. Every test starts with settings(), which creates the Host and a
 * StoreSnapshot, logs in through Runs.home and then starts SettingPage. tearDown closes the Host
 * and restores the snapshot, so tables a test changed are back in place for later tests. posColumn
 * reads one column directly from the database, and posColumnBecomes polls it for saves that finish
 * after the tap returns.
 */
package com.skt.myshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.home.page.SettingPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The settings page (runs/settings-*.txt), started behind the unpaid-service notice of the login as `am start`
 * would: options, POS and VAN, printers, codes, its web pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingPageTest {
	/**
	 * Assigned inside settings() so tearDown can close it even when an assertion fails partway
	 * through a test.
	 */
	private Host m_host;
	/**
	 * Taken before Runs.home, so restore() puts back the tables as they were before the login and
	 * the test's own saves.
	 */
	private StoreSnapshot m_store;

	@After
	public void tearDown() {
		// Either field is null when settings() failed before assigning it.
		if (m_host != null) m_host.close();
		if (m_store != null) m_store.restore();
	}

	/**
	 * Both fields are assigned before any step that can fail, so tearDown can always clean up. If
	 * waitFor returns false the test fails here rather than tapping on the wrong screen.
	 */
	private Host settings() throws Exception {
		Host host = m_host = Runs.host();
		m_store = new StoreSnapshot();
		Runs.home(host);
		// The page is started only after Runs.home has returned, with an explicit Intent in the
		// way the class comment describes.
		host.start(new Intent(host.app(), SettingPage.class));
		assertTrue(host.waitFor("SettingPage", Runs.WAIT));
		return host;
	}

	/** A column of this POS's row in myshop.db. */
	static String posColumn(Context app, String strColumn) {
		// Each call opens its own read-only connection and closes it together with the cursor. The
		// column name is concatenated into the SQL, while the POS uid from DStorePos is passed as
		// a bound parameter.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("myshop.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = db.rawQuery("SELECT " + strColumn + " FROM store_pos WHERE pos_uid = ?",
						new String[] { String.valueOf(com.skt.myshop.commondb.response.DStorePos.getInstance(app).getPosUid()) })) {
			// Returns null when no row has this POS uid; if several rows match, only the first is
			// read.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	/** The column once it holds the value, or what it holds when the wait (Runs.WAIT) is over. */
	private static String posColumnBecomes(Host host, String strColumn, String strValue) {
		// The result of until is ignored. After a timeout the column is read again and returned,
		// so the caller's assertEquals reports the value actually stored rather than a bare
		// timeout.
		host.until(() -> strValue.equals(posColumn(host.app(), strColumn)), Runs.WAIT);
		return posColumn(host.app(), strColumn);
	}

	@Test
	public void optionsAreSavedAndReadBack() throws Exception {
		// Each tab's choice is saved with BT_SAVING_SETTINGS before the next tab is opened.
		Host host = settings();
		host.tap("RADIO_PAIED_BEFORE");
		host.tap("BT_SAVING_SETTINGS");
		host.tap("계산");
		host.tap("RADIO_TIP_APPLY");
		host.tap("BT_SAVING_SETTINGS");
		host.tap("마감");
		host.tap("RADIO_USING_NO_SEMI_CLOSING");
		host.tap("BT_SAVING_SETTINGS");
		host.tap("BT_SETTING_PRINT");
		host.tap("주문서");
		host.tap("영수증");
		host.type("ET_ITEM_BTM_MSG", "또 오세요");
		host.tap("BT_SAVING_SETTINGS");
		// The database is read right after the last save, with no polling. RADIO_PAIED_BEFORE
		// reads back as sale_tp_cd PPMT, RADIO_TIP_APPLY as tip_use_yn Y and
		// RADIO_USING_NO_SEMI_CLOSING as tmp_cls_use_yn N.
		assertEquals("PPMT", posColumn(host.app(), "sale_tp_cd"));
		assertEquals("Y", posColumn(host.app(), "tip_use_yn"));
		assertEquals("N", posColumn(host.app(), "tmp_cls_use_yn"));
		assertEquals("또 오세요", posColumn(host.app(), "rcpt_btm_msg1"));
		// a new settings page shows what was saved
		host.tap("TOP_IV_HOME");
		// Going home and starting a new SettingPage means the radios can only be checked by what
		// the page loads from storage.
		host.start(new Intent(host.app(), SettingPage.class));
		assertTrue(((RadioButton) host.find("RADIO_PAIED_BEFORE")).isChecked());
		host.tap("계산");
		assertTrue(((RadioButton) host.find("RADIO_TIP_APPLY")).isChecked());
		host.tap("마감");
		assertTrue(((RadioButton) host.find("RADIO_USING_NO_SEMI_CLOSING")).isChecked());
	}

	@Test
	public void printingCanBeTurnedOffAfterARefusedReceiptSave() throws Exception {
		// The refusal is triggered by a count of 0, even though printing is switched off in the
		// same save.
		Host host = settings();
		host.tap("BT_SETTING_PRINT");
		host.tap("주문서");
		host.tap("영수증");
		host.type("ET_ITEM", "0");	// the receipt count
		host.tap("CB_CHCKING_ITEM");	// printing off
		host.tap("BT_SAVING_SETTINGS");
		// This toast shows that the save was refused because of the receipt count.
		assertTrue(host.toasts().contains("영수증 수량은 최소 1매 이상으로 설정 가능합니다."));
		// printing on again to mend the count, then off once more: the one change left is still to be saved
		host.tap("CB_CHCKING_ITEM");
		host.type("ET_ITEM", "1");
		host.tap("CB_CHCKING_ITEM");
		// The button must stay enabled: after on, 1, off, the printing flag still differs from
		// what is stored.
		assertTrue("nothing left to save", host.find("BT_SAVING_SETTINGS").isEnabled());
		host.tap("BT_SAVING_SETTINGS");
		// The column is polled because the save is written after the tap returns.
		assertEquals("N", posColumnBecomes(host, "rcpt_print_yn", "N"));
	}

	@Test
	public void kitchenOrderPrintingCanBeTurnedOffAfterARefusedSave() throws Exception {
		// The same steps as the receipt test, done on the order-sheet tab alone, with
		// kchn_odr_print_yn as the column checked.
		Host host = settings();
		host.tap("BT_SETTING_PRINT");
		host.tap("주문서");
		host.type("ET_ITEM", "0");	// the order count
		host.tap("CB_CHCKING_ITEM");	// printing off
		host.tap("BT_SAVING_SETTINGS");
		assertTrue(host.toasts().contains("주방 주문서 수량은 최소 1매 이상으로 설정 가능합니다."));
		host.tap("CB_CHCKING_ITEM");
		host.type("ET_ITEM", "1");
		host.tap("CB_CHCKING_ITEM");
		assertTrue("nothing left to save", host.find("BT_SAVING_SETTINGS").isEnabled());
		host.tap("BT_SAVING_SETTINGS");
		assertEquals("N", posColumnBecomes(host, "kchn_odr_print_yn", "N"));
	}

	/**
	 * Chooses the VAN, fills in the business, device and auth numbers, saves, and confirms the
	 * password dialog that the save opens. idle(3000) gives the authentication reply time to
	 * arrive before the caller reads the database.
	 */
	private void saveVan(Host host, String strBizNo) {
		host.tap("CB_SEL_VAN");
		host.tap("BRAVETO");
		host.type("ET_LICENSE_NUM", strBizNo);
		host.type("ET_DIVICE_NUM", "1000000007");
		host.type("ET_SET_AUTH_NUM", "1234");
		host.tap("BT_SAVING_SETTINGS");
		assertTrue(host.waitFor("DLG_ET_CULTURE_LOGIN_PW", Runs.WAIT));
		host.type("DLG_ET_CULTURE_LOGIN_PW", "1234");
		host.tap("DLG_BT_YES");
		host.idle(3000);
	}

	@Test
	public void vanCredentialsAreKeptOnlyWhenTheVanAuthenticatesTheTerminal() throws Exception {
		Host host = settings();
		host.tap("BT_SETTING_POS");
		// a business number the VAN does not know: the terminal is refused and the credentials are cleared
		saveVan(host, "21486319");
		// Read without polling: after saveVan's wait, the refused credentials must already be
		// cleared to an empty string.
		assertEquals("", posColumn(host.app(), "van_cd"));
		saveVan(host, "2148631917");
		// The ten-digit number is accepted. van_cd is polled, and brn and van_mbr_store_num are
		// read once it holds the chosen VAN.
		assertEquals("BRAVETO", posColumnBecomes(host, "van_cd", "BRAVETO"));
		assertEquals("2148631917", posColumn(host.app(), "brn"));
		assertEquals("1000000007", posColumn(host.app(), "van_mbr_store_num"));
		assertTrue(host.toasts().contains(host.app().getString(com.skt.myshop.R.string.success_setting_save)));
		// the sign pad
		host.tap("CB_OTHER_DEV_SIGNPAD");
		host.tap("JS3200");
		// The sign pad is saved on the same POS tab, and cid_use_yn must read N after that save.
		host.tap("BT_SAVING_SETTINGS");
		assertEquals("JS3200", posColumnBecomes(host, "snpd_cd", "JS3200"));
		assertEquals("N", posColumn(host.app(), "cid_use_yn"));
	}

	@Test
	public void kitchenPrinterTestPageRenameAndAddReachThePrinterAndTheBackend() throws Exception {
		Host host = settings();
		host.tap("BT_SETTING_PRINT");
		// The device file's length is the measure: if it grows after the test button is tapped,
		// output reached the printer on port 9100.
		File printer = new File(StandIns.devices(), "printer-tcp-9100.txt");
		long lBefore = printer.length();
		host.tap("BT_PRINT_TEST#2");
		// Waits up to 10 seconds, in 200 ms idles, and stops early as soon as the file has grown
		// at all.
		long lEnd = System.currentTimeMillis() + 10000;
		while (printer.length() == lBefore && System.currentTimeMillis() < lEnd) host.idle(200);
		assertTrue("nothing printed on the kitchen printer (port 9100 taken by another JVM?)", printer.length() > lBefore);
		host.type("ET_PRINTER_NAME#2", "주방 1번");
		host.tap("BT_SAVING_SETTINGS");
		// Renaming the printer and saving opens the str_dlg_pos_kchn_save_text dialog, which is
		// closed with 확인 before the add.
		assertTrue(host.waitFor(host.app().getString(com.skt.myshop.R.string.str_dlg_pos_kchn_save_text), Runs.WAIT));
		host.tap("확인");
		host.tap("프린터 추가");
		host.type("DLG_ET_PRINTER_NAME", "주방 2번");
		host.tap("CB_PRINTER_MODEL");
		host.tap("SRP-350II");
		host.tap("CB_PRINTER_NETWAY");
		host.tap("TCP#2");
		host.type("DLG_ET_PRINTER_IP", "127.0.0.1");
		host.type("DLG_ET_PRINTER_PORT", "9100");
		host.tap("추가");
		host.tap("BT_SAVING_SETTINGS");
		host.tap("예");
		// The backend's kchn_print rows are read again on each get(), so the poll sees rows
		// written after the save.
		java.util.function.Supplier<List<String>> names = () -> StandIns.backend().getData().rows("kchn_print").stream()
				.map(row -> row.get("kchn_print_nm").getAsString()).collect(Collectors.toList());
		host.until(() -> names.get().contains("주방 2번"), Runs.WAIT);
		// Both the renamed printer and the added one must be in the list; the list itself is the
		// failure message.
		assertTrue(names.get().toString(), names.get().containsAll(List.of("주방 1번", "주방 2번")));
	}

	@Test
	public void memoCodeAndDeliveryAddressAreSaved() throws Exception {
		Host host = settings();
		host.tap("BT_SETTING_MANAGEMENT_CODE");
		host.tap("입금 메모");
		host.tap("추가");
		host.type("ET_CONTET#4", "카드 수수료 입금");
		host.tap("BT_SAVING_SETTINGS");
		// The new memo gets code 004 in the local memo table. It is read right after the save,
		// without polling.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(host.app().getDatabasePath("myshop.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = db.rawQuery("SELECT memo_cd FROM memo WHERE memo = ?", new String[] { "카드 수수료 입금" })) {
			assertTrue(cursor.moveToFirst());
			assertEquals("004", cursor.getString(0));
		}
		host.tap("배달 주소");
		// The idle lets the address tab load before its add button is tapped.
		host.idle(1000);
		host.tap("추가#1");
		host.type("DLG_ET_ADDR", "다동");
		host.tap("DLG_BT_SEARCH");
		assertTrue(host.waitFor("서울특별시 중구 다동", Runs.WAIT));
		host.tap("서울특별시 중구 다동");
		host.tap("선택");
		host.tap("BT_SAVING_SETTINGS");
		// Waits until the backend's dlv_fvrt_dong has a row with addr_uid 5003.
		assertTrue(host.until(() -> StandIns.backend().getData().find("dlv_fvrt_dong", "addr_uid", "5003") != null, Runs.WAIT));
		// read back from the backend's list
		assertTrue(host.texts().contains("서울특별시 중구 다동"));
	}

	@Test
	public void webPagesAreServedWithTheTokensAndTheVersionCheckAsksTheApkList() throws Exception {
		Host host = settings();
		host.tap("BT_SETTING_TABLE");
		// page() is compared as a status followed by a title, for example "200 테이블 설정".
		String strTable = host.page();	// served by the app's local server
		assertTrue(strTable, strTable.startsWith("200 테이블 설정"));
		// The token is read from the app's own DbConfig, so the headers checked below must match
		// what the app stored at login.
		String strPosToken = DbConfig.AppInfo.getString(host.app(), "POS_TOKEN");
		for (String strMenu : new String[] { "BT_SETTING_STOREINFO", "BT_SETTING_NOTILIST", "BT_SETTING_SERVICE_TERMS" }) {
			host.tap(strMenu);
			android.webkit.WebView web = (android.webkit.WebView) host.find("WV_WEBVIEW");
			// Robolectric's WebView shadow records the extra headers of the last load, and each
			// menu's load must carry posToken.
			assertEquals(strPosToken, org.robolectric.Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("posToken"));
			assertTrue(strMenu, host.page().startsWith("200 "));
		}
		host.tap("BT_SETTING_UPDATE");
		// Following the page's upgrade link while the backend's version is unchanged brings up the
		// up-to-date toast.
		host.link("myshop://UPGRADE_APP");
		host.idle(1500);
		assertTrue(host.toasts().contains("최신버젼입니다."));
		// a newer version on the backend: the page offers the update
		JsonObject apk = StandIns.backend().getData().array("apks").get(0).getAsJsonObject();
		apk.addProperty("verCd", "2");
		try {
			host.link("myshop://UPGRADE_APP");
			assertTrue(host.waitFor(host.app().getString(com.skt.myshop.R.string.setting_update_message), Runs.WAIT));
		} finally {
			// Set back to 1 in finally, so later tests on the same backend again get the
			// up-to-date answer.
			apk.addProperty("verCd", "1");
		}
	}
}
