/*
 * Shows a store's add-on service status from a ProdStoreSvcSvcStateListData. setServiceData walks
 * the service list and splits displayed items into POS rows and add-on rows. It also sums the
 * monthly amount, picks the next payment date and collects the services that can be paid, then
 * makeUi pushes these results into the inflated layout. Two adapters over a shared base class feed
 * the two ListViews, and each list gets a fixed pixel height computed from its row count.
 * getTotalAmt, hasPaymentInfo and getNeedStlmtList report the state left by the last
 * setServiceData call, so they are meaningful only after it.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreSvcSvcStateListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

/**
 * 상점부가서비스 상태정보 뷰
 */
public class StoreServiceInfoView extends LinearLayout {
//==============================================================================
// Field
//==============================================================================

    /** 전체 합계 */
    private FontTextView m_tvTotalPay = null;


    /** 다음스틀먼트 타이틀 */
    private FontTextView m_tvNextStlmtDateLabel = null;

    /** 다음스틀먼트 날자 */
    private FontTextView m_tvNextStlmtDate = null;

    /** POS 영역 */
    private LinearLayout m_llPosInfoArea = null;

    /** 부가서비스 상태정보 영역 */
    private LinearLayout m_llAddtInfoArea = null;

    /** POS 라벨영역 */
    private LinearLayout m_llPosLabelArea = null;

    /** 부가서비스 상태정보 라벨영역 */
    private LinearLayout m_llAddtLabelArea = null;

    /** POS 리스트 */
    private ListView m_lvPosList = null;

    /** 부가서비스 상태정보 리스트 */
    private ListView m_lvAddtList = null;

    /** 포스 어댑터 */
    private PosAdapter m_adtPos = null;

    /** 부가서비스 상태정보 어댑터 */
    private AdditionAdapter m_adtAddition = null;

    /** 결제할 서비스 리스트 */
    private ArrayList<SvcList> m_arrSvcLists = new ArrayList<SvcList>();

    /** 다음 결제 날짜 */
    private String m_strNextStmltDate = "";

    /** 결재가 되었는지 여부 */
    private boolean m_isPayment = false;

    /** 토탈 금액 */
    private long m_lTotalAMT = 0;

    /** POS 리스트 높이 */
    private int m_nPosListHeight = 0;

    /** 부가서비스 상태정보 리스트 높이 */
    private int m_nAddtListHeight = 0;
//==============================================================================
// Public method
//==============================================================================
    /**
     * 생성자
     *
     * @param context
     */
    public StoreServiceInfoView(Context context) {
        super(context);

        // All child views are looked up in init, so setServiceData may be called only after
        // construction has finished.
        init();
    }

//==============================================================================
// Private method
//==============================================================================
    /**
     * 초기화
     */
    private void init() {
        // Sets this view's own layout params to fill its parent before the layout content is
        // inflated into it.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Passing this as the root attaches the layout's children directly to this view, so the
        // returned view is this and each findViewById below searches its children.
        View vRootView = View.inflate(getContext(), R.layout.comp_store_service_info, this);

        m_tvNextStlmtDateLabel = (FontTextView)vRootView.findViewById(R.id.TV_COMP_STORE_SERVICE_NEXT_STMLT_DATE_LABEL);
        m_tvNextStlmtDate = (FontTextView)vRootView.findViewById(R.id.TV_COMP_STORE_SERVICE_NEXT_STMLT_DATE);
        m_tvTotalPay = (FontTextView)vRootView.findViewById(R.id.TV_COMP_STORE_SERVICE_TOTAL_PAY);

        m_llPosInfoArea = (LinearLayout)vRootView.findViewById(R.id.LL_COMP_STORE_SERVICE_POS_INFO_AREA);
        m_llPosLabelArea = (LinearLayout)vRootView.findViewById(R.id.LL_COMP_STORE_SERVICE_LIST_LABEL_AREA);
        m_lvPosList = (ListView)vRootView.findViewById(R.id.LV_COMP_STORE_SERVICE_POS_LIST);

        m_llAddtInfoArea = (LinearLayout)vRootView.findViewById(R.id.LL_COMP_STORE_SERVICE_ADDITION_INFO_AREA);
        m_llAddtLabelArea = (LinearLayout)vRootView.findViewById(R.id.LL_COMP_STORE_SERVICE_ADDITION_LIST_LABEL_AREA);
        m_lvAddtList = (ListView)vRootView.findViewById(R.id.LV_COMP_STORE_SERVICE_ADDITION_LIST);
    }

    /**
     * 총금액 반환
     *
     * @return 총금액
     */
    public long getTotalAmt() {
        return m_lTotalAMT;
    }

    /**
     * 결제 정보여부 반환
     *
     * @return 결제 정보여부
     */
    public boolean hasPaymentInfo() {
        return m_isPayment;
    }

    /**
     * 결제할 서비스 리스트 반환
     *
     * @return 결제할 서비스 리스트
     */
    public ArrayList<SvcList> getNeedStlmtList() {
        // Returns the same list object that setServiceData clears and refills, so a caller holding
        // it sees its contents change on the next call.
        return m_arrSvcLists;
    }

    /**
     * 데이터 설정
     *
     * @param data 데이터
     */
    public void setServiceData(ProdStoreSvcSvcStateListData data) {
        // Delegates with isDelay false, so the payable list collects services that can be paid and
        // are still unpaid.
        setServiceData(data, false);
    }

    /**
     * 데이터 설정
     *
     * @param data 데이터
     * @param isDelay 지연데이터 여부
     */
    public void setServiceData(ProdStoreSvcSvcStateListData data, boolean isDelay) {
        Trace.Debug(">> setServiceData(%s)", isDelay);

        // The total and the payable list are emptied first so that a repeated call rebuilds them
        // instead of adding to the previous results.
        m_lTotalAMT = 0;
        m_arrSvcLists.clear();

        // data must be non-null; a null service list inside it is tolerated by the check below and
        // leaves both row lists empty.
        ArrayList<SvcList> arrList = data.getStoreSvcList();
        ArrayList<SvcList> arrPosList = new ArrayList<SvcList>();
        ArrayList<SvcList> arrAddtList = new ArrayList<SvcList>();

        if(arrList != null) {
            for(SvcList item : arrList) {
                if(item != null) {
                    // 자데이터의 가격
                    long lSvcAmt = item.getSvcAmt();
                    String strSvcCd = item.getSvcCd();
                    // Both codes are compared with BS below; when several items match on both, the
                    // last one's planned payday becomes the next payment date.
                    String strSvcGrpCd = item.getSvcGrpCd();

                    // With isDelay true an item is payable when it can be settled and is already
                    // marked settled; otherwise it must be settleable and not yet settled. Any
                    // item marked settled also sets the payment flag.
                    if(isDelay == true) {
                        // 가능하고 결제했으면 결제할 서비스 정보에 추가
                        if(item.canStlmtYn() == true && item.isStlmtYn() == true)
                            m_arrSvcLists.add(item);
                    } else {
                        // 가능하고 미 결제였으면 결제할 서비스 정보에 추가
                        if(item.canStlmtYn() == true && item.isStlmtYn() == false)
                            m_arrSvcLists.add(item);
                    }

                    // 기본 서비스의 다음 결제일
                    if("BS".equalsIgnoreCase(strSvcCd) && "BS".equalsIgnoreCase(strSvcGrpCd))
                        m_strNextStmltDate = item.getPlanedPayday();

                    // 결제 여부
                    if(item.isStlmtYn() == true)
                        m_isPayment = true;

                    // Only displayed items count toward the total and the lists. An item adds its
                    // amount when it is joined and its settlement status is not FREE, e.g. joined
                    // items of 10000 and 5000 plus a FREE joined item give 15000.
                    if(item.isDspYn() == true) {
                        // 화면 표시 서비스

                        if(item.isJoinYn() == true && "FREE".equalsIgnoreCase(item.getStlmtSts()) == false)
                            // 가입을 했어모 무료가 아니여야 한다
                            m_lTotalAMT += lSvcAmt;

                        // Service codes BP and AP, in any case, mark POS services; every other
                        // displayed item is treated as an add-on.
                        boolean isPosService = "BP".equalsIgnoreCase(strSvcCd) || "AP".equalsIgnoreCase(strSvcCd);

                        if(isPosService != true) {
                            // 포스 서비스에 포함되지 않았다면 부가서비스 리스트에만 추가
                            arrAddtList.add(item);
                            // continue skips the join check, so add-on rows appear whether joined
                            // or not, while a POS item that is not joined lands in neither list.
                            continue;
                        }

                        // 가입을 하였다면
                        if(item.isJoinYn() == true) {

                            // POS 서비스에 추가
                            arrPosList.add(item);
                        }
                    }
                }
            }
        }

        // 포스 리스트가 존제하면
        if(arrPosList.size() > 0) {
            // The POS area is made visible only when there is at least one row. Its list height is
            // the row height times the row count minus one divider height. For example, if a row
            // converts to 153 pixels and a divider to 3, three rows give 3×153−3=456.
            m_llPosInfoArea.setVisibility(View.VISIBLE);

            // POS 리스트 높이 설정
            m_nPosListHeight = UIUtility.converDpToPixel(getContext(), R.dimen.y_51dp) * arrPosList.size();

            // 구분선영역 만큼 줄임
            m_nPosListHeight -= UIUtility.converDpToPixel(getContext(), R.dimen.y_1dp);
        }

        // The adapter is created even for an empty list, so makeUi always has a non-null adapter
        // to set.
        m_adtPos = new PosAdapter(arrPosList);

        // 부가서비스 상태정보 리스트가 존제하면
        if(arrAddtList.size() > 0) {
            // Same visibility and height rule as the POS area, applied to the add-on rows.
            m_llAddtInfoArea.setVisibility(View.VISIBLE);

            // 부가서비스 상태정보 리스트 높이 설정
            m_nAddtListHeight = UIUtility.converDpToPixel(getContext(), R.dimen.y_51dp) * arrAddtList.size();

            // 구분선영역 만큼 줄임
            m_nAddtListHeight -= UIUtility.converDpToPixel(getContext(), R.dimen.y_1dp);
        }

        m_adtAddition = new AdditionAdapter(arrAddtList);

        // isDelay only changes the date label here; the lists and totals are already final.
        makeUi(isDelay);
    }

    /**
     * UI 생성
     *
     * @param isDelay 지연데이터 여부
     */
    private void makeUi(boolean isDelay) {

        int nResNextStmltDateLabel = R.string.str_next_pay_date;

        // With delayed data the label switches to the delayed-payment wording, while the date
        // value comes from the same BS item.
        if(isDelay == true) {
            // 납부 지연 서비스가 있을경우
            nResNextStmltDateLabel = R.string.str_next_pay_date_delay;
        }

        m_tvNextStlmtDateLabel.setText(nResNextStmltDateLabel);

        // 다음 스틀먼트 날짜 매핑
        String strNextStmltDate = Utility.toDateByToken(m_strNextStmltDate);

        // An empty formatted date is shown as a dash instead of blank text.
        if(UtilStr.isEmpty(strNextStmltDate) == true)
            strNextStmltDate = "-";

        m_tvNextStlmtDate.setText(strNextStmltDate);

        // The total is drawn without brackets, so only the amount part after the label gets the
        // highlight color.
        setChangeTextColor(m_tvTotalPay, R.string.service_rqeust_confirm_label_monthly, m_lTotalAMT, false);



        // 라벨 타이틀
        m_llPosLabelArea.removeAllViews();
        // removeAllViews first keeps repeated calls from stacking headers. The header reuses the
        // POS row layout, so its columns line up with the rows below.
        View.inflate(getContext(), R.layout.comp_store_service_info_pos_listitem, m_llPosLabelArea);

        m_lvPosList.setAdapter(m_adtPos);

        // The cast requires the list's parent to give it LinearLayout params; the height comes
        // from the value computed in setServiceData.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_lvPosList.getLayoutParams();
        params.height = m_nPosListHeight;
        m_lvPosList.setLayoutParams(params);

        // Same header rebuild for the add-on list, using the add-on row layout.
        m_llAddtLabelArea.removeAllViews();
        View.inflate(getContext(), R.layout.comp_store_service_info_addt_listitem, m_llAddtLabelArea);

        m_lvAddtList.setAdapter(m_adtAddition);

        // Applies the precomputed add-on height the same way as for the POS list.
        LinearLayout.LayoutParams addtParams = (LinearLayout.LayoutParams)m_lvAddtList.getLayoutParams();
        addtParams.height = m_nAddtListHeight;
        m_lvAddtList.setLayoutParams(addtParams);
    }

    /**
     * Builds "label ￦amount", optionally wrapped in parentheses, and colors everything after the
     * label. For example, with a 4-character label and a 6-character formatted amount the text is
     * 12 characters and the span covers offsets 4 to 12, i.e. the space, the won sign and the
     * amount.
     */
    private void setChangeTextColor(FontTextView tv, int nLabelResID, long lAMT, boolean isBracket) {
        Trace.Debug("++ ServiceReqeustConfirmPage.setChangeTextColor()");

        String strLabel = getString(nLabelResID);
        String strTotal = strLabel + " ￦" + UtilStr.getDecimalFormat(lAMT);

        if(isBracket == true)
            strTotal = "(" + strTotal + ")";

        int nStartOffset = strLabel.length();
        int nEndOffset = strTotal.length();

        // With brackets the leading "(" shifts the label end by one and the trailing ")" is
        // excluded. For the same example the text is 14 characters and the span runs from 5 to 13.
        if(isBracket == true) {
            nStartOffset += 1;
            nEndOffset -= 1;
        }

        SpannableStringBuilder sp = new SpannableStringBuilder(strTotal);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either end
        // of the span.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ec5a49)),
                nStartOffset,
                nEndOffset,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(sp);
    }

    /**
     * Resolves string resources through the view's context, so the inner adapters can call
     * getString directly.
     */
    private String getString(int nStringResID) {
        return getContext().getString(nStringResID);
    }

    /**
     * 공통 셋팅 클래스
     */
    private abstract class StoreServiceAdapter extends BaseAdapter {
        /**
         * Shared base for both list adapters, holding the rows that getCount, getItem and getView
         * read.
         */
        protected ArrayList<SvcList> m_arrSvcList = new ArrayList<SvcList>();
//==============================================================================
// Public method
//==============================================================================
        /**
         * 생성자
         *
         * @param arrList 상점 설정 정보 서비스 리스트
         */
        protected StoreServiceAdapter(ArrayList<SvcList> arrList) {
            // Keeps the caller's list reference as is; setServiceData builds a new list for each
            // adapter, so later calls do not touch it.
            m_arrSvcList = arrList;
        }

//==============================================================================
// Override method
//==============================================================================
        @Override
        public int getCount() {
            // A null list is reported as zero rows.
            return m_arrSvcList == null ? 0 : m_arrSvcList.size();
        }

        /**
         * Out-of-range positions and a null list yield null, and both subclasses then leave the
         * row at its dash defaults.
         */
        @Override
        public SvcList getItem(int position) {
            return  m_arrSvcList != null && position >= 0  && position < m_arrSvcList.size() ? m_arrSvcList.get(position) : null;
        }

        /**
         * Every row reports id 0, so row ids cannot tell items apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    /**
     * 부가서비스 상태정보 어댑터
     */
    private class AdditionAdapter extends StoreServiceAdapter {
//==============================================================================
// Public method
//==============================================================================
        /**
         * 생성자
         *
         * @param arrList 상점 설정 정보 서비스 리스트
         */
        public AdditionAdapter(ArrayList<SvcList> arrList) {
            super(arrList);
        }

//==============================================================================
// Override method
//==============================================================================
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder pattern: a new row is inflated and its views are looked up once,
            // while a recycled row gets its holder back from the tag.
            ViewHolder holder = null;

            if(convertView == null) {
                convertView = View.inflate(getContext(), R.layout.comp_store_service_info_addt_listitem, null);

                holder = new ViewHolder();
                holder.tvLabel = (FontTextView)convertView.findViewById(R.id.TV_COMP_STORE_SERVICE_INFO_ADDT_TITLE);
                holder.tvType = (FontTextView)convertView.findViewById(R.id.TV_COMP_STORE_SERVICE_INFO_ADDT_TYPE);
                holder.tvPrice = (FontTextView)convertView.findViewById(R.id.TV_COMP_STORE_SERVICE_INFO_ADDT_PRICE);
                holder.tvStatus = (FontTextView)convertView.findViewById(R.id.TV_COMP_STORE_SERVICE_INFO_ADDT_STATUS);
                holder.tvPromotion = (FontTextView)convertView.findViewById(R.id.TV_COMP_STORE_SERVICE_INFO_ADDT_PROMOTION);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder)convertView.getTag();

            // A recycled row still carries the previous item's text and colors, so every field is
            // reset to a dash in the default color before filling. Without this, a promotion label
            // would stay on a later non-promotion row.
            serDefaultUi(holder.tvLabel);
            serDefaultUi(holder.tvType);
            serDefaultUi(holder.tvPrice);
            serDefaultUi(holder.tvStatus);
            serDefaultUi(holder.tvPromotion);

            SvcList item = getItem(position);

            if(item != null) {
                holder.tvLabel.setText(item.getStoreSvcNm());

                // 메인/부가
                String strSvcGrpCd = item.getSvcGrpCd();
                // A group code of BS shows the basic label; any other group code, including null,
                // shows the add-on label.
                int nTypeStrResID = R.string.str_addition;
                if("BS".equalsIgnoreCase(strSvcGrpCd))
                    nTypeStrResID = R.string.str_basic;

                holder.tvType.setText(nTypeStrResID);

                // 무료여부
                boolean isFree = "FREE".equalsIgnoreCase(item.getStlmtSts());

                // 금액 설정
                String strPrice = UtilStr.getDecimalFormat(item.getSvcAmt()) + "원";

                // A zero amount is always shown as free. A FREE status shows free only without a
                // promotion, so a FREE promotion item priced 3000 still shows its formatted amount
                // followed by 원.
                if((isFree == true && item.isPromotionYn() == false) || item.getSvcAmt() == 0)
                    strPrice = getString(R.string.str_free);

                holder.tvPrice.setText(strPrice);

                // 가입여부
                boolean isJoin = item.isJoinYn();
                // The joined and not-joined branches each set text, color and background, so a
                // recycled row never keeps the other state's styling.
                if(isJoin == true) {
                    holder.tvStatus.setText(R.string.str_join);

                    // 폰트색 변경
                    holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_387da9));

                    // 배경설정
                    holder.tvStatus.setBackgroundColor(0);
                } else {
                    holder.tvStatus.setText(R.string.str_not_join);

                    // 폰트색 변경
                    holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_767676));

                    // 배경설정
                    holder.tvStatus.setBackgroundResource(R.color.color_d7d7d7);
                }

                // 이벤트여부
                if(item.isPromotionYn() == true)
                    holder.tvPromotion.setText(R.string.str_target);
            }

            return convertView;
        }

//==============================================================================
// Private method
//==============================================================================
        /**
         * 폰트 컬러 설정
         *
         * @param tv 대상뷰
         */
        private void serDefaultUi(FontTextView tv) {
            // Default state for one add-on cell: a dash in the same color used for joined status.
            tv.setText("-");
            tv.setTextColor(getContext().getResources().getColor(R.color.color_387da9));
        }

//==============================================================================
// Inner class
//==============================================================================
        private class ViewHolder {
            public FontTextView tvLabel;
            public FontTextView tvType;
            public FontTextView tvPrice;
            public FontTextView tvStatus;
            public FontTextView tvPromotion;
        }
    }

    /**
     * 포스 시리얼 어댑터
     */
    private class PosAdapter extends StoreServiceAdapter {
//==============================================================================
// Public method
//==============================================================================
        /**
         * 생성자
         *
         * @param arrList 상점 설정 정보 서비스 리스트
         */
        public PosAdapter(ArrayList<SvcList> arrList) {
            super(arrList);
        }

//==============================================================================
// Override method
//==============================================================================
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same holder and recycling pattern as the add-on adapter, with three POS cells.
            ViewHolder holder = null;

            if(convertView == null) {
                convertView = View.inflate(getContext(), R.layout.comp_store_service_info_pos_listitem, null);

                holder = new ViewHolder();
                holder.tvSerial = (FontTextView)convertView.findViewById(R.id.TV_COMP_STORE_SERVICE_INFO_POS_SERIAL);
                holder.tvPosNumber = (FontTextView)convertView.findViewById(R.id.TV_COMP_STORE_SERVICE_INFO_POS_NUM);
                holder.tvMemo = (FontTextView)convertView.findViewById(R.id.TV_COMP_STORE_SERVICE_INFO_POS_MEMO);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder)convertView.getTag();

            // Resets each cell so a recycled row or a null item shows dashes rather than stale POS
            // values.
            serDefaultUi(holder.tvSerial);
            serDefaultUi(holder.tvPosNumber);
            serDefaultUi(holder.tvMemo);

            SvcList item = getItem(position);

            if(item != null) {
                // Serial, name and comment come straight from the item without any formatting.
                holder.tvSerial.setText(item.getPosSn());
                holder.tvPosNumber.setText(item.getPosNm());
                holder.tvMemo.setText(item.getPosCmt());
            }

            return convertView;
        }

//==============================================================================
// Private method
//==============================================================================
        /**
         * 폰트 컬러 설정
         *
         * @param tv 대상뷰
         */
        private void serDefaultUi(FontTextView tv) {
            // Identical default to the add-on adapter's reset: a dash in the joined-status color.
            tv.setText("-");
            tv.setTextColor(getContext().getResources().getColor(R.color.color_387da9));
        }

//==============================================================================
// Inner class
//==============================================================================
        private class ViewHolder {
            /**
             * Caches the three POS cells so recycled rows skip repeated findViewById lookups.
             */
            public FontTextView tvSerial;
            public FontTextView tvPosNumber;
            public FontTextView tvMemo;
        }
    }
}
