/*
 * Resolves an asset file name that contains a {lv} or {latestVersion} placeholder to the highest
 * version present in the app's assets. getLatestVersion splits the path, lists the matching asset
 * directory and scores each candidate's version text with getGeneralizedVersion, keeping the
 * largest score.
 */
package com.skt.jerry.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Pair;

import java.io.File;
import java.io.IOException;

/**
 * Provide file utils
 * 
 */
public class FileUtils {

	/**
	 * For src "data/app_{lv}.json" the prefix is "app_" and the suffix is ".json". With assets
	 * app_1.2.json and app_1.10.json the scores are 1019999 and 1099999, so the result is
	 * data/app_1.10.json. src comes back unchanged when there is no placeholder, the listing
	 * throws, or nothing matches.
	 */
	public static String getLatestVersion(Context context, String src ,String assetRoot) {
		Pair<String,String> rf = splitDirectoryAndFileName(src);
		String path = rf.first;
		String filename = rf.second;
		if( path != null && filename != null) {
			int lvidx = -1;
			int lvlen = -1;
			String prefix = null;
			String suffix = null;

			// {lv} is checked first, so a name holding both placeholders is split around {lv}.
			if( filename.contains("{lv}") ) {
				lvlen = "{lv}".length();
				lvidx = filename.indexOf("{lv}");
			} else if( filename.contains("{latestVersion}") ) {
				lvlen = "{latestVersion}".length();
				lvidx = filename.indexOf("{latestVersion}");
			}
			if( lvidx >= 0 ) {
				prefix = filename.substring(0, lvidx);
				suffix = filename.substring(lvidx + lvlen, filename.length());
				String assetDir = null;
				AssetManager am = context.getResources().getAssets();
				String[] list = null;
				try {
					if (path.startsWith(File.separator)) {
						assetDir = assetRoot + path.substring(1);
					} else{
						assetDir = assetRoot + path;
					}

					list =am.list(assetDir);
				} catch (IOException e) {
					return src;
				}
				// Starts at -1, so only a score above -1 is taken; versions that fail to parse
				// score -1 and are skipped.
				Pair<Integer,String> lvpair = new Pair<Integer, String>(-1,"");
				if( list != null ) {
					for( String item : list ) {
						if( item != null && item.startsWith(prefix) && item.endsWith(suffix) ) {
							int startIdx = prefix.length();
							int endIdx = item.indexOf(suffix);
							if( startIdx < endIdx ) {
								String ver = item.substring(startIdx, endIdx);
								int value = getGeneralizedVersion(ver);
								if( value > lvpair.first )
									lvpair = new Pair<Integer, String>(value,ver);							}
						}
					}
				}
				if( lvpair.first!= -1 ) {
					src = path+File.separator+prefix+lvpair.second+suffix;
				}
			}
		}
		return src;
	}

	/**
	 * Splits at the last separator: "a/b/c.txt" gives ("a/b", "c.txt"). A path with no separator
	 * gives an empty directory and the whole string as the name.
	 */
	public static Pair<String, String> splitDirectoryAndFileName(String fullPath) {
    	Pair<String, String> rtn = null;
    	int rchar = fullPath.lastIndexOf(File.separator);
		if (rchar < 0) {
			rtn = new Pair<String, String>("", fullPath);
		} else {
			String path = fullPath.substring(0, rchar);
			String filename = fullPath.substring(rchar + 1);
			rtn = new Pair<String, String>(path, filename);
		}
    	
    	return rtn;
    }

	/**
	 * version 객체의 값을 데이터 파일명으로 비교가 가능하도록 정수형 값으로 변환
	 *
	 * 최대 4자리 버전까지(10.10.10.10)이며, 각 자리의 값은 100을 넘지 않도록 규칙을 준다.
	 * 0.0.100.0 으로 되면 오작동하여 버전의 유효성을 처리하지 못할 수 있음.
	 */
	private static int getGeneralizedVersion(String srcVersion) {
		// Each of the first four dot-separated parts is multiplied by 100 once for every place it
		// sits left of the fourth, then added to a total that starts at -1: "1.2.3" gives 1000000
		// + 20000 + 300 - 1 = 1020299. A fifth or later part is ignored, and any non-numeric part
		// makes the result -1.
		int version = -1;
		final int MAX_BASE = 3;
		int base = 0;
		int curVer = 0;
		String[] verValue = srcVersion.split("\\.");
		for(int idx = 0 ; idx < verValue.length; idx++){
			if( idx > MAX_BASE)
				continue;

			base = 0;
			try {
				curVer = Integer.parseInt(verValue[idx]);
			} catch (NumberFormatException e) {
				return -1;
			}
			for(int decimal=MAX_BASE; decimal > idx; decimal--){
				base = 100;
				curVer *= base;
			}
			version +=curVer;
		}
		return version;
	}
}
