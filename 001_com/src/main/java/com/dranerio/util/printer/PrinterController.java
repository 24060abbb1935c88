/*
 * Wraps a Bluetooth printer behind one object whose commands mostly follow the same path: check
 * that PrinterStatus reports the device open (else -4), have PacketBuilder build the command or
 * data packet, then return the int result of PrinterStatus.sendPacket. Images are packed by
 * BitmapEncoder and sent either whole or in line-aligned packets through printChunked, and
 * barcodes are produced by the native BarCodeLib. Query commands read their answers afterwards
 * from static fields of BluetoothState, so they depend on that shared state whenever sendPacket
 * reports 1. Discovery, pairing and the link go to PrinterConnection, while opening, handlers and
 * status flags go to PrinterStatus.
 */
package com.dranerio.util.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.dranerio.util.barcode100.BarCodeLib;
import com.dranerio.util.image.BitmapEncoder;
import com.dranerio.util.parser.MCT_PrintInformation;
import com.dranerio.util.parser.PacketBuilder;
import com.dranerio.util.text.BluetoothState;
import com.dranerio.util.text.BytePadder;
import com.dranerio.util.text.CryptoUtil;
import com.dranerio.util.text.TextFormat;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class PrinterController {
    private PrinterConnection connection;
    private PrinterStatus status;
    private PacketBuilder commandBuilder;
    private BitmapEncoder bitmapConverter;

    public PrinterController(String deviceName) {
        this.connection = new PrinterConnection();
        this.commandBuilder = new PacketBuilder();
        this.bitmapConverter = new BitmapEncoder();
        this.status = new PrinterStatus(deviceName);
        // The adapter lives in a static field shared by every controller, so each new instance
        // overwrites it with the default adapter.
        BluetoothState.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    // Sends image data in packets of whole lines, each at most 3000 bytes.
    private int printChunked(byte[] imageData, int width, int offsetH, int offsetV, int feedLines) {
        if (!this.status.isOpen()) {
            return -4;
        }

        int dataChunkSize = 3000;

        // Packets carry whole lines only: for width 384 a line is 48 bytes, so 3000 / 48 = 62
        // lines and dataSize = 2976 bytes. A width below 8 makes width / 8 zero and the division
        // throw.
        int packetLines = dataChunkSize / (width / 8);
        int dataSize = (width / 8) * packetLines;
        // Counts the full packets only; for 9600 bytes (200 lines at width 384) that is 3 packets,
        // covering 8928 bytes.
        int packetsToSend = imageData.length / dataSize;
        int result = 0;

        for (int i = 0; i < packetsToSend; ++i) {
            byte[] packetBytes = new byte[dataSize];
            System.arraycopy(imageData, i * dataSize, packetBytes, 0, dataSize);

            byte[] data = commandBuilder.buildDataPacket(width, packetLines, offsetH, offsetV, feedLines, packetBytes);

            if (BluetoothState.buildType.equals("DEBUG")) {
                String tmp;
                tmp = TextFormat.toHexDump(data, data.length);

                Log.e("MCT", "Length : " + data.length);
                Log.e("MCT", "Print packet : " + tmp);
            }

            // Every send is followed by a pause of BluetoothState.timeout milliseconds; an
            // interrupt is printed and sending goes on.
            result = this.status.sendPacket(data, 14, 3000);

            try {
                Thread.sleep(BluetoothState.timeout);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        // packetsToSend is reused as the leftover byte count: 9600 - 3 * 2976 = 672 bytes, taken
        // from the end of the array and sent as 672 / 48 = 14 lines.
        packetsToSend = imageData.length - packetsToSend * dataSize;

        if (packetsToSend > 0) {
            byte[] packetBytes = new byte[packetsToSend];
            System.arraycopy(imageData, imageData.length - packetsToSend, packetBytes, 0, packetsToSend);
            byte[] data = commandBuilder.buildDataPacket(width, packetsToSend / (width / 8), offsetH, offsetV, feedLines, packetBytes);

            if (BluetoothState.buildType.equals("DEBUG")) {
                String tmp;
                tmp = TextFormat.toHexDump(data, data.length);

                Log.e("MCT", "Length : " + data.length);
                Log.e("MCT", "Print packet : " + tmp);
            }

            result = this.status.sendPacket(data, 14, 3000);

            try {
                Thread.sleep(BluetoothState.timeout);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        // Only the result of the last packet sent comes back; with empty image data no packet is
        // sent and 0 is returned.
        return result;
    }

    public final int setPrintMode(int printMode) { // 인쇄 모드 설정
        if (!this.status.isOpen()) {
            return -4;
        } else {
            // The mode is cast to a byte, so only its low 8 bits reach the packet.
            byte[] data = commandBuilder.buildStateCommand((byte) printMode);
            return this.status.sendPacket(data, 7, 3000);
        }
    }

    public final int setCursor(int next, int offsetH, int offsetV) { // 프린터 커서 위치 설정
        if (!this.status.isOpen()) {
            return -4;
        } else {
            byte[] data = commandBuilder.buildParams(next, offsetH, offsetV);
            return this.status.sendPacket(data, 3, 3000);
        }
    }

    /**
     * Sends bytes the caller already packed as one packet, never split by printChunked whatever
     * their size; the width must be a multiple of 8, else -6.
     */
    public final int printRaw(int width, int height, int offsetH, int offsetV, int feedLines, byte[] bitmapData) {
        if (!this.status.isOpen()) {
            return -4;
        }
        if (width % 8 > 0) {
            return -6;
        }

        byte[] data = commandBuilder.buildDataPacket(width, height, offsetH, offsetV, feedLines, bitmapData);
        int result = this.status.sendPacket(data, 14, 3000);

        try {
            Thread.sleep(BluetoothState.timeout);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns -4 when not open. A native return of 0, -1, -2 or -3 maps to -11, -12, -13 or -14,
     * and any other value apart from 1 yields 1 without printing anything.
     */
    public final int printBarcode(int symbology, int data_size, String data, int thick, int type) {
        if (!this.status.isOpen()) {
            return -4;
        }

        // The library is loaded on every call; the JVM ignores repeated loads of the same library.
        System.loadLibrary("BarCodeLib");
        BarCodeLib barLib = new BarCodeLib();

        byte[] code = new byte[256];
        byte[] barcode_data = new byte[24];
        int length;
        // Uses the platform default charset, unlike printText's EUC-KR, and data over 256 bytes
        // makes the copy into code throw.
        byte[] data_temp = data.getBytes();
        length = data_temp.length;
        System.arraycopy(data_temp, 0, code, 0, length);

        int ret = barLib.makeBarCodeLine(symbology, data_size, code, length, barcode_data);

        if (ret == 1) {
            // Type 1 prints the text and then the barcode, returning the barcode result; type 2
            // prints the barcode and then the text, returning the text result; any other type
            // prints only the barcode.
            if (type == 1) {
                printText(data);
            } else if (type == 2) {
                // The 24 returned bytes form one line of 24 * 8 = 192 dots, and the feed is thick
                // * 64, so thick 2 feeds 128.
                printRaw(24 * 8, 1, 0, 2, thick * 8 * 8, barcode_data);

                return printText(data);
            }

            return printRaw(24 * 8, 1, 0, 2, thick * 8 * 8, barcode_data);
        } else if (ret == 0) {
            return -11;
        } else if (ret == -1) {
            return -12;
        } else if (ret == -2) {
            return -13;
        } else if (ret == -3) {
            return -14;
        }
        return 1;
    }

    public final int printBitmap(Bitmap image, int threshold, int width, int height, int offsetH, int offsetV, int feedLines) {
        if (!this.status.isOpen()) {
            return -4;
        }
        if (width % 8 > 0) {
            return -6;
        }

        // printChunked later treats these bytes as width / 8 per line, so the width passed here
        // has to match the packing.
        byte[] data = bitmapConverter.packBitmap(image, threshold, width, height);

        if (BluetoothState.buildType.equals("DEBUG")) {
            Log.e("MCT", "Length : " + data.length);
        }

        // Above 3000 bytes the data is split and line counts are recomputed; otherwise one packet
        // carries the caller's height as given.
        if (data.length > 3000)
        {
            return printChunked(data, width, offsetH, offsetV, feedLines);
        } else {
            byte[] packet = commandBuilder.buildDataPacket(width, height, offsetH, offsetV, feedLines, data);
            int result = this.status.sendPacket(packet, 14, 3000);
            try {
                Thread.sleep(BluetoothState.timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * The ten fields are copied from the shared BluetoothState.printInfo only when the query
     * returns 1; on any other result the caller's object is left unchanged.
     */
    public final int readPrintInformation(MCT_PrintInformation printInfo) {
        byte[] data = commandBuilder.buildStatus((byte) 0xD0);
        int result = this.status.sendPacket(data, 6, 3000);

        if (result == 1) {
            printInfo.MCT_CARD_YN = BluetoothState.printInfo.MCT_CARD_YN;
            printInfo.MCT_FWVer = BluetoothState.printInfo.MCT_FWVer;
            printInfo.MCT_GROUPID = BluetoothState.printInfo.MCT_GROUPID;
            printInfo.MCT_MSR_TR2_YN = BluetoothState.printInfo.MCT_MSR_TR2_YN;
            printInfo.MCT_PRINT_YN = BluetoothState.printInfo.MCT_PRINT_YN;
            printInfo.MCT_PRODUCTCODE = BluetoothState.printInfo.MCT_PRODUCTCODE;
            printInfo.MCT_SAMID = BluetoothState.printInfo.MCT_SAMID;
            printInfo.MCT_SAMPCHIPNO = BluetoothState.printInfo.MCT_SAMPCHIPNO;
            printInfo.MCT_SerialNo = BluetoothState.printInfo.MCT_SerialNo;
            printInfo.MCT_SIGN_YN = BluetoothState.printInfo.MCT_SIGN_YN;
        }

        return result;
    }

    public final int printBitmapFile(String filePath, int threshold, int width, int height, int offsetH, int offsetV, int feedLines) {
        if (!this.status.isOpen()) {
            return -4;
        }
        if (width % 8 > 0) {
            return -6;
        }

        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
        // passed on to packBitmap as is.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        byte[] data = this.bitmapConverter.packBitmap(bitmap, threshold, width, height);

        if (data.length > 3000) {
            return printChunked(data, width, offsetH, offsetV, feedLines);
        } else {
            byte[] packet = commandBuilder.buildDataPacket(width, height, offsetH, offsetV, feedLines, data);
            int result = this.status.sendPacket(packet, 14, 3000);
            try {
                Thread.sleep(BluetoothState.timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    public final int sendKeyData(byte[] cipherKey) {
        if (!this.status.isOpen()) {
            return -4;
        } else {
            // The flag is set before the key message is sent, so it stays set even if sending
            // fails; clearEncryption and checkStatus clear it again.
            this.status.encrypted = true;
            byte[] data = commandBuilder.buildMessage((byte) 0x94, cipherKey);
            return this.status.sendPacket(data, 2, 3000);
        }
    }

    /**
     * The caller supplies an array of at least one element; on result 1 modelId[0] receives
     * BluetoothState.statusCode, otherwise it keeps its old value.
     */
    public final int readModelCode(int[] modelId) { // 프린터의 모델 코드 조회
        if (!this.status.isOpen()) {
            return -4;
        }

        byte[] data = commandBuilder.buildStatus((byte) 0x61);
        int result = this.status.sendPacket(data, 8, 3000);
        if (result == 1) {
            modelId[0] = BluetoothState.statusCode;
        }
        return result;
    }


    public final void disconnect() {
        this.connection.close();
    }

    public final void setHandler(Handler handler) {
        this.status.setHandler(handler);
    }

    public final void connect(Handler handler, Context context) {
        this.connection.connect(handler, context);
    }

    public final void setDeviceName(String deviceName) {
        this.status.setDeviceName(deviceName);
    }

    public final int setStatusMode(int printMode) { // 프린터 상태 SQ 출력 설정
        if (!this.status.isOpen()) {
            return -4;
        } else {
            byte[] data = commandBuilder.buildQueryCommand((byte) printMode);
            return this.status.sendPacket(data, 19, 3000);
        }
    }

    /**
     * Fills bufferSize[0] from BluetoothState.length only when the query returns 1.
     */
    public final int readBufferSize(int[] bufferSize) { // 프린터의 수신 버퍼 크기 조회
        if (!this.status.isOpen()) {
            return -4;
        }

        byte[] data = commandBuilder.buildStatus((byte) 0xD7);
        int result = this.status.sendPacket(data, 20, 3000);
        if (result == 1) {
            bufferSize[0] = BluetoothState.length;
        }
        return result;
    }

    /**
     * Returns true whatever PrinterConnection.startDiscovery does.
     */
    public final boolean startDiscovery() {
        this.connection.startDiscovery();
        return true;
    }

    public final int openDevice(String bdAddr) {
        if (this.connection.isDiscovering()) {
            this.connection.isConnected();
        }
        return this.status.openDevice(bdAddr);
    }

    public final int printText(String data) {
        if (!this.status.isOpen()) {
            return -4;
        } else {
            try {
                // getBytes replaces characters that EUC-KR cannot map; the method returns 0 only
                // when the charset itself is unavailable.
                byte[] encoded = data.getBytes("EUC-KR");
                byte[] packet = commandBuilder.buildTextLine(encoded);

                if (BluetoothState.buildType.equals("DEBUG")) {
                    String tmp = TextFormat.toHexDump(packet, packet.length);
                    Log.e("MCT", "Print packet : " + tmp);
                }

                int result = this.status.sendPacket(packet, 0, 3000);

                try {
                    Thread.sleep(BluetoothState.timeout);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                return result;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Fills counter[0] from BluetoothState.checksum only when the query returns 1.
     */
    public final int readCounter(int[] counter) { // 프린터의 카운터 조회
        if (!this.status.isOpen()) {
            return -4;
        }

        byte[] data = commandBuilder.buildStatus((byte) 0xD5);
        int result = this.status.sendPacket(data, 21, 3000);
        if (result == 1) {
            counter[0] = BluetoothState.checksum;
        }
        return result;
    }

    public final boolean isConnected() {
        return this.connection.isConnected();
    }

    public final ArrayList getPairedDevices() {
        return this.connection.pairedDevices();
    }

    /**
     * Returns null when the device is not open or when the information query does not return 1.
     */
    public final byte[] buildCardData(String cardNumber) { // 프린터의 카드 데이터 생성
        if (!this.status.isOpen()) {
            return null;
        }

        byte[] data = commandBuilder.buildStatus((byte) 0xD0);
        int readFlag = this.status.sendPacket(data, 6, 3000);

        String str = "K|";
        byte[] cardData = null;

        // The plain record is K|card number|serial|product code|timestamp, built from the
        // printInfo the query just refreshed.
        if (readFlag == 1) {
            str += cardNumber + "|";
            str += BluetoothState.printInfo.MCT_SerialNo + "|";
            str += BluetoothState.printInfo.MCT_PRODUCTCODE + "|";
            str += TextFormat.currentTimestamp();

            cardData = new byte[str.length()];
            System.arraycopy(str.getBytes(), 0, cardData, 0, cardData.length);

            Log.e("MCT", "card size:" + cardData.length);

            // This call runs before the header and the blocks below read dateCipher, timeCipher,
            // dateBytes and timeBytes from BluetoothState.
            PacketBuilder.initKeys();

            // Length rounded up to a multiple of the 8-byte cipher block
            byte[] paddedCardData = null;
            // A record of 37 bytes gives 37 % 8 = 5, so 8 - 5 + 37 = 40, while a record of 40
            // bytes stays at 40.
            int cCnt = cardData.length % 8;
            if (cCnt > 0) {
                cCnt = 8 - cCnt + cardData.length;
            } else {
                cCnt = cardData.length;
            }

            // Only the part before the first '=' goes into the 16-byte header field; the full
            // number was already put into the encrypted record above.
            int colonIdx = cardNumber.indexOf("=");

            if (colonIdx >= 0) {
                cardNumber = cardNumber.substring(0, cardNumber.indexOf("="));
            }

            // The 44-byte header holds K at 0, | at 1, the card number at 2 to 17, | at 18, the
            // record length at 19 to 22, the padded length at 23 to 26, dateCipher at 27 to 34,
            // timeCipher at 35 to 42 and | at 43; the cipher text starts at 44, so 40 padded bytes
            // give 84 in all.
            paddedCardData = new byte[cCnt + 44];
            System.arraycopy("K".getBytes(), 0, paddedCardData, 0, 1);
            System.arraycopy("|".getBytes(), 0, paddedCardData, 1, 1);
            System.arraycopy(BytePadder.toFixedLength(cardNumber.getBytes(), 16), 0, paddedCardData, 2, 16);
            System.arraycopy("|".getBytes(), 0, paddedCardData, 18, 1);
            System.arraycopy(BytePadder.toFixedLength(Integer.toString(cardData.length).getBytes(), 4), 0, paddedCardData, 19, 4);
            System.arraycopy(BytePadder.toFixedLength(Integer.toString(cCnt).getBytes(), 4), 0, paddedCardData, 23, 4);
            System.arraycopy(BluetoothState.dateCipher, 0, paddedCardData, 27, 8);
            System.arraycopy(BluetoothState.timeCipher, 0, paddedCardData, 35, 8);
            System.arraycopy("|".getBytes(), 0, paddedCardData, 43, 1);

            CryptoUtil enc = new CryptoUtil();
            byte[] pln = new byte[cCnt];
            byte[] enc_data = new byte[cCnt];
            byte[] tmp_data = new byte[8];

            // Padding bytes are spaces, so the plaintext is the record followed by cCnt minus its
            // length spaces.
            for (int i = 0; i < cCnt; ++i) {
                pln[i] = 0x20;
            }

            System.arraycopy(cardData, 0, pln, 0, cardData.length);

            int idx_cnt = 0;

            // Each 8-byte slice is passed on its own to CryptoUtil.encrypt with the BluetoothState
            // date and time bytes, and the 8 returned bytes are written back at the same offset.
            while (idx_cnt < cCnt) {
                System.arraycopy(pln, idx_cnt, tmp_data, 0, 8);
                System.arraycopy(enc.encrypt(BluetoothState.dateBytes, BluetoothState.timeBytes, tmp_data), 0, enc_data, idx_cnt, 8);
                idx_cnt += 8;
            }

            System.arraycopy(enc_data, 0, paddedCardData, 44, cCnt);

            return paddedCardData;
        }
        return cardData;
    }

    public final int getStatusCode() {
        if (this.connection.isDiscovering()) {
            this.connection.isConnected();
        }
        return this.status.getStatusCode();
    }

    public final boolean isReady() {
        return this.status.isReady();
    }

    public final boolean isOpen() {
        return this.status.isOpen();
    }

    public final boolean isStatusOk() {
        return this.status.statusOk();
    }

    public final boolean isPaperPresent() {
        return this.status.paperPresent();
    }

    public final boolean isCoverClosed() {
        return this.status.coverClosed();
    }

    public final boolean isBatteryLow() {
        return this.status.batteryLow();
    }

    public final int readVersion() {
        if (!this.status.isOpen()) {
            return -4;
        }

        byte[] data = commandBuilder.buildStatus((byte) 0x80);
        return this.status.sendPacket(data, 1, 3000);
    }

    /**
     * Clears the local flag, then sends the 0x90 message with no payload, the same message
     * checkStatus sends.
     */
    public final int clearEncryption() { // 암호화 데이터 초기화
        if (!this.status.isOpen()) {
            return -4;
        } else {
            this.status.encrypted = false;
            byte[] data = commandBuilder.buildMessage((byte) 0x90, (byte[]) null);
            return this.status.sendPacket(data, 2, 3000);
        }
    }

    public final int readBatteryLevel() { // 배터리 정보 조회
        if (!this.status.isOpen()) {
            return -4;
        }

        // Battery and charge reads differ only in the selector byte, 1 or 2, and they return just
        // the send result.
        byte[] data = commandBuilder.buildPairCommand((byte) 1);
        return this.status.sendPacket(data, 16, 3000);
    }

    public final int readChargeState() { // 충전 정보 조회
        if (!this.status.isOpen()) {
            return -4;
        }

        byte[] data = commandBuilder.buildPairCommand((byte) 2);
        return this.status.sendPacket(data, 16, 3000);
    }

    public final int readStatusByte() { // 상태 바이트 조회
        if (!this.status.isOpen()) {
            return -4;
        }

        byte[] data = commandBuilder.buildStatus((byte) 0x59);
        return this.status.sendPacket(data, 17, 3000);
    }

    public final int readErrorCode() { // 에러 코드 조회
        if (!this.status.isOpen()) {
            return -4;
        }

        byte[] data = commandBuilder.buildStatus((byte) 0x98);
        return this.status.sendPacket(data, 18, 3000);
    }

    /**
     * The flag is cleared before anything is sent; the clear message goes out only if the
     * information query returns 1, and the first result that is not 1 is returned.
     */
    public final int checkStatus() { // 프린터 및 디바이스 상태 체크
        if (!this.status.isOpen()) {
            return -4;
        } else {
            int result = 0;
            this.status.encrypted = false; // 암호화 상태 초기화

            byte[] data = commandBuilder.buildStatus((byte) 0xD0);
            result = this.status.sendPacket(data, 6, 3000);

            if (result == 1) {
                data = commandBuilder.buildMessage((byte) 0x90, (byte[]) null);
                result = this.status.sendPacket(data, 2, 3000);
            }

            return result;
        }
    }

    /**
     * Returns "" when not open or when the query fails; otherwise the string is a product digit
     * (112 gives 1, 102 gives 2, 80 gives 3, 101 gives 4, any other code adds nothing), serial
     * padded to 10 and firmware to 8, then Y or N for MCT_PRINT_YN, MCT_CARD_YN, MCT_MSR_TR2_YN
     * and MCT_SIGN_YN, e.g. product code 80 with only MCT_PRINT_YN set starts with "3" and ends
     * with "YNNN".
     */
    public final String getDeviceInfo() {
        if (!this.status.isOpen()) {
            return "";
        } else {
            String str = "";
            String rtn = "";

            byte[] data = commandBuilder.buildStatus((byte) 0xD0);
            int recv = this.status.sendPacket(data, 6, 3000);

            if (recv == 1) {
                if (BluetoothState.printInfo.MCT_PRODUCTCODE == 112) {
                    str += "1";
                } else if (BluetoothState.printInfo.MCT_PRODUCTCODE == 102) {
                    str += "2";
                } else if (BluetoothState.printInfo.MCT_PRODUCTCODE == 80) {
                    str += "3";
                } else if (BluetoothState.printInfo.MCT_PRODUCTCODE == 101) {
                    str += "4";
                }

                str += TextFormat.padString(BluetoothState.printInfo.MCT_SerialNo, 10);
                str += TextFormat.padString(BluetoothState.printInfo.MCT_FWVer, 8);

                if (BluetoothState.printInfo.MCT_PRINT_YN) {
                    str += "Y";
                } else {
                    str += "N";
                }

                if (BluetoothState.printInfo.MCT_CARD_YN) {
                    str += "Y";
                } else {
                    str += "N";
                }

                if (BluetoothState.printInfo.MCT_MSR_TR2_YN) {
                    str += "Y";
                } else {
                    str += "N";
                }

                if (BluetoothState.printInfo.MCT_SIGN_YN) {
                    str += "Y";
                } else {
                    str += "N";
                }

                rtn = str;

                Log.e("MCT", str);
            }

            return rtn;
        }
    }

}
