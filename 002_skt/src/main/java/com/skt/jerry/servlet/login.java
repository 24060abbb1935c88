/*
 * Logs a POS user in and returns a token along with user and notice fields. The request needs
 * either a non-empty userid and password or a non-empty auth_token, and the store must be open.
 * The token sent back is auth_token when present; otherwise it is built from userid and password
 * by HttpUtils.encryptToken. Device settings are refreshed before the response is built.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.commondevice.external.ExternalDeviceManager;
import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class login extends BasePosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp)
			throws IOException {

		// read input params
		String userId = req.getParameter("userid");
		String password = req.getParameter("password");
		String autoLoginToken = req.getParameter("auth_token");

		// check invalid parameter.
		if ((userId != null && password != null && !userId.isEmpty() && !password.isEmpty())
				|| (autoLoginToken != null && !autoLoginToken.isEmpty()) ) {
			// do nothing...
		} else {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_FAIL, "Invalid account"));
			return;
		}

		// The open-store check runs only after the parameters pass, so an empty request gets
		// "Invalid account" even when the store is closed.
		if(!isStoreOpened(context)) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_STORE_NOT_OPENED, null));
			return;
		}

		String authToken = "";

		// A supplied auth_token wins over userid and password when both are sent.
		if(autoLoginToken != null) {
			authToken = autoLoginToken;
		} else if (userId != null && password != null) {
			authToken = HttpUtils.encryptToken(userId, password);
		}

        // bind external devices
        ExternalDeviceManager.getInstance(context).notifyPosSettingUpdated();

		JSONObject resultJson = new JSONObject();
		try {
            // DUserList is cleared here. usrNm, notice, notice_summary and summary are inherited
            // fields and are not taken from this request.
            DUserList = null;
			resultJson.put("auth_token", authToken);
			resultJson.put("user_name", usrNm);
			resultJson.put("notice", notice);
			resultJson.put("notice_summary", notice_summary);
            resultJson.put("result", ResultCodes.makeSuccessResultWithSummary(summary));
			C.printLog("response writed: " + resultJson.toString());
			out.write(resultJson.toString());
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
		}
	}
}
