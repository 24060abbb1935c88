/*
 * Runs a single looper thread that downloads an app package and hands it to an installer.
 * getInstance creates and starts the thread; callers set the URL, package name and app type, then
 * send any message to getHandler(), which blocks until run() has built the handler. Each handled
 * message downloads through UpgradeNetManager, broadcasts DOWN_COMPLETE and installs in mode 1. A
 * static listener tracks install start, retries in mode 0 on one error, broadcasts
 * INSTALL_COMPLETE and deletes the file. exit() quits the looper and ends the thread.
 */
package com.skt.myshop.dlservice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.installer.InstallItem;
import com.skt.myshop.dlservice.installer.InstallManager;
import com.skt.myshop.dlservice.interfaces.IInstallStateListener;
import com.skt.myshop.dlservice.interfaces.IInstallable;
import com.skt.myshop.dlservice.util.DLUtility;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class UpgradeManager extends Thread
{
	public final static int INSTALL_TIMEOUT = 5 * 1000;

	/**
	 * Statics shared by every instance; the network manager and listener are created only by the
	 * first constructor.
	 */
	private static UpgradeNetManager m_netMgr = null;
	private static UpgradeManager m_upgradeMgr = null;
	private static IInstallStateListener m_listener = null;
	/**
	 * Set when the installer reports a start and cleared on error or completion; completion is
	 * broadcast only while it is set.
	 */
	private static boolean m_bInstallStart = false;

	/**
	 * Volatile because run() assigns it on the worker thread while other threads read it;
	 * m_handlerReady opens once it is assigned.
	 */
	private volatile Handler m_dataHandler = null;
	private final CountDownLatch m_handlerReady = new CountDownLatch(1);

	private String m_strUrl = "";
	private String m_strPackageName = "";
	private String m_strFilePath = "";
	private int m_nAppType = 0;

	/**
	 * A message that arrives while this is set returns without starting another download.
	 */
	private boolean m_bRunning = false;

	// =========================================================================
	// 생성자
	// =========================================================================
	public UpgradeManager()
	{
		Trace.Debug("++ UpgradeManager.constructor()");

		if (m_netMgr == null)
		{
			m_netMgr = new UpgradeNetManager();
		}

		if (m_listener == null)
		{
			m_listener = new IInstallStateListener.Stub()
			{
				@Override
				public void onInsallStart(int installerType, String strAppName, String uri, String pkgName, String path)
				{
					Trace.Debug("++ UpgradeManager.onInsallStart(" + installerType + "," + strAppName + "," + uri + "," + pkgName + "," + path + ")");

					m_bInstallStart = true;

					Trace.Debug("-- UpgradeManager.onInsallStart()");
				}

				@Override
				public void onInsallError(int installerType, int errCode, String strAppName, String uri) throws RemoteException
				{
					Trace.Debug("++ UpgradeManager.onInsallError(" + installerType + "," + errCode + "," + strAppName + "," + uri + ")");

					m_bInstallStart = false;

					// 설치 모드 1에서 오류 128이면 모드 0으로 다시 설치한다.
					if (installerType == 1 && errCode == 128)
					{
						// The listener was created inside the first instance, so these fields are
						// that instance's current URL, package and path.
						InstallItem installItem = new InstallItem(strAppName, m_strUrl, m_strPackageName, m_strFilePath, m_listener);
						installItem.setInstallerType(0);
						installAPK(installItem, 0);
					}

					Trace.Debug("-- UpgradeManager.onInsallError()");
				}

				@Override
				public void onInsallComplete(int installerType, String strAppName, String uri, String pkgName, String path)
				{
					Trace.Debug("++ UpgradeManager.onInsallComplete(" + installerType + "," + strAppName + "," + uri + "," + pkgName + "," + path + ")");

					// Broadcasts only if a start callback came before this completion; the flag is
					// reset afterwards so the next install needs its own start.
					if (m_bInstallStart == true)
					{
						Trace.Debug(">> m_bInstallStart == true");

						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction("com.skt.myshop.dlservice.INSTALL_COMPLETE");
						broadcastIntent.putExtra("type", installerType);
						broadcastIntent.putExtra("name", strAppName);
						broadcastIntent.putExtra("packageName", pkgName);

						UpgradeService.getServiceApp().getApplicationContext().sendBroadcast(broadcastIntent);
					}

					// The downloaded file is deleted on every completion, whether or not the
					// broadcast was sent.
					File f = new File(path);
					if (f.delete())
						Trace.Info(">> Delete Success - " + path);
					else
						Trace.Info(">> Delete Fail - " + path);

					m_bInstallStart = false;

					Trace.Debug("-- UpgradeManager.onInsallComplete()");
				}

				@Override
				public String getRegisteredPackage() throws RemoteException
				{
					return null;
				}
			};
		}

		Trace.Debug("-- UpgradeManager.constructor() return");
	}

	// =========================================================================
	// 싱글톤
	// =========================================================================
	public static UpgradeManager getInstance()
	{
		Trace.Debug("++ UpgradeManager.getInstance()");
		// The first call constructs and starts the thread, and later calls return the same object.
		if (m_upgradeMgr == null)
		{
			m_upgradeMgr = new UpgradeManager();
			m_upgradeMgr.start();
		}

		Trace.Debug("-- UpgradeManager.getInstance() return");
		return m_upgradeMgr;
	}

	// =========================================================================
	// HTTP 다운로드할때 사용할 바이너리 종류를 설정한다.
	// =========================================================================
	public void setAppType(int nType)
	{
		Trace.Debug("++ UpgradeManager.setAppType(" + nType + ")");

		this.m_nAppType = nType;

		Trace.Debug("-- UpgradeManager.setAppType()return");
	}

	// =========================================================================
	// HTTP 다운로드할때 사용할 URL 를 설정한다.
	// =========================================================================
	public void setUrl(String strUrl)
	{
		Trace.Debug("++ UpgradeManager.setUrl(" + strUrl + ")");

		this.m_strUrl = strUrl;

		Trace.Debug("-- UpgradeManager.setUrl()return");
	}

	// =========================================================================
	// Upgrade할 PackageName을 설정한다.
	// =========================================================================
	public void setPackageName(String strPackageName)
	{
		Trace.Debug("++ UpgradeManager.setPackageName(" + strPackageName + ")");

		this.m_strPackageName = strPackageName;

		Trace.Debug("-- UpgradeManager.setPackageName()return");
	}

	// =========================================================================
	// 종료.
	// =========================================================================
	public void exit()
	{
		Trace.Debug("++ UpgradeManager.exit()");

		if (this.m_dataHandler != null)
		{
			// Quitting the looper makes Looper.loop() in run() return, ending the thread; messages
			// not yet handled are dropped.
			this.m_dataHandler.getLooper().quit();
		}

		Trace.Debug("-- UpgradeManager.exit() return");
	}

	// =========================================================================
	// 핸들러를 얻는다.
	// =========================================================================
	public Handler getHandler()
	{
		Trace.Debug("++ UpgradeManager.getHandler()");
		// run()이 핸들러를 만들 때까지 기다린다.
		try
		{
			// Blocks until run() counts the latch down; if interrupted first, the handler returned
			// may still be null.
			m_handlerReady.await();
		}
		catch (InterruptedException e)
		{
		}
		return this.m_dataHandler;
	}

	// =========================================================================
	// 핸들러를 이용하여 메시지를 처리한다.
	// =========================================================================
	@Override
	@SuppressLint("HandlerLeak")
	public void run()
	{
		Trace.Debug("++ UpgradeManager.run()");

		Thread.currentThread().setName("UG_DOWNLOAD");
		// prepare() must precede creating the Handler so that it binds to this thread's looper.
		Looper.prepare();

		Trace.Debug(">> UpgradeManager.run() Looper.prepare()");

		m_dataHandler = new Handler()
		{
			@TargetApi(9)
			@Override
			public void handleMessage(Message msg)
			{
				Trace.Debug("++ UpgradeManager.handleMessage()");

				// The message content is ignored: any message starts one download using the fields
				// set beforehand.
				synchronized (m_dataHandler)
				{
					if (m_bRunning == true)
					{
						Trace.Debug(">> UpgradeManager.handleMessage() m_bRunning == true");
						return;
					}
					m_bRunning = true;

					// Cleared first so that a failed download leaves no stale path.
					m_strFilePath = "";
					String strAppName = DLUtility.getAppName(m_strUrl);

					try
					{
						m_netMgr.requestUpgradeApp(m_strPackageName, m_strUrl, m_nAppType);
						// The local path is derived from the app name taken from the URL and is
						// computed only after the download request returns.
						m_strFilePath = DLUtility.makeFilePath(UpgradeService.getServiceApp(), strAppName);
					}
					catch (UpgraderException e)
					{
						// UpgraderException is reported as -10 and any other exception as -11;
						// either return skips the install steps.
						e.printStackTrace();
						e.sendErrorReport(m_strPackageName, -10, "Upgrade fail.");
						return;
					}
					catch (Exception e)
					{
						e.printStackTrace();
						UpgraderException e2 = new UpgraderException();
						e2.sendErrorReport(m_strPackageName, -11, "Occur unknown exception.");
						return;
					}
					finally
					{
						Trace.Debug(">> UpgradeManager.handleMessage()");
						// Runs on both the error returns and success, so the busy flag is already
						// clear before the install steps below.
						m_bRunning = false;
					}

					File f = new File(m_strFilePath);
					int nVersion = getOSVersionCode();
					if (nVersion >= Build.VERSION_CODES.JELLY_BEAN)
					{
						Trace.Debug(">> getOSVersionCode() >= 16");
						// From API 16, the downloaded file is made readable by all users, not only
						// its owner.
						f.setReadable(true, false);
					}

					// Only a non-empty path leads to the download broadcast and the install
					// request.
					if (m_strFilePath != null && m_strFilePath.length() > 0)
					{

						/* 다운로드가 완료가 되면 노티를 날린다. */
						Intent intent = new Intent();
						intent.setAction("com.skt.myshop.dlservice.DOWN_COMPLETE");
						intent.putExtra("type", m_nAppType);
						intent.putExtra("name", strAppName);
						UpgradeService.getServiceApp().sendBroadcast(intent);

						InstallItem installItem = new InstallItem(strAppName, m_strUrl, m_strPackageName, m_strFilePath, m_listener);
						// The first attempt uses mode 1; the listener falls back to mode 0 for the
						// error it checks.
						installItem.setInstallerType(1);

						installAPK(installItem, 1);
					}
				}
			}
		};
		// Releases any getHandler() callers only after m_dataHandler has been assigned.
		m_handlerReady.countDown();

		Trace.Debug(">> UpgradeManager.run() Looper.loop()");
		// Blocks here, dispatching messages to handleMessage, until exit() quits the looper.
		Looper.loop();
		Trace.Debug("-- UpgradeManager.run() return");
	}

	@TargetApi(4)
	private static int getOSVersionCode()
	{
		Trace.Debug("++ UpgradeManager.getOSVersion()");

		int nVersionCode = Build.VERSION.SDK_INT;
		Trace.Debug(">> nVersionCode : " + nVersionCode);

		Trace.Debug("-- UpgradeManager.getOSVersionCode(" + nVersionCode + ")");
		return nVersionCode;
	}

	/**
	 * @brief 지정한 설치 모드로 APK 설치를 요청한다.
	 */
	private void installAPK(InstallItem item, int nInstallMode)
	{
		Trace.Debug("++ UpgradeManager.installAPK(" + nInstallMode + ")");

		// When no installer exists for the mode, nothing is installed and no listener callback
		// follows.
		IInstallable iManager = InstallManager.getInstance(UpgradeService.getServiceApp().getApplicationContext(), nInstallMode);

		if (iManager != null)
		{
			iManager.installAPK(item);
		}

		Trace.Debug("-- UpgradeManager.installAPK()");
	}
}
