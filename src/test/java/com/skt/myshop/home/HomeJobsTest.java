package com.skt.myshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commonsys.TimeDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The home jobs (runs/home-*.txt) through MainPage, its slide menu, ClosingPage and the top bar, as a user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomeJobsTest {
	private Host m_host;

	@After
	public void tearDown() {
		// With no host nothing was started, so the backend state is left as it is.
		if (m_host == null) return;
		m_host.close();
		forgetDays();
		StandIns.backend().setServicePaid("BP", false);
	}

	/** The stand-in forgets the business days up-synced by earlier tests (a registering POS restores them). */
	private static void forgetDays() {
		for (String strTable : List.of("store_daily_sts", "store_daily_sts_dtl", "csh_his", "sale", "stlmt", "odr")) {
			if (StandIns.backend().getData().tableNames().contains(strTable)) StandIns.backend().getData().rows(strTable).clear();
		}
	}

	/** A new store day: logged in as the owner (its sale service paid or not), the unpaid-service notice left. */
	private void home(boolean isSalePaid) throws Exception {
		m_host = Runs.host();
		forgetDays();
		StandIns.backend().setServicePaid("BP", isSalePaid);
		Runs.home(m_host);
		leaveServiceNotice();
	}

	private void leaveServiceNotice() {
		// A null action only waits for the text to appear.
		expect("서비스 미가입", null);
		expect("ServiceRequestConfirmPage", () -> m_host.tap("확인"));
		// Back from the service request page returns to MainPage.
		m_host.back();
		expect("MainPage", null);
	}

	private void expect(String what, Runnable action) {
		if (action != null) action.run();
		assertTrue(what + " did not come", m_host.waitFor(what, Runs.WAIT));
	}

	private void openStore(String strCash) {
		// Opens the slide only when the open-lead button is not already shown, so an already open
		// slide is not toggled shut.
		if (m_host.find("BT_MAIN_SLIDE_OPEN_LEAD_2") == null) m_host.tap("BT_HOME_TOP_SLIDE_BTN");
		expect("ET_SLIDE_OPEN_STORE_REG_OPEN_INPUT_FUND", () -> m_host.tap("BT_MAIN_SLIDE_OPEN_LEAD_2"));
		m_host.type("ET_SLIDE_OPEN_STORE_REG_OPEN_INPUT_FUND", strCash);
		expect("예", () -> m_host.tap("BT_MAIN_SLIDE_OPEN_REG"));
		expect("영업이 개시되었습니다.", () -> m_host.tap("예"));
		// Dismisses the popup that follows the open, which comes after the down-sync.
		m_host.tap("확인");
	}

	/** Cash in (tile PREFUND) or out (tile WITHDRAW) from the slide menu of the open store. */
	private void cash(String strTile, String strAmount, String strMemo) {
		expect(strTile, () -> m_host.tap("BT_HOME_TOP_SLIDE_BTN"));
		// The tile tap brings up the fund input that both cash in and cash out use.
		expect("ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND", () -> m_host.tap(strTile));
		m_host.type("ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND", strAmount);
		if (strMemo != null) {
			// The memo is picked from the memo drop-down only when one is given.
			expect(strMemo, () -> m_host.tap("CB_SLIDE_RESERVE_FUND_MEMO"));
			m_host.tap(strMemo);
		}
		m_host.idle(1000);
		m_host.tap("BT_MAIN_SLIDE_OPEN_REG");
		m_host.idle(600);
	}

	private List<String[]> rows(String strSql) {
		// Opens the app's database file read-only and outside the app's helper; both database and
		// cursor close at the end of the try.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(m_host.app().getDatabasePath("myshop.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = db.rawQuery(strSql, null)) {
			List<String[]> list = new java.util.ArrayList<>();
			while (cursor.moveToNext()) {
				String[] row = new String[cursor.getColumnCount()];
				// Every column is read as a string, so callers compare amounts as text such as
				// "100000".
				for (int i = 0; i < row.length; i++) row[i] = cursor.getString(i);
				list.add(row);
			}
			return list;
		}
	}

	/** The work codes of the daily status rows, in order. */
	private List<String> codes() {
		List<String> codes = new java.util.ArrayList<>();
		// Ordered by uid so the codes come back in the order the rows were written.
		for (String[] row : rows("SELECT store_wrk_sts_cd FROM store_daily_sts ORDER BY store_daily_sts_uid")) codes.add(row[0]);
		return codes;
	}

	private void closeSlide() {
		m_host.tap("BT_HOME_TOP_CLOSE_SLIDE_BTN");
		m_host.idle(500);
	}

	private boolean isOpen() {
		// Asks the app's own database request whether today's store day is open.
		return new DbReqIsStoreDailyStsOpen(m_host.app(), 0, null).execute();
	}

	@Test
	public void lockUnlockLogoutAndLoginAgain() throws Exception {
		home(false);
		closeSlide();
		expect("DLG_ET_CULTURE_LOGIN_PW", () -> m_host.tap("LL_HOME_MENU_LOCK"));
		m_host.type("DLG_ET_CULTURE_LOGIN_PW", "1234");
		expect("IV_LOCK", () -> m_host.tap("DLG_BT_YES"));
		// The lock is kept in the app's stored settings, not only on screen.
		assertTrue(DbConfig.AppInfo.getBoolean(m_host.app(), "IS_LOCK"));
		expect("DLG_ET_CULTURE_LOGIN_PW", () -> m_host.tap("IV_LOCK"));
		m_host.type("DLG_ET_CULTURE_LOGIN_PW", "9999");
		m_host.tap("DLG_BT_YES");
		assertTrue(m_host.toasts().contains("비밀번호가 틀렸습니다."));
		// A wrong password leaves the lock set and the dialog up, so the right one can be typed
		// again.
		assertTrue(DbConfig.AppInfo.getBoolean(m_host.app(), "IS_LOCK"));
		m_host.type("DLG_ET_CULTURE_LOGIN_PW", "1234");
		m_host.tap("DLG_BT_YES");
		assertFalse(DbConfig.AppInfo.getBoolean(m_host.app(), "IS_LOCK"));
		// A correct password clears the lock and dismisses the dialog.
		assertNull(m_host.find("DLG_ET_CULTURE_LOGIN_PW"));

		expect("로그아웃", () -> m_host.tap("홍길동"));
		expect("DLG_BT_YES", () -> m_host.tap("로그아웃"));
		m_host.tap("DLG_BT_YES");
		// After logout a different user can log in, and the stored login id follows.
		assertTrue(Runs.login(m_host, "manager", "1234"));
		assertEquals("manager", DbConfig.AppInfo.getString(m_host.app(), "LOGIN_ID"));
	}

	@Test
	public void storeOpenWritesTheDailyStatusRowThenSyncs() throws Exception {
		home(false);
		assertFalse(isOpen());
		openStore("100000");
		// the open popup comes when the down-sync that follows the opening (request 90010) completes
		List<String[]> rows = rows("SELECT store_wrk_sts_cd, store_open_ymd, amt FROM store_daily_sts");
		// Exactly one daily status row: the open writes one row for the day.
		assertEquals(1, rows.size());
		assertEquals("OPN", rows.get(0)[0]);
		// The open date is today in yyyyMMdd form.
		assertEquals(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD), rows.get(0)[1]);
		assertEquals("100000", rows.get(0)[2]);
		assertTrue(isOpen());
	}

	@Test
	public void cashInAndOutAreWrittenAndListed() throws Exception {
		// Sale service paid because the cash history below is reached through the calculation
		// tile's page.
		home(true);
		openStore("100000");
		cash("FL_SLIDE_MENU_CLOSE_PREFUND_TILE_BODY", "50000", "거스름돈 보충");
		cash("FL_SLIDE_MENU_CLOSE_WITHDRAW_TILE_BODY", "500000", null);
		// 500,000 exceeds the 150,000 in the drawer (100,000 opening fund plus 50,000 cash in), so
		// the withdrawal is refused and the form stays open.
		assertTrue(m_host.toasts().contains("출금액이 기등록시재보다 클수 없습니다."));
		// The form still shows, so a smaller amount is typed and registered again.
		m_host.type("ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND", "30000");
		m_host.idle(1000);
		m_host.tap("BT_MAIN_SLIDE_OPEN_REG");
		m_host.idle(600);
		List<String[]> rows = rows("SELECT stlmt_mtd_cd, amt FROM csh_his ORDER BY csh_uid");
		// Two rows only: the refused withdrawal wrote nothing.
		assertEquals(2, rows.size());
		assertEquals("CSH_IN", rows.get(0)[0]);
		assertEquals("50000", rows.get(0)[1]);
		assertEquals("CSH_OUT", rows.get(1)[0]);
		// Cash out is stored as a negative amount, e.g. 30,000 out becomes -30000.
		assertEquals("-30000", rows.get(1)[1]);

		// the cash history panel of the 정산 tile's page (its service paid)
		expect("CalculatePage", () -> m_host.tap("정산"));
		expect("금전 입출금", () -> m_host.tap("개시/마감"));
		expect("거스름돈 보충", () -> m_host.tap("금전 입출금"));
		List<String> texts = m_host.texts();
		// The panel lists the amounts with thousands separators.
		assertTrue(texts.toString(), texts.containsAll(List.of("50,000", "30,000")));
	}

	@Test
	public void middleAndDayCloseTotalTheDaysSaleAndCashAndPrintTheReport() throws Exception {
		home(false);
		openStore("100000");
		// the receipt printer, as the user sets it in 설정 > 출력
		expect("SettingPage", () -> m_host.tap("LL_HOME_MENU_SETTING"));
		expect("CB_PRINTER_MODEL", () -> m_host.tap("출력"));
		// Opening the printer model drop-down before picking a model makes the report go to the
		// device file read later.
		expect("SRP-350II", () -> m_host.tap("CB_PRINTER_MODEL"));
		m_host.tap("SRP-350II");
		m_host.tap("저장");
		expect("MainPage", () -> m_host.back());
		// a cash sale of 8,000 at table 1 (the sale page, behind the billing check of its tile, started as the tile does)
		m_host.start(new android.content.Intent(m_host.app(), com.skt.myshop.sale.page.SalesPage.class));
		expect("OrderPage", () -> m_host.tap("1"));
		m_host.idle(1000);
		m_host.tap("김치찌개");
		expect("SalesPage", () -> m_host.tap("주문 완료"));
		expect("OrderPage", () -> m_host.tap("1"));
		m_host.idle(1000);
		expect("PaymentDialog", () -> m_host.tap("현금"));
		expect("SalesPage", () -> m_host.tap("확인"));
		expect("MainPage", () -> m_host.tap("홈"));
		cash("FL_SLIDE_MENU_CLOSE_PREFUND_TILE_BODY", "50000", null);
		cash("FL_SLIDE_MENU_CLOSE_WITHDRAW_TILE_BODY", "30000", null);

		File printer = new File(StandIns.devices(), "printer-usb.txt");
		// Deleted so the file later holds only the output of the closes below.
		printer.delete();
		expect("FL_SLIDE_MENU_CLOSE_MIDDLE_TILE_BODY", () -> m_host.tap("BT_HOME_TOP_SLIDE_BTN"));
		expect("ClosingPage", () -> m_host.tap("FL_SLIDE_MENU_CLOSE_MIDDLE_TILE_BODY"));
		m_host.idle(1000);
		// 현금 1건 8,000; 보유 현금 = 준비금 100,000 + 입금 50,000 + 현금 매출 8,000 - 출금 30,000
		List<String> texts = m_host.texts();
		// The page lists the cash sale, the cash in and out and the computed 128,000 both as a
		// positive and as a negative figure.
		assertTrue(texts.toString(), texts.containsAll(List.of("8,000", "50,000", "30,000", "128,000", "-128,000")));
		expect("중간 정산이 완료되었습니다.", () -> m_host.tap("LL_KEYPAD_MIDDLE_CLOSE"));
		expect("MainPage", () -> m_host.tap("확인"));
		String strReport = new String(Files.readAllBytes(printer.toPath()), StandardCharsets.UTF_8);
		assertTrue(strReport, strReport.contains("중간 정산"));
		// (?s) lets .* cross lines, so each figure must end its own line after a run of spaces.
		assertTrue(strReport, strReport.matches("(?s).*현금매출 +8,000\n.*보유금액 +128,000\n.*"));
		// A middle close leaves the store day open.
		assertTrue(isOpen());

		expect("FL_SLIDE_MENU_CLOSE_DAYS_TILE_BODY", () -> m_host.tap("BT_HOME_TOP_SLIDE_BTN"));
		expect("ClosingPage", () -> m_host.tap("FL_SLIDE_MENU_CLOSE_DAYS_TILE_BODY"));
		m_host.idle(1000);
		expect("영업이 마감되었습니다.", () -> m_host.tap("LL_KEYPAD_MIDDLE_CLOSE"));
		expect("MainPage", () -> m_host.tap("확인"));
		assertFalse(isOpen());
		assertTrue(new String(Files.readAllBytes(printer.toPath()), StandardCharsets.UTF_8).contains("영업 마감"));
		// The middle close adds a TMP_CLS row and the day close a CLS row after the OPN row.
		assertEquals(List.of("OPN", "TMP_CLS", "CLS"), codes());
	}

	@Test
	public void aClosedDayIsNotOpenedAgainButItsCloseIsCancelled() throws Exception {
		home(false);
		openStore("100000");
		expect("FL_SLIDE_MENU_CLOSE_DAYS_TILE_BODY", () -> m_host.tap("BT_HOME_TOP_SLIDE_BTN"));
		expect("ClosingPage", () -> m_host.tap("FL_SLIDE_MENU_CLOSE_DAYS_TILE_BODY"));
		m_host.idle(1000);
		expect("영업이 마감되었습니다.", () -> m_host.tap("LL_KEYPAD_MIDDLE_CLOSE"));
		expect("MainPage", () -> m_host.tap("확인"));

		// the same day is not opened again: the close is to be cancelled
		expect("BT_MAIN_SLIDE_OPEN_LEAD_2", () -> m_host.tap("BT_HOME_TOP_SLIDE_BTN"));
		// Trying to open an already closed day shows the message that asks for the close to be
		// cancelled instead.
		expect(m_host.app().getString(com.skt.myshop.R.string.msg_store_open_fail_cancel), () -> m_host.tap("BT_MAIN_SLIDE_OPEN_LEAD_2"));
		m_host.tap("확인");
		// No fund input appears, so no second open is started.
		assertNull(m_host.find("ET_SLIDE_OPEN_STORE_REG_OPEN_INPUT_FUND"));
		// The first lead button reveals the close-cancel button.
		expect("BT_MAIN_SLIDE_CLOSE_CANCEL_2", () -> m_host.tap("BT_MAIN_SLIDE_OPEN_LEAD_1"));
		m_host.tap("BT_MAIN_SLIDE_CLOSE_CANCEL_2");
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (!isOpen() && System.currentTimeMillis() < end) m_host.idle(200);
		assertTrue(isOpen());
		// The day ends with exactly these two codes, so no CLS row remains.
		assertEquals(List.of("OPN", "CLS_CNCL"), codes());
		// the cancel closes the slide and syncs down under a loading box; the home page is refreshed when both end
		String strSync = m_host.app().getString(com.skt.myshop.R.string.str_dlg_loading_sync);
		// Waits until the slide has closed and the loading box is gone, after which the home page
		// has been refreshed.
		assertTrue(m_host.until(() -> !m_host.shows("BT_MAIN_SLIDE_CLOSE_CANCEL_2") && !m_host.shows(strSync), Runs.WAIT));
		// the open day's slide menu: the cash and closing tiles
		expect("FL_SLIDE_MENU_CLOSE_DAYS_TILE_BODY", () -> m_host.tap("BT_HOME_TOP_SLIDE_BTN"));
	}

	@Test
	public void clockInAndOutOfAnEmployee() throws Exception {
		home(false);
		closeSlide();
		expect("BT_MAIN_SLIDE_WORKER_REG_WORK_IN", () -> m_host.tap("LL_HOME_MENU_WROK"));
		m_host.idle(1000);
		expect("김매니저", () -> m_host.tap("CB_SLIDE_WORK_REG_WORK_IN_TIME"));
		m_host.tap("김매니저");
		m_host.idle(1600);
		m_host.tap("BT_MAIN_SLIDE_WORKER_REG_WORK_IN");
		assertTrue(m_host.toasts().contains("출근 등록이 완료되었습니다."));
		// The backend's work log entry with usrUid 2 is the one the clock-in wrote.
		JsonObject work = work("2");
		assertNotNull(work);
		// An empty end time means the work is still open.
		assertEquals("", work.get("wrkToHms").getAsString());

		// the same minute: the server refuses the clock-out and the work stays open
		expect("BT_MAIN_SLIDE_WORKER_REG_WORK_IN", () -> m_host.tap("LL_HOME_MENU_WROK"));
		m_host.idle(1000);
		expect("김매니저", () -> m_host.tap("CB_SLIDE_WORK_REG_WORK_IN_TIME"));
		m_host.tap("김매니저");
		m_host.idle(1600);
		m_host.tap("BT_MAIN_SLIDE_WORKER_REG_WORK_OUT");
		assertTrue(m_host.toasts().contains("퇴근 등록에 실패했습니다."));
		assertEquals("", work.get("wrkToHms").getAsString());
		// an hour after the clock-in
		work.addProperty("wrkFromHms", String.format("%02d", (Integer.parseInt(work.get("wrkFromHms").getAsString().substring(0, 2)) + 23) % 24) + work.get("wrkFromHms").getAsString().substring(2));
		m_host.idle(1600);
		m_host.tap("BT_MAIN_SLIDE_WORKER_REG_WORK_OUT");
		// With the start an hour back the server accepts the clock-out and fills the end time.
		assertFalse(work.get("wrkToHms").getAsString().isEmpty());
	}

	private static JsonObject work(String strUsrUid) {
		// Returns the first work log entry for the user, or null when there is none.
		for (JsonElement element : StandIns.backend().getData().array("workLog")) {
			JsonObject work = element.getAsJsonObject();
			if (strUsrUid.equals(work.get("usrUid").getAsString())) return work;
		}
		return null;
	}

	@Test
	public void tilesAndSideMenuKeepTheirGates() throws Exception {
		Host host = m_host = Runs.host();
		forgetDays();
		Runs.register(host);
		// login: before it, a tile takes no tap
		host.tap("이벤트");
		// Before login the tile tap is ignored and MainPage stays on top.
		assertEquals("MainPage", host.top().getClass().getSimpleName());
		assertTrue(Runs.login(host, "owner", "1234"));
		leaveServiceNotice();
		closeSlide();
		// billing: the sale service unpaid, its notice instead of the page
		expect("서비스 미가입", () -> host.tap("매출"));
		expect("ServiceRequestConfirmPage", () -> host.tap("확인"));
		expect("MainPage", () -> host.back());
		// store open: the side menu's 계산 only when the store is open
		expect("BackofficeWebviewPage", () -> host.tap("이벤트"));
		expect("전체 메뉴", () -> host.tap("TOP_IV_TITLE_MENU"));
		host.tap("계산");
		// Without an open store the side menu's calculation entry is refused with a toast.
		assertTrue(host.toasts().contains("영업 개시 후 이용할 수 있습니다."));
		expect("MainPage", () -> host.tap("홈"));
		openStore("0");
		expect("BackofficeWebviewPage", () -> host.tap("이벤트"));
		expect("전체 메뉴", () -> host.tap("TOP_IV_TITLE_MENU"));
		// Once open, the entry returns to MainPage with the closing tiles of the slide shown.
		expect("FL_SLIDE_MENU_CLOSE_DAYS_TILE_BODY", () -> host.tap("계산"));
		assertEquals("MainPage", host.top().getClass().getSimpleName());
		closeSlide();

		// the sale service paid: the tile opens the sale page of the POS's sale type
		StandIns.backend().setServicePaid("BP", true);
		expect("로그아웃", () -> host.tap("홍길동"));
		expect("DLG_BT_YES", () -> host.tap("로그아웃"));
		host.tap("DLG_BT_YES");
		assertTrue(Runs.login(host, "owner", "1234"));
		leaveServiceNotice();
		expect("SalesPage", () -> host.tap("매출"));
	}
}
