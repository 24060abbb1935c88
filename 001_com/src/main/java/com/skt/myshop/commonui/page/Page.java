/*
 * Base Activity for the app's screens: each page registers in MyShopApplication's page stack in
 * onCreate and removes itself in onDestroy. When addPage reports a new stack, the page makes sure
 * an external device manager exists. When removal empties the stack, it marks the app not running,
 * disconnects the device, deletes downloads, stops the upgrade and pay checkers, and stops both
 * services. Every push helper funnels into the four-argument pushPageForResult, and the go-to
 * helpers first close all pages except the main one.
 */
package com.skt.myshop.commonui.page;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.skt.jerry.JerryServerService;
import com.skt.myshop.Launcher;
import com.skt.myshop.MyShopApplication;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.page.CalculatePage;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.manager.UpgradeManager;
import com.skt.myshop.sale.page.CatModePaymentPage;
import com.skt.myshop.sale.page.OrderPage;
import com.skt.myshop.sale.page.SalesPage;

import java.util.ArrayList;

public class Page extends Activity {
    /**
     * These flags are static, so their state is shared by all pages; a repeat start is skipped and
     * a stop runs only after a start.
     */
    private static boolean m_bStartFGService = false;
    private static boolean m_bStartJerryService = false;

    /**
     * Filled on the first getMyshopApplication call and reused after that.
     */
    private MyShopApplication m_objApplication = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // addPage returns true when this page begins a new stack, which is where the device
        // manager must be made available.
        boolean isNewArrayStack = MyShopApplication.addPage(this);
		if(isNewArrayStack) {
			Trace.Debug(">>!!!!!!!New Array stack!!!!!!");
			ExternalDeviceManager externalDeviceManager = ExternalDeviceManager.getInstance();
			// The no-argument getInstance can return null, so the context form creates the manager
			// and the application keeps the instance.
			if(externalDeviceManager == null){
				Trace.Debug("ExternalDeviceManager Null~~~~");
				externalDeviceManager = ExternalDeviceManager.getInstance(getApplicationContext());
				getMyshopApplication().setExtDeviceMgrInstance(externalDeviceManager);
			}
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cleanup below runs only when removePage reports that the last page is gone.
        boolean isNewArayStackClear = MyShopApplication.removePage(this);
        if(isNewArayStackClear) {
            Trace.Debug(">>!!!!!!!All Remove Array stack!!!!!!");
            MyShopApplication.setRunningApp(false);

            ExternalDeviceManager externalDeviceManager = ExternalDeviceManager.getInstance();
			if(externalDeviceManager != null) {
				externalDeviceManager.disConnnectDevice();
			}

            Utility.deleteAllFiles(CONFIG.DOWNLOAD_DIRECTORY);

            UpgradeManager.getInstance().exit(getApplicationContext());
			PayServiceChecker.getInstance().exit();
			// Both stop methods check their static flag, so they do nothing if the service was
			// never started.
			stopForgroundServcie();
			stopJerryService();
        }
    }

    public MyShopApplication getMyshopApplication() {
        if(m_objApplication == null) {
            m_objApplication = (MyShopApplication)getApplication();
        }
		return m_objApplication;
	}

    protected int getPageStackSize() {

        return MyShopApplication.getPageStackSize();
    }

    /**
     * finishPageAll(true) closes every page, including the main one, before killProcess ends the
     * process; no code after that call runs.
     */
    public synchronized static void exitApp() {
		Trace.Debug(">> AbstractPage.exitApp()");
        MyShopApplication.finishPageAll(true);

		android.os.Process.killProcess(android.os.Process.myPid());
	}

    /**
     * Each overload passes -1 for a missing request code or flags and ends in the four-argument
     * form.
     */
    public void pushPage(Class<?> objClass) {
        pushPageForResult(objClass, null, -1, -1);
	}

    public void pushPage(Class<?> objClass, int nFlags) {
        pushPageForResult(objClass, null, -1, nFlags);
    }

    public void pushPage(Class<?> objClass, Bundle objExtras) {
        pushPageForResult(objClass, objExtras, -1, -1);
    }

    public void pushPage(Class<?> objClass, Bundle objExtras, int nFlags) {
        pushPageForResult(objClass, objExtras, -1, nFlags);
    }

	public void pushPageForResult(Class<?> objClass, int nRequestCode) {
        pushPageForResult(objClass, null, nRequestCode, -1);
	}

	public void pushPageForResult(Class<?> objClass, int nRequestCode, int nFlags) {
		pushPageForResult(objClass, null, nRequestCode, nFlags);
	}

	public void pushPageForResult(Class<?> objClass, Bundle objExtras, int nRequestCode) {
		pushPageForResult(objClass, objExtras, nRequestCode, -1);
	}

	/**
	 * A request code of -1 means Android delivers no result. Exceptions, such as an undeclared
	 * activity, are logged and reported to CrashErrorReporter instead of propagating.
	 */
	public void pushPageForResult(Class<?> objClass, Bundle objExtras, int nRequestCode, int nFlags) {
		try {
			Intent objIntent = new Intent(this, objClass);
			if(objExtras != null) objIntent.putExtras(objExtras);
			// Only positive flags are used; 0 or -1 falls back to FLAG_ACTIVITY_SINGLE_TOP. For
			// example, pushPage(X) passes -1, so X is launched single-top.
			if(nFlags > 0) {
				objIntent.addFlags(nFlags);
            }
            else {
                objIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
			startActivityForResult(objIntent, nRequestCode);
		}
		catch(Exception e) {
			Trace.Error(e);
			CrashErrorReporter.getInstance().assertLog(e);
		}
	}

	public void finishPage() {
		Trace.Debug(">> finishPage(%s)", this);
		finish();
	}

    /**
     * Passing false keeps MainPage, unlike finishPageAll, which passes true.
     */
    public void finishPageAllWithOutMainPage() {
        MyShopApplication.finishPageAll(false);
    }

	public void finishPageAll() {
		MyShopApplication.finishPageAll(true);
	}

	public void finishMultiPage(int nCount) {
		MyShopApplication.finishMultiPage(nCount);
	}

	/**
	 * Closes every page, then starts Launcher as a fresh task via makeRestartActivityTask, passing
	 * the upgrade flag as an extra.
	 */
	public void reStartApplication(boolean isUpgradeRestart) {
        Trace.Debug(">> reStartApplication()");
        finishPageAll();

		Intent intent = Intent.makeRestartActivityTask(new ComponentName(this, Launcher.class));
		intent.putExtra("EXTRA_IS_UPGRADE_RESTART", isUpgradeRestart);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

    public void gotoSalePage() {
        Trace.Debug(">> gotoSalePage()");
        finishPageAllWithOutMainPage();

		DStorePos objPosInfo = DStorePos.getInstance(this);
		// The sale type picks the page: missing POS info or "PPMT" goes to OrderPage, "CAT" to
		// CatModePaymentPage, and anything else, including a null code, to SalesPage.
		if(objPosInfo == null || "PPMT".equals(objPosInfo.getSaleTpCd())) {
			pushPage(OrderPage.class);
		}
        else if("CAT".equals(objPosInfo.getSaleTpCd())){
            pushPage(CatModePaymentPage.class);
        }
        else {
            pushPage(SalesPage.class);
        }

    }

    public void gotoCalculatePage() {
        Trace.Debug(">> gotoCalculatePage()");
        finishPageAllWithOutMainPage();

                pushPage(CalculatePage.class);
    }

    /**
     * Clears every page except MainPage, then pushes MainPage with the popup flag under
     * EXTRA_IS_SHOW_OPEN_POPUP.
     */
    public void gotoHome(boolean isShowOpenPopup) {
        Trace.Debug(">> gotoHome(%s)", isShowOpenPopup);
        finishPageAllWithOutMainPage();

        Bundle objBundle = new Bundle();
        objBundle.putBoolean("EXTRA_IS_SHOW_OPEN_POPUP", isShowOpenPopup);
        pushPage(MainPage.class, objBundle);
	}

	/**
	 * Sends the calling page's class name to PageForegroundService. Because the flag is static,
	 * later calls from any page do nothing until stopForgroundServcie resets it.
	 */
	public void startForgroundServcie() {
		Trace.Debug(">> startForgroundServcie(%s)", m_bStartFGService);
		if (!m_bStartFGService) {
			Intent intent = new Intent("com.skt.myshop.commonui.page.PageForegroundService.FOREGROUND");
			intent.putExtra("class_name", getLocalClassName());
			intent.setClass(this, PageForegroundService.class);
			startService(intent);
			m_bStartFGService = true;
		}
	}

	public void stopForgroundServcie() {
		Trace.Debug(">> stopForgroundServcie(%s)", m_bStartFGService);
		if (m_bStartFGService) {
			stopService(new Intent(this, PageForegroundService.class));
			m_bStartFGService = false;
		}
	}

	/**
	 * Starts JerryServerService with an initial servlet list of "ppos", the POS uid from
	 * DStorePos, and the back-office URL from CONFIG.
	 */
	public void startJerryService() {
		Trace.Debug(">> startJerryService(%s)", m_bStartJerryService);
		if (!m_bStartJerryService) {
			Intent jerryServerIntent = new Intent(this, JerryServerService.class);
			ArrayList<String> initialList = new ArrayList<String>();
			initialList.add("ppos");
			jerryServerIntent.putExtra("INIT_SERVLET_LIST", initialList);
			jerryServerIntent.putExtra("POS_UID", DStorePos.getInstance(this).getPosUid());
			jerryServerIntent.putExtra("BACKOFFICE_URL", CONFIG.URL_BACK_OFFICE);
			startService(jerryServerIntent);
			m_bStartJerryService = true;
		}
	}

	/**
	 * Resetting the flag lets a later startJerryService start the service again.
	 */
	public void stopJerryService() {
		Trace.Debug(">> stopJerryService(%s)", m_bStartJerryService);
		if (m_bStartJerryService) {
			stopService(new Intent(this, JerryServerService.class));
			m_bStartJerryService = false;
		}
	}
}
