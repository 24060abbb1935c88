/*
 * Joins a "from" table into a "to" table and prints slips for the merge. Both table ids are
 * required, and discounted tables are refused. The versions sent by the client are increased
 * through TblVerUtil before any change, so a seat changed elsewhere is refused. After
 * DbReqSetStoreTblMove reports affected rows, the target table is reread and kitchen and customer
 * slips are printed. A print failure returns RESULT_PRINT_ERROR even though the move request has
 * already run.
 */
package com.skt.jerry.servlet;

import android.content.Context;
import android.util.Pair;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerry.assist.util.DbUtil;
import com.skt.jerry.assist.util.HttpUtils;
import com.skt.jerry.assist.util.PrintUtil;
import com.skt.jerry.assist.util.TblVerUtil;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetStorePartList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetStoreTblMove;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class joinTable extends LoginPosServlet {

	@Override
	protected void doService(Context context, PrintWriter out,
			JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		
		
    	// Only the two table ids are checked for null below; the version parameters are passed on
    	// as read.
    	Long reqTableFromId = HttpUtils.getLongParam(req, "from_table_id"); 
    	Long reqTableToId   = HttpUtils.getLongParam(req, "to_table_id");
		Long tableVersionFromId = HttpUtils.getLongParam(req, "from_table_version");
		Long tableVersionToId = HttpUtils.getLongParam(req, "to_table_version");
    	
        if (reqTableFromId == null || reqTableToId == null) {
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Param Error" ));
            return;	
        }

        Long requestTableFromId = -1L;
        Long requestTableToId = -1L;
        
        try {
        	requestTableFromId   = reqTableFromId.longValue();
        	requestTableToId   = reqTableToId.longValue();
        } catch(NumberFormatException e) {
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Invalid part id or table id" ));
            return;
        }

        // A null pair means the from or to table could not be loaded.
        Pair<DStoreTbl, DStoreTbl> tablePair = DbUtil.getFromToTablePair(context, requestTableFromId, requestTableToId);
        if (tablePair == null) {
        	out.write(ResultCodes.makeErrorResult("From or to table invalid."));
            return;
        }

        DStoreTbl fromTable = tablePair.first;
        DStoreTbl toTable = tablePair.second;

		ArrayList<DStoreTbl> tableList = new ArrayList<DStoreTbl>();
		tableList.add(fromTable);
		tableList.add(toTable);
		// A discounted table blocks the join with code 605 and the join summary label, before any
		// version is touched.
		if (DbUtil.hasDc(context, tableList)) {
			out.write(ResultCodes.makeErrorResultWithSummary(605,
					"할인이 적용된 테이블이 포함되어 있습니다.<br>" +
							"할인을 취소한 후 다시 시도해 주십시오.",
					"합석"));
			return;
		}

		// Update table version
		DTableVer[] tableInfo = new DTableVer[2];

		tableInfo[0] = new DTableVer(fromTable.getTblUid(), tableVersionFromId);
		tableInfo[1] = new DTableVer(toTable.getTblUid(), tableVersionToId);

		// Both versions are increased in one call. A result of zero or less is answered as the
		// seats having been changed elsewhere, and nothing further is done.
		if (TblVerUtil.increaseTableVersion(context, tableInfo) <= 0) {
			out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_ORDER_LOCK,
							"해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>" +
									"확인 후 다시 시도해 주시기 바랍니다."));
			return;
		}

        // fromTable and toTable are the rows loaded before this move, so later their order lists
        // are the pre-join lists.
        DbReqSetStoreTblMove dbRequest = new DbReqSetStoreTblMove(context, C.NOT_SUPPORTED_VALUE, fromTable, toTable, usrUid, null);
        int affectedRows = dbRequest.execute();
        if(affectedRows <= 0) {
            out.write(ResultCodes.makeErrorResult("DB update failed."));
        } else {
            try {
                String partNm = "";
                ArrayList<DStorePart> dStorePartList = new DbReqGetStorePartList(context, -1, null).execute();

                // The part name is added to the slip title only when the store has more than one
                // part; with one part, partNm stays "".
                if(dStorePartList.size() > 1) {
                    for (DStorePart dStorePart : dStorePartList) {
                        if (dStorePart.getStorePartUid() == fromTable.getStorePartUid()) {
                            partNm = dStorePart.getPartNm();
                        }
                    }
                }

                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Long today = System.currentTimeMillis();
                String strDate = sdf2.format(today);
                // For part "Hall", from table "T1" and to table "T2", the title is "Hall T2
                // (T1+T2->T2)". With no part name it starts with a space.
                String tableName = String.format("%s %s (%s+%s->%s)", partNm, toTable.getTblNm(), fromTable.getTblNm(), toTable.getTblNm(), toTable.getTblNm());

                // The target table is reread after the move, so newTable's order list holds the
                // orders read after the join.
                DbReqGetStoreTbl dbReqGetStoreTbl = new DbReqGetStoreTbl(context, -1, requestTableToId, null);
                DStoreTbl newTable = dbReqGetStoreTbl.execute();

                // Printer ids come from the kitchen_printer and bill_printer request parameters
                // and are set before either print call.
                PrintUtil.setPrinterInfo(HttpUtils.getLongArrayParamFromJson(req, "kitchen_printer"),
                        HttpUtils.getLongArrayParamFromJson(req, "bill_printer"));

                PrintUtil.printOrderTableShareKitchen(context,
                        tableName,
                        strDate,
                        toTable.getOdrList(), // all order.
                        fromTable.getOdrList(),
                        newTable.getOdrList(), // all order.
                        toTable.getSaleCstMemo(), // toTable.
                        0);

                PrintUtil.printOrderTableShareCustomer(context,
                        tableName,
                        strDate,
                        newTable.getOdrList(), // all order.
                        null,
                        "",
                        toTable.getSaleUsrNm()
                );
            } catch (Exception e) {
                // Any exception during the part lookup, the reread or printing ends the request
                // here with the exception text, and no success result is written.
                out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_PRINT_ERROR, e.toString()));
                return;
            }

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
