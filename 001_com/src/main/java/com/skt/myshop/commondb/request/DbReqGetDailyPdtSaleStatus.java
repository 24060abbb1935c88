/*
 * Produces product sales totals for one day, a date range or a timestamp range. The constructor
 * accepts bounds of 8 or 14 characters of equal length and records which form was given. _execute
 * sends both bounds and that flag to get_daily_pdt_sale_status and converts rows with
 * InExDailyPdtSaleStatus. It then lets DbCommonFunc remove composed set products and merges rows
 * that compare equal into one entry.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.response.ExDailyPdtSaleStatus;

import java.util.ArrayList;

/**
 * 일상품 매출상태 리스트를 조회하는 함수  
 *
 */
public class DbReqGetDailyPdtSaleStatus extends AbstractDbRequestGet<ArrayList<ExDailyPdtSaleStatus>> {
    private boolean             m_bSearchOpenYmd        = false;                 // 개점일자 기준으로 조회 여부
    private String              m_strFromDate           = "";                    //검색 시작일자
    private String              m_strToDate             = "";                    // 검색 종료 일자


    public DbReqGetDailyPdtSaleStatus(Context context, int nTransId, String strFromDate, String strToDate,
                                      Handler targetHandler) {
        super(context, nTransId, targetHandler);
        // Only a null or empty from date is rejected here; an empty to date defaults to the from
        // date, giving a one-day query.
        if (TextUtils.isEmpty(strFromDate)) {
            throw new IllegalArgumentException("invalid fromDate input values!!!! " + strFromDate);
        }

        if (TextUtils.isEmpty(strToDate)) {         // 종료 일자가 없으면 시작 일자로 조회한다.
            strToDate = strFromDate;
        }
        // strFromDate, strToDate는 yyyyMMddHHmmss, yyyyMMdd 둘다 가능하고 일치해야 된다.
        if (strFromDate.length() != strToDate.length()) {
            // Mixed forms, such as an 8-character from with a 14-character to, are rejected.
            throw new IllegalArgumentException("invalid input values!!!!");
        }
        int nLength = strFromDate.length();
        // Only the length is checked here, not the characters.
        if (nLength != 8 && nLength != 14) {
            throw new IllegalArgumentException("invalid input values!!!!");
        }

        this.m_strFromDate = strFromDate;
        this.m_strToDate = strToDate;
        // Eight characters selects the store open date search; fourteen selects the other mode.
        m_bSearchOpenYmd = nLength == 8;
    }


    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TOdr.CONTENT_URI);
        ret.add(TPdt.CONTENT_URI);
        ret.add(TSale.CONTENT_URI);
        return ret;
    }


    @Override
    protected ArrayList<ExDailyPdtSaleStatus> _execute() {
        ContentResolver cr = getContext().getContentResolver();
        ArrayList<ExDailyPdtSaleStatus> arrPdtSaleStatus = new ArrayList<ExDailyPdtSaleStatus>();
        ArrayList<ExDailyPdtSaleStatus> ret = new ArrayList<ExDailyPdtSaleStatus>();


        // String.valueOf turns the flag into the text "true" or "false" for the third argument.
        String[] targetArgs = new String[]{m_strFromDate, m_strToDate, String.valueOf(m_bSearchOpenYmd)};
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_daily_pdt_sale_status", targetArgs, null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ExDailyPdtSaleStatus dtPdtSaleStatus = InExDailyPdtSaleStatus.createInstance(cursor);
                    arrPdtSaleStatus.add(dtPdtSaleStatus);
                }
            } finally {
                cursor.close();
            }
        }

        if (arrPdtSaleStatus != null && !arrPdtSaleStatus.isEmpty()) {

            DbCommonFunc.removeComposedSetPdt(arrPdtSaleStatus);

            for (ExDailyPdtSaleStatus orgPdtSaleStatus : arrPdtSaleStatus) {
                // Merging uses ExDailyPdtSaleStatus.equals through contains and indexOf, a linear
                // scan per row. The first matching entry absorbs each later one through
                // addPdtSaleStatus. Unlike the category variant, there is no order uid repeat
                // check and no category comparison.
                if (ret.contains(orgPdtSaleStatus)) {
                    int nIdx = ret.indexOf(orgPdtSaleStatus);
                    ExDailyPdtSaleStatus retPdtSaleStatus = ret.get(nIdx);
                    retPdtSaleStatus.addPdtSaleStatus(orgPdtSaleStatus);
                } else {
                    ret.add(orgPdtSaleStatus);
                }
            }

        }

        // Empty when the cursor is null or returns no rows.
        return ret;
    }
}
