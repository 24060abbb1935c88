/*
 * Builds the day's cancellation list. Odr rows that reverse an earlier order are grouped per
 * receipt, product and original order time, then joined to their store table and area for display.
 * query rejects only a null array and passes it unchanged to cursorQuery, whose SQL has a single
 * placeholder for the store open date. Results come back with the highest sale_uid first, wrapped
 * with the elapsed query time.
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
 * 일별 회계 취소내역 가져오기.
 * @category 일별 회계 취소내역
 */
public class DbGetOdrCnclListByStoreOpenYmd implements DbGetterDuration {

	public DbGetOdrCnclListByStoreOpenYmd() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Only null is rejected here; the first element is bound to odr.store_open_ymd.
		if (arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		// 다음 단계 호출.
		return cursorQuery(context, arrArgs);
	}

	protected MyShopCursor cursorQuery(Context context, String[] arrArgs) {
		Trace.DebugDB(">> DbGetOdrCnclListByStoreOpenYmd::cursorQuery()");
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;
        
        if (dbHelper != null) {
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
        	
        	// A cancel row is one with lnk_odr_uid above zero and a negative pdt_cnt that is
        	// neither a set nor an option child (both uids are -1). Because sale.sale_amt > -1
        	// sits in WHERE, orders without a sale row drop out despite the LEFT join. cncl_dttm
        	// is the cancel row's own time, and odr_dttm is the linked original's time. Two
        	// cancels of the same product against one original merge, e.g. pdt_cnt -1 and -2 give
        	// -3. The INNER JOIN on store_tbl drops cancels whose table is unknown, while part_nm
        	// may be null.
        	String strRawQuery = "SELECT store_part.part_nm, store_tbl.tbl_nm" +
        			", sale_odr.rcpt_num, sale_odr.store_open_ymd, sale_odr.sale_uid" +
        			", sale_odr.pdt_nm, sale_odr.odr_dttm, sale_odr.cncl_dttm" +
        			", sale_odr.pdt_cnt, sale_odr.cncl_amt" +
        			" FROM store_tbl" +
        			" LEFT OUTER JOIN store_part ON (store_tbl.store_part_uid = store_part.store_part_uid)" +
        			" INNER JOIN (" +
        			  "SELECT sale.rcpt_num, odr.store_open_ymd AS store_open_ymd, odr.sale_uid AS sale_uid" +
        			  ", odr.tbl_uid AS tbl_uid, pdt.pdt_nm AS pdt_nm" +
        			  ", odr_.odr_dttm AS odr_dttm, odr.odr_dttm AS cncl_dttm, SUM(odr.pdt_cnt) AS pdt_cnt" +
        			  ", SUM(odr.sply_amt+odr.vat_amt+odr.tip_amt-odr.dc_amt) AS cncl_amt" +
        			  " FROM odr" +
        			  " LEFT OUTER JOIN sale ON (odr.sale_uid = sale.sale_uid)" +
        			  " LEFT OUTER JOIN odr odr_ ON (odr.lnk_odr_uid = odr_.odr_uid)" +
        			  " LEFT OUTER JOIN pdt ON (odr.pdt_uid = pdt.pdt_uid)" +
        			  " WHERE odr.store_open_ymd = ?" +
        			  " AND sale.sale_amt > -1" +
        			  " AND odr.lnk_odr_uid > 0" +
        			  " AND odr.pdt_cnt < 0" +
        			  " AND odr.set_odr_uid = -1" +
        			  " AND odr.optn_odr_uid = -1" +
        			  " GROUP BY sale.rcpt_num, odr.pdt_uid, odr_.odr_dttm" +
        			  ") AS sale_odr ON (store_tbl.tbl_uid = sale_odr.tbl_uid)" +
        			" ORDER BY sale_odr.sale_uid DESC";

    		long lltime_BeforeStart = System.currentTimeMillis();
    		cursor = db.rawQuery(
	    				strRawQuery,
	    				arrArgs
	    	            );
    		
    		long lltime_BeforeEnd = System.currentTimeMillis();
    		long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
    		lExeTm = lltime_diff;
    		
    		myShopCursor = new MyShopCursor(cursor, lExeTm);
        }
         
        
        return myShopCursor;
	}
}
