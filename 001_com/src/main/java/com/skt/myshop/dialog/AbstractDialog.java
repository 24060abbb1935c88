/*
 * Base class for the app's message-box dialogs. It sets up a transparent, untitled, dimmed window
 * and holds the texts, ID and listener that subclasses fill in. When the dialog closes, it
 * delivers one result through IMsgBoxListener. Subclasses build their content, set values with the
 * setters, then show it; uiDrawMsgBox can schedule an automatic close(0) after m_nAutoCloseTime
 * milliseconds. The back key maps the message-box ID to a result code. close(int, String)
 * dismisses the window, passes ID, result, text, selected index and tag to the listener, then
 * drops the listener so the result goes out only once.
 */
package com.skt.myshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;

public abstract class AbstractDialog extends Dialog {
    protected Context m_Context = null;
    /**
     * Created only in uiDrawMsgBox, and only when an auto-close time is set; later calls reuse it.
     */
    private Handler m_hdlrAutoClose = null;
    /**
     * Object passed to the listener as the last argument of onMsgBoxResult, letting subclasses
     * return structured data.
     */
    private Object m_objTag = null;

    /**
     * 메시지박스 ID
     */
    protected int m_nMsgBoxID = 0;
    /**
     * 메시지박스 Auto Close 시간
     */
    protected int m_nAutoCloseTime = 0;
    /**
     * Dialog Type
     */
    protected int m_nDialogType = 1;

    /**
     * 메시지박스 제목
     */
    protected String m_strTitle = "";

    /**
     * 메시지 내용
     */
    protected String m_strMessage = "";

    /**
     * 서브 메시지 영역
     */
    protected String m_strSubMessage = "";

    /**
     * 업데이트 건수 영역
     */
    protected String m_strUpdateCnt = "";

    /**
     * OK 버튼 텍스트
     */
    protected String m_btOKText = "";

    /**
     * 취소버튼 텍스트
     */
    protected String m_btCanacText = "";

    /**
     * AbstractDialog 결과를 넘겨주기 위한 리스너
     */
    protected IMsgBoxListener m_dlListener = null;

    /**
     * AbstractDialog Return Code
     */
    protected int m_nResultCode = -1;

    /**
     * 선택된 아이템의 인덱스(콤보박스 타입의 메시지박스에서 사용)
     */
    protected int m_nSelectItemIndex = -1;

    /**
     * 수신된 입력값 반환
     */
    protected String m_strReturnValue = "";

    /**
     * 결과 전달 여부 (자동 닫힘 시 중복 처리 방지용 플래그)
     */
    private boolean m_bCheckResult = false;

    /**
     * The "what" value of the delayed auto-close message, so removeMessages cancels only that
     * pending close.
     */
    private final static int MSGBOX_AUTOCLOSE_HANDLER_ID = 1;

    /**
     * Passes -1 so init leaves the window's soft-input mode untouched.
     */
    protected AbstractDialog(Context context) {
        super(context);
        init(-1);
    }

    /**
     * Any non-negative value is ORed with SOFT_INPUT_STATE_HIDDEN and applied as the window's
     * soft-input mode.
     */
    protected AbstractDialog(Context context, int softInpuMode) {
        super(context);
        init(softInpuMode);
    }


    /**
     * Runs from the constructor, before any subclass calls setContentView; Window.requestFeature
     * throws once content has been set, so this order must be kept.
     */
    private void init(int softInpuMode) {
        Window window = getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // Fullscreen plus in-screen layout lets the window cover the whole display, and DIM_BEHIND
        // with dimAmount 0.4 darkens what lies under the dialog by 40 percent.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.4f;
        window.setAttributes(params);

        if (softInpuMode >= 0) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | softInpuMode);
        }

        // Touches outside are ignored, so the dialog closes only through its own controls, the
        // back key or auto-close.
        this.setCanceledOnTouchOutside(false);
        m_bCheckResult = false;

    }

    /**
     * 메시지박스 ID 설정
     *
     * @param nMsgBoxID 메시지박스 ID
     */
    public void setMsgBoxID(int nMsgBoxID) {
        m_nMsgBoxID = nMsgBoxID;
    }

    /**
     * 메시지박스 결과를 넘겨주기 위한 리스너 설정
     */
    public void setOnDialogResultListener(IMsgBoxListener dlListener) {
        m_dlListener = dlListener;
    }

    /**
     * dialog 가로 폭 설정
     *
     * @param width 가로 폭
     */
    public void setWidth(int width) {
        // Works only after the content view is set and contains LL_DIALOG_MAIN_CONTAINER inside a
        // LinearLayout; otherwise findViewById returns null or the cast of its layout params
        // fails.
        RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.LL_DIALOG_MAIN_CONTAINER);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlMain.getLayoutParams();

        lp.width = width;

        rlMain.setLayoutParams(lp);
    }

    /**
     * 메시지박스 ID 획득
     *
     * @return 메시지박스 ID
     */
    public int getMsgBoxID() {
        return m_nMsgBoxID;
    }

    /**
     * 메시지박스 Auto Close 시간 설정
     */
    public void setMsgBoxAutoClose(int nCloseTime) {
        m_nAutoCloseTime = nCloseTime;
    }

    /**
     * 메시지박스 표시 처리 (Auto Close 시간이 있으면 자동 닫힘 예약)
     */
    public void uiDrawMsgBox() {
        // Resets the delivered flag and cancels any pending auto-close first, so calling this
        // again restarts the timer instead of queuing a second close.
        Trace.Debug("++ AbstractPage.uiDrawMsgBox()");
        m_bCheckResult = false;
        if (m_hdlrAutoClose != null) {
            m_hdlrAutoClose.removeMessages(MSGBOX_AUTOCLOSE_HANDLER_ID);
        }

        if (m_nAutoCloseTime > 0) {
            if (m_hdlrAutoClose == null) {
                // A Handler built with no Looper argument binds to the calling thread's looper, so
                // this must run on a thread that has one, normally the UI thread.
                m_hdlrAutoClose = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MSGBOX_AUTOCLOSE_HANDLER_ID:
                                // Skips the auto-close when close has already delivered a result
                                // to the listener, avoiding a second callback.
                                if (m_bCheckResult != true) {
                                    close(0);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
            }

            // 지정된 시간(ms) 이후 자동 Close 이벤트 호출
            m_hdlrAutoClose.sendEmptyMessageDelayed(MSGBOX_AUTOCLOSE_HANDLER_ID, m_nAutoCloseTime);
        }

        Trace.Debug("-- AbstractPage.uiDrawMsgBox()");
    }

    public void setTitleText(String strTitle) {
        m_strTitle = strTitle;
    }

    public void setMessage(String strMessage) {
        m_strMessage = strMessage;
    }

    public void setSubMessage(String strMessage) {
        m_strSubMessage = strMessage;
    }

    public void setUpdateCnt(String strUpdateCnt) {
        m_strUpdateCnt = strUpdateCnt;
    }

    public void setLeftOKBtnText(String strOkBtText) {
        m_btOKText = strOkBtText;
    }

    public void setRightCancleBtnText(String strOkBtText) {
        m_btCanacText = strOkBtText;
    }

    public void setTag(Object obj) {
        m_objTag = obj;
    }

    @Override
    public void show() {
        Trace.Debug("++ AbstractPage.show()");

        // Exceptions from Dialog.show, such as when the owning window is no longer valid, go to
        // CrashErrorReporter instead of crashing the app.
        try {
            super.show();
        } catch (Exception e) {
            CrashErrorReporter.getInstance().assertLog(e);
        }

        Trace.Debug("-- AbstractPage.show()");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key: IDs in the list below return false at once, so the dialog stays open and
        // super.onKeyUp is skipped. Any other ID closes with a code chosen by ID: 1 for network
        // disconnect, RESULT_CRM_CLOSE for CRM customer search, -1 otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) // 백버튼이면
        {
            /** 백버튼 처리하지 않는 message **/
            if (m_nMsgBoxID == IUiConstants.MSGBOX_ID_QUIT ||
                    m_nMsgBoxID == IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP ||
                    m_nMsgBoxID == IUiConstants.MSGBOX_ID_LOCK ||
                    m_nMsgBoxID == IUiConstants.MSGBOX_ID_LOADING_POPUP ||
                    m_nMsgBoxID == IUiConstants.MSGBOX_ID_FULLSCREEN_LOADING ||
                    m_nMsgBoxID == IUiConstants.MSGBOX_ID_COMPLETE_RECALCULATE

                    ) {
                return false;
            }

            if (m_nMsgBoxID == IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT) {
                close(1);
            } else if (m_nMsgBoxID == IUiConstants.MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM) {
                close(IUiConstants.RESULT_CRM_CLOSE);
            } else {
                close(-1);
            }
        }

        // Reached after closing too, so the base Dialog still handles the key-up.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Dismisses without calling the listener or setting the delivered flag; used by cancel paths
     * that return no result.
     */
    public void close() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Trace.Debug("-- AbstractPage.close()");
    }

    /**
     * Uses m_strReturnValue as the text, which stays an empty string unless a subclass sets it.
     */
    public void close(int nResult) {
        close(nResult, m_strReturnValue);
    }

    public void close(int nResult, String strText) {
        Trace.Debug("++ close( nResult = %d, strText = %s )", nResult, strText);
        Trace.Debug(">> m_dlListener = " + m_dlListener);

        try {
            // Dismisses before notifying, so the listener runs with this window already gone and
            // can open another dialog.
            dismiss();

            // Only the first close that finds a listener notifies it. The flag is set before the
            // callback, so a later auto-close message sees the result as delivered. Clearing the
            // listener afterwards makes any further close only dismiss.
            if (m_dlListener != null) {
                m_bCheckResult = true;
                // 결과를 반환한다.
                m_dlListener.onMsgBoxResult(m_nMsgBoxID, nResult, strText, m_nSelectItemIndex, m_objTag);

                // 리스너를 지운다.
                m_dlListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Trace.Debug("-- AbstractPage.close()");
    }
}
