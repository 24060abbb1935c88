/*
 * Combines several tables into one group for a POS client. table_id_list is a JSON array of
 * objects such as [{"id":5,"ver":2},{"id":7,"ver":3}], which yields the ids [5,7] and the version
 * pairs (5,2) and (7,3). The request is refused if any listed table has a discount, or if the
 * version increase reports no update. Only after both checks pass is the grouping written.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.DbUtil;
import com.skt.jerry.assist.util.TblVerUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqSetStoreTblGrp;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class groupTable extends LoginPosServlet {
    @Override
	protected void doService(Context context, PrintWriter out,
                             JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
        String tableIdList = req.getParameter("table_id_list");
        JSONArray reqOrderItemJsonList = null;
        try {
            // A missing parameter, or text that is not a JSON array, leaves the list null, and
            // that is answered as a bad request.
            if (tableIdList != null) {
                reqOrderItemJsonList = new JSONArray(tableIdList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (reqOrderItemJsonList == null) {
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "parameter error"));
        } else {
            long[] reqToTableIds = new long[reqOrderItemJsonList.length()];

            DTableVer[] tableInfos = new DTableVer[reqOrderItemJsonList.length()];
            for (int i = 0; i < reqOrderItemJsonList.length(); i++) {
                try {
                    JSONObject json = reqOrderItemJsonList.getJSONObject(i);
                    // optLong returns 0 when "id" or "ver" is absent, so such an entry is passed
                    // on as table 0 rather than rejected.
                    reqToTableIds[i] = json.optLong("id");
                    tableInfos[i] = new DTableVer(json.optLong("id"), json.optLong("ver"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ArrayList<DStoreTbl> tableList = DbUtil.getTableInfo(context, reqToTableIds);

            // The discount check runs before the version increase, so a request refused for a
            // discount leaves the versions unchanged. A version result of zero or less is answered
            // with RESULT_ORDER_LOCK.
            if (DbUtil.hasDc(context, tableList)) {
                out.write(ResultCodes.makeErrorResultWithSummary(605,
                        "지정하신 좌석 중에<br>" +
                                "할인이 적용된 테이블이 있습니다.<br>" +
                                "할인을 취소한 후 다시 시도해 주십시오.",
                        "단체석 지정"));
            } else if (TblVerUtil.increaseTableVersion(context, tableInfos) <= 0) {
                out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_ORDER_LOCK,
                        "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."));
            } else {
                DbReqSetStoreTblGrp dbQuery = new DbReqSetStoreTblGrp(context, -1, reqToTableIds, null);
                int affectedRows = dbQuery.execute();
                // Zero affected rows is reported as an error even though the versions were already
                // increased above.
                if (affectedRows <= 0) {
                    out.write(ResultCodes.makeErrorResult("No affected rows"));
                } else {
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("result", ResultCodes.makeSuccessResult());
                        C.printLog("response writed: " + resultJson.toString());
                        out.write(resultJson.toString());
                    } catch (JSONException e) {
                        out.write(ResultCodes.makeErrorResult("Parsing Error"));
                    }
                }
            }
        }
    }
}
