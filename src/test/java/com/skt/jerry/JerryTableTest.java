/*
 * Places orders on tables 1, 2 and 6 of the hall, then moves, joins, groups and clears tables
 * through the servlets. Each call carries the table versions the client last saw. A stale version
 * is answered 602 before the same call with the current version succeeds. After each change,
 * current_sale and table_version are read back through the table helper.
 */
package com.skt.jerry;

import static com.skt.jerry.JerryOrderTest.item;
import static com.skt.jerry.JerryOrderTest.order;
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

/** Moving, joining, grouping and clearing tables from a mobile client, each under the table-version lock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JerryTableTest {
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		StandIns.backend().setServicePaid("MP", false);
		Mobile.reseed();
	}

	/** table id to {version, sale} of part 1 (the hall), as the mobile client's table map shows them. */
	private static JSONObject table(Mobile mobile, long id) throws Exception {
		// Reads part 1's table list afresh on each call, so versions and sales reflect the latest
		// change; an absent id fails the test.
		JSONArray tables = mobile.call("getPartTableInfo", "part_id", 1).getJSONArray("table_info_list");
		for (int i = 0; i < tables.length(); i++) {
			if (tables.getJSONObject(i).getLong("table_id") == id) return tables.getJSONObject(i);
		}
		throw new AssertionError("no table " + id);
	}

	@Test
	public void moveJoinGroupAndClearTables() throws Exception {
		m_host = Runs.host();
		Mobile mobile = Mobile.pos(m_host, true);
		mobile.openStore();
		mobile.login();
		// Each first order takes its table from version 0 to 1.
		mobile.call("orderNew", "request_json", order(1, 0, item(101, 8000, 1)));
		mobile.call("orderNew", "request_json", order(2, 0, item(102, 8000, 1)));

		// Table 1 is now at version 1, so version 0 is refused.
		assertEquals(602, Mobile.code(mobile.call("moveTable", "from_table_id", 1, "to_table_id", 3, "from_table_version", 0, "to_table_version", 0)));
		assertEquals(200, Mobile.code(mobile.call("moveTable", "from_table_id", 1, "to_table_id", 3, "from_table_version", 1, "to_table_version", 0,
				"kitchen_printer", "[1]")));
		assertEquals(8000, table(mobile, 3).getLong("current_sale"));
		// A table with no order has no current_sale key at all.
		assertTrue(table(mobile, 1).toString(), !table(mobile, 1).has("current_sale"));

		// Versions are read back rather than assumed, since the move changed table 3.
		long from = table(mobile, 2).getLong("table_version");
		long to = table(mobile, 3).getLong("table_version");
		assertEquals(200, Mobile.code(mobile.call("joinTable", "from_table_id", 2, "to_table_id", 3, "from_table_version", from, "to_table_version", to)));
		// Table 3 held 8000 from table 1 and gains 8000 from table 2, giving 16000.
		assertEquals(16000, table(mobile, 3).getLong("current_sale"));

		// Group members are sent as id and version pairs.
		String group = new JSONArray().put(new JSONObject().put("id", 4).put("ver", 0)).put(new JSONObject().put("id", 5).put("ver", 0)).toString();
		assertEquals(200, Mobile.code(mobile.call("groupTable", "table_id_list", group)));
		JSONArray groups = mobile.call("getPartTableInfo", "part_id", 1).getJSONArray("group_table_list");
		assertEquals(1, groups.length());
		assertEquals(2, groups.getJSONObject(0).getJSONArray("table_id_list").length());
		// Grouping raised table 4 to version 1, so clearing with 0 is refused.
		assertEquals(602, Mobile.code(mobile.call("clearGroupTable", "table_id", 4, "table_version", 0)));
		assertEquals(200, Mobile.code(mobile.call("clearGroupTable", "table_id", 4, "table_version", 1)));
		assertEquals(0, mobile.call("getPartTableInfo", "part_id", 1).getJSONArray("group_table_list").length());

		to = table(mobile, 3).getLong("table_version");
		// After clearing without the kitchen printer, table 3 has no current_sale.
		assertEquals(200, Mobile.code(mobile.call("clearTableWithoutKitchenPtr", "table_id", 3, "table_version", to)));
		assertTrue(!table(mobile, 3).has("current_sale"));
		mobile.call("orderNew", "request_json", order(6, 0, item(101, 8000, 1)));
		// Table 6's order raised it to version 1, so version 0 gets 602.
		assertEquals(602, Mobile.code(mobile.call("clearTable", "table_id", 6, "table_version", 0)));
		assertEquals(200, Mobile.code(mobile.call("clearTable", "table_id", 6, "table_version", 1, "kitchen_printer", "[1]")));
		assertTrue(!table(mobile, 6).has("current_sale"));
	}
}
