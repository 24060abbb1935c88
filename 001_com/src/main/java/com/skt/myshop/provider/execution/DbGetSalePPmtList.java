/*
 * Runs one fixed query for sale rows of type 'PPMT' that are still open (sale_to_ymd = '0') and
 * have no positive linked sale, adding user name, memo text and POS name through left joins. query
 * ignores its arguments entirely, and the result comes back wrapped with the elapsed query time,
 * or as null when no open helper exists.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetSalePPmtList implements DbGetterDuration 
{
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) 
	{
		return cursorQuery(context);
	}
	
    protected MyShopCursor cursorQuery(Context context)
    {
        Trace.DebugDB(">> DbGetSalePPmtList::cursorQuery()");

        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor cursor = null;
        if (dbOpenHelper != null) {
        	
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            long StartDuration = System.currentTimeMillis();
            Cursor innerCursor = db.rawQuery("SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm" +
                    " FROM sale" +
                    " LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid)" +
                    " LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd)" +
                    " LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid)" + 
                    " WHERE sale.sale_tp_cd = 'PPMT' AND sale.sale_to_ymd = '0' AND (sale.lnk_sale_uid < 0 OR sale.lnk_sale_uid IS NULL)" +
                    " ORDER BY sale.sale_uid DESC", null);
            
            long EndDuration = System.currentTimeMillis();
            // The duration passed here is the time of the rawQuery call alone.
            cursor = new MyShopCursor(innerCursor, EndDuration - StartDuration);
        }

        return cursor;
    }

}
