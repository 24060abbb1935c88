/*
 * Cancels a daily close by moving one store_daily_sts record into a cancelled state. _execute
 * first calls isValidCloseCancelStatus, which reads the record and stores its status code, balance
 * and cash amount in fields. It rejects open records and records from an older business day, and a
 * rejected request throws DbException. An accepted one sends a single update command through
 * bulkInsert that stamps the current time and zeroes amt.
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
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <b>class description:</b> 마감 취소 Request 클래스이다.
 * <p>
 * 
 * {@link com.skt.myshop.commondb.request.AbstractDbRequestSet} 를 상속 받는다.<br>
 * <li><b>_execute()</b> 메소드를 가지고 있다.
 * <p>
 * @see com.skt.myshop.commondb.request.AbstractDbRequestSet#_execute()
 */
public class DbReqSetStoreDailyStsCloseCancel extends AbstractDbRequestSet {

	private long 	m_lStoreDailyStsUid; 	// 일일현황 일련 번호
	
	/**
	 * Filled only by isValidCloseCancelStatus; _execute reads it to choose the cancel status, so
	 * the check must run first.
	 */
	private String  m_strStoreDailyStsCd;		// 일일현황 상태
	private int	m_nBlc;		// 보정금액
	private long	m_lCshAmt;		// 현금시재금
	
	public DbReqSetStoreDailyStsCloseCancel(Context context, int nReqCd, long lStoreDailyStsUid, Handler handler) {
		super(context, nReqCd, handler);

		this.m_nBlc = 0;
		this.m_lCshAmt = 0;
		this.m_lStoreDailyStsUid = lStoreDailyStsUid;
		
	}
	
	/**
	 * 마감 취소한다.
	 * 
	 * <li>STEP 1. 마감 취소할 수 있는지 여부 검사, 불가하면 DbException을 던진다.
	 * </li>
	 * <li>STEP 2. 일일 현황 row의 상태를 마감 취소로 갱신하고 금액을 0으로 한다.
	 * <p>
	 * @return int 처리 결과
	 */
	@Override
	protected int _execute() {
		
		ContentResolver cr = getContext().getContentResolver();
		ArrayList<ContentValues> arrBulkValues = new ArrayList<ContentValues>();
		// Any false result, including a missing row or a null cursor, ends the request with
		// DB_ERR_CODE_INVALID_REQUEST before anything is written.
		if(!isValidCloseCancelStatus())
		{
			throw new DbException("invalid dailyUid values!!!!", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		Calendar cal = TimeDate.getCurCalendar();
		ContentValues cvValues = new ContentValues();
		
		cvValues.put("command", "update");
		cvValues.put("table_name", "store_daily_sts");
		// The where clause appends the numeric uid, so only that one record is updated.
		cvValues.put("where", "store_daily_sts.store_daily_sts_uid = " + m_lStoreDailyStsUid );

		// A CLS record becomes CLS_CNCL; any other accepted status, which cannot be OPN here,
		// becomes TMP_CLS_CNCL.
		cvValues.put("store_wrk_sts_cd", "CLS".equals(m_strStoreDailyStsCd)?"CLS_CNCL":"TMP_CLS_CNCL");

		cvValues.put("std_ymd", DbUtils.makeDbDataYMD(cal));
		cvValues.put("std_hms", DbUtils.makeDbDataHMS(cal));
		cvValues.put("cncl_ymd", DbUtils.makeDbDataYMD(cal));
		cvValues.put("cncl_hms", DbUtils.makeDbDataHMS(cal));
		cvValues.put("amt", 0);

		arrBulkValues.add(cvValues);
		
		int nResult = 0;
		if (!arrBulkValues.isEmpty())	{ // 배열이 비어있지않을때 
			
            ContentValues[] arrValues = new ContentValues[arrBulkValues.size()];
            arrValues = arrBulkValues.toArray(arrValues);
            
            // The update goes out as a one-element bulk array, with the command and where keys
            // carried inside the ContentValues.
            nResult = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}
		
		return nResult;
	}
	
	private boolean isValidCloseCancelStatus() {
		
		ContentResolver cr = getContext().getContentResolver();
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, 
				"get_store_daily_sts",
                new String[]{String.valueOf(m_lStoreDailyStsUid)}, null);
		if(cursor != null) {
			try {
				// Columns are read by position: 0 open date, 1 status code, 2 balance, 3 cash
				// amount.
				if(cursor.moveToFirst()) {
					String strOpenYmd = cursor.getString(0);
					String strStoreStsCd = cursor.getString(1);
					
					// The record is compared with the latest daily status returned for a null
					// status code, so only a record of the current business day passes.
					DStoreDailySts openStsData = DbCommonFunc.getLastStoreDailyStatus(cr, null);
					String strCurOpenYmd = openStsData.getStoreOpenYmd();
					
					// These fields are set before the checks, so they hold the row's values even
					// when false is returned.
					this.m_nBlc = cursor.getInt(2);
					this.m_lCshAmt = cursor.getLong(3);
					
					this.m_strStoreDailyStsCd = strStoreStsCd;
					
					if("OPN".equals(strStoreStsCd)) {
						return false;
					} else if(!strOpenYmd.equals(strCurOpenYmd)) {
						return false;
					}
					return true;
				}					
			} finally {
				cursor.close();
			}
		}
		
		// No cursor or no matching row means the uid was not found, which counts as not
		// cancellable.
		return false;
	}
}
