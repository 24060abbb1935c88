/*
 * Builds a receipt as an ordered list of print commands (text blocks, images, a barcode and paper
 * cuts) sized for a two-inch or three-inch printer. getPrintwork loads store settings into the
 * fields, empties the shared printWorkList, then runs the top, body and bottom steps in that order
 * and returns a shallow copy of the list. The body step does nothing in this class. The other
 * helpers either return formatted text for a caller to add, or append entries straight to
 * printWorkList, so the order of calls is the order on paper. Every width and label choice
 * branches on m_paperSize, which getPrintwork sets before any printing step runs.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.os.Environment;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IBarcodeMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IImageMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.util.ImageDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import com.skt.myshop.commondevice.external.PrntCode;

public class BaseReceiptPrintwork extends AbstractPrintwork {

	boolean m_isForcePrintReceipt	    = false;		// 강제 영수증 출력 여부
	boolean m_isForceCancel				= false;		// 강제 신용카드취소 영수증 여부	
	boolean m_isCashPayment				= false;		// 현금으로 결제 했는지 여부
	/**
	 * Used both for the receipt number line and as the barcode value in printTextBottom.
	 */
	String m_receiptNo = null;								// 영수증 번호
	boolean m_isMenuNotPrint			= false;	// 영수증 메뉴 미출력 여부	
	boolean m_isIntegrated				= false;		// 합계 결제 여부
	ArrayList<CashPaymentInfoData> m_cashDataList = null;	// 현금 결제 정보(여러건)
	CashPaymentInfoData			m_cashData				= null;			// 현금 결제 정보
	ArrayList<CardInfoData>			m_cardDataList			= null;		// 카드 결제 정보(여러건)
	CardInfoData				m_cardData				= null;				// 카드 결제 정보
	ArrayList<CreditInfoData>		m_creditDataList			= null;		// 외상 결제 정보(여러건)
	CreditInfoData				m_creditData				= null;			// 외상 결제 정보
	ArrayList<OCBInfoData>			m_ocbInfoDataList		= null;		// OCB 결제 정보(여러건)
	OCBInfoData				m_ocbInfoData				= null;			// OCB 결제 정보
	ArrayList<StorePointInfoData>	m_storeInfoList			= null; // 매장포인트 결제 정보(여러건)
	StorePointInfoData			m_storeInfo				= null;		// 매장포인트 결제 정보
	CouponInfoData				m_couponInfo			= null;			// 쿠폰 정보
	/**
	 * Compared with the paid total in printBalance to print the remaining balance line.
	 */
	long					m_receivePrice			= 0;				// 받은금액
	/**
	 * The default of -1 suppresses the order-number slip, which printTextBottom prints only for
	 * values above zero.
	 */
	int						m_nRsvOdrNum			= -1;					// 주문번호
	String					m_storeName				= null;		// 매장명
	boolean					m_isRcptNumDsp			= false;		// 영수증번호 출력 여부
	boolean					m_isRcptPntHisPrintYn	= false;		// 영수증 포인트 내역 출력 여부
	boolean					m_isCstSignPrintYn		= false;		// 서명 출력 방식 여부
	boolean					m_isRcptBcdPrintYn		= false;		// 영수증 바코드 출력 여부
	String					m_strRcptBtmMsg			= null;			// 영수증 하단 메시지
	boolean					m_isCshCnclRcptPrintYn	= false;		// 현금 취소 영수증 출력 여부
	String					m_strSaleTpCd			= null;			// 판매형태코드
	boolean					m_isRcptTopLogoUseYn	= false;		// 영수증 로고 사용 여부
	/**
	 * Set from the POS config in loadOption; together with a positive m_nRsvOdrNum it adds a
	 * second, separately cut order-number slip.
	 */
	boolean					m_isRsvOdrNumPrint		= false;
	
	@Override
	public ArrayList<IAbstractPrintData> getPrintwork(final int paperSize) {

		// Must run first, because the top and bottom steps read the flags, margins and messages it
		// fills in.
		loadOption();
		// The list is reused by every call, so entries from an earlier receipt are dropped before
		// building a new one.
		printWorkList.clear();

		// Set before printing because every width helper and label choice below depends on the
		// paper size.
		m_paperSize = paperSize;
		printTextTop();
		printTextBody();
		printTextBottom();

		// ArrayList.clone copies the list but not its entries, so a later clear() on printWorkList
		// leaves the returned list intact.
		return (ArrayList<IAbstractPrintData>) printWorkList.clone();
	}
	
	@Override
	void loadOption() {
		// Reads the margins, print options, bottom message, store name and sale type from the
		// DStorePos and DStorePosCfg instances for this context.
		DStorePos posData = DStorePos.getInstance(m_context);
		DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
		
		m_topMargin		= posData.getRcptTopMgn();		// 상단여백
		m_bottomMargin	= posData.getRcptBtmMgn();		// 하단여백
		m_isRcptNumDsp	= posDataCfg.isRcptNumDsp();
		m_isRcptPntHisPrintYn = posData.isRcptPntHisPrintYn();
		m_isCstSignPrintYn = posData.isCstSignPrintYn();
		m_isRcptBcdPrintYn = posData.isRcptBcdPrintYn();
		m_strRcptBtmMsg = posData.getRcptBtmMsg1();
		m_isCshCnclRcptPrintYn = posData.isCshCnclRcptPrintYn();
		m_storeName		= posData.getRcptTopMsg4();		// 상호명
		m_strSaleTpCd = posData.getSaleTpCd();
		m_isRcptTopLogoUseYn = true; //등록된 영수증 로고가 있을경우 보여준다
		m_isRsvOdrNumPrint = posDataCfg.isRsvOdrNumPrint();
	}
	
	@Override
	void printTextTop() {
		// The logo is printed only when a logo URL is configured; the image is then looked up in
		// the image downloader's cache directory.
		String strLogoPath = DbConfig.AppInfo.getString(m_context, "SHOP_LOGO_URL");
		String logoPath = "";

		if (strLogoPath != null && !strLogoPath.trim().equals("")) {
			String strDirectory = ImageDownloader.getCacheDirectory(m_context.getApplicationContext()).getAbsolutePath();
			// Keeps the URL's last path segment with its leading slash, e.g. ".../img/logo.png"
			// becomes "<cache dir>/logo.png"; the URL is expected to contain a slash.
			logoPath = strDirectory + strLogoPath.substring(strLogoPath.lastIndexOf("/"));
			printWorkList.add(new IImageMsdmPrintData(logoPath,	1, 196, 98));
		}
		
		
		String strHeader = "";
		// The header starts with the configured top margin so the store name sits below it.
		strHeader = strHeader + addTopBottomMgn(m_topMargin);
		
		// Falls back to the receipt title string resource when no store name is configured.
		final String storeNm  = (UtilStr.isEmpty(m_storeName)) ? m_context.getString(R.string.str_receipt_title) : m_storeName;
		// Centred over half the maximum line length because it is printed in the bold font.
		strHeader = strHeader + getConvertStringPrintLineCenter(storeNm, getMaxLineLength() / 2) + "\n\n";
		printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));

		printWorkList.add(new INormalMsdmPrintData(printTopMsg(), 0, getPrintNormalFontSize()));

		String str = "";
		
		// Empty unless the receipt-number option is on.
		str = str + getRcptNumber();
		
		String strSaleDate = "";
		// With a table name the date and table share one label; otherwise the label spacing
		// differs by paper size, and for any other size only the date is printed.
		if(!UtilStr.isEmpty(m_strTableName)) {
			strSaleDate = "판매 일시/테이블 : " + m_strDate + "/" + m_strTableName;
		} else {
			if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH) {
				strSaleDate = "판매 일시 : ";
			} else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH) {
				strSaleDate = "판 매 일 시 : ";
			}
			strSaleDate += m_strDate;
		}
		
		// Fitted to the full line width before being added with the normal font.
		str = str + getConvertStringPrintLine(strSaleDate, getMaxLineLength());

		printWorkList.add(new INormalMsdmPrintData(str, 0, getPrintNormalFontSize()));
	}
	
	@Override
	void printTextBody() {}
	
	@Override
	void printTextBottom() {
		// Bottom order: optional message, optional barcode, bottom margin, then a cut, so the
		// margin always falls before the cut.
		getRcptBtmMsg();
		printBarcode(m_receiptNo);
		printWorkList.add(new INormalMsdmPrintData(addTopBottomMgn(m_bottomMargin), 0, getPrintNormalFontSize()));
		printWorkList.add(new ICutPaperMsdmPrintData(1));


		// A second slip follows the cut only when the option is on and an order number was set,
		// e.g. 37 prints a bold "37" between the title and description.
		if(m_isRsvOdrNumPrint && m_nRsvOdrNum > 0) {
			final String strOdrNumTitle = "["+m_context.getString(R.string.str_receipt_order_number_title)+"]";
			// The blank lines before and after the number set it apart from the title and
			// description.
			final String strOdrNum = "\n\n"+m_nRsvOdrNum+"\n\n";
			final String strOdrNumDesc = m_context.getString(R.string.str_receipt_order_number_description)+"\n\n";

			printWorkList.add( new INormalMsdmPrintData(strOdrNumTitle, 1, getPrintNormalFontSize()) );
			printWorkList.add( new INormalMsdmPrintData(strOdrNum, 1, getPrintBoldFontSize()) );
			printWorkList.add( new INormalMsdmPrintData(strOdrNumDesc, 1, getPrintNormalFontSize()) );
			
			// Each slip gets its own bottom margin and cut, so the order-number slip is torn off
			// separately.
			printWorkList.add( new INormalMsdmPrintData(addTopBottomMgn(m_bottomMargin), 1, getPrintNormalFontSize()) );
			printWorkList.add( new ICutPaperMsdmPrintData(1) );
		}
	}
	
	String getCategoryMenuText() {
		// Returns the menu column header framed by divider lines; for any paper size other than
		// two or three inches it returns an empty string.
		String strMenuSeperator = "";
		if ( m_paperSize == PrntCode.PRINT_SIZE_2_INCH ) {
			strMenuSeperator += getSingleDivideLine();
			// Column spacing matches the two-inch line width; the three-inch header below uses
			// wider gaps.
			strMenuSeperator += "메뉴명      단가 수량       금액\n";
			strMenuSeperator += getSingleDivideLine();
		} else if ( m_paperSize == PrntCode.PRINT_SIZE_3_INCH ) {
			strMenuSeperator += getSingleDivideLine();
			strMenuSeperator += "메뉴명              단가 수량         금액\n";
			strMenuSeperator += getSingleDivideLine();
		}
		
		return strMenuSeperator;
	}


    /**
     * 서명이미지 출력
     */
    void printSignImage() {
        // Prints the customer signature from a fixed file in external storage, sized per paper
        // width.
        Trace.Debug("++ AbstractReceiptPrintwork.printStoreImage()");

        String filePath = Environment.getExternalStorageDirectory().getPath() + "/sign_img.png";

        File file = new File(filePath);
        // Returns without output when no signature file exists or the list is null.
        if(!file.exists() || printWorkList == null) {
            return;
        }

        if ( m_paperSize == PrntCode.PRINT_SIZE_2_INCH ) {
	        printWorkList.add(new INormalMsdmPrintData("서    명\n", 0, getPrintNormalFontSize()));
	        // Two-inch paper gets a 250×100 image and an extra blank line; three-inch paper gets
	        // 350×150 with no blank line.
	        printWorkList.add(new IImageMsdmPrintData(filePath, 1, 250, 100));
	        printWorkList.add(new INormalMsdmPrintData("\n", 0, getPrintNormalFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, getPrintNormalFontSize()));	        
		} else if( m_paperSize == PrntCode.PRINT_SIZE_3_INCH ) {
	        printWorkList.add(new INormalMsdmPrintData("서    명\n", 0, getPrintNormalFontSize()));
	        printWorkList.add(new IImageMsdmPrintData(filePath, 1, 350, 150));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, getPrintNormalFontSize()));	        
		}
    }

    <T> ArrayList<T> packToArray(T object) {
    	// Wraps one value, even null, in a new one-element list so single-payment data can go
    	// through the list-based methods; a wrapped null makes printIntegratedPaymentType treat
    	// that type as having no data.
    	final ArrayList<T> list = new ArrayList<T>();
    	list.add(object);
    	return list;
    }
    
    boolean isPrintSignImage(ArrayList<CardInfoData> cardData) {
    	// True when any card entry has a nonzero amount and asks for a signature; a null list or
    	// one holding only zero-amount or null entries gives false.
    	boolean isSignPrint = false;
    	if( cardData != null) {
    		for( int i = 0; i < cardData.size(); i++) {
    			final CardInfoData cardInfoData = cardData.get(i);
    			if( cardInfoData != null && cardInfoData.getCardAmt() != 0 && cardInfoData.isSignPrint()) {
    				isSignPrint = true;
    			}
    		}
    	}
    	
    	return isSignPrint;
    }
    
	void printBarcode(String barcode) {
		Trace.Debug("++ BaseReceiptPrintwork.printBarcode()");

		// Nothing is printed when there is no barcode value or the barcode option is off.
		if (UtilStr.isEmpty(barcode) || !m_isRcptBcdPrintYn) {
			return;
		}
		
		// Blank lines above and below keep the barcode apart from the text around it.
		printWorkList.add(new INormalMsdmPrintData("\n\n", 1, getPrintNormalFontSize()));
		printWorkList.add(new IBarcodeMsdmPrintData(barcode));
		printWorkList.add(new INormalMsdmPrintData("\n", 1, getPrintNormalFontSize()));
	}
	
	boolean isCatModeSale(ArrayList<DOdr> alOrder) {
		// True as soon as any order's product type is "A"; each order and its product are expected
		// to be non-null.
		for(DOdr odr : alOrder) {
			if("A".equals(odr.getPdt().getPdtTp())) {
				return true;
			}
		}
		return false;
	}
	
	String getReceiptOrderList(ArrayList<DOdr> alOrder, boolean isCancelReceipt) {
		
		// Builds one text block with a line per order, followed by its discount, set and option
		// lines.
		final StringBuffer sb = new StringBuffer();
		String strProductName = "";

		if( alOrder != null ) {
			final int nOrderSize = alOrder.size();

			for( int i=0; i<nOrderSize; i++ ) {
				
				// Null orders and orders with a count of zero print nothing.
				if( alOrder.get(i) == null || alOrder.get(i).getPdtCnt() == 0 ) {
					continue;
				}
				
				final DOdr order = alOrder.get(i);
				final DPdt product = alOrder.get(i).getPdt();
				
				if( product != null ) {
					strProductName = product.getPdtRcptNm();
				}
				
				// A nonzero weight is added to the name, e.g. "Beef(300g)".
				if( order.getPdtWt() != 0 ) {
					strProductName += "(" + order.getPdtWt() + "g)";					
				}
				
				int nProductCount = order.getPdtCnt();
				// Line amount is unit price times count, e.g. 4,500 × 2 = 9,000.
				long nProductAmount = order.getPdtAmt() * order.getPdtCnt();
				final long nProductPrice = order.getPdtAmt();
				String strAmount = UtilStr.getDecimalFormat(nProductAmount);
				final String strPrice = UtilStr.getDecimalFormat(nProductPrice);

				// On a cancel receipt a positive count and amount are negated, e.g. 2 and 9,000
				// print as -2 and -9,000; the unit price stays positive.
				if( isCancelReceipt ) { // 취소일 때는 -붙임
					if( nProductCount > 0 ) {
						nProductCount *= (-1);					
					}
					if( nProductAmount > 0 ) {
						strAmount = UtilStr.getDecimalFormat( nProductAmount * (-1) );					
					}
				}
				
				// Packaged-and-service orders get "(포/S)", packaged-only orders get "(포)",
				// service-only orders get "(S)"; plain orders get no prefix.
				if(order.isPkgYn()) {				// 포장 여부 체크
					if(order.isSvcYn()) { 			// 포장, 서비스 여부 체크
						strProductName = "(포/S)" + strProductName;
						// Service orders print only name, count and "0", then their set and option
						// lines with amounts forced to "0"; the continue skips the tax mark and
						// discount line.
						sb.append(getConvertStringPrintLine(strProductName, nProductCount+"", "0", false));
						
						// 세트 메뉴
						getSetMenuList(order, alOrder.get(i), sb, isCancelReceipt, true);
						
						// 옵션 메뉴
						getOptionMenuList(order, alOrder.get(i), sb, isCancelReceipt, true);
						continue;
					}else {
						strProductName = "(포)" + strProductName;
					}
				}else {
					if(order.isSvcYn()) { 	//  서비스 여부 체크
						strProductName = "(S)" + strProductName;
						sb.append(getConvertStringPrintLine(strProductName, nProductCount+"", "0", false));
						
						// 세트 메뉴
						getSetMenuList(order, alOrder.get(i), sb, isCancelReceipt, true);
						
						// 옵션 메뉴
						getOptionMenuList(order, alOrder.get(i), sb, isCancelReceipt, true);
						continue;
					}
				}
				
				// An order counts as tax-free when its VAT amount is zero or its product is marked
				// as not subject to VAT; such lines are prefixed with "*".
				boolean isNoSplyOdr = (order.getVatAmt() == 0);
				if(!isNoSplyOdr && order.getPdt() != null) {
					isNoSplyOdr = !(order.getPdt().isVatYn());
				}
				if(isNoSplyOdr) {		// 비과세 메뉴 출력시 '*' 붙여줌.
					sb.append(getConvertStringPrintLine("*" + strProductName, strPrice, nProductCount+"", strAmount));								
				}else {
					sb.append(getConvertStringPrintLine(strProductName, strPrice, nProductCount+"", strAmount));					
				}
				
				// 할인금액 유무에 따라 "-" 처리
				if( order.getDcAmt() != 0 ) {
					// The discount is shown as an absolute value whatever sign it is stored with.
					strAmount = UtilStr.getDecimalFormat( Math.abs(alOrder.get(i).getDcAmt()) );
					if( isCancelReceipt ) {
					    sb.append(getConvertStringPrintLine("    DC", "", strAmount, false));						
					} else {
						// On a normal receipt a nonzero discount prints with a minus, e.g. 1,000
						// becomes "-1,000"; on a cancel receipt it prints unsigned.
						if( !"0".equals(strAmount) ) strAmount = "-" + strAmount;
					    sb.append(getConvertStringPrintLine("    DC", "", strAmount, false));
					}					
				}

				// 세트 메뉴
				getSetMenuList(order, alOrder.get(i), sb, isCancelReceipt, false);

				// 옵션 메뉴
				getOptionMenuList(order, alOrder.get(i), sb, isCancelReceipt, false);
			}
		}
		String strResult = sb.toString();
		// Clearing the buffer does not affect strResult, which already holds its own copy.
		sb.delete(0, sb.length());
		
		return strResult;
	}

	/**
	 * 세트 메뉴 리스트 가져오기
	 */
	private void getSetMenuList(DOdr order, DOdr alOder, StringBuffer sb, boolean isCancelReceipt, boolean isService) {
		// Each set item prints as an arrow-prefixed name with count and an amount of count times
		// its additional amount, e.g. 2 × 500 = 1,000.
		String strArrow = " -> ";
		
		// Checks the list on one argument but reads its size on the other; every caller shown
		// passes the same order for both, so the two agree. An empty set list adds nothing.
		if(order.getOdrSetList() == null || alOder.getOdrSetList().size() <= 0) {
			return;
		}
		
		for(DOdr setMenu : alOder.getOdrSetList()) {
			if(setMenu.getPdt() == null) {
				continue;
			}
			
			int nProductCount = setMenu.getPdtCnt();
			long nProductAmount = setMenu.getAddtnAmt();
			String strAmount = UtilStr.getDecimalFormat(nProductCount * nProductAmount);
			
			// A free item, or any item under a service order, prints an amount of "0".
			if(setMenu.isSvcYn() || isService) {
				strAmount = "0";
			}
			
			// On a cancel receipt the count is negated and a nonzero amount gets a leading minus,
			// so "0" never prints as "-0".
			if(isCancelReceipt) {
				nProductCount *= (-1);
				
				if( !"0".equals(strAmount) ) {
					strAmount = "-" + strAmount;
				}
			}
			sb.append(getConvertStringPrintLine(strArrow + setMenu.getPdt().getPdtRcptNm(), nProductCount+"", strAmount, false));
		}
	}
	
	/**
	 * 옵션 메뉴 리스트 가져오기
	 */
	private void getOptionMenuList(DOdr order, DOdr alOder, StringBuffer sb, boolean isCancelReceipt, boolean isService) {
		// Each option prints name, unit price, count and its stored sale amount, so the amount is
		// not recomputed from price and count.
		String strArrow = " -> ";
		
		// As with set items, an empty option list adds nothing.
		if(order.getOdrOptList() == null || alOder.getOdrOptList().size() <= 0) {
			return;
		}
		
		for(DOdr option : alOder.getOdrOptList()) {
			if(option.getPdt() == null) {
				continue;
			}
			
			final long nProductPrice = option.getPdtAmt();
			int nProductCount = option.getPdtCnt();
			long nProductAmount = option.getSaleAmt();
			final String strPrice = UtilStr.getDecimalFormat(nProductPrice);
			String strAmount = UtilStr.getDecimalFormat(nProductAmount);
			
			if(option.getVatAmt() == 0) {
				strArrow = " -> ";
			}
			// A free option, or any option under a service order, prints an amount of "0".
			if(option.isSvcYn() || isService) {
				strAmount = "0";
			}
			// Cancel handling mirrors the set items: negated count and a minus only on nonzero
			// amounts.
			if(isCancelReceipt) { // 취소일 때는 -붙임
				nProductCount *= (-1);
				
				if( !"0".equals(strAmount) ) {
					strAmount = "-" + strAmount;
				}
			}
			sb.append(getConvertStringPrintLine(strArrow + option.getPdt().getPdtRcptNm(), strPrice, String.valueOf(nProductCount), strAmount));
		}
	}	
	
	
	String getPaymentAmt(long totalPrice,long dcPrice,long tipPrice) {
		// Returns two lines, subtotal and discount, each with its label in the head field width
		// and the formatted amount in the tail field width.
		final StringBuffer sb = new StringBuffer();
		
		sb.append(getAlignedPrintString("소    계 : ", getMaxHeadFieldLength(), true));
		sb.append(getAlignedPrintString(String.valueOf(UtilStr.getDecimalFormat(totalPrice)), getMaxTailFieldLength(), false));
		sb.append("\n");
		sb.append(getAlignedPrintString("할    인 : ", getMaxHeadFieldLength(), true));
		sb.append(getAlignedPrintString(String.valueOf(UtilStr.getDecimalFormat(dcPrice)), getMaxTailFieldLength(), false));
		sb.append("\n");
		String strPayAmout = sb.toString();
		sb.delete(0, sb.length());
		return strPayAmout;
	}
	
	void setGroupCalulateReceiptData(ArrayList<DOdr> alOrderList, ArrayList<DOdr> gOrderList ) {
		// 합계 영수증..
		m_sumTaxPrice = 0; // 과세 금액
		// All totals are reset first, so calling this again does not add to an earlier result.
		m_vatPrice = 0; // 부가세 금액
		m_sumPrice = 0;	// 합계금액
		m_sumDcPrice = 0; // 합계할인금액
		m_sumTipPrice = 0;
		m_sumNoTaxPrice = 0; // 면세 금액
		
		if( alOrderList != null ) {
			for( DOdr order : alOrderList ) {
				// A service order is skipped with everything under it, including its history
				// entries and options.
				if(order.isSvcYn()) continue; // 서비스
				// Sale and discount totals come only from top-level orders; history entries and
				// options add only VAT, supply amounts and tips. E.g. sale 11,000 with VAT 1,000
				// and supply 10,000 adds 11,000 to the sum, 1,000 to VAT and 10,000 to taxable
				// supply.
				m_sumPrice += order.getSaleAmt();
				if( order.getDcAmt() != 0 ) {
					m_sumDcPrice += Math.abs( order.getDcAmt() );
				}
				// A nonzero VAT amount puts the supply amount in the taxable total; a zero one
				// puts it in the tax-free total.
				if( order.getVatAmt() != 0 ) {
					m_vatPrice += order.getVatAmt();
					m_sumTaxPrice += order.getSplyAmt();
				} else {
					m_sumNoTaxPrice += order.getSplyAmt();
				}

				m_sumTipPrice += order.getTipAmt();
				
				// 주문 내역까지 집계
				for(DOdr hisOdr : order.getOdrHisList()) {
					if(hisOdr.isSvcYn()) continue; // 서비스
					if( hisOdr.getVatAmt() != 0 ) {
						m_vatPrice += hisOdr.getVatAmt();
						m_sumTaxPrice += hisOdr.getSplyAmt();
					}else{
						m_sumNoTaxPrice += hisOdr.getSplyAmt();
					}
					
					m_sumTipPrice += hisOdr.getTipAmt();
				}
				
				// 옵션건에 따라 팁, 부가세 수정
				for(DOdr option : order.getOdrOptList()) {
					if( option.getVatAmt() != 0 ) {
						m_vatPrice += option.getVatAmt();
						m_sumTaxPrice += option.getSplyAmt();
					}else{
						m_sumNoTaxPrice += option.getSplyAmt();
					}
					if( option.getTipAmt() != 0 ) {
						m_sumTipPrice += option.getTipAmt();
					}
					
					for(DOdr hisOptn : option.getOdrHisList()) {
						if( hisOptn.getVatAmt() != 0 ) {
							m_vatPrice += hisOptn.getVatAmt();
							m_sumTaxPrice += hisOptn.getSplyAmt();
						}else{
							m_sumNoTaxPrice += hisOptn.getSplyAmt();
						}
						if( hisOptn.getTipAmt() != 0 ) {
							m_sumTipPrice += hisOptn.getTipAmt();
						}
					}
				}
			}
		}
		// The second list is added into the same totals under the same rules, so the results cover
		// both lists together.
		if( gOrderList != null ) {
			for( DOdr order : gOrderList ) {
				if(order.isSvcYn()) continue; // 서비스
				
				m_sumPrice += order.getSaleAmt();
				if( order.getDcAmt() != 0 ) {
					m_sumDcPrice += Math.abs( order.getDcAmt() );
				}
				if( order.getVatAmt() != 0 ) {
					m_vatPrice += order.getVatAmt();
					m_sumTaxPrice += order.getSplyAmt();
				} else {
					m_sumNoTaxPrice += order.getSplyAmt();
				}

				m_sumTipPrice += order.getTipAmt();
				
				// 주문 내역까지 집계
				for(DOdr hisOdr : order.getOdrHisList()) {
					if(hisOdr.isSvcYn()) continue; // 서비스
					
					if( hisOdr.getVatAmt() != 0 ) {
						m_vatPrice += hisOdr.getVatAmt();
						m_sumTaxPrice += hisOdr.getSplyAmt();
					}else{
						m_sumNoTaxPrice += hisOdr.getSplyAmt();
					}
					
					m_sumTipPrice += hisOdr.getTipAmt();
				}
				
				// 옵션건에 따라 팁, 부가세 수정
				for(DOdr option : order.getOdrOptList()) {
					if( option.getVatAmt() != 0 ) {
						m_vatPrice += option.getVatAmt();
						m_sumTaxPrice += option.getSplyAmt();
					}else{
						m_sumNoTaxPrice += option.getSplyAmt();
					}
					if( option.getTipAmt() != 0 ) {
						m_sumTipPrice += option.getTipAmt();
					}
					
					for(DOdr hisOptn : option.getOdrHisList()) {
						if( hisOptn.getVatAmt() != 0 ) {
							m_vatPrice += hisOptn.getVatAmt();
							m_sumTaxPrice += hisOptn.getSplyAmt();
						}else{
							m_sumNoTaxPrice += hisOptn.getSplyAmt();
						}
						if( hisOptn.getTipAmt() != 0 ) {
							m_sumTipPrice += hisOptn.getTipAmt();
						}
					}
				}
			}
		}
	}

	boolean isCashPayment(CardInfoData cardData, CashPaymentInfoData cashData, CreditInfoData creditData, OCBInfoData obcInfoData){
		// Checks card, cash, credit and OCB in that order and stops at the first one with a
		// nonzero amount; it is true only when cash is that first one. E.g. card 0 and cash 5,000
		// gives true, card 3,000 and cash 5,000 gives false.
		boolean isCashPayment = false;
		
		if(cardData != null && cardData.getCardAmt() != 0) {
			isCashPayment = false;
		} else if(cashData != null && cashData.getCashAmt() != 0) {
			isCashPayment = true;
		} else if(creditData != null && creditData.getCreditAmt() != 0) {
			isCashPayment = false;
		} else if(obcInfoData != null && (obcInfoData.getPaymentPoint() != 0 || obcInfoData.getSavePoint() != 0)) {
			isCashPayment = false;
		}
		
		return isCashPayment;
	}
	
	long printPaymentType(CardInfoData cardData, CashPaymentInfoData cashData, CreditInfoData creditData, OCBInfoData obcInfoData, StorePointInfoData storeInfo, boolean isCancel){
		// Prints a single bold line for the first payment type with a nonzero amount, in the order
		// card, cash, credit, OCB used points, store used points, and returns that amount, or 0
		// when none applies.
		String paymentType = "";
		long paymentPrice = 0;
		
		if(cardData != null && cardData.getCardAmt() != 0) {
			paymentType += "카 드";
			paymentPrice = cardData.getCardAmt();
		} else if(cashData != null && cashData.getCashAmt() != 0) {
			paymentType += "현 금";
			paymentPrice = cashData.getCashAmt();
		} else if(creditData != null && creditData.getCreditAmt() != 0) {
			paymentType += "외 상";
			paymentPrice = creditData.getCreditAmt();
		} else if(obcInfoData != null && obcInfoData.getPaymentPoint() != 0) {
			paymentType += "OK캐쉬백";
			
			if(obcInfoData.getPaymentPoint() != 0) {
				paymentPrice = obcInfoData.getPaymentPoint();
			}
		} else if(storeInfo != null && storeInfo.getUsePoint() != 0) {
			paymentType += "매장포인트";
			paymentPrice = storeInfo.getUsePoint();
		}
		
		if( paymentPrice != 0 ) {
			printWorkList.add(new INormalMsdmPrintData(printString2X( paymentType, paymentPrice ),	0, getPrintBoldFontSize()));
		}
		
		return paymentPrice;
	}
	
	void printIntegratedPaymentType(ArrayList<CardInfoData> cardDataList, ArrayList<CashPaymentInfoData> cashDataList, ArrayList<CreditInfoData> creditDataList, ArrayList<OCBInfoData> obcInfoDataList, ArrayList<StorePointInfoData> storeInfoList, boolean isIntegrated) {
		// Sums each non-null payment list and prints a bold line per type with a nonzero total, in
		// the order card, cash, credit, OCB, store points.
		long paymentPrice = 0;
		long receivedAmt = 0;
		long cashPaymentPrice = 0;
		
		if( cardDataList != null ) {
			long totalPrice = 0;
			String type = "카 드";
			boolean noData = false;
			for( int i = 0; i < cardDataList.size(); i++ ) {
				CardInfoData cardData = cardDataList.get(i);
				if( cardData != null ) {
					totalPrice += cardData.getCardAmt();
				} else {
					if( i == 0 ) {
						noData = true;
					}
				}
			}
			paymentPrice += totalPrice;
			
			if( totalPrice != 0 ) {
				printWorkList.add(new INormalMsdmPrintData(printString2X( type, totalPrice ),	0, getPrintBoldFontSize()));
			}
			// In single-payment mode the first non-null list whose first entry is non-null prints
			// the balance for that type alone and returns, so later types are not printed. An
			// empty list also returns here with a zero total.
			if(noData == false && !isIntegrated ) {
				printBalance(totalPrice,0);
				return;
			}
		}
		
		if( cashDataList != null ) {
			long totalPrice = 0;
			String type = "현 금";
			boolean noData = false;
			for( int i = 0; i < cashDataList.size(); i++ ) {
				CashPaymentInfoData cashData = cashDataList.get(i);
				if( cashData != null ) {
					totalPrice += cashData.getCashAmt();
					receivedAmt += cashData.getReceivedAmt();
					cashPaymentPrice += cashData.getCashAmt();
 				} else {
 					if( i == 0 ) {
 						noData = true;
 					}
				}
			}
			paymentPrice += totalPrice;
			
			if( totalPrice != 0 ) {
				printWorkList.add(new INormalMsdmPrintData(printString2X( type, totalPrice ),	0, getPrintBoldFontSize()));
			}
			if(noData == false && !isIntegrated ) {
				// Cash passes its received amount, so the two-argument printBalance can print
				// given and change lines with the whole cash total as the cash paid.
				printBalance(totalPrice, receivedAmt);
				return;
			}
		}
		
		if( creditDataList != null ) {
			long totalPrice = 0;
			String type = "외 상";
			boolean noData = false;
			for( int i = 0; i < creditDataList.size(); i++ ) {
				CreditInfoData creditData = creditDataList.get(i);
				if( creditData != null ) {
					totalPrice += creditData.getCreditAmt();
				} else {
					if( i == 0 ) {
						noData = true;
					}
				}
			}
			paymentPrice += totalPrice;

			if( totalPrice != 0 ) {
				printWorkList.add(new INormalMsdmPrintData(printString2X( type, totalPrice ),	0, getPrintBoldFontSize()));
			}
			if(noData == false && !isIntegrated ) {
				printBalance(totalPrice, 0);
				return;
			}
		}
		
		if( obcInfoDataList != null ) {
			long totalPrice = 0;
			String type = "OK캐쉬백";
			boolean noData = false;
			for( int i = 0; i < obcInfoDataList.size(); i++ ) {
				OCBInfoData ocbData = obcInfoDataList.get(i);
				if( ocbData != null ) {
					totalPrice += ocbData.getPaymentPoint();
				} else {
					if( i == 0 ) {
						noData = true;
					}
				}
			}
			paymentPrice += totalPrice;
			if( totalPrice != 0 ) {
				printWorkList.add(new INormalMsdmPrintData(printString2X( type, totalPrice ),	0, getPrintBoldFontSize()));
			}
			if(noData == false && !isIntegrated ) {
				printBalance(totalPrice, 0);
				return;
			}
		}
		
		if( storeInfoList != null ) {
			long totalPrice = 0;
			String type = "매장포인트";
			boolean noData = false;
			for( int i = 0; i < storeInfoList.size(); i++ ) {
				StorePointInfoData storeData = storeInfoList.get(i);
				if( storeData != null ) {
					totalPrice += storeData.getUsePoint();
				} else {
					if( i == 0 ) {
						noData = true;
					}
				}
			}
			paymentPrice += totalPrice;
			if( totalPrice != 0 ) {
				printWorkList.add(new INormalMsdmPrintData(printString2X( type, totalPrice ),	0, getPrintBoldFontSize()));
			}
			if(noData == false && !isIntegrated ) {
				printBalance(totalPrice, 0);
				return;
			}
		}
		
		// Reached in integrated mode, or when no list qualified above. E.g. card 5,000 plus cash
		// 3,000 with 10,000 received gives a total of 8,000 and change of 7,000 against the 3,000
		// cash.
		printBalance(paymentPrice, receivedAmt, cashPaymentPrice);
	}
	
	String receiptBottomPriceText(long nTaxSumPrice,long nVatPrice,long tipPrice,long defaultPrice) {
		// Taxable supply and VAT lines are always printed; the tip and tax-free lines only when
		// nonzero; a divider ends the block.
		final StringBuffer sb = new StringBuffer();
		
		sb.append(getAlignedPrintString("과세 공급가 : ", getMaxHeadFieldLength(), true));
		sb.append(getAlignedPrintString(String.valueOf(UtilStr.getDecimalFormat(nTaxSumPrice)), getMaxTailFieldLength(), false));
		sb.append("\n");
		sb.append(getAlignedPrintString("부가세 액 : ", getMaxHeadFieldLength(), true));
		sb.append(getAlignedPrintString(String.valueOf(UtilStr.getDecimalFormat(nVatPrice)), getMaxTailFieldLength(), false));
		sb.append("\n");
		if(tipPrice != 0) {
			sb.append(getAlignedPrintString("봉 사 료 : ", getMaxHeadFieldLength(), true));
			sb.append(getAlignedPrintString("" + UtilStr.getDecimalFormat(tipPrice), getMaxTailFieldLength(), false));
			sb.append("\n");
		}
		if(defaultPrice != 0) {
			sb.append(getAlignedPrintString("면세 공급가 : ", getMaxHeadFieldLength(), true));
			sb.append(getAlignedPrintString("" + UtilStr.getDecimalFormat(defaultPrice), getMaxTailFieldLength(), false));
			sb.append("\n");
		}
		sb.append(getSingleDivideLine());
		
		String resultBottomText = sb.toString();
		sb.delete(0, sb.length());
		
		return resultBottomText;
	}
	
	String getStorePointDetailInfo(ArrayList<StorePointInfoData> storeInfoList, boolean isIntegrated) {
		// Returns an empty string unless the point-history option is on and a list is given;
		// entries with neither saved nor used points are left out.
		String resultStorePointInfoStr = "";
		
		if(m_isRcptPntHisPrintYn && storeInfoList != null) {
			for(int i = 0; i < storeInfoList.size(); i++ ) {
				final StorePointInfoData storeData = storeInfoList.get(i);
				if(storeData != null && (storeData.getSavePoint() != 0 || storeData.getUsePoint() != 0)) {
					resultStorePointInfoStr += "[매장포인트 정보]\n";
					resultStorePointInfoStr += "고  객  명 : " + storeData.getReceiptCustomerName() + "\n";
					resultStorePointInfoStr += "고객  번호 : " + storeData.getCustomerNo() + "\n";
					// The approval number is left out in integrated mode, where one block may
					// stand for several approvals.
					if(!isIntegrated) {
						resultStorePointInfoStr += "승인  번호 : " + storeData.getConfirmNo() + "\n";
					}
					resultStorePointInfoStr += "적립포인트 : " + UtilStr.getDecimalFormat(storeData.getSavePoint()) + "\n";
					resultStorePointInfoStr += "사용포인트 : " + UtilStr.getDecimalFormat(storeData.getUsePoint()) + "\n";
					resultStorePointInfoStr += "가용포인트 : " + UtilStr.getDecimalFormat(storeData.getUsablePoint()) + "\n";
					resultStorePointInfoStr += getSingleDivideLine();
				}
			}
			
		}
		
		return resultStorePointInfoStr;
	}

	String getCouponDetailInfo(CouponInfoData couponInfo) {
		// Returns an empty string when there is no coupon or no coupon number.
		String resultCouponInfoStr = "";
		
		if(couponInfo != null && couponInfo.getM_couponNo() != null) {
			resultCouponInfoStr += "[쿠폰 정보]\n";		
			resultCouponInfoStr += "쿠폰  번호 : " + couponInfo.getM_couponNo() + "\n";		
			resultCouponInfoStr += "쿠  폰  명 : " + couponInfo.getM_couponName() + "\n";		
			resultCouponInfoStr += getSingleDivideLine();
		}
		
		return resultCouponInfoStr;
	}
	
	String getOCBInfoStr(ArrayList<OCBInfoData> ocbInfoDataList, boolean isIntegrated) {
		// Follows the same rules as the store point block: the option must be on, entries need
		// used or saved points, and no approval number in integrated mode.
		String resultOcbInfoStr = "";
		
		if(m_isRcptPntHisPrintYn && ocbInfoDataList != null) {
			for(int i = 0; i < ocbInfoDataList.size(); i++ ) {
				final OCBInfoData ocbData = ocbInfoDataList.get(i);
				if(ocbData != null && (ocbData.getPaymentPoint() != 0 || ocbData.getSavePoint() != 0)) {
					resultOcbInfoStr += "[OK캐쉬백 정보]\n";
					resultOcbInfoStr += "카드  번호 : " + ocbData.getOcbCardNo() + "\n";
					if(!isIntegrated) {
						resultOcbInfoStr += "승인  번호 : " + ocbData.getConfirmNo() + "\n";
					}
					resultOcbInfoStr += "적립포인트 : " + UtilStr.getDecimalFormat(ocbData.getSavePoint()) + "\n";
					resultOcbInfoStr += "사용포인트 : " + UtilStr.getDecimalFormat(ocbData.getPaymentPoint()) + "\n";
					resultOcbInfoStr += "가용포인트 : " + UtilStr.getDecimalFormat(ocbData.getUsablePoint()) + "\n";
					resultOcbInfoStr += getSingleDivideLine();
				}
			}
		}
		
		return resultOcbInfoStr;
	}
	
	void printPaymentDetailInfo(ArrayList<CashPaymentInfoData> cashDataList, ArrayList<CardInfoData> cardDataList, ArrayList<CreditInfoData> creditDataList) {
		// Gathers card, cash receipt and credit details into one text entry, added only when
		// something was gathered.
		String strResult = "";

		if( cardDataList != null ) {
			for( int i = 0; i < cardDataList.size(); i++ ) {
				final CardInfoData cardData = cardDataList.get(i);
				// A card block needs a nonzero amount and a non-empty card number.
				if( cardData != null && cardData.getCardAmt() != 0 && !"".equals(cardData.getCardNo()) ) {
					strResult += "[카드]\n";
					strResult += "카드 번호 : " + cardData.getCardNo() + "\n";
					strResult += "매  입  사 : " + cardData.getVanName() + "\n";
					// An installment term of 0 or 1 prints as a lump sum; e.g. 3 prints "3개월".
					if(cardData.getPaymentTerm() <= 1L) {
						strResult += "할부 개월 : 일시불 \n";
					} else {
						strResult += "할부 개월 : " + cardData.getPaymentTerm() + "개월 \n";
					}
					strResult += "승인 번호 : " + cardData.getConfirmNo() + "\n";
					strResult += "가맹점번호 : " + cardData.getAffiliateStoreNo() + "\n";
					strResult += getSingleDivideLine();
				}
			}
		}
		
		if( cashDataList != null ) {
			for( int i = 0; i < cashDataList.size(); i++ ) {
				final CashPaymentInfoData cashData = cashDataList.get(i);
				// Only tax-saving cash payments with an identity number get a block; types 0, 1
				// and 2 pick their own heading resource, and any other type uses the type-0
				// heading.
				if( cashData != null && cashData.isTaxSave() && !"".equals(cashData.getAuthNo()) ) {
					if( cashData.getTaxSaveType() == 0) {
						strResult += m_context.getString(R.string.cash_taxsave);
					} else if( cashData.getTaxSaveType() == 2) {
						strResult += m_context.getString(R.string.cash_taxsave_self);
					} else if( cashData.getTaxSaveType() == 1) {
						strResult += m_context.getString(R.string.cash_taxsave_licensee);
					} else {
						strResult += m_context.getString(R.string.cash_taxsave);
					}
					strResult += "신분확인번호 : " + cashData.getAuthNo() + "\n";
					strResult += "승인 번호 : " + cashData.getConfirmNo() + "\n";
					strResult += m_context.getString(R.string.taxsave_advice);
					strResult += getSingleDivideLine();
				}
			}
		}

		if( creditDataList != null ) {
			// Credit blocks are collected separately and added only when the credit amounts sum to
			// nonzero.
			String tempStr = "";
			long totalAmt = 0;
			for( int i = 0; i < creditDataList.size(); i++ ) {
				final CreditInfoData creditData = creditDataList.get(i);
				if( creditData != null && creditData.getCreditAmt() != 0 ) {
					totalAmt += creditData.getCreditAmt();
					tempStr += "[외상고객 정보]\n";
					tempStr += "고  객  명 : " + creditData.getCustName() + "\n";
					// The customer number is the card number, or the auth number when the card
					// number is empty.
					if(!"".equals(creditData.getCardNo())) {
						tempStr += "고객  번호 : " + creditData.getCardNo() + "\n";
					} else {
						tempStr += "고객  번호 : " + creditData.getAuthNo() + "\n";
					}
					tempStr += getSingleDivideLine();
				}
			}
			if( totalAmt != 0 ) {
				strResult += tempStr;
			}
		}
		
		if( !UtilStr.isEmpty(strResult) ) {
			printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
		}
	}
	
	String printString2X( String str, long price ) {
		// Lays out a label and an amount for a bold line using fixed widths: 16, 8 and 8 columns
		// on two-inch paper, 21, 11 and 10 on three-inch; any other size leaves all three at zero.
		int maxLength = 0;
		int maxIntLength = 0;
		int maxStringLength = 0;
		
		if ( m_paperSize == PrntCode.PRINT_SIZE_2_INCH ) {
			maxLength = 16;
			maxIntLength = 8;
			maxStringLength = 8;
		} else if ( m_paperSize == PrntCode.PRINT_SIZE_3_INCH ) {
			maxLength = 21;
			maxIntLength = 11;
			maxStringLength = 10;
		}
		
		final StringBuffer sb = new StringBuffer();
		int strLength = 0;
		
		sb.append(getAlignedPrintString(str, maxStringLength, true));
		try {
			// Width is counted in MS949 bytes; if encoding fails the length stays 0 and the amount
			// is kept on the label's line.
			strLength = UtilStr.getDecimalFormat(price).getBytes("MS949").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// An amount wider than its field moves to its own full-width line, e.g. on two-inch paper
		// "1,234,567" is 9 bytes and wraps, while "123,456" is 7 and stays.
		if( strLength > maxIntLength ) {
			sb.append("\n");
			sb.append(getAlignedPrintString(String.valueOf(UtilStr.getDecimalFormat(price)), maxLength, false));
			sb.append("\n");
		} else {
			sb.append(getAlignedPrintString(String.valueOf(UtilStr.getDecimalFormat(price)), maxIntLength, false));
			sb.append("\n");
		}
		
		String strPrint2X = sb.toString();
		sb.delete(0, sb.length());
		return strPrint2X;
	}
	
	void getRcptBtmMsg() {
		// The bottom message is fitted to the line width and printed only when configured.
		if( !UtilStr.isEmpty(m_strRcptBtmMsg) ) {
			String msg = getConvertStringPrintLine(m_strRcptBtmMsg, getMaxLineLength()) + "\n";
			
			printWorkList.add(new INormalMsdmPrintData(msg, 0, getPrintNormalFontSize()));
		}
	}
	
	String getRcptNumber() {
		// Empty unless the receipt-number option is on; a missing number prints as "-".
		String rcptNo = "";
		if( m_isRcptNumDsp ) {
			rcptNo = "영수증 번호 : " + ( UtilStr.isEmpty(m_receiptNo) ? "-" : m_receiptNo ) + "\n";
		}
		
		return rcptNo;
	}
	
	private void printBalance(long paymentPrice, long receivedAmt) {
		// Treats the whole paid amount as cash paid when working out change.
		printBalance(paymentPrice, receivedAmt, paymentPrice);
	}

	private void printBalance(long paymentPrice, long receivedAmt, long cashPaymentPrice) {
		// The balance is the received price minus the paid amount, e.g. 10,000 − 8,000 = 2,000; it
		// can be negative, and a zero balance prints no line.
		long extraPrice = m_receivePrice - paymentPrice;

		String strBody = "";

		if( extraPrice != 0 ) {
			strBody += getAlignedPrintString("잔    액 : ", getMaxHeadFieldLength(), true);
			strBody += getAlignedPrintString("" + UtilStr.getDecimalFormat(extraPrice), getMaxTailFieldLength(), false) + "\n";
		}
		
		// The divider is printed only when something was paid.
		if( paymentPrice != 0 ) {
			strBody += getSingleDivideLine();
		}
		
		if ( !UtilStr.isEmpty(strBody) ) {
			printWorkList.add(new INormalMsdmPrintData(strBody, 0, getPrintNormalFontSize()));
		}
		// Given and change lines appear only when cash was handed over and it exceeds the cash payment.
		// For example, 10,000 given against 7,500 paid prints change of 2,500.
		if( receivedAmt > 0 && receivedAmt - cashPaymentPrice > 0 ) {
			printWorkList.add(new INormalMsdmPrintData(printString2X( "주신돈", receivedAmt ),	0, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(printString2X( "거스름돈", receivedAmt-cashPaymentPrice ),	0, getPrintBoldFontSize()));
			printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, getPrintNormalFontSize()));
		}
	}
}
