/*
 * Builds per-day cash receipt approval summaries for a date range. _execute sends the two checked
 * bounds to DbConst.GETTER_URI with the query name get_daily_approve_cash_rcpt_list and turns each
 * row into a DStlmt through InDStlmt. Adjacent rows that share store open date and settlement date
 * fold into one ExDailyApprove. Each row adds its raw amount to the total. One branch of a ladder
 * over method code, delivery flag and CAT use then routes the amount into settlement, F
 * settlement, cancel or F cancel. A group goes into the result when the key changes, and once more
 * after the last row.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExDailyApprove;

import java.util.ArrayList;

public class DbReqGetDailyApproveCashReceiptList extends AbstractDbRequestGet<ArrayList<ExDailyApprove>> {
    /**
     * Range bounds sent as the two query arguments, from first; they are set only after the
     * constructor's format check passes.
     */
    private String          m_strFromYmd                = null;
    private String          m_strToYmd                  = null;


    public DbReqGetDailyApproveCashReceiptList(Context context, int nTransId, String fromYmd
            , String toYmd, Handler targetHandler) {
        super(context, nTransId, targetHandler);
        // If either bound fails DbCommonFunc.isValidYMDFormat, construction aborts with
        // IllegalArgumentException, so no request holds an unchecked date.
        if (!DbCommonFunc.isValidYMDFormat(fromYmd) || !DbCommonFunc.isValidYMDFormat(toYmd)) {
            throw new IllegalArgumentException("invalid input values");
        }
        m_strFromYmd = fromYmd;
        m_strToYmd = toYmd;
    }

    @Override
    protected ArrayList<ExDailyApprove> _execute() {
        // Stays empty when the provider returns null or no rows.
        final ArrayList<ExDailyApprove> ret = new ArrayList<>();

        ContentResolver cr = getContext().getContentResolver();

        String[] targetArgs = new String[]{m_strFromYmd, m_strToYmd};
        // The selection slot carries the query name, and the selection arguments carry the two
        // bounds in from, to order.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_daily_approve_cash_rcpt_list", targetArgs, null);
        if (cursor != null) {
            try {
                // The summary being filled: null until the first row, then always the group of the
                // most recent row.
                ExDailyApprove dData = null;
                while (cursor.moveToNext()) {
                    DStlmt dStlmt = InDStlmt.createInstanceWithoutJoin(cursor);
                    // The first row opens the first group and its approval number becomes the
                    // group's; later rows in the same group do not change it.
                    if (dData == null) {
                        dData = new ExDailyApprove(dStlmt.getStoreOpenYmd(),
                                dStlmt.getStlmtYmd(),
                                dStlmt.getStlmtAprvNum(), "");
                        // Every row adds its raw amount to the total, even when no branch below
                        // matches it or a branch below negates it. Example: a 1000 CSH_CORP_STLMT
                        // row without delivery or CAT use, then a 500 CRDT_RTN_CSH_PRV row without
                        // CAT use, give total 1500 and settlement 1000 - 500 = 500.
                        dData.addTotalAmount(dStlmt.getStlmtAmt());
                        // Branch order matters: the three delivery tests come first, so a delivery
                        // CSH_CORP_STLMT row goes to F settlement even when CAT use is off. The
                        // same ladder is repeated in the two branches below, so any change to
                        // routing must be made in all three copies.
                        if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                            dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                        } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                            dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                        } else if (DbCode.isCshRcptCnclOnlyStlmt(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                            dData.addFCancelAmount(dStlmt.getStlmtAmt());
                        } else if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                            dData.addSettlementAmount(dStlmt.getStlmtAmt());
                        } else if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd())
                                && dStlmt.getCatUseYn()) {
                            dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                        } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                            dData.addSettlementAmount(dStlmt.getStlmtAmt());
                        } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd())
                                && dStlmt.getCatUseYn()) {
                            dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                        } else if (DbCode.isCshRcptCnclOnlyStlmt(dStlmt.getStlmtMtdCd())) {
                            dData.addCancelAmount(dStlmt.getStlmtAmt());
                        } else if (DbCode.isCshRcptFCnclOnlyStlmt(dStlmt.getStlmtMtdCd())) {
                            dData.addFCancelAmount(dStlmt.getStlmtAmt());
                        } else if ("CRDT_RTN_CSH_PRV".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                            dData.addSettlementAmount(dStlmt.getStlmtAmt() * -1);
                        } else if ("CRDT_RTN_CSH_PRV".equals(dStlmt.getStlmtMtdCd()) && dStlmt.getCatUseYn()) {
                            dData.addFSettlementAmount(dStlmt.getStlmtAmt() * -1);
                        }
                    } else {
                        // Rows merge only into the current group. A key that comes back after a
                        // different key starts a separate entry instead of joining the earlier
                        // one.
                        if (dData.getStoreOpenYmd().equals(dStlmt.getStoreOpenYmd()) &&
                                dData.getApproveYmd().equals(dStlmt.getStlmtYmd())) {
                            dData.addTotalAmount(dStlmt.getStlmtAmt());
                            if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                            } else if (DbCode.isCshRcptCnclOnlyStlmt(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                                dData.addFCancelAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                                dData.addSettlementAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd())
                                    && dStlmt.getCatUseYn()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                                dData.addSettlementAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd())
                                    && dStlmt.getCatUseYn()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                            } else if (DbCode.isCshRcptCnclOnlyStlmt(dStlmt.getStlmtMtdCd())) {
                                dData.addCancelAmount(dStlmt.getStlmtAmt());
                            } else if (DbCode.isCshRcptFCnclOnlyStlmt(dStlmt.getStlmtMtdCd())) {
                                dData.addFCancelAmount(dStlmt.getStlmtAmt());
                            } else if ("CRDT_RTN_CSH_PRV".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                                dData.addSettlementAmount(dStlmt.getStlmtAmt() * -1);
                            } else if ("CRDT_RTN_CSH_PRV".equals(dStlmt.getStlmtMtdCd()) && dStlmt.getCatUseYn()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt() * -1);
                            }
                        } else {
                            // A key change closes the current group into the result; a new group
                            // then opens from this row with the same routing as the first row.
                            ret.add(dData);
                            dData = new ExDailyApprove(dStlmt.getStoreOpenYmd(),
                                    dStlmt.getStlmtYmd(),
                                    dStlmt.getStlmtAprvNum(), "");
                            dData.addTotalAmount(dStlmt.getStlmtAmt());
                            if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                            } else if (DbCode.isCshRcptCnclOnlyStlmt(dStlmt.getStlmtMtdCd()) && dStlmt.isDelivery()) {
                                dData.addFCancelAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                                dData.addSettlementAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_CORP_STLMT".equals(dStlmt.getStlmtMtdCd())
                                    && dStlmt.getCatUseYn()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                                dData.addSettlementAmount(dStlmt.getStlmtAmt());
                            } else if ("CSH_PRIV_STLMT".equals(dStlmt.getStlmtMtdCd())
                                    && dStlmt.getCatUseYn()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt());
                            } else if (DbCode.isCshRcptCnclOnlyStlmt(dStlmt.getStlmtMtdCd())) {
                                dData.addCancelAmount(dStlmt.getStlmtAmt());
                            } else if (DbCode.isCshRcptFCnclOnlyStlmt(dStlmt.getStlmtMtdCd())) {
                                dData.addFCancelAmount(dStlmt.getStlmtAmt());
                            } else if ("CRDT_RTN_CSH_PRV".equals(dStlmt.getStlmtMtdCd()) && !dStlmt.getCatUseYn()) {
                                dData.addSettlementAmount(dStlmt.getStlmtAmt() * -1);
                            } else if ("CRDT_RTN_CSH_PRV".equals(dStlmt.getStlmtMtdCd()) && dStlmt.getCatUseYn()) {
                                dData.addFSettlementAmount(dStlmt.getStlmtAmt() * -1);
                            }
                        }
                    }
                }
                // Adds the last open group, which the loop never flushes; skipped when the cursor
                // had no rows.
                if (dData != null) {
                    ret.add(dData);
                }
            } finally {
                // Runs in finally, so the cursor is released even if converting a row throws.
                cursor.close();
            }
        }
        return ret;
    }
}
