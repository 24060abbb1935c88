package com.skt.myshop.dlservice.installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.interfaces.IInstallable;
import com.skt.myshop.dlservice.receiver.InstallReceiver;

import java.io.File;

/**
 * 
 *         Android 플랫폼의 패키지 설치 화면(Intent)을 이용해 APK를 설치
 * 
 */

public class AndroidInstaller implements IInstallable {
	private static AndroidInstaller m_instance = null;
	private static Context m_context = null;

	/**
	 * 
	 * @param context
	 * @return If (null == instance) Create new AndroidInstaller Instance
	 *         Else Return Current instance
	 */
	public synchronized static AndroidInstaller getInstance(Context context) {
		Trace.Debug("++ AndroidInstaller.getInstance()");

		if (null == m_instance) {
			m_instance = new AndroidInstaller();
		}
		// The context is replaced on every call, even when the instance already exists, so
		// installAPK uses the context from the most recent call.
		m_context = context;

		return m_instance;
	}

	@Override
	public void installAPK(final InstallItem item) {
		Trace.Debug("++ AndroidInstaller.installAPK()");

		// With a null context or item, nothing is started and no listener is notified.
		if ((null != m_context) && (null != item)) {
			Trace.Debug(">> m_context != null && item != null !!!!");
			// The item is handed to InstallReceiver before the install screen is started.
			InstallReceiver.setItem(item);

			try {
				if (item.getListener() != null) {
					item.getListener().onInsallStart(item.getInstallerType(),
							item.getAppName(), item.getURI(),
							item.getPackageName(), item.getPath());
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(new File(item.getPath()));
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			// NEW_TASK is needed because m_context may not be an Activity. EXCLUDE_FROM_RECENTS
			// keeps the install screen out of the recent-apps list.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			m_context.startActivity(i);
		}

		Trace.Debug("-- AndroidInstaller.installAPK()");

	}

	@Override
	public int getInstallerType() {
		return InstallManager.CONTENT_TYPE_PACKAGE_MANAGER;
	}
}
