/*
 * A bound Android service that serves as the shared context for the download code: onCreate stores
 * the instance in a static field read through getServiceApp, so that accessor returns null until
 * the service is created. Binding returns the UpgradeStub singleton and registers an
 * InstallReceiver for package added and replaced broadcasts, and unbinding unregisters it.
 * requestUpgradeApp stores the app type, URL and package name on the UpgradeManager singleton and
 * then signals that manager's handler.
 */
package com.skt.myshop.dlservice;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.receiver.InstallReceiver;
import com.skt.myshop.dlservice.stub.UpgradeStub;

public class UpgradeService extends Service {
	// -- Data Members..
	private static UpgradeService	m_serviceApp			= null;
	/**
	 * Non-null only between onBind and onUnbind, which creates and later releases this receiver.
	 */
	private InstallReceiver			m_installReceiver		= null;

	// -- Class Methods.

	public static UpgradeService getServiceApp() {
		return m_serviceApp;
	}


	public static UpgradeManager getUpgradeMgr()	{
		return UpgradeManager.getInstance();
	}


	// -- Public Methods..
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Trace.Debug("++ UpgradeService.onBind()");
		// Make Stub Objects
		UpgradeStub stub = UpgradeStub.getInstance();
		// Reset Install Receiver
		InstallReceiver.setItem(null);
		// Make and Regist Receiver
		m_installReceiver = new InstallReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		registerReceiver(m_installReceiver, filter);

		return stub;
	}


	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onUnbind(android.content.Intent)
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Trace.Debug("++ UpgradeService.onUnbind()");
		unregisterReceiver(m_installReceiver);
		m_installReceiver = null;

		return super.onUnbind(intent);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		Trace.Debug("++ UpgradeService.onCreate()");
		super.onCreate();
		m_serviceApp = this;

		Trace.Debug("-- UpgradeService.onCreate() return");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		Trace.Debug("++ UpgradeService.onDestroy()");
		super.onDestroy();
		return;
	}


	public boolean requestUpgradeApp(String setPackageName,
			int nAppType, String strUrl) {

		Trace.Debug("++ UpgradeService.requestUpgradeApp(" + nAppType + "," + strUrl + ")");

		Trace.Debug(">> setPackageName = " + setPackageName);
		UpgradeService.getUpgradeMgr().setAppType(nAppType);
		UpgradeService.getUpgradeMgr().setUrl(strUrl);
		UpgradeService.getUpgradeMgr().setPackageName(setPackageName);

		try {
			Thread.sleep(10);
		} catch(Exception e) {
			// Ignore
		}

		boolean  bRet = false;
		Handler handler = getUpgradeMgr().getHandler();

		// Returns false when the manager has no handler; the settings stay stored but no message
		// is sent. The empty message carries what code 0.
		if(handler != null) {
			handler.sendEmptyMessage(0);
			Trace.Debug("-- UpgradeService.requestUpgradeApp() return");
			bRet = true;
		}

		return bRet;
	}


	public void initUpgrader() {

		Trace.Debug("++ UpgradeService.initUpgrader()");
		InstallReceiver.setItem(null);

		Trace.Debug("-- UpgradeService.initUpgrader()return");
		return;
	}


	/**
	 * Progress and error broadcasts from the download code pass through this override, which only
	 * logs the action before delegating.
	 */
	@Override
	public void sendBroadcast(Intent intent) {
		Trace.Debug("++ UpgradeService.sendBroadcast()");
		Trace.Debug("++ intent.getAction() = " + intent.getAction());
		super.sendBroadcast(intent);
		Trace.Debug("-- UpgradeService.sendBroadcast() return");
	}
}
