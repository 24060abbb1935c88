/*
 * An EditText that tells card-reader (MSR) keystroke bursts apart from keypad typing. onKeyPreIme
 * watches the keys. Digit, '=' and Enter keys put the view in MODE_CARD and fire the complete
 * listener's onStart. The MSROnlyFilter installed by setFilters then collects the card number
 * off-screen, and '=' switches to MODE_MSR so the characters that follow go to a second buffer.
 * Enter on key-up runs checkCardRead, which either parses the whole input as a barcode or takes
 * the card number and expiry, shows a masked number and returns to MODE_NONE. Characters typed on
 * key-down are also kept in a raw buffer that is logged Base64-encoded.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.Toast;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 
 * MSR카드 리더기 입력(카드번호, 바코드)을 처리하는 EditText.
 * 
 */

public class MSROnlyEditTextEx extends EditTextEx {
	/**
	 * Pool from which one key character is picked at random for each logged input character.
	 */
	private static final String RANDOM_CHS = "1234567890=";
	/**
	 * Raw buffer capacity. putChsToRawInputBuff flushes once the position reaches 1021, so the
	 * last pair lands in slots 1019-1020 at most and slot 1022 stays free for the terminator.
	 */
	private static final int MAX_RAW_INPUT_BUFF_SIZE = 1023;
	private static int RANDOM_CHS_LEN = 0;

	static {
		// Computed once and used as the exclusive bound for Random.nextInt.
		RANDOM_CHS_LEN = RANDOM_CHS.length();
	}

	/**
	 * Gets onStart when a card read begins and onComplete(true) after a barcode or
	 * onComplete(false) after a card read.
	 */
	private IMSRCompleteListener m_msrCompletelistener = null;
	/**
	 * Current mode, mirrored into the filter by setMode so both sides route input the same way.
	 */
	private int m_nMode = 0;
	private IMSRResultListener m_msrlistener = null;
	private MSROnlyFilter m_msrFilter = null;
	/**
	 * Text from '=' onward after a read, including the '='. finishCardRead takes the year and
	 * month from it.
	 */
	private String m_strSave = "";
	/**
	 * When false, onKeyPreIme handles only the keys isThrowMSRKey accepts.
	 */
	private boolean m_isUsingMsg = true;

	/**
	 * Set by setFilters from the store setting. Together with m_bIsOrderPage it makes
	 * checkCardRead treat the whole input as a barcode.
	 */
	private boolean m_bIsBarCodeMode = false;
	private boolean m_bIsOrderPage = false;
	private String m_strWtBcdTp = "";
	private boolean m_bIsWtBcdUseYn = false;

	/**
	 * Full card number; the visible text holds only its masked form.
	 */
	private String m_strCardNum = "";
	private BarCodeData m_barCodeData;

	// For Raw Input Logging
	private char[] mRawInputChs;
	private int mRawInputChsPos;
	

	/**
	 * In setText, NONE keeps only the last character and moves to KEYPAD. KEYPAD and FORCE_INPUT
	 * pass text through, while MSR and CARD ignore setText so programmatic text cannot disturb a
	 * read.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_KEYPAD = 1;
	public static final int MODE_MSR = 2;
	public static final int MODE_CARD = 3;
	public static final int MODE_FORCE_INPUT = 4;

	/**
	 * onStart is called from onKeyPreIme on each card-reader key while not in MODE_MSR. onComplete
	 * is called at the end of finishCardRead and processBarCode.
	 */
	public interface IMSRCompleteListener {
		public void onStart();
		public void onComplete(boolean bIsBarCode);
	};

	public MSROnlyEditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);

		Trace.Debug(">> MSREditTextEx.constructor");

		m_context = context;
		m_bIsOrderPage = false;

		mRawInputChs = new char[MAX_RAW_INPUT_BUFF_SIZE];
		mRawInputChsPos = 0;
	}

	/* Data must be encoded as UTF-8 for Base64 encoding proc */
	private String getRawInputAndClearBuffer() {
		byte[] data = null;

		// Zero terminator written after the last pair; it is not part of the encoded string, whose
		// length is mRawInputChsPos.
		mRawInputChs[mRawInputChsPos] = 0x00;
		
		try {
			// Characters are turned into UTF-8 bytes before Base64 with NO_WRAP, giving a
			// single-line log entry.
			data = new String(mRawInputChs, 0, mRawInputChsPos).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			mRawInputChsPos = 0;
			return "encoding error";	/* never called */
		}

		String base64 = null;
		if (data != null)
			base64 = new String(Base64.encode(data, Base64.NO_WRAP));

		// Resetting the position empties the buffer for the next read.
		mRawInputChsPos = 0;

		return base64;
	}

	/* stores a random key char followed by the input char xored with it */
	private void putChsToRawInputBuff(char keyCh) {
		/* logging proc is called in advance */
		if (mRawInputChsPos >= MAX_RAW_INPUT_BUFF_SIZE - 2) {
			writeRawInputLogAndClearBuffer();
			mRawInputChsPos = 0;
		}

		Random rand = new Random();
		int idx = rand.nextInt(RANDOM_CHS_LEN);
		char ch = RANDOM_CHS.charAt(idx);

		mRawInputChs[mRawInputChsPos] = ch;
		mRawInputChsPos++;

		char xorCh = (char)(ch ^ keyCh);
		mRawInputChs[mRawInputChsPos] = xorCh;
		mRawInputChsPos++;
	}

	private void writeRawInputLogAndClearBuffer() {
		String logString = getRawInputAndClearBuffer();

		ClientLogger.infoLog(MSROnlyEditTextEx.class, logString);
	}

	/**
	 * Replaces any other input filters with a single MSROnlyFilter in MODE_NONE and reads the
	 * store settings. These are the weighted-barcode type, whether weighted barcodes are used, and
	 * barcode mode, which is on when the order input process type is "2". Until this runs
	 * m_msrFilter is null and checkCardRead parses nothing.
	 */
	public void setFilters(IMSRResultListener listner)
	{
		Trace.Debug(">> MSREditTextEx.setFilters()");
		m_msrlistener = listner;
		m_nMode = MODE_NONE;
		m_strSave = "";
		
		m_msrFilter = new MSROnlyFilter(this, m_nMode);
		super.setFilters(new InputFilter[]{m_msrFilter}); 
		
		m_strWtBcdTp = DStorePos.getInstance(m_context).getWtBcdTp();
		if("2".equals(DStorePos.getInstance(m_context).getOdrInptPrcsTp())) {
			m_bIsBarCodeMode = true;
		}else {
			m_bIsBarCodeMode = false;
		}
		m_bIsWtBcdUseYn = DStorePos.getInstance(m_context).isWtBcdUseYn();
	}

	public void setUsingMsr(boolean isUsingMsr)
	{
		m_isUsingMsg = isUsingMsr;
	}
	public String getMSRText() {
		Trace.Debug(">> MSREditTextEx.getMSRText(" + m_strSave + ")");
		return m_strSave;
	}
	/**
	 * Only overwrites the saved text; the filter's own save buffer is unchanged.
	 */
	public void setMSRText(String msrText) {
		Trace.Debug(">> MSREditTextEx.getMSRText(" + m_strSave + ")");
		m_strSave = msrText;
	}
	
	public void setIsOrderPage(boolean isOrderPage) {
		m_bIsOrderPage = isOrderPage;
	}
	
	public boolean getBarCodeMode() {
		return m_bIsBarCodeMode;
	}
	public void setBarCodeMode(boolean isBarCodeMode) {
		m_bIsBarCodeMode = isBarCodeMode;
	}
	
	/**
	 * Example in MODE_NONE: setText("123") shows "3" and switches to KEYPAD, and that switch
	 * clears the saved text, the card number and the filter buffers.
	 */
	@Override
    public void setText(CharSequence text, BufferType type) {
		Trace.Debug(">> MSREditTextEx.setText(" + text + ") + " + "BufferType : " + type );
		if( m_nMode ==  MODE_NONE )
		{
			super.setText("", type);
			if( !TextUtils.isEmpty(text) ) {
				super.setText(text.subSequence(text.length()-1, text.length()), type);
			}
			setMode(MODE_KEYPAD);
		}
		else if( m_nMode == MODE_KEYPAD )
		{
			super.setText(text, type);
		}
	    else if( m_nMode == MODE_FORCE_INPUT )
	    {
	    	super.setText("", type);
			super.setText(text, type);
	    }
	}
	
	public int getMode() {
		return m_nMode;
	}
	
	/**
	 * Entering CARD or KEYPAD from a different mode clears the saved text, the card number and the
	 * filter buffers. Other changes keep them, so the card number collected in CARD survives the
	 * switch to MSR on '='. The filter always gets the new mode.
	 */
	public void setMode(int nMode) {
		
		Trace.Debug("++ MSREditTextEx.setMode(" + nMode + ")");
		if ((m_nMode != nMode && nMode == MODE_CARD) ||
			(m_nMode != nMode && nMode == MODE_KEYPAD)) {
			m_strSave = "";
			m_strCardNum = "";
			if (m_msrFilter != null) {
				m_msrFilter.init();
			}
		}
		m_nMode = nMode;
		if (m_msrFilter != null) {
			m_msrFilter.setMode(nMode);
 		}
		
		Trace.Debug("-- MSREditTextEx.setMode(" + nMode + ")");
	}
	
	//카드 리더기 처리 에러 발생시, 트랙 데이터에서 트랙2를 찾아 카드 번호를 추출
	private void errorProcess(String[] strTotalArr) {
		
		Trace.Debug("++ MSREditTextEx.errorProcess( " + strTotalArr.length + " )");
		String strTrack2 = null;
		
		if( strTotalArr.length == 2)
		{
			if( strTotalArr[0].contains("%"))
			{
				Trace.Debug("YKLEE MSROnlyEditTexEx.errorProcess() track1,2");
				strTrack2 = strTotalArr[1];
			}
			else
			{
				Trace.Debug("YKLEE MSROnlyEditTexEx.errorProcess() track2,3");
				strTrack2 = strTotalArr[0];
			}
		}
		else if( strTotalArr.length == 3)
		{
			Trace.Debug("YKLEE MSROnlyEditTexEx.errorProcess() track1,2,3");
			strTrack2 = strTotalArr[1];
		}
		
		if( !TextUtils.isEmpty(strTrack2) == true)
		{
			Trace.Debug("YKLEE MSROnlyEditTexEx.errorProcess() strTrack2 : " + strTrack2);
			
			// Example: piece "1234567890123=2512?" becomes card number "1234567890123" and saved
			// text "=2512".
			strTrack2 = strTrack2.replace(";", "");
			strTrack2 = strTrack2.replace("?", "");
			strTrack2 =  strTrack2.trim(); //좌우공백 제거
			
			String strCardNum = "";
			
			if( strTrack2.contains("=") )
			{
				strCardNum = strTrack2.substring(0, strTrack2.indexOf("=") );
				m_strSave = strTrack2.substring(strTrack2.indexOf("="), strTrack2.length());
			}
			else
			{
				strCardNum = strTrack2;
				m_strSave = "";
			}
			
			finishCardRead(m_strSave, strCardNum);
		}
		else
		{
			UIUtility.showToast(m_context, "카드리더 오류 카드리더기를 확인해 주세요.", Toast.LENGTH_SHORT);
		}
		
	}
	
	//정상적인 카드리더기 처리 && 에러 처리 모두 이곳으로 수렴
	private void finishCardRead(String strSave, String strCardNum) {
		
		Trace.Debug("YKLEE MSROnlyEditTexEx.finishCardRead() strSave : " + strSave);
		Trace.Debug("YKLEE MSROnlyEditTexEx.finishCardRead() strCardNum : " + strCardNum);
		
		// Example: "=2512..." gives year "25" (chars 1-2) and month "12" (chars 3-4).
		if( strSave != null && strSave.length() > 4 && strSave.startsWith("=") )
		{
			String strYear  = strSave.substring(1, 3);
			String strMonth = strSave.substring(3, 5);
			if( m_msrlistener != null )
			{
				m_msrlistener.onCardStrYYMM(UtilStr.checkDigit(strYear), UtilStr.checkDigit(strMonth));
			}
		}
		
		// With '=' in the saved text the card number must be 13 to 19 characters long; without it,
		// 14 to 37.
		if(	TextUtils.isEmpty(strCardNum) == false 
				&& strSave.contains("=") 
				&& strCardNum.length() > 12 
				&& strCardNum.length() < 20)
		{
			m_strCardNum = strCardNum;
			// FORCE_INPUT lets the masked text through setText unchanged.
			setMode(MODE_FORCE_INPUT);
			setText(HomeUtility.getMaskedCardNumberString(strCardNum));
			
		}
		else if( TextUtils.isEmpty(strCardNum) == false 
				&& !strSave.contains("=") 
				&& strCardNum.length() > 13 
				&& strCardNum.length() < 38)
		{
			m_strCardNum = strCardNum;
			setMode(MODE_FORCE_INPUT);
			setText(HomeUtility.getMaskedCardNumberString(strCardNum));
		}
		else
		{
			UIUtility.showToast(m_context, "카드리더 오류 카드리더기를 확인해 주세요.", Toast.LENGTH_SHORT);
		}
		
		setMode(MODE_NONE);
		if( m_msrCompletelistener != null )
			m_msrCompletelistener.onComplete(false);
	}
	
	
	public BarCodeData getBarCodeData() {
		return m_barCodeData;
	}
	
	/**
	 * Parses the current text on each call, while getBarCodeData returns what processBarCode
	 * stored.
	 */
	public BarCodeData getBarCodeParseData() {
		return parseBarCode(getText().toString());
	}
	
	public String getBarCodeRawData() {
		return getText().toString();
	}
	
	
	
	/**
	 * With weighted barcodes off, any non-empty string becomes the item code. With them on, a 13-
	 * or 18-character code starting with "2" is split by m_strWtBcdTp; a type that does not match
	 * that length yields null. Any other non-empty string is an item code, and any exception
	 * yields null.
	 */
	private BarCodeData parseBarCode(String strBarCode)
	{
		BarCodeData barcodeData = null;		
		try {			
			if (m_bIsWtBcdUseYn == false) {
				if (TextUtils.isEmpty(strBarCode) == false) {
					barcodeData = new BarCodeData();
					barcodeData.setItemCode(strBarCode);
				}
			}
			else if (strBarCode.length() == 13 && strBarCode.startsWith("2")) {
				// Example for type "1": "2012345006500" gives scale "20", item "12345" and price
				// "00650"; the last character is not used.
				if ("1".equals(m_strWtBcdTp)) {
					barcodeData = new BarCodeData();
					barcodeData.setScaleCode(strBarCode.substring(0, 2));		// 저울코드
					barcodeData.setItemCode(strBarCode.substring(2, 7));		// 상품코드
					barcodeData.setPrice(strBarCode.substring(7, 12));			// 금액
				}
				else if ("2".equals(m_strWtBcdTp)){
					barcodeData = new BarCodeData();
					barcodeData.setScaleCode(strBarCode.substring(0, 2));		// 저울코드
					barcodeData.setItemCode(strBarCode.substring(2, 6));		// 상품코드
					barcodeData.setPrice(strBarCode.substring(6, 12));			// 금액
				}
			}
			else if (strBarCode.length() == 18 && strBarCode.startsWith("2")) {
				if ("3".equals(m_strWtBcdTp)) {
					barcodeData = new BarCodeData();
					barcodeData.setScaleCode(strBarCode.substring(0, 2));		// 저울코드
					barcodeData.setItemCode(strBarCode.substring(2, 7));		// 상품코드
					barcodeData.setWeight(strBarCode.substring(7, 12));			// 무게
					barcodeData.setPrice(strBarCode.substring(12, 17));			// 금액
				}
				else if ("4".equals(m_strWtBcdTp)){
					barcodeData = new BarCodeData();
					barcodeData.setScaleCode(strBarCode.substring(0, 2));		// 저울코드
					barcodeData.setItemCode(strBarCode.substring(2, 6));		// 상품코드
					barcodeData.setWeight(strBarCode.substring(6, 11));			// 무게
					barcodeData.setPrice(strBarCode.substring(11, 17));			// 금액
					
				}
			}
			else {
				if (TextUtils.isEmpty(strBarCode) == false) {
					barcodeData = new BarCodeData();
					barcodeData.setItemCode(strBarCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		if (barcodeData != null)
			Trace.Debug("MSROnlyEditTexEx.parseBarCode strBarCode : " + strBarCode + ", barcodeData --> " + barcodeData.toString());
		
		return barcodeData;
	}
	
	//바코드 입력 처리
	private void processBarCode(String strBarCode) {
		Trace.Debug("YKLEE MSROnlyEditTexEx.processBarCode strBarCode : " + strBarCode);
		
		m_barCodeData = parseBarCode(strBarCode);

		setMode(MODE_FORCE_INPUT);
		setText(strBarCode);
		setMode(MODE_NONE);
		
		if( m_msrCompletelistener != null )
			m_msrCompletelistener.onComplete(true);
	}
	
	
	
	private void checkCardRead() {
		
		if( m_msrFilter == null )
		{
			Trace.Debug("YKLEE MSROnlyEditTexEx.checkCardRead() m_msrFilter == NULL");
		}
		else
		{
			
			String strCardNum = m_msrFilter.getCardNum();
			String strTotalCardNum = m_msrFilter.getTotalCardNum();
			
			Trace.Debug("YKLEE MSROnlyEditTexEx.checkCardRead() strCardNum : " + strCardNum);
			Trace.Debug("YKLEE MSROnlyEditTexEx.checkCardRead() strTotalCardNum : " + strTotalCardNum);
			
			// In barcode mode on an order page, everything collected, including ';' and '?', goes
			// to barcode parsing.
			if (m_bIsBarCodeMode && m_bIsOrderPage) {
				processBarCode(strTotalCardNum);
				return;
			}
			
			
			// The filter's total keeps ';' characters, so any ';' followed by more input gives
			// more than one piece and sends the read to errorProcess.
			String[] strArr= strTotalCardNum.split(";"); 
			if( strArr != null && strArr.length > 1 )
			{
				errorProcess(strArr);
			}
			else
			{
				m_strSave = m_msrFilter.getSaveStr();
				Trace.Debug("YKLEE MSROnlyEditTexEx m_strSave : " + m_strSave); 
				
				finishCardRead(m_strSave, strCardNum);
			}
		}
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		Trace.Debug("++ MSREditTextEx.onKeyPreIme(" + keyCode + "," + event.getAction() + ")");
		boolean bRet = true;
		
		if (event.getAction() == KeyEvent.ACTION_DOWN ) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_HOME :   /* Process key */
				case KeyEvent.KEYCODE_BACK :   /* Process key */
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					break;
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_NUMPAD_ENTER:
					writeRawInputLogAndClearBuffer();
					break;
				default :
					char ch = (char)event.getUnicodeChar();
					if (ch != (char)0)
						putChsToRawInputBuff(ch);
					break;
			}
		}
		// When MSR use is off and the key is not one of isThrowMSRKey's, bRet stays true and the
		// key is consumed here.
		if( m_isUsingMsg || isThrowMSRKey(keyCode) )
		{
			if( checkUseMSRKey(keyCode) )
			{

				// This is true whenever the mode is not MSR. While already in CARD it repeats
				// harmlessly: setText is ignored in CARD and setMode clears only on a change, but
				// onStart fires again for each key.
				if(m_nMode !=  MODE_MSR || m_nMode == MODE_CARD)
				{
					Trace.Debug("YKLEE MSROnlyEditTexEx StartCardRead : " + m_nMode );
					setText("");
					setMode(MODE_CARD);
					if( m_msrCompletelistener != null )
						m_msrCompletelistener.onStart();
				}
				
				switch( keyCode )
				{
					//003D / Decimal 61 / = / EQUALS
					case KeyEvent.KEYCODE_EQUALS: /*  70 */
					{
						Trace.Debug(">> KEYCODE_EQUALS");
						
						// The '=' key then reaches the filter already in MSR mode, so '=' starts
						// the saved text.
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							setMode(MODE_MSR);
						}
						bRet = false;
					}
					break;
		            //카드 드라이버가 호출하무로 키 패드 적용
		            case KeyEvent.KEYCODE_ENTER :  /*  66 */
		            case KeyEvent.KEYCODE_NUMPAD_ENTER :  /* 160 */
		            {
		            	Trace.Debug(">> MSROnlyEditTexEx KEYCODE_NUMPAD_ENTER");
						// The read is checked only on key-up, and Enter is consumed so it adds no
						// text.
						if (event.getAction() == KeyEvent.ACTION_UP) {
							checkCardRead();
						}
		            }
		            break;
		            default:
		            {
		            	bRet = false; //키패드 입력이 발생되므로, consume 처리 안함.
		            }
				}
			}
			else
			{
				bRet = false;
			}
		}
		return bRet;
    }
	
	
	private boolean isThrowMSRKey(int nkeyCode)
	{
		Trace.Debug("++ MSREditTextEx.checkThrowMSRKey(" + nkeyCode + ")");
		boolean bUseKey = false;
		switch(nkeyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_ENTER:
				bUseKey = true;
				break;
		}
		Trace.Debug("-- MSREditTextEx.checkThrowMSRKey(" + bUseKey + ")");
		return bUseKey;
	}
	
	
	private boolean checkUseMSRKey(int nkeyCode)
	{
		Trace.Debug("++ MSREditTextEx.checkUseMSRKey(" + nkeyCode + ")");
		boolean bUseKey = false;
		switch(nkeyCode)
		{
			case KeyEvent.KEYCODE_UNKNOWN:
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_EQUALS:
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_3:
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_5:
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_7:
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_9:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_NUMPAD_ENTER:
				bUseKey = true;
				break;
		}
		Trace.Debug("-- MSREditTextEx.checkUseMSRKey(" + bUseKey + ")");
		return bUseKey;
	}
	
	public void setCompleteListener(IMSRCompleteListener listener) {
		m_msrCompletelistener = listener;
	}

	
	/**
	 * Prefers the full number from a read or setCardNum and falls back to the visible text.
	 */
	public String getCardNum() {
		if( !TextUtils.isEmpty(m_strCardNum) ) {
			return m_strCardNum;		
		}
		else {
			return getText().toString();
		}
	}

	/**
	 * The specific value compared here is shown unmasked; other non-empty numbers are shown
	 * masked. An empty value clears the text under the current mode's setText rules.
	 */
	public void setCardNum(String strCardNum) {
		m_strCardNum = strCardNum;
		if (!TextUtils.isEmpty(strCardNum)) {
			if ("0100001234".equals(strCardNum)) {
				setMode(MODE_FORCE_INPUT);
				setText(strCardNum);
			}
			else {
				setMode(MODE_FORCE_INPUT);
				setText(HomeUtility.getMaskedCardNumberString(strCardNum));
			}
		}
		else {
			setText("");
		}
	}
	
	/**
	 * This class contains the one barcode info
	 */
	public class BarCodeData {
		String strScaleCode = null;
		String strItemCode = null;
		String strWeight = null;
		String strPrice = null;
		
		/**
		 * True when a weight is set or the scale code starts with "2". Every weighted layout in
		 * parseBarCode sets such a scale code.
		 */
		public boolean isWeight() {
			if (TextUtils.isEmpty(strWeight)) {
				if (TextUtils.isEmpty(strScaleCode) || !strScaleCode.startsWith("2")) {
					return false;
				}
			}
			return true;
		}
		
		public String getScaleCode() {
			return strScaleCode;
		}
		public void setScaleCode(String strScaleCode) {
			this.strScaleCode = strScaleCode;
		}
		public String getItemCode() {
			return strItemCode;
		}
		public void setItemCode(String strItemCode) {
			this.strItemCode = strItemCode;
		}
		public String getWeight() {
			return strWeight;
		}
		public void setWeight(String strWeight) {
			this.strWeight = strWeight;
		}
		public String getPrice() {
			return strPrice;
		}
		public void setPrice(String strPrice) {
			this.strPrice = strPrice;
		}
		@Override
		public String toString() {
			return "BarCodeData [strScaleCode=" + strScaleCode
					+ ", strItemCode=" + strItemCode + ", strWeight="
					+ strWeight + ", strPrice=" + strPrice + "]";
		}
	}
}
