/*
 * Reads every store_tbl row with its position, status and the sale currently attached to it, and
 * returns the rows in a MyShopCursor that also carries how long rawQuery took. query ignores its
 * arguments and passes straight to cursorQuery. cursorQuery returns null when
 * MyShopDbOpenHelper.getInstance gives no helper.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetStoreAllTblList implements DbGetterDuration {
	
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		Trace.DebugDB(">> DbGetStoreAllTblList::query()");

		return cursorQuery(context);
	}
	
	
	private MyShopCursor cursorQuery(Context context) {
		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

			// The LEFT OUTER JOINs keep every store_tbl row. A table with no sale_tbl row whose
			// sale_to_ymd is '0' gets nulls in the sale and user columns. A table linked to two
			// such rows appears twice.
			String strQuery = "SELECT store_tbl.pos_uid pos_uid, store_tbl.tbl_uid tbl_uid, "
					+ "store_tbl.store_part_uid store_part_uid, store_tbl.tbl_nm tbl_nm, "
					+ "store_tbl.tbl_capa tbl_capa, store_tbl.tbl_sts_cd tbl_sts_cd, "
					+ "store_tbl.tbl_grp_num tbl_grp_num, store_tbl.frm_pnt_x frm_pnt_x, "
					+ "store_tbl.frm_pnt_y frm_pnt_y, store_tbl.to_pnt_x to_pnt_x, "
					+ "store_tbl.to_pnt_y to_pnt_y, store_tbl.use_yn use_yn, "
					+ "SALE_.sale_uid sale_uid, SALE_.sale_cst_cnt sale_cst_cnt, "
					+ "SALE_USR_.usr_uid sale_usr_uid, SALE_USR_.usr_nm sale_usr_nm, "
					+ "SALE_.cst_memo sale_cst_memo, SALE_.sale_amt sale_amt, "
					+ "SALE_TBL_.use_from_ymd use_from_ymd, SALE_TBL_.sale_from_hms use_from_hms "
					+ "FROM store_tbl "
					+ "LEFT OUTER JOIN sale_tbl SALE_TBL_ ON (SALE_TBL_.tbl_uid = store_tbl.tbl_uid AND SALE_TBL_.sale_to_ymd = '0') "
					+ "LEFT OUTER JOIN sale SALE_ ON (SALE_.sale_uid = SALE_TBL_.sale_uid) "
					+ "LEFT OUTER JOIN usr SALE_USR_ ON (SALE_USR_.usr_uid = SALE_.usr_uid)";
			
			// The elapsed value covers only the rawQuery call; for example, a start of 1000 and an
			// end of 1004 give 4.
			long timeStart = System.currentTimeMillis();
			Cursor cursorTmp = db.rawQuery(strQuery, null);
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);			
		}

		return cursor;
	}

}
