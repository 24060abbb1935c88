/*
 * Builds a receipt-history list from rows fetched through DbConst.GETTER_URI. Construction picks
 * either a single sale uid or search criteria, and _execute runs every step. It loads the matching
 * stlmt rows, arranges them, and collects their sale uids. It then loads the sale rows and any
 * further stlmt rows for those uids. Each sale entry gets its stlmt rows, a total and stlmt links.
 * Sales whose linked sale is also loaded are folded into that entry.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExRcptHis;

import java.util.ArrayList;
import java.util.HashMap;

public class DbReqGetRcptHisList extends AbstractDbRequestGet<ArrayList<ExRcptHis>>
{
    /**
     * Returns a list whose only entry is TStlmt.CONTENT_URI, the content URI tied to this request.
     */
    static public ArrayList<Uri> getWatchingContentUri()
    {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TStlmt.CONTENT_URI);
        return ret;
    }

    /**
     * -1 and null mean "not set". Each constructor sets one group of fields and leaves the other
     * at these values, and all of them are still sent as query arguments. A -1 long is sent as the
     * string "-1", while a null String stays null in the argument array.
     */
    private long    m_lSaleUid = -1;
    private String  m_strStlmtUniqNum = null;
    private String  m_strStlmtAprvNum = null;
    private String  m_strYmd = null;
    private long    m_lCstUid = -1;
    private boolean m_bOpenYmd = false;

    /**
     * Single-sale form: a uid of 0 or less throws, and all search criteria stay unset, with
     * m_bOpenYmd false.
     */
    public DbReqGetRcptHisList(Context context, int nReqID, long lSaleUid, Handler handler){
        super(context, nReqID, handler);
        if(lSaleUid <= 0){
            throw new IllegalArgumentException("saleUid must > 0 !!!!");
        }
        m_lSaleUid = lSaleUid;
        m_strStlmtUniqNum = null;
        m_strStlmtAprvNum = null;
        m_strYmd = null;
        m_lCstUid = -1;
    }

    /**
     * Search form: it throws only when strYmd is empty and lCstUid is 0 or less, so either one
     * alone is enough. The two number strings may be null, and the sale uid stays -1.
     */
    public DbReqGetRcptHisList(Context context, int nReqID, String strStlmtUniqNum, String strStlmtAprvNum, String strYmd, boolean bOpenYmd, long lCstUid, Handler handler){
        super(context, nReqID, handler);
        if(TextUtils.isEmpty(strYmd) && lCstUid <= 0){
            throw new IllegalArgumentException("ymd or cstUid(>0) must set !!!!");
        }

        m_lSaleUid = -1;
        m_strStlmtUniqNum = strStlmtUniqNum;
        m_strStlmtAprvNum = strStlmtAprvNum;
        m_strYmd = strYmd;
        m_lCstUid = lCstUid;
        m_bOpenYmd = bOpenYmd;
    }

    @Override
    protected ArrayList<ExRcptHis> _execute() {
        ArrayList<ExRcptHis> ret = new ArrayList<ExRcptHis>();
        ArrayList<DStlmt> stlmtList = new ArrayList<DStlmt>();
        HashMap<Long, ExRcptHis> rcptHisMap = new HashMap<Long, ExRcptHis>();

        DStorePos pos = DStorePos.getInstance(getContext());
        String strPosNm = pos.getPosNm();
        // The POS name is forced to exactly two characters: "123" becomes "23", "7" becomes "07",
        // and "" becomes "00". The result is the last argument of the first query.
        if(strPosNm.length() > 2){
            strPosNm = strPosNm.substring(strPosNm.length()-2);
        }
        else if(strPosNm.length() < 2){
            while(strPosNm.length() < 2){
                strPosNm = "0" + strPosNm;
            }
        }

        // t_stlmt List get
        ContentResolver cr = getContext().getContentResolver();
        // The selection arguments are positional, and get_rcpt_his_stlmt_list receives them in
        // this order. m_bOpenYmd is sent as "true" or "false".
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_rcpt_his_stlmt_list",
                new String[] {String.valueOf(m_lSaleUid), String.valueOf(m_lCstUid), m_strYmd, String.valueOf(m_bOpenYmd), m_strStlmtUniqNum, m_strStlmtAprvNum, strPosNm},
                null);
        if(cursor != null){
            try {
                while(cursor.moveToNext()){
                    stlmtList.add(InDStlmt.createInstance(cursor));
                }
            } finally {
                cursor.close();
            }
        }

        // arrange
        stlmtList = DbCommonFunc.arrangeStlmtList(stlmtList);

        // set saleuidlist
        int nSize = stlmtList.size();
        // There is one saleUidList slot per stlmt row, so a sale with three stlmt rows appears
        // three times. hmDStlmt is keyed by stlmt uid; later steps use it to skip duplicate rows
        // and to find link targets.
        String[] saleUidList = new String[nSize];
        HashMap<Long, DStlmt> hmDStlmt = new HashMap<Long, DStlmt>();
        for(int i = 0; i < nSize; i++){
            DStlmt stlmt = stlmtList.get(i);
            long lSaleUid = stlmt.getSaleUid();

            saleUidList[i] = String.valueOf(lSaleUid);
            hmDStlmt.put(stlmt.getStlmtUid(), stlmt);
        }

        // t_sale list get
        cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_rcpt_his_sale_list",
                saleUidList,
                null);
        if(cursor != null){
            try {
                while(cursor.moveToNext()){
                    // Each sale row becomes one entry, in cursor order. The entries have no stlmt
                    // rows until the loop below.
                    ret.add(new InExRcptHis(InDSale.createInstance(cursor)));
                }
            } finally {
                cursor.close();
            }
        }

        // t_stlmt add List get
        cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_search_stlmt_list_by_saleuid",
                saleUidList,
                null);
        if(cursor != null){
            try {
                while(cursor.moveToNext()){
                    DStlmt stlmt = InDStlmt.createInstance(cursor);
                    // Rows already loaded by the first query are skipped. New rows go into both
                    // the map and stlmtList, so they take part in totals and links.
                    if(!hmDStlmt.containsKey(stlmt.getStlmtUid())) {
                        hmDStlmt.put(stlmt.getStlmtUid(), stlmt);
                        stlmtList.add(stlmt);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // For each sale entry, every stlmt row with the same sale uid is attached. The total
        // leaves out saving and discount method codes. For example, a 10000 row whose code is
        // neither and a 2000 discount row give a total of 10000.
        for(int i = 0; i < ret.size(); i++){
            long lTotAmt = 0;
            long lSaleUid = ret.get(i).getSale().getSaleUid();

            for(DStlmt stlmt : stlmtList){
                if(lSaleUid == stlmt.getSaleUid()){
                    if(!DbCode.isSavingStlmt(stlmt.getStlmtMtdCd()) &&
                            !DbCode.isDiscountStlmt(stlmt.getStlmtMtdCd())){
                        lTotAmt += stlmt.getStlmtAmt();
                    }
                    // A non-real stlmt row is also hung under the stlmt it links to, but only when
                    // that uid is positive and the row is loaded. It stays attached to the sale
                    // entry as well.
                    if(!DbCode.isRealStlmt(stlmt.getStlmtMtdCd())){
                        long lnkStlmtUid = stlmt.getLnkStlmtUid();
                        if(lnkStlmtUid > 0 && hmDStlmt.containsKey(lnkStlmtUid)){
                            hmDStlmt.get(lnkStlmtUid).addLinkStlmt(stlmt);
                        }
                    }
                    ((InExRcptHis)ret.get(i)).addStlmt(stlmt);

                }
            }
            // rcptHisMap maps sale uid to entry so the next pass can find a sale's linked entry.
            rcptHisMap.put(lSaleUid, ret.get(i));
            ((InExRcptHis)ret.get(i)).setTotAmt(lTotAmt);
        }

        // A sale whose linked sale uid names another loaded entry becomes that entry's link and is
        // dropped from the top level. For example, if sale 5 links to sale 3, entry 3 holds entry
        // 5 and only entry 3 is returned. The removals are collected first and done after the
        // loop, so the loop's indexes stay valid.
        ArrayList<ExRcptHis> removeRcptHisList = new ArrayList<ExRcptHis>();
        for(int i = 0; i < ret.size(); i++){
            long lnkSaleUid = ret.get(i).getSale().getLnkSaleUid();
            if(lnkSaleUid > 0 && rcptHisMap.containsKey(lnkSaleUid)){
                InExRcptHis rcptHis = (InExRcptHis)rcptHisMap.get(lnkSaleUid);
                rcptHis.setLinkExRcptHis(ret.get(i));
                removeRcptHisList.add(ret.get(i));
            }
        }
        for(int i = 0; i < removeRcptHisList.size(); i++){
            ret.remove(removeRcptHisList.get(i));
        }
        return ret;
    }

    /**
     * Fetches one stlmt by uid and maps the first row. It returns null when the cursor is null or
     * empty.
     */
    private DStlmt getStlmt(ContentResolver cr, long lStlmtUid){
        Trace.DebugDB(">> getStlmt()");
        Trace.DebugDB("++ lStlmtUid= " + lStlmtUid);

        DStlmt ret = null;
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_stlmt",
                new String[] {String.valueOf(lStlmtUid)},
                null);
        if(cursor != null){
            try {
                if(cursor.moveToFirst()){
                    ret = InDStlmt.createInstance(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        return ret;
    }
}
