/*
 * Updates one store part (its name and use flag) from the part_id, part_name and use_flag request
 * parameters and writes a JSON reply. All three parameters must be present. The id is parsed and
 * the update request is executed, and its integer result picks the reply: 0 and -1 give distinct
 * error messages, and any other value gives a success object under "result".
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqSetStorePartInitUpd;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class setTablePartUpd extends EveryonePosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		String _requestPartId = req.getParameter("part_id");
		String _requestPartName = req.getParameter("part_name"); 
		String _requestUseFlag = req.getParameter("use_flag"); 
		
		// Any missing parameter stops the request here with a fail result, before any parsing or
		// database work.
		if(_requestPartId == null || _requestPartName == null || _requestUseFlag == null){
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_FAIL, "part id or part name or use flag is missing"));
			return;
		}
		
		Integer requestPartId = -1;
		Boolean requestUseFlag = false;
		int result;
		
		try{
			requestPartId = Integer.valueOf(_requestPartId); 
			// Boolean.valueOf never throws and yields false for any text other than "true" in any
			// letter case, so only the id parse can reach the NumberFormatException branch.
			requestUseFlag = Boolean.valueOf(_requestUseFlag);
			
			DbReqSetStorePartInitUpd query = new DbReqSetStorePartInitUpd(context, -1, requestPartId, _requestPartName, requestUseFlag, null);
			result = query.execute();
			if(result == 0){
				out.write(ResultCodes.makeErrorResult("데이타베이스 업데이트에 실패하였습니다.<br/>다시 시도해 주십시오."));
			}else if(result == -1) {
				// -1 is the case whose message says the part name may not reach 30 bytes.
				out.write(ResultCodes.makeErrorResult("층(Room)명을 30바이트 이상 입력할 수 없습니다.<br/>다시 입력해 주십시오."));
			} else{
				JSONObject resultJson = new JSONObject();
				resultJson.put("result", ResultCodes.makeSuccessResult());
				 
				C.printLog("response writed: " + resultJson.toString());
				out.write(resultJson.toString());
			}
		}catch(NumberFormatException ne){
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id or use flag"));
			return;
		}catch(JSONException j){
			out.write(ResultCodes.makeErrorResult("Parsing Error"));
			return;
		}
	}

}
