/*
 * String helpers for blank checks, keeping only the digits of a string, adding grouping separators
 * to prices and turning such price text back into a long.
 */
package com.skt.myshop.assist.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class UtilStr {
    /**
     * null, "null" 문자열, 공백뿐인 문자열일 때 true를 반환한다.
     */
    public static boolean isEmpty(String strValue) {
        if( strValue == null || "null".equalsIgnoreCase(strValue) ) return true;

        return TextUtils.isEmpty( strValue.trim() );
    }

    /**
     * Builds a new string from only the characters Character.isDigit accepts, e.g. "010-1234"
     * gives "0101234"; null input throws.
     */
    public static String checkDigit(String strValue) {
        String strResult = "";
        for(int nIndex=0; nIndex<strValue.length(); nIndex++) {
            if(Character.isDigit(strValue.charAt(nIndex))) {
                strResult += strValue.charAt(nIndex);
            }
        }
        return strResult;
    }

    /**
     * Groups digits by three using the default locale, e.g. 1234567 becomes "1,234,567".
     */
    public static String getDecimalFormat(int nPrice) {
        DecimalFormat df = new DecimalFormat("###,###,###,###");
        return df.format(nPrice);
    }

    public static String getDecimalFormat(long nPrice) {
        DecimalFormat df = new DecimalFormat("#,###,###,###,###,###,###");
        return df.format(nPrice);
    }

    /**
     * Reverses the price formatting: "1,500원" loses the won sign and commas and parses to 1500,
     * while spaces or other characters make Long.parseLong throw.
     */
    public static long getLongOriginalFormat(String strPrice) {
        String strTemp = strPrice.replace("원", "");
        strTemp = strTemp.replaceAll(",", "");
        return Long.parseLong(strTemp);
    }

    public static String checkNull(String strValue) {
        if(strValue == null) {
            return "";
        }
        return strValue;
    }
}
