package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.assist.Trace;

import java.net.HttpURLConnection;

/**
 * 프로토콜 정보 Prot 성공 실패 값
 */
public class Prot
{

    // ########## ##
    // ## 프로토콜 정보
    // ########## ##
    // ID
    public static final int ID_STORE_POS_STATE    = 1;        // STORE_1100 (1.1 매장단말조회목록)
    /**
     * IDs run from 1 to 86 with no gaps and no repeats. Switches such as the one in
     * isResposeDataFiles match on the raw number, so a new protocol needs a fresh number, not a
     * reused one.
     */
    public static final int ID_STORE_POS_SN_STATE = 2;        // STORE_1200 (1.2 매장단말등록상태)
    public static final int ID_STORE_POS_ADD      = 3;        // STORE_1300 (1.3 매장단말등록)
    public static final int ID_STORE_POS_LIST     = 4;        // STORE_1400 (1.4 매장단말설정 조회)
    public static final int ID_STORE_POS_CFG_MST  = 5;        // STORE_1500 (1.5 매장단말설정 정보 조회)
    public static final int ID_STORE_POS_USE_TP   = 6;        // STORE_1600 (1.6 매장단말 사용유형 등록)

    public static final int ID_SETTLEMENT_STATE_LOGIN = 7;    // CST_0100 (2.1 로그인)

    public static final int ID_STORE_POS_AUTH    = 8;    // STORE_2500 (2.5 매장단말 SN 별 기기 인증)
    public static final int ID_CUSTOMER_LIST     = 9;    // CST_0200 (2.2 고객 조회)
    public static final int ID_CUSTOMER_CREATESALEEXUS     = 10;    // CST_0700 (2.7 고객 회원가입 동의)
    public static final int ID_CUSTOMER_REVIVALSALEEXUS    = 11;    // CST_0900 (2.9 고객  전화번호 변경)
    public static final int ID_CUSTOMER_SELECTCSTDETAILINFO= 12;    // CST_0300 (2.3 고객 상세 정보 조회)
    public static final int ID_STORECSTGRD_LIST            = 13;   // STORE_0600 (매장 등급 목록 조회)

    ///< 출퇴근 조회
    public static final int ID_WORKSTATUS_WORKFROMDATECHECK = 14;    // WORKSTATUS_0100 (3.1 출근일자 조회)
    public static final int ID_WORKSTATUS_WORKFROM          = 15;    // WORKSTATUS_0200 (3.2 출근)
    public static final int ID_WORKSTATUS_WORKTO            = 16;    // WORKSTATUS_0300 (3.3 퇴근)
    public static final int ID_WORKSTATUS_SALARYDATA        = 17;    // WORKSTATUS_0500 (3.5 급여 조회)
    public static final int ID_WORKSTATUS_HOURLYDATA        = 18;    // WORKSTATUS_0600 (3.6 시급변경 이력 조회)

    ///< 직원관리
    public static final int ID_EMPLOYEE_LIST                = 19;    // EMPLOYEE_0100 (4.1 직원관리 조회)
    public static final int ID_EMPLOYEE_INFO                = 20;    // EMPLOYEE_0300 (4.3 직원 상세 정보 조회)
    public static final int ID_EMPLOYEE_UPDATEPW            = 21;    // EMPLOYEE_0500 (4.5 비밀번호 변경)

    ///< 문자서비스 신청 조회 및 무료 SMS 수신 처리
    public static final int ID_STORESVC_SVC_STATE_LIST       = 22;    ///< STORESVC_0100 (5.1 SMS 서비스 신청 조회)
    public static final int ID_STORESVC_SVC_FREE_INIT        = 23;    ///< STORESVC_0200 (5.2 무료 SMS 초기화)

    ///< 매장정보 조회 및 수정
    public static final int ID_STORE_INFO                    = 24;    ///< STORE_0100 (6.1 매장정보 조회)

    ///< 결제 (Task 생성, management_stlmt 테이블 생성)
    public static final int ID_STLMT_PAY                     = 25;    ///< STLMT_0100 (7.1 결제 (Task 생성))

    ///< POS 결제 완료 통지
    public static final int ID_STLMT_ADDPAY                  = 26;    ///< STLMT_0200 (7.2 POS 결제 완료 통지)
    public static final int ID_STLMT_UPDATEPAYINFO           = 27;    ///< STLMT_0300 (7.3 결제 결과 수신)

    ///< 무료 매출전표 등록
    public static final int ID_STLMT_ADD_FREE_PAY            = 28;    ///< STLMT_0400 (7.4 무료 매출전표 등록)
    public static final int ID_STLMT_SIGN                    = 29;    ///< STLMT_0500 (7.5 서명 이미지 등록)

    public static final int ID_POINT_INQUIRY                 = 30;    // POINT_0100 (포인트 조회)
    public static final int ID_POINT_SAVE                    = 31;    // POINT_0200 (포인트 적립)
    public static final int ID_POINT_CANCELSAVE              = 32;    // POINT_0300 (포인트 결제건 적립 취소)
	public static final int ID_POINT_PAY                     = 33;    // POINT_0400 (포인트 사용)
	public static final int ID_POINT_CANCELPAY               = 34;    // POINT_0500 (포인트 사용 취소)

	public static final int ID_CST_SALE_STORECSTSTLMTDETAIL = 35;    ///< 1-5-3. CST_0400 (6.3 매장고객별 매출상세 내역조회)

	///< 로컬 DB 백업
	public static final int ID_DATA_SYNC_UP                 = 36;    ///< DATASYNC_0100
	public static final int ID_DATA_TABLE                   = 37;    ///< DATASYNC_0200 (10.2 데이터 테이블 조회)

	public static final int ID_DATA_RESTORE                 = 38;    ///< DATASYNC_0300 (10.3 데이터 복구)
	public static final int ID_DATA_RESTORE_STATE           = 39;    ///< DATASYNC_0400 (10.4 데이터 복구 상태 조회)
	
	public static final int ID_HOME_APK_LIST                = 40;    ///< @see9.10. 서브화면 조회(HOME_APK_LIST)
	public static final int ID_HOME_LIST					= 41;    ///< @see9.11. 메인화면 조회(HOME_LIST)

	public static final int ID_ADDRESS_DELIVERY             = 42; // DELIVARY_0500
	public static final int ID_POS_OPTION_PRODUCTPRINTER    = 43; // POS_OPTION_0100

	public static final int ID_COUPON_INFO                   = 44; //COUPON_0100 (9.1 쿠폰 기본 정보 조회
	public static final int ID_COUPON_CSTCOUPONLIST          = 45; //COUPON_0200 (9.2 고객 쿠폰 목록 조회)
	public static final int ID_COUPON_USE                    = 46; //COUPON_0300 (9.3 쿠폰 사용)
	public static final int ID_COUPON_CNCL                   = 47; //COUPON_0400 (9.4 쿠폰 사용 취소)
	public static final int ID_COUPON_RCPTISSUE              = 48; //COUPON_0500 (9.5 쿠폰 영수증 발행)

	public static final int ID_STAMP_INFO                    = 49; //STAMP_0100 (10.1 스탬프 기본 정보 조회)
    public static final int ID_STAMP_SAVE                    = 50; //STAMP_0200 (10.2 스탬프 적립))

    public static final int ID_CST_UPDATEPRIVINFOUSEAGMTDTTM = 51; ///< CST_0500 (6.5 개인정보 활용동의 일시업데이트)
    public static final int ID_SKIN_LIST                     = 52; ///< SKIN_0100
	
	public static final int ID_CRDT_CUSTOMER_LIST				= 53  ; //CRDTCST_0100 (11.1 외상목록조회)
	public static final int ID_CRDT_CUSTOMER_DETAIL_LIST		= 54  ; //CRDTCST_0200 (11.2 외상상세내역조회)
	public static final int ID_CRDT_CUSTOMER_ADD				= 55  ; //CRDTCST_0300 (11.3 외상등록)
	public static final int ID_CRDT_CUSTOMER_ADD_COMPLETION		= 56  ; //CRDTCST_0400 (11.4 외상등록 완료)
	public static final int ID_CRDT_CUSTOMER_CANCEL				= 57  ; //CRDTCST_0500 (11.5 외상취소)
	public static final int ID_CRDT_CUSTOMER_WRITE_OFF			= 58  ; //CRDTCST_0600 (11.6 외상클리어(외상상환))
	public static final int ID_CRDT_CUSTOMER_COMPARE			= 59  ; //CRDTCST_0700 (11.7 외상정산)
	public static final int ID_CRDT_CUSTOMER_COMPARE_COMPLETION	= 60  ; //CRDTCST_0800 (11.8 외상정산 완료)

    public static final int ID_DLV_ADDR_LIST                   = 61; ///< DLVADDR_0100 (배달 주소 목록 조회)
    public static final int ID_DLV_ADDR_ADD                    = 62; ///< DLVADDR_0200  (배달 주소 등록)
    public static final int ID_DLV_LASTADDR_LIST               = 63; ///< DLVADDR_0300 (배달 이력 주소 목록 조회)
    public static final int ID_DLV_LASTORDER_LIST              = 64; ///< DLVADDR_0400  (배달비용 정보 조회)
    public static final int ID_STS_DAILRY_LIST                 = 65; ///< STS_0100 일 통계 정보 조회
    public static final int ID_STS_MONTHLY_LIST                = 66; ///< STS_0200 월 통계 정보 조회

	public static final int ID_INFO_AGREE_RECEIPT              = 67; ///< INFORMATION_0100 (21.1 카카오 영수증 발행 동의)
	
	public static final int ID_TERMS_MEMBERSHIPLIST       = 68; ///< TERMS_0100 (20.1 멤버십 약관 목록 조회)
	public static final int ID_TERMS_TERMSAGMTHIS_ADD     = 69; ///< TERMS_0200 (20.2 약관 동의 이력 등록)

    // ##########
    // ## 사용 프로토콜 정보 : 단말 등록 초기화
    // ##########

    public static final int ID_STORE_DOWNIDCHK   = 70; ///< STORE_3100 (3.1 다운로드 ID 체크)
    public static final int ID_STORE_DOWNREG     = 71; ///< STORE_3200 (3.2 단말 등록)

    public static final int ID_USER_ENC_PW      = 72; ///< USER_0100 비밀번호 암호화 API
    public static final int ID_USER_CHG_PW      = 73; ///< USER_0200 최초 비밀번호 변경 API
    public static final int ID_USER_PERIOD_PW   = 74; ///< USER_0300 비밀번호 기간연장 API

    public static final int ID_PDT_STORE_CFG_MODIFY = 75; ///< PDT_0100 (29.1 매장 설정 값 수정)
    public static final int ID_PLATFORM_AUTH        = 76; ///< PLATFORM_0100 (2.1 플랫폼 인증)

    public static final int ID_VAT_LIST          = 77; ///< VAT_0100 (30.1 부가세 내역 조회)

    public static final int ID_MULTI_ERRORLOG_ADDCLIENTTRACELOG = 78; ///< ERRORLOG_0100 Client Trace Log를 등록한다.
    public static final int ID_MULTI_PDT_EXCELSAVE              = 79; ///< PDT_0200 (29.2 상품과 엑셀을 반출한다.)

    /**
     * ID 80 and ID 68 are separate constants, but their paths below point to the same URL.
     */
    public static final int ID_CRM_TERMS_LIST        = 80; ///< TERMS_0100 (42.1 플랫폼 약관 목록 조회)
    public static final int ID_CRM_WID_STORE_STOREINFO      = 81; ///< CRM_WID_0100 (10.1 매장 정보 조회)
    public static final int ID_CRM_WID_CST_INFONOSTP      = 82; ///< CRM_WID_0200 (7.2 고객정보 조회)
    public static final int ID_STORE_POS_SIMPLE_LIST = 83; ///< STORE_POS_LIST_001  (1.7 단말기 정보 조회())

    public static final int ID_CAT_SMS_TRANSFER      = 84; ///< CATSMS_0100 (11.1 CAT SMS 전송)

    /**
     * The path for this ID is PATH_DATA_IMP_STATE, not a PATH_DB_ name, so search for it by the
     * DATAIMP_0100 tag.
     */
    public static final int ID_DB_IMP_STATE = 85; //< DATAIMP_0100 (12.1 DB 입력 상태)

	public static final int ID_GET_STORE_UID = 86; ///< DATAIMP_0200 (12.2 Store UID 취득)

    // ##########
    // ## 프로토콜 프로토콜 경로 정보
    // ##########
    // PATH
    public static final String PATH_STORE_POS_STATE    = "/store/pos/state";                // STORE_1100 (1.1 매장단말조회목록)
    /**
     * Every path is relative and starts with a slash, and none carries a host or query string.
     */
    public static final String PATH_STORE_POS_SN_STATE = "/store/pos/sn/state";        // STORE_1200 (1.2 매장단말등록상태)
    public static final String PATH_STORE_POS_ADD      = "/store/pos/add";                // STORE_1300 (1.3 매장단말등록)
    public static final String PATH_STORE_POS_LIST     = "/store/pos/list";        // STORE_1400 (1.4 매장단말설정 조회)
    public static final String PATH_STORE_POS_CFG_MST  = "/store/pos/cfg/mst";        // STORE_1500 (1.5 매장단말설정 정보 조회)
    public static final String PATH_STORE_POS_USE_TP   = "/store/pos/use/tp";                // STORE_1600 (1.6 매장단말 사용유형 등록)

    public static final String PATH_SETTLEMENT_STATE_LOGIN = "/settlement/state/login";            // CST_0100 (2.1 로그인)

    public static final String PATH_STORE_POS_AUTH    = "/store/pos/auth";                // STORE_2500 (2.5 매장단말 SN 별 기기 인증)
    public static final String PATH_CUSTOMER_LIST     = "/customer/list";                // CST_0200 (2.2 고객 조회)
    public static final String PATH_CUSTOMER_CREATESALEEXUS     = "/customer/createSaleExus";                // CST_0700 (2.7 고객 회원가입 동의)
    public static final String PATH_CUSTOMER_REVIVALSALEEXUS    = "/customer/revivalSaleExus";                // CST_0900 (2.9 고객  전화번호 변경)
    public static final String PATH_CUSTOMER_SELECTCSTDETAILINFO    = "/customer/selectCstDetlInfo";        // CST_0300 (2.3 고객 상세 정보 조회)
    public static final String PATH_STORECSTGRD_LIST    = "/storeCstGrd/list";        // STORE_0600 (매장 등급 목록 조회)

    ///< 출퇴근 조회
    public static final String PATH_WORKSTATUS_WORKFROMDATECHECK = "/workstatus/workFromDateCheck";        // WORKSTATUS_0100 (3.1 출근일자 조회)
    /**
     * Paths are matched with their IDs by constant name and tag comment only, so renaming one side
     * leaves the other unchanged.
     */
    public static final String PATH_WORKSTATUS_WORKFROM          = "/workstatus/workFrom";                // WORKSTATUS_0200 (3.2 출근)
    public static final String PATH_WORKSTATUS_WORKTO            = "/workstatus/workTo";                // WORKSTATUS_0300 (3.3 퇴근)
    public static final String PATH_WORKSTATUS_SALARYDATA        = "/workstatus/salaryData";                // WORKSTATUS_0500 (3.5 급여 조회)
    public static final String PATH_WORKSTATUS_HOURLYDATA        = "/workstatus/hourlyData";                // WORKSTATUS_0600 (3.6 시급변경 이력 조회)

    ///< 직원관리
    public static final String PATH_EMPLOYEE_LIST                = "/employee/list";        // EMPLOYEE_0100 (4.1 직원관리 조회)
    public static final String PATH_EMPLOYEE_INFO                = "/employee/info";        // EMPLOYEE_0300 (4.3 직원 상세 정보 조회)
    public static final String PATH_EMPLOYEE_UPDATEPW            = "/employee/updatePw";        // EMPLOYEE_0500 (4.5 비밀번호 변경)

    ///< 문자서비스 신청 조회 및 무료 SMS 수신 처리
    public static final String PATH_STORESVC_SVC_STATE_LIST      = "/storeSvc/svc/state/list";    ///< STORESVC_0100 (5.1 SMS 서비스 신청 조회)
    public static final String PATH_STORESVC_SVC_FREE_INIT       = "/storeSvc/svc/free/init";    ///< STORESVC_0200 (5.2 무료 SMS 초기화)

    ///< 매장정보 조회 및 수정
    public static final String PATH_STORE_INFO                   = "/store/info";    ///< STORE_0100 (6.1 매장정보 조회)

    ///< 결제 (Task 생성, management_stlmt 테이블 생성)
    public static final String PATH_STLMT_PAY                    = "/stlmt/pay";    ///< STLMT_0100 (7.1 결제 (Task 생성))

    ///< POS 결제 완료 통지
    public static final String PATH_STLMT_ADDPAY                 = "/stlmt/addPay";    ///< STLMT_0200 (7.2 POS 결제 완료 통지)
    public static final String PATH_STLMT_UPDATEPAYINFO          = "/stlmt/updatePayInfo";    ///< STLMT_0300 (7.3 결제 결과 수신)

    ///< 무료 매출전표 등록
    public static final String PATH_STLMT_ADD_FREE_PAY           = "/stlmt/add/free/pay";     ///< STLMT_0400 (7.4 무료 매출전표 등록)
    public static final String PATH_STLMT_SIGN                   = "/stlmt/sign";             ///< STLMT_0500 (7.5 서명 이미지 등록)

    public static final String PATH_POINT_INQUIRY                = "/point/inquiry"; // POINT_0100 (포인트 조회)

    public static final String PATH_POINT_SAVE                   = "/point/save";     // POINT_0200 (포인트 적립)
    public static final String PATH_POINT_CANCELSAVE             = "/point/cancelSave"; // POINT_0300 (포인트 결제건 적립 취소)
    public static final String PATH_POINT_PAY                    = "/point/pay";    // POINT_0400 (포인트  사용)
    public static final String PATH_POINT_CANCELPAY              = "/point/cancelPay";  // POINT_0500 (포인트  사용 취소)

    public static final String PATH_CST_SALE_STORECSTSTLMTDETAIL= "/cst/sale/storeCstStlmtDetail";         ///< 1-5-3. CST_0400 (6.3 매장고객별 매출상세 내역조회)

	public static final String PATH_DATA_SYNC_UP                 = "/data/sync/up";         ///< DATASYNC_0100
	public static final String PATH_DATA_TABLE                   = "/data/table";         ///< DATASYNC_0200 (10.2 데이터 테이블 조회)
	public static final String PATH_DATA_RESTORE                 = "/data/restore";         ///< DATASYNC_0300 (10.3 데이터 복구)
	public static final String PATH_DATA_RESTORE_STATE           = "/data/restore/state";         ///< DATASYNC_0400 (10.4 데이터 복구 상태 조회)

    ///< @see9.10. 서브화면 조회(HOME_APK_LIST)
    public static final String PATH_HOME_APK_NOTOKEN_LIST = "/home/apk/notoken/list";       // 토큰 Skip.
    /**
     * Only the token-requiring path has a constant named like ID_HOME_APK_LIST. The no-token
     * variant above has no ID of its own.
     */
    public static final String PATH_HOME_APK_LIST         = "/home/apk/list";               // 토큰 필요.
    public static final String PATH_HOME_LIST             = "/home/list";                   // @see9.11. 메인화면 조회(HOME_LIST)

	public static final String PATH_ADDRESS_DELIVERY             = "/address/delivery"; // DELIVARY_0500
	public static final String PATH_POS_OPTION_PRODUCTPRINTER    = "/pos/option/productPrinter"; // POS_OPTION_0100

	public static final String PATH_COUPON_INFO                  = "/coupon/info"; //COUPON_0100 (9.1 쿠폰 기본 정보 조회
	public static final String PATH_COUPON_CSTCOUPONLIST         = "/coupon/cstCouponList"; //COUPON_0200 (9.2 고객 쿠폰 목록 조회)
	public static final String PATH_COUPON_USE                   = "/coupon/use"; //COUPON_0300 (9.3 쿠폰 사용)
	public static final String PATH_COUPON_CNCL                  = "/coupon/cncl"; //COUPON_0400 (9.4 쿠폰 사용 취소)
	public static final String PATH_COUPON_RCPTISSUE             = "/coupon/rcptIssue"; //COUPON_0500 (9.5 쿠폰 영수증 발행)

	public static final String PATH_STAMP_INFO              = "/stamp/info"; //STAMP_0100 (10.1 스탬프 기본 정보 조회
	public static final String PATH_STAMP_SAVE              = "/stamp/save"; //STAMP_0200 (10.2 스탬프 적립)

    public static final String PATH_CST_UPDATEPRIVINFOUSEAGMTDTTM = "/cst/updatePrivInfoUseAgmtDttm"; ///< CST_0500 (6.5 개인정보 활용동의 일시업데이트)
    public static final String PATH_SKIN_LIST                     = "/skin/list"; ///< SKIN_0100 (15.1 스킨 목록 조회)
	
	public static final String PATH_CRDT_CUSTOMER_LIST               = "/crdt/customer/list";  //CRDTCST_0100 (11.1 외상목록조회)
	public static final String PATH_CRDT_CUSTOMER_DETAIL_LIST        = "/crdt/customer/detail/list";  //CRDTCST_0200 (11.2 외상상세내역조회)
	public static final String PATH_CRDT_CUSTOMER_ADD                = "/crdt/customer/add";  //CRDTCST_0300 (11.3 외상등록)
	public static final String PATH_CRDT_CUSTOMER_ADD_COMPLETION     = "/crdt/customer/add/completion";  //CRDTCST_0400 (11.4 외상등록 완료)
	public static final String PATH_CRDT_CUSTOMER_CANCEL             = "/crdt/customer/cancel";  //CRDTCST_0500 (11.5 외상취소)
	public static final String PATH_CRDT_CUSTOMER_WRITE_OFF          = "/crdt/customer/write/off";  //CRDTCST_0600 (11.6 외상클리어(외상상환))
	public static final String PATH_CRDT_CUSTOMER_COMPARE            = "/crdt/customer/compare";  //CRDTCST_0700 (11.7 외상정산)
	public static final String PATH_CRDT_CUSTOMER_COMPARE_COMPLETION = "/crdt/customer/compare/completion";  //CRDTCST_0800 (11.8 외상정산 완료)

    public static final String PATH_DLV_ADDR_LIST             = "/dlv/addr/list";  ///< DLVADDR_0100 (배달 주소 목록 조회)
    public static final String PATH_DLV_ADDR_ADD              = "/dlv/addr/add";  ///< DLVADDR_0200 (배달 주소 등록)
    public static final String PATH_DLV_LASTADDR_LIST         = "/dlv/lastAddr/list";  ///< DLVADDR_0300 (배달 이력 주소 목록 조회)
    /**
     * This is the path for ID_DLV_LASTORDER_LIST, but LASTODRER here is spelled differently from
     * the ID name.
     */
    public static final String PATH_DLV_LASTODRER_LIST        = "/dlv/lastOrder/list";  ///< DLVADDR_0400 (배달비용 정보 조회)

    public static final String PATH_STS_DAILRY_LIST           = "/sts/daily/list";  ///< STS_0100 일 통계 정보 조회
    public static final String PATH_STS_MONTHLY_LIST          = "/sts/monthly/list";  ///< STS_0200 월 통계 정보 조회

	public static final String PATH_INFO_AGREE_RECEIPT        = "/info/agree/receipt"; ///< INFORMATION_0100 (21.1 카카오 영수증 발행 동의)
	
	public static final String PATH_TERMS_MEMBERSHIPLIST        = "/terms/membershipList"; ///< TERMS_0100 (20.1 멤버십 약관 목록 조회)
	public static final String PATH_TERMS_TERMSAGMTHIS_ADD      = "/terms/termsAgmtHis/add"; ///< TERMS_0200 (20.2 약관 동의 이력 등록)

    // ##########
    // ## 사용 프로토콜 경로 정보 : 단말 등록 초기화
    // ##########
    public static final String PATH_STORE_DOWNIDCHK = "/store/downIdChk"; //< STORE_3100 (3.1 다운로드 ID 체크)
    public static final String PATH_STORE_DOWNREG   = "/store/downReg";   //< STORE_3200 (3.2 단말 등록)

    public static final String PATH_USER_ENC_PW     = "/user/enc/pw";   //< USER_0100 비밀번호 암호화 API
    public static final String PATH_USER_CHG_PW     = "/user/chg/pw";   //< USER_0200 최초 비밀번호 변경 API
    public static final String PATH_USER_PERIOD_PW  = "/user/period/pw"; //< USER_0300 비밀번호 기간연장 API


    public static final String PATH_PDT_STORE_CFG_MODIFY = "/pdt/store/cfg/modify"; //< PDT_0100 (29.1 매장 설정 값 수정)
    public static final String PATH_PLATFORM_AUTH        = "/platform/auth"; //< PLATFORM_0100 (2.1 플랫폼 인증)

    public static final String PATH_VAT_LIST             = "/vat/list"; //< VAT_0100 (30.1 부가세 내역 조회)

    public static final String  PATH_MULTI_ERRORLOG_ADDCLIENTTRACELOG = "/errorLog/addClientTraceLog";   //< ERRORLOG_0100 Client Trace Log를 등록한다.
    public static final String  PATH_MULTI_PDT_EXCELSAVE              = "/pdt/excelSave";                 //< PDT_0200 (29.2 상품과 엑셀을 반출한다.)

    /**
     * This is the same literal as PATH_TERMS_MEMBERSHIPLIST. Changing one of the two does not move
     * the other.
     */
    public static final String PATH_CRM_TERMS_LIST           = "/terms/membershipList";        ///< TERMS_0100 (42.1 플랫폼 약관 목록 조회)
    public static final String PATH_CRM_WID_STORE_STOREINFO  = "/crm/wid/store/storeInfo";     ///< CRM_WID_0100 (10.1 매장 정보 조회)
    public static final String PATH_CRM_WID_CST_INFONOSTP    = "/crm/wid/cst/infoNoStp";       ///< CRM_WID_0200 (7.2 고객 조회)

    public static final String PATH_STORE_POS_SIMPLE_LIST    = "/store/pos/simple/list";              ///< 매장단말기 간단 조회 STORE_POS_LIST_001  (1.7 단말기 정보 조회())

    /**
     * The literal does not follow the constant name, so look it up by the CATSMS_0100 tag or by
     * the string itself.
     */
    public static final String PATH_CAT_SMS_TRANSFER         = "/sms/ic/delay";      ///< CATSMS_0100 (11.1 CAT SMS 전송)

    public static final String PATH_DATA_IMP_STATE            = "/dataimp/state"; ///< DATAIMP_0100 (12.1 DB 입력 상태)

	public static final String PATH_GET_STORE_UID = "/dataimp/getStoreUid"; ///< DATAIMP_0200 (12.2 Store UID 취득)

    /** 네트워크 성공 */
    public static final int NET_SUCCESS                        = 0;
    /** 알수없는 오류 발생 */
    public static final int NET_ERR_UNKNOWN_EXCEPTION          = -8001;
    /** 인터넷 연결상태를 체크하세요. 오프라인 상태 */
    public static final int NET_ERR_OFFLINE                    = -8002;
    /** 인터넷 주소가 정확하지 않습니다. */
    public static final int NET_ERR_MALFORMED_URL_EXCEPTION    = -8003;
    /** 응답 대기 시간을 초과하였습니다.<br>현재 네트워크 상태를 확인하세요. 커넥션 타임 아웃, 소켓 타임 아웃*/
	public static final int NET_ERR_SOCKET_TIMEOUT_EXCEPTION   = -8004;
    /** 네트워크 서버와 통신에 문제가 발생하였습니다.<br>다시 시도하세요.*/
    public static final int NET_ERR_IO_EXCEPTION               = -8005;
    /** 응답 데이터 최소 사이즈 보다 작습니다.<br>응답 데이터를 확인하세요. */
    public static final int NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER= -8006;
    /** 요청에 대한 응답 데이터값이 Json 형식이 아닙니다. */
    public static final int NET_ERR_RESPONSE_JSON_EXCEPTION    = -8007;
    /** 요청에 대한 응답 핸들러가 존재하지 않습니다.<br>다시 시도하세요. */
    public static final int NET_ERR_NONE_HANDLER               = -8008;

    /**
     * -8009 is the only network code that has both a name in ne2str and a user message in ne2msg.
     */
    public static final int NET_ERR_NO_POS_TOKEN               = -8009;

    /**
     * -8010 to -8012 have no case in ne2str, so they print as "NET_ERR_UNKNOWN( -8010 )" and so
     * on. Add a case there if logs should show the name.
     */
    public static final int NET_ERR_UNKNOWN_HOST_EXCEPTION       = -8010;
    
    public static final int NET_ERR_CONNECTION_TIMEOUT_EXCEPTION = -8011;
    
    public static final int NET_ERR_CONNECTION_REFUSED_EXCEPTION = -8012;

    /** 네트워크 오류(모든 네트워크 오류 포함) **/
    public static final int NET_ERR = -9000;

    /** 성공 */
    public static final int PROT_SUCCESS = 0;

    /** 서명이미지 권한 설정 창 */
    public static final int PROT_ERR_WEBVIEW = 12001;

    /** 앙마켓 SDK 연동 오류 */
    public static final int PROT_ERR_SETTING = 11001;

    /** SMS 발송 Fail 건 */
    public static final int PROT_ERR_SMS = 9001;

    /** 기타 오류 */
    public static final int PROT_ERR_ETC = 99999;

    /** 공통 프로토콜 오류 */
    public static final int PROT_ERR_COMMON = 10001; // 웹화면 INVALID 처리에 따른 오류코드
	/**
	 * Server result codes are all positive and grouped by thousands: 2xxx registration, 3xxx auth,
	 * 4xxx customer, 6xxx store, 7xxx payment, 8xxx data sync, 13xxx coupon/stamp, 2xxxx common
	 * and later groups. Network codes are negative, and both layers use 0 for success, so a zero
	 * alone does not show which layer answered.
	 */
	public static final int PROT_ERR_COMMON_20001 = 20001; // 오류 - 헤더정보 없음
	public static final int PROT_ERR_COMMON_20002 = 20002; // 보안 모듈 오류
	public static final int PROT_ERR_COMMON_20003 = 20003; // DB입력 오류
	public static final int PROT_ERR_COMMON_20004 = 20004; // 잘못된 API 입니다

    /** 인증 프로토콜 오류 코드 */
    public static final int PROT_ERR_AUTH_03001 = 3001; // 서비스 사용권이 만료되었습니다
	public static final int PROT_ERR_AUTH_03002 = 3002; // 서버에 비밀번호가 존재하지 않습니다
	public static final int PROT_ERR_AUTH_03003 = 3003; // 로그인 가능한 최대 횟수를 초과 하였습니다.
	public static final int PROT_ERR_AUTH_03004 = 3004; // 로그인 실패 사용자 정보가 옳지 않습니다.
	public static final int PROT_ERR_AUTH_03005 = 3005; // 사용권한이 없습니다.
	public static final int PROT_ERR_AUTH_03006 = 3006; // 데이터가 잘못 되었습니다. (사용자ID, 암호, 매장ID 미기재.)
	public static final int PROT_ERR_AUTH_03007 = 3007; // gcm 토큰이 전달되지 않았습니다.

    /** POS 등록 프로토콜 오류 코드 */
    public static final int PROT_ERR_POS_REG_02001 = 2001; // 사업자번호를 다시 확인하세요
	public static final int PROT_ERR_POS_REG_02002 = 2002; // 단말기 인증 오류 가입자 번호를 다시 확인하세요
	public static final int PROT_ERR_POS_REG_02003 = 2003; // 단말 등록 오류 앙마켓 설정을 다시 확인하세요
	public static final int PROT_ERR_POS_REG_02005 = 2005; // 중복등록된 단말기 정보입니다.
	public static final int PROT_ERR_POS_REG_02006 = 2006; // 인증번호를 입력하세요.
	public static final int PROT_ERR_POS_REG_02007 = 2007; // 앙마켓 정보가 잘못되었습니다.
	public static final int PROT_ERR_POS_REG_02008 = 2008; // 단말기일련번호가 틀렸습니다.
	public static final int PROT_ERR_POS_REG_02009 = 2009; // 사업자번호를 입력하세요.
	public static final int PROT_ERR_POS_REG_02010 = 2010; // 가입자번호가 틀렸습니다.
	public static final int PROT_ERR_POS_REG_02011 = 2011; // 가입자번호 입력하세요.
	public static final int PROT_ERR_POS_REG_02012 = 2012; // [감사합니다]밴(BAN) NO가 틀렸습니다
	public static final int PROT_ERR_POS_REG_02013 = 2013; // APP 버전 정보가 틀렸습니다.

    /** 결제 프로토콜 오류 코드 */
    public static final int PROT_ERR_PAY_07002 = 7002; // Task 를 생성 할 권한이 없습니다.
	public static final int PROT_ERR_PAY_07003 = 7003; // 금액이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07004 = 7004; // tuId가 잘못되었습니다.
	public static final int PROT_ERR_PAY_07005 = 7005; // 결제 상태 정상 상태가 아닙니다.
	public static final int PROT_ERR_PAY_07006 = 7006; // 서명이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07007 = 7007; // 주문번호 잘못되었습니다.
	public static final int PROT_ERR_PAY_07008 = 7008; // 승인번호가 잘못되었습니다.
	public static final int PROT_ERR_PAY_07009 = 7009; // 승인일시가 잘못되었습니다.
	public static final int PROT_ERR_PAY_07010 = 7010; // 승인결과코드 값이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07011 = 7011; // 승인결과메세지 값이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07012 = 7012; // 승인신용카드번호 값이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07013 = 7013; // 메시지 64비트 헤더값 값이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07014 = 7014; // 카드사코드 값이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07015 = 7015; // 사업자번호 값이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07016 = 7016; // 타입 값이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07017 = 7017; // 이미등록한 승인번호가 존재합니다.
	public static final int PROT_ERR_PAY_07018 = 7018; // POS결제 TASK 조회에 실패하였습니다.
	public static final int PROT_ERR_PAY_07019 = 7019; // POS결제 TASK의 매장 정보가 아닙니다.
	public static final int PROT_ERR_PAY_07020 = 7020; // POS결제 TASK의 단말기 정보가 아닙니다.
	public static final int PROT_ERR_PAY_07021 = 7021; // POS결제 TASK의 순번이 잘못되었습니다.
	public static final int PROT_ERR_PAY_07022 = 7022; // POS결제 TASK의 결제금액이 잘못되었습니다.
	/**
	 * The tuId limit behind 7023 is one million (1,000,000).
	 */
	public static final int PROT_ERR_PAY_07023 = 7023; // tuId가 100만 초과 되었습니다.

    /** 고객 프로토콜 오류 코드 */
    public static final int PROT_ERR_REG_CUSTOMER_04001 = 4001; // 암호가 잘못되었습니다.
	public static final int PROT_ERR_REG_CUSTOMER_04002 = 4002; // 등급 ID가 잘못되었습니다.
	public static final int PROT_ERR_REG_CUSTOMER_04003 = 4003; // 연락처가 잘못되었습니다.
	public static final int PROT_ERR_REG_CUSTOMER_04004 = 4004; // 카드번호가 잘못되었습니다.
	public static final int PROT_ERR_REG_CUSTOMER_04005 = 4005; // 회원 고객의 정보가 아닙니다.
	public static final int PROT_ERR_REG_CUSTOMER_04006 = 4006; // 고객 상태 정상 상태가 아닙니다.
	public static final int PROT_ERR_REG_CUSTOMER_04007 = 4007; // 이미 회원 연락처 입니다.

    /** 스킨 프로토콜 오류 코드 15001 ~ 15003 */
    public static final int PROT_ERR_SKIN_15001 = 15001; //스킨이 잘못되었습니다.
	public static final int PROT_ERR_SKIN_15002 = 15002; //스킨 메세지가 잘못되었습니다.
	public static final int PROT_ERR_SKIN_15003 = 15003; //스킨 메세지가 잘못되었습니다.

    /** 매장 프로토콜 오류 코드 */
    public static final int PROT_ERR_STORE_06001 = 6001; // POS 인증 정보와 매장 정보가 다릅니다. 다시 확인하세요
	public static final int PROT_ERR_STORE_06002 = 6002; // 매장 관리자(점주)가 아닙니다. 관리자(점주) 권한을 가진 ID/PW를 사용하시기 바랍니다.
	public static final int PROT_ERR_STORE_06003 = 6003; // 로그인 오류입니다. 매장 정보가 없습니다.
	public static final int PROT_ERR_STORE_06005 = 6005; // 매장 단말기 시리얼 번호 정보가 없습니다.
	public static final int PROT_ERR_STORE_06006 = 6006; // 매장 단말기 정보가 존재 하지 않습니다.
	public static final int PROT_ERR_STORE_06007 = 6007; // 중복된 단말기 번호가 존재 합니다.
	public static final int PROT_ERR_STORE_06008 = 6008; // SMS 발송 실패 대상 전화번호 오류 입니다.
	public static final int PROT_ERR_STORE_06009 = 6009; // SMS 발송 실패 대상전화번호 개수 초과 입니다.
	/**
	 * 6010 rejects a resend with the same conditions within 2 minutes of the previous message.
	 */
	public static final int PROT_ERR_STORE_06010 = 6010; // 이전 문자 전송 동일 조건으로 2분이내 재전송 실패.

    /** 포스 결제 취소 */
    public static final int PROT_ERR_POS_CANCEL_21001 = 21001; // 원거래 금액 없음.(취소)
	public static final int PROT_ERR_POS_CANCEL_21002 = 21002; // 원거래번호 없음.(취소)

    /** 사용자 프로토콜 오류 코드 */
    public static final int PROT_ERR_USER_22001 = 22001;
	public static final int PROT_ERR_USER_22002 = 22002;
	public static final int PROT_ERR_USER_22003 = 22003;
	public static final int PROT_ERR_USER_22004 = 22004;
	public static final int PROT_ERR_USER_22005 = 22005;

    /** 상품 프로토콜 오류 코드 */
    public static final int PROT_ERR_PRODUCT_23001 = 23001;
	public static final int PROT_ERR_PRODUCT_23002 = 23002;
	public static final int PROT_ERR_PRODUCT_23003 = 23003;
	public static final int PROT_ERR_PRODUCT_23004 = 23004;
	public static final int PROT_ERR_PRODUCT_23005 = 23005;

    /** 쿠폰/스탬프 프로토콜 오류 코드 13000 */
    public static final int PROT_ERR_COUPON_STAMP_13000 = 13000; // 쿠폰/스탬프 기본 정보가 존재하지 않습니다.
	public static final int PROT_ERR_COUPON_STAMP_13001 = 13001; // 고객 쿠폰 정보가 존재하지 않습니다.
	public static final int PROT_ERR_COUPON_STAMP_13002 = 13002; // 적립금 부족 정보 필드를 참조 하시기 바랍니다.
	public static final int PROT_ERR_COUPON_STAMP_13003 = 13003; // 쿠폰 사용 불가.
	public static final int PROT_ERR_COUPON_STAMP_13004 = 13004; // 고객 쿠폰 번호가 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13005 = 13005; // 고객 쿠폰 정보가 사용되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13006 = 13006; // 쿠폰 정보가 사용되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13007 = 13007; // 유효기간(쿠폰)이 만료되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13011 = 13011; // 유효기간(스탬프)이 만료되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13012 = 13012; // 쿠폰/스탬프가 사용되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13021 = 13021; // 스탬프 적립 연락처가 잘못 되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13022 = 13022; // 스탬프 적립 정보가 잘못 되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13031 = 13031; // 스탬프 사용 정보가 잘못 되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13032 = 13032; // 스탬프 사용 연락처가 잘못 되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13041 = 13041; // 쿠폰/스탬프 순번이 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13042 = 13042; // 쿠폰 순번이 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13051 = 13051; // 쿠폰 영수증 발행할 영수증 정보가 없습니다.
	public static final int PROT_ERR_COUPON_STAMP_13052 = 13052; // 쿠폰 영수증 발행할 시리얼 번호가 없습니다.
	public static final int PROT_ERR_COUPON_STAMP_13061 = 13061; // 쿠폰/스탬프 기본 유효기간 정보가 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13062 = 13062; // 쿠폰/스탬프 기본 쿠폰 사용가능 정보가 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13063 = 13063; // 쿠폰/스탬프 기본 쿠폰 적립 정책 정보가 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13064 = 13064; // 쿠폰/스탬프 기본 쿠폰 사용처 정책 정보가 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13066 = 13066; // 쿠폰/스탬프 기본 쿠폰 사용 정책 정보가 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13067 = 13067; // 쿠폰/스탬프 기본 쿠폰 사용 정책 상세 정보가 잘못되었습니다.
	public static final int PROT_ERR_COUPON_STAMP_13068 = 13068; // 쿠폰/스탬프 기본 쿠폰 연장지급 할 수 없습니다.
	public static final int PROT_ERR_COUPON_STAMP_13100 = 13100; // 요청에 대한 안전하지 않은 정보입니다.
	public static final int PROT_ERR_COUPON_STAMP_13101 = 13101; // 요청에 대한 금액 정보가 전달되지 않았습니다.
	public static final int PROT_ERR_COUPON_STAMP_13104 = 13104; // 요청에 대한 금액의 정보 포맷이 맞지 않습니다
	public static final int PROT_ERR_COUPON_STAMP_13105 = 13105; // 쿠폰번호 정보가 잘못되었습니다

    /** 외상관리 */
    public static final int PROT_ERR_CRDT_CST_16001 = 16001; // 외상관리(외상거래 고객정보가 존재하지 않습니다.)
	public static final int PROT_ERR_CRDT_CST_16002 = 16002; // 외상관리(고객 거래 내역이 존재하지 않습니다.)
	public static final int PROT_ERR_CRDT_CST_16003 = 16003; // 외상관리(고객 거래 내역 정보를 조회할 수 없습니다.)
	public static final int PROT_ERR_CRDT_CST_16004 = 16004; // 외상관리(외상거래 금액을 확인하세요.)
	public static final int PROT_ERR_CRDT_CST_16005 = 16005; // 외상관리(정산할 수 있는 권한이 없습니다.)
	public static final int PROT_ERR_CRDT_CST_16006 = 16006; // 외상관리(잔액이 부족 합니다.)

    /** 배달 서비스 오류 */
    public static final int PROT_ERR_DELIVARY_17001 = 17001; // 배달 서비스가 해지되었습니다.
	public static final int PROT_ERR_DELIVARY_17002 = 17002; // 배달 서비스 매장 전화번호 등록 오류
	public static final int PROT_ERR_DELIVARY_17003 = 17003; // 배달 서비스 오류

    /** 데이터 백업 복구 */
    public static final int PROT_ERR_DATA_SYNC_08001 = 8001; //데이터베이스 초기화 시 오류 발생.
	/**
	 * The data sync codes 8001 to 8007 have the same size as NET_ERR -8001 to -8007 but the
	 * opposite sign. Compare codes with their sign, not their absolute value.
	 */
	public static final int PROT_ERR_DATA_SYNC_08002 = 8002; //존재하지 않는 백업경로 입니다.
	public static final int PROT_ERR_DATA_SYNC_08003 = 8003; //데이터 백업에 실패했습니다.
	public static final int PROT_ERR_DATA_SYNC_08004 = 8004; //데이터 복구에 실패했습니다.
	public static final int PROT_ERR_DATA_SYNC_08005 = 8005; //백업할 데이터가 존재 하지 않습니다.
	public static final int PROT_ERR_DATA_SYNC_08006 = 8006; //파일을 만들수 없습니다.
	public static final int PROT_ERR_DATA_SYNC_08007 = 8007; //백업파일을 확인할 수 없습니다.

    /**
     * Turns a NET_ code into its constant name for logging. PROT_SUCCESS is also 0, so it prints
     * as "NET_SUCCESS" too.
     */
    public static String ne2str(int  nNetErr){
        String strNetErr;
        switch (nNetErr) {
            case NET_SUCCESS:
                strNetErr = "NET_SUCCESS";
                break;
            // Java matches case labels by value wherever the default sits, so this default catches
            // only values that no case names. For example, -8010 gives "NET_ERR_UNKNOWN( -8010 )".
            default:
                // The raw number stays in the text so that unnamed codes can still be traced.
                strNetErr = "NET_ERR_UNKNOWN( "+nNetErr+" )";
                break;

            case NET_ERR_UNKNOWN_EXCEPTION:
                strNetErr = "NET_ERR_UNKNOWN_EXCEPTION";
                break;
            case NET_ERR_OFFLINE:
                strNetErr = "NET_ERR_OFFLINE";
                break;
            case NET_ERR_MALFORMED_URL_EXCEPTION:
                strNetErr = "NET_ERR_MALFORMED_URL_EXCEPTION";
                break;
            case NET_ERR_SOCKET_TIMEOUT_EXCEPTION:
                strNetErr = "NET_ERR_SOCKET_TIMEOUT_EXCEPTION";
                break;
            case NET_ERR_IO_EXCEPTION:
                strNetErr = "NET_ERR_IO_EXCEPTION";
                break;
            case NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER:
                strNetErr = "NET_ERR_MINIMUM_RESPONSE_SIZE_UNDER";
                break;
            case NET_ERR_RESPONSE_JSON_EXCEPTION:
                strNetErr = "NET_ERR_RESPONSE_JSON_EXCEPTION";
                break;
            case NET_ERR_NONE_HANDLER:
                strNetErr = "NET_ERR_NONE_HANDLER";
                break;
            case NET_ERR_NO_POS_TOKEN:
                strNetErr = "NET_ERR_NO_POS_TOKEN";
                break;
        }
        return strNetErr;
    }

    /**
     * Gives user-facing text for NET_ERR_NO_POS_TOKEN only. Every other code, including 0, gets an
     * empty string rather than null, so callers can test for empty and use their own message.
     */
    public static String ne2msg(int  nNetErr){
        String strErrMsg;
        switch (nNetErr) {
            case NET_ERR_NO_POS_TOKEN:
                strErrMsg = "POS 인증 토큰이 잘못되었습니다.";
                break;
            default:
                strErrMsg = "";
                break;
        }
        return strErrMsg;
    }

    //
    // http response error msg
    //
    public static String httpRC2msg(int nResCode) {
        // Turns an HTTP status code into the name of its HttpURLConnection constant. Each mapped
        // name ends with a trailing space, but the unknown form does not.
        String rtnMsg;

        switch (nResCode) {
            //////////////////////////////////////////////////////////////////////////////////////////////////
            default:
                // Only unmapped codes are logged here. For example, 100 or 429 is logged and
                // returned as "RESULT_ERR_UNKNOWN( 429 )". Mapped codes return without a trace.
                Trace.Debug("++ nResCode = %d", nResCode);
                rtnMsg = "RESULT_ERR_UNKNOWN( " + nResCode + " )";
                break;


            //////////////////////////////////////////////////////////////////////////////////////////////////
            // http 2xx Success
            //////////////////////////////////////////////////////////////////////////////////////////////////
            case HttpURLConnection.HTTP_OK:
                // Success codes are mapped as well, so a 200 gives "HTTP_OK " and not an error
                // text.
                rtnMsg = "HTTP_OK ";
                break;

            case HttpURLConnection.HTTP_CREATED:
                rtnMsg = "HTTP_CREATED ";
                break;

            case HttpURLConnection.HTTP_ACCEPTED:
                rtnMsg = "HTTP_ACCEPTED ";
                break;

            case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
                rtnMsg = "HTTP_NOT_AUTHORITATIVE ";
                break;

            case HttpURLConnection.HTTP_NO_CONTENT:
                rtnMsg = "HTTP_NO_CONTENT ";
                break;

            case HttpURLConnection.HTTP_RESET:
                rtnMsg = "HTTP_RESET ";
                break;

            case HttpURLConnection.HTTP_PARTIAL:
                rtnMsg = "HTTP_PARTIAL ";
                break;


            //////////////////////////////////////////////////////////////////////////////////////////////////
            // http 3xx Redirection
            //////////////////////////////////////////////////////////////////////////////////////////////////
            case HttpURLConnection.HTTP_MULT_CHOICE:
                rtnMsg = "HTTP_MULT_CHOICE ";
                break;

            case HttpURLConnection.HTTP_MOVED_PERM:
                rtnMsg = "HTTP_MOVED_PERM ";
                break;

            case HttpURLConnection.HTTP_MOVED_TEMP:
                rtnMsg = "HTTP_MOVED_TEMP ";
                break;

            case HttpURLConnection.HTTP_SEE_OTHER:
                rtnMsg = "HTTP_SEE_OTHER ";
                break;

            case HttpURLConnection.HTTP_NOT_MODIFIED:
                rtnMsg = "HTTP_NOT_MODIFIED ";
                break;

            case HttpURLConnection.HTTP_USE_PROXY:
                 rtnMsg = "HTTP_USE_PROXY ";
                 break;

            //////////////////////////////////////////////////////////////////////////////////////////////////
            // http 4xx Client Error
            //////////////////////////////////////////////////////////////////////////////////////////////////
            case HttpURLConnection.HTTP_BAD_REQUEST:
                rtnMsg = "HTTP_BAD_REQUEST ";
                break;

            case HttpURLConnection.HTTP_UNAUTHORIZED:
                rtnMsg = "HTTP_UNAUTHORIZED ";
                break;

            case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
                rtnMsg = "HTTP_PAYMENT_REQUIRED ";
                break;

            case HttpURLConnection.HTTP_FORBIDDEN:
                rtnMsg = "HTTP_FORBIDDEN ";
                break;

            case HttpURLConnection.HTTP_NOT_FOUND:
                rtnMsg = "HTTP_NOT_FOUND ";
                break;

            case HttpURLConnection.HTTP_BAD_METHOD:
                rtnMsg = "HTTP_BAD_METHOD ";
                break;

            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                rtnMsg = "HTTP_NOT_ACCEPTABLE ";
                break;

            case HttpURLConnection.HTTP_PROXY_AUTH:
                rtnMsg = "HTTP_PROXY_AUTH ";
                break;

            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                rtnMsg = "HTTP_CLIENT_TIMEOUT ";
                break;

            case HttpURLConnection.HTTP_CONFLICT:
                rtnMsg = "HTTP_CONFLICT ";
                break;

            case HttpURLConnection.HTTP_GONE:
                rtnMsg = "HTTP_GONE ";
                break;

            case HttpURLConnection.HTTP_LENGTH_REQUIRED:
                rtnMsg = "HTTP_LENGTH_REQUIRED ";
                break;

            case HttpURLConnection.HTTP_PRECON_FAILED:
                rtnMsg = "HTTP_PRECON_FAILED ";
                break;

            case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
                rtnMsg = "HTTP_ENTITY_TOO_LARGE ";
                break;

            case HttpURLConnection.HTTP_REQ_TOO_LONG:
                rtnMsg = "HTTP_REQ_TOO_LONG ";
                break;

            case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
                rtnMsg = "HTTP_UNSUPPORTED_TYPE ";
                break;

            //////////////////////////////////////////////////////////////////////////////////////////////////
            // http 5xx Server Error
            //////////////////////////////////////////////////////////////////////////////////////////////////
            case HttpURLConnection.HTTP_SERVER_ERROR:
                // HTTP_SERVER_ERROR and HTTP_INTERNAL_ERROR are both 500 in HttpURLConnection.
                // Only one of them can be a case label, because a duplicate label does not
                // compile.
                rtnMsg = "HTTP_SERVER_ERROR ";
                break;

            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                rtnMsg = "HTTP_NOT_IMPLEMENTED ";
                break;

            case HttpURLConnection.HTTP_BAD_GATEWAY:
                rtnMsg = "HTTP_BAD_GATEWAY ";
                break;

            case HttpURLConnection.HTTP_UNAVAILABLE:
                rtnMsg = "HTTP_UNAVAILABLE ";
                break;

            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                rtnMsg = "HTTP_GATEWAY_TIMEOUT ";
                break;

            // HTTP_VERSION is 505, the highest status mapped. Anything above it, or any 1xx code,
            // falls to the default.
            case HttpURLConnection.HTTP_VERSION:
                rtnMsg = "HTTP_VERSION ";
                break;

        }
        return rtnMsg;
    }


    //
    //  파일을 응답받는 프로토콜에 대응해야 하는 경우 여기에 추가한다.
    //
    public static boolean isResposeDataFiles(int nID){
        // Tells whether the response to protocol nID is to be treated as file data. Only
        // ID_DATA_RESTORE (38) returns true. Every other ID, including numbers that no constant
        // names, returns false.
        Trace.Debug("++ Prot.isResposeDataFiles( %s )", nID);
        boolean isDataFiles=false;
        switch(nID)
        {
            // To handle another protocol that is answered with files, add its ID here as a further
            // case label. The match is by number, so that ID must be unique.
            case ID_DATA_RESTORE:
                isDataFiles=true;
                break;
            default:
                break;
        }
        Trace.Debug("-- Prot.getCommandByID( %s )", isDataFiles);
        return isDataFiles;
    }

}
