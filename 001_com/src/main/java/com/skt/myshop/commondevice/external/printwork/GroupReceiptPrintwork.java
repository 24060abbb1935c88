/*
 * Builds the printed bill for a group of orders that are settled together, from two order lists,
 * the payment records for each method, coupon data, date, received amount and table name. The
 * constructor only stores these in inherited fields. printTextBody first calls
 * setGroupCalulateReceiptData, which fills the m_sum* totals that every later step reads. It then
 * appends items to the inherited printWorkList in this order: menu lines, total, tax breakdown,
 * payment type, payment details, points and coupon, signature image and tax-free legend. The top
 * and bottom sections are left to the base class.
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

public class GroupReceiptPrintwork extends BaseReceiptPrintwork
{
	/**
	 * Stores the lists and values as given. No copy and no null check is made, so callers must not
	 * change the lists before printing.
	 */
	public GroupReceiptPrintwork(
			  Context context
			, boolean isIntegrated
			, boolean isMenuNotPrint
			, ArrayList<DOdr> alOrder
			, ArrayList<DOdr> groupOrder
			, String receiptNo
			, ArrayList<CashPaymentInfoData> cashDataList
			, ArrayList<CardInfoData> cardDataList
			, ArrayList<CreditInfoData> creditDataList
			, ArrayList<OCBInfoData> ocbInfoDataList
			, ArrayList<StorePointInfoData> storeInfoList
			, CouponInfoData couponInfo
			, String strDate
			, long receivePrice
			, String strTable
			)
	{
		m_context = context;
		m_isIntegrated = isIntegrated;
		m_isMenuNotPrint = isMenuNotPrint;
		m_receiptNo = receiptNo;
		m_alOrder = alOrder;
		m_groupOrder = groupOrder;
		m_cashDataList = cashDataList;
		m_cardDataList = cardDataList;
		m_creditDataList = creditDataList;
		m_ocbInfoDataList = ocbInfoDataList;
		m_storeInfoList = storeInfoList;
		m_couponInfo = couponInfo;
		m_strDate = strDate;
		m_receivePrice = receivePrice;
		m_strTableName = strTable;
	}
	
	/**
	 * Leaves the header to the base receipt layout.
	 */
	@Override
	void printTextTop()
	{
		super.printTextTop();
	}
	
	// 주문 메뉴 print 
	@Override
	void printTextBody() 
	{
		// Fills m_sumPrice, m_sumDcPrice, m_sumTipPrice, m_sumTaxPrice, m_vatPrice and
		// m_sumNoTaxPrice from both order lists. It must run before any total below is read.
		setGroupCalulateReceiptData( m_alOrder, m_groupOrder );	// 계산서 금액 계산
		
		String strMenu = "";
		// The menu block prints only when menu printing is enabled and the sale is not in CAT
		// mode. Otherwise only a divider comes before the total.
		if( !m_isMenuNotPrint && !isCatModeSale(m_alOrder) )
		{
			strMenu += getCategoryMenuText();
			// Lists the main orders first, then the grouped orders, under one category header.
			strMenu += getReceiptOrderList(m_alOrder, false);
			strMenu += getReceiptOrderList(m_groupOrder, false);
			strMenu += getSingleDivideLine();
			// The discount is passed as a negative amount so it prints as a deduction.
			strMenu += getPaymentAmt(m_sumPrice, -m_sumDcPrice, m_sumTipPrice);
		}
		
		strMenu += getSingleDivideLine();
		printWorkList.add(new INormalMsdmPrintData( strMenu, 0, getPrintNormalFontSize() ) );
		
		// 받을금액
		long totalSumPrice = m_sumPrice - m_sumDcPrice;
		// The total is labelled as the sale amount for CAT sale type and as the sum otherwise. For
		// example, sum 12000 with discount 2000 prints 10000.
		String szTotalTextHeader = "CAT".equals(m_strSaleTpCd) ? "판매금액 " : "합 계 ";
		
		printWorkList.add(new INormalMsdmPrintData( printString2X(szTotalTextHeader, totalSumPrice), 0, getPrintBoldFontSize() ) );
		
		String otherPrice = "";
		otherPrice += getSingleDivideLine();
		otherPrice += receiptBottomPriceText(m_sumTaxPrice, m_vatPrice, m_sumTipPrice, m_sumNoTaxPrice);
		
		// 합계가 공급가+부가세+팁+비과세 합과 다르면 오류 기록
		if(Math.abs(totalSumPrice) != Math.abs(m_sumTaxPrice + m_vatPrice + m_sumTipPrice + m_sumNoTaxPrice))
		{
			// Example: a total of 10000 against 9091 supply, 909 VAT, 0 tip and 0 tax-free gives
			// no log. Any other split is logged, but the breakdown still prints.
			String strErrorMsg = "totalSumPrice= " + totalSumPrice + ", taxPrice= " + m_sumTaxPrice + ", vatPrice= " + m_vatPrice + ", tipPrice= " + m_sumTipPrice + ", m_sumNoTaxPrice= " + m_sumNoTaxPrice;
			Trace.Error("-- " + strErrorMsg);
			CrashErrorReporter.getInstance().assertLog("price calculation is invalid (sumPrice != (sply + vat + tip))", strErrorMsg);
		}
		
		// Added after the check, so a mismatched breakdown is printed as well as logged.
		printWorkList.add(new INormalMsdmPrintData( otherPrice, 0, getPrintNormalFontSize() ) );
		
		// 부분 결제/통합 결제 구분
		printIntegratedPaymentType(m_cardDataList, m_cashDataList, m_creditDataList, m_ocbInfoDataList, m_storeInfoList, m_isIntegrated);
		
		// 결제수단, 승인번호
		printPaymentDetailInfo( m_cashDataList, m_cardDataList, m_creditDataList );
		
		// Collects store points, OCB and coupon text into one block.
		String strPaymentDetail = "";
		strPaymentDetail += getStorePointDetailInfo(m_storeInfoList, m_isIntegrated);
		strPaymentDetail += getOCBInfoStr(m_ocbInfoDataList, m_isIntegrated);
		strPaymentDetail += getCouponDetailInfo(m_couponInfo);
		
		// Skipped when all three parts are empty, so no blank item is queued.
		if (!UtilStr.isEmpty(strPaymentDetail))
			printWorkList.add(new INormalMsdmPrintData( strPaymentDetail, 0, getPrintNormalFontSize() ) );
		
		// 고객 서명 출력 설정 시 카드 서명 이미지 출력
		if(m_isCstSignPrintYn && isPrintSignImage(m_cardDataList))
			printSignImage();

		String strTaxFree = "* 표는 비과세 품목\n\n";
		
		// Uses the same condition as the menu block, so the tax-free legend appears only when menu
		// lines were printed.
		if( !m_isMenuNotPrint && !isCatModeSale(m_alOrder) )
		{
			printWorkList.add(new INormalMsdmPrintData( strTaxFree, 0, getPrintNormalFontSize() ) );
		}
	}
	
	/**
	 * Leaves the footer to the base receipt layout.
	 */
	@Override
	void printTextBottom()
	{
		super.printTextBottom();
	}
}
