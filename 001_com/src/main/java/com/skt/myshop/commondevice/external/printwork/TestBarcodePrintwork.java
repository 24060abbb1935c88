/*
 * Prints only a barcode of the given string followed by a paper cut; the top step adds nothing.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;

/**
 * Description :
 * 테스트용 바코드 출력 클래스
 */
public class TestBarcodePrintwork extends BaseReceiptPrintwork
{
    String m_strBarcode = "";
    public TestBarcodePrintwork(Context context, String strBarcode)
    {
        this.m_context = context;
        this.m_strBarcode = strBarcode;
    }

    @Override
    void printTextTop()
    {

    }

    @Override
    void printTextBody()
    {
        // printBarcode receives the string exactly as passed to the constructor.
        printBarcode(m_strBarcode);
    }

    @Override
    void printTextBottom()
    {
        printWorkList.add(new ICutPaperMsdmPrintData(1));
    }
}
