/*
 * Builds the order-list part of a bill printout as a list of print-data entries. getPrintwork
 * clears the shared printWorkList, stores the paper size, and runs the option, top, body and
 * bottom hooks in that order. The menu-list helpers walk the order, add and cancel lists and
 * append text entries built by getOrderMenuListLine. setCalculateOrderData fills the inherited
 * total fields, which orderBottomPrintText can then format. sortingOrderList uses the two
 * comparators to reorder a list in place by print order.
 */
package com.skt.commondevice.external.printwork;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import com.skt.commondevice.external.PrntCode;

public class BaseBillPrintwork extends AbstractPrintwork {
	
	String m_storeName = null;
	
	boolean m_isPdtLstDsp = false;		/** 상품명 노출유무 */
	/**
	 * When false, getOrderMenuListLine leaves out every line of an item whose amount string is
	 * "0", including that item's set and option lines.
	 */
	boolean m_isFreePdtDsp = false;		/** 무료상품노출 유무 */
	boolean m_isSumPrcDsp = false;		/** 합계금액 노출유무 */
	boolean m_isTblUsrDsp = false;		/** 테이블 사용자 노출 유무 */
	String m_strBtmMsg = null;			/** 하단 메세지 */
	/**
	 * Chooses whether getOrderMenuListBill_Add prints separate existing and additional sections or
	 * falls back to getOrderMenuListBill.
	 */
	boolean m_isPrintAddOdr = false;	/** 오픈/추가 주문 출력 유무 */
	
	boolean m_isBillDlvUsrDsp = false;	/** 포장용 프린트 사용자 정보 노출여부 */
	boolean m_isBillDlvMemoDsp = false;	/** 포장용 프린트 배송메모 노출여부 */
	
	@Override
	void loadOption() {
		
	}

	@Override
	void printTextTop() {
		
	}

	@Override
	void printTextBody() {
		
	}

	@Override
	void printTextBottom() {
		
	}

	@Override
	public ArrayList<IAbstractPrintData> getPrintwork(int paperSize) {
		
		// Returns null, not an empty list, when all three lists are null or empty, and leaves
		// printWorkList untouched in that case.
		if( ( m_alOrder == null || m_alOrder.isEmpty() ) &&
			( m_addOrder == null || m_addOrder.isEmpty() ) && 
			( m_cancelOrder	== null || m_cancelOrder.isEmpty() ) ) {
			return null;
		}
		// printWorkList is a field that every call reuses, so it is cleared first to stop earlier
		// entries from piling up.
		printWorkList.clear();
		
		m_paperSize = paperSize;
		
		loadOption();
		printTextTop();
		printTextBody();
		printTextBottom();

		// A clone is returned so that a later call clearing printWorkList does not change the list
		// the caller holds.
		return (ArrayList<IAbstractPrintData>) printWorkList.clone();
	}
	
	/**
	 * 카테고리 메뉴 헤더 텍스트
	 * @return
	 */
	String getCetegoryMenuText() {
		
		String strMenuSeperator = "";
		
		// Column header spacing depends on the paper width; any size other than 2 or 3 inch yields
		// an empty string.
		if( m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
			
			strMenuSeperator += getSingleDivideLine();
			strMenuSeperator += "메뉴명           수량       금액\n";
			strMenuSeperator += getSingleDivideLine();
		}
		else if( m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {

			strMenuSeperator += getSingleDivideLine();
			strMenuSeperator += "메뉴명                  수량          금액\n";
			strMenuSeperator += getSingleDivideLine();
			
		}

		return strMenuSeperator;
	}
	
	/**
	 * Joins the lines of every m_alOrder item with a positive count, formatted for m_printType,
	 * into one normal-font entry; a null list still adds an empty entry.
	 */
	void getOrderMenuListBill() {
		
		StringBuffer sb = new StringBuffer();
		
		if( m_alOrder != null ) {
			int nOrderSize = m_alOrder.size();
			
			for(int i = 0; i < nOrderSize; i++) {
				
				if( m_alOrder.get(i) == null || m_alOrder.get(i).getPdtCnt() <= 0 ) {
					continue;
				}
				String strLine = getOrderMenuListLine( m_alOrder.get(i), m_printType );
				sb.append( strLine );
			}
		}

		String strResult = sb.toString();
		sb.delete(0, sb.length());
		printWorkList.add( new INormalMsdmPrintData( strResult, 0, getPrintNormalFontSize() ) );
	}
	
	void getOrderMenuListBill_Add() {

		//-- 기존,추가주문 내역 출력.
		if( m_isPrintAddOdr ) {

			StringBuffer sb = new StringBuffer();
			String originTitle = "[기존 주문 내역]\n";
			printWorkList.add( new INormalMsdmPrintData( originTitle, 1, getPrintBoldFontSize() ) );
			
			int nOrderSize = 0;
			
			if( m_alOrder != null )
			{
				nOrderSize = m_alOrder.size();
				for(int i = 0; i < nOrderSize; i++) {
					
					if( m_alOrder.get(i) == null || m_alOrder.get(i).getPdtCnt() <= 0 ) {
						continue;
					}
					sb.append( getOrderMenuListLine( m_alOrder.get(i), "ORDER_NEW" ) );
				}
			}
			
			String strResult = sb.toString();
			printWorkList.add( new INormalMsdmPrintData( strResult, 0, getPrintNormalFontSize() ) );
			
			sb.delete(0, sb.length() );
			
			String originTitleSec = "\n[추가 주문 내역]\n";
			printWorkList.add( new INormalMsdmPrintData( originTitleSec, 1, getPrintBoldFontSize() ) );
			
			// Cancelled items go first in the second section and use the cancel type, so
			// getOrderMenuListLine negates their counts and amounts.
			StringBuffer sb_sec = new StringBuffer();
			if( m_cancelOrder != null ) {
				nOrderSize = m_cancelOrder.size();
				for(int i = 0; i < nOrderSize; i++) {
					
					if( m_cancelOrder.get(i) == null || m_cancelOrder.get(i).getPdtCnt() <= 0 ) {
						continue;
					}
					sb_sec.append( getOrderMenuListLine( m_cancelOrder.get(i), "ORDER_TABLE_CANCEL" ) );
				}
			}
			
			if( m_addOrder != null ) {
				nOrderSize = m_addOrder.size();
				for(int i = 0; i < nOrderSize; i++) {
					
					if( m_addOrder.get(i) == null || m_addOrder.get(i).getPdtCnt() <= 0 ) {
						continue;
					}
					sb_sec.append( getOrderMenuListLine( m_addOrder.get(i), "ORDER_TABLE_ADD" ) );
				}
			}
			
			strResult = sb_sec.toString();
			printWorkList.add( new INormalMsdmPrintData( strResult, 0, getPrintNormalFontSize() ) );
			
			sb_sec.delete(0, sb_sec.length() );
		}
		//-- 기존 주문 내역만 출력.
		else {
			getOrderMenuListBill();
		}
	}

	/**
	 * Prints existing and added items together in one entry; m_cancelOrder is not read here, and
	 * added items use the share type, which the line builder treats like any non-cancel type.
	 */
	void getOrderMenuListBill_Share() {

		StringBuffer sb = new StringBuffer();

		int nOrderSize = 0;
		
		if( m_alOrder != null )
		{
			nOrderSize = m_alOrder.size();
			for(int i = 0; i < nOrderSize; i++) 
			{
				if( m_alOrder.get(i) == null || m_alOrder.get(i).getPdtCnt() <= 0 )
					continue;

				sb.append( getOrderMenuListLine( m_alOrder.get(i), "ORDER_NEW" ) );
			}
		}
		
		
		
		if( m_addOrder != null )
		{
			nOrderSize = m_addOrder.size();
			for(int i = 0; i < nOrderSize; i++) 
			{
				if( m_addOrder.get(i) == null || m_addOrder.get(i).getPdtCnt() <= 0 )
					continue;

				sb.append( getOrderMenuListLine( m_addOrder.get(i), "ORDER_TABLE_SHARE" ) );
			}					

		}
		
		String strResult = sb.toString();
		sb.delete(0, sb.length());
		printWorkList.add( new INormalMsdmPrintData( strResult, 0, getPrintNormalFontSize() ) );
	
	}
	
	/**
	 * Builds the main line for one order, then one " -> " line for each set item and each option
	 * item; it returns "" when the order or its product is null.
	 */
	private String getOrderMenuListLine(DOdr order, String type) {

		if(order == null || order.getPdt()== null)
			return "";
		

		StringBuffer sb = new StringBuffer();
		DPdt product = order.getPdt();
		String strProductName = product.getPdtOdrNm();

		// The weight is appended in grams, e.g. a weight of 300 turns "Pork" into "Pork(300g)".
		if( order.getPdtWt() != 0 )
		{
			strProductName =strProductName+"("+order.getPdtWt()+"g)";
		}
		int nProductCount = order.getPdtCnt();
		// Unit amount times count, e.g. 5000 × 2 = 10000; set and option amounts are added in only
		// when a discount exists.
		long lTotalAmount = order.getPdtAmt() * order.getPdtCnt();
		boolean isService = false;
		String strAmount;

		// With a discount, the total becomes base plus set and option amounts minus |discount|,
		// e.g. 10000 + 1000 − 2000 = 9000; taking abs means a discount of either sign reduces the
		// total.
		if( order.getDcAmt() != 0 )
			lTotalAmount = getContainSetTotalAmt(lTotalAmount, order) - Math.abs( order.getDcAmt() );

		strAmount = UtilStr.getDecimalFormat(lTotalAmount);
		
		// Packaged service items get "(포/S)", packaged items "(포)" and other service items "(S)";
		// a service item's amount is forced to "0".
		if( order.isPkgYn() )
		{
			if( order.isSvcYn() )
			{
				strAmount = "0";
				isService = true;
				strProductName = "(포/S)"+strProductName;
			}
			else
			{
				strProductName = "(포)"+strProductName;
			}
		}
		else if(order.isSvcYn())
		{
			strAmount = "0";
			isService = true;
			strProductName = "(S)"+strProductName;
		}

		
		// An amount string equal to "0" marks the item as free, whether it is a service item or
		// not, so the line is hidden unless m_isFreePdtDsp is set.
		if( strAmount.equals("0") )
			isService = true;
		
		// For cancels the count is negated and "-" is put before the amount string, e.g. a count
		// of 2 prints as -2; a free cancelled item prints "-0".
		if( "ORDER_TABLE_CANCEL".equals( type ) )
		{
			nProductCount = -nProductCount;
			strAmount = "-"+strAmount;
		}

		if( !isService )
		{
			sb.append( getConvertStringPrintLine(strProductName, String.valueOf(nProductCount), strAmount, false) );
		}
		else
		{
			if( m_isFreePdtDsp )
				sb.append( getConvertStringPrintLine(strProductName, String.valueOf(nProductCount), strAmount, false) );
		}

		// Set item price is addtnAmt × count, set to zero when the set item is a service, the
		// parent is free, or the parent has a discount.
		if( order.getOdrSetList() != null && !order.getOdrSetList().isEmpty() ) {

			for( DOdr cSetOrder : order.getOdrSetList() ) {
				DPdt cPdt = cSetOrder.getPdt();
				String pdtName = "";
				if( cPdt != null ) {
					pdtName = cPdt.getPdtOdrNm();
				}

				int nCnt = cSetOrder.getPdtCnt();

				long lPrice = cSetOrder.getAddtnAmt() * nCnt;
				String text2 = " -> ";

				if(cSetOrder.isSvcYn())
					lPrice = 0;

				if( isService )
					lPrice = 0;
				
				// A discounted parent total already includes the set amounts through
				// getContainSetTotalAmt, so printing them again would count them twice.
				if( order.getDcAmt() != 0 ){
					lPrice = 0;
				}
				
				if( "ORDER_TABLE_CANCEL".equals( type ) )
				{
					lPrice = -lPrice;
					nCnt = -nCnt;
				}

				String tmpAmt = "";
				if( lPrice == 0 ) {
					tmpAmt = "0";
				}
				else {
					tmpAmt = UtilStr.getDecimalFormat(lPrice);
				}

				// Set lines follow the parent's visibility, so a free parent hides its set lines
				// unless m_isFreePdtDsp is set.
				if( !isService )
					sb.append( getConvertStringPrintLine(text2+pdtName, String.valueOf(nCnt), tmpAmt, false) );					
				else {
					if( m_isFreePdtDsp ) {
						sb.append( getConvertStringPrintLine(text2+pdtName, String.valueOf(nCnt), tmpAmt, false) );
					}
				}
			}
		}

		// Options follow the same rules as set items but price by pdtAmt × count rather than
		// addtnAmt.
		if( order.getOdrOptList() != null && !order.getOdrOptList().isEmpty() ){

			for( DOdr cOptOrder : order.getOdrOptList() ) {

				int nCnt = cOptOrder.getPdtCnt();

				long lPrice = cOptOrder.getPdtAmt() * nCnt;
				String text2 = " -> ";
				String pdtName = cOptOrder.getPdt() != null ? cOptOrder.getPdt().getPdtOdrNm() : "";

				if(cOptOrder.isSvcYn())
					lPrice = 0;

				if( isService )
					lPrice = 0;
				
				if( order.getDcAmt() != 0 ){
					lPrice = 0;
				}
				
				if( "ORDER_TABLE_CANCEL".equals( type ) )
				{
					nCnt = -nCnt;
					lPrice = -lPrice;
				}

				String tmpAmt = "";

				if( lPrice == 0 ) {
					tmpAmt = "0";
				}
				else {
					tmpAmt = UtilStr.getDecimalFormat(lPrice);
				}

				if( !isService )
					sb.append( getConvertStringPrintLine(text2+pdtName, String.valueOf(nCnt), tmpAmt, false) );					
				else {
					if( m_isFreePdtDsp )
						sb.append( getConvertStringPrintLine(text2+pdtName, String.valueOf(nCnt), tmpAmt, false) );
				}
			}
		}

		String strProductList = sb.toString();
		sb.delete(0, sb.length());

		return strProductList;
	}

	/**
	 * 주문리스트에 특정 조건으로 모든 상품이 0원인가?
	 * @param alOrder
	 * @return
	 */
	boolean isAllPdtAmtZero(ArrayList<DOdr> alOrder) {

		boolean isAllFree = false;

		if( alOrder != null ) {

			int nOrderSize = alOrder.size();
			for(int i = 0; i < nOrderSize; i++) {

				if( alOrder.get(i) == null || alOrder.get(i).getPdtCnt() <= 0 )
					continue;

				DOdr order = alOrder.get(i);
				//-- 0원인 상품이 아닌 상품이 하나라도 존재하는 경우
				if( order.getPdtAmt() + order.getDcAmt() != 0 ){
					isAllFree = false;
					break;
				}else{
					isAllFree = true;
				}
			}
		}
		return isAllFree;
	}

	/**
	 * 세트 및 옵션 주문 금액의 총합을 구하여 반환한다.
	 * @param totalAmt
	 * @param order
	 * @return
	 */
	private long getContainSetTotalAmt(long totalAmt, DOdr order) {

		long totalPrice = totalAmt;
		ArrayList<DOdr> setOdrList = order.getOdrSetList();
		ArrayList<DOdr> optOdrList = order.getOdrOptList();

		if( setOdrList != null )
			for( DOdr dOdr : setOdrList )
				totalPrice += (dOdr.getAddtnAmt() * dOdr.getPdtCnt());

		if( optOdrList != null )
			for( DOdr dOdr : optOdrList )
				totalPrice += ( dOdr.getPdtAmt() * dOdr.getPdtCnt() );

		return totalPrice;
	}

	/**
	 * 주문, 추가주문, 취소주문 데이타를 이용하여 합계, 부가세, 팁 금액을 구한다. (각 리스트는 null 허용)
	 * @param alOrderList
	 * @param addOrderList
	 * @param cancelList
	 */
	void setCalculateOrderData(ArrayList<DOdr> alOrderList, ArrayList<DOdr> addOrderList, ArrayList<DOdr> cancelList) {

		this.m_sumTaxPrice=0;
		this.m_vatPrice=0;
		this.m_sumPrice=0;
		this.m_sumDcPrice=0;
		this.m_sumTipPrice=0;

		//-- 기존 오더
		if( alOrderList != null ) {
			for( DOdr order : alOrderList ) {

				if( order.isSvcYn() )
					continue;

				m_sumPrice +=order.getSaleAmt();
				
				m_vatPrice +=order.getVatAmt();
				
				m_sumTipPrice +=order.getTipAmt();
				
				if( order.getDcAmt() != 0 ){
					//-- 단품일 경우 할인적용 ( Set, Opt에는 적용이 없다. )
					m_sumPrice -= Math.abs( order.getDcAmt() );
				}

			}
		}
		
		//-- 추가 오더
		if( addOrderList != null ) {
			for( DOdr order : addOrderList ) {

				if( order.isSvcYn() )
					continue;

				m_sumPrice +=order.getSaleAmt();
				
				m_vatPrice +=order.getVatAmt();
				
				m_sumTipPrice +=order.getTipAmt();
				

				if( order.getDcAmt() != 0 ){
					//-- 단품일 경우 할인적용 ( Set, Opt에는 적용이 없다. )
					m_sumPrice -= Math.abs( order.getDcAmt() );
				}
			}
		}
		
		//-- 취소 오더
		if( cancelList != null ) {
			
			long tmpSumPrice = 0;
			long tmpVatPrice = 0;
			long tmpTipPrice = 0;
			for( DOdr order : cancelList ) {

				if( order.isSvcYn() )
					continue;

				tmpSumPrice +=order.getSaleAmt();
				
				
				tmpVatPrice +=order.getVatAmt();
				
				tmpTipPrice +=order.getTipAmt();


				if( order.getDcAmt() != 0 ){
					//-- 단품일 경우 할인적용 ( Set, Opt에는 적용이 없다. )
					tmpSumPrice -= Math.abs( order.getDcAmt() );
				}
			}
			m_sumPrice -= tmpSumPrice;
			m_vatPrice -= tmpVatPrice;
			m_sumTipPrice -= tmpTipPrice;
		}

	}
	
	/**
	 * 영수증 주문내역 하단부. 합계금액 출력 (Total)
	 * @param sumPrice
	 * @param vatPrice
	 * @param tipPrice
	 * @return
	 */
	String orderBottomPrintText( long sumPrice, long vatPrice, long tipPrice ) {
		String resultBottomText = "";
		String strSumPrice = "합계금액";
		
		resultBottomText += getAlignedPrintString(strSumPrice+" : ", getMaxHeadFieldLength(), true);
		resultBottomText += getAlignedPrintString(""+UtilStr.getDecimalFormat(sumPrice), getMaxTailFieldLength(), false)+"\n";

		resultBottomText += getSingleDivideLine();

		return resultBottomText;
	}
	
	/**
	 * Orders items by product print order; pairs where either order or product is null compare
	 * equal, and Collections.sort is stable, so those pairs keep their relative order.
	 */
	private Comparator<DOdr> m_DOdrComparator = new Comparator<DOdr>() {
		
		private Collator m_collator;
		 
	    { m_collator = Collator.getInstance(); }
		@Override
		public int compare( DOdr object1, DOdr object2 ) {
			
			int result = 0;
			
			if(object1 != null && object2 != null) {
				 DPdt comparePdt1 = object1.getPdt();
				 DPdt comparePdt2 = object2.getPdt();
				 
				 if(comparePdt1 != null && comparePdt2 != null) {
					 // Zero-padding makes the string order match numeric order for values from 0
					 // to 99999, e.g. "00007" sorts before "00012", whereas "7" sorts after "12".
					 result = m_collator.compare( String.format("%05d", comparePdt1.getPrintOdr()), String.format("%05d", comparePdt2.getPrintOdr() ) );
				 }
			}
			
			return result;
		}
		
	};
	
	/**
	 * Orders the items of an open set by child product order, using the same zero-padded
	 * comparison; items with a null set record compare equal.
	 */
	private Comparator<DOdr> m_openSetDOdrComparator = new Comparator<DOdr>() {
		
		private Collator m_collator;
		 
	    { m_collator = Collator.getInstance(); }
		
		@Override
		public int compare( DOdr object1, DOdr object2 ) {
			int result = 0;
			
			if(object1 != null && object2 != null) {
				
				if(object1.getPdtSet() != null && object2.getPdtSet() != null) {
					result = m_collator.compare( String.format("%05d", object1.getPdtSet().getChdPdtOdr()), String.format("%05d", object2.getPdtSet().getChdPdtOdr() ) );
				}
				
			}
			
			return result;
		}
		
	};

	/**
	 * 주문리스트를 소팅하여 결과를 리턴한다.
	 * 일반 상품 및 오픈셋트의 구성상품
	 * @param orderList
	 * @return
	 */
	ArrayList<DOdr> sortingOrderList (ArrayList<DOdr> orderList){

		 
			Trace.Debug(">> sortingOrderList()");
		
			ArrayList<DOdr> sortOrderList =orderList;
			
			if(sortOrderList != null) {
				Collections.sort(sortOrderList, m_DOdrComparator );

				Iterator<DOdr> iterator = sortOrderList.iterator();
				
				DOdr currentOdr;
				
				while(iterator.hasNext()) {
					currentOdr = iterator.next();
					
					if("3".equalsIgnoreCase(currentOdr.getPdtTp())) {
						Collections.sort(currentOdr.getOdrSetList(), m_openSetDOdrComparator );
					}
				}
			}
		return sortOrderList;		
	}
}
