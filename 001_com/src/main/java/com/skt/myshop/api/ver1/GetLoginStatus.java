/*
 * Answers whether someone is logged in, and with what role, from the permission held by the
 * MainPosLoginCashData singleton. It returns one row of login_yn and login_permission and needs no
 * parameters.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;

import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.SimpleMemoryCursor;
import com.skt.myshop.api.utils.ApiUtils;
import com.skt.myshop.provider.data.MainPosLoginCashData;

public class GetLoginStatus extends BaseRequest {
	private static String[] PROJECTION = {
		"login_yn",
		"login_permission"
	};
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		SimpleMemoryCursor resultCursor = new SimpleMemoryCursor(PROJECTION);
		
		String[] resultValues = new String[PROJECTION.length];
		
		String currentPermission = MainPosLoginCashData.getInstance().getPermission();
		
		// Matching is exact and case-sensitive: "OWNER" gives the true flag with "owner", and
		// "STAFF" gives the true flag with "staff". Null, lowercase "owner" or any other value
		// gives the false flag and an empty permission.
		if(currentPermission == null){
			resultValues[0] = ApiUtils.convertYnString(false);
			resultValues[1] = "";
		}else if(currentPermission.equals("OWNER")){
			resultValues[0] = ApiUtils.convertYnString(true);
			resultValues[1] = "owner";
		}else if(currentPermission.equals("STAFF")){
			resultValues[0] = ApiUtils.convertYnString(true);
			resultValues[1] = "staff";
		}else{
			resultValues[0] = ApiUtils.convertYnString(false);
			resultValues[1] = "";
		}
		
		resultCursor.addRow(resultValues);
		
		return resultCursor;
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		return true;
	}
}
