/*
 * Shows a loading popup over a blank black screen while a data sync runs after device
 * registration, then acts on the sync result. onCreate shows the popup and records whether
 * DStore.getInstance returned null, which marks restore mode. onResume asks DataSyncExecuter for
 * the sync once, with this page as listener. onComplete hides the popup and then moves to
 * MainPage, shows a toast, or opens one of three message boxes. onMsgBoxResult turns the user's
 * answer into an app exit, a restart, or a retry that shows the popup again and calls
 * requestRetry.
 */
package com.skt.myshop.launcher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.FullLoadingPopup;
import com.skt.myshop.home.DataSyncExecuter;
import com.skt.myshop.home.DataSyncExecuter.COMPLETE_TYPE;
import com.skt.myshop.home.DataSyncExecuter.OnDataSyncListener;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.util.UIUtility;

/**
 * 
 * @project MyShop
 * @description 단말 등록 성공 후 다운로드 페이지
 */
public class PosRegDownload extends AbstractPage implements OnDataSyncListener {
    
    /**
     * Set right after the first request, so later onResume calls never start a second sync from
     * this page.
     */
    private boolean m_bDataSync = false;
    /**
     * True when DStore.getInstance(this) returned null at creation; onComplete uses it to decide
     * whether ERROR_NET_DATA_TABLE stops the flow or lets the page move on.
     */
    private boolean m_isModeRestore = false;
    
    /**
     * The loading popup this page currently tracks, or null; showFullLoading sets it and
     * hideFullLoading clears it.
     */
    private FullLoadingPopup m_objLoadingPopup = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.Debug("++ PosRegDownload.onCreate()");
        
        super.onCreate(savedInstanceState);
        
        // The popup goes up as soon as the page is created, before onResume requests the sync.
        showFullLoading();
        
        // Checked after super.onCreate, so it reflects the store state when the page opens, not
        // after the sync.
        m_isModeRestore = DStore.getInstance(this) == null;
    }

    @Override
    protected void onResume() {
        Trace.Debug("++ PosRegDownload.onResume()");
        
        // The flag makes this a one-time start for the page's lifetime, whatever the number of
        // resumes.
        if (!m_bDataSync) {
            DataSyncExecuter.getInstance().requestDataSync(this, this);
            m_bDataSync = true;
        }
        
        super.onResume();
    }
    
    @Override
    public void finish() {
        Trace.Debug("++ PosRegDownload.finish()");
        
        // Dismissing before super.finish keeps the dialog from outliving the page's window.
        hideFullLoading();
        
        super.finish();
    }

    @Override
    protected void initialize() {
        Trace.Debug("++ PosRegDownload.initialize()");
    }

    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ PosRegDownload.initialPageSetting()");
        
        // A bare full-screen view with a black background stands in for a layout, so only the
        // loading popup and message boxes are visible.
        View view = new View(this);
        
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.color_000000);
        
        setContentView(view);
    }

    /**
     * Nothing to load here; the results arrive through onComplete.
     */
    @Override
    protected void initialDataSetting() {
            
    }
    
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, 
            String strData, int nSelectedItemIndex, Object objTag) {
        
        Trace.Debug("++ PosRegDownload.onMsgBoxResult nMsgBoxID = " + nMsgBoxID);
        
        // Each box answer is routed here, and super.onMsgBoxResult runs afterwards for every id.
        switch (nMsgBoxID) {
        case IUiConstants.MSGBOX_ID_FAIL_INIT_DOWNSYNC:
            exitApp();
            break;
        case IUiConstants.MSGBOX_ID_FORCE_UPDATE_DOWNSYNC:
            reStartApplication(true);
            break;
        case IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT :
            // The network box offers retry and cancel; result 0 takes the retry path and 1 exits
            // the app.
            if (nResultCode == 0) {
                // onComplete hid the popup, so it is shown again before the retry; the next
                // onComplete hides it.
                showFullLoading();
                DataSyncExecuter.getInstance().requestRetry();
            } else if (nResultCode == 1) {
                exitApp();
            }
            break;
        default:
            break;
        }
        
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }

    /**
     * Hides the popup first for every outcome, so each branch starts with no loading shown.
     * SUCCESS and EMPTY_SUCCESS go to MainPage. ERROR_NET_DATA_TABLE also goes there unless the
     * page is in restore mode. ERROR_NEED_EXIT_APP puts the given strErrorMessage into the exit
     * box. The two network errors open a retry or cancel box. Any type not matched here only hides
     * the popup.
     */
    @Override public void onComplete(COMPLETE_TYPE type, String strErrorMessage, int nReqId) {
        hideFullLoading();
        
        if (COMPLETE_TYPE.SUCCESS.equals(type)) {
            nextPage();
        } else if (COMPLETE_TYPE.EMPTY_SUCCESS.equals(type)) {
            nextPage();
        } else if (COMPLETE_TYPE.ERROR_ALREADY_RUNNING.equals(type)) {
            // Only a toast is shown; the popup stays hidden and this page starts nothing further.
            UIUtility.showToast(this, getString(R.string.str_downsync_already_running), Toast.LENGTH_SHORT);
        } else if (COMPLETE_TYPE.ERROR_DB_SYNC_DOWN_DTTM.equals(type)) {
            showErrorPopupLoadInitData(getString(R.string.str_downsync_fail_dlg_msg));
        } else if (COMPLETE_TYPE.ERROR_DB_SYNC.equals(type)) {
            showErrorPopupLoadInitData(getString(R.string.str_downsync_fail_dlg_msg));
        } else if (COMPLETE_TYPE.ERROR_NET_OFF.equals(type)) {
            showErrorPopupDisConnection(R.string.str_dlg_pos_reg_info_fail_net_off);
        } else if (COMPLETE_TYPE.ERROR_NET_DATA_TABLE.equals(type)) {
            // In restore mode (no DStore when the page opened), a table error is fatal and leads
            // to exit; otherwise the page continues to MainPage.
            if (m_isModeRestore) {
                showErrorPopupLoadInitData(getString(R.string.str_downsync_fail_dlg_msg));
            } else {
                nextPage();
            }
        } else if (COMPLETE_TYPE.ERROR_NEED_EXIT_APP.equals(type)) {
            showErrorPopupLoadInitData(strErrorMessage);
        } else if (COMPLETE_TYPE.ERROR_NEED_FORCE_UPDATE.equals(type)) {
            showErrorPopupForceUpdate();
        } else if (COMPLETE_TYPE.ERROR_NET_DATA_RESTORE.equals(type)) {
            showErrorPopupDisConnection(R.string.str_dlg_pos_network_error_timeout_contents);
        }
    }
    
    private void nextPage() {
        Trace.Debug("++ PosRegDownload.nextPage()");
            
        // Opens MainPage, then closes this page.
        pushPage(MainPage.class);
        
        finishPage();
    }
    
    private void showFullLoading() {
        // A popup already being shown is dismissed first, so two popups don't stack.
        if (m_objLoadingPopup != null) {
            hideFullLoading();
        }

        m_objLoadingPopup = new FullLoadingPopup(this);
        m_objLoadingPopup.setTitleText(getString(R.string.str_dlg_pos_reg_progress_sync));
        m_objLoadingPopup.setMessage(getString(R.string.str_dlg_pos_reg_progress_dl_data));
        
        m_objLoadingPopup.uiDrawMsgBox();
        m_objLoadingPopup.show();
    }
    
    private void hideFullLoading() {
        // The field is cleared only after a dismiss; a popup that isn't showing keeps its
        // reference.
        if (m_objLoadingPopup != null && m_objLoadingPopup.isShowing()) {
            m_objLoadingPopup.dismiss();
            m_objLoadingPopup = null;
        }
    }
    
    private void showErrorPopupLoadInitData(String strMessage) {
        Trace.Debug("++ PosRegDownload.showErrorPopupLoadInitData()");
        
        String strTitle = getString(R.string.str_downsync_fail_dlg_title);
        String strLeftButton  = getString(R.string.str_dlg_ok);
        
        // With this box id, onMsgBoxResult exits the app when OK is pressed.
        showMsgBox(IUiConstants.MSGBOX_ID_FAIL_INIT_DOWNSYNC, IUiConstants.MSGBOX_TYPE_OK, 
                strTitle, strMessage, strLeftButton, "", 0);
    }

    private void showErrorPopupDisConnection(int nStringResID) {
        Trace.Debug("++ PosRegDownload.showErrorPopupDisConnection()");
        
        String strTitle = getString(R.string.str_dlg_pos_network_error);
        String strMessage = getString(nStringResID);
        String strLeftButton  = getString(R.string.retry);
        String strRightButton = getString(R.string.str_cancel);
        
        // Uses MSGBOX_ID_NETWORK_DISCONNECT, whose answer onMsgBoxResult maps to retry (0) or exit
        // (1).
        showMsgBox(IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT, IUiConstants.MSGBOX_TYPE_YES_NO, 
                strTitle, strMessage, strLeftButton, strRightButton, 0);
        
    }
    
    private void showErrorPopupForceUpdate() {
        Trace.Debug("++ PosRegDownload.showErrorPopupForceUpdate()");
        
        String strTitle = getString(R.string.update);
        String strMessage = getString(R.string.str_update_force_datasync);
        String strLeftButton  = getString(R.string.str_dlg_ok);
        
        // With this id, OK leads to reStartApplication(true) in onMsgBoxResult.
        showMsgBox(IUiConstants.MSGBOX_ID_FORCE_UPDATE_DOWNSYNC, IUiConstants.MSGBOX_TYPE_OK, 
                strTitle, strMessage, strLeftButton, "", 0);
    }
    
}
