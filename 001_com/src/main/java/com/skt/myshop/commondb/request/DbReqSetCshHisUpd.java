/*
 * Replaces the amount and memo of today's latest cash history row and rebuilds the running balance
 * from there. The sign of the new amount picks CSH_IN or CSH_OUT. A zero amount writes nothing and
 * returns 0, but the store-open check still runs first. The latest row for that code is read, must
 * be dated today, and gets the new amount, memo, code and balance. updateRowsValue then chains the
 * balances of the rows returned for its registration time, and the whole list goes to the command
 * provider in one bulkInsert.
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

public class DbReqSetCshHisUpd extends AbstractDbRequestSet
{
	/**
	 * Signed amount: positive is cash in, negative is cash out, and zero means no change.
	 */
	private long m_lAmt;
	private long m_lMemoUid;
	
	
	public DbReqSetCshHisUpd(Context context, int reqId, long amt, long memoUid,Handler handler)
	{
		super(context, reqId, handler);
		m_lAmt = amt;
		m_lMemoUid = memoUid;
	}

	@Override
	protected int _execute() 
	{
		int nRet = 0;
		
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		ContentResolver cr = getContext().getContentResolver();
		
		if (!DbCommonFunc.isStoreOpenState(cr))
			throw new DbException("store is closed state !!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		
		if(m_lAmt == 0)
			nRet = 0; 
		else
		{
			long lLastCshUid = 0;
			String lastRegDttm = "";
			long lastBlc = 0;
			long lastAmt = 0;
			long curBlc = 0;
			
			Cursor cursor = null;
			
			String strMtdCd= m_lAmt > 0 ? "CSH_IN" : "CSH_OUT";
	
			try
			{
				String[] selArgs = new String[1];
				selArgs[0] = strMtdCd;
				cursor = cr.query(DbConst.GETTER_URI, null, "get_csh_his_by_mtdcd",  selArgs, null);
				if(cursor != null && cursor.moveToFirst() )
				{
					int nIndex = 0;
					
					lLastCshUid = cursor.getLong(nIndex++);
					// Columns 0 to 3 hold uid, balance, amount and registration time.
					lastBlc = cursor.getLong(nIndex++);
					lastAmt = cursor.getLong(nIndex++);
					lastRegDttm = cursor.getString(nIndex++);
				}
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				cursor = null;
			}
			
			if (!DbUtils.isTodayCalendar(DbUtils.makeCalendar(lastRegDttm)))
				throw new DbException("Last Cash History is not Today!!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);
			
			// The old amount is backed out of the old balance and the new one added. A balance of
			// 10000 with old amount 2000 and new amount 3500 gives 11500.
			curBlc = lastBlc - lastAmt + m_lAmt;
	
			ContentValues valuesUpdate = new ContentValues();
			valuesUpdate.put("command", "update");
			valuesUpdate.put("table_name", "csh_his");
			valuesUpdate.put("where", "csh_uid = "+lLastCshUid);
			valuesUpdate.put("memo_uid", m_lMemoUid);
			valuesUpdate.put("amt", m_lAmt);
			valuesUpdate.put("blc",  curBlc);
			valuesUpdate.put("stlmt_mtd_cd",  strMtdCd);
			
			dbCommands.add(valuesUpdate);
			
			// The new balance seeds the chain, so this row's update must stay ahead of the updates
			// for the rows that follow.
			updateRowsValue(dbCommands, cr, lastRegDttm, curBlc);
			
			if (!dbCommands.isEmpty())
			{
				ContentValues[] arrValues = new ContentValues[dbCommands.size()];
				arrValues = dbCommands.toArray(arrValues);
				nRet = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
			}
		}
		
		return nRet;
	}
	
	/**
	 * Starting from alter, adds each returned row's amount (column 2) and stores the running total
	 * as that row's balance, in cursor order. With alter 11500 and amounts 1000 then -400, the
	 * rows get 12500 and 12100. The return value is always 0.
	 */
	private int updateRowsValue(ArrayList<ContentValues> dbCommands, ContentResolver cr, String lastRegDttm, long alter)
	{
		int nRet = 0;

		String[] selArgs = new String[1];
		selArgs[0] = lastRegDttm;
		Cursor cursor = null;
		
		try
		{
		
			cursor = cr.query(DbConst.GETTER_URI, null, "get_csh_his_by_reg_dttm",  selArgs, null);
			if(cursor != null)
			{
				while(cursor.moveToNext())
				{
					alter +=  cursor.getLong(2);
					
					ContentValues valuesUpdate = new ContentValues();
					valuesUpdate.put("command", "update");
					valuesUpdate.put("table_name", "csh_his");
					valuesUpdate.put("where", "csh_uid = "+cursor.getLong(0));
					valuesUpdate.put("blc", alter);
					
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
		
		return nRet;
	}
	
	
}
