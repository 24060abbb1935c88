/*
 * Static helpers that read device identity (telephony device ID, Wi‑Fi or eth0 MAC, serial
 * property), the local IP address and the active network type, format the current date and time,
 * build storage paths under an mpay folder, and save or delete signature files. Many helpers read
 * the static appContext. It is set only when getInstance runs the private constructor, so
 * getInstance must be called first. getAppContext, getDeviceId and getExternalCacheDir throw
 * MPException with NO_ASSIGN_CONTEXT while it is unset. getUniqDeviceID chains the identity
 * helpers, trying the telephony ID before the MAC address and caching the first non-empty result
 * in MPConfig.
 */
package com.skt.mpay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.skt.mpay.api.MPConfig;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.ValidationCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class SystemUtil {
    public static final int TYPE_INET4ADDRESS				= 1;
    public static final int TYPE_INET6ADDRESS				= 2;
    /**
     * Shared by every static method that needs system services; it holds the application context
     * handed over by getInstance and stays null until then.
     */
    private static Context appContext = null;

    private static SystemUtil instance = null;

    /**
     * The constructor only stores the context in the static field, so the instance itself carries
     * no state.
     */
    private SystemUtil(Context context) {
        appContext = context;
    }

    /**
     * Returns an empty string when there is no context, no TelephonyManager, or a null or empty
     * ID, so callers only need to test the length.
     */
    private static String readDeviceId() {
        String device_id = "";

        if (appContext != null)
        {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
            {
                device_id = tm.getDeviceId();
                if ( device_id == null || device_id.length() <= 0 ) return "";
            }
        }

        return device_id;
    }

    /**
     * A MAC is accepted only at 17 characters, six hex pairs with five separators such as
     * AA:BB:CC:DD:EE:FF. If the first read fails, Wi‑Fi is switched on if needed and polled every
     * 100 ms for timeout/100 tries, so 5000 gives at most 50 tries, about 5 s. Wi‑Fi is then put
     * back to its former state, and the last value read is returned even if it is still invalid or
     * null.
     */
    private static String getWifiMacAddress(Context context, int timeout) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String wmacAddress = wm.getConnectionInfo().getMacAddress();
        if ( wmacAddress == null || wmacAddress.length() != 17 )
        {
            boolean isWifiEnable = wm.isWifiEnabled();  // wifi is on ?
            if ( !isWifiEnable )    wm.setWifiEnabled(true);

            for ( int i = 0 ; i < ( timeout / 100 ) ; i++ )
            {
                wmacAddress = wm.getConnectionInfo().getMacAddress();
                if ( wmacAddress != null && wmacAddress.length() == 17 ) break;
                try {   Thread.sleep(100);  } catch (Exception e) { e.printStackTrace(); }
            }

            if ( !isWifiEnable )    wm.setWifiEnabled(false);   // wifi is on ?
        }
        return wmacAddress;
    }

    /**
     * Uses the first interface whose name matches interfacename ignoring case, or the very first
     * interface when interfacename is null. It returns uppercase hex pairs joined by colons. The
     * result is empty when that interface has no hardware address, when nothing matches, or when
     * enumeration throws.
     */
    private static String getInterfaceMacAddress(String interfacename) {

        String string = "";
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces)
            {
                if ( interfacename != null && !intf.getName().equalsIgnoreCase(interfacename) )   continue;

                byte[] mac = intf.getHardwareAddress();
                if ( mac == null )  return "";

                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++)  buf.append(String.format("%02X:", mac[idx]));
                // Drops the trailing colon left by the %02X: pattern, so a 6-byte address gives 17
                // characters.
                if (buf.length() > 0)   buf.deleteCharAt(buf.length() - 1);
                string = buf.toString();
                break;
            }
        }
        catch (Exception e) {   e.printStackTrace(); }
        return string;
    }

    /**
     * Only a 17-character value from either source is reduced to 12 hex digits; otherwise the
     * result is empty.
     */
    private static String getDeviceMacAddress() {
        if (appContext == null) return "";

        String device_id = "";
        String string = getWifiMacAddress(appContext, 5000);  // wifi mac ;
        if ( string != null && string.length() == 17 )  device_id = formatMacAddress(string);
        else    // if wifi mac is not exist, get 'eth0' interface mac
        {
            string = getInterfaceMacAddress("eth0");  // interface mac ;
            if ( string != null && string.length() == 17 )  device_id = formatMacAddress(string);
        }

        return device_id;
    }

    /**
     * Keeps the character pairs at offsets 0, 3, 6, 9, 12 and 15 and drops the separators, so
     * aa:BB:cc:DD:ee:FF becomes AABBCCDDEEFF. The input must be at least 17 characters long or
     * substring throws.
     */
    private static String formatMacAddress(String string) {
        String device_id = "";
        if (string != null && string.length() > 0) {
            device_id += string.substring(0, 2) + string.substring(3, 5) + string.substring(6, 8) + string.substring(9, 11) + string.substring(12, 14) + string.substring(15, 17);
            device_id = device_id.toUpperCase();
        }
        return device_id;
    }

    public static Context getAppContext() {
        if ( appContext == null ) throw new MPException( ValidationCode.NO_ASSIGN_CONTEXT );
        return appContext;
    }

    /**
     * A new formatter is built on each call, giving an eight-digit year-month-day string.
     */
    public static String getCurrentDate() {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        return format.format(new Date(now));
    }

    /**
     * Dereferences appContext without a check, so getInstance must have run. Wi‑Fi stays enabled
     * for the whole read and is then restored to its earlier state.
     */
    public static String getCurrentMacAddress() {
        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnable = wm.isWifiEnabled();  // wifi is on ?
        if ( !isWifiEnable )    wm.setWifiEnabled(true);
        String wmacAddress = getWifiMacAddress(appContext, 5000);
        if ( !isWifiEnable )    wm.setWifiEnabled(false);   // wifi is on ?
        return wmacAddress;
    }

    /**
     * Six digits of hours, minutes and seconds on a 24-hour clock; isValid parses the result as an
     * integer.
     */
    public static String getCurrentTime() {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("HHmmss", Locale.KOREA);
        return format.format(new Date(now));
    }

    /**
     * Unlike readDeviceId, this passes the TelephonyManager result through unchanged, so it may be
     * null.
     */
    public static String getDeviceId() {
        if ( appContext == null ) throw new MPException( ValidationCode.NO_ASSIGN_CONTEXT );
        return ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static File getExternalCacheDir(String cacheName) {
        if ( appContext == null ) throw new MPException( ValidationCode.NO_ASSIGN_CONTEXT );
        return new File(appContext.getExternalCacheDir(), cacheName);
    }

    /**
     * Uses external storage when it is mounted and the system root directory otherwise. It creates
     * parent/mpay/dirName if missing and returns that path without reporting a failed mkdirs.
     */
    public static String getExternalDirPath(String dirName) {
        File parent = (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? Environment.getRootDirectory() : Environment.getExternalStorageDirectory();
        String path = parent.getAbsolutePath() + "/mpay/" + dirName;
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        return path;
    }

    /**
     * Uses the same parent choice and directory creation as getExternalDirPath, but returns the
     * path of fileName inside that directory without creating the file.
     */
    public static String getExternalFilePath(String dirName, String fileName) {
        File parent = (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? Environment.getRootDirectory() : Environment.getExternalStorageDirectory();
        String dirPath = parent.getAbsolutePath() + "/mpay/" + dirName;
        String filePath = parent.getAbsolutePath() + "/mpay/" + dirName + "/" + fileName;
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        return filePath;
    }

    /**
     * Both codes are zero-padded, so typeCode 3 and fileCode 12 give
     * parent/myshop/mpay/file_03/id0012; only the directory is created.
     */
    public static String getExternalFileTypePath(int typeCode, int fileCode) {
        File parent = (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? Environment.getRootDirectory() : Environment.getExternalStorageDirectory();
        String dirPath = parent.getAbsolutePath() + String.format("/myshop/mpay/file_%02d", typeCode);
        String filePath = parent.getAbsolutePath() + String.format("/myshop/mpay/file_%02d/id%04d", typeCode, fileCode);
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        return filePath;
    }

    /**
     * The application context is stored rather than the one passed in, and later calls return the
     * first instance and ignore their argument.
     */
    public static SystemUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SystemUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Walks every interface and its addresses and returns the first non-loopback address of the
     * requested family in textual form. Any other addressType, no match, or an exception during
     * enumeration gives null.
     */
    public static String getLocalIpAddress(int addressType) {

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        switch (addressType) {
                            case TYPE_INET4ADDRESS:
                                if(inetAddress instanceof Inet4Address)
                                    return inetAddress.getHostAddress().toString();
                                break;
                            case TYPE_INET6ADDRESS:
                                if(inetAddress instanceof Inet6Address)
                                    return inetAddress.getHostAddress().toString();
                                break;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
        }
        return null;
    }

    /**
     * Joins the serial property and the Wi‑Fi MAC as serial/MAC, uppercases the result and returns
     * the part after the slash. The split uses limit -1 so that an empty MAC still yields element
     * 1: "ABC/" becomes ["ABC", ""], whereas without the limit it becomes ["ABC"] and indexing
     * throws.
     */
    public static String getMacNumber() {
        String serialNo = "";
        String macAddr = "";

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialNo = (String)get.invoke(c, "ro.serialno");
        } catch (Exception ignore)
        {
        }

        try {
            WifiManager wifi = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
            macAddr = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception ignore)
        {
        }
        String mac = (serialNo + "/" + macAddr).toUpperCase();
        String[] macInfo = mac.split("/", -1);
        return macInfo[1];
    }

    /**
     * Maps a connected active network to an MPConfig type. Wi‑Fi, mobile and Ethernet have their
     * own constants, and any other connected type gives NET_TYPE_COMMON. No active network, or one
     * that is not connected, gives NET_TYPE_NONE. appContext must be set.
     */
    public static synchronized int getNetworkType() {
        int netType = MPConfig.NET_TYPE_NONE;
        ConnectivityManager manager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();

        if ( activeInfo != null && activeInfo.isConnected() ) {
            netType = MPConfig.NET_TYPE_COMMON;
            switch ( activeInfo.getType() ) {
                case ConnectivityManager.TYPE_WIFI:                 netType = MPConfig.NET_TYPE_WIFI;           break;
                case ConnectivityManager.TYPE_MOBILE:               netType = MPConfig.NET_TYPE_MOBILE;         break;
                case ConnectivityManager.TYPE_ETHERNET:             netType = MPConfig.NET_TYPE_ETHERNET;        break;
                default:                                            netType = MPConfig.NET_TYPE_COMMON;         break;
            }
        }

        return netType;
    }

    /**
     * Reads the ro.serialno property through reflection on android.os.SystemProperties, and
     * returns an empty string if the lookup throws.
     */
    public static String getSerialNumber() {
        String serialNo = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialNo = (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignore) {
        }
        return serialNo;
    }

    /**
     * A cached ID from MPConfig wins. Otherwise the telephony ID is tried, then the 12-digit MAC
     * form, and the first non-empty one is stored so that later calls skip these lookups. When
     * every source is empty, nothing is cached and an empty string is returned.
     */
    public static String getUniqDeviceID()
    {
        String device_id = MPConfig.getPosUniqueId();
        if (device_id != null && device_id.length() > 0) {
            return device_id;
        }

        device_id = readDeviceId();
        if (device_id != null && device_id.length() > 0) {
            MPConfig.setPosUniqueId(device_id);
            return device_id;
        }

        device_id = getDeviceMacAddress();
        if (device_id != null && device_id.length() > 0) {
            MPConfig.setPosUniqueId(device_id);
            return device_id;
        }
        return "";
    }

    // the date checks have no effect; the result is always true
    public static boolean isValid() {
        boolean valid = false;
        if (Integer.parseInt(StringUtil.getCurrentDate()) < Integer.parseInt("19000101")) {}
        if (StringUtil.GetDateDiff(StringUtil.getCurrentDate(), "20150211") > 0) {}
        return 0 == 0 || Integer.parseInt(getCurrentTime()) % 16 != 0 ? true : valid;
    }

    /**
     * Removes signName from the external cache directory if it is there and returns true whether
     * or not the delete succeeded. getAppContext throws if the context is unset.
     */
    public static boolean signFileDelete(String signName) {
        String cacheDir = "" + getAppContext().getExternalCacheDir();
        File signFile = new File(cacheDir, signName);
        if (signFile != null && signFile.exists()) {
            try {
                signFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Same as the cache version but inside signPath; nothing happens when signPath does not exist,
     * and the result is always true.
     */
    public static boolean signFileDelete(String signPath, String signName) {
        File parentDir = new File(signPath);
        if (parentDir != null && parentDir.exists()) {
            File signFile = new File(parentDir, signName);
            if (signFile != null && signFile.exists()) {
                try {
                    signFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Overwrites signName in the external cache directory with signData. It returns true only
     * after both write and close succeed, and write errors are swallowed and reported as false.
     */
    public static boolean signFileSave(byte[] signData, String signName) {
        boolean result = false;
        String cacheDir = "" + getAppContext().getExternalCacheDir();

        result = false;
        FileOutputStream fos = null;
        File signFile = new File(cacheDir, signName);
        if (signFile != null) {
            try {
                fos = new FileOutputStream(signFile);
                fos.write(signData);
                fos.close();
                result = true;
            } catch (Exception e) {
            } finally {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Creates signPath and an empty file when they are missing, returning false if the file cannot
     * be created. It then overwrites the file with signData and returns true only when writing and
     * closing complete.
     */
    public static boolean signFileSave(byte[] signData, String signPath, String signName) {
        boolean result = false;

        File parentDir = new File(signPath);
        if (!parentDir.exists()) parentDir.mkdirs();

        File signFile = new File(parentDir, signName);
        if (signFile != null && !signFile.exists()) {
            try {
                signFile.createNewFile();
                if (!signFile.exists()) return result;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(signFile);
            fos.write(signData);
            fos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
