/*
 * Returns the sale_uid of every still-open sale (sale_to_ymd '0') whose table belongs to a given
 * table group number. query demands exactly one argument and throws DbException otherwise. It then
 * parses the argument as an int. cursorQuery binds that number into a subquery on store_tbl. A
 * missing open helper gives null; otherwise the cursor carries the rawQuery time in milliseconds.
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
 * 그룹 테이블의 판매 가져오기<br/>
 * <li>판매가 종료되지 않은 판매만 가져온다.
 */
public class DbGetGrpSaleTbl implements DbGetterDuration {

	public DbGetGrpSaleTbl() {
	}

	/**
	 * @param arrArgs 그룹테이블번호
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {

		// 파라미터는 하나이다.
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		// Integer.parseInt accepts only decimal int text such as "2". Text like "2.0", empty text,
		// or a value beyond the int range throws NumberFormatException before the database is
		// touched.
		return cursorQuery(context, Integer.parseInt(arrArgs[0]));
		
	}
	
	protected MyShopCursor cursorQuery(Context context, int storeTblGrpNum) {
		Trace.DebugDB(">> DbGetGrpSaleTbl::cursorQuery()");
		Trace.DebugDB("++ storeTblGrpNum= " + storeTblGrpNum);
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			String sql;
			
			String tableName = "store_tbl";
			String tableNameSaleTbl = "sale_tbl";
			sql = sb.append("SELECT ")
					.append(tableNameSaleTbl).append(".").append("sale_uid")
					.append(" FROM ").append(tableNameSaleTbl)
					.append(" WHERE ").append(tableNameSaleTbl).append(".").append("sale_to_ymd").append(" = '0'")
					.append(" AND ").append(tableNameSaleTbl).append(".").append("tbl_uid")
					.append(" IN (SELECT ")
					.append("tbl_uid")
					.append(" FROM ").append(tableName)
					.append(" WHERE ").append("tbl_grp_num").append(" = ?)")
					.toString();
			
			// The int is widened to long only to turn it into text. For group 2 the bound string
			// is "2", compared with tbl_grp_num through the single ? in the subquery.
			String[] whereArgs = new String[] {Long.toString(storeTblGrpNum)};
			Cursor cursor = db.rawQuery(sql, whereArgs);
			
			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		return result;
	}

}
