/*
 * Gathers app-wide constants and printLog, which sends messages to Android's debug log under one
 * tag while LOG_ENABLED is set.
 */
package com.skt.jerry.assist;

import android.util.Log;

public class C
{
    public final static String PPOS_VERSION = "0.9.6.6031";


    public final static String TEMP_AUTH_TOKEN = "3fE7llfnwA-.1s0a2_q";
    public final static String AUTH_TOKEN_HDR= "auth-token";

    public static final String LOG_TAG = "PposLog";

    public static final boolean LOG_ENABLED = true;

    public final static boolean MODE_RELEASE = false;

    /**
     * Sentinels for unsupported data; the int and float hold the same number, and the object form
     * is plain null.
     */
    public static final int NOT_SUPPORTED_VALUE = -2580;
    public static final String NOT_SUPPORTED_STRING = "N/S";
    public static final Object NOT_SUPPORTED_OBJECT = null;
    public static final float NOT_SUPPORTED_FLOAT = -2580.0f;

    public static void printLog(String logStr)
    {
        if(C.LOG_ENABLED)
        {
            Log.d(C.LOG_TAG, logStr);
        }
    }


    /* 매출유형(sale_tp_code) 값 */
    public final static int SALE_TP_CODE_DPMT   = 0;
    /**
     * Sale type codes run from 0 to 3 and are the values carried in the sale_tp_code field.
     */
    public final static int SALE_TP_CODE_PPMT  = 1;
    public final static int SALE_TP_CODE_CAT  = 2;
    public final static int SALE_TP_CODE_DLV = 3;

    public static final String ISSUE_SELF = "0100001234";
}
