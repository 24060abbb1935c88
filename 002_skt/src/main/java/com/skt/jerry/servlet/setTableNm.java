/*
 * Saves a table's name. It checks that table_id and part_id are present and numeric, passes the
 * part id, table id and table_name text to a database request, and answers with a success JSON
 * object.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqSetStoreTblNm;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class setTableNm extends EveryonePosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse res)
			throws IOException {

		// STEP - 1. 요청 파라미터 정보 추출
		String _requestTblId = req.getParameter("table_id");
		String _requestSeatCnt = req.getParameter("seat_cnt");
		String _requestUseFlag = req.getParameter("use_flag");
		String _requestPartId = req.getParameter("part_id");
		String _requesttableName = req.getParameter("table_name");

		// STEP - 2. 요청 파라미터 유효성 체크
		if (_requestTblId == null || _requestPartId == null) {
			// Only table_id and part_id are required; seat_cnt, use_flag and table_name may be
			// absent.
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_FAIL, "table id or seat cnt or use flag is missing"));

		} else {
			// STEP - 3. 테이블 파라미터 검증
			Integer requestTblId = -1;
			Integer requestSeatCnt = -1;
			Boolean requestUseFlag = false;
			Integer requestPartId = -1;

			try {
				requestTblId = Integer.valueOf(_requestTblId);
				requestPartId = Integer.valueOf(_requestPartId);
				// seat_cnt is parsed only when sent, so leaving it out keeps -1 instead of
				// failing. Boolean.valueOf never throws, so the catch is reached only by a
				// non-numeric table id, part id or seat count, e.g. table_id=7a.
				if (_requestSeatCnt != null) {
					requestSeatCnt = Integer.valueOf(_requestSeatCnt);
				}
				requestUseFlag = Boolean.valueOf(_requestUseFlag);

			} catch (NumberFormatException e) {
				// STEP - 3-1. 테이블 파라미터 검증 실패
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid table id or seat cnt or use flag"));
				return;
			}

			// STEP - 3-2. 테이블명 저장
			DbReqSetStoreTblNm query = new DbReqSetStoreTblNm(context, -1, requestPartId,requestTblId, _requesttableName, null);
			query.execute();

			// STEP - 4. 결과 반환
			JSONObject resultJson = new JSONObject();
			try {
				// The success result is nested under the result key, and the same text is logged
				// before it is written.
				resultJson.put("result", ResultCodes.makeSuccessResult());
				C.printLog("response writed: " + resultJson.toString());
				out.write(resultJson.toString());

			} catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult("Parsing Error"));
			}
		}
	}
}
