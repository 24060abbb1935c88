/*
 * Answers every request with a JSON object holding a fixed version string under "Ver", or with a
 * parsing error if building it fails.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class info extends BasePosServlet {
	
	@Override
	protected void doService(Context context, PrintWriter out,
			JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		
		JSONObject resultJson = new JSONObject();
		
		try {
			resultJson.put("Ver", "0.9.6.6031");
			out.write(resultJson.toString());	
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}
	}
}
