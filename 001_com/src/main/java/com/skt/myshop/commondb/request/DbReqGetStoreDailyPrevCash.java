/*
 * Returns a cash amount from the store daily status rows of one date, or 0 when DbCommonFunc
 * reports that the store is not open. The date is either the caller's close date or the last store
 * open date. The amounts of the OPN rows, the first TMP_CLS row and the CLS rows are collected,
 * and the request type chooses how they are combined.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStoreDailySts;
import com.skt.myshop.commondb.response.DStoreDailySts;

import java.util.ArrayList;

public class DbReqGetStoreDailyPrevCash extends AbstractDbRequestGet<Long>
{
    //요청 타입
    public static final int CLOSE_TYPE_TMP = 1;         //중간마감 금액
    public static final int CLOSE_TYPE_DAY = 2;         //전일(또는 기준일) 마감 금액

    /**
     * Expected to be CLOSE_TYPE_TMP or CLOSE_TYPE_DAY. Any other value leaves the result at 0.
     */
    private int m_nType = 0;
    private String m_strCloseDate = "";

    public static ArrayList<Uri> getWatchingContentUri()
    {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TStoreDailySts.CONTENT_URI);
        return ret;
    }

    public DbReqGetStoreDailyPrevCash(Context context, int nReqId, int nType, String strCloseDate, Handler handler)
    {
        super(context, nReqId, handler);

        m_nType = nType;
        m_strCloseDate = strCloseDate;
    }

    @Override
    protected Long _execute()
    {
        Long result = 0L;

        ContentResolver cr = getContext().getContentResolver();

        // Exits before any query runs, so a store that is not open always yields 0.
        if (!DbCommonFunc.isStoreOpenState(cr))
        {
            return result;
        }

        ArrayList<DStoreDailySts> list = new ArrayList<DStoreDailySts>();
        String[] sqlArgs = new String[1];

        // A null, empty or too long date (12 characters or more) falls back to the last store open
        // date. Only a date of 1 to 11 characters is passed through unchanged.
        if (m_strCloseDate == null || m_strCloseDate.isEmpty() || m_strCloseDate.length() >= 12)
        {
            sqlArgs[0] = DbCommonFunc.getLastStoreOpenYmd(cr);
        }
        else
        {
            sqlArgs[0] = m_strCloseDate;
        }

        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_daily_sts_list_for_prev_cash", sqlArgs, null);
        if (cursor != null)
        {
            try
            {
                while (cursor.moveToNext())
                {
                    DStoreDailySts s = InDStoreDailySts.createInstance(cursor);
                    list.add(s);
                }
            }
            finally
            {
                cursor.close();
            }
        }

        long lCloseAmt = 0;
        long lOpenAmt = 0;
        long lTempCloseAmt = 0;
        boolean bTempClose = false;

        for (DStoreDailySts s: list)
        {
            // A later OPN or CLS row overwrites the earlier amount, while bTempClose keeps only
            // the first TMP_CLS amount.
            if ("OPN".equals(s.getStoreWrkStsCd()))
            {
                lOpenAmt = s.getAmt();
            }
            else if (!bTempClose && "TMP_CLS".equals(s.getStoreWrkStsCd()))
            {
                lTempCloseAmt = s.getAmt();
                bTempClose = true;
            }
            else if ("CLS".equals(s.getStoreWrkStsCd()))
            {
                lCloseAmt = s.getAmt();
            }
        }

        // Example: OPN 100 and CLS 20 give 120 for the day type. The temporary type also gives 120
        // unless a TMP_CLS row was seen, in which case it returns that row's amount instead.
        if (m_nType == CLOSE_TYPE_TMP)
        {
            //중간마감 현금금액 취득
            result = (bTempClose ? lTempCloseAmt : (lOpenAmt + lCloseAmt));
        }
        else if (m_nType == CLOSE_TYPE_DAY)
        {
            //전일 또는 기준일 현금 금액 취득
            result = lOpenAmt + lCloseAmt;
        }

        return result;
    }
}
