/*
 * Updates one stlmt_use row, selected by its uid, setting its use flag and method type id. The
 * constructor rejects a uid of 0 or below, or a type id that fails the 100-length check. _execute
 * sends a single update command through bulkInsert on DbCommand.CONTENT_URI and returns the count
 * that the resolver reports.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;

/**
 * @title 결제사용수단 업데이트
 */
public class DbReqSetStlmtUse extends AbstractDbRequestSet {
    private long m_lStlmtUseUid;
    private boolean m_isUseYn;
    private String m_strStlmtMtdTpId;

    public DbReqSetStlmtUse(Context context, int nReqId, long lStlmtUseUid, boolean isUseYn, String strStlmtMtdTpId, Handler handler) {
        super(context, nReqId, handler);

        m_lStlmtUseUid = lStlmtUseUid;
        m_isUseYn = isUseYn;
        m_strStlmtMtdTpId = strStlmtMtdTpId;

        // The fields are assigned before the checks, but a failing check throws, so the object is
        // never returned.
        if(m_lStlmtUseUid <= 0) {
            throw new IllegalArgumentException();
        }

        if(!DbUtils.isValidVarTypeLen(m_strStlmtMtdTpId, 100)) {
            throw new IllegalArgumentException("m_strStlmtMtdTpId(100) input length is not valid!!!");
        }        
    }

    @Override
    protected int _execute() {
        int nRet = 0;
        ArrayList<ContentValues> arrDbCommand = new ArrayList<ContentValues>();
        ContentResolver resolver = getContext().getContentResolver();
        ContentValues objValues = null;

        //StlmtUse 업데이트
        objValues = new ContentValues();
        // The command, table and where keys tell the provider which row to change. use_yn and
        // stlmt_mtd_tp_id are the column values to set.
        objValues.put("command", "update");
        objValues.put("table_name", "stlmt_use");
        // The where clause is built from a long, so it holds only digits and an optional sign.
        // Example: uid 42 gives "stlmt_use_uid = 42".
        objValues.put("where", "stlmt_use_uid = " + m_lStlmtUseUid);
        // The boolean is turned into the database's stored flag string by DbUtils.getDbBoolStr.
        objValues.put("use_yn", DbUtils.getDbBoolStr(m_isUseYn));
        objValues.put("stlmt_mtd_tp_id", m_strStlmtMtdTpId);

        arrDbCommand.add(objValues);

        //StlmtUse 업데이트
        if (!arrDbCommand.isEmpty()) {
            ContentValues[] arrValues = new ContentValues[arrDbCommand.size()];
            arrValues = arrDbCommand.toArray(arrValues);
            nRet = resolver.bulkInsert(DbCommand.CONTENT_URI, arrValues);
        }
        
        return nRet;
    }
}
