/*
 * Yes/no confirmation dialog built on the shared normal layout. uiDrawMsgBox shows the yes/no
 * button row, fills the title, message and optional sub message from the inherited fields, and
 * applies any custom button labels. onClick maps the tapped control to a result code and hands it
 * to close.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

/**
 * 업그레이드 확인 다이얼로그 UI 처리 클래스
 */
public class UpgradeConfirmPopup extends AbstractDialog implements View.OnClickListener
{
    /**
     * UpgradeConfirmPopup 클래스 생성자
     *
     *
     * @param context 다이얼로그 호출 컨텍스트
     * @param hdlr 이벤트 처리를 위한 Handler
     */
    public UpgradeConfirmPopup(Context context, IMsgBoxListener hdlr)
    {

        super(context);

        setContentView(R.layout.dlg_comm_normal);

        m_Context = context;
        m_dlListener = hdlr;
    }

    /**
     * UI 구현 오버라이드 함수
     *
     */
    @Override
    public void uiDrawMsgBox()
    {

        Trace.Debug("++ UpgradeConfirmPopup.uiDrawMsgBox()");

        // The layout holds both an OK-only row and a yes/no row, so one row is hidden and the
        // other is shown.
        findViewById(R.id.DLG_LL_TYPE_OK).setVisibility(View.GONE);
        findViewById(R.id.DLG_LL_TYPE_YESNO).setVisibility(View.VISIBLE);

        FontTextView tvTitle = findViewById(R.id.DLG_TV_TITLE);
        if (tvTitle != null)
            tvTitle.setText(m_strTitle);

        FontTextView tvDescription = findViewById(R.id.DLG_TV_CONTENT);
        if (tvDescription != null)
            tvDescription.setText(m_strMessage);
        FontTextView tvSubDescription = findViewById(R.id.DLG_TV_SUB_CONTENT);
        if (tvSubDescription != null)
        {
            // The sub content is shown only for a non-null, non-empty string. Otherwise it is set
            // to GONE so it leaves no blank gap.
            if (m_strSubMessage != null && !m_strSubMessage.equals(""))
            {
                tvSubDescription.setVisibility(View.VISIBLE);
                tvSubDescription.setText(m_strSubMessage);
            }
            else
            {
                tvSubDescription.setVisibility(View.GONE);
            }
        }


        // X 버튼
        View btn = findViewById(R.id.DLG_IB_EXIT);
        btn.setOnClickListener(this);

        // OK 버튼
        btn = findViewById(R.id.DLG_BT_YES);
        btn.setOnClickListener(this);

        // A label is overridden only when one was set and is non-empty, so otherwise the layout's
        // own text stays.
        if (m_btOKText != null && m_btOKText.length() > 0)
            ((Button) btn).setText(m_btOKText);

        // CANCEL 버튼
        btn = findViewById(R.id.DLG_BT_NO);
        btn.setOnClickListener(this);

        if (m_btCanacText != null && m_btCanacText.length() > 0)
            ((Button) btn).setText(m_btCanacText);

        // 상위 클래스 처리 호출
        super.uiDrawMsgBox();
    }

    /**
     * UI Event 처리 함수
     *
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        Trace.Debug("++ CommonPopup.onClick()");
        // X gives 32, yes gives 0, no gives 1, and any other view keeps -1. close is reached on
        // every path, so any click dismisses the dialog.
        int nResult = -1;

        final int nViewId = v.getId();

        if (nViewId == R.id.DLG_IB_EXIT)
        {
            nResult = 32;
        }
        else if (nViewId == R.id.DLG_BT_YES)
        {
            nResult = 0;
        }
        else if (nViewId == R.id.DLG_BT_NO)
        {
            nResult = 1;
        }

        // 부모창에 결과 전달
        close(nResult);
    }

}
