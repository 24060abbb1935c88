/*
 * Turns CalviLix result codes, an "R" followed by three digits, into fixed Korean descriptions.
 * isInternalError decides whether a code is internal, isEOTError picks out R009 on its own, and
 * getInternalError maps a code to its message text. None of the methods keep state, and each
 * compares the constant with the argument, so a null code never throws.
 */
package com.skt.mpay.vanlib.van.calvilix;

import com.skt.mpay.util.StringUtil;

public class CalviLixError {
	public static final String CALVILIX_ERROR_R001	= "R001";
	public static final String CALVILIX_ERROR_R002	= "R002";
	public static final String CALVILIX_ERROR_R003	= "R003";
	public static final String CALVILIX_ERROR_R004	= "R004";
	public static final String CALVILIX_ERROR_R008	= "R008";
	public static final String CALVILIX_ERROR_R009	= "R009";
	public static final String CALVILIX_ERROR_R015	= "R015";
	public static final String CALVILIX_ERROR_R016	= "R016";
	public static final String CALVILIX_ERROR_R017	= "R017";
	public static final String CALVILIX_ERROR_R021	= "R021";
	public static final String CALVILIX_ERROR_R022	= "R022";
	public static final String CALVILIX_ERROR_R023	= "R023";
	public static final String CALVILIX_ERROR_R024	= "R024";
	public static final String CALVILIX_ERROR_R031	= "R031";
	public static final String CALVILIX_ERROR_R032	= "R032";
	public static final String CALVILIX_ERROR_R033	= "R033";
	public static final String CALVILIX_ERROR_R035	= "R035";
	public static final String CALVILIX_ERROR_R036	= "R036";
	public static final String CALVILIX_ERROR_R037	= "R037";
	
	
	/**
	 * Only R009 counts as the EOT case; null or any other code gives false.
	 */
	public static boolean isEOTError(String CalvilixErrorcode) {
		return CALVILIX_ERROR_R009.equals(CalvilixErrorcode);
	}
	public static boolean isInternalError(String strErrorCode) {
		// Any non-null code whose first character is "R" counts, even one with no constant here.
		// For example "R999" gives true and "0R01" gives false. The isNull check short-circuits
		// before indexOf is reached.
		return !StringUtil.isNull(strErrorCode) && strErrorCode.indexOf("R") == 0;
	}
	
	
		public static String getInternalError(String errorCode) 
		{
			// A missing code gets its own "no response code" message, separate from the generic
			// fallback at the end.
			if (StringUtil.isNull(errorCode)) {
				return "알 수 없는 오류 (미응답코드)";
			} else if (CALVILIX_ERROR_R001.equals(errorCode)) {		
				return "요청 전문 오류";
			} else if (CALVILIX_ERROR_R002.equals(errorCode)) {	
				return "비밀번호 입력 요망";
			} else if (CALVILIX_ERROR_R003.equals(errorCode)) 	{
				return "전자서명 입력 요망";
			} else if (CALVILIX_ERROR_R004.equals(errorCode)) {
				return "전자서명 데이타 크기 오류";
			} else if (CALVILIX_ERROR_R008.equals(errorCode)){
				return "미완료 거래 없음";
			} else if (CALVILIX_ERROR_R009.equals(errorCode)){
				return "통신오류 (EOT 수신오류)";
			} else if (CALVILIX_ERROR_R015.equals(errorCode)){
				return "통신오류 (ENQ 수신오류)";
			} else if (CALVILIX_ERROR_R016.equals(errorCode)){
				return "통신오류 (ACK 수신오류)";
			} else if (CALVILIX_ERROR_R017.equals(errorCode)){
				return "데이터 수신 오류(Socket)";
			} else if (CALVILIX_ERROR_R021.equals(errorCode)){
				return "데이터 송신 오류(Socket)";
			} else if (CALVILIX_ERROR_R022.equals(errorCode)){
				return "통신 오류 (Socket Recv)";
			} else if (CALVILIX_ERROR_R023.equals(errorCode)){
				return "통신 오류 (Socket 생성)";
			} else if (CALVILIX_ERROR_R024.equals(errorCode)){
				return "통신 오류 (연결 실패)";
			} else if (CALVILIX_ERROR_R031.equals(errorCode)){
				return "내부 암호화 오류";
			} else if (CALVILIX_ERROR_R032.equals(errorCode)){
				return "내부 암호화 오류";
			} else if (CALVILIX_ERROR_R033.equals(errorCode)){
				return "단말기 개시거래 요망";
			} else if (CALVILIX_ERROR_R035.equals(errorCode)){
				return "단말기 개시거래 요망";
			} else if (CALVILIX_ERROR_R036.equals(errorCode)){
				return "단말기 개시거래 요망";
			} else if (CALVILIX_ERROR_R037.equals(errorCode)){
				return "단말기 개시거래 요망";
			}
			
			// Reached for any code not listed above, including non-"R" codes such as a plain
			// numeric one, so every input gets a message.
			return "내부 오류";
		}

}
