/*
 * Detaches one store table from its table group and splits the shared sale between the tables that
 * remain and the detached table. _execute reads the sale open on this table and that sale's
 * orders, lists the group's tables, then queues update, insert and delete commands as
 * ContentValues maps that name a target table, a command and a where clause. Orders on the listed
 * tables stay on the existing sale with recomputed totals, while orders left over move to a newly
 * inserted sale. Some DbReqSetPdtOdrLastList requests run at once, but every queued command goes
 * to the provider in one bulkInsert at the end, whose count is returned.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DTableVer;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

public class DbReqSetStoreTblGrpDel extends AbstractDbRequestSet {

    /**
     * Table being detached; it is the key for both lookup queries and for the rows closed, deleted
     * or ungrouped at the end.
     */
    private long    m_lStoreTblUid;
    /**
     * Customer count, memo and user id are written only when a new sale is inserted for the orders
     * left on this table.
     */
    private int     m_nCstCnt;
    private String  m_strCstMemo;
    private long    m_lUsrUid;

    /**
     * Shorthand for a detach that records a customer count of 0 and an empty memo.
     */
    public DbReqSetStoreTblGrpDel(Context context, int reqID, long lStoreTblUid,
            long lUsrUid, Handler handler)
    {
        this(context, reqID, lStoreTblUid, 0, null, lUsrUid, handler);
    }

    public DbReqSetStoreTblGrpDel(Context context, int reqID, long lStoreTblUid, int nCstCnt, String strCstMemo,
                                  long lUsrUid, Handler handler)
    {
        super(context, reqID, handler);

        // A non-positive table uid is rejected before any query runs, so _execute can rely on a
        // real key.
        if (lStoreTblUid <= 0) {
            throw new IllegalArgumentException("invalid update data !!!");
        }

        m_lStoreTblUid = lStoreTblUid;
        m_nCstCnt = nCstCnt;
        m_strCstMemo = strCstMemo;
        m_lUsrUid = lUsrUid;

        // A null memo becomes "" so the cst_memo column of an inserted sale never receives null.
        if (m_strCstMemo == null) {
            m_strCstMemo = "";
        }
    }

    @Override
    protected int _execute() {
        int nUpdatedCount = 0;

        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();

        ContentResolver cr = getContext().getContentResolver();
        ContentValues values;

        // One timestamp is read up front so that every close time and the new sale's start time in
        // this batch are identical.
        final Calendar cur = TimeDate.getCurCalendar();

        long lSaleUid = -1;
        String strSaleTpCd = "";

        // "get_move_sale" is queried with this table's uid and only its first row is read; with no
        // row, lSaleUid stays -1 and every order and sale-splitting step below is skipped.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null,
                                 "get_move_sale", new String[] {Long.toString(m_lStoreTblUid)}, null);
        try {
            if (cursor != null) {

                if (cursor.moveToNext()) {

                    lSaleUid = cursor.getLong(cursor.getColumnIndex("sale_uid"));

                    strSaleTpCd = cursor
                            .getString(cursor.getColumnIndex("sale_tp_cd"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        ArrayList<DOdr> odrList = null;

        // Orders are loaded only for an existing sale; otherwise odrList stays null, which later
        // leads to the sale_tbl delete branch.
        if (lSaleUid > 0) {

            DbReqGetOdrList t_Model = new DbReqGetOdrList(getContext(), 0, lSaleUid, null);

            odrList = t_Model.execute();
        }

        long[] arrOtherTblUids = null;

        // Column 0 of each row is a table uid in the group list returned for this table.
        cursor = cr.query(DbConst.GETTER_URI, null,
                "get_store_tbl_other_grp_list", new String[] {Long.toString(m_lStoreTblUid)},
                null);

        try {
            if (cursor != null) {

                // The array is sized only when rows exist, so an empty result leaves it null and
                // the check below throws.
                if (cursor.getCount() > 0) {
                    arrOtherTblUids = new long[cursor.getCount()];
                }

                for (int i = 0; cursor.moveToNext(); i++) {
                    arrOtherTblUids[i] = cursor.getLong(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // With no group tables, or a null cursor, the request fails before any command is queued.
        if (arrOtherTblUids == null) {
            throw new DbException("unknown err", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }

        ArrayList<DTableVer> tableVerList =
                (new DbReqGetTblVer(getContext(), 0, arrOtherTblUids,
                        null).execute());

        // Each listed table other than this one gets its tbl_ver raised by one and lock_yn
        // cleared; the uid check skips this table if the list contains it.
        for (DTableVer tblVer : tableVerList) {

            if (m_lStoreTblUid == tblVer.getTableUid()) {
                continue;
            }

            values = new ContentValues();

            long lCurrTblVer = tblVer.getTableVer();

            values.put("table_name", "store_tbl_ver");
            values.put("command", "update");
            values.put("where", "tbl_uid = " + tblVer.getTableUid());
            values.put("tbl_ver", lCurrTblVer + 1);
            values.put("lock_yn", DbUtils.getDbBoolStr(false));

            dbCommands.add(values);
        }

        // Set when at least one loaded order sits on a listed table; it decides whether the
        // existing sale is kept with new totals or its links are dissolved.
        boolean bGrpOdrExist = false;
        if (lSaleUid > 0 && odrList != null) {
            long lSaleAmt = 0;
            long lSplyAmt = 0;
            long lTipAmt = 0;
            long lVatAmt = 0;
            long lDcAmt = 0;

            for (int i = 0; i < arrOtherTblUids.length; i++) {

                // Walking backwards lets remove(j) drop matches without skipping the next index;
                // afterwards odrList holds only orders on tables outside the list.
                for (int j = odrList.size() - 1; j >= 0; j--) {

                    if (arrOtherTblUids[i] == odrList.get(j).getTblUid()) {

                        bGrpOdrExist = true;

                        DOdr odr = odrList.remove(j);

                        // A zero-count order is still removed and still sets bGrpOdrExist, but
                        // adds nothing to the totals.
                        if (odr.getPdtCnt() == 0) {
                            continue;
                        }

                        // The top-level order adds all five amounts, while its options, its
                        // history entries and their options add only supply, tip and VAT. Example:
                        // sale 1000, supply 900, VAT 100 plus one option with supply 90, VAT 10
                        // gives sale 1000, supply 990, VAT 110.
                        lSaleAmt += odr.getSaleAmt();
                        lSplyAmt += odr.getSplyAmt();
                        lTipAmt += odr.getTipAmt();
                        lVatAmt += odr.getVatAmt();
                        lDcAmt += odr.getDcAmt();

                        if (odr.getOdrOptList() != null) {

                            for (DOdr optnOdr : odr.getOdrOptList()) {
                                lSplyAmt += optnOdr.getSplyAmt();
                                lTipAmt += optnOdr.getTipAmt();
                                lVatAmt += optnOdr.getVatAmt();
                            }
                        }

                        if (odr.getOdrHisList() != null) {

                            for (DOdr orderHis : odr.getOdrHisList()) {

                                lSplyAmt += orderHis.getSplyAmt();
                                lTipAmt += orderHis.getTipAmt();
                                lVatAmt += orderHis.getVatAmt();

                                if (orderHis.getOdrOptList() != null) {

                                    for (DOdr optnOrderHis : orderHis.getOdrOptList()) {
                                        lSplyAmt += optnOrderHis.getSplyAmt();
                                        lTipAmt += optnOrderHis.getTipAmt();
                                        lVatAmt += optnOrderHis.getVatAmt();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The existing sale is kept and its totals are replaced by the sums of the listed
            // tables' orders alone.
            if (bGrpOdrExist) {

                values = new ContentValues();

                values.put("command", "update");
                values.put("table_name", "sale");
                values.put("where", "sale_uid = " + lSaleUid);
                values.put("sale_amt", lSaleAmt);
                values.put("sply_amt", lSplyAmt);
                values.put("tip_amt", lTipAmt);
                values.put("vat_amt", lVatAmt);
                values.put("dc_pdt_amt", lDcAmt);

                if (arrOtherTblUids != null) {

                    // 합석 주문 없고, 현재 테이블 외 나머지 테이블을 합석 해제 할 경우
                    if (arrOtherTblUids.length < 2 && lSaleAmt == 0) {

                        // The sale is closed at the current time with status "1", the remaining
                        // table's open sale_tbl row gets sale_uid -1 and the same close time, and
                        // that table's last-order list is rebuilt at once, before the batched
                        // commands are applied.
                        values.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
                        values.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));
                        values.put("sale_sts", "1");

                        ContentValues valuesSaleTbl = new ContentValues();
                        valuesSaleTbl.put("command", "update");
                        valuesSaleTbl.put("table_name", "sale_tbl");
                        valuesSaleTbl.put("where", "sale_to_ymd = '0'"
                                + " AND "
                                + "tbl_uid = " + arrOtherTblUids[0]
                                + " AND "
                                + "sale_uid = " + lSaleUid);
                        valuesSaleTbl.put("sale_uid", -1);
                        valuesSaleTbl.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
                        valuesSaleTbl.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));

                        dbCommands.add(valuesSaleTbl);

                        new DbReqSetPdtOdrLastList(getContext(),
                                1, arrOtherTblUids[0], null).execute();
                    }
                }

                // The sale update is queued after any sale_tbl update, so both are applied by the
                // same bulkInsert.
                dbCommands.add(values);
            }
            else {

                // No order belongs to a listed table, so each listed table's open sale_tbl row for
                // this sale is deleted and its last-order list rebuilt.
                for (int i = 0; i < arrOtherTblUids.length; i++) {

                    values = new ContentValues();

                    values.put("command", "delete");
                    values.put("table_name", "sale_tbl");
                    values.put("where", "sale_to_ymd = '0'"
                            + " AND "
                            + "tbl_uid = " + arrOtherTblUids[i]
                            + " AND "
                            + "sale_uid = " + lSaleUid);

                    dbCommands.add(values);

                    new DbReqSetPdtOdrLastList(getContext(),
                            1, arrOtherTblUids[i], null).execute();
                }
            }
        }

        if (arrOtherTblUids != null) {

            // store_tbl update query
            if (arrOtherTblUids.length < 2) {

                // A single remaining table is left with no group, so its tbl_grp_num is reset to
                // -1 as well; with two or more they keep their group number.
                values = new ContentValues();

                values.put("command", "update");
                values.put("table_name", "store_tbl");
                values.put("where", "tbl_uid = " + arrOtherTblUids[0]);
                values.put("tbl_grp_num", -1);

                dbCommands.add(values);
            }
        }

        // Reached when orders remain on this table; a new sale is built for them only when the
        // listed tables kept orders too, otherwise this block queues nothing.
        if (odrList != null && !odrList.isEmpty()) {

            if (bGrpOdrExist) {

                long lSaleAmt = 0;
                long lSplyAmt = 0;
                long lTipAmt = 0;
                long lVatAmt = 0;
                long lDcAmt = 0;

                // Totals use the same rule as the loop above: zero-count orders are skipped and
                // nested entries add only supply, tip and VAT.
                for (int i = 0; i < odrList.size(); i++) {

                    DOdr odr = odrList.get(i);

                    if (odr.getPdtCnt() == 0) {
                        continue;
                    }

                    lSaleAmt += odr.getSaleAmt();
                    lSplyAmt += odr.getSplyAmt();
                    lTipAmt += odr.getTipAmt();
                    lVatAmt += odr.getVatAmt();
                    lDcAmt += odr.getDcAmt();

                    if (odr.getOdrOptList() != null) {
                        for (DOdr optnOdr : odr.getOdrOptList()) {
                            lSplyAmt += optnOdr.getSplyAmt();
                            lTipAmt += optnOdr.getTipAmt();
                            lVatAmt += optnOdr.getVatAmt();
                        }
                    }

                    if (odr.getOdrHisList() != null) {

                        for (DOdr orderHis : odr.getOdrHisList()) {

                            lSplyAmt += orderHis.getSplyAmt();
                            lTipAmt += orderHis.getTipAmt();
                            lVatAmt += orderHis.getVatAmt();

                            if (orderHis.getOdrOptList() != null) {
                                for (DOdr optnOrderHis : orderHis.getOdrOptList()) {
                                    lSplyAmt += optnOrderHis.getSplyAmt();
                                    lTipAmt += optnOrderHis.getTipAmt();
                                    lVatAmt += optnOrderHis.getVatAmt();
                                }
                            }
                        }
                    }
                }

                values = new ContentValues();

                // The new sale starts now and copies the sale type read from the old sale; pos_uid
                // and sale_uid are written as -1.
                values.put("command", "insert");
                values.put("table_name", "sale");
                values.put("pos_uid", -1);
                values.put("store_open_ymd", "");
                values.put("sale_uid", -1);
                values.put("sale_from_ymd", DbUtils.makeDbDataYMD(cur));
                values.put("sale_from_hms", DbUtils.makeDbDataHMS(cur));

                // A zero sale amount closes the new sale immediately with status "1"; otherwise
                // its end fields hold "0", the same value the sale_to_ymd where clauses in this
                // request select as open.
                if (lSaleAmt == 0) {
                    values.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
                    values.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));
                    values.put("sale_sts", "1");
                }
                else {
                    values.put("sale_to_ymd", "0");
                    values.put("sale_to_hms", "0");
                    values.put("sale_sts", "0");
                }
                values.put("sale_tp_cd", strSaleTpCd);
                values.put("sale_amt", lSaleAmt);
                values.put("sply_amt", lSplyAmt);
                values.put("tip_amt", lTipAmt);
                values.put("vat_amt", lVatAmt);
                values.put("dc_pdt_amt", lDcAmt);
                values.put("sale_cst_cnt", m_nCstCnt);
                values.put("usr_uid", m_lUsrUid);
                values.put("cst_memo", m_strCstMemo);

                dbCommands.add(values);
                values = new ContentValues();

                // This table's open sale_tbl row for the old sale gets sale_uid -1; when the
                // amount is zero it is also closed and the table's last-order list rebuilt at
                // once.
                if (lSaleAmt == 0) {
                    values.put("command", "update");
                    values.put("table_name", "sale_tbl");
                    values.put("where", "sale_to_ymd = '0'"
                            + " AND "
                            + "tbl_uid = " + m_lStoreTblUid
                            + " AND "
                            + "sale_uid = " + lSaleUid);
                    values.put("sale_uid", -1);
                    values.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
                    values.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));

                    new DbReqSetPdtOdrLastList(getContext(), 1, m_lStoreTblUid, null).execute();
                }
                else {
                    values.put("command", "update");
                    values.put("table_name", "sale_tbl");
                    values.put("where", "sale_to_ymd = '0'"
                            + " AND "
                            + "tbl_uid = " + m_lStoreTblUid
                            + " AND "
                            + "sale_uid = " + lSaleUid);
                    values.put("sale_uid", -1);
                }

                dbCommands.add(values);

                values = new ContentValues();

                // This table's orders on the old sale also get sale_uid -1, matching the sale_tbl
                // row above.
                values.put("command", "update");
                values.put("table_name", "odr");
                values.put("where", "tbl_uid = " + m_lStoreTblUid
                        + " AND "
                        + "sale_uid = " + lSaleUid);
                values.put("sale_uid", -1);

                dbCommands.add(values);
            }
        }
        else { // sale_tbl delete query

           // No orders remain on this table, so its open sale_tbl row is deleted and its
           // last-order list rebuilt; the sale itself is deleted only when no listed table holds
           // orders, since otherwise it still carries them.
           if (lSaleUid > 0) {

                values = new ContentValues();

                values.put("command", "delete");
                values.put("table_name", "sale_tbl");
                values.put("where", "sale_to_ymd = '0'"
                        + " AND "
                        + "tbl_uid = " + m_lStoreTblUid
                        + " AND "
                        + "sale_uid = " + lSaleUid);

                dbCommands.add(values);

                new DbReqSetPdtOdrLastList(getContext(), 1, m_lStoreTblUid, null).execute();

                if (!bGrpOdrExist) {

                    values = new ContentValues();

                    values.put("command", "delete");
                    values.put("table_name", "sale");
                    values.put("where", "sale_uid = " + lSaleUid);

                    dbCommands.add(values);
                }
            }
        }

        // store_tbl update query
        values = new ContentValues();

        // Whichever branch ran, this table's tbl_grp_num is reset to -1 as the last command.
        values.put("command", "update");
        values.put("table_name", "store_tbl");
        values.put("where", "tbl_uid = " + m_lStoreTblUid);
        values.put("tbl_grp_num", -1);

        dbCommands.add(values);

        // The list holds at least the store_tbl update above, so the batch is always sent; the
        // result is whatever the provider's bulkInsert reports for all commands.
        if (!dbCommands.isEmpty()) {

            ContentValues[] arrValues = new ContentValues[dbCommands.size()];
            arrValues = dbCommands.toArray(arrValues);

            // start batch process
            nUpdatedCount = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
        }

        return nUpdatedCount;
    }
}
