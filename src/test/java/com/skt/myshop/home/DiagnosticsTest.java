package com.skt.myshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.skt.myshop.Host;
import com.skt.myshop.R;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.assist.HIDDEN;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commonsys.TimeDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/**
 * The hidden page (runs/settings-hidden.txt), the clock tick, the network icon, crash reports and the log upload.
 * These tests set the store's services paid, so the home screen is not covered by the unpaid-service notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosticsTest {
	private Host m_host;

	@After
	public void tearDown() {
		if (m_host != null) m_host.close();
		// Undoes the paid flag home() set, since it outlives the host.
		StoreSnapshot.servicesPaid(false);
	}

	private Host home() throws Exception {
		// Assigned to the field before logging in so tearDown still closes the host if home()
		// fails part way.
		Host host = m_host = Runs.host();
		StoreSnapshot.servicesPaid(true);
		Runs.home(host);
		return host;
	}

	@Test
	public void hiddenPageFromTheLockBoxSwitchesTheLogCopiesTheDatabaseAndDeletesTheMenuFiles() throws Exception {
		Host host = home();
		host.tap("닫기 ▲");	// the store-opening panel the login opens
		host.idle(1000);
		host.tap("LL_HOME_MENU_LOCK");
		// The lock dialog's password field doubles as the way into the hidden page when given this
		// keyword.
		host.type("DLG_ET_CULTURE_LOGIN_PW", "#showhidden#");
		host.tap("DLG_BT_YES");
		assertTrue(host.waitFor("HiddenPage", Runs.WAIT));
		assertTrue(host.texts().contains(StandIns.backend().getHost()));
		// The flag is read before and toggled twice, so the test leaves it as it found it.
		boolean isShowLog = HIDDEN.getInstance().isShowLog();
		host.tap("1. Show LOG");
		assertEquals(!isShowLog, HIDDEN.getInstance().isShowLog());
		host.tap("1. Show LOG");
		assertEquals(isShowLog, HIDDEN.getInstance().isShowLog());
		host.tap("7. DB Push To SDCard");
		File copy = new File(Environment.getExternalStorageDirectory(), "myshop.db");
		// The copy on external storage must have exactly the database's byte length.
		assertEquals(host.app().getDatabasePath("myshop.db").length(), copy.length());
		// Checked first so the later assertFalse proves the delete removed the file rather than it
		// never existing.
		assertTrue(host.app().getFileStreamPath("myshopmenu.st").exists());
		host.tap("10. Config Files Delete !");
		assertFalse(host.app().getFileStreamPath("myshopmenu.st").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "myshop/menu").exists());
	}

	@Test
	public void clockTickAndNetworkStateReachTheHomeScreen() throws Exception {
		Host host = home();
		TextView time = (TextView) host.find("TV_MAIN_LEFT_MENU_TIME");
		// Cleared so the assertion after the tick proves the receiver rewrote the time.
		time.setText("");
		host.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		host.idle(300);
		assertEquals(TimeDate.getCurTime(TimeDate.FORMAT_AMPMHHMM_ADD_TEXT), time.getText().toString());
		ConnectivityManager cm = (ConnectivityManager) host.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The connected network is saved to be set back after the disconnected case.
		NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.idle(300);
		// Robolectric's shadow reports which drawable resource the icon's background came from.
		assertEquals(R.drawable.home_network_off, shadowOf(host.find("IV_HOME_NETWORK_STATUS").getBackground()).getCreatedFromResId());
		shadowOf(cm).setActiveNetworkInfo(connected);
		host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.idle(300);
		assertEquals(R.drawable.home_network_on, shadowOf(host.find("IV_HOME_NETWORK_STATUS").getBackground()).getCreatedFromResId());
	}

	@Test
	public void logsAreUploadedAtLoginAndCrashReportsReachTheBackend() throws Exception {
		Host host = home();
		// The client trace log must already have been uploaded during the login done by home().
		assertTrue(StandIns.backend().getUploads().stream().anyMatch(s -> s.startsWith("/errorLog/addClientTraceLog")));
		CrashErrorReporter.getInstance().assertLog("설정 점검", "cause of the check");
		long lEnd = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < lEnd && StandIns.backend().getUploads().stream().noneMatch(s -> s.contains("설정 점검"))) host.idle(200);
		// Falls back to an empty string so a missing report fails the assertions below with the
		// uploads' text rather than an exception.
		String strReport = StandIns.backend().getUploads().stream().filter(s -> s.contains("설정 점검")).findFirst().orElse("");
		// The recorded upload is the request path followed by its JSON body.
		assertTrue(strReport, strReport.startsWith("/errorLog/add {"));
		assertTrue(strReport, strReport.contains("\"cause\":\"cause of the check\""));
	}
}
