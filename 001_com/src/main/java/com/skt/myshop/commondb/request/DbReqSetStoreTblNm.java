/*
 * Renames one store table: the constructor checks the part uid, the table uid and the name, and
 * _execute sends one "update" command on store_tbl through DbCommand.CONTENT_URI and returns the
 * provider's bulkInsert count.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

public class DbReqSetStoreTblNm extends AbstractDbRequestSet
{
    private long m_lStorePartUid;
    private long m_lTblUid;
    private String m_strTblNm;

    public DbReqSetStoreTblNm(Context context, int reqId, long storePartUid, long tblUid, String tblNm, Handler uiHandler)
    {
        super(context, reqId, uiHandler);
        // Both uids must be positive; a zero or negative value throws before any database work.
        if(storePartUid <= 0) {
            throw new IllegalArgumentException("storePartUid is invalid !!!");
        }
        if(tblUid <= 0) {
            throw new IllegalArgumentException("tblUid is invalid !!!");
        }
        // The name must be non-empty and pass DbUtils.isValidVarTypeLen with a limit of 100; a
        // null name is caught by TextUtils.isEmpty.
        if(TextUtils.isEmpty(tblNm) || !DbUtils.isValidVarTypeLen(tblNm, 100)) {
            throw new IllegalArgumentException("tblNm is invalid !!!");
        }
        m_lStorePartUid = storePartUid;
        m_lTblUid = tblUid;
        m_strTblNm = tblNm;
    }

    @Override
    protected int _execute()
    {
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

        ContentResolver cRes = getContext().getContentResolver();
        ContentValues valuesUpdate = new ContentValues();
        valuesUpdate.put("command", "update");
        valuesUpdate.put("table_name", "store_tbl");
        // The where clause matches both the part uid and the table uid, so the same table uid
        // under another part is not renamed.
        valuesUpdate.put("where", "store_part_uid = " + m_lStorePartUid +
                " AND tbl_uid = " + m_lTblUid);
        valuesUpdate.put("tbl_nm", m_strTblNm);
        dbCommands.add(valuesUpdate);

        int insertCount = 0;
        //-- insert command into db-provider
        if (!dbCommands.isEmpty())
        {
            ContentValues[] values = new ContentValues[dbCommands.size()];
            values = dbCommands.toArray(values);
            insertCount = cRes.bulkInsert(DbCommand.CONTENT_URI, values);
        }

        return insertCount;
    }
}
