/*
 * Builds framed command packets, each made of a five-byte header followed by a payload. The header
 * holds two fixed leading bytes, a big-endian 16-bit payload length, and a command code. It lives
 * in an instance field that setHeader rewrites on every build; every builder except buildStatus
 * copies it into a new array right away, while buildStatus returns the field itself. The static
 * initKeys fills the key, timestamp and cipher fields of BluetoothState through CryptoUtil.
 */
package com.dranerio.util.parser;

import android.util.Log;

import com.dranerio.util.text.BluetoothState;
import com.dranerio.util.text.CryptoUtil;
import com.dranerio.util.text.TextFormat;

public final class PacketBuilder {

    private byte[] header = new byte[5];

    public static void initKeys() {
        BluetoothState.key = "XXXXXXXX".getBytes();
        BluetoothState.salt = "YYYYYYYY".getBytes();

        // Each substring comes from a separate currentTimestamp call, so the clock is read twice.
        // dateBytes is the first eight characters (year, month, day), and timeBytes is the eight
        // characters from index 6 onward (day through second).
        BluetoothState.dateBytes = TextFormat.currentTimestamp().substring(0, 8).getBytes();
        BluetoothState.timeBytes = TextFormat.currentTimestamp().substring(6).getBytes();

        new CryptoUtil();
        // Both ciphers are produced with the same key and salt.
        BluetoothState.dateCipher = CryptoUtil.encrypt(BluetoothState.key, BluetoothState.salt, BluetoothState.dateBytes);
        BluetoothState.timeCipher = CryptoUtil.encrypt(BluetoothState.key, BluetoothState.salt, BluetoothState.timeBytes);
    }

    private void setHeader(byte cmd, int payload) {
        header[0] = 0x01;
        header[1] = 0x02;
        // The payload length is split big-endian, so 300 becomes 0x01 then 0x2C.
        header[2] = (byte)(payload / 256);
        header[3] = (byte)(payload % 256);
        header[4] = cmd;

        // Command 0x94 goes on the wire with header code 0x90. buildMessage still tests the
        // unmapped 0x94 to choose its payload layout.
        if (cmd == (byte)0x94) {
            header[4] = (byte)0x90;
        }
    }

    /**
     * The shared header array is returned, so any later build call on this instance overwrites the
     * bytes the caller holds.
     */
    public final byte[] buildStatus(byte command) {
        setHeader(command, 0);
        return header;
    }

    public final byte[] buildMessage(byte command, byte[] data) {
        // The payload is always 19 bytes: three leading bytes plus 16 data bytes, which makes a
        // 24-byte request.
        byte[] packet = new byte[19];
        byte[] request = new byte[5 + packet.length];

        packet[0] = (byte)0x01;
        packet[1] = (byte)0x01;

        int pos = 3;
        // For 0x90 the 16 bytes are ASCII spaces. For 0x94 they are data[0..15], so data must hold
        // at least 16 bytes. Any other command leaves them and packet[2] at zero.
        if (command == (byte)0x90) {
            packet[2] = (byte)0x00;
            for (int i = 0; i < 16; i++) {
                packet[pos++] = (byte)0x20;
            }
        } else if (command == (byte)0x94) {
            packet[2] = (byte)0x10;

            for (int i = 0; i < 8; i++) {
                packet[pos++] = data[i];
            }
            for (int i = 0; i < 8; i++) {
                packet[pos++] = data[i + 8];
            }
        }

        setHeader(command, packet.length);

        System.arraycopy(header, 0, request, 0, 5);
        System.arraycopy(packet, 0, request, 5, packet.length);

        Log.i("MCT", TextFormat.toHexDump(request, request.length));
        return request;
    }

    public final byte[] buildParams(int bitmapWidth, int bitmapHeight, int backColor) {
        byte[] payload = new byte[5];
        byte[] packet = new byte[payload.length + 5];

        // Width and height are sent big-endian like the header length, and only the low 8 bits of
        // backColor are kept.
        payload[0] = (byte)(bitmapWidth / 256);
        payload[1] = (byte)(bitmapWidth % 256);
        payload[2] = (byte)(bitmapHeight / 256);
        payload[3] = (byte)(bitmapHeight % 256);
        payload[4] = (byte)backColor;

        setHeader((byte)0xA0, payload.length);

        System.arraycopy(header, 0, packet, 0, 5);
        System.arraycopy(payload, 0, packet, 5, payload.length);

        return packet;
    }

    public final byte[] buildDataPacket(int chunkSize, int sliceCount, int xOffset, int yOffset, int lineCount, byte[] data) {
        byte[] payload = new byte[5 + data.length];
        byte[] packet = new byte[payload.length + 5];

        // Each field keeps only its low 8 bits. chunkSize is sent as chunkSize / 8 with integer
        // division, so 384 becomes 48.
        payload[0] = (byte)xOffset;
        payload[1] = (byte)(chunkSize / 8);
        payload[2] = (byte)sliceCount;
        payload[3] = (byte)yOffset;
        payload[4] = (byte)lineCount;

        System.arraycopy(data, 0, payload, 5, data.length);
        setHeader((byte)0x51, payload.length);

        System.arraycopy(header, 0, packet, 0, 5);
        System.arraycopy(payload, 0, packet, 5, payload.length);

        return packet;
    }

    public final byte[] buildTextLine(byte[] data) {
        byte[] payload = new byte[2 + data.length];
        byte[] packet = new byte[payload.length + 5];

        int pos = 0;
        for (int i = 0; i < data.length; i++) {
            payload[pos++] = data[i];
        }

        // CR and LF are appended, so the payload length is data.length + 2.
        payload[pos] = (byte)13;
        payload[pos + 1] = (byte)10;

        setHeader((byte)0x40, payload.length);

        System.arraycopy(header, 0, packet, 0, 5);
        System.arraycopy(payload, 0, packet, 5, payload.length);

        return packet;
    }

    public final byte[] buildStateCommand(byte state) {
        byte[] payload = new byte[1];
        byte[] packet = new byte[payload.length + 5];

        payload[0] = state;

        setHeader((byte)0x60, payload.length);

        System.arraycopy(header, 0, packet, 0, 5);
        System.arraycopy(payload, 0, packet, 5, payload.length);

        return packet;
    }

    public final byte[] buildQueryCommand(byte query) {
        byte[] payload = new byte[1];
        byte[] packet = new byte[payload.length + 5];

        payload[0] = query;

        setHeader((byte)0xD6, payload.length);

        System.arraycopy(header, 0, packet, 0, 5);
        System.arraycopy(payload, 0, packet, 5, payload.length);

        return packet;
    }

    public final byte[] buildPairCommand(byte interval) {
        byte[] payload = new byte[2];
        byte[] packet = new byte[payload.length + 5];

        payload[0] = interval;
        // The second payload byte is always 1.
        payload[1] = 1;

        setHeader((byte)0x58, payload.length);

        System.arraycopy(header, 0, packet, 0, 5);
        System.arraycopy(payload, 0, packet, 5, payload.length);

        return packet;
    }
}
