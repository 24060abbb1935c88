package kicc.module;

import android.graphics.Bitmap;

/**
 * 프로젝트전체에서 사용하는 변수 및 접근할수있는 메소드등이 있는 클래스
 * 
 */
public class CommonUtil {
	/** 서버와연결되었는가 */
	public static int ConnectedInd = 0;
	/** 서버와 통신이 성공했는가 */
	public static boolean CommSuccess = false;
	/** 결제가 거절되었을때 서버에서 보내는 거절메시지를 담는 공간 */
	public static String CommRejectMsg = "";
	/** 결제완료후 나오는 싸인 이미지를 담기위한 변수 */
	public static Bitmap bmpSign = null;
	/** 현재 마운트된 미디어 */
	public static int MediaControl = 0;
	/** 설정에 대한 변경 사항을 확인 하기 위한 변수 */
	public static boolean SettingSave = false;
	/** 현재 카드 입력 타입 */
	public static int InputCardType = 0;
	/** 현재 엑티비티 타입 */
	public static int CurrentActivity = 0;

	Boolean flag = false;
	
	/**
     * 디바이스에서 얻어지는 Psn 데이터
     * @return PSN 데이터
     */
	public static String getPsnData(){
		return "";
	}
	
	 /**
     * 바이트 배열을 헥사코드로 변환(ex: 00 01 02 --> 000102)
     * @param aData 바이트 배열
     * @return 변환된 Hexa string
     */
	public static String byteArrayToHex(byte[] aData) {
		// Both a null and an empty array return null, not "".
		if( aData == null ){
			return null;
		}
		
		if( aData.length == 0 ) {
			return null;
		}
		
		StringBuffer	dataBuffer = new StringBuffer(aData.length*2);
		int				idx;
		int				byteData;
		
		
		for(idx=0; idx<aData.length; idx++)	  {
			// Masking with 0xFF turns a signed byte into 0 to 255, for example -1 becomes 255,
			// which prints as "ff".
			byteData = aData[idx] & 0xFF; 
			// The leading "0" and the last two characters pad single digits: 0x5 gives "05", and
			// 0xab gives "0ab", which becomes "ab". Output is lowercase.
			String str = "0" + Integer.toHexString(byteData);
			dataBuffer.append(str.substring(str.length()-2));
		}
		
		return dataBuffer.toString();
	}
	
	/**
     * 바이트 배열을 헥사코드로 변환(ex: 00 01 02 --> 000102)
     * @param bytes 바이트 배열
     * @return 변환된 Hexa 값
     */
	public static char[] bytesToHex(byte [] bytes) {
		final char[]	hexArray = {
				'0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
				};

		int		nLength;
		char[]	hexChars;
		int		nValue;
		int		idx;
				
		// No null check here: a null array throws NullPointerException. An empty array gives an
		// empty result.
		nLength = bytes.length;
		hexChars = new char[nLength*2];
		for ( idx = 0; idx < nLength; idx++ ) 	{	
			// This is the same mapping as & 0xFF: -1 becomes 255. Unlike byteArrayToHex, output is
			// uppercase.
			nValue = (bytes[idx] + 256) % 256;
		    hexChars[ idx * 2 + 0 ] = hexArray[nValue >> 4];
		    hexChars[ idx * 2 + 1 ] = hexArray[nValue & 0x0F];
		}
    
		return hexChars;
	}

	/**
     * 헥사 스트링을 바이트 배열로 변환
     * @param sData 변환할 데이터
     * @return 변환된 바이트데이터 먼저 들어간 데이터가 배열의 첫 번째 항목이 됨
     */
	public static byte[] hexToByteArray(String sData) {
		if( sData == null ){
			return null;
		}
		
		if ( sData.length() == 0 ) {
			return null;
		}

		// Odd lengths drop the last character: "ABC" gives one byte, 0xAB. A non-hex pair makes
		// parseInt throw NumberFormatException.
		byte[]	bData = new byte[sData.length()/2];
		int		nValue;
		int		idx;
		
		for (idx=0; idx<bData.length;idx++) {
			nValue = Integer.parseInt(sData.substring(2*idx,2*idx+2),16);
			// The cast keeps the low 8 bits: "FF" becomes 255, which becomes -1.
			bData[idx] = (byte) nValue;
		}
		
		return bData;
	}

	
	/**
     * 헥사 문자 배열을 바이트 배열로 변환
     * @param hexChars 변환할 데이터
     * @return 변환된 바이트데이터 먼저 들어간 데이터가 배열의 첫 번째 항목이 됨
     */
	public static byte[] hexToBytes(char[] hexChars) {
		// An odd-length array drops its last char.
		byte[]	bData = new byte[hexChars.length/2];
		int		nValue;
		int		idx;
		
		for (idx=0; idx<bData.length;idx++) {
			nValue = Character.digit(hexChars[idx * 2], 16) << 4
		                | Character.digit(hexChars[idx * 2 + 1], 16);
			// This moves 128 to 255 into byte range. The cast alone would give the same result;
			// for example 'F','F' gives 255, which becomes -1.
			if( nValue > 127 )
				nValue = nValue - 256;
			bData[idx] = (byte) nValue;
		}
		
		return bData;
	}	
	
}
