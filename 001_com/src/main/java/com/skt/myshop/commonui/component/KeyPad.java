/*
 * Connects a numeric keypad layout to click callbacks. The two-argument constructor looks up
 * fourteen keys inside the given view, writes the labels 0 to 9 and 00 into the eleven digit keys,
 * and registers this object as the click listener of every key. onClick turns each click into one
 * of four callbacks (enter, backspace, clear, or a number string). It sends that callback to the
 * listener given to setOnClickdKeyPadListener or, when none is set, to the Context cast to
 * IOnClickedKeyPadListener. The one-argument constructor stores only the context, so the key
 * fields stay null and setEnabledKeypad needs the two-argument form.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.interfaces.IOnClickedKeyPadListener;

public class KeyPad implements View.OnClickListener, IOnClickedKeyPadListener{

    /**
     * Type tag passed to inputKeyPadData for digit keys. onClick also compares it against the
     * clicked view's id, so a view whose id is 0 produces no callback.
     */
    private final static int    TYPE_NUMBER_KEYPAD      			= 0;		// Number Keypad
    /**
     * Fallback callback target and guard. onClick does nothing while it is null, and when no
     * explicit listener is set it is cast to IOnClickedKeyPadListener, which throws
     * ClassCastException if the context does not implement that interface.
     */
    private Context             m_context                           = null;
    private View                m_vwView                            = null;
    private View                m_vwKey1                            = null;
    private View                m_vwKey2                            = null;
    private View                m_vwKey3                            = null;
    private View                m_vwKey4                            = null;
    private View                m_vwKey5                            = null;
    private View                m_vwKey6                            = null;
    private View                m_vwKey7                            = null;
    private View                m_vwKey8                            = null;
    private View                m_vwKey9                            = null;
    private View                m_vwKey0                            = null;
    private View                m_vwKey00                           = null;
    private View                m_vwKeyEnter                        = null;
    private View                m_vwKeyBack                         = null;
    private View                m_vwKeyClear                        = null;

    /**
     * Optional explicit target. When non-null it receives every callback instead of the context,
     * and passing null to the setter restores the context fallback.
     */
    private IOnClickedKeyPadListener  m_keyPadlistener              = null;

    public KeyPad(Context context) {
        this.m_context = context;
    }

    /**
     * The view must contain all fourteen key ids. init has to run before initEvent because
     * initEvent dereferences the fields that init fills.
     */
    public KeyPad(Context context, View view) {
        Trace.Debug("++ KeyPad()");
        this.m_context = context;
        this.m_vwView           = view;

        init();
        initEvent();
    }

    public void setOnClickdKeyPadListener(IOnClickedKeyPadListener listener) {
        m_keyPadlistener = listener;
    }

    private void init() {
        Trace.Debug("++ KeyPad.init()");

        // findViewById returns null for an id absent from the layout, and the later setTextUI or
        // setOnClickListener call on that key would then throw NullPointerException.
        m_vwKey1                = m_vwView.findViewById(R.id.IC_KEYPAD_1);
        m_vwKey2                = m_vwView.findViewById(R.id.IC_KEYPAD_2);
        m_vwKey3                = m_vwView.findViewById(R.id.IC_KEYPAD_3);
        m_vwKey4                = m_vwView.findViewById(R.id.IC_KEYPAD_4);
        m_vwKey5                = m_vwView.findViewById(R.id.IC_KEYPAD_5);
        m_vwKey6                = m_vwView.findViewById(R.id.IC_KEYPAD_6);
        m_vwKey7                = m_vwView.findViewById(R.id.IC_KEYPAD_7);
        m_vwKey8                = m_vwView.findViewById(R.id.IC_KEYPAD_8);
        m_vwKey9                = m_vwView.findViewById(R.id.IC_KEYPAD_9);
        m_vwKey0                = m_vwView.findViewById(R.id.IC_KEYPAD_0);
        m_vwKey00               = m_vwView.findViewById(R.id.IC_KEYPAD_00);
        m_vwKeyEnter            = m_vwView.findViewById(R.id.LL_KEYPAD_ENTER);
        m_vwKeyBack             = m_vwView.findViewById(R.id.LL_KEYPAD_BACKSPACE);
        m_vwKeyClear            = m_vwView.findViewById(R.id.LL_KEYPAD_CLEAR);

        // Each digit key is a container holding its own TextView with id TV_NUMBER_KEYPAD. Only
        // these eleven keys are labelled; the enter, backspace and clear keys keep their layout
        // content.
        setTextUI(m_vwKey1,"1");
        setTextUI(m_vwKey2,"2");
        setTextUI(m_vwKey3,"3");
        setTextUI(m_vwKey4,"4");
        setTextUI(m_vwKey5,"5");
        setTextUI(m_vwKey6,"6");
        setTextUI(m_vwKey7,"7");
        setTextUI(m_vwKey8,"8");
        setTextUI(m_vwKey9,"9");
        setTextUI(m_vwKey0,"0");
        setTextUI(m_vwKey00,"00");

        Trace.Debug("-- KeyPad.init()");
    }

    private void initEvent() {
        Trace.Debug("++ KeyPad.initEvent()");
        m_vwKey1.setOnClickListener(this);
        m_vwKey2.setOnClickListener(this);
        m_vwKey3.setOnClickListener(this);
        m_vwKey4.setOnClickListener(this);
        m_vwKey5.setOnClickListener(this);
        m_vwKey6.setOnClickListener(this);
        m_vwKey7.setOnClickListener(this);
        m_vwKey8.setOnClickListener(this);
        m_vwKey9.setOnClickListener(this);
        m_vwKey0.setOnClickListener(this);
        m_vwKey00.setOnClickListener(this);

        m_vwKeyEnter.setOnClickListener(this);
        m_vwKeyBack.setOnClickListener(this);
        m_vwKeyClear.setOnClickListener(this);
    }

    /**
     * Searches inside the given key rather than the whole keypad, so every key can reuse the same
     * TextView id without clashing.
     */
    private void setTextUI(View vwView, String strName){
        TextView tv = (TextView) vwView.findViewById(R.id.TV_NUMBER_KEYPAD);
        tv.setText(strName);
    }

    @Override
    public void onClick(View v) {
        Trace.Debug("++ KeyPad.onClick()");

        // With a null context no callback is sent at all, even when an explicit listener has been
        // set.
        if(m_context == null) {
            Trace.Debug(">> return");
            return;
        }

        // Control keys are matched by id first, and any other id falls through to the digit
        // branch.
        if (v.getId() == R.id.LL_KEYPAD_ENTER){          // 입력완료 버튼
            Trace.Debug(">> enter keypad click");
            if (m_keyPadlistener != null) {
                m_keyPadlistener.onClickKeyPadEnter(v);
            } else {
                ((IOnClickedKeyPadListener)m_context).onClickKeyPadEnter(v);
            }
        }else if (v.getId() == R.id.LL_KEYPAD_BACKSPACE){  // 백스페이스 버튼
            Trace.Debug(">> backspace keypad click");
            if (m_keyPadlistener != null) {
                m_keyPadlistener.onClickKeyPadBackSpace(v);
            } else {
                ((IOnClickedKeyPadListener)m_context).onClickKeyPadBackSpace(v);
            }
        }else if (v.getId() == R.id.LL_KEYPAD_CLEAR){       // 초기화 버튼
            Trace.Debug(">> clear keypad click");
            if (m_keyPadlistener != null) {
                m_keyPadlistener.onClickKeyPadClear(v);
            } else {
                ((IOnClickedKeyPadListener)m_context).onClickKeyPadClear(v);
            }
        }else{                                  // Number 버튼
            Trace.Debug(">> else.. number keypad click");

            // Guard for a view with id 0, so digit dispatch below never sees it.
            if(v.getId() == TYPE_NUMBER_KEYPAD){
                return;
            }

            // Each digit key sends its label as a string. For example, the 00 key sends "00" in a
            // single onClickKeyPadNumber call rather than two "0" calls.
            if(v.getId() == R.id.IC_KEYPAD_1) {
                Trace.Debug(">>R.id.IC_KEYPAD_1");
                inputKeyPadData("1", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_2) {
                Trace.Debug(">>R.id.IC_KEYPAD_2");
                inputKeyPadData("2", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_3) {
                Trace.Debug(">>R.id.IC_KEYPAD_3");
                inputKeyPadData("3", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_4) {
                Trace.Debug(">>R.id.IC_KEYPAD_4");
                inputKeyPadData("4", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_5) {
                Trace.Debug(">>R.id.IC_KEYPAD_5");
                inputKeyPadData("5", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_6) {
                Trace.Debug(">>R.id.IC_KEYPAD_6");
                inputKeyPadData("6", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_7) {
                Trace.Debug(">>R.id.IC_KEYPAD_7");
                inputKeyPadData("7", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_8) {
                Trace.Debug(">>R.id.IC_KEYPAD_8");
                inputKeyPadData("8", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_9) {
                Trace.Debug(">>R.id.IC_KEYPAD_9");
                inputKeyPadData("9", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_0) {
                Trace.Debug(">>R.id.IC_KEYPAD_0");
                inputKeyPadData("0", TYPE_NUMBER_KEYPAD);
            }else if(v.getId() == R.id.IC_KEYPAD_00) {
                Trace.Debug(">>R.id.IC_KEYPAD_00");
                inputKeyPadData("00", TYPE_NUMBER_KEYPAD);
            }else {
                // A clicked view matching none of the known ids is only logged.
                Trace.Debug(">>else...");
            }
        }
    }

    /**
     * Only TYPE_NUMBER_KEYPAD is handled; any other nType, or a null strData, returns without a
     * callback. The target is chosen by the same listener-then-context rule as in onClick.
     */
    private void inputKeyPadData(String strData, int nType){
        Trace.Debug("++ KeyPad.inputKeyPadData() data = " + strData);
        if(nType == TYPE_NUMBER_KEYPAD) {
            if (strData == null) {
                return;
            }
            if (m_keyPadlistener != null) {
                m_keyPadlistener.onClickKeyPadNumber(strData);
            } else {
                ((IOnClickedKeyPadListener) m_context).onClickKeyPadNumber(strData);
            }
        }
    }

    /**
     * Enables or disables all fourteen keys together, control keys included. A disabled View does
     * not deliver clicks, so onClick stops firing until the keys are enabled again.
     */
    public void setEnabledKeypad(boolean bEnabled){
        Trace.Debug("++ KeyPad.setEnabledKeypad() bEnabled = " + bEnabled);
        m_vwKey1.setEnabled(bEnabled);
        m_vwKey2.setEnabled(bEnabled);
        m_vwKey3.setEnabled(bEnabled);
        m_vwKey4.setEnabled(bEnabled);
        m_vwKey5.setEnabled(bEnabled);
        m_vwKey6.setEnabled(bEnabled);
        m_vwKey7.setEnabled(bEnabled);
        m_vwKey8.setEnabled(bEnabled);
        m_vwKey9.setEnabled(bEnabled);
        m_vwKey0.setEnabled(bEnabled);
        m_vwKey00.setEnabled(bEnabled);
        m_vwKeyEnter.setEnabled(bEnabled);
        m_vwKeyBack.setEnabled(bEnabled);
        m_vwKeyClear.setEnabled(bEnabled);
    }

    /**
     * These four empty bodies only satisfy the interface. The keypad does not act on its own
     * callbacks; all handling happens in m_keyPadlistener or the context.
     */
    @Override
    public void onClickKeyPadEnter(View v) {

    }

    @Override
    public void onClickKeyPadBackSpace(View v) {

    }

    @Override
    public void onClickKeyPadClear(View v) {

    }

    @Override
    public void onClickKeyPadNumber(String strNum) {

    }
}
