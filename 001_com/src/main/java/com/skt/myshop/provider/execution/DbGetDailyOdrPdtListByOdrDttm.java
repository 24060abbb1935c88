/*
 * Totals order rows per product for settled sales within a time window or on one store open date,
 * and attaches the product's top-level category. Categories come through pdt_ctg_cfg, limited to
 * categories whose fvrt_ctg_yn is 'N', and then through pdt_ctg for the parent. Products whose
 * total count is zero are dropped. The result is ordered by category, then by count and amount.
 * The cursor is returned wrapped with the query duration, or null when no database helper exists.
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

public class DbGetDailyOdrPdtListByOdrDttm implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		if(arrArgs == null) {
			
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}
	
	
	protected MyShopCursor cursorQuery(Context context, String[] arrArgs){
		
		Trace.DebugDB(">> DbGetDailyOdrPdtListByOdrDttm::cursorQuery()");
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor return_cursor = null;
		if(ins != null) {
	
			SQLiteDatabase db = ins.getReadableDatabase();
			long sTime = System.currentTimeMillis();
			
			StringBuilder where_clause = new StringBuilder(); 
			
			where_clause.append("SELECT pdt.pdt_tp AS tp, ");
			where_clause.append("pdt.pdt_nm AS nm, ");
			// Unlike the cancel and service queries, counts here are not negated.
			where_clause.append("SUM(odr.pdt_cnt) AS cnt, ");
			// Child addtn_amt is multiplied by its pdt_cnt, as in the cancel and service queries. For
			// example, 5000*2 plus children 500*2 and 300*2 gives 11600.
			where_clause.append("SUM(CASE WHEN (pdt.pdt_tp = '3' OR pdt.pdt_tp = '1') THEN IFNULL((SELECT SUM(ODR_.addtn_amt*ODR_.pdt_cnt) FROM odr ODR_ WHERE ODR_.set_odr_uid = odr.odr_uid), 0)+(odr.pdt_amt*odr.pdt_cnt) ELSE odr.pdt_amt*odr.pdt_cnt END) AS amt, ");
			// top-level category of the product (its own category when it has no parent)
			where_clause.append("IFNULL(CASE WHEN (PDT_CTG_.prt_pdt_ctg_uid = -1) THEN (PDT_CTG_CFG_.pdt_ctg_uid) ELSE (PDT_CTG_.prt_pdt_ctg_uid) END, -1) AS ctg_uid, ");
			// When no category row joins, prt_pdt_ctg_uid is NULL, so the CASE goes to the ELSE
			// branch and its lookup by NULL finds no row; ctg_nm is then NULL while ctg_uid
			// becomes -1 through IFNULL.
			where_clause.append("CASE WHEN (prt_pdt_ctg_uid = -1) THEN (SELECT pdt_ctg_nm FROM pdt_ctg WHERE pdt_ctg.pdt_ctg_uid = PDT_CTG_CFG_.pdt_ctg_uid) ELSE (SELECT pdt_ctg_nm FROM pdt_ctg WHERE pdt_ctg.pdt_ctg_uid = PDT_CTG_.prt_pdt_ctg_uid) END AS ctg_nm ");

			where_clause.append("FROM odr ");
			where_clause.append("LEFT OUTER JOIN pdt ON(odr.pdt_uid = pdt.pdt_uid) ");
			where_clause.append("LEFT OUTER JOIN sale SALE_ ON(odr.sale_uid = SALE_.sale_uid) ");
			// The subquery condition limits this join to configuration rows whose category has
			// fvrt_ctg_yn 'N', so categories with any other value never supply ctg_uid or ctg_nm.
			where_clause.append("LEFT OUTER JOIN pdt_ctg_cfg PDT_CTG_CFG_ ON(odr.pdt_uid = PDT_CTG_CFG_.pdt_uid AND (SELECT fvrt_ctg_yn FROM pdt_ctg WHERE pdt_ctg_uid = PDT_CTG_CFG_.pdt_ctg_uid) = 'N') ");
			where_clause.append("LEFT OUTER JOIN pdt_ctg PDT_CTG_ ON (PDT_CTG_CFG_.pdt_ctg_uid = PDT_CTG_.pdt_ctg_uid) ");
			// Only top-level orders are grouped; set children reach the totals only through the
			// amount subquery.
			where_clause.append("WHERE odr.set_odr_uid = -1");
			// Two arguments select an odr_dttm range; any other length binds the single
			// store_open_ymd value.
			where_clause.append( (arrArgs.length == 2) ? " AND odr.odr_dttm BETWEEN ? AND ?" : " AND odr.store_open_ymd = ?");
			// An order counts only when its sale has at least one stlmt row with status '9';
			// orders without a matching sale fail this EXISTS test.
			where_clause.append(" AND EXISTS (SELECT stlmt_uid FROM stlmt WHERE SALE_.sale_uid=stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9')");
			where_clause.append(" GROUP BY odr.pdt_uid");
			// Drops products whose counts net to zero, for example +2 and -2 on the same product.
			where_clause.append(" HAVING cnt != 0");
			// Uncategorised products (ctg_uid -1) sort ahead of categorised ones, assuming
			// category uids are not negative.
			where_clause.append(" ORDER BY ctg_uid ASC, cnt DESC, amt DESC");
			
			Cursor cursor = db.rawQuery(where_clause.toString(), arrArgs);
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			
			return_cursor = new MyShopCursor(cursor, duration);
		}

		return return_cursor;
	}

}
