/*
 * Splash page that gates app startup. onCreate either handles a USB-attach relaunch and finishes,
 * or shows the splash and then blocks on a device clock earlier than the build time or on a
 * database downgrade. Otherwise it initialises the four data and network managers, posts a store
 * POS use-type request keyed by the device id, and starts a timer. The m_isCanDelayNext and
 * m_isCanNetNext flags are shared by the timer, the network callbacks and the popup handler.
 * nextPage moves on to PosRegPage only once both flags are set, so whichever of the delay and the
 * response arrives last triggers the move. Every popup is answered in onMsgBoxResult, which either
 * finishes the page or resumes the sequence.
 */
package com.skt.myshop;

import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.NetManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.PosNetManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosUseTp;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.home.menu.MenuParser;
import com.skt.myshop.launcher.PosRegPage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Launcher extends Page implements IMsgBoxListener {


	/**
	 * Minimum splash time in milliseconds before the timer sets m_isCanDelayNext.
	 */
	private static final int DELAY_TIME = 1500;

	/**
	 * Extra key forwarded to PosRegPage; onMsgBoxResult sets it true when the user accepts the
	 * downgrade popup.
	 */
	public static final String EXTRA_IS_UPGRADE_RESTART = "EXTRA_IS_UPGRADE_RESTART";

	/**
	 * Serves both as the popup's message box ID and as the switch key in onMsgBoxResult.
	 */
	private static final int MSG_ID_UPDATE_APP_DOWNGRADE	 	 			= 200;
	private static final int MSG_ID_CHECK_BUILD_TIME 						= 201;
	private static final int MSG_ID_EMPTY_UNIQUE_ID							= 202;
	private static final int MSG_ID_INVALIDE_USE_TP_LITE					= 203;
	private static final int MSG_ID_INVALIDE_USE_TP_FULL					= 204;
	private static final int MSG_ID_INVALIDE_USE_TP_CRM						= 205;
	private static final int MSG_ID_INVALIDE_CHANGE_TP						= 206;

	/**
	 * Latest popup; showMessagePopup closes any earlier one before replacing it, so at most one is
	 * held.
	 */
	private AbstractDialog m_adDialog = null;


	private boolean m_isAppDowngrade = false;
	/**
	 * Set by the splash timer, or directly in the downgrade-accept path where no timer was
	 * started.
	 */
	private boolean m_isCanDelayNext = false;
	/**
	 * Set by every network callback except a blocking use-type response, and by the change-type
	 * popup.
	 */
	private boolean m_isCanNetNext = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Trace.Debug("[[++ Launcher.onCreate()");

		super.onCreate(savedInstanceState);

		CrashErrorReporter mCrashErrorReporter = CrashErrorReporter.getInstance();
		// Set up before any other startup work.
		mCrashErrorReporter.init(getApplicationContext(), CONFIG.URL_CRASH_LOG);

		Intent mIntent = getIntent();
		if(mIntent != null) {

			String strAction = mIntent.getAction();
			// A launch caused by a USB device attach never shows the splash. If the app is already
			// running, it only makes sure the device and CID managers exist and reconnects the CID
			// in USB mode. Either way the page then finishes without setting the running flag.
			if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(strAction)) {

				if(MyShopApplication.isRunningApp()) {
					ExternalDeviceManager.getInstance(getApplicationContext());

					Trace.Debug("-- return. already running MYSHOP...!! exitApp (USB_DEVICE_ATTACHED)");

					// Reuses the CID manager stored on the application, creating and storing one
					// only when it is absent, so later attaches share it.
					CIDManager mCIDManager = getMyshopApplication().getCIDManagerReference();
					if(mCIDManager == null) {
						mCIDManager = CIDManager.getInstance(getApplicationContext());
						getMyshopApplication().setCIDManagerReference(mCIDManager);
					}

					if(mCIDManager.isUSBMode()) {
						mCIDManager.connectCID();
					}

				} else {
					Trace.Debug("-- return. restart MYSHOP...!! exitApp (USB_DEVICE_ATTACHED)");
				}

				finishPage();
				return;
			}
		}

		// Marks the app as running, so later USB-attach launches take the short path above.
		MyShopApplication.setRunningApp(true);

		View mContentView = new View(this);
		ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mContentView.setLayoutParams(mLayoutParams);
		mContentView.setBackgroundResource(R.drawable.splash);
		setContentView(mContentView);

		// Returns before the managers are initialised, so neither the request nor the timer
		// starts; the popup's OK then finishes the page.
		if(checkBuildTime()) {
			showMessagePopup(MSG_ID_CHECK_BUILD_TIME);
			return;
		}

		m_isAppDowngrade = DBManager.isDowngradeDatabase(this);
		// Also returns early; accepting the popup performs the skipped initialisation and use-type
		// check from onMsgBoxResult.
		if(m_isAppDowngrade) {
			showMessagePopup(MSG_ID_UPDATE_APP_DOWNGRADE);
			return;
		}

		Thread.currentThread().setName("main");

		DataManager.getInstance().init(this);
		NetManager.getInstance().init(this);
		PosDataManager.getInstance().init(this);
		PosNetManager.getInstance().init(this);

        // Starts the network request before the timer, so its response may arrive before or after
        // the delay.
        checkUseType();

		(new Handler()).postDelayed(new Runnable() {

			@Override
			public void run() {
				m_isCanDelayNext = true;
				nextPage();
			}
		}, DELAY_TIME);

 		Trace.Debug("[[-- Launcher.onCreate()");
	}

	@Override
	public void finishPage() {
		overridePendingTransition(0, 0);
		super.finishPage();
	}

	private void checkUseType() {
		Trace.Debug(">> checkUseType()");

		String strImei = SysUtility.getUniqDeviceID(this);
		Trace.Debug("++ strImei = [%s]", strImei);

		// An empty id sends no request, so m_isCanNetNext stays false and the timer's nextPage
		// never proceeds; the popup's OK finishes the page.
		if(UtilStr.isEmpty(strImei)) {
			showMessagePopup(MSG_ID_EMPTY_UNIQUE_ID);
			return;
		}

		requestStorePosUseType(strImei);

	}

	private void requestStorePosUseType(String strImei) {
		Trace.Debug(">> requestStorePosUseType(%s)", strImei);

		DataManager.getInstance().postStorePosUseTp(strImei, new IDataTransferListener() {

			@Override
			public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
				Trace.Debug(">> onResponseError()");

				m_isCanNetNext = true;
				// The toast appears only for negative error codes, but startup continues whatever
				// the error.
				if(nError < 0) NetworkUtility.showErrorToast(Launcher.this, nError, strErrorMsg);
				nextPage();
			}

			@Override
			public void onResponseData(int nDataID, Data objResponseData) {
				Trace.Debug(">> onResponseData()");

				// Assumes the response for this request is a ProdStorePosUseTp.
				ProdStorePosUseTp prod = (ProdStorePosUseTp)objResponseData;

				String strUseType = prod.getUseType();
				String strChargeType = prod.getChrgTp();

				// Blocks only when the charge type is not "0" and the use type is not "1". For
				// example chrgTp "1" with useType "2" shows the popup and leaves m_isCanNetNext
				// false, so the flow ends when OK is pressed. chrgTp "0" passes with any use type.
				// Null values fail both equals calls, so a null pair blocks.
				if(!"0".equals(strChargeType) && !"1".equals(strUseType)) {
					showMessagePopup(MSG_ID_INVALIDE_USE_TP_FULL);
				} else {
					m_isCanNetNext = true;
					nextPage();
				}
			}

			@Override
			public void onFatalError(int nError, String strErrorMsg) {
				Trace.Debug(">> onFatalError()");

				// A fatal error still lets startup continue after the toast.
				m_isCanNetNext = true;
				NetworkUtility.showErrorToast(Launcher.this, nError, strErrorMsg);
				nextPage();
			}
		});
	}

	private void checkUpdateDeleteCache() {
		Trace.Debug(">> checkUpdateDeleteCache()");

		// An empty stored version, such as on first run, deletes only the menu file and leaves the
		// cache directory alone.
		String strOldVersion = DbConfig.AppInfo.getString(this, "VERSION_CODE");
		if(UtilStr.isEmpty(strOldVersion)) {
			MenuParser.deleteToMenuFile(this);

		} else {
			int nCurrentVersion = SysUtility.getVersionCode(this, getPackageName());

			// If parsing fails the old version equals the current one, so nothing is deleted.
			int nOldVersion = nCurrentVersion;
			try {
				nOldVersion = Integer.parseInt(strOldVersion);
			}
			catch(NumberFormatException e) {
				Trace.Error(e);
			}

			// Runs only on an upgrade: a stored "41" with current code 42 clears the cache
			// directory and the menu file, while an equal or higher stored value does nothing.
			if(nCurrentVersion > nOldVersion) {
				Trace.Debug("++ checkUpdateDeleteCache() DELETE CACHE FILES...!!");

				Utility.deleteAllDirectory(getCacheDir());

				MenuParser.deleteToMenuFile(this);
			}
		}
	}
	
	// True when the device clock is set earlier than the build time.
	private boolean checkBuildTime() {
		Trace.Debug(">> checkBuildTime()");

		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date now = TimeDate.getCurDate();
		Date nextExitTime = now;
		try {
			// If parsing fails, nextExitTime stays equal to now, and now.before(now) is false, so
			// the check passes.
			String EXIT_DATETIME = "2018/04/06 18:00:52";
			nextExitTime = format.parse(EXIT_DATETIME);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return now.before(nextExitTime);
	}

	/**
	 * Back is ignored, so the splash cannot be dismissed while startup is pending.
	 */
	@Override
	public void onBackPressed() {
	}

	private void nextPage() {
		Trace.Debug(">> nextPage(%s, %s)", m_isCanDelayNext, m_isCanNetNext);
		// Both the splash delay and the use-type step must have finished; an earlier call simply
		// returns.
		if(m_isCanDelayNext == false || m_isCanNetNext == false) return;

		// The cache check runs once, just before leaving the splash.
		checkUpdateDeleteCache();

		overridePendingTransition(0, 0);

		Bundle mBundle = new Bundle();
		// Forwards the upgrade-restart flag from the current intent, defaulting to false.
		mBundle.putBoolean(EXTRA_IS_UPGRADE_RESTART, getIntent().getBooleanExtra(EXTRA_IS_UPGRADE_RESTART, false));

		pushPage(PosRegPage.class, mBundle);
		finishPage();
	}

    private void showMessagePopup(int msgBoxText) {
    	String title = "";
    	String text = "";
    	String okButton = "";
    	String cancleButton = "";

    	// Type 1 is the default; only the downgrade popup uses type 2 with yes and no buttons. An
    	// ID not listed in the switch shows a popup with empty strings.
    	int nType = 1;

    	switch(msgBoxText) {
		case MSG_ID_UPDATE_APP_DOWNGRADE:

			nType = 2;
			title = getString(R.string.setting_update);
			text = getString(R.string.str_update_app_downgrade);
	    	okButton = getString(R.string.yes);
			cancleButton = getString(R.string.no);
			break;

        case MSG_ID_CHECK_BUILD_TIME:
            title = getString(R.string.str_check_build_time_title);
            text = getString(R.string.str_check_build_time_content);
            okButton = getString(R.string.str_ok);
            break;

		case MSG_ID_EMPTY_UNIQUE_ID:
			title = getString(R.string.str_popup_service_info_title);
			text = getString(R.string.str_empty_unique_id_message);
			okButton = getString(R.string.str_ok);
			break;

		case MSG_ID_INVALIDE_USE_TP_LITE:
			title = getString(R.string.str_popup_service_info_title);
			text = getString(R.string.str_dlg_reg_info_already_message);
			okButton = getString(R.string.str_ok);
			break;

		case MSG_ID_INVALIDE_USE_TP_FULL:
			title = getString(R.string.str_popup_service_info_title);
			text = getString(R.string.str_dlg_reg_info_need_message);
			okButton = getString(R.string.str_ok);
			break;

		case MSG_ID_INVALIDE_USE_TP_CRM:
			title = getString(R.string.str_popup_service_info_title);
			text = getString(R.string.str_dlg_reg_info_crm_message);
			okButton = getString(R.string.str_ok);
			break;

		case MSG_ID_INVALIDE_CHANGE_TP:
			title = getString(R.string.str_popup_service_info_title);
			text = getString(R.string.str_dlg_reg_info_change_message);
			okButton = getString(R.string.str_ok);
			break;

    	}
		// Closes any popup still on screen before the new one replaces it.
		if(m_adDialog != null) {

			if(m_adDialog.isShowing()) m_adDialog.close();

			m_adDialog = null;
		}

		m_adDialog = new CommonPopup(this, nType, this);
		m_adDialog.setOnDialogResultListener(this);
		m_adDialog.setMsgBoxID(msgBoxText);
		m_adDialog.setMsgBoxAutoClose(0);
		m_adDialog.setTitleText(title);
		m_adDialog.setMessage(text);
		// Only buttons with text are labelled; the cancel label is set only for the downgrade
		// popup.
		if(!UtilStr.isEmpty(okButton)) m_adDialog.setLeftOKBtnText(okButton);
		if(!UtilStr.isEmpty(cancleButton)) m_adDialog.setRightCancleBtnText(cancleButton);
		m_adDialog.uiDrawMsgBox();
		m_adDialog.show();
    }


	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {

		switch(nMsgBoxID) {

		case MSG_ID_UPDATE_APP_DOWNGRADE:

			// Result 0 stores the restart flag in the intent so nextPage forwards true, then does
			// the initialisation onCreate skipped. m_isCanDelayNext is set directly because no
			// timer exists on this path. Any other result finishes the page.
			if(nResultCode == 0) {

				Intent intent = this.getIntent();

				if(intent == null) intent = new Intent();
				intent.putExtra(EXTRA_IS_UPGRADE_RESTART, true);
				setIntent(intent);

				DataManager.getInstance().init(this);
				NetManager.getInstance().init(this);
				PosDataManager.getInstance().init(this);
				PosNetManager.getInstance().init(this);

				m_isCanDelayNext = true;
				checkUseType();

			} else {
				finishPage();
			}

			break;

	    // These popups end the launch when dismissed.
	    case MSG_ID_CHECK_BUILD_TIME:
	    case MSG_ID_EMPTY_UNIQUE_ID:
	    case MSG_ID_INVALIDE_USE_TP_LITE:
	    case MSG_ID_INVALIDE_USE_TP_FULL:
	    case MSG_ID_INVALIDE_USE_TP_CRM:
            finishPage();
            break;

	    case MSG_ID_INVALIDE_CHANGE_TP:
	    	// Lets startup continue as if the use-type step had passed.
	    	m_isCanNetNext = true;
	    	nextPage();
	    	break;

		}
	}
}
