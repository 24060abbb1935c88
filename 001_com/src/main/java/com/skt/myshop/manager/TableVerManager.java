/*
 * Keeps an in-memory map from table uid to DTableVer and uses the table-version database requests
 * to read, increase, delete and release versions. The two cache methods empty the map and reload
 * it from DbReqGetTblVer. increaseTableVer sends the cached version (or 0 for an unknown table)
 * through DbReqSetTblVer and, when the returned version is positive, stores it back in the map.
 * The singleton is built when the class loads, and the map is never replaced.
 */
package com.skt.myshop.manager;

import android.content.Context;

import com.skt.myshop.commondb.request.DbReqGetTblVer;
import com.skt.myshop.commondb.request.DbReqSetTblVer;
import com.skt.myshop.commondb.request.DbReqSetTblVerDelete;
import com.skt.myshop.commondb.request.DbReqSetTblVerRelease;
import com.skt.myshop.commondb.response.DTableVer;

import java.util.ArrayList;
import java.util.HashMap;

public class TableVerManager {
    //====================================================================
    // member variables
    //====================================================================
    private static TableVerManager mSingleton = createInstance();

    /**
     * Never reassigned, so it is never null and the null checks before clear() always pass.
     */
    private HashMap<Long, DTableVer> m_TableVerMap = new HashMap<Long, DTableVer>();

    //====================================================================
    // constructor
    //====================================================================
    private TableVerManager() {}

    //====================================================================
    // public methods
    //====================================================================
    public void cacheTableVerList(Context context) {
        // Passes null where cacheTableVer passes a uid array. The map is cleared before the
        // request runs, so if execute throws, the cache stays empty. If a uid appears twice in the
        // result, the later entry replaces the earlier one.
        DbReqGetTblVer request = new DbReqGetTblVer(context, 0, null, null);
        if (m_TableVerMap != null) {
            m_TableVerMap.clear();
        }

        ArrayList<DTableVer> tableVerList = request.execute();
        for (DTableVer tableVer : tableVerList) {
            m_TableVerMap.put(tableVer.getTableUid(), tableVer);
        }
    }

    /**
     * The whole map is cleared first, so afterwards only the tables returned for this uid array
     * are cached.
     */
    public void cacheTableVer(Context context, long[] lTableUidList) {
        DbReqGetTblVer request = new DbReqGetTblVer(context, 0, lTableUidList, null);
        if (m_TableVerMap != null) {
            m_TableVerMap.clear();
        }

        ArrayList<DTableVer> tableVerList = request.execute();
        for (DTableVer tableVer : tableVerList) {
            m_TableVerMap.put(tableVer.getTableUid(), tableVer);
        }
    }

    /**
     * Stops at the first table whose increase fails and returns false. Tables earlier in the array
     * keep their new cached versions, and later ones are not attempted. For example, with uids [5,
     * 7, 9], if 7 fails then 5 is updated, 9 is skipped and the result is false. A null array
     * returns true.
     */
    public boolean increaseTableVer(Context context, long[] lTableUidList, boolean isLock) {
        if (lTableUidList != null) {
            for (long lTableUid : lTableUidList) {

                DTableVer tableVer = m_TableVerMap.get(lTableUid);
                if (tableVer == null) {
                    // A table missing from the cache starts at version 0, unlocked.
                    tableVer = new DTableVer(lTableUid, 0, false);
                }

                long lVer = increaseTableVer(context, tableVer.getTableUid(), tableVer.getTableVer(), isLock);
                // A returned version of 0 or below counts as failure, and the cached entry is left
                // unchanged.
                if (lVer <= 0) {
                    return false;
                }

                // The cached object is updated in place; put also adds the entry when the table
                // was new.
                tableVer.setTableVer(lVer);
                m_TableVerMap.put(tableVer.getTableUid(), tableVer);
            }
        }

        return true;
    }

    public boolean increaseTableVer(Context context, long lTableUid, boolean isLock) {
        DTableVer tableVer = m_TableVerMap.get(lTableUid);
        if (tableVer == null) {
            tableVer = new DTableVer(lTableUid, 0, false);
        }

        long lVer = increaseTableVer(context, tableVer.getTableUid(), tableVer.getTableVer(), isLock);
        if (lVer <= 0) {
            return false;
        } else {
            tableVer.setTableVer(lVer);
            m_TableVerMap.put(tableVer.getTableUid(), tableVer);
            return true;
        }
    }

    /**
     * Clears the cache before the database rows are deleted, whatever the request's outcome.
     */
    public void removeAllTableVer(Context context) {
        m_TableVerMap.clear();

        DbReqSetTblVerDelete request = new DbReqSetTblVerDelete(context, 0, null);
        request.execute();
    }

    /**
     * Only sends the release request; the cached versions are left untouched.
     */
    public void releaseTableVer(Context context) {
        DbReqSetTblVerRelease request = new DbReqSetTblVerRelease(context, 0, null);
        request.execute();
    }

    //====================================================================
    // private methods
    //====================================================================
    private long increaseTableVer(Context context, long lTableUid, long lTableVer, boolean isLock) {

        // Returns the version given back by the request; callers treat 0 or below as failure.
        DbReqSetTblVer request = new DbReqSetTblVer(context, 0, lTableUid, lTableVer, isLock, true, null);
        return request.execute();
    }

    //====================================================================
    // static methods
    //====================================================================
    public static TableVerManager getInstance() {

        return mSingleton;
    }

    private static TableVerManager createInstance() {

        return (new TableVerManager());
    }
}
