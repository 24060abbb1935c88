/*
 * Drives the store settings screen, which has a row of top-menu buttons, a row of sub-menu buttons
 * built on demand, and two body containers: one for native setting views and one for web-based
 * views. A click on either menu updates the selection fields and posts a message to m_handler. The
 * handler lazily builds or reloads the matching view and swaps it into a body. The static
 * SUBVIEW_VALUE_CHANGE flag sends any move through showWithoutSaveDialog, whose answers come back
 * through onMsgBoxResult. Database replies arrive in onResponseDBHandleMsg keyed by request id and
 * trigger a sub-menu redraw, while network replies are forwarded to the delivery-address and
 * device views.
 */
package com.skt.myshop.home.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetKchnPrintList;
import com.skt.myshop.commondb.request.DbReqGetLogin;
import com.skt.myshop.commondb.request.DbReqGetMemoList;
import com.skt.myshop.commondb.request.DbReqGetStlmtUseList;
import com.skt.myshop.commondb.request.DbReqGetStoreSvcList;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.request.DbReqSetMemoList;
import com.skt.myshop.commondb.response.DKchnPrint;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commondb.response.DStlmtUse;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.DStoreSvc;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.SettingWithoutSaveDialog;
import com.skt.myshop.home.component.SettingDeliveryAddressView;
import com.skt.myshop.home.component.SettingManageCodeView;
import com.skt.myshop.home.component.SettingOptionBaseView;
import com.skt.myshop.home.component.SettingOptionBillView;
import com.skt.myshop.home.component.SettingOptionCalculateView;
import com.skt.myshop.home.component.SettingOptionClosingView;
import com.skt.myshop.home.component.SettingOptionDeliveryBillView;
import com.skt.myshop.home.component.SettingOptionEtcView;
import com.skt.myshop.home.component.SettingOptionOrderPrintView;
import com.skt.myshop.home.component.SettingOptionReceiptCouponView;
import com.skt.myshop.home.component.SettingOptionReceiptPrintView;
import com.skt.myshop.home.component.SettingPosDeviceView;
import com.skt.myshop.home.component.SettingPosView;
import com.skt.myshop.home.component.SettingUpdateView;
import com.skt.myshop.home.component.SettingWebview;
import com.skt.myshop.home.interfaces.IOnSettingDataListener;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SettingPage extends AbstractPage {

    /**
     * Values read from the KEY_INIT_SETTING_PAGE extra in onCreate; only PAGE_TYPE_NOTICE changes
     * which top menu is opened first.
     */
    public static final int PAGE_TYPE_UPDATE = 0;
    public static final int PAGE_TYPE_NOTICE = 1;
    public static final String KEY_INIT_SETTING_PAGE = "KEY_INIT_SETTING_PAGE";
    /**
     * Kinds of pending move passed to showWithoutSaveDialog, which maps them to message box ids
     * 27, 28 and 29, or straight to the move itself when the dialog is switched off.
     */
    private static final int DIALOG_TYPE_TOPMENU = 0;
    private static final int DIALOG_TYPE_SUBMENU = 1;
    private static final int DIALOG_TYPE_BACKKEY = 2;
    /**
     * Request ids for database calls; onResponseDBHandleMsg and onResponseDBHandleMsgError switch
     * on them to tell which reply arrived, so each must stay distinct.
     */
    private static final int DB_REQ_KCHN_PRINT_ID = 0x3E8;
    private static final int DB_REQ_STLMT_USE_ID = 0x7D0;
    private static final int DB_REQ_MNG_GODE = 0xBB8;
    private static final int DB_REQ_OCB_STORE_SVC = 0xFA0;
    private static final int DB_REQ_GET_USER_AUTH = 100021;

    /**
     * Id given to the synchronous store-open check made before the table menu is shown.
     */
    private static final int DB_REQ_IS_STORE_OPEN = 0x186A3;

    /**
     * Message box id for the yes/no prompt shown when the table menu is chosen while the store is
     * open; onMsgBoxResult handles its answer.
     */
    private static final int DIALOG_TYPE_CLOSE_STORE = 0x2afb;

    /**
     * Unsaved-changes flag checked before every menu move and on the back key. Being static, it is
     * shared by all instances and outlives the page. Its public setter lets other classes raise
     * it, and each confirmed or auto-confirmed move in this page clears it.
     */
    private static boolean SUBVIEW_VALUE_CHANGE = false;
    /**
     * Memo type uid last requested; m_dbMemoHandler passes it to manageCodeView.init when the memo
     * list is reloaded.
     */
    long lSettingMngCodeUid;
    /**
     * Lists filled by the three asynchronous requests sent in initialPageSetting; they stay null
     * until the matching reply arrives and are handed to views built after that.
     */
    private ArrayList<DKchnPrint> m_arrKchnPrint;
    private ArrayList<DStlmtUse> m_arrStlmtUseData;
    private ArrayList<DStoreSvc> m_arrStoreSvcData;
    /**
     * Per-store singletons fetched in initialPageSetting and passed to most setting views.
     */
    private DStorePos m_dbData;
    private DStore m_dbStoreData;
    private DStorePosCfg m_dbCfgData;
    /**
     * Setting views are created on first use and then kept, so returning to a menu reuses the same
     * instance after reloadDatabase or loadInitData.
     */
    private SettingPosView posView;
    private SettingManageCodeView manageCodeView;
    private SettingOptionBaseView optBaseView;
    private SettingOptionBillView optBillView;
    private SettingOptionCalculateView optCalculateView;
    private SettingOptionClosingView optClosingView;
    private SettingOptionDeliveryBillView optDlvBillView;
    private SettingOptionOrderPrintView optOrderView;
    private SettingOptionReceiptPrintView optReceiptView;
    private SettingOptionReceiptCouponView optReceiptCouponView;
    private SettingOptionEtcView optEtcView;
    private SettingUpdateView updateView;
    private SettingDeliveryAddressView mDeliveryAddressView;
    /**
     * Sub-menu button counts per top menu, used by showSubMenu to build buttons and by
     * setSubMenuButtonBG to restyle them. POS and code management use 2, print uses 6 and option
     * uses 4; any other menu falls back to MENU_OPTION_SUB_MAX_COUNT.
     */
    int MENU_OPTION_SUB_MAX_COUNT = 3;
    int MENU_BASE_SUB_MAX_COUNT = 4;
    int MENU_POS_SUB_MAX_COUNT = 2;
    int MENU_PRINT_SUB_MAX_COUNT = 6;
    private SettingPosDeviceView posDeviceView;
    private SettingWebview storeInfoView;
    private SettingWebview tableView;
    private SettingWebview serviceTermsView;
    private SettingWebview notiView;
    /**
     * Title bar host; the animation methods at the end scan its children for TopView instances.
     */
    private LinearLayout llTitleView;
    /**
     * Native body and web body; each handler branch makes one visible and hides the other.
     */
    private LinearLayout m_llBodyArea;
    private LinearLayout m_llBodyAreaWebview;
    /**
     * Row holding the sub-menu buttons built by showSubMenu; a button's position in this row
     * equals its tag.
     */
    private LinearLayout m_subMenuArea;
    /**
     * Currently selected top-menu view id and the one shown before it, both 0 until the first
     * click; the table branch falls back to m_prevTopMenuId when the store is open.
     */
    private int m_selTopMenuId;
    private int m_prevTopMenuId;
    /**
     * Fetched lazily by both click listeners to hide the soft keyboard before any move.
     */
    private InputMethodManager m_imm;
    /**
     * Last chosen sub-menu index for each top menu, so re-entering a menu reopens the same sub
     * view; all start at 0, the first button.
     */
    private int m_selSubMenuIdOfOpt;
    private int m_selSubMenuIdOfPOS;
    private int m_selSubMenuIdOfCODE;
    private int m_selSubMenuIdOfPRINT;
    /**
     * Top-menu clicks. With unsaved changes it defers to the confirm dialog, passing the clicked
     * view id as the tag; otherwise it records the selection and posts HANDLE_MSG_TOPMENU so the
     * layout work runs in m_handler.
     */
    View.OnClickListener m_clickListenerForTopMenu = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (m_imm == null)
                m_imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m_imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (isSubViewValueChanged()) {
                showWithoutSaveDialog(v.getId(), DIALOG_TYPE_TOPMENU);
            } else {

                // On the first click both ids are 0, so the previous id becomes the clicked one;
                // after that it takes the old selection. Example: on Option, clicking Table gives
                // prev = Option and sel = Table, which the table branch can restore.
                if (m_selTopMenuId != 0 || m_prevTopMenuId != 0) {
                    m_prevTopMenuId = m_selTopMenuId;
                } else {
                    m_prevTopMenuId = v.getId();
                }
                m_selTopMenuId = v.getId();
                m_handler.sendEmptyMessage(HANDLE_MSG_TOPMENU);
            }
        }
    };
    /**
     * Message codes for m_handler: redraw for the selected top menu, or for the selected sub-menu
     * index.
     */
    private static final int HANDLE_MSG_TOPMENU = 0;
    private static final int HANDLE_MSG_SUBMENU = 1;
    /**
     * Last answer to the kitchen printer prompt; it chooses the positive or negative text shown
     * after the product printer reply in onResponseData.
     */
    private boolean isUserResponse = false;
    /**
     * Handles sub-menu buttons and the title bar home controls. Home leaves the page, going
     * through the confirm dialog if changes are pending. Any other view must carry an Integer tag,
     * set by showSubMenu, that gives its index in the sub-menu row.
     */
    View.OnClickListener m_clickListenerForSubMenu = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (m_imm == null)
                m_imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m_imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            if ((v.getId() == R.id.TOP_IV_HOME)|| (v.getId() == R.id.LL_TOP_HOME)) {
                if (isSubViewValueChanged()) {
                    showWithoutSaveDialog(0, DIALOG_TYPE_BACKKEY);
                } else {
                    finishPage();
                }
            } else {
                int btnTag = ((Integer) v.getTag()).intValue();
                // The index is stored for the active top menu before the unsaved-change check, so
                // the auto-confirm path in showWithoutSaveDialog can read it back.
                if (m_selTopMenuId == R.id.BT_SETTING_OPTION) {
                    m_selSubMenuIdOfOpt = btnTag;
                } else if (m_selTopMenuId == R.id.BT_SETTING_POS) {
                    m_selSubMenuIdOfPOS = btnTag;
                } else if (m_selTopMenuId == R.id.BT_SETTING_MANAGEMENT_CODE) {
                    m_selSubMenuIdOfCODE = btnTag;
                } else if (m_selTopMenuId == R.id.BT_SETTING_PRINT) {
                    m_selSubMenuIdOfPRINT = btnTag;
                }
                if (isSubViewValueChanged()) {
                    showWithoutSaveDialog(btnTag, DIALOG_TYPE_SUBMENU);
                } else {
                    // Restyles the row and empties both bodies before the handler adds the new
                    // view; a cached view that is still attached to a parent cannot be added to a
                    // layout again.
                    setSubMenuButtonBG(btnTag);
                    m_llBodyArea.removeAllViews();
                    m_llBodyAreaWebview.removeAllViews();
                    m_handler.sendEmptyMessage(HANDLE_MSG_SUBMENU);
                }
            }
        }
    };
    /**
     * Runs menu changes on the main thread. For HANDLE_MSG_TOPMENU it checks the table
     * precondition, restyles the top row and rebuilds the sub-menu row. It then fills the body
     * directly or simulates a click on the remembered sub-button. For HANDLE_MSG_SUBMENU it builds
     * or reloads the view for the current sub-menu index.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLE_MSG_TOPMENU) {
                if (m_selTopMenuId == R.id.BT_SETTING_TABLE) {
                    // The table settings view opens only while the store is closed. The check runs
                    // synchronously. If the store is open, the user is offered the closing page
                    // and the selection reverts to the previous menu before returning, so nothing
                    // is redrawn and the old menu stays on screen.
                    boolean bOpend = new DbReqIsStoreDailyStsOpen(SettingPage.this, DB_REQ_IS_STORE_OPEN, null).execute();
                    if (bOpend) {
                        String strTitle = getString(R.string.setting_table_dlg_title);
                        String strMessage = getString(R.string.setting_table_dlg_store_open);
                        String strCnclButton = getString(R.string.str_cancel);
                        String strStoreCloseButton  = getString(R.string.closing);

                        showMsgBox(DIALOG_TYPE_CLOSE_STORE, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage,strStoreCloseButton, strCnclButton,0);
                        m_selTopMenuId = m_prevTopMenuId;
                        return;
                    }
                }
                // Top menus without sub-buttons hide the inner sub-menu layout if the row still
                // holds one.
                if ((m_selTopMenuId != R.id.BT_SETTING_OPTION) && (m_selTopMenuId != R.id.BT_SETTING_POS) && (m_selTopMenuId != R.id.BT_SETTING_MANAGEMENT_CODE)
                    && (m_selTopMenuId != R.id.BT_SETTING_PRINT)) {
                    if (m_subMenuArea != null && m_subMenuArea.getChildCount() > 0) {

                        ((LinearLayout) m_subMenuArea.findViewById(R.id.LL_TOP_SUB_MENU)).setVisibility(View.GONE);
                    }
                }
                // Order matters here: showSubMenu must rebuild the buttons before the switch below
                // looks them up by index with getChildAt.
                m_prevTopMenuId = m_selTopMenuId;
                setTopMenuButtonBG(m_selTopMenuId);
                showSubMenu(m_selTopMenuId);
                m_llBodyArea.removeAllViews();
                m_llBodyAreaWebview.removeAllViews();
                View vSubMenuOption;
                FontButton btnSelSubOption;
                View vSubMenuPrint;
                FontButton btnSelSubPrint;

                switch (m_selTopMenuId) {
                    case R.id.BT_SETTING_OPTION:// 옵션

                        // Fires the sub listener on the remembered option button, which highlights
                        // it and posts HANDLE_MSG_SUBMENU. The stored index must be below the
                        // button count, because getChildAt returns null past the end.
                        vSubMenuOption = m_subMenuArea.getChildAt(m_selSubMenuIdOfOpt);
                        btnSelSubOption = (FontButton) vSubMenuOption.findViewById(R.id.BTN_NAME);
                        m_clickListenerForSubMenu.onClick(btnSelSubOption);
                        m_llBodyArea.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.setVisibility(View.GONE);
                        break;
                    case R.id.BT_SETTING_POS:// POS
                        // POS has no sub-buttons, so its view is shown directly from here;
                        // loadInitData runs on every visit, including the first.
                        if (posView == null) {
                            posView = new SettingPosView(SettingPage.this, m_dbData, m_arrKchnPrint);
                        }
                        posView.loadInitData();
                        m_llBodyArea.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.setVisibility(View.GONE);
                        m_llBodyArea.addView(posView);
                        break;
                    case R.id.BT_SETTING_MANAGEMENT_CODE:// 코드 관리
                        // With delivery enabled, code management reuses the remembered sub-button.
                        // Otherwise index 0 is forced and the sub-menu redraw is posted directly,
                        // bypassing the buttons.
                        if (CONFIG.FLAG_DELIVERY_ENABLE) {
                            View vSubMenuCode = m_subMenuArea.getChildAt(m_selSubMenuIdOfCODE);
                            FontButton btnSelSubCode = (FontButton) vSubMenuCode.findViewById(R.id.BTN_NAME);
                            m_clickListenerForSubMenu.onClick(btnSelSubCode);
                        }
                        else
                        {
                            // The body is cleared here because this path skips the sub listener,
                            // which would otherwise do it.
                            m_selSubMenuIdOfCODE = 0;
                            m_llBodyArea.removeAllViews();
                            m_handler.sendEmptyMessage(HANDLE_MSG_SUBMENU);
                        }
                        m_llBodyArea.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.setVisibility(View.GONE);
                        break;
                    case R.id.BT_SETTING_TABLE://테이블 설정

                        // Web views are built once with their URL from CONFIG and reloaded from
                        // that URL on each visit. The table view goes into the native body, while
                        // the web views below use the web body.
                        if (tableView == null) {
                            tableView = new SettingWebview(SettingPage.this, CONFIG.URL_DOMAIN_SETTING_TABLE);
                        }
                        tableView.loadInitUrl();
                        m_llBodyArea.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.setVisibility(View.GONE);
                        m_llBodyArea.addView(tableView);

                        break;
                    case R.id.BT_SETTING_STOREINFO:
                        if (storeInfoView == null) {
                            storeInfoView = new SettingWebview(SettingPage.this, CONFIG.URL_SETTING_STOREINFO);
                        }
                        storeInfoView.loadInitUrl();
                        m_llBodyArea.setVisibility(View.GONE);
                        m_llBodyAreaWebview.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.addView(storeInfoView);

                        break;
                    case R.id.BT_SETTING_NOTILIST:

                        if (notiView == null) {
                            notiView = new SettingWebview(SettingPage.this, CONFIG.URL_SETTING_NOTICE);
                        }
                        notiView.loadInitUrl();
                        m_llBodyArea.setVisibility(View.GONE);
                        m_llBodyAreaWebview.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.addView(notiView);

                        break;
                    // The update view also reloads on each visit and is released in finishPage
                    // along with the web views.
                    case R.id.BT_SETTING_UPDATE:// 버전 업데이트
                        if (updateView == null) {
                            updateView = new SettingUpdateView(SettingPage.this);
                        }
                        updateView.loadInitUrl();
                        m_llBodyArea.setVisibility(View.GONE);
                        m_llBodyAreaWebview.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.addView(updateView);

                        break;
                    case R.id.BT_SETTING_SERVICE_TERMS://서비스 이용약관
                        if (serviceTermsView == null) {
                            serviceTermsView = new SettingWebview(SettingPage.this, CONFIG.URL_SETTING_SERVICE_TERMS);
                        }
                        serviceTermsView.loadInitUrl();
                        m_llBodyArea.setVisibility(View.GONE);
                        m_llBodyAreaWebview.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.addView(serviceTermsView);
                        break;
                    case R.id.BT_SETTING_PRINT://출력
                        vSubMenuPrint = m_subMenuArea.getChildAt(m_selSubMenuIdOfPRINT);
                        btnSelSubPrint = (FontButton) vSubMenuPrint.findViewById(R.id.BTN_NAME);
                        m_clickListenerForSubMenu.onClick(btnSelSubPrint);
                        m_llBodyArea.setVisibility(View.VISIBLE);
                        m_llBodyAreaWebview.setVisibility(View.GONE);
                        break;
                }
            } else if (msg.what == HANDLE_MSG_SUBMENU) {

                // Removes any view left from a previous sub-menu so that a cached view can be
                // added again.
                if (m_llBodyArea.getChildCount() > 0) {
                    m_llBodyArea.removeAllViews();
                }
                if (m_selTopMenuId == R.id.BT_SETTING_OPTION) {

                    // In both delivery-flag branches, indices 0 to 3 select SettingOptionBaseView,
                    // SettingOptionCalculateView, SettingOptionClosingView and
                    // SettingOptionEtcView; an index outside 0 to 3 leaves the body empty.
                    if (CONFIG.FLAG_DELIVERY_ENABLE) {
                        switch (m_selSubMenuIdOfOpt) {
                            case 0:// 기본
                                // Created with the current shared data on first use; afterwards
                                // reloadDatabase refreshes the existing instance.
                                if (optBaseView == null) {
                                    optBaseView = new SettingOptionBaseView(SettingPage.this, m_dbData, m_dbCfgData);
                                } else {
                                    optBaseView.reloadDatabase();
                                }
                                m_llBodyArea.setVisibility(View.VISIBLE);
                                m_llBodyAreaWebview.setVisibility(View.GONE);
                                m_llBodyArea.addView(optBaseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                break;
                            case 1:// 계산

                                if (optCalculateView == null) {
                                    // Also receives the settlement and store-service lists, which
                                    // are null until their replies arrive; each of those replies
                                    // posts HANDLE_MSG_SUBMENU again.
                                    optCalculateView = new SettingOptionCalculateView(SettingPage.this, m_dbData, m_dbStoreData, m_arrStlmtUseData,
                                            m_arrStoreSvcData, m_dbCfgData);
                                } else {
                                    optCalculateView.reloadDatabase();
                                }
                                m_llBodyArea.setVisibility(View.VISIBLE);
                                m_llBodyAreaWebview.setVisibility(View.GONE);
                                m_llBodyArea.addView(optCalculateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                break;
                            case 2:// 정산

                                if (optClosingView == null) {
                                    optClosingView = new SettingOptionClosingView(SettingPage.this, m_dbData, m_dbCfgData);
                                } else {
                                    optClosingView.reloadDatabase();
                                }
                                m_llBodyArea.setVisibility(View.VISIBLE);
                                m_llBodyAreaWebview.setVisibility(View.GONE);
                                m_llBodyArea.addView(optClosingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                break;
                            case 3:
                                // 기타

                                if (optEtcView == null) {
                                    optEtcView = new SettingOptionEtcView(SettingPage.this, m_dbData, m_dbCfgData);
                                } else {
                                    optEtcView.reloadDatabase();
                                }
                                m_llBodyArea.setVisibility(View.VISIBLE);
                                m_llBodyAreaWebview.setVisibility(View.GONE);
                                m_llBodyArea.addView(optEtcView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                break;
                        }
                    } else {
                        switch (m_selSubMenuIdOfOpt) {
                            case 0:// 기본
                                if (optBaseView == null) {
                                    optBaseView = new SettingOptionBaseView(SettingPage.this, m_dbData, m_dbCfgData);
                                } else {
                                    optBaseView.reloadDatabase();
                                }
                                m_llBodyArea.setVisibility(View.VISIBLE);
                                m_llBodyAreaWebview.setVisibility(View.GONE);
                                m_llBodyArea.addView(optBaseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                break;
                            case 1:// 계산

                                if (optCalculateView == null) {
                                    optCalculateView = new SettingOptionCalculateView(SettingPage.this, m_dbData, m_dbStoreData, m_arrStlmtUseData,
                                            m_arrStoreSvcData, m_dbCfgData);
                                } else {
                                    optCalculateView.reloadDatabase();
                                }
                                m_llBodyArea.setVisibility(View.VISIBLE);
                                m_llBodyAreaWebview.setVisibility(View.GONE);
                                m_llBodyArea.addView(optCalculateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                break;
                            case 2:// 정산

                                if (optClosingView == null) {
                                    optClosingView = new SettingOptionClosingView(SettingPage.this, m_dbData, m_dbCfgData);
                                } else {
                                    optClosingView.reloadDatabase();
                                }
                                m_llBodyArea.setVisibility(View.VISIBLE);
                                m_llBodyAreaWebview.setVisibility(View.GONE);
                                m_llBodyArea.addView(optClosingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                break;
                            case 3:
                                // 기타

                                if (optEtcView == null) {
                                    optEtcView = new SettingOptionEtcView(SettingPage.this, m_dbData, m_dbCfgData);
                                } else {
                                    optEtcView.reloadDatabase();
                                }
                                m_llBodyArea.setVisibility(View.VISIBLE);
                                m_llBodyAreaWebview.setVisibility(View.GONE);
                                m_llBodyArea.addView(optEtcView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                break;
                        }
                    }


                } else if (m_selTopMenuId == R.id.BT_SETTING_POS) {
                    // POS has a single sub view at index 0; unlike the top-menu branch,
                    // loadInitData runs here only on a reused instance.
                    switch (m_selSubMenuIdOfPOS) {
                        case 0:// 기본

                            if (posView == null) {
                                posView = new SettingPosView(SettingPage.this, m_dbData, m_arrKchnPrint);
                            } else {
                                posView.loadInitData();
                            }
                            m_llBodyArea.setVisibility(View.VISIBLE);
                            m_llBodyAreaWebview.setVisibility(View.GONE);
                            m_llBodyArea.addView(posView);

                            break;
                    }
                } else if (m_selTopMenuId == R.id.BT_SETTING_MANAGEMENT_CODE) {
                    // Index 0 loads the memo list asynchronously, and that view appears only when
                    // m_dbMemoHandler gets the reply; index 1 shows the delivery address view at
                    // once.
                    switch (m_selSubMenuIdOfCODE) {
                        case 0:// 기본
                            requestMemoData(1);
                            break;
                        case 1: //배달주소 관리
                            if (mDeliveryAddressView == null) {
                                mDeliveryAddressView = new SettingDeliveryAddressView(SettingPage.this);
                            } else {
                                mDeliveryAddressView.reloadDatabase();
                            }
                            m_llBodyArea.setVisibility(View.VISIBLE);
                            m_llBodyAreaWebview.setVisibility(View.GONE);
                            m_llBodyArea.addView(mDeliveryAddressView);

                            break;
                    }
                } else if (m_selTopMenuId == R.id.BT_SETTING_PRINT) {

                    // Indices 0 to 5 map to the device, bill, delivery bill, order print, receipt
                    // print and receipt coupon views, matching the six titles built in
                    // showSubMenu.
                    switch (m_selSubMenuIdOfPRINT) {
                        case 0: // 프린터

                            if (posDeviceView == null) {
                                posDeviceView = new SettingPosDeviceView(SettingPage.this, m_dbData, m_arrKchnPrint, m_dbCfgData);
                            } else {
                                posDeviceView.reloadDatabase();
                            }
                            m_llBodyArea.setVisibility(View.VISIBLE);
                            m_llBodyAreaWebview.setVisibility(View.GONE);
                            m_llBodyArea.addView(posDeviceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                            break;
                        case 1:// 영수증
                            if (optBillView == null) {
                                optBillView = new SettingOptionBillView(SettingPage.this, m_dbData, m_dbCfgData);
                            } else {
                                optBillView.reloadDatabase();
                            }
                            m_llBodyArea.setVisibility(View.VISIBLE);
                            m_llBodyAreaWebview.setVisibility(View.GONE);
                            m_llBodyArea.addView(optBillView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                            break;
                        case 2:// 배달 영수증

                            if (optDlvBillView == null) {
                                // The delivery bill view is built from the POS config alone.
                                optDlvBillView = new SettingOptionDeliveryBillView(SettingPage.this, m_dbCfgData);
                            } else {
                                optDlvBillView.reloadDatabase();
                            }
                            m_llBodyArea.setVisibility(View.VISIBLE);
                            m_llBodyAreaWebview.setVisibility(View.GONE);
                            m_llBodyArea.addView(optDlvBillView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            break;
                        case 3:// 주문서
                            if (optOrderView == null) {
                                optOrderView = new SettingOptionOrderPrintView(SettingPage.this, m_dbData, m_dbCfgData);
                            } else {
                                optOrderView.reloadDatabase();
                            }
                            m_llBodyArea.setVisibility(View.VISIBLE);
                            m_llBodyAreaWebview.setVisibility(View.GONE);
                            m_llBodyArea.addView(optOrderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            break;
                        case 4:// 영수증 출력
                            if (optReceiptView == null) {
                                optReceiptView = new SettingOptionReceiptPrintView(SettingPage.this, m_dbData, m_dbCfgData);
                            } else {
                                optReceiptView.reloadDatabase();
                            }
                            m_llBodyArea.setVisibility(View.VISIBLE);
                            m_llBodyAreaWebview.setVisibility(View.GONE);
                            m_llBodyArea.addView(optReceiptView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            break;
                        case 5:// 쿠폰
                            if (optReceiptCouponView == null) {
                                optReceiptCouponView = new SettingOptionReceiptCouponView(SettingPage.this, m_dbData, m_dbCfgData);
                            } else {
                                optReceiptCouponView.reloadDatabase();
                            }
                            m_llBodyArea.setVisibility(View.VISIBLE);
                            m_llBodyAreaWebview.setVisibility(View.GONE);
                            m_llBodyArea.addView(optReceiptCouponView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            break;
                    }

                }
            }
        }
    };

    /**
     * Matches the title bar delivery icon animation to MyShopApplication.isCID_RECEIVE() each time
     * the page resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(MyShopApplication.isCID_RECEIVE()){
            setTitleBar_DeliveryIconAnimationStart(true);
        }else{
            setTitleBar_DeliveryIconAnimationStart(false);
        }
    }
    @Override
    protected void initialDataSetting() {
    }

    /**
     * Builds the title bar and the top-menu row, wiring each top button to
     * m_clickListenerForTopMenu and the home controls to m_clickListenerForSubMenu. It then finds
     * the three containers, loads the shared store data and starts three asynchronous lookups
     * whose replies land in onResponseDBHandleMsg.
     */
    @Override
    protected void initialPageSetting() {
        setContentView(R.layout.act_setting);
        llTitleView = (LinearLayout) findViewById(R.id.LL_TITLE);
        LayoutParams llParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The title bar is built in code and added to llTitleView, where the animation methods
        // later find it.
        TopView vwTopTitle = new TopView(SettingPage.this, 101, this);
        vwTopTitle.setTitleText((getResources().getString(R.string.main_menu_3)));
        vwTopTitle.setHelpInfo("manual_08_myshop.html");

        ((ImageView) vwTopTitle.findViewById(R.id.TOP_IV_HOME)).setVisibility(View.VISIBLE);
        ((ImageView) vwTopTitle.findViewById(R.id.TOP_IV_HOME)).setOnClickListener(m_clickListenerForSubMenu);
        ((LinearLayout) vwTopTitle.findViewById(R.id.LL_TOP_HOME)).setOnClickListener(m_clickListenerForSubMenu);
        ((LinearLayout) vwTopTitle.findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.GONE);
        ((ImageView) vwTopTitle.findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(m_clickListenerForSubMenu);
        vwTopTitle.setUserName();
        llTitleView.addView(vwTopTitle, llParam);

        // The top-menu row is inflated into LL_TOP_MENU; all nine buttons share one listener that
        // tells them apart by view id.
        LinearLayout llTopMenu = (LinearLayout) findViewById(R.id.LL_TOP_MENU);
        LayoutInflater m_itInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout topMenu = (LinearLayout) m_itInflater.inflate(R.layout.comp_setting_top_menu, llTopMenu, false);
        llTopMenu.addView(topMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_STOREINFO)).setOnClickListener(m_clickListenerForTopMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_OPTION)).setOnClickListener(m_clickListenerForTopMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_PRINT)).setOnClickListener(m_clickListenerForTopMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_MANAGEMENT_CODE)).setOnClickListener(m_clickListenerForTopMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_POS)).setOnClickListener(m_clickListenerForTopMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_TABLE)).setOnClickListener(m_clickListenerForTopMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_NOTILIST)).setOnClickListener(m_clickListenerForTopMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_UPDATE)).setOnClickListener(m_clickListenerForTopMenu);
        ((FontButton) llTopMenu.findViewById(R.id.BT_SETTING_SERVICE_TERMS)).setOnClickListener(m_clickListenerForTopMenu);
        // Both click paths and both handler branches use these containers, so they must be set
        // before the first menu click.
        m_llBodyArea = (LinearLayout) findViewById(R.id.LL_BODY);
        m_subMenuArea = (LinearLayout) findViewById(R.id.LL_TOP_SUB_MENU);
        m_llBodyAreaWebview = (LinearLayout) findViewById(R.id.LL_BODYWEBVIEW);

        // The config object is given the current POS uid before any setting view reads it.
        m_dbData = DStorePos.getInstance(this);
        m_dbStoreData = DStore.getInstance(this);
        m_dbCfgData = DStorePosCfg.getInstance(this);
        m_dbCfgData.setPosUid(m_dbData.getPosUid());

        // Each request carries its own id and the page's DB handler; every reply that is not a
        // login reply triggers a sub-menu redraw.
        AbstractDbRequest req = new DbReqGetKchnPrintList(getApplicationContext(), DB_REQ_KCHN_PRINT_ID, getDBHandler());
        DBManager.getInstance(getApplicationContext()).requestDBData(req);

        AbstractDbRequest req1 = new DbReqGetStlmtUseList(getApplicationContext(), DB_REQ_STLMT_USE_ID, getDBHandler());
        DBManager.getInstance(getApplicationContext()).requestDBData(req1);

        AbstractDbRequest req2 = new DbReqGetStoreSvcList(getApplicationContext(), DB_REQ_OCB_STORE_SVC, "OB", getDBHandler());
        DBManager.getInstance(getApplicationContext()).requestDBData(req2);

    }

    @Override
    protected void initialize() {
    }

    /**
     * Chooses the first top menu from the KEY_INIT_SETTING_PAGE extra and opens it by calling the
     * top-menu listener directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        int nInitPageType = 0;
        if (bundle != null) {
            nInitPageType = bundle.getInt(KEY_INIT_SETTING_PAGE, 0);
        }
        // With no extras, or with any value other than PAGE_TYPE_NOTICE (PAGE_TYPE_UPDATE is 0),
        // the page opens on the option menu.
        int vId = R.id.BT_SETTING_OPTION;
        if (nInitPageType == PAGE_TYPE_NOTICE) {
            vId = R.id.BT_SETTING_NOTILIST;
        }
        // For Option this also sets m_selTopMenuId first, so the listener sees a nonzero selection
        // and records Option as the previous menu. The notice button is not in
        // setTopMenuButtonBG's list, so for Notice the selection stays 0 and the listener takes
        // the first-click path.
        setTopMenuButtonBG(vId);
        m_clickListenerForTopMenu.onClick((FontButton) findViewById(vId));

    }

    /**
     * Releases each web-based view that was created, then lets the base class finish the page;
     * views that were never opened are still null and are skipped.
     */
    @Override
    public void finishPage() {
        if (updateView != null) {

            updateView.finishWebView();
        }

        if (storeInfoView != null) {
            storeInfoView.finishWebView();
        }

        if (notiView != null) {
            notiView.finishWebView();
        }

        if (tableView != null) {
            tableView.finishWebView();
        }

        if (serviceTermsView != null) {
            serviceTermsView.finishWebView();
        }

        super.finishPage();
    }

    /**
     * Highlights and disables the matching button among six top buttons and resets the other five
     * to the normal selector. It updates m_selTopMenuId only when btnId is one of those six. For
     * notice, update or service terms, all six are reset and the selection is left as it was.
     */
    void setTopMenuButtonBG(int btnId) {
        Integer[] btnIds = { R.id.BT_SETTING_POS, R.id.BT_SETTING_OPTION, R.id.BT_SETTING_PRINT, R.id.BT_SETTING_MANAGEMENT_CODE,
                R.id.BT_SETTING_STOREINFO, R.id.BT_SETTING_TABLE };
        for (int i = 0; i < btnIds.length; i++) {
            if (btnId == btnIds[i]) {
                m_selTopMenuId = btnId;
                ((FontButton) findViewById(btnIds[i])).setBackgroundResource(R.drawable.sale_menu_arrow_f);
                ((FontButton) findViewById(btnIds[i])).setEnabled(false);
            } else {
                ((FontButton) findViewById(btnIds[i])).setBackgroundResource(R.xml.selector_img_setting_arrow);
                ((FontButton) findViewById(btnIds[i])).setEnabled(true);
            }
        }
    }

    /**
     * Colors the sub-button at index nBtnTag orange and disables it, and re-enables the rest. The
     * loop count follows the active top menu, so the row must already hold at least that many
     * buttons from showSubMenu.
     */
    void setSubMenuButtonBG(int nBtnTag) {
        int nBtnCount = MENU_OPTION_SUB_MAX_COUNT;
        // Example: with Print active the count is 6 and buttons 0 to 5 are visited; with POS or
        // code management it is 2.
        if (m_selTopMenuId == R.id.BT_SETTING_POS || m_selTopMenuId == R.id.BT_SETTING_MANAGEMENT_CODE) {
            nBtnCount = MENU_POS_SUB_MAX_COUNT;
        } else if (m_selTopMenuId == R.id.BT_SETTING_PRINT) {
            nBtnCount = MENU_PRINT_SUB_MAX_COUNT;
        } else if (m_selTopMenuId == R.id.BT_SETTING_OPTION) {
            nBtnCount = MENU_BASE_SUB_MAX_COUNT;
        }
        for (int i = 0; i < nBtnCount; i++) {
            FrameLayout view = (FrameLayout) m_subMenuArea.getChildAt(i);
            if (nBtnTag == i) {
                ((FontButton) view.findViewById(R.id.BTN_NAME)).setTextColor(Color.argb(255, 245, 128, 36));
                ((FontButton) view.findViewById(R.id.BTN_NAME)).setEnabled(false);
            } else {
                ((FontButton) view.findViewById(R.id.BTN_NAME)).setTextColor(R.xml.selector_color_setting_menu_sub);
                ((FontButton) view.findViewById(R.id.BTN_NAME)).setEnabled(true);
            }
        }
    }

    /**
     * Rebuilds the sub-menu row for the given top menu. Option, code management and print get one
     * inflated button per title, each tagged with its index and wired to the sub listener. Any
     * other top menu hides the row and its underline.
     */
    private void showSubMenu(int btnTopMenuId) {
        Integer[] btnTitleIds;


        // The loop below reads btnTitleIds at each button index, so each title array must be at
        // least as long as the count: 4 for option, 6 for print and 2 for code management.
        int nBtn_Max_Count = MENU_OPTION_SUB_MAX_COUNT;
        if (btnTopMenuId == R.id.BT_SETTING_POS || btnTopMenuId == R.id.BT_SETTING_MANAGEMENT_CODE) {
            nBtn_Max_Count = MENU_POS_SUB_MAX_COUNT;
        } else if (btnTopMenuId == R.id.BT_SETTING_PRINT) {
            nBtn_Max_Count = MENU_PRINT_SUB_MAX_COUNT;
        } else if (m_selTopMenuId == R.id.BT_SETTING_OPTION) {
            nBtn_Max_Count = MENU_BASE_SUB_MAX_COUNT;
        }
        if((btnTopMenuId == R.id.BT_SETTING_OPTION)||(btnTopMenuId == R.id.BT_SETTING_MANAGEMENT_CODE)||
           (btnTopMenuId == R.id.BT_SETTING_PRINT)) {
            if (btnTopMenuId == R.id.BT_SETTING_OPTION) {
                 btnTitleIds = new Integer[] { R.string.sub_sale, R.string.sub_calc, R.string.sub_closing, R.string.sub_etc };
            } else if (btnTopMenuId == R.id.BT_SETTING_PRINT) {
                btnTitleIds = new Integer[] { R.string.sub_printer, R.string.pos_kitchen_rept,
                                            R.string.str_delivery_print_pos,
                                            R.string.sub_order, R.string.sub_receipt, R.string.sub_receipt_coupon };
            } else if (btnTopMenuId == R.id.BT_SETTING_MANAGEMENT_CODE) {
                btnTitleIds = new Integer[]{R.string.sub_normal, R.string.sub_deliveryadd};
            } else {
                btnTitleIds = new Integer[] { R.string.sub_pos, R.string.sub_printer, R.string.sub_kichen_printer };
            }
            // Old buttons are removed first so indices restart at 0 and match the stored sub-menu
            // indices.
            m_subMenuArea.removeAllViews();
            m_subMenuArea.setVisibility(View.VISIBLE);
            findViewById(R.id.IMG_UNDERLINE).setVisibility(View.VISIBLE);
            LayoutInflater m_itInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int nButtonCount = 0; nButtonCount < nBtn_Max_Count; nButtonCount++) {
                FrameLayout vSubMenu = (FrameLayout) m_itInflater.inflate(R.layout.comp_setting_sub_menu_, null, false);
                LayoutParams position = new LayoutParams(UIUtility.converDpToPixel(getApplicationContext(), R.dimen.x_101dp),
                        UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_45dp));

                m_subMenuArea.addView(vSubMenu, position);

                String strSubBtnName = getResources().getString(btnTitleIds[nButtonCount]);
                FontButton fbtSmallName = (FontButton) vSubMenu.findViewById(R.id.BTN_NAME);
                fbtSmallName.setText(strSubBtnName);
                // The tag is the button's position; the sub listener casts it back to Integer to
                // pick the sub view.
                fbtSmallName.setTag(nButtonCount);
                fbtSmallName.setOnClickListener(m_clickListenerForSubMenu);
            }
            findViewById(R.id.IMG_UNDERLINE).setVisibility(View.VISIBLE);
        } else {
            if (m_subMenuArea != null)
                m_subMenuArea.setVisibility(View.GONE);
            else
                m_subMenuArea.setVisibility(View.VISIBLE);
            findViewById(R.id.IMG_UNDERLINE).setVisibility(View.GONE);
        }
    }

    /**
     * Remembers the memo type uid and asks for the memo list. The reply goes to m_dbMemoHandler
     * instead of the page's DB handler, so it does not trigger a sub-menu redraw.
     */
    protected void requestMemoData(long lTMemoUid) {
        lSettingMngCodeUid = lTMemoUid;

        DbReqGetMemoList req = new DbReqGetMemoList(this, 0, m_dbMemoHandler);
        requestDatabase(req);
    }

    /**
     * Given to SettingManageCodeView. A read request reloads the memo list through
     * requestMemoData; otherwise the supplied memos are written and the caller's handler gets the
     * reply.
     */
    IOnSettingDataListener m_settingDataListener = new IOnSettingDataListener() {
        @Override
        public void onSettingDataRequest(long memoTpUidCshOut, ArrayList<DMemo> addData, boolean isGetDBData, Handler handler) {
            Trace.Debug(">> onSettingDataRequest() " + isGetDBData);
            if (isGetDBData) {
                requestMemoData(memoTpUidCshOut);
            } else {
                requestSettingMemoData(memoTpUidCshOut, addData, handler);
            }
        }
    };


    /**
     * Picks the request id from the first memo's use flag: 1 when it is in use, 2 when not, and -1
     * when the list is null or empty. Example: a list whose first memo has useYn false gives 2,
     * whatever the later memos hold.
     */
    private void requestSettingMemoData(long lTMemoUid, ArrayList<DMemo> arrSettingData, Handler handler) {
        lSettingMngCodeUid = lTMemoUid;
        int nReqId = -1;
        if (arrSettingData != null && arrSettingData.size() > 0) {
            if (arrSettingData.get(0).isUseYn()) {
                nReqId = 1;
            } else {
                nReqId = 2;
            }
        }
        DbReqSetMemoList req = new DbReqSetMemoList(this, nReqId, arrSettingData, handler);
        requestDatabase(req);
    }


    /**
     * Handles each message box and dialog answer after the base class has seen it. A result code
     * of 0 counts as the confirming choice throughout. strData carries the tag text for the
     * unsaved-change dialogs and the typed text for the login box.
     */
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        Trace.Debug(">> onMsgBoxResult()");
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
        switch (nMsgBoxID) {
            // A login failure reopens the login input box, titled with the store group id,
            // whatever button was pressed, so the user can retry.
            case IUiConstants.MSGBOX_ID_LOGIN_FAIL:
            {
                // 로그인 입력 팝업
                String strDomainName = DStore.getInstance(this).getStoreGrpId();
                Trace.Debug("++ srtDomainName = [%s]", strDomainName);
                showMsgBox(IUiConstants.MSGBOX_ID_NOT_SUPPORT_AUTO_LOGIN, IUiConstants.MSGBOX_TYPE_SPECIAL, getString(R.string.str_login), strDomainName, getString(R.string.str_dlg_ok),
                        getString(R.string.str_dlg_cancel), 0);
                break;
            }
            // When a top-menu move is confirmed, strData is parsed as the target top-menu view id
            // and the top-menu redraw runs with the flag cleared. Any other result keeps the
            // current view and its edits.
            case 27://이동하기 전 변경 확인 팝업
                if (nResultCode == 0) {
                    setSubViewValueChange(false);
                    m_selTopMenuId = Integer.parseInt(strData);
                    m_handler.sendEmptyMessage(HANDLE_MSG_TOPMENU);
                }
                break;
            // Clears the flag and redraws the current top menu whatever the result code.
            case 75:
                setSubViewValueChange(false);
                m_handler.sendEmptyMessage(HANDLE_MSG_TOPMENU);
                break;
            // When a sub-menu move is confirmed, the parsed tag becomes the sub-menu index of the
            // active top menu before the row is restyled and the sub view redrawn.
            case 28://스위치 변경 후 이동하기 전 변경 확인 팝업
                if (nResultCode == 0) {
                    setSubViewValueChange(false);
                    int vTag = Integer.parseInt(strData);
                    if (m_selTopMenuId == R.id.BT_SETTING_OPTION) {
                        m_selSubMenuIdOfOpt = vTag;
                    } else if (m_selTopMenuId == R.id.BT_SETTING_POS) {
                        m_selSubMenuIdOfPOS = vTag;
                    } else if (m_selTopMenuId == R.id.BT_SETTING_MANAGEMENT_CODE) {
                        m_selSubMenuIdOfCODE = vTag;
                    } else if (m_selTopMenuId == R.id.BT_SETTING_PRINT) {
                        m_selSubMenuIdOfPRINT = vTag;
                    }
                    setSubMenuButtonBG(vTag);
                    m_handler.sendEmptyMessage(HANDLE_MSG_SUBMENU);
                }
                break;
            case 29:// 팝업 변경 후 이동하기 전 변경 확인 팝업 (백키
                    // Or 홈 버튼)
                if (nResultCode == 0) {
                    // Back or home confirmed: the edits are discarded and the page closes.
                    setSubViewValueChange(false);
                    finishPage();
                }
                break;
            case IUiConstants.MSGBOX_ID_CONFIRMPASSWORD:
                if (nResultCode == 0) {
                    posView.setDataSave();
                }
                break;
            // Kitchen printer flow: OK on the reply box opens a second OK box, and OK on that box
            // asks the device view to open its add dialog.
            case IUiConstants.MSGBOX_ID_SETTING_KITCHENPRINT_RESPONSE:

                if (nResultCode == 0) {
                    showMsgBox(IUiConstants.MSGBOX_ID_SETTING_KITCHENPRINT_ADD, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_pos_kchn_save_title),
                            getString(R.string.str_dlg_pos_kchn_save_text), getString(R.string.str_ok), "", 0);
                }
                break;
            case IUiConstants.MSGBOX_ID_SETTING_KITCHENPRINT_ADD:
                if (nResultCode == 0) {
                    posDeviceView.setAddKitchenDlg();
                }
                break;
            // The user's yes or no goes to the device view and is kept in isUserResponse for the
            // message shown after the server reply.
            case IUiConstants.MSGBOX_ID_SETTING_KITCHENPRINT:

                if (nResultCode == 0) {
                    posDeviceView.setPostPosOptionPrinter(true);
                    isUserResponse = true;
                } else {
                    posDeviceView.setPostPosOptionPrinter(false);
                    isUserResponse = false;
                }
                break;
            // objTag is cast to the String[] handed to addKchnPrinter on OK.
            case IUiConstants.MSGBOX_ID_ADD_KCHN_PRINTER:
                Trace.Debug("-- IUiConstants.MSGBOX_ID_ADD_KCHN_PRINTER");
                if (nResultCode == 0) {
                    posDeviceView.addKchnPrinter((String[]) objTag);
                } else {
                    posDeviceView.cancelAddKchnPrinter();
                }
                break;
            // OK on the login input sends the typed text to checkLoginResult.
            case IUiConstants.MSGBOX_ID_NOT_SUPPORT_AUTO_LOGIN:
                Trace.Debug("-- IUiConstants.MSGBOX_ID_LOGIN");
                if (nResultCode == 0)
                    checkLoginResult(strData);
                break;
            case IUiConstants.MSGBOX_OCB_INFO:
                Trace.Debug("-- IUiConstants.MSGBOX_OCB_INFO");
                if (nResultCode == 0) {
                    optCalculateView.resetOCBId();
                }
                break;
            // Store-open prompt: OK opens the closing page, and cancel redraws the menu that the
            // table branch already put back in m_selTopMenuId.
            case DIALOG_TYPE_CLOSE_STORE:
            {
                if (nResultCode == 0) {
                    Bundle bundleDays = new Bundle();
                    bundleDays.putInt("EXTRA_PAGETYPE_BUNDLE_TYPE", 1001);
                    pushPage(ClosingPage.class,bundleDays);
                }
                else{
                    m_handler.sendEmptyMessage(HANDLE_MSG_TOPMENU);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * A failed login lookup closes the forced box and shows the login failure box, which in turn
     * reopens the login input; other errors go only to the base class.
     */
    @Override
    public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
        Trace.Debug(">> onDatabaseError()");
        switch (reqId) {
        case DB_REQ_GET_USER_AUTH:
            closeForceMsgBox();

            showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_login_fail_title),
                    getString(R.string.str_login_fail_msg), getString(R.string.str_ok), "", 0);

            break;
        default:
            break;
        }
        super.onResponseDBHandleMsgError(reqId, errorCode, obj);
    }

    /**
     * Splits the input on '/' into an id and a password, encodes the password with the store group
     * id and looks up the user. StringTokenizer drops empty tokens, so 'abc/1234' gives two parts,
     * but '/1234' or 'abc' gives one and shows the empty-id failure box. Any parts after the
     * second are ignored.
     */
    private void checkLoginResult(String strData) {
        Trace.Debug(">> checkLoginResult()");

        ArrayList<String> arrLoginData = new ArrayList<String>();
        StringTokenizer strTokenizer = new StringTokenizer(strData, "/");
        while (strTokenizer.hasMoreElements()) {
            String strElements = (String) strTokenizer.nextElement();
            arrLoginData.add(strElements);
        }
        if (arrLoginData.size() < 2) {
            showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_login_fail_title),
                    getString(R.string.str_dlg_id_empty), getString(R.string.str_dlg_ok), "", 0);
        } else if (arrLoginData != null) {
            // Only the encoded password is sent in the request; the plain text stays in the local
            // list.
            String strEncPW = CipherUtils.encodePassword(DStore.getInstance(this).getStoreGrpId(), arrLoginData.get(0), arrLoginData.get(1));
            AbstractDbRequest reqGetUser = new DbReqGetLogin(getApplicationContext(), DB_REQ_GET_USER_AUTH, arrLoginData.get(0), strEncPW, getDBHandler());
            requestDatabase(reqGetUser);
        }
    }

    /**
     * Stores each list reply by request id, then posts a sub-menu redraw so the open view is
     * rebuilt or reloaded with the new data. The login reply returns early and skips both the
     * redraw and the base class call.
     */
    @Override
    public void onResponseDBHandleMsg(int reqId, Object retObj) {
        Trace.Debug(">> onDatabaseResultGet()");
        switch (reqId) {
        case DB_REQ_KCHN_PRINT_ID:
            m_arrKchnPrint = (ArrayList<DKchnPrint>) retObj;
            break;
        case DB_REQ_STLMT_USE_ID:
            m_arrStlmtUseData = (ArrayList<DStlmtUse>) retObj;
            break;
        case DB_REQ_OCB_STORE_SVC:
            m_arrStoreSvcData = (ArrayList<DStoreSvc>) retObj;
            break;
        case DB_REQ_GET_USER_AUTH:
            DUsr usr = (DUsr) retObj;
            if (usr != null) {

                Trace.Debug(">>id =" + usr.getUsrId());
                Trace.Debug(">>name =" + usr.getUsrNm());
                Trace.Debug(">>auth =" + usr.getUsrAuthCd());

                // The found user's uid goes into the shared config before the id comparison,
                // whichever way that comparison turns out.
                m_dbCfgData.setUsrUid(usr.getUsrUid());
                closeForceMsgBox();
                // Only the user matching the saved LOGIN_ID may reset POS data through
                // posView.initPosData; a different valid user gets the init failure box.
                if (DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_ID").equals(usr.getUsrId())) {
                    posView.initPosData();
                } else {
                    showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.pos_btn_init),
                            getResources().getString(R.string.str_login_init_fail_msg), getString(R.string.str_ok), "", 0);
                }

            } else {
                closeForceMsgBox();
                showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_login_fail_title),
                        getResources().getString(R.string.str_login_fail_msg), getString(R.string.str_ok), "", 0);

            }
            return;
        default:
            break;
        }
        m_handler.sendEmptyMessage(HANDLE_MSG_SUBMENU);
        super.onResponseDBHandleMsg(reqId, retObj);
    }

    /**
     * Receives the memo list. A negative arg1 or a null list leaves the body unchanged. Otherwise
     * the code management view is built on first use, or reinitialised with the list and the last
     * requested memo type uid, and then swapped into the body.
     */
    Handler m_dbMemoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.arg1 >= 0) {
                if (msg.obj != null) {
                    ArrayList<DMemo> arrMemoData = (ArrayList<DMemo>) msg.obj;
                    if (manageCodeView == null) {
                        manageCodeView = new SettingManageCodeView(SettingPage.this, arrMemoData, m_settingDataListener);
                    } else {
                        manageCodeView.init(arrMemoData, lSettingMngCodeUid);
                    }
                    m_llBodyArea.removeAllViews();
                    m_llBodyArea.addView(manageCodeView);
                }
            }
        }
    };
    IOnSettingDataListener m_deviceSettingDataListener = new IOnSettingDataListener() {
        @Override
        public void onSettingDataRequest(long memoTpUidCshOut, ArrayList<DMemo> addData, boolean isGetDBData, Handler handler) {
        }
    };


    /**
     * Asks before discarding unsaved edits unless the WITHOUT_SAVED_DIALOG app setting is true.
     * The dialog carries vTag as text and message box id 27, 28 or 29, which onMsgBoxResult maps
     * back to the move. With the setting on, the flag is cleared and the move runs at once.
     */
    private void showWithoutSaveDialog(int vTag, int nType) {
        boolean bDontShowDlg = DbConfig.AppInfo.getBoolean(getApplicationContext(), "WITHOUT_SAVED_DIALOG");
        if (!bDontShowDlg) {
            AbstractDialog m_adDialog = new SettingWithoutSaveDialog(SettingPage.this, SettingPage.this, String.valueOf(vTag));
            m_adDialog.setOnDialogResultListener(this);
            switch (nType) {
            case DIALOG_TYPE_TOPMENU:// 상단 바
                m_adDialog.setMsgBoxID(27);
                break;
            case DIALOG_TYPE_SUBMENU:// 옵션,pos,영수증
                m_adDialog.setMsgBoxID(28);
                break;
            case DIALOG_TYPE_BACKKEY:// 백키
                m_adDialog.setMsgBoxID(29);
                break;
            }
            m_adDialog.uiDrawMsgBox();
            m_adDialog.show();
        } else {
            setSubViewValueChange(false);
            switch (nType) {
            case DIALOG_TYPE_TOPMENU:// 상단 바
                m_selTopMenuId = vTag;
                m_handler.sendEmptyMessage(HANDLE_MSG_TOPMENU);
                break;
            case DIALOG_TYPE_SUBMENU:// 옵션,pos,영수증
                // The sub-button tag is not used here: the sub listener already stored the new
                // index for the active top menu, so it is read back from that field.
                int nBtnTag = 0;
                if (m_selTopMenuId == R.id.BT_SETTING_OPTION) {
                    nBtnTag = m_selSubMenuIdOfOpt;
                } else if (m_selTopMenuId == R.id.BT_SETTING_POS) {
                    nBtnTag = m_selSubMenuIdOfPOS;
                } else if (m_selTopMenuId == R.id.BT_SETTING_MANAGEMENT_CODE) {
                    nBtnTag = m_selSubMenuIdOfCODE;
                } else if (m_selTopMenuId == R.id.BT_SETTING_PRINT) {
                    nBtnTag = m_selSubMenuIdOfPRINT;
                }
                setSubMenuButtonBG(nBtnTag);
                m_llBodyArea.removeAllViews();
                m_handler.sendEmptyMessage(HANDLE_MSG_SUBMENU);
                break;
            case DIALOG_TYPE_BACKKEY:// 백키
                finishPage();
                break;
            }
        }
    }


    /**
     * Static accessors for the shared unsaved-changes flag.
     */
    public static boolean isSubViewValueChanged() {
        return SUBVIEW_VALUE_CHANGE;
    }

    public static void setSubViewValueChange(boolean isChange) {
        SUBVIEW_VALUE_CHANGE = isChange;
    }


    /**
     * Back with unsaved edits opens the confirm dialog and consumes the key. Otherwise, on a
     * web-based menu, the back step goes to that view first, and the base class handles the key
     * only when the view cannot go back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (isSubViewValueChanged()) {
                showWithoutSaveDialog(0, DIALOG_TYPE_BACKKEY);
                return true;
            }
            // 웹뷰가 뒤로 이동하지 못하면 기본 처리로 넘김
            if (m_selTopMenuId == R.id.BT_SETTING_UPDATE) {
                if (updateView.goBack())
                    return true;
            } else if (m_selTopMenuId == R.id.BT_SETTING_TABLE) {
                if (tableView.goBack())
                    return true;
            } else if (m_selTopMenuId == R.id.BT_SETTING_STOREINFO) {
                if (storeInfoView.goBack())
                    return true;
            } else if (m_selTopMenuId == R.id.BT_SETTING_NOTILIST) {
                if (notiView.goBack())
                    return true;
            } else if (m_selTopMenuId == R.id.BT_SETTING_SERVICE_TERMS) {
                if (serviceTermsView.goBack())
                    return true;
            }
            break;
        default:
            break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Routes server replies by protocol id to the delivery address view or the device view,
     * skipping a view that has not been built yet; the base class always sees the reply
     * afterwards.
     */
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        switch (nDataID) {
        case Prot.ID_ADDRESS_DELIVERY:
            if (mDeliveryAddressView != null) {
                mDeliveryAddressView.notifyResponseAddressSearchData(true, objResData);
            }
            break;
        case Prot.ID_POS_OPTION_PRODUCTPRINTER:
            if (posDeviceView != null) {
                posDeviceView.notifyResponseData(true, 0);
            }
            // After a saved kitchen printer addition, a reply box is shown whose text follows the
            // earlier answer in isUserResponse; its OK continues the chain in onMsgBoxResult.
            if (posDeviceView != null && posDeviceView.isKitchenAddSave()) {
                if (isUserResponse)
                    showMsgBox(IUiConstants.MSGBOX_ID_SETTING_KITCHENPRINT_RESPONSE, IUiConstants.MSGBOX_TYPE_OK,
                            getString(R.string.str_dlg_pos_kchn_setting_title),
                            getString(R.string.str_dlg_pos_kchn_setting_msg_pos), getString(R.string.str_ok), "", 0);
                else
                    showMsgBox(IUiConstants.MSGBOX_ID_SETTING_KITCHENPRINT_RESPONSE, IUiConstants.MSGBOX_TYPE_OK,
                            getString(R.string.str_dlg_pos_kchn_setting_title),
                            getString(R.string.str_dlg_pos_kchn_setting_msg_neg), getString(R.string.str_ok), "", 0);
            }
            break;
        case Prot.ID_DLV_ADDR_LIST:
            if (mDeliveryAddressView != null) {
                mDeliveryAddressView.notifyResponseListSearchData(true, objResData);
            }
            break;
        case Prot.ID_DLV_ADDR_ADD:
            if (mDeliveryAddressView != null) {
                mDeliveryAddressView.notifyResponseListSaveData(true);
            }
            break;
        }
        super.onResponseData(nDataID, objResData);
    }

    /**
     * Mirrors onResponseData with failure flags: the address views get false with no data and the
     * device view gets the error code, then the base class sees the error.
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        switch (nDataID) {
        case Prot.ID_ADDRESS_DELIVERY:
            if (mDeliveryAddressView != null) {
                mDeliveryAddressView.notifyResponseAddressSearchData(false, null);
            }
            break;
        case Prot.ID_POS_OPTION_PRODUCTPRINTER:
            if (posDeviceView != null) {
                posDeviceView.notifyResponseData(false, nError);
            }
            break;
        case Prot.ID_DLV_ADDR_LIST:
            if (mDeliveryAddressView != null) {
                mDeliveryAddressView.notifyResponseListSearchData(false, null);
            }
            break;
        case Prot.ID_DLV_ADDR_ADD:
            if (mDeliveryAddressView != null) {
                mDeliveryAddressView.notifyResponseListSaveData(false);
            }
            break;
        }
        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    /**
     * Starts or stops the delivery icon animation on each TopView in the title area; it does
     * nothing before the title bar has been added.
     */
    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
        if (llTitleView != null && llTitleView.getChildCount() > 0) {
            int childCount = llTitleView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = llTitleView.getChildAt(i);
                if (childView instanceof TopView){
                    if(startStop){
                        ((TopView) childView).startCidIconAnimation();
                    }else{
                        ((TopView) childView).stopCidIconAnimation();
                    }
                }
            }
        }
    }

    /**
     * Starts the beacon icon animation on each TopView in the title area, and skips the work while
     * the title area is empty.
     */
    @Override
    protected void setTitleBar_BeaconIconAnimationStart() {
        if (llTitleView != null && llTitleView.getChildCount() > 0) {
            int childCount = llTitleView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = llTitleView.getChildAt(i);
                if (childView instanceof TopView)
                    ((TopView) childView).startBeaconIconAnimation();
            }
        }
    }

    /**
     * Starts or stops the CRM notify animation on each TopView in the title area, with the same
     * empty-area guard as the other title bar methods.
     */
    @Override
    protected void crmNotifyBeaconAnimate(boolean startStop) {
        if (llTitleView != null && llTitleView.getChildCount() > 0) {
            int childCount = llTitleView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = llTitleView.getChildAt(i);
                if (childView instanceof TopView) {
                    if (startStop) {
                        ((TopView) childView).startCrmNotifyAnimation();
                    } else {
                        ((TopView) childView).stopCrmNotifyAnimation();
                    }
                }
            }
        }
    }
}
