/*
 * Gathers device-level helpers: checking, versioning and launching installed packages, converting
 * pixel values by screen density, and producing a device identifier. getUniqDeviceID first reads
 * an encrypted identifier saved under the MAC_ADDRESS key. It then falls back to the telephony
 * device ID, then to a Wi-Fi or eth0 hardware address. Each fallback that succeeds encrypts its
 * value and saves it under that same key, so later calls stop at the first step. The MAC helpers
 * share a 17-character length check, and getMacAddress(Context) strips the colons before saving.
 */
package com.skt.myshop.commonsys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonsys.util.StringEncoder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class SysUtility {
	private static final String INTERFACE_NAME_ETHERNET = "eth0";
	/**
	 * Length of a colon-separated six-byte address such as "AA:BB:CC:DD:EE:FF"; a value of any
	 * other length is treated as unusable.
	 */
	private static final int MAC_ADDRESS_LENGTH = 17;
	/**
	 * Total wait for a Wi-Fi address, polled in 100 ms steps, which gives 50 attempts.
	 */
	private static final int MAC_ADDRESS_TIMEOUT = 5000;

	/**
	 * 명시된 PackageName의 Application이 설치되어 있는지 확인한다.
	 *
	 * @param context
	 *            Context
	 * @param strPackageName
	 *            확인하고자 하는 Package 명
	 * @return boolean, 설치된 App이면 true, 그렇지 않으면 false를 반환한다.
	 */
	public static boolean isInstallApp(Context context, String strPackageName) {
		Trace.Debug("++ SysUtility.isInstallApp()");

		Trace.Debug(">> strPackageName " + strPackageName);

		// Stays true; a failed lookup returns false from the catch instead.
		boolean bResult = true;
		// MyShopLite, MyShop CRM인경우에는 myshop 패키지를 확인함
		if ("com.skt.myshoplite".equals(strPackageName)) {
			strPackageName = "com.skt.myshop";
		} else if ("com.skt.myshop.crm".equals(strPackageName)) {
			strPackageName = "com.skt.myshop";
		}

		// Any exception from the lookup, not only a missing package, is reported as not installed.
		try {
			context.getPackageManager().getPackageInfo(strPackageName, 0);
		} catch (Exception oEx) {
			Trace.Debug("-- SysUtility.isInstallApp(false)");
			return false;
		}
		Trace.Debug("-- SysUtility.isInstallApp(true)");
		return bResult;
	}

	@SuppressWarnings("deprecation")
	public static int pixelToDensityPixel(int nValue) {
		Trace.Debug("++ SysUtility.pixelToDensityPixel( nValue " + nValue + ")");

		// Divides by 1.5 before scaling by the system density, so 150 at density 3.0 becomes 100
		// and then 300; the int cast drops any fraction.
		float fConvertValue = (nValue / 1.5f);

		Resources resResource = Resources.getSystem();
		int nRetVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fConvertValue,
				resResource.getDisplayMetrics());

		Trace.Debug("-- fConvertValue = " + fConvertValue);
		Trace.Debug("-- SysUtility.pixelToDensityPixel(" + nRetVal + ")");
		return nRetVal;
	}

	/**
	 * 해당패키지의 버전코드를 리턴한다.
	 *
	 * @param oContext
	 *            Context
	 * @param strPkgName
	 *            패키지명
	 * @return int, 버전코드 (설치되어 있지 않으면 0)
	 */
	public static int getVersionCode(Context oContext, String strPkgName) {
		// Stays 0 when the package is not found, so 0 doubles as "not installed".
		int nVersionCode = 0;

		// MyShopLite, MyShop CRM인경우에는 myshop 패키지를 확인함
		if ("com.skt.myshoplite".equals(strPkgName)) {
			// Two listed package names are redirected to one base package, so the version reported
			// is that package's.
			strPkgName = "com.skt.myshop";
		} else if ("com.skt.myshop.crm".equals(strPkgName)) {
			strPkgName = "com.skt.myshop";
		}

		try {
			PackageInfo oPackageInfo = oContext.getPackageManager().getPackageInfo(strPkgName, 0);
			nVersionCode = oPackageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return nVersionCode;
	}

	/**
	 * 해당패키지의 Application을 실행한다.
	 *
	 * @param oContext
	 *            Context
	 * @param strPackageName
	 *            실행 대상 Application Package Name
	 * @return boolean, App 실행 완료 여부
	 */
	public static boolean executeApp(Context oContext, String strPackageName) {
		boolean bResult = true;

		// MyShopLite, MyShop CRM인경우에는 myshop 을 실행
		if ("com.skt.myshoplite".equals(strPackageName)) {
			strPackageName = "com.skt.myshop";
		} else if ("com.skt.myshop.crm".equals(strPackageName)) {
			strPackageName = "com.skt.myshop";
		}

		try {
			// getLaunchIntentForPackage returns null when there is no launchable activity; the
			// resulting exception is caught below and turns into false.
			Intent intent = oContext.getPackageManager().getLaunchIntentForPackage(strPackageName);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK lets a non-Activity Context start the activity; setFlags replaces any flags
			// the launch intent already carried.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			oContext.startActivity(intent);
		} catch (Exception e) {
			Trace.Error("e = " + e);
			bResult = false;
		}
		return bResult;
	}

	/**
	 * 디바이스별로 고유한 ID 가져오는 함수
	 *
	 * @param context
	 *            Context
	 * @return String 디바이스 고유 ID
	 */
	public static String getUniqDeviceID(Context context) {
		Trace.Debug(">> Utility.getUniqDeviceID()");
		// The stored value was saved by getIMEI or getMacAddress on an earlier call, so a saved
		// MAC comes back without colons.
		String strDecodeDeviceID = StringEncoder.decrypt("" + CONFIG.APP_INFO.getString(context, "MAC_ADDRESS"));
		if (strDecodeDeviceID != null && strDecodeDeviceID.length() > 0) {
			Trace.Debug(">> CONFIG.AppInfo.getString()");
			Trace.Debug("-- Utility.getUniqDeviceID(" + strDecodeDeviceID + ")");
			return strDecodeDeviceID;
		} else {
			strDecodeDeviceID = getIMEI(context);
			if (strDecodeDeviceID != null && strDecodeDeviceID.length() > 0) {
				Trace.Debug(">> getIMEI()");
				Trace.Debug("-- Utility.getUniqDeviceID(" + strDecodeDeviceID + ")");
				return strDecodeDeviceID;
			} else {
				strDecodeDeviceID = getMacAddress(context);
				if (strDecodeDeviceID != null && strDecodeDeviceID.length() > 0) {
					Trace.Debug(">> getMacAddress()");
					Trace.Debug("-- Utility.getUniqDeviceID(" + strDecodeDeviceID + ")");
					return strDecodeDeviceID;
				} else {
					Trace.Debug("-- return( null )");
					// All three sources failed; the empty string, not null, is returned and
					// nothing is saved.
					strDecodeDeviceID = "";

				}
			}
		}
		return strDecodeDeviceID;
	}

	/**
	 * 디바이스의 IMEI를 가져오는 함수
	 *
	 * @param context
	 *            Context
	 * @return String IMEI 실패할 경우 ""
	 */
	private static String getIMEI(Context context) {
		Trace.Debug(">> Utility.getIMEI()");
		if (context != null) {
			TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (systemService != null) {
				Trace.Debug(">> systemService != null");
				String strIMEI = systemService.getDeviceId();
				if (strIMEI != null && strIMEI.length() > 0) {
					String encodeStrIMEI = StringEncoder.encrypt(strIMEI);
					// A non-empty ID is saved encrypted under the shared key before the plain
					// value is returned.
					CONFIG.APP_INFO.setString(context, "MAC_ADDRESS", encodeStrIMEI);
					Trace.Debug("-- Utility.getIMEI(" + strIMEI + ")");
					return strIMEI;
				}
			}
		}
		Trace.Debug("-- return( null )");
		return "";
	}

	/**
	 * 디바이스의 MacAddress를 가져오는 함수
	 *
	 * @param context
	 *            Context
	 * @return String 구분자 없는 MacAddress 실패할 경우 ""
	 */
	private static String getMacAddress(Context context) {
		Trace.Debug("++ Utility.getMacAddress()");

		// wifi MacAddress
		String strMacAddress = getWifiMacAddress(context, MAC_ADDRESS_TIMEOUT);
		// A Wi-Fi address of the expected length is reduced to 12 uppercase hex digits, e.g.
		// "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". That colon-free form is what is encrypted,
		// saved and returned.
		if (strMacAddress != null && strMacAddress.length() == MAC_ADDRESS_LENGTH) {
			// unsecured format
			strMacAddress = toMacAddressByColon(strMacAddress);

			// encrypted format
			String encodeMacAddress = StringEncoder.encrypt(strMacAddress);

			CONFIG.APP_INFO.setString(context, "MAC_ADDRESS", encodeMacAddress);
			Trace.Debug("-- Utility.getMacAddress(" + strMacAddress + ")");
			return strMacAddress;
		}

		// ethernet MacAddress
		strMacAddress = getMacAddress(INTERFACE_NAME_ETHERNET);
		if (strMacAddress != null && strMacAddress.length() == MAC_ADDRESS_LENGTH) {

			// unsecured format
			strMacAddress = toMacAddressByColon(strMacAddress);

			// encrypted format
			String encodeMacAddress = StringEncoder.encrypt(strMacAddress);

			CONFIG.APP_INFO.setString(context, "MAC_ADDRESS", encodeMacAddress);
			Trace.Debug("-- Utility.getMacAddress(" + strMacAddress + ")");
			return strMacAddress;
		}
		Trace.Debug("-- Utility.getMacAddress( null )");
		return "";
	}

	/**
	 * 디바이스의 MacAddress를 가져오는 함수
	 *
	 * @param context
	 *            Context
	 * @return String MacAddress 실패할 경우 ""
	 */
	public static String getMacAddressEx(Context context) {
		// Unlike getMacAddress(Context), returns the colon-separated form and saves nothing.
		Trace.Debug("++ Utility.getMacAddresEx()");

		// wifi MacAddress
		String strMacAddress = getWifiMacAddress(context, MAC_ADDRESS_TIMEOUT);
		if (strMacAddress != null && strMacAddress.length() == MAC_ADDRESS_LENGTH) {
			return strMacAddress;

		} else {
			// ethernet MacAddress
			strMacAddress = getMacAddress(INTERFACE_NAME_ETHERNET);
			if (strMacAddress != null && strMacAddress.length() == MAC_ADDRESS_LENGTH) {
				return strMacAddress;
			} else {
				Trace.Debug("-- Utility.getMacAddressEx( null )");
				return "";
			}
		}
	}

	private static String getMacAddress(String strInterfaceName) {
		Trace.Debug("++ Utility.getMacAddress(" + strInterfaceName + ")");
		try {
			// With a name given, only a case-insensitive match is examined; with null, the first
			// interface in the list is used.
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (strInterfaceName != null) {
					if (!intf.getName().equalsIgnoreCase(strInterfaceName))
						continue;
				}

				byte[] mac = intf.getHardwareAddress();
				// The first matching interface decides the result: when it has no hardware
				// address, "" is returned without checking further interfaces.
				if (mac == null)
					return "";

				StringBuilder buf = new StringBuilder();
				// Each byte becomes two hex digits plus a colon, so six bytes give 18 characters,
				// and dropping the trailing colon leaves 17.
				for (int idx = 0; idx < mac.length; idx++)
					buf.append(String.format("%02X:", mac[idx]));

				if (buf.length() > 0)
					buf.deleteCharAt(buf.length() - 1);
				Trace.Debug("-- Utility.getMacAddress(" + buf.toString() + ")");
				return buf.toString();
			}
		} catch (Exception ex) {
			// Socket errors, and a null enumeration when no interfaces exist, end in the same ""
			// as no match.
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * 디바이스의 wifi를 ON하여 wifi의 MacAddress를 가져오는 함수
	 *
	 * @param context
	 *            Context
	 * @param nTimeoutMillisecond
	 *            wifi를 ON한 후 MacAddress를 기다리는 최대 시간
	 * @return String MacAddress, timeout내에 가져올 수 없을 경우 null 또는 형식이 맞지 않는 값
	 */
	private static String getWifiMacAddress(Context context, int nTimeoutMillisecond) {
		Trace.Debug("++ Utility.getWifiMacAddress()");
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Reads the address already reported; Wi-Fi is toggled only when that value is missing or
		// has the wrong length.
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		String strWifiMacAddress = wInfo.getMacAddress();
		if (strWifiMacAddress == null || strWifiMacAddress.length() != MAC_ADDRESS_LENGTH) {

			boolean bIsWifiEnable = wifiManager.isWifiEnabled();
			if (!bIsWifiEnable) {
				// The previous enabled state is remembered, so Wi-Fi is switched back off after
				// polling only if this method turned it on.
				wifiManager.setWifiEnabled(true);
			}

			int cnt = 0;
			// Polls every 100 ms for up to nTimeoutMillisecond / 100 rounds, 50 with the 5000 ms
			// default. On timeout the last value read, possibly null or malformed, is returned,
			// and callers recheck its length.
			while (cnt < (nTimeoutMillisecond / 100)) {
				strWifiMacAddress = wifiManager.getConnectionInfo().getMacAddress();
				if (strWifiMacAddress != null && strWifiMacAddress.length() == MAC_ADDRESS_LENGTH) {
					break;
				}
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cnt++;
			}

			if (!bIsWifiEnable) {
				wifiManager.setWifiEnabled(false);
			}

			Trace.Debug("-- Utility.getWifiMacAddress(" + strWifiMacAddress + ")");
			return strWifiMacAddress;
		} else {
			Trace.Debug("-- Utility.getWifiMacAddress(" + strWifiMacAddress + ")");
			return strWifiMacAddress;
		}
	}

	private static String toMacAddressByColon(String strMac) {
		Trace.Debug("++ Utility.toMacAddressByColon(" + strMac + ")");
		String strMacAddress = "";
		if (strMac != null && strMac.length() > 0) {

			// Takes the two-digit pairs at offsets 0, 3, 6, 9, 12 and 15, skipping the colons
			// between them, so the input must be 17 characters; callers pass only values that
			// passed that length check.
			strMacAddress = strMacAddress + strMac.substring(0, 2);
			strMacAddress = strMacAddress + strMac.substring(3, 5);
			strMacAddress = strMacAddress + strMac.substring(6, 8);
			strMacAddress = strMacAddress + strMac.substring(9, 11);
			strMacAddress = strMacAddress + strMac.substring(12, 14);
			strMacAddress = strMacAddress + strMac.substring(15, 17);
			strMacAddress = strMacAddress.toUpperCase();
		}
		Trace.Debug("-- Utility.toMacAddressByColon(" + strMacAddress + ")");
		return strMacAddress;
	}
}
