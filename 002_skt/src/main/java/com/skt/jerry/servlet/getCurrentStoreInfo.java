/*
 * Reports the store's live status as JSON. A single database request yields the sales amount sum,
 * the occupied table count and the customer count. These are written with the last-updated time
 * and a success result. The total table count is not computed; a placeholder constant is sent in
 * its place.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.DbUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetStoreCurrentStatus;
import com.skt.myshop.commondb.response.ExStoreCurrentStatus;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class getCurrentStoreInfo extends LoginPosServlet {
  
	@Override
  	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req,
			JerryHttpServletResponse resp) throws IOException {
		
		JSONObject json = new JSONObject();
		try {
			// execute() runs the query synchronously, and its result object is read directly by
			// the three getters below without a null check.
			DbReqGetStoreCurrentStatus dbConn = new DbReqGetStoreCurrentStatus(context, -1, null);
			ExStoreCurrentStatus storeInfo = dbConn.execute();
	
			Long total_value = storeInfo.getSaleAmtSum();
			int table_occupied = storeInfo.getUseTblCnt();
			int current_customer_cnt = storeInfo.getCstCnt();
	
			// total_value is a boxed Long, so put(String, Object) stores it as a JSON number
			// rather than a string.
			json.put("current_sale_amt", total_value);
			json.put("table_occupied", table_occupied);
			json.put("current_customer_cnt",current_customer_cnt);
			json.put("table_total", C.NOT_SUPPORTED_VALUE);		
			json.put("last_updated", DbUtil.getLastUpdatedTime(context));
			
			json.put("result", ResultCodes.makeSuccessResult());
			
			C.printLog("response writed: " + json.toString());
			out.write(json.toString());
						
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}			
	}

}
