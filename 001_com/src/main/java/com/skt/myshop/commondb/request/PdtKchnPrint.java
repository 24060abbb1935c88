/*
 * Mutable holder pairing lPdtUid with lKchnPrintUid; both fields stay 0 until their setters are
 * called.
 */
package com.skt.myshop.commondb.request;

public class PdtKchnPrint {
	
	private long lPdtUid;
	private long lKchnPrintUid;

	
	public void setPdtUid(long uid) {
		lPdtUid = uid;
	}

	public void setKchnPrintUid(long uid) {
		lKchnPrintUid = uid;
	}

	public long getPdtUid() {
		return lPdtUid;
	}

	public long getKchnPrintUid() {
		return lKchnPrintUid;
	}
}
