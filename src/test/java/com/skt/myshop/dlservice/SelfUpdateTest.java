package com.skt.myshop.dlservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.skt.myshop.Host;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.launcher.CheckUpgradePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * The self update: the upgrade check finds a newer version in the backend's list, UpgradeService downloads it with
 * progress and hands it to the package installer; once the system reports the package replaced, the install is
 * reported complete, the download removed, and the new version starts from the Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SelfUpdateTest {
	private Host m_host;
	/**
	 * The backend's apk entry as it was before newerVersionAt replaced it; tearDown writes it
	 * back.
	 */
	private JsonObject m_seedApk;

	@After
	public void tearDown() throws Exception {
		if (m_host != null) m_host.close();
		if (m_host != null) m_host.idle(1500);
		StandIns.reseed();
		// Put back after reseeding so later tests get the original entry rather than the version-2
		// copy.
		if (m_seedApk != null) StandIns.backend().getData().array("apks").set(0, m_seedApk);
	}

	/** Registered, the backend's list offering version 2 of the app at that address. */
	private void newerVersionAt(String strPath) throws Exception {
		m_host = Runs.host();
		Runs.register(m_host);
		m_seedApk = StandIns.backend().getData().array("apks").get(0).getAsJsonObject();
		// Gson's deepCopy keeps the saved seed entry untouched by the addProperty calls below.
		JsonObject apk = m_seedApk.deepCopy();
		apk.addProperty("verCd", "2");
		apk.addProperty("apkPkgPath", strPath);
		StandIns.backend().getData().array("apks").set(0, apk);
	}

	@Test
	public void aNewerVersionIsDownloadedInstalledAndStarted() throws Exception {
		newerVersionAt("/apk/myshop-2.apk");
		List<String> events = new ArrayList<>();
		m_host.app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Keeps only the action's last segment and appends the percent extra if present,
				// e.g. PROGRESS with percent 0 and name myshop-2.apk records "PROGRESS 0
				// myshop-2.apk".
				String strEvent = intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1);
				if (intent.hasExtra("percent")) strEvent += " " + intent.getIntExtra("percent", -1);
				events.add(strEvent + " " + intent.getStringExtra("name"));
			}
		}, filter("com.skt.myshop.dlservice.PROGRESS", "com.skt.myshop.dlservice.DOWN_COMPLETE", "com.skt.myshop.dlservice.INSTALL_COMPLETE"));

		// the upgrade check of the start (the Launcher's PosRegPage starts it), the POS set to update by itself
		m_host.start(new Intent(m_host.app(), CheckUpgradePage.class).putExtra(CheckUpgradePage.EXTRA_IS_UPGRADE_RESTART, false));
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (m_host.unresolved().isEmpty() && System.currentTimeMillis() < end) m_host.idle(100);
		Intent installer = m_host.unresolved().get(0);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File download = new File(installer.getData().getPath());
		try (ZipFile zip = new ZipFile(download)) {
			// Opens the downloaded file as a zip and reads its manifest, proving the bytes on disk
			// are the version-2 package.
			assertTrue(new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), "UTF-8").contains("Version-Code: 2"));
		}
		// Lets the last progress and completion broadcasts arrive before the event list is
		// checked.
		m_host.idle(300);
		assertEquals("PROGRESS 0 myshop-2.apk", events.get(0));
		assertEquals(List.of("PROGRESS 100 myshop-2.apk", "DOWN_COMPLETE myshop-2.apk"), events.subList(events.size() - 2, events.size()));

		// the installer has replaced the package
		m_host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + m_host.app().getPackageName())));
		m_host.idle(300);
		assertEquals("INSTALL_COMPLETE myshop-2.apk", events.get(events.size() - 1));
		assertFalse(download.exists());
		// The self-replaced broadcast is what brings the new version back up at the Launcher.
		m_host.app().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		assertTrue(m_host.waitFor("Launcher", Runs.WAIT));
	}

	@Test
	public void theDownloadThreadHandlerIsThereRightAfterTheThreadStarts() throws Exception {
		StandIns.start();
		UpgradeManager mgr = new UpgradeManager();
		mgr.start();
		// Checked right after start with no waiting, so a handler created later on the new thread
		// would show up here as null.
		assertNotNull(mgr.getHandler());
		// Stops the thread so it does not outlive the test.
		mgr.exit();
	}

	@Test
	public void aPackageThatCannotBeDownloadedLetsTheStartGoOn() throws Exception {
		newerVersionAt("https://" + StandIns.backend().getHost() + "/apk/gone.apk");
		m_host.start(new Intent(m_host.app(), CheckUpgradePage.class).putExtra(CheckUpgradePage.EXTRA_IS_UPGRADE_RESTART, false));
		// Either page counts, since the start may go on to whichever follows the upgrade check.
		assertTrue(m_host.waitFor("CheckPosRegPage", Runs.WAIT) || m_host.waitFor("MainPage", Runs.WAIT));
		assertTrue(m_host.toasts().contains("앱을 내려받지 못했습니다."));
		// No installer intent may be raised when nothing was downloaded.
		assertTrue(m_host.unresolved().isEmpty());
	}

	private static IntentFilter filter(String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String strAction : actions) filter.addAction(strAction);
		return filter;
	}
}
