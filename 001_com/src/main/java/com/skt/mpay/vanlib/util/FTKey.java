/*
 * Integer constants used as field keys, grouped into numeric bands: 0–11 for result codes,
 * messages and statement data; 20s for transaction identifiers; 30s for store ids; 40–51 for card
 * data; 60–71 for FT, payment and device fields; 80 for cash type; 100–115 for store print data;
 * 120s for agency data; 130s for key material; 140s for other numbers; and 1000–5000 for send and
 * rollback outcome codes. The class holds only constants, so the numbers themselves are the
 * contract.
 */
package com.skt.mpay.vanlib.util;

/**
 * FT Key
 */
public class FTKey {

    /**
     * Value 2 has no constant in the 0–9 message band.
     */
    public final static int RETURN_CODE = 0;
    public final static int RESP_CODE = 1;
    public final static int RESP_MSG1 = 3;
    public final static int RESP_MSG2 = 4;
    public final static int NOTI_MSG = 5;
    public final static int INFO_MSG1 = 6;
    public final static int INFO_MSG2 = 7;
    public final static int INFO_MSG3 = 8;
    public final static int INFO_MSG4 = 9;

    public final static int STATEMENT_NO = 11;
    /**
     * The print flag takes 10, one below the statement number it goes with.
     */
    public final static int STATEMENT_ISPRINT = 10;

    public final static int TR_SEQN = 20;
    public final static int APPR_NUM = 21;
    public final static int APPR_DATE = 22;
    public final static int TR_NO = 23;
    public final static int VA_INFO = 24;

    public final static int STORE_ID = 30;
    public final static int BIZ_NO = 31;
    public final static int TM_NO = 32;
    /**
     * Shares value 122 with AG_TEL, so code that compares a key to 122 cannot tell these two
     * apart.
     */
    public final static int AUTH_TEL = 122;

    public final static int ACQ_TYPE = 40;
    public final static int CARD_NAME = 41;
    public final static int ISS_CODE = 42;
    public final static int ISS_COMP = 43;
    public final static int ACQ_CODE = 44;
    public final static int ACQ_COMP = 45;
    public final static int CARD_TYPE = 46;
    public final static int CARD_NUM = 47;
    public final static int CARD_EXP = 48;
    public final static int CARD_BALANCE = 50;

    public final static int INSTALLMENT_MONTH = 51;

    public final static int CASH_TYPE = 80;

    public final static int ST_MASTER = 110;
    public final static int ST_NAME = 111;
    public final static int ST_ADDR = 112;
    public final static int ST_TEL = 113;
    public final static int ST_BIZNO = 114;
    public final static int ST_INFO = 115;
    /**
     * Sits at 100, apart from the other store print fields at 110–115.
     */
    public final static int ST_ISPRINT = 100;

    public final static int AG_NAME = 120; // 대행사명
    public final static int AG_ADDR = 121; // 대행사 주소
    public final static int AG_TEL = 122; // 대행사 전화번호

    public final static int TM_KEY = 130;
    public final static int WORK_KEY_IDX = 131;
    public final static int WORK_KEY = 132;
    public final static int MASTER_KEY = 133;

    /* other ft */
    public final static int PSTN_TEL = 140;
    public final static int ETC_NO1 = 141;
    public final static int ETC_NO2 = 142;
    public final static int ETC_NO3 = 143;

    /**
     * The FT fields take 60–63, and FT_NO is at 69 below.
     */
    public final static int FT_LENGTH = 60;
    public final static int FT_TEXT = 61;
    public final static int FT_TYPE = 62;
    public final static int FT_NUM = 63;

    public final static int PAY_TYPE = 64;
    public final static int DEVICE_TYPE = 65;
    public final static int DEVICE_NO = 66;
    public final static int WCC_TYPE = 70; //wcc Type
    public final static int TRACK2_NUM = 71; //track2 num
    public final static int FT_NO = 69;

    /*
     * 대지급전용 FT 코드 시작.
     */
    public final static int MP_FAILED = 2000; // AS 로부터 수신 실패
    public final static int MP_FT_NOT_RECEIVED = 2001; // 수신 못함.
    /**
     * The outcome codes are multiples of 1000 except MP_FT_NOT_RECEIVED at 2001, which shares the
     * 2000 band with MP_FAILED.
     */
    public final static int MP_SUCCESS = 1000; // AS 로부터 성공 수신
    public final static int MP_ROLLBACK_SUCCESS = 3000; // 롤백 정상
    public final static int MP_ROLLBACK_FAILED = 4000; // 롤백 비정상
    public final static int MP_ROLLBACK_REQUIRED = 5000; // 롤백 필요(통신오류 등.)
}
