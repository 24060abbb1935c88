/*
 * Handles the request without any store or login check and writes nothing itself: it places the
 * response writer in a CrmMsgData of type MSG_REQ_DB and passes it to
 * CrmServiceConnector.requestAction.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.jerry.CrmMsgData;
import com.skt.myshop.jerry.CrmServiceConnector;
import com.skt.myshop.jerry.JerryCrmMsgType;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * DB 요청 메시지(MSG_REQ_DB)를 CRM 서비스에 전달하는 서블릿
 */
public class backupDB extends EveryonePosServlet {
	@Override
	protected void doService(Context ctx, PrintWriter out, JerryHttpServletRequest req,
			JerryHttpServletResponse resp) throws IOException {
		CrmMsgData sndMsg = new CrmMsgData();
		sndMsg.out = out;
		sndMsg.msgType = JerryCrmMsgType.MSG_REQ_DB;
		CrmServiceConnector.requestAction(ctx, sndMsg) ;
	}
}
