/*
 * After the login checks, reads product_id and price_new as long parameters and answers with a
 * bad-request result when either is missing. Otherwise it writes a JSON object whose result field
 * holds the success result.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class changeProductPrice extends LoginPosServlet {

	@Override
	public void doService(Context ctx, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp)
			throws IOException {
		
		Long reqProductId = HttpUtils.getLongParam(req, "product_id");
		Long reqPriceNew = HttpUtils.getLongParam(req, "price_new");
		
		// Both values must be present; if either is null, the request stops here after a single
		// error write.
		if(reqProductId == null || reqPriceNew == null) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Param Error"));
			return;
		}
		
		// 결과를 전달
		JSONObject resultJson = new JSONObject();
		// The success result is nested under the "result" key; if put throws a JSONException, a
		// parsing error is written instead.
		try {
			resultJson.put("result", ResultCodes.makeSuccessResult());
			C.printLog("response writed: " + resultJson.toString() ) ;
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}
	}

}
