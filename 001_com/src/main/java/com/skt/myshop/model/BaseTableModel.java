/*
 * Base for table row models: each subclass supplies its key, its column names and its values as
 * strings, and toString joins the two arrays into one readable string. Static helpers render a
 * Calendar as zero-padded digit strings for stored date and time fields.
 */
package com.skt.myshop.model;

import java.util.Calendar;

public abstract class BaseTableModel
{
	//////////////////////////////////////////////////////////////////////////
	// abstract method
	//////////////////////////////////////////////////////////////////////////
	
	public abstract String[] convertToStringArr();
	public abstract long getUniqID();
	public abstract String[] getColumnNames();		// 칼럼 명을 String 배열로 출력한다.

	//////////////////////////////////////////////////////////////////////////
	// override method
	//////////////////////////////////////////////////////////////////////////

	@Override
	public String toString()
	{
		// Both arrays are read with the same index, so the value array must be at least as long as
		// the name array or the loop throws.
		String[] strColumnNames = getColumnNames();
		String[] strVal = convertToStringArr();
		
		int nLength = strColumnNames.length;
		
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		// A fresh Address renders as "[addr_uid: -1,zip: ,zip_seq: ,...]", with no space after
		// each comma and none after the last value.
		for (int i = 0; i < nLength; i++)
		{
			sb.append(strColumnNames[i]).append(": ");
			sb.append(strVal[i]);
			if (i < nLength-1)
				sb.append(",");
		}
		sb.append("]");
		
		return sb.toString();
	}

	//////////////////////////////////////////////////////////////////////////
	// public method
	//////////////////////////////////////////////////////////////////////////

	public static String makeDbDataYMD(Calendar calendar)
	{
		// Calendar.MONTH counts from 0, hence the +1; a MONTH of 0 and a DATE of 5 give "0105"
		// after the four-digit year.
		return String.format("%04d", calendar.get(Calendar.YEAR)) +
				String.format("%02d", calendar.get(Calendar.MONTH) + 1) +
				String.format("%02d", calendar.get(Calendar.DATE));
	}

	public static String makeDbDataHMS(Calendar calendar)
	{
		// Each part is padded to two digits, so hour 9, minute 5 and second 3 give "090503".
		return	String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) +	// 24시간제
				String.format("%02d", calendar.get(Calendar.MINUTE)) +
				String.format("%02d", calendar.get(Calendar.SECOND));
	}

	public static String makeDbDataDttm(Calendar calendar)
	{
		// Yields the YMD form followed by the HMS form, always 14 digits for four-digit years.
		return	String.format("%04d", calendar.get(Calendar.YEAR)) +
				String.format("%02d", calendar.get(Calendar.MONTH) + 1) +
				String.format("%02d", calendar.get(Calendar.DATE)) +
				String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) +	// 24시간제
				String.format("%02d", calendar.get(Calendar.MINUTE)) +
				String.format("%02d", calendar.get(Calendar.SECOND));
	}


}
