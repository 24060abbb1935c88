/*
 * Times tagged operations by storing a start timestamp per tag and computing the delay in
 * milliseconds on the matching end call. startTimeLog and endTimeLog share one map and log the
 * result through Trace, as debug for up to 500 ms and as error above that. startCrashTimeChecker
 * and endCrashTimeChecker use a separate map and return the delay instead of logging it. Every end
 * call removes its tag, so a tag must be started again before it can be ended again.
 */
package com.skt.myshop.assist;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 응답 속도를 확인하기 위해 처리 시작Tag, 처리 완료Tag를 시간 로그를 남기기 위함.
 *
 */
public class TimeLog 
{
    /**
     * 처리 지연 시간 에러 구간
     */
    private static final long ERROR_DELAY_TIME = 500;

    /** Log 시간을 저장할 Map */
    private static HashMap<String, Long> m_hmTimeLog = null;

    /** While로 처리하는 Log 시간을 저장할 HashMap */
    private static HashMap<String, Long> m_hmCrashTimeLog = null;

    /** 동기화 lock object */
    private static Object m_objLock = new Object();

    /**
     * 생성자
     * 
     */
    private TimeLog() 
    {
        // static method only
    }

    /**
     * 시간 로그를 시작한다.
     * 
     * @param tag
     */
    public static synchronized void startTimeLog(String tag) 
    {
        // The method is also synchronized on the class, but m_objLock is the lock all four methods
        // share, and it is what serialises access to the maps.
        synchronized(m_objLock) 
        {
            if (m_hmTimeLog == null) 
            {
                m_hmTimeLog = new HashMap<String, Long>();
            }

            // Starting a tag that is already running overwrites its start time, so only the latest
            // start counts.
            m_hmTimeLog.put(tag, Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * 시간 로그를 종료한다.
     * 
     * @param levelMsg
     * @param tag
     */
    public static void endTimeLog(String levelMsg, String tag) 
    {
        synchronized(m_objLock) 
        {
            if (m_hmTimeLog == null) 
            {
                Trace.ErrorTime("error !!! is not call startTimeLog");
            }
            else if (!m_hmTimeLog.containsKey(tag)) 
            {
                Trace.ErrorTime("error !!! is not callstartTimeLog with tag = " + tag);
            }
            else 
            {
                try {
                    long startTime = m_hmTimeLog.get(tag).longValue();
                    // Example: a start at 10000 ms and an end at 10650 ms give 650, which is above
                    // 500, so the line goes to ErrorTime.
                    long delayTime = Calendar.getInstance().getTimeInMillis() - startTime;
                    String message = levelMsg;
                    message += (" TAG = (" + tag + ") :");
                    message += (" Delay = (" + delayTime + ")");

                    if (delayTime <= ERROR_DELAY_TIME) 
                    {
                        Trace.DebugTime(message);
                    }
                    else 
                    {
                        Trace.ErrorTime(message);
                    }
                } finally {
                    // The removal sits in finally, so the tag is cleared even if building or
                    // logging the message throws.
                    m_hmTimeLog.remove(tag);
                }
            }
        }
    }

    /**
     * 시간 로그를 시작한다. (While Loop에서 처리시)
     * 
     * @param tag
     */
    public static synchronized void startCrashTimeChecker(String tag) 
    {
        synchronized(m_objLock) 
        {
            if (m_hmCrashTimeLog == null) 
            {
                m_hmCrashTimeLog = new HashMap<String, Long>();
            }

            m_hmCrashTimeLog.put(tag, Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * 시간 로그를 종료한다. (While Loop에서 처리시)
     * 
     * @param tag
     */
    public static long endCrashTimeChecker(String tag) 
    {
        synchronized(m_objLock) 
        {
            // Stays 0 when the map is missing or the tag was never started, so a return of 0 can
            // mean either no elapsed time or no matching start.
            long delayTime = 0;

            if (m_hmCrashTimeLog == null) 
            {
                Trace.ErrorTime("error !!! is not call startTimeLog");
            }
            else if (!m_hmCrashTimeLog.containsKey(tag)) 
            {
                Trace.ErrorTime("error !!! is not callstartTimeLog with tag = " + tag);
            }
            else 
            {
                try {
                    long startTime = m_hmCrashTimeLog.get(tag).longValue();
                    delayTime = Calendar.getInstance().getTimeInMillis() - startTime;
                } finally {
                    m_hmCrashTimeLog.remove(tag);
                }
            }

            return delayTime;
        }
    }
}
