/*
 * Android Service that acts as the entry point and context provider for the upload loop. onCreate
 * publishes the instance through a static field that UpSyncManager uses for its ContentResolver
 * and application context. Each onStart starts the UpSyncManager thread on its first call, and
 * once that thread's handler exists it forces an immediate upload pass.
 */
package com.skt.myshop.upsync;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;

public class UpSyncService extends Service {
    /**
     * Stays null until onCreate runs; UpSyncManager calls getService without a null check, so the
     * service must be created before the manager thread uses it.
     */
    private static UpSyncService m_settopService = null; // UpSyncService

    public static UpSyncService getService() {
        return m_settopService;
    }

    @Override
    public IBinder onBind(Intent i) {
        Trace.Debug(">> devuser SettopService.onBind()");

        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Trace.Debug(">> devuser SettopService.onStart()");
        super.onStart(intent, startId);

        // On the first start getInstance launches the thread, so the handler is usually still null
        // here; the thread then queues its own first pass.
        Handler ob = UpSyncManager.getInstance().getHandler();
        // Replacing any pending delayed pass with an immediate one makes each service start
        // trigger an upload without waiting out a retry delay.
        if (ob != null) {
            ob.removeMessages(0);
            ob.sendEmptyMessage(0);
        }

        printFileLog("== START SERVICE. Handler is " + (ob != null ? "not " : "") + "null");
    }

    @Override
    public boolean onUnbind(Intent i) {
        Trace.Debug(">> devuser SettopService.onUnbind()");

        return super.onUnbind(i);
    }

    @Override
    public void onCreate() {
        Trace.Debug(">> devuser SettopService.onCreate()");
        super.onCreate();

        printFileLog("== CREATE SERVICE");

        m_settopService = this;
    }

    @Override
    public void onDestroy() {
        Trace.Debug(">> devuser SettopService.onDestroy()");
        super.onDestroy();

        printFileLog("== DESTROY SERVICE");
    }

    /**
     * 실행 log
     *
     * @param strMessage : 메시지
     */
    private void printFileLog(String strMessage) {
        ClientLogger.infoLog(UpSyncService.class, strMessage);
    }
}
