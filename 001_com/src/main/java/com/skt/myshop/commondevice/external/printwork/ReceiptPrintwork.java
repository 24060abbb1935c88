/*
 * Builds the full sales receipt from the orders and payment lists handed to the constructor.
 * printTextBody computes order totals and prints the menu block, unless menu printing is off or
 * the sale is a CAT-mode sale. It then prints the grand total, tax breakdown, payment types,
 * payment details, point and coupon details, an optional signature image and a tax-free note.
 * Header and footer come from the base class. A mismatch between the total and its tax parts is
 * passed to the log and crash reporter.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

/**
 * Description :
 * 영수증 출력 클래스
 */
public class ReceiptPrintwork extends BaseReceiptPrintwork
{
    /**
     * 생성자
     * @param alOrder 주문리스트
     * @param receiptNo 영수증번호
     * @param receivePrice 받은금액
     */
    public ReceiptPrintwork(Context context, boolean isIntegrated, boolean isMenuNotPrint, ArrayList<DOdr> alOrder, String receiptNo, ArrayList<CashPaymentInfoData> cashDataList, ArrayList<CardInfoData> cardDataList, ArrayList<CreditInfoData> creditDataList, ArrayList<OCBInfoData> ocbInfoDataList, ArrayList<StorePointInfoData> storeInfoList, CouponInfoData couponInfo, String strDate, long receivePrice, String tableName, int nRsvOdrNum)
    {
        // Only stores the arguments in inherited fields, without copying the lists; nothing is
        // formatted until the print steps run.
        this.m_context = context;

        this.m_isIntegrated = isIntegrated;
        this.m_isMenuNotPrint = isMenuNotPrint;
        this.m_alOrder = alOrder;
        this.m_receiptNo = receiptNo;
        this.m_cashDataList = cashDataList;
        this.m_cardDataList = cardDataList;
        this.m_creditDataList = creditDataList;
        this.m_ocbInfoDataList = ocbInfoDataList;
        this.m_storeInfoList = storeInfoList;
        this.m_couponInfo = couponInfo;
        this.m_strDate = strDate;
        this.m_receivePrice = receivePrice;
        this.m_strTableName = tableName;
        this.m_nRsvOdrNum = nRsvOdrNum;
    }

    @Override
    void printTextTop()
    {
        // The header is left entirely to the base class.
        super.printTextTop();
    }

    @Override
    void printTextBody()
    {
        // Runs first so the sums read below, such as m_sumPrice, m_sumDcPrice and the tax and tip
        // sums, reflect m_alOrder.
        setCalculateOrderData(m_alOrder);

        // strMenu always ends with a divider; the category title, item list and amounts (with the
        // discount passed as a negative number) come before it only when the menu is printed.
        String strMenu = "";

        // 메뉴를 출력하는 경우 이고...
        if(m_isMenuNotPrint == false && isCatModeSale(m_alOrder) == false)
        {
            //---------------------------------------------------------------------------------
            //상품 메뉴 제목
            strMenu += getCategoryMenuText();

            //---------------------------------------------------------------------------------
            //상품 메뉴 리스트
            strMenu += getReceiptOrderList(m_alOrder, false);

            //---------------------------------------------------------------------------------
            strMenu += getSingleDivideLine();

            //---------------------------------------------------------------------------------
            //전체 메뉴 금액 , 할인, 봉사료
            strMenu += getPaymentAmt(m_sumPrice, -m_sumDcPrice, m_sumTipPrice);

        }

        //---------------------------------------------------------------------------------
        strMenu += getSingleDivideLine();

        // The menu block and divider go out as one normal-size item.
        printWorkList.add(new INormalMsdmPrintData(strMenu, 0, getPrintNormalFontSize()));
        //---------------------------------------------------------------------------------
        //전체 합계 금액
        long totalSumPrice = m_sumPrice - m_sumDcPrice;

        // The label switches to 판매금액 for CAT sales; the amount is sum minus discount, e.g. 12000
        // with a 2000 discount prints 10000.
        String s = "CAT".equals(m_strSaleTpCd) ? "판매금액 " : "합 계 ";
        printWorkList.add(new INormalMsdmPrintData(printString2X(s, totalSumPrice), 0, getPrintBoldFontSize()));

        //---------------------------------------------------------------------------------
        // 세금 정보 출력(면세, 부가세, 공급가액, 봉사료)
        String otherPrice = "";
        otherPrice += getSingleDivideLine();
        otherPrice += receiptBottomPriceText(m_sumTaxPrice, m_vatPrice, m_sumTipPrice, m_sumNoTaxPrice);
        // 세금 정보 출력 끝

        //가격 체크
        if(Math.abs(totalSumPrice) != Math.abs(m_sumTaxPrice + m_vatPrice + m_sumTipPrice + m_sumNoTaxPrice))
        {
            // Absolute values are compared so negative totals can still match; e.g. a total of
            // 11000 against taxable 10000, VAT 1000, tip 0 and tax-free 0 passes, while any
            // mismatch is sent to Trace and the crash reporter.
            String strErrorMsg = "totalSumPrice= " +totalSumPrice + ", taxPrice= " + m_sumTaxPrice
                    + ", vatPrice= " + m_vatPrice + ", tipPrice= " + m_sumTipPrice + ", m_sumNoTaxPrice= " + m_sumNoTaxPrice;

            Trace.Error("-- " + strErrorMsg);
            CrashErrorReporter.getInstance().assertLog("price calculation is invalid (sumPrice != (sply + vat + tip))", strErrorMsg);
        }

        // The tax breakdown is added after the check; the check itself adds nothing to the output.
        printWorkList.add(new INormalMsdmPrintData(otherPrice, 0, getPrintNormalFontSize()));

        //---------------------------------------------------------------------------------
        // 결제수단 정보 출력
        printIntegratedPaymentType(m_cardDataList, m_cashDataList, m_creditDataList, m_ocbInfoDataList, m_storeInfoList, m_isIntegrated);
        // 결제수단 정보 출력 끝

        //---------------------------------------------------------------------------------
        // 결제 상세 정보 출력
        printPaymentDetailInfo(m_cashDataList, m_cardDataList, m_creditDataList);
        // 결제 상세 정보 출력 끝

        //---------------------------------------------------------------------------------
        // 스토어포인트, OCB, 쿠폰 정보
        String strPaymentDetail = "";
        // Store point, OCB and coupon details are concatenated into one string, so they print as a
        // single item.
        strPaymentDetail += getStorePointDetailInfo(m_storeInfoList, m_isIntegrated);
        strPaymentDetail += getOCBInfoStr(m_ocbInfoDataList, m_isIntegrated);
        strPaymentDetail += getCouponDetailInfo(m_couponInfo);

        // Skipped when all three are empty, so no blank item is queued.
        if(UtilStr.isEmpty(strPaymentDetail) == false)
            printWorkList.add(new INormalMsdmPrintData(strPaymentDetail, 0, getPrintNormalFontSize()));

        //---------------------------------------------------------------------------------
        //전자서명관련 출력
        if(m_isCstSignPrintYn && isPrintSignImage(m_cardDataList))
            printSignImage();

        //---------------------------------------------------------------------------------
        //비과세 문구(메뉴리스트가 없을경우 해당 부분 미출력)
        String strTaxFree = "* 표는 비과세 품목\n\n";
        // Same condition as the menu block, so the tax-free note appears only when the menu list
        // was printed.
        if(m_isMenuNotPrint == false && isCatModeSale(m_alOrder) == false)
        {
            printWorkList.add(new INormalMsdmPrintData(strTaxFree, 0, getPrintNormalFontSize()));
        }
    }

    @Override
    void printTextBottom()
    {
        // The footer is left entirely to the base class.
        super.printTextBottom();
    }
}
