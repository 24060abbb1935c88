/*
 * Creates a table part from the part_name parameter. It turns the integer returned by the database
 * request into the reply: 0 and -1 map to error messages, and any other value is returned as the
 * new part_id beside the success result.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqSetStorePartInitCrt;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class setTablePartCrt extends EveryonePosServlet {
	@Override
    protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse res) throws IOException {
		
		// 요청 파라미터 정보 추출
		String _requestPartName = req.getParameter("part_name");

		// Only a missing parameter is rejected here; an empty name still reaches the database
		// request.
		if(_requestPartName == null) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_FAIL, "part name is missing"));

		} else {
			try {
				// STEP - 3. 파트 생성
				int result;
				DbReqSetStorePartInitCrt query = new DbReqSetStorePartInitCrt(context, -1, _requestPartName, null);
				result = query.execute();
				
				// STEP - 4. 결과 반환
				if(result == 0) { 
					// A result of 0 means the database update did not take effect.
					out.write(ResultCodes.makeErrorResult("데이타베이스 업데이트에 실패하였습니다.<br/>다시 시도해 주십시오."));
				} else if(result == -1) { 
					// -1 is the code for a name of 30 bytes or more.
					out.write(ResultCodes.makeErrorResult("층(Room)명을 30바이트 이상 입력할 수 없습니다.<br/>다시 입력해 주십시오."));
				} else {
					JSONObject resultJson = new JSONObject();
					resultJson.put("result", ResultCodes.makeSuccessResult());
					// Any other result is the created id, e.g. 12 is sent back as part_id 12.
					resultJson.put("part_id", result);

					C.printLog("response writed: " + resultJson.toString());
					out.write(resultJson.toString());
				}
			} catch (JSONException e) {
				// Only the two put calls inside the try can throw this.
				out.write(ResultCodes.makeErrorResult("Parsing Error"));
			}
		}
	}
}
