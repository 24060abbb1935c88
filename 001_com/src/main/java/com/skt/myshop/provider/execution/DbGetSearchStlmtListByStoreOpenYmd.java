/*
 * Looks up payment rows (stlmt) for sales whose store-open date lies in an inclusive range, and
 * only for sales that have at least one payment. query checks the argument array and hands the
 * from and to dates to cursorQuery. cursorQuery runs one SQL statement on the readable database
 * and wraps the cursor, with the elapsed milliseconds, in a MyShopCursor. Each row carries the
 * payment columns plus the method name and comment from the code table, the POS name, the user
 * name, memo text and the uids of linked OCB-save, point-save and cancel or return payments.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 기간검색을 위한 결제정보 조회 클래스
 */
public class DbGetSearchStlmtListByStoreOpenYmd implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Exactly two values are required: index 0 is the start and index 1 the end of the
		// store_open_ymd range. A null array or any other length is rejected before the database
		// is touched.
		if (arrArgs == null || arrArgs.length != 2) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, arrArgs[0], arrArgs[1]);
	}

	/**
	 * Returns null when no open helper instance is obtained. Otherwise it returns the wrapped
	 * cursor.
	 */
	protected MyShopCursor cursorQuery(Context context, String strFromYmd, String strToYmd) {
		Trace.DebugDB(">> DbGetSearchStlmtListByStoreOpenYmd::cursorQuery()");
		MyShopCursor myShopCursor = null;
		// The dates are bound to the two ? marks of the BETWEEN in this order. BETWEEN is
		// inclusive, so equal from and to values select a single day. Both values must use the
		// same format as the stored store_open_ymd.
		String[] selectionArgs = { strFromYmd, strToYmd };
		
		MyShopDbOpenHelper myShopDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		if (myShopDbOpenHelper != null) {
			SQLiteDatabase db = myShopDbOpenHelper.getReadableDatabase();
			long fStartTime = System.currentTimeMillis();
			//결제내역이 있는 날짜에 대해서만 데이터 조회
			String sql = "SELECT s.*, "
					+ " MEMO_.memo memo_txt , "
					+ " cv.cd_val_nm stlmt_mtd_nm , "
					+ " cv.cd_val_cmt stlmt_mtd_cmt, "
					+ " STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid , "
					+ " STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid , "
					+ " STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid , "
					+ " sp.pos_nm pos_nm, "
					+ " u.usr_nm usr_nm "
					+ " FROM stlmt s "
					+ " INNER JOIN cmn_cd_val cv "
					+ " ON( s.stlmt_mtd_cd = cv.cd_val_id "
					+ " AND cv.cd_id = 'STLMT_MTD' ) "
					+ " INNER JOIN store_pos sp ON( s.pos_uid = sp.pos_uid ) INNER JOIN sale sa "
					+ " ON( s.sale_uid = sa.sale_uid ) LEFT OUTER JOIN usr u ON( sa.usr_uid = u.usr_uid ) LEFT OUTER JOIN memo MEMO_ "
					+ " ON ( s.memo_cd = MEMO_.memo_cd "
					+ " AND MEMO_.memo_tp_uid = 5 ) "
					+ " LEFT OUTER JOIN stlmt STLMT_OCB "
					+ " ON ( s.stlmt_uid = STLMT_OCB.lnk_stlmt_uid "
					+ " AND STLMT_OCB.stlmt_mtd_cd ='OCB_SAVE' "
					+ " AND ( STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9')) "
					+ "LEFT OUTER JOIN stlmt STLMT_PNT "
					+ " ON (s.stlmt_uid = STLMT_PNT.lnk_stlmt_uid "
					+ " AND ( STLMT_PNT.stlmt_mtd_cd ='PNT_SAVE' ) AND ( "
					+ " STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9' )) "
					+ "LEFT OUTER JOIN stlmt STLMT_CNCL "
					+ " ON (s.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid "
					+ " AND STLMT_CNCL.stlmt_mtd_cd IN "
					+ " (SELECT cd_val_id "
					+ " FROM cmn_cd_val "
					+ " WHERE cd_id='STLMT_MTD' "
					+ " AND ( cd_val_id LIKE '%CNCL' OR cd_val_id LIKE '%RTN' ) "
					+ " AND ( cd_val_id NOT LIKE '%SAVE%' )) "
					+ " AND ( STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9' )) WHERE s.sale_uid IN "
					+ " (SELECT sale.sale_uid "
					+ " FROM sale "
					+ " WHERE store_open_ymd BETWEEN ? AND ? "
					+ " AND EXISTS "
					+ " (SELECT * "
					+ " FROM stlmt "
					+ " WHERE sale.sale_uid = stlmt.sale_uid "
					+ " )) AND ( s.stlmt_sts_tp IS NULL OR s.stlmt_sts_tp = '9') ";

			
			// The inner joins on the code table, store_pos and sale drop any payment that lacks
			// one of those rows. The left joins keep payments with no memo, user or linked row.
			// Each self-join picks a child payment whose lnk_stlmt_uid points back, with status
			// null or '9'. If several children match, the parent row repeats.
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			long fEndTime = System.currentTimeMillis();
			// The duration covers only the rawQuery call.
			long lDuration = fEndTime - fStartTime;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}
		
		return myShopCursor;
	}
}
