package com.skt.mpay.debug;

/**
 * Only the two-letter group is stored: every ME… constant equals "ME", VL… "VL", VR… "VR", MSOC
 * "MS". Comparisons therefore separate groups, not the transaction kinds within a group.
 */
public class RespType {
	/**
	 * EM 구분
	 */
	public static final String ME = "ME";
	
	/**
	 * EM 현금
	 */
	public static final String MECE = "ME";
	
	/**
	 * EM 신용승인
	 */
	public static final String MECA = "ME";
	
	/**
	 * EM 신용취소
	 */
	public static final String MECK = "ME";
	
	/**
	 * EM 직불카드
	 */
	public static final String MEDL = "ME";
	
	/**
	 * 전표보내기
	 */
	public static final String MEOC = "ME";	
	
	/**
	 * VAN 구분
	 */
	public static final String VL = "VL";
	
	/**
	 * VAN 현금
	 */
	public static final String VLCE = "VL";
	
	/**
	 * VAN 신용승인
	 */
	public static final String VLCA = "VL";
	
	/**
	 * VAN 신용취소
	 */
	public static final String VLCK = "VL";
	
	/**
	 * VAN 직불카드
	 */
	public static final String VLDL = "VL";
	
	/**
	 * 숙박권
	 */
	public static final String VR = "VR";
	
	/**
	 * 숙박권 신용카드
	 */
	public static final String VRCA = "VR";
	
	/**
	 * 숙박권 신용취소
	 */
	public static final String VRCK = "VR";	
	
	/**
	 * 숙박권 현금
	 */
	public static final String VRCE = "VR";
	
	/**
	 * 숙박권 직불카드
	 */
	public static final String VRDL = "VR";	
	
	/**
	 * 분실카드
	 */
	public static final String MS = "MS";
	
	/**
	 * 사용가맹점 전표 보내기
	 */
	public static final String MSOC = "MS";	
	
	/**
	 * EMP 서비스 종료
	 */
	public static final String ND = "ND";
	
	/**
	 * 자가승인 예외처리
	 */
	public static final String SE = "SE";	

}
