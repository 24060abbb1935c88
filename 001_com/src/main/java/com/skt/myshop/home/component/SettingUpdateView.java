/*
 * Shows the settings web page for app updates and turns its upgrade link into a native update
 * check. initPage builds the page URL and installs a web view client that catches links starting
 * with the upgrade prefix. Such a link opens a loading popup and calls checkUpgrade, which posts
 * the installed version of each tracked package to the server. The reply arrives in
 * onResponseData, which compares versions and calls needUpdate. needUpdate closes the loading
 * popup and shows either a yes/no update dialog or a toast, and the dialog's result can restart
 * the application.
 */
package com.skt.myshop.home.component;

import android.os.Build;
import android.webkit.WebView;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdHomeApkListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.ApkRequestVos;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.ApkResult;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.dialog.LoadingPopup;
import com.skt.myshop.home.menu.MenuData;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class SettingUpdateView extends SettingWebview implements IMsgBoxListener, IDataTransferListener {
    /**
     * Links whose URL starts with this prefix are handled natively instead of being loaded in the
     * web view.
     */
    private static final String UPGRADE_PREFIX = "myshop://UPGRADE_APP";

    /**
     * ID given to the update dialog so that onMsgBoxResult can tell its result apart from other
     * message boxes.
     */
    private static final int MSG_POPUP_ID_UPDATE = 911;

    private AbstractDialog m_adCommDialog = null;
    /**
     * Non-null while the loading popup opened by toggleLoading is on screen; toggleLoading and the
     * error callbacks read it to decide between closing and opening.
     */
    private AbstractDialog m_adLoadingDialog;
    /**
     * Cleared before each update request, then set to the store URL of the first package found to
     * be out of date.
     */
    private String m_strAppStoreURL = "";

    /**
     * Static and public, so every instance shares it; checkUpgrade clears and refills it on each
     * check, with the CONFIG.PACKAGE_NAME package first.
     */
    public static final ArrayList<String> m_arrPackages = new ArrayList<>();

    public SettingUpdateView(AbstractPage objPage) {
        super(objPage);
    }

    /**
     * Called from the base class constructor, so it runs before this class's own field
     * initializers; it may rely only on m_objPage, m_webView and static constants.
     */
    @Override
    public void initPage() {
        // Turns the user agent into query parameters: for example "a;b;" becomes "a&b&", and
        // removing the trailing ampersand leaves "a&b".
        String strUserAgent = NetworkUtility.makeUserAgent(m_objPage).replaceAll(";", "&");
        if (strUserAgent.endsWith("&")) {
            strUserAgent = strUserAgent.substring(0, strUserAgent.length() - 1);
        }

        String strURL = CONFIG.URL_SETTING_UPDATE + "?" + strUserAgent;
        this.setInitUrl(strURL);

        // The client is installed before super.initPage() builds the web view.
        m_webView.setMyshopWebViewClient(new MyshopWebView.MyshopWebViewClient(m_objPage) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                boolean bReturn = false;

                // Intercept the upgrade request from the web page
                if (url.startsWith(UPGRADE_PREFIX)) {
                    // The loading popup opened here is closed again by needUpdate or by an error
                    // callback.
                    toggleLoading();
                    checkUpgrade();
                    // Returning true keeps the web view from loading the custom-scheme URL itself.
                    bReturn = true;
                } else {
                    bReturn = super.shouldOverrideUrlLoading(webview, url);
                }

                return bReturn;
            }
        });
        super.initPage();
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        if (nMsgBoxID == MSG_POPUP_ID_UPDATE) {
            // Only result code 0 from the update dialog restarts the application; any other result
            // leaves it running.
            if (nResultCode == 0) {
                m_objPage.reStartApplication(true);
            }
        }
    }

    @Override
    public void onResponseData(int nDataId, Data resData) {
        switch (nDataId) {
            case Prot.ID_HOME_APK_LIST: {
                ProdHomeApkListData apkList = (ProdHomeApkListData
                        ) resData;
                // A missing response and an empty list both count as no update, and both still go
                // through needUpdate so the loading popup is closed.
                if (apkList == null) {
                    needUpdate(false);
                    break;
                }

                Vector<ApkResult> apkUgradeList = apkList.getApkResultVec();
                if (apkUgradeList == null || apkUgradeList.size() <= 0) {
                    needUpdate(false);
                    break;
                }

                int nSize = apkUgradeList.size();
                Trace.Debug("-- number of new apk : " + nSize);

                for (int i = 0; i < nSize; i++) {
                    ApkResult appData = apkUgradeList.get(i);

                    if (appData == null) {
                        Trace.Debug("-- appData == null");
                        continue;
                    }

                    int nVersionCode = SysUtility.getVersionCode(m_objPage, appData.getAppPkgNm());
                    Trace.Debug("++ nVersionCode = [%s] ", nVersionCode);
                    Trace.Debug("++ UtilTo.toInteger(appData.getAppVerCd()) = [%s] ", UtilTo.toInteger(appData
                            .getAppVerCd()));

                    // An update is offered when the installed version code is lower than the
                    // server's, for example installed 12 against server 15. Only the first such
                    // entry counts, and return leaves the loop and the switch at once.
                    if (nVersionCode < UtilTo.toInteger(appData.getAppVerCd())) {
                        m_strAppStoreURL = appData.getAppStoreUrl();
                        needUpdate(true);
                        return;
                    }
                }

                // Reached only when no entry is newer than the installed version.
                needUpdate(false);
            }
            break;
        }
    }

    @Override
    public void onResponseError(int nDataId, int nHttpResCode, String strHttpResMsg, Data reqData) {
        // Closes the popup only if it is open, because toggleLoading would otherwise open a new
        // one.
        if (m_adLoadingDialog != null) {
            toggleLoading();
        }
        NetworkUtility.showErrorToast(m_objPage, nHttpResCode, strHttpResMsg);
    }

    @Override
    public void onFatalError(int nError, String strErrorMsg) {
        if (m_adLoadingDialog != null) {
            toggleLoading();
        }
        NetworkUtility.showErrorToast(m_objPage, nError, strErrorMsg);
    }

    /**
     * Builds one request entry per tracked package and posts them all in one call; the reply comes
     * back to onResponseData or to the error callbacks through this listener.
     */
    private void checkUpgrade() {
        String strMyshopPackageName = CONFIG.PACKAGE_NAME;

        m_arrPackages.clear();
        m_arrPackages.add(strMyshopPackageName);

        MenuData menu = m_objPage.getMyshopApplication().getMenuData();
        // The menu's package is added only when it is present and non-empty, so the list holds one
        // or two packages.
        if (menu != null && !UtilStr.isEmpty(menu.getPackageNm())) {
            m_arrPackages.add(menu.getPackageNm());
        }

        Vector<ApkRequestVos> arrCoreAppData = new Vector<ApkRequestVos>();
        int nSize = m_arrPackages.size();

        for (int i = 0; i < nSize; i++) {
            String strPackageName = m_arrPackages.get(i);
            String strVersionCode = "" + SysUtility.getVersionCode(m_objPage, strPackageName);

            Trace.Debug("[[>> strPackageName = [%s]", strPackageName);
            Trace.Debug("[[>> strVersionCode = [%s]", strVersionCode);

            String strOldVersionCodeKey = "VERSION_CODE";

            // The saved previous version is read under VERSION_CODE for the main package and under
            // VERSION_CODE followed by the package name for any other, so each package keeps its
            // own value.
            if (!strMyshopPackageName.equalsIgnoreCase(strPackageName)) {
                strOldVersionCodeKey += strPackageName;
            }

            Trace.Debug("[[>> strOldVersionCodeKey = [%s]", strOldVersionCodeKey);

            ApkRequestVos appData = new ApkRequestVos();
            appData.setApkPkgNm(strPackageName);
            appData.setVerCd(strVersionCode);
            appData.setOldVerCd(DbConfig.AppInfo.getString(m_objPage, strOldVersionCodeKey));
            appData.setCltMdl(Build.MODEL);
            appData.setOsNm("Android");
            appData.setOsVer(Build.VERSION.RELEASE);
            appData.setFirmVer(Build.DISPLAY);

            arrCoreAppData.add(appData);
        }

        // Check Updatable
        m_strAppStoreURL = "";
        DataManager.getInstance().postHomeApkList(arrCoreAppData, this);
    }

    /**
     * Works as an on/off switch: a call closes the popup if it is open and opens a new one
     * otherwise, so calls must come in pairs.
     */
    private void toggleLoading() {
        if (m_adLoadingDialog != null) {
            m_adLoadingDialog.close(-1);
            m_adLoadingDialog = null;
        } else {
            m_adLoadingDialog = new LoadingPopup(m_objPage, null);
            m_adLoadingDialog.setTitleText("Loading");
            m_adLoadingDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_LOADING_POPUP);
            m_adLoadingDialog.uiDrawMsgBox();
            m_adLoadingDialog.show();
        }
    }

    /**
     * Starts by toggling the loading popup shut, which pairs with the toggle made when the upgrade
     * link was caught.
     */
    public void needUpdate(boolean isNeedUpdate) {
        toggleLoading();

        if (isNeedUpdate) {
            // Any earlier update dialog is closed first, so only one is on screen.
            if (m_adCommDialog != null) {
                m_adCommDialog.close();
                m_adCommDialog = null;
            }

            // This view is passed as the listener, so the button choice arrives in onMsgBoxResult
            // under MSG_POPUP_ID_UPDATE.
            m_adCommDialog = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_YES_NO, this);
            m_adCommDialog.setTitleText(m_objPage.getString(R.string.setting_update));
            m_adCommDialog.setMessage(m_objPage.getString(R.string.setting_update_message));
            m_adCommDialog.setLeftOKBtnText(m_objPage.getString(R.string.str_yes));
            m_adCommDialog.setRightCancleBtnText(m_objPage.getString(R.string.str_no));
            m_adCommDialog.setMsgBoxID(MSG_POPUP_ID_UPDATE);
            m_adCommDialog.uiDrawMsgBox();
            m_adCommDialog.show();
        } else {
            // When no update is found, a short fixed toast is shown instead of a dialog.
            UIUtility.showToast(m_objPage, "최신버젼입니다.", 0);
        }
    }
}
