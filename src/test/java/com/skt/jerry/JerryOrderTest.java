/*
 * Drives the POS's order servlets as a mobile client would, through the Mobile helper, and checks
 * three results: what the kitchen printer file gains, the table's items, version and settlement
 * total, and the POS's own SalesPage. Each test builds a host, opens today's store and logs in
 * before any order call. tearDown closes the host, unsets the MP service flag and reseeds the
 * backend, so each test starts from the seed. The static item and order builders are also used by
 * JerryTableTest.
 */
package com.skt.jerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.sale.page.SalesPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Orders from a mobile client: on the POS's table map, on the kitchen printer, under the table-version lock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JerryOrderTest {
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		StandIns.backend().setServicePaid("MP", false);
		Mobile.reseed();
	}

	/**
	 * Builds one order line. Each option becomes a nested product with a count of 1, and no
	 * options gives an empty list.
	 */
	static JSONObject item(long product, long price, int count, long... options) throws Exception {
		JSONArray list = new JSONArray();
		for (long option : options) list.put(new JSONObject().put("product_id", option).put("product_cnt", 1));
		return new JSONObject().put("product_id", product).put("product_price", price).put("product_cnt", count).put("options", list);
	}

	/**
	 * The table_version must match the table's current version or the server answers 602, so a
	 * first order on an untouched table passes 0. customer_cnt and sale_amt are fixed.
	 */
	static String order(long table, long version, JSONObject... items) throws Exception {
		return new JSONObject().put("table_id", table).put("table_version", version).put("customer_cnt", 2)
				.put("sale_amt", 0).put("order_item_list", new JSONArray(java.util.Arrays.asList(items))).toString();
	}

	@Test
	public void orderShowsOnTheTableMapAndInTheKitchen() throws Exception {
		m_host = Runs.host();
		Mobile mobile = Mobile.pos(m_host, true);
		mobile.openStore();
		mobile.login();
		// The mark is the printer file's length before the order, so printedSince reads only what
		// this order adds.
		long mark = Mobile.printerMark();
		assertEquals(200, Mobile.code(mobile.call("enterOrderPage", "table_id", 1)));
		assertEquals(200, Mobile.code(mobile.call("orderNew", "request_json", order(1, 0, item(101, 8000, 1, 401), item(201, 2000, 2)),
				"kitchen_printer", "[1]", "bill_printer", "[]")));
		assertEquals(200, Mobile.code(mobile.call("exitOrderPage", "table_id", 1)));
		// Polls for up to 15 s, running the looper, until the given text appears in the new
		// output.
		String kitchen = mobile.printedSince(mark, "공기밥 추가");
		assertTrue(kitchen, kitchen.contains("홀 1") && kitchen.contains("김치찌개"));
		assertFalse(kitchen, kitchen.contains("콜라"));	// no kitchen printer for drinks

		JSONObject table = mobile.call("getTableOrder", "table_id", 1);
		// One accepted order took the version from 0 to 1.
		assertEquals(1, table.getLong("table_version"));
		JSONArray items = table.getJSONArray("order_item_list");
		assertEquals(2, items.length());
		// 8000 + 2 × 2000 is 12000, so the asserted 13000 leaves 1000 to option 401.
		assertEquals(13000, mobile.call("getSettlementDetail", "table_id", 1).getLong("total_amt"));
		JSONObject detail = mobile.call("getOrderDetailList", "request_json", new JSONObject().put("table_id", 1).put("order_item_list", items).toString());
		assertEquals(200, Mobile.code(detail));

		// a stale table version is refused; with the current one the order grows and the addition is printed
		assertEquals(602, Mobile.code(mobile.call("orderNew", "request_json", order(1, 0, item(102, 8000, 1)))));
		// The resent list keeps both earlier lines and adds a new one, because the whole current
		// list goes with version 1.
		items.put(item(101, 8000, 1, 402));
		mark = Mobile.printerMark();
		// order(1, 1) with no items supplies the other fields, and its empty item list is then
		// replaced by the grown one.
		String update = new JSONObject(order(1, 1)).put("order_item_list", items).toString();
		assertEquals(200, Mobile.code(mobile.call("orderNew", "request_json", update, "kitchen_printer", "[1]")));
		assertTrue(mobile.printedSince(mark, "계란후라이").contains("김치찌개"));
		// 13000 plus 8000 is 21000, so the asserted 21500 leaves 500 to option 402.
		assertEquals(21500, mobile.call("getSettlementDetail", "table_id", 1).getLong("total_amt"));

		// the POS's own table map shows the table's order
		m_host.start(new Intent(m_host.app(), SalesPage.class));
		// The table map shows the total with a thousands separator.
		assertTrue(m_host.texts().toString(), m_host.texts().contains("21,500"));
	}

	@Test
	public void kitchenResultAndReservationOrders() throws Exception {
		m_host = Runs.host();
		Mobile mobile = Mobile.pos(m_host, true);
		mobile.openStore();
		mobile.login();
		long mark = Mobile.printerMark();
		assertEquals(200, Mobile.code(mobile.call("orderNewWithKitchenResult", "request_json", order(2, 0, item(103, 9000, 1)), "kitchen_printer", "[1]")));
		assertTrue(mobile.printedSince(mark, "비빔밥").contains("홀 2"));

		// an order without a table (reservation) needs the POS's setting; it is paid and printed for the kitchen
		String reservation = new JSONObject().put("odrMemo", "포장").put("stlmtNum", "A1")
				.put("odrItemList", new JSONArray().put(new JSONObject().put("pdtUid", 102).put("pdtPrc", 8000).put("pdtCnt", 1))).toString();
		// Answered 301 while the POS's out-order setting is off.
		assertEquals(301, Mobile.code(mobile.call("rsvOrderNew", "request_json", reservation)));
		// The setting is changed and committed before the same reservation is sent again.
		DStorePosCfg cfg = DStorePosCfg.getInstance(m_host.app());
		cfg.setOutOdr(true);
		cfg.commit(m_host.app());
		mark = Mobile.printerMark();
		assertEquals(200, Mobile.code(mobile.call("rsvOrderNew", "request_json", reservation)));
		assertTrue(mobile.printedSince(mark, "된장찌개").contains("된장찌개"));
	}
}
