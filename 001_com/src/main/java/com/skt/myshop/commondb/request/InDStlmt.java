/*
 * Builds settlement records from the current row of an Android Cursor by reading each column by
 * name and handing the values, in a fixed positional order, to the DStlmt constructor. Two
 * factories share one constructor: createInstance reads the full set, including the columns a
 * joined query adds, while createInstanceWithoutJoin reads only the base columns and fills the
 * joined slots with constants. Neither factory moves or closes the cursor, so the caller must
 * position it on a row first and do any iteration itself.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DStlmt;

/**
 * Adds no fields or overrides of its own; it exists so the cursor factories can reach the DStlmt
 * constructor, and an instance behaves like the DStlmt it extends.
 */
public class InDStlmt extends DStlmt {

    /**
     * Package-private, so code outside this package obtains objects through the two public
     * factories. The 45 arguments are positional and many share a type, so swapping two String or
     * long arguments still compiles but stores values in the wrong fields; keep any new column in
     * the same slot here, in the super call and in both factories.
     */
    InDStlmt(long posUid,  String storeOpenYmd,  long stlmtUid,  long saleUid,  String stlmtYmd,  String stlmtHms,  long stlmtAmt,  long splyAmt,  long tipAmt,  long vatAmt,  String stlmtMtdCd,  String encStlmtMtdId,  long lnkStlmtUid,  long cstUid,  String stlmtRsltCd,  String stlmtAprvNum,  String stlmtAprvYmd,  String stlmtAprvHms,  String stlmtRtnMsg,  String memoCd,  int instlmtNum,  String cdCorp,  String acqCorp,  String mbrStoreNum,  String slipNum,  boolean catUseYn,  String stlmtStsTp,  long dcUid,  String lnkSvcRsv,  String cdCorpCd,  String acqCorpCd,  long usrUid,  String cstMb,  long crdtHisUid,  String memoTxt, String stlmtMtdNm,  String stlmtMtdCmt, String posNm, String usrNm,  long lnkedStlmtCnclUid,  long lnkedStlmtOCBUid,  long lnkedStlmtPntUid,  String rcptNum,  long dcAplyMinAmt,  String saleTpCd) {
        // Every argument goes through unchanged and in the same order; no defaults or conversions
        // are applied at this level.
        super(posUid,storeOpenYmd,stlmtUid,saleUid,stlmtYmd,stlmtHms,stlmtAmt,splyAmt,tipAmt,vatAmt,stlmtMtdCd,encStlmtMtdId,lnkStlmtUid,cstUid,stlmtRsltCd,stlmtAprvNum,stlmtAprvYmd,stlmtAprvHms,stlmtRtnMsg,memoCd,instlmtNum,cdCorp,acqCorp,mbrStoreNum,slipNum,catUseYn,stlmtStsTp,dcUid,lnkSvcRsv,cdCorpCd,acqCorpCd,usrUid,cstMb,crdtHisUid,memoTxt,stlmtMtdNm,stlmtMtdCmt,posNm,usrNm,lnkedStlmtCnclUid,lnkedStlmtOCBUid,lnkedStlmtPntUid,rcptNum,dcAplyMinAmt,saleTpCd);
    }

    /**
     * Reads one settlement from the cursor's current row. getColumnIndex returns -1 for a column
     * absent from the result set, and the unguarded reads assume their columns exist, so the query
     * must select all of them. Five trailing columns are optional: the three linked uids fall back
     * to -1, and rcpt_num and sale_tp_cd fall back to an empty string. For example, a query
     * without stlmt_pnt_lnked_uid yields index -1, the test is true, and -1 is passed as
     * lnkedStlmtPntUid. The linked-uid column names differ in word order from the parameters they
     * fill, e.g. stlmt_lnked_cancel_uid goes to lnkedStlmtCnclUid.
     */
    public static final InDStlmt createInstance(Cursor cursor) {
        // cat_use_yn is stored as text and converted through DbUtils.getBoolean; the other values
        // are taken as the cursor returns them, so the cursor's own conversion decides what a NULL
        // in a numeric column becomes.
        return new InDStlmt(
                  cursor.getLong(cursor.getColumnIndex("pos_uid"))
                , cursor.getString(cursor.getColumnIndex("store_open_ymd"))
                , cursor.getLong(cursor.getColumnIndex("stlmt_uid"))
                , cursor.getLong(cursor.getColumnIndex("sale_uid"))
                , cursor.getString(cursor.getColumnIndex("stlmt_ymd"))
                , cursor.getString(cursor.getColumnIndex("stlmt_hms"))
                , cursor.getLong(cursor.getColumnIndex("stlmt_amt"))
                , cursor.getLong(cursor.getColumnIndex("sply_amt"))
                , cursor.getLong(cursor.getColumnIndex("tip_amt"))
                , cursor.getLong(cursor.getColumnIndex("vat_amt"))
                , cursor.getString(cursor.getColumnIndex("stlmt_mtd_cd"))
                , cursor.getString(cursor.getColumnIndex("enc_stlmt_mtd_id"))
                , cursor.getLong(cursor.getColumnIndex("lnk_stlmt_uid"))
                , cursor.getLong(cursor.getColumnIndex("cst_uid"))
                , cursor.getString(cursor.getColumnIndex("stlmt_rslt_cd"))
                , cursor.getString(cursor.getColumnIndex("stlmt_aprv_num"))
                , cursor.getString(cursor.getColumnIndex("stlmt_aprv_ymd"))
                , cursor.getString(cursor.getColumnIndex("stlmt_aprv_hms"))
                , cursor.getString(cursor.getColumnIndex("stlmt_rtn_msg"))
                , cursor.getString(cursor.getColumnIndex("memo_cd"))
                , cursor.getInt(cursor.getColumnIndex("instlmt_num"))
                , cursor.getString(cursor.getColumnIndex("cd_corp"))
                , cursor.getString(cursor.getColumnIndex("acq_corp"))
                , cursor.getString(cursor.getColumnIndex("mbr_store_num"))
                , cursor.getString(cursor.getColumnIndex("slip_num"))
                , DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("cat_use_yn")))
                , cursor.getString(cursor.getColumnIndex("stlmt_sts_tp"))
                , cursor.getLong(cursor.getColumnIndex("dc_uid"))
                , cursor.getString(cursor.getColumnIndex("lnk_svc_rsv"))
                , cursor.getString(cursor.getColumnIndex("cd_corp_cd"))
                , cursor.getString(cursor.getColumnIndex("acq_corp_cd"))
                , cursor.getLong(cursor.getColumnIndex("usr_uid"))
                , cursor.getString(cursor.getColumnIndex("cst_mb"))
                , cursor.getLong(cursor.getColumnIndex("crdt_his_uid"))
                , cursor.getString(cursor.getColumnIndex("memo_txt"))
                , cursor.getString(cursor.getColumnIndex("stlmt_mtd_nm"))
                , cursor.getString(cursor.getColumnIndex("stlmt_mtd_cmt"))
                , cursor.getString(cursor.getColumnIndex("pos_nm"))
                , cursor.getString(cursor.getColumnIndex("usr_nm"))
                , cursor.getColumnIndex("stlmt_lnked_cancel_uid") < 0 ? -1 : cursor.getLong(cursor.getColumnIndex("stlmt_lnked_cancel_uid"))
                , cursor.getColumnIndex("stlmt_ocb_lnked_uid") < 0 ? -1 : cursor.getLong(cursor.getColumnIndex("stlmt_ocb_lnked_uid"))
                , cursor.getColumnIndex("stlmt_pnt_lnked_uid") < 0 ? -1 : cursor.getLong(cursor.getColumnIndex("stlmt_pnt_lnked_uid"))
                , cursor.getColumnIndex("rcpt_num") < 0 ? "" : cursor.getString(cursor.getColumnIndex("rcpt_num"))
                , cursor.getLong(cursor.getColumnIndex("dc_aply_min_amt"))
                , cursor.getColumnIndex("sale_tp_cd") < 0 ? "" : cursor.getString(cursor.getColumnIndex("sale_tp_cd"))
        );
    }

    /**
     * Builds the same object from a cursor over the settlement table alone. The first 34 values
     * and dc_aply_min_amt are read exactly as in createInstance, but memoTxt through rcptNum are
     * never taken from the cursor, even if such columns are present. The five text slots from
     * memoTxt to usrNm and rcptNum get an empty string, and the three linked uids get -1, matching
     * the fallbacks createInstance uses when its optional columns are missing.
     */
    public static final InDStlmt createInstanceWithoutJoin(Cursor cursor) {
        // sale_tp_cd keeps the same existence check as in createInstance, so this factory also
        // accepts a projection without it and then yields an empty sale type code.
        return new InDStlmt(
                  cursor.getLong(cursor.getColumnIndex("pos_uid"))
                , cursor.getString(cursor.getColumnIndex("store_open_ymd"))
                , cursor.getLong(cursor.getColumnIndex("stlmt_uid"))
                , cursor.getLong(cursor.getColumnIndex("sale_uid"))
                , cursor.getString(cursor.getColumnIndex("stlmt_ymd"))
                , cursor.getString(cursor.getColumnIndex("stlmt_hms"))
                , cursor.getLong(cursor.getColumnIndex("stlmt_amt"))
                , cursor.getLong(cursor.getColumnIndex("sply_amt"))
                , cursor.getLong(cursor.getColumnIndex("tip_amt"))
                , cursor.getLong(cursor.getColumnIndex("vat_amt"))
                , cursor.getString(cursor.getColumnIndex("stlmt_mtd_cd"))
                , cursor.getString(cursor.getColumnIndex("enc_stlmt_mtd_id"))
                , cursor.getLong(cursor.getColumnIndex("lnk_stlmt_uid"))
                , cursor.getLong(cursor.getColumnIndex("cst_uid"))
                , cursor.getString(cursor.getColumnIndex("stlmt_rslt_cd"))
                , cursor.getString(cursor.getColumnIndex("stlmt_aprv_num"))
                , cursor.getString(cursor.getColumnIndex("stlmt_aprv_ymd"))
                , cursor.getString(cursor.getColumnIndex("stlmt_aprv_hms"))
                , cursor.getString(cursor.getColumnIndex("stlmt_rtn_msg"))
                , cursor.getString(cursor.getColumnIndex("memo_cd"))
                , cursor.getInt(cursor.getColumnIndex("instlmt_num"))
                , cursor.getString(cursor.getColumnIndex("cd_corp"))
                , cursor.getString(cursor.getColumnIndex("acq_corp"))
                , cursor.getString(cursor.getColumnIndex("mbr_store_num"))
                , cursor.getString(cursor.getColumnIndex("slip_num"))
                , DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("cat_use_yn")))
                , cursor.getString(cursor.getColumnIndex("stlmt_sts_tp"))
                , cursor.getLong(cursor.getColumnIndex("dc_uid"))
                , cursor.getString(cursor.getColumnIndex("lnk_svc_rsv"))
                , cursor.getString(cursor.getColumnIndex("cd_corp_cd"))
                , cursor.getString(cursor.getColumnIndex("acq_corp_cd"))
                , cursor.getLong(cursor.getColumnIndex("usr_uid"))
                , cursor.getString(cursor.getColumnIndex("cst_mb"))
                , cursor.getLong(cursor.getColumnIndex("crdt_his_uid"))
                // joined columns are not read here, so defaults are passed
                , ""
                , ""
                , ""
                , ""
                , ""
                , -1
                , -1
                , -1
                , ""
                , cursor.getLong(cursor.getColumnIndex("dc_aply_min_amt"))
                , cursor.getColumnIndex("sale_tp_cd") < 0 ? "" : cursor.getString(cursor.getColumnIndex("sale_tp_cd"))
        );
    }
}
