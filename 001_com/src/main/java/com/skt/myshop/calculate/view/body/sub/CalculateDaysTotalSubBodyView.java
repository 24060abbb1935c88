/*
 * Shows a table of daily sales totals. Received ExSaleStatus records are copied into DaysItem rows
 * and summed into the total bar. The rows are then sorted by opening date and redrawn through the
 * BaseBodyView table. onReceiveData clears the row list before setData fills it, and setData
 * re-sorts using the direction stored as a string tag on the sort header. Clicking that header
 * flips the tag and its arrow icon, then re-sorts. After the first layout pass, the list height is
 * trimmed to a whole number of rows and the page size is reset to match.
 */
package com.skt.myshop.calculate.view.body.sub;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.view.body.BaseBodyView;
import com.skt.myshop.commondb.response.ExSaleStatus;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class CalculateDaysTotalSubBodyView extends BaseBodyView {

    private static final int MAX_TABLE_COUNT = 20;

    /**
     * Column view ids handed to the base table through getRawIds; their order matches the eight
     * strings built in getDataInfo, with the date first and net sales last.
     */
    int[] ROW_IDS = {
            R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3, R.id.COLUMN_4,
            R.id.COLUMN_5, R.id.COLUMN_6, R.id.COLUMN_7, R.id.COLUMN_8
    };

    /**
     * Row list shared by setData, the sort and getDataInfo; only onReceiveData clears it, so
     * setData itself appends to whatever rows are already present.
     */
    private ArrayList<DaysItem> m_data = null;



    private LinearLayout m_llNoSearchCover = null;
    /**
     * Sort header whose tag holds "0" for descending or "1" for ascending by date; setData and
     * onClick both parse it back to an int.
     */
    private LinearLayout m_llOpenDateSort = null;
    private LinearLayout m_llTotal = null;




    public CalculateDaysTotalSubBodyView(AbstractPage context) {
        super(context);
        Trace.Debug("++ CalculateDaysTotalBodyView()");
        init();
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.comp_calc_calculate_body_sub_sales_days_total;
    }


    @Override
    protected int[] getRawIds() {
        return ROW_IDS;
    }


    private void init(){
        Trace.Debug("++ CalculateDaysTotalBodyView.init()");
        m_data = new ArrayList<DaysItem>();


        m_llNoSearchCover = (LinearLayout) getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
        // Stays hidden until setData receives a null or empty list.
        m_llNoSearchCover.setVisibility(View.GONE);

        m_llTotal = (LinearLayout) getParentView().findViewById(R.id.LL_TOTAL);

         m_llOpenDateSort = (LinearLayout) getParentView().findViewById(R.id.LL_OPEN_DATE_SORT);
         m_llOpenDateSort.setOnClickListener(this);
         // Starting at "0" makes the first sort descending by m_ymd.
         m_llOpenDateSort.setTag(String.valueOf(0));


        // Provisional page size of 20 rows, used until the layout listener measures the real list
        // height.
        setDefaultTableSize(20);


        // Draws the table with no data rows before any data has arrived.
        drawList(0);

        //Set max row count in one page by the list height.
        final TableListViewEx listView = getListView();
        ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
        if(viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the resize run only once; setLayoutParams
                    // below triggers another layout that would otherwise call this again.
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = listView.getHeight();
                    // Subtracts the 70dp dimension from the measured height before counting rows.
                    height -= UIUtility.converDpToPixel(m_objPage , R.dimen.y_70dp);

                    int itemSize = UIUtility.converDpToPixel(m_objPage , R.dimen.y_35dp);

                    // Integer division drops any partial row. For example, 695 px left with 52 px
                    // rows gives 13 rows, and the height becomes 13 × 52 = 676 px.
                    int itemCnt = height / itemSize;
                    height = itemCnt * itemSize;

                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
                    param.height = height;
                    listView.setLayoutParams(param);


                    // Page size now equals the number of rows that fully fit in the list.
                    setDefaultTableSize(itemCnt);

                }
            });
        }
    }



    /**
     * 0 selects descending order and any other value ascending; the redraw passes the full row
     * count.
     */
    private void sortDaysTotalData(int nSortType){
        Trace.Debug(">> sortDatsTotalData()");
        if(nSortType == 0)Collections.sort(m_data, new DaysDESCCompare());
        else Collections.sort(m_data, new DaysASCCompare());
        drawList(m_data.size());

    }


    /**
     * 결산 - 일별 데이타 설정.
     * @param subDatas
     */
    public void setData(ArrayList<ExSaleStatus> subDatas){

        // A null or empty list shows the no-data cover and hides the total bar.
        if(subDatas != null && subDatas.size() > 0){
            m_llNoSearchCover.setVisibility(View.GONE);
            m_llTotal.setVisibility(View.VISIBLE);
        }else{
            m_llNoSearchCover.setVisibility(View.VISIBLE);
            m_llTotal.setVisibility(View.GONE);
        }

        // On null, both the totals and the sort are skipped, so the total bar keeps its earlier
        // text.
        if(subDatas != null){

            // Sums are kept as long and filled in the same loop that builds each row.
            long totAmt = 0;
            long totCalcel = 0;
            long totSale = 0;
            long totVat = 0;
            long totTip = 0;
            long totDc = 0;
            long totReal = 0;


            Iterator<ExSaleStatus> iterator = subDatas.iterator();
            while (iterator.hasNext()){

                ExSaleStatus data = iterator.next();
                DaysItem daysItem =  new DaysItem();
                daysItem.m_ymd = data.getStoreOpenYmd();
                daysItem.m_totalAmt = data.getTotAmt();
                daysItem.m_cancelAmt = data.getCnclAmt();
                daysItem.m_totalSaleAmt = data.getSaleAmt();
                daysItem.m_vat = data.getVatAmt();
                daysItem.m_tip = data.getTipAmt();
                daysItem.m_discount = data.getDcAmt();
                daysItem.m_realAmt = data.getNetSaleAmt();


                totAmt += data.getTotAmt();
                totCalcel += data.getCnclAmt();
                totSale += data.getSaleAmt();
                totVat += data.getVatAmt();
                totTip += data.getTipAmt();
                totDc +=data.getDcAmt();
                totReal +=data.getNetSaleAmt();

                m_data.add(daysItem);
            }


            FontTextView textView = null;
            //Bind total sum.
            textView = (FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_AMT); //총매출
            textView.setText(getStringToCurrencyPrice(totAmt , false));

            textView = (FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CANCEL); //매출취소
            textView.setText(getStringToCurrencyPrice(totCalcel , false));

            textView = (FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_SALE);
            textView.setText(getStringToCurrencyPrice(totSale , false));

            textView = (FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_VAT);
            textView.setText(getStringToCurrencyPrice(totVat , false));

            textView = (FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_TIP);
            textView.setText(getStringToCurrencyPrice(totTip , false));

            textView = (FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_DC);
            textView.setText(getStringToCurrencyPrice(totDc , false));

            textView = (FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_REAL); //순매출
            textView.setText(getStringToCurrencyPrice(totReal , false));


            // Reusing the header's current tag keeps the user's chosen direction when new data
            // arrives.
            int nSortTyp = Integer.parseInt((String) m_llOpenDateSort.getTag());
            sortDaysTotalData(nSortTyp);
        }
    }


    /**
     * 일별 합계 List Driver.
     * @param index
     * @return
     */
    @Override
    protected TableListDataPack getDataInfo(int index) {
        String subText[] = new String[8];

        // A negative index yields eight empty strings, which draw as a blank row.
        if(index >= 0){
            // Column 0 is the date formatted by CUtility; the rest are comma-formatted amounts.
            subText[0] = CUtility.getDateFormat(m_data.get(index).m_ymd);
            subText[1] = Utility.toCommaValue(m_data.get(index).m_totalAmt);
            subText[2] = Utility.toCommaValue(m_data.get(index).m_cancelAmt);
            subText[3] = Utility.toCommaValue(m_data.get(index).m_totalSaleAmt);
            subText[4] = Utility.toCommaValue(m_data.get(index).m_vat);
            subText[5] = Utility.toCommaValue(m_data.get(index).m_tip);
            subText[6] = Utility.toCommaValue(m_data.get(index).m_discount);
            subText[7] = Utility.toCommaValue(m_data.get(index).m_realAmt);
        }else{
            subText[0] = "";
            subText[1] = "";
            subText[2] = "";
            subText[3] = "";
            subText[4] = "";
            subText[5] = "";
            subText[6] = "";
            subText[7] = "";
        }
        Trace.Debug("++ CalculateCancelCloseBodyView.getTableList()");
        TableListDataPack pack = new TableListDataPack(subText);
        return pack;
    }

    @Override
    public void onClick(View v) {

        Trace.Debug("++ CalculateDaysTotalBodyView.onClick()");
        switch (v.getId()){
            case R.id.LL_OPEN_DATE_SORT:
                // The tag holds the current direction. 0 becomes 1, with arrow 02 and ascending
                // order; 1 becomes 0, with arrow 01 and descending order.
                int nSortType = Integer.parseInt((String) v.getTag());
                ImageView iv = (ImageView) v.findViewById(R.id.DLG_IV_TITLE_ICON);
                if(nSortType == 0) {
                    iv.setBackgroundResource(R.drawable.sorting_arrow_02);
                    v.setTag(String.valueOf(1));
                    nSortType = 1;
                }
                else {
                    iv.setBackgroundResource(R.drawable.sorting_arrow_01);
                    v.setTag(String.valueOf(0));
                    nSortType = 0;
                }
                sortDaysTotalData(nSortType);
                break;
        }
        // The base click handling runs for every view, including after a sort.
        super.onClick(v);
    }

    @Override
    public void onReceiveData(Object data) {
        super.onReceiveData(data);

        // Clearing first makes each delivery replace the rows rather than add to them; data that
        // is not an ArrayList clears the list without calling setData.
        m_data.clear();
        if(data instanceof ArrayList) {
            // Unchecked cast; the elements are assumed to be ExSaleStatus.
            ArrayList<ExSaleStatus> sub = (ArrayList<ExSaleStatus>)data;
            setData(sub);
        }
    }

    /**
     * One day's copied values, in the same order as the table columns.
     */
    private class DaysItem{
        String m_ymd;
        long   m_totalAmt;
        long   m_cancelAmt;
        long   m_totalSaleAmt;
        long   m_vat;
        long   m_tip;
        long   m_discount;
        long   m_realAmt;
    }


    /**
     * 일별 통계 오름차순 Sort.
     */
    class DaysASCCompare implements Comparator<DaysItem> {
        @Override
        public int compare(DaysItem data1, DaysItem data2) {
            // m_ymd is compared as a string, so this matches date order only when every date
            // string has the same fixed-width format; a null m_ymd throws.
            int nRet = data1.m_ymd.compareTo(data2.m_ymd);
            return nRet;
        }
    }


    /**
     * 일별 통계 내림차순 Sort.
     */
    class DaysDESCCompare implements Comparator<DaysItem> {
        @Override
        public int compare(DaysItem data1, DaysItem data2) {
            int nRet = data1.m_ymd.compareTo(data2.m_ymd);
            // Negating the ascending result reverses the order, putting the largest m_ymd first.
            return nRet * -1 ;
        }
    }

}
