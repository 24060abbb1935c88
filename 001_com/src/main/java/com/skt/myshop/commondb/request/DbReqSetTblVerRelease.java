/*
 * Releases every store table lock: _execute sends one "update" on store_tbl_ver that sets lock_yn
 * to "N" on rows where it is 'Y'. It returns whether the provider's bulkInsert count is positive.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCommand;

import java.util.ArrayList;

public class DbReqSetTblVerRelease extends AbstractDbRequestIs
{
    public DbReqSetTblVerRelease(Context context, int reqId, Handler uiHandler)
    {
        super(context, reqId, uiHandler);
    }

    @Override
    protected boolean _execute()
    {
        Trace.DebugDB(">>DbReqSetTblVerDelete.execute()");

        ContentResolver cRes = getContext().getContentResolver();

        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

        ContentValues valuesUpdate = new ContentValues();
        valuesUpdate.put("table_name", "store_tbl_ver");
        valuesUpdate.put("command", "update");
        // The where value is written as SQL text, so 'Y' needs its quotes, while the new lock_yn
        // value is a plain column value without them.
        valuesUpdate.put("where", "lock_yn = 'Y'");
        valuesUpdate.put("lock_yn", "N");

        dbCommands.add(valuesUpdate);

        int insertCount = 0;
        //-- insert command into db-provider
        if (!dbCommands.isEmpty())
        {
            ContentValues[] values = new ContentValues[dbCommands.size()];
            values = dbCommands.toArray(values);
            insertCount = cRes.bulkInsert(DbCommand.CONTENT_URI, values);
        }

        // False when the provider reports a count of zero or less.
        return (insertCount > 0);
    }
}
