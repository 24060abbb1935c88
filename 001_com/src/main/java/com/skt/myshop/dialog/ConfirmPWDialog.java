/*
 * A password confirmation dialog on the dlg_comm_confirmpw layout, titled from m_strTitle.
 * Pressing DLG_BT_YES returns the typed text as the dialog's string result with code 0. Pressing
 * the exit button closes with -1. The second constructor also records a type, which defaults to
 * TYPE_LOGIN.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

public class ConfirmPWDialog extends AbstractDialog implements View.OnClickListener {

    /**
     * Type values that callers can pass to the three-argument constructor. They are stored in
     * m_nType.
     */
    public final static int TYPE_LOGIN = 1000;
    public final static int TYPE_NOT_SUPPORT_AUTO_LOGIN = 1001;

    private int m_nType = TYPE_LOGIN;

    private FontTextView m_tvTitle = null;
    private EditTextEx m_etCurturePass = null;
    private Button m_btLogin = null;
    private ImageButton m_btExit = null;

    /**
     * @param context
     * @param hdlr
     */
    public ConfirmPWDialog(Context context, IMsgBoxListener hdlr) {
        super(context,16);
        Trace.Debug("++ LoginPopup.LoginPopup()");
        setContentView(R.layout.dlg_comm_confirmpw);
        
        m_Context = context;
        m_dlListener = hdlr;;
    }

    public ConfirmPWDialog(Context context, IMsgBoxListener hdlr, int nType) {
        super(context,16);
        Trace.Debug("++ LoginPopup.LoginPopup()");
        setContentView(R.layout.dlg_comm_confirmpw);

        m_Context = context;
        m_dlListener = hdlr;;

        m_nType = nType;
    }


    @Override
    public void uiDrawMsgBox() {

        // The base drawing runs first here, before this class finds its views and binds listeners.
        super.uiDrawMsgBox();

        Trace.Debug("++ LoginPopup.uiDrawMsgBox()");

        //컴퍼넌넌트 초기화
        m_etCurturePass = (EditTextEx)findViewById(R.id.DLG_ET_CULTURE_LOGIN_PW);

        m_btLogin = (Button)findViewById(R.id.DLG_BT_YES);
        m_btExit = (ImageButton)findViewById(R.id.DLG_IB_EXIT);

        // 버튼에 리스너 등록
        m_btLogin.setOnClickListener(this);
        m_btExit.setOnClickListener(this);

        m_tvTitle = (FontTextView) findViewById(R.id.DLG_TV_TITLE);
        // The null check leaves the layout's title text in place when DLG_TV_TITLE is absent.
        if(m_tvTitle != null){
            m_tvTitle.setText(m_strTitle);
        }

    }


    @Override
    public void onClick(View src) {
        Trace.Debug("++ LoginPopup.onClick()");

        // The text is read for either button, but only the confirm branch uses it.
        String strPassword = m_etCurturePass.getText().toString();

        if (src.getId() == R.id.DLG_BT_YES) {
            // No length check is made, so an empty field is returned as an empty string with code
            // 0.
            m_strReturnValue = strPassword;
            close(0,m_strReturnValue);

        }  else if (src.getId() == R.id.DLG_IB_EXIT) {
            // Exit closes with -1, and no string result is passed.
            close(-1);
        }

    }
}
