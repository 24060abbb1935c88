/*
 * Registers this terminal by asking the server for the skin list, keyed by the stored POS serial
 * number or, if there is none, by the device's unique ID. On success it loads the menu, downloads
 * the menu images one at a time into external storage and then moves on to CheckUpgradePage.
 * Server errors on the skin-list request open one of several popups: serial-number entry, failure,
 * invalid registration (which wipes local data and restarts) or service-cancelled (which exits).
 * m_strPosSN is shared between the request paths and the success handler, which saves it to
 * config. During downloads, progress text goes into the full-screen loading popup that
 * requestConfigData opens.
 */
package com.skt.myshop.launcher;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.FullLoadingPopup;
import com.skt.myshop.dialog.PosRegDialog;
import com.skt.myshop.home.menu.MenuParser;
import com.skt.myshop.util.ImageDownloader;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

/**
 * (단말정보) POS 등록
 */
public class PosRegPage extends AbstractPage {

    public static final String EXTRA_IS_UPGRADE_RESTART = "EXTRA_IS_UPGRADE_RESTART";

    /**
     * Message-box IDs are offset from 1000 so that onMsgBoxResult can tell these popups apart from
     * the base page's IDs such as MSGBOX_ID_QUIT.
     */
    private final static int POS_REG_POPUP_ID = 1000;
    private final static int POS_REG_CONFIRM_POPUP_ID = POS_REG_POPUP_ID + 1;
    private final static int POS_REG_FAIL_POPUP_ID = POS_REG_POPUP_ID + 2;
    private final static int POS_REG_CANCEL_SERVICE_ID = POS_REG_POPUP_ID + 3;
    private final static int POS_REG_INVALIDE = POS_REG_POPUP_ID + 4;

    private FullLoadingPopup m_loadingPopup = null;

    /**
     * Serial number used for the skin-list request. It is set from stored config, or from the
     * entry dialog, and is written back to config once the skin list arrives.
     */
    private String m_strPosSN = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize() {
        Trace.Debug("++ PosRegPage.initialize()");
    }

    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ PosRegPage.initialPageSetting()");
        setContentView(R.layout.act_pos_reg);

        FontButton btnPosReg = (FontButton) findViewById(R.id.BT_POS_REG);
        btnPosReg.setOnClickListener(this);

        FontTextView tvDate = (FontTextView) findViewById(R.id.TV_MAIN_LEFT_MENU_DATE);
        tvDate.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDDDAY_ADD_TEXT));

        String strPosToken = DbConfig.AppInfo.getString(this, "POS_TOKEN");
        m_strPosSN = DbConfig.AppInfo.getString(this, "POS_SERIAL_NUMBER");

        Trace.Debug("++ strPosToken  = [%s]", strPosToken);
        Trace.Debug("++ strPosSn     = [%s]", m_strPosSN);

        // The request starts on its own only if a POS token or a serial number is already stored.
        // Otherwise the page waits for the BT_POS_REG button.
        if (!UtilStr.isEmpty(strPosToken) || !UtilStr.isEmpty(m_strPosSN)) {
            requestConfigData();
        }
    }

    @Override
    protected void initialDataSetting() {
        Trace.Debug("++ PosRegPage.initialDataSetting()");
    }

    @Override
    public void finishPage() {
        try {
            // Dismisses the full loading popup before the page finishes so it does not stay on
            // screen. Any exception is only printed, and finishing goes on.
            hideFullLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

        overridePendingTransition(0, 0);
        super.finishPage();
    }

    /** 히든 처리 체크 */
    private int m_nHiddenUpCount = 0;
    /**
     * Volume key presses counted while the hidden-page window is open; both counts are cleared
     * when the window closes.
     */
    private int m_nHiddenDownCount = 0;

    private Handler HANDLER_HIDDEN = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Runs 3000 ms after checkHidden. The hidden page opens only if volume-up and
            // volume-down were each released exactly three times in that window; four of either
            // fails. Both counts are reset either way.
            if (m_nHiddenUpCount == 3 && m_nHiddenDownCount == 3) {
                showHiddenPage();
            }
            m_nHiddenUpCount = 0;
            m_nHiddenDownCount = 0;
            return false;
        }
    });

    /** 히든 처리 체크 */
    private void checkHidden() {
        // Each call restarts the window: the counts are cleared and any pending check is removed
        // before a new one is scheduled.
        m_nHiddenUpCount = 0;
        m_nHiddenDownCount = 0;
        HANDLER_HIDDEN.removeMessages(0);
        HANDLER_HIDDEN.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public boolean onKeyUp(int nKeyCode, KeyEvent event) {
        boolean ret = true; // default : 하위까지 전달할지 유,무 결정

        Trace.Debug("++ PosRegPage.onKeyUp()");
        switch (nKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed while the full loading popup is showing, so it cannot interrupt
                // a request.
                if (m_loadingPopup != null && m_loadingPopup.isShowing()) {
                    return ret;
                }
                // When back does not lead to exit, it arms the hidden-page window instead and is
                // consumed.
                if (!isExitWithToast()) {
                    checkHidden();
                    return ret;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                m_nHiddenUpCount++;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                m_nHiddenDownCount++;
                break;
            default:
                break;
        }

        ret = super.onKeyUp(nKeyCode, event);
        return ret;
    }

    /**
     * POS S/N이 있으면 S/N으로, 없으면 단말 고유 ID로 설정 데이터를 요청한다.
     */
    private void requestConfigData() {
        Trace.Debug(">> requestConfigData()");

        // A serial number takes priority over the device ID. Either way, the current config
        // version goes with the request, and the reply comes to onResponseData or onResponseError.
        if (!UtilStr.isEmpty(m_strPosSN)) {
            showFullLoading(getString(R.string.str_download_config_wait), "");
            long lCfgVer = MenuParser.getConfigVersion(this);
            DataManager.getInstance().postSkinList(lCfgVer, null, m_strPosSN, this);
        } else {
            String strDeviceID = SysUtility.getUniqDeviceID(this);
            Trace.Debug("++ strDeviceID = [%s]", strDeviceID);

            // If no device ID is available, only a toast is shown: no request is sent and no
            // loading popup is opened.
            if (UtilStr.isEmpty(strDeviceID)) {
                UIUtility.showToast(this, getString(R.string.str_empty_unique_id), Toast.LENGTH_SHORT);
            } else {
                showFullLoading(getString(R.string.str_download_config_wait), "");
                long lCfgVer = MenuParser.getConfigVersion(this);
                DataManager.getInstance().postSkinList(lCfgVer, strDeviceID, null, this);
            }
        }
    }

    /**
     * Loads the menu and then downloads its image URLs strictly one after another, each started
     * from the previous one's completion callback.
     */
    private synchronized void loadConfigData() {
        getMyshopApplication().loadMenu();

        final ArrayList<String> arrUrlList = getMyshopApplication().getMenuData().getImgUrlList();

        // With no images to fetch, the page goes straight to the next one.
        if (arrUrlList == null || arrUrlList.isEmpty()) {
            nextPage();
        } else {
            final String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myshop/menu/img/";

            Trace.Debug("++ ImageDownload strDirectory = [%s]", strDirectory);
            final int nSize = arrUrlList.size();
            // 이미지를 하나씩 순차적으로 내려받고, 모두 받으면 다음 화면으로 이동
            ImageDownloader.OnComplete listener = new ImageDownloader.OnComplete() {

                // Counts downloads started. It begins at 1 because the first download is started
                // outside the listener. With 3 URLs the popup shows 1/3, then 2/3, then 3/3, and
                // the third completion empties the list and calls nextPage.
                private int nCount = 1;

                @Override
                public void onComplete(String strUrl, Bitmap bitmap) {
                    // The finished URL is removed by value, so the head of the list is always the
                    // next one to fetch.
                    arrUrlList.remove(strUrl);
                    if (arrUrlList.isEmpty()) {
                        nextPage();
                    } else {
                        nCount++;
                        m_loadingPopup.setMessage("Downloading... (" + nCount + "/" + nSize + ")");
                        m_loadingPopup.uiDrawMsgBox();

                        ImageDownloader.getInstance().downloadInPath(strDirectory, arrUrlList.get(0), this);
                    }
                }
            };

            m_loadingPopup.setMessage("Downloading... (1/" + nSize + ")");
            m_loadingPopup.uiDrawMsgBox();
            ImageDownloader.getInstance().downloadInPath(strDirectory, arrUrlList.get(0), listener);
        }
    }

    @Override
    public void onClick(View v) {
        int nID = v.getId();
        switch (nID) {
            case R.id.BT_POS_REG:
                requestConfigData();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        Trace.Debug("++ TermsPage.onMsgBoxResult() nMsgBoxID = " + nMsgBoxID);
        switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_QUIT: // 앱 종료
                // A result of 0 exits the app. Any other result reopens serial-number entry.
                if (nResultCode == 0) {
                    exitApp();
                } else {
                    showPosRegPopup();
                }
                break;
            case POS_REG_POPUP_ID:
                if (nResultCode == 0) {
                    // strData carries the text typed into PosRegDialog. An empty entry shows a
                    // toast and reopens the dialog, and the early return also skips the base
                    // handler.
                    String strSN = strData;
                    if (UtilStr.isEmpty(strSN)) {
                        UIUtility.showToast(PosRegPage.this, "S/N를 입력해 주세요.", Toast.LENGTH_SHORT);
                        showPosRegPopup();
                        return;
                    } else {
                        // Kept in the field so that onResponseData saves this serial number once
                        // the server accepts it.
                        m_strPosSN = strSN;
                        showLoading();
                        long lCfgVer = MenuParser.getConfigVersion(PosRegPage.this);
                        DataManager.getInstance().postSkinList(lCfgVer, null, strSN, PosRegPage.this);
                    }
                } else {
                    String strTitle = getString(R.string.str_exit);
                    String strMessage = getString(R.string.str_exit_question);
                    String strLeftButton = getString(R.string.yes);
                    String strRightButton = getString(R.string.no);
                    showMsgBox(IUiConstants.MSGBOX_ID_QUIT, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage, strLeftButton, strRightButton, 0);
                }
                break;
            case POS_REG_INVALIDE:
                // Invalid registration clears the local database, all stored app config and the
                // menu file, then restarts and exits the app.
                DBManager.deleteDatabase(this);
                DbConfig.AppInfo.clear(this);
                MenuParser.deleteToMenuFile(PosRegPage.this, true);
                reStartApplication(false);
                exitApp();
                break;
            case POS_REG_CANCEL_SERVICE_ID:
                exitApp();
                break;
            case POS_REG_FAIL_POPUP_ID:
                closeMsgBox();
                showPosRegPopup();
                break;
            default:
                break;
        }
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }

    @Override
    public void onResponseData(int nDataID, Data objResData) {
        Trace.Debug("++ PosRegPage.onResponseData(%d)", nDataID);
        switch (nDataID) {

            case Prot.ID_SKIN_LIST:
                // hideLoading comes from the base page; it closes the loading shown by the
                // serial-entry path.
                hideLoading();
                loadConfigData();
                // A null serial (device-ID path) is stored as an empty string, so the saved value
                // is never null.
                if (m_strPosSN == null) {
                    m_strPosSN = "";
                }
                DbConfig.AppInfo.setString(this, "POS_SERIAL_NUMBER", m_strPosSN);
                break;

            default:
                super.onResponseData(nDataID, objResData);
                break;
        }
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        Trace.Debug("++ PosRegPage.onResponseData(nDataID[%d], nError[%d])", nDataID, nError);
        // Loading is hidden for every error before the code is examined.
        hideLoading();
        switch (nDataID) {
            case Prot.ID_SKIN_LIST: {

                // For error 15002, a stored POS token means the registration is declared invalid
                // and local data is wiped. With no token, the user is asked to enter a serial
                // number.
                if (nError == 15002) {
                    String strPosToken = DbConfig.AppInfo.getString(this, "POS_TOKEN");
                    if (!UtilStr.isEmpty(strPosToken)) {
                        showPosRegInvalid();
                    } else {
                        showPosRegPopup();
                    }
                } else if (nError == 15003) {
                    // For error 15003, a stored token shows the service-cancelled box, whose
                    // result exits the app, and the menu file is deleted right away. With no
                    // token, the failure popup is shown, and its OK reopens serial entry.
                    String strPosToken = DbConfig.AppInfo.getString(this, "POS_TOKEN");
                    if (!UtilStr.isEmpty(strPosToken)) {
                        String strTitle = getString(R.string.str_popup_service_info_title);
                        String strMessage = getString(R.string.str_dialog_service_canceled);
                        String strLeftButton = getString(R.string.str_ok);
                        showMsgBox(POS_REG_CANCEL_SERVICE_ID, 1, strTitle, strMessage, strLeftButton, "", 0);
                        MenuParser.deleteToMenuFile(PosRegPage.this, true);
                    } else {
                        showPosRegFailPopup(R.string.str_dlg_pos_reg_fail_text);
                    }
                } else {
                    // 그 외 오류는 다음 화면으로 진행한다.
                    nextPage();
                    super.onResponseError(nDataID, nError, strErrorMsg, objData);
                }
                break;
            }
            default:
                super.onResponseError(nDataID, nError, strErrorMsg, objData);
                break;
        }
    }

    /**
     * POS S/N 입력 팝업
     */
    private void showPosRegPopup() {
        Trace.Debug("++ TermsPage.showPosRegPopup()");
        // A new dialog is created on each call. Its result comes back to onMsgBoxResult under
        // POS_REG_POPUP_ID.
        AbstractDialog m_adDialog = new PosRegDialog(this, this);
        m_adDialog.setOnDialogResultListener(this);
        m_adDialog.setMsgBoxID(POS_REG_POPUP_ID);
        m_adDialog.uiDrawMsgBox();
        m_adDialog.show();
    }

    /**
     * POS 등록 실패 팝업
     */
    private void showPosRegFailPopup(int nResID) {
        Trace.Debug("++ TermsPage.showPosRegFailPopup()");
        showPosRegFailPopup(getString(nResID));
    }

    /**
     * POS 등록 실패 팝업
     */
    private void showPosRegFailPopup(String strMessage) {
        Trace.Debug("++ TermsPage.showPosRegFailPopup()");
        String strTitle = getString(R.string.str_dlg_pos_reg_title);
        String strLeftButton = getString(R.string.str_ok);
        showMsgBox(POS_REG_FAIL_POPUP_ID, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
    }

    /**
     * POS 등록 무효 팝업
     */
    private void showPosRegInvalid() {
        Trace.Debug("++ TermsPage.showPosRegFailPopup()");
        String strTitle = getString(R.string.str_dlg_pos_reg_title);
        String strMessage = getString(R.string.pos_reg_invalide_reg);
        String strLeftButton = getString(R.string.str_ok);
        showMsgBox(POS_REG_INVALIDE, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
    }

    /**
     * 전체 로딩 팝업 보여주기
     *
     * @param strMessage
     */
    private void showFullLoading(String strTitle, String strMessage) {
        Trace.Debug(">> showFullLoading()");

        // Any earlier popup is dismissed first, so only one full loading popup is tracked at a
        // time.
        if (m_loadingPopup != null) {
            hideFullLoading();
        }

        m_loadingPopup = new FullLoadingPopup(this);
        m_loadingPopup.setTitleText(strTitle);
        m_loadingPopup.setMessage(strMessage);
        m_loadingPopup.uiDrawMsgBox();
        m_loadingPopup.show();
    }

    /**
     * 전체 로딩 팝업 감추기
     */
    private void hideFullLoading() {
        Trace.Debug(">> hideFullLoading()");

        // The reference is cleared only when a showing popup is dismissed. A popup that is not
        // showing stays referenced.
        if (m_loadingPopup != null && m_loadingPopup.isShowing()) {
            m_loadingPopup.dismiss();
            m_loadingPopup = null;
        } else {
            Trace.Debug("-- return m_loadingPopup is null OR Hide...!!");
        }
    }

    private void nextPage() {
        overridePendingTransition(0, 0);
        Bundle bundle = new Bundle();
        // Passes the incoming EXTRA_IS_UPGRADE_RESTART flag on to CheckUpgradePage, defaulting to
        // false, then finishes this page.
        bundle.putBoolean(EXTRA_IS_UPGRADE_RESTART, getIntent().getBooleanExtra(EXTRA_IS_UPGRADE_RESTART, false));
        pushPage(CheckUpgradePage.class, bundle);
        finishPage();
    }

}
