/*
 * Lays out receipt text for fixed-width printers, and serves as the base for concrete print jobs.
 * Those jobs implement loadOption, printTextTop, printTextBody, printTextBottom and getPrintwork,
 * and read the shared state held here: context, paper size, order lists, margins, running totals
 * and printWorkList. Every layout helper measures width in MS949 bytes, so a Hangul character
 * counts as two and ASCII as one. The helpers pad, cut and wrap strings into columns whose widths
 * depend on m_paperSize. setCalculateOrderData fills the m_sum fields from an order list, and a
 * subclass should call it before printing those totals.
 */
package com.skt.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import com.skt.commondevice.external.PrntCode;

/**
 * 설명 : 인쇄물 프린트 업무의 상위 추상 클래스.
 *
 */
public abstract class AbstractPrintwork {

	/*
	 * 기본 출력 Size
	 */
	static final int MAX_NAME_LENGTH_2IN = 14;
	/**
	 * All widths here are MS949 byte counts, the unit the helpers below measure with. Each _2IN
	 * value is the one picked when m_paperSize equals PrntCode.PRINT_SIZE_2_INCH.
	 */
	static final int MAX_NAME_LENGTH = 18;
	static final int MAX_PRICE_LENGTH_2IN = 18;
	static final int MAX_PRICE_LENGTH = 24;

	/**
	 * The four-column row widths add up to a full line: 16+8+4+14 = 42 (MAX_LINE_LENGTH), and on
	 * 2-inch paper 10+6+4+12 = 32 (MAX_LINE_LENGTH_2IN).
	 */
	static final int MAX_ORDER_MENU_NAME_FOUR_LENGTH_2IN = 10;
	static final int MAX_ORDER_MENU_NAME_FOUR_LENGTH		  = 16;
	static final int MAX_ORDER_MENU_PRICE_LENGTH_2IN 		= 6;
	static final int MAX_ORDER_MENU_PRICE_LENGTH 			= 8;
	static final int MAX_ORDER_MENU_COUNT_LENGTH_2IN 		= 4;
	static final int MAX_ORDER_MENU_COUNT_LENGTH 			  = 4;
	static final int MAX_ORDER_MENU_KIND_LENGTH_2IN 		= 12;
	static final int MAX_ORDER_MENU_KIND_LENGTH 			  = 14;

	/**
	 * The three-column row uses this name width with the count and kind widths: 24+4+14 = 42 on
	 * 3-inch paper and 16+4+12 = 32 on 2-inch.
	 */
	static final int MAX_ORDER_MENU_NAME_THREE_LENGTH_2IN = 16;
	static final int MAX_ORDER_MENU_NAME_THREE_LENGTH = 24;

	static final int MAX_LINE_LENGTH_2IN = 32;
	static final int MAX_LINE_LENGTH = 42;

	static final int PRICE_INT_2X_LENTH_2IN = 8;
	static final int PRICE_INT_2X_LENTH = 11;
	static final int PRICE_STR_2X_LENTH_2IN = 8;
	static final int PRICE_STR_2X_LENTH = 10;
	static final int PRICE_2X_MAX_LENTH_2IN = 16;
	static final int PRICE_2X_MAX_LENTH = 21;

	/* 마감리포트 Size */
	static final int CLOSING_PRICE_LENTH = 16;
	static final int CLOSING_CSH_PRICE_LENTH = 12;
	static final int CLOSING_DATE_LENTH = 11;
	static final int CLOSING_COUNT_LENTH = 6;
	static final int CLOSING_MENU_LENTH = 20;
	static final int CLOSING_MEMO_LENTH = 19;
	/**
	 * Nine spaces, a dash and nine spaces make 19 characters, equal to CLOSING_MEMO_LENTH, so an
	 * empty memo fills the same column a real memo would.
	 */
	static final String CLOSING_MEMO_EMPTY = "         -         ";

	/**
	 * The first and second widths of each pair add up to a line width: the BT pairs give 11+21 =
	 * 32 and 12+20 = 32, the others 11+31 = 42 and 12+30 = 42.
	 */
	static final int MAX_DELIVERTY_FIRST_LENGTH_BT		= 11;
	static final int MAX_DELIVERTY_SECOND_LENGTH_BT		= 21;
	static final int MAX_DELIVERTY_HIS_FIRST_LENGTH_BT	= 12;
	static final int MAX_DELIVERTY_HIS_SECOND_LENGTH_BT	= 20;
	static final int MAX_DELIVERTY_FIRST_LENGTH			= 11;
	static final int MAX_DELIVERTY_SECOND_LENGTH		= 31;
	static final int MAX_DELIVERTY_HIS_FIRST_LENGTH		= 12;
	static final int MAX_DELIVERTY_HIS_SECOND_LENGTH	= 30;

	/**
	 * These fields are package-visible state that subclasses set before the print methods run.
	 * m_context is used here only to reach DStorePos.
	 */
	Context m_context = null;
	String m_printType = null;
	String m_strTableName = null;
	String m_strDate = null;

	String m_strMemo = null;
	/**
	 * setCalculateOrderData takes its list as an argument and does not read these fields itself.
	 */
	ArrayList<DOdr> m_alOrder = null;
	ArrayList<DOdr> m_groupOrder = null;
	ArrayList<DOdr> m_addOrder = null;
	ArrayList<DOdr> m_cancelOrder = null;

	/**
	 * Only compared with PrntCode.PRINT_SIZE_2_INCH and PRINT_SIZE_3_INCH. A value matching
	 * neither makes getMaxLineLength and the field-length getters return 0.
	 */
	int m_paperSize = 3;

	/**
	 * setCalculateOrderData writes these totals and resets them to 0 at the start of every call.
	 */
	long m_sumTaxPrice = 0;
	long m_sumNoTaxPrice = 0;
	long m_vatPrice = 0;
	long m_sumPrice = 0;
	long m_sumDcPrice = 0;
	long m_sumTipPrice = 0;

	int m_topMargin = 0;
	int m_bottomMargin = 0;

	/**
	 * Subclasses fill this list with print items; getPrintwork is declared as its getter.
	 */
	ArrayList<IAbstractPrintData> printWorkList = new ArrayList<IAbstractPrintData>();

	/**
	 * @설명 : 초기에 발생 가능한 옵션들은 미리 세팅.
	 */
	abstract void loadOption();

	/**
	 * @설명 : TopPrintwork 영역 출력 처리(문단 별 상단부분).
	 */
	abstract void printTextTop();

	/**
	 * @설명 : BodyPrintwork 영역 출력 처리(문단 별 내용부분).
	 */
	abstract void printTextBody();

	/**
	 * @설명 : BottomPrintwork 영역 출력 처리(문단 별 하단부분).
	 */
	abstract void printTextBottom();

	/**
	 * @설명 : printWorkList getter 용도.
	 */
	abstract ArrayList<IAbstractPrintData> getPrintwork(int paperSize);


	/**
	 * Only logs here; a subclass may override it to print an actual image.
	 */
	void printStoreImage()
	{
		Trace.Debug("++ AbstractPrintwork.printStoreImage()");
	}

	/**
	 * @설명 : 사전에 해당 단말에 정의되어 있는 상단 출력 문자열을 상단 출력 창에 적합하도록 변경해서 리턴.
	 * @return String 상단 출력 문자열
	 */
	String printTopMsg()
	{
		// Reads the receipt header messages from the store's POS settings. Each non-empty message
		// is wrapped to the current line width by getConvertStringPrintLine and appended in order.
		DStorePos posData = DStorePos.getInstance(m_context);
		String strMsg1 = posData.getRcptTopMsg1();
		String strMsg2 = posData.getRcptTopMsg2();
		String strMsg3 = posData.getRcptTopMsg3();
		String strMsg4 = null;
		String strMsg5 = posData.getRcptTopMsg5();
		String strMsg6 = posData.getRcptTopMsg6();
		String strPrinterBuffer2 = "";

		if( !UtilStr.isEmpty(strMsg1) ) {
			strPrinterBuffer2 += getConvertStringPrintLine(strMsg1, getMaxLineLength());
		}
		if( !UtilStr.isEmpty(strMsg2) ) {
			strPrinterBuffer2 += getConvertStringPrintLine(strMsg2, getMaxLineLength());
		}
		if( !UtilStr.isEmpty(strMsg3) ) {
			strPrinterBuffer2 += getConvertStringPrintLine(strMsg3, getMaxLineLength());
		}
		if( !UtilStr.isEmpty(strMsg4) ) {
			strPrinterBuffer2 += getConvertStringPrintLine(strMsg4, getMaxLineLength());
		}

		if( !UtilStr.isEmpty(strMsg5) ) {
			strPrinterBuffer2 += getConvertStringPrintLine(strMsg5, getMaxLineLength());
		}
		if( !UtilStr.isEmpty(strMsg6) ) {
			strPrinterBuffer2 += getConvertStringPrintLine(strMsg6, getMaxLineLength());
		}

		// The extra newline leaves one blank line between the header messages and whatever
		// follows.
		strPrinterBuffer2 += "\n";

		Trace.Debug(">> strPrinterBuffer2 = \n\n" + strPrinterBuffer2);
		return strPrinterBuffer2;
	}

	/**
	 * 설명 : 문자열을 byte단위로 일정 크기로 반환.
	 * @param original
	 * @param endIndex
	 * @return
	 */
	String cutStrInByte(final String original, final int endIndex){
		// Copies characters while the running MS949 byte total stays within endIndex. If the whole
		// string fits, the result is shorter than endIndex and unpadded. For example, "가나다" with
		// endIndex 5 gives 가 (2 bytes), 나 (4), then 다 would reach 6 > 5, so one space is added and
		// "가나 " is returned. Null or empty input returns "".
		StringBuffer sbStr = new StringBuffer(endIndex);
		char [] cArray = null;
		int total = 0;

		if(original == null) return "";
		if(original.length() == 0) return "";

		cArray = original.toCharArray();

		for(int i=0; i< cArray.length; i++){
			char c = cArray[i];
			try {
				// This is the byte width of a single character in MS949. If the charset is
				// unsupported, the exception is caught and that character is skipped.
				total += String.valueOf(c).getBytes("MS949").length;
				if(total > endIndex){
					int totalLength = sbStr.toString().getBytes("MS949").length;
					char space = ' ';
					// When a two-byte character does not fit, the cut is one byte short. This pads
					// with spaces so the returned text is exactly endIndex bytes and later columns
					// stay aligned.
					for(int j = 0; j + totalLength < endIndex; j++){
						sbStr.append(space);
					}
					break;
				}
				sbStr.append(c);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return sbStr.toString();
	}

	/**
	 * 설명 : 저장된 문자열 잔여 범위를 Padding하여 Align 처리 후 반환.
	 * @param strProductName
	 * @param nMaxWidth
	 * @param bLeftGravity
	 * @return
	 */
	String getAlignedPrintString(String strProductName, int nMaxWidth, boolean bLeftGravity) {

		try {
			// Pads the string with spaces up to nMaxWidth bytes: trailing spaces when bLeftGravity
			// is true, leading spaces otherwise. For example, "12" with width 4 and right gravity
			// becomes "  12". If the string is already at or over the width, it is returned
			// unchanged. A null string throws NullPointerException at getBytes.
			int nNameSize = strProductName.getBytes("MS949").length;
			int space = nMaxWidth - nNameSize;
			for (int j = 0; j < space; j++) {// 띄어쓰기 개수 고정
				if ( bLeftGravity )
					strProductName += " ";
				else
					strProductName = " " + strProductName;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strProductName;
	}

	/**
	 * Puts the trimmed text on one line without padding when it fits. When it is too long, the
	 * first lineLength bytes form the first line and the rest is wrapped by
	 * getConvertStringPrintLine, whose lines are padded.
	 */
	String getConvertStringPrintLineCenter(String strFirst, int lineLength) {
		boolean isStringOver = false;
		String strSingleLine = "";
		String strLine = "";

		if (strFirst == null) return "";
		String sTmp = "";
		sTmp = strFirst.trim();

		try {
			int nNameSize = sTmp.getBytes("MS949").length;
			if(lineLength -  nNameSize < 0) {
				isStringOver = true;
				strLine = cutStrInByte(sTmp, lineLength);
				// Because trim removes cutStrInByte's trailing padding, the trimmed length equals
				// the number of characters already printed, so the substring starts at the first
				// character not yet printed.
				sTmp = sTmp.substring(strLine.trim().length(), sTmp.length());
			} else {
				strLine = sTmp;
				sTmp = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strSingleLine += strLine + "\n";

		if (isStringOver) {
			strSingleLine += getConvertStringPrintLine(sTmp, lineLength);
		}

		return strSingleLine;
	}

	/**
	 * Emits one line per call and recurses on whatever did not fit until the remainder fits. For
	 * example, at width 42 a 50-character ASCII text yields its first 42 characters, then the last
	 * 8 padded to 42. A line that fits is padded to lineLength, so an empty string yields a line
	 * of spaces.
	 */
	String getConvertStringPrintLine(String strFirst, int lineLength) {
		boolean isStringOver = false;
		String strSingleLine = "";
		String strLine = "";

		if (strFirst == null) return "";
		String sTmp = "";
		sTmp = strFirst.trim();

		try {
			int nNameSize = sTmp.getBytes("MS949").length;
			if(lineLength -  nNameSize < 0) {
				isStringOver = true;
				strLine = cutStrInByte(sTmp, lineLength);
				sTmp = sTmp.substring(strLine.trim().length(), sTmp.length());
			} else {
				strLine = getAlignedPrintString(sTmp, lineLength, true);
				sTmp = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strSingleLine += strLine + "\n";

		if (isStringOver) {
			strSingleLine += getConvertStringPrintLine(sTmp, lineLength);
		}

		return strSingleLine;
	}

	/**
	 * Prints strFirst as a label, then wraps strSecond into the rest of the line:
	 * getMaxLineLength() minus the label's byte count. Continuation lines are indented with as
	 * many spaces as the label has bytes, so the text stays under the label's end. Null arguments
	 * throw NullPointerException at getBytes.
	 */
	String getConvertStringPrintLine(String strFirst, String strSecond) {
		String strResult = "";
		String strFirstBlank = "";
		
		try {
			/* strSecond 의 문자열 길이가 정해진 size 보다 길 경우, 다른 line 으로 분리.*/
			int strFirstSize = strFirst.getBytes("MS949").length;
			int maxSize = getMaxLineLength() - strFirstSize;

			for(int i = 0; i < strFirstSize; i++) {
				strFirstBlank = " " + strFirstBlank;
			}

			// Worked example on 3-inch paper with a 6-byte label and a 50-byte value: maxSize is
			// 36, so the first line holds the label and 36 bytes, and 36 - 50 < 0 enters the loop
			// below.
			String strLine = cutStrInByte(strSecond, maxSize);
			strResult = strFirst + strLine + "\n";

			int strSecondSize = strSecond.getBytes("MS949").length;
			int nNewLineSize = maxSize - strSecondSize;

			while(nNewLineSize < 0) {//현재 스트링이 끝나지 않으면 반복
				// Only trailing padding is stripped, because leading spaces in the value are real
				// characters that were printed. Continuing the example, the remaining 14 bytes are
				// printed after 6 spaces, and 36 - 14 = 22 ends the loop.
				String sTmp = strSecond.substring(strLine.replaceAll(" +$", "").length(), strSecond.length());
				strSecondSize = sTmp.getBytes("MS949").length;
				strLine = cutStrInByte(sTmp, maxSize);
				strResult += strFirstBlank + strLine + "\n";
				strSecond = sTmp;
				nNewLineSize = maxSize - strSecondSize;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * Builds rows with three columns: the name left-aligned, and the count and kind right-aligned.
	 * A column that overflows keeps its remainder for the next row, and the method recurses until
	 * every column has printed all its text. Columns that are already finished print as blank
	 * padded cells on later rows. Null arguments throw NullPointerException at getBytes.
	 */
	String getConvertStringPrintLine(String strFirst, String strSecond, String strThird, boolean isLargeText) {
		boolean isStringOver = false;
		String sTmp = "";
		int nMaxProductName = MAX_ORDER_MENU_NAME_THREE_LENGTH;
		int nMaxProductCount = MAX_ORDER_MENU_COUNT_LENGTH;
		int nMaxProductType = MAX_ORDER_MENU_KIND_LENGTH;

		// Large text shrinks the columns. On 2-inch paper integer halving gives 16/2 = 8, 4/2 = 2
		// and 12/2 = 6. On 3-inch paper the 0.43 factor truncates: 24*0.43 = 10.32 becomes 10,
		// 14*0.43 = 6.02 becomes 6, and the count stays 4. Any other paper size keeps the 3-inch
		// defaults set above.
		if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) // 2인치
		{
			int divisionValue = 1;
			if (isLargeText) {
				divisionValue = 2;
			}
			nMaxProductName 	= MAX_ORDER_MENU_NAME_THREE_LENGTH_2IN / divisionValue;
			nMaxProductCount 	= MAX_ORDER_MENU_COUNT_LENGTH / divisionValue;
			nMaxProductType 	= MAX_ORDER_MENU_KIND_LENGTH_2IN / divisionValue;
		}else if( m_paperSize == PrntCode.PRINT_SIZE_3_INCH ) {
			float test = 1;
			if (isLargeText) {
				test = 0.43f;
			}
			nMaxProductName = (int)(MAX_ORDER_MENU_NAME_THREE_LENGTH * test);
			nMaxProductCount  = MAX_ORDER_MENU_COUNT_LENGTH;
			nMaxProductType = (int)(MAX_ORDER_MENU_KIND_LENGTH * test);
		}

		String strConvertProductName = "";
		String strConvertProductCount = "";
		String strConvertProductType = "";

		sTmp = strFirst;

		try {
			int nNameSize = sTmp.getBytes("MS949").length;

			if(nMaxProductName - nNameSize < 0) {
				isStringOver = true;
				strConvertProductName = cutStrInByte(sTmp, nMaxProductName);
				// For example, a 30-byte name on 3-inch normal text gives a first row holding 24
				// bytes of the name. The remainder is trimmed at its start so the next row does
				// not begin with a space, and that next row shows the last 6 bytes padded to 24.
				String sTmp2 = sTmp.substring(strConvertProductName.replaceAll(" +$", "").length(), sTmp.length());
				sTmp = sTmp2.trim();

				//최대길이보다 글자수가 작다면 뒤를 공백으로 채운다.
				strConvertProductName = getAlignedPrintString(strConvertProductName, nMaxProductName, true);


				} else {
					//최대길이보다 글자수가 작다면 뒤를 공백으로 채운다.
					strConvertProductName = getAlignedPrintString(sTmp, nMaxProductName, true);
					sTmp = "";
				}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strFirst = sTmp;
		sTmp = strSecond;

		try {
			int nNameSize = sTmp.getBytes("MS949").length;
			if(nMaxProductCount - nNameSize < 0) {
				isStringOver = true;
				strConvertProductCount = cutStrInByte(sTmp, nMaxProductCount);
				// Here trim is applied on both sides to measure how much of the count was
				// consumed. Both the count and the kind are right-aligned with leading spaces.
				String sTmp2 = sTmp.substring(strConvertProductCount.trim().length(), sTmp.length());
				sTmp = sTmp2.trim();

				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductCount = getAlignedPrintString(strConvertProductCount, nMaxProductCount, false);

			} else {
				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductCount = getAlignedPrintString(sTmp, nMaxProductCount, false);
				sTmp = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strSecond = sTmp;
		sTmp = strThird;

		try {
			int nNameSize = sTmp.getBytes("MS949").length;
			if(nMaxProductType - nNameSize < 0) {
				isStringOver = true;
				strConvertProductType = cutStrInByte(sTmp, nMaxProductType);
				String sTmp2 = sTmp.substring(strConvertProductType.trim().length(), sTmp.length());
				sTmp = sTmp2.trim();

				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductType = getAlignedPrintString(strConvertProductType, nMaxProductType, false);

			} else {
				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductType = getAlignedPrintString(sTmp, nMaxProductType, false);

				sTmp = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strThird = sTmp;

		// For any paper size, each segment is padded to its column width, so every row lines up
		// under the one before it.
		String strProductName = strConvertProductName + strConvertProductCount + strConvertProductType + "\n";

		if (isStringOver) {
			strProductName += getConvertStringPrintLine(strFirst, strSecond, strThird, isLargeText);
		}

		return strProductName;

	}

	/**
	 * Builds rows with four columns: name, price (strSecond), count (strThird) and kind (strFour).
	 * Widths come from the _FOUR, PRICE, COUNT and KIND constants for the paper size, with 3-inch
	 * widths for any size other than 2-inch. As in the three-column version, leftover text from
	 * any column triggers another row built from the remainders.
	 */
	String getConvertStringPrintLine(String strFirst, String strSecond, String strThird, String strFour) {
		boolean isStringOver = false;
		String sTmp = "";
		String strProductName = "";

		int MAX_ORDER_MENU_TITLE_FOUR_LENGTH = MAX_ORDER_MENU_NAME_FOUR_LENGTH;
		int MAX_ORDER_MENU_SUM_FOUR_LENGTH = MAX_ORDER_MENU_PRICE_LENGTH;
		int MAX_ORDER_MENU_AMOUNT_LENGTH = MAX_ORDER_MENU_COUNT_LENGTH;
		int MAX_ORDER_MENU_TYPE_LENGTH = MAX_ORDER_MENU_KIND_LENGTH;

		if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) // 2인치
		{
			MAX_ORDER_MENU_TITLE_FOUR_LENGTH 	= MAX_ORDER_MENU_NAME_FOUR_LENGTH_2IN;
			MAX_ORDER_MENU_SUM_FOUR_LENGTH 		= MAX_ORDER_MENU_PRICE_LENGTH_2IN;
			MAX_ORDER_MENU_AMOUNT_LENGTH 		= MAX_ORDER_MENU_COUNT_LENGTH_2IN;
			MAX_ORDER_MENU_TYPE_LENGTH 			= MAX_ORDER_MENU_KIND_LENGTH_2IN;
		}
		String strConvertProductName = "";
		String strConvertProductCount = "";
		String strConvertProductType = "";
		String strConvertProductPrice = "";

		sTmp = strFirst;

		try {
			int nNameSize = sTmp.getBytes("MS949").length;

			if(MAX_ORDER_MENU_TITLE_FOUR_LENGTH - nNameSize < 0) {
				isStringOver = true;
				strConvertProductName = cutStrInByte(sTmp, MAX_ORDER_MENU_TITLE_FOUR_LENGTH);
				String sTmp2 = sTmp.substring(strConvertProductName.replaceAll(" +$", "").length(), sTmp.length());
				sTmp = sTmp2.trim();

				//최대길이보다 글자수가 작다면 뒤를 공백으로 채운다.
				strConvertProductName = getAlignedPrintString(strConvertProductName, MAX_ORDER_MENU_TITLE_FOUR_LENGTH, true);

			} else {
				//최대길이보다 글자수가 작다면 뒤를 공백으로 채운다.
				strConvertProductName = getAlignedPrintString(sTmp, MAX_ORDER_MENU_TITLE_FOUR_LENGTH, true);
				sTmp = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strFirst = sTmp;
		sTmp = strSecond;

		try {
			int nNameSize = sTmp.getBytes("MS949").length;
			if(MAX_ORDER_MENU_SUM_FOUR_LENGTH - nNameSize < 0) {
				isStringOver = true;
				strConvertProductPrice = cutStrInByte(sTmp, MAX_ORDER_MENU_SUM_FOUR_LENGTH);
				String sTmp2 = sTmp.substring(strConvertProductPrice.trim().length(), sTmp.length());
				sTmp = sTmp2.trim();

				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductCount = getAlignedPrintString(strConvertProductCount, MAX_ORDER_MENU_SUM_FOUR_LENGTH, false);

			} else {
				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductPrice = getAlignedPrintString(sTmp, MAX_ORDER_MENU_SUM_FOUR_LENGTH, false);
				sTmp = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strSecond = sTmp;
		sTmp = strThird;

		try {
			int nNameSize = sTmp.getBytes("MS949").length;
			if(MAX_ORDER_MENU_AMOUNT_LENGTH - nNameSize < 0) {
				isStringOver = true;
				strConvertProductCount = cutStrInByte(sTmp, MAX_ORDER_MENU_AMOUNT_LENGTH);
				String sTmp2 = sTmp.substring(strConvertProductCount.trim().length(), sTmp.length());
				sTmp = sTmp2.trim();

				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductType = getAlignedPrintString(strConvertProductType, MAX_ORDER_MENU_AMOUNT_LENGTH, false);

			} else {
				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductCount = getAlignedPrintString(sTmp, MAX_ORDER_MENU_AMOUNT_LENGTH, false);
				sTmp = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strThird = sTmp;
		sTmp = strFour;

		try {
			int nNameSize = sTmp.getBytes("MS949").length;

			if(MAX_ORDER_MENU_TYPE_LENGTH - nNameSize < 0) {
				isStringOver = true;
				strConvertProductType = cutStrInByte(sTmp, MAX_ORDER_MENU_TYPE_LENGTH);
				String sTmp2 = sTmp.substring(strConvertProductType.trim().length(), sTmp.length());
				sTmp = sTmp2.trim();

				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductType = getAlignedPrintString(strConvertProductType, MAX_ORDER_MENU_TYPE_LENGTH, false);

			} else {
				//최대길이보다 글자수가 작다면 앞을 공백으로 채운다.
				strConvertProductType = getAlignedPrintString(sTmp, MAX_ORDER_MENU_TYPE_LENGTH, false);

				sTmp = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strFour = sTmp;

		// The row order name, price, count, kind matches the argument order. In the fitting case,
		// the name is left-aligned and the other three are right-aligned.
		strProductName = strProductName + strConvertProductName + strConvertProductPrice + strConvertProductCount + strConvertProductType + "\n";

		if (isStringOver) {
			strProductName = strProductName + getConvertStringPrintLine(strFirst, strSecond, strThird, strFour);
		}

		return strProductName;
	}

	/**
	 * 설명 : 해당 오더 리스트에 대해 총액 산출.
	 * @param alOrderList
	 */
	void setCalculateOrderData( ArrayList<DOdr> alOrderList ) {
		// Resetting the totals first means repeated calls do not add up across lists. A null list
		// leaves every total at 0.
		m_sumTaxPrice = 0;
		m_vatPrice = 0;
		m_sumPrice = 0;
		m_sumDcPrice = 0;
		m_sumTipPrice = 0;
		m_sumNoTaxPrice = 0;

		if(alOrderList != null){
			for (DOdr order: alOrderList){
				// An order flagged as a service item is skipped entirely, along with its history
				// and options. m_sumPrice takes only the top-level getSaleAmt, while history and
				// option entries add only to the tax, VAT, tip and discount totals.
				if(!order.isSvcYn()) {
					/** 서버스 메뉴 제외하고 */
					m_sumPrice += order.getSaleAmt();

					// The discount is added when getOriginPdtCnt is positive and subtracted
					// otherwise. For example, 1000 on a normal line and 300 on a line with count
					// -1 net to 700. If the net were -200, the Math.abs below would print 200.
					if ( order.getDcAmt() != 0 ){
						if ( order.getOriginPdtCnt() > 0 )
							m_sumDcPrice += order.getDcAmt();
						else
							m_sumDcPrice -= order.getDcAmt();
					}
					// A nonzero VAT classes the supply amount as taxable; a zero VAT classes it as
					// non-taxable.
					if (order.getVatAmt() != 0){
						// 부가세
						m_vatPrice += order.getVatAmt();
						// 과세합계
						m_sumTaxPrice += order.getSplyAmt();
					}else{
						// 비 과세합계
						m_sumNoTaxPrice += order.getSplyAmt();
					}

					/** 팁액 처리 */
					if (order.getTipAmt()!= 0){
						m_sumTipPrice += order.getTipAmt();
					}

					// The for-each loops here require getOdrHisList and getOdrOptList to be
					// non-null, or a NullPointerException is thrown.
					for (DOdr hisOdr: order.getOdrHisList()){
						if(!hisOdr.isSvcYn()) {
							if (hisOdr.getDcAmt() != 0) {
								if (hisOdr.getOriginPdtCnt() > 0)
									m_sumDcPrice += hisOdr.getDcAmt();
								else
									m_sumDcPrice -= hisOdr.getDcAmt();
							}
							if (hisOdr.getVatAmt() != 0) {
								// 부가세
								m_vatPrice += hisOdr.getVatAmt();
								// 과세합계
								m_sumTaxPrice += hisOdr.getSplyAmt();
							} else {
								// 비 과세합계
								m_sumNoTaxPrice += hisOdr.getSplyAmt();
							}

							/** 팁액 처리 */
							if (hisOdr.getTipAmt() != 0) {
								m_sumTipPrice += hisOdr.getTipAmt();
							}
						}
					}

					/** 옵션이 있는경우 */
					for (DOdr option: order.getOdrOptList()) {
						/** 세액 처리 */
						if (option.getVatAmt() != 0) {
							// 부가세
							m_vatPrice += option.getVatAmt();
							// 과세합계
							m_sumTaxPrice += option.getSplyAmt();
						} else {
							// 비 과세합계
							m_sumNoTaxPrice += option.getSplyAmt();
						}

						/** 팁액 처리 */
						if (option.getTipAmt() != 0) {
							m_sumTipPrice += option.getTipAmt();
						}

						/** 옵션 이력 */
						for (DOdr hisOptn: option.getOdrHisList()) {
							/** 세액 처리 */
							if (hisOptn.getVatAmt() != 0) {
								// 부가세
								m_vatPrice += hisOptn.getVatAmt();
								// 과세합계
								m_sumTaxPrice += hisOptn.getSplyAmt();
							} else {
								// 비 과세합계
								m_sumNoTaxPrice += hisOptn.getSplyAmt();
							}

							/** 팁액 처리 */
							if (hisOptn.getTipAmt() != 0) {
								m_sumTipPrice += hisOptn.getTipAmt();
							}
						}
					}
				}
			}
			// The absolute value is taken after all entries are summed, so the printed discount is
			// never negative even when subtracted amounts outweigh added ones.
			m_sumDcPrice = Math.abs(m_sumDcPrice);
		}
		return;
	}

	/**
	 * Produces a full-width rule: 42 dashes plus a newline on 3-inch paper, 32 on 2-inch paper.
	 */
	String getSingleDivideLine(){
		String lineType = "-";
		return drawLine(lineType, getMaxLineLength());

	}

	String getDoubleDivideLine(){
		String lineType = "=";
		return drawLine(lineType, getMaxLineLength());
	}

	/**
	 * A count of 0 or less returns just "\n".
	 */
	String drawLine(String line, int count){
		String strLine = "";
		for(int i = 0; i < count; i++){
			strLine += line;
		}
		return strLine+"\n";
	}

	/**
	 * The head and tail widths together fill a line: 18+24 = 42 on 3-inch paper and 14+18 = 32 on
	 * 2-inch. Any other paper size returns 0.
	 */
	int getMaxHeadFieldLength(){
		int length  = 0;
		if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH){
			length = MAX_NAME_LENGTH_2IN;
		}else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH){
			length = MAX_NAME_LENGTH;
		}
		return length;
	}

	int getMaxTailFieldLength(){
		int length  = 0;
		if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH){
			length = MAX_PRICE_LENGTH_2IN;
		}else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH){
			length = MAX_PRICE_LENGTH;
		}
		return length;
	}

	int getMaxLineLength(){
		int length = 0;
		if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH){
			length = MAX_LINE_LENGTH_2IN;
		}else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH){
			length = MAX_LINE_LENGTH;
		}
		return length;
	}


	/**
	 * 상단 및 하단의 마진을 위한 공백라인 세팅
	 * @param cntMgn
	 * @return
	 */
	String addTopBottomMgn( int cntMgn ){

		// Starts with one line and adds cntMgn more, so the result has cntMgn+1 lines of " \n".
		// For example, 0 gives one line and 2 gives three.
		String strMgn = " \n";

		for( int i = 0; i < cntMgn; i++ )
		{
			strMgn += " \n";
		}
		return strMgn;
	}


	/**
	 * 설명 : Print 폰트 Bold 타입 리턴
	 * @return int
	 */
	int getPrintBoldFontSize()
	{
		// Always returns 1, while getPrintNormalFontSize always returns 0, so callers can tell the
		// two font types apart.
		int fontSize = 0;
		fontSize = 1;
		return fontSize;
	}

	/**
	 * 설명 : Print 폰트 Normal 타입 리턴
	 * @return int
	 */
	int getPrintNormalFontSize()
	{
		int fontSize = 0;
		fontSize = 0;
		return fontSize;
	}
}
