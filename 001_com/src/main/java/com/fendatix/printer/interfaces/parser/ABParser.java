/*
 * Base class for serial request/response protocol handlers. startParse first registers a read
 * listener so that each incoming chunk goes to the subclass's parseResponse. It then builds a
 * request body with parseRequest and sends it as STX + body + an optional check byte from makeBCC.
 * Subclasses decide the body layout and the checksum. This class supplies the framing, frame
 * unwrapping, field splitting, padding and hex-length helpers, and the ACK/NAK senders. A shared
 * retry counter, set by setRetryCount, limits NAKs: each NAK sent uses one, and the senders return
 * false once it is zero.
 */
package com.fendatix.printer.interfaces.parser;

import com.hoho.android.usbserial.util.HexDump;
import com.fendatix.devicectrl.IDeviceCtrl;
import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.printer.interfaces.parser.braveto.BravetoParser;
import com.fendatix.utils.MLOG;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

abstract public class ABParser {
    public static final byte STX    = 0x02;
    public static final byte ETX    = 0x03;
    public static final byte EOT    = 0x04;
    public static final byte ENQ    = 0x05;
    public static final byte ACK    = 0x06;
    public static final byte NAK    = 0x15;
    public static final byte DLE    = 0x10;
    public static final byte FS     = 0x1C;

    /**
     * Each message is STX, bytes 0x00 0x02, a control byte, ETX, then the same check byte
     * KcpParser.makeBCC computes over the bytes after STX. For example, for KCP_ACK
     * 0x00^0x02^0x06^0x03 = 0x07, OR 0x20 = 0x27. Incoming chunks are compared to these arrays
     * byte for byte.
     */
    public static final byte[] KCP_ACK      = {0x02, 0x00, 0x02, 0x06, 0x03, 0x27};
    public static final byte[] KCP_NAK      = {0x02, 0x00, 0x02, 0x15, 0x03, 0x34};
    public static final byte[] KCP_ESC      = {0x02, 0x00, 0x02, 0x1B, 0x03, 0x3A};
    public static final byte[] KCP_EOT      = {0x02, 0x00, 0x02, 0x04, 0x03, 0x25};
    public static final byte[] CANCEL_CMD   = {0x02, 0x45, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x03, 0x46};
    /**
     * KcpParserICTrade treats a chunk equal to this array the same as KCP_EOT.
     */
    public static final byte[] END_READ_CMD = {0x45, 0x4E, 0x44, 0x20, 0x52, 0x45, 0x41, 0x44};


    /**
     * The same device supplies the read listener's chunks and receives every write.
     */
    private ISerialDeviceCtrl m_serialDeviceCtrl = null;
    /**
     * Starts at 0, so the NAK senders write nothing and return false until setRetryCount is
     * called.
     */
    private int m_nRetryCount = 0;


    public ABParser(ISerialDeviceCtrl serialDeviceCtrl) {
        m_serialDeviceCtrl = serialDeviceCtrl;
    }

    public void startParse() {
        MLOG.Debug(">> startParse()");

        // The listener is attached before the request is written, so replies to the request reach
        // parseResponse.
        readResponseData();
        sendSerialProtocol(parseRequest());
    }

    abstract protected byte[] parseRequest();
    abstract protected void parseResponse(byte[] abyRead);
    abstract protected Byte makeBCC(byte[] writeData);

    /**
     * Copies orgBytes while dropping every non-overlapping occurrence of delBytes, scanning left
     * to right. For example, {1,2,3,2,3} with {2,3} gives {1}. Null orgBytes gives an empty array.
     * An empty delBytes matches nowhere, because isDelbytes stays false.
     */
    public static byte[] deleteBytes(byte[] orgBytes, byte[] delBytes) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        if (orgBytes == null) return os.toByteArray();

        for (int i = 0; i < orgBytes.length; i++) {
            // A match is tried only where the whole pattern still fits, which keeps orgBytes[i +
            // j] in bounds; the trailing bytes are simply copied.
            if ((i + delBytes.length) <= orgBytes.length) {
                boolean isDelbytes = false;

                for (int j = 0; j < delBytes.length; j++) {
                    if (delBytes[j] == orgBytes[i + j]) {
                        isDelbytes = true;
                    } else {
                        isDelbytes = false;
                        break;
                    }
                }

                if (isDelbytes) {
                    // Moves i to the last byte of the match, so the loop's i++ lands just past it.
                    i += (delBytes.length - 1);
                    continue;
                }
            }
            os.write(orgBytes[i]);
        }
        return os.toByteArray();
    }

    protected void sendSerialProtocol(byte[] abyWrite) {
        MLOG.Debug(">> sendSerialProtocol()");

        // The check is computed over abyWrite only, without STX. No ETX is added here, so the body
        // must already end with its own ETX.
        Byte BCC = makeBCC(abyWrite);
        byte[] abyMakeData = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            os.write(STX);
            os.write(abyWrite);
            if (BCC != null) {
               os.write(BCC);
            }
            abyMakeData = os.toByteArray();

            MLOG.Debug("$$ sendSerialProtocol WRITE DATA $$" + HexDump.dumpHexString(abyWrite));
            MLOG.Debug("$$ sendSerialProtocol MAKE DATA $$" + HexDump.dumpHexString(abyMakeData));
            write(abyMakeData);

        } catch (IOException e) {
            MLOG.Error(e);
        }
    }

    private void readResponseData() {
        if (m_serialDeviceCtrl != null) {
            // Each chunk delivered by the device is passed unchanged to parseResponse. No listener
            // is attached when no device was given.
            m_serialDeviceCtrl.startRead(new IDeviceCtrl.IReadListener() {
                @Override
                public void onRead(byte[] aby) {
                    parseResponse(aby);
                }
            });
        }
    }

    protected void write(byte[] writeData) {
        MLOG.Debug(">> write()" + HexDump.dumpHexString(writeData));
        try {
            m_serialDeviceCtrl.write(writeData);
        } catch (IOException e) {
            MLOG.Error(e);
        }
    }

    protected byte[] getData(byte[] abyAll) {
        return getData(abyAll, true);
    }

    /**
     * Returns the bytes strictly between STX and ETX, or null if the input is null, is 3 bytes or
     * shorter, or is not framed that way. With a check byte, ETX must be second to last: {STX,
     * 0x41, 0x42, ETX, bcc} gives {0x41, 0x42}. The check byte's value is not compared.
     */
    protected byte[] getData(byte[] abyAll, boolean isExistBCC) {
        byte[] abyData = null;

        if (abyAll != null && abyAll.length > 3) {
            int nETXIdx = (abyAll.length - 1);
            if (isExistBCC) {
                nETXIdx = (abyAll.length - 2);
            }

            if ((abyAll[0] == STX) &&
                    (abyAll[nETXIdx] == ETX)) {

                abyData = Arrays.copyOfRange(abyAll, 1, nETXIdx);
            }

            String strLog = null;
            if (abyData != null) {
                strLog = HexDump.dumpHexString(abyData);
            }
            MLOG.Debug("$$ getData BODY DATA $$" + strLog);
        }
        return abyData;
    }

    protected void setRetryCount(int nCount) {
        m_nRetryCount = nCount;
    }

    /**
     * Writes nCount single NAK bytes in one write and uses up one retry. When no retry is left it
     * writes nothing and returns false, so the caller can report failure instead.
     */
    protected boolean sendNAK(int nCount) {
        MLOG.Debug(">> sendNAK(" + nCount + ", RE = " + m_nRetryCount + ")");

        boolean isSent = false;
        if (m_nRetryCount > 0) {
            m_nRetryCount--;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            for (int i = 0; i < nCount; i++) {
               os.write(NAK);
            }
            write(os.toByteArray());
            isSent = true;
        }
        return isSent;
    }

    /**
     * Same retry rule as sendNAK, but it writes nCount copies of the framed KCP_NAK back to back.
     */
    protected boolean sendKcpNAK(int nCount) {
        MLOG.Debug(">> sendKcpNAK(" + nCount + ", RE = " + m_nRetryCount + ")");

        ByteArrayOutputStream os = null;
        boolean isSent = false;
        if (m_nRetryCount > 0) {
            m_nRetryCount--;
            try {
                os = new ByteArrayOutputStream();
                for (int i = 0; i < nCount; i++) {
                    os.write(KCP_NAK);
                }
                write(os.toByteArray());
            } catch (IOException e) {
                MLOG.Error(e);
            }
            isSent = true;
        }
        return isSent;
    }

    /**
     * Not limited by the retry count; an nCount of 0 writes an empty array.
     */
    protected void sendACK(int nCount) {
        MLOG.Debug(">> sendACK(" + nCount + ")");

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        for (int i = 0; i < nCount; i++) {
            os.write(ACK);
        }
        write(os.toByteArray());
    }

    /**
     * Writes nCount framed KCP_ACK messages in one write and leaves the retry count unchanged.
     */
    protected void sendKcpACK(int nCount) {
        MLOG.Debug(">> sendKcpACK(" + nCount + ")");

        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            for (int i = 0; i < nCount; i++) {
                os.write(KCP_ACK);
            }
            write(os.toByteArray());
        } catch (IOException e) {
            MLOG.Error(e);
        }
    }

    protected byte[] fillData(byte[] abyData, int nLength, BravetoParser.FILL_TYPE eType) {
        return fillData(abyData, nLength, eType, false);
    }

    /**
     * Pads to nLength with '0' (ZERO) or ' ' (SPACE); any other eType leaves zero bytes. By
     * default data is right-aligned, e.g. "5", 2, ZERO gives "05"; isFillLeft=true puts the data
     * first and the padding after it. Input of nLength or more is returned unchanged, never
     * truncated. Null input gives nLength pad bytes.
     */
    protected byte[] fillData(byte[] abyData, int nLength, BravetoParser.FILL_TYPE eType, boolean isFillLeft) {
        MLOG.Debug(">> fillData(nLength = " + nLength + ", eType = " + eType + ", isFillLeft = " + isFillLeft + ")");

        int nSize = (abyData == null) ? 0 : abyData.length;
        if (nSize < nLength) {
            byte[] byNewByte = new byte[nLength];

            if (BravetoParser.FILL_TYPE.ZERO.equals(eType)) {
                Arrays.fill(byNewByte, (byte)'0');
            } else if (BravetoParser.FILL_TYPE.SPACE.equals(eType)) {
                Arrays.fill(byNewByte, (byte)' ');
            }

            int nGap = 0;
            if (!isFillLeft) {
                nGap = nLength - nSize;
            }

            for (int i = 0; i < nSize; i++) {
                byNewByte[i + nGap] = abyData[i];
            }
            MLOG.Debug("$$ fillData NEW BYTE DATA $$" + HexDump.dumpHexString(byNewByte));
            abyData = byNewByte;
        }
        return abyData;
    }

    /**
     * Left-pads the hex string with '0' to nLength digits and turns each digit pair into one byte,
     * high byte first. For example, 300 gives "12c", then "012c", then {0x01, 0x2C}. A longer
     * string is kept whole, and an odd digit count drops the last digit.
     */
    protected byte[]  getDataSizeHex(String hexData,int nLength) {
        MLOG.Debug(">> fillData(nLength = " + nLength + ", hexData = " + hexData.toString());

        String result = hexData;
        int templen = 0;
        templen = nLength  - result.length();
        for(int i = 0; i < templen; i++) {
            result="0" + result;
        }

        byte[] byNewByte = new byte[result.length()/2];

        for(int i = 0; i < byNewByte.length; i++) {
            byNewByte[i] = (byte) Integer.parseInt(result.substring(i*2,i*2+2),16);
        }
        MLOG.Debug("$$ fillData NEW BYTE DATA $$" + HexDump.dumpHexString(byNewByte));
        return byNewByte;
    }

    /**
     * Splits on every bySplit byte and keeps empty pieces, so n separators give n+1 entries. For
     * example, {A, FS, FS, B} gives [A], [], [B]. This keeps fields addressable by index. Null
     * input gives an empty list.
     */
    protected ArrayList<byte[]> splitResponse(byte[] abyResponse, byte bySplit) {
        ArrayList<byte[]> arrResponse = new ArrayList<>();
        if (abyResponse != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            for (int i = 0; i < abyResponse.length; i++) {
                if (abyResponse[i] == bySplit) {
                    arrResponse.add(os.toByteArray());
                    os.reset();
                } else {
                    os.write(abyResponse[i]);
                }
            }
            arrResponse.add(os.toByteArray());
            os.reset();
        }
        return arrResponse;
    }
}
