/*
 * Removes customer visit records in one step. A single delete command for cst_visit_info, with no
 * where entry, is sent to the command provider through bulkInsert.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;

import java.util.ArrayList;

public class DbReqSetCustomerVisitInfoDelete extends AbstractDbRequestIs 
{

	public DbReqSetCustomerVisitInfoDelete(Context context, int reqId, Handler handler) 
{
		super(context, reqId, handler);
	}
	@Override
	protected boolean _execute() 
	{
		ContentResolver cr = getContext().getContentResolver();

		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		
		ContentValues valuesDelete = new ContentValues();
		valuesDelete.put("table_name", "cst_visit_info");
		valuesDelete.put("command", "delete");
		dbCommands.add(valuesDelete);
			
		int nCount = 0;
			
		if (!dbCommands.isEmpty())
		{
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			arrValues = dbCommands.toArray(arrValues);
			nCount = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}
			
		// True only when the provider reports a count above zero; a zero count gives false.
		return nCount >0;
	}

}
