/*
 * Deletes a table part identified by the part_id parameter. The id must be present and parse as an
 * integer before the delete request runs, and the reply is a success JSON object.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqSetStorePartInitDel;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class setTablePartDel extends EveryonePosServlet {
	@Override
    protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse res) throws IOException {
		
		// STEP - 1. 요청 파라미터 정보 추출
		String _requestPartId = req.getParameter("part_id");

		// STEP - 2. 요청 파라미터 유효성 체크
		if(_requestPartId == null) {
			// The message mentions a part name, but only part_id is read and checked.
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_FAIL, "part id or part name is missing"));
			
		} else {
			// STEP - 3. 입력 값 기본 유효성 체크
			Integer requestPartId = -1;

			try {
				// Integer.valueOf rejects decimals, spaces and values outside int range. For
				// example, part_id=3.0 or 3000000000 leads to the bad-request reply.
				requestPartId = Integer.valueOf(_requestPartId);

			} catch (NumberFormatException e) {
				// STEP - 3-1. 파라미터 검증 실패
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id "));
				return;
			}

			// STEP - 4. 파트 삭제
			DbReqSetStorePartInitDel query = new DbReqSetStorePartInitDel(context, -1, requestPartId, null);
			// The value returned by execute is not inspected before the success reply is built.
			query.execute();

			// STEP - 5. 결과 반환
			JSONObject resultJson = new JSONObject();
			try {
				// The success result is nested under the result key and logged before it is
				// written.
				resultJson.put("result", ResultCodes.makeSuccessResult());
				C.printLog("response writed: " + resultJson.toString());
				out.write(resultJson.toString());

			} catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult("Parsing Error"));
			}
		}
	}
}
