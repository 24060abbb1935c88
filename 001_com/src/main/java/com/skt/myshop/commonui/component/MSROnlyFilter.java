/*
 * An InputFilter that routes each inserted chunk by the mode the owning MSROnlyEditTextEx gives
 * it. Every chunk is first appended to the total buffer. ';' and '?' are then removed from the
 * screen; in CARD the chunk goes to the card number buffer and in MSR to the save buffer, both
 * hidden. In NONE the view is switched to KEYPAD and the text passes. The buffers grow until init,
 * which the view calls on entering CARD or KEYPAD.
 */
package com.skt.myshop.commonui.component;

import android.text.InputFilter;
import android.text.Spanned;

import com.skt.myshop.assist.Trace;

/**
 * 
 * 카드리더기 입력 문자열을 InputFilter 를 이용하여, Mode 별로 처리하도록 함.
 * 
 */
public class MSROnlyFilter implements InputFilter {

	//EditText MSROnlyEditTextEx
	private MSROnlyEditTextEx m_listener = null;
	//MODE 설정
	private int    m_nMode   = 0;
	//'=' 이후 입력 문자열
	private String m_strSave = "";
	//카드번호
	private String m_strCardNum = "";
	//입력된 전체 문자열
	private String m_strTotal = "";
	
	
	public MSROnlyFilter(MSROnlyEditTextEx listener, int nMode) {
		m_listener = listener;
		m_nMode    = nMode;
		init();
	}
	
	public void init() {
		Trace.Debug(">> MSROnlyFilter.init()");
		m_strSave = "";
		m_strCardNum = "";
		m_strTotal = "";
 	}
	
	public void setMode(int nMode) {
		Trace.Debug(">> MSROnlyFilter.setMode(" +nMode + ")");
		m_nMode = nMode;
	}
	
	public String getSaveStr() {
		Trace.Debug(">> MSROnlyFilter.getSaveStr() : " +m_strSave);
		return m_strSave;
	}
	public String getTotalCardNum() {
		Trace.Debug(">> MSROnlyFilter.getTotalCardNum() : " +m_strTotal);
		return m_strTotal;
	}
	
	public String getCardNum() {
		Trace.Debug(">> MSROnlyFilter.getCardNum() : " +m_strCardNum);
		return m_strCardNum;
	}
	
	/**
	 * Returning null keeps the source as typed and "" drops it. The total is appended before the
	 * ';' check, which is why checkCardRead can split it on ';'.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		
		String strReturn = null;
		
		Trace.Debug("++ MSROnlyFilter.filter(" + start + "," + end + "," + dstart + "," + dend + ")");
		
		Trace.Debug("/////////////////////////////////////////////////)");
		Trace.Debug("++ MSROnlyFilter.m_nMode(" + m_nMode + ")");
		Trace.Debug(">> source.length()     = " + source.length() );
		Trace.Debug(">> source.toString()   = " + source.toString() );
		Trace.Debug(">> dest.length()       = " + dest.length() );
		Trace.Debug(">> dest.toString()     = " + dest.toString() );
		Trace.Debug("/////////////////////////////////////////////////)");
		m_strTotal += source.toString();

		
		if (source.toString().equalsIgnoreCase(";") || source.toString().equalsIgnoreCase("?") )
		{
			Trace.Debug(">> source.toString().equalsIgnoreCase(;)");
			Trace.Debug("-- MSROnlyFilter.filter()");
			strReturn = "";
		}
		else
		{
			if( m_nMode == MSROnlyEditTextEx.MODE_CARD )
			{
				//카드를 읽고 있으므로, 카드리더기가 읽은 카드번호만 저장하고 화면에는 입력하지 않음.
				m_strCardNum += source.toString();
				
				strReturn = "";
			}
			else if( m_nMode == MSROnlyEditTextEx.MODE_MSR )
			{
				//'=' 이후 문자열을 별도로 저장
				m_strSave += source.toString();
				strReturn = "";
			}
			else if( m_nMode == MSROnlyEditTextEx.MODE_NONE)
			{
				//키패드 싱글모드라 항상 입력 마지막 글자로 출력
				m_listener.setMode(MSROnlyEditTextEx.MODE_KEYPAD);
			}
			else if (m_nMode ==  MSROnlyEditTextEx.MODE_KEYPAD)
			{
				//키패드 모드에서는 입력을 그대로 둠
			}
		}
		return strReturn;
	}

	
}
