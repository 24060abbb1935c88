/*
 * Shows an SMS certification panel with the used and remaining points and an on-screen number pad.
 * The constructor stores the point strings and inflates the layout at once, so nothing is built
 * unless a page is passed in. Digit taps append to the entry field and the delete key empties it.
 * OK sends the code to the owning CrmCertificationPage only when at least four characters were
 * typed, and the close icon also reports back to that page. resetPassword lets the page empty the
 * field again.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.NumberUtils;
import com.skt.myshop.crm.page.CrmCertificationPage;

public class CrmCertificationView extends CrmBaseView implements View.OnClickListener, View.OnTouchListener {

    /**
     * Raw point strings from the caller, formatted once in init.
     */
    private String      m_strUsePoint = null;
    private String      m_strRemainPoint = null;
    private TextView    m_tvUsePoint = null;
    private TextView    m_tvRemainPoint = null;
    /**
     * Entry field, filled only through the number pad.
     */
    private EditTextEx  m_etSmsCertiNumber = null;
    private ImageView   m_ivCloseBtn = null;

    public CrmCertificationView(AbstractPage context, String usePoint, String remainPoint) {
        m_objPage = context;
        m_strUsePoint = usePoint;
        m_strRemainPoint = remainPoint;

        init();
    }

    private void init() {

        Trace.Debug("++ init()");

        if ( m_objPage != null ) {
            m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; getView supplies the layout params later.
            m_vwMain = m_liInflater.inflate(R.layout.comp_crm_sms_certification, null);

            m_tvUsePoint = (TextView) m_vwMain.findViewById(R.id.use_point_textview);
            // A null or empty amount leaves the text from the layout in place. Otherwise the value
            // goes through NumberUtils.formatToInt into the shared point format string.
            if ( !TextUtils.isEmpty(m_strUsePoint) ) {
                m_tvUsePoint.setText(String.format(m_objPage.getString(R.string.str_crm_member_earn_point_format), NumberUtils.formatToInt(m_strUsePoint)));
            }

            m_tvRemainPoint = (TextView) m_vwMain.findViewById(R.id.remain_point_textview);
            if ( !TextUtils.isEmpty(m_strRemainPoint) ) {
                m_tvRemainPoint.setText(String.format(m_objPage.getString(R.string.str_crm_member_earn_point_format), NumberUtils.formatToInt(m_strRemainPoint)));
            }

            m_ivCloseBtn = (ImageView) m_vwMain.findViewById(R.id.close_btn);
            m_ivCloseBtn.setOnClickListener(this);

            m_etSmsCertiNumber = (EditTextEx) m_vwMain.findViewById(R.id.certi_edittext);
            m_etSmsCertiNumber.setOnTouchListener(this);
            // Non-focusable, so the soft keyboard does not open for this field; digits reach it
            // only through the pad buttons below.
            m_etSmsCertiNumber.setFocusable(false);

            // Certi Buttons
            ((Button) m_vwMain.findViewById(R.id.BTN_1)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_2)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_3)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_4)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_5)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_6)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_7)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_8)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_9)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_0)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_DEL)).setOnClickListener(this);
            ((Button) m_vwMain.findViewById(R.id.BTN_OK)).setOnClickListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn :
                // The page is cast to CrmCertificationPage, so this view must be built with that
                // page type for the close and confirm callbacks to work.
                if ( m_objPage != null ) {
                    ((CrmCertificationPage) m_objPage).onClickCloseBtn();
                }
                break;
            // Certi Buttons
            case R.id.BTN_1:
            case R.id.BTN_2:
            case R.id.BTN_3:
            case R.id.BTN_4:
            case R.id.BTN_5:
            case R.id.BTN_6:
            case R.id.BTN_7:
            case R.id.BTN_8:
            case R.id.BTN_9:
            case R.id.BTN_0:
                // The appended digit comes from the button's tag rather than its label, so each
                // digit button needs a tag set in the layout.
                String strBtnText = ( (Button) v ).getTag().toString();
                if ( m_etSmsCertiNumber != null ) {
                    m_etSmsCertiNumber.append(strBtnText);
                }
                return;
            case R.id.BTN_DEL:
                if ( m_etSmsCertiNumber != null ) {
                    // Delete empties the whole entry rather than removing only the last digit.
                    m_etSmsCertiNumber.setText("");
                }
                return;
            case R.id.BTN_OK:
                checkPassword();
                return;
        }
    }

    private void checkPassword() {

        if ( m_etSmsCertiNumber != null  ) {
            String pw = m_etSmsCertiNumber.getText().toString();
            // A code shorter than four characters, for example "123", only raises a message box
            // and is not sent; "1234" or longer goes on to the page.
            if ( TextUtils.isEmpty(pw) || pw.length() < 4 ) {
                if ( m_objPage != null ) {
                    m_objPage.showMsgBox(
                                    IUiConstants.MSGBOX_ID_NORMAL,
                                    IUiConstants.MSGBOX_TYPE_OK,
                                    m_objPage.getString(R.string.str_crm_btn_confirm),
                                    m_objPage.getString(R.string.str_crm_sms_certi_check_pw),
                                    m_objPage.getString(R.string.str_ok),
                                    null,
                                    0);
                }
            }
            else {
                // Hands the typed code to the page for verification.
                if ( m_objPage != null ) {
                    if ( m_objPage != null ) {
                        ((CrmCertificationPage) m_objPage).onClickConfirm(pw);
                    }
                }
            }
        }
    }

    /**
     * Empties the entry so a new code can be typed from scratch.
     */
    public void resetPassword() {
        if ( m_etSmsCertiNumber != null ) {
            m_etSmsCertiNumber.setText("");
        }
    }
}
