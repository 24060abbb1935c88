package com.skt.commondevice.external;

/**
 * Printer Use Code.
 */

public class PrntCode {

    // 주문 타입
    public static final String ORDER_NEW 				= "ORDER_NEW";              // 주문 신규
    /**
     * Each order type's value equals its constant name.
     */
    public static final String ORDER_RE_SEND           	= "ORDER_RE_SEND";          // 주문 재전송
    public static final String ORDER_TABLE_ADD          = "ORDER_TABLE_ADD";        // 주문 테이블 추가
    public static final String ORDER_TABLE_SHARE 		= "ORDER_TABLE_SHARE";      // 주문 테이블 합석
    public static final String ORDER_TABLE_MOVE			= "ORDER_TABLE_MOVE";       // 주문 테이블 이동
    public static final String ORDER_TABLE_CANCEL 		= "ORDER_TABLE_CANCEL";     // 주문 테이블 취소


    // PRINT COMMON
    public static final int PRINT_SUCCESS 				= 100;          // Print Success
    /**
     * Print result codes run from 100 to 103.
     */
    public static final int PRINT_ALLREADY_OPEN			= 101;          // Print Device Allready Open
    public static final int PRINTER_OPEN_FAIL 			= 102;          // Print Open Fail
    public static final int PRINTER_TEXT_FAIL 			= 103;          // Print Text Print Fail
    /**
     * Values 0 and 1 also occur among the TYPE_ constants, so an int alone does not show which
     * group it belongs to.
     */
    public static final int PRINT_TEXT_SIZE_SMALL		= 0;            // Text Size Small
    public static final int PRINT_TEXT_SIZE_LARGE 		= 1;            // Text Size Large
    /**
     * Paper sizes form the contiguous range 1 to 5.
     */
    public static final int PRINT_SIZE_1_INCH 			= 0x01;         // 1인치 start
    public static final int PRINT_SIZE_2_INCH 			= 0x02;         // 2인치
    public static final int PRINT_SIZE_3_INCH 	    	= 0x03;         // 3인치
    public static final int PRINT_SIZE_4_INCH 		    = 0x04;         // 4인치
    public static final int PRINT_SIZE_5_INCH 	        = 0x05;         // 5인치 end

    public static final int TYPE_USB 				    = 0;        // 타입 START
    public static final int TYPE_TCP 				    = 1;        // 네트워크
    public static final int TYPE_BT 				    = 2;        // 블루투스
    public static final int TYPE_SERIAL                 = 3;        // 시리얼 end

    /**
     * PrintManager compares the link type strings from ExternalDeviceService against these letters
     * with equals, so both sides must use the same values.
     */
    public static final String TYPE_LINK_USB                = "U";        // 연결타입 START
    public static final String TYPE_LINK_TCP                = "T";        // 네트워크
    public static final String TYPE_LINK_BT                 = "B";        // 블루투스
    public static final String TYPE_LINK_SERIAL             = "S";        // 시리얼 end

}
