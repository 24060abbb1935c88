/*
 * Constants shared by the servlet loader and the rest of the program: private directory names and
 * the file extension for servlet dex files, the copy buffer size, time spans in seconds, and
 * placeholder and attribute key strings.
 */
package com.skt.jerry;

public class C
{
    public static final String DEX_SRC_DIRECTORY_NAME = "dex_src";
    public static final String DEX_OUTPUT_DIRECTORY_NAME = "dex";
    public static final String DEX_EXT = ".dex";
    
    /**
     * Bytes read and written per step when a servlet dex asset is copied into private storage.
     */
    public static final int DEX_COPY_BUF_SIZE = 8192;
    
    public interface Time
    {
        public static final long SEC_OF_DAY = 24L * 60L * 60L;
        public static final long SEC_OF_HOUR = 60L * 60L;
        public static final long SEC_OF_MIN = 60L;
    }
    
    public interface FilenameOption
    {
        public static final String LATEST_VERSION = "{latestVersion}";
        public static final String LATEST_VERSION_SHORT = "{lv}";
    }
    
    public interface Attribute
    {
        public static final String JERRY_INFO = "_jerry_info";
        public static final String JERRY_VERSION = "_jerry_version";
    }
}
