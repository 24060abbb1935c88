/*
 * Writes app log lines through log4j into one file per calendar day on external storage, and can
 * zip all of those files into a separate folder. infoLog is the entry point: it sets up the logger
 * on first use and sets it up again whenever the day changes, by way of initLogger and then
 * initLog4j. Three static fields carry state between calls: the current file date, whether setup
 * has succeeded, and whether logging is still allowed. Each successful setup also deletes log
 * files older than 14 days. compressAllLogs detaches the appenders before it reads and deletes the
 * files, so the next infoLog call sets logging up again.
 */
package com.skt.myshop.assist.util;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ClientLogger {

	private static final String LOG_PREFIX = "clientlog_";
	private static final String LOG_POSTFIX = ".log";
	private static final String PATTERN = "yyyyMMdd";
	
	/**
	 * Log files are named LOG_PREFIX + yyyyMMdd + LOG_POSTFIX, for example clientlog_ followed by
	 * eight digits and .log. Because of this, names that share the prefix sort in date order.
	 */
	private static final String LOG_PATH = "myshop" + File.separator + "logs";
	private static final String ZIP_PATH = "myshop" + File.separator + "log_zips";

	private static final String LOG_FULL_PATH = Environment.getExternalStorageDirectory() + File.separator + LOG_PATH;
	private static final String ZIP_FULL_PATH = Environment.getExternalStorageDirectory() + File.separator + ZIP_PATH;

	/**
	 * Holds the date part of the file currently being written. infoLog compares it with today's
	 * date to notice a day change.
	 */
	private static String m_strCurrentDate = ""; 
	
	/**
	 * INITED becomes true only after configure() returns. ENABLED becomes false for good once a
	 * setup attempt throws, and every later infoLog call is then skipped.
	 */
	private static boolean CLIENT_LOG_INITED = false; 
	private static boolean CLIENT_LOG_ENABLED = true; 
	
	public static void initLog4j() {
		boolean isDirCreated = true;
		File logDirectory = new File(Environment.getExternalStorageDirectory(), LOG_PATH);

		if (!logDirectory.exists()) {
			// If mkdirs fails, nothing is configured and INITED stays false, so each later infoLog
			// call tries the setup again.
			isDirCreated = logDirectory.mkdirs();
		}

		if (isDirCreated) {
			try {
				m_strCurrentDate = getCurrentDate(PATTERN);
				
				final LogConfigurator logConfigurator = new LogConfigurator();
				logConfigurator.setFileName(LOG_FULL_PATH + File.separator + LOG_PREFIX +  m_strCurrentDate + LOG_POSTFIX);
				logConfigurator.setRootLevel(Level.DEBUG);
				logConfigurator.setFilePattern("%d{MM/dd HH:mm:ss} %-5p [%c{1}] %m%n");
				// 1024 * 1024 * 4 = 4,194,304 bytes, the size limit for each log file.
				logConfigurator.setMaxFileSize(1024 * 1024 * 4);
				logConfigurator.setImmediateFlush(true);
				// Resets the existing log4j configuration before applying this one, so setting up
				// again after a day change starts from the new file.
				logConfigurator.setResetConfiguration(true);
				logConfigurator.setUseLogCatAppender(true);
				logConfigurator.configure();
				CLIENT_LOG_INITED = true;
				// Pruning runs only after a successful configure, and it removes files dated more
				// than 14 days before today.
				removeOldLogs(Calendar.DAY_OF_MONTH, -14);
			}
			catch (Exception e) {
				e.printStackTrace();
				CLIENT_LOG_ENABLED = false;
			}				
		}
	}

	public static void infoLog(Class<?> mClass, String strLog) {
		if ( CLIENT_LOG_ENABLED ) {
			// When the date has changed, initLogger clears INITED. The check that follows then
			// calls initLog4j, which opens the new day's file.
			if ( !getCurrentDate(PATTERN).equals(m_strCurrentDate) ) {
				initLogger();
			}
			
			if ( ! CLIENT_LOG_INITED ) {
				initLog4j();
			}

			if (CLIENT_LOG_INITED) {
				final Logger logger = Logger.getLogger(mClass);
				if (logger != null) {
					logger.info(strLog);
				}
			}
		}
	}

	public static void compressAllLogs(String zipFileName) throws IOException {
		byte[] buffer = new byte[1024];
		FileInputStream in = null;
		String[] files = getFileNameListInDirectory(LOG_FULL_PATH);
		if ( files == null || files.length == 0 ) {
			return;
		}
		
		File zipDir = new File(ZIP_FULL_PATH);
		if ( !zipDir.exists() ) {
			zipDir.mkdirs();
		}
	    try {
	    	// Detaches the appenders so the current log file is no longer written while it is
	    	// zipped and deleted. The next infoLog call sets logging up again.
	    	initLogger();
	    	FileOutputStream fos = new FileOutputStream(ZIP_FULL_PATH + File.separator + zipFileName);
	    	ZipOutputStream zos = new ZipOutputStream(fos);
	    	
			for(String file : files) {
				// Each entry uses the bare file name, so the archive holds no directory paths.
				ZipEntry ze = new ZipEntry(file);
				zos.putNextEntry(ze);
				in = new FileInputStream(LOG_FULL_PATH + File.separator + file);
				
	    		int len;
	    		while ((len = in.read(buffer)) > 0) {
	    			zos.write(buffer, 0, len);
	    		}
	    		in.close();
	    		in = null;
	    		zos.closeEntry();
	    	}
	    	zos.close();
	    	
	    	// The originals are deleted only after zos.close() has returned. An exception thrown
	    	// earlier leaves every log file in place.
	    	for ( String log : files ) {
	    		File f = new File(LOG_FULL_PATH + File.separator + log);
	    		f.delete();
			}
	    } finally {
	    	if ( in != null ) {
	    		in.close();
	    	}
	    }
	}

	
	public static String[] getFileNameListInDirectory(String strPath) {
		String[] fileNameStrings = null;
		
		File targetFile = new File(strPath);
		if (!targetFile.isDirectory()) {
			return fileNameStrings;
		}
		File[] files = targetFile.listFiles();
		// Returns null when the path is not a directory. Otherwise it returns plain names, without
		// the directory, in the order listFiles gives them.
		fileNameStrings = new String[files.length];

		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			fileNameStrings[i] = file.getName();
		}

		return fileNameStrings;
	}
	
	public static String getZipDirectoryPath() {
		return ZIP_FULL_PATH;
	}
	
	private static void initLogger() {
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        CLIENT_LOG_INITED = false; 
	}
	
	
    private static void removeOldLogs(int _nField, int _nInterval) {
    	String[] files = getFileNameListInDirectory(LOG_FULL_PATH);
		if ( files == null || files.length == 0 ) {
			return;
		}
    	
    	// The cutoff is a file name built from the date 14 days ago. Every name that sorts before
    	// it is deleted. Because names share the prefix and use yyyyMMdd, any log file dated
    	// earlier than the cutoff compares as smaller.
    	String checkTime = LOG_PREFIX + getTimeDiffFromCurrent(PATTERN, _nField, _nInterval) + LOG_POSTFIX; // 기준일 이전 로그 삭제(PATTERN 값과 비교한다)
		for(String file : files) {
			if ( file.compareTo(checkTime) < 0 ) {
	    		File f = new File(LOG_FULL_PATH + File.separator + file);
				f.delete();
			}				
		}
	}
    
    
	private static String getCurrentDate(String strPattern) {
        String returnValue = "";
        SimpleDateFormat returnDateFormat = new SimpleDateFormat(strPattern);
        returnValue = returnDateFormat.format(new Date());
        return returnValue;
    }
        
    /**
     * nField and nInterval go straight to Calendar.add. For example, DAY_OF_MONTH and -14 give the
     * moment 14 days before now, which is then formatted with strPattern.
     */
    private static String getTimeDiffFromCurrent(String strPattern, int nField, int nInterval) {
        String returnValue = "";
        Calendar calendar = Calendar.getInstance();
        calendar.add(nField, nInterval);
        Date dayAfter = calendar.getTime();
        SimpleDateFormat returnDateFormat = new SimpleDateFormat(strPattern);
        returnValue = returnDateFormat.format(dayAfter);
        return returnValue;
    }
    
}
