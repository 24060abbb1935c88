package com.skt.myshop.api.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * ApiUtils<br/>
 * api 관련 날짜 관련 처리 util 함수들
 */
public class ApiUtils
{
    /** api에서 사용하는 날짜 표시 형식 (yyyyMMddHHmmss) */
    private static final SimpleDateFormat API_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 현재를 기준으로 날짜를 증감한다.
     * @param addType 증감시킬 필드 (use java.util.Calendar.*)
     * @param addValue 증감시킬 값
     * @return 계산된 날짜 (요청된 시스템의 TimeZone을 따른다.) yyyyMMddHHmmss 형식
     */
    public static String getDateDiffFromCurrent(int addType, int addValue)
    {
        /* 현재 날짜를 설정한다 */
        Calendar cal = Calendar.getInstance();
        // addType is a Calendar field constant and a negative addValue moves back in time.
        // Example: HOUR_OF_DAY, +2 at 23:30 gives 01:30 of the next day, and the date rolls over
        // with it.
        cal.add(addType, addValue);

        /* 날짜를 매개변수에 맞게 바꾸어 변화된 날짜를 반환한다 */
        return getTimeAsString(cal);
    }

    /**
     * 기준이 되는 시간과 증감시킬 필드, 증감 시키는 값을 넣어 날짜를 계산한다.<br>
     * 날짜를 정상적으로 변환하지 못할 경우 exception을 발생시킨다.<br>
     * @param baseDateStr 연산을 하려는 기준 날짜 (yyyyMMddHHmmss 형식으로 넣어야 한다.)
     * @param addType 증감시킬 필드 (use java.util.Calendar.*)
     * @param addValue 증감시킬 값
     * @return 계산된 날짜 (요청된 시스템의 TimeZone을 따른다.) yyyyMMddHHmmss 형식
     */
    public static String getDateDiff(String baseDateStr, int addType, int addValue)
        throws Exception
    {
        /* 기준 날짜를 설정한다 */
        Calendar cal = Calendar.getInstance();
        // Throws ParseException when the text does not start with the pattern. The default lenient
        // parsing rolls out-of-range fields over, so month 13 becomes January of the next year.
        synchronized (API_DATE_FORMAT)
        {
            cal.setTime(API_DATE_FORMAT.parse(baseDateStr));
        }
        // Parsing and the Calendar both use the default time zone, so the result stays in that
        // zone.
        cal.add(addType, addValue);

        /* 날짜를 매개변수에 맞게 바꾸어 변화된 날짜를 반환한다 */
        return getTimeAsString(cal);
    }

    /**
     * 현재 시간을 가져온다.
     * @return 현재시간 (요청된 시스템의 TimeZone을 따른다.) yyyyMMddHHmmss 형식
     */
    public static String getCurrent()
    {
        /* 현재 날짜를 설정한다 */
        Calendar cal = Calendar.getInstance();

        /* 현재 날짜를 반환한다. */
        return getTimeAsString(cal);
    }

    /**
     * 날짜 관련 클래스를 이용해서 yyyyMMddHHmmss 형식의 날짜를 넘겨준다.
     * @param cal 날짜 계산을 미리 한 클래스
     * @return 계산된 날짜 (요청된 시스템의 TimeZone과 같다.) yyyyMMddHHmmss 형식
     */
    private static String getTimeAsString(Calendar cal)
    {
        Date date = cal.getTime();
        // The single static formatter is shared by every call. It formats in the default time
        // zone.
        synchronized (API_DATE_FORMAT)
        {
            return API_DATE_FORMAT.format(date);
        }
    }

    /**
     * api에서는 "y" 또는 "n" 로 참 거짓을 표기한다.
     * @param yn 참거짓 여부
     * @return 참일경우 "y"를 거짓일 경우 "n" 표시 (api 표현법)
     */
    public static String convertYnString(boolean yn)
    {
        // The API expects lowercase "y" and "n".
        return (yn ? "y" : "n");
    }
}
