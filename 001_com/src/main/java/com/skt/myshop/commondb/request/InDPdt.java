/*
 * Builds product records from database rows. The static factory reads each named column of the
 * cursor's current row and converts it to the matching Java type. It then hands the values, in
 * order, to the package-private constructor, which passes them unchanged to the DPdt superclass.
 * Callers must position the cursor first; nothing here moves, checks or closes it. Every column is
 * looked up with getColumnIndexOrThrow, so a query that lacks any listed column fails with
 * IllegalArgumentException rather than giving a partial product.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DPdt;

/**
 * Adds no fields or behaviour of its own; it only gives this package a way to create DPdt objects
 * from cursor rows.
 */
public class InDPdt extends DPdt {
    /**
     * Package-private, so code outside this package gets products only through createInstance.
     * Each argument goes to the superclass in the same order, so this parameter list must stay in
     * step with the DPdt constructor whenever a field is added.
     */
    InDPdt(long pdtUid, long storeUid, String pdtCd, String pdtBcd, String pdtNm, String pdtDspTp, long pdtIconUid, long pdtPicUid, String pdtRgb, long prc, boolean vatYn, String tipUseTp, float tipRt, long tip, boolean kchnPrintUseYn, long kchnPrintUid, long buyPrc, long buySplyAmt, long buyVat, boolean pntInsYn, boolean pntUseYn, boolean dcYn, boolean dlvYn, boolean pkgYn, String useTp, String pdtTp, long refStoreUid, long refPdtUid, String regDttm, long regUsrUid, String edtDttm, long edtUsrUid, String strPdtRcptNm, String strPdtOdrNm, long lPdtStdUid, long lStdPdtUid, long lCstPrc, float fVatRt, int lPrintOdr, int nKchnCrtHH, int nKchnCrtMM, long lOdrCorpUid, long lCrtCorpUid, String strOriFrom, String strCrtFrom, long lCal, long pdtUntUid, String std, int dftStoreSplyPrc, int dftBpSplyPrc, int dftBpBuyPrc, String buyVatTp, int odrUntAmt, int minOdrAmt, long dftDpstrUid, String mngTp, boolean stkMngYn, String lgstcTp, float rvnRt, String vldProd, boolean storePdtTipUseYn, String iconFilePath, String iconTp, String picFilePath, boolean picFileUseYn, String stdNm, boolean stdUseYn, String stdAbv, String stdCmt) {
        super(pdtUid, storeUid, pdtCd, pdtBcd, pdtNm, pdtDspTp, pdtIconUid, pdtPicUid, pdtRgb, prc, vatYn, tipUseTp, tipRt, tip, kchnPrintUseYn, kchnPrintUid, buyPrc, buySplyAmt, buyVat, pntInsYn, pntUseYn, dcYn, dlvYn, pkgYn, useTp, pdtTp, refStoreUid, refPdtUid, regDttm, regUsrUid, edtDttm, edtUsrUid, strPdtRcptNm, strPdtOdrNm, lPdtStdUid, lStdPdtUid, lCstPrc, fVatRt, lPrintOdr, nKchnCrtHH, nKchnCrtMM, lOdrCorpUid, lCrtCorpUid, strOriFrom, strCrtFrom, lCal, pdtUntUid, std, dftStoreSplyPrc, dftBpSplyPrc, dftBpBuyPrc, buyVatTp, odrUntAmt, minOdrAmt, dftDpstrUid, mngTp, stkMngYn, lgstcTp, rvnRt, vldProd, storePdtTipUseYn, iconFilePath, iconTp, picFilePath, picFileUseYn, stdNm, stdUseYn, stdAbv, stdCmt);
    }

    /**
     * Reads one product from the row the cursor is on, which must already be a valid row. It is
     * public and static so code outside the package can build products even though the constructor
     * is package-private. Some column names differ from their parameter names: pdt_rcpt_nm feeds
     * strPdtRcptNm, pdt_odr_nm feeds strPdtOdrNm and pos_pdt_tip_use_yn feeds storePdtTipUseYn, so
     * the query must expose those exact column names.
     */
    public static final InDPdt createInstance(Cursor cursor) {
        // The arguments are positional, and many neighbours share a type, such as the run of longs
        // from kchn_print_uid to buy_vat. Swapping two lines therefore compiles but stores values
        // in the wrong fields, so each line must sit at the position of its constructor parameter.
        // Yes/no columns are read as strings and converted by DbUtils.getBoolean. tip_rt, vat_rt
        // and rvn_rt are read as floats, and the default prices, order amounts, print order and
        // kitchen hour and minute are read as ints.
        return new InDPdt(
                cursor.getLong(cursor.getColumnIndexOrThrow("pdt_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("store_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_cd")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_bcd")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_nm")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_dsp_tp")),
                cursor.getLong(cursor.getColumnIndexOrThrow("pdt_icon_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("pdt_pic_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_rgb")),
                cursor.getLong(cursor.getColumnIndexOrThrow("prc")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("vat_yn"))),
                cursor.getString(cursor.getColumnIndexOrThrow("tip_use_tp")),
                cursor.getFloat(cursor.getColumnIndexOrThrow("tip_rt")),
                cursor.getLong(cursor.getColumnIndexOrThrow("tip")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("kchn_print_use_yn"))),
                cursor.getLong(cursor.getColumnIndexOrThrow("kchn_print_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("buy_prc")),
                cursor.getLong(cursor.getColumnIndexOrThrow("buy_sply_amt")),
                cursor.getLong(cursor.getColumnIndexOrThrow("buy_vat")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("pnt_ins_yn"))),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("pnt_use_yn"))),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("dc_yn"))),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("dlv_yn"))),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("pkg_yn"))),
                cursor.getString(cursor.getColumnIndexOrThrow("use_tp")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_tp")),
                cursor.getLong(cursor.getColumnIndexOrThrow("ref_store_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("ref_pdt_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("reg_dttm")),
                cursor.getLong(cursor.getColumnIndexOrThrow("reg_usr_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("edt_dttm")),
                cursor.getLong(cursor.getColumnIndexOrThrow("edt_usr_uid")),

                cursor.getString(cursor.getColumnIndexOrThrow("pdt_rcpt_nm")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_odr_nm")),
                cursor.getLong(cursor.getColumnIndexOrThrow("pdt_std_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("std_pdt_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("cst_prc")),
                cursor.getFloat(cursor.getColumnIndexOrThrow("vat_rt")),
                cursor.getInt(cursor.getColumnIndexOrThrow("print_odr")),
                cursor.getInt(cursor.getColumnIndexOrThrow("kchn_crt_hh")),
                cursor.getInt(cursor.getColumnIndexOrThrow("kchn_crt_mm")),
                cursor.getLong(cursor.getColumnIndexOrThrow("odr_corp_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("crt_corp_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("ori_from")),
                cursor.getString(cursor.getColumnIndexOrThrow("crt_from")),
                cursor.getLong(cursor.getColumnIndexOrThrow("cal")),
                cursor.getLong(cursor.getColumnIndexOrThrow("pdt_unt_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("std")),
                cursor.getInt(cursor.getColumnIndexOrThrow("dft_store_sply_prc")),
                cursor.getInt(cursor.getColumnIndexOrThrow("dft_bp_sply_prc")),
                cursor.getInt(cursor.getColumnIndexOrThrow("dft_bp_buy_prc")),
                cursor.getString(cursor.getColumnIndexOrThrow("buy_vat_tp")),
                cursor.getInt(cursor.getColumnIndexOrThrow("odr_unt_amt")),
                cursor.getInt(cursor.getColumnIndexOrThrow("min_odr_amt")),
                cursor.getLong(cursor.getColumnIndexOrThrow("dft_dpstr_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("mng_tp")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("stk_mng_yn"))),
                cursor.getString(cursor.getColumnIndexOrThrow("lgstc_tp")),
                cursor.getFloat(cursor.getColumnIndexOrThrow("rvn_rt")),
                cursor.getString(cursor.getColumnIndexOrThrow("vld_prod")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("pos_pdt_tip_use_yn"))),
                cursor.getString(cursor.getColumnIndexOrThrow("icon_file_path")),
                cursor.getString(cursor.getColumnIndexOrThrow("icon_tp")),
                cursor.getString(cursor.getColumnIndexOrThrow("pic_file_path")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("pic_file_use_yn"))),
                cursor.getString(cursor.getColumnIndexOrThrow("std_nm")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("std_use_yn"))),
                cursor.getString(cursor.getColumnIndexOrThrow("std_abv")),
                cursor.getString(cursor.getColumnIndexOrThrow("std_cmt"))
                );
    }
}
