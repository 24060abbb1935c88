/*
 * Talks to one claimed USB interface over its bulk endpoints. Callers write fixed command frames
 * with sendCommand, and run() loops on a queued bulk read, handing each packet to dispatchMessage.
 * The shared mOnSignature flag is set or cleared by sendCommand and by a completion packet, and it
 * decides how each packet is parsed: as a pen coordinate or as a typed key string. Results go to
 * the Handler as Messages on the BixolonSignPad codes. start() must run after construction, so
 * that reads happen on this thread.
 */
package com.bixolon.android.library;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;

class BixolonUsbDevice extends Thread{
    private static boolean DEBUG = false;

    // Command constants
    static final int COMMAND_INITIALIZE = 0;
    static final int COMMAND_START_SIGNATURE = 1;
    static final int COMMAND_END_SIGNATURE = 2;
    static final int COMMAND_NONE_DESCRYPTED = 3;

    /**
     * Indexed by the COMMAND_ codes. The final byte of each frame is an LRC, and the
     * start-signature frame serves as a template that sendCommand copies around the display text.
     */
    private final byte[][] COMMANDS = {
        {
            0x02, 0x00, 0x04, (byte)0xA0, 0x30, 0x33, 0x03, (byte)0xA4
        },
        {
            0x02, 0x00, 0x59, (byte)0xA1, 0x30, 0x30, 0x38, 0x31, 
            0x41, 0x30, 0x46, 0x41, 0x34, 0x32, 0x41, 0x46, 
            0x39, 0x39, 0x46, 0x38, 0x45, 0x38, 0x37, 0x1C, 
            (byte)0xB1, (byte)0xDD, (byte)0xBE, (byte)0xD7, 0x3A, 0x20, 0x20, 0x20, 
            0x20, 0x20, 0x31, 0x30, 0x30, 0x34, (byte)0xBF, (byte)0xF8, 
            0x1C, (byte)0xBB, (byte)0xE7, (byte)0xC0, (byte)0xCE, 0x20, (byte)0xBF, (byte)0xE4, 
            (byte)0xB8, (byte)0xC1, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 
            0x20, 0x1C, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 
            0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 
            0x20, 0x20, 0x1C, 0x20, 0x20, 0x20, 0x20, 0x20, 
            0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 
            0x20, 0x20, 0x20, 0x03, (byte)0x9C
        },
        {
            0x02, 0x00, 0x02, (byte)0xAC, 0x03, (byte)0xAD
        },
        {
            0x02, 0x00, 0x02, (byte)0xA8, 0x03, 0x00
        },
    };

    /**
     * Rows 1 and 3 are matched against incoming packets, comparing a few fixed positions rather
     * than the whole row.
     */
    private final byte[][] RESPONSE = {
        {
            0x02, 0x00, 0x13, (byte)0xB0, 0x06, 0x44, 0x31, 0x33, 
            0x31, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, 
            (byte)0xFF, (byte)0xFF, (byte)0xFF, 0x30, 0x32, 0x03, (byte)0xD3
        },
        {
            0x02, (byte)0xB1, 0x03
        },
        {
            0x02, 0x00, 0x02, (byte)0xBC, 0x03, (byte)0xBD
        },
        {
            0x02, 0x00, 0x12, (byte)0xB8, 0x03
        },

    };

    // Message payload constants
    private final byte COMPLETE_COORDINATE = (byte)0xEA;
    private final byte CORRECT_COORDINATE = (byte)0xEE;

    /**
     * Size of the read buffer and of each queued read. The key parser reads up to index 20, so the
     * value must stay above that.
     */
    public static final int MAX_PAYLOAD = 128;

    private final UsbDeviceConnection mDeviceConnection;
    private final UsbEndpoint mEndpointIn;
    private final UsbEndpoint mEndpointOut;
    /**
     * Reused for every read. dispatchMessage indexes it absolutely, so its position does not
     * matter.
     */
    private final ByteBuffer mDataBuffer;

    private Handler mHandler;
    /**
     * Written by sendCommand on the caller's thread and by dispatchMessage on the reader thread.
     */
    boolean mOnSignature;


    BixolonUsbDevice(UsbDeviceConnection connection, UsbInterface intf, Handler handler) {
        mDeviceConnection = connection;

        // find endpoints
        UsbEndpoint epIn = null;
        UsbEndpoint epOut = null;
        // Keeps the last bulk endpoint of each direction. Interrupt or control endpoints are
        // ignored.
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    epOut = ep;
                } else {
                    epIn = ep;
                }
            }
        }
        if (epIn == null || epOut == null) {
            throw new IllegalArgumentException("not all enpoints found");
        }
        mEndpointIn = epIn;
        mEndpointOut = epOut;
        mDataBuffer = ByteBuffer.allocate(MAX_PAYLOAD);

        mHandler = handler;
    }

    void sendCommand(int control, String displayMessage) {
        // Serializes concurrent callers, so that frames do not interleave on the OUT endpoint.
        synchronized(this) {
            if (mDeviceConnection != null) {
                ByteBuffer buffer = null;

                switch(control) {
                case COMMAND_INITIALIZE:
                case COMMAND_END_SIGNATURE:
                    // Leaving signature mode makes the reader parse later packets as key input.
                    mOnSignature = false;
                    buffer = ByteBuffer.wrap(COMMANDS[control]);
                    break;
                case COMMAND_START_SIGNATURE:
                    mOnSignature = true;
                    if (DEBUG) Log.d(BixolonSignPad.TAG, "buffer length: " +COMMANDS[control].length);
                    // Builds a copy so that COMMANDS[1] stays an unchanged template. Bytes 0 to 23
                    // are copied as is, and bytes 24 to 39 are rebuilt from the message.
                    buffer = ByteBuffer.allocate(COMMANDS[control].length);
                    buffer.put(COMMANDS[control], 0, 24);
                    if (displayMessage == null) {
                        // With no message, 16 spaces fill indices 24 to 39, leaving position 40.
                        for (int i = 0; i < 16; i++) {
                            buffer.put((byte)0x20);
                        }
                    } else {
                        // getBytes uses the platform default charset, so L counts bytes, not
                        // characters.
                        byte[] displayCommand = displayMessage.getBytes();
                        if (DEBUG) {
                            Log.d(BixolonSignPad.TAG, "displayMessage: " + displayMessage);
                            Log.d(BixolonSignPad.TAG, "displayCommand.length: " + displayCommand.length);
                        }
                        // Left-pads with 9 minus L spaces, then adds 5 template bytes, the L
                        // message bytes and 2 template bytes. For a 4-byte message that is 24 + 5
                        // + 5 + 4 + 2 = 40. Any message up to 9 bytes ends at position 40. Longer
                        // messages get no padding and push the position to 31 + L.
                        for (int i = 0; i < 9 - displayCommand.length; i++) {
                            buffer.put((byte)0x20);
                        }
                        buffer.put(COMMANDS[control], 24, 5);
                        buffer.put(displayCommand);
                        buffer.put(COMMANDS[control], 38, 2);
                    }
                    if (DEBUG) Log.d(BixolonSignPad.TAG, "buffer.position: " + buffer.position());
                    // Copies from the same index it writes to, so the rest of the template stays
                    // aligned, stopping before the last byte, which the LRC fills.
                    buffer.put(COMMANDS[control], buffer.position(), COMMANDS[control].length - buffer.position() - 1);

                    // XOR of bytes 1 through length minus 2. For example, COMMANDS[2] gives 0x00 ^
                    // 0x02 ^ 0xAC ^ 0x03 = 0xAD, matching its stored last byte.
                    int lrc = (buffer.get(1) & 0xFF) ^ (buffer.get(2) & 0xFF);
                    for (int i = 3; i < COMMANDS[control].length - 1; i++) {
                        lrc = lrc ^ (buffer.get(i) & 0xFF);
                    }
                    buffer.put(COMMANDS[control].length - 1, (byte)lrc);
                    break;
                case COMMAND_NONE_DESCRYPTED:
                    // wrap shares the array, so the LRC (0x00 ^ 0x02 ^ 0xA8 ^ 0x03 = 0xA9) is
                    // written into COMMANDS[3] itself.
                    buffer = ByteBuffer.wrap(COMMANDS[control]);
                    buffer.put(COMMANDS[control].length - 1, (byte)getLrc(buffer.array()));
                    break;
                default:
                    return;
                }

                // A timeout of 0 waits without limit. The returned length is only logged.
                int length = mDeviceConnection.bulkTransfer(mEndpointOut, buffer.array(), buffer.capacity(), 0);

                if (DEBUG) Log.d(BixolonSignPad.TAG, "bulkTransfer: " + toHexString(buffer.array()) + "(" + length +")");
            }
        }
    }

    /**
     * Same checksum as the inline start-signature loop: XOR over indices 1 through length minus 2,
     * leaving out byte 0 and the slot that receives the result.
     */
    private int getLrc(byte[] buffer) {
        int lrc = (buffer[1] & 0xFF) ^ (buffer[2] & 0xFF);
        for (int i = 3; i < buffer.length - 1; i++) {
            lrc = lrc ^ (buffer[i] & 0xFF);
        }
        return lrc;
    }

    private void dispatchMessage() {
        if (mOnSignature) {
            if (DEBUG) Log.d(BixolonSignPad.TAG, "dispatchMessage: " + toHexString(mDataBuffer.array()));

            // A coordinate packet is matched on bytes 0, 1 and 4, with the two payload bytes at
            // indices 2 and 3. The bytes are sign-extended to int in arg1 and arg2.
            if (mDataBuffer.get(0) == RESPONSE[1][0] && mDataBuffer.get(1) == RESPONSE[1][1]
                    && mDataBuffer.get(4) == RESPONSE[1][2] && mHandler != null) {
                // A pair of 0xEE bytes marks a correction, and a pair of 0xEA bytes marks
                // completion. Any other pair is a pen coordinate.
                if (mDataBuffer.get(2) == CORRECT_COORDINATE && mDataBuffer.get(3) == CORRECT_COORDINATE) {
                    Message.obtain(mHandler, BixolonSignPad.MESSAGE_CORRECTION, mDataBuffer.get(2), mDataBuffer.get(3)).sendToTarget();
                } else if (mDataBuffer.get(2) == COMPLETE_COORDINATE && mDataBuffer.get(3) == COMPLETE_COORDINATE) {
                    // After completion, later packets are parsed as key input.
                    mOnSignature = false;
                    Message.obtain(mHandler, BixolonSignPad.MESSAGE_COMPLETE, mDataBuffer.get(2), mDataBuffer.get(3)).sendToTarget();
                } else {
                    Message.obtain(mHandler, BixolonSignPad.MESSAGE_COORDINATE, mDataBuffer.get(2), mDataBuffer.get(3)).sendToTarget();
                }
            }
        } else {
            // A key packet matches header bytes 0 to 3 and byte 20. The text lies in indices 4 to
            // 19.
            if (mDataBuffer.get(0) == RESPONSE[3][0] && mDataBuffer.get(1) == RESPONSE[3][1]
                    && mDataBuffer.get(2) == RESPONSE[3][2] && mDataBuffer.get(3) == RESPONSE[3][3]
                    && mDataBuffer.get(20) == RESPONSE[3][4]) {
                if (DEBUG) Log.d(BixolonSignPad.TAG, "dispatchMessage: " + toHexString(mDataBuffer.array()));

                byte[] password = new byte[16];

                // Copying stops at the first space, so unfilled slots stay zero.
                for (int i = 0; i < password.length; i++) {
                    if (mDataBuffer.get(i + 4) != (byte)0x20) {
                        password[i] = mDataBuffer.get(i + 4);
                    } else {
                        break;
                    }
                }

                String passwordString = new String(password);
                // trim drops the trailing zero bytes as well as spaces, since it removes every
                // char up to U+0020.
                passwordString = passwordString.trim();

                Message.obtain(mHandler, BixolonSignPad.MESSAGE_KEYS, passwordString).sendToTarget();
            }
        }
    }

    @Override
    public void run() {
        UsbRequest request = new UsbRequest();
        request.initialize(mDeviceConnection, mEndpointIn);
        while(true) {
            // Each pass re-queues the same buffer for up to MAX_PAYLOAD bytes.
            request.queue(mDataBuffer, MAX_PAYLOAD);
            // requestWait blocks until some request completes. Any result other than this request
            // ends the thread.
            if (mDeviceConnection.requestWait() == request) {
                if (DEBUG) Log.d(BixolonSignPad.TAG, "mDataBuffer: " + toHexString(mDataBuffer.array()));
                dispatchMessage();
            } else {
                if (DEBUG) Log.d(BixolonSignPad.TAG, "requestWait failed, existing");
                break;
            }
            try {
                // An interrupt during the 10 ms pause is only printed, and the loop goes on.
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats each byte as two lowercase hex digits followed by a space. For example, 0x0A becomes
     * "0a ".
     */
    private String toHexString(byte[] data) {
        StringBuffer sb = new StringBuffer();
        String hex = "";
        
        for (int i = 0; i < data.length; i++) {
            hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length()<2) {
                hex = "0" + hex;
            }
            sb.append(hex);
            sb.append(" ");
        }
        return sb.toString();
  }
}
