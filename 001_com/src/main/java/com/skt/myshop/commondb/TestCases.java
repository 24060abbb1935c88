/*
 * Runs three database requests one after another on a new background thread and logs each result
 * as it returns. startTest returns at once without waiting for the requests.
 */
package com.skt.myshop.commondb;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqSetStorePartInitCrt;
import com.skt.myshop.commondb.request.DbReqSetStorePartInitUpd;
import com.skt.myshop.commondb.request.DbReqSetStoreTblInitCrt;

import java.util.Calendar;

public class TestCases {
    public static final void startTest(final Context context) {
        // The requests run off the caller's thread, so calling startTest from the UI thread does
        // not block it.
        Thread thrd = new Thread(new Runnable() {
            @Override
            public void run() {
                test(context);
            }
        });
        thrd.start();
    }
    
    private static void test(Context context) {
        Calendar calEndDtTm = Calendar.getInstance();
        int setRet = -1;

        // Each execute() finishes and its result is logged before the next request is created.
        setRet = new DbReqSetStorePartInitCrt(context, 0, "AAA", null).execute();
        Trace.DebugDB("setRet : " + setRet);
        
        setRet = new DbReqSetStorePartInitUpd(context, 0, 3L, "BBB", true, null).execute();
        Trace.DebugDB("setRet : " + setRet);
        
        setRet = new DbReqSetStoreTblInitCrt(context, 0, 3L, 14, 3, null).execute();
        Trace.DebugDB("setRet : " + setRet);

        Trace.DebugDB("complete!!");
    }
}
