/*
 * Builds the text blocks of a kitchen order slip from the new, added and cancelled order lists
 * held in the inherited state. getPrintwork runs only when at least one of those lists has items:
 * it clears the shared printWorkList, stores the paper size, calls loadOption to read the store's
 * print settings, then runs printTextTop, printTextBody and printTextBottom in that order and
 * returns a copy of whatever they added. The helper methods return strings (column header, item
 * lines per order type, memo, order sequence, reservation number) whose layout depends on the
 * loaded text-size and whole-order settings. loadOption must therefore run before any helper is
 * used.
 */
package com.skt.myshop.commondevice.external.printwork;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.util.ArrayList;
import com.skt.myshop.commondevice.external.PrntCode;

//영수증 출력 관련 구조 설계

public class BaseKitchenPrintwork extends AbstractPrintwork {


    boolean m_isDelivery;
    String m_orderNumber;
    boolean m_isTextSizeLarge;
    /**
     * Reservation order number; the constructor sets -1, and getRsvOdrNum prints it only when it
     * is above zero.
     */
    int m_nRsvOdrNum;
    boolean m_isOdrKchnMemoDsp;
    /**
     * Whole-order setting: when true, item lines use two columns (name, quantity) and drop the
     * order-type column, and add prints fall back to the full order.
     */
    boolean m_isOdrPrintAddOdr;
    /**
     * Text-size setting read from the store config; the value "3" halves the line width, switches
     * to the narrower header and raises the bold font size. Defaults to "1", and loadOption keeps
     * that default when the configured value is empty.
     */
    String m_strOdrTextSz;
    int m_nCstCnt;
    boolean m_isRsvOdrNumPrint;

    public BaseKitchenPrintwork(){
        m_isDelivery = false;
        m_orderNumber = null;
        m_isTextSizeLarge = false;
        m_nRsvOdrNum = -1;
        m_isOdrKchnMemoDsp = false;
        m_isOdrPrintAddOdr = false;
        m_strOdrTextSz = "1";
        m_nCstCnt = 0;
        m_isRsvOdrNumPrint = false;
    }


    /***
     * 저장된 값 처리후 출력할 리스트 반환
     * @param paperSize  용지 크기
     * @return 출력할 리스트
     */
    @Override
    public ArrayList<IAbstractPrintData> getPrintwork(int paperSize) {

        // Stays null when there is nothing to print, so callers receive null rather than an empty
        // list.
        ArrayList<IAbstractPrintData> list = null;


        // 신규주문, 추가주문, 취소주문 중 하나라도 있을 때
        if( (m_alOrder != null && !m_alOrder.isEmpty())
                || (m_addOrder != null && !m_addOrder.isEmpty())
                || (m_cancelOrder != null && !m_cancelOrder.isEmpty())){

            // printWorkList is shared state, so it is cleared before this run's items are
            // appended.
            printWorkList.clear();
            m_paperSize = paperSize;

            // 환경설정 로딩
            loadOption();

            //추가 출력일때는 전체주문 설정이거나 실제 추가주문/취소주문이 있을때만 출력
            if( !("ORDER_TABLE_ADD".equals(m_printType)
                    && !m_isOdrPrintAddOdr
                    && ( (m_addOrder == null || m_addOrder.isEmpty())
                        && (m_cancelOrder == null || m_cancelOrder.isEmpty())))) {

                printTextTop();

                printTextBody();

                printTextBottom();

                // A clone is returned so that a later run's clear() does not empty the list the
                // caller holds.
                list = (ArrayList<IAbstractPrintData>) printWorkList.clone();
            }
        }
        return list;
    }

    @Override
    void loadOption() {
        DStorePos posData = DStorePos.getInstance(m_context);
        DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);

        // Kitchen slips take their margins from the store data, while the remaining flags come
        // from the config object.
        m_topMargin = posData.getKchnOdrTopMgn();
        m_bottomMargin = posData.getKchnOdrBtmMgn();


        m_isOdrKchnMemoDsp = posDataCfg.isOdrKchnMemoDsp();
        m_isOdrPrintAddOdr = posDataCfg.isOdrPrintAddOdr();
        if(!UtilStr.isEmpty(posDataCfg.getOdrTextSz())) m_strOdrTextSz = posDataCfg.getOdrTextSz();
        m_isRsvOdrNumPrint = posDataCfg.isRsvOdrNumPrint();

    }

    @Override
    void printTextTop() {

    }

    @Override
    void printTextBody() {

    }

    @Override
    void printTextBottom() {

    }



    /***
     * 카테고리 라인 텍스트 출력용
     * @return
     */
    String getCetegoryMenuText(){
        // The header matches the item layout in getPrintText: "메뉴명 수량" when m_isOdrPrintAddOdr is
        // set and "메뉴명 수량 구분" otherwise, with tighter spacing for text size "3". For paper sizes
        // other than 2-inch and 3-inch, only the two divider lines are returned.
        String strMenuSeperator = "";

        //1차줄
        strMenuSeperator += getSingleDivideLine();


        if("3".equals(m_strOdrTextSz)){
            if(m_isOdrPrintAddOdr) {
                if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
                    strMenuSeperator += "메뉴명      수량\n" ;
                }
                else if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
                    strMenuSeperator += "메뉴명          수량\n" ;
                }
            }
            else{
                if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
                    strMenuSeperator += "메뉴명 수량 구분\n";
                } else if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
                    strMenuSeperator += "메뉴명    수량  구분\n";
                }
            }
        } else{
            if(m_isOdrPrintAddOdr) {
                if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
                    strMenuSeperator += "메뉴명                     수량\n" ;
                }
                else if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
                    strMenuSeperator += "메뉴명                                수량\n" ;
                }
            }
            else{
                if (m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
                    strMenuSeperator += "메뉴명           수량       구분\n";
                } else if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
                    strMenuSeperator += "메뉴명                  수량          구분\n";
                }
            }

        }

        //2차줄
        strMenuSeperator += getSingleDivideLine();
        return strMenuSeperator;
    }


    /***
     * 신규주문 주문항목
     * @return
     */
    String getOrderMenuListKitchen(){
        StringBuffer sb = new StringBuffer();

        sb.append(getCommonOrderMenuList(m_alOrder,m_printType));

        String strResult = sb.toString();
        sb.delete(0,sb.length());

        return strResult;
    }


    /***
     * 전체 추가주문
     * @return
     */
    String getOrderMenuListKitchen_Add(){
        // In whole-order mode, new orders are printed under the re-send label. Cancels are printed
        // only when there are no new orders, and the add list is never printed in this branch.
        // Otherwise cancels come before adds.
        StringBuffer sb = new StringBuffer();

        // 전체주문일때
        if(m_isOdrPrintAddOdr){

            // 새주문이 있을때 전체주문 구분값은 신규/재전송 구분값만 동일하게 ORDER_RE_SEND로 한다.
            if(m_alOrder != null && m_alOrder.size() > 0)
                sb.append(getCommonOrderMenuList(m_alOrder, "ORDER_RE_SEND"));

            // 새주문이 없고 취소주문이 있을때
            else if( (m_cancelOrder != null && m_cancelOrder.size()>0))
                sb.append(getCommonOrderMenuList(m_cancelOrder, "ORDER_TABLE_CANCEL"));
        }
        else{
            sb.append(getCommonOrderMenuList(m_cancelOrder, "ORDER_TABLE_CANCEL"));
            sb.append(getCommonOrderMenuList(m_addOrder, "ORDER_TABLE_ADD"));
        }

        String strResult = sb.toString();
        sb.delete(0,sb.length());

        return strResult;
    }


    /***
     * 합석/종합주방
     * @return
     */
    String getOrderMenuListKitchen_Share(){
        StringBuffer sb = new StringBuffer();

        // Existing orders are printed as re-sent, and the add list is printed under the share
        // label.
        sb.append(getCommonOrderMenuList(m_alOrder, "ORDER_RE_SEND"));
        sb.append(getCommonOrderMenuList(m_addOrder, "ORDER_TABLE_SHARE"));

        String strResult = sb.toString();
        sb.delete(0,sb.length());

        return strResult;
    }


    /***
     * 재전송 리스트
     * @return 재전송 주문내용
     */
    String getOrderMenuListKitchen_Resend(){
        StringBuffer sb = new StringBuffer();

        sb.append(getCommonOrderMenuList(m_alOrder, "ORDER_RE_SEND"));

        // Without the whole-order setting, pending cancels and adds follow the re-sent items so
        // the kitchen sees every change on one slip.
        if(!m_isOdrPrintAddOdr){
            sb.append(getCommonOrderMenuList(m_cancelOrder, "ORDER_TABLE_CANCEL"));
            sb.append(getCommonOrderMenuList(m_addOrder, "ORDER_TABLE_ADD"));

        }

        String strResult = sb.toString();
        sb.delete(0,sb.length());

        return strResult;
    }


    /**
     * Returns an empty string when odr or its product is null. Otherwise it returns the main line
     * for the item (set menus also get one line per component), followed by one line per option.
     */
    private String getPrintText(DOdr odr, String printType){

        String strPrintText = "";

        if(odr != null && odr.getPdt() != null){
            boolean bIsServiceMenu = false;
            StringBuffer sb = new StringBuffer();
            DPdt pdt = odr.getPdt();

            //메뉴명
            String strMenu = pdt.getPdtOdrNm();
            // Prefix the name by the package and service flags: both flags give "(포/S)", package
            // only gives "(포)", and service only gives "(S)". A nonzero weight then appends, for
            // example, "(250g)".
            if(odr.isPkgYn()){
                if(odr.isSvcYn()){
                    bIsServiceMenu = true;
                    strMenu = "(포/S)" + strMenu;
                }
                else strMenu = "(포)" + strMenu;
            }
            else{
                if(odr.isSvcYn()){
                    bIsServiceMenu = true;
                    strMenu = "(S)" + strMenu;
                }
            }

            if(odr.getPdtWt()!=0){
                strMenu += "(" + odr.getPdtWt() + "g)";
            }


            String strOrderType = "";
            int nCntSign =  odr.getPdtCnt();
            if("ORDER_NEW".equals(printType)){
                strOrderType = "신규";
            }
            else if("ORDER_TABLE_CANCEL".equals(printType)){
                strOrderType = "취소";
                // A cancel prints its quantity as negative; for example, 2 cancelled becomes -2
                // under the label 취소. Print types that match none of these cases get a blank
                // label.
                nCntSign = -nCntSign;
            }
            else if("ORDER_TABLE_MOVE".equals(printType)){
                strOrderType = "이동";
            }
            else if("ORDER_TABLE_SHARE".equals(printType)){
                strOrderType = "합석";
            }
            else if("ORDER_TABLE_ADD".equals(printType)){
                strOrderType = "추가";
            }
            else if("ORDER_RE_SEND".equals(printType)){
                strOrderType = "재전송";
            }


            //메뉴출력
            boolean bIsSet = false;
            ArrayList<DOdr> alOdrSetList = odr.getOdrSetList();
            if(alOdrSetList !=null && !alOdrSetList.isEmpty())bIsSet = true;

            // 세트메뉴일때
            if(bIsSet){

                // The set's own line carries only the name; quantities and labels appear on the
                // component lines below it.
                sb.append(getConvertStringPrintLine(strMenu,"","","3".equals(m_strOdrTextSz)));

                for(DOdr odrSub : alOdrSetList){

                    DPdt pdtSub = odrSub.getPdt();

                    String strSubMenu = "";
                    String strSymbol = " -> ";
                    if(pdtSub != null) {
                        strSubMenu = pdtSub.getPdtOdrNm();
                    }

                    int nCount = odrSub.getPdtCnt();

                    int nMultiNum = 1;
                    // Components and options take the same sign as the parent line, so a cancelled
                    // set lists each component with a negative count.
                    if("ORDER_TABLE_CANCEL".equals(printType)) nMultiNum = -1;

                    // In whole-order mode the count goes in the last column and the type column is
                    // left blank, which matches the two-column header.
                    if(m_isOdrPrintAddOdr){
                        sb.append(getConvertStringPrintLine(strSymbol + strSubMenu,"",String.valueOf(nCount *nMultiNum),"3".equals(m_strOdrTextSz)));
                    }
                    else{
                        sb.append(getConvertStringPrintLine(strSymbol + strSubMenu ,String.valueOf(nCount *nMultiNum) ,strOrderType ,"3".equals(m_strOdrTextSz)));
                    }
                }


            }
            else{

                if(m_isOdrPrintAddOdr){
                    // Only this whole-order, non-set path passes the count through
                    // UtilStr.getDecimalFormat; every other path uses String.valueOf.
                    sb.append(getConvertStringPrintLine(strMenu,"",String.valueOf(UtilStr.getDecimalFormat(nCntSign)),"3".equals(m_strOdrTextSz)));
                }else sb.append(getConvertStringPrintLine(strMenu, String.valueOf(nCntSign) ,strOrderType ,"3".equals(m_strOdrTextSz)));
            }


            //옵션메뉴출력

            ArrayList<DOdr> alOdrOptList = odr.getOdrOptList();
            boolean bIsExistOption = false;
            if(alOdrOptList != null && !alOdrOptList.isEmpty())bIsExistOption = true;

            if(bIsExistOption) {
                for (DOdr odrOpt : alOdrOptList){
                    String strSymbol = " -> ";
                    String strOptMenu = "";
                    if(odrOpt.getPdt() != null) {
                        strOptMenu = odrOpt.getPdt().getPdtOdrNm();
                    }

                    int nMultiNum = 1;
                    if("ORDER_TABLE_CANCEL".equals(printType)) nMultiNum = -1;

                    if(m_isOdrPrintAddOdr){
                        sb.append(getConvertStringPrintLine(strSymbol + strOptMenu,"" ,String.valueOf(odrOpt.getPdtCnt()*nMultiNum) ,"3".equals(m_strOdrTextSz)));
                    }
                    else{
                        sb.append(getConvertStringPrintLine(strSymbol + strOptMenu,String.valueOf(odrOpt.getPdtCnt() *nMultiNum),strOrderType ,"3".equals(m_strOdrTextSz)));
                    }
                }
            }

            strPrintText = sb.toString();
            sb.delete(0,sb.length());
         }
        return strPrintText;
    }


    /**
     * A null list gives an empty string. Items with a count of zero or less, or with no product,
     * are skipped silently.
     */
    private String getCommonOrderMenuList(ArrayList<DOdr> alOrder, String printType){


        StringBuffer sb = new StringBuffer();

        if(alOrder != null) {
            for (DOdr odr : alOrder) {
                //주문갯수가 0보다 크고, 상품 객체가 존재할때
                if(odr.getPdtCnt() > 0 && odr.getPdt() != null) {
                    sb.append(getPrintText(odr, printType));
                }
            }
        }

        return sb.toString();

    }


    /***
     * 고객메모
     * @return
     */
    String getMemo(){
        String strMemo = "";

        //주방주문서에서는 고객메모폼 > 추가된 메모문구를 넣어준다.
        if(m_isOdrKchnMemoDsp  && !UtilStr.isEmpty(m_strMemo)) {
            strMemo = getConvertStringPrintLine(m_strMemo,  getMaxLineLength());
        }
        return strMemo;
    }

    /***
     * 주문순서
     * @return
     */
    String getOrderNumber(){

        StringBuffer sb = new StringBuffer();

        // Returns an empty string when no order sequence is set, so callers can append the result
        // unconditionally.
        if(!UtilStr.isEmpty(m_orderNumber)){
            sb.append("주문순서 : ");
            sb.append(m_orderNumber);
            sb.append("\n");
        }

        String strResult = sb.toString();
        sb.delete(0,sb.length());

        return strResult;
    }


    String getRsvOdrNum(){

        StringBuffer sb = new StringBuffer();

        // Both the print setting and a positive number are required, so the constructor's default
        // of -1 prints nothing. The line is preceded by its own divider.
        if(m_isRsvOdrNumPrint && m_nRsvOdrNum >0 ){
            sb.append(getSingleDivideLine());
            sb.append(m_context.getString(R.string.str_receipt_order_number_title) + " : ");
            sb.append(m_nRsvOdrNum);
            sb.append("\n");
        }

        String strResult = sb.toString();
        sb.delete(0,sb.length());

        return strResult;
    }


    /***
     * 기본 단일 라인 리턴
     * @return
     */
    @Override
    String getSingleDivideLine(){
        String drawStr = "-";

        return drawLine(drawStr,getMaxLineLength());
    }

    @Override
    int getMaxLineLength(){
        // Text size "3" halves the parent width using integer division; for example, a width of 42
        // becomes 21, and 33 becomes 16. A null or any other size keeps the full width.
        int nMaxLineLength = 0;

        if(m_strOdrTextSz != null){
            if("3".equals(m_strOdrTextSz)){
                nMaxLineLength = (super.getMaxLineLength())/2;
            }
            else nMaxLineLength = super.getMaxLineLength();
        }
        else nMaxLineLength = super.getMaxLineLength();

        return nMaxLineLength;
    }


    /**
     * Gives the unhalved parent width, independent of the text-size setting.
     */
    int getMaxLineLengthSuper(){
        return  super.getMaxLineLength();
    }


    @Override
    int getPrintBoldFontSize(){

        int nFontSize = 0;
        // Bold text gets font size 1 only for text size "3"; every other size uses 0.
        if("3".equals(m_strOdrTextSz))
            nFontSize = 1;
        else  nFontSize = 0;

        return nFontSize;
    }

    @Override
    int getPrintNormalFontSize(){
        return 0;
    }
}
