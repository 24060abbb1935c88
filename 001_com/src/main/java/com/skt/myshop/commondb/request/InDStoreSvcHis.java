/*
 * Builds a DStoreSvcHis from the cursor's current row: three uids, the from and to dates and
 * stlmt_dttm as strings, and stlmt_amt as a long.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DStoreSvcHis;

public class InDStoreSvcHis extends DStoreSvcHis {

    /**
     * Unlike the sibling mappers in this package, this constructor is protected, so subclasses in
     * other packages may also call it; it only forwards the seven values.
     */
    protected InDStoreSvcHis(long storeSvcHisUid,
                             long storeSvcStsUid, 
                             long storeUid, 
                             String svcFromYmd,
                             String svcToYmd, 
                             String stlmtDttm,
                             long stlmtAmt) {
        super(storeSvcHisUid,
              storeSvcStsUid, 
              storeUid, 
              svcFromYmd,
              svcToYmd, 
              stlmtDttm,
              stlmtAmt);
    }

    /**
     * None of the seven columns is checked for presence, so the query must select each one.
     */
    static final InDStoreSvcHis createInstance(Cursor cursor) {
        return new InDStoreSvcHis(
                  cursor.getLong(cursor.getColumnIndex("store_svc_his_uid"))
                , cursor.getLong(cursor.getColumnIndex("store_svc_sts_uid"))
                , cursor.getLong(cursor.getColumnIndex("store_uid"))
                , cursor.getString(cursor.getColumnIndex("svc_from_ymd"))
                , cursor.getString(cursor.getColumnIndex("svc_to_ymd"))
                , cursor.getString(cursor.getColumnIndex("stlmt_dttm"))
                , cursor.getLong(cursor.getColumnIndex("stlmt_amt")));
    }
}
