package com.skt.mpay.util;

import android.content.Context;
import android.util.Log;

import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.vanlib.string.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class StringUtil {
	
	/**
	 * from date부터 to date까지 몇일이 차이나는지 계산하는 메소드
	 * @param from_date fromDate
	 * @param to_date toDate
	 * @return 일 차이
	 */
	public static int GetDateDiff(String from_date, String to_date) {
		/** 일자 차이 */
		int days = 0;
		
		// A length other than 8 yields -1. The same value also comes back for well-formed dates
		// when from is one day before to.
		if (from_date.length() != 8 || to_date.length() != 8) {
			days = -1;
		} else {
			/* from_date에서 년, 월, 일 추출 */
			int fromYear = getInt(from_date.substring(0, 4));
			// These calls resolve to getInt(String), so a non-numeric field becomes 0 and is not
			// rejected.
			int fromMonth = getInt(from_date.substring(4, 6));
			int fromDay = getInt(from_date.substring(6, 8));
			
			int endYear = getInt(to_date.substring(0, 4));
			int endMonth = getInt(to_date.substring(4, 6));
			int endDay = getInt(to_date.substring(6, 8));
			
			Calendar cal = Calendar.getInstance();
			
			/* 년 차이에 의한 일수 변화 계산 */
			int yearDays = 0;
			int addDays = 0;
			if (fromYear > endYear) {
				for (int i = endYear; i < fromYear; i++) {
					// Month 12 with day 0 rolls over under the lenient Calendar to 31 December of
					// year i, so DAY_OF_YEAR gives that year's length, 365 or 366.
					cal.set(i, 12, 0);
					yearDays += cal.get(Calendar.DAY_OF_YEAR);
				}
			} else if (fromYear < endYear) {
				for (int i = fromYear; i < endYear; i++) {
					cal.set(i, 12, 0);
					addDays += cal.get(Calendar.DAY_OF_YEAR);
				}
			}
			
			/* 년 일 수 부터 카운트 */
			days = yearDays;
			
			/* From 날짜의 연중 일 수 */
			cal.set(fromYear, fromMonth - 1, fromDay);
			days += cal.get(Calendar.DAY_OF_YEAR);
			
			/* End 날짜의 연중 일 수 */
			cal.set(endYear, endMonth - 1, endDay);
			// The result is from minus to in days, positive when from is the later date. 20240301
			// against 20240101 gives 61 - 1 = 60, and 20250101 against 20240101 gives 366 + 1 - 0
			// - 1 = 366.
			days -= (addDays + cal.get(Calendar.DAY_OF_YEAR));
		}
		
		return days;
	}
	
	/**
	 * 문자열을 파일에 저장하는 메소드
	 * @param context context
	 * @param content 저장할 문자열
	 * @param FileName 파일 이름
	 */
	public static void StringFileSave(Context context, String content, String FileName) {
		FileOutputStream fos = null;
		File f = new File(context.getExternalCacheDir(), FileName);
		try {
			// Opening the stream creates or truncates the file, so a failure in the encoding below
			// leaves an empty file.
			fos = new FileOutputStream(f);
			fos.write(content.getBytes("KSC5601"));
			fos.close();
			
		} catch(Exception e) {
			Log.e("Util", "ex message = " + e.getMessage());
			
		} finally {
			try {
				// If the constructor failed, fos is null and the resulting NullPointerException is
				// swallowed here. On success this is a second close of a stream already closed
				// above.
				fos.close();
				
			} catch(Exception e) {
			}
		}
	}
	
	/** 바이트 값을 String으로 변환 (UTF-8 인코딩 사용)
	 * @param	b				Byte 값
	 * @return	String 값
	 */
	public static String byteToString(byte[] b, int offset, int length) {
		String s = null;
		// 입력 데이터 없음
		if (b == null) {
			return null;
		}
		
		try {
			// A null array returns null. A bad offset or length throws IndexOutOfBoundsException,
			// which is not caught.
			s = new String(b, offset, length, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			throw new MPException(ValidationCode.INVALID_CHARACTER_SET).set("CHARSET", "UTF-8");
			
		}
		return s;
	}
	
	/** 바이트 값을 String으로 변환 (지정된 캐릭터셋 인코딩 사용)
	 * @param	b				Byte 값
	 * @param	cs				캐릭터셋
	 * @return	String 값
	 */
	public static String byteToString(byte[] b, int offset, int length, String cs) {
		String s = null;
		// 입력 데이터 없음
		if (b == null) {
			return null;
		}
		
		try {
			s = new String(b, offset, length, cs);
			
		} catch (UnsupportedEncodingException e) {
			throw new MPException(ValidationCode.INVALID_CHARACTER_SET).set("CHARSET", cs);
			
		}
		return s;
	}
	
	/**
	 * 문자열 앞부분의 바이트(BOM)로 캐릭터셋을 구하는 메소드
	 * 
	 * @param fileName 검사할 문자열
	 * @return 캐릭터셋
	 */
	public static String checkCharSet(String fileName) {
		// This uses the platform default charset. An empty string throws
		// ArrayIndexOutOfBoundsException at buff[0].
		byte[] buff = fileName.getBytes();

		if (
			((buff[0] & 0xFF) == 0xef) &&
			((buff[1] & 0xFF) == 0xbb) &&
			((buff[2] & 0xFF) == 0xbf)
		) {
			return "UTF-8";
			
		} else if (
			((buff[0] & 0xFF) == 0xfe) &&
			((buff[1] & 0xFF) == 0xff)
		) {
			return "UTF-16BE";
			
		} else if (
			((buff[0] & 0xFF) == 0xff) &&
			((buff[1] & 0xFF) == 0xfe)
		) {
			return "UTF-16LE";
			
		} else if (
			((buff[0] & 0xFF) == 0x00 )&&
			((buff[1] & 0xFF) == 0x00 )&&
			((buff[0] & 0xFF) == 0xfe) &&
			((buff[1] & 0xFF) == 0xff)
		) {
			return "UTF-32BE";
			
		} else if (
			((buff[0] & 0xFF) == 0xff) &&
			((buff[1] & 0xFF) == 0xfe) &&
			((buff[0] & 0xFF) == 0x00 )&&
			((buff[1] & 0xFF) == 0x00 )
		) {
			return "UTF-32LE";
			
		} else {
			// Any input that matches none of the marks above is reported as EUC-KR.
			return "EUC-KR";
		}
	}
	
	
	/**
	 * 뒤에 붙은 '-' 부호를 앞으로 옮기는 메소드
	 * @param sVal 입력 문자열
	 * @return 부호가 앞으로 옮겨진 문자열
	 */
	public static String checkMinus(String sVal) {
		sVal = sVal.trim() ;
		String mVal = "" ;
		int dIndex = 0 ;
		
		dIndex = sVal.lastIndexOf("-") ;
		// A trailing sign moves to the front: "1,000-" becomes "-1,000". A leading '-' (index 0)
		// is left as it is.
		if (dIndex > 0) {
			mVal = "-" + sVal.substring(0, dIndex) ;
		} else {
			mVal = sVal ;
		}
		return mVal ;
	}
	
	public static boolean compareString(String src, String trg) {
		boolean result = false;
		// Two null or empty strings compare as false even though they are equal.
		if (!isEmpty(src) && !isEmpty(trg)) {
			result = src.equals(trg);
		}
		
		return result;
	}
	
	public static boolean compareString(String src, String[] trg) {
		boolean result = false;
		
		if (!isEmpty(src) && trg != null) {
			for (String s: trg) {
				// Null elements never match, because src is non-empty.
				if (src.equals(s)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	public static String convertStreamToString(InputStream stream) {
		String result = "";
		
		if (stream != null) {
			Writer writer = new StringWriter();
			char[] buf = new char[1024];
			
			try {
				Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
				
				int cnt;
				// The stream is decoded as UTF-8. Any read error discards the text read so far and
				// returns "". The stream is closed in every case.
				while((cnt = reader.read(buf)) != -1) {
					writer.write(buf, 0, cnt);
				}
				writer.flush();
				
			} catch (Exception ex) {
				return "";
				
			} finally {
				try {
					stream.close();
				} catch (Exception e) {}
			}
			result = writer.toString();
		}
		
		return result;
	}
	
	public static boolean getBoolFromJSONObject(JSONObject json, String name) {
		
		boolean result = false;
		
		try {
			result = json.getBoolean(name);
		}
		
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 한글은 2byte로 처리하는 메소드
	 * @param string 넓이를 구할 문자열
	 * @return 문자열 넓이
	 */
	public static int getByteLength(String string) {
		
		char[] ch = string.toCharArray();
		
		int eng_cnt = 0;
		int han_cnt = 0;
		int sym_cnt = 0;
		
		for (int i = 0; i < ch.length; i++) {
			
			// Both this branch and the last add 1, so only the Hangul test matters. The result is
			// the length plus the number of syllables from '가' to '힣': "가A1" gives 4.
			if ('A' <= ch[i] && ch[i] <= 'z') {
				eng_cnt++;
				
			} else if ('가' <= ch[i] && ch[i] <= '힣') {
				han_cnt++;
				han_cnt++;
				
			} else  {
				sym_cnt++;
			}
		}
		
		return eng_cnt + han_cnt + sym_cnt;
	}
	
	/**
	 * 카드번호를 4자리씩 '-'로 구분하는 메소드
	 * @param card_numb	카드번호
	 * @return '-'로 구분된 카드번호, 16자리 미만이면 빈 문자열
	 */
	public static String getCardTypeString(String card_numb) {
		
		String result = "";
		
		// Only the first 16 characters are used: "1234567812345678" becomes "1234-5678-1234-5678".
		// Null throws.
		if (card_numb.length() > 15) {
			result = card_numb.substring(0, 4) + "-" + card_numb.substring(4, 8) + "-" 
					+ card_numb.substring(8, 12) + "-" + card_numb.substring(12, 16);
		}
		
		return result;
	}
	
	/**
	 * 포맷의 기본은 yyyyMMdd 에 현재날짜를 구하는 메소드
	 * @return 현재날짜
	 */
	public static String getCurrentDate() {
		
		return getCurrentDate("yyyyMMdd");
	}
	
	/**
	 * dateFormat 에 현재날짜를 구하는 메소드
	 * @param dateFormat 날짜 포맷
	 * @return 현재날짜
	 */
	public static String getCurrentDate(String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		Date currentTime = new Date ( );
		return formatter.format(currentTime);
	}
	
	/**
	 * 현재 시간을 구하는 메소드
	 * @return MM-dd HH:mm:ss
	 */
	public static String getCurrentDateNTime() {
		String tempTime = "";
		
		Calendar now = new GregorianCalendar();
		
		// The fields are not zero-padded, so 5 March at 09:07:03 gives "3-5 9:7:3".
		tempTime += (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + " " +
					now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + ":" + 
					now.get(Calendar.SECOND);
		
		return tempTime;
	}

	/**
	 * 현재 시각을 dateFormat 형식으로 구하는 메소드
	 * @param dateFormat 날짜 포맷
	 * @return 현재시간
	 */
	public static String getCurrentDateNTime(String dateFormat) {
		Calendar stime = Calendar.getInstance();
		stime.setTime(new Date());
		SimpleDateFormat fm = new SimpleDateFormat(dateFormat);
		return fm.format(stime.getTime()).toString();
	}
	
	/**
	 * 현재 날짜,시간을 구하는 메소드
	 * @return yyyyMMdd HH:mm
	 */
	public static String getCurrentDateTime() {
		
		String month_, day_;
		
		Calendar now = new GregorianCalendar();

		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);

		month_ = "" + day;
		day_ = "" + hour;

		try {
			DecimalFormat format = new DecimalFormat("00");
			month_ = format.format(month);
			day_ = format.format(day);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// For 5 March 2024 at 09:07 this gives "20240305 09:07". Hour and minute are padded by
		// hand, because the DecimalFormat covers only month and day.
		String tempTime = "" + year + month_ + day_ + " " +
				((hour < 10) ? "0" + hour : hour) + ":" + ((minute < 10) ? "0" + minute : minute);
		
		return tempTime;
	}
	
	/**
	 * 현재 날짜를 구하는 메소드
	 * @return (yyyy.MM.dd)
	 */
	public static String getCurrentDateType01() {
		
		String month_, day_;
		
		Calendar now = new GregorianCalendar();

		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int hour = now.get(Calendar.HOUR_OF_DAY);

		month_ = "" + day;
		day_ = "" + hour;

		try {
			DecimalFormat format = new DecimalFormat("00");
			month_ = format.format(month);
			day_ = format.format(day);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String tempTime = "(" + year + "." + month_ + "." + day_ + ")";
		
		return tempTime;
	}
	
	/**
	 * 현재 날짜를 구하여 숫자로 처리하는 메소드
	 * @return year+month+day
	 */
	public static String getDate() {
		int year, month, day;
		Calendar cal = Calendar.getInstance();

		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		String date = "";
		
		date += year;
		
		if ((month + 1 + "").length() == 1) {
			date += "0" + (month + 1);
		} else {
			date += month + 1;
		}
		
		if ((day + "").length() == 1) {
			date += "0" + day;
		} else {
			date += day;
		}

		return date;
	}
	

	/**
	 * 현재 날짜를 구하여 문자열로 처리하는 메소드
	 * @return year&month&day
	 */
	public static String getDate1() {
		int year, month, day;
		Calendar cal = Calendar.getInstance();

		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		String date = "";
		date += year;
		
		if ((month + 1 + "").length() == 1) {
			date += "0" + (month + 1);
		} else {
			date += month + 1;
		}
		
		if ((day + "").length() == 1) {
			date += "0" + day;
		} else {
			date += day;
		}
		
		// The fixed substring positions assume a four-digit year: this gives "2024-03-05".
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}

	/**
	 * 날짜에 해당되는 문자열을 구하는 메소드
	 * @param date String 타입의 년, 월, 일 배열
	 * @return year+month+day 형태의 연,일,시 문자열
	 */
	public static String getDate2(String[] date) {
		// The array needs at least three elements. A null element is concatenated as "null".
		return date[0] + date[1] + date[2];
	}

	/**
	 * 날짜를 문자열로 처리하는 메소드
	 * @param date year+month+day 형태의 연,일,시 문자열
	 * @return year&month&day
	 */
	public static String getDisplayDate(String date) {
		String result = "";
		
		// "20240305" becomes "2024년 03월 05일". Any other length gives "".
		if (date.length() == 8) {
			result = date.substring(0, 4) + "년 " + date.substring(4, 6) + "월 "
					+ date.substring(6, 8) + "일";
		}
		
		return result;
	}
	
	/**
	 * 문자열을 float 형식으로 변환하는 메소드
	 * @param obj 문자열
	 * @return float 타입 값
	 */
	public static float getFloat(Object obj) {
		float result = 0f;
		
		try {
			
			if (obj == null) {
				result = 0f;
				
			} else {
				// This comma stripping applies only when the static argument type is Object. A
				// String-typed call binds to getFloat(String), which neither strips commas nor
				// keeps the fraction.
				if (String.class.isInstance(obj)) {
					if (((String) obj).trim().length() == 0) {
						result = 0f;
						
					} else {
						result = Float.parseFloat(((String) obj).replaceAll(",", ""));
					}
					
				} else {
					result = Float.parseFloat(obj.toString());
				}
			}
			
		} catch (Exception ex) {
		}
		
		return result;
	}
	
	/**
	 * 문자열을 float 형식으로 변환하는 메소드 (소수점 이하는 버림)
	 * @param str 문자열
	 * @return float 타입 값
	 */
	public static float getFloat(String str) {
		float result = 0f;
		if (str == null || str.length() == 0) {
			
		} else {
			try {
				// The value is truncated toward zero before widening back to float: "12.9" gives
				// 12.0f and "-12.9" gives -12.0f. A comma makes parsing fail, which returns 0.
				result = (int)Float.parseFloat(str);
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 전화번호 포멧형식에 맞게 변환하는 메소드
	 * - 가 없는 전화번호가 들어오면 - 가 붙여진 형태로 변환
	 * - 입력값 : 01012345678  ==> 출력값 : 010-1234-5678
	 * - 입력값 : 021234567    ==> 출력값 : 02-123-4567
	 * - 입력값 : 0311234567   ==> 출력값 : 031-123-4567
	 * - 입력값 : 07012345678  ==> 출력값 : 070-1234-5678
	 * - 입력값 : 15881234     ==> 출력값 : 1588-1234
	 * - 이미 - 가 있거나 그 외 길이의 값은 그대로 반환
	 *
	 * @param phnNo 전화번호
	 * @return 변환된 전화번호
	 */
	public static String getFormatPhoneNo(String phnNo) {
		
		String result = "";
		
		try {
			
			if (phnNo.indexOf("-") == -1) {
				
				int phnNoCnt = phnNo.length();
				
				switch (phnNoCnt) {
					
				case 8:
					result = phnNo.substring(0, 4) + "-" + phnNo.substring(4);
					break;
					
				case 9:
					// With nine digits, "02" takes a two-digit area code: "021234567" becomes
					// "02-123-4567". With ten digits it becomes 2-4-4, so "0212345678" becomes
					// "02-1234-5678".
					if (phnNo.indexOf("02") == 0) {
						result = phnNo.substring(0, 2) + "-" + phnNo.substring(2, 5) + "-"
								+ phnNo.substring(5);
					} else {
						result = phnNo.substring(0, 3) + "-" + phnNo.substring(3, 6) + "-"
								+ phnNo.substring(6);
					}
					break;
					
				case 10:
					if (phnNo.indexOf("02") == 0) {
						result = phnNo.substring(0, 2) + "-" + phnNo.substring(2, 6) + "-"
								+ phnNo.substring(6);
					} else {
						result = phnNo.substring(0, 3) + "-" + phnNo.substring(3, 6) + "-"
								+ phnNo.substring(6);
					}
					break;
					
				case 11:
					result = phnNo.substring(0, 3) + "-" + phnNo.substring(3, 7) + "-"
							+ phnNo.substring(7);
					break;
					
				default:
					result = phnNo;
					break;
				}
				
			} else {
				result = phnNo;
			}
			
		} catch (Exception e) {
			// A null argument also ends here and yields "".
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	
	/**
	 * 문자열을 int 형식으로 변환하는 메소드
	 * @param val object 타입 데이터
	 * @return int 타입의 데이터
	 */
	public static int getInt(Object val) {
		int result = 0;
		
		try {
			
			if (val == null) {
				result = 0;
				
			} else {
				// A String-typed argument binds to getInt(String) instead, which does not strip
				// commas. Only calls through Object reach this branch.
				if (String.class.isInstance(val)) {
					
					if (((String) val).trim().length() == 0) {
						result = 0;
						
					} else {
						result = Integer.parseInt(((String) val).replaceAll(",", ""));
					}
					
				} else if (Float.class.isInstance(val)) {
					result = (int) (((Float) val).floatValue());
					
				} else {
					// Any type other than String and Float is cast to Integer. A Long or Double
					// throws ClassCastException, which is caught and returns 0, as does any value
					// outside the int range.
					result = ((Integer) val).intValue();
				}
			}
			
		} catch (Exception ex) {
		}
		
		return result;
	}

	/**
	 * 문자열을 int 형식으로 변환하는 메소드
	 * @param str 문자열
	 * @return int 타입의 데이터
	 */
	public static int getInt(String str) {
		int result = 0;
		
		if (str == null || str.length() == 0) {
			
		} else {
			try {
				if (str.indexOf(".") == -1) {
					result = Integer.parseInt(str);
				} else {
					// A decimal point sends the value through float, which truncates ("3.7" gives
					// 3) and loses precision above 2^24, so "16777217.0" gives 16777216.
					result = (int)Float.parseFloat(str);
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * json 형태의 데이터를 int 형식으로 구하는 메소드
	 * @param json json 형태
	 * @param name name값
	 * @return int 값
	 */
	public static int getIntFromJSONObject(JSONObject json, String name) {
		int result = 0;
		
		try {
			if (json == null) {
				result = 0;
			} else {
				result = json.getInt(name);
			}
			
		} catch (JSONException ex) {
			// A missing key or a non-numeric value lands here. A missing key yields "" and then 0,
			// and a string such as "1,000" also yields 0, because getInt(String) does not strip
			// commas.
			result = getInt(getStringFromJSONObject(json, name));
		}
		
		return result;
	}
	
	/**
	 * 이번 달의 마지막 날짜를 구하는 메소드
	 * @return 이번 달 마지막 일
	 */
	public static String getLastDay() {
		Calendar day = new GregorianCalendar();
		int value = day.getActualMaximum(Calendar.DAY_OF_MONTH);

		return Integer.valueOf(value).toString();
	}

	/**
	 * 다음달을 구하는 메서드
	 * @param dateFormat 날짜 포맷
	 * @return 다음달
	 */
	public static String getNextMonth(String dateFormat) {
		Calendar stime = Calendar.getInstance();
		stime.setTime(new Date());
		// Calendar.add clamps to the month's length, so 31 January plus one month gives the last
		// day of February.
		stime.add(Calendar.MONTH, +1);
		SimpleDateFormat fm = new SimpleDateFormat(dateFormat);
		return fm.format(stime.getTime()).toString();
	}
	
	/**
	 * date의 다음달을 구하는 메소드
	 * @param date Date 클래스
	 * @param dateFormat 날짜 포맷
	 * @return Date의 다음달을 구한다. 
	 */
	public static String getNextMonth(Date date, String dateFormat) {
		Calendar stime = Calendar.getInstance();
		stime.setTime(date);
		stime.add(Calendar.MONTH, +1);
		SimpleDateFormat fm = new SimpleDateFormat(dateFormat);
		return fm.format(stime.getTime()).toString();
	}
	
	/**
	 * json 객체의 키값으로 데이터를 구한다. 
	 * @param json
	 * @param name
	 * @return
	 */
	public static Object getObjectFromJSONObject(JSONObject json, String name) {
		Object result = null;
		
		try {
			result = json.get(name);
			
		} catch (Exception ex) {
		}
		
		return result;
	}
	
	/**
	 * 이전 날짜를 구하는 메소드
	 * @param date Date 클래스
	 * @return 이전날짜
	 */
	public static String getPreviousDate(Date date) {
		Calendar stime = Calendar.getInstance();
		stime.setTime(date);
		stime.add(Calendar.DATE, - 1);
		SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");
		return fm.format(stime.getTime()).toString();
	}
	
	/**
	 * n일전의 날짜를 구하는 메소드
	 * @param date Date 클래스
	 * @param i n일전의 값
	 * @return n일전의 날짜를 yyyyMMdd 포맷으로 반환
	 */
	public static String getPreviousDate(Date date, int i) {
		Calendar stime = Calendar.getInstance();
		stime.setTime(date);
		// A negative i moves the date forward.
		stime.add(Calendar.DATE, -i);
		SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");
		String toDate = fm.format(stime.getTime()).toString();
		
		return toDate;	
	}
	
	/**
	 * 이전달을 구하는 메소드
	 * @return 현재월 -1
	 */
	public static String getPreviousMonth() {
		Calendar stime = Calendar.getInstance();
		stime.setTime(new Date());
		// Calendar.add clamps the day, so 31 March minus one month gives 28 or 29 February.
		stime.add(Calendar.MONTH, -1);
		SimpleDateFormat fm = new SimpleDateFormat("yyyyMM");
		return fm.format(stime.getTime()).toString();
	}
	
	/**
	 * 이전달을 구하는 메소드
	 * @param dateFormat 날짜 포맷
	 * @return 이전달
	 */
	public static String getPreviousMonth(String dateFormat) {
		Calendar stime = Calendar.getInstance();
		stime.setTime(new Date());
		stime.add(Calendar.MONTH, -1);
		SimpleDateFormat fm = new SimpleDateFormat(dateFormat);
		return fm.format(stime.getTime()).toString();
	}
	
	/**
	 * 이전달을 구하는 메소드
	 * @param date Date 클래스
	 * @param dateFormat 날짜 포맷
	 * @return Date의 이전달
	 */
	public static String getPreviousMonth(Date date, String dateFormat) {
		Calendar stime = Calendar.getInstance();
		stime.setTime(date);
		stime.add(Calendar.MONTH, -1);
		SimpleDateFormat fm = new SimpleDateFormat(dateFormat);
		return fm.format(stime.getTime()).toString();
	}

	/**
	 * 이전주일을 구하는 메소드
	 * @return 7일전 yyyyMM 포맷형태 반환
	 */
	public static String getPreviousWeek() {
		Calendar stime = Calendar.getInstance();
		stime.setTime(new Date());
		stime.add(Calendar.DATE, -7);
		// Only the year and month of the date seven days back are returned, so early in a month
		// this gives the previous month.
		SimpleDateFormat fm = new SimpleDateFormat("yyyyMM");
		return fm.format(stime.getTime()).toString();
	}
	
	/**
	 * 카드 번호를 마스킹처리 하는 메소드
	 * @param cardNo 카드번호
	 * @return 마스킹처리 된 cardNo
	 */
	public static String getSecretCardNo(String cardNo) {
		String tmp = cardNo;
		if ( cardNo == null ) {
			tmp = "";
		} else if ( cardNo.contains("=") ) {
			// Only the part before the first '=' is masked, and the rest is discarded.
			tmp = cardNo.split("=")[0];
			tmp = getSecretCardNo(tmp);
		} else {
			StringBuilder sb = new StringBuilder();
			if ( cardNo.contains("-") ) {
				String[] temp = cardNo.split("-");
				// Group 1 and any groups after group 3 stay visible: "1234-5678-9012-3456" becomes
				// "1234-****-****-3456". Fewer than three groups are returned unchanged.
				if ( temp.length >= 3 ) {
					sb.append(temp[0]).append("-");
					sb.append(toAsterisk(temp[1])).append("-");
					sb.append(toAsterisk(temp[2]));
					for (int i = 3; i < temp.length; i++) {
						sb.append("-"+ temp[i]);
					}
					tmp = sb.toString();
				}
			} else {
				if ( cardNo != null && cardNo.length() > 12 ) {
					// Characters 4 to 11 are replaced by eight asterisks: "1234567890123456"
					// becomes "1234********3456". Twelve characters or fewer are returned
					// unchanged.
					sb.append(cardNo.substring(0, 4)).append("********").append(cardNo.substring(12));
					tmp = sb.toString();
				}
			}
		}
		return tmp;
	}
	
	/**
	 * 주민번호 마스킹 처리
	 * @param jumin
	 * @return
	 */
	public static String getSecretJumin(String jumin) {
		StringBuilder result = new StringBuilder();
		
		if (isEmptyAndLength(jumin, 13)) {
			// Only exactly 13 characters are masked: "9001011234567" becomes "900101-*******". A
			// dashed 14-character value is returned as is, and null appends the text "null".
			result.append(jumin.substring(0, 6)).append("-").append("*******");
			
		} else {
			result.append(jumin);
		}
		
		return result.toString();
	}
	
	/**
	 * 문자열로 변환해주는 메소드<br>
	 * object가 null일 경우 빈 문자열 반환
	 * @param object 문자열
	 * @return 변환된 문자열
	 */
	public static String getString(Object object) {
		String result = "";
		
		if (object == null) {
			result = "";
			
		} else {
			if (String.class.isInstance(object)) {
				result = (String) object;
				
				// The text "null" and blank strings both become "".
				if (isNull(result)) {
					result = "";
				}
				
			} else if (Float.class.isInstance(object)) {
				result = ((Float) object).floatValue() + "";
				
			} else if (Integer.class.isInstance(object)) {
				result = ((Integer) object).intValue() + "";
				
			} else {
				result = object + "";
			}
		}
		
		return result;
	}
	
	/**
	 * 문자열로 변환해주는 메소드<br>
	 * object가 null이거나 길이가 0일 경우 stringIfNull 값 반환
	 * @param object 문자열
	 * @param stringIfNull 문자열
	 * @return 변환된 문자열
	 */
	public static String getString(Object object, String stringIfNull) {
		String result = getString(object);
		
		if (result.length() == 0) {
			result = stringIfNull;
		}
		
		return result;
	}
	
	/**
	 * json값의 name을 이용해서 value값을 구하는 메소드
	 * @param json JSONObject
	 * @param name name값
	 * @return value값
	 */
	public static String getStringFromJSONObject(JSONObject json, String name) {
		String result = "";
		
		try {
			if (json == null) {
				result = "";
			} else {
				result = json.getString(name);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "";
		}
		
		return result;
	}
	
	/**
	 * 현재 날짜시간을 구하는 메소드
	 * @return yyyy-MM-dd HH:mm:ss 포멧 형태의 현재시간 출력
	 */
	public static String getTime() {
		GregorianCalendar calendar = new GregorianCalendar();
		SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return fm.format(calendar.getTime());
	}
	
	/**
	 * 현재 시간을 구하는 메소드
	 * @return HH:mm:ss 포멧 형태의 현재시간 출력
	 */
	public static String getTimer() {
		GregorianCalendar calendar = new GregorianCalendar();
		SimpleDateFormat fm = new SimpleDateFormat("HH:mm:ss");
		return fm.format(calendar.getTime());
	}
	
	/**
	 * ,원 제거하는 메소드
	 * @param str 문자열
	 * @return 변환된 문자열
	 */
	public static String initMoneyStr(String str) {
		str = str.replace(",", "");
		// "1,000원" becomes "1000". Null throws.
		str = str.replace("원", "");
		return str;
	}
	
	/**
	 * 숫자형태인지 판별하는 메소드
	 * @param number 문자열
	 * @return 판별 결과
	 */
	public static boolean isDigit(String number) {
		boolean result = false;

		try {
			// Signs and dots are rejected before parsing. An empty string, surrounding whitespace,
			// more than 19 digits and null all end in a caught exception and return false.
			if (number.indexOf('+') < 0 && number.indexOf('-') < 0 && number.indexOf('.') < 0) {
				Long.parseLong(number);
				result = true;
			}

		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * 문자열이 모두 숫자고 공백인지 판별하는 메소드
	 * @param str 문자열
	 * @return 판별결과
	 */
	public static boolean isDigitString(String str) {

		boolean dgtCheck = true;
		
		int len = str.length();

		for (int k = 0; k < len; k++) {
		
			char i = str.charAt(k);

			// Character.isDigit also accepts non-ASCII digits. An empty string returns true.
			if (i != ' ' && !Character.isDigit(i)) {
				dgtCheck = false;
				break;
			} else {
				dgtCheck = true;
			}
		}

		return dgtCheck;
	}

	/**
	 * 문자열이 null이거나 길이가 0인지 판별하는 메소드
	 * @param str 문자열
	 * @return 판별결과
	 */
	public static boolean isEmpty(String str) {
		return (str == null || str.length() == 0);
	}

	/**
	 * 문자열이 비어있지 않고 길이가 len 인지 판별하는 메소드
	 * @param str 문자열
	 * @param len 길이
	 * @return 판별결과
	 */
	public static boolean isEmptyAndLength(String str, int len) {
		return (!isEmpty(str) && str.length() == len);
	}

	/**
	 * 배열이 비어 있거나 값 중 하나라도 null 또는 빈 문자열인 경우 true를 반환
	 * @param strAry null 여부를 확인할 String 배열값
	 * @return boolean
	 */
	public static boolean isEmptys(String[] strAry) {

		boolean result = true;
		
		// A null or empty array counts as empty. Otherwise the result is true as soon as any
		// element is null or "".
		if (strAry != null && strAry.length != 0) {
			for (String s : strAry) {
				if (isEmpty(s)) {
					result = true;
					break;
				}
				result = false;
			}
		}
		
		return result;
	}

	/**
	 * 문자열이 모두 한글이고 공백인지 판별하는 메소드
	 * @param str 문자열
	 * @return 판별결과
	 */
	public static boolean isHangul(String str) {
		boolean result = true;
		int len = str.length();

		for (int k = 0; k < len; k++) {
			char i = str.charAt(k);

			// Every Unicode OTHER_LETTER passes, so CJK ideographs and kana count as well. An
			// empty string returns true.
			if (i != ' ' && Character.getType(i) != Character.OTHER_LETTER) {
				result = false;
				break;
			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 문자열이 null이거나 길이가 0 또는 "null" 문자열과 같은지 판별하는 메소드
	 * @param str 문자열
	 * @return 판별결과
	 */
	public static boolean isNull(String str) {
		// " NULL " counts as null, because the check trims and ignores case.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 문자열의 길이가 숫자보다 큰 지 판별하는 메서드
	 * @param str 문자열
	 * @return 판별결과
	 */
	public static boolean isOverStr(String str, int sizeStrLength) {
		return str.length() > sizeStrLength;
	}

	/**
	 * 문자열을 왼쪽부터 채우는 메소드
	 * @param str 문자열
	 * @param padStr 채워넣을 값
	 * @param size	 문자열 길이
	 * @return 채워진 문자열
	 */
	public static String leftPad(String str, String padStr, int size) {
		
		if (str == null) {
			str = "";
			
		} else {
			if (str.length() != 0 && str.length() <= size) {
				
				int len = str.length();
				
				for (int i = 0; i < size - len; i++) {
					str = padStr + str;
				}
				
				// An empty string and a string longer than size are returned unchanged and are not
				// cut.
				str = str.substring(0, size);
			}
		}
		
		return str;
	}

	/**
	 * str 문자열을 size 만큼, ch의 인자로 채우는 메소드
	 * @param str 문자열
	 * @param ch char 형식의 문자 1개
	 * @param size 변경할 size
	 * @return ch로 채워넣은 문자열 출력
	 */
	public static String lpad(String str, char ch, int size) {
		int len = str.length();

		// An empty string becomes size copies of ch. A longer string keeps its rightmost size
		// characters: lpad("123456", '0', 4) gives "3456", and lpad("42", '0', 5) gives "00042".
		if (len <= 0) {
			StringBuffer writer = new StringBuffer();
			for (int i = 0; i < size; i++) {
				writer.append(ch);
			}

			str = writer.toString();

		} else if (len > size) {
			str = str.substring(len - size, len);
		} else if (len != size) {
			int reserve = size - len;
			StringBuffer writer = new StringBuffer();
			for (int i = 0; i < reserve; i++) {
				writer.append(ch);
			}

			writer.append(str);
			str = writer.toString();
		}

		return str;
	}

	/**
	 * str 문자열을 size 만큼, ch의 인자로 채우는 메소드 size보다 str 문자열길이가 큰 경우 왼쪽 부분부터 잘라낸다.
	 * @param str 문자열
	 * @param ch char 형식의 문자 1개
	 * @param size 변경할 size
	 * @return ch로 채워넣은 문자열 출력
	 */
	public static String lpadlcut(String str, char ch, int size) {
		int len = str.length();

		if (len <= 0) {
			StringBuffer writer = new StringBuffer();
			for (int i = 0; i < size; i++) {
				writer.append(ch);
			}

			str = writer.toString();
		} else if (len > size) {
			str = str.substring(len - size, len);
		} else if (len != size) {
			int reserve = size - len;
			StringBuffer writer = new StringBuffer();
			for (int i = 0; i < reserve; i++) {
				writer.append(ch);
			}

			writer.append(str);
			str = writer.toString();
		}

		return str;
	}

	/**
	 * str 문자열을 size 만큼, ch의 인자로 채우는 메소드 size보다 str 문자열길이가 큰 경우 오른쪽 부분을 잘라낸다.
	 * @param str 문자열
	 * @param ch char 형식의 문자 1개
	 * @param size 변경할 size
	 * @return ch로 채워넣은 문자열 출력
	 */
	public static String lpadrcut(String str, char ch, int size) {
		int len = str.length();

		if (len <= 0) {
			StringBuffer writer = new StringBuffer();
			for (int i = 0; i < size; i++) {
				writer.append(ch);
			}

			str = writer.toString();
		} else if (len > size) {
			// Unlike lpad, a longer string keeps its leftmost size characters: "123456" with size
			// 4 gives "1234".
			str = str.substring(0, size);
		} else if (len != size) {
			int reserve = size - len;
			StringBuffer writer = new StringBuffer();
			for (int i = 0; i < reserve; i++) {
				writer.append(ch);
			}

			writer.append(str);
			str = writer.toString();
		}

		return str;
	}

	/**
	 * 입력된 문자열을 20130304 형식을 2013-03-04 형태로 변환 (isSmall이 true 일 때는 13-03-04 로 변환)
	 * 16자리 문자열은 앞 8자리만 변환
	 * @param 	str	문자열
	 * @param 	isSmall	연도 2자리 여부
	 * @return 	입력된 String 값 or 날짜형식으로 변환된 String 값
	 */
	public static String makeDate(String str, boolean isSmall)
	{
		if (str.length() == 8)
		{
			String rtnStr = "";
			if ( isSmall )
				rtnStr = str.substring(2, 4);
			else
				rtnStr = str.substring(0, 4);
			
			rtnStr += "-";
			rtnStr += str.substring(4, 6);
			rtnStr += "-";
			rtnStr += str.substring(6, 8);
			return rtnStr;
		}
		else if (str.length() == 16)
		{
			// The 16-character form always formats the first 8 characters with a four-digit year,
			// whatever isSmall is. Other lengths are returned unchanged.
			return makeDate(str.substring(0, 8), false);
		}

		return str;
	}
	
	/**
	 * Calendar 날짜를 yyyyMMdd 형태로 변환 (isSmall이 true 일 때는 연도를 100으로 나눈 나머지로 표시)
	 * @param 	date	Calendar 인스턴스
	 * @param 	isSmall	연도 2자리수
	 * @return 	입력데이터를 날짜형식으로 변환한 String 값, date가 null이면 빈 문자열
	 */
    public static String makeDate(Calendar date, boolean isSmall)
    {
    	String rtnStr = "";
    	if ( date != null )
    	{
    		rtnStr += (isSmall) ? ((date.get(Calendar.YEAR) % 100) + "") : date.get(Calendar.YEAR);
        	rtnStr += (date.get(Calendar.MONTH) + 1 < 10)? "0" : "";
        	rtnStr += (date.get(Calendar.MONTH) + 1);
        	rtnStr += (date.get(Calendar.DAY_OF_MONTH) < 10)? "0" : "";
        	rtnStr += (date.get(Calendar.DAY_OF_MONTH));
        	
    	}
    	
	    return rtnStr;
    }

	/**
	 * 문자열을 정수로 변환한 뒤 지정한 DecimalFormat 패턴으로 포맷하는 메소드
	 * @param str 변환할 문자열
	 * @param defaultValue 포맷 패턴
	 * @return 포맷된 문자열 리턴
	 */
	public static String makeDecimalFormat(String str, String defaultValue) {
		int i = 0;
		
		// getInt(String) turns "1,000" into 0, because commas are not stripped. With the pattern
		// "#,##0", "1234" gives "1,234".
		i = getInt(str);
		
		DecimalFormat df = new DecimalFormat(defaultValue);
		
		return df.format(i);
	}
	
	/**
	 * len 길이만큼 * 문자열을 만드는 메소드
	 * @param len 길이
	 * @return * 처리된 문자열 리턴
	 */
	public static String makePassword(int len) {
		String RtnStr = "";
		
		for (int i = 0; i < len; i++) {
			RtnStr += "*";
		}
		
		return RtnStr;
	}

	/**
	 * 이율로 표시하는 메서드
	 * @param rate 이율
	 * @return 이율형식으로 변환된 문자열 리턴
	 */
	public static String makeRateType(Double rate) {
		DecimalFormat rateTense = new DecimalFormat("##0.#");

		return rateTense.format(rate);
	}

	/**
	 * length 갯수만큼 공백을 생성하는 메소드
	 * @param length 생성할 길이
	 * @return 공백이 해당 길이만큼 생성된 스트링
	 */
	public static String makeSpace(final int length) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < length; i++) {
			sb.append(" ");
		}

		return sb.toString();
	}

	/**
	 * sb 값이 length 만큼 될 때까지 스페이스를 삽입하는 메소드
	 * @param sb 문자열 클래스
	 * @param length 길이
	 * @return 스페이스를 삽입한 스트링리턴
	 */
	public static String makeSpace(final StringBuilder sb, final int length) {
		// The caller's builder is appended to in place. A builder already at or past length is
		// left unchanged.
		int maxLen = length - sb.length();

		for (int i = 0; i < maxLen; i++)
			sb.append(" ");
		return sb.toString();
	}

	/**
	 * int 값에 천단위로 , (콤마)를 붙여서 문자열로 리턴하는 메소드
	 * @param money 천단위로 붙일 int 값
	 * @return 콤마(,)가 붙은 문자열 값
	 */
	public static String makeStringWithComma( int money)
	{
		String rtnStr = "";
		
		try
		{
			// 소수점은 제외
			DecimalFormat formatter = new DecimalFormat("#,###,###,###,##0");
			rtnStr = formatter.format(money);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return rtnStr;
	}
	
	/**
	 * long 값에 천단위로 , (콤마)를 붙여서 문자열로 리턴하는 메소드
	 * @param money 천단위로 붙일 long 값
	 * @return 콤마(,)가 붙은 문자열 값
	 */
	public static String makeStringWithComma( long money)
	{
		String rtnStr = "";
		
		try
		{
			// 소수점은 제외
			DecimalFormat formatter = new DecimalFormat("#,###,###,###,##0");
			
			rtnStr = formatter.format(money);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();		
		}

		return rtnStr;
	}
	
	/**
	 * 천단위로 , (콤마)를 붙여서 문자열로 리턴하는 메소드
	 * @param s ,(콤마)를 붙여준 스트링
	 * @return makeStringWithComma(s, false)
	 */
	public static String makeStringWithComma( String s)
	{
		return s != null ? makeStringWithComma( noNullStr(s.trim()), false ) : "";
	}
	
	/**
	 * 천단위로 , (콤마)를 붙여서 문자열로 리턴하는 메소드
	 * @param s 콤마로 붙여서 나눌 문자열
	 * @param isReturnBlankIsItepZero s 값이 0일때, 빈 문자열로 반환할 것인지 여부
	 * @return 콤마로 붙인 문자열 값, 숫자가 아니면 입력값
	 */
	public static String makeStringWithComma( String s, boolean isReturnBlankIsItepZero)
	{
		String rtnStr = s;
		
		if ( s.length() <= 0 ) {
			return "";
		}
		
		try
		{	
			// A value containing a dot gets two decimals with HALF_EVEN rounding: "1234.5" gives
			// "1,234.50". Text that cannot be parsed, such as an already-grouped "1,000", is
			// returned as given. Null throws at s.length().
			if ( s.indexOf(".") >= 0) {
				double d = Double.parseDouble(s);
				
				if ( isReturnBlankIsItepZero && d == 0 ) {
					rtnStr = "";
				} else {
					DecimalFormat formatter = new DecimalFormat("###,##0.00");
					rtnStr = formatter.format(d);
				}
			}
			else
			{
				long l = Long.parseLong(s);
				
				if ( isReturnBlankIsItepZero && l == 0 ) {
					rtnStr = "";
				} else {
					DecimalFormat formatter = new DecimalFormat("###,###");
					rtnStr = formatter.format(l);
				}
			}		
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return rtnStr;
	}

	/**
	 * 천단위로 , (콤마)를 붙여서 문자열로 리턴하는 메소드
	 * @param money 콤마로 붙이고자 하는 문자열 값
	 * @return 콤마를 붙이고, 원이라는 글자를 붙인 문자열 값
	 */
	public static String makeStringWithCommaWithSimbol( Long money)
	{
		String rtnStr = "";
		
		try
		{
			// 소수점은 제외
			DecimalFormat formatter = new DecimalFormat("#,###,###,###,##0");
			// A null Long makes DecimalFormat throw IllegalArgumentException, so the result is ""
			// without the unit.
			rtnStr = formatter.format(money);
			rtnStr = rtnStr + " 원";
					
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return rtnStr;
	}
	
	/**
	 * 천단위로 , (콤마)를 붙여서 문자열로 리턴하는 메소드
	 * @param s 콤마로 붙여줄 문자열 값
	 * @return  콤마로 붙인 문장 값
	 */
	public static String makeStringWithCommaWithSimbol(String s)
	{
		String rtnStr = makeStringWithComma(s);
		// Null or empty input gives "0 원".
		rtnStr = rtnStr.length() == 0 ? "0 원" : rtnStr + " 원";
		return rtnStr;
	}

	/**
	 * 000000 ~ 235959 형태의 String을
	 * 00:00:00 ~ 23:59:59 형태로 surfixz(Ex : 오전, 오후) 없이 변환한다.
	 * @param time HHmmss 포멧형태의 시간
	 * @return HH:mm:ss 포멧으로 이루어진 시간값, HHmmss로 받은 값이 6자리가 아닐경우에는 time 값을 반환
	 */
	public static String makeTime(String time) {
		
		String str = "";
	
		// "093015" becomes "09:30:15". Any other length is returned unchanged.
		if (time.length() == 6){
			str += time.substring(0,2);
			str += ":";
			str += time.substring(2,4);
			str += ":";
			str += time.substring(4,6);
		} else {
			str =  time;
		}

		return str;
	}

	/**
	 * 카드번호 및 기타 데이터의 중간 부분에 xxxx 표시로 마스킹 처리하는 메서드
	 * @param data 마스킹 처리할 문자열
	 * @return 마스킹처리 된 카드번호, 15/16자리 숫자가 아니면 입력값
	 */
	public static String mark(String data){
		StringHelper.nvl(data,"");
		String number = data.replace("-", "");
		number = number.split("=")[0];
		
		int len = number.length();
		
		try {
			Long.parseLong(number);
			
		} catch (Exception e) {
			return data;
		}
		
		// Sixteen digits "1234567890123456" become "1234-56XX-XXXX-3456". Fifteen digits
		// "123456789012345" become "1234-56XXXX-X2345".
		if ( len == 16 ){
			data = number.substring(0,4) +"-"+ number.substring(4,6)
				+ "XX-" + "XXXX-" +number.substring(12,16);
		}
		else if ( len == 15 ){
			data = number.substring(0,4) +"-"+ number.substring(4,6)
				+ "XXXX-" + "X"+number.substring(11,15);
		}
		
		return data;
	}

	/**
	 * 문자열이 null일 경우 빈 문자열을 설정하는 메소드
	 * @param str 문자열
	 * @return String
	 */
	public static String noNullStr(String str) {
		String returnStr;
		
		if (str == null) {
			returnStr = "";			
		} else {
			if (str.length() == 0) {
				returnStr = "";
			} else {
				returnStr = str;				
			}
		}
		
		return returnStr;
	}
	
	/**
	 * 숫자 문자열(0~9)을 해당 숫자 문자의 byte 값으로 변환하는 메소드
	 * @param value 숫자 문자열
	 * @return 숫자 문자('0'~'9')의 byte 값
	 */
	public static byte parseByteWrappedSingleQuot(final String value) {
		// "7" yields (byte)'7', which is 55, and an empty string yields '0'. A value outside 0 to
		// 9 indexes past the table and throws, and a non-number throws NumberFormatException.
		return digits[safeParseByte(value)];
	}
	
	private static final byte[] digits = new byte[] {
		(byte)'0', (byte)'1',
		(byte)'2', (byte)'3',
		(byte)'4', (byte)'5',
		(byte)'6', (byte)'7',
		(byte)'8', (byte)'9'
	};
	
	/**
	 * 문자열을 날짜 형태로 변환하는 메소드
	 * @param format 날짜형식
	 * @param strDate 문자열
	 * @return Date
	 */
	public static Date parseDate(String format, String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			// SimpleDateFormat is lenient by default, so "20240230" with yyyyMMdd parses as 1
			// March. A parse failure returns null.
			date = sdf.parse(strDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 콤마(,)때문에 string을 double로 형변환 할 수 없을때 사용하는 메소드<br>
	 * ###,##0.00 으로 세팅되어 있음
	 * 
	 * @param obj Object to parse to number type
	 * @return Number
	 */
	public static Number parseWonhwaToNumber(String obj) {
		Number d = null;
		DecimalFormat formatter = new DecimalFormat("###,##0.00");
		try {
			// The result is a Long for whole values and a Double otherwise, so "1,234" gives 1234L
			// and "1,234.5" gives 1234.5. Parsing stops at the first character it cannot use, so
			// "12abc" gives 12. A null argument throws before the try.
			d = formatter.parse(obj.trim());
		} catch (ParseException e) {
			try {
				// Input that cannot be parsed at all falls back to 0L.
				d = formatter.parse("0");
			} catch (ParseException ex) {
			}
		}

		return d;
	}

	/**
	 * 문자열을 오른쪽부터 채우는 메소드
	 * @param str 문자열
	 * @param padStr 채워넣을 값
	 * @param size	 문자열 길이
	 * @return 채워진 문자열
	 */
	public static String rightPad(String str, String padStr, int size) {
		if (str == null) {
			str = "";
			
		} else {
			if (str.length() != 0 && str.length() <= size) {
				
				int len = str.length();
				
				for (int i = 0; i < size - len; i++) {
					str += padStr;
				}
				
				str = str.substring(0, size);
			}
		}
		
		return str;
	}

	/**
	 * str 문자열을 size 만큼, ch의 인자로 채우는 메소드
	 * @param str 문자열
	 * @param ch char 형식의 문자 1개
	 * @param size 변경할 size
	 * @return ch로 채워넣은 문자열 출력
	 */
	public static String rpad(String str, char ch, int size) {
		int len = str.length();

		if (len <= 0) {
			StringBuffer writer = new StringBuffer();

			for (int i = 0; i < size; i++) {
				writer.append(ch);
			}

			str = writer.toString();
		} else if (len > size) {
			// A longer string keeps its leftmost characters. rpad("42", '0', 5) gives "42000".
			str = str.substring(0, size);

		} else if (len != size) {
			int reserve = size - len;
			StringBuffer writer = new StringBuffer(str);
			for (int i = 0; i < reserve; i++) {
				writer.append(ch);
			}

			str = writer.toString();
		}

		return str;
	}

	/**
	 * str 문자열을 size 만큼, ch의 인자로 채우는 메소드 size보다 str 문자열길이가 큰 경우 왼쪽 부분부터 잘라낸다.
	 * @param str 문자열
	 * @param ch char 형식의 문자 1개
	 * @param size 변경할 size
	 * @return ch로 채워넣은 문자열 출력
	 */
	public static String rpadlcut(String str, char ch, int size) {
		// This is the only pad method here that accepts null, returning "". A longer string keeps
		// its rightmost size characters.
		if (str == null) {
			str = "";
		} else {
			int len = str.length();
			if (len <= 0) {
				StringBuffer writer = new StringBuffer();
				for (int i = 0; i < size; i++) {
					writer.append(ch);
				}

				str = writer.toString();
			} else if (len > size) {
				str = str.substring(len - size, len);
			} else if (len != size) {
				int reserve = size - len;
				StringBuffer writer = new StringBuffer(str);
				for (int i = 0; i < reserve; i++) {
					writer.append(ch);
				}

				str = writer.toString();
			}
		}

		return str;
	}

	/**
	 * str 문자열을 size 만큼, ch의 인자로 채우는 메소드 size보다 str 문자열길이가 큰 경우 오른쪽 부분부터 잘라낸다.
	 * @param str 문자열
	 * @param ch char 형식의 문자 1개
	 * @param size 변경할 size
	 * @return ch로 채워넣은 문자열 출력
	 */
	public static String rpadrcut(String str, char ch, int size) {
		int len = str.length();

		if (len <= 0) {
			StringBuffer writer = new StringBuffer();

			for (int i = 0; i < size; i++) {
				writer.append(ch);
			}

			str = writer.toString();
			
		} else if (len > size) {
			str = str.substring(0, size);

		} else if (len != size) {
			int reserve = size - len;
			StringBuffer writer = new StringBuffer(str);
			for (int i = 0; i < reserve; i++) {
				writer.append(ch);
			}

			str = writer.toString();
		}

		return str;
	}
	
	/**
	 * node의 값을 구하는 메소드
	 * @param n Node 객체
	 * @return node 값 출력
	 */
	public static String safeNode(Node n) {
		String rtnStr = "";
		// Only the first child's value is read. An element whose first child is not a text node
		// yields "" or that node's value.
		Node tmpNode = n.getFirstChild();
		if (tmpNode == null) {
			rtnStr = "";
		} else {
			rtnStr = noNullStr(tmpNode.getNodeValue());
		}
				
		return rtnStr;
	}
	
	/**
	 * Node n의 int 값을 구한다. Exception 발생시 0을 반환한다.
	 * @param n
	 * @return
	 */
	public static int safeNodeInt(Node n) {
		String tempStr = safeNode(n);
		int result = 0;
	       
        try {
        	// The text is trimmed before parsing. Failure or an empty node gives 0.
        	result = Integer.parseInt(tempStr.trim());
         } catch (Exception e) {
        	 e.printStackTrace();
        	 result = 0;
         }
        
        return result;
	     
	}

	/**
	 * 숫자로 변환하는 메소드
	 * @param str 문자열
	 * @return byte타입으로 변환된 값
	 */
	public static byte safeParseByte(final String str) {
		if (isEmpty(str)) {
			return 0;
		} else {
			// Values outside -128 to 127, or non-numbers, throw NumberFormatException to the
			// caller.
			return Byte.parseByte(str);
		}
	}
	
	/**
	 * 숫자로 변환하는 메소드
	 * @param str 문자열
	 * @return  double 타입 변환값, exception 발생시 0 반환
	 */
	public static double safeParseDouble(String str) {
		double result = 0;

		try {
			result = Double.parseDouble(str);
			
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * 숫자로 변환하는 메소드
	 * @param str 문자열
	 * @return  int타입 변환값, exception 발생시 0 반환
	 */
	public static int safeParseInterger(String str) {
		int result;
		
		try {
			// Commas and decimal points make parsing fail, which gives 0, so "1,000" gives 0.
			result = Integer.parseInt(str);
			
		} catch (Exception ex) {
			result = 0;
		}
		
		return result;
	}
	
	/**
	 * 숫자로 변환하는 메소드
	 * @param str 문자열
	 * @return  long 타입 변환값, exception 발생시 0 반환
	 */
	public static long safeParseLong(String str) {
		long result;
		
		try {
			result = Long.parseLong(str);
			
		} catch (Exception ex) {
			result = 0;
		}
		
		return result;
	}
	
	/**
	 * 카드번호가 14자리 이상이면 뒤의 8자리, 그 외에는 뒤의 4자리만 보여주며 나머지는 * 로 처리하는 메소드
	 * @param cardnum
	 * @return "****1234" 형식
	 */
	public static String setCardnum(String cardnum) {
		String resultStr = "";
		
		if (cardnum != null) {
			
			if (cardnum.indexOf("=") != -1) {
				// The part after '=' is cut first. A length of 14 or more keeps the last 8
				// characters ("1234567890123456" becomes "********90123456"), and shorter values
				// keep the last 4 ("1234567890" becomes "******7890").
				cardnum = cardnum.substring(0, cardnum.indexOf("="));
			}
			
			if (cardnum.replace("=", "").length() >= 14) {
				for (int i = 0; i < cardnum.replace("=", "").length() - 8; i++) {
					resultStr = resultStr + "*";
				}
				return resultStr + cardnum.replace("=", "").subSequence(cardnum.replace("=", "").length() - 8, cardnum.replace("=", "").length());
			} else {
				for (int i = 0; i < cardnum.replace("=", "").length() - 4; i++) {
					resultStr = resultStr + "*";
				}
				return resultStr + cardnum.replace("=", "").subSequence(cardnum.replace("=", "").length() - 4, cardnum.replace("=", "").length());
				
			}
		}
		return resultStr;
		
	}
	
	/**
	 * 상품명 길이가 16byte(한글 2byte) 이하이면 원상태로 유지하고
	 * 16byte 초과이면 16byte까지 자르고 '..'를 붙입니다.
	 * @param prodnm
	 * @return prodnm
	 */
	public static String setProdnm(String prodnm) {
		
		String tempStr = "";
		char[] chTrim = prodnm.toCharArray();
		
		int eng_cnt = 0;
		int han_cnt = 0;
		int sym_cnt = 0;
		
		for (int i = 0; i < chTrim.length; i++) {
			
			if ('A' <= chTrim[i] && chTrim[i] <= 'z') {
				eng_cnt++;
				
			} else if ('가' <= chTrim[i] && chTrim[i] <= '힣') {
				han_cnt++;
				han_cnt++;
				
			} else {
				sym_cnt++;
			}
			
			// Characters are kept only while the running width stays at or below 16. With 15 ASCII
			// characters followed by "가", the total reaches 17, so "가" and everything after it are
			// dropped and ".." is appended.
			if ((eng_cnt + han_cnt + sym_cnt) <= 16) {
				tempStr = tempStr + chTrim[i];
			}
		}
		
		if ((eng_cnt + han_cnt + sym_cnt) > 16) {
			tempStr += "..";
		}
		return tempStr;
	}
	
	/**
	 * sql injection 방어용
	 * @param str
	 * @return input string
	 */
	public static String sqlInjection(String str) {
		if (str == null) {
			return "";
		} else {
			// Single quotes are doubled and semicolons removed: "O'Brien;" becomes "O''Brien".
			return str.replaceAll("'", "''").replaceAll(";", "");
		}
	}

	/**
	 * String[] 배열 값들을 줄줄이 하나의 문자열로 매핑하는 메소드
	 * @param strArray 문자열 배열
	 * @return 붙은 문자열
	 */
	public static String strArrayToString(String[] strArray) {
		StringBuffer sb = new StringBuffer();
		
		for (String string : strArray) {
			sb.append(string);
		}
		
		return sb.toString();
	}
	
	/**
	 * 문자열을 * 값으로 변경하는 메소드
	 * @param str
	 * @return 문자열과 길이가 같은 * 값 리턴(ex. 6011 이 들어가면 **** 리턴)
	 */

	public static String toAsterisk(String str) {
		StringBuffer asterisk = new StringBuffer();

		for (int l = 0; l < str.length(); l++) {
			asterisk.append("*");
		}

		return asterisk.toString();
	}

	/**
	 * password의 길이만큼 * 변환
	 * @param password
	 * @return *문자열 출력
	 */
	public static String toPassword(String password) {
		String result = "";

		for (int i = 0; i < password.length(); i++) {
			result += "*";
		}

		return result;
	}
	
	/**
	 * 문자열이 null이거나 길이가 0, null 인지 검사하고 입력값 trim 값을 반환한다. undefined값도 검사함
	 * @param str
	 * @return trim 값
	 */
	public static String trim(String str) {
		// This returns "" for null, blank text, and "null" or "undefined" in any letter case.
		// Otherwise it returns the trimmed text.
		return (str != null && str.trim().length() != 0 
				&& !"null".equalsIgnoreCase(str.trim()) 
				&& !"undefined".equalsIgnoreCase(str.trim())) ? str.trim() : ""; 
	}
	
	/**
	 * 입력된 double 형 데이터를 정수형으로 변환한다.
	 * 
	 * @param 	doubleInputData  	변환하고자 하는 데이터		
	 * @return	rtnValue			변환된정수형 Data
	 */
	public static String trunc(double doubleInputData)
	{
		String result = "";

		/* 소숫점 아래 자리 자르기 */
		BigDecimal bd = new BigDecimal(doubleInputData);
		// ROUND_FLOOR rounds toward negative infinity: 2.9 gives "2" and -2.5 gives "-3".
		bd = bd.setScale(0, BigDecimal.ROUND_FLOOR);

		result = bd.toString();

		return result;
	}
	
	/**
	 * double 형을 String 형으로 소숫점 두째자리까지 변환한다.
	 * @param data 소숫점 두자리까지 변환할 Data
	 * @return 소숫점 두자리로 변환된 String 형 데이터
	 */
	public static String twoPointDouble(double data) {
		String result = "";
		// Trailing zeros are dropped and DecimalFormat's default HALF_EVEN rounding applies: 3.456
		// gives "3.46" and 3.0 gives "3". No grouping separator is added.
		DecimalFormat df = new DecimalFormat("####.##");
		result = df.format(data);
		return result;
	}

	/*
	 * 날짜 유효성 검사 결과
	 */		
	public static class DateItem
	{
		public boolean 		isValid; 				// 유효한 값
		public String 		errMsg;					// err Msg
	}
	
	/**
	 * 시작일과 종료일(yyyyMMdd)이 같은 해 안에서 3개월 이내이고 종료일이 시작일 이후인지 검사하는 메소드
	 * @param strBeginDate
	 * @param strEndDate
	 * @return
	 */
	public static DateItem validDate(String strBeginDate, String strEndDate) 
	{
		DateItem result = new DateItem();
		
		try
		{
			SimpleDateFormat smpl = new SimpleDateFormat("yyyyMMdd");
			Date beginDate = smpl.parse(strBeginDate);
			Date endDate = smpl.parse(strEndDate);
			
			Calendar cBeginDate3 = Calendar.getInstance();
			Calendar cBeginDate = Calendar.getInstance();
			Calendar cEndDate = Calendar.getInstance();
			
			cBeginDate3.setTime(beginDate);
		
			cBeginDate3.add(Calendar.MONTH, 3); // begin 3개월후 
			
			cBeginDate.setTime(beginDate);
			
			cEndDate.setTime(endDate);
	
			long cBeginDate3Sec = cBeginDate3.getTimeInMillis();
			long cBeginDateSec = cBeginDate.getTimeInMillis();
			long cEndDateSec = cEndDate.getTimeInMillis();
		
			long betweenBeginDateToBeginDate3Sec = (cBeginDate3Sec - cBeginDateSec);			
			long betweenBeginDateToEndDateSec = (cEndDateSec - cBeginDateSec);
			long yearDiff = (cEndDate.get(Calendar.YEAR) - cBeginDate.get(Calendar.YEAR));		
	
			// 1. 3개월 초과 시 error
			// 2. 시작날짜가 종료날짜보다 빠른지 유효체크
			if ( betweenBeginDateToBeginDate3Sec > betweenBeginDateToEndDateSec && yearDiff <= 0)
			{
				// This branch is reached only with yearDiff equal to 0, so it fires when the end
				// precedes the begin date. Equal dates are valid.
				if ( betweenBeginDateToEndDateSec < 0 || yearDiff < 0 )
				{
					// 2. error
					result.errMsg = "시작날짜보다 작을 수 없습니다.";
					result.isValid = false;
				}
				else
				{
					// 3. valid
					result.errMsg = "성공";
					result.isValid = true;
				}
			}
			else
			{
				// 1. error
				result.errMsg = "3개월을 초과 할 수 없습니다.";
				result.isValid = false;
			}
		}
		catch(ParseException e)
		{
			result.errMsg = "ParseException";
			result.isValid = false;
		}
		catch ( Throwable t )
		{
		}
		return result;
	}
	
	/**
	 * 이메일 정규식
	 * @param data
	 * @return
	 */
	public static boolean validateEmail(String data)
	{
		String emailReg = "^[_a-zA-Z0-9+-]+(\\.[_a-zA-Z0-9+-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$";

		Pattern pattern = Pattern.compile(emailReg);
		Matcher m = pattern.matcher(data);

		return m.find();
	}
}
