package com.skt.mpay.api;

import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * 신용카드 처리를 위한 밴사들의 서버 IP/PORT 와 관련 상수들을 담은 클래스.
 * <p>
 * System property {@code myshop.van} = "host:port": when set, every VAN server address (the
 * tables read by getVanIp/getVanPort, and the ip/port each VAN class sets through getVanHostIp/
 * getVanHostPort) is replaced by that one address, that of the VAN stand-in server. When unset,
 * the addresses below and in the VAN classes are used.
 */
public class VanConfig extends MPConfig {
	/**
	 * 밴사 목록을 보관한 클래스.
	 */
	static class VanInfo {
		public String name;					// 밴사 이름
		/**
		 * Only the FDK, KCP and KIS entries fill this field. It stays null for all other vans.
		 */
		public String authCode;				// 코드
		
		/**
		 * Both host objects are created with every VanInfo, so lookups can read ip and port
		 * without null checks. Unset fields stay null and 0.
		 */
		HostInfo liveHost = new HostInfo();	// 실서버
		HostInfo testHost = new HostInfo();	// 테스트
		
		HostInfo backupHost = new HostInfo();
		HostInfo backupTestHost = new HostInfo();
	}
	
	/**
	 *  server 정보.
	 */
	static class HostInfo {
		public String ip;
		/**
		 * Stays 0 when an entry does not set it, which is also what getVanPort returns for an
		 * unknown name.
		 */
		int port;
	}
	
	public static final String VAN_FDK_NAME = "FDK";
	
	public static final String VAN_FDK_AUTH = "Acme Store";
	
	/** 라이브 FDK 서버 IP. */
	public static final String VAN_FDK_IP = "210.182.8.141";
	/** 라이브 FDK 서버 Port. */
	public static final int VAN_FDK_PORT = 22065;
	
	/** 테스트 FDK 서버 IP. */
	public static final String VAN_FDK_TEST_IP = "210.182.8.142";
	/** 테스트 FDK 서버 Port. */
	public static final int VAN_FDK_TEST_PORT = 12065;
	
	// 테스트 키
	/** FDK 테스트용 사업자 번호. */
	public static final String VAN_FDK_TEST_BIZNO = "3000000000";
	/** FDK 테스트용 단말기 번호. */
	public static final String VAN_FDK_TEST_TMNO = "10069371";
	
	/** FDK 컨택 담당 이름. */
	public static final String VAN_FDK_CONTACT_NAME = "퍼스트데이타 코리아";
	/** FDK 컨택 담당 전화번호. */
	public static final String VAN_FDK_CONTACT_TEL = "1544-7300";
	/** FDK 컨택 담당 홈페이지. */
	public static final String VAN_FDK_CONTACT_HOME = "http://www.firstdatacorp.co.kr/";
	
	public static final String VAN_JTNET_NAME = "JTNET";
	/** 라이브 JTNET 서버 IP. */
	public static final String VAN_JTNET_IP = "211.48.96.28";
	/** 라이브 JTNET 서버 Port. */
	public static final int VAN_JTNET_PORT = 11047;
	
	/** 테스트 JTNET 서버 IP. */
	public static final String VAN_JTNET_TEST_IP = "211.48.96.28";
	/** 테스트 JTNET 서버 Port. */
	public static final int VAN_JTNET_TEST_PORT = 11057;
	
	// 테스트 키
	/** JTNET 테스트용 사업자 번호. */
	public static final String VAN_JTNET_TEST_BIZNO = "1078155843";
	/** JTNET 테스트용 단말기 번호. */
	public static final String VAN_JTNET_TEST_TMNO = "1214126308";
	
	public static final String VAN_KCP_NAME = "KCP";
	
	public static final String VAN_KCP_FT_VER = "PSKS";
	
	public static final String VAN_KCP_IP_WIFI = "203.238.36.152";
	public static final int VAN_KCP_PORT_WIFI = 9976;
	
	/** 라이브 KCP 3G 서버 IP. */
	public static final String VAN_KCP_IP_3G = "168.200.223.152";
	/** 라이브 KCP 3G 서버 Port. */
	public static final int VAN_KCP_PORT_3G = 9976;
	
	/** 테스트 KCP WIFI 서버 IP. */
	public static final String VAN_KCP_TEST_WIFI_IP = "203.238.36.151";
	/** 테스트 KCP WIFI 서버 Port. */
	public static final int VAN_KCP_TEST_WIFI_PORT = 19976;
	
	/** 테스트 KCP 3G 서버 IP. */
	public static final String VAN_KCP_TEST_IP = "168.200.223.152";
	/** 테스트 KCP 3G 서버 Port. */
	public static final int VAN_KCP_TEST_PORT = 19976;
	
	// 테스트 키
	/** KCP 테스트용 사업자 번호. */
	public static final String VAN_KCP_TEST_BIZNO = "3148143886";
	/** KCP 테스트용 단말기 번호. */
	public static final String VAN_KCP_TEST_TMNO = "2000010166";
	
	/** KCP 컨택 담당 이름. */
	public static final String VAN_KCP_CONTACT_NAME = "한국사이버결제";
	/** KCP 컨택 담당 전화번호. */
	public static final String VAN_KCP_CONTACT_TEL = "02-2108-1000";
	/** KCP 컨택 담당 홈페이지. */
	public static final String VAN_KCP_CONTACT_HOME = "http://www.kcp.co.kr/";
	
	public static final String VAN_KICC_NAME = "KICC";
	
	/** KICC 라이브 key. */
	public static final String VAN_KICC_TMKEY = "2701";  
	
	/** 라이브 KICC 서버 IP. */
	public static final String VAN_KICC_IP = "203.233.72.21";
	/** 라이브 KICC 서버 Port. */
	public static final int VAN_KICC_PORT = 15700; 
	
	/** 테스트 서버 IP. */
	public static final String VAN_KICC_TEST_IP = "203.233.72.55"; 
	/** 테스트 서버 PORT. */
	public static final int VAN_KICC_TEST_PORT = 15200;
	
	//테스트 키
	public static final String VAN_KICC_TEST_TMNO = "0700081";
	public static final String VAN_KICC_TEST_BIZNO = "1168119948";
	public static final String VAN_KICC_TEST_TMKEY = "1000";
	
	/** KICC 컨택 담당 이름. */
	public static final String VAN_KICC_CONTACT_NAME = "한국정보통신";
	/** KICC 컨택 담당 전화번호. */
	public static final String VAN_KICC_CONTACT_TEL = "1600-1234";
	/** KICC 컨택 담당 홈페이지. */
	public static final String VAN_KICC_CONTACT_HOME = "http://www.zendero.co.kr/";
	
	public static final String VAN_KICC_AUTH_IP = "203.233.72.21";
	public static final int VAN_KICC_AUTH_PORT = 4110;
	
	/** 테스트 KICC 인증 서버 IP. */
	public static final String VAN_KICC_AUTH_TEST_IP = "203.233.72.21";
	public static final int VAN_KICC_AUTH_TEST_PORT = 4110;
	
	public static final String VAN_KIS_NAME = "KIS";
	
	/** KIS 라이브 key*/
	public static final String VAN_KIS_TMKEY = "5064";
	/** 라이브 KIS 서버 IP. */
	public static final String VAN_KIS_IP = "210.112.100.63"; 
	/** 라이브 KIS 서버 PORT. */
	public static final int VAN_KIS_PORT = 9001; 
	
	/** 테스트 KIS 서버 IP. */
	public static final String VAN_KIS_TEST_IP = "210.112.100.97";
	/** 테스트 KIS 서버 PORT. */
	public static final int VAN_KIS_TEST_PORT = 9002;
	
	/** 테스트 KIS key*/
	public static final String VAN_KIS_TEST_TMKEY = "5064";
	
	//테스트 용 값
	public static final String VAN_KIS_TEST_TMNO = "90071085";
	public static final String VAN_KIS_TEST_BIZNO = "1168143939";

	/** KIS 컨택 담당 이름. */
	public static final String VAN_KIS_CONTACT_NAME = "KIS정보통신";
	/** KIS 컨택 담당 전화번호. */
	public static final String VAN_KIS_CONTACT_TEL = "1599-3700";
	/** KIS 컨택 담당 홈페이지. */
	public static final String VAN_KIS_CONTACT_HOME = "http://www.welbenia.co.kr/";

	public static final String VAN_BRAVETO_NAME = "BRAVETO";
	/** 테스트 key*/
	public static final String VAN_BRAVETO_TEST_TMKEY = "1000000007";
	
	/** 테스트 BRAVETO 및 실 서버 IP. */
	public static final String VAN_BRAVETO_IP = "211.192.167.38";
	public static final String VAN_BRAVETO_TEST_IP = "211.192.167.87";
	
	/** 테스트 BRAVETO 및 실 서버 Port. */
	public static final int VAN_BRAVETO_PORT = 10201;
	public static final int VAN_BRAVETO_TEST_PORT = 10201;
	
	//테스트 키
	public static final String VAN_BRAVETO_TEST_BIZNO = "2148631917";
	public static final String VAN_BRAVETO_TEST_TMNO = "0710000001";

	/** BRAVETO 컨택 담당 이름. */
	public static final String VAN_BRAVETO_CONTACT_NAME = "BRAVETO"; //이름만 있음
	/** BRAVETO 컨택 담당 전화번호. */
	public static final String VAN_BRAVETO_CONTACT_TEL = "1577-0016";
	/** BRAVETO 컨택 담당 홈페이지. */
	public static final String VAN_BRAVETO_CONTACT_HOME = "http://www.braveto.com/";
	
	public static final String VAN_KOVAN_NAME = "KOVAN";
	
	/** 라이브 KOVAN 서버 IP.(대표IP)  */
	public static final String VAN_KOVAN_IP = "203.231.12.152";
	/** 라이브 KOVAN 서버 PORT.(대표포트)  */
	public static final int VAN_KOVAN_PORT = 13201;
	
	/** 테스트 KOVAN 서버 IP.  */
	public static final String VAN_KOVAN_TEST_IP = "203.231.12.77";
	/** 테스트 KOVAN 서버 Port.(대표포트)  */
	public static final int VAN_KOVAN_TEST_PORT = 13201;
	
	/** KOVAN  Live 인증 코드 */
	public static final String VAN_KOVAN_AUTH_CODE = "SK1";
	
	/** KOVAN  Test 인증 코드 */
	public static final String VAN_KOVAN_TEST_AUTH_CODE = "SK1";
	
	// 테스트 키
	/** KOVAN 테스트용 사업자 번호. */
	public static final String VAN_KOVAN_TEST_BIZNO = "2148189243";
	/** KOVAN 테스트용 단말기 번호. */
	public static final String VAN_KOVAN_TEST_TMNO = "2003029752";
	
	/** KOVAN 컨택 담당 이름. */
	public static final String VAN_KOVAN_CONTACT_NAME = "KOVAN";
	/** KOVAN 컨택 담당 전화번호. */
	public static final String VAN_KOVAN_CONTACT_TEL = "1661-6400";
	/** KOVAN 컨택 담당 홈페이지. */
	public static final String VAN_KOVAN_CONTACT_HOME = "http://www.kovan.co.kr/";
	
	/** 다운로드 사업코드  */
	public static final String VAN_KOVAN_DOWN_AUTH_CODE = "SK01";
	
	/** 다운로드 사업코드 test  */
	public static final String VAN_KOVAN_TEST_DOWN_AUTH_CODE = "SK01";
	
	/** 라이브 KOVAN 서버(다운로드 용) IP.  */
	public static final String VAN_KOVAN_DOWN_IP = "203.231.12.5";
	
	/** 테스트 KOVAN 서버(다운로드 용) IP.  */
	public static final String VAN_KOVAN_TEST_DOWN_IP = "203.231.12.5";
	
	/** 테스트 KOVAN 서버(다운로드 용) Port.(대표포트)  */
	public static final int VAN_KOVAN_TEST_DOWN_PORT = 2995;
	
	/** 라이브 KOVAN 서버(다운로드 용) PORT.(대표포트)  */
	public static final int VAN_KOVAN_DOWN_PORT= 2995;
	
	public static final String VAN_KSNET_NAME = "KSNET";
	
	/** 라이브 KSNET 서버 IP. */
	public static final String VAN_KSNET_IP = "210.181.28.137";
	/** 라이브 KSNET 서버 Port. */
	public static final int VAN_KSNET_PORT = 9562;

	/** 라이브 KSNET 인증 서버 IP. */
	public static final String VAN_KSNET_AUTH_IP = "210.181.28.137";
	/** 라이브 KSNET 인증 서버 Port. */
	public static final int VAN_KSNET_AUTH_PORT = 9531;
	
	/** 테스트 KSNET 서버 IP. */
	public static final String VAN_KSNET_TEST_IP = "210.181.28.116";
	/** 테스트 KSNET 서버 Port. */
	public static final int VAN_KSNET_TEST_PORT = 9562;
	
	/** 테스트 KSNET 인증 서버 IP. */
	public static final String VAN_KSNET_TEST_AUTH_IP = "210.181.28.116";
	/** 테스트 KSNET 인증 서버 Port. */
	public static final int VAN_KSNET_TEST_AUTH_PORT = 9531;

	// 테스트 KEY
	/** KSNET 테스트용 사업자 번호. */
	public static final String VAN_KSNET_TEST_BIZNO = "1208197322";
	/** KSNET 테스트용 단말기 번호. */
	public static final String VAN_KSNET_TEST_TMNO = "DPT0TEST05";
	
	/** KSNET 테스트용 인증 단말기 번호. */
	public static final String VAN_KSNET_TEST_AUTH_TMNO = "DPT0009405";
	
	/** KSNET 컨택 담당 이름. */
	public static final String VAN_KSNET_CONTACT_NAME = "KSNET";
	/** KSNET 컨택 담당 전화번호. */
	public static final String VAN_KSNET_CONTACT_TEL = "1544-4700";
	/** KSNET 컨택 담당 홈페이지. */
	public static final String VAN_KSNET_CONTACT_HOME = "http://www.ksnet.co.kr/";
	
	
	public static final String VAN_NICE_NAME = "NICE";
	
	/** 라이브 NICE 서버 IP. */
	public static final String VAN_NICE_IP = "211.33.136.1";
	/** 라이브 NICE 서버 Port. */
	public static final int VAN_NICE_PORT = 9700;
	
	/** 테스트 NICE 서버 IP. */
	public static final String VAN_NICE_TEST_IP = "210.112.100.75";
	/** 테스트 NICE 서버 Port. */
	public static final int VAN_NICE_TEST_PORT = 9796;
	
	/** 테스트 key*/
	public static final String VAN_NICE_TEST_TMKEY = "2000";
	
	// 테스트 키
	/** NICE 테스트용 사업자 번호. */
	public static final String VAN_NICE_TEST_BIZNO = "1048137225";
	/** NICE 테스트용 단말기 번호. */
	public static final String VAN_NICE_TEST_TMNO = "6722210001";
	
	/** NICE 컨택 담당 이름. */
	public static final String VAN_NICE_CONTACT_NAME = "나이스정보통신";
	/** NICE 컨택 담당 전화번호. */
	public static final String VAN_NICE_CONTACT_TEL = "02-2187-2700";
	/** NICE 컨택 담당 홈페이지. */
	public static final String VAN_NICE_CONTACT_HOME = "http://www.nicevan.co.kr/";
	
	/** DRANODEX 라이브 단말기 번호. */
	public static final String VAN_DRANODEX_TMNO = "1114913085";
	
	public static final String VAN_DRANODEX_NAME = "DRANODEX";
	
	// 테스트 키
	/** DRANODEX 테스트용 사업자 번호. */
	public static final String VAN_DRANODEX_TEST_BIZNO = "2178114493";
	/** DRANODEX 테스트용 단말기 번호. */
	public static final String VAN_DRANODEX_TEST_TMNO = "1114913064";
	
	/** DRANODEX 사업자 번호. */
	public static final String VAN_DRANODEX_BIZNO = "2178114493";
	
	/** DRANODEX 컨택 담당 이름. */
	public static final String VAN_DRANODEX_CONTACT_NAME = "스마트로";
	/** DRANODEX 컨택 담당 전화번호. */
	public static final String VAN_DRANODEX_CONTACT_TEL = "02-2109-9109";
	/** DRANODEX 컨택 담당 홈페이지. */
	public static final String VAN_DRANODEX_CONTACT_HOME = "http://www.dranodex.co.kr/";
	
	public static final String VAN_SPC_NAME = "SPC";
	
	/** 라이브 SPC 서버 IP. */
	public static final String VAN_SPC_IP = "61.111.56.201"; 
	/** 라이브 SPC 서버 Port. */
	public static final int VAN_SPC_PORT = 19001; 
	
	/** 테스트 SPC 서버 IP. */
	public static final String VAN_SPC_TEST_IP = "61.111.56.235";
	/** 테스트 SPC 서버 Port. */
	public static final int VAN_SPC_TEST_PORT = 19001;
	
	/** 테스트 SPC 단말기번호*/
	public static final String VAN_SPC_TEST_TMNO = "PS00000001";
	
	/** 테스트 SPC 사업자번호*/
	public static final String VAN_SPC_TEST_BIZNO = "1260343729";

	public static final String VAN_CALVILIX_NAME = "CALVILIX";
	
	//라이브
	/** 라이브 CALVILIX 서버 IP. */
	public static final String VAN_CALVILIX_IP = ""; 
	/** 라이브 CALVILIX 서버 PORT. */
	public static final int VAN_CALVILIX_PORT = 0; 
	
	/** 테스트 CALVILIX 서버 IP. */
	public static final String VAN_CALVILIX_TEST_IP = "";
	/** 테스트 서버 PORT. */
	public static final int VAN_CALVILIX_TEST_PORT = 0;
	
	//테스트 용 값
	public static final String VAN_CALVILIX_TEST_TMNO = "99999990";
	public static final String VAN_CALVILIX_TEST_BIZNO = "1242137263";
	
	/** CALVILIX 컨택 담당 이름. */
	public static final String VAN_CALVILIX_CONTACT_NAME = "스타밴코리아";
	/** CALVILIX 컨택 담당 전화번호. */
	public static final String VAN_CALVILIX_CONTACT_TEL = "1688-9386";
	/** CALVILIX 컨택 담당 홈페이지. */
	public static final String VAN_CALVILIX_CONTACT_HOME = "http://www.starvankorea.com";

	
	/**
	 * False until buildVanInfos has finished adding every entry. It is never reset.
	 */
	private static boolean configLoaded = false;	// 밴사 목록 생성여부 확인용
	/**
	 * Keyed by auth code, and emptied on every initVanConfig call.
	 */
	public static HashMap<String, Boolean> vanEnable = new HashMap<String, Boolean>();
	private static ArrayList<VanInfo> vanInfos = new ArrayList<VanInfo>();
	
	/**
	 * Values here are only ever true, since setVanEnable(VanInitVO, boolean) ignores false. Keys
	 * depend on VanInitVO equality.
	 */
	public static Hashtable<VanInitVO, Boolean> vanAuthInfoList = new Hashtable<VanInitVO, Boolean> ();
	
	
	HostInfo hostInfo = new HostInfo();
	
	// 밴사 목록(ArrayList)을 채운다. ArrayList 에서 name 에 따른 IP, Port 를 추출한다.
	private static void buildVanInfos() {
		VanInfo info = null;
		
		// FDK
		info = new VanInfo();
		info.name = VAN_FDK_NAME;
		info.authCode = VAN_FDK_AUTH;
		info.liveHost.ip = VAN_FDK_IP;
		info.liveHost.port = VAN_FDK_PORT;
		info.testHost.ip = VAN_FDK_TEST_IP;
		info.testHost.port = VAN_FDK_TEST_PORT;
		vanInfos.add(info);
		
		// JTNET
		info = new VanInfo();
		info.name = VAN_JTNET_NAME;
		info.liveHost.ip = VAN_JTNET_IP;
		info.liveHost.port = VAN_JTNET_PORT;
		info.testHost.ip = VAN_JTNET_TEST_IP;
		info.testHost.port = VAN_JTNET_TEST_PORT;
		vanInfos.add(info);
		
		// KCP
		info = new VanInfo();
		info.name = VAN_KCP_NAME;
		info.authCode = VAN_KCP_FT_VER;
		// The KCP entry uses the 3G address and port. The WIFI pair and the WIFI test pair are
		// never put in the list, so getVanIp and getVanPort cannot return them.
		info.liveHost.ip = VAN_KCP_IP_3G;
		info.liveHost.port = VAN_KCP_PORT_3G;
		info.testHost.ip = VAN_KCP_TEST_IP;
		info.testHost.port = VAN_KCP_TEST_PORT;
		vanInfos.add(info);
		
		// KIS
		info = new VanInfo();
		info.name = VAN_KIS_NAME;
		info.authCode = VAN_KIS_TMKEY;
		info.liveHost.ip = VAN_KIS_IP;
		info.liveHost.port = VAN_KIS_PORT;
		info.testHost.ip = VAN_KIS_TEST_IP;
		info.testHost.port = VAN_KIS_TEST_PORT;
		vanInfos.add(info);
		
		// BRAVETO
		info = new VanInfo();
		info.name = VAN_BRAVETO_NAME;
		info.liveHost.ip = VAN_BRAVETO_IP;
		info.liveHost.port = VAN_BRAVETO_PORT;
		info.testHost.ip = VAN_BRAVETO_TEST_IP;
		info.testHost.port = VAN_BRAVETO_TEST_PORT;
		vanInfos.add(info);
		
		// KOVAN
		info = new VanInfo();
		info.name = VAN_KOVAN_NAME;
		info.liveHost.ip = VAN_KOVAN_IP;
		info.liveHost.port = VAN_KOVAN_PORT;
		info.testHost.ip = VAN_KOVAN_TEST_IP;
		info.testHost.port = VAN_KOVAN_TEST_PORT;
		vanInfos.add(info);
		
		// NICE
		info = new VanInfo();
		info.name = VAN_NICE_NAME;		
		info.liveHost.ip = VAN_NICE_IP;
		info.liveHost.port = VAN_NICE_PORT;
		info.testHost.ip = VAN_NICE_TEST_IP;
		info.testHost.port = VAN_NICE_TEST_PORT;
		vanInfos.add(info);
		
		// DRANODEX
		info = new VanInfo();
		info.name = VAN_DRANODEX_NAME;
		// No host is set for this entry, so getVanIp returns null and getVanPort returns 0, the
		// same as for an unknown name.
		vanInfos.add(info);
		
		// KSNET
		info = new VanInfo();
		info.name = VAN_KSNET_NAME;		
		info.liveHost.ip = VAN_KSNET_IP;
		info.liveHost.port = VAN_KSNET_PORT;
		info.testHost.ip = VAN_KSNET_TEST_IP;
		info.testHost.port = VAN_KSNET_TEST_PORT;
		vanInfos.add(info);
		
		// KICC
		info = new VanInfo();
		info.name = VAN_KICC_NAME;		
		info.liveHost.ip = VAN_KICC_IP;
		info.liveHost.port = VAN_KICC_PORT;
		info.testHost.ip = VAN_KICC_TEST_IP;
		info.testHost.port = VAN_KICC_TEST_PORT;
		vanInfos.add(info);
		
		// SPC
		info = new VanInfo();
		info.name = VAN_SPC_NAME;		
		info.liveHost.ip = VAN_SPC_IP;
		info.liveHost.port = VAN_SPC_PORT;
		info.testHost.ip = VAN_SPC_TEST_IP;
		info.testHost.port = VAN_SPC_TEST_PORT;
		vanInfos.add(info);
		
		// CALVILIX
		info = new VanInfo();
		info.name = VAN_CALVILIX_NAME;
		// The CALVILIX constants hold an empty IP and port 0 for both live and test, and this entry
		// carries them unchanged.
		info.liveHost.ip = VAN_CALVILIX_IP;
		info.liveHost.port = VAN_CALVILIX_PORT;
		info.testHost.ip = VAN_CALVILIX_TEST_IP;
		info.testHost.port = VAN_CALVILIX_TEST_PORT;
		vanInfos.add(info);
		
		// This flag must be set only after every entry is added. initVanConfig calls getVanInfos
		// straight after this method, and getVanInfos calls initVanConfig again while the flag is
		// false, so moving or removing this line recurses without end.
		configLoaded = true;
	}
	
	private static ArrayList<VanInfo> getVanInfos() {
		if (!configLoaded) {
			initVanConfig();
		}
		return vanInfos;
	}
	
	/**
	 * 밴사명을 이용해 밴사의 IP 를 찾음 
	 * 
	 * @param vanName
	 * @param isLive
	 */
	public static String getVanIp(String vanName, boolean isLive) {
		// The list is built lazily on the first lookup, so getVanIp and getVanPort work without an
		// explicit initVanConfig call.
		if (!configLoaded) {
			initVanConfig();
		}
		for (VanInfo info : vanInfos) {
			System.out.println(info.name);
			// Names match exactly and case-sensitively against the VAN_*_NAME constants. Every
			// entry sets a name, so info.name is never null here, and a null vanName simply finds
			// no match.
			if (info.name.equals(vanName)) {
				String ip = isLive ? info.liveHost.ip : info.testHost.ip;
				return getVanHostIp(ip);
			}
		}
		// An unknown name gives null. The DRANODEX entry also gives null, because it never sets an
		// IP.
		return null;
	}
	
	/**
	 * 밴사명을 이용해 밴사의 PORT 를 찾음 
	 * 
	 * @param vanName
	 * @param isLive
	 */
	public static int getVanPort(String vanName, boolean isLive) {
		if (!configLoaded) {
			initVanConfig();
		}
		for (VanInfo info : vanInfos) {
			if (info.name.equals(vanName)) {
				int port = isLive ? info.liveHost.port : info.testHost.port;
				return getVanHostPort(port);
			}
		}
		// An unknown name gives 0. DRANODEX and CALVILIX entries also give 0, so a 0 result cannot
		// tell a missing van from one without a port.
		return 0;
	}
		
	/**
	 * The host of the system property myshop.van ("host:port") when it is set, else ip.
	 */
	public static String getVanHostIp(String ip) {
		String van = System.getProperty("myshop.van");
		return van == null || van.indexOf(':') < 0 ? ip : van.substring(0, van.lastIndexOf(':')).trim();
	}

	/**
	 * The port of the system property myshop.van ("host:port") when it is set, else port.
	 */
	public static int getVanHostPort(int port) {
		String van = System.getProperty("myshop.van");
		return van == null || van.indexOf(':') < 0 ? port : Integer.parseInt(van.substring(van.lastIndexOf(':') + 1).trim());
	}

	/**
	 * Every call appends a full second set of entries, because buildVanInfos never empties
	 * vanInfos. Lookups stop at the first name match, so the entries added first keep deciding the
	 * results.
	 */
	public static void initVanConfig() {
		buildVanInfos();
		// The loop body ignores the entry and just empties vanEnable. Any auth code registered
		// through setVanEnable(String, boolean) before this call is lost, so register codes only
		// after initialisation.
		for (VanInfo info : getVanInfos()) {
			vanEnable.clear();
		}
	}
	
	public static boolean isVanEnable(VanInitVO vanInfoKey) {
		// Hashtable rejects a null key, so vanInfoKey must not be null. Matching goes by
		// VanInitVO's equals and hashCode, and a key never registered reads as false.
		if (vanAuthInfoList == null || vanAuthInfoList.get(vanInfoKey) == null) return false;
		return vanAuthInfoList.get(vanInfoKey);
	}

	public static boolean isVanEnable(String authCode) {
		// A code that was never registered, or was cleared by initVanConfig, reads as false.
		if (vanEnable == null || vanEnable.get(authCode) == null) return false;
		return vanEnable.get(authCode);
	}
	
	/**
	 * Passing false stores nothing, so this method only ever records true and can never switch a
	 * key back off. A key that is already present keeps its value.
	 */
	public static void setVanEnable(VanInitVO vanInitVO, boolean enable) {
		if (!enable) {
			return;
		}
		if (vanAuthInfoList.containsKey(vanInitVO)) {
			vanAuthInfoList.get(vanInitVO);
		} else {
			vanAuthInfoList.put(vanInitVO, enable);
		}
	}

	public static void setVanEnable(String authCode, boolean enable) {
		// False and codes that StringUtil.isNull rejects are ignored, so every value in vanEnable
		// is true. Only initVanConfig removes codes.
		if (!enable || StringUtil.isNull(authCode)) {
			return;
		}
		vanEnable.put(authCode, enable);
	}
}
