package com.skt.myshop.dataprotocols.office.protocol;

/**
 * 프로토콜 ID 필드 정의
 *
 */
public class OfficeProt {
    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 1. 공통 --/////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 프로토콜 응답 성공 코드
     */
    public static final int PROT_OFFICE_SUCCESS   = 200;



    /////////////////////////////////////////////////////////////////////////////////////////////////
    ///-- 2. 프로토콜 PATH ID 및 PATH NAME 정의            --///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////
    // (1) 로그인
    public static final String PATH_OFFICE_LOGIN     		  = "/login";
    /**
     * Each PATH constant is paired with the ID below it, so a new protocol needs both, with an ID
     * not already used.
     */
    public static final int    ID_OFFICE_LOGIN                = 1;


    // (2) Gateway 목록 조회
    public static final String PATH_OFFICE_GATEWAY            = "/getGwList";
    public static final int    ID_OFFICE_GATEWAY                = 2;

    // (3) 접속 중인 POS 의 Gateway 조회
    public static final String PATH_OFFICE_GETLIVEPOSLIST     = "/getLivePosList";
    public static final int    ID_OFFICE_GETLIVEPOSLIST       = 3;

}
