/*
 * Reads sale rows for a from/to store-open-date range through the getter
 * "get_rcpt_list_by_store_open_ymd" and turns each row into one ExStlmtStats. Each result carries
 * a receipt number and the cancel, sale, product-discount and tip amount columns. When a row's
 * rcpt_num is empty, a receipt number is built from the store open date, a two-digit POS name and
 * a five-digit sale uid. The result list follows cursor order.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.ExStlmtStats;

import java.util.ArrayList;

//상점오픈일자 기준 구매내역 정보 조회
public class DbReqGetRcptListByStoreOpenYmd extends AbstractDbRequestGet<ArrayList<ExStlmtStats>>
{

    /**
     * The constructor checks both dates with DbCommonFunc.isValidYMDFormat and throws otherwise.
     * The query therefore always receives two strings that pass that check.
     */
    private String m_strFromYmd = null;
    private String m_strToYmd = null;

    public DbReqGetRcptListByStoreOpenYmd(Context context, int nReqID, String strFromYmd, String strToYmd, Handler handler){
        super(context, nReqID, handler);
        if(!DbCommonFunc.isValidYMDFormat(strFromYmd) || !DbCommonFunc.isValidYMDFormat(strToYmd)){
            throw new IllegalArgumentException("invalid input values");
        }
        m_strFromYmd = strFromYmd;
        m_strToYmd = strToYmd;
    }

    /**
     * Returns a list whose only entry is TStlmt.CONTENT_URI.
     */
    static public ArrayList<Uri> getWatchingContentUri()
    {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TStlmt.CONTENT_URI);
        return ret;
    }


    @Override
    protected ArrayList<ExStlmtStats> _execute() {

        ContentResolver cr = getContext().getContentResolver();
        ArrayList<ExStlmtStats> arrStlmtStats = new ArrayList<ExStlmtStats>();
        String[] selectionArgs = {m_strFromYmd, m_strToYmd};

        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_rcpt_list_by_store_open_ymd",
                selectionArgs,
                null);
        if(cursor != null){
            try {
                // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop adds
                // nothing and an empty list is returned.
                for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

                    String strRtnCd = cursor.getString(cursor.getColumnIndex("rcpt_num"));

                    // The fallback receipt number is store_open_ymd, then the last two characters
                    // of the zero-padded pos_nm, then the last five digits of the zero-padded
                    // sale_uid. For example, pos_nm "3" and sale_uid 42 give open date + "03" +
                    // "00042". A sale_uid of 1234567 gives "34567".
                    if(TextUtils.isEmpty(strRtnCd)){

                        String strPosNm = cursor.getString(cursor.getColumnIndex("pos_nm"));
                        String strStoreOpenYmd = cursor.getString(cursor.getColumnIndex("store_open_ymd"));
                        long lSaleUid = cursor.getLong(cursor.getColumnIndex("sale_uid"));

                        while(strPosNm.length() < 2){
                            strPosNm = "0" + strPosNm;
                        }

                        strRtnCd = strStoreOpenYmd + strPosNm.substring(strPosNm.length()-2) + String.format("%05d", lSaleUid).substring(String.format("%05d", lSaleUid).length()-5) ;
                    }

                    // Only the receipt number and the cncl_amt, sale_amt, dc_pdt_amt and tip_amt
                    // columns come from the row. Every position given 0 or "" is a constant.
                    ExStlmtStats oStlmtStats = new ExStlmtStats(
                            0,
                            "",
                            strRtnCd,
                            0,
                            cursor.getLong(cursor.getColumnIndex("cncl_amt")),
                            cursor.getLong(cursor.getColumnIndex("sale_amt")),
                            cursor.getLong(cursor.getColumnIndex("dc_pdt_amt")),
                            0,
                            0,
                            cursor.getLong(cursor.getColumnIndex("tip_amt")),
                            0);

                    arrStlmtStats.add(oStlmtStats);

                }
            } finally {
                cursor.close();
            }
        }


        return arrStlmtStats;
    }
}
