/*
 * Static helpers for the CalviLix code: a card-track marker, fixed-width byte padding, current
 * date strings and a digit check. It also holds public mutable statics shared by whatever uses the
 * class. These are two flags that start false, a CalvilixSupport reference that starts null, and
 * the RESULT_* kinds numbered 1 to 9.
 */
package com.skt.mpay.vanlib.van.calvilix;

import com.calvilix.library.CalvilixSupport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalviLixUtil {
	public static boolean bInstallSvkSignApp = false;
	
	public static int RESULT_CARD = 1;
	public static int RESULT_CARDMULTI = 2;
	public static int RESULT_CHECK = 3;
	public static int RESULT_CHINA = 4;
	public static int RESULT_CASH = 5;
	public static int RESULT_CASHMULTI = 6;
	public static int RESULT_POINT = 7;
	public static int RESULT_MEMBERSHIP = 8;
	public static int RESULT_ETC = 9;
	
	public static boolean bLogFlag = false;
	
	public static CalvilixSupport mCalvilixSupport = null;
	
	/**
	 * Looks for the first '=' and returns "A" only when it sits past index 0 and more than four
	 * characters follow it. For example "1234=56789" has five characters after the '=' and gives
	 * "A", while "1234=5678" gives "@". A missing '=' or one at index 0 also gives "@".
	 */
	public static String GetWcc(String strTrack)
	{
		int nPos = strTrack.indexOf('=');
		
		if (0 < nPos)
		{
			String strfront = strTrack.subSequence(nPos + 1, strTrack.length()).toString();
			
			if (4 < strfront.length())
				return "A";
		}

		return "@";
	}
	
	/**
	 * Pads on the right to exactly size bytes when the text has fewer than size characters. Bytes
	 * come from the platform default charset, and the buffer holds only size bytes, so any extra
	 * bytes are not copied. For example "AB" with size 5 and a space fill gives "AB   ". Text of
	 * size characters or more is cut to its first size characters instead.
	 */
	public static String LeftJustify(String text, int size, byte fillch){ 
		byte[] buff;
		int len = text.length();
		String ret = "";
		byte[] val = new byte[size];

		if (len < size)
		{
			buff = text.getBytes();
	 		
			for (int i = 0; i < size; i++)
			{
				if (i < buff.length)
					val[i] = buff[i];
				else
					val[i] = fillch;
			}

			ret = new String(val, 0, size);
		}
		else
		{
			ret = text.substring(0, size);
		}

		return ret;
	}
	
	/**
	 * Current local date as eight digits, year then month then day.
	 */
	public static String getToDay(){
		String pattern = "yyyyMMdd";
		String todayText = "";
		Calendar calendar = Calendar.getInstance();
		Date today = calendar.getTime();
		todayText = new SimpleDateFormat(pattern, Locale.KOREA).format(today);
		return todayText;
	}
	
	/**
	 * Same clock as getToDay plus hours, minutes and seconds, 14 digits in all.
	 */
	public static String getTodatetime() {
		Date dt = new Date( );
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
		return sdf.format(dt);
 	}
	
	public static boolean isNumeric(String s) {
	    boolean isNumeric = false;
	    int count = 0;
	    // Stops at the first non-digit, so count equals the length only when every character is a
	    // digit. An empty string therefore gives true. Character.isDigit also accepts non-ASCII
	    // Unicode digits.
	    for (char c : s.toCharArray())
	    {
	        if (Character.isDigit(c))
	    	{
	        	count++;
	    	}
	        else
	        {
	        	isNumeric = false;
	        	break;
	        }
	    }
	    
	    if (count == s.length())
	    	isNumeric = true;
	    
	    return isNumeric;
	}
}
