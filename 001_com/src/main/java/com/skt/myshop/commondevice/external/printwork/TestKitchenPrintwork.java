/*
 * Builds the print-item list for a kitchen order ticket. getPrintwork clears the shared list,
 * calls the inherited loadOption and then the three print steps. These steps read m_topMargin,
 * m_bottomMargin, m_isOdrPrintAddOdr, m_strOdrTextSz and m_isOdrKchnMemoDsp, which are not set in
 * this class. The body and bottom go out in the bold font size, and the list ends with a cut entry
 * before a shallow clone is returned.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class TestKitchenPrintwork extends BaseKitchenPrintwork{
    
    public TestKitchenPrintwork(Context context) {
        m_context = context;
    }
    
    /* Print Work List 생성 */
    @Override
    public ArrayList<IAbstractPrintData> getPrintwork(int nPaperSize) {
        printWorkList.clear();
        m_paperSize = nPaperSize;
        
        loadOption();
        printTextTop();
        printTextBody();
        printTextBottom();
        
        return (ArrayList<IAbstractPrintData>)printWorkList.clone();
    }
    
    /* 프린팅 상단 내용 */
    @Override
    void printTextTop() {
        // Accumulates the top margin and the table name into one header entry.
        String strHeader = "";
        
        /* 상단 여백 적용 S*/
        strHeader += addTopBottomMgn(m_topMargin);
        /* 상단 여백 적용 E*/
        
        /* 테이블명 */
        String tableName = m_context.getString(R.string.str_order_table_text);
        tableName += "1층 25";
        // The table name is fitted to half of getMaxLineLength, followed by a blank line.
        strHeader += getConvertStringPrintLine(tableName, getMaxLineLength() / 2) + "\n" + "\n";
        
        printWorkList.add(new INormalMsdmPrintData(strHeader, 0, 1));
        
        /* 고객수 표시 */
        String strUseCst = DStorePos.getInstance(m_context).getCstCntUseTp();
        
        // The customer count line appears only when getCstCntUseTp equals "1", ignoring case.
        // Because the literal is the receiver, a null value just skips the line.
        if ( "1".equalsIgnoreCase(strUseCst) ) {
            /* 기본 고객수 표시 */
            String strCstCnt = "객수" + " : " + 2 + "명" + "\n";
            printWorkList.add(new INormalMsdmPrintData(strCstCnt, 0, getPrintNormalFontSize()));
        }
        
        /* 주문일시 */
        StringBuilder sb = new StringBuilder(m_context.getString(R.string.str_order_date_text));
        sb.append(" : ").append("2013-02-04 19:55:55");
        sb.append("\n");
        String strOrderTime = sb.toString();
        sb.delete(0, sb.length());
        
        printWorkList.add(new INormalMsdmPrintData(strOrderTime, 0, getPrintNormalFontSize()));
    }
    
    /* 메인 메뉴 리스트 내용 */
    @Override
    void printTextBody() {
        /* 메뉴 명  ( or 수량 ) */
        printWorkList.add(new INormalMsdmPrintData(getCetegoryMenuText(), 0, getPrintBoldFontSize()));
        
        StringBuffer sb = new StringBuffer();
        
        // In add-order mode the middle column is left empty and "1" goes in the last column;
        // otherwise the middle column holds "1" and the last holds "신규". The final argument is
        // true only when m_strOdrTextSz is "3".
        if ( m_isOdrPrintAddOdr ) { /* 추가 주문 */
            sb.append(getConvertStringPrintLine("상품01", "", "1", "3".equals(m_strOdrTextSz)));
            sb.append(getConvertStringPrintLine("(S)상품02", "", "1", "3".equals(m_strOdrTextSz)));
        } else {
            sb.append(getConvertStringPrintLine("상품01", "1", "신규", "3".equals(m_strOdrTextSz)));
            sb.append(getConvertStringPrintLine("(S)상품02", "1", "신규", "3".equals(m_strOdrTextSz)));
        }
        
        // The divider closes the item block inside the same bold entry.
        sb.append(getSingleDivideLine());
        
        String strResult = sb.toString();
        sb.delete(0, sb.length());
        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintBoldFontSize()));
    }
    
    @Override
    void printTextBottom() {
        StringBuffer sb = new StringBuffer();
        
        /* 메모 */
        if ( m_isOdrKchnMemoDsp ) {
            // The memo line is printed only when m_isOdrKchnMemoDsp is set.
            sb.append("너무 뜨겁지 않게 해주세요." + "\n");
        }
        // The order sequence line is printed on every ticket, before the bottom margin.
        sb.append("주문순서" + " : " + "1" + " " + "\n");
        
        /* 하단 여백 적용 S*/
        sb.append(addTopBottomMgn(m_bottomMargin));
        /* 하단 여백 적용 E*/
        
        String strResult = sb.toString();
        Trace.Debug(">> strResult = \n\n" + strResult);
        
        // Unlike the bill classes, the bottom text uses the bold font size.
        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintBoldFontSize()));
        printWorkList.add(new ICutPaperMsdmPrintData(1));
        sb.delete(0, sb.length());
    }
}
