/*
 * Provides layout helpers for receipts that are not built from order lists. getPrintwork always
 * rebuilds the shared printWorkList through loadOption and the top, body and bottom hooks, then
 * returns a shallow copy. The helpers format open and print date lines, a seven-column calendar
 * grid, an optional coupon barcode, and multi-column rows that wrap overlong text onto following
 * lines. Column widths come from the paper size that getPrintwork records.
 */
package com.skt.myshop.commondevice.external.printwork;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IBarcodeMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import com.skt.myshop.commondevice.external.PrntCode;

public class BaseEtcPrintwork extends AbstractPrintwork{
	//쿠폰 출력
	boolean m_isRcptCouponBarcodePrint = false;
	
	/**
	 * Unlike the bill version, there is no empty-data check here, so a list is always returned.
	 */
	@Override
	public ArrayList<IAbstractPrintData> getPrintwork(int paperSize){
		//bill print list를 전부 지우고, 다시 찍을 용지 사이즈 정보로 초기화 한다.
		printWorkList.clear();
		
		m_paperSize = paperSize;
		
		loadOption();
		
		printTextTop();
		printTextBody();
		printTextBottom();
		
		return (ArrayList) printWorkList.clone();
	}

	@Override
	void loadOption() {
		
	}
	
	//상단
	@Override
	void printTextTop() {
		
	}
	
	//본문
	@Override
	void printTextBody() {
		
	}
	
	//하단
	@Override
	void printTextBottom() {
		
	}
	
	/**
	 * 카테고리별 메뉴리스트 출력 헤더
	 * @return String
	 */ 
	String getCategoryMenuText(){
		// Always returns null.
		String strMenuSeperator = null;
		
		return strMenuSeperator;
	}
	
	/**
	 * 개점 일시와 출력 일시 출력형
	 * @param openTime 개점 일시
	 * @param printTime 출력 일시
	 * @return String
	 */
	String getOpenPrintDate(String openTime, String printTime) {
		StringBuffer sb = new StringBuffer();
		
		int maxNameLength = 0;
		int maxPriceLength = 0;
		
		// Labels take 12 columns and values 20 on 2-inch or 30 on 3-inch paper. Any other size
		// leaves both widths at 0.
		if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH){
			maxNameLength = 12;
			maxPriceLength = 20;
		}else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH){
			maxNameLength = 12;
			maxPriceLength = 30;
		}
		
		sb.append(getAlignedPrintString("개점 일시 : ",  maxNameLength, true));
		sb.append(getAlignedPrintString(openTime, maxPriceLength, true));
		sb.append("\n");
		
		sb.append(getAlignedPrintString("출력 일시 : ",  maxNameLength, true));
		sb.append(getAlignedPrintString(printTime, maxPriceLength, true));
		sb.append("\n");
		
		String strDate = sb.toString();
		sb.delete(0, sb.length());
		
		return strDate;
	}
	
	/**
	 * Lays entries out seven to a row in 6-character cells, starting at column startWeek (1 =
	 * first). For example, startWeek 3 puts two blank cells first, so the fifth entry closes the
	 * row and the sixth starts a new row after a divider. With a null list only the leading blanks
	 * are returned, without a newline.
	 */
	String getWorkCalendar(ArrayList<String> workTime, int startWeek) {
		StringBuffer strPrintFist = new StringBuffer();
		int week = startWeek;
		
		//앞에 빈영역
		for(int i=1; i<week; i++){
			strPrintFist.append("      ");
		}
		
		if(workTime != null){
			for(int i=0; i<workTime.size(); i++){
				// The break is written just before the eighth cell, so no divider follows the last
				// row.
				if(week > 7){
					strPrintFist.append("\n");
					strPrintFist.append(getSingleDivideLine());
					week = 1;
				}
				
				strPrintFist.append(sortStringCalendar(workTime.get(i)));
				
				week++;
			}
			strPrintFist.append("\n");
		}
		
		return strPrintFist.toString(); 
	}
	
	/**
	 * Pads strings of up to five characters into a 6-character cell, e.g. length 2 gets two spaces
	 * on each side. Null or empty gives six spaces, and anything longer gives an empty string.
	 */
	private String sortStringCalendar(String str){
		String resultStr = "";

		if(str == null){
			resultStr = "      ";
		}else{
			switch (str.length()){
				case 0: 
					resultStr = "      ";
				break;
	
				case 1: 
					resultStr = "   "+str+"  ";
				break;
				
				case 2: 
					resultStr = "  "+str+"  ";
				break;
				
				case 3: 
					resultStr = "  "+str+" ";
				break;
				
				case 4: 
					resultStr = " "+str+" ";
				break;
				
				case 5: 
					resultStr = " "+str;
				break;
			}
		}
		
		return resultStr;
	}
	
	void printRcptCpnBarcode(String barcode){
		Trace.Debug("++ BaseEtcPrintwork.printRcptCpnBarcode()");
		
		//설정된 상태에서 바코드 정보가 있을 때만 출력한다
		if(m_isRcptCouponBarcodePrint == true && barcode != null){
			IAbstractPrintData newData;
			
			//바코드 출력
			newData = new IBarcodeMsdmPrintData(barcode);
			
			printWorkList.add(newData);
			
			//여백 추가
			newData = new INormalMsdmPrintData("\n", 1, getPrintNormalFontSize());
			
			printWorkList.add(newData);
		}
	}
	
	//전용프린터 & DLP용 라인변환 출력함수(첫 칸만 왼쪽 정렬)
	String getConvertStringPrintLine(String[] strPrint, int[] nMaxLength, int[] nMaxLengthPer2Inch, boolean isLargeText)
	{
		// Fits one row of columns into per-column byte widths. Text that fits is padded and
		// cleared from strPrint. Text that overflows is cut to the width and its trimmed remainder
		// is kept in strPrint, and the method then recurses so the remainders print on following
		// rows. strPrint is modified in place.
		boolean isStringOver = false;

		// Large text halves the 2-inch widths with integer division, e.g. 9 becomes 4. On 3-inch
		// paper, widths are scaled by 0.43 and truncated, e.g. 20 becomes 8. Other paper sizes
		// leave every width at 0.
		int[] nMaxPerInch = new int[nMaxLength.length];
		//2인치 용지는 별도의 최대 길이를 사용한다
		if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH){
			int divisionValue = 1;
			
			//큰글씨는 현재 사이즈의 1/2만.
			if(isLargeText){
				divisionValue = 2;
			}
			
			for(int i=0; i<nMaxLengthPer2Inch.length; i++){
				nMaxPerInch[i] = nMaxLengthPer2Inch[i] / divisionValue;
			}
		}else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH){
			float f = 1;
			
			//큰글씨 사용시 0.43의 크기로 계산한다.
			if(isLargeText){
				f = 0.43f;
			}
			
			for(int i=0; i<nMaxLength.length; i++){
				nMaxPerInch[i] = (int)(nMaxLength[i] * f);
			}
		}
			
		int nPrintLen = strPrint.length;
		String strPrintLine = "";
		for(int i = 0; i < nPrintLen; i++)
		{
			String strPrintCut = "";
			
			//첫번째 칸만 왼쪽 정렬
			boolean bLeft = true;
			if(i != 0){
				bLeft = false;
			}
			
			try {
				//한글은 2바이트, 영문은 1바이트 처리
				int nNameSize = strPrint[i].getBytes("MS949").length;
				if(nMaxPerInch[i]  - nNameSize < 0){
					isStringOver = true;
					
					String strConvertProductName = cutStrInByte(strPrint[i], nMaxPerInch[i]);
					// If no character fits, the first character is taken anyway, so the text still
					// shrinks on each pass.
					if(strConvertProductName.trim().length() == 0){
						strConvertProductName = strPrint[i].substring(0, 1);
					}
					
					strPrint[i] = strPrint[i].substring(strConvertProductName.trim().length(), strPrint[i].length());
					strPrint[i] = strPrint[i].trim();
					strPrintCut = getAlignedPrintString(strConvertProductName, nMaxPerInch[i], bLeft);
				}else{
					strPrintCut = getAlignedPrintString(strPrint[i], nMaxPerInch[i], bLeft);
					strPrint[i] = "";
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			strPrintLine += strPrintCut;
		}
		strPrintLine += "\n";
		
		//남은 문자열은 다음 줄에 이어서 출력한다
		if(isStringOver){
			strPrintLine += getConvertStringPrintLine(strPrint, nMaxLength, nMaxLengthPer2Inch, isLargeText);
		}
		
		return strPrintLine;
	}
}
