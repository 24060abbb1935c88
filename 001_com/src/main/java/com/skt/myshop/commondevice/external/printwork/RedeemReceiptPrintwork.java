/*
 * Prints a gift-certificate redemption slip: an optional cached logo, the store name or a default
 * title, the top message and the redemption time. It then prints cash and card payment sections,
 * an optional signature image, the bottom message, a bottom margin and a paper cut. Only cash and
 * card data are given, so the credit, OCB and store-point arguments are passed as null.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IImageMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.util.ImageDownloader;

import java.util.ArrayList;
import com.skt.myshop.commondevice.external.PrntCode;

/**
 * Description :
 * 상품권전용 출력 클래스
 */
public class RedeemReceiptPrintwork extends BaseReceiptPrintwork
{
    //생성자
    public RedeemReceiptPrintwork(Context context, ArrayList<CashPaymentInfoData> cashDataList, ArrayList<CardInfoData> cardDataList, String strDate, long nReceivePrice)
    {
        // Stores only the cash and card lists, the date and the received amount; other inherited
        // fields are not set here.
        this.m_context = context;

        this.m_cashDataList = cashDataList;
        this.m_cardDataList = cardDataList;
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
            // Joins the cache directory with the URL's last segment including its slash, e.g.
            // ".../a/logo.png" gives "<cache>/logo.png"; a URL without '/' makes lastIndexOf
            // return -1 and substring throw. Only the path is built here.
            String logoPath = strDirectory + strLogoPath.substring(strLogoPath.lastIndexOf("/"));
            printWorkList.add(new IImageMsdmPrintData(logoPath, 1, 196, 98));
        }

        //---------------------------------------------------------------------------------
        //상단공백
        String strHeader = "";
        strHeader += addTopBottomMgn(m_topMargin);

        //제목
        String tableName;
        // Falls back to the str_receipt_title resource when no store name is set.
        if(UtilStr.isEmpty(m_storeName))
            tableName = m_context.getString(R.string.str_receipt_title);
        else
            tableName = m_storeName;

        // The title is centred over half of getMaxLineLength and followed by a blank line.
        strHeader += getConvertStringPrintLineCenter(tableName, getMaxLineLength()/2)+"\n\n";

        printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));

        //---------------------------------------------------------------------------------
        //상단 메시지
        printWorkList.add(new INormalMsdmPrintData(printTopMsg(), 0, getPrintNormalFontSize()));

        //---------------------------------------------------------------------------------
        String strRedeemDate = "";
        // Label spacing depends on paper width; any other size leaves the label empty and prints
        // only the date.
        if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH)
        {
            strRedeemDate = "상환 일시 : ";
        }
        else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH)
        {
            strRedeemDate = "상 환 일 시 : ";
        }

        strRedeemDate += m_strDate + "\n";

        strRedeemDate += getSingleDivideLine();

        printWorkList.add(new INormalMsdmPrintData(strRedeemDate, 0, getPrintNormalFontSize()));

    }

    /**
     * Passes null for the credit, OCB and store-point lists and false for the integrated flag, so
     * only cash and card data are printed; the signature image also needs m_isCstSignPrintYn.
     */
    @Override
    void printTextBody()
    {
        //---------------------------------------------------------------------------------
        // 결제수단 정보 출력
        printIntegratedPaymentType(m_cardDataList, m_cashDataList, null, null, null, false);
        // 결제수단 정보 출력 끝

        //---------------------------------------------------------------------------------
        // 결제 상세 정보 출력
        printPaymentDetailInfo(m_cashDataList, m_cardDataList, null);
        // 결제 상세 정보 출력 끝

        //---------------------------------------------------------------------------------
        // 전자 싸인패드 서명 이미지 출력
        if(m_isCstSignPrintYn && isPrintSignImage(m_cardDataList))
            printSignImage();

    }

    /**
     * Bottom message first, then the bottom margin in normal size, then the cut, so the margin
     * space lies before the cut.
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
