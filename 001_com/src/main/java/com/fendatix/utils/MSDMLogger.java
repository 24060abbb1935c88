/*
 * Writes text dumps into per-day folders under external storage, and removes the folder dated
 * seven days back. fileCreate names the folder yyyyMMdd from the current date and names each file
 * by a millisecond timestamp plus a random 0–999 suffix. Two calls in the same millisecond share a
 * file only if their suffixes match; in that case the append-mode writer adds to it. fileDelete
 * rebuilds the same folder path for the earlier date, deletes its entries and then the folder.
 */
package com.fendatix.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @brief Logger Class
 * 
 * 
 */
public class MSDMLogger {
	
	/**
	 * @brief Write data to file
	 * @param contents String. file content.
	 */
	public static void fileCreate(String contents)
	{
		SimpleDateFormat simple = null;
		SimpleDateFormat byDateSave = null;
		
		simple = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.KOREA);
		byDateSave = new SimpleDateFormat("yyyyMMdd", Locale.KOREA); 
		
        String fName =  simple.format (new java.util.Date()) + "_" + (int)(Math.random() * 1000);
        String txtSaveFilePath = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + byDateSave.format (new java.util.Date()) + File.separatorChar;
        
        try {
            
        	File saveFile = new File(txtSaveFilePath);
            if(!saveFile.exists())   // 디렉토리가 있는지 검사, 없으면 생성
            	saveFile.mkdirs();
            
            BufferedWriter fw = new BufferedWriter(new FileWriter(txtSaveFilePath + fName, true));
            fw.write(contents);
            fw.flush();
            fw.close();
            
        } catch (Exception e) {
        	// Any failure to create, open or write the file is handed to MLOG.Error and not
        	// rethrown, so callers cannot tell whether the dump was saved.
        	MLOG.Error(e);
        }
	}
	
	/**
	 * 7일 전 날짜 폴더의 파일 및 폴더 삭제
	 */
	public static void fileDelete()
	{
		SimpleDateFormat byDateSave = null;
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"), Locale.KOREA);
		// Only the one folder dated exactly seven days back is removed; older folders stay unless
		// this runs every day.
		cal.add(Calendar.DATE, -7);
		byDateSave = new SimpleDateFormat("yyyyMMdd"); 
		Date targetDate = cal.getTime();

        String deletePath = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + byDateSave.format(targetDate) + File.separatorChar;
        File delFile = new File(deletePath);
        if(delFile.exists()) {
        	File[] deleteFolderList = delFile.listFiles();
        	for(File file : deleteFolderList) {
        		file.delete();
        	}
        	delFile.delete();
        }
	}
}
