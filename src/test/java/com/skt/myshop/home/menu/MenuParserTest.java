/*
 * Tests MenuParser against a menu file written into the app's private files, and tests
 * ProtSkinList's handling of a skin reply. The first test feeds ProtSkinList a reply and checks
 * that the version can be read back while no copy exists in external storage. The second writes a
 * full file and checks how makeMenuData takes over, fills in or skips the file's menu and GNB
 * entries next to the app's own menus. Parsing repoints the app's URLs at the file's host, so
 * tearDown calls CONFIG.refreshURL with the BUILDS values saved when the test instance was built.
 */
package com.skt.myshop.home.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtSkinList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * MenuParser reads the menu file (myshopmenu.st) into MenuData and merges it with the app's own menus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuParserTest {
	/**
	 * Read when the instance is constructed, before any parse in the test can change the URLs.
	 */
	private final String m_strTarget = BUILDS.BUILD_TARGET, m_strPrefix = BUILDS.API_PREFIX;

	/** The parse points the app's URLs at the file's host: the tests after this one (same sandbox) get theirs back. */
	@After
	public void tearDown() {
		CONFIG.refreshURL(m_strTarget, m_strPrefix);
	}

	@Test
	public void theDownloadedMenuIsKeptInTheAppsOwnFiles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The reply carries resultCode 0, updateState Y and skinJsonUid 8; parseJSON receives the
		// byte length and null as its third argument.
		byte[] reply = new JSONObject().put("resultCode", "0").put("skinTp", "B").put("updateState", "Y").put("skinJsonUid", 8)
				.toString().getBytes("UTF-8");
		new ProtSkinList(context).parseJSON(reply, reply.length, null);
		// No file may be written under external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "myshop/menu/myshopmenu.st").exists());
		// The uid 8 from the reply comes back as the config version.
		assertEquals(8, MenuParser.getConfigVersion(context));
	}

	@Test
	public void parsesMenuFileIntoMenuData() throws Exception {
		Context context = RuntimeEnvironment.getApplication();

		// The file's menus are of four types: O (an origin menu without a title), W (a web menu
		// with an auth list), A (an app menu with a bundle) and X (unknown). The GNB list has GH
		// with no title, GE with a sub menu, and ZZ.
		JSONObject env = new JSONObject()
				.put("host", "127.0.0.1")
				.put("context", "ctx/")
				.put("pkgNm", "com.skt.myshop")
				.put("appNm", "Shop")
				.put("logoImgNm", "logo.png")
				.put("tabletApkSkinMnListResponseVo", new JSONArray()
						// origin menu without title: the title comes from the app's own menu A
						.put(new JSONObject().put("mnTp", "O").put("mnCtg", "SL").put("mnOdr", "A"))
						.put(new JSONObject().put("mnTp", "W").put("mnOdr", "B").put("mnUrl", "http://127.0.0.1/web")
								.put("mnTlt", "Web").put("mnBgClr", "112233").put("mnBdrClr", "445566").put("mnIcnUrl", "web.png")
								.put("chkSts", "OPEN")
								.put("tabletApkSkinAuthListResponseVoList", new JSONArray().put(new JSONObject().put("mnAuth", "STORE_OWNER"))))
						.put(new JSONObject().put("mnTp", "A").put("mnOdr", "C").put("mnClassNm", "home.page.MainPage")
								.put("mnTlt", "App").put("mnBgClr", "000000").put("mnBdrClr", "111111").put("mnIcnUrl", "a.png")
								.put("tabletApkSkinBndlListResponseVoList", new JSONArray()
										.put(new JSONObject().put("mnBndlTp", "N").put("mnBndlKey", "k").put("mnBndlVlu", "5"))))
						// unknown type: skipped, menu D stays the app's own
						.put(new JSONObject().put("mnTp", "X").put("mnOdr", "D")))
				.put("tabletApkSkinGnbListResponseVo", new JSONArray()
						.put(new JSONObject().put("gnbMnOdr", "GH"))
						.put(new JSONObject().put("gnbMnOdr", "GE").put("gnbMnTlt", "Shop").put("gnbIconUrl", "g.png").put("gnbExpnd", true)
								.put("tabletApkSkinSubListResponseVo", new JSONArray()
										.put(new JSONObject().put("gnbSubTlt", "Sale").put("gnbSubOdr", "A"))))
						// unknown order: skipped
						.put(new JSONObject().put("gnbMnOdr", "ZZ").put("gnbMnTlt", "x").put("gnbIconUrl", "x.png")));
		// The menu JSON is stored as a string inside jsonObj, next to skinJsonUid, which
		// getConfigVersion returns, and the image list.
		JSONObject file = new JSONObject()
				.put("skinJsonUid", 7)
				.put("jsonObj", env.toString())
				.put("imgUrlList", new JSONArray().put(new JSONObject().put("downloadUrl", "http://127.0.0.1/img/a.png")));

		// Written with openFileOutput into the app's own files, where both getConfigVersion and
		// makeMenuData read it.
		FileOutputStream fos = context.openFileOutput("myshopmenu.st", Context.MODE_PRIVATE);
		fos.write(file.toString().getBytes("UTF-8"));
		fos.close();

		// The version can be read from the file before makeMenuData runs.
		assertEquals(7, MenuParser.getConfigVersion(context));

		MenuData menu = MenuParser.makeMenuData(context);

		assertEquals("127.0.0.1", menu.getTarget());
		assertEquals("ctx/", menu.getPrefix());
		assertEquals("com.skt.myshop", menu.getPackageNm());
		assertEquals("Shop", menu.getAppNm());
		assertEquals("logo.png", menu.getLogoUrl());
		assertEquals(1, menu.getImgUrlList().size());

		// The file lists four menus but the count is 8, because the app's own menus are merged in;
		// no menu ends up at order I.
		assertEquals(8, menu.getMenuInfoList().size());
		MenuData.MenuInfo a = menu.getMenuInfoByOrder("A");
		assertEquals("SL", a.getOrgCode());
		// A has no title or colour in the file, so main_menu_1 and the background ec5a49 come from
		// the app's own menu A, while the org code SL comes from the file.
		assertEquals(context.getString(R.string.main_menu_1), a.getTitle());
		assertEquals("ec5a49", a.getBgColor());
		MenuData.MenuInfo b = menu.getMenuInfoByOrder("B");
		assertEquals("W", b.getType());
		assertEquals("http://127.0.0.1/web", b.getUrl());
		assertEquals("OPEN", b.getCheckState());
		assertEquals("STORE_OWNER", b.getAuthList().get(0));
		MenuData.MenuInfo c = menu.getMenuInfoByOrder("C");
		assertEquals("home.page.MainPage", c.getClassNm());
		assertEquals("N", c.getBundleList().get(0).getType());
		assertEquals("5", c.getBundleList().get(0).getValue());
		// The X entry is skipped, so D keeps the app's own org code CM.
		assertEquals("CM", menu.getMenuInfoByOrder("D").getOrgCode());
		assertNull(menu.getMenuInfoByOrder("I"));

		// ZZ is dropped, leaving GH and GE in file order.
		assertEquals(2, menu.getGnbInfoList().size());
		MenuData.GnbMenuInfo gh = menu.getGnbInfoList().get(0);
		assertEquals("GH", gh.getUseMenuOrder());
		// GH has no title in the file, yet reads back as Home.
		assertEquals("Home", gh.getTitle());
		MenuData.GnbMenuInfo ge = menu.getGnbInfoList().get(1);
		assertTrue(ge.isExpand());
		assertEquals("Sale", ge.getGnbSubInfoList().get(0).getTitle());
		assertEquals("A", ge.getGnbSubInfoList().get(0).getUseMenuOrder());
		// isContainsFunc is false for GE, which the file lists with a sub menu.
		assertFalse(MenuData.GnbMenuInfo.isContainsFunc("GE"));
	}
}
