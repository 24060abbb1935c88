/*
 * Builds daily card approval summaries for a date range from settlement rows returned by the
 * "get_daily_approve_card_list" query on the shared getter content URI. Consecutive rows sharing a
 * store open date and settlement date are folded into one ExDailyApprove. Each row's amount is
 * added to the group's total. The amount is also routed into settlement, cancel or their "F"
 * counterparts by method code and the delivery and cat-use flags. A group is stored when the next
 * row's key differs, and the last open group is stored after the loop.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExDailyApprove;

import java.util.ArrayList;

public class DbReqGetDailyApproveCardList extends AbstractDbRequestGet<ArrayList<ExDailyApprove>> {
    /**
     * Range bounds passed to the query as its two arguments, "from" first, then "to".
     */
    private String m_strFromYmd;
    private String m_strToYmd;
    public DbReqGetDailyApproveCardList(Context context, int reqId, 
            String strFromYmd, String strToYmd,
            Handler handler) {
        super(context, reqId, handler);
        
        // Throws IllegalArgumentException if either bound fails the format check; the fields stay
        // unset in that case.
        if (!DbCommonFunc.isValidYMDFormat(strFromYmd) ||
                !DbCommonFunc.isValidYMDFormat(strToYmd)) {
            throw new IllegalArgumentException("invalid input values");
        }
        m_strFromYmd = strFromYmd;
        m_strToYmd = strToYmd;
    }

    @Override
    protected ArrayList<ExDailyApprove> _execute() {
        ArrayList<ExDailyApprove> ret = new ArrayList<ExDailyApprove>();
        ContentResolver cr = getContext().getContentResolver();
        String[] aSelectionArgs = new String[] {m_strFromYmd, m_strToYmd};
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_daily_approve_card_list",
                aSelectionArgs,
                null);
        if (null != cursor) {
            // The group being accumulated; it is null until the first row is read, which is how
            // the first branch below is chosen.
            ExDailyApprove data = null;
            try {
                // rows are grouped by store open date and approve date
                while (cursor.moveToNext()) {
                    
                    DStlmt tmpStlmt = InDStlmt.createInstanceWithoutJoin(cursor);
                    
                    cursor.getColumnName(cursor.getColumnIndex("sale_tp_cd"));
                    // First row only: opens a group keyed by this row's store open date and
                    // settlement date, with its approval number and an empty last argument.
                    if (null == data) {
                        data = new ExDailyApprove(           tmpStlmt.getStoreOpenYmd(),        tmpStlmt.getStlmtYmd() ,tmpStlmt.getStlmtAprvNum(), "");                        
                        
                        // The total takes the raw, unnegated amount of every row, whatever its
                        // method code.
                        data.addTotalAmount(tmpStlmt.getStlmtAmt());
                        
                        // Branches are tested in order and only the first match applies. A
                        // delivery row with "CD_STLMT" or "CD_CNCL" therefore goes to the F
                        // amounts whatever its cat-use flag, and a code matching no branch changes
                        // only the total.
                        if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.isDelivery() ){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.isDelivery()){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_FCNCL".equals(tmpStlmt.getStlmtMtdCd())){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CRDT_RTN_CD".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addSettlementAmount(tmpStlmt.getStlmtAmt() *-1);
                        }else if("CRDT_RTN_CD".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt() *-1);
                        }
                        
                    }
                    else if (data.getStoreOpenYmd().equals(tmpStlmt.getStoreOpenYmd()) && data.getApproveYmd().equals(tmpStlmt.getStlmtYmd())) {    
                        // Same key as the open group, so the row joins it with the same routing.
                        // Example: (A, D1, CD_STLMT, 1000, no delivery, cat off) then (A, D1,
                        // CD_CNCL, 300, no delivery, cat on) give one group with total 1300,
                        // settlement 1000 and F cancel 300.
                        data.addTotalAmount(tmpStlmt.getStlmtAmt());
                        
                        if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.isDelivery() ){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.isDelivery()){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_FCNCL".equals(tmpStlmt.getStlmtMtdCd())){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CRDT_RTN_CD".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addSettlementAmount(tmpStlmt.getStlmtAmt() *-1);
                        }else if("CRDT_RTN_CD".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt() *-1);
                        }
                    } else {
                        // Key changed: the finished group is stored before a new one is opened for
                        // this row. Only adjacent rows merge, so a key seen again later starts a
                        // separate entry.
                        ret.add(data);                        
                        data = new ExDailyApprove(           tmpStlmt.getStoreOpenYmd(),        tmpStlmt.getStlmtYmd()           , tmpStlmt.getStlmtAprvNum(), "");
                        
                        data.addTotalAmount(tmpStlmt.getStlmtAmt());
                        
                        if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.isDelivery() ){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.isDelivery()){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_STLMT".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_CNCL".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CD_FCNCL".equals(tmpStlmt.getStlmtMtdCd())){
                            data.addFCancelAmount(tmpStlmt.getStlmtAmt());
                        }else if("CRDT_RTN_CD".equals(tmpStlmt.getStlmtMtdCd()) && !tmpStlmt.getCatUseYn()){
                            data.addSettlementAmount(tmpStlmt.getStlmtAmt() *-1);
                        }else if("CRDT_RTN_CD".equals(tmpStlmt.getStlmtMtdCd()) && tmpStlmt.getCatUseYn()){
                            data.addFSettlementAmount(tmpStlmt.getStlmtAmt() *-1);
                        }
                    }
                }
                
                // The last group is never stored inside the loop, so it is added here; with no
                // rows, data is still null and the list stays empty.
                if (null != data) {
                    ret.add(data);
                }
            }
            finally {
                // Closed in finally so the cursor is released even if a row fails to parse.
                cursor.close();
            }
        }
        
        return ret;
    }
}
