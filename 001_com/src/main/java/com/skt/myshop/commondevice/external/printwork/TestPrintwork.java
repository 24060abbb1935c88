/*
 * Overrides only the constructor and the three print steps of BaseEtcPrintwork: a bold heading
 * entry, one normal entry holding the text from the inherited printTopMsg, and a closing
 * ICutPaperMsdmPrintData entry.
 */
package com.skt.myshop.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

public class TestPrintwork extends BaseEtcPrintwork{
    

    public TestPrintwork(Context context) {
        m_context = context;
    }
    
    @Override
    void printTextTop() {
        printWorkList.add(new INormalMsdmPrintData("시험인쇄" + "\n" + "\n", 1, getPrintBoldFontSize()));
    }

    @Override
    void printTextBody() {
        printWorkList.add(new INormalMsdmPrintData(this.printTopMsg(), 0, getPrintNormalFontSize()));
    }

    @Override
    void printTextBottom() {
        printWorkList.add(new ICutPaperMsdmPrintData(1));
    }
}
