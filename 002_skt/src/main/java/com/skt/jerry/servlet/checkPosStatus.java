/*
 * Returns a JSON status with a success result, the last store open time from
 * DbUtil.getLastOpenTime and the run time held in the static initServlet.jerryRunTime; a
 * JSONException while building it writes a "Parsing Error" error result instead.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.DbUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class checkPosStatus extends LoginPosServlet {

	@Override
	protected void doService (
			Context _ctx, 
			PrintWriter out, 
			JerryHttpServletRequest req, 
			JerryHttpServletResponse resp
			) throws IOException {

		JSONObject resultJson = new JSONObject();
		try
		{
            String storeOpenTime = DbUtil.getLastOpenTime(_ctx);
			long jerryRunTime = initServlet.jerryRunTime;
			
			resultJson.put("result", ResultCodes.makeSuccessResult());
            // A null open time makes put drop the open key from the reply.
            resultJson.put("open", storeOpenTime);
            resultJson.put("run", jerryRunTime);
			
			out.write(resultJson.toString());	
		}
		catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}		
	}

}
