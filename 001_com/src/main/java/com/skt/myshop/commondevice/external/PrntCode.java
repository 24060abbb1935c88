/*
 * Holds constant codes shared by the external device classes: link types, print results, paper
 * sizes and order event names. PrintManager dispatches on the one-letter TYPE_LINK_ strings.
 */
package com.skt.myshop.commondevice.external;

/**
 * @Class Name : PrntCode.java
 * @Description : device mgr 관련 코드
 */
public class PrntCode {

    public static final int PRINT_TEXT_SIZE_SMALL = 0;
    public static final int PRINT_TEXT_SIZE_LARGE = 1;

    /**
     * Integer link codes, kept separate from the one-letter TYPE_LINK_ strings; nothing here maps
     * one to the other.
     */
    public static final int TYPE_USB = 0;
    public static final int TYPE_TCP = 1;
    public static final int TYPE_BT = 2;
    public static final int TYPE_SERIAL = 3;

    /**
     * PrintManager compares the service's link type against these with equals, so the exact
     * letters must match what the service returns.
     */
    public static final String TYPE_LINK_USB = "U";
    public static final String TYPE_LINK_TCP = "T";
    public static final String TYPE_LINK_BT = "B";
    public static final String TYPE_LINK_SERIAL = "S";

    public static final String ORDER_NEW = "ORDER_NEW";                                     // 신규 주문건

    public static final String ORDER_TABLE_MOVE = "ORDER_TABLE_MOVE";               // 테이블 이동
    public static final String ORDER_TABLE_ADD = "ORDER_TABLE_ADD";                 // 테이블 추가
    public static final String ORDER_TABLE_CANCEL = "ORDER_TABLE_CANCEL";           // 테이블 취소
    public static final String ORDER_TABLE_SHARE = "ORDER_TABLE_SHARE";				 // 테이블 분할
    
    public static final String ORDER_RE_SEND = "ORDER_RE_SEND";						 // 재출력

    public static final int DEVCHK_BIXOLON = 0;             // Bixolon
    public static final int DEVCHK_CAT = 1;             // Cat
    public static final int DEVCHK_BT = 2;             // BT
    public static final int DEVCHK_SERIAL = 3;             // Serial

    /**
     * Result codes start at 100, so they do not overlap the smaller codes above.
     */
    public static final int PRINT_SUCCESS = 100;
    public static final int PRINT_ALLREADY_OPEN = 101;
    public static final int PRINTER_OPEN_FAIL = 102;
    public static final int PRINTER_TEXT_FAIL = 103;

	/**
	 * Paper sizes start at 1; DeviceConnector.getDevicePaperSize returns 0 when it cannot reach
	 * the service.
	 */
	public static final int PRINT_SIZE_1_INCH = 1;
	public static final int PRINT_SIZE_2_INCH = 2;
	public static final int PRINT_SIZE_3_INCH = 3;
	public static final int PRINT_SIZE_4_INCH = 4;
	public static final int PRINT_SIZE_5_INCH = 5;
}
