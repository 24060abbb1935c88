/*
 * Passes a request's JSON body to the CRM service as an LBS push message. An empty body gets a
 * bad-request error. Otherwise the trimmed body, the response writer and the message type go into
 * a CrmMsgData for CrmServiceConnector.requestAction.
 */
package com.skt.jerry.servlet;

import android.content.Context;
import android.text.TextUtils;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.jerry.CrmMsgData;
import com.skt.myshop.jerry.CrmServiceConnector;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.io.IOException;
import java.io.PrintWriter;

public class pushEvent extends EveryonePosServlet {
	
	@Override
	protected void doService(Context context, PrintWriter out,
			JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		String jsonBody = req.getJsonBody();
		if(TextUtils.isEmpty(jsonBody)){
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Jsonbody is Empty!"));
		}else{
			CrmMsgData data = new CrmMsgData();
			data.jsonBody = jsonBody.trim();
			// This method writes nothing on this path, and the writer travels with the message.
			data.out = out;
			data.msgType = JerryCrmMsgType.MSG_PUSH_LBS;
			
			CrmServiceConnector.requestAction(context, data);
		}
	}
}
