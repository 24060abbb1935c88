/*
 * Records one cash register movement as a csh_his insert command sent through bulkInsert on
 * DbCommand.CONTENT_URI. _execute first requires the store to be open. It then reads the latest
 * cash history synchronously with DbReqGetCshHisLast to carry its balance forward, and builds a
 * single ContentValues row.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DCshHis;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 금전등록기 입금/출금내역을 CshHis 테이블에 저장한다.
 * 입금/출금 구분(CSH_IN/CSH_OUT)은 금액의 부호로 정한다.
 */
public class DbReqSetCsh extends AbstractDbRequestSet {

	private long m_lAmt;
	private long m_lMemoUid;
	private long m_lUsrUid;
	
	public DbReqSetCsh(Context context, int reqId, long amt, long memoUid, long usrUid, 
			Handler handler) {
		super(context, reqId, handler);
		m_lAmt = amt;
		m_lMemoUid = memoUid;
		m_lUsrUid = usrUid;
	}

	@Override
	protected int _execute() {

		ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
		ContentResolver cr = getContext().getContentResolver();
		
		Calendar cur = TimeDate.getCurCalendar();
		
		//영업중이 아니면 입출금할 수 없다.
		if (!DbCommonFunc.isStoreOpenState(cr)) {
			throw new DbException("store is closed state !!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}
		
		// The open-state check comes first, so a zero amount on a closed store still throws. On an
		// open store, a zero amount returns 0 without writing anything.
		if (m_lAmt == 0) {
			return 0;
		}
		
		//총 잔액 계산(counts)
		DCshHis dCshHis = new DbReqGetCshHisLast(getContext(), 0, null).execute();
		String openYmd = DbCommonFunc.getCurStoreOpenYmd(cr);
		
		// The previous balance is carried over only when the latest entry has the current store
		// open date; otherwise the new balance starts from the amount alone. For example, a last
		// blc of 10000 and an amt of -3000 give a blc of 7000.
		long lastBlc = 0;
		if (dCshHis != null && openYmd.equals(dCshHis.getStoreOpenYmd())) {
			lastBlc = dCshHis.getBlc();
		}
		
		ContentValues cv = new ContentValues();
		
		cv.put("command", "insert");
		cv.put("table_name", "csh_his");
		//자동생성
		cv.put("pos_uid", -1);
		cv.put("csh_uid", -1);
		//매출일자 해당사항 없음.
		cv.put("store_open_ymd", "");
		//해당사항 없음.
		cv.put("stlmt_uid", -1);
		if (m_lAmt > 0) {
			cv.put("stlmt_mtd_cd", "CSH_IN");
		} else {
			cv.put("stlmt_mtd_cd", "CSH_OUT");
		}
		cv.put("amt", m_lAmt);
		cv.put("blc", m_lAmt+lastBlc);
		cv.put("usr_uid", m_lUsrUid);
		cv.put("memo_uid", m_lMemoUid);
		cv.put("reg_dttm", DbUtils.makeDbDataDttm(cur));
		
		dbCommands.add(cv);
		
		int result = 0;
		
		if (!dbCommands.isEmpty()) {
			ContentValues[] arrValues = new ContentValues[dbCommands.size()];
			arrValues = dbCommands.toArray(arrValues);
			// The result is the count that bulkInsert reports for the single command row.
			result = cr.bulkInsert(DbCommand.CONTENT_URI, arrValues);
		}
		
		return result;
	}

}
