/*
 * Builds fixed-width receipt text in which every width is counted in MS949 bytes, so a Hangul
 * character takes two columns and an ASCII character one. The paper-size field picks either the
 * 42-byte 3-inch widths or the 32-byte 2-inch widths, and every line helper returns text ending in
 * "\n" that is padded, cut or wrapped to those widths. Over-long text is cut with cutStrInByte and
 * the rest goes through a recursive call, so one logical row can print as several lines.
 * setCalculateOrderData fills the shared total fields from order lists. Subclasses supply the
 * option loading and the top, body and bottom sections.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import com.skt.myshop.commondevice.external.PrntCode;

/*
 *-------------------------------------------------------------------------------------------------------------
 *  AbstractPrintwork
 *  ."영수증 출력을 위한 객체."
 *--------------------------------------------------------------------------------------------------------------
 */
public abstract class AbstractPrintwork {

    /**
     * Byte width of one 3-inch line; getMaxLineLength returns it whenever the paper size is the
     * 3-inch code.
     */
    final static int MAX_LINE_LENGTH = 42;

    /**
     * A label/value pair on 3-inch paper fills the line exactly: 18 + 24 = 42 bytes.
     */
    final static int MAX_NAME_LENGTH = 18;
    final static int MAX_PRICE_LENGTH = 24;

    // 주문 현황
    final static int MAX_ORDER_MENU_NAME_FOUR_LENGTH = 16;  //  메뉴명.
    /**
     * Four-column order row on 3-inch paper: name 16 + price 8 + count 4 + last column 14 = 42
     * bytes.
     */
    final static int MAX_ORDER_MENU_PRICE_LENGTH = 8;       //  금액.
    final static int MAX_ORDER_MENU_COUNT_LENGTH = 4;       //  수량.
    final static int MAX_ORDER_MENU_KIND_LENGTH = 14;       //  옵션명.
    /**
     * Three-column row without the price column: 24 + 4 + 14 = 42 bytes, so it still fills one
     * 3-inch line.
     */
    final static int MAX_ORDER_MENU_NAME_THREE_LENGTH = 24;  // 메뉴명(옵션제거)

    /**
     * Delivery label/value widths fill a 3-inch line: 11 + 31 = 42, and the history pair 12 + 30 =
     * 42.
     */
    final static int MAX_DELIVERTY_FIRST_LENGTH = 11;
    final static int MAX_DELIVERTY_SECOND_LENGTH = 31;
    final static int MAX_DELIVERTY_HIS_FIRST_LENGTH = 12;
    final static int MAX_DELIVERTY_HIS_SECOND_LENGTH = 30;

    /**
     * Byte width of one 2-inch line, also the fallback for any paper size other than the 3-inch
     * code in the getMax helpers.
     */
    final static int MAX_LINE_LENGTH_2IN = 32; /* 2인치일때*/

    /**
     * 2-inch label/value pair: 14 + 18 = 32 bytes.
     */
    final static int MAX_NAME_LENGTH_2IN = 14; /* 2인치일때*/
    final static int MAX_PRICE_LENGTH_2IN = 18; /* 2인치일때*/

    // 주문 현황
    final static int MAX_ORDER_MENU_NAME_FOUR_LENGTH_2IN = 10; /* 2인치일때*/
    /**
     * 2-inch four-column row: 10 + 6 + 4 + 12 = 32 bytes.
     */
    final static int MAX_ORDER_MENU_PRICE_LENGTH_2IN = 6;      /* 2인치일때*/
    final static int MAX_ORDER_MENU_COUNT_LENGTH_2IN = 4;      /* 2인치일때*/
    final static int MAX_ORDER_MENU_KIND_LENGTH_2IN = 12;      /* 2인치일때*/
    /**
     * 2-inch three-column row: 16 + 4 + 12 = 32 bytes.
     */
    final static int MAX_ORDER_MENU_NAME_THREE_LENGTH_2IN = 16; /* 2인치일때*/

    /**
     * Bluetooth delivery widths add up to the 2-inch line: 11 + 21 = 32 and 12 + 20 = 32.
     */
    final static int MAX_DELIVERTY_FIRST_LENGTH_BT = 11;  /* 블루투스 사용시  */
    final static int MAX_DELIVERTY_SECOND_LENGTH_BT = 21; /* 블루투스 사용시*/
    final static int MAX_DELIVERTY_HIS_FIRST_LENGTH_BT = 12;  /* 블루투스 사용시 */
    final static int MAX_DELIVERTY_HIS_SECOND_LENGTH_BT = 20; /* 블루투스 사용시*/


    // 수량 2배수 옵션.
    final static int PRICE_2X_MAX_LENTH = 21;

    /**
     * Text part plus amount part make the doubled-quantity width: 10 + 11 = 21.
     */
    final static int PRICE_STR_2X_LENTH = 10;
    final static int PRICE_INT_2X_LENTH = 11;

    final static int PRICE_2X_MAX_LENTH_2IN = 16; /* 2인치일때*/
    /**
     * 2-inch doubled-quantity split: 8 + 8 = 16, equal to PRICE_2X_MAX_LENTH_2IN.
     */
    final static int PRICE_STR_2X_LENTH_2IN = 8;  /* 2인치일때*/
    final static int PRICE_INT_2X_LENTH_2IN = 8;  /* 2인치일때*/

    //  정상영업 영수증 1줄 길이 고정값 : 집계내역 구성항목.
    final static int CLOSING_DATE_LENTH = 11;    // yyyy-mm-dd
    final static int CLOSING_COUNT_LENTH = 6;
    final static int CLOSING_PRICE_LENTH = 16;
    final static int CLOSING_CSH_PRICE_LENTH = 12;
    final static int CLOSING_MENU_LENTH = 20;
    /**
     * Memo column width, the same byte count as CLOSING_MEMO_EMPTY.
     */
    final static int CLOSING_MEMO_LENTH = 19;

    /**
     * Placeholder for an empty memo: a dash padded with spaces to the 19-byte memo column, so the
     * columns after it stay aligned.
     */
    final static String CLOSING_MEMO_EMPTY = "         -         ";

    //  영수증 출력 내용.
    Context m_context = null;
    String m_printType = null;      //  영수증 출력 유형.

    String m_strTableName = null;    //  영수증 내부에서 표시할 테이블번호 정보.
    String m_strDate = null;        //  영수증 프린트 날짜.

    //  .예비
    String m_strMemo = null;        //  예약메모.

    //  출력을 위한 전체 내용
    ArrayList<DOdr> m_alOrder = null;     //  주문데이터.
    ArrayList<DOdr> m_groupOrder = null;      //  교환주문
    ArrayList<DOdr> m_addOrder = null;      //  추가주문
    ArrayList<DOdr> m_cancelOrder = null;      //  취소주문

    //  용지 크기 : 2 = 2인치, 3 = 그 외 (기본값)
    int m_paperSize = 3;

    /*
     *-------------------------------------------------------------------------------------------------------------
     * 계산금액.
     *--------------------------------------------------------------------------------------------------------------
     */
    long m_sumTaxPrice = 0;         //  .총과세금액
    /**
     * Totals written by setCalculateOrderData; each call resets them to zero before it adds
     * anything.
     */
    long m_sumNoTaxPrice = 0;       //  .총면세금액
    long m_vatPrice = 0;            //  .부가세액
    long m_sumPrice = 0;            //  .총주문금액
    long m_sumDcPrice = 0;          //  .총할인금액
    long m_sumTipPrice = 0;   //  .총봉사료

    int m_topMargin = 0;
    int m_bottomMargin = 0;

    ArrayList<IAbstractPrintData> printWorkList = new ArrayList<IAbstractPrintData>();


    void printStoreImage() {

        // Only writes a trace entry; it adds nothing to the receipt text.
        Trace.Debug("++ AbstractPrintwork.printStoreImage()");

    }


    String printTopMsg() {

        // Reads the receipt header messages from store settings, so m_context must be set before
        // this method is called.
        DStorePos posData = DStorePos.getInstance(m_context);

        final String strMsg1;
        final String strMsg2;
        final String strMsg3;
        final String strMsg4;
        final String strMsg5;
        final String strMsg6;


        strMsg1 = posData.getRcptTopMsg1();
        strMsg2 = posData.getRcptTopMsg2();
        strMsg3 = posData.getRcptTopMsg3();
        strMsg4 = null;
        strMsg5 = posData.getRcptTopMsg5();
        strMsg6 = posData.getRcptTopMsg6();

        String strPrinterBuffer2 = "";

        // Each non-empty message is trimmed, wrapped and right-padded to the full line width, so a
        // message longer than one line continues on the next lines and no line is left short.
        if (!UtilStr.isEmpty(strMsg1)) {
            strPrinterBuffer2 += getConvertStringPrintLine(strMsg1, getMaxLineLength());
        }

        if (!UtilStr.isEmpty(strMsg2)) {
            strPrinterBuffer2 += getConvertStringPrintLine(strMsg2, getMaxLineLength());
        }

        if (!UtilStr.isEmpty(strMsg3)) {
            strPrinterBuffer2 += getConvertStringPrintLine(strMsg3, getMaxLineLength());
        }

        if (!UtilStr.isEmpty(strMsg4)) {
            strPrinterBuffer2 += getConvertStringPrintLine(strMsg4, getMaxLineLength());
        }

        if (!UtilStr.isEmpty(strMsg5)) {
            strPrinterBuffer2 += getConvertStringPrintLine(strMsg5, getMaxLineLength());
        }

        if (!UtilStr.isEmpty(strMsg6)) {
            strPrinterBuffer2 += getConvertStringPrintLine(strMsg6, getMaxLineLength());
        }

        // Ends the header block with one empty line; with no messages at all the method returns
        // just "\n".
        strPrinterBuffer2 += "\n";

        Trace.Debug(">> strPrinterBuffer2 = \n\n" + strPrinterBuffer2);

        return strPrinterBuffer2;
    }

    /**
     * <pre>
     * "문자열을 byte 단위로 잘라서 반환한다."
     * </pre>
     *
     * @param str
     * @param endIndex
     * @return
     */
    String cutStrInByte(String str, int endIndex) {
        // Buffer starts with room for endIndex characters, which is enough because the result
        // never holds more than endIndex bytes.
        StringBuffer sbStr = new StringBuffer(endIndex);
        char[] c;
        int iTotal = 0;

        int nLenStrWithBlank = 0;
        char c2 = ' ';

        // Null or empty input gives an empty string, which is not padded.
        if (str == null) {
            return "";
        }

        if (str.length() == 0) {
            return "";
        }

        c = str.toCharArray();

        for (int i = 0; i < c.length; i++) {
            char c1 = c[i];
            try {
                // Adds this character's MS949 byte count, so a Hangul character takes 2 bytes and
                // ASCII takes 1.
                iTotal += String.valueOf(c1).getBytes("MS949").length;

                // The first character that would go past the limit is dropped together with
                // everything after it, and the kept part is padded with spaces up to exactly
                // endIndex bytes. Example: "가나" with endIndex 3 gives a running total of 2 and
                // then 4 > 3, so the result is "가" plus one space. Text that fits is returned
                // unpadded.
                if (iTotal > endIndex) {
                    nLenStrWithBlank = sbStr.toString().getBytes("MS949").length;

                    for (int k = 0; (k + nLenStrWithBlank) < endIndex; k++) {
                        sbStr.append(c2);
                    }
                    break;
                }
                sbStr.append(c1);

            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }

        return sbStr.toString();
    }

    /**
     * @param strProductName
     * @param nMaxWidth
     * @param bLeftGravity
     * @return
     */
    String getAlignedPrintString(String strProductName, int nMaxWidth, boolean bLeftGravity) {
        try {
            // Pads with spaces until the byte width reaches nMaxWidth; true appends them
            // (left-aligned) and false prepends them (right-aligned). Example: "1" at width 4,
            // right-aligned, gives "   1". Text already at or past the width comes back unchanged.
            int nNameSize = strProductName.getBytes("MS949").length;
            int nLength = nMaxWidth - nNameSize;

            for (int i = 0; i < nLength; i++) {
                if (bLeftGravity) {
                    strProductName += " ";
                } else {
                    strProductName = (" " + strProductName);
                }
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        return strProductName;
    }

    /**
     * @param strFirst
     * @return
     */
    String getConvertStringPrintLineCenter(String strFirst, int lineLength) {
        // Null gives "". Text that fits is trimmed and returned with no padding. Text that does
        // not fit puts lineLength bytes on the first line, and the rest goes to the padded wrapper
        // getConvertStringPrintLine.
        String strSingleLine = "";

        if (strFirst == null) {
            return "";
        }

        String strLine = "";
        String strRest = "";
        boolean isStringOver = false;
        strFirst = strFirst.trim();

        try {
            int nNameSize = strFirst.getBytes("MS949").length;
            int nEndIndex = lineLength - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                // The characters kept on the first line are counted after trimming the cut result,
                // and that count is where the remainder starts.
                strLine = cutStrInByte(strFirst, lineLength);

                int nCount = strLine.trim().length();
                strRest = strFirst.substring(nCount, strFirst.length());
            } else {
                strLine = strFirst;
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        strSingleLine += strLine + "\n";

        if (isStringOver) {
            strSingleLine += getConvertStringPrintLine(strRest, lineLength);
        }

        return strSingleLine;
    }

    /**
     * @param strFirst
     * @return
     */
    String getConvertStringPrintLine(String strFirst, int lineLength) {
        // Trims the text, then left-aligns it to lineLength bytes and ends it with "\n". Longer
        // text is cut and the remainder is wrapped again by recursion. Example on 3-inch paper: 50
        // ASCII characters give one 42-character line plus a line holding the other 8, padded to
        // 42.
        String strSingleLine = "";

        if (strFirst == null) {
            return "";
        }

        String strLine = "";
        String strRest = "";
        boolean isStringOver = false;
        strFirst = strFirst.trim();

        try {
            int nNameSize = strFirst.getBytes("MS949").length;
            int nEndIndex = lineLength - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                strLine = cutStrInByte(strFirst, lineLength);

                // Because the input was trimmed, counting the trimmed cut in characters gives the
                // index where the unprinted remainder begins; cutting by bytes alone would not
                // give that index.
                int nCount = strLine.trim().length();
                strRest = strFirst.substring(nCount, strFirst.length());
            } else {
                strLine = getAlignedPrintString(strFirst, lineLength, true);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        strSingleLine += strLine + "\n";

        if (isStringOver) {
            strSingleLine += getConvertStringPrintLine(strRest, lineLength);
        }

        return strSingleLine;
    }

    /**
     * @param strFirst - 받는사람
     * @param strSecond - 주소.
     * @return
     */
    String getConvertStringPrintLine(String strFirst, String strSecond) {
        // Prints a label followed by a value. The value wraps onto continuation lines that are
        // indented by as many spaces as the label has bytes, so they line up under the value.
        // Example: a 6-byte label on 3-inch paper leaves 36 bytes, and an 80-character ASCII value
        // prints as 36 + 36 + 8 characters.
        String strConvertName = "";
        String strConvertNameBlank = "";

        try {
            int nNameSize = strFirst.getBytes("MS949").length;

            int nPriceSize = getMaxLineLength() - nNameSize;
            // The indent is built from the label's byte count, not its character count, so a
            // Hangul label of 3 characters gives 6 spaces.
            for (int i = 0; i < nNameSize; i++) {
                strConvertNameBlank = (" " + strConvertNameBlank);
            }

            String strLine = cutStrInByte(strSecond, nPriceSize);

            strConvertName = strFirst + strLine + "\n";

            int strSecondSize = strSecond.getBytes("MS949").length;
            int nEndIndex = nPriceSize - strSecondSize;

            // The loop runs while the remaining value is wider than the value column. Each pass
            // removes the characters just printed, counted without trailing pad spaces, and then
            // cuts the next chunk.
            while (nEndIndex < 0) {

                strSecond = strSecond.substring(strLine.replaceAll(" +$", "").length(), strSecond.length());
                strSecondSize = strSecond.getBytes("MS949").length;

                strLine = cutStrInByte(strSecond, nPriceSize);

                strConvertName += strConvertNameBlank + strLine + "\n";

                nEndIndex = nPriceSize - strSecondSize;
            }

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        return strConvertName;
    }

    /**
     * @param strFirst  - 좌정렬 (메뉴명)
     * @param strSecond - 우정렬 (개수)
     * @return
     */
    String getConvertStringPrintLine(String strFirst, String strSecond, String strThird, boolean isLargeText) {
        // Lays out one row as name (left-aligned), count (right-aligned) and a third right-aligned
        // column. Each column that overflows keeps its leftover text for a continuation row, and
        // empty leftovers become blank padded cells.
        String strConvertProductName = "";
        String strProductName = "";

        String strRestFirst = "";
        String strRestSecond = "";
        String strRestThird = "";

        int nMaxProductName = MAX_ORDER_MENU_NAME_THREE_LENGTH;
        int nMaxProductCount = MAX_ORDER_MENU_COUNT_LENGTH;
        int nMaxProductType = MAX_ORDER_MENU_KIND_LENGTH;

        boolean isStringOver = false;

        String strConvertProductCount = "";
        String strConvertProductType = "";

        // 2-inch widths are 16/4/12, halved for large text to 8/2/6 because those characters print
        // twice as wide.
        if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
            int nConstProductName = MAX_ORDER_MENU_NAME_THREE_LENGTH_2IN;
            int nConstProductCount = MAX_ORDER_MENU_COUNT_LENGTH_2IN;
            int nConstProductType = MAX_ORDER_MENU_KIND_LENGTH_2IN;

            // 큰 글씨는 폭이 2배이므로 칸 길이를 절반으로 줄인다.
            if (isLargeText) {
                nMaxProductName = nConstProductName / 2;
                nMaxProductCount = nConstProductCount / 2;
                nMaxProductType = nConstProductType / 2;
            } else {
                nMaxProductName = nConstProductName;
                nMaxProductCount = nConstProductCount;
                nMaxProductType = nConstProductType;
            }

        } else if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {

            float fConstProductName = MAX_ORDER_MENU_NAME_THREE_LENGTH;
            float fConstProductType = MAX_ORDER_MENU_KIND_LENGTH;

            float nWeight = 1;

            if (isLargeText) {
                nWeight = 0.43f;
            }

            nMaxProductName = (int) (fConstProductName * nWeight);
            nMaxProductCount = MAX_ORDER_MENU_COUNT_LENGTH;
            nMaxProductType = (int) (fConstProductType * nWeight);
        }

        try {
            int nNameSize = strFirst.getBytes("MS949").length;
            int nEndIndex = nMaxProductName - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                strConvertProductName = cutStrInByte(strFirst, nMaxProductName);

                // Only trailing pad spaces are removed before counting the characters consumed, so
                // the remainder starts right after the last character printed in the name cell.
                int nCount = strConvertProductName.replaceAll(" +$", "").length();
                strRestFirst = strFirst.substring(nCount, strFirst.length());

                strRestFirst = strRestFirst.trim();

                strConvertProductName = getAlignedPrintString(strConvertProductName, nMaxProductName, true);
            } else {
                strConvertProductName = getAlignedPrintString(strFirst, nMaxProductName, true);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        try {
            int nNameSize = strSecond.getBytes("MS949").length;
            int nEndIndex = nMaxProductCount - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                strConvertProductCount = cutStrInByte(strSecond, nMaxProductCount);

                int nCount = strConvertProductCount.trim().length();
                strRestSecond = strSecond.substring(nCount, strSecond.length());

                strRestSecond = strRestSecond.trim();

                strConvertProductCount = getAlignedPrintString(strConvertProductCount, nMaxProductCount, false);
            } else {
                strConvertProductCount = getAlignedPrintString(strSecond, nMaxProductCount, false);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        try {
            int nNameSize = strThird.getBytes("MS949").length;
            int nEndIndex = nMaxProductType - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                strConvertProductType = cutStrInByte(strThird, nMaxProductType);

                int nCount = strConvertProductType.trim().length();
                strRestThird = strThird.substring(nCount, strThird.length());

                strRestThird = strRestThird.trim();

                strConvertProductType = getAlignedPrintString(strConvertProductType, nMaxProductType, false);
            } else {
                strConvertProductType = getAlignedPrintString(strThird, nMaxProductType, false);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        // Any single overflowing column sets isStringOver, so the recursive call prints a further
        // row with the leftovers of all three columns.
        strProductName = strConvertProductName + strConvertProductCount + strConvertProductType + "\n";

        if (isStringOver) {
            strProductName += getConvertStringPrintLine(strRestFirst, strRestSecond, strRestThird, isLargeText);
        }

        return strProductName;
    }

    /**
     * @param strFirst  - 좌정렬*** (메뉴명)
     * @param strSecond - 우정렬? (단가)
     * @param strThird  - 우정렬 (개수)
     * @param strFour   - 우정렬***(금액)
     * @return
     */
    String getConvertStringPrintLine(String strFirst, String strSecond, String strThird, String strFour) {
        // Four-column row of name, price, count and last column, using the 16/8/4/14 widths or
        // 10/6/4/12 on 2-inch paper. Overflow in any column adds continuation rows through
        // recursion.
        String strConvertProductName = "";
        String strConvertProductPrice = "";
        String strConvertProductCount = "";
        String strConvertProductType = "";
        String strProductName = "";

        String strRestFirst = "";
        String strRestSecond = "";
        String strRestThird = "";
        String strRestFour = "";
        boolean isStringOver = false;

        int nMaxProductName = MAX_ORDER_MENU_NAME_FOUR_LENGTH;
        int nMaxProductPrice = MAX_ORDER_MENU_PRICE_LENGTH;
        int nMaxProductCount = MAX_ORDER_MENU_COUNT_LENGTH;
        int nMaxProductType = MAX_ORDER_MENU_KIND_LENGTH;

        if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
            nMaxProductName = MAX_ORDER_MENU_NAME_FOUR_LENGTH_2IN;
            nMaxProductPrice = MAX_ORDER_MENU_PRICE_LENGTH_2IN;
            nMaxProductCount = MAX_ORDER_MENU_COUNT_LENGTH_2IN;
            nMaxProductType = MAX_ORDER_MENU_KIND_LENGTH_2IN;
        }

        // The name cell is left-aligned; the leftover name is trimmed so the continuation row does
        // not start with a space.
        try {
            int nNameSize = strFirst.getBytes("MS949").length;
            int nEndIndex = nMaxProductName - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                strConvertProductName = cutStrInByte(strFirst, nMaxProductName);

                int nCount = strConvertProductName.replaceAll(" +$", "").length();
                strRestFirst = strFirst.substring(nCount, strFirst.length());

                strRestFirst = strRestFirst.trim();

                strConvertProductName = getAlignedPrintString(strConvertProductName, nMaxProductName, true);
            } else {
                strConvertProductName = getAlignedPrintString(strFirst, nMaxProductName, true);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        try {
            int nNameSize = strSecond.getBytes("MS949").length;
            int nEndIndex = nMaxProductPrice - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                strConvertProductPrice = cutStrInByte(strSecond, nMaxProductPrice);

                int nCount = strConvertProductPrice.trim().length();
                strRestSecond = strSecond.substring(nCount, strSecond.length());

                strRestSecond = strRestSecond.trim();

                strConvertProductCount = getAlignedPrintString(strConvertProductCount, nMaxProductPrice, false);
            } else {
                strConvertProductPrice = getAlignedPrintString(strSecond, nMaxProductPrice, false);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        try {
            int nNameSize = strThird.getBytes("MS949").length;
            int nEndIndex = nMaxProductCount - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                strConvertProductCount = cutStrInByte(strThird, nMaxProductCount);

                int nCount = strConvertProductCount.trim().length();
                strRestThird = strThird.substring(nCount, strThird.length());

                strRestThird = strRestThird.trim();

                strConvertProductType = getAlignedPrintString(strConvertProductType, nMaxProductCount, false);
            } else {
                strConvertProductCount = getAlignedPrintString(strThird, nMaxProductCount, false);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        // The last column is right-aligned to its width and wraps its leftover the same way as the
        // name.
        try {
            int nNameSize = strFour.getBytes("MS949").length;
            int nEndIndex = nMaxProductType - nNameSize;

            if (nEndIndex < 0) {
                isStringOver = true;

                strConvertProductType = cutStrInByte(strFour, nMaxProductType);

                int nCount = strConvertProductType.trim().length();
                strRestFour = strFour.substring(nCount, strFour.length());

                strRestFour = strRestFour.trim();

                strConvertProductType = getAlignedPrintString(strConvertProductType, nMaxProductType, false);
            } else {
                strConvertProductType = getAlignedPrintString(strFour, nMaxProductType, false);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        // strProductName is still empty here, so the row is just the four cells joined, followed
        // by a newline.
        strProductName = strProductName + strConvertProductName + strConvertProductPrice + strConvertProductCount + strConvertProductType + "\n";

        if (isStringOver) {
            strProductName += getConvertStringPrintLine(strRestFirst, strRestSecond, strRestThird, strRestFour);
        }

        return strProductName;
    }

    /**
     * <pre>
     * 계산금액 산출.
     * </pre>
     */
    void setCalculateOrderData(ArrayList<DOdr> alOrderList) {

        /*
         * // 1. 주문리스트의 전체 부가세, 할인금액, 공급가, 주문금액 정보 생성.
         */

        m_sumTaxPrice = 0;     // 부가세별.
        // Resets every total first, so a null list leaves all of them at zero.
        m_vatPrice = 0;         // 부가세

        m_sumPrice = 0;         // 총주문금
        m_sumDcPrice = 0;       // 총할인금
        m_sumTipPrice = 0;           // 총봉사료
        m_sumNoTaxPrice = 0;    // 공급가

        if (alOrderList == null) {
            return;
        }

        // Entries with isSvcYn() true are skipped along with their histories and options. Only the
        // top-level entry adds to m_sumPrice.
        for (DOdr order : alOrderList) {
            if (order.isSvcYn() == false) {
                m_sumPrice += order.getSaleAmt();          // 총판매금액
                // A discount adds when the original product count is positive and subtracts
                // otherwise. Example: 1000 on an entry with count 2 plus 300 on a history with
                // count 0 gives 700.
                if (order.getDcAmt() != 0) {            // 총할인금액
                    if (order.getOriginPdtCnt() > 0) {
                        m_sumDcPrice += order.getDcAmt();
                    } else {
                        m_sumDcPrice -= order.getDcAmt();
                    }
                }

                // Supply amount goes to the taxable total when the entry has VAT and to the
                // tax-free total when its VAT is zero.
                if (order.getVatAmt() != 0) {
                    m_vatPrice += order.getVatAmt();   // 부가세금액
                    m_sumTaxPrice += order.getSplyAmt();
                } else {
                    m_sumNoTaxPrice += order.getSplyAmt();
                }

                if (order.getTipAmt() != 0) {
                    m_sumTipPrice += order.getTipAmt();
                }


                // History entries add discount, VAT, supply and tip amounts but not a sale amount;
                // service histories are skipped.
                for (DOdr hisOdr : order.getOdrHisList()) {
                    if (hisOdr.isSvcYn() == false) {
                        if (hisOdr.getDcAmt() != 0) {            // 총할인금액
                            if (hisOdr.getOriginPdtCnt() > 0) {
                                m_sumDcPrice += hisOdr.getDcAmt();
                            } else {
                                m_sumDcPrice -= hisOdr.getDcAmt();
                            }
                        }

                        if (hisOdr.getVatAmt() != 0) {
                            m_vatPrice += hisOdr.getVatAmt();   // 부가세금액
                            m_sumTaxPrice += hisOdr.getSplyAmt();
                        } else {
                            m_sumNoTaxPrice += hisOdr.getSplyAmt();
                        }

                        if (hisOdr.getTipAmt() != 0) {
                            m_sumTipPrice += hisOdr.getTipAmt();
                        }
                    }
                }

                // 1-4. 총부가세 계산 : 옵션.
                for (DOdr option : order.getOdrOptList()) {
                    if (option.getVatAmt() != 0) {
                        m_vatPrice += option.getVatAmt();   // 부가세금액
                        m_sumTaxPrice += option.getSplyAmt();
                    } else {
                        m_sumNoTaxPrice += option.getSplyAmt();
                    }

                    if (option.getTipAmt() != 0) {
                        m_sumTipPrice += option.getTipAmt();
                    }

                    // 1-4-1. 복수 히스토리.
                    for (DOdr hisOptn : option.getOdrHisList()) {

                        if (hisOptn.getVatAmt() != 0) {
                            m_vatPrice += hisOptn.getVatAmt();   // 부가세금액
                            m_sumTaxPrice += hisOptn.getSplyAmt();
                        } else {
                            m_sumNoTaxPrice += hisOptn.getSplyAmt();
                        }

                        if (hisOptn.getTipAmt() != 0) {
                            m_sumTipPrice += hisOptn.getTipAmt();
                        }
                    }
                }
            }
        }

        // The discount total is stored as a magnitude, so a net of -300 is reported as 300.
        m_sumDcPrice = Math.abs(m_sumDcPrice);

    }

    String getSingleDivideLine() {
        String lineType = "-";

        // Gives a full-width line of "-", 42 characters on 3-inch paper and 32 otherwise.
        return drawLine(lineType, getMaxLineLength());
    }

    String getDoubleDivideLine() {
        String lineType = "=";

        return drawLine(lineType, getMaxLineLength());
    }

    String drawLine(String line, int count) {
        String strLine = "";

        for (int i = 0; i < count; i++) {
            // Appends the pattern count times and adds one newline; a count of zero gives just
            // "\n".
            strLine += line;

        }

        return strLine + "\n";
    }

    int getMaxHeadFieldLength() {
        // Label-column width for label/value lines: 18 on 3-inch paper and 14 for any other size.
        int length = MAX_NAME_LENGTH_2IN;

        if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
            length = MAX_NAME_LENGTH;
        }
        return length;
    }

    int getMaxTailFieldLength() {
        // Value-column width: 24 on 3-inch paper and 18 for any other size.
        int length = MAX_PRICE_LENGTH_2IN;

        if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
            length = MAX_PRICE_LENGTH;
        }
        return length;
    }

    int getMaxLineLength() {
        int length = MAX_LINE_LENGTH_2IN;

        if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
            length = MAX_LINE_LENGTH;
        }
        return length;
    }


    String addTopBottomMgn(int cntMgn) {
        // Gives cntMgn + 1 lines, each a single space and a newline; 0 gives one line and 2 gives
        // three.
        String strMgn = " \n";
        for (int i = 0; i < cntMgn; i++) {
            strMgn += " \n";
        }
        return strMgn;
    }

    /**
     * <pre>
     * .영수증 출력에 필요한 옵션 정보를 불러온다.
     * </pre>
     */
    abstract void loadOption();

    /**
     * Subclasses build and return the print data items for the given paper size.
     */
    abstract ArrayList<IAbstractPrintData> getPrintwork(int paperSize);

    abstract void printTextTop();

    abstract void printTextBottom();

    abstract void printTextBody();

    int getPrintBoldFontSize() {
        // Size code for bold text, 1, as opposed to 0 from getPrintNormalFontSize.
        int size = 1;


        return size;
    }

    int getPrintNormalFontSize() {
        int size = 0;

        return size;
    }

}
