/*
 * Runs the login and token-free calls of a mobile client against a host from Runs.host(), checking
 * status codes and fields of the JSON answers. The tests share state in StandIns.backend() and
 * Mobile, so tearDown puts both back after every test.
 */
package com.skt.jerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A mobile client's login and the calls that need none: store open today, the user's paid MP service, the token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class JerryLoginTest {
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		// Resets the MP service to unpaid and reseeds Mobile so the next test starts from the same
		// state, whatever this one changed.
		if (m_host != null) m_host.close();
		StandIns.backend().setServicePaid("MP", false);
		Mobile.reseed();
	}

	@Test
	public void loginGivesTheTokenOfTheNextCalls() throws Exception {
		m_host = Runs.host();
		Mobile mobile = Mobile.pos(m_host, true);
		mobile.openStore();
		// A wrong password gets 411 before the right one gets 200.
		assertEquals(411, Mobile.code(mobile.call("login", "userid", "owner", "password", "9999")));
		JSONObject login = mobile.call("login", "userid", "owner", "password", "1234");
		assertEquals(200, Mobile.code(login));
		assertEquals("홍길동", login.getString("user_name"));

		// Calls made while m_strToken is set carry the login token; with it cleared, the same
		// getServerTime call is refused with 411.
		mobile.m_strToken = login.getString("auth_token");
		JSONObject time = mobile.call("getServerTime");
		// The server clock must be within 60 seconds of the local one.
		assertTrue(Math.abs(time.getLong("server_time") - System.currentTimeMillis()) < 60000);
		assertEquals("0.9.6.6031", mobile.call("info").getString("Ver"));
		mobile.m_strToken = null;
		assertEquals(411, Mobile.code(mobile.call("getServerTime")));
		// a saved token logs in again, and is given back as it is
		assertEquals(login.getString("auth_token"), mobile.call("login", "auth_token", login.getString("auth_token")).getString("auth_token"));

		JSONObject version = mobile.call("getCurrentMyShopVersion");
		assertEquals("2.3.0", version.getString("vername"));
		assertEquals(StandIns.backend().getHost(), version.getString("stage"));
		assertEquals(0, mobile.call("getMobilePosAvailableVersions").getJSONArray("version_list").length());
	}

	@Test
	public void storeNotOpenOrServiceUnpaidIsRefused() throws Exception {
		m_host = Runs.host();
		Mobile mobile = Mobile.pos(m_host, false);
		// The store is not yet open, so login fails with 403. Once the store is open, the still
		// unpaid service yields 413 with a message containing "미납", and getCurrentStoreInfo is
		// refused the same way.
		assertEquals(403, Mobile.code(mobile.call("login", "userid", "owner", "password", "1234")));
		mobile.openStore();
		JSONObject unpaid = mobile.call("login", "userid", "owner", "password", "1234");
		assertEquals(413, Mobile.code(unpaid));
		assertTrue(unpaid.toString(), unpaid.getJSONObject("result").getString("additional_msg").contains("미납"));
		assertEquals(413, Mobile.code(mobile.call("getCurrentStoreInfo", "userid", "owner", "password", "1234")));
	}
}
