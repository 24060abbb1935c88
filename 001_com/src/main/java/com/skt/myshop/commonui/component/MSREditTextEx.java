/*
 * Separates card reader (MSR) input arriving as key events from ordinary typing, using a mode
 * shared with the MSRFilter installed by setFilters. onKeyPreIme watches digit, enter, equals and
 * back keys and switches the mode. In MODE_CARD the filter swallows typed characters into its
 * card-number buffer, and in MODE_MSR into its command buffer. On enter release the buffers are
 * copied out, the card number is written through MODE_FORCE_INPUT (masked unless masking is off),
 * and the mode returns to MODE_NONE before the completion listener runs.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.util.HomeUtility;

public class MSREditTextEx extends EditTextEx{

    /**
     * MODE_MSR and MODE_CARD make setText do nothing and make the filter swallow input. In
     * MODE_FORCE_INPUT both setText and the filter let text through in full.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_KEYPAD = 1;
    public static final int MODE_MSR = 2;
    public static final int MODE_CARD = 3;
    public static final int MODE_FORCE_INPUT = 4; // MSR Filter 무관하게 setText 설정 모드

    private IMSRCompleteListener m_msrCompletelistener  = null;
    private int                 m_nMode                 = MODE_NONE;
    /**
     * Set on enter release. While the mode is MODE_MSR and this is still false, key presses do not
     * reset the field, so a read in progress is kept.
     */
    private boolean             m_bMSRComplete          = false;
    private boolean             m_bEnableBackKeyReset   = false;
    private IMSRResultListener m_msrlistener             = null;
    private MSRFilter           m_msrFilter             = null;
    private String     m_strSave               = "";
    private String             m_strCardNum            = "";
    private boolean             m_bIsMarsking           = true;



    public MSREditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        Trace.Debug(">> MSREditTextEx.constructor");
    }

    /**
     * Replaces any existing filters with one new MSRFilter and resets the state. Until this is
     * called m_msrFilter is null and enter does not complete a read.
     */
    public void setFilters(IMSRResultListener listener) {
        Trace.Debug(">> MSREditTextEx.setFilters()");
        m_msrlistener           = listener;
        m_nMode                 = MODE_NONE;
        m_strSave               = "";
        m_bMSRComplete          = false;
        m_msrFilter             = new MSRFilter(this, m_nMode);
        super.setFilters(new InputFilter[] { m_msrFilter });
    }

    public void setEnableBackKeyReset(boolean bEnableBackKeyReset){
        m_bEnableBackKeyReset = bEnableBackKeyReset; // 백키 제어 모드사용 Flag
    }

    public String getMSRText() {
        Trace.Debug(">> MSREditTextEx.getMSRText()");
        return m_strSave.trim();
    }

    public void setMSRText(String msrText) {
        Trace.Debug(">> MSREditTextEx.setMSRText()");
        this.m_strSave = msrText;
    }

    /*****************************************************************************
     * override method
     *****************************************************************************/
    // IME Keypad
    @Override
    public void setText(CharSequence text, BufferType type) {
        // In MODE_NONE only the last character is kept (for example, "1234" shows as "4") and the
        // mode moves to MODE_KEYPAD. MODE_KEYPAD writes text unchanged, and MODE_FORCE_INPUT
        // clears then writes. In MODE_MSR and MODE_CARD the call is ignored.
        Trace.Debug(">> MSREditTextEx.setText() + BufferType : " + type);
        if(m_nMode == MODE_NONE) { // mode = 0
            super.setText("", type); // 빈문자 입력
            if(!TextUtils.isEmpty(text)) {
                super.setText(text.subSequence(text.length()-1, text.length()), type); // text 입력 : 마지막글자
            }
            setMode(MODE_KEYPAD); // mode = 1
        }else if(m_nMode == MODE_KEYPAD){ // mode = 1
            super.setText(text, type); // text 입력
        }else if(m_nMode == MODE_FORCE_INPUT) { // mode = 4
            super.setText("", type); // text reset
            super.setText(text, type); // text 입력
        }
    }

    public int getMode() {
        return m_nMode;
    }

    public void setMode(int nMode) {
        Trace.Debug("++ MSREditTextEx.setMode(" + nMode +")");
        // Entering MODE_CARD or MODE_KEYPAD from a different mode clears both the local buffers
        // and the filter's buffers, while other transitions keep them. init also zeroes the
        // filter's mode, so the filter setMode below must come after it.
        if((m_nMode!=nMode && nMode==MODE_CARD) || (m_nMode!=nMode && nMode==MODE_KEYPAD)) {
            m_strSave           = "";
            m_strCardNum        = "";
            m_bMSRComplete      = false;
            if(m_msrFilter!=null) {
                m_msrFilter.init();
            }
        }
        m_nMode = nMode;
        if(m_msrFilter!=null) {
            m_msrFilter.setMode(m_nMode); // 필터 모드 설정
        }
        Trace.Debug("-- MSREditTextEx.setMode()");
    }

    public void onCardStrYYMM(String strYY, String strMM){
        Trace.Debug("++ MSREditTextEx.onCardStrYYMM()");
        if(m_msrlistener != null) {
            m_msrlistener.onCardStrYYMM(strYY, strMM);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean bResult = false;
        Trace.Debug("++ MSREditTextEx.onKeyPreIme("+keyCode+","+event.getAction()+")");
        // Trace for a first digit in MODE_NONE: setText("") clears the field and moves to
        // MODE_KEYPAD, setMode(MODE_CARD) clears again, and the digit then reaches the filter,
        // which appends it to its card number and shows nothing. Later digits call
        // setMode(MODE_CARD) with no change, so the buffer keeps growing.
        if(checkUseMSRKey(keyCode)) { // 특수Key (ENT,BACKSPACE,'=' 등등) 아래코드에서 별도 처리
            // After completion the flag stays true, so the next handled key resets to MODE_CARD.
            // With m_bEnableBackKeyReset false, the back key skips the reset.
            if((m_nMode==MODE_MSR) && !m_bMSRComplete) { // MSR 입력 중에는 리셋하지 않음
            }else if(keyCode == KeyEvent.KEYCODE_BACK && !m_bEnableBackKeyReset) { // Backkey + lock
            }else { // resetMode
                setText("");
                setMode(MODE_CARD); // MSR키패드 모드설정
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_NUMPAD_ENTER:     // = 160
                case KeyEvent.KEYCODE_ENTER:            // = 66
                    Trace.Debug(">> KEYCODE_NUMPAD_ENTER");
                    // Only the release finishes the read, so one press completes the read once.
                    // The press is still consumed, because bResult is set for both actions.
                    if(event.getAction() == KeyEvent.ACTION_UP) {
                        if(m_msrFilter != null) {
                            m_bMSRComplete  = true;
                            m_strSave       = m_msrFilter.getSaveStr();
                            // setCardNum switches to MODE_FORCE_INPUT itself as well. Setting
                            // MODE_NONE afterwards makes the next handled key start a fresh read.
                            setMode(MODE_FORCE_INPUT); // 강제입력
                            setCardNum(m_msrFilter.getCardNum());
                            setMode(MODE_NONE); // 강제입력 해제
                            Trace.Debug(">> MSREditTextEx card number set");
                            if(m_msrCompletelistener != null) {
                                m_msrCompletelistener.onComplete();
                            }
                        }
                    }
                    bResult = true;
                    break;
                case KeyEvent.KEYCODE_EQUALS://70
                    Trace.Debug(">> KEYCODE_EQUALS");
                    // Switching to MODE_MSR here happens after the reset above, which has already
                    // cleared the buffers unless a read was in progress, so the characters that
                    // follow go to the filter's command buffer.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        setMode(MODE_MSR); // 키바 모드 설정
                    }
                    break;
                default:
                    break;
            }
        }
        return bResult; // ENTER 외에는 false를 리턴하여 일반 입력 처리
    }

    /**
     * Letters and other keys return false here, so they never reset the mode or finish a read.
     */
    private boolean checkUseMSRKey(int nkeyCode) { // MSR 처리 대상 키이면 true
        Trace.Debug("++ MSREditTextEx.checkUseMSRKey("+nkeyCode+")");
        boolean bUseKey = false;
        switch (nkeyCode){
            case KeyEvent.KEYCODE_UNKNOWN:          // = 0
            case KeyEvent.KEYCODE_0:                // = 7
            case KeyEvent.KEYCODE_1:                // = 8
            case KeyEvent.KEYCODE_2:                // = 9
            case KeyEvent.KEYCODE_3:                // = 10
            case KeyEvent.KEYCODE_4:                // = 11
            case KeyEvent.KEYCODE_5:                // = 12
            case KeyEvent.KEYCODE_6:                // = 13
            case KeyEvent.KEYCODE_7:                // = 14
            case KeyEvent.KEYCODE_8:                // = 15
            case KeyEvent.KEYCODE_9:                // = 16
            case KeyEvent.KEYCODE_NUMPAD_ENTER:     // = 160
            case KeyEvent.KEYCODE_EQUALS:           // = 70
            case KeyEvent.KEYCODE_ENTER:            // = 66
            case KeyEvent.KEYCODE_BACK:             // = 4
                bUseKey = true;
                break;
            default:
                break;
        }
        Trace.Debug("-- MSREditTextEx.checkUseMSRKey("+bUseKey+")");
        return bUseKey;
    }

    /**
     * onComplete runs after the card number has been written and the mode reset to MODE_NONE.
     */
    public interface IMSRCompleteListener {
        public void onStart();
        public void onComplete();
    }

    public void setCompleteListener(IMSRCompleteListener l) {
        m_msrCompletelistener = l;
    }

    /**
     * Keeps the raw number for getCardNum while the field may show a masked form. The literal
     * "0100001234" is shown unmasked, as when masking is off. An empty number calls setText("")
     * under the current mode.
     */
    public void setCardNum(String strCardNum) {
		m_strCardNum = strCardNum;
        if(!TextUtils.isEmpty(strCardNum)) {
            if("0100001234".equals(strCardNum) || !m_bIsMarsking) {
                setMode(MODE_FORCE_INPUT); // 강제모드로 설정
                setText(strCardNum);
            } else {
                setMode(MODE_FORCE_INPUT); // 강제모드로 설정
                setText(HomeUtility.getMaskedCardNumberString(strCardNum));
            }
        }else{
            setText("");
        }
    }

    /**
     * With masking on and a stored number this returns the raw number instead of the masked text;
     * otherwise it returns what the field shows.
     */
    public  String getCardNum() {
        if(!TextUtils.isEmpty(m_strCardNum) && m_bIsMarsking) {
            return m_strCardNum;
        } else {
            return getText().toString();
        }
    }

    public void setMarsking(boolean isMarsking) {
        m_bIsMarsking = isMarsking;
    }
}
