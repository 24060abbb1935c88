/*
 * Uses one logged-in mobile client to check the printer servlets, the JSON endpoints the CRM
 * tablet and back office call, a back-office sync event reaching the local product table, and the
 * servlets kept for tests and diagnosis. Order matters wherever a call changes state that the next
 * one reads. The CRM login sets CRM_POS_ID, backupDB adds one upload, and stressTestOrderNew fills
 * table 6 before stressTestPay empties it.
 */
package com.skt.jerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetPdt;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.sale.page.SalesPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** Printers, the CRM tablet's and the back office's calls (through the app's services) and the test servlets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JerryServicesTest {
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		StandIns.backend().setServicePaid("MP", false);
		Mobile.reseed();
	}

	@Test
	public void printersCrmSyncAndTestServlets() throws Exception {
		m_host = Runs.host();
		Mobile mobile = Mobile.pos(m_host, true);
		mobile.openStore();
		mobile.login();

		// Index 1 is the kitchen printer, which the later print checks read.
		JSONArray printers = mobile.call("getPrinterList").getJSONArray("printers");
		assertEquals("주방 프린터", printers.getJSONObject(1).getString("name"));
		assertTrue(printers.getJSONObject(1).getBoolean("is_kitchen_printer"));
		long mark = Mobile.printerMark();
		// Prints a test page on printer uid 1 and expects the store name in the new output.
		assertEquals(200, Mobile.code(mobile.call("testPrinter", "printer_uid", 1)));
		assertTrue(mobile.printedSince(mark, "시험인쇄").contains("테스트 식당"));

		// the CRM tablet's messages go through JerryCrmService
		String login = new JSONObject().put("msgtype", "login").put("client_pos_id", "12").put("device_type", "T")
				.put("gwlist", new JSONArray().put(new JSONObject().put("url", "http://127.0.0.1:8060"))).toString();
		// crmApi takes a JSON body with no auth token.
		assertEquals(200, Mobile.code(mobile.callJson("crmApi", login)));
		assertEquals("12", DbConfig.AppInfo.getString(m_host.app(), "CRM_POS_ID"));
		// Malformed JSON is answered with code 400.
		assertEquals(400, Mobile.code(mobile.callJson("crmApi", "{not json")));
		assertEquals(200, Mobile.code(mobile.callJson("pushEvent", "{\"cstUid\":1,\"cstNm\":\"김고객\"}")));
		// Counting the uploads first lets the check hold whatever earlier calls left.
		int uploads = StandIns.backend().getUploads().size();
		assertEquals(200, Mobile.code(mobile.callJson("backupDB", "{}")));
		assertEquals(uploads + 1, StandIns.backend().getUploads().size());

		// the back office's sync event: the changed product comes down through InterruptService, and the POS's table
		// map takes it in
		m_host.start(new Intent(m_host.app(), SalesPage.class));
		// Raises product 101's price in the backend data and marks the pdt table changed; the sync
		// event then names that table.
		JsonObject kimchi = StandIns.backend().getData().find("pdt", "pdt_uid", "101");
		kimchi.addProperty("prc", 8500);
		StandIns.backend().getData().touch("pdt");
		assertEquals("{\"code\":200}", mobile.send("syncEvent", "request_json", "{\"tblNmList\":[{\"tblNm\":\"pdt\"}]}"));
		long end = System.currentTimeMillis() + 15000;
		while (new DbReqGetPdt(m_host.app(), 0, 101L, null).execute().getPrc() != 8500 && System.currentTimeMillis() < end) m_host.idle(100);
		assertEquals(8500, new DbReqGetPdt(m_host.app(), 0, 101L, null).execute().getPrc());

		// the servlets left for testing and diagnosis
		assertEquals(200, Mobile.code(mobile.call("stressTestOrderNew", "table_id", 6)));
		assertEquals(1, mobile.call("getTableOrder", "table_id", 6).getJSONArray("order_item_list").length());
		assertEquals(200, Mobile.code(mobile.call("stressTestPay", "table_id", 6)));
		assertEquals(0, mobile.call("getTableOrder", "table_id", 6).getJSONArray("order_item_list").length());
		// Without price_new the call is refused with 401.
		assertEquals(401, Mobile.code(mobile.call("changeProductPrice", "product_id", 101)));
		assertEquals(200, Mobile.code(mobile.call("changeProductPrice", "product_id", 101, "price_new", 9000)));
		assertEquals("", mobile.send("initServlet"));
		// Gives Robolectric's process id the JVM's real pid, so getFdList reads this process's
		// entries.
		ShadowProcess.setPid((int) ProcessHandle.current().pid());
		assertTrue(mobile.send("getFdList").contains("->"));
	}
}
