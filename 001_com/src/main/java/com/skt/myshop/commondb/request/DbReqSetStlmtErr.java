/*
 * Records one settlement error row. The constructor rejects data with a negative pos or stlmt uid,
 * or with an empty date or time. _execute packs the data into one insert command for the stlmt_err
 * table and sends it through bulkInsert on DbCommand.CONTENT_URI. It returns the count that the
 * resolver reports.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.commondb.response.StlmtErrorData;

import java.util.ArrayList;

/**
 * @요청 : 결제에러데이터를 등록요청
 */
public class DbReqSetStlmtErr extends AbstractDbRequestSet {

    private StlmtErrorData m_objData;

    public DbReqSetStlmtErr(Context context, int nReqId, StlmtErrorData objData, Handler handler) {
        super(context, nReqId, handler);

        // Only negative uids are rejected, so a uid of 0 passes. Empty or null date and time
        // strings fail TextUtils.isEmpty.
        if (objData.getPosUid() < 0 ||
            objData.getStlmtUid() < 0 ||
            TextUtils.isEmpty(objData.getYmd()) ||
            TextUtils.isEmpty(objData.getHms())) {
            throw new IllegalArgumentException("not null column");
        }

        m_objData = objData;
    }

    @Override
    protected int _execute() {
        int nRet = 0;
        ArrayList<ContentValues> arrDbCommand = new ArrayList<ContentValues>();
        ContentResolver resolver = getContext().getContentResolver();
        ContentValues objValues = null;

        //Stlmt 데이터 등록
        objValues = new ContentValues();
        // The first two keys name the operation and the target table. Every key after them is a
        // stlmt_err column value.
        objValues.put("command", "insert");
        objValues.put("table_name", "stlmt_err");
        objValues.put("pos_uid", m_objData.getPosUid());
        objValues.put("stlmt_uid", m_objData.getStlmtUid());
        objValues.put("stlmt_ymd", m_objData.getYmd());
        objValues.put("stlmt_hms", m_objData.getHms());
        // The getter names differ from the column names: the card input type goes to
        // stlmt_inpt_mtd_tp, the receipt number to stlmt_req_seq, the approval number to
        // van_ans_seq and the VAN response code to stlmt_ans_cd.
        objValues.put("stlmt_inpt_mtd_tp", m_objData.getCardWccType());
        objValues.put("stlmt_req_seq", m_objData.getReceiptNum());
        objValues.put("van_ans_seq", m_objData.getApprNum());
        objValues.put("stlmt_rslt_ntc_yn", m_objData.getNotiYN());
        objValues.put("stlmt_rslt_tp", m_objData.getResultTp());
        objValues.put("stlmt_rslt_cd", m_objData.getResultCd());
        objValues.put("stlmt_ans_cd", m_objData.getVanResCode());
        objValues.put("stlmt_rslt_xcptn_cd", m_objData.getExceptionCd());
        objValues.put("stlmt_rslt_err_msg", m_objData.getErrMsg());
        arrDbCommand.add(objValues);

        //Stlmt 데이터 등록
        if (!arrDbCommand.isEmpty()) {
            ContentValues[] arrValues = new ContentValues[arrDbCommand.size()];
            arrValues = arrDbCommand.toArray(arrValues);
            // The list always holds exactly one command here. nRet is therefore the provider's
            // count for that single insert.
            nRet = resolver.bulkInsert(DbCommand.CONTENT_URI, arrValues);
        }

        return nRet;
    }

}
