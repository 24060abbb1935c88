/*
 * Writes API log lines under one tag: print is switched off by API_LOG_ENABLED, while error writes
 * through Log.e.
 */
package com.skt.myshop.api;

import android.util.Log;

public class ApiLogger {

	private static final String API_LOG_TAG = "MyshopOpenAPI";

	private static final boolean API_LOG_ENABLED = false;
	private static final boolean API_ERROR_LOG_ENABLED = true;

	public static void print(String log)
	{
		if (API_LOG_ENABLED)
		{
			Log.i(API_LOG_TAG, log);
		}
	}

	public static void error(String log)
	{
		if (API_ERROR_LOG_ENABLED)
		{
			Log.e(API_LOG_TAG, log);
		}
	}


}
