/*
 * Extends MPConfig with card entry codes ("S", "K"), Korean labels for cash receipt types, and a
 * fixed response value.
 */
package com.skt.mpay.api;

public class PayConfig extends MPConfig {
    public static final String WCC_SWIPE = "S";
    public static final String WCC_KEYIN = "K";

    public static final String CASH_TYPE_RECEIPT = "현금영수증";
    public static final String CASH_TYPE_SELF = "자진발급";
    public static final String CASH_TYPE_BIZ = "사업자지출증빙";

    public static final String RES_CASH_SELF = "0100001234";
}
