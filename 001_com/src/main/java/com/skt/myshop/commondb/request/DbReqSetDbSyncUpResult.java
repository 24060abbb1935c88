/*
 * Records the result of an upload sync. Rows of db_sync_up_his marked in_sync_yn 'Y' are deleted
 * and rows marked 'X' are set to 'Z', both in one bulkInsert batch whose count is returned.
 * Afterwards a line marking server success or failure is appended to upsync.log in external
 * storage.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DbReqSetDbSyncUpResult extends AbstractDbRequestSet
{
	 /**
	  * Chooses which marker line is written to the log.
	  */
	 boolean m_isSuccess;
	
	public DbReqSetDbSyncUpResult(Context context, int reqId, boolean isSuccess, Handler handler)
	{
		super(context, reqId, handler);
		m_isSuccess = isSuccess;
	}
	@Override
	protected int _execute()
	{
		int nCount = 0;
		ContentResolver cr = getContext().getContentResolver();
		
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		
		ContentValues valuesDelete = new ContentValues();
		valuesDelete.put("command", "delete");
		valuesDelete.put("table_name", "db_sync_up_his");
		// Queued before the update, so the delete comes first in the batch.
		valuesDelete.put("where", "db_sync_up_his.in_sync_yn = 'Y'");
		dbCommands.add(valuesDelete);
		
		ContentValues values = new ContentValues();
		values.put("command", "update");
		values.put("table_name", "db_sync_up_his");
		values.put("where", "db_sync_up_his.in_sync_yn = 'X'");
		values.put("in_sync_yn",  "Z");
		dbCommands.add(values);
		
		if (!dbCommands.isEmpty())
		{
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			arrValues = dbCommands.toArray(arrValues);
			nCount = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}
		
		// The log is written after the database batch, and any IOException is only printed, so a
		// log failure does not change the returned count.
		File fileDst = new File(Environment.getExternalStorageDirectory().getPath() + "/upsync.log");
		
		FileInputStream fin = null;
		FileOutputStream fout = null;
		
		int fileSize = 0;
		
		try
		{
			// Opened in append mode, so earlier entries are kept.
			fout = new FileOutputStream(fileDst, true);
			if(m_isSuccess)
				fout.write("\n===============SERVER OK !!================\n".getBytes());
			else
				fout.write("\n===============SERVER FAIL !!================\n".getBytes());
			
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(fileSize > 0)
			{
				try
				{
					fin.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			
			// Checked against null because the stream stays null when opening it fails.
			if(fout != null)
			{
				try
				{
					fout.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return nCount;
	}

}
