/*
 * Fetches one payment row by stlmt_uid, together with its memo text, method name and comment, POS
 * name, sale user name and the uids of linked OCB-save, point-save and cancel or return payments.
 * query demands exactly one argument and parses it as a long. cursorQuery builds the SQL in a
 * StringBuffer and runs it. It returns a MyShopCursor with the elapsed milliseconds, or null when
 * no open helper is available.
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
 * 결제정보 조회 클래스
 */
public class DbGetStlmt implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// A non-numeric value makes Long.parseLong throw NumberFormatException before any SQL
		// runs.
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	protected MyShopCursor cursorQuery(Context context, long lStlmtUid) {
		Trace.DebugDB(">> DbGetStlmt::cursorQuery()");
		Trace.DebugDB("++ lStlmtUid= " + lStlmtUid);
		
		MyShopCursor myShopCursor = null;
		MyShopDbOpenHelper myShopDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		if (myShopDbOpenHelper != null) {
			SQLiteDatabase db = myShopDbOpenHelper.getReadableDatabase();
			long fStartTime = System.currentTimeMillis();
			
			StringBuffer sb = new StringBuffer();
			//stlmt
			sb.append("SELECT stlmt.*, ");
			//memo
			sb.append("MEMO_.memo memo_txt, ");
			//stlmt_mtd
			sb.append("CMN_CD_VAL.cd_val_nm stlmt_mtd_nm, CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt, ");
			//stlmt OCB
			sb.append("STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid, ");
			//stlmt POINT
			sb.append("STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid, ");
			//stlmt Cancel
			sb.append("STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid, ");
			//pos
			sb.append("STORE_POS.pos_nm pos_nm, ");
			//user
			sb.append("USR_.usr_nm usr_nm ");
			//FROM
			sb.append("FROM stlmt ");
			// Every join here is LEFT OUTER, so the payment comes back even when its memo, code
			// entry, POS, sale or user row is absent, and those columns are then null. The
			// date-range search differs: there the code table, POS and sale joins are inner.
			sb.append("LEFT OUTER JOIN memo MEMO_ ON (stlmt.memo_cd = MEMO_.memo_cd AND MEMO_.memo_tp_uid = 5) ");
			sb.append("LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL ON (CMN_CD_VAL.cd_id = 'STLMT_MTD' AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id) ");
			// LIKE without a wildcard acts as an equality test, except that SQLite's LIKE ignores
			// ASCII case.
			sb.append("LEFT OUTER JOIN stlmt STLMT_OCB ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE') AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9')) ");
			sb.append("LEFT OUTER JOIN stlmt STLMT_PNT ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE') AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9')) ");
			// A cancel link is a child whose method code ends in CNCL or RTN and contains no SAVE.
			// For example, OCB_SAVE_CNCL is excluded because it contains SAVE. Only children with
			// status null or '9' count.
			sb.append("LEFT OUTER JOIN stlmt STLMT_CNCL ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN') AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%') AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9')) ");
			sb.append("LEFT OUTER JOIN store_pos STORE_POS ON (stlmt.pos_uid = STORE_POS.pos_uid) ");
			sb.append("LEFT OUTER JOIN sale SALE_ ON (stlmt.sale_uid = SALE_.sale_uid) ");
			sb.append("LEFT OUTER JOIN usr USR_ ON (SALE_.usr_uid = USR_.usr_uid) ");
			// The uid is appended as a number. A uid with no matching row gives an empty cursor,
			// not null.
			sb.append("WHERE stlmt.stlmt_uid = " + lStlmtUid);
			
			Cursor cursor = db.rawQuery(sb.toString(), null);
			long fEndTime = System.currentTimeMillis();
			long lDuration = fEndTime - fStartTime;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}
		
		return myShopCursor;
	}
}
