/*
 * Builds a one-row summary: the total settlement amount for the latest open day, the number of
 * tables linked to a sale_tbl row with sale_to_ymd '0', and the summed guest count of those sales.
 * The result comes back in a MyShopCursor with the query time. query accepts only a null argument
 * array.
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

public class DbGetStoreCurrentStatus implements DbGetterDuration {


	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		Trace.DebugDB(">> DbGetStoreCurrentStatus::execute()");

		// Even an empty array is refused with DbException; callers must pass null because the SQL
		// binds no parameters.
		if(arrArgs != null) {throw new DbException("arrAgrs is not null", DbError.DB_ERR_CODE_INVALID_REQUEST);}

		return cursorQuery(context, arrArgs);

	}
	
	private MyShopCursor cursorQuery(Context context, String[] arrAgrs) {
		
		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			// The outer aggregate has no GROUP BY, so it yields exactly one row. Its first column
			// sums stlmt_amt over sales whose store_open_ymd equals the largest one in
			// store_daily_sts, with MAX falling back to 0 when that table is empty. The two
			// subquery columns do not depend on this day filter.
			String strSQL =	"SELECT " +
					   "IFNULL(SUM(stlmt_amt), 0), " +
					   "(SELECT COUNT(tbl_uid) FROM store_tbl WHERE tbl_uid IN (SELECT tbl_uid FROM sale_tbl WHERE sale_to_ymd = '0')), " +
					   "(SELECT IFNULL(SUM(sale_cst_cnt), 0) FROM sale WHERE sale_uid IN (SELECT sale_uid FROM sale_tbl WHERE sale_to_ymd = '0')) " +
					   "FROM sale LEFT OUTER JOIN stlmt STLMT_ ON STLMT_.sale_uid = sale.sale_uid " + 
					   "WHERE sale.store_open_ymd = (SELECT IFNULL(MAX(store_open_ymd), 0) FROM store_daily_sts)";
	
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			
			long timeStart = System.currentTimeMillis();
			Cursor cursorTmp = db.rawQuery(strSQL, null);
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}

		return cursor;
	}


}
