/*
 * Dissolves a table group for one table after four gates, each of which writes an error result and
 * returns. Both table_id and table_version must be present and numeric, the table row must exist,
 * DbUtil.hasDc must report no discount, and TblVerUtil.increaseTableVersion must return a positive
 * value for the client's version. Only then is the group deletion run with the table uid and
 * usrUid, and a success JSON written.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.DbUtil;
import com.skt.jerry.assist.util.TblVerUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetStoreTblGrpDel;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONObject;

public class clearGroupTable extends LoginPosServlet {

	/**
	 * clear group table.<br/>
	 */
	@Override
	protected void doService (
            Context _ctx, 
			PrintWriter out, 
			JerryHttpServletRequest req, 
			JerryHttpServletResponse resp
			) throws IOException {

		String _requestTableId = req.getParameter("table_id");
		String _reqTableVersion = req.getParameter("table_version");
		
		if (_requestTableId == null || _requestTableId.isEmpty() || _reqTableVersion == null || _reqTableVersion.isEmpty()) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "part id or table id is missing"));
			return;
		}

		/* Parse table id and table version. */
		Long tblUid = -1L;
		Long checkedTableVerId = -1L;
		try {
			tblUid = Long.valueOf(_requestTableId);
			// If either value fails to parse, for example table_version "abc", the catch below
			// answers RESULT_BAD_REQUEST.
			checkedTableVerId = Long.valueOf(_reqTableVersion);
		} catch (NumberFormatException e) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id or table id"));
			return;
		}
		
		/* Verify table id. */
		DbReqGetStoreTbl dbReqGetStoreFromTbl = new DbReqGetStoreTbl(_ctx, -1, tblUid, null);
		DStoreTbl tblData = dbReqGetStoreFromTbl.execute();

		if (tblData == null) {
			out.write(ResultCodes.makeErrorResult("Table invalid."));
			return;
		}

        /* 테이블에 할인이 있을경우 단체석해지 불가능 하다. */
        ArrayList<DStoreTbl> tmpTbls = new ArrayList<DStoreTbl>();
        // hasDc takes a list, so the single table is wrapped in a one-element list.
        tmpTbls.add(tblData);

        if (DbUtil.hasDc(_ctx, tmpTbls) == true) {
            // 605 is passed as a literal code with a title, and the call returns before the table
            // version is touched.
            out.write(ResultCodes.makeErrorResultWithSummary(
                    605,
                    "선택하신 단체석에 할인이 적용되어 있습니다.<br>할인을 취소한 후 다시 시도해 주십시오.",
                    "단체석 해지"));
            return;
        }

		/* Increase table version */
        DTableVer []twtList = new DTableVer[1];
        twtList[0] = new DTableVer(tblUid, checkedTableVerId);
        long ret = TblVerUtil.increaseTableVersion(_ctx, twtList);
        // A result of zero or less means the version update did not go through, so the group is
        // left intact and RESULT_ORDER_LOCK is returned.
        if (ret <= 0)
        {
            out.write(ResultCodes.makeErrorResult(
                    ResultCodes.RESULT_ORDER_LOCK,
                    "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."));
            return;
        };

		JSONObject resultJson = new JSONObject();
		try
		{
			DbReqSetStoreTblGrpDel dbReqSetStoreTblGrpDel = new DbReqSetStoreTblGrpDel(_ctx, -1, tblUid, usrUid, null);
			dbReqSetStoreTblGrpDel.execute();	
			
			resultJson.put("result", ResultCodes.makeSuccessResult());
			out.write(resultJson.toString()); 
		}
		catch (Exception e) {
			// Any exception from the deletion, a JSONException included, is reported as
			// RESULT_SQL_ERROR with the exception text; by then the table version has already been
			// increased.
			out.write(ResultCodes.makeErrorResult( 
					ResultCodes.RESULT_SQL_ERROR, e.toString()
					));
		}	
	}

}
