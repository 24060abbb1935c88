package com.skt.mpay.vanlib.string;

import java.text.DecimalFormat;

/**
 * 전문의 포멧을 담당하는 클래스<BR>
 * 지정된 형태로 데이터를 정렬하거나 포멧을 지정한다.
 */
public class DataFormat {

    /**
     * 스트링 왼쪽 정렬<br>
     */
    public final static int ALIGN_LEFT = 0;

    /**
     * 스트링 오른쪽 정렬<br>
     */
    public final static int ALIGN_RIGHT = 1;

    /**
     * 스트링 가운데 정렬<br>
     */
    public final static int ALIGN_CENTER = 2;

    /**
     * 스트링을 한글/영문이 섞인 형식으로 지정된 크기에 맞춰 정렬하여 반환<br>
     *
     * @param plain : 원본 문자열
     * @param area  : 최종 문자열 크기
     * @param align : 선형 정렬 타입
     * @return String
     */
    public static String format(String plain, String area, int align) {
        // Pads plain to area's width, taking the fill characters from area itself. A plain that
        // already fills the width comes back unchanged and is never cut.
        String parsedString = plain;
        int areaLen = area.length();

        int len = 0;
        try {
            // Width is measured in EUC-KR bytes, so a Korean character counts as two. If encoding
            // fails, len stays 0 and the whole template is used as fill.
            len = plain.getBytes("euc-kr").length;
        } catch (Exception e) {
        }

        if (areaLen > len) {
            if (align == ALIGN_LEFT) {
                // Fill comes from the template's tail: plain "AB" with area "XYZW" gives "ABZW".
                for (int i = len; i < areaLen; i++)
                    parsedString = parsedString + area.charAt(i);
            } else if (align == ALIGN_RIGHT) {
                int sub = areaLen - len;
                String front = "";

                // Right alignment takes the template's head instead: "XYAB".
                for (int i = 0; i < sub; i++) {
                    front = front + area.charAt(i);
                }

                parsedString = front + parsedString;
            } else if (align == ALIGN_CENTER) {
                if (parsedString.length() <= area.length()) {
                    // Centering counts characters, not bytes. For an area of 7 and a plain of 2,
                    // head is 2 and tail is 3.
                    int headNum = (areaLen - parsedString.length()) / 2;
                    // 남는 길이가 홀수면 뒤쪽을 한 칸 더 채운다
                    int tailNum = headNum;
                    if (headNum * 2 != areaLen - parsedString.length()) {
                        tailNum++;
                    }

                    String head = area.substring(0, headNum);
                    String tail = area.substring(area.length() - tailNum, area.length());

                    parsedString = head + parsedString + tail;
                }
            } else {
                // Only reached when padding is needed, so a bad align with a long enough plain is
                // returned without error.
                throw new IllegalArgumentException("#align is invalid");
            }
        }

        return parsedString;
    }

    /**
     * 더블 형식을 지정된 포멧으로 반환<BR>
     *
     * @param data   : 원본 double 값
     * @param format : 포멧 문자열
     * @return String
     */
    public static String format(double data, String format) {
        // DecimalFormat rounds HALF_EVEN by default: format(2.5, "0") gives "2".
        DecimalFormat df = new DecimalFormat(format);
        return df.format(data);
    }

    /**
     * long 형식을 지정된 포멧으로 반환<BR>
     *
     * @param data   : 원본 long 값
     * @param format : 포멧 문자열
     * @return String
     */
    public static String format(long data, String format) {
        DecimalFormat df = new DecimalFormat(format);
        return df.format(data);
    }
}
