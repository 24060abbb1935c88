/*
 * Lazily created shared open helper for zipcode.sqlite, built on ReentrantSafeDbOpenHelper. Its
 * create and upgrade callbacks only write debug traces and touch no tables.
 */
package com.skt.myshop.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;

public class ZipcodeDbOpenHelper extends ReentrantSafeDbOpenHelper {
	private static final String DB_NAME = "zipcode.sqlite";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the old and new numbers on the
     * next open.
     */
    private static final int DB_VERSION = 1;
    private Context mContext = null;

    private static ZipcodeDbOpenHelper sInstance = null;

    /** Retrieve an instance of ZipcodeDbOpenHelper */
    public static ZipcodeDbOpenHelper getInstance(Context context) {
        // The first call builds the instance with its context; later calls return the stored
        // instance whatever context they pass.
        if (sInstance == null) {
            // need to make a exclusive block to prevent for multi-threading
            // 멀티스레팅 환경에서 동시접근을 막기 위해서 lock을 걸어준다.
            synchronized (ZipcodeDbOpenHelper.class) {
                sInstance = new ZipcodeDbOpenHelper(context);
            }
        }

        return sInstance;
    }

    /**
     * Package-private; the stored context is used only by the onCreate trace.
     */
    ZipcodeDbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    /**
     * Called only when the database file has no version yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Trace.DebugDB(">> ZipcodeDbOpenHelper::onCreate()");
        Trace.DebugDB(">> ZipcodeDbOpenHelper::onCreate(), mContext : " + mContext);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int nOldVer, int nNewVer) {
        Trace.DebugDB(">> ZipcodeDbOpenHelper::onUpgrade()");
        Trace.DebugDB("++ old_ver = " + nOldVer + ", new_ver= " + nNewVer);
    }
}
