/*
 * Replies with a JSON object whose only key, "ServerIP", holds the configured server host address.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.assist.CONFIG;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class svrInfo extends EveryonePosServlet {
	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp)
			throws IOException {
		
		JSONObject resultJson = new JSONObject();
		try {
			// This reply has no "result" wrapper, unlike the handlers that nest a success object
			// under that key.
			resultJson.put("ServerIP", CONFIG.SERVER_HOST_ADDR);
			
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}
	}

}
