/*
 * Reads the store, part and table data a mobile client sees, edits the table layout through the
 * settings servlets, and looks up the menu and barcodes. Each answer is compared with the seed
 * data in the backend. The layout test runs in a fixed order: create a part, rename it, add two
 * tables, change one table, then delete the part. It reads getStoreStaticInfo between steps.
 */
package com.skt.jerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store, its parts and tables, the table layout the POS's settings page edits, the menu and barcodes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JerryStoreTest {
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		StandIns.backend().setServicePaid("MP", false);
		Mobile.reseed();
	}

	/**
	 * A linear search that compares string forms, so the number 101 matches "101". It returns null
	 * when no element matches.
	 */
	private static JSONObject find(JSONArray list, String key, Object value) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (String.valueOf(value).equals(list.getJSONObject(i).optString(key))) return list.getJSONObject(i);
		}
		return null;
	}

	@Test
	public void storeTablesAndTheirLayout() throws Exception {
		m_host = Runs.host();
		Mobile mobile = Mobile.pos(m_host, true);
		mobile.openStore();
		mobile.login();

		JSONObject pos = mobile.call("getStorePosInfo");
		assertEquals("테스트 식당", pos.getString("store_name"));
		assertEquals("카운터 POS", pos.getString("pos_number"));
		JSONObject store = mobile.call("getStoreStaticInfo");
		assertTrue(store.getBoolean("is_store_daily_sts_open"));
		assertEquals(0, store.getInt("sale_tp_code"));
		assertEquals(2, store.getInt("dft_ctg_dsp"));
		assertEquals(2, store.getJSONArray("part_info_list").length());
		// The table count must equal the backend's store_tbl rows whose pos_uid is "11".
		assertEquals(StandIns.backend().getData().findAll("store_tbl", "pos_uid", "11").size(), store.getJSONArray("table_info_list").length());
		assertEquals(6, mobile.call("getPartTableInfo", "part_id", 1).getInt("table_available"));
		// No table is occupied before any order.
		assertEquals(0, mobile.call("getCurrentStoreInfo").getInt("table_occupied"));
		// The open stamp begins with today's yyyyMMdd because openStore recorded today, and
		// checkPart must report the same stamp.
		String open = mobile.call("checkPosStatus").getString("open");
		assertEquals(open, mobile.call("checkPart").getString("open"));
		assertTrue(open, open.startsWith(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())));

		// the layout: a new part with two tables, renamed, one table changed, then the part removed
		long part = mobile.call("setTablePartCrt", "part_name", "2층").getLong("part_id");
		assertEquals(200, Mobile.code(mobile.call("setTablePartUpd", "part_id", part, "part_name", "옥상", "use_flag", "true")));
		// Adds two tables of 4 seats to the new part.
		assertEquals(200, Mobile.code(mobile.call("setTableCrt", "part_id", part, "table_cnt", 2, "seat_cnt", 4, "table_use_flag", 0)));
		store = mobile.call("getStoreStaticInfo");
		assertEquals("옥상", find(store.getJSONArray("part_info_list"), "part_id", part).getString("part_name"));
		// Takes the first table found in the new part.
		JSONObject table = find(store.getJSONArray("table_info_list"), "part_id", part);
		long tableId = table.getLong("table_id");
		assertEquals(200, Mobile.code(mobile.call("setTableUpd", "table_id", tableId, "seat_cnt", 6, "use_flag", "true")));
		// setTableNm also carries the part, seats and use flag; it renames the table and keeps its
		// 6 seats.
		assertEquals(200, Mobile.code(mobile.call("setTableNm", "table_id", tableId, "part_id", part, "table_name", "창가", "seat_cnt", 6, "use_flag", "true")));
		table = find(mobile.call("getStoreStaticInfo").getJSONArray("table_info_list"), "table_id", tableId);
		assertEquals("창가", table.getString("table_name"));
		assertEquals(6, table.getInt("seat_cnt"));
		assertEquals(200, Mobile.code(mobile.call("setTablePartDel", "part_id", part)));
		// After deletion, find returns null for the part id.
		assertEquals(null, find(mobile.call("getStoreStaticInfo").getJSONArray("part_info_list"), "part_id", part));
	}

	@Test
	public void menuAndBarcodes() throws Exception {
		m_host = Runs.host();
		Mobile mobile = Mobile.pos(m_host, true);
		mobile.openStore();
		mobile.login();

		JSONObject menu = mobile.call("getMenuAll");
		assertEquals("식사", find(menu.getJSONArray("product_category_list"), "product_category_id", 1).getString("category_name"));
		JSONObject kimchi = find(menu.getJSONArray("product_list"), "product_id", 101);
		assertTrue(menu.toString(), kimchi != null && kimchi.toString().contains("8000"));
		// The seed's barcodes map to products 101 and 102, and an unknown barcode gets 604.
		assertEquals(101, mobile.call("getPdtIdFromBarcode", "barcode", "8800000000101").getLong("product_id"));
		assertEquals(102, mobile.call("getPdtInfoFromBarcode", "barcode", "8800000000102").getLong("product_id"));
		assertEquals(604, Mobile.code(mobile.call("getPdtIdFromBarcode", "barcode", "1234567890123")));
	}
}
