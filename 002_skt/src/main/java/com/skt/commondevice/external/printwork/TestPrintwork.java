package com.skt.commondevice.external.printwork;

import android.content.Context;

import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

/**
 * 시험인쇄 작업결과 구현체
 *
 */
public class TestPrintwork extends BaseEtcPrintwork {
	
	/**
	 * 생성자
	 */
	public TestPrintwork(Context context) {
		m_context = context;
	}

	/**
	 * 시험인쇄 (탑 영역)
	 */
	@Override
	void printTextTop() {
		/* 탑 문구 */
		printWorkList.add(new INormalMsdmPrintData("시험인쇄\n\n", 1, getPrintBoldFontSize()));
	}
	
	/**
	 * 시험인쇄 (바디 영역)
	 */
	@Override
	void printTextBody() {
		/* 바디 문구 */
		printWorkList.add(new INormalMsdmPrintData(printTopMsg(), 0, getPrintNormalFontSize()));		
	}
	
	/**
	 * 시험인쇄 (바텀 영역)
	 */
	@Override
	void printTextBottom() {
		// The cut follows the body, so the test page ends with a cut.
		printWorkList.add(new ICutPaperMsdmPrintData(1));		//용지 컷 
		
	}
}
