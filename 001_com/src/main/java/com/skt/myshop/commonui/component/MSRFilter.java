package com.skt.myshop.commonui.component;

import android.text.InputFilter;
import android.text.Spanned;

import com.skt.myshop.assist.Trace;

/**
 * Input filter that diverts card-reader characters into buffers instead of the field, based on the
 * mode set by MSREditTextEx.
 */
public class MSRFilter implements InputFilter{
    private MSREditTextEx m_listener   = null; // MSR콜백리스너.

    private int   m_nMode       = 0;
    private String    m_strSave   = ""; // Filter처리된 MSR 문자열
    private String    m_strCardNum= ""; // Filter처리된 cardNum

    public MSRFilter(MSREditTextEx listener, int nMode) {
        super();
        m_listener  = listener;
        init();
        m_nMode     = nMode;
    }

    /**
     * Also zeroes the mode, so callers must set the mode again after init.
     */
    public void init() {
        Trace.Debug(">> MSRFilter.init()");
        m_strSave   = "";
        m_strCardNum= "";
        m_nMode     = 0;
    }

    public void setMode(int nMode) {
        Trace.Debug(">> MSRFilter.setMode("+nMode+")");
        m_nMode = nMode;
    }

    public String getCardNum() {
        Trace.Debug(">> MSRFilter.getCardNum()");
        return m_strCardNum;
    }

    public String getSaveStr(){
        Trace.Debug(">> MSRFilter.getSaveStr()");
        return ""+m_strSave;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String strResult = null;

        Trace.Debug("++ MSRFilter.filter(" + start + "," + end + "," + dstart + "," + dend + ")");
        Trace.Debug("/////////////////////////////////////////////////)");
        Trace.Debug(">> source.length()     = " + source.length());
        Trace.Debug(">> dest.length()       = " + dest.length());
        Trace.Debug("/////////////////////////////////////////////////)");

        // Only a source that is exactly ";" or "?" is dropped. These characters inside a longer
        // chunk are kept.
        if(source.toString().equalsIgnoreCase(";")
                || source.toString().equalsIgnoreCase("?")) { // 트랙 시작/종료 문자는 제거
            Trace.Debug(">> source.toString().equalsIgnoreCase(;)");
            Trace.Debug("-- MSROnlyFilter.filter()");
            return ""; // 필터처리 된 문자열..바로 EditText에 붙이므로 "" 를 return해야함. null ==> super 처리
        }else{ // MSR인식(= MSR 키패드 이벤트 촉발)
            if(m_nMode == MSREditTextEx.MODE_CARD) {
                m_strCardNum += source.toString(); // cardNum 만 temp에 적재
                strResult = ""; // 필터처리 된 문자열..바로 EditText에 붙이므로 "" 를 return해야함. null ==> super 처리
            }else if(m_nMode == MSREditTextEx.MODE_MSR) {
                m_strSave += source.toString(); // msr명령어 적재
                strResult = "";
            }else if(m_nMode == MSREditTextEx.MODE_NONE){ // 0
                // This call resets the filter through MSREditTextEx.setMode and switches it to
                // MODE_KEYPAD. Null is returned, so the typed text is accepted.
                m_listener.setMode(MSREditTextEx.MODE_KEYPAD); // 일반 소프트 키패드 모드 설정
            }else if(m_nMode == MSREditTextEx.MODE_KEYPAD) { // = 1 : 입력 그대로 통과
            }
        }
        // Null keeps the source as typed; "" drops it from the field.
        return strResult;
    }
}
