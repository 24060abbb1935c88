/*
 * Builds the print-item list for a coupon receipt through the same clear, loadOption, top, body,
 * bottom sequence and returns a shallow clone. loadOption reads the coupon margins and barcode
 * flag from DStorePosCfg. printTextTop emits the top margin and a centred bold title.
 * printTextBody emits the coupon text from string resources as one normal entry, then calls the
 * inherited printRcptCpnBarcode. printTextBottom adds the bottom margin and the cut entry.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class TestRcptCouponPrintwork extends BaseEtcPrintwork {

    public TestRcptCouponPrintwork(Context context) {
        m_context = context;
    }
    
    @Override
    public ArrayList<IAbstractPrintData> getPrintwork(int nPaperSize) {
        printWorkList.clear();
        m_paperSize = nPaperSize;
        
        loadOption();
        printTextTop();
        printTextBody();
        printTextBottom();
        
        return (ArrayList<IAbstractPrintData>)printWorkList.clone();
    }
    
    @Override
    void loadOption() {
        DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
        
        // Coupon-specific margins, separate from the bill and kitchen settings.
        m_topMargin = posDataCfg.getRcptCouponMgnTop();
        m_bottomMargin = posDataCfg.getRcptCouponMgnBottom();
        m_isRcptCouponBarcodePrint = posDataCfg.isRcptCouponBarcodePrint();
    }

    @Override
    void printTextTop() {
        // The top margin is a separate entry placed ahead of the centred title entry.
        String strTopMargin = addTopBottomMgn(m_topMargin);
        printWorkList.add(new INormalMsdmPrintData(strTopMargin, 0, getPrintBoldFontSize()));
        
        String strHeader = "";
        
        String strTitle = m_context.getString(R.string.str_opt_coupon_receipt_title);
        // The title is centred in half of getMaxLineLength and ends with a newline.
        strHeader += getConvertStringPrintLineCenter(strTitle, getMaxLineLength() / 2) + "\n";
        
        printWorkList.add(new INormalMsdmPrintData(strHeader, 1, getPrintBoldFontSize()));
    }

    /* 쿠폰 내용 */
    @Override
    void printTextBody() {
        
        StringBuffer sb = new StringBuffer();
        
        // A divider and a blank line separate the title from the coupon fields.
        sb.append(getSingleDivideLine());
        sb.append("\n");
        
        sb.append(getConvertStringPrintLine(m_context.getString(R.string.str_opt_coupon_receipt_coupon_num), getMaxLineLength()));
        sb.append(getConvertStringPrintLine(m_context.getString(R.string.str_opt_coupon_receipt_dcinfo), getMaxLineLength()));
        sb.append(getConvertStringPrintLine(m_context.getString(R.string.str_opt_coupon_receipt_validation), getMaxLineLength()));
        sb.append(getConvertStringPrintLine(m_context.getString(R.string.str_opt_coupon_receipt_content_title), getMaxLineLength()));
        sb.append(getConvertStringPrintLine(m_context.getString(R.string.str_opt_coupon_receipt_content), getMaxLineLength()));
        
        sb.append(getConvertStringPrintLine(m_context.getString(R.string.str_opt_coupon_receipt_useinfo_title), getMaxLineLength()));
        
        // A limit of -1 keeps trailing empty strings. The loop puts back the "\n" that split
        // removed after every element but the last, so "a\nb" becomes "a\n" then "b", each fitted
        // to the line width.
        String[] dataArray = m_context.getString(R.string.str_opt_coupon_receipt_useinfo).split("\n", -1);
        for (int i = 0; i < dataArray.length; i++) {
            String data = dataArray[i];
            if (i < dataArray.length - 1) {
                data += "\n";
            }
            sb.append(getConvertStringPrintLine(data, getMaxLineLength()));
        }
        // Two newlines separate the text from the barcode that follows.
        sb.append("\n\n");
        
        String strResult = sb.toString();
        sb.delete(0,sb.length());

        printWorkList.add(new INormalMsdmPrintData(strResult, 0, getPrintNormalFontSize()));
        
        // Called after the text entry is added, so the barcode items come after the coupon text in
        // the list.
        printRcptCpnBarcode("201305230100068");
    }
    
    @Override
    void printTextBottom() {
        /* 하단 여백 */
        String strBtmMgn = addTopBottomMgn(m_bottomMargin);
        
        // The bottom margin is queued before the cut entry, so the paper feeds before it is cut.
        printWorkList.add(new INormalMsdmPrintData(strBtmMgn, 0, getPrintBoldFontSize()));
        printWorkList.add(new ICutPaperMsdmPrintData(1));
    }
}
