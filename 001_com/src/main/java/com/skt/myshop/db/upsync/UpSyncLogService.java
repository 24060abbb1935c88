/*
 * Holds one process-wide queue of pending up-sync logs and the names of the tables they touched.
 * Callers add logs, then commit writes each log as an up-sync history row through UpSyncHisDao and
 * empties the queue. notifyChange then fires a content change for each touched table and empties
 * the table list. Because commit keeps the table names, notifyChange still has them after commit.
 */
package com.skt.myshop.db.upsync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.skt.myshop.db.dao.DaoConst;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.db.dao.table.UpSyncHisDao;
import com.skt.myshop.model.UpSyncHis;

import java.util.ArrayList;

public class UpSyncLogService {

    private static UpSyncLogService mSingleton = createInstance();

    private ArrayList<UpSyncLog> mLogs = new ArrayList<UpSyncLog>();
    /**
     * Table names with no duplicates, in first-seen order; only notifyChange empties this list,
     * not commit or clear.
     */
    private ArrayList<String> notyfyTableList = new ArrayList<String>();

    private UpSyncLogService(){}

    public static UpSyncLogService getInstance(){
        return mSingleton;
    }

    private static UpSyncLogService createInstance(){
        return new UpSyncLogService();
    }

    public void addUpSyncLog( UpSyncLog log){
        if ( log != null){
            mLogs.add(log);
            if ( !notyfyTableList.contains(log.getTableName()))
                notyfyTableList.add(log.getTableName());
        }
    }

    /**
     * Reads the pos uid and the next history id again for each log, so every row gets its own id.
     * If getModel throws, the loop stops before the queue is cleared, and rows already inserted
     * stay.
     */
    public void commit(SQLiteDatabase db)
    {
        UpSyncHisDao dao = UpSyncHisDao.getInstance();

        for( UpSyncLog log : mLogs ){
            long lPosUid = DaoUtils.getPosUid(db);
            long lUpSyncHisId = dao.getUpSyncNextID(db);
            UpSyncHis model = log.getModel(lPosUid, lUpSyncHisId);
            dao.insertUpSyncHis(db, model);
        }

        mLogs.clear();
    }

    public void clear(){
        // Drops the queued logs without writing them; the table names remain for notifyChange.
        mLogs.clear();
    }

    /**
     * Sends one change notice per table on the URI made by appending the table name to
     * DaoConst.CONTENT_URI, then forgets the names so a second call sends nothing.
     */
    public void notifyChange(Context context, SQLiteDatabase db){

        for( String notifyTableName : notyfyTableList ){
            DaoUtils.notifyChange(db, context, Uri.withAppendedPath(DaoConst.CONTENT_URI, notifyTableName));
        }
        notyfyTableList.clear();
    }

    public ArrayList<String> getNotifyTableList(){
        return notyfyTableList;
    }
}
