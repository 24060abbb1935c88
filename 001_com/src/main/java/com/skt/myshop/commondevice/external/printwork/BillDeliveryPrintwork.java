/*
 * Produces a delivery bill from a DeliveryPrintData snapshot. The constructor copies the title,
 * date, memo and delivery details, and sorts the new, add and cancel lists. loadOption reads the
 * delivery-bill settings. printTextTop, printTextBody and printTextBottom then append, in that
 * order, the store header, item list and totals, then the customer details, memo and a final
 * paper-cut command to printWorkList.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.data.DeliveryData;
import com.skt.myshop.commondevice.external.data.DeliveryPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.util.HomeUtility;

//영수증 출력 관련 구조 설계

public class BillDeliveryPrintwork extends BaseBillPrintwork {

    DeliveryData m_deliveryData;
    boolean m_isBrnDsp;
    /**
     * Business info split from the receipt message on "/": index 0 is the business name and index
     * 1 is the registration number.
     */
    String[] m_arrBrnInfo;

    public BillDeliveryPrintwork(Context context, DeliveryPrintData data){
        m_deliveryData = null ;
        m_isBrnDsp = false;
        m_arrBrnInfo = null ;

        m_context = context;

        m_printType = data.getPrintType();
        m_strTableName = data.getTitle();
        m_strDate = data.getDate();
        m_alOrder = sortingOrderList(data.getAlOrderList());
        m_addOrder = sortingOrderList(data.getAddOrderList());
        m_cancelOrder = sortingOrderList(data.getCancelOrderList());

        m_deliveryData = data.getDeliveryData();
        m_strMemo = data.getMemo();
    }

    @Override
    void loadOption() {
        DStorePos posData = DStorePos.getInstance(m_context);
        DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);

        m_storeName = posData.getRcptTopMsg4();
        m_topMargin = posDataCfg.getDeliveryCalcPrintMarginTop();
        m_bottomMargin = posDataCfg.getDeliveryCalcPrintMarginBottom();
        m_isBrnDsp = posDataCfg.isBillDlvBrnDsp();

        String strBrnInfo = posData.getRcptTopMsg5();
        // With no "/" in the text the array has one element, so printTextTop skips the business
        // info.
        if(strBrnInfo != null)m_arrBrnInfo = strBrnInfo.split("/");


        m_isPdtLstDsp = posDataCfg.isDeliveryBillPdtLstDsp();
        m_isFreePdtDsp = posDataCfg.isDeliveryBillFreePdtDsp();
        m_isSumPrcDsp = posDataCfg.isDeliveryBillSumPrcDsp();
        m_isBillDlvUsrDsp = posDataCfg.isBillDlvUsrDsp();
        m_isBillDlvMemoDsp = posDataCfg.isBillDlvMemoDsp();

    }


    @Override
    void printTextTop(){
        String strStoreName = "";

        strStoreName += addTopBottomMgn(m_topMargin);

        if(!UtilStr.isEmpty(m_storeName)){
            // The store name is centred within half the line width and followed by a blank line;
            // it is added using the bold font size.
            strStoreName += (getConvertStringPrintLineCenter(m_storeName, getMaxLineLength()/2) + "\n\n");
        }

        printWorkList.add(new INormalMsdmPrintData(strStoreName, 1, getPrintBoldFontSize()));


        // 사업자 정보는 "사업자명/등록번호" 형식일 때만 출력
        if(m_isBrnDsp && m_arrBrnInfo != null && m_arrBrnInfo.length >= 2) {
            StringBuilder sb = new StringBuilder();
            sb.append("사업자 등록번호 : " + m_arrBrnInfo[1] + "\n");
            sb.append("사업자 명 : " + m_arrBrnInfo[0] + "\n\n");

            String strBrnInfo = sb.toString();
            sb.delete(0, sb.length());

            printWorkList.add(new INormalMsdmPrintData(strBrnInfo, 0, getPrintNormalFontSize()));
        }

        StringBuilder sb = new StringBuilder(m_context
                .getString(R.string.str_order_date_text));
        sb.append(" : ").append(m_strDate).append("\n");
        String strOrderTime = sb.toString();
        sb.delete(0,sb.length());

        printWorkList.add(new INormalMsdmPrintData(strOrderTime, 0, getPrintNormalFontSize()));


    }

    @Override
    void printTextBody(){


        //전체주문내역
        if(m_isPdtLstDsp) {

            boolean bIsAllFree = false;

            // The list is hidden only when every item in both the new and add lists is zero-priced
            // and the free-item display setting is off; cancelled items are not checked.
            if (isAllPdtAmtZero(m_alOrder) && isAllPdtAmtZero(m_addOrder) && !m_isFreePdtDsp) {
                bIsAllFree = true;
            }

            //무료상품만 있고 무료상품 표시를 하지 않을때는 출력하지 않음
            if (!bIsAllFree) {
                printWorkList.add(new INormalMsdmPrintData(getCetegoryMenuText(), 0, getPrintNormalFontSize()));

                // Add prints use the add-specific list method; every other print type uses the
                // standard list.
                if("ORDER_TABLE_ADD".equals(m_printType)) getOrderMenuListBill_Add();
                else getOrderMenuListBill();
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append(getSingleDivideLine());

        //계산페이지 하단표기
        if(m_isSumPrcDsp) {
            // Totals are calculated from the new-order list only. The printed total is the summed
            // price minus the summed discount, passed along with VAT and tip.
            setCalculateOrderData(m_alOrder);
            // 각 합계 금액 출력
            long totalSumPrice = m_sumPrice-m_sumDcPrice;
            sb.append(orderBottomPrintText(totalSumPrice, m_vatPrice, m_sumTipPrice));
        }


        String strResult = sb.toString();
        sb.delete(0,sb.length());

        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));

    }

    @Override
    void printTextBottom(){

        StringBuffer sb = new StringBuffer();

        sb.append(getDeliveryEmployeeData());

        //배달 메모 출력
        sb.append(getMemoText());

        sb.append(addTopBottomMgn(m_bottomMargin));

        String strResult = sb.toString();
        sb.delete(0,sb.length());
        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));

        //용지커팅 명령
        printWorkList.add(new ICutPaperMsdmPrintData(1));

    }


    private String getMemoText(){
        String strMemo = "";

        // The delivery memo needs both the memo display setting and non-empty text.
        if(m_isBillDlvMemoDsp && !UtilStr.isEmpty(m_strMemo)) {
            strMemo = getConvertStringPrintLine(m_strMemo,  getMaxLineLength());
        }
        return strMemo;
    }

    private String  getDeliveryEmployeeData(){

        StringBuffer sb = new StringBuffer();

        // m_deliveryData is dereferenced directly, so the constructor's data must supply delivery
        // details. The phone number, address and driver name are each skipped when null or empty,
        // and the driver name also requires the display setting. The divider is always appended.
        if(m_deliveryData.getDeliveryPhoneNum() != null &&  !"".equals(m_deliveryData.getDeliveryPhoneNum()))
            sb.append(getConvertStringPrintLine("전화번호 : "+ HomeUtility.getPhoneNumberFormat(m_deliveryData.getDeliveryPhoneNum()), getMaxLineLength()));

        if(m_deliveryData.getDeliveryAddr() != null &&  !"".equals(m_deliveryData.getDeliveryAddr()))
        sb.append(getConvertStringPrintLine("주    소 : "+ m_deliveryData.getDeliveryAddr(), getMaxLineLength()));

        if(m_deliveryData.getDeliveryName() != null &&  !"".equals(m_deliveryData.getDeliveryName()) && m_isBillDlvUsrDsp)
        sb.append(getConvertStringPrintLine("배달사원 : "+ m_deliveryData.getDeliveryName(), getMaxLineLength()));

        sb.append(getSingleDivideLine());


        String strDate = sb.toString();
        sb.delete(0,sb.length());

        return strDate;
    }

}
