/*
 * Finds and classifies standby media files in fixed folders on external storage, asks the media
 * scanner to index that folder tree, and keeps the shop logo image in app-internal storage. Folder
 * listings use a FilenameFilter only to fill a caller's list with PreviewInfo entries. The logo
 * methods share one stored setting: downloadShopLogo fetches into the files directory,
 * setStoreLogoFile records the file name and deletes the previous file, and getShopLogoFile turns
 * the recorded name back into an absolute path.
 */
package com.skt.myshop.crm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.crm.data.PreviewInfo;
import com.skt.myshop.util.ImageDownloader;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public final class CrmStorageHelper {

public static final String STANDBY_MEDIA_ROOT = "/myshop/crm/";
public static final String STANDBY_MEDIA_PATH = STANDBY_MEDIA_ROOT + "media";
public static final String STANDBY_MEDIA_TMP_PATH = STANDBY_MEDIA_ROOT + "tmp";
public static final String STANDBY_MEDIA_EVENT_MOVIE_PATH = STANDBY_MEDIA_ROOT + "event";

/**
 * Absolute paths are set once, at class initialisation, by prefixing the external storage
 * directory; with storage at /storage/emulated/0 the media path becomes
 * /storage/emulated/0/myshop/crm/media.
 */
public static final String STANDBY_MEDIA_ABSOLUTE_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + STANDBY_MEDIA_ROOT;
public static final String STANDBY_MEDIA_ABSOLUTE_PATH = Environment.getExternalStorageDirectory().getPath() + STANDBY_MEDIA_PATH;
public static final String STANDBY_MEDIA_ABSOLUTE_TMP_PATH = Environment.getExternalStorageDirectory().getPath() + STANDBY_MEDIA_TMP_PATH;
public static final String STANDBY_MEDIA_ABSOLUTE_EVENT_MOVIE_PATH = Environment.getExternalStorageDirectory().getPath() + STANDBY_MEDIA_EVENT_MOVIE_PATH;

public static void loadStandbyMediaFileList(Context context, final ArrayList<PreviewInfo> mediaFileList) {
	// The list is emptied first, so afterwards it holds only what the media folder yields, and
	// stays empty if that folder is missing.
	mediaFileList.clear();
	loadUserMovieFileList(mediaFileList);
	}

private static void loadUserMovieFileList(final ArrayList<PreviewInfo> mediaFileList) {
	final File path = new File(STANDBY_MEDIA_ABSOLUTE_PATH);
	if (path != null) {
		// Every accept call returns false, so the listing result is empty and ignored; entries
		// reach the caller only through mediaFileList.add inside the filter.
		path.listFiles(
				new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						PreviewInfo fileInfo = new PreviewInfo();
						if (filename != null) {
							// Image suffixes are checked first, so a.png is added as an image and
							// a.mp4 as a video; any other name is only logged.
							if (isImageFile(filename)) {
								fileInfo.setImageFile(true);
								fileInfo.setFilePath(dir.getPath() + File.separator + filename);
								mediaFileList.add(fileInfo);
							} else if (isMovieFile(filename)) {
								fileInfo.setVideoFile(true);
								fileInfo.setFilePath(dir.getPath() + File.separator + filename);
								mediaFileList.add(fileInfo);
							}
							Trace.Info("file name: " + filename);
						}
						return false;
					}
				});
		}
	}

private static void loadEventMovieFileList(Context context, final ArrayList<PreviewInfo> mediaFileList) {
	final File path = new File(STANDBY_MEDIA_ABSOLUTE_EVENT_MOVIE_PATH);
	if (path != null) {
		path.list(
				new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						PreviewInfo fileInfo = new PreviewInfo();
						if (filename != null) {
							if (isMovieFile(filename)) {
								fileInfo.setVideoFile(true);
								fileInfo.setFilePath(dir.getPath() + File.separator + filename);
								mediaFileList.add(fileInfo);
							}
							Trace.Info("file name: " + filename);
						}
						return false;
					}
				});
		}
	}

private static boolean isImageFile(String fileName) {
	// Suffix matching is case-sensitive, so photo.JPG is not counted.
	return (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")
							|| fileName.endsWith(".png") || fileName.endsWith(".bmp") || fileName.endsWith(".gif"));
	}

private static boolean isMovieFile(String fileName) {
	return (fileName.endsWith(".mkv") || fileName.endsWith(".avi") || fileName.endsWith(".mp4")
							|| fileName.endsWith(".wmv"));
	}

public static boolean isExistEventMovieFile() {
	File file = new File(STANDBY_MEDIA_ABSOLUTE_EVENT_MOVIE_PATH);
	File[] files = file.listFiles();
	// A missing folder (null listing) or an empty one yields false; so does any entry without a
	// movie suffix, as with a.mp4 beside b.txt.
	if (files != null && files.length > 0) {
		for (File ele : files) {
			if (!isMovieFile(ele.getName())) {
				return false;
				}
			}
		return true;
		}
	return false;
	}

public static void initStandbyMediaFolder(Context context) {
	File file = new File(STANDBY_MEDIA_ABSOLUTE_ROOT_PATH);
	if (!file.exists()) {
		file.mkdirs();
		}
	
	// Before API 19 a media-mounted broadcast for the root folder requests the rescan; from API 19
	// on, a scan-file request for the same folder is sent.
	if (Build.VERSION.SDK_INT < 19) {
		/*
		   * enforces an analysis on the folder to be
		   * scanned for the new images or music or videos.
		   */
		Trace.Debug("++ Request MediaScanning. Up to JB-MR2");
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:/" + STANDBY_MEDIA_ABSOLUTE_ROOT_PATH)));
		} else {
		Trace.Debug("++ start MediaScanning. Kikat later");
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(file));
		context.sendBroadcast(scanIntent);
		}
	}

// 매장 로고 이미지 다운로드
public static void downloadShopLogo(Context context, String logoUrl, ImageDownloader.OnComplete onComplete) {
	Trace.Debug("++ logoUrl = [%s]", logoUrl);
	// The guessed name is only logged; the file is downloaded into the app's files directory.
	String logoFile = URLUtil.guessFileName(logoUrl, null/* contentDisposition */, null/* mimeType */);
	Trace.Debug("++ logoFile = [%s]", logoFile);
	ImageDownloader.getInstance().downloadInPath(context.getFilesDir().getAbsolutePath(), logoUrl, onComplete);
	}

// 매장 로고 파일명 저장 (이전 파일 삭제)
public static void setStoreLogoFile(Context context, String logoUrl) {
	Trace.Debug("++ setStoreLogoFile logoUrl = [%s]", logoUrl);
	String logoFile = URLUtil.guessFileName(logoUrl, null/* contentDisposition */, null/* mimeType */);
	Trace.Debug("++ logoFile = [%s]", logoFile);
	Trace.Debug("++ setStoreLogoFile logoFile = [%s]", logoFile);
	// The old name must be read before the new one is stored, or the previous logo file could not
	// be located for deletion.
	String oldFile = DbConfig.AppInfo.getString(context, "CRM_SHOP_LOGO_FILE");
	// Deletion is skipped when nothing was stored yet or the new URL maps to the same file name,
	// so that file is kept.
	if (!TextUtils.isEmpty(oldFile) && !TextUtils.equals(oldFile, logoFile)) {
		String path = context.getFilesDir().getAbsolutePath() + "/" + oldFile;
		File file = new File(path);
		file.delete();
		}
	DbConfig.AppInfo.setString(context, "CRM_SHOP_LOGO_FILE", logoFile);
	}

// 매장 로고 파일 경로
public static String getShopLogoFile(Context context) {
	String logoFileName = DbConfig.AppInfo.getString(context, "CRM_SHOP_LOGO_FILE");
	// With no stored name the result is an empty string, not a path.
	if (!TextUtils.isEmpty(logoFileName))
		logoFileName = context.getFilesDir().getAbsolutePath() + "/" + logoFileName;
	else
		logoFileName = "";
	return logoFileName;
	}
}
