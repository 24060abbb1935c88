/*
 * Serves the version 1 API as a read-only ContentProvider. A static matcher ties each path under
 * API1_AUTHORITY to a request class. query looks up the class for the URI, creates the request,
 * checks its parameters and token, then returns the request's cursor. Each failure stores a code
 * and message through GetLastFailReason.setReason, keyed by app id and URL, and returns null, so
 * clients read the reason with a separate getLastFailReason call. Insert, update and delete do
 * nothing.
 */
package com.skt.myshop.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.skt.myshop.api.ver1.CancelCardSettlement;
import com.skt.myshop.api.ver1.CancelCashSettlement;
import com.skt.myshop.api.ver1.GetAllCategoryAttribute;
import com.skt.myshop.api.ver1.GetAllPartAttribute;
import com.skt.myshop.api.ver1.GetAllProductAttribute;
import com.skt.myshop.api.ver1.GetAllTableAttribute;
import com.skt.myshop.api.ver1.GetLastFailReason;
import com.skt.myshop.api.ver1.GetLoginStatus;
import com.skt.myshop.api.ver1.GetStoreOpenStatus;
import com.skt.myshop.api.ver1.PrintToReceiptPrinter;
import com.skt.myshop.api.ver1.RequestAppToken;
import com.skt.myshop.api.ver1.RequestCardSettlement;
import com.skt.myshop.api.ver1.RequestCashSettlement;
import com.skt.myshop.api.ver1.SetNewOrder;
import com.skt.myshop.api.ver1.SetTableExtra;

public class ApiProviderVer1 extends ApiProvider {

	private static ApiUriMatcher sUriMatcher = null;

	private static final String API1_AUTHORITY = "com.skt.myshop.api1";

	static {
		// Registration runs once per class load; each call adds the path to UriMatcher and records
		// the class that getMatchedRequest instantiates for its code.
		sUriMatcher = new ApiUriMatcher(ApiUriMatcher.NO_MATCH);

		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_REQUEST_APP_TOKEN,	ApiC.CODE_REQUEST_APP_TOKEN,	RequestAppToken.class);

		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_GET_STORE_OPEN_STATUS,ApiC.CODE_GET_STORE_OPEN_STATUS,GetStoreOpenStatus.class);
		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_GET_LOGIN_STATUS,		ApiC.CODE_GET_LOGIN_STATUS,		GetLoginStatus.class);

		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_SET_TABLE_EXTRA,		ApiC.CODE_SET_TABLE_EXTRA,		SetTableExtra.class);
		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_GET_ALL_PART_ATTRIBUTE,	ApiC.CODE_GET_ALL_PART_ATTRIBUTE,GetAllPartAttribute.class);
		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_GET_ALL_TABLE_ATTRIBUTE,ApiC.CODE_GET_ALL_TABLE_ATTRIBUTE,GetAllTableAttribute.class);

		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_GET_ALL_CATEGORY_ATTRIBUTE,ApiC.CODE_GET_ALL_CATEGORY_ATTRIBUTE,GetAllCategoryAttribute.class);
		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_GET_ALL_PRODUCT_ATTRIBUTE,	ApiC.CODE_GET_ALL_PRODUCT_ATTRIBUTE,GetAllProductAttribute.class);
		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_SET_NEW_ORDER,			ApiC.CODE_SET_NEW_ORDER,			SetNewOrder.class);

		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_REQUEST_CARD_SETTLEMENT,	ApiC.CODE_REQUEST_CARD_SETTLEMENT,	RequestCardSettlement.class);
		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_CANCEL_CARD_SETTLEMENT,	ApiC.CODE_CANCEL_CARD_SETTLEMENT,	CancelCardSettlement.class);
		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_REQUEST_CASH_SETTLEMENT,ApiC.CODE_REQUEST_CASH_SETTLEMENT,	RequestCashSettlement.class);

		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_CANCEL_CASH_SETTLEMENT,ApiC.CODE_CANCEL_CASH_SETTLEMENT,	CancelCashSettlement.class);
		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_PRINT_TO_RECEIPT_PRINTER,ApiC.CODE_PRINT_TO_RECEIPT_PRINTER,PrintToReceiptPrinter.class);

		sUriMatcher.addURIWithRequest(API1_AUTHORITY, ApiC.PATH_GET_LAST_FAIL_REASON,	ApiC.CODE_GET_LAST_FAIL_REASON,		GetLastFailReason.class);
	}

	@Override
	public boolean onCreate() {
		// Stores the context statically for every request; BaseRequest.getDb throws "Context is
		// null" without it.
		BaseRequest.initContext(getContext());
		return true;
	}
	
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Only query does any work; insert returns null, and update and delete report zero rows.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String appId = null;
		String token = null;
		
		// Read before matching so that failure records can name the app id; a short selectionArgs
		// throws here, the exception is dropped and the values stay null.
		try {
			appId = ApiC.getAppId(selectionArgs);
			token = ApiC.getAppToken(selectionArgs);
		} catch (ApiInternalException e1) {
			// fail reason 에 저장해 놓기 위해.;
		}
		
		String url = uri.getPath();
		
		ApiLogger.print("appId: " + appId);
		ApiLogger.print("appToken: " + token);		
		ApiLogger.print("url: " + url);
		
		
		// Kept so that the token request and the last-fail-reason request can be exempted from the
		// token check below.
		int reqCode = sUriMatcher.match(uri);
		
		try
		{
			// A new request object is built on every query, so app id, URL and token never carry
			// over between calls.
			BaseRequest request = sUriMatcher.getMatchedRequest(uri);

			// request = null check
			if (request == null) {
				ApiLogger.error("Request not found: " + url);
				GetLastFailReason.setReason(appId, url, "4040", "Request Not Found");

				return null;
			}

			request.setAppId(appId);
			
			ApiLogger.print("appId: " + request.getAppId());
			
			request.setUrl(url);

			// ======================================================
			// Parameter check

			if (!request.checkParams(selectionArgs)) {

				// Parameters are checked before the token is parsed, so a bad-parameter call is
				// reported even without a valid token.
				GetLastFailReason.setReason(appId, url, "4060", "Bad Request: Parameter count mismatch or some parameters are invalid");

				return null;
			}

			// =======================================================
			// Get token

			request.initBaseParams(selectionArgs);


			// request token, get last fail, have no token
			// token is null
			// token is vaildation failure.
			if( reqCode != ApiC.CODE_REQUEST_APP_TOKEN &&
					reqCode != ApiC.CODE_GET_LAST_FAIL_REASON &&
					(request.isValidToken() == false)) {

				// initBaseParams above has already parsed the token; a decrypt or format failure
				// there skips this check and lands in the catch as code 4000.
				GetLastFailReason.setReason(appId, url, "4010", "Token expired");
				return null;
			}

			// =======================================================
			//  query !!!
			ApiLogger.print("executing query: " + url);
			// Success returns the request's own cursor; every other path ends in null.
			return request.query(selectionArgs, selection, sortOrder);
		}
		catch (ApiInternalException e)
		{
			e.printStackTrace();
			// Request-level failures, including missing parameters read by the ApiC helpers, are
			// recorded with the exception message.
			GetLastFailReason.setReason(appId, url, "4000", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			String strErrMsg = e.getMessage();
			// An exception without a message still records a readable reason.
			if(strErrMsg == null)
				strErrMsg = "Unknown reason";

			GetLastFailReason.setReason(appId, url, "4000", strErrMsg);
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

}
