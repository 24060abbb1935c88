package com.skt.mpay.state;

/**
 * 가맹점 SDK의 결과 정보 Class </br>
 * 처리결과에 사용되는 코드 값은 다음과 같다. </br>
 * </br>
 * SUCCESS:0					 - 성공 </br>
 * FAIL:-1						- 일반적 실패 </br>
 * NOTYPE_ERROR:-2 			    - 결재 수단 오류 </br>
 * HARDWARE_NOT_PREFARED:-3		- 하드웨어 준비 되지않음</br>
 * NETWORK_ERROR:-4				- 네이워크 오류 </br>
 * BATTERY_ERROR:-5				- 배터리 방전 등의 배터리 오류 </br>
 * INVALID_PARAMETERS:-8		- 호출 파라미터 오류 </br>
 * NOT_EXIST_PARAMETERS:-9	 	- 파라미터가 설정되어져 있지 않음 </br>
 * PARSING_ERROR:-11			- 파싱오류 </br>
 * AUTH_ERROR:-12				- 인증 에러 </br>
 * NODEFINED_ERROR:-9000		- 값이 셋팅 되지 않음 </br>
 * COMMON_ERROR:-9999			- 예외 처리 되지않음 </br>
 * </br>
 */
public enum MPayResult {
	
	// 성공
	SUCCESS(0),							// 성공

	// 사용자 에러 
	FAIL(-1),							// 일반적 실패
	/**
	 * Codes -6, -7 and -10 are not used. Negative values are errors, grouped by range.
	 */
	NOTYPE_ERROR(-2),					// 결재 수단 오류
	HARDWARE_NOT_PREFARED(-3),			// 하드웨어 준비 되지않음
	NETWORK_ERROR(-4),					// 네이워크 오류
	BATTERY_ERROR(-5),					// 배터리 방전 등의 배터리 오류
	INVALID_PARAMETERS(-8),				// 호출 파라미터 오류
	NOT_EXIST_PARAMETERS(-9),			// 파라미터가 설정되어져 있지 않음
	PARSING_ERROR(-11),					// 파싱오류
	AUTH_ERROR(-12),					// 인증 에러
	
	// VAN 에러 
	VAN_OP_ERROR(-1000),				// VAN OP 응답 에러
	NON_SUPPORT_VAN(-1001),				// 지원하지 않는 VAN
	VAN_AUTH_ERROR(-1002),					// VAN 인증 에러
	VAN_PAY_ERROR(-1100),				// VAN 결재 에러
	VAN_CANCEL_ERROR(-1101),			// VAN 캔슬 에러
	VAN_SAVE_ERROR(-1102),				// VAN 잔돈저축 에러
	VAN_INIT_ERROR(-1103),				// VAN 초기화 에러
	VAN_FT_NOT_RECEIVED(-1110),				// VAN FT 결재 미처리 (회수되지않음)
	
	// ROLLBACK 에러
	VAN_ROLLBACK_SUCCESS(-2000), 		// VAN 롤백 성공
	VAN_ROLLBACK_FAILED(-2001), 	 	// VAN 롤백 실패
	VAN_ROLLBACK_REQUIRED(-2002),		// VAN 롤백 필요
	
	// 예외 에러
	EXCEPTION_ERROR(-3000),				// 예외 발생 
	
	// 기타 에러
	NODEFINED_ERROR(-9000),				// 값이 셋팅 되지 않음	
	/**
	 * getValue gives the code: 0 success, -1 to -12 user errors, -1000s VAN, -2000s rollback,
	 * -3000 exception, -9000 and below other errors.
	 */
	COMMON_ERROR(-9999);				// 예외 처리 되지않음
	

	private final int value;
    private MPayResult(int value) {
        this.value = value;
    }
    public int getValue() {
    	return value;
    }
    
}
