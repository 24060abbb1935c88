/*
 * Scales an Android bitmap to the requested size and packs it into a monochrome bit stream,
 * filling each byte from its most significant bit first. A pixel sets its bit only when it differs
 * from the given background colour and is also not 0 (fully transparent black). Debug logging
 * depends on the shared build type flag in BluetoothState.
 */
package com.dranerio.util.image;

import android.graphics.Bitmap;
import android.util.Log;

import com.dranerio.util.text.BluetoothState;

public final class BitmapEncoder {

    /**
     * Indexed by bit position within the current byte, so offset 0 sets 0x80 and offset 7 sets
     * 0x01.
     */
    private byte[] bitMasks = {(byte)128, (byte)64, (byte)32, (byte)16, (byte)8, (byte)4, (byte)2, (byte)1};
    private int bitsPerByte = 8;

    // Packs the scaled bitmap into one bit per pixel; each row is padded to a whole byte.
    public final byte[] packBitmap(Bitmap bitmap, int backColor, int width, int height) {
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int nSize = resized.getWidth() * resized.getHeight();
        // One byte per pixel is always at least as large as the packed result, and the unused tail
        // is cut off at the end.
        byte[] buffer = new byte[nSize];

        if (BluetoothState.buildType.equals("DEBUG")) {
            Log.e("MCT", "bitmap size: " + nSize);
            Log.e("MCT", "Width: " + resized.getWidth());
            Log.e("MCT", "Hidth: " + resized.getHeight());
            Log.e("MCT", "backColore: " + backColor);
        }

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }

        int ind = 0;
        int offset = 0;
        for (int y = 0; y < resized.getHeight(); y++) {
            for (int x = 0; x < resized.getWidth(); x++) {
                int pixel = resized.getPixel(x, y);
                if ((pixel != backColor) && (pixel != 0)) {
                    buffer[ind] |= bitMasks[offset];
                }

                offset += 1;
                if (offset > (bitsPerByte - 1)) {
                    offset = 0;
                    ind += 1;
                }
            }

            // A 10-pixel row uses one full byte plus 2 bits, so this skips the rest of the partial
            // byte; a 10x2 image therefore packs into 4 bytes, not 3.
            if (offset > 0) {
                offset = 0;
                ind += 1;
            }
        }

        // ind now equals ceil(width / 8) * height, the packed length.
        byte[] raw = new byte[ind];
        System.arraycopy(buffer, 0, raw, 0, ind);

        if (BluetoothState.buildType.equals("DEBUG")) {
            Log.e("MCT", "byte size: " + ind);
        }

        return raw;
    }
}
