/*
 * Answers a status query with a JSON object that holds a success result and three values. The last
 * DB update time and the last store open time are read through DbUtil from the context. The run
 * time comes from the static initServlet.jerryRunTime. A JSONException while building the object
 * writes a "Parsing Error" error result instead.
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

/**
 * @brief  DB 최종 갱신 시간, 매장 오픈 시간, Jerry 실행 시간을 반환하는 Servlet.
 */
public class checkPart extends LoginPosServlet {
    @Override
    protected void doService(
            Context _ctx,
            PrintWriter out,
            JerryHttpServletRequest req,
            JerryHttpServletResponse resp) throws IOException {


        JSONObject resultJson = new JSONObject();
        try {
            Long dbLastUpdate = DbUtil.getLastUpdatedTime(_ctx);
            String storeOpenTime = DbUtil.getLastOpenTime(_ctx);
            long jerryRunTime = initServlet.jerryRunTime;

            resultJson.put("result", ResultCodes.makeSuccessResult());
            // With org.json, putting a null value removes the key, so a null update time leaves
            // last_updated out of the reply rather than sending null.
            resultJson.put("last_updated", dbLastUpdate);
            resultJson.put("open", storeOpenTime);
            resultJson.put("run", jerryRunTime);

            out.write(resultJson.toString());

        } catch (JSONException e) {
            out.write(ResultCodes.makeErrorResult("Parsing Error"));
        }
    }

}
