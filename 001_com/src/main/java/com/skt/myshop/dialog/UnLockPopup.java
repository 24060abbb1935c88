/*
 * Unlock dialog that asks for a password and reports the outcome to its listener through close.
 * The constructor picks the layout and an optional type. uiDrawMsgBox binds the views and fills
 * the title, the read-only ID field and the info line from the inherited message fields. The
 * confirm button runs sendResult, which checks the input against one of three sources chosen by
 * the type and the stored settings: the owner account password, a configured lock password, or the
 * saved login password together with the shown ID. Success closes with 0 and RES_TYPE_SUCCESS,
 * while a wrong entry shows a toast, clears the field and keeps the dialog open.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetOwnerUsr;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.util.UIUtility;

public class UnLockPopup extends AbstractDialog implements View.OnClickListener
{
    /**
     * Tags passed as the second argument of close(0, ...) so the listener can tell a normal unlock
     * from a hidden-menu request.
     */
    public static final String RES_TYPE_SUCCESS = "TS";
    public static final String RES_TYPE_FAIL = "TF";
    public static final String RES_TYPE_HIDDEN = "TH";

    /**
     * Set only by the three-argument constructor and stays 9 with the two-argument one. Value 10
     * hides the ID row and checks the owner account, and both 10 and 20 treat the hidden-menu
     * keyword as an ordinary password.
     */
    private int m_nType = 9;

    // dialog
    private FontTextView m_tvTitle = null;
    private FontTextView m_tvInfom = null;
    private EditText m_etCurtureID = null;
    private EditText m_etCurturePass = null;
    private Button m_btLogin = null;
    private Button m_btCancel = null;
    private ImageButton m_btExit = null;
    private LinearLayout m_llIdLayout = null;

    /**
     * UnLockPopup 클래스 생성자
     *
     * @param context
     * @param hdlr
     */
    public UnLockPopup(Context context, IMsgBoxListener hdlr)
    {
        super(context, 16);

        Trace.Debug("++ LoginPopup.LoginPopup()");

        setContentView(R.layout.dlg_comm_setlock_unlock);

        m_Context = context;
        m_dlListener = hdlr;
    }

    /**
     * UnLockPopup 클래스 생성자
     *
     * @param context
     * @param hdlr
     * @param nType
     */
    public UnLockPopup(Context context, IMsgBoxListener hdlr, int nType)
    {
        super(context, 16);

        Trace.Debug("++ LoginPopup.LoginPopup()");

        setContentView(R.layout.dlg_comm_setlock_unlock);

        m_Context = context;
        m_dlListener = hdlr;
        m_nType = nType;
    }


    @Override
    public void uiDrawMsgBox()
    {
        super.uiDrawMsgBox();

        Trace.Debug("++ LoginPopup.uiDrawMsgBox()");

        m_llIdLayout = findViewById(R.id.DLG_LL_CULTURE_LOGIN_ID_LAYOUT);

        m_etCurturePass = findViewById(R.id.DLG_ET_CULTURE_LOGIN_PW);

        m_btLogin = findViewById(R.id.DLG_BT_YES);
        m_btCancel = findViewById(R.id.DLG_BT_NO);

        m_btExit = findViewById(R.id.DLG_IB_EXIT);

        // All three buttons route to onClick, which decides between validating and closing.
        m_btLogin.setOnClickListener(this);
        m_btCancel.setOnClickListener(this);
        m_btExit.setOnClickListener(this);

        m_tvTitle = findViewById(R.id.DLG_TV_TITLE);

        if (!UtilStr.isEmpty(m_strTitle))
        {
            m_tvTitle.setText(m_strTitle);
        }
        else
        {
            m_tvTitle.setText(m_Context.getString(R.string.str_dlg_lock));
        }

        // The ID field is disabled and shows m_strMessage, so the caller supplies the account ID
        // that the fallback check in sendResult reads back from this field.
        m_etCurtureID = findViewById(R.id.DLG_ET_CULTURE_LOGIN_ID);
        m_etCurtureID.setEnabled(false);
        if (!UtilStr.isEmpty(m_strMessage))
        {
            m_etCurtureID.setText(m_strMessage);
        }

        m_tvInfom = findViewById(R.id.TV_LOGIN_INFORM);

        // The info line takes no space when no sub message was set.
        if (!UtilStr.isEmpty(m_strSubMessage))
        {
            m_tvInfom.setText(m_strSubMessage);
        }
        else
        {
            m_tvInfom.setVisibility(View.GONE);
        }

        // Type 10 takes the ID from the stored owner record instead, so the ID row is not shown.
        if (m_nType == 10)
        {
            m_llIdLayout.setVisibility(View.GONE);
        }

    }


    /**
     * UI Event 처리 함수
     *
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        Trace.Debug("++ LoginPopup.onClick()");

        // Confirm only closes when a check passes. Cancel and the X button both close with 1, and
        // any other view closes with -1.
        if (v.getId() == R.id.DLG_BT_YES)
        {
            sendResult();
        }
        else if ((v.getId() == R.id.DLG_IB_EXIT) || (v.getId() == R.id.DLG_BT_NO))
        {
            close(1);
        }
        else
        {
            close(-1);
        }
    }


    /**
     * listener 에게 결과 전송 함수
     */
    private void sendResult()
    {
        String strDecPW, strEncPW, strID;
        String strSettingPw = "";

        // 잠금 비밀번호가 있는 경우
        if (DStorePos.getInstance(m_Context) != null)
        {
            strSettingPw = DStorePos.getInstance(m_Context).getDspLockPw();
        }
        strDecPW = m_etCurturePass.getText().toString();

        // 비밀번호 입력 체크 처리
        if (UtilStr.isEmpty(strDecPW))
        {
            UIUtility.showToast(m_Context, m_Context.getString(R.string.str_login_empty_pw) , Toast.LENGTH_SHORT);
            m_etCurturePass.setText("");

            // 히든 메뉴 호출 처리
        }
        else if ("#showhidden#".equals(strDecPW) && (m_nType != 20)
                && (m_nType != 10))
        {
            close(0, RES_TYPE_HIDDEN);
        }
        else
        // 사장님 실제 PASSWORD 입력
        {

            // 사장님 계정 비밀번호로 확인
            if (m_nType == 10)
            {
                // The owner record is loaded synchronously with execute(), and its ID and
                // encrypted password feed isEqualsPW instead of the on-screen ID.
                DUsr ownerInfo = new DbReqGetOwnerUsr(m_Context, 0, null).execute();

                if (isEqualsPW(ownerInfo.getUsrId(), strDecPW, ownerInfo.getEncUsrPw()))
                {
                    close(0, RES_TYPE_SUCCESS);
                }
                else
                {
                    UIUtility.showToast(m_Context, m_Context.getString(R.string.str_login_wrong_pw) , Toast.LENGTH_SHORT);
                    m_etCurturePass.setText("");

                }
            }
            // 이후 기본 처리
            else if (!UtilStr.isEmpty(strSettingPw))
            {
                // 잠금 비밀번호로 비교
                if (strSettingPw.equalsIgnoreCase(strDecPW))
                {
                    close(0, RES_TYPE_SUCCESS);
                }
                else
                {
                    UIUtility.showToast(m_Context, m_Context.getString(R.string.str_login_wrong_pw), Toast.LENGTH_SHORT);
                    m_etCurturePass.setText("");
                }

            }
            // 저장된 로그인 비밀번호로 비교
            else
            {

                // Uses the ID shown in the disabled field and the encrypted password kept under
                // LOGIN_PASSWORD in the app settings.
                strID = m_etCurtureID.getText().toString();
                strEncPW = DbConfig.AppInfo.getString(m_Context, "LOGIN_PASSWORD");

                // 입력받은 비밀번호와 얻어온 비밀번호가 동일한지 체크하여 완료 처리
                if (isEqualsPW(strID, strDecPW, strEncPW))
                {
                    close(0, RES_TYPE_SUCCESS);
                }
                else
                {
                    UIUtility.showToast(m_Context, m_Context.getString(R.string.str_login_wrong_pw) , Toast.LENGTH_SHORT);
                    m_etCurturePass.setText("");
                }
            }

        }
    }

    /**
     * 비밀번호 비교 처리
     *
     * @param strID
     * @param strDecPW
     * @param strEncPW
     * @return
     */
    private boolean isEqualsPW(String strID, String strDecPW, String strEncPW)
    {
        boolean isEquals = false;
        Trace.Debug(">> MainPage.isEqualsPW()");

        // The store group ID is passed along with the account ID, the typed plain password and the
        // stored encrypted one, and the result is only logged before being returned.
        isEquals = CipherUtils.isEqualsPassword(DStore.getInstance(m_Context).getStoreGrpId(), strID, strDecPW, strEncPW);

        Trace.Debug("-- return isEquals = [%s]", isEquals);
        return isEquals;
    }

}
