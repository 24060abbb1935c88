/*
 * Returns a new array of exactly length bytes holding the start of data, truncated if data is
 * longer, with the rest filled with ASCII spaces (32). Empty input gives all spaces.
 */
package com.dranerio.util.text;

public final class BytePadder {

    public static byte[] toFixedLength(byte[] data, int length) {
        byte[] buffer = new byte[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = 32;
        }

        int len = data.length;
        if (len == 0)
            return buffer;

        if (len < length) {
            for (int i = 0; i < len; i++) {
                buffer[i] = data[i];
            }
        } else {
            for (int i = 0; i < length; i++) {
                buffer[i] = data[i];
            }
        }
        return buffer;
    }
}
