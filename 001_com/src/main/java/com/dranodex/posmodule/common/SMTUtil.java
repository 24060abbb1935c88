/*
 * Static helpers: a character-range check used on received length headers, deletion of the two
 * property files, a per-device message tracking counter stored through PropertyMap, and debug
 * logging. The PropertyMap lives in the static field m_pm, so one of the init methods must run
 * before FileDelete or either tracking-number method, which otherwise throw NullPointerException.
 */
package com.dranodex.posmodule.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.dranodex.posmodule.memorymap.PropertyMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SMTUtil{
	
	static PropertyMap m_pm = null;

	public static void init ()
	{
		m_pm = new PropertyMap();
	}
	
	public static void init (Context context)
	{
		m_pm = new PropertyMap (context);
	}
	
	public static boolean NumberChk(String str)
	{
		int len = 0;
		
		// An empty string fails; a null one throws at equals.
		if (str.equals(""))
			return false;
		
		len = str.length();
		for (int i = 0 ; i < len ; i++)
		{
			
			char ch = str.charAt(i);
			
			// Every character must lie between '0' and ';' inclusive in char order, or the check
			// fails.
			if ((ch < '0') || (ch > ';')){
				return false;
			}
		}
		return true;
	}
	
	
	public static boolean NumberChk(byte[] bData) {
		String str = "";
		// Bytes are decoded with the platform default charset before the check.
		str = new String( bData );
		
		return NumberChk( str );
	}
	
	public static boolean FileDelete (int bData)
	{
		boolean bRet = true;
		
		// Only 1 selects the tracking-number file; every other value deletes the key file.
		if (bData == 1) { // tracking num
			bRet = m_pm.pmFileDelete (SMTTag.PROPERTY_DRANODEX_COUNT, "DRANODEX_COUNT");
		} else {  // working key , master key
			bRet = m_pm.pmFileDelete (SMTTag.PROPERTY_DRANODEX_KEY, "DRANODEX_SET");
		}		
		
		return bRet;
	}
	
	@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
	public static String TeleManageNumMake() throws FileNotFoundException, IOException
	{
		String strNum = new String();
		 long nNum =  1;
		 
		 String strReturn;
		 String sTime;
		 Date dd;
		 
		 // Init loads the counter file under section DRANODEX_COUNT; a negative result returns
		 // null without touching the counter.
		 if (m_pm.Init(SMTTag.PROPERTY_DRANODEX_COUNT, "DRANODEX_COUNT") < 0)
			 return null;
		 
		 strNum = m_pm.pmRead(SMTTag.PNAME_TRACKING_NUM);
		 
		 long time = System.currentTimeMillis();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		 dd = new Date(time);
		 sTime = sdf.format(dd);
		 
		 if (strNum == null) {
			 nNum = 1;
		 } else {
			 if (strNum.length() < 1) {
				 nNum = 1;
			 } else {
				 // The stored value is incremented and wraps to 1 beyond 999999, so stored 41
				 // yields 42 and stored 999999 yields 1; a non-numeric value throws
				 // NumberFormatException.
				 nNum = Integer.parseInt(strNum) + 1 ;
				 if (nNum < 1){
					 nNum = 1 ;
				 } else if (nNum > 999999) {
					 nNum = 1;
				 }
			 }
			 
		 }
		 
		 strNum = String.format("%d", nNum);
		 m_pm.pmWrite(SMTTag.PNAME_TRACKING_NUM, strNum);
		 
		 // The result is the yyMMdd date followed by the counter padded to six digits, for example
		 // the date plus 000042.
		 strReturn = String.format("%s%06d", sTime, nNum);
		 
		 return strReturn;
	}
	
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	public static String TeleManageNumRead() throws FileNotFoundException, IOException
	{
		String strNum = new String();
		long nNum = 1;
		String strReturn;
		 
		String sTime;
		Date dd;

		// Unlike TeleManageNumMake this returns the current number without incrementing; a missing
		// or empty counter is seeded with 1 and written back first.
		if (m_pm.Init(SMTTag.PROPERTY_DRANODEX_COUNT, "DRANODEX_COUNT") < 0)
			return null;
		
		strNum = m_pm.pmRead(SMTTag.PNAME_TRACKING_NUM);
		 
		long time = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		dd = new Date(time);
		sTime = sdf.format(dd);
				
		if (strNum == null) {
			nNum = 1;
			strNum = String.format("%d", nNum);
			m_pm.pmWrite(SMTTag.PNAME_TRACKING_NUM, strNum);
		} else {
			if (strNum.length() < 1) {
				nNum = 1;
				strNum = String.format("%d", nNum);
				m_pm.pmWrite(SMTTag.PNAME_TRACKING_NUM, strNum);
 			} else {
 				nNum = Integer.parseInt(strNum);
 			}
		}
		
		strReturn = String.format("%s%06d", sTime, nNum);
		
		return strReturn;
	}
	
    /**
     * Log and Log2 both write at debug level.
     */
    public static void Log(String Tag, String Msg)
    {
                    Log.d (Tag, Msg);
    } 

    public static void Log2(String Tag, String Msg)
    {
                    Log.d (Tag, Msg);
    }     
}
