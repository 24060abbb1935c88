/*
 * Turns the order, add and cancel lists inherited from AbstractPrintwork into kitchen slip text
 * for a given paper size. getPrintwork clears the shared printWorkList, refreshes options with
 * loadOption, then runs the top, body and bottom stages, which do nothing in this class. The other
 * methods build text pieces for those stages: a column header, the menu list for each print type,
 * the memo and the order number. Every piece is formatted through getPrintText and sized by
 * m_strOdrTextSz, where "3" halves the line width and switches the bold font size to 1.
 */
package com.skt.commondevice.external.printwork;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.util.ArrayList;
import com.skt.commondevice.external.PrntCode;

public class BaseKitchenPrintwork extends AbstractPrintwork {
    boolean     m_isDelivery = false;                       // [KEY] 배달 주문 여부

    String		m_orderNumber = null;				// [KEY] 주문순서
    boolean		m_isTextSizeLarge = false;                  // [KEY] 글자 크기

    boolean 	m_isOdrKchnMemoDsp = false;		// [KEY] 주방프린터 메모 출력
    boolean		m_isOdrPrintAddOdr = false;			// [KEY] 주방프린터 출력 시 추가정보 표시
    /**
     * Stays "1" unless the store config supplies a non-empty size; only "3" changes layout
     * anywhere in this class.
     */
    String m_strOdrTextSz = "1";	// [KEY] 주문프린터 텍스트 출력 크기 ("3" = 큰 글자)

    int         m_cstCnt = 0;                               // [KEY] 고객 수

    @Override
    public ArrayList<IAbstractPrintData> getPrintwork(int paperSize) {
        ArrayList<IAbstractPrintData> returnValue = null;

        // Returns null rather than an empty list when there is nothing at all to print, so callers
        // must handle null.
        if( (m_alOrder == null || m_alOrder.isEmpty()) &&
                (m_addOrder == null || m_addOrder.isEmpty()) &&
                (m_cancelOrder == null || m_cancelOrder.isEmpty()) ) {
            return returnValue;
        }

        // printWorkList is reused across calls, so it is cleared first; otherwise a second call
        // would repeat the previous slip.
        printWorkList.clear();
        m_paperSize = paperSize;

        // Options must be loaded before the next check, because that check reads
        // m_isOdrPrintAddOdr.
        loadOption();

        // 추가 주문 출력이 꺼져 있고 추가/취소 내역이 없으면 출력하지 않음
        if("ORDER_TABLE_ADD".equals(m_printType) &&
                !m_isOdrPrintAddOdr &&
                (m_addOrder == null || m_addOrder.isEmpty()) &&
                (m_cancelOrder == null || m_cancelOrder.isEmpty())) {
            return returnValue;
        }

        printTextTop();
        printTextBody();
        printTextBottom();

        // Hands back a shallow copy, so the next call's clear() does not empty the list the caller
        // already holds.
        returnValue = (ArrayList<IAbstractPrintData>) printWorkList.clone();
        return returnValue;
    }

    @Override
    void loadOption() {
        DStorePos       posData         = DStorePos.getInstance(m_context);
        DStorePosCfg    posDataCfg      = DStorePosCfg.getInstance(m_context);

        m_topMargin = posData.getKchnOdrTopMgn();
        m_bottomMargin = posData.getKchnOdrBtmMgn();
        m_isOdrKchnMemoDsp				= posDataCfg.isOdrKchnMemoDsp();
        m_isOdrPrintAddOdr				= posDataCfg.isOdrPrintAddOdr();
        // An empty config value leaves the current size in place: the "1" default, or whatever an
        // earlier call loaded.
        if(!UtilStr.isEmpty(posDataCfg.getOdrTextSz())) {
            m_strOdrTextSz				= posDataCfg.getOdrTextSz();
        }
    }

    @Override
    void printTextTop(){

    }

    @Override
    void printTextBody(){
        return;
    }

    @Override
    void printTextBottom(){
        return;
    }

    /**
     * Builds the header between two dashed lines. With add-order printing on, the layout has two
     * columns (name, quantity), because getPrintText then puts the quantity in the last column.
     * Otherwise it has three columns (name, quantity, type). For a paper size other than 2 or 3
     * inch, only the two divider lines are returned.
     */
    String getCetegoryMenuText(){
        String strMenuSeperator = "";

        strMenuSeperator += getSingleDivideLine();
        if("3".equals(m_strOdrTextSz)) {
            if(m_isOdrPrintAddOdr) {
                if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH)
                    strMenuSeperator += "메뉴명      수량\n";
                else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH)
                    strMenuSeperator += "메뉴명          수량\n";
            }
            else {
                if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH)
                    strMenuSeperator += "메뉴명 수량 구분\n";
                else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH)
                    strMenuSeperator += "메뉴명    수량  구분\n";
            }
        }
        else {
            if(m_isOdrPrintAddOdr) {
                if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH)
                    strMenuSeperator += "메뉴명                     수량\n";
                else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH)
                    strMenuSeperator += "메뉴명                                수량\n";
            }
            else {
                if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH)
                    strMenuSeperator += "메뉴명           수량       구분\n";
                else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH)
                    strMenuSeperator += "메뉴명                  수량          구분\n";
            }
        }

        strMenuSeperator += getSingleDivideLine();

        return strMenuSeperator;
    }

    /**
     * Prints the whole main order list, labelled with the current print type.
     */
    String getOrderMenuListKitchen() {
        StringBuffer sb = new StringBuffer();
        String strResult = null;

        sb.append(getCommonOrderMenuList(m_alOrder, m_printType));
        strResult = sb.toString();
        sb.delete(0, sb.length());

        return strResult;
    }

    /**
     * With add-order printing on, only one list is printed: the main list as a resend if it has
     * items, otherwise the cancel list. The add list is not printed in that case. With the flag
     * off, cancellations are printed first, then additions.
     */
    String getOrderMenuListKitchen_Add() {
        StringBuffer sb = new StringBuffer();
        String strResult = null;

        if (m_isOdrPrintAddOdr) {
            if(m_alOrder != null && m_alOrder.size() > 0)
                sb.append(getCommonOrderMenuList(m_alOrder, "ORDER_RE_SEND"));
            else if(m_cancelOrder != null && m_cancelOrder.size() > 0)
                sb.append(getCommonOrderMenuList(m_cancelOrder, "ORDER_TABLE_CANCEL"));
        }
        else {
            sb.append(getCommonOrderMenuList(m_cancelOrder, "ORDER_TABLE_CANCEL"));
            sb.append(getCommonOrderMenuList(m_addOrder, "ORDER_TABLE_ADD"));
        }

        strResult = sb.toString();
        sb.delete(0, sb.length());

        return strResult;
    }

    /**
     * Prints the existing order as a resend, followed by the add list labelled as a shared-table
     * order.
     */
    String getOrderMenuListKitchen_Share() {
        StringBuffer sb = new StringBuffer();
        String strResult = null;

        sb.append(getCommonOrderMenuList(m_alOrder, "ORDER_RE_SEND"));
        sb.append(getCommonOrderMenuList(m_addOrder, "ORDER_TABLE_SHARE"));
        strResult = sb.toString();
        sb.delete(0, sb.length());

        return strResult;
    }

    /**
     * The resend list is always printed. The cancel and add lists follow only when add-order
     * printing is off.
     */
    String getOrderMenuListKitchen_Resend() {
        StringBuffer sb = new StringBuffer();
        String strResult = null;

        sb.append(getCommonOrderMenuList(m_alOrder, "ORDER_RE_SEND"));
        if (!m_isOdrPrintAddOdr) {
            sb.append(getCommonOrderMenuList(m_cancelOrder, "ORDER_TABLE_CANCEL"));
            sb.append(getCommonOrderMenuList(m_addOrder, "ORDER_TABLE_ADD"));
        }

        strResult = sb.toString();
        sb.delete(0, sb.length());

        return strResult;
    }

    /**
     * Formats one order entry. It returns "" when the order or its product is null; otherwise it
     * returns one or more lines for the product or set, followed by its options.
     */
    private String getPrintText(DOdr order, String type) {
        String strResult = "";

        if(order == null || order.getPdt() == null) {
            return strResult;
        }

        StringBuffer sb = new StringBuffer();

        DPdt product = order.getPdt();
        String pdtName = product.getPdtOdrNm();

        boolean isService = false;

        // Adds a prefix from the package and service flags. For example, a package plus service
        // item named Name becomes "(포/S)Name", and a plain package item becomes "(포)Name".
        if(order.isPkgYn()) {
            if(order.isSvcYn()){
                pdtName = "(포/S)" + pdtName;

                isService = true;
            } else
                pdtName = "(포)" + pdtName;
        } else {
            if(order.isSvcYn()){
                pdtName = "(S)" + pdtName;

                isService = true;
            }
        }

        // Any non-zero weight is appended; a weight of 300 gives "Name(300g)".
        if(order.getPdtWt() != 0) {
            pdtName += ("(" + order.getPdtWt() + "g)");
        }

        String orderType = "";
        int pdtCount = order.getPdtCnt();

        // A type not listed here leaves the type column empty.
        if ("ORDER_NEW".equals(type)) {
            orderType = "신규";
        } else if ("ORDER_TABLE_CANCEL".equals(type)) {
            orderType = "취소";
            // Cancelled quantities print as negatives; a count of 2 prints as -2.
            pdtCount *= -1;
        } else if ("ORDER_TABLE_MOVE".equals(type)) {
            orderType = "이동";
        } else if ("ORDER_TABLE_SHARE".equals(type)) {
            orderType = "합석";
        } else if ("ORDER_TABLE_ADD".equals(type)) {
            orderType = "추가";
        } else if ("ORDER_RE_SEND".equals(type)) {
            orderType = "재전송";
        }

        // 묶음 상품 세트 처리
        ArrayList<DOdr> setOrders = order.getOdrSetList();
        boolean isSet = setOrders != null && !setOrders.isEmpty();

        // A set prints its parent name alone on one line, with both value columns empty. Each
        // component then gets its own line prefixed with " -> ".
        if(isSet) {
            sb.append(getConvertStringPrintLine(pdtName, "", "", "3".equals(m_strOdrTextSz)));
            for (DOdr setOrder : setOrders) {
                DPdt setProduct = setOrder.getPdt();
                String setPdtName = "";
                String strArrow = " -> ";

                if (setProduct != null)
                    setPdtName = setProduct.getPdtOdrNm();

                int setPdtCount = setOrder.getPdtCnt();

                if (!setOrder.isSvcYn() && isService);

                // Components of a cancelled set are negated the same way as the parent item.
                int nOffset = 1;
                if ("ORDER_TABLE_CANCEL".equals(type))
                    nOffset = -1;

                // In add-order mode, the second column is left blank and the quantity goes in the
                // last column, matching the two-column header.
                if(m_isOdrPrintAddOdr)
                    sb.append(getConvertStringPrintLine(strArrow + setPdtName, "", setPdtCount*nOffset+"", "3".equals(m_strOdrTextSz)));
                else
                    sb.append(getConvertStringPrintLine(strArrow + setPdtName, setPdtCount * nOffset+"", orderType, "3".equals(m_strOdrTextSz)));
            }
        }
        else {
            // Only the add-order layout passes the count through UtilStr.getDecimalFormat; the
            // three-column layout uses the raw int.
            if(m_isOdrPrintAddOdr)
                sb.append(getConvertStringPrintLine(pdtName, "", UtilStr.getDecimalFormat(pdtCount) + "", "3".equals(m_strOdrTextSz)));
            else
                sb.append(getConvertStringPrintLine(pdtName, pdtCount+"", orderType, "3".equals(m_strOdrTextSz)));
        }

        // 옵션 상품 처리
        ArrayList<DOdr> optionOrders = order.getOdrOptList();
        boolean isOptionAdded = optionOrders != null && !optionOrders.isEmpty();

        // Options are appended after the product or set lines, so a set with options lists its
        // components first and then its options.
        if (isOptionAdded) {
            for (DOdr optionOrder : optionOrders) {
                String strArrow = " -> ";
                String optPdtName = optionOrder.getPdt() != null ? optionOrder.getPdt().getPdtOdrNm() : "";

                if (!optionOrder.isSvcYn() && isService);

                int nOffset = 1;
                if ("ORDER_TABLE_CANCEL".equals(type))
                    nOffset = -1;

                if(m_isOdrPrintAddOdr)
                    sb.append(getConvertStringPrintLine(strArrow + optPdtName, "", optionOrder.getPdtCnt() * nOffset+"", "3".equals(m_strOdrTextSz)));
                else
                    sb.append(getConvertStringPrintLine(strArrow + optPdtName, optionOrder.getPdtCnt() * nOffset+"", orderType, "3".equals(m_strOdrTextSz)));
            }
        }

        strResult = sb.toString();
        sb.delete(0, sb.length());

        return strResult;
    }

    /**
     * A null list yields "". Entries whose count is zero or less, or whose product is null, are
     * skipped.
     */
    private String getCommonOrderMenuList(ArrayList<DOdr> orderList, String orderType) {
        StringBuffer sb = new StringBuffer();

        if(orderList != null) {
            for (DOdr Order : orderList) {
                if(Order.getPdtCnt() > 0 && Order.getPdt() != null) {
                    sb.append(getPrintText(Order, orderType));
                }
            }
        }

        return sb.toString();
    }

    String getMemo() {
        String result = "";

        // The memo prints only when the kitchen-memo option is on and the memo is non-empty,
        // wrapped to the current line width.
        if(m_isOdrKchnMemoDsp && !UtilStr.isEmpty(m_strMemo))
            result = getConvertStringPrintLine(m_strMemo, getMaxLineLength());

        return result;
    }

    String getOrderNumber() {
        StringBuffer sb = new StringBuffer();
        String result = null;

        // With no order number the result is "", so the line is simply left out.
        if(!UtilStr.isEmpty(m_orderNumber)) {
            sb.append("주문순서 : ");
            sb.append(m_orderNumber);
            sb.append("\n");
        }

        result = sb.toString();
        sb.delete(0, sb.length());

        return result;
    }

    @Override
    String getSingleDivideLine() {
        String lineType = "-";

        return drawLine(lineType, getMaxLineLength());
    }

    /**
     * Large text halves the base width using integer division; a base of 42 gives 21, and so does
     * 43.
     */
    @Override
    int getMaxLineLength() {
        if("3".equals(m_strOdrTextSz)) {
            return super.getMaxLineLength() / 2 ;
        }

        return super.getMaxLineLength();
    }

    /**
     * Gives the full, unhalved width for callers that need it even in large-text mode.
     */
    int getMaxLineLengthSuper() {
        return super.getMaxLineLength();
    }

    @Override
    int getPrintBoldFontSize() {
        if("3".equals(m_strOdrTextSz)) {
            return 1;
        }

        return 0;
    }

    @Override
    int getPrintNormalFontSize() {
        return 0;
    }
}
