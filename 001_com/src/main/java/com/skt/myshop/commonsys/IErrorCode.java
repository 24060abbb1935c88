package com.skt.myshop.commonsys;

/**  
 * @Class Name : IErrorCode
 * 에러코드 Interface 클래스  
 * @Project : Common System Utility
 */
public interface IErrorCode 
{
	/**	ERROR 타입 관련 Bit Mask */
	public final static int ERRTYPE_BITMASK			= 0xFF00;
	/**	CODE 관련 Bit Mask */
	public final static int ERRCODE_BITMASK			= 0x00FF;

	/**	네트워크, IO등 내부 에러 */
	public final static int ERRTYPE_INTERNAL	= 0x0100;
	/**	상품 다운로드 관련 에러 */
	public final static int ERRTYPE_DOWNLOAD	= 0x0300;
	/**	DB관련 예외 에러 */
	public final static int ERRTYPE_COMMONDB			= 0x0400;
	/**	서버 통신 에러 */
	public final static int ERRTYPE_COMM				= 0x0200;
	/**	상품 설치 에러 */
	public final static int ERRTYPE_INSTALL				= 0x0500;
	/**	GUI 관련 예외 에러 */
	public final static int ERRTYPE_GUI					= 0x0600;
	
	/**	성공 */
	public final static int ERRCODE_SUCCESS				= 0x0000;

	//////// Internal Error 부분, 일반적인 정석 에러 영역이며 1바이트를 사용한다. //////////

	/** 존재하지 않음 */
	public final static int ERRCODE_NOT_EXIST				= 0x0001;
	/** Null Pointer Exception 시 발생 */
	public final static int ERRCODE_NULL_POINTER			= 0x0002;
	/** Out of Memory Exception 시 발생 */
	public final static int ERRCODE_OUT_OF_MEMORY			= 0x0003;	
	
	//////// Network Error 부분 //////////

	/** Network 관련 예기치 못한 에러 */
	public final static int ERRCODE_NET_UNKNOWN_ERROR			= 0x0010;
	/** Network IP Address 에러 */
	public final static int ERRCODE_NET_INVALID_ADDRESS			= 0x0011;
	/** Network 연결 에러 */
	public final static int ERRCODE_NET_CONNECT_FAIL			= 0x0012;
	/** Network 다운로드 에러 */
	public final static int ERRCODE_NET_DOWNLOAD_FAIL			= 0x0013;
	/** Network 응답 에러 */
	public final static int ERRCODE_NET_NO_RESPONSE				= 0x0014;
	/** Network 응답 부적절 에러 */
	public final static int ERRCODE_NET_INVALID_RESPONSE		= 0x0015;
	/** Network 연결 실패 에러 */
	public final static int ERRCODE_NET_NULL_CONNECTION			= 0x0016;
	/** Network PROTOCOL 에러 */
	public final static int ERRCODE_NET_INVALID_PROTOCOL		= 0x0017;
	/** Wifi 연결 에러 */
	public final static int ERRCODE_NET_ONLY_WIFI_AVAILABLE		= 0x0018;
	/** Network Timeout 에러 */
	public final static int ERRCODE_NET_TIMEOUT					= 0x0019;
	/** Network SESSION 생성 실패 에러 */
	public final static int ERRCODE_NET_INVALID_SESSION			= 0x001A;
	/** 3G 통신 가능 에러 */
	public final static int ERRCODE_NET_ONLY_3G_AVAILABLE		= 0x001B;
	/** 네트워크 OffLine 에러 */
	public final static int ERRCODE_NET_OFFILINE				= 0x001C;
	/** MalformedURL 에러 */
	public final static int ERRCODE_NET_MALFORMED_URL			= 0x001D;
	/** IO Exception 에러 */
	public final static int ERRCODE_NET_IO_EXCEPTION			= 0x001E;
	/** Download 응답 Size가 0일시 */
	public final static int ERRCODE_NET_MINIMUM_RESPONSE_SIZE	= 0x001F;
	/** SSL HANDLE EXCEPTION */
	public final static int ERRCODE_NET_SSL_HANDLE_EXCEPTION	= 0x0020;

	//////// HTTP RESPONSE 부분, 0~255까지 1바이트를 사용한다. //////////
	
	/** 성공(HTTP) */
	public final static int ERRCODE_HTTP_200_OK						= 0x0030;
	/** 결과(HTTP) */
	public final static int ERRCODE_HTTP_201_CREATED				= 0x0031;
	/** 수용(HTTP) */
	public final static int ERRCODE_HTTP_202_ACCEPTED				= 0x0032;
	/** 비 권한 서비스(HTTP) */
	public final static int ERRCODE_HTTP_203_NOT_AUTHORITATIVE		= 0x0033;
	/** 코드 내용 없음(HTTP) */
	public final static int ERRCODE_HTTP_204_NO_CONTENT				= 0x0034;
	/** 리셋(HTTP) */
	public final static int ERRCODE_HTTP_205_RESET					= 0x0035;
	/** 임시 내용(HTTP) */
	public final static int ERRCODE_HTTP_206_PARTIAL				= 0x0036;
	/** 다수의 내용(HTTP) */
	public final static int ERRCODE_HTTP_300_MULT_CHOICE			= 0x0037;
	/** 주소 변경(HTTP) */
	public final static int ERRCODE_HTTP_301_MOVED_PERM				= 0x0038;
	/** 임시(HTTP) */
	public final static int ERRCODE_HTTP_302_MOVED_TEMP				= 0x0039;
	/** 결과 보기(HTTP) */
	public final static int ERRCODE_HTTP_303_SEE_OTHER				= 0x003A;
	/** 수정(HTTP) */
	public final static int ERRCODE_HTTP_304_NOT_MODIFIED			= 0x003B;
	/** 프록시 사용(HTTP) */
	public final static int ERRCODE_HTTP_305_USE_PROXY				= 0x003C;
	/** 잘못된 요청(HTTP) */
	public final static int ERRCODE_HTTP_400_BAD_REQUEST			= 0x003D;
	/** 권한 없음(HTTP) */
	public final static int ERRCODE_HTTP_401_UNAUTHORIZED			= 0x003E;
	/** 대금값는 요청(HTTP) */
	public final static int ERRCODE_HTTP_402_PAYMENT_REQUIRED		= 0x003F;
	/** 금지(HTTP) */
	public final static int ERRCODE_HTTP_403_FORBIDDEN				= 0x0040;
	/** 찾을 수 없음(HTTP) */
	public final static int ERRCODE_HTTP_404_NOT_FOUND				= 0x0041;
	/** 불 허용 기능(HTTP) */
	public final static int ERRCODE_HTTP_405_BAD_METHOD				= 0x0042;
	/** 불 가능(HTTP) */
	public final static int ERRCODE_HTTP_406_NOT_ACCEPTABLE			= 0x0043;
	/** 프록시 인증 필요(HTTP) */
	public final static int ERRCODE_HTTP_407_PROXY_AUTH				= 0x0044;
	/** 클라이언트 Time-Out(HTTP) */
	public final static int ERRCODE_HTTP_408_CLIENT_TIMEOUT			= 0x0045;
	/** 충돌(HTTP) */
	public final static int ERRCODE_HTTP_409_CONFLICT				= 0x0046;
	/** 삭제됨(HTTP) */
	public final static int ERRCODE_HTTP_410_GONE					= 0x0047;
	/** 길이 요구(HTTP) */
	public final static int ERRCODE_HTTP_411_LENGTH_REQUIRED		= 0x0048;
	/** 조건 실패(HTTP) */
	public final static int ERRCODE_HTTP_412_PRECON_FAILED			= 0x0049;
	/** 요구 객체 오버(HTTP) */
	public final static int ERRCODE_HTTP_413_ENTITY_TOO_LARGE		= 0x004A;
	/** 긴 URI(HTTP) */
	public final static int ERRCODE_HTTP_414_REQ_TOO_LONG			= 0x004B;
	/** 미디어 타입 지원 불능(HTTP) */
	public final static int ERRCODE_HTTP_415_UNSUPPORTED_TYPE		= 0x004C;
	/** 내부 에러(HTTP) */
	public final static int ERRCODE_HTTP_500_INTERNAL_ERROR			= 0x004D;
	/** 구현 불가(HTTP) */
	public final static int ERRCODE_HTTP_501_NOT_IMPLEMENTED		= 0x004E;
	/** Bad Gate(HTTP) */
	public final static int ERRCODE_HTTP_502_BAD_GATEWAY			= 0x004F;
	/** 사용불가(HTTP) */
	public final static int ERRCODE_HTTP_503_UNAVAILABLE			= 0x0050;
	/** Gate Time-out(HTTP) */
	public final static int ERRCODE_HTTP_504_GATEWAY_TIMEOUT		= 0x0051;
	/** Version(HTTP) */
	public final static int ERRCODE_HTTP_505_VERSION				= 0x0052;
	/** 기타 에러(HTTP) */
	public final static int ERRCODE_HTTP_ERROR						= 0x0053;
	
	//////////////////////////////////////////////
	/** 다른 기기로 Binding 되어 있음 */
	public final static int ERRCODE_ANOTHER_BINDING					= 0x00B1;

	/** Update된 Debug APK Package Name 문제 */
	public final static int ERRCODE_DEBUG_SIGN_PACKAGE_NAME			= 0x00B2;
	/** Update된 Debug APK versionCode 문제 */
	public final static int ERRCODE_DEBUG_SIGN_VERSION_CODE			= 0x00B3;
	/** Update된 Debug APK versionName 문제 */
	public final static int ERRCODE_DEBUG_SIGN_VERSION_TYPE			= 0x00B4;

	/** Exceed 10Mega */
	public final static int ERRCODE_EXCEED_TEN_MEGA					= 0x00B0;
	/** Exceed Storage */
	public final static int ERRCODE_INVALID_STORAGE					= 0x00B6;
	/** 존재하지 않는 상품 */
	public final static int ERRCODE_NOT_EXIST_PRODUCT					= 0x00B7;
	/** 상품 추가 실패 */
	public final static int ERRCODE_ADD_FAIL						= 0x00B5;
	/** 알 수 없는 에러 */
	public final static int ERRCODE_UNKNOWN							= 0x00FE;
	
	//////////////// Download Error ///////////////////

	/** MDN 생성 실패 */
	public final static int ERRCODE_DL_NO_MDN = 0x55;
	/** 다른 업데이트가 진행중 */
	public final static int ERRCODE_DL_NOW_INSTALLING = 0x57;
	/** Bill Key 조회 실패 */
	public final static int ERRCODE_DL_BILLKEY_NOT_FOUND = 0x58;
	/** 암호화 오류 */
	public final static int ERRCODE_DL_ENCRYPT_FAIL = 0x59;
	/** DD Read 실패 */
	public final static int ERRCODE_DL_DD_READ_FAIL = 0x5A;
	/** Meta File Read 실패 */
	public final static int ERRCODE_DL_METAFILE_READ_FAIL = 0x5B;
	/** 버퍼 할당 실패 */
	public final static int ERRCODE_DL_BUF_ALLOC_FAIL = 0x5C;
	/** RMS Read 실패 */
	public final static int ERRCODE_DL_RMS_READ_FAIL = 0x5D;
	/** RMS File Download 실패 */
	public final static int ERRCODE_DL_RMS_DOWNLOAD_FAIL = 0x5E;
	/** VDS File Download 실패 */
	public final static int ERRCODE_DL_VDS_DOWNLOAD_FAIL = 0x5F;
	/** 상품 다운로드 network 최대값 */
	public final static int ERRCODE_DL_NETWORK_MAX = 0x63;
	/** SSL 통신 불가능 */
	public final static int ERRCODE_DL_SSL_PROTOCOL_EXCEPTION = 0x62;
	/** VDS DD Response 수신 실패 */
	public final static int ERRCODE_DL_VDS_DD_RESPONSE_FAIL = 0x61;
	/** RMS DD Response 수신 실패 */
	public final static int ERRCODE_DL_RMS_DD_RESPONSE_FAIL = 0x60;
	/** MP3 DD Response 수신 실패 */
	public final static int ERRCODE_DL_MP3_DD_RESPONSE_FAIL = 0x64;
	/** MP3 File Download 실패 */
	public final static int ERRCODE_DL_MP3_DOWNLOAD_FAIL = 0x65;
	/** Bell DD Response 수신 실패 */
	public final static int ERRCODE_DL_BELL_DD_RESPONSE_FAIL = 0x66;
	/** Bell File Download 실패 */
	public final static int ERRCODE_DL_BELL_DOWNLOAD_FAIL = 0x67;
	/** 다운로드 중 */
	public final static int ERRCODE_DL_DOWNLOADING = 0x68;
	/** 다운로드 중으로 설치 불가능(TStore) */
	public final static int ERRCODE_DL_DOWNLOADING_TSTORE		= 0x69;
	/** 다운로드 중으로 설치 불가능(Downloader) */
	public final static int ERRCODE_DL_DOWNLOADING_DOWNLOADER	= 0x6A;
	/** 다운로드 중으로 설치 불가능(Tfreemium) */
	public final static int ERRCODE_DL_DOWNLOADING_TFREEMIUM	= 0x6B;
	/** 플러그인 설치 실패 */
	public final static int ERRCODE_DL_BIND_FAIL = 0x56;
	
	//////////////// FILE IO Error ///////////////////
	
	/** 파일 오픈 실패 */
	public final static int ERRCODE_FILE_OPEN_FAIL			= 0x70;
	/** 파일 존재하지 않음 */
	public final static int ERRCODE_FILE_NOT_EXIST			= 0x71;
	/** SD 카드 지원되지 않음 */
	public final static int ERRCODE_FILE_NOT_SUPPORT_SD_CARD	= 0x72;
	/** 파일 쓰기 시 에러 */
	public final static int ERRCODE_FILE_WRITE_FAIL			= 0x73;
	/** 파일 Install 실패 */
	public final static int ERRCODE_FILE_INSTALL_FAIL			= 0x74;
	/** 파일 삭제 실패 */
	public final static int ERRCODE_FILE_DELETE_FAIL			= 0x75;
	/** 파일 경로 존재하지 않음 */
	public final static int ERRCODE_FILE_MAX					= 0x76;
	/** 저장소 부족 */
	public final static int ERRCODE_FILE_SHOT_STORAGE			= 0x77;
	/** 사용할 수 없는 파일 경로 */
	public final static int ERRCODE_FILE_PATH_UNUSEABLE		= 0x78;
	/** Storage 용량 부족 */
	public final static int ERRCODE_FILE_SHORT_STORAGE_INSTALL	= 0x79;
	/** 다른 확장자의 파일 존재함 */
	public final static int ERRCODE_FILE_EXIST_OTHER_EXT		= 0x7A;

	//////////////// Installer Error ///////////////////

	public final static int ERRCODE_INSTALLER_COMM_NOT_EXIST_INSTALLER		= 0x80;
	/**
	 * A full error value puts an ERRTYPE_ value in the high byte and an ERRCODE_ value in the low
	 * byte, separated with ERRTYPE_BITMASK and ERRCODE_BITMASK. For example, ERRTYPE_COMM |
	 * ERRCODE_NET_TIMEOUT = 0x0200 | 0x0019 = 0x0219. Masking 0x0219 gives back 0x0200 and 0x19.
	 * Every ERRCODE_ value must therefore stay within 0x00 to 0xFF.
	 */
	public final static int ERRCODE_INSTALLER_COMM_APK_ERROR				= 0x81;
	public final static int ERRCODE_INSTALLER_COMM_NOT_ENOUGH_MEMORY		= 0x82;
	public final static int ERRCODE_INSTALLER_COOM_NOT_EXIST_FILE			= 0x83;
	public final static int ERRCODE_INSTALLER_COMM_USER_CANCEL				= 0x84;
	public final static int ERRCODE_INSTALLER_COMM_DEMAND_BIND				= 0x85;
	public final static int ERRCODE_INSTALLER_COMM_UNKOWN					= 0x86;
	public final static int ERRCODE_INSTALLER_COMM_PARAMS_ERROR				= 0x87;
	/**
	 * The two TU codes are 0x88 and 0x89. The KWAC codes follow without a gap, from 0x8A to 0x98.
	 */
	public final static int ERRCODE_INSTALLER_TU_FAIL_FROM_PKG_MANAGER		= 0x88;
	public final static int ERRCODE_INSTALLER_TU_CANCELED					= 0x89;
	public final static int ERRCODE_INSTALLER_KWAC_EXPIRED_CERTIFICATE		= 0x8A;
	public final static int ERRCODE_INSTALLER_KWAC_INVALID_SIGN				= 0x8B;
	public final static int ERRCODE_INSTALLER_KWAC_EXSITED_PACKAGE			= 0x8C;
	public final static int ERRCODE_INSTALLER_KWAC_NOT_SUPPORT_SIDE_LOADING	= 0x8D;
	public final static int ERRCODE_INSTALLER_KWAC_PARENTAL_MODE			= 0x8E;
	public final static int ERRCODE_INSTALLER_KWAC_NOT_SUPPORT_FEATURE		= 0x8F;
	public final static int ERRCODE_INSTALLER_KWAC_DELETE_FAIL				= 0x90;
	public final static int ERRCODE_INSTALLER_KWAC_SECURITY_MODULE			= 0x91;
	public final static int ERRCODE_INSTALLER_KWAC_THREAD					= 0x92;
	public final static int ERRCODE_INSTALLER_KWAC_HANDLE_MESSAGE			= 0x93;
	public final static int ERRCODE_INSTALLER_KWAC_DEFAULT_POLICY			= 0x94;
	public final static int ERRCODE_INSTALLER_KWAC_TEST_SIGN				= 0x95;
	public final static int ERRCODE_INSTALLER_KWAC_DEVELOPER_MODE			= 0x96;
	public final static int ERRCODE_INSTALLER_KWAC_NOT_RELEASE				= 0x97;
	public final static int ERRCODE_INSTALLER_KWAC_NOT_SURPPORT_PROVIDER	= 0x98;
	/**
	 * 0x99 is the highest installer value. The unused values are 0x54, 0x6C to 0x6F, 0x7B to 0x7F,
	 * 0x9A to 0xAF, 0xB8 to 0xFD and 0xFF.
	 */
	public final static int ERRCODE_INSTALLER_NATIVE_TIME_OUT				= 0x99;
}
