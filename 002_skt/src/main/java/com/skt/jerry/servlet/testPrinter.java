/*
 * Triggers a test print on the printer given by the printer_uid parameter and replies with a JSON
 * success object. When the parameter helper yields null, the reply is a bad-request result
 * instead.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerry.assist.util.PrintUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class testPrinter extends LoginPosServlet {
	
	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp)throws IOException {
		Long printUid = HttpUtils.getLongParam(req, "printer_uid");
		
		if(printUid == null){
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "param error"));
			return;
		}
		
		// No outcome of the print call is read, so the success reply follows whenever the uid is
		// present.
		PrintUtil.testPrint(context, printUid);
		
		JSONObject resultJson = new JSONObject();
		
		try {
			resultJson.put("result", ResultCodes.makeSuccessResult());
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}
	}
}
