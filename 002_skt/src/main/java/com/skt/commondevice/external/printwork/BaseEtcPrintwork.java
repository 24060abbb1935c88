/*
 * Runs the same clear, option, top, body, bottom sequence as the bill printwork. It has no
 * empty-order check, so it always returns a clone of printWorkList, even when that clone is empty.
 */
package com.skt.commondevice.external.printwork;

import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.util.ArrayList;

public class BaseEtcPrintwork extends AbstractPrintwork {

	boolean m_isRcptCouponBarcodePrint = false;
	
	@Override
	public ArrayList<IAbstractPrintData> getPrintwork(int paperSize) {
		
		printWorkList.clear();
		
		m_paperSize = paperSize;
		
		loadOption();
		printTextTop();
		printTextBody();
		printTextBottom();
		
		return (ArrayList<IAbstractPrintData>) printWorkList.clone();
	}

	@Override
	void loadOption() {
		
	}

	@Override
	void printTextTop() {
		
	}

	@Override
	void printTextBody() {
		
	}

	@Override
	void printTextBottom() {
		
	}
	
	String getCategoryMenuText() {
		return null;
	}
	
}
