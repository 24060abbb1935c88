/*
 * Saves customer visit records into cst_visit_info as inserts or updates. _execute first loads
 * every existing record through the getter. For each given customer it then queues an update keyed
 * by cst_uid when a record with the same user uid exists, or an insert otherwise. The phone number
 * is encrypted with StringEncoder before it is stored. All commands go in one bulkInsert, and its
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
import com.skt.myshop.commondb.response.DCustomerVisitInfo;
import com.skt.myshop.commonsys.util.StringEncoder;

import java.util.ArrayList;

public class DbReqSetCustomerVisitInfo extends AbstractDbRequestSet 
{
	/**
	 * Holds the customers to save; the first constructor keeps the caller's list by reference.
	 */
	private ArrayList<DCustomerVisitInfo> m_VisitInfo;
	public DbReqSetCustomerVisitInfo(Context context, int reqId, ArrayList<DCustomerVisitInfo> usrList, Handler handler)
	{
		super(context, reqId, handler);
		m_VisitInfo = usrList;
	}
	
	public DbReqSetCustomerVisitInfo(Context context, int reqId, DCustomerVisitInfo usr, Handler handler)
	{
		super(context, reqId, handler);
		
		// The field is always null at this point, so a new one-element list is built.
		if(m_VisitInfo == null)
			m_VisitInfo = new ArrayList<DCustomerVisitInfo>();
		m_VisitInfo.add(usr);
	}
	@Override
	protected int _execute() 
	{
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		
		ContentResolver cr = getContext().getContentResolver();
		
		ArrayList<DCustomerVisitInfo> existList = new ArrayList<DCustomerVisitInfo>();
		
		Cursor cursor = null;
		
		try
		{
			cursor = cr.query(DbConst.GETTER_URI, null, "get_customer_visit_info", null, null);
			if (cursor != null)
			{
				while (cursor.moveToNext()) 
				{
					DCustomerVisitInfo inDCustomerVisitInfo = InDCustomerVisitInfo.createInstance(cursor);	
					existList.add(inDCustomerVisitInfo);
				}
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		
		for (DCustomerVisitInfo usr: m_VisitInfo)
		{
			boolean isExistInfo = false;		
			// Linear scan of the loaded records, so the cost grows with the product of both list
			// sizes.
			for (DCustomerVisitInfo dbexist: existList)
			{
				if (dbexist.getUsrUid() == usr.getUsrUid())
				{
					isExistInfo = true;
					break;
				}
			}
			ContentValues values = new ContentValues();
			
			values.put("cst_uid"			,usr.getUsrUid());
			values.put("cst_name"			,usr.getCustomerName());
			values.put("cst_phn" 			,StringEncoder.encrypt(usr.getCustomerPhn()));
			values.put("cst_grade"			,usr.getCustomerGrade());
			values.put("cst_visit_date"		,usr.getLastVisitDate());
			values.put("cst_visit_time"		,usr.getLastVisitTime());
			values.put("cst_last_stlmt"		,usr.getLastStlmtAmt());
			values.put("cst_tag"			,usr.getCustomerTag());


			if (isExistInfo) {
				values.put("command", "update");
				values.put("where", "cst_uid = " + usr.getUsrUid());

			} else {
				values.put("command", "insert");
			}
			values.put("table_name", "cst_visit_info");
			dbCommands.add(values);
		}
		
		
		int nCount = 0;
		
		if (!dbCommands.isEmpty())
		{
			// toArray allocates a new array of the right size when the list has more than one
			// element, so starting with size 1 is enough.
			ContentValues[] arrValues = new ContentValues[1];
			arrValues = dbCommands.toArray(arrValues);
			nCount = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}
		
		return nCount;		
	}
}
