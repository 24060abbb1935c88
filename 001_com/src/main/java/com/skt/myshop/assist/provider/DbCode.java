package com.skt.myshop.assist.provider;

/**
 * DB저장코드 스트링 상수 정의 클래스
 */
public class DbCode {
	/*######################################################################
	 *### 스트링 타입 (varchar)
	 *######################################################################*/
	/** varchar 스트링 데이터 형태의 Y 값 */
	public static final String CD_USE_TP_YES = "Y";
	public static final String CD_USE_TP_NO = "N";
	/**
	 * "D" is a third state next to Y and N. A check against CD_USE_TP_YES alone puts deleted rows
	 * in the same group as unused ones.
	 */
	public static final String CD_USE_TP_DEL = "D";
	
	/* 상품규격 0-단품, 1-세트, 2-코스, 3-오픈세트, 4-오픈코스, 5-오픈메뉴 */
	public static final String CD_PDT_TP_NORMAL = "0";
	public static final String CD_PDT_TP_SET = "1";
	public static final String CD_PDT_TP_COURSE = "2";
	public static final String CD_PDT_TP_OPEN_SET = "3";
	public static final String CD_PDT_TP_OPEN_COURSE = "4";
	public static final String CD_PDT_TP_OPEN_MENU = "5";	
	/** 옵션 */
	public static final String CD_PDT_TP_OPTION = "9";
	
	/** 상품규격 - 카테고리 */
	public static final String CD_PDT_TP_CAT = "A";
	/** 상품규격 - 빈 항목 */
	public static final String CD_PDT_TP_EMPTY = "B";
	/** 카테고리 성격 구분 (0-상품아님, 1-미분류상품, 2-옵션카테고리) */
	public static final String CD_PDT_CTG_TP_NONE = "0";
	public static final String CD_PDT_CTG_TP_UNCLASS = "1";
	public static final String CD_PDT_CTG_TP_OPTION = "2";
	
	/** 상품 규격 중량 */
	public static final String CD_PDT_TP_WEIGHT = "8";
	/** 상품 규격 SIZE */
	public static final String CD_PDT_TP_SIZE = "6";
	/** 상품 규격 시가 */
	public static final String CD_PDT_TP_MARKET_PRICE = "7";
	
	/*
	 * 상품 사용 타입 :
	 * POS - 1
	 * MP - 2
	 * LITE - 3
	 * CRM - 4
	 */
	public static final String CD_USE_TP_POS = "1";
	/**
	 * These share the CD_USE_TP_ prefix with YES/NO/DEL above, but they form a separate set of
	 * numeric strings.
	 */
	public static final String CD_USE_TP_MP = "2";
	public static final String CD_USE_TP_LITE = "3";
	public static final String CD_USE_TP_CRM = "4";
	
	/**
	 * 사용권한
	 */
	// 조직권한(ADM-조직 관리자, AM-조직 일반권한)
	public static final String CD_USR_AUTH_ADM = "ADM";
	public static final String CD_USR_AUTH_AM = "AM";
	
	public static final String CD_USR_AUTH_STORE_ADM = "STORE_ADM";
	public static final String CD_USR_AUTH_STORE_USR = "STORE_USR";
	public static final String CD_USR_AUTH_STORE_OWNER = "STORE_OWNER";
	public static final String CD_USR_AUTH_FRNCS_ADM = "FRNCS_ADM";
	public static final String CD_USR_AUTH_FRNCS_USR = "FRNCS_USR";
	public static final String CD_USR_AUTH_AGCY_ADM = "AGCY_ADM";
	public static final String CD_USR_AUTH_AGCY_USR = "AGCY_USR";
	/**
	 * AGCY_ADMS and AGCY_USRS differ from AGCY_ADM and AGCY_USR only by a trailing S. Only exact
	 * comparison keeps them apart; a prefix match would confuse them.
	 */
	public static final String CD_USR_AUTH_AGCY_ADMS = "AGCY_ADMS";
	public static final String CD_USR_AUTH_AGCY_USRS = "AGCY_USRS";
	
	public static final String CD_USR_AUTH_CSTCENTER = "CSTCENTER";
	
	public static final String CD_USR_AUTH_NO_PRIVS = "NO_PRIVS";
	/**
	 * NO_PRIVS is a prefix of NO_PRIVS_FC, so the same exact-match rule applies.
	 */
	public static final String CD_USR_AUTH_NO_PRIVS_FC = "NO_PRIVS_FC";
		
	/**
	 * 역할코드
	 */
	public static final String CD_USR_ROLE_C = "C";
	public static final String CD_USR_ROLE_D = "D";
	/**
	 * "DC" is a value of its own. A test against CD_USR_ROLE_D or CD_USR_ROLE_C does not match it.
	 */
	public static final String CD_USR_ROLE_DC = "DC";
	
	/*##코드-### 출력위치관련...########################## Start #*/
	public static final String RCP_PRINT_SUM_POS_TOP = "1";
	public static final String RCP_PRINT_SUM_POS_BOTTOM = "2";

	/*##코드-### POS연동 BASIC타입관련...########################## Start #*/
	/* 연결타입 - S:시리얼연결, T:TCP, B:BT, U:USB) */
	public static final String CD_POS_LNK_TP_SERIAL = "S";
	public static final String CD_POS_LNK_TP_TCP = "T";
	public static final String CD_POS_LNK_TP_BT = "B";
	public static final String CD_POS_LNK_TP_USB = "U";
	
	/* 프린트 기본크기 - 1:작게, 2:중간, 3:크게 	*/
	/** 프린트 기본크기 - 1:작게 */
	public static final String CD_PRINT_TEXT_SZ_SMALL = "1";
	/** 프린트 기본크기 - 2:중간 */
	public static final String CD_PRINT_TEXT_SZ_MEDIUM = "2";
	/** 프린트 기본크기 - 3:크게 */
	public static final String CD_PRINT_TEXT_SZ_LARGE = "3";
	
	/*##코드-### 기본 서비스 코드   */
	/** 기본 서비스 - Shop-in */
	public static final String BS_SHOP_IN = "SI";
	/** 기본 서비스 - 스마트월렛 */
	public static final String BS_SMART_WALLET = "SW";
	/** 기본 서비스 - 백오피스 */
	public static final String BS_BACK_OFFICE = "BO";
	/* 기본 서비스 - KB스마트 */
	public static final String BS_KB_SMART = "KB";
	/* 기본 서비스 - 포스 베이직 */
	public static final String BS_POS_BASIC = "BP";
	/* 기본 서비스 - 포스 부가 */
	public static final String BS_POS_ADD = "AP";

	/** 기본 서비스 */
	public static final String BS_BASIC_SVC = "BS";

	/*##코드-### 부가 서비스 코드   */
	/** 이동 모드 앱 */
	public static final String AS_MOVE_MODE_APP = "MP";
	/** 모바일 홈페이지 */
	public static final String AS_MOBILE_HOMEPAGE = "MH";
	/** MyShop ERP */
	public static final String AS_MYSHOP_ERP = "EP";
	/** CCTV */
	public static final String AS_CCTV = "TV";
	/** 스탬프 */
	public static final String AS_MYSHOP_STAMP = "ST";
	/** Owner App */
	public static final String AS_OWNER_APP = "JA";
	/** MyShop CRM */
	public static final String AS_MYSHOP_CRM = "CM";
	/** CID 배달 */
	public static final String AS_CID_DELIVERY = "CD";
	/** 쿠폰 이벤트 */
	public static final String AS_COUPON_EVENT = "CP";
	/** 오케이캐시백 매장연동모듈 */
	public static final String AS_OKCASHBAG = "OB";

	/**
	 * 결제행위 코드 
	*/
	/* 결제행위(BTNG_STLMT:금액권 결제, BTNG_CNCL:금액권 결제 취소, CSHCN_STLMT:결제, CSHCN_CNCL:결제 취소, */
	/*GFTCN_STLMT:기프트콘 결제, GFTCN_CNCL:기프트콘 결제 취소, MTIC_STLMT:모바일이용권 결제, MTIC_CNCL:모바일이용권 결제 취소, */
	/*OCB_STLMT:OCB 사용, OCB_CNCL:OCB 사용취소, PNT_STLMT:포인트 사용, PNT_STLMT_CNCL:포인트 사용 취소, */
	/*CRDT_CRT:크레딧 생성, CRDT_CRT_CNCL:크레딧 생성 취소, CRDT_RTN_DEL:크레딧 삭제, CRDT_RTN_CSH:크레딧 환불:금액 환불, */
	/*CRDT_RTN_CD:크레딧 환불:카드 환불, CSH_STLMT:현금 결제, CSH_RTN:현금 결제 취소, */
	/*CSH_IN:현금 수입, CSH_OUT:현금 지출, DC_CRT:할인/할증 적용, DC_CNCL:할인/할증 적용 취소, CPN_USE:쿠폰 사용, CPN_CNCL:쿠폰 사용 취소 */

	/* 결제수단 구분 */
	/** 결제건 - 현금*/
	public static final String CD_STLMT_MTD_TP_CHS = "CSH";
	/**
	 * These are payment-type codes. The detail codes below add _STLMT, _CNCL and _FCNCL to them.
	 */
	public static final String CD_STLMT_MTD_TP_CHS_RCPT_CORP = "CSH_CORP"; // 현금영수증-사업자
	public static final String CD_STLMT_MTD_TP_CHS_RCPT_PRIV = "CSH_PRIV"; // 현금영수증-개인
   /** 결제건 - 카드*/
	public static final String CD_STLMT_MTD_TP_CD = "CD";
   /** 결제건 - 크레딧 */
	public static final String CD_STLMT_MTD_TP_CRDT = "CRDT";
   /** 결제건 - 금액권 */
	public static final String CD_STLMT_MTD_TP_BTNG = "BTNG";
   /** 결제건 - CSHCN */
	public static final String CD_STLMT_MTD_TP_CSHCN = "CSHCN";
   /** 결제건 - 모바일 이용권 */
	public static final String CD_STLMT_MTD_TP_MTIC = "MTIC";
   /** 결제건 - 기프트콘 */
	public static final String CD_STLMT_MTD_TP_CFTCN = "GFTCN";
   /** 결제건 - 선결제 */
	public static final String CD_STLMT_MTD_TP_PPMT = "PPMT";
   /** 결제건 - 오케이캐시백 */
	public static final String CD_STLMT_MTD_TP_OCB = "OCB";
   /** 결제건 - WNGCPN */
	public static final String CD_STLMT_MTD_TP_WNGCPN = "WNGCPN";
	
   /** 상세결제건 - WNGCPN 결제 / 취소 */
	public static final String CD_STLMT_MTD_WNGCPN_STLMT = "WNGCPN_STLMT";
	public static final String CD_STLMT_MTD_WNGCPN_CNCL = "WNGCPN_CNCL";
	
	/** 상세결제건 - 카드구매 */
	public static final String CD_STLMT_MTD_CD_STLMT = "CD_STLMT";
	 /** 상세결제건 - 카드구매 취소 */
	public static final String CD_STLMT_MTD_CD_CNCL = "CD_CNCL";
	/**
	 * The F-cancel form of CD_CNCL. converCnclToFCncl produces it, and isCardCncl accepts both
	 * forms.
	 */
	public static final String CD_STLMT_MTD_CD_FCNCL = "CD_FCNCL";
	/** 상세결제건 - 현금 */
	public static final String CD_STLMT_MTD_CSH_STLMT = "CSH_STLMT";
	/** 상세결제건 - 현금영수증(사업자/개인) */
	public static final String CD_STLMT_MTD_CSH_RCPT_CORP_STLMT = "CSH_CORP_STLMT";
	public static final String CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT = "CSH_PRIV_STLMT";
	/** 상세결제건 - 현금구매 취소 */
	public static final String CD_STLMT_MTD_CSH_RTN = "CSH_RTN";
	/**
	 * Each receipt kind has a plain cancel and an F-cancel. isCshRcptCnclStlmt accepts all four,
	 * and the Only variants split them.
	 */
	public static final String CD_STLMT_MTD_CSH_RCPT_CORP_CNCL = "CSH_CORP_CNCL";
	public static final String CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL = "CSH_CORP_FCNCL";
	public static final String CD_STLMT_MTD_CSH_RCPT_PRIV_CNCL = "CSH_PRIV_CNCL";
	public static final String CD_STLMT_MTD_CSH_RCPT_PRIV_FCNCL = "CSH_PRIV_FCNCL";
	/** 상세결제건 - 금액권 구매 */
	public static final String CD_STLMT_MTD_BTNG_STLMT = "BTNG_STLMT";
	/** 상세결제건 - 금액권 결제 취소 */
	public static final String CD_STLMT_MTD_BTNG_CNCL = "BTNG_CNCL";
	/** 상세결제건 - CSHCN 구매 */
	public static final String CD_STLMT_MTD_CSHCN_STLMT = "CSHCN_STLMT";
	/** 상세결제건 - CSHCN 결제 취소 */
	public static final String CD_STLMT_MTD_CSHCN_CNCL = "CSHCN_CNCL";
	/** 상세결제건 - 모바일이용권 구매 */
	public static final String CD_STLMT_MTD_MTIC_STLMT = "MTIC_STLMT";
	/** 상세결제건 - 모바일이용권 결제 취소 */
	public static final String CD_STLMT_MTD_MTIC_CNCL = "MTIC_CNCL";
	/** 상세결제건 - 기프트콘 구매 */
	public static final String CD_STLMT_MTD_GFTCN_STLMT = "GFTCN_STLMT";
	/** 상세결제건 - 기프트콘 결제 취소 */
	public static final String CD_STLMT_MTD_GFTCN_CNCL = "GFTCN_CNCL";
	/** 상세결제건 - 포인트 구매 */
	public static final String CD_STLMT_MTD_PNT_STLMT = "PNT_STLMT";
	/** 상세결제건 - 포인트 결제 취소 */
	public static final String CD_STLMT_MTD_PNT_CNCL = "PNT_STLMT_CNCL";
	/**
	 * Point cancel codes carry STLMT in the middle (PNT_STLMT_CNCL, PNT_STLMT_FCNCL), unlike the
	 * names of these constants.
	 */
	public static final String CD_STLMT_MTD_PNT_FCNCL = "PNT_STLMT_FCNCL";
	/** 상세결제건 - 포인트 적립*/
	public static final String CD_STLMT_MTD_PNT_SAVE = "PNT_SAVE";
	/** 상세결제건 - 포인트 적립 취소 */
	public static final String CD_STLMT_MTD_PNT_SAVE_CNCL = "PNT_SAVE_CNCL";
	/** 상세결제건 - 포인트 적립 F취소*/
	public static final String CD_STLMT_MTD_PNT_SAVE_FCNCL = "PNT_SAVE_FCNCL";
	/** 상세결제건 - 오케이캐시백 사용 취소 */
	public static final String CD_STLMT_MTD_OCB_CNCL = "OCB_CNCL";
	/**
	 * The value is OCB_STLMT_FCNCL while the plain cancel is OCB_CNCL. F-cancel codes cannot be
	 * built by appending a suffix to the cancel code, so always use the constant.
	 */
	public static final String CD_STLMT_MTD_OCB_FCNCL = "OCB_STLMT_FCNCL";
	/** 상세결제건 - 오케이캐시백 사용 */
	public static final String CD_STLMT_MTD_OCB_STLMT = "OCB_STLMT";
	/** 상세결제건 - 오케이캐시백 적립 / 적립 취소 */
	public static final String CD_STLMT_MTD_OCB_SAVE = "OCB_SAVE";
	/**
	 * OCB saving has its own cancel and F-cancel. These are separate from OCB use, which isOCB
	 * matches.
	 */
	public static final String CD_STLMT_MTD_OCB_SAVE_CNCL = "OCB_SAVE_CNCL";
	public static final String CD_STLMT_MTD_OCB_SAVE_FCNCL = "OCB_SAVE_FCNCL";
	/** 상세결제건 - 크레딧 생성 */
	public static final String CD_STLMT_MTD_CRDT_CRT = "CRDT_CRT";
	/** 상세결제건 - 크레딧 생성 취소 */
	public static final String CD_STLMT_MTD_CRDT_CRT_CNCL = "CRDT_CRT_CNCL";
	/** 상세결제건 - 할인/할증 결제 */
	public static final String CD_STLMT_MTD_DC_CRT = "DC_CRT";
	/** 상세결제건 - 할인/할증 결제 취소 */
	public static final String CD_STLMT_MTD_DC_CNCL = "DC_CNCL";
	/** 상세결제건 - 쿠폰 사용 */
	public static final String CD_STLMT_MTD_CPN_USE = "CPN_USE";
	/** 상세결제건 - 쿠폰 사용 취소 */
	public static final String CD_STLMT_MTD_CPN_CNCL = "CPN_CNCL";
	/**
	 * The F-cancels of coupon, free product and 1+1 are accepted by isCouponCncl, isFreePdtCncl
	 * and is1Plus1Cncl.
	 */
	public static final String CD_STLMT_MTD_CPN_FCNCL = "CPN_FCNCL";
	/** 상세결제건 - 무료상품 */
	public static final String CD_STLMT_MTD_FREE_PDT_STLMT = "FREE_PDT";
	/** 상세결제건 - 무료상품 취소 */
	public static final String CD_STLMT_MTD_FREE_PDT_CNCL = "FREE_PDT_CNCL";
	public static final String CD_STLMT_MTD_FREE_PDT_FCNCL = "FREE_PDT_FCNCL";
	/** 상세결제건 - 1+1 */
	public static final String CD_STLMT_MTD_1PLUS1_STLMT = "1PLUS1";
	/** 상세결제건 - 1+1 취소 */
	public static final String CD_STLMT_MTD_1PLUS1_CNCL = "1PLUS1_CNCL";
	public static final String CD_STLMT_MTD_1PLUS1_FCNCL = "1PLUS1_FCNCL";
	/** 상세결제건 - 선결제 반환 */
	public static final String CD_STLMT_MTD_PPMT_RTN = "PPMT_RTN";
	/** 상세결제건 - 선결제 생성 */
	public static final String CD_STLMT_MTD_PPMT_CRT = "PPMT_CRT";
	/** 상세결제건 - 크레딧 현금 환불 */
	public static final String CD_STLMT_MTD_CRDT_RTN_CSH = "CRDT_RTN_CSH";
	/** 상세결제건 - 크레딧 현금 환불(PRV) */
	public static final String CD_STLMT_MTD_CRDT_RTN_CSH_PRV = "CRDT_RTN_CSH_PRV";
	/** 상세결제건 - 크레딧 카드환불 */
	public static final String CD_STLMT_MTD_CRDT_RTN_CD = "CRDT_RTN_CD";
	/** 상세결제건 - 크레딧 카드환불 취소 */
	public static final String CD_STLMT_MTD_CRDT_RTN_CD_CNCL = "CRDT_RTN_CD_CNCL";
	/** 상세결제건 - 크레딧 삭제 */
	public static final String CD_STLMT_MTD_CRDT_RTN_DEL = "CRDT_RTN_DEL";
	/** 상세결제건 - 크레딧 삭제 취소 */
	public static final String CD_STLMT_MTD_CRDT_RTN_DL_CNCL = "CRDT_RTN_DL_CNCL";
	/** 상세결제건 - 크레딧 환불 취소 (CH) */
	public static final String CD_STLMT_MTD_CRDT_RTN_CH_CNCL = "CRDT_RTN_CH_CNCL";
	/** 상세결제건 - 크레딧 환불 취소 (CP) */
	public static final String CD_STLMT_MTD_CRDT_RTN_CP_CNCL = "CRDT_RTN_CP_CNCL";
	/** 결제건 - 입금 */
	public static final String CD_STLMT_MTD_CSH_IN = "CSH_IN";
	/** 결제건 - 출금 */
	public static final String CD_STLMT_MTD_CSH_OUT = "CSH_OUT";
	
	/** 주문 입력 처리 구분 - 카드*/
	public static final String CD_ODR_INPT_PRCS_TP_CARD = "1";
	/** 주문 입력 처리 구분 - 바코드 */
	public static final String CD_ODR_INPT_PRCS_TP_BARCODE = "2";

	/*주문건 매장출고 정보 */
	/** 배달없음 */
	public static final String CD_DLV_STS_DLV01 = "DLV01";
	/** 출고대기 */
	public static final String CD_DLV_STS_DLV02 = "DLV02";
	/** 출고완료 */
	public static final String CD_DLV_STS_DLV03 = "DLV03";
	/** 출고대기 이전 상태 */
	public static final String CD_DLV_STS_DLV99 = "DLV99";
	
	/*테이블이용상태 */
	/** 테이블이용상태 - 상태없음 */ 
	public static final String CD_TBL_STS_TS01 = "TS01";
	 /** 테이블이용상태 - 이용중 */
	public static final String CD_TBL_STS_TS02 = "TS02";
	 /** 테이블이용상태 - 예약중 */
	public static final String CD_TBL_STS_TS03 = "TS03";
	 /** 테이블이용상태 - 정리중 */
	public static final String CD_TBL_STS_TS04 = "TS04";
	
	/*테이블크기구분 */
	/** 테이블크기-L*/
	public static final String CD_TBL_SIZE_TP_L = "1";
	/** 테이블크기-M*/
	public static final String CD_TBL_SIZE_TP_M = "0";
	/** 테이블크기-S*/
	public static final String CD_TBL_SIZE_TP_S = "2";
	
	/* 팁사용구분 (0:미사용, 1:비율 설정, 2:설정금액 직접입력) */
	public static final String CD_TIP_USE_TP_NON = "0";
	public static final String CD_TIP_USE_TP_RT = "1";
	public static final String CD_TIP_USE_TP_AMT = "2";
	
	/*Back office 영수증타입 (1:최소양식, 2:기본양식, 3:사용자지정)   */
	public static final String CD_RCPT_PRINT_TP_MINIMUM = "1";
	public static final String CD_RCPT_PRINT_TP_DEFAULT = "2";
	public static final String CD_RCPT_PRINT_TP_USER = "3";
	
	/* 아이콘 유형 0:사진, 1:색상 */
	public static final String CD_ICON_TP_PICTURE = "0";
	public static final String CD_ICON_TP_COLOR = "1";
	
	/* 상품 리스트 디스플레이 타입 (0:그리드보기(아이콘형), 1:그리드보기(확장형), 2:그리드보기(그림형)) */
	public static final String CD_PDT_DSP_TP_ICON = "0";
	public static final String CD_PDT_DSP_TP_EXPAND = "1";
	public static final String CD_PDT_DSP_TP_PIC = "2";
	/**
	 * COLOR shares "1" with EXPAND, and BASIC on the next line shares "0" with ICON. A stored
	 * value cannot tell either pair apart.
	 */
	public static final String CD_PDT_DSP_TP_COLOR = "1";
	public static final String CD_PDT_DSP_TP_BASIC = "0";	

	/* 카테고리 디스플레이 타입 (1:그리드보기(대/중), 2:그리드보기(대분류)) */
	public static final String CD_DFT_CTG_DSP_BIG_MEDIUM = "1";
	public static final String CD_DFT_CTG_DSP_BIG = "2";	

	/* 고객카운팅유형 (0:사용안함, 1:고객수만, 2:고객수+성별+나이) */
	public static final String CD_CST_CNT_UST_TP_NO_USE = "0";
	public static final String CD_CST_CNT_UST_TP_ONLY_CST_CNT = "1";
	public static final String CD_CST_CNT_UST_TP_GENDER_AGE_CST_CNT = "2";

	/* 중량 바코드 유형 (1:13자리+5, 2:13자리+6, 3:18자리+5, 4:18자리+6) */
	public static final String CD_WT_BCD_TP_THIRTEEN_AND_FIVE = "1";
	public static final String CD_WT_BCD_TP_THIRTEEN_AND_SIX = "2";
	public static final String CD_WT_BCD_TP_EIGHTEEN_AND_FIVE = "3";
	public static final String CD_WT_BCD_TP_EIGHTEEN_AND_SIX = "4";
	
	/** 사용 상태 (ON, OFF, CANCEL, DELAY, NEED_STLMT) */
	public static final String CD_IS_ON_STATE_ON = "ON";
	public static final String CD_IS_ON_STATE_OFF = "OFF";
	public static final String CD_IS_ON_STATE_CANCEL = "CANCEL";
	public static final String CD_IS_ON_STATE_DELAY = "DELAY";
	public static final String CD_IS_ON_STATE_NEED_STLMT = "NEED_STLMT";
	
	/** 서비스상태([대기 : NEED_APPLY], [위임 : APPLY], [사용중 : USING] [서비스해지 CLOSED] [CANCEL 자동해지])	 */
	public static final String CD_SVC_STS_NEED_APPLY = "NEED_APPLY";
	public static final String CD_SVC_STS_APPLY = "APPLY";
	public static final String CD_SVC_STS_USING = "USING";
	public static final String CD_SVC_STS_CLOSED = "CLOSED";
	/**
	 * "CANCEL" is also the value of CD_IS_ON_STATE_CANCEL, a different state set.
	 */
	public static final String CD_SVC_STS_CANCEL = "CANCEL";

	/** 서비스 구분 자 (AS) */
	public static final String CD_SVC_GRP_AS = "AS";
	/** 서비스 구분 자 (AO) */
	public static final String CD_SVC_GRP_AO = "AO";
	/** 서비스 구분 자 (BS) */
	public static final String CD_SVC_GRP_BS = "BS";

	/** 매장 업무 상태 구분 */
	public static final String CD_STORE_WRK_STS_OPN = "OPN";
	/**
	 * Every work state (OPN, CLS, TMP_CLS) has a _CNCL partner that undoes it.
	 */
	public static final String CD_STORE_WRK_STS_OPN_CNCL = "OPN_CNCL";
	public static final String CD_STORE_WRK_STS_CLS = "CLS";
	public static final String CD_STORE_WRK_STS_CLS_CNCL = "CLS_CNCL";
	public static final String CD_STORE_WRK_STS_TMP_CLS ="TMP_CLS";
	public static final String CD_STORE_WRK_STS_TMP_CLS_CNCL ="TMP_CLS_CNCL";
	
	// 할인/할증 타입(기본, 개별할인, 전체할인율, 전체할인금액)
	
	/**
	 * 기본
	 */
	public static final String DC_TP_DEF = "0";
	/**
	 * 개별 할인
	 */
	public static final String DC_TP_EACH = "1"; 
	
	/**
	 * 전체 할인율
	 */
	public static final String DC_TP_WHOLE_RATE = "2"; 
	
	/**
	 * 전체 할인금액
	 */
	public static final String DC_TP_WHOLE_AMT = "3"; 	
	
	/**
	 * 구주소
	 */
	public static final String CD_ADDR_TP_OLD = "1";
	
	/**
	 * 신주소
	 */
	public static final String CD_ADDR_TP_NEW= "2";
	
	/**
	 * CSH_IN and CSH_OUT have the same text as CD_STLMT_MTD_CSH_IN and CD_STLMT_MTD_CSH_OUT. Where
	 * both sets are compared, the value alone does not show which set it came from.
	 */
	public static final String CD_CURR_CSH_FORCE = "FORCE";
	public static final String CD_CURR_CSH_CSH_IN = "CSH_IN";
	public static final String CD_CURR_CSH_CSH_OUT = "CSH_OUT";
	public static final String CD_CURR_CSH_RESERV = "RESERV";
	
	
	/*######################################################################
	 *### 롱 타입 (bigint)
	 *######################################################################*/
	/** 메모 유형 고유값 */
	public static final long UID_MEMO_TP_CSH_OUT = 1;
	/**
	 * Fixed bigint ids, 1 through 7. A new memo type needs an unused number.
	 */
	public static final long UID_MEMO_TP_CSH_IN = 2;
	public static final long UID_MEMO_TP_KCHN = 3;
	public static final long UID_MEMO_TP_ODR_CNCL = 4;
	public static final long UID_MEMO_TP_SALE_CNCL = 5;
	public static final long UID_MEMO_TP_DLV = 6;
    public static final long UID_MEMO_TP_CUSTOMER_TAG = 7;
	
	/** 할인 고유값 코드 */
	/** 쿠폰 */
	public static final long CD_DC_UID_COUPON = 0;
	/** 자동증감서비스 */
	public static final long CD_DC_UID_CRT_SVC = -1;
	/** 포인트 */
	public static final long CD_DC_UID_POINT = -2;
	/** 무료 */
	public static final long CD_DC_UID_FREE = -3;
	/** 1+1 */
	public static final long CD_DC_UID_1PLUS1 = -4;
	
    /* 이미지 전환 효과 (1:슬라이드, 2:블러, 3:카드 플립) */
    public static final int CD_CRM_IMG_TRANS_EFFECT_SLIDE = 1;
    public static final int CD_CRM_IMG_TRANS_EFFECT_BLUR = 2;
    public static final int CD_CRM_IMG_TRANS_EFFECT_CARD_FLIP = 3;	

    /* 기본텍스트출력크기 ( 1:작게, 2:중간, 3:크게) */
    public static final int CD_CRM_DFT_DSP_TXT_SIZE_SMALL = 1;
    public static final int CD_CRM_DFT_DSP_TXT_SIZE_MEDIUM = 	2;
    public static final int CD_CRM_DFT_DSP_TXT_SIZE_BIG = 3;	
    
	/**
	 * 판매 상태 
	 * -0:판매 진행 중, 1:판매 완료, 2:환불 중, 3:결제수단 변경 환불 중, 4:환불 완료, 5:환불 완료(재판매 불가),
	 *  6:재판매 중, 7:재판매 완료, 8:결제수단 변경, 9:판매 취소
	 */
	public static final String CD_SALE_STS_ONSALE = "0";
	/**
	 * Sale states are single characters "0" to "9". The refund, resale and payment-change checks
	 * below test these exact values.
	 */
	public static final String CD_SALE_STS_DONESALE = "1";
	public static final String CD_SALE_STS_REFUNDING = "2";
	public static final String CD_SALE_STS_CHANGESTLMT_REFUNDING = "3";
	public static final String CD_SALE_STS_DONEREFUNDING = "4";
	/**
	 * "5" means refunded with resale not allowed. isPossibleResale leaves it out, unlike "4".
	 */
	public static final String CD_SALE_STS_DONEREFUNDING_RESALENA = "5";
	public static final String CD_SALE_STS_ONRESALE = "6";
	public static final String CD_SALE_STS_DONERESALE = "7";
	public static final String CD_SALE_STS_CHANGESTLMT = "8";
	public static final String CD_SALE_STS_CANCEL = "9";
	
	// 결제 상태 유형
	public static final String CD_STLMT_STS_TP_START = "0";
	/**
	 * Start is "0" and complete is "9". Error and rollback use letters, not digits.
	 */
	public static final String CD_STLMT_STS_TP_COMPLETE = "9";
	public static final String CD_STLMT_STS_TP_ERROR = "E";
	public static final String CD_STLMT_STS_TP_VAN_ROLLBACK = "V";
	
	/*매장구분(FL, SL, SP, FP)   */
	public static final String CD_STORE_TP_FL = "FL";
	public static final String CD_STORE_TP_SL = "SL";
	public static final String CD_STORE_TP_SP = "SP";
	public static final String CD_STORE_TP_FP = "FP";
	
	/* 판매형태(CAT(일반판매), PKG(패키지판매), PPMT(선결제), DPMT(선불), DLV(배달))   */

	/** 판매 타입 (일반판매) */
	public static final String CD_SALE_TP_CAT = "CAT";
	/** 판매 타입 (선결제) */
	public static final String CD_SALE_TP_PPMT = "PPMT";
	/** 판매 타입 (선불) */
	public static final String CD_SALE_TP_DPMT = "DPMT";
	/** 판매 타입 (패키지판매) */
	public static final String CD_SALE_TP_PKG = "PKG";
	/** 판매 타입 (배달) */
	public static final String CD_SALE_TP_DLV = "DLV";
	
	/**
	 * 결제방법코드의 반대(결제 <-> 취소) 코드를 돌려준다. 매칭되지 않으면 빈 문자열, null이면 null.
	 * @param stlmtMtdCd 결제방법코드
	 * @return 반대 결제방법코드
	 */
	public static final String reverseStlmtMtdCd(String stlmtMtdCd){
		// Returns null for null input. Any code without an entry below yields an empty string, not
		// the input, so a caller must check for "" before storing the result.
		String strTmp = stlmtMtdCd;
		if(stlmtMtdCd != null){
			// The quoted literals in this chain hold the same text as the matching constants (for
			// example "BTNG_CNCL" equals CD_STLMT_MTD_BTNG_CNCL). Changing a constant's value
			// means changing the literal here as well.
			if(stlmtMtdCd.equals("BTNG_CNCL")){
				strTmp = CD_STLMT_MTD_BTNG_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_BTNG_STLMT)){
				strTmp = "BTNG_CNCL";
			}else if(stlmtMtdCd.equals("CD_CNCL")){
				strTmp = CD_STLMT_MTD_CD_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CD_STLMT)){
				strTmp = "CD_CNCL";
			}else if(stlmtMtdCd.equals("CPN_CNCL")){
				strTmp = CD_STLMT_MTD_CPN_USE;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CPN_USE)){
				strTmp = "CPN_CNCL";
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CRDT_CRT)){
				strTmp = CD_STLMT_MTD_CRDT_CRT_CNCL;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CRDT_CRT_CNCL)){
				strTmp = CD_STLMT_MTD_CRDT_CRT;
			}else if(stlmtMtdCd.equals("CSHCN_CNCL")){
				strTmp = CD_STLMT_MTD_CSHCN_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CSHCN_STLMT)){
				strTmp = "CSHCN_CNCL";
			}else if(stlmtMtdCd.equals("CSH_IN")){
				strTmp = CD_STLMT_MTD_CSH_OUT;
			}else if(stlmtMtdCd.equals("CSH_OUT")){
				strTmp = CD_STLMT_MTD_CSH_IN;
			}else if(stlmtMtdCd.equals("CSH_CORP_CNCL")){
				strTmp = CD_STLMT_MTD_CSH_RCPT_CORP_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CSH_RCPT_CORP_STLMT)){
				strTmp = "CSH_CORP_CNCL";
			}else if(stlmtMtdCd.equals("CSH_PRIV_CNCL")){
				strTmp = CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT)){
				strTmp = "CSH_PRIV_CNCL";
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CSH_RTN)){
				strTmp = CD_STLMT_MTD_CSH_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CSH_STLMT)){
				strTmp = CD_STLMT_MTD_CSH_RTN;
			}else if(stlmtMtdCd.equals("DC_CNCL")){
				strTmp = CD_STLMT_MTD_DC_CRT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_DC_CRT)){
				strTmp = "DC_CNCL";
			}else if(stlmtMtdCd.equals("GFTCN_CNCL")){
				strTmp = CD_STLMT_MTD_GFTCN_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_GFTCN_STLMT)){
				strTmp = "GFTCN_CNCL";
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_MTIC_CNCL)){
				strTmp = CD_STLMT_MTD_MTIC_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_MTIC_STLMT)){
				strTmp = CD_STLMT_MTD_MTIC_CNCL;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_OCB_CNCL)){
				strTmp = CD_STLMT_MTD_OCB_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_OCB_STLMT)){
				strTmp = CD_STLMT_MTD_OCB_CNCL;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_OCB_SAVE)){
				strTmp = CD_STLMT_MTD_OCB_SAVE_CNCL;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_OCB_SAVE_CNCL)){
				strTmp = CD_STLMT_MTD_OCB_SAVE;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_PNT_STLMT)){
				strTmp = CD_STLMT_MTD_PNT_CNCL;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_PNT_CNCL)){
				strTmp = CD_STLMT_MTD_PNT_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_PNT_SAVE)){
				strTmp = CD_STLMT_MTD_PNT_SAVE_CNCL;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_PNT_SAVE_CNCL)){
				strTmp = CD_STLMT_MTD_PNT_SAVE;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_PPMT_CRT)){
				strTmp = CD_STLMT_MTD_PPMT_RTN;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_PPMT_RTN)){
				strTmp = CD_STLMT_MTD_PPMT_CRT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_WNGCPN_CNCL)){
				strTmp = CD_STLMT_MTD_WNGCPN_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_WNGCPN_STLMT)){
				strTmp = CD_STLMT_MTD_WNGCPN_CNCL;
			// F취소 코드는 원 결제 코드로
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CD_FCNCL)){
				// The mapping is one-way. CD_FCNCL gives CD_STLMT, but CD_STLMT gives CD_CNCL, so
				// reversing twice turns an F-cancel into a plain cancel.
				strTmp = CD_STLMT_MTD_CD_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL)){
				strTmp = CD_STLMT_MTD_CSH_RCPT_CORP_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CSH_RCPT_PRIV_FCNCL)){
				strTmp = CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_OCB_FCNCL)){
				strTmp = CD_STLMT_MTD_OCB_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_PNT_FCNCL)){
				strTmp = CD_STLMT_MTD_PNT_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_CPN_FCNCL)){
				strTmp = CD_STLMT_MTD_CPN_USE;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_OCB_SAVE_FCNCL)){
				strTmp = CD_STLMT_MTD_OCB_SAVE;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_PNT_SAVE_FCNCL)){
				strTmp = CD_STLMT_MTD_PNT_SAVE;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_FREE_PDT_STLMT)){
				strTmp = CD_STLMT_MTD_FREE_PDT_CNCL;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_FREE_PDT_CNCL)){
				strTmp = CD_STLMT_MTD_FREE_PDT_STLMT;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_1PLUS1_STLMT)){
				strTmp = CD_STLMT_MTD_1PLUS1_CNCL;
			}else if(stlmtMtdCd.equals(CD_STLMT_MTD_1PLUS1_CNCL)){
				strTmp = CD_STLMT_MTD_1PLUS1_STLMT;
			}else{
				// Reached for unknown codes and for mapped-looking codes with no entry, such as
				// FREE_PDT_FCNCL, 1PLUS1_FCNCL, every CRDT_RTN_* code and the CD_STLMT_MTD_TP_*
				// payment-type codes.
				strTmp = "";
			}
		}
		return strTmp;
	}
	
	/**
	 * 기존 취소 -> F취소로 변환
	 * @param stlmtMtdCd 결제방법코드
	 * @return 변환된 결제방법코드 (해당 없으면 그대로)
	 */
	public static final String converCnclToFCncl(String stlmtMtdCd){
		// Null and codes without an F-cancel form (CSH_RTN, CRDT_CRT_CNCL, DC_CNCL and every
		// non-cancel code) come back unchanged. This differs from reverseStlmtMtdCd, which returns
		// "" for unknown codes.
		if(stlmtMtdCd != null){
			// The ten cancel codes handled here are exactly the ones whose is...Cncl helpers
			// accept both forms. A converted code is therefore still recognised by isCardCncl,
			// isOCBCncl, isPointCncl and the others.
			if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_CD_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_CD_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_OCB_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_OCB_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_PNT_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_PNT_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_CPN_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_CPN_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_OCB_SAVE_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_OCB_SAVE_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_PNT_SAVE_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_PNT_SAVE_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_FREE_PDT_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_FREE_PDT_FCNCL;
			}else if(stlmtMtdCd.equals(DbCode.CD_STLMT_MTD_1PLUS1_CNCL)){
				stlmtMtdCd = DbCode.CD_STLMT_MTD_1PLUS1_FCNCL;
			}
		}
		return stlmtMtdCd;
	}
	/**
	 * 카드 취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isCardCncl(String strMtdCd){
		// Calling equals on the constant returns false for null instead of throwing. Every helper
		// below behaves the same way with a null code.
		return DbCode.CD_STLMT_MTD_CD_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_CD_FCNCL.equals(strMtdCd);
	}
	
	/**
	 * OCB 취소 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isOCBCncl(String strMtdCd){
		return DbCode.CD_STLMT_MTD_OCB_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_OCB_FCNCL.equals(strMtdCd);
	}

	/**
	 * OCB 적립 취소 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isOCBSaveCncl(String strMtdCd){
		return DbCode.CD_STLMT_MTD_OCB_SAVE_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_OCB_SAVE_FCNCL.equals(strMtdCd);
	}

	/**
	 * 포인트 사용 취소 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isPointCncl(String strMtdCd){
		return DbCode.CD_STLMT_MTD_PNT_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_PNT_FCNCL.equals(strMtdCd);
	}
	
	/**
	 * 포인트 적립 취소 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isPointSaveCncl(String strMtdCd){
		return DbCode.CD_STLMT_MTD_PNT_SAVE_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_PNT_SAVE_FCNCL.equals(strMtdCd);
	}
	
	/**
	 * 쿠폰 취소 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isCouponCncl(String strMtdCd){
		return DbCode.CD_STLMT_MTD_CPN_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_CPN_FCNCL.equals(strMtdCd);
	}
	
	/**
	 * 무료상품 취소 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isFreePdtCncl(String strMtdCd){
		return DbCode.CD_STLMT_MTD_FREE_PDT_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_FREE_PDT_FCNCL.equals(strMtdCd);
	}
	
	/**
	 * 1+1 취소 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean is1Plus1Cncl(String strMtdCd){
		return DbCode.CD_STLMT_MTD_1PLUS1_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_1PLUS1_FCNCL.equals(strMtdCd);
	}
	
	/**
	 * 현금 영수증 결제 취소 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isCshRcptCnclStlmt(String strMtdCd){
		return DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_FCNCL.equals(strMtdCd);
	}

	/**
	 * 현금 영수증  결제 취소만 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isCshRcptCnclOnlyStlmt(String strMtdCd){
		return DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_CNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_CNCL.equals(strMtdCd);
	}
	/**
	 * 현금 영수증  결제 F취소만 여부 
	 * @param strMtdCd 결제방법코드
	 */
	public static final boolean isCshRcptFCnclOnlyStlmt(String strMtdCd){
		return DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL.equals(strMtdCd)
				|| DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_FCNCL.equals(strMtdCd);
	}
	
	/**
	 * 실제 결제 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isRealStlmt(String strMtdCd){
			
		// Accepts exactly the union of isStlmt and isStlmtCancel. Discount, WNGCPN, prepayment,
		// point and OCB saving, and credit refund codes do not count as real payments here.
		return(DbCode.CD_STLMT_MTD_BTNG_STLMT.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_BTNG_CNCL.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_CSHCN_STLMT.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_CSHCN_CNCL.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_GFTCN_STLMT.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_GFTCN_CNCL.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_MTIC_STLMT.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_MTIC_CNCL.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_OCB_STLMT.equals(strMtdCd) || 
			   isOCBCncl(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_PNT_STLMT.equals(strMtdCd) || 
			   isPointCncl(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_CRDT_CRT.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_CSH_STLMT.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_CSH_RTN.equals(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT.equals(strMtdCd) ||
			   isCshRcptCnclStlmt(strMtdCd) || 
			   DbCode.CD_STLMT_MTD_CD_STLMT.equals(strMtdCd) || 
			   isCardCncl(strMtdCd));
	}
	
	/**
	 * 결제 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isStlmt(String strMtdCd){
		// Every code here has its cancel in isStlmtCancel. Point and OCB saving codes are not
		// included.
		return(DbCode.CD_STLMT_MTD_BTNG_STLMT.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CSHCN_STLMT.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_GFTCN_STLMT.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_MTIC_STLMT.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_OCB_STLMT.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_PNT_STLMT.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_CRDT_CRT.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CSH_STLMT.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_STLMT.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CD_STLMT.equals(strMtdCd));
	}
	
	/**
	 * 결제 취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isStlmtCancel(String strMtdCd){
		// F-cancels are included through the helper methods. Discount cancels are not included;
		// see isCancelStlmt.
		return(DbCode.CD_STLMT_MTD_BTNG_CNCL.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CSHCN_CNCL.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_GFTCN_CNCL.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_MTIC_CNCL.equals(strMtdCd) || 
				DbCode.isOCBCncl(strMtdCd) || 
				DbCode.isPointCncl(strMtdCd) || 
				DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CSH_RTN.equals(strMtdCd) || 
				DbCode.isCshRcptCnclStlmt(strMtdCd) ||
				DbCode.isCardCncl(strMtdCd));
	}
	
	/**
	 * 할인 항목(할인 및 할인 취소) 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isDiscountStlmt(String strMtdCd){
		return (isDiscountStlmtCd(strMtdCd) || isDiscountCancelStlmtCd(strMtdCd));
	}
	
	/**
	 * 할인 결제 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isDiscountStlmtCd(String strMtdCd){
		// WNGCPN_STLMT does not count as a discount here, although isTotalStlmt includes it.
		return(DbCode.CD_STLMT_MTD_CPN_USE.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_DC_CRT.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_FREE_PDT_STLMT.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_1PLUS1_STLMT.equals(strMtdCd));
	}
	
	/**
	 * 할인 취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isDiscountCancelStlmtCd(String strMtdCd){
		return(DbCode.isCouponCncl(strMtdCd) ||
				DbCode.CD_STLMT_MTD_DC_CNCL.equals(strMtdCd) ||
				DbCode.isFreePdtCncl(strMtdCd) ||
				DbCode.is1Plus1Cncl(strMtdCd));
	}
	
	/**
	 * 전체 결제(할인 포함) 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isTotalStlmt(String strMtdCd){
		// This is isStlmt plus CPN_USE, DC_CRT, FREE_PDT, 1PLUS1 and WNGCPN_STLMT.
		return(DbCode.CD_STLMT_MTD_BTNG_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CSHCN_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_GFTCN_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_MTIC_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_OCB_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CPN_USE.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_CRT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_DC_CRT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_PNT_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CSH_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_WNGCPN_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CD_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_FREE_PDT_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_1PLUS1_STLMT.equals(strMtdCd));
	}

	/**
	 * 결제 취소(할인 취소 포함) 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCancelStlmt(String strMtdCd) {
		// This is isStlmtCancel plus the discount cancels and their F-cancels. WNGCPN_CNCL is not
		// matched, so this method and isTotalStlmt are not mirror images for that code.
		return(DbCode.CD_STLMT_MTD_BTNG_CNCL.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CSHCN_CNCL.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_GFTCN_CNCL.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_MTIC_CNCL.equals(strMtdCd) ||
			   DbCode.isOCBCncl(strMtdCd) ||
			   DbCode.isPointCncl(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_DC_CNCL.equals(strMtdCd) ||
			   DbCode.isCouponCncl(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CSH_RTN.equals(strMtdCd) ||
			   DbCode.isCshRcptCnclStlmt(strMtdCd) ||
		       DbCode.isCardCncl(strMtdCd) ||
	    	   DbCode.isFreePdtCncl(strMtdCd) ||
			   DbCode.is1Plus1Cncl(strMtdCd));
	}
	
	/**
	 * CST_UID가 필요한지 여부
	 * @param strStlmtMtdCd 결제방법코드
	 */
	public static boolean isNeedCstUid(String strStlmtMtdCd) {
		// Credit create, cancel and refund codes need a customer uid, and so do point use and
		// point saving in all cancel forms. OCB codes do not. The credit refund cancels
		// (CRDT_RTN_*_CNCL) are not listed either.
		return(DbCode.CD_STLMT_MTD_CRDT_CRT.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL.equals(strStlmtMtdCd) ||	
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CD.equals(strStlmtMtdCd) ||		
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CSH.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CSH_PRV.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_RTN_DEL.equals(strStlmtMtdCd) ||
			   
			   DbCode.CD_STLMT_MTD_PNT_STLMT.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_PNT_CNCL.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_PNT_FCNCL.equals(strStlmtMtdCd) ||
			   
			   DbCode.CD_STLMT_MTD_PNT_SAVE.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_PNT_SAVE_CNCL.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_PNT_SAVE_FCNCL.equals(strStlmtMtdCd)) ;
	}
	
	/**
	 * CST_MB가 필요한지 여부
	 * @param strStlmtMtdCd 결제방법코드
	 */
	public static boolean isNeedCstMb(String strStlmtMtdCd) {
		// Only credit creation and its cancel need CST_MB. Refunds need CST_UID and CRDT_HIS_UID
		// but not this.
		return(DbCode.CD_STLMT_MTD_CRDT_CRT.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL.equals(strStlmtMtdCd));
	}
	
	/**
	 * CRDT_HIS_UID가 필요한지 여부
	 * @param strStlmtMtdCd 결제방법코드
	 */
	public static boolean isNeedCrdtHisUid(String strStlmtMtdCd) {
		// These are the credit codes of isNeedCstUid without the point codes.
		return(DbCode.CD_STLMT_MTD_CRDT_CRT.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL.equals(strStlmtMtdCd) ||	
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CD.equals(strStlmtMtdCd) || 	
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CSH.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CSH_PRV.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_RTN_DEL.equals(strStlmtMtdCd));
	}
	
	/**
	 * 크레딧 환불 여부
	 * @param strStlmtMtdCd 결제방법코드
	 */
	public static boolean isCrdtRtn(String strStlmtMtdCd) {
		// CRDT_RTN_DEL counts as a refund here. isCrdtRtnCash excludes it and CRDT_RTN_CD.
		return(DbCode.CD_STLMT_MTD_CRDT_RTN_CD.equals(strStlmtMtdCd) || 	
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CSH.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CSH_PRV.equals(strStlmtMtdCd) ||
			   DbCode.CD_STLMT_MTD_CRDT_RTN_DEL.equals(strStlmtMtdCd));
	}
	
	/**
	 * 크레딧 현금 환불 여부
	 * @param strStlmtMtdCd 결제방법코드
	 */
	public static boolean isCrdtRtnCash(String strStlmtMtdCd) {
		return(DbCode.CD_STLMT_MTD_CRDT_RTN_CSH.equals(strStlmtMtdCd) || 
			   DbCode.CD_STLMT_MTD_CRDT_RTN_CSH_PRV.equals(strStlmtMtdCd));
	}
	
	/**
	 * 현금 결제 또는 취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCsh(String strMtdCd) {
		// Covers plain cash and both receipt kinds, in both payment and cancel form, including
		// receipt F-cancels.
		return (DbCode.isCshStlmt(strMtdCd) || DbCode.isCshCncl(strMtdCd));
	}
	
	/**
	 * 현금 결제 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCshStlmt(String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_CSH_STLMT.equals(strMtdCd) ||
				   DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_STLMT.equals(strMtdCd)||
				   DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT.equals(strMtdCd));
	}
	
	/**
	 * 현금 결제취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCshCncl(String strMtdCd) {
		// CSH_RTN has no F-cancel form, but receipt F-cancels are included through
		// isCshRcptCnclStlmt.
		return (DbCode.CD_STLMT_MTD_CSH_RTN.equals(strMtdCd)) ||
			   DbCode.isCshRcptCnclStlmt(strMtdCd);
	}
	
	/**
	 * 현금영수증이 아닌 현금 결제/취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCshOnly(String strMtdCd) {
		// CSH_RTN is the only cancel code for plain cash.
		return (DbCode.CD_STLMT_MTD_CSH_STLMT.equals(strMtdCd)) ||
			   DbCode.CD_STLMT_MTD_CSH_RTN.equals(strMtdCd);
	}
	
	/**
	 * 현금영수증 결제/취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCshRcptOnly(String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_STLMT.equals(strMtdCd) ||
			   DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT.equals(strMtdCd)||
			   DbCode.isCshRcptCnclStlmt(strMtdCd));
	}
	
	/**
	 *  사업자 현금영수증 결제/취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCshRcptCorpOnly (String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_STLMT.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_CNCL.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL.equals(strMtdCd));
	}
	
	/**
	 * 포인트/OCB 결제 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isEtc(String strMtdCd) {
		// Matches only use and use-cancel codes. PNT_SAVE and OCB_SAVE codes and their cancels are
		// excluded.
		return (DbCode.CD_STLMT_MTD_PNT_STLMT.equals(strMtdCd)) ||
			   DbCode.isPointCncl(strMtdCd)||
			   DbCode.CD_STLMT_MTD_OCB_STLMT.equals(strMtdCd) ||
			   DbCode.isOCBCncl(strMtdCd);
	}

	/**
	 * 포인트 결제/취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isPoint(String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_PNT_STLMT.equals(strMtdCd)) ||
			   DbCode.isPointCncl(strMtdCd);
	}

	/**
	 * Point saving or its cancel, including the F-cancel. Point use codes are not matched; see
	 * isPoint.
	 */
	public static boolean isPointSave(String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_PNT_SAVE.equals(strMtdCd)) ||
			   DbCode.isPointSaveCncl(strMtdCd);
	}

	/**
	 * OCB 결제/취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isOCB(String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_OCB_STLMT.equals(strMtdCd)) ||
				DbCode.isOCBCncl(strMtdCd);
	}

	/**
	 * OCB saving or its cancel, including the F-cancel. OCB use codes are not matched; see isOCB.
	 */
	public static boolean isOCBSave(String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_OCB_SAVE.equals(strMtdCd)) ||
			   DbCode.isOCBSaveCncl(strMtdCd);
	}

	/**
	 * 적립(포인트/OCB) 결제 여부. 적립 취소, 강제취소 코드도 포함한다.
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isSavingStlmt(String strMtdCd) {
		return DbCode.isPointSave(strMtdCd) ||
			   DbCode.isOCBSave(strMtdCd);
	}

	/**
	 * 카드 결제/취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCard(String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_CD_STLMT.equals(strMtdCd) ||
			   DbCode.isCardCncl(strMtdCd));
	}
	
	/**
	 * 크레딧 생성/취소 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCrdt(String strMtdCd) {
		return (DbCode.CD_STLMT_MTD_CRDT_CRT.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL.equals(strMtdCd)) ;
	}
	
	/**
	 * 쿠폰류(쿠폰, 1+1, 무료상품) 결제 여부
	 * @param strMtdCd 결제방법코드
	 */
	public static boolean isCouponStlmt(String strMtdCd) {
		// Matches only the use codes. Their cancels are matched by isCouponCncl, isFreePdtCncl and
		// is1Plus1Cncl. DC_CRT does not count as coupon-like here.
		return (DbCode.CD_STLMT_MTD_CPN_USE.equals(strMtdCd) ||
				DbCode.CD_STLMT_MTD_1PLUS1_STLMT.equals(strMtdCd) || 
				DbCode.CD_STLMT_MTD_FREE_PDT_STLMT.equals(strMtdCd));
				}
	/**
	 * 판매 상태에 따른 환불 가능 여부
	 * @param saleSts 판매 상태
	 */
	public static boolean isPossibleRefund(String saleSts) {
		// Only a finished sale ("1") or a finished resale ("7") can be refunded. A sale in
		// progress, one being refunded and one already refunded are all refused.
		return(DbCode.CD_SALE_STS_DONESALE.equals(saleSts) ||
			   DbCode.CD_SALE_STS_DONERESALE.equals(saleSts));
	}

	/**
	 * 판매 상태에 따른 재판매 가능 여부
	 * @param saleSts 판매 상태
	 */
	public static boolean isPossibleResale(String saleSts) {
		// Adds refunded ("4") and resale in progress ("6") to the refundable states.
		return(DbCode.CD_SALE_STS_DONESALE.equals(saleSts) ||
			   DbCode.CD_SALE_STS_DONERESALE.equals(saleSts) ||
			   DbCode.CD_SALE_STS_DONEREFUNDING.equals(saleSts) ||
			   DbCode.CD_SALE_STS_ONRESALE.equals(saleSts));
	}
	
	/**
	 * 판매 상태에 따른 결제수단 변경 가능 여부
	 * @param saleSts 판매 상태
	 */
	public static boolean isPossibleChangStlmt(String saleSts) {
		// Accepts the same states as isPossibleRefund.
		return(DbCode.CD_SALE_STS_DONESALE.equals(saleSts) ||
			   DbCode.CD_SALE_STS_DONERESALE.equals(saleSts));
	}
	
	/**
	 * 판매 타입에 따른 환불 가능 여부
	 * @param saleTp 판매 타입
	 */
	public static boolean isPossibleRefundSaleTp(String saleTp) {
		// PKG and DLV are never refundable. CAT is refundable but cannot be resold or have its
		// payment changed.
		return(DbCode.CD_SALE_TP_DPMT.equals(saleTp) || DbCode.CD_SALE_TP_PPMT.equals(saleTp) ||
			   DbCode.CD_SALE_TP_CAT.equals(saleTp));
	}

	/**
	 * 판매 타입에 따른 재판매 가능 여부
	 * @param saleTp 판매 타입
	 */
	public static boolean isPossibleResaleSaleTp(String saleTp) {
		return(DbCode.CD_SALE_TP_DPMT.equals(saleTp) || DbCode.CD_SALE_TP_PPMT.equals(saleTp));
	}
	
	/**
	 * 판매 타입에 따른 결제수단 변경 가능 여부
	 * @param saleTp 판매 타입
	 */
	public static boolean isPossibleChangeStlmtSaleTp(String saleTp) {
		return(DbCode.CD_SALE_TP_DPMT.equals(saleTp) || DbCode.CD_SALE_TP_PPMT.equals(saleTp));
	}
	
	/**
	 * 현금 결제 코드 배열
	 */
	public static String[] getCshStlmtMtdCd() {
		
		// Each call returns a new array, so a caller may modify it without affecting others.
		// Receipt codes are kept apart in getCshRcptStlmtMtdCd.
		return(new String[] { 	DbCode.CD_STLMT_MTD_CSH_STLMT, 
								DbCode.CD_STLMT_MTD_CSH_RTN});
	}
	
	/**
	 * 현금영수증 결제 코드 배열
	 */
	public static String[] getCshRcptStlmtMtdCd() {
			
		// The order is payment, cancel, F-cancel for the business receipt, then the same for the
		// personal one.
		return(new String[] { 	DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_STLMT, 
								DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_CNCL, 
								DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL, 
								DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT, 
								DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_CNCL, 
								DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_FCNCL} );
	}
	
	/**
	 * 카드 결제 코드 배열
	 */
	public static String[] getCardStlmtMtdCd() {
		
		return(new String[] { 	DbCode.CD_STLMT_MTD_CD_STLMT, 
								DbCode.CD_STLMT_MTD_CD_CNCL,
								DbCode.CD_STLMT_MTD_CD_FCNCL} );
	}
	
	/**
	 * 크레딧 결제 코드 배열
	 */
	public static String[] getCrdtStlmtMtdCd() {
		
		return(new String[] { 	DbCode.CD_STLMT_MTD_CRDT_CRT,
								DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL} );
	}
	
	/**
	 * 포인트 결제 코드 배열
	 */
	public static String[] getPntStlmtMtdCd() {
		
		return(new String[] { 	DbCode.CD_STLMT_MTD_PNT_STLMT,
								DbCode.CD_STLMT_MTD_PNT_CNCL,
								DbCode.CD_STLMT_MTD_PNT_FCNCL} );
	}
	
	/**
	 * OCB 결제 코드 배열
	 */
	public static String[] getOcbStlmtMtdCd() {
		
		return(new String[] { 	DbCode.CD_STLMT_MTD_OCB_STLMT,
								DbCode.CD_STLMT_MTD_OCB_CNCL,
								DbCode.CD_STLMT_MTD_OCB_FCNCL} );
	}

	/**
	 * 결제 취소 코드 배열
	 */
	public static String[] getStlmtCnclMtdCd() {
		
		// Leaves out the BTNG, CSHCN, GFTCN and MTIC cancels, which isStlmtCancel accepts. It has
		// no discount cancels.
		return(new String[] { 	DbCode.CD_STLMT_MTD_CSH_RTN,
								DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_CNCL,
								DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL,
								DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_CNCL,
								DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_FCNCL,
								DbCode.CD_STLMT_MTD_CD_CNCL,
								DbCode.CD_STLMT_MTD_CD_FCNCL,
								DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL,
								DbCode.CD_STLMT_MTD_PNT_CNCL,
								DbCode.CD_STLMT_MTD_PNT_FCNCL,
								DbCode.CD_STLMT_MTD_OCB_CNCL,
								DbCode.CD_STLMT_MTD_OCB_FCNCL} );
	}
	
	/**
	 * 취소 코드 배열 (할인 취소 포함)
	 */
	public static String[] getCnclMtdCd() {
		// Holds every code of getStlmtCnclMtdCd plus the DC, coupon, free product and 1+1 cancels.
		// The trailing comma is legal in a Java array initializer.
		return (new String[]{
			DbCode.CD_STLMT_MTD_OCB_CNCL,
			DbCode.CD_STLMT_MTD_OCB_FCNCL,
			DbCode.CD_STLMT_MTD_PNT_CNCL,
			DbCode.CD_STLMT_MTD_PNT_FCNCL,
			DbCode.CD_STLMT_MTD_CRDT_CRT_CNCL,
			DbCode.CD_STLMT_MTD_DC_CNCL,
			DbCode.CD_STLMT_MTD_CPN_CNCL,
			DbCode.CD_STLMT_MTD_CPN_FCNCL,
			DbCode.CD_STLMT_MTD_CSH_RTN,
			DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_CNCL,
			DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_CNCL,
			DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_FCNCL,
			DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_FCNCL,
			DbCode.CD_STLMT_MTD_CD_CNCL,
			DbCode.CD_STLMT_MTD_CD_FCNCL,
			DbCode.CD_STLMT_MTD_FREE_PDT_CNCL,
			DbCode.CD_STLMT_MTD_FREE_PDT_FCNCL,
			DbCode.CD_STLMT_MTD_1PLUS1_CNCL,
			DbCode.CD_STLMT_MTD_1PLUS1_FCNCL,
		});
	}
	
	/** 
	 * 실제 결제 코드 배열
	 */
	public static String[] getRealStlmtMtdCd() {

		// Contains payment codes only, with no cancels. The set is narrower than isRealStlmt: the
		// BTNG, CSHCN, GFTCN and MTIC payments are absent.
		return(new String[] { 	DbCode.CD_STLMT_MTD_CSH_STLMT,
								DbCode.CD_STLMT_MTD_CSH_RCPT_CORP_STLMT,
								DbCode.CD_STLMT_MTD_CSH_RCPT_PRIV_STLMT,
								DbCode.CD_STLMT_MTD_CD_STLMT,
								DbCode.CD_STLMT_MTD_CRDT_CRT,
								DbCode.CD_STLMT_MTD_PNT_STLMT,
								DbCode.CD_STLMT_MTD_OCB_STLMT } );
	}

}
