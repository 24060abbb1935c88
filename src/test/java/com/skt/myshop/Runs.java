package com.skt.myshop;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.skt.myshop.launcher.PosRegPage;

import java.io.File;

/**
 * The start runs as steps for tests (the same steps as runs/register.txt and runs/login.txt): a test reaches a
 * logged-in MainPage in a few lines.
 *
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class) &#64;Config(qualifiers = "w1280dp-h800dp-land-mdpi")
 * &#64;After public void tearDown() { m_host.close(); }
 *
 * Host host = m_host = Runs.host();   // stand-ins started, Host printing to stdout, PNGs in target/screens
 * Runs.home(host);                    // = Runs.register(host) + Runs.login(host, "owner", "1234")
 * </pre>
 *
 * register: Launcher (licence check refused: its popup stays), then PosRegPage started as the Launcher starts it;
 * skin/menu download, upgrade check, serial POS-SN-0001 (after an empty one, refused), terms (bridge call), store
 * info with the owner's signature, full restore into myshop.db, MainPage with its login box. login: that box.
 * Every step waits for what it needs and fails with AssertionError when it does not come.
 *
 * Between tests of one JVM: Robolectric gives each test fresh app data (prefs, myshop.db, files), but the app's
 * statics live on. TestMyShopApplication clears those that tie a test to the previous one's data (database helper,
 * provider's cached ids, POS row, page stack, UpSyncManager's thread); the others stay (DataManager and its thread,
 * MenuData, CONFIG hosts, CrashErrorReporter). Close
 * the Host after each test: the app's pages and services end (the local server frees its port). The stand-in
 * backend is one per JVM: host() gives it the seed again and register() makes it forget the devices and the owner's
 * signature, so each run registers the same way.
 */
public final class Runs {
	public static final String SERIAL = "POS-SN-0001";
	public static final long WAIT = 30000;

	private Runs() {
	}

	public static Host host() throws Exception {
		StandIns.start();
		StandIns.reseed();	// each test begins from the seed, whatever an earlier test synced up or added
		return new Host(System.out, new File(System.getProperty("app.target", "target"), "screens"));
	}

	/** Run 2: from the launcher to MainPage, the POS registered and the store restored. */
	public static void register(Host host) throws Exception {
		for (JsonObject pos : StandIns.backend().getData().rows("store_pos")) pos.addProperty("imei", "");
		StandIns.backend().getData().obj("store").addProperty("joinInfoCnfrmYn", "N");

		host.launch();
		expect(host, host.app().getString(R.string.str_dlg_reg_info_need_message));	// the licence check refused
		Intent intent = new Intent(host.app(), PosRegPage.class);
		intent.putExtra(PosRegPage.EXTRA_IS_UPGRADE_RESTART, false);
		host.start(intent);
		host.tap("BT_POS_REG");
		expect(host, "DLG_ET_POS_REG_POS_NUM");	// the device is unknown: the serial is asked for
		host.type("DLG_ET_POS_REG_POS_NUM", " ");
		host.tap("DLG_BT_POS_REG_OK");
		host.type("DLG_ET_POS_REG_POS_NUM", SERIAL);
		host.tap("DLG_BT_POS_REG_OK");
		expect(host, "DLG_BT_POS_REG_CONF_OK");
		host.tap("DLG_BT_POS_REG_CONF_OK");
		expect(host, "PosRegTermsPage");
		host.js("TermsScript", "nextPage");
		expect(host, "StoreRegInfoConfirmPage");
		expect(host, "테스트 식당");
		host.tap("TV_STORE_REG_INFO_CONF_CHECK_TEXT");
		host.type("ET_STORE_REG_INFO_CONF_AUTHORITY", "서울중구청");
		host.tap("TV_STORE_REG_INFO_CONF_AUTHORITY_DATE");
		host.tap("OK");
		host.tap("BT_STORE_REG_INFO_CONF_SIGN_CONFIRM");
		expect(host, "InputSignDialog");
		host.draw("DLG_SV_SIGNPAD", java.util.List.of("0.2,0.5", "0.3,0.2", "0.4,0.8", "0.6,0.2", "0.8,0.5"));
		host.tap("DLG_BT_YES");
		expect(host, "MainPage");
		expect(host, "DLG_ET_CULTURE_LOGIN_ID");
	}

	/** Run 3: the login box of MainPage; true when the user is logged in (the name shows in the top bar). */
	public static boolean login(Host host, String strId, String strPassword) throws Exception {
		expect(host, "DLG_ET_CULTURE_LOGIN_ID");
		host.type("DLG_ET_CULTURE_LOGIN_ID", strId);
		host.type("DLG_ET_CULTURE_LOGIN_PW", strPassword);
		host.tap("DLG_BT_YES");
		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			if (host.find("로그인 실패") != null) return false;
			if (host.texts().contains(name(strId))) return true;
			host.idle(200);
		}
		throw new AssertionError("no answer to the login of " + strId);
	}

	/** Runs 2 and 3: registered, restored and logged in as the owner. */
	public static void home(Host host) throws Exception {
		register(host);
		if (!login(host, "owner", "1234")) throw new AssertionError("the owner's login was refused");
	}

	private static String name(String strId) {
		JsonObject usr = StandIns.backend().getData().find("usr", "usr_id", strId);
		return usr == null ? strId : usr.get("usr_nm").getAsString();
	}

	private static void expect(Host host, String what) {
		if (!host.waitFor(what, WAIT)) {
			host.screen();
			throw new AssertionError(what + " did not come");
		}
	}
}
