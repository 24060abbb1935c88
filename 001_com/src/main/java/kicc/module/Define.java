/*
 * Defines fixed int, char and string codes for module types, screens, card input, reader data
 * sources, reader events, media states, result messages, card kinds and device models, plus a
 * logger that does nothing. Several groups reuse the same small numbers, so a value means
 * something only within its group.
 */
package kicc.module;

public class Define {
	
    /**
     * 외부 통신을 함께 사용하는 모듈 연결 타입
     */
	public static final int MODULE_TYPE_BETWEEN_COMM = 0;
	
	/**
     * MSR 만 사용하는 모듈 연결 타입
     */
	public static final int MODULE_TYPE_ONLY_MSR = 1;
	
	/**
	 * Values 80 and 81 match no other int code in this class.
	 */
	public static final int MIC_THREAD_USED = 80;
	public static final int MIC_THREAD_IDLE = 81;

	/**
	 * Screen codes 0, 1 and 5 and input codes 33 and 34 form one sequence, but 0 and 1 also appear
	 * in other groups.
	 */
	public static final int MAIN_ACTIVITY		= 0;
	public static final int INPUT_CARD_ACTIVITY = 1;
	public static final int INPUT_POINT_ACTIVITY = 5;
	public static final int INPUT_CARD_SWIPE 	= 33;
	public static final int INPUT_CARD_KEYIN 	= 34;
	
	/**
	 * Indicator values 0 to 4 overlap the module, event, power and media codes, so a bare value
	 * cannot say which group it came from.
	 */
	public static final int MSR_DATA_RECEIVE_START = 0;
	public static final int MSR_DATA_INDICATOR_USB = 1;
	public static final int MSR_DATA_INDICATOR_MIC = 2;
	public static final int MSR_DATA_INDICATOR_NFC = 3;
	public static final int MSR_DATA_INDICATOR_KEYIN = 4;
		
	
	/**
	 * 프로세스 명
	 */
	public static final String PROCCESS_NAME = "kr.co.zendero.Sample";
	
	/**
	 * 카드 키인을 의미하는 구분자
	 */
	public static final String CARD_KEYIN = "@";
	
	/**
	 * 카드 스와이프를 의미하는 구분자
	 */
	public static final String CARD_SWIPE = "A";
	
	/**
	 * Reader codes run 95 to 99 out of declaration order; MAX_TAG_SIZE sits among them but is a
	 * size of 1000, not a code.
	 */
	public static final int		MSR_READER_DETECT = 99;	
	public static final int		MSR_TEXT_CARDINFO_RECEIVE = 98;	
	public static final int		MIC_MSR_CARDREAD_REQ_DISPLAY = 96;	
	public static final int		MIC_MSR_CLEAR_BUFFER = 97;
	public static final int		MIC_MSR_KEY_SEND = 95;
	public static final int		MAX_TAG_SIZE = 1000;
	
	/**
	 * Codes 2 to 4 equal EVENT_MSR_READ_FAIL, EVENT_MSR_REQUIRE_READ and EVENT_MSR_CHK_COMPLETE.
	 */
	public static final int 	MIC_MSR_RELEASE		= 2;	
	public static final int 	MIC_MSR_POWER_DOWN	= 3;	
	public static final int 	MIC_MSR_POWER_UP	= 4;	

	/**
	 * Event codes skip 5 and 7.
	 */
	public static final int EVENT_MSR_READ_COMPLETE = 1;
	public static final int EVENT_MSR_READ_FAIL = 2;
	public static final int EVENT_MSR_REQUIRE_READ = 3;
	public static final int EVENT_MSR_CHK_COMPLETE = 4;
	public static final int EVENT_MSR_ENCRYPT_SEND = 6;
	public static final int EVENT_MSR_CONNECT_REQUIRE = 8;
	public static final int EVENT_MSR_DATA_RECEIVING = 9;
	
	public static final int MEDIA_MOUNT_EXCUTE = 1;
	public static final int MEDIA_UNMOUNT_EXCUTE = 2;

	public static final String MSG_SUCCESS			= "SUCCESS";
	public static final String MSG_FAIL				= "FAIL";
	public static final String MSG_TIMEOUT			= "TIMEOUT";
	public static final String MSG_MEDIA_UNMOUNT	= "UNMOUNT";
	public static final String MSG_MEDIA_MOUNT		= "MOUNT";
	public static final String MSG_MEDIA_SHARE		= "SHARE";
	
	/**
	 * Action and extra key for the stock Android music service intent, with pause and stop as
	 * command values.
	 */
	public static final String MUSIC_SERVICE_COMMAND = "com.android.music.musicservicecommand";
	public static final String COMMAND = "command";
	public static final String MUSIC_COMMAND_PAUSE= "pause";
	public static final String MUSIC_COMMAND_STOP = "stop";

	/** 카드 종류 구분자 */
	public static final char 	FLAG_CREDIT_CARD = '1';
	/**
	 * Card kinds are digit chars whose int values are 49 to 51, not 1 to 3.
	 */
	public static final char	FLAG_POINT_CARD  = '2'; 	
	public static final char	FLAG_NORMAL_CARD = '3'; 

	/**
	 * The encrypt and decrypt flags are control characters 0x11 and 0x12, not printable digits.
	 */
	public static final char	FLAG_ENCRYPT	 = 0x11; 		
	public static final char	FLAG_DECRYPT	 = 0x12; 	
	
	
	/** Device Model Check String */
	public static final String GALAXY_S = "SHW-M110";
	public static final String GALAXY_NOTE = "SHV-E160";
	public static final String GALAXY_S2 = "SHW-M250";
	public static final String GALAXY_S2_LTE = "SHV-E120";
	public static final String GALAXY_K = "SHW-M130";
	public static final String OPTIMUS_BLACK = "LG-KU5900";
	public static final String GALAXY_TAB10 = "SHW-M380";
	public static final String GALAXY_TAB7 = "SHW-M180";
	

	
	/** 로그 출력이 비활성화된 로그 클래스 */
	public static class CustomLog {	
		/**
		 * Each method ignores its tag and message, so nothing is logged.
		 */
		public static void d(String tag, String message) {
		}
		
		public static void i(String tag, String message) {
		}
		
		public static void w(String tag, String message) {
		}
		
		public static void e(String tag, String message) {
		}
	}

	
}
