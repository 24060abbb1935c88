/*
 * Builds a credit history receipt as a sequence of print entries: a bold title, one block per
 * credit record showing its credit, deposit, exempted and outstanding amounts, a block of grand
 * totals, and a paper-cut command. Each overridden print hook appends INormalMsdmPrintData or
 * ICutPaperMsdmPrintData entries to the inherited printWorkList. The body sums the four amounts
 * across records while it writes each record's block.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class CreditDetailPrintwork extends BaseEtcPrintwork {

	
	/**
	 * Records to print, kept by reference from the constructor; when it is null the body adds no
	 * entries at all.
	 */
	ArrayList<CreditInfoData> m_creditDataList		= null;
	
	public CreditDetailPrintwork(Context context, ArrayList<CreditInfoData> creditDataList) {
		m_context = context;
		m_creditDataList = creditDataList;
	}
	
	@Override
	void printTextTop()
	{
		String strHeader = "외상 내역 영수증" + "\n" + "\n";
		printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));
	}
	
	@Override
	void printTextBody()
	{
		// Running sums over every non-null record, printed only in the totals block after the
		// loop.
		long totalCreditAmt 	= 0;	// 총 외상금액
		long totalDepositAmt 	= 0;	// 총 입금액
		long totalDeleteAmt 	= 0;	// 총 면제액
		long totalOutstandingAmt= 0;	// 총 미수금액
		
		if (m_creditDataList != null)
		{
			int creditDataListSize = m_creditDataList.size();
			for (int i = 0; i < creditDataListSize; i++)
			{
				CreditInfoData creditData = m_creditDataList.get(i);
				// Null elements are skipped, so they add neither a block nor anything to the
				// totals.
				if (creditData != null)
				{
					StringBuffer sb = new StringBuffer();

					String customerName = "고객명 : " + creditData.getCustName() + "\n";

					sb.append(customerName);
					sb.append(getSingleDivideLine());
					// Each row pads the label to getMaxHeadFieldLength with flag true and the
					// formatted amount to getMaxTailFieldLength with flag false, so labels and
					// amounts line up in two fixed-width columns across records.
					sb.append(getAlignedPrintString("외상금액", getMaxHeadFieldLength(), true)
							+ getAlignedPrintString(UtilStr.getDecimalFormat(creditData.getCreditAmt()), getMaxTailFieldLength(), false) + "\n");
					sb.append(getAlignedPrintString("입금액", getMaxHeadFieldLength(), true)
							+ getAlignedPrintString(UtilStr.getDecimalFormat(creditData.getDepositAmt()), getMaxTailFieldLength(), false) + "\n");
					sb.append(getAlignedPrintString("면제액", getMaxHeadFieldLength(), true)
							+ getAlignedPrintString(UtilStr.getDecimalFormat(creditData.getDeleteAmt()), getMaxTailFieldLength(), false) + "\n");
					sb.append(getAlignedPrintString("미수금액", getMaxHeadFieldLength(), true)
							+ getAlignedPrintString(UtilStr.getDecimalFormat(creditData.getOutstandingAmt()), getMaxTailFieldLength(), false) + "\n");
					
					sb.append(getSingleDivideLine() + " \n");

					// Each record becomes its own print entry in normal font.
					printWorkList.add(new INormalMsdmPrintData(sb.toString(), 0, getPrintNormalFontSize()));

					totalCreditAmt += creditData.getCreditAmt();
					totalDepositAmt += creditData.getDepositAmt();
					totalDeleteAmt += creditData.getDeleteAmt();
					totalOutstandingAmt += creditData.getOutstandingAmt();
					
					sb.delete(0, sb.length());
				}
			}

			StringBuffer sb = new StringBuffer();

			// The test uses the raw list size, which counts null elements, so one real record plus
			// a null still prints totals; with records of 10000 and 5000 credit, the total row
			// shows 15000 through the same formatter.
			if (m_creditDataList.size() > 1)
			{
				sb.append(getAlignedPrintString("총 외상금액", getMaxHeadFieldLength(), true)
						+ getAlignedPrintString(UtilStr.getDecimalFormat(totalCreditAmt), getMaxTailFieldLength(), false) + "\n");
				sb.append(getAlignedPrintString("총 입금액", getMaxHeadFieldLength(), true)
						+ getAlignedPrintString(UtilStr.getDecimalFormat(totalDepositAmt), getMaxTailFieldLength(), false) + "\n");
				sb.append(getAlignedPrintString("총 면제액", getMaxHeadFieldLength(), true)
						+ getAlignedPrintString(UtilStr.getDecimalFormat(totalDeleteAmt), getMaxTailFieldLength(), false) + "\n");
				sb.append(getAlignedPrintString("총 미수금액", getMaxHeadFieldLength(), true)
						+ getAlignedPrintString(UtilStr.getDecimalFormat(totalOutstandingAmt), getMaxTailFieldLength(), false) + "\n");
				sb.append("\n");
			}
			
			// The trailing blank line is added even when totals are skipped, so the body always
			// ends with this entry when the list is non-null.
			sb.append(" \n");

			printWorkList.add(new INormalMsdmPrintData(sb.toString(), 0, getPrintNormalFontSize()));
			
			sb.delete(0, sb.length());
		}
	}
	
	@Override
	void printTextBottom()
	{
		printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
}
