/*
 * Clears store table versions: _execute queues a single "delete" on store_tbl_ver with no where
 * clause and no row values. It returns whether the bulkInsert count through DbCommand.CONTENT_URI
 * is positive.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCommand;

import java.util.ArrayList;

public class DbReqSetTblVerDelete extends AbstractDbRequestIs
{
    public DbReqSetTblVerDelete(Context context, int reqId, Handler uiHandler)
    {
        super(context, reqId, uiHandler);
    }

    @Override
    protected boolean _execute()
    {
        Trace.DebugDB(">>DbReqSetTblVerDelete.execute()");

        ContentResolver cRes = getContext().getContentResolver();

        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

        // No "where" key is put, unlike the update requests in this package.
        ContentValues valuesDelete = new ContentValues();
        valuesDelete.put("table_name", "store_tbl_ver");
        valuesDelete.put("command", "delete");

        dbCommands.add(valuesDelete);

        int insertCount = 0;
        //-- insert command into db-provider
        if (!dbCommands.isEmpty())
        {
            ContentValues[] values = new ContentValues[dbCommands.size()];
            values = dbCommands.toArray(values);
            insertCount = cRes.bulkInsert(DbCommand.CONTENT_URI, values);
        }

        // True only for a positive count; a zero or negative count gives false.
        return (insertCount > 0);
    }
}
