/*
 * Lists a day's settlement records as forced-match rows in a five-column table. init wires the
 * number sort button and sends a DB query, and onResponseDatabase passes the result to
 * setCashAgreeInfo. That method filters the records, numbers the kept ones from 1 and sorts them
 * by that number. The sort direction lives in m_currNoSortType, which onClick toggles before
 * sort() redraws the table.
 */
package com.skt.myshop.calculate.view.dlg;

import android.view.View;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.body.BaseBodyView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

public class CalculateDlgForcedAgreeView extends BaseBodyView implements View.OnClickListener {

    /**
     * Query ID given to the request and matched in onResponseDatabase to route the result.
     */
    private static final int ID_DB_REQ_GET_DAILY_APPROVE_FORCED_LIST = 200001;            ///< 일별매출관리 현금결제리스트 간편조회

    private final static int DEFAULT_LIST_SIZE = 10;        ///< 동적계산된 테이블 리스트 기본값

    int[] ROW_IDS = {            // ~ 테이블 칼럼 UI ID
            R.id.COLUMN_1,
            R.id.COLUMN_2,
            R.id.COLUMN_3,
            R.id.COLUMN_4,
            R.id.COLUMN_5
    };

    /**
     * 1 sorts by number ascending and any other value descending, so the first draw shows the
     * highest number first.
     */
    private int m_currNoSortType = 0;

    private String m_strAgreeDate = "";				///> 일별매출관리 현금결제 시간
    private String m_strOpenYmd = "";

    private Vector<EmptyData> m_data = null;                                ///< 테이블 데이터 리스트 (더미 구조체)

    public CalculateDlgForcedAgreeView(AbstractPage objContext, String strAgreeDate, String strOpenYmd) {
        super(objContext);

        Trace.Debug("++ CalculateDlgCashAgreeView()");
        m_strAgreeDate = strAgreeDate;
        m_strOpenYmd = strOpenYmd;

        // Only layout and query setup happen here; rows are filled in when onResponseDatabase
        // handles the result.
        init();
    }

    /**
     * 레이아웃 리소스 ID를 반환한다.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.comp_calc_calculate_dialog_body_agree_cash;
    }

    @Override
    protected int[] getRawIds() {
        return ROW_IDS;
    }

    /**
     * 공통정보(GUI 정보)의 초기화 기능을 수행한다.
     */
    private void init() {
        Trace.Debug("++ CalculateDlgCashAgreeView.init()");

        getParentView().findViewById(R.id.LL_DLG_BTN_NO_SORT).setOnClickListener(this);

        m_data = new Vector<EmptyData>();
        super.setDefaultTableSize(DEFAULT_LIST_SIZE);

        requestSearch();
        // Draws the empty table of DEFAULT_LIST_SIZE rows; onResponseDatabase later redraws it
        // with data.
        drawList(0);
    }

    @Override
    protected TableListDataPack getDataInfo(int nIndex) {
        String[] data = new String[5];
        if (nIndex >= 0) {
            data[0] = m_data.get(nIndex).getData01();
            data[1] = m_data.get(nIndex).getData02();
            data[2] = m_data.get(nIndex).getData03();
            data[3] = m_data.get(nIndex).getData04();
            data[4] = m_data.get(nIndex).getData05();
        } else {
            data[0] = "";
            data[1] = "";
            data[2] = "";
            data[3] = "";
            data[4] = "";
        }
        Trace.Debug("++ CalculateDlgCashAgreeView.getDataInfo()");
        TableListDataPack pack = new TableListDataPack(data);
        // The third column is the focus column; a row is marked focused only when its third cell
        // equals the str_obtain text.
        pack.setFocusIndex(2);
        if (data[2].equals(m_objPage.getString(R.string.str_obtain))) {
            pack.setFocused(true);
        }

        return pack;
    }

    /**
     * 해당일 결제자료 리스트의 데이터를 테이블리스트 형태로 변환해서 출력한다.
     */
    private void setCashAgreeInfo(ArrayList<DStlmt> dInfos) {
        m_data.clear();

        // Counts only kept records, so the numbers stay consecutive even when records are skipped.
        int nAgreeCount = 1;
        Iterator<DStlmt> iterator = dInfos.iterator();
        while (iterator.hasNext()) {
            DStlmt dStlmt = iterator.next();
            EmptyData data = new EmptyData();

            String strCD = dStlmt.getStlmtMtdCd();

            // Records whose getCatUseYn is false are skipped before the code check.
            if (!dStlmt.getCatUseYn()) {
                continue;
            }


            // Each named code falls through to the same row building, and the branches differ only
            // in their comments; any other code is skipped.
            if ("CSH_CORP_STLMT".equals(strCD) || "CSH_PRIV_STLMT".equals(strCD) || "CRDT_RTN_CSH_PRV".equals(strCD)) {
                // 현영관련
            } else if ("CD_STLMT".equals(strCD)) {
                // 카드결제
            } else if ("CSH_STLMT".equals(strCD)) {
                // 현금결재
                // cash 결제는 현금 으로.
            } else if ("CRDT_RTN_CSH".equals(strCD)) {
                // 외상수금-현금
                // cash 결제는 현금 으로.
            } else if ("CRDT_RTN_CD".equals(strCD)) {
                // 외상수금-카드
            } else {
                // 결제 종류가 아닌 데이터들은 표시용 리스트에 추가하지 않는다.
                continue;
            }

            // Example: for records with codes CD_STLMT, a non-payment code and CSH_STLMT, the
            // first and third become rows 1 and 2.
            data.setData01(String.valueOf(nAgreeCount));			//관리번호
            data.setData02(dStlmt.getRcptNum());						//접수번호
            data.setData03(m_objPage.getString(R.string.str_search_forced));                //구분 : 강제 매치
            data.setData04(dStlmt.getStlmtAprvNum());					//승인
            data.setData05(CUtility.getHmFormat(dStlmt.getStlmtAprvHms()));      ///결제시간
            m_data.add(data);

            nAgreeCount++;
        }

        // sort() also redraws, using the direction last chosen.
        sort();
    }

    private void requestSearch() {
        AbstractDbRequest reqDb = new DbReqGetStlmtList(m_objPage.getApplicationContext(), ID_DB_REQ_GET_DAILY_APPROVE_FORCED_LIST, m_strAgreeDate, m_strOpenYmd, getHandler());
        requestDB(reqDb);
    }

    /**
     *
     * 리스트 정렬을 수행한다.
     **/
    private void sort() {
        if (m_currNoSortType == 1) {
            Collections.sort(m_data, new NumberASCCompare());
        } else {
            Collections.sort(m_data, new NumberDESCCompare());
        }

        drawList(m_data.size());
    }

    @Override
    public void onClick(View v) {
        Trace.Debug("++ CalculateDlgCashAgreeView.onClick()");

        switch (v.getId()) {
            case R.id.LL_DLG_BTN_NO_SORT:
            case R.id.LL_DLG_BTN_RECEIPT_SORT: {        //관리번호, 접수번호 정렬
                // The button's tag must hold a number as a string: 0 switches to 1, and any other
                // value switches to 0, with the icon swapped to match.
                int nSortType = Integer.parseInt((String) v.getTag());
                ImageView sortIcon = (ImageView) v.findViewById(R.id.DLG_IV_TITLE_ICON);
                if (nSortType == 0) {
                    sortIcon.setBackgroundResource(R.drawable.sorting_arrow_01);
                    v.setTag(String.valueOf(1));
                    nSortType = 1;
                } else {
                    sortIcon.setBackgroundResource(R.drawable.sorting_arrow_02);
                    v.setTag(String.valueOf(0));
                    nSortType = 0;
                }

                // Only the number button updates m_currNoSortType, the one field sort() reads.
                if (v.getId() == R.id.LL_DLG_BTN_NO_SORT) {
                    m_currNoSortType = nSortType;
                }

                sort();
                break;
            }
        }

        // Base class handling follows the re-sort.
        super.onClick(v);
    }

    @Override
    public void onReceiveData(Object data) {
        super.onReceiveData(data);
    }

    @Override
    public void onResponseDatabase(int nQueryID, Object obj) {
        switch (nQueryID) {
            case ID_DB_REQ_GET_DAILY_APPROVE_FORCED_LIST : {
                // Treats the result object as an ArrayList of DStlmt; the cast is unchecked.
                ArrayList<DStlmt> dStlmts = (ArrayList<DStlmt>) obj;
                setCashAgreeInfo(dStlmts);

                // Redraws with the filtered row count after setCashAgreeInfo.
                drawList(m_data.size());
                break;
            }
        }
    }

    /**
     * 내림차순으로 정렬한다.
     * 관리번호
     */
    class NumberDESCCompare implements Comparator<EmptyData> {

        @Override
        public int compare(EmptyData object1, EmptyData object2) {
            int nRet = 0;
            int nData01 = Integer.parseInt(object1.getData01());
            int nData02 = Integer.parseInt(object2.getData01());

            if (nData01 != nData02) {
                if (nData01 < nData02) {
                    nRet = 1;
                } else {
                    nRet = -1;
                }
            }

            return nRet;
        }
    }

    /**
     * 오름차순으로 정렬한다.
     * 관리번호
     */
    class NumberASCCompare implements Comparator<EmptyData> {

        @Override
        public int compare(EmptyData object1, EmptyData object2) {
            int nRet = 0;
            int nData01 = Integer.parseInt(object1.getData01());
            int nData02 = Integer.parseInt(object2.getData01());

            if (nData01 != nData02) {
                if (nData01 > nData02) {
                    nRet = 1;
                } else {
                    nRet = -1;
                }
            }

            return nRet;
        }
    }

    /**
     * 내림차순으로 정렬한다.
     * 접수번호
     */
    class ReceiptDESCCompare implements Comparator<EmptyData> {

        @Override
        public int compare(EmptyData object1, EmptyData object2) {
            int nRet = object1.getData02().compareTo(object2.getData02());
            return nRet * (-1);
        }
    }

    /**
     * 오름차순으로 정렬한다.
     * 접수번호
     */
    class ReceiptASCCompare implements Comparator<EmptyData> {

        @Override
        public int compare(EmptyData object1, EmptyData object2) {
            int nRet = object1.getData02().compareTo(object2.getData02());
            return nRet;
        }
    }
}
