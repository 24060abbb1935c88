/*
 * Sums sale rows for a from/to store-open-date range into one ExSaleStatus per store open date.
 * Each row supplies its sale fields plus seven per-method amount columns, which are added through
 * addSaleData. The groups live in a HashMap keyed by open date and are then copied to a list
 * sorted by open date, newest first.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.ExSaleStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

// 상점오픈일자별 매출 현황 조회
public class DbReqGetSaleStatus extends AbstractDbRequestGet<ArrayList<ExSaleStatus>>
{

    /**
     * These are the column names read from each row of "get_sale_status_list_by_store_open_ymd".
     * They are public and not final.
     */
    public static String CNM_CSH_STLMT_AMT = "csh_stlmt_amt";
    public static String CNM_CSH_RCPT_STLMT_AMT = "csh_rcpt_stlmt_amt";
    public static String CNM_CD_STLMT_AMT = "cd_stlmt_amt";
    public static String CNM_CRDT_STLMT_AMT = "crdt_stlmt_amt";
    public static String CNM_PNT_STLMT_AMT = "pnt_stlmt_amt";
    public static String CNM_OCB_STLMT_AMT = "ocb_stlmt_amt";
    public static String CNM_CNCL_AMT = "cncl_amt";

    /**
     * Both dates are checked with DbCommonFunc.isValidYMDFormat in the constructor, which throws
     * on either failure.
     */
    private String m_strFromYmd = null;
    private String m_strToYmd = null;

    public DbReqGetSaleStatus(Context context, int nReqID, String strFromYmd, String strToYmd, Handler handler){
        super(context, nReqID, handler);
        if(!DbCommonFunc.isValidYMDFormat(strFromYmd) || !DbCommonFunc.isValidYMDFormat(strToYmd)){
            throw new IllegalArgumentException("invalid input values");
        }
        m_strFromYmd = strFromYmd;
        m_strToYmd = strToYmd;
    }

    /**
     * Returns a list holding both TStlmt.CONTENT_URI and TSale.CONTENT_URI.
     */
    static public ArrayList<Uri> getWatchingContentUri()
    {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TStlmt.CONTENT_URI);
        ret.add(TSale.CONTENT_URI);
        return ret;
    }


    @Override
    protected ArrayList<ExSaleStatus> _execute() {

        ContentResolver cr = getContext().getContentResolver();
        HashMap<String, ExSaleStatus> hmSaleStatus = new HashMap<String, ExSaleStatus>();
        ArrayList<ExSaleStatus> arrSaleStatus = new ArrayList<ExSaleStatus>();
        String[] selectionArgs = {m_strFromYmd, m_strToYmd};

        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_sale_status_list_by_store_open_ymd",
                selectionArgs,
                null);
        if(cursor != null){
            try {
                for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

                    // createInstanceWithoutJoin maps the sale part of the row; the amount columns
                    // are read separately below.
                    DSale dtSale = InDSale.createInstanceWithoutJoin(cursor);

                    long cshStlmtAmt= cursor.getLong(cursor.getColumnIndex(CNM_CSH_STLMT_AMT));
                    long cshRcptStlmtAmt= cursor.getLong(cursor.getColumnIndex(CNM_CSH_RCPT_STLMT_AMT));
                    long cdStlmtAmt= cursor.getLong(cursor.getColumnIndex(CNM_CD_STLMT_AMT));
                    long crdtStlmtAmt= cursor.getLong(cursor.getColumnIndex(CNM_CRDT_STLMT_AMT));
                    long pntStlmtAmt= cursor.getLong(cursor.getColumnIndex(CNM_PNT_STLMT_AMT));
                    long ocbStlmtAmt= cursor.getLong(cursor.getColumnIndex(CNM_OCB_STLMT_AMT));
                    long cnclAmt= cursor.getLong(cursor.getColumnIndex(CNM_CNCL_AMT));

                    // The first row for an open date creates the group, and later rows with the
                    // same date add into it.
                    if(hmSaleStatus.containsKey(dtSale.getStoreOpenYmd())){
                        ExSaleStatus tmp = hmSaleStatus.get(dtSale.getStoreOpenYmd());
                        // addSaleData takes crdtStlmtAmt after ocbStlmtAmt, which differs from the
                        // order the columns are read above. Keep this order when editing the call.
                        tmp.addSaleData(dtSale,cshStlmtAmt,cshRcptStlmtAmt,cdStlmtAmt,pntStlmtAmt,ocbStlmtAmt,crdtStlmtAmt,cnclAmt);
                    }
                    else{
                        ExSaleStatus newSaleStatus = new ExSaleStatus();
                        newSaleStatus.addSaleData(dtSale,cshStlmtAmt,cshRcptStlmtAmt,cdStlmtAmt,pntStlmtAmt,ocbStlmtAmt,crdtStlmtAmt,cnclAmt);
                        hmSaleStatus.put(dtSale.getStoreOpenYmd(), newSaleStatus);
                    }

                }
            } finally {
                cursor.close();
            }
        }

        // The HashMap's values come out in no set order, so the sort below fixes the final order.
        Collection<ExSaleStatus> tmpList = hmSaleStatus.values();

        for(ExSaleStatus saleStatusData:tmpList ){
            arrSaleStatus.add(saleStatusData);
        }

        if(arrSaleStatus.size() > 0) {
            Collections.sort(arrSaleStatus, new StoreOpenYmdDESCComparator());
        }

        return arrSaleStatus;
    }


    /**
     * Orders by open-date string, descending. If data1 is "B" and data2 is "A", compareTo is
     * positive, so the result is -1 and "B" comes first. With year-month-day strings this puts the
     * newest date first. Equal strings return 0, and any exception is logged and also returns 0.
     */
    class StoreOpenYmdDESCComparator implements Comparator<ExSaleStatus> {

        @Override
        public int compare(ExSaleStatus data1, ExSaleStatus data2) {
            int i = 0;

            try {
                String strOpenYmd01 = data1.getStoreOpenYmd();
                String strOpenYmd02 = data2.getStoreOpenYmd();

                if (strOpenYmd01.equals(strOpenYmd02)) {
                    return 0;
                } else {
                    if (strOpenYmd01.compareTo(strOpenYmd02) > 0) {
                        i = -1;
                    } else {
                        i = 1;
                    }
                }
            } catch (Exception e) {
                Trace.Error(e);
            }
            return i;
        }
    }
}
