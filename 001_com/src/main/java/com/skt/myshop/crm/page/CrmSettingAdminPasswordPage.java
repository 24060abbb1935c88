/*
 * Shows a four-digit admin PIN pad that guards the CRM settings screen. initialPageSetting binds
 * four single-digit fields and the digit, clear, OK and cancel buttons to this page as click
 * listener, and reads the stored lock password from DStorePos, using "0000" when none is stored.
 * Digit keys go through setPassWord, which fills the first empty field, and the clear key goes
 * through removePassWoard, which empties the last filled one. On OK, onClick joins the four fields
 * and compares the result with the stored value. A match pushes CrmSettingPage and closes this
 * page; a mismatch shows an error box and empties every field through removePassWord.
 */
package com.skt.myshop.crm.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.service.JerryCrmService;

public class CrmSettingAdminPasswordPage extends CrmBasePage {

    /**
     * Expected PIN, read once in initialPageSetting. After that it is either the stored value or
     * "0000", so the OK check always has a non-empty target.
     */
    private String m_password = null;
    /**
     * Each field holds one digit and they are filled from 1 to 4. That fixed order is what lets
     * the joined text be compared with m_password.
     */
    private EditText m_pwdEdit1 = null;
    private EditText m_pwdEdit2 = null;
    private EditText m_pwdEdit3 = null;
    private EditText m_pwdEdit4 = null;

    private FontButton m_btnOk = null;
    private FontButton m_btn1 = null;
    private FontButton m_btn2 = null;
    private FontButton m_btn3 = null;
    private FontButton m_btn4 = null;
    private FontButton m_btn5 = null;
    private FontButton m_btn6 = null;
    private FontButton m_btn7 = null;
    private FontButton m_btn8 = null;
    private FontButton m_btn9 = null;
    private FontButton m_btn0 = null;
    private FontButton m_btnClear = null;
    private Button m_btnCancel = null;


    @Override
    protected void initialize() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both are set before super.onCreate so they are already in place while the base page's
        // creation runs. The status value is passed as given.
        shouldFinish = true;
        JerryCrmService.setCrmTabletStatus(2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialPageSetting() {

        setContentView(R.layout.act_crm_setting_admin_login);

        //레이아웃 셋팅
        m_pwdEdit1 = (EditText) findViewById(R.id.crm_setting_admin_login_edit_1);
        m_pwdEdit2 = (EditText) findViewById(R.id.crm_setting_admin_login_edit_2);
        m_pwdEdit3 = (EditText) findViewById(R.id.crm_setting_admin_login_edit_3);
        m_pwdEdit4 = (EditText) findViewById(R.id.crm_setting_admin_login_edit_4);

        m_btn1 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_1);
        m_btn2 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_2);
        m_btn3 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_3);
        m_btn4 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_4);
        m_btn5 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_5);
        m_btn6 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_6);
        m_btn7 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_7);
        m_btn8 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_8);
        m_btn9 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_9);
        m_btn0 = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_0);
        m_btnClear = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_clear);

        m_btnOk = (FontButton) findViewById(R.id.crm_setting_admin_login_btn_ok);
        m_btnCancel = (Button) findViewById(R.id.crm_setting_admin_login_btn_cancel);

        // Every key, including OK and cancel, goes to this page's onClick, which chooses the
        // action by view id.
        m_btn1.setOnClickListener(this);
        m_btn2.setOnClickListener(this);
        m_btn3.setOnClickListener(this);
        m_btn4.setOnClickListener(this);
        m_btn5.setOnClickListener(this);
        m_btn6.setOnClickListener(this);
        m_btn7.setOnClickListener(this);
        m_btn8.setOnClickListener(this);
        m_btn9.setOnClickListener(this);
        m_btn0.setOnClickListener(this);
        m_btnClear.setOnClickListener(this);
        m_btnOk.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);


        //데이터 베이스에서 비밀번호를 가져온다.
        DStorePos d = DStorePos.getInstance(this);
        // TextUtils.isEmpty covers both null and "", so a missing or blank stored value falls back
        // to "0000".
        m_password = d.getDspLockPw();
        if (TextUtils.isEmpty(m_password) == true) m_password = "0000";
    }

    @Override
    protected void initialDataSetting() {

    }

    @Override
    protected void onDestroy() {
        // The fields are nulled after super.onDestroy. The null checks in setPassWord,
        // removePassWoard, removePassWord and the OK branch then skip the cleared fields instead
        // of dereferencing them.
        super.onDestroy();

        // 참조 제거
        m_pwdEdit1 = null;
        m_pwdEdit2 = null;
        m_pwdEdit3 = null;
        m_pwdEdit4 = null;

        m_btnOk = null;
        m_btn1 = null;
        m_btn2 = null;
        m_btn3 = null;
        m_btn4 = null;
        m_btn5 = null;
        m_btn6 = null;
        m_btn7 = null;
        m_btn8 = null;
        m_btn9 = null;
        m_btn0 = null;
        m_btnClear = null;
        m_btnCancel = null;

        // setServiceStatus(0) runs last, after the page has released its own view references.
        setServiceStatus(0);
    }

    /**
     * Writes the digit into the first empty field, checked from 1 to 4, and stops there. Example:
     * fields "3","8","","" and key 5 give "3","8","5","". Once all four are filled, no branch
     * matches and further digits are dropped. The fourth field gets IME_ACTION_DONE and the others
     * IME_ACTION_NEXT.
     */
    private void setPassWord(String pw) {

        if (m_pwdEdit1 != null && m_pwdEdit1.getText().toString().isEmpty() == true) {

            m_pwdEdit1.setText(pw);
            m_pwdEdit1.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        } else if (m_pwdEdit2 != null && m_pwdEdit2.getText().toString().isEmpty() == true) {

            m_pwdEdit2.setText(pw);
            m_pwdEdit2.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        } else if (m_pwdEdit3 != null && m_pwdEdit3.getText().toString().isEmpty() == true) {

            m_pwdEdit3.setText(pw);
            m_pwdEdit3.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        } else if (m_pwdEdit4 != null && m_pwdEdit4.getText().toString().isEmpty() == true) {

            m_pwdEdit4.setText(pw);
            m_pwdEdit4.setImeOptions(EditorInfo.IME_ACTION_DONE);

        }
    }

    /**
     * Backspace for the clear key: scanning from field 4 down to 1, it empties only the last
     * non-empty field, so "3","8","5","" becomes "3","8","","". With all fields empty nothing
     * changes. Unlike removePassWord, it removes a single digit.
     */
    private void removePassWoard() {
        // 비밀번호 지우기
        if (m_pwdEdit4 != null && m_pwdEdit4.getText().toString().isEmpty() == false) {

            m_pwdEdit4.setText("");
            m_pwdEdit4.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);

        } else if (m_pwdEdit3 != null && m_pwdEdit3.getText().toString().isEmpty() == false) {

            m_pwdEdit3.setText("");
            m_pwdEdit3.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);
        } else if (m_pwdEdit2 != null && m_pwdEdit2.getText().toString().isEmpty() == false) {

            m_pwdEdit2.setText("");
            m_pwdEdit2.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);

        } else if (m_pwdEdit1 != null && m_pwdEdit1.getText().toString().isEmpty() == false) {

            m_pwdEdit1.setText("");
            m_pwdEdit1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch matches one button id; an id not listed here falls through with no effect.
        int id = v.getId();
        if (id == R.id.crm_setting_admin_login_btn_1) {//1번 버튼


            setPassWord("1");

        } else if (id == R.id.crm_setting_admin_login_btn_2) {//2번 버튼

            setPassWord("2");

        } else if (id == R.id.crm_setting_admin_login_btn_3) {//3번 버튼

            setPassWord("3");

        } else if (id == R.id.crm_setting_admin_login_btn_4) {//4번 버튼

            setPassWord("4");

        } else if (id == R.id.crm_setting_admin_login_btn_5) {//5번 버튼

            setPassWord("5");

        } else if (id == R.id.crm_setting_admin_login_btn_6) {//6번 버튼

            setPassWord("6");

        } else if (id == R.id.crm_setting_admin_login_btn_7) {//7번 버튼

            setPassWord("7");

        } else if (id == R.id.crm_setting_admin_login_btn_8) {//8번 버튼

            setPassWord("8");

        } else if (id == R.id.crm_setting_admin_login_btn_9) {//9번 버튼

            setPassWord("9");

        } else if (id == R.id.crm_setting_admin_login_btn_0) {//0번 버튼

            setPassWord("0");

        } else if (id == R.id.crm_setting_admin_login_btn_clear) {//비밀번호 제거

            removePassWoard();

        } else if (id == R.id.crm_setting_admin_login_btn_cancel) {//취소버튼 이벤트

            finishPage();

        } else if (id == R.id.crm_setting_admin_login_btn_ok) {//확인 버튼눌렀을 때

            // Fields are joined in order 1 to 4, and a null field adds nothing. A partial entry
            // such as "12" is compared as the two-character string "12" and matches only if the
            // stored value is exactly "12".
            String inputpassword = "";

            if (m_pwdEdit1 != null) {
                String passward = m_pwdEdit1.getText().toString();
                inputpassword += passward;
            }

            if (m_pwdEdit2 != null) {
                String passward = m_pwdEdit2.getText().toString();
                inputpassword += passward;
            }

            if (m_pwdEdit3 != null) {
                String passward = m_pwdEdit3.getText().toString();
                inputpassword += passward;
            }

            if (m_pwdEdit4 != null) {
                String passward = m_pwdEdit4.getText().toString();
                inputpassword += passward;
            }


            // On a match, pushPage runs before finishPage. The result handed back to this page's
            // caller is RESULT_CANCELED even on success.
            if (TextUtils.isEmpty(m_password) == false && m_password.equals(inputpassword) == true) {

                //환경설정 페이지 이동
                pushPage(CrmSettingPage.class);
                setResult(RESULT_CANCELED);
                finishPage();
            } else {

                // On a mismatch the error box is shown and all four fields are cleared, with focus
                // put back on the first field for a new attempt.
                String title = getResources().getString(R.string.str_crm_setting_admin_login_dialog_title);
                String msg = getResources().getString(R.string.str_crm_setting_admin_login_error_content);

                showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK, title, msg, "확인", null, 0);
                removePassWord();
            }

        }

    }

    @Override
    protected void initAddView() {

    }


    /**
     * Wipes all four fields at once and requests focus on the first one. onClick uses it after a
     * failed OK check, while the clear key uses removePassWoard instead.
     */
    public void removePassWord() {

        if (m_pwdEdit1 != null) {
            m_pwdEdit1.setText("");
            m_pwdEdit1.requestFocus();
        }

        if (m_pwdEdit2 != null) {
            m_pwdEdit2.setText("");
        }

        if (m_pwdEdit3 != null) {
            m_pwdEdit3.setText("");
        }

        if (m_pwdEdit4 != null) {
            m_pwdEdit4.setText("");
        }
    }
}
