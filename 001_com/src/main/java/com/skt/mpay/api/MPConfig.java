package com.skt.mpay.api;

import com.skt.mpay.state.MPayType;

/**
 * 결제 라이브러리 설정값(테스트 모드, POS/VAN 정보 등)을 모아놓은 클래스
 * <p>
 * System property {@code myshop.server} = "host:port": when set, the point, gift code and OCB
 * services (MPayPointShop, MPayCodeMTIC, MPayPointOCB, OCBConfig) are called at that host (the
 * shop backend stand-in) through getServerUrl, with the same scheme and path. When unset, their
 * own URLs are used.
 */
public class MPConfig {
	/**
	 * These are static final constants, so classes that read them directly must be rebuilt after a
	 * change. As set here, every is...TestMode method returns false.
	 */
	public static final boolean MP_DEBUG = false;
	public static final boolean MP_TEST_MODE = false;
	public static final boolean MP_SELF_AUTH_MODE = true;
	public static final boolean MP_OCB_TEST_MODE = false;
	public static final boolean MP_VAN_TEST_MODE = false;
	public static final boolean MP_VAN_ROLLBACK_TEST_MODE = false;
	public static final String MP_QA_INITIAL_DATE = "19000101";
	public static final String MP_QA_EXPIRED_DATE = "20150211";
	public static final String SIGN_DIR = "/SIGN";

	public static boolean isTestMode() {
		return MPConfig.MP_TEST_MODE;
	}

	public static boolean isVanTestMode() {
		return MPConfig.MP_VAN_TEST_MODE;
	}

	// MTIC서버
	public static final boolean MP_MTIC_TEST_MODE = false;

	// OCB 서버
	public static boolean isOCBTestMode() {
		return MPConfig.MP_OCB_TEST_MODE;
	}

	/**
	 * url with its host replaced by the system property myshop.server ("host:port") when it is
	 * set, else url unchanged.
	 */
	public static String getServerUrl(String url) {
		String server = System.getProperty("myshop.server");
		if (server == null || server.trim().length() == 0) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		int pathStart = url.indexOf('/', hostStart);
		return url.substring(0, hostStart) + server.trim() + (pathStart < 0 ? "" : url.substring(pathStart));
	}

	public static void mpayInit() {
		VanConfig.initVanConfig();
	}

	// Pay Config Start
	private static String posStBizNo = "";
	/**
	 * The POS settings are process-wide statics that start as empty strings and keep whatever the
	 * setters were last given.
	 */
	private static String posTmNo = "";
	private static String posTmKey = "";
	private static String posNo = "";
	private static String posStAddr = "";
	private static String posStName = "";
	private static String posStNo = "";
	private static String posAgTel = "";
	private static String posVanName = "";
	private static String posUniqueId = "";

	public static String getPosAgTel() {
		return posAgTel;
	}

	public static String getPosNo() {
		return posNo;
	}

	public static String getPosStAddr() {
		return posStAddr;
	}

	public static String getPosStBizNo() {
		return posStBizNo;
	}

	public static String getPosStName() {
		return posStName;
	}

	public static String getPosStNo() {
		return posStNo;
	}

	public static String getPosTmKey() {
		return posTmKey;
	}

	public static String getPosTmNo() {
		return posTmNo;
	}

	public static String getPosUniqueId() {
		return posUniqueId;
	}

	public static String getPosVanName() {
		return posVanName;
	}

	public static void setPosAgTel(String aPosAgTel) {
		posAgTel = aPosAgTel;
	}

	/**
	 * The value passed as coopID is stored as the POS number.
	 */
	public static void setPosNo(String coopID) {
		posNo = coopID;
	}

	public static void setPosStAddr(String posStAddr) {
		MPConfig.posStAddr = posStAddr;
	}

	/**
	 * 사업자번호ex)1234567890
	 * 
	 * @param posStBizNo
	 */
	public static void setPosStBizNo(String posStBizNo) {
		MPConfig.posStBizNo = posStBizNo;
	}

	public static void setPosStName(String posStName) {
		MPConfig.posStName = posStName;
	}

	public static void setPosStNo(String posStNo) {
		MPConfig.posStNo = posStNo;
	}

	public static void setPosTmKey(String posTmKey) {
		MPConfig.posTmKey = posTmKey;
	}

	public static void setPosTmNo(String posTmNo) {
		MPConfig.posTmNo = posTmNo;
	}

	public static void setPosUniqueId(String uniqueId) {
		MPConfig.posUniqueId = uniqueId;
	}

	/**
	 * SET PosVanName
	 */
	public static void getPosVanName(String vanName) {
		// Despite the get prefix, this overload sets the VAN name. The no-argument overload reads
		// it.
		MPConfig.posVanName = vanName;
	}

	public static String getVersion() {
		return "3.0.4";
	}

	/**
	 * Each listed type returns true and any other constant returns false. A null argument throws
	 * NullPointerException from the enum switch.
	 */
	public static boolean isMPayUsable(MPayType paramMethod) {
		boolean enabled = true;
		switch (paramMethod) {
		case MP_CARD:
		case MP_CARD_VAN:
		case MP_CARD_COMMON:
		case MP_CASH:
		case MP_CASH_VAN:
		case MP_CASH_COMMON:
		case MP_CODE:
		case MP_CODE_MTIC:
		case MP_CODE_GIFTiCON:
		case MP_CODE_COMMON:
		case MP_POINT:
		case MP_POINT_MYSHOP:
		case MP_POINT_OCB:
		case MP_POINT_COMMON:
		case MP_CHECK:
		case MP_CHECK_VAN:
			enabled = true;
			break;
		default:
			enabled = false;
			break;
		}
		return enabled;
	}

	/**
	 * Matching is exact and case-sensitive; null returns false.
	 */
	public static boolean isSupportVan(String aVanName) {
		if ("FDK".equals(aVanName) || "JTNET".equals(aVanName)
				|| "KICC".equals(aVanName)
				|| "KIS".equals(aVanName)
				|| "KOVAN".equals(aVanName)
				|| "BRAVETO".equals(aVanName)
				|| "KSNET".equals(aVanName)
				|| "NICE".equals(aVanName)
				|| "DRANODEX".equals(aVanName)
				|| "KCP".equals(aVanName)
				|| "SPC".equals(aVanName)
				|| "CALVILIX".equals(aVanName)) {
			return true;
		}
		return false;
	}

	/**
	 * This list is a subset of isSupportVan. FDK, JTNET, BRAVETO and SPC are supported but return
	 * false here.
	 */
	public static boolean isSupportVanRollback(String aVanName) {
		if ("KICC".equals(aVanName) || "KIS".equals(aVanName)
				|| "KOVAN".equals(aVanName)
				|| "KSNET".equals(aVanName)
				|| "NICE".equals(aVanName)
				|| "DRANODEX".equals(aVanName)
				|| "KCP".equals(aVanName)
                || "CALVILIX".equals(aVanName)) {
			return true;
		}
		return false;
	}

	// 네트워크 타입
	public static int NET_TYPE_NONE = 0;
	public static int NET_TYPE_WIFI = 1;
	public static int NET_TYPE_ETHERNET = 2;
	public static int NET_TYPE_MOBILE = 3;
	public static int NET_TYPE_COMMON = 10;
}
