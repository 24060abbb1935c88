/*
 * Builds the printed text of a POS closing report, either a day close or a numbered middle close,
 * as print items appended to the inherited printWorkList. The constructor only stores the report
 * data. loadOption copies the store's print settings into boolean flags. printTextTop,
 * printTextBody and printTextBottom then append the title, the report sections and a paper cut.
 * Each body section is a divider, a bold heading, another divider and one normal-font block. The
 * getStr helpers build these blocks with rows 42 bytes wide in MS949, using
 * getConvertStringPrintClosing or getConvertCshStringPrintClosing.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.data.CloseInformData;
import com.skt.myshop.commondevice.external.data.CloseListInfoData;
import com.skt.myshop.commondevice.external.data.MoneyBoxHistoryInfo;
import com.skt.myshop.commondevice.external.data.SalesListInfo;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ClosingInfoPrintwork extends BaseEtcPrintwork {

	
	/**
	 * True prints the day-close title; false prints a middle-close title whose number comes from
	 * m_closeCnt.
	 */
	boolean m_bClosingDay		 		= false;
	/**
	 * Count of earlier middle closes; the printed title number is this value plus one.
	 */
	int		m_closeCnt 	  = 0;
	/**
	 * Title/value rows printed right under the title by printInform; null prints none of them.
	 */
	ArrayList<CloseInformData> m_dataStoreData 	= null;
	SalesListInfo m_saleInfo				= null;		   // 매출내역
	/**
	 * Each list field here may be null, which drops its whole section, heading and dividers
	 * included.
	 */
	ArrayList<CloseListInfoData> m_closingInfos = null;		   // 마감항목
	ArrayList<CloseListInfoData> m_dcInfos		= null;		   // 할인항목
	MoneyBoxHistoryInfo		m_moneyBoxHistoryInfo = null;	// 시재내역
	ArrayList<CloseListInfoData> m_cshInfos		= null;		   // 입출금 내역
	ArrayList<CloseListInfoData> m_menuInfos	= null;		   // 메뉴별 매출내역
	ArrayList<CloseListInfoData> m_creditInfos  = null;		   // 외상 매출내역
	ArrayList<CloseListInfoData> m_serviceInfos	= null;		   // 서비스 상세내역
	ArrayList<CloseListInfoData> m_cancelInfos	= null;		   // 매출취소 상세내역


	/**
	 * Set only by loadOption and false until then, so a section gated by one of these flags is
	 * skipped if printTextBody runs before loadOption.
	 */
	boolean m_isBlcPrintYn				= false;
	boolean m_isPdtSalePrintYn	   		= false;
	boolean m_isDcPrintYn				= false;
	boolean m_isCrdtStlmtPrintYn		= false;
	boolean m_isSaleCnclPrintYn	   		= false;
	boolean m_isClsCshInOutPrint		= false;


	/**
	 * Only assigns the arguments to fields; no text is built until the print methods run, so the
	 * lists are read as they are at that time.
	 */
	public ClosingInfoPrintwork(Context context, boolean bClosingDay, int closeCnt, ArrayList<CloseInformData> dataStoreData, SalesListInfo saleInfo, 
			ArrayList<CloseListInfoData> closingInfos, ArrayList<CloseListInfoData> dcInfos, MoneyBoxHistoryInfo moneyBoxHistoryInfo, 
			ArrayList<CloseListInfoData> cshInfos, ArrayList<CloseListInfoData> menuInfos, ArrayList<CloseListInfoData> creditInfos, 
			ArrayList<CloseListInfoData> serviceInfos, ArrayList<CloseListInfoData> cancelInfos) {

		m_context = context;
		m_bClosingDay = bClosingDay; 
		m_closeCnt = closeCnt;
		m_dataStoreData = dataStoreData;
		m_saleInfo = saleInfo;
		m_closingInfos = closingInfos;
		m_dcInfos = dcInfos;
		m_moneyBoxHistoryInfo = moneyBoxHistoryInfo;
		m_cshInfos = cshInfos;
		m_menuInfos = menuInfos;
		m_creditInfos = creditInfos;
		m_serviceInfos = serviceInfos;
		m_cancelInfos = cancelInfos;
	}


	@Override
	void loadOption() {

		DStorePos    posData    = DStorePos.getInstance(m_context);
		DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);	

		// Five flags come from the store POS settings and the cash in/out flag from the POS
		// config; printTextBody pairs each with one section.
		m_isBlcPrintYn		= posData.isBlcPrintYn();
		m_isPdtSalePrintYn  = posData.isPdtSalePrintYn();
		m_isDcPrintYn       = posData.isDcPrintYn();
		m_isCrdtStlmtPrintYn= posData.isCrdtStlmtPrintYn();
		m_isSaleCnclPrintYn = posData.isSaleCnclPrintYn();
		m_isClsCshInOutPrint= posDataCfg.isClsCshInOutPrint();
	}


	@Override
	void printTextTop() {
		// 타이틀
		printClosingTitle(m_bClosingDay, m_closeCnt);
	}


	@Override
	void printTextBody() {
		// 정보
		printInform(m_dataStoreData);
		
		// Label column is 14 bytes and value column 28, together the same 42 bytes the list rows
		// use; all the lines go out as one normal-font item.
		if(m_saleInfo != null) {
			StringBuffer sb = new StringBuffer();
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\ub9e4\ucd9c\ub0b4\uc5ed             \n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			sb.append(getAlignedPrintString("\ucd1d\ub9e4\ucd9c\uc561", 14, true));
			sb.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_saleInfo.getTotalSales()), 28, false) + "\n");
			sb.append(getAlignedPrintString("\ud560\uc778\uae08\uc561", 14, true));
			sb.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_saleInfo.getTotalDcAmt()), 28, false) + "\n");
			sb.append(getSingleDivideLine());
			sb.append(getAlignedPrintString("\uc21c\ub9e4\ucd9c\uc561", 14, true));
			sb.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_saleInfo.getTotalRealSales()), 28, false) + "\n");
			sb.append(getAlignedPrintString("  \uba74\uc138\uacf5\uae09\uac00", 14, true));
			sb.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_saleInfo.getTotalTaxFreeAmt()), 28, false) + "\n");
			sb.append(getAlignedPrintString("  \uacfc\uc138\uacf5\uae09\uac00", 14, true));
			sb.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_saleInfo.getTotalTaxAmt()), 28, false) + "\n");
			sb.append(getAlignedPrintString("  \ubd80\uac00\uc138", 14, true));
			sb.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_saleInfo.getTotalVatAmt()), 28, false) + "\n");
			sb.append(getSingleDivideLine());
			sb.append(getAlignedPrintString("\ubd09\uc0ac\ub8cc", 14, true));
			sb.append(getAlignedPrintString(UtilStr.getDecimalFormat(m_saleInfo.getTotalTipAmt()), 28, false) + "\n");
			printWorkList.add(new INormalMsdmPrintData(sb.toString(), 1, getPrintNormalFontSize()));
			sb.delete(0, sb.length());
		}

		// The closing and discount sections print whenever their lists are non-null, while every
		// later section also needs its option flag.
		if(m_closingInfos != null)
		{
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\ub9c8\uac10\ud56d\ubaa9 \uac74\uc218    \uae08\uc561\n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			getStrCloseListInfoData(m_closingInfos);
		}
		
		if(m_dcInfos != null)
		{
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\ud560\uc778\ud56d\ubaa9 \uac74\uc218    \uae08\uc561\n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			getStrCloseListInfoData(m_dcInfos);
		}


		// The balance block needs both the history object and the balance flag; its rows attached
		// below are printed in the 20/6/16 list layout.
		if(m_moneyBoxHistoryInfo != null && m_isBlcPrintYn) {

			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\uc2dc\uc7ac\ub0b4\uc5ed(\ubcf4\uc720\uae08\uc561)   \n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));

			String strmoneyBox = "";

			strmoneyBox +=getAlignedPrintString("\uc778\uc218\uc2dc\uc7ac", 14, true);
			strmoneyBox +=getAlignedPrintString(UtilStr.getDecimalFormat(m_moneyBoxHistoryInfo.getReceivedMoney()), 28, false) + "\n";
			strmoneyBox +=getAlignedPrintString("\uc785\uae08", 14, true);
			strmoneyBox +=getAlignedPrintString(UtilStr.getDecimalFormat(m_moneyBoxHistoryInfo.getDeposit()), 28, false) + "\n";
			strmoneyBox +=getAlignedPrintString("\ud604\uae08\ub9e4\ucd9c", 14, true);
			strmoneyBox +=getAlignedPrintString(UtilStr.getDecimalFormat(m_moneyBoxHistoryInfo.getCashSale()), 28, false) + "\n";
			strmoneyBox +=getAlignedPrintString("\uc678\uc0c1\uc785\uae08(\ud604\uae08)", 14, true);
			strmoneyBox +=getAlignedPrintString(UtilStr.getDecimalFormat(m_moneyBoxHistoryInfo.getCreditCashIn()), 28, false) + "\n";
			strmoneyBox +=getAlignedPrintString("\ucd9c\uae08", 14, true);
			strmoneyBox +=getAlignedPrintString(UtilStr.getDecimalFormat(m_moneyBoxHistoryInfo.getWithdraw()), 28, false) + "\n";
			strmoneyBox +=getAlignedPrintString("\ubcf4\uc720\uae08\uc561", 14, true);
			// Held amount is received + deposit + credit cash in + cash sales − withdrawals, e.g.
			// 100,000 + 20,000 + 5,000 + 300,000 − 50,000 = 375,000.
			long haveSum = m_moneyBoxHistoryInfo.getReceivedMoney() + m_moneyBoxHistoryInfo.getDeposit() + m_moneyBoxHistoryInfo.getCreditCashIn()+m_moneyBoxHistoryInfo.getCashSale() - m_moneyBoxHistoryInfo.getWithdraw();
			strmoneyBox +=getAlignedPrintString(UtilStr.getDecimalFormat(haveSum), 28, false) + "\n";

			printWorkList.add(new INormalMsdmPrintData(strmoneyBox, 1, getPrintNormalFontSize()));

			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			getStrCloseListInfoData(m_moneyBoxHistoryInfo.getCloseListInfoData());
		}

		// Cash in/out rows use the 11/19/12 layout with the memo as the middle column instead of a
		// count.
		if(m_cshInfos != null  && m_isClsCshInOutPrint)
		{
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\uc785\ucd9c\uae08 \ub0b4\uc5ed          \n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			getStrCloseCshListInfoData(m_cshInfos);
		}

		if(m_menuInfos != null  && m_isPdtSalePrintYn)
		{
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\uba54\ub274\ubcc4 \ub9e4\ucd9c\ub0b4\uc5ed      \n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			getStrCloseListInfoData(m_menuInfos);
		}

		// Credit rows leave the count column blank and print only name and amount.
		if(m_creditInfos != null  && m_isCrdtStlmtPrintYn)
		{
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\uc678\uc0c1 \ub9e4\ucd9c\ub0b4\uc5ed        \n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			getStrCloseCreditListInfoData(m_creditInfos);
		}

		if(m_serviceInfos != null  && m_isDcPrintYn)
		{
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\uc11c\ube44\uc2a4 \uc0c1\uc138\ub0b4\uc5ed      \n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			getStrCloseListInfoData(m_serviceInfos);
		}

		if(m_cancelInfos != null  && m_isSaleCnclPrintYn)
		{
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData("\ub9e4\ucd9c\ucde8\uc18c \uc0c1\uc138\ub0b4\uc5ed    \n", 1, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 1, getPrintNormalFontSize()));
			getStrCloseListInfoData(m_cancelInfos);
		}
	}

	@Override
	void printTextBottom() {
		// Two blank lines feed the last text past the cutter before the cut command is queued.
		printWorkList.add(new INormalMsdmPrintData("\n\n", 0, getPrintNormalFontSize()));
		printWorkList.add(new ICutPaperMsdmPrintData(1));
	}


	/**
	 * @param bClosingDay
	 * @param closeCnt
	 */
	private void printClosingTitle(boolean bClosingDay, int closeCnt) {

		Trace.Debug("++ SubPosPrinterReceiver.printClosingTitle()");

		// ---------------------------------------------------------------
		// 마감타이틀
		// ---------------------------------------------------------------
		String strTitle = "";
		// The day close uses a string resource alone; a middle close appends its number to another
		// resource.
		if(bClosingDay) {
			// 일계 인 경우
			strTitle += m_context.getString(R.string.str_closing_day);
		}
		else {
			// 중간계 인 경우
			String strCloseCnt = Integer.toString(closeCnt + 1);
			// The number is padded to two digits behind a space: closeCnt 0 gives "1" then " 01",
			// closeCnt 11 gives " 12", and three digits get only the space.
			if( strCloseCnt.length() == 1) {
				strCloseCnt = " 0" + strCloseCnt;
			}
			else {
				strCloseCnt = " " + strCloseCnt;
			}
			strTitle += m_context.getString(R.string.str_closing_middle) + strCloseCnt;
		}

		// Two newlines leave an empty line between the title and the first section.
		printWorkList.add(new INormalMsdmPrintData(strTitle + "\n" + "\n", 1, getPrintBoldFontSize()));

	}


	/**
	 * @param storeData
	 */
	private void printInform(ArrayList<CloseInformData> storeData)
	{
		Trace.Debug("++ ClosingInfoPrintwork.printInform()");

		// Null storeData adds nothing; otherwise the rows are joined into one block using the same
		// 14/28 byte columns as the sales block.
		if(storeData != null)
		{
			String printText = "";
			for(int index = 0; index < storeData.size(); index++)
			{
				Trace.Debug(">> index = " + index);
				CloseInformData informData = storeData.get(index);
				// Null entries and entries with an empty title are skipped; the value is printed
				// as given.
				if(informData != null)
				{
					String strTitle = informData.getTitle();
					String strValue = informData.getValue();
					if(!UtilStr.isEmpty(strTitle))
					{
						printText += getAlignedPrintString(strTitle, 14, true);
						printText += getAlignedPrintString(strValue, 28, false) + "\n";
						Trace.Debug(strTitle + ", " + strValue);
					}
				}
			}

			// An item is added only if at least one row was built, so an empty or all-skipped list
			// prints nothing.
			if(!UtilStr.isEmpty(printText))
			{
				printWorkList.add(new INormalMsdmPrintData(printText, 1, getPrintNormalFontSize()));
			}
		}
	}
	
	/**
	 * 마감항목 리스트 세팅
	 * @param closingInfos
	 */
	private void getStrCloseListInfoData(ArrayList<CloseListInfoData> closingInfos)
	{
		if(closingInfos != null)
		{
			String textPrint = "";
			for (CloseListInfoData closeData : closingInfos )
			{
				// 공백 항목은 빈 줄로 출력
				if(" ".equals(closeData.getListName())){
					textPrint += getConvertStringPrintClosing("", "", "");
				}else{
					// The count becomes text by concatenation and the amount gets decimal
					// formatting before the row is laid out.
					textPrint += getConvertStringPrintClosing(closeData.getListName(), "" + closeData.getCount(), UtilStr.getDecimalFormat(closeData.getAmt()));
				}
					

			}
			// An empty list builds no text, so no print item is added and only the section heading
			// shows.
			if(!UtilStr.isEmpty(textPrint))
			{
				printWorkList.add(new INormalMsdmPrintData(textPrint, 1, getPrintNormalFontSize()));
			}
		}
	}
	
	/**
	 * 외상매출내역 세팅
	 * @param creditInfos
	 */
	private void getStrCloseCreditListInfoData(ArrayList<CloseListInfoData> creditInfos)
	{
		if(creditInfos != null)
		{
			String textPrint = "";
			for (CloseListInfoData closeData : creditInfos)
			{
				// Passing "" for the count leaves that 6-byte column as padding on each row.
				textPrint += getConvertStringPrintClosing(closeData.getListName(), "", UtilStr.getDecimalFormat(closeData.getAmt()));
			}
			if(!UtilStr.isEmpty(textPrint))
			{
				printWorkList.add(new INormalMsdmPrintData(textPrint, 1, getPrintNormalFontSize()));
			}
		}
	}
	
	/**
	 * 입출금내역 세팅
	 * @param closingInfos
	 */
	private void getStrCloseCshListInfoData(ArrayList<CloseListInfoData> closingInfos)
	{
		if(closingInfos != null)
		{
			String textPrint = "";
			for (CloseListInfoData closeData : closingInfos ) 
			{
				// Each entry produces exactly one line here; text too long for a column is cut,
				// not wrapped.
				textPrint += getConvertCshStringPrintClosing(closeData.getListName(), closeData.getMemo(), UtilStr.getDecimalFormat(closeData.getAmt()));
			}
			if(!UtilStr.isEmpty(textPrint))
			{
				printWorkList.add(new INormalMsdmPrintData(textPrint, 1, getPrintNormalFontSize()));
			}
		}
	}
	
	/**
	 * 마감프린트 프로덕트 스트링 세팅
	 */
	String getConvertStringPrintClosing(String strFirst, String strSecond, String strThird)
	{
		/**
		 * 첫번째 인자는 20바이트, 두번째는 6바이트, 세번째는 16바이트에 맞춘다.
		 * 넘치는 부분은 다음 줄에 이어서 출력한다.
		 */
		boolean isStringOver = false;
		
		String strProductName = "";
		String strConvertProductName = "";
		String strConvertProductCount = "";
		String strConvertProductType = "";
		
		try {
			// Widths are counted in MS949 bytes, where ASCII takes one byte and Hangul two, so 20
			// bytes hold ten Hangul characters.
			int nNameSize = strFirst.getBytes("MS949").length;
			//첫번째
			if(20 - nNameSize < 0 )
			{
				// Overflow: the part that cutStrInByte fits into 20 bytes prints now, and the rest
				// is kept in strFirst for a continuation line.
				isStringOver = true;
				strConvertProductName = cutStrInByte(strFirst, 20 );
				// The remainder starts at the trimmed length of the printed piece and is trimmed,
				// so a space at the split point does not begin the next line.
				strFirst = strFirst.substring(strConvertProductName.trim().length() , strFirst.length() );
				strFirst = strFirst.trim();
				strConvertProductName = getAlignedPrintString(strConvertProductName, 20, true);
			}
			else
			{

				strConvertProductName = getAlignedPrintString(strFirst, 20, true);
				// Clearing the text makes a continuation line print this column as blank padding.
				strFirst = "";
			}
		} 
		catch (UnsupportedEncodingException e) 
		{
			// If MS949 is not supported the column text stays "", so this row prints without it.
			e.printStackTrace();
		}
		
		try {
			int nNameSize = strSecond.getBytes("MS949").length;
			//두번째
			if(6 - nNameSize < 0 )
			{
				isStringOver = true;
				strConvertProductCount = cutStrInByte(strSecond, 6);
				// Unlike the name column, an overflowing count or amount piece is used as cut,
				// without padding to its width.
				strSecond = strSecond.substring(strConvertProductCount.trim().length() , strSecond.length() );
			}
			else
			{
				strConvertProductCount = getAlignedPrintString(strSecond, 6, false);
				strSecond = "";
			}
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		try 
		{
			int nNameSize = strThird.getBytes("MS949").length;
			//세번째
			if(16 - nNameSize < 0 )
			{
				isStringOver = true;
				strConvertProductType = cutStrInByte(strThird, 16);
				strThird = strThird.substring(strConvertProductType.trim().length() , strThird.length() );
			}
			else
			{
				strConvertProductType = getAlignedPrintString(strThird, 16, false);
				strThird = "";
			}
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		// One row is 20 + 6 + 16 = 42 bytes when no column overflows.
		strProductName += strConvertProductName + strConvertProductCount + strConvertProductType + "\n";
		
		if(isStringOver)
		{
			// Leftovers recurse into another call that prints a continuation row; columns that fit
			// were set to "" and show blank there. For example, a 26-byte ASCII name gives 20
			// bytes on the first row and the last 6 on the next, with count and amount only on the
			// first. Recursion ends once a call finds that all three columns fit.
			strProductName += getConvertStringPrintClosing(strFirst, strSecond, strThird);
		}
		return strProductName;
	}
	
	
	/**
	 * 입출금 프린트 프로덕트 스트링 세팅
	 * [입출금 사유, 비고, 금액]
	 * @param strFirst
	 * @param strSecond
	 * @param strThird
	 * @return 한 줄로 맞춘 출력 문자열
	 */
	String getConvertCshStringPrintClosing(String strFirst, String strSecond, String strThird)
	{
		/**
		 * 첫번째 인자는 11바이트, 두번째는 19바이트, 세번째는 12바이트에 맞춘다.
		 */ 
		String strProductName = "";
		String strConvertProductName = "";
		String strConvertProductCount = "";
		String strConvertProductType = "";
		
		try {
			// Columns are 11, 19 and 12 bytes, again 42 in total. This method never recurses, so
			// overflowing text keeps only the piece that cutStrInByte returns.
			int nNameSize = strFirst.getBytes("MS949").length;
			//첫번째
			if(11 - nNameSize < 0 )
			{
				strConvertProductName = cutStrInByte(strFirst, 11 );
				strFirst.substring(strConvertProductName.trim().length() , strFirst.length() ).trim();
				strConvertProductName = getAlignedPrintString(strConvertProductName, 11, true);
			}
			else
			{
				strConvertProductName = getAlignedPrintString(strFirst, 11, true);
			}
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		try {
			int nNameSize = strSecond.getBytes("MS949").length;
			//두번째
			if(19 - nNameSize < 0 )
			{
				strConvertProductCount = cutStrInByte(strSecond, 19);
				strSecond = strSecond.substring(strConvertProductCount.trim().length() , strSecond.length() );
			}
			else
			{
				// An empty memo prints a 19-character string with a dash in the middle, keeping
				// the amount column aligned.
				if( nNameSize == 0 ){
					strConvertProductCount = "         -         ";
				}else{
					strConvertProductCount = getAlignedPrintString(strSecond, 19, true); 	
				}
				
				
			}
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		try 
		{
			int nNameSize = strThird.getBytes("MS949").length;
			//세번째
			if(12 - nNameSize < 0 )
			{
				strConvertProductType = cutStrInByte(strThird, 12);
				strThird = strThird.substring(strConvertProductType.trim().length() , strThird.length() );
			}
	
			else
			{
				// The amount uses the same alignment flag as the other value columns in this
				// report.
				strConvertProductType = getAlignedPrintString(strThird, 12, false);
			}
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		// Always returns a single line ending in a newline.
		strProductName += strConvertProductName + strConvertProductCount + strConvertProductType + "\n";
		
		return strProductName;
	}
}
