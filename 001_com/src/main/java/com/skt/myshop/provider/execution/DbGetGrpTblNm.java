/*
 * Lists, in tbl_uid order, the names of the other tables that share a group with the given table
 * uid. query refuses a null array and passes on its first element. cursorQuery returns null
 * without an open helper. Otherwise it returns the cursor with the rawQuery time in milliseconds.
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
 * 그룹테이블 명칭 가져오기<br/>
 * <li>해당 테이블의 이름은 조회하지 않는다.
 */
public class DbGetGrpTblNm implements DbGetterDuration {

	public DbGetGrpTblNm() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		if(arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, arrArgs[0]);
	}

	protected MyShopCursor cursorQuery(Context context, String tblUid) {
		Trace.DebugDB(">> DbGetGrpTblNm::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			// Both placeholders take the same uid, in order. The first feeds the subquery that
			// looks up the group number, and the second excludes the table itself.
			String[] whereArgs = new String[] {tblUid, tblUid};
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			String sql;
			
			// tbl_grp_num > 0 means a table in group 0 or below yields no rows. An unknown uid
			// makes the subquery NULL, which also yields no rows.
			sql = sb.append("SELECT")
					.append(" ").append("tbl_nm")
					.append(" FROM ").append("store_tbl")
					.append(" WHERE ").append("tbl_grp_num")
					.append(" = (SELECT ").append("tbl_grp_num").append(" from ").append("store_tbl")
					.append(" where ").append("tbl_uid").append(" = ?)")
					.append(" AND ").append("tbl_uid").append(" != ?")
					.append(" AND ").append("tbl_grp_num").append(" > 0")
					.append(" ORDER BY ").append("tbl_uid").append(" ASC")
					.toString();
			
			Cursor cursor = db.rawQuery(sql, whereArgs);

			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		return result;
	}
}
