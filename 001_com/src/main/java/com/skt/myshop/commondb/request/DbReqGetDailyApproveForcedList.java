/*
 * Builds per-day summaries of forced approvals for a checked date range. Rows of the
 * get_daily_approve_forced_list query become DStlmt objects. Adjacent rows that share store open
 * date and settlement date fold into one ExDailyApprove, which takes its approval number from the
 * group's first row. Unlike the cash receipt variant, every row adds its amount both to the total
 * and to settlement, with no routing by method code.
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

public class DbReqGetDailyApproveForcedList extends AbstractDbRequestGet<ArrayList<ExDailyApprove>> {
    private String          m_strFromYmd                = null;
    private String          m_strToYmd                  = null;


    public DbReqGetDailyApproveForcedList(Context context, int nTransId, String fromYmd
            , String toYmd, Handler targetHandler) {
        super(context, nTransId, targetHandler);
        // An invalid bound throws before either field is set.
        if (!DbCommonFunc.isValidYMDFormat(fromYmd) || !DbCommonFunc.isValidYMDFormat(toYmd)) {
            throw new IllegalArgumentException("invalid input values");
        }
        m_strFromYmd = fromYmd;
        m_strToYmd = toYmd;
    }

    @Override
    protected ArrayList<ExDailyApprove> _execute() {
        final ArrayList<ExDailyApprove> ret = new ArrayList<>();

        ContentResolver cr = getContext().getContentResolver();

        String[] targetArgs = new String[]{m_strFromYmd, m_strToYmd};
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_daily_approve_forced_list", targetArgs, null);
        if (cursor != null) {
            try {
                ExDailyApprove dData = null;
                while (cursor.moveToNext()) {
                    DStlmt dStlmt = InDStlmt.createInstanceWithoutJoin(cursor);
                    if (dData == null) {
                        dData = new ExDailyApprove(dStlmt.getStoreOpenYmd(),
                                dStlmt.getStlmtYmd(),
                                dStlmt.getStlmtAprvNum(), "");
                    } else {
                        // The empty branch is deliberate: a matching key keeps the current group
                        // and falls through to the shared additions below.
                        if (dData.getStoreOpenYmd().equals(dStlmt.getStoreOpenYmd()) &&
                                dData.getApproveYmd().equals(dStlmt.getStlmtYmd())) {
                        } else {
                            ret.add(dData);
                            dData = new ExDailyApprove(dStlmt.getStoreOpenYmd(),
                                    dStlmt.getStlmtYmd(),
                                    dStlmt.getStlmtAprvNum(), "");
                        }
                    }
                    // Runs for every row once its group is settled, so total and settlement always
                    // stay equal; rows of 300 and 200 on one day give 500 for both.
                    dData.addTotalAmount(dStlmt.getStlmtAmt());
                    dData.addSettlementAmount(dStlmt.getStlmtAmt());
                }
                // Flushes the final group; nothing is added for an empty cursor.
                if (dData != null) {
                    ret.add(dData);
                }
            } finally {
                cursor.close();
            }
        }
        return ret;
    }
}
