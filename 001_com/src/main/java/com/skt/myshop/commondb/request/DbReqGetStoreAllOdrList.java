/*
 * Builds the per-table order detail rows for the store UI by chaining named queries on
 * DbConst.GETTER_URI. It loads every store table and packs their positive sale ids into one
 * argument array. That array drives the settlement-amount and order queries. Orders get their
 * product attached, are grouped by sale, and are then given to each table either as its own order
 * or as a cloned group order. Both lists are then sorted. Store parts supply floor names. Each
 * table with a use start date and time becomes an ExDetailOdrState, and tables sharing a positive
 * group number are merged into the first entry of that group.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.assist.provider.TSaleTbl;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.assist.provider.TStoreTbl;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExDetailOdrState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class DbReqGetStoreAllOdrList extends AbstractDbRequestGet<ArrayList<ExDetailOdrState>>
{
    private class SaleInfo
    {
        private long m_lSaleUid = 0;        //매출고유ID
        private long m_lSaleAmt = 0;        //매출금액
        /**
         * Stays 0 after construction until setStlmtAmt is called, because the constructor takes
         * only the sale id and sale amount.
         */
        private long m_lStlmtAmt = 0;       //결제금액

        public SaleInfo(long lSaleUid, long lSaleAmt)
        {
            m_lSaleUid = lSaleUid;
            m_lSaleAmt = lSaleAmt;
        }

        public long getSaleUid()
        {
            return m_lSaleUid;
        }

        public long getSaleAmt()
        {
            return m_lSaleAmt;
        }

        public void setStlmtAmt(long lValue)
        {
            m_lStlmtAmt = lValue;
        }

        public long getStlmtAmt()
        {
            return m_lStlmtAmt;
        }
    }

    /**
     * Lists the provider content URIs for the order, product, sale, sale-table, settlement and
     * store-table data that _execute reads through its queries.
     */
    public static ArrayList<Uri> getWatchingContentUri()
    {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TOdr.CONTENT_URI);
        ret.add(TPdt.CONTENT_URI);
        ret.add(TSale.CONTENT_URI);
        ret.add(TSaleTbl.CONTENT_URI);
        ret.add(TStlmt.CONTENT_URI);
        ret.add(TStoreTbl.CONTENT_URI);
        return ret;
    }

    public DbReqGetStoreAllOdrList(Context context, int nReqId, Handler handler)
    {
        super(context, nReqId, handler);

        Trace.DebugDB(">> DbReqGetStoreAllOdrList::DbReqGetStoreAllOdrList()");
    }

    @Override
    protected ArrayList<ExDetailOdrState> _execute()
    {
        ArrayList<ExDetailOdrState> ret = new ArrayList<ExDetailOdrState>();

        ArrayList<DStoreTbl> tbl = new ArrayList<DStoreTbl>();

        //1. 전체테이블 Fetch
        ContentResolver cr = getContext().getContentResolver();
        // The selection argument names the getter query to run rather than holding a WHERE clause.
        // Each returned row becomes an InDStoreTbl, which is why the casts to InDStoreTbl further
        // down succeed.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_all_tbl_list", null, null);
        if (cursor != null)
        {
            try
            {
                while (cursor.moveToNext())
                {
                    tbl.add(InDStoreTbl.createInstance(cursor));
                }
            }
            finally
            {
                // Closing in finally releases the cursor even if createInstance throws partway
                // through the rows.
                cursor.close();
            }
        }

        //2. 주문이 존재하는 매출리스트 취득
        if (!tbl.isEmpty())
        {
            // Sale ids are packed from the front and the array is cut to their count (a null
            // bind value is refused by the query).
            String[] sqlArgs = new String[tbl.size()];
            // Counts the kept ids. For example, tables with sale ids 0, 12, 0, 15 give the array
            // "12", "15" and an index of 2 after the loop.
            int index = 0;

            for (int i = 0; i < tbl.size(); i++)
            {
                if (tbl.get(i).getSaleUid() > 0)
                {
                    sqlArgs[index++] = String.valueOf(tbl.get(i).getSaleUid());
                }
            }

            sqlArgs = Arrays.copyOf(sqlArgs, index);

            // When no table has a sale, the settlement, order and product steps are skipped, and
            // the tables reach step 9 with no orders attached.
            if (index > 0)
            {
                //3. 매출별 결제금액 취득
                cursor = cr.query(DbConst.GETTER_URI, null, "get_stlmt_amt", sqlArgs, null);
                if (cursor != null)
                {
                    try
                    {
                        while (cursor.moveToNext())
                        {
                            long lSaleUid = 0;
                            long lStlmtAmt = 0;
                            int nStlmtCnt = 0;

                            // Each settlement row is compared with every table that has a sale.
                            // All tables sharing that sale id receive the same amount and count,
                            // and rows whose id matches no table change nothing.
                            for (DStoreTbl t: tbl)
                            {
                                if (t.getSaleUid() > 0)
                                {
                                    lSaleUid = cursor.getLong(0);       //매출고유ID
                                    lStlmtAmt = cursor.getLong(1);      //결제금액
                                    nStlmtCnt = cursor.getInt(2);       //결제건수

                                    if (lSaleUid == t.getSaleUid())
                                    {
                                        ((InDStoreTbl)t).setStlmtAmt(lStlmtAmt);
                                        ((InDStoreTbl)t).setStlmtCnt(nStlmtCnt);
                                    }
                                }
                            }
                        }
                    }
                    finally
                    {
                        cursor.close();
                    }
                }

                //4. 주문 상세 정보 Fetch
                ArrayList<DOdr> arrOdr = new ArrayList<DOdr>();

                // Reuses the same packed sale id array, so only orders of the sales found on
                // tables are fetched.
                cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_list", sqlArgs, null);
                if (cursor != null)
                {
                    try
                    {
                        while (cursor.moveToNext())
                        {
                            arrOdr.add(InDOdr.createInstance(cursor));
                        }
                    }
                    finally
                    {
                        cursor.close();
                    }
                }

                // With no orders, the product lookup, distribution and sorting are skipped.
                if (!arrOdr.isEmpty())
                {
                    //5. 상품 정보 Fetch
                    ArrayList<DPdt> pdtList = DbCacheQueryData.getPdtAllList(cr);

                    HashMap<Long, ArrayList<DOdr>> odrMap = new HashMap<Long, ArrayList<DOdr>>();
                    ArrayList<DOdr> odrList;
                    long saleUid;

                    //6. 상품명 및 매출별로 주문 추가
                    for (DOdr o: arrOdr)
                    {
                        //상품명 및 상품코드 정보 Fetch
                        for (DPdt p: pdtList)
                        {
                            // Takes the first product with the same id. If none matches, the order
                            // is left without a product set.
                            if (o.getPdtUid() == p.getPdtUid())
                            {
                                ((InDOdr)o).setPdt(p);
                                break;
                            }
                        }

                        //매출별로 추가
                        saleUid = o.getSaleUid();

                        // Groups orders by sale id while keeping the query's row order within each
                        // group.
                        if (odrMap.containsKey(saleUid))
                        {
                            odrList = odrMap.get(saleUid);
                            odrList.add(o);

                        }
                        else
                        {
                            odrList = new ArrayList<DOdr>();
                            odrList.add(o);
                            odrMap.put(saleUid, odrList);
                        }
                    }

                    //7. 테이블별 주문 추가
                    long lSaleUid;
                    DStoreTbl t;

                    for (int i = 0; i < tbl.size(); i++)
                    {
                        t = tbl.get(i);
                        lSaleUid = t.getSaleUid();

                        // Tables without a sale (id 0 or less) get no orders.
                        if (lSaleUid > 0)
                        {
                            odrList = odrMap.get(lSaleUid);

                            if (odrList != null)
                            {
                                for (DOdr o: odrList)
                                {
                                    // An order whose table id equals this table's id is its own
                                    // order. Any other order of the same sale belongs to a group
                                    // table and is cloned, so each table holds its own copy.
                                    // Example: sale 12 covers tables 3 and 4, and an order on
                                    // table 3 is added directly to table 3 and cloned into table
                                    // 4's group list.
                                    if (o.getTblUid() == t.getTblUid())
                                    {
                                        t.addOdr(o);        //기본 테이블 주문 추가
                                    }
                                    else
                                    {
                                        t.addGrpOdr(o.clone());     //그룹 테이블 주문 추가
                                    }
                                }
                            }
                        }
                    }

                    //8. 각 테이블의 주문목록 정렬
                    for (DStoreTbl t2: tbl)
                    {
                        // arrangeOdrList returns the arranged list, and that result replaces each
                        // table's list.
                        t2.setOdrList(DbCommonFunc.arrangeOdrList(t2.getOdrList()));
                        t2.setGrpOdrList(DbCommonFunc.arrangeOdrList(t2.getGrpOdrList()));
                    }
                }
            }
        }

        //9. 매장 Part 리스트 가져오기
        ArrayList<DStorePart> storePart = new ArrayList<DStorePart>();

        cursor = cr.query(DbConst.GETTER_URI, null, "get_store_part_list", null, null);
        if (cursor != null)
        {
            try
            {
                while (cursor.moveToNext())
                {
                    storePart.add(InDStorePart.createInstance(cursor));
                }
            }
            finally
            {
                cursor.close();
            }
        }

        //10. 전체 테이블 결제 정보 UI용 정보로 변환
        HashMap<Long, String> floor = new HashMap<Long, String>();
        ExDetailOdrState detailOdrState;

        //층 정보 설정
        for (DStorePart s: storePart)
        {
            // Maps each part id to its name. If a part id repeats, the name from the later row
            // wins.
            floor.put(s.getStorePartUid(), s.getPartNm());
        }

        for (DStoreTbl t: tbl)
        {
            // Only tables with both a use start date and a use start time produce an entry.
            if (t.getUseFromYmd() != null && t.getUseFromHms() != null)
            {
                boolean bFound = false;

                //그룹 테이블인 경우 그룹 테이블에 추가
                if (t.getTblGrpNum() > 0)
                {
                    // Searches the entries built so far. The first table of a group creates the
                    // entry, and later tables of that group only add their name to it.
                    for (ExDetailOdrState s: ret)
                    {
                        if (s.getGrpNum() == t.getTblGrpNum())
                        {
                            s.addTblNm(t.getTblNm());
                            bFound = true;
                            break;
                        }
                    }
                }

                if (!bFound)
                {
                    // The floor name is null when the table's part id is not in the part list.
                    detailOdrState = new ExDetailOdrState(floor.get(t.getStorePartUid()), t);
                    ret.add(detailOdrState);
                }
            }
        }

        return ret;
    }
}
