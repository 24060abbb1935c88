/*
 * Prints a VAT reporting summary: a bold title and the business date range, then one row per sales
 * record with its type, transaction count and taxable sales, followed by a total row, a note and a
 * paper cut. The constructor supplies the dates and the list. Column widths and the header depend
 * on m_paperSize from BaseEtcPrintwork, and only the 2-inch and 3-inch sizes are handled.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondevice.external.data.VatStsData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;
import com.skt.myshop.commondevice.external.PrntCode;

/**
 * @description : 부가세 신고자료 출력용 Printwork
 */
public class VatStsPrintwork extends BaseEtcPrintwork { 

	// 시작일자, 종료일자, vatStsData 리스트
	String m_beginDate = null;
	String m_endDate = null;
	ArrayList<VatStsData> m_vatList = null;
	
	public VatStsPrintwork(Context context, String beginDate, String endDate, ArrayList<VatStsData> vatList) {
		m_context = context;
		m_beginDate = beginDate;
		m_endDate = endDate;
		m_vatList = vatList;
	}
	
	/**
	 * @description : 용지 크기에 맞춘 메뉴 제목과 구분선 문자열
	 */
	@Override
	String getCategoryMenuText() {
		// Returns an empty string for any paper size other than 2 or 3 inch, so no header prints
		// then.
		String strMenuSeperator ="";

		if(m_paperSize==PrntCode.PRINT_SIZE_2_INCH) {
			// 한줄 구분자
			strMenuSeperator += getSingleDivideLine();
			
			strMenuSeperator += "매출전표     거래건수  과세매출\n";			
						
			// 한줄 구분자
			strMenuSeperator += getSingleDivideLine();	

		} else if(m_paperSize==PrntCode.PRINT_SIZE_3_INCH) {
			// 한줄 구분자
			strMenuSeperator += getSingleDivideLine();
			
			strMenuSeperator += "매출전표               거래건수   과세매출\n";			
						
			// 한줄 구분자
			strMenuSeperator += getSingleDivideLine();	
		}

		return strMenuSeperator;
	}
	
	@Override
	void printTextTop() {
		// 타이틀
		String strHeader = "부가세\n\n\n";
		printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize())); 
		
		String strSalesDate = "영업일자 : ";
		strSalesDate += m_beginDate + " - " + m_endDate+ "\n";
		printWorkList.add(new INormalMsdmPrintData(strSalesDate, 0, getPrintNormalFontSize())); 

	}

	@Override
	void printTextBody() {
		// Column widths sum to 32 on 2-inch paper and 42 on 3-inch paper; for other sizes they
		// stay 0.
		int maxTypeLength = 0;
		int maxCountLength = 0;
		int maxAmountLength = 0;
		
		if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
			maxTypeLength = 16;
			maxCountLength = 7;
			maxAmountLength = 9;
		} else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
			maxTypeLength = 21;
			maxCountLength = 9;
			maxAmountLength = 12;
		}
		
		// header 출력
		printWorkList.add(new INormalMsdmPrintData(getCategoryMenuText(), 0, getPrintNormalFontSize()));
		
		// A null list prints only the header; null entries are skipped and add nothing to the
		// totals.
		if(m_vatList != null) {
			long totalCnt = 0;
			long totalAmt = 0;
			// 매출내역 출력
			for(int i = 0; i < m_vatList.size(); i++) {
				VatStsData vatSts = m_vatList.get(i);
				if (vatSts != null) {
					String type = vatSts.getType();
					long cnt = vatSts.getCnt();
					long amt = vatSts.getTaxSaleAmt();

					String printData = "";
					printData += getAlignedPrintString(type, maxTypeLength, true);
					printData += getAlignedPrintString(UtilStr.getDecimalFormat(cnt), maxCountLength, false);
					printData += getAlignedPrintString(UtilStr.getDecimalFormat(amt), maxAmountLength, false);

					printWorkList.add(new INormalMsdmPrintData(printData + "\n", 0, getPrintNormalFontSize()));

					// Totals are summed from the raw long values before formatting, e.g. rows with
					// counts of 3 and 5 give a total count of 8.
					totalCnt += cnt;
					totalAmt += amt;
				}
			}

			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, getPrintNormalFontSize()));

			//  총합계 출력
			String printData = "";
			// The total row reuses the same widths, so its figures line up under the rows.
			printData += getAlignedPrintString("합          계", maxTypeLength, true);
			printData += getAlignedPrintString(UtilStr.getDecimalFormat(totalCnt), maxCountLength, false);
			printData += getAlignedPrintString(UtilStr.getDecimalFormat(totalAmt), maxAmountLength, false);

			printWorkList.add(new INormalMsdmPrintData(printData + "\n", 0, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine() + "\n\n", 0, getPrintNormalFontSize()));

			// 하단 안내멘트 출력
			printWorkList.add(new INormalMsdmPrintData("본 매출내역은 부가세 신고를 위한 참고자료\n", 0, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("입니다. 특히, 면세상품이 없는 경우에는\n", 0, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("모두 과세 매출로 산정 바랍니다.\n\n", 0, getPrintNormalFontSize()));

		}
	}

	/**
	 * Nothing is added after the body except the cut.
	 */
	@Override
	void printTextBottom() {
		// 커트
        printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
}
