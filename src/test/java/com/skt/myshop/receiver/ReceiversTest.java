package com.skt.myshop.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.hardware.usb.UsbManager;
import android.widget.TextView;

import com.skt.myshop.Host;
import com.skt.myshop.Launcher;
import com.skt.myshop.Runs;
import com.skt.myshop.StandIns;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.device.CallerIdBox;

/** The clock tick on the page in front, and the Launcher started again when a USB device is attached. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReceiversTest {
	private Host m_host;

	@After
	public void tearDown() throws Exception {
		CallerIdBox.hangUp();
		if (m_host != null) m_host.close();
		if (m_host != null) m_host.idle(1500);
		StandIns.reseed();
	}

	private void home() throws Exception {
		m_host = Runs.host();
		StandIns.reseed();
		Runs.home(m_host);
	}

	@Test
	public void eachMinuteTickSetsTheClockOfThePageInFront() throws Exception {
		home();
		m_host.start(new Intent(m_host.app(), SettingPage.class));
		TextView time = (TextView) m_host.find("COMP_TV_TIME");
		time.setText("");
		String strBefore = TimeDate.getCurTime(TimeDate.FORMAT_AMPMHHMM_ADD_TEXT);
		m_host.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		m_host.idle(200);
		assertTrue(time.getText().toString(), List.of(strBefore, TimeDate.getCurTime(TimeDate.FORMAT_AMPMHHMM_ADD_TEXT)).contains(time.getText().toString()));
	}

	@Test
	public void anAttachedUsbDeviceReconnectsTheCallerIdOfTheRunningApp() throws Exception {
		home();
		expect("ServiceRequestConfirmPage", () -> m_host.tap("확인"));	// the unpaid-service notice
		m_host.back();
		// the caller-ID box on USB turned on in the POS settings, then the store opened (which opens its port)
		m_host.start(new Intent(m_host.app(), SettingPage.class));
		expect("CB_CID_USE", () -> m_host.tap("BT_SETTING_POS"));
		m_host.tap("CB_CID_USE");
		expect("설정이 저장되었습니다.", () -> m_host.tap("BT_SAVING_SETTINGS"));
		m_host.tap("확인");
		expect("MainPage", () -> m_host.back());
		if (m_host.find("BT_MAIN_SLIDE_OPEN_LEAD_2") == null) m_host.tap("BT_HOME_TOP_SLIDE_BTN");
		expect("BT_MAIN_SLIDE_OPEN_REG", () -> m_host.tap("BT_MAIN_SLIDE_OPEN_LEAD_2"));
		expect("예", () -> m_host.tap("BT_MAIN_SLIDE_OPEN_REG"));
		expect("영업이 개시되었습니다.", () -> m_host.tap("예"));
		m_host.tap("확인");
		assertFalse(CIDManager.getInstance(m_host.app()).isConnected());

		// Android starts the Launcher for the attached box: it connects the box and leaves the app as it was
		m_host.start(new Intent(m_host.app(), Launcher.class).setAction(UsbManager.ACTION_USB_DEVICE_ATTACHED));
		assertEquals("MainPage", m_host.top().getClass().getSimpleName());
		assertTrue(CIDManager.getInstance(m_host.app()).isConnected());
		CallerIdBox.call("01055556666");
		long end = System.currentTimeMillis() + Runs.WAIT;
		while (calls() == 0 && System.currentTimeMillis() < end) m_host.idle(200);
		assertEquals(1, calls());

		// a second caller on the same line within the same minute, the receiver not put down in between
		CallerIdBox.call("01077778888");
		end = System.currentTimeMillis() + Runs.WAIT;
		while (calls() < 2 && System.currentTimeMillis() < end) m_host.idle(200);
		assertEquals(2, calls());
	}

	private void expect(String what, Runnable action) {
		action.run();
		assertTrue(what + " did not come", m_host.waitFor(what, Runs.WAIT));
	}

	/** The incoming calls the POS has listed. */
	private long calls() {
		return DatabaseUtils.longForQuery(MyShopDbOpenHelper.getInstance(m_host.app()).getReadableDatabase(), "SELECT COUNT(*) FROM call_list", null);
	}
}
