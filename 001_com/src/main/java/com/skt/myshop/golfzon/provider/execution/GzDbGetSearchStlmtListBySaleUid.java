/*
 * Looks up the settlement rows that belong to a set of sale uids and returns them as a read-only
 * cursor. query rejects only a null argument array, then cursorQuery builds an IN list with one
 * bound placeholder per uid. Each row carries the stlmt columns plus joined memo text, the method
 * name and comment from the common code table, the uids of linked point-save and cancel/return
 * settlements, the POS name and the sale's user name. It also carries two per-sale product totals.
 * Only settlements whose status is null or '9' are kept, and the newest store open date comes
 * first.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.Collections;

public class GzDbGetSearchStlmtListBySaleUid implements DbGetter {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		// Only a null array is rejected; an empty array still reaches cursorQuery and produces an
		// empty placeholder list.
		if(arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}
	
	protected Cursor cursorQuery(Context context, String[] in_str_sale_uid_arr) {
		
		Trace.DebugDB(">> DbGetSearchStlmtListBySaleUid::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		
		Cursor cur = null;
		
		// When the helper instance is null, no query runs and the method returns null, so callers
		// must handle a null cursor.
		if (dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			
			// one bound placeholder per sale uid
			String in_str_todal_sale_uid = TextUtils.join(",", Collections.nCopies(in_str_sale_uid_arr.length, "?"));
			
			// Each linked stlmt alias (STLMT_OCB, STLMT_PNT, STLMT_CNCL) is an outer self-join, so
			// a settlement with two matching linked rows comes back once per combination rather
			// than once. The two subqueries sum pdt_amt * pdt_cnt over the sale's orders, for
			// product type 2 and type 0 respectively; order lines of 3 x 1000 and 1 x 500 with
			// type 2 give game_product_amt 3500. A sale with no matching lines gets NULL, not 0,
			// because SUM over no rows is NULL.
			String strQuery = 
				"SELECT stlmt.*"
				+ "								, MEMO_.memo memo_txt"
				+ "									, CMN_CD_VAL.cd_val_nm stlmt_mtd_nm"
				+ "									, CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt"
				+ "									, STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid"
				+ "									, STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid"
				+ "									, STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid"
				+ " 								, STORE_POS.pos_nm pos_nm"
				+ "									, USR_.usr_nm usr_nm"
				+ " 					, (select "
				+ " 							sum(odr.pdt_amt * odr.pdt_cnt)"
				+ " 									from odr"
				+ " 									left join pdt on (odr.pdt_uid = pdt.pdt_uid)"
				+ " 								where odr.sale_uid = stlmt.sale_uid"
				+ "      							 					and pdt.pdt_tp = 2 ) as game_product_amt"
				+ " 					, (select"
				+ " 							sum(odr.pdt_amt * odr.pdt_cnt)"
				+ " 									from odr left join pdt on (odr.pdt_uid = pdt.pdt_uid)"
				+ " 								where odr.sale_uid = stlmt.sale_uid"
				+ "										    	and pdt.pdt_tp = 0 ) as etc_product_amt"
				+ "            				 FROM stlmt"
				+ "									 LEFT OUTER JOIN memo MEMO_"
				+ "									 ON (stlmt.memo_cd = MEMO_.memo_cd"
				+ "									 AND MEMO_.memo_tp_uid = 5)"
				+ "									 LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL"
				+ "									 ON (CMN_CD_VAL.cd_id = 'STLMT_MTD'"
				+ "									 AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id)"
				+ "									 LEFT OUTER JOIN stlmt STLMT_OCB"
				+ "										 ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid"
				+ "										 AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE')"
				+ "										 AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9'))"
				+ "									 LEFT OUTER JOIN stlmt STLMT_PNT"
				+ "										 ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid"
				+ "										 AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE')"
				+ "										 AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9'))"
				+ "									 LEFT OUTER JOIN stlmt STLMT_CNCL"
				+ "										 ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid"
				+ "										 AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN')"
				+"                                     AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%')"
				+ "										 AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9'))"
				+ "									 LEFT OUTER JOIN store_pos STORE_POS"
				+ "									 ON (stlmt.pos_uid = STORE_POS.pos_uid)"
				+ "									 LEFT OUTER JOIN sale SALE_"
				+ "									 ON (stlmt.sale_uid = SALE_.sale_uid)"
				+ "						LEFT OUTER JOIN usr USR_"
				+ "							ON (SALE_.usr_uid = USR_.usr_uid)"
				+ "					WHERE stlmt.sale_uid IN ("+in_str_todal_sale_uid+")"
				+ "						 AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')"
				+ "						 ORDER BY stlmt.store_open_ymd DESC					";
				
			
			// The uids bind in array order, and their count always equals the number of
			// placeholders because both come from the same array length. The returned cursor stays
			// open, and the caller must close it.
			cur = db.rawQuery(strQuery, in_str_sale_uid_arr);
			
		}
		
		 return cur;
		
	}
	
}
