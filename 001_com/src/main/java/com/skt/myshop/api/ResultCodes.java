package com.skt.myshop.api;

/**
 * interface ResultCodes
 * 결과 코드 ResultCodes
 */
public interface ResultCodes
{
    /** 요청 성공 */
    String OK = "2000";
    /** 서버 인증 실패 */
    String SERVER_AUTHORIZATION_FAILED = "3000";
    /** 내부 API 에러 */
    String INTERNAL_API_ERROR = "4000";
    /** 토큰만료 */
    String TOKEN_EXPIRED = "4010";
    /** 로그인 필요 */
    String NEED_LOGIN = "4020";
    /** 권한 불일치 */
    String PERMISSION_REQUIRED = "4030";
    /** 요청 대상 없음 */
    String REQUEST_NOT_FOUND = "4040";
    /** 등록 필요 */
    String NEED_REGIST = "4050";
    /** 파라미터 오류 */
    String BAD_REQUEST_INVALID_PARAM = "4060";
    /** 테이블 상태변경 불가 */
    String TABLE_STATUS_VERSION_INCORRECT = "4070";
    /** 결제방식지정이 되어있지 않음 */
    String VAN_CONFIG_REQUIRED = "5000";
    /** 벤 인증이 필요한 상태 */
    String VAN_AUTH_REQUIRED = "5010";
    /** 결제 실패 */
    String PAY_FAILED = "5020";
    /** 결과 코드 컬럼명 */
    String CNM_RESULT_CODE = "result_code";
    /** 결과 메시지 컬럼명 */
    String CNM_RESULT_MSG = "result_msg";
    /** 요청되지 않음 */
    String NOT_REQUESTED = "-1";

    /** 요청 성공 */
    String MSG_OK = "OK";
    /** 서버 인증 실패 */
    String MSG_SERVER_AUTHORIZATION_FAILED = "Server authorization failed";
    /** 내부 API 에러 */
    String MSG_INTERNAL_API_ERROR = "Internal API Error";
    /** 토큰만료 */
    String MSG_TOKEN_EXIPRED = "Token expired";
    /** 로그인 필요 */
    String MSG_NEED_LOGIN = "myshop not logged in";
    /** 권한 불일치 */
    String MSG_PERMISSION_REQUIRED = "User permission not mismatched";
    /** 요청 대상 없음 */
    String MSG_REQUEST_NOT_FOUND = "Request Not Found";
    /** 등록 필요 */
    String MSG_NEED_REGIST = "myshop not registed";
    /** 파라미터 오류 */
    String MSG_BAD_REQUEST_INVALID_PARAM = "Bad Request: Parameter count mismatch or some parameters are invalid";
    /** 테이블 상태변경 불가 */
    String MSG_TABLE_STATUS_VERSION_INCORRECT = "Table status version is invalid";
    /** 지불조건 설정 필요 */
    String MSG_VAN_CONFIG_REQUIRED = "Van configuration is required.";
    /** VAN 인증 필요 */
    String MSG_VAN_AUTH_REQUIRED = "Van authorization is required.";
    /** Van 결제 실패 */
    String MSG_PAY_FAILED = "Payment failed.";
    /** External 장치 준비 실패 */
    public static final String EXTERNAL_DEVICE_MANAGER_NOT_READY = "5000";
    /**
     * The message paired with EXTERNAL_DEVICE_MANAGER_NOT_READY. Codes and messages are paired by
     * name, X with MSG_X. Interface fields are implicitly public static final, so the modifiers
     * here change nothing.
     */
    public static final String MSG_EXTERNAL_DEVICE_MANAGER_NOT_READY = "ExternalDeviceManager is not ready.";
    /** 요청되지 않음 */
    String MSG_NOT_REQUESTED = "Not yet requested.";
}
