/*
 * Static helpers for the database layer. They copy the database file to external storage and turn
 * Calendars into and out of fixed-width digit strings (yyyyMMdd, HHmmss, yyyyMMddHHmmss). They
 * also map booleans to "Y"/"N", work out tip and supply amounts from a price, and check field
 * lengths.
 */
package com.skt.myshop.commondb;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.skt.myshop.commonsys.TimeDate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DbUtils {
    
    public static void moveDbFileToSD(Context context) {
        File fileSrc = context.getDatabasePath("myshop.db");
        String strFilePath = Environment.getExternalStorageDirectory().getPath();
        File fileDst = new File(strFilePath+"/myshop.db");
        
        // Any earlier copy is deleted first, so the copy starts from an empty file.
        if(fileDst.exists()) {
            fileDst.delete();
        }
        
        FileInputStream fin = null;
        FileOutputStream fout = null;
        
        try {
            fin = new FileInputStream(fileSrc);
            fout = new FileOutputStream(fileDst);
            
            byte[] buffer = new byte[100*1024]; // 100KB
            int readLen;
            // read returns -1 at end of file, which ends the loop; each chunk of at most 100 KB is
            // written as read.
            do {
                readLen = fin.read(buffer);
                if(readLen>0)
                    fout.write(buffer, 0, readLen);
            } while(readLen>0);
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if(fin != null) {
                try {
                    fin.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            if(fout != null) {
                try {
                    fout.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static String makeDbDataYMD(Calendar cal) {
        String strYMD = 
                String.format("%04d", cal.get(Calendar.YEAR)) +
                String.format("%02d", (cal.get(Calendar.MONTH)+1)) +
                String.format("%02d", cal.get(Calendar.DATE));
        return strYMD;
    }
    
    public static String makeDbDataHMS(Calendar cal) {
        String strHMS = 
                String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) +
                String.format("%02d", cal.get(Calendar.MINUTE)) +
                String.format("%02d", cal.get(Calendar.SECOND));
        return strHMS;
    }
    
    public static String makeDbDataDttm(Calendar cal) {
        String strDttm = 
                String.format("%04d", cal.get(Calendar.YEAR)) +
                String.format("%02d", (cal.get(Calendar.MONTH)+1)) +
                String.format("%02d", cal.get(Calendar.DATE)) +
                String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)) +
                String.format("%02d", cal.get(Calendar.MINUTE)) +
                String.format("%02d", cal.get(Calendar.SECOND));
        return strDttm;
    }

    public static boolean getBoolean(String val) {
        // Only "Y" or "y" gives true; null, "N" and any other text give false.
        if(val != null && "Y".equalsIgnoreCase(val))
            return true;
        else
            return false;
    }
    
    public static String getDbBoolStr(boolean flag) {
        if(flag)
            return "Y";
        else
            return "N";
    }
    
    public static Calendar makeCalendar(long time) {
        Calendar calendar = TimeDate.getCurCalendar();
        // Only the instant is replaced; the calendar object itself comes from
        // TimeDate.getCurCalendar.
        calendar.setTimeInMillis(time);
        return calendar;
    }
    
    public static Calendar makeCalendar(String ymd, String hms) {
        // Both parts must be digit-only strings of exactly 8 and 6 characters; anything else,
        // including null, throws IllegalArgumentException.
        if( ymd == null || ymd.length() != 8 || !TextUtils.isDigitsOnly(ymd) ||
            hms == null || hms.length() != 6 || !TextUtils.isDigitsOnly(hms)) {
            throw new IllegalArgumentException("invalid input values!!!!");
        }
        
        Calendar cal = TimeDate.getCurCalendar();
        // clear() zeroes all fields, including milliseconds, so the result holds only the parsed
        // values.
        cal.clear();
        cal.set(Integer.parseInt(ymd.substring(0, 4)), 
                Integer.parseInt(ymd.substring(4, 6))-1, 
                Integer.parseInt(ymd.substring(6, 8)), 
                Integer.parseInt(hms.substring(0, 2)), 
                Integer.parseInt(hms.substring(2, 4)), 
                Integer.parseInt(hms.substring(4, 6)));
        
        return cal;
    }
    
    public static Calendar makeCalendar(String dttm) {
        if( dttm == null || dttm.length() != 14 || !TextUtils.isDigitsOnly(dttm)) {
            throw new IllegalArgumentException("invalid input values!!!!");
        }

        Calendar cal = TimeDate.getCurCalendar();
        cal.clear();
        cal.set(Integer.parseInt(dttm.substring(0, 4)),
                Integer.parseInt(dttm.substring(4, 6))-1,
                Integer.parseInt(dttm.substring(6, 8)),
                Integer.parseInt(dttm.substring(8, 10)),
                Integer.parseInt(dttm.substring(10, 12)),
                Integer.parseInt(dttm.substring(12, 14)));

        return cal;
    }

    public static boolean isTodayCalendar(Calendar oCalendar) {
        // The comparison uses the yyyyMMdd text only, so any time of day on the same date matches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        Calendar todayCal = TimeDate.getCurCalendar();
        String strToday = sdf.format(todayCal.getTime());
        String strCompare = sdf.format(oCalendar.getTime());

        return  strToday.equals(strCompare);
    }

    public static long calcTipAmt(long pdtPrc, float tip) {
        long calcTipAmt;
        // A tip of 0 or above 1 is taken as an absolute amount, truncated to a whole number (500.7
        // gives 500). A value in (0, 1], or a negative one, is taken as a ratio already included
        // in the price: 11000 with 0.1 gives round(11000 × 0.1/1.1) = 1000.
        if(tip == 0 || tip > 1) {
            calcTipAmt = (int)tip;
        } else {
            calcTipAmt = Math.round(pdtPrc * (tip/(1+tip)));
        }
        return calcTipAmt;
    }

    public static long calcSplyAmt(long pdtPrc, float tip, float vatRatio) {
        // The tip is subtracted as an amount, and the rest has VAT removed: 11000 with tip 0 and
        // ratio 0.1 gives round(11000/1.1) = 10000.
        return (Math.round((pdtPrc - tip) / (1+vatRatio)));
    }

    public static boolean isValidVarTypeLen(String strInpt, int nExpectedLen) {
        boolean isValid = true;

        // Null or empty input counts as valid.
        if(!TextUtils.isEmpty(strInpt)) {
            try {
                // Length is measured in UTF-8 bytes, so a non-ASCII character counts as 2 to 4
                // bytes against the limit.
                int nInptLen = strInpt.getBytes("utf-8").length;
                if(nInptLen <= nExpectedLen) {
                    isValid = true;
                } else {
                    isValid = false;
                }
            } catch (UnsupportedEncodingException e) {
                isValid = false;
                e.printStackTrace();
            }
        }

        return isValid;
    }

    public static boolean isValidFloatTypeLen(float value, int[] len) {
        boolean result = false;
        // The float's text is split at the dot: 12.5f gives ["12","5"], which passes with len {3,
        // 2}. A minus sign counts toward the integer part.
        String[] compareStr = String.valueOf(value).split("\\.");

        // The check fails if the text splits into more parts than len has limits.
        if(compareStr == null || compareStr.length <= 0 || compareStr.length > len.length)
            return result;

        for(int i=0; i<compareStr.length; i++) {
            if(compareStr[i].length() > len[i])
                return result;
        }

        return true;
    }
}
