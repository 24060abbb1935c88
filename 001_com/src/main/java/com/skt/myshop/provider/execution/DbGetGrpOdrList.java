/*
 * Fetches the orders placed on any of the given table uids whose sale is still open, meaning
 * sale_to_ymd is '0'. Each order comes with its user name, memo text, product, set product, table
 * name, product type and standard abbreviation. query throws DbException on a null or empty array;
 * otherwise cursorQuery builds an IN list from the uids and runs one joined query. The result is
 * null without an open helper. Otherwise the cursor is wrapped with the rawQuery time in
 * milliseconds.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 그룹 테이블의 판매에 해당하는 판매가 종료되지 않은 입력받은 주문을 가져오는 쿼리<br/>
 */
public class DbGetGrpOdrList implements DbGetterDuration {

	public DbGetGrpOdrList() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {

		if(arrArgs == null || arrArgs.length <= 0) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, arrArgs);
	}
	
	protected MyShopCursor cursorQuery(Context context, String[] arrGrpTblUid) {
		Trace.DebugDB(">> DbGetGrpOdrList::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			
			// 테이블 uid 는 바인딩 인자로 넘기고, null 은 SQL NULL 로 둔다.
			List<String> bindArgs = new ArrayList<String>();
			// placeholders has one entry per input, so the IN list matches the array length.
			// bindArgs holds only the non-null values, in the same order as the "?" entries. For
			// {"3", null, "7"} the list becomes ?,NULL,? bound to {"3","7"}. A NULL entry never
			// matches a row.
			String[] placeholders = new String[arrGrpTblUid.length];
			for (int i = 0; i < arrGrpTblUid.length; i++) {
				if (arrGrpTblUid[i] == null) {
					placeholders[i] = "NULL";
				} else {
					placeholders[i] = "?";
					bindArgs.add(arrGrpTblUid[i]);
				}
			}
			
			String whereQuery = "WHERE odr.sale_uid IN (SELECT sale_uid FROM sale_tbl WHERE sale_to_ymd = '0') AND odr.tbl_uid IN (" + TextUtils.join(",", placeholders) + ")";
			
			Trace.DebugDB("++ where clauses= " + whereQuery);
			
			StringBuilder sb = new StringBuilder();
			String sql;
			
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			// pdt_nm joins the product name with its standard abbreviation. When the product has
			// no pdt_std row, that concatenation is NULL and IFNULL falls back to the bare name.
			// Every join is LEFT OUTER, so an order keeps its row when a user, memo, product, set
			// or table lookup misses; those columns are then NULL.
			sql = sb.append("SELECT")
					.append(" odr.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, IFNULL(PDT_.pdt_nm")
					.append("||PDT_STD_.pdt_std_abv, PDT_.pdt_nm) pdt_nm, PDT_SET_.pdt_nm")
					.append(" pdt_set_nm, TBL_.tbl_nm tbl_nm, PDT_.pdt_tp")
					.append(" pdt_tp, PDT_STD_.pdt_std_abv std_abv")
					.append(" FROM odr")
					.append(" LEFT OUTER JOIN usr USR_")
					.append(" ON (odr.usr_uid = USR_.usr_uid)")
					.append(" LEFT OUTER JOIN memo MEMO_")
					.append(" ON (odr.memo_cd = MEMO_.memo_cd)")
					.append(" LEFT OUTER JOIN pdt PDT_")
					.append(" ON (odr.pdt_uid = PDT_.pdt_uid)")
					.append(" LEFT OUTER JOIN pdt PDT_SET_")
					.append(" ON (odr.pdt_set_uid = PDT_SET_.pdt_uid)")
					.append(" LEFT OUTER JOIN store_tbl TBL_")
					.append(" ON (odr.tbl_uid = TBL_.tbl_uid)")
					.append(" LEFT OUTER JOIN pdt_std PDT_STD_")
					.append(" ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid)")
					.append(whereQuery)
					.toString();
			
			Cursor cursor = db.rawQuery(sql, bindArgs.toArray(new String[0]));
			
			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		return result;
	}

}
