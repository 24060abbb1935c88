/*
 * Shows a CRM popup page that turns a message type and a JSON body, both read from the launching
 * Intent, into one card: member info, point earn/use/cancel, stamp, or coupon use/cancel.
 * initialPageSetting parses the body and picks a layout, first by message type and then by which
 * fields of the parsed earn/use data are filled. It binds that layout's TextViews to fields, calls
 * one fill method, and adds the card to the root layout. The fill methods write only to view
 * fields that are non-null, so the chosen layout decides what is shown. The order-end flag taken
 * from the data leads to a setExpirePage(7000L) call and, on destroy, a broadcast asking all pages
 * to finish; a receiver registered in onCreate and unregistered in onDestroy listens for order-end
 * actions in between.
 */
package com.skt.myshop.crm.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.crm.CrmServiceReceiver;
import com.skt.myshop.crm.NumberUtils;
import com.skt.myshop.crm.page.CrmBasePage;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberEarnUseData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberInfoData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberEarnUseRes;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberInfoRes;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 회원 정보 및 포인트/쿠폰/스탬프 적립·사용 내역을 보여주는 다이얼로그
 */
public class CrmOrderDialog extends CrmBasePage {

    // onResume 시점에 갱신되는 마지막 표시 시각
    public static long lastUpdatedTime = -1;
    /**
     * Message type from the Intent extra; it is compared with the member-info type to decide
     * between the info card and the earn/use cards.
     */
    public String m_msgType = null;
    /**
     * Raw JSON body from the Intent, parsed either as member info or as earn/use data depending on
     * m_msgType.
     */
    private String m_strBody = null;
    private final String POINT_EARN_TYPE = "6"; // 적립
    private final String POINT_USE_TYPE = "7"; // 사용
    private final String POINT_EARN_CANCEL_TYPE = "8"; // 적립 취소
    private final String POINT_USE_CANCEL_TYPE = "9"; // 사용 취소

    /**
     * Views of the member-info card; they stay null unless the info layout is inflated, and
     * setCustomerInfo skips every null one.
     */
    private TextView m_infoCustomerName = null;
    private TextView m_infoCustomerClass = null;
    private TextView m_infoCustomerPoint = null;
    private TextView m_infoCustomerCoupon = null;
    private TextView m_infoCustomerStamp = null;

    /**
     * Views of the point, stamp and coupon cards; only those of the inflated layout are bound, so
     * each fill method checks for null before writing.
     */
    private TextView m_memberName = null;
    private TextView m_pointUse = null;
    private TextView m_point = null;
    private TextView m_pointCurrent = null;
    private TextView m_stampCurrent = null;
    private TextView m_couponName = null;
    private TextView m_couponNum = null;

    /**
     * The single card inflated for this message, or null when no branch matched, in which case
     * nothing is added to the root layout.
     */
    private View m_view = null;
    private LinearLayout m_rootLayout = null;
    /**
     * Order-end flag, "N" until the parsed data supplies one; only the exact value "Y" triggers
     * the expire call and the finish-all broadcast.
     */
    public String m_orderEnd = "N";

    private LayoutInflater m_liInflater = null;

    /**
     * Receiver kept as a field so that onDestroy can unregister the same instance registered in
     * onCreate.
     */
    private CrmServiceReceiver orderEndReceiver = null;

    @Override
    protected void initialize() {

    }

    @Override
    protected void initAddView() {

    }

    /**
     * Builds the whole card from the Intent in one pass: read the extras, parse the body, inflate
     * one layout, bind its views, fill them, then attach the card to the root.
     */
    @Override
    protected void initialPageSetting() {

        setContentView(R.layout.dlg_crm_order);

        // Cards are inflated with a null parent and then added to m_rootLayout at the end, so the
        // root must be found here before any branch runs.
        m_liInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_rootLayout = (LinearLayout) findViewById(R.id.dlg_crm_order_root);

        // Both extras stay null when they are missing; an empty or null type skips every branch
        // below and leaves the page showing only the empty root.
        if (getIntent() != null) {
            m_msgType = getIntent().getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_TYPE");
            m_strBody = getIntent().getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
        }

        if (!TextUtils.isEmpty(m_msgType)) {
            // The member-info message type is looked up through JerryCrmMsgType instead of being
            // written out here; every other non-empty type is treated as earn/use data.
            String infoType = JerryCrmMsgType.getType(7);

            if (m_msgType.equals(infoType)) {
                m_view = m_liInflater.inflate(
                        R.layout.dlg_crm_order_member_info, null);

                m_infoCustomerName = (TextView) m_view
                        .findViewById(R.id.dlg_crm_order_member_info_name);
                m_infoCustomerClass = (TextView) m_view
                        .findViewById(R.id.dlg_crm_order_member_info_class);
                m_infoCustomerPoint = (TextView) m_view
                        .findViewById(R.id.dlg_crm_order_member_info_point);
                m_infoCustomerCoupon = (TextView) m_view
                        .findViewById(R.id.dlg_crm_order_member_info_coupon);
                m_infoCustomerStamp = (TextView) m_view
                        .findViewById(R.id.dlg_crm_order_member_info_stemp);

                // Fills the info card; this also copies the order-end flag from the member-info
                // data into m_orderEnd.
                setCustomerInfo(m_strBody);

            } else {
                // Returns null when parsing fails, in which case no card is built and m_orderEnd
                // keeps its current value.
                ProdPosCrmMemberEarnUseData data = getEarnUseData(m_strBody);

                if (data != null) {
                    String rewardType = data.getstrRewardType();

                    // An empty reward type means the message is about stamps or coupons rather
                    // than points; a non-empty one selects the point card. Example: reward type ""
                    // with stamp count "3" gives the stamp card, and reward type "7" gives the
                    // point card filled by usePoint.
                    if (TextUtils.isEmpty(rewardType)) {
                        String strStampCnt = data.getStampAccCnt();

                        // The stamp count is checked first, so a message that has both a stamp
                        // count and coupons shows only the stamp card.
                        if (!TextUtils.isEmpty(strStampCnt)) {
                            m_view = m_liInflater.inflate(
                                    R.layout.dlg_crm_order_stamp, null);

                            m_memberName = (TextView) m_view
                                    .findViewById(R.id.dlg_crm_order_member_info_name);
                            m_stampCurrent = (TextView) m_view
                                    .findViewById(R.id.dlg_crm_order_stamp);

                            useStamp(data);

                        } else {
                            ArrayList<CouponList> couponList = data
                                    .getUseCouponList();

                            // A used-coupon list with at least one entry selects the coupon card;
                            // an empty or null list falls through to the cancelled-coupon check.
                            if (couponList != null && couponList.size() > 0) {
                                m_view = m_liInflater.inflate(
                                        R.layout.dlg_crm_order_coupon, null);

                                m_memberName = (TextView) m_view
                                        .findViewById(R.id.dlg_crm_order_member_info_name);
                                m_couponName = (TextView) m_view
                                        .findViewById(R.id.dlg_crm_order_coupon_name);
                                m_couponNum = (TextView) m_view
                                        .findViewById(R.id.dlg_crm_order_coupon_number);

                                useCoupon(data);

                            } else {
                                ArrayList<CouponList> cancelCouponList = data
                                        .getCancelCouponList();

                                // When neither list has entries, m_view stays null and no card is
                                // shown, although the order-end flag below is still read.
                                if (cancelCouponList != null
                                        && cancelCouponList.size() > 0) {
                                    m_view = m_liInflater.inflate(
                                            R.layout.dlg_crm_order_coupon, null);

                                    m_memberName = (TextView) m_view
                                            .findViewById(R.id.dlg_crm_order_member_info_name);
                                    m_couponName = (TextView) m_view
                                            .findViewById(R.id.dlg_crm_order_coupon_name);
                                    m_couponNum = (TextView) m_view
                                            .findViewById(R.id.dlg_crm_order_coupon_number);

                                    useCancelCoupon(data);
                                }
                            }
                        }

                    } else {
                        // All four point reward types share one layout; only the fill method
                        // changes the labels and which amount is shown.
                        m_view = m_liInflater.inflate(
                                R.layout.dlg_crm_order_point, null);

                        m_memberName = (TextView) m_view
                                .findViewById(R.id.dlg_crm_order_member_info_name);
                        m_pointUse = (TextView) m_view
                                .findViewById(R.id.dlg_crm_order_point_use);
                        m_point = (TextView) m_view
                                .findViewById(R.id.dlg_crm_order_point);
                        m_pointCurrent = (TextView) m_view
                                .findViewById(R.id.dlg_crm_order_point_current);

                        // A reward type outside "6" to "9" inflates and binds the point card but
                        // fills none of its views, so the layout's own default text is shown.
                        if (rewardType.equals(POINT_EARN_TYPE)) {
                            savePoint(data);
                        } else if (rewardType.equals(POINT_USE_TYPE)) {
                            usePoint(data);
                        } else if (rewardType.equals(POINT_USE_CANCEL_TYPE)) {
                            useCancelPoint(data);
                        } else if (rewardType.equals(POINT_EARN_CANCEL_TYPE)) {
                            saveCancelPoint(data);
                        }
                    }

                    // Read for every earn/use card, including when no card was chosen, so
                    // onDestroy can still send the finish broadcast.
                    m_orderEnd = data.getOrderEnd();

                    // TextUtils.equals is null-safe, so a missing order-end value simply skips the
                    // expire call.
                    if(TextUtils.equals(m_orderEnd,"Y")){
                        setExpirePage(7000L);
                    }

                }
            }
        }

        // Added last so the card is attached only after its views have been filled.
        if (m_view != null) {
            m_rootLayout.addView(m_view);
        }
    }

    @Override
    protected void initialDataSetting() {

    }

    /**
     * Sets the flag and then registers the order-end receiver; the matching unregister happens in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        shouldFinish = true;

        super.onCreate(savedInstanceState);

        // The receiver is built for the ignore-order-end action, and the set-order-end action is
        // added to its filter before it is registered, so that one receiver handles both
        // broadcasts.
        orderEndReceiver = new CrmServiceReceiver(this, "com.skt.myshop.crm.ACTION_IGNORE_ORDER_END");
        if(orderEndReceiver!=null){
            if(orderEndReceiver.m_intentFilter!=null){
                orderEndReceiver.m_intentFilter.addAction("com.skt.myshop.crm.ACTION_SET_ORDER_END");
            }
            orderEndReceiver.register();
        }
    }

    @Override
    protected void onPause() {
        Trace.Debug("++ onPause() " + m_orderEnd);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Trace.Debug("++ onResume() " + m_orderEnd);
        super.onResume();
        // Public static timestamp recorded each time this page comes to the foreground; it is
        // shared by every instance of this class.
        lastUpdatedTime = System.currentTimeMillis();

    }

    @Override
    protected void onDestroy() {
        // Drops the view references before the broadcast and the unregister, then lets the base
        // class finish destroying.
        Trace.Debug("++ onDestroy() " + m_orderEnd);

        m_infoCustomerName = null;
        m_infoCustomerClass = null;
        m_infoCustomerPoint = null;
        m_infoCustomerCoupon = null;
        m_infoCustomerStamp = null;

        m_memberName = null;
        m_pointUse = null;
        m_point = null;
        m_pointCurrent = null;
        m_stampCurrent = null;
        m_couponName = null;
        m_couponNum = null;

        m_view = null;
        m_rootLayout = null;
        m_liInflater = null;

        // When the order has ended, other pages are asked to finish too, with 5000L sent as the
        // expire-page time extra.
        if (TextUtils.equals(m_orderEnd, "Y")) {
            Intent intent = new Intent("com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE");
            intent.putExtra("com.skt.myshop.crm.ACTION_EXPIRE_PAGE_TIME",5000L);
            sendBroadcast(intent);
        }
        // Unregistered here to match the register call in onCreate, before super.onDestroy runs.
        if(orderEndReceiver!=null){
            orderEndReceiver.unregister();
        }

        super.onDestroy();

    }

    /**
     * Parses the body into a member-info response and returns its data; a JSONException is printed
     * and null is returned, which setCustomerInfo treats as nothing to show.
     */
    private ProdPosCrmMemberInfoData getCustomerInfoData(String strBody) {

        ProdPosCrmMemberInfoData infoData = null;

        ProtPosToCrmMemberInfoRes protPosCrmMemberInfoData = new ProtPosToCrmMemberInfoRes();
        try {
            protPosCrmMemberInfoData.parseJSONBody(strBody);
            infoData = (ProdPosCrmMemberInfoData) (protPosCrmMemberInfoData)
                    .getData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return infoData;
    }

    /**
     * Same pattern as getCustomerInfoData, but for earn/use responses; the caller builds no card
     * when this returns null.
     */
    private ProdPosCrmMemberEarnUseData getEarnUseData(String strBody) {

        ProdPosCrmMemberEarnUseData earnUseData = null;

        ProtPosToCrmMemberEarnUseRes protPosCrmMemberEarnUseData = new ProtPosToCrmMemberEarnUseRes();
        try {
            protPosCrmMemberEarnUseData.parseJSONBody(strBody);
            earnUseData = (ProdPosCrmMemberEarnUseData) (protPosCrmMemberEarnUseData)
                    .getData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return earnUseData;
    }

    /**
     * Fills the member-info card field by field, skipping any view that is not bound. Nothing is
     * written and m_orderEnd is left unchanged when parsing returned null.
     */
    private void setCustomerInfo(String strBody) {

        ProdPosCrmMemberInfoData infoData = getCustomerInfoData(strBody);
        String couponFormat = getResources().getString(
                R.string.str_crm_member_earn_coupon_format);


        if (infoData != null) {
            if (m_infoCustomerName != null) {
                String strHello = getResources().getString(R.string.str_crm_member_earn_use_hello);

                String strCustomerName = infoData.getCstName();

                // Without a customer name the phone number is shown instead; a name is passed
                // through getMaskingName before display.
                if (TextUtils.isEmpty(strCustomerName)) {
                    String strPhonNum = infoData.getCstMb();
                    m_infoCustomerName.setText(strPhonNum + " " + strHello);
                } else {

                    String strMaskingName = getMaskingName(strCustomerName);
                    m_infoCustomerName.setText(strMaskingName + " " + strHello);
                }
            }

            if (m_infoCustomerClass != null) {
                String strCustomerClass = infoData.getCstGrdNm();
                m_infoCustomerClass.setText(strCustomerClass);
            }

            if (m_infoCustomerPoint != null) {
                // The point value is turned into a string first because NumberUtils.formatToInt
                // takes a string.
                String strCustomerPoint = String.valueOf(infoData.getPoint());
                m_infoCustomerPoint.setText(NumberUtils
                        .formatToInt(strCustomerPoint));
            }

            if (m_infoCustomerCoupon != null) {
                // The coupon count fills the coupon format resource.
                int nCustomerCoupon = infoData.getcouponCnt();
                m_infoCustomerCoupon.setText(String.format(couponFormat,
                        nCustomerCoupon));
            }

            // The stamp text reads accumulated/max. A negative accumulated count is shown as zero,
            // so a count of -1 with a max of 10 displays "0/10" and a count of 4 displays "4/10".
            if (m_infoCustomerStamp != null) {
                int nCountStamp = infoData.getStampAccCnt();
                int nMaxCountStamp = infoData.getStampMaxCnt();
                m_infoCustomerStamp.setText(nCountStamp + "/" + nMaxCountStamp);

                if (nCountStamp < 0) {
                    m_infoCustomerStamp.setText("0/" + nMaxCountStamp);
                } else {
                    m_infoCustomerStamp.setText(nCountStamp + "/"
                            + nMaxCountStamp);
                }
            }

            // Stored so that onDestroy can broadcast the finish-all request for the info card as
            // well.
            m_orderEnd = infoData.getOrderEnd();
        }
    }

    /**
     * Fills the point card for an earn (type "6"): the earned amount goes in m_point, the used
     * amount is fixed at zero, and the current balance is shown below.
     */
    private void savePoint(ProdPosCrmMemberEarnUseData earnData) {

        String pointFormat = getResources().getString(R.string.str_crm_member_earn_point_format);

        if (m_memberName != null) {
            String strCustomerName = earnData.getCstName();
            String strCustomer = getResources().getString(R.string.str_crm_member_earn_use_customer);
            String strSavePoint = getResources().getString(R.string.str_crm_member_earn_use_save);

            // In the phone-number case a line break ends the first colored span, so the earn label
            // falls on its own line; the masked-name case keeps both on one line. The earn label
            // is teal (#1bc8c6), while the use and cancel labels elsewhere are red (#ff4b4b).
            if (TextUtils.isEmpty(strCustomerName)) {
                String strPhonNum = earnData.getCstMb();

                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strPhonNum + " " + strCustomer + "<br/></font>" +
                        "<font color=\"#1bc8c6\"> " + strSavePoint + "</font>"));

            } else {
                String strMaskingName = getMaskingName(strCustomerName);
                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strMaskingName + " " + strCustomer + "</font>" +
                        "<font color=\"#1bc8c6\"> " + strSavePoint + "</font>"));
            }
        }

        // An empty result from formatToInt is replaced by 0 in the point format, so the field
        // never shows a blank amount.
        if (m_point != null) {
            String strPoint = earnData.getEarnPoint();

            strPoint = NumberUtils.formatToInt(strPoint);

            if (TextUtils.isEmpty(strPoint)) {
                m_point.setText(String.format(pointFormat,0));
            } else {
                m_point.setText(String.format(pointFormat,strPoint));
            }
        }

        // An earn uses no points, so the used-amount field always shows zero in the point format.
        if (m_pointUse != null) {
            m_pointUse.setText(String.format(pointFormat,0));
        }

        // The balance after the transaction uses the same empty-to-zero rule as the earned amount.
        if (m_pointCurrent != null) {
            String strCurrentPoint = earnData.getPoint();
            strCurrentPoint = NumberUtils.formatToInt(strCurrentPoint);

            if (TextUtils.isEmpty(strCurrentPoint)) {
                m_pointCurrent.setText(String.format(pointFormat,0));
            } else {
                m_pointCurrent.setText(String.format(pointFormat,strCurrentPoint));
            }
        }
    }

    /**
     * Fills the point card for a use (type "7"): the earned amount is zero, and the used amount
     * and the current balance come from the data.
     */
    private void usePoint(ProdPosCrmMemberEarnUseData earnData) {
        String pointFormat = getResources().getString(R.string.str_crm_member_earn_point_format);

        if (m_memberName != null) {
            String strCustomerName = earnData.getCstName();
            String strCustomer = getResources().getString(R.string.str_crm_member_earn_use_customer);
            String strUsePoint = getResources().getString(R.string.str_crm_member_earn_use_using);


            if (TextUtils.isEmpty(strCustomerName)) {
                String strPhonNum = earnData.getCstMb();

                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strPhonNum + " " + strCustomer + "<br/></font>" +
                        "<font color=\"#ff4b4b\"> " + strUsePoint + "</font>"));

            } else {
                String strMaskingName = getMaskingName(strCustomerName);
                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strMaskingName + " " + strCustomer + "</font>" +
                        "<font color=\"#ff4b4b\"> " + strUsePoint + "</font>"));
            }
        }

        // The usage-label string is written first and then replaced at the step below by the
        // formatted used amount, because both steps target the same view.
        if (m_pointUse != null) {
            String strUsePoint = getResources().getString(R.string.str_crm_member_earn_use_using_point);
            m_pointUse.setText(strUsePoint);
        }

        if (m_point != null) {
            m_point.setText(String.format(pointFormat,0));
        }

        // The used amount comes from getUsePoint; an empty formatted value is shown as 0.
        if (m_pointUse != null) {
            String strPoint = earnData.getUsePoint();
            strPoint = NumberUtils.formatToInt(strPoint);

            if (TextUtils.isEmpty(strPoint)) {
                m_pointUse.setText(String.format(pointFormat,0));
            } else {
                m_pointUse.setText(String.format(pointFormat,strPoint));
            }
        }

        // The balance line follows the same empty-to-zero rule as in savePoint.
        if (m_pointCurrent != null) {
            String strCurrentPoint = earnData.getPoint();

            strCurrentPoint = NumberUtils.formatToInt(strCurrentPoint);

            if (TextUtils.isEmpty(strCurrentPoint)) {
                m_pointCurrent.setText(String.format(pointFormat,0));

            } else {
                m_pointCurrent.setText(String.format(pointFormat,strCurrentPoint));
            }
        }
    }

    /**
     * Fills the stamp card with the member line and accumulated/max stamps; unlike the point
     * cards, the phone-number line has no break before the label.
     */
    private void useStamp(ProdPosCrmMemberEarnUseData stampData) {
        if (m_memberName != null) {
            String strCustomerName = stampData.getCstName();
            String strCustomer = getResources().getString(R.string.str_crm_member_earn_use_customer);
            String strStamp = getResources().getString(R.string.str_crm_member_earn_use_stemp);

            if (TextUtils.isEmpty(strCustomerName)) {
                String strPhonNum = stampData.getCstMb();

                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strPhonNum + " " + strCustomer + "</font>" +
                        "<font color=\"#1bc8c6\"> " + strStamp + "</font>"));

            } else {
                String strMaskingName = getMaskingName(strCustomerName);
                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strMaskingName + " "
                        + strCustomer + "</font>"
                        + "<font color=\"#1bc8c6\"> " + strStamp + "</font>"));
            }
        }

        // Both counts are used as strings as they arrive. An empty accumulated count is shown as
        // "0/" followed by the max, so a max of "10" gives "0/10".
        if (m_stampCurrent != null) {
            String strStamp = stampData.getStampAccCnt();
            String strCurrentStamp = stampData.getStampMaxCnt();

            if (TextUtils.isEmpty(strStamp)) {
                m_stampCurrent.setText("0/" + strCurrentStamp);
            } else {
                m_stampCurrent.setText(strStamp + "/" + strCurrentStamp);
            }

        }
    }

    /**
     * Fills the coupon card from the used-coupon list; only the first entry's name and number are
     * shown, even when the list holds several coupons.
     */
    private void useCoupon(ProdPosCrmMemberEarnUseData couponData) {
        ArrayList<CouponList> couponList = couponData.getUseCouponList();

        if (m_memberName != null) {
            String strCustomerName = couponData.getCstName();
            String strCustomer = getResources().getString(R.string.str_crm_member_earn_use_customer);
            String strCoupon = getResources().getString(R.string.str_crm_member_earn_use_coupon);

            if (TextUtils.isEmpty(strCustomerName)) {
                String strPhonNum = couponData.getCstMb();

                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strPhonNum + " " + strCustomer + "</font>" +
                        "<font color=\"#ff4b4b\"> " + strCoupon + "</font>"));

            } else {
                String strMaskingName = getMaskingName(strCustomerName);
                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strMaskingName + " " + strCustomer + "</font>" +
                        "<font color=\"#ff4b4b\"> " + strCoupon + "</font>"));
            }
        }

        // The list is checked again here because the name and number are filled from the same
        // first entry, and a missing list leaves the layout's text as it is.
        if (m_couponName != null) {
            if (couponList != null && couponList.size() > 0) {
                m_couponName.setText(couponList.get(0).getCouponName());
            }
        }

        if (m_couponNum != null) {
            if (couponList != null && couponList.size() > 0) {
                m_couponNum.setText(couponList.get(0).getCouponNum());
            }
        }
    }

    /**
     * Same as useCoupon but reads the cancelled-coupon list and uses the coupon-cancel label.
     */
    private void useCancelCoupon(ProdPosCrmMemberEarnUseData couponData) {
        ArrayList<CouponList> couponList = couponData.getCancelCouponList();

        if (m_memberName != null) {
            String strCustomerName = couponData.getCstName();
            String strCustomer = getResources().getString(R.string.str_crm_member_earn_use_customer);
            String strCoupon = getResources().getString(R.string.str_crm_member_earn_use_coupon_cancel);

            if (TextUtils.isEmpty(strCustomerName)) {
                String strPhonNum = couponData.getCstMb();

                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strPhonNum + " " + strCustomer + "</font>" +
                        "<font color=\"#ff4b4b\"> " + strCoupon + "</font>"));

            } else {
                String strMaskingName = getMaskingName(strCustomerName);
                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strMaskingName + " " + strCustomer + "</font>" +
                        "<font color=\"#ff4b4b\"> " + strCoupon + "</font>"));
            }
        }

        if (m_couponName != null) {
            if (couponList != null && couponList.size() > 0) {
                m_couponName.setText(couponList.get(0).getCouponName());
            }
        }

        if (m_couponNum != null) {
            if (couponList != null && couponList.size() > 0) {
                m_couponNum.setText(couponList.get(0).getCouponNum());
            }
        }
    }

    /**
     * Fills the point card for a cancelled use (type "9"): the earned amount is zero, and the
     * cancelled use amount is shown with a minus sign.
     */
    private void useCancelPoint(ProdPosCrmMemberEarnUseData earnData) {
        String pointFormat = getResources().getString(R.string.str_crm_member_earn_point_format);

        if (m_memberName != null) {
            String strCustomerName = earnData.getCstName();
            String strCustomer = getResources().getString(R.string.str_crm_member_earn_use_customer);
            String strCancelPoint = getResources().getString(R.string.str_crm_member_earn_use_using_cancel);

            if (TextUtils.isEmpty(strCustomerName)) {
                String strPhonNum = earnData.getCstMb();

                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strPhonNum + " " + strCustomer + "<br/></font>" +
                        "<font color=\"#ff4b4b\"> " + strCancelPoint + "</font>"));

            } else {
                String strMaskingName = getMaskingName(strCustomerName);
                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strMaskingName + " " + strCustomer + "</font>" +
                        "<font color=\"#ff4b4b\"> " + strCancelPoint + "</font>"));
            }
        }

        // As in usePoint, this label is replaced a few steps below when the amount is written into
        // the same view.
        if (m_pointUse != null) {
            String strCancelPoint = getResources().getString(R.string.str_crm_member_earn_use_cancel_point);
            m_pointUse.setText(strCancelPoint);
        }

        if (m_point != null) {
            m_point.setText(String.format(pointFormat,0));
        }

        if (m_pointUse != null) {
            // The amount comes from getCancelUsePoint rather than getUsePoint.
            String strPoint = earnData.getCancelUsePoint();
            strPoint = NumberUtils.formatToInt(strPoint);

            if (TextUtils.isEmpty(strPoint)) {
                m_pointUse.setText(String.format(pointFormat,0));
            } else {
                // The minus sign is added in front of the formatted amount, so a cancelled amount
                // that formats to X is shown as -X in the point format; an empty value is shown as
                // plain 0 with no sign.
                m_pointUse.setText(String.format(pointFormat,"-" + strPoint));
            }
        }

        if (m_pointCurrent != null) {
            String strCurrentPoint = earnData.getPoint();
            strCurrentPoint = NumberUtils.formatToInt(strCurrentPoint);

            if (TextUtils.isEmpty(strCurrentPoint)) {
                m_pointCurrent.setText(String.format(pointFormat,0));
            } else {
                m_pointCurrent.setText(String.format(pointFormat,strCurrentPoint));
            }
        }
    }

    /**
     * Fills the point card for a cancelled earn (type "8"): the cancelled earned amount is shown
     * with a minus sign in m_point, and the used amount ends as zero.
     */
    private void saveCancelPoint(ProdPosCrmMemberEarnUseData earnData) {
        String pointFormat = getResources().getString(R.string.str_crm_member_earn_point_format);

        if (m_memberName != null) {
            String strCustomerName = earnData.getCstName();
            String strCustomer = getResources().getString(R.string.str_crm_member_earn_use_customer);
            String strCancelPoint = getResources().getString(R.string.str_crm_member_earn_use_point_save_cancel);

            if (TextUtils.isEmpty(strCustomerName)) {
                String strPhonNum = earnData.getCstMb();

                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strPhonNum + " " + strCustomer + "<br/></font>" +
                        "<font color=\"#ff4b4b\"> " + strCancelPoint + "</font>"));

            } else {
                String strMaskingName = getMaskingName(strCustomerName);
                m_memberName.setText(Html.fromHtml("" +
                        "<font color=\"#464646\">" + strMaskingName + " " + strCustomer + "</font>" +
                        "<font color=\"#ff4b4b\"> " + strCancelPoint + "</font>"));
            }
        }

        // Written here, then replaced with a formatted zero at the later step that targets the
        // same view.
        if (m_pointUse != null) {
            String strCancelPoint = getResources().getString(R.string.str_crm_member_earn_use_cancel_point);
            m_pointUse.setText(strCancelPoint);
        }

        if (m_point != null) {
            // The amount comes from getCancelEarnPoint; an empty formatted value is shown as 0
            // without a sign.
            String strPoint = earnData.getCancelEarnPoint();

            strPoint = NumberUtils.formatToInt(strPoint);

            if (TextUtils.isEmpty(strPoint)) {
                m_point.setText(String.format(pointFormat,0));
            } else {
                // Same rule as in useCancelPoint: the minus sign goes in front of the formatted
                // amount only when the amount is non-empty.
                m_point.setText(String.format(pointFormat,"-" + strPoint));
            }
        }

        // The final text of the used-amount field is zero, because a cancelled earn takes no
        // points from use.
        if (m_pointUse != null) {
            m_pointUse.setText(String.format(pointFormat,0));
        }

        if (m_pointCurrent != null) {
            String strCurrentPoint = earnData.getPoint();

            strCurrentPoint = NumberUtils.formatToInt(strCurrentPoint);

            if (TextUtils.isEmpty(strCurrentPoint)) {
                m_pointCurrent.setText(String.format(pointFormat,0));

            } else {
                m_pointCurrent.setText(String.format(pointFormat,strCurrentPoint));
            }
        }
    }
}
