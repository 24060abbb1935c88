/*
 * Lets a new store pick one of four sample store types from selectable tiles, then registers the
 * store with the server. The registration uses sign-up data passed in intent extras plus the
 * device's unique ID. m_arrItemData drives both how the tiles are drawn and which one is selected,
 * and the selected index is turned into the sample-type code that is sent and saved. A response
 * with a POS token saves the token and the type, then opens PosRegDownload or MainPage. A missing
 * token or an error shows a failure popup instead.
 */
package com.skt.myshop.launcher;

import android.view.KeyEvent;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreDownRegData;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.home.page.MainPage;

import java.util.ArrayList;

/**
 * (가맹점정보) 경양식/카페 등 에프앤비중에서도 소량의 상품을 판매하는 간단합 형태의 가맹점 인 경우에 임시 설정(에프앤비 라이트)
 */
public class PosRegStoreTypeLitePage extends AbstractPage {
    public static final String EXTRA_STR_USER_ID             = "EXTRA_STR_USER_ID";
    public static final String EXTRA_STR_USER_PW             = "EXTRA_STR_USER_PW";
    public static final String EXTRA_STR_USER_STORE_NM       = "EXTRA_STR_USER_STORE_NM";
    public static final String EXTRA_STR_USER_PHONE          = "EXTRA_STR_USER_PHONE";
    public static final String EXTRA_STR_STORE_TEL           = "EXTRA_STR_STORE_TEL";
    public static final String EXTRA_ARR_USER_TERMS_DTL_UID = "EXTRA_ARR_USER_TERMS_DTL_UID";

    /**
     * One entry per tile, in the order added in initialDataSetting. That order fixes the index
     * used by getSampleType.
     */
    private ArrayList<ItemData> m_arrItemData = new ArrayList<ItemData>();

    @Override
    protected void initialize() {
        setContentView(R.layout.act_pos_reg_store_type_lite);
    }

    @Override
    protected void initialPageSetting() {
        findViewById(R.id.BT_POS_REG_STORE_TYPE_PREV).setOnClickListener(this);
        findViewById(R.id.BT_POS_REG_STORE_TYPE_NEXT).setOnClickListener(this);
    }

    @Override
    protected void initialDataSetting() {
        // The four tiles are hof, restaurant, cafe and none, at indexes 0 to 3. initItemLayout
        // must run after they are added, because it binds views from this list.
        m_arrItemData.add(new ItemData(R.id.RL_POS_REG_STORE_TYPE_HOF, R.string.str_store_type_hof, R.drawable.beer, R.color.color_dda44a, R.string.str_store_type_deferred, R.string.str_store_type_hof_content_txt));
        m_arrItemData.add(new ItemData(R.id.RL_POS_REG_STORE_TYPE_RESTAURANT, R.string.str_store_type_restaurant, R.drawable.restaurant, R.color.color_d27c5b, R.string.str_store_type_deferred, R.string.str_store_type_restaurant_content_txt));
        m_arrItemData.add(new ItemData(R.id.RL_POS_REG_STORE_TYPE_CAFE, R.string.str_store_type_cafe, R.drawable.cafe, R.color.color_b88d7c, R.string.str_store_type_advance, R.string.str_store_type_cafe_content_txt));
        m_arrItemData.add(new ItemData(R.id.RL_POS_REG_STORE_TYPE_NONE, R.string.str_store_type_none, R.drawable.none, R.color.color_646e78, R.string.str_store_type_simple, R.string.str_store_type_none_content_txt));
        initItemLayout();
    }

    @Override
    public boolean onKeyUp(int nKeyCode, KeyEvent event) {
        boolean ret = true; // default : 하위까지 전달할지 유,무 결정

        switch (nKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed when it does not lead to exit. When it does, the case falls
                // through to default and the base page handles it.
                if (!isExitWithToast()) {
                    break;
                }
            default:
                ret = super.onKeyUp(nKeyCode, event);
        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        int nID = v.getId();
        switch (nID) {
            case R.id.BT_POS_REG_STORE_TYPE_PREV:
                prevPage();
                break;
            case R.id.BT_POS_REG_STORE_TYPE_NEXT:
                requestPosReg();
                break;
            // The four tile IDs are the IDs registered in initItemLayout. Tapping one makes it the
            // only selected tile.
            case R.id.RL_POS_REG_STORE_TYPE_HOF:
            case R.id.RL_POS_REG_STORE_TYPE_RESTAURANT:
            case R.id.RL_POS_REG_STORE_TYPE_CAFE:
            case R.id.RL_POS_REG_STORE_TYPE_NONE:
                changeItemLayout(nID);
                break;
            default:

                break;
        }
        // Every click, handled here or not, is also passed to the base page.
        super.onClick(v);
    }

    private void prevPage() {
        Trace.Debug(">> prevPage()");
        finishPage();
    }

    private void nextPage() {
        Trace.Debug(">> nextPage()");
        // Without stored store data the next page is PosRegDownload; otherwise MainPage. Then
        // finishMultiPage is called with 4.
        if (DStore.getInstance(this) == null) {
            pushPage(PosRegDownload.class);
        } else {
            pushPage(MainPage.class);
        }
        finishMultiPage(4);
    }

    private void initItemLayout() {
        for (ItemData data : m_arrItemData) {
            // Rebuilding the tiles also clears every selection, so nothing is selected until the
            // user taps a tile.
            data.isSelected = false;
            View v = findViewById(data.nResID);
            v.setOnClickListener(this);
            v.findViewById(R.id.RL_ITEM_BODY).setBackgroundColor(getResources().getColor(data.nBGColorResID));
            v.findViewById(R.id.V_ITEM_IMAGE).setBackgroundResource(data.nImageResID);
            ((FontTextView) v.findViewById(R.id.V_ITEM_TITLE)).setText(data.nTitleResID);
            ((FontTextView) v.findViewById(R.id.V_ITEM_TYPE)).setText(data.nTypeResID);
            ((FontTextView) v.findViewById(R.id.TV_ITEM_DESC)).setText(data.nDescResID);
        }
    }

    private void changeItemLayout(int nID) {
        Trace.Debug(">> changeItemLayout(%s)", nID);
        for (ItemData data : m_arrItemData) {
            // Exactly one tile, the one matching nID, ends up selected. The view's selected state
            // mirrors the flag.
            data.isSelected = (data.nResID == nID) ? true : false;
            View v = findViewById(data.nResID);
            v.setSelected(data.isSelected);
        }
    }

    /**
     * Returns the index of the first selected tile, or -1 if none is selected, which requestPosReg
     * treats as an error.
     */
    private int getSelectIndex() {
        Trace.Debug(">> getSelectIndex()");
        for (int i = 0; i < m_arrItemData.size(); i++) {
            ItemData data = m_arrItemData.get(i);
            if (data.isSelected) {
                return i;
            }
        }
        return -1;
    }

    private String getSampleType() {
        Trace.Debug(">> getSampleType()");
        int nSelectIndex = getSelectIndex();
        String strSampleType = "";
        // Maps index to code in reverse: code = 3 - index. For example, the cafe tile at index 2
        // gives "1". No selection gives an empty string.
        switch (nSelectIndex) {
            case 0:
                strSampleType = "3";
                break;
            case 1:
                strSampleType = "2";
                break;
            case 2:
                strSampleType = "1";
                break;
            case 3:
                strSampleType = "0";
                break;
            default:
                break;
        }
        return strSampleType;
    }

    private void requestPosReg() {
        Trace.Debug(">> requestPosReg()");
        int nSelectIndex = getSelectIndex();
        // With no tile chosen, the failure popup asks for a selection and no request is sent.
        if (nSelectIndex < 0) {
            showFailPopup(R.string.str_store_type_dlg_none_select);
        } else {
            String strUserID = getIntent().getStringExtra(EXTRA_STR_USER_ID);
            String strUserPW = getIntent().getStringExtra(EXTRA_STR_USER_PW);
            String strStoreNm = getIntent().getStringExtra(EXTRA_STR_USER_STORE_NM);
            String strUserPhone = getIntent().getStringExtra(EXTRA_STR_USER_PHONE);
            String strStoreTel = getIntent().getStringExtra(EXTRA_STR_STORE_TEL);
            String strSampleType = getSampleType();
            // The device's unique ID is sent in two argument positions of postStoreDownReg.
            String strUserIMEI = SysUtility.getUniqDeviceID(this);
            ArrayList<String> arrTermsDtlUid = getIntent().getStringArrayListExtra(EXTRA_ARR_USER_TERMS_DTL_UID);

            Trace.Debug("++ strUserID       = [%s]", strUserID);
            // The password is masked in the log; the other values are logged as they are.
            Trace.Debug("++ strUserPW       = [%s]", "****");
            Trace.Debug("++ strStoreNm      = [%s]", strStoreNm);
            Trace.Debug("++ strStoreTel     = [%s]", strStoreTel);
            Trace.Debug("++ strUserPhone    = [%s]", strUserPhone);
            Trace.Debug("++ strSampleType   = [%s]", strSampleType);
            Trace.Debug("++ strUserIMEI     = [%s]", strUserIMEI);
            Trace.Debug("++ arrTermsDtlUid  = [%s]", arrTermsDtlUid.toString());

            showLoading();
            // Sends the sign-up data with the fixed code "FL" and the sample type. The reply
            // arrives in onResponseData or onResponseError under Prot.ID_STORE_DOWNREG.
            DataManager.getInstance().postStoreDownReg(strUserID, strUserPW, strStoreNm, strStoreTel, strUserPhone, "FL", getSampleType(), strUserIMEI, strUserIMEI, arrTermsDtlUid, this);
        }
    }

    @Override
    public void onResponseData(int nDataID, Data objResData) {
        hideLoading();
        switch (nDataID) {
            case Prot.ID_STORE_DOWNREG: {
                ProdStoreDownRegData prod = (ProdStoreDownRegData) objResData;
                String strPosToken = prod.getPosToken();
                // A successful response without a POS token counts as a failure, and the user
                // stays on this page.
                if (UtilStr.isEmpty(strPosToken)) {
                    showFailPopup(R.string.str_dlg_pos_reg_add_fail_text);
                } else {
                    // The type and token are saved before nextPage, so the pages that follow can
                    // read them.
                    DbConfig.AppInfo.setString(this, "LITE_STORE_TYPE", getSampleType());
                    DbConfig.AppInfo.setString(this, "POS_TOKEN", strPosToken);
                    nextPage();
                }
                break;
            }
            default:
                super.onResponseData(nDataID, objResData);
                break;
        }
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        hideLoading();
        switch (nDataID) {
            case Prot.ID_STORE_DOWNREG: {
                // A registration error shows the failure popup, and the base page is also given
                // every error.
                showFailPopup(R.string.str_dlg_pos_reg_add_fail_text);
                break;
            }
        }
        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    private static final int MSG_ID_FAIL_POS_REG = 100;

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        switch (nMsgBoxID) {
            case MSG_ID_FAIL_POS_REG:
                // A result of 0 retries registration with the current selection. Any other result
                // exits the app.
                if (nResultCode == 0) {
                    requestPosReg();
                } else {
                    exitApp();
                }
                break;
            default:
                super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
                break;
        }
    }

    private void showFailPopup(int nID) {
        String strTitle = getString(R.string.pos_reg_fail_dlg_title);
        String strMessage = getString(nID);
        String strLeftBtn = getString(R.string.str_ok);
        showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, "", strLeftBtn, "", 0);
    }

    /**
     * Resource IDs for one tile's view, title, image, background color, type label and
     * description, plus whether the tile is currently selected.
     */
    private class ItemData {

        int nResID = 0;
        int nTitleResID = 0;
        int nImageResID = 0;
        int nBGColorResID = 0;
        int nTypeResID = 0;
        int nDescResID = 0;
        boolean isSelected = false;

        public ItemData(final int nResID, final int nTitleResID, final int nImageResID, final int nBGColorResID, final int nTypeResID, final int nDescResID) {
            this.nResID = nResID;
            this.nTitleResID = nTitleResID;
            this.nImageResID = nImageResID;
            this.nBGColorResID = nBGColorResID;
            this.nTypeResID = nTypeResID;
            this.nDescResID = nDescResID;
        }
    }
}
