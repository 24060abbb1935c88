/*
 * Holds the Bundle key strings for customer registration, QR scan, customer number and result info
 * extras.
 */
package com.skt.myshop.crm.data;

public class CrmData {

    public static String BUNDLE_KEY_REGI_CUSTOMER =  "isLocalRegi";
    public static String BUNDLE_KEY_RECV_QR = "fromScan";
    public static String BUNDLE_KEY_CUSTOMER_NUMBER = "cstMb";
    public static String BUNDLE_KEY_CUSTOMER_RESULT_INFO = "cstResultInfo";

}
