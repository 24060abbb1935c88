package com.skt.myshop.assist;

/**
 * Build-wide flags and version strings.
 */
public class BUILDS {
	
	public static final boolean CRM_TABLET =  false;
	public static final boolean DEBUG_ENABLE = true;  // true : DEBUG
	public static final boolean TEST_ENABLE =  false;
	public static final boolean DOWNLOADABLE = false;
	
	public static final String REVISION = "437";
	public static final String VERSIONNAME = "2.2.3-h1";
	public static final String VERSIONCODE = "509";
	public static final String BUILD_TIME = "2018/04/06 18:00:52";
	
	/**
	 * These two are not final, so they can be changed at runtime.
	 */
	// The system property myshop.server ("host:port") is used verbatim as the host (see CONFIG.getWasHost).
	public static String BUILD_TARGET = System.getProperty("myshop.server", "REAL");
	public static String API_PREFIX = "api-2.2.3/";
}
