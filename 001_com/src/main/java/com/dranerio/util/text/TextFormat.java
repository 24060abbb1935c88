/*
 * Provides string helpers for a local-time timestamp, fixed-width padding of a text line, and a
 * hex dump used for logging.
 */
package com.dranerio.util.text;

import java.util.Calendar;

public final class TextFormat {

    public static String currentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Fields are appended without padding, then zeros are inserted from left to right. Each
        // insert position assumes the earlier fields are already two digits, which holds because
        // the earlier inserts have already run. For example, month 3 and day 5 append "35", and
        // the inserts at 4 and then 6 turn it into "0305".
        StringBuffer timestamp = new StringBuffer(14);
        timestamp.append(Integer.toString(calendar.get(Calendar.YEAR)));
        timestamp.append(Integer.toString(month));
        timestamp.append(Integer.toString(day));
        timestamp.append(Integer.toString(hour));
        timestamp.append(Integer.toString(minute));
        timestamp.append(Integer.toString(second));

        if (month < 10) {
            timestamp.insert(4, "0");
        }
        if (day < 10) {
            timestamp.insert(6, "0");
        }
        if (hour < 10) {
            timestamp.insert(8, "0");
        }
        if (minute < 10) {
            timestamp.insert(10, "0");
        }
        if (second < 10) {
            timestamp.insert(12, "0");
        }

        return timestamp.toString();
    }

    public static String padString(String textLine, int width) {
        if (textLine == null)
            textLine = "";

        if (textLine.length() == 0)
            textLine = " ";

        byte[] line = textLine.getBytes();
        int nLen = line.length;
        // Length is compared in bytes under the default charset, and one space is appended for
        // each missing byte.
        if (nLen <= width) {
            StringBuffer paddingText = new StringBuffer(textLine);
            for (int i = nLen; i < width; i++) {
                paddingText.append(' ');
            }
            return paddingText.toString();
        } else {
            // A longer line is cut at width bytes and decoded back. If that decodes to an empty
            // string, it is retried with width - 1 bytes plus one space.
            String str = new String(line, 0, width);
            if (str.equals(""))
                str = new String(line, 0, width - 1) + " ";
            return str;
        }
    }

    public static String toHexDump(byte[] data, int length) {
        String dump = "";
        dump += "Size : " + length + " bytes\r\n";
        for (int i = 0; i < length; i++) {
            // toHexString sign-extends negative bytes, so (byte)0x94 gives "ffffff94" and keeping
            // the last two digits restores "94". A single digit gets a leading zero.
            String data2 = Integer.toHexString(data[i]);
            if (data2.length() < 2)
                data2 = "0" + data2;
            if (data2.length() > 2)
                data2 = data2.substring(data2.length() - 2);
            // A CR LF follows every 20th byte, and every other byte is followed by a space.
            if ((i + 1) % 20 == 0)
                dump += data2 + "\r\n";
            else
                dump += data2 + " ";
        }
        return dump;
    }
}
