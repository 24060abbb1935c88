/*
 * Collects the registration form. It takes a user ID, a password typed twice, a store name, a
 * mobile number split into a prefix combo box and two typed parts, and a three-part store phone
 * number. The ID must first pass a server duplicate check through postStoreDownIdChk. A successful
 * response sets m_isCheckedUserID, and any later edit of the ID field clears it again. nextPage
 * then checks the fields in a fixed order and shows the first failure in an OK popup. When all
 * checks pass, it pushes PosRegStoreTypeLitePage with the values and with the terms UID list
 * forwarded from this page's intent. Text watchers move focus to the next phone field once four
 * characters are typed.
 */
package com.skt.myshop.launcher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.util.UIUtility;

import java.util.regex.Pattern;

/**
 * 
 * @project MyShop
 * @description 단말 등록 정보 입력 페이지
 */
public class PosRegInputLitePage extends AbstractPage {
    
    //=========================================================================
    //
    //                             CONST
    //
    //=========================================================================
    
    public static final String EXTRA_ARR_USER_TERMS_DTL_UID = "EXTRA_ARR_USER_TERMS_DTL_UID";
    
    /**
     * View id for the combo box, which is built in code and so has no id from the layout.
     */
    private static final int LAYOUT_ID_COMBOBOX = 100;
    
    /**
     * Only lowercase letters and digits, at least one character: "shop01" matches; "Shop01",
     * "shop_01" and "" do not.
     */
    private static final Pattern PATTERN_ID       = Pattern.compile("^[a-z0-9]+$");
    /**
     * Like the ID pattern but also allows uppercase: "Pass1" matches, while "pass 1" fails because
     * of the space.
     */
    private static final Pattern PATTERN_PASSWORD = Pattern.compile("^[a-zA-Z0-9]+$");
    
    /**
     * A phone field hands focus to the next field when its text reaches exactly this length.
     */
    private static final int MAX_PHONE_LENGTH = 4;

    //=========================================================================
    //
    //                             VARIABLES
    //
    //=========================================================================
    
    private EditText m_etID      = null;
    /**
     * Password and its repeat; nextPage requires both to match PATTERN_PASSWORD and to be equal.
     */
    private EditText m_etPW      = null;
    private EditText m_etPWConfirm   = null;
    private EditText m_etStoreNM = null;
    
    private LinearLayout m_llPhone1stLayout = null;
    /**
     * Holds the mobile prefix; its text is read directly as the first phone part.
     */
    private ComboBox     m_cbPhone1st = null;
    private EditText     m_etPhone2nd = null;
    private EditText     m_etPhone3rd = null;
    
    private EditText m_etStoreTel1st = null;
    private EditText m_etStoreTel2nd = null;
    private EditText m_etStoreTel3rd = null;
    
    /**
     * True only between a successful duplicate-check response and the next edit of the ID text;
     * nextPage refuses to go on while it is false.
     */
    private boolean m_isCheckedUserID = false;
    
    //=========================================================================
    //
    //                          Initialize
    //
    //=========================================================================

    @Override
    protected void initialize() {
        
        setContentView(R.layout.act_pos_reg_input_lite);
        
        // Each requestFocus moves focus in turn, so the one called last, on m_etID, decides which
        // field starts focused.
        m_etPW = (EditText)findViewById(R.id.ET_POS_REG_INPUT_PW);
        m_etPW.requestFocus();
        m_etPWConfirm = (EditText)findViewById(R.id.ET_POS_REG_INPUT_PW_CONFIRM);
        m_etPWConfirm.requestFocus();
        m_etStoreNM = (EditText)findViewById(R.id.ET_POS_REG_INPUT_STORE_NAME);
        m_etStoreNM.requestFocus();
        m_etPhone2nd = (EditText)findViewById(R.id.ET_POS_REG_INPUT_PHONE_SECOND);
        m_etPhone2nd.requestFocus();
        m_etPhone3rd = (EditText)findViewById(R.id.ET_POS_REG_INPUT_PHONE_THIRD);
        m_etPhone3rd.requestFocus();
        m_etStoreTel1st = (EditText)findViewById(R.id.ET_POS_REG_INPUT_STORE_TEL_FIRST);
        m_etStoreTel1st.requestFocus();
        m_etStoreTel2nd = (EditText)findViewById(R.id.ET_POS_REG_INPUT_STORE_TEL_SECOND);
        m_etStoreTel2nd.requestFocus();
        m_etStoreTel3rd = (EditText)findViewById(R.id.ET_POS_REG_INPUT_STORE_TEL_THIRD);
        m_etStoreTel3rd.requestFocus();
        
        m_etID = (EditText)findViewById(R.id.ET_POS_REG_INPUT_ID);
        m_etID.requestFocus();
        
        m_llPhone1stLayout = (LinearLayout)findViewById(R.id.LL_POS_REG_INPUT_PHONE_FIRST_COMBO);
        // The combo box is created in code and added into the placeholder LinearLayout from the
        // layout. It is 162dp wide and full height, with 10dp left and 14dp right padding.
        m_cbPhone1st = new ComboBox(this, 10);
        m_cbPhone1st.setId(LAYOUT_ID_COMBOBOX);
        m_cbPhone1st.setPadding(UIUtility.converDpToPixel(this, R.dimen.x_10dp), 0, UIUtility.converDpToPixel(this, R.dimen.x_14dp), 0);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                UIUtility.converDpToPixel(this, R.dimen.x_162dp), LinearLayout.LayoutParams.MATCH_PARENT);
        m_llPhone1stLayout.addView(m_cbPhone1st, llParam);
    }

    @Override
    protected void initialPageSetting() {
        
        findViewById(R.id.BT_POS_REG_INPUT_ID_CONFIRM_BTN).setOnClickListener(this);
        findViewById(R.id.BT_POS_REG_INPUT_PREV).setOnClickListener(this);
        findViewById(R.id.BT_POS_REG_INPUT_NEXT).setOnClickListener(this);
        
        initEvent();
    }

    @Override
    protected void initialDataSetting() {
        // Fills the mobile prefixes and selects index 0, so "010" is the default. If addItem
        // throws partway, the remaining items and the selection are skipped and the error is only
        // logged.
        try {
            m_cbPhone1st.addItem("010");
            m_cbPhone1st.addItem("011");
            m_cbPhone1st.addItem("016");
            m_cbPhone1st.addItem("017");
            m_cbPhone1st.addItem("018");
            m_cbPhone1st.addItem("019");
            m_cbPhone1st.setSelectedIndex(0);
        } catch (ComponentException e) {
            Trace.Error(e);
        }
    }
    
    private void initEvent() {
        // Any text change, even retyping the same ID, resets the flag, so an ID edited after a
        // check must be checked again before Next works.
        m_etID.addTextChangedListener(new TextWatcher() {
            
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                m_isCheckedUserID = false;
            }
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            public void afterTextChanged(Editable s) {
                
            }
        });
        
        try {
            m_cbPhone1st.setOnComboBoxActionListener(new IOnComboBoxActionListener() {
                public void onShowComboBox() throws ComponentException {
                    
                }
                
                // Picking a prefix moves the user straight to the second phone part.
                public void onSelectedItem(int nId, int nIndex) throws ComponentException {
                    m_etPhone2nd.requestFocus();
                }
                
                public void onCloseComboBox() throws ComponentException {
                    
                }
            });
        } catch (ComponentException e) {
            Trace.Error(e);
        }
        
        // Start of a focus chain: phone 2nd, phone 3rd, store tel 1st, store tel 2nd, store tel
        // 3rd. For example, typing "1234" here moves focus to the third part as the fourth digit
        // lands. Only an exact length of 4 triggers the move, and the last store field has no
        // watcher.
        m_etPhone2nd.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s)
                    return;
                
                if (MAX_PHONE_LENGTH == s.length()) {
                    m_etPhone3rd.requestFocus();
                }
            }
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            public void afterTextChanged(Editable s) {
                
            }
        });
        
        m_etPhone3rd.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s)
                    return;
                
                if (MAX_PHONE_LENGTH == s.length()) {
                    m_etStoreTel1st.requestFocus();
                }
            }
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            public void afterTextChanged(Editable s) {
                
            }
        });
        
        // The store area-code field also waits for four characters, so a shorter entry such as
        // "02" does not move focus on its own.
        m_etStoreTel1st.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s)
                    return;
                
                if (MAX_PHONE_LENGTH == s.length()) {
                    m_etStoreTel2nd.requestFocus();
                }
            }
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            public void afterTextChanged(Editable s) {
                
            }
        });
        
        m_etStoreTel2nd.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s)
                    return;
                
                if (MAX_PHONE_LENGTH == s.length()) {
                    m_etStoreTel3rd.requestFocus();
                }
            }
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            public void afterTextChanged(Editable s) {
                
            }
        });
    }

    //=========================================================================
    //
    //                          KEY EVENT
    //
    //=========================================================================

    @Override
    public boolean onKeyUp(int nKeyCode, KeyEvent event) {

        switch (nKeyCode) {
        // When isExitWithToast returns false the key is consumed here. When it returns true,
        // control falls through to default and super handles the key.
        case KeyEvent.KEYCODE_BACK: 
            if(!isExitWithToast()) {
                return true;
            }
            
        default:
    
            return super.onKeyUp(nKeyCode, event);
        }
    }
    
    //=========================================================================
    //
    //                             CLICK
    //
    //=========================================================================
    
    @Override
    public void onClick(View v) {

        int nID = v.getId();
        
        // The three buttons are wired in initialPageSetting; super.onClick runs after every click,
        // handled or not.
        switch (nID) {
        case R.id.BT_POS_REG_INPUT_ID_CONFIRM_BTN:
            requestCheckUserID();
            break;
        case R.id.BT_POS_REG_INPUT_PREV:
            prevPage();
            break;
        case R.id.BT_POS_REG_INPUT_NEXT:
            nextPage();
            break;
        default:
            break;
        }

        super.onClick(v);
    }
    
    //=========================================================================
    //
    //                        Class Method
    //
    //=========================================================================
    private void prevPage() {
        Trace.Debug(">> prevPage()");
        
        finishPage();
    }
    
    private void nextPage() {
        Trace.Debug(">> nextPage()");
        
        // The duplicate check gates Next before any other field is looked at.
        if (!m_isCheckedUserID) {
            showMessagePopup(R.string.str_id_duplicate_check_title, R.string.str_id_duplicate_check);
        } else {
            
            String strUserID = m_etID.getText().toString();
            String strUserPW = m_etPW.getText().toString();
            String strUserPWConfirm = m_etPWConfirm.getText().toString();
            String strStoreNM = m_etStoreNM.getText().toString();
            
            // The prefix comes from the combo box text, which defaults to "010".
            String strPhone1st = m_cbPhone1st.getText().toString();
            String strPhone2nd = m_etPhone2nd.getText().toString();
            String strPhone3rd = m_etPhone3rd.getText().toString();
            
            String strStoreTel1st = m_etStoreTel1st.getText().toString();
            String strStoreTel2nd = m_etStoreTel2nd.getText().toString();
            String strStoreTel3rd = m_etStoreTel3rd.getText().toString();
            
            // Checks run in this order and only the first failure is reported. For example, ID
            // "Shop1" with an empty password shows the invalid-ID message, not the empty-password
            // one.
            if (UtilStr.isEmpty(strUserID)) {
                showMessagePopup(R.string.str_empty_id_title, R.string.str_empty_id);
            } else if (!PATTERN_ID.matcher(strUserID).matches()) {
                showMessagePopup(R.string.str_empty_id_title, R.string.str_invalide_id_korean);
            } else if (UtilStr.isEmpty(strUserPW)) {
                showMessagePopup(R.string.str_empty_pw_title, R.string.str_empty_pw);
            } else if (UtilStr.isEmpty(strUserPWConfirm)) {
                showMessagePopup(R.string.str_empty_pw_confirm_title, R.string.str_empty_pw_confirm);
            } else if (!PATTERN_PASSWORD.matcher(strUserPW).matches() 
                    || !PATTERN_PASSWORD.matcher(strUserPWConfirm).matches()) {
                showMessagePopup(R.string.str_empty_pw_title, R.string.str_invalide_pw_korean);
            } else if (!strUserPW.equals(strUserPWConfirm)) {
                showMessagePopup(R.string.str_invalide_pw_confirm_title, R.string.str_invalide_pw_confirm);
            } else if (UtilStr.isEmpty(strStoreNM)) {
                showMessagePopup(R.string.str_empty_store_nm_title, R.string.str_empty_store_nm);
            } else if (UtilStr.isEmpty(strPhone1st) || UtilStr.isEmpty(strPhone2nd) || UtilStr.isEmpty(strPhone3rd)) {
                showMessagePopup(R.string.str_empty_phone_num_title, R.string.str_empty_phone_num);
            } else if (UtilStr.isEmpty(strStoreTel1st) || UtilStr.isEmpty(strStoreTel2nd) || UtilStr.isEmpty(strStoreTel3rd)) {
                showMessagePopup(R.string.str_empty_store_tel_num_title, R.string.str_empty_store_tel_num);
            } else {
                
                // The keys are string literals, except for the terms list, so the receiving page
                // has to read these exact names.
                Bundle bundle = new Bundle();
                
                bundle.putString("EXTRA_STR_USER_ID", strUserID);
                bundle.putString("EXTRA_STR_USER_PW", strUserPW);
                bundle.putString("EXTRA_STR_USER_STORE_NM", strStoreNM);
                // Phone parts are joined with hyphens: "010", "1234" and "5678" give
                // "010-1234-5678".
                bundle.putString("EXTRA_STR_USER_PHONE", strPhone1st + "-" + strPhone2nd + "-" + strPhone3rd);
                bundle.putString("EXTRA_STR_STORE_TEL", strStoreTel1st + "-" + strStoreTel2nd + "-" + strStoreTel3rd);
                // Passes on the terms UID list this page received. getStringArrayListExtra returns
                // null when the intent lacks that extra, and the null is put as is.
                bundle.putStringArrayList(EXTRA_ARR_USER_TERMS_DTL_UID, 
                        getIntent().getStringArrayListExtra(EXTRA_ARR_USER_TERMS_DTL_UID));
                
                pushPage(PosRegStoreTypeLitePage.class, bundle);
            }
        }
    }
    
    private void requestCheckUserID() {
        Trace.Debug(">> requestCheckUserID()");
        
        // The same empty and pattern checks as in nextPage run before the network call, so an
        // invalid ID never reaches the server.
        String strUserID = m_etID.getText().toString();
        
        if (UtilStr.isEmpty(strUserID)) {
            showMessagePopup(R.string.str_empty_id_title, R.string.str_empty_id);
        } else if (!PATTERN_ID.matcher(strUserID).matches()) {
            showMessagePopup(R.string.str_empty_id_title, R.string.str_invalide_id_korean);
        } else {
           
            // The loading indicator stays until onResponseData or onResponseError hides it.
            showLoading();
            DataManager.getInstance().postStoreDownIdChk(strUserID, this);
        }
    }

    @Override
    public void onResponseData(int nDataID, Data objResData) {
        // Loading is hidden for every response, including ones passed on to super.
        hideLoading();
        
        switch (nDataID) {
        case Prot.ID_STORE_DOWNIDCHK: 
            showMessagePopup(R.string.str_id_duplicate_check_title, R.string.str_id_valide);
            // The flag is set only on this response; the ID watcher clears it on the next edit.
            m_isCheckedUserID = true;
            break;
        default:
            super.onResponseData(nDataID, objResData);
            break;
        }
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        hideLoading();
        
        switch (nDataID) {
        case Prot.ID_STORE_DOWNIDCHK: 
            // For the ID check, error 6005 shows the duplicate-ID message and leaves the flag
            // false. Any other error falls through to the default handling.
            if (nError == 6005) {
                showMessagePopup(R.string.str_id_duplicate_check_title, R.string.str_id_duplicate);
                break;
            }
            // other errors fall through to the default handling
        default:
            super.onResponseError(nDataID, nError, strErrorMsg, objData);
            break;
        }
    }
    
    /**
     * 공통 메시지 팝업
     */
    private void showMessagePopup(int nTitleID, int nID) {
        String strTitle       = getString(nTitleID);
        String strMessage   = getString(nID);
        String strLeftBtn    = getString(R.string.str_ok);
        
        // The box uses MSGBOX_ID_NONE, and this page does not override onMsgBoxResult, so the
        // popup only informs the user.
        showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, "", strLeftBtn, "", 0);
    }    
}
