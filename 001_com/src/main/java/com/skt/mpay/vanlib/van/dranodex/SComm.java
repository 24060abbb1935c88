/*
 * Defines integer result codes as interface constants. Failures are negative values derived from
 * ERR_BASE by subtraction, and success is the positive NONE_ERROR. DranodexUtill.getErrMsg
 * switches on these values, so each one must stay a compile-time constant and distinct from the
 * others.
 */
package com.skt.mpay.vanlib.van.dranodex;

public interface SComm {
    /**
     * Equals 0, which matches no error or success code, so getErrMsg maps it to its default
     * message.
     */
    public static final int CATEGORY_LEVEL1 = 0;


    /**
     * Anchor for the error codes: each one below is ERR_BASE minus an offset, giving -2 through
     * -10 for the first group.
     */
    public static final int ERR_BASE = -1;
    public static final int ERR_NOT_OPEN_TRADE = ERR_BASE - 1;
    public static final int ERR_NOT_FILE_FOUND = ERR_BASE - 2;
    public static final int ERR_NOT_FILE_CREATE = ERR_BASE - 3;
    public static final int ERR_NOT_SOCKET = ERR_BASE - 4;
    public static final int ERR_IP_ERROE = ERR_BASE - 5;
    public static final int ERR_PORT_ERROR = ERR_BASE - 6;
    public static final int ERR_BEFORE_DEAL_DATE = ERR_BASE - 7;
    public static final int ERR_BEFORE_DEAL_APPROVAL_NO = ERR_BASE - 8;
    public static final int ERR_BEFORE_DEAL_TELEGRAM = ERR_BASE - 9;
    /**
     * Offsets jump from 9 to 49 here, so this block spans -50 through -66 and leaves -11 to -49
     * unused.
     */
    public static final int ERR_NOT_SEARCH = ERR_BASE - 49;
    public static final int ERR_LENGTH_OVER = ERR_BASE - 50;
    public static final int ERR_NO_CARD_DATA = ERR_BASE - 51;
    public static final int ERR_NO_INF_FILE = ERR_BASE - 52;
    public static final int ERR_NOT_TRADE_NAME_REQ = ERR_BASE - 53;
    public static final int ERR_CRC_CHECK = ERR_BASE - 54;
    public static final int ERR_TELE_LEN = ERR_BASE - 55;
    public static final int ERR_FIELD_NAME = ERR_BASE - 56;
    public static final int ERR_NACK_3_COUNT = ERR_BASE - 57;
    public static final int ERR_CRC_3_COUNT = ERR_BASE - 58;
    public static final int ERR_EXCEPTION = ERR_BASE - 59;

    public static final int ERR_SIGNIMAGE_LODE = ERR_BASE - 60;

    public static final int ERR_NOT_TRADE_NAME_RES = ERR_BASE - 61;

    public static final int ERR_R_TRANS = ERR_BASE - 62;

    public static final int ERR_INVALID_PARAM = ERR_BASE - 63;

    public static final int ERR_INTERNAL = ERR_BASE - 64;

    public static final int ERR_NO_RECEIVE_DATA = ERR_BASE - 65;

    /**
     * ERR_BASE - 189 gives -190.
     */
    public static final int 망취소응답 = ERR_BASE - 189;

    /**
     * Derived from the previous code rather than from ERR_BASE: -190 - 10 gives -200, one above
     * ERR_EX_ILLEGAL at -201.
     */
    public static final int 망취소통신실패 = 망취소응답 - 10;

    /**
     * Exception codes run from -201 to -209, one for each Java exception name that getErrMsg
     * returns.
     */
    public static final int ERR_EX_ILLEGAL = ERR_BASE - 200;
    public static final int ERR_EX_SOCKET_TIMEOUT = ERR_BASE - 201;
    public static final int ERR_EX_IOEXCEPTION = ERR_BASE - 202;
    public static final int ERR_EX_SOCKET_EXCEPTION = ERR_BASE - 203;
    public static final int ERR_EX_NUMBER_FORMAT = ERR_BASE - 204;
    public static final int ERR_EX_FILE_NOT_FOUND = ERR_BASE - 205;
    public static final int ERR_EX_EXECUTION = ERR_BASE - 206;
    public static final int ERR_EX_INTERRUPTED = ERR_BASE - 207;
    public static final int ERR_EX_TIMEOUT = ERR_BASE - 208;

    /**
     * Positive, unlike every failure code above, so its sign alone sets it apart from them.
     */
    public static final int NONE_ERROR = 1;
}
