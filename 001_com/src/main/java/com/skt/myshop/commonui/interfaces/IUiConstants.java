/*
 * Gathers shared constants so callers can name message-box ids, button result codes and
 * message-box drawing types instead of writing literals. As interface fields they are implicitly
 * public static final compile-time constants, so a class can implement IUiConstants or refer to
 * them qualified. Their values are copied into the calling code when it is compiled, so a changed
 * value takes effect only in classes that are recompiled. The three int groups reuse overlapping
 * numbers, so a value has meaning only within its own group.
 */
package com.skt.myshop.commonui.interfaces;

/**
 * 프로그램 전역처리에 필요한  id 값들에 대해 구분이 필요한 경우 각각을 사용하면 중복문제 사전 회피용으로 값을 정의하여 처리한다.
 * 하드코딩 했던 값들을 정의하여 이해하기 쉽게 처리
 *
 */
public interface IUiConstants {

	// SEPERATOR
	public static final String SEPERATOR_BETWEEN_EDITTEXT = "/";

	// MSgBox ID Value
	public static final int MSGBOX_ID_NONE = 0; // ID
	/**
	 * Every id-like value in this interface is distinct, so a new id needs a number not used
	 * anywhere below, not just the next one after its neighbour.
	 */
	public static final int MSGBOX_ID_NORMAL = 1; // 일반팝업
	public static final int MSGBOX_ID_LOADING_POPUP = 2; // 로딩팝업
	public static final int MSGBOX_ID_LOGIN = 3; // 로그인 뷰
	public static final int MSGBOX_ID_LOGIN_FAIL = 4;
	public static final int MSGBOX_ID_QUIT = 5; // 앱 종료 팝업
	public static final int MSGBOX_ID_DISCOUNT_POPUP = 6; // 할인 팝업
	public static final int MSGBOX_ID_LOCK = 7; // 고객정보
	public static final int MSGBOX_ID_UN_LOCK = 8; // 비고객정보
	public static final int MSGBOX_ID_SET_LOCK = 9; // 비고객정보
	public static final int MSGBOX_ID_CHK_OWNER_PW = 10; // 마스터비번변경
	public static final int MSGBOX_ID_LOGOUT = 11; // 로그아웃
	public static final int MSGBOX_ID_NOTICE_WEB_VIEW = 12; // 주요공지
	public static final int MSGBOX_ID_DEL_ORDER_TABLE = 13; // 전체 주문삭제
	public static final int MSGBOX_ID_PAYMENT_GROUP = 14;
	public static final int MSGBOX_ID_DISCOUNT = 15;
	public static final int MSGBOX_ID_PW_SAFE = 16;
	public static final int MSGBOX_ID_ADD_KCHN_PRINTER = 17;
	public static final int MSGBOX_ID_DEL_KCHN_PRINTER = 18;
	public static final int MSGBOX_ID_INFORMATION_MODIFY = 19;
	public static final int MSGBOX_ID_SET_INFORMATION_MODIFY = 20; // 업소정보
																	// 수정
	public static final int MSGBOX_ID_STORE_DISCOUNT = 22; // 업소 할인 QR
	/**
	 * The number 21 is skipped between MSGBOX_ID_SET_INFORMATION_MODIFY at 20 and
	 * MSGBOX_ID_STORE_DISCOUNT at 22, so 21 is currently free.
	 */
	public static final int MSGBOX_ID_CANCEL_REASON_POPUP = 23; // QR 취소팝업
																// 결제취소 시
	public static final int MSGBOX_ID_FAIL_SETTLEMENT_POPUP = 24; // QR 결제 실패
																	// 팝업
	public static final int MSGBOX_ID_FAIL_INIT_DOWNSYNC = 25;
	public static final int MSGBOX_ID_FULLSCREEN_LOADING = 26;
	public static final int MSGBOX_ID_DONT_SHOW_SAVE_POPUP = 27;
	public static final int MSGBOX_ID_WANT_2_SUB_APP_UPGRADE = 28;
	public static final int MSGBOX_ID_SERVICE_CANCELED = 29;
	public static final int MSGBOX_ID_SERVICE_NEVER = 30;
	public static final int MSGBOX_ID_SERVICE_DELAY = 31;
	public static final int MSGBOX_ID_SERVICE_PROMOTION_END = 32;
	public static final int MSGBOX_ID_INPOSSIBLE_DEL_PRODUCT = 33;
	public static final int MSGBOX_ID_POS_REG_FAIL = 34;
	public static final int MSGBOX_ID_DISCOUNT_NULL_DATA = 35;
	public static final int MSGBOX_ID_ETC_PAYMENT_SELECT = 36;
	public static final int MSGBOX_ID_OCB_CARD_SCAN = 37;
	public static final int MSGBOX_ID_REMAIN_CHARGE = 38;
	public static final int MSGBOX_ID_PRE_SETTLE = 39;
	public static final int MSGBOX_ID_DISCOUNT_SELECT = 40;
	/**
	 * Despite the MSG_BOX_TYPE_ prefix, this and the other MSG_BOX_TYPE_CANCEL_ values (41, 42,
	 * 52, 70) are numbered inside the id sequence, not in the MSGBOX_TYPE_ drawing range of 1 to
	 * 12.
	 */
	public static final int MSG_BOX_TYPE_CANCEL_CSH = 41; // 현재 주문 초기화
	public static final int MSG_BOX_TYPE_CANCEL_ALL_ORDER = 42; // 전체 주문 초기화
	public static final int MSGBOX_ID_ADDTION_POINT = 43;
	public static final int MSGBOX_ID_CANCEL_POINT = 44;
	public static final int MSGBOX_ID_FORCE_UPDATE_DOWNSYNC = 45;
	/**
	 * The hundreds block starts here and is declared out of order, with 101 before 100 and 104
	 * further down, but together it covers 100 through 109 with no gaps.
	 */
	public static final int MSGBOX_ID_CRM_NOTIFY = 101;
	public static final int MSGBOX_ID_NETWORK_DISCONNECT = 100;
	public static final int MSGBOX_ID_CRM_ERROR_FOR_STAMP = 102;
	public static final int MSGBOX_ID_AGREE_INDIVIDUAL_INFOMATION = 103;
	public static final int MSGBOX_ID_CRM_MOVIE_DOWNLOADING = 105;
	public static final int MSGBOX_ID_CHECK_SETTLEMENT_POPUP = 106;
	/**
	 * The values 46 to 56 are spread over the following lines in mixed order, so read all of them
	 * before choosing a number in that range.
	 */
	public static final int MSGBOX_ID_CANCEL_BACKUP_DEV = 54;
	public static final int MSGBOX_ID_CANCEL_BACKUP_DEV_QUSET = 53;
	public static final int MSGBOX_ID_FORCED_CANCEL = 50;
	public static final int MSGBOX_ID_FORCED_CANCEL_COMPLETE = 55; // 강제재결제 복구
	public static final int MSGBOX_OCB_INFO = 51;
	public static final int MSG_BOX_TYPE_CANCEL_DISCOUNT = 52; // 거래시약정할인취소
	public static final int MSGBOX_ID_DISCOUNT_DUPLICATE = 46; // 할인중복선택
	public static final int MSGBOX_ID_COMPLETE_RECALCULATE = 47; // 합석후 재계산
	public static final int MSGBOX_ID_COMPLETE_NONE_RECALCULATE = 48; // 합석후 재계산
	public static final int MSGBOX_ID_DB_LOGIN = 49;
	public static final int MSGBOX_ID_RETRY_CRM_MOVIE_DOWNLOAD = 104;

	public static final int MSGBOX_ID_CANCEL_BACKUP_DEV_QUSET2 = 107;
	public static final int MSGBOX_ID_CHECK_CANCEL_POPUP = 108;
	public static final int MSGBOX_ID_FAIL_CANCEL_POPUP = 109;
	public static final int MSGBOX_ID_SAVE_POINT_FAIL = 56;

	/**
	 * From 57 on, the ids are declared strictly in order up to MSGBOX_ID_PW_SAFE_CANCEL at 80, the
	 * highest value below the hundreds block.
	 */
	public static final int MSGBOX_ID_CANNOT_ORDER_COMPLETE = 57; // 주문완료후 재주문
																	// 불가

	public static final int MSGBOX_ID_NOT_SUPPORT_AUTO_LOGIN = 58; // 자동로그인
																	// 지원 안함.
	public static final int MSGBOX_ID_EXIST_CUSTOMER_INFOMATION = 59; // 기존고객
																		// 정보
																		// 있음

	public static final int MSGBOX_ID_SUCCESS_STAMP_SAVE = 60; // 스탬프적립 성공

	public static final int MSGBOX_ID_RESTORE_CUSTOMER_INFOMATION = 61; // 고객정보
																		// 업데이트

	public static final int MSGBOX_ID_RETRY_CUSTOMER_STAMP_INFOMATION = 62; // 고객정보
																			// 업데이트
																			// 실패
																			// 재시도
	public static final int MSGBOX_ID_CONFIRMPASSWORD = 63;// 고객 정보
																// 비밀번호 2차
																// 확인.

	public static final int MSGBOX_ID_SUCCESS_SEND_STAMP_COUPON = 64; // 스탬프 쿠폰
																		// 발행

	public static final int MSGBOX_ID_REGISTER_CUSTOMER = 65; // 고객정보 미 조회시
																// 신규 고객
																// 등록

	public static final int MSGBOX_ID_ERROR_SEARCH_STAMP = 66;
	public static final int MSGBOX_ID_SETTING_KITCHENPRINT = 67; // 주방 프린터

	public static final int MSGBOX_ID_SETTING_KITCHENPRINT_RESPONSE = 68; // 주방
																			// 프린터

	public static final int MSGBOX_ID_SETTING_KITCHENPRINT_ADD = 69; // 주방 프린터

	public static final int MSG_BOX_TYPE_CANCEL_STORE_POINT = 70; // 스토어할인
																	// 제거

	public static final int MSGBOX_ID_JUST_BEFORE_CANCEL = 71; // 결제종료
																// 직전취소

	public static final int MSGBOX_ID_APK_EXP_MSG = 72; // APK EXP MSG

	public static final int MSGBOX_ID_FAIL_CUSTOMER_ADD = 73;

	public static final int MSGBOX_ID_SERVICE_LITE_COUPON_STAMP_POPUP = 74;

	public static final int MSGBOX_ID_SERVICE_REGISTRATION_GUIDE = 75; // 서비스
																		// 등록
																		// 가이드
																		// 팝업

	public static final int MSGBOX_ID_GUIDE_POPUP = 76; // 가이드 팝업

	public static final int MSGBOX_ID_DEL_CRDT = 77;

	public static final int MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM = 78;

	public static final int MSGBOX_ID_CUSTOMER_REGISTERING = 79; // 고객 등록 중

	/**
	 * With this at 80, the unused ids are 21 and 81 to 99.
	 */
	public static final int MSGBOX_ID_PW_SAFE_CANCEL = 80;

	/**
	 * Result codes form a separate numbering that overlaps the ids (RESULT_CANCEL and
	 * MSGBOX_ID_NORMAL are both 1), so compare them only with other RESULT_ values; RESULT_NONE at
	 * -1 is the only negative constant here.
	 */
	public static final int RESULT_NONE = -1;
	public static final int RESULT_OK = 0;
	public static final int RESULT_CANCEL = 1;
	public static final int RESULT_NONE_CHECKE = 2;
	public static final int RESULT_LOCK_PASS_OK = 3;
	public static final int RESULT_LOCK_PASS_NO = 4;
	public static final int RESULT_LOCK_PASS_CANCEL = 5;

	/**
	 * The lock results continue at 6 and 7, and then the numbering jumps to 10, 11, 20 and 30 to
	 * 33, leaving 8, 9 and the values between unused.
	 */
	public static final int RESULT_SET_LOCK_OK = 6;
	public static final int RESULT_SET_LOCK_NO = 7;
	public static final int RESULT_INSTALL_REVIW = 10;
	public static final int RESULT_RATING_SUPPORT = 11;
	public static final int RESULT_REQUEST_SMS = 20;

	public static final int RESULT_CREATE_ONE_ID = 30;

	public static final int RESULT_EXIST_ONE_ID = 31;

	public static final int RESULT_JUST_CLOSE = 32;

	public static final int RESULT_CRM_CLOSE = 33;

	/* 메시지박스 그려주는 TYPE */
	public static final int MSGBOX_TYPE_OK = 1;
	/**
	 * The drawing types reuse the numbers 1 to 12, and a type chooses how a message box is drawn
	 * regardless of its id.
	 */
	public static final int MSGBOX_TYPE_YES_NO = 2;
	public static final int MSGBOX_TYPE_LIST = 3;
	public static final int MSGBOX_TYPE_CHECK = 4;
	public static final int MSGBOX_TYPE_SPECIAL = 5;
	public static final int MSGBOX_TYPE_LOADING = 6;
	public static final int MSGBOX_TYPE_LOADING_PROGRESS = 7;
	public static final int MSGBOX_TYPE_WEBVIEW = 8;

	public static final int MSGBOX_TYPE_STORE_RED_TITLE = 9;

	/**
	 * Types 10 to 12 are distinct from MSGBOX_TYPE_OK (1) and MSGBOX_TYPE_YES_NO (2), so a check
	 * for only 1 or 2 will not match these variants.
	 */
	public static final int MSGBOX_TYPE_OK_LOCK = 10;
	public static final int MSGBOX_TYPE_OK_NO_BACK = 11;
	public static final int MSGBOX_TYPE_YES_NO_BACK = 12;
}
