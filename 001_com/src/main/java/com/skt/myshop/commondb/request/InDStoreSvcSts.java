/*
 * Converts the current row of a store service status query into a DStoreSvcSts by reading eighteen
 * named columns and forwarding them positionally. Three text flags become booleans through
 * DbUtils.getBoolean; timestamps and dates are kept as the strings the cursor returns.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DStoreSvcSts;

public class InDStoreSvcSts extends DStoreSvcSts {

    /**
     * Package-private; it forwards all 18 values untouched and in order. The sequence of the long
     * uids (store, POS, service, promotion, registering user and editing user) must match the
     * super call exactly.
     */
    InDStoreSvcSts(long storeSvcStsUid, 
                          long storeUid,
                          long posUid, 
                          long storeSvcUid, 
                          String stlmtId,
                          String svcId, 
                          String svcStsCd, 
                          boolean nextUseYn, 
                          boolean useYn,
                          String regDttm, 
                          boolean focYn, 
                          String focEndYmd, 
                          long promoUid,
                          long regUsrUid, 
                          String edtDttm, 
                          long edtUsrUid, 
                          String wdrwReqDttm, 
                          String wdrwDttm) {
        super(storeSvcStsUid, 
              storeUid, 
              posUid, 
              storeSvcUid, 
              stlmtId, 
              svcId, 
              svcStsCd, 
              nextUseYn, 
              useYn, 
              regDttm, 
              focYn, 
              focEndYmd, 
              promoUid, 
              regUsrUid, 
              edtDttm, 
              edtUsrUid, 
              wdrwReqDttm, 
              wdrwDttm);
    }

    
    /**
     * Reads every column without an existence check, so the query must select each one. The column
     * promo_svc_uid fills the parameter promoUid. The flags next_use_yn, use_yn and foc_yn are
     * converted from text, while the four _dttm columns are passed as raw strings. The cursor's
     * position is left unchanged.
     */
    static final InDStoreSvcSts createInstance(Cursor cursor) {
        return new InDStoreSvcSts(
                  cursor.getLong(cursor.getColumnIndex("store_svc_sts_uid"))
                , cursor.getLong(cursor.getColumnIndex("store_uid"))
                , cursor.getLong(cursor.getColumnIndex("pos_uid"))
                , cursor.getLong(cursor.getColumnIndex("store_svc_uid"))
                , cursor.getString(cursor.getColumnIndex("stlmt_id"))
                , cursor.getString(cursor.getColumnIndex("svc_id"))
                , cursor.getString(cursor.getColumnIndex("svc_sts_cd"))
                , DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("next_use_yn")))
                , DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("use_yn")))
                , cursor.getString(cursor.getColumnIndex("reg_dttm"))
                , DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("foc_yn")))
                , cursor.getString(cursor.getColumnIndex("foc_end_ymd"))
                , cursor.getLong(cursor.getColumnIndex("promo_svc_uid"))
                , cursor.getLong(cursor.getColumnIndex("reg_usr_uid"))
                , cursor.getString(cursor.getColumnIndex("edt_dttm"))
                , cursor.getLong(cursor.getColumnIndex("edt_usr_uid"))
                , cursor.getString(cursor.getColumnIndex("wdrw_req_dttm"))
                , cursor.getString(cursor.getColumnIndex("wdrw_dttm"))
        );
    }
}
