/*
 * Sends log calls to logcat under a tag per category (general, DB, TC, time, bug trace). Each
 * public method picks a priority and tag, drops the message when its CONFIG switches are off, and
 * builds the text with format or toText before handing it to print. printBugTraceFileLog also
 * writes the message to ClientLogger.
 */
package com.skt.myshop.assist;

import android.util.Log;

import com.skt.myshop.assist.util.ClientLogger;

import java.util.IllegalFormatException;

/**
 * 로그 출력 클래스.
 * Debug/Info/DebugDB 는 CONFIG.SUPPORT_DEBUG 일 때 logcat 으로, Error/Warning 은 항상 logcat 으로 나간다.
 * 형식 문자열은 String.format 으로 채우고, 인자와 맞지 않으면 형식 문자열과 인자를 그대로 붙여 쓴다.
 * 로그 호출은 어떤 경우에도 예외를 던지지 않는다.
 */
public class Trace {
	private static final String TAG			= "MyShop";
	private static final String TAG_DB			= "MyShopDB";
	private static final String TAG_TC			= "MyShopTC";
	private static final String TAG_TIME		= "MyShopTime";
	private static final String TAG_BUG_TRACE	= "MyShopBugTrace";

	public static void Debug(String strFormat, Object... args) {
		if (CONFIG.SUPPORT_DEBUG) {
			print(Log.DEBUG, TAG, format(strFormat, args));
		}
	}

	public static void Debug(Object obj) {
		if (CONFIG.SUPPORT_DEBUG) {
			print(Log.DEBUG, TAG, toText(obj));
		}
	}

	public static void DebugDB(String strFormat, Object... args) {
		// DB logs need both the debug switch and the DB-thread switch; if either is off, the
		// message is dropped before any formatting.
		if (CONFIG.SUPPORT_DEBUG && CONFIG.SUPPORT_DB_THREAD_LOG) {
			print(Log.DEBUG, TAG_DB, format(strFormat, args));
		}
	}

	public static void Info(String strFormat, Object... args) {
		if (CONFIG.SUPPORT_DEBUG) {
			print(Log.INFO, TAG, format(strFormat, args));
		}
	}

	public static void Warning(String strFormat, Object... args) {
		print(Log.WARN, TAG, format(strFormat, args));
	}

	public static void Warning(Object obj) {
		print(Log.WARN, TAG, toText(obj));
	}

	public static void Error(String strFormat, Object... args) {
		print(Log.ERROR, TAG, format(strFormat, args));
	}

	public static void Error(Object obj) {
		print(Log.ERROR, TAG, toText(obj));
	}

	public static void DebugTC(String strMessage) {
		if (CONFIG.SUPPORT_DEBUG && CONFIG.SUPPORT_TC_THREAD_LOG) {
			print(Log.DEBUG, TAG_TC, strMessage);
		}
	}

	public static void ErrorTC(String strMessage) {
		print(Log.ERROR, TAG_TC, strMessage);
	}

	public static void DebugTime(String strMessage) {
		if (CONFIG.SUPPORT_DEBUG && CONFIG.SUPPORT_TIME_LOG) {
			print(Log.DEBUG, TAG_TIME, strMessage);
		}
	}

	public static void ErrorTime(String strMessage) {
		print(Log.ERROR, TAG_TIME, strMessage);
	}

	/**
	 * 버그 추적용 로그: logcat 과 함께 클라이언트 로그 파일(ClientLogger)에도 남긴다.
	 */
	public static void printBugTraceFileLog(String strMessage) {
		print(Log.INFO, TAG_BUG_TRACE, strMessage);
		// A failing file logger is caught and reported at warning level; the logcat line above is
		// already written and the caller goes on.
		if (CONFIG.SUPPORT_BUG_TRACE_FILE_LOG) {
			try {
				ClientLogger.infoLog(Trace.class, strMessage);
			} catch (Throwable e) {
				print(Log.WARN, TAG_BUG_TRACE, "file log failed: " + e);
			}
		}
	}

	private static String format(String strFormat, Object... args) {
		if (strFormat == null) {
			return "null";
		}
		// With no arguments the string is returned as is, so a message such as "50%" logs
		// unchanged instead of failing in String.format.
		if (args == null || args.length == 0) {
			return strFormat;
		}
		try {
			return String.format(strFormat, args);
		} catch (IllegalFormatException e) {
			// Example: format("id=%d", "abc") fails the %d conversion and yields "id=%d abc".
			StringBuilder sb = new StringBuilder(strFormat);
			for (Object arg : args) {
				sb.append(' ').append(arg);
			}
			return sb.toString();
		}
	}

	private static String toText(Object obj) {
		// Throwables give their full stack trace rather than their toString, so Error(e) shows
		// where the exception was thrown.
		if (obj instanceof Throwable) {
			return Log.getStackTraceString((Throwable) obj);
		}
		return String.valueOf(obj);
	}

	private static void print(int nPriority, String strTag, String strMessage) {
		try {
			// The TC, time and bug-trace methods pass their text unformatted, so a null message
			// can reach here and is logged as "null".
			Log.println(nPriority, strTag, strMessage == null ? "null" : strMessage);
		} catch (Throwable e) {
			// 로그 출력 실패는 무시한다.
		}
	}
}
