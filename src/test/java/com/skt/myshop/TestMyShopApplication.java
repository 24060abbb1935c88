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
 * the cached POS row, and the page stack with its running flag.
 */
public class TestMyShopApplication extends MyShopApplication {
	public TestMyShopApplication() {
		clear(MyShopDbOpenHelper.class, "sInstance", null);
		clear(MyShopProvider.class, "m_lPosUid", -1L);
		clear(MyShopProvider.class, "m_lStoreUid", -1L);
		clear(MyShopProvider.class, "m_strStoreGrpId", null);
		clear(MyShopProvider.class, "m_strOpenYmd", null);
		clear(MyShopApplication.class, "m_arrPageStack", null);
		MyShopApplication.setRunningApp(false);
		DStorePos.init();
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
