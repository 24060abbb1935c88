/*
 * Resets every sale returned by the provider's "get_abnormal_sale_list" getter. It zeroes the
 * sale's amounts and link, sets its status to "1" and stamps the current date and time as its end.
 * One update command per sale is queued, and all of them are sent in a single bulkInsert on
 * DbCommand.CONTENT_URI. The count that call returns, or 0 when no sale was found, is the result.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

public class DbReqUpdateAbnormalSale extends AbstractDbRequestSet {
	public static ArrayList<Uri> getWatchingContentUri(){
		ArrayList<Uri> lstUri = new ArrayList<Uri>();
		lstUri.add(TStlmt.CONTENT_URI);
		return lstUri;
	}

	public DbReqUpdateAbnormalSale(Context context, int requestId, Handler callback) {
		super(context, requestId, callback);
	}

	@Override
	protected int _execute() {
		ContentResolver contentResolver = getContext().getContentResolver();

		ArrayList<DSale> saleList = new ArrayList<DSale>();		
		ArrayList<ContentValues> arrValues = new ArrayList<ContentValues>();		
		
		/** 비정상적인 매출 */
		Cursor cursor = contentResolver.query(DbConst.GETTER_URI, null, "get_abnormal_sale_list", null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DSale sale = InDSale.createInstanceWithoutJoin(cursor);
					// Rows for which the factory yields null are dropped, so they get no update.
					if (sale != null) {
						saleList.add(sale);
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		// A single clock reading is shared by every sale in the batch.
		Calendar cal = TimeDate.getCurCalendar();
		
		for (DSale sale : saleList) {
			ContentValues values = new ContentValues();
			values.put("command", "update");
			values.put("table_name", "sale");
			values.put("where", "sale_uid = "+sale.getSaleUid());
			values.put("sale_to_ymd", DbUtils.makeDbDataYMD(cal));
			values.put("sale_to_hms", DbUtils.makeDbDataHMS(cal));
			// Unlike the theme repair, the amounts are not rebuilt from settlements; they are
			// simply cleared to 0.
			values.put("sale_amt", 0);
			values.put("sply_amt", 0);
			values.put("vat_amt", 0);
			values.put("tip_amt", 0);
			// Clearing lnk_sale_uid to 0 drops any link this sale had to another sale.
			values.put("lnk_sale_uid", 0);
			values.put("sale_sts", "1");
			
			arrValues.add(values);
	    	
		}
		
		// The list is empty only when the getter returned no usable rows.
		int cntUpdated = 0;
		if(!arrValues.isEmpty()) {
			ContentValues[] objArray = new ContentValues[arrValues.size()];
			objArray = arrValues.toArray(objArray);
			cntUpdated = contentResolver.bulkInsert(DbCommand.CONTENT_URI, objArray);
		}

		return cntUpdated;
	}
}
