/*
 * Builds the print item list for a receipt coupon: getPrintwork loads margin and barcode options
 * from the POS config, then the top, body and bottom steps append the top margin, coupon name,
 * detail lines, barcode, bottom margin and a paper cut to the inherited printWorkList. The steps
 * share that list and the option fields, so loadOption must run before printing, and each call
 * starts from a cleared list.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;
import android.text.TextUtils;

import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.data.RcptCouponData;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

/**
 * Description :
 * 영수증 쿠폰 출력 클래스
 */
public class RcptCouponPrintwork extends BaseEtcPrintwork
{
    /**
     * Coupon to print; when null, getPrintwork returns null and adds nothing.
     */
    RcptCouponData m_rcptCouponData = null;

    //생성자
    public RcptCouponPrintwork(Context context, RcptCouponData rcptCouponData)
    {
        m_context = context;
        m_rcptCouponData = rcptCouponData;
    }

    /**
     * Returns the printWorkList field itself rather than a copy, so a later call, which clears it
     * first, also empties the list an earlier caller still holds.
     */
    @Override
    public ArrayList<IAbstractPrintData> getPrintwork(int paperSize)
    {
        ArrayList<IAbstractPrintData> res = null;

        if (m_rcptCouponData == null)
            return res;

        printWorkList.clear();

        //용지 사이즈 설정
        m_paperSize = paperSize;

        // Options load first because printTextTop and printTextBody read the margins it sets.
        loadOption();
        printTextTop();
        printTextBody();
        printTextBottom();

        res = printWorkList;
        return res;
    }

    @Override
    void loadOption()
    {
        //pos 설정 조회
        DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);

        m_topMargin = posDataCfg.getRcptCouponMgnTop();
        m_bottomMargin = posDataCfg.getRcptCouponMgnBottom();
        m_isRcptCouponBarcodePrint = posDataCfg.isRcptCouponBarcodePrint();
    }

    @Override
    void printTextTop()
    {
        // 여백
        String strTopMargin = addTopBottomMgn(m_topMargin);
        printWorkList.add(new INormalMsdmPrintData(strTopMargin, 0, this.getPrintBoldFontSize()));

        // 쿠폰명
        String strHeader = "";
        String couponName = m_rcptCouponData.getM_cpnName();
        // Centred over half of getMaxLineLength and printed with the bold size.
        strHeader += getConvertStringPrintLineCenter(couponName, getMaxLineLength() / 2) + "\n";
        printWorkList.add(new INormalMsdmPrintData(strHeader, 1, this.getPrintBoldFontSize()));

    }

    @Override
    void printTextBody()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(getSingleDivideLine()).append("\n");

         //쿠폰번호
        sb.append(getConvertStringPrintLine("*  쿠폰번호 : " + m_rcptCouponData.getM_cpnNum(), getMaxLineLength()));
         //쿠폰혜택
        sb.append(getConvertStringPrintLine("*  쿠폰혜택 : " + m_rcptCouponData.getM_dcInfo(), getMaxLineLength()));
         //유효기간
        sb.append(getConvertStringPrintLine("*  유효기간 : " + m_rcptCouponData.getM_validation(), getMaxLineLength()));
         //쿠폰내용
        if (TextUtils.isEmpty(m_rcptCouponData.getM_cpnContent().trim()) == false)
        {
            // Content and use-info sections print only when non-blank after trim; both getters
            // must return non-null, since trim is called on them.
            sb.append(getConvertStringPrintLine("*  쿠폰내용 : ", getMaxLineLength()));
            sb.append(getConvertStringPrintLine(m_rcptCouponData.getM_cpnContent(), getMaxLineLength()));
        }
        //사용안내
        if (TextUtils.isEmpty(m_rcptCouponData.getM_cpnUseInfo().trim()) == false)
        {
            sb.append(getConvertStringPrintLine("*  사용안내 : ", getMaxLineLength()));
            // Limit -1 keeps trailing empty pieces, and every piece but the last gets its newline
            // back, so "A\nB\n" yields "A\n", "B\n" and "", and each line is wrapped on its own.
            String [] dataArray = m_rcptCouponData.getM_cpnUseInfo().split("\n", -1);

            for(int i=0; i<dataArray.length; i++)
            {
                String data = dataArray[i];
                if(i < dataArray.length-1)
                    data += "\n";
                sb.append(getConvertStringPrintLine(data, getMaxLineLength()));
            }
        }

        sb.append(" \n\n");
        // The text so far goes out as one normal-size item before the barcode, so the barcode
        // prints below it.
        printWorkList.add(new INormalMsdmPrintData(sb.toString(), 0, getPrintNormalFontSize()));

        sb.append(" \n");

        //바코드 출력
        printRcptCpnBarcode(m_rcptCouponData.getM_cpnNum());

         // 여백
        String strBtmMgn = addTopBottomMgn(m_bottomMargin);
        printWorkList.add(new INormalMsdmPrintData(strBtmMgn, 0, getPrintBoldFontSize()));

        sb.delete(0, sb.length());
    }

    @Override
    void printTextBottom()
    {
        // Ends the job with a paper cut.
        printWorkList.add(new ICutPaperMsdmPrintData(1));
    }



}
