/*
 * Renames one store_part row and sets its use flag by sending one "update" command through
 * bulkInsert to DbCommand.CONTENT_URI. A name that DbUtils.isValidVarTypeLen rejects for 30 does
 * not throw; _execute then returns -1 without touching the database.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

//==================================================
// 초기구성 매장 부문 수정 요청
//==================================================
public class DbReqSetStorePartInitUpd extends AbstractDbRequestSet {

	private long	m_lStorePartUid;
	private String	m_strPartNm;
	/**
	 * Stored as a boolean and turned into the column text by DbUtils.getDbBoolStr only when the
	 * command is built.
	 */
	private boolean	m_isUseYn;
	
	private boolean isArgumentException = false;
	
	public DbReqSetStorePartInitUpd(Context context, int nReqId, long store_part_uid, String part_nm, 
			boolean use_yn, Handler hdler) {
		super(context, nReqId, hdler);			
		// argument validation check
		if (!DbUtils.isValidVarTypeLen(part_nm, 30)) {			// part_nm - varchar(30)
			isArgumentException = true;
		}
		m_lStorePartUid	= store_part_uid;
		m_strPartNm		= part_nm;
		m_isUseYn		= use_yn;
	}
	
	@Override
	protected int _execute() {
		
		if(isArgumentException) {
			return -1;
		}		
		int	nResult = 0;
		ContentResolver				resolver	= getContext().getContentResolver();
		ArrayList<ContentValues>	dbCommands	= new ArrayList<ContentValues>();
		
		ContentValues values = new ContentValues();
		values.put("command", "update");
		values.put("table_name", "store_part");
		// Only the row whose store_part_uid equals the uid given to the constructor is targeted;
		// the where text carries the long as a numeric literal.
		values.put("where", "store_part_uid = " + m_lStorePartUid);
		values.put("part_nm", m_strPartNm);
		values.put("use_yn", DbUtils.getDbBoolStr(m_isUseYn));
		dbCommands.add(values);

        // The list holds exactly one command here, so bulkInsert always runs and its count is
        // returned.
        if (dbCommands.isEmpty() == false) {
            ContentValues[] array = new ContentValues[dbCommands.size()];
            ContentValues[] valueArray = dbCommands.toArray(array);
            nResult = resolver.bulkInsert(DbCommand.CONTENT_URI, valueArray);
        }
		return nResult;
	}
}
