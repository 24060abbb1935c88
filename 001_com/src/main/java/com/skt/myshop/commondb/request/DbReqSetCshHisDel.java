/*
 * Deletes the latest cash-in or cash-out history row of the open store and adjusts the balances of
 * related rows to match. _execute checks that the store is open and reads the newest row for the
 * chosen method code. It refuses unless that row was registered today, then has updateRowsValue
 * queue one balance update per row returned for that registration time, and queues the delete
 * itself after them. All commands go to the command provider in one bulkInsert batch, and its
 * count is returned.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

public class DbReqSetCshHisDel extends AbstractDbRequestSet
{
	/**
	 * Selects the method code: CSH_IN when true, CSH_OUT otherwise.
	 */
	private boolean m_isCashIn;
	
	public DbReqSetCshHisDel(Context context, int reqId, boolean isCashIn, Handler handler)
	{
		super(context, reqId, handler);
		m_isCashIn = isCashIn;
	}
	@Override
	protected int _execute() 
	{
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		ContentResolver cr = getContext().getContentResolver();
		
		if (!DbCommonFunc.isStoreOpenState(cr))
			throw new DbException("store is closed state !!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		
		long lLastCshUid = 0;
		String lastRegDttm = "";
		long alter = 0;
		
		Cursor cursor = null;
		String strMtdCd = m_isCashIn ? "CSH_IN" : "CSH_OUT";
		
		try
		{
			String selArgs[] = new String[1];
			selArgs[0] = strMtdCd;
			cursor = cr.query(DbConst.GETTER_URI, null, "get_csh_his_by_mtdcd",  selArgs, null);
			
			if(cursor != null && cursor.moveToFirst())
			{
				int nIndex = 0;
				
				// Column 0 is the row uid. Column 1, the balance, is skipped, and column 2 is the
				// row's amount, which is later taken back out of the other balances.
				lLastCshUid = cursor.getLong(nIndex++);
				nIndex++;
				alter = cursor.getLong(nIndex++);
				lastRegDttm = cursor.getString(nIndex++);
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		
		// Only a row registered today may be removed; any other date raises an illegal-state
		// DbException before anything is written.
		if (!DbUtils.isTodayCalendar(DbUtils.makeCalendar(lastRegDttm)))
			throw new DbException("Last Cash History is not Today!!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		
		updateRowsValue(dbCommands, cr, lastRegDttm, alter);

		ContentValues valuesUpdate = new ContentValues();
		// The delete is queued after the balance updates, so it is the last command in the batch.
		valuesUpdate.put("command", "delete");
		valuesUpdate.put("table_name", "csh_his");
		valuesUpdate.put("where", "csh_uid = "+lLastCshUid);
		
		dbCommands.add(valuesUpdate);
		
		int nCount = 0;
		
		if (!dbCommands.isEmpty())
		{
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			arrValues = dbCommands.toArray(arrValues);
			nCount = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}
		
		
		return nCount;
	}
	/**
	 * Queues a balance update for every row the getter returns for lastRegDttm, lowering each
	 * balance (column 1) by alter. For example, a row with balance 5000, when the deleted amount
	 * is 1200, is set to 3800. Nothing is queued when the cursor is null or empty.
	 */
	private void updateRowsValue(ArrayList<ContentValues> dbCommands, ContentResolver cr, String lastRegDttm, long alter)
	{
		String[] argsRegDttm = new String[1];
		argsRegDttm[0] = lastRegDttm;

		Cursor cursor = null;
		
		try
		{
			cursor = cr.query(DbConst.GETTER_URI, null, "get_csh_his_by_reg_dttm", argsRegDttm, null);
			
			if(cursor != null)
			{
				while(cursor.moveToNext())
				{
					int nIndex = 0;
					
					long cshUid = cursor.getLong(nIndex++);
					long blc =  cursor.getLong(nIndex++) - alter;
					
					ContentValues valuesUpdate = new ContentValues();
					valuesUpdate.put("command", "update");
					valuesUpdate.put("table_name", "csh_his");
					valuesUpdate.put("where", "csh_uid = "+cshUid);
					valuesUpdate.put("blc", blc);
					
					dbCommands.add(valuesUpdate);
				}
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		
	}
}
