/*
 * Hands the raw request_json text to the interrupt service as a downsync message and replies with
 * a success result. An absent or empty body gets a bad-request result instead.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.jerry.InterruptMsgData;
import com.skt.myshop.jerry.InterruptServiceConnector;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;

public class syncEvent extends EveryonePosServlet 
{
	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req,
			JerryHttpServletResponse resp) throws IOException 
	{
		String jsonBody = req.getParameter("request_json");

		if(jsonBody == null || jsonBody.length() <= 0)
		{
			// error 401, no post data
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "No post body."));
		}
		else
		{
			// The body is forwarded unparsed, so its content is not checked here.
			InterruptServiceConnector.requestAction(context, jsonBody, InterruptMsgData.INTERRUPT_MSG_TYPE_DOWNSYNC);
			
			try {
				// On JSONException only a stack trace is printed, and no reply text is written.
				out.write(ResultCodes.makeSuccessResult().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
	}
		
}
