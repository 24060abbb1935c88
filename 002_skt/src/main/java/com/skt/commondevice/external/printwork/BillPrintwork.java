/*
 * Builds a customer bill slip from BillPrintData. The constructor copies the title, date, print
 * type and table user, and passes each of the three order lists through sortingOrderList.
 * loadOption reads the customer-order margins and the bill display switches. The three stages then
 * append entries to printWorkList in order: the table name and order time, an optional menu list
 * plus totals, and finally the bottom message, table user, margin and a paper cut.
 */
package com.skt.commondevice.external.printwork;

import android.content.Context;

import com.skt.commondevice.external.data.BillPrintData;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

public class BillPrintwork extends BaseBillPrintwork {
    String m_strTableUse = null;			// 테이블 담당자

    public BillPrintwork(Context context, BillPrintData billPrintData) {
        m_context = context;

        m_printType = billPrintData.getPrintType();
        m_strTableName = billPrintData.getTitle();
        m_strDate = billPrintData.getDate();
        m_strTableUse = billPrintData.getTableUse();

        m_alOrder = sortingOrderList(billPrintData.getAlOrderList());
        m_addOrder = sortingOrderList(billPrintData.getAddOrderList());
        m_cancelOrder = sortingOrderList(billPrintData.getCancelOrderList());
    }

    @Override
    void loadOption() {
        DStorePos		posData		= DStorePos.getInstance(m_context);
        DStorePosCfg	posDataCfg	= DStorePosCfg.getInstance(m_context);

        m_topMargin 			= posData.getCstOdrTopMgn();
        m_bottomMargin 			= posData.getCstOdrBtmMgn();
        m_isPdtLstDsp	= posDataCfg.isBillPdtLstDsp();
        m_isFreePdtDsp	= posDataCfg.isBillFreePdtDsp();
        m_isSumPrcDsp	= posDataCfg.isBillSumPrcDsp();
        m_isTblUsrDsp	= posDataCfg.isBillTblUsrDsp();
        m_strBtmMsg		= posDataCfg.getBillBtmMsg();
        m_isPrintAddOdr = posDataCfg.isCalcPrintAddOdr();
    }

    @Override
    void printTextTop(){
        String tableName = "";

        // The top margin text comes first, so it is sent in the same entry as the table name.
        tableName += addTopBottomMgn(m_topMargin);

        if(!UtilStr.isEmpty(m_strTableName)) {
            String tableNm = "테이블" + " : "+ m_strTableName;
            // The table name is wrapped at half the line width and printed with the bold font
            // size, unlike the date line below it.
            tableName += getConvertStringPrintLine(tableNm, (getMaxLineLength() / 2)) + "\n";
        }

        printWorkList.add(new INormalMsdmPrintData(tableName, 0, getPrintBoldFontSize()));

        StringBuilder sb = new StringBuilder();
        String strOrderTime = null;
        sb.append("주문 일시");
        sb.append(" : ").append(m_strDate);
        strOrderTime = sb.toString();
        sb.delete(0, sb.length());

        String strTime = getConvertStringPrintLine(strOrderTime, getMaxLineLength());

        printWorkList.add(new INormalMsdmPrintData(strTime, 0, getPrintNormalFontSize()));
    }

    @Override
    void printTextBody() {
        if(m_isPdtLstDsp){

            // The menu list is hidden only when every item in both the main and add lists has a
            // zero amount and free-product display is off. The cancel list is not checked here.
            boolean isAllPdtFree = false;
            if(this.isAllPdtAmtZero(m_alOrder) && this.isAllPdtAmtZero(m_addOrder)) {
                if (!m_isFreePdtDsp)
                    isAllPdtFree = true;
            }

            if(!isAllPdtFree) {
                printWorkList.add(new INormalMsdmPrintData(getCetegoryMenuText(), 0, getPrintNormalFontSize()));

                // The print type picks the list builder; any type other than share or add uses the
                // plain bill list.
                if("ORDER_TABLE_SHARE".equals(m_printType)) {
                    getOrderMenuListBill_Share();
                } else if("ORDER_TABLE_ADD".equals(m_printType)) {
                    getOrderMenuListBill_Add();
                } else {
                    getOrderMenuListBill();
                }
            }
        }

        // The divider is always printed, even when both the menu list and the totals are turned
        // off.
        StringBuffer sb = new StringBuffer();
        sb.append(getSingleDivideLine());

        // Totals are computed from all three lists, and only when sum display is on.
        // orderBottomPrintText then reads the sum, VAT and tip fields that this call fills.
        if(m_isSumPrcDsp) {
            this.setCalculateOrderData(m_alOrder,m_addOrder, m_cancelOrder);
            sb.append(orderBottomPrintText(m_sumPrice, m_vatPrice, m_sumTipPrice));
        }

        String strResult = sb.toString();
        sb.delete(0, sb.length());

        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
    }

    @Override
    void printTextBottom() {
        StringBuffer sb = new StringBuffer();
        sb.append(getBottomMsg());

        // The table user line needs both a non-empty name and the display option turned on.
        if(!UtilStr.isEmpty(m_strTableUse) && m_isTblUsrDsp)
            sb.append(getConvertStringPrintLine("테이블 담당자" + " : " + m_strTableUse, getMaxLineLength()));

        sb.append(addTopBottomMgn(m_bottomMargin));

        String strResult = sb.toString();
        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
        // The cut command is added after the final text, so the paper is cut below the bottom
        // margin.
        printWorkList.add(new ICutPaperMsdmPrintData(1));

        sb.delete(0, sb.length());
    }

    private String getBottomMsg() {
        String result = "";

        // A non-empty bottom message is wrapped to full width, with an extra newline after it.
        if(!UtilStr.isEmpty(m_strBtmMsg))
            result = getConvertStringPrintLine(m_strBtmMsg, getMaxLineLength()) + "\n";

        return result;
    }
}
