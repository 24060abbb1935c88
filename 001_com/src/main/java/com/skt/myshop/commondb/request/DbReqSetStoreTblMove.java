/*
 * Moves the sale of one store table onto another table through the content resolver. _execute
 * first reads both table rows with the "get_store_tbl" getter, then loads the sale tied to each
 * table with "get_move_sale". If the target table already has a sale, the order lists of both
 * sales are fetched, arranged by DbCommonFunc, and one "share_tbl" function command is posted to
 * the DB_SETTER path. Otherwise the source sale's odr and sale_tbl rows are updated to point at
 * the target table, and the last-ordered product rows are moved with them. Both branches return
 * the bulkInsert count the provider reports.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdtOdrLast;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

public class DbReqSetStoreTblMove extends AbstractDbRequestSet
{
    /**
     * Table uid whose sale is moved away; it is also the fallback "from_tbl_uid" when the source
     * sale has no orders.
     */
    private long m_lStoreTblUidFrom;
    /**
     * Target table uid; it receives the sale in the move branch and is the fallback "to_tbl_uid"
     * in the share branch.
     */
    private long m_lStoreTblUidTo;
    /**
     * User uid, sent only in the "share_tbl" command as "usr_uid".
     */
    private long m_lUsrUid;

    public DbReqSetStoreTblMove(Context context, int reqId, DStoreTbl storeTblFrom, DStoreTbl storeTblTo, long usrUid, Handler uiHandler)
    {
        super(context, reqId, uiHandler);
        // Rejects any table that isDbObject reports as not a database row, before its uid is read.
        if(!storeTblFrom.isDbObject() || !storeTblTo.isDbObject()) {
            throw new IllegalArgumentException("invalid update data !!!");
        }
        m_lStoreTblUidFrom = storeTblFrom.getTblUid();
        m_lStoreTblUidTo = storeTblTo.getTblUid();
        m_lUsrUid = usrUid;
    }

    /**
     * Takes raw uids with no checks, unlike the constructor that takes table objects.
     */
    public DbReqSetStoreTblMove(Context context, int reqId, long storeTblUidFrom, long storeTblUidTo, long usrUid, Handler uiHandler)
    {
        super(context, reqId, uiHandler);
        m_lStoreTblUidFrom = storeTblUidFrom;
        m_lStoreTblUidTo = storeTblUidTo;
        m_lUsrUid = usrUid;
    }

    @Override
    protected int _execute()
    {
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        ContentResolver cRes = getContext().getContentResolver();
        Cursor c = null;
        Calendar curCal = TimeDate.getCurCalendar();

        //-- check storeTblUid from and storeTblUid to
        {
            DStoreTbl storeTblFrom = null;
            DStoreTbl storeTblTo = null;

            // Both uids go into one query, and each row is matched back by its "tbl_uid" column;
            // the loop stops as soon as both tables have been found.
            c = cRes.query(DbConst.GETTER_URI, null, "get_store_tbl",
                    new String[]{ Long.toString(m_lStoreTblUidFrom), Long.toString(m_lStoreTblUidTo) }, null);
            if (null != c)
            {
                try
                {
                    while (c.moveToNext())
                    {
                        long tblUid = c.getLong(c.getColumnIndex("tbl_uid"));
                        if(tblUid == m_lStoreTblUidFrom) {
                            storeTblFrom = InDStoreTbl.createInstance(c);
                        } else if(tblUid == m_lStoreTblUidTo) {
                            storeTblTo = InDStoreTbl.createInstance(c);
                        }
                        if(null != storeTblFrom && null != storeTblTo) {
                            break;
                        }
                    }
                }
                finally
                {
                    if (null != c)
                    {
                        c.close();
                    }
                }
            }
        }
        //--get SalList from
        DSale saleFrom = null;
        // Only the first row of "get_move_sale" is taken as the source sale. With no row there is
        // nothing to move, so the request throws DbException with DB_ERR_CODE_INVALID_REQUEST.
        c = cRes.query(DbConst.GETTER_URI, null, "get_move_sale",
                new String[] { String.valueOf(m_lStoreTblUidFrom) }, null);
        if (null != c)
        {
            try
            {
                if (c.moveToFirst())
                {
                    saleFrom= InDSale.createInstance(c);
                }
            }
            finally
            {
                if (null != c)
                {
                    c.close();
                }
            }
        }
        if(null == saleFrom) {
            throw new DbException("from table is empty", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }
        //--get SalList to
        DSale saleTo = null;
        // Same lookup for the target table, but a missing sale is not an error: it selects the
        // plain move branch below.
        c = cRes.query(DbConst.GETTER_URI, null, "get_move_sale",
                new String[] { String.valueOf(m_lStoreTblUidTo) }, null);
        if (null != c)
        {
            try
            {
                if (c.moveToFirst())
                {
                    saleTo= InDSale.createInstance(c);
                }
            }
            finally
            {
                if (null != c)
                {
                    c.close();
                }
            }
        }
        // The target already has a sale, so the two sales are combined through the provider's
        // "share_tbl" function instead of by direct row updates.
        if(null != saleTo)
        {
            ArrayList<DOdr> odrListFrom = new ArrayList<DOdr>();
            ArrayList<DOdr> odrListTo = new ArrayList<DOdr>();
            // One query returns the orders of both sales. Each order goes into the from list or
            // the to list by its sale uid, and orders of any other sale are dropped.
            c = cRes.query(DbConst.GETTER_URI, null, "get_search_odr_list",
                    new String[] {Long.toString(saleFrom.getSaleUid()), Long.toString(saleTo.getSaleUid()) }, null);
            if (null != c)
            {
                try
                {
                    while (c.moveToNext())
                    {
                        DOdr odr = InDOdr.createInstance(c);
                        long curSaleUid = odr.getSaleUid();
                        if(curSaleUid == saleFrom.getSaleUid()) {
                            odrListFrom.add(odr);
                        } else if(curSaleUid == saleTo.getSaleUid()) {
                            odrListTo.add(odr);
                        }
                    }
                }
                finally
                {
                    c.close();
                }
            }
            //--sort odr lists
            odrListFrom = DbCommonFunc.arrangeOdrList(odrListFrom);
            odrListTo = DbCommonFunc.arrangeOdrList(odrListTo);

            //--request to cmd
            ContentValues mainCommands = new ContentValues();
            mainCommands.put("func", "share_tbl");
            mainCommands.put("from_sale_uid", saleFrom.getSaleUid());
            mainCommands.put("to_sale_uid", saleTo.getSaleUid());
            // Uses the table uid of the first arranged order, and falls back to the request's own
            // uid when that sale has no orders; for example, an empty source list sends
            // m_lStoreTblUidFrom.
            mainCommands.put("from_tbl_uid", odrListFrom.isEmpty() ? m_lStoreTblUidFrom : odrListFrom.get(0).getTblUid());
            mainCommands.put("to_tbl_uid", odrListTo.isEmpty() ? m_lStoreTblUidTo : odrListTo.get(0).getTblUid());
            mainCommands.put("usr_uid", m_lUsrUid);

            dbCommands.add(mainCommands);

            ContentValues[] values = dbCommands.toArray(new ContentValues[dbCommands.size()]);
            // This branch posts to CONTENT_URI with "DB_SETTER" appended, not to the
            // DbCommand.CONTENT_URI used by the move branch.
            int insertCount = getContext().getContentResolver().bulkInsert(
                    Uri.withAppendedPath(DbConst.CONTENT_URI, "DB_SETTER"),
                    values);

            // Runs DbReqSetPdtOdrLastList for the source table with no list, after the share
            // command's bulkInsert has returned.
            new DbReqSetPdtOdrLastList(getContext(), 1, m_lStoreTblUidFrom, null).execute();

            return insertCount;
        }
        else
        {
            // The target table is free, so every order of the source sale is pointed at the target
            // table and its odr_dttm is restamped with the calendar read at the start of _execute.
            ContentValues valuesOdr = new ContentValues();
            valuesOdr.put("command", "update");
            valuesOdr.put("table_name", "odr");
            valuesOdr.put("where", "sale_uid = " + saleFrom.getSaleUid());
            valuesOdr.put("tbl_uid", m_lStoreTblUidTo);
            valuesOdr.put("odr_dttm", DbUtils.makeDbDataDttm(curCal));
            dbCommands.add(valuesOdr);

            // Uses the same where clause as the odr update, so the sale row and its orders end up
            // on the same table.
            ContentValues valuesSaleTbl = new ContentValues();
            valuesSaleTbl.put("command", "update");
            valuesSaleTbl.put("table_name", "sale_tbl");
            valuesSaleTbl.put("where", "sale_uid = " + saleFrom.getSaleUid());
            valuesSaleTbl.put("tbl_uid", m_lStoreTblUidTo);
            dbCommands.add(valuesSaleTbl);

            // Runs before the bulkInsert below, so the last-order rows are written by their own
            // requests ahead of the odr and sale_tbl updates.
            moveLastOdrPdtList(m_lStoreTblUidFrom, m_lStoreTblUidTo);

            int insertCount = 0;
            //-- insert command into db-provider
            if (!dbCommands.isEmpty())
            {
                ContentValues[] values = new ContentValues[dbCommands.size()];
                values = dbCommands.toArray(values);
                // Both updates go in one bulkInsert, and the method returns the count the provider
                // reports.
                insertCount = cRes.bulkInsert(DbCommand.CONTENT_URI, values);
            }
            return insertCount;
        }
    }

    /**
     * Loads the last-ordered product rows of the source table, sets each row's table uid to the
     * target, and passes the list to DbReqSetPdtOdrLastList with the source table uid. A second
     * request with no list follows.
     */
    private void moveLastOdrPdtList(long fromTblUid, long toTblUid)
    {
        ArrayList<DPdtOdrLast> listLastOdr = new DbReqGetPdtOrdLastByTblUid(getContext(), 
                -1, m_lStoreTblUidFrom, null).execute();
        for(DPdtOdrLast lastOdr : listLastOdr)
        {
            lastOdr.setTblUid(m_lStoreTblUidTo);
        }
        new DbReqSetPdtOdrLastList(getContext(), 1, m_lStoreTblUidFrom,
                listLastOdr, null).execute();
        new DbReqSetPdtOdrLastList(getContext(), 1, m_lStoreTblUidFrom,
                null).execute();

    }

}
