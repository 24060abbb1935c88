/*
 * Formats and converts date and time text for the GMT+09:00 zone. Format IDs map through
 * makeDateFormat to patterns that getTime renders with Android's DateFormat. chageFormat parses
 * text with one SimpleDateFormat pattern and re-renders it with another, and three fixed-pattern
 * wrappers call it. getCurTimeMillis and getCurDate instead shift the system clock by the zone
 * offset difference.
 */
package com.skt.myshop.commonsys;

import android.text.format.DateFormat;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeDate {
	/**
	 * IDs accepted by getTime and getCurTime; any other int yields an empty pattern in
	 * makeDateFormat and thus an empty result.
	 */
	public static final int FORMAT_YYYYMMDD = 1; /* "yyyyMMdd" */
	public static final int FORMAT_HHMMSS = 2; /* "kkmmss" */
	public static final int FORMAT_YYYYMMDDHHMM = 3; /* "yyyyMMddkkmm" */
	public static final int FORMAT_YYYYMMDDHHMMSS = 4; /* "yyyyMMddkkmmss" */
	public static final int FORMAT_YYYYMMDDDAY_ADD_TEXT = 5; /* "yyyy년 MM월 dd일(E)" */
	public static final int FORMAT_YYYYMMDD_ADD_TEXT  = 6; /* "yyyy년 MM월 dd일" */
	public static final int FORMAT_AMPMHHMM_ADD_TEXT = 7; /* "a hh:mm" */
	public static final int FORMAT_HHMM = 8; /* "kk:mm" */
	public static final int FORMAT_AMPM_TEXT = 9; /* "a" -> 오전/오후 */
	public static final int FORMAT_YYYYMMDD_HHMMSS = 10 ;/* "yyyy.MM.dd kk:mm:ss" */
	public static final int FORMAT_YYYY = 11 ;/* "yyyy" */
	
	/**
	 * GMT+09:00 Timezone으로 설정한 calendar를 생성하여 리턴한다.
	 * 
	 * @return Calendar
	 */
	public static Calendar getCurCalendar() {
		// A fresh calendar whose fields read in GMT+09:00, whatever the system zone is.
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+09:00"));
	}

	public static Date getCurDate() {
		// The Date is built from shifted millis, so printing it in the system zone shows GMT+09:00
		// wall-clock time.
		return new Date( getCurTimeMillis() );
	}
	
	/**
	 * 시스템 Timezone과 GMT+09:00 Timezone의 Raw offset 차이를 더한
	 * 현재의 TimeMillis를 리턴한다.
	 * 
	 * @return long
	 */
	public static long getCurTimeMillis() {
		Calendar cal = getCurCalendar();
		long lRawOffset = cal.getTimeZone().getRawOffset();
		Calendar sysCal = Calendar.getInstance();
		long lSysRawOffset = sysCal.getTimeZone().getRawOffset();
		// Adds only the difference of raw offsets, ignoring daylight saving: with a UTC system
		// zone the shift is 32,400,000 ms (nine hours), and in a GMT+09:00 system zone it is zero.
		long lKoreanTime = sysCal.getTimeInMillis() + (lRawOffset - lSysRawOffset);

		return lKoreanTime;
	}

	/**
	 * YYYYMMDD타입의 날짜를 YYYY년 MM월 DD일 형태로 변경해서 리턴한다.
	 * 
	 * @param strDate
	 *            yyyyMMdd 형식의 날짜
	 * @return String
	 */
	public static String changeDateType(String strDate) {
		Trace.Debug(">> TimeDate.changeDateType()");

		return chageFormat("yyyyMMdd", strDate, "yyyy년 MM월 dd일");
	}

	/**
	 * 12시간기준의오전 / 오후로변경하여리턴하는함수
	 * 
	 * @param strTime
	 *            HHmmss 형식의 시간
	 * @return String "오전/오후 hh:mm" 형태로 리턴한다.
	 */
	public static String changeToHalfTime(String strTime) {
		Trace.Debug(">> TimeDate.changeToHalfTime()");

		// With the Korean locale, "133000" becomes "오후 01:30"; hh yields hours 01 to 12.
		return chageFormat("HHmmss", strTime, "a hh:mm");
	}

	public static String getMyShopDateTimeFormat(String strDateTime) {
		Trace.Debug(">> TimeDate.getMyShopDateTimeFormat()");
		return chageFormat("yyyyMMddHHmmss", strDateTime, "yyyy-MM-dd HH:mm");
	}
	
	public static String chageFormat(String strPrevFormat, String strTime, String strChangeFormat) {
		Trace.Debug(">> TimeDate.chageFormat()");
		Trace.Debug("++ strPrevFormat      = [%s]", strPrevFormat);
		Trace.Debug("++ strTime            = [%s]", strTime);
		Trace.Debug("++ strChangeFormat    = [%s]", strChangeFormat);

		// When either pattern is empty, the first argument is returned unchanged, which is the
		// pattern and not strTime.
		if (UtilStr.isEmpty(strPrevFormat) || UtilStr.isEmpty(strChangeFormat)) {
			return strPrevFormat;
		}

		SimpleDateFormat format = new SimpleDateFormat(strPrevFormat, Locale.KOREAN);
		SimpleDateFormat newFormat = new SimpleDateFormat(strChangeFormat, Locale.KOREAN);

		// On a parse failure, including a null strTime, strPrevFormat keeps the input pattern and
		// that pattern is returned; only a successful parse replaces it with the reformatted text.
		try {
			Date parsedDate = format.parse(strTime);
			strPrevFormat = newFormat.format(parsedDate);
		} catch (ParseException e) {
			Trace.Debug(e);
		} catch (Exception e) {
			Trace.Debug(e);
		}

		return strPrevFormat;
	}
	
	/**
	 * 주어진 Calendar객체에 대해 주어진 formatID 형식의 시간을 리턴한다.
	 * 
	 * @param cal		Calendar
	 * @param nFormatID	int
	 * @return String
	 */
	public static String getTime(Calendar cal, int nFormatID) {
		Trace.Debug(">> TimeDate.getTime()");
		Trace.Debug("++ nFormatID  = [%s]", nFormatID);

		String format = makeDateFormat(nFormatID);
		if (UtilStr.isEmpty(format) || cal == null) {
			return "";
		}

		String strCurTime = "";
		// Uses android.text.format.DateFormat rather than SimpleDateFormat and formats in the
		// calendar's own time zone.
		CharSequence cs = DateFormat.format(format, cal);

		if (cs != null && cs.length() > 0) {
			strCurTime = String.valueOf(cs);
			Trace.Debug("++ strCurTime = [%s]", strCurTime);
		}

		return strCurTime;
	}

	/**
	 * 지정된FormatID에해당하는현재시간을리턴하는함수
	 * 
	 * @param nFormatID
	 *            FORMAT_ 상수
	 * @return String
	 */
	public static String getCurTime(int nFormatID) {
		// Formats the GMT+09:00 calendar directly rather than the shifted millis of
		// getCurTimeMillis.
		return getTime(getCurCalendar(),nFormatID);
	}

	private static String makeDateFormat(int nFormatID) {
		// Stays empty for an unknown ID, which makes getTime return "".
		String strFormat = "";

		switch (nFormatID) {
			case FORMAT_YYYYMMDD: {
				strFormat = "yyyyMMdd";
				break;
			}
			case FORMAT_HHMMSS: {
				strFormat = "kkmmss";
				break;
			}
			case FORMAT_HHMM: {
				strFormat = "kk:mm";
				break;
			}
			case FORMAT_YYYYMMDDHHMM: {
				strFormat = "yyyyMMddkkmm";
				break;
			}
			case FORMAT_YYYYMMDDHHMMSS: {
				strFormat = "yyyyMMddkkmmss";
				break;
			}
			case FORMAT_YYYYMMDDDAY_ADD_TEXT: {
				strFormat = "yyyy년 MM월 dd일(E)";
				break;
			}
			case FORMAT_AMPMHHMM_ADD_TEXT: {
				strFormat = "a hh:mm";
				break;
			}
			case FORMAT_AMPM_TEXT : {
				strFormat = "a";
				break;
			}
			case FORMAT_YYYYMMDD_ADD_TEXT : {
				strFormat = "yyyy년 MM월 dd일";
				break;
			}
			case FORMAT_YYYYMMDD_HHMMSS : {
				strFormat = "yyyy.MM.dd kk:mm:ss";
				break;
			}
			case FORMAT_YYYY : {
				strFormat = "yyyy";
				break;
			}
			
		}

		return strFormat;

	}
}
