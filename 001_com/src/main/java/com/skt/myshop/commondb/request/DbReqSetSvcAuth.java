/*
 * Replaces the stored service authorization set with the given list. _execute queues a "delete" on
 * db_svc_auth with no where clause, then one "insert" for each DSvcAuth, and sends all of them in
 * one bulkInsert through DbCommand.CONTENT_URI. The method returns the provider's count.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.response.DSvcAuth;

import java.util.ArrayList;

public class DbReqSetSvcAuth extends AbstractDbRequestSet
{
    private ArrayList<DSvcAuth> m_arrSvcAuth = null;

    public DbReqSetSvcAuth(Context context, int reqId, ArrayList<DSvcAuth> arrSvcAuth, Handler uiHandler)
    {
        super(context, reqId, uiHandler);

        // A null list throws. An empty list is allowed and leaves the delete as the only command.
        if(null == arrSvcAuth) {
            throw new IllegalArgumentException("arrSvcAuth input is not valid!!!");
        }
        m_arrSvcAuth = arrSvcAuth;
    }

    @Override
    protected int _execute()
    {
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

        ContentResolver cRes = getContext().getContentResolver();
        ContentValues values = new ContentValues();

        //-- svc auth delete
        values.put("command", "delete");
        values.put("table_name", "db_svc_auth");
        dbCommands.add(values);

        for(DSvcAuth svcAuth : m_arrSvcAuth)
        {
            ContentValues values1 = new ContentValues();
            values1.put("command", "insert");
            values1.put("table_name", "db_svc_auth");
            values1.put("svc_cd", svcAuth.getSvcCd());
            values1.put("join_yn", svcAuth.isJoinYn());
            // Each DSvcAuth getter fills one column; is_on takes getSvcOnOff, while join_yn takes
            // isJoinYn.
            values1.put("is_on", svcAuth.getSvcOnOff());
            values1.put("stlmt_sts", svcAuth.getStlmtSts());
            values1.put("xprd_ymd", svcAuth.getXPrdYmd());
            values1.put("foc_end_ymd", svcAuth.getFocEndYmd());
            values1.put("promo_end",svcAuth.getPromoEnd());
            values1.put("svc_grp_cd",svcAuth.getSvcGrpCd());
            dbCommands.add(values1);
        }

        int insertCount = 0;
        //-- insert command into db-provider
        if (!dbCommands.isEmpty())
        {
            ContentValues[] valuesArr = new ContentValues[dbCommands.size()];
            valuesArr = dbCommands.toArray(valuesArr);
            insertCount = cRes.bulkInsert(DbCommand.CONTENT_URI, valuesArr);
        }

        return insertCount;
    }
}
