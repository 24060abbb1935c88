package com.skt.myshop.dlservice.installer;

import android.content.Context;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.interfaces.IInstallable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 
 *         BackgroundInstaller 는 Background Install을 처리한다.
 * 
 */

public class BackgroundInstaller implements IInstallable {

	private static BackgroundInstaller m_instance = null;
	private static Context m_context = null;

	private static PackageInstallObserver m_observer = null;
	private static PackageManager m_pManager = null;
	private static Method m_method = null;

	/**
	 * Passed to installPackage so that an already installed package is replaced rather than
	 * rejected.
	 */
	final private int INSTALL_REPLACE_EXISTING = 0x00000002;

	// Results:
	final private int INSTALL_SUCCEEDED = 1;
	/**
	 * Only INSTALL_SUCCEEDED and INSTALL_FAILED_ALREADY_EXISTS are acted on in packageInstalled.
	 * The remaining codes fall to the default case and are reported as error code 128.
	 */
	final private int INSTALL_FAILED_ALREADY_EXISTS = -1;
	final private int INSTALL_FAILED_INVALID_APK = -2;
	final private int INSTALL_FAILED_INVALID_URI = -3;
	final private int INSTALL_FAILED_INSUFFICIENT_STORAGE = -4;
	final private int INSTALL_FAILED_DUPLICATE_PACKAGE = -5;
	final private int INSTALL_FAILED_NO_SHARED_USER = -6;
	final private int INSTALL_FAILED_UPDATE_INCOMPATIBLE = -7;
	final private int INSTALL_FAILED_SHARED_USER_INCOMPATIBLE = -8;
	final private int INSTALL_FAILED_MISSING_SHARED_LIBRARY = -9;
	final private int INSTALL_FAILED_REPLACE_COULDNT_DELETE = -10;
	final private int INSTALL_FAILED_DEXOPT = -11;
	final private int INSTALL_FAILED_OLDER_SDK = -12;
	final private int INSTALL_FAILED_CONFLICTING_PROVIDER = -13;
	final private int INSTALL_FAILED_NEWER_SDK = -14;
	final private int INSTALL_FAILED_TEST_ONLY = -15;
	final private int INSTALL_FAILED_CPU_ABI_INCOMPATIBLE = -16;
	final private int INSTALL_FAILED_MISSING_FEATURE = -17;
	final private int INSTALL_FAILED_CONTAINER_ERROR = -18;
	final private int INSTALL_FAILED_INVALID_INSTALL_LOCATION = -19;
	final private int INSTALL_FAILED_MEDIA_UNAVAILABLE = -20;
	final private int INSTALL_PARSE_FAILED_NOT_APK = -100;
	final private int INSTALL_PARSE_FAILED_BAD_MANIFEST = -101;
	final private int INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION = -102;
	final private int INSTALL_PARSE_FAILED_NO_CERTIFICATES = -103;
	final private int INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES = -104;
	final private int INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING = -105;
	final private int INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME = -106;
	final private int INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID = -107;
	final private int INSTALL_PARSE_FAILED_MANIFEST_MALFORMED = -108;
	final private int INSTALL_PARSE_FAILED_MANIFEST_EMPTY = -109;
	final private int INSTALL_FAILED_INTERNAL_ERROR = -110;

	/**
	 * Holds the item of the latest installAPK call that reached invoke. Each install passes its own
	 * observer, which reports the result against the item it was created for.
	 */
	private InstallItem m_item = null;

	/**
	 * 
	 *         PackageInstallObserver implements Observer Class
	 * 
	 */
	class PackageInstallObserver extends IPackageInstallObserver.Stub {
		private final InstallItem m_target;

		PackageInstallObserver() {
			this(null);
		}

		PackageInstallObserver(InstallItem target) {
			m_target = target;
		}

		@Override
		public void packageInstalled(String packageName, int returnCode)
				throws RemoteException {
			Trace.Debug("++ PackageInstallObserver.packageInstalled()");
			switch (returnCode) {
			case INSTALL_FAILED_ALREADY_EXISTS:
				try {
					if (m_target != null) {
						// Already-exists is reported to the listener as error code 140.
						m_target.getListener()
								.onInsallError(
										m_target
												.getInstallerType(),
										140,
										m_target
												.getAppName(),
										m_target
												.getURI());
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;

			case INSTALL_SUCCEEDED:
				if (m_target != null
						&& m_target.getListener() != null) {
					m_target
							.getListener()
							.onInsallComplete(
									m_target
											.getInstallerType(),
									m_target.getAppName(),
									m_target.getURI(),
									m_target
											.getPackageName(),
									m_target.getPath());
				}
				break;

			default:
				if (m_target != null) {
					try {
						if (m_target.getListener() != null) {
							m_target.getListener().onInsallError(
									m_target.getInstallerType(),
									128,
									m_target.getAppName(), m_target.getURI());
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					m_target.setState(InstallItem.STATE_ERROR);
				}
				break;
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 */
	private BackgroundInstaller(Context context) throws SecurityException,
			NoSuchMethodException {
		Trace.Debug("++ BackgroundInstaller()");
		// The default observer is static and created once; each install passes its own observer.
		if (m_observer == null) {
			m_observer = new PackageInstallObserver();
		}
	}

	/**
	 * 
	 * @param context
	 * @return If (null == instance) Create new BackgroundInstaller Instance
	 *         Else Return Current instance
	 * @throws NoSuchMethodException
	 */
	public synchronized static BackgroundInstaller getInstance(Context context)
			throws NoSuchMethodException {
		Trace.Debug("++ BackgroundInstaller.getInstance()");
		
		// The context is replaced before the instance check, so the latest caller's context is the
		// one used for a first PackageManager lookup.
		m_context = context;

		if (m_instance == null) {
			m_instance = new BackgroundInstaller(m_context);
		}

		return m_instance;

	}

	@Override
	public synchronized void installAPK(InstallItem item) {
		Trace.Debug("++ BackgroundInstaller.installAPK()");
		try {
			if (item.getListener() != null) {
				item.getListener().onInsallStart(item.getInstallerType(),
						item.getAppName(), item.getURI(),
						item.getPackageName(), item.getPath());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (m_pManager == null) {
			// The PackageManager is cached from the first context seen and is not refreshed when
			// the context changes later.
			m_pManager = m_context.getPackageManager();
		}

		// hidden PackageManager.installPackage(Uri, IPackageInstallObserver, int, String)
		Class<?>[] types = new Class[] { Uri.class,
				IPackageInstallObserver.class, int.class, String.class };
		try {
			// installPackage is looked up by reflection on every call. If the lookup fails, error
			// code 128 is reported and the method returns without changing the item's state.
			m_method = m_pManager.getClass().getMethod("installPackage", types);
		} catch (Exception e3) {

			try {
				if (item.getListener() != null) {
					item.getListener().onInsallError(item.getInstallerType(),
							128, item.getAppName(),
							item.getURI());
				}

				return;
			} catch (RemoteException e) {
				e.printStackTrace();
				return;
			}
		}

		if ((null != m_context) && (null != item) && (null != m_method)
				&& (null != m_pManager) && (null != m_observer)) {

			// Set just before invoke, so the error handling below refers to this item.
			m_item = item;

			Uri uri = Uri.fromFile(new File(item.getPath()));

			Trace.Debug(">> uri = " + uri.toString());
			Trace.Debug(">> m_method = " + m_method);
			Trace.Debug(">> m_pManager = " + m_pManager);
			Trace.Debug(">> m_observer = " + m_observer);
			try {

				// The install outcome arrives later through this call's observer packageInstalled,
				// not as a return value here.
				m_method.invoke(m_pManager, uri, new PackageInstallObserver(item),
						INSTALL_REPLACE_EXISTING, null);
			} catch (IllegalArgumentException e) {
				// Each of the three reflection failures reports code 128 and marks the item
				// STATE_ERROR.
				Trace.Debug(">> IllegalArgumentException e1");
				if (m_item != null) {
					try {
						if (m_item.getListener() != null) {
							m_item.getListener().onInsallError(
									m_item.getInstallerType(),
									128,
									m_item.getAppName(), m_item.getURI());
						}
					} catch (RemoteException e1) {
						Trace.Debug(">> RemoteException e");
						e1.printStackTrace();
					}
					m_item.setState(InstallItem.STATE_ERROR);
				}
			} catch (IllegalAccessException e) {
				Trace.Debug(">> IllegalAccessException e1");
				if (m_item != null) {
					try {
						if (m_item.getListener() != null) {
							m_item.getListener().onInsallError(
									m_item.getInstallerType(),
									128,
									m_item.getAppName(), m_item.getURI());
						}
					} catch (RemoteException e1) {
						Trace.Debug(">> RemoteException e");
						e1.printStackTrace();
					}
					m_item.setState(InstallItem.STATE_ERROR);
				}
			} catch (InvocationTargetException e) {
				Trace.Debug(">> InvocationTargetException e1");
				if (m_item != null) {
					try {
						if (m_item.getListener() != null) {
							m_item.getListener().onInsallError(
									item.getInstallerType(),
									128,
									item.getAppName(), item.getURI());
						}
					} catch (RemoteException e1) {
						Trace.Debug(">> RemoteException e");
						e1.printStackTrace();
					}
					m_item.setState(InstallItem.STATE_ERROR);
				}
			}
		}
		Trace.Debug("-- BackgroundInstaller.installAPK()");
	}

	@Override
	public int getInstallerType() {
		return InstallManager.CONTENT_TYPE_BACKGROUND_INSTALLER;
	}

}
