/*
 * Builds a sample receipt for a print test by filling the inherited printWorkList in three passes,
 * printTextTop, printTextBody and printTextBottom, each overriding a hook of BaseReceiptPrintwork.
 * Almost every printed value is a fixed sample. The real inputs are the shop logo URL from app
 * settings, the store name, display flags and margins held by the base class, and one POS setting
 * that switches the item list. Text items carry an alignment and font size, image items a path and
 * size, and a cut item ends the job, so the order of the add calls is the order on paper.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IImageMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.util.ImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * @description : 프린트 테스트  영수증 Printwork 클래스
 */
public class TestReceiptPrintwork extends BaseReceiptPrintwork{
	
	/**
	 * Only stores the context; the logo lookup, string resources and image decoding all read
	 * m_context, so it must not be null.
	 */
	public TestReceiptPrintwork(Context context) { 
        m_context = context;  
    }
    
	@Override
    void printTextTop() {
		
		String strLogoPath = DbConfig.AppInfo.getString(m_context, "SHOP_LOGO_URL");
		
		// The logo is added only when a non-blank URL is stored, and it is read from the image
		// downloader's cache directory rather than fetched here.
		if(strLogoPath != null && strLogoPath.trim().equals("") == false){	
			String strDirectory = ImageDownloader.getCacheDirectory(m_context.getApplicationContext()).getAbsolutePath();
            // Appends the last URL segment with its leading slash, e.g. a URL ending in
            // /img/logo.png gives <cache dir>/logo.png.
            String logoPath = strDirectory + strLogoPath.substring(strLogoPath.lastIndexOf("/"));

            final int MAX_BITMAP_HEIGHT = 98;
            final int MAX_BITMAP_WIDTH = 196;
			// Added with alignment 1 and capped at 196 wide by 98 high, before the title, so the
			// logo prints first.
			printWorkList.add(new IImageMsdmPrintData(logoPath, 1, MAX_BITMAP_WIDTH, MAX_BITMAP_HEIGHT));
		}
		
		String strHeader = "";	
    	strHeader += addTopBottomMgn(m_topMargin);
		// Falls back to the receipt title resource when no store name is set, and centres the name
		// within half the line length, the width passed for this bold line.
		strHeader += getConvertStringPrintLineCenter((UtilStr.isEmpty(m_storeName))?m_context.getString(R.string.str_receipt_title):m_storeName, getMaxLineLength()/2)+"\n\n"; 
    	printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));
    	      	
    	// 매장정보     	    	
    	printWorkList.add(new INormalMsdmPrintData(printTopMsg(), 0, getPrintNormalFontSize()));
    	
    	// 영수증번호
    	String strPrint = "";
    	// The receipt number line appears only when the base class flag for it is on; the sale
    	// date and table line always follows.
    	if(m_isRcptNumDsp){
    		strPrint += "영수증 번호 : 201302040212345\n";
    	}
    	strPrint += "판매 일시/테이블 : 2013-02-04 19:55:55/무궁화\n";
		printWorkList.add(new INormalMsdmPrintData(strPrint, 0, getPrintNormalFontSize()));
    }    

	@Override
    void printTextBody() { 
		// 메뉴
    	StringBuffer sb = new StringBuffer();
    	DStorePos posData = DStorePos.getInstance(m_context);

        // The item list, its divider and the payment amounts print only when this POS setting is
        // true; the divider below and the totals print either way.
        if (posData.isRcptPdtLstXcldYn() == true) {
            sb.append(getCategoryMenuText());

            final long PAIED_AMT = 62000;
            final long REWD_SAVE_AMT = -2000;
            final long TIP_AMT = 1500; // 팁금액

            sb.append(getConvertStringPrintLine("*설렁탕", "8000", "3", "24,000"));
            sb.append(getConvertStringPrintLine("   DC", " ", " ", "-2,000"));
            sb.append(getConvertStringPrintLine("된장찌개", "6000", "1", "6,000"));
        	sb.append(getConvertStringPrintLine("고등어구이", "7,000", "1", "7,000"));
        	sb.append(getConvertStringPrintLine("연인콤보셋트", "25,000", "1", "25,000"));
    	
        	// 구분자
        	sb.append(getSingleDivideLine());
        	// Sample inputs are 62,000 paid, -2,000 reward saving and 1,500 tip, which the base
        	// class formats.
        	sb.append(getPaymentAmt(PAIED_AMT, REWD_SAVE_AMT, TIP_AMT));
    	   	
		}

    	// 구분자
    	sb.append(getSingleDivideLine());
    	String strResult = sb.toString();
		// Clearing after toString leaves strResult intact, because it is a separate String.
		sb.delete(0, sb.length());
		printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
		
        // 합계
		final long PAIED_TOT_AMT = 61500; // 실결재금액
		printWorkList.add(new INormalMsdmPrintData(printString2X("합계", PAIED_TOT_AMT), 0, getPrintBoldFontSize())); 
		
		// 결재 금액
		final long PAY_VAT_AMT = 35909;
		final long PAY_DC_AMT = 3591;
		final long PAY_POINT_AMT = 0;
		final long PAY_CARD_AMT = 0;
		StringBuffer sb1 = new StringBuffer(); 
		sb1.append(getSingleDivideLine());    
		// Sample VAT 35,909, discount 3,591 and zero point and card amounts feed the base class
		// price summary.
		sb1.append(receiptBottomPriceText(PAY_VAT_AMT, PAY_DC_AMT, PAY_POINT_AMT, PAY_CARD_AMT));
		String strResult2 = sb1.toString();  	
		sb1.delete(0, sb1.length());		
		printWorkList.add(new INormalMsdmPrintData(strResult2, 0, getPrintNormalFontSize()));
		
		//신용카드
		final long CARD_PAY_AMT = 50000;// 실결재금액
		printWorkList.add(new INormalMsdmPrintData(printString2X("카드", CARD_PAY_AMT), 0,  getPrintBoldFontSize()));
    
		//잔액
		StringBuffer sb2 = new StringBuffer();		
		sb2.append(getAlignedPrintString("잔    액 : ", getMaxHeadFieldLength(),true));
 		sb2.append(getAlignedPrintString("11,500", getMaxTailFieldLength(), false)+"\n");
 		// 구분선
 		sb2.append(getSingleDivideLine());
 		String strResult3 = sb2.toString(); 
 		sb2.delete(0, sb2.length());
 		printWorkList.add(new INormalMsdmPrintData(strResult3, 0, getPrintNormalFontSize()));

		// 결재카드
		StringBuffer sb3 = new StringBuffer();
		sb3.append(getConvertStringPrintLine("[카드 정보]",getMaxLineLength()));    		
		sb3.append(getConvertStringPrintLine("카드 번호 : 1234********7890",getMaxLineLength())); 
		sb3.append(getConvertStringPrintLine("매입사 : 00카드",getMaxLineLength()));
		sb3.append(getConvertStringPrintLine("할부 개월 : 0개월",getMaxLineLength()));
		sb3.append(getConvertStringPrintLine("승인 번호 : 12345678",getMaxLineLength()));
		sb3.append(getConvertStringPrintLine("가맹점번호 : 123456789",getMaxLineLength()));
		
		// 구분자
		sb3.append(getSingleDivideLine());
		
		// Store point details and their divider print only when the point history flag is on.
		if(m_isRcptPntHisPrintYn){
			sb3.append(getConvertStringPrintLine("[매장포인트 정보]",getMaxLineLength()));
        	sb3.append(getConvertStringPrintLine("고객 이름 : 홍*동",getMaxLineLength())); 
        	sb3.append(getConvertStringPrintLine("고객 번호 : 1234567890123456",getMaxLineLength())); 
        	sb3.append(getConvertStringPrintLine("승인 번호 : 201302041234",getMaxLineLength())); 
        	sb3.append(getConvertStringPrintLine("적립포인트 : 260",getMaxLineLength())); 
        	sb3.append(getConvertStringPrintLine("사용포인트 : 2,600",getMaxLineLength())); 
        	sb3.append(getConvertStringPrintLine("가용포인트 : 13,763",getMaxLineLength())); 
		
			// 구분자
			sb3.append(getSingleDivideLine());
		}
		
        String strResult4 = sb3.toString(); 
        sb3.delete(0, sb3.length());       
        printWorkList.add(new INormalMsdmPrintData(strResult4, 0, getPrintNormalFontSize()));
        
        	// With the signature flag on, a label, the bundled sign drawable and a divider are
        	// added. The drawable is first written to a file because image items take a path, and
        	// it is sized 350 by 150.
        	if(m_isCstSignPrintYn){//서명
        		//서명 이미지 R.drawable.sign 
        		printWorkList.add(new INormalMsdmPrintData("서    명\n", 0, getPrintNormalFontSize())); 
        		printWorkList.add(new IImageMsdmPrintData(saveImageResource(R.drawable.sign), 1, 350, 150));
        		printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, getPrintNormalFontSize()));
        	}
        
        // 비과세 안내
        String strTaxFree = "* 표는 비과세 품목\n\n";
        printWorkList.add(new INormalMsdmPrintData(strTaxFree, 0, getPrintNormalFontSize()));
    }

    /**
     * Order matters: getRcptBtmMsg for the bottom message, a barcode of a fixed sample number, the
     * bottom margin, and then the paper cut, which must come last.
     */
    @Override
    void printTextBottom() {
    	// 안내 메세지
        getRcptBtmMsg();
        
        // 바코드
        printBarcode("201305230100068");
        
        // 하단 방향 공백
        printWorkList.add(new INormalMsdmPrintData(addTopBottomMgn(m_bottomMargin), 0, getPrintNormalFontSize()));
        
        // 커트
        printWorkList.add(new ICutPaperMsdmPrintData(1));
    }
    

    /**
     * @description : 이미지 저장하기
     * @param resourceid 리소스 아이디
     * @return 경로
     */
    private String saveImageResource(int resourceid){
    	
    	// Decodes the drawable, writes it as sampleSign.png in external storage, overwriting any
    	// earlier copy, and returns that path. PNG is lossless, so the quality argument of 0 has
    	// no effect. Any write error is swallowed, and the path is still returned.
    	Bitmap bbicon = BitmapFactory.decodeResource(m_context.getResources(), resourceid);
    	
    	String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    	
    	File file = new File(extStorageDirectory, "sampleSign.png");
    	
    	try {
			OutputStream outStream = new FileOutputStream(file);
			bbicon.compress(Bitmap.CompressFormat.PNG, 0, outStream);
			outStream.flush();
			outStream.close();
    	} catch (Exception e) {
    	}
    	
    	return file.getAbsolutePath();    	
        
    }

}
