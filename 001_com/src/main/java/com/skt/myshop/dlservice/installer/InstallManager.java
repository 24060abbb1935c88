package com.skt.myshop.dlservice.installer;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.interfaces.IInstallable;

/**
 * 
 *         InstallManager class
 * 
 */

public class InstallManager extends Thread {
	/**
	 * These constants are both the type argument of getInstance and the values returned by
	 * getInstallerType.
	 */
	final public static int CONTENT_TYPE_PACKAGE_MANAGER = 0; // AndroidInstaller을
																// 이용한 APK
	final public static int CONTENT_TYPE_BACKGROUND_INSTALLER = 1; // PackageManager를
																	// 이용한
																	// APK

	private static IInstallable m_instance = null;

	/**
	 * Never called. The class is used only through its static getInstance.
	 */
	private InstallManager(Context context) {
	}

	/**
	 * 
	 * @param context
	 * @param type
	 * @return installer for the given type (AndroidInstaller by default)
	 */
	public synchronized static IInstallable getInstance(Context context,
			int type) {
		Trace.Debug("++ InstallManager.getInstance()");
		switch (type) {
		case CONTENT_TYPE_PACKAGE_MANAGER: // PackageManager로 설치할 때
			Trace.Debug(">> CONTENT_TYPE_PACKAGE_MANAGER");
			m_instance = AndroidInstaller.getInstance(context);
			break;
		case CONTENT_TYPE_BACKGROUND_INSTALLER: // Background Install할 때
			Trace.Debug(">> CONTENT_TYPE_BACKGROUND_INSTALLER");
			try {
				m_instance = BackgroundInstaller.getInstance(context);
				Trace.Debug("-- return BackgraoundInstaller");
			} catch (NoSuchMethodException e) {
				// On failure m_instance is left unchanged, so the installer from the previous call
				// is returned, or null on the first call.
				e.printStackTrace();
			}
			break;
		// Any unknown type falls back to AndroidInstaller.
		default:
			Trace.Debug(">> default");
			m_instance = AndroidInstaller.getInstance(context);
			break;

		}
		return m_instance;
	}

}
