/*
 * Thin wrappers over the table-version database requests: the readers fetch all versions or only
 * those for the given table uids, and the writer sends one set request per table, in array order.
 */
package com.skt.jerry.assist.util;

import android.content.Context;

import com.skt.myshop.commondb.request.DbReqGetTblVer;
import com.skt.myshop.commondb.request.DbReqSetTblVer;
import com.skt.myshop.commondb.response.DTableVer;

import java.util.ArrayList;

public class TblVerUtil {	
	public static ArrayList<DTableVer> getAllTableVersion(Context context) {
		DbReqGetTblVer req = new DbReqGetTblVer(context, 0, null, null);
		return req.execute();
	}
	
	public static ArrayList<DTableVer> getTableVersion(Context context, long[] TableUids) {
		DbReqGetTblVer req = new DbReqGetTblVer(context, 0, TableUids, null);
		return req.execute();
	}
	
	public static long increaseTableVersion(Context context, DTableVer[] TableInfos) {
		long ret = 0;		
		
		if(TableInfos != null) {			
			for(DTableVer tblInfo : TableInfos) {
				DbReqSetTblVer req = new DbReqSetTblVer(context, 0, tblInfo.getTableUid(), tblInfo.getTableVer(), null);
				ret = req.execute();
				// A result of 0 or less stops the loop and returns 0; a null or empty array also
				// returns 0, otherwise the last request's result is returned.
				if(ret <= 0) {
					ret = 0;
					break;
				}
			}			
		}
		
		return ret;
	}
}
