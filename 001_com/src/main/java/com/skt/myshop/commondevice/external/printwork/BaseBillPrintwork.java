/*
 * Turns order rows into receipt print items. getPrintwork resets the shared printWorkList, records
 * the paper width, runs loadOption and then the top, body and bottom hooks in that order, and
 * hands back a shallow copy of the list. The order-list helpers read the inherited original, added
 * and cancelled order lists and append normal-font text blocks, built row by row in
 * getOrderMenuListLine and passed to getConvertStringPrintLine. setCalculateOrderData fills the
 * inherited sum, VAT and tip totals, which orderBottomPrintText can print as a sum line.
 * sortingOrderList puts rows into print order before they are printed.
 */
package com.skt.myshop.commondevice.external.printwork;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.util.CUtility;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import com.skt.myshop.commondevice.external.PrntCode;

public class BaseBillPrintwork extends AbstractPrintwork{
	
	//상점명
	String m_storeName = null;
	//상품 리스트 출력여부
	boolean m_isPdtLstDsp = false;
	//무료상품 출력여부
	boolean m_isFreePdtDsp = false;
	//합계금액 출력여부
	boolean m_isSumPrcDsp = false;
	//테이블/사용자명 출력여부
	boolean m_isTblUsrDsp = false;
	//하단 메시지
	String m_strBtmMsg = null;
	//추가 주문 출력 내역 여부
	boolean m_isPrintAddOdr = false;
	//배달정보 출력 여부
	boolean m_isBillDlvUsrDsp = false;
	//배달메모 출력 여부
	boolean m_isBillDlvMemoDsp = false;
	
	//상품 출력 순서로 정렬
	private Comparator<DOdr> m_DOdrComparator = new Comparator<DOdr>() {
		private Collator collator = Collator.getInstance();
		@Override
        public int compare(DOdr object1, DOdr object2) {
			int intReturn = 0;
			if (object1 != null && object2 != null) {
				DPdt comparePdt1 = object1.getPdt();
				DPdt comparePdt2 = object2.getPdt();				
				if (comparePdt1 != null && comparePdt2 != null) {					
					// Print orders are zero-padded to five digits so the string comparison follows
					// numeric order, e.g. 7 and 12 become 00007 and 00012 and 7 sorts first. A
					// null order or null product compares as equal.
					intReturn = collator.compare(String.format("%05d", Integer.valueOf(comparePdt1.getPrintOdr())), String.format("%05d", Integer.valueOf(comparePdt2.getPrintOdr())));
				}
			}
			
            return intReturn;
        }        
    };

    //세트 구성 상품을 구성 순서로 정렬
    private Comparator<DOdr> m_openSetDOdrComparator = new Comparator<DOdr>() {
        private Collator collator = Collator.getInstance();
        @Override
        public int compare(DOdr object1, DOdr object2) {
            int intReturn = 0;

            if (object1 != null && object2 != null) {
                if (object1.getPdtSet() != null
                        && object2.getPdtSet() != null) {
                    // Same padding scheme on the set's child order, so components sort by their
                    // position in the set. Rows without set data compare as equal.
                    intReturn = collator.compare(String.format("%05d", Integer.valueOf(object1.getPdtSet().getChdPdtOdr())), String.format("%05d", Integer.valueOf(object2.getPdtSet().getChdPdtOdr())));
                }
            }

            return intReturn;
        }
    };
	
	//컨텐츠별 Bill 옵션값 로딩
	@Override
	void loadOption() {
		
	}
	
	/**
	 * Returns null, without touching printWorkList, when the original, added and cancelled lists
	 * are all null or empty. Otherwise the list is rebuilt from scratch.
	 */
	@Override
	public ArrayList<IAbstractPrintData> getPrintwork(int paperSize) {
		ArrayList<IAbstractPrintData> newList = null;
		if((m_alOrder == null || m_alOrder.isEmpty()) && (m_addOrder == null || m_addOrder.isEmpty()) && (m_cancelOrder == null || m_cancelOrder.isEmpty())){
			newList = null;
		}else{
			// 리스트 초기화
			printWorkList.clear();
			
			// 영수증을 출력할 용지 크기 지정
			m_paperSize = paperSize;
			
			// loadOption runs first so that any options it loads are in place before the print
			// hooks read them.
			loadOption();
			
			printTextTop();
			printTextBody();
			printTextBottom();
						
			// clone gives a shallow copy, so later rebuilds of printWorkList do not change the
			// returned list, though the print items themselves are shared.
			newList = (ArrayList) printWorkList.clone();
		}
		
		return newList;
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
	String getCetegoryMenuText(){
		// Only 2-inch and 3-inch paper get a header, and any other size yields an empty string.
		// The two variants differ only in the spacing of the column titles.
		String strMenuSeperator ="";
		if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH){
			strMenuSeperator += getSingleDivideLine();
			strMenuSeperator += "메뉴명           수량       금액\n";
			strMenuSeperator += getSingleDivideLine();
		}else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH){
			strMenuSeperator += getSingleDivideLine();
			strMenuSeperator += "메뉴명                  수량          금액\n";
			strMenuSeperator += getSingleDivideLine();
		}
		return strMenuSeperator;
	}
	
	/**
	 * Prints the original orders as one normal-font block, formatting each row with the inherited
	 * print type. Rows with a count of zero or less are skipped.
	 */
	void getOrderMenuListBill(){
		StringBuffer sb = new StringBuffer();
		if(m_alOrder != null){
			int nOrderSize = m_alOrder.size();
			for(int i=0; i<nOrderSize; i++ )
			{
				if(m_alOrder.get(i) != null && m_alOrder.get(i).getPdtCnt() > 0){
					sb.append(getOrderMenuListLine(m_alOrder.get(i), m_printType));
				}
			}
		}
		String strResult = sb.toString();
		
		// A block that is blank after trimming is not added, so an order list without printable
		// rows leaves no empty item.
		if(strResult.trim().length() > 0){
			IAbstractPrintData newData;
			newData = new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize());
			printWorkList.add(newData);			
		}
		sb.delete(0, sb.length());
	}
	
	//주문정보 리스트를 로딩해서 출력한다(주문추가 및 주문취소가 포함된 영수증)
	void getOrderMenuListBill_Add(){
		// When added-order printing is on, the receipt gets two bold titled sections, and both
		// titles are added even if their sections are empty.
		if(m_isPrintAddOdr){
			StringBuffer tempStringBuf = new StringBuffer();
			IAbstractPrintData newData;
			String resultString = null;
			
			//기존 주문내역
			String originTitle = "[기존 주문 내역]\n";
			newData = new INormalMsdmPrintData(originTitle, 1, getPrintBoldFontSize());
			printWorkList.add(newData);
			
			int nOrderSize = 0;
			if(m_alOrder != null){
				nOrderSize = m_alOrder.size();
				for(int i=0; i<nOrderSize; i++ )
				{
					if(m_alOrder.get(i) != null && m_alOrder.get(i).getPdtCnt() > 0){
						// Original rows are tagged ORDER_NEW here whatever the print type, so they
						// never get the cancel negation.
						tempStringBuf.append(getOrderMenuListLine(m_alOrder.get(i), "ORDER_NEW"));
					}
				}
			}
			
			resultString = tempStringBuf.toString();
			
			if(resultString.trim().length() > 0){
				newData = new INormalMsdmPrintData(resultString, 0, getPrintNormalFontSize());
				printWorkList.add(newData);		
			}
			
			tempStringBuf.delete(0, tempStringBuf.length());
			
			//추가 주문 내역
			String originTitleSec = "\n[추가 주문 내역]\n";
			newData = new INormalMsdmPrintData(originTitleSec, 1, getPrintBoldFontSize());
			printWorkList.add(newData);
			

			StringBuffer tempStringBuf1 = new StringBuffer();
			// Cancelled rows come before added rows in the second section. They are tagged
			// ORDER_TABLE_CANCEL, which prints negative counts and amounts.
			if(m_cancelOrder != null){
				nOrderSize = m_cancelOrder.size();
				for(int i=0; i<nOrderSize; i++ )
				{
					if(m_cancelOrder.get(i) != null && m_cancelOrder.get(i).getPdtCnt() > 0){
						tempStringBuf1.append(getOrderMenuListLine(m_cancelOrder.get(i), "ORDER_TABLE_CANCEL"));
					}
				}
			}
			
			if(m_addOrder != null){
				nOrderSize = m_addOrder.size();
				for(int i=0; i<nOrderSize; i++ )
				{
					if(m_addOrder.get(i) != null && m_addOrder.get(i).getPdtCnt() > 0){
						tempStringBuf1.append(getOrderMenuListLine(m_addOrder.get(i), "ORDER_TABLE_ADD"));
					}
				}
			}
			
			resultString = tempStringBuf1.toString();
			
			if(resultString.trim().length() > 0){
				newData = new INormalMsdmPrintData(resultString, 0, getPrintNormalFontSize());
				printWorkList.add(newData);		
			}
			
			tempStringBuf1.delete(0, tempStringBuf1.length());
		}else{
			// Without the added-order option only the original orders are printed, using the
			// inherited print type.
			getOrderMenuListBill();
		}
	}
	
	/**
	 * Merges original rows and added rows (tagged ORDER_TABLE_SHARE) into a single block.
	 * Cancelled orders are not printed here.
	 */
	void getOrderMenuListBill_Share(){

		StringBuffer sb = new StringBuffer();
		
		int nOrderSize = 0;
		if(m_alOrder != null){
			nOrderSize = m_alOrder.size();
			for(int i=0; i<nOrderSize; i++ )
			{
				if(m_alOrder.get(i) != null && m_alOrder.get(i).getPdtCnt() > 0){
					sb.append(getOrderMenuListLine(m_alOrder.get(i), "ORDER_NEW"));
				}
			}
		}

		if(m_addOrder != null){
			nOrderSize = m_addOrder.size();
			for(int i=0; i<nOrderSize; i++ )
			{
				if(m_addOrder.get(i) != null && m_addOrder.get(i).getPdtCnt() > 0){
					sb.append(getOrderMenuListLine(m_addOrder.get(i), "ORDER_TABLE_SHARE"));
				}
			}
		}
		
		String strResult = sb.toString();
		sb.delete(0, sb.length());
		
		// Unlike the other list helpers, this one adds the block even when its text is empty.
		IAbstractPrintData newData;
		newData = new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize());
		printWorkList.add(newData);		
	}
	
	/**
	 * 메뉴 리스트 출력 ROW
	 * @param order 주문 정보
	 * @param type 주문 종류
	 * @return String
	 */ 
	private String getOrderMenuListLine(DOdr order, String type){
		// Builds the item row, then one row per set component and one per option. Returns an empty
		// string for a null order or a null product.
		String resultOrderLine = "";
		if(order != null && order.getPdt() != null){
			StringBuffer sb = new StringBuffer();
			DPdt Product = order.getPdt();
			String strProductName = Product.getPdtNm();
			// A non-zero weight is appended in grams, e.g. weight 500 turns the name into
			// name(500g).
			if(order.getPdtWt() != 0l){
				strProductName += "("+order.getPdtWt()+"g)"; 
			}
			
			int nProductCount = order.getPdtCnt();
			long lTotalAmount = order.getPdtAmt() * order.getPdtCnt();
			boolean isService = false;
			boolean isFreePdt = false;
			
			// With a discount, the whole amount is shown on the item row: set and option extras
			// are folded in and the absolute discount is subtracted. For example, price 5000 × 2 =
			// 10000, plus a set extra of 500 × 1 and an option of 300 × 2, gives 11100, and a
			// discount of -1000 leaves 10100. The component rows below then show 0, so nothing is
			// counted twice.
			if(order.getDcAmt() != 0){
				lTotalAmount = getContainSetTotalAmt(lTotalAmount, order);
				lTotalAmount = lTotalAmount - Math.abs(order.getDcAmt());
			}
			String strAmount = UtilStr.getDecimalFormat(lTotalAmount);
			
			// Packaged items get the (포) prefix. Service items get (S), or (포/S) when also
			// packaged, and always show an amount of 0. isService then zeroes every component and
			// option row too.
			if  (order.isPkgYn()) {
					
				if  (order.isSvcYn()) {
					
					strAmount = "0";
					
					strProductName = "(포/S)"+ strProductName;
					
					isService = true;
				} else {
					strProductName = "(포)"+ strProductName; 					
				}
			} else {
				
				if  ((order.isSvcYn()) == true ){
					
					strAmount = "0";
					
					strProductName = "(S)"+ strProductName; 
		
					isService = true;
				}
			} // if_end
				
			// An item counts as free when both its set-menu price from CUtility and its own price
			// are 0. Free items and all their component rows print only when m_isFreePdtDsp is
			// set.
			if (CUtility.getSetMenuPrice(order) == 0L && order.getPdtAmt() == 0L) {
			    isFreePdt = true;      //무료 세트 메뉴이며 옵션가격이 무료 가산금액이 0인경우
            }
			
			// For cancel rows the count is negated and the formatted amount gets a leading minus
			// unless it is 0, e.g. a count of 2 prints as -2.
			if("ORDER_TABLE_CANCEL".equals(type)){
				nProductCount= -nProductCount;
				if(!strAmount.equals("0")){
					strAmount = "-"+strAmount;
				}
			}
			
			if(!isFreePdt){
			    sb.append(getConvertStringPrintLine(strProductName, String.valueOf(nProductCount) , strAmount, false));
			}else if(m_isFreePdtDsp){
			    sb.append(getConvertStringPrintLine(strProductName, String.valueOf(nProductCount) , strAmount, false));
			}
			
			//세트
			if(order.getOdrSetList() != null && !order.getOdrSetList().isEmpty()){
				Iterator<DOdr> it = null;
				it = order.getOdrSetList().iterator();
				DOdr setOrder = null;
				DPdt SetProduct = null;
				while(it.hasNext()){
					setOrder = it.next();
					SetProduct = setOrder.getPdt();
					String strPrintSetProductName = "";
					if(SetProduct != null){
						strPrintSetProductName = SetProduct.getPdtOdrNm();
					}
					int nPrintSetProductCount = setOrder.getPdtCnt();
					long lPrintSetAmount = setOrder.getAddtnAmt() * nPrintSetProductCount;
					
					String strArrow = " -> ";
					if(setOrder.isSvcYn() == true || isService == true){
						lPrintSetAmount = 0L;						
					}
					
					if(order.getDcAmt() != 0){
						lPrintSetAmount = 0L;
					}
					
					// Cancel negation comes after the zeroing, so a zeroed amount stays 0 and
					// prints as 0.
					if("ORDER_TABLE_CANCEL".equals(type)){
						lPrintSetAmount = -lPrintSetAmount;
						nPrintSetProductCount = -nPrintSetProductCount;
					}
					
					String strSetComponentAmt;
					if(lPrintSetAmount == 0L){
						strSetComponentAmt = "0";
					}else{
						strSetComponentAmt = UtilStr.getDecimalFormat(lPrintSetAmount);
					}
					
					if(!isFreePdt){
					    sb.append(getConvertStringPrintLine(strArrow+strPrintSetProductName, String.valueOf(nPrintSetProductCount), strSetComponentAmt, false));
					}else if (m_isFreePdtDsp){
					    sb.append(getConvertStringPrintLine(strArrow+strPrintSetProductName, String.valueOf(nPrintSetProductCount), strSetComponentAmt, false));
					}
				}
			}
			
			//옵션(재료)은 별도로 출력해준다
			if(order.getOdrOptList() != null && !order.getOdrOptList().isEmpty()){
				Iterator<DOdr> it = null;
				it = order.getOdrOptList().iterator();
				DOdr optionOrder = null;
				while(it.hasNext()){
					optionOrder = it.next();
					int nOptionCount = optionOrder.getPdtCnt();
					// Option amounts use the option's own price times its count, zeroed under the
					// same service and discount rules as set components.
					long lOptionAmount = optionOrder.getPdtAmt() * nOptionCount;
					
					String strArrow = " -> ";
					String strOptionName = optionOrder.getPdt() != null ? optionOrder.getPdt().getPdtOdrNm() : "";
					if(optionOrder.isSvcYn() == true || isService == true){
						lOptionAmount = 0L;
					}
					
					if(order.getDcAmt() != 0){
						lOptionAmount = 0L;
					}
					
					if("ORDER_TABLE_CANCEL".equals(type)){
						nOptionCount = -nOptionCount;
						lOptionAmount = -lOptionAmount;
					}
					
					if(lOptionAmount == 0L){
						// strAmount is reused here. The item row was already appended, so
						// overwriting it does not change that row.
						strAmount = "0";
					}else{
						strAmount = UtilStr.getDecimalFormat(lOptionAmount);
					}
					
					if(!isFreePdt){
					    sb.append(getConvertStringPrintLine(strArrow+strOptionName, String.valueOf(nOptionCount), strAmount, false));
					}else if (m_isFreePdtDsp){
					    sb.append(getConvertStringPrintLine(strArrow+strOptionName, String.valueOf(nOptionCount), strAmount, false));
					}
					
				}
			}

			resultOrderLine = sb.toString();
			sb.delete(0, sb.length());
		}
		
		return resultOrderLine;
	}
	
	//모든 데이타의 total 데이터가 0인지 체크
	boolean isAllPdtAmtZero(ArrayList<DOdr> alOrder){
		// Returns true only if at least one row with a positive count exists and every such row is
		// non-service, with a zero price and a zero total. Null rows and rows without a count are
		// ignored, and a null or empty list yields false. With the price at 0, the total reduces
		// to the set-menu price less the absolute discount.
		boolean isAllFree = false;
		
		if(alOrder != null){
			int nOrderSize = alOrder.size();
			for(int i=0; i<nOrderSize; i++ )
			{
				DOdr odr = alOrder.get(i);
				if(odr != null && odr.getPdtCnt() > 0){
					long lTotalAmt = odr.getPdtAmt() * odr.getPdtCnt();
					lTotalAmt += (CUtility.getSetMenuPrice(odr) - Math.abs(odr.getDcAmt()));

					if(odr.isSvcYn() || odr.getPdtAmt() != 0 || lTotalAmt != 0){
						isAllFree = false;
						break;
					}else{
						isAllFree = true;
					}
				}
			}
		}
		
		return isAllFree;
	}

    /**
     * Adds each set component's extra amount times its count and each option's price times its
     * count to the given total. Both lists are iterated directly, so they must not be null.
     */
    private long getContainSetTotalAmt(long l_totalAmt, DOdr order) {
        long totalPrice = l_totalAmt;

        ArrayList<DOdr> setOdrList = order.getOdrSetList();
        ArrayList<DOdr> optOdrList = order.getOdrOptList();
        
        for (DOdr dOdr : setOdrList) {
            totalPrice += dOdr.getAddtnAmt() * dOdr.getPdtCnt();
        }
        
        for (DOdr dOdr : optOdrList) {
            totalPrice += dOdr.getPdtAmt() * dOdr.getPdtCnt();
        }
        
        return totalPrice;
    }
	/**
	 * Recomputes the inherited totals from scratch. Non-service rows of the original and added
	 * lists add their sale, VAT and tip amounts, with the absolute discount taken off the sum. The
	 * cancelled rows' totals, computed the same way, are then subtracted. For example, a sale of
	 * 10000 with discount -1000, plus an added sale of 5000, less a cancelled sale of 3000, gives
	 * a sum of 11000. m_sumTaxPrice and m_sumDcPrice are only reset here.
	 */
	void setCalculateOrderData(ArrayList<DOdr> alOrderList, ArrayList<DOdr> addOrderList, ArrayList<DOdr> cancelList){
		m_sumTaxPrice = 0L;
		m_vatPrice = 0L;
		m_sumPrice = 0L; 
		m_sumDcPrice = 0L;
		m_sumTipPrice = 0L;
		
		if(alOrderList != null){
			Iterator<DOdr> iterator = alOrderList.iterator();
			DOdr calRow;
			while (iterator.hasNext()){
				calRow = iterator.next();
	
				//서비스 아닌경우만 적산
				if(calRow.isSvcYn() == false){
					m_sumPrice += calRow.getSaleAmt();
					m_vatPrice += calRow.getVatAmt();
					m_sumTipPrice += calRow.getTipAmt();
					
					if(calRow.getDcAmt() != 0){
						m_sumPrice = m_sumPrice - Math.abs(calRow.getDcAmt());
					}
				}
			}
		}
		
		if(addOrderList != null){
			Iterator<DOdr> iterator = addOrderList.iterator();
			DOdr calRow;
			
			while (iterator.hasNext()){
				calRow = iterator.next();
				
				//서비스 아닌경우만 적산
				if(calRow.isSvcYn() == false){
					m_sumPrice += calRow.getSaleAmt();
					m_vatPrice += calRow.getVatAmt();
					m_sumTipPrice += calRow.getTipAmt();
	
					if (calRow.getDcAmt() != 0) {
						m_sumPrice = m_sumPrice - Math.abs(calRow.getDcAmt());
					}
				}
			}
		}
		
		if(cancelList != null){
			long cancelSumPrice = 0L;
			long cancelVatPrice = 0L;
			long cancelTipPrice = 0L;
			Iterator<DOdr> iterator = cancelList.iterator();
			DOdr calRow;
			
			while (iterator.hasNext()){
				calRow = iterator.next();
	
				//서비스 아닌경우만 적산
				if(calRow.isSvcYn() == false){
					cancelSumPrice += calRow.getSaleAmt();
					cancelVatPrice += calRow.getVatAmt();
					cancelTipPrice += calRow.getTipAmt();
					
					if (calRow.getDcAmt() != 0) {
						cancelSumPrice = cancelSumPrice - Math.abs(calRow.getDcAmt());
					}
				}
			}
			
			// Cancel totals are summed separately and subtracted once, so a cancel list with no
			// non-service rows changes nothing.
			m_sumPrice -= cancelSumPrice;
			m_vatPrice -= cancelVatPrice;
			m_sumTipPrice -= cancelTipPrice;
		}
	}
	
	//하단 주문정보(합계금액)
	String orderBottomPrintText(long sumPrice, long vatPrice, long tipPrice){
		// Defaults to closing the block with a divider line.
		return orderBottomPrintText(sumPrice, vatPrice, tipPrice, true);
	}
	
	//하단 주문정보(합계금액)
	String orderBottomPrintText(long sumPrice, long vatPrice, long tipPrice, boolean bShowSingleLine){

		// Builds one line: the localized sum label aligned in the head field width, followed by
		// the formatted sum aligned in the tail field width.
		String resultBottomText = "";
		String strSumPrice = m_context.getString(R.string.str_sum_price);
		
		//합계금액
		resultBottomText += getAlignedPrintString(strSumPrice+" : ", getMaxHeadFieldLength(), true);
		resultBottomText += getAlignedPrintString(""+UtilStr.getDecimalFormat(sumPrice), getMaxTailFieldLength(), false)+ "\n";

		//요청 시 싱글 라인 출력
		if(bShowSingleLine == true){
			resultBottomText += getSingleDivideLine();
		}
		
		return resultBottomText;
	}
	
	/**
	 * Sorts the given list in place and returns that same list, so the caller's reference sees the
	 * new order. Collections.sort is stable, so rows with the same print order keep their relative
	 * order.
	 */
	ArrayList<DOdr> sortingOrderList(ArrayList<DOdr> orderList){
		Trace.Debug(">> sortingOrderList()");
		
		ArrayList<DOdr> sortOrderList = orderList;
		
		if(sortOrderList != null){
			Collections.sort(sortOrderList, m_DOdrComparator);

            // Set products (type "3") also have their components reordered by component order.
            // Such rows need a non-null set list.
            for (DOdr row : sortOrderList) {
                // 상품 유형 "3"(세트)의 구성 상품 정렬
                if ("3".equalsIgnoreCase(row.getPdtTp())) {
                    Collections.sort(row.getOdrSetList(), m_openSetDOdrComparator);
                }
            }
		}
		
		return sortOrderList;
	}
}
