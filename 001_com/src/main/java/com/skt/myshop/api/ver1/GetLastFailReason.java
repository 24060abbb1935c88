/*
 * Reports the last failure recorded by other requests. They call setReason to overwrite one
 * process-wide RequestResult, and query returns it as a code-and-message row only when it matches
 * the caller's app id and URL. Until a matching failure is recorded, the answer is "-1" with "Not
 * yet requested.". checkParams must pass first, which needs at least three parameters with a
 * non-empty app id and URL.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;

import com.skt.myshop.api.ApiC;
import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.ApiLogger;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.RequestResult;
import com.skt.myshop.api.SimpleMemoryCursor;
import com.skt.myshop.api.utils.StringUtils;

public class GetLastFailReason extends BaseRequest {
	/**
	 * Shared by all instances and replaced whole on each setReason call, so only the most recent
	 * failure from any request is kept.
	 */
	private static RequestResult sLastRequestResult = new RequestResult(null, null, "-1", "Not yet requested.");
	private String mUrl, mApiId;
	private static final int PARAM_LENGTH = 3;
	
	public synchronized static void setReason(String appId, String url, String resultCode, String resultMsg) {
		sLastRequestResult = new RequestResult(appId, url, resultCode, resultMsg);
	}
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		SimpleMemoryCursor resultCursor = new SimpleMemoryCursor(ApiC.DEFAULT_RESPONSE_PROJECTION);
		String[] resultValues = new String[2];
		
		mAppId = ApiC.getAppId(params);
		mUrl = ApiC.getParam(params, 0);
		
		ApiLogger.print("query last error appId: " + mAppId);
		ApiLogger.print("query last error url: " + mUrl);
		
		// When isSameRequest rejects the caller's app id and URL, the stored failure belongs to
		// another request. The default pair is returned instead, even though a failure exists.
		if(!sLastRequestResult.isSameRequest(mAppId, mUrl)) {
			resultValues[0] = "-1";
			resultValues[1] = "Not yet requested.";
		} else {
			resultValues[0] = sLastRequestResult.getResultCode();
			resultValues[1] = sLastRequestResult.getResultMsg();
		}
		resultCursor.addRow(resultValues);
		
		return resultCursor;
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		
		if(params == null || params.length < PARAM_LENGTH){
			return false;
		}
		
		mAppId = ApiC.getAppId(params);
		mUrl = ApiC.getParam(params, 0);
		
		if(StringUtils.isEmpty(mAppId) || StringUtils.isEmpty(mUrl)) {
			return false;
		}
		
		return true;
	}
}
