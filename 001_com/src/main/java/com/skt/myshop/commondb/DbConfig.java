/*
 * Static wrappers around CONFIG.APP_INFO that log the entry to and exit from each call through
 * Trace.Debug. Only single strings are transformed: setString encrypts with StringEncoder before
 * storing, and getString decrypts what it reads. A string should therefore be written with
 * setString if it is to be read back with getString. Booleans, ints and string sets are passed to
 * and from CONFIG unchanged.
 */
package com.skt.myshop.commondb;

import android.content.Context;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonsys.util.StringEncoder;

import java.util.Set;

public class DbConfig {
    public static final class AppInfo {
        public static void setBoolean(Context context, String key, boolean value) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.setBoolean("+key+","+value+")");
            CONFIG.APP_INFO.setBoolean(context, key, value);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.setBoolean()");
        }

        public static void setInt(Context context, String key, int value) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.setInt("+key+","+value+")");
            CONFIG.APP_INFO.setInt(context, key, value);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.setInt()");
        }

        public static void setString(Context context, String key, String value) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.setString("+key+","+value+")");
            // The encrypted form is what gets stored, so reading the key straight from
            // CONFIG.APP_INFO returns ciphertext, not the value passed in.
            String encodeValue = StringEncoder.encrypt(value);
            CONFIG.APP_INFO.setString(context, key, encodeValue);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.setString()");
        }

        public static void setStringArray(Context context, String key, Set<String> value) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.setString("+key+","+value+")");
            // Unlike setString, the set's entries are stored without encryption.
            CONFIG.APP_INFO.setStringArray(context, key, value);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.setStringArray()");
        }

        public static boolean getBoolean(Context context, String key) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.getBoolean("+key+")");
            // The value for a missing key is whatever CONFIG.APP_INFO.getBoolean returns; no
            // default is applied here.
            boolean bRet = CONFIG.APP_INFO.getBoolean(context, key);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.getBoolean() return("+bRet+")");
            return bRet;
        }

        public static int getInt(Context context, String key) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.getInt("+key+")");
            int nRet = CONFIG.APP_INFO.getInt(context, key);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.getInt() return("+nRet+")");
            return nRet;
        }

        public static String getString(Context context, String key) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.getString("+key+")");
            // Decryption is applied to whatever is stored under the key, so the round trip holds
            // only for values written through setString.
            String decodeStrRet = StringEncoder.decrypt(CONFIG.APP_INFO.getString(context, key));
            Trace.Debug("-- kiho20 DbConfig.AppInfo.getString() return("+decodeStrRet+")");
            return decodeStrRet;
        }

        public static Set<String> getStringArray(Context context, String key) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.getStringArray("+key+")");
            // The set is returned as CONFIG gives it; its entries were never encrypted, so no
            // decryption is done.
            Set<String> setRet = CONFIG.APP_INFO.getStringArray(context, key);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.getString() return("+setRet+")");
            return setRet;
        }

        public static void removeKey(Context context, String key) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.removeKey("+key+")");
            // One call removes a key whatever type it was stored with.
            CONFIG.APP_INFO.removeKey(context, key);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.removeKey()");
        }

        public static void clear(Context context) {
            Trace.Debug("++ kiho20 DbConfig.AppInfo.clear()");
            // Delegates to CONFIG.APP_INFO.clear, which affects every key, including those written
            // outside this class.
            CONFIG.APP_INFO.clear(context);
            Trace.Debug("-- kiho20 DbConfig.AppInfo.clear()");
        }
    }
}
