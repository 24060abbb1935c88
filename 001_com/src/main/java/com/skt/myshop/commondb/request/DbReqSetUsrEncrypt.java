/*
 * Rewrites stored user fields in encrypted form. _execute loads all users with DbReqGetUsrList and
 * builds one "update" per user on the usr table. Each update carries usr_id and, when present,
 * usr_phn and usr_mb, all passed through CipherUtils.encodeAES256. The commands go out in one
 * bulkInsert, and the method returns the count.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commonsys.cipher.CipherUtils;

import java.util.ArrayList;

public class DbReqSetUsrEncrypt extends AbstractDbRequestSet
{
    public DbReqSetUsrEncrypt(Context context, int reqId, Handler uiHandler)
    {
        super(context, reqId, uiHandler);
    }

    @Override
    protected int _execute()
    {
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        ContentResolver cRes = getContext().getContentResolver();
        ArrayList<DUsr> tmpArrUsr = new DbReqGetUsrList(getContext(), -1, null).execute();
        // An empty user list leaves no commands, so the guard below skips the provider call and 0
        // is returned.
        for(DUsr usr : tmpArrUsr)
        {
            ContentValues values = new ContentValues();
            values.put("command", "update");
            values.put("table_name", "usr");
            values.put("where", "usr_uid = " + usr.getUsrUid());
            // usr_id is rewritten for every user; the plain values come from the getUsr...Db
            // getters.
            values.put("usr_id", CipherUtils.encodeAES256(usr.getUsrIdDb()));
            // An empty or null optional value is left out of the update, so that column is not
            // rewritten.
            if(!TextUtils.isEmpty(usr.getUsrPhnDb())) {
                values.put("usr_phn", CipherUtils.encodeAES256(usr.getUsrPhnDb()));
            }
            if(!TextUtils.isEmpty(usr.getUsrMbDb())) {
                values.put("usr_mb", CipherUtils.encodeAES256(usr.getUsrMbDb()));
            }
            dbCommands.add(values);
        }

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
