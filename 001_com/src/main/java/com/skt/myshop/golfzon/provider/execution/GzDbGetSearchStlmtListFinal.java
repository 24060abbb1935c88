/*
 * Fetches settlements for a set of sale uids, using the same joins, filters and ordering as the
 * BySaleUid getter. It drops the product-amount subqueries and returns rows through SELECT
 * DISTINCT. It also puts two extra leading columns, ocb_stlmt_uid and pnt_stlmt_uid, in front;
 * these hold the same values as stlmt_ocb_lnked_uid and stlmt_pnt_lnked_uid.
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

public class GzDbGetSearchStlmtListFinal implements DbGetter {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		// A null array is rejected here; an empty array passes through and yields an empty IN
		// list.
		if(arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}
	
	protected Cursor cursorQuery(Context context, String[] in_str_sale_uid_arr) {
		
		Trace.DebugDB(">> DbGetSearchStlmtListFinal::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		
		Cursor cur = null;
		
		// A null helper skips the query, and the method returns a null cursor.
		if (dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			
			// one bound placeholder per sale uid
			String in_str_todal_sale_uid = TextUtils.join(",", Collections.nCopies(in_str_sale_uid_arr.length, "?"));
			
			// DISTINCT removes a row only when every selected column matches, the linked uids
			// included. A settlement with two different linked point-save rows therefore still
			// comes back twice, while exact duplicates collapse into one.
			String strQuery = 
				"SELECT DISTINCT"
				+ " STLMT_OCB.stlmt_uid ocb_stlmt_uid,"
				+ " STLMT_PNT.stlmt_uid pnt_stlmt_uid,"
				+ " stlmt.*, MEMO_.memo memo_txt,"
				+ " CMN_CD_VAL.cd_val_nm stlmt_mtd_nm,"
				+ " CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt,"
				+ " STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid,"
				+ " STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid,"
				+ " STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid,"
				+ " STORE_POS.pos_nm pos_nm,"
				+ " USR_.usr_nm usr_nm"
				+ " FROM stlmt"
				+ " LEFT OUTER JOIN memo MEMO_"
				+ " ON (stlmt.memo_cd = MEMO_.memo_cd"
				+ " AND MEMO_.memo_tp_uid = 5)"
				+ " LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL"
				+ " ON (CMN_CD_VAL.cd_id = 'STLMT_MTD'"
				+ " AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id)"
				+ " LEFT OUTER JOIN stlmt STLMT_OCB"
				+ " ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid"
				+ " AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE')"
				+ " AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9'))"
				+ " LEFT OUTER JOIN stlmt STLMT_PNT"
				+ " ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid"
				+ " AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE')"
				+ " AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9'))"
				+ " LEFT OUTER JOIN stlmt STLMT_CNCL"
				+ " ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid"
				+ " AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN')"
				+"  AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%')"
				+ " AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9'))"
				+ " LEFT OUTER JOIN store_pos STORE_POS"
				+ " ON (stlmt.pos_uid = STORE_POS.pos_uid)"
				+ " LEFT OUTER JOIN sale SALE_"
				+ " ON (stlmt.sale_uid = SALE_.sale_uid)"
				+ " LEFT OUTER JOIN usr USR_"
				+ " ON (SALE_.usr_uid = USR_.usr_uid)"
				+ " WHERE stlmt.sale_uid IN ("+in_str_todal_sale_uid+")"
				+ " AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')"
				+ " ORDER BY stlmt.store_open_ymd DESC";
			
			// Each sale uid binds to one generated placeholder in order. The caller owns the open
			// cursor and must close it.
			cur = db.rawQuery(strQuery, in_str_sale_uid_arr);
			
		}
		
		 return cur;
		
	}
	
}
