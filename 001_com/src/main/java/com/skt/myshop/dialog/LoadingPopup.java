package com.skt.myshop.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

/**
 * A progress dialog that shows a title, an optional message and a frame animation that starts
 * shortly after drawing.
 */
public class LoadingPopup extends AbstractDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final int MSGBOX_DELAY_HANDLER_ID = 0x00;

    private FontTextView m_tvTitle = null;
    private FontTextView m_tvMessage = null;

    // Image for progress bar
    private ImageView m_ivProgress = null;
    private AnimationDrawable m_adAnimation = null;


    /**
     * Instantiates a new loading popup.
     * Purpose: Constructor
     *
     * @param context the context
     * 		className: Context
     * 		description: context
     * @param hdlr the hdlr
     * 		className: IMsgBoxListener
     * 		description: 리스너
     */
    public LoadingPopup(Context context, IMsgBoxListener hdlr) {
        super(context);
        this.setContentView(R.layout.dlg_comm_progress);

        this.m_Context	= context;
        this.m_dlListener	= hdlr;
    }

    /**
     * 각 컨트롤 값을 설정한다.
     * Purpose: 제목과 메시지를 그리고 진행 애니메이션을 시작한다.
     */
    @Override
    public void uiDrawMsgBox() {
        // Get text views for title and message
        this.m_tvTitle	= (FontTextView)findViewById(R.id.DLG_TV_TITLE);
        this.m_tvMessage	= (FontTextView)findViewById(R.id.DLG_TV_MESSAGE);

        // Set value of title
        if(this.m_tvTitle != null) {
            this.m_tvTitle.setText(this.m_strTitle);
        }
        // Set value of message if need to visible
        if (m_strMessage != null && !m_strMessage.isEmpty()) {
            m_tvMessage.setVisibility(View.VISIBLE);
            this.m_tvMessage.setText(m_strMessage);
        }

        // Prepare image for progress bar
        m_ivProgress = (ImageView)findViewById(R.id.DLG_IV_PROGRESS_BAR);
        // The progress image background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        m_adAnimation = (AnimationDrawable)m_ivProgress.getBackground();

        // This only schedules the start; the animation begins after the delay.
        aniStartProgress();

        super.uiDrawMsgBox();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A list pick closes with result code 0 and the picked position as the selection.
        this.m_nResultCode	= 0;
        this.m_nSelectItemIndex	= position;
        this.close(0);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.DLG_BT_OK) {
            this.close(0);
        }
    }

    /** Handle key and buttons */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Reset animation to the first frame
        if (m_adAnimation != null) {
            // Rewinds to the first frame and drops the reference, so a delayed start that fires
            // afterwards finds null and does nothing.
            m_adAnimation.selectDrawable(0);
            m_adAnimation = null;
        }
        return super.onKeyUp(keyCode, event);
    }

    // Start progress bar
    public void aniStartProgress() {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one. Otherwise the constructor throws, and the catch below swallows
            // it.
            Handler progressHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == MSGBOX_DELAY_HANDLER_ID) {
                        // Method of AnimationDrawable will start animation routine
                        if (m_adAnimation != null)
                            m_adAnimation.start();
                    }
                }
            };
            // Wait 100ms when call message to handler
            progressHandler.sendEmptyMessageDelayed(MSGBOX_DELAY_HANDLER_ID, 100);
        } catch(Exception exp) { exp.printStackTrace(); }
    }
}
