/*
 * Builds a per-acquirer sales total receipt. The constructor stores a date range and a list of
 * AcqCorpSalesData, and the three overridden hooks append print items to the inherited
 * printWorkList. printTextTop adds the bold title and the date range. printTextBody adds the
 * column header from getCategoryMenuText, one aligned row per non-null entry, and a totals row
 * between divider lines. printTextBottom adds blank lines and a paper cut. Column widths depend on
 * m_paperSize, so it must be set before the body runs, and because every hook appends to the same
 * list, the order the hooks run in sets the order of items in it.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondevice.external.data.AcqCorpSalesData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;
import com.skt.myshop.commondevice.external.PrntCode;

/**
 * 매출집계
 */
public class AcqCorpSalesTotalPrintwork extends BaseEtcPrintwork {

	/**
	 * Printed as-is on the sales date line, joined by " - "; by Java string concatenation a null
	 * value appears as the text null.
	 */
	String m_beginDate = null;
	String m_endDate = null;
	/**
	 * May be null, in which case the body adds only the column header and no rows or totals; null
	 * elements inside the list are skipped.
	 */
	ArrayList<AcqCorpSalesData> m_acqCorpSalesDataList = null;

	/**
	 * 생성자
	 */
	public AcqCorpSalesTotalPrintwork(Context context, String strBeginDate, String strEndDate, ArrayList<AcqCorpSalesData> acqCorpSalesDataList) {
		m_context = context;
		m_beginDate = strBeginDate;			
		m_endDate = strEndDate;
		m_acqCorpSalesDataList = acqCorpSalesDataList;	
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commondevice.external.printwork.BaseEtcPrintwork#printTextTop()
	 */
	@Override
	void printTextTop() {

		String strHeader = "매출집계(매입사)" + "\n\n\n";
		printWorkList.add(new INormalMsdmPrintData(strHeader, 1, this.getPrintBoldFontSize()));
		
		String strSalesDate = "영업일자 : ";
		strSalesDate += m_beginDate + " - " + m_endDate + "\n";
		printWorkList.add(new INormalMsdmPrintData(strSalesDate, 0, this.getPrintNormalFontSize()));

	}
	
	
	/* (non-Javadoc)
	 * @see com.skt.myshop.commondevice.external.printwork.BaseEtcPrintwork#printTextBody()
	 */
	@Override
	void printTextBody() {

        // Column widths in characters. They stay 0 when m_paperSize is neither the 2-inch nor the
        // 3-inch code, and getCategoryMenuText then returns an empty header as well.
        int maxCodeLength = 0;
        int maxCorpNameLength = 0;
        int maxDealCountLength = 0;
        int maxDealAmountLength = 0;
        
        // 2인치 인쇄
        if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {        	
            // A 2-inch row is 6 + 12 + 4 + 10 = 32 characters wide.
            maxCodeLength = 6;
            maxCorpNameLength = 12;
            maxDealCountLength = 4;
            maxDealAmountLength = 10;        	
        }
        // 3인치 인쇄
        else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
            // A 3-inch row is 8 + 14 + 6 + 14 = 42 characters, the same total as the default width
            // arrays in the other printworks.
            maxCodeLength = 8;
            maxCorpNameLength = 14;
            maxDealCountLength = 6;
            maxDealAmountLength = 14;        	
        }
        
		// 코드 매입사명 거래건수 매입금액
		printWorkList.add(new INormalMsdmPrintData(getCategoryMenuText(), 0, this.getPrintNormalFontSize()));

		if(m_acqCorpSalesDataList != null) {

			// Running totals are kept in long, and only non-null entries add to them.
			long totalDealCnt = 0;
			long totalDealAmt = 0;
			
			AcqCorpSalesData acqCorpSalesData = null;
			for (int i = 0; i < m_acqCorpSalesDataList.size(); i++) {
				
				acqCorpSalesData = m_acqCorpSalesDataList.get(i);
				
				if(acqCorpSalesData != null) {
					
					String code = acqCorpSalesData.getCode();	
					String corpName = acqCorpSalesData.getCorpName();
					long dealCnt = acqCorpSalesData.getDealCnt();
					long dealAmt = acqCorpSalesData.getDealAmt();
					
                	String printData = "";
                	// The text columns pass true and the numeric columns pass false to
                	// getAlignedPrintString. Counts and amounts are formatted by
                	// UtilStr.getDecimalFormat before they are aligned.
                	printData += getAlignedPrintString(code, maxCodeLength, true);
                	printData += getAlignedPrintString(corpName, maxCorpNameLength, true);
                	printData += getAlignedPrintString(UtilStr.getDecimalFormat(dealCnt), maxDealCountLength, false);            	
                	printData += getAlignedPrintString(UtilStr.getDecimalFormat(dealAmt), maxDealAmountLength, false);
        			printWorkList.add(new INormalMsdmPrintData(printData + "\n", 0, this.getPrintNormalFontSize()));
        			
        			// 데이터 합계
        			totalDealCnt += dealCnt;
        			totalDealAmt += dealAmt;
				}
							
			}
			
			// 단일 라인
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));

        	String printData = "";
        	// The label spans the code and name widths together (6 + 12 = 18 on 2-inch, 8 + 14 =
        	// 22 on 3-inch), so the totals fall under the count and amount columns of the rows
        	// above.
        	printData += getAlignedPrintString("합          계", maxCodeLength + maxCorpNameLength, true);                      
        	printData += getAlignedPrintString(UtilStr.getDecimalFormat(totalDealCnt), maxDealCountLength, false);            	
        	printData += getAlignedPrintString(UtilStr.getDecimalFormat(totalDealAmt), maxDealAmountLength, false);
			printWorkList.add(new INormalMsdmPrintData(printData + "\n", 0, this.getPrintNormalFontSize()));
			
			// 단일 라인
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine() + "\n\n", 0, this.getPrintNormalFontSize()));
		}
		
	}


	/* (non-Javadoc)
	 * @see com.skt.myshop.commondevice.external.printwork.BaseEtcPrintwork#printTextBottom()
	 */
	@Override
	void printTextBottom() {

		printWorkList.add(new INormalMsdmPrintData("\n\n", 0, this.getPrintNormalFontSize()));
        printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
	
	
	/* (non-Javadoc)
	 * @see com.skt.myshop.commondevice.external.printwork.BaseEtcPrintwork#getCategoryMenuText()
	 */
	@Override
	String getCategoryMenuText() {
		
        // The two layouts differ only in the spaces between labels. Any other paper size returns
        // an empty string.
        String strMenuSeperator = "";
        
        if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
        	strMenuSeperator += this.getSingleDivideLine();
        	strMenuSeperator += "코드" + " " + "매입사명" + " " + " " + "거래건수" + " " + "매입금액" + "\n";
        	strMenuSeperator += this.getSingleDivideLine();                	
        }
        else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
        	strMenuSeperator += this.getSingleDivideLine();
        	strMenuSeperator += "코드" + "    " + "매입사명" + "   " + "   " + "거래건수" + "    " + "매입금액" + "\n";
        	strMenuSeperator += this.getSingleDivideLine();  
        }

		return strMenuSeperator;
	}	
	
}
