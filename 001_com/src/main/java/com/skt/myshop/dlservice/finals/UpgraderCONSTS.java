/*
 * Action names and extra keys shared by the download code and the receivers of its broadcasts,
 * plus the error code values.
 */
package com.skt.myshop.dlservice.finals;

public class UpgraderCONSTS {

	//==================================================================================
    // Broadcast
    //==================================================================================
    //-- APP Installed by PackageManager.
    public static final String ACTION_UPGRADE_INSTALL_COMPLETE	= "com.skt.myshop.dlservice.INSTALL_COMPLETE";
   	//-- APP download start progress.
    public static final String ACTION_UPGRADE_DOWN_START		= "com.skt.myshop.dlservice.START";
    //-- APP download progress.
    public static final String ACTION_UPGRADE_DOWN_PROGRESS		= "com.skt.myshop.dlservice.PROGRESS";
  	//-- APP download complete.
    public static final String ACTION_UPGRADE_DOWN_COMPLETE		= "com.skt.myshop.dlservice.DOWN_COMPLETE";
	//-- APP download error.
    public static final String ACTION_UPGRADE_ERROR				= "com.skt.myshop.dlservice.DOWN_ERROR";

    //==================================================================================
    // Intent Key
    //==================================================================================
    // -- Action Base
    public static final String KEY_APP_NAME 					= "name";
    /**
     * Carried by both progress and error broadcasts.
     */
    public static final String KEY_APP_PACKAGE_NAME 			= "packageName";
	/**
	 * Holds the caller's type value unchanged in progress broadcasts.
	 */
	public static final String KEY_TYPE 						= "type";
	public static final String KEY_ERROR_TYPE 					= "errorType";
	/**
	 * The error code and message extras are filled in by UpgraderException.sendErrorReport.
	 */
	public static final String KEY_ERROR_CODE					= "errorCode";
	public static final String KEY_ERROR_MESSAGE				= "errorMessage";
    // -- Upgrade
    public static final String KEY_PROG_PERCENT 				= "percent";
    /**
     * Current and total byte counts; the percent key holds current * 100 / total as a truncated
     * int, reaching 100 only in the final report.
     */
    public static final String KEY_PROG_CURRENT 				= "current";
    public static final String KEY_PROG_TOTAL 					= "total";
    
	//==================================================================================
    // Error Types
    //==================================================================================
    public static final int ERROR_CODE_UNKNOWN		= -11;
	public static final int ERROR_CODE_UPGRADE_FAIL = -10;
	
	
	public static final String TRHEAD_NAME_UPGRADER	= "UG_DOWNLOAD";

}
