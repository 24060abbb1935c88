/*
 * Inserts store_pos_cfg rows for the current POS from a caller's list of DStorePosCfgData, all in
 * one bulkInsert to DbCommand.CONTENT_URI. The POS uid is read from DStorePos when the request is
 * constructed. Each entry needs a valid pos_cfg_id, cfg_nm and reg_dttm, or it is skipped whole.
 * Optional text columns and the edit stamp are written only when present. isValid decides what
 * counts as present, and _execute returns 0 without calling the provider when no entry qualifies.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfgData;

import java.util.ArrayList;

public class DbReqSetStorePosCfgData extends AbstractDbRequestSet {

	// 데이터 리스트
	private ArrayList<DStorePosCfgData>		m_dataList			= new ArrayList<DStorePosCfgData>();
		
	/**
	 * Captured once in the constructor, so every row built later in _execute carries the POS uid
	 * as it was at construction.
	 */
	long	m_lPosUid = -1;
	
	public DbReqSetStorePosCfgData(Context context, int nReqId, ArrayList<DStorePosCfgData> data_list, Handler hdler) {
		super(context, nReqId, hdler);			
		// variable setting
		m_dataList	= data_list;		
		// data gathering
		m_lPosUid = DStorePos.getInstance(context).getPosUid();
	}
	
	@Override
	protected int _execute() {
		ContentResolver	resolver = getContext().getContentResolver();
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		
		int nResult = 0;
		
        for (DStorePosCfgData data : m_dataList) {
        	ContentValues values = new ContentValues();
        	values.put("command", "insert");
        	values.put("table_name", "store_pos_cfg");
    		values.put("pos_uid", m_lPosUid);
    		if(isValid(data.getPosCfgId())) {
                values.put("pos_cfg_id", data.getPosCfgId());
    		}
    		else {
    			// continue drops the partly filled values, so a skipped entry writes nothing at
    			// all.
    			continue;
    		}
    		if(isValid(data.getCfgNm())) {                	        		
                values.put("cfg_nm", data.getCfgNm());
    		}
    		else {
    			continue;
    		}
    		if(isValid(data.getCfgCmt())) {
    			values.put("cfg_cmt", data.getCfgCmt());
    		}
    		if(isValid(data.getVal1Cmt())) {
	    		values.put("val1_cmt", data.getVal1Cmt());
    		}
    		if(isValid(data.getVal1Val())) {
	    		values.put("val1_val", data.getVal1Val());
    		}
    		if(isValid(data.getVal2Cmt())) {
    			values.put("val2_cmt", data.getVal2Cmt());
    		}
    		if(isValid(data.getVal2Val())) {
	    		values.put("val2_val", data.getVal2Val());
    		}
    		if(isValid(data.getVal3Cmt())) {
	    		values.put("val3_cmt", data.getVal3Cmt());
    		}
    		if(isValid(data.getVal3Val())) {
	    		values.put("val3_val", data.getVal3Val());
    		}
    		if(isValid(data.getVal4Cmt())) {
	    		values.put("val4_cmt", data.getVal4Cmt());
    		}
    		if(isValid(data.getVal4Val())) {
	    		values.put("val4_val", data.getVal4Val());
    		}
    		// reg_usr_uid is written only together with a valid reg_dttm, and a missing reg_dttm
    		// skips the entry.
    		if(isValid(data.getRegDttm())) {
    			values.put("reg_dttm", data.getRegDttm());
                values.put("reg_usr_uid", Long.valueOf(data.getRegUsrId()));
    		}
    		else {
    			continue;
    		}
    		// The edit stamp is optional; edt_usr_uid is written only when edt_dttm is valid.
    		if(isValid(data.getEdtDttm())) {
    			values.put("edt_dttm", data.getEdtDttm());
                values.put("edt_usr_uid", Long.valueOf(data.getEdtUsrId()));
    		}
            dbCommands.add(values);
        }
        
        // All entries may be skipped or the list may be empty, and then nothing is sent and 0 is
        // returned.
        if (dbCommands.isEmpty() == false) {
            ContentValues[] array = new ContentValues[dbCommands.size()];
            ContentValues[] valueArray = dbCommands.toArray(array);
            nResult = resolver.bulkInsert(DbCommand.CONTENT_URI, valueArray);
        }
		return nResult;
	}
	
	/**
	 * Treats null, the empty string and the text "null" in any letter case as missing; example:
	 * "NULL" returns false, "0" returns true.
	 */
	private boolean isValid(String val) {
		if(val == null || val.equals("") || val.equalsIgnoreCase("null")) {
			return false;
		}
		return true;
	}	
}
