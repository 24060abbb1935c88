/*
 * Counts the products registered under one product category: the category uid is sent as the only
 * argument of a named getter query on the shared getter URI, and the first column of the first row
 * is returned as the count. A null cursor or an empty result leaves the count at 0.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;

/**
 *
 * 상품카테고리 아이디별 등록된 상품 개수 조회.
 *
 */
public class DbReqGetPdtCountByPdtCtgUid extends AbstractDbRequestGet<Integer> {
    //---------------------------------------------------------
    // field

    private long m_lPdtCtgUid = -1;

    //---------------------------------------------------------
    // constructor

    public DbReqGetPdtCountByPdtCtgUid(Context context, int handle, long lPdtCtgUid, Handler handler) {
        super(context, handle, handler);

        m_lPdtCtgUid = lPdtCtgUid;
    }

    //---------------------------------------------------------
    // abstract method <- AbstractDbRequestGet

    @Override
    protected Integer _execute() {

        int iCount = 0;

        ContentResolver cr = getContext().getContentResolver();

        // db 로부터 입력정보를 조회한다.
        Cursor cursor = cr.query( DbConst.GETTER_URI, null, "get_pdt_count_by_pdt_ctg_uid",
                new String[] {String.valueOf(m_lPdtCtgUid) }, null);
        if ( cursor != null ) {
            try {
                // Only the first row is read, and the cursor is closed in finally even if getInt
                // throws.
                if ( cursor.moveToFirst() ) {
                    iCount = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }

        return iCount;
    }

}
