package com.skt.jerry;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScratchJerryTest {
	Host m_host;
	@After public void tearDown() { if (m_host != null) m_host.close(); }
	static final String ORDER = "{\"table_id\":%d,\"table_version\":%d,\"customer_cnt\":2,\"sale_amt\":17000,\"order_item_list\":[{\"product_id\":101,\"product_price\":8000,\"product_cnt\":1,\"options\":[{\"product_id\":401,\"product_cnt\":1}]},{\"product_id\":201,\"product_price\":2000,\"product_cnt\":2}]}";
	static String[][] CALLS = {
		{"login", "userid=owner&password=1234"},
		{"orderNew","request_json=" + String.format(ORDER, 1, 0) + "&kitchen_printer=[1]&bill_printer=[]"},
		{"getServerTime", ""},
		{"getFdList", ""},
		{"initServlet", ""},
	};
	@Test
	public void run() throws Exception {
		m_host = Runs.host();
		StandIns.backend().setServicePaid("MP", true);
		Runs.home(m_host);
		Mobile m = new Mobile(m_host);
		java.util.Date now = new java.util.Date();
		System.out.println("OPEN " + new com.skt.myshop.commondb.request.DbReqSetStoreDailyStsOpen(m_host.app(), 0, new java.text.SimpleDateFormat("yyyyMMdd").format(now), new java.text.SimpleDateFormat("HHmmss").format(now), 0, 1L, null).execute());
		com.skt.myshop.commondb.response.DStorePosCfg cfg = com.skt.myshop.commondb.response.DStorePosCfg.getInstance(m_host.app()); cfg.setOutOdr(true); cfg.commit(m_host.app());
		m_host.idle(500);
		org.robolectric.shadows.ShadowLog.stream = System.out;
		org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
		System.out.println("PID " + android.os.Process.myPid() + " " + new java.io.File("/proc/" + android.os.Process.myPid() + "/fd").list().length);
		
		for (String[] c : CALLS) {
			String req = c.length > 2 ? Mobile.post("/servlet/ppos/" + c[0], null, "application/json", c[2]) : Mobile.post("/servlet/ppos/" + c[0], m.m_strToken, "application/x-www-form-urlencoded", c.length > 1 ? c[1] : "");
			long t = System.currentTimeMillis();
			String ans = m.await(() -> Mobile.exchange(req));
			System.out.println("CALL " + c[0] + " (" + (System.currentTimeMillis() - t) + "ms) -> " + ans);
			if (c[0].equals("login") && ans.contains("auth_token")) m.m_strToken = new org.json.JSONObject(Mobile.body(ans)).getString("auth_token");
		}
		m_host.idle(1000);
		m_host.start(new android.content.Intent(m_host.app(), com.skt.myshop.sale.page.SalesPage.class));
		m_host.idle(2000); m_host.screen();
		String req = Mobile.post("/servlet/ppos/getServerTime", null, "application/x-www-form-urlencoded", "");
		System.out.println("NOTOKEN " + m.await(() -> Mobile.exchange(req)));
		System.out.println("UPLOADS " + StandIns.backend().getUploads());
	}
}
