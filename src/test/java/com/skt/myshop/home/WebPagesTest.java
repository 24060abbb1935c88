/*
 * Opens the back-office and help WebView pages and a registered app's next start, and checks what
 * the app sends and how page scripts drive it. The checks cover each URL's path, the posToken and
 * token headers and the cookie, JavaScript bridge calls made through host.js, and which page ends
 * up on top. Each test creates its own Host through Runs, and tearDown closes it. Backend data
 * that a test edits is put back in a finally block.
 */
package com.skt.myshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.home.page.BackofficeWebviewPage;
import com.skt.myshop.home.page.HelpWebviewLitePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/** The back office and help web pages (runs/settings-webpages.txt). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {
	private Host m_host;

	@After
	public void tearDown() {
		if (m_host != null) m_host.close();
	}

	/**
	 * Passes the page type in EXTRA_INT_TYPE; callers look up WV_WEBVIEW after this returns.
	 */
	private static Host open(Host host, int nType) {
		Intent intent = new Intent(host.app(), BackofficeWebviewPage.class);
		intent.putExtra(BackofficeWebviewPage.EXTRA_INT_TYPE, nType);
		host.start(intent);
		return host;
	}

	@Test
	public void backOfficePagesCarryTheTokensAndTheirScriptsReachTheApp() throws Exception {
		Host host = m_host = Runs.host();
		Runs.home(host);
		String strPosToken = DbConfig.AppInfo.getString(host.app(), "POS_TOKEN");
		String strAuthToken = DbConfig.AppInfo.getString(host.app(), "AUTH_TOKEN");
		// The order must follow the type constants: path i belongs to TYPE_CUSTOMER_MANAGE + i, so
		// index 3, /store/management/info, is opened with TYPE_CUSTOMER_MANAGE + 3.
		String[] arrPaths = { "/customer/customer/list", "/coupon/issue/list", "/crm/bi/storeManageMain", "/store/management/info",
				"/notice/list", "/storeEmployee/list", "/product/management/info" };
		for (int i = 0; i < arrPaths.length; i++) {
			open(host, BackofficeWebviewPage.TYPE_CUSTOMER_MANAGE + i);
			WebView web = (WebView) host.find("WV_WEBVIEW");
			String strUrl = shadowOf(web).getLastLoadedUrl();
			// Only the path is compared, so the host and the query string can differ.
			assertEquals(arrPaths[i], Uri.parse(strUrl).getPath());
			Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
			assertEquals(strPosToken, headers.get("posToken"));
			assertEquals(strAuthToken, headers.get("token"));
			// Besides the headers, the cookie store must hold posToken for the same URL.
			assertTrue(CookieManager.getInstance().getCookie(strUrl).contains("posToken=" + strPosToken));
			assertTrue(strUrl, host.page().startsWith("200 "));
			// Back is pressed after every page except the last, so the product page stays on top
			// for the script calls below.
			if (i < arrPaths.length - 1) host.back();
		}
		// the product page's script opens the product form (copied from the assets), sends it and closes the page
		host.js("CommunicateApp", "onProductEdit");
		host.js("CommunicateApp", "onProductRegist");
		// The form counts as sent as soon as any recorded upload path starts with /pdt/excelSave.
		assertTrue(host.until(() -> StandIns.backend().getUploads().stream().anyMatch(s -> s.startsWith("/pdt/excelSave")), Runs.WAIT));
		host.tap("확인");
		host.js("CommunicateApp", "closePage");
		// closePage from the product page's script must leave MainPage on top.
		assertEquals("MainPage", host.top().getClass().getSimpleName());
		// the store page's script asks for the service payment: the service list, left with back
		open(host, BackofficeWebviewPage.TYPE_STORE_MANAGE);
		// The string "false" is passed as onPayment's argument.
		host.js("CommunicateApp", "onPayment", "false");
		assertTrue(host.waitFor("ServiceRequestConfirmPage", Runs.WAIT));
		host.back();
		// Back from the service list returns to the store page, not to MainPage.
		assertEquals("BackofficeWebviewPage", host.top().getClass().getSimpleName());
		// the help manual of the settings page, from the app's assets
		Intent help = new Intent(host.app(), HelpWebviewLitePage.class);
		help.putExtra(HelpWebviewLitePage.EXTRA_STR_CATEGORY, "manual_08_myshop.html");
		host.start(help);
		// The manual is served from the app's assets, and its title must start with 설정.
		assertTrue(host.page().startsWith("200 설정"));
		host.js("HelpServiceScript", "closePage");
		// The help page's own closePage script must leave the back-office page under it on top.
		assertEquals("BackofficeWebviewPage", host.top().getClass().getSimpleName());
	}

	@Test
	public void theNextStartWaitsForTheDataMoveAndAsksForTheChangedServiceTerms() throws Exception {
		Host host = m_host = Runs.host();
		// Runs.register, not Runs.home: the app is registered but not logged in when the next
		// start begins.
		Runs.register(host);
		com.google.gson.JsonObject store = StandIns.backend().getData().obj("store");
		// With dataImpState N the start must wait on the data move. termsAgreeCheck Y is meant to
		// bring up the terms page afterwards.
		store.addProperty("dataImpState", "N");
		store.addProperty("termsAgreeCheck", "Y");
		try {
			// the next start of the registered app, as the Launcher starts it
			Intent intent = new Intent(host.app(), com.skt.myshop.launcher.PosRegPage.class);
			intent.putExtra(com.skt.myshop.launcher.PosRegPage.EXTRA_IS_UPGRADE_RESTART, false);
			host.start(intent);
			assertTrue(host.waitFor("데이터 이관 중", Runs.WAIT));
			// After six idle seconds with dataImpState still N, the app must still be on
			// CheckUpgradePage.
			host.idle(6000);
			assertEquals("CheckUpgradePage", host.top().getClass().getSimpleName());
			// Switching dataImpState to Y lets the start go on to ServiceTermsPage.
			store.addProperty("dataImpState", "Y");
			assertTrue(host.waitFor("ServiceTermsPage", Runs.WAIT));
			assertTrue(host.page().startsWith("200 서비스 이용약관"));
			host.js("TermsScript", "nextPage");
			assertTrue(host.waitFor("MainPage", Runs.WAIT));
		} finally {
			// Both properties are removed whether or not the start went through.
			store.remove("dataImpState");
			store.remove("termsAgreeCheck");
		}
	}

	@Test
	public void anAddedServiceTileShowsItsCachedIconAndOpensItsPage() throws Exception {
		Host host = m_host = Runs.host();
		// Every URL in the tile is built on the backend's host, so the icon and the page are both
		// served by it.
		String strBase = "https://" + StandIns.backend().getHost();
		com.google.gson.JsonObject apk = new com.google.gson.JsonObject();
		apk.addProperty("apkPkgNm", "undefined.delivery");
		apk.addProperty("odr", "A");
		apk.addProperty("title", "배달 연동");
		apk.addProperty("img1Path", strBase + "/img/tile-service.png");
		apk.addProperty("url", strBase + "/addition/service?pkg=undefined.delivery");
		apk.addProperty("apkPkgPath", strBase + "/apk/delivery.apk");
		// The remaining keys are present in the JSON but hold empty strings.
		for (String strKey : new String[] { "verCd", "cntnt", "img2Path", "appStoreUrl" }) apk.addProperty(strKey, "");
		StandIns.backend().getData().array("externalApks").add(apk);
		// Set back to unpaid in finally, next to the removal of the added entry.
		StoreSnapshot.servicesPaid(true);
		try {
			Runs.home(host);
			host.tap("닫기 ▲");	// the store-opening panel the login opens
			host.idle(1000);
			host.tap("IV_HOME_RIGHT_INDICATOR");
			assertTrue(host.waitFor("배달 연동", Runs.WAIT));
			// ImageDownloader stores the icon under the decimal hashCode of its URL string. The
			// loop polls up to Runs.WAIT for the file.
			java.io.File icon = new java.io.File(com.skt.myshop.util.ImageDownloader.getCacheDirectory(host.app()),
					String.valueOf(apk.get("img1Path").getAsString().hashCode()));
			long lEnd = System.currentTimeMillis() + Runs.WAIT;
			while (!icon.exists() && System.currentTimeMillis() < lEnd) host.idle(200);
			assertTrue(icon.exists());
			host.tap("V_SUB_MAIN_ADD_TILE_CLICK");
			assertTrue(host.waitFor("AdditionServiceWebviewPage", Runs.WAIT));
			assertTrue(host.page().startsWith("200 배달 연동"));
			// the page's install button: MainPage hands the package to the upgrader, whose download the
			// stand-in backend cannot serve (it keeps no APK)
			host.js("AdditionServiceScript", "download");
			// Compared with startsWith, so a toast that adds text after the failure message still
			// matches.
			String strFail = host.app().getString(com.skt.myshop.R.string.str_application_download_fail);
			lEnd = System.currentTimeMillis() + Runs.WAIT;
			while (host.toasts().stream().noneMatch(t -> t.startsWith(strFail)) && System.currentTimeMillis() < lEnd) host.idle(200);
			// The failed download must leave MainPage on top.
			assertEquals("MainPage", host.top().getClass().getSimpleName());
			assertTrue(host.toasts().toString(), host.toasts().stream().anyMatch(t -> t.startsWith(strFail)));
		} finally {
			StoreSnapshot.servicesPaid(false);
			// The same object is removed, so the externalApks array is back to its earlier
			// entries.
			StandIns.backend().getData().array("externalApks").remove(apk);
		}
	}
}
