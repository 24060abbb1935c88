/*
 * Static helpers that turn raw digit strings into display text. Date and time strings get
 * separators or localized year, month, day and am/pm labels. Phone, business and resident-style
 * numbers get dashes, and names and numbers are masked with asterisks. No state is shared; each
 * method slices its input by fixed character positions, so callers must pass digits laid out as
 * the method expects. getMaskedCardNumberString is the only method that calls others, sending
 * phone-like input through isPhoneNumber and getMaskingPhoneNumberFormat. Several methods log
 * their raw input through Trace.
 */
package com.skt.myshop.util;

import android.content.Context;
import android.text.TextUtils;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;

public class HomeUtility {

    public static final String REMOTE_APP_PACKAGE_NM = "com.rsupport.rs.activity.tw";
    
    /**
     * 시간 포맷 
     * @param strDateTime yyyymmddhhmm -> yyyy-mm-dd hh:mm
     * @return
     */
    public static String getDateTimeFormat(String strDateTime) {
    	
        String strVal = "";
        
        // Null or empty input gives an empty string, but any other input shorter than 12
        // characters gives the literal pattern text instead. Callers can therefore see a
        // placeholder rather than a blank.
        if (strDateTime == null || strDateTime.isEmpty()) {
        	strVal = "";
            
        } else {
        
            if (strDateTime.length() < 12) { // yyyymmddhhmm
            	strVal = "YYYY/MM/DD hh:mm";
                
            } else {
            
                // Only the first 12 characters are read and any extra characters are ignored; for
                // example "123456789012" becomes "1234-56-78 90:12". The characters are not
                // checked to be digits.
                String strYYMMDD = strDateTime.substring(0, 4) + "-" +
                		strDateTime.substring(4, 6) + "-" +
                		strDateTime.substring(6, 8) + " ";
                
                String strHHMM = strDateTime.substring(8, 10) + ":" +
                		strDateTime.substring(10, 12);
                
                strVal = strYYMMDD + strHHMM;
            }
        }
        
        return strVal;
    }
    
    /**
     * 날짜 포맷
     * @param strDate yyyymmdd
     * @return
     */
    public static String getDateFormat(final String strDate){
    	String strVal = "-";
    	
    	// Unlike the sibling formatters, the fallback for empty, null or short input is a single
    	// dash. TextUtils.isEmpty covers both null and "".
    	if ( !TextUtils.isEmpty(strDate) && strDate.length() >= 8) {
    		
            // 20200101 -> 2020-01-01
            String strYY = strDate.substring(0, 4);
            // Positions are fixed, so "12345678" yields "1234-56-78" and characters after the
            // eighth are dropped.
            String strMM = strDate.substring(4, 6);
            String strDD = strDate.substring(6, 8);
            
            strVal = strYY +"-"+ strMM +"-"+ strDD;
            
        }
    	
    	return strVal;
    }
    
    /**
     * time format
     * @param strTime hhmm
     * @return
     */
    public static String getHmFormat(String strTime) {
        
        String strVal = "";
        if (strTime == null || strTime.isEmpty()) {
            strVal = "";
            
        } else {
        
            // Input of one to three characters returns the placeholder "hh:mm" rather than an
            // empty string.
            if (strTime.length() < 4) { // hhmm
                strVal = "hh:mm";
                
            } else {
            
                String strHour = strTime.substring(0, 2) + ":";
                String strMin = strTime.substring(2, 4);
                strVal = strHour + strMin;
                
            }
        }
        
        return strVal;
    }
    
    /**
     * time format
     * @param strTime hhmmss
     * @return
     */
    public static String getHmsFormat(String strTime) {
        
        String strVal = "";
        if (strTime == null || strTime.isEmpty()) {
            strVal = "";
        } else {
        
            // Input shorter than six characters falls back to the same "hh:mm" placeholder as
            // getHmFormat, not an hh:mm:ss pattern.
            if (strTime.length() < 6) { // hhmmss
                strVal = "hh:mm";
                
            } else {
            
                // "123456" becomes "12:34:56"; characters after the sixth are ignored.
                String strHour = strTime.substring(0, 2) + ":";
                String strMin = strTime.substring(2, 4) + ":";
                String strSec = strTime.substring(4, 6);
                
                strVal = strHour + strMin + strSec;
            }
        }
        
        return strVal;
    }
    
    /**
     * Date format
     * @param strDate yyyy mm dd -> yyyy년 mm월 dd일
     * @return
     */
    public static String getDateLanguageFormat(Context context, String strDate) {
        
        String strVal = "";
        
        // The three resource lookups run before the input check, so context must be non-null even
        // when strDate is empty.
        String yearForm = context.getString(R.string.year);
        String monthForm = context.getString(R.string.month);
        String dayForm = context.getString(R.string.days); 
        
        if (strDate == null || strDate.isEmpty()) {
            strVal = "";
        } else {
        
            // Short input gives an empty string here, not a placeholder.
            if (strDate.length() < 8) { // yyyy mm dd
                strVal = "";
                
            } else {
            
                // Each part is the raw two- or four-character slice followed by its localized
                // suffix, with a space before month and day. "12345678" gives "1234" plus the year
                // suffix, then " 56" plus the month suffix and " 78" plus the day suffix.
                String strYear = strDate.substring(0, 4) + yearForm; //"년"
                String strMonth = " " + strDate.substring(4, 6) + monthForm; //"월"
                String strDay = " " + strDate.substring(6, 8) + dayForm; //"일"
                
                strVal = strYear + strMonth + strDay;
                
            }
        }
        
        return strVal;
    }
    
    /**
     * Time Format
     * @param strTime hhmm -> am/pm hh:mm
     * @return
     */
    public static String getTimeLanguageFormat(Context context, String strTime) {
        
        String strVal = "";
        if (strTime == null || strTime.isEmpty()) {
            strVal = "";
        } else {
        
            if (strTime.length() < 4) { // hhmm
                strVal = "";
                
            } else {
            
                // Integer.parseInt throws NumberFormatException when the first four characters are
                // not digits, so only digit input is accepted.
                int nHour = Integer.parseInt(strTime.substring(0, 2));
                int nMin = Integer.parseInt(strTime.substring(2, 4));
                
                String strFormat = "";
                
                strFormat = context.getString(R.string.am); //오전
                // Hours 12 and above are labelled pm, but only hours above 12 are reduced. So
                // "1230" gives pm 12:30, "1405" gives pm 02:05, and "0005" gives am 00:05
                // (midnight stays 00, not 12).
                if (nHour >= 12) {
                    strFormat = context.getString(R.string.pm); //오후
                }
                
                if (nHour > 12) {
                    nHour -= 12;
                }
                
                String strHour = "";
                // Re-pads to two digits after parsing, because parseInt dropped any leading zero
                // and the 12-hour reduction can produce one digit.
                if (nHour < 10) {
                    strHour = "0" + nHour;
                } else {
                    strHour = "" + nHour;
                }
                
                String strMinute = "";
                if (nMin < 10) {
                    strMinute = "0" + nMin;
                } else {
                    strMinute = "" + nMin;
                }
                
                strVal = strFormat + " " + strHour + ":" + strMinute;
            }
        }
        
        return strVal;
    }
    
    /**
     * 날짜 시간 포맷
     * @param strTime yyyymmddhhmm
     * @return yyyy년 mm월 dd일 am/pm hh : mm
     */
    public static String getMakeTimeFormat(Context context, String strTime) {
    	
    	// Logs the input under a different class name than this one.
    	Trace.Debug("++ SlidePopUpView.getMakeTimeFormat(" + strTime + ")");
    	
        String strVal = "";
        
        String yearForm = context.getString(R.string.year); //"년"
        String monthForm = context.getString(R.string.month); //"월"
        String dayForm = context.getString(R.string.days); //"일"
        
        if (strTime == null || strTime.isEmpty()) {
            strVal = "";
        } else {
        
            // Requires at least yyyymmddhhmm; shorter non-empty input gives an empty string.
            if (strTime.length() < 12) { // yyyymmddhhmm
                strVal = "";
                
            } else {
            
                // Unlike getDateLanguageFormat, the date parts here are joined by single spaces
                // placed between the parts rather than prefixed to them.
                String strYear = strTime.substring(0, 4) + yearForm; //"년"
                String strMonth = strTime.substring(4, 6) + monthForm; //"월"
                String strDay = strTime.substring(6, 8) + dayForm; //"일"
                String strDate = strYear + " " + strMonth + " " + strDay;
                
                // Hour and minute follow the same am/pm rules as getTimeLanguageFormat.
                // "123456781405" ends in the pm label followed by " 02 : 05".
                int nHour = Integer.parseInt(strTime.substring(8, 10));
                int nMin = Integer.parseInt(strTime.substring(10, 12));
                
                String strFormat = "";
                
                strFormat = context.getString(R.string.am); //오전
                if (nHour >= 12) {
                    strFormat = context.getString(R.string.pm); //오후
                }
                
                if (nHour > 12) {
                    nHour -= 12;
                }
                
                String strHour = "";
                if (nHour < 10) {
                    strHour = "0" + nHour;
                } else {
                    strHour = "" + nHour;
                }
                
                String strMinute = "";
                if (nMin < 10) {
                    strMinute = "0" + nMin;
                } else {
                    strMinute = "" + nMin;
                }
                
                // The colon is surrounded by spaces here, unlike the "hh:mm" produced by
                // getTimeLanguageFormat.
                String strTimeFormat = strFormat + " " + strHour + " : " + strMinute;
                
                strVal = strDate + " " + strTimeFormat;
            }
        }
        
        return strVal;
    }
    
    
    /**
     * 생년월일
     * @param strTime yyyymmdd, yymmdd
     * @return
     */
    public static String getBirthdayFormat(String strTime) {
        
        String strVal = "";
        if (strTime == null || strTime.isEmpty()) {
            strVal = "";
        } else {
        
            // Input under six characters is returned unchanged rather than blanked.
            if (strTime.length() < 6) { // 짧은 값은 그대로 반환
                strVal = strTime;
                
            } else {
            
                // Only exactly eight characters are read as a four-digit year. Lengths 6, 7 and 9
                // or more all take the two-digit-year branch, which reads just the first six
                // characters.
                if (strTime.length() == 8) { //yyyymmdd
                    // The suffixes are hard-coded characters here, not the string resources used
                    // by the other date formatters.
                    String strYear = strTime.substring(0, 4) +"년";
                    String strMonth = strTime.substring(4, 6) +"월";
                    String strDay = strTime.substring(6, 8) +"일";
                    
                    strVal = strYear + strMonth + strDay;
                    
                } else { //yymmdd
                    String strYear = strTime.substring(0, 2) +"년";
                    String strMonth = strTime.substring(2, 4) +"월";
                    String strDay = strTime.substring(4, 6) +"일";
                    
                    strVal = strYear + strMonth + strDay;
                }
                
            }
        }
        
        return strVal;
    }
    
    /**
     * 전화번호 표시 포맷 (-) 추가한 형식으로
     * @param strNumber
     * @return
     */
    public static String getPhoneNumberFormat(String strNumber) {
    	
    	// strNumber is dereferenced without a null check, so the caller must pass a non-null
    	// string.
    	Trace.Debug("++ HomeUtility.getPhoneNumberFormat(" + strNumber + ")");
    	
        String strSplit = "-";
        String strVal = "";
        
        String strFirstNum = "";
        String strMidNum = "";
        String strLastNum = "";
        
        // Splits by length and prefix. Ten digits starting "02" become 2-4-4 ("0211112222" gives
        // "02-1111-2222"); other ten-digit input becomes 3-3-4; nine digits become 2-3-4; eleven
        // digits become 3-4-4.
        if (strNumber.length() == 10) {
            
            if (strNumber.substring(0, 2).equalsIgnoreCase("01")) { //핸드폰
                strFirstNum = strNumber.substring(0, 3);
                strMidNum = strNumber.substring(3, 6);
                strLastNum = strNumber.substring(6, 10);
                
            } else if (strNumber.substring(0, 2).equalsIgnoreCase("02")) { //서울
                strFirstNum = strNumber.substring(0, 2);
                strMidNum = strNumber.substring(2, 6);
                strLastNum = strNumber.substring(6, 10);
                
            } else { //지방
                strFirstNum = strNumber.substring(0, 3);
                strMidNum = strNumber.substring(3, 6);
                strLastNum = strNumber.substring(6, 10);
                
            }
        } else if (strNumber.length() == 9) {
            strFirstNum = strNumber.substring(0, 2);
            strMidNum = strNumber.substring(2, 5);
            strLastNum = strNumber.substring(5, 9);
            
        } else if (strNumber.length() == 11) { // 010-1111-1111
            strFirstNum = strNumber.substring(0, 3);
            strMidNum = strNumber.substring(3, 7);
            strLastNum = strNumber.substring(7, 11);
            
        
        } else {
        	// Any other length leaves all three parts empty, so the method returns an empty
        	// string.
        	Trace.Debug(">> ! ");
        }
        
        if (!strFirstNum.isEmpty() && !strMidNum.isEmpty() && !strLastNum.isEmpty()) {
            strVal = strFirstNum + strSplit + strMidNum + strSplit + strLastNum;
        } 
        
        return strVal;
    }
    
    /**
     * 이름 마스킹
     * @param strName
     * @return
     */
    public static String getMaskingName(String strName) {
    	
        String rtnStr = "";
        
        if (strName == null || strName.length() == 0) {
        	rtnStr = "";
        	
        } else if (strName.equalsIgnoreCase("이름없음")) {
        	rtnStr += strName;
        	
        } else if (strName.length() > 2) {
            
            // 첫글자
            rtnStr += strName.charAt(0);
            
            // 가운데를 *로 변환
            for (int i = 0; i < strName.length() - 2; i++) {
                rtnStr += "*";
            }
            
            // 마지막 글자
            rtnStr += strName.charAt(strName.length() - 1);
            
        } else if (strName.length() == 2) {
            
            // 첫글자
            rtnStr += strName.charAt(0);
            
            // 마지막도 *
            rtnStr += "*";
            
        } else { // 1글자
            rtnStr += strName;
        }
        
        return rtnStr;
    }
    
    /**
     * 번호 마스킹 (-) 추가한 형식으로
     * @param strNumber
     * @return
     */
    public static String getMaskingPhoneNumberFormat(String strNumber) {
    	
    	Trace.Debug("++ HomeUtility.getMaskingPhoneNumberFormat(" + strNumber + ")");
    	
        String strSplit = "-";
        String strVal = "";
        
        String strFirstNum = "";
        String strMidNum = "";
        String strLastNum = "";
        
        boolean isDash = false;
        
        // Dashes are removed before the length checks, so "010-1111-2222" and "01011112222" both
        // reach the eleven-digit branch. isDash records whether to put dashes back in the output.
        if (strNumber.contains("-")) {
            isDash = true;
            strNumber = strNumber.replace("-",  "");
        }
        
        if (strNumber.length() == 10) {
            
            // For ten digits starting "01" or with a three-digit prefix, only the first digit of
            // the middle group (index 3) becomes "*". For "02", the first two middle digits
            // (indices 2 and 3) become "**".
            if (strNumber.substring(0, 2).equalsIgnoreCase("01")) { //핸드폰
                strFirstNum = strNumber.substring(0, 3);
                
                strMidNum = "*";
                strMidNum += strNumber.substring(4, 6);
                
                strLastNum = strNumber.substring(6, 10);
                
            } else if (strNumber.substring(0, 2).equalsIgnoreCase("02")) { //서울
                strFirstNum = strNumber.substring(0, 2);
                
                strMidNum = "**";
                strMidNum += strNumber.substring(4, 6);
                
                strLastNum = strNumber.substring(6, 10);
                
            } else { //지방
                strFirstNum = strNumber.substring(0, 3);
                
                strMidNum = "*";
                strMidNum += strNumber.substring(4, 6);
                
                strLastNum = strNumber.substring(6, 10);
                
            }
            
        } else if (strNumber.length() == 9) {
            // Nine digits keep a two-digit prefix, mask index 2, and keep indices 3 to 4 and the
            // last four.
            strFirstNum = strNumber.substring(0, 2);
            
            strMidNum = "*";
            strMidNum += strNumber.substring(3, 5);
            
            strLastNum = strNumber.substring(5, 9);
            
        } else if (strNumber.length() == 11) { // 010-1111-1111
            // Eleven digits mask indices 3 and 4: "01011112222" gives "010-**11-2222" when dashes
            // were present, and "010**112222" otherwise.
            strFirstNum = strNumber.substring(0, 3);
            
            strMidNum = "**";
            strMidNum += strNumber.substring(5, 7);
            
            strLastNum = strNumber.substring(7, 11);
            
        } else {
        	Trace.Debug(">> ! ");
        }
        
        // Output keeps the caller's style, with dashes only if the input had them. Unsupported
        // lengths leave the parts empty and return "".
        if (isDash && !strFirstNum.isEmpty() && !strMidNum.isEmpty() && !strLastNum.isEmpty()) {
            strVal = strFirstNum + strSplit + strMidNum + strSplit + strLastNum;
            
        } else if (!strFirstNum.isEmpty() && !strMidNum.isEmpty() && !strLastNum.isEmpty()){
            strVal = strFirstNum + strMidNum + strLastNum;
        }
        
        
        return strVal;
    }
    
    /**
     * 주민번호 포멧변경
     *
     * @param strNumber 주민번호
     * @param isAsterisk 변경여부
     *
     * @return
     */
    public static String getPersonalNumberFormat(final String strNumber, final boolean isAsterisk) {
        String strVal;

        // Values that UtilStr.isEmpty reports as empty, and values shorter than 13 characters, are
        // returned exactly as given. They are not converted to "".
        if (UtilStr.isEmpty(strNumber) || strNumber.length() < 13) {
            return strNumber;
        }

        String strSplit = "-";
        String strAsterisk = "*";
        strVal = "";
        
        // Only the first 13 characters are used, split six and seven; anything longer is
        // truncated.
        String strFirstNum = strNumber.substring(0,6);
        String strMidNum = strNumber.substring(6,13);
        
        if (!strFirstNum.isEmpty() && !strMidNum.isEmpty()) {
         
            // With masking on, all seven trailing characters become asterisks: "1234561234567"
            // gives "123456-*******". With masking off, it gives "123456-1234567".
            if (isAsterisk) { // 변경
                strVal = strFirstNum + strSplit;

                int nLen = strMidNum.length();
                for (int i=0; i<nLen; i++) {
                    strVal += strAsterisk;
                }
                
            } else {
                strVal = strFirstNum + strSplit + strMidNum;
            }
        }
        
        return strVal;
    }
    
    /**
     * 번호 마스킹하여 표시처리
     * 카드번호, 영수증번호, 유니크번호 등 다양한 번호 영역에 대해 마스킹하여 보여주는 함수
     * @param strCardNum
     * @return
     */
    public static String getMaskedCardNumberString(String strCardNum) {
        
        int pos = 0;
        int length = 0;
        
        String temp = strCardNum;
        
        // Null input returns "" and logs nothing.
        if (strCardNum == null) {
            temp = "";
        } else {
            
            // The length test uses the raw input before any ';' or '=' trimming, so a short number
            // padded with track-style suffixes still takes this branch.
            if (strCardNum.length() >= 15) {
                pos = temp.indexOf(";");
                
                // A ';' is removed only when it is the first character; one elsewhere is kept.
                if (pos == 0) {
                    temp = temp.substring(1);
                    
                    Trace.Debug("Van  카드번호 0번째에서 ;가 발생하여 잘라냄 번호:");
                }
                
                pos = temp.indexOf("=");
                
                // Everything from the first '=' onward is discarded.
                if (pos != -1) {
                    temp = temp.substring(0, pos);
                    
                    Trace.Debug("Van  번호에서 =가 발생하여 잘라냄 번호:");
                }
                
                length = temp.length();
                
                // Keeps the first four characters, replaces positions 4 to 11 with eight
                // asterisks, and keeps the rest. "1234567890123456=99" gives "1234********3456".
                // Twelve characters or fewer stay unmasked.
                if (length > 12) {
                    temp = temp.substring(0, 4) + "********" +temp.substring(12, length);
                }
            } else {
                pos = temp.indexOf("=");
                
                if (pos != -1) {
                    temp = temp.substring(0, pos);
                    
                    Trace.Debug("Van  번호에서 =가 발생하여 잘라냄 번호:");
                }      
                
                if (temp == null) {
                    return "";
                }
                
                length = temp.length();
                
                StringBuilder builder = new StringBuilder();
                
                // Branch order matters: a 13-character value is masked in its last seven
                // characters before the phone test runs. "1234561234567" gives "123456*******".
                if (length == 13) {//주민번호
                    builder.append(temp.substring(0, length - 7));
                    builder.append("*******");
                    
                    temp = builder.toString();
                    
                } else if (isPhoneNumber(temp)) { //핸드폰번호
                    temp = getMaskingPhoneNumberFormat(temp);

                } else if (length > 11) {//앞 8자리를 마스킹처리
                    builder.append("********");
                    builder.append(temp.substring(8, length));
                    
                    temp = builder.toString();
                    
                } else if (length > 9) {//뒤 5자리를 마스킹처리
                    builder.append(temp.substring(0, length - 5));
                    builder.append("*****");
                    
                    temp = builder.toString();
                    
                }
            }
            
            Trace.Debug("Van  최종 마스킹 번호:" + temp);
        }
        
        return temp;
    }
    
    //휴대폰번호 판별
    private static boolean isPhoneNumber(String strNum) {
    	boolean isPhoneNumber = false;
    	
    	int strNumLength = strNum.length();
    	// Phone-like means length 9 to 11 and a leading '0'. The characters are not checked to be
    	// digits, and the nested if has no braces around it.
    	if(strNumLength >= 9 && strNumLength <= 11)
    		if(strNum.startsWith("0")) {
    			isPhoneNumber = true;
    		}
    	
    	return isPhoneNumber;
    }
    
    /**
     * Unique 번호 만들기
     * @return
     */
    public static String createUniqueNumberString() {
        
        // currentTimeMillis normally has 13 digits, so the width 10 rarely pads. The last ten
        // digits are kept, so 1234567890123 gives "4567890123". Two calls within the same
        // millisecond return the same value.
        String strUniqueNum = String.format("%10d", System.currentTimeMillis());
        
        int nLen = strUniqueNum.length();
        int nStart = nLen - 10; //마지막부터 10자리 가져오기
        strUniqueNum = strUniqueNum.substring(nStart, nLen);
        
        Trace.Debug(">> createUniqueNumberStringByTime() unique number : " + strUniqueNum);
        return strUniqueNum;
    }
    
    /**
     * 사업자 번호 표시 포맷 (-) 추가한 형식으로
     * @param strNumber
     * @return
     */
    public static String getBrnNumberFormat(String strNumber) {
    	
    	Trace.Debug("++ HomeUtility.getBrnNumberFormat(" + strNumber + ")");
    	
        String strSplit = "-";
        String strVal = "";
        
        String strFirstNum = "";
        String strMidNum = "";
        String strLastNum = "";
        
        // Only exactly ten characters are split, as 3-2-5: "1234567890" gives "123-45-67890".
        if (strNumber.length() == 10) {
            strFirstNum = strNumber.substring(0, 3);
            strMidNum = strNumber.substring(3, 5);
            strLastNum = strNumber.substring(5, 10);
            
        } else {
        	Trace.Debug(">> ! ");
            // Any other length is returned unchanged. An empty input leaves strVal empty, however,
            // and so also reaches the join below, producing "--".
            strVal = strNumber;
        }
        
        if (strVal.equals("") && strVal.isEmpty()) {
            strVal = strFirstNum + strSplit + strMidNum + strSplit + strLastNum;
        } 
        
        return strVal;
    }
}
