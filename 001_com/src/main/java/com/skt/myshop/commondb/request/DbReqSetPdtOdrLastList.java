/*
 * Replaces the pdt_odr_last rows of one table. It queues a delete of all rows with that tbl_uid,
 * then one insert for each given entry that belongs to the same table, and sends the whole list in
 * one bulkInsert to DbCommand.CONTENT_URI. The delete is queued first, so it comes before the
 * inserts in the array.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.response.DPdtOdrLast;

import java.util.ArrayList;

public class DbReqSetPdtOdrLastList extends AbstractDbRequestSet {
    private long                        m_lTblUid;
    private ArrayList<DPdtOdrLast>      m_PdtOdrLastList;
    /**
     * With no entry list, _execute queues only the delete, so the table's rows are cleared.
     */
    public DbReqSetPdtOdrLastList(Context context, int reqId, long lTblUid, final Handler objHandler) {
        super(context, reqId, objHandler);
        m_PdtOdrLastList = new ArrayList<DPdtOdrLast>();
        m_lTblUid = lTblUid;
    }

    /**
     * Entries are copied into this request's own list, so later adds or removals on the caller's
     * list do not change what is written; a null list is treated as empty.
     */
    public DbReqSetPdtOdrLastList(Context context, int reqId, long lTblUid, ArrayList<DPdtOdrLast> PdtOdrLastList,final Handler objHandler) {
        this(context, reqId, lTblUid, objHandler);
        if(null != PdtOdrLastList) {
            m_PdtOdrLastList.addAll(PdtOdrLastList);
        }
    }

    @Override
    protected int _execute() {
        int count = 0;
        final ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        final ContentResolver cr = getContext().getContentResolver();

        // Always queued, even when there is nothing to insert.
        deletePdtOdrLastList(dbCommands);

        if(!m_PdtOdrLastList.isEmpty()) {
            insertPdtOdrLastList(dbCommands);
        }

        if(!dbCommands.isEmpty()) {
            final ContentValues[] arrValues = new ContentValues[dbCommands.size()];
            count = cr.bulkInsert(DbCommand.CONTENT_URI, dbCommands.toArray(arrValues));
        }
        return count;
    }

    private void deletePdtOdrLastList(ArrayList<ContentValues> dbCommands) {
        final ContentValues values = new ContentValues();
        values.put("command", "delete");
        values.put("table_name", "pdt_odr_last");
        values.put("where", "tbl_uid = " + m_lTblUid);
        dbCommands.add(values);
    }

    private void insertPdtOdrLastList(ArrayList<ContentValues> dbCommands) {
        for(DPdtOdrLast PdtOdrLast : m_PdtOdrLastList) {
            // Entries for another table are skipped without error. For table 5, entries with
            // tables 5, 5 and 7 give one delete and two inserts.
            if(PdtOdrLast.getTblUid() == m_lTblUid) {
                final ContentValues values = new ContentValues();
                values.put("command", "insert");
                values.put("table_name", "pdt_odr_last");
                values.put("tbl_uid", Long.valueOf(PdtOdrLast.getTblUid()));
                values.put("pdt_ctg_uid", Long.valueOf(PdtOdrLast.getPdtCfgUid()));
                values.put("pdt_uid", Long.valueOf(PdtOdrLast.getPdtUid()));
                dbCommands.add(values);
            }
        }
    }
}
