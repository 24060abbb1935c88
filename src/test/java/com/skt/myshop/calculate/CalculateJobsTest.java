package com.skt.myshop.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.upsync.UpSyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.device.PrinterFile;
import standin.device.StandIn;
import stubs.backend.ShopData;

/**
 * The jobs of CalculatePage as a user runs them (the steps of runs/calc-*.txt): store opening with its master-data
 * down-sync, cash in/out, the day's sales made on the sale pages and the screens and prints that total them, card
 * approvals, credit customers, middle and day close with the cash count, close cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalculateJobsTest {
	private Host m_host;

	@After
	public void tearDown() {
		StandIn.setCard(null);
		if (m_host != null) m_host.close();
	}

	private void run(String... lines) throws Exception {
		for (String line : lines) m_host.exec(line);
	}

	private void expect(String what) {
		if (!m_host.waitFor(what, Runs.WAIT)) {
			m_host.screen();
			throw new AssertionError(what + " did not come");
		}
	}

	/** Logged in, CalculatePage started, the store opened with a reserve of 50,000 (the slide of 개시/마감 > 영업 개시). */
	private void open() throws Exception {
		if (m_host == null) {
			m_host = Runs.host();
			forgetEarlierDays();
			Runs.home(m_host);
		}
		PrinterFile.of("usb").getFile().delete();
		run("start com.skt.myshop.calculate.page.CalculatePage", "tap BT_TOP_MENU_6", "tap TV_SUB_2", "tap BTN_BODY_SUB_MENU_1");
		expect("ET_SLIDE_OPEN_STORE_REG_OPEN_INPUT_FUND");
		run("type ET_SLIDE_OPEN_STORE_REG_OPEN_INPUT_FUND 50000", "tap BT_MAIN_SLIDE_OPEN_REG");
		expect("예");
		run("tap 예");
		expect("영업이 개시되었습니다.");
		run("tap 확인");
	}

	/** The stand-in forgets the days up-synced by earlier tests of this JVM (the restore would bring them back). */
	private static void forgetEarlierDays() throws Exception {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/shop-seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("tables");
		ShopData data = StandIns.backend().getData();
		for (String table : data.tableNames()) if (!seed.has(table)) data.rows(table).clear();
	}

	/** An order of menus on a table, completed; then paid in cash with the given keys when cash is set. */
	private void order(String table, String cash, String... menus) throws Exception {
		run("start com.skt.myshop.sale.page.SalesPage", "waitfor SalesPage");
		if (menus.length > 0) {
			run("wait 800", "tap " + table, "waitfor OrderPage");
			for (String menu : menus) run("tap " + menu);
			run("tap \"주문 완료\"", "waitfor SalesPage");
		}
		if (cash == null) return;
		run("wait 800", "tap " + table, "waitfor OrderPage", "tap 현금", "waitfor PaymentDialog");
		for (char key : cash.toCharArray()) run("tap BTN_KEYPAD_" + key);
		run("wait 1000", "tap BT_DLG_CHECK", "wait 1500", "tap 확인");
		expect("SalesPage");
	}

	private void calc(String... taps) throws Exception {
		run("start com.skt.myshop.calculate.page.CalculatePage", "waitfor CalculatePage");
		for (String tap : taps) run("tap " + tap, "wait 800");
	}

	private List<String> texts() {
		return m_host.texts();
	}

	/** The text shown n places after a label's last showing (its value on these screens). */
	private String after(String label, int n) {
		List<String> texts = texts();
		int i = texts.lastIndexOf(label);
		return i < 0 || i + n >= texts.size() ? null : texts.get(i + n);
	}

	private String after(String label) {
		return after(label, 1);
	}

	private String query(String sql, String... args) {
		SQLiteDatabase db = MyShopDbOpenHelper.getInstance(m_host.app()).getReadableDatabase();
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** The receipt printer's paper once it shows every text (runs of spaces count as one). */
	private static String printed(String... texts) throws Exception {
		File file = PrinterFile.of("usb").getFile();
		long end = System.currentTimeMillis() + 10000;
		String paper = "";
		while (System.currentTimeMillis() < end) {
			paper = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceAll(" +", " ") : "";
			boolean all = true;
			for (String text : texts) all &= paper.contains(text);
			if (all) return paper;
			Thread.sleep(100);
		}
		throw new AssertionError(String.join(", ", texts) + " not printed in:\n" + paper);
	}

	@Test
	public void openingDownSyncsTheMasterDataAndCashInOutIsListed() throws Exception {
		m_host = Runs.host();
		forgetEarlierDays();
		// a price changed on the back office after the restore comes down with the opening
		JsonObject pdt = StandIns.backend().getData().find("pdt", "pdt_uid", "101");
		try {
			Runs.home(m_host);
			pdt.addProperty("prc", 8500);
			StandIns.backend().getData().touch("pdt");
			open();
			assertEquals("50000", query("SELECT amt FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN'"));
			assertEquals("8500", query("SELECT prc FROM pdt WHERE pdt_uid = 101"));
		} finally {
			pdt.addProperty("prc", 8000);
		}
		run("tap TV_SUB_3", "tap BTN_BODY_SUB_MENU_2", "waitfor ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND",
				"type ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND 10000", "tap BT_MAIN_SLIDE_OPEN_REG", "wait 1000",
				"tap BTN_BODY_SUB_MENU_1", "waitfor ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND");
		// the cash on hand of the slide is the balance of the cash history
		assertEquals("10,000", ((android.widget.TextView) m_host.find("ET_SLIDE_RESERVE_FUND_OPEN_RESERVE_FUND")).getText().toString());
		run("type ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND 3000", "tap BT_MAIN_SLIDE_OPEN_REG", "wait 1000", "tap 조회", "wait 1000");
		List<String> texts = texts();
		assertTrue(texts.toString(), texts.contains("10,000") && texts.contains("3,000"));
		assertEquals("-3000", query("SELECT amt FROM csh_his WHERE stlmt_mtd_cd = 'CSH_OUT'"));
	}

	@Test
	public void theDaysSalesAreTotalledListedAndPrinted() throws Exception {
		open();
		order("1", "20000", "김치찌개", "비빔밥");
		// table 2 keeps 비빔밥 unpaid and takes 된장찌개 (the row on top) back
		order("2", null, "비빔밥", "된장찌개");
		run("wait 800", "tap 2", "waitfor OrderPage", "tap TV_ORDER_LIST_NAME", "tap \"선택 삭제\"", "tap \"주문 완료\"", "waitfor SalesPage");
		// the sales and VAT totals of the back office come from the up-synced settlements (the up-sync thread is a
		// static whose content observer belongs to the JVM's first test: a start of the service sends what is queued)
		m_host.app().startService(new Intent(m_host.app(), UpSyncService.class));
		for (int i = 0; i < 100 && StandIns.backend().getData().findAll("stlmt", "stlmt_sts_tp", "9").isEmpty(); i++) m_host.idle(200);
		calc();
		assertEquals("17,000", after("총 매출"));
		assertEquals("26,000", after("예상 매출"));
		assertEquals("9,000", after("미결제 매출"));
		assertEquals("17,000원", texts().get(texts().indexOf("현금") + 1));
		assertEquals("2", after("매출 테이블 수"));
		// order status: the unpaid table among tables without a sale
		run("tap BT_TOP_MENU_2", "wait 1000");
		assertEquals("9,000", after("미결제 합계"));
		run("tap LL_BODY_SUB_MENU_PRINT");
		printed("주문현황", "9,000");
		run("tap TV_SUB_2", "wait 1000");
		assertEquals("1", after("취소 건수"));
		assertTrue(texts().contains("된장찌개"));
		run("tap BT_TOP_MENU_3", "tap TV_SUB_3", "wait 1000");
		assertEquals("17,000", after(query("SELECT rcpt_num FROM sale WHERE sale_amt = 17000")));
		run("tap BT_TOP_MENU_4", "tap TV_SUB_3", "wait 1500");
		assertEquals("17,000", after("실매출"));
		run("tap TV_SUB_5", "wait 2000", "tap LL_BODY_SUB_MENU_PRINT");
		printed("부가세", "현금");
	}

	@Test
	public void aSetsChosenExtrasCountForEverySetInTheMenuSalesOfTheClose() throws Exception {
		open();
		// 커플세트 (20,000) with 비빔밥 (+1,000) among its mains, then + for a second set: 2 x 21,000
		run("start com.skt.myshop.sale.page.SalesPage", "waitfor SalesPage", "wait 800", "tap 1", "waitfor OrderPage", "tap 세트",
				"waitfor 커플세트", "tap 커플세트", "waitfor EditOpenSetMenuPage", "waitfor 비빔밥", "tap 김치찌개", "tap 비빔밥",
				"tap \"음료 선택\"", "waitfor 콜라", "tap 콜라", "tap BTN_COMPLETE_EDITOPENSET", "waitfor OrderPage", "wait 600", "tap FL_PLUS",
				"wait 600", "tap \"주문 완료\"", "waitfor SalesPage");
		order("1", "50000");
		assertEquals("42000", query("SELECT sale_amt FROM sale"));
		calc("BT_TOP_MENU_6", "TV_SUB_4", "BTN_BODY_SUB_MENU_1");
		expect("LL_KEYPAD_MIDDLE_CLOSE");
		run("wait 1000", "tap LL_KEYPAD_CLOSE_DETAIL");
		expect("CloseDetailPopup");
		run("wait 1000");
		// the menu's line of 메뉴별 매출내역, under its category: count and amount, as the 42,000 of 실 매출
		assertEquals("2", after("-커플세트"));
		assertEquals("42,000", after("-커플세트", 2));
	}

	@Test
	public void cardApprovalsShowInTheApprovalTargetsAndByAcquirer() throws Exception {
		open();
		StandIn.setCard("4518441234567890=2512");
		order("3", null, "된장찌개");
		run("wait 800", "tap 3", "waitfor OrderPage", "tap 카드", "waitfor PaymentDialog", "wait 800", "tap BT_DLG_CHECK", "waitfor SalesPage");
		String aprv = query("SELECT stlmt_aprv_num FROM stlmt WHERE stlmt_amt = 8000");
		String day = query("SELECT store_open_ymd FROM stlmt WHERE stlmt_amt = 8000");
		calc("BT_TOP_MENU_3", "TV_SUB_4", "조회");
		run("tap " + day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6));
		expect("CalculateAgreeDetailDialog");
		run("wait 1000");
		assertTrue(texts().toString(), texts().contains(aprv) && texts().contains("VISA"));
		run("back", "tap BT_TOP_MENU_4", "tap TV_SUB_4", "wait 1000");
		assertEquals("8,000", after("VISA", 3));
		run("tap LL_BODY_SUB_MENU_PRINT");
		printed("VISA", "8,000");
	}

	@Test
	public void creditCustomersTakeDepositsAndWriteOffs() throws Exception {
		open();
		calc("BT_TOP_MENU_4", "TV_SUB_6");
		expect("박고객");
		long owed = Long.parseLong(after("박고객", 5).replace(",", ""));
		long deleted = Long.parseLong(after("박고객", 4).replace(",", ""));
		run("tap 박고객", "tap BTN_BODY_SUB_MENU_3", "waitfor CreditKeyPadInputDialog");
		// more than is owed is refused
		for (char key : String.valueOf(owed + 1).toCharArray()) run("tap BTN_KEYPAD_" + key);
		run("tap BTN_CASH");
		assertTrue(m_host.toasts().contains("입금액이 미수금액을 넘을 수 없습니다."));
		run("tap BTN_KEYPAD_CLEAR", "tap BTN_KEYPAD_1", "tap BTN_KEYPAD_00", "tap BTN_KEYPAD_0", "tap BTN_CASH", "waitfor PaymentDialog",
				"tap BTN_KEYPAD_1", "tap BTN_KEYPAD_00", "tap BTN_KEYPAD_0", "wait 1000", "tap BT_DLG_CHECK", "waitfor CalculatePage", "wait 1500");
		printed("상 환 일 시", "1,000");
		assertEquals(String.format("%,d", owed - 1000), after("박고객", 5));
		// the same list from the sale page's receipts: the rest is written off
		run("start com.skt.myshop.sale.page.SalesPage", "waitfor SalesPage", "tap \"영수증 내역\"", "waitfor ReceiptHistoryPage",
				"tap BTN_CRDT_LIST", "waitfor CalculateCreditHistoryPage", "wait 1500", "tap 박고객", "tap BTN_BODY_SUB_MENU_2", "waitfor 예", "tap 예", "wait 2000");
		assertEquals("0", after("박고객", 5));
		assertEquals(String.format("%,d", deleted + owed - 1000), after("박고객", 4));
	}

	@Test
	public void theDayClosesWithItsCashCountedAndTheCloseCanBeCancelled() throws Exception {
		open();
		order("1", "10000", "김치찌개");
		calc("BT_TOP_MENU_6", "TV_SUB_4", "BTN_BODY_SUB_MENU_1");
		expect("LL_KEYPAD_MIDDLE_CLOSE");
		run("wait 1000", "tap LL_KEYPAD_MIDDLE_CLOSE");
		expect("중간 정산이 완료되었습니다.");
		printed("중간 정산", "현금매출 8,000");
		run("tap 확인", "wait 800", "tap TV_SUB_5", "wait 800", "tap BTN_BODY_SUB_MENU_1");
		expect("LL_KEYPAD_MIDDLE_CLOSE");
		// held: 50,000 reserve + 8,000 cash sale; counted: one 50,000 note, then 8,000 in 1,000 notes
		m_host.until(() -> "-58,000".equals(after("과부족")), Runs.WAIT);
		assertEquals("-58,000", after("과부족"));
		run("wait 1000", "tap LL_KEYPAD_ENTER", "tap IC_KEYPAD_1", "tap LL_KEYPAD_ENTER", "tap LL_KEYPAD_ENTER", "tap LL_KEYPAD_ENTER",
				"tap IC_KEYPAD_8");
		assertEquals("0", after("과부족"));
		run("wait 1000", "tap LL_KEYPAD_MIDDLE_CLOSE");
		expect("영업이 마감되었습니다.");
		printed("영업 마감", "보유금액 58,000");
		assertEquals("CLS", query("SELECT store_wrk_sts_cd FROM store_daily_sts ORDER BY store_daily_sts_uid DESC"));
		run("tap 확인", "wait 1000", "tap TV_SUB_6", "wait 800", "tap BTN_BODY_SUB_MENU_1", "waitfor BT_MAIN_SLIDE_CLOSE_CANCEL_2",
				"wait 1000", "tap BT_MAIN_SLIDE_CLOSE_CANCEL_2");
		expect("마감이 취소되었습니다.");
		assertEquals("1", query("SELECT COUNT(*) FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN'"));
		assertTrue(new DbReqIsStoreDailyStsOpen(m_host.app(), 0, null).execute());
	}
}
