/*
 * Builds the payment and settlement options panel of the settings page. It inflates a fixed layout
 * and fills its radio groups, check boxes and two ID fields from the store, POS, POS-config,
 * settlement-method and store-service records passed to the constructor, then attaches listeners.
 * The m_n* radio IDs, the m_bOrg* flags and m_arrString hold the loaded values as a baseline, and
 * every listener calls setSavingBtnEnableState, which compares the widgets with that baseline to
 * enable the save button and report the change to SettingPage. The OCB options go through
 * getOcbSvcStatus, which turns the "OB" service row and the saved OCB ID into one of five status
 * codes; these codes decide the checked radio, whether the ID field is editable and which popup
 * appears. Saving writes the choices back, moves the baseline and commits, and reloadDatabase
 * fetches a fresh settlement list whose answer re-runs initDBSetting through DBResponseHandler.
 */
package com.skt.myshop.home.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStlmtUseList;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.request.DbReqSetStlmtUse;
import com.skt.myshop.commondb.response.DStlmtUse;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.DStoreSvc;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A LinearLayout that inflates its layout into itself. Popups are shown by casting m_context to
 * AbstractPage, and the save path casts getContext() to Page, so the view must be created with
 * such a page as its Context.
 */
public class SettingOptionCalculateView extends LinearLayout {
    private static final boolean OCB_TEST_MODE = true;

    /**
     * Status codes returned by getOcbSvcStatus. Its initial -1 is overwritten on every branch
     * there, so callers always get one of these five values.
     */
    private static final int OCB_SVC_USING = 1;
    private static final int OCB_SVC_APPLY = 2;
    private static final int OCB_SVC_SELF = 3;
    private static final int OCB_SVC_NOT_MATCH = 4;
    private static final int OCB_SVC_NEED_APPLY = 5;

    /**
     * Request ID for the synchronous store-open query made when the tip radio is clicked.
     */
    private static final int DB_REQ_IS_STORE_OPEN = 100003;
    /**
     * The seven radio groups map to RG_ITEM_1 through RG_ITEM_7 in initView, in the order tip
     * apply, tip range, tip amount, smart wallet, point, OCB and stamp.
     */
    private RadioGroup m_rgTipApply = null;
    private RadioGroup m_rgTipRange = null;
    private RadioGroup m_rgTipAmt = null;
    private RadioGroup m_rgSmartWalletDc = null;
    private RadioGroup m_rgPointDc = null;
    private RadioGroup m_rgOcbDc = null;
    private RadioGroup m_rgStampDc = null;
    private CheckBox m_cbEndRcpt = null;
    private CheckBox m_cbOpenMoneyBox = null;
    private CheckBox m_cbInputReason = null;
    private CheckBox m_cbCashStlmt = null;
    private CheckBox m_cbCardStlmt = null;
    private CheckBox m_cbCreditStlmt = null;
    private CheckBox m_cbMticStlmt = null;
    private EditTextEx m_etMticStoreId = null;
    private EditTextEx m_etOcbStoreId = null;
    /**
     * Baseline checked-radio IDs, each -1 until initDBSetting sets it. isUserSettingSameWithDBData
     * compares each one with its group's getCheckedRadioButtonId. That call also returns -1 when
     * nothing is checked, so a -1 baseline matches an unchecked group.
     */
    private int m_nTipUseID = -1;
    private int m_nPdtTipUseID = -1;
    private int m_nTipAmtUse = -1;
    private int m_nSmartWalletDc = -1;
    private int m_nOcbDc = -1;
    private int m_nPointDc = -1;
    private int m_nStampDc = -1;
    private Context m_context;
    private FontButton m_btnSaving;
    private DStorePos m_dbPosData;
    private ArrayList<DStlmtUse> m_dbStlmtUseData;
    private DStore m_dbStoreData;
    private ArrayList<DStoreSvc> m_dbStoreSvcData;
    private DStorePosCfg m_dbPosDataCfg;
    /**
     * Settlement flags from the first load, with point and stamp taken from DStorePos. They are
     * the baseline for the check boxes and the OCB radio. The single cash box counts as on only
     * when both CSH_CORP and CSH_PRIV were on.
     */
    private boolean m_bOrgCardStlmt = false, m_bOrgCashCorpStlmt = false, m_bOrgCashPrivStlmt = false, m_bOrgCreditStlmt = false,
            m_bOrgOcbStlmt = false,
            m_bOrgPointStlmt = false,
            m_bOrgMticStlmt = false,
            m_bOrgStampStlmt = false;
    /**
     * UIDs of the OCB and MTIC settlement rows. They stay at the field default of 0 when no such
     * row was read, and saving then skips updating that row.
     */
    private long m_lOrgOcbStUid;
    private long m_lOrgMticStUid;
    /**
     * IDs taken from the MTIC and OCB rows. m_strOcbTpId is later overwritten by the "OB" service
     * ID and by every edit in the OCB field, so it holds the value that a save will write.
     */
    private String m_strMticTpId;
    private String m_strOcbTpId;
    /**
     * Parallel arrays compared index by index: 0 is the MTIC field and its saved ID, 1
     * (CHANGE_CHECK_IDX_OCB_TPID) is the OCB field and its saved ID.
     */
    private EditTextEx m_arrEditBoxs[];
    private String m_arrString[];
    /**
     * Fetched lazily, on the first time the OCB field gains focus.
     */
    private InputMethodManager m_imm;
    /**
     * Row and divider of the stamp option, shown or hidden by CONFIG.FLAG_COUPON_STAMP_ENABLE.
     */
    private LinearLayout m_llStamp;
    private ImageView m_dividerStamp;
    /**
     * Request ID sent by reloadDatabase; DBResponseHandler uses msg.what to recognise the answer
     * as a settlement list.
     */
    private static final int DB_REQ_STLMT_USE_ID = 9911;
    /**
     * Attached only to the OCB ID field. It opens the soft keyboard each time the field gains
     * focus.
     */
    private OnFocusChangeListener m_focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (m_imm == null) {
                    m_imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                m_imm.showSoftInput(v, 0);
            }
        }
    };

    /**
     * Each RadioButton of the seven groups gets this listener through setRedioButtonClickListener.
     * The cast of the parent assumes every button is a direct child of its group, and the group ID
     * picks the branch. Clicks in the tip-range, tip-amount and smart-wallet groups match none of
     * the branches below.
     */
    View.OnClickListener m_radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RadioGroup radioGroup = (RadioGroup) v.getParent();
            int nUseRadioID = radioGroup.getCheckedRadioButtonId();

            if (radioGroup.getId() == m_rgTipApply.getId()) {
                // The store-open state is queried synchronously on every click. While the day is
                // open, any change of the tip setting is undone with a popup; only a closed day
                // lets the choice stand. bIsChecked is true for every choice other than
                // RADIO_TIP_NOAPPLY.
                boolean bIsOpen = new DbReqIsStoreDailyStsOpen(m_context, DB_REQ_IS_STORE_OPEN, null).execute();
                boolean bIsChecked = nUseRadioID == R.id.RADIO_TIP_NOAPPLY ? false : true;

                if (bIsOpen) {
                    if (m_nTipUseID == R.id.RADIO_TIP_APPLY) {
                        if (!bIsChecked) {
                            String strTitle = m_context.getString(R.string.str_tip_apply_title);
                            String strMessage = m_context.getString(R.string.str_tip_apply_content);
                            String strLeftButton = m_context.getString(R.string.str_dlg_ok);
                            ((AbstractPage) m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL,
                                    IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
                            // Goes back to the baseline choice. Programmatic check() does not fire
                            // click listeners, so this branch is not entered again.
                            m_rgTipApply.check(R.id.RADIO_TIP_APPLY);
                        }
                    } else {
                        if (bIsChecked) {
                            String strTitle = m_context.getString(R.string.str_tip_apply_title);
                            String strMessage = m_context.getString(R.string.str_tip_apply_content);
                            String strLeftButton = m_context.getString(R.string.str_dlg_ok);
                            ((AbstractPage) m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL,
                                    IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
                            m_rgTipApply.check(R.id.RADIO_TIP_NOAPPLY);
                        }
                    }
                } else {
                    // Day closed: the four tip range and amount buttons are enabled only while
                    // RADIO_TIP_APPLY is chosen.
                    setViewEnable(nUseRadioID == R.id.RADIO_TIP_APPLY);
                    setSavingBtnEnableState();
                }
            } else if (radioGroup.getId() == m_rgOcbDc.getId()) {
                // The status is computed at click time, so it reflects whatever is currently in
                // m_strOcbTpId.
                boolean bCheckUse = nUseRadioID == R.id.RADIO_OCB_USE ? true : false;
                int nOCBSvcStatus = getOcbSvcStatus();

                if (bCheckUse) { // 사용함
                    // checkOCBUse may switch the radio back to not-use and show a popup, depending
                    // on the status.
                    checkOCBUse(nOCBSvcStatus);
                } else { // 사용 안함
                    // When the user turns OCB off, the ID field stays locked only for
                    // OCB_SVC_USING, where the saved ID already equals the service ID. In every
                    // other status the user can still type an ID.
                    m_rgOcbDc.check(R.id.RADIO_OCB_NOT_USE);
                    if (nOCBSvcStatus == OCB_SVC_USING) {
                        m_etOcbStoreId.setEnabled(false);
                    } else {
                        m_etOcbStoreId.setEnabled(true);
                    }
                }
                setSavingBtnEnableState();
            } else if (radioGroup.getId() == m_rgPointDc.getId()) {
                // The save state is computed before the re-check, but the re-check applies the
                // button that is already checked, so the result is the same.
                setSavingBtnEnableState();

                // Any ID other than RADIO_MYPOINT_USE maps to not-use.
                int nRetID = nUseRadioID == R.id.RADIO_MYPOINT_USE ? R.id.RADIO_MYPOINT_USE : R.id.RADIO_MYPOINT_NOT_USE;
                m_rgPointDc.check(nRetID);
            } else if (radioGroup.getId() == m_rgStampDc.getId()) { // 스탬프 사용 구분
                // Like the point branch, this re-checks the button that was clicked and then
                // refreshes the save button.
                boolean bCheckUse = nUseRadioID == R.id.RADIO_STAMP_USE ? true : false;
                if (bCheckUse) {
                    m_rgStampDc.check(R.id.RADIO_STAMP_USE);
                } else {
                    m_rgStampDc.check(R.id.RADIO_STAMP_NOT_USE);
                }
                setSavingBtnEnableState();
            }
        }

    };

    /**
     * Attached to all seven check boxes. Any toggle, even one unrelated to MTIC, re-syncs the MTIC
     * field's editability with the MTIC box before refreshing the save button.
     */
    CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setMticStoreIdEnable(m_cbMticStlmt.isChecked());
            setSavingBtnEnableState();
        }
    };

    /**
     * Copies each edit of the OCB field into m_strOcbTpId, so saving writes the typed text.
     * Because getOcbSvcStatus reads that field, the OCB status can change as the user types.
     * Programmatic setText calls made after registration also pass through here.
     */
    TextWatcher m_txtWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            m_strOcbTpId = s.toString();
            setSavingBtnEnableState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Handles only the save button. When the OCB radio is newly set to use with the locked service
     * ID, saving waits for PayServiceChecker. All four callbacks overridden here save the same
     * way, so the checker only decides when the save runs, not whether it does. In every other
     * case the save runs at once.
     */
    View.OnClickListener m_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Trace.Debug(">> onClickListener()");
            switch (v.getId()) {
            case R.id.BT_SAVING_SETTINGS:

                if (checkChangeMyshopOCB()) {
                    PayServiceChecker.getInstance().isEnableWithListener(new PayServiceChecker.OnResult((Page) getContext(), 9205) {
                        @Override
                        public void onEnable() {
                            savingUserSettingsAtDBData();
                        }

                        @Override
                        public void onDelay() {
                            savingUserSettingsAtDBData();
                        }

                        @Override
                        public void onDisable() {
                            savingUserSettingsAtDBData();
                        }

                        @Override
                        public void onDisableOfNeedJoin() {
                            savingUserSettingsAtDBData();
                        }
                    });
                } else {
                    savingUserSettingsAtDBData();
                }
                break;
            }
        }
    };
    /**
     * Index of the OCB entry in m_arrEditBoxs and m_arrString.
     */
    private static final int CHANGE_CHECK_IDX_OCB_TPID = 1;

    /**
     * Keeps references to the given records; the view edits and commits these same objects.
     * initView must run first because initDBSetting uses the widgets it finds. When the store, POS
     * or settlement list is null, the widgets keep their layout defaults, no listeners are
     * attached and the save button stays disabled.
     */
    public SettingOptionCalculateView(Context context, final DStorePos dbPosData, final DStore dbStoreData, final ArrayList<DStlmtUse> dbStlmtUseData,
                                      final ArrayList<DStoreSvc> dbStoreSvc, final DStorePosCfg dbPosDataCfg) {
        super(context);
        m_context = context;

        m_dbPosData = dbPosData;
        m_dbStlmtUseData = dbStlmtUseData;
        m_dbStoreData = dbStoreData;
        m_dbStoreSvcData = dbStoreSvc;
        m_dbPosDataCfg = dbPosDataCfg;

        initView();
        initDBSetting();
    }

    private void initView() {
        // With a non-null root, the two-argument inflate attaches the layout directly under this
        // view.
        LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_opt_calculate, this);

        Resources r = getResources();

        m_rgTipApply = (RadioGroup) findViewById(R.id.RG_ITEM_1);
        m_rgTipRange = (RadioGroup) findViewById(R.id.RG_ITEM_2);
        m_rgTipAmt = (RadioGroup) findViewById(R.id.RG_ITEM_3);
        // Each check-box row reuses one item layout, so its label and box are found inside the row
        // through the shared TV_ITEM_NAME and CB_CHCKING_ITEM IDs.
        View ll4Line1Item1 = findViewById(R.id.CV_OPEN_MONEYBOX);
        ((FontTextView) ll4Line1Item1.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_calculate_open_money_box));
        m_cbOpenMoneyBox = (CheckBox) ll4Line1Item1.findViewById(R.id.CB_CHCKING_ITEM);

        View ll4Line1Item2 = findViewById(R.id.CV_INPUT_REASON);
        ((FontTextView) ll4Line1Item2.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_calculate_input_cncl_reason));
        m_cbInputReason = (CheckBox) ll4Line1Item2.findViewById(R.id.CB_CHCKING_ITEM);

        View llEndRcpt = findViewById(R.id.CV_INPUT_END_RCPT);
        ((FontTextView) llEndRcpt.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_calculate_print_close));
        m_cbEndRcpt = (CheckBox) llEndRcpt.findViewById(R.id.CB_CHCKING_ITEM);

        View ll5Line1Item = findViewById(R.id.CV_CASH_STLMT);
        View ll5Line2Item = findViewById(R.id.CV_CARD_STLMT);
        View ll5Line3Item = findViewById(R.id.CV_CREDIT_STLMT);

        ((FontTextView) ll5Line1Item.findViewById(R.id.TV_ITEM_NAME)).setTextColor(0xff948888);
        ((FontTextView) ll5Line1Item.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_calculate_cash_stlmt));
        ((FontTextView) ll5Line2Item.findViewById(R.id.TV_ITEM_NAME)).setTextColor(0xff948888);
        ((FontTextView) ll5Line2Item.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_calculate_card_stlmt));
        ((FontTextView) ll5Line3Item.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_calculate_credit_stlmt));

        m_cbCashStlmt = (CheckBox) ll5Line1Item.findViewById(R.id.CB_CHCKING_ITEM);
        m_cbCardStlmt = (CheckBox) ll5Line2Item.findViewById(R.id.CB_CHCKING_ITEM);
        m_cbCreditStlmt = (CheckBox) ll5Line3Item.findViewById(R.id.CB_CHCKING_ITEM);

        // The user cannot toggle these three boxes; they only show the loaded settlement flags.
        m_cbCashStlmt.setEnabled(false);
        m_cbCardStlmt.setEnabled(false);
        m_cbCreditStlmt.setEnabled(false);

        m_rgSmartWalletDc = (RadioGroup) findViewById(R.id.RG_ITEM_4);
        m_rgPointDc = (RadioGroup) findViewById(R.id.RG_ITEM_5);
        m_rgOcbDc = (RadioGroup) findViewById(R.id.RG_ITEM_6);
        m_llStamp = (LinearLayout) findViewById(R.id.LL_STAMP);
        m_dividerStamp = (ImageView) findViewById(R.id.divider_stamp);
        m_rgStampDc = (RadioGroup) findViewById(R.id.RG_ITEM_7);

        // The stamp group is still loaded and compared with its baseline when the row is hidden.
        if (CONFIG.FLAG_COUPON_STAMP_ENABLE) {
            m_llStamp.setVisibility(View.VISIBLE);
            m_dividerStamp.setVisibility(View.VISIBLE);
        } else {
            m_llStamp.setVisibility(View.GONE);
            m_dividerStamp.setVisibility(View.GONE);
        }

        View ll6Line1Item = findViewById(R.id.CV_MTIC_STLMT);

        ((FontTextView) ll6Line1Item.findViewById(R.id.TV_ITEM_NAME)).setText(r.getString(R.string.opt_calculate_mtic_stlmt));

        m_cbMticStlmt = (CheckBox) ll6Line1Item.findViewById(R.id.CB_CHCKING_ITEM);
        m_etMticStoreId = (EditTextEx) findViewById(R.id.ET_STORE_ID);
        m_etOcbStoreId = (EditTextEx) findViewById(R.id.ET_OCB_STORE_ID);
        // The field starts out editable; initDBSetting may lock it depending on the OCB status.
        m_etOcbStoreId.setEnabled(true);

        View viewSaving = findViewById(R.id.VIEW_SAVING);
        viewSaving.findViewById(R.id.BT_DELETE).setVisibility(View.GONE);
        viewSaving.findViewById(R.id.BT_ADDITIONAL).setVisibility(View.GONE);

        m_btnSaving = (FontButton) viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
        // The save button stays disabled until some widget differs from the baseline.
        m_btnSaving.setEnabled(false);

    }

    /**
     * The first load reads the settlement rows into the m_bOrg* flags, the UIDs and the stored
     * IDs.
     */
    private void initDBSetting() {
        initDBSetting(false);
    }

    /**
     * With bIsReaload true the settlement rows are not read again. The flags, UIDs and IDs from
     * the last full read stay, while every widget is refilled from the current records and the
     * listeners are attached again.
     */
    private void initDBSetting(boolean bIsReaload) {
        if (m_dbStoreData != null && m_dbPosData != null && m_dbStlmtUseData != null) {

            if (!bIsReaload) {
                // Codes are matched exactly and unknown codes are ignored. If a code appears
                // twice, the later row wins.
                for (int i = 0; i < m_dbStlmtUseData.size(); i++) {
                    DStlmtUse stlmtUse = m_dbStlmtUseData.get(i);
                    String strStlmtMtdTpCd = stlmtUse.getStlmtMtdTpCd();

                    if ("CD".equals(strStlmtMtdTpCd)) {
                        m_bOrgCardStlmt = stlmtUse.getUseYn();
                    } else if ("CRDT".equals(strStlmtMtdTpCd)) {
                        m_bOrgCreditStlmt = stlmtUse.getUseYn();
                    } else if ("OCB".equals(strStlmtMtdTpCd)) {
                        m_bOrgOcbStlmt = stlmtUse.getUseYn();
                        m_lOrgOcbStUid = stlmtUse.getStlmtUseUid();
                        m_strOcbTpId = stlmtUse.getStlmtMtdTpId();

                        // Provisional value only; it is replaced once the OCB status is known
                        // below.
                        m_nOcbDc = m_bOrgOcbStlmt ? R.id.RADIO_OCB_USE : R.id.RADIO_OCB_NOT_USE;
                    } else if ("MTIC".equals(strStlmtMtdTpCd)) {
                        m_bOrgMticStlmt = stlmtUse.getUseYn();
                        m_lOrgMticStUid = stlmtUse.getStlmtUseUid();
                        m_strMticTpId = stlmtUse.getStlmtMtdTpId();
                    } else if ("CSH_CORP".equals(strStlmtMtdTpCd)) {
                        m_bOrgCashCorpStlmt = stlmtUse.getUseYn();
                    } else if ("CSH_PRIV".equals(strStlmtMtdTpCd)) {
                        m_bOrgCashPrivStlmt = stlmtUse.getUseYn();
                    }
                }
            }

            // Must run after the loop, because the status depends on the m_strOcbTpId read from
            // the OCB row.
            int nOCBSvcSTatus = getOcbSvcStatus();
            Trace.Debug("++ m_nOCBSvcSTatus= " + nOCBSvcSTatus);
            m_bOrgPointStlmt = m_dbPosData.isStorePntUseYn();
            m_bOrgStampStlmt = m_dbPosData.isStampUseYn();

            int nOCBRadioID = -1;
            m_arrEditBoxs = new EditTextEx[] { m_etMticStoreId, m_etOcbStoreId };

            // Only a non-null ID is written. Otherwise the field keeps whatever text it already
            // had, which matters on a reload.
            if (m_strMticTpId != null) {
                m_etMticStoreId.setText(String.valueOf(m_strMticTpId));
            }
            if (m_dbPosData.isTipUseYn()) {
                m_nTipUseID = R.id.RADIO_TIP_APPLY;
            } else {
                m_nTipUseID = R.id.RADIO_TIP_NOAPPLY;
                // Tip off: the range and amount buttons are disabled at load.
                setViewEnable(false);
            }
            m_rgTipApply.check(m_nTipUseID);

            // 스마트월렛 사용안함 고정
            m_nSmartWalletDc = R.id.RADIO_SMART_WALLET_NOT_USE;
            // Smart wallet is fixed to not-use, and that is also its baseline.
            m_rgSmartWalletDc.check(m_nSmartWalletDc);

            // The OCB controls are enabled first; the status switch below may then lock the ID
            // field again.
            setViewEnableOCB(true);

            // Example: a saved ID "A1", an "OB" service ID "A1" and a status code other than
            // NEED_APPLY, CLOSED or APPLY give OCB_SVC_USING. The radio follows the saved flag and
            // the field is locked showing "A1".
            switch (nOCBSvcSTatus) {
            case OCB_SVC_USING:
                // The saved ID is replaced with the service ID; the two are equal in this status.
                m_strOcbTpId = getOCBSvcId();
                if (m_bOrgOcbStlmt) {
                    nOCBRadioID = R.id.RADIO_OCB_USE;
                } else {
                    nOCBRadioID = R.id.RADIO_OCB_NOT_USE;
                }

                m_etOcbStoreId.setEnabled(false);
                break;

            case OCB_SVC_SELF:
            case OCB_SVC_APPLY:

                if (m_bOrgOcbStlmt) {
                    nOCBRadioID = R.id.RADIO_OCB_USE;
                } else {
                    nOCBRadioID = R.id.RADIO_OCB_NOT_USE;
                }
                break;

            // NOT_MATCH checks use regardless of the saved flag and explains the mismatch in a
            // popup.
            case OCB_SVC_NOT_MATCH:
                nOCBRadioID = R.id.RADIO_OCB_USE;
                showNotMatchOCBIdPopup();
                break;

            // NEED_APPLY forces not-use whatever the saved flag says.
            case OCB_SVC_NEED_APPLY:
                nOCBRadioID = R.id.RADIO_OCB_NOT_USE;
                break;
            }

            // The baseline is whatever is shown after the status rules, so a choice forced by
            // those rules does not enable the save button.
            m_nOcbDc = nOCBRadioID;
            m_rgOcbDc.check(nOCBRadioID);
            // The text watcher is attached only further down, so this setText does not write back
            // into m_strOcbTpId.
            if (m_strOcbTpId != null) {
                m_etOcbStoreId.setText(String.valueOf(m_strOcbTpId));
            }

            int nPointRadioID = R.id.RADIO_MYPOINT_NOT_USE;

            if (m_bOrgPointStlmt) {
                nPointRadioID = R.id.RADIO_MYPOINT_USE;
            }

            m_nPointDc = nPointRadioID;
            m_rgPointDc.check(nPointRadioID);

            // 스탬프 셋팅
            int nStampRadioID = R.id.RADIO_STAMP_NOT_USE;

            if (m_bOrgStampStlmt) {
                nStampRadioID = R.id.RADIO_STAMP_USE;
            }

            m_nStampDc = nStampRadioID;
            m_rgStampDc.check(nStampRadioID);

            // The tip range baseline comes from the store record, not from the POS record.
            boolean bPdtTipUseYN = m_dbStoreData.isPdtTipUseYn(); // 팁 적용 시점/대상 유무
            Trace.Debug("++ bPdtTipUseYN =" + bPdtTipUseYN);
            int nTipRangeUseID = -1;
            if (bPdtTipUseYN) {
                nTipRangeUseID = R.id.RADIO_TIP_PER_PRODUCT;
            } else {
                nTipRangeUseID = R.id.RADIO_TIP_ALL;
            }
            m_nPdtTipUseID = nTipRangeUseID;
            m_rgTipRange.check(nTipRangeUseID); // 팁 적용 시점/대상

            // The cast drops any fraction, so a rate of 7.9 is logged as 7; the value is only
            // traced.
            String strTipAmt = String.valueOf((int) m_dbStoreData.getTipRt());
            Trace.Debug("++ strTipAmt=" + strTipAmt);
            // No check-box listener is attached yet at this point, so these setChecked calls
            // trigger nothing.
            m_cbOpenMoneyBox.setChecked(m_dbPosData.isCdStlmtMnbxOpenYn()); // 금전등록기(머니박스) 열림
            m_cbInputReason.setChecked(m_dbPosData.isOdrCnclCmtYn()); // 주문 취소 사유 입력
            m_cbEndRcpt.setChecked(m_dbPosDataCfg.isPayClsRcptPrint()); // 결제 마감시 영수증 출력

            // Example: CSH_CORP on and CSH_PRIV off leaves the box unchecked.
            // isUserSettingSameWithDBData uses the same AND.
            if (m_bOrgCashCorpStlmt && m_bOrgCashPrivStlmt) {
                m_cbCashStlmt.setChecked(true);
            } else {
                m_cbCashStlmt.setChecked(false);
            }
            m_cbCardStlmt.setChecked(m_bOrgCardStlmt);
            m_cbCreditStlmt.setChecked(m_bOrgCreditStlmt);
            m_cbMticStlmt.setChecked(m_bOrgMticStlmt);

            // The MTIC ID field is editable only while the MTIC box is on.
            setMticStoreIdEnable(m_bOrgMticStlmt);

            // Captured after the OCB switch, so in OCB_SVC_USING the OCB entry holds the service
            // ID.
            m_arrString = new String[] { m_strMticTpId, m_strOcbTpId };

            // setOnClickListener replaces any earlier listener, so running this again on a reload
            // does not stack listeners.
            setRedioButtonClickListener(m_rgTipAmt);
            setRedioButtonClickListener(m_rgTipApply);
            setRedioButtonClickListener(m_rgTipRange);
            setRedioButtonClickListener(m_rgSmartWalletDc);

            setRedioButtonClickListener(m_rgOcbDc);
            setRedioButtonClickListener(m_rgPointDc);
            setRedioButtonClickListener(m_rgStampDc);

            // addTextChangedListener adds another listener each time, which is why reloadDatabase
            // removes this watcher before the refill adds it back.
            m_etOcbStoreId.addTextChangedListener(m_txtWatcher);

            m_cbCardStlmt.setOnCheckedChangeListener(m_checkingLinstenr);
            m_cbCashStlmt.setOnCheckedChangeListener(m_checkingLinstenr);
            m_cbCreditStlmt.setOnCheckedChangeListener(m_checkingLinstenr);
            m_cbMticStlmt.setOnCheckedChangeListener(m_checkingLinstenr);
            m_cbOpenMoneyBox.setOnCheckedChangeListener(m_checkingLinstenr);
            m_cbInputReason.setOnCheckedChangeListener(m_checkingLinstenr);
            m_cbEndRcpt.setOnCheckedChangeListener(m_checkingLinstenr);

            m_btnSaving.setOnClickListener(m_onClickListener);
            m_etOcbStoreId.setOnFocusChangeListener(m_focusChangeListener);
            // Starts from the loaded state, which normally equals the baseline and leaves the
            // button disabled.
            setSavingBtnEnableState();
        } else {
            Trace.Debug("-- return");
        }
    }

    /**
     * Only direct RadioButton children get the listener; buttons nested inside other layouts
     * inside the group are skipped.
     */
    private void setRedioButtonClickListener(RadioGroup rg) {
        int count = rg.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = rg.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton radioBt = (RadioButton) view;
                radioBt.setOnClickListener(m_radioClickListener);
            }
        }
    }

    /**
     * Decides whether the user's switch to use can stand. It unlocks the field, starts from the
     * baseline radio and then applies the status. Example: with OCB_SVC_APPLY and an empty field,
     * the apply popup appears and the radio goes back to not-use; with a typed ID, use stands. A
     * status outside the five keeps the baseline radio.
     */
    private void checkOCBUse(int nOCBSvcStatus) {
        Trace.Debug("++ m_nOCBSvcSTatus= " + nOCBSvcStatus);
        m_etOcbStoreId.setEnabled(true);

        String strOcbStoreId = m_etOcbStoreId.getText().toString();

        int nOcbCheckId = m_nOcbDc;

        switch (nOCBSvcStatus) {
        case OCB_SVC_USING:
            nOcbCheckId = R.id.RADIO_OCB_USE;
            // Once the watcher is attached, this setText also copies the service ID into
            // m_strOcbTpId.
            m_etOcbStoreId.setText(getOCBSvcId());
            m_etOcbStoreId.setEnabled(false);
            break;

        case OCB_SVC_APPLY:
            if (TextUtils.isEmpty(strOcbStoreId)) {
                showOCBApplyPopup();
                nOcbCheckId = R.id.RADIO_OCB_NOT_USE;
            } else {
                nOcbCheckId = R.id.RADIO_OCB_USE;
            }
            break;

        case OCB_SVC_SELF:
            nOcbCheckId = R.id.RADIO_OCB_USE;
            break;

        case OCB_SVC_NEED_APPLY:
            if (TextUtils.isEmpty(strOcbStoreId)) {
                showOCBJoinPopup();
                nOcbCheckId = R.id.RADIO_OCB_NOT_USE;
            } else {
                nOcbCheckId = R.id.RADIO_OCB_USE;
            }
            break;

        case OCB_SVC_NOT_MATCH:
            showNotMatchOCBIdPopup();
            nOcbCheckId = R.id.RADIO_OCB_USE;
            break;
        }

        m_rgOcbDc.check(nOcbCheckId);
    }

    /**
     * Shows the service-joining guide in a message box with only an OK label.
     */
    private void showServiceJoinPopup() {
        String strTitle = m_context.getString(R.string.str_dlg_service_joining_guide_title);
        String strMessage = m_context.getString(R.string.str_dlg_service_joining_guide_service);
        String strLeftButton = m_context.getString(R.string.str_dlg_ok);
        ((AbstractPage) m_context).showMsgBox(1, 1, strTitle, strMessage,
                strLeftButton, "", 0);
    }

    /**
     * Shown when the status is NEED_APPLY and the user chose use with an empty ID field.
     */
    private void showOCBJoinPopup() {
        String strTitle = m_context.getString(R.string.str_ocb_join_info);
        String strMessage = m_context.getString(R.string.str_ocb_join_content);
        String strLeftButton = m_context.getString(R.string.str_dlg_ok);
        ((AbstractPage) m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage,
                strLeftButton, "", 0);
    }

    /**
     * Shown when the status is APPLY and the user chose use with an empty ID field.
     */
    private void showOCBApplyPopup() {
        String strTitle = m_context.getString(R.string.str_ocb_join_info);
        String strMessage = m_context.getString(R.string.str_ocb_apply_content);
        String strLeftButton = m_context.getString(R.string.str_dlg_ok);
        ((AbstractPage) m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage,
                strLeftButton, "", 0);
    }

    /**
     * Shown both on load and on a use click when the saved ID and the service ID differ. It uses
     * the MSGBOX_OCB_INFO ID instead of MSGBOX_ID_NORMAL.
     */
    private void showNotMatchOCBIdPopup() {
        String strTitle = m_context.getString(R.string.str_ocb_join_info);
        String strMessage = m_context.getString(R.string.str_ocb_id_not_match_content);
        String strLeftButton = m_context.getString(R.string.str_dlg_ok);
        ((AbstractPage) m_context).showMsgBox(IUiConstants.MSGBOX_OCB_INFO, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage,
                strLeftButton, "", 0);
    }

    /**
     * Returns the free flag of the first "OB" service row, or false when there is no list or no
     * such row. A non-empty end date and today's date are compared as yyyyMMdd integers: today
     * greater than the end counts as expired, while the end day itself still counts as free. An
     * end date that is not numeric makes parseInt throw.
     */
    private boolean isOCBFocYn() {
        Trace.Debug(">> isOCBFocYn()");
        boolean bRet = false;

        if (m_dbStoreSvcData != null) {
            Iterator<DStoreSvc> iterator = m_dbStoreSvcData.iterator();
            while (iterator.hasNext()) {
                DStoreSvc storeSvc = iterator.next();
                String strSvcCd = storeSvc.getSvcCd();

                if ("OB".equals(strSvcCd)) {
                    bRet = storeSvc.isFocYn();
                    Trace.Debug("++ bFocYn = " + bRet);

                    if (bRet) {
                        String strFocEndYmd = storeSvc.getFocEndYmd();
                        if (!TextUtils.isEmpty(strFocEndYmd)) {
                            String strCurTime = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);

                            int nFocEndYmd = Integer.parseInt(strFocEndYmd);
                            int nCurYmd = Integer.parseInt(strCurTime);

                            if (nCurYmd > nFocEndYmd) {
                                // 무료 기간 종료
                                bRet = false;
                            }
                        }
                    }
                    break;
                }
            }
        }

        return bRet;
    }

    /**
     * Returns the status code of the first "OB" row, or "" when the list is null or has no such
     * row.
     */
    private String getOCBSvcStsCd() {
        Trace.Debug(">> getOCBSvcStsCd()");
        String strSvcStsCd = "";
        if (m_dbStoreSvcData != null) {
            Iterator<DStoreSvc> iterator = m_dbStoreSvcData.iterator();
            while (iterator.hasNext()) {
                DStoreSvc storeSvc = iterator.next();
                String strSvcCd = storeSvc.getSvcCd();

                if ("OB".equals(strSvcCd)) {
                    strSvcStsCd = storeSvc.getSvcStsCd();
                    break;
                }
            }
        }
        Trace.Debug("++ strSvcStsCd= " + strSvcStsCd);
        return strSvcStsCd;
    }

    /**
     * Returns the service ID of the first "OB" row, or "" when the list is null or has no such
     * row.
     */
    private String getOCBSvcId() {
        Trace.Debug(">> getOCBSvcId()");
        String strOCBId = "";
        if (m_dbStoreSvcData != null) {
            Iterator<DStoreSvc> iterator = m_dbStoreSvcData.iterator();
            while (iterator.hasNext()) {
                DStoreSvc storeSvc = iterator.next();
                String strSvcCd = storeSvc.getSvcCd();

                if ("OB".equals(strSvcCd)) {
                    strOCBId = storeSvc.getSvcId();
                    break;
                }
            }
        }
        Trace.Debug("++ strOCBId= " + strOCBId);
        return strOCBId;
    }

    /**
     * Any status other than NEED_APPLY and CLOSED counts as joined, APPLY included.
     */
    private boolean isOCBJoinYn(String strSvcStsCd) {
        Trace.Debug(">> isOCBJoinYn()");
        if ("NEED_APPLY".equals(strSvcStsCd)
                || "CLOSED".equals(strSvcStsCd)) {
            return false;
        }
        return true;
    }

    /**
     * True only for the exact code APPLY.
     */
    private boolean isOCBApplyYn(String strSvcStsCd) {
        if ("APPLY".equals(strSvcStsCd)) {
            return true;
        }
        return false;
    }

    /**
     * Joined means a non-empty status other than NEED_APPLY and CLOSED, or a still-free "OB" row.
     * Not joined gives SELF when an OCB ID is saved and NEED_APPLY otherwise. Joined with status
     * APPLY gives APPLY. Otherwise a saved ID gives USING if it equals the service ID, NOT_MATCH
     * if it differs, and APPLY if there is no service ID; no saved ID gives USING when a service
     * ID exists, else APPLY if free, or NEED_APPLY.
     */
    private int getOcbSvcStatus() {
        Trace.Debug(">> getOcbSvcStatus()");
        int nRet = -1;

        boolean bFocYn = isOCBFocYn();
        String strSvcStsCd = getOCBSvcStsCd();

        boolean bIsJoinUsed = false;
        if (!TextUtils.isEmpty(strSvcStsCd)) {
            bIsJoinUsed = isOCBJoinYn(strSvcStsCd);
        } else {
            bIsJoinUsed = false;
        }

        boolean bMyJoined = false;
        if (bIsJoinUsed || bFocYn) {
            bMyJoined = true;
        } else {
            bMyJoined = false;
        }

        if (bMyJoined) {
            if (isOCBApplyYn(strSvcStsCd)) {
                nRet = OCB_SVC_APPLY;
            } else {
                String strOCBSvcId = getOCBSvcId();
                // Example: a saved "X" against a service ID "Y" gives OCB_SVC_NOT_MATCH; "X"
                // against "X" gives OCB_SVC_USING.
                if (!TextUtils.isEmpty(m_strOcbTpId)) {
                    // 저장된 OCB ID가 있는 경우 서비스 ID와 비교
                    if (TextUtils.isEmpty(strOCBSvcId)) {
                        nRet = OCB_SVC_APPLY;
                    } else {
                        if (m_strOcbTpId.equals(strOCBSvcId)) {
                            nRet = OCB_SVC_USING;
                        } else {
                            nRet = OCB_SVC_NOT_MATCH;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(strOCBSvcId)) {
                        if (bFocYn) {
                            nRet = OCB_SVC_APPLY;
                        } else {
                            nRet = OCB_SVC_NEED_APPLY;
                        }

                    } else {
                        nRet = OCB_SVC_USING;
                    }
                }

            }
        } else {
            if (TextUtils.isEmpty(m_strOcbTpId)) {
                nRet = OCB_SVC_NEED_APPLY;
            } else {
                nRet = OCB_SVC_SELF;
            }
        }

        Trace.Debug("++ nRet= " + nRet);

        return nRet;
    }

    /**
     * Reports the result to SettingPage through a static call as well as enabling the button, so
     * the page learns about unsaved changes.
     */
    private void setSavingBtnEnableState() {
        boolean bEnable = isUserSettingSameWithDBData() ? false : true;
        SettingPage.setSubViewValueChange(bEnable);
        m_btnSaving.setEnabled(bEnable);
    }

    /**
     * Returns true only when every radio, every check box and both ID fields match the baseline. A
     * null or empty saved ID matches only an empty field, and a non-empty one must match exactly
     * with no trimming: a saved "A1" against a typed "A1 " counts as changed.
     */
    private boolean isUserSettingSameWithDBData() {
        boolean bRet = false;
        if (m_nPdtTipUseID == m_rgTipRange.getCheckedRadioButtonId()
                && m_nTipAmtUse == m_rgTipAmt.getCheckedRadioButtonId()
                && m_nTipUseID == m_rgTipApply.getCheckedRadioButtonId()
                && m_nSmartWalletDc == m_rgSmartWalletDc.getCheckedRadioButtonId()
                && m_nOcbDc == m_rgOcbDc.getCheckedRadioButtonId()
                && m_nPointDc == m_rgPointDc.getCheckedRadioButtonId()
                && m_nStampDc == m_rgStampDc.getCheckedRadioButtonId()

                && m_cbCardStlmt.isChecked() == m_bOrgCardStlmt
                && m_cbCashStlmt.isChecked() == (m_bOrgCashCorpStlmt && m_bOrgCashPrivStlmt)
                && m_cbCreditStlmt.isChecked() == m_bOrgCreditStlmt

                && m_cbMticStlmt.isChecked() == m_bOrgMticStlmt
                && m_cbOpenMoneyBox.isChecked() == m_dbPosData.isCdStlmtMnbxOpenYn()
                && m_cbInputReason.isChecked() == m_dbPosData.isOdrCnclCmtYn()
                && m_cbEndRcpt.isChecked() == m_dbPosDataCfg.isPayClsRcptPrint()
        ) {
            for (int i = 0; i < m_arrEditBoxs.length; i++) {
                // 입력란 값을 저장된 값과 비교
                if (!TextUtils.isEmpty(m_arrString[i])) {

                    // A missing text counts as a difference when an ID was saved.
                    if (m_arrEditBoxs[i].getText() == null) {
                        return bRet;
                    }

                    if (!m_arrEditBoxs[i].getText().toString().equals(m_arrString[i])) {
                        return bRet;
                    }
                } else {
                    // With no saved ID, a missing or empty text counts as unchanged; any other
                    // text counts as a change.
                    if (m_arrEditBoxs[i].getText() == null) {
                        continue;
                    }
                    if (m_arrEditBoxs[i].getText().toString().equals("")) {
                        continue;
                    }

                    return bRet;
                }
            }

            bRet = true;
        }
        return bRet;
    }

    /**
     * True only when the OCB radio has just moved to use from a different baseline, the ID field
     * is locked, and its non-empty text equals the service ID. checkOCBUse leaves the view in that
     * state for OCB_SVC_USING, since it fills the field with the service ID and locks it.
     */
    private boolean checkChangeMyshopOCB() {
        Trace.Debug(">> checkChangeMyshopOCB()");
        boolean bRet = false;
        int nCheckRadioId = m_rgOcbDc.getCheckedRadioButtonId();

        if (nCheckRadioId == R.id.RADIO_OCB_USE) {
            if (m_nOcbDc != nCheckRadioId) {
                boolean bEnabled = m_etOcbStoreId.isEnabled();
                if (!bEnabled) {
                    String strMyshopOCBid = getOCBSvcId();
                    String strOCBid = m_etOcbStoreId.getText().toString();
                    if (!UtilStr.isEmpty(strOCBid) && strOCBid.equals(strMyshopOCBid)) {
                        bRet = true;
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * Toggles only the four tip range and amount buttons; the groups themselves stay enabled.
     */
    private void setViewEnable(boolean bIsEnable) {
        Trace.Debug(">> setViewEnable(" + bIsEnable + ")");
        m_rgTipAmt.findViewById(R.id.RADIO_TIP_PERCENTAGE).setEnabled(bIsEnable);
        m_rgTipAmt.findViewById(R.id.RADIO_TIP_AMOUNT).setEnabled(bIsEnable);
        m_rgTipRange.findViewById(R.id.RADIO_TIP_PER_PRODUCT).setEnabled(bIsEnable);
        m_rgTipRange.findViewById(R.id.RADIO_TIP_ALL).setEnabled(bIsEnable);
    }

    /**
     * Enables or disables the two OCB buttons, their group and the ID field, and switches the
     * three OCB labels between the enabled and disabled colours.
     */
    private void setViewEnableOCB(boolean bIsEnable) {
        Trace.Debug(">> setViewEnableOCB(" + bIsEnable + ")");
        m_rgOcbDc.findViewById(R.id.RADIO_OCB_USE).setEnabled(bIsEnable);
        m_rgOcbDc.findViewById(R.id.RADIO_OCB_NOT_USE).setEnabled(bIsEnable);
        m_rgOcbDc.setEnabled(bIsEnable);

        if (bIsEnable) {
            ((FontTextView) findViewById(R.id.TV_OCB_USE)).setTextColor(0xff3f3f3f);
            ((FontTextView) findViewById(R.id.TV_OCB_NOT_USE)).setTextColor(0xff3f3f3f);
            ((FontTextView) findViewById(R.id.TV_OCB_STORE_ID)).setTextColor(0xff3f3f3f);
        } else {
            ((FontTextView) findViewById(R.id.TV_OCB_USE)).setTextColor(0xff948888);
            ((FontTextView) findViewById(R.id.TV_OCB_NOT_USE)).setTextColor(0xff948888);
            ((FontTextView) findViewById(R.id.TV_OCB_STORE_ID)).setTextColor(0xff948888);
        }

        m_etOcbStoreId.setEnabled(bIsEnable);
    }

    private void setMticStoreIdEnable(boolean bIsEnable) {
        Trace.Debug(">> setMticStoreIdEnable(" + bIsEnable + ")");

        m_etMticStoreId.setEnabled(bIsEnable);
    }

    /**
     * Writes the selected options to DStorePos/DStorePosCfg and, when an OCB or MTIC settlement
     * row was loaded, to that row. It then updates the baselines so the save button turns off.
     */
    private void savingUserSettingsAtDBData() {
        // An MTIC box that is on with an empty ID blocks the whole save: only a toast appears and
        // nothing is written.
        if (m_cbMticStlmt.isChecked() && UtilStr.isEmpty(m_etMticStoreId.getText().toString())) {
            UIUtility.showToast(m_context, getContext().getString(R.string.opt_calculate_check_mtic_store_id), Toast.LENGTH_SHORT);
        } else {
            // Any choice other than apply is saved as tip off.
            int nSelID = m_rgTipApply.getCheckedRadioButtonId();

            if (nSelID == R.id.RADIO_TIP_APPLY) {
                m_dbPosData.setTipUseYn(true);
                m_nTipUseID = R.id.RADIO_TIP_APPLY;
            } else {
                m_dbPosData.setTipUseYn(false);
                m_nTipUseID = R.id.RADIO_TIP_NOAPPLY;
            }

            // Smart wallet updates only its baseline; no record is written for it.
            nSelID = m_rgSmartWalletDc.getCheckedRadioButtonId();

            if (nSelID == R.id.RADIO_SMART_WALLET_USE) {
                m_nSmartWalletDc = R.id.RADIO_SMART_WALLET_USE;
            } else {
                m_nSmartWalletDc = R.id.RADIO_SMART_WALLET_NOT_USE;
            }

            // OCB
            boolean bUsingOZ = false;
            // The OCB choice is stored only through the OCB settlement row below, not in
            // DStorePos.
            nSelID = m_rgOcbDc.getCheckedRadioButtonId();

            if (nSelID == R.id.RADIO_OCB_USE) {
                bUsingOZ = true;
            }

            nSelID = m_rgPointDc.getCheckedRadioButtonId();
            if (nSelID == R.id.RADIO_MYPOINT_USE) {
                m_dbPosData.setStorePntUseYn(true);
                m_nPointDc = R.id.RADIO_MYPOINT_USE;
            } else {
                m_dbPosData.setStorePntUseYn(false);
                m_nPointDc = R.id.RADIO_MYPOINT_NOT_USE;
            }

            // 스탬프 on/off
            nSelID = m_rgStampDc.getCheckedRadioButtonId();
            if (nSelID == R.id.RADIO_STAMP_USE) {
                m_dbPosData.setStampUseYn(true);
                m_nStampDc = R.id.RADIO_STAMP_USE;
            } else {
                m_dbPosData.setStampUseYn(false);
                m_nStampDc = R.id.RADIO_STAMP_NOT_USE;
            }

            // Rows are updated synchronously, and a result above zero counts as success. On
            // failure the baseline is left as it was, so the change still shows as unsaved.
            if (m_lOrgMticStUid > 0) {
                boolean bUsingMtic = m_cbMticStlmt.isChecked();
                String strMticId = m_etMticStoreId.getText().toString();
                int nMticResult = new DbReqSetStlmtUse(m_context, 0, m_lOrgMticStUid, bUsingMtic, strMticId, null).execute();
                if (nMticResult > 0) {
                    m_bOrgMticStlmt = bUsingMtic;
                    m_strMticTpId = strMticId;
                    m_arrString[0] = strMticId;
                } else {
                    UIUtility.showToast(m_context, "INSERT FAIL!!", Toast.LENGTH_LONG);
                }
            }

            // The saved ID is m_strOcbTpId, which holds the typed text or the service ID; null is
            // saved as "".
            if (m_lOrgOcbStUid > 0) {
                String strStoreId;
                if (m_strOcbTpId != null) {
                    strStoreId = m_strOcbTpId;
                } else {
                    strStoreId = "";
                }

                int nResult = new DbReqSetStlmtUse(m_context, 0, m_lOrgOcbStUid, bUsingOZ, strStoreId, null).execute();
                if (nResult > 0) {
                    m_arrString[CHANGE_CHECK_IDX_OCB_TPID] = strStoreId;

                    // 저장된 OCB 설정값을 비교 기준값에도 반영
                    m_bOrgOcbStlmt = bUsingOZ;
                    // Keeps the global CONFIG flag in line with the saved OCB use, but only after
                    // a successful row update.
                    CONFIG.FLAG_OKCASHBAG_ENABLED = bUsingOZ;
                    if (bUsingOZ) {
                        m_nOcbDc = R.id.RADIO_OCB_USE;
                    } else {
                        m_nOcbDc = R.id.RADIO_OCB_NOT_USE;
                    }
                } else {
                    UIUtility.showToast(m_context, "INSERT FAIL!!", Toast.LENGTH_LONG);
                }
            }

            // Only these three boxes are written; the cash, card and credit boxes cannot be edited
            // here and are not saved.
            m_dbPosData.setCdStlmtMnbxOpenYn(m_cbOpenMoneyBox.isChecked());
            m_dbPosData.setOdrCnclCmtYn(m_cbInputReason.isChecked());
            m_dbPosDataCfg.setPayClsRcptPrint(m_cbEndRcpt.isChecked());

            // Both records are committed, then fetched again through getInstance so that later
            // comparisons read the committed objects.
            m_dbPosData.commit(m_context);
            m_dbPosDataCfg.commit(m_context);

            m_dbPosData = DStorePos.getInstance(m_context);
            m_dbPosDataCfg = DStorePosCfg.getInstance(m_context);
            // The baselines are updated before this call, so the button turns off for everything
            // that was saved.
            setSavingBtnEnableState();
            UIUtility.showToast(m_context, getContext().getString(R.string.opt_calculate_saving_ok), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Clears listeners before the asynchronous refill so that filling the widgets does not trigger
     * them; initDBSetting attaches them again. The radio buttons keep their click listeners, which
     * programmatic check calls do not fire.
     */
    public void reloadDatabase() {
        m_rgTipAmt.setOnCheckedChangeListener(null);
        m_rgTipApply.setOnCheckedChangeListener(null);
        m_rgTipRange.setOnCheckedChangeListener(null);

        m_cbCardStlmt.setOnCheckedChangeListener(null);
        m_cbCashStlmt.setOnCheckedChangeListener(null);
        m_cbCreditStlmt.setOnCheckedChangeListener(null);
        m_cbMticStlmt.setOnCheckedChangeListener(null);
        m_cbOpenMoneyBox.setOnCheckedChangeListener(null);
        m_cbInputReason.setOnCheckedChangeListener(null);
        m_cbEndRcpt.setOnCheckedChangeListener(null);

        m_rgSmartWalletDc.setOnCheckedChangeListener(null);
        m_rgOcbDc.setOnCheckedChangeListener(null);
        m_rgPointDc.setOnCheckedChangeListener(null);
        m_rgStampDc.setOnCheckedChangeListener(null);

        m_etOcbStoreId.removeTextChangedListener(m_txtWatcher);

        m_btnSaving.setOnClickListener(null);

        // The answer arrives through DBResponseHandler, which calls initDBSetting. Until then the
        // save button has no listener.
        AbstractDbRequest req = new DbReqGetStlmtUseList(m_context, DB_REQ_STLMT_USE_ID, new DBResponseHandler());
        DBManager.getInstance(m_context).requestDBData(req);
    }

    /**
     * Created in reloadDatabase with the default constructor, so it handles messages on the Looper
     * of the thread that made the request.
     */
    @SuppressLint("HandlerLeak")
    private class DBResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of -1 is treated as a failure: the widgets are refilled from the settlement
            // data already held, without reading the rows again.
            if (msg.arg1 == -1) {
                initDBSetting(true);
            } else {
                if (DB_REQ_STLMT_USE_ID == msg.what) {
                    // A settlement-list answer replaces the list and reads its rows again, which
                    // resets the original flags, UIDs and stored IDs.
                    m_dbStlmtUseData = (ArrayList<DStlmtUse>) msg.obj;
                    initDBSetting(false);
                } else {
                    initDBSetting(true);
                }
            }

        }
    }

    /**
     * Replaces the stored OCB ID with the "OB" service ID, shows it and locks the field. When the
     * text watcher is attached, this setText also goes through it and refreshes the save button.
     */
    public void resetOCBId() {
        Trace.Debug(">> resetOCBId()");

        m_strOcbTpId = getOCBSvcId();
        m_etOcbStoreId.setText(String.valueOf(m_strOcbTpId));
        m_etOcbStoreId.setEnabled(false);
    }
}
