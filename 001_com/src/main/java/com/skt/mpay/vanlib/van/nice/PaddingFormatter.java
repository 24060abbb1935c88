package com.skt.mpay.vanlib.van.nice;

import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.ValidationCode;

import java.io.UnsupportedEncodingException;

/**
 * Lengths are counted in KSC5601 bytes, where a Hangul character takes two bytes, not in
 * characters.
 */
class PaddingFormatter {
	
	private String charsetName = "KSC5601";
	private StringBuffer errors = new StringBuffer();
	
	public PaddingFormatter() {
	 	
	}	 	
	
	/**
	 * 필드 값을 지정한 바이트 길이에 맞춘다.
	 * type이 '9'이면 앞을 '0'으로, 그 외에는 뒤를 공백으로 채운다.
	 */
	String padField(String fieldVal, int size, char type) {
		// Example: "가A" is 3 bytes, so size 5 leaves diff 2.
		int diff;
		StringBuffer fieldBuf = new StringBuffer();

		// 현재 필드 바이트 길이와의 차이값을 구한다.
		diff = size - (fieldVal != null ? toBytes(fieldVal) : new byte[0]).length;
		
		// 필드크기가 길 경우
		if(diff < 0) {
			// Copies characters until at least size-4 bytes are counted, counting chars above 127
			// as two, then measures again.
			int iLen = 0;
			int cnt = 0;
			// 바이트 단위로 계산되기 때문에 바이트 단위로 자르되 한글일 경우 오류가 날수 있다.
			while (iLen < size-4) {
				iLen += (fieldVal.charAt(cnt++) > 127) ? 2 : 1;
				fieldBuf.append(fieldVal.charAt(cnt-1));
			}
			fieldVal = fieldBuf.toString();
			diff = size - toBytes(fieldVal).length;
			// 그래도 길면 바이트 단위로 자른다.
			if(diff <= 0) {
				return new String(toBytes(fieldVal), 0, size);
			}
			// diff가 양수일 경우 fieldBuf를 초기화한다.
			fieldBuf.delete(0, fieldBuf.length());
		}
		
		// 숫자형 필드
		if(type == '9') {								
			// Type '9' fills zeros on the left, e.g. "12" at size 5 gives "00012". Other types
			// fill spaces on the right, giving "12   ".
			for(int i=0; i<diff; i++) {
				fieldBuf.append('0');
			}
			fieldBuf.append(fieldVal);
		} 
		// 그 외 필드
		else {
			for(int i=0; i<diff; i++) {
				fieldBuf.append(' ');
			}
			fieldBuf.insert(0, fieldVal);
		}
		
		return fieldBuf.toString();		
	}
	
	/**
	 * 문자열을 KSC5601 바이트 배열로 변환한다.
	 */
	byte[] toBytes(String str) {
		try {
			// An unsupported charset records the message in errors and throws MPException, so no
			// default encoding is ever used.
			return str.getBytes(charsetName);
		} catch(UnsupportedEncodingException e) {
			errors.append("이 장치에서 " + e.getMessage() + " 인코딩은 지원하지 않습니다.\n");
			throw new MPException(ValidationCode.INVALID_CHARACTER_SET);
		}
	}
	

}
