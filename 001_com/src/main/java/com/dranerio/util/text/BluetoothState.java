/*
 * Holds process-wide state as public static fields that other classes read and write directly.
 * These include the Bluetooth socket and adapter, the key and cipher bytes set by
 * PacketBuilder.initKeys, and the buildType flag that turns on debug logging when it equals
 * "DEBUG".
 */
package com.dranerio.util.text;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.dranerio.util.parser.MCT_PrintInformation;

public final class BluetoothState {

    public static BluetoothSocket socket;
    public static BluetoothAdapter adapter;
    public static boolean connected;

    public static byte[] key;
    public static byte[] salt;
    public static byte[] dateBytes;
    public static byte[] timeBytes;
    public static byte[] dateCipher;
    public static byte[] timeCipher;

    /**
     * Defaults to "RELEASE", so BitmapEncoder logs nothing unless this is set to "DEBUG".
     */
    public static String buildType = "RELEASE";
    public static String mode = "N";

    public static byte statusCode;
    public static byte sequence;
    public static byte command;
    public static byte length;
    public static byte checksum;

    public static boolean printing;
    public static MCT_PrintInformation printInfo = new MCT_PrintInformation();
    public static byte[] scratchA = new byte[8];
    public static byte[] scratchB = new byte[8];

    public static int pending;
    public static boolean busy;
    public static int readOffset = 0;
    public static int writeOffset = 0;
    public static byte[] pendingData = null;

    public static int timeout = 50;
}
