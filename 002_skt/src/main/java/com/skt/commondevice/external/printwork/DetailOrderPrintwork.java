/*
 * Builds the print job for an order-detail slip. Each printText method appends entries to the
 * inherited printWorkList, so the slip reads: title, table and current time; then a column header,
 * item lines grouped by table, and a totals block; then the stored footer message, the staff name,
 * a margin and a paper-cut entry. The constructor captures the order list and four amounts from
 * the caller, and the totals block prints those amounts as given rather than summing the items.
 * loadOption fills m_strBtmMsg, which getBottomMsg reads when the footer is built.
 */
package com.skt.commondevice.external.printwork;

import android.content.Context;

import com.skt.jerry.assist.util.StrUtil;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;
import com.skt.commondevice.external.PrntCode;

/**
 * 주문 상세 내역을 출력하게 된다.
 */
public class DetailOrderPrintwork extends BaseBillPrintwork {
	
	/**
	 * Staff name printed in the footer as the table's handler; when UtilStr.isEmpty reports it
	 * empty the line is left out.
	 */
	String m_strTableUse = null;	// 테이블 담당자명
	
	/* 총 금액 */
	long	m_lTotalAmt = 0;
	
	/* 할인금액 */
	long	m_lDcAmt = 0;
	
	/* 받을 금액 */
	long	m_lReceivableAmt = 0;
	
	/* 받은 금액 */
	long	m_lReceivedAmt = 0;
	
	public DetailOrderPrintwork(Context context, 
								String tableName,
								ArrayList<DOdr> alOrder,
								long totalAmt,
								long dcAmt,
								long receivedAmt,
								long receivableAmt,
								String tableUse) {
		m_context = context;
		m_strTableName = tableName;
		// The printed order time is taken when this object is created, not from any order entry.
		m_strDate = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_HHMMSS);
		m_alOrder = alOrder;
		m_lTotalAmt = totalAmt;
		m_lDcAmt = dcAmt;
		m_lReceivableAmt = receivableAmt;
		m_lReceivedAmt = receivedAmt;
		m_strTableUse = tableUse;
	}
	
	@Override
	void loadOption() {
		// Footer text comes from the store POS configuration; getBottomMsg later adds a trailing
		// newline to it.
		DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
		
		/* 계산서 하단 메시지 */
		m_strBtmMsg = posDataCfg.getBillBtmMsg();
	}
	
	/* 상단문구 */
	@Override
	void printTextTop() {
		String strOrderDetail = "[주문상세내역]"+"\n\n";
		printWorkList.add(new INormalMsdmPrintData(strOrderDetail, 1, getPrintBoldFontSize()));	// 진하게 출력
		
		String strTemp = "";
		
		String strDate = "";
		
		if (!UtilStr.isEmpty(m_strTableName)) {
			/* 테이블명 설정 */
			strDate = "테이블 : " + m_strTableName;
			// The table line is fitted to half the maximum line length, and because strTemp starts
			// empty only this line goes into the entry.
			strTemp += getConvertStringPrintLine(strDate, (getMaxLineLength()/2))+"\n";
			printWorkList.add(new INormalMsdmPrintData(strTemp, 0, getPrintBoldFontSize()));
		}
		
		StringBuilder sbDate = new StringBuilder();
		
		/* 주문 일시 */
		String strOrderTime = sbDate.append("주문 일시") 
				.append(" : ") 
				.append(m_strDate)
				.append("\n")
				.toString();
		sbDate.delete(0, sbDate.length());
		printWorkList.add(new INormalMsdmPrintData(strOrderTime, 0, getPrintNormalFontSize()));
	}
	
	/* 바디부분 */
	@Override
	void printTextBody() {
		/* 메뉴명 문구 */
		printWorkList.add(new INormalMsdmPrintData(getCategoryMenuText(), 0, getPrintNormalFontSize()));
		
		/*  주문한 메뉴 나타나는 부분 */
		printOrderMenuList();
	}
	
	/* 하단문구 */
	@Override
	void printTextBottom() {
		StringBuffer sb = new StringBuffer();
		
		/* 계산서 하단 메시지 */
		sb.append(getBottomMsg());
		
		if (!UtilStr.isEmpty(m_strTableUse)) {
			sb.append(getConvertStringPrintLine("테이블 담당자 : " + m_strTableUse, getMaxLineLength()));
		}
		
		/* 계산서 하단 여백 삽입 */
		sb.append(addTopBottomMgn(m_bottomMargin));
		
		String strResult = sb.toString();
		
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
		
		printWorkList.add(new ICutPaperMsdmPrintData(1));
		
		sb.delete(0, sb.length());
	}
	
	/* 메뉴명 문구 부분 (용지크기 별로 달라진다) */
	String getCategoryMenuText() {
		String strMenuSeperator = "";
		
		// Only 2-inch and 3-inch paper get a header, with column spacing matched to each width;
		// any other size yields an empty string that is still added as an entry.
		if( m_paperSize == PrntCode.PRINT_SIZE_2_INCH ){
			
			strMenuSeperator += getSingleDivideLine();
			strMenuSeperator += "메뉴명  주문시간 수량    주문금액"+"\n";
			strMenuSeperator += getSingleDivideLine();	
			
		}else if (m_paperSize == PrntCode.PRINT_SIZE_3_INCH)	{
			
			strMenuSeperator += getSingleDivideLine();
			strMenuSeperator += "메뉴명          주문시간 수량     주문금액"+"\n";
			strMenuSeperator += getSingleDivideLine();	
		}
		
		return strMenuSeperator;
	}
	
	/* 주문한 메뉴리스트 나타나는 부분 */
	private void printOrderMenuList( ) {
		StringBuffer sb = new StringBuffer();
		boolean isGroup = false;
		
		// Lines are buffered in sb and flushed when the table changes. For tables A, A, B: the
		// first A is buffered; the second A sees B next, so "[테이블 : A]" is printed followed by
		// both A lines; B is last, so its header and line follow. When all orders share one table,
		// no table header is printed.
		if( m_alOrder != null ){
			
			int nOrderSize = m_alOrder.size();
			for (int i = 0; i < nOrderSize; i++) {
				// Null entries and entries with a zero count produce no line.
				if( m_alOrder.get(i) == null || m_alOrder.get(i).getPdtCnt() == 0 ) continue;
				
				/* "메뉴아이디 수량 합계" 부분 */
				sb.append(getOrderMenuListLine(m_alOrder.get(i)));
				DOdr odr = m_alOrder.get(i);
				DOdr nextOdr = null;
				
				// A missing next entry, or a null entry at i+1, makes the current order close its
				// group as if it were last.
				if (m_alOrder.size() > i + 1) {
					nextOdr = m_alOrder.get(i + 1);
				}
				
				if (nextOdr != null) {
					// A table uid that differs from the next order's ends the current group;
					// isGroup records that more than one table exists, so the final group also
					// gets a header.
					if (odr.getTblUid() != nextOdr.getTblUid()) {
						isGroup = true;

						String strTemp = "";
						String strDate = "[테이블 : " + odr.getTblNm() + "]";
						strTemp += getConvertStringPrintLineCenter(strDate, (getMaxLineLength() / 2));

						printWorkList.add(new INormalMsdmPrintData(strTemp, 1, getPrintBoldFontSize()));

						String strResult = sb.toString();
						sb.delete(0, sb.length());
						printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
					}
				} else {
					if (isGroup) {
						String strTemp = "";
						String strDate = "[테이블 : " + odr.getTblNm() + "]";
						strTemp += getConvertStringPrintLineCenter(strDate, (getMaxLineLength() / 2));

						printWorkList.add(new INormalMsdmPrintData(strTemp, 1, getPrintBoldFontSize()));
					}
					String strResult = sb.toString();
					sb.delete(0, sb.length());
					printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
				}
			}
		}
		
		/* 총 금액 및 할인내용 */
		sb.append(getOrderTotalAmtText());
		String strResult = sb.toString();
		sb.delete(0, sb.length());
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
	}
	
	/* "메뉴아이디 수량 합계" 부분 */
	String getOrderMenuListLine(DOdr order) {
		
		// A null order or product yields an empty string, so nothing is added for it.
		if (order == null || order.getPdt() == null) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		
		String strProductName = "";
		
		DPdt product = order.getPdt();
		if( product != null ) strProductName = product.getPdtNm();
		
		// A nonzero weight is appended to the name, e.g. 250 gives "(250g)".
		if( order.getPdtWt() != 0 ){
			
			/* 중량이 있는 경우 표기 */
			strProductName += "("+order.getPdtWt()+"g)";
		}
		
		int nProductCount  = order.getPdtCnt();				// 수량
		// The line amount is unit price times count, e.g. 3000 × 2 = 6000 before formatting.
		String strAmount = UtilStr.getDecimalFormat((order.getPdtAmt() * order.getPdtCnt()));
		String orderTime = StrUtil.getHmFormat(order.getLastOdrDttm());	// 주문시간
		
		// Service items ("(포/S)" or "(S)") print amount "0", zero their set and option prices, and
		// return early with no DC line. Packaging without service only gets the "(포)" prefix and
		// falls through to the normal priced path.
		if( order.isPkgYn() ){										//포장
			if( order.isSvcYn() ){									//서비스
				strProductName = "(포/S)" + strProductName;
				
				sb.append( getConvertStringPrintLine( strProductName, orderTime, ""+nProductCount, "0" ) );
				
				getSetMenuList(order, order, sb, true);						//세트 시작
				getOptionMenuList(order, order, sb, true);					//옵션 시작 
				
				String strResult = sb.toString();
				sb.delete(0, sb.length());
				return strResult;
			}else{
				strProductName = "(포)" + strProductName;
			}			
		}else{
			if( order.isSvcYn() ){									//서비스
				strProductName = "(S)" + strProductName;
				
				sb.append( getConvertStringPrintLine( strProductName, orderTime, ""+nProductCount, "0" ) );
				
				getSetMenuList(order, order, sb, true);						//세트 시작
				getOptionMenuList(order, order, sb, true);					//옵션 시작 
				
				String strResult = sb.toString();
				sb.delete(0, sb.length());
				return strResult;
			}			
		}
		
		sb.append(	getConvertStringPrintLine(	strProductName, 
												orderTime, 
												""+nProductCount, 
												strAmount));		//내용
		
		// A DC line follows only when the order carries a nonzero discount.
		if( order.getDcAmt() != 0 && !order.isSvcYn() ){
			
			strAmount = UtilStr.getDecimalFormat( Math.abs(order.getDcAmt()) );		//DC금액표시  
			
			String sign = "-";
			// The discount prints as its absolute value with "-" in front, except when the count
			// is negative. For example, a discount of 500 with count 2 prints "-500", and with
			// count -1 prints "500".
			if(order.getPdtCnt() < 0) sign = "";
			
			sb.append( getConvertStringPrintLine( "    DC", "", sign + strAmount, false ) );
		}
		
		getSetMenuList(order, order, sb, false);						//세트 시작
		getOptionMenuList(order, order, sb, false);					//옵션 시작 
		
		String strResult = sb.toString();
		sb.delete(0, sb.length());
		return strResult;
	}
	
	
	/* 총 금액 및 할인내용 */
	String getOrderTotalAmtText() {
		
		String strMenuSeperator = "";
		
		// Rows print the caller-supplied amounts in a fixed order (total, discount, received,
		// receivable). Each label is sized to the head field width and each value to the tail
		// field width.
		strMenuSeperator += getSingleDivideLine();
		
		/* 총 금액 */
		strMenuSeperator += getAlignedPrintString("합계금액 :",getMaxHeadFieldLength(), true);
		strMenuSeperator += getAlignedPrintString(UtilStr.getDecimalFormat(m_lTotalAmt),getMaxTailFieldLength(), false) +"\n";
		
		/* 할인금액 */
		strMenuSeperator += getAlignedPrintString("할인금액 :",getMaxHeadFieldLength(), true);
		strMenuSeperator += getAlignedPrintString(UtilStr.getDecimalFormat(m_lDcAmt),	getMaxTailFieldLength(), false) +"\n";
		
		/* 받은금액 */
		strMenuSeperator += getAlignedPrintString("받은금액 :",getMaxHeadFieldLength(), true);
		strMenuSeperator += getAlignedPrintString(UtilStr.getDecimalFormat(m_lReceivedAmt),	getMaxTailFieldLength(), false) +"\n";
		
		/* 받을금액 */
		strMenuSeperator += getAlignedPrintString("받을금액 :",getMaxHeadFieldLength(), true);
		strMenuSeperator += getAlignedPrintString(UtilStr.getDecimalFormat(m_lReceivableAmt),	getMaxTailFieldLength(), false) +"\n";
		
		
		strMenuSeperator += getSingleDivideLine();
		
		return strMenuSeperator;
	}
	
	/**
	 * 세트상품 리스트 가져오는 부분 
	 * @param order
	 * @param alOder
	 * @param sb
	 * @param isService
	 */
	private void getSetMenuList( DOdr order, DOdr alOder, StringBuffer sb, boolean isService ) {
		
		String strArrow = " -> ";
		
		// The null check reads order while the size and loop read alOder; every call here passes
		// the same object for both.
		if( order.getOdrSetList() != null && alOder.getOdrSetList().size() > 0 ){
			
			int nProductCount 	= 0;
			long nProductAmount = 0;
			String strAmount = "";
			
			for (DOdr setMenu : alOder.getOdrSetList() ) {
				
				if (setMenu.getPdt() == null) {
					continue;
				}
				
				nProductCount  = setMenu.getPdtCnt();
				nProductAmount = setMenu.getAddtnAmt();
				
				// The set amount is count times the additional price, e.g. 2 × 500 = 1000; the
				// item's base price is not included.
				strAmount = UtilStr.getDecimalFormat( (nProductCount * nProductAmount) );				
				
				// A service set item, or any set item under a service order, shows "0".
				if (setMenu.isSvcYn() || isService) strAmount = "0";
				
				sb.append(getConvertStringPrintLine( strArrow + setMenu.getPdt().getPdtNm(), 
													 String.valueOf(nProductCount), 
													 strAmount,
													 false ));
			}
		}
	}
	
	/**
	 * 옵션상품 리스트 가져오는 부분
	 * @param order
	 * @param alOder
	 * @param sb
	 * @param isService 
	 */
	private void getOptionMenuList( DOdr order, DOdr alOder, StringBuffer sb, boolean isService ) {
		
		String strArrow = " -> ";		
		
		if( order.getOdrOptList() != null && alOder.getOdrOptList().size() > 0 ){
			
			long nProductPrice 	= 0;
			int nProductCount 	= 0;
			long nProductAmount = 0;
			
			String strAmount = "";
			
			for (DOdr option : alOder.getOdrOptList() ) {
				
				if( option.getPdt() == null ) continue;
				
				nProductPrice = option.getPdtAmt();				// 상품 금액 
				nProductCount = option.getPdtCnt();				// 수량
				// An option's amount is its saleAmt used as-is, not multiplied by the count as set
				// items are.
				nProductAmount = option.getSaleAmt();			// 총합계				
				
				UtilStr.getDecimalFormat(nProductPrice);
				strAmount = UtilStr.getDecimalFormat(nProductAmount);
				
				if( option.getVatAmt() == 0 ){
										
					strArrow = " -> ";
				}
				
				if (option.isSvcYn() || isService) strAmount = "0";
					
				sb.append(getConvertStringPrintLine( strArrow + option.getPdt().getPdtNm(), 
												     String.valueOf(nProductCount), 
													 strAmount,
													 false ));				
				
			}
		}
	}
		
	/* 계산서 저장된 메시지 출력 부분 */
	private String getBottomMsg() {
		
		String result = "";
		// The stored message gets a trailing newline; an empty message contributes an empty
		// string.
		if( !UtilStr.isEmpty(m_strBtmMsg) ){
			
			StringBuffer sb = new StringBuffer();
			sb.append( m_strBtmMsg );
			sb.append( "\n" );
			result = sb.toString();
			sb.delete( 0, sb.length() );
		}
		
		return result;
	}
}
