/*
 * Writes info-level messages to a daily log file under the external storage directory, using log4j
 * set up through LogConfigurator. initLog4j creates the myshop/logs folder and points the root
 * logger at a file named after today's date. infoLog checks the date on every call. When the day
 * has changed, it drops the root appenders and reconfigures, so output moves to a new file. Shared
 * static flags record whether configuration succeeded and whether logging has been switched off
 * after a failure.
 */
package com.skt.jerry.utils;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ClientLogger {

    private static final String LOG_PREFIX = "clientlog_";
    private static final String LOG_POSTFIX = ".log";
    private static final String LOG_PATH = "myshop" + File.separator + "logs";
    private static final String LOG_FULL_PATH = Environment.getExternalStorageDirectory() + File.separator + LOG_PATH;
    private static final String PATTERN = "yyyyMMdd";
    /**
     * Date stamp of the file currently configured. It starts empty, so the first infoLog call
     * always sees a change and runs initLogger before configuring.
     */
    private static String m_strCurrentDate = "";

    private static boolean CLIENT_LOG_INITED = false;
    /**
     * Cleared only when configuration throws; after that, infoLog does nothing for the rest of the
     * process.
     */
    private static boolean CLIENT_LOG_ENABLED = true;

    public static void initLog4j() {
        File dirLog = new File(Environment.getExternalStorageDirectory(), LOG_PATH);
        boolean succDirCreated = true;
        if(false == dirLog.exists()) {
            succDirCreated = dirLog.mkdirs();
        }

        // If mkdirs fails, nothing is configured and CLIENT_LOG_INITED stays false, so the next
        // infoLog call tries again.
        if (succDirCreated) {
            try {
                // 4 * 1024 * 1024 = 4194304 bytes per file.
                long maxFileSize = 1024*1024*4;
                m_strCurrentDate = getCurrentDate(PATTERN);
                LogConfigurator logConfigurator = new LogConfigurator();
                logConfigurator.setFileName(LOG_FULL_PATH + File.separator + LOG_PREFIX + m_strCurrentDate + LOG_POSTFIX);
                logConfigurator.setRootLevel(Level.DEBUG);
                logConfigurator.setFilePattern("%d{MM/dd HH:mm:ss} %-5p [%c{1}] %m%n");
                logConfigurator.setMaxFileSize(maxFileSize);
                logConfigurator.setImmediateFlush(true);
                logConfigurator.setResetConfiguration(true);
                logConfigurator.setUseLogCatAppender(false);
                logConfigurator.configure();
                CLIENT_LOG_INITED = true;
            }
            catch (Exception e) {
                e.printStackTrace();
                CLIENT_LOG_ENABLED = false;
            }
        }
    }

    public static void infoLog(Class<?> className, String buffer) {
        if(CLIENT_LOG_ENABLED == true) {
            String strCurrent = getCurrentDate(PATTERN);
            if(false == strCurrent.equals(m_strCurrentDate)) {
                initLogger();
            }

            // Reached on the first call, after a date change, or after a failed directory
            // creation. Configuring again opens the file named for the current date.
            if(false == CLIENT_LOG_INITED) {
                initLog4j();
            }

            if(CLIENT_LOG_INITED) {
                Logger logger = Logger.getLogger(className);
                if(logger != null) {
                    logger.info(buffer);
                }
            }
        }
    }

    private static void initLogger() {
        Logger logger = Logger.getRootLogger();
        logger.removeAllAppenders();
        CLIENT_LOG_INITED = false;
    }


    private static String getCurrentDate(String pattern) {
        SimpleDateFormat currentDate = new SimpleDateFormat(pattern);
        return currentDate.format(new Date());
    }
}
