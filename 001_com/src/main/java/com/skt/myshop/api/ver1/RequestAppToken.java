/*
 * Issues an app token after server-side authentication. checkParams stores the signature, date,
 * app name and API name; query sends them with the app id through DataManager.requestPlatformAuth,
 * waits up to three seconds for the callback, parses the JSON reply and, on success, returns one
 * row with a generated token, its expiry and the encryption level. Server or network failures
 * return null and leave reason "3000" or "4000" in GetLastFailReason. Timeouts, interruptions,
 * malformed JSON and token errors throw ApiInternalException instead.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;

import com.skt.myshop.api.ApiC;
import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.ApiLogger;
import com.skt.myshop.api.ApiToken;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.SimpleMemoryCursor;
import com.skt.myshop.api.utils.ApiUtils;
import com.skt.myshop.api.utils.StringUtils;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.INetReponseHandler;

import java.security.PublicKey;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestAppToken extends BaseRequest {
	public static final int ENCRYPTION_LEVEL_1 = 1;
	private static final int CURRENT_ENCRYPTION_LEVEL = ENCRYPTION_LEVEL_1;
	
	private static final String[] PROJECTION = {
		"app_token",
		"expire_time",
		"encryption_level"
	};
	
	private String mAppName;
	private String mApiName;
	private String mSignature;
	private String mDate;
	
	private static final int PARAM_LENGTH = 6;
	
	/**
	 * Starts at -9000 and is overwritten only by the network callback, so the value means
	 * something only after the latch has been released.
	 */
	private int mNetError = -9000;
	private String mNetResponse = null;
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		// The auth call answers on a callback, and this one-count latch lets query wait for it.
		// Because countDown happens-before a successful await returns, the fields written in the
		// callback are visible here.
		final CountDownLatch countDownLatch = new CountDownLatch(1);
		
		DataManager.requestPlatformAuth(mContext, mDate, mAppName, mApiName, mAppId, mSignature, new INetReponseHandler() {
			@Override
			public void onNetResponse(byte[] response, int length, int nError,
					Object reference, PublicKey publicKey) {
				mNetError = nError;
				mNetResponse = new String(response);
				ApiLogger.print("onNetResponse - nNetError: " + nError + ", resp: " + mNetResponse);
				countDownLatch.countDown();
			}
		});
		
	    try {
			if(!countDownLatch.await(3000, TimeUnit.MILLISECONDS)){
				throw new ApiInternalException("Authentification timed out.");
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw new ApiInternalException("Authentification interrupted.");
		}
		
		int resultCode;
	    String resultMsg, timeStamp;
		try {
			// The reply must contain a result object with an integer code and a string message,
			// plus a top-level timestamp; any missing field throws here.
			JSONObject resp = new JSONObject(mNetResponse);
			JSONObject result = resp.getJSONObject("result");
			resultCode = result.getInt("code");
			resultMsg = result.getString("message");
			timeStamp = resp.getString("timestamp");
			
		} catch (JSONException e1) {
			throw new ApiInternalException("parse json exception: " + e1.getMessage());
		}
		
	    ApiLogger.print("resultCode: " + resultCode + ", resultMsg: " + resultMsg + ", timeStamp: " + timeStamp );
	    
	    SimpleMemoryCursor resultCursor = null;
		// The server code is checked before the network error. A non-200 code therefore always
		// yields "3000", and only a 200 reply with nError 0 produces a token.
		if(resultCode != 200){
			resultCursor = null;
			GetLastFailReason.setReason(mAppId, mUrl, "3000", "Server authorization failed: " + resultMsg);
		}else if(mNetError == 0){
			resultCursor = new SimpleMemoryCursor(PROJECTION);
			String[] resultValues = new String[PROJECTION.length];
			
			try {
				String encryptionLevel = String.valueOf(CURRENT_ENCRYPTION_LEVEL);
				// The expiry is derived from the server timestamp by ApiUtils.getDateDiff with
				// Calendar.DATE and 1. The same string is both returned to the caller and fed into
				// the token.
				String expireDate = resultValues[1] = ApiUtils.getDateDiff(timeStamp, Calendar.DATE, 1);
				resultValues[2] = encryptionLevel;
				
				ApiLogger.print("expire date: " + expireDate);
				ApiLogger.print("encryption level: " + encryptionLevel);
				
				resultValues[0] = ApiToken.generateToken(timeStamp, expireDate, encryptionLevel);
			} catch (Exception e) {
				throw new ApiInternalException("Encryption failed." + e.getMessage());
			}
			
			resultCursor.addRow(resultValues);
			return resultCursor;
		}else{
			resultCursor = null;
			GetLastFailReason.setReason(mAppId, mUrl, "4000", "Authentification failed, reason: " + mNetResponse);
		}
		
		return resultCursor;
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		if(params == null || params.length < PARAM_LENGTH){
			return false;
		}else{
			mSignature = ApiC.getParam(params, 0);
			mDate = ApiC.getParam(params, 1);
			mAppName = ApiC.getParam(params, 2);
			mApiName = ApiC.getParam(params, 3);
			
			if(StringUtils.isEmpty(mSignature) || StringUtils.isEmpty(mAppName) || StringUtils.isEmpty(mApiName)){
				return false;
			}
			
			return true;
		}
	}
}
