/*
 * Prints a provisional receipt that holds only the cash amount received: an optional cached logo,
 * a title, the top message and sale time, and the received amount in bold between dividers. It
 * ends with the bottom message, a margin and a paper cut. No order or payment lists are used.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IImageMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.util.ImageDownloader;
import com.skt.myshop.commondevice.external.PrntCode;

/**
 * Description : 가영수증 출력입니다.
 */
public class SimpleReceiptPrintwork extends BaseReceiptPrintwork
{
    /**
     * 생성자
     * @param context
     * @param receiptNo 영수증번호
     * @param strDate 날짜시간
     * @param nReceivePrice 받은금액
     */
    public SimpleReceiptPrintwork(Context context, String receiptNo, String strDate, long nReceivePrice)
    {
        // Only the receipt number, date and received amount are stored.
        this.m_context = context;

        this.m_receiptNo = receiptNo;
        this.m_strDate = strDate;
        this.m_receivePrice = nReceivePrice;
    }

    @Override
    void printTextTop()
    {
        String strLogoPath = DbConfig.AppInfo.getString(m_context, "SHOP_LOGO_URL");

        //---------------------------------------------------------------------------------
        // 로고 이미지 출력하기
        if(strLogoPath != null && !strLogoPath.trim().equals(""))
        {
            String strDirectory = ImageDownloader.getCacheDirectory(m_context.getApplicationContext()).getAbsolutePath();
            // The local path is the cache directory plus the URL's last segment with its slash; a
            // URL without '/' makes substring(-1) throw.
            String logoPath = strDirectory + strLogoPath.substring(strLogoPath.lastIndexOf("/"));
            // The image item is queued first, so the logo prints above the title.
            printWorkList.add(new IImageMsdmPrintData(logoPath, 1, 196, 98));
        }

        //---------------------------------------------------------------------------------
        //상단공백
        String strHeader = "";
        strHeader += addTopBottomMgn(m_topMargin);    // 영수증 상단 여백
        //제목
        String sTitle = m_context.getString(R.string.str_receipt_customer);
        // A store name, when set, replaces the default customer-receipt title; here the title is
        // not centred or width-limited.
        if(UtilStr.isEmpty(m_storeName) == false)
            sTitle = m_storeName;

        strHeader +=  sTitle + "\n\n";
        // Margin and title share one item.
        printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));

        //---------------------------------------------------------------------------------
        // 상단 메시지
        printWorkList.add(new INormalMsdmPrintData(printTopMsg(), 0, getPrintNormalFontSize()));

        //---------------------------------------------------------------------------------
        String strSaleDate = "";
        // Other paper sizes leave the label empty, so only the date prints.
        if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH)
        {
            strSaleDate = "판매 일시 : ";
        }
        else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH)
        {
            strSaleDate = "판 매 일 시 : ";
        }

        String strPrintFist = strSaleDate + m_strDate + "\n";

        //---------------------------------------------------------------------------------
        printWorkList.add(new INormalMsdmPrintData(strPrintFist, 0, getPrintNormalFontSize()));
    }

    /**
     * Prints m_receivePrice, the amount received, labelled as cash, not a total computed from
     * orders.
     */
    @Override
    void printTextBody()
    {
        printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, getPrintNormalFontSize()));
        printWorkList.add(new INormalMsdmPrintData(printString2X("현 금 ", m_receivePrice), 0, getPrintBoldFontSize()));
        printWorkList.add(new INormalMsdmPrintData(getSingleDivideLine(), 0, getPrintNormalFontSize()));
    }

    /**
     * Bottom message, then bottom margin, then the cut.
     */
    @Override
    void printTextBottom()
    {
        getRcptBtmMsg();

        //최하단 공백
        printWorkList.add(new INormalMsdmPrintData(addTopBottomMgn(m_bottomMargin), 0, getPrintNormalFontSize()));
        //커팅
        printWorkList.add(new ICutPaperMsdmPrintData(1));
    }
}
