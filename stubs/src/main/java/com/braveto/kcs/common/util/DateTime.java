package com.braveto.kcs.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the BRAVETO VAN SDK class DateTime (the SDK is not available): the current day
 * and time as text, for LogWriter's file names and line stamps.
 */
public class DateTime {

	/** yyyyMMdd, the name of the day's log file. */
	public static String getCurrentday() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	public static String getTime() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	public static String getMilliSecond() {
		return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date());
	}
}
