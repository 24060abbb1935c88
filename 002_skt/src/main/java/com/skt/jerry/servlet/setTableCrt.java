/*
 * Handles a table setup request in one of two modes, chosen by the table_use_flag parameter. With
 * 1, it stores the table size type in the POS settings object and commits it. Any other value
 * creates tables for a part from the table and seat counts. Both paths end with the same success
 * JSON reply.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqSetStoreTblInitCrt;
import com.skt.myshop.commondb.response.DStorePos;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class setTableCrt extends EveryonePosServlet {
	@Override
    protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse res) throws IOException {

		// STEP - 1. 요청 파라미터 정보 추출
		String _requestPartId = req.getParameter("part_id");
		String _requestTblCnt = req.getParameter("table_cnt");
		String _requestTblSzTp = req.getParameter("tblsztp");
		String _requestSeatCnt = req.getParameter("seat_cnt");
		String _requestUseFlag = req.getParameter("table_use_flag");

		// STEP - 2. 요청 파라미터 유효성 체크
		if (_requestPartId == null || _requestTblCnt == null || _requestSeatCnt == null || _requestUseFlag == null) {
			// tblsztp is not among the required parameters; it is read only by the size-type
			// branch below.
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_FAIL, "part id or table cnt or seat cnt is missing"));

		} else {
			// STEP - 3. 테이블 파라미터 검증
			Long requestPartId = -1L;
			Integer requestTblCnt = -1;
			Integer requestSeatCnt = -1;
			Integer useFlag = -1;

			try {
				// All four values must parse even in the size-type mode, which uses only the flag.
				// For example, table_cnt=abc fails the request before the mode is checked.
				requestPartId = Long.valueOf(_requestPartId);
				requestTblCnt = Integer.valueOf(_requestTblCnt);
				requestSeatCnt = Integer.valueOf(_requestSeatCnt);
				useFlag = Integer.valueOf(_requestUseFlag);

			} catch (NumberFormatException e) {
				// STEP - 3-1. 테이블 파라미터 검증 실패
				out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id or table cnt or seat cnt "));
				return;
			}

			// STEP - 3-2. 테이블 크기 유형 설정인지 체크
			if(useFlag == 1) {
				// 3-2-1. 테이블 크기 유형을 설정하는 경우
				DStorePos storePos = DStorePos.getInstance(context);
				// Any flag value other than 1, such as 0 or -5, falls to the table-creation
				// branch. This setter changes the shared POS settings instance, and the commit
				// that follows persists it.
				storePos.setTblSzTp(_requestTblSzTp);

				// STEP - 3-3. POS 설정 저장
				storePos.commit(context);
				
			} else {
				// 3-2-2. 테이블을 생성하는 경우
				DbReqSetStoreTblInitCrt query = new DbReqSetStoreTblInitCrt(context, -1, requestPartId, requestTblCnt, requestSeatCnt, null);
				// The reply below does not depend on what execute returns.
				query.execute();
			}

			// STEP - 4. 결과 반환
			JSONObject resultJson = new JSONObject();
			try {
				// The success result is nested under the result key of a new object; only a
				// JSONException from put leads to the parsing error reply.
				resultJson.put("result", ResultCodes.makeSuccessResult());
				C.printLog("response writed: " + resultJson.toString());
				out.write(resultJson.toString());

			} catch (JSONException e) {
				out.write(ResultCodes.makeErrorResult("Parsing Error"));
			}
		}
	}
}
