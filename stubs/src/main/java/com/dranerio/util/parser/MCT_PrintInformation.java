/*
 * Stand-in for the MPT-700 printer SDK's device information record (the fields PrinterController
 * copies and reads).
 */
package com.dranerio.util.parser;

public class MCT_PrintInformation {
	public boolean MCT_CARD_YN;
	public String MCT_FWVer;
	public String MCT_GROUPID;
	public boolean MCT_MSR_TR2_YN;
	public boolean MCT_PRINT_YN;
	public int MCT_PRODUCTCODE;
	public String MCT_SAMID;
	public String MCT_SAMPCHIPNO;
	public String MCT_SerialNo;
	public boolean MCT_SIGN_YN;
}
