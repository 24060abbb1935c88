/*
 * Builds a sales status receipt from one BackOfficeSaleData. printTextTop prints the title and one
 * label/value row per POS info entry. printTextBody runs six section methods in a fixed order, and
 * printTextBottom adds padding and a paper cut. Each section appends a divider, a bold header and
 * another divider to the inherited printWorkList, then its rows, so changing the call order in
 * printTextBody reorders the receipt. Sections built with the three-string
 * getConvertStringPrintLine batch their rows into one print item. The discount, product and
 * category sections add one item per row, sized by the width arrays.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.commondevice.external.data.BackOfficeSaleData;
import com.skt.myshop.commondevice.external.data.CommonStringData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

/**
 * 매출현황 출력
 */
public class BackOfficeSaleListPrintWork extends BaseEtcPrintwork {
	
	/**
	 * Must be non-null, because every section reads it and its lists directly.
	 */
	BackOfficeSaleData m_listData = null;
	
	/**
	 * Label/value widths are 8 + 10 + 24 = 42. The 2Inch variant is 8 + 0 + 24 = 32, where the
	 * middle column, always empty here, gets no width.
	 */
	int[] nInfoMaxLength = {8, 10, 24};
	int[] nInfoMaxLength2Inch = {8, 0, 24};
	/**
	 * Three-column widths for the discount, product and category rows are 22 + 6 + 14 = 42. The
	 * 2Inch variant is 12 + 6 + 14 = 32 and narrows only the name column.
	 */
	int[] nPdtInfoLength = {22, 6, 14};
	int[] nPdtInfoLength2Inch = {12, 6, 14};

	public BackOfficeSaleListPrintWork(Context context, BackOfficeSaleData listData) {
		m_context = context;
		m_listData = listData;
	}
	
	@Override
	void printTextTop() {
		// top
		printWorkList.add(new INormalMsdmPrintData("매출현황\n\n", 1, this.getPrintBoldFontSize()));
		// Each POS info entry supplies the label in getData01 and the value in getData02; the
		// middle column is left empty.
		int size = m_listData.getPosInfo().size();
		for(int i = 0; i < size; i++)
		{
			String[] strInfo = {m_listData.getPosInfo().get(i).getData01(), "", m_listData.getPosInfo().get(i).getData02()};
			printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strInfo, nInfoMaxLength, nInfoMaxLength2Inch, false),
					0, this.getPrintNormalFontSize()));
		}
	}

	@Override
	void printTextBody() {
		printSale();
		printStlmt();
		printDc();
		printCash();
		printPdt();
		printCategory();
	}
	
	@Override
	void printTextBottom() {
		printWorkList.add(new INormalMsdmPrintData("\n\n", 0, this.getPrintNormalFontSize()));
        printWorkList.add(new ICutPaperMsdmPrintData(1));
	}
	
	/**
	 *  PrintTextBody Sale
	 */
	void printSale() {
		StringBuffer sbPrintBody = new StringBuffer();
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		printWorkList.add(new INormalMsdmPrintData("매출내역" + "         금액\n", 0, this.getPrintBoldFontSize()));
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		
		// Sale lines come first, then a divider and the net sales breakdown. The tax-free supply,
		// taxable supply and VAT labels start with a space so they read as sub-items of net sales.
		for(CommonStringData data : m_listData.getSaleList()) {
			sbPrintBody.append(getConvertStringPrintLine(data.getData01(), "", data.getData02(), false));
		}
		sbPrintBody.append(getSingleDivideLine());
		sbPrintBody.append(getConvertStringPrintLine("순매출액", "", m_listData.getNetSale(), false));
		sbPrintBody.append(getConvertStringPrintLine(" 면세공급가", "", m_listData.getNoTaxAmt(), false));
		sbPrintBody.append(getConvertStringPrintLine(" 과세공급가", "", m_listData.getTaxAmt(), false));
		sbPrintBody.append(getConvertStringPrintLine(" 부가세", "", m_listData.getSurtaxAmt(), false));
		sbPrintBody.append(getSingleDivideLine());
		// The service charge row is added after its own divider even when the sale list is empty,
		// so this section always produces a body item.
		sbPrintBody.append(getConvertStringPrintLine("봉사료", "", m_listData.getSvcAmt(), false));
		String printStr = sbPrintBody.toString();
		printWorkList.add(new INormalMsdmPrintData(printStr, 0, this.getPrintNormalFontSize()));
		sbPrintBody.delete(0, sbPrintBody.length());
	}
	
	/**
	 *  결제수단별 출력
	 */
	void printStlmt() {
		StringBuffer sbPrintBody = new StringBuffer();
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		printWorkList.add(new INormalMsdmPrintData("결제수단별" + " " + "건수" + "  " + "금액\n", 0, this.getPrintBoldFontSize()));
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));

		for(CommonStringData data : m_listData.getStlmtList()) {
			sbPrintBody.append(getConvertStringPrintLine(data.getData01(), data.getData02(), data.getData03(), false));
		}
		
		// With an empty settlement list, only the header and its dividers are added and no empty
		// body item follows.
		if(m_listData.getStlmtList().size() > 0) {
			String printStr = sbPrintBody.toString();
			printWorkList.add(new INormalMsdmPrintData(printStr, 0, this.getPrintNormalFontSize()));			
		}
		sbPrintBody.delete(0, sbPrintBody.length());
	}	
	
	/**
	 *  할인별
	 */
	void printDc() {
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		printWorkList.add(new INormalMsdmPrintData("할인별" + "    건수" +"   금액\n", 0, this.getPrintBoldFontSize()));
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		// Discount rows are added as one print item each; an empty list leaves just the header
		// block.
		int size = m_listData.getDcList().size();
		for(int i = 0; i < size; i++)
		{
			String[] strInfo = {m_listData.getDcList().get(i).getData01(), m_listData.getDcList().get(i).getData02(), m_listData.getDcList().get(i).getData03()};
			printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strInfo, nPdtInfoLength, nPdtInfoLength2Inch, false),
					0, this.getPrintNormalFontSize()));
		}
	}	
	
	/**
	 *  시재 내역 
	 */
	void printCash() {
		StringBuffer sbPrintBody = new StringBuffer();
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		printWorkList.add(new INormalMsdmPrintData("시재내역" + "         금액\n", 0, this.getPrintBoldFontSize()));
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		
		for(CommonStringData data : m_listData.getCashList()) {
			sbPrintBody.append(getConvertStringPrintLine(data.getData01(), "", data.getData02(), false));
		}
		// Follows the same empty-list rule as the settlement section.
		if(m_listData.getCashList().size() > 0) {
			String printStr = sbPrintBody.toString();
			printWorkList.add(new INormalMsdmPrintData(printStr, 0, this.getPrintNormalFontSize()));
		}
		sbPrintBody.delete(0, sbPrintBody.length());
	}
	
	/**
	 *  상품별 
	 */
	void printPdt() {
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		printWorkList.add(new INormalMsdmPrintData("상품별" + "    건수" +"   금액\n", 0, this.getPrintBoldFontSize()));
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		// Product rows share nPdtInfoLength with the discount and category sections, so changing a
		// width there changes all three tables.
		int size = m_listData.getPdtTypeList().size();
		for(int i = 0; i < size; i++)
		{
			// getData01, getData02 and getData03 fill the name, count and amount columns named in
			// the header above.
			String[] strInfo = {m_listData.getPdtTypeList().get(i).getData01(), m_listData.getPdtTypeList().get(i).getData02(), m_listData.getPdtTypeList().get(i).getData03()};
			printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strInfo, nPdtInfoLength, nPdtInfoLength2Inch, false),
					0, this.getPrintNormalFontSize()));
		}
	}
	
	/**
	 *  분류별
	 */
	void printCategory() {
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		printWorkList.add(new INormalMsdmPrintData("분류별" + "    건수" +"   금액\n", 0, this.getPrintBoldFontSize()));
		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, this.getPrintNormalFontSize()));
		int size = m_listData.getPdtCategoryList().size();
		for(int i = 0; i < size; i++)
		{
			String[] strInfo = {m_listData.getPdtCategoryList().get(i).getData01(), m_listData.getPdtCategoryList().get(i).getData02(), m_listData.getPdtCategoryList().get(i).getData03()};
			printWorkList.add(new INormalMsdmPrintData(getConvertStringPrintLine(strInfo, nPdtInfoLength, nPdtInfoLength2Inch, false),
					0, this.getPrintNormalFontSize()));
		}
	}
	
}
