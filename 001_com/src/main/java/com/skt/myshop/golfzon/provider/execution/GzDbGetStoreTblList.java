/*
 * Lists the tables of one store part together with the sale currently open on each table, if any.
 * query requires exactly one argument, parses it as a long and rejects values of 0 or less before
 * cursorQuery runs the join. Each row carries table layout fields, the open sale's uid, customer
 * count, memo and amount, the sale's user, and the table-use start date and time.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class GzDbGetStoreTblList implements DbGetter {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		Trace.DebugDB(">> DbGetStoreTblList::query()");
		
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrArgs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		// A non-numeric argument makes Long.parseLong throw NumberFormatException before the range
		// check is reached.
		long lStorePartUid = Long.parseLong(arrArgs[0]);
		
		Trace.DebugDB("++ lStorePartUid= " + lStorePartUid);
		if(lStorePartUid <= 0) {
			throw new DbException("store_part_uid is not valid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, lStorePartUid);
	}
	
	private Cursor cursorQuery(Context context, long lStorePartUid) {
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		
		SQLiteDatabase db = dbh.getReadableDatabase();
		// Only sale_tbl rows with sale_to_ymd '0' join, so a table with no open use still appears
		// with null sale columns. A table with two such rows appears twice. Tables marked use_yn
		// 'D' are excluded, and use_from_hms is taken from sale_from_hms.
		String strQuery = "SELECT store_tbl.pos_uid pos_uid, store_tbl.tbl_uid tbl_uid, store_tbl.store_part_uid store_part_uid, store_tbl.tbl_nm tbl_nm, store_tbl.tbl_capa tbl_capa,"
				+ " store_tbl.tbl_sts_cd tbl_sts_cd, store_tbl.tbl_grp_num tbl_grp_num, store_tbl.frm_pnt_x frm_pnt_x, store_tbl.frm_pnt_y frm_pnt_y,"
				+ " store_tbl.to_pnt_x to_pnt_x, store_tbl.to_pnt_y to_pnt_y, store_tbl.use_yn use_yn, store_tbl.lnk_svc_rsv lnk_svc_rsv,"
				+ " SALE_.sale_uid sale_uid, SALE_.sale_cst_cnt sale_cst_cnt, SALE_USR_.usr_uid sale_usr_uid, SALE_USR_.usr_nm sale_usr_nm, SALE_.cst_memo sale_cst_memo, SALE_.sale_amt sale_amt,"
				+ " SALE_TBL_.use_from_ymd use_from_ymd, SALE_TBL_.sale_from_hms use_from_hms"
				+ " FROM store_tbl"
				+ " LEFT OUTER JOIN sale_tbl SALE_TBL_ ON (SALE_TBL_.tbl_uid = store_tbl.tbl_uid AND SALE_TBL_.sale_to_ymd = '0')"
				+ " LEFT OUTER JOIN sale SALE_ ON (SALE_.sale_uid = SALE_TBL_.sale_uid)"
				+ " LEFT OUTER JOIN usr SALE_USR_ ON (SALE_USR_.usr_uid = SALE_.usr_uid)"
				+ " WHERE store_part_uid = ? AND store_tbl.use_yn != 'D'";
		
		// The validated uid is turned back into a string for binding. The caller must close the
		// returned cursor.
		return db.rawQuery(strQuery, new String[] { Long.toString(lStorePartUid) });
	}
}
