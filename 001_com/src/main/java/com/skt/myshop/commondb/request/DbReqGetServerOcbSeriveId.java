/*
 * Reads one string, column 0 of the first row, through the getter "get_server_ocb_service_id". It
 * returns "" when the cursor is null or empty. getWatchingContentUri returns an empty list, so no
 * content URI is tied to this request.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;

import java.util.ArrayList;

public class DbReqGetServerOcbSeriveId extends AbstractDbRequestGet<String> 
{
	static public ArrayList<Uri> getWatchingContentUri()
	{
		return new ArrayList<Uri>();
	}

    public DbReqGetServerOcbSeriveId(Context context, int nReqID,
                                         Handler handler){
        super(context,nReqID,handler);
    }

	@Override
	protected String _execute() {
		String ret = "";

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI, null,"get_server_ocb_service_id",null,null);
        if(cursor != null){
            try {
                // Only the first row's first column is used; any other rows are ignored.
                if(cursor.moveToFirst()){
                    ret = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }

        return ret;
	}

}
