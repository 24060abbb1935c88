/*
 * Lists the users holding the 'STORE_OWNER' authority code. Each row also carries the names of the
 * users who registered and last edited that user, and the store uid from the authority row. query
 * ignores its arguments, and cursorQuery runs fixed SQL without parameters and wraps the cursor
 * with the elapsed milliseconds.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 사업자(주인) 정보
 */
public class DbGetOwnerUsr implements DbGetterDuration {

	public DbGetOwnerUsr() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetUsr::cursorQuery()");
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;
        
        if (dbHelper != null) {
        	// Filtering on a USR_AUTH column in WHERE turns that LEFT join into an effective inner
        	// join. A user with several matching usr_auth rows appears once per row, and ties on
        	// usr_nm are broken by usr_phn.
        	String strWhere = " WHERE USR_AUTH.usr_auth_cd = 'STORE_OWNER'";
        	strWhere += " ORDER BY usr.usr_nm ASC, usr.usr_phn ASC";
        			// REG_USR and EDT_USR are self-joins on usr; their names are null when the
        			// referenced uid has no user row.
        			String strRawQuery = 
        			"SELECT usr.*, REG_USR.usr_nm req_usr_nm" +
        			", EDT_USR.usr_nm edt_usr_nm, USR_AUTH.store_uid store_uid" +
        			", USR_AUTH.usr_auth_cd usr_auth_cd" +
        			" FROM usr" +
        			" LEFT OUTER JOIN usr REG_USR ON (usr.reg_usr_uid = REG_USR.usr_uid)" +
        			" LEFT OUTER JOIN usr EDT_USR ON (usr.edt_usr_uid = EDT_USR.usr_uid)" +
        			" LEFT OUTER JOIN usr_auth USR_AUTH ON (usr.usr_uid = USR_AUTH.usr_uid)" +
        			strWhere;
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
        	long lltime_BeforeStart = System.currentTimeMillis();
        	cursor = db.rawQuery(
        			strRawQuery,
        			null
        			);
        	
        	long lltime_BeforeEnd = System.currentTimeMillis();
        	long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
        	lExeTm = lltime_diff;
        	
        	myShopCursor = new MyShopCursor(cursor, lExeTm);
        }
        
        return myShopCursor;
	}
}
