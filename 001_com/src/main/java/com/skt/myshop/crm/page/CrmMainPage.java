/*
 * Drives the CRM standby home screen. On resume it runs a one-time data sync, then logs a user in
 * either over the network with typed or saved credentials, or from the local database. After login
 * it records the session, loads pay-service rights, requests the home list, and downloads the
 * store logo and event movie. Message-box results are routed by numeric ID through onMsgBoxResult,
 * which chains the login, quit, payment and retry dialogs into the next step, while arrLoginData
 * carries the id and password from the prompt to the network reply and to the database fallback.
 * When the page sits idle on top, a one-second handler loop starts the standby fragment and may
 * then push the guide or admin-password page; onPause and onDestroy cancel both loops.
 */
package com.skt.myshop.crm.page;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetLogin;
import com.skt.myshop.commondb.request.DbReqSetSvcAuth;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DSvcAuth;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.crm.CrmConnector;
import com.skt.myshop.crm.CrmDownloadListener;
import com.skt.myshop.crm.CrmMovieDownloader;
import com.skt.myshop.crm.CrmStorageHelper;
import com.skt.myshop.crm.HeapMonitor;
import com.skt.myshop.crm.component.CrmStandbyFragment;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.OfficeDataManager;
import com.skt.myshop.dataprotocols.OfficeNetManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdHomeListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdSettlementStateLoginData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.ApkRequestVos;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.UserAuthList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dialog.DownloadingPopup;
import com.skt.myshop.home.DataSyncExecuter;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.data.LoginData;
import com.skt.myshop.home.page.ChangePasswordPage;
import com.skt.myshop.home.page.ServiceRequestConfirmPage;
import com.skt.myshop.service.JerryCrmService;
import com.skt.myshop.upsync.UpSyncService;
import com.skt.myshop.util.ImageDownloader;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * @Class Name : CrmMainPage.java
 * @Description : 홈 화면(스탠바이)
 *
 */
public class CrmMainPage extends CrmBasePage implements DataSyncExecuter.OnDataSyncListener, CrmDownloadListener {
    /**
     * True only until the first call to login(). It is passed in as the auto-login flag, so saved
     * credentials are tried once and every later login shows the prompt instead.
     */
    private boolean m_bFirstLogin = true;
    /**
     * Holds [id, password] between the login prompt (or saved credentials) and the server reply.
     * It is set to null after a rejected login, after a JSON error, or once setLaunchedLoginData
     * has saved the credentials for auto-login.
     */
    private ArrayList<String> arrLoginData = null;
    /**
     * Current session; null until a network or database login succeeds. Whether hasLogin() is true
     * decides if a resume refreshes the user or asks for a login.
     */
    private LoginData m_login = null;

    public static String m_strLoginPosId = "";
    /**
     * Pay-status counters copied from the network login reply and read only by checkServicePay to
     * choose which payment popup, if any, to show.
     */
    private long m_lStlmtNeverCnt = 0;
    private long m_lStlmtDelayCnt = 0;
    private long m_lStlmtMdtryCnt = 0;
    private long m_lPromoEndCnt = 0;
    private long m_lDaysFromPaydayMax = 0;
    private long m_lDaysFromFocendMax = 0;
    /**
     * Filled from the login reply. m_isNeedFirmwarUpdate makes checkServicePay show the exit popup
     * before any other check, and m_isNeedChagePw sends the user to the password change page when
     * no payment popup was shown.
     */
    private boolean m_isNeedFirmwarUpdate = false;
    private boolean m_isNeedChagePw = false;
    /**
     * When true, the next resume with a logged-in session reloads the user from AppInfo; it is set
     * before pushing a page that may change the stored password or payment state.
     */
    private boolean m_isReloadLoginData = false;
    /**
     * Movie URL from the latest home list reply, kept so a retry can request the same file again.
     */
    private String mEventMovieDownloadUrl = "";
	
    /**
     * Marks that the initial data sync was started or skipped by the user, so onRefreshStoreStatus
     * requests it at most once per page instance.
     */
    private boolean m_bDataSync = false;

    /**
     * Lets the guide page check in startGuideOrAdmin run only once; it is also set when the admin
     * password page is pushed.
     */
    private boolean m_isGuideCall = false;

    /**
     * Request ID for the local database user lookup, matched in both the DB result and the DB
     * error callbacks.
     */
    private final static int DB_REQ_GET_USER_AUTH = 100021;

    /**
     * Main-thread handler shared by the standby check and the guide/admin start runnables; created
     * lazily in checkStandbyIdle.
     */
    private Handler handler = null;
    private StandbyCheckRunnable checkStandbyRunnable = null;
    private GuideAdminStartRunnable startGuideAdminRunnable = null;

    /**
     * Created once with the page and attached under the "STANDBY" tag by replaceStandbyFragment;
     * the login reply also pushes the store CRM type and the register-button state into it.
     */
    private CrmStandbyFragment m_standbyFrag = new CrmStandbyFragment();
    
    /**
     * Progress popup for the event movie download; null whenever no download progress is on
     * screen.
     */
    private DownloadingPopup mDownloadingPopup;

    /**
     * Runs when the store logo image download finishes: it stores the logo URL for later use and
     * then redraws the logo.
     */
    ImageDownloader.OnComplete listenerStoreLogo = new ImageDownloader.OnComplete() {
        @Override
        public void onComplete(String logoUrl, Bitmap bitmap) {
            CrmStorageHelper.setStoreLogoFile(getApplicationContext(), logoUrl);
            updateStoreLogo();
        }
    };
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Trace.Debug("[[++ onCreate()");

        // Connectivity and Wi-Fi supplicant changes are delivered to NETWORK_STATUS_RECEIVER; the
        // registration is undone in onDestroy.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        iFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        registerReceiver(NETWORK_STATUS_RECEIVER, iFilter);

        // 최초 CRM Type 설정
        m_strStoreCrmTp = DbConfig.AppInfo.getString(this, "CRM_STORE_TYPE");

        // The CRM type read just above is the one saved by the last network login, so
        // checkServicePay has a value before a new login reply replaces it.
        DBManager.getInstance(this);

        startJerryService();

        // Init for POS
        OfficeDataManager.getInstance().init(this);
        // Sets up the POS office data and network managers and the CRM connector; the connector is
        // connected only after a network login reply and disconnected in onDestroy.
        OfficeNetManager.getInstance().init(this);
        CrmConnector.getInstance().init(this);
        
        // Heap monitoring lasts for the page's lifetime and is stopped in onDestroy.
        HeapMonitor.getInstance(this).startHeapMonitor();
        
        Trace.Debug("[[-- onCreate()");
    }
    
    /**
     * Downloads mEventMovieDownloadUrl with this page as listener, so progress, success and
     * failure come back through onStartDownload, onProgress, onSuccess and onFailure.
     */
    private void requestMovieDownload() {
        CrmMovieDownloader movieDown = new CrmMovieDownloader();
        movieDown.setDownloadListener(this);
        movieDown.requestDownload(mEventMovieDownloadUrl);
    }
    
    @Override
	public void onStartDownload() {
		Trace.Debug("[onStartDownload]fileDownload");
		showDownloading();
	}

	/**
	 * Replaces the loading dialog with a new downloading popup that starts at 0%; the reference is
	 * kept so onProgress can update its text.
	 */
	private void showDownloading() {
		if (m_adLoadingDialog != null) {
			hideLoading();
		}

		mDownloadingPopup = new DownloadingPopup(this, null);
		mDownloadingPopup.setTitleText(getString(R.string.str_crm_setting_event_movie_title));
		mDownloadingPopup.setMsgBoxID(IUiConstants.MSGBOX_ID_CRM_MOVIE_DOWNLOADING);
		mDownloadingPopup.setMessage(getString(R.string.str_crm_setting_event_movie_downloading, "0%"));
		mDownloadingPopup.uiDrawMsgBox();
		mDownloadingPopup.show();
	}

	/**
	 * Closes the popup if it is still showing and clears the reference, which turns any later
	 * onProgress call into a no-op.
	 */
	private void hideDownloading() {
		if (mDownloadingPopup != null && mDownloadingPopup.isShowing())
			mDownloadingPopup.close(Dialog.BUTTON_POSITIVE);

		mDownloadingPopup = null;
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		
		Trace.Debug("[onProgress]bytesWritten : " + bytesWritten + ", totalSize : " + totalSize);
		// The percentage is computed in float, truncated, then rounded down to a multiple of 5.
		// For example, 37 of 100 bytes gives 37, then 37 - 2 = 35, so the label moves in 5% steps.
		int downloadPer = (int) ((float) bytesWritten / totalSize * 100);

		// 다운로드가 up 되어야 퍼센트 처리시 05% 단위로 증가시킨다.
		downloadPer -= downloadPer % 5;
		if (mDownloadingPopup != null)
			mDownloadingPopup.updateDownloadingStatus(getString(R.string.str_crm_setting_event_movie_downloading, downloadPer + "%"));
	}

	@Override
	public void onSuccess() {

        // After the progress popup closes, a toast confirms the download and a local broadcast
        // tells other components that the movie file is ready.
        hideDownloading();

        Trace.Debug("[onSuccess]fileDownload");
        String strToast = getResources().getString(R.string.str_crm_event_download_completed);
        UIUtility.showToast(CrmMainPage.this, strToast, Toast.LENGTH_LONG);

        LocalBroadcastManager.getInstance(CrmMainPage.this).sendBroadcast(new Intent("com.skt.myshop.crm.ACTION_MOVIE_DOWNLOAD_COMPLETED"));
        
	}

	@Override
	public void onFailure() {
		Trace.Debug("[onFailure]fileDownload");
        hideDownloading();
		// Offers a yes/no retry; the answer returns through onMsgBoxResult under this box's ID.
		showMsgBox(IUiConstants.MSGBOX_ID_RETRY_CRM_MOVIE_DOWNLOAD, IUiConstants.MSGBOX_TYPE_YES_NO, getString(R.string.str_crm_setting_event_movie_title), getString(R.string.str_crm_setting_event_movie_retry), "", getString(R.string.str_yes), getString(R.string.str_no), 0);
	}

    @Override
    protected void initialPageSetting() {
        // The layout provides crm_standby_container, where replaceStandbyFragment places the
        // standby fragment.
        setContentView(R.layout.act_crm_standby);
    }

    @Override
    protected void initAddView() {
    }

    @Override
    protected void initialDataSetting() {
    }

    @Override
    protected void onResume() {
        Trace.Debug("[[++ onResume()");
        super.onResume();

        // Each resume either starts the first data sync or, once that has happened, refreshes the
        // session or asks for a login.
        onRefreshStoreStatus();

        Trace.Debug("[[-- onResume()");
    }

    @Override
    protected void onPostResume() {
        Trace.Debug("[[++ onPostResume()");

        super.onPostResume();

        // Starts the one-second idle loop that brings up the standby screen once nothing else is
        // on top; every resume restarts it.
        checkStandbyIdle();

        Trace.Debug("[[-- onPostResume()");

    }

    /**
     * Stops the standby loop in two ways. Clearing enable makes a run already taken from the queue
     * do nothing, and removeCallbacks with a null token drops every pending post of the runnable.
     */
    private void removeStandbyCheckRunnable() {
        if (checkStandbyRunnable != null) {
            checkStandbyRunnable.enable = false;
        }

        if (handler != null) {
            handler.removeCallbacks(checkStandbyRunnable, null);
        }
    }

    /**
     * Same two-step cancel for the guide/admin start runnable.
     */
    private void removeGuideAdminStartRunnable() {
        if (startGuideAdminRunnable != null) {
            startGuideAdminRunnable.enable = false;
        }

        if (handler != null) {
            handler.removeCallbacks(startGuideAdminRunnable, null);
        }
    }

    @Override
    protected void onPause() {
        Trace.Debug("[[>> onPause()");
        // Popups listed in isShowingPopupNotClosed stay open across the pause, and any other box
        // is closed. Both handler loops are cancelled so nothing is pushed while the page is
        // paused; onPostResume restarts the standby loop.
        if (!isShowingPopupNotClosed()) {
            onCloseDialog();
        }
        hideInputMethod();
        removeStandbyCheckRunnable();
        removeGuideAdminStartRunnable();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and login set up: the CRM connection, the network receiver, the
        // session and both handler loops, then the heap monitor.
        super.onDestroy();
        CrmConnector.getInstance().disconnect();

        unregisterReceiver(NETWORK_STATUS_RECEIVER);

        if (m_login != null) {
            m_login.logout();
        }

        removeStandbyCheckRunnable();
        removeGuideAdminStartRunnable();
        
        HeapMonitor.getInstance(this).stopHeapMonitor();

    }

    @Override
    public void onMsgBoxResult(final int nMsgBoxID, final int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        Trace.Debug("[[++ onMsgBoxResult()");

        // Boxes are matched by numeric ID. Cases that end with return skip the closing trace.
        switch (nMsgBoxID) {
        case 4:
            Trace.Debug("[[>> MSGBOX_ID_LOGIN_FAIL...");

            // After the login failure box, login(false) always shows the manual login prompt
            // again.
            login(false);
            break;
        case 5:
            Trace.Debug("[[>> MSGBOX_ID_QUIT...");
            // Button 0 exits the app; button 1 goes back to the login prompt.
            if (nResultCode == 0) { // button⑴
                exitApp();
            }
            else if (nResultCode == 1) { // button⑵
                login(false);
            }
            break;
        case 3: // 로그인 팝업
            if (nResultCode == 0) {

                // strData is expected as "id/password". StringTokenizer skips empty tokens, so
                // "user/" yields a single token and the ID-empty box is shown. When there are more
                // than two tokens, only the first two are sent.
                StringTokenizer strTokenizer = new StringTokenizer(strData, "/");
                arrLoginData = new ArrayList<String>();
                while (strTokenizer.hasMoreElements()) {
                    String strElements = (String) strTokenizer.nextElement();
                    arrLoginData.add(strElements);
                }
                if (arrLoginData.size() < 2) {
                    String strTitle = getString(R.string.str_login_fail_title);
                    String strMessage = getString(R.string.str_dlg_id_empty);
                    String strLeftButton = getString(R.string.str_dlg_ok);
                    showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
                    break;
                }
                else {
                    showLoading();
                    // The store group ID is sent as the domain; the reply is handled under data ID
                    // 7 in onResponseData or onResponseError.
                    String srtDomainName = DStore.getInstance(this).getStoreGrpId();
                    Trace.Debug("[[>> srtDomainName = [%s]", srtDomainName);
                    Trace.Debug("arrLoginData.get(0) = " + arrLoginData.get(0));
                    Trace.Debug("arrLoginData.get(0).length = " + arrLoginData.get(0).length());
                    Trace.Debug("arrLoginData.get(1).length = " + arrLoginData.get(1).length());
                    DataManager.getInstance().postLogin(srtDomainName, arrLoginData.get(0), arrLoginData.get(1), this);
                }
            }
            else if (nResultCode == -1) {
                // Cancelling the login prompt asks whether to quit, rather than leaving the page
                // with no user.
                closeMsgBox();
                String strTitle = getString(R.string.str_exit);
                String strMessage = getString(R.string.str_exit_question);
                String strLeftButton = getString(R.string.yes);
                String strRightButton = getString(R.string.no);
                showMsgBox(IUiConstants.MSGBOX_ID_QUIT, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage, strLeftButton, strRightButton, 0);

            }
            break;
        case 11: // 로그아웃 팝업
            Trace.Debug("[[>> MSGBOX_ID_LOGOUT...");

            if (nResultCode == 0) {
                // Logout confirmed: auto-login and the saved credentials are cleared before
                // prompting, so the next login cannot reuse them.
                DbConfig.AppInfo.setBoolean(this, "IS_AUTO_LOGIN", false);
                DbConfig.AppInfo.setString(this, "LOGIN_SAVE_ID", "");
                DbConfig.AppInfo.setString(this, "LOGIN_SAVE_PW", "");
                login(false);
            }
            break;
        case 25:
        case 29:
            // Both IDs end the app; checkServicePay uses 29 for the firmware and CRM-disabled
            // notices.
            exitApp();
            break;
        case 30: // 서비스 이용 미결제 팝업
        case 32: // Promotion이 종료된 이후 결제 M/Day 초과 15일
            // On return, the page reloads from AppInfo only if a password change is also pending.
            // Next payment is offered when no mandatory payment is counted (m_lStlmtMdtryCnt <=
            // 0). The idle loops are stopped so the standby screen does not start behind the
            // pushed page.
            m_isReloadLoginData = m_isNeedChagePw;

            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_IS_SHOW_NEXT_PAYMENT", m_lStlmtMdtryCnt <= 0);
            bundle.putBoolean("EXTRA_IS_SHOW_CHANGE_PW", m_isNeedChagePw);
            pushPage(ServiceRequestConfirmPage.class, bundle);
            removeStandbyCheckRunnable();
            removeGuideAdminStartRunnable();
            break;
        case 31: // 서비스 이용 지연중 팝업
            // 결제 버튼 클릭
            if (nResultCode == 0) {
                // The pay button on the delay popup opens the same confirm page, with the
                // other-payment option and next payment both enabled.
                m_isReloadLoginData = m_isNeedChagePw;

                Bundle bundleOutDate = new Bundle();
                bundleOutDate.putBoolean("EXTRA_IS_SHOW_NEXT_PAYMENT", true);
                bundleOutDate.putBoolean("EXTRA_IS_OTHER_PAYMENT", true);
                bundleOutDate.putBoolean("EXTRA_IS_SHOW_CHANGE_PW", m_isNeedChagePw);
                pushPage(ServiceRequestConfirmPage.class, bundleOutDate);
                removeStandbyCheckRunnable();
                removeGuideAdminStartRunnable();
            }
            // 닫기 버튼 클릭
            else {
                // 패스워드 변경 예정 팝업 노출이 안되었을경우 패스워드 변경팝업
                if (m_isNeedChagePw) {
                    // Closing without paying still leads to the password change page when the
                    // login reply asked for one.
                    m_isReloadLoginData = true;
                    pushPage(ChangePasswordPage.class);
                    removeStandbyCheckRunnable();
                    removeGuideAdminStartRunnable();
                }
            }
            break;
        case 45:
            // Restarts the application and returns without the closing trace.
            reStartApplication(true);
            return;
        case 49:
            // Logs in against the local database with the id and password still held in
            // arrLoginData; the result arrives in onResponseDBHandleMsg under
            // DB_REQ_GET_USER_AUTH.
            loginByDB();
            break;

        case 72: { // 서비스 만료 안내 팝업
            // This follows the service-expiry notice shown by makeLoginDataByNetwork: the payment
            // checks run now, and if none of them shows a popup, a pending password change is
            // handled here.
            boolean isPaid = checkServicePay();
            if (isPaid == false) {
                // 패스워드 변경 예정 팝업 노출이 안되었을경우 패스워드 변경팝업
                if (m_isNeedChagePw) {
                    m_isReloadLoginData = true;
                    pushPage(ChangePasswordPage.class);
                    removeStandbyCheckRunnable();
                    removeGuideAdminStartRunnable();
                }
            }

        }
            return;
        case 100:
            if (nResultCode == 0) {
                // Result 0 retries the data sync with the loading dialog shown. Result 1 skips the
                // sync by marking it done, so onRefreshStoreStatus goes straight to the login
                // step.
                showLoading("Loading", getString(R.string.str_dlg_loading_sync));
                DataSyncExecuter.getInstance().requestRetry();
            }
            else if (nResultCode == 1) {
                m_bDataSync = true;
                onRefreshStoreStatus();
            }
            return;
            
	        case 104:
	            if (nResultCode == 0) {
	            	// Result 0 requests the event movie again, using the URL kept from the last
	            	// home list reply.
	            	requestMovieDownload();
	            }
	            
	        	return;

        default:
            break;
        }

        Trace.Debug("[[-- onMsgBoxResult()");
    }

    @Override
    public boolean onKeyUp(int nKeyCode, KeyEvent event) {
        // Back is consumed (returns true) unless isExitWithToast allows the exit. In that case it
        // falls through to the default branch, and the base class handles it like any other key.
        boolean isCallBase = false;
        Trace.Debug("[[++ onKeyUp()");
        switch (nKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isExitWithToast()) {
                    return true;
                }
            default:
                Trace.Debug("[[-- onKeyUp()");
                isCallBase = super.onKeyUp(nKeyCode, event);
        }
        return isCallBase;
    }

    @Override
    public void onResponseDBHandleMsg(int reqId, Object retObj) {
        Trace.Debug("++ onDatabaseResultGet() reqId = " + reqId);

        switch (reqId) {
        // A found user becomes the session through makeLoginDataByDB. A null row shows the login
        // failure box and returns without calling the base handler.
        case DB_REQ_GET_USER_AUTH:
            DUsr userData = (DUsr) retObj;
            if (userData != null) {
                makeLoginDataByDB(userData);
                closeForceMsgBox();
            }
            else {
                onCloseDialog();
                showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_login_fail_title), getResources().getString(
                        R.string.str_login_fail_msg), getString(R.string.str_ok), "", 0);
                return;
            }
            break;
        }

        super.onResponseDBHandleMsg(reqId, retObj);

        Trace.Debug("-- onDatabaseResultGet()");
    }

    @Override
    public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
        Trace.Debug("++ onDatabaseError() reqId = " + reqId);
        switch (reqId) {
        case DB_REQ_GET_USER_AUTH:
            // Any database error on the user lookup is reported as a failed login, and the base
            // handler still runs afterwards.
            closeForceMsgBox();
            showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_login_fail_title), getResources().getString(
                    R.string.str_login_fail_msg), getResources().getString(R.string.str_ok), "", 0);

            break;
        }
        super.onResponseDBHandleMsgError(reqId, errorCode, obj);
    }

    /**
     * Maps the pay-service status for code 9100 to a flag: ENABLE and DELAY allow CRM, and every
     * other status disables it. The login reply uses the result to enable or disable the standby
     * fragment's register button.
     */
    public boolean isCrmEnable() {
        boolean isEnable = true;
        PayServiceChecker.STATUS status = PayServiceChecker.getInstance().isEnable(9100);
        Trace.Debug("isCrmEnable:" + status);
        switch (status) {
        case ENABLE:
        case DELAY:
            isEnable = true;
            break;
        default:
            isEnable = false;
            break;
        }

        return isEnable;
    }

    @Override
    public void onResponseData(int nDataID, Data objResData) {
        Trace.Debug("++ onResponseData()");
        switch (nDataID) {
            // Login reply: builds the session and pay state. An exception thrown there is only
            // printed, so the fragment update, the hiding of the loading dialog and the CRM
            // connect still run.
            case 7: {
                ProdSettlementStateLoginData prodLoginData = (ProdSettlementStateLoginData) objResData;
                try {
                    makeLoginDataByNetwork(prodLoginData, arrLoginData.get(0), arrLoginData.get(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                m_standbyFrag.setStoreCrmTp(m_strStoreCrmTp);
                m_standbyFrag.setEnableRegiBtn(isCrmEnable());

                hideLoading();
                CrmConnector.getInstance().connect();

                break;
            }
            case 41: {
                // Home list reply, requested by setLaunchedLoginData. A non-empty logo URL starts
                // the logo download handled by listenerStoreLogo, and the movie URL is saved and
                // its download started.
                ProdHomeListData homeListData = (ProdHomeListData) objResData;
                hideLoading();
                if (homeListData != null) {
                    String storeLogo = homeListData.getStoreLogoUrl();
                    if (storeLogo != null) {
                        Trace.Debug("storeLogo: " + storeLogo);
                        if (!TextUtils.isEmpty(storeLogo)) {
                            CrmStorageHelper.downloadShopLogo(getApplicationContext(), storeLogo, listenerStoreLogo);
                        }
                    }
                    
                    mEventMovieDownloadUrl = homeListData.getStoreMovieUrl();
                    requestMovieDownload();
                }

                break;
            }
            default:
                break;
        }
        super.onResponseData(nDataID, objResData);
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        Trace.Debug("++ onResponseError(" + nDataID + ", " + nError + ")");

        // Loading is hidden for every error before the data ID is examined.
        hideLoading();

        switch (nDataID) {
            case 7: {
                Trace.Debug("++ ID_PROD_LOGIN");
                hideLoading();
                // Negative codes are transport or parse errors. A JSON error clears the
                // credentials and prompts again. Any other negative code offers the local database
                // login and leaves arrLoginData in place for it.
                if (nError < 0) {
                    NetworkUtility.showErrorToast(this, nError, strErrorMsg);
                    if (nError == Prot.NET_ERR_RESPONSE_JSON_EXCEPTION) {
                        arrLoginData = null;
                        login(false);
                    }
                    // 나머지 로그인 오류 - 로컬 DB 로그인 안내
                    else {
                        String strTitle = getString(R.string.str_login_fail_title);
                        String strMessage = getString(R.string.str_crm_login_fail_msg_db_login);
                        String strLeftButton = getString(R.string.str_dlg_ok);
                        showMsgBox(IUiConstants.MSGBOX_ID_DB_LOGIN, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
                    }
                }
                else {
                    // A server rejection shows the server's message with one sentence per line.
                    // For example, "Wrong id. Try again." splits into "Wrong id" and " Try again",
                    // which become "Wrong id.\n Try again.". The credentials are then dropped.
                    String strTitle = getString(R.string.str_login_fail_title);
                    String strMessage = getString(R.string.str_login_fail_msg);
                    String strLeftButton = getString(R.string.str_dlg_ok);
                    if (!strErrorMsg.isEmpty()) {
                        String msg[] = strErrorMsg.trim().split("\\.");
                        strMessage = "";
                        String strMsg = "";
                        for (int i = 0; i < msg.length; i++) {
                            strMsg = msg[i];
                            Trace.Debug(">> strMsg = " + strMsg);
                            if (i == (msg.length - 1)) {
                                strMessage += strMsg + '.';
                            }
                            else {
                                strMessage += strMsg + '.' + '\n';
                            }
                        }

                    }

                    showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
                    arrLoginData = null;
                }
                break;
            }
            default:
                // Errors for any other data ID are passed only to the base class.
                super.onResponseError(nDataID, nError, strErrorMsg, objData);
        }
    }

    /**
     * Starts a login: it closes the current box, ends any session, and marks later calls as
     * non-automatic. If isAutoLogin is set, auto-login is enabled and both saved values are
     * present, the AES-decoded saved password is posted directly; otherwise the login prompt box
     * is shown.
     */
    private void login(boolean isAutoLogin) {
        Trace.Debug("[[++ login()");
        onCloseDialog();
        setLogOut();
        m_bFirstLogin = false;
        String srtDomainName = DStore.getInstance(this).getStoreGrpId();
        Trace.Debug("++ srtDomainName = [%s]", srtDomainName);

        boolean isLock = DbConfig.AppInfo.getBoolean(this, "IS_LOCK");
        // A set IS_LOCK flag wipes auto-login and the saved credentials once and is then cleared,
        // so this login falls back to the prompt.
        if (isLock) {
            DbConfig.AppInfo.setBoolean(this, "IS_AUTO_LOGIN", false);
            DbConfig.AppInfo.setString(this, "LOGIN_SAVE_ID", "");
            DbConfig.AppInfo.setString(this, "LOGIN_SAVE_PW", "");
            DbConfig.AppInfo.setBoolean(this, "IS_LOCK", false);
        }

        // Stores "false" under CRM_FIRST_RUN_SET; isCrmFirstRun treats every stored value except
        // "true" as a first run.
        setCrmFirstRun(this, false);

        boolean isAutoChecked = DbConfig.AppInfo.getBoolean(this, "IS_AUTO_LOGIN");
        Trace.Debug("++ isAutoChecked = [%s]", isAutoChecked);
        String strUserID = DbConfig.AppInfo.getString(this, "LOGIN_SAVE_ID");
        String strUserPW = DbConfig.AppInfo.getString(this, "LOGIN_SAVE_PW");
        Trace.Debug("++ strUserID = " + strUserID);

        if (isAutoLogin && isAutoChecked && !UtilStr.isEmpty(strUserID) && !UtilStr.isEmpty(strUserPW)) {
            showLoading();
            strUserPW = CipherUtils.decodeAES256(strUserPW);
            arrLoginData = new ArrayList<String>();
            arrLoginData.add(strUserID);
            arrLoginData.add(strUserPW);
            DataManager.getInstance().postLogin(srtDomainName, arrLoginData.get(0), arrLoginData.get(1), this);
        }
        else {
            showMsgBox(IUiConstants.MSGBOX_ID_LOGIN, IUiConstants.MSGBOX_TYPE_SPECIAL, getString(R.string.str_login), srtDomainName, "확인", "취소", 0);
        }

        Trace.Debug("[[-- login()");
    }

    /**
     * Hashes the password with the store group ID and user ID, as makeLoginDataByNetwork does,
     * then queries the local user table. It needs arrLoginData to hold both the id and the
     * password.
     */
    private void loginByDB() {
        Trace.Debug("[[++ loginByDB()");
        String strEncPW = CipherUtils.encodePassword(DStore.getInstance(this).getStoreGrpId(), arrLoginData.get(0), arrLoginData.get(1));
        AbstractDbRequest reqGetUser = new DbReqGetLogin(getApplicationContext(), DB_REQ_GET_USER_AUTH, arrLoginData.get(0), strEncPW, getDBHandler());
        requestDatabase(reqGetUser);
        Trace.Debug("[[-- loginByDB()");
    }

    private void setLogOut() {
        Trace.Debug("++ setLogOut");

        if (m_login != null) {
            m_login.logout();
        }
    }

    /**
     * Runs after either login path. If auto-login is on and credentials are pending, it saves the
     * id and the AES-encoded password and clears arrLoginData. It then writes the session fields
     * to AppInfo for refreshUserData, or empty strings when there is no session. The crash
     * reporter gets the POS and user UIDs, the upload sync service starts, and the home list is
     * requested.
     */
    private void setLaunchedLoginData() {
        Trace.Debug("++ CheckUserType()");
        // 로그인 시도 요청시
        boolean isSaveId = DbConfig.AppInfo.getBoolean(this, "IS_AUTO_LOGIN");
        if (isSaveId && arrLoginData != null) {
            DbConfig.AppInfo.setString(this, "LOGIN_SAVE_ID", arrLoginData.get(0));
            DbConfig.AppInfo.setString(this, "LOGIN_SAVE_PW", CipherUtils.encodeAES256(arrLoginData.get(1)));
            arrLoginData = null;
        }

        if (m_login != null) {
            CrashErrorReporter.getInstance().setPosUid(DStorePos.getInstance(this).getPosUid());
            CrashErrorReporter.getInstance().setUserUid(m_login.getUserUID());
            DbConfig.AppInfo.setString(this, "LOGIN_ID", m_login.getUserID());
            DbConfig.AppInfo.setString(this, "LOGIN_NAME", m_login.getUserNM());
            DbConfig.AppInfo.setString(this, "LOGIN_AUTHORITY", m_login.getUserAuthCode());
            DbConfig.AppInfo.setString(this, "LOGIN_UID", String.valueOf(m_login.getUserUID()));
            DbConfig.AppInfo.setString(this, "LOGIN_PASSWORD", String.valueOf(m_login.getUserEncPW()));
        }
        else {
            DbConfig.AppInfo.setString(this, "LOGIN_ID", "");
            DbConfig.AppInfo.setString(this, "LOGIN_NAME", "");
            DbConfig.AppInfo.setString(this, "LOGIN_AUTHORITY", "");
            DbConfig.AppInfo.setString(this, "LOGIN_UID", "");
            DbConfig.AppInfo.setString(this, "LOGIN_PASSWORD", "");
        }

        // 동기화 서비스 시작
        startService(new Intent(this, UpSyncService.class));
        // The external device manager, when one exists, is told that the POS settings were
        // updated.
        if (ExternalDeviceManager.getInstance() != null) {
            ExternalDeviceManager deviceMgr = ExternalDeviceManager.getInstance(getApplicationContext());
            deviceMgr.notifyPosSettingUpdated();
        }
        
        requestHomeList();
    }

    /**
     * Refresh Store Status for PAY Service
     */
    private void onRefreshStoreStatus() {
        Trace.Debug(">> onRefreshStoreStatus()");
        hideInputMethod();

        // The first call only starts the data sync, and login follows in onComplete. Later calls
        // refresh a logged-in user when m_isReloadLoginData is set, or otherwise start a login
        // unless a persistent popup is open.
        if (!m_bDataSync) {
            Trace.Debug("[[>> m_bDataSync == false");
            showLoading("Loading", getString(R.string.str_dlg_loading_sync));
            DataSyncExecuter.getInstance().requestDataSync(this, this);
            m_bDataSync = true;
        }
        else {
            if (m_login != null && m_login.hasLogin()) {
                if (m_isReloadLoginData) {
                    m_isReloadLoginData = false;
                    refreshUserData();
                }
            }
            else {
                if (!isShowingPopupNotClosed()) {
                    login(m_bFirstLogin);
                }
            }
        }
    }

    /**
     * Rebuilds the session from the AppInfo values written by setLaunchedLoginData; both callers
     * first check that m_login exists and has a login.
     */
    private void refreshUserData() {
        Trace.Debug("++ MainPage.refreshUserData");
        String strUserID = DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_ID");
        String strUserNM = DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_NAME");

        long lUserUid = Long.valueOf(DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_UID"));
        String strUserEncPW = DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_PASSWORD");
        String strUserAuthCode = DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_AUTHORITY");

        m_login.login(lUserUid, strUserID, strUserEncPW, strUserNM, strUserAuthCode);
    }

    private void makeLoginDataByNetwork(ProdSettlementStateLoginData loginData, String strID, String strPW) {
        Trace.Debug("++ makeLoginDataByNetwork()");
        if (loginData == null) {
            Trace.Debug(">> LoginData is NULL...!!");
        }
        else {
            // The auth token is stored before the session object is built.
            String strToken = loginData.getToken();
            DbConfig.AppInfo.setString(this, "AUTH_TOKEN", strToken);

            m_login = new LoginData();
            long lUserUID = loginData.getUsrUid();
            String strUserID = strID;
            String strUserNM = loginData.getUserName();
            String strUserAuthCode = null;
            // The password is kept only in the hashed form from encodePassword, keyed by the store
            // group ID and the user ID.
            String strEncPW = CipherUtils.encodePassword(DStore.getInstance(this).getStoreGrpId(), strID, strPW);
            long lPosUID = DStorePos.getInstance(this).getStoreUid();
            ArrayList<UserAuthList> arrAuthList = loginData.getUserAuthList();
            // The authority code comes from the first entry whose store UID matches this POS's
            // store. With no match, a null list or only null entries, it stays null.
            if (arrAuthList != null) {
                int nSize = arrAuthList.size();
                for (int i = 0; i < nSize; i++) {
                    UserAuthList item = arrAuthList.get(i);
                    if (item != null && lPosUID == item.getStoreUid()) {
                        strUserAuthCode = item.getAuthCode();
                        break;
                    }
                }
            }

            Trace.Debug(">> LoginData UID     = [%l]", lUserUID);
            Trace.Debug(">> LoginData ID      = [%s]", strUserID);
            Trace.Debug(">> LoginData Name    = [%s]", strUserNM);
            Trace.Debug(">> LoginData Auth CD = [%s]", strUserAuthCode);

            m_login.login(lUserUID, strUserID, strEncPW, strUserNM, strUserAuthCode);

            // Save ServiceList
            ArrayList<DSvcAuth> svcAuthList = saveSvcAuth(loginData.getSvcList());
            // The service rights filtered and stored by saveSvcAuth are loaded into the pay
            // checker; a null service list passes null through.
            PayServiceChecker.getInstance().loadPayService(svcAuthList);

            // This saves the session and requests the home list before the pay-status fields below
            // are filled in.
            setLaunchedLoginData();

            // pay status flow
            m_strStoreCrmTp = loginData.getStoreCrmTp();
            m_lStlmtNeverCnt = loginData.getStlmtNeverCnt();
            m_lStlmtDelayCnt = loginData.getStlmtDelayCnt();
            m_lStlmtMdtryCnt = loginData.getStlmtMdtryCnt();
            m_lPromoEndCnt = loginData.getPromoEndCnt();
            m_lDaysFromPaydayMax = loginData.getDaysFromPaydayMax();
            m_lDaysFromFocendMax = loginData.getDaysFromFocendMax();
            m_isNeedChagePw = loginData.isPwChgPlnYn();
            m_isNeedFirmwarUpdate = loginData.isFrmYn();

            // The CRM type is saved so the next onCreate starts with it.
            DbConfig.AppInfo.setString(this, "CRM_STORE_TYPE", m_strStoreCrmTp);

            String strExpMsg = loginData.getExpMsg();
            Trace.Debug(">> LoginData strExpMsg = [%s]", strExpMsg);
            // A non-empty expiry message shows box 72, whose result runs checkServicePay;
            // otherwise the payment check runs immediately. In both paths the password change page
            // is pushed only when no payment popup appeared.
            if (!UtilStr.isEmpty(strExpMsg)) {
                showMsgBox(72, 1, getString(R.string.str_popup_service_info_title), strExpMsg, getString(R.string.str_ok), "",
                        0);
            }
            else {
                boolean isPaid = checkServicePay();
                if (isPaid == false) {
                    // 패스워드 변경 예정 팝업 노출이 안되었을경우 패스워드 변경팝업
                    if (m_isNeedChagePw) {
                        m_isReloadLoginData = true;
                        pushPage(ChangePasswordPage.class);
                        removeStandbyCheckRunnable();
                        removeGuideAdminStartRunnable();
                    }
                }
            }

        }
    }

    /**
     * Local fallback: it uses the stored encrypted password and the service rights saved with the
     * user row, then runs the same post-login steps. Unlike the network path, it sets no pay
     * counters and shows no payment popup.
     */
    private void makeLoginDataByDB(DUsr userData) {
        Trace.Debug("++ makeLoginDataByDB()");
        if (userData == null) {
            Trace.Debug(">> UserData is NULL...!!");
        }
        else {
            Trace.Debug(">> UserData UID     = [%s]", userData.getUsrUid());
            Trace.Debug(">> UserData ID      = [%s]", userData.getUsrId());
            Trace.Debug(">> UserData Name    = [%s]", userData.getUsrNm());
            Trace.Debug(">> UserData Auth CD = [%s]", userData.getUsrAuthCd());

            m_login = new LoginData();
            m_login.login(userData.getUsrUid(), userData.getUsrId(), userData.getEncUsrPw(), userData.getUsrNm(), userData.getUsrAuthCd());

            // Save ServiceList
            PayServiceChecker.getInstance().loadPayService(userData.getSvcAuthList());

            setLaunchedLoginData();

        }
    }

    /**
     * Converts the service list into DSvcAuth rows, skipping null entries, and writes them to the
     * database. It returns null for a null list and an empty list for an empty one.
     */
    private ArrayList<DSvcAuth> saveSvcAuth(ArrayList<SvcList> svcList) {
        ArrayList<DSvcAuth> svcAuthList = null;
        if (svcList == null) {
            return null;
        }
        else {
            long lPosUid = DStorePos.getInstance(this).getPosUid();
            long lStoreUid = DStorePos.getInstance(this).getStoreUid();
            Trace.Debug(">> lPosUid   = " + lPosUid);
            Trace.Debug(">> lStoreUid = " + lStoreUid);

            svcAuthList = new ArrayList<DSvcAuth>();
            int nSize = svcList.size();
            for (int i = 0; i < nSize; i++) {
                SvcList data = svcList.get(i);
                if (data != null) {
                    data.dump("");
                    String strSvcGrpCd = data.getSvcGrpCd();
                    String strSvcCode = data.getSvcCd();
                    boolean isJoinYn = data.isJoinYn();
                    String strIsOn = data.getIsOn();
                    String strStlmtSts = data.getStlmtSts();
                    String strXprdYmd = data.getXprdYmd();
                    long lPromoEnd = data.getPromoEnd();
                    String strFocEndYmd = data.getFocEndYmd();

                    // BP, AP 서비스는 현재 POS/매장의 항목만 저장
                    if ("BP".equalsIgnoreCase(strSvcCode) || "AP".equalsIgnoreCase(strSvcCode)) {
                        // Both the POS UID and the store UID must match; every other service code
                        // is kept whichever POS it belongs to.
                        if (lPosUid == data.getPosUid() && lStoreUid == data.getStoreUid()) {
                            svcAuthList.add(new DSvcAuth(strSvcCode, isJoinYn, strIsOn, strStlmtSts, strXprdYmd, strFocEndYmd, lPromoEnd, strSvcGrpCd));
                        }
                    }
                    else {
                        svcAuthList.add(new DSvcAuth(strSvcCode, isJoinYn, strIsOn, strStlmtSts, strXprdYmd, strFocEndYmd, lPromoEnd, strSvcGrpCd));
                    }
                }
            }

            // db setting
            requestDatabase(new DbReqSetSvcAuth(this, 0, svcAuthList, null));
        }
        return svcAuthList;
    }

    /**
     * Shows at most one popup, checked in this order: firmware update, CRM type "2" (no popup),
     * CRM type "1" (service disabled), unpaid count, then a delay within 15 days. It returns true
     * when a popup was shown, and callers use that to hold back the password change page.
     */
    private boolean checkServicePay() {
        Trace.Debug("++ checkServicePay(N:%l, D:%l, M:%l, P:%l)", m_lStlmtNeverCnt, m_lStlmtDelayCnt, m_lStlmtMdtryCnt, m_lPromoEndCnt);
        Trace.Debug("++ checkServicePay(DP:%l, DF:%l, StoreCrmTp:%s)", m_lDaysFromPaydayMax, m_lDaysFromFocendMax, m_strStoreCrmTp);

        boolean isShown = false;

        if (m_isNeedFirmwarUpdate) {
            String strTitle = getString(R.string.str_popup_firmware_update_title);
            String strMessage = getString(R.string.str_popup_firmware_update_message);
            String strLeftButton = getString(R.string.str_dlg_ok);
            showMsgBox(29, 1, strTitle, strMessage, strLeftButton, "", 0);
            isShown = true;
        }
        else if (TextUtils.equals(m_strStoreCrmTp, "2")) {
            isShown = false;
        }
        else if (TextUtils.equals(m_strStoreCrmTp, "1")) {
            String strTitle = getString(R.string.str_popup_service_info_title);
            String strMessage = getString(R.string.str_crm_dialog_service_disabled);
            String strLeftButton = getString(R.string.str_ok);
            showMsgBox(29, 1, strTitle, strMessage, strLeftButton, "", 0);
            isShown = true;
        }
        // 결제 유예기간이 지난 이후 결제가 필요한 경우
        else if (m_lStlmtNeverCnt > 0) {
            // Promotion이 종료된 이후 결제 M/Day 초과 15일
            if (m_lPromoEndCnt > 0 && m_lDaysFromFocendMax <= 15) {
                // A promotion that ended no more than 15 days ago shows box 32 with the promotion
                // type; otherwise box 30 is shown. Both open ServiceRequestConfirmPage from
                // onMsgBoxResult whatever button is pressed.
                showMsgBox(32, 5, "", "TYPE_PROMOTION", "", "", 0);
            }
            else {
                String strTitle = getString(R.string.str_dialog_service_never_title);
                String strMessage = getString(R.string.str_dialog_service_never);
                String strLeftButton = getString(R.string.str_dlg_ok);
                showMsgBox(30, 1, strTitle, strMessage, strLeftButton, "", 0);
            }
            isShown = true;

        }
        // 서비스 지연 기간이 15일 이내인 경우
        else if (m_lStlmtDelayCnt > 0 && m_lDaysFromPaydayMax <= 15) {
            // The message argument is 15 - days + 1. For example, 10 days since payday gives 6,
            // day 15 gives 1, and day 0 gives 16.
            String strSubMessage = getString(R.string.str_dialog_service_delay_6, 15 - m_lDaysFromPaydayMax + 1);
            showMsgBox(31, 5, "", "TYPE_DELAY", strSubMessage, "", "", 0);
            isShown = true;
        }

        return isShown;
    }

    /**
     * Closes the box currently shown, choosing a normal or forced close by its ID; any unlisted ID
     * is force-closed.
     */
    private void onCloseDialog() {
        Trace.Debug("[[++ onCloseDialog()");

        switch (getMsgBoxID()) {
        case 3:
            closeMsgBox(3);
            break;
        case 5:
        case 7:
            closeForceMsgBox();
            break;
        case 8:
            closeMsgBox(8);
        case 20:
            closeMsgBox(20);
            break;
        default:
            closeForceMsgBox();
            break;
        }

    }

    /**
     * True only when the current box has one of the listed IDs and is still showing. onPause and
     * onRefreshStoreStatus use it to leave such popups up.
     */
    private boolean isShowingPopupNotClosed() {
        boolean isNotClosed = false;
        switch (getMsgBoxID()) {
        case 25:
        case 29:
        case 30:
        case 31:
        case 45:
        case 100:
        case 104:
        case 105:
        	isNotClosed = isShowMsgBox();
            break;

        default:
            break;
        }
        return isNotClosed;
    }

    private final BroadcastReceiver NETWORK_STATUS_RECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            }
        }

    };

    /**
     * Creates the handler and the runnable on first use, re-enables the runnable and schedules it
     * one second out. It is called from onPostResume, so every resume restarts the loop.
     */
    public void checkStandbyIdle() {

        if (handler == null) {
            handler = new Handler();
        }

        if (checkStandbyRunnable == null) {
            checkStandbyRunnable = new StandbyCheckRunnable();
        }

        checkStandbyRunnable.enable = true;
        handler.postDelayed(checkStandbyRunnable, 1000);
    }

    /**
     * On each tick it checks whether this page is on top with no box and no loading dialog. If so,
     * it attaches and plays the standby fragment, reports tablet status 0 for a logged-in user,
     * and schedules the guide/admin check one second later, which ends the loop. Otherwise it
     * stops playback and re-posts itself every second.
     */
    private class StandbyCheckRunnable implements Runnable {

        /**
         * Cleared by removeStandbyCheckRunnable so that a run already taken from the queue exits
         * without doing anything.
         */
        public boolean enable = false;

        @Override
        public void run() {
            if (enable) {
                if (isTopPage(getApplicationContext(), CrmMainPage.class) && !isShowMsgBox() && !isShowLoading()) {

                    replaceStandbyFragment();

                    if (m_standbyFrag != null && !m_standbyFrag.m_isPlaying) {
                        m_standbyFrag.play();
                    }

                    if (m_login != null && m_login.hasLogin()) {
                        JerryCrmService.setCrmTabletStatus(0);
                    }

                    // Any pending guide/admin run is dropped first so only one is ever scheduled.
                    removeGuideAdminStartRunnable();

                    if (handler != null) {
                        if (startGuideAdminRunnable == null) {
                            startGuideAdminRunnable = new GuideAdminStartRunnable();
                        }

                        startGuideAdminRunnable.enable = true;

                        handler.postDelayed(startGuideAdminRunnable, 1000);
                    }
                }
                else {
                    if (m_standbyFrag != null) {
                        m_standbyFrag.stop();
                    }
                    handler.postDelayed(checkStandbyRunnable, 1000);
                }
            }
        }
    };

    /**
     * Runs once, one second after standby starts, and opens the guide or admin page only if the
     * page is still idle on top.
     */
    private class GuideAdminStartRunnable implements Runnable {

        public boolean enable = false;

        @Override
        public void run() {
            if (enable) {
                if (isTopPage(getApplicationContext(), CrmMainPage.class) && !isShowMsgBox() && !isShowLoading()) {
                    startGuideOrAdmin();
                }
            }
        }
    };

    /**
     * On the first call, if CrmGuidePage.getRemindOnOff returns false, the guide page is pushed
     * with its remind layout and the method returns. Otherwise, when no CRM POS ID is saved and
     * isCrmFirstRun is true, the admin password setup page is pushed.
     */
    private void startGuideOrAdmin() {

        boolean isFirstRunSet = isCrmFirstRun(this);

        String posId = DbConfig.AppInfo.getString(this, "CRM_POS_ID");

        if (!m_isGuideCall) {
            m_isGuideCall = true;

            boolean remindOff = CrmGuidePage.getRemindOnOff(this);
            if (remindOff == false) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("CRM_GUIDE_SHOW_REMIND_LAYOUT", true);
                pushPage(CrmGuidePage.class, bundle);
                return;
            }
        }

        // First Run Setting
        if (TextUtils.isEmpty(posId) && isFirstRunSet) {
            m_isGuideCall = true;
            pushPage(CrmSettingAdminPasswordPage.class);
        }

    }

    /**
     * Adds the fragment only when none tagged "STANDBY" exists, so later ticks do not repeat the
     * transaction; any exception is printed and ignored.
     */
    private void replaceStandbyFragment() {
        try {
            if (m_standbyFrag != null) {
                Fragment frag = getFragmentManager().findFragmentByTag("STANDBY");
                if (frag == null) {
                    getFragmentManager().beginTransaction().replace(R.id.crm_standby_container, m_standbyFrag, "STANDBY").commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for any stored value other than the exact string "true".
     */
    public static boolean isCrmFirstRun(Context context) {
        return !TextUtils.equals(DbConfig.AppInfo.getString(context, "CRM_FIRST_RUN_SET"), "true");
    }

    /**
     * Stores the flag as the string "true" or "false", which isCrmFirstRun reads back.
     */
    public static void setCrmFirstRun(Context context, boolean first) {
        String value = "false";
        if (first) {
            value = "true";
        }
        DbConfig.AppInfo.setString(context, "CRM_FIRST_RUN_SET", value);
    }

    /**
     * OK box that reports a failed initial sync with the given message.
     */
    private void showInitDownSyncFilePopup(String strMessage) {
        Trace.Debug(">> showInitDownSyncFilePopup(%s)", strMessage);

        String strTitle = getString(R.string.str_downsync_fail_dlg_title);
        String strLeftButton = getString(R.string.str_dlg_ok);
        showMsgBox(IUiConstants.MSGBOX_ID_FAIL_INIT_DOWNSYNC, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
    }

    /**
     * Yes/no network error box with retry and cancel labels; the message text comes from the given
     * string resource.
     */
    private void showErrorPopupDisConnection(int nStringResID) {
        Trace.Debug(">> showErrorPopupDisConnection(%d)", nStringResID);

        String strTitle = getString(R.string.str_dlg_pos_network_error);
        String strMessage = getString(nStringResID);
        String strLeftButton = getString(R.string.retry);
        String strRightButton = getString(R.string.str_cancel);
        showMsgBox(IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage, strLeftButton, strRightButton, 0);
    }

    private void showErrorPopupForceUpdate() {
        Trace.Debug("++ PosRegDownload.showErrorPopupForceUpdate()");

        String strTitle = getString(R.string.update);
        String strMessage = getString(R.string.str_update_force_datasync);
        String strLeftButton = getString(R.string.str_dlg_ok);
        showMsgBox(IUiConstants.MSGBOX_ID_FORCE_UPDATE_DOWNSYNC, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
    }

    /**
     * Handles the end of the data sync. Success refreshes an existing session or starts a login.
     * Empty success, an already running sync, and a table error with a store present start a login
     * only if nobody is logged in. The other errors show a sync failure, network or force-update
     * box instead of logging in.
     */
    @Override
    public void onComplete(DataSyncExecuter.COMPLETE_TYPE type, String strErrorMessage, int nReqId) {
        hideLoading();

        if (DataSyncExecuter.COMPLETE_TYPE.SUCCESS.equals(type)) {
            if (m_login != null && m_login.hasLogin()) {
                refreshUserData();
            }
            else {
                login(m_bFirstLogin);
            }
        }
        else if (DataSyncExecuter.COMPLETE_TYPE.EMPTY_SUCCESS.equals(type)) {
            if (m_login == null || !m_login.hasLogin()) {
                login(m_bFirstLogin);
            }
        }
        else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_ALREADY_RUNNING.equals(type)) {
            if (m_login == null || !m_login.hasLogin()) {
                login(m_bFirstLogin);
            }
            UIUtility.showToast(this, getString(R.string.str_downsync_already_running), Toast.LENGTH_SHORT);
        }
        else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_DB_SYNC.equals(type)) {
            showInitDownSyncFilePopup(getString(R.string.str_downsync_fail_dlg_msg));
        }
        else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NET_OFF.equals(type)) {
            showErrorPopupDisConnection(R.string.str_dlg_pos_reg_info_fail_net_off);
        }
        else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NET_DATA_TABLE.equals(type)) {
            // With no store record the sync failure box is shown; otherwise login goes ahead with
            // the data already present.
            if (DStore.getInstance(this) == null) {
                showInitDownSyncFilePopup(getString(R.string.str_downsync_fail_dlg_msg));
            }
            else {
                if (m_login == null || !m_login.hasLogin()) {
                    login(m_bFirstLogin);
                }
            }
        }
        else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NEED_EXIT_APP.equals(type)) {
            showInitDownSyncFilePopup(strErrorMessage);
        }
        else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NEED_FORCE_UPDATE.equals(type)) {
            showErrorPopupForceUpdate();
        }
        else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NET_DATA_RESTORE.equals(type)) {
            showErrorPopupDisConnection(R.string.str_dlg_pos_network_error_timeout_contents);
        }
    }

    /**
     *
     * @Method Name : requestHomeList
     * @Description : 홈 리스트 요청
     */
    private boolean requestHomeList() {
        // Describes this app and device in one entry: package, current and previously saved
        // version codes, model, OS version and firmware build. It posts the entry with the loading
        // dialog shown, and the ProdHomeListData reply is handled in onResponseData. The method
        // always returns true.
        Trace.Debug(">> MainPage.requestHomeList()");

        Vector<ApkRequestVos> arrCoreAppData = new Vector<ApkRequestVos>();

        String strPackageName = CONFIG.PACKAGE_NAME;
        int nVersionCode = SysUtility.getVersionCode(this, strPackageName);
        Trace.Debug("++ strPackageName = [%s]", strPackageName);
        Trace.Debug("++ nVersionCode   = [%s]", nVersionCode);
        ApkRequestVos appData = null;
        appData = new ApkRequestVos();
        appData.setApkPkgNm(strPackageName);
        appData.setVerCd("" + nVersionCode);
        appData.setOldVerCd(DbConfig.AppInfo.getString(this, "VERSION_CODE"));
        appData.setCltMdl(Build.MODEL);
        appData.setOsNm("Android");
        appData.setOsVer(Build.VERSION.RELEASE);
        appData.setFirmVer(Build.DISPLAY);
        arrCoreAppData.add(appData);

        showLoading();
        DataManager.getInstance().postHomeList(arrCoreAppData, this);

        return true;

    }

}
