package com.fendatix.utils;

import android.util.Log;

/**
 * Library log: Debug goes out at debug level, Error at error level with the stack trace when one
 * is given, all under one tag.
 */
public class MLOG {
	private static final String TAG = "MSDM";

	public static void Debug(String strMsg) {
		Log.d(TAG, String.valueOf(strMsg));
	}

	public static void Error(String strMsg) {
		Log.e(TAG, String.valueOf(strMsg));
	}

	public static void Error(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void Error(String strMsg, Throwable e) {
		Log.e(TAG, String.valueOf(strMsg), e);
	}
}
