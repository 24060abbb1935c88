/*
 * Builds the print-item list for a table bill, using the same clear, loadOption, top, body, bottom
 * sequence and cloned result as the delivery bill. loadOption takes the margins from DStorePos and
 * the display flags, bottom message and sum position from DStorePosCfg. The sum position flag
 * decides whether printTextBody emits the sum block before the item list or after the closing
 * divider. printTextBottom adds the optional bottom message and staff line, then the bottom
 * margin, and finally an ICutPaperMsdmPrintData entry.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class TestBillPrintwork extends BaseBillPrintwork{
    
    /**
     * True when getPrintSumPos returns "1". Whenever m_isSumPrcDsp is on, exactly one of the two
     * sum blocks in printTextBody runs: the top one when this is true and the bottom one when it
     * is false.
     */
    boolean m_bPrintSumTop = false;
    
    public TestBillPrintwork(Context context) {
        m_context = context;
    }
    
    /* Print Work List 생성 */
    @Override
    public ArrayList<IAbstractPrintData> getPrintwork(int nPaperSize) {
        // Clears items left from the previous job in the reused field.
        printWorkList.clear();
        m_paperSize = nPaperSize;
        
        loadOption();
        printTextTop();
        printTextBody();
        printTextBottom();
        
        return (ArrayList<IAbstractPrintData>)printWorkList.clone();
    }
    
    /* 프린팅 Option 정보 얻어옴*/
    @Override
    void loadOption() {
        DStorePos posData = DStorePos.getInstance(m_context);
        DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
        
        // The margins come from the DStorePos customer-order getters, not from DStorePosCfg as in
        // the delivery bill.
        m_topMargin = posData.getCstOdrTopMgn(); /* 상단 여백 */
        m_bottomMargin = posData.getCstOdrBtmMgn(); /* 하단 여백 */
        
        m_isPdtLstDsp = posDataCfg.isBillPdtLstDsp();
        m_isFreePdtDsp = posDataCfg.isBillFreePdtDsp();
        m_isSumPrcDsp = posDataCfg.isBillSumPrcDsp();
        
        m_isTblUsrDsp = posDataCfg.isBillTblUsrDsp();
        // Read later by getBottomMsg, which prints nothing when it is empty.
        m_strBtmMsg = posDataCfg.getBillBtmMsg();
        
        m_isPrintAddOdr = posDataCfg.isCalcPrintAddOdr();
        m_bPrintSumTop = posDataCfg.getPrintSumPos().equals("1");
    }

    /* 프린팅 상단 내용 */
    @Override
    void printTextTop() {
        String tableName = "";
        
        /* 상단 여백 적용 S*/
        tableName += addTopBottomMgn(m_topMargin);
        /* 상단 여백 적용 E*/
        
        tableName += m_context.getString(R.string.str_order_table_text) + "1층 25" + "\n" + "\n";
        
        // The table label, the table name and a blank line form one bold-size entry after the top
        // margin.
        printWorkList.add(new INormalMsdmPrintData(tableName, 0, getPrintBoldFontSize()));
        
        /* 주문일시 */
        StringBuilder sb = new StringBuilder(m_context.getString(R.string.str_order_date_text));
        sb.append(" : ").append("2013-02-04 19:55:55");
        // The newline is appended directly instead of fitting the line with
        // getConvertStringPrintLine as the delivery bill does.
        sb.append("\n");
        String strOrderTime = sb.toString();
        sb.delete(0, sb.length());
        
        printWorkList.add(new INormalMsdmPrintData(strOrderTime, 0, getPrintNormalFontSize()));
    }

    /* 메인 메뉴 리스트 내용 */
    @Override
    void printTextBody() {
        StringBuffer sb = new StringBuffer();
        
        // The total changes with m_isPrintAddOdr regardless of m_isPdtLstDsp, so both sum
        // positions show the same amount.
        String totalAmount = "5,000";
        if ( m_isPrintAddOdr ) {
            totalAmount = "10,000";
        }
        
        /* 합계금액 (상단) */
        if ( m_isSumPrcDsp && m_bPrintSumTop) {
            // The top variant starts with a divider and has no trailing one, because the closing
            // divider after the items follows later.
            String resultBottomText = "";
            String strSumPrice = m_context.getString(R.string.str_sum_price);
            resultBottomText += getSingleDivideLine();
            resultBottomText += getAlignedPrintString(strSumPrice, getMaxHeadFieldLength(), true);
            resultBottomText += getAlignedPrintString(totalAmount + "", getMaxTailFieldLength(), false) + "\n";
            sb.append(resultBottomText);
            String strResult = sb.toString();
            // Clearing is required because sb is reused for the added-order item and the closing
            // divider; without it the top sum would print a second time in the last entry.
            sb.delete(0, sb.length());
            
            printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
        }
        
        // Item headings and lines each become their own entry, placed after any top sum entry.
        if ( m_isPdtLstDsp ) {
            /* 메뉴 명 or 수량 */
            printWorkList.add(new INormalMsdmPrintData(getCetegoryMenuText(), 0, getPrintNormalFontSize()));
            
            if ( m_isPrintAddOdr ) { /* 기존 주문 내역 출력 */
                printWorkList.add(new INormalMsdmPrintData("[" + "기존 주문 내역" + "]" + "\n", 1, getPrintBoldFontSize()));
            }
            
            /* 메뉴 List */
            printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine("상품01", "1", "5,000", false), 0, getPrintNormalFontSize()));
            
            /* 서비스 메뉴 */
            if ( m_isFreePdtDsp ) {
                printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine("(S)상품02", "1", "0", false), 0, getPrintNormalFontSize()));
            }
            
            /* 추가 주문 내역 */
            if ( m_isPrintAddOdr ) {
                printWorkList.add(new INormalMsdmPrintData("\n", 1, getPrintBoldFontSize()));
                printWorkList.add(new INormalMsdmPrintData("[" + "추가 주문 내역" + "]" + "\n", 1, getPrintBoldFontSize()));
                // The added item stays in sb and prints together with the divider and bottom sum.
                sb.append(getConvertStringPrintLine("상품03", "1", "5,000", false));
            }
        }
        
        // The closing divider is always appended, so the bottom sum sits between two dividers.
        sb.append(getSingleDivideLine());
        
        /* 합계금액 */
        if ( m_isSumPrcDsp && m_bPrintSumTop == false) {
            // The bottom variant ends with its own divider under the amount line.
            String resultBottomText = "";
            String strSumPrice = m_context.getString(R.string.str_sum_price);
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
        
        // Returns an empty string when no bottom message is configured, so nothing extra is
        // printed.
        sb.append(getBottomMsg());

        if ( m_isTblUsrDsp ) {
            // The table staff line is printed only when m_isTblUsrDsp is set.
            sb.append(getConvertStringPrintLine("테이블 담당자" + " : " + "홍길동", getMaxLineLength()));
        }

        /* 하단 여백 적용 S*/
        sb.append(addTopBottomMgn(m_bottomMargin));
        /* 하단 여백 적용 E*/
        
        String strResult = sb.toString();
        Trace.Debug(">> strResult = \n\n" + strResult);
        
        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
        printWorkList.add(new ICutPaperMsdmPrintData(1));
        sb.delete(0, sb.length());
    }
    
    /**
     * Returns "" when UtilStr.isEmpty finds m_strBtmMsg empty; otherwise returns the message
     * fitted to the full line width plus a newline.
     */
    private String getBottomMsg() {
        String result = "";
        
        if ( !UtilStr.isEmpty(m_strBtmMsg) ){
            result = getConvertStringPrintLine(m_strBtmMsg, getMaxLineLength()) + "\n";
        }
        
        return result;
    }
}
