/*
 * Builds sale records from cursor rows in two ways. createInstance reads a joined result that may
 * carry user, memo, POS, table and linked-sale columns. createInstanceWithoutJoin reads only the
 * base sale columns and fills the joined values with fixed defaults. Both feed the same public
 * constructor, which passes everything to DSale unchanged, so the two factories must keep their
 * argument lists aligned with it and with each other. All lookups use getColumnIndex, which
 * returns -1 rather than throwing when a column is missing.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSale;

public class InDSale extends DSale {
    /**
     * Public, unlike the constructors of the other row classes in this package, so outside code
     * can also build a sale from values it already holds.
     */
    public InDSale(long posUid, String storeOpenYmd, long saleUid,
    			   String saleFromYmd, String saleFromHms, String saleToYmd, String saleToHms,
                   String saleTpCd, long saleAmt, long splyAmt, long tipAmt,
                   long vatAmt, long dcPdtAmt, long dcSaleAmt, long dcUid, int saleCstCnt,
                   String wtrCd, long usrUid, String memoCd, String cstMemo, long lnkSaleUid,
                   long dftCstUid, boolean dftCstAuthYn, String saleSts, String rcptNum,
                   String usrNm, String memoTxt, String posNm, long childSaleUid,
                   String parentSaleOpenYmd, String tblNm, String dcTp, long dcVal, long rcvCnfrmUsrUid,
                   int rcvOdrNum, long rsvUid) {    
        // Argument order is the only link to the superclass fields. Many neighbouring parameters
        // are long amounts, so reordering them compiles but mixes up the amount fields.
        super(posUid, storeOpenYmd, saleUid, saleFromYmd, saleFromHms, saleToYmd, saleToHms, saleTpCd,
                saleAmt, splyAmt, tipAmt, vatAmt, dcPdtAmt, dcSaleAmt, dcUid, saleCstCnt, wtrCd, usrUid, memoCd,
                cstMemo, lnkSaleUid, dftCstUid, dftCstAuthYn, saleSts, rcptNum, usrNm, memoTxt, posNm, childSaleUid,
                parentSaleOpenYmd, tblNm, dcTp, dcVal, rcvCnfrmUsrUid, rcvOdrNum, rsvUid);
    }

    /**
     * The cursor must already be on the row to read; this method only reads it.
     */
    public static final InDSale createInstance(Cursor cursor) {
    	// Four columns are optional. If getColumnIndex gives -1 for child_sale_uid or rsv_uid, the
    	// value becomes -1L; if it does so for parent_sale_open_ymd or tbl_nm, the value becomes
    	// an empty string. Otherwise the index is looked up a second time and the column is read.
    	// For example, a cursor without a tbl_nm column yields a tblNm of "", while one that has
    	// it yields its stored text. usr_nm, memo_txt and pos_nm have no such guard.
    	return new InDSale(
                cursor.getLong(cursor.getColumnIndex("pos_uid")),
                cursor.getString(cursor.getColumnIndex("store_open_ymd")),
                cursor.getLong(cursor.getColumnIndex("sale_uid")),
                cursor.getString(cursor.getColumnIndex("sale_from_ymd")),                
                cursor.getString(cursor.getColumnIndex("sale_from_hms")),                
                cursor.getString(cursor.getColumnIndex("sale_to_ymd")),                
                cursor.getString(cursor.getColumnIndex("sale_to_hms")),                
                cursor.getString(cursor.getColumnIndex("sale_tp_cd")),
                cursor.getLong(cursor.getColumnIndex("sale_amt")), 
                cursor.getLong(cursor.getColumnIndex("sply_amt")), 
                cursor.getLong(cursor.getColumnIndex("tip_amt")), 
                cursor.getLong(cursor.getColumnIndex("vat_amt")), 
                cursor.getLong(cursor.getColumnIndex("dc_pdt_amt")), 
                cursor.getLong(cursor.getColumnIndex("dc_sale_amt")),
                cursor.getLong(cursor.getColumnIndex("dc_uid")),
                cursor.getInt(cursor.getColumnIndex("sale_cst_cnt")),
                cursor.getString(cursor.getColumnIndex("wtr_cd")),
                cursor.getLong(cursor.getColumnIndex("usr_uid")),
                cursor.getString(cursor.getColumnIndex("memo_cd")),
                cursor.getString(cursor.getColumnIndex("cst_memo")),
                cursor.getLong(cursor.getColumnIndex("lnk_sale_uid")),
                cursor.getLong(cursor.getColumnIndex("dft_cst_uid")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("dft_cst_auth_yn"))),
                cursor.getString(cursor.getColumnIndex("sale_sts")),
                cursor.getString(cursor.getColumnIndex("rcpt_num")),
                cursor.getString(cursor.getColumnIndex("usr_nm")),
                cursor.getString(cursor.getColumnIndex("memo_txt")),
                cursor.getString(cursor.getColumnIndex("pos_nm")),
                cursor.getColumnIndex("child_sale_uid") < 0 ? -1L :
                cursor.getLong(cursor.getColumnIndex("child_sale_uid")),
                cursor.getColumnIndex("parent_sale_open_ymd") < 0 ? "":
                cursor.getString(cursor.getColumnIndex("parent_sale_open_ymd")),
                cursor.getColumnIndex("tbl_nm") < 0 ? "":
                cursor.getString(cursor.getColumnIndex("tbl_nm")),
                cursor.getString(cursor.getColumnIndex("dc_tp")),
                cursor.getLong(cursor.getColumnIndex("dc_val")),
                cursor.getLong(cursor.getColumnIndex("rcv_cnfrm_usr_uid")),
                cursor.getInt(cursor.getColumnIndex("rcv_odr_num")),
                cursor.getColumnIndex("rsv_uid") < 0 ? -1L :
                cursor.getLong(cursor.getColumnIndex("rsv_uid")));
    }
    /**
     * Reads a sale from a query over the sale columns alone. The values that createInstance takes
     * from joined columns get "" and -1L, the same defaults createInstance's guards fall back to,
     * so consumers see those values whichever factory made the sale.
     */
    public static final InDSale createInstanceWithoutJoin(Cursor cursor) {
        // The six literals fill, in order, the positions of usrNm, memoTxt, posNm, childSaleUid,
        // parentSaleOpenYmd and tblNm. rsv_uid keeps the same optional guard as in createInstance:
        // it is read when present and set to -1L otherwise.
        return new InDSale(
                cursor.getLong(cursor.getColumnIndex("pos_uid")),
                cursor.getString(cursor.getColumnIndex("store_open_ymd")),
                cursor.getLong(cursor.getColumnIndex("sale_uid")),
                cursor.getString(cursor.getColumnIndex("sale_from_ymd")),
                cursor.getString(cursor.getColumnIndex("sale_from_hms")),
                cursor.getString(cursor.getColumnIndex("sale_to_ymd")),
                cursor.getString(cursor.getColumnIndex("sale_to_hms")),
                cursor.getString(cursor.getColumnIndex("sale_tp_cd")),
                cursor.getLong(cursor.getColumnIndex("sale_amt")),
                cursor.getLong(cursor.getColumnIndex("sply_amt")),
                cursor.getLong(cursor.getColumnIndex("tip_amt")),
                cursor.getLong(cursor.getColumnIndex("vat_amt")),
                cursor.getLong(cursor.getColumnIndex("dc_pdt_amt")),
                cursor.getLong(cursor.getColumnIndex("dc_sale_amt")),
                cursor.getLong(cursor.getColumnIndex("dc_uid")),
                cursor.getInt(cursor.getColumnIndex("sale_cst_cnt")),
                cursor.getString(cursor.getColumnIndex("wtr_cd")),
                cursor.getLong(cursor.getColumnIndex("usr_uid")),
                cursor.getString(cursor.getColumnIndex("memo_cd")),
                cursor.getString(cursor.getColumnIndex("cst_memo")),
                cursor.getLong(cursor.getColumnIndex("lnk_sale_uid")),
                cursor.getLong(cursor.getColumnIndex("dft_cst_uid")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("dft_cst_auth_yn"))),
                cursor.getString(cursor.getColumnIndex("sale_sts")),
                cursor.getString(cursor.getColumnIndex("rcpt_num")),
                // joined columns are not available here
                "",
                "",
                "",
                -1L,
                "",
                "",
                cursor.getString(cursor.getColumnIndex("dc_tp")),
                cursor.getLong(cursor.getColumnIndex("dc_val")),
                cursor.getLong(cursor.getColumnIndex("rcv_cnfrm_usr_uid")),
                cursor.getInt(cursor.getColumnIndex("rcv_odr_num")),
                cursor.getColumnIndex("rsv_uid") < 0 ? -1L :
                cursor.getLong(cursor.getColumnIndex("rsv_uid")));
    }
}
