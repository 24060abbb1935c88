/*
 * Starts cancelling a settlement by inserting a new settlement row that mirrors the original one.
 * It loads the original settlement and its sale, then builds a row with every amount negated, the
 * reversed method code, a link to the original uid and the current date and time. It inserts that
 * row through TStlmt.CONTENT_URI and returns it as read back from the URI the insert gave. A
 * missing original settlement, a missing sale or an unreadable new row each throw DbException.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commonsys.TimeDate;

import java.util.Calendar;

public class DbReqSetStlmtCnclStart extends AbstractDbRequestGet<DStlmt> {
    private long m_lOrgStlmtUid;
    private String m_strMemoCd;

    /**
     * The original settlement uid must be positive; the memo code is not checked and is stored as
     * given.
     */
    public DbReqSetStlmtCnclStart(final Context context, int reqId, long lOrgStlmtUid, final String strMemoCd, final Handler objHandler) {
        super(context, reqId, objHandler);
        if(0 >= lOrgStlmtUid) {
            throw new IllegalArgumentException("orgStlmtUid must be > 0 !!!");
        }
        m_lOrgStlmtUid = lOrgStlmtUid;
        m_strMemoCd = strMemoCd;
    }

    @Override
    protected DStlmt _execute() {
        Trace.DebugDB(">>DbReqSetStlmtCnclStart._execute()");


        final ContentResolver cr = getContext().getContentResolver();
        // A single Calendar feeds both the date and the time columns, so the two parts belong to
        // the same moment.
        final Calendar cur = TimeDate.getCurCalendar();

        DSale orgSale = null;

        Cursor cursor = null;
        DStlmt orgStlmt = null;
        DStlmt newStlmt = null;
        cursor = cr.query(DbConst.GETTER_URI, null, "get_stlmt", new String[]{String.valueOf(m_lOrgStlmtUid)}, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    orgStlmt = InDStlmt.createInstance(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        if(null == orgStlmt) {
            // Raised before the sale query, so the sale lookup always has a settlement to read
            // from.
            throw new DbException("org stlmt is not exist !!", DbError.DB_ERR_CODE_NOT_EXIST);
        }

        cursor = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[]{String.valueOf(orgStlmt.getSaleUid())}, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    orgSale = InDSale.createInstance(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        if(null == orgSale) {
            throw new DbException("sale is not exist !!", DbError.DB_ERR_CODE_NOT_EXIST);
        }

        // Runs synchronously with request id 0 and no handler.
        boolean isEmptytbl = new DbReqIsEmptySaleTbl(getContext(), 0, orgStlmt.getSaleUid(), null).execute();

        final ContentValues valuesStlmt = new ContentValues();
        // sale_uid is -1 only when the sale's to-date is not "0" and the table check returned
        // true; otherwise the new row keeps the original sale uid. The to-date must be non-null.
        if(!orgSale.getSaleToYmd().equals("0") && isEmptytbl){
            valuesStlmt.put("sale_uid", Integer.valueOf(-1));
        }
        else{
            valuesStlmt.put("sale_uid", Long.valueOf(orgStlmt.getSaleUid()));
        }
        valuesStlmt.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));
        valuesStlmt.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));
        // Each amount is negated, for example a stlmt_amt of 12000 becomes -12000, so the pair
        // sums to zero.
        valuesStlmt.put("stlmt_amt", Long.valueOf(orgStlmt.getStlmtAmt()*-1));
        valuesStlmt.put("sply_amt", Long.valueOf(orgStlmt.getSplyAmt()*-1));
        valuesStlmt.put("tip_amt", Long.valueOf(orgStlmt.getTipAmt()*-1));
        valuesStlmt.put("vat_amt", Long.valueOf(orgStlmt.getVatAmt()*-1));
        valuesStlmt.put("dc_uid", Long.valueOf(orgStlmt.getDcUid()));
        // The reversed method code is also what decides below whether cst_uid and cst_mb are
        // filled.
        valuesStlmt.put("stlmt_mtd_cd", DbCode.reverseStlmtMtdCd(orgStlmt.getStlmtMtdCd()));
        valuesStlmt.put("lnk_stlmt_uid", Long.valueOf(orgStlmt.getStlmtUid()));

        if(true == DbCode.isNeedCstUid(DbCode.reverseStlmtMtdCd(orgStlmt.getStlmtMtdCd()))) {
            valuesStlmt.put("cst_uid", Long.valueOf(orgStlmt.getCstUid()));
        }
        else {
            // Written as -1 when the reversed method does not need a customer uid.
            valuesStlmt.put("cst_uid", Integer.valueOf(-1));
        }

        // When the reversed method does not need it, cst_mb is left out of the row entirely.
        if(true == DbCode.isNeedCstMb(DbCode.reverseStlmtMtdCd(orgStlmt.getStlmtMtdCd()))) {
            valuesStlmt.put("cst_mb", orgStlmt.getCstMb());
        }

        // Copied only when positive, so an original without a credit history uid leaves the column
        // out.
        if(0 < orgStlmt.getCrdtHisUid()) {
            valuesStlmt.put("crdt_his_uid", Long.valueOf(orgStlmt.getCrdtHisUid()));
        }

        valuesStlmt.put("memo_cd", m_strMemoCd);
        // The new row is written with status type "0".
        valuesStlmt.put("stlmt_sts_tp", "0");

        final Uri addedStlmtUri = cr.insert(TStlmt.CONTENT_URI, valuesStlmt);
        // The new row is read back from the URI returned by insert, so the result holds the values
        // the provider stored.
        cursor = cr.query(addedStlmtUri, null, null, null, null);
        if(null != cursor) {
            try {
                if(cursor.moveToFirst()) {
                    newStlmt = InDStlmt.createInstance(cursor);
                }
            }
            finally {
                cursor.close();
            }
        }

        if(null == newStlmt) {
            throw new DbException("added Stlmt data not found!!", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
        }
        return newStlmt;
    }
}
