/*
 * Shows a logout confirmation dialog with an ID line and a nickname line, filled from the base
 * class fields m_strMessage and m_strSubMessage. After construction, uiDrawMsgBox must run to bind
 * the views and attach this class as the click handler. onClick then closes with 0 for the confirm
 * button, or with 1 for the cancel button or the exit icon.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

/**
 * 로그아웃 창을 선언한다
 */
public class LogoutPopup extends AbstractDialog implements View.OnClickListener{
    /* 제목 */
    private FontTextView m_tvTitle = null;

    /* 기본정보 */
    private FontTextView m_tvID = null; //아이디
    private FontTextView m_tvNname = null; // 닉네임
    private Button m_btLogin = null;
    private Button m_btCancel = null;
    private ImageButton m_btExit = null;

    /**
     * Purpose: 로그아웃 화면의 생성자이다.<br>
     *
     * @param context - context
     * @param hdlr    - 콜백함수(obtect)
     */
    public LogoutPopup(Context context, IMsgBoxListener hdlr) {
        super(context, 16);

        Trace.Debug("++ LogoutPopup.LogoutPopup()");

        this.setContentView(R.layout.dlg_comm_logout);

        this.m_Context	= context;
        this.m_dlListener = hdlr;
    }

    /**
     * Purpose: dialog show 함수이다.<br>
     */
    @Override
    public void uiDrawMsgBox() {
        // The base drawing runs first, and only then are this layout's views looked up and filled.
        super.uiDrawMsgBox();

        Trace.Debug("++ LogoutPopup.uiDrawMsgBox()");

        this.m_tvID 		= (FontTextView)findViewById(R.id.DLG_TV_ID); //아이디
        this.m_tvNname 	= (FontTextView)findViewById(R.id.DLG_TV_NAME); //닉네임

        this.m_btLogin = (Button)findViewById(R.id.DLG_BT_YES); //확인버튼 연결
        this.m_btCancel = (Button)findViewById(R.id.DLG_BT_NO); //취소버튼 연결
        this.m_btExit = (ImageButton)findViewById(R.id.DLG_IB_EXIT); //닫기버튼 연결


        //이벤트 연결
        this.m_btLogin.setOnClickListener(this);
        // All three buttons share this one handler, which tells them apart by view id.
        this.m_btCancel.setOnClickListener(this);
        this.m_btExit.setOnClickListener(this);


        this.m_tvTitle = (FontTextView)findViewById(R.id.DLG_TV_TITLE);

        if(this.m_tvTitle != null) {
            this.m_tvTitle.setText(this.m_strTitle);
        }

        // Each value gets a leading space; if a message is null, string concatenation shows it as
        // " null".
        this.m_tvID.setText(" " + this.m_strMessage);
        this.m_tvNname.setText(" " + this.m_strSubMessage);
    }
    /**
     * Purpose: 클릭 이벤트 처리 함수이다.<br>
     * Input Parameter: View - 클릭된 View<br>
     */
    @Override
    public void onClick(View v){
        Trace.Debug("++ LogoutPopup.onClick()");

        if(v.getId() == R.id.DLG_BT_YES){
            this.close(0);
        }else if(v.getId() == R.id.DLG_IB_EXIT || v.getId() == R.id.DLG_BT_NO){
            // Cancel and exit share result code 1, so the listener cannot tell which one closed
            // the dialog.
            this.close(1);
        }
    }
}
