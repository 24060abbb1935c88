/*
 * Static helpers for payment message data: they check WCC, bill and FT type codes and FT length;
 * turn an Android Bitmap into monochrome 128x64 data; and split keyed-in card strings on "=". The
 * three bitmap methods each scale the input to 128x64 and store it at one bit per pixel in 1024
 * bytes, with rows reversed so the bottom row comes first. Two of them put a fixed 62-byte header
 * in front, giving 1086 bytes. Checks that fail throw MPException with a ValidationCode and the
 * bad value. No state is shared between calls.
 */
package com.skt.mpay.vanlib.util;

import android.graphics.Bitmap;

import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.util.StringUtil;

/**
 * VanUtil class
 */
public class VanUtil {

    public static String convertAcqType(int acqType) {
        String type = "";

        return type;
    }


    /**
     * Empty or null track2 gives "" before wccType is checked, so an invalid type passes when
     * there is no track data. Otherwise "S" or "K" is returned as is, and any other value throws
     * INVALID_FORMAT_WCC.
     */
    public static String convertWcc(String track2, String wccType, boolean isExpire) {
        String wcc;
        if (track2 == null || track2.length() == 0) {
            wcc = "";
        } else if ("S".equals(wccType) || "K".equals(wccType)) {
            if (isExpire) {
                if (("S".equals(wccType) && track2.length() > 21)
                        || ("K".equals(wccType) && track2.length() > 21)) {
                }
            } else {
                if (("S".equals(wccType) && track2.length() < 16)
                        || ("K".equals(wccType) && track2.length() < 16)) {
                }
            }
            wcc = wccType;
        } else {
            throw new MPException(ValidationCode.INVALID_FORMAT_WCC).set("WCC", wccType);
        }
        return wcc;
    }

    /**
     * Splits an int into four bytes, most significant first, so 0x12345678 becomes {0x12, 0x34,
     * 0x56, 0x78}. The unsigned shift keeps the sign bit from spreading into the top byte.
     */
    private static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((value & 0xFF000000) >>> 24);
        bytes[1] = (byte) ((value & 0x00FF0000) >>> 16);
        bytes[2] = (byte) ((value & 0x0000FF00) >>> 8);
        bytes[3] = (byte) (value & 0x000000FF);
        return bytes;
    }

    /**
     * bitmap byte 를 생성한다. 128 * 64 사이즈 맞춤. 지정한 color 와 같은 픽셀을 대상으로
     * 한다.
     *
     * @param bitmap
     * @param color
     * @return byte[]
     */
    public static byte[] bitmapTo1BitBitmap(Bitmap bitmap, int color) {
        // Scaling fixes the size: 128 pixels per row fill four 32-bit words, and 64 rows give the
        // 256 words in bitmapInt, which become 1024 bytes.
        bitmap = Bitmap.createScaledBitmap(bitmap, 128, 64, true);
        int bitmapInt[] = new int[256];
        int offset = 0;
        int bits = 0;
        // Rows are read from the last row up to row 0, so the bottom row of the image is stored
        // first.
        int row = bitmap.getHeight() - 1, col = 0;
        int marginCount = 0;
        byte[] bytes = new byte[62 + 1024];

        for (; row >= 0; row--) {
            for (col = 0; col < bitmap.getWidth(); col++) {
                // The word advances only when the next pixel needs it, so after the 8192nd pixel
                // offset stops at 255 and never goes past the array.
                if (bits == 32) {
                    offset++;
                    bits = 0;
                }
                // A pixel sets a bit only when it equals color exactly, with no tolerance. Bit
                // position bits goes to mask 0x80000000 >>> bits. For example, column 33 of the
                // first row read is in word 1 at bit 1, so it gets 0x40000000.
                if (bitmap.getPixel(col, row) == color) {
                    switch (bits) {
                        case 0:
                            bitmapInt[offset] |= 0x80000000;
                            break;

                        case 1:
                            bitmapInt[offset] |= 0x40000000;
                            break;

                        case 2:
                            bitmapInt[offset] |= 0x20000000;
                            break;

                        case 3:
                            bitmapInt[offset] |= 0x10000000;
                            break;

                        case 4:
                            bitmapInt[offset] |= 0x08000000;
                            break;

                        case 5:
                            bitmapInt[offset] |= 0x04000000;
                            break;

                        case 6:
                            bitmapInt[offset] |= 0x02000000;
                            break;

                        case 7:
                            bitmapInt[offset] |= 0x01000000;
                            break;

                        case 8:
                            bitmapInt[offset] |= 0x00800000;
                            break;

                        case 9:
                            bitmapInt[offset] |= 0x00400000;
                            break;

                        case 10:
                            bitmapInt[offset] |= 0x00200000;
                            break;

                        case 11:
                            bitmapInt[offset] |= 0x00100000;
                            break;

                        case 12:
                            bitmapInt[offset] |= 0x00080000;
                            break;

                        case 13:
                            bitmapInt[offset] |= 0x00040000;
                            break;

                        case 14:
                            bitmapInt[offset] |= 0x00020000;
                            break;

                        case 15:
                            bitmapInt[offset] |= 0x00010000;
                            break;

                        case 16:
                            bitmapInt[offset] |= 0x00008000;
                            break;

                        case 17:
                            bitmapInt[offset] |= 0x00004000;
                            break;

                        case 18:
                            bitmapInt[offset] |= 0x00002000;
                            break;

                        case 19:
                            bitmapInt[offset] |= 0x00001000;
                            break;

                        case 20:
                            bitmapInt[offset] |= 0x00000800;
                            break;

                        case 21:
                            bitmapInt[offset] |= 0x00000400;
                            break;

                        case 22:
                            bitmapInt[offset] |= 0x00000200;
                            break;

                        case 23:
                            bitmapInt[offset] |= 0x00000100;
                            break;

                        case 24:
                            bitmapInt[offset] |= 0x00000080;
                            break;

                        case 25:
                            bitmapInt[offset] |= 0x00000040;
                            break;

                        case 26:
                            bitmapInt[offset] |= 0x00000020;
                            break;

                        case 27:
                            bitmapInt[offset] |= 0x00000010;
                            break;

                        case 28:
                            bitmapInt[offset] |= 0x00000008;
                            break;

                        case 29:
                            bitmapInt[offset] |= 0x00000004;
                            break;

                        case 30:
                            bitmapInt[offset] |= 0x00000002;
                            break;

                        case 31:
                            bitmapInt[offset] |= 0x00000001;
                            break;
                    }
                } else {
                    marginCount++;
                }
                bits++;
            }
        }

        // Pixel words are written from byte 62 onward, so the pixel loop leaves the first 62 bytes
        // free for the fixed header that follows.
        offset = 62;
        for (int i = 0; i < bitmapInt.length; ++i) {
            byte[] intByte = intToBytes(bitmapInt[i]);
            System.arraycopy(intByte, 0, bytes, offset, 4);
            offset += 4;
        }

        // The fixed 62-byte header is filled in only after the pixel data; every byte in it is set
        // explicitly.
        bytes[0] = 0x42;
        bytes[1] = 0x4d;

        bytes[2] = 0x3e;
        bytes[3] = 0x04;
        bytes[4] = 0x00;
        bytes[5] = 0x00;
        bytes[6] = 0x00;
        bytes[7] = 0x00;
        bytes[8] = 0x00;
        bytes[9] = 0x00;

        bytes[10] = 0x3e;
        bytes[11] = 0;
        bytes[12] = 0;
        bytes[13] = 0;

        bytes[14] = 0x28;
        bytes[15] = 0;
        bytes[16] = 0;
        bytes[17] = 0;

        bytes[18] = (byte) 0x80;
        bytes[19] = 0;
        bytes[20] = 0;
        bytes[21] = 0;

        bytes[22] = 64;
        bytes[23] = 0;
        bytes[24] = 0;
        bytes[25] = 0;

        bytes[26] = 1;
        bytes[27] = 0;

        bytes[28] = 1;
        bytes[29] = 0;

        bytes[30] = 0;
        bytes[31] = 0;
        bytes[32] = 0;
        bytes[33] = 0;

        bytes[34] = 0;
        bytes[35] = 4;

        bytes[36] = 0;
        bytes[37] = 0;
        bytes[38] = 0;
        bytes[39] = 0;

        bytes[40] = 0;
        bytes[41] = 0;
        bytes[42] = 0;
        bytes[43] = 0;
        bytes[44] = 0;
        bytes[45] = 0;
        bytes[46] = 0;
        bytes[47] = 0;
        bytes[48] = 0;
        bytes[49] = 0;
        bytes[50] = 0;
        bytes[51] = 0;
        bytes[52] = 0;
        bytes[53] = 0;
        bytes[54] = 0;
        bytes[55] = 0;
        bytes[56] = 0;
        bytes[57] = 0;

        bytes[58] = (byte) 0xff;
        bytes[59] = (byte) 0xff;
        bytes[60] = (byte) 0xff;
        bytes[61] = 0;

        return bytes;
    }

    /**
     * bitmap byte 를 생성한다. 128 * 64 사이즈 맞춤. 지정한 color 와 같은 픽셀을 대상으로
     * 한다.
     *
     * @param bitmap
     * @param color
     * @return byte[]
     */
    public static byte[] bitmapTo1BitBitmapBody(Bitmap bitmap, int color) {
        // Same packing as bitmapTo1BitBitmap, but it returns only the 1024 pixel bytes and no
        // header.
        bitmap = Bitmap.createScaledBitmap(bitmap, 128, 64, true);
        int bitmapInt[] = new int[256];
        int offset = 0;
        int bits = 0;
        int row = bitmap.getHeight() - 1, col = 0;
        int marginCount = 0;
        byte[] bytes = new byte[1024];

        for (; row >= 0; row--) {
            for (col = 0; col < bitmap.getWidth(); col++) {
                if (bits == 32) {
                    offset++;
                    bits = 0;
                }
                if (bitmap.getPixel(col, row) == color) {
                    switch (bits) {
                        case 0:
                            bitmapInt[offset] |= 0x80000000;
                            break;

                        case 1:
                            bitmapInt[offset] |= 0x40000000;
                            break;

                        case 2:
                            bitmapInt[offset] |= 0x20000000;
                            break;

                        case 3:
                            bitmapInt[offset] |= 0x10000000;
                            break;

                        case 4:
                            bitmapInt[offset] |= 0x08000000;
                            break;

                        case 5:
                            bitmapInt[offset] |= 0x04000000;
                            break;

                        case 6:
                            bitmapInt[offset] |= 0x02000000;
                            break;

                        case 7:
                            bitmapInt[offset] |= 0x01000000;
                            break;

                        case 8:
                            bitmapInt[offset] |= 0x00800000;
                            break;

                        case 9:
                            bitmapInt[offset] |= 0x00400000;
                            break;

                        case 10:
                            bitmapInt[offset] |= 0x00200000;
                            break;

                        case 11:
                            bitmapInt[offset] |= 0x00100000;
                            break;

                        case 12:
                            bitmapInt[offset] |= 0x00080000;
                            break;

                        case 13:
                            bitmapInt[offset] |= 0x00040000;
                            break;

                        case 14:
                            bitmapInt[offset] |= 0x00020000;
                            break;

                        case 15:
                            bitmapInt[offset] |= 0x00010000;
                            break;

                        case 16:
                            bitmapInt[offset] |= 0x00008000;
                            break;

                        case 17:
                            bitmapInt[offset] |= 0x00004000;
                            break;

                        case 18:
                            bitmapInt[offset] |= 0x00002000;
                            break;

                        case 19:
                            bitmapInt[offset] |= 0x00001000;
                            break;

                        case 20:
                            bitmapInt[offset] |= 0x00000800;
                            break;

                        case 21:
                            bitmapInt[offset] |= 0x00000400;
                            break;

                        case 22:
                            bitmapInt[offset] |= 0x00000200;
                            break;

                        case 23:
                            bitmapInt[offset] |= 0x00000100;
                            break;

                        case 24:
                            bitmapInt[offset] |= 0x00000080;
                            break;

                        case 25:
                            bitmapInt[offset] |= 0x00000040;
                            break;

                        case 26:
                            bitmapInt[offset] |= 0x00000020;
                            break;

                        case 27:
                            bitmapInt[offset] |= 0x00000010;
                            break;

                        case 28:
                            bitmapInt[offset] |= 0x00000008;
                            break;

                        case 29:
                            bitmapInt[offset] |= 0x00000004;
                            break;

                        case 30:
                            bitmapInt[offset] |= 0x00000002;
                            break;

                        case 31:
                            bitmapInt[offset] |= 0x00000001;
                            break;
                    }
                } else {
                    marginCount++;
                }
                bits++;
            }
        }

        // The words start at byte 0 here, since there is no header in front.
        offset = 0;
        for (int i = 0; i < bitmapInt.length; ++i) {
            byte[] intByte = intToBytes(bitmapInt[i]);
            System.arraycopy(intByte, 0, bytes, offset, 4);
            offset += 4;
        }

        return bytes;
    }


    /**
     * create 1bit bitmap data byte array
     *
     * @param bitmap
     * @return
     */
    public static byte[] create1BitBitmap(Bitmap bitmap) {
        // Builds the same 62 + 1024 layout as bitmapTo1BitBitmap, but a pixel's bit depends on its
        // lowest color byte instead of a match with a given color.
        byte[] result = new byte[62 + 1024];

        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 128, 64, true);
        // The scaled bitmap is copied as a mutable ARGB_4444 bitmap before its pixels are read
        // into a row-major array of 8192 ints.
        bmp = bmp.copy(Bitmap.Config.ARGB_4444, true);

        int[] pixels = new int[bmp.getHeight() * bmp.getWidth()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

        // create 1bit header
        byte[] header = new byte[62];

        // Java zero-fills the array, so only the header bytes that are not zero are assigned.
        header[0] = 0x42;
        header[1] = 0x4d;

        header[2] = 0x3e;
        header[3] = 0x04;

        header[10] = 0x3e;

        header[14] = 0x28;

        header[18] = (byte) 0x80;

        header[22] = 0x40;

        header[26] = 1;

        header[28] = 1;

        header[35] = 4;

        header[38] = (byte) 0xc4;
        header[39] = (byte) 0x0e;

        header[42] = (byte) 0xc4;
        header[43] = (byte) 0x0e;

        header[58] = (byte) 0xff;
        header[59] = (byte) 0xff;
        header[60] = (byte) 0xff;
        header[61] = 0;

        // The header goes at bytes 0–61, and the pixel bytes are placed right after it.
        System.arraycopy(header, 0, result, 0, header.length);

        // 픽셀 8개를 1바이트로 묶고, 행 순서를 뒤집어 아래쪽 행부터 저장한다.
        byte[] bitmapByte = new byte[1024];

        // Each i packs pixels i*8 to i*8+7 into one byte, and 16 bytes make up one 128-pixel row.
        // The row i/16 is flipped into rowStart. For example, i=17 is row 1, byte 1, so rowStart =
        // (64-1-1)*16 = 992 and index = 993. i=0 lands at 1008.
        for (int i = 0; i < 1024; i++) {
            int rowStart = (64 - i / 16 - 1) * 16;
            int index = (i % 16) + rowStart;

            // The cast keeps only the low 8 bits of the color int (the blue byte in Android's ARGB
            // packing). Zero leaves the bit clear, and anything else sets it. This first test
            // assigns the whole byte, which resets it, and the later tests each set or clear one
            // bit.
            if ((byte) pixels[(i * 8) + 7] == 0)
                bitmapByte[index] = 0;
            else
                bitmapByte[index] = 1;

            if ((byte) pixels[(i * 8) + 6] == 0)
                bitmapByte[index] &= 0xfd;
            else
                bitmapByte[index] |= 0x02;

            if ((byte) pixels[(i * 8) + 5] == 0)
                bitmapByte[index] &= 0xfb;
            else
                bitmapByte[index] |= 0x04;

            if ((byte) pixels[(i * 8) + 4] == 0)
                bitmapByte[index] &= 0xf7;
            else
                bitmapByte[index] |= 0x08;

            if ((byte) pixels[(i * 8) + 3] == 0)
                bitmapByte[index] &= 0xef;
            else
                bitmapByte[index] |= 0x10;

            if ((byte) pixels[(i * 8) + 2] == 0)
                bitmapByte[index] &= 0xdf;
            else
                bitmapByte[index] |= 0x20;

            if ((byte) pixels[(i * 8) + 1] == 0)
                bitmapByte[index] &= 0xbf;
            else
                bitmapByte[index] |= 0x40;

            // The first pixel of the group goes in the top bit 0x80 and the last in 0x01, so the
            // pixels read left to right from the most significant bit.
            if ((byte) pixels[(i * 8) + 0] == 0)
                bitmapByte[index] &= 0x7f;
            else
                bitmapByte[index] |= 0x80;
        }
        System.arraycopy(bitmapByte, 0, result, header.length, bitmapByte.length);
        return result;
    }

    /**
     * billType 이 13, 14, 15, 16, 19 중 하나인지 체크한다.
     *
     * @param billType
     * @return
     */
    public static boolean checkBillType(String billType) {
        // A string compare is used, so null or padded values such as " 13" give false.
        boolean result = false;
        if ("13".equals(billType) || "14".equals(billType) || "15".equals(billType)
                || "16".equals(billType) || "19".equals(billType)) {
            result = true;
        }
        return result;
    }

    /**
     * check ft length
     *
     * @return
     */
    public static String checkFt(String ft, int canUseLength) {
        // A null ft, as judged by StringUtil.isNull, gives "". A length equal to canUseLength is
        // allowed. For example, length 10 against a limit of 8 throws INVALID_FT_CREATE with both
        // lengths attached.
        String result = "";
        if (StringUtil.isNull(ft)) {
            result = "";
        } else {
            int ftLength = ft.length();
            if (ftLength > canUseLength) {
                throw new MPException(ValidationCode.INVALID_FT_CREATE).set("SOURCE Length",
                        ftLength).set("CONSTRAINT Length", canUseLength);
            }
            result = ft;
        }
        return result;
    }

    /**
     * ftType check
     *
     * @param ftType :
     * @return boolean
     */
    public static boolean checkType(String ftType) {
        boolean result = false;
        // Only "0", "1", "2" and "9" are accepted, and null gives false.
        if ("0".equals(ftType) || "1".equals(ftType) || "2".equals(ftType) || "9".equals(ftType)) {
            result = true;
        }
        return result;
    }

    /**
     * Acquirer types, each carrying an int code from 0 to 4 in declaration order.
     */
    public enum ACQ_TYPE {
        NONE(0),
        DDC(1),
        EDC(2),
        EDI(3),
        DESC(4),
        ;

        private final int value;

        ACQ_TYPE(int value) {
            this.value = value;
        }
    }

    /**
     * 넘겨받은 Keyin 정보로 토큰화하여 반환한다.
     *
     * @param cardNum
     * @return
     */
    public static String[] createCardNumFromKeyin(String cardNum) {
        // "=" has no special meaning as a regex, so split cuts at each "=". For example,
        // "1234=5678" gives {"1234", "5678"}. Trailing empty pieces are dropped, so "1234=" gives
        // {"1234"}. Input with no "=" gives null, not an array.
        if (cardNum != null && cardNum.contains("=") == true) {
            return cardNum.split("=");
        }
        return null;
    }

    public static String removeCashNumGubun(String num) {
        StringUtil.isNull(num);

        String result = "";
        // Keeps only the text before the first "=": "123=45" gives "123", and a number with no "="
        // gives "".
        int pos = num.indexOf("=");
        if (pos != -1) {
            result = num.substring(0, pos);
        }

        return result;
    }
}
