/*
 * Wraps a native serial-port library that is loaded when the class initialises. open and close
 * guard the native serialOpen and serialClose calls with bOpenPort. Once run as a thread, the
 * object calls native serialRequestCB every 10 ms until close sets threadStop. cbJniToJavaWrite
 * passes a char buffer to the handler given to the constructor as a SERIAL_READ_EVENT message.
 */
package com.fendatix;

import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

public class MSDMSerialManager extends Thread {

    static final String LIBRARY_NAME = "serialmanager";

    private boolean bOpenPort;
    public static final int SERIAL_READ_EVENT = 0xf1;

    private boolean threadStop;
    private Handler listener = null;

    long time;
    public char[] serialBuff;

    static {
        System.loadLibrary(LIBRARY_NAME);
    }

    public MSDMSerialManager(Handler listener) {

        bOpenPort = false;
        threadStop = false;
        time = 0;

        this.listener = listener;
        serialBuff = new char[1024];

        Arrays.fill(serialBuff, '\0');
    }

    @Override
    public void run() {

        while(!threadStop){
            serialRequestCB();
            delay(10);
        }
        // The flag is cleared after the loop ends so it reads false again. A Thread object can
        // still only be started once.
        threadStop = false;
    }

    public int open(String devName, int baudRate) {
        int iFuncRet = 0;
        if (!bOpenPort) {
            iFuncRet = serialOpen(devName, baudRate);
            // Only a positive result marks the port open; zero or a negative value is returned
            // unchanged, and later open calls will try again.
            if (iFuncRet > 0) {
                bOpenPort = true;
            }
        }
        return iFuncRet;
    }

    public int close() {
        int iFuncRet = 0;
        // Returns 1 only when a port was open, and in that case also ends the polling loop in run;
        // otherwise it does nothing and returns 0.
        if(bOpenPort) {
            serialClose();

            bOpenPort = false;
            iFuncRet = 1;
            threadStop = true;
        }
        return iFuncRet;
    }

    public int write(int portNum, char[] buf, int dataLen) {
        return serialWrite(portNum, buf, dataLen);
    }

    public void cbJniToJavaWrite(int portNum, char[] buff, int buffsize) {
        // The message carries portNum as arg1, buff.length as arg2 and the buffer itself as obj.
        Message m = Message.obtain(listener, SERIAL_READ_EVENT, portNum, buff.length, buff);
        listener.sendMessage(m);
    }

    private void delay(long milli) {
        try {
            Thread.sleep(milli);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    // call native library to open serial port
    public native int serialOpen(String port, int baudRate);

    // call native library to close serial port
    public native void serialClose();

    // call native library serial port write
    public native int serialWrite(int portNum, char[] data, int dataLen);

    // call native library serial port read
    public native void serialRequestCB();

}
