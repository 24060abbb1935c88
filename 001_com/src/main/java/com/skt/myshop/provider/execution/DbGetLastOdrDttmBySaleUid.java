/*
 * Returns the odr_dttm of the order with the highest odr_uid among the orders of the given sale
 * uids. query returns null for a null or empty array instead of throwing. cursorQuery builds an IN
 * list from the uids inside a MAX subquery. It also returns null without an open helper; otherwise
 * it returns the cursor with the rawQuery time in milliseconds.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 마지막 주문일시 가져오기
 * <li>인자로 들어온 판매들의 주문 중 가장 마지막 주문의 주문일시를 가져온다.
 */
public class DbGetLastOdrDttmBySaleUid implements DbGetterDuration {

	public DbGetLastOdrDttmBySaleUid() {}
	/**
	 * @param arrArgs 판매 uid 목록
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if(arrArgs != null && arrArgs.length > 0) {
			return cursorQuery(context, arrArgs);
		}
		
		return null;
		
	}
	
	
	private MyShopCursor cursorQuery(Context context, String[] arrArgs) {
		Trace.DebugDB(">> DbGetOdrList::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			
			// 판매 uid 는 바인딩 인자로 넘기고, null 은 SQL NULL 로 둔다.
			List<String> bindArgs = new ArrayList<String>();
			// For {"10", null}, placeholders become ?,NULL and only "10" is bound. The NULL entry
			// matches no sale.
			String[] placeholders = new String[arrArgs.length];
			for (int i = 0; i < arrArgs.length; i++) {
				if (arrArgs[i] == null) {
					placeholders[i] = "NULL";
				} else {
					placeholders[i] = "?";
					bindArgs.add(arrArgs[i]);
				}
			}
			
			String wherequery = " WHERE odr_uid = ";
			
			// The latest order is chosen by the largest odr_uid, not by odr_dttm. When none of the
			// sales has orders, MAX yields NULL and the cursor is empty.
			wherequery += "(SELECT MAX(odr_uid) FROM odr WHERE sale_uid IN (" + TextUtils.join(",", placeholders) + "))";
			
			Trace.DebugDB("++ where clauses= " + wherequery);
			
			StringBuilder sb = new StringBuilder();
			String sql;
			
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			
			sql = sb.append("SELECT ").append("odr_dttm")
					.append(" FROM ").append("odr")
					.append(wherequery)
					.toString();

			Cursor cursor = db.rawQuery(sql, bindArgs.toArray(new String[0]));
			
			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		return result;
	}
}
