/*
 * Loads detailed order lines for a caller-supplied list of sale uids. It adds the user name, memo
 * text, a product name with its standard abbreviation, the set product name, the table name and
 * the parent set order's product uid. query returns null without touching the database when
 * arrArgs is null or empty. Otherwise cursorQuery creates one placeholder per uid, binds the array
 * and wraps the cursor with the elapsed milliseconds.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Collections;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 주문정보(odr) 가져오기
 */
public class DbGetOdrList implements DbGetterDuration {

	public DbGetOdrList() {
	}

	@Override
	public MyShopCursor query(Context context, String [] arrArgs) {
		MyShopCursor myShopCursor = null;
		
		// validation check.
		if (null != arrArgs && arrArgs.length > 0) {
			myShopCursor = cursorQuery(context, arrArgs);
		}
		
		return myShopCursor;
	}

	private MyShopCursor cursorQuery(Context context, String [] arrArgs) {
		Trace.DebugDB(">> DbGetOdrList::cursorQuery()");
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;

        if (dbHelper != null) {
        	// The placeholder count always equals arrArgs.length, e.g. two uids give WHERE
        	// odr.sale_uid IN (?,?).
        	String strWhere = " WHERE odr.sale_uid IN (" + TextUtils.join(",", Collections.nCopies(arrArgs.length, "?")) + ")";
        	Trace.DebugDB("++ where clauses= " + strWhere);
        	// IFNULL works because concatenating with a null pdt_std_abv, or with a missing
        	// pdt_std row, yields null. A product named Coffee with abbreviation L shows
        	// Coffee(L); otherwise it shows just Coffee. PDT_ is an INNER JOIN, so orders whose
        	// pdt_uid has no product row are left out, while every other join is LEFT and may
        	// yield nulls. SET_ODR_ is a self-join on set_odr_uid that supplies pdt_set_uid from
        	// the parent order. Rows are sorted by sale_uid only, so their order within one sale
        	// is not fixed.
        	String strRawQuery = "SELECT " +
        			"odr.pos_uid pos_uid, odr.store_open_ymd store_open_ymd, odr.odr_uid odr_uid, odr.sale_uid sale_uid" +
        			", odr.rsv_uid rsv_uid, odr.tbl_uid tbl_uid, odr.pdt_uid pdt_uid" +
        			", odr.pdt_cnt pdt_cnt, odr.pdt_amt pdt_amt, odr.addtn_amt addtn_amt" +
        			", odr.dc_amt dc_amt, odr.dc_uid dc_uid" +
        			", odr.sply_amt sply_amt, odr.tip_amt tip_amt, odr.vat_amt vat_amt" +
        			", odr.usr_uid usr_uid, odr.svc_yn svc_yn, odr.odr_dttm odr_dttm" +
        			", odr.lnk_odr_uid lnk_odr_uid, odr.memo_cd memo_cd, odr.cmt cmt" +
        			", odr.optn_odr_uid optn_odr_uid, odr.set_odr_uid set_odr_uid, odr.lnk_svc_rsv lnk_svc_rsv" +
        			", odr.pdt_wt pdt_wt, odr.pkg_yn pkg_yn, odr.dc_rt dc_rt, odr.kchn_print_yn" +
        			", USR_.usr_nm usr_nm, MEMO_.memo memo_txt, IFNULL(PDT_.pdt_nm||'('||PDT_STD_.pdt_std_abv||')', PDT_.pdt_nm) pdt_nm, PDT_SET_.pdt_nm pdt_set_nm" +
        			", TBL_.tbl_nm tbl_nm, PDT_.pdt_tp pdt_tp" +
        			", SET_ODR_.pdt_uid pdt_set_uid" +
        			" FROM odr" +
        			" LEFT OUTER JOIN usr USR_ ON (odr.usr_uid = USR_.usr_uid)" +
        			" LEFT OUTER JOIN memo MEMO_ ON (odr.memo_cd = MEMO_.memo_cd)" +
        			" INNER JOIN pdt PDT_ ON (odr.pdt_uid = PDT_.pdt_uid)" +
        			" LEFT OUTER JOIN pdt PDT_SET_ ON (odr.pdt_set_uid = PDT_SET_.pdt_uid)" +
        			" LEFT OUTER JOIN store_tbl TBL_ ON (odr.tbl_uid = TBL_.tbl_uid)" +
        			" LEFT OUTER JOIN odr SET_ODR_ ON (odr.set_odr_uid = SET_ODR_.odr_uid)" +
        			" LEFT OUTER JOIN pdt_std PDT_STD_ ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid)" +
        			strWhere +
        			" ORDER BY odr.sale_uid ASC";
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		long lltime_BeforeStart = System.currentTimeMillis();
    		cursor = db.rawQuery(
	    				strRawQuery,
	    				arrArgs
	    	            );
    		
    		long lltime_BeforeEnd = System.currentTimeMillis();
    		long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
    		lExeTm = lltime_diff;
    		
    		myShopCursor = new MyShopCursor(cursor, lExeTm);
        }
         
        return myShopCursor;
	}
}
