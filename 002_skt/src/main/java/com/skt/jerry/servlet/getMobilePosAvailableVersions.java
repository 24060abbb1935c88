/*
 * Answers with the Mobile POS versions bundled as APK files in the app's assets. doService asks
 * getMobilePosVersionList for the version strings, puts them in a JSON array under "version_list"
 * next to a success result, logs the JSON and writes it out. If building the JSON fails, an error
 * result is written instead.
 */
package com.skt.jerry.servlet;

import android.content.Context;
import android.content.res.AssetManager;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getMobilePosAvailableVersions extends EveryonePosServlet {
	private final static String MOBILE_POS_APK_PATH = "html/mobilePOS/apks";
	private final static String MOBILE_POS_APK_PREFIX = "MobilePos";
	private final static String MOBILE_POS_APK_POSTFIX = "apk";
	
	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		List<String> versionList = getMobilePosVersionList(context);

		JSONObject resultJson = new JSONObject();
		
		try {
			resultJson.put("result", ResultCodes.makeSuccessResult());
			JSONArray versionListJson = new JSONArray();
			for (String version : versionList) {
				versionListJson.put(version);
			}
			resultJson.put("version_list", versionListJson);

			C.printLog("response writed: " + resultJson.toString());
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}
	}
	
	/**
	 * Lists the files in the asset folder and keeps only names shaped like
	 * MobilePos_<version>.apk, returning the text between the first underscore and the last dot.
	 * If the folder listing is null or throws IOException, the result is an empty list, not null.
	 */
	private List<String> getMobilePosVersionList(Context context) {
		List<String> versionList = new ArrayList<String>();
		
		AssetManager am = context.getResources().getAssets();
		
		String[] apkList;
		try {
			apkList = am.list(MOBILE_POS_APK_PATH);
			
			if (apkList == null) {
				return versionList;
			}
			
		} catch (IOException e) {
			return versionList;
		}
		
		for (String apkFile : apkList) {
			if (apkFile == null) {
				continue;
			}
			
			String version = apkFile;
			
			int firstIndex = version.indexOf("_");
			int lastIndex = version.lastIndexOf(".");
			
			// firstIndex <= 0 skips names with no underscore or with one in the first position;
			// lastIndex < 0 skips names without a dot.
			if (firstIndex <= 0 || lastIndex < 0) {
				continue;
			}
			
			String prefix = version.substring(0, firstIndex);
			String postfix = version.substring(lastIndex + 1, version.length());
			
			C.printLog("prefix: " + prefix + ", postfix: " + postfix);
			
			// check prefix & postfix
			if (!MOBILE_POS_APK_PREFIX.equalsIgnoreCase(prefix) ||
					!MOBILE_POS_APK_POSTFIX.equals(postfix)) {
				// The prefix check ignores case, so "mobilepos_1.0.apk" passes, but the extension
				// must be exactly "apk".
				continue;
			}
			
			// For "MobilePos_1.2.0.apk" the underscore is at 9 and the last dot at 15, so the
			// version is "1.2.0"; using lastIndexOf keeps the dots inside the version.
			version = version.substring(firstIndex + 1, lastIndex);
			C.printLog("version found: " + version);
			
			versionList.add(version);
		}

		return versionList;
	}
}
