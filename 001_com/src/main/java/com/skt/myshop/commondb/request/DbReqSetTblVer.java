/*
 * Bumps the version counter of one store table and sets its lock flag, and returns the new version
 * or -1. _execute reads the current version and lock from "get_tbl_ver" and refuses a stale or
 * locked request. Otherwise it writes an update to store_tbl_ver, or an insert when no row exists,
 * through DbCommand.CONTENT_URI.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

public class DbReqSetTblVer extends AbstractDbRequestGet<Long>
{
    private long m_lTblUid;
    private long m_lTblVer;
    /**
     * The lock value to write, not the lock read from the database.
     */
    private boolean m_isLock = false;
    /**
     * When true, the write goes ahead even if the stored row is locked.
     */
    private boolean m_isMainPos = false;

    public DbReqSetTblVer(Context context, int reqId, long tblUid, long tblVer, boolean isLock, boolean isMainPos, Handler uiHandler)
    {
        super(context, reqId, uiHandler);
        if(tblUid <= 0) {
            throw new IllegalArgumentException("tblUid must > 0 !!!!");
        }
        m_lTblUid = tblUid;
        m_lTblVer = tblVer;
        m_isLock = isLock;
        m_isMainPos = isMainPos;
    }

    public DbReqSetTblVer(Context context, int reqId, long tblUid, long tblVer, Handler uiHandler)
    {
        // Sets both m_isLock and m_isMainPos to false.
        this(context, reqId, tblUid, tblVer, false, false, uiHandler);
    }

    @Override
    protected Long _execute()
    {
        Trace.DebugDB(">>DbReqSetTblVer.execute()");

        ContentResolver cRes = getContext().getContentResolver();

        long lCurrTblVer = 0;
        boolean isLock = false;
        // Becomes true only when a row exists, which chooses the update over the insert below.
        boolean isUpdate = false;
        Cursor curCur = cRes.query(DbConst.GETTER_URI, null, "get_tbl_ver",
                new String[]{ String.valueOf(m_lTblUid) }, null);
        if (null != curCur)
        {
            try
            {
                if (curCur.moveToFirst())
                {
                    lCurrTblVer = curCur.getLong(curCur.getColumnIndex("tbl_ver"));
                    isLock = DbUtils.getBoolean(curCur.getString(curCur.getColumnIndex("lock_yn")));
                    isUpdate = true;
                }
            }
            finally
            {
                curCur.close();
            }
        }
        // A stale caller gets -1: passing version 3 when version 4 is stored returns -1. With no
        // row the stored version stays 0, so any non-negative version passes.
        if(m_lTblVer < lCurrTblVer) {
            return (long)-1;
        }
        // A locked row blocks every caller except one built with isMainPos true.
        if(!m_isMainPos && isLock) {
            return (long)-1;
        }

        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

        ContentValues valuesUpdate = new ContentValues();
        valuesUpdate.put("table_name", "store_tbl_ver");
        if(isUpdate) {
            valuesUpdate.put("command", "update");
            valuesUpdate.put("where", "tbl_uid = " + m_lTblUid);
        } else {
            valuesUpdate.put("command", "insert");
            valuesUpdate.put("tbl_uid", m_lTblUid);
        }

        // The new version is the stored version plus one, not the caller's value: with 4 stored
        // and 7 passed, 5 is written and returned.
        lCurrTblVer++;
        valuesUpdate.put("tbl_ver", lCurrTblVer);
        valuesUpdate.put("lock_yn", DbUtils.getDbBoolStr(m_isLock));

        dbCommands.add(valuesUpdate);

        int insertCount = 0;
        //-- insert command into db-provider
        if (!dbCommands.isEmpty())
        {
            ContentValues[] values = new ContentValues[dbCommands.size()];
            values = dbCommands.toArray(values);
            insertCount = cRes.bulkInsert(DbCommand.CONTENT_URI, values);
        }

        // A provider count of zero or less gives -1 instead of the version.
        return ((insertCount <= 0) ? (long)-1 : lCurrTblVer);
    }

}
