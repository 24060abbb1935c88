/*
 * Prints a stamp card slip: the shop name as a header, then the masked customer card number, the
 * saved and total counts and a grid of filled and empty marks, then a paper cut. Top and body add
 * nothing when the stamp data is null, but the cut is still queued.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.data.StampInfoData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.commondevice.external.PrntCode;

/**
 * Description :
 * 스탬프 적립 내역 출력 클래스
 */
public class StampPrintwork extends BaseEtcPrintwork
{
    StampInfoData m_stampData = null;

    //생성자
    public StampPrintwork(Context context, StampInfoData stampData)
    {
        m_context = context;
        m_stampData = stampData;
    }

    @Override
    void printTextTop()
    {
        if(m_stampData ==  null)
            return;

        // 상호명
        String strHeader = "";
        String shopNm = m_stampData.getM_shopName();
        strHeader += getConvertStringPrintLineCenter(shopNm, getMaxLineLength() / 2) + "\n";

        printWorkList.add(new INormalMsdmPrintData(strHeader, 1, this.getPrintBoldFontSize()));

    }

    @Override
    void printTextBody()
    {
        if(m_stampData ==  null)
            return;

        DStorePos storePos = DStorePos.getInstance(m_context);

        //----------------------------------------------------------------------------------------------------
        // 영수증 프린터 코드 조회하기
        String RcptPrintDbData = storePos.getRcptPrintCd();
        // Null is turned into an empty string, so the equals checks below cannot throw.
        if(RcptPrintDbData == null || RcptPrintDbData.equals(""))
            RcptPrintDbData = "";

        // Marks per row depend on paper width; for any other size the count stays 0, so the wrap
        // check fires before every mark and each mark gets its own line.
        int stampLineMaxCount = 0;

        if(m_paperSize == PrntCode.PRINT_SIZE_2_INCH)
            stampLineMaxCount = 8;
        else if(m_paperSize == PrntCode.PRINT_SIZE_3_INCH)
            stampLineMaxCount = 10;

        StringBuffer sb = new StringBuffer();
        int cnt = 0;
        // Counts down the filled marks: the first getM_savetotal marks are filled and the rest are
        // empty. E.g. a total of 10 with 3 saved on 2-inch paper gives 3 filled and 5 empty, a
        // break, then 2 empty.
        long savaTo = m_stampData.getM_savetotal();

        sb.append(getSingleDivideLine());
        sb.append("[스탬프적립내역]");
        sb.append("\n");
        //고객카드번호
        sb.append(getConvertStringPrintLine("고객카드번호 : " + HomeUtility.getMaskedCardNumberString(m_stampData.getM_customercardNo()), getMaxLineLength()));
        //적립개수
        sb.append(getConvertStringPrintLine("적립개수 : " + m_stampData.getM_savetotal()+" / "+m_stampData.getM_total(), getMaxLineLength()));

        for(int j =0;j<m_stampData.getM_total();j++) {

            cnt = cnt+1;
            // cnt resets to 1, not 0, because the current mark is the first of the new row.
            if(cnt > stampLineMaxCount) {
                sb.append(" \n");
                cnt = 1;
            }

            if(savaTo > 0) {
                // For the three listed printer codes, plain O and X are used instead of the box
                // characters.
                if(RcptPrintDbData.equals("JTIC-400") || RcptPrintDbData.equals("SV-7500") || RcptPrintDbData.equals("KTC-5700"))
                    sb.append("O   ");
                else
                    sb.append("■  ");
                savaTo--;
            } else {
                if(RcptPrintDbData.equals("JTIC-400") || RcptPrintDbData.equals("SV-7500") || RcptPrintDbData.equals("KTC-5700"))
                    sb.append("X   ");
                else
                    sb.append("□  ");
            }
        }

        sb.append(" \n\n\n");
        printWorkList.add(new INormalMsdmPrintData(sb.toString(), 0, getPrintNormalFontSize()));

        sb.delete(0, sb.length());
    }

    @Override
    void printTextBottom()
    {
        printWorkList.add(new ICutPaperMsdmPrintData(1));
    }
}
