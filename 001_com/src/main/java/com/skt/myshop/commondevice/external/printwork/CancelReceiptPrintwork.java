/*
 * Builds a cancellation receipt that prints its amounts as negatives. getPrintwork loads the
 * options and may return null to skip a cash cancellation when cash-cancel receipts are turned
 * off, unless printing is forced. Otherwise it clears printWorkList, stores the paper size, runs
 * the top, body and bottom steps in order, and returns a copy of the list. The body recalculates
 * the order sums and may list the menu. It then prints the total, the tax breakdown, the payment
 * types and details, and possibly a signature image.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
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
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class CancelReceiptPrintwork extends BaseReceiptPrintwork {
	
	
	public CancelReceiptPrintwork(Context context,
			boolean isForcePrintReceipt,
			boolean isForceCancel,
			boolean isMenuNotPrint,
			ArrayList<DOdr> alOrder,
			String receiptNo,
			CashPaymentInfoData cashData,
			CardInfoData cardData,
			CreditInfoData creditData,
			OCBInfoData ocbInfoData,
			StorePointInfoData storeInfo,
			CouponInfoData couponInfo,
			String strDate,
			long receivePrice,
			String tableName)
	{
		m_context = context;
		m_isForcePrintReceipt = isForcePrintReceipt;
		m_isForceCancel = isForceCancel;
		m_isMenuNotPrint = isMenuNotPrint;
		m_alOrder = alOrder;
		m_receiptNo = receiptNo;
		m_cashData = cashData;
		m_cardData = cardData;
		m_creditData = creditData;
		m_ocbInfoData = ocbInfoData;
		m_storeInfo = storeInfo;
		m_couponInfo = couponInfo;
		m_strDate = strDate;
		m_receivePrice = receivePrice;
		m_strTableName = tableName;
	}

	@Override
	public ArrayList<IAbstractPrintData> getPrintwork(int paperSize) {
		
		// Options load first so the cash-cancel receipt flag is set before the check below.
		loadOption();
		
		// 현금/비현금 구분해서 현금영수증 출력 설정 안되어 있으면 pass
		if( !m_isForcePrintReceipt ){
			// m_isCashPayment is computed only when printing is not forced; the force-cancel
			// branch in printTextBody reads it.
			m_isCashPayment = isCashPayment(m_cardData, m_cashData, m_creditData, m_ocbInfoData);
			if( m_isCashPayment && !m_isCshCnclRcptPrintYn ){
				return null;
			}
		}
		printWorkList.clear();
		
		m_paperSize = paperSize;
		
		printTextTop();
		printTextBody();
		printTextBottom();
		
		// The caller gets a shallow copy, so a later call clearing printWorkList does not empty
		// the list already returned.
		return (ArrayList<IAbstractPrintData>) printWorkList.clone();
	}
	
	@Override
	void printTextTop() {
		super.printTextTop();
	}

	@Override
	void printTextBody() {
		String strOrderTable = "";
		// Fills the sum, discount, tip, tax, VAT and tax-free fields that the rest of the body
		// reads.
		setCalculateOrderData(m_alOrder);

		// 메뉴출력옵션 y이거나 TT_SALE만 있는 주문인경우 메뉴 포함 X
		if( !m_isMenuNotPrint && !isCatModeSale(m_alOrder) ) {
			strOrderTable += getCategoryMenuText();
			strOrderTable += getReceiptOrderList(m_alOrder, true);
			strOrderTable += getSingleDivideLine();

			// 취소 금액은 항상 음수로 출력
			m_sumPrice = Math.abs(m_sumPrice);

			// Sum and tip are negated while the discount is passed as is. Example: a sum of -15000
			// becomes 15000 and prints as -15000.
			strOrderTable +=getPaymentAmt(-m_sumPrice, m_sumDcPrice, -m_sumTipPrice);
		}

		strOrderTable += getSingleDivideLine();
		printWorkList.add(new INormalMsdmPrintData(strOrderTable, 0,
				getPrintNormalFontSize()));

		// 합계금액
		//음수면 항상 -sumPrice 로 출력
		m_sumPrice = Math.abs(m_sumPrice);
		m_sumDcPrice= Math.abs(m_sumDcPrice);
		long totalSumPrice = m_sumPrice -m_sumDcPrice;
		printWorkList.add(new INormalMsdmPrintData(printString2X("합 계 ", -totalSumPrice), 0, getPrintBoldFontSize()));

		// 과세, 부가세, 팁, 면세 출력
		String otherPrice = "";
		otherPrice += getSingleDivideLine();
		otherPrice += receiptBottomPriceText(-Math.abs(m_sumTaxPrice),-Math.abs(m_vatPrice),-Math.abs(m_sumTipPrice),-Math.abs(m_sumNoTaxPrice));

		// Compares absolute values. Example: a total of 14000 against 12727 tax + 1273 VAT + 0 + 0
		// matches. On a mismatch it logs and reports the figures but still prints the receipt.
		if( Math.abs(totalSumPrice) != Math.abs(m_sumTaxPrice + m_vatPrice + m_sumTipPrice + m_sumNoTaxPrice) )
		{
			String strErrorMsg = "totalSumPrice= " + totalSumPrice + ", taxPrice= " + m_sumTaxPrice + ", vatPrice= " + m_vatPrice + ", tipPrice= " + m_sumTipPrice + ", m_sumNoTaxPrice= " + m_sumNoTaxPrice;
			Trace.Error("-- " + strErrorMsg);
			CrashErrorReporter.getInstance().assertLog("price calculation is invalid (sumPrice != (sply + vat + tip))", strErrorMsg);
		}

		printWorkList.add(new INormalMsdmPrintData(otherPrice, 0, getPrintNormalFontSize()));

		// 결제수단
		String str = "";
		long paymentPrice = printPaymentType( m_cardData, m_cashData, m_creditData, m_ocbInfoData, m_storeInfo, true);
		// The divide line is added only when printPaymentType returns a non-zero amount.
		if( paymentPrice != 0 ) {
			str += getSingleDivideLine();
			printWorkList.add(new INormalMsdmPrintData(str, 0,
					getPrintNormalFontSize()));
		}

		// 결제수단 상세
		str = "";
		// A forced cancel skips the payment details; it prints only the tax-save advice, and only
		// for a cash payment marked as tax saving.
		if( !m_isForceCancel ) {
			printPaymentDetailInfo(packToArray(m_cashData), packToArray(m_cardData), packToArray(m_creditData));
			str += getStorePointDetailInfo(packToArray(m_storeInfo), false);
			str += getOCBInfoStr(packToArray(m_ocbInfoData), false);
			str += getCouponDetailInfo( m_couponInfo );
		} else if( 	m_isCashPayment
				&& m_cashData != null
				&& m_cashData.isTaxSave() ){
			str += m_context.getString(R.string.taxsave_advice);
			str += getSingleDivideLine();
		}
		if( !UtilStr.isEmpty(str) ){
			printWorkList.add(new INormalMsdmPrintData(str, 0, 
					getPrintNormalFontSize()));
		}
		
		
		//서명이미지 취소시에는 결제상세 텍스트까지만 출력
		if( !m_isForceCancel && m_cardData != null && m_cardData.getCardAmt() != 0 && m_isCstSignPrintYn ){
			if( m_cardData.isSignPrint() ){
				printSignImage();
			}
		}		
	
		//메뉴제외가 아닐때만 표기
		str = "* 표는 비과세 품목\n\n";
		// Uses the same condition as the menu section, so this footnote appears only when menu
		// items were listed.
		if( !m_isMenuNotPrint && !isCatModeSale(m_alOrder)){
			printWorkList.add(new INormalMsdmPrintData(str, 0, 
					getPrintNormalFontSize()));
		}

	}
	
	@Override
	void printTextBottom() {
		super.printTextBottom();
	}

	
}
