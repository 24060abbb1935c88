/*
 * Formats fixed-width fields and builds a byte message for the BRAVETO VAN. The pad helpers fill
 * or cut strings to an exact width, and sendByte joins the head, size and body arrays in that
 * order.
 */
package com.skt.mpay.vanlib.van.braveto;

import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.ValidationCode;

public class BravetoUtil {



    public static String leftPad(String str, String padStr, int len) {
        String result = str;
        int size = str.length();

        // One padStr is added per missing character, so leftPad("7", "0", 3) gives "007".
        for ( int ii = 0; ii < ( len - size ); ii++ ) {
            result = padStr + result;
        }

        // Input longer than len is cut to its first len characters.
        result = result.substring(0, len);
        return result;
    }

    public static String rightPad(String str, String padStr, int len) {
        String result = str;
        int size = str.length();

        for ( int ii = 0; ii < ( len - size ); ii++ ) {
            result = result + padStr;
        }

        // As in leftPad, longer input keeps only its first len characters.
        result = result.substring(0, len);
        return result;
    }

    public static String pad(int num) {
        String result = null;

        // Numbers get at least two digits, so 5 becomes "05".
        if ( num >= 10 ) {
            result = String.valueOf(num);
        } else {
            result = "0" + String.valueOf(num);
        }

        return result;
    }


    public static byte[] sendByte(byte[] sHead, byte[] sSize, byte[] sbody){
        byte[] sendByte = null;
        try {
            // Each copy starts where the previous part ends.
            sendByte = new byte[sHead.length + sSize.length + sbody.length];

            System.arraycopy(sHead, 0, sendByte, 0, sHead.length);

            System.arraycopy(sSize, 0, sendByte, sHead.length, sSize.length);

            System.arraycopy(sbody, 0, sendByte, sHead.length + sSize.length, sbody.length);

        } catch (Exception e) {
            // A copy failure is rethrown as MPException carrying the VAN name and the head and
            // body lengths.
            throw new MPException(ValidationCode.INVALID_FT_SEND, "전문복사 실패", false)
                    .set("VAN", "BRAVETO")
                    .set("Head's Length", sHead.length)
                    .set("Body's Length", sbody.length);
        }
        return sendByte;
    }
}
