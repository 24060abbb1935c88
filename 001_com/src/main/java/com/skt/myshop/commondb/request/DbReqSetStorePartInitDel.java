/*
 * Deletes a store part and every store_tbl row with the same store_part_uid, as two delete
 * commands sent together in one bulkInsert to DbCommand.CONTENT_URI. The uid is not checked, and
 * the result is the count returned by the provider.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;

import java.util.ArrayList;

//==================================================
// 초기구성 매장 부문 삭제 요청 
//==================================================
public class DbReqSetStorePartInitDel extends AbstractDbRequestSet {

	private long	m_lStorePartUid;
	
	public DbReqSetStorePartInitDel(Context context, int nReqId, long store_part_uid, Handler hdler) {
		super(context, nReqId, hdler);			
		m_lStorePartUid	= store_part_uid;		
	}
	
	@Override
	protected int _execute() {

		ArrayList<ContentValues>	dbCommands = new ArrayList<ContentValues>();
		ContentResolver				resolver	= getContext().getContentResolver();
		
		// 매장부문정보 삭제		
		ContentValues valuesPart = new ContentValues();
		valuesPart.put("command", "delete");
		valuesPart.put("table_name", "store_part");
		// The where clause concatenates a long, so the condition always compares against a numeric
		// literal such as "store_part_uid = 12".
		valuesPart.put("where", "store_part_uid = " + m_lStorePartUid);		
		dbCommands.add(valuesPart);
		// 매장테이블정보 삭제
		ContentValues valuesTbl = new ContentValues();
		// Table rows are removed by their store_part_uid, so every table attached to the part goes
		// together with the part.
		valuesTbl.put("command", "delete");
		valuesTbl.put("table_name", "store_tbl");
		valuesTbl.put("where", "store_part_uid = " + m_lStorePartUid);		
		dbCommands.add(valuesTbl);
		
        int nResult = 0;
        // Always two commands here, so bulkInsert always runs.
        if (dbCommands.isEmpty() == false) {
            ContentValues[] array = new ContentValues[dbCommands.size()];
            ContentValues[] valueArray = dbCommands.toArray(array);
            nResult = resolver.bulkInsert(DbCommand.CONTENT_URI, valueArray);
        }
		
		return nResult;
	}
}
