package com.skt.myshop.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.skt.myshop.assist.util.CrashErrorReporter;

/**
 * 비동기(멀티스레드) 환경에서 SQLiteDatabse 재접속 방지를 위한 클래스 <br/> <br/>
 * transaction이 진행 중인 DB가 있을 때 SQLiteOpenhelper.getWritableDatabase()를 다시 호출하면
 * database is locked 에러가 날 수 있으므로, 이 경우 cache된 DB를 반환한다.
*/
public abstract class ReentrantSafeDbOpenHelper extends SQLiteOpenHelper
{
    
    private Object mLock = new Object();
    private SQLiteDatabase mCachedDb = null;

    public ReentrantSafeDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }
    
    @Override
    public void onOpen(SQLiteDatabase db)
    {
        // 신규로 local db를 접속하는 곳에서는 그 instance를 저장해 둔다.
        synchronized(mLock) {
            // Runs whenever the helper opens the database, so the cache holds the latest opened
            // instance.
            mCachedDb = db;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        // 현재 db가 open되어 있는 경우에는 transation이 진행이 중이면 db를 새로 접속하는 것이 아니라
        // cached된 db를 리턴한다.
        // (SQLiteLocked 에러가 발생되지 않도록 한다.)
        synchronized(mLock) {
            // While the cached database is in a transaction, it is returned directly instead of
            // asking the framework again. The exception is thrown and caught on the spot only to
            // log a stack trace; it never reaches the caller.
            if(mCachedDb != null && mCachedDb.inTransaction() == true) {
                CrashErrorReporter.getInstance().sendCurrentStackTrace();
                try {
                    throw(new Exception("Deadlock이 염려되는 상황이 되면 cache된 DB를 리턴함"));
                } catch(Exception e) {
                    Log.e(this.getClass().getSimpleName(),
                            "Deadlock이 염려되는 상황이 되면 cache된 DB를 리턴함");
                    e.printStackTrace();
                }
                return mCachedDb;
            }
        }
        // Outside a transaction, the framework call runs after the lock is released.
        return super.getWritableDatabase();
    }
    
    @Override
    public SQLiteDatabase getReadableDatabase()
    {
        // 현재 db가 open되어 있는 경우에는 transation이 진행이 중이면 db를 새로 접속하는 것이 아니라
        // cached된 db를 리턴한다.
        // (SQLiteLocked 에러가 발생되지 않도록 한다.)
        synchronized(mLock) {
            if(mCachedDb != null && mCachedDb.inTransaction() == true) {
                CrashErrorReporter.getInstance().sendCurrentStackTrace();
                try {
                    throw(new Exception("Deadlock이 염려되는 상황이 되면 cache된 DB를 리턴함"));
                } catch(Exception e) {
                    Log.e(this.getClass().getSimpleName(),
                            "Deadlock이 염려되는 상황이 되면 cache된 DB를 리턴함");
                    e.printStackTrace();
                }
                return mCachedDb;
            }
        }
        return super.getReadableDatabase();
    }
    
    @Override
    public void close()
    {
        super.close();
        // Clearing the cache after closing stops the getters from handing back a closed instance.
        mCachedDb = null;
    }
}
