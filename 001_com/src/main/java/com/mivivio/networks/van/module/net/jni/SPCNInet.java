package com.mivivio.networks.van.module.net.jni;

/**
 * Java side of the native library SPCNINET-jni; every method besides the loader is native and
 * needs that library loaded first.
 */
public class SPCNInet 
{
    static
    {
        try
        {
            // The name is given without prefix or suffix; the platform maps it to its own file
            // name, such as libSPCNINET-jni.so on Android or Linux.
            System.loadLibrary( "SPCNINET-jni" );        	
        }
        catch ( Exception e )
        {
        	// This handler covers only Exception subclasses thrown while loading. It reports the
        	// error on standard error before stopping.
        	System.err.println( "error while loading library" );        	
            System.err.println( "\t:" + e.toString() );
            // This ends the whole process with status 1, not just this class, so no native call
            // can run against a library that failed to load.
            System.exit( 1 );
        }
    }	
	
	/***** SPC Send Test *****/
    public native int sendTest();    
	
    /***** SPC Initialize *****/
    public native byte[] RequestApproval(
    	byte[] szSendMessage, int nSendMessageLength, int nReceiveMessageBufferSize,
    	byte[] szReceiveMessage,
    	int nProcDate, int nProcTime, int nTimeout );
    
    /***** SPC Initialize *****/
    public native byte[] RequestApproval2(
    	byte[] szSendMessage1, byte[] szSendMessage2, int nSendMessageLength1, int nReceiveMessageBufferSize,
    	byte[] szReceiveMessage,
    	int nProcDate, int nProcTime, int nTimeout );    
    
    /***** SPC Make *****/       
    public native byte[] makeRAWsignToData( byte[] szSign );
    
    /***** SPC Make *****/       
    public native byte[] makeBMPsignToData( byte[] szBMP );
    
    /***** SPC Make *****/
    public native byte[] makeNA(
    	byte[] szRequestCode,		// 요청코드, 4
    	byte[] szVANCode, 			// VAN사 코드, 2
    	byte[] szMerchantCode, 		// 가맹점 코드, 20
    	byte[] szAppType,			// Application Type, 1 
    	byte[] szRealType,			// 실사용유무, 1
    	short MessageType,			// 메세지 Type, 4(Mic:0x47, COI:0x48)
    	long sendingTime,			// 송신 시간, 14 YYYYMMDDHHMMSS 
    	long receivingTime,			// 수신 시간, 14 YYYYMMDDHHMMSS
    	long processingTime,		// 처리 시간, 4
    	byte[] szResponseCode,		// 응답 코드, 2
    	byte[] szResponseMessage	// 전문본문, 1034 
    );	
    
    /***** SPC Make *****/
    public native byte[] makeNC(
    	byte[] szRequestCode,		// 요청코드, 4
    	byte[] szVANCode, 			// VAN사 코드, 2
    	byte[] szMerchantCode, 		// 가맹점 코드, 20
    	byte[] szAppType,			// Application Type, 1 
    	byte[] szRealType,			// 실사용유무, 1
    	short MessageType,			// 메세지 Type, 4(Mic:0x47, COI:0x48)
    	long sendingTime,			// 송신 시간, 14 YYYYMMDDHHMMSS 
    	long receivingTime,			// 수신 시간, 14 YYYYMMDDHHMMSS
    	long processingTime,		// 처리 시간, 4
    	byte[] szResponseCode,		// 응답 코드, 2
    	byte[] szHeadSign,			// 전문의 이미지, 200000
    	byte[] szVideo,				// 동영상, 100
    	byte[] szAck				// ACK, 1024
    );
    
    /***** SPC Make *****/
    public native byte[] makebq(
    	byte[] szGoodsCode, // 상품 코드 15
    	byte[] szAmount,    // 가격 13
    	byte[] szVATCode,   // VAT 1
    	byte[] szVATAmount, // VAT가격 13
    	byte[] szBank,      // 은행코드 2
    	long lPRCard,       // PR카드번호
    	long lPRDate,       // PR카드 유효기간
    	long lPRPWD,        // PR카드 비밀번호
    	byte[] szBRCode     // BR 1
    );    
    
    /***** SPC Make *****/
    public native byte[] makebs(
        byte[] szGoodsCode, // 상품 코드 15
        byte[] szAmount,    // 가격 13
        byte[] szBracelet,  // Bracelet 6
        byte[] szSex,       // 성별 1
        byte[] szAge,       // 나이 2
        long lHH,           // 키
        long lBB,           // 가슴
        long lWW,           // 허리
        byte[] szHP,        // 엉덩이 3
        byte[] szResCode,   // 응답 코드 4
        byte[] szResMessage,// 응답 메세지 30
        byte[] szReserved
    );    
    
    /***** SPC Make *****/
    public native byte[] makedn(
        byte[] szProductNo, // 상품 번호 2
        byte[] szMarketNo,  // 점포 번호 3
        byte[] szVANCode,   // VAN 코드 2
        byte[] szReqType,   // 요청구분 1
        byte[] szDataType,  // A:전체다운로드, U:UPDATE다운로드 1
        byte[] szAppVer,    // 현재 Ver 4
        byte[] szResCode,   // 응답 코드 4
        byte[] szResMessage // 응답 메세지 30
    );    
    
    /***** SPC Make *****/
    public native byte[] makept(
        byte[] szResCode,   // 응답 코드 4
        byte[] szResMessage,// 응답 메세지 30
        byte[] szFlag,      // 플래그 1
        byte[] szNumber,    // 전화번호 15
        byte[] szProduct,   // 총상품수 3
        byte[] szCharge,    // 총실승인금액 15
        long sendingDate,   // 거래일자 8 YYYYMMDD 
        byte[] szType,      // POS구분 50
        byte[] szPOSNo,     // POS번호 2
        byte[] szPOSReceipt,// POS 영수증번호 6
        byte[] szShopNo,    // 점포번호 3
        byte[] szFilter     // 필터값 1
    );
    
    /***** SPC Make *****/
    public native byte[] makeli(
    	byte[] szResCode,   // 응답 코드 4
    	byte[] szResMessage,// 응답 메세지 30
    	byte[] szCount,     // 단말기 처리 카운트 6 
    	byte[] szUserData,  // 사용자 데이터 32
    	byte[] szTPTable,   // TP TABLE 1
    	byte[] szTPTableNo, // TP TABLENo 2
    	byte[] szReserved1,
    	byte[] szReserved2
    );
}
