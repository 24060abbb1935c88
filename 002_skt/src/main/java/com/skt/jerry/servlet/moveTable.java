/*
 * Moves the orders of one store table to another for a logged-in POS request, prints move slips,
 * and answers with JSON. The handler reads both table ids and the versions the client last saw,
 * and resolves the two tables through DbUtil. It then increases both versions through TblVerUtil,
 * writes the move with DbReqSetStoreTblMove, and only then prints. Each path writes a single
 * result string from ResultCodes to the shared PrintWriter, and every error path returns right
 * after writing.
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
import com.skt.myshop.commondb.request.DbReqSetStoreTblMove;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.DTableVer;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 테이블 이동 요청을 처리하는 모듈
 *
 */

public class moveTable extends LoginPosServlet {

    /**
     * Only the two table ids are checked. The version parameters go into DTableVer unchanged, so
     * whatever getLongParam returned for a missing version reaches TblVerUtil.
     */
    @Override
    public void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {

        /** 파라미터 from_table_id, to_table_id 적용 */
        Long reqTableFromId = HttpUtils.getLongParam(req, "from_table_id");
        Long reqTableToId = HttpUtils.getLongParam(req, "to_table_id");

        Long tableVersionFromId = HttpUtils.getLongParam(req, "from_table_version");
        Long tableVersionToId = HttpUtils.getLongParam(req, "to_table_version");

        if (reqTableFromId != null && reqTableToId != null) {

            // Both tables are read before the move is written. The order list, memo and server
            // name that fromTable supplies to the printouts below therefore describe the source
            // table as it was.
            Pair<DStoreTbl, DStoreTbl> tablePair
                    = DbUtil.getFromToTablePair(context, reqTableFromId, reqTableToId);

            if (tablePair == null) {
                out.write(ResultCodes.makeErrorResult("From or to table invalid."));

            } else {

                DStoreTbl fromTable = tablePair.first;
                DStoreTbl toTable = tablePair.second;


                // Index 0 is the source table and index 1 the target, each paired with the
                // client's version. A single increase call then checks both tables together.
                DTableVer[] tableInfo = new DTableVer[2];
                tableInfo[0] = new DTableVer(fromTable.getTblUid(), tableVersionFromId);
                tableInfo[1] = new DTableVer(toTable.getTblUid(), tableVersionToId);


                // A result of zero or less is read as the tables having been changed elsewhere.
                // This runs before the move is written, so a rejected request leaves table data
                // untouched.
                if (TblVerUtil.increaseTableVersion(context, tableInfo) <= 0) {
                    out.write(
                            ResultCodes.makeErrorResult(
                                    ResultCodes.RESULT_ORDER_LOCK
                                    , "해당 좌석의 상태 및 주문 정보가<br/>다른 곳에서 변경되었습니다.<br/>확인 후 다시 시도해 주시기 바랍니다."
                            ));
                    return;
                }

                /** 1. 매장 테이블의 정보를 업데이트한다. */
                DbReqSetStoreTblMove dbRequest = new DbReqSetStoreTblMove(context, C.NOT_SUPPORTED_VALUE
                        , fromTable, toTable, usrUid, null);
                // execute returns the number of rows changed, and zero or a negative count is
                // reported as a failed update.
                int affectedRows = dbRequest.execute();
                if (affectedRows <= 0) {
                    out.write(ResultCodes.makeErrorResult("DB update failed."));
                } else {

                    try {
                        //1.1 주문의 출 프린터 출력시 출/입력 테이블 명칭 이용하여 출력

                        String partNm = "";
                        String toPartNm = "";

                        DbReqGetStorePartList dbReqGetStorePartList = new DbReqGetStorePartList(context, -1, null);

                        ArrayList<DStorePart> dStorePartList = dbReqGetStorePartList.execute();

                        // Part names are filled only when the store has more than one part. A
                        // single-part store therefore prints table names with empty part prefixes.
                        if(dStorePartList.size() > 1) {
                            for (DStorePart dStorePart : dStorePartList) {
                                if(dStorePart.getStorePartUid() == fromTable.getStorePartUid())
                                    partNm = dStorePart.getPartNm();
                                if(dStorePart.getStorePartUid() == toTable.getStorePartUid())
                                    toPartNm = dStorePart.getPartNm();
                            }
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        Long today = System.currentTimeMillis();
                        String strDate = sdf.format(today);

                        // With from table 1 in part A and to table 3 in part B, this yields "B 3
                        // (A 1->B 3)". With a single part it yields " 3 ( 1-> 3)".
                        String pntTblNm = String.format("%s %s (%s %s->%s %s)", toPartNm, toTable.getTblNm()
                                , partNm, fromTable.getTblNm(), toPartNm, toTable.getTblNm());

                        // The printer targets come from the request's kitchen_printer and
                        // bill_printer JSON parameters and are set before both print calls.
                        PrintUtil.setPrinterInfo(
                                HttpUtils.getLongArrayParamFromJson(req, "kitchen_printer"),
                                HttpUtils.getLongArrayParamFromJson(req, "bill_printer")
                        );
                        // The kitchen slip prints only when the POS table-change kitchen print
                        // setting is on, while the customer slip is printed on every successful
                        // move.
                        if (DStorePos.getInstance(context).isTblChgKchnPrintYn()) {
                            PrintUtil.printOrderTableMoveKitchen(context, pntTblNm, strDate, fromTable.getOdrList(), fromTable.getSaleCstMemo(), 0);
                        }
                        PrintUtil.printOrderTableMoveCustomer(context, pntTblNm, strDate, fromTable.getOdrList(), "", fromTable.getSaleUsrNm());


                    } catch (Exception e) {
                        // The move is already written at this point, so a print error is reported
                        // while the tables stay moved.
                        out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_PRINT_ERROR, e.toString()));
                        return;
                    }


                    // 성공 응답.
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("result", ResultCodes.makeSuccessResult());
                        C.printLog("response writed: "+resultJson.toString());
                        out.write(resultJson.toString());
                    } catch (JSONException e) {
                        out.write(ResultCodes.makeErrorResult("Parsing Error"));
                    }
                }
            }

        } else {
            // Reached when either table id parameter is missing.
            out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Param Error"));
        }
    }

}
