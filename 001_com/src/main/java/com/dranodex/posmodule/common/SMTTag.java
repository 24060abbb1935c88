/*
 * Central constants for the payment module: the success value and error codes that SMTSocket and
 * its callers compare against, default server addresses and port, property file names and keys,
 * and short trade codes. All members are static and the private constructor keeps the class from
 * being instantiated.
 */
package com.dranodex.posmodule.common;

public class SMTTag {
	private SMTTag() {}
	
	//////////////////////////////////////////////////////////////////////
	// 설정값 , 태그값
	//////////////////////////////////////////////////////////////////////
	
	public static final int		NONE_ERROR					=	1;
	/**
	 * Port used with TRANS_REAL_IP or TRANS_TEST_IP whenever no endpoint has been set through
	 * SMTSocket.SetIP_PORT.
	 */
	public static final int		TRANS_PORT					=	5500;	// 수신 포트 번호
	public static final String	TRANS_TEST_IP				=	"203.0.113.11";
	public static final String	TRANS_REAL_IP				=	"203.0.113.44";
	public static final String	LOG_TAG						=	"DRANODEX";
	public static final String	MODULE_VER					=	"SMTVER20130625(POS)";
	
	//////////////////////////////////////////////////////////////////////
	// 에러코드
	//////////////////////////////////////////////////////////////////////
	public static final int ERR_BASE                      = -1     ;
	/**
	 * Codes derived from ERR_BASE (-1) take the distinct values -5 to -16: ERR_NO_NUBMER is -10,
	 * ERR_NO_RECEIVE_DATA -11, ERR_NO_LENGTH -12 and ERR_NOT_DATA -16, so a new code here must
	 * avoid that range.
	 */
	public static final int ERR_NO_NUBMER                 = ERR_BASE - 9   ;
	public static final int ERR_NO_LENGTH                 = ERR_BASE -11   ;
	public static final int ERR_NO_RECEIVE_DATA           = ERR_BASE - 10  ;   //수신 데이터 없음
	public static final int ERR_FILE_NO_LENGTH            = ERR_BASE -12   ;
	public static final int ERR_NO_FILE                   = ERR_BASE -13   ;
	public static final int	ERR_NO_CONTEXT				  = ERR_BASE -14   ;

	public static final int ERR_NOT_IDX_VALUE             = ERR_BASE - 7   ;
	public static final int ERR_NOT_KEY_VALUE             = ERR_BASE - 8   ;
	public static final int ERR_NULL_TRADECODE            = ERR_BASE - 5   ;
	public static final int ERR_NOT_TRADECODE             = ERR_BASE - 6   ;
	public static final int ERR_NOT_SOCKET                = ERR_BASE - 4   ;
	public static final int ERR_NOT_DATA                  = ERR_BASE - 15   ;
	
	public static final int ERR_EX_NORMAL_EXCEPTION       = -200;
	public static final int	ERR_EX_IOEXCEPTION			  = -203;
	public static final int	ERR_EX_FILE_NOT_FOUND		  = -206;
	public static final int	ERR_EX_INTERRUPTED	          = -208;

	/**
	 * SocketProcess maps any failure while opening to ERR_EX_OPEN_IOEXCEPTION (-5302), and send
	 * and receive failures to -5350 and -5360.
	 */
	public static final int	ERR_EX_OPEN_ILLEGAL	  		  = -5300;
	public static final int	ERR_EX_OPEN_SOCKET_TIMEOUT	  = -5301;
	public static final int	ERR_EX_OPEN_IOEXCEPTION	      = -5302;
	
	public static final int	ERR_EX_SEND_IOEXCEPTION	      = -5350;
	public static final int	ERR_EX_RECV_IOEXCEPTION	      = -5360;
	
	public static final int	ERR_MEMORY_NOT_CRETIVE	      = -50;
	/**
	 * Unlike the other error codes these two are positive, so a test for a negative result does
	 * not catch them.
	 */
	public static final int	ERR_NOT_MANAGE_CANCEL	      = 10;
	public static final int	ERR_NOT_MANAGE_CANCEL_FAIL    = 20;
	
		
	
	//////////////////////////////////////////////////////////////////////
	// 기본 파일 위치 
	//////////////////////////////////////////////////////////////////////
	
	public static final String PROPERTY_DRANODEX_KEY   = "smtposset.xml";
	/**
	 * SMTUtil keeps the tracking counter in this file under section DRANODEX_COUNT, while the key
	 * file above is handled under section DRANODEX_SET.
	 */
	public static final String PROPERTY_DRANODEX_COUNT = "smtposcount.xml";
	public static final String PROPERTY_EXDIR         = "/data/com.dranodex.module/Setting";
	public static final String PROPERTY_BASEDIR       = "/Setting";
	
	//////////////////////////////////////////////////////////////////////
	// 전문 종류
	//////////////////////////////////////////////////////////////////////
	
	public static final String TRADE_STORE_CONFIRM          =  "SC";

	/**
	 * Two-character trade codes; TRADE_INTERNAL_CANCLE below is the only four-character one.
	 */
	public static final String TRADE_WORKKING_KEY_DOWN      =  "WD";
	public static final String TRADE_CARD_APP               =  "A1";
	public static final String TRADE_CARD_APP_CANCEL        =  "A2";
	public static final String TRADE_CARD_SIGN_APP          =  "S1";
	public static final String TRADE_CARD_SIGN_APP_CANCEL   =  "S2";
	public static final String TRADE_CASH_APP               =  "B1";
	public static final String TRADE_CASH_APP_CANCEL        =  "B2";
	
	public static final String TRADE_CARD_IC_APP            =  "I1";
	public static final String TRADE_CARD_IC_APP_CANCEL     =  "I2";
	public static final String TRADE_CARD_IC_SIGN_APP       =  "I3";
	public static final String TRADE_CARD_IC_SIGN_APP_CANCEL=  "I4";

    public static final String TRADE_INTERNAL_CANCLE		=  "9999";
	//////////////////////////////////////////////////////////////////////
	// 프로퍼티 이름 
	//////////////////////////////////////////////////////////////////////
	
	public static final String PNAME_WORKING_KEY   	     =  "WORKING_KEY"         ;
	public static final String PNAME_MASTER_KEY_IDX  	 =  "MASTER_KEY_IDX"      ;
	/**
	 * Key of the tracking counter inside the count file; the Korean text is the literal key, so
	 * changing it stops existing counter files from being found.
	 */
	public static final String PNAME_TRACKING_NUM        =  "전문관리번호"  ;  
    
}
