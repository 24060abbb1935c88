/*
 * Returns the main store POS record to a POS client: its comment, POS name and store name,
 * together with a success result. One database query supplies all three values, and a
 * JSONException yields a parsing-error result instead.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetMainStorePosInfo;
import com.skt.myshop.commondb.response.ExMainStorePosInfo;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class getStorePosInfo extends EveryonePosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		try {
			DbReqGetMainStorePosInfo getStorePosInfoData = new DbReqGetMainStorePosInfo(context, -1, null);
			ExMainStorePosInfo storePosInfo = getStorePosInfoData.execute();
			JSONObject resultJson = new JSONObject();
			resultJson.put("result", ResultCodes.makeSuccessResult());
			// The key names differ from the getters: pos_memo carries the POS comment, and
			// pos_number carries the value of getPosNm().
			resultJson.put("pos_memo", storePosInfo.getPosCmt());
			resultJson.put("pos_number", storePosInfo.getPosNm());
			resultJson.put("store_name", storePosInfo.getStoreNm());
			C.printLog("response writed: " + resultJson.toString() );
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error" ));
		}
		
	}
}
