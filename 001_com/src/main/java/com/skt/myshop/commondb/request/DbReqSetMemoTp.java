/*
 * Adds one memo type row, with the given uid and name, as a single insert command in a bulkInsert
 * to DbCommand.CONTENT_URI, and returns the count the provider reports.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbCommand;

import java.util.ArrayList;

public class DbReqSetMemoTp extends AbstractDbRequestSet {
    private long m_lMemoTpUid;
    private String m_strMemoTpNm;

    /**
     * The name must be non-null and non-empty, or this throws IllegalArgumentException; the uid is
     * not checked and is written as given.
     */
    public DbReqSetMemoTp(final Context context, int reqId, long lMemoTpUid, final String strMemoTpNm, final Handler objHandler) {
        super(context, reqId, objHandler);

        // check argument parameter value
        if( null == strMemoTpNm || TextUtils.isEmpty(strMemoTpNm) ) {
            throw new IllegalArgumentException("memoTpNm is null!!!");
        }

        m_lMemoTpUid = lMemoTpUid;
        m_strMemoTpNm = strMemoTpNm;
    }

    @Override
    protected int _execute() {
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        ContentResolver cr = getContext().getContentResolver();

        ContentValues values = new ContentValues();
        values.put("command", "insert");
        values.put("table_name", "memo_tp");
        // pos_uid is always written as -1.
        values.put("pos_uid", Integer.valueOf(-1));
        values.put("memo_tp_uid", Long.valueOf(m_lMemoTpUid));
        values.put("memo_tp_nm", m_strMemoTpNm);
        dbCommands.add(values);

        // DB_Connectivity - execute the DB Command
        int count = 0;
        // The list holds exactly one command at this point, so this check always passes.
        if (!dbCommands.isEmpty()) {
            final ContentValues[] arrValues = new ContentValues[dbCommands.size()];
            final ContentValues[] valuesArray = dbCommands.toArray(arrValues);
            count = cr.bulkInsert(DbCommand.CONTENT_URI, valuesArray);
        }

        return count;
    }
}
