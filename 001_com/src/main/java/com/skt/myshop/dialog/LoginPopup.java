package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

/**
 * 로그인 창을 선언한다
 */
public class LoginPopup extends AbstractDialog implements View.OnClickListener{
    // Type of login popup
    public static final int TYPE_LOGIN = 1000;
    // Login popup without auto login
    public static final int TYPE_NOT_SUPPORT_AUTO_LOGIN = 1001;

    /**
     * Stays TYPE_LOGIN unless the three-argument constructor sets it. Only
     * TYPE_NOT_SUPPORT_AUTO_LOGIN changes behaviour.
     */
    private int m_nType = TYPE_LOGIN;

    /* 제목 */
    private FontTextView m_tvTitle = null;

    /* 기본정보 */
    private EditTextEx m_etDomain = null; // ID for domain
    private EditTextEx m_etCurtureID = null; // ID for culture world
    private EditTextEx m_etCurturePass = null; // PW for culture world
    private Button m_btLogin = null; // Login button
    private ImageButton m_btExit = null; // Exit button
    private CheckBox m_cbLogin = null;
    private FontTextView m_tvInfo = null;
    private FontButton m_btFindPW = null;

    /* 비밀번호 찾기 화면*/
    private FindPwDialog m_dlgFindPW = null;

    /**
     * Purpose: 로그인 화면의 생성자이다.<br>
     *
     * @param context - context
     * @param hdlr    - 콜백함수(obtect)
     */
    public LoginPopup(Context context, IMsgBoxListener hdlr) {
        super(context, 16);

        Trace.Debug("++ LoginPopup.LoginPopup()");

        this.setContentView(R.layout.dlg_comm_login);

        this.m_Context	= context;
        this.m_dlListener = hdlr;
    }

    /**
     * Purpose: 로그인 화면의 생성자이다.<br>
     *
     * @param context - context
     * @param hdlr    - 콜백함수(obtect)
     * @param nType   - login type
     */
    public LoginPopup(Context context, IMsgBoxListener hdlr, int nType) {
        super(context, 16);

        Trace.Debug("++ LoginPopup.LoginPopup()");

        this.setContentView(R.layout.dlg_comm_login);

        this.m_Context	= context;
        this.m_dlListener = hdlr;
        this.m_nType = nType;
    }

    /**
     * Purpose: dialog show 함수이다.<br>
     */
    @Override
    public void uiDrawMsgBox() {
        super.uiDrawMsgBox();

        Trace.Debug("++ LoginPopup.uiDrawMsgBox()");

        //기본정보 도메인
        this.m_etDomain = (EditTextEx)findViewById(R.id.DLG_ET_CULTURE_LOGIN_DOMAIN);

        //기본정보 아이디
        this.m_etCurtureID = (EditTextEx)findViewById(R.id.DLG_ET_CULTURE_LOGIN_ID);
        // The ID field gets focus by default. When saved credentials are loaded below, focus moves
        // to the password.
        m_etCurtureID.requestFocus();
        //기본정보 비밀번호
        this.m_etCurturePass = (EditTextEx)findViewById(R.id.DLG_ET_CULTURE_LOGIN_PW);
        //기본정보 로그인시 아이디 저장
        this.m_cbLogin = (CheckBox)findViewById(R.id.DLG_CB_LOGIN_SAVE_ID_CHECK);
        //버튼 yes
        this.m_btLogin = (Button)findViewById(R.id.DLG_BT_YES);
        //버튼 no
        this.m_btExit = (ImageButton)findViewById(R.id.DLG_IB_EXIT);
        // 비밀번호 찾기
        m_btFindPW = (FontButton)findViewById(R.id.DLG_BT_LOGIN_FIND_PW);
        m_tvInfo = (FontTextView)findViewById(R.id.TV_LOGIN_INFORM);

        //이벤트 연결
        this.m_btLogin.setOnClickListener(this); // login
        this.m_btExit.setOnClickListener(this); // cancel
        this.m_btFindPW.setOnClickListener(this); // find password

        this.m_tvTitle = (FontTextView)findViewById(R.id.DLG_TV_TITLE);
        if(this.m_tvTitle != null) {
            this.m_tvTitle.setText(this.m_strTitle);
        }
        // set default domain
        m_etDomain.setText(m_strMessage);

        // toggle check box when its label is clicked
        findViewById(R.id.DLG_TV_LOGIN_SAVE_ID_CHECK_TEXT).setOnClickListener(this);

        // if auto login is not supported
        if (this.m_nType == LoginPopup.TYPE_NOT_SUPPORT_AUTO_LOGIN) {
            // make hide id save area
            findViewById(R.id.DLG_LL_LOGIN_SAVE_ID_CHECKBOX_AREA).setVisibility(View.GONE);
        } else {
            // ID save / auto login
            this.m_cbLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The preference is written on every toggle. Unchecking also clears the saved
                    // ID and password to empty strings.
                    DbConfig.AppInfo.setBoolean(
                            m_Context,
                            "IS_AUTO_LOGIN",
                            isChecked);

                    if (isChecked == false) {
                        DbConfig.AppInfo.setString(m_Context,
                                "LOGIN_SAVE_ID",
                                "");
                        DbConfig.AppInfo.setString(m_Context,
                                "LOGIN_SAVE_PW",
                                "");
                    }

                }
            });

            // read auto login
            boolean isChecked = DbConfig.AppInfo.getBoolean(m_Context, "IS_AUTO_LOGIN");

            // If true, it need for auto login
            // Then Get ID and PW
            if (isChecked) {
                // The saved password is stored encoded and decoded with CipherUtils.decodeAES256
                // before it is shown.
                String strUserID = DbConfig.AppInfo.getString(
                        m_Context,
                        "LOGIN_SAVE_ID");
                String strUserPW = DbConfig.AppInfo.getString(
                        m_Context,
                        "LOGIN_SAVE_PW");
                // decrypt
                m_etCurtureID.setText(strUserID);
                m_etCurturePass.setText(CipherUtils.decodeAES256(strUserPW));

                m_etCurturePass.requestFocus();
            }

            // This runs after the listener is attached, so a change from the layout's initial
            // state fires the listener and rewrites the stored values.
            m_cbLogin.setChecked(isChecked);
        }
    }
    /**
     * Purpose: 클릭 이벤트 처리 함수이다.<br>
     * Input Parameter: View - 클릭된 View<br>
     */
    @Override
    public void onClick(View v){
        Trace.Debug("++ LoginPopup.onClick()");

        // Both fields are read on every click, including clicks that don't use them.
        String strId = m_etCurtureID.getText().toString();
        String strPassword = m_etCurturePass.getText().toString();

        if(v.getId() == R.id.DLG_BT_YES){
            // The result is the ID and password joined by one slash. For example, "user" and "pw1"
            // give "user/pw1".
            this.m_strReturnValue = strId + "/" + strPassword;
            this.close(0, m_strReturnValue);
        }
        else if (v.getId() == R.id.DLG_IB_EXIT) {
            this.close(-1);
        }
        else if (v.getId() == R.id.DLG_TV_LOGIN_SAVE_ID_CHECK_TEXT) {
            m_cbLogin.setChecked(!m_cbLogin.isChecked());
        }
        else if(v.getId() == R.id.DLG_BT_LOGIN_FIND_PW){
            // release previous dialog
            if (m_dlgFindPW != null) {
                // Any find-password dialog still open is closed first, so at most one exists.
                m_dlgFindPW.close();
                m_dlgFindPW = null;
            }

            m_dlgFindPW = new FindPwDialog(m_Context);
            m_dlgFindPW.uiDrawMsgBox();
            m_dlgFindPW.show();
        }
    }

    /**
     * Dismiss.
     *
     * Purpose: LoginPopup 종료
     */
    @Override
    public void dismiss() {

        // The child find-password dialog is closed together with this popup so it doesn't stay on
        // screen after it.
        if (m_dlgFindPW != null) {
            m_dlgFindPW.close();
            m_dlgFindPW = null;
        }

        super.dismiss();
    }
}
