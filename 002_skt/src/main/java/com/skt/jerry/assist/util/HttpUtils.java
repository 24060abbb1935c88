/*
 * Reads typed values from request parameters and builds or decodes login tokens through
 * StringEncoder. Each parameter reader returns null, or the given default for booleans, when the
 * parameter is absent, empty or cannot be parsed, instead of throwing.
 */
package com.skt.jerry.assist.util;

import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.myshop.commonsys.util.StringEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class HttpUtils {
    public final static String PARAM_BOOL_TRUE = "true";
    public final static String PARAM_BOOL_FALSE = "false";
    
    /**
     * For example, "42" gives 42, while "abc" or an empty value gives null.
     */
    public static Long getLongParam(final JerryHttpServletRequest request, final String key) {
        String paramStr = request.getParameter(key);
        Long paramVal = null;

        if (paramStr == null || paramStr.isEmpty()) {
            paramVal = null;
        } else {
            try {
                paramVal = Long.valueOf(paramStr);
            } catch (NumberFormatException e) {
                paramVal = null;
            }
        }

        return paramVal;
    }
    
    public static long[] getLongArrayParam(final JerryHttpServletRequest request, final String key) {
        String paramStr = request.getParameter(key);
        long paramVal[] = null;

        if (paramStr == null || paramStr.isEmpty()) {
            paramVal = null;
        } else {
            // One bad element discards the whole array: "1,2,x" gives null, and so does "1,,2",
            // because its empty piece fails to parse. "1,2," gives {1, 2}, because split drops
            // trailing empty strings.
            String[] strVal = paramStr.split(",");
            paramVal = new long[strVal.length];

            try {
                for (int i=0; i < strVal.length; ++i) {
                    paramVal[i] = Long.valueOf(strVal[i]);
                }
            } catch (NumberFormatException e) {
                paramVal = null;
            }
        }

        return paramVal;
    }


    /**
     * Expects JSON array text such as "[3,5]". Invalid JSON, or any element that JSONArray.getLong
     * cannot convert, makes the result null.
     */
    public static long[] getLongArrayParamFromJson(final JerryHttpServletRequest request, final String key) {
        String paramStr = request.getParameter(key);
        long paramVal[] = null;

        if (paramStr == null || paramStr.isEmpty()) {
            paramVal = null;
        } else {
            try {
                JSONArray printerUids = new JSONArray(paramStr);
                paramVal = new long[printerUids.length()];

                for(int i = 0; i < printerUids.length(); i++) {
                    paramVal[i] = printerUids.getLong(i);
                }
            } catch (JSONException e) {
                paramVal = null;
            }
        }
        return paramVal;
    }
    
    /**
     * Only the exact lowercase strings "true" and "false" change the result; values such as
     * "TRUE", "1" or an empty string keep defaultVal.
     */
    public static boolean getBooleanParam(final JerryHttpServletRequest request, final String key, boolean defaultVal) {
        String paramStr = request.getParameter(key);
        boolean paramVal = defaultVal;
        
        if (paramStr != null) {
            if(PARAM_BOOL_TRUE.equals(paramStr)) {
                paramVal = true;
            } else if(PARAM_BOOL_FALSE.equals(paramStr)) {
                paramVal = false;
            }
        }
        
        return paramVal;
    }
    
    public static String decryptToken(final String token) {
        return StringEncoder.decrypt(token);
    }

    public static String encryptToken(final String usrId, final String usrPw) {
        // The token text joins a fixed prefix, the user id, the password and the current time in
        // milliseconds with colons before encryption, so tokens made at different moments for the
        // same user differ.
        String tokenStr = String.format("SNSD:%s:%s:%d", usrId, usrPw, System.currentTimeMillis());
        return StringEncoder.encrypt(tokenStr);
    }
}
