/*
 * Replies to a logged-in POS client with the device's current time in milliseconds since the
 * epoch, under "server_time", together with a success result; a JSONException yields a
 * parsing-error result instead.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class getServerTime extends LoginPosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {

		Date serverTime = new Date();
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("result", ResultCodes.makeSuccessResult());
			// getTime() returns epoch milliseconds, so the value does not depend on the device
			// time zone.
			resultJson.put("server_time", serverTime.getTime() );
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error" ));
		}
	}
}
