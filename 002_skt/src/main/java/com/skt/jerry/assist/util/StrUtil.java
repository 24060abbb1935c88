/*
 * Masks card-like or phone-like numbers and turns time strings into an hour:minute form. Long
 * numbers keep their first four and last digits. Shorter ones are masked by length, and phone-like
 * ones go through getPhoneNumber.
 */
package com.skt.jerry.assist.util;

import com.skt.myshop.assist.Trace;

public class StrUtil {
	public static String getMaskedCardNumberString(String strCardNum) {
		String temp = "";
		
		if (strCardNum == null)
			return "";
		
		temp = strCardNum;			
		// Numbers of 15 or more characters lose a leading ';' and anything from '=' on. Then
		// characters 4 to 11 become eight '*'. Example: "1234567812345678" becomes
		// "1234********5678".
		if(strCardNum.length() >= 15) {		
			int pos = temp.indexOf(";");
			if (pos == 0) {
				temp = temp.substring(1);
				Trace.Debug("Van  카드번호 0번째에서 ;가 발생하여 잘라냄");
			}

			pos = temp.indexOf("=");
			if (pos != -1) {
				temp = temp.substring(0, pos);
				Trace.Debug("Van  번호에서 =가 발생하여 잘라냄");
			}

			int length = temp.length();
			// A long input that is 12 characters or fewer after trimming is returned unmasked.
			if(length > 12) {
				temp = temp.substring(0, 4) + "********" + temp.substring(12, length);
			}

		}	else {
			// Inputs under 15 characters are also cut at '=', and then the length picks the mask.
			int pos = temp.indexOf("=");
			if (pos != -1) {
				temp = temp.substring(0, pos);
				Trace.Debug("Van  번호에서 =가 발생하여 잘라냄");
			}
		
			if (temp == null)  return "";
		
			int length = temp.length();
		
			StringBuilder builder = new StringBuilder();
			// With 13 characters, the first 6 are kept and the last 7 are masked. This check runs
			// before the phone check.
			if (length == 13)	{
				builder.append(temp.substring(0, length - 7));
				builder.append("*******");
				temp = builder.toString();
			}	else if (isPhoneNumber(temp))	{
				temp = getPhoneNumber(temp);
			}	else if (length > 11)	{
				builder.append("********");
				builder.append(temp.substring(8, length));
				temp = builder.toString();
			}	else if (length > 9)	{
				builder.append(temp.substring(0, length - 5));
				builder.append("*****");
				temp = builder.toString();
			}
		}

		Trace.Debug("Van  최종 마스킹 번호:" + temp);
		return temp;
	}

	private static boolean isPhoneNumber(String strNum) {
		boolean isPhoneNumber = false;

		int strNumLength = strNum.length();
		// Only length and a leading '0' are checked. Non-digit characters still pass.
		if (strNumLength >= 9 && strNumLength <= 11 && strNum.startsWith("0")) {
			isPhoneNumber = true;
		}

		return isPhoneNumber;
	}

	private static String getPhoneNumber(String strNum) {
		int strNumLength = strNum.length();

		StringBuilder builder = new StringBuilder();

		// Each case keeps the area prefix and the last four digits and masks the middle. Example:
		// "01012345678" becomes "010****5678". Lengths outside 9 to 11 give "".
		switch(strNumLength) {
			case 9:
				builder.append(strNum.substring(0, 2));
				builder.append("***");
				builder.append(strNum.substring(5, 9));
				break;
			case 10:
				// A 10-digit number starting with "02" keeps a two-digit prefix and masks four
				// digits. Other 10-digit numbers keep three and mask three.
				if (strNum.startsWith("02")) {
					builder.append(strNum.substring(0, 2));
					builder.append("****");
					builder.append(strNum.substring(6, 10));
				} else {
					builder.append(strNum.substring(0, 3));
					builder.append("***");
					builder.append(strNum.substring(6, 10));
				}
				break;
			case 11:
				builder.append(strNum.substring(0, 3));
				builder.append("****");
				builder.append(strNum.substring(7, 11));
				break;
			default:
				break;
		}

		return builder.toString();
	}
	
	/**
	 * Null or empty input gives "". Inputs shorter than 6 give the literal "hh:mm".
	 */
	public static String getHmFormat(String strTime) {
		String strResult = "";

		if (strTime != null && !strTime.isEmpty()) {
			if (strTime.length() < 6) {
				strResult = "hh:mm";
			} else if (strTime.length() >= 14) {
				String strSubTime = strTime.substring(8, 14);

				strResult = strSubTime.substring(0, 2) + ":" + strSubTime.substring(2, 4);
			} else {
				strResult = strTime.substring(0, 2) + ":" + strTime.substring(2, 4);
			}
		}

		return strResult;
	}
}
