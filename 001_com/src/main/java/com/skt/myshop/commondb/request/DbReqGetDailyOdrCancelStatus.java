package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.commondb.response.ExDailyOdrCancelStatus;

import java.util.ArrayList;

/**
 * <pre>
 * Class Name : DbReqGetDailyOdrCancelStatus
 * Description : 주문 내역 취소 List 정보 조회
 * Input : String Date,Handler
 * Output : ArrayList<ExDailyOdrCancelStatus> 주문 취소 List 정보
 * </pre>
 */
public class DbReqGetDailyOdrCancelStatus
        extends AbstractDbRequestGet<ArrayList<ExDailyOdrCancelStatus>> {


    /**
     * This date is not format-checked. It is passed to the provider as it was given.
     */
    private String m_strYmd = null;


    /**
     * 결과를 반환 받기 위한 Handler 와 요청된 함수의 Id를 인수로 받아 해당 함수의 객체를 생성한다.
     *
     * @param context    요청처리를 위한 content
     * @param nTransId   구분 Id.
     * @param strYmd     어느 일자 기준으로 조회를 할 것인지
     * @param hResultMsg 요청에 대한 결과 메시지를 받기위한 핸들러
     */
    public DbReqGetDailyOdrCancelStatus(Context context, int nTransId, String strYmd, Handler hResultMsg) {
        super(context, nTransId, hResultMsg);
        m_strYmd = strYmd;

    }


    /**
     * Returns the order and product content URIs as a new list on each call.
     */
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TOdr.CONTENT_URI);
        ret.add(TPdt.CONTENT_URI);
        return ret;
    }


    @Override
    protected ArrayList<ExDailyOdrCancelStatus> _execute() {
        ContentResolver cr = getContext().getContentResolver();

        ArrayList<ExDailyOdrCancelStatus> arrOdrCancel = new ArrayList<ExDailyOdrCancelStatus>();

        String[] targetArgs = new String[]{m_strYmd};
        // There is one argument, the store open date.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_cncl_list_by_store_open_ymd", targetArgs, null);
        if (cursor != null) {
            try {

                while (cursor.moveToNext()) {
                    // Every named column must be in the result, because getColumnIndex returns -1
                    // for a missing one. pdt_cnt is read as an int, and cncl_amt and sale_uid as
                    // longs.
                    ExDailyOdrCancelStatus odrCnclData = new ExDailyOdrCancelStatus(cursor.getString(cursor.getColumnIndex("part_nm"))
                            , cursor.getString(cursor.getColumnIndex("tbl_nm"))
                            , cursor.getString(cursor.getColumnIndex("rcpt_num"))
                            , cursor.getString(cursor.getColumnIndex("odr_dttm"))
                            , cursor.getString(cursor.getColumnIndex("cncl_dttm"))
                            , cursor.getString(cursor.getColumnIndex("pdt_nm"))
                            , cursor.getInt(cursor.getColumnIndex("pdt_cnt"))
                            , cursor.getLong(cursor.getColumnIndex("cncl_amt"))
                            , cursor.getString(cursor.getColumnIndex("store_open_ymd"))
                            , cursor.getLong(cursor.getColumnIndex("sale_uid")));

                    // Adds one entry per row, in cursor order, with no grouping or merging.
                    arrOdrCancel.add(odrCnclData);
                }
            } finally {
                cursor.close();
            }
        }
        return arrOdrCancel;
    }
}
