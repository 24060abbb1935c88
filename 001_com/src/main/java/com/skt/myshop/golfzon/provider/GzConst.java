package com.skt.myshop.golfzon.provider;

import android.net.Uri;

/**
 * Golfzon provider에서 사용하는 상수 정의 
 * 
 */
public interface GzConst
{
	String GZ_AUTHORITY = "com.skt.myshop.golfzon.provider"; //authority
    Uri GZ_CONTENT_URI = Uri.parse( "content://" + GZ_AUTHORITY ); //content uri

    /** 
     * UriMatcher에서 사용하는 매치인덱스값
     * - [GOLFZON_BASE_INDEX, GOLFZON_BASE_INDEX_MAX]까지 범위 안에서만 정의해야 한다. 
     */
    static final int MYSHOP_CUSTOM_BASE_INDEX_MAX = 3999;
	
	/**
	 * GOLFZON 제휴용 uri 매칭 인덱스
	 */
    static final int GOLFZON_BASE_INDEX = 4000;
    
	/** 
	 * Golfzon 제휴용 관리 메뉴 인덱스 
	 */
    static final int CUSTOM_GOLFZON_CMD_INDEX_MANAGE = 4001;	
    
	/** 
	 * Golfzon 제휴용 쿠폰/이벤트 메뉴 인덱스 
	 */
    static final int CUSTOM_GOLFZON_CMD_INDEX_COUPON_EVENT = 4002;	
    
	/**
	 * Golfzon 제휴용 마감 메뉴 인덱스
	 */
    static final int CUSTOM_GOLFZON_CMD_INDEX_CLOSING = 4003;

	/**
	 * GOLFZON 제휴용 내부처리 uri 매칭 인덱스
	 */
    static final int GOLFZON_BASE_INDEX_CMD= 4099;
        
    /** 
     * Golfzon 제휴용 GetterCommand 인덱스 
     */
    static final int CUSTOM_GOLFZON_CMD_INDEX_GETTER = 4100;
	
	/** 
	 * Golfzon 제휴용 SetterCommand 인덱스 
	 */
    static final int CUSTOM_GOLFZON_CMD_INDEX_SETTER = 4101;
    
    /**
     * GOLFZON 제휴용 매칭 인덱스 최대값
     */
    static final int GOLFZON_BASE_INDEX_MAX = 4199;
    
    /*******************************************************************
     * ContentResolver::call 메소드 사용시 필요한 메뉴 관련 값 정의(golfzon에서 사용)
     *******************************************************************/
    // call() 메소드 이름이 이 값이면 메뉴 명령으로 처리한다.
    static final String COMMAND_METHOD_MENU = "MENU_COMMAND";
    // 메뉴유형구분코드의 Bundle 키
    // 4001 : Manage;4002 : Coupon/Event;4003 : Closing
    static final String COMMAND_METHOD_TYPE = "COMMAND_TYPE";
}
