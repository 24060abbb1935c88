/*
 * Updates a store table's seat count and use flag from the table_id, seat_cnt and use_flag
 * parameters, then replies with a JSON success object. A parsing failure ends the request with a
 * bad-request result before any database call.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqSetStoreTblInitUpd;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class setTableUpd extends EveryonePosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		String _requestTblId = req.getParameter("table_id");
		String _requestSeatCnt = req.getParameter("seat_cnt"); 
		String _requestUseFlag = req.getParameter("use_flag"); 
		
		// seat_cnt is not checked here. When it is absent, Integer.valueOf(null) throws
		// NumberFormatException, so the request still ends in the bad-request reply below.
		if(_requestTblId == null || _requestUseFlag == null){
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_FAIL, "table id or seat cnt or use flag is missing"));
			return;
		}
		
		Integer requestTblId = -1;
		Integer requestSeatCnt = -1;
		Boolean requestUseFlag = false;
		
		try{
			requestTblId = Integer.valueOf(_requestTblId); 
			requestSeatCnt = Integer.valueOf(_requestSeatCnt);
			requestUseFlag = Boolean.valueOf(_requestUseFlag);
		}catch(NumberFormatException ne){
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid table id or seat cnt or use flag"));
			return;
		}
		
		DbReqSetStoreTblInitUpd query = new DbReqSetStoreTblInitUpd(context, -1, requestTblId, requestSeatCnt, requestUseFlag, null);
		// The value returned by execute is not read, so the reply is success once the parameters
		// parse.
		query.execute();
		
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("result", ResultCodes.makeSuccessResult());
			 
			C.printLog("response writed: " + resultJson.toString());
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}

	}

}
