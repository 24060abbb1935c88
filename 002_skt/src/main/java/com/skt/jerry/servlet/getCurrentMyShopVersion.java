/*
 * Answers with a JSON object describing the running build: a combined version string, its parts as
 * separate fields, the build target stage and a success result. If building the object throws a
 * JSONException, a "Parsing Error" result is written instead.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.assist.BUILDS;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class getCurrentMyShopVersion extends EveryonePosServlet {
	@Override
	protected void doService(Context context, PrintWriter out,
			JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		
		C.printLog("==== BUILD_VERSION ====");

		// Only the build target is inserted at run time. The rest of the combined string and the
		// separate vername, vercode, rev and time fields below are all fixed literals, so they
		// must be edited together to stay consistent.
		String BUILD_VERSION = "2.3.0 (Rev.46731 " + BUILDS.BUILD_TARGET + " 2015/04/29 11:18:43) vercode: 441";

		JSONObject json = new JSONObject();
		try {		
			json.put("version", BUILD_VERSION);
			json.put("vername", "2.3.0");
			json.put("vercode", "441");
			json.put("rev", "46731");
			json.put("time", "2015/04/29 11:18:43");
			json.put("stage", BUILDS.BUILD_TARGET);
			json.put("result", ResultCodes.makeSuccessResult());
						
			C.printLog("response writed: " + json.toString());
			out.write(json.toString());			
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}			
	}
}
