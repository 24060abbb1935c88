/*
 * Produces product sales totals by category for a date range, optionally limited to favourites and
 * to one major or middle category. _execute reads get_daily_pdt_ctg_sale_status rows into
 * ExDailyPdtSaleStatus objects. A middle category is promoted to major when no major is set. It
 * then lets DbCommonFunc remove composed set products, drops rows outside the category filter, and
 * merges equal entries. CacheOdrUid values built from each row decide which rows are skipped as
 * repeats before merging.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.response.ExDailyPdtSaleStatus;

import java.util.ArrayList;

public class DbReqGetDailyPdtCtgSaleStatus extends
        AbstractDbRequestGet<ArrayList<ExDailyPdtSaleStatus>> {
    private String m_strFromYmd = null;
    private String m_strToYmd = null;
    /**
     * -1 means no filter at that level; any other value keeps only rows whose uid at that level,
     * after promotion, equals it.
     */
    private long m_lBigClsPdtUid = -1;
    private long m_lSubClsPdtUid = -1;
    /**
     * Sent as "Y" or "N" as the third query argument.
     */
    private boolean m_isFvrt = false;

    public DbReqGetDailyPdtCtgSaleStatus(Context context, int nTransId,
            String fromYmd, String toYmd, long lBigClassUid,
            long lMiddleClassUid, boolean isFvrt, Handler targetHandler) {
        super(context, nTransId, targetHandler);
        if (!DbCommonFunc.isValidYMDFormat(fromYmd) || !DbCommonFunc.isValidYMDFormat(toYmd)) {
            throw new IllegalArgumentException(
                    "invalid input values!!!!");
        }

        m_strFromYmd = fromYmd;
        m_strToYmd = toYmd;
        m_lBigClsPdtUid = lBigClassUid;
        m_lSubClsPdtUid = lMiddleClassUid;
        m_isFvrt = isFvrt;
    }

    /**
     * Returns a new list with the order, product and sale content URIs on each call.
     */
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

        ArrayList<CacheOdrUid> cshOdrUidList = new ArrayList<CacheOdrUid>();
        CacheOdrUid cshOdr = null;
        int nIdx = -1;
        boolean isFound = false;

        String[] targetArgs = new String[]{m_strFromYmd, m_strToYmd, m_isFvrt ? "Y" : "N"};
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_daily_pdt_ctg_sale_status", targetArgs, null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ExDailyPdtSaleStatus dtPdtSale = InExDailyPdtCtgSaleStatus.createInstance(cursor);

                    long lBigPdtUid = dtPdtSale.getPdtCtgBUid();
                    long lMidPdtUid = dtPdtSale.getPDtCtgMUid();
                    // 대분류 없이 중분류만 있으면 중분류를 대분류로 올린다.
                    if (lBigPdtUid <= 0 & lMidPdtUid > 0) {
                        // Example: major 0 and middle 12 become major 12, named as the middle was,
                        // with the middle cleared to "" and -1. The major-level filter below then
                        // compares against 12.
                        dtPdtSale.setPdtCtgBNm(dtPdtSale.getPdtCtgMNm());
                        dtPdtSale.setPdtCtgBUid(lMidPdtUid);
                        dtPdtSale.setPdtCtgMNm("");
                        dtPdtSale.setPdtCtgMUid(-1);
                    }

                    arrPdtSaleStatus.add(dtPdtSale);
                }
            } finally {
                cursor.close();
            }
        }

        if (arrPdtSaleStatus != null && !arrPdtSaleStatus.isEmpty()) {
            // Lets DbCommonFunc.removeComposedSetPdt trim the list in place before filtering and
            // merging.
            DbCommonFunc.removeComposedSetPdt(arrPdtSaleStatus);

            // 분류별 필터링 조건이 있다면 처리한다.
            if (m_lBigClsPdtUid != -1 || m_lSubClsPdtUid != -1) {
                // 뒤에서부터 탐색을 한다.
                ExDailyPdtSaleStatus dtPdtSale = null;
                // Walks from the end so remove(i) does not shift indexes still to be visited. A
                // row is dropped when any set filter level differs: with major 5 and middle -1, a
                // row with major 5 stays whatever its middle is.
                for (int i = arrPdtSaleStatus.size() - 1; i >= 0; i--) {
                    dtPdtSale = arrPdtSaleStatus.get(i);
                    if (m_lBigClsPdtUid != -1
                            && m_lBigClsPdtUid != dtPdtSale.getPdtCtgBUid()) {
                        arrPdtSaleStatus.remove(i);
                        continue;
                    }
                    if (m_lSubClsPdtUid != -1
                            && m_lSubClsPdtUid != dtPdtSale.getPDtCtgMUid()) {
                        arrPdtSaleStatus.remove(i);
                        continue;
                    }
                }
            }

            for (ExDailyPdtSaleStatus orgPdtSaleStatus : arrPdtSaleStatus) {
                // A row whose CacheOdrUid equals one already seen, by the equals that contains
                // uses, is skipped entirely. Only the first such row is counted.
                cshOdr = new CacheOdrUid(orgPdtSaleStatus);
                if (!cshOdrUidList.contains(cshOdr)) {
                    cshOdrUidList.add(cshOdr);
                    isFound = false;
                    // 현재 리스트 내용에 중복된게 있으면 ..수량 , 종류, 할인 등을 변경해야 된다.
                    if (ret.contains(orgPdtSaleStatus)) {
                        // contains and indexOf match by ExDailyPdtSaleStatus.equals. The match
                        // absorbs the row only if its major and middle uids also agree; otherwise
                        // the row is appended as a separate entry.
                        nIdx = ret.indexOf(orgPdtSaleStatus);
                        ExDailyPdtSaleStatus retPdtSaleStatus = ret.get(nIdx);
                        if (orgPdtSaleStatus.getPdtCtgBUid() == retPdtSaleStatus
                                .getPdtCtgBUid()
                                && orgPdtSaleStatus.getPDtCtgMUid() == retPdtSaleStatus
                                .getPDtCtgMUid()) {
                            retPdtSaleStatus.addPdtSaleStatus(orgPdtSaleStatus);
                            isFound = true;
                        }

                    }

                    if (!isFound) {
                        ret.add(orgPdtSaleStatus);
                    }

                }
            }
        }
        // Empty when the cursor is null, has no rows, or every row is filtered out.
        return ret;
    }


}
