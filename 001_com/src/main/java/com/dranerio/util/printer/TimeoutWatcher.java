/*
 * Waits up to 30 seconds for BluetoothState.connected to turn true, polling it in a busy loop on
 * the thread that runs it. If the connection comes first it just ends; if time runs out it posts a
 * message with what 12 and arg1 -5 to the handler and closes the shared BluetoothState.socket. An
 * exception in either step ends the run.
 */
package com.dranerio.util.printer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dranerio.util.text.BluetoothState;

public final class TimeoutWatcher implements Runnable {
    private Handler handler;

    public TimeoutWatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (BluetoothState.buildType.equals("DEBUG")) {
            Log.e("MCT", "Time Thread Start");
        }

        long t = System.currentTimeMillis();

        while (true) {
            if (t + 30 * 1000 > System.currentTimeMillis()) {
                if (!BluetoothState.connected) {
                    continue;
                }
                if (BluetoothState.buildType.equals("DEBUG")) {
                    Log.e("MCT", "Time Thread End");
                }
                break;
            }

            // Reached only once 30 seconds have passed; every path from here leaves the loop, so
            // the message is sent at most once.
            try {
                Message message = Message.obtain();
                message.what = 12;
                message.arg1 = -5;
                this.handler.sendMessage(message);

                BluetoothState.socket.close();
            } catch (Exception e) {
                if (BluetoothState.buildType.equals("DEBUG")) {
                    Log.e("MCT", e.toString());
                    Log.e("MCT", "Time Thread End");
                }
                break;
            }

            if (BluetoothState.buildType.equals("DEBUG")) {
                Log.e("MCT", "Time Thread End");
            }

            break;
        }
    }
}
