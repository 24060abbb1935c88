/*
 * Acknowledges leaving an order page: the only check is that table_id comes back as a non-null
 * Long, after which a success result is returned and no table or order data is read or changed.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 주문 관련 페이지를 나올때 호출해주어야 한다.
 *        table_id 를 확인하고 성공 결과를 반환한다.
 */
public class exitOrderPage extends LoginPosServlet {

	/**
	 * Exit order page service.<br/>
	 */
	@Override
	protected void doService (
                            Context _ctx,
                            PrintWriter out,
                            JerryHttpServletRequest req,
                            JerryHttpServletResponse resp
                            ) throws IOException {

		// A null result is answered with RESULT_BAD_REQUEST "param error"; any non-null id is
		// accepted, whether or not such a table exists.
		Long _tableId = HttpUtils.getLongParam(req, "table_id");
		
		if (_tableId == null) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "param error"));
		} else { 
			Long tableId = -1L;
			try {
				tableId = Long.valueOf(_tableId);
			} catch (NumberFormatException e) {
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id"));
				return;
			}
			
			JSONObject resultJson = new JSONObject();
			try
			{
				//여기서 특별한 동작은 없고... 성공되었다는 정보를 반환해준다.
				resultJson.put("result", ResultCodes.makeSuccessResult());
				out.write(resultJson.toString());
			}
			catch (JSONException e) {
				// Error result used if building the success JSON throws.
				out.write(ResultCodes.makeErrorResult("Parsing Error"));
			}	
		}
	}
}
