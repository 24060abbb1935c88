/*
 * Lists every store part returned by the getter URI's named query, converting each cursor row into
 * a part object in cursor order. The watched-URI list holds only the store part content URI.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStorePart;
import com.skt.myshop.commondb.response.DStorePart;

import java.util.ArrayList;

public class DbReqGetStorePartList  extends AbstractDbRequestGet<ArrayList<DStorePart>>
{
	public static ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();		
		ret.add(TStorePart.CONTENT_URI);
		return ret;
	}
	
	public DbReqGetStorePartList(Context context,int reqId,Handler handler) 
	{
		super(context, reqId, handler);
	}

	@Override
	protected ArrayList<DStorePart> _execute()
	{
		// Created before the query, so the caller gets an empty list, not null, when the cursor is
		// null or has no rows.
		ArrayList<DStorePart> ret = new ArrayList<DStorePart>();
		ContentResolver cr = getContext().getContentResolver();				
		Cursor cursor = cr.query(DbConst.GETTER_URI,null,"get_store_part_list",null,null);
		if(cursor != null)
		{
            try
            {
                // The cursor starts before the first row, so the first moveToNext lands on row 0
                // and the loop stops after the last row.
                while (cursor.moveToNext())
                {
                    ret.add(InDStorePart.createInstance(cursor));                    
                }
            }
            finally
            {
                cursor.close();
            }
        }
		return ret;
	}

}
