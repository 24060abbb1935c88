package kicc.module;

/**
 * KICC 모듈을 사용하기 위한 클래스
 */

public class KiccModule {

	// 네이티브 라이브러리 로드
	static {
		// Both native libraries load once, when KiccModule is first used. If either is missing,
		// loadLibrary throws UnsatisfiedLinkError, class initialization fails, and every later use
		// of the class fails too. They load in this order, so a failure on the first means the
		// second is never loaded.
		System.loadLibrary("KiccMsrControl");
		System.loadLibrary("GPayKiccLibrary");
	}

	/**
	 * <h1>[Native interface] 가상단말기 데이터 생성</h1>
	 * 가상 단말기로 전송하기 위하여 데이터를 처리하는 인터페이스<br>
	 * 
	 * @param abtData 전송할 데이터 Byte 배열
	 * @param nReqType Request Type 
	 * @param nSize 전체 길이
	 * @return 생성된 메시지 Byte 배열
	 */
	public static native byte[] JNImakeMsgCryptData(byte[] abtData, int nReqType, int nSize);
	
	/**
	 * <h1>[Native interface] 가상단말기 데이터 해석</h1>
	 * 가상단말기로 부터 받은 데이터를 처리하기 위한 인터페이스<br>
	 * 			
	 * @param abtData 장치로부터 전달 받은 데이터 Byte 배열
	 * @param nRecvSize 장치로부터 전달 받은 데이터 전체 길이
	 * @return 해석된 데이터 Byte 배열
	 */
	public static native byte[] JNImakeMsgDecryptMsg(byte[] abtData, int nRecvSize);
	
	/**
	 * <h1>[Native interface] 로그 정보 생성</h1>
	 * 
	 * @param abtData 장치로 부터 전달받은 데이터
	 * @param iFinEventRecv 전달받은 데이터의 길이
	 * @return 로그 데이터 Byte 배열
	 */
	public static native byte[] JNImakeMsgRLog(byte[] abtData, int iFinEventRecv);
	
	/**
	 * <h1>[Native interface] 접속 인터페이스</h1>
	 * 
	 * @param c cFor
	 * @param NetAddr Network IP address
	 * @return 결과 코드
	 */
	public static native int JNIcommControlNetConnect(char c, String NetAddr);
	
	/**
	 * <h1>[Native interface] 접속 해제 인터페이스</h1>
	 * 
	 * @return 결과 코드
	 */
	public static native int JNIcommControlNetClose();

	/**
	 * <h1>[Native interface] 장치로부터 데이터를 읽는 인터페이스</h1>
	 *  
	 * @param c cFor
	 * @param ch command
	 * @param ReqType Request Type
	 * @param MaxLength Maximum length for read
	 * @param how how to read
	 * @param NetAddr Network IP address
	 * @return 결과 코드
	 */
	public static native int JNIcommControlNetRead(char c, char ch, int ReqType, int MaxLength, char how, String NetAddr);
	
	/**
	 * <h1>[Native interface] 쓰기용 인터페이스</h1>
	 * 가상단말기로 데이터 전송을 위한 인터페이스
	 * 
	 * @param c cFor
	 * @param ch command
	 * @param abtData 전송할 데이터 
	 * @param nSize 전송할 데이터 길이
	 * @return 결과 코드
	 */
	public static native int JNIcommControlNetWrite(char c, char ch, byte[] abtData, int nSize);
	
	
	/**
	 * <h1>[Native interface] 장치로부터 전달 받은 데이터를 리턴하는 인터페이스</h1>
	 *  
	 * @param c cFor
	 * @param ch command
	 * @param ReqType Request Type
	 * @param MaxLength Maximum length for read
	 * @param how how to read
	 * @return 수신된 데이터 Byte 배열
	 */
	public static native byte[] JNIcommControlNetRead_Shop(char c, char ch, int ReqType, int MaxLength, char how);
	
		
	/**
	 * <h1>[Native interface] KICC APPROVAL Interface</h1>
	 * 
	 * @param nCommandType 오퍼레이션 실행코드
	 * @param sMertNo 상점아이디
	 * @param nAmt 결제 금액
	 * @param nHalbu 할부정보
	 * @param sTrack2 트랙2 데이터
	 * @param sInitKey MSR 카드 리더기로부터 수신된 PSN 데이터 또는 사용자가 키인한 카드정보의 INITKEY 값
	 * @param nTaxAmt 과세금액
	 * @param nVatAmt 부가세
	 * @param sAuthNo 취소시 원거래 승인번호
	 * @param sSaleNo 취소시 원거래 TRNO
	 * @param sVersion TMS 정보
	 * @param sEasypayCd 인증결제 구분
	 * @return 승인 응답 데이터 Byte 배열
	 */
	public static native byte[] KiccApproval (
			int nCommandType,
			String sMertNo,
			int nAmt,
			int nHalbu,
			String sTrack2,
			String sInitKey,
			int nTaxAmt,
			int nVatAmt,
			String sAuthNo,
			String sSaleNo,
			String sVersion,
			String sEasypayCd
			);
	
	/**
	 * <h1>[Native interface] KICC ROLLBACK Interface</h1>
	 * 
	 * @param sMertNo 상점아이디
	 * @param nComType 오퍼레이션 실행코드
	 * @param nAmt 금액
	 * @param sAuthNo 승인번호
	 * @param sTrNo 거래번호
	 * @return 통신 응답 데이터 Byte 배열
	 */
	public static native byte[] KiccRollBack (
			String sMertNo,    
			int nComType,
			int nAmt,    
			String sAuthNo,
			String sTrNo
			);
	
	/**
	 * <h1>[Native interface] KICC GET TRANSNO Interface</h1>
	 * 
	 * @param sMertNo 상점아이디
	 * @param sVersion TMS 정보
	 * @return 거래번호
	 */
	public static native byte[] KiccGetTRNO (
			String sMertNo,
			String sVersion
			);
	
	/**
	 * <h1>[Native interface] KICC DOWNLOAD SHOP INFORMATION Interface</h1>
	 * 
	 * @param sData 상점아이디에 대한 키 값
	 * @param sMagic 상점아이디에 대한 키 값
	 * @param sInitKey 상점아이디에 대한 키 값
	 * @param sAddKey 상점아이디에 대한 키 값
	 * @param sTmsServer TMS 서버 값
	 * @param sTmsPort TMS 서버 Port 번호 
	 * @param nTimeOut Timeout 값
	 * @param sReserved Reserved
	 */
	public static native byte[] KiccDownShopInfo (
			String sData,
			String sMagic,
			String sInitKey,
			String sAddKey,
			String sTmsServer,
			String sTmsPort,
			int nTimeOut,
			String sReserved		
			);
	
	/**
	 * <h1>[Native interface] KICC GET SHOP INFORMATION Interface</h1>
	 * @param sStoreId 상점아이디
	 * @param sVersion TMS 정보
	 * @return 상점정보
	 */
	public static native byte[] KiccGetShopInfo (
			String sStoreId,
			String sVersion
			);
	
	/**
	 * <h1>[Native interface] KICC CLEAR SHOP INFORMATION Interface</h1>
	 * @param sStoreId 상점아이디
	 * @return 처리 결과
	 */
	public static native byte[] KiccClearShopInfo(String sStoreId);
	
	/**
	 * <h1>[Native interface] KICC GET VERSION Interface</h1>
	 * @return Version
	 */
	public static native byte[] KiccGetVersion();
	
	
	/**
	 * <h1>[Native interface] KiccMsrControl Methods</h1>
	 */
	public static native byte KiccMsrControlUsbMsrgenerateLRC(byte[] bpData, int nSize);
	/**
	 * Each native method binds to a C symbol built from the package, class and method name, and
	 * overloads also use the parameter types. Renaming or moving any of these, or changing a
	 * signature, gives UnsatisfiedLinkError on the first call, not at build time.
	 */
	public static native byte KiccMsrControlInitBuf();
	/**
	 * The sizes and start positions are passed apart from the arrays. Nothing on the Java side
	 * checks nSize or nStartPos against the array length, so the caller must keep them consistent.
	 */
	public static native byte[] KiccMsrControlMsrPSNDecrypt(byte[] bpEncData, int nSize);
	/**
	 * A Java char is a 16-bit UTF-16 unit, so cAdkorPass reaches native code as a 16-bit value,
	 * not a C char.
	 */
	public static native byte[] KiccMsrControlCheckCardData(byte[] bpCardData, int nStartPos, int nSize, char cAdkorPass, int nMSR, int nCardType);
	public static native byte[] KiccMsrControlSaveMsrData(int n1, byte[] bpData, int nStartPos, int nSize, int nSecTrack);
		
	public static native byte[] KiccMsrControlMsrTextCardNumDecrypt(int n1,byte[] bpEncData,int nSize, int nCbnClient);
	public static native byte[] KiccMsrControlGetRandomKey(int nRandomKey);
	public static native byte[] KiccMsrControlGetMicMsrPsn();
}
