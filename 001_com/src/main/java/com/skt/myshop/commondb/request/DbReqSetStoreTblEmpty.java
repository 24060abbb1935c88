/*
 * Closes out the sale on one store table. It looks up that table's settled sale, stamps the sale's
 * end date and time, releases the table's group, records any order discount as a negative
 * settlement row and marks the sale done. Lookups go straight through the content resolver. All
 * writes are collected as command rows and sent in one bulkInsert at the end.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

public class DbReqSetStoreTblEmpty extends AbstractDbRequestSet {

    /**
     * Uid of the store table whose sale is being closed; every query in _execute is keyed from it.
     */
    private long m_lStoreTblUid;

	/**
	 * Rejects a null table or one that is not a database object, because only its uid is kept.
	 */
	public DbReqSetStoreTblEmpty(Context context, int nRequsetId, DStoreTbl storeTbl ,Handler handler) {
		super(context, nRequsetId,handler);
		if (storeTbl == null || !storeTbl.isDbObject()) { 
			throw new IllegalArgumentException("invalid update data !!!"); 
		}

		m_lStoreTblUid = storeTbl.getTblUid();
}
	
	/**
	 * Takes the uid as given, without the checks the other constructor applies.
	 */
	public DbReqSetStoreTblEmpty(Context context, int nRequsetId, long nStoreTblUid ,Handler handler) {
		super(context, nRequsetId,handler);
		m_lStoreTblUid = nStoreTblUid;
}	
	

	@Override
	protected int _execute() {

        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        
        ContentResolver cr = getContext().getContentResolver();	
        
        DSale targetSale = null;
		
		// Only the first row is used; with no row, targetSale stays null and the request fails
		// just below.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_stlmt_done_sale_list", new String[] { String.valueOf(m_lStoreTblUid) }, null);
		if(cursor != null){
			try {
				if(cursor.moveToFirst()) {					
					targetSale = InDSale.createInstance(cursor);		
				} 
			} finally { 
				cursor.close(); 
			}
		}  
		
		if(targetSale == null){
			// Thrown before any command is queued, so nothing is written for a table that has no
			// settled sale.
			throw new DbException("sale is not exist !!", DbError.DB_ERR_CODE_NOT_EXIST); 
		}
        
		// Stays -1 when the table row is missing, which skips the group release further down.
		int tblGrpNum = -1; 
		
		cursor = cr.query(DbConst.GETTER_URI, null, "get_store_tbl", new String[] {String.valueOf(m_lStoreTblUid)}, null);       
        if(null != cursor) {
			try {
				if(cursor.moveToFirst()){
					tblGrpNum  = cursor.getInt(cursor.getColumnIndex("tbl_grp_num"));
				} 
			} finally{
				cursor.close();
			}
        } 
        

		//////////////////////////////////////////////
		// Sale 사용 완료처리
		//////////////////////////////////////////////
		ContentValues values = new ContentValues();
		 
		// Read once so that every end stamp and the settlement stamp written by this request carry
		// the same instant.
		Calendar cur = TimeDate.getCurCalendar();
				
		values.clear();
		values.put("command", "update");
		values.put("table_name", "sale_tbl");
		values.put("where", "sale_uid = " + targetSale.getSaleUid());
		values.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
		values.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));
		
		dbCommands.add(values);   
		
		long deleteTblUid = 0;
		
		cursor = cr.query(DbConst.GETTER_URI, null, "get_tbl_uid_by_sale_uid", new String[] { String.valueOf(targetSale.getSaleUid()) }, null);
		 
		if(null != cursor) 
		{
			try
			{
				if(true == cursor.moveToFirst()) 
				{
					deleteTblUid = cursor.getLong(0);
					// Runs another request synchronously, with no handler, for the table found
					// under this sale; it completes before the queued commands below are sent.
					new DbReqSetPdtOdrLastList(getContext(), 1, deleteTblUid,null).execute(); 
				}
			}
			finally
			{
				cursor.close();
			}
		}

		
		//테이블 그룹 설정을 해제한다.  
		if(tblGrpNum > 0){
			// Clears the group number on every table in the same group, not only this one, so
			// grouped tables are split apart together; for example, group 4 resets all group-4
			// tables to -1.
			ContentValues valuesStoreTbl = new ContentValues();
			valuesStoreTbl.put("command", "update");
			valuesStoreTbl.put("table_name", "store_tbl");
			valuesStoreTbl.put("where", "tbl_grp_num = " + tblGrpNum);
			valuesStoreTbl.put("tbl_grp_num", -1);		
			dbCommands.add(valuesStoreTbl);
		} 

		
		//////////////////////////////////////////////
		// DC내역 추가
		//////////////////////////////////////////////
		 
		int nTotDcAmt = DbCommonFunc.getOdrDcAmt(cr, targetSale.getSaleUid());

		Trace.DebugDB("nTotDcAmt= " + nTotDcAmt);
		
		// A total discount of 1500 becomes a settlement row of -1500 with method DC_CRT, so
		// discounts show up as negative settlement; a zero total adds no row.
		if ( nTotDcAmt != 0 ) {
			
			ContentValues valuesStlmtDc = new ContentValues();
			valuesStlmtDc.put("command", "insert");
			valuesStlmtDc.put("table_name", "stlmt");
			valuesStlmtDc.put("pos_uid", -1);
			valuesStlmtDc.put("store_open_ymd", "");				
			valuesStlmtDc.put("stlmt_uid", -1); 
			valuesStlmtDc.put("sale_uid", targetSale.getSaleUid());
			valuesStlmtDc.put("stlmt_ymd", DbUtils.makeDbDataYMD(cur));
			valuesStlmtDc.put("stlmt_hms", DbUtils.makeDbDataHMS(cur));			
			valuesStlmtDc.put("dc_uid", -1);
			valuesStlmtDc.put("stlmt_amt", nTotDcAmt * -1);
			valuesStlmtDc.put("lnk_stlmt_uid", -1);
			valuesStlmtDc.put("stlmt_mtd_cd", "DC_CRT");
			valuesStlmtDc.put("enc_stlmt_mtd_id", "");

			valuesStlmtDc.put("cst_uid", -1);

			valuesStlmtDc.put("stlmt_rslt_cd", "");
			valuesStlmtDc.put("stlmt_aprv_num", "");
			valuesStlmtDc.put("stlmt_rtn_msg", "");
			valuesStlmtDc.put("stlmt_sts_tp", "9");

			dbCommands.add(valuesStlmtDc); 

		} 
		
		//sale 업데이트
		ContentValues valuesSale = new ContentValues();
		valuesSale.put("command", "update");
		valuesSale.put("table_name", "sale");
		valuesSale.put("where", "sale_uid = " + targetSale.getSaleUid());
		valuesSale.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
		valuesSale.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));
		// Status 1 marks the sale as done, alongside the same end stamps already queued for
		// sale_tbl.
		valuesSale.put("sale_sts", "1");  
		
		dbCommands.add(valuesSale);
		int count = 0;
		if (!dbCommands.isEmpty()) {
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			arrValues = dbCommands.toArray(arrValues);

			// Returns the count that bulkInsert reports for the whole batch.
			count = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}
		
		return count; 
	}
	

}
