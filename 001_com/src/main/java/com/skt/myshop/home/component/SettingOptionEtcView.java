/*
 * Builds a settings panel with four checkboxes (auto update, POS lock password, money box
 * password, owner password on calculation or sales entry) and two password fields, fills it from a
 * DStorePos and a DStorePosCfg, and writes changes back to them. Every checkbox toggle or password
 * keystroke runs setSavingBtnEnableState. That method compares the widgets with the stored data,
 * enables the save button only when they differ, and reports the result to SettingPage. Pressing
 * save checks the passwords, then asks for a password in an UnLockPopup while m_isPWForOpen is
 * false. On success, setOptBaseDataSave copies the widgets into the data objects and re-enters the
 * save path, which commits both objects and reloads them.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.UnLockPopup;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.util.UIUtility;

/**
 * Created in code with a context and both data objects; the layout is inflated straight into this
 * LinearLayout.
 */
public class SettingOptionEtcView extends LinearLayout {

    private CheckBox m_cbCalc_Sale_OwnerPW;
    private CheckBox m_cbAutoUpdate;
    private CheckBox m_cbUsingPWForPosLocking;
    private CheckBox m_cbUsingPWForOpenMoneyBox;
    private EditTextEx m_etPWForPosLocking;
    private EditTextEx m_etPWForOpenMoneyBox;
    private FontButton m_btnSaving;

    private Context m_context;
    private DStorePos m_dbData;
    private DStorePosCfg m_dbCfgData;
    /**
     * True while the widgets match the stored data, or right after a confirmed save; any detected
     * change sets it false, and a save tried while false goes through the password popup first. It
     * starts true so a freshly loaded panel needs no confirmation.
     */
    private boolean m_isPWForOpen = true;

    // 컨트롤의 Event Listener
    CompoundButton.OnCheckedChangeListener m_checkingLinstenr = new CompoundButton.OnCheckedChangeListener() {
        // 해당 켄트롤의 체크 또는 체크 해제에 따른 콜백 이벤트 리스너
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // One listener serves all four checkboxes, so the source is identified by reference;
            // each password field is enabled along with its checkbox and takes focus when turned
            // on.
            if (buttonView.equals(m_cbUsingPWForPosLocking)) {
                m_etPWForPosLocking.setEnabled(isChecked);
                if (isChecked) {
                    m_etPWForPosLocking.setFocusable(true);
                    m_etPWForPosLocking.setFocusableInTouchMode(true);
                    m_etPWForPosLocking.requestFocus();
                } else {
                    m_etPWForPosLocking.setFocusable(false);
                }

                // A toggle on a clickable checkbox marks the form as needing password
                // confirmation; isUserSettingSameWithDBData, run just after, sets the flag back to
                // true if every widget again matches the stored data.
                if (m_cbUsingPWForPosLocking.isClickable()) {
                    m_isPWForOpen = false;
                }

            } else if (buttonView.equals(m_cbUsingPWForOpenMoneyBox)) {
                m_etPWForOpenMoneyBox.setEnabled(isChecked);
                if (isChecked) {
                    m_etPWForOpenMoneyBox.setFocusable(true);
                    m_etPWForOpenMoneyBox.setFocusableInTouchMode(true);
                    m_etPWForOpenMoneyBox.requestFocus();
                    // NEXT is set here only while the second password is in use, matching
                    // initViewDBSetting, where NEXT needs both password options on.
                    m_cbUsingPWForPosLocking.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                } else {
                    m_etPWForOpenMoneyBox.setFocusable(false);
                    m_cbUsingPWForPosLocking.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

                if (m_cbUsingPWForOpenMoneyBox.isClickable()) {
                    m_isPWForOpen = false;
                }
            } else if (buttonView.equals(m_cbCalc_Sale_OwnerPW)) {
                if (m_cbCalc_Sale_OwnerPW.isClickable()) {
                    m_isPWForOpen = false;
                }
            } else if (buttonView.equals(m_cbAutoUpdate)) {
                if (m_cbAutoUpdate.isClickable()) {
                    m_isPWForOpen = false;
                }
            }

            // Runs after every branch, so the save button reflects the whole form and not only the
            // box just toggled.
            setSavingBtnEnableState();
        }
    };

    TextWatcher m_txtWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputed on each keystroke, so typing the stored password back in disables the
            // save button again.
            setSavingBtnEnableState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 해당 클래스의 Click Event Listener
    View.OnClickListener m_onClickListener = new View.OnClickListener() {
        //뷰를 구성하는 각 버튼등의 아이템에 대한 클릭이벤트를 처리.
        public void onClick(View v) {
            // The save button is the only view this listener is attached to in initView.
            switch (v.getId()) {
                case R.id.BT_SAVING_SETTINGS:
                    savingUserSettingsAtDBData();
                    break;
            }
        }
    };


    /**
     * initViewDBSetting reads both data objects at once, so neither may be null.
     */
    public SettingOptionEtcView(Context context, DStorePos dbData, DStorePosCfg dbCfgData) {
        super(context);

        m_context = context;
        m_dbData = dbData;
        m_dbCfgData = dbCfgData;

        initView();
    }

    // 화면 구성
    private void initView() {
        LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_opt_etc, this);
        Resources r = getResources();

        //  자동 갱신
        View ll3Line1Item = findViewById(R.id.CV_LINE1);
        // Every row uses the same inner ids, so the label and checkbox are looked up through the
        // row view rather than through this layout.
        FontTextView tv_ll3Line1Item = (FontTextView)ll3Line1Item.findViewById(R.id.TV_ITEM_NAME);
        tv_ll3Line1Item.setText(r.getString(R.string.opt_base_auto_update));
        m_cbAutoUpdate = (CheckBox)ll3Line1Item.findViewById(R.id.CB_CHCKING_ITEM);

        // 포스잠금
        View ll5Line1Item = findViewById(R.id.CV_LINE2);
        FontTextView tv_ll5Line1Item = (FontTextView)ll5Line1Item.findViewById(R.id.TV_ITEM_NAME);
        tv_ll5Line1Item.setText(r.getString(R.string.opt_base_lock_pos_pw));
        m_cbUsingPWForPosLocking = (CheckBox)ll5Line1Item.findViewById(R.id.CB_CHCKING_ITEM);
        m_etPWForPosLocking = (EditTextEx) findViewById(R.id.ET_POS_LOCK_PW);

        // 금고
        View ll6Line1Item = findViewById(R.id.CV_LINE3);
        FontTextView tv_ll6Line1Item = (FontTextView)ll6Line1Item.findViewById(R.id.TV_ITEM_NAME);
        tv_ll6Line1Item.setText(r.getString(R.string.opt_base_open_coinbox));
        m_cbUsingPWForOpenMoneyBox = (CheckBox)ll6Line1Item.findViewById(R.id.CB_CHCKING_ITEM);
        m_etPWForOpenMoneyBox = (EditTextEx)findViewById(R.id.ET_OPEN_LOCK_PW);

        // 계산 OR 매출관리 진입시 본사 비밀번호 뷰 보이기
        View ll10Line1Item = findViewById(R.id.CV_LINE4);
        FontTextView tv_ll10Line1Item = (FontTextView)ll10Line1Item.findViewById(R.id.TV_ITEM_NAME);
        tv_ll10Line1Item.setText(r.getString(R.string.opt_base_calculate_sale_come_owner_pw));
        m_cbCalc_Sale_OwnerPW = (CheckBox)ll10Line1Item.findViewById(R.id.CB_CHCKING_ITEM);

        // Saving Button
        View viewSaving = findViewById(R.id.VIEW_SAVING);
        viewSaving.findViewById(R.id.BT_DELETE).setVisibility(View.GONE);
        viewSaving.findViewById(R.id.BT_ADDITIONAL).setVisibility(View.GONE);
        m_btnSaving = (FontButton) viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
        // Stays disabled until a change is detected.
        m_btnSaving.setEnabled(false);
        m_btnSaving.setOnClickListener(m_onClickListener);

        m_etPWForPosLocking.requestFocus();
        m_etPWForOpenMoneyBox.requestFocus();

        initViewDBSetting();
    }

    /**
     * The widgets are filled before any listener is attached, so loading the stored values does
     * not count as a user change or flip m_isPWForOpen.
     */
    private void initViewDBSetting() {
        m_cbAutoUpdate.setChecked(m_dbData.isAtUtdYn()); // 자동 갱신
        m_cbCalc_Sale_OwnerPW.setChecked(m_dbCfgData.isCalcPwChk()); // 매출관리

        // 포스 잠금
        m_cbUsingPWForPosLocking.setChecked(m_dbData.isDspLockPwUseYn());
        m_etPWForPosLocking.setEnabled(m_dbData.isDspLockPwUseYn());
        m_etPWForPosLocking.setFocusable(m_dbData.isDspLockPwUseYn());
        m_etPWForPosLocking.setFocusableInTouchMode(m_dbData.isDspLockPwUseYn());

        // 금고
        m_cbUsingPWForOpenMoneyBox.setChecked(m_dbData.isMnbxPwUseYn());
        m_etPWForOpenMoneyBox.setEnabled(m_dbData.isMnbxPwUseYn());
        m_etPWForOpenMoneyBox.setFocusable(m_dbData.isMnbxPwUseYn());
        m_etPWForOpenMoneyBox.setFocusableInTouchMode(m_dbData.isMnbxPwUseYn());

        // Only with both passwords in use does the lock-password control get NEXT; with one or
        // none it gets DONE.
        if (m_dbData.isDspLockPwUseYn() && m_dbData.isMnbxPwUseYn()) {
            m_cbUsingPWForPosLocking.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            m_cbUsingPWForPosLocking.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        String strDbPWdata = m_dbData.getDspLockPw();
        // A null stored password leaves the field as it is; the comparison treats null and empty
        // as "".
        if (strDbPWdata != null) {
            m_etPWForPosLocking.setText(strDbPWdata);
        }

        strDbPWdata = m_dbData.getMnbxPw();
        if (strDbPWdata != null) {
            m_etPWForOpenMoneyBox.setText(strDbPWdata);
        }

        m_cbAutoUpdate.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbCalc_Sale_OwnerPW.setOnCheckedChangeListener(m_checkingLinstenr);
        m_cbUsingPWForPosLocking.setOnCheckedChangeListener(m_checkingLinstenr);
        m_etPWForPosLocking.addTextChangedListener(m_txtWatcher);
        m_cbUsingPWForOpenMoneyBox.setOnCheckedChangeListener(m_checkingLinstenr);
        m_etPWForOpenMoneyBox.addTextChangedListener(m_txtWatcher);
        // Disabled again because the fields were filled while no listener could update the button.
        m_btnSaving.setEnabled(false);
    }


    private void setSavingBtnEnableState() {
        boolean isUserSettingsChanged = false;

        // The button state and the value sent to SettingPage are both the negation of a single
        // comparison, so they cannot disagree.
        isUserSettingsChanged = !isUserSettingSameWithDBData();
        SettingPage.setSubViewValueChange(isUserSettingsChanged);

        m_btnSaving.setEnabled(isUserSettingsChanged);
    }

    /**
     * Checks the fields in a fixed order and stops at the first difference, setting m_isPWForOpen
     * false; only when all six match does it set the flag true. For example, a null stored lock
     * password and an empty field compare as "" equals "", so that step counts as the same.
     */
    private boolean isUserSettingSameWithDBData() {
        boolean isSame = false;

        if (m_cbAutoUpdate.isChecked() != m_dbData.isAtUtdYn()) {
            m_isPWForOpen = false;
        } else if (m_cbUsingPWForPosLocking.isChecked() != m_dbData.isDspLockPwUseYn()) {
            m_isPWForOpen = false;
        } else {
            String strDspLockPw;
            if(TextUtils.isEmpty(m_dbData.getDspLockPw())) { strDspLockPw = ""; }
            else { strDspLockPw = m_dbData.getDspLockPw(); }
            if (!m_etPWForPosLocking.getText().toString().equals(strDspLockPw)) {
                m_isPWForOpen = false;
            } else if (m_cbUsingPWForOpenMoneyBox.isChecked() != m_dbData.isMnbxPwUseYn()) {
                m_isPWForOpen = false;
            } else {
                String strMnbxPw;
                if(TextUtils.isEmpty(m_dbData.getMnbxPw())) { strMnbxPw = ""; }
                else { strMnbxPw = m_dbData.getMnbxPw(); }
                if (!m_etPWForOpenMoneyBox.getText().toString().equals(strMnbxPw)) {
                    m_isPWForOpen = false;
                } else if (m_cbCalc_Sale_OwnerPW.isChecked() != m_dbCfgData.isCalcPwChk()) {
                    m_isPWForOpen = false;
                } else {
                    isSame = true ;
                    m_isPWForOpen = true;
                }
            }
        }

        return isSame;
    }

    /**
     * Called by the save button and again by setOptBaseDataSave; a checked password box with empty
     * text stops here with a toast, before any popup or commit.
     */
    private void savingUserSettingsAtDBData() {
        String strCheckPW;
        if (m_cbUsingPWForPosLocking.isChecked()) {
            strCheckPW = m_etPWForPosLocking.getText().toString();
            if (UtilStr.isEmpty(strCheckPW)) {
                UIUtility.showToast(m_context, getResources().getString(R.string.opt_base_check_pw), Toast.LENGTH_SHORT);
                return;
            }
        }

        if (m_cbUsingPWForOpenMoneyBox.isChecked()) {
            strCheckPW = m_etPWForOpenMoneyBox.getText().toString();
            if (UtilStr.isEmpty(strCheckPW)) {
                UIUtility.showToast(m_context, getResources().getString(R.string.opt_base_check_pw), Toast.LENGTH_SHORT);
                return;
            }
        }

        // Unsaved changes need the password popup; its listener calls setOptBaseDataSave only for
        // result code 0, and any other result leaves both data objects untouched.
        if (m_isPWForOpen == false) {

            // 비밀번호 확인 후 설정값 저장
            UnLockPopup dialog = new UnLockPopup(m_context, new IMsgBoxListener() {
                @Override
                public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
                    if (nResultCode == 0) {
                        setOptBaseDataSave();
                    }
                }
            }, 10);
            dialog.setTitleText(m_context.getString(R.string.str_dlg_pw_confirm));
            dialog.uiDrawMsgBox();
            dialog.show();
        } else {
            // private 멤버변수에 있는 값을 DB에 업데이트 처리
            m_dbData.commit(m_context);
            // Both objects are committed and the fields replaced by what getInstance returns, so
            // the next comparison runs against the committed data.
            m_dbData = DStorePos.getInstance(m_context);

            m_dbCfgData.commit(m_context);
            m_dbCfgData = DStorePosCfg.getInstance(m_context);

            // With the widgets and the stored data now equal, this disables the save button and
            // reports no change to SettingPage.
            setSavingBtnEnableState();

            // The context must be an AbstractPage here, or this cast throws.
            UIUtility.showToast((AbstractPage)m_context, "저장 되었습니다.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Copies each widget's state into the data objects; an unchecked password box stores an empty
     * password and also clears its field.
     */
    public void setOptBaseDataSave() {
        // commit
        if (m_cbUsingPWForOpenMoneyBox.isChecked()) {
            m_dbData.setMnbxPwUseYn(true);
            m_dbData.setMnbxPw(m_etPWForOpenMoneyBox.getText().toString());
        } else if (!m_cbUsingPWForOpenMoneyBox.isChecked()) {
            m_dbData.setMnbxPwUseYn(false);
            m_dbData.setMnbxPw("");
            // Clearing the field fires m_txtWatcher partway through the update; the commit branch
            // recomputes the button state afterwards.
            m_etPWForOpenMoneyBox.setText("");
        }

        if (m_cbUsingPWForPosLocking.isChecked()) {
            m_dbData.setDspLockPwUseYn(true);
            m_dbData.setDspLockPw(m_etPWForPosLocking.getText().toString());
        } else if (!m_cbUsingPWForPosLocking.isChecked()) {
            m_dbData.setDspLockPwUseYn(false);
            m_dbData.setDspLockPw("");
            m_etPWForPosLocking.setText("");
        }

        if (m_cbCalc_Sale_OwnerPW.isChecked()) {
            m_dbCfgData.setCalcPwChk(true);
        } else if (!m_cbCalc_Sale_OwnerPW.isChecked()) {
            m_dbCfgData.setCalcPwChk(false);
        }

        if (m_cbAutoUpdate.isChecked()) {
            m_dbData.setAtUtdYn(true);
        } else if (!m_cbAutoUpdate.isChecked()) {
            m_dbData.setAtUtdYn(false);
        }

        // Set true so the re-entered savingUserSettingsAtDBData takes the commit branch instead of
        // showing the popup again.
        m_isPWForOpen = true;
        savingUserSettingsAtDBData();
    }


    /**
     * Every listener is detached before reloading, so setChecked and setText do not fire change
     * handling, and initViewDBSetting does not add m_txtWatcher a second time when it reattaches
     * the listeners.
     */
    public void reloadDatabase() {
        m_cbAutoUpdate.setOnCheckedChangeListener(null);
        m_cbUsingPWForPosLocking.setOnCheckedChangeListener(null);
        m_cbUsingPWForOpenMoneyBox.setOnCheckedChangeListener(null);
        m_cbCalc_Sale_OwnerPW.setOnCheckedChangeListener(null);

        m_etPWForPosLocking.removeTextChangedListener(m_txtWatcher);
        m_etPWForOpenMoneyBox.removeTextChangedListener(m_txtWatcher);

        initViewDBSetting();
    }

}
