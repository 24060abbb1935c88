/*
 * Lists the deliveries for one store open date that are still unfinished, returning each
 * delivery's sale_uid and the joined sale amount. query checks for exactly one argument, the date.
 * cursorQuery binds that date twice, along with fixed status and type codes, then times the raw
 * query and wraps the cursor.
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
 * 배달 관련 미완료 상태 리스트 정보 확인
 */
public class DbGetNotFinishDlvSaleInfo implements DbGetterDuration {

	public DbGetNotFinishDlvSaleInfo() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// validation check.
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// 변수 추출.
		String strOpenYmd = arrArgs[0];
		
		// 다음 단계 호출.
		return cursorQuery(context, strOpenYmd);
	}

	protected MyShopCursor cursorQuery(Context context, String strOpenYmd) {
		Trace.DebugDB(">> DbGetNotFinishDlvSaleInfo::cursorQuery()");
		Trace.DebugDB("++ strOpenYmd = " + strOpenYmd);
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;
        
        if (dbHelper != null) {
        	// Element order must follow the placeholders in strRawQuery: the outer date, the three
        	// dlv_sts_cd codes, the date again for the subquery, then the sale_tp_cd value.
        	// Reordering or dropping one element shifts every later binding.
        	String[] arrWhereStr = new String[] {strOpenYmd,
        			"DLV01",
        			"DLV02",
        			"DLV03",
        			strOpenYmd,
        			"DLV"
        			};
        	// A delivery on the given date qualifies when its status is DLV01 or DLV02. It also
        	// qualifies when its status is DLV03 and its sale, of type DLV on the same date, still
        	// has sale_to_ymd and sale_to_hms equal to '0'. The LEFT join leaves sale_amt null
        	// when no sale row matches.
        	String strRawQuery = "SELECT dlv.sale_uid, SALE_.sale_amt" +
        			" FROM dlv LEFT OUTER JOIN sale SALE_ ON (dlv.sale_uid = SALE_.sale_uid)" +
        			" WHERE dlv.store_open_ymd = ?" +
        			" AND (dlv.dlv_sts_cd = ?" +
        			  " OR dlv.dlv_sts_cd = ?" +
        			  " OR (dlv.dlv_sts_cd = ?" +
        			    " AND dlv.sale_uid IN (" +
        			      " SELECT sale_uid" +
        			      " FROM sale" +
        			      " WHERE store_open_ymd = ?" +
        			      " AND sale_tp_cd = ?" +
        			      " AND sale_to_ymd = '0'" +
        			      " AND sale_to_hms = '0'" +
        			  " )))";
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		long lltime_BeforeStart = System.currentTimeMillis();
    		cursor = db.rawQuery(
    				strRawQuery,
    				arrWhereStr
    				);
    		
    		long lltime_BeforeEnd = System.currentTimeMillis();
    		long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
    		lExeTm = lltime_diff;
    		
    		myShopCursor = new MyShopCursor(cursor, lExeTm);
        }
        
        return myShopCursor;
	}
}
