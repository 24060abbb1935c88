/*
 * Holds logging flags and helpers. Error lines go to Logcat under LOG_TAG, printLog forwards to
 * printFilterLog, whose body is empty, and getExceptionString turns a throwable or a thread's
 * current stack into text. The elapsed-time methods return the id they are given. Only
 * finishElaspedTimeLog touches the shared mElapsedTimeMap, by removing a key.
 */
package com.skt.jerry.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class LogUtil {

    public static final String LOG_TAG = "JerryLog";
    public static final String NETWORK_LOG = "JerryNetworkLog";

    /** Log flag. */
    public static final boolean LOG_ENABLED = false;

    public static final boolean LIFECYCLE_LOG_ENABLED = true;

    public static final boolean GATEWAY_LOG_ENABLED = false;

    public static final boolean SERVLET_LOG_ENABLED = false;

    public static Map<String, StopWatch> mElapsedTimeMap = new HashMap<String, StopWatch>();

    public static void printLog(String log) {
        LogUtil.printFilterLog(LOG_TAG, log);
    }

    public static void printError(String error) { Log.e(LOG_TAG, error); }

    public static void printFilterLog(String TAG, String log) { }

    /**
     * Returns id unchanged; neither TAG nor log is used and no entry is added to mElapsedTimeMap.
     */
    public static String startElapsedTimeLog(String TAG, String log, String id) {
        return id;
    }

    public static String printElapsedTimeLog(String TAG, String log, String id) {
        return id;
    }

    public static void finishElaspedTimeLog(String key) {
        mElapsedTimeMap.remove(key);
    }

    public static String getExceptionString(Thread t, Throwable ex) {
        String stackTrace = "";
        String causeString = "";
        try {
            // Get stack trace
            if (ex != null) {
                final Writer result = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(result);

                ex.printStackTrace(printWriter);
                stackTrace = result.toString();
                // The same writer is reused, so causeString ends up holding the main trace
                // followed by each cause's trace, not the causes alone.
                Throwable cause = ex.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    causeString = result.toString();
                    cause = cause.getCause();
                }
            } else if (t != null) {
                // With no throwable, the thread's current frames are listed, each preceded by a
                // blank line, and causeString stays empty.
                StackTraceElement[] elementArray = t.getStackTrace();
                stackTrace = "FATAL EXCEPTION: \n";
                if (elementArray != null) {
                    for (StackTraceElement stackTraceElement : elementArray) {
                        if (stackTraceElement != null) {
                            stackTrace = stackTrace + "\n";
                            stackTrace = stackTrace + stackTraceElement.toString() + "\n";
                        }
                    }
                }
            } else {
                return "Unknown exception occured";
            }
        } catch (final Exception except) {
            return "Exception while getStackTrace: " + except.getMessage();
        }

        return stackTrace + "\nCause:\n" + causeString;
    }

}
