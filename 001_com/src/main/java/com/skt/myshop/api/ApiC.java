/*
 * Shared constants and helpers for the content-provider API. Each operation has a numeric code and
 * a URI path, which ApiProviderVer1 registers. The static helpers read the positional
 * selectionArgs array and build result cursors. Callers put the app id at index 0 and the app
 * token at index 1. Operation parameters start at index PARAM_START, which getParam and its int
 * and long variants add to the requested index. Missing entries raise ApiInternalException, which
 * the provider records as a fail reason.
 */
package com.skt.myshop.api;

import android.database.Cursor;

public class ApiC {
	/**
	 * Column names of the two-column result cursor that makeDefaultResult builds.
	 */
	public static final String[] DEFAULT_RESPONSE_PROJECTION  = { "result_code", "result_msg" };
	/**
	 * Offset of the first operation parameter in selectionArgs, past the app id and token slots.
	 */
	public static final int PARAM_START = 2;

	/**
	 * Each CODE_ value pairs with the PATH_ after it. Codes must stay unique, because
	 * ApiUriMatcher keys its request classes by code and a repeated code would replace the earlier
	 * class.
	 */
	public static final int CODE_REQUEST_APP_TOKEN = 10001;
	public static final String PATH_REQUEST_APP_TOKEN = "requestAppToken";

	public static final int CODE_GET_STORE_OPEN_STATUS = 20001;
	public static final String PATH_GET_STORE_OPEN_STATUS = "getStoreOpenStatus";

	public static final int CODE_GET_LOGIN_STATUS = 20002;
	public static final String PATH_GET_LOGIN_STATUS = "getLoginStatus";

	public static final int CODE_SET_TABLE_EXTRA = 30003;
	public static final String PATH_SET_TABLE_EXTRA = "setTableExtra";

	public static final int CODE_GET_ALL_PART_ATTRIBUTE = 30001;
	public static final String PATH_GET_ALL_PART_ATTRIBUTE = "getAllPartAttribute";

	public static final int CODE_GET_ALL_TABLE_ATTRIBUTE = 30002;
	public static final String PATH_GET_ALL_TABLE_ATTRIBUTE = "getAllTableAttribute";

	public static final int CODE_GET_ALL_CATEGORY_ATTRIBUTE = 50001;
	public static final String PATH_GET_ALL_CATEGORY_ATTRIBUTE = "getAllCategoryAttribute";

	public static final int CODE_GET_ALL_PRODUCT_ATTRIBUTE = 50002;
	public static final String PATH_GET_ALL_PRODUCT_ATTRIBUTE = "getAllProductAttribute";

	public static final int CODE_SET_NEW_ORDER = 50101;
	public static final String PATH_SET_NEW_ORDER = "setNewOrder";

	public static final int CODE_REQUEST_CARD_SETTLEMENT = 60001;
	public static final String PATH_REQUEST_CARD_SETTLEMENT = "requestCardSettlement";

	public static final int CODE_CANCEL_CARD_SETTLEMENT = 60002;
	public static final String PATH_CANCEL_CARD_SETTLEMENT = "cancelCardSettlement";

	public static final int CODE_REQUEST_CASH_SETTLEMENT = 60003;
	public static final String PATH_REQUEST_CASH_SETTLEMENT = "requestCashSettlement";

	public static final int CODE_CANCEL_CASH_SETTLEMENT = 60004;
	public static final String PATH_CANCEL_CASH_SETTLEMENT = "cancelCashSettlement";

	public static final int CODE_PRINT_TO_RECEIPT_PRINTER = 70001;
	public static final String PATH_PRINT_TO_RECEIPT_PRINTER = "printToReceiptPrinter";

	public static final int CODE_GET_LAST_FAIL_REASON = 80001;
	public static final String PATH_GET_LAST_FAIL_REASON = "getLastFailReason";

	/**
	 * Appends one row of code and message to the cursor the caller passes, then returns that same
	 * cursor.
	 */
	public static Cursor writeResult(SimpleMemoryCursor cursor, String resultCode, String resultMsg)throws ApiInternalException {

		String[] rows = { resultCode, resultMsg };
		cursor.addRow(rows);

		return cursor;
	}

	public static Cursor makeDefaultResult(String code, String message)throws ApiInternalException
	{
		SimpleMemoryCursor cursor = new SimpleMemoryCursor(DEFAULT_RESPONSE_PROJECTION);

		String[] rows = new String[DEFAULT_RESPONSE_PROJECTION.length];
		rows[0] = code;
		rows[1] = message;

		cursor.addRow(rows);

		return cursor;
	}

	public static String getAppId(String[] selectionArgs) throws ApiInternalException
	{
		if (selectionArgs == null || selectionArgs.length < 1)
			throw new ApiInternalException("Param is empty.");

		return selectionArgs[0];
	}

	public static String getAppToken(String[] selectionArgs) throws ApiInternalException
	{
		if(selectionArgs == null || selectionArgs.length < 2)
			throw new ApiInternalException("No token.");

		return selectionArgs[1];
	}

	/**
	 * Example: paramIndex 0 reads params[2], so the array needs at least three entries; a null or
	 * shorter array throws.
	 */
	public static String getParam(String[] params, int paramIndex) throws ApiInternalException
	{
		if(params == null || params.length <= (paramIndex + PARAM_START))
			throw new ApiInternalException("Param index is out of range.");

		return params[paramIndex + PARAM_START];
	}

	public static int getIntParam(String[] params, int paramIndex) throws ApiInternalException
	{
		// Integer.parseInt throws an unchecked NumberFormatException for non-numeric text, which
		// the provider's generic catch records rather than this method's checked exception.
		String val = getParam(params, paramIndex);
		return Integer.parseInt(val);
	}

	public static long getLongParam(String[] params, int paramIndex) throws ApiInternalException
	{
		String val = getParam(params, paramIndex);
		return Long.parseLong(val);
	}
}
