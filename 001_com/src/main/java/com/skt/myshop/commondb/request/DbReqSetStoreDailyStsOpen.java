/*
 * Opens a business day by inserting one "OPN" store_daily_sts row holding the opening amount and
 * zero totals. The constructor checks that the date is 8 and the time is 6 long. Before writing,
 * _execute refuses with DbException(DB_ERR_CODE_ILLEGAL_STATE) if DbCommonFunc reports the store
 * as already open, or if the last opening date equals the requested one. After a successful insert
 * it resets the DAILY_ODR_SEQ app setting to an empty string.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

//==================================================
// 가가점 일일 정산 데이터 개시 요청
//==================================================
public class DbReqSetStoreDailyStsOpen extends AbstractDbRequestSet {
	private String  m_strOpnYmd; 
	private String  m_strOpnHms;
	private long	m_lAmt;	
	private long	m_lUsrUid;
	
	/**
	 * Throws IllegalArgumentException for a rejected date or time, so the fields are only set from
	 * accepted values.
	 */
	public DbReqSetStoreDailyStsOpen(Context context, int nReqId, String opn_ymd, String opn_hms, long amt, long usr_uid, Handler hdler) {
		super(context, nReqId, hdler);			
		// argument validation check
		if (!DbUtils.isValidVarTypeLen(opn_ymd, 8)) {			// store_open_ymd - varchar(8)
			throw new IllegalArgumentException("store_open_ymd(8) input length is not valid!!!");			
		}
		if (!DbUtils.isValidVarTypeLen(opn_hms, 6)) {			// open_hms - varchar(6)
			throw new IllegalArgumentException("open_hms(6) input length is not valid!!!");			
		}	
		m_strOpnYmd = opn_ymd;
		m_strOpnHms	= opn_hms;
		m_lAmt 		= amt;
		m_lUsrUid 	= usr_uid;	
	}
	
	@Override
	protected int _execute() {		
		ContentResolver resolver = getContext().getContentResolver();
				
		// Both checks run before anything is written, so a refused open leaves the database and
		// DAILY_ODR_SEQ untouched.
		if(DbCommonFunc.isStoreOpenState(resolver)) {
			throw new DbException("alreay opened !!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}		
		
		String strLastOpenYmd = DbCommonFunc.getLastStoreOpenYmd(resolver);
		Trace.DebugDB("++ strLastOpenYmd="+strLastOpenYmd);
		// equalsIgnoreCase returns false for a null last opening date, so an open with no earlier
		// opening passes this check.
		if(m_strOpnYmd.equalsIgnoreCase(strLastOpenYmd)) {			
			throw new DbException("already opened !!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}
		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		Calendar cNow = TimeDate.getCurCalendar();
		cNow.set(Calendar.MILLISECOND, 0);
		
		ContentValues valStoreDailySts 	= new ContentValues();
		valStoreDailySts.put("command", "insert");
		valStoreDailySts.put("table_name", "store_daily_sts");
		valStoreDailySts.put("pos_uid", -1);
		valStoreDailySts.put("store_daily_sts_uid", -1);
		valStoreDailySts.put("store_open_ymd", m_strOpnYmd);
		valStoreDailySts.put("usr_uid", m_lUsrUid);
		valStoreDailySts.put("store_wrk_sts_cd", "OPN");
		// std_ymd and std_hms record the caller's opening date and time, while exec and cncl take
		// the device clock at execution.
		valStoreDailySts.put("std_ymd", m_strOpnYmd);
		valStoreDailySts.put("exec_ymd", DbUtils.makeDbDataYMD(cNow));
		valStoreDailySts.put("cncl_ymd", DbUtils.makeDbDataYMD(cNow));
		valStoreDailySts.put("std_hms", m_strOpnHms);
		valStoreDailySts.put("exec_hms", DbUtils.makeDbDataHMS(cNow));
		valStoreDailySts.put("cncl_hms", DbUtils.makeDbDataHMS(cNow));
		valStoreDailySts.put("sale_amt", 0);
		valStoreDailySts.put("tip_amt", 0);
      	valStoreDailySts.put("vat_amt", 0);
		valStoreDailySts.put("amt", m_lAmt);
		valStoreDailySts.put("blc", 0);
		valStoreDailySts.put("sale_cst_cnt", 0);
		valStoreDailySts.put("sale_stlmt_cnt", 0);

		dbCommands.add(valStoreDailySts);
		
        int nResult = 0;
        if (dbCommands.isEmpty() == false) {
            ContentValues[] array = new ContentValues[dbCommands.size()];
            ContentValues[] valueArray = dbCommands.toArray(array);
            nResult = resolver.bulkInsert(DbCommand.CONTENT_URI, valueArray);           
        }
        // DAILY_ODR_SEQ is cleared only when bulkInsert reports at least one row, so a failed
        // insert keeps the previous value.
        if(nResult > 0) {
        	DbConfig.AppInfo.setString(getContext(), "DAILY_ODR_SEQ", "");
        }
		return nResult;
	}
}
