package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

/**
 * 잠금 창을 선언한다
 */
public class LockPopup extends AbstractDialog implements View.OnClickListener{
    /* 기본정보 */
    private ImageView m_ivLock = null;

    /**
     * Purpose: 잠금 화면의 생성자이다.<br>
     * @param context - context
     * @param hdlr - 콜백함수(obtect)
     * */
    public LockPopup(Context context, IMsgBoxListener hdlr) {
        super(context);

        this.setContentView(R.layout.dlg_comm_lock);

        this.m_Context	= context;
        this.m_dlListener = hdlr;
    }


    /**
     * Purpose: dialog show 함수이다.<br>
     */
    @Override
    public void uiDrawMsgBox() {
        //잠금 이미지
        this.m_ivLock = (ImageView)findViewById(R.id.IV_LOCK);
        // Only the lock image is wired to this listener.
        m_ivLock.setOnClickListener(this);

        super.uiDrawMsgBox();
    }
    /**
     * Purpose: 클릭 이벤트 처리 함수이다.<br>
     * Input Parameter: View - 클릭된 View<br>
     */
    @Override
    public void onClick(View v){
        Trace.Debug("++ LoginPopup.onClick()");

        // Tapping the lock image closes with 0; any other view routed here closes with -1.
        if (v.getId() == R.id.IV_LOCK) {
            this.close(0);
        } else {
            this.close(-1);
        }
    }
}
