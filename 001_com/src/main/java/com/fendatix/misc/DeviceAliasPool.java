/*
 * Numeric device type codes grouped by kind: MSR 161–162, barcode 177–179, CID 193–195.
 * MSRDataManager compares against the MSR codes to choose a parsing rule.
 */
package com.fendatix.misc;

public enum DeviceAliasPool {
	MSR_POSBANK_LPU_1(161),
	MSR_FEC_V1(162),
	
	
	BARCODE_UNKNOWN_1(177),
	BARCODE_UNKNOWN_2(178),
	BARCODE_UNKNOWN_3(179),
	
	CID_SEEID_2(193),
	CID_UNKNOWN_2(194),
	CID_UNKNOWN_3(195)
	
	;
	
	final int dataVal;
	
	private DeviceAliasPool(int pValue) {
		dataVal = pValue;
	}
	
	public int getIntVal() {
		return dataVal;
	}
}
