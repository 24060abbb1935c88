/*
 * Zips a single file into the app's cache directory. compressFileToCache splits a full path at its
 * last '/' and hands the directory and name to compressFileToInternal. That method streams the
 * source into one zip entry named after the source file.
 */
package com.skt.myshop.util;

import android.content.Context;
import android.util.Log;

import com.skt.mpay.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

	private static final boolean LOG_ENABLED = false;
	
	private static final String LOG_TAG = "FileUtilsLog";
	
	private static void log(String log) {
		if (LOG_ENABLED)
			Log.d(LOG_TAG, "FileUtils: " + log);
	}

	public static void compressFileToCache(Context context, String srcFullPath, String destFileName) throws IOException {
		
		// The path must contain '/': without one, lastIndexOf returns -1 and substring throws.
		int lastSeparator = srcFullPath.lastIndexOf("/");
		String srcPath = srcFullPath.substring(0, lastSeparator);
		String srcFileName = srcFullPath.substring(lastSeparator+1);
		
		compressFileToInternal(context, srcPath, srcFileName, destFileName);
	}
	
	/**
	 * compressFileToInternal
	 * @param context
	 * @param srcPath
	 * @param srcFileName
	 * @param destFileName
	 */
	public static void compressFileToInternal(Context context, String srcPath, String srcFileName, String destFileName) throws IOException {
		// The output goes into the cache directory under destFileName, replacing any file of that
		// name.
		String destPath = context.getCacheDir().getCanonicalPath();
		
		if (StringUtil.isEmpty(srcPath) || StringUtil.isEmpty(destFileName)) {
			throw new IOException("Src or dest is empty");
		}
		
		byte[] buffer = new byte[1024];
		
		FileInputStream in = null;
		FileOutputStream out = null;
		ZipOutputStream zos = null;
		
		try {
			File outputFile = new File(destPath + File.separator + destFileName);
			out = new FileOutputStream(outputFile);
			zos = new ZipOutputStream(out);
			
			ZipEntry ze = new ZipEntry(srcFileName);
			zos.putNextEntry(ze);
			
			in = new FileInputStream(srcPath + File.separator + srcFileName);
			
			int len;
			// Copies in 1 KB chunks until read returns -1 at end of file.
			while ((len = in.read(buffer)) > 0) {
				zos.write(buffer, 0, len);
			}
			
			zos.closeEntry();
			
		} finally {
			// Closing the zip stream finishes the archive and also closes the underlying file
			// stream, so the later close on out has no further effect.
			if (in != null) in.close();
			if (zos != null) zos.close();
			if (out != null) out.close();
		}
	}	
}
