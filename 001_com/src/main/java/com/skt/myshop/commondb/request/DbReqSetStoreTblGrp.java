/*
 * Groups several store tables into one and merges their open sales into a single sale. It first
 * checks that the given tables share at most one existing group number, then either reuses that
 * number or allocates the next one above the current maximum. It then sums the amounts of all
 * sales found for those tables into the first sale. The other sales are deleted after their
 * orders, settlements and open table links are repointed to it, and link rows are added for given
 * tables that had none. Every change is queued as a command row and sent in one bulkInsert.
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
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

public class DbReqSetStoreTblGrp extends AbstractDbRequestSet {

    /**
     * Uids of the tables to group; the same array, turned into strings, is the selection args for
     * both the group check and the sale lookup.
     */
    private long[] m_arrStoreTblUid;

	/**
	 * Validates every table before copying any uid, so one invalid entry rejects the whole list.
	 */
	public DbReqSetStoreTblGrp(Context context, int nRequsetId, ArrayList<DStoreTbl> storeTblList ,Handler handler) {
		super(context, nRequsetId,handler);
		if (storeTblList == null) { 
			throw new IllegalArgumentException("invalid update data !!!"); 
		}
		for(int i=0; i<storeTblList.size(); i++){
			if(!storeTblList.get(i).isDbObject()){
				throw new IllegalArgumentException("invalid update data !!!");
			}
		}	
		
		m_arrStoreTblUid = new long[storeTblList.size()];
		for(int i=0; i<storeTblList.size(); i++){
			m_arrStoreTblUid[i] = storeTblList.get(i).getTblUid();
		}
}
	

	/**
	 * Keeps the caller's array itself rather than a copy, so later changes to it by the caller
	 * affect this request.
	 */
	public DbReqSetStoreTblGrp(Context context, int nRequsetId, long[] arrStoreTblUidList ,Handler handler) {
		super(context, nRequsetId,handler);
		if (arrStoreTblUidList == null) { 
			throw new IllegalArgumentException("invalid update data !!!"); 
		}			
		m_arrStoreTblUid = arrStoreTblUidList;
}
	
	@Override
	protected int _execute() {
  
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		 
        ContentResolver cr = getContext().getContentResolver();	
	
        Calendar cur = TimeDate.getCurCalendar();

        // An empty list queues nothing and returns 0 without touching the database.
        if(m_arrStoreTblUid == null || m_arrStoreTblUid.length == 0) { 
        	return 0;
        }
		
		//전체 테이블이 동일한 그룹인지 확인 		
		String[] arrArgs = null; 
		if(m_arrStoreTblUid.length > 0){
			arrArgs = new String[m_arrStoreTblUid.length];
			for(int idx = 0; idx< m_arrStoreTblUid.length; idx++){
				arrArgs[idx] = String.valueOf(m_arrStoreTblUid[idx]);
			}
		} 
		
		// A null cursor is treated as an error here, unlike the other lookups in this method,
		// which simply skip.
		Cursor newTblGrpC = cr.query(DbConst.GETTER_URI, null, "get_store_tbl", arrArgs, null);
		
		int oldGrpNum = -1;
		  
 		if(newTblGrpC == null){
			throw new DbException("tables is not exist", DbError.DB_ERR_CODE_UNKNOWN_ERROR); 
		} else {
			try{
				// Ungrouped tables (group 0 or below) are ignored; groups 3, -1, 3 leave oldGrpNum
				// at 3, while 3 followed by 5 throws, since tables from two groups cannot be
				// joined.
				while(newTblGrpC.moveToNext()) {
					int curGrpNum = newTblGrpC.getInt(newTblGrpC.getColumnIndex("tbl_grp_num"));
					
					if(curGrpNum > 0) {
						if(oldGrpNum == -1) {
							oldGrpNum = curGrpNum;
						} else {
							if(curGrpNum != oldGrpNum) {
								//그룹이 변경 될 경우 
								throw new DbException("input group is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST); 
							}
						}
					}
				}
			} finally {
				newTblGrpC.close();
			}
		}
		  
		if(oldGrpNum > 0) {
			
			// Dissolves the old group first; the per-table updates that follow give the number
			// back only to the given tables. If the commands run in list order, a table left out
			// of the new list ends up ungrouped.
			ContentValues valuesClr = new ContentValues();
			valuesClr.put("command", "update");
			valuesClr.put("table_name", "store_tbl");
			valuesClr.put("where", "tbl_grp_num = " + oldGrpNum);
			valuesClr.put("tbl_grp_num", -1);		
			dbCommands.add(valuesClr);    
			
			// 입력된 테이블들을 기존 그룹 번호로 묶는다.
			for(int idx = 0; idx< m_arrStoreTblUid.length; idx++){
				ContentValues valuesSet = new ContentValues();
				valuesSet.put("command", "update");
				valuesSet.put("table_name", "store_tbl");
				valuesSet.put("where", "tbl_uid = " + m_arrStoreTblUid[idx]);  
				valuesSet.put("tbl_grp_num", oldGrpNum);		 
				dbCommands.add(valuesSet);   
			}
		}  
		else{
			int maxGrpNum = -1;
			Cursor maxGrpNumC = cr.query(DbConst.GETTER_URI, null, "get_max_store_tbl", null, null);
			if(null != maxGrpNumC){
				try{
					if(maxGrpNumC.moveToFirst()){
						maxGrpNum = maxGrpNumC.getInt(0);
					}
				}finally{
					maxGrpNumC.close();
				} 
			}

			// Allocates a fresh group number: a maximum of 4 gives 5, and no row or a maximum
			// below 1 gives 1.
			if(maxGrpNum < 1){
				maxGrpNum = 1;
			}
			else {
				maxGrpNum++;
			}
			 
			for(int idx = 0; idx< m_arrStoreTblUid.length; idx++){

				ContentValues values = new ContentValues();
				
				values.put("command", "update");
				values.put("table_name", "store_tbl");
				values.put("where", "tbl_uid = " + m_arrStoreTblUid[idx]);
				values.put("tbl_grp_num", maxGrpNum);

				dbCommands.add(values);
			} 
		}  
		
		 
		//테이블의 판매를 합친다.
		
		ArrayList<DSale> saleList = null;
		
		// Collects the sales linked to the given tables; the first row becomes the representative
		// sale that the rest are merged into.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_sale_list_by_saletbl", arrArgs, null);
	  
		if(cursor != null){
			try {
				while(cursor.moveToNext()){
					if(saleList == null)
					{
						saleList = new ArrayList<DSale>();
					} 
					saleList.add(InDSale.createInstance(cursor));		
				}  
			} finally { 
				cursor.close(); 
			}
		}  

		if(saleList != null && !saleList.isEmpty()) {
			
			// Each total is the plain sum across all sales; for example, sale amounts 10000 and
			// 5000 give 15000 on the representative sale, whose own values are replaced.
			long saleAmt = 0; 
			long splyAmt = 0; 
			long tipAmt = 0; 
			long vatAmt = 0; 
			long dcPdtAmt = 0; 
			long dcSaleAmt = 0; 
			int saleCstCnt = 0; 
			
			for(int idx = 0; idx< saleList.size(); idx ++ ) {

				DSale sale = saleList.get(idx);  
			
				saleAmt += sale.getSaleAmt();
				splyAmt += sale.getSplyAmt();  
				tipAmt += sale.getTipAmt();
				vatAmt += sale.getVatAmt();
				dcPdtAmt += sale.getDcPdtAmt();
				dcSaleAmt += sale.getDcSaleAmt();  
				saleCstCnt += sale.getSaleCstCnt();   
			} 
			
			ContentValues values = new ContentValues();
			
			values.put("command", "update");
			values.put("table_name", "sale");
			
			values.put("where", "sale_uid = " + saleList.get(0).getSaleUid());
			
			values.put("sale_amt", saleAmt);
			values.put("sply_amt", splyAmt);			
			values.put("tip_amt", tipAmt);			
			values.put("vat_amt", vatAmt);			
			values.put("dc_pdt_amt", dcPdtAmt); 			 
			values.put("dc_sale_amt", dcSaleAmt);
			values.put("sale_cst_cnt", saleCstCnt);

			dbCommands.add(values);   
			  
			// Starts at 1 to skip the representative sale, which is kept.
			for(int idx = 1; idx< saleList.size(); idx ++ ) {
		
				//테이블 그룹안을 sale을 대표 sale을 제외한 나머지 sale삭제한다.
				{  
					ContentValues valuesSale = new ContentValues();
					valuesSale.put("command", "delete");
					valuesSale.put("table_name", "sale");
					valuesSale.put("where", "sale_uid = " + saleList.get(idx).getSaleUid());
	
					dbCommands.add(valuesSale); 
				} 

				
				{ 
					ContentValues valuesOdr = new ContentValues();
					valuesOdr.put("command", "update");
					valuesOdr.put("table_name", "odr");
					valuesOdr.put("where", "sale_uid = " + saleList.get(idx).getSaleUid());
					valuesOdr.put("sale_uid", saleList.get(0).getSaleUid());   
					dbCommands.add(valuesOdr);  
				} 

				 
				{ 
					ContentValues valuesSaleTbl = new ContentValues();
					valuesSaleTbl.put("command", "update");
					valuesSaleTbl.put("table_name", "sale_tbl");
					// Only open links, marked by sale_to_ymd '0', move to the representative sale;
					// closed links keep the deleted sale's uid.
					valuesSaleTbl.put("where", "sale_to_ymd = '0' AND sale_uid = " + saleList.get(idx).getSaleUid());
					valuesSaleTbl.put("sale_uid", saleList.get(0).getSaleUid());   
					dbCommands.add(valuesSaleTbl); 
				}		   
				 
				{ 
					ContentValues valuesStlmt = new ContentValues();
					valuesStlmt.put("command", "update");
					valuesStlmt.put("table_name", "stlmt");
					valuesStlmt.put("where", "sale_uid = " + saleList.get(idx).getSaleUid());
					valuesStlmt.put("sale_uid", saleList.get(0).getSaleUid());   
					dbCommands.add(valuesStlmt);  
				}		   
			}
		  
			String[] arrSaleList = null;
			if(saleList.size() > 0){
				arrSaleList = new String[saleList.size()];
				for(int idx=0; idx< saleList.size(); idx++){
					arrSaleList[idx] = String.valueOf(saleList.get(idx).getSaleUid());
				}
			} 

			 
			//SaleTbl 새로운 테이블에 대한 테이블 uid를 가져온다.
			Cursor cursor2 = cr.query(DbConst.GETTER_URI, null, "get_sale_tbl_by_saleuid", arrSaleList, null);
			 
			long[] arrExistTblUid = null;

			if(cursor2 != null){		
				try {
					// Sized from the cursor's row count so that every tbl_uid returned for the
					// merged sales fits.
					arrExistTblUid = new long[cursor2.getCount()];
					int index = 0;
					while(cursor2.moveToNext()){
						arrExistTblUid[index] = cursor2.getLong(cursor2.getColumnIndex("tbl_uid"));
						index++;
					} 
				} finally { 
					cursor2.close(); 
				}
			}  
			  
			//기존 sale_tbl과는 상관없이 전달받은 table uid를 기준으로 - 기존 sale_tbl에 없고 전달받은 uid 테이블에 대해서는 sale_tbl를 insert
			if(m_arrStoreTblUid != null) {
				 
				// Nested scan over both arrays; a given table already linked to one of the merged
				// sales gets no new link.
				for(int idx=0; idx< m_arrStoreTblUid.length; idx++) {
					boolean isFound = false;
					for(int j=0; j< arrExistTblUid.length; j++) {
						if(m_arrStoreTblUid[idx] == arrExistTblUid[j]) {  
							isFound = true;
							break;
						}
					} 
				
					if(!isFound) {
						{ 
							// New link rows start open, with sale_to_ymd and sale_to_hms set to
							// '0', which matches the condition used above to find open links.
							ContentValues valuesSaleTblG = new ContentValues();
							valuesSaleTblG.put("command", "insert");
							valuesSaleTblG.put("table_name", "sale_tbl"); 
							valuesSaleTblG.put("pos_uid" , -1);
							valuesSaleTblG.put("sale_tbl_uid" , -1);
							valuesSaleTblG.put("store_open_ymd" , "");			
							valuesSaleTblG.put("sale_uid" , saleList.get(0).getSaleUid());
							valuesSaleTblG.put("tbl_uid" , m_arrStoreTblUid[idx]);
							valuesSaleTblG.put("use_from_ymd" , DbUtils.makeDbDataYMD(cur));
							valuesSaleTblG.put("sale_from_hms" , DbUtils.makeDbDataHMS(cur));
							valuesSaleTblG.put("sale_to_ymd" , "0");
							valuesSaleTblG.put("sale_to_hms" , "0"); 
							dbCommands.add(valuesSaleTblG);   
						}
					}
				}	
			}
		} 
		
		int count = 0; 
		if (!dbCommands.isEmpty()) {
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			arrValues = dbCommands.toArray(arrValues);

			// All queued commands go in one call; the returned count is whatever bulkInsert
			// reports.
			count = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}
		
		return count; 
	}
	

}
