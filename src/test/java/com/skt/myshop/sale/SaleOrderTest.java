package com.skt.myshop.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqGetTblVer;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.request.DbReqSetTblVer;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;
import com.skt.myshop.sale.page.ReOrderPage;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.device.PrinterFile;
import standin.device.StandIn;

/**
 * Tables and orders (runs/sale-*.txt) as a user taps them: the store opened from the slide menu, the 매출 tile
 * (the sale service paid by the test) to the table map, OrderPage and its editors, the seat pages, the kitchen
 * printer (TCP stand-in) and the receipt printer that prints the bill (USB stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SaleOrderTest {
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		if (StandIns.backend() == null) return;
		for (String service : new String[] { "BP", "MP", "CM" }) StandIns.backend().setServicePaid(service, false);
		// what this test's POS synced up would come back with the next registration's restore
		StandIns.reseed();
	}

	/**
	 * Logged in, the business day opened, the table map from the 매출 tile (the sale service and these ones paid by
	 * the test); the kitchen printer on this JVM's port.
	 */
	private void tables(String... paidServices) throws Exception {
		if (System.getProperty("myshop.stub.tcpPrinterPort") == null) {
			try (ServerSocket free = new ServerSocket(0)) {
				System.setProperty("myshop.stub.tcpPrinterPort", String.valueOf(free.getLocalPort()));
			}
		}
		m_host = Runs.host();
		StandIns.reseed();	// and what an earlier test's up-sync thread sent after that test ended
		StandIns.backend().getData().rows("kchn_print").get(0).addProperty("kchn_print_port", StandIn.TCP_PRINTER_PORT);
		StandIns.backend().setServicePaid("BP", true);
		for (String service : paidServices) StandIns.backend().setServicePaid(service, true);
		Runs.home(m_host);
		if (m_host.waitFor("서비스 미가입", 3000)) {
			tap("확인", "ServiceRequestConfirmPage");
			m_host.back();
		}
		tap("BT_MAIN_SLIDE_OPEN_LEAD_2", "BT_MAIN_SLIDE_OPEN_REG");
		tap("BT_MAIN_SLIDE_OPEN_REG", "예");
		tap("예", "영업이 개시되었습니다.");
		m_host.tap("확인");
		tap("매출", "SalesPage");
		clear("usb", "tcp-" + StandIn.TCP_PRINTER_PORT);
	}

	private void tap(String target, String expected) {
		m_host.tap(target);
		expect(expected);
	}

	private void taps(String... targets) {
		for (String target : targets) {
			assertTrue(target, m_host.tap(target));
			m_host.idle(600);
		}
	}

	private void keys(String digits) {
		for (char c : digits.toCharArray()) m_host.tap("BTN_KEYPAD_" + c);
		m_host.tap("BTN_KEYPAD_ENTER");
	}

	private void expect(String what) {
		if (!m_host.waitFor(what, Runs.WAIT)) {
			m_host.screen();
			throw new AssertionError(what + " did not come");
		}
	}

	/** The texts of the screen from the first one equal to from on, joined by "|". */
	private String screenFrom(String from) {
		List<String> texts = m_host.texts();
		return String.join("|", texts.subList(Math.max(0, texts.indexOf(from)), texts.size()));
	}

	private static void clear(String... printers) {
		for (String printer : printers) PrinterFile.of(printer).getFile().delete();
	}

	/** The printer's paper once it shows text (or after 15 s). */
	private String paper(String printer, String text) throws Exception {
		File file = PrinterFile.of(printer).getFile();
		String paper = "";
		for (long end = System.currentTimeMillis() + 15000; !paper.contains(text) && System.currentTimeMillis() < end; m_host.idle(100)) {
			paper = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		}
		return paper;
	}

	private String kitchen(String text) throws Exception {
		return paper("tcp-" + StandIn.TCP_PRINTER_PORT, text);
	}

	/** The order's amounts on OrderPage: order, discount, received, to pay. */
	private String amounts() {
		return screenFrom("주문 금액").split("\\|\\+\\|")[0];
	}

	private void order(String table) {
		tap(table, "OrderPage");
		m_host.idle(1000);
	}

	/** Option items, open sets, open-price and weight products, barcodes, count, service and discount on an order. */
	@Test
	public void orderLinesAndTheirAmounts() throws Exception {
		tables();
		order("2");
		taps("김치찌개", "김치찌개");
		tap("BTN_OPTIONMENU", "곱빼기");
		taps("곱빼기");
		tap("BTN_COMPLETE_EDITOPENSET", "OrderPage");
		// the option is charged for each of the two mains
		assertEquals("주문 금액|20,000|할인 금액|0|받은 금액|0|결제할 금액|20,000", amounts());

		taps("세트");
		tap("커플세트", "비빔밥");
		taps("김치찌개", "비빔밥");
		// the set asks for its drink before it completes
		tap("BTN_COMPLETE_EDITOPENSET", "DLG_BT_OK");
		taps("DLG_BT_OK", "음료 선택", "콜라");
		tap("BTN_COMPLETE_EDITOPENSET", "OrderPage");
		assertTrue(amounts(), amounts().startsWith("주문 금액|41,000"));	// 20,000 + 1,000 for the 비빔밥

		taps("식사");
		tap("모둠전(시가)", "DataInputDialog");
		keys("15000");
		tap("삼겹살(100g)", "ReadBarCodeDialog");
		keys("7500");
		tap("BT_DEFERRED_BARCODE", "ReadBarCodeDialog");
		keys("8800000000102");
		m_host.idle(1000);
		assertTrue(amounts(), amounts().startsWith("주문 금액|71,500"));
		tap("BT_DEFERRED_BARCODE", "ReadBarCodeDialog");
		keys("123");
		expect("등록되지 않은 상품입니다.");
		taps("DLG_BT_OK", "BTN_DIALOG_EXIT");
		assertTrue(amounts(), amounts().startsWith("주문 금액|71,500"));

		taps("된장찌개#1", "BT_CHANGE_COUNT");
		m_host.tap("BTN_KEYPAD_CLEAR");
		keys("3");
		m_host.idle(600);
		taps("모둠전(시가)#1", "BT_SERVICE_MENU");
		assertEquals("주문 금액|87,500|할인 금액|-15,000|받은 금액|0|결제할 금액|72,500", amounts());

		// 10% off the whole order: the service line is not discounted again
		taps("BT_DISCOUNT", "일반 할인");
		expect("DiscountDialog");
		m_host.tap("LL_DIS_PERCENT");
		keys("10");
		tap("BT_DLG_CHECK", "OrderPage");
		m_host.idle(600);
		assertEquals("주문 금액|87,500|할인 금액|-22,250|받은 금액|0|결제할 금액|65,250", amounts());
	}

	/** 주문 완료 saves the table's order and prints it; reopened, added and cancelled lines go to the kitchen. */
	@Test
	public void completedOrderIsPrintedAndChangesGoToTheKitchen() throws Exception {
		tables();
		order("1");
		tap("BT_TABLE_PEOPLE_CHANGE_COUNT", "DataInputDialog");
		keys("2");
		taps("김치찌개", "음료", "콜라", "세트");
		tap("커플세트", "된장찌개");
		taps("김치찌개", "된장찌개", "음료 선택", "사이다");
		tap("BTN_COMPLETE_EDITOPENSET", "OrderPage");
		tap("BTN_ORDER_MEMO", "덜 맵게");
		taps("덜 맵게", "BT_DLG_CHECK");
		tap("BTN_COMPLETE_ORDER", "SalesPage");
		expect("김치찌개 1,콜라 1,커플세트 1");
		assertTrue(screenFrom("1").startsWith("1|00:00|(2명)|김치찌개 1,콜라 1,커플세트 1|30,000"));
		String kitchen = kitchen("덜 맵게");
		assertTrue(kitchen, kitchen.contains("김치찌개") && kitchen.contains("-> 된장찌개") && kitchen.contains("덜 맵게"));
		assertFalse(kitchen, kitchen.contains("콜라") || kitchen.contains("사이다"));	// no kitchen printer for drinks
		String bill = paper("usb", "30,000");
		assertTrue(bill, bill.contains("테이블 : 홀 1") && bill.contains("-> 사이다") && bill.matches("(?s).*합계 : +30,000.*"));

		// reopened: the set's components come back from the db with their products
		clear("usb", "tcp-" + StandIn.TCP_PRINTER_PORT);
		order("1");
		taps("식사", "비빔밥", "김치찌개#1", "BT_PART_DELETE");
		tap("BTN_COMPLETE_ORDER", "SalesPage");
		expect("콜라 1,커플세트 1,비빔밥 1");
		kitchen = kitchen("비빔밥");
		assertTrue(kitchen, kitchen.matches("(?s).*김치찌개 +-1 +취소.*") && kitchen.matches("(?s).*비빔밥 +1 +추가.*"));
		bill = paper("usb", "31,000");
		assertTrue(bill, bill.contains("-> 된장찌개") && bill.contains("-> 사이다") && bill.matches("(?s).*합계 : +31,000.*"));
	}

	/** The seat pages: move, join, group and ungroup, delete an order, a first payment and clearing the table. */
	@Test
	public void tableMoves() throws Exception {
		tables();
		order("1");
		taps("김치찌개");
		tap("BTN_COMPLETE_ORDER", "SalesPage");
		order("3");
		taps("비빔밥");
		tap("BTN_COMPLETE_ORDER", "SalesPage");

		taps("BT_CHANGE_SEAT", "BT_SEAT_MOVE");
		taps("1", "4");
		expect("SalesPage");
		assertTrue(screenFrom("1").startsWith("1|2|3|00:00|(0명)|비빔밥 1|9,000|4|00:00|(0명)|김치찌개 1|8,000|5"));
		taps("BT_SEAT_MERGE", "3", "4");
		expect("SalesPage");
		assertTrue(screenFrom("1").startsWith("1|2|3|4|00:00|(0명)|김치찌개 1,비빔밥 1|17,000|5"));
		taps("BT_SEAT_GROUP", "4", "5", "BT_SEAT_GROUP_COMP");
		expect("SalesPage");
		assertTrue(screenFrom("4").startsWith("4|단체 01|00:00|(0명)|김치찌개 1,비빔밥 1|17,000|5|단체 01"));
		taps("BT_CHANGE_SEAT", "BT_SEAT_GROUP_SEPARATION", "4");
		expect("SalesPage");
		assertFalse(m_host.texts().contains("단체 01"));
		taps("BT_SUB_CANCEL", "BT_DELETE_ORDER", "4");
		tap("DLG_BT_YES", "SalesPage");
		assertTrue(m_host.toasts().contains("주문이 삭제되었습니다."));
		assertTrue(screenFrom("1").startsWith("1|2|3|4|5|6"));

		order("2");
		taps("된장찌개");
		tap("BTN_COMPLETE_ORDER", "SalesPage");
		taps("BT_FIRST_PAYMENT", "2");
		tap("BTN_CASH_PAYMENT", "PaymentDialog");
		tap("BT_DLG_CHECK", "SalesPage");
		// paid first: the table keeps its order with nothing left to pay until it is cleared
		assertTrue(screenFrom("2").startsWith("2|00:00|(0명)|된장찌개 1|0|3"));
		taps("BT_CHANGE_SEAT", "BT_SEAT_EMPTY", "2");
		expect("SalesPage");
		assertTrue(screenFrom("1").startsWith("1|2|3|4|5|6"));
	}

	/** A table changed elsewhere (its version raised by another device) is not moved from the page that saw it before. */
	@Test
	public void tableChangedElsewhereIsNotMoved() throws Exception {
		tables();
		order("1");
		taps("김치찌개");
		tap("BTN_COMPLETE_ORDER", "SalesPage");
		taps("BT_CHANGE_SEAT", "BT_SEAT_MOVE");
		expect("MoveSeatPage");
		@SuppressWarnings("unchecked")
		ArrayList<DTableVer> versions = new DbReqGetTblVer(m_host.app(), 0, new long[] { 1 }, null).execute();
		long version = versions.isEmpty() ? 0 : versions.get(0).getTableVer();
		assertTrue(new DbReqSetTblVer(m_host.app(), 0, 1, version, false, false, null).execute() > 0);
		taps("1", "4");
		expect(m_host.app().getString(com.skt.myshop.R.string.str_dlg_cannot_order_complete));
		tap("DLG_BT_OK", "SalesPage");
		assertTrue(screenFrom("1").startsWith("1|00:00|(0명)|김치찌개 1|8,000|2"));
	}

	/** A table's order joined to a table whose open sale has no orders left (its line set to 0 elsewhere). */
	@Test
	public void orderJoinedToATableWithAnEmptySale() throws Exception {
		tables();
		order("1");
		taps("김치찌개");
		tap("BTN_COMPLETE_ORDER", "SalesPage");
		order("3");
		taps("비빔밥");
		tap("BTN_COMPLETE_ORDER", "SalesPage");
		// table 3's only line set to 0, as a mobile client's order update saves it: the sale stays open
		DStoreTbl table = new DbReqGetStoreTbl(m_host.app(), 0, 3, null).execute();
		DOdr line = table.getOdrList().get(0);
		line.addPdtCnt(-1);
		new DbReqSetOdrList(m_host.app(), 0, table.getSaleUid(), 3, -1, new ArrayList<>(List.of(line)), 0, 0, "", 0, 0, null).execute();
		m_host.idle(1000);
		assertTrue(screenFrom("3").startsWith("3|00:00|(0명)|0|4"));

		taps("BT_CHANGE_SEAT", "BT_SEAT_MERGE", "1", "3");
		expect("SalesPage");
		assertTrue(screenFrom("1").startsWith("1|2|3|00:00|(0명)|김치찌개 1|8,000|4"));
	}

	/** 서비스 on a plain line whose product has a service line already: one unit moves onto that service line. */
	@Test
	public void serviceJoinsTheServiceLineOfTheProduct() throws Exception {
		tables();
		order("2");
		taps("김치찌개", "BT_SERVICE_MENU", "김치찌개", "김치찌개", "BT_SERVICE_MENU");
		// the service line of 2 and the plain line of 1, no second service line
		assertTrue(screenFrom("김치찌개"), screenFrom("김치찌개").startsWith("김치찌개|2|16,000|서비스|김치찌개|1|8,000|주문 금액|24,000|할인 금액|-16,000"));
	}

	/** Pay-first mode: an order held and a second one, the first restored, the other deleted from the held list. */
	@Test
	public void counterOrdersHeldAndRestored() throws Exception {
		tables();
		m_host.back();
		tap("설정", "SettingPage");
		taps("RADIO_PAIED_BEFORE", "BT_SAVING_SETTINGS");
		m_host.back();
		tap("매출", "OrderPage");
		taps("김치찌개", "비빔밥", "BTN_POSTPONE_RESTORE", "된장찌개", "BTN_POSTPONE_RESTORE");
		assertTrue(amounts(), amounts().startsWith("주문 금액|0"));
		tap("BTN_POSTPONE_RESTORE", "PostponeDialog");
		expect("김치찌개 1, 비빔밥 1");
		taps("된장찌개 1", "FBT_PART_DEL");
		assertFalse(m_host.texts().contains("된장찌개 1"));
		taps("김치찌개 1, 비빔밥 1");
		tap("BT_DLG_CHECK", "OrderPage");
		expect("김치찌개");
		assertTrue(amounts(), amounts().startsWith("주문 금액|17,000"));
	}

	/** ReOrderPage, as the receipt list's 재정산 starts it on a paid sale: the sale's lines to edit. */
	@Test
	public void reOrderLoadsThePaidSale() throws Exception {
		tables();
		order("1");
		taps("김치찌개", "비빔밥");
		tap("BTN_CASH_PAYMENT", "PaymentDialog");
		tap("BT_DLG_CHECK", "DLG_BT_YES");
		tap("DLG_BT_YES", "SalesPage");
		Intent intent = new Intent(m_host.app(), ReOrderPage.class);
		intent.putExtra("BUNDLE_KEY_ORIGINAL_SALEUID", 1L);
		intent.putExtra("BUNDLE_KEY_CURRENT_SALEUID", -1L);
		m_host.start(intent);
		expect("ReOrderPage");
		m_host.idle(1000);
		assertTrue(screenFrom("김치찌개").startsWith("김치찌개|1|8,000|비빔밥|1|9,000|주문 금액|17,000"));
		taps("된장찌개");
		assertTrue(amounts(), amounts().startsWith("주문 금액|25,000"));
	}

	/** A mobile client's paid reservation order (local server) on RsvOrderPage: listed, shown, completed. */
	@Test
	public void reservationOrdersOfMobileClients() throws Exception {
		tables("MP");
		m_host.back();
		tap("설정", "SettingPage");
		taps("RADIO_RSV_DISPLAY_USE", "BT_SAVING_SETTINGS");
		m_host.back();
		String login = local(null, "login", "userid=owner&password=1234");
		String token = new JSONObject(login).optString("auth_token");
		assertFalse(login, token.isEmpty());
		String order = new JSONObject().put("odrMemo", "포장").put("stlmtNum", "A1").put("odrItemList", new JSONArray()
				.put(new JSONObject().put("pdtUid", 102).put("pdtPrc", 8000).put("pdtCnt", 2))).toString();
		String answer = local(token, "rsvOrderNew", "request_json=" + URLEncoder.encode(order, "UTF-8"));
		assertEquals(answer, 200, new JSONObject(answer).getJSONObject("result").getInt("code"));
		tap("매출", "SalesPage");
		tap("IBTN_TOP_TITLE_RSVORDER_ICON", "RsvOrderPage");
		expect("16,000");
		tap("FB_RSVORDER_ORDERDETAIL", "OrderDetailListDialog");
		expect("된장찌개");
		tap("BT_CLOSE", "RsvOrderPage");
		// completed: no longer waiting
		taps("FB_RSVORDER_COMPLETE");
		expect("0건");
		assertTrue(m_host.toasts().contains("예약 주문을 확인했습니다."));
	}

	/** With the customer tablet linked (its CRM service paid), the basket goes to the tablet as it changes. */
	@Test
	public void basketGoesToTheCustomerTablet() throws Exception {
		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		HttpServer tablet = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tablet.createContext("/servlet/ppos/crmApi", exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = "{\"result\":{\"code\":200}}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		tablet.start();
		try {
			tables("CM");
			// the link the tablet's login to this POS leaves
			DbConfig.AppInfo.setStringArray(m_host.app(), "CRM_POS_URL", Set.of("http://127.0.0.1:" + tablet.getAddress().getPort()));
			order("1");
			taps("김치찌개", "김치찌개");
			JSONObject basket = null;
			for (long end = System.currentTimeMillis() + Runs.WAIT; System.currentTimeMillis() < end && (basket == null || basket.optLong("total_amt") != 16000); m_host.idle(50)) {
				String body = received.poll();
				if (body != null && "order".equals(new JSONObject(body).optString("msgtype"))) basket = new JSONObject(body);
			}
			assertEquals(String.valueOf(basket), 16000, basket.getLong("total_amt"));
			JSONObject line = basket.getJSONArray("order_item_list").getJSONObject(0);
			assertEquals("김치찌개", line.getString("product_name"));
			assertEquals(2, line.getInt("product_cnt"));
			assertEquals(1, basket.getLong("tblUid"));
		} finally {
			tablet.stop(0);
		}
	}

	/** A servlet's answer to a form post to the local server (127.0.0.1:8060), as a mobile client sends it. */
	private String local(String token, String servlet, String form) throws Exception {
		Future<String> answer = Executors.newSingleThreadExecutor().submit(() -> {
			try (Socket socket = new Socket("127.0.0.1", 8060)) {
				byte[] body = form.getBytes(StandardCharsets.UTF_8);
				socket.getOutputStream().write(("POST /servlet/ppos/" + servlet + " HTTP/1.1\r\nHost: 127.0.0.1:8060\r\n"
						+ (token == null ? "" : "auth-token: " + token + "\r\n") + "Content-Type: application/x-www-form-urlencoded\r\n"
						+ "Content-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				socket.getOutputStream().write(body);
				String text = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				return text.substring(text.indexOf("\r\n\r\n") + 4);
			}
		});
		for (long end = System.currentTimeMillis() + Runs.WAIT; !answer.isDone() && System.currentTimeMillis() < end; ) m_host.idle(20);
		return answer.get(1, TimeUnit.MILLISECONDS);
	}
}
