/*
 * Holds the app's build switches, feature flags, server URLs and preference keys, and wraps one
 * shared SharedPreferences file. The URL fields are built during static initialisation from
 * BUILDS.BUILD_TARGET and BUILDS.API_PREFIX through getWasHost and getBackofficeUrlOrigin.
 * refreshURL later rebuilds them from new values, so the field initialisers and refreshURL have to
 * list the same paths. Callers store and read settings through the APP_INFO instance, which
 * resolves a context for STR_PACKAGE_NM_FULL and hands it to the private File helpers. Those
 * helpers read and commit the preference file named by APP_FILE_PREFERENCE.
 */
package com.skt.myshop.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.skt.myshop.assist.util.UtilStr;

import java.util.Set;

/**
 * 사용 중인 사양을 정의한다.<br>
 * 
 */
public class CONFIG {

	// 정책 버전
	public static final boolean SUPPORT_DEBUG					= true;													// 디버깅 여부
	/**
	 * These switches are static final booleans set from literals, so they are constant variables:
	 * javac inlines their values into every class that reads them, and changing one needs those
	 * readers recompiled too.
	 */
	public static final boolean SUPPORT_MARKET_RELEASE			= false;												// 시장 배포
	public static final boolean SUPPORT_TEST_CODE				= false;												// 코드 테스트
	public static final boolean SUPPORT_FILE_LOG				= true;													// 파일 로그 여부
	public static final boolean SUPPORT_BUG_TRACE_FILE_LOG		= true;													// 버그 트레이스 여부
	public static final boolean SUPPORT_NETWORK_FILE_LOG		= true;													// 네트웍 보내는 내용 기록
	public static final boolean SUPPORT_UPSYNC_FILE_LOG			= true;			                                        // 상향 동기화 테스트 용 파일 로그 여부
	public static final boolean SUPPORT_TCP_PRINTER_FILE_LOG    = true;													// TCP PRINTER 테스트 용 파일 로그 여부
	public static final boolean SUPPORT_TIME_LOG				= true;													// 시간 로그 여부
	public static final boolean SUPPORT_TC_THREAD_LOG			= true;													// TransactionCustomer 쓰래드 로그 여부
	public static final boolean SUPPORT_DATA_THREAD_LOG			= true;													// Data Base로컬 쓰래드 로그 여부
	public static final boolean SUPPORT_DB_THREAD_LOG			= true;													// DB On DataBaseDriver 쓰래드 로그 여부
	public static final boolean SUPPORT_MAIN_THREAD_LOG			= true;													// Main Thread On Automat 쓰래드 로그 여부
	public static final boolean SUPPORT_UI_FONT_BOLD			= true;													// UI Font bold
	public static final boolean SUPPORT_DELETE_SD_CONFIG		= false;												// 사용자 SD 설정 정보 삭제 여부
	public static final boolean SUPPORT_SCREEN_SIZE_POS			= false;												// ScreenSize로 비율을 처리하여 화면을 분할
	public static final boolean SUPPORT_BACKGROUND_INSTALLER	= false;												// 포스 혹은 태블릿은 백그라운드로 설치
	public static final boolean SUPPORT_CRM_TABLET				= false;												// CRM 태블릿 사용 여부
	public static final boolean SUPPORT_HOME_BANNER				= false;												// CRM 홈 화면에서 베너 지원
	public static final boolean SUPPORT_DEVICE_DEBUG_TOAST		= false;												// Debug 토스트 지원

	
	// 기본 실행
	public static final String PACKAGE_NAME						= getPackageName();										// 패키지 명
	public static final String PROTOCOL_VERSION					= "2.0";												// 프로토콜 버전
	/**
	 * The timestamp parameter carries the literal token from TIMESTAMP_VAL, and nothing in this
	 * class replaces it, so every URL built with TIMESTAMP_PARAM ends in that token text.
	 */
	public static final String TIMESTAMP_VAL					= "!TIMESTAMP!";										// 타임스탬프 매크로
	public static final String TIMESTAMP_PARAM					= "?timestamp=" + TIMESTAMP_VAL;						// 타임스탬프 파람스
	/**
	 * Unlike the SUPPORT_ switches these flags are not final, so they can be reassigned at run
	 * time and are read from the field rather than inlined into callers.
	 */
	public static boolean FLAG_OKCASHBAG_ENABLED				= true;                                                 // OKCashBag 쿠폰/적립/결제 사용 플래그값
	public static boolean FLAG_ORDERPAGE_CARDSLIDING_ENABLED	= true;                                                 // 주문화면 카드슬라이딩 지원 플래그값
	public static boolean FLAG_IS_NEW_NOTICE					= false;                                                // 공지사항 확인
	public static boolean FLAG_DELIVERY_ENABLE               	= true;                                                 // 배달 메뉴 사용 여부
	public static boolean FLAG_COUPON_STAMP_ENABLE				= true;                                                 // 쿠폰/스탬프 메뉴 사용 여부
	public static boolean FLAG_PAYMENT_CREDIT_ENABLE			= false;                                                // 신용전표 화면
	public static boolean FLAG_PAYMENT_COMPLEX_ENABLE			= false;                                                // 종합 결제화면

	public static boolean FLAG_USE_TCP_PRINTER_BLOCKING_METHOD = false;													//IP프린터 Blocking방식 사용 여부

	/**
	 * Static initialisers run in textual order, so SERVER_HOST_ADDR must be set before
	 * HTTP_REQUEST. HTTP_REQUEST in turn must be set before every field below built from it,
	 * including those produced by getStoreSettingInfoUrl, getNoticeUrl and getServiceTermsUrl.
	 */
	public static String SERVER_HOST_ADDR        				= getWasHost(BUILDS.BUILD_TARGET);
	public static String HTTP_REQUEST            				= "https://" + CONFIG.SERVER_HOST_ADDR + "/";
	/**
	 * Back-office URLs are the origin from getBackofficeUrlOrigin, which has no trailing slash,
	 * plus a path that starts with a slash. Several of them also append TIMESTAMP_PARAM, and
	 * refreshURL rebuilds every one of them.
	 */
	public static String URL_BACKOFFICE_HOME     				= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/main";
	public static String URL_BACKOFFICE_USER_INSERT 			= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/storeEmployee/list" + CONFIG.TIMESTAMP_PARAM;
	public static String URL_BACKOFFICE_EVENT_MANAGE 			= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/coupon/issue/list" + CONFIG.TIMESTAMP_PARAM;
	public static String URL_BACKOFFICE_CUSTOMER_MANAGE 		= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/customer/customer/list" + CONFIG.TIMESTAMP_PARAM;
	public static String URL_BACKOFFICE_STORE_ANALYSIS 			= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/crm/bi/storeManageMain" + CONFIG.TIMESTAMP_PARAM;
	public static String URL_BACKOFFICE_STORE_MANAGE 			= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/store/management/info" + CONFIG.TIMESTAMP_PARAM;
	public static String URL_BACKOFFICE_NOTICE     				= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/notice/list"  + CONFIG.TIMESTAMP_PARAM;
	public static String URL_BACKOFFICE_PRODUCT_MANAGE			= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/product/management/info";


	// 계산
	public static String URL_CALCULATE_TIME_STATUS				= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/salesSummary";
    public static String URL_CALCULATE_STLMT_LIST               = getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/pay/normal/list";
	public static String URL_CALCULATE_STLMT_ERROR_LIST			= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/pay/error/list";
	public static String URL_CALCULATE_SALES_STATUS				= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/together/list";
	public static String URL_CALCULATE_DLV_SALES_STATUS			= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/together/dlv/list";
	public static String URL_CALCULATE_CALENDAR             	= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/state/calendar";
	public static String URL_CALCULATE_DAILY					= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/state/daily/list";
	public static String URL_CALCULATE_MONTHLY					= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/state/monthly/list";
	public static String URL_CALCULATE_OC_LIST              	= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/oc/list";
	public static String URL_CALCULATE_ANALYSIS_STORE       	= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/analysis/analysis/storeday";
	public static String URL_CALCULATE_ANALYSIS_DATE            = getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/analysis/analysis/periodday";
	public static String URL_CALCULATE_ANALYSIS_PAYMENT         = getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/analysis/analysis/payment";
	public static String URL_CALCULATE_RECEIPT_LIST             = getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/pay/rcpt/list";
	public static String URL_CALCULATE_CANCEL_SALES             = getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/management/sales/cncl/list";

	// 설정
	public static String URL_SETTING_STOREINFO	 				= getStoreSettingInfoUrl();
	public static String URL_SETTING_UPDATE						= CONFIG.HTTP_REQUEST + "salesforce/setting/apk/list";
	public static String URL_SETTING_NOTICE						= getNoticeUrl();
	public static String URL_SETTING_SERVICE_TERMS				= getServiceTermsUrl();

	//웹사이트
	public static String URL_WEB_TERMS							= CONFIG.HTTP_REQUEST + "salesforce/membershipTerms/list" + "?";
	public static String URL_WEB_TERMS_PARAM_TERMS_TP			= "termsTp=";
	public static String URL_WEB_TERMS_PARAM_POS_SN				= "posSn=";
	public static String URL_WEB_PAYMENT_TERMS					= CONFIG.HTTP_REQUEST + "salesforce/membershipTerms/list" + "?termsTp=1";
	public static String URL_WEB_SERVICE_TERMS					= CONFIG.HTTP_REQUEST + "salesforce/membershipTerms/termsSvc";
	/**
	 * Same pattern as URL_WEB_TERMS: the URL ends in a question mark and the group and code
	 * prefixes are appended after it, joined by an ampersand supplied by the caller.
	 */
	public static String URL_WEB_ADDITION_TERMS					= CONFIG.HTTP_REQUEST + "salesforce/membershipTerms/termsView" + "?";
	public static String URL_WEB_ADDITION_TERMS_PARAM_GRP_CD	= "svcGrpCd=";
	public static String URL_WEB_ADDITION_TERMS_PARAM_CD		= "svcCd=";
	/**
	 * This URL already carries termsTp=3 in its query, so the termsDtlUid and termsUid prefixes
	 * below must be appended after an ampersand, not a question mark.
	 */
	public static String URL_WEB_DOWNLOADABLE_TERMS				= CONFIG.HTTP_REQUEST + "salesforce/membershipTerms/termsDtlSeparateView" + "?termsTp=3";
	public static String URL_WEB_DOWNLOADABLE_TERMS_DTL_UID		= "termsDtlUid=";
	public static String URL_WEB_DOWNLOADABLE_TERMS_UID			= "termsUid=";

	// KCP 인증
	public static String URL_KCP_AUTH_PARAM_NAME				= "name=";
	public static String URL_KCP_AUTH_PARAM_BIRTH_DT			= "birthDt=";
	public static String URL_KCP_AUTH_PARAM_SEX_CD				= "sexCd=";
	public static String URL_KCP_AUTH_PARAM_LOCAL_CD            = "localCd=";
	public static String URL_KCP_AUTH							= CONFIG.HTTP_REQUEST + "salesforce/pay/cert" + "?";

	//NICE 인증
	public static String URL_NICE_AUTH							= CONFIG.HTTP_REQUEST + "salesforce/nice/cert/main";

	// Crash 로그
	public static String URL_CRASH_LOG							= CONFIG.HTTP_REQUEST + BUILDS.API_PREFIX + "api/errorLog/add";

	// ServerIP 조회
	public static String URL_IF_SERVER_IP_NONE_PREFIX			= CONFIG.HTTP_REQUEST + "api";
	public static String URL_IF_SERVER_IP						= CONFIG.HTTP_REQUEST + BUILDS.API_PREFIX + "api";

	// Backoffice
	public static String URL_BACK_OFFICE						= getBackofficeUrl(BUILDS.BUILD_TARGET);									// 백오피스 주소
	public static String URL_PDT_IMG_DOWN						= getBackofficeUrl(BUILDS.BUILD_TARGET);									// 상품이미지 다운로드 주소
	public static String URL_BACK_OFFICE_API					= getBackofficeUrlOrigin(BUILDS.BUILD_TARGET) + "/api/mPos";								// 백오피스 API 주소
	/**
	 * This is a fixed loopback URL on port 8060 that does not depend on the build target, and
	 * refreshURL leaves it unchanged.
	 */
	public static String URL_DOMAIN_SETTING_TABLE				= "http://localhost:8060/mobilePOS/table_setting.html"; 					// Domain을 고려한 page setting table url

	public static final String  BROADCAST_SETTOP_ACTION_ERROR	= "com.skt.myshop.settop.ERROR";
	/**
	 * AppInfo opens its preference file through a context created for STR_PACKAGE_NM_FULL.
	 * getPackageName also returns this value.
	 */
	public static final String  STR_PACKAGE_NM_FULL 			= "com.skt.myshop";
	public static final String  STR_PACKAGE_NM_CRM 				= "com.skt.myshop.crm";
	public static final String  STR_PACKAGE_NM_LITE 			= "com.skt.myshoplite";
	
	// #2. private
	private static final String APP_FILE_PREFERENCE				= "FILE_PREFERENCE";
	
	/**
	 * The directory fields are not final and can be reassigned at run time. Their defaults are
	 * fixed paths under the data folder of STR_PACKAGE_NM_FULL.
	 */
	public static         String FILE_DIRECTORY = "/data/data/com.skt.myshop/files";
	// 다운로드(복원 파일) 폴더: NetManager.init 에서 앱 데이터 폴더 아래로 설정
	public static         String DOWNLOAD_DIRECTORY = "/data/data/com.skt.myshop/download";
	/**
	 * The version string embeds BUILDS.BUILD_TARGET as it is at class initialisation. refreshURL
	 * recomputes it with the same text so that it names a changed target.
	 */
	public static         String BUILD_VERSION =
			"version: 2.2.3-h1 (Rev.437 " + BUILDS.BUILD_TARGET + " 2018/04/06 18:00:52) vercode: 509";

	// 설정 항목 인덱스
	public static final int INDEX_SET_INIT								= 0;
	public static final int INDEX_LOGIN_ID								= 1;
	public static final int INDEX_LOGIN_PASSWORD						= 2;
	public static final int INDEX_LOGIN_NAME							= 3;
	public static final int INDEX_LOGIN_AUTHORITY						= 4;
	public static final int INDEX_LOGIN_UID								= 5;
	public static final int INDEX_WITHOUT_SAVED_DIALOG					= 6;
	public static final int INDEX_POS_TOKEN								= 7;
	public static final int INDEX_AUTH_TOKEN							= 8;
	public static final int INDEX_DB_LAST_CHANGE_TIME					= 9;
	public static final int INDEX_PREV_VAN_NAME							= 10;
	public static final int INDEX_PREV_DEVICE_NUM						= 11;
	public static final int INDEX_PREV_VAN_PASSWORD						= 12;
	public static final int INDEX_PREV_LICENSE_NUM						= 13;
	public static final int INDEX_MAC_ADDRESS							= 14;
	public static final int INDEX_MAX									= 15;
	public static final int INDEX_HOLIDAY								= 16;
	public static final int INDEX_HOLIDAY_CHECK_DATE					= 17;
	public static final int INDEX_VERSION_CODE							= 18;

	// #11. persist - 이들은 명시적으로 삭제 요청하지 않는다면 파일로 저장되어 있음.
	// 1. normal key
	public  static final String KEY_INT_CRM_POS_INDEX							= "CRM_POS_INDEX";	// CRM Pos 설치 Index
	/**
	 * Each key string is the name stored in the preference file, so changing a value strands
	 * anything already saved under the old name. Reading a key through a getter of a different
	 * type from the one it was stored with makes SharedPreferences throw ClassCastException.
	 */
	public static final String  KEY_BOOL_IS_LOCK								= "IS_LOCK";	   // LOCK 처리 여부
	 public static final String KEY_BOOL_INIT									= "INIT";		   // 서비스가 실행되었음을 나타냄
	public static final String  KEY_BOOL_IS_AUTO_LOGIN							= "IS_AUTO_LOGIN"; // 로그인 자동입력 여부
	 public static final String KEY_BOOL_POS_LOGIN								= "POS_LOGIN";	   // POS 로그인 되었음을 나타냄
	 public static final String KEY_BOOL_HOLIDAY								= "HOLIDAY";	   // 휴무일 여부
	 // 로그인 정보
	 public static final String KEY_STR_LOGIN_SAVE_ID							= "LOGIN_SAVE_ID";   // 로그인 자동입력 ID
	 public static final String KEY_STR_LOGIN_SAVE_PW							= "LOGIN_SAVE_PW";   // 로그인 자동입력 PW
	 public static final String KEY_STR_LOGIN_ID								= "LOGIN_ID";																			// 로그인 ID
	 public static final String KEY_STR_LOGIN_PASSWORD							= "LOGIN_PASSWORD";																		// 로그인 비밀번호
	 public static final String KEY_STR_LOGIN_NAME								= "LOGIN_NAME";																			// 로그인 닉네임
	 public static final String KEY_STR_LOGIN_UID								= "LOGIN_UID";																			// 유저 CD
	 public static final String KEY_STR_LOGIN_AUTHORITY							= "LOGIN_AUTHORITY";																	// 로그인 권한
	 public static final String KEY_STR_POS_SERIAL_NUMBER						= "POS_SERIAL_NUMBER";																	// POS SERIAL
	 public static final String KEY_STR_AUTH_TOKEN								= "AUTH_TOKEN";																			// NICE CHECK
	 public static final String KEY_STR_POS_TOKEN								= "POS_TOKEN";																			// TOKEN 번호
	 public static final String KEY_BOOL_WITHOUT_SAVED_DIALOG					= "WITHOUT_SAVED_DIALOG";																// 데이터 백업 확인 다이얼로그 체크 유지
	 public static final String KEY_BOOL_VAN_AUTH_ONCE_212H3					= "VAN_AUTH_ONCE_212H3";																// 212H3 VAN사 회선번호/비밀번호 최초 유효성 검사
	 /**
	  * This is the only key that AppInfo.setLong and AppInfo.getLong act on; they ignore any other
	  * key.
	  */
	 public static final String KEY_LONG_DB_LAST_CHANGE_TIME					= "DB_LAST_CHANGE_TIME";																// 상향동기화 전송 이후에 변경한 데이터 발생 여부 저장
	 public static final String KEY_STR_SHOP_LOGO_URL							= "SHOP_LOGO_URL";																		// 샵 로고 URL ( http:// )
	 public static final String KEY_STR_SKIN_TYPE								= "SKIN_TYPE";																			// 스킨설정
	 public static final String KEY_STR_DELIVERY_PRINT_OPTION					= "DELIVERY_PRINT_OPTION";																// 배달전표설정
	 public static final String KEY_STR_PRINT_OPTION							= "PRINT_OPTION";																		// 출력 설정
	 public static final String KEY_STR_DAILY_ODR_SEQ							= "DAILY_ODR_SEQ";																		// 주문번호
	 public static final String KEY_STR_PREV_VAN_NAME							= "PREV_VANNAME";																		// VAN 회선번호
	 public static final String KEY_STR_PREV_DEVICE_NUM							= "PREV_DEVICE_NUM";																	// PREV_DEVICE_NUM
	 public static final String KEY_STR_PREV_VAN_PASSWORD						= "PREV_VAN_PASSWORD";																	// VAN사 비밀번호
	 public static final String KEY_STR_PREV_LICENSE_NUM							= "PREV_LICENSE_NUM";																	// LICENSE_NUM
	 public static final String KEY_STR_MAC_ADDRESS								= "MAC_ADDRESS";																		// MacAddress
	 public static final String KEY_STR_HOLIDAY_CHECK_DATE						= "HOLIDAY_CHECK_DATE";																	// 휴무일 확인 날짜
	 public static final String KEY_IS_STORE_INFO_USE_COUPON					= "STORE_INFO_USE_COUPON";																// 쿠폰 사용 여부
	 public static final String KEY_IS_STORE_INFO_USE_POINT						= "STORE_INFO_USE_POINT";																// 포인트 사용 여부
	 public static final String KEY_IS_STORE_INFO_USE_STAMP						= "STORE_INFO_USE_STAMP";																// 스탬프 사용 여부
	 public static final String KEY_IS_STORE_INFO_USE_CRM						= "STORE_INFO_USE_CRM";																	// CRM 사용 여부
	 public static final String KEY_IS_STORE_INFO_USE_VISIT_POINT				= "STORE_INFO_USE_VISIT_POINT";															// 방문포인트 사용여부
	 public static final String KEY_STR_STORE_INFO_STORE_NM						= "STORE_INFO_STORE_NM";																// 매장명
	 public static final String KEY_STR_STORE_INFO_STORE_GRP_ID					= "STORE_INFO_STORE_GRP_ID";															// 매장 그룹 아이디
	 public static final String KEY_BOOL_USR_TABLE_ENCRYPT_YN					= "USR_TABLE_ENCRYPT_YN";																// USR 테이블 암호화 여부
	 public static final String KEY_BOOL_PDT_CHANGED							= "PDT_CHANGED";																		// 상품 변경 여부
	 public static final String KEY_STR_CRM_DEVICE_TYPE							= "POS_CRM_DEVICE_TYPE";																// 설치단말 타입 ( POS / TABLET )
	 public static final String KEY_BOOL_CRM_EVENT_MOVIE_ENABLE_YN				= "CRM_EVENT_MOVIE_ENABLE_YN";															// CRM 이벤트 구간 영상 할당
	 public static final String KEY_BOOL_RCPT_VIEW_TYPE_SIMPLE_YN				= "RCPT_VIEW_TYPE_SIMPLE_YN";															// CRM 전표 보기 유형 간편보기 (ON,OFF)
	 public static final String KEY_STR_CRM_POS_ID                         = "CRM_POS_ID";																			// 설치단말 ID
	 public static final String KEY_STR_CRM_POS_URL                        = "CRM_POS_URL";																		// CRM Pos 설치된 URL
	 public static final String KEY_STR_CRM_MY_GW_URL                      = "CRM_MY_GW_URL";																		// CRM 태블릿 MYGW와 통신할 내용
	 public static final String KEY_STR_CRM_STORE_TYPE             		    = "CRM_STORE_TYPE";																		// CRM Pos 매장 타입
    public static final String KEY_STR_CRM_SHOP_LOGO_FILE                 = "CRM_SHOP_LOGO_FILE";                                                                 // CRM Shop Logo 파일
	public static final String KEY_STR_CRM_GUIDE_REMIND_ONOFF				= "CRM_GUIDE_REMIND_ONOFF";																// CRM Guide Remind All Off
  public static final String KEY_STR_CRM_FIRST_RUN_SET					= "CRM_FIRST_RUN_SET";																	// CRM 첫 실행 설정


    /**
     * Unlike most keys here, these two store under a string identical to the constant's own name.
     */
    public static final String KEY_BOOL_IS_HIDE_LITE_GUIDE_POPUP                  = "KEY_BOOL_IS_HIDE_LITE_GUIDE_POPUP";                                                                    // 라이트 안내 팝업 숨김 여부
	public static final String KEY_BOOL_IS_HIDE_LITE_COUPON_STAMP_POPUP				= "KEY_BOOL_IS_HIDE_LITE_COUPON_STAMP_POPUP";																// 쿠폰/스탬프 기능 팝업 숨김 여부
	public static final String KEY_STR_LITE_STORE_TYPE                    = "LITE_STORE_TYPE";																	// Lite Pos 매장 타입

	public static final String KEY_STR_VERSION_CODE                       = "VERSION_CODE";                                                                       // 버전 코드
	
	// #12. static inner class
	public static final class Emul {
		// 에뮬레이터 모드 사용 여부
		public static final boolean ENABLE = false;
	}

	// 인스턴스 클래스
	public static final AppInfo APP_INFO = new AppInfo();

	/**
	 * Gives one preference file to callers in any of the related packages. Each method that
	 * touches the file first calls createPackageContext for STR_PACKAGE_NM_FULL, so that the
	 * preferences are opened through that package's context. On NameNotFoundException it prints
	 * the trace and keeps the caller's own context, and the value then goes to that package's file
	 * of the same name. The ten typed setters and getters are synchronized on the APP_INFO
	 * instance; removeKey and clear are not.
	 */
	public static final class AppInfo {
		// #1. set
		public synchronized void setBoolean(Context contextPackage, String strKey, boolean bSave) {
			// The caller's context is kept as the fallback. contextPackage must be non-null,
			// because createPackageContext is called on it.
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			// File.set commits before returning, so the value is persisted by the time this method
			// ends. The boolean that commit returns is not checked.
			File.set(contextExt, APP_FILE_PREFERENCE, strKey, bSave);
		}

		public synchronized void setInt(Context contextPackage, String strKey, int nSave) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			File.set(contextExt, APP_FILE_PREFERENCE, strKey, nSave);
		}

		/**
		 * A null key returns at once, and any key other than KEY_LONG_DB_LAST_CHANGE_TIME returns
		 * without writing anything.
		 */
		public synchronized void setLong(Context contextPackage, String strKey, long nSave) {
			if (strKey == null) {
				return;
			}

			if (strKey.equals(KEY_LONG_DB_LAST_CHANGE_TIME)) {
				Context contextExt = contextPackage;

				try {
					contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				File.set(contextExt, APP_FILE_PREFERENCE, strKey, nSave);
			}
		}

		/**
		 * SharedPreferences treats putString with a null value as a remove. After setString(ctx,
		 * key, null), getString for that key returns the empty string.
		 */
		public synchronized void setString(Context contextPackage, String strKey, String strSave) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			File.set(contextExt, APP_FILE_PREFERENCE, strKey, strSave);
		}

		/**
		 * As with setString, a null set removes the key, and getStringArray for that key then
		 * returns null.
		 */
		public synchronized void setStringArray(Context contextPackage, String strKey, Set<String> arrayStrSave) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			File.set(contextExt, APP_FILE_PREFERENCE, strKey, arrayStrSave);
		}

		// 2. get
		public synchronized boolean getBoolean(Context contextPackage, String strKey) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			boolean bVal = File.getBoolean(contextExt, APP_FILE_PREFERENCE, strKey);

			return bVal;
		}

		/**
		 * A missing key reads as -1, so a stored -1 cannot be told apart from an absent key.
		 */
		public synchronized int getInt(Context contextPackage, String strKey) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			int nVal = File.getInt(contextExt, APP_FILE_PREFERENCE, strKey);

			return nVal;
		}

		/**
		 * Returns 0 for a null key or any other key, but -1 for KEY_LONG_DB_LAST_CHANGE_TIME until
		 * it is first written, since -1 is File.getLong's default. For example, after setLong(ctx,
		 * KEY_LONG_DB_LAST_CHANGE_TIME, 500) this returns 500.
		 */
		public synchronized long getLong(Context contextPackage, String strKey) {

			if (strKey == null) {
				return 0;
			}

			long nVal = 0;

			if (strKey.equals(KEY_LONG_DB_LAST_CHANGE_TIME)) {
				Context contextExt = contextPackage;

				try {
					contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				nVal = File.getLong(contextExt, APP_FILE_PREFERENCE, strKey);
			}
			return nVal;
		}

		/**
		 * A missing key yields the empty string rather than null. A stored value is never null,
		 * because putting null removes the key.
		 */
		public synchronized String getString(Context contextPackage, String strKey) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			String strVal = File.getString(contextExt, APP_FILE_PREFERENCE, strKey);

			return strVal;
		}

		/**
		 * Returns null for a missing key. SharedPreferences requires that the returned set not be
		 * modified, so callers should copy it before changing it.
		 */
		public synchronized Set<String> getStringArray(Context contextPackage, String strKey) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			Set<String> arrayStrVal = File.getStringArray(contextExt, APP_FILE_PREFERENCE, strKey);

			return arrayStrVal;
		}

		/**
		 * Uses the same context fallback as the setters; removing a key that is not present leaves
		 * the file unchanged.
		 */
		public void removeKey(Context contextPackage, String strKey) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			File.removeKey(contextExt, APP_FILE_PREFERENCE, strKey);
		}

		/**
		 * Removes every key in the file, login and timestamp keys included. Afterwards the getters
		 * return their defaults: false, -1, the empty string, or null.
		 */
		public void clear(Context contextPackage) {
			Context contextExt = contextPackage;

			try {
				contextExt = contextPackage.createPackageContext(STR_PACKAGE_NM_FULL, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			File.clear(contextExt, APP_FILE_PREFERENCE);
		}
	} // end static class

	// SharedPreferences 파일 접근
	public static final class File {
		// #1. set
		private static void set(Context context, String strName, String strKey, boolean bSave) {
			// Each File setter traces the key, and for non-string types the value, through
			// Trace.Debug. It then opens the named preference file, applies one put through an
			// Editor and commits it synchronously.
			Trace.Debug("++ B set( " + strKey + ", " + bSave + ")");

			// strName picks the file; every call from AppInfo passes APP_FILE_PREFERENCE.
			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(strKey, bSave);
			// commit writes to storage before returning, unlike apply, so a following read or
			// process exit sees the new value.
			editor.commit();

			Trace.Debug("-- B set()");
		}

		private static void set(Context context, String strName, String strKey, int nSave) {
			Trace.Debug("++ I set( " + strKey + ", " + nSave + ")");

			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt(strKey, nSave);
			editor.commit();

			Trace.Debug("-- I set()");
		}

		private static void set(Context context, String strName, String strKey, long nSave) {
			Trace.Debug("++ L set( " + strKey + ", " + nSave + ")");

			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putLong(strKey, nSave);
			editor.commit();

			Trace.Debug("-- L set()");
		}

		private static void set(Context context, String strName, String strKey, String strSave) {
			// 값에는 비밀번호나 토큰이 들어올 수 있으므로 키만 기록
			Trace.Debug("++ S set( " + strKey + ")");

			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(strKey, strSave);
			editor.commit();

			Trace.Debug("-- S set()");
		}

		private static void set(Context context, String strName, String strKey, Set<String> arrayStrSave) {
			// The whole set is concatenated through its toString, so its contents appear in the
			// trace, unlike the string setter, which logs only the key.
			Trace.Debug("++ Array set( " + strKey + ", " + arrayStrSave + ")");

			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putStringSet(strKey, arrayStrSave);
			editor.commit();

			Trace.Debug("-- Array set()");
		}

		private static void removeKey(Context context, String strName, String strKey) {
			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = pref.edit();
			editor.remove(strKey);
			editor.commit();
		}

		/**
		 * clear wipes every key in the file; since no put is made in the same edit, the file ends
		 * up empty.
		 */
		private static void clear(Context context, String strName) {
			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = pref.edit();
			editor.clear();
			editor.commit();
		}

		// 2. get
		private static boolean getBoolean(Context context, String strName, String strKey) {
			// The three-argument readers use fixed defaults: false here, -1 for int and long, the
			// empty string for strings and null for string sets. AppInfo returns these unchanged.
			return context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE).getBoolean(strKey, false);
		}

		private static int getInt(Context context, String strName, String strKey) {
			return context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE).getInt(strKey, -1);
		}

		private static long getLong(Context context, String strName, String strKey) {
			return context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE).getLong(strKey, -1L);
		}

		private static String getString(Context context, String strName, String strKey) {
			return context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE).getString(strKey, "");
		}

		private static Set<String> getStringArray(Context context, String strName, String strKey) {
			return context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE).getStringSet(strKey, null);
		}

		private static boolean getBoolean(Context context, String strName, String strKey, boolean bDefault) {
			// These overloads take the default from the caller. For example, getInt(ctx, name,
			// key, 0) returns 0 for a missing key where the three-argument form returns -1.
			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE);
			return pref.getBoolean(strKey, bDefault);
		}

		private static int getInt(Context context, String strName, String strKey, int nDefault) {
			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE);
			return pref.getInt(strKey, nDefault);
		}

		private static String getString(Context context, String strName, String strKey, String strDefault) {
			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE);
			return pref.getString(strKey, strDefault);
		}

		private static boolean hasValue(Context context, String strName, String strKey) {
			// contains separates an absent key from one stored with the default value, such as a
			// stored false.
			SharedPreferences pref = context.getSharedPreferences(strName, Context.MODE_WORLD_READABLE);
			return pref.contains(strKey);
		}
	} // end static class

	/**
	 * Replaces BUILDS.BUILD_TARGET and BUILDS.API_PREFIX and recomputes every derived URL. If
	 * either argument is null nothing is changed, not even the non-null one. The body must mirror
	 * the field initialisers above: a URL built there but not reassigned here keeps pointing at
	 * the old host after a refresh.
	 */
	public static void refreshURL( String strBuildTarget, String strApiPrefix ) {
		if( strBuildTarget != null && strApiPrefix != null ) {
			BUILDS.BUILD_TARGET = strBuildTarget;
			BUILDS.API_PREFIX = strApiPrefix;
		} else {
			return;
		}

		// #1. url
		SERVER_HOST_ADDR = getWasHost(BUILDS.BUILD_TARGET);
		HTTP_REQUEST = "https://" + CONFIG.SERVER_HOST_ADDR + "/";
		URL_CRASH_LOG = HTTP_REQUEST + BUILDS.API_PREFIX + "api/errorLog/add";
		URL_IF_SERVER_IP_NONE_PREFIX = HTTP_REQUEST + "api";
		URL_IF_SERVER_IP = HTTP_REQUEST + BUILDS.API_PREFIX + "api";
		URL_SETTING_STOREINFO = getStoreSettingInfoUrl();
		URL_SETTING_UPDATE = HTTP_REQUEST + "salesforce/setting/apk/list";
		URL_SETTING_NOTICE = getNoticeUrl();
		URL_SETTING_SERVICE_TERMS = getServiceTermsUrl();
		URL_WEB_TERMS = HTTP_REQUEST + "salesforce/membershipTerms/list" + "?";
		URL_WEB_PAYMENT_TERMS = HTTP_REQUEST + "salesforce/membershipTerms/list" + "?termsTp=1";
		URL_WEB_SERVICE_TERMS = HTTP_REQUEST + "salesforce/membershipTerms/termsSvc";
		URL_WEB_ADDITION_TERMS = HTTP_REQUEST + "salesforce/membershipTerms/termsView" + "?";
		URL_WEB_DOWNLOADABLE_TERMS = HTTP_REQUEST + "salesforce/membershipTerms/termsDtlSeparateView" + "?termsTp=3";
		URL_KCP_AUTH = HTTP_REQUEST + "salesforce/pay/cert" + "?";
		URL_NICE_AUTH = HTTP_REQUEST + "salesforce/nice/cert/main";

		// #2. back office url
		String strBackoffice = getBackofficeUrlOrigin(BUILDS.BUILD_TARGET);
		URL_BACKOFFICE_HOME = strBackoffice + "/main";
		URL_BACKOFFICE_USER_INSERT = strBackoffice + "/storeEmployee/list" + CONFIG.TIMESTAMP_PARAM;
		URL_BACKOFFICE_EVENT_MANAGE = strBackoffice + "/coupon/issue/list" + CONFIG.TIMESTAMP_PARAM;
		URL_BACKOFFICE_CUSTOMER_MANAGE = strBackoffice + "/customer/customer/list" + CONFIG.TIMESTAMP_PARAM;
		URL_BACKOFFICE_STORE_ANALYSIS = strBackoffice + "/crm/bi/storeManageMain" + CONFIG.TIMESTAMP_PARAM;
		URL_BACKOFFICE_STORE_MANAGE = strBackoffice + "/store/management/info" + CONFIG.TIMESTAMP_PARAM;
		URL_BACKOFFICE_NOTICE = strBackoffice + "/notice/list" + CONFIG.TIMESTAMP_PARAM;
		URL_BACKOFFICE_PRODUCT_MANAGE = strBackoffice + "/product/management/info";
		URL_CALCULATE_TIME_STATUS = strBackoffice + "/management/salesSummary";
		URL_CALCULATE_STLMT_LIST = strBackoffice + "/management/pay/normal/list";
		URL_CALCULATE_STLMT_ERROR_LIST = strBackoffice + "/management/pay/error/list";
		URL_CALCULATE_SALES_STATUS = strBackoffice + "/management/sales/together/list";
		URL_CALCULATE_DLV_SALES_STATUS = strBackoffice + "/management/sales/together/dlv/list";
		URL_CALCULATE_CALENDAR = strBackoffice + "/management/sales/state/calendar";
		URL_CALCULATE_DAILY = strBackoffice + "/management/sales/state/daily/list";
		URL_CALCULATE_MONTHLY = strBackoffice + "/management/sales/state/monthly/list";
		URL_CALCULATE_OC_LIST = strBackoffice + "/management/oc/list";
		URL_CALCULATE_ANALYSIS_STORE = strBackoffice + "/management/sales/analysis/analysis/storeday";
		URL_CALCULATE_ANALYSIS_DATE = strBackoffice + "/management/sales/analysis/analysis/periodday";
		URL_CALCULATE_ANALYSIS_PAYMENT = strBackoffice + "/management/sales/analysis/analysis/payment";
		URL_CALCULATE_RECEIPT_LIST = strBackoffice + "/management/pay/rcpt/list";
		URL_CALCULATE_CANCEL_SALES = strBackoffice + "/management/sales/cncl/list";
		URL_BACK_OFFICE = getBackofficeUrl(BUILDS.BUILD_TARGET);
		URL_PDT_IMG_DOWN = getBackofficeUrl(BUILDS.BUILD_TARGET);
		URL_BACK_OFFICE_API = strBackoffice + "/api/mPos";

		// Build Version
		BUILD_VERSION = "version: 2.2.3-h1 (Rev.437 " + BUILDS.BUILD_TARGET + " 2018/04/06 18:00:52) vercode: 509";
	}

	/**
	 * WAS HOST 주소 정책에 맞게 정보를 제공한다<br>
	 * 
	 * @param strBuildTarget
	 *            빌드 타입
	 * @return WAS HOST URL
	 */
	private static String getWasHost(String strBuildTarget) {
		String strWASHost = "";

		if ("DEV".equalsIgnoreCase(strBuildTarget)) {
			strWASHost = "api-dev.pos-service.example";
		} else if ("QA".equalsIgnoreCase(strBuildTarget)) {
			strWASHost = "api-qa.pos-service.example";
		} else if ("STG".equalsIgnoreCase(strBuildTarget)) {
			strWASHost = "api-stg.pos-service.example";
		} else if ("REAL".equalsIgnoreCase(strBuildTarget)) {
			strWASHost = "api.pos-service.example";
		} else if (UtilStr.isEmpty(strBuildTarget)) {
			strWASHost = "api.pos-service.example";
		} else {
			// 그 외에는 입력값을 그대로 호스트로 사용
			strWASHost = strBuildTarget;
		}

		return strWASHost;
	}

	// BACK OFFICE URL
	/**
	 * BackOffice Host URL<br>
	 * 
	 * @param strBuildTarget
	 *            BuildTarget Version
	 * @return back office host url
	 */
	private static String getBackofficeUrl(String strBuildTarget) {
		// Adds nothing to getBackofficeUrlOrigin, so the result has the https scheme and no
		// trailing slash.
		String strWASHost = "";

		strWASHost = getBackofficeUrlOrigin(strBuildTarget);

		return strWASHost;
	}

	private static String getBackofficeUrlLite(String strBuildTarget) {
		// DEV, QA and STG are chosen as in getBackofficeUrlOrigin. Every other value, including
		// REAL, an empty target or a custom host, falls through to the final host instead of being
		// used as the host itself.
		String url;
		if ("DEV".equalsIgnoreCase(strBuildTarget)) {
			url = "https://compact-dev.pos-service.example";
		} else if ("QA".equalsIgnoreCase(strBuildTarget)) {
			url = "https://compact-qa.pos-service.example";
		} else if ("STG".equalsIgnoreCase(strBuildTarget)) {
			url = "https://compact-stg.pos-service.example";
		} else {
			url = "https://compact.pos-service.example";
		}
		return url;
	}

	// BACK OFFICE URL
	/**
	 * BackOffice Host URL<br>
	 * 
	 * @param strBuildTarget
	 *            BuildTarget Version
	 * @return back office host url
	 */
	private static String getBackofficeUrlOrigin(String strBuildTarget) {
		String strWASHost = "";

		if ("DEV".equalsIgnoreCase(strBuildTarget)) {
			strWASHost = "https://admin-dev.pos-service.example";
		} else if ("QA".equalsIgnoreCase(strBuildTarget)) {
			strWASHost = "https://admin-qa.pos-service.example";
		} else if ("STG".equalsIgnoreCase(strBuildTarget)) {
			strWASHost = "https://admin-stg.pos-service.example";
		} else if ("REAL".equalsIgnoreCase(strBuildTarget) || UtilStr.isEmpty(strBuildTarget)) {
			strWASHost = "https://admin.pos-service.example";
		} else {
			// 그 외에는 입력값을 그대로 호스트로 사용
			strWASHost = "https://" + strBuildTarget;
		}

		return strWASHost;
	}

	/**
	 * Reads HTTP_REQUEST when called, so HTTP_REQUEST must already hold the current host. The
	 * query is fixed at ntcType=1&svcTp=0.
	 */
	private static String getNoticeUrl() {
		StringBuilder sbPopUp = new StringBuilder();

		sbPopUp.append(HTTP_REQUEST);
		sbPopUp.append("salesforce/setting/notice/notice");
		sbPopUp.append("?ntcType=1");
		sbPopUp.append("&svcTp=0");
		
		return sbPopUp.toString();
	}
	
	/**
	 * Also reads HTTP_REQUEST when called, and appends a fixed termsTp=0 query.
	 */
	private static String getServiceTermsUrl() {
		StringBuilder sbPopUp = new StringBuilder();

		sbPopUp.append(HTTP_REQUEST);
		sbPopUp.append("salesforce/setting/servicePolicy/list");
		sbPopUp.append("?termsTp=0");

		return sbPopUp.toString();
	}

	// 설정 URL
	private static String getStoreSettingInfoUrl() {
		// Built from HTTP_REQUEST when called, with the fixed query svcTp=0, so refreshURL calls
		// it only after reassigning HTTP_REQUEST.
		String sbSettingUrl = "";

		sbSettingUrl = HTTP_REQUEST + "salesforce/store/settingInfo?svcTp=0";

		return sbSettingUrl;
	}

	/**
	 * STR_PACKAGE_NM_FULL is a compile-time constant, so PACKAGE_NAME gets the right value even
	 * though its initialiser runs before the line that declares the constant.
	 */
	private static String getPackageName() {
		return STR_PACKAGE_NM_FULL;
	}
}
