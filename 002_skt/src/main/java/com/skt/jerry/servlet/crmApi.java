/*
 * Relays a client's JSON body to the CRM service. An empty or null body gets RESULT_BAD_REQUEST;
 * otherwise the trimmed body, the response writer and MSG_REQUEST are packed into a CrmMsgData and
 * passed to CrmServiceConnector.requestAction.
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

/**
 * Forwards the request JSON body to the CRM service.
 */
public class crmApi extends EveryonePosServlet {


    @Override
    public void doService (
            Context _ctx,
            PrintWriter out,
            JerryHttpServletRequest req,
            JerryHttpServletResponse resp
    ) throws IOException {

        String jsonBody = req.getJsonBody();

        if (TextUtils.isEmpty(jsonBody)) {
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Jsonbody is Empty!"));
        }
        else {
            CrmMsgData dt = new CrmMsgData();
            dt.jsonBody = jsonBody.trim();
            // This method writes nothing on this path; the writer travels in dt.out, so the reply
            // depends on what requestAction does with it.
            dt.out = out;
            dt.msgType = JerryCrmMsgType.MSG_REQUEST;
            CrmServiceConnector.requestAction(_ctx, dt);
        }
    }
}
