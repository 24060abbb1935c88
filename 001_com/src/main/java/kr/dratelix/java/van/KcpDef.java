/*
 * Defines integer codes, one per transaction or request kind. They are grouped by service: game
 * tickets, memberships, goods, points, payment gateway, cash bills, IC bills, downloads,
 * transfers, duty-free and settlement. Every field is a public static final int set from a
 * literal, so it is a compile-time constant that using classes copy into their own bytecode; a
 * changed value takes effect there only after they are recompiled. The class holds no state and no
 * methods. Many groups share one layout: a base code for approval, base+2 for cancel and base+9
 * for cancel by transaction number.
 */
package kr.dratelix.java.van;

/**
 * Codes are plain ints, so callers that branch on them with a switch need distinct values for
 * every case they list.
 */
public class KcpDef {	
	
	/**
	 * Game-ticket codes sit in the 1400 block; cancel is approval plus 2, the offset most
	 * approval/cancel pairs below also use.
	 */
	public static final int GK_AUTH_REQ_STR = 1400;	//게임권 승인요청
	public static final int GK_CAN_REQ_STR  = 1402;	//게임권 취소요청
	public static final int GK_CAT_SETTING	= 1403; //카트리지 설정
	
	/**
	 * Membership codes use 600 for approval, 602 for void and 603 for inquiry; a last digit of 3
	 * also marks inquiry in CTL_INQ_STR 1303, MPNT_INQ 1703 and RY_INQ_STR 2103.
	 */
	public static final int MSHIP_AUTH = 600;
	public static final int MSHIP_VOID = 602;
	public static final int MSHIP_INQ = 603;
	
	/**
	 * Goods follow the full pattern: 6100 approval, 6102 void, 6109 cancel by transaction number;
	 * the sale kinds take 6101 and 6111, and GOODS_KTX_INQ moves to its own hundred block at 6300.
	 */
	public static final int GOODS_AUTH = 6100; // 점프URL 승인
	public static final int GOODS_JUST_SALE = 6101; // 직접판매
	public static final int GOODS_VOID = 6102; // 점프URL 취소
	public static final int GO_CO_CAN_STR = 6109; // 점프URL 거래번호취소
	public static final int GOODS_BEFO_SALE = 6111; // 모바일선물하기
	public static final int GOODS_KTX_INQ = 6300; 
	
	/**
	 * The PNT_USE, PNT_DC and PNT_ADD groups repeat the +2 cancel and +9 transaction-number cancel
	 * offsets on bases 5100, 5200 and 5400.
	 */
	public static final int PNT_USE_AUTH = 5100;		//포인트사용 승인요청
	public static final int PNT_USE_CAN      = 5102;		//포인트사용 취소요청
	public static final int PU_CO_CAN_STR      = 5109;		//포인트사용 거래번호취소요청
	
	public static final int PNT_DC_AUTH      = 5200;		//포인트 전액 할인		
	public static final int PNT_DC_CAN       = 5202;		
	public static final int PD_CO_CAN_STR       = 5209;		
	
	public static final int PNT_ADD_AUTH    = 5400;	    //가맹점 포인트 적립
	public static final int PNT_ADD_CAN     = 5402;			
	public static final int PA_CO_CAN_STR   = 5409;			
	/**
	 * GS point codes sit 10 above their plain counterparts: 5410 against 5400, 5110 against 5100
	 * and 5310 against 5300.
	 */
	public static final int GSPNT_ADD_AUTH_STR    = 5410;	    //포인트 적립
	public static final int GSPNT_ADD_CAN_STR     = 5412;	
	
	public static final int PNT_INQ = 5300;
	
	public static final int PNT_CARD_REG = 5800;
	/**
	 * PNT_KTX_INQ and PT15_REG_STR both hold 5500, so a received 5500 cannot tell them apart, and
	 * one switch cannot list both as case labels.
	 */
	public static final int PNT_KTX_INQ = 5500;
	
	public static final int PT15_REG_STR = 5500;
	public static final int PT15_RE_REG_STR = 5510;
	/**
	 * PT15 operations step by 10 (add 5520, use 5530, inquiry 5540), and each cancel sits at its
	 * approval plus 2.
	 */
	public static final int PT15_PNT_ADD_AUTH = 5520;
	public static final int PT15_PNT_ADD_CAN = 5522;
	public static final int PT15_PNT_USE_AUTH = 5530;
	public static final int PT15_PNT_USE_CAN = 5532;
	public static final int PT15_PNT_INQ = 5540;
	
	/**
	 * Declared order differs from numeric order here (9409 before 9402); only the values matter,
	 * and PG_PHAR_AUTH takes the 9403 slot after void.
	 */
	public static final int PG_AUTH = 9400;
	public static final int PG_COVOID = 9409;
	public static final int PG_VOID = 9402;
	public static final int PG_PHAR_AUTH = 9403;
	
	/**
	 * PG_TONG puts inquiry and sum in separate hundred blocks (9100, 9200) rather than at small
	 * offsets from 9000.
	 */
	public static final int PG_TONG_AUTH = 9000;
	public static final int PG_TONG_COVOID = 9009;
	public static final int PG_TONG_VOID = 9002;
	public static final int PG_TONG_INQ = 9100;
	public static final int PG_TONG_SUM = 9200;
	
	public static final int PG_MOMO_AUTH = 9300;
	public static final int PG_MOMO_COVOID = 9309;
	public static final int PG_MOMO_VOID = 9302;	
	
	//1800
	public static final int C_AUTH_STR = 1800;
	/**
	 * C_CAN_STR is C_AUTH_STR 1800 plus 2; the discount cancel is 1814.
	 */
	public static final int C_CAN_STR  = 1802;
	public static final int C_CAN_DSC_STR = 1814;
	
	public static final int PG_MSID_AUTH = 9600;
	public static final int PG_MSID_COVOID = 9609;
	public static final int PG_MSID_VOID = 9602;	
	
	public static final int PREPAID_AUTH = 9700;
	public static final int PREPAID_COVOID = 9709;
	public static final int PREPAID_VOID = 9702;	
	
	/**
	 * Each cash group uses base+7 for completed approval and base+8 for completed void, as the
	 * trailing comments mark. For example 7100 gives 7107 and 7108, and the same holds for 7600,
	 * 7700, 7400, 7500 and 7510.
	 */
	public static final int CASH_AUTH = 7100; //CASH BILL 승인
	public static final int CASH_INST = 7103;
	public static final int CASH_VOID = 7102; //	CASH BILL 승인취소
    public static final int CASH_VOID_ENC = 7108; // CASH BILL 승인취소(완료)
    public static final int CASH_AUTH_ENC = 7107; // CASH BILL 승인(완료)
    public static final int CR_CO_CAN_STR = 7109; // CASH BILL 거래번호 취소
	
    public static final int CASHFLAG_AUTH = 7600;
    public static final int CASHFLAG_VOID = 7602;
    public static final int CASHFLAG_VOID_ENC = 7608; // 플래그 승인취소(완료)
    public static final int CASHFLAG_INST = 7603;
    public static final int CASHFLAG_AUTH_ENC = 7607; // 플래그 승인(완료)
    public static final int CR_CO_CANFLAG_STR = 7609; // 플래그 거래번호 취소
	
    public static final int DNG_CASHFLAG_AUTH = 7700;
    public static final int DNG_CASHFLAG_VOID = 7702;
    public static final int DNG_CASHFLAG_VOID_ENC = 7708; // 도깨비 플래그 승인취소(완료)
    public static final int DNG_CASHFLAG_AUTH_ENC = 7707; // 도깨비 플래그 승인(완료)
	
    public static final int DNG_CASH_AUTH = 7400;
    public static final int DNG_CASH_VOID = 7402;
    public static final int DNG_CASH_ENC_VOID = 7408; // 도깨비 승인취소(완료)
    public static final int DNG_CASH_ENC_AUTH = 7407; // 도깨비 승인(완료)
    
    /**
     * MST_CASH and MST_CASHFLAG share the 7500 block; every flag code is the matching cash code
     * plus 10 (7500 to 7510, 7509 to 7519).
     */
    public static final int MST_CASH_AUTH = 7500;
    public static final int MST_CASH_CAN = 7502;
    public static final int MST_CASH_ENC_AUTH = 7507; // 승인(완료)
    public static final int MST_CASH_ENC_CAN = 7508; // 승인취소(완료)
    public static final int MSTCASH_CO_CAN_STR = 7509; // CASH BILL 거래번호 취소
    
    public static final int MST_CASHFLAG_AUTH = 7510;
    public static final int MST_CASHFLAG_CAN = 7512;
    public static final int MST_CASHFLAG_ENC_AUTH = 7517; // 플래그 승인(완료)
    public static final int MST_CASHFLAG_ENC_CAN = 7518; // 플래그 승인취소(완료)
    public static final int MSTCASHFLAG_CO_CAN_STR = 7519; // CASH BILL 거래번호 취소
    
    
    /**
     * 7619 is a separate code from CR_CO_CANFLAG_STR 7609, though both sit in the 7600 flag block.
     */
    public static final int CO_CASHFLAG_ENC_STR = 7619;
   
    /**
     * IC codes use 1500 approval, 1502 cancel, 1505 discount cancel and 1509 transaction-number
     * cancel; 1503 and 1504 fill the gap with key change and EMV, and GS_IC is the plain code plus
     * 10.
     */
    public static final int IC_AUTH_STR       = 1500;		//IC BILL 승인
    public static final int IC_CAN_STR      = 1502;			//IC BILL 승인취소
    public static final int IC_KEY_CHG      = 1503;			//IC BILL KEY체인지
    public static final int IC_EMV_CHG      = 1504;			//IC BILL EMV 카드
    public static final int IC_CAN_DSC_STR		= 1505;		//IC BILL 할인거래 승인취소
    public static final int IC_AUTH_CO_CAN_STR      = 1509;		//IC BILL 거래번호취소요청
    
    public static final int GS_IC_AUTH_STR       = 1510;		//IC BILL 승인
    public static final int GS_IC_CAN_STR      = 1512;			//IC BILL 승인취소
    
    /**
     * Download codes pair an old and a new form 4 apart: 9900/9904 for DL_STR, 9901/9905,
     * 9902/9906 and 9903/9907.
     */
    public static final int NH_DL_STR = 9902; //NH다운로드
    public static final int NH_DL_NEW_STR = 9906; //NH다운로드
    public static final int X_DL_STR = 9901; //농특다운로드
    public static final int X_DL_NEW_STR = 9905; //농특다운로드
    public static final int PG_DL_STR = 9903; //PG서버감지
    public static final int PG_DL_NEW_STR = 9907; //PG서버감지
    public static final int GS_PRICE_INFO_STR = 9910;
    
    /**
     * For SH codes the hundreds digit picks the operation and the last two digits are 88, from
     * 4088 to 4988; SH_GIRO_VOID_STR uses 4099 instead.
     */
    public static final int SH_PAY_EXEC_STR		= 4788; //지로센터내 지로수납
	
	public static final int SH_PAY_VOID_STR		= 4888; //지로센터내 지로수납취소
	
	public static final int SH_GIRO_INQ_STR		= 4988; //신한지로 조회
	
	public static final int SH_PAY_GIRO_STR		= 4088; //지로수납
	
	public static final int SH_GIRO_VOID_STR	= 4099; //지로수납 취소
	
	public static final int SH_REMAIN_INQ_STR	= 4188; //잔액 조회
	
	public static final int SH_ACC_INQ_STR		= 4288;	//계좌조회
	
	public static final int SH_ACC_EXEC_STR		= 4388; //계좌이체
	
	public static final int SH_ACC_RESULT_STR 	= 4488; //신한이체 나의 조회
	
	public static final int SH_KEY_EXCHANGE_STR = 4688; //신한 키교환
	
	public static final int SH_ACC_CONTENT_STR 	= 4588; //신한 계좌조회
	
    /**
     * NH codes mirror the SH hundreds digits with 00 endings: remain 4100 against 4188, account
     * inquiry 4200 against 4288, and so on up to key exchange 4600 against 4688.
     */
    public static final int NH_ACC_INQ_STR		= 4200;	//계좌조회
	
	public static final int NH_ACC_EXEC_STR		= 4300; //계좌이체
	
	public static final int NH_ACC_RESULT_STR 	= 4400; //NH이체 조회
	
	public static final int NH_KEY_EXCHANGE_STR = 4600; //NH 키교환
	
	public static final int NH_ACC_CONTENT_STR 	= 4500; //NH 계좌조회
	
	public static final int NH_REMAIN_INQ_STR	= 4100; //잔액 조회
	
    /**
     * The duty-free rule codes 9960 to 9962 sit beside the 9900 download codes, not in the 2100
     * block of the other duty-free codes.
     */
    public static final int RY_AUTH_STR       = 2100;		//면세점 승인
    public static final int RY_INQ_STR       = 2103;		//면세점 조회
    public static final int RY_VOID_STR      = 2102;			//면세점 승인취소
    public static final int RY_VOID_DSC_STR       = 2105;		//면세점 특수거래 승인취소
    public static final int RY_RULE_DETAIL_STR       = 9961;		//면세점 승인규칙상세
    public static final int RY_RULE_END_STR       = 9962;		//면세점 승인규칙끝
    public static final int RY_RULE_TOT_STR       = 9960;		//면세점 승인규칙
	
    
    public static final int DNG_MAUTH_STR       = 1600;		//도깨비 현금영수증 발급법인
    public static final int DNG_MVOID_STR       = 1602;		//도깨비 현금영수증 발급법인
    public static final int DNG_MINQ_STR       = 1603;		//도깨비 현금영수증 발급법인
    public static final int DNG_DSC_AUTH_STR = 1200;
    public static final int DNG_AUTH_PNT_STR = 1205;
    public static final int DNG_LOGON = 1206;
    public static final int DSC_AUTH_PNT_STR = 1115;
    public static final int AUTH_PNT_STR = 1105;
    public static final int MPNT_USE_AUTH = 1700;
    public static final int MPNT_INQ = 1703;
    public static final int MPNT_VOID = 1702;
    public static final int MPNT_AUTH = 1704;
    public static final int MPNT_VOID_DSC = 1705;
    public static final int SPPNT_AUTH = 1904;
    public static final int SPPNT_INQ = 1903;
    public static final int SPPNT_VOID = 1902;
    public static final int SPPNT_CO_AUTH = 1909;
    public static final int SPPNT_VOID_DSC = 1905;
    public static final int SPPNT_USE_AUTH = 1900;
    
    /**
     * CHECK_STR 3310 lies between DB_INQ_STR 3300 and DB_SUC_STR 3331 in the 3300 block.
     */
    public static final int CHECK_STR = 3310; //조회(확인취소용)
    
    public static final int OIL_STR = 1103;
    public static final int DSC_OIL_STR = 1113;
    
    public static final int GS_AUTH_STR = 1110; //포인트 승인
    public static final int GS_CAN_STR = 1112; //포인트 승인취소
    
    public static final int AUTH_B_CONF_STR = 1101;
    
    /**
     * Base card codes fill the 1100 block. AUTH_STR 1100 cancels at 1102 and by transaction number
     * at 1109; discount approval 1104 voids at 1114, which is 10 above it.
     */
    public static final int AUTH_STR = 1100;
    public static final int CAN_STR = 1102;
    public static final int AUTH_CONF_STR = 1111;
    public static final int AUTH_CO_CAN_STR = 1109;
    
    public static final int DSC_AUTH_STR = 1104;
    public static final int VOID_DSC_STR = 1114;
    
    public static final int CTL_DSC_AUTH_STR = 1300;
    public static final int CTL_VOID_STR = 1302;
    public static final int CTL_INQ_STR = 1303;
    
    /**
     * CHA_BC codes are 1106 for approval, 1116 for void (approval plus 10) and 1117 for discount
     * void, with 1119 as the transaction-number cancel.
     */
    public static final int CHA_BC_AUTH = 1106;
    public static final int CHA_BC_VOID = 1116;
    public static final int CHA_BC_VOID_DSC = 1117;
		
    public static final int CHA_CO_CAN_STR = 1119;

    public static final int KJ_AUTH_STR = 2000;
    public static final int KJ_VOID_STR = 2002;
    public static final int KJ_VOID_DSC_STR = 2005;
			
    /**
     * MST card cancel is 1108, only 1 above approval, and its transaction-number cancel is 1129.
     */
    public static final int MST_AUTH_STR = 1107;
    public static final int MST_CAN_STR = 1108;
    public static final int MSTAUTH_CO_CAN_STR = 1129;
    
    /**
     * MST points use 5600 for add (MST_PNT_ADD_AUTH), 5700 for use and 5900 for inquiry; each
     * transaction-number cancel is its block base plus 9.
     */
    public static final int MSTPU_CO_CAN_STR = 5609;
    public static final int MSTPA_CO_CAN_STR = 5709;
    public static final int MST_PNT_USE_AUTH = 5700;
    public static final int MST_PNT_USE_CAN = 5702;
    public static final int MST_PNT_INQ = 5900;
    
    public static final int CASHIC_AUTH = 1130;
    public static final int CASHIC_VOID = 1132;
    public static final int CASHIC_CONF = 1133;
    public static final int CASHIC_REMAIN = 1134;
    public static final int CO_CASHIC_VOID = 1139;
    
    /**
     * DB codes keep the 3100/3102/3109 pattern, while DB_CO_MCAN_STR 609 lies in the 600
     * membership range.
     */
    public static final int DB_AUTH_STR = 3100;
    public static final int DB_CAN_STR = 3102;
    public static final int DB_CO_CAN_STR = 3109;
    public static final int DB_CO_MCAN_STR = 609;
    
    public static final int DB_INQ_STR = 3300;
    public static final int DB_SUC_STR = 3331;
	
    public static final int GS_CASH_AUTH_STR = 7800;
    public static final int GS_CASH_CAN_STR = 7802;
    
    public static final int MST_PNT_ADD_AUTH = 5600;
    public static final int MST_PNT_ADD_CAN = 5602;
	
    public static final int GSPNT_USE_AUTH_STR = 5110;
    public static final int GSPNT_USE_CAN_STR = 5112;
    public static final int GSPNT_INQ_STR = 5310;
    
    public static final int TEL_AUTH_STR=2400;
    public static final int TEL_CAN_STR=2402;
    
    public static final int DL_STR = 9900;
    public static final int DL_NEW_STR = 9904;
    
    /**
     * Settlement codes run 2500 to 2502.
     */
    public static final int SETT_STR = 2500;
    public static final int SETTHOST_STR = 2501;
    public static final int SUMHOST_STR = 2502;
    
    /**
     * XCASH codes differ only in the hundreds digit, from 8100 to 8500.
     */
    public static final int XCASH_SEND_TOT1 = 8100;
    public static final int XCASH_SEND_TOT2 = 8200;
    public static final int XCASH_SEND_INDV = 8300;
    public static final int XCASH_KEY_DOWN = 8400;
    public static final int XCASH_PARA_DOWN = 8500;
}
