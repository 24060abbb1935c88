package com.skt.myshop;

import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.MyShopProvider;

import java.lang.reflect.Field;

/**
 * The application of every Robolectric test and of the start, AppRun (Robolectric uses "Test" + the manifest's
 * application class when there is one): what a process start gives the app. On a device each start of the app is
 * a new process; here the tests of one JVM share the app's statics, while each test gets fresh app data. Built
 * before the content providers, this clears the statics that would tie a test to the previous test's data: the
 * database helper (an open myshop.db of the old data folder), the provider's cached POS/store ids and open date,
 * the cached POS row, the page stack with its running flag, the clock-tick receiver, the settings page's flag,
 * the billing check's queue of notices and the up-sync thread.
 */
public class TestMyShopApplication extends MyShopApplication {
	public TestMyShopApplication() {
		clear(MyShopDbOpenHelper.class, "sInstance", null);
		clear(MyShopProvider.class, "m_lPosUid", -1L);
		clear(MyShopProvider.class, "m_lStoreUid", -1L);
		clear(MyShopProvider.class, "m_strStoreGrpId", null);
		clear(MyShopProvider.class, "m_strOpenYmd", null);
		clear(MyShopApplication.class, "m_arrPageStack", null);
		// the CRM message links: the service bound and the receiver registered in the previous test's app
		clear(com.skt.myshop.jerry.CrmServiceConnector.class, "mServiceConnector", null);
		clear(com.skt.myshop.receiver.CrmApiReceiver.class, "m_instance", null);
		// the interrupt service link (sync events, reservation orders of the local server), bound the same way
		clear(com.skt.myshop.jerry.InterruptServiceConnector.class, "mServiceConnector", null);
		// the clock-tick receiver is registered with the application it was first made for; the settings page's
		// unsaved-changes flag is one per process
		clear(com.skt.myshop.receiver.TimeTickReceiver.class, "m_instance", null);
		// the caller-ID manager reads the POS settings through the context it was first made with
		clear(com.skt.myshop.commondevice.external.cid.CIDManager.class, "m_instance", null);
		clear(MyShopApplication.class, "m_objCIDManager", null);
		clear(com.skt.myshop.home.page.SettingPage.class, "SUBVIEW_VALUE_CHANGE", false);
		// the pages' note that the local server was started (MainPage starts it again in the next test)
		clear(com.skt.myshop.commonui.page.Page.class, "m_bStartJerryService", false);
		// the billing check's queue of pending notices, dropped when the last page of the previous test went
		clear(com.skt.myshop.home.PayServiceChecker.class, "m_listenerQueue", new java.util.HashMap<Long, Object>());
		// the up-sync thread: its content observer watches the previous test's database, so it ends and the next
		// start of the up-sync service makes a new one
		try {
			Field field = com.skt.myshop.upsync.UpSyncManager.class.getDeclaredField("m_settopMgr");
			field.setAccessible(true);
			if (field.get(null) != null) ((com.skt.myshop.upsync.UpSyncManager) field.get(null)).exit();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		clear(com.skt.myshop.upsync.UpSyncManager.class, "m_settopMgr", null);
		MyShopApplication.setRunningApp(false);
		DStorePos.init();
		com.skt.myshop.manager.OrderManager.clearCustomerInfo();	// the customer of the last sale
		// Android's runtime installs a default uncaught-exception handler before the app starts (the app's crash
		// reporter chains to it): it reports the crash and kills the process
		if (Thread.getDefaultUncaughtExceptionHandler() == null) {
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
				System.out.println("!! FATAL EXCEPTION in thread " + thread.getName() + ": " + e);
				e.printStackTrace(System.out);
				android.os.Process.killProcess(android.os.Process.myPid());
			});
		}
	}

	private static void clear(Class<?> cls, String strField, Object value) {
		try {
			Field field = cls.getDeclaredField(strField);
			field.setAccessible(true);
			if (field.get(null) instanceof AutoCloseable) ((AutoCloseable) field.get(null)).close();
			field.set(null, value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
