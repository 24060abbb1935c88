/*
 * Prints a delivery staff member's settlement history: a title from string resources and the staff
 * name, then the open and print times, sales and payment amounts, and the outstanding, reserve and
 * held cash. Amounts arrive as preformatted strings in PaymentData and ReadyMoneyData and go into
 * label and value columns whose widths depend on m_paperSize. The whole body is one print entry,
 * and the bottom hook adds a paper cut.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.data.PaymentData;
import com.skt.myshop.commondevice.external.data.ReadyMoneyData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.commondevice.external.PrntCode;

public class DeliveryTimeHistoryPrintwork extends BaseEtcPrintwork {

	String m_deliveryName			= null;
	String m_strOpenTime			= null;
	String m_strPrintTime			= null;
	
	PaymentData m_paymentData		= null;
	ReadyMoneyData m_moneyData		= null;
	
	public DeliveryTimeHistoryPrintwork(Context context, String deliveryName, String strOpenTime, String strPrintTime, PaymentData paymentData, ReadyMoneyData moneyData) {
		m_context = context;
		m_deliveryName = deliveryName;
		m_strOpenTime = strOpenTime;
		m_strPrintTime = strPrintTime;
		
		m_paymentData = paymentData;
		m_moneyData = moneyData;
	}

	@Override
	void printTextTop()
	{
		// The title is read through m_context, so the context passed to the constructor must be
		// non-null.
		String strHeader = m_context.getString(R.string.str_order_title_delivery_his) + "\n" + "\n";
		
		printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));
		
		String strPrintfirst = "배달 사원 : " + m_deliveryName + "\n";
		strPrintfirst += getDoubleDivideLine();

		printWorkList.add(new INormalMsdmPrintData(strPrintfirst, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBody()
	{
		StringBuffer sb = new StringBuffer();
		
		// Sections are joined in a fixed order with single divider lines between them.
		sb.append(getOpenPrintDate(m_strOpenTime, m_strPrintTime));
		sb.append(getSingleDivideLine());
		sb.append(getCashCardHistory(m_paymentData, m_moneyData));
		sb.append(getSingleDivideLine());
		sb.append(getCashRedayMoney(m_moneyData));
		
		String strResult = sb.toString();

		sb.delete(0, sb.length());
		
		// The complete body text is logged for debugging before it is queued.
		Trace.Debug(">> strResult = \n\n" + strResult);
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
	}

	@Override
	void printTextBottom()
	{
		printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
	
	/**
	 * @brief 금액 관련 이력 출력 데이터를 반환합니다.<p>
	 * 
	 * @param paymentData		결제 데이터
	 * @param moneyData			입금/준비금 데이터
	 * 
	 * @return 금액 관련 이력 출력 데이터
	 */
	private String getCashCardHistory(PaymentData paymentData, ReadyMoneyData moneyData) {
		StringBuffer sb = new StringBuffer();
		
		// The defaults equal the 3-inch widths and stay in force when m_paperSize matches neither
		// constant. Each row's label and value widths add up to one line: 11+31 and 19+23 both
		// give 42 on 3-inch paper, and 11+21 and 19+13 both give 32 on 2-inch paper. The wider
		// label width is only for the net sales row.
		int maxname_length = 11, maxprice_length = 31, m_maxname_length=19, m_maxprice_length = 23;
		
		if (m_paperSize ==  PrntCode.PRINT_SIZE_2_INCH)
		{
			maxname_length = 11;
			maxprice_length = 21;
			m_maxname_length = 19;
			m_maxprice_length = 13;
		}
		else if (m_paperSize ==  PrntCode.PRINT_SIZE_3_INCH)
		{
			maxname_length = 11;
			maxprice_length = 31;
			m_maxname_length = 19;
			m_maxprice_length = 23;
		}
		
		sb.append(getAlignedPrintString("매 출 액 : ", maxname_length, true));
		// paymentData and moneyData must be non-null; a null or empty amount leaves just the
		// padded label on its line.
		if (paymentData.getStrTotalSaleAmt() != null && !"".equals(paymentData.getStrTotalSaleAmt()))
			sb.append(getAlignedPrintString(paymentData.getStrTotalSaleAmt(), maxprice_length, false));
		sb.append("\n");
		
		sb.append(getAlignedPrintString("할인금액 : ", maxname_length, true));
		if (paymentData.getStrDCAmt() != null && !"".equals(paymentData.getStrDCAmt()))
			sb.append(getAlignedPrintString(paymentData.getStrDCAmt(), maxprice_length, false));
		sb.append("\n");
		
		sb.append(getAlignedPrintString("받을금액(순매출) : ", m_maxname_length, true));
		if (paymentData.getstrOriSaleAmt() != null && !"".equals(paymentData.getstrOriSaleAmt()))
			sb.append(getAlignedPrintString(paymentData.getstrOriSaleAmt(), m_maxprice_length, false));
		sb.append("\n");
		
		sb.append(getSingleDivideLine());
		
		// The deposited total comes from moneyData, while its cash and card breakdown below comes
		// from paymentData.
		sb.append(getAlignedPrintString("입 금 액 : ", maxname_length, true));
		if (moneyData.getStrInsertMoney() != null && !"".equals(moneyData.getStrInsertMoney()))
			sb.append(getAlignedPrintString(moneyData.getStrInsertMoney(), maxprice_length, false));
		sb.append("\n");
		
		sb.append(getAlignedPrintString(" - 현 금 : ", maxname_length, true));
		if (paymentData.getStrCash() != null && !"".equals(paymentData.getStrCash()))
			sb.append(getAlignedPrintString(paymentData.getStrCash(), maxprice_length, false));
		sb.append("\n");
		
		sb.append(getAlignedPrintString(" - 카 드 : ", maxname_length, true));
		if (paymentData.getStrCard() != null && !"".equals(paymentData.getStrCard()))
			sb.append(getAlignedPrintString(paymentData.getStrCard(), maxprice_length, false));
		sb.append("\n");
		
		String strDate = sb.toString();
		sb.delete(0, sb.length());
		
		return strDate;
	}
	
	/*
	 * 미입금액, 준비금, 보유현금 출력 데이터를 반환합니다.
	 */
	private String getCashRedayMoney(ReadyMoneyData moneyData)
	{
		StringBuffer sb = new StringBuffer();
		
		// Only these two paper sizes set widths here; they match the short-label widths in
		// getCashCardHistory (11+21 and 11+31).
		int maxname_length = 0, maxprice_length = 0;
		
		if (m_paperSize ==  PrntCode.PRINT_SIZE_2_INCH)
		{
			maxname_length = 11;
			maxprice_length = 21;
		}
		else if (m_paperSize ==  PrntCode.PRINT_SIZE_3_INCH)
		{
			maxname_length = 11;
			maxprice_length = 31;
		}
		
		sb.append(getAlignedPrintString("미입금액 : ", maxname_length, true));
		if (moneyData.getStrNotInsertMoney() != null && !"".equals(moneyData.getStrNotInsertMoney()))
			sb.append(getAlignedPrintString(moneyData.getStrNotInsertMoney(), maxprice_length, false));
		sb.append("\n");
		
		sb.append(getAlignedPrintString("준 비 금 : ", maxname_length, true));
		if (moneyData.getStrReadyMoney() != null && !"".equals(moneyData.getStrReadyMoney()))
			sb.append(getAlignedPrintString(moneyData.getStrReadyMoney(), maxprice_length, false));
		sb.append("\n");
		
		// The divider sets held cash apart from the outstanding and reserve amounts above it.
		sb.append(getSingleDivideLine());
		sb.append(getAlignedPrintString("보유현금 : ", maxname_length, true));
		if (moneyData.getStrHoldMoney() != null && !"".equals(moneyData.getStrHoldMoney()))
			sb.append(getAlignedPrintString(moneyData.getStrHoldMoney(), maxprice_length, false));
		// Three newlines end the body with blank paper.
		sb.append("\n" + "\n" + "\n");
		
		String strDate = sb.toString();
		sb.delete(0, sb.length());
		
		return strDate;
	}
}
