/*
 * Converts number strings that may contain grouping commas into primitives, returning a default
 * for null, empty or unparsable input, and formats numbers through DecimalFormat or the
 * default-locale NumberFormat.
 */
package com.skt.myshop.crm;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils{

	public static double strToDouble(String s){
		return strToDouble(s, 0);
	}
	
	/**
	 * All commas are stripped before parsing, so "1,234.5" gives 1234.5; null, "" or "abc" give
	 * nullvalue, which the one-argument overloads set to 0.
	 */
	public static double strToDouble(String s, double nullvalue){
		double d = nullvalue;
		try{
			if(s != null && s.length() != 0)
				d = Double.parseDouble(s.replaceAll("," , ""));
		} catch(Exception ex){ }
		return d;
	}

	public static float strToFloat(String s){
		return strToFloat(s, 0);
	}

	public static float strToFloat(String s, float nullvalue){
		float d = nullvalue;
		try{
			if(s != null && s.length() != 0)
				d = Float.parseFloat(s.replaceAll("," , ""));
		} catch(Exception ex){ }
		return d;
	}

	public static int strToInt(String s){
		return strToInt(s, 0);
	}
	
	public static int strToInt(String s, int nullvalue){
		int i = nullvalue;
		
		try{
			if(s != null && s.length() != 0){
				// Decimals and out-of-range values fail to parse and return the default: "3.5" and
				// "3,000,000,000" both give nullvalue.
				i = Integer.parseInt(s.replaceAll("," , ""));
			}
		} catch(Exception ex) { }
		
		return i;
	}
	
	public static long strToLong(String s){
		return strToLong(s, 0);
	}
	
	public static long strToLong(String s, long nullvalue){
		long i = nullvalue;
		
		try{
			if(s != null && s.length() != 0){
				i = Long.parseLong(s.replaceAll("," , ""));
			}
		} catch(Exception ex) { }
		
		return i;
	}
	
	public static String formatToNoZero(double s){
		return formatToNoZero(String.valueOf(s));
	}
	
	public static String formatToNoZero(String s){
		String str = s;
		
		// only trailing zeros of a plain decimal fraction are removed
		if(str.indexOf('.') < 0 || str.indexOf('E') >= 0){
			return str;
		}
		while(str.endsWith("0")){
			str = str.substring(0, str.length()-1);
		}
		if(str.endsWith(".")){
			str = str.substring(0, str.length()-1);
		}
		
		return str;
	}

	private static String format(DecimalFormat df, double d){
		String s = "";
		
		try{
			s = df.format(d);
		} catch(Exception ex){
			// If formatting throws, the plain String.valueOf form is returned instead.
			s = String.valueOf(d);
		}
		
		return s;
	}
	
	public static String formatToInt(String value){
		String s = "";
		double d = strToDouble(value);
		// The default-locale NumberFormat groups thousands and keeps up to three fraction digits,
		// so "1,234.5678" prints as 1,234.568 in an English locale.
		s = NumberFormat.getInstance().format(d);
		return s;
	}
	
	public static String formatToInt(double value){
		return NumberFormat.getInstance().format(value);
	}
	
	public static String formatToInt(long value){
		return NumberFormat.getInstance().format(value);
	}

	public static String format(double d, String sformat){
		DecimalFormat df = new DecimalFormat(sformat);
		return format(df, d);
	}

	public static String format(String strd, String sformat){
		return format(strToDouble(strd), sformat);
	}

}
