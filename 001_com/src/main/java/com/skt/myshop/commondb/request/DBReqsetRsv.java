/*
 * Writes one reservation row by building an insert command for the rsv table and passing it to the
 * content resolver's bulkInsert on the command uri. The row is built only when both uids are set,
 * and nothing is written while the store is not open. _execute returns the bulkInsert count, or 0
 * when no row was built; through executeAsync that count, or the error code, goes to the caller's
 * handler.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.provider.TRsv;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

/**
 * <pre>
 * 설   명: 예약 등록 DB 요청
 */
public class DBReqsetRsv extends AbstractDbRequestSet {

    /**
     * -1 marks an unset uid; _execute builds a row only when both uids differ from -1.
     */
    private long m_lSaleUid = -1;
    private long m_lStlmtUid = -1;
    private String m_strRsvDttm = "";

    public DBReqsetRsv(Context docx, int nReqId, long lSaleUid, long lStlmtUid, String strRsvDttm, Handler handler) {
        super(docx, nReqId, handler);
        m_lSaleUid = lSaleUid;
        m_lStlmtUid = lStlmtUid;
        m_strRsvDttm = strRsvDttm;
    }

    /**
     * Names the rsv table uri as the content this request changes; as a static method it hides the
     * base version that returns null.
     */
    public static ArrayList<Uri> getWatchingContentUri(){
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TRsv.CONTENT_URI);
        return ret;
    }

    @Override
    protected int _execute() {
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        ContentResolver cr = getContext().getContentResolver();

        // The DbException ends _execute before any write; executeAsync catches it, logs it and
        // sends its error code to the handler.
        if (!DbCommonFunc.isStoreOpenState(cr))
            throw new DbException("store is closed state !!!!", DbError.DB_ERR_CODE_ILLEGAL_STATE);

        // For example, sale uid 5 with settlement uid -1 builds no row, so bulkInsert is not
        // called and 0 is returned.
        if (m_lSaleUid != -1 && m_lStlmtUid != -1) {
            ContentValues cv = new ContentValues();
            cv.put("command", "insert");
            cv.put("table_name", "rsv");
            cv.put("pos_uid", -1);
            cv.put("store_open_ymd", "");
            cv.put("sale_uid", m_lSaleUid);
            cv.put("stlmt_uid", m_lStlmtUid);
            cv.put("reg_dttm", m_strRsvDttm);
            // 결제 상태
            cv.put("stlmt_yn", DbUtils.getDbBoolStr(true));
            dbCommands.add(cv);
        }

        int nResult = 0;
        if (!dbCommands.isEmpty()) {
            // Passing an array of exactly the list's size lets toArray fill and return that same
            // array.
            ContentValues[] arr = new ContentValues[dbCommands.size()];
            ContentValues[] values = dbCommands.toArray(arr);

            nResult = cr.bulkInsert(DbCommand.CONTENT_URI, values);
        }

        return nResult;
    }
}
