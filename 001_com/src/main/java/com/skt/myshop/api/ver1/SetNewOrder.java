/*
 * checkParams parses the order parameters (table uid, JSON item list, memo, sale amount and table
 * status version) into fields. query then answers with an empty cursor in the default response
 * columns and does not read those fields.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;

import com.skt.myshop.api.ApiC;
import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.SimpleMemoryCursor;

import org.json.JSONArray;
import org.json.JSONException;

public class SetNewOrder extends BaseRequest {
	private static final int PARAM_LENGTH = 7;

	private long mTableUid;
	private JSONArray mOrderItems;
	private String mOrderMemo;
	private long mSaleAmount;
	private long mTableStatusVersion;
	
	public SetNewOrder() {
	}
	
	@Override
	public Cursor query(String[] params, String where, String order) throws ApiInternalException {
		return new SimpleMemoryCursor(ApiC.DEFAULT_RESPONSE_PROJECTION);
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		if(params == null || params.length < PARAM_LENGTH) {
			return false;
		}
		// Long.valueOf throws NumberFormatException on non-numeric text and is not wrapped; only
		// JSON parse errors become ApiInternalException.
		mTableUid = Long.valueOf(ApiC.getParam(params, 0));
		try {
			mOrderItems = new JSONArray(ApiC.getParam(params, 1));
		} catch (JSONException e) {
			throw new ApiInternalException("Parsing json error: " + e.getMessage());
		}
		mOrderMemo = ApiC.getParam(params, 2);
		mSaleAmount = Long.valueOf(ApiC.getParam(params, 3));
		mTableStatusVersion = Long.valueOf(ApiC.getParam(params, 4));
		return true;
	}
}
