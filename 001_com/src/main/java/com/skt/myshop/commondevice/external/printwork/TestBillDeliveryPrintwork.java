/*
 * Builds the print-item list for a delivery bill. getPrintwork clears the inherited printWorkList,
 * records the paper size, then runs loadOption, printTextTop, printTextBody and printTextBottom in
 * that order, and each step appends INormalMsdmPrintData entries. loadOption must come first
 * because the three print steps read the flags, margins, store name and business-info array it
 * fills from DStorePos and DStorePosCfg. The list ends with an ICutPaperMsdmPrintData entry. The
 * caller receives a shallow clone, so the next call's clear does not empty a list already handed
 * out.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class TestBillDeliveryPrintwork extends BaseBillPrintwork {
    
    /**
     * Set from isBillDlvBrnDsp in loadOption; printTextTop shows the business-info block only when
     * this is true and m_arrBrnInfo has at least two parts.
     */
    boolean m_isBrnDsp = false;
    /**
     * Parts of getRcptTopMsg5 split on "/": index 0 is printed as the business name and index 1 as
     * the registration number; stays null when the message is null.
     */
    String[] m_arrBrnInfo = null;
    
    /**
     * Only stores the context; nothing is read from the store until getPrintwork runs loadOption.
     */
    public TestBillDeliveryPrintwork(Context context) {
        m_context = context;
    }
    
    /* Print Work List 생성 */
    @Override
    public ArrayList<IAbstractPrintData> getPrintwork(int nPaperSize) {
        // printWorkList is a field reused across calls, so without this clear the items of the
        // previous job would be printed ahead of the new one.
        printWorkList.clear();
        m_paperSize = nPaperSize;
        
        loadOption();
        printTextTop();
        printTextBody();
        printTextBottom();
        
        // Cloning hands out a separate ArrayList, so the caller's list does not change when this
        // object builds its next job.
        return (ArrayList<IAbstractPrintData>)printWorkList.clone();
    }
    
    /* 프린팅 Option 정보 얻어옴*/
    @Override
    void loadOption() {
        DStorePos posData = DStorePos.getInstance(m_context);
        DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
        
        // The store name printed centred at the top of the bill.
        m_storeName = posData.getRcptTopMsg4();
        
        // Uses the delivery-specific margins from DStorePosCfg, unlike the table bill, which reads
        // its margins from DStorePos.
        m_topMargin = posDataCfg.getDeliveryCalcPrintMarginTop(); /* 상단 여백 */
        m_bottomMargin = posDataCfg.getDeliveryCalcPrintMarginBottom(); /* 하단 여백 */
        
        m_isPdtLstDsp = posDataCfg.isDeliveryBillPdtLstDsp();
        m_isFreePdtDsp = posDataCfg.isDeliveryBillFreePdtDsp();
        m_isSumPrcDsp = posDataCfg.isDeliveryBillSumPrcDsp();
        m_isBillDlvUsrDsp = posDataCfg.isBillDlvUsrDsp();
        m_isBillDlvMemoDsp = posDataCfg.isBillDlvMemoDsp();
        m_isPrintAddOdr = posDataCfg.isDeliveryCalcPrintAddOdr();
        m_isBrnDsp = posDataCfg.isBillDlvBrnDsp();
        /* 사업자 정보 : "사업자명/사업자 등록번호" */
        String strBrnInfo = posData.getRcptTopMsg5();
        if (strBrnInfo != null) {
            // Example: "A/123" gives ["A","123"], but "A" or "A/" gives a single element because
            // split drops trailing empty strings, so printTextTop skips the block.
            m_arrBrnInfo = strBrnInfo.split("/");
        }
    }
    
    /* 프린팅 상단 내용 */
    @Override
    void printTextTop() {
        // Collects the top margin, the centred store name and a blank line so they go out as one
        // bold entry.
        String tableName = "";
        
        /* 상단 여백 적용 S*/
        tableName += addTopBottomMgn(m_topMargin);
        /* 상단 여백 적용 E*/
        
        tableName += getConvertStringPrintLineCenter(m_storeName, getMaxLineLength() / 2) + "\n";
        tableName += "\n";
        
        printWorkList.add(new INormalMsdmPrintData(tableName, 1, getPrintBoldFontSize()));
        
        /* 사업자 정보 표시 */
        if ( m_isBrnDsp && m_arrBrnInfo != null && m_arrBrnInfo.length > 1 ) {
            // The registration number (index 1) is printed before the name (index 0), and the
            // block is followed by a blank line.
            StringBuilder sb = new StringBuilder();
            
            sb.append("사업자 등록번호" + " : " + m_arrBrnInfo[1] + "\n");
            sb.append("사업자 명" + " : " + m_arrBrnInfo[0] + "\n");
            sb.append("\n");
            
            String strBrnInfo = sb.toString();
            sb.delete(0, sb.length());
            
            printWorkList.add(new INormalMsdmPrintData(strBrnInfo, 0, getPrintNormalFontSize()));
        }
        
        /* 주문일시 */
        StringBuilder sb = new StringBuilder(m_context.getString(R.string.str_order_date_text));
        // The label comes from the str_order_date_text resource and is followed by " : " and a
        // literal timestamp.
        sb.append(" : ").append("2013-02-04 19:55:55");
        String strOrderTime = sb.toString();
        sb.delete(0, sb.length());
        // The line is fitted to getMaxLineLength and then given its own newline.
        String time = getConvertStringPrintLine(strOrderTime, getMaxLineLength()) + "\n";
        printWorkList.add(new INormalMsdmPrintData(time, 0, getPrintNormalFontSize()));
    }
    
    /* 메인 메뉴 리스트 내용 */
    @Override
    void printTextBody() {
        // Collects the added-order item, the divider and the sum into one final normal-font entry;
        // the headings and earlier items go out as separate entries before it.
        StringBuffer sb = new StringBuffer();
        
        // The total is a literal string, not computed. It becomes "10,000" only inside the
        // product-list branch, so with the list hidden the sum shows "5,000" even when add-order
        // printing is on.
        String totalAmount = "5,000";
        
        if ( m_isPdtLstDsp ) {
            /* 메뉴 명 or 수량 */
            printWorkList.add(new INormalMsdmPrintData(getCetegoryMenuText(), 0, getPrintNormalFontSize()));
            
            // With add-order printing on, the earlier items are grouped under a bold heading
            // before the first item line.
            if ( m_isPrintAddOdr ) { /* 기존 주문 내역 출력 */
                totalAmount = "10,000";
                printWorkList.add(new INormalMsdmPrintData("[" + "기존 주문 내역" + "]" + "\n", 1, getPrintBoldFontSize()));
            }
            
            /* 메뉴 List */
            printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine("상품01", "1", "5,000", false), 0, getPrintNormalFontSize()));
            
            /* 서비스 메뉴 */
            if ( m_isFreePdtDsp ) {
                // A free item is printed with the price "0" and only when m_isFreePdtDsp is set.
                printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine("(S)상품02", "1", "0", false), 0, getPrintNormalFontSize()));
            }
            
            /* 추가 주문 내역 */
            if ( m_isPrintAddOdr ) {
                printWorkList.add(new INormalMsdmPrintData("\n", 1, getPrintBoldFontSize()));
                printWorkList.add(new INormalMsdmPrintData("[" + "추가 주문 내역" + "]" + "\n", 1, getPrintBoldFontSize()));
                // The added item goes into sb rather than its own entry, so it prints in the same
                // entry as the divider and sum that follow.
                sb.append(getConvertStringPrintLine("상품03", "1", "5,000", false));
            }
            
        }
        
        // The divider is appended on every call, even when both the product list and the sum are
        // hidden.
        sb.append(getSingleDivideLine());
        
        /* 합계금액 */
        if ( m_isSumPrcDsp ) {
            String resultBottomText = "";
            String strSumPrice = m_context.getString(R.string.str_sum_price);
            // The label is padded to the head-field width and the amount to the tail-field width,
            // so both share one line that ends with the newline below.
            resultBottomText += getAlignedPrintString(strSumPrice, getMaxHeadFieldLength(), true);
            resultBottomText += getAlignedPrintString(totalAmount + "", getMaxTailFieldLength(), false) + "\n";
            resultBottomText += getSingleDivideLine();
            sb.append(resultBottomText);
        }
        
        String strResult = sb.toString();
        sb.delete(0, sb.length());
        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
    }
    
    @Override
    void printTextBottom() {
        StringBuffer sb = new StringBuffer();
        
        /* 전화번호/주소 */
        sb.append(getConvertStringPrintLine("전화 번호 : " + "010-1234-5678", getMaxLineLength()));
        // The phone and address lines are printed regardless of any option.
        sb.append(getConvertStringPrintLine("주     소 : 예시동 100-1 샘플타워 101호", getMaxLineLength()));
        
        /* 배달 사원 */
        if ( m_isBillDlvUsrDsp ) {
            // The delivery staff line appears only when m_isBillDlvUsrDsp is set.
            sb.append(getConvertStringPrintLine("배달 사원" + " : " + "이예시", getMaxLineLength()));
        }
        // This divider separates the contact block from the memo and the bottom margin.
        sb.append(getSingleDivideLine());
        
        /* 메모 */
        if ( m_isBillDlvMemoDsp ) {
            // The memo is followed by a blank line before the bottom margin.
            sb.append("케찹 많이" + "\n" + "\n");
        }
        
        /* 하단 여백 적용 S*/
        sb.append(addTopBottomMgn(m_bottomMargin));
        /* 하단 여백 적용 E*/
        
        String strResult = sb.toString();
        // Logs the whole bottom text before it is queued.
        Trace.Debug(">> strResult = \n\n" + strResult);
        
        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
        // The cut entry is added after the bottom text, so the margin is fed before the paper is
        // cut.
        printWorkList.add(new ICutPaperMsdmPrintData(1));
        sb.delete(0, sb.length());
    }
}
